/*
 * Shows a splash screen that asks the server whether a splash ad is enabled, fetches and shows it,
 * then moves on to TabPageActivity. The work is a chain. onCreate starts
 * GetSplashAdSetting_Thread, which sends message 3. If ads are enabled, MyHandler starts
 * GetData_Thread, which sends message 1 with the encrypted ad payload. Both handler branches end
 * in showAgreement, and after the agreement step comes either the message-2 countdown loop or a
 * direct jump. Background threads only hand results to mHandler or post Runnables to it. The
 * handler reads and writes the shared fields time, isjump, noAd, isDxAd and adObj.
 */
package com.welraria.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.base64.DesUtil;
import com.welraria.util.DialogAgreementUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.ScreenUtil;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @说明: 欢迎页面
 */

public class FirstActivity extends Activity {
    private ImageView imageView,splash_logo;
    private TextView tvJump;
    /**
     * Countdown seconds, decremented once per message-2 tick; the label starts as "5跳过".
     */
    private int time = 5;
    private SharedPreferences sp;
    /**
     * Bound to the thread that builds the activity, so handleMessage and posted Runnables run
     * there rather than on the worker threads.
     */
    private Handler mHandler = new MyHandler(this);
    private JSONObject adObj;
    /**
     * Set by the skip label, an ad tap and the worker-thread failure paths; a pending countdown
     * tick that sees it true does nothing.
     */
    private Boolean isjump= false;
    /**
     * True when the ad URL has the "meiqu.dxad" prefix; such an ad gets no image and no countdown.
     */
    private boolean isDxAd = false;
    /**
     * Default ad id, replaced by the ad URL's "adid" query parameter when present.
     */
    private String dxAdId = "1000008";//短信广告ID
    /**
     * True when no ad will be shown; after the agreement step it sends the user straight to
     * TabPageActivity instead of counting down.
     */
    private boolean noAd = false;
    Bundle savedInstanceState;
    /**
     * 创建自定义的协议弹出框
     */
    Dialog dlgAgreement;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // requestWindowFeature must come before setContentView, or Android rejects it once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ScreenUtil.androidP_setFullScreenWindowLayoutInDisplayCutout(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first);
        sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
        imageView = (ImageView) findViewById(R.id.splash_image);
        splash_logo = (ImageView) findViewById(R.id.splash_logo);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ViewGroup.LayoutParams fl = splash_logo.getLayoutParams();
        // Scales the logo height to the screen width by 299/719; e.g. a width of 1080 gives
        // 1080*299/719 ≈ 449.2, cast to 449.
        fl.height = (int) (com.azhon.appupdate.utils.ScreenUtil.getWith(this)*299/719f);
        splash_logo.setLayoutParams(fl);

