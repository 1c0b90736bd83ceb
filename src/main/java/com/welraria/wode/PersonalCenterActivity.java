/*
 * Shows the signed-in user's profile from the "ShiSe" SharedPreferences and switches between a
 * read-only view and an edit mode held in canWrite. onCreate calls initTools, initData, initViews,
 * initListeners and startRun in that order, because initData needs sp and initViews shows the
 * fields initData loaded. Background Runnables call the server and post the reply to handler with
 * a code: 0 for an empty reply, 1 for the avatar list, 2 for the save result and 3 for the SMS
 * reply. A successful save writes the edited values back to the preferences. The back arrow and
 * the back key reload from there to throw away unsaved edits.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.welraria.activity.BaseActivity;
import com.welraria.activity.ShouhuodizhiActivity;
import com.welraria.base64.DesUtil;
import com.welraria.ui.MyGridView;
import com.welraria.ui.RoundImageView;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wheelview.DatePickWheelDialog;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity {

	/** 控件 **/
	private LinearLayout changepasswordlin, sexdirection_lin;
	private ImageView item_back, nickname_icon, sex_icon, birthday_icon, love_icon, direction_icon, signname_icon;
	private TextView item_title, sex, birthday, item_right, shoujibangding_tv, love_tv, direction_tv;
	private LinearLayout seting_sex, seting_birthday, seting_love;
	private EditText nickname, signname_et;
	private RoundImageView img_head;
	private LinearLayout shouhuodizhi, head_layout;
	private SwitchView mswitchView;
	/**更换头像所需**/
	private MyGridView gridview_head;
	private HeadAdapter adapter;
	/**
	 * Avatar choices, one map per entry with "id" and "head" keys; handler case 1 appends to it,
	 * and HeadAdapter and the grid click listener index it by position.
	 */
	private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();

	/** 其他 **/
	private Loading_Dialog loading_Dialog = null;
	private SharedPreferences sp;
	/**
	 * Starts from the intent extra "canWrite" (default false); every editing listener returns
	 * early or refuses while it is false, and it is flipped by the edit button, a successful save
	 * and both back paths.
	 */
	private boolean canWrite;  //能否编辑
	private DatePickWheelDialog	datePickWheelDialog;//日历
	private Calendar C1;
	private DialogUtil dialogUtil;
	
	/**
	 * Current, possibly edited, profile values; sexlike and married are the server codes that
	 * GetChangeInfo_Thread derives from direction and love just before sending.
	 */
	private String birthdayStr, nicknameStr, phoneStr, sexStr, love, direction, signname, headStr, sexlike, married;
	/**
	 * "0" means no new avatar was picked, so the save request leaves out the head parameter; both
	 * discard paths reset it to "0".
	 */
	private String headId = "0";
	/**
	 * Mirrors the SwitchView state and is sent as noshow=1 or noshow=0.
	 */
	private boolean nowshow = false;//用户是否当前可见

	/** handler **/
	private Handler handler = new Handler() {
		// Every message first closes the loading dialog, whatever its code, then branches on
		// msg.what.
		public void handleMessage(android.os.Message msg) {
			// 隐藏加载框
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			// 请求失败
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				try {
					// Expects a JSON object whose "accountHeadInfos" array holds objects with "id"
					// and "head"; each becomes a map in mDate, and a new HeadAdapter is then set
					// on the grid.
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					JSONArray accountHeadInfos = jsonObject.getJSONArray("accountHeadInfos");
					for (int i = 0; i < accountHeadInfos.length(); i++) {
						// 获取list中的HashMap数据Map＜String,Object＞
						JSONObject temp = accountHeadInfos.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", temp.get("id"));
						map.put("head", temp.getString("head"));
						mDate.add(map);
					}
					adapter = new HeadAdapter();
					gridview_head.setAdapter(adapter);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case 2://接收修改返回数据
				try {
					JSONObject result = new JSONObject(msg.obj.toString());
					MyLog.i("TAG", msg.obj.toString());
					// Only a "status" of "success" leaves edit mode and saves to preferences; any
					// other status shows a failure toast and edit mode stays on.
					if("success".equals(result.optString("status"))){
						nickname.setInputType(InputType.TYPE_NULL);
						nickname.setGravity(Gravity.RIGHT);
						nickname.setTextColor(getResources().getColor(R.color.text_bold3));//设置文本变为不可编辑状态
						item_right.setText("编辑");
						// Submit only starts the request while canWrite is true, so this normally
						// turns edit mode off.
						canWrite =! canWrite;
						Editor edit = sp.edit();
						edit.putString("LoginHead", headStr);
						edit.putString(Constants.LoginName, nicknameStr);
						edit.putString("LoginBirthday", birthdayStr);
						// Stores "1" when sexStr is "男" and "2" otherwise; initData reads "2" back
						// as the woman string and every other value as the man string.
						edit.putString("LoginSex", sexStr.equals("男") ? "1" : "2");
						edit.putString("direction", direction);
						edit.putString("love", love);
						edit.putString("signname", signname);
						edit.putBoolean("nowshow", nowshow);
						edit.commit();
						nickname_icon.setVisibility(View.GONE);
						sex_icon.setVisibility(View.GONE);
						birthday_icon.setVisibility(View.GONE);
						signname_et.setEnabled(false);
						ToastMsg("个人信息修改成功！");
					}else{
						ToastMsg("提交失败，请稍后重试！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			//发送短信
			case 3:
				try {
					// The SMS reply is DES-decrypted with DesUtil before parsing; "ref" 1, 2, 3, 5
					// and 7 mean a failed send, 4 means too many sends, 6 opens the password reset
					// screen, and any other value is ignored.
					String realData = DesUtil.decrypt(msg.obj.toString());
					JSONObject result = new JSONObject(realData);
					switch (result.optInt("ref")) {
					case 1:
					case 2:
					case 3:
					case 5:
					case 7:
						ToastMsg("短信发送失败！");
						break;
					// 发送失败，发送次数过多
					case 4:
						ToastMsg("发送短信次数过多，请下次再试。");
						break;
					case 6://跳转到修改密码页面
						Intent intent = new Intent(PersonalCenterActivity.this,WangjimimaActivity.class);
						// phone and the returned phoneCode are passed on only when a phone number
						// is known; otherwise the reset screen opens with no extras.
						if(!StringUtil.isNull(phoneStr)){
							intent.putExtra("phone", phoneStr);
							intent.putExtra("code", result.optString("phoneCode"));
						}
						startActivity(intent);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 默认
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center);
		// When Constants.PHONEVERSION is false the title bar is hidden.
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		initTools();// 实例化其他
		initData();// 获取缓存数据
		initViews();// 绑定页面布局代码
		initListeners();// 绑定相关的点击事件等
		startRun();// 程序运行时，请求服务器
	}

	/**
	 * 实例化其他
	 */
	private void initTools() {
		sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
	}

	/**
	 * 从缓存中获取数据
	 */
	private void initData() {
		headStr = sp.getString("LoginHead", "");
		nicknameStr = sp.getString(Constants.LoginName, "");
		// A caller can open the page directly in edit mode with this extra; startRun then switches
		// the nickname field to its editable look.
		canWrite = getIntent().getBooleanExtra("canWrite", false);
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The stored birthday is parsed and reformatted as yyyy-MM-dd; if it doesn't parse
			// (for example the empty default), birthdayStr keeps its previous value, which is null
			// on first load.
			Date date = sdf.parse(sp.getString("LoginBirthday", ""));
			birthdayStr = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		phoneStr = sp.getString(Constants.phone, "");
		// Stored "2" maps to the woman label; anything else, including a missing value, maps to
		// the man label.
		sexStr = sp.getString("LoginSex", "").equals("2") ? Tools.getString(R.string.personalcenteractivity_wumen) : Tools.getString(R.string.personalcenteractivity_man);
		// The defaults "单身" and "异性" are the starting values of the cycles in the love and
		// orientation click listeners.
		love = sp.getString("love", "单身");
		direction = sp.getString("direction", "异性");
		signname = sp.getString("signname", "");
		nowshow = sp.getBoolean("nowshow", false);
	}

	/**
	 * 绑定页面布局代码
	 */
	private void initViews() {
		item_title = (TextView) findViewById(R.id.item_title);
		item_right = (TextView) findViewById(R.id.item_right);
		item_back = (ImageView) findViewById(R.id.item_back);
		nickname_icon = (ImageView) findViewById(R.id.nickname_icon);
		sex_icon = (ImageView) findViewById(R.id.sex_icon);
		birthday_icon = (ImageView) findViewById(R.id.birthday_icon);
		img_head = (RoundImageView) findViewById(R.id.img_head);
		shouhuodizhi = (LinearLayout) findViewById(R.id.shouhuodizhi);
		seting_birthday = (LinearLayout) findViewById(R.id.seting_birthday);
		seting_sex = (LinearLayout) findViewById(R.id.seting_sex);
		gridview_head = (MyGridView) findViewById(R.id.gridview_head);
		head_layout = (LinearLayout) findViewById(R.id.head_layout);
		sex = (TextView) findViewById(R.id.sex);
		nickname = (EditText) findViewById(R.id.nickname);
		birthday = (TextView) findViewById(R.id.birthday);
		shoujibangding_tv = (TextView) findViewById(R.id.shoujibangding_tv);// 手机绑定
		changepasswordlin = (LinearLayout) findViewById(R.id.changepassword_lin);

		item_title.setText(R.string.personalcenteractivity_my_message);
		item_right.setText("编辑");

		// TYPE_NULL keeps the keyboard from editing the nickname; edit mode switches it to
		// TYPE_CLASS_TEXT.
		nickname.setInputType(InputType.TYPE_NULL);// 禁止用户键盘输入
		nickname.setText(nicknameStr);
		birthday.setText(birthdayStr);
		shoujibangding_tv.setText(phoneStr);
		sex.setText(sexStr);
		love_icon = (ImageView) findViewById(R.id.love_icon);
		direction_icon = (ImageView) findViewById(R.id.direction_icon);
		signname_icon = (ImageView) findViewById(R.id.signname_icon);
		love_tv = (TextView) findViewById(R.id.love_tv);
		direction_tv = (TextView) findViewById(R.id.direction_tv);
		signname_et = (EditText) findViewById(R.id.signname_et);
		seting_love = (LinearLayout) findViewById(R.id.seting_love);
		sexdirection_lin = (LinearLayout) findViewById(R.id.sexdirection_lin);
		mswitchView = (SwitchView) findViewById(R.id.switchView);
		
		// The avatar URL is loaded only when one is stored; otherwise img_head keeps its layout
		// image.
		if (!StringUtil.isNull(headStr)) 
			imageLoader.displayImage(headStr, img_head);
		love_tv.setText(love);
		direction_tv.setText(direction);
		signname_et.setText(signname);
		mswitchView.setOpened(nowshow);
		// The signature box stays disabled until the edit button enables it.
		signname_et.setEnabled(false);
	}
	
	private void initListeners() {
		// 返回键
		item_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//隐藏输入框
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				//改变图层
				if (canWrite) {
					nickname_icon.setVisibility(View.GONE);
					sex_icon.setVisibility(View.GONE);
					birthday_icon.setVisibility(View.GONE);
					love_icon.setVisibility(View.GONE);
					direction_icon.setVisibility(View.GONE);
					signname_icon.setVisibility(View.GONE);
					headStr = sp.getString("LoginHead", "");
					// Clearing headId drops any avatar picked but not saved.
					headId = "0";
					nicknameStr = sp.getString(Constants.LoginName, "");
					try {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						Date date = sdf.parse(sp.getString("LoginBirthday", ""));
						birthdayStr = sdf.format(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Reads the phone number and falls back to "" when it is empty.
					phoneStr = !StringUtil.isNull(sp.getString(Constants.phone, "")) ? sp.getString(Constants.phone, "")	: "";
					sexStr = sp.getString("LoginSex", "").equals("2") ? Tools.getString(R.string.personalcenteractivity_wumen) : Tools.getString(R.string.personalcenteractivity_man);
					item_right.setText("编辑");
					nickname.setInputType(InputType.TYPE_NULL);// 禁止用户键盘输入
					nickname.setGravity(Gravity.RIGHT);
					nickname.setTextColor(getResources().getColor(R.color.text_bold3));//设置文本变为不可编辑状态
					nickname.setText(nicknameStr);
					birthday.setText(birthdayStr);
					shoujibangding_tv.setText(phoneStr);
					sex.setText(sexStr);
					if (!StringUtil.isNull(headStr)) {
						imageLoader.displayImage(headStr, img_head);
					}
					// canWrite is true in this branch, so this turns edit mode off.
					canWrite =  !canWrite;
				}else{
					finish();
				}
			}
		});
		// 保存
		item_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// In edit mode this button checks and submits the form; otherwise it shows the
				// edit icons, makes the fields writable and becomes the submit button.
				if (canWrite) {
					nicknameStr = nickname.getText().toString().trim();
					// The nickname is trimmed first, so a blank or all-space name is refused
					// before any request.
					if(StringUtil.isNull(nicknameStr)){
						ToastMsg("昵称不能为空！");
						return;
					}
					// ExistsForbiddenWord returns text; any non-empty result means a banned word
					// was found and blocks the submit.
					if(Tools.ExistsForbiddenWord(nicknameStr).length() > 0){
						ToastMsg("请规范修改昵称，和谐用语！");
						return;
					}
					if(Tools.ExistsForbiddenWord(signname_et.getText().toString().trim()).length() > 0){
						ToastMsg("请规范修改签名，和谐用语！");
						return;
					}
					signname_et.setEnabled(true);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
					// The request reads the activity fields from its own thread, and its reply
					// comes back as code 0 or 2.
					new Thread(new GetChangeInfo_Thread()).start();
				}else {
					nickname_icon.setVisibility(View.VISIBLE);
					sex_icon.setVisibility(View.VISIBLE);
					birthday_icon.setVisibility(View.VISIBLE);
					love_icon.setVisibility(View.VISIBLE);
					direction_icon.setVisibility(View.VISIBLE);
					signname_icon.setVisibility(View.VISIBLE);
					signname_et.setEnabled(true);
					nickname.setInputType(InputType.TYPE_CLASS_TEXT);
					nickname.setGravity(Gravity.LEFT);
					nickname.setTextColor(getResources().getColor(R.color.title_fense));
					item_right.setText("提交");
					canWrite = !canWrite;
				}
				// Runs after both branches, so signname takes the trimmed text of the signature
				// box on every press.
				signname = signname_et.getText().toString().trim();
			}
		});
		// 生日
		seting_birthday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The birthday picker opens only in edit mode.
				if(!canWrite)
					return;
				datePickWheelDialog = new DatePickWheelDialog.Builder(PersonalCenterActivity.this)
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
						@Override
						public void onClick(View arg0) {

							C1 = datePickWheelDialog.getSetCalendar();
							// The picked date is formatted by getFormatTime as yyyy-MM-dd, the
							// same shape as the stored birthday.
							birthdayStr = getFormatTime(C1);
							birthday.setText(birthdayStr);
							datePickWheelDialog.dismiss();
						}
					})
					.setTitleText(Tools.getString(R.string.personalcenteractivity_choice_time))
					.setNegativeButton(Tools.getString(R.string.allactivity_not_sure), null).create();
				datePickWheelDialog.show();
			}
		});
		// 性别
		seting_sex.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!canWrite)
					return;
				// Flips between the two values; any other value, such as a differently worded
				// resource label, becomes "男".
				if (sexStr.equals("男")) {
					sexStr = "女";
					sex.setText(sexStr);
				} else {
					sexStr = "男";
					sex.setText(sexStr);
				}
			}
		});
		//感情
		seting_love.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!canWrite)
					return;
				// Cycles 单身 → 脱单 → 保密 → 单身; a value outside these three is left as it is.
				if (love.equals("单身")) {
					love = "脱单";
					love_tv.setText(love);
				} else if (love.equals("脱单")) {
					love = "保密";
					love_tv.setText(love);
				} else if (love.equals("保密")) {
					love = "单身";
					love_tv.setText(love);
				}
			}
		});
		//性取向
		sexdirection_lin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!canWrite)
					return;
				// Cycles 异性 → 同性 → 双性 → 异性; a value outside these three is left as it is.
				if (direction.equals("异性")) {
					direction = "同性";
					direction_tv.setText(direction);
				} else if (direction.equals("同性")) {
					direction = "双性";
					direction_tv.setText(direction);
				} else if (direction.equals("双性")) {
					direction = "异性";
					direction_tv.setText(direction);
				}
			}
		});
		//开关
		mswitchView.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// In edit mode the new switch state is kept in nowshow; otherwise a toast is shown
				// and the switch is set back to nowshow.
				if (canWrite) {
					nowshow = mswitchView.isOpened();
				} else {
					ToastMsg("点击编辑后才可提交");
					if (nowshow) {
						mswitchView.setOpened(true);
					}else{
						mswitchView.setOpened(false);
					}
				}
			}
			
		});
		//点击更换头像
		gridview_head.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The picked entry's id goes into headId, which the save request sends, and its
				// URL is shown at once; the grid then closes.
				headId = mDate.get(arg2).get("id").toString();
				headStr = mDate.get(arg2).get("head").toString();
				imageLoader.displayImage(headStr, img_head);
				gridview_head.setVisibility(View.GONE);
			}
			
		});
		// 头像点击
		head_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The avatar grid opens only in edit mode but can always be closed.
				if (gridview_head.getVisibility()==View.GONE) {
					if (!canWrite) return;
					gridview_head.setVisibility(View.VISIBLE);
				}else{
					gridview_head.setVisibility(View.GONE);
				}
			}
		});
		// 收货地址
		shouhuodizhi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(PersonalCenterActivity.this,ShouhuodizhiActivity.class));
			}
		});
		//修改密码
		changepasswordlin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Changing the password needs a login according to the cookie store; a logged-in
				// user confirms an SMS to phoneStr, and anyone else is sent to the login screen.
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					dialogUtil = new DialogUtil.Builder(PersonalCenterActivity.this)
						.setTitleText("验证短信")
						.setText("我们将发送验证短信到：\n +86 " + phoneStr)
						.setPositiveButton("发送",new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								//发送验证短信
								new Thread(new GetLoginSMS_Thread()).start();
								dialogUtil.dismiss();
							}
						})
						.setNegativeButton("取消", new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialogUtil.dismiss();
							}
						})
						.create();
					dialogUtil.show();
				} else {
					startActivity(new Intent(PersonalCenterActivity.this,NewLoginActivity.class));
				}
			}
		});
	}

	/**
	 * Logs the page visit and fetches the avatar list (reply code 0 or 1) on separate threads.
	 */
	private void startRun() {
		// 统计页面用户
		new Thread(new StatisticsPageUsersThread(this, null, "activity#PersonalCenterActivity#launchFirst")).start();
		// 获取数据
		new Thread(new GetData_Thread()).start();
		// Only the nickname, sex and birthday icons and the nickname field are switched here.
		if(canWrite){
			nickname_icon.setVisibility(View.VISIBLE);
			sex_icon.setVisibility(View.VISIBLE);
			birthday_icon.setVisibility(View.VISIBLE);
			
			nickname.setInputType(InputType.TYPE_CLASS_TEXT);
			nickname.setGravity(Gravity.LEFT);
			nickname.setTextColor(getResources().getColor(R.color.title_fense));
			item_right.setText("提交");
		}
	}

	/**
	 * Calendar.MONTH counts from zero, so 1 is added; month and day are padded to two digits. For
	 * example year 2001, MONTH 2 and day 5 give "2001-03-05". The year is not padded.
	 */
	public static String getFormatTime(Calendar C1) {
		DecimalFormat df = new DecimalFormat("00");
		int year = C1.get(Calendar.YEAR);
		int month = C1.get(Calendar.MONTH);
		int day = C1.get(Calendar.DAY_OF_MONTH);
		return year + "-" + df.format((month + 1)) + "-" + df.format((day));
	}

	class GetChangeInfo_Thread implements Runnable {
		@Override
		public void run() {
			String poststring = Tools.getPoststring(PersonalCenterActivity.this);
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			try {
				// The nickname is sent as a form parameter, with its bytes in the default charset
				// re-read as ISO-8859-1; if this throws, the nickname is left out.
				params.add(new BasicNameValuePair("nickname", new String(nicknameStr.getBytes(), "iso-8859-1")));
			} catch (Exception e) {
				e.printStackTrace();
				MyLog.e("H", "添加到购物车 规格 添加中文参数 异常：" + e);
			}
			String mysignname = null;
			try {
				// If the charset is not supported, mysignname stays null and is appended as
				// "null".
				mysignname = new String(signname.getBytes(), "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			// Orientation code: 同性 gives 1, 异性 gives 2, 双性 gives 3, and any other value gives 2.
			if (direction.equals("同性")) {
				sexlike = "1";
			} else if (direction.equals("异性")) {
				sexlike = "2";
			} else if (direction.equals("双性")) {
				sexlike = "3";
			} else {
				sexlike = "2";
			}
			// Relationship code: 单身 gives 1, 脱单 gives 2, 保密 gives 5, and any other value gives 1.
			if (love.equals("单身")) {
				married = "1";
			} else if (love.equals("脱单")) {
				married = "2";
			} else if (love.equals("保密")) {
				married = "5";
			} else {
				married = "1";
			}
			// The query puts head only when an avatar was picked, then sex (1 for "男", else 2),
			// birthday, sexlike, myword, noshow and married, with the shared poststring last.
			String result = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/rechargeUpdateAccount?"
					+(headId.equals("0")?"":"head=" +headId)
					+"&sex=" +(sexStr.equals("男") ? 1: 2)
					+"&birthday="+birthdayStr
					+"&sexlike="+sexlike
					+"&myword="+mysignname
					+"&noshow="+(nowshow?1:0)
					+"&married="+married
					+poststring, 1, true, params);
			// An empty reply is posted as code 0; any other reply goes to case 2, which checks its
			// status.
			if (StringUtil.isNull(result)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				/** "status": "success" **/
				Message message = new Message();
				message.obj = result;
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}
	
	// 获取个人信息
	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			String poststring = Tools.getPoststring(PersonalCenterActivity.this);
			// The profile info reply carries the avatar list and is handled as code 1; an empty
			// reply becomes code 0.
			String result = URLUtil.getInstance().UserServer("https://www.shop.example/adrshop/v2/myInfo?" + poststring, 1, true);
			if (StringUtil.isNull(result)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = result;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}
	
	
	// 发送短信
	class GetLoginSMS_Thread implements Runnable {
		@Override
		public void run() {
			try {
				String poststring = Tools.getPoststring(PersonalCenterActivity.this);
				JSONObject jsonObject = new JSONObject();
				JSONObject data = new JSONObject();
				// The request body is {"data":{"phone":...}}, DES-encrypted and sent as the "data"
				// form parameter.
				data.put("phone", phoneStr);
				jsonObject.put("data", data);
				String encode = DesUtil.encrypt(jsonObject.toString());
				List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
				list.add(new BasicNameValuePair("data", new String(encode.getBytes(), "iso-8859-1")));
				String result = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getLoginSMS?" + poststring, 1, false, list);
				// Code 0 is posted without obj, which is fine because case 0 never reads it.
				if (StringUtil.isNull(result)) {
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.obj = result;
					message.what = 3;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the back key's ACTION_DOWN; in edit mode it restores the saved values like
		// the back arrow, otherwise it closes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (canWrite) {
				nickname_icon.setVisibility(View.GONE);
				sex_icon.setVisibility(View.GONE);
				birthday_icon.setVisibility(View.GONE);
				love_icon.setVisibility(View.GONE);
				direction_icon.setVisibility(View.GONE);
				signname_icon.setVisibility(View.GONE);
				signname_et.setEnabled(true);
				headStr = sp.getString("LoginHead", "");
				headId = "0";
				nicknameStr = sp.getString(Constants.LoginName, "");
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date date = sdf.parse(sp.getString("LoginBirthday", ""));
					birthdayStr = sdf.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				phoneStr = !StringUtil.isNull(sp.getString(Constants.phone, "")) ? sp.getString(Constants.phone, "")	: "";
				sexStr = sp.getString("LoginSex", "").equals("2") ? Tools.getString(R.string.personalcenteractivity_wumen) : Tools.getString(R.string.personalcenteractivity_man);
				item_right.setText("编辑");
				nickname.setInputType(InputType.TYPE_NULL);// 禁止用户键盘输入
				nickname.setGravity(Gravity.RIGHT);
				nickname.setTextColor(getResources().getColor(R.color.text_bold3));//设置文本变为不可编辑状态
				nickname.setText(nicknameStr);
				birthday.setText(birthdayStr);
				shoujibangding_tv.setText(phoneStr);
				sex.setText(sexStr);
				if (!StringUtil.isNull(headStr)) {
					imageLoader.displayImage(headStr, img_head);
				}
				canWrite =  !canWrite;
			}else{
				finish();
			}
			// Returning true consumes the key, so the system doesn't also finish the activity
			// while edits are being thrown away.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// 继承BaseAdapter，完成Adapter的构造工作
	public class HeadAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public HeadAdapter() {
			mInflater = LayoutInflater.from(PersonalCenterActivity.this);
		}

		@Override
		public int getCount() {
			return mDate.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position, not the map; the click listener reads mDate directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is inflated on every call and convertView is never reused.
			View v = mInflater.inflate(R.layout.item_list_head, null);
			ImageView image = (ImageView) v.findViewById(R.id.image);
			// 加载头像图片
			String result = mDate.get(position).get("head").toString();
			imageLoader.displayImage(result, image,options_S);
			return v;
		}
	}

}
