/*
 * Shows a recharge screen: the user's balance, a grid of ordinary top-up options, a banner of
 * privilege-card options and several ad image areas. It then places a top-up order and starts a
 * payment. Worker Runnables make encrypted POST requests and report back to one Handler by message
 * code: 0 no data, 1 order result, 2 recharge list, 3 first-charge status, 4 ads, 5 balance. Only
 * the Handler touches views. The order of calls matters: each resume fetches the first-charge
 * status first, and its reply (code 3) is what starts the recharge-list request. The selected
 * option's czid, amount and money, plus the pay type, are shared fields written by click handlers
 * and read by the popup and the order threads.
 */
package com.welraria.wode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.activity.BaseActivity;
import com.welraria.activity.TabPageActivity;
import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.ui.MyGallery;
import com.welraria.ui.MyGridView;
import com.welraria.ui.MyScrollView;
import com.welraria.util.Constants;
import com.welraria.util.GlideImageLoader;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.WxPay;
import com.ixrovio.galaxy.util.MyApplication;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity fields double as shared state between UI callbacks and background Runnables; the
 * Runnables read czid, type and sp directly on their own threads.
 */
public class PayForBalanceActivity extends BaseActivity {
	private SharedPreferences sp;
	private GridViewAdapter gridViewAdapter;
	private LinearLayout main, zhifubao_pay, weixin_pay, back;
	private ImageView item_back;
	private TextView item_title, item_right, huodong_tankuang_title,
			huodong_tankuang_text, chongzhi_tv, chongzhi_tv2, btn_pay2,
			balancesum, price_tv, cardnum;
	private ScrollView scrollview;
	private LinearLayout chongzhi_lin, activity_lin, rechargeAdLin,
			rechargeLin, rechargeLin2;
	private MyGridView gridview_chongzhi;
	private PopupWindow popmenu;
	private int offset;
	private MyGallery ad_iv;
	private ImageView recharge_bg;
	private FrameLayout advertisingLayout;
	/**
	 * Intent extra read in initViews; when non-empty, back navigation goes to TabPageActivity
	 * instead of simply finishing.
	 */
	private String ADpage;
	// 是否显示首充入口
	private boolean shouchongview;
	/**
	 * Values of the most recently picked option, copied from its map by the grid, card-entry or
	 * banner click; popmenuInit shows amount and money, and GetData_Thread sends czid.
	 */
	private String czid, money, amount;
	/**
	 * Comma-split first-charge reply from message 3; message 2 hides any privilege item whose id
	 * appears here, so it must be set before the recharge list is parsed.
	 */
	private String[] arr;
	/**
	 * Payment channel sent as payType: 2 leads to Pay, 3 to WxPay in message 1; initData sets 3 as
	 * the default.
	 */
	private int type;
	private Banner banner_chongzhi;
	private ArrayList<HashMap<String, String>> mData = new ArrayList<HashMap<String, String>>(); //普通充值项
	private ArrayList<HashMap<String, String>> mData2 = new ArrayList<HashMap<String, String>>(); //特权卡充值项
	/**
	 * Per-position selection markers rewritten on grid clicks; the loop only touches existing
	 * entries, so its size caps how many are updated.
	 */
	private ArrayList<Integer> tag = new ArrayList<Integer>();
	private int curPos = 0;


	private ArrayList<String> bannerUrl = new ArrayList<String>();


