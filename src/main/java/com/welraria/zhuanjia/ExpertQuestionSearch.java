/*
 * Shows a screen where the user searches expert question-and-answer entries and opens one. On
 * creation it fetches an initial list on a background thread if the device is online, and the
 * search button starts another background request carrying the typed title and the current page.
 * Both workers post a Message to the shared handler: what 0 for an empty reply, or what 1 carrying
 * the raw JSON text. The handler closes the loading dialog and parses the "goodsExpertConsults"
 * array into maps in mdatas. The adapter reads those maps to draw numbered titles, and tapping a
 * row passes that entry's id to the detail screen.
 */
package com.welraria.zhuanjia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：专家问答搜索
 */
public class ExpertQuestionSearch extends BaseActivity {

	private ListAdapter adapter;
	private ListView listView;
	private EditText searchStr;
	private Button btnSearch;
	private String titleStr;
	/**
	 * Rows shared by the handler, the adapter and the click listener; each map holds "question",
	 * "title", "id" and "docid" from one JSON entry, with both ids stored as Integer.
	 */
	private ArrayList<Map<String, Object>> mdatas = new ArrayList<Map<String,Object>>();
	/**
	 * Page number sent with each search and checked by the handler: on 1 the rows are replaced and
	 * the adapter is attached, otherwise new rows are appended and the adapter is notified.
	 */
	private int curpage = 1;
	
	/**
	 * Made visible when a reply is "[]" or has no consults, and hidden again once rows arrive.
	 */
	public LinearLayout null_data_layout;
	