        tvJump = (TextView) findViewById(R.id.tv_jump);
        // Kept hidden until processAdCountdown shows it, so there is nothing to skip before an ad
        // is ready.
        tvJump.setVisibility(View.GONE);
        tvJump.setText(time + "跳过");
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isjump = true;
                startMainActivity(FirstActivity.this);
            }
        });

        // Network work is done off the UI thread; everything after it reaches the UI through
        // mHandler.
        new Thread(new GetSplashAdSetting_Thread()).start();
    }

    private void loadAd(final FirstActivity activity) {
        // The parameter is not used; the worker reaches the activity through the outer instance.
        new Thread(new GetData_Thread()).start();
    }

    private static void processAdCountdown(final FirstActivity activity) {
        try {
            // A dxad-style ad leaves without a countdown.
            if (activity.isDxAd) {
                //如果是短信广告，不显示倒计时
                startMainActivity(activity);
            } else {
                activity.tvJump.setVisibility(View.VISIBLE);
                Message msg = new Message();
                msg.what = 2;
                // Each tick schedules only the next one, one second later; case 2 calls back here
                // until time reaches 1.
                activity.mHandler.sendMessageDelayed(msg, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startMainActivity(final FirstActivity activity) {
        try{
            MyApplication app = MyApplication.getInstance();
            // The three MyApplication init calls run here, just before entering the main screen,
            // and a failure in any of them is printed and skipped so navigation still happens.
            app.initUmengOpenPlatform();
            app.initJPUSH();;
            app.initOneKeyLogin();
        }catch (Exception ex){ ex.printStackTrace();}

        Intent intent = new Intent(activity, TabPageActivity.class);
        // Brings an existing TabPageActivity forward instead of stacking a new one, and finish
        // removes the splash from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//防止重复入栈
        intent.putExtra("setChecked", 0);
        activity.startActivity(intent);
        activity.finish();
    }

 // 【显示用户协议】
        private static void showAgreement(final FirstActivity activity){
        try {
            //初次使用显示使用协议和免责声明，用户点击同意向下执行然后显示广告
        Boolean showAgreement = activity.sp.getBoolean("showAgreement",true);
            if(showAgreement){
                activity.dlgAgreement = new DialogAgreementUtil.Builder(activity,"v1")
                        .setPositiveButton("同意",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // commit writes synchronously, so the choice is saved
                                        // before navigation continues.
                                        activity.sp.edit().putBoolean("showAgreement",false).commit();
                                        activity.dlgAgreement.dismiss();
                                        if(activity.noAd){
                                            startMainActivity(activity);
                                        }
                                        else{
                                            processAdCountdown(activity);
                                        }
                                    }
                                })
                        .setNegativeButton("不同意", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.dlgAgreement.dismiss();
                                activity.finish();//不同意退出
                                // Ends the process outright after finishing the activity, so
                                // nothing resumes when the user declines.
                                System.exit(0);//不同意退出
                            }
                        }).create();
                // With both cancel routes disabled, the only ways out are the two buttons.
                activity.dlgAgreement.setCancelable(false);//禁止点返回键
                activity.dlgAgreement.setCanceledOnTouchOutside(false);//禁止点外部
                activity.dlgAgreement.show();
            }
            else{
                // Blocks the calling thread for one second, which gives the splash a minimum
                // visible time when no dialog is shown.
                Thread.sleep(1000);
                if(activity.noAd){
                    startMainActivity(activity);
                }
                else {
                    processAdCountdown(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mHandler != null) {
                // A null token removes every pending tick and posted Runnable, so none of them
                // touch the activity after it is destroyed.
                mHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while delayed messages are still queued.
         */
        private WeakReference<FirstActivity> mWeakReference;

        public MyHandler(FirstActivity activity) {
            mWeakReference = new WeakReference<FirstActivity>(activity);
        }

        public void handleMessage(Message msg) {
            try {
                final FirstActivity activity = mWeakReference.get();
                switch (msg.what) {
                    case 0:

                        break;
                    case 1:
                        try {
                            // Message 1 carries the raw server reply from GetData_Thread, which is
                            // DES-decrypted here before JSON parsing.
                            String mobileStr = DesUtil.decrypt(msg.obj.toString());
                            JSONObject json = new JSONObject(mobileStr);
                            JSONObject adopens = json.optJSONObject("advs");
                            int code = json.optInt("flag");
                            // Any flag other than 1, including a missing one (optInt gives 0),
                            // means no splash ad.
                            if (code != 1) {
                                //没有开屏广告
                                activity.tvJump.setVisibility(View.GONE);
                                activity.noAd = true;
                                showAgreement(activity);
                                break;
                            }

                            JSONObject itemArrayJson = null;
                            String openUrl = "";

                            if (!StringUtil.isNull(adopens.optString("762"))) {
                                itemArrayJson = adopens.optJSONObject("762"); //762是开屏推广位的编号
                                JSONArray cellArrayJson = itemArrayJson.optJSONArray("advImgAppBeans");
                                // Only the first entry of advImgAppBeans is used; an empty array
                                // throws and falls into the no-ad catch below.
                                activity.adObj = cellArrayJson.getJSONObject(0);

                                openUrl = activity.adObj.optString("url");
                                final String imgurl = activity.adObj.optString("pic");
                                if (openUrl.startsWith("meiqu.dxad")) {
                                    // The adid parameter overrides the default dxAdId only when
                                    // the URL contains it.
                                    HashMap<String, String> params = Tools.GetUrlParams(openUrl);
                                    if (params.containsKey("adid"))
                                        activity.dxAdId = params.get("adid");
                                    activity.isDxAd = true;
                                } else {
                                    activity.isDxAd = false;

                                    // ↓↓↓ 图片广告正常显示[加载图片]
                                    ImageLoaderGlide.load(
                                            activity,
                                            imgurl,
                                            activity.imageView
                                    );
                                    activity.imageView.setOnClickListener(
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Marks the user as having left, so the next
                                                    // countdown tick does nothing while Tools.Open2
                                                    // handles the ad URL.
                                                    activity.isjump = true;
                                                    Tools.Open2(activity.adObj.optString("url"), activity);
                                                }
                                            }
                                    );
                                }
                                activity.noAd=false;
                            } else {
                                // ↓↓↓ 图片广告不显示
                                activity.tvJump.setVisibility(View.GONE);
                                activity.noAd = true;
                            }
                            // showAgreement runs on every path through this branch, so the
                            // agreement check comes only after the ad decision.
                            showAgreement(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse failure is handled like no splash ad, so the agreement
                            // dialog still shows.
                            activity.tvJump.setVisibility(View.GONE);
                            activity.noAd = true;
                            showAgreement(activity);
                        }
                        break;
                    case 2:
                        // The weak reference is cleared once the activity is collected, so ticking
                        // stops. It also stops once isjump is set (ad tap, 跳过, errors).
                        if (activity == null || activity.isjump)
                            return;
                        // Starting from 5, ticks show "4跳过", "3跳过", "2跳过", and on the fourth tick
                        // time is 1, so the main screen opens about four seconds after the
                        // countdown starts.
                        activity.time--;
                        if (activity.time <= 1)
                            startMainActivity(activity);
                        else {
                            activity.tvJump.setText(activity.time + "跳过");
                            processAdCountdown(activity);
                        }
                        break;
                    case 3:
                        // 获取到了闪屏广告设置的结果
                        try {
                            JSONObject setting = (JSONObject)msg.obj;
                            int error = setting.optInt("error", 0);
                            String message = setting.optString("message", "获取闪屏广告配置异常！");
                            JSONObject data = setting.optJSONObject("data");
                            if (error == 0 && data != null) {
                                    // An enabled value that is anything but 1 counts as disabled.
                                    boolean enabled = data.optInt("enabled", 0) == 1;
                                    if (enabled) {
                                        activity.loadAd(activity);
                                        // Returns without showAgreement here because the message-1
                                        // branch calls it once the ad data arrives.
                                        return;
                                    } else {
                                        activity.tvJump.setVisibility(View.GONE);
                                        activity.noAd = true;
                                        activity.isDxAd = false;
                                    }
                            } else {
                                // A nonzero error or a missing data object is routed into the
                                // catch below, which is the same as disabled ads.
                                throw new Exception(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.tvJump.setVisibility(View.GONE);
                            activity.noAd = true;
                            activity.isDxAd = false;
                        }
                        showAgreement(activity);

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class GetSplashAdSetting_Thread implements Runnable {
        @Override
        public void run() {
            try {
                // The query string is completed by Tools.getPoststring, and the action parameter
                // is sent separately in the post list.
                String urls = "https://service-one.example/api/notices_show.php?";

                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("action", new String("get_splash_ad".getBytes(), "utf-8")));

                urls += Tools.getPoststring(FirstActivity.this, true);
                String advToken = URLUtil.getInstance().UserServerWithList(urls,
                        1, false, params);
                JSONObject setting = new JSONObject();
                setting.put("error", 0);
                setting.put("message", "");
                // Default payload with enabled 0, so each failure message sent below makes case 3
                // take its disabled branch and still reach showAgreement.
                setting.put("data", new JSONObject("{\"enabled\":0}"));
                if (StringUtil.isNull(advToken)) {
                    setting.put("message", "获取广告设置失败");
                    Message msg = new Message();
                    msg.obj = setting;
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                    return;
                }
                JSONObject jsonObject = new JSONObject(advToken);
                int error = jsonObject.optInt("error");
                // The server reports failure with an error greater than 0; a missing error reads
                // as 0 and counts as success.
                if (error > 0) {
                    setting.put("message", jsonObject.optString("message", "获取广告设置出错"));
                    Message msg = new Message();
                    msg.obj = setting;
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                    return;
                }
                advToken = jsonObject.optString("data");
                // The data field holds Base64 text of a JSON object; it is decoded with the
                // platform default charset.
                String jsonData = new String(Base64.decode(advToken.getBytes(), Base64.DEFAULT));
                if (jsonData.length() == 0) {
                    setting.put("message", jsonObject.optString("message", "获取广告设置异常"));
                    Message msg = new Message();
                    msg.obj = setting;
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                    return;
                }
                // Replaces the Base64 string with the parsed object so case 3 can read
                // data.enabled directly.
                jsonObject.put("data", new JSONObject(jsonData));
                Message msg = new Message();
                msg.obj = jsonObject;
                msg.what = 3;
                mHandler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                // Marks the flow as ended, so a stray countdown tick cannot navigate.
                isjump = true;
                // An exception here is handled like disabled ads, so the agreement dialog still shows.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvJump.setVisibility(View.GONE);
                        noAd = true;
                        isDxAd = false;
                        showAgreement(FirstActivity.this);
                    }
                });
            }
        }
    }

    class GetData_Thread implements Runnable {

        public GetData_Thread() {
        }

        @Override
        public void run() {
            try {
                JSONObject js = new JSONObject();
                // Asks only for the ad slot that the message-1 branch later reads.
                js.put("advsStr", "(762)");
                JSONObject jsonObject = new JSONObject();// 创建json类
                jsonObject.put("data", js);
                String strs = jsonObject.toString();

                // The request {"data":{"advsStr":"(762)"}} is DES-encrypted as a whole and sent as
                // the single "data" form field.
                strs = DesUtil.encrypt(strs);
                List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                params.add(new BasicNameValuePair("data", new String(strs.getBytes(), "iso-8859-1")));

                String urls = "https://www.service-two.example/interface/getAdvsMap?";
                urls += Tools.getPoststring(FirstActivity.this,true);
                String msg = URLUtil.getInstance().UserServerWithList(urls,
                        1, false, params);

                // 不显示广告
                if (StringUtil.isNull(msg)) {
                    // An empty response is handled like no splash ad, so the agreement dialog still shows.
                    isjump = true;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvJump.setVisibility(View.GONE);
                            noAd = true;
                            showAgreement(FirstActivity.this);
                        }
                    });
                    return;
                }
                Message message = new Message();
                message.obj = msg;
                message.what = 1;
                // The reply goes to the handler still encrypted; case 1 decrypts it.
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                isjump = true;
                // On any request failure the user goes straight to TabPageActivity with no
                // agreement step.
                startMainActivity(FirstActivity.this);
            }
        }
    }

}
