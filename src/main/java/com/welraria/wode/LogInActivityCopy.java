/*
 * Drives a sign-in screen: password login, links to SMS login and registration, and a background
 * fetch of two ad slots whose picture and link are cached in the "ShiSe" preferences. Password
 * login builds a JSON body, passes it through DesUtil.encrypt and hands it to a LogInUtil
 * runnable, whose results come back on a Handler created for each Login call. On success, the
 * profile fields are written to the same preferences and a local "gouwuchenum" broadcast is sent.
 * A separate chain runs mHandler, then GetName_Thread, then case 3 of the field handler, which
 * calls Login again with a URL built from userId and userName. The static Constants.LOGIN_TYPE,
 * set by the click handlers before any request, decides how a success is stored and where the
 * screen goes next.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogInActivityCopy extends BaseActivity {

	private ImageView btn_back;
	private Button btn_login;
	private DialogUtil dialogUtil;
	private TextView item_title, item_right, other_login;
	private EditText edit_user, edit_mima;
	private SimpleDraweeView huodong_adv_image;
	private SharedPreferences sp;
	private LinearLayout login_weibo, login_qq, wechatlog_lin, qqlog_lin;

	/**
	 * Sent as extras to BindPhoneActivity when a successful login has no phone; othersId is set to
	 * "2" or "1" by the wechatlog_lin and qqlog_lin rows.
	 */
	private String openid;
	private String openname;
	private String othersId;

	private Loading_Dialog loading_Dialog = null;

	/**
	 * Token and userId are filled by mHandler before GetName_Thread reads them; userName is set by
	 * cases 3 and 4 of handler and goes into the login URL.
	 */
	private String LoginId = null;
	private String Token = null;
	private String userId = null;
	private String userName = null;

	private static final String TAG = "LogInActivity";

	/**
	 * Counts failed attempts since a dialog button last reset it; only the what 0 branch of Login
	 * reads or changes it.
	 */
	private int clicknum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		// When Constants.PHONEVERSION is false, the title_view container is set to GONE, so it
		// takes no layout space.
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// initTools must run first because initViews reads sp and its click listeners write to it;
		// startRun runs last because it reads the edit fields and changes btn_login.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}

	private void initTools() {
		sp = this.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
	}

	private void initViews() {
		item_title = (TextView) this.findViewById(R.id.item_title);
		item_right = (TextView) this.findViewById(R.id.item_right);

		btn_login = (Button) this.findViewById(R.id.btn_login);
		btn_back = (ImageView) this.findViewById(R.id.item_back);
		edit_user = (EditText) this.findViewById(R.id.edit_user);
		edit_mima = (EditText) this.findViewById(R.id.edit_mima);

		other_login = (TextView) this.findViewById(R.id.other_login);

		login_weibo = (LinearLayout) this.findViewById(R.id.login_weibo);
		login_qq = (LinearLayout) this.findViewById(R.id.login_qq);

		// item_right serves as the register entry; its listener is attached in initListeners.
		item_right.setText("注册");

		// Logs the two cached ad pictures; both are empty strings until GetData_Thread has stored
		// them.
		MyLog.i("TAG", sp.getString(Constants.MAIN_ACTIVITY_IMAGE, "") + sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG, ""));

		wechatlog_lin = (LinearLayout) findViewById(R.id.wechatlog_lin);
		qqlog_lin = (LinearLayout) findViewById(R.id.qqlog_lin);
		wechatlog_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only records a channel label under LoginCount and sets othersId to "2"; no
				// request starts here.
				sp.edit().putString(Constants.LoginCount, "微信登录").commit();
				othersId = "2";
			}
		});

		qqlog_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the row above, with its own label and othersId "1".
				sp.edit().putString(Constants.LoginCount, "QQ登录").commit();
				othersId = "1";
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
				finish();

			}
		});

		item_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this screen before opening registration, so going back from there does
				// not return here.
				finish();
				startActivity(new Intent(LogInActivityCopy.this, ZhucCePhoneActivity.class));
			}
		});

		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks a password login; the success branch of Login reads this to decide whether
				// to save the typed account under LoginCount.
				Constants.LOGIN_TYPE = 1;
				// Both fields are checked after trimming. An empty account shows a toast and
				// focuses edit_user, an empty password does the same for edit_mima, and in either
				// case no request is sent.
				if (!StringUtil.isNull(edit_user.getText().toString().trim())) {
					if (!StringUtil.isNull(edit_mima.getText().toString().trim())) {
						// The loading dialog is kept in a field so whichever Handler receives the
						// result can close it.
						loading_Dialog = new Loading_Dialog(LogInActivityCopy.this);
						loading_Dialog.Loading_SetText(Tools.getString(R.string.loginactivity_loginning));
						loading_Dialog.Loading_ZhuanDong();
						try {
							// The body has the shape {"data":{"username":...,"password":...}} with
							// trimmed values; its text is encrypted and passed to the two-argument
							// Login, which uses an empty openid and flag false.
							JSONObject json = new JSONObject();
							JSONObject jsonptwd = new JSONObject();
							jsonptwd.put("username", edit_user.getText().toString().trim());
							jsonptwd.put("password", edit_mima.getText().toString().trim());
							json.put("data", jsonptwd);
							String properties = DesUtil.encrypt(json.toString());

							Login("https://www.shop.example/interface/loginByPassword?", properties);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						Tools.ToastShow(LogInActivityCopy.this, Tools.getString(R.string.loginactivity_input_password));
						edit_mima.requestFocus();
						edit_mima.setSelectAllOnFocus(true);
					}

				} else {
					Tools.ToastShow(LogInActivityCopy.this, Tools.getString(R.string.loginactivity_input_id));
					edit_user.requestFocus();
					edit_user.setSelectAllOnFocus(true);
				}

			}
		});

		login_weibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only sets the type to 2. A later success then skips saving the typed account
				// and, if no phone comes back, opens BangdingDiSanFangActivity.
				Constants.LOGIN_TYPE = 2;
			}
		});
		login_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Constants.LOGIN_TYPE = 2;
			}
		});

		other_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(LogInActivityCopy.this, LogInByMsgActivity.class);
				// The typed account is passed on as "phone" only when isMobileNumber returns 2.
				if (StringUtil.isMobileNumber(edit_user.getText().toString().trim()) == 2) {
					it.putExtra("phone", edit_user.getText().toString().trim());
				}
				startActivity(it);
				finish();
			}
		});

		edit_user.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button is enabled only when isMobileNumber returns 2 for the account and the
				// trimmed password has at least 6 characters; for example, "abc12" (5) keeps it
				// disabled. The same rule appears in the password watcher and in startRun, and all
				// three must match.
				if (StringUtil.isMobileNumber(edit_user.getText().toString().trim()) == 2 && edit_mima.getText().toString().trim().length() >= 6) {
					btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector);
					btn_login.setEnabled(true);
				} else {
					btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
					btn_login.setEnabled(false);
				}
			}
		});

		edit_mima.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the account watcher, so editing either field re-evaluates the button.
				if (StringUtil.isMobileNumber(edit_user.getText().toString().trim()) == 2 && edit_mima.getText().toString().trim().length() >= 6) {
					btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector);
					btn_login.setEnabled(true);
				} else {
					btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
					btn_login.setEnabled(false);
				}
			}
		});
	}

	private void startRun() {
		// Reports the page visit and starts the ad fetch on separate threads; the fetch result
		// reaches handler as what 1 or 0.
		new Thread(new StatisticsPageUsersThread(this, null, "activity#LogInActivity#launchFirst")).start();
		new Thread(new GetData_Thread()).start();

		// Applies the button rule once at start, because the watchers fire only on later edits.
		if (StringUtil.isMobileNumber(edit_user.getText().toString().trim()) == 2 && edit_mima.getText().toString().trim().length() >= 6) {
			btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector);
			btn_login.setEnabled(true);
		} else {
			btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
			btn_login.setEnabled(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// what 0 carries a Bundle whose access_key and uid are stored before GetName_Thread
			// starts, since that thread builds its URL from both fields.
			if (msg.what == 0) {
				Bundle data = (Bundle) msg.obj;
				Token = data.getString("access_key");
				userId = data.getString("uid");
				ToastMsg(userId);

				new Thread(new GetName_Thread()).start();
			}
		};
	};

	private void initData() {

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Receives results from GetData_Thread (what 1 or 0) and GetName_Thread (what 3),
			// closing any loading dialog first for every message.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			if (msg != null) {
				switch (msg.what) {
				case 1:
					try {
						// The ad reply arrives encrypted and is decrypted before parsing. Flag 1
						// carries data, flags 2 and 3 show a failure toast, and other flags do
						// nothing.
						String JsonDateStr = DesUtil.decrypt(msg.obj.toString());
						JSONObject obj = new JSONObject(JsonDateStr);
						JSONObject advs = obj.optJSONObject("advs");
						int err = obj.optInt("flag");
						switch (err) {
						case 1:
							// 777 顶部广告图 778登录页广告图
							if (!StringUtil.isNull(advs.optString("777"))) {
								// Only element 0 of advImgAppBeans is used; its pic and url go
								// into the main-page keys.
								JSONArray array=advs.optJSONObject("777").optJSONArray("advImgAppBeans");
								// 首页顶部广告图
								sp.edit().putString(Constants.MAIN_ACTIVITY_IMAGE, array.optJSONObject(0).optString("pic"))
										.putString(Constants.MAIN_ACTIVITY_URL, array.optJSONObject(0).optString("url")).commit();
							} else {
								// 首页顶部广告图
								sp.edit().remove(Constants.MAIN_ACTIVITY_IMAGE).remove(Constants.MAIN_ACTIVITY_URL).commit();
							}
							// The 778 slot is handled the same way: element 0's pic and url are
							// cached, or both keys are removed when the slot is empty so no old ad
							// stays behind.
							if (!StringUtil.isNull(advs.optString("778"))) {
								JSONArray array=advs.optJSONObject("778").optJSONArray("advImgAppBeans");
								sp.edit()
										.putString(Constants.MAIN_ACTIVITY_DLZCIMG,
												array.optJSONObject(0).optString("pic"))
										.putString(Constants.MAIN_ACTIVITY_DLZCURL, array.optJSONObject(0).optString("url")).commit();
							} else {
								sp.edit().remove(Constants.MAIN_ACTIVITY_DLZCIMG).remove(Constants.MAIN_ACTIVITY_DLZCURL).commit();
							}

							break;
						case 2:
						case 3:
							Tools.ToastShow(LogInActivityCopy.this, "获取数据失败！");
							break;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 0:
					break;
				case 3:
					// userName here is the display name fetched by GetName_Thread. The login label
					// is saved, then Login runs with an empty body and flag true, sending userId
					// and userName in the query.
					userName = msg.obj.toString();
					sp.edit().putString(Constants.LoginCount, Tools.getString(R.string.loginactivity_login_sina)).commit();
					String faceurl = null;
					faceurl = "https://www.shop.example/interface/afterqqLoginByProduct?userId=" + userId + "&userName=" + userName;
					Login(faceurl, "", true);
					break;
				case 4:
					// Same as case 3 except for the label stored under LoginCount.
					userName = msg.obj.toString();
					sp.edit().putString(Constants.LoginCount, Tools.getString(R.string.loginactivity_login_qq)).commit();
					String faceurl1 = null;
					faceurl1 = "https://www.shop.example/interface/afterqqLoginByProduct?userId=" + userId + "&userName=" + userName;
					Login(faceurl1, "", true);
					break;
				}
			}
		};
	};

	class GetName_Thread implements Runnable {
		@Override
		public void run() {
			// Requests the profile using the uid and token stored by mHandler, and posts the
			// reply's name field to handler as what 3. An empty reply or any network or JSON error
			// posts nothing, so the chain stops there.
			String path = "https://api.weibo.com/2/users/show.json?uid=" + userId + "&access_token=" + Token;
			MyLog.d("H", "微博 uid=" + userId);
			try {
				HttpGet httpPost = new HttpGet(path);
				String content = EntityUtils.toString(new DefaultHttpClient().execute(httpPost).getEntity());
				if (!StringUtil.isNull(content)) {
					JSONObject jsonObject = new JSONObject(content);
					Message message = new Message();
					// This local userId holds the display name and shadows the field, which stays
					// unchanged.
					String userId = jsonObject.optString("name");
					message.obj = userId;
					message.what = 3;
					handler.sendMessage(message);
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
	 * 登陆
	 * 
	 * @param url
	 * @param properties
	 */
	public void Login(String url, String properties) {
		// Two-argument form: empty openid and flag false, used by password login.
		Login(url, "", properties, false);
	}

	/**
	 * 登陆
	 * 
	 * @param url
	 * @param properties
	 * @param flag
	 */
	public void Login(String url, String properties, boolean flag) {
		// Used by handler cases 3 and 4 with an empty properties string and flag true.
		Login(url, "", properties, flag);
	}

	/**
	 * 登陆
	 * 
	 * @param url
	 * @param openid
	 * @param properties
	 * @param flag
	 */
	public void Login(String url, String openid, String properties, boolean flag) {
		// A new Handler per call, shadowing the handler field, so this request's results come only
		// here; it is given to the LogInUtil runnable started at the end.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg != null) {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					// what 1 is success with a JSON body, 0 a failed attempt, 2 an unregistered
					// number and 4 a generic failure; other codes only close the dialog.
					switch (msg.what) {

					case 1:
						try {
							// 登录信息存储
							String JsonDateStr = msg.obj.toString();
							JSONObject obj = new JSONObject(JsonDateStr);
							SharedPreferences.Editor editor = sp.edit();
							// Every value is read with optX, so a missing key stores a default: 0
							// for ints, an empty string for strings, and 0 for the goldNum,
							// balance and cash doubles.
							editor.putString(Constants.LoginName, obj.optString("nickname"));
							editor.putInt(Constants.LoginId, obj.optInt("id"));

							// Counts are stored as strings: a confirmedNum of 3 becomes "3", and a
							// missing one becomes "0".
							editor.putString(Constants.confirmedNum, "" + obj.optInt("confirmedNum"));
							editor.putString(Constants.evaluateNum, "" + obj.optInt("evaluateNum"));
							editor.putString(Constants.refundNum, "" + obj.optInt("refundNum"));
							editor.putString(Constants.takeGoodsNum, "" + obj.optInt("takeGoodsNum"));

							editor.putString(Constants.phone, obj.optString("phone"));
							editor.putInt(Constants.integral, obj.optInt("integral"));
							// Doubles are narrowed to float for SharedPreferences; 12.5 stays
							// 12.5, but values beyond float precision are rounded.
							editor.putFloat(Constants.goldNum, (float) obj.optDouble("goldNum", 0));
							editor.putInt(Constants.phonecheck, obj.optInt("phonecheck"));
							editor.putInt("GouwucheCount", obj.optInt("shopcarNum"));
							editor.putInt("CouponsCount", obj.optInt("couponsCount"));
							editor.putFloat("Balance", (float) obj.optDouble("balance", 0));
							editor.putString("LoginBirthday", StringUtil.isNull(obj.optString("birthday")) ? "" : obj.optString("birthday"));
							editor.putString("LoginHead", StringUtil.isNull(obj.optString("head")) ? "" : obj.optString("head"));
							editor.putString("LoginSex", StringUtil.isNull(obj.optString("sex")) ? "" : obj.optString("sex"));
							editor.putBoolean("LoginSelfFlag", true);
							editor.putBoolean(Constants.isLogin, true);
							// Only a password login saves the raw, untrimmed account text as
							// LoginCount; other types keep the label set by the click handlers.
							if (Constants.LOGIN_TYPE == 1) {
								editor.putString(Constants.LoginCount, edit_user.getText().toString());
							}
							editor.putFloat(Constants.CashNum, (float) obj.optDouble("cash", 0));

							// married "1" and any unknown code map to 单身, "2" to 脱单 and "5" to 保密;
							// an empty value leaves the stored love entry unchanged.
							if (!StringUtil.isNull(obj.optString("married"))) {
								if (obj.optString("married").equals("1")) {
									editor.putString("love", "单身");
								} else if (obj.optString("married").equals("2")) {
									editor.putString("love", "脱单");
								} else if (obj.optString("married").equals("5")) {
									editor.putString("love", "保密");
								} else {
									editor.putString("love", "单身");
								}
							}

							// sexlike "1", "2" and "3" map to three labels, and any other code
							// falls back to 异性; an empty value leaves direction unchanged.
							if (!StringUtil.isNull(obj.optString("sexlike"))) {
								if (obj.optString("sexlike").equals("1")) {
									editor.putString("direction", "同性");
								} else if (obj.optString("sexlike").equals("2")) {
									editor.putString("direction", "异性");
								} else if (obj.optString("sexlike").equals("3")) {
									editor.putString("direction", "双性");
								} else {
									editor.putString("direction", "异性");
								}

							}

							if (!StringUtil.isNull(obj.optString("myword"))) {
								editor.putString("signname", obj.optString("myword"));
							}

							// noshow "0" stores false under the key nowshow, and any other
							// non-empty value stores true.
							if (!StringUtil.isNull(obj.optString("noshow"))) {
								if (obj.optString("noshow").equals("0")) {
									editor.putBoolean("nowshow", false);
								} else {
									editor.putBoolean("nowshow", true);
								}

							}

							// All writes are committed synchronously before the broadcast and
							// navigation below, so anything they trigger reads the new values.
							editor.commit();

							// Sent only within this process through LocalBroadcastManager, after
							// the commit.
							Intent intent = new Intent("gouwuchenum");
							LocalBroadcastManager.getInstance(LogInActivityCopy.this).sendBroadcast(intent);

							// With LOGIN_TYPE 2 and no phone, BangdingDiSanFangActivity is started
							// and then BindPhoneActivity by the next check, one on top of the
							// other. With a phone, the screen just closes.
							if (Constants.LOGIN_TYPE == 2 && StringUtil.isNull(obj.optString("phone"))) {
								startActivity(new Intent(LogInActivityCopy.this, BangdingDiSanFangActivity.class));
							}
							if (!StringUtil.isNull(obj.optString("phone"))) {
								finish();
							} else {
								startActivity(new Intent(LogInActivityCopy.this, BindPhoneActivity.class).putExtra("openid", LogInActivityCopy.this.openid)
										.putExtra("openname", openname).putExtra("othersId", othersId));
								finish();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

						break;
					case 0:

						if (StringUtil.isNull(msg.obj.toString())) {
							Tools.getString(R.string.loginactivity_login_defeat);
						}
						// The first failure shows a toast and the second shows a dialog offering
						// SMS login. Both dialog buttons reset the count to 0, and while it is 3
						// or more nothing is shown.
						clicknum++;

						if (clicknum == 1) {
							Tools.ToastShow(LogInActivityCopy.this, "账号密码错误！");
						} else if (clicknum == 2) {
							dialogUtil = new DialogUtil.Builder(LogInActivityCopy.this).setTitleText(Tools.getString(R.string.loginactivity_login_defeat)).setText("可使用短信验证登陆")
									.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											clicknum = 0;
											Intent it = new Intent(LogInActivityCopy.this, LogInByMsgActivity.class);
											// Same phone-passing rule as other_login.
											if (StringUtil.isMobileNumber(edit_user.getText().toString().trim()) == 2) {
												it.putExtra("phone", edit_user.getText().toString().trim());
											}
											startActivity(it);
											dialogUtil.dismiss();
											finish();

										}
									}).setNegativeButton(Tools.getString(R.string.allactivity_not_sure), new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											clicknum = 0;
											dialogUtil.dismiss();

										}
									}).create();
							dialogUtil.show();
						}
						break;

					case 2:
						// For an unregistered number, the register button passes the typed phone
						// when isMobileNumber returns 2 and closes this screen; cancel only
						// dismisses the dialog.
						dialogUtil = new DialogUtil.Builder(LogInActivityCopy.this).setTitleText(Tools.getString(R.string.loginactivity_login_defeat)).setText("该号码尚未注册！！")

								.setPositiveButton("注册", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent it = new Intent(LogInActivityCopy.this, ZhucCePhoneActivity.class);
										if (StringUtil.isMobileNumber(edit_user.getText().toString().trim()) == 2) {
											it.putExtra("phone", edit_user.getText().toString().trim());
										}
										startActivity(it);
										finish();
										dialogUtil.dismiss();
									}
								}).setNegativeButton("取消", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
						break;

					case 4:
						// A generic failure shows a title-only dialog whose single button
						// dismisses it.
						dialogUtil = new DialogUtil.Builder(LogInActivityCopy.this).setTitleText(Tools.getString(R.string.loginactivity_login_defeat))
								.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
						break;

					}
				}
			}

		};

		// The request runs off the UI thread; LogInUtil receives the local handler, url, openid,
		// properties and flag.
		new Thread(LogInUtil.getInstance(this, handler, url, openid, properties, flag)).start();

	}

	class GetDiSanFangLogin_Thread implements Runnable {
		private String url = "";

		public GetDiSanFangLogin_Thread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			// An empty response posts what 0 with an empty string to the field handler; otherwise
			// the raw text is posted as what 5.
			String JsonDateStr = URLUtil.getInstance().UserServer(url, 2, true);
			MyLog.i("TAG", JsonDateStr);
			if (StringUtil.isNull(JsonDateStr)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = JsonDateStr;
				message.what = 5;
				handler.sendMessage(message);
			}
		}
	}

	class GetData_Thread implements Runnable {
		public GetData_Thread() {
		}

		@Override
		public void run() {
			try {

				// The body {"data":{"advsStr":"(777,778)"}} asks for both ad slots in one call and
				// is encrypted before sending.
				JSONObject obj = new JSONObject();
				obj.put("advsStr", "(777,778)");
				JSONObject json = new JSONObject();
				json.put("data", obj);
				String str=DesUtil.encrypt(json.toString());
				List<NameValuePair> list=new ArrayList<NameValuePair>();
				// The encrypted string's bytes in the platform charset are read back as ISO-8859-1
				// before being sent as the data parameter.
				list.add(new BasicNameValuePair("data", new String(str.getBytes(),"iso-8859-1")));
				// Tools.getPoststring supplies the query string appended to the endpoint.
				String urlString="https://www.shop.example/interface/getAdvsMap?"+Tools.getPoststring(LogInActivityCopy.this);
				String JsonDateStr = URLUtil.getInstance().UserServerWithList(urlString, 1, false, list);

				// An empty reply posts what 0, which handler only uses to close the dialog;
				// otherwise the still-encrypted text is sent as what 1.
				if (StringUtil.isNull(JsonDateStr)) {
					Message message = new Message();
					message.obj = "";
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.obj = JsonDateStr;
					message.what = 1;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				// Errors while building or sending are only printed, so no message reaches
				// handler.
				e.printStackTrace();
			}
		}
	}

}
