/*
 * Shows one expert's profile and a list of that expert's answered consultations. onCreate takes
 * the expert id from the "id" extra. Online, it fetches the profile on a background thread;
 * offline, it replays the JSON cached in SharedPreferences under "show_zhuanjia_json" plus that
 * id. Worker threads hand results to the handler: what 1 fills the profile and rebuilds the list,
 * what 2 appends a further page, and what 0 reports that there is no more data. A footer pull
 * raises page and fetches the next page into the same mdatas list, which the adapter and the item
 * clicks read.
 */
package com.welraria.zhuanjia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.ui.ExpandableTextView;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***功能：专家详情页面
 */
public class ExpertInformationActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener {
	private TextView docname;
	private ImageView image;
	private ExpandableTextView introduce;
	private TextView honor;
	private Button imButton;
	private ListView listView;
	public LinearLayout null_data_layout;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * docid comes from the launching intent's "id" extra. It forms part of the cache key and is
	 * sent as the docid parameter in every request.
	 */
	private String docid, urla;
	private SharedPreferences sp;
	/**
	 * One map per consultation, with keys "anickname", "docnickname", "question", "answer",
	 * "title", "id" (Integer) and "docid" (Integer). Only the handler fills it, on the UI thread.
	 */
	private ArrayList<Map<String, Object>> mdatas = new ArrayList<Map<String, Object>>();
	private ListAdapter adapter;
	/**
	 * The page for the next footer load starts at 1 and is incremented before each page request,
	 * so the first footer pull asks for page 2.
	 */
	private int page = 1;
	/**
	 * Stays null when the activity starts offline, which is why the handler checks it before
	 * closing it.
	 */
	Loading_Dialog loading_Dialog = null;
	private String honorStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_information_layout);
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		docname = (TextView) findViewById(R.id.txt_docname);
		honor = (TextView) findViewById(R.id.txt_honor);
		introduce = (ExpandableTextView) findViewById(R.id.expand_text_view);
		// 下拉刷新
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		TextView titletext = (TextView) findViewById(R.id.item_title);
		titletext
				.setText(R.string.expertinformationactivity_expert_information);
		ImageView ivback = (ImageView) findViewById(R.id.item_back);
		ivback.setVisibility(View.VISIBLE);
		ivback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
		docid = getIntent().getStringExtra("id"); //传值的时候用的Extra
		init();
		if (Tools.isConnectInternet(ExpertInformationActivity.this)) {
			loading_Dialog = new Loading_Dialog(ExpertInformationActivity.this);
			loading_Dialog.Loading_ZhuanDong();
			new Thread(new GetData_Thread()).start();

		} else {
			// 无网络时使用缓存数据
			Message msg = new Message();
			// Offline, the last cached response goes through the same what 1 branch. If nothing
			// was cached, the empty string makes the JSON parse throw, and the empty-data layout
			// set in init stays visible.
			msg.obj = sp.getString("show_zhuanjia_json" + docid, "");
			msg.what = 1;
			handler.sendMessage(msg);
			ToastMsg(R.string.allactivity_netnot);
		}
	}

	/**
	 * Runs before any data arrives, so mdatas is empty here and the empty-data layout starts
	 * visible. The adapter is only attached to the list later, by the handler.
	 */
	private void init() {
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout_info);
		listView = (ListView) findViewById(R.id.exp_list_view);
		image = (ImageView) findViewById(R.id.expertIcon);
		imButton = (Button) findViewById(R.id.btn_tiwen);
		imButton.setOnClickListener(tiwenClick);

		adapter = new ListAdapter(this, mdatas);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(ExpertInformationActivity.this,
						ExpertQuestionViewActivity.class);
				// The clicked position indexes mdatas directly, and that row's consultation "id"
				// is passed on as "qid".
				intent.putExtra("qid", mdatas.get(position).get("id")
						.toString());
				startActivity(intent);
			}
		});

		if (mdatas.size() == 0) {
			null_data_layout.setVisibility(View.VISIBLE);
		} else {
			null_data_layout.setVisibility(View.GONE);
		}
	}

	/**************************** 点击事件 ********************************************************************************/
	private View.OnClickListener tiwenClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ExpertInformationActivity.this,
					ExpertsDoubtActivity.class);
			// The expert's id is passed on under the "expertType" key.
			intent.putExtra("expertType", docid);
			startActivity(intent);
		}
	};

	/**************************** 上拉下拉 ********************************************************************************/
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second before requesting the next page. onFooterRefreshComplete runs as soon
		// as the thread starts, so the footer closes before the page arrives; the new rows appear
		// later through notifyDataSetChanged.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page is raised on the UI thread before the worker thread reads it to build the
				// request.
				page++;
				new Thread(new GetPageData_Thread()).start();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/*******************************************************
	 * ListView适配器
	 * 
	 */
	public class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ListAdapter(Context context,
				ArrayList<Map<String, Object>> mdatas) {
			this.inflater = LayoutInflater.from(context);
			// Stores the given list back into the activity field. Because init passes mdatas
			// itself, the adapter and the handler share one list.
			ExpertInformationActivity.this.mdatas = mdatas;
		}

		@Override
		public int getCount() {
			return mdatas.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position, not the row map; getView reads rows straight from mdatas.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates the layout and keeps its three TextViews in a ViewHolder tag. A
			// recycled row just reads that tag back.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.expert_info_list_item, null);
				holder.answerTitle = (TextView) convertView
						.findViewById(R.id.txt_answer_title);
				holder.replyContent = (TextView) convertView
						.findViewById(R.id.txt_replace_content);
				holder.huiyuanNick = (TextView) convertView
						.findViewById(R.id.txt_nickname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.answerTitle.setText(mdatas.get(position).get("question")
					.toString());
			holder.huiyuanNick.setText(mdatas.get(position).get("anickname")
					.toString());
			// The answer is wrapped in a font tag so Html.fromHtml renders it grey (#999999).
			holder.replyContent.setText(Html.fromHtml("<font color='#999999'>"
					+ mdatas.get(position).get("answer").toString() + "</font>"));
			return convertView;
		}

		public class ViewHolder {
			private TextView answerTitle;
			private TextView replyContent;
			private TextView huiyuanNick;
		}

	}

	/***************************
	 * Handler
	 * **********************************************
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message, of any kind, first closes the loading dialog.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			case 1:
				// Each what 1 response is cached under this expert's key before it is parsed, so
				// the offline path in onCreate replays the latest one.
				sp.edit().putString("show_zhuanjia_json" + docid,
						msg.obj.toString()).commit();
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString())
							.getJSONObject("goodsExpert");
					honorStr = jsonObject.getString("honor");
					honor.setText(honorStr);
					introduce.setText(jsonObject.getString("introduce"));
					docname.setText(jsonObject.getString("name"));
					urla = jsonObject.getString("head").toString();
					imageLoader
							.displayImage(urla, image, options);
					// When StringUtil.isNull finds the consultations value empty, only the empty
					// view is shown. A missing key makes getString throw instead, ending in the
					// catch before the adapter is set.
					if (StringUtil.isNull(jsonObject
							.getString("goodsExpertConsults"))) {
						null_data_layout.setVisibility(View.VISIBLE);
					} else {
						null_data_layout.setVisibility(View.GONE);
						JSONArray array_Goods = jsonObject
								.getJSONArray("goodsExpertConsults");
						// The list is cleared before it is refilled, so a repeated what 1 response
						// replaces rows rather than duplicating them.
						mdatas.clear();
						for (int i = 0; i < array_Goods.length(); i++) {
							JSONObject goodsData = array_Goods
									.getJSONObject(i);
							Map<String, Object> goods = new HashMap<String, Object>();
							goods.put("anickname",
									goodsData.getString("anickname"));
							goods.put("docnickname",
									goodsData.getString("docnickname"));
							goods.put("question",
									goodsData.getString("question"));
							goods.put("answer",
									goodsData.getString("answer"));
							goods.put("title", goodsData.getString("title"));
							goods.put("id", goodsData.getInt("id"));
							goods.put("docid", goodsData.getInt("docid"));
							mdatas.add(goods);
						}
					}
					// Attaching the adapter here, after mdatas is filled, is what first shows the
					// rows. This line is reached even when there are no consultations.
					listView.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 2:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// In a page response, "goodsExpertConsults" sits at the top level, not under
					// "goodsExpert" as in the first load.
					if (StringUtil.isNull(jsonObject
							.getString("goodsExpertConsults"))) {
						ToastMsg(R.string.expertmainactivity_not_find_out);
					} else {
						JSONArray array_Goods = jsonObject
								.getJSONArray("goodsExpertConsults");
						// Rows are appended without clearing, so each page extends the list; for
						// example, 10 rows plus a page of 10 gives 20.
						for (int i = 0; i < array_Goods.length(); i++) {
							JSONObject goodsData = array_Goods
									.getJSONObject(i);
							Map<String, Object> goods = new HashMap<String, Object>();
							goods.put("anickname",
									goodsData.getString("anickname"));
							goods.put("docnickname",
									goodsData.getString("docnickname"));
							goods.put("question",
									goodsData.getString("question"));
							goods.put("answer",
									goodsData.getString("answer"));
							goods.put("title", goodsData.getString("title"));
							goods.put("id", goodsData.getInt("id"));
							goods.put("docid", goodsData.getInt("docid"));
							mdatas.add(goods);
						}
					}
					// Redraws through the adapter that the what 1 branch attached with setAdapter.
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// Either worker sends what 0 when StringUtil.isNull finds the response empty.
			case 0:
				ToastMsg(R.string.allactivity_not_moredata);
				break;
			}
		}
	};

	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			// The first load sends only docid with no page parameter, and its reply is parsed by
			// the what 1 branch.
			String poststring = "docid=" + docid;
			String data = URLUtil.getInstance().invokeURL(
					poststring, Tools.getPoststring(ExpertInformationActivity.this));
			// 判断是否为空
			if (StringUtil.isNull(data)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = data;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	class GetPageData_Thread implements Runnable {

		@Override
		public void run() {
			// 要提交的数据
			String poststring = "docid=" + docid + "&" + "page=" + page;
			String data = URLUtil.getInstance().invokeURL(
					poststring, Tools.getPoststring(ExpertInformationActivity.this));
			// 判断是否为空
			if (StringUtil.isNull(data)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = data;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	}
}
