/*
 * Confirms and submits an order for one product whose id, name, image, format and price arrive as
 * Intent extras, showing subtotal, shipping, discounts, balance deduction and the payable amount.
 * Each server call is a Runnable on its own Thread that posts the response string to the shared
 * handler, whose what code picks the branch; an empty response posts 0. The handler, the click
 * dispatcher choice and the adapters share the goods list data and the price fields, and
 * setRealPrice recomputes the payable amount from them. initViews must run before startRun, which
 * fills those views.
 */
package com.welraria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.bean.Ordercoupon;
import com.welraria.ui.HorizontalListView;
import com.welraria.ui.ListViewForScrollView;
import com.welraria.util.Constants;
import com.welraria.util.DBHelper;
import com.welraria.util.DialogListSingleChoiceUtil;
import com.welraria.util.DialogListUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.PayOederActivity;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.MD5;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields rather than in a model object: loadCart and handler cases 1, 4 and
 * 6 rebuild the goods list, while discount, shipping and balance fields are adjusted in place by
 * choice and the handler and then combined by setRealPrice.
 */
public class GouwucheXiadanActivity2 extends BaseActivity {

	/**
	 * Goods rows, one map per item; goodsPrice holds a Float and goodsNumber an Integer, most
	 * other keys hold strings. Rebuilt by loadCart and handler cases 1, 4 and 6, and read by the
	 * adapters, the JSON builders and getOrderCoupon_Thread on its worker thread.
	 */
	private ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	/**
	 * Gift rows shown by XiadanGiftAdapter, which expects pic, title and giftStr keys in each map;
	 * cleared together with data in loadCart and case 6.
	 */
	private ArrayList<Map<String, Object>> gift = new ArrayList<Map<String, Object>>();
	/**
	 * Coupon names for the single-choice dialog built in case 8, index-aligned with mDateStr,
	 * whose maps carry id, name and price; after case 8 fills them, the last entry is the added
	 * no-coupon choice with id 0 and price 0.
	 */
	private List<String> title = new ArrayList<String>();
	private ArrayList<Map<String, Object>> mDateStr = new ArrayList<Map<String, Object>>();
	/**
	 * Same pairing as title and mDateStr, filled by case 14 from the single coupon in the
	 * order-coupon reply followed by the no-coupon choice.
	 */
	private List<String> title2 = new ArrayList<String>();
	private ArrayList<Map<String, Object>> mDateStr2 = new ArrayList<Map<String, Object>>();
	private TextView number, pay, youfei_tv, youfei, realPriceTv, useYueMsgTv, ad_tv, item_title,edit_addr_layout,goods_tv,moneydown_tv,usediscounts_tv,discountsnum_tv,yue_tv;
	private FrameLayout pay_1, pay_2, pay_3;
	private ListViewForScrollView goodslist,zengpinlist;
	private LinearLayout youhuijuan_select,zengpin_layout,youhuilist,youhuijuanlist,yue_layout,login_lin,nologin_lin,liuyan_layout,addr_view,youhuima_view,youhui_layout,xuanze_layout,shouhuo_login,shouhuo_notlogin,addr_layout,youhuima_select,pay_layout,youhuijuanlayout,dingdan_layout;
	private DialogUtil dialogUtil;
	private DialogListUtil builder;
	private RelativeLayout discounts_rl,choice_rl,bill_rl,title_lin,HorizontalListView_rl;
	private DialogListSingleChoiceUtil mSingleChoiceDialog;
	private HorizontalListViewAdapter mAdapter;
	private HorizontalListView mHorizontalListView;
	/**
	 * Touch position from the previous event on the horizontal goods strip, used to tell a
	 * sideways drag from a vertical one.
	 */
	private int lastXIntercept;
	private int lastYIntercept;
	private TextWatcher textWatcher;
	private EditText youhuima_edit, edit_addr, edit_liuyan, edit_name, edit_phone;
	private View.OnClickListener onClick;
	/**
	 * Value of the QDID extra, default 1; loadCart stores it in the row as qdid and
	 * getGoodListArray sends it for rows that carry that key.
	 */
	private int QDID;
	private ImageView select_1, select_2, select_3,image_zengpin, image_dingdan, yue_check,item_back;
	private TextView youhuima_btn, name, phone, addr,queren_tv,tishi1,tishi2,use_other_addr,select_shi,select_sheng,paystyle_tv,denglu_btn;
	/**
	 * youhuiType records which single discount is active: 0 none, 1 a verified code, 2 a coupon,
	 * as set in choice and case 9. YouhuiquanRMBNum is the chosen coupon amount, kept so it can be
	 * subtracted from youhuiPay before a new coupon replaces it.
	 */
	private int payType, youhuiType, count, YouhuiquanRMBNum = 0;
	/**
	 * Result of the request-code 2 activity: 1 selects PAY_BY_WEIXIN, 2 selects PAY_BY_DAOFU;
	 * other values change nothing.
	 */
	private int paystyle = 1;
	/**
	 * Checkboxes created by case 7 and views for the amount-off offer; manjianView entries are
	 * removed from youhuilist before each refresh.
	 */
	private ArrayList<View> suishoudaiView = new ArrayList<View>();
	private ArrayList<View> manjianView = new ArrayList<View>();
	/**
	 * youhuiPay is the running total of all discounts; each part (youhuimaPay, manjianPay,
	 * YouhuiquanRMBNum) is subtracted before its new value is added, so a new value replaces the
	 * old one. youfeiPay is the shipping charge, mianyouPay the free-shipping threshold,
	 * allBalance the account balance from case 13.
	 */
	private float youfeiPay, youhuiPay, youhuimaPay, manjianPay, mianyouPay, allBalance;
	/**
	 * allPay is the goods subtotal plus prices of checked case-7 items, rounded to two decimals
	 * when rows are summed; realPrice is the last result of setRealPrice and decides in case 11
	 * whether payment is skipped.
	 */
	private float allPay, realPrice;
	/**
	 * Sum of every row's gid parsed as a long; reset to 0 whenever the goods list is rebuilt.
	 */
	private long SAFECODE;
	private SharedPreferences sp;
	/**
	 * Arrow bitmaps decoded once in initData for the gift list toggle.
	 */
	private Bitmap up, down;
	/**
	 * uhpart is the entered code sent for checking and in the order; balanceType is "1" when the
	 * balance is deducted and "0" when not; bringIds lists checked item ids each followed by a
	 * semicolon, such as "12;34;"; cid is the chosen coupon id.
	 */
	private String uhpart, balanceType, dizhi, shouhuoren, dianhua, cid,cityName,bringIds;
	private Button btn_red;
	private TextView youhuijuan_image,youhuima_image;
	private String DOODSID,NAME,IMAGEUEL,FORMAT,PRICE;
	/**
	 * ifFreight comes from case 6 and, when true, forces zero shipping; canYouhuiQuan tells
	 * whether a coupon is offered; istest is true after a code passes case 9 and turns
	 * youhuima_btn into a reset.
	 */
	private boolean selectedAdd,ifFreight,canYouhuiQuan,istest;
	private DBHelper dbHelper;
	private ScrollView scrollview;
	private XiadanGoodsAdapter adapter;
	/**
	 * Both adapters are created once in initData and reused across reloads; they read the shared
	 * lists each time a row is drawn.
	 */
	private XiadanGiftAdapter giftAdapter;
	// 支付方式：货到付款、支付宝、微信
	private static final int PAY_BY_DAOFU = 1;
	/**
	 * The chosen constant is sent as payType in the order JSON and picks the branch taken on
	 * success in case 11.
	 */
	private static final int PAY_BY_ZHIFUBAO = 2;
	private static final int PAY_BY_WEIXIN = 3;
	/**
	 * Spinner shown by loadCart and the code check; handler branches close whichever instance this
	 * field holds at that moment, so a newer dialog replaces the reference to an older one.
	 */
	private Loading_Dialog loading_Dialog = null;
	
