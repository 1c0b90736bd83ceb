/*
 * Lets a user whose phone number, and optionally a verification code, arrive in the launching
 * Intent set a new password and then signs them in with it. Two text watchers enable the confirm
 * button only while both password fields, trimmed, match and are at least six characters long. A
 * click checks the code, keeps the password and starts GetUpdatePassword_Thread, which posts
 * DES-encrypted JSON and hands the reply to the main-thread handler. On success, Login starts a
 * LogInUtil runnable whose own handler stores the returned profile in the "ShiSe" preferences,
 * sends a local broadcast and closes the screen.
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.activity.TabPageActivity;
import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.LogInUtil;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WangjimimaActivity extends BaseActivity
{
	/**
	 * Preferences file "ShiSe", opened in initTools; only the login result handler writes to it.
	 */
	private SharedPreferences sp;
	private ImageView item_back;
	private TextView item_title;
	private TextView item_right;
	private Button btn_ok;
	private EditText edit_mima,again_mima,edit_code;
	private TextView phone_tv;
	private LinearLayout code_layout;
	private TextView back_sms;//收不到短信
	
	/**
	 * phone and code come from Intent extras; a non-empty code makes the code row visible and must
	 * be matched before submitting. password is set on the UI thread at click time and read by the
	 * worker thread and again by the success branch.
	 */
	private String phone,code;
	private String password;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangjimima);
		// When Constants.PHONEVERSION is false the title bar is hidden.
		if(!Constants.PHONEVERSION)
		{
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// initData must run before initViews, which shows the phone and tests code. startRun comes
		// last because the watchers react only to edits, so the initial disabled state has to be
		// set explicitly.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}
	
	/**
	 * 初始化工具
	 */
	private void initTools()
	{
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
	}
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		try
		{
			phone = getIntent().getStringExtra("phone");
			code = getIntent().getStringExtra("code");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 初始化view
	 */
	private void initViews()
	{
		item_back = (ImageView) findViewById(R.id.item_back);
		item_title = (TextView) findViewById(R.id.item_title);
		item_right = (TextView) findViewById(R.id.item_right);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		edit_mima = (EditText) findViewById(R.id.edit_mima);
		again_mima = (EditText) findViewById(R.id.again_mima);
		edit_code = (EditText) findViewById(R.id.edit_code);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		code_layout = (LinearLayout) findViewById(R.id.code_layout);
		back_sms = (TextView) findViewById(R.id.back_sms);
		item_title.setText("设置密码");
		item_right.setText("跳过");
		phone_tv.setText("手机号： +86 "+phone);
		// Without a code the code row keeps its layout visibility and the code check on click is
		// skipped.
		if(!StringUtil.isNull(code))
		{
			code_layout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 初始化监听事件
	 */
	private void initListeners()
	{
		// Same as the back arrow: hides the keyboard for this window, then closes the screen.
		back_sms.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});
		item_back.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
	        	InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
	        	manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});
		// Opens TabPageActivity with REORDER_TO_FRONT, so an existing instance is brought forward
		// instead of stacked again; this screen is not finished.
		item_right.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(WangjimimaActivity.this, TabPageActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				i.putExtra("setChecked",0);
				WangjimimaActivity.this.startActivity(i);
			}
		});
		/**
		 * 输入密码监听事件
		 */
		edit_mima.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			// Example: "abc123" here and "abc123 " in the confirm field both trim to "abc123", so
			// the button becomes enabled; "abc12" stays disabled because it is under six
			// characters.
			@Override
			public void afterTextChanged(Editable s)
			{
				String str = edit_mima.getText().toString().trim();
				if(str.length() >= 6 && str.equals(again_mima.getText().toString().trim()))
				{
					btn_ok.setBackgroundResource(R.drawable.button_bg_blue_selector);
					btn_ok.setEnabled(true);
				}
				else
				{
					btn_ok.setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
					btn_ok.setEnabled(false);
				}
			}
		});
		/**
		 * 输入重复密码监听事件
		 */
		again_mima.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Mirrors the first watcher with the length tested on this field; since equality
				// is also required, both watchers reach the same enabled state for the same input.
				String str = again_mima.getText().toString().trim();
				if(str.length() >= 6 )
				{
					if(str.equals(edit_mima.getText().toString().trim()))
					{
						btn_ok.setBackgroundResource(R.drawable.button_bg_blue_selector);
						btn_ok.setEnabled(true);
					}
					else
					{
						btn_ok.setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
						btn_ok.setEnabled(false);
					}
				}
				else
				{
					btn_ok.setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
					btn_ok.setEnabled(false);
				}
			}
		});
		/**
		 * 设置密码
		 */
		btn_ok.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
				manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		        // The code check runs before any network work and returns early on mismatch,
		        // selecting the code field so it can be retyped.
		        if(!StringUtil.isNull(code) && !code.equals(edit_code.getText().toString().trim()))
		        {
		        	ToastMsg("验证码错误！");
		        	edit_code.requestFocus();
		        	edit_code.setSelectAllOnFocus(true);
		        	return;
		        }
		        // Stored trimmed, the same form the watchers compared.
		        password = edit_mima.getText().toString().trim();
				Thread t = new Thread(new GetUpdatePassword_Thread());
				t.start();
			}
		});
	}
	/**
	 * 初始化按钮状态
	 */
	private void startRun()
	{
		// Starts disabled until a valid matching pair is typed.
		btn_ok.setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
		btn_ok.setEnabled(false);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/****************************************************************************************
	 * 修改密码结果处理
	 ****************************************************************************************/
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg != null)
			{
				// what 0 means the server returned nothing; what 1 carries the DES-encrypted reply
				// in obj, which is decrypted, parsed, and branched on its "flag" value.
				switch (msg.what)
				{
					case 0:
						ToastMsg(R.string.allactivity_notdata);
					break;
					case 1:
						try
						{
							String jsonStr = DesUtil.decrypt(msg.obj.toString());
							JSONObject obj = new JSONObject(jsonStr);
							switch (obj.optInt("flag"))
							{
								// Flag 6 is success: the same DES-encrypted JSON wrapper is built
								// with phone as username and the new password, and sent to the
								// login endpoint.
								case 6:
									ToastMsg("密码设置成功！");
									// 用新密码登录
									try
									{
										JSONObject allObj = new JSONObject();
										JSONObject dataObj = new JSONObject();
										dataObj.put("username", phone);
										dataObj.put("password", password);
										allObj.put("data", dataObj);
										String post = allObj.toString();
										post = DesUtil.encrypt(post);
										Login("https://www.shop.example/interface/loginByPassword?", post);
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
								break;
								// Flags 1 to 4 report failure and flag 5 an expired login, both
								// closing the screen; any other flag leaves the screen open with
								// no message.
								case 1:
								case 2:
								case 3:
								case 4:
									ToastMsg("修改失败！");
									finish();
								break;
								case 5:
									ToastMsg("登录失效！");
									finish();
								break;
							}
						}
						catch (Exception e)
						{
							// Decryption or parse failures are only printed, so the user sees no
							// feedback.
							e.printStackTrace();
						}
					break;
				}
			}
		}
	};
	
	/**
	 * These overloads fill the middle argument with "" and the flag with false when omitted; their
	 * meaning is decided inside LogInUtil.
	 */
	public void Login(String str1, String str2)
	{
		Login(str1, "", str2, false);
	}
	
	public void Login(String str1, String str2, boolean flag)
	{
		Login(str1, "", str2, flag);
	}
	
	/* 登录网络访问 */
	public void Login(String str1, String str2, String str3, boolean flag)
	{
		// A fresh handler per call, created here on the main thread because Login is invoked from
		// the update result handler.
		Handler networkHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				if (msg != null)
				{
					switch (msg.what)
					{
						case 1:
							try
							{
								// Unlike the update reply, this payload is parsed as JSON directly
								// with no decrypt step here.
								JSONObject json = new JSONObject(msg.obj.toString());
								SharedPreferences.Editor editor = sp.edit();
								editor.putString(Constants.LoginName, json.optString("nickname"));
								editor.putInt(Constants.LoginId, json.optInt("id"));
								// optInt yields 0 for a missing field, so absent counts are stored
								// as the string "0".
								editor.putString(Constants.confirmedNum, json.optInt("confirmedNum") + "");
								editor.putString(Constants.evaluateNum, json.optInt("evaluateNum") + "");
								editor.putString(Constants.refundNum, json.optInt("refundNum") + "");
								editor.putString(Constants.takeGoodsNum, json.optInt("takeGoodsNum") + "");
								editor.putString(Constants.phone, json.optString("phone"));
								editor.putInt(Constants.integral, json.optInt("integral"));
								// Missing decimal fields default to 0 through optDouble's
								// fallback.
								editor.putFloat(Constants.goldNum, (float) json.optDouble("goldNum", 0));
								editor.putInt(Constants.phonecheck, json.optInt("phonecheck"));
								editor.putInt("GouwucheCount", json.optInt("shopcarNum"));
								editor.putInt("CouponsCount", json.optInt("couponsCount"));
								editor.putFloat("Balance", (float) json.optDouble("balance", 0));
								editor.putString("LoginBirthday", StringUtil.isNull(json.optString("birthday")) ? ""
									: json.optString("birthday"));
								editor.putString("LoginHead", StringUtil.isNull(json.optString("head")) ? ""
									: json.optString("head"));
								editor.putString("LoginSex", StringUtil.isNull(json.optString("sex")) ? "" : json.optString("sex"));
								editor.putBoolean("LoginSelfFlag", true);
								editor.putBoolean(Constants.isLogin, true);
								editor.putFloat(Constants.CashNum, (float) json.optDouble("cash", 0));
								// married codes 1, 2 and 5 map to labels and any other non-empty
								// value falls back to the first label; an empty value leaves the
								// stored "love" entry unchanged.
								if(!StringUtil.isNull(json.optString("married")))
								{
									if(json.optString("married").equals("1"))
										editor.putString("love", "单身");
									else if(json.optString("married").equals("2"))
										editor.putString("love", "脱单");
									else if(json.optString("married").equals("5"))
										editor.putString("love", "保密");
									else
										editor.putString("love", "单身");
								}
								// sexlike codes 1 to 3 map to labels, other non-empty values fall
								// back to the second label, and an empty value leaves "direction"
								// unchanged.
								if(!StringUtil.isNull(json.optString("sexlike")))
								{
									if(json.optString("sexlike").equals("1"))
										editor.putString("direction", "同性");
									else if(json.optString("sexlike").equals("2"))
										editor.putString("direction", "异性");
									else if(json.optString("sexlike").equals("3"))
										editor.putString("direction", "双性");
									else
										editor.putString("direction", "异性");
								}
								if(!StringUtil.isNull(json.optString("myword")))
									editor.putString("signname", json.optString("myword"));
								// "0" stores false, any other non-empty value stores true, under
								// the key "nowshow".
								if(!StringUtil.isNull(json.optString("noshow")))
								{
									if(json.optString("noshow").equals("0"))
										editor.putBoolean("nowshow", false);
									else
										editor.putBoolean("nowshow", true);
								}
								// commit writes synchronously, so receivers of the broadcast sent
								// next already read the new values.
								editor.commit();
								Intent i = new Intent("gouwuchenum");
								LocalBroadcastManager.getInstance(WangjimimaActivity.this).sendBroadcast(i);
								finish();
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						break;
					}
				}
			}
		};
		// LogInUtil.getInstance returns a Runnable that performs the request off the main thread
		// and reports back through networkHandler.
		Thread t = new Thread(LogInUtil.getInstance(WangjimimaActivity.this, networkHandler, str1, str2, str3, flag));
		t.start();
	}
	
	/**
	 * Runs on a worker thread; results reach the UI only through handler messages.
	 */
	class GetUpdatePassword_Thread implements Runnable
	{
		@Override
		public void run()
		{
			try
			{
				// Extra query parameters from Tools.getPoststring are appended to the update URL.
				String str = Tools.getPoststring(WangjimimaActivity.this);
				JSONObject allObj = new JSONObject();
				JSONObject dataObj = new JSONObject();
				dataObj.put("phone", phone);
				dataObj.put("password", password);
				allObj.put("data", dataObj);
				String post = allObj.toString();
				post = DesUtil.encrypt(post);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Each byte of the default-charset encoding becomes one char through ISO-8859-1,
				// which leaves pure-ASCII text unchanged.
				params.add(new BasicNameValuePair("data", new String(post.getBytes(), "iso-8859-1")));
				String userString = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/updatePassword?" + str,
					1, true, params);
				// A null or empty reply is reported as what 0, which shows the no-data message.
				if (StringUtil.isNull(userString))
				{
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
				else
				{
					Message msg = new Message();
					msg.what = 1;
					msg.obj = userString;
					handler.sendMessage(msg);
				}
			}
			catch (Exception e1)
			{
				// Exceptions are only printed and no message is sent, so the screen stays as it
				// was.
				e1.printStackTrace();
			}
		}
	}
}
