/*
 * Shows the result of an order query as an expandable list in which each group is an order and
 * each child is one goods line of that order. The query URL comes in the "url" intent extra. Every
 * onResume clears both lists and fetches that URL again on a worker thread. The worker posts the
 * raw reply to the main-thread handler, which parses it through buildAdapter into groupData and
 * childData. The adapter holds references to those same two lists, so they must change only on the
 * main thread and stay index-aligned. Further runnables call order actions on the shop server and
 * report back through the same handler under their own message codes, where a successful reply
 * leads to a reload.
 */
package com.welraria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.alipay.Pay;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.WxPay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one order query, with a pay control on each order header and a logistics or review
 * button on each goods row.
 */
public class ShangpinDingdanSearchActivity extends BaseActivity{
	private TextView item_title;
	private ImageView item_left;
	public LinearLayout null_data_layout;
	private SharedPreferences sp;
	private ExpandableListView expandablelistview;
	/**
	 * A new instance is created on every updata call; the handler closes whichever instance is
	 * current when any message arrives.
	 */
	private Loading_Dialog loading_Dialog = null;
	private ExpandAdapter adapter;
	/**
	 * Parallel to groupData: childData.get(i) holds the goods maps of order groupData.get(i), each
	 * with id, gname, price, num, number, solderId, imageUrl and states as strings.
	 */
	private List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
	/**
	 * One map per order with createTime, orderId, id, paytype, amount, state and isConfirm,
	 * appended in the order the server returned them.
	 */
	private List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
	/**
	 * Group positions whose logistics button was tapped; entries are only ever added.
	 */
	private List<Integer> chaxunjilu = new ArrayList<Integer>();
	private DialogUtil dialogUtil;
	
