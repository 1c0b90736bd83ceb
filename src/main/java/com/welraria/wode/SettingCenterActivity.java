/*
 * Runs the settings screen: it reads the stored phone number, binds the rows and check boxes, and
 * starts background requests for page statistics and the balance-reminder state. Each network call
 * runs in its own Runnable on a new Thread and posts the raw reply to the handler field as a
 * Message code from 0 to 6. The handler then decrypts the reply with DesUtil, parses it as JSON
 * and updates the UI on the main thread. Account removal works as a chain: the dialog's send
 * button throttles and requests an SMS code, the confirm button stores the code and runs
 * Unregister_Thread, and handler case 2 either shows the failure text or calls exitUser and closes
 * the screen.
 */
package com.welraria.wode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.welraria.activity.AboutusActivity;
import com.welraria.activity.BaseActivity;
import com.welraria.activity.PublicWebViewActivity;
import com.welraria.base64.DesUtil;
import com.welraria.lock.GuideGesturePasswordActivity;
import com.welraria.lock.LockService;
import com.welraria.lock.UnlockGesturePasswordActivity;
import com.welraria.util.AppPermisstionRequestForUpdateUtil;
import com.welraria.util.Constants;
import com.welraria.util.DataCleanManager;
import com.welraria.util.DialogUnregisterUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.ixrovio.galaxy.version.NewVersionActivity;
import com.ixrovio.galaxy.version.VersionInfo;
import com.ixrovio.galaxy.version.VersionManagerUtilManually;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 设置中心
 */
public class SettingCenterActivity extends BaseActivity {

	private TextView item_title;
	private TextView item_right;
	private ImageView item_back;
	/**
	 * Mirrors whether a gesture pattern is saved; initViews and onResume both set it from
	 * getLockPatternUtils().savedPatternExists().
	 */
	private CheckBox yingyonganquan;
	/**
	 * Shows the server-side push state read by handler case 3; onResume enables it only while the
	 * cookie store reports a login.
	 */
	private CheckBox cb_yuetixing;
	private LinearLayout qingchuhuancun;
	private LinearLayout lianxiwomen;
	private LinearLayout bangzhuzhongxin;
	private LinearLayout shoujibangding;
	private LinearLayout gerenxinxi;
	private LinearLayout xiugaimima;
	private RelativeLayout msgsaferl;
	private Button tuichu;

	private RelativeLayout unregister_rl,aboutus_rl,clearmen_rl,upgrade_rl,yszc_rl,yhxy_rl;
	private RelativeLayout llSdkXinxi;
	private RelativeLayout llXinxiShouji;

     /**
      * Rebuilt on every click of unregister_rl; SendUnregisterYZM and handler cases 2 and 6 call
      * methods on it, so they rely on it having been built by that click.
      */
     DialogUnregisterUtil dlgUnregister;

