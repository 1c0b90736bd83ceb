/*
 * Shows free-trial goods in three tabs (current, upcoming, past), and each tab has its own row
 * list, page counter and adapter. A worker thread fetches one page of JSON for a tab through
 * URLUtil and posts the raw string to the handler: what 1, 2 or 3 for the tab, or what 0 when
 * nothing came back. The handler parses the string on the main thread, fills that tab's list, then
 * either attaches its adapter or refreshes it. curPage records the selected tab and decides which
 * fetch pull-to-refresh and the retry button start. Header refresh sets a page counter back to 1,
 * footer refresh raises it by one, and a page-1 result clears the old rows before new ones are
 * added.
 */
package com.welraria.shiyong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiyongCenterActivity extends BaseActivity {
	/**
	 * mDateA, mDateF and mDateN hold the rows of the past, upcoming and current tabs. Each map is
	 * one goods entry keyed by aid, bid, gid, gname, price, imageUrl, remainCount and sqcount,
	 * plus keys that only its own tab adds. The handler appends them, and the matching adapter
	 * reads them by position.
	 */
	private ArrayList<Map<String, Object>> mDateA = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> mDateF = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> mDateN = new ArrayList<Map<String, Object>>();
	private PullToRefreshView mPullToRefreshView;
	private NewAdapter newAdapter;
	private WaitAdapter waitAdapter;
	private AgoAdapter agoAdapter;
	private LinearLayout layout_no_wifi, layout_no_data;
	private Button btn_no_wifi;
	private TextView btn_now, btn_wait, btn_ago;
	private TextView tv_0, tv_1, tv_2, tv_3;
	/**
	 * A new dialog is stored here before each fetch the user starts, and the handler closes
	 * whichever dialog is stored when any result arrives.
	 */
	private Loading_Dialog loading_Dialog = null;
	private ListView list;
	/**
	 * Besides choosing a fetch, curPage decides in the handler whether a page-1 result attaches
	 * its adapter to the list or only notifies it.
	 */
	private int curPage = 1;// 当前是那个页面（1：最新，2：将来，3：过去）
	/**
	 * Each counter is read by its fetch thread when the thread runs and is sent as the curpage
	 * query value. Page 1 means the handler replaces that tab's rows, and any higher page means it
	 * appends.
	 */
	private int pageN = 1, pageF = 1, pageA = 1;
	/**
	 * Kept as a field so the confirm button's listener can dismiss the same dialog it belongs to.
	 */
	private DialogUtil dialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shi_yong_center);
		// When Constants.PHONEVERSION is false, the screen's own title bar is hidden.
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// The visit is reported on a separate thread, which keeps that request off the main
		// thread.
		new Thread(new StatisticsPageUsersThread(this, null, "activity#ShiyongCenterActivity#launchFirst")).start();
		((TextView) findViewById(R.id.item_title)).setText(R.string.shiyongbaogaoactivity_free_trial);
		((ImageView) findViewById(R.id.item_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		layout_no_wifi = (LinearLayout) findViewById(R.id.layout_no_wifi);
		layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
		btn_no_wifi = (Button) findViewById(R.id.btn_no_wifi);
		btn_wait = (TextView) findViewById(R.id.btn_wait);
		btn_now = (TextView) findViewById(R.id.btn_now);
		btn_ago = (TextView) findViewById(R.id.btn_ago);
		tv_0 = (TextView) findViewById(R.id.tv_0);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		list = (ListView) findViewById(R.id.list);
		// Load-more waits 1000 ms and then, only when a connection is present, moves the selected
		// tab to its next page. Only the upcoming and past tabs have a branch here, so on the
		// current tab the pull just completes.
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				mPullToRefreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (Tools.isConnectInternet(ShiyongCenterActivity.this)) {
							if (curPage == 2) {
								// The counter is raised before the thread starts, so the thread
								// reads the new value. For example, pageF goes from 1 to 2, the
								// request asks for curpage=2, and the handler appends rows instead
								// of clearing them.
								pageF += 1;
								new Thread(new GetDataFUTURE()).start();
							} else if (curPage == 3) {
								pageA += 1;
								new Thread(new GetDataAGO()).start();
							}
							mPullToRefreshView.onFooterRefreshComplete();
						}
					}
				}, 1000);
			}
		});
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The same 1000 ms delay as load-more. The selected tab's counter goes back to 1,
				// so the handler clears that tab's rows before it adds the fresh ones.
				mPullToRefreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (Tools.isConnectInternet(ShiyongCenterActivity.this)) {
							if (curPage == 1) {
								pageN = 1;
								new Thread(new GetDataNOW()).start();// 最新
							} else if (curPage == 2) {
								pageF = 1;
								new Thread(new GetDataFUTURE()).start();
							} else if (curPage == 3) {
								pageA = 1;
								new Thread(new GetDataAGO()).start();
							}
							mPullToRefreshView.onHeaderRefreshComplete();
						}
					}
				}, 1000);
			}
		});

		btn_no_wifi.setOnClickListener(ClickListener);
		btn_now.setOnClickListener(ClickListener);
		btn_wait.setOnClickListener(ClickListener);
		btn_ago.setOnClickListener(ClickListener);
		tv_0.setOnClickListener(ClickListener);
		tv_1.setOnClickListener(ClickListener);
		tv_2.setOnClickListener(ClickListener);
		tv_3.setOnClickListener(ClickListener);

		// Each adapter is created once and reused. Switching tabs swaps the adapter on the single
		// ListView, and the row lists stay as they are.
		newAdapter = new NewAdapter();
		waitAdapter = new WaitAdapter();
		agoAdapter = new AgoAdapter();
		// Selected-tab style: the pressed drawable as background with title_fense text. The other
		// two tabs get a title_fense background with white text, and each tab click below repeats
		// this pattern.
		btn_now.setBackgroundResource(R.drawable.shiyong_title_press_bg);
		btn_wait.setBackgroundResource(R.color.title_fense);
		btn_ago.setBackgroundResource(R.color.title_fense);
		btn_now.setTextColor(getResources().getColor(R.color.title_fense));
		btn_wait.setTextColor(getResources().getColor(R.color.white));
		btn_ago.setTextColor(getResources().getColor(R.color.white));

		// The first load of the current tab runs under a spinner, which the handler closes when
		// the response or failure message arrives.
		loading_Dialog = new Loading_Dialog(this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetDataNOW()).start();
	}

	/**
	 * One listener serves all eight clickable views and picks the action by view id.
	 */
	private View.OnClickListener ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_0:
				// The winners-list screen opens with no extras and needs no login.
				startActivity(new Intent(ShiyongCenterActivity.this, ShiyongMingdanActivity.class));
				break;
			case R.id.tv_1:
				// The report list opens with a url extra that carries no goods id. The per-item
				// report button in AgoAdapter adds one.
				Intent intent_tv_1 = new Intent(ShiyongCenterActivity.this, ShiyongBaogaoListActivity.class);
				intent_tv_1.putExtra("url", "https://www.shop.example/adrshop/v2/getTryReports?");
				startActivity(intent_tv_1);
				break;
			case R.id.tv_2:// 申请订单
				// The order screens need a login. Without one, a dialog is shown whose confirm
				// button opens the login screen. tv_2 and tv_3 differ in the url type and the clickId
				// extra (0 or 3).
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					Intent intent_tv_2 = new Intent(ShiyongCenterActivity.this, ShiYongDingdanActivity.class);
					intent_tv_2.putExtra("url", "https://www.shop.example/adrshop/v2/myTryOrders?type=0");
					intent_tv_2.putExtra("clickId", 0);
					startActivity(intent_tv_2);
				} else {
					dialogUtil = new DialogUtil.Builder(ShiyongCenterActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							.setText(Tools.getString(R.string.qianggouactivity_to_login_frist)).setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									startActivity(new Intent(ShiyongCenterActivity.this, NewLoginActivity.class));
								}
							}).create();
					dialogUtil.show();
				}
				break;
			case R.id.tv_3:// 订单中心
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					Intent intent_tv_3 = new Intent(ShiyongCenterActivity.this, ShiYongDingdanActivity.class);
					intent_tv_3.putExtra("url", "https://www.shop.example/adrshop/v2/myTryOrders?type=3");
					intent_tv_3.putExtra("clickId", 3);
					startActivity(intent_tv_3);
				} else {
					dialogUtil = new DialogUtil.Builder(ShiyongCenterActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							.setText(Tools.getString(R.string.qianggouactivity_to_login_frist)).setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									startActivity(new Intent(ShiyongCenterActivity.this, NewLoginActivity.class));
								}
							}).create();
					dialogUtil.show();
				}
				break;
			case R.id.btn_wait:
				// curPage is set before any fetch starts, so a page-1 result for this tab that
				// arrives later is attached to the list.
				curPage = 2;
				btn_wait.setBackgroundResource(R.drawable.shiyong_title_press_bg);
				btn_now.setBackgroundResource(R.color.title_fense);
				btn_ago.setBackgroundResource(R.color.title_fense);
				btn_now.setTextColor(getResources().getColor(R.color.white));
				btn_wait.setTextColor(getResources().getColor(R.color.title_fense));
				btn_ago.setTextColor(getResources().getColor(R.color.white));
				// A tab that already has rows is shown at once without a request, keeping its page
				// counter and loaded pages. Only an empty tab starts a fetch under a new spinner,
				// and the views stay as they were until the handler runs.
				if (mDateF.size() > 0) {
					layout_no_wifi.setVisibility(View.GONE);
					layout_no_data.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
					list.setAdapter(waitAdapter);
				} else {
					loading_Dialog = new Loading_Dialog(ShiyongCenterActivity.this);
					loading_Dialog.Loading_ZhuanDong();
					new Thread(new GetDataFUTURE()).start();
				}
				break;
			case R.id.btn_now:
				curPage = 1;
				btn_now.setBackgroundResource(R.drawable.shiyong_title_press_bg);
				btn_wait.setBackgroundResource(R.color.title_fense);
				btn_ago.setBackgroundResource(R.color.title_fense);
				btn_now.setTextColor(getResources().getColor(R.color.title_fense));
				btn_wait.setTextColor(getResources().getColor(R.color.white));
				btn_ago.setTextColor(getResources().getColor(R.color.white));
				// Same rule for the current tab: existing rows in mDateN are reused and only an
				// empty list is fetched again.
				if (mDateN.size() > 0) {
					layout_no_wifi.setVisibility(View.GONE);
					layout_no_data.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
					list.setAdapter(newAdapter);
				} else {
					loading_Dialog = new Loading_Dialog(ShiyongCenterActivity.this);
					loading_Dialog.Loading_ZhuanDong();
					new Thread(new GetDataNOW()).start();
				}
				break;
			case R.id.btn_ago:
				curPage = 3;
				btn_ago.setBackgroundResource(R.drawable.shiyong_title_press_bg);
				btn_wait.setBackgroundResource(R.color.title_fense);
				btn_now.setBackgroundResource(R.color.title_fense);
				btn_now.setTextColor(getResources().getColor(R.color.white));
				btn_wait.setTextColor(getResources().getColor(R.color.white));
				btn_ago.setTextColor(getResources().getColor(R.color.title_fense));
				// Same rule for the past tab, which reads mDateA and agoAdapter.
				if (mDateA.size() > 0) {
					layout_no_wifi.setVisibility(View.GONE);
					layout_no_data.setVisibility(View.GONE);
					mPullToRefreshView.setVisibility(View.VISIBLE);
					list.setAdapter(agoAdapter);
				} else {
					loading_Dialog = new Loading_Dialog(ShiyongCenterActivity.this);
					loading_Dialog.Loading_ZhuanDong();
					new Thread(new GetDataAGO()).start();
				}
				break;
			case R.id.btn_no_wifi:
				// Retry refetches the selected tab at its current counter, which is not reset. If
				// a load-more for page 3 of the upcoming tab failed, pageF is still 3 and retry
				// asks for curpage=3 again.
				if (curPage == 1) {
					// 网络错误重新加载
					loading_Dialog = new Loading_Dialog(ShiyongCenterActivity.this);
					loading_Dialog.Loading_ZhuanDong();
					new Thread(new GetDataNOW()).start();
				} else if (curPage == 2) {
					loading_Dialog = new Loading_Dialog(ShiyongCenterActivity.this);
					loading_Dialog.Loading_ZhuanDong();
					new Thread(new GetDataFUTURE()).start();
				} else if (curPage == 3) {
					loading_Dialog = new Loading_Dialog(ShiyongCenterActivity.this);
					loading_Dialog.Loading_ZhuanDong();
					new Thread(new GetDataAGO()).start();
				}
				break;
			}
		};
	};

	// 将来的试用商品
	class GetDataFUTURE implements Runnable {
		/**
		 * Runs on a worker thread. Every outcome goes to the handler as a Message: what 0 with an
		 * empty string when StringUtil.isNull reports no result, otherwise what 2 with the raw
		 * response.
		 */
		@Override
		public void run() {
			// pageF is read when the thread runs, not when it is created, so an increment made
			// just before start() is seen here.
			String url = "https://www.shop.example/adrshop/v2/tryGoodsFuture?&curpage=" + pageF;
			String result = URLUtil.getInstance().invokeURL(url, Tools.getPoststring(ShiyongCenterActivity.this));
			if (StringUtil.isNull(result)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = result;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	}

	// 过去的试用商品
	class GetDataAGO implements Runnable {
		/**
		 * Same shape as the upcoming fetch, but it reads pageA, calls the past-goods address and
		 * tags success with what 3.
		 */
		@Override
		public void run() {
			String url = "https://www.shop.example/adrshop/v2/tryGoodsAgo?&curpage=" + pageA;
			String result = URLUtil.getInstance().invokeURL(url, Tools.getPoststring(ShiyongCenterActivity.this));

			if (StringUtil.isNull(result)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = result;
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
	}

	// 最新的试用商品
	class GetDataNOW implements Runnable {
		/**
		 * Same shape again for the current tab: it reads pageN and tags success with what 1.
		 */
		@Override
		public void run() {
			String url = "https://www.shop.example/adrshop/v2/tryGoodsNow?&curpage=" + pageN;
			String result = URLUtil.getInstance().invokeURL(url, Tools.getPoststring(ShiyongCenterActivity.this));

			if (StringUtil.isNull(result)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates it. This field is set
	 * up while the activity is being built on the main thread, so handleMessage may touch views.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(android.os.Message msg) {
			// The spinner closes before the switch, so it is dismissed on failure and on JSON
			// errors as well as on success.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			// All three fetches share what 0, so the error view does not record which tab failed.
			// The retry button falls back on curPage to choose what to reload.
			case 0:// 网络错误
				layout_no_wifi.setVisibility(View.VISIBLE);
				layout_no_data.setVisibility(View.GONE);
				mPullToRefreshView.setVisibility(View.GONE);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:// 最新的试用商品
				try {
					// org.json's getString and getJSONObject throw when a key is missing or has
					// the wrong type. The catch below then only prints the trace, and the views
					// stay as they were.
					JSONObject obj = new JSONObject(msg.obj.toString());
					// The current tab's response has a single activity object, nowTryActiveInfo.
					// Its id and aftTime are copied into every row built from its
					// tryActiveConnInfos array.
					if (!StringUtil.isNull(obj.getString("nowTryActiveInfo"))) {
						layout_no_wifi.setVisibility(View.GONE);
						layout_no_data.setVisibility(View.GONE);
						mPullToRefreshView.setVisibility(View.VISIBLE);
						if (pageN == 1) {
							mDateN.clear();
						}
						JSONObject object = obj.getJSONObject("nowTryActiveInfo");
						JSONArray arrayN = object.getJSONArray("tryActiveConnInfos");
						for (int i = 0; i < arrayN.length(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							JSONObject n = arrayN.getJSONObject(i);
							map.put("aid", object.getString("id"));
							map.put("aftTime", object.getString("aftTime"));
							map.put("bid", n.getString("id"));// tryActiveConnId
							// remainCount is stored with get(), so it keeps whatever JSON type it
							// had, and the adapters turn it into text with toString().
							map.put("remainCount", n.get("remainCount"));// 剩余的数量
							map.put("sqcount", n.getString("sqcount"));
							JSONObject n_info = n.getJSONObject("goodsInfo");
							map.put("gid", n_info.getString("id"));
							map.put("gname", n_info.getString("gname"));
							map.put("price", n_info.getString("price"));
							map.put("imageUrl", n_info.getString("imageUrl"));
							mDateN.add(map);
						}
						// The load-more footer is always hidden after a current-tab result, which
						// matches the footer listener having no branch for curPage 1.
						mPullToRefreshView.mFooterView.setVisibility(View.GONE);
						// The adapter is attached only for page 1 while the current tab is still
						// selected. If the user switched tabs before the response came, the rows
						// still go into mDateN and newAdapter is only notified. Returning to the
						// tab later finds mDateN filled and attaches it without a request.
						if (pageN == 1 && curPage == 1) {
							list.setAdapter(newAdapter);
						} else {
							newAdapter.notifyDataSetChanged();
						}
					} else {
						layout_no_wifi.setVisibility(View.GONE);
						layout_no_data.setVisibility(View.VISIBLE);
						mPullToRefreshView.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:// 将来的试用商品
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					// The upcoming response is an array of activities, each with its own goods
					// array. The rows are flattened into one list, with each row repeating its
					// activity's id and befTime. For example, two activities with 3 and 2 goods
					// give 5 rows.
					if (!StringUtil.isNull(obj.getString("nextTryActiveInfos"))) {
						JSONArray arrayF = obj.getJSONArray("nextTryActiveInfos");
						// An empty array on page 1 shows the no-data view. On a later page nothing
						// changes, so the loaded rows and the footer stay as they are.
						if (arrayF.length() > 0) {
							if (pageF == 1) {
								mDateF.clear();
							}
							layout_no_wifi.setVisibility(View.GONE);
							layout_no_data.setVisibility(View.GONE);
							mPullToRefreshView.setVisibility(View.VISIBLE);
							for (int i = 0; i < arrayF.length(); i++) {
								JSONObject object = arrayF.getJSONObject(i);
								JSONArray a = object.getJSONArray("tryActiveConnInfos");
								for (int j = 0; j < a.length(); j++) {
									HashMap<String, Object> map = new HashMap<String, Object>();
									JSONObject f = a.getJSONObject(j);
									map.put("aid", object.getString("id"));
									map.put("befTime", object.getString("befTime"));
									map.put("bid", f.getString("id"));// tryActiveConnId
									map.put("remainCount", f.get("remainCount"));// 剩余的数量

									map.put("sqcount", f.getString("sqcount"));
									JSONObject f_info = f.getJSONObject("goodsInfo");
									map.put("gid", f_info.getString("id"));
									map.put("gname", f_info.getString("gname"));
									map.put("price", f_info.getString("price"));
									map.put("imageUrl", f_info.getString("imageUrl"));
									mDateF.add(map);
								}
							}
							// The footer depends on the total row count across all loaded pages.
							// For example, 3 rows after page 1 hide it, and 6 rows after page 2
							// show it.
							if (mDateF.size() >= 5) {
								mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
							} else {
								mPullToRefreshView.mFooterView.setVisibility(View.GONE);
							}
							// Attach-or-notify rule as for the current tab, checked against pageF
							// and curPage 2.
							if (pageF == 1 && curPage == 2) {
								list.setAdapter(waitAdapter);
							} else {
								waitAdapter.notifyDataSetChanged();
							}
						} else if (pageF == 1) {
							layout_no_wifi.setVisibility(View.GONE);
							layout_no_data.setVisibility(View.VISIBLE);
							mPullToRefreshView.setVisibility(View.GONE);
						}
					} else {
						layout_no_wifi.setVisibility(View.GONE);
						layout_no_data.setVisibility(View.VISIBLE);
						mPullToRefreshView.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 3:// 过去的试用商品
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					// The past response has the same nested layout as the upcoming one, but each
					// row also gets reportCount, which AgoAdapter uses for its report button.
					if (!StringUtil.isNull(obj.getString("lastTryActiveInfos"))) {
						JSONArray arrayA = obj.getJSONArray("lastTryActiveInfos");
						if (arrayA.length() > 0) {
							layout_no_wifi.setVisibility(View.GONE);
							layout_no_data.setVisibility(View.GONE);
							mPullToRefreshView.setVisibility(View.VISIBLE);
							// Here the rows are cleared after the views switch to the list. The
							// clear still happens before any rows are appended, so page 1 replaces
							// the old rows.
							if (pageA == 1) {
								mDateA.clear();
							}
							for (int i = 0; i < arrayA.length(); i++) {
								JSONObject object = arrayA.getJSONObject(i);
								JSONArray a = object.getJSONArray("tryActiveConnInfos");
								for (int j = 0; j < a.length(); j++) {
									HashMap<String, Object> map = new HashMap<String, Object>();
									JSONObject f = a.getJSONObject(j);
									map.put("aid", object.getString("id"));
									map.put("aftTime  ", object.getString("aftTime"));
									map.put("bid", f.getString("id"));// tryActiveConnId
									map.put("remainCount", f.get("remainCount"));// 剩余的数量
									map.put("sqcount", f.getString("sqcount"));
									// reportCount is stored as a string because AgoAdapter
									// compares it with the text "0".
									map.put("reportCount", f.getString("reportCount"));
									JSONObject a_info = f.getJSONObject("goodsInfo");
									map.put("gid", a_info.getString("id"));
									map.put("gname", a_info.getString("gname"));
									map.put("price", a_info.getString("price"));
									map.put("imageUrl", a_info.getString("imageUrl"));
									mDateA.add(map);
								}
							}
							if (mDateA.size() >= 5) {// 加载更多时显示
								mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
							} else {
								mPullToRefreshView.mFooterView.setVisibility(View.GONE);
							}
							// Attach-or-notify rule as for the other tabs, checked against pageA
							// and curPage 3.
							if (pageA == 1 && curPage == 3) {
								list.setAdapter(agoAdapter);
							} else {
								agoAdapter.notifyDataSetChanged();
							}
						} else if (pageA == 1) {
							layout_no_wifi.setVisibility(View.GONE);
							layout_no_data.setVisibility(View.VISIBLE);
							mPullToRefreshView.setVisibility(View.GONE);
						}
					} else {
						layout_no_wifi.setVisibility(View.GONE);
						layout_no_data.setVisibility(View.VISIBLE);
						mPullToRefreshView.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Binds mDateN to rows. The row count is the list size, getItem returns null, and the item id
	 * is the position, so every row reads its data straight from mDateN by position.
	 */
	public class NewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mDateN.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The inflater is created along with the adapter, from the enclosing activity's context.
		 */
		private LayoutInflater mInflater = LayoutInflater.from(ShiyongCenterActivity.this);

		public class ViewHolder {
			public ImageView imageView;
			public TextView gname;
			public TextView price;
			public TextView count;// 剩余申请数量
			public TextView time;// 截止时间
			public TextView sqcount;// 已申请
			public LinearLayout item_layout;
		}

		/**
		 * A row is inflated and its views are looked up once, then the holder rides in the view's
		 * tag for reuse. Because a recycled row keeps its old content, every text, image and
		 * listener is set again on each call.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.shi_yong_item_list_now, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.gname = (TextView) convertView.findViewById(R.id.gname);
				holder.count = (TextView) convertView.findViewById(R.id.count);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.sqcount = (TextView) convertView.findViewById(R.id.sqcount);
				holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.gname.setText(mDateN.get(position).get("gname").toString());
			holder.count.setText(mDateN.get(position).get("remainCount").toString() + Tools.getString(R.string.shangchengactivity_apply_for1));
			// The price is formatted with the "0.00" pattern through Tools.FormatPrice and shown
			// after a ￥ sign.
			holder.price.setText("￥" + Tools.FormatPrice("0.00", mDateN.get(position).get("price")));
			holder.time.setText(mDateN.get(position).get("aftTime").toString() + Tools.getString(R.string.shiyongbaogaoactivity_end));
			holder.sqcount.setText(Tools.getString(R.string.shiyongbaogaoactivity_have_been_there) + mDateN.get(position).get("sqcount").toString() + Tools.getString(R.string.shiyongbaogaoactivity_apply));
			// The image loads through the activity's imageLoader with its options into the
			// holder's ImageView, which may be a recycled one.
			imageLoader.displayImage(mDateN.get(position).get("imageUrl").toString(), holder.imageView, options);
			// A new listener is set on every bind and captures this call's final position, so a
			// click opens the goods that the row currently shows.
			holder.item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The details screen gets the activity id, the goods-entry id and the goods id
					// as strings, plus type 1, 2 or 3 for the tab the row came from.
					Intent intent = new Intent(ShiyongCenterActivity.this, ShiyongDetailsActivity.class);
					intent.putExtra("aid", mDateN.get(position).get("aid").toString());
					intent.putExtra("bid", mDateN.get(position).get("bid").toString());
					intent.putExtra("gid", mDateN.get(position).get("gid").toString());
					intent.putExtra("type", 1);// 最新
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Same layout as NewAdapter but reads mDateF. Each row shows befTime with the start text and
	 * leaves out the applied count.
	 */
	public class WaitAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDateF.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private LayoutInflater mInflater = LayoutInflater.from(ShiyongCenterActivity.this);

		public class ViewHolder {
			public ImageView imageView;
			public TextView gname;
			public TextView price;
			public TextView count;// 申请数量
			public TextView time;// 开始时间
			public LinearLayout item_layout;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.shi_yong_item_list_wait, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.gname = (TextView) convertView.findViewById(R.id.gname);
				holder.count = (TextView) convertView.findViewById(R.id.count);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.gname.setText(mDateF.get(position).get("gname").toString());
			holder.price.setText("￥" + Tools.FormatPrice("0.00", mDateF.get(position).get("price")));
			holder.count.setText(mDateF.get(position).get("remainCount").toString() + Tools.getString(R.string.shangchengactivity_apply_for1));
			// befTime is only put in by the upcoming-tab parser, so this adapter is the only one
			// that reads it.
			holder.time.setText(mDateF.get(position).get("befTime").toString() + Tools.getString(R.string.shiyongbaogaoactivity_start));
			imageLoader.displayImage(mDateF.get(position).get("imageUrl").toString(), holder.imageView, options);
			holder.item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShiyongCenterActivity.this, ShiyongDetailsActivity.class);
					intent.putExtra("aid", mDateF.get(position).get("aid").toString());
					intent.putExtra("bid", mDateF.get(position).get("bid").toString());
					intent.putExtra("gid", mDateF.get(position).get("gid").toString());
					intent.putExtra("type", 2);// 将来
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Reads mDateA. Rows show no time. Instead, a report button shows how many trial reports the
	 * goods has.
	 */
	public class AgoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDateA.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private LayoutInflater mInflater = LayoutInflater.from(ShiyongCenterActivity.this);

		public class ViewHolder {
			public ImageView imageView;
			public TextView gname;
			public TextView price;
			public TextView count;// 申请数量
			public TextView btn_shangcheng;
			public LinearLayout item_layout;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.shi_yong_item_list_ago, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.gname = (TextView) convertView.findViewById(R.id.gname);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.count = (TextView) convertView.findViewById(R.id.count);
				holder.btn_shangcheng = (TextView) convertView.findViewById(R.id.btn_shangcheng);
				holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.gname.setText(mDateA.get(position).get("gname").toString());
			holder.price.setText("￥" + Tools.FormatPrice("0.00", mDateA.get(position).get("price")));
			holder.count.setText(mDateA.get(position).get("remainCount").toString() + Tools.getString(R.string.shangchengactivity_apply_for1));
			imageLoader.displayImage(mDateA.get(position).get("imageUrl").toString(), holder.imageView, options);

			// With no reports, the button shows the collect text, and its listener is removed and
			// clicking turned off. This matters because a recycled row may still hold the listener
			// of an earlier row that had reports.
			if (mDateA.get(position).get("reportCount").toString().equals("0")) {
				holder.btn_shangcheng.setText(R.string.shiyongbaogaoactivity_collect);
				holder.btn_shangcheng.setOnClickListener(null);
				holder.btn_shangcheng.setClickable(false);
			} else {
				// For example, reportCount "4" shows as "4" followed by the reports text, and a
				// tap opens the report list for this row's bid.
				holder.btn_shangcheng.setText(mDateA.get(position).get("reportCount").toString() + Tools.getString(R.string.shiyongbaogaoactivity_reports));
				holder.btn_shangcheng.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_1 = new Intent(ShiyongCenterActivity.this, ShiyongBaogaoListActivity.class);
						// The url extra carries the report-list address with the trycid, for
						// example "...getTryReports?trycid=42". The tv_1 shortcut passes it without one.
						intent_1.putExtra("url", "https://www.shop.example/adrshop/v2/getTryReports?trycid=" + mDateA.get(position).get("bid").toString());
						startActivity(intent_1);
					}
				});
			}
			// Tapping the row outside the report button opens the details screen with type 3.
			holder.item_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShiyongCenterActivity.this, ShiyongDetailsActivity.class);
					intent.putExtra("aid", mDateA.get(position).get("aid").toString());
					intent.putExtra("bid", mDateA.get(position).get("bid").toString());
					intent.putExtra("gid", mDateA.get(position).get("gid").toString());
					intent.putExtra("type", 3);// 过去
					startActivity(intent);
				}
			});

			return convertView;
		}
	}
}
