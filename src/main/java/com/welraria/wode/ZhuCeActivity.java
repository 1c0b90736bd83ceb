/*
 * Activity that takes the SMS code for a phone number handed over by the previous screen and posts
 * the phone and code, DES-encrypted, to a registration-check endpoint on a background thread. That
 * thread passes the raw response to a main-thread Handler, which on flag 1 copies the returned
 * profile into the "ShiSe" preferences, broadcasts "gouwuchenum" and opens WangjimimaActivity with
 * the phone. A self-reposting Runnable counts down 60 seconds before swapping in the back_sms
 * link, and onDestroy cancels it. On start it also fetches page data and loads the first zone icon
 * as the background.
 */
package com.welraria.wode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraria.activity.BaseActivity;
import com.welraria.base64.DesUtil;
import com.welraria.bean.TabHomeBean;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.OkHttpUtil;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 用户注册界面
 */
public class ZhuCeActivity extends BaseActivity {
	private TextView item_title, edit_user, daojishi, back_sms;//item_title标题  edit_user用户名   daojishi接收短信大约还需   back_sms重新获取(短信没到)
	private TextView item_right;
	private Button btn_login;//下一步
	private ImageView btn_back;//back返回键
	private EditText edit_code;//edit_code验证码内容
	private SharedPreferences sp;
	private Runnable runnable;
	private String code;//	code短信 返回的需要登陆的参数
	/**
	 * Seconds left in the countdown: set to 60 in initData and lowered by one per tick of
	 * runnable, which shows back_sms once it reaches 0.
	 */
	private int time;
	private String phone;//	phone手机  惦念密码时也用到了
	private SimpleDraweeView huodong_adv_image;
	private DialogUtil dialogUtil;
	private ImageView iv_bg;
	/**
	 * Separate from handler so that onDestroy cancels only countdown ticks; the no-argument
	 * constructor binds it to the creating (main) thread's Looper, so ticks may touch views.
	 */
	private Handler Timerhandler = new Handler();

