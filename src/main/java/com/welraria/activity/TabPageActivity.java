/*
 * Hosts the app's main screen as a bottom tab bar. Four tab fragments are kept in static fields
 * and swapped into one container as the radio buttons change, while cart and message badges are
 * redrawn from SharedPreferences whenever a local broadcast arrives. onCreate drives startup: it
 * registers receivers and EventBus, may clear login state, starts a lock service when a pattern
 * exists, then posts delayed worker threads whose replies reach the main-thread handler by message
 * code. A one-key login flow pre-fetches the phone number, may ask for READ_PHONE_STATE, opens the
 * SDK auth page, posts the token to the server on a worker thread and stores the returned profile
 * through flash_login_handler.
 */
package com.welraria.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.google.gson.JsonObject;
import com.welraria.adapter.Base1Dialog;
import com.welraria.base64.DesUtil;
import com.welraria.faxian.FindMainActivity;
import com.welraria.huodong.CenterActivity;
import com.welraria.lock.LockService;
import com.welraria.ui.BadgeRadioButton;
import com.welraria.util.AppPermisstionRequestForUpdateUtil;
import com.welraria.util.Constants;
import com.welraria.util.FlashLoginUtils;
import com.welraria.util.HomeWatcherReceiver;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.OkHttpUtil;
import com.welraria.util.StringUtil;
import com.welraria.util.ToastDialogUtil;
import com.welraria.util.ToastSomething;
import com.welraria.util.Tools;
import com.welraria.util.TransferUtils;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.UserActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.download.Downloadapp;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields let other classes reach the tab buttons and fragments directly; the fragments are
 * created once when the class loads.
 */
public class TabPageActivity extends FragmentActivity{
	/**
	 * Assigned in initTableHost, which commits the transaction once to add fragmentTab0.
	 */
	public static FragmentManager fragmentManager;
	public static FragmentTransaction transaction;
	/**
	 * Fragments for radio_button0 to radio_button3, matched in the checked-change listener; the
	 * null checks before each use recreate one if the field has been cleared.
	 */
	public static Homefragmrent fragmentTab0 = new Homefragmrent();
	public static FindMainActivity fragmentTab1 = new FindMainActivity();
	public static GouwucheFragment fragmentTab2 = new GouwucheFragment();
	public static UserActivity fragmentTab3 = new UserActivity();
	public static RadioGroup radioGroup;
	public static RadioButton radio_button0;
	public static RadioButton radio_button1;
	public static RadioButton radio_button2;
	public static RadioButton radio_button3;
	/**
	 * radio_button5 is not a tab: its click opens CenterActivity, and the checked-change listener
	 * has no case for its id.
	 */
	public static RadioButton radio_button5;
	/**
	 * Receives the "gouwuchenum" and "UserMessageCount" badge refreshes; unregistered in
	 * onDestroy.
	 */
	private LocalBroadcastManager broadcastManager;
	/**
	 * Badge buttons whose counts come from the "GouwucheCount" and "UserMessageCount" preferences.
	 */
	private BadgeRadioButton badgeRadioButton,radio_button3_with_badge;
	/**
	 * Gets its picture and click target from handler message 3 when the advs reply has a "770"
	 * entry.
	 */
	private ImageView activityCenter;
	/**
	 * The "ShiSe" preference file, opened in onCreate before initTableHost, onResume and the
	 * receivers read it.
	 */
	private SharedPreferences sp;
	private ToastDialogUtil toast;

	/**
	 * Fragment currently shown in main_frg_content; setNewFragment compares against it and
	 * replaces it after each switch.
	 */
	private Fragment mContent;

	/**
	 * Built by GetGoodsExtMsg_Thread and paused or resumed with the activity; stays null if that
	 * request fails, hence the null checks.
	 */
	ToastSomething toastSomething;

