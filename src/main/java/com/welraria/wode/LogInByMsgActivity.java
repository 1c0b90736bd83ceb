/*
 * Runs the SMS-code login screen. The user types a phone number, and the login button is enabled
 * only while StringUtil.isMobileNumber returns 2 for it. Tapping the button starts a background
 * registration check. The handler then decrypts the reply and, based on its flag, shows an error,
 * offers registration, or asks to send a login SMS. Sending the SMS runs a second background
 * request, and its ref value decides whether LogInByMsgQActivity opens. The phone field is shared:
 * the UI thread writes it before each request starts, and both worker runnables read it.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 验证码登录页面
 */
public class LogInByMsgActivity extends BaseActivity {

	private static final String TAG = "LogInActivity";

	/**
	 * view区域
	 */
	private TextView item_title, item_right, other_login;//header
	private Button btn_login;
	private ImageView btn_back;
	private EditText edit_user;
	private SharedPreferences sp;
	private String phone;
	private SimpleDraweeView huodong_adv_image;//主页登录界面图片

	private String LoginId = null;
	private Loading_Dialog loading_Dialog = null;
	private String Token=null;
	private String userId = null;
	private String userName = null;

	private DialogUtil dialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_by_msg_activity);
		
		// The title bar is removed whenever Constants.PHONEVERSION is false.
		if(!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}

		// The order matters: initViews reads sp from initTools and phone from initData, and
		// startRun checks the views that initViews finds.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}





	private void initTools() {
		// The banner image URI that initViews reads comes from this preferences file.
		sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
	}

	private void initData() {
		// The value may be absent, and initViews fills the input box only when StringUtil.isNull
		// rejects it.
		phone = getIntent().getStringExtra("phone");
	}

	private void initViews() {
		item_title = (TextView) findViewById(R.id.item_title);
		item_right = (TextView) findViewById(R.id.item_right);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_back = (ImageView) findViewById(R.id.item_back);
		edit_user = (EditText) findViewById(R.id.edit_user);

		other_login = (TextView) findViewById(R.id.other_login);

		huodong_adv_image = (SimpleDraweeView) findViewById(R.id.huodong_adv_image);

		item_title.setText(R.string.loginactivity_login);
		item_right.setText("注册");

		if (!StringUtil.isNull(phone)) {
			edit_user.setText(phone);
		}

		// The cast only works if the image's parent is a LinearLayout. The height is width*7/36 in
		// integer math, multiplied first, so a 1080 px wide screen gives 7560/36 = 210 px.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) huodong_adv_image.getLayoutParams();
		linearParams.height = MyApplication.METRIC.widthPixels * 7 / 36;
		huodong_adv_image.setLayoutParams(linearParams);

		// The empty default hides the banner when no image URI has been stored.
		if(!StringUtil.isNull(sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG,""))) {
			huodong_adv_image.setVisibility(View.VISIBLE);
			huodong_adv_image.setImageURI(Uri.parse(sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG,"")));
		}else {
			huodong_adv_image.setVisibility(View.GONE);
		}
	}

	private void initListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard is hidden from this view's window before the screen closes.
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});

		//注册
		item_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish only marks this activity to close, so the registration screen still
				// starts, and this screen leaves the back stack.
				finish();
				LogInByMsgActivity.this.startActivity(new Intent(LogInByMsgActivity.this, ZhucCePhoneActivity.class));
			}
		});

		//登录
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The global login type is set to 1 before any validation or request.
				Constants.LOGIN_TYPE = 1;
				// The trimmed text is stored in the phone field, which both worker runnables send
				// and the handler forwards to the next screens.
				phone = edit_user.getText().toString().trim();
				if (StringUtil.isNull(phone)) {
					Tools.ToastShow(LogInByMsgActivity.this, Tools.getString(R.string.loginactivity_input_id));
					edit_user.requestFocus();
					edit_user.setSelectAllOnFocus(true);
					return;
				}

				// The request runs on a worker thread and reports back only through the handler.
				new Thread(new GetCheckPhone_Thread()).start();
			}
		});

		//其他登录方式
		other_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				LogInByMsgActivity.this.startActivity(new Intent(LogInByMsgActivity.this, NewLoginActivity.class));
			}
		});
		
		edit_user.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// This runs on every edit and keeps the button state tied to the current text.
				if(StringUtil.isMobileNumber(edit_user.getText().toString().trim())==2){
					btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector);
					btn_login.setEnabled(true);
				}else{
					btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
					btn_login.setEnabled(false);
				}
			}
		});
	}

	/**
	 * The handler is created during field initialisation on the main thread, so handleMessage runs
	 * on the UI thread. A what of 0 means an empty reply, 1 is the registration check, and 2 is
	 * the SMS request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				break;
			//是否注册界面
			case 1:
				try {
					// Any decrypt or JSON error falls to the catch below, which only prints a
					// stack trace, so the user sees no message.
					String jiemiString = DesUtil.decrypt((String) msg.obj);
					JSONObject jsonObject = new JSONObject(jiemiString);

					// optInt returns 0 for a missing flag, which reaches the default branch and
					// does nothing.
					int flag = jsonObject.optInt("flag");
					switch (flag) {
					case 1:
					case 2:
					case 4:
					case 5:
						ToastMsg("号码出错，请重试！");
						break;
					//尚未注册，询问是否注册
					case 3:
						// Both dialogs are stored in dialogUtil, and their button listeners
						// dismiss whatever that field holds when they are clicked.
						dialogUtil = new DialogUtil.Builder(LogInByMsgActivity.this)
								.setTitleText("尚未注册")
								.setText("是否需要直接注册该账号？")
								.setPositiveButton("注册", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										Intent intent = new Intent(LogInByMsgActivity.this, ZhucCePhoneActivity.class);
										intent.putExtra("phone", phone);
										startActivity(intent);
										finish();
										dialogUtil.dismiss();
									}
								})
								.setNegativeButton("取消", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialogUtil.dismiss();
									}
								})
								.create();
						// The reply can arrive after the screen has started finishing, so the
						// dialog is shown only while the activity is still active.
						if (!isFinishing()) dialogUtil.show();

						break;
					//询问是否发送登录验证短信
					case 6:
						// The dialog shows the box's current text, but GetLoginSMS_Thread sends
						// the phone field captured at the last button tap.
						final String text = edit_user.getText().toString().trim();
						dialogUtil = new DialogUtil.Builder(LogInByMsgActivity.this)
								.setTitleText("验证短信")
								.setText("我们将发送登录验证短信到：\n +86 "+text)
								.setPositiveButton("发送", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										new Thread(new GetLoginSMS_Thread()).start();

										dialogUtil.dismiss();
									}
								})
								.setNegativeButton("取消", new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialogUtil.dismiss();
									}
								})
								.create();
						if (!isFinishing()) dialogUtil.show();

						break;
					default:
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			//获取短信验证码
			case 2:
				try {
					String jiemiString = DesUtil.decrypt((String) msg.obj);
					JSONObject jsonObject = new JSONObject(jiemiString);

					// This reply uses a ref key rather than flag, and a missing value gives 0,
					// which hits the default branch.
					int ref = jsonObject.optInt("ref");
					switch (ref) {
					case 1:
					case 2:
					case 3:
					case 5:
					case 7:
						ToastMsg("短信发送失败！");
						break;
					//发送短信成功
					case 6:
						// The phone is forwarded to the code entry screen, and this screen closes.
						Intent intent = new Intent(LogInByMsgActivity.this, LogInByMsgQActivity.class);
						intent.putExtra("phone", phone);
						startActivity(intent);
						finish();

						break;
					//发送短信次数过多
					case 4:
						ToastMsg("发送短信次数过多，请下次再试。");

						break;
					default:
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
		}
	};

	private void startRun() {
		// A page-visit statistics request is fired on its own thread with this page's tag.
		new Thread(new StatisticsPageUsersThread(LogInByMsgActivity.this, null, "activity#LogInByMsgActivity#launchFirst")).start();

		// The watcher was attached after initViews set the prefilled phone, so it never fired for
		// that text. This repeats its check so the initial button state matches.
		if(StringUtil.isMobileNumber(edit_user.getText().toString().trim())==2){
			btn_login.setBackgroundResource(R.drawable.button_bg_blue_selector);
			btn_login.setEnabled(true);
		}else{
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
	
	/**
	 * 验证该手机号是否已经注册
	 */
	class GetCheckPhone_Thread implements Runnable {
		@Override
		public void run() {
			// Exceptions here are only printed and send no message, so the screen gives no
			// feedback on a failed request.
			try {
				String poststring = Tools.getPoststring(LogInByMsgActivity.this);
				JSONObject jSONObject = new JSONObject();

				JSONObject userObject = new JSONObject();
				// The payload is {"data":{"phone":…}} and is DES-encrypted as a whole through
				// DesUtil.
				userObject.put("phone", phone);

				jSONObject.put("data", userObject);

				String jiamiString = DesUtil.encrypt(jSONObject.toString());

				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				// The encrypted string's default-charset bytes are re-read as ISO-8859-1, which
				// maps each byte to one char before form encoding.
				pairs.add(new BasicNameValuePair("data", new String(jiamiString.getBytes(), "iso-8859-1")));

				String serverString = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/isRegistered?" + poststring, 1, false, pairs);
				// An empty reply is sent as what 0, which shows the no-data toast, and anything
				// else goes to case 1 for decryption.
				if (StringUtil.isNull(serverString)) {
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 1;
					message.obj = serverString;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取短信验证码
	 */
	class GetLoginSMS_Thread implements Runnable {
		@Override
		public void run() {
			try {
				// This mirrors the registration check except for the endpoint and the what value
				// of 2. It reads the phone field at run time.
				String poststring = Tools.getPoststring(LogInByMsgActivity.this);
				JSONObject jSONObject = new JSONObject();

				JSONObject userObject = new JSONObject();
				userObject.put("phone", phone);

				jSONObject.put("data", userObject);

				String jiamiString = DesUtil.encrypt(jSONObject.toString());

				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				pairs.add(new BasicNameValuePair("data", new String(jiamiString.getBytes(), "iso-8859-1")));

				String serverString = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getLoginSMS?" + poststring, 1, false, pairs);
				// Like the check request, an empty reply becomes what 0, and a non-empty one is
				// passed to case 2 still encrypted.
				if (StringUtil.isNull(serverString)) {
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 2;
					message.obj = serverString;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