	/**
	 * Receives GetLoginBySMS_Thread results on the main thread: what 0 means an empty response,
	 * what 1 carries the response string in obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				break;
			case 1:
				try {
					// A parse error, or a missing loginBean (optJSONObject then gives null), lands
					// in the catch below and is only printed, so the user sees no message.
					JSONObject entity = new JSONObject(msg.obj.toString());
					int flag = entity.optInt("flag");
					switch (flag) {
					// Flags 0, 6 and 9 do nothing; 2, 4, 5, 7 and 8 show a login failure and 3 a
					// timeout.
					case 0:
						break;
					case 1:
						JSONObject loginBean = entity.optJSONObject("loginBean");
						SharedPreferences.Editor editor = sp.edit();
						editor.putString(Constants.LoginName, loginBean.optString("nickname"));
						editor.putInt(Constants.LoginId, loginBean.optInt("id"));
						// optInt gives 0 for a missing key, so absent counts are stored as the
						// string "0".
						editor.putString(Constants.confirmedNum, loginBean.optInt("confirmedNum") + "");// 未确认
						editor.putString(Constants.evaluateNum, loginBean.optInt("evaluateNum") + "");// 待评论
						editor.putString(Constants.refundNum, loginBean.optInt("refundNum") + "");// 待退款
						editor.putString(Constants.takeGoodsNum, loginBean.optInt("takeGoodsNum") + "");
						editor.putString(Constants.phone, loginBean.optString("phone"));
						editor.putInt(Constants.integral, loginBean.optInt("integral"));
						// Missing goldNum falls back to the 0 default and is stored as 0f.
						editor.putFloat(Constants.goldNum, (float) loginBean.optDouble("goldNum", 0));
						editor.putInt(Constants.phonecheck, loginBean.optInt("phonecheck"));
						editor.putInt("GouwucheCount", loginBean.optInt("shopcarNum"));
						editor.putInt("CouponsCount", loginBean.optInt("couponsCount"));
						editor.putFloat("Balance", (float) loginBean.optDouble("balance", 0));
						// Null-or-empty values are stored as "" so later reads never see a
						// placeholder from optString.
						editor.putString("LoginBirthday", StringUtil.isNull(loginBean.optString("birthday")) ? "" : loginBean.optString("birthday"));
						editor.putString("LoginHead", StringUtil.isNull(loginBean.optString("head")) ? "" : loginBean.optString("head"));
						editor.putString("LoginSex", StringUtil.isNull(loginBean.optString("sex")) ? "" : loginBean.optString("sex"));
						editor.putBoolean("LoginSelfFlag", true);
						editor.putBoolean(Constants.isLogin, true);
						if (Constants.LOGIN_TYPE == 1) {
							// btn_login sets LOGIN_TYPE to 1 just before starting the request, so
							// logins from this screen store the shown phone as the account.
							editor.putString(Constants.LoginCount, edit_user.getText().toString());
						}
						editor.putFloat(Constants.CashNum, (float) loginBean.optDouble("cash", 0));
						// married 1, 2, 5 map to their labels and any other non-empty value falls
						// back to 单身; an empty value leaves the stored "love" as it was.
						if(!StringUtil.isNull(loginBean.optString("married"))){
							if(loginBean.optString("married").equals("1")){
								editor.putString("love","单身");
							}else if(loginBean.optString("married").equals("2")){
								editor.putString("love","脱单");
							}else if(loginBean.optString("married").equals("5")){
								editor.putString("love","保密");
							}else{
								editor.putString("love","单身");
							}
						}

						// sexlike 1, 2, 3 map to their labels and any other non-empty value falls
						// back to 异性; empty leaves "direction" unchanged.
						if(!StringUtil.isNull(loginBean.optString("sexlike"))){
							if(loginBean.optString("sexlike").equals("1")){
								editor.putString("direction","同性");
							}else if(loginBean.optString("sexlike").equals("2")){
								editor.putString("direction","异性");
							}else if(loginBean.optString("sexlike").equals("3")){
								editor.putString("direction","双性");
							}else{
								editor.putString("direction","异性");
							}
						}

						if(!StringUtil.isNull(loginBean.optString("myword"))){
							editor.putString("signname",loginBean.optString("myword"));
						}

						// noshow "0" stores false and any other non-empty value true, under the
						// key "nowshow".
						if(!StringUtil.isNull(loginBean.optString("noshow"))){
							if(loginBean.optString("noshow").equals("0")){
								editor.putBoolean("nowshow",false);
							}else{
								editor.putBoolean("nowshow",true);
							}
						}

						// commit writes synchronously, so the broadcast receivers and the next
						// activity read the updated values.
						editor.commit();
						//发送广播，通知更新购物车数量
						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(ZhuCeActivity.this).sendBroadcast(intent);

						Intent intent1=new Intent(ZhuCeActivity.this,WangjimimaActivity.class);
						intent1.putExtra("phone", phone);
						startActivity(intent1);
						finish();
						break;
					case 2:
						ToastMsg("登录失败！");
						break;
					case 3:
						ToastMsg("验证超时！");
						break;
					case 4:
						ToastMsg("登录失败！");
						break;
					case 5:
						ToastMsg("登录失败！");
						break;
					case 6:
						break;
					case 7:
						ToastMsg("登录失败！");
						break;
					case 8:
						ToastMsg("登录失败！");
						break;
					case 9:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhu_ce);
		// The title bar is hidden unless PHONEVERSION is set.
		if(!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// Order matters: initTools builds runnable, initData fills phone before initViews shows
		// it, and startRun runs the countdown, which needs the views from initViews.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}

	private void initTools() {
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
		runnable = new Runnable() {
			@Override
			public void run() {
				// Example: time 60 shows "60s", drops to 59 and reposts after 1000 ms; after 60
				// ticks time is 0, so the next run hides the countdown, shows back_sms and stops
				// reposting.
				if ( time > 0 ) {
					daojishi.setVisibility(View.VISIBLE);
					back_sms.setVisibility(View.GONE);
					daojishi.setText("接收短信大约还需" + time + "s");
					time--;
					Timerhandler.postDelayed(this, 1000);
				} else {
					daojishi.setVisibility(View.GONE);
					back_sms.setVisibility(View.VISIBLE);
				}
			}
		};
	}

	private void initData() {
		time = 60;
		 // Both come from the launching intent; code may be null, which btn_login treats as
		 // nothing to compare against.
		 phone = getIntent().getStringExtra("phone");
		 code = getIntent().getStringExtra("code");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending tick so the runnable does not run against views after destruction.
		Timerhandler.removeCallbacks(runnable);
	}

	private void initViews() {
		item_title = (TextView) findViewById(R.id.item_title);
		item_right = (TextView) findViewById(R.id.item_right);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_back = (ImageView) findViewById(R.id.item_back);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		back_sms = (TextView) findViewById(R.id.back_sms);
		edit_user = (TextView) findViewById(R.id.edit_user);
		edit_code = (EditText) findViewById(R.id.edit_code);
		daojishi = (TextView) findViewById(R.id.daojishi);
		huodong_adv_image = (SimpleDraweeView) findViewById(R.id.huodong_adv_image);
		edit_user.setText(phone);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) huodong_adv_image.getLayoutParams();
		// Banner height is 7/36 of the screen width, e.g. 1080 px wide gives 210 px.
		layoutParams.height = MyApplication.METRIC.widthPixels * 7 / 36;
		huodong_adv_image.setLayoutParams(layoutParams);
		// The banner is shown only when a URL is stored under MAIN_ACTIVITY_DLZCIMG.
		if ( !StringUtil.isNull(sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG, ""))) {
			huodong_adv_image.setVisibility(View.VISIBLE);
			huodong_adv_image.setImageURI(Uri.parse(sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG, "")));
		} else {
			huodong_adv_image.setVisibility(View.GONE);
		}
	}

	private void initListeners() {

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				// 放弃 closes this screen; 返回 reopens the phone-entry screen with the phone so a new
				// code can be requested.
				dialogUtil = new DialogUtil.Builder(ZhuCeActivity.this).setTitleText("温馨提示").setText("放弃注册，还是返回重新发送验证码？").setPositiveButton("放弃", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
								finish();
								dialogUtil.dismiss();
							}
						}).setNegativeButton("返回", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
								Intent intent = new Intent(ZhuCeActivity.this, ZhucCePhoneActivity.class);
								intent.putExtra("phone", phone);
								startActivity(intent);
								finish();
								dialogUtil.dismiss();
							}
						}).create();
				dialogUtil.show();
			}
		});
		// Opens phone entry without passing the phone, unlike the dialog's 返回 button.
		item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
				Intent intent = new Intent(ZhuCeActivity.this, ZhucCePhoneActivity.class);
				startActivity(intent);
			}
		});
		// Opens PersonalDoubtActivity and closes this screen.
		back_sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				startActivity(new Intent(ZhuCeActivity.this, PersonalDoubtActivity.class));
				finish();
			}
		});
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String input = edit_code.getText().toString().trim();
				// With no expected code any input, even empty, is sent to the server; otherwise it
				// must match after trimming, e.g. code "1234" accepts " 1234 " but not "1235".
				if (code == null || code.equals(input)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// LOGIN_TYPE is a shared static read later by handler, so it must be set
					// before the thread starts.
					Constants.LOGIN_TYPE = 1;
					new Thread(new GetLoginBySMS_Thread()).start();
				} else {
					ToastMsg("验证码错误！");
				}
			}
		});

	}

	private void startRun() {
		new Thread(new StatisticsPageUsersThread(ZhuCeActivity.this, null, "activity#ZhuCeActivity#launchFirst")).start();

		// Called directly rather than posted, so the first "60s" tick shows at once and later
		// ticks follow via Timerhandler.
		runnable.run();
		//读取登录页背景图
		JsonObject jsonObject = new JsonObject();
		// Page-data request identifying the app, the login page and the device; it is
		// DES-encrypted and sent as the form field "data".
		jsonObject.addProperty("_action", "getpagedata");
		jsonObject.addProperty("appcode", "SHISE");
		jsonObject.addProperty("appver", "6.0.0");
		jsonObject.addProperty("pagecode", "SHISELOGIN");
		jsonObject.addProperty("manufacturer", Tools.getPhoneMANUFACTURER());
		jsonObject.addProperty("phonebrand", Tools.getPhonebrand());
		jsonObject.addProperty("phonetype", Tools.getPhoneModel());
		jsonObject.addProperty("phoneos", Tools.getOS());

		String postdata = "";
		try {
			// If encryption throws, postdata stays "" and the request is still sent.
			postdata = DesUtil.encrypt(jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		FormBody.Builder body = new FormBody.Builder();
		body.add("data", postdata);
		OkHttpUtil.postJson("https://shop.example/mapi/fetch.php", body.build(), new OkHttpUtil.OnDataListener() {
			@Override
			public void onResponse(String uri, String result) {
				try {
					String lehui = DesUtil.decrypt(result);
					TabHomeBean tabHomeBean = new Gson().fromJson(lehui, TabHomeBean.class);
					// Only the first zone's icon is used; a null getData() throws and is caught
					// below.
					if(tabHomeBean!=null && tabHomeBean.getData().getZones().size()>0) {
						ImageLoaderGlide.load(ZhuCeActivity.this, tabHomeBean.getData().getZones().get(0).getZone_icon(), iv_bg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String uri, String error) {

			}
		});
	}

	// 按键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shows the same choice dialog and is consumed; every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
			dialogUtil = new DialogUtil.Builder(this).setTitleText("温馨提示").setText("放弃注册，还是返回重新发送验证码？").setPositiveButton("放弃", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
							finish();
							dialogUtil.dismiss();
						}
					}).setNegativeButton("返回", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(ZhuCeActivity.this, ZhucCePhoneActivity.class);
							intent.putExtra("phone", phone);
							startActivity(intent);
							finish();
							dialogUtil.dismiss();
						}
					}).create();
			dialogUtil.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Performs the SMS check off the main thread and reports back only through handler messages.
	 */
	class GetLoginBySMS_Thread implements Runnable {
		@Override
		public void run() {
			try {
				// Query string from Tools is appended to the endpoint URL.
				String str = Tools.getPoststring(ZhuCeActivity.this);
				JSONObject postobj = new JSONObject();
				JSONObject dataobj = new JSONObject();
				dataobj.put("phone", phone);
				dataobj.put("phoneCode", edit_code.getText().toString().trim());
				postobj.put("data", dataobj);
				// Sends {"data":{"phone":...,"phoneCode":...}} encrypted with DesUtil; the code is
				// re-read from edit_code rather than taken from the click handler.
				String postdata = DesUtil.encrypt(postobj.toString());
				String str1 = URLUtil.getInstance().LoginServer("https://www.shop.example/interface/registerCheckSMS?" + str,
						1, phone, postdata, false);

				// A null or empty reply becomes what 0, shown as a no-data toast; anything else
				// goes to handler as what 1.
				if (StringUtil.isNull(str1)) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = str1;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Any exception here is only printed and no message is sent, so the screen gives
				// no feedback.
				e.printStackTrace();
			}
		}

	}

}
