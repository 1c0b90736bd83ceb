/*
 * Lets the user write a question title and body, choose one of three expert categories, and submit
 * it. onCreate reads the "expertType" extra to preset expertNum and the header label. Tapping the
 * title layout opens a popup, built on first use, that can change expertNum. The submit button
 * checks both fields and connectivity, shows a loading dialog and starts addMyQuestion on a new
 * thread. That thread posts a result code to handler, which runs on the main thread, closes the
 * dialog and then shows a login prompt or a toast, or moves to the commit screen.
 */
package com.welraria.zhuanjia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ExpertsDoubtActivity extends BaseActivity {

	/** == 填写提交问题 == */
	private EditText txtTitle,txtContent;

	private LinearLayout title_layout;
	/**
	 * Selects the expert sent as "docid=" in the request, with values 1 to 3. It stays 1 if
	 * expertType matches none of "1", "2" or "3".
	 */
	private int	expertNum = 1;
	/**
	 * Empty until onCreate fills in three labels, and the popup reads indexes 0 to 2, so the popup
	 * can only be built after onCreate.
	 */
	private String[] title = new String[0];
	private TextView title_textview;
	private PopupWindow popmenu;
	private DialogUtil dialogUtil;

	/**
	 * Null until the first submit, so the handler checks it before closing the dialog.
	 */
	private  Loading_Dialog loading_Dialog=null;
	
	private String docid;//专家类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this call
		// comes before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.experts_doubt_activity);
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}

		/**获取专家类型，决定问哪个专家*/
		docid = getIntent().getStringExtra("expertType");

		txtTitle = (EditText) findViewById(R.id.txt_answer_title);
		txtContent = (EditText) findViewById(R.id.txt_replace_content);

		ImageView item_right_png = (ImageView) findViewById(R.id.item_right_png);
		item_right_png.setVisibility(View.VISIBLE);
		item_right_png.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExpertsDoubtActivity.this,
						ExpertQuestionSearch.class);
				startActivity(intent);
			}
		});

		TextView item_title = (TextView) findViewById(R.id.item_title);
		item_title.setText(R.string.btn_zixun);

		ImageView item_back = (ImageView) findViewById(R.id.item_back);
		item_back.setVisibility(View.VISIBLE);
		item_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});


		title = new String[3];//首页专家，限制为三个
		title[0] = Tools.getString(R.string.expertquestionviewactivity_expert_wumen);
		title[1] = Tools.getString(R.string.expertquestionviewactivity_expert_man);
		title[2] = Tools.getString(R.string.expertquestionviewactivity_expert_funny);
		title_textview =(TextView)findViewById(R.id.title_textview);
		// Callers must pass expertType, because a missing extra leaves docid null and this equals
		// call would throw. The header text set here is hard-coded, while the popup uses the
		// string resources in title.
		if(docid.equals("2")) { //根据传过来的专家类型设置title
			expertNum = 2;
			title_textview.setText("男性专家");
		}
		if(docid.equals("1")) {
			expertNum = 1;
			title_textview.setText("女性专家");
		}
		if(docid.equals("3")) {
			expertNum = 3;
			title_textview.setText("情趣达人");
		}
		title_layout =(LinearLayout)findViewById(R.id.title_layout);
		title_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopMenuWindow();
			}
		});

		Button btn_tijiao = (Button) findViewById(R.id.btn_tijiao);//发表问题
		btn_tijiao.setOnClickListener(itemRightListener);
	}
	
	/**
	 * Checks the title first and then the content. An empty field shows a toast and takes focus
	 * with select-all, and nothing is sent. A request starts only when both fields have text and
	 * the device is online.
	 */
	android.view.View.OnClickListener itemRightListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if(StringUtil.isNull(txtTitle.getText().toString())){
				ToastMsg(R.string.expertsdoubtactivity_title_isnull);
				txtTitle.requestFocus();
				txtTitle.setSelectAllOnFocus(true);
			}
			else if(StringUtil.isNull(txtContent.getText().toString())){
				ToastMsg(R.string.expertsdoubtactivity_content_isnull);
				txtContent.requestFocus();
				txtContent.setSelectAllOnFocus(true);
			}
			else{
				if(Tools.isConnectInternet(ExpertsDoubtActivity.this)){
					// Each submit creates a new dialog in this field, and the handler closes
					// whichever dialog the field holds when the result arrives.
					loading_Dialog=new Loading_Dialog(ExpertsDoubtActivity.this);
					loading_Dialog.Loading_ZhuanDong();
					new Thread(new addMyQuestion()).start();
				}else{
					Tools.ToastShow(ExpertsDoubtActivity.this, Tools.getString(R.string.allactivity_checked_net));
				}
			}
		}
	};
	
	/**
	 * Runs off the UI thread and reports the outcome as msg.what. An empty reply gives 0, and
	 * status "1", "2" or "3" gives the same number, and an exception gives 0. Any other status sends
	 * no message, so the handler never runs for that submit.
	 */
	class addMyQuestion implements Runnable{
		public void run() {
			try {
				List<NameValuePair> keyValues = new ArrayList<NameValuePair>();
				try {
					// The text is encoded with the platform default charset and the bytes are
					// reread as ISO-8859-1, so each byte becomes one char. A three-byte UTF-8
					// character, for example, becomes three chars. If this throws, the error is
					// only printed and the request still goes out with whatever pairs were added.
					keyValues.add(new BasicNameValuePair("title",new String(txtTitle.getText().toString().getBytes(),"iso-8859-1")));
					keyValues.add(new BasicNameValuePair("content",new String(txtContent.getText().toString().getBytes(),"iso-8859-1")));
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				// expertNum is read on this background thread when it runs, so a popup choice made
				// after the tap but before this line is what gets sent.
				String result = URLUtil.getInstance().UserServerWithList("docid="+expertNum,1,true,keyValues);
				if(StringUtil.isNull(result)){
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}else{
					// A reply that is not valid JSON throws here and is reported as code 0 by the
					// catch below.
					JSONObject object = new JSONObject(result);
					if ("1".equals(object.optString("status"))) {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}else if("3".equals(object.optString("status"))){
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);
					}else if("2".equals(object.optString("status"))){
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}
	};

	/**
	 * Created during activity construction with no Looper argument, so it binds to the main
	 * thread's looper and handleMessage can touch views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed before msg.what is checked, so every result code hides the
			// spinner.
			if (loading_Dialog!=null) {
				loading_Dialog.Loading_colse();
			}
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			// An empty reply or a failed request only closes the loading dialog.
			case 0:
				break;
			// Status 1 is handled as needing login. dialogUtil is assigned before show, so the
			// button listener can dismiss it after opening NewLoginActivity.
			case 1:
				dialogUtil = new DialogUtil.Builder(ExpertsDoubtActivity.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warns)).setText(Tools.getString(R.string.qianggouactivity_to_login_frist)).setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(ExpertsDoubtActivity.this, NewLoginActivity.class));
						dialogUtil.dismiss();
					}
				}).create();
				dialogUtil.show();
				break;
			case 3:
				// Status 3 reuses the empty-content message string.
				Tools.ToastShow(ExpertsDoubtActivity.this, Tools.getString(R.string.expertsdoubtactivity_content_isnull));
				break;
			case 2:
				// On status 2 the screen finishes after opening ExpertDoubtCommitActivity, so Back
				// does not return to the filled-in form.
				Tools.ToastShow(ExpertsDoubtActivity.this, Tools.getString(R.string.expertsdoubtactivity_add_succeed));
				Intent intent = new Intent(ExpertsDoubtActivity.this,ExpertDoubtCommitActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	/**
	 * Builds three 35dp rows from title[0..2]. Tapping the row at index i sets the header to that
	 * label and sets expertNum to i + 1, then closes the popup.
	 */
	private void initPopMenuWindow() {
		popmenu = null;
		LinearLayout ll_popup = createToastViewV(this);

		TextView txt1 = new TextView(this);
		txt1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, Tools.dip2px(35)));
		txt1.setPadding(15, 10, 15, 10);
		txt1.setText(title[0]);
		txt1.setTextColor(getResources().getColor(R.color.textview));
		ll_popup.addView(txt1);

		TextView txt2 = new TextView(this);
		txt2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, Tools.dip2px(35)));
		txt2.setPadding(15, 10, 15, 10);
		txt2.setText(title[1]);
		txt2.setTextColor(getResources().getColor(R.color.textview));
		ll_popup.addView(txt2);

		TextView txt3 = new TextView(this);
		txt3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, Tools.dip2px(35)));
		txt3.setPadding(15, 10, 15, 10);
		txt3.setText(title[2]);
		txt3.setTextColor(getResources().getColor(R.color.textview));
		ll_popup.addView(txt3);

		txt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				title_textview.setText(title[0]);
				expertNum = 1;
				popmenu.dismiss();
			}
		});
		txt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				title_textview.setText(title[1]);
				expertNum = 2;
				popmenu.dismiss();
			}
		});
		txt3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				title_textview.setText(title[2]);
				expertNum = 3;
				popmenu.dismiss();
			}
		});
		// MyApplication.METRIC is a shared static that is filled from the default display only the
		// first time it is needed. The popup is half the screen width, so a 1080-pixel-wide screen
		// gives 540.
		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			ExpertsDoubtActivity.this.getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
		}
		popmenu = new PopupWindow(ll_popup, MyApplication.METRIC.widthPixels / 2, LayoutParams.WRAP_CONTENT);
		// Making the popup focusable and outside-touchable and giving it a background drawable
		// lets a tap outside the popup dismiss it, which older Android versions need the
		// background for.
		popmenu.setFocusable(true);
		popmenu.setOutsideTouchable(true);
		popmenu.setBackgroundDrawable(new BitmapDrawable());
	}

	private void showPopMenuWindow() {
		if (popmenu == null) {
			initPopMenuWindow();
		}
		// The popup drops down below the header label, shifted 10dp to the right.
		popmenu.showAsDropDown(title_textview, Tools.dip2px(10), 0);
	}

	/**
	 * The minimum size of 400 by 250 and the padding of 10 are raw pixels, not dp, so the
	 * container looks larger on low-density screens.
	 */
	private LinearLayout createToastViewV(final Context context) {
		LinearLayout ll_popup = new LinearLayout(context);
		ll_popup.setOrientation(LinearLayout.VERTICAL);
		ll_popup.setGravity(Gravity.CENTER);
		ll_popup.setMinimumWidth(400);
		ll_popup.setMinimumHeight(250);
		ll_popup.setPadding(10, 10, 10, 10);
		ll_popup.setBackgroundResource(R.drawable.jiong_list_btn_press);
		return ll_popup;
	}
}