	private long exitTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// On a fresh start an empty placeholder Fragment is added to the container; on restore the
		// saved fragments are brought back by the fragment manager instead.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.main_frg_content, new Fragment())
					.commit();
		}
		MyApplication.getInstance().addActivity(this);// 加入缓存、方便后期退出程序时关闭
		// Enables the @Subscribe method onLoginSuccess; balanced by the unregister in onDestroy.
		EventBus.getDefault().register(this);
		// PHONEVERSION is true from API 19 (KITKAT) upward.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
			Constants.PHONEVERSION= true;
		else
			Constants.PHONEVERSION = false;
		setContentView(R.layout.main);
		getWindow().setBackgroundDrawableResource(R.color.black);
		// Shared metrics object filled in place from the default display for other classes to
		// read.
		Constants.METRIC = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(Constants.METRIC);
		broadcastManager  = LocalBroadcastManager.getInstance(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("gouwuchenum");
		mFilter.addAction("UserMessageCount");
		// One receiver serves both actions and re-reads both counts from preferences each time.
		broadcastManager.registerReceiver(mItemViewListClickReceiver, mFilter);


		sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
		// When the stored account equals one of the third-party login labels, the session is
		// cleared on every launch, so only sessions stored under other values survive a restart.
		String thiscount=sp.getString(Constants.LoginCount, "");
		if(thiscount.equals(Tools.getString(R.string.loginactivity_login_sina))||thiscount.equals(Tools.getString(R.string.loginactivity_login_qq))||thiscount.equals("微信登录")){
			exitUser();//退出登录信息
		}
		Editor editor=sp.edit();
		// commit writes synchronously, so the flag is on disk before the rest of startup runs.
		editor.putBoolean(Constants.isRunningForeground, true);
		editor.commit();//告诉程序已经处于运行状态
		
		NotificationManager NM=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Removes any notification posted with id 9002 when this screen is created.
		NM.cancel(9002);
		//开始检测是否需要屏幕解锁进入app页面
		unlock = true;
		// LockService starts only when a lock pattern has been saved; unlock is raised either way.
		if (MyApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
			Intent ss = new Intent(this,LockService.class);
			startService(ss);
		}
		// launchUri may hand the launching link to Tools.Open2 before the tabs exist;
		// initTableHost must follow setContentView because it looks up views in the main layout.
		launchUri();
		initTableHost();
		// Network work is deferred and each request runs on its own thread: 800 ms for
		// GetData_Thread, 1000 ms for the others, with results delivered to handler.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				new Thread(new GetData_Thread()).start();//活动中心图片及支付参数
			}
		}, 800);
		// Runs once per create and consumes the stored download flag; see setDownloadAppStatus.
		setDownloadAppStatus();


		// Both helpers take this activity; audioPlayer must be set here because onResume, onStop
		// and onDestroy call it without a null check.
		userMessageTimer = new TabPageActivityExtendsUserMessageTimer(this);

		audioPlayer = new TabPageActivityExtendsAudioPlayer(this);
		
		

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				new Thread(new GetPostage_Thread()).start();//获取邮费
				new Thread(new GetContants_Thread()).start();
				new Thread(new GetGoodsExtMsg_Thread()).start();//获取商品详情弹幕
				requestPermission();
				// The reply may open the one-key login page when the server sets
				// auto_pop_flashlogin to "1".
				get_public_settings_data();
			}
		}, 1000);


		//判断是否要弹出闪验界面
		if (!MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			// Reset here so the automatic login page can open at most once per activity instance.
			flashlogintimes=0;
			// With openui false, requestFlashLoginPermission skips the permission check and only
			// pre-fetches the phone number without showing any page.
			requestFlashLoginPermission(Manifest.permission.READ_PHONE_STATE,false);//预取号
		}
	}

	private TabPageActivityExtendsUserMessageTimer userMessageTimer =null;
	private TabPageActivityExtendsAudioPlayer audioPlayer =null;
	private void requestPermission(){
	}

	    //判断是否要弹出闪验界面
		private boolean has_requested_permission=false;
		/**
		 * get_public_settings_data proceeds only while this is 0 and increments it before starting
		 * the login flow.
		 */
		private int flashlogintimes=0;
		/**
		 * Fetches postage on a worker thread and forwards the raw encrypted reply as message 4; an
		 * empty reply sends nothing, so Constants.POSTAGE keeps its previous value.
		 */
		class GetPostage_Thread implements Runnable {
			@Override
			public void run() {
				try {
					DesUtil.decrypt("zECTtuiZ0PbVCwnb+Am6YYk6urnwsvi4WfBprKPD2irMifY1vwvEUg==");
					// Request parameters come from Tools.getPoststring appended after the question
					// mark.
					String resultUrl = "https://www.shopserver.example/interface/getPostMoney?"+Tools.getPoststring(TabPageActivity.this);
					String newjson = URLUtil.getInstance().UserServer(resultUrl, 0,false);
					if(!StringUtil.isNull(newjson)){
						Message localMessage = new Message();
						localMessage.obj=newjson;
						localMessage.what = 4;//获取邮费
						handler.sendMessage(localMessage);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

	/**
	 * Created when one-key login succeeds; closed by flash_login_handler on any message and by the
	 * public-settings reply.
	 */
	private Loading_Dialog loading_Dialog = null;
	
	/**
	 * Passes the launching intent's data string, when non-empty, to Tools.Open2 with this activity
	 * as context.
	 */
	private void launchUri() {
		// here we get the uri which started this activity so we can extract information from it for
		// our arguments.
		Intent launchingIntent = getIntent();
		Intent.ACTION_VIEW.equals(launchingIntent.getAction());
		if (launchingIntent.getData() != null) {
			String rurl=launchingIntent.getDataString();
			if(!StringUtil.isNull(rurl)){
				Tools.Open2(rurl, TabPageActivity.this);
			}
		}
	}

	/**
	 * Called on every resume: a session that reports logged in but has no stored phone is cleared
	 * through exitUser.
	 */
	private void checkLoginUserMobile() {
		Boolean LoginFlag = MyApplication.getInstance().getPersistentCookieStore().hasLogin();//是否是登录的
		int LoginID = sp.getInt(Constants.LoginId, 0);//获取id
		String LoginPhone = sp.getString(Constants.phone, "");
		if (LoginFlag && LoginPhone.length() == 0) {
			exitUser();//退出登录信息
		}
	}

	public static boolean unlock;
	
	/**
	 * 取得指定文件的大小，文件不存在时创建空文件
	 */
	public static long getFileSize(File f) throws Exception {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			size = fis.available();
		} else {
			f.createNewFile();
			Log.e("获取文件大小", "文件不存在!");
		}
		return size;
	}

	@SuppressLint("NewApi")
	private String getUserSerial() {
		Object userManager = getSystemService(Context.USER_SERVICE);
		if (null == userManager) {
			MyLog.e("H", "userManager not exsit !!!");
			return null;
		}
		try {
			Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", new Class<?>[0]);
			Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class);

			Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser",
					new Class<?>[] { myUserHandle.getClass() });
			long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
			MyLog.d("H", "userSerial=" + userSerial);
			return String.valueOf(userSerial);
		} catch (NoSuchMethodException e) {
			MyLog.d("H", e.toString());
		} catch (IllegalArgumentException e) {
			MyLog.d("H", e.toString());
		} catch (IllegalAccessException e) {
			MyLog.d("H", e.toString());
		} catch (InvocationTargetException e) {
			MyLog.d("H", e.toString());
		}
		return null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//接收通知栏跳转标识符且选择底部导航按钮
		int checkedid=intent.getIntExtra("setChecked",-1);
		switch (checkedid){
			case 0:{
				radio_button0.setChecked(true);
				break;
			}
			case 1:{
				radio_button1.setChecked(true);
				break;
			}
			case 2:{
				radio_button2.setChecked(true);
				break;
			}
			case 3:{
				radio_button3.setChecked(true);
				break;
			}
		}
		setIntent(intent);
	}

	private static HomeWatcherReceiver mHomeKeyReceiver = null;
	// 注册Home键广播接受者
	private static void registerHomeKeyReceiver(Context context) {
		mHomeKeyReceiver = new HomeWatcherReceiver();
		final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(mHomeKeyReceiver, homeFilter);

	}
	// 移除Home键广播接受者
	private static void unregisterHomeKeyReceiver(Context context) {
		// Covers the case where no receiver has been registered yet.
		if (null != mHomeKeyReceiver) {
			context.unregisterReceiver(mHomeKeyReceiver);
		}
	}

	@Override
	public void onResume() {
        super.onResume();
        registerHomeKeyReceiver(this);
		if(toastSomething!=null)
			toastSomething.resume();
		// The player follows visibility here and in onStop, and is released in onDestroy.
		audioPlayer.activity_Resume();
		// Rechecking on each resume means a phone cleared elsewhere logs the user out when this
		// screen returns.
		checkLoginUserMobile();
    }
	
	@Override
	public void onPause() {
        super.onPause();
        unregisterHomeKeyReceiver(this);
		if(toastSomething!=null)
			toastSomething.pause();
    }

	@Override
	protected void onStop() {
		super.onStop();
		audioPlayer.activity_Stop();
	}

	private void initSplash() {
		sp.getString("show_welcome", "").equals(Tools.getAppVersion(TabPageActivity.this));
	}

	/**
	 * Binds the bottom bar, sizes every tab icon to a main_tab_icon_height square, shows stored
	 * badge counts, adds fragmentTab0 and installs the listener that maps button ids to fragments.
	 */
	private void initTableHost() {
		radio_button0 = (RadioButton) findViewById(R.id.radio_button0);
		radio_button1 = (RadioButton) findViewById(R.id.radio_button1);
		radio_button2 = (RadioButton) findViewById(R.id.radio_button2);
		radio_button3 = (RadioButton) findViewById(R.id.radio_button3);
		radio_button5 = (RadioButton) findViewById(R.id.radio_button5);
		radio_button5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				startActivity(new Intent(TabPageActivity.this, CenterActivity.class));
			}
		});

		badgeRadioButton = (BadgeRadioButton) findViewById(R.id.rb_home_tab_msg);
		radio_button3_with_badge = (BadgeRadioButton) findViewById(R.id.radio_button3_with_badge);
		activityCenter=(ImageView)findViewById(R.id.activity_center);//活动中心手机版的
		radioGroup = (RadioGroup) findViewById(R.id.main_radio);
		
		// Badges start from the last stored counts; mItemViewListClickReceiver refreshes them
		// later.
		int num=sp.getInt("GouwucheCount", 0);
		badgeRadioButton.setmNum(num);
		int messagecount =sp.getInt("UserMessageCount", 0);
		radio_button3_with_badge.setmNum(messagecount);

		// getDimension returns pixels, truncated here to int; setBounds is required because
		// setCompoundDrawables draws nothing for a drawable without bounds.
		int height = (int) getResources().getDimension(R.dimen.main_tab_icon_height);
		Drawable drawable0 = getResources().getDrawable(R.drawable.tab_item_view_0);
		drawable0.setBounds(0, 0, height, height);
		radio_button0.setCompoundDrawables(null, drawable0, null, null);
		
		Drawable drawable1 = getResources().getDrawable(R.drawable.tab_item_view_1);
		drawable1.setBounds(0, 0, height, height);
		radio_button1.setCompoundDrawables(null, drawable1, null, null);
		
		Drawable drawable2 = getResources().getDrawable(R.drawable.tab_item_view_2);
		drawable2.setBounds(0, 0, height, height);
		radio_button2.setCompoundDrawables(null, drawable2, null, null);

		// The badge buttons reuse the same Drawable instances as radio_button2 and radio_button3,
		// so they share bounds and state.
		badgeRadioButton.setCompoundDrawables(null,drawable2,null,null);
		Drawable drawable3 = getResources().getDrawable(R.drawable.tab_item_view_3);
		drawable3.setBounds(0, 0, height, height);
		radio_button3.setCompoundDrawables(null, drawable3, null, null);
		radio_button3_with_badge.setCompoundDrawables(null, drawable3, null, null);

		//活动中心
		Drawable drawable5 = getResources().getDrawable(R.drawable.tab_item_view_5);
		drawable5.setBounds(0, 0, height, height);
		radio_button5.setCompoundDrawables(null, drawable5, null, null);
		
		
		fragmentManager = getSupportFragmentManager();
		// fragmentTab0 is added directly and recorded as mContent, so the view starts on that tab
		// without a hide or remove.
		transaction = fragmentManager.beginTransaction();
		if (fragmentTab0 == null) 	fragmentTab0 = new Homefragmrent();
		transaction.add(R.id.main_frg_content, fragmentTab0);
		transaction.commit();
		mContent = fragmentTab0;//初始的页面是首页
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// radio_button2 and rb_home_tab_msg lead to the same fragment, as do radio_button3
				// and radio_button3_with_badge, so the plain and badge versions of a tab behave
				// alike.
				switch (checkedId) {
				case R.id.radio_button0:
					if(fragmentTab0 == null) fragmentTab0 = new Homefragmrent();
					setNewFragment(fragmentTab0);
					break;
				case R.id.radio_button1:
					if (fragmentTab1 == null) fragmentTab1 = new FindMainActivity();
					setNewFragment(fragmentTab1);
					break;
				case R.id.radio_button2:
				case R.id.rb_home_tab_msg:
					if (fragmentTab2 == null) fragmentTab2 = new GouwucheFragment();
					setNewFragment(fragmentTab2);
					break;
				case R.id.radio_button3:
				case R.id.radio_button3_with_badge:
					if (fragmentTab3 == null) fragmentTab3 = new UserActivity();
					setNewFragment(fragmentTab3);
					break;
				default:
					break;
				}
			}
		});
		// mContent already equals fragmentTab0 after the transaction above, so setNewFragment
		// returns without a new transaction.
		if (fragmentTab0 == null) fragmentTab0 = new Homefragmrent();
		setNewFragment(fragmentTab0);
	}

	/**
	 * EventBus delivers any posted String here on the main thread; the payload is ignored and only
	 * the stored login state decides the outcome. setNewFragment runs before setChecked, so the
	 * listener's own call then finds mContent already equal and does nothing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginSuccess(String data){
		if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
			//已登录则去个人页
			if (fragmentTab3 == null) fragmentTab3 = new UserActivity();
			setNewFragment(fragmentTab3);
			radio_button3.setChecked(true);
		}else{//未登录
			startActivity(new Intent(this,NewLoginActivity.class));
		}
	}
	
	/**
	 * Swaps the visible fragment and records it in mContent; a call with the current fragment does
	 * nothing. A UserActivity target is added each time, and leaving a UserActivity removes it
	 * instead of hiding it, so that tab is rebuilt on every visit while the others are added once
	 * and then shown or hidden. Example: tab 1 to tab 3 adds fragmentTab3 and hides fragmentTab1;
	 * back to tab 1 shows fragmentTab1 and removes fragmentTab3.
	 */
	protected void setNewFragment(Fragment fragment) {
		if (mContent != fragment) {
			if(fragment.getClass()==UserActivity.class){
				getSupportFragmentManager().beginTransaction().add(R.id.main_frg_content, fragment).hide(mContent).commit();
			}else if (!fragment.isAdded()) {
				if(mContent.getClass()==UserActivity.class){
					getSupportFragmentManager().beginTransaction().add(R.id.main_frg_content, fragment).remove(mContent).commit();
				}else{
					getSupportFragmentManager().beginTransaction().add(R.id.main_frg_content, fragment).hide(mContent).commit();
				}
			} else {
				if(mContent.getClass()==UserActivity.class){
					getSupportFragmentManager().beginTransaction().show(fragment).remove(mContent).commit();
				}else{
					getSupportFragmentManager().beginTransaction().show(fragment).hide(mContent).commit();
				}
			}
			mContent = fragment;
		}
	}

	/**
	 * Consumes the one-shot "downApp" flag. With it set and a non-empty "Adurl" different from
	 * "alreadyurl", a download starts only when getConnectionMethod returns "1", named after the
	 * current date string plus ".apk". "openapp" is set whenever downApp and Adurl are present,
	 * even if no download starts, and downApp is reset to false in every case.
	 */
	private void setDownloadAppStatus() {
		Boolean downApp = sp.getBoolean("downApp", false);
		String Adurl = sp.getString("Adurl", "");
		String alreadyurl = sp.getString("alreadyurl", "");//已经下载的路径，避免重复下载
		Editor editor = sp.edit();
		if (!StringUtil.isNull(Adurl) && downApp) {
			if (!Adurl.equals(alreadyurl)) {
				String conmethod = Tools.getConnectionMethod(TabPageActivity.this);
				if (conmethod.equals("1")) {
					Downloadapp.DownLoadFile(Adurl, new Date().toString()+".apk");
				}
			}
			editor.putBoolean("openapp", true);
		}
		editor.putBoolean("downApp", false);
		editor.commit();
	}

	/**
	 * Opens the file at "newPath" when "openapp" is set. Without the needed permission it requests
	 * code 110 and returns with openapp still set, so a grant in onRequestPermissionsResult can
	 * call this again; the flag is cleared before opening so the file is offered once.
	 */
	private void installApp() {
		Editor editor = sp.edit();
		Boolean openapp = sp.getBoolean("openapp", false);
		String newPath = sp.getString("newPath", "");
		if (!StringUtil.isNull(newPath) && openapp) {
			if (!AppPermisstionRequestForUpdateUtil.checkNeedsPermission(this)) {
				AppPermisstionRequestForUpdateUtil.requestNeedsPermission(this,110);
				return;
			}
			editor.putBoolean("openapp", false);
			editor.commit();
			Downloadapp.openFile(new File(newPath), 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case 110: {//这个对应的是更新apk申请的权限
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					installApp();
				} else {
					Tools.ToastShow(this, "权限请求被拒绝，无法升级app！");

				}
				return;
			}
			case 112: {//这个对应的是检查新版本申请的权限
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					fragmentTab0.CheckVersion();
				} else {
					Tools.ToastShow(this, "权限请求被拒绝，无法获取app的最新升级版本！");
				}
				return;
			}
			case 111: {//这个对应的是手动检查新版本
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
					fragmentTab3.ManuallyCheckVersion();
				} else {
					Tools.ToastShow(this, "权限请求被拒绝，无法升级app！");
				}
				return;
			}
			case flashlogin_READ_PHONE_STATE:
				long start_pre_phone_info = System.currentTimeMillis();
				OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
					@Override
					public void getPhoneInfoStatus(int code, String result) {
						openFlashLoginActivity(TabPageActivity.this);
					}
				});
				break;
			default:
				break;
		}
	}
	

	@Override
	protected void onDestroy() {
		// Undoes the local receiver and EventBus registrations made in onCreate and releases the
		// audio player.
		super.onDestroy();
		broadcastManager.unregisterReceiver(mItemViewListClickReceiver);
		EventBus.getDefault().unregister(this);
		audioPlayer.activity_Destroy();
	}
	
	@Override 
	public void onBackPressed() {
		Base1Dialog.Builder builder =new Base1Dialog.Builder(TabPageActivity.this).setCancelable(false);
		builder.setPositiveButton("确定", (dialog, which) -> {
			finish();
			MyApplication.getInstance().exit(0);
		});
		builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
		builder.create().show();
	}

	/**
	 * Removes the cached profile keys, sets both badge counts to 0, broadcasts "gouwuchenum" so
	 * the receiver redraws the badges from those zeros, then clears the persistent cookie store.
	 */
	public void exitUser() {
		sp.edit().remove(Constants.LoginName).remove(Constants.phone).remove(Constants.goldNum)
				.remove(Constants.phonecheck).remove(Constants.confirmedNum).remove(Constants.evaluateNum)
				.remove(Constants.refundNum).remove(Constants.takeGoodsNum).remove(Constants.integral)
				.remove(Constants.takeGoodsNum).remove(Constants.takeGoodsNum).remove("LoginSelfFlag")
				.remove("CouponsCount").remove("Balance").putInt("GouwucheCount", 0).remove("UserMessage")
				.putInt("UserMessageCount", 0).commit();
		Intent intent=new Intent("gouwuchenum");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);//启动广播更新购物车数量
		MyApplication.getInstance().getPersistentCookieStore().clear();
	}
	
	private final String mPageName = "TabPageActivity";
	private int mObserverProcessPid = -1;
	/**
	 * Runs on the main thread for both registered actions and reads counts from sp rather than
	 * from the intent, so senders must store the counts before broadcasting. When the user tab is
	 * showing it also updates tv_msg_center: a count of 3 shows "3", while 0 or less hides it.
	 */
	BroadcastReceiver mItemViewListClickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int num=sp.getInt("GouwucheCount", 0);
			badgeRadioButton.setmNum(num);
			int messagecount=sp.getInt("UserMessageCount", 0);
			radio_button3_with_badge.setmNum(messagecount);


			if(mContent==fragmentTab3){
				TextView tv_msg_center=(TextView)fragmentTab3.getView().findViewById(R.id.tv_msg_center);
				tv_msg_center.setText(""+messagecount);
				tv_msg_center.setVisibility(messagecount<=0?View.INVISIBLE:View.VISIBLE);
			}
		}
	};


	private static final int flashlogin_READ_PHONE_STATE =1000;//申请读取手机状态权限
	 /**
	  * Gets the results of startFlashLogin on the main thread. The loading dialog is closed for
	  * every message, so a failure (what 0) only ends the spinner; what 6 parses the reply and
	  * stores the loginBean profile only when flag is 1.
	  */
	 Handler flash_login_handler =new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (loading_Dialog!=null){
				loading_Dialog.Loading_colse();
			}
			if (msg==null)return;
			try {
				switch (msg.what) {
					case 6: {//执行闪验登录成功吧
						JSONObject loginjson=new JSONObject(msg.obj.toString());
						if (loginjson.optInt("flag")==1){
							JSONObject data=loginjson.optJSONObject("loginBean");
							Editor editor =sp.edit();
							editor.putString(Constants.LoginName, data.optString("nickname"));
							editor.putInt(Constants.LoginId, data.optInt("id"));
							// These four counts are stored as strings while integral and
							// phonecheck are ints, so readers must use the matching getter.
							editor.putString(Constants.confirmedNum, data.optInt("confirmedNum")+"");
							editor.putString(Constants.evaluateNum, data.optInt("evaluateNum")+"");
							editor.putString(Constants.refundNum, data.optInt("refundNum")+"");
							editor.putString(Constants.takeGoodsNum, data.optInt("takeGoodsNum")+"");
							editor.putString(Constants.phone, data.optString("phone"));
							editor.putInt(Constants.integral, data.optInt("integral"));
							// A missing goldNum stores 0 through the optDouble default, narrowed
							// to float.
							editor.putFloat(Constants.goldNum, (float) data.optDouble("goldNum", 0));
							editor.putInt(Constants.phonecheck, data.optInt("phonecheck"));
							editor.putInt("GouwucheCount", data.optInt("shopcarNum"));
							editor.putInt("CouponsCount", data.optInt("couponsCount"));
							editor.putFloat("Balance", (float) data.optDouble("balance", 0));
							editor.putString("LoginBirthday", StringUtil.isNull(data.optString("birthday"))?"":data.optString("birthday"));
							editor.putString("LoginHead", StringUtil.isNull(data.optString("head"))?"":data.optString("head"));
							editor.putString("LoginSex", StringUtil.isNull(data.optString("sex"))?"":data.optString("sex"));

							editor.putBoolean("LoginSelfFlag", true);
							editor.putBoolean(Constants.isLogin, true);
							// LoginCount holds the phone here, which does not match the
							// third-party labels checked in onCreate, so this session survives a
							// restart.
							editor.putString(Constants.LoginCount, data.optString("phone"));
							editor.putFloat(Constants.CashNum, (float) data.optDouble("cash", 0));
							// Any unlisted non-empty code falls back to 单身, and an empty value
							// leaves the previous "love" entry in place.
							if (!StringUtil.isNull(data.optString("married"))) {
								if (data.optString("married").equals("1")) {
									editor.putString("love", "单身");
								} else if (data.optString("married").equals("2")) {
									editor.putString("love", "脱单");
								} else if (data.optString("married").equals("5")) {
									editor.putString("love", "保密");
								} else {
									editor.putString("love", "单身");
								}
							}
							// Unlisted non-empty codes fall back to 异性; an empty value leaves
							// "direction" unchanged.
							if (!StringUtil.isNull(data.optString("sexlike"))) {
								if (data.optString("sexlike").equals("1")) {
									editor.putString("direction", "同性");
								} else if (data.optString("sexlike").equals("2")) {
									editor.putString("direction", "异性");
								} else if (data.optString("sexlike").equals("3")) {
									editor.putString("direction", "双性");
								} else {
									editor.putString("direction", "异性");
								}
							}
							if (!StringUtil.isNull(data.optString("myword"))) {
								editor.putString("signname", data.optString("myword"));
							}
							// Only "0" stores nowshow false; any other non-empty value stores
							// true, and an empty one leaves it unchanged.
							if(!StringUtil.isNull(data.optString("noshow"))){
								if(data.optString("noshow").equals("0")){
									editor.putBoolean("nowshow",false);
								}else {
									editor.putBoolean("nowshow",true);
								}
							}
							editor.commit();
							Intent intent=new Intent("gouwuchenum");
							LocalBroadcastManager.getInstance(TabPageActivity.this).sendBroadcast(intent);//启动广播更新购物车数量
						}
						break;
					}
					default:
						break;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};

	/**
	 * With openui true and the permission missing, it asks first: OPPO devices get an explanatory
	 * dialog before the system request, others get the request directly, and the answer arrives in
	 * onRequestPermissionsResult. Otherwise it pre-fetches the phone number at once and opens the
	 * login page from the callback only when openui is true.
	 */
	private void requestFlashLoginPermission(String permission,boolean openui){//预取号动作
		if (openui&&ContextCompat.checkSelfPermission(this,permission)!= PackageManager.PERMISSION_GRANTED){//若用户没有授予用户应用权限
			if ("OPPO".equals(android.os.Build.MANUFACTURER)) {//若当前的机型是OPPO
				startFlashLoginPermission(permission);
			}else{//非OPPO机型请求电话权限的动作
				ActivityCompat.requestPermissions(this,new String[]{permission},flashlogin_READ_PHONE_STATE); //直接弹出对话框来提示用户同意授权
			}

		}else{
			long start_pre_phone_info = System.currentTimeMillis();
			OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
				@Override
				public void getPhoneInfoStatus(int code, String result) {
					Log.e("VVV","闪验，预取号： code=="+code+"   result=="+result);
					if (openui) {
						openFlashLoginActivity(TabPageActivity.this);
					}
				}
			});
		}
	}

	/**
	 * Its only button issues the request with flashlogin_READ_PHONE_STATE, and it cannot be
	 * cancelled, so the dialog ends only by asking.
	 */
	private void startFlashLoginPermission(final String permission){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("将会有一些权限需要被授予");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ActivityCompat.requestPermissions(TabPageActivity.this,new String[]{permission},flashlogin_READ_PHONE_STATE );
			}
		});

		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setCanceledOnTouchOutside(false);
		builder.show();
	}

	/**
	 * Applies the auth page theme from FlashLoginUtils and opens it; code 1000 means success in
	 * both callbacks. The first callback only logs launch failures; on login success the second
	 * shows the loading dialog and runs startFlashLogin on a new thread, because LoginServer
	 * returns its reply synchronously.
	 */
	public void openFlashLoginActivity(Activity activity) {
		OneKeyLoginManager.getInstance().setAuthThemeConfig(FlashLoginUtils.getEConfig(activity), null);
		OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
			@Override
			public void getOpenLoginAuthStatus(int code, String result) {
				if (code != 1000) {
					try {
						Log.e("VVV", "闪验，授权页拉起失败：" + new JSONObject(result).optString("innerDesc"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, new OneKeyLoginListener() {
			@Override
			public void getOneKeyLoginStatus(int code, String result) {
				try {
					if (code == 1000) {
						//success
						loading_Dialog = new Loading_Dialog(TabPageActivity.this);
						loading_Dialog.Loading_SetText(Tools.getString(R.string.loginactivity_loginning));
						loading_Dialog.Loading_ZhuanDong();

						new Thread(new Runnable() {
							@Override
							public void run() {
								startFlashLogin(code, result, System.currentTimeMillis());
							}
						}).start();
					} else {
						Log.e("VVV", "闪验，获取token失败：" + new JSONObject(result).optString("innerDesc"));
					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Worker-thread step: closes the auth page, removes SDK listeners, then posts the token as
	 * data.sy_yys_tk, encrypted with DesUtil, to the login endpoint. flash_login_handler then gets
	 * what 6 with the reply, or what 0 when the reply is empty, the token is empty or anything
	 * throws; for example a result of {"token":""} gives length 0 and what 0 with the failure
	 * text.
	 */
	private void startFlashLogin(int code, String result,long login_start_time){
		try {
			OneKeyLoginManager.getInstance().finishAuthActivity();
			OneKeyLoginManager.getInstance().removeAllListener();
			String token=new JSONObject(result).optString("token");
			if (token.length()>0){
			String poststring=Tools.getPoststring(this);
			JSONObject jsonObject=new JSONObject();
			JSONObject jsonObjectData=new JSONObject();
			jsonObjectData.put("sy_appid","YOUR_SHANYAN_APP_ID");
			jsonObjectData.put("sy_yys_tk",token);
			jsonObject.put("data",jsonObjectData);
				String data = DesUtil.encrypt(jsonObject.toString());
				String url = "https://www.shopserver.example/interface/loginByMobileFlash?"+poststring;
					//参数封装
				String newjson=URLUtil.getInstance().LoginServer(url,1,"",data,false);
					if(StringUtil.isNull(newjson)){
						Message lmsg = new Message();
						lmsg.what=0;
						flash_login_handler.sendMessage(lmsg);
					}else{
						Message localMessage = new Message();
						localMessage.what = 6;
						localMessage.obj = newjson;
						flash_login_handler.sendMessage(localMessage);
					}
			}else{
				Message localMessage = new Message();
				localMessage.what = 0;
				localMessage.obj = "闪验，登录失败！";
				flash_login_handler.sendMessage(localMessage);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Message localMessage = new Message();
			localMessage.what = 0;
			localMessage.obj = "闪验，登录失败！";
			flash_login_handler.sendMessage(localMessage);
		}
	}

	/**
	 * Posts action=get_notices_data; when error is not positive it Base64-decodes the data field
	 * into JSON and replaces toastSomething, disposing the previous one first. This work happens
	 * on the worker thread rather than through handler, and an empty reply, positive error or
	 * empty decode leaves toastSomething as it was.
	 */
	class GetGoodsExtMsg_Thread implements Runnable {
		@Override
		public void run() {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The ASCII action name passes through the UTF-8 round trip unchanged.
				params.add(new BasicNameValuePair("action", new String("get_notices_data".getBytes(), "utf-8")));

				String mystring = "https://shopapi.example/api/notices_show.php?"+Tools.getPoststring(TabPageActivity.this);
				String newjson = URLUtil.getInstance().UserServerWithList(mystring, 1, false, params);
				if (StringUtil.isNull(newjson)) {

				} else {//拉取到了弹幕列表
					JSONObject json = new JSONObject(newjson);
					if (json.optInt("error") > 0) {//有错误了

					} else {//没有错误
						String datas = json.optString("data");
						// Malformed Base64 makes decode throw IllegalArgumentException, which the
						// outer catch absorbs.
						String decodestring = new String(Base64.decode(datas.getBytes(), Base64.DEFAULT));//解码
						if (decodestring.length() == 0) {//解码错误

						} else {//没有错误

							JSONObject goodsJSON = new JSONObject(decodestring);
							if(toastSomething!=null)
						    toastSomething.Dispose();
						    toastSomething = new ToastSomething(getApplicationContext(), goodsJSON);
							toastSomething.start();
							
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Requests advs ids 2851 and 2854 in an encrypted data field and forwards the reply as message
	 * 5, or message 0 with an empty body when nothing came back.
	 */
	class GetContants_Thread implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject postDataJson = new JSONObject();
				postDataJson.put("advsStr", "(2851,2854)");
				JSONObject paramsjson = new JSONObject();
				paramsjson.put("data", postDataJson);
				String data = DesUtil.encrypt(paramsjson.toString());
				//参数封装
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Reading the default-charset bytes back as ISO-8859-1 maps each byte to one char,
				// so ASCII output passes through unchanged.
				params.add(new BasicNameValuePair("data",new String(data.getBytes(),"iso-8859-1")));

				String mustpath = "https://www.shopserver.example/interface/getAdvsMap?";
				String param = Tools.getPoststring(TabPageActivity.this);
				String mystring = mustpath + param;
				String newjson = URLUtil.getInstance().UserServerWithList(mystring, 1, false, params);
				if (StringUtil.isNull(newjson)) {
					Message localMessage = new Message();
					localMessage.obj="";
					localMessage.what = 0;
					handler.sendMessage(localMessage);
				} else {
					Message localMessage = new Message();
					localMessage.obj=newjson;
					localMessage.what = 5;
					handler.sendMessage(localMessage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


		}
	}

	/**
	 * Sends the getPostNetstring parameters to the stats URL; the request and reply are only
	 * logged.
	 */
	class GetSalenet_Thread implements Runnable {
		@Override
		public void run() {
			String postnetstring = Tools.getPostNetstring(TabPageActivity.this);
            String url = "https://stats.example/protocol/salenet?";
			String newjson = URLUtil.getInstance().getJson(url,postnetstring);
			MyLog.d("H", "访问统计 "+url+postnetstring);
			MyLog.d("H", "访问统计 "+newjson);
		}
	}

	/**
	 * Same request shape as GetContants_Thread for ids 770, 1027 and 1028, delivered as message 3.
	 */
	class GetData_Thread implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject postDataJson = new JSONObject();
				postDataJson.put("advsStr", "(770,1027,1028)");
				JSONObject paramsjson = new JSONObject();
				paramsjson.put("data", postDataJson);
				String data = DesUtil.encrypt(paramsjson.toString());
				//参数封装
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data",new String(data.getBytes(),"iso-8859-1")));

				String resultUrl ="https://www.shopserver.example/interface/getAdvsMap?"+ Tools.getPoststring(TabPageActivity.this);//请求的
				String newjson = URLUtil.getInstance().UserServerWithList(resultUrl, 1, false, params);
				if (StringUtil.isNull(newjson)) {//网络没有获取到
					Message localMessage = new Message();
					localMessage.obj="";
					localMessage.what = 0;
					handler.sendMessage(localMessage);
				}else{
					Message localMessage = new Message();
					localMessage.obj=newjson;
					localMessage.what = 3;
					handler.sendMessage(localMessage);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Calls invokeURL with pid -1, decodes the reply with TransferUtils and sends message 1 for
	 * any result; text that is not JSON ends in the JSONException catch of case 1.
	 */
	class GetProductManagers_Thread implements Runnable{
		@Override
		public void run(){
			String data = "&pid="+"-1";
			String result=URLUtil.getInstance().invokeURL(data, Tools.getPoststring(TabPageActivity.this));
			String newjson=TransferUtils.decodeString(result);
			Message localMessage = new Message();
			localMessage.obj=newjson;
			localMessage.what = 1;
			handler.sendMessage(localMessage);
		}
	}

	/**
	 * Case 2 of handler stores Ifgdt from this reply.
	 */
	class GetIfGdt_Thread implements Runnable {//获取广点通
		@Override
		public void run() {
			String result=URLUtil.getInstance().invokeURL("https://www.shopserver.example/adrshop/v4/ifgdt?", Tools.getPoststring(TabPageActivity.this));
			String newjson= TransferUtils.decodeString(result);
			Message localMessage = new Message();
			localMessage.obj=newjson;
			localMessage.what = 2;//广点通
			handler.sendMessage(localMessage);
		}
	}

	/**
	 * Main-thread sink for the worker threads, chosen by msg.what: 0 is ignored, 1 to 5 each parse
	 * and store one kind of reply. Replies for 3, 4 and 5 arrive encrypted and are decrypted here
	 * before parsing.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak") @Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 0:
				break;
			case 1://公司信息
				try{
					JSONObject json=new JSONObject(msg.obj.toString());
					if(StringUtil.isNull(json.optString("productManagerInfo"))){
						
					}else{
						JSONObject productManagerInfo=json.optJSONObject("productManagerInfo");
						// Each field is committed in its own edit, so the file is written once per
						// key.
						sp.edit().putString(Constants.COMPANY_MESSAGE_INTRODUCE, json.optString("company_introduce")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_CREATTIME, json.optString("creattime")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_EMAIL, json.optString("email")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_KEFUIMG, json.optString("kefuImg")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_LOGOIMG, json.optString("logoImg")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_NAME, json.optString("name")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_PHONE, json.optString("phone")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_PID, json.optString("pid")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_POSITION, json.optString("positioning")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_PUBLICNO, json.optString("publicNo")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_QQ, json.optString("qq")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_REMARK, json.optString("remark")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_SECURITY, json.optString("security")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_SLOGAN, json.optString("slogan")).commit();
						sp.edit().putString(Constants.COMPANY_MESSAGE_SMS, json.optString("sms")).commit();
						MyLog.d("TAG", sp.getString(Constants.COMPANY_MESSAGE_INTRODUCE, "")+sp.getString(Constants.COMPANY_MESSAGE_CREATTIME, "")+sp.getString(Constants.COMPANY_MESSAGE_EMAIL, "")+
								sp.getString(Constants.COMPANY_MESSAGE_KEFUIMG, "")+sp.getString(Constants.COMPANY_MESSAGE_LOGOIMG, "")+sp.getString(Constants.COMPANY_MESSAGE_NAME, "")+
								sp.getString(Constants.COMPANY_MESSAGE_PHONE, "")+sp.getString(Constants.COMPANY_MESSAGE_PID, "")+sp.getString(Constants.COMPANY_MESSAGE_POSITION, "")+
								sp.getString(Constants.COMPANY_MESSAGE_PUBLICNO, "")+sp.getString(Constants.COMPANY_MESSAGE_QQ, "")+sp.getString(Constants.COMPANY_MESSAGE_REMARK, "")+
								sp.getString(Constants.COMPANY_MESSAGE_SECURITY, "")+sp.getString(Constants.COMPANY_MESSAGE_SLOGAN, "")+sp.getString(Constants.COMPANY_MESSAGE_SMS, ""));
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 2://广点通
				final String info=msg.obj.toString();
				MyLog.e("TAG", "广点通限制："+info);
					// Any reply other than exactly "0", including an empty one, stores false.
					if(info.equals("0")){
						sp.edit().putBoolean("Ifgdt", true).commit();
					}else{
						sp.edit().putBoolean("Ifgdt", false).commit();
					}
					break;
			case 3:
			{//活动中心图片及支付参数
                try {
                    String imgpath = sp.getString("Adpic", "");
                    String networkstring = msg.obj.toString();
                    String decryData = DesUtil.decrypt(networkstring);
                    JSONObject json=new JSONObject(decryData);

                    JSONObject Advs = json.optJSONObject("advs");

                    // Requires flag 1. Each key is read through optString first, so a missing key
                    // is skipped: "770" sets activityCenter's picture and click URL from the first
                    // image bean, "1028" and "1027" fill static payment fields on MyApplication.
                    // Example: advs holding only "1027" sets APP_ID, MCH_ID and API_KEY and leaves
                    // the rest unchanged.
                    if(json.optInt("flag")==1){

                        JSONObject starterInfo = new JSONObject();
                        if (!StringUtil.isNull(Advs.optString("770"))) {
                            starterInfo=Advs.optJSONObject("770");
                            final JSONArray advImgAppBeans=starterInfo.optJSONArray("advImgAppBeans");
                            ImageLoaderGlide.load(TabPageActivity.this, advImgAppBeans.optJSONObject(0).optString("pic"), activityCenter);//这里是活动中心手机版的处理
                            activityCenter.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tools.Open2(advImgAppBeans.optJSONObject(0).optString("url"), TabPageActivity.this);
                                }
                            });
                        }
                        if (!StringUtil.isNull(Advs.optString("1028"))) {
                            final JSONArray advImgAppBeans=Advs.optJSONObject("1028").optJSONArray("advImgAppBeans");
                            MyApplication.PARTNER=advImgAppBeans.optJSONObject(0).optString("url");//合作伙伴id
                            MyApplication.SELLER=advImgAppBeans.optJSONObject(0).optString("titleSubOne");//支付宝账号
                        }
                        if (!StringUtil.isNull(Advs.optString("1027"))) {
                            final JSONArray advImgAppBeans=Advs.optJSONObject("1027").optJSONArray("advImgAppBeans");
                            MyApplication.APP_ID=advImgAppBeans.optJSONObject(0).optString("url");//appid
                            MyApplication.MCH_ID=advImgAppBeans.optJSONObject(0).optString("titleSubOne");//商户号id
                            MyApplication.API_KEY=advImgAppBeans.optJSONObject(0).optString("titleSubTwo");//商户秘钥
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
			}
			case 4: {//邮费
				try {
					String networkstring = msg.obj.toString();
					String decryData = DesUtil.decrypt(networkstring);
					JSONObject json = new JSONObject(decryData);
					// A missing or non-numeric data field gives 0 through the default; a negative
					// value is skipped and the previous POSTAGE stays.
					double postage=json.optDouble("data",0);
					if(postage>=0){
						Constants.POSTAGE=postage;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 5://联系参数
				try {
					String networkstring = msg.obj.toString();
					String decryData = DesUtil.decrypt(networkstring);
					JSONObject json = new JSONObject(decryData);
					JSONObject advs = json.optJSONObject("advs");

					// "2854" is preferred over "2851"; with neither present starterInfo stays an
					// empty object, optJSONArray returns null and nothing changes. Otherwise the
					// pairs Tools.GetUrlParams extracts from the first bean's url are merged into
					// Constants.Contacts, replacing same-named keys.
					if(json.optInt("flag")==1) {
						JSONObject starterInfo = new JSONObject();
						if (!StringUtil.isNull(advs.optString("2854"))) {
							starterInfo = advs.optJSONObject("2854");
						} else if (!StringUtil.isNull(advs.optString("2851"))) {
							starterInfo = advs.optJSONObject("2851");
						}
						JSONArray advImgAppBeans = starterInfo.optJSONArray("advImgAppBeans");
						if (advImgAppBeans != null) {
							String tourl = advImgAppBeans.optJSONObject(0).optString("url");
							if (tourl != null && !tourl.isEmpty()) {
								HashMap params = Tools.GetUrlParams(tourl);
								for (String key : (Set<String>) params.keySet()) {
									((HashMap) Constants.Contacts).put(key, params.get(key));
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

    /**
     * Sends app and device fields as an encrypted form field named data; if encryption throws,
     * data stays empty and the post still goes out. The reply closes any loading dialog, and when
     * data.auto_pop_flashlogin is "1", flashlogintimes is 0 and no one is logged in, the counter
     * is raised and one-key login starts with the page shown. Failures are ignored.
     */
    private void get_public_settings_data(){
    	JsonObject json_data=new JsonObject();
		json_data.addProperty("_action", "getpublicsettings");
		json_data.addProperty("appcode", Tools.getAppCode());
		json_data.addProperty("appchannel", Constants.get_app_channel(this));
		json_data.addProperty("appver", Tools.getVersion(this));
		json_data.addProperty("manufacturer", Tools.getPhoneMANUFACTURER());
		json_data.addProperty("phonebrand", Tools.getPhonebrand());
		json_data.addProperty("phonetype", Tools.getPhoneModel());
		json_data.addProperty("phoneos", Tools.getOS());
    	String data = "";
    	try {
			data = DesUtil.encrypt(json_data.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
    	okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
		builder.add("data", data);
    	OkHttpUtil.postJson("https://shopapi.example/mapi/fetch.php", builder.build(), new OkHttpUtil.OnDataListener() {
			@Override
            public void onResponse(String Tag, String response) {
				try{
					if (loading_Dialog!=null){
						loading_Dialog.Loading_colse();
					}
					String decryData = DesUtil.decrypt(response);
					JSONObject json=new JSONObject(decryData);
					JSONObject data=json.optJSONObject("data");
					if (data!=null){
						if (data.optString("auto_pop_flashlogin","0").equals("1")){//需要弹出闪验界面
							if (flashlogintimes==0){//只有在第一次访问的时候才进行闪验拉取
								if (!MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {//未登陆
									flashlogintimes++;
									requestFlashLoginPermission(Manifest.permission.READ_PHONE_STATE,true);//预取号
								}
							}
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String Tag, String msg) {
				
			}
    	});
	}

	//下载闪屏图片到应用目录并保存相关配置
	private class downImageTask extends AsyncTask<String, String, String> {
		/**
		 * Download source, click target and label for one splash picture; url is also what
		 * onPostExecute stores as "Adpic".
		 */
		private String url;
		private String tourl;
		private String title;

		private downImageTask(String url, String tourl, String title) {
			this.url = url;
			this.tourl = tourl;
			this.title = title;
		}

		@Override
		protected String doInBackground(String... params) {
			// Returns null without downloading when url is empty or external storage is not
			// mounted.
			if (TextUtils.isEmpty(url) || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				return null;
			}
			InputStream is = null;
			FileOutputStream fos = null;
			String path = null;
			try {
				// The file goes under the app's internal files directory in "splash", created on
				// first use.
				String dir = getApplicationContext().getFilesDir().getAbsolutePath() + "/splash";
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.connect();
				is = conn.getInputStream();
				File dirFile = new File(dir);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				// The file is named after the last path segment of url, e.g. ".../img/a.png"
				// becomes splash/a.png, replacing any same-named file because append is false.
				String[] segments = url.split("/");
				File file = new File(dir, segments[segments.length - 1]);
				path = file.getAbsolutePath();
				fos = new FileOutputStream(file, false);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return path;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Editor editor = sp.edit();
			editor.putString("splash", result);
			editor.putString("Adpic", url);
			editor.putString("Adurl", tourl);
			// A title of exactly "App" labels the ad 下载App; any other title labels it 跳转广告.
			if (title.equals("App")) {
				editor.putString("adTitle", "下载App");
			} else {
				editor.putString("adTitle", "跳转广告");
			}
			editor.commit();
		}
	}

}
