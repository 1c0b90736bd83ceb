/*
 * Binds a phone number from a screen with its own layout: the number is checked locally, then a
 * worker thread either requests a verification SMS or submits the number and code. Worker replies
 * become Messages whose what code picks the outcome, posted to one of two Handlers that run on the
 * main thread because they are created during construction. A successful bind saves the returned
 * gold coins, phone check value and phone to the "ShiSe" SharedPreferences, then shows a dialog
 * that finishes the activity. onCreate must run before either worker, since the workers read the
 * text fields and the result handler writes through sp.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BangdingDiSanFangActivity extends BaseActivity{
	private TextView item_title;
	private EditText edit_phone,edit_phonecode;
	private Button btn_ok,btn_sms;
	private SharedPreferences sp;
	private DialogUtil dialogUtil;
	/**
	 * Handles bind results: 0 is an empty reply, 1 holds the whole JSON reply as text, 2 holds the
	 * server's status value to show as the failure message; other codes do nothing.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg!=null){
				switch (msg.what) {
				case 0:
					ToastMsg(R.string.allactivity_notdata);
					break;
				case 1:
					try {
						// All three values go into one editor and one commit, so a missing key or
						// an unparsable goldCoin stores none of them; the error is logged and the
						// success dialog still appears.
						JSONObject jsonObject = new JSONObject(
								msg.obj.toString());
						//sp 存储金币数量
						sp.edit().putFloat(Constants.goldNum, Float.parseFloat(jsonObject.get("goldCoin").toString())).putInt(Constants.phonecheck, jsonObject.getInt("phoneCheck")).putString(Constants.phone, jsonObject.getString("iphone")).commit();
					} catch (NumberFormatException e) {
						e.printStackTrace();
						MyLog.e("H", "绑定手机号成功 json err: "+e);
					} catch (JSONException e) {
						e.printStackTrace();
						MyLog.e("H", "绑定手机号成功 json err: "+e);
					}
					// The dialog is held in dialogUtil so its own button listener can dismiss it
					// before finishing the activity.
					dialogUtil = new DialogUtil.Builder(BangdingDiSanFangActivity.this)
					.setTitleText(Tools.getString(R.string.bangdingactivity_bangdingchenggong))
					.setText(Tools.getString(R.string.bangdingactivity_bangdingchenggong2))
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), 
							new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialogUtil.dismiss();
							finish();
						}
					}).create();
					dialogUtil.show();
					break;
				case 2:
					
					// msg.obj is the status value from the reply; retrying empties both inputs,
					// declining closes the screen.
					dialogUtil = new DialogUtil.Builder(BangdingDiSanFangActivity.this)
					.setTitleText(Tools.getString(R.string.bangdingactivity_bangdingshibai))
					.setText(msg.obj.toString())
					.setPositiveButton(Tools.getString(R.string.bangdingactivity_chongxinbangding),
							new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialogUtil.dismiss();
							edit_phone.setText("");
							edit_phonecode.setText("");
						}
					}).setNegativeButton(Tools.getString(R.string.allactivity_not_sure), new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialogUtil.dismiss();
							finish();
						}
					}).create();
					dialogUtil.show();
					break;
				default:
					break;
				}
			}
		}
	};
	/**
	 * Turns SMS reply codes into toasts; because case 0 falls into default, an unexpected what
	 * value also shows the no-data text.
	 */
	Handler smshandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg!=null){
				switch (msg.what) {
				case 0:
				default:
					Tools.ToastShow(BangdingDiSanFangActivity.this, Tools.getString(R.string.bangdingactivity_wushuju));
					break;
				case 1:
					Tools.ToastShow(BangdingDiSanFangActivity.this, Tools.getString(R.string.bangdingactivity_shoujichongshu));
					break;
				case 2:
					Tools.ToastShow(BangdingDiSanFangActivity.this, Tools.getString(R.string.bangdingactivity_dengdaiduanxin));
					break;
				case 3:
					Tools.ToastShow(BangdingDiSanFangActivity.this, Tools.getString(R.string.bangdingactivity_shimiaohouzaishi));
					break;
				case 4:
					Tools.ToastShow(BangdingDiSanFangActivity.this, Tools.getString(R.string.bangdingactivity_shoujiyibang));
					break;
				case 9:
					Tools.ToastShow(BangdingDiSanFangActivity.this, "非法请求或该手机号已被限制");
					break;
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bang_ding_disanfang_shou_ji_hao);
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		
		item_title = (TextView)findViewById(R.id.item_title);
		item_title.setText(R.string.bangdingactivity_bangdingshouji);
		
		ImageView item_back = (ImageView)findViewById(R.id.item_back);
		item_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing the keyboard before finish keeps it from staying on screen after this
				// activity is gone.
				InputMethodManager manager = (InputMethodManager)BangdingDiSanFangActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});	
		// Set before the buttons can start a request, since a bind success writes the user's
		// values through sp.
		sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
		
		edit_phone = (EditText)findViewById(R.id.edit_phone);
		edit_phonecode = (EditText)findViewById(R.id.edit_phonecode);
		btn_ok = (Button)findViewById(R.id.btn_ok);
		btn_sms = (Button)findViewById(R.id.btn_sms);
		btn_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request proceeds only when StringUtil.isMobileNumber returns 2; otherwise
				// the phone field is emptied and refocused.
				if(StringUtil.isMobileNumber(edit_phone.getText().toString())!=2){
					Tools.ToastShow(BangdingDiSanFangActivity.this, R.string.bangdingactivity_zhengquehaoma);
					edit_phone.setText("");
					edit_phone.requestFocus();
					edit_phone.setSelectAllOnFocus(true);
				}else{
					// The bind runs off the main thread; unlike the back button, this path leaves
					// the keyboard as it is.
					if(Tools.isConnectInternet(BangdingDiSanFangActivity.this)){
						new Thread(new GetList_Thread()).start();
					}else{
						ToastMsg(Tools.getString(R.string.allactivity_checked_net));
					}
				}
			}
		});
		btn_sms.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(StringUtil.isMobileNumber(edit_phone.getText().toString())!=2){
					Tools.ToastShow(BangdingDiSanFangActivity.this, Tools.getString(R.string.bangdingactivity_zhengquehaoma));
					edit_phone.setText("");
					edit_phone.requestFocus();
					edit_phone.setSelectAllOnFocus(true);
				}else{
					if(Tools.isConnectInternet(BangdingDiSanFangActivity.this)){
						// Each tap starts a fresh SMS thread, with feedback arriving later through
						// smshandler.
						new Thread(new GetSMS_Thread()).start();
					}else{
						Tools.ToastShow(BangdingDiSanFangActivity.this,Tools.getString(R.string.allactivity_checked_net));
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	class GetList_Thread implements Runnable{
		@Override
		public void run() {
			// The request text starts directly with the phone parameter, and the phone and code
			// are appended as typed, followed by the post string from Tools.getPoststring.
			String tag = Tools.getPoststring(BangdingDiSanFangActivity.this);
			String response = URLUtil.getInstance().UserServer("phone="+edit_phone.getText().toString()
					+"&phoneNum="+edit_phonecode.getText().toString() + tag, 2, false);
			// An empty reply posts 0. Flag "0" posts 2 with the status value, and flag "1" posts 1
			// with the raw reply for the handler to parse. Other flags, or a reply that is not
			// JSON, send nothing.
			if(StringUtil.isNull(response)){
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}else{
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					if("0".equals(jsonObject.optString("flag"))){
						Message msg = new Message();
						msg.what = 2;
						msg.obj = jsonObject.get("status");
						handler.sendMessage(msg);
					}else if("1".equals(jsonObject.optString("flag"))){
						Message msg = new Message();
						msg.what = 1;
						msg.obj = response;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					MyLog.e("H", "GetList "+e);
				}
			}
		}
	}
	
	//验证码接口
	class GetSMS_Thread implements Runnable{
		@Override
		public void run() {
			// Plain-text replies "1", "2", "3", "4" and "9" are passed on unchanged as what values
			// matching smshandler's cases. Any other non-empty reply, or any exception, ends with
			// only a log entry.
			try {
				String tag = Tools.getPoststring(BangdingDiSanFangActivity.this);
				String response = URLUtil.getInstance().UserServer("https://www.shop.example/frontshop/sendValidate?username="+edit_phone.getText().toString()+tag, 2, true);
				if(StringUtil.isNull(response)){
					Message msg = new Message();
					msg.what = 0;
					smshandler.sendMessage(msg);
				}else if ("1".equals(response)) {
					Message msg = new Message();
					msg.what = 1;
					smshandler.sendMessage(msg);
				}else if ("2".equals(response)) {
					Message msg = new Message();
					msg.what = 2;
					smshandler.sendMessage(msg);
				}else if ("3".equals(response)) {
					Message msg = new Message();
					msg.what = 3;
					smshandler.sendMessage(msg);
				}else if ("4".equals(response)) {
					Message msg = new Message();
					msg.what = 4;
					smshandler.sendMessage(msg);
				}else if ("9".equals(response)) {
					Message msg = new Message();
					msg.what = 9;
					smshandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				MyLog.e("H", "GetSMS_ "+e);
			}
		}
	}
}
