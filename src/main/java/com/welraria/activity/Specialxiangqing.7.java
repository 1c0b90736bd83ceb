package com.welraria.activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.welraria.ui.OnSelectedListener;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.DialogCallUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.ixrovio.galaxy.util.MyApplication;
import com.ysnows.page.PageContainer;
import java.text.SimpleDateFormat;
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
 * Goods detail screen: a three-page flipper, the add-to-cart flow and the overflow menu.
 */
public class Specialxiangqing extends BaseActivity implements OnSelectedListener{
	
	private LinearLayout top_title;
	private PopupWindow popmenu2;
	private View inflate;
	private LinearLayout collect_lin;
	private ViewFlipper viewFlipper;
	private View page_1_line,page_2_line,page_3_line;
	private PageContainer container;
	
	private ImageViewPagerAdapter adapter;
	private View viewpage1;
	private ShangpinXiangqin1 page1;
	private DialogUtil dialogUtil;
	private DialogCallUtil dialogCall;
	
	private TextView gouwucheCount;
	
	
	private SharedPreferences sp;
	private String goodsID ,goodsName ,goodsNum,goodsImg ,gNum,goodsPrice ,format;
	private Loading_Dialog loading_Dialog = null;
	
	private boolean wantPay=false;
	
	private JSONArray gifts;
	
	//用于判断是否点过  收藏商品
	private boolean yishoucang=false;
	
	private int times=0;
	
