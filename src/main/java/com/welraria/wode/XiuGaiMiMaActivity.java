/*
 * Lets the user change their password by typing the old one and the new one twice, and checks the
 * input before anything is sent. Only input that passes every check starts a worker thread. The
 * worker sends both passwords to the server and turns the reply into a Message for the main-thread
 * handler. The handler then shows a result dialog. The worker reads the three EditText fields
 * directly, and every dialog is kept in the one shared dialogUtil field.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Screen for changing the user's password.
 * */
public class XiuGaiMiMaActivity extends BaseActivity {	
	
	private ImageView btn_back;
	private SharedPreferences sp;
	private EditText edit_old;
	private EditText edit_new;
	private EditText edit_sec;	
	private Button btn_ok;
	private DialogUtil dialogUtil;

	/**
	 * Created with no Looper argument while the activity is being built, so it is tied to the main
	 * thread. That lets the worker's messages touch views safely here. what 0 means failure and
	 * what 1 means success.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg == null)
				return;
			switch (msg.what) {
			case 0:
				// Every failure clears all three fields, so the user retypes everything.
				edit_old.setText("");
				edit_new.setText("");
				edit_sec.setText("");
				// An empty server reply arrives with no obj, so str is null and the generic
				// "update again" text is shown.
				String str = msg.obj == null ? null : msg.obj.toString();
				// The status text is compared with the localized login-again string, so only an
				// exact match leads to the login screen. Any other text is shown as it is.
				if(StringUtil.isNull(str)){
					str = Tools.getString(R.string.xiugaimimaactivity_pw_update_again);
					// The field is assigned before the dialog is shown, so the click listener
					// later dismisses this same dialog.
					dialogUtil = new DialogUtil.Builder(XiuGaiMiMaActivity.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warn)).setText(str)
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure),new View.OnClickListener() {
										public void onClick(View v) {
											dialogUtil.dismiss();
										}
									}).create();
					dialogUtil.show();
				}else if(Tools.getString(R.string.gouwucheactivity_login_again).equals(str)){
					// session expired: send the user to the login screen
					dialogUtil = new DialogUtil.Builder(XiuGaiMiMaActivity.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warn)).setText(str)
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure),new View.OnClickListener() {
										public void onClick(View v) {
											dialogUtil.dismiss();	
											// The activity is not finished, so this screen stays
											// beneath the login screen on the back stack.
											startActivity(new Intent(XiuGaiMiMaActivity.this,NewLoginActivity.class));
										}
									}).create();
					dialogUtil.show();
				}else{
					dialogUtil = new DialogUtil.Builder(XiuGaiMiMaActivity.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warn)).setText(str)
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure),new View.OnClickListener() {
										public void onClick(View v) {
											dialogUtil.dismiss();										
										}
									}).create();
					dialogUtil.show();
				}

				break;
			case 1:
	
				// The only button closes the dialog and then finishes the activity, returning to
				// the previous screen.
				dialogUtil = new DialogUtil.Builder(XiuGaiMiMaActivity.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warn)).setText(Tools.getString(R.string.xiugaimimaactivity_pw_update_succeed))
						.setPositiveButton(Tools.getString(R.string.userjifenactivity_myself),new View.OnClickListener() {
									public void onClick(View v) {
										dialogUtil.dismiss();
										finish();
									}
								}).create();
				dialogUtil.show();
				
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiu_gai_mi_ma);
		
		// When PHONEVERSION is false, the title bar, and with it the back button, is hidden.
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.item_title))
		.setText(R.string.xiugaimimaactivity_pw_update);
		btn_back=(ImageView)findViewById(R.id.item_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
				finish();
			}
		});
		
		sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
		edit_old = (EditText) findViewById(R.id.edit_old);
		edit_new = (EditText) findViewById(R.id.edit_new);
		edit_sec = (EditText) findViewById(R.id.edit_sec);
		
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				// Checks run in order: old password, then new, then the confirmation. Only the
				// first failing check shows a toast, and focus moves to that field.
				if(StringUtil.isNull(edit_old.getText().toString())){
					Tools.ToastShow(XiuGaiMiMaActivity.this, Tools.getString(R.string.xiugaimimaactivity_input_old_pw));
					edit_old.requestFocus();
					edit_old.setSelectAllOnFocus(true);
				}else{
					if(StringUtil.isNull(edit_new.getText().toString())){
						Tools.ToastShow(XiuGaiMiMaActivity.this, Tools.getString(R.string.xiugaimimaactivity_input_new_pw));
						edit_new.requestFocus();
						edit_new.setSelectAllOnFocus(true);
					}else{
						if(StringUtil.isNull(edit_sec.getText().toString())){
							Tools.ToastShow(XiuGaiMiMaActivity.this, Tools.getString(R.string.xiugaimimaactivity_input_new_pw_again));
							edit_sec.requestFocus();
							edit_sec.setSelectAllOnFocus(true);
						}else{
							String pw=edit_new.getText().toString();
							String pass=edit_sec.getText().toString();
							// A mismatch clears both new fields but keeps the old password.
							if(!pw.equals(pass)){
								Tools.ToastShow(XiuGaiMiMaActivity.this, Tools.getString(R.string.userjifenduihuanactivity_two_notlike));
								edit_new.setText("");
								edit_sec.setText("");
								edit_new.requestFocus();
								edit_new.setSelectAllOnFocus(true);
							}else if(pw.length()!=6){
								Tools.ToastShow(XiuGaiMiMaActivity.this, Tools.getString(R.string.userjifenduihuanactivity_input_password));
								edit_new.setText("");
								edit_sec.setText("");
								edit_new.requestFocus();
								edit_new.setSelectAllOnFocus(true);
							}else if(Tools.isConnectInternet(XiuGaiMiMaActivity.this)){
											new Thread(new GetList_Thread()).start();
							}
						}
					}
				}
				
			}
		});	
	
	}

	public void onResume() {

		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}


	/**
	 * Runs off the main thread. It reports to the handler only by messages and never touches
	 * dialogs itself.
	 */
	class GetList_Thread implements Runnable {
		public void run() {
			try {
				String append=Tools.getPoststring(XiuGaiMiMaActivity.this);
				// URL-encoding keeps characters such as & or = in a password from splitting the
				// query string. For example, "ab&c" is sent as "ab%26c".
				String url="https://www.shop.example/appshop/changePW?newPassW="+URLEncoder.encode(edit_new.getText().toString(), "UTF-8")+"&oldpassW="+URLEncoder.encode(edit_old.getText().toString(), "UTF-8")+append;
				String info=URLUtil.getInstance().UserServer(url ,1,true);
				if(StringUtil.isNull(info)){		
					Message msg = new Message();
					msg.what = 0;
					XiuGaiMiMaActivity.this.handler.sendMessage(msg);
				}else{
					JSONObject obj=new JSONObject(info);
					// A flag of "1" is the only success case. Any other or missing flag sends the
					// "status" text as a failure, and optString gives an empty string when status
					// is absent.
					if("1".equals(obj.optString("flag"))){
						Message msg = new Message();
						msg.obj = obj;
						msg.what = 1;
						XiuGaiMiMaActivity.this.handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.obj = obj.optString("status");
						msg.what = 0;
						XiuGaiMiMaActivity.this.handler.sendMessage(msg);					
					}
				}
				
			} catch (JSONException e) {
				// A reply that is not valid JSON is only logged. No message reaches the handler,
				// so no dialog appears.
				e.printStackTrace();
				MyLog.e("H", "GetList " + e);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				MyLog.e("H", "GetList " + e);
			}
		}
	} 

}
