/*
 * Shows a paged list of articles fetched as JSON from a remote endpoint, with three tabs that pick
 * the sort order and a pull-up footer that loads the next page. onCreate wires the views and
 * starts GetData_Thread. That thread builds the URL from the shared sort, curpage and gid fields
 * and hands the raw response to handler. handler parses it on the UI thread into mDate, which
 * ImageAdapter renders. A tab click resets curpage to 1, so the next non-empty response replaces
 * the rows; a footer refresh increments curpage, so new rows are appended.
 */
package com.welraria.xueyuan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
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

/** 双性学院 */
public class XueyuanListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Created once in onCreate; it is set on the list when curpage is 1 and only notified for
	 * later pages.
	 */
	ImageAdapter adapter;
	SimpleAdapter popadapter;
	/**
	 * Replaced by a new dialog on each tab click; handler closes whichever instance is current
	 * when a response arrives.
	 */
	private Loading_Dialog loading_Dialog = null;
	/**
	 * 1-based page number shared between the worker thread, which puts it in the URL, and handler,
	 * which uses it to decide between clear and append.
	 */
	private int curpage = 1;

	/**
	 * One map per article with keys id, click, title, countComment, content2 and image. It is
	 * filled only in handler and read by the adapter and the row click listener.
	 */
	private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();

	private PullToRefreshView mPullToRefreshView;

	private ListView list;

	private TextView btn_wait, btn_now, btn_ago;
	/**
	 * Sort code sent to the server: 3 for btn_now (the initial tab), 1 for btn_wait and 2 for
	 * btn_ago.
	 */
	private int sort = 3;

	/**
	 * Optional filter taken from the launch intent; it is appended to the URL only when
	 * StringUtil.isNull reports it is set.
	 */
	private String gid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liang_xing_xue_yuan);

		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}

		// Page statistics are sent on their own thread, so onCreate does not wait for them.
		new Thread(new StatisticsPageUsersThread(this, null,
				"activity#XueyuanListActivity#launchFirst")).start();

		adapter = new ImageAdapter();

		// getStringExtra returns null when the extra is absent; GetData_Thread checks the value
		// with StringUtil.isNull before using it.
		gid = getIntent().getStringExtra("gid");

		((ImageView) findViewById(R.id.item_back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		((TextView) findViewById(R.id.item_title))
				.setText(R.string.wenzhangactivity_bisexual_college);

		btn_wait = (TextView) findViewById(R.id.btn_wait);
		btn_now = (TextView) findViewById(R.id.btn_now);
		btn_ago = (TextView) findViewById(R.id.btn_ago);

		btn_now.setOnClickListener(onclick);
		btn_wait.setOnClickListener(onclick);
		btn_ago.setOnClickListener(onclick);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(XueyuanListActivity.this,
						WenzhangActivity.class);
				// position indexes mDate directly, which matches the rows because the adapter's
				// getCount is mDate.size().
				intent.putExtra("sexid", mDate.get(position).get("id")
						.toString());
				startActivity(intent);// 启动Activiyt
			}

		});

		// Shown before the first fetch; handler closes it whether the request succeeded or failed.
		loading_Dialog = new Loading_Dialog(this);
		loading_Dialog.Loading_ZhuanDong();

		new Thread(new GetData_Thread()).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 获取列表线程
	class GetData_Thread implements Runnable {
		public void run() {
			// With sort 3 and curpage 1 the query part becomes ?&sort=3&curpage=1, plus &gid=...
			// when a gid is present.
			String url = "https://api.shop.example/adrshop/v2/getBeautyAricleList?&sort="
					+ sort + "&curpage=" + curpage;

			if (!StringUtil.isNull(gid)) {
				url = url + "&gid=" + gid;
			}

			// 获取文章列表
			String result = URLUtil.getInstance().invokeURL(url,
					Tools.getPoststring(XueyuanListActivity.this));

			// An empty result becomes what 0, which shows a no-data toast; otherwise what 1
			// carries the raw JSON string.
			if (StringUtil.isNull(result)) {
				// 在UI线程中更新UI可以防止程序不稳定
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				// 在UI线程中更新UI可以防止程序不稳定
				Message msg = new Message();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs on the UI thread after a one-second delay. onFooterRefreshComplete is called right
		// after the fetch thread starts, so the footer finishes before the data arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				curpage++;
				new Thread(new GetData_Thread()).start();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	public View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Each case highlights the pressed tab and resets the other two, sets sort, resets
			// curpage to 1, shows a fresh dialog and refetches.
			int TVId = view.getId();
			switch (TVId) {
			case R.id.btn_now:
				btn_now.setBackgroundResource(R.drawable.shiyong_title_press_bg);
				btn_wait.setBackgroundResource(R.color.title_fense);
				btn_ago.setBackgroundResource(R.color.title_fense);
				btn_now.setTextColor(getResources().getColor(R.color.title_fense));
				btn_wait.setTextColor(getResources().getColor(R.color.white));
				btn_ago.setTextColor(getResources().getColor(R.color.white));

				sort = 3;
				curpage = 1;

				loading_Dialog = new Loading_Dialog(XueyuanListActivity.this);
				loading_Dialog.Loading_ZhuanDong();

				new Thread(new GetData_Thread()).start();
				break;
			case R.id.btn_wait:
				btn_wait.setBackgroundResource(R.drawable.shiyong_title_press_bg);
				btn_now.setBackgroundResource(R.color.title_fense);
				btn_ago.setBackgroundResource(R.color.title_fense);
				btn_now.setTextColor(getResources().getColor(R.color.white));
				btn_wait.setTextColor(getResources().getColor(R.color.title_fense));
				btn_ago.setTextColor(getResources().getColor(R.color.white));

				sort = 1;
				curpage = 1;

				loading_Dialog = new Loading_Dialog(XueyuanListActivity.this);
				loading_Dialog.Loading_ZhuanDong();

				new Thread(new GetData_Thread()).start();
				break;
			case R.id.btn_ago:
				btn_ago.setBackgroundResource(R.drawable.shiyong_title_press_bg);
				btn_wait.setBackgroundResource(R.color.title_fense);
				btn_now.setBackgroundResource(R.color.title_fense);
				btn_now.setTextColor(getResources().getColor(R.color.white));
				btn_wait.setTextColor(getResources().getColor(R.color.white));
				btn_ago.setTextColor(getResources().getColor(R.color.title_fense));

				sort = 2;
				curpage = 1;

				loading_Dialog = new Loading_Dialog(XueyuanListActivity.this);
				loading_Dialog.Loading_ZhuanDong();

				new Thread(new GetData_Thread()).start();
				break;

			}
		}

	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed first so it disappears on both the failure path and the success
			// path.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				// 解析返回来的json

				try {
					JSONObject jsonObjectRoot = new JSONObject(msg.obj.toString());
					JSONArray jsonArrayMain = jsonObjectRoot
							.getJSONArray("beautyAricleInfos");

					// An empty array leaves mDate untouched, so on a tab switch the previous rows
					// stay and are rebound below.
					if (jsonArrayMain.length() == 0) {
						ToastMsg(Tools
								.getString(R.string.qianggouactivity_list_end)
								+ Tools.getString(R.string.qianggouactivity_look_other));
					} else {
						// Page 1 replaces the list; later pages append to it.
						if (curpage == 1) {
							mDate.clear();
						}

						for (int i = 0; i < jsonArrayMain.length(); i++) {
							JSONObject jsonObject = jsonArrayMain
									.getJSONObject(i);
							Map<String, Object> item = new HashMap<String, Object>();
							item.put("id", jsonObject.getString("id"));
							// The displayed count is the sum of the two fields, e.g. clickCount 10
							// plus clickCountInit 90 shows 100.
							item.put("click", jsonObject.getInt("clickCount")
									+ jsonObject.getInt("clickCountInit"));
							item.put("title", jsonObject.getString("title"));
							item.put("countComment",
									jsonObject.getString("countComment"));
							// Removes each listed literal sequence and HTML entity from the
							// summary text before it is displayed.
							item.put("content2", jsonObject.getString("content2")
									.replace("/r", "").replace("/n", "")
									.replace("/t", "").replace("/p", "")
									.replace("/br", "").replace("&nbsp;", "")
									.replace("&ldquo;", "").replace("&mdsh;", "")
									.replace("&mdash;", "").replace("&rdquo;", ""));
							item.put("image", jsonObject.getString("image"));
							mDate.add(item);
						}
					}
				} catch (JSONException e) {
					// On a parse error the loop stops, but rows already added stay in mDate and
					// the adapter update below still runs.
					e.printStackTrace();
				}

				// On the first page the adapter is attached again so the list rebinds to the
				// replaced data; later pages only need a change notification.
				if (1==curpage) {
					list.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

				// The footer is shown only when there are more than four rows, e.g. 5 rows show it
				// and 4 hide it.
				if (mDate.size() > 4) {
					mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
				} else {
					mPullToRefreshView.mFooterView.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	/**
	 * Renders mDate rows, reusing recycled row views through a ViewHolder kept in each view's tag.
	 */
	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ImageAdapter() {
			this.mInflater = LayoutInflater.from(XueyuanListActivity.this);
		}

		public int getCount() {
			return mDate.size();
		}

		public Object getItem(int position) {
			// Always null; callers read row data from mDate by position instead.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Child views are inflated and looked up only when there is no recycled view;
			// otherwise the holder is taken from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_xueyuan, null);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.title = (TextView) convertView
						.findViewById(R.id.title);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				holder.tv_click = (TextView) convertView
						.findViewById(R.id.tv_click);
				holder.tv_countComment = (TextView) convertView
						.findViewById(R.id.tv_countComment);

				convertView.setTag(holder); // set tag for future use
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.content.setText(mDate.get(position).get("content2").toString());
			holder.title.setText(mDate.get(position).get("title").toString());
			holder.tv_click.setText(mDate.get(position).get("click").toString());
			holder.tv_countComment.setText(mDate.get(position).get("countComment")
					.toString());
			// Visibility is set in both branches because a recycled row may still be hidden from
			// an earlier item without an image.
			if (StringUtil.isNull(mDate.get(position).get("image").toString())) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				imageLoader.displayImage(
						mDate.get(position).get("image").toString(),
						holder.imageView, options);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView content;
			public TextView title;
			public ImageView imageView;
			public TextView tv_countComment;
			private TextView tv_click;
		}

	}
}