	/**
	 * GetData_Thread appends the request parameters from Tools.getPoststring to this URL.
	 */
	private String urlStr = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shang_pin_ding_dan_search_list);
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// initViews must run before initListeners, because the listeners are attached to the views
		// it looks up. The first fetch is not started here but by onResume, which follows
		// onCreate.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}
	
	private void initTools() {
		// The adapter wraps the live groupData and childData fields, so later clear and add calls
		// on those lists are exactly what it displays.
		adapter = new ExpandAdapter(ShangpinDingdanSearchActivity.this,groupData,childData);
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
	}
	
	private void initData() {
		urlStr = getIntent().getStringExtra("url");
	}
	
	private void initViews() {
		item_title = (TextView) findViewById(R.id.item_title);
		item_left = (ImageView) findViewById(R.id.item_back);
		item_title.setText(R.string.shangpinactivity_indent_refer);
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		
		expandablelistview = (ExpandableListView) findViewById(R.id.expandablelistview);
		// The default expand arrow is removed; buildAdapter expands the groups in code instead.
		expandablelistview.setGroupIndicator(null);
	}
	
	private void initListeners() {
		item_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		
		// Groups stay expanded; swallow group clicks
		expandablelistview.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener(){
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;}});
		
		expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				Intent intent = new Intent(ShangpinDingdanSearchActivity.this,
						ShangpinXiangqingActivitytwo.class);
				// Passes the goods line's own id, not the order id, as GoodsID; the positions
				// index the same lists the adapter draws from.
				intent.putExtra("GoodsID", childData.get(groupPosition).get(childPosition).get("id").toString());
				startActivity(intent);
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Resets the screen and starts a reload. Both lists are cleared and the adapter notified
	 * before the worker starts, so stale orders vanish at once and buildAdapter later appends into
	 * empty lists instead of duplicating rows. Must be called on the main thread, since it touches
	 * the adapter and creates a dialog.
	 */
	public void updata(){
		childData.clear();
		groupData.clear();
		adapter.notifyDataSetChanged();
		// The handler's first step closes this spinner when any reply arrives, whether it
		// succeeded or failed.
		loading_Dialog = new Loading_Dialog(ShangpinDingdanSearchActivity.this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetData_Thread()).start();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here also refreshes the list after returning from the payment, logistics,
		// review or login screens.
		updata();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	/**
	 * Turns the appOrderlist array text into groups and children and appends them to groupData and
	 * childData. A LinkedHashMap keyed by each order map keeps the server's order. Because HashMap
	 * keys compare by content, two orders with identical fields share one key. The first malformed
	 * entry stops parsing: the exception is logged, every order completed before it is still
	 * shown, and the failing order is dropped.
	 */
	private void buildAdapter(String result){
		Map<Map<String, String>, List<Map<String, String>>> examList = new LinkedHashMap<Map<String, String>, List<Map<String, String>>>();		
		try{
			JSONArray ar = new JSONArray(result);
			if(ar.length() > 0){
				for(int i=0;i<ar.length();i++){
					List<Map<String, String>> allDate = new ArrayList<Map<String,String>>();
					Map<String, String> Mymap = new HashMap<String, String>();
					// The same pattern is used to parse and to format, so createTime is cut to
					// minutes. parse reads only the leading text that fits the pattern, so a value
					// ending in a seconds part comes back without it. A start that does not match
					// throws ParseException, which ends up in the catch below.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date date = sdf.parse((ar.getJSONObject(i).getString("createTime")));
					String dd = sdf.format(date);
					Mymap.put("createTime", dd.toString());
					Mymap.put("orderId", ar.getJSONObject(i).getString("orderId").toString());
					Mymap.put("id", ar.getJSONObject(i).getString("id").toString());
					Mymap.put("paytype", ar.getJSONObject(i).getString("paytype").toString());
					Mymap.put("amount", ar.getJSONObject(i).getString("amount").toString());
					Mymap.put("state", ar.getJSONObject(i).getString("state").toString());
					Mymap.put("isConfirm", ar.getJSONObject(i).getString("isConfirm").toString());
					String two = ar.getJSONObject(i).getString("goodSorderBean").toString();
					// A goods array of "[]" skips the inner loop, so the order still appears as a
					// group with an empty child list.
					if(!("[]".equals(two))){
						JSONArray ar2 = new JSONArray(ar.getJSONObject(i).getString("goodSorderBean").toString());
						for(int j=0;j<ar2.length();j++){
							Map<String, String> map = new HashMap<String, String>();
							JSONObject js2 = ar2.getJSONObject(j);
							map.put("id", js2.getString("id").toString());
							map.put("gname", js2.getString("gname").toString());
							map.put("price", js2.getString("price").toString());
							map.put("num", js2.getString("num").toString());
							map.put("number", js2.getString("number").toString());
							map.put("solderId", js2.getString("solderId").toString());
							map.put("imageUrl", js2.getString("imageUrl").toString());
							map.put("states", js2.getString("states").toString());
							// Goods go into the list already stored for an equal order map;
							// otherwise they collect in allDate, which is stored under this order
							// after the loop.
							if(examList.containsKey(Mymap)){
								List<Map<String, String>> dueList = examList.get(Mymap);
								dueList.add(map);
							}else{
								allDate.add(map);
							}
						}
					}
					examList.put(Mymap, allDate);
				}
			}
			
		}catch(Exception e){
			MyLog.e("H","解析异常："+e);
		}
		// Copies entries in insertion order, so groupData and childData grow together and index i
		// in one matches index i in the other.
		for(Map<String, String> groupMap : examList.keySet()){
			List<Map<String, String>> childList = examList.get(groupMap);
			groupData.add(groupMap);
			childData.add(childList);
		}
		// With zero groups no adapter is attached here; after the first load the adapter stays
		// attached and simply shows the cleared lists.
		if(groupData.size()>0 && childData.size()>0){
			expandablelistview.setAdapter(adapter);
		}
		// Every group is expanded because group clicks are consumed and the indicator is hidden,
		// so a collapsed group could never be opened.
		for (int i = 0; i <groupData.size(); i++) {
			expandablelistview.expandGroup(i);
		}
	}
	
	
	private void startRun(){}
	
	
	/**
	 * Draws order headers from the group list and goods rows from the child lists, reading the
	 * maps directly by key on each call.
	 */
	public class ExpandAdapter extends BaseExpandableListAdapter{
		private List<List<Map<String, String>>> mData;
		private List<Map<String, String>> group;
		LayoutInflater inflater;
 
		public ExpandAdapter(Context context,List<Map<String, String>> group,List<List<Map<String, String>>> mData){
			this.inflater = LayoutInflater.from(context);
			this.group = group;
			this.mData = mData;
		}
		
		/**
		 * Holder for one child row's views; a new one is built on every call and never stored as a
		 * tag, so it only groups local references.
		 */
		public class ChildViewHolder {
			public TextView name_tv,price,number,orderId,text,huodong_flag;
			public ImageView image;
			public Button btn_ok;
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// The goods name, printed by getChildView as the row title.
			return mData.get(groupPosition).get(childPosition).get("gname");
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
 
		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHolder childViewHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.item_child, null);
			childViewHolder.name_tv = (TextView) convertView.findViewById(R.id.gname);
			childViewHolder.name_tv.setText(getChild(groupPosition, childPosition).toString());
			
			childViewHolder.price = (TextView) convertView.findViewById(R.id.price);
			childViewHolder.number = (TextView) convertView.findViewById(R.id.number);
			
			final String number = mData.get(groupPosition).get(childPosition).get("number").toString();
			childViewHolder.number.setText("/"+number);
			
			childViewHolder.orderId = (TextView) convertView.findViewById(R.id.orderId);
			final String num = mData.get(groupPosition).get(childPosition).get("num").toString();
			childViewHolder.orderId.setText(Tools.getString(R.string.shangpinactivity_number)+num);
			
			
			childViewHolder.btn_ok = (Button) convertView.findViewById(R.id.btn_ok);
			childViewHolder.text = (TextView) convertView.findViewById(R.id.text);
			childViewHolder.huodong_flag = (TextView) convertView.findViewById(R.id.huodong_flag);
			
			// activeId is read from the order map. When StringUtil.isNull flags it, the order
			// counts as 0; otherwise Integer.parseInt must succeed. Above zero the row shows the
			// free label and the activity flag; otherwise it shows the price formatted by
			// Tools.FormatPrice with the 0.00 pattern.
			int ac = !StringUtil.isNull(group.get(groupPosition).get("activeId")) ? Integer.parseInt(group.get(groupPosition).get("activeId")) : 0;
			String price = mData.get(groupPosition).get(childPosition).get("price").toString();
			if(ac > 0){
				childViewHolder.price.setText("免费");
				childViewHolder.huodong_flag.setVisibility(View.VISIBLE);
			}else{
				childViewHolder.price.setText("￥"+Tools.FormatPrice("0.00", price));
				childViewHolder.huodong_flag.setVisibility(View.GONE);
			}
			
			final String isConfirm = group.get(groupPosition).get("isConfirm").toString();
			final String states = mData.get(groupPosition).get(childPosition).get("states").toString();
			final String solderId = mData.get(groupPosition).get(childPosition).get("solderId");
			
			// The button is shown by either check. When both hold, the review label replaces the
			// logistics label, yet a tap still performs both actions below.
			if(isConfirm.equals("5")){
				childViewHolder.btn_ok.setVisibility(View.VISIBLE);
				childViewHolder.btn_ok.setText("查看物流");
			}
			
			if(states.equals("2")){
				childViewHolder.btn_ok.setVisibility(View.VISIBLE);
				childViewHolder.btn_ok.setText("去评价");
			}
			
			final String imageUrl = mData.get(groupPosition).get(childPosition).get("imageUrl").toString();
			childViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			imageLoader.displayImage(imageUrl, childViewHolder.image, options);
			
			
			// The order's id field, not orderId, is sent as sorderId to the review screen together
			// with the goods id, while logistics gets the goods line's solderId.
			final String OrderId = group.get(groupPosition).get("id").toString();
			final String Id = mData.get(groupPosition).get(childPosition).get("id").toString();
			
			
			childViewHolder.btn_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(isConfirm.equals("5")){
						Intent intent = new Intent(ShangpinDingdanSearchActivity.this,CheckLogisticsActivity.class);
						intent.putExtra("sorderId", solderId);
						startActivity(intent);
						// The recorded position and the hidden button last only until this row is
						// redrawn, since getChildView makes the button visible again whenever
						// isConfirm is 5.
						chaxunjilu.add(groupPosition);
						v.setVisibility(View.GONE);
					}
					
					if(states.equals("2")){
						Intent intent = new Intent(ShangpinDingdanSearchActivity.this,ShangpinPingjiaActivity.class);
						intent.putExtra("sorderId", OrderId);
						intent.putExtra("Id", Id);
						startActivity(intent);
					}
				}
			});	
			
			
			return convertView;
		}
 
		@Override
		public int getChildrenCount(int groupPosition) {
			// Relies on childData having an entry for every group position; a shorter list throws
			// IndexOutOfBoundsException here.
			return mData.get(groupPosition).size();
		}
 
		@Override
		public Object getGroup(int groupPosition) {
			// The formatted createTime string shown in the header.
			return group.get(groupPosition).get("createTime");
		}
 
		@Override
		public int getGroupCount() {
			return group.size();
		}
 
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
 
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			
			convertView = inflater.inflate(R.layout.item_group, null);
			TextView time = (TextView) convertView.findViewById(R.id.time);
			time.setText(getGroup(groupPosition).toString());
			
			final String id = group.get(groupPosition).get("orderId");
			TextView idtv = (TextView) convertView.findViewById(R.id.id);
			idtv.setText(Tools.getString(R.string.shangpinactivity_indent_number)+"："+id);
			
			TextView amount = (TextView) convertView.findViewById(R.id.amount);
			amount.setText("订单金额:"+group.get(groupPosition).get("amount"));
			final String isConfirm = group.get(groupPosition).get("isConfirm").toString();
			final String paytype = group.get(groupPosition).get("paytype").toString();
			final String stateStr = group.get(groupPosition).get("state");
			final TextView payed = (TextView) convertView.findViewById(R.id.payed);
			Button pay = (Button) convertView.findViewById(R.id.pay);
			pay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// paytype 2 pays through Pay and 3 through WxPay. Before either, the order id,
					// amount, pay type and order type are written to Constants static fields, so
					// those values outlive this screen. With any other paytype the tap does
					// nothing.
					if(paytype.equals("2")){
						Constants.ORDERID = group.get(groupPosition).get("orderId");
						Constants.ORDERPRICE = group.get(groupPosition).get("amount");
						Constants.ORDERPAYTYPE = "2";
						Constants.ORDERTYPE = "1";
						new Pay(ShangpinDingdanSearchActivity.this, group.get(groupPosition).get("orderId"),
								Tools.getString(R.string.baseactivity_a_welraria),
								Tools.getString(R.string.shangpinactivity_indent_list), group.get(groupPosition).get("amount"), "");
					}else if(paytype.equals("3")){
						Constants.ORDERID = group.get(groupPosition).get("orderId");
						Constants.ORDERPRICE = group.get(groupPosition).get("amount");
						Constants.ORDERPAYTYPE = "3";
						Constants.ORDERTYPE = "1";
						new WxPay(ShangpinDingdanSearchActivity.this, group.get(groupPosition).get("orderId"),
								Tools.getString(R.string.baseactivity_a_welraria),
								Tools.getString(R.string.allactivity_welraria_xiadan), group.get(groupPosition).get("amount"), "");
					}
				}
			});
			// Both views are reset first because only one path shows anything: isConfirm 0 with
			// paytype 2 or 3 shows pay when state is 0 and the paid label otherwise. For example,
			// isConfirm 0, paytype 3 and state 1 shows the paid label; isConfirm 1 shows neither.
			pay.setVisibility(View.GONE);
			payed.setVisibility(View.GONE);
			if(isConfirm.equals("0")){
				if(!paytype.equals("1")){
					if(paytype.equals("2")||paytype.equals("3")){
						if(stateStr.equals("0")){
							pay.setVisibility(View.VISIBLE);	
						}else{
							payed.setVisibility(View.VISIBLE);
						}
					}
				}
			}	
			return convertView;
		}
 
		@Override
		public boolean hasStableIds() {
			return true;
		}
 
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
	
	
	
	
	
	
	/**
	 *
	 *确定收货
	 * */
		
	class GetSureGoods_Thread implements Runnable {
		public String orderId;
		public String sorderId;
		public GetSureGoods_Thread(String orderId,String sorderId) {
			this.orderId = orderId;
			this.sorderId = sorderId;
		}
		/**
		 * Calls the shop's sureGoods endpoint with the goods-line and order ids. A reply that
		 * StringUtil.isNull flags is reported as code 0; any other reply is reported as code 4.
		 */
		public void run() {
			String url = "https://www.shop.example/appshop/sureGoods?sorderId="+sorderId+"&orderId="+orderId+Tools.getPoststring(ShangpinDingdanSearchActivity.this);
			String results =  URLUtil.getInstance().UserServer(url, 1, true);
			if (StringUtil.isNull(results)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = results;
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}

	}	
		
		
		/**
		 *
		 *
		 *关闭订单
		 * */
	class GetCloseOrder_Thread implements Runnable {
		public String orderId;
		public GetCloseOrder_Thread(String orderId) {
			this.orderId = orderId;
		}
		/**
		 * Calls closeOrder for one order; an empty reply becomes code 0, any other reply code 2.
		 */
		public void run() {
			String url = "https://www.shop.example/appshop/closeOrder?orderId="+orderId+Tools.getPoststring(ShangpinDingdanSearchActivity.this);
			String results =  URLUtil.getInstance().UserServer(url, 1, true);
			
			
			if (StringUtil.isNull(results)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = results;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}

	}	
		
	/**
	 *
	 *关闭售后id
	 * */
	class GetCloseSoders_Thread implements Runnable {
		public String orderId;
		public GetCloseSoders_Thread(String orderId) {
			this.orderId = orderId;
		}
		/**
		 * The value held in orderId is sent as the sorderId parameter of closeSoders; replies map
		 * to code 0 or 5.
		 */
		public void run() {
			String url = "https://www.shop.example/appshop/closeSoders?sorderId="+orderId+Tools.getPoststring(ShangpinDingdanSearchActivity.this);
			
			
			String results =  URLUtil.getInstance().UserServer(url, 1, true);
			if (StringUtil.isNull(results)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = results;
				msg.what = 5;
				handler.sendMessage(msg);
			}
		}

	}
	/**
	 *
	 *获取数据
	 * */
		
	class GetData_Thread implements Runnable {
		public GetData_Thread() {
		}
		/**
		 * Runs off the main thread because URLUtil performs the network call. It only posts the
		 * reply text as code 1 and never touches the lists itself.
		 */
		public void run() {
			String url = urlStr + Tools.getPoststring(ShangpinDingdanSearchActivity.this);
			
			
			String results =  URLUtil.getInstance().UserServer(url, 1, true);
			
			
			if (StringUtil.isNull(results)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = results;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}

	}	
		
	/**
	 *
	 *关闭退款
	 * */
		
	class GetCloseRefund_Thread implements Runnable {
		public String id;
		public GetCloseRefund_Thread(String id) {
			this.id = id;
		}
		/**
		 * Calls closeRefund with the id as sorderId; replies map to code 0 or 6.
		 */
		public void run() {
			String url = "https://www.shop.example/appshop/closeRefund?sorderId="+id+Tools.getPoststring(ShangpinDingdanSearchActivity.this);
			
			
			String results =  URLUtil.getInstance().UserServer(url, 1, true);
			if (StringUtil.isNull(results)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = results;
				msg.what = 6;
				handler.sendMessage(msg);
			}
		}

	}	
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
	 * every reply is processed on the main thread. The codes are 0 for an empty reply, 1 for order
	 * data, 2 for close order, 4 for confirm receipt, and 5 and 6 for the other close calls.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closing the spinner before the switch means every outcome dismisses it, including
			// failures and parse errors.
			if(loading_Dialog != null){
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				try {
					JSONObject js = new JSONObject(msg.obj.toString());
					String str = js.getString("appOrderlist");
					// An empty list shows the placeholder and a toast with the server's status
					// text. If appOrderlist is missing, getString throws JSONException, which is
					// only printed, leaving the list empty and the spinner closed.
					if(str.equals("[]")||StringUtil.isNull(str)){
						null_data_layout.setVisibility(View.VISIBLE);
						ToastMsg(js.get("status").toString());
					}else{
						null_data_layout.setVisibility(View.GONE);
						// The array is passed on as text and parsed again as a JSONArray in
						// buildAdapter.
						buildAdapter(js.get("appOrderlist").toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					JSONObject js = new JSONObject(msg.obj.toString());
					// flag 1 means success and reloads the whole list. Otherwise the status text
					// is shown in a dialog, and when it equals the re-login message, OK also opens
					// the login screen.
					if("1".equals(js.get("flag").toString())){
						updata();
					}else{
						if(js.get("status").toString().equals("请重新登录")){
							dialogUtil = new DialogUtil.Builder(ShangpinDingdanSearchActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							.setText(js.get("status").toString())
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									startActivity(new Intent(ShangpinDingdanSearchActivity.this,NewLoginActivity.class));
								}}).create();
								dialogUtil.show();
						}else{
							dialogUtil = new DialogUtil.Builder(ShangpinDingdanSearchActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							.setText(js.get("status").toString())
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
								}}).create();
								dialogUtil.show();
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				case 4:
					try {
						JSONObject js = new JSONObject(msg.obj.toString());
						// Only success is handled: a confirmation dialog whose OK reloads the
						// list. Any other flag is ignored without a message.
						if("1".equals(js.get("flag").toString())){
							dialogUtil = new DialogUtil.Builder(ShangpinDingdanSearchActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							.setText(Tools.getString(R.string.shangpinactivity_rcs))
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									updata();
								}}).create();
								dialogUtil.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				break;
				
				
			case 5:
				try {
					JSONObject js = new JSONObject(msg.obj.toString());
					// Same outcome handling as the close-order case: reload on flag 1, otherwise a
					// status dialog with a login route.
					if("1".equals(js.get("flag").toString())){
						updata();
					}else{
						if(js.get("status").toString().equals("请重新登录")){
							dialogUtil = new DialogUtil.Builder(ShangpinDingdanSearchActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							.setText(js.get("status").toString())
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									startActivity(new Intent(ShangpinDingdanSearchActivity.this,NewLoginActivity.class));
									
								}}).create();
								dialogUtil.show();
						}else{
							dialogUtil = new DialogUtil.Builder(ShangpinDingdanSearchActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							.setText(js.get("status").toString())
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
								}}).create();
								dialogUtil.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			break;	
				
				
			case 6:
				try {
					JSONObject js = new JSONObject(msg.obj.toString());
					// Reloads on flag 1; otherwise it shows the same status dialog, with the login
					// route for the re-login message.
					if("1".equals(js.get("flag").toString())){
						updata();
					}else{
						if(js.get("status").toString().equals("请重新登录")){
							dialogUtil = new DialogUtil.Builder(ShangpinDingdanSearchActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							.setText(js.get("status").toString())
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									startActivity(new Intent(ShangpinDingdanSearchActivity.this,NewLoginActivity.class));
									
								}}).create();
								dialogUtil.show();
						}else{
							dialogUtil = new DialogUtil.Builder(ShangpinDingdanSearchActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							.setText(js.get("status").toString())
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
								}}).create();
								dialogUtil.show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			break;	
			}
		}
	};
}
