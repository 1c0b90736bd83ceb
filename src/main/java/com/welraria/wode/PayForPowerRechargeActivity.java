/*
 * Shows a time-limited recharge offer with a live countdown, then either hands the chosen offer
 * and payment type back to the caller or places the order and starts payment on this screen.
 * Background Runnables make the network calls and post the raw responses to one Handler, keyed by
 * msg.what (0 empty, 1 offer data, 2 order result, 3 ads), which decrypts them and does all view
 * work on the main thread. Each onResume reloads the offer, which restarts the once-a-second Timer
 * from the server's remaining time. A failed load, a finished countdown or a missing login all end
 * in Done, which sets the activity result and finishes.
 */
package com.welraria.wode;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.WxPay;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 充值活动
 * 
 */
public class PayForPowerRechargeActivity extends BaseActivity {

	private SharedPreferences sp;

	TextView tv_countdown_days;// 倒计时
	TextView tv_countdown_days_title;
	TextView tv_countdown_hours1;
	TextView tv_countdown_hours2;
	TextView tv_countdown_minutes1;
	TextView tv_countdown_minutes2;
	TextView tv_countdown_seconds1;
	TextView tv_countdown_seconds2;

	/**
	 * Payment type sent with the order and returned to the caller: the button handlers set 2 for
	 * zhifubao_pay and 3 for weixin_pay, and 3 is the default.
	 */
	int type = 3;// 支付类型
	LinearLayout zhifubao_pay;// 支付宝
	LinearLayout weixin_pay;// 微信
	LinearLayout pay_tip;
	TextView payAmountTV1;
	TextView payAmountTV2;
	TextView extGetAmountTV;
	TextView finalGetAmountTV;
	LinearLayout ll_cztq_ad;
	ImageView iv_cuoshiliangji;// 倒计时已结束时显示

	/**
	 * Starts as the intent extra and is replaced by the id of the server's rechargeSet once the
	 * offer loads.
	 */
	int czid = 0;// 充值ID
	int daySeconds = 24 * 60 * 60;// 1天秒数
	int hourSeconds = 60 * 60;// 1小时秒数
	int minuteSeconds = 60;// 1分钟秒数
	/**
	 * Decremented on the Timer thread and read on the main thread in countdownShow.
	 */
	int countdown_seconds = 0;// 倒计时秒数
	Timer countdown_timer = null;// 倒计时定时器
	/**
	 * While paused the Timer keeps decrementing but posts no UI update, so time keeps running
	 * while the screen is hidden.
	 */
	boolean countdown_pause = false;// 倒计时-暂停

	int paying_inner = 0;// 是否-自行支付（0：需要自行选择支付宝或微信支付；1：进入页面自行去下单支付）
	int paying_status = 0;// 自行去下单支付的情况下，0：等待下单；1：下单成功

	private ImageView item_back;
	private TextView item_title;
	private TextView item_right;

