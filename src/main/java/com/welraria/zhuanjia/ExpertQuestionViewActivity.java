/*
 * Shows one expert answer in full, chosen by the "qid" string extra. onCreate parses qid into id,
 * and init binds the text views and starts GetData_Thread behind a loading dialog. The worker
 * requests the record with "id=<id>" and posts what 0 for an empty reply or what 1 with the JSON
 * text to its own handler. That handler closes the dialog and fills in the nickname, date, title,
 * question, answering expert and answer text from "goodsExpertConsult", and the avatar, honor and
 * introduction from the nested "goodsExpert".
 */
package com.welraria.zhuanjia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertQuestionViewActivity extends BaseActivity {
	
	private TextView txtQuestion; //问题
	private TextView txtNickName; //昵称
	private TextView txtHonor; //头衔
	private TextView txtDate; //日期
	private TextView txtTitle; //标题
	private TextView txtDocName; //问答专家
	private TextView txtContent; //回答内容
	private TextView txtIntroduce; //专家简介
	private ImageView imageView; //头像
	
	private int id; //问答id
	private String quesTitle = null; //问题描述
	private String quesAnswer = null; //回复内容
	
	Loading_Dialog loading_Dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_question_view_layout);
		
		// When Constants.PHONEVERSION is false, the shared title bar is hidden.
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		
		imageView = (ImageView) findViewById(R.id.expertIcons);
		
		TextView tvTitle = (TextView) findViewById(R.id.item_title);
		tvTitle.setText(R.string.expertquestionviewactivity_check_full_text);
		
		TextView rightbtn = (TextView) findViewById(R.id.item_right);
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setText(R.string.baseactivity_share);
		
		ImageView imgBack=(ImageView) findViewById(R.id.item_back);
		
		imgBack.setVisibility(View.VISIBLE);
		
		imgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Intent intent = getIntent();
		// getStringExtra gives null when the extra is absent, and parseInt then throws
		// NumberFormatException, as it does for non-numeric text; the list screen sends the
		// decimal form of an integer id.
		id = Integer.parseInt(intent.getStringExtra("qid"));
		
		init();
		
	}
	
	private void init(){
	
		txtQuestion  = (TextView) findViewById(R.id.txt_question);
		txtIntroduce = (TextView) findViewById(R.id.txt_introduces);
		txtNickName = (TextView) findViewById(R.id.txtv_nickname);
		txtDate = (TextView) findViewById(R.id.txtv_date);
		txtTitle = (TextView) findViewById(R.id.txtv_title);
		txtDocName = (TextView) findViewById(R.id.txt_docname);
		txtContent = (TextView) findViewById(R.id.txtv_txtcontent);
		txtHonor = (TextView) findViewById(R.id.txt_honor);
		
		
		// The dialog opens before the worker starts, and the handler closes it when the result
		// comes back.
		loading_Dialog = new Loading_Dialog(ExpertQuestionViewActivity.this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetData_Thread()).start();
		
	}
	
	/**
	 * 获取数据
	 */
	class GetData_Thread implements Runnable{

		@Override
		public void run() {
			// For example, id 57 gives "id=57".
			String params = "id=" + id ;
			String resultString = URLUtil.getInstance().invokeURL(params, Tools.getPoststring(ExpertQuestionViewActivity.this));
			if (StringUtil.isNull(resultString)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			}else {
				Message message = new Message();
				message.obj = resultString;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
		
		/**
		 * Created when init constructs GetData_Thread on the main thread, so handleMessage runs on
		 * the UI thread even though run() posts from a worker.
		 */
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (null != loading_Dialog) {
					loading_Dialog.Loading_colse();
				}
				switch (msg.what) {
				case 0:
					ToastMsg(R.string.allactivity_not_moredata);
					break;
				case 1:
					try {
						JSONObject jsonObject = new JSONObject(
								msg.obj.toString());
						// A missing key throws JSONException, which is caught below; views that
						// were filled before the throw keep their new text.
						JSONObject object = jsonObject.getJSONObject("goodsExpertConsult");
						txtNickName.setText(object.getString("anickname"));
						
						//日期
						String date = object.getString("questionTime");
						// Parsing and then reformatting keeps only the leading yyyy-MM-dd part of
						// questionTime, because parse ignores any trailing time text; a value that
						// does not start with a date throws ParseException.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						
						Date str = sdf.parse(date);
						String dtString = sdf.format(str);
						txtDate.setText(dtString);
						
						quesAnswer = object.getString("answer");
						//标题
						txtTitle.setText(object.getString("title"));
						
						quesTitle = object.getString("question");
						
						// The question is wrapped in a grey font tag and passed through
						// Html.fromHtml, so any markup inside the question text is also
						// interpreted.
						txtQuestion.setText(Html.fromHtml(Tools.getString(R.string.expertquestionviewactivity_problem_discription) + "：<font color='#999999'>" + quesTitle +"</font>"));
						txtDocName.setText(object.getString("docnickname"));
						
						// getString returns a JSON null as the text "null", so both that text and
						// a Java null show the no-reply placeholder.
						if(null != quesAnswer){
							if(!quesAnswer.equals("null")){
								txtContent.setText(quesAnswer);
							}else {
								txtContent.setText("尚未有回复。");
							}
						}else {
							txtContent.setText("尚未有回复。");
						}
						
						JSONObject jsonobject = object.getJSONObject("goodsExpert");
						
						// imageLoader and options are not declared in this class and come from
						// BaseActivity.
						imageLoader.displayImage(jsonobject.getString("head"), imageView, options);
						
						txtHonor.setText(jsonobject.getString("honor"));
						txtIntroduce.setText(jsonobject.getString("introduce"));
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					break;
				}
			};
		};
	}

}