	/**
	 * Private preferences file "ShiSe", holding the account keys removed by exitUser and the JSON
	 * throttle record kept by SendUnregisterYZM.
	 */
	private SharedPreferences sp;
    /**
     * Read once in initData and never refreshed, so the SMS threads and handler case 1 use the
     * phone stored when the screen opened; it is "" if none was stored.
     */
    private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_center);
		//隐藏标题栏
		if(!Constants.PHONEVERSION)
			findViewById(R.id.title_view).setVisibility(View.GONE);
		// The order matters: initData reads sp, so initTools must run first; initListeners
		// attaches to views found in initViews; startRun comes last because its reply updates
		// cb_yuetixing.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}
	private void initTools(){
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
	}
	private void initData(){
        phone = sp.getString(Constants.phone, "");
	}

	private void initViews() {
		item_title = (TextView) findViewById(R.id.item_title);
		item_right = (TextView) findViewById(R.id.item_right);
		item_back = (ImageView) findViewById(R.id.item_back);
		yingyonganquan = (CheckBox) findViewById(R.id.yingyonganquan);
		cb_yuetixing = (CheckBox) findViewById(R.id.cb_yuetixing);
		qingchuhuancun = (LinearLayout) findViewById(R.id.qingchuhuancun);
		lianxiwomen = (LinearLayout) findViewById(R.id.lianxiwomen);
		bangzhuzhongxin = (LinearLayout) findViewById(R.id.bangzhuzhongxin);
		tuichu = (Button) findViewById(R.id.tuichu);
		unregister_rl=(RelativeLayout) findViewById(R.id.unregister_rl);

		msgsaferl = (RelativeLayout) findViewById(R.id.msgsafe_rl);
		aboutus_rl=(RelativeLayout) findViewById(R.id.aboutus_rl);
		clearmen_rl=(RelativeLayout) findViewById(R.id.clearmen_rl);
		upgrade_rl=(RelativeLayout) findViewById(R.id.upgrade_rl);
        yszc_rl=(RelativeLayout) findViewById(R.id.yszc_rl);
        yhxy_rl=(RelativeLayout) findViewById(R.id.yhxy_rl);
        llSdkXinxi = (RelativeLayout) findViewById(R.id.llSdkXinxi);
        // Opens a deep link through Tools.Open2; the subject and order query values are
        // comma-separated lists of twelve entries each, and the title is appended as is.
        llSdkXinxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String subject = "4262,4263,4264,4265,4266,4267,4268,4269,4270,4272,4272,4273";
                String order = "a,a,a,a,a,a,a,a,a,a,a,a";
                String title = "个人信息第三方共享清单";
                Tools.Open2("meiqu.meiqu://subject?subject=" + subject + "&order=" + order + "&title=" + title, SettingCenterActivity.this);
            }
        });
        llXinxiShouji = (RelativeLayout) findViewById(R.id.llXinxiShouji);
        llXinxiShouji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SettingCenterActivity.this,XinxiQingdanActivity.class);
                startActivity(intent);
            }
        });
        aboutus_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SettingCenterActivity.this,AboutusActivity.class);
                startActivity(intent);
            }
        });
		clearmen_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ToastMsg("清除缓存成功");
			}
		});
		upgrade_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ManuallyCheckVersion();
			}
		});
        yszc_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String externalUrl = "https://www.shop.example/privacy.html";
                Tools.Open2(externalUrl, SettingCenterActivity.this);
            }
        });
        yhxy_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SettingCenterActivity.this,ZhuCeXieyiActivity.class);
                startActivity(intent);
            }
        });
		item_title.setText("设置");
		// The check-change listener is attached later in initListeners, so setting the state here
		// does not start the guide or clear the lock.
		if(MyApplication.getInstance().getLockPatternUtils().savedPatternExists()){
			yingyonganquan.setChecked(true);
		}else{
			yingyonganquan.setChecked(false);
		}
		// Login visibility is decided only here, not in onResume, so a login made in another
		// screen shows these buttons only after the activity is recreated.
		if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {//登录的时候显示退出按钮，注销按钮，
			tuichu.setVisibility(View.VISIBLE);
			unregister_rl.setVisibility(View.VISIBLE);
		}else{
			tuichu.setVisibility(View.GONE);
			unregister_rl.setVisibility(View.GONE);
		}
	}

	private void initListeners() {
		item_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                finish();
			}
		});
		msgsaferl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
					startActivity(new Intent(SettingCenterActivity.this,PersonalCenterActivity.class));//个人中心
				}else{
					startActivity(new Intent(SettingCenterActivity.this,NewLoginActivity.class));	
				}
			}
		});
		// Checking the box leads to the guide screen when no pattern exists, or to the unlock
		// screen with "unlock" false when one does; unchecking stops LockService and clears the
		// saved pattern.
		yingyonganquan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					if(!MyApplication.getInstance().getLockPatternUtils().savedPatternExists()){
						startActivity(new Intent(SettingCenterActivity.this,GuideGesturePasswordActivity.class)); // 引导页
					}else{
						Intent intent2 = new Intent(SettingCenterActivity.this,UnlockGesturePasswordActivity.class);
						intent2.putExtra("unlock", false);
						SettingCenterActivity.this.startActivity(intent2);
					}
				}else{
					Intent intent3 = new Intent(SettingCenterActivity.this,LockService.class);  
				    SettingCenterActivity.this.stopService(intent3);  
				    MyApplication.getInstance().getLockPatternUtils().clearLock();
				}
			}
		});
		
		// This is a click listener, not a check-change listener, so the programmatic setChecked
		// calls in handler cases 3 and 4 never send a "set" request back to the server.
		cb_yuetixing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// "1" means reminders on and "2" means off; handler case 3 uses the same mapping
				// and unchecks the box only for "2".
				String status = "1";
				boolean isChk = ((CheckBox) view).isChecked();
				if(isChk)
					status = "1";
				else
					status = "2";

				// The box has already toggled before this request runs; handler case 4 flips it
				// back when the reply's flag is not 2, but an empty reply goes to case 0 and
				// leaves the new state.
				Thread balance_remind_status_change_Thread = new Thread(new Balance_Remind_Status_Change_Thread("set", status));
				balance_remind_status_change_Thread.start();
			}
		});
		qingchuhuancun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the image loader's disk and memory caches, then removes application data
				// through DataCleanManager, and only then shows the toast.
				imageLoader.clearDiscCache();
				imageLoader.clearMemoryCache();
				DataCleanManager.cleanApplicationData(SettingCenterActivity.this);
				Tools.ToastShow(SettingCenterActivity.this,
						Tools.getString(R.string.useractivity_cache_is_empty));// 提示
			}
		});
		lianxiwomen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(SettingCenterActivity.this,PublicWebViewActivity.class);
				intent.putExtra("hasShare", false);
				// The web view gets "hasShare" false, so the page opens without the share option
				// the extra controls.
				intent.putExtra("WEB_VIEW_URL", "https://www.shop.example/frontshop/contact.jsp");
				intent.putExtra("MENU_NAME", "关于我们");
				intent.putExtra("MENU_ID", "GUAN_YU_WO_MEN");
				startActivity(intent);
			}
		});
		bangzhuzhongxin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingCenterActivity.this,PublicWebViewActivity.class);
				// Unlike the contact row, this web view intent also carries "CookieType" 1.
				intent.putExtra("CookieType", 1);
				intent.putExtra("WEB_VIEW_URL", "https://www.shop.example/appshop/appHelpCenter");
				intent.putExtra("MENU_NAME", Tools.getString(R.string.useractivity_help_center));
				intent.putExtra("hasShare", false);
				intent.putExtra("MENU_ID", "BANG_ZHU_ZHONG_XIN");
				startActivity(intent);
			}
		});
		tuichu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// exitUser clears the stored account before finish closes the screen, so screens
				// shown next no longer find the login keys or cookies.
				exitUser();
				finish();
			}
		});
        unregister_rl.setOnClickListener(new View.OnClickListener() {//注销
            @Override
            public void onClick(View arg0) {
                String title_UnregisterPreCheck = "v0";
                dlgUnregister = new DialogUnregisterUtil.Builder(SettingCenterActivity.this, title_UnregisterPreCheck)
                        .setPositiveButton("同意且确认注销", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               // The code is copied into unregister_sms_code because
                               // Unregister_Thread reads that field, not the dialog, when it
                               // builds its request.
                               unregister_sms_code=dlgUnregister.GetYZM();
                                // An empty code stops here with a toast and shows the code field
                                // again; no request is started.
                                if( unregister_sms_code==null||
                                        unregister_sms_code.length()==0){
                                    Tools.ToastShow(SettingCenterActivity.this,
                                            "请填写短信验证码！");
                                    dlgUnregister.ShowYZM();
                                    return;
                                }else{
                                    new Thread(new Unregister_Thread()).start();
                                }
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlgUnregister.dismiss();
                            }
                        }).setSendYzmButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Sending goes through SendUnregisterYZM so every tap passes the
                                // stored rate limit first.
                                SendUnregisterYZM();
                            }
                        }).create();
                dlgUnregister.show();
            }

        });
	}

	
	/**
	 * Written on the main thread and read by Unregister_Thread; SendUnregisterYZM resets it to ""
	 * so a code typed before a resend is never reused.
	 */
	String unregister_sms_code="";
	private void startRun(){
		// Records the page visit under the key "activity#SettingCenterActivity#launchFirst" on its
		// own thread.
		Thread statisticsThread = new Thread(new StatisticsPageUsersThread(SettingCenterActivity.this,null, "activity#SettingCenterActivity#launchFirst"));
		statisticsThread.start();
		// The "get" request answers through handler case 3, or case 0 when the reply is empty,
		// which sets cb_yuetixing's initial state.
		Thread balance_remind_status_change_Thread = new Thread(new Balance_Remind_Status_Change_Thread("get"));
		balance_remind_status_change_Thread.start();
	}
	@Override
	protected void onResume() {
		// Here the listener is already attached, and setChecked fires it only when the state
		// changes. For example, the box is checked, the user leaves the guide without saving a
		// pattern, and on return setChecked(false) runs the unchecked branch, which stops
		// LockService and calls clearLock.
		if(MyApplication.getInstance().getLockPatternUtils().savedPatternExists()){
			yingyonganquan.setChecked(true);
		}else{
			yingyonganquan.setChecked(false);
		}
        boolean isLogin = MyApplication
                .getInstance().getPersistentCookieStore().hasLogin();
        cb_yuetixing.setEnabled(isLogin);
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Throttles the account-removal SMS with a JSON record in sp: timestampStart opens a one-hour
	 * window, timestampPreSend is the last send, and timestampLimitSeconds is the wait required
	 * before the next send.
	 */
	void SendUnregisterYZM(){
		try{
			// Times are kept in whole seconds, so every comparison below counts seconds.
			long timestamp=Calendar.getInstance().getTimeInMillis()/1000;

			// The default "{}" makes every optLong and optInt below return 0, which sends a
			// first-time caller down the else branch.
			String s = sp.getString("SendUnregisterYZM", "{}");
			JSONObject jo=new JSONObject(s);
			long timestampStart=jo.optLong("timestampStart");
			long timestampPreSend=jo.optLong("timestampPreSend");
			int timestampLimitSeconds=jo.optInt("timestampLimitSeconds");

			// Example: the first send at T stores limit 60. A tap at T+30 is refused with "30"
			// seconds left (T+60 minus T+30). A tap at T+70 passes, and the limit doubles to 120
			// for the next send. Once more than 3600 seconds have passed since timestampStart, the
			// window restarts at 60.
			if(timestampStart>0&&timestamp-timestampStart<=60*60){
				if(timestamp-timestampPreSend>timestampLimitSeconds){
					timestampLimitSeconds*=2;
				}else{
					ToastMsg("请勿频繁操作， "+(timestampPreSend+timestampLimitSeconds-timestamp)+" 秒后重试！");
					return;
				}
			}else{
				timestampStart=timestamp;
				timestampLimitSeconds=60;
			}
			// A record with a start time but no limit reads as 0, and doubling 0 stays 0; this
			// resets it to 60 so the wait cannot stay at zero.
			if (timestampLimitSeconds==0){
				timestampLimitSeconds=60;
			}
			jo.put("timestampStart",timestampStart);
			jo.put("timestampPreSend",timestamp);
			jo.put("timestampLimitSeconds",timestampLimitSeconds);
			s=jo.toString();
			sp.edit().putString("SendUnregisterYZM",s).apply();
		}catch (Exception e){
			e.printStackTrace();
		}


		// This code is reached only when the throttle did not return early.
		unregister_sms_code = "";//重新发送验证码，重置变量
		new Thread(new UnregisterSendSms_Thread()).start();
		// The code field and the countdown are shown as soon as the thread starts, before the
		// server replies; handler case 6 shows the field again on success.
		dlgUnregister.ShowYZM();
		dlgUnregister.CountdownYZM(true);
	}
	/**
	 * 检查更新
	 */
	public void ManuallyCheckVersion(){
		// Without the needed permissions, the method requests them with request code 111 and
		// returns without checking for updates.
		boolean hasPermission = AppPermisstionRequestForUpdateUtil.checkNeedsPermission(this);
		if (!hasPermission){
			AppPermisstionRequestForUpdateUtil.requestNeedsPermission(this,111);
			return;
		}
		//设置检查更新
		final String versionName = Tools.getVersion(this);
		// This local Handler is created on the main thread, so the VersionManagerUtilManually
		// runnable's Message with what 0 and a VersionInfo is handled there.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg != null && msg.what == 0) {
					final VersionInfo versionInfo = (VersionInfo) msg.obj;
					String version = versionInfo.getVersion();
					// Any difference from the installed version name counts as newer, not only a
					// higher one; a null or empty reported version matches neither branch, so
					// nothing is shown.
					if (!StringUtil.isNull(version) && !versionName.equals(version)) {
						Intent intent=new Intent(SettingCenterActivity.this,NewVersionActivity.class);
						intent.putExtra("VERSION_INFO", versionInfo);

                        DecimalFormat df = new DecimalFormat("##0.00");

                        // The size is read as bytes and shown in MB with two decimals; for
                        // example, "5242880" becomes 5.0 and then "5.00 ".
                        float tempFileSize = Float.valueOf(versionInfo.getSize()) / 1024.0f / 1024.0f;

                        String fileSize = df.format(tempFileSize) + " ";

                        // Release notes use "#" as a line separator; for example, "Fix A#Fix B"
                        // becomes "Fix A\nFix B\n".
                        String[] updateContentStr = versionInfo.getText()
                                .split("#");

                        String content = "";

                        for (int i = 0; i < updateContentStr.length; i++) {

                            content += updateContentStr[i] + '\n';

                        }
						UpdateConfiguration configuration=new UpdateConfiguration()
								.setEnableLog(true)
								.setJumpInstallPage(true)
								.setBreakpointDownload(true)
								.setShowNotification(true)
								.setForcedUpgrade(false);
						// The download manager saves the package as shise.apk under ShiSe/apk on
						// external storage. With forced upgrade off, it shows a notification and
						// opens the install page when the download is done.
						DownloadManager.getInstance(SettingCenterActivity.this)
								.setApkName("shise.apk")
								.setApkUrl(versionInfo.getPath())
								.setSmallIcon(R.drawable.icon)
								.setShowNewerToast(true)
								.setConfiguration(configuration)
								.setDownloadPath(Environment.getExternalStorageDirectory() + "/ShiSe/apk")// 外部存储路径
								.setApkVersionName(versionInfo.getVersion())
								.setApkSize(fileSize)
								.setApkVersionCode(22)
								.setApkDescription(content).download();

					} else if (versionName.equals(version)) {
						Tools.ToastShow(SettingCenterActivity.this, Tools.getString(R.string.useractivity_is_lastest_version));
					}
				}
			}
		};
		new Thread(VersionManagerUtilManually.getInstance(this, handler)).start();
	}
	
	/**
	 * 退出用户
	 */
	public void exitUser() {
		Logout();

		// Removes the account-related keys but writes 0 to GouwucheCount and UserMessageCount
		// instead of removing them, so readers get 0 rather than their own defaults. commit writes
		// synchronously, so the removal is on disk before the broadcast below.
		sp.edit().remove(Constants.LoginName)
				.remove(Constants.phone)
				.remove(Constants.goldNum)
				.remove(Constants.phonecheck)
				.remove(Constants.confirmedNum)
				.remove(Constants.evaluateNum)
				.remove(Constants.refundNum)
				.remove(Constants.takeGoodsNum)
				.remove(Constants.integral)
				.remove(Constants.takeGoodsNum)
				.remove(Constants.takeGoodsNum)
				.remove("LoginSelfFlag")
				.remove("CouponsCount")
				.remove("Balance")
				.remove("discountatatus")
				.remove("ShouhuoAddr")
				.putInt("GouwucheCount",0)
				.remove("UserMessage")
				.putInt("UserMessageCount",0)
				.commit();

		// An in-process broadcast with action "gouwuchenum" lets registered receivers refresh
		// after the counts were reset.
		Intent intent = new Intent("gouwuchenum");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

		// The cookie store is cleared last; hasLogin checks in this class read it, so they report
		// logged out from here on.
		MyApplication
				.getInstance().getPersistentCookieStore().clear();
	}

	private void Logout() {
    }

    /**
     * Created during field initialization on the thread that builds the activity, so every worker
     * thread's Message is handled on the main looper. Apart from code 0, msg.obj holds the
     * encrypted reply string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by any worker when the reply is null or empty; msg.obj is not set for
                // this code.
                case 0:// 有网络，但是请求错误
                    ToastMsg(R.string.allactivity_notdata);
                    break;

                // Posted by GetLoginSMS_Thread; the ref value chooses the toast, and ref 6 moves
                // on to WangjimimaActivity.
                case 1:// 登录短信
                    try {
                        String decry = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jo = new JSONObject(decry);
                        int ref = jo.optInt("ref");
                        switch (ref) {
                            case 1:
                            case 2:
                            case 3:
                            case 5:
                            case 7:
                                ToastMsg("短信发送失败！");
                                break;
                            case 4:
                                ToastMsg("发送短信次数过多，请下次再试。");
                                break;
                            case 6: {
                                Intent intent = new Intent(SettingCenterActivity.this, WangjimimaActivity.class);
                                // The phone and phoneCode extras are added only when a phone was
                                // stored, so WangjimimaActivity may open with neither.
                                if (!StringUtil.isNull(phone)) {
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("code", jo.optString("phoneCode"));
                                }
                                startActivity(intent);
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:// 注销
                    try {
                        // The dialog is dismissed before parsing, so it closes whether removal
                        // succeeds, fails or the reply cannot be read.
                        dlgUnregister.dismiss();
                        String decry = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jo = new JSONObject(decry);
                        int flag = jo.optInt("flag");
                        String data = jo.optString("data");
                        String status = jo.optString("status");
                        // Only flag 2 counts as success. Otherwise the dialog text is data, then
                        // status, then a fixed fallback; for example,
                        // {"flag":1,"data":"","status":"busy"} shows "busy".
                        if (flag != 2) {
                            if (data.length() <= 0) {
                                if (status.length() > 0) {
                                    data = status;
                                } else {
                                    data = "请联系客服处理！";
                                }
                            }
                            new DialogUtil.Builder(SettingCenterActivity.this)
                                    .setTitleText("未能成功注销帐户").setText(data)
                                    .create().show();
                            break;
                        }
                        // On success the local account is cleared exactly as with logout, and the
                        // screen closes.
                        exitUser();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastMsg(R.string.allactivity_notdata);
                    }
                    break;

                case 3:// 获取余额提醒状态
                    try {
                        String decry = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jo = new JSONObject(decry);
                        // The server value is used only when flag is 2; any other flag falls back
                        // to "1", which leaves the box checked.
                        String push = jo.optInt("flag") == 2 ? jo.optString("data") : "1";
                        cb_yuetixing.setChecked(!push.equals("2"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:// 设置余额提醒状态
                    try {
                        cb_yuetixing.isChecked();
                        // The click listener has already toggled the box, so inverting its current
                        // state restores the value from before the tap.
                        String decry = DesUtil.decrypt(msg.obj.toString());
                        if (new JSONObject(decry).optInt("flag") != 2) {
                            // 设置失败时还原勾选状态
                            cb_yuetixing.setChecked(!cb_yuetixing.isChecked());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Posted by UnregisterPreCheck_Thread; when flag is 2 it starts
                // UnregisterSendSms_Thread directly, without going through SendUnregisterYZM's
                // timing record.
                case 5:// 注销前检查
                    try {
                        String decry = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jo = new JSONObject(decry);
                        int flag = jo.optInt("flag");
                        String data = jo.optString("data");
                        String status = jo.optString("status");
                        // The toast text is data if present, then status, then a network-failure
                        // message.
                        if (flag != 2) {
                            if (data.length() > 0) {
                                status = data;
                            } else if (status.length() <= 0) {
                                status = "获取数据失败，请检查网络！";
                            }
                            ToastMsg(status);
                            break;
                        }
                        new Thread(new UnregisterSendSms_Thread()).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastMsg(R.string.allactivity_notdata);
                    }
                    break;

                // Posted by UnregisterSendSms_Thread; this case uses the same message selection as
                // case 5 and shows the code field again on success.
                case 6:// 注销短信
                    try {
                        String decry = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jo = new JSONObject(decry);
                        int flag = jo.optInt("flag");
                        String data = jo.optString("data");
                        String status = jo.optString("status");
                        if (flag != 2) {
                            if (data.length() > 0) {
                                status = data;
                            } else if (status.length() <= 0) {
                                status = "获取数据失败，请检查网络！";
                            }
                            ToastMsg(status);
                            break;
                        }
                        dlgUnregister.ShowYZM();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastMsg(R.string.allactivity_notdata);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Sends the pre-check request with the common post string only and routes the reply to handler
     * case 5, or case 0 if it is empty.
     */
    class UnregisterPreCheck_Thread implements Runnable {
        @Override
        public void run() {
            try {
                String url;
                url = "https://www.shop.example"
                        + "/interface/ifCanTruncateUser?"
                        + Tools.getPoststring(SettingCenterActivity.this);

                String jsonStr = URLUtil.getInstance().UserServer(url, 1, true);
                if (StringUtil.isNull(jsonStr)) {// 有网络，但是请求错误！
                    Message obj5 = new Message();
                    obj5.what = 0;

                    SettingCenterActivity.this.handler.sendMessage(obj5);
                } else {
                    Message obj5 = new Message();
                    obj5.what = 5;
                    obj5.obj = jsonStr;
                    SettingCenterActivity.this.handler.sendMessage(obj5);
                }
                return;
            } catch (Exception localException) {
                // Failures are logged and reported through Tools.ToastShow; no Message is posted
                // to the handler in that case.
                localException.printStackTrace();
                Tools.ToastShow(SettingCenterActivity.this,
                        "获取数据失败，请检查网络！");
            }
        }
    }

    class UnregisterSendSms_Thread implements Runnable {// 注销短信
        @Override
        public void run() {
            try {

                // Without a stored phone the request is not sent at all; the user only sees a
                // toast asking them to edit the profile or log in again.
                if (phone == null || phone.length() == 0) {
                    Tools.ToastShow(SettingCenterActivity.this,
                            "登录信息手机号异常，请修改个人信息或者重新登录！");
                    return;
                }
                String poststr = Tools.getPoststring(SettingCenterActivity.this);
                String url= "";

                // The request body is {"data":{"phone":...}}; it is encrypted with DesUtil and
                // sent as the single form field "data".
                JSONObject retobj = new JSONObject();
                JSONObject dataobj = new JSONObject();
                dataobj.put("phone", phone);
                retobj.put("data", dataobj);
                String sign = retobj.toString();

                String encryption = DesUtil.encrypt(sign);


                List<NameValuePair> list = new ArrayList<NameValuePair>();
                // The encrypted string's bytes in the platform charset are read back as
                // ISO-8859-1, one byte per char, so a ciphertext made only of ASCII characters
                // passes through unchanged.
                String enc = new String(encryption.getBytes(), "iso-8859-1");
                BasicNameValuePair param = new BasicNameValuePair("data", enc);
                list.add(param);
                url = "https://www.shop.example"
                        + "/interface/sendTruncateMsg?"
                        + poststr;

                String jsonStr = URLUtil.getInstance().UserServerWithList(url, 1,
                        true, list);

                if (StringUtil.isNull(jsonStr)) {// 有网络，但是请求错误！

                    Message obj5 = new Message();
                    obj5.what = 0;

                    SettingCenterActivity.this.handler.sendMessage(obj5);
                } else {
                    Message obj5 = new Message();
                    // The reply goes to handler case 6, which shows the code field on success.
                    obj5.what = 6;
                    obj5.obj = jsonStr;
                    SettingCenterActivity.this.handler.sendMessage(obj5);
                }
                return;
            } catch (Exception localException) {
                localException.printStackTrace();
                Tools.ToastShow(SettingCenterActivity.this,
                        "获取数据失败，请检查网络！");
            }
        }
    }

    class Unregister_Thread implements Runnable {
        // 注销
        @Override
        public void run() {
            try {
                // This repeats the dialog's empty-code check, so a code cleared by a resend after
                // the thread was queued sends nothing.
                if( unregister_sms_code==null||
                        unregister_sms_code.length()==0){
                    return;
                }
                String poststr = Tools.getPoststring(SettingCenterActivity.this);
                String url;

                JSONObject retobj = new JSONObject();
                JSONObject dataobj = new JSONObject();
                // The body is {"data":{"code":...}}, encrypted and posted the same way as the SMS
                // request; the reply goes to handler case 2.
                dataobj.put("code", unregister_sms_code);

                retobj.put("data", dataobj);
                String sign = retobj.toString();

                String encryption = DesUtil.encrypt(sign);

                List<NameValuePair> list = new ArrayList<NameValuePair>();
                String enc = new String(encryption.getBytes(), "iso-8859-1");
                BasicNameValuePair param = new BasicNameValuePair("data", enc);
                list.add(param);

                url = "https://www.shop.example"
                        + "/interface/trancateUser?"
                        + poststr;

                String jsonStr = URLUtil.getInstance().UserServerWithList(url, 1,
                        true, list);

                if (StringUtil.isNull(jsonStr)) {// 有网络，但是请求错误！

                    Message obj5 = new Message();
                    obj5.what = 0;

                    SettingCenterActivity.this.handler.sendMessage(obj5);
                } else {
                    Message obj5 = new Message();
                    obj5.what = 2;
                    obj5.obj = jsonStr;
                    SettingCenterActivity.this.handler.sendMessage(obj5);
                }
                return;
            } catch (Exception localException) {
                localException.printStackTrace();
                Tools.ToastShow(SettingCenterActivity.this,
                        "获取数据失败，请检查网络！");
            }
        }
    }

    /**
     * Requests a login SMS for the stored phone and routes the reply to handler case 1; failures
     * are only logged, with no toast.
     */
    class GetLoginSMS_Thread implements Runnable {// 登录短信
        @Override
        public void run() {
            try {
                String poststr = Tools.getPoststring(SettingCenterActivity.this);

                JSONObject retobj = new JSONObject();
                JSONObject dataobj = new JSONObject();
                dataobj.put("phone", phone);
                retobj.put("data", dataobj);
                String sign = retobj.toString();

                String encryption = DesUtil.encrypt(sign);

                List<NameValuePair> list = new ArrayList<NameValuePair>();
                String enc = new String(encryption.getBytes(), "iso-8859-1");
                BasicNameValuePair param = new BasicNameValuePair("data", enc);
                list.add(param);

                // The third argument is false here, while the other requests in this class pass
                // true.
                String jsonStr = URLUtil.getInstance().UserServerWithList(
                        "https://www.shop.example/interface/getLoginSMS?" + poststr, 1,
                        false, list);

                if (StringUtil.isNull(jsonStr)) {// 有网络，但是请求错误！
                    Message obj5 = new Message();
                    obj5.what = 0;
                    SettingCenterActivity.this.handler.sendMessage(obj5);
                } else {
                    Message obj5 = new Message();
                    obj5.what = 1;
                    obj5.obj = jsonStr;
                    SettingCenterActivity.this.handler.sendMessage(obj5);
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Either reads or writes the push flag, depending on method, which is matched ignoring case;
     * any value other than "get" or "set" does nothing.
     */
    class Balance_Remind_Status_Change_Thread implements Runnable {// 余额提醒状态，get 查询，set 设置
        String method = "get";
        /**
         * Stays "1" when the one-argument constructor is used; only "set" sends it.
         */
        String status = "1";

        public Balance_Remind_Status_Change_Thread(String method) {
            this.method = method;
        }

        public Balance_Remind_Status_Change_Thread(String method, String status) {
            this.method = method;
            this.status = status;
        }

        @Override
        public void run() {
            try {
                String poststr = Tools.getPoststring(SettingCenterActivity.this);
                if (method.equalsIgnoreCase("set")) {
                    JSONObject retobj = new JSONObject();
                    JSONObject dataobj = new JSONObject();
                    // The body is {"data":{"push":status}}; the reply goes to handler case 4,
                    // which reverts the box on failure.
                    dataobj.put("push", status);
                    retobj.put("data", dataobj);
                    String sign = retobj.toString();

                    String encryption = DesUtil.encrypt(sign);

                    List<NameValuePair> list = new ArrayList<NameValuePair>();
                    String enc = new String(encryption.getBytes(), "iso-8859-1");
                    BasicNameValuePair param = new BasicNameValuePair("data", enc);
                    list.add(param);

                    String jsonStr = URLUtil.getInstance().UserServerWithList(
                            "https://www.shop.example/interface/updateUserPush?" + poststr, 1,
                            true, list);

                    if (StringUtil.isNull(jsonStr)) {// 有网络，但是请求错误！
                        Message obj5 = new Message();
                        obj5.what = 0;
                        SettingCenterActivity.this.handler.sendMessage(obj5);
                    } else {
                        Message obj5 = new Message();
                        obj5.what = 4;
                        obj5.obj = jsonStr;
                        SettingCenterActivity.this.handler.sendMessage(obj5);
                    }
                } else if (method.equalsIgnoreCase("get")) {
                    // "get" sends no body, only the common post string; the reply goes to handler
                    // case 3, which sets the box.
                    String jsonStr = URLUtil.getInstance().UserServer(
                            "https://www.shop.example/interface/getUserIfPush?" + poststr, 1, true);

                    if (StringUtil.isNull(jsonStr)) {// 有网络，但是请求错误！
                        Message obj5 = new Message();
                        obj5.what = 0;
                        SettingCenterActivity.this.handler.sendMessage(obj5);
                    } else {
                        Message obj5 = new Message();
                        obj5.what = 3;
                        obj5.obj = jsonStr;
                        SettingCenterActivity.this.handler.sendMessage(obj5);
                    }
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

	private DialogUtil dialogUtil;

}