	/**
	 * Init order matters: initTools creates the listener that initListeners attaches, initViews
	 * binds the views that startRun and loadCart write to, and startRun ends by loading the goods
	 * and starting the network threads.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gou_wu_che_xia_dan2);
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		mustLogin();
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}

	/**
	 * Sends a logged-out user to the login screen. finish only schedules closing, so onCreate
	 * still runs the remaining init steps afterwards.
	 */
	void mustLogin() {
		MyApplication app = MyApplication.getInstance();
		if (!app.getPersistentCookieStore().hasLogin()) {
			startActivity(new Intent(this, NewLoginActivity.class));
			finish();
		}
	}
	/**
	 * Refreshes the default address on every resume while logged in, so returning from another
	 * screen updates it; the answer arrives as case 10.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			new Thread(new GetAddrData_Thread()).start();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Drops queued messages, including the delayed re-enable posted on submit, so they are not
	 * delivered after the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * onClick forwards every click to choice, which switches on the view id; textWatcher reacts to
	 * nothing.
	 */
	private void initTools() {
		onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choice(v);
			}
		};
		textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

	/**
	 * Defaults: payType starts as PAY_BY_WEIXIN and balanceType as "1", so balance deduction is on
	 * until the user turns it off. sp holds the stored cart and its count under the ShiSe
	 * preferences.
	 */
	private void initData() {
		payType = PAY_BY_WEIXIN;
		up = readBitMap(R.drawable.up);
		down = readBitMap(R.drawable.down);
		sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
		adapter = new XiadanGoodsAdapter();
		giftAdapter = new XiadanGiftAdapter();
		balanceType = "1";
	}

	/**
	 * Binds views; the clicks that go through choice are attached later in initListeners.
	 */
	private void initViews() {
		moneydown_tv=(TextView) findViewById(R.id.moneydown_tv);
		zengpin_layout=(LinearLayout) findViewById(R.id.zengpin_layout);
		image_zengpin=(ImageView) findViewById(R.id.image_zengpin);
		select_1 = (ImageView) findViewById(R.id.select_1);
		select_2 = (ImageView) findViewById(R.id.select_2);
		select_3 = (ImageView) findViewById(R.id.select_3);
		yue_check = (ImageView) findViewById(R.id.yue_check);
		goodslist = (ListViewForScrollView) findViewById(R.id.goodslist);
		zengpinlist = (ListViewForScrollView) findViewById(R.id.zengpinlist);
		youhuilist = (LinearLayout) findViewById(R.id.youhuilist);
		youhuijuanlist = (LinearLayout) findViewById(R.id.youhuijuanlist);
		edit_liuyan = (EditText) findViewById(R.id.edit_liuyan);
		edit_addr = (EditText) findViewById(R.id.edit_addr);
		youhuima_edit = (EditText) findViewById(R.id.youhuima_edit);
		youhuima_btn = (TextView) findViewById(R.id.youhuima_btn);
		item_back = (ImageView) findViewById(R.id.item_back);
		item_title = (TextView) findViewById(R.id.item_title);
		yue_tv = (TextView) findViewById(R.id.yue_tv);
		scrollview=(ScrollView) findViewById(R.id.scrollview);
		yue_layout = (LinearLayout) findViewById(R.id.yue_layout);

		number = (TextView) findViewById(R.id.number);
		pay = (TextView) findViewById(R.id.pay);
		pay_1 = (FrameLayout) findViewById(R.id.pay_1);
		pay_2 = (FrameLayout) findViewById(R.id.pay_2);
		pay_3 = (FrameLayout) findViewById(R.id.pay_3);
		btn_red = (Button) findViewById(R.id.btn_red);
		youfei_tv = (TextView) findViewById(R.id.youfei_tv);
		youfei = (TextView) findViewById(R.id.youfei);
		realPriceTv = (TextView) findViewById(R.id.realPrice);
		useYueMsgTv = (TextView) findViewById(R.id.useYueMsg);
		useYueMsgTv.setVisibility(View.GONE);
		edit_addr_layout = (TextView) findViewById(R.id.edit_addr_layout);
		youhuijuan_select=(LinearLayout) findViewById(R.id.youhuijuan_select);
		addr = (TextView) findViewById(R.id.addr);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);

		ad_tv = (TextView) findViewById(R.id.ad_tv);
		// Setting the view selected lets a TextView with marquee ellipsizing scroll its text.
		ad_tv.setSelected(true);
		title_lin = (RelativeLayout) findViewById(R.id.title_lin);

		// The tag "0" marks the gift list as expanded; choice flips it between "0" and "1".
		zengpin_layout.setTag("0");
		image_zengpin.setImageBitmap(up);
		
		item_title.setText("订单确认");
		if (payType == PAY_BY_WEIXIN) {
			
		} else if (payType == PAY_BY_ZHIFUBAO) {

		} else {

		}
		
		login_lin = (LinearLayout) findViewById(R.id.login_lin);
		nologin_lin = (LinearLayout) findViewById(R.id.nologin_lin);
		choice_rl = (RelativeLayout) findViewById(R.id.choice_rl);
		bill_rl = (RelativeLayout) findViewById(R.id.bill_rl);
		paystyle_tv=(TextView) findViewById(R.id.paystyle_tv);
		goods_tv = (TextView) findViewById(R.id.goods_tv);
		HorizontalListView_rl = (RelativeLayout) findViewById(R.id.HorizontalListView_rl);

		choice_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		bill_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GouwucheXiadanActivity2.this, BillActivity.class)); 
			}
		});
		discounts_rl = (RelativeLayout) findViewById(R.id.discounts_rl);

		usediscounts_tv = (TextView) findViewById(R.id.usediscounts_tv);
		discountsnum_tv = (TextView) findViewById(R.id.discountsnum_tv);
		// Both address rows open an address screen with request code 0, whose result is read in
		// onActivityResult; which screen opens depends on login state.
		login_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					startActivityForResult(new Intent(GouwucheXiadanActivity2.this, ShouhuodizhiActivity.class), 0);
				} else {
					startActivityForResult(new Intent(GouwucheXiadanActivity2.this, ShouhuodizhiNewActivity.class), 0);
				}
			}
		});
		nologin_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					startActivityForResult(new Intent(GouwucheXiadanActivity2.this, ShouhuodizhiActivity.class), 0);
				} else {
					startActivityForResult(new Intent(GouwucheXiadanActivity2.this, ShouhuodizhiNewActivity.class), 0);
				}
			}
		});
		mHorizontalListView = (HorizontalListView) findViewById(R.id.goosdslist);
		// Decides during a drag whether the horizontal strip or the enclosing ScrollView gets the
		// gesture.
		mHorizontalListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						int deltaX = x - lastXIntercept;
						int deltaY = y - lastYIntercept;
						// A mostly sideways move, such as dx 30 and dy 5, asks the ScrollView not
						// to intercept so the strip scrolls; a mostly vertical move hands the
						// gesture back to the ScrollView.
						if (Math.abs(deltaX) > Math.abs(deltaY)) {
							scrollview.requestDisallowInterceptTouchEvent(true);
						} else {
							scrollview.requestDisallowInterceptTouchEvent(false);
						}
						break;
					default:
						break;
				}

				// Stored for every event, not only moves, so the first move after a down compares
				// against the down position.
				lastXIntercept = x;
				lastYIntercept = y;
				// Returning false leaves the event for the strip's own handling.
				return false;
			}
		});
	}

	private void initListeners() {
		zengpin_layout.setOnClickListener(onClick);
		item_back.setOnClickListener(onClick);
		pay_1.setOnClickListener(onClick);
		pay_2.setOnClickListener(onClick);
		pay_3.setOnClickListener(onClick);
		youhuijuan_select.setOnClickListener(onClick);
		youhuima_btn.setOnClickListener(onClick);
		btn_red.setOnClickListener(onClick);
		yue_layout.setOnClickListener(onClick);
	}

	/**
	 * Reads the product extras; if any required one is missing the screen closes, otherwise
	 * loadCart builds the one-row order.
	 */
	private void startRun() {
		DOODSID = getIntent().getStringExtra("DOODSID");
		IMAGEUEL = getIntent().getStringExtra("IMAGEUEL");
		NAME = getIntent().getStringExtra("NAME");
		IMAGEUEL = getIntent().getStringExtra("IMAGEUEL");
		FORMAT = getIntent().getStringExtra("FORMAT");
		PRICE = getIntent().getStringExtra("PRICE");
		QDID = getIntent().getIntExtra("QDID",1);		
		if (StringUtil.isNull(DOODSID) || StringUtil.isNull(IMAGEUEL) || StringUtil.isNull(NAME) || StringUtil.isNull(IMAGEUEL) || StringUtil.isNull(FORMAT) || StringUtil.isNull(PRICE)) {
			this.finish();
		} else {
			loadCart();
		}
	}

	/**
	 * Created on the main thread, so every branch runs there and may touch views; the worker
	 * Runnables only post a Message with the response body in obj.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted by each worker when the server returned an empty string.
			case 0: // 获取数据失败
				ToastMsg(Tools.getString(R.string.allactivity_notnet));
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			// Server cart list from GetData_Thread. A not-logged-in status clears stored cookies;
			// an empty list resets the stored cart, broadcasts gouwuchenum and closes; otherwise
			// rows are rebuilt and sent for validation.
			case 1:
				try {
					JSONObject jsonobject = new JSONObject(msg.obj.toString());

					// For the not-logged-in status the cookie store is cleared and nothing else
					// happens for this reply.
					if (("未登录").equals(jsonobject.getString("status"))) {
						MyApplication.getInstance().getPersistentCookieStore().clear();
					} else {
						data.clear();
						// Both a blank value and the literal [] count as an empty cart.
						if (StringUtil.isNull(jsonobject.getString("goodsShopcarts")) || "[]".equals(jsonobject.getString("goodsShopcarts"))) {
							sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
							Intent intentGouWuChe = new Intent("gouwuchenum");
							LocalBroadcastManager.getInstance(GouwucheXiadanActivity2.this).sendBroadcast(intentGouWuChe);
							finish();
						} else {
							allPay = 0f;
							count = 0;
							SAFECODE=0;
							JSONArray array = null;
							array = jsonobject.getJSONArray("goodsShopcarts");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonobject2 = array.getJSONObject(i);
								Map<String, Object> listem = new HashMap<String, Object>();
								if (jsonobject2.has("gid")){
									listem.put("gid", jsonobject2.getString("gid"));
									SAFECODE=SAFECODE+jsonobject2.getLong("gid");
								}

								if (jsonobject2.has("id"))
									listem.put("id", jsonobject2.getString("id"));
								if (jsonobject2.has("goodsPrice"))
									listem.put("goodsPrice", Float.parseFloat(jsonobject2.getString("goodsPrice")));
								if (jsonobject2.has("goodsNumber"))
									listem.put("goodsNumber", jsonobject2.getInt("goodsNumber"));
								if (jsonobject2.has("goodsName"))
									listem.put("goodsName", jsonobject2.getString("goodsName"));
								if (jsonobject2.has("goodsImg"))
									listem.put("goodsImg", jsonobject2.getString("goodsImg"));
								if (jsonobject2.has("goodsDetails"))
									listem.put("goodsDetails", jsonobject2.getString("goodsDetails"));
								if (jsonobject2.has("nums"))
									listem.put("goodsNum", StringUtil.isNull(jsonobject2.getString("nums"))?"":jsonobject2.getString("nums"));
								if (jsonobject2.has("tmid"))
									listem.put("tmid", jsonobject2.getString("tmid"));
								if (jsonobject2.has("tgid"))
									listem.put("tgid", jsonobject2.getString("tgid"));
								// goodsBianhao becomes gNum, which getGoodListJson sends as nums.
								if (jsonobject2.has("goodsBianhao"))
									listem.put("gNum", jsonobject2.getString("goodsBianhao"));
								if (jsonobject2.has("delivery"))
									listem.put("delivery", jsonobject2.getString("delivery"));
								data.add(listem);
							}
							// The rows are sent encrypted to the new-cart endpoint; its reply
							// arrives as case 6, which recomputes prices.
							if (data.size() > 0) {
								String good = getGoodListJson();
								List<NameValuePair> params=new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("jsonSorder", DesUtil.encrypt(good)));
								new Thread(new GetNewCartData_Thread("https://www.shop.example/interface/newShopCart?",params)).start();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				scrollview.smoothScrollTo(0, 0);
				break;
			// Result of a quantity update from GetUpData_Thread. On flag 1 the stored count is
			// updated, gouwuchenum listeners are told, and loadCart rebuilds the screen.
			case 2:
				try {
					JSONObject jsonobject = new JSONObject(msg.obj.toString());
					if (1 == jsonobject.getInt("flag")) {
						sp.edit().putInt("GouwucheCount", jsonobject.getInt("shopCarNums")).commit();
						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(GouwucheXiadanActivity2.this).sendBroadcast(intent);
						loadCart();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Same handling for a delete from GetDelData_Thread.
			case 3:
				try {
					JSONObject jsonobject = new JSONObject(msg.obj.toString());
					MyLog.i("TAG", "flag" + jsonobject.getInt("flag"));
					if (1 == jsonobject.getInt("flag")) {
						sp.edit().putInt("GouwucheCount", jsonobject.getInt("shopCarNums")).commit();
						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(GouwucheXiadanActivity2.this).sendBroadcast(intent);
						loadCart();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			// Handles a bare JSON array of rows using the goodsNum and gNum keys directly. finish
			// does not leave this branch, so an empty string then fails to parse and lands in the
			// catch.
			case 4:
				try {
					data.clear();
					allPay = 0f;
					count = 0;
					SAFECODE=0;
					if (StringUtil.isNull(msg.obj.toString())) {
						finish();
					}
					JSONArray array = new JSONArray(msg.obj.toString());
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonobject2 = array.getJSONObject(i);
						Map<String, Object> listem = new HashMap<String, Object>();
						if (jsonobject2.has("gid")){
							listem.put("gid", jsonobject2.getString("gid"));
							SAFECODE=SAFECODE+jsonobject2.getLong("gid");
						}
						if (jsonobject2.has("goodsPrice"))
							listem.put("goodsPrice", Float.parseFloat(jsonobject2.getString("goodsPrice")));

						if (jsonobject2.has("goodsNumber"))
							listem.put("goodsNumber", jsonobject2.getInt("goodsNumber"));
						if (jsonobject2.has("goodsName"))
							listem.put("goodsName", jsonobject2.getString("goodsName"));
						if (jsonobject2.has("goodsImg"))
							listem.put("goodsImg", jsonobject2.getString("goodsImg"));
						if (jsonobject2.has("goodsNum"))
							listem.put("goodsNum", jsonobject2.getString("goodsNum"));
						if (jsonobject2.has("tmid"))
							listem.put("tmid", jsonobject2.getString("tmid"));
						if (jsonobject2.has("tgid"))
							listem.put("tgid", jsonobject2.getString("tgid"));
						if (jsonobject2.has("gNum"))
							listem.put("gNum", jsonobject2.getString("gNum"));
						if (jsonobject2.has("goodsDetails"))
							listem.put("goodsDetails", jsonobject2.getString("goodsDetails"));
						data.add(listem);
					}
					if (data.size() > 0) {
						String good = getGoodListJson();
						List<NameValuePair> params=new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("jsonSorder", DesUtil.encrypt(good)));
						new Thread(new GetNewCartData_Thread("https://www.shop.example/interface/newShopCart?",params)).start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Result of GetAddShopCar_Thread. A re-login status clears cookies and offers a dialog
			// leading to the login screen; flag 1 empties the stored cart and fetches the server
			// list, answered as case 1.
			case 5:
				try {
					JSONObject jsonobject = new JSONObject(msg.obj.toString());
					if (("请重新登录").equals(jsonobject.getString("status"))) {
						MyApplication.getInstance().getPersistentCookieStore().clear();
						dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity2.this).setTitleText(Tools.getString(R.string.gouwucheactivity_login_again)).setText(Tools.getString(R.string.gouwucheactivity_login_again)).setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								startActivity(new Intent(GouwucheXiadanActivity2.this, NewLoginActivity.class));
								dialogUtil.dismiss();
							}
						}).create();
						dialogUtil.show();
					} else {
						if (jsonobject.getInt("flag") == 1) {
							sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
							Intent intentGouWuChe = new Intent("gouwuchenum");
							LocalBroadcastManager.getInstance(GouwucheXiadanActivity2.this).sendBroadcast(intentGouWuChe);
							new Thread(new GetData_Thread()).start();
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			// Validated cart from GetNewCartData_Thread, where prices are computed from server
			// data. Flag 0 shows the status text; flag 1 rebuilds rows, totals and shipping, picks
			// the list layout and starts the special-offer and coupon requests.
			case 6:
				try {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					JSONObject jsonobject = new JSONObject(msg.obj.toString());
					if (jsonobject.getInt("flag")==0) {
							ToastMsg(jsonobject.getString("status"));
					}else if (jsonobject.getInt("flag") == 1) {
						data.clear();
						gift.clear();
						allPay = 0f;
						count = 0;
						SAFECODE=0;
						JSONArray jsonArray = new JSONArray();
						// ifFreight changes only for yes or no; any other value keeps the previous
						// setting.
						if (("yes").equals(jsonobject.getString("ifFreight"))) {
							ifFreight = true;
						} else if (("no").equals(jsonobject.getString("ifFreight"))) {
							ifFreight = false;
						}
						// A blank shopcarts leaves jsonArray empty, so the loop adds nothing and
						// totals stay 0.
						if (!StringUtil.isNull(jsonobject.getString("shopcarts"))) {
							jsonArray = jsonobject.getJSONArray("shopcarts");
						}
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonobject2 = jsonArray.getJSONObject(i);
							Map<String, Object> listem = new HashMap<String, Object>();
							if (jsonobject2.has("gid")){
								listem.put("gid", jsonobject2.getString("gid"));
								SAFECODE=SAFECODE+jsonobject2.getLong("gid");
							}
							if (jsonobject2.has("id"))
								listem.put("id", jsonobject2.getString("id"));
							if (jsonobject2.has("goodsPrice"))
								listem.put("goodsPrice", Float.parseFloat(jsonobject2.getString("goodsPrice")));
							if (jsonobject2.has("goodsNumber"))
								listem.put("goodsNumber", jsonobject2.getInt("goodsNumber"));
							if (jsonobject2.has("goodsName"))
								listem.put("goodsName", jsonobject2.getString("goodsName"));
							if (jsonobject2.has("goodsImg"))
								listem.put("goodsImg", jsonobject2.getString("goodsImg"));
							// Unlike case 1, nums is stored as gNum here.
							if (jsonobject2.has("nums"))
								listem.put("gNum", jsonobject2.getString("nums"));
							if (jsonobject2.has("goodsDetails"))
								listem.put("goodsDetails", jsonobject2.getString("goodsDetails"));
							if (jsonobject2.has("goodsNum"))
								listem.put("goodsNum", jsonobject2.getString("goodsNum"));
							if (jsonobject2.has("tmid"))
								listem.put("tmid", jsonobject2.getString("tmid"));
							if (jsonobject2.has("tgid"))
								listem.put("tgid", jsonobject2.getString("tgid"));
							data.add(listem);
							// Totals accumulate per row; for example price 19.9 and quantity 3 add
							// about 59.7 to allPay and 3 to count.
							count = count + jsonobject2.getInt("goodsNumber");
							allPay = allPay + Float.parseFloat(jsonobject2.get("goodsPrice").toString()) * jsonobject2.getInt("goodsNumber");
							// setScale(2, 4) uses rounding mode 4, half up, to trim float noise: a
							// sum like 59.699997 becomes 59.70.
							BigDecimal bd=new BigDecimal(allPay);
							allPay=bd.setScale(2,4).floatValue();
						}
						// Online payment types get a free-shipping threshold of 100, any other
						// type 168. The same threshold and shipping decision is repeated in
						// loadCart, case 7, choice and onActivityResult.
						if (payType == PAY_BY_ZHIFUBAO || payType == PAY_BY_WEIXIN) {
							mianyouPay = 100;
						} else {
							mianyouPay = 168;
						}
						// Shipping is free when the server says so or the subtotal reaches the
						// threshold; otherwise Constants.POSTAGE is charged and the shortfall is
						// shown, e.g. subtotal 85.5 against 100 shows 14.50 still needed.
						if (ifFreight) {
							youfeiPay = 0;
							youfei_tv.setText("包邮");
							youfei.setText("");
						} else if (allPay >= mianyouPay) {
							youfeiPay = 0;
							youfei_tv.setText("包邮");
							youfei.setText("");
						} else {
							youfeiPay = (float) Constants.POSTAGE;
							float s = (mianyouPay - allPay);
							// Rounds the shortfall to cents before display: 14.499998 becomes
							// 14.5.
							s = Math.round(s * 100) / 100f;
							youfei_tv.setText("还差" + Tools.FormatPrice("0.00", s) + "元包邮，邮费");
							youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
						}
						number.setText("共" + count + "件宝贝,");
						pay.setText("¥" + Tools.FormatPrice("0.00", allPay));

						setRealPrice();

						// Several rows show as an image strip whose count label closes this
						// screen; a single row uses the detailed list adapter.
						if (data.size() > 1) {
							HorizontalListView_rl.setVisibility(View.VISIBLE);
							mAdapter = new HorizontalListViewAdapter(GouwucheXiadanActivity2.this, data);
							mHorizontalListView.setAdapter(mAdapter);
							goods_tv.setText("共" + data.size() + "件商品");
							goods_tv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									finish();
								}
							});
						}else {
							goodslist.setAdapter(adapter);
							HorizontalListView_rl.setVisibility(View.GONE);
						}
						zengpinlist.setAdapter(giftAdapter);
						// Both follow-ups read allPay and data when they run, so they start only
						// after the totals above are set.
						new Thread(new GetGoodsSpecialData_Thread()).start();
						new Thread(new getOrderCoupon_Thread()).start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Items offered with the order, from GetBringGoodData_Thread. Each becomes a checkbox
			// in youhuilist whose label shows its price, market price and name; the previous set
			// is removed first.
			case 7:
				try {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					JSONObject jsonobject = new JSONObject(msg.obj.toString());
					JSONArray jsonarry = jsonobject.getJSONArray("beanlist");
					youhuilist.removeAllViews();
					manjianView.clear();
					suishoudaiView.clear();
					for (int i = 0; i < jsonarry.length(); i++) {
						JSONObject jb = jsonarry.getJSONObject(i);
						String a = "<font color='#333333'>加</font><font color='#FF5500'>" + jb.getInt("price") + "</font><font color='#333333'>元随手带价值</font><font color='#FF5500'>" + jb.getInt("marketPrice") + "</font><font color='#333333'>元的" + jb.getString("gname") + "一份</font>";
						// Copied into finals so the listener below keeps this item's id and price.
						final int CheckBoxID = jb.getInt("id");
						final int CheckBoxPrice = jb.getInt("price");
						final CheckBox CheckBoxSuishikePrice=(CheckBox) LayoutInflater.from(GouwucheXiadanActivity2.this).inflate(R.layout.menu_checkbox,null);
						CheckBoxSuishikePrice.setTag("suishoudai");
						CheckBoxSuishikePrice.setTextSize(13);
						CheckBoxSuishikePrice.setText(Html.fromHtml(a));
						CheckBoxSuishikePrice.setTextColor(getResources().getColor(R.color.textview));
						CheckBoxSuishikePrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
										// Checking appends the id and a semicolon and adds the
										// price to the subtotal; unchecking removes both.
										if (isChecked) {
											bringIds = bringIds + CheckBoxID + ";";
											allPay = allPay + CheckBoxPrice;
											count++;
										} else {
											// Prefixing a semicolon lets the first id match too:
											// with bringIds "12;34;" and id 12, ";12;34;" becomes
											// ";34;" and substring(1) leaves "34;".
											bringIds = (";" + bringIds).replace(";" + CheckBoxID + ";", ";").substring(1);
											allPay = allPay - CheckBoxPrice;
											count--;
										}
										// Shipping is re-decided because the subtotal moved.
										if (payType == PAY_BY_ZHIFUBAO || payType == PAY_BY_WEIXIN) {
											mianyouPay = 100;
										} else {
											mianyouPay = 168;
										}
										if (ifFreight) {
											youfeiPay = 0;
											youfei_tv.setText("包邮");
											youfei.setText("");
										} else if (allPay >= mianyouPay) {
											youfeiPay = 0;
											youfei_tv.setText("包邮");
											youfei.setText("");
										} else {
											youfeiPay = (float) Constants.POSTAGE;
											float s = (mianyouPay - allPay);
											s = Math.round(s * 100) / 100f;
											youfei_tv.setText("还差" + Tools.FormatPrice("0.00", s) + "元包邮，邮费");

											youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
										}
										number.setText(count + Tools.getString(R.string.allactivity_piece));
										pay.setText("￥" + Tools.FormatPrice("0.00", allPay));
										// A changed subtotal resets every applied discount,
										// removes the amount-off views, and requests the offer and
										// coupon lists again for the new total.
										youhuiInit();
										for (int j = 0; j < manjianView.size(); j++) {
											youhuilist.removeView(manjianView.get(j));
										}
										new Thread(new GetGoodsSpecialData_Thread()).start();
										new Thread(new getOrderCoupon_Thread()).start();
									}
								});
						suishoudaiView.add(CheckBoxSuishikePrice);
						youhuilist.addView(CheckBoxSuishikePrice);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				scrollview.smoothScrollTo(0, 0);
				break;
			// Special offers from GetGoodsSpecialData_Thread: a coupon list in goodsCouponBean and
			// an optional amount-off offer in minusCashSpecial.
			case 8:
				try {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					MyLog.i("TAG", msg.obj.toString());
					JSONObject jb = new JSONObject(msg.obj.toString());
					// Both parameter sets use the same margins from the dimension resources; only
					// the height rule differs.
					final LinearLayout.LayoutParams lp_redio = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout.LayoutParams redio_p = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					redio_p.setMargins(getResources().getDimensionPixelSize(R
									.dimen.white_zone_layout_margin),
							getResources().getDimensionPixelSize(R
									.dimen.white_zone_layout_margin_top),
							getResources().getDimensionPixelSize(R
									.dimen.white_zone_layout_margin),
							getResources().getDimensionPixelSize(R
									.dimen.white_zone_layout_margin_top));
					
					lp_redio.setMargins(getResources().getDimensionPixelSize(R
									.dimen.white_zone_layout_margin),
							getResources().getDimensionPixelSize(R
									.dimen.white_zone_layout_margin_top),
							getResources().getDimensionPixelSize(R
									.dimen.white_zone_layout_margin),
							getResources().getDimensionPixelSize(R
									.dimen.white_zone_layout_margin_top));
					final String couponbean = jb.getString("goodsCouponBean");
					MyLog.i("TAG", "couponbean = " + couponbean);
					// A blank value or the literal [] means no coupons and clears canYouhuiQuan;
					// otherwise the lists and the selector view are rebuilt.
					if(!couponbean.equals("[]") && !StringUtil.isNull(couponbean)){
						title.clear();
						mDateStr.clear();
						// 可用优惠券列表
						youhuijuanlist.removeAllViews();
						final TextView couponTV = new TextView(GouwucheXiadanActivity2.this);
						JSONArray ja = jb.getJSONArray("goodsCouponBean");
						couponTV.setText("--"+Tools.getString(R.string.gouwucheactivity_youhuijuan)+"--");
						couponTV.setPadding(5, 5, 5, 5);
						couponTV.setLayoutParams(redio_p);
						couponTV.setTextColor(Color.parseColor("#9f7eb6"));
						couponTV.setTextSize(14);
						couponTV.setGravity(Gravity.CENTER_VERTICAL);
						couponTV.setBackgroundResource(R.drawable.spinner_bg);
						for(int i=0;i<ja.length();i++){
							JSONObject jo = ja.getJSONObject(i);
							Map<String, Object> listem = new HashMap<String, Object>();
							listem.put("id", jo.getString("id"));
							listem.put("name", jo.getString("name"));
							listem.put("price", jo.getString("price"));
							title.add(jo.getString("name"));
							mDateStr.add(listem);
						}
						if(mDateStr.size()>0){
						canYouhuiQuan = true;
						
						} else {
							canYouhuiQuan = false;
						}
						// The no-coupon choice goes after the offered coupons, so picking it sets
						// cid to "0" and the coupon amount to 0.
						Map<String, Object> listem = new HashMap<String, Object>();
						listem.put("id", 0);
						listem.put("name", Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
						listem.put("price", 0);
						title.add(Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
						mDateStr.add(listem);
						couponTV.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mSingleChoiceDialog != null) {
									mSingleChoiceDialog = null;
								}
								mSingleChoiceDialog = new DialogListSingleChoiceUtil.Builder(GouwucheXiadanActivity2.this)
										.setTitleText(Tools.getString(R.string.gouwucheactivity_youhuijuan))
										.setItems(title)
										.setPositiveButton(new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												// Swaps the coupon amount inside youhuiPay: with
												// youhuiPay 25 containing a 10 coupon, choosing a 20
												// coupon gives 25 - 10 + 20 = 35.
												int which = mSingleChoiceDialog.getSelectItem();
												cid=mDateStr.get(which).get("id").toString();
												youhuiPay = youhuiPay
														- YouhuiquanRMBNum;	
												YouhuiquanRMBNum = Integer.parseInt(mDateStr.get(which).get("price").toString());
												couponTV.setText("--" + mDateStr.get(which).get("name").toString() + "--");
												youhuiType = 2;
												youhuiPay = youhuiPay
														+ YouhuiquanRMBNum;												
												setRealPrice();
												mSingleChoiceDialog.dismiss();
											}
										})
										.setNegativeButton(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												mSingleChoiceDialog.dismiss();
											}
										})
										.create();
								mSingleChoiceDialog.show();
							}
						});
						youhuijuanlist.addView(couponTV);
					}else {
						canYouhuiQuan = false;
					}
					
					// The amount-off offer replaces any earlier one: its views are removed and its
					// old amount taken out of youhuiPay before the new creditAmount is added.
					String manjian = jb.getString("minusCashSpecial");
					MyLog.i("TAG", "满减：" + manjian);
					for (int i = 0; i < manjianView.size(); i++) {
						youhuilist.removeView(manjianView.get(i));
					}
					manjianView.clear();
					youhuiPay = youhuiPay - manjianPay;
					if (!StringUtil.isNull(manjian)) {
						// creditAmount is read with getInt, so a fractional amount loses its
						// decimals.
						JSONObject jb2 = jb.getJSONObject("minusCashSpecial");
						manjianPay = jb2.getInt("creditAmount");
						youhuiPay = youhuiPay + manjianPay;
						moneydown_tv.setText("-¥"+Tools.FormatPrice("0.00", manjianPay));
						// The offer title is styled with the offer icon scaled to two thirds of
						// its natural size.
						TextView tv = new TextView(GouwucheXiadanActivity2.this);
						tv.setPadding(5, 5, 5, 5);
						tv.setLayoutParams(redio_p);
						tv.setTextColor(getResources().getColor(R.color.title_fense));
						tv.setTextSize(14);
						tv.setGravity(Gravity.CENTER_VERTICAL);
						tv.setText(jb2.getString("title"));
						Drawable icon = getResources().getDrawable(R.drawable.youhui_tu4);
						icon.setBounds(0, 0, (icon.getMinimumWidth()*2/3), (icon.getMinimumHeight()*2/3));
						tv.setCompoundDrawables(icon, null, null, null);
						tv.setCompoundDrawablePadding(10);
					}
					setRealPrice();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				scrollview.smoothScrollTo(0, 0);
				break;
			// Reply to the code check. On flag 1 the field is locked with a suffix, the server's
			// uhpartPrice replaces youhuimaPay inside youhuiPay, and the button becomes a reset;
			// otherwise the field is cleared and the status text is shown in a dialog.
			case 9:
				try {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					JSONObject jb = new JSONObject(msg.obj.toString());
					if (1 == jb.getInt("flag")) {
						youhuima_edit.append(" 已验证");
						istest = true;
						youhuima_edit.setEnabled(false);
						youhuiPay = youhuiPay - youhuimaPay;
						// uhpartPrice is read as a double and narrowed to float.
						youhuimaPay = (float) jb.getDouble("uhpartPrice");
						youhuiPay = youhuiPay + youhuimaPay;
						youhuima_btn.setText("更换");
						setRealPrice();
						ToastMsg("验证成功，优惠" + youhuimaPay + "元!");
						// Only one of code and coupon counts: if a coupon was active its amount
						// leaves youhuiPay and the code becomes the active type. If a code was
						// already active, the new amount is taken back out and the type goes to 0.
						if (youhuiType != 1) {
							if (youhuiType == 2) {
								youhuiPay = youhuiPay - YouhuiquanRMBNum;
							}
							youhuiType = 1;
						} else { 
							youhuiPay = youhuiPay - youhuimaPay;
							youhuiType = 0;
						}
						setRealPrice();
					} else {
						youhuima_edit.setText("");
						dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity2.this).setTitleText(Tools.getString(R.string.gouwucheactivity_refer_defeat)).setText(jb.getString("status")).setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			// Default address from GetAddrData_Thread. A blank addr shows the empty-address row;
			// otherwise dizhi, shouhuoren and dianhua are filled and shown, and the submit check
			// in choice needs all three.
			case 10:
				try {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					JSONObject jb = new JSONObject(msg.obj.toString());
					JSONObject bean = jb.getJSONObject("bean");
					if (StringUtil.isNull(bean.getString("addr"))) {
						nologin_lin.setVisibility(View.VISIBLE);
						login_lin.setVisibility(View.GONE);
					} else {
						login_lin.setVisibility(View.VISIBLE);
						nologin_lin.setVisibility(View.GONE);
						dizhi = bean.getString("addr");
						shouhuoren = bean.getString("consignee");
						dianhua = bean.getString("phone");
						addr.setText(dizhi);
						name.setText(shouhuoren);
						phone.setText(dianhua);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			// Order submission reply from GetOrderInfo_Thread, decrypted with DesUtil before
			// parsing; the flag picks a toast, a failure dialog or the success path.
			case 11:
				try {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					String jsonStr = DesUtil.decrypt(msg.obj.toString());
					JSONObject jb = new JSONObject(jsonStr);
					int flag = jb.getInt("flag");
					// Flags 6, 8 and 17 show fixed messages; the failure group shows the server
					// status; 14 to 16 mean the order was created. Any other flag shows nothing.
					switch (flag) {
					case 6:
						ToastMsg("该商品不支持货到付款！");
						break;
					case 8:
						ToastMsg("500元以上暂不支持货到付款！");
						break;
					case 17:
						ToastMsg("余额不足！");
						break;
					case 3:	
					case 9:
					case 18:
					case 4:
					case 5:
					case 2:
					case 10:
					case 11:
					case 12:
					case 13:
					case 7:
						MyLog.e("H", "生成订单号失败呢");
						String jsonMsg = jb.getString("status");
						// Flag 4, or a blank status, uses the generic failure text instead of the
						// server's.
						if (StringUtil.isNull(jsonMsg) || flag==4) {
							jsonMsg = Tools.getString(R.string.gouwucheactivity_defeat);
						}
						dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity2.this).setTitleText(Tools.getString(R.string.gouwucheactivity_refer_defeat)).setText(jsonMsg).setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialogUtil.dismiss();
							}
						}).create();
						dialogUtil.show();
						break;
					case 14:
					case 15:
					case 16:
						// Records the submit click for page statistics on a separate thread.
						new Thread(new StatisticsPageUsersThread(GouwucheXiadanActivity2.this, null, "activity#GouwucheXiadanActivity#click#red_btn#tijiaodingdan")).start();
						// msgs joins consignee, phone and address with slashes and is passed on to
						// the payment step.
						String msgs = shouhuoren + " / " + dianhua + " / " + dizhi;
						MyLog.i("TAG", msgs + ";realPrice = "
								+ realPrice);
						// A payable amount of exactly 0, e.g. when balance and discounts cover
						// everything, skips payment and opens the order screen chosen by login
						// state; this screen then closes.
						if (realPrice ==0) {
							Constants.ORDERTYPE = "1";
							if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
								Intent intent = new Intent(GouwucheXiadanActivity2.this, ShangpinDingdanActivity.class);
								intent.putExtra("statu", 0);
								intent.putExtra("payType", 1);
								intent.putExtra("orderId", jb.getString("orderId"));
								intent.putExtra("addr",dizhi);
								intent.putExtra("name", shouhuoren);
								intent.putExtra("phone",dianhua);
								intent.putExtra("orderPrice", jb.getString("amount") + "");
								startActivity(intent);
							}else {
								Intent intent = new Intent(GouwucheXiadanActivity2.this, ShangpinXiadanOkActivity.class);
								intent.putExtra("statu", 1);
								intent.putExtra("payType", 1);
								intent.putExtra("orderId", jb.getString("orderId"));
								intent.putExtra("addr",dizhi);
								intent.putExtra("name", shouhuoren);
								intent.putExtra("phone",dianhua);
								intent.putExtra("orderPrice", jb.getString("amount") + "");
								startActivity(intent);
							}
							finish();
						} else if (payType == PAY_BY_ZHIFUBAO) {
							// 暂存订单信息
							Constants.ORDERID = jb.getString("orderId");
							Constants.ORDERADDR = dizhi;
							Constants.ORDERNAME = shouhuoren;
							Constants.ORDERPHONE = dianhua;
							Constants.ORDERPRICE = jb.getString("amount") + "";
							// ORDERPAYTYPE is "2" here and "3" in the next branch.
							Constants.ORDERPAYTYPE = "2";
							Constants.ORDERTYPE = "1";
							// Passes the order id, two title strings, the server's amount and msgs
							// to Pay.
							new Pay(GouwucheXiadanActivity2.this, jb.getString("orderId"),
									Tools.getString(R.string.baseactivity_a_welraria),
									Tools.getString(R.string.allactivity_welraria_xiadan), jb.getString("amount") + "", msgs);
						}else if (payType==PAY_BY_WEIXIN) {
							Constants.ORDERID = jb.getString("orderId");
							Constants.ORDERADDR = dizhi;
							Constants.ORDERNAME = shouhuoren;
							Constants.ORDERPHONE = dianhua;
							Constants.ORDERPRICE = jb.getString("amount") + "";
							Constants.ORDERPAYTYPE = "3";
							Constants.ORDERTYPE = "1";
								Intent intent = new Intent(GouwucheXiadanActivity2.this, PayOederActivity.class);
								intent.putExtra("orderId", jb.getString("orderId"));
								intent.putExtra("msgs", msgs);
								intent.putExtra("payStyle", 3);
								intent.putExtra("amount", jb.getString("amount"));
								startActivity(intent);
						} else {
							// The remaining payType, PAY_BY_DAOFU, has no payment step and opens
							// the order screen chosen by login state.
							if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
								Constants.ORDERTYPE = "1";
								Intent intent = new Intent(GouwucheXiadanActivity2.this,
										ShangpinDingdanActivity.class);
								intent.putExtra("statu", 0);
								intent.putExtra("payType", 1);
								intent.putExtra("orderId", jb.getString("orderId"));
								intent.putExtra("addr", dizhi);
								intent.putExtra("name", shouhuoren);
								intent.putExtra("phone", dianhua);
								intent.putExtra("orderPrice", jb.getString("amount") + "");
								startActivity(intent);
								finish();
							} else {
								Intent intent = new Intent(GouwucheXiadanActivity2.this, ShangpinXiadanOkActivity.class);
								intent.putExtra("statu", 0);
								intent.putExtra("payType", 1);
								intent.putExtra("orderId", jb.getString("orderId"));
								intent.putExtra("addr",dizhi);
								intent.putExtra("name", shouhuoren);
								intent.putExtra("phone",dianhua);
								intent.putExtra("orderPrice", jb.getString("amount") + "");
								startActivity(intent);
								finish();
							}
						}
						// After a success path the stored cart and count are cleared and
						// gouwuchenum is broadcast.
						sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
						Intent intentGouWuChe = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(GouwucheXiadanActivity2.this).sendBroadcast(intentGouWuChe);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
			// Posted 5 s after submit to re-enable the button whether or not a reply came.
			case 12:
				btn_red.setEnabled(true);
				break;
			// Balance reply from GetNowBalance_Thread. Flags 1 to 4 disable the balance row; flag
			// 5 stores the balance, shows the row when positive and disables it otherwise.
			case 13:	
				try {
					String jsonStr = DesUtil.decrypt(msg.obj.toString());
					MyLog.i("TAG", "balance = " + jsonStr);
					JSONObject jb = new JSONObject(jsonStr);
					int flag = jb.optInt("flag");
					MyLog.i("TAG", flag + "");
					if (flag == 1 ||flag == 2||flag == 3||flag == 4) {
						yue_layout.setEnabled(false);
					} else if (flag == 5) {
						// balance is parsed from optString; a non-numeric value throws and is
						// caught below.
						allBalance = Float.parseFloat(jb.optString("balance"));
						yue_tv.setText("" + Tools.FormatPrice("0.00", allBalance));
						if(allBalance>0){
							yue_layout.setVisibility(View.VISIBLE);
						}else {
						yue_layout.setEnabled(false);
						}
					}
				} catch (Exception e) {
						e.printStackTrace();
				}
					// Runs even when parsing failed, so the price is redrawn with whatever
					// allBalance holds.
					setRealPrice();
			break;
			// Coupon for this order from getOrderCoupon_Thread. jb only checks that a coupon
			// object exists; the coupon fields come from the Gson mapping into Ordercoupon.
			case 14:	
				try {
					
					String jsonStr = DesUtil.decrypt(msg.obj.toString());
					JSONObject jb = new JSONObject(jsonStr);
					Ordercoupon coupon = new Gson().fromJson(jsonStr, Ordercoupon.class);
					// Without a coupon object nothing changes, including the loading dialog.
					if (jb.optJSONObject("coupon")!=null) {
						if (loading_Dialog != null) {
							loading_Dialog.Loading_colse();
						}
						usediscounts_tv.setVisibility(View.GONE);
						// Hides the hint and shows a count of one coupon.
						discountsnum_tv.setText("1张");
						LinearLayout.LayoutParams lp_redio = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						LinearLayout.LayoutParams redio_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
						redio_p.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
						lp_redio.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
						// title2 and mDateStr2 hold one offered coupon and the no-coupon choice,
						// so the list has two entries here and canYouhuiQuan becomes true.
						title2.clear();
						mDateStr2.clear();
						final TextView couponTV2 = new TextView(GouwucheXiadanActivity2.this);
						couponTV2.setText("--" + Tools.getString(R.string.gouwucheactivity_youhuijuan) + "--");
						couponTV2.setPadding(5, 5, 5, 5);
						couponTV2.setLayoutParams(redio_p);
						couponTV2.setTextColor(Color.parseColor("#9f7eb6"));
						couponTV2.setTextSize(14);
						couponTV2.setGravity(Gravity.CENTER_VERTICAL);
						couponTV2.setBackgroundResource(R.drawable.spinner_bg);
						Map<String, Object> listem = new HashMap<String, Object>();
						// Id, name and price come from the coupon object inside the Ordercoupon
						// mapping.
						listem.put("id", coupon.getCoupon().getCouponId());
						listem.put("name", coupon.getCoupon().getName());
						listem.put("price", coupon.getCoupon().getPrice());
						title2.add(coupon.getCoupon().getName());
						mDateStr2.add(listem);
						if(mDateStr2.size()>0){
							canYouhuiQuan = true;
						} else {
							canYouhuiQuan = false;
						}
						Map<String, Object> listem2 = new HashMap<String, Object>();
						listem2.put("id", 0);
						listem2.put("name", Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
						listem2.put("price", 0);
						title2.add(Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
						mDateStr2.add(listem2);
						// Tapping discounts_rl opens the dialog; the chosen price goes through
						// Tools.getNewMoney2 before parsing as an int, then replaces the previous
						// coupon amount in youhuiPay as in case 8.
						discounts_rl.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mSingleChoiceDialog != null) {
									mSingleChoiceDialog = null;
								}
								mSingleChoiceDialog = new DialogListSingleChoiceUtil.Builder(GouwucheXiadanActivity2.this)
										.setTitleText(Tools.getString(R.string.gouwucheactivity_youhuijuan))
										.setItems(title2)
										.setPositiveButton(new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												int which = mSingleChoiceDialog.getSelectItem();
												cid=mDateStr2.get(which).get("id").toString();
												youhuiPay = youhuiPay
														- YouhuiquanRMBNum;	
												YouhuiquanRMBNum = Integer.parseInt(Tools.getNewMoney2(mDateStr2.get(which).get("price").toString()));															
												couponTV2.setText("--" + mDateStr2.get(which).get("name").toString() + "--");
												youhuiType = 2;
												youhuiPay = youhuiPay
														+ YouhuiquanRMBNum;													
												setRealPrice();
												mSingleChoiceDialog.dismiss();
											}
										})
										.setNegativeButton(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												mSingleChoiceDialog.dismiss();
											}
										})
										.create();
								mSingleChoiceDialog.show();
							}
						});
						setRealPrice();
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
			// Advert reply from GetivData_Thread. On flag 1, when the map has an entry under the
			// key 1170 requested there, the banner shows the first image bean's title; otherwise
			// the banner is hidden.
			case 15:	
				try {					
					
					String jsonStr = DesUtil.decrypt(msg.obj.toString());
					JSONObject jb = new JSONObject(jsonStr);
					JSONObject advsMap = jb.optJSONObject("advs");
					if (jb.optInt("flag") == 1) {
						if (!StringUtil.isNull(advsMap.optString("1170"))) {
							final JSONObject tiao = advsMap.optJSONObject("1170");
							title_lin.setVisibility(View.VISIBLE);
							final JSONArray array = tiao.optJSONArray("advImgAppBeans");
							// Only the first image bean is used, for both the title and the link.
							ad_tv.setText(array.optJSONObject(0).optString("title"));
							ad_tv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Tools.Open2 receives the url of that first bean.
									Tools.Open2(array.optJSONObject(0).optString("url"), GouwucheXiadanActivity2.this);
								}
							});
						}else {
							title_lin.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
			default:
				break;
			}
		};
	};

	/**
	 * Dispatches clicks by view id for the back button, payment choices, coupon toggle, code
	 * button, submit, balance toggle and gift list toggle.
	 */
	protected void choice(View v) {
		switch (v.getId()) {
		case R.id.item_back:
			finish();
			break;
		// Each payment row highlights itself, marks its check image, sets payType and the matching
		// threshold, re-decides shipping and redraws the price; pay_1 and pay_2 use threshold 100,
		// pay_3 uses 168.
		case R.id.pay_1:
			pay_1.setBackgroundColor(getResources().getColor(R.color.title_fense));
			pay_2.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			pay_3.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			select_1.setImageBitmap(readBitMap(R.drawable.type_select_bg));
			select_2.setImageBitmap(null);
			select_3.setImageBitmap(null);
			payType = PAY_BY_ZHIFUBAO;
			mianyouPay = 100;
			if (ifFreight) {
				youfeiPay = 0;
				youfei_tv.setText("包邮");
				youfei.setText("");
			} else if (allPay >= mianyouPay) {
				youfeiPay = 0;
				youfei_tv.setText("包邮");
				youfei.setText("");
			} else {
				youfeiPay = (float) Constants.POSTAGE;
				float s = (mianyouPay - allPay);
				s = Math.round(s * 100) / 100f;
				youfei_tv.setText("还差" + Tools.FormatPrice("0.00", s) + "元包邮，邮费");

				youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
			}
			this.setRealPrice();
			break;
		case R.id.pay_2:
			pay_1.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			pay_2.setBackgroundColor(getResources().getColor(R.color.title_fense));
			pay_3.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			select_1.setImageBitmap(null);
			select_2.setImageBitmap(readBitMap(R.drawable.type_select_bg));
			select_3.setImageBitmap(null);
			payType = PAY_BY_WEIXIN;
			mianyouPay = 100;
			if (ifFreight) {
				youfeiPay = 0;
				youfei_tv.setText("包邮");
				youfei.setText("");
			} else if (allPay >= mianyouPay) {
				youfeiPay = 0;
				youfei_tv.setText("包邮");
				youfei.setText("");
			} else {
				youfeiPay = (float) Constants.POSTAGE;
				float s = (mianyouPay - allPay);
				s = Math.round(s * 100) / 100f;
				youfei_tv.setText("还差" + Tools.FormatPrice("0.00", s) + "元包邮，邮费");

				youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
			}
			this.setRealPrice();
			break;
		case R.id.pay_3:
			pay_1.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			pay_2.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			pay_3.setBackgroundColor(getResources().getColor(R.color.title_fense));
			select_1.setImageBitmap(null);
			select_2.setImageBitmap(null);
			select_3.setImageBitmap(readBitMap(R.drawable.type_select_bg));
			payType = PAY_BY_DAOFU;
			mianyouPay = 168;
			if (ifFreight) {
				youfeiPay = 0;
				youfei_tv.setText("包邮");
				youfei.setText("");
			} else if (allPay >= mianyouPay) {
				youfeiPay = 0;
				youfei_tv.setText("包邮");
				youfei.setText("");
			} else {
				youfeiPay = (float) Constants.POSTAGE;
				float s = (mianyouPay - allPay);
				s = Math.round(s * 100) / 100f;
				youfei_tv.setText("还差" + Tools.FormatPrice("0.00", s) + "元包邮，邮费");

				youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
			}
			this.setRealPrice();
			break;
		// Toggles the coupon from case 8 or 14. Turning it on adds YouhuiquanRMBNum and removes an
		// applied code; turning it off removes the coupon. Example: youhuiPay 5 from a code and a
		// coupon of 10 gives 5 + 10 - 5 = 10 with type 2.
		case R.id.youhuijuan_select:
			MyLog.i("TAG", "youhuiType = " + youhuiType);
			if (youhuiType != 2) {
				if(canYouhuiQuan){		
					youhuiPay += (float) YouhuiquanRMBNum;
					if (youhuiType == 1) {
						youhuiPay = youhuiPay - youhuimaPay;
					}
					youhuiType = 2;
				}else {
					Tools.ToastShow(GouwucheXiadanActivity2.this, "没有可使用的优惠券！");
				}
			} else {
				youhuiPay = youhuiPay - (float) YouhuiquanRMBNum;
				youhuiType = 0;
			}
			this.setRealPrice();
			break;
		// After a verified code the button resets the code and removes its amount; otherwise it
		// checks the entered text, answered as case 9, and hides the keyboard.
		case R.id.youhuima_btn:
			if(istest){
				youhuima_edit.setText("");
				youhuima_edit.setEnabled(true);
				youhuima_btn.setText("验证");
				uhpart = "";
				youhuiPay = youhuiPay - youhuimaPay;
				youhuimaPay = 0;
				if (youhuiType == 1) {
					youhuiType = 0;
				}
				istest=false;
				this.setRealPrice();
			}else {
				// The check starts only when the field has text; case 9 closes this spinner.
				loading_Dialog = new Loading_Dialog(this);
				loading_Dialog.Loading_ZhuanDong();
				uhpart = youhuima_edit.getText().toString();
				if (!StringUtil.isNull(uhpart)) {
					new Thread(new GetCheckUhCode_Thread()).start();
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
			}
			break;
		// Submit: needs address, consignee and phone, rejects forbidden characters and words,
		// requires at least one row, then posts the encrypted order.
		case R.id.btn_red:
			if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
				// Both login states apply the same completeness check.
				if (StringUtil.isNull(dizhi) || StringUtil.isNull(shouhuoren) || StringUtil.isNull(dianhua)) {
					ToastMsg("请完善收货信息！");
					break;
				}
			} else {
				if (StringUtil.isNull(dizhi) || StringUtil.isNull(shouhuoren) || StringUtil.isNull(dianhua)) {
					ToastMsg("请完善收货信息！");
					break;
				}
			}
			String liuYan = edit_liuyan.getText().toString();
			// Pattern passed to Tools.CheckIllicitChar; it covers quotes, angle and square
			// brackets, braces, question mark, equals, plus, ampersand, exclamation, slash and
			// percent, plus the words select, update, delete and script.
			String sb = "[\\x22\\<\\>\\{\\}\\[\\]\\?\\=\\+\\&\\!\\/\\%]+|select|update|delete|script";
			if (Tools.CheckIllicitChar(sb, dizhi+shouhuoren+dianhua)) {
				ToastMsg("收货信息中包含非法字符！");
				break;
			} else if (Tools.CheckIllicitChar(sb, liuYan)) {
				ToastMsg("留言中包含非法字符！");
				break;
			}else if	(Tools.ExistsForbiddenWord(liuYan).length() > 0) {
				ToastMsg("请规范修改留言内容，和谐留言！");
				break;
			} else if (data.size() == 0) {
				ToastMsg("商品丢失，请重新下单！");
				break;
			}
			if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {

			}
			// SAFECODE in the query is the MD5 digest of getGoodId, which appends a random number,
			// so it differs on each submit.
			String url = "https://www.shop.example/interface/addRechargeShopCarOrder?SAFECODE="+ MD5.getMessageDigest(getGoodId().getBytes()) + "&"+"activeId=1";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			try {
				// The order body nests every field under data. balance is "0" whenever allBalance
				// is not positive, otherwise the current balanceType.
				JSONObject sourceJson = new JSONObject();
				JSONObject json = new JSONObject();
				json.put("addr", dizhi);
				json.put("name", shouhuoren);
				json.put("phone", dianhua);
				// getGoodListArray supplies the items, including qdid.
				json.put("jsonSorder", getGoodListArray());
				json.put("payType", payType);
				json.put("uhpart", StringUtil.isNull(uhpart) ? "" : uhpart);
				json.put("bringIds", StringUtil.isNull(bringIds) ? "" : bringIds);
				json.put("remark", liuYan);
				json.put("type", 1);//客户端类型
				json.put("cid", StringUtil.isNull(cid) ? "": cid);
				json.put("balance", allBalance<=0 ? "0" : balanceType);
				sourceJson.put("data", json);
				// This local String named data hides the goods list field for the rest of the
				// block.
				String data = DesUtil.encrypt(sourceJson.toString());
				// Each value's bytes are reinterpreted as ISO-8859-1 before being added as a form
				// parameter; the phone brand and model travel the same way.
				params.add(new BasicNameValuePair("data", new String(data.getBytes(),"iso-8859-1")));
				params.add(new BasicNameValuePair("sjpp", new String(Build.BRAND.getBytes(),"iso-8859-1")));
				params.add(new BasicNameValuePair("sjjx", new String(Build.MODEL.trim().getBytes(),"iso-8859-1")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Disabling the button blocks repeat submits until case 12 re-enables it 5 s later.
			btn_red.setEnabled(false);
			handler.sendEmptyMessageDelayed(12, 5 * 1000);

			new Thread(new GetOrderInfo_Thread(url, params)).start();
			
			break;
		
			// Toggles balance deduction. Turning it on needs a positive allBalance; without one
			// the row is disabled and a toast shown.
			case R.id.yue_layout:
					if (balanceType.equals("0")) {
						if (allBalance >0) {
							balanceType="1";
						}else {
							ToastMsg("余额不足！");
							yue_layout.setEnabled(false);
						}

					}else {
						balanceType="0";
					}
				setRealPrice();
			break;
		// Collapses or expands the gift list, tracking state in the view tag and swapping the
		// arrow bitmap.
		case R.id.zengpin_layout:
			if (v.getTag().equals("0")) {
				v.setTag("1");
				zengpinlist.setVisibility(View.GONE);
				image_zengpin.setImageBitmap(down);
			}else {
				v.setTag("0");
			
				zengpinlist.setVisibility(View.VISIBLE);
				image_zengpin.setImageBitmap(up);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears every discount part, the entered code, the chosen coupon id and the case-8 coupon
	 * lists.
	 */
	private void youhuiInit() {
		youhuiPay = 0;
		youhuimaPay = 0;
		youhuiType = 0;
		manjianPay = 0;
		YouhuiquanRMBNum=0;
		uhpart="";
		cid="";
		youhuima_edit.setText("");
		youhuima_edit.setEnabled(true);
		youhuima_btn.setText("验证");
		title.clear();
		mDateStr.clear();
	}

	/**
	 * Rebuilds the screen for the single product from the extras: resets discounts and totals,
	 * shows the spinner, builds one row with quantity 1, computes shipping and price, and starts
	 * the coupon, case-7 item, balance and advert requests, plus the address request when logged
	 * in.
	 */
	private void loadCart() {
		youhuiInit();
		istest = false;
		count = 0;
		allPay = 0;
		// mianyouPay is cleared here and set again below from payType.
		mianyouPay = 0;
		youfeiPay = 0;
		realPrice = 0;
		bringIds = "";
		cityName = null;
		// A fresh spinner for each reload; several handler branches close it when their replies
		// arrive.
		loading_Dialog = new Loading_Dialog(this);
		loading_Dialog.Loading_ZhuanDong();
		// The address request repeats here because loadCart also runs after cart edits, not only
		// on resume.
		if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			new Thread(new GetAddrData_Thread()).start();
		}
			
			try {
				data.clear();
				gift.clear();
				allPay = 0;
				count = 0;
				SAFECODE=0;
				Map<String, Object> listem = new HashMap<String, Object>();
				listem.put("gid", DOODSID);
				// DOODSID must parse as a long; otherwise the catch skips the rest of this block
				// but the requests below still start.
				SAFECODE=SAFECODE+Long.parseLong(DOODSID);
				listem.put("id", DOODSID);
				listem.put("goodsPrice", Float.parseFloat(PRICE));
				listem.put("goodsNumber", 1);
				listem.put("goodsName", NAME);
				listem.put("goodsImg", IMAGEUEL);
				// gNum is DOODSID prefixed with 200, e.g. 5821 gives 2005821.
				listem.put("gNum", "200" + DOODSID);
				listem.put("goodsDetails", FORMAT);
				listem.put("goodsNum", DOODSID);
				listem.put("qdid", QDID);
				data.add(listem);
				count++;
				allPay = allPay + Float.parseFloat(PRICE) * 1;
				BigDecimal bd=new BigDecimal(allPay);
				// Same half-up rounding to two decimals as case 6.
				allPay=bd.setScale(2,4).floatValue();
				if (payType == PAY_BY_ZHIFUBAO || payType == PAY_BY_WEIXIN) {
					mianyouPay = 100;
				} else {
					mianyouPay = 168;
				}
				if (ifFreight) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else if (allPay >= mianyouPay) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else {
					youfeiPay = (float) Constants.POSTAGE;
					float s = (mianyouPay - allPay);
					s = Math.round(s * 100) / 100f;
					youfei_tv.setText("还差" + Tools.FormatPrice("0.00", s) + "元包邮，邮费");
					youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
				}
				number.setText("共" + count + "件宝贝,");
				pay.setText("¥" + Tools.FormatPrice("0.00", allPay));

				this.setRealPrice();
				// With the single row built here, data.size() is 1, so the detailed list adapter
				// is the one used.
				if (data.size() > 1) {
					HorizontalListView_rl.setVisibility(View.VISIBLE);
					mAdapter = new HorizontalListViewAdapter(GouwucheXiadanActivity2.this, data);
					mHorizontalListView.setAdapter(mAdapter);
					goods_tv.setText("共" + data.size() + "件商品");
					goods_tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							finish();
						}
					});
				}else {
					goodslist.setAdapter(adapter);
					HorizontalListView_rl.setVisibility(View.GONE);
				}
				zengpinlist.setAdapter(giftAdapter);
				// Only the coupon request starts here; special offers are requested by case 6 and
				// by case-7 checkbox changes.
				new Thread(new getOrderCoupon_Thread()).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
	
		new Thread(new GetBringGoodData_Thread()).start();
		new Thread(new GetNowBalance_Thread()).start();
		new Thread(new GetivData_Thread()).start();
	}

	/**
	 * Request code 0 returns an address and fills dizhi, shouhuoren and dianhua; request code 2
	 * returns paystyle and re-runs the payment type, threshold and shipping logic used in choice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			dizhi = data.getExtras().getString("addr");
			shouhuoren = data.getExtras().getString("name");
			dianhua = data.getExtras().getString("phone");
			addr.setText(dizhi);
			name.setText(shouhuoren);
			phone.setText(dianhua);
		}else if(resultCode == Activity.RESULT_OK && requestCode == 2){
			// paystyle falls back to 1 when the extra is missing.
			paystyle= data.getExtras().getInt("paystyle",1);
			if(paystyle==1){
				paystyle_tv.setText("在线支付");
				payType=PAY_BY_WEIXIN;
				mianyouPay = 100;
				if (ifFreight) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else if (allPay >= mianyouPay) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else {
					youfeiPay = (float) Constants.POSTAGE;
					float s = (mianyouPay - allPay);
					s = Math.round(s * 100) / 100f;
					youfei_tv.setText("还差" + Tools.FormatPrice("0.00", s) + "元包邮，邮费");

					youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
				}
				this.setRealPrice();
			}else if (paystyle==2) {
				paystyle_tv.setText("货到付款");
				payType=PAY_BY_DAOFU;
				mianyouPay = 168;
				if (ifFreight) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else if (allPay >= mianyouPay) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else {
					youfeiPay = (float) Constants.POSTAGE;
					float s = (mianyouPay - allPay);
					s = Math.round(s * 100) / 100f;
					youfei_tv.setText("还差" + Tools.FormatPrice("0.00", s) + "元包邮，邮费");

					youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
				}
				this.setRealPrice();
			}
		}
	}

	/**
	 * Fetches the default address; reply handled in case 10.
	 */
	class GetAddrData_Thread implements Runnable {
		@Override
		public void run() {
			String Purl = Tools.getPoststring(GouwucheXiadanActivity2.this);
			String url = "https://www.shop.example/appshop/getMyDefaultAddr?" + Purl;
			// A blank body posts 0; any other body goes out as case 10.
			String dataStr = URLUtil.getInstance().UserServer(url, 1, true);
			if (StringUtil.isNull(dataStr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataStr;
				msg.what = 10;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Requests the advert map for key 1170 with an encrypted body; reply handled in case 15.
	 */
	class GetivData_Thread implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject json1 = new JSONObject();
				json1.put("advsStr", "(1170)");
				JSONObject json2 = new JSONObject();
				json2.put("data", json1);
				String data = DesUtil.encrypt(json2.toString());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data", new String(data.getBytes(),"iso-8859-1")));
				String url = "https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(GouwucheXiadanActivity2.this);
				String dataStr = URLUtil.getInstance().UserServerWithList(url, 1, false, params);
				if (StringUtil.isNull(dataStr)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = dataStr;
					msg.what = 15;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends comma-separated gids and quantities plus a whole-number price total to get an order
	 * coupon; reply handled in case 14.
	 */
	class getOrderCoupon_Thread implements Runnable {
		@Override
		public void run() {
			try {
					JSONObject json1 = new JSONObject();
					StringBuffer gids = new StringBuffer();
					StringBuffer numbers = new StringBuffer();
					int price=0;
					if (data.size()>0) {
						gids.append(data.get(0).get("gid"));
						numbers.append(data.get(0).get("goodsNumber"));
						// Price sums quantity times the integer Tools.getNewMoney2 returns for
						// each unit price; the first row seeds the strings so no leading comma
						// appears, e.g. gids "5,9".
						price = Integer.parseInt(String.valueOf(data.get(0).get("goodsNumber"))) * (Integer.parseInt(Tools.getNewMoney2(String.valueOf(data.get(0).get("goodsPrice")))));
					}
					for (int i = 1; i < data.size(); i++) { 
						gids.append(","+data.get(i).get("gid"));
						numbers.append(","+data.get(i).get("goodsNumber"));
						price = price +Integer.parseInt(String.valueOf(data.get(i).get("goodsNumber"))) * (Integer.parseInt(Tools.getNewMoney2(String.valueOf(data.get(i).get("goodsPrice")))));
					}
					json1.put("gids", gids.toString());
					json1.put("numbers", numbers.toString());
					json1.put("price", String.valueOf(price));
					JSONObject json2 = new JSONObject();
					json2.put("data", json1);
					// This String named data is declared after the loops, so the loops above read
					// the goods list field.
					String data = DesUtil.encrypt(json2.toString());
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));
					String url = "https://www.shop.example/interface/getOrderCoupon?" + Tools.getPoststring(GouwucheXiadanActivity2.this);
					String dataStr = URLUtil.getInstance().UserServerWithList(url, 1, true, params);
					if (StringUtil.isNull(dataStr)) {
						Message msg = new Message();
						msg.obj = "";
						msg.what = 0;
						handler.sendMessage(msg);
					} else {					
						Message msg = new Message();
						msg.obj = dataStr;
						msg.what = 14;
						handler.sendMessage(msg);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches items offered with the order; reply handled in case 7.
	 */
	class GetBringGoodData_Thread implements Runnable {
		@Override
		public void run() {
			String Purl = Tools.getPoststring(GouwucheXiadanActivity2.this);
			String url = "https://www.shop.example/appshop/bringGood?" + Purl;
			String dataStr = URLUtil.getInstance().UserServer(url, 1, true);
			if (StringUtil.isNull(dataStr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataStr;
				msg.what = 7;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Fetches special offers for allPay as read when the thread runs; reply handled in case 8.
	 */
	class GetGoodsSpecialData_Thread implements Runnable {
		@Override
		public void run() {
			String url = "https://www.shop.example/interface/goodsSpecial?price="+ allPay + Tools.getPoststring(GouwucheXiadanActivity2.this);
			String dataStr = URLUtil.getInstance().UserServer(url, 1, true);
			if (StringUtil.isNull(dataStr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataStr;
				msg.what = 8;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Checks the code held in uhpart when the thread runs; reply handled in case 9.
	 */
	class GetCheckUhCode_Thread implements Runnable {
		@Override
		public void run() {
			String url = "https://www.shop.example/appshop/checkUhCode?uhpart="
					+ uhpart + Tools.getPoststring(GouwucheXiadanActivity2.this);
			String dataStr = URLUtil.getInstance().UserServer(url, 1, true);
			if (StringUtil.isNull(dataStr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataStr;
				msg.what = 9;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Posts the given params to the given url with the session query appended; reply handled in
	 * case 6.
	 */
	class GetNewCartData_Thread implements Runnable {
		public String url;
		public List<NameValuePair> params;

		public GetNewCartData_Thread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			String dataStr = URLUtil.getInstance().UserServerWithList(url
					+ Tools.getPoststring(GouwucheXiadanActivity2.this), 1,true, params);
			if (StringUtil.isNull(dataStr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataStr;
				msg.what = 6;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Fetches the server cart list; reply handled in case 1.
	 */
	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			String Purl = Tools.getPoststring(GouwucheXiadanActivity2.this);
			String url = "https://www.shop.example/appshop/shopcarList?" + Purl;
			String dataStr = URLUtil.getInstance().UserServer(url, 1, true);
			if (StringUtil.isNull(dataStr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataStr;
				msg.what = 1;
				handler.sendMessage(msg);
			}

		}
	}

	/**
	 * Posts params to add to the cart; reply handled in case 5.
	 */
	class GetAddShopCar_Thread implements Runnable {
		public List<NameValuePair> params;

		public GetAddShopCar_Thread(List<NameValuePair> params) {
			this.params = params;
		}

		@Override
		public void run() {
			String url = "https://www.shop.example/interface/addShopCar?" + Tools.getPoststring(GouwucheXiadanActivity2.this);
			String dataStr = URLUtil.getInstance().UserServerWithList(url, 1, true, params);
			if (StringUtil.isNull(dataStr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataStr;
				msg.what = 5;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Deletes one cart row by id; reply handled in case 3.
	 */
	class GetDelData_Thread implements Runnable {
		public String shopCarId;

		public GetDelData_Thread(String shopCarId) {
			this.shopCarId = shopCarId;
		}

		@Override
		public void run() {
			String Purl = Tools.getPoststring(GouwucheXiadanActivity2.this);
			String url = "https://www.shop.example/appshop/deleteShopCar?shopCarId="
					+ shopCarId + Purl;
			String dataStr = URLUtil.getInstance().UserServer(url, 1, true);
			if (StringUtil.isNull(dataStr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataStr;
				msg.what = 3;
				handler.sendMessage(msg);
			}

		}
	}

	/**
	 * Sets a cart row's quantity; reply handled in case 2.
	 */
	class GetUpData_Thread implements Runnable {
		public String shopCarId;
		public int nums;

		public GetUpData_Thread(int nums, String shopCarId) {
			this.nums = nums;
			this.shopCarId = shopCarId;
		}

		@Override
		public void run() {
			String Purl = Tools.getPoststring(GouwucheXiadanActivity2.this);
			String url = "https://www.shop.example/appshop/updateShopCarNums?shopCarId=" + shopCarId
					+"&nums=" + nums + Purl;
			String dataStr = URLUtil.getInstance().UserServer(url, 1, true);
			if (StringUtil.isNull(dataStr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataStr;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Posts the order; the mode argument to UserServerWithList is 1 when logged in and 2
	 * otherwise. Reply handled in case 11, or case 0 when empty.
	 */
	class GetOrderInfo_Thread implements Runnable {
		public String url;
		public List<NameValuePair> params;

		public GetOrderInfo_Thread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			String dataStr = "";
			if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
				dataStr = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(GouwucheXiadanActivity2.this),1, true, params);
			} else {
				dataStr = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(GouwucheXiadanActivity2.this),2, true, params);
			}

			if (StringUtil.isNull(dataStr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataStr;
				msg.what = 11;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Requests the balance for the account id stored under Constants.LoginId, default 0; reply
	 * handled in case 13.
	 */
	class GetNowBalance_Thread implements Runnable {
		@Override
		public void run() {
			try {
				String Purl = Tools.getPoststring(GouwucheXiadanActivity2.this);
				String url = "https://www.shop.example/interface/getNowBalance?" + Purl;
				JSONObject json1 = new JSONObject();
				JSONObject json2 = new JSONObject();
				json1.put("aid", sp.getInt(Constants.LoginId, 0));
				json2.put("data", json1);
				String data = DesUtil.encrypt(json2.toString());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data", new String(data.getBytes(),"iso-8859-1")));
				String dataStr = URLUtil.getInstance().UserServerWithList(url, 1, true, params);
				if (StringUtil.isNull(dataStr)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = dataStr;
					msg.what = 13;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
					e.printStackTrace();
			}
		}
	}

	/**
	 * Serialises data as an object holding a data array for the cart validation call. Each item
	 * carries id from gid, shopCarId from id or 0 when absent, nums from gNum, format, goodsNum
	 * from goodsNumber, and tgid or tmid when present. Returns null on a JSON error.
	 */
	public String getGoodListJson() {
		try {
			JSONArray jsonArray = new JSONArray();
			JSONObject jb = new JSONObject();
			for (int i = 0; i < data.size(); i++) {
				JSONObject json = new JSONObject();
				json.put("id", data.get(i).get("gid"));
				if (data.get(i).containsKey("id")) {
					json.put("shopCarId", data.get(i).get("id"));
				} else {
					json.put("shopCarId", 0);
				}
				if (data.get(i).containsKey("gNum")) {
					json.put("nums", "" + data.get(i).get("gNum"));
				}
				if (data.get(i).containsKey("goodsDetails")) {
					json.put("format", data.get(i).get("goodsDetails")
							.toString());
				}
				if (data.get(i).containsKey("goodsNumber")) {
					json.put("goodsNum", data.get(i).get("goodsNumber")
							.toString());
				}
				if (data.get(i).containsKey("tgid")) {
					json.put("tgid", data.get(i).get("tgid").toString());
				}
				if (data.get(i).containsKey("tmid")) {
					json.put("tmid", data.get(i).get("tmid").toString());
				}
				jsonArray.put(json);
			}
			jb.put("data", jsonArray);
			MyLog.i("TAG", "检查合法性时上传的商品：" + jb.toString());
			return jb.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same fields as getGoodListJson but as a bare array for the order body, plus qdid set to QDID
	 * for rows that carry a qdid key. Returns null on a JSON error.
	 */
	public JSONArray getGoodListArray() {

		try {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < data.size(); i++) {
				JSONObject json = new JSONObject();
				json.put("id", data.get(i).get("gid"));
				if (data.get(i).containsKey("id")) {
					json.put("shopCarId", data.get(i).get("id"));
				} else {
					json.put("shopCarId", 0);
				}
				if (data.get(i).containsKey("gNum")) {
					json.put("nums", "" + data.get(i).get("gNum"));
				}
				if (data.get(i).containsKey("goodsDetails")) {
					json.put("format", data.get(i).get("goodsDetails").toString());
				}
				if (data.get(i).containsKey("goodsNumber")) {
					json.put("goodsNum", data.get(i).get("goodsNumber").toString());
				}
				if (data.get(i).containsKey("tgid")) {
					json.put("tgid", data.get(i).get("tgid").toString());
				}
				if (data.get(i).containsKey("tmid")) {
					json.put("tmid", data.get(i).get("tmid").toString());
				}
				if (data.get(i).containsKey("qdid")) {
					json.put("qdid", QDID);
				}
				jsonArray.put(json);
			}
			MyLog.i("TAG", "提交订单商品信息:" + jsonArray.toString());
			return jsonArray;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds an order JSON from the given values, taking the items from the array under data in
	 * the data string, which must be shaped like getGoodListJson output. Returns null on a JSON
	 * error.
	 */
	public String getGoodJson(String addr, String name, String phone,
							  String data, int payType, String uhpart, String bringIds, String remark, String cid) {
		try {
			JSONObject json = new JSONObject();
			json.put("addr", addr);
			json.put("name", name);
			json.put("phone", phone);
			JSONObject dataobject = new JSONObject(data);
			json.put("data", (JSONArray) dataobject.get("data"));
			json.put("payType", payType);
			json.put("uhpart", uhpart);
			json.put("bringIds", bringIds);
			json.put("remark", remark);
			json.put("cid", cid);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Converts the cart stored in preferences to the login upload format: gid, nums from
	 * goodsNumber, and optional format, isSaleGoods, goodsNum, tmid and tgid. An empty stored
	 * string fails to parse as an array and yields null.
	 */
	public String getGoodListJsonForLogin() {
		try {
			JSONObject jb = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			JSONArray dataArray = new JSONArray(sp.getString("Gouwuche", ""));
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject dataObject = dataArray.getJSONObject(i);
				JSONObject json = new JSONObject();
				json.put("gid", dataObject.getString("gid"));
				if (dataObject.has("goodsNumber")){
					json.put("nums", "" + dataObject.getInt("goodsNumber"));
				}
				if (dataObject.has("goodsDetails"))
					json.put("format", dataObject.getString("goodsDetails"));
				if (dataObject.has("isSaleGoods"))
					json.put("isSaleGoods", dataObject.getString("isSaleGoods"));
				if (dataObject.has("goodsNum"))
					json.put("goodsNum", dataObject.get("goodsNum").toString());
				if (dataObject.has("tmid"))
					json.put("tmid", dataObject.getString("tmid"));
				if (dataObject.has("tgid"))
					json.put("tgid", dataObject.getString("tgid"));
				jsonArray.put(json);
			}
			jb.put("data", jsonArray);
			MyLog.d("H", jb.toString());
			return jb.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Decodes a drawable with RGB_565, two bytes per pixel instead of four for ARGB_8888, to keep
	 * the arrow and check bitmaps small.
	 */
	private Bitmap readBitMap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// 获取资源图片
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}
	
	private ArrayList<HashMap<String, Object>> groups;
	private String[] groups_str;
	private ArrayList<HashMap<String, Object>> childs;
	

	/**
	 * 设置价格显示
	 */
	private void setRealPrice() {
		try {
			float chaoguoMoney = 0;
			// Payable amount is subtotal plus shipping minus all discounts, e.g. 120 + 0 - 20 =
			// 100.
			realPrice = allPay + youfeiPay - youhuiPay;

			// With deduction on, the balance covers as much as it can: balance 30 against 100
			// deducts 30 and leaves 70, while balance 150 deducts 100 and leaves 0.
			if (balanceType.equals("1")) {
				if (realPrice > allBalance) {
					chaoguoMoney = allBalance;
					realPrice -= allBalance;
				} else {
					chaoguoMoney = realPrice;
					realPrice = 0;
				}
				yue_check.setImageResource(R.drawable.on_click2);
			} else {
				yue_check.setImageResource(R.drawable.off_click);
			}
				// The deduction line is shown in both states and shows a zero amount when
				// deduction is off.
				useYueMsgTv.setText("已金币抵扣 "+ (chaoguoMoney > 0 ?
								"- " : " ") + Tools.FormatPrice("0.00", chaoguoMoney));
					useYueMsgTv.setVisibility(View.VISIBLE);
			
			String reallprice = Tools.FormatPrice("0.00", realPrice);
			realPriceTv.setText("¥" + reallprice);
			SpannableStringBuilder style = new SpannableStringBuilder(
					reallprice);
			// Shrinks the decimal part to 80 percent, so in 70.00 the .00 is drawn smaller.
			style.setSpan(new RelativeSizeSpan(0.80f), reallprice
					.indexOf("."), reallprice.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			realPriceTv.setText(style);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Concatenates every row's gid and appends a random number from 1 to 10000, e.g. gids 123 and
	 * 45 with 678 give "12345678".
	 */
	public String getGoodId() {
		String goodIds = "";
		for (int i = 0; i < data.size(); i++) {
			goodIds = goodIds + data.get(i).get("gid");
		}
		goodIds = goodIds + (new Random().nextInt(10000) + 1);
		return goodIds;
	}

	/**
	 * Detailed list for a single row, with quantity buttons and delete; logged-in changes go to
	 * the server and reload through case 2 or 3 on flag 1, otherwise the cart stored in
	 * preferences is edited and loadCart runs directly.
	 */
	public class XiadanGoodsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public XiadanGoodsAdapter() {
			this.mInflater = LayoutInflater.from(GouwucheXiadanActivity2.this);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Inflates a new row on every call without reusing convertView, then binds name, line
		 * total, quantity, format and image.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_list_gou_wu_che2, null);
			holder.moregoods_rl = (RelativeLayout) convertView.findViewById(R.id.moregoods_rl);
			holder.moregoods_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
			holder.goodsNumber = (TextView) convertView.findViewById(R.id.goodsNumber);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goodsPrice);
			holder.goodsDetails = (TextView) convertView.findViewById(R.id.goodsDetails);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.up = (TextView) convertView.findViewById(R.id.up);
			holder.down = (TextView) convertView.findViewById(R.id.down);
			holder.btn_del = (TextView) convertView.findViewById(R.id.btn_del);
			DecimalFormat df = new DecimalFormat(".0");
			float price = Float.parseFloat(data.get(position)
					.get("goodsPrice").toString());
			int goodsCount = Integer.parseInt(data.get(position)
					.get("goodsNumber").toString());
			holder.goodsName.setText(data.get(position).get("goodsName")
					.toString());
			holder.goodsPrice.setText("¥"
					+ Tools.FormatPrice("0.00", price * goodsCount));
			holder.goodsNumber.setText(data.get(position)
					.get("goodsNumber").toString());
			holder.goodsDetails.setText(Tools.getString(R.string.gouwucheactivity_specification_of_goods) + "："
					+ data.get(position).get("goodsDetails").toString());
			imageLoader.displayImage(data.get(position).get("goodsImg").toString(), holder.imageView, options);
			final String GoodsID = data.get(position).get("gid").toString();
			final String GoodsDetails = data.get(position).get("goodsDetails").toString();
			// A non-positive quantity prompts removal: logged-in users get a delete dialog,
			// otherwise the item is taken out of the stored cart and the screen reloads.
			if (goodsCount <= 0) {
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity2.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warn)).setText(Tools.getString(R.string.gouwucheactivity_query)).setNegativeButton(Tools.getString(R.string.gouwucheactivity_delete), new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									new Thread(new GetDelData_Thread(data.get(position).get("id").toString())).start();
									dialogUtil.dismiss();
								}
							}).setPositiveButton(Tools.getString(R.string.gouwucheactivity_keep), new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialogUtil.dismiss();
								}
							}).create();
					dialogUtil.show();
				} else {
					JSONArray jsonarray = null;
					JSONArray newarray = new JSONArray();
					try {
						jsonarray = new JSONArray(sp.getString("Gouwuche", ""));
						// With one stored item the stored cart is simply emptied.
						if (jsonarray.length() == 1) {
							data.clear();
							allPay = 0;
							sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
							Intent intent = new Intent("gouwuchenum");
							LocalBroadcastManager.getInstance(GouwucheXiadanActivity2.this).sendBroadcast(intent);
						} else {
							int delCount = 0;
							// Walks the stored array with indexes from data, so the two must be in
							// the same order and the stored array at least as long; the matching
							// item's quantity is removed from the count and the rest are kept.
							for (int i = 0; i < data.size(); i++) {
								if (GoodsID.equals(jsonarray.getJSONObject(i).getString("gid")) && GoodsDetails.equals(jsonarray.getJSONObject(i).getString("goodsDetails"))) {
									delCount = Integer.parseInt(jsonarray.getJSONObject(i).get("goodsNumber").toString());
								} else {
									newarray.put(jsonarray.get(i));
								}
							}
							// The stored count drops by the removed item's quantity, e.g. 7 stored
							// minus 2 gives 5.
							count = sp.getInt("GouwucheCount", 0) - delCount;
							MyLog.i("TAG", "newArray.toString()" + newarray.toString());
							sp.edit().putString("Gouwuche", newarray.toString()).putInt("GouwucheCount", count).commit();
							Intent intent = new Intent("gouwuchenum");
							LocalBroadcastManager.getInstance(GouwucheXiadanActivity2.this).sendBroadcast(intent);
						}
						loadCart();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}

			// Raises quantity up to 99; the new number is written into the row before the update
			// goes out.
			holder.up.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int num = Integer.parseInt(holder.goodsNumber.getText().toString());
					if (num >= 99) {
						ToastMsg(Tools.getString(R.string.gouwucheactivity_bignum));
						return;
					}
					Map<String, Object> listem = data.get(position);
					listem.put("goodsNumber", ++num);
					data.set(position, listem);
					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						new Thread(new GetUpData_Thread(num, data.get(position).get("id").toString())).start();
					} else {
						JSONArray jsonarray = null;
						try {
							jsonarray = new JSONArray(sp.getString("Gouwuche", ""));
							for (int i = 0; i < data.size(); i++) {
								// Updates the matching stored item's goodsNumber and saves the
								// whole array with the current count before the reload below.
								if (GoodsID.equals(jsonarray.getJSONObject(i).getString("gid")) && GoodsDetails.equals(jsonarray.getJSONObject(i).getString("goodsDetails"))) {
									jsonarray.getJSONObject(i).put("goodsNumber", num);
									sp.edit().putString("Gouwuche",jsonarray.toString()).putInt("GouwucheCount", count).commit();
									Intent intent = new Intent("gouwuchenum");
									LocalBroadcastManager.getInstance(GouwucheXiadanActivity2.this).sendBroadcast(intent);
									}
								}
							loadCart();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			// Lowers quantity but not below 1; removal goes through btn_del instead.
			holder.down.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					int num = Integer.parseInt(holder.goodsNumber.getText().toString());
					if (num <= 1) {
						return;
					}
					Map<String, Object> listem = data.get(position);
					listem.put("goodsNumber", --num);
					data.set(position, listem);
					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						new Thread(new GetUpData_Thread(num, data.get(position).get("id").toString())).start();
					} else {
						JSONArray jsonarray= null;
						try {
							jsonarray = new JSONArray(sp.getString("Gouwuche", ""));
							for (int i = 0; i < data.size(); i++) {
								if (GoodsID.equals(jsonarray.getJSONObject(i).getString("gid")) && GoodsDetails.equals(jsonarray.getJSONObject(i).getString("goodsDetails"))) {
									jsonarray.getJSONObject(i).put("goodsNumber", num);
									sp.edit().putString("Gouwuche", jsonarray.toString()).putInt("GouwucheCount", count).commit();
									Intent intent = new Intent("gouwuchenum");
									LocalBroadcastManager.getInstance(GouwucheXiadanActivity2.this).sendBroadcast(intent);
									}
								}
							loadCart();
						}catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			// Same removal flow as the non-positive quantity case, started by the user.
			holder.btn_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity2.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warn)).setText(Tools.getString(R.string.gouwucheactivity_query)).setNegativeButton(Tools.getString(R.string.gouwucheactivity_delete), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										new Thread(new GetDelData_Thread(data.get(position).get("id").toString())).start();
										dialogUtil.dismiss();
									}
								}).setPositiveButton(Tools.getString(R.string.gouwucheactivity_keep), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
					} else {
						JSONArray mArray = null;
						JSONArray newArray = new JSONArray();
						try {
							mArray = new JSONArray(sp.getString("Gouwuche", ""));
							if (mArray.length() == 1) {
								data.clear();
								allPay = 0;
								sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
								Intent intent = new Intent("gouwuchenum");
								LocalBroadcastManager.getInstance(GouwucheXiadanActivity2.this).sendBroadcast(intent);
							} else {
								int delCount = 0;
								for (int i = 0; i < data.size(); i++) {
									if (GoodsID.equals(mArray.getJSONObject(i).getString("gid"))&& GoodsDetails.equals(mArray.getJSONObject(i).getString("goodsDetails"))) {
										delCount = Integer.parseInt(mArray.getJSONObject(i).get("goodsNumber").toString());
									} else {
										newArray.put(mArray.get(i));
									}
								}
								count = sp.getInt("GouwucheCount", 0) - delCount;
								MyLog.i("TAG", "newArray.toString()" + newArray.toString());
								sp.edit().putString("Gouwuche", newArray.toString()).putInt("GouwucheCount", count).commit();
								Intent intent = new Intent("gouwuchenum");
								LocalBroadcastManager.getInstance(GouwucheXiadanActivity2.this).sendBroadcast(intent);
							}
							loadCart();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public TextView goodsName, goodsNumber, goodsPrice,goodsDetails, up, down, btn_del;
			public ImageView imageView;
			public RelativeLayout moregoods_rl;
		}
	}

	/**
	 * Gift rows, reusing convertView with a tagged holder; an empty pic leaves the image as it
	 * was.
	 */
	public class XiadanGiftAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public XiadanGiftAdapter() {
			this.mInflater = LayoutInflater.from(GouwucheXiadanActivity2.this);
		}

		@Override
		public int getCount() {
			return gift.size();
		}

		@Override
		public Object getItem(int arg0) {
			return gift.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// The holder is created once per inflated view and found again through the tag on
			// reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_gift, null);
				holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
				holder.giftName = (TextView) convertView.findViewById(R.id.giftName);
				holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String aUrl = gift.get(position).get("pic").toString();
				if (!StringUtil.isNull(aUrl)) {
					holder.image.setImageURI(Uri.parse(aUrl));
				}

			holder.giftName.setText(gift.get(position).get("title").toString());
			holder.goodsName.setText(gift.get(position).get("giftStr").toString());
			return convertView;
		}
		public class ViewHolder {
			public TextView giftName, goodsName;
			public SimpleDraweeView image;
		}
	}
	
	/**
	 * Image-only strip for several rows; it keeps the list it is given, so in the shown calls it
	 * reads the activity's data list directly.
	 */
	public class HorizontalListViewAdapter extends BaseAdapter {
		private ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		private ViewHolder vh = new ViewHolder();
		Context mContext;

		public HorizontalListViewAdapter(Context mContext, ArrayList<Map<String, Object>> data) {
			this.data = data;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position rather than the row map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart, null);
				vh.goodscart_iv = (ImageView) convertView.findViewById(R.id.goodscart_iv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// ImageLoaderGlide.load receives the goodsImg value exactly as stored in the row.
			ImageLoaderGlide.load(mContext, data.get(position).get("goodsImg"), vh.goodscart_iv);
			return convertView;
		}

		private class ViewHolder {
			private ImageView goodscart_iv;
		}
	}
}