	/**
	 * Result codes passed to setResult by Done; only resultCode_Pay can lead to an in-page order.
	 */
	final int resultCode_Bad = 1000;
	final int resultCode_Pay = 1001;
	final int resultCode_NeedLogin = 1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_pay_for_powerrecharge);
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// initViews must run before initListeners, which attaches to the views it finds; the offer
		// itself is loaded later, in onResume.
		initTools();

		initData();

		initViews();

		initListeners();

		startRun();
	}

	/**
	 * 初始化组件
	 */
	private void initTools() {
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		type = 3;
		paying_inner = 0;
		paying_status = 0;

		Intent intent = getIntent();
		// With the default 0, NewAccountOrder_Thread sends no request, which ends in message 0 and
		// closes the screen.
		czid = intent.getIntExtra("czid", 0);
		paying_inner = intent.getIntExtra("paying_inner", 0);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		payAmountTV1 = (TextView) findViewById(R.id.payAmountTV1);
		payAmountTV2 = (TextView) findViewById(R.id.payAmountTV2);
		extGetAmountTV = (TextView) findViewById(R.id.extGetAmountTV);
		finalGetAmountTV = (TextView) findViewById(R.id.finalGetAmountTV);

		tv_countdown_days = (TextView) findViewById(R.id.tv_countdown_days);
		tv_countdown_days_title = (TextView) findViewById(R.id.tv_countdown_days_title);
		tv_countdown_hours1 = (TextView) findViewById(R.id.tv_countdown_hours1);
		tv_countdown_hours2 = (TextView) findViewById(R.id.tv_countdown_hours2);
		tv_countdown_minutes1 = (TextView) findViewById(R.id.tv_countdown_minutes1);
		tv_countdown_minutes2 = (TextView) findViewById(R.id.tv_countdown_minutes2);
		tv_countdown_seconds1 = (TextView) findViewById(R.id.tv_countdown_seconds1);
		tv_countdown_seconds2 = (TextView) findViewById(R.id.tv_countdown_seconds2);

		tv_countdown_days.setText("0");
		tv_countdown_hours1.setText("0");
		tv_countdown_hours2.setText("0");
		tv_countdown_minutes1.setText("0");
		tv_countdown_minutes2.setText("0");
		tv_countdown_seconds1.setText("0");
		tv_countdown_seconds2.setText("0");

		pay_tip = (LinearLayout) findViewById(R.id.pay_tip);
		zhifubao_pay = (LinearLayout) findViewById(R.id.zhifubao_pay);
		weixin_pay = (LinearLayout) findViewById(R.id.weixin_pay);

		item_title = (TextView) findViewById(R.id.item_title);
		item_right = (TextView) findViewById(R.id.item_right);
		item_back = (ImageView) findViewById(R.id.item_back);
		item_title.setText("充值活动");

		// Days stay hidden until countdownShow computes a day count above zero.
		tv_countdown_days.setVisibility(View.GONE);
		tv_countdown_days_title.setVisibility(View.GONE);

		ll_cztq_ad = (LinearLayout) findViewById(R.id.ll_cztq_ad);

		iv_cuoshiliangji = (ImageView) findViewById(R.id.iv_cuoshiliangji);
		iv_cuoshiliangji.setVisibility(View.GONE);
	}

	/**
	 * 初始化监听
	 */
	private void initListeners() {
		zhifubao_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				type = 2;
				// Resetting paying_status lets Done take the in-page order branch again, even
				// after an earlier order succeeded.
				paying_status = 0;
				Done(resultCode_Pay);
			}
		});
		weixin_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				type = 3;
				paying_status = 0;
				Done(resultCode_Pay);
			}
		});

		// 返回
		item_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 处理返回
	 * @param resultCode
	 */
	private void Done(int resultCode) {
		// Three cases: in-page mode with no order yet, a logged-in user and a pay click places the
		// order; in-page mode after a successful order ignores every result code, including the
		// countdown end; otherwise czid and type go back to the caller. A pay click while logged
		// out therefore falls through and returns resultCode_Pay.
		if (paying_inner == 1 && paying_status == 0 && resultCode == resultCode_Pay && MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {// 自行去下单支付
			// Hiding the payment buttons blocks a second order until the offer reloads and shows
			// them again.
			pay_tip.setVisibility(View.GONE);
			zhifubao_pay.setVisibility(View.GONE);
			weixin_pay.setVisibility(View.GONE);
			new Thread(new NewAccountOrder_Thread(PayForPowerRechargeActivity.this, czid, type)).start();
		} else if (paying_inner == 1 && paying_status == 1) {// 自行去下单支付，下单成功之后不再返回结果
			;
		} else {
			Intent intent = new Intent();
			intent.putExtra("czid", czid);
			intent.putExtra("type", type);
			setResult(resultCode, intent);
			finish();
		}
	}

	/**
	 * 开始运行
	 */
	private void startRun() {
		new Thread(new GetPowerRechargeAd_Thread()).start();
	}

	@Override
	protected void onPause() {// 页面不可见
		super.onPause();
		countdown_pause = true;// 倒计时-暂停
	}

	@Override
	protected void onResume() {// 页面获取焦点
		super.onResume();
		countdown_pause = false;// 倒计时-继续
		// Reloading on every resume refreshes the remaining time, because the handler restarts the
		// countdown from the server's value.
		if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			new Thread(new GetPowerRechargeData_Thread()).start();
		} else {
			Done(resultCode_NeedLogin);
		}
	}

	@Override
	protected void onDestroy() {// 页面销毁
		// The Timer runs on its own thread, so it is cancelled here to stop further ticks after
		// the screen is gone.
		if (countdown_timer != null) {
			countdown_timer.cancel();
			countdown_timer = null;
		}
		super.onDestroy();
	}

	/**
	 * 倒计时
	 */
	private void countdown() {
		// Each offer reload calls countdown(); cancelling the old Timer keeps a single task, since
		// two would subtract two seconds per tick.
		if (countdown_timer != null) {
			countdown_timer.cancel();
			countdown_timer = null;
		}
		countdown_timer = new Timer();
		countdown_timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// With a delay of 0 the first tick runs at once, so a server time of 90 is first
				// shown as 89 (00:01:29). The value is clamped at 0 and never goes negative.
				countdown_seconds--;
				Log.v("countdown", String.valueOf(countdown_seconds));
				if (countdown_seconds < 0) {
					countdown_seconds = 0;
				}
				if (!countdown_pause) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							Log.v("countdown show", String.valueOf(countdown_seconds));
							countdownShow();
						}
					});
				}
			}
		}, 0, 1000);
	}

	/**
	 * 倒计时显示
	 */
	private void countdownShow() {
		// Ticks already posted can arrive while the activity finishes, so views are updated only
		// while it is still alive.
		boolean flag_IsActive = (!(isFinishing()) && !(isDestroyed()));// 页面是还在
		if (flag_IsActive) {
			int seconds = countdown_seconds;
			// For example 90061 seconds gives 1 day, 1 hour (3661 / 3600), 1 minute (61 / 60) and
			// 1 second.
			int day = (int) (seconds / daySeconds);
			int hour = (int) ((seconds % daySeconds) / hourSeconds);
			int minute = (int) ((seconds % hourSeconds) / minuteSeconds);
			int second = (int) (seconds % minuteSeconds);
			// Reaching zero calls Done on every later tick; in-page mode after an order ignores
			// it, so the screen stays open showing the last values.
			if (countdown_seconds <= 0 || day + hour + minute + second <= 0) {
				// 倒计时完成
				Done(resultCode_Bad);// 处理返回
			} else {
				tv_countdown_days.setText(String.valueOf(day));
				tv_countdown_days.setVisibility(day == 0 ? View.GONE : View.VISIBLE);
				tv_countdown_days_title.setVisibility(day == 0 ? View.GONE : View.VISIBLE);
				// Each unit is split into two digit views, e.g. 7 hours becomes "0" and "7".
				tv_countdown_hours1.setText(String.valueOf(hour / 10));
				tv_countdown_hours2.setText(String.valueOf(hour % 10));
				tv_countdown_minutes1.setText(String.valueOf(minute / 10));
				tv_countdown_minutes2.setText(String.valueOf(minute % 10));
				tv_countdown_seconds1.setText(String.valueOf(second / 10));
				tv_countdown_seconds2.setText(String.valueOf(second % 10));
			}
		}
	}

	/**
	 * 自行去下单支付
	 */
	class NewAccountOrder_Thread implements Runnable {
		Activity context;
		int czid = 0;
		int payType = 3;

		public NewAccountOrder_Thread(Activity context, int czid, int payType) {
			this.context = context;
			this.czid = czid;
			this.payType = payType;
		}

		@Override
		public void run() {
			try {
				String response = null;
				// With no valid czid the request is skipped, the response stays null, and message
				// 0 reports failure.
				if (czid > 0) {
					String poststring = Tools.getPoststring(context);

					JSONObject jo_data = new JSONObject();
					// The account id comes from the preferences saved at login, 0 if none is
					// stored.
					jo_data.put("aid", sp.getInt(Constants.LoginId, 0));
					jo_data.put("czid", czid);
					jo_data.put("payType", payType);

					JSONObject jo_post = new JSONObject();
					jo_post.put("data", jo_data);

					// The JSON body is wrapped as {"data": {...}}, encrypted with DesUtil, and
					// sent as the single "data" form field.
					String data = DesUtil.encrypt(jo_post.toString());
					List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
					pairs.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));
					String url = "https://www.shop.example/interface/addAccountOrderNew?" + poststring;
					response = URLUtil.getInstance().UserServerWithList(url, 1, true, pairs);
				}
				if (StringUtil.isNull(response)) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = response;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				// On an exception no message is posted, so the handler never hears about this
				// attempt.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取数据
	 */
	class GetPowerRechargeData_Thread implements Runnable {
		@Override
		public void run() {
			try {
				String poststring = Tools.getPoststring(PayForPowerRechargeActivity.this);
				String url = "https://www.shop.example/interface/getPowerRecharge?" + poststring;
				// The response is posted still encrypted; the handler decrypts it for message 1.
				String response = URLUtil.getInstance().UserServer(url, 1, true);
				if (StringUtil.isNull(response)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = response;
					msg.what = 1;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取广告
	 */
	class GetPowerRechargeAd_Thread implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject jo_data = new JSONObject();
				// Asks for the ad position "(3039)"; case 3 of the handler reads the matching
				// "3039" key.
				jo_data.put("advsStr", "(3039)");

				JSONObject jo_post = new JSONObject();
				jo_post.put("data", jo_data);

				String data = DesUtil.encrypt(jo_post.toString());
				List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
				pairs.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));
				String url = "https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(PayForPowerRechargeActivity.this);
				String response = URLUtil.getInstance().UserServerWithList(url, 1, false, pairs);
				if (StringUtil.isNull(response)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = response;
					msg.what = 3;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any case that sets flag_byd ends with a toast of str_byd and Done(resultCode_Bad), so one
	 * failure path serves every request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean flag_byd = false;
			String str_byd = "";

			switch (msg.what) {
			case 0:
				str_byd = getResources().getString(R.string.allactivity_notdata);
				flag_byd = true;
				break;
			case 1:// 获取数据
			{
				// All payment views are hidden first; they reappear only when flag is 2,
				// rechargeSet is present and time is above 0.
				pay_tip.setVisibility(View.GONE);
				zhifubao_pay.setVisibility(View.GONE);
				weixin_pay.setVisibility(View.GONE);
				iv_cuoshiliangji.setVisibility(View.GONE);

				try {
					String response = DesUtil.decrypt(msg.obj.toString());
					JSONObject jsonObject = new JSONObject(response);

					jsonObject.optJSONObject("advs");

					int flag = jsonObject.optInt("flag");
					jsonObject.optString("status");
					int countdown_a = jsonObject.optInt("time");

					// Any other flag, or a missing rechargeSet, is treated as failure and closes
					// the screen.
					if (flag == 2) {
						JSONObject rechargeSet = jsonObject.optJSONObject("rechargeSet");
						if (rechargeSet != null) {
							czid = rechargeSet.optInt("id");
							double amount = rechargeSet.optDouble("amount");// 支付金额
							double money_1 = rechargeSet.optDouble("money");// 扩展金额
							double realMoney = rechargeSet.optDouble("realMoney");// 到账金额
							String title = rechargeSet.optString("title");// 标题
							if (title != null && title.length() > 0) {
								item_title.setText(title);
							}

							String payAmountStr = Tools.FormatPrice("0.##", amount);
							payAmountTV1.setText(payAmountStr);
							payAmountTV2.setText(payAmountStr);
							String extGetAmountStr = Tools.FormatPrice("0.##", money_1);
							extGetAmountTV.setText(extGetAmountStr);
							String finalGetAmountStr = Tools.FormatPrice("0.##", realMoney);
							finalGetAmountTV.setText(finalGetAmountStr);

							countdown_seconds = countdown_a;
							// When no time is left the expired image is shown and neither the
							// countdown nor Done is started, so the screen stays open without
							// payment buttons.
							if (countdown_seconds > 0) {
								pay_tip.setVisibility(View.VISIBLE);
								zhifubao_pay.setVisibility(View.VISIBLE);
								weixin_pay.setVisibility(View.VISIBLE);
								countdown();
							} else {
								iv_cuoshiliangji.setVisibility(View.VISIBLE);
							}
						} else {
							flag_byd = true;
						}
					} else {
						flag_byd = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					flag_byd = true;
				}
			}
				break;
			case 3:// 获取广告
			{
				try {
					// Clearing first keeps repeated ad loads from stacking images.
					ll_cztq_ad.removeAllViews();
				} catch (Exception e) {
					e.printStackTrace();
					flag_byd = true;
					break;
				}
				try {
					String response = DesUtil.decrypt(msg.obj.toString());
					JSONObject jsonObject = new JSONObject(response);

					JSONObject joAdvs = jsonObject.optJSONObject("advs");
					int flag = jsonObject.optInt("flag");

					// A flag other than 1 only shows a toast; ad errors never close the screen.
					if (flag == 1) {
						// The key is checked as a non-empty string before being read as an object.
						if (!StringUtil.isNull(joAdvs.optString("3039"))) {
							JSONObject advs = joAdvs.optJSONObject("3039");
							JSONArray advImgAppBeans = advs.optJSONArray("advImgAppBeans");
							for (int i = 0; i < advImgAppBeans.length(); i++) {
								JSONObject joItem = advImgAppBeans.optJSONObject(i);
								String pic = joItem.optString("pic");
								ImageView ivAD = new ImageView(PayForPowerRechargeActivity.this);
								ImageLoaderGlide.loadFitImageViewWidth(PayForPowerRechargeActivity.this, pic, ivAD);
								// Each image carries its own JSON item as a tag, so the click
								// handler reads the url of the image that was tapped.
								ivAD.setTag(R.id.v_tag_data_key, joItem);
								ivAD.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										JSONObject joItem = (JSONObject) v.getTag(R.id.v_tag_data_key);
										String url = joItem.optString("url");
										// Items without a url are ignored when tapped.
										if (url.length() > 0) {
											Tools.Open2(url, PayForPowerRechargeActivity.this);
										}
									}
								});
								ll_cztq_ad.addView(ivAD);
							}
						}
					} else {
						ToastMsg("获取数据失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			case 2:// 自行去下单支付（获取数据）

				try {
					String response = DesUtil.decrypt(msg.obj.toString());
					JSONObject jsonObject = new JSONObject(response);
					int flag = jsonObject.optInt("flag");

					// Flags 1 to 4 toast and close the screen; 0 and 5 leave it unchanged; only 6
					// carries an order to pay.
					switch (flag) {
					case 0:
						break;
					case 1:
						flag_byd = true;
						str_byd = "请登录！";
						break;
					case 2:
						flag_byd = true;
						str_byd = "连接失败！";
						break;
					case 3:
						flag_byd = true;
						str_byd = "连接失败！";
						break;
					case 4:
						flag_byd = true;
						str_byd = "连接失败！";
						break;
					case 5:
						break;
					case 6:
						// Once set, Done ignores every later result code, so neither the countdown
						// end nor a reload failure closes the screen during payment.
						paying_status = 1;
						String money = jsonObject.optString("money");
						String orderId = jsonObject.optString("orderId");

						// The order details are kept in static Constants fields for use after
						// payment.
						Constants.ORDERID = orderId;
						Constants.ORDERNAME = sp.getString(Constants.LoginName, "");
						Constants.ORDERPHONE = sp.getString(Constants.phone, "");
						Constants.ORDERPRICE = money;

						// type still holds the button choice, selecting Pay for 2 and WxPay for 3.
						if (type == 2) {
							Constants.ORDERPAYTYPE = "2";
							Constants.ORDERTYPE = "2";
							new Pay(PayForPowerRechargeActivity.this, orderId, Tools.getString(R.string.baseactivity_a_welraria), "星禾余额充值", money, "");
						} else if (type == 3) {
							Constants.ORDERPAYTYPE = "3";
							Constants.ORDERTYPE = "2";
							new WxPay(PayForPowerRechargeActivity.this, orderId, Tools.getString(R.string.baseactivity_a_welraria), "星禾余额充值", money, "");
						}

						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				// Any message code not handled above is reported as missing data.
				str_byd = getResources().getString(R.string.allactivity_notdata);
				flag_byd = true;
				break;
			}
			if (flag_byd) {
				ToastMsg(str_byd);
				Done(resultCode_Bad);// 处理返回
			}
		}
	};
}