	/**
	 * Steps run in order because initViews must bind the views that initListeners attaches to, and
	 * startRun's threads post to a handler that updates those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ji_fen_dui_huan);
		if (!Constants.PHONEVERSION) {
			this.findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		initTools();
		initData();// 初始化参数
		initViews();// 初始化控件
		initListeners();// 初始化监听
		startRun();// 启动线程
	}

	private void initTools() {
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
		// Built here but only attached to the grid once message 2 yields at least one ordinary
		// item.
		gridViewAdapter = new GridViewAdapter();
	}

	/**
	 * 初始化参数
	 */
	private void initData() {
		// Default pay type is 3 until a popup button changes it.
		type = 3;

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Kept for onBackPressed and the title-bar back button, which both branch on whether it is
		// empty.
		ADpage = getIntent().getStringExtra("ADpage");

		main = (LinearLayout) findViewById(R.id.main);
		item_back = (ImageView) findViewById(R.id.item_back);
		item_title = (TextView) findViewById(R.id.item_title);
		item_right = (TextView) findViewById(R.id.detail_tv);
		scrollview = (MyScrollView) findViewById(R.id.scrollview);
		gridview_chongzhi = (MyGridView) findViewById(R.id.gridview_chongzhi);
		chongzhi_tv = (TextView) findViewById(R.id.chongzhi_tv);
		chongzhi_tv2 = (TextView) findViewById(R.id.chongzhi_tv2);
		btn_pay2 = (TextView) findViewById(R.id.btn_pay2);
		item_title.setText("充值中心");
		item_title.getPaint().setFakeBoldText(true);
		item_title.setTextSize(20);
		item_right.setVisibility(View.VISIBLE);
		item_right.setText("查看明细");
		chongzhi_lin = (LinearLayout) findViewById(R.id.chongzhi_lin);
		chongzhi_tv.setText("充值说明：");
		chongzhi_tv2.setText("即时生效，长期有效，余额等同现金可用于购买商城任意商品，现在充值有赠送。");
		balancesum = (TextView) findViewById(R.id.balancesum);
		item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PayForBalanceActivity.this,
						MyBalanceActivity.class));
			}
		});
		ad_iv = (MyGallery) findViewById(R.id.ad_iv);
		recharge_bg = (ImageView) findViewById(R.id.recharge_bg);
		rechargeLin = (LinearLayout) findViewById(R.id.rechargeLin);
		rechargeLin2 = (LinearLayout) findViewById(R.id.rechargeLin2);
		rechargeAdLin = (LinearLayout) findViewById(R.id.rechargeAdLin);
		activity_lin = (LinearLayout) findViewById(R.id.activity_lin);
		cardnum = (TextView) findViewById(R.id.cardnum);
		LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) rechargeLin
				.getLayoutParams();
		// Row height scales with screen width: on a 1080-pixel-wide screen 1080*7/36 = 210 pixels.
		params5.height = MyApplication.METRIC.widthPixels * 7 / 36;
		rechargeLin.setLayoutParams(params5);
		
		advertisingLayout = (FrameLayout) findViewById(R.id.advertisingLayout);
		LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) advertisingLayout
				.getLayoutParams();
		// Ad area height is 20/72 of the width, e.g. 1080*20/72 = 300 pixels.
		params6.height = MyApplication.METRIC.widthPixels * 20 / 72;
		advertisingLayout.setLayoutParams(params6);
		banner_chongzhi=(Banner) findViewById(R.id.banner_chongzhi);
		// Shared layout params for every image added to rechargeLin2 in message 4; height
		// 1080*210/1080 = 210 pixels on a 1080-wide screen.
		imageViewparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		imageViewparams.height = MyApplication.METRIC.widthPixels * 210 / 1080;
	}

	private LinearLayout.LayoutParams imageViewparams;

	@Override
	public void onBackPressed() {
		// Same branching as the title-bar back button, so both ways out behave alike.
		if (!StringUtil.isNull(ADpage)) {
			Intent nextIntent = new Intent(PayForBalanceActivity.this,
					TabPageActivity.class);
			// The extra asks TabPageActivity for its first tab, index 0.
			nextIntent.putExtra("setChecked", 0);
			startActivity(nextIntent);
			this.finish();
		} else {
			this.finish();
		}
	}

	private void initListeners() {
		// item返回按钮点击事件
		item_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtil.isNull(ADpage)) {
					Intent nextIntent = new Intent(PayForBalanceActivity.this,
							TabPageActivity.class);
					nextIntent.putExtra("setChecked", 0);
					startActivity(nextIntent);
					finish();
				} else {
					// 关闭输入法
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					finish();
				}

			}
		});

		gridview_chongzhi
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions index mData, the ordinary (flag 3) items, because that is the
						// list GridViewAdapter renders.
						HashMap<String, String> map = mData.get(position);
						amount = map.get("amount");
						money = map.get("money");
						czid = map.get("id");
						String flag = map.get("flag");
						for (int i = 0; i < tag.size(); i++) {
							tag.remove(i);
							if (i == position) {
								tag.add(i, 1);
							} else {
								tag.add(i, 0);
							}
						}
						gridViewAdapter.notifyDataSetChanged();
						if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
							// Items flagged 2 go through PayForPowerRechargeActivity with request
							// code 1000, which onActivityResult handles; other items open the
							// local payment popup.
							if (flag != null && flag.equals("2")) {
								PayForBalanceActivity.this.startActivityForResult(new Intent(
										PayForBalanceActivity.this,
										PayForPowerRechargeActivity.class).putExtra("czid", Integer.valueOf(czid)), 1000);
							} else {
								popmenuInit();
							}
						} else {
							// Not logged in: opens login instead of ordering; the tapped option is
							// still stored in the fields.
							startActivity(new Intent(
									PayForBalanceActivity.this,
									NewLoginActivity.class));
						}

					}
				});

		chongzhi_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes the first privilege item, mData2 index 0; with no privilege items the tap
				// does nothing.
				if (mData2.size() > 0) {
					HashMap<String, String> map = mData2.get(0);
					amount = map.get("amount");
					money = map.get("money");
					czid = map.get("id");
					String flag = map.get("flag");
					if (flag != null && flag.equals("2")) {
						startActivityForResult(new Intent(
								PayForBalanceActivity.this,
								PayForPowerRechargeActivity.class).putExtra("czid", Integer.valueOf(czid)), 1000);
					}else {
						popmenuInit();
					}
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 获取首充状态，返回后再拉取充值数据
		new Thread(new GetFirstWelfare_Thread()).start();
		if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			// The live balance is only requested for a logged-in session; showBalance below shows
			// the cached value at once, and message 5 replaces it later.
			new Thread(new GetNowBalance_Thread()).start();
		}
		showBalance();
	}

	/**
	 * Shows the cached "Balance" preference, default 0, with the decimal part shrunk. If the
	 * formatted text were "12.50", the span would run from index 2 to 5 and draw ".50" at 0.8
	 * size.
	 */
	private void showBalance() {
		try {
			String balance = Tools.FormatPrice("0.00",
					sp.getFloat("Balance", 0f));
			balancesum.setText(balance + "");
			// Without a decimal point the plain text set just above stays.
			if (balance.indexOf(".") > 0) {
				SpannableStringBuilder style = new SpannableStringBuilder(
						balance);
				style.setSpan(
						new RelativeSizeSpan(0.8f),
						balance.indexOf("."),
						balance.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				balancesum.setText(style);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动线程
	 */
	private void startRun() {
		// Page-usage statistics and the ad request run only once per creation, unlike the
		// first-charge and balance requests made in onResume.
		new Thread(new StatisticsPageUsersThread(this, null,
				"activity#PayForBalanceActivity#launchFirst")).start();
		// 获取广告数据
		new Thread(new GetData2_Thread()).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops messages already queued so their handling does not touch views of a destroyed
			// activity.
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * All server replies arrive here on the main thread; each case checks its own endpoint's
	 * "flag" values, and the codes differ between endpoints.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 没有数据
				ToastMsg(R.string.allactivity_notdata);
				break;
			case 1:// 下订单
				try {
					// Order reply: flag 1 sends the user to login, 2 to 4 show a connection error,
					// and 6 carries the order to pay. Other values are ignored.
					String result = DesUtil.decrypt(msg.obj.toString());
					// 处理解密后的字符串：转换为json对象，提取数据
					JSONObject json = new JSONObject(result);
					int flag = json.optInt("flag");
					if (flag == 1) {
						startActivity(new Intent(PayForBalanceActivity.this,
								NewLoginActivity.class));
					} else if (flag == 2 || flag == 3 || flag == 4) {
						ToastMsg("连接失败！");
					} else if (flag == 6) {
						String money = json.optString("money");
						String orderId = json.optString("orderId");
						// Order details go into static Constants fields before the payment object
						// is created, so later payment-result handling elsewhere can read them.
						Constants.ORDERID = orderId;
						Constants.ORDERNAME = sp.getString(Constants.LoginName,
								"");
						Constants.ORDERPHONE = sp
								.getString(Constants.phone, "");
						Constants.ORDERPRICE = money;
						// type was set by the popup button or by onActivityResult before the order
						// thread ran; any value other than 2 or 3 starts no payment.
						if (type == 2) {
							Constants.ORDERPAYTYPE = "2";
							Constants.ORDERTYPE = "2";
							new Pay(
									PayForBalanceActivity.this,
									orderId,
									Tools.getString(R.string.baseactivity_a_welraria),
									"示例商城余额充值", money, "");
						} else if (type == 3) {
							Constants.ORDERPAYTYPE = "3";
							Constants.ORDERTYPE = "2";
							new WxPay(
									PayForBalanceActivity.this,
									orderId,
									Tools.getString(R.string.baseactivity_a_welraria),
									"示例商城余额充值", money, "");
						}
						// The popup is closed only on a successful order; on errors it stays open
						// for another try.
						if (popmenu != null) {
							popmenu.dismiss();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:// 获取充值数据(调用新的接口)
				try {
					String result = DesUtil.decrypt(msg.obj.toString());
					// 处理解密后的字符串：转换为json对象，提取数据
					JSONObject json = new JSONObject(result);
					// For the recharge list, flag 2 means data; 1 and 3 show a connection error.
					int flag = json.optInt("flag");
					if (flag == 1) {
						ToastMsg("连接失败！");
					} else if (flag == 2) {
						JSONArray array = json.optJSONArray("rechargeSetList");// 获取所有的充值金额字段
						// The three lists are cleared together so that repeated resumes do not
						// duplicate items and bannerUrl stays index-aligned with mData2.
						mData.clear();
						mData2.clear();
						bannerUrl.clear();
						for (int i = 0; i < array.length(); i++) {
							JSONObject json0 = array.optJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("amount", json0.optString("amount"));
							map.put("id", json0.optString("id"));
							map.put("money", json0.optString("money"));
							map.put("title", json0.optString("title"));
							map.put("imageUrl", json0.optString("imageUrl"));
							map.put("flag", json0.optString("flag"));

							// Flag "3" items go to the grid, flags "1" and "2" to the privilege
							// banner, and items with any other flag are dropped.
							if (json0.optString("flag").equals("3")) {
								mData.add(map);
							} else if (json0.optString("flag").equals("1")
									|| json0.optString("flag").equals("2")) {
								// 已在首充结果中出现的 id 不再展示
								boolean des = false;
								// With an example first-charge reply of "5,8", arr is {"5","8"},
								// so privilege items with id 5 or 8 are left out.
								for (int j = 0; j < arr.length; j++) {
									if (arr[j].equals(json0.optString("id"))) {
										des = true;
									}
								}
								if (!des) {
									mData2.add(map);
									bannerUrl.add(json0.optString("imageUrl"));
								}
							}
						}
						if (mData.size() > 0) {
							gridview_chongzhi.setAdapter(gridViewAdapter);
						}

						if (mData2.size() > 0) {
							activity_lin.setVisibility(View.VISIBLE);
							// The count shown is the number of privilege items left after the arr
							// filter.
							cardnum.setText("我的特权卡(还剩" + mData2.size()
									+ "张未使用)");
							banner_chongzhi.setImages(bannerUrl)
							.setImageLoader(new GlideImageLoader()).isAutoPlay(false)
							.setBannerStyle(BannerConfig.NOT_INDICATOR)
							.start();
							// Banner positions match mData2 indexes because bannerUrl was filled
							// in the same order; unlike the grid, flag-2 items also pass
							// paying_inner 1.
							banner_chongzhi.setOnBannerListener(new OnBannerListener() {
								@Override
								public void OnBannerClick(int position) {
									HashMap<String, String> map = mData2.get(position);
									amount = map.get("amount");
									money = map.get("money");
									czid = map.get("id");
									String flag = map.get("flag");
									if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
										if (flag != null && flag.equals("2")) {
											PayForBalanceActivity.this.startActivityForResult(new Intent(
													PayForBalanceActivity.this,
													PayForPowerRechargeActivity.class).putExtra("czid", Integer.valueOf(czid)).putExtra("paying_inner", 1), 1000);
										} else {
											popmenuInit();
										}
									} else {
										startActivity(new Intent(
												PayForBalanceActivity.this,
												NewLoginActivity.class));
									}
								}
							});
						} else {
							activity_lin.setVisibility(View.GONE);
						}

					} else if (flag == 3) {
						ToastMsg("连接失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:// 首充状态
				// The raw reply is split before the checks, so arr holds {"0"} or {"1"} in those
				// cases and an id list otherwise.
				String result = msg.obj.toString();
				arr = result.split(",");
				// "0" only sets shouchongview; "1" also hides the first-charge entry and its
				// button. Any other reply changes neither.
				if (result.equals("0")) {// 显示
					shouchongview = true;
				} else if (result.equals("1")) {// 隐藏
					chongzhi_lin.setVisibility(View.GONE);
					btn_pay2.setVisibility(View.GONE);
					shouchongview = false;
				}
				// The recharge list is requested only after this status arrives, since message 2
				// filters with arr.
				new Thread(new GetRechargeData_Thread()).start();// 获取充值数据
				break;
			case 4:
				try {
					String result5 = DesUtil.decrypt(msg.obj.toString());
					JSONObject json = new JSONObject(result5);
					// Ad reply: flag 1 means success here, and ads are grouped under the keys
					// requested in GetData2_Thread.
					JSONObject listJson = json.optJSONObject("advs");
					int flag = json.optInt("flag");
					if (flag == 1) {


						// Only the first ad of this group is used, as the recharge background
						// image.
						if (!StringUtil.isNull(listJson.optString("771"))) {
							JSONObject mainOBJ = listJson.optJSONObject("771");
							JSONArray advArray = mainOBJ
									.optJSONArray("advImgAppBeans");
							JSONObject object = advArray.getJSONObject(0);
							HashMap<String, String> gallery_item = new HashMap<String, String>();
							gallery_item.put("url", object.optString("url"));
							gallery_item.put("pic", object.optString("pic"));
							gallery_item.put("title", object.optString("title"));
							ImageLoaderGlide.load(PayForBalanceActivity.this, object.optString("pic"), recharge_bg);
						}
						if (!StringUtil.isNull(listJson.optString("1034"))) {
							// Both the list and the container are cleared first so a repeat reply
							// rebuilds the images instead of appending to them.
							bigadlist.clear();
							rechargeLin2.removeAllViews();
							JSONObject mainOBJ = listJson.optJSONObject("1034");
							JSONArray advArray = mainOBJ
									.optJSONArray("advImgAppBeans");

							for (int i = 0; i < advArray.length(); i++) {
								JSONObject object = advArray.optJSONObject(i);
								Map<String, String> adBigHashMap = new HashMap<String, String>();
								adBigHashMap.put("pic", object.optString("pic"));
								adBigHashMap.put("url", object.optString("url"));
								bigadlist.add(adBigHashMap);
							}
							for (int i = 0; i < bigadlist.size(); i++) {
								ImageView imageView = new ImageView(
										PayForBalanceActivity.this);
								imageView.setLayoutParams(imageViewparams);
								ImageLoaderGlide.load(PayForBalanceActivity.this,
										bigadlist.get(i).get("pic").toString(), imageView);
								rechargeLin2.addView(imageView);

							}

						}
						// Cleared even when the group is absent, so stale ads disappear and the
						// container is hidden.
						rechargeAdLin.removeAllViews();
						if (!StringUtil.isNull(listJson.optString("2915"))) {
							rechargeAdLin.setVisibility(View.VISIBLE);
							JSONObject mainOBJ = listJson.optJSONObject("2915");
							JSONArray advArray = mainOBJ
									.optJSONArray("advImgAppBeans");
							for (int i = 0; i < advArray.length(); i++) {
								JSONObject object = advArray.optJSONObject(i);
								String pic = object.optString("pic");
								String url = object.optString("url");
								ImageView imageView = new ImageView(
										PayForBalanceActivity.this);
								ImageLoaderGlide.loadFitImageViewWidth(PayForBalanceActivity.this, pic,
										imageView);
								rechargeAdLin.addView(imageView);
								// Each image keeps its own target URL in its tag, so the one
								// shared click logic reads the right link per view.
								imageView.setTag(R.id.v_tag_data_key,url);
								imageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Object tag = v.getTag(R.id.v_tag_data_key);
										String url = null;
										if(tag==null) return;
										url = tag.toString();
										// Empty or missing URLs make the image non-navigating.
										if(url!=null&&url.length()>0){
											Tools.Open2(url, PayForBalanceActivity.this);
										}
									}
								});
							}
						} else {
							rechargeAdLin.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5:
				try {
					String result5 = DesUtil.decrypt(msg.obj.toString());
					JSONObject json = new JSONObject(result5);
					// Balance reply: only flag 5 carries data; flags 1 to 4 are accepted without
					// action.
					int flag = json.optInt("flag");
					if (flag == 1) {


					} else if (flag == 2) {


					} else if (flag == 3) {


					} else if (flag == 4) {


					} else if (flag == 5) {
						float Balance = (float) json.optDouble("balance");
						// commit writes the preference synchronously before showBalance reads it
						// back.
						sp.edit().putFloat("Balance", Balance).commit();
						showBalance();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;


			}

		}
	};


	private ArrayList<Map<String, String>> bigadlist = new ArrayList<Map<String, String>>();


	/**
	 * 获取广告数据线程
	 */
	class GetData2_Thread implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject json = new JSONObject();
				// Requests three ad groups in one call; message 4 reads each group by the same
				// keys.
				json.put("advsStr", "(771,1034,2915)");
				JSONObject json2 = new JSONObject();
				json2.put("data", json);
				// 加密
				String result = DesUtil.encrypt(json2.toString());
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				// getBytes uses the platform default charset and the result is decoded as
				// ISO-8859-1, one char per byte, before being sent as the "data" form field; the
				// other threads do the same.
				list.add(new BasicNameValuePair("data", new String(result
						.getBytes(), "iso-8859-1")));
				String advresult = URLUtil
						.getInstance()
						.UserServerWithList(
								"https://www.shop.example/interface/getAdvsMap?"
										+ Tools.getPoststring(PayForBalanceActivity.this), 1, false,
								list);
				// An empty reply is reported as message 0, which shows the no-data toast.
				if (StringUtil.isNull(advresult)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = advresult;
					msg.what = 4;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取首充状态线程
	 * 
	 * @
	 */
	class GetFirstWelfare_Thread implements Runnable {
		@Override
		public void run() {
			try {
				// 执行方法
				String lien = "https://www.shop.example/interface/getNewifShouchong?"
						+ Tools.getPoststring(PayForBalanceActivity.this);
				// Plain request with no body; the reply text goes to message 3 unparsed and
				// undecrypted.
				String usergrade = URLUtil.getInstance().UserServer(
						lien, 1, true);
				if (StringUtil.isNull(usergrade)) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = usergrade;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取当前余额线程
	 *
	 * @
	 */
	class GetNowBalance_Thread implements Runnable {
		@Override
		public void run() {
			try {
				// 执行方法
				String poststring = Tools.getPoststring(PayForBalanceActivity.this);
				JSONObject json = new JSONObject();
				JSONObject data = new JSONObject();
				// aid comes from the stored login id, defaulting to 0 when none is saved.
				data.put("aid",
						PayForBalanceActivity.this.sp.getInt(Constants.LoginId, 0));
				json.put("data", data);
				// 加密
				String result = DesUtil.encrypt(json.toString());
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("data", new String(result
						.getBytes(), "iso-8859-1")));
				String jsonresult = URLUtil
						.getInstance()
						.UserServerWithList(
								"https://www.shop.example/interface/getNowBalance?" + poststring, 1, true,
								list);
				if (StringUtil.isNull(jsonresult)) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 5;
					msg.obj = jsonresult;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 获取充值数据线程
	 * 
	 * @
	 */
	class GetRechargeData_Thread implements Runnable {
		@Override
		public void run() {
			try {
				// 执行方法
				String poststring = Tools.getPoststring(PayForBalanceActivity.this);
				JSONObject json = new JSONObject();
				JSONObject data = new JSONObject();
				// order 1 is the only request parameter sent to the recharge-list endpoint.
				data.put("order", 1);
				json.put("data", data);
				// 加密
				String result = DesUtil.encrypt(json.toString());
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("data", new String(result
						.getBytes(), "iso-8859-1")));
				final String usergrade = URLUtil
						.getInstance()
						.UserServerWithList(
								"https://www.shop.example/interface/getNewRechargeListV2?" + poststring, 1, true,
								list);
				if (StringUtil.isNull(usergrade)) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = usergrade;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 下订单线程
	 * 
	 * @
	 */

	class GetData_Thread implements Runnable {
		@Override
		public void run() {
			try {
				// 执行方法
				String lien = Tools.getPoststring(PayForBalanceActivity.this);
				JSONObject json = new JSONObject();
				JSONObject json2 = new JSONObject();
				// czid and type are read from the activity fields when run executes, so they must
				// be set before the thread starts; popmenuInit's buttons set type just before
				// starting it.
				json2.put("aid",
						PayForBalanceActivity.this.sp.getInt(Constants.LoginId, 0));
				json2.put("czid", czid);
				json2.put("payType", type);
				json.put("data", json2);
				// 加密
				String result = DesUtil.encrypt(json.toString());
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("data", new String(result
						.getBytes(), "iso-8859-1")));

				final String usergrade = URLUtil
						.getInstance()
						.UserServerWithList(
								"https://www.shop.example/interface/addAccountOrderNew?" + lien, 1, true,
								list);

				if (StringUtil.isNull(usergrade)) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					// Success and error replies both go to message 1, which tells them apart by
					// their flag.
					msg.what = 1;
					msg.obj = usergrade;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 特权卡图片适配器
	 */
	public class ImageAdapter extends BaseAdapter {
		/**
		 * Context used to build one SimpleDraweeView per getView call; convertView is not reused.
		 */
		private Context _context;

		public ImageAdapter(Context context) {
			_context = context;
		}

		@Override
		public int getCount() {
			// Backed by mData2, the same filtered list as the banner.
			return mData2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views without a URL are returned with no controller attached.
			String imageUrl = mData2.get(position).get("imageUrl");
			SimpleDraweeView imageView = new SimpleDraweeView(_context);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
			if (!StringUtil.isNull(imageUrl)) {
				GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
				hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
				// setOldController lets Fresco reuse the previous controller of the view when
				// there is one.
				hierarchy.setProgress(2.1311656E09F, true);
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
						.setUri(Uri.parse(imageUrl))
						.setTapToRetryEnabled(true)
						.setOldController(imageView.getController())
						.build();
				imageView.setHierarchy(hierarchy);
				imageView.setController(controller);
			}
			return imageView;
		}
	}

	/**
	 * 充值列表适配器
	 * 
	 *
	 */
	public class GridViewAdapter extends BaseAdapter {
		/**
		 * Inflater tied to the activity, created once per adapter.
		 */
		private LayoutInflater mInflater;

		public GridViewAdapter() {
			mInflater = LayoutInflater.from(PayForBalanceActivity.this);
		}

		@Override
		public int getCount() {
			// Backed by mData, the ordinary items; positions here match the grid click handler's
			// indexes.
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 复用 ViewHolder
			ViewHolder holder = null;
			// Rows are inflated only when no recycled view is given; the ViewHolder stored in the
			// tag avoids repeated findViewById on reuse.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.pay_for_item, null);
				holder = new ViewHolder();
				holder.btn_pay = (TextView) convertView
						.findViewById(R.id.btn_pay);
				holder.btn_pay2 = (TextView) convertView
						.findViewById(R.id.btn_pay2);
				holder.iv_pay = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_pay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 充值数据
			holder.btn_pay.setText("充值 "
					+ Tools.FormatPrice("0.##", mData.get(position).get(
							"amount")) + " 金币");
			holder.btn_pay2.setText("送 "
					+ Tools.FormatPrice("0.##", mData.get(position)
							.get("money")) + " 金币");

			String imageUrl = mData.get(position).get("imageUrl");
			// Recycled rows with no URL keep whatever image the previous item set.
			if (!StringUtil.isNull(imageUrl)) {
				holder.iv_pay.setImageURI(Uri.parse(imageUrl));
			}
			return convertView;
		}

		public class ViewHolder {
			private TextView btn_pay, btn_pay2;
			private SimpleDraweeView iv_pay;
		}

	}

	/**
	 * Builds and shows the payment-choice popup for the currently selected amount and money. A
	 * second call while it is showing is ignored, so repeated taps do not stack popups.
	 */
	private void popmenuInit() {
		if (popmenu != null && popmenu.isShowing()) {
			return;
		} else {
			popmenu = null;
		}

		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(
				R.layout.huodong_pay_tankuang, null);
		// Ensures the shared display metrics exist before the popup is laid out, filling them from
		// the default display when unset.
		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(
					MyApplication.METRIC);
		}
		huodong_tankuang_title = (TextView) view
				.findViewById(R.id.huodong_tankuang_title);
		huodong_tankuang_text = (TextView) view
				.findViewById(R.id.huodong_tankuang_text);
		price_tv = (TextView) view.findViewById(R.id.price_tv);
		zhifubao_pay = (LinearLayout) view.findViewById(R.id.zhifubao_pay);
		weixin_pay = (LinearLayout) view.findViewById(R.id.weixin_pay);
		back = (LinearLayout) view.findViewById(R.id.back);

		huodong_tankuang_title.setText("充值 " + amount + " 金币送 " + money + " 金币");
		// The price shown is amount formatted to two decimals; the bonus money appears only in the
		// title.
		price_tv.setText(Tools.FormatPrice("0.00", amount) + "元");
		huodong_tankuang_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		huodong_tankuang_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		price_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		zhifubao_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each pay button sets type before starting GetData_Thread, which reads it when it
				// runs; the popup stays open until message 1 gets flag 6.
				type = 2;
				new Thread(new GetData_Thread()).start();
			}
		});
		weixin_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 3;
				new Thread(new GetData_Thread()).start();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popmenu != null)
					popmenu.dismiss();
			}
		});
		popmenu = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popmenu.setFocusable(true);
		popmenu.setOutsideTouchable(true);
		// A non-null background lets touches outside the popup and the back key dismiss it on
		// older Android versions.
		popmenu.setBackgroundDrawable(new BitmapDrawable());// 使其聚焦
		popmenu.setAnimationStyle(R.style.PopupAnimation);
		// Shown centred over the root layout main, sized to fill it.
		popmenu.showAtLocation(main, Gravity.CENTER, 0, 0);
		popmenu.update();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1000, from PayForPowerRechargeActivity, is handled here: result 1001
		// orders, 1002 asks for login.
		switch (requestCode) {
			case 1000:
				switch (resultCode) {
					case 1001:
						int czid = 0;
						if (data != null) {
							czid = data.getIntExtra("czid", 0);
						}
						// The returned type falls back to the current field value when the extra
						// or the whole Intent is missing.
						int type = this.type;
						if (data != null) {
							type = data.getIntExtra("type", type);
						}
						// A missing or zero czid skips the order entirely; otherwise both fields
						// are updated so they match the order being placed.
						if (czid > 0) {
							this.czid = String.valueOf(czid);
							this.type = type;
							new Thread(new NewAccountOrder_Thread(PayForBalanceActivity.this
									, czid, type)).start();
						}
						break;
					case 1002:
						startActivity(new Intent(
								PayForBalanceActivity.this,
								NewLoginActivity.class));
						break;
				}
				break;
		}
	}


	/**
	 * Places the same order as GetData_Thread, but with czid and pay type passed in as values
	 * rather than read from activity fields later.
	 */
	class NewAccountOrder_Thread implements Runnable {
		int czid = 0;
		int payType = 3;
		Activity context;

		public NewAccountOrder_Thread(Activity context, int czid, int payType) {
			this.context = context;
			this.czid = czid;
			this.payType = payType;

		}

		@Override
		public void run() {

			try {
				String mResult = null;
				// With czid 0 or below no request is made, mResult stays null and message 0 is
				// sent.
				if (czid > 0) {
					String poststring = Tools.getPoststring(context);
					// payType 2支付宝 3微信
					JSONObject mJSONObject = new JSONObject();
					JSONObject mJSONObject2 = new JSONObject();
					mJSONObject2
							.put("aid", sp.getInt(Constants.LoginId, 0));
					mJSONObject2.put("czid", czid);
					mJSONObject2.put("payType", payType);

					mJSONObject.put("data", mJSONObject2);

					String enString = DesUtil.encrypt(mJSONObject
							.toString());
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					list.add(new BasicNameValuePair("data", new String(
							enString.getBytes(), "iso-8859-1")));

					mResult = URLUtil
							.getInstance()
							.UserServerWithList(
									"https://www.shop.example/interface/addAccountOrderNew?"
											+ poststring, 1, true,
									list);
				}

				// The reply goes to message 1 like GetData_Thread's, so the same payment start and
				// popup dismissal apply.
				if (StringUtil.isNull(mResult)) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = mResult;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
