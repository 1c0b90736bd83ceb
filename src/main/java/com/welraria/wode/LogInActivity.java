/*
 * Signs a user in with an account and password, and also holds helpers for third-party sign-in
 * follow-ups. onCreate runs initTools, initViews, initListeners and startRun in that order,
 * because each step reads what the one before it set up. Network work runs on plain threads, which
 * post Message objects back to Handlers created on the main thread. The field handler applies the
 * advertisement fetch result and the third-party name lookups. Each call to Login makes its own
 * handler, which turns the login outcome into saved profile data in the "ShiSe" preferences,
 * dialogs or navigation.
 */
package com.welraria.wode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.activity.BaseActivity;
import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.LogInUtil;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogInActivity extends BaseActivity {
	private static final String TAG = "LogInActivity";
	private Button btn_login;
	private ImageView btn_back;
	private EditText edit_user,edit_mima;
	private TextView item_title,item_right,other_login;
	private LinearLayout login_weibo,login_qq;
	private SimpleDraweeView huodong_adv_image;
	private Loading_Dialog loading_Dialog =null;
	private String LoginId = null;
	private String Token = null;
	private String userId = null;
	private String userName = null;
	
	/**
	 * Private preferences file "ShiSe". It is opened in initTools, before initViews reads it to
	 * log the stored image keys, and is later written by both handlers.
	 */
	private SharedPreferences sp;
	/**
	 * Counts failed password logins that report what == 0. The value 1 shows a toast and 2 shows
	 * the SMS-login dialog. Either dialog button resets it to 0, and while it stays at 3 or above,
	 * neither message appears.
	 */
	private int clicknum = 0;
	private DialogUtil dialogUtil;
	private LinearLayout wechatlog_lin,qqlog_lin;

	/**
	 * othersId is set to "1" or "2" by the QQ and WeChat rows and is passed with openid and
	 * openname to BindPhoneActivity after a login that returns no phone.
	 */
	private String othersId,openid,openname;
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		// When Constants.PHONEVERSION is false, the title bar is hidden.
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}
	private void initTools() {
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
	}

	private void initViews() {
		item_title = (TextView) findViewById(R.id.item_title);
		item_right = (TextView) findViewById(R.id.item_right);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_back = (ImageView) findViewById(R.id.item_back);
		edit_user = (EditText) findViewById(R.id.edit_user);
		edit_mima = (EditText) findViewById(R.id.edit_mima);
		other_login = (TextView) findViewById(R.id.other_login);
		login_weibo = (LinearLayout) findViewById(R.id.login_weibo);
		login_qq = (LinearLayout) findViewById(R.id.login_qq);
		item_right.setText("注册");
		// Logs the advertisement image keys saved by an earlier fetch. The fetch for this launch
		// only starts later, in startRun.
		MyLog.i("TAG",sp.getString(Constants.MAIN_ACTIVITY_IMAGE, "")+sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG, ""));
		//微信
		wechatlog_lin=(LinearLayout) findViewById(R.id.wechatlog_lin);
		//qq
		qqlog_lin=(LinearLayout) findViewById(R.id.qqlog_lin);
		// These two clicks only record a display label under Constants.LoginCount and set
		// othersId. They do not start a request here.
		wechatlog_lin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sp.edit().putString(Constants.LoginCount, "微信登录").commit();
				othersId="2";
			}
		});
		qqlog_lin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sp.edit().putString(Constants.LoginCount, "QQ登录").commit();
				othersId="1";
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void initListeners() {
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});
		// The right title item, labelled for registration in initViews, closes this screen before
		// it opens the phone registration screen.
		item_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(LogInActivity.this, ZhucCePhoneActivity.class));
			}
		});

		// The button is enabled only after the text watchers accept the input, yet the empty
		// checks still run before the request is sent. LOGIN_TYPE 1 later makes a successful login
		// store the typed account text.
		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.LOGIN_TYPE = 1;
				if (StringUtil.isNull(edit_user.getText().toString().trim())) {
					Tools.ToastShow(LogInActivity.this, Tools.getString(R.string.loginactivity_input_id));
					edit_user.requestFocus();
					edit_user.setSelectAllOnFocus(true);
					return ;
				}else if (StringUtil.isNull(edit_mima.getText().toString().trim())) {
					Tools.ToastShow(LogInActivity.this, Tools.getString(R.string.loginactivity_input_password));
					edit_mima.requestFocus();
					edit_mima.setSelectAllOnFocus(true);
					return ;
				}else {
					// The loading dialog stays until the Login handler closes it on any reply.
					loading_Dialog = new Loading_Dialog(LogInActivity.this);
					loading_Dialog.Loading_SetText(Tools.getString(R.string.loginactivity_loginning));
					loading_Dialog.Loading_ZhuanDong();
					try {
						// The payload is {"data":{"username":…,"password":…}}, with both values
						// trimmed. It is encrypted whole with DesUtil and becomes the data
						// argument of the four-argument Login, with empty otherData and flag
						// false.
						JSONObject outer = new JSONObject();
						JSONObject inner = new JSONObject();
						inner.put("username", edit_user.getText().toString().trim());
						inner.put("password", edit_mima.getText().toString().trim());
						outer.put("data", inner);
						String str1 = DesUtil.encrypt(outer.toString());
						Login("https://www.shop.example/interface/loginByPassword?", str1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		// The Weibo and QQ rows only set LOGIN_TYPE to 2. A success handler then treats the login
		// as third-party, which may open BangdingDiSanFangActivity when no phone comes back.
		login_weibo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.LOGIN_TYPE = 2;
			}
		});
		login_qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.LOGIN_TYPE = 2;
			}
		});
		
		other_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LogInActivity.this, LogInByMsgActivity.class);
				// The typed account is forwarded as "phone" only when StringUtil.isMobileNumber
				// returns 2. The same test gates every phone hand-off on this screen.
				if ( 2 == StringUtil.isMobileNumber(edit_user.getText().toString().trim()) ) {
					intent.putExtra("phone", edit_user.getText().toString().trim());
				}
				startActivity(intent);
				finish();
			}
		});
		
		edit_user.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The login button is enabled only when the account passes isMobileNumber == 2 and
				// the trimmed password has at least 6 characters. For example, a password of
				// "abc12" (5 characters) keeps it disabled. The same test runs in both watchers
				// and once in startRun, so the state is correct before anything is typed.
				if ( 2 == StringUtil.isMobileNumber(edit_user.getText().toString().trim()) && edit_mima.getText().toString().trim().length() >= 6) {
					btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector);
					btn_login.setEnabled(true);
				}else{
					btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
					btn_login.setEnabled(false);
				}
			}
		});
		
		edit_mima.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if ( 2 == StringUtil.isMobileNumber(edit_user.getText().toString().trim()) && edit_mima.getText().toString().trim().length() >= 6) {
					btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector);
					btn_login.setEnabled(true);
				}else{
					btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
					btn_login.setEnabled(false);
				}
			}
		});
	}
	private void initData() {
	}
	/**
	 * Starts the page-usage statistics thread and the advertisement fetch, then sets the initial
	 * login button state from the current field contents.
	 */
	private void startRun() {
		//统计各个界面的使用次数
		new Thread( new StatisticsPageUsersThread(this, null, "activity#LogInActivity#launchFirst") ).start();
		
		new Thread(new GetData_Thread()).start();
		if ( 2 == StringUtil.isMobileNumber(edit_user.getText().toString().trim()) && edit_mima.getText().toString().trim().length() >= 6) {
			btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector);
			btn_login.setEnabled(true);
		}else{
			btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
			btn_login.setEnabled(false);
		}
	}
	/**
	 * Asks the server for advertisement data with the body {"data":{"advsStr":"(777,778)"}},
	 * DES-encrypted and sent as the single form field "data". It posts what 0 with "" when the
	 * reply is empty, otherwise what 1 with the raw reply, to the field handler. An exception
	 * sends nothing.
	 */
	class GetData_Thread implements Runnable{
		@Override
		public void run() {
			try {
				JSONObject temp = new JSONObject();
				temp.put("advsStr", "(777,778)");
				JSONObject main = new JSONObject();
				main.put("data", temp);
				String str1 = DesUtil.encrypt(main.toString());
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// The encrypted string's bytes, in the default charset, are re-read as ISO-8859-1
				// before they become the form value.
				nameValuePairs.add(new BasicNameValuePair("data", new String(str1.getBytes(),"iso-8859-1")));
				String url = "https://www.shop.example/interface/getAdvsMap?"+Tools.getPoststring(LogInActivity.this);
				String result = URLUtil.getInstance().UserServerWithList(url, 1, false, nameValuePairs);
				if (StringUtil.isNull(result)) {
					Message msg=new Message();
					msg.obj="";
					msg.what = 0;
					handler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.obj = result;
					msg.what = 1;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Expects what 0 with a Bundle holding "access_key" and "uid". It stores them in Token and
	 * userId, shows the uid in a toast, then starts GetName_Thread, which depends on both values.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Bundle jsonToken = (Bundle) msg.obj;
				Token = jsonToken.getString("access_key");
				userId = jsonToken.getString("uid");
				ToastMsg(userId);
				new Thread(new GetName_Thread()).start();
			}
		}
	};
	/**
	 * The two shorter overloads pass "" as otherData. The three-argument form also fills data with
	 * "", so the third-party calls from the field handler send only their URL and flag true.
	 */
	public void Login(String url, String strData){
		Login(url, "",strData, false);
	}
	public void Login(String url, String strData, boolean flag){
		Login(url, "", strData, flag);
	}
	public void Login(String url, String otherData, String data, boolean flag){
		// This Handler is created on the calling thread. Login is called from a click listener or
		// from the field handler, so it runs on the main thread and may touch views. Its what
		// codes are 0 for a failure counter, 1 for success with profile JSON, 2 for an
		// unregistered number and 4 for a generic failure dialog.
		Handler handler = new Handler(){
			@SuppressLint("CommitPrefEdits") @Override
			public void handleMessage(Message msg) {
				if (msg != null) {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					switch (msg.what){
					case 0:
						if (StringUtil.isNull(msg.obj.toString())) {
							Tools.getString(R.string.loginactivity_login_defeat);
						}
						clicknum++;
						if (clicknum ==1) {
							Tools.ToastShow(LogInActivity.this, "账号密码错误！");
						}else if (clicknum ==2) {
							dialogUtil = new DialogUtil.Builder(LogInActivity.this)
							.setTitleText(Tools.getString(R.string.loginactivity_login_defeat))
							.setText("可使用短信验证登陆")
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener(){
								@Override
								public void onClick(View v) {
									clicknum = 0;
									Intent intent = new Intent(LogInActivity.this, LogInByMsgActivity.class);
									if ( 2 == StringUtil.isMobileNumber(edit_user.getText().toString().trim()) ) {
										intent.putExtra("phone", edit_user.getText().toString().trim());
									}
									startActivity(intent);
									dialogUtil.dismiss();
									finish();
								}
							})
							.setNegativeButton(Tools.getString(R.string.allactivity_not_sure), new OnClickListener() {
								@Override
								public void onClick(View v) {
									clicknum = 0;
									dialogUtil.dismiss();
								}
							})
							.create();
							dialogUtil.show();
						}
						break;
					case 1:
						try {
							String data = msg.obj.toString();
							JSONObject proObjects = new JSONObject(data);
							// The profile fields are copied into preferences. Numeric counts are
							// stored as strings, goldNum, balance and cash become floats
							// defaulting to 0, and birthday, head and sex are written as "" when
							// missing.
							Editor editor = sp.edit();
							editor.putString(Constants.LoginName, proObjects.optString("nickname"));
							editor.putInt(Constants.LoginId, proObjects.optInt("id"));
							editor.putString(Constants.confirmedNum, proObjects.optInt("confirmedNum")+"");
							editor.putString(Constants.evaluateNum, proObjects.optInt("evaluateNum")+"");
							editor.putString(Constants.refundNum, proObjects.optInt("refundNum")+"");
							editor.putString(Constants.takeGoodsNum, proObjects.optInt("takeGoodsNum")+"");
							editor.putString(Constants.phone, proObjects.optString("phone"));
							editor.putInt(Constants.integral, proObjects.optInt("integral"));
							editor.putFloat(Constants.goldNum, (float) proObjects.optDouble("goldNum", 0));
							editor.putInt(Constants.phonecheck, proObjects.optInt("phonecheck"));
							editor.putInt("GouwucheCount", proObjects.optInt("shopcarNum"));
							editor.putInt("CouponsCount", proObjects.optInt("couponsCount"));
							editor.putFloat("Balance", (float) proObjects.optDouble("balance", 0));
							editor.putString("LoginBirthday", StringUtil.isNull(proObjects.optString("birthday"))?"":proObjects.optString("birthday"));
							editor.putString("LoginHead",StringUtil.isNull(proObjects.optString("head"))?"":proObjects.optString("head"));
							editor.putString("LoginSex",StringUtil.isNull(proObjects.optString("sex"))?"":proObjects.optString("sex"));

							editor.putBoolean("LoginSelfFlag", true);
							editor.putBoolean(Constants.isLogin, true);
							// Only a password login (LOGIN_TYPE 1) overwrites LoginCount with the
							// untrimmed account text. Third-party flows keep the label stored
							// earlier.
							if (Constants.LOGIN_TYPE==1) {
								editor.putString(Constants.LoginCount, edit_user.getText().toString());
							}
							editor.putFloat(Constants.CashNum, (float) proObjects.optDouble("cash", 0));
							// married maps "1" to 单身, "2" to 脱单 and "5" to 保密, and any other
							// non-empty code falls back to 单身. When the field is empty, "love" is
							// left untouched. sexlike below works the same way, with "1", "2" and
							// "3" and a fallback to 异性.
							if (!StringUtil.isNull(proObjects.optString("married"))) {
								if (proObjects.optString("married").equals("1")) {
									editor.putString("love", "单身");
								}else if(proObjects.optString("married").equals("2")){
									editor.putString("love", "脱单");
								}else if(proObjects.optString("married").equals("5")){
									editor.putString("love", "保密");
								}else{
									editor.putString("love", "单身");
								}
							}
							if (!StringUtil.isNull(proObjects.optString("sexlike"))) {
								if (proObjects.optString("sexlike").equals("1")) {
									editor.putString("direction", "同性");
								}else if(proObjects.optString("sexlike").equals("2")){
									editor.putString("direction", "异性");
								}else if(proObjects.optString("sexlike").equals("3")){
									editor.putString("direction", "双性");
								}else{
									editor.putString("direction", "异性");
								}
							}
							if (!StringUtil.isNull(proObjects.optString("myword"))) {
								editor.putString("signname", proObjects.optString("myword"));
							}
							// noshow "0" stores false under the key "nowshow", and any other
							// non-empty value stores true.
							if (!StringUtil.isNull(proObjects.optString("noshow"))) {
								if (proObjects.optString("noshow").equals("0")) {
									editor.putBoolean("nowshow", false);
								}else{
									editor.putBoolean("nowshow", true);
								}
							}
							editor.commit();
							// The local "gouwuchenum" broadcast is sent after commit, so receivers
							// read the new counts such as GouwucheCount.
							Intent intent = new Intent("gouwuchenum");
							LocalBroadcastManager.getInstance(LogInActivity.this).sendBroadcast(intent);
							// With LOGIN_TYPE 2 and an empty phone, BangdingDiSanFangActivity is
							// started here and BindPhoneActivity is started below, so both are
							// launched before this screen finishes. A returned phone simply closes
							// the screen.
							if (Constants.LOGIN_TYPE == 2 && StringUtil.isNull(proObjects.optString("phone"))) {
								startActivity(new Intent(LogInActivity.this, BangdingDiSanFangActivity.class));
							}
							if (!StringUtil.isNull(proObjects.optString("phone"))) {
								finish();
							}else{
								Intent intent2=new Intent(LogInActivity.this, BindPhoneActivity.class);
								intent2.putExtra("openid",openid);
								intent2.putExtra("openname", openname);
								intent2.putExtra("othersId", othersId);
								startActivity(intent2);
								finish();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						break;
					case 2:
						// Case 2 offers registration and forwards the account as "phone" when it
						// looks like a mobile number. Case 4 only shows the failure title with a
						// confirm button.
						dialogUtil = new DialogUtil.Builder(LogInActivity.this)
						.setTitleText(Tools.getString(R.string.loginactivity_login_defeat))
						.setText("该号码尚未注册！！")
						.setPositiveButton("注册", new OnClickListener(){
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(LogInActivity.this, ZhucCePhoneActivity.class);
								if ( 2 == StringUtil.isMobileNumber(edit_user.getText().toString().trim()) ) {
									intent.putExtra("phone", edit_user.getText().toString().trim());
								}
								startActivity(intent);
								finish();
								dialogUtil.dismiss();
							}
						})
						.setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogUtil.dismiss();
							}
						})
						.create();
						dialogUtil.show();
						break; 
					case 4:
						dialogUtil = new DialogUtil.Builder(LogInActivity.this)
						.setTitleText(Tools.getString(R.string.loginactivity_login_defeat))
						.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener(){
							@Override
							public void onClick(View v) {
								dialogUtil.dismiss();
							}
						})
						.create();
						dialogUtil.show();
						break; 
					}
				}
			}
		};
		// The runnable from LogInUtil.getInstance receives this per-call handler, along with the
		// URL, otherData, data and flag, and runs on a new thread.
		new Thread(LogInUtil.getInstance(this, handler, url, otherData, data, flag)).start();
	}
	@SuppressWarnings({ "unused"})
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			if (msg != null) {
				switch (msg.what){
				case 0:
					break;
				case 1:
					try {
						// The reply is decrypted before parsing. The "flag" value decides the
						// outcome: 1 saves the advertisements, 2 and 3 show a failure toast, and
						// any other value does nothing.
						String strData = DesUtil.decrypt(msg.obj.toString());
						JSONObject pro=new JSONObject(strData);
						boolean flag = true;
						JSONObject flagObject = pro.optJSONObject("advs");
						int flagNumber = pro.optInt("flag");
						switch (flagNumber) {
						case 1:{
							// For each of the keys "777" and "778", the pic and url of the first
							// advImgAppBeans entry are saved. When a key is missing, the matching
							// preferences are removed so that stale images are not shown.
							if (!StringUtil.isNull(flagObject.optString("777"))) {
								JSONArray infoState1 = flagObject.optJSONObject("777").optJSONArray("advImgAppBeans");
								sp.edit()
								.putString(Constants.MAIN_ACTIVITY_IMAGE, infoState1.optJSONObject(0).optString("pic"))
								.putString(Constants.MAIN_ACTIVITY_URL, infoState1.optJSONObject(0).optString("url"))
								.commit();
							}else{
								sp.edit()
								.remove(Constants.MAIN_ACTIVITY_IMAGE)
								.remove(Constants.MAIN_ACTIVITY_URL)
								.commit();
							}
							if (!StringUtil.isNull(flagObject.optString("778"))) {
								JSONArray infoState2 = flagObject.optJSONObject("778").optJSONArray("advImgAppBeans");
								sp.edit()
								.putString(Constants.MAIN_ACTIVITY_DLZCIMG, infoState2.optJSONObject(0).optString("pic"))
								.putString(Constants.MAIN_ACTIVITY_DLZCURL, infoState2.optJSONObject(0).optString("url"))
								.commit();
							}else{
								sp.edit()
								.remove(Constants.MAIN_ACTIVITY_DLZCIMG)
								.remove(Constants.MAIN_ACTIVITY_DLZCURL)
								.commit();
							}
						}break;
						case 2:
							flag = false;
							break;
						case 3:
							flag = false;
							break;
						}
						if (flag) {
						}else{
							Tools.ToastShow(LogInActivity.this, "获取数据失败！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Cases 3 and 4 differ only in the LoginCount label. Each uses the fetched
				// userName together with userId from mHandler to call the server's
				// post-third-party login URL through Login with flag true.
				case 3:
					userName = msg.obj.toString();
					Editor editor = sp.edit();
					editor.putString(Constants.LoginCount, Tools.getString(R.string.loginactivity_login_sina));
					editor.commit();
					String url = "https://www.shop.example/interface/afterqqLoginByProduct?userId=" + userId + "&userName=" + userName;
					Login(url, "", true);
					break;
				case 4:
					userName = msg.obj.toString();
					Editor editor1 = sp.edit();
					editor1.putString(Constants.LoginCount, Tools.getString(R.string.loginactivity_login_qq));
					editor1.commit();
					String url1 = "https://www.shop.example/interface/afterqqLoginByProduct?userId=" + userId + "&userName=" + userName;
					Login(url1, "", true);
					break;
				}
			}
		}
	};
	//微博
	class GetName_Thread implements Runnable {
		public void run() {
			// Depends on userId and Token, which mHandler sets before it starts this thread. It
			// reads "name" from the Weibo users/show JSON and posts it as what 3. An empty body or
			// an exception posts nothing.
			String strUrl = "https://api.weibo.com/2/users/show.json?uid="+userId+"&access_token="+Token;
			MyLog.d("H", "微博 uid="+userId);
			try {
				HttpGet httpRequest = new HttpGet(strUrl);
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse =	httpclient.execute(httpRequest);
				String json = EntityUtils.toString(httpResponse.getEntity());
				if (!StringUtil.isNull(json)) {
					JSONObject object = new JSONObject(json);
					Message msg=new Message();
					msg.obj = object.optString("name");
					msg.what = 3;
					handler.sendMessage(msg);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Performs the URL request through URLUtil.UserServer with arguments 2 and true. An empty
	 * result posts what 0 and any other result posts what 5 with the raw text, both to the field
	 * handler.
	 */
	class GetDiSanFangLogin_Thread implements Runnable{
		private String url;
		public GetDiSanFangLogin_Thread(String url) {
			this.url = url;
		}
		@Override
		public void run() {
			String result = URLUtil.getInstance().UserServer(url, 2, true);
			MyLog.i("TAG", result);
			if (StringUtil.isNull(result)) {
				Message msg=new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.obj = result;
				msg.what = 5;
				handler.sendMessage(msg);
			}
		}
	}

}