	/**
	 * A new dialog is made before each request; the handler closes whichever one is current when a
	 * result arrives.
	 */
	Loading_Dialog loading_Dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_question_search_layout);
		
		TextView tvTitle = (TextView) findViewById(R.id.item_title);
		tvTitle.setText(R.string.expertquestionactivity_search_question);
		
		ImageView imgBack=(ImageView) findViewById(R.id.item_back);
		
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		imgBack.setVisibility(View.VISIBLE);
		
		imgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		init();
		
	}
	
	private void init(){
		
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout_qes);
		listView = (ListView) findViewById(R.id.exp_list_view);
		btnSearch = (Button) findViewById(R.id.btn_search);
		searchStr = (EditText) findViewById(R.id.edit_search);
		adapter = new ListAdapter(ExpertQuestionSearch.this,
				mdatas);
		
		// Only this initial load checks connectivity; the search button below starts its request
		// without checking.
		if(Tools.isConnectInternet(ExpertQuestionSearch.this)){
			mdatas.clear();
			loading_Dialog = new Loading_Dialog(ExpertQuestionSearch.this);
			loading_Dialog.Loading_ZhuanDong();
			new Thread(new GetData_Thread()).start();
		}
		else {
			ToastMsg(R.string.allactivity_netnot);
		}
		
		btnSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty field shows a prompt instead of querying; the untrimmed text is
				// compared, so input made only of spaces passes here and is trimmed to empty
				// inside the worker.
				if(searchStr.getText().toString().equals("")){
					Tools.ToastShow(ExpertQuestionSearch.this, Tools.getString(R.string.expertquestionactivity_search_content));
				}else {
					loading_Dialog = new Loading_Dialog(ExpertQuestionSearch.this);
					loading_Dialog.Loading_ZhuanDong();
					new Thread(new GetSearch_Thread()).start();
				}
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(ExpertQuestionSearch.this,
						ExpertQuestionViewActivity.class);
				// arg2 is the row position, which indexes mdatas directly because each row is one
				// map; "id" is an Integer, so toString gives decimal text that the detail screen
				// parses back.
				intent.putExtra("qid", mdatas.get(arg2).get("id").toString());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Built in a field initializer on the main thread, so handleMessage runs there and may touch
	 * views and mdatas.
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
				// A reply of exactly "[]" only shows the empty layout; the current rows and the
				// list view stay as they were.
				if(msg.obj.toString().equals("[]")){
					null_data_layout.setVisibility(View.VISIBLE);

				}else {
					
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						// A missing "goodsExpertConsults" key makes getString throw, which is
						// caught below; a value that StringUtil.isNull rejects empties the list
						// and shows a not-found toast.
						if(StringUtil.isNull(jsonObject.getString("goodsExpertConsults"))){
							null_data_layout.setVisibility(View.VISIBLE);
							mdatas.clear();
							adapter.notifyDataSetChanged();
							ToastMsg(R.string.expertquestionactivity_not_find_out);
						}else {
							if(curpage == 1){
								mdatas.clear();
							}
							null_data_layout.setVisibility(View.GONE);
							JSONArray array = jsonObject.getJSONArray("goodsExpertConsults");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								Map<String, Object> map = new HashMap<String, Object>();
								
								map.put("question", object.getString("question"));
								map.put("title", object.getString("title"));
								// getInt throws if the field is absent or not numeric, which ends
								// the loop but keeps the rows already added.
								map.put("id", object.getInt("id"));
								map.put("docid", object.getInt("docid"));
								mdatas.add(map);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// This runs even after a JSONException, so any rows parsed before the error
					// are still shown; on page 1, setting the adapter again makes the list redraw.
					if (curpage == 1){
						listView.setAdapter(adapter);
					}else {
						adapter.notifyDataSetChanged();
					}
				}
				
				break;
			}
		};
	};
	
	/**
	 * 获取数据
	 */
	class GetData_Thread implements Runnable{

		@Override
		public void run() {
			// The initial fetch passes an empty parameter string plus whatever Tools.getPoststring
			// supplies.
			String resultString = URLUtil.getInstance().invokeURL("", Tools.getPoststring(ExpertQuestionSearch.this));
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
	}
	
	/**
	 * 搜索
	 */
	class GetSearch_Thread implements Runnable{

		@Override
		public void run() {
			titleStr = searchStr.getText().toString().trim();
			// With curpage 1 this gives "page=1" followed directly by the text from
			// Tools.getPoststring.
			String params = "page=" + curpage + Tools.getPoststring(ExpertQuestionSearch.this);
						
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			try {
				// The title's bytes in the platform default charset are re-read as ISO-8859-1,
				// which maps each byte to one char, so a three-byte UTF-8 character becomes three
				// chars; a layer that encodes the value back as ISO-8859-1 then sends the original
				// bytes.
				list.add(new BasicNameValuePair("title", new String(titleStr.getBytes(),"iso-8859-1") ));
			} catch (Exception e) {
				e.printStackTrace();
				MyLog.e("H", "添加中文参数 异常：" + e);
			}
			String resultString = URLUtil.getInstance().UserServerWithList(params, 1, true, list);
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
	}
	/**
	 * Renders mdatas as rows that each show a serial number and the entry's title.
	 */
	public class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ListAdapter(Context context,
				ArrayList<Map<String, Object>> mlist) {
			inflater = LayoutInflater.from(context);
			// Points the outer mdatas at the given list; the activity passes mdatas itself, so the
			// adapter and the handler share one ArrayList.
			mdatas = mlist;
		}

		@Override
		public int getCount() {
			return mdatas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the map; the click listener reads mdatas itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// A row is inflated only when no recycled view is offered, and its two TextViews are
			// cached in a ViewHolder tag so that later binds skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.expert_answertitle_list_item, null);
				holder.answerTitle = (TextView) convertView
						.findViewById(R.id.txt_answer_title);
				holder.searchCount = (TextView) convertView
						.findViewById(R.id.txt_serachCount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//获取顺序号的字符串
			String serialNumber = "";
			// Serial numbers are 1-based and padded to at least two digits: position 0 gives "01",
			// 8 gives "09", 9 gives "10" and 120 gives "121".
			if((position+1) >= 10){
				serialNumber = (position+1) + "";
			}else {
				serialNumber = "0" + (position+1);
			}
			holder.searchCount.setText(serialNumber);
			// Each map the handler adds has a title, because getString throws before the map is
			// added when the title is absent.
			holder.answerTitle.setText(mdatas.get(position).get("title")
					.toString());

			return convertView;
		}

		public class ViewHolder {

			private TextView answerTitle;
			private TextView searchCount;
		}

	}

}