	private void initPopMenuWindow() {
		this.popmenu2 = null;
		LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View localView = localLayoutInflater.inflate(com.seldetia.se.R.layout.popview_more_xq, null);
		LinearLayout local_home = (LinearLayout) localView.findViewById(com.seldetia.se.R.id.home_lin);
		LinearLayout local_findme = (LinearLayout) localView.findViewById(com.seldetia.se.R.id.findme_lin);
		LinearLayout local_search = (LinearLayout) localView.findViewById(com.seldetia.se.R.id.seaech_lin);
		LinearLayout local_collect = (LinearLayout) localView.findViewById(com.seldetia.se.R.id.collect_lin);
		LinearLayout local_me = (LinearLayout) localView.findViewById(com.seldetia.se.R.id.me_lin);
		local_home.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
			    Intent intent=new Intent(Specialxiangqing.this, TabPageActivity.class);
	        	// REORDER_TO_FRONT brings an existing TabPageActivity forward instead of stacking
	        	// a new one. setChecked picks the tab: 0 home, 1 findme, 3 me.
	        	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        	intent.putExtra("setChecked", 0);
	            startActivity(intent);
			}
		});
		local_findme.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
			    Intent intent=new Intent(Specialxiangqing.this, TabPageActivity.class);
	        	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        	intent.putExtra("setChecked", 1);
	            startActivity(intent);
		}});
		local_search.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
			    startActivity(new Intent(Specialxiangqing.this, ShangpinSearchListActivity.class));		
			}
		});
		local_collect.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View paramAnonymousView)
			{
				    //判断用户是否已经登录.
					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						startActivity(new Intent(Specialxiangqing.this, ShangpinShoucangActivity.class));
					}else{
						startActivity(new Intent(Specialxiangqing.this, NewLoginActivity.class));
					}
			}
		});
		local_me.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
			    Intent intent=new Intent(Specialxiangqing.this, TabPageActivity.class);
	        	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        	intent.putExtra("setChecked", 3);
	            startActivity(intent);
			}
		});
		
		TextView qq_btn = (TextView) localView.findViewById(com.seldetia.se.R.id.qq_btn);
		TextView call_btn = (TextView) localView.findViewById(com.seldetia.se.R.id.call_btn);
		TextView shoucang_btn = (TextView) localView.findViewById(com.seldetia.se.R.id.shoucang_btn);
		TextView guanzhu_btn = (TextView) localView.findViewById(com.seldetia.se.R.id.guanzhu_btn);
		TextView share_btn = (TextView) localView.findViewById(com.seldetia.se.R.id.share_btn);
		
		qq_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				try {
					/** 
					 * QQ客服
					 */
					String url = Constants.Contacts.get("txykfsign");
					// A non-empty txykfsign opens the web chat with the sign filled in. Otherwise
					// the QQ scheme is used with the contact number. Any exception, such as no app
					// to handle the scheme, only shows a toast, and the menu is dismissed either
					// way.
					if(url!=null&&url.length()>0){
						url = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
						url = url.replace("[sign]",(String)Constants.Contacts.get("txykfsign"));
						Tools.Open2(url, Specialxiangqing.this);
					}else {
						url="mqqwpa://im/chat?chat_type=wpa&uin="+
								Constants.Contacts.get("qq");
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(url)));
					}
				} catch (Exception e) {
					ToastMsg("联系客服失败");
					e.printStackTrace();
				}
				popmenu2.dismiss();
			}
			
		});
		call_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				dialogCall=new DialogCallUtil.Builder(Specialxiangqing.this).create();
				dialogCall.show();
				popmenu2.dismiss();
			}
		});
		shoucang_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				// Once yishoucang is set, the tap is ignored and the menu stays open.
				if (yishoucang) {
					return;
				}
				new Thread(new GetShoucang_Thread()).start();						
				popmenu2.dismiss();
			}
		});
		guanzhu_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				ClipboardManager cmb = (ClipboardManager) MyApplication
						.getInstance().getSystemService(
								Context.CLIPBOARD_SERVICE); // 得到剪贴板管理器
				// The text is copied before the WeChat check, so the clipboard holds it even when
				// WeChat is missing.
				ClipData clipData = ClipData.newPlainText("TAG", "demo_account"); 
				cmb.setPrimaryClip(clipData);
				if (Tools.isAppInstalled(Specialxiangqing.this, "com.tencent.mm")) {
					dialogUtil=new DialogUtil.Builder(Specialxiangqing.this).setTitleText("温馨提示").setText("公众号已复制，是否请进入微信添加？").
							setPositiveButton("进入", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
									intent.setAction(Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_LAUNCHER);
									// NEW_TASK is set because WeChat's launcher activity starts in
									// another app's task.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setComponent(cmp);
									startActivity(intent);
									dialogUtil.dismiss();
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
								}
							}).create();
					dialogUtil.show();
				} else {
					ToastMsg("您尚未安装微信，请安装后再添加！");
				}
				popmenu2.dismiss();
			}
		});
		share_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				
			}
		});
		// The display metrics are filled once and shared through MyApplication. Later popups reuse
		// the first measurement.
		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
		}
		// The menu is a third of the screen width. For example, 1080 px gives 360 px.
		popmenu2 = new PopupWindow(localView, MyApplication.METRIC.widthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.popmenu2.setFocusable(true);
		this.popmenu2.setOutsideTouchable(true);
		// A background is needed for setOutsideTouchable to dismiss the popup on a tap outside it.
		this.popmenu2.setBackgroundDrawable(new BitmapDrawable());
	}
	private void showPopMenuWindow()
	{
		// The menu is built on first use only and reused afterwards.
		if (this.popmenu2 == null) {
			initPopMenuWindow();
		} 
		this.popmenu2.showAsDropDown(this.top_title, MyApplication.METRIC.widthPixels, 0);
		
	}
	
	/**
	 * 页面切换
	 * @param page
	 */
	protected void pageChange(int page){
		setCurPage(page);
		viewFlipper.setDisplayedChild(page);
		// Only page 1 needs its list views bound. iList does that once, guarded by its own times
		// counter.
		if (page==1){
			page1.iList(this, viewpage1);
		}
	}
	
	/**
	 * 设置当前为第几页
	 * @param CurPage
	 * */
	public void setCurPage(int CurPage){
		// Highlights the indicator line of the chosen page and whitens the others. Values other
		// than 0–2 leave all three lines unchanged.
		if (CurPage==0) {
			page_1_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.shangpingxiangqing_something_bg));
			page_2_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
			page_3_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
		}else if (CurPage==1){
			page_1_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
			page_2_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.shangpingxiangqing_something_bg));
			page_3_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
		}else if (CurPage==2){
			page_1_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
			page_2_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
			page_3_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.shangpingxiangqing_something_bg));
		}
	}
	
	/**
	 * 加入购物车：未登录时存入本地购物车，已登录时提交到服务器
	 * @param details 商品规格
	 * @param num 数量
	 * @return 未登录时返回本地购物车内容
	 */
	public String getGoodListJson(String details, int num){
		// The badge count and its broadcast are bumped before the login check, so both the local
		// cart and the server path raise it by num. The server path returns null at once, because
		// its result comes back later through the handler.
		int count = sp.getInt("GouwucheCount", 0) + num;
		sp.edit().putInt("GouwucheCount", count).commit();
		Intent intent = new Intent("gouwuchenum");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		// Fades 0→1 over 500 ms after a 300 ms delay, then repeats twice with REVERSE: in, out,
		// in. It ends fully visible after about 1800 ms.
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setStartOffset(300);
		animation.setDuration(500);
		animation.setRepeatCount(2);
		animation.setRepeatMode(AlphaAnimation.REVERSE);
		gouwucheCount.startAnimation(animation);
		gouwucheCount.setText(""+count);
		if (!MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			try {
				String cart = sp.getString("Gouwuche", "");
				JSONArray array = new JSONArray();
				if (StringUtil.isNull(cart)) {
					JSONObject object = new JSONObject();
					object.put("gid", goodsID);
					object.put("goodsNumber", num);
					object.put("goodsDetails", details);
					object.put("goodsPrice", goodsPrice);
					object.put("goodsName", goodsName);
					object.put("goodsImg", goodsImg);
					object.put("goodsNum", goodsNum);
					object.put("gNum", gNum);
					object.put("tmid", "0");
					object.put("tgid", "0");
					object.put("isSaleGoods", "0");
					if (gifts != null) {
						object.put("zengsongs", gifts);
					}
					array.put(object);
				} else {
					array = new JSONArray(cart);
					//购物车中是否已有同规格的该商品
					boolean found = false;
					// Matches on both gid and goodsDetails, so the same goods in another spec
					// becomes a separate entry. The loop does not break, so every matching entry
					// gets num added. goodsID and details must be non-null here.
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						if (goodsID.equals(item.getString("gid"))
								&& details.equals(item.getString("goodsDetails"))) {
							// goodsNumber is read through toString() so both an int and a numeric
							// string stored earlier parse. For example, "2" plus num 3 is stored
							// as 3+2=5.
							int number = Integer.parseInt(item.get("goodsNumber").toString()) + num;
							item.put("goodsNumber", number);
							found = true;
						}
					}
					if (!found) {
						JSONObject object = new JSONObject();
						object.put("gid", goodsID);
						object.put("goodsNumber", num);
						object.put("goodsDetails", details);
						object.put("goodsPrice", goodsPrice);
						object.put("goodsName", goodsName);
						object.put("goodsImg", goodsImg);
						object.put("goodsNum", goodsNum);
						object.put("gNum", gNum);
						object.put("tmid", "0");
						object.put("tgid", "0");
						object.put("isSaleGoods", "0");
						if (gifts != null) {
							object.put("zengsongs", gifts);
						}
						array.put(object);
					}
				}
				sp.edit().putString("Gouwuche", array.toString()).commit();
				// wantPay only takes effect on the logged-out path. It goes to checkout after the
				// cart is saved, instead of showing the toast.
				if (wantPay) {
					MyLog.i("TAG", "购买商品");
					startActivity(new Intent(this, GouwucheXiadanActivity.class));
				} else {
					ToastMsg("加入购物车成功！");
				}
				MyLog.d("H", array.toString());
				return array.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		// A null or empty goodsNum is sent as an empty value. tmid and tgid are fixed at 0, as in
		// the local cart entry.
		String url = "http://www.shop.example/interface/addShopCar?gid=" + goodsID + "&nums=" + num
				+ "&goodsNum=" + (!StringUtil.isNull(goodsNum) ? goodsNum : "") + "&tmid=0&tgid=0";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			// details is turned into bytes with the default charset, then each byte is read back
			// as one ISO-8859-1 char (0–255), so every byte survives unchanged in the string. If
			// this throws, the request still goes out, just without the format parameter.
			params.add(new BasicNameValuePair("format", new String(details.getBytes(), "iso-8859-1")));
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.e("H", "单个商品 加入购物车 规格 添加中文参数 异常：" + e);
		}
		new Thread(new GetAddShopCar_Thread(url, params)).start();
		return null;
	}
	
	/**
	 * 商品详情的规格，店长推荐自己做的ViewPage，广告轮播
	 */
	public class ShangpinXiangqin1{
		
		private ArrayList<Map<String, String>> mDate=new ArrayList<Map<String,String>>();
		private ArrayList<Map<String, String>> mImages=new ArrayList<Map<String,String>>();
		private TextView imageCount,curComment,userName;
		private ViewPager images;
		private ListView list;
		private PullToRefreshView mPullToRefreshView;
		private ImageAdapter adapter;
		private int curpage=1,times = 0;
		private float oldX;
		private float oldY;
		private PopupWindow popmenuView;
		
		private ArrayList<View> views=new ArrayList<View>();
			/**
			 * 初始化评论页面
			 */
		public void iList(Context context ,View view){
			if (times==0) {				
				mPullToRefreshView=(PullToRefreshView) view.findViewById(com.seldetia.se.R.id.shangpinxiangqingActivity_viewpage1_PullToRefreshView);
				list=(ListView) view.findViewById(com.seldetia.se.R.id.shangpinxiangqingActivity_viewpage1_listview);
				times++;
			}
		}//iList
		
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading dialog is closed for every message, failure or success, before the
			// message code is checked.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			case 0:
				ToastMsg(com.seldetia.se.R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());				
					// An empty or missing goodsComments ends loading. The early return also skips
					// backToTop.
					if (StringUtil.isNull(obj.optString("goodsComments"))) {
						mPullToRefreshView.mFooterView.setVisibility(View.GONE);
						ToastMsg(com.seldetia.se.R.string.qianggouactivity_list_end);
						return;
					}
					JSONArray array = obj.getJSONArray("goodsComments");
					for (int i = 0 ;i<array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("memName", item.optString("memName"));
						//时间格式化
					    SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
					    // Keeps only the date part. A creattime that fails to parse throws into
					    // the outer catch, which drops the rest of this batch; rows already added
					    // stay, and backToTop still runs.
					    map.put("creattime", sdf.format(sdf.parse(item.optString("creattime"))));
						map.put("comment", item.optString("comment"));
						map.put("id",item.optString("id"));
						map.put("imageOne",item.optString("imageOne"));
						map.put("imageTwo",item.optString("imageTwo"));
						map.put("imageThree",item.optString("imageThree"));
						map.put("head",item.optString("head"));
						map.put("levelBuz",item.optString("levelBuz"));
						map.put("levelGood",item.optString("levelGood"));
						map.put("levelPost",item.optString("levelPost"));
						map.put("goodsId",item.optString("goodsId"));
						
						//判断图片是否有值
						if (!StringUtil.isNull(item.optString("imageOne"))) {
							HashMap<String, String> map1=new HashMap<String, String>();
							map1.put("id", item.optString("id"));
							map1.put("image", item.optString("imageOne"));
							mImages.add(map1);
						}
						if (!StringUtil.isNull(item.optString("imageTwo"))) {
							HashMap<String, String> map1=new HashMap<String, String>();
							map1.put("id", item.optString("id"));
							map1.put("image", item.optString("imageTwo"));
							mImages.add(map1);
						}
						if (!StringUtil.isNull(item.optString("imageThree"))) {
							HashMap<String, String> map1=new HashMap<String, String>();
							map1.put("id", item.optString("id"));
							map1.put("image", item.optString("imageThree"));
							mImages.add(map1);
						}
						mDate.add(map);
					}
					
					// The adapter is attached only on the first page. Later pages append to mDate
					// and just notify.
					if (curpage==1) {
						times++;
						
						list.setAdapter(adapter);
					}else {
						adapter.notifyDataSetChanged();
					}
					//没有查询到下页内容不让刷新
					if (mDate.size() < 9) {
						mPullToRefreshView.mFooterView.setVisibility(View.GONE);
					}else{
						mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				container.backToTop();
				break;
			}
		}
	};
	}//ShangpinXiangqin1
	
	/**
	 * 添加收藏Thread 
	 */
	class GetShoucang_Thread implements Runnable {
		
	
		@Override
		public void run() {
			// Runs off the main thread because of the network call. An empty result posts code 0;
			// otherwise the raw result is posted with code 3.
			String result = URLUtil.getInstance()
					.UserServer("http://www.shop.example/appshop/addCollect?goodsInfoId=" + goodsID + Tools.getPoststring(Specialxiangqing.this), 1,true);
			if (StringUtil.isNull(result)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				Specialxiangqing.this.handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = result;
				message.what = 3;
				Specialxiangqing.this.handler.sendMessage(message);
			}
		}
	}//GetShoucang_Thread
	class GetAddShopCar_Thread implements Runnable {
		
		public String url ;
		public List<NameValuePair> params;
		public GetAddShopCar_Thread(String url, List<NameValuePair> params) {
			super();
			this.url = url;
			this.params = params;
		}
		
		@Override
		public void run() {
			// An empty result posts code 0; otherwise the raw response is posted with code 2.
			// params carries the format field in the request.
			String result = URLUtil.getInstance()
					.UserServerWithList(url+Tools.getPoststring(Specialxiangqing.this), 1, true,params);
			if (StringUtil.isNull(result)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				Specialxiangqing.this.handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = result;
				message.what = 2;
				Specialxiangqing.this.handler.sendMessage(message);
			}
		}
	}//GetAddShopCar_Thread
	
	private int getTextWidth(TextView txt) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 屏幕宽度
		int textWidth = dm.widthPixels;
		// 根据左右内填充获取实际宽度
		textWidth = textWidth - txt.getPaddingLeft() - txt.getPaddingRight();
		return textWidth;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the badge count, since other screens may have changed it while this one was
		// paused.
		gouwucheCount.setText(""+sp.getInt("GouwucheCount", 0));
		// Notices are shown only while this screen is in the foreground. onPause turns them off
		// again.
		Constants.pauseNoticesShow = false;
	}
	@Override
	public void onPause() {
		super.onPause();
		Constants.pauseNoticesShow = true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages that are already queued, so results arriving after destroy are not
		// handled against dead views. Threads already running are not stopped.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (handler2 != null) {
			handler2.removeCallbacksAndMessages(null);
		}
	}
	
}
