/*
 * Shows the user's trial orders, or their trial reports, in an expandable list where each group is
 * one order or report headed by its formatted creation time, with its goods rows beneath. Tab
 * taps, onResume and dialog buttons start a background Runnable that calls URLUtil.UserServer and
 * posts the raw reply to the handler with what 0 (empty reply), 1 (order list), 2 (report list) or
 * 4 (goods-confirmation reply). On the main thread the handler closes the loading dialog, updates
 * the tab counters, clears groupData and childData, and refills them through buildAdapter or
 * buildAdapterReport. ExpandAdapter reads those same two lists directly. The isBaoGao flag set by
 * the handler picks the state rules getChildView applies and the loader updata re-runs.
 */
package com.welraria.shiyong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.activity.PublicWebViewActivity;
import com.welraria.activity.ShangpinXiangqingActivity;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiYongDingdanActivity extends BaseActivity {

	/**
	 * Holds the most recently built dialog so that its button listener can dismiss it; each new
	 * dialog replaces the reference.
	 */
	private DialogUtil dialogUtil;
	/**
	 * Replaced each time a load starts; the handler closes whichever instance is current when any
	 * message arrives.
	 */
	private Loading_Dialog loading_Dialog = null;
	private ExpandableListView expandablelistview;
	/**
	 * Built once in onCreate over the very groupData and childData lists below, so clearing and
	 * refilling those lists is what changes what the list shows.
	 */
	private ExpandAdapter adapter;
	/**
	 * Keyed by child position only, so rows at the same position in different groups share one
	 * entry. getChildView rewrites it each time a row is drawn.
	 */
	public LinearLayout tab_layout;
	/**
	 * Shown instead of the pull-to-refresh list when the server returns no orders or reports.
	 */
	public LinearLayout null_data_layout;
	private PullToRefreshView main_pull_refresh_view;

	private View page_0_line;
	private View page_1_line;
	private View page_2_line;
	private View page_3_line;
	private View page_4_line;
	private TextView quanbu;
	private TextView daiqueren;
	private TextView daishouhuo;
	private TextView daipingjia;
	private TextView shouhou;
	/**
	 * Base address for GetData_Thread; set from the "url" extra, then replaced by the four order
	 * tabs, and the string from Tools.getPoststring is appended to it unchanged.
	 */
	private String urlStr = null;

	/**
	 * childData.get(g) holds the goods rows of group g, so both lists must grow and shrink
	 * together to keep their indices aligned.
	 */
	List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
	List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
	
	/**
	 * Colour strings are parsed with Color.parseColor on every ClickChangeBackground call.
	 */
	private String default_line_color = "#ffffff";
	private String select_line_color = "#FCC402";
	private String default_page_color = "#595959";
	private TextView item_title;
	/**
	 * Set to true after a report list (what 2) and to false after an order list (what 1); what 0
	 * and what 4 leave it as it was.
	 */
	private boolean isBaoGao = false;

	/**
	 * Created without a Looper argument while the activity object is being constructed, so it runs
	 * on the main thread and can touch views for the worker threads that post to it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			// Closing the spinner before the switch means every message kind ends it, failures
			// included.
			if (loading_Dialog != null)
				loading_Dialog.Loading_colse();
			switch (msg.what) {
			// Sent by any of the three Runnables when the reply is null or empty; the current list
			// stays as it is.
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				try {
					// The reply is one JSON object carrying three counters plus the order array;
					// getInt throws JSONException if a counter is missing, which the catch below
					// handles.
					JSONObject object = new JSONObject(msg.obj.toString());
					childData.clear();
					groupData.clear();
					isBaoGao = false;
					// Each tab label becomes its string resource followed directly by the count,
					// for example the label text plus 3.
					daiqueren.setText(Tools.getString(R.string.shiyongbaogaoactivity_wait_get_out)
							+ object.getInt("daigongbu"));
					daishouhuo.setText(Tools.getString(R.string.shiyongbaogaoactivity_apply_succeed)
							+ object.getInt("shenqingcg"));
					daipingjia.setText(Tools.getString(R.string.shiyongbaogaoactivity_wait_report)
							+ object.getInt("daitijiao"));
					// Tells the list the data is now empty before it is rebuilt, so it does not
					// read positions from the old rows.
					adapter.notifyDataSetChanged();
					String tryActiveOrders = object.getString("tryActiveOrders");
					// An empty string or the literal "[]" counts as no orders; the empty view is
					// shown and the list hidden.
					if (StringUtil.isNull(tryActiveOrders)||"[]".equals(tryActiveOrders)) {
						null_data_layout.setVisibility(View.VISIBLE);
						main_pull_refresh_view.setVisibility(View.GONE);
					} else {
						null_data_layout.setVisibility(View.GONE);
						main_pull_refresh_view.setVisibility(View.VISIBLE);
						// Passes the array's JSON text; buildAdapter parses it again into the
						// shared lists.
						buildAdapter(object.get("tryActiveOrders")
								.toString());
					}
					
				} catch (JSONException e) {
					// A JSONException only prints a stack trace; no message is shown to the user.
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					// Same counter handling as what 1, but the list comes from "tryReContextInfos"
					// and isBaoGao switches the adapter to report rules.
					JSONObject object = new JSONObject(msg.obj.toString());
					childData.clear();
					groupData.clear();
					isBaoGao = true;
					daiqueren.setText(Tools.getString(R.string.shiyongbaogaoactivity_wait_get_out)
							+ object.getInt("daigongbu"));
					daishouhuo.setText(Tools.getString(R.string.shiyongbaogaoactivity_apply_succeed)
							+ object.getInt("shenqingcg"));
					daipingjia.setText(Tools.getString(R.string.shiyongbaogaoactivity_wait_report)
							+ object.getInt("daitijiao"));
					adapter.notifyDataSetChanged();
					String tryReContextInfos = object.getString("tryReContextInfos");
					if (StringUtil.isNull(tryReContextInfos)||"[]".equals(tryReContextInfos)) {
						null_data_layout.setVisibility(View.VISIBLE);
						main_pull_refresh_view.setVisibility(View.GONE);
					} else {
						null_data_layout.setVisibility(View.GONE);
						main_pull_refresh_view.setVisibility(View.VISIBLE);
						buildAdapterReport(object.get("tryReContextInfos").toString());
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// status is read with get(...).toString(), so a numeric 1 and a string "1" both match;
			// status values other than 1, 2 and 3 show nothing.
			case 4:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					if ("1".equals(json.get("status").toString())) {
						dialogUtil = new DialogUtil.Builder(
								ShiYongDingdanActivity.this)
								.setTitleText(
										Tools.getString(R.string.gouwucheactivity_warns))
								.setText(Tools.getString(R.string.shangpinactivity_rcs))
								.setPositiveButton(
										Tools.getString(R.string.allactivity_make_sure),
										new OnClickListener() {

											public void onClick(View v) {
												dialogUtil.dismiss();
												// Reloads whichever list isBaoGao selects, so the
												// confirmed goods appear with their new state.
												updata();
											}
										}).create();
						dialogUtil.show();
					} else if ("2".equals(json.get("status").toString())) {
						dialogUtil = new DialogUtil.Builder(
								ShiYongDingdanActivity.this)
								.setTitleText(
										Tools.getString(R.string.gouwucheactivity_warns))
								.setText(Tools.getString(R.string.gouwucheactivity_login_again))
								.setPositiveButton(
										Tools.getString(R.string.allactivity_make_sure),
										new OnClickListener() {

											public void onClick(View v) {
												dialogUtil.dismiss();
												// Status "2" sends the user to the login screen;
												// onResume reloads the list once they return.
												startActivity(new Intent(ShiYongDingdanActivity.this,
														NewLoginActivity.class));
											}
										}).create();
						dialogUtil.show();
					}else if ("3".equals(json.get("status").toString())) {
						dialogUtil = new DialogUtil.Builder(
								ShiYongDingdanActivity.this)
								.setTitleText(
										Tools.getString(R.string.gouwucheactivity_warns))
								.setText(Tools.getString(R.string.shiyongbaogaoactivity_not_order))
								.setPositiveButton(
										Tools.getString(R.string.allactivity_make_sure),
										new OnClickListener() {

											public void onClick(View v) {
												dialogUtil.dismiss();
											}
										}).create();
						dialogUtil.show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The adapter is created here but only attached to the list in
		// buildAdapter/buildAdapterReport, after data arrives.
		setContentView(R.layout.shang_pin_ding_dan_list);
		adapter = new ExpandAdapter(ShiYongDingdanActivity.this, groupData, childData);
		// The title bar is hidden when Constants.PHONEVERSION is false.
		if (!Constants.PHONEVERSION)
			findViewById(R.id.title_view).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.item_back))
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						finish();
					}
				});
		
		// Overwritten a few lines below by the "url" extra.
		urlStr = "";
		item_title = (TextView) findViewById(R.id.item_title);
		item_title.setText(R.string.shiyongbaogaoactivity_try_out_all);
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		expandablelistview = (ExpandableListView) findViewById(R.id.expandablelistview);
		expandablelistview.setGroupIndicator(null);// 不显示分组指示图标
		expandablelistview.setOnGroupClickListener(new OnGroupClickListener() {

			// Returning true consumes group clicks, so groups cannot be collapsed; together with
			// expandGroup in the builders every group stays open.
			public boolean onGroupClick(ExpandableListView arg0, View arg1,
					int arg2, long arg3) {
				return true;
			}
		});
		expandablelistview.setOnChildClickListener(new OnChildClickListener() {

			// Opens the goods detail screen with the row's gid as "GoodsID"; returning false
			// leaves the click to the list's default handling.
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int groupPosition, int childPosition, long arg4) {
				// A row without goods info has no gid to open.
				if (childData.get(groupPosition).get(childPosition).get("gid") == null) {
					return false;
				}
				Intent intent = new Intent(ShiYongDingdanActivity.this, ShangpinXiangqingActivity.class);
				intent.putExtra("GoodsID", childData.get(groupPosition)
						.get(childPosition).get("gid").toString());
				startActivity(intent);
				return false;
			}
		});
		main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		quanbu = (TextView) findViewById(R.id.quanbu);
		daiqueren = (TextView) findViewById(R.id.daiqueren);
		daishouhuo = (TextView) findViewById(R.id.daishouhuo);
		daipingjia = (TextView) findViewById(R.id.daipingjia);
		shouhou = (TextView) findViewById(R.id.shouhou);
		page_0_line = findViewById(R.id.page_0_line);
		page_1_line = findViewById(R.id.page_1_line);
		page_2_line = findViewById(R.id.page_2_line);
		page_3_line = findViewById(R.id.page_3_line);
		page_4_line = findViewById(R.id.page_4_line);
		
		// Labels start without counts; the handler appends the counts once the first reply
		// arrives.
		daiqueren.setText(R.string.shiyongbaogaoactivity_wait_get_out);
		daishouhuo.setText(R.string.shiyongbaogaoactivity_apply_succeed);
		daipingjia.setText(R.string.shiyongbaogaoactivity_wait_report);
		shouhou.setText(R.string.shiyongbaogaoactivity_my_report);
		
		urlStr = getIntent().getStringExtra("url");
		// Only highlights the tab named by the "clickId" extra (default 0); the first load is
		// started by onResume through updata.
		ClickChangeBackground(getIntent().getIntExtra("clickId", 0));
		// Each order tab sets the title, a urlStr whose type parameter is 0 to 3, the highlight
		// and a spinner, then starts GetData_Thread, whose reply comes back as what 1.
		quanbu.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				item_title.setText(R.string.shiyongbaogaoactivity_try_out_all);
				urlStr = "https://www.shop.example/adrshop/v2/myTryOrders?type=0";
				ClickChangeBackground(0);
				loading_Dialog = new Loading_Dialog(ShiYongDingdanActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}
		});
		daiqueren.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				item_title.setText(R.string.shiyongbaogaoactivity_wait_get_out);
				urlStr = "https://www.shop.example/adrshop/v2/myTryOrders?type=1";
				ClickChangeBackground(1);
				loading_Dialog = new Loading_Dialog(ShiYongDingdanActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}
		});
		daishouhuo.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				urlStr = "https://www.shop.example/adrshop/v2/myTryOrders?type=2";
				item_title.setText(R.string.shiyongbaogaoactivity_apply_succeed);
				ClickChangeBackground(2);
				loading_Dialog = new Loading_Dialog(ShiYongDingdanActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}
		});
		daipingjia.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				urlStr = "https://www.shop.example/adrshop/v2/myTryOrders?type=3";
				item_title.setText(R.string.shiyongbaogaoactivity_wait_report);
				ClickChangeBackground(3);
				loading_Dialog = new Loading_Dialog(ShiYongDingdanActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}
		});
		// The report tab keeps urlStr as it was and starts GetMyOrder_Thread instead, whose reply
		// comes back as what 2.
		shouhou.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				ClickChangeBackground(4);
				item_title.setText(R.string.shiyongbaogaoactivity_my_report);
				loading_Dialog = new Loading_Dialog(ShiYongDingdanActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetMyOrder_Thread()).start();
			}
		});
	}

	/**
	 * The chosen tab (0 to 4) gets the highlight colour on both its underline and its text, while
	 * the other four get the white underline and grey text; an id outside 0 to 4 changes nothing.
	 */
	public void ClickChangeBackground(int id) {
		if(id==0){
			page_0_line.setBackgroundColor(Color.parseColor(select_line_color));
			quanbu.setTextColor(Color.parseColor(select_line_color));
			page_1_line.setBackgroundColor(Color.parseColor(default_line_color));
			daiqueren.setTextColor(Color.parseColor(default_page_color));
			page_2_line.setBackgroundColor(Color.parseColor(default_line_color));
			daishouhuo.setTextColor(Color.parseColor(default_page_color));
			page_3_line.setBackgroundColor(Color.parseColor(default_line_color));
			daipingjia.setTextColor(Color.parseColor(default_page_color));
			page_4_line.setBackgroundColor(Color.parseColor(default_line_color));
			shouhou.setTextColor(Color.parseColor(default_page_color));
			
		}else if(id==1){
			page_0_line.setBackgroundColor(Color.parseColor(default_line_color));
			quanbu.setTextColor(Color.parseColor(default_page_color));
			page_1_line.setBackgroundColor(Color.parseColor(select_line_color));
			daiqueren.setTextColor(Color.parseColor(select_line_color));
			page_2_line.setBackgroundColor(Color.parseColor(default_line_color));
			daishouhuo.setTextColor(Color.parseColor(default_page_color));
			page_3_line.setBackgroundColor(Color.parseColor(default_line_color));
			daipingjia.setTextColor(Color.parseColor(default_page_color));
			page_4_line.setBackgroundColor(Color.parseColor(default_line_color));
			shouhou.setTextColor(Color.parseColor(default_page_color));
		}else if(id==2){
			page_0_line.setBackgroundColor(Color.parseColor(default_line_color));
			quanbu.setTextColor(Color.parseColor(default_page_color));
			page_1_line.setBackgroundColor(Color.parseColor(default_line_color));
			daiqueren.setTextColor(Color.parseColor(default_page_color));
			page_2_line.setBackgroundColor(Color.parseColor(select_line_color));
			daishouhuo.setTextColor(Color.parseColor(select_line_color));
			page_3_line.setBackgroundColor(Color.parseColor(default_line_color));
			daipingjia.setTextColor(Color.parseColor(default_page_color));
			page_4_line.setBackgroundColor(Color.parseColor(default_line_color));
			shouhou.setTextColor(Color.parseColor(default_page_color));
		}else if(id==3){
			page_0_line.setBackgroundColor(Color.parseColor(default_line_color));
			quanbu.setTextColor(Color.parseColor(default_page_color));
			page_1_line.setBackgroundColor(Color.parseColor(default_line_color));
			daiqueren.setTextColor(Color.parseColor(default_page_color));
			page_2_line.setBackgroundColor(Color.parseColor(default_line_color));
			daishouhuo.setTextColor(Color.parseColor(default_page_color));
			page_3_line.setBackgroundColor(Color.parseColor(select_line_color));
			daipingjia.setTextColor(Color.parseColor(select_line_color));
			page_4_line.setBackgroundColor(Color.parseColor(default_line_color));
			shouhou.setTextColor(Color.parseColor(default_page_color));
		}else if(id==4){
			page_0_line.setBackgroundColor(Color.parseColor(default_line_color));
			quanbu.setTextColor(Color.parseColor(default_page_color));
			page_1_line.setBackgroundColor(Color.parseColor(default_line_color));
			daiqueren.setTextColor(Color.parseColor(default_page_color));
			page_2_line.setBackgroundColor(Color.parseColor(default_line_color));
			daishouhuo.setTextColor(Color.parseColor(default_page_color));
			page_3_line.setBackgroundColor(Color.parseColor(default_line_color));
			daipingjia.setTextColor(Color.parseColor(default_page_color));
			page_4_line.setBackgroundColor(Color.parseColor(select_line_color));
			shouhou.setTextColor(Color.parseColor(select_line_color));
		}
	}
	
	/**
	 * Group maps carry createTime, state, tcid, tid and, for reports, reportid; child maps carry
	 * gname, price, gid, imageUrl, logisticsCompany, logisticsNumber and state.
	 */
	public class ExpandAdapter extends BaseExpandableListAdapter {

		LayoutInflater inflater;
		private List<Map<String, String>> group;
		private List<List<Map<String, String>>> mData;

		public ExpandAdapter(Context context, List<Map<String, String>> group,
				List<List<Map<String, String>>> mData) {
			inflater = LayoutInflater.from(context);
			this.group = group;
			this.mData = mData;
		}

		public Object getChild(int groupPosition, int childPosition) {
			// Returns null for a row built without goodsInfo, which getChildView and both button
			// listeners treat as missing goods.
			return mData.get(groupPosition).get(childPosition).get("gname");
		}

		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions; hasStableIds returns true with them.
			return childPosition;
		}

		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			ChildViewHolder holder;
			// A fresh row is inflated on every call and convertView is ignored, so no visibility
			// or listener settings carry over between rows.
			convertView = inflater.inflate(R.layout.shi_yong_item_child, null);
			holder = new ChildViewHolder();

			holder.name_tv = (TextView) convertView.findViewById(R.id.gname);
			// A null goods name falls back to a fixed Chinese notice.
			holder.name_tv.setText(getChild(groupPosition, childPosition) == null ? "商品不存在或已下架"
					: getChild(groupPosition, childPosition).toString());
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.btn_red = (Button) convertView.findViewById(R.id.btn_red);
			holder.btn_white = (Button) convertView
					.findViewById(R.id.btn_white);
			holder.text = (TextView) convertView.findViewById(R.id.text);

			// Vstate is the group's state and Mstate the row's; both builders put "state" into
			// every row map before adding it, so the toString call finds a value.
			final String Vstate = group.get(groupPosition).get("state");
			final String Mstate = mData.get(groupPosition).get(childPosition).get("state").toString();
			// Report mode: group state 1 and 3 show text only, and state 2 adds the white button
			// for modifying the report; the red button is hidden in every report case.
			if (isBaoGao) {
				if (Vstate.equals("1")) {
					holder.text.setVisibility(View.VISIBLE);
					holder.text.setText(R.string.shiyongbaogaoactivity_wait_pl);
					holder.btn_white.setVisibility(View.GONE);
					holder.btn_red.setVisibility(View.GONE);
				} else if (Vstate.equals("2")) {
					holder.text.setVisibility(View.VISIBLE);
					holder.text.setText(R.string.shiyongbaogaoactivity_not_pass);
					holder.btn_white.setVisibility(View.VISIBLE);
					holder.btn_red.setVisibility(View.GONE);
					holder.btn_white.setText(R.string.shiyongbaogaoactivity_alter_report);
				} else if (Vstate.equals("3")) {
					holder.text.setVisibility(View.VISIBLE);
					holder.text.setText(R.string.shiyongbaogaoactivity_try_close);
					holder.btn_white.setVisibility(View.GONE);
					holder.btn_red.setVisibility(View.GONE);
				}
			} else {
				// Order mode: group states 0 and 1 show text only; in group state 2 the row state
				// chooses between text (1), both buttons for verifying goods and checking
				// logistics (2), or the red button for writing a report (3). Any other combination
				// keeps the layout's defaults.
				if (Vstate.equals("0")) {
					holder.text.setVisibility(View.VISIBLE);
					holder.text.setText(R.string.shiyongbaogaoactivity_wait_get_out);
					holder.btn_white.setVisibility(View.GONE);
					holder.btn_red.setVisibility(View.GONE);
				} else if (Vstate.equals("1")) {
					holder.text.setVisibility(View.VISIBLE);
					holder.text.setText(R.string.shiyongbaogaoactivity_next);
					holder.btn_white.setVisibility(View.GONE);
					holder.btn_red.setVisibility(View.GONE);
				} else if (Vstate.equals("2")) {
					if (Mstate.equals("1")) {
						holder.text.setVisibility(View.VISIBLE);
						holder.text.setText(R.string.shiyongbaogaoactivity_wait_deliver);
						holder.btn_white.setVisibility(View.GONE);
						holder.btn_red.setVisibility(View.GONE);
					} else if (Mstate.equals("2")) {
						holder.text.setVisibility(View.GONE);
						holder.btn_white.setVisibility(View.VISIBLE);
						holder.btn_red.setVisibility(View.VISIBLE);
						holder.btn_red
								.setText(R.string.shangpinactivity_verify_goods);
						holder.btn_white.setText(R.string.shangpinactivity_check_logistics);
					} else if (Mstate.equals("3")) { // 待提交报告
						holder.text.setVisibility(View.GONE);
						holder.btn_white.setVisibility(View.GONE);
						holder.btn_red.setVisibility(View.VISIBLE);
						holder.btn_red
								.setText(R.string.shiyongbaogaoactivity_write_report);
					}
				}
			}

			// A missing imageUrl gives imageLoader an empty address.
			String image = mData.get(groupPosition).get(childPosition).get("imageUrl") == null ? "" : mData.get(groupPosition).get(childPosition).get("imageUrl").toString();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			imageLoader.displayImage(image, holder.image, options);
			// tcid and tid come from the group and default to empty; in report mode they are only
			// set when the report has a tryActiveSorder.
			final String trycid = group.get(groupPosition).get("tcid") == null ? "" : group.get(groupPosition).get("tcid").toString();
			final String tryid = group.get(groupPosition).get("tid") == null ? "" : group.get(groupPosition).get("tid").toString();
			// Acts only in group state 2: row state 2 confirms the goods through
			// GetSureGoods_Thread (reply as what 4), and row state 3 opens report submission with
			// isModify false.
			holder.btn_red.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if (Vstate.equals("2")) {
						if (Mstate.equals("2")) { // 确认商品
							if (getChild(groupPosition, childPosition) == null) {
								return;
							}
							loading_Dialog = new Loading_Dialog(ShiYongDingdanActivity.this);
							loading_Dialog.Loading_ZhuanDong();
							new Thread(new GetSureGoods_Thread(trycid))
									.start();
						}else if (Mstate.equals("3")) { // 提交报告
							Intent intent = new Intent(ShiYongDingdanActivity.this,ShiyongBaogaoTijiaoActivity.class);
							intent.putExtra("trycid", trycid);
							intent.putExtra("tryid", tryid);
							intent.putExtra("isModify", false);
							startActivity(intent);
						}
					}
				}
			});
			// In report mode it opens report submission with isModify true and the group's
			// reportid; in order mode it shows the logistics company and tracking number in a
			// dialog.
			holder.btn_white.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if (getChild(groupPosition, childPosition) == null) {
						return;
					}
					if (isBaoGao){
						Intent intent = new Intent(ShiYongDingdanActivity.this,ShiyongBaogaoTijiaoActivity.class);
						intent.putExtra("isModify", true);
						intent.putExtra("trycid", trycid);
						intent.putExtra("tryid", tryid);
						intent.putExtra("reportid", group.get(groupPosition).get("reportid").toString());
						startActivity(intent);
					}else{
						String textContent = Tools
								.getString(R.string.shangpinactivity_logistics_company)
								+ ":" + mData.get(groupPosition)
										.get(childPosition)
										.get("logisticsCompany") + "\n"
								+ Tools.getString(R.string.shangpinactivity_ems_number) + ":"
								+ mData.get(groupPosition).get(childPosition)
										.get("logisticsNumber");
						dialogUtil = new DialogUtil.Builder(
								ShiYongDingdanActivity.this)
								.setTitleText(
										Tools.getString(R.string.gouwucheactivity_warns))
								.setText(textContent)
								.setPositiveButton(
										Tools.getString(R.string.shangpinactivity_refer_plan),
										new OnClickListener() {
											// The dialog's confirm button opens a public courier
											// lookup page in PublicWebViewActivity with CookieType
											// 0.
											public void onClick(View v) {
												dialogUtil.dismiss();
												Intent intent = new Intent(
														ShiYongDingdanActivity.this,
														PublicWebViewActivity.class);
												intent.putExtra("CookieType",
														0);
												intent.putExtra("WEB_VIEW_URL",
														"http://m.kuaidi100.com/");
												startActivity(intent);
											}
										}).create();
						dialogUtil.show();
					}
				}
			});
			return convertView;
		}

		public int getChildrenCount(int groupPosition) {
			return mData.get(groupPosition).size();
		}

		public Object getGroup(int groupPosition) {
			return group.get(groupPosition).get("createTime");
		}

		public int getGroupCount() {
			return group.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			convertView = inflater.inflate(R.layout.shi_yong_item_group, null);
			TextView orderTime = (TextView) convertView.findViewById(R.id.time);
			// Both builders always set createTime on the group map, so this toString finds a
			// value.
			orderTime.setText(getGroup(groupPosition).toString());
			return convertView;
		}

		public boolean hasStableIds() {
			return true;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		public class ChildViewHolder {
			public TextView name_tv;
			public ImageView image;
			public TextView count;
			public Button btn_red;
			public Button btn_white;
			public TextView text;
		}
	}
	
	/**
	 * 更新试用订单
	 */
	public void updata() {
		// Chooses the loader by isBaoGao, so a refresh stays on the report list if that was the
		// last one loaded successfully.
		loading_Dialog = new Loading_Dialog(ShiYongDingdanActivity.this);
		loading_Dialog.Loading_ZhuanDong();
		if (isBaoGao) {
			new Thread(new GetMyOrder_Thread()).start();
		}else{
			new Thread(new GetData_Thread()).start();
		}
	}

    @Override
	protected void onResume() {
		super.onResume();
		// Runs on the first show and every time the user comes back, for example from report
		// submission or login, so the list reflects changes made elsewhere.
		updata();
	}

	class GetData_Thread implements Runnable{

		public void run() {
			// Blocking network call on this worker thread; the reply is sent to the main thread
			// only through the handler.
			String result = URLUtil.getInstance().UserServer(
					urlStr + Tools.getPoststring(ShiYongDingdanActivity.this), 1, true);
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

    class GetMyOrder_Thread implements Runnable {

		public void run() {
			// Ignores urlStr: the report list has an address of its own.
			String result = URLUtil.getInstance().UserServer("https://www.shop.example/adrshop/v2/myTryReports?"
					+ Tools.getPoststring(ShiYongDingdanActivity.this), 1, true);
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

	class GetSureGoods_Thread implements Runnable {
		public String trycid;

		public GetSureGoods_Thread(String trycid) {
			this.trycid = trycid;
		}

		public void run() {
			// trycid goes into the query before the Tools.getPoststring parameters; the reply
			// arrives as what 4 and is read for its status.
			String result = URLUtil
					.getInstance()
					.UserServer(
							"https://www.shop.example/adrshop/v2/sureTryGoods?trycid=" + trycid
									+ Tools.getPoststring(ShiYongDingdanActivity.this),
							1, true);
			if (StringUtil.isNull(result)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = result;
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}
	}
	
	private void buildAdapter(String obj) {
		// LinkedHashMap keeps groups in the order the server listed them.
		Map<Map<String, String>, List<Map<String, String>>> map = new LinkedHashMap<Map<String, String>, List<Map<String, String>>>();
		// An exception stops parsing at that point; groups already put into the map are still
		// shown, so if the third order fails, the first two appear and the rest are dropped.
		try {
			JSONArray jsonarr = new JSONArray(obj);
			if (jsonarr.length() > 0) {
				List<Map<String, String>> mlist;
				Map<String, String> map1 = null;
				Map<String, String> map2;
				JSONArray jsonarr1;
				for (int i = 0; i < jsonarr.length(); i++) {
					mlist = new ArrayList<Map<String, String>>();
					map1 = new HashMap<String, String>();
					// Parsing and then re-formatting with the same pattern drops anything after
					// the minutes; text that does not fit yyyy-MM-dd HH:mm throws ParseException,
					// caught below.
					SimpleDateFormat formatter1 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
					String str = formatter1.format(formatter1
						.parse(jsonarr.getJSONObject(i).getString(
						"createTime")));
					map1.put("createTime", str);
					map1.put("tcid", jsonarr.getJSONObject(i).getString("tcid"));
					map1.put("tid", jsonarr.getJSONObject(i).getString("tid"));
					map1.put("state", jsonarr.getJSONObject(i).getString("state"));
					String tryActiveSorders=jsonarr.getJSONObject(i).getString("tryActiveSorders");
				
					// An order whose row array is the literal "[]" becomes a group with no rows.
					if(!"[]".equals(tryActiveSorders))
					{
						jsonarr1 = new JSONArray(tryActiveSorders);
						for (int j = 0; j < jsonarr1.length(); j++) {
							map2 = new HashMap<String, String>();
							JSONObject jo = jsonarr1.getJSONObject(j);
							// Without goodsInfo the row has no gname or gid, so it shows the
							// fallback name and child clicks return early.
							if (!StringUtil.isNull(jo.getString("goodsInfo"))) {
								MyLog.i("H", "The velus of goodsInfo at string is not null" + jo.getString("goodsInfo"));
								JSONObject jo1 = jo.getJSONObject("goodsInfo");
								map2.put("gname",jo1.getString("gname"));
								map2.put("price", jo1.getString("price"));
								map2.put("gid", jo1.getString("id"));
								map2.put("imageUrl", jo1.getString("imageUrl"));
							}

							// Logistics fields and state are read for every row; if any is
							// missing, getString throws and parsing stops.
							map2.put("logisticsCompany", jo
							.getString("logisticsCompany"));
							map2.put("logisticsNumber", jo
							.getString("logisticsNumber"));
							map2.put("state", jo.getString("state"));
							if (map.containsKey(map1)) {
								map.get(map1).add(map2);
							} else {
								mlist.add(map2);
							}
						}
					}
					map.put(map1, mlist);
				}
			}
		} catch (Exception e) {
			MyLog.e("H", "buildAdapter解析异常："+e);
		}

		// Copies each key and its row list into the shared lists in the same order, keeping group
		// and child indices aligned.
		for (Map<String, String> key : map.keySet()) {
			List<Map<String, String>> mlist = map.get(key);
			groupData.add(key);
			childData.add(mlist);
		}
		// Re-attaching the adapter after each rebuild and then expanding every group keeps all
		// rows visible, since group clicks are blocked.
		expandablelistview.setAdapter(adapter);
		for (int i = 0; i < groupData.size(); i++) {
			expandablelistview.expandGroup(i);
		}

	}
	
	/**
	 * 体验订单-我的报告订单
	 */
	@SuppressWarnings("unchecked")
	private void buildAdapterReport(String obj) {
		// Reports use other field names ("creattime", "id" stored as reportid, "status" stored as
		// state), and each carries one tryActiveSorder object rather than an array, so every group
		// has at most one row.
		Map<Map<String, String>, List<Map<String, String>>> map = new LinkedHashMap<Map<String, String>, List<Map<String, String>>>();
		try {
			JSONArray jsonarr = new JSONArray(obj);
			if (jsonarr.length() > 0) {
				List<Map<String, String>> mlist;
				Map<String, String> map1 = null;
				Map<String, String> map2;
				for (int i = 0; i < jsonarr.length(); i++) {
					mlist = new ArrayList<Map<String, String>>();
					map1 = new HashMap<String, String>();
					SimpleDateFormat formatter1 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					String str = formatter1.format(formatter1
							.parse(jsonarr.getJSONObject(i).getString("creattime")));
					map1.put("createTime", str);
					map1.put("reportid", jsonarr.getJSONObject(i).getString("id"));
					map1.put("state", jsonarr.getJSONObject(i).getString("status"));
					
					String tryActiveSorders=jsonarr.getJSONObject(i).getString("tryActiveSorder");
					if(!"[]".equals(tryActiveSorders))
					{
						map2 =new HashMap<String, String>();
						JSONObject jo=new JSONObject(tryActiveSorders);
						// tcid and tid are stored on the group so the white button can pass them
						// when modifying the report.
						map1.put("tcid", jo.getString("tcid"));
						map1.put("tid", jo.getString("tid"));
						if (!StringUtil.isNull(jo.getString("goodsInfo"))) {
							MyLog.i("H", "The velus of goodsInfo at string is not null" + jo.getString("goodsInfo"));
							JSONObject jo1 = jo.getJSONObject("goodsInfo");
							map2.put("gname",jo1.getString("gname"));
							map2.put("price", jo1.getString("price"));
							map2.put("gid", jo1.getString("id"));
							map2.put("imageUrl", jo1.getString("imageUrl"));
						}

						map2.put("logisticsCompany", jo
						.getString("logisticsCompany"));
						map2.put("logisticsNumber", jo
						.getString("logisticsNumber"));
						map2.put("state", jo.getString("state"));
						if (map.containsKey(map1)) {
							map.get(map1).add(map2);
						} else {
							mlist.add(map2);
						}
					}
					// A report whose tryActiveSorder is the literal "[]" gets an empty row list
					// and tcid/tid stay unset.
					map.put(map1, mlist);
				
				}
			}
		} catch (Exception e) {
			MyLog.e("H", "buildAdapterReport解析异常："+e);
		}

		// Same copy into the shared lists and full expansion as buildAdapter, so the two builders
		// leave the adapter in the same shape.
		for (Map<String, String> key : map.keySet()) {
			List<Map<String, String>> mlist = map.get(key);
			groupData.add(key);
			childData.add(mlist);
		}
		expandablelistview.setAdapter(adapter);
		for (int i = 0; i < groupData.size(); i++) {
			expandablelistview.expandGroup(i);
		}

	}

}
