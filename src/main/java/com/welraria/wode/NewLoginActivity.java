/*
 * Runs the app's login screen, which offers SMS-code login, password login and carrier one-key
 * login through OneKeyLoginManager. Background Runnables do the network calls and post Message
 * objects to the `handler` field, whose what codes route each reply: 1 ad config, 2 registration
 * check, 5 SMS send result, 6 login response, 0 failure, and 3 or 4 for a third-party display
 * name. Password and third-party logins go through Login(), which builds its own Handler for each
 * call and runs a LogInUtil runnable. A successful login writes the profile into the "ShiSe"
 * SharedPreferences, then sends the local "gouwuchenum" broadcast. The fields loginType,
 * loginAgree, loading_Dialog and the countdown timer are shared by the click listeners, the text
 * watchers and both handlers.
 */
package com.welraria.wode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraria.activity.BaseActivity;
import com.welraria.activity.TabPageActivity;
import com.welraria.base64.DesUtil;
import com.welraria.bean.TabHomeBean;
import com.welraria.util.Constants;
import com.welraria.util.DialogMobileFlashLoginUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.FlashLoginUtils;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.LogInUtil;
import com.welraria.util.MyLog;
import com.welraria.util.OkHttpUtil;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds view references and the mutable login state that the click listeners, the background
 * Runnables and the two Handlers read and write, so most methods depend on initViews having run
 * first.
 */
public class NewLoginActivity extends BaseActivity {

    private static final String TAG = "LogInActivity";
    private TextView item_title;
    private Button btn_login, btn_mobile_flashlogin;
    private ImageView btn_back;
    private ImageView iv_gou;
    private ImageView iv_bg;
    private TextView item_right;
    private EditText edit_user, edit_mima, edit_codeName, edit_code;
    private QMUIRoundButton btn_code;
    private TextView other_login;
    private LinearLayout login_weibo;
    private LinearLayout login_qq;
    private ImageView iv_qq;
    private ImageView iv_wechat;
    private SimpleDraweeView huodong_adv_image;
    private LinearLayout ll_code;
    private LinearLayout ll_pass;
    private TextView tv_code;
    private TextView tv_pass;
    private TextView tv_use;
    private TextView tv_privacy;
    private View v_code;
    private View v_pass;


    /**
     * Opened in initTools as "ShiSe"; both login success paths write the user profile here and the
     * ad config branch stores image and URL keys here.
     */
    private SharedPreferences sp;
    private String LoginId = null;
    private Loading_Dialog loading_Dialog = null;
    /**
     * Filled by mHandler from the "access_key" entry and used by GetName_Thread as the access
     * token query parameter.
     */
    private String Token = null;
    /**
     * Set by mHandler from "uid"; GetName_Thread and the third-party login URLs in handler cases 3
     * and 4 use it, and Login passes it to BindPhoneActivity as "openid".
     */
    private String userId = null;
    /**
     * Set from msg.obj in handler cases 3 and 4, then sent to the server in the login URL and to
     * BindPhoneActivity as "openname".
     */
    private String userName = null;
    /**
     * Created lazily on the first successful SMS send in handler case 5, then reused for later
     * sends; onDestroy cancels it.
     */
    private MyCountDownTimer mMyCountDownTimer;
    private int clicknum = 0;
    private String openid;//第三方登录唯一id
    private String openname;
    /**
     * "2" after a tap on the WeChat icon and "1" after a tap on the QQ icon; Login forwards it to
     * BindPhoneActivity when the server returns no phone.
     */
    private String othersId;

    /**
     * 1 selects the SMS-code tab and 2 the password tab; the tab listener sets it, and btn_login
     * and the four text watchers branch on it.
     */
    private int loginType = 1;
    /**
     * Starts at 2, so btn_login refuses to log in until the user taps iv_gou once.
     */
    private int loginAgree = 2;//1同意 2不同意
    
    /**
     * Counts one-key login attempts; onResume opens the auth page automatically while this is 0
     * and then raises it, and each button press raises it again.
     */
    private int flashlogintimes = 0;
    /**
     * Permission request code, also matched in onRequestPermissionsResult, so both places must
     * keep the same value.
     */
    private int flashlogin_READ_PHONE_STATE = 1000;
    private LinearLayout ll_passEt;
    private DialogUtil dialogUtil;
    private LinearLayout wechatlog_lin;
    private LinearLayout ll_codeEt;
    /**
     * The button click is the only place that sets this to true, so auth-page failures from the
     * automatic attempt in onResume stay silent and only user-started attempts show the guide
     * dialog.
     */
    private boolean flashlogin_show_howto = false;//是否需要弹出指导对话框
    /**
     * Non-null only while the one-key guide dialog is open; both of its buttons dismiss it and
     * reset this to null.
     */
    private DialogMobileFlashLoginUtil dlgMFL = null;
    private LinearLayout qqlog_lin;

    /**
     * Handles what 0 by reading the "access_key" and "uid" entries from a Bundle in msg.obj, then
     * starting GetName_Thread, whose name lookup comes back on `handler` as what 3.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Bundle values = (Bundle) msg.obj;
                // 从返回的信息中获取access_token和uid
                Token = values.getString("access_key");
                // userId must be set before GetName_Thread starts, because the thread builds its
                // request URL from userId and Token.
                userId = values.getString("uid");
                ToastMsg(userId);
                new Thread(new GetName_Thread()).start();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // initData only registers the tab listeners, and the views those listeners touch are
        // fetched in initViews; no click can arrive before onCreate returns, so this order works.
        initTools();
        initData();
        initViews();
        initListeners();
        // Starts the page statistics thread, the ad config request and the background image
        // request; none of them waits for the others.
        startRun();

        //闪验SDK 如果未登录，则申请权限。
        if (false == MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
            // Resets the counter so the onResume that follows onCreate opens the auth page; this
            // call passes false, so here the SDK only prefetches the phone info.
            flashlogintimes = 0;
            requestFlashLoginPermission(Manifest.permission.READ_PHONE_STATE, false);
        }
    }

    private void initTools() {
        // Private preferences file shared with other screens through the Constants keys;
        // MODE_PRIVATE keeps it readable only by this app.
        sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
    }

    // 验证码登录 / 密码登录 切换
    private void initData() {
        // One listener serves both tabs: a click on ll_pass selects password mode (2), and a click
        // on ll_code selects SMS mode (1). It then swaps the input rows, the text colours and the
        // underline views.
        View.OnClickListener tab = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = v.getId() == R.id.ll_pass ? 2 : 1;
                ll_codeEt.setVisibility(loginType == 1 ? View.VISIBLE : View.GONE);
                ll_passEt.setVisibility(loginType == 2 ? View.VISIBLE : View.GONE);
                // The link to the separate SMS login screen is visible only in password mode.
                other_login.setVisibility(loginType == 2 ? View.VISIBLE : View.GONE);
                tv_code.setTextColor(getResources().getColor(loginType == 1 ? R.color.cd_accent : R.color.cd_gray));
                tv_pass.setTextColor(getResources().getColor(loginType == 2 ? R.color.cd_accent : R.color.cd_gray));
                v_code.setBackgroundResource(loginType == 1 ? R.color.cd_accent : R.color.cd_white);
                v_pass.setBackgroundResource(loginType == 2 ? R.color.cd_accent : R.color.cd_white);
            }
        };
        // The views are looked up here directly because initViews has not run yet when initData is
        // called.
        findViewById(R.id.ll_code).setOnClickListener(tab);
        findViewById(R.id.ll_pass).setOnClickListener(tab);
    }

    /**
     * Cancelling the timer stops onTick and onFinish from writing to btn_code after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }

    /**
     * Binds every view field and sets up the listeners that do not depend on initListeners. The
     * agreement links, the code button, the agreement checkbox and the social icons are wired
     * here.
     */
    private void initViews() {
        item_title = findViewById(R.id.item_title);
        item_right = findViewById(R.id.item_right);
        btn_login = findViewById(R.id.btn_login);
        btn_mobile_flashlogin = findViewById(R.id.btn_mobile_flashlogin);
        btn_back = findViewById(R.id.item_back);
        iv_gou = findViewById(R.id.iv_gou);
        iv_bg = findViewById(R.id.iv_bg);
        edit_user = findViewById(R.id.edit_user);
        edit_mima = findViewById(R.id.edit_mima);
        edit_codeName = findViewById(R.id.edit_codeName);
        btn_code = findViewById(R.id.btn_code);
        edit_code = findViewById(R.id.edit_code);
        other_login = findViewById(R.id.other_login);
        login_weibo = findViewById(R.id.login_weibo);
        login_qq = findViewById(R.id.login_qq);
        iv_qq = findViewById(R.id.iv_qq);
        iv_wechat = findViewById(R.id.iv_wechat);
        ll_code = findViewById(R.id.ll_code);
        ll_pass = findViewById(R.id.ll_pass);
        tv_code = findViewById(R.id.tv_code);
        tv_pass = findViewById(R.id.tv_pass);
        tv_use = findViewById(R.id.tv_use);
        tv_privacy = findViewById(R.id.tv_privacy);
        ll_pass = findViewById(R.id.ll_pass);
        v_code = findViewById(R.id.v_code);
        v_pass = findViewById(R.id.v_pass);

        // Opens the user agreement page through Tools.Open2 with this activity as the context.
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Open2("https://app-site.example/xieyi/shise_yhzcxy.html", NewLoginActivity.this);
            }
        });
        // Opens the privacy policy page the same way.
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Open2("https://www.app-api.example/privacy.html", NewLoginActivity.this);
            }
        });


        // Sending a code takes two network steps: GetCheckPhone_Thread first asks whether the
        // phone is registered (handler what 2), and only a registered number (flag 6) triggers
        // GetLoginSMS_Thread (handler what 5).
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone number shows a toast and sends no request.
                if (StringUtil.isNull(edit_codeName.getText().toString().trim())) {
                    Tools.ToastShow(NewLoginActivity.this, Tools.getString(R.string.loginactivity_input_id));
                    return;
                }
                // Made unclickable before the thread starts so repeated taps cannot fire parallel
                // checks. Handler cases 0, 2 (for flags other than 6) and 5 make it clickable
                // again, and the countdown keeps it locked while it runs.
                btn_code.setClickable(false);
                new Thread(new GetCheckPhone_Thread()).start();
            }
        });
        // Toggles loginAgree between 1 (agreed) and 2 (not agreed) and swaps the checkbox drawable
        // to match. btn_login reads loginAgree on each click, so nothing else needs updating.
        iv_gou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginAgree == 1) {
                    loginAgree = 2;
                    iv_gou.setBackgroundResource(R.drawable.bg_logingou);
                } else {
                    loginAgree = 1;
                    iv_gou.setBackgroundResource(R.drawable.bg_logingou2);
                }
            }
        });
        // These container views are looked up after the listeners above; the tab listener in
        // initData needs ll_passEt and ll_codeEt by the time the user clicks.
        wechatlog_lin = findViewById(R.id.wechatlog_lin);
        qqlog_lin = findViewById(R.id.qqlog_lin);
        ll_passEt = findViewById(R.id.ll_passEt);
        ll_codeEt = findViewById(R.id.ll_codeEt);
        //微信登录
        iv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon taps only record the login label in LoginCount and set othersId; they
                // start no network request. commit writes the file synchronously on the main
                // thread.
                sp.edit().putString(Constants.LoginCount, "微信登录").commit();
                othersId = "2";
            }
        });
        // Same as the WeChat icon, but stores the QQ label and othersId "1".
        iv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.edit().putString(Constants.LoginCount, "QQ登录").commit();
                othersId = "1";
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wires navigation, the login button, the one-key button and the text watchers that enable or
     * disable btn_login.
     */
    private void initListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The keyboard is hidden first, using the clicked view's window token, so it does
                // not stay on screen after the activity closes.
                finish();
            }
        });
        // Finishes this screen before opening phone registration, so the back button from
        // registration does not return here.
        item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(NewLoginActivity.this, ZhucCePhoneActivity.class));
            }
        });

        // Sets the static Constants.LOGIN_TYPE to 1. Login's success branch reads it to decide
        // whether edit_user is saved as LoginCount and whether the third-party phone binding check
        // runs.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机登录
                Constants.LOGIN_TYPE = 1;
                // The agreement check comes before any input check, so an unticked box stops SMS
                // and password logins alike.
                if (loginAgree == 2) {
                    Tools.ToastShow(NewLoginActivity.this, "请先同意使用协议");
                    return;
                }
                // SMS mode needs a non-empty phone and code. GetLoginBySMS_Thread then posts the
                // server reply to handler case 6, and no loading dialog is shown on this path.
                if (loginType == 1) {
                    if (StringUtil.isNull(edit_codeName.getText().toString().trim())) {
                        Tools.ToastShow(NewLoginActivity.this, Tools.getString(R.string.loginactivity_input_id));
                        return;
                    }
                    if (!StringUtil.isNull(edit_code.getText().toString().trim())) {
                        new Thread(new GetLoginBySMS_Thread()).start();
                    } else {
                        ToastMsg("验证码错误！");
                    }
                } else {
                    // Password mode checks the username and then the password; on an empty field
                    // it focuses that field and selects its text so the user can retype.
                    if (StringUtil.isNull(edit_user.getText().toString().trim())) {
                        Tools.ToastShow(NewLoginActivity.this, Tools.getString(R.string.loginactivity_input_id));
                        edit_user.requestFocus();// 请求焦点
                        edit_user.setSelectAllOnFocus(true);// 设置全选
                        return;
                    }
                    if (StringUtil.isNull(edit_mima.getText().toString().trim())) {
                        Tools.ToastShow(NewLoginActivity.this, Tools.getString(R.string.loginactivity_input_password));
                        edit_mima.requestFocus();// 请求焦点
                        edit_mima.setSelectAllOnFocus(true);// 设置全选
                        return;
                    }
                    // The dialog is kept in a field so that Login's handler, and `handler`, can
                    // close it when a reply arrives.
                    loading_Dialog = new Loading_Dialog(NewLoginActivity.this);
                    loading_Dialog.Loading_SetText(Tools.getString(R.string.loginactivity_loginning));
                    loading_Dialog.Loading_ZhuanDong();
                    try {
                        // Builds the payload {"data":{"username":"…","password":"…"}}, with both
                        // values trimmed, before DesUtil encrypts it.
                        JSONObject jsonObject = new JSONObject();
                        JSONObject object = new JSONObject();
                        object.put("username", edit_user.getText().toString().trim());
                        object.put("password", edit_mima.getText().toString().trim());
                        jsonObject.put("data", object);
                        String data = DesUtil.encrypt(jsonObject.toString());
                        // The encrypted string becomes the extrapostString1 argument of Login's
                        // four-argument form, with extrapostString0 "" and fromflashlogin false.
                        Login("https://www.app-api.example/interface/loginByPassword?", data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });

        // Only marks the login as third-party (LOGIN_TYPE 2); Login's success branch then checks
        // for a bound phone.
        login_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.LOGIN_TYPE = 2;
            }
        });

        login_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.LOGIN_TYPE = 2;
            }
        });
        // Opens LogInByMsgActivity and passes "phone" only when StringUtil.isMobileNumber returns
        // 2, the value that every phone check in this class requires.
        other_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewLoginActivity.this, LogInByMsgActivity.class);
                if (2 == StringUtil.isMobileNumber(edit_user.getText().toString().trim())) {
                    intent.putExtra("phone", edit_user.getText().toString().trim());
                }
                startActivity(intent);
                finish();
            }
        });

        // A user-started one-key attempt: it disables the button, raises the attempt counter and
        // turns on the guide dialog for failures before asking the SDK for phone info with the
        // auth page enabled.
        btn_mobile_flashlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled here and again inside requestFlashLoginPermission; the two callbacks in
                // openFlashLoginActivity set it back to enabled.
                btn_mobile_flashlogin.setEnabled(false);
                btn_mobile_flashlogin.setText("一键登录准备中...");
                flashlogintimes++;
                flashlogin_show_howto = true;

                requestFlashLoginPermission(Manifest.permission.READ_PHONE_STATE, true);
            }
        });

        // In SMS mode this watcher and the one on edit_code re-evaluate btn_login whenever either
        // field changes. The button is enabled when the phone passes isMobileNumber (result 2) and
        // the trimmed code has at least one character. In password mode both watchers return at
        // once.
        edit_codeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginType == 2) {
                    return;
                }
                // A valid phone with an empty code, or a code with an invalid phone, leaves
                // btn_login grey and disabled.
                if (2 == StringUtil.isMobileNumber(edit_codeName.getText().toString().trim()) &&
                        edit_code.getText().toString().trim().length() >= 1) {
                    btn_login.setBackgroundResource(R.drawable.login_color);
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setBackgroundResource(R.drawable.login_gray);
                    btn_login.setEnabled(false);
                }
            }
        });
        // Same rule as the edit_codeName watcher, so it does not matter which of the two fields
        // the user fills last.
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginType == 2) {
                    return;
                }
                if (2 == StringUtil.isMobileNumber(edit_codeName.getText().toString().trim()) &&
                        edit_code.getText().toString().trim().length() >= 1) {
                    btn_login.setBackgroundResource(R.drawable.login_color);
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setBackgroundResource(R.drawable.login_gray);
                    btn_login.setEnabled(false);
                }
            }
        });

        // In password mode the username must pass isMobileNumber and the trimmed password must
        // have at least 6 characters. For example, "12345" keeps btn_login disabled and "123456"
        // enables it.
        edit_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginType == 1) {
                    return;
                }
                // The watchers run only after text changes, so switching tabs leaves btn_login in
                // whatever state the last watcher set.
                if (2 == StringUtil.isMobileNumber(edit_user.getText().toString().trim()) &&
                        edit_mima.getText().toString().trim().length() >= 6) {
                    btn_login.setBackgroundResource(R.drawable.login_color);
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setBackgroundResource(R.drawable.login_gray);
                    btn_login.setEnabled(false);
                }
            }
        });
        // Mirrors the edit_user watcher, so editing either the username or the password re-runs
        // the same check.
        edit_mima.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginType == 1) {
                    return;
                }
                if (2 == StringUtil.isMobileNumber(edit_user.getText().toString().trim()) &&
                        edit_mima.getText().toString().trim().length() >= 6) {
                    btn_login.setBackgroundResource(R.drawable.login_color);
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setBackgroundResource(R.drawable.login_gray);
                    btn_login.setEnabled(false);
                }
            }
        });
    }

    /**
     * Fires two background threads and one OkHttp request whose results are independent of each
     * other; GetData_Thread's reply arrives at handler case 1.
     */
    private void startRun() {
        new Thread(new StatisticsPageUsersThread(this, null, "activity#LogInActivity#launchFirst")).start();
        new Thread(new GetData_Thread()).start();


        // Page request parameters: the fixed app and page codes plus device manufacturer, brand,
        // model and OS from Tools, all encrypted into a single "data" form field.
        JsonObject paramobject = new JsonObject();
        paramobject.addProperty("_action", "getpagedata");
        paramobject.addProperty("appcode", "SHISE");
        paramobject.addProperty("appver", "6.0.0");
        paramobject.addProperty("pagecode", "SHISELOGIN");
        paramobject.addProperty("manufacturer", Tools.getPhoneMANUFACTURER());
        paramobject.addProperty("phonebrand", Tools.getPhonebrand());
        paramobject.addProperty("phonetype", Tools.getPhoneModel());
        paramobject.addProperty("phoneos", Tools.getOS());
        // Starts as "" so that, if encryption throws, the request is still sent with an empty data
        // field.
        String data = "";
        try {
            data = DesUtil.encrypt(paramobject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("data", data);
        // OkHttpUtil.postJson reports the body through OnDataListener; onResponse updates iv_bg
        // directly.
        OkHttpUtil.postJson("https://app-site.example/mapi/fetch.php", builder.build(), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String tag, String Data) {
                try {
                    // The body is decrypted and then mapped onto TabHomeBean by Gson. A null data
                    // or zones object throws inside the try and is swallowed by the catch below,
                    // leaving the background unchanged.
                    String dataStr = DesUtil.decrypt(Data);
                    Gson gson = new Gson();
                    TabHomeBean homeBean = gson.fromJson(dataStr, TabHomeBean.class);
                    if (homeBean != null) {
                        List<TabHomeBean.DataBean.ZonesBean> zones = homeBean.getData().getZones();
                        if (zones.size() > 0) {
                            // Only the first zone's icon is used as the screen background; an
                            // empty zones list keeps the layout's own background.
                            ImageLoaderGlide.load(NewLoginActivity.this, zones.get(0).getZone_icon(), iv_bg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, and the screen keeps its default background.
            @Override
            public void onFailure(String tag, String msg) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        //闪验SDK 如果未登录，则申请权限。

        if (flashlogintimes == 0 && false == MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
            // Raising the counter before the call means later resumes, for example after returning
            // from another screen, do not reopen the auth page; it reopens only after a new
            // onCreate.
            flashlogintimes++;
            requestFlashLoginPermission(Manifest.permission.READ_PHONE_STATE, true);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Convenience overload that passes "" for both extra post strings and false for
     * fromflashlogin.
     */
    public void Login(String url, String result) {
        Login(url, "", result, false);
    }

    /**
     * Used by the third-party branches of `handler`: both extra post strings are "" and the
     * fromflashlogin flag is passed through. For example, Login(url, "", true) becomes Login(url,
     * "", "", true).
     */
    public void Login(String url, String result, boolean fromflashlogin) {
        Login(url, "", result, fromflashlogin);
    }

    //登录方法
    //extrapostString0 额外的post数据
    //extrapostString1 额外的post数据
    public void Login(final String url, final String extrapostString0, final String extrapostString1, final boolean fromflashlogin) {
        // A new Handler is created on each call and bound to the calling thread's Looper, so Login
        // must run on a thread that has one, such as the main thread here. LogInUtil posts what 0,
        // 1, 2 or 4 to it, and other codes only close the loading dialog.
        final Handler loginhandler = new Handler() {
            public void handleMessage(Message msg) {
                if (null != msg) {
                    if (loading_Dialog != null) {
                        loading_Dialog.Loading_colse();
                    }
                    // The loading dialog has already been closed above, whichever branch runs.
                    switch (msg.what) {
                        case 0://登陆失败
                            if (StringUtil.isNull(msg.obj.toString())) {
                                String ErrorMsg = Tools.getString(R.string.loginactivity_login_defeat);
                            }
                            // The same wrong-password toast is shown whatever text LogInUtil put
                            // in msg.obj.
                            Tools.ToastShow(NewLoginActivity.this, "账号密码错误！");
                            break;
                        case 1: {
                            try {
                                // Unlike the replies to `handler`, this payload is parsed as plain
                                // JSON with no DesUtil.decrypt step, so LogInUtil is expected to
                                // pass the profile object itself.
                                String Data = msg.obj.toString();
                                JSONObject jsonObject = new JSONObject(Data);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString(Constants.LoginName, jsonObject.optString("nickname"));
                                editor.putInt(Constants.LoginId, jsonObject.optInt("id"));
                                editor.putString(Constants.confirmedNum, jsonObject.optInt("confirmedNum") + "");
                                editor.putString(Constants.evaluateNum, jsonObject.optInt("evaluateNum") + "");
                                editor.putString(Constants.refundNum, jsonObject.optInt("refundNum") + "");
                                editor.putString(Constants.takeGoodsNum, jsonObject.optInt("takeGoodsNum") + "");
                                editor.putString(Constants.phone, jsonObject.optString("phone"));
                                editor.putInt(Constants.integral, jsonObject.optInt("integral"));
                                // optDouble falls back to 0, so a missing goldNum is stored as 0f
                                // and does not throw.
                                editor.putFloat(Constants.goldNum, (float) jsonObject.optDouble("goldNum", 0));
                                editor.putInt(Constants.phonecheck, jsonObject.optInt("phonecheck"));
                                editor.putInt("GouwucheCount", jsonObject.optInt("shopcarNum") );
                                editor.putInt("CouponsCount", jsonObject.optInt("couponsCount") );
                                editor.putFloat("Balance", (float) jsonObject.optDouble("balance", 0) );
                                // birthday, head and sex fall back to "" when missing, so later
                                // readers never get the literal "null" that optString could return
                                // for a JSON null.
                                editor.putString("LoginBirthday", StringUtil.isNull(jsonObject.optString("birthday")) ? "" : jsonObject.optString("birthday"));
                                editor.putString("LoginHead", StringUtil.isNull(jsonObject.optString("head")) ? "" : jsonObject.optString("head"));
                                editor.putString("LoginSex", StringUtil.isNull(jsonObject.optString("sex")) ? "" : jsonObject.optString("sex"));
                                // isLogin is set true in the same edit, so the profile and the
                                // login flag are committed together.
                                editor.putBoolean("LoginSelfFlag", true);
                                editor.putBoolean(Constants.isLogin, true);
                                // Only phone and password logins (LOGIN_TYPE 1) overwrite
                                // LoginCount with the typed username; third-party logins keep the
                                // label saved by the icon tap or by handler case 3 or 4.
                                if (Constants.LOGIN_TYPE == 1) {
                                    editor.putString(Constants.LoginCount, edit_user.getText().toString());
                                }

                                editor.putFloat(Constants.CashNum, (float) jsonObject.optDouble("cash", 0));

                                // Maps married "1", "2" and "5" to the three labels and any other
                                // non-empty value to "单身", so "3" also becomes "单身". If the key is
                                // missing, the stored "love" value is left as it was.
                                if (!StringUtil.isNull(jsonObject.optString("married"))) {
                                    if (jsonObject.optString("married").equals("1")) {
                                        editor.putString("love", "单身");
                                    } else if (jsonObject.optString("married").equals("2")) {
                                        editor.putString("love", "脱单");
                                    } else if (jsonObject.optString("married").equals("5")) {
                                        editor.putString("love", "保密");
                                    } else {
                                        editor.putString("love", "单身");
                                    }
                                }

                                // Maps sexlike "1", "2" and "3" to their labels and any other
                                // non-empty value to "异性"; a missing key keeps the previous
                                // "direction".
                                if (!StringUtil.isNull(jsonObject.optString("sexlike"))) {
                                    if (jsonObject.optString("sexlike").equals("1")) {
                                        editor.putString("direction", "同性");
                                    } else if (jsonObject.optString("sexlike").equals("2")) {
                                        editor.putString("direction", "异性");
                                    } else if (jsonObject.optString("sexlike").equals("3")) {
                                        editor.putString("direction", "双性");
                                    } else {
                                        editor.putString("direction", "异性");
                                    }
                                }
                                if (!StringUtil.isNull(jsonObject.optString("myword"))) {
                                    editor.putString("signname", jsonObject.optString("myword"));
                                }

                                // "0" stores false under the key "nowshow" and any other non-empty
                                // value stores true; a missing key changes nothing.
                                if (!StringUtil.isNull(jsonObject.optString("noshow"))) {
                                    if (jsonObject.optString("noshow").equals("0")) {
                                        editor.putBoolean("nowshow", false);
                                    } else {
                                        editor.putBoolean("nowshow", true);
                                    }
                                }

                                // commit writes synchronously, so the broadcast receivers below
                                // read the new values.
                                editor.commit();

                                // The "gouwuchenum" local broadcast lets other screens refresh
                                // counts such as the cart total from the values just saved.
                                Intent intent = new Intent("gouwuchenum");
                                LocalBroadcastManager.getInstance(NewLoginActivity.this).sendBroadcast(intent);

                                // Third-party logins whose profile has no phone open
                                // BangdingDiSanFangActivity.
                                if (Constants.LOGIN_TYPE == 2) { //第三方登陆 判断其是否绑定手机号
                                    if (StringUtil.isNull(jsonObject.optString("phone"))) {
                                        startActivity(new Intent(NewLoginActivity.this, BangdingDiSanFangActivity.class));
                                    }
                                }
                                // With a phone the screen just closes. Without one,
                                // BindPhoneActivity receives userId, userName and othersId as
                                // openid, openname and othersId.
                                if (!StringUtil.isNull(jsonObject.optString("phone"))) {
                                    finish();
                                } else {
                                    startActivity(new Intent(NewLoginActivity.this, BindPhoneActivity.class).putExtra("openid", userId).putExtra("openname", userName).putExtra("othersId", othersId));
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 2:
                            // Shows the unregistered-number dialog; its register button opens
                            // ZhucCePhoneActivity, prefilled with edit_user when that field holds
                            // a valid mobile number.
                            dialogUtil = new DialogUtil.Builder(NewLoginActivity.this)
                                    .setTitleText(Tools.getString(R.string.loginactivity_login_defeat))
                                    .setText("该号码尚未注册！！")
                                    .setPositiveButton("注册", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(NewLoginActivity.this, ZhucCePhoneActivity.class);
                                            if (2 == StringUtil.isMobileNumber(edit_user.getText().toString().trim())) {
                                                intent.putExtra("phone", (edit_user.getText().toString().trim()));
                                            }
                                            startActivity(intent);
                                            // This screen is finished before the dialog is
                                            // dismissed; the dialog is still reached through the
                                            // dialogUtil field.
                                            finish();
                                            dialogUtil.dismiss();
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialogUtil.dismiss();
                                        }
                                    })
                                    .create();
                            dialogUtil.show();
                            break;
                        case 4://登陆失败
                            // Generic failure dialog with a single confirm button that dismisses
                            // it.
                            dialogUtil = new DialogUtil.Builder(NewLoginActivity.this)
                                    .setTitleText(Tools.getString(R.string.loginactivity_login_defeat))
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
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
        // LogInUtil.getInstance returns the Runnable that performs the request; it runs on a new
        // thread and reports back through loginhandler.
        new Thread(LogInUtil.getInstance(this, loginhandler, url, extrapostString0, extrapostString1, fromflashlogin)).start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 1000 the phone info is fetched again whatever grantResults holds, and
        // the auth page opens whatever code the SDK reports.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //从系统申请权限，系统权限回调处理
        if (requestCode == flashlogin_READ_PHONE_STATE) {
            long start = System.currentTimeMillis();
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    openFlashLoginActivity(NewLoginActivity.this);
                }
            });
        }
    }

    /**
     * Disables the one-key button and asks the SDK to prefetch phone info. When openFlashLoginUI
     * is true, the auth page opens after the prefetch callback, whatever its code, and the button
     * is enabled again only in openFlashLoginActivity's callbacks.
     */
    private void requestFlashLoginPermission(String permission, boolean openFlashLoginUI) {
        btn_mobile_flashlogin.setEnabled(false);
        btn_mobile_flashlogin.setText("一键登录准备中...");
        long start = System.currentTimeMillis();
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                // Logs the raw prefetch code and result for diagnosis; the flow does not branch on
                // them.
                Log.e("VVV", "闪验，预取号： code==" + code + "   result==" + result);
                if (openFlashLoginUI == true) {
                    openFlashLoginActivity(NewLoginActivity.this);
                }
            }
        });
    }

    /**
     * Shows a rationale dialog that cannot be dismissed by back or by touching outside. Its
     * confirm button requests the permission with code flashlogin_READ_PHONE_STATE, and the answer
     * arrives in onRequestPermissionsResult.
     */
    private void startFlashLoginPermission(String permission) {
        //开始动态权限申请
        AlertDialog.Builder builder = new AlertDialog.Builder(NewLoginActivity.this);
        builder.setTitle("设备信息权限说明");
        builder.setMessage("便于您使用该功能一键登录，否则无法使用该功能");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(NewLoginActivity.this,
                        new String[]{permission},
                        flashlogin_READ_PHONE_STATE);
            }
        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }


    /**
     * Applies the auth page theme from FlashLoginUtils and opens the SDK auth page. The first
     * listener reports whether the page opened, and the second reports the user's one-key result.
     * Both listeners end by restoring the button's enabled state and label.
     */
    public void openFlashLoginActivity(Activity activity) {
        OneKeyLoginManager.getInstance().setAuthThemeConfig(FlashLoginUtils.getEConfig(activity), null);
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Any code other than 1000 is treated as a failure to open the page. Its innerDesc
                // is logged, and the guide dialog appears only for user-started attempts.
                if (code != 1000) {
                    try {
                        JSONObject resultobj = new JSONObject(result);
                        String innerDesc = resultobj.optString("innerDesc");
                        Log.e("VVV", "闪验，授权页拉起失败：" + innerDesc);
                        if (true == flashlogin_show_howto) {
                            dlgMFL = new DialogMobileFlashLoginUtil.Builder(activity, "v0").setPositiveButton("ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dlgMFL.dismiss();
                                    dlgMFL = null;
                                }
                            }).setNegativeButton("cancel", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dlgMFL.dismiss();
                                    dlgMFL = null;
                                }
                            }).create();
                            dlgMFL.setCancelable(true);
                            dlgMFL.setCanceledOnTouchOutside(true);
                            dlgMFL.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after both outcomes, so a failed page launch does not leave the button
                // disabled.
                btn_mobile_flashlogin.setEnabled(true);
                btn_mobile_flashlogin.setText("本机号码一键登录注册");
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                try {
                    // A code other than 1000 only logs innerDesc; 1000 starts the server login.
                    if (code != 1000) {
                        JSONObject resultobj = new JSONObject(result);
                        String innerDesc = resultobj.optString("innerDesc");
                        Log.e("VVV", "闪验，获取token失败：" + innerDesc);
                    } else {
                        // The loading dialog opens on the callback thread, and startFlashLogin
                        // runs on a new thread because it makes a blocking network call; `handler`
                        // closes the dialog when the reply is posted.
                        loading_Dialog = new Loading_Dialog(NewLoginActivity.this);
                        loading_Dialog.Loading_SetText(Tools.getString(R.string.loginactivity_loginning));
                        loading_Dialog.Loading_ZhuanDong();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                startFlashLogin(code, result, System.currentTimeMillis());
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Re-enabled as soon as the SDK answers, before the server login started above
                // completes.
                btn_mobile_flashlogin.setEnabled(true);
                btn_mobile_flashlogin.setText("本机号码一键登录注册");
            }
        });
    }

    /**
     * Closes the auth page and drops SDK listeners, then sends the one-key token to the server. A
     * non-empty reply goes to handler case 6 like an SMS login; an empty reply, a missing token or
     * any exception goes to case 0.
     */
    private void startFlashLogin(int code, String result, long start) {
        try {
            OneKeyLoginManager.getInstance().finishAuthActivity();
            OneKeyLoginManager.getInstance().removeAllListener();
            JSONObject resultobj = new JSONObject(result);
            String token = resultobj.optString("token");//one-key login token
            // optString returns "" when "token" is absent, so this length check covers a missing
            // key as well as an empty value.
            if (token.length() > 0) {
                String postsign = Tools.getPoststring(NewLoginActivity.this);
                JSONObject jsonObject = new JSONObject();
                JSONObject object = new JSONObject();
                // The payload is {"data":{"sy_appid":…, "sy_yys_tk":token}}, encrypted with
                // DesUtil like the other requests.
                object.put("sy_appid", "YOUR_SHANYAN_APP_ID");
                object.put("sy_yys_tk", token);
                jsonObject.put("data", object);
                String data = DesUtil.encrypt(jsonObject.toString());

                // Tools.getPoststring supplies the query string appended to the endpoint; the
                // username argument is "".
                String response = URLUtil.getInstance().LoginServer("https://www.app-api.example/interface/loginByMobileFlash?" + postsign, 1, "", data, false);
                if (StringUtil.isNull(response)) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                    return;
                } else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = response;
                    handler.sendMessage(message);
                }
            } else {
                // handler case 0 only re-enables btn_code, so this message text is not shown to
                // the user.
                Message message = new Message();
                message.what = 0;
                message.obj = "闪验，登录失败！";
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // Failures are reported as what 0 so that the handler still runs and closes the
            // loading dialog.
            e.printStackTrace();
            Message message = new Message();
            message.what = 0;
            message.obj = "闪验，登录失败！";
            handler.sendMessage(message);
        }
    }


    /**
     * Main-thread dispatcher for the Runnables. It closes the loading dialog for every message
     * first, then branches on msg.what.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            if (null != msg) {
                switch (msg.what) {
                    // Ad config reply from GetData_Thread: the body is decrypted and its flag
                    // read. Flag 1 stores or clears the two ad slots, and flags 2 and 3 show a
                    // toast.
                    case 1:
                        try {
                            String Data = msg.obj.toString();
                            String data = DesUtil.decrypt(Data);

                            JSONObject object = new JSONObject(data);
                            JSONObject advs = object.optJSONObject("advs");

                            int flag = object.optInt("flag");
                            switch (flag) {
                                case 1:

                                    // optString is "" when slot "777" is absent, which clears the
                                    // saved image and URL. Otherwise only the first entry of
                                    // advImgAppBeans supplies "pic" and "url".
                                    if (!StringUtil.isNull(advs.optString("777"))) {
                                        JSONObject optJSONObject = advs.optJSONObject("777");
                                        JSONArray advImgAppBeans = optJSONObject.optJSONArray("advImgAppBeans");
                                        sp.edit()
                                                .putString(Constants.MAIN_ACTIVITY_IMAGE, advImgAppBeans.optJSONObject(0).optString("pic"))
                                                .putString(Constants.MAIN_ACTIVITY_URL, advImgAppBeans.optJSONObject(0).optString("url"))
                                                .commit();
                                    } else {
                                        sp.edit().remove(Constants.MAIN_ACTIVITY_IMAGE)
                                                .remove(Constants.MAIN_ACTIVITY_URL)
                                                .commit();
                                    }

                                    // Slot "778" follows the same rule but writes the DLZCIMG and
                                    // DLZCURL keys.
                                    if (!StringUtil.isNull(advs.optString("778"))) {
                                        JSONObject optJSONObject = advs.optJSONObject("778");
                                        JSONArray advImgAppBeans = optJSONObject.optJSONArray("advImgAppBeans");
                                        sp.edit().putString(Constants.MAIN_ACTIVITY_DLZCIMG, advImgAppBeans.optJSONObject(0).optString("pic"))
                                                .putString(Constants.MAIN_ACTIVITY_DLZCURL, advImgAppBeans.optJSONObject(0).optString("url"))
                                                .commit();
                                    } else {
                                        sp.edit().remove(Constants.MAIN_ACTIVITY_DLZCIMG)
                                                .remove(Constants.MAIN_ACTIVITY_DLZCURL)
                                                .commit();
                                    }

                                    break;
                                case 2:
                                case 3:
                                    Tools.ToastShow(NewLoginActivity.this, "获取数据失败！");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Registration check reply. For every flag except 6 the code button is
                    // unlocked, because no SMS will be sent.
                    case 2:
                        try {
                            String Data = msg.obj.toString();
                            String data = DesUtil.decrypt(Data);
                            JSONObject object = new JSONObject(data);
                            int flag = object.optInt("flag");
                            // For flag 6 the button stays locked; GetLoginSMS_Thread's reply in
                            // case 5 unlocks it or starts the countdown.
                            if (flag != 6) {
                                btn_code.setClickable(true);
                            }
                            // Flags 1, 2, 4 and 5 show a retry toast, 3 offers registration, and 6
                            // sends the login SMS.
                            switch (flag) {
                                case 1:
                                case 2:
                                case 4:
                                case 5:
                                    ToastMsg("号码出错，请重试！");
                                    break;
                                case 3:
                                    dialogUtil = new DialogUtil.Builder(NewLoginActivity.this)
                                            .setTitleText("尚未注册")
                                            .setText("是否需要直接注册该账号？")
                                            .setPositiveButton("注册", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(NewLoginActivity.this, ZhucCePhoneActivity.class);
                                                    // The registration screen receives the phone as
                                                    // typed in edit_codeName, trimmed.
                                                    intent.putExtra("phone", edit_codeName.getText().toString().trim());
                                                    startActivity(intent);
                                                    finish();
                                                    dialogUtil.dismiss();
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialogUtil.dismiss();
                                                }
                                            })
                                            .create();
                                    dialogUtil.show();

                                    break;
                                case 6://已拥有账户可以登录
                                    String phoneUser = edit_codeName.getText().toString().trim();
                                    // The SMS request reads edit_codeName again on its own thread,
                                    // so an edit made between the two requests would change the
                                    // number it uses.
                                    new Thread(new GetLoginSMS_Thread()).start();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Failure from any of the Runnables: this case unlocks the code button and
                    // does nothing else.
                    case 0:
                        btn_code.setClickable(true);
                        break;
                    // Third-party display name from GetName_Thread: the sina label is saved as
                    // LoginCount and then Login runs with userId and userName joined into the URL
                    // query. Login's loginhandler handles its reply.
                    case 3: //微博
                        userName = msg.obj.toString();
                        sp.edit().putString(Constants.LoginCount, Tools.getString(R.string.loginactivity_login_sina)).commit();
                        // The userName value is joined into the query as is; for example, userId
                        // 42 and name "abc" give "…?userId=42&userName=abc".
                        String s_weibo = "https://www.app-api.example/interface/afterqqLoginByProduct?userId=" + userId + "&userName=" + userName;
                        Login(s_weibo, "", true);
                        break;
                    // Same flow as case 3 but saves the QQ label.
                    case 4: //qq
                        userName = msg.obj.toString();
                        sp.edit().putString(Constants.LoginCount, Tools.getString(R.string.loginactivity_login_qq)).commit();
                        String s = "https://www.app-api.example/interface/afterqqLoginByProduct?userId=" + userId + "&userName=" + userName;
                        Login(s, "", true);
                        break;
                    // SMS send reply. ref 6 means the code was sent and starts the 60-second
                    // countdown; ref 4 reports too many sends; refs 1, 2, 3, 5 and 7 report
                    // failure.
                    case 5:
                        try {
                            String Data = msg.obj.toString();
                            String data = DesUtil.decrypt(Data);
                            JSONObject object = new JSONObject(data);
                            int ref = object.optInt("ref");
                            // Unlocking first is harmless on success, because the countdown's
                            // onTick locks the button again straight away.
                            btn_code.setClickable(true);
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
                                case 6:
                                    // One timer is reused: 60 * 1000 ms total with a 1000 ms tick
                                    // gives about 60 ticks before onFinish.
                                    if (mMyCountDownTimer == null) {
                                        mMyCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
                                    }
                                    Toast toast = Toast.makeText(NewLoginActivity.this, "验证码已发送", Toast.LENGTH_LONG);
                                    toast.show();
                                    //计时器开始
                                    mMyCountDownTimer.start();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Login reply from the SMS and one-key paths. It is parsed as plain JSON
                    // without decryption, and the profile sits inside "loginBean".
                    case 6:
                        try {
                            String Data = msg.obj.toString();
                            JSONObject jsonObject = new JSONObject(Data);
                            int flag = jsonObject.optInt("flag");
                            switch (flag) {
                                case 1:
                                    // Saves the same profile fields as Login's success branch,
                                    // read from loginBean here instead of from the top-level
                                    // object.
                                    JSONObject object = jsonObject.optJSONObject("loginBean");
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString(Constants.LoginName, object.optString("nickname"));
                                    editor.putInt(Constants.LoginId, object.optInt("id"));
                                    editor.putString(Constants.confirmedNum, object.optInt("confirmedNum") + "");
                                    editor.putString(Constants.evaluateNum, object.optInt("evaluateNum") + "");
                                    editor.putString(Constants.refundNum, object.optInt("refundNum") + "");
                                    editor.putString(Constants.takeGoodsNum, object.optInt("takeGoodsNum") + "");
                                    editor.putString(Constants.phone, object.optString("phone"));
                                    editor.putInt(Constants.integral, object.optInt("integral"));
                                    editor.putFloat(Constants.goldNum, (float) object.optDouble("goldNum", 0));
                                    editor.putInt(Constants.phonecheck, object.optInt("phonecheck"));
                                    editor.putInt("GouwucheCount", object.optInt("shopcarNum"));
                                    editor.putInt("CouponsCount", object.optInt("couponsCount"));
                                    editor.putFloat("Balance", (float) object.optDouble("balance", 0) );
                                    editor.putString("LoginBirthday", StringUtil.isNull(object.optString("birthday")) ? "" : object.optString("birthday"));
                                    editor.putString("LoginHead", StringUtil.isNull(object.optString("head")) ? "" : object.optString("head"));
                                    editor.putString("LoginSex", StringUtil.isNull(object.optString("sex")) ? "" : object.optString("sex"));
                                    editor.putBoolean("LoginSelfFlag", true);
                                    editor.putBoolean(Constants.isLogin, true);
                                    // loginType 3 saves the phone returned by the server as
                                    // LoginCount; otherwise a LOGIN_TYPE of 1 saves the edit_user
                                    // text.
                                    if (loginType == 3) {
                                        editor.putString(Constants.LoginCount, object.optString("phone"));
                                    } else if (Constants.LOGIN_TYPE == 1) {
                                        editor.putString(Constants.LoginCount, edit_user.getText().toString());
                                    }

                                    editor.putFloat(Constants.CashNum, (float) object.optDouble("cash", 0));
                                    if (!StringUtil.isNull(object.optString("married"))) {
                                        if (object.optString("married").equals("1")) {
                                            editor.putString("love", "单身");
                                        } else if (object.optString("married").equals("2")) {
                                            editor.putString("love", "脱单");
                                        } else if (object.optString("married").equals("5")) {
                                            editor.putString("love", "保密");
                                        } else {
                                            editor.putString("love", "单身");
                                        }
                                    }

                                    if (!StringUtil.isNull(object.optString("sexlike"))) {
                                        if (object.optString("sexlike").equals("1")) {
                                            editor.putString("direction", "同性");
                                        } else if (object.optString("sexlike").equals("2")) {
                                            editor.putString("direction", "异性");
                                        } else if (object.optString("sexlike").equals("3")) {
                                            editor.putString("direction", "双性");
                                        } else {
                                            editor.putString("direction", "异性");
                                        }
                                    }

                                    if (!StringUtil.isNull(object.optString("myword"))) {
                                        editor.putString("signname", object.optString("myword"));
                                    }

                                    if (!StringUtil.isNull(object.optString("noshow"))) {
                                        if (object.optString("noshow").equals("0")) {
                                            editor.putBoolean("nowshow", false);
                                        } else {
                                            editor.putBoolean("nowshow", true);
                                        }
                                    }

                                    editor.commit();

                                    // After the commit, the cart broadcast goes out and
                                    // TabPageActivity is brought to the front with setChecked 0;
                                    // this activity is not finished here.
                                    Intent intent = new Intent("gouwuchenum");
                                    LocalBroadcastManager.getInstance(NewLoginActivity.this).sendBroadcast(intent);
                                    Intent intent1 = new Intent(NewLoginActivity.this, TabPageActivity.class);
                                    // REORDER_TO_FRONT reuses an existing TabPageActivity instance
                                    // in the task instead of stacking a new one.
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent1.putExtra("setChecked", 0);
                                    startActivity(intent1);
                                    break;
                                // Flags 2, 4, 5 and 8 share one failure toast; 3 is a verification
                                // timeout and 7 an unregistered number.
                                case 2: //登录失败
                                case 4: //登录失败
                                case 5: //登录失败
                                case 8: //登录失败
                                    ToastMsg("登录失败！");
                                    break;
                                case 3:
                                    ToastMsg("验证超时！");
                                    break;
                                case 7: // 未注册
                                    ToastMsg("尚未注册！");
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Looks up the third-party user's display name with a blocking Apache HTTP GET built from
     * userId and Token, then posts the "name" field to `handler` as what 3.
     */
    class GetName_Thread implements Runnable {

        @Override
        public void run() {
            // 获取返回的用户信息
            String url = "https://api.weibo.com/2/users/show.json?"
                    + "uid=" + userId + "&access_token=" + Token;
            // Logs the uid so the lookup can be traced.
            MyLog.d("H", "微博 uid=" + userId);
            try {
                HttpGet request = new HttpGet(url);
                DefaultHttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(request);
                String jsonString = EntityUtils.toString(response.getEntity());
                //判断是否返回正确数据
                if (!StringUtil.isNull(jsonString)) {
                    // An empty body posts nothing, and every exception is only logged, so in those
                    // cases the login flow stops here silently.
                    JSONObject json = new JSONObject(jsonString);
                    Message message = new Message();
                    message.obj = json.optString("name");
                    message.what = 3;
                    // Sent through the activity's `handler`, so case 3 runs on the main thread.
                    NewLoginActivity.this.handler.sendMessage(message);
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


    // 获取数据
    class GetData_Thread implements Runnable {
        /**
         * Requests the ad slots listed in advsStr and posts the raw reply to `handler` as what 1,
         * or "" as what 0 when the reply is empty.
         */
        @Override
        public void run() {
            try {
                JSONObject jsonObject = new JSONObject();
                // The slot list "(777,778)" matches the two keys that handler case 1 reads back
                // from "advs".
                jsonObject.put("advsStr", "(777,778)");
                JSONObject object = new JSONObject();
                object.put("data", jsonObject);

                // The Tools.getPoststring query string is appended to the endpoint URL, and the
                // encrypted JSON travels as a form field.
                String postString = "https://www.app-api.example/interface/getAdvsMap?" + Tools.getPoststring(NewLoginActivity.this);
                String s = DesUtil.encrypt(object.toString());
                List<BasicNameValuePair> listContent = new ArrayList<BasicNameValuePair>();
                BasicNameValuePair pairContent = null;
                // The encrypted text's bytes are read back as ISO-8859-1 before being sent as the
                // "data" pair; for ASCII text this leaves the string unchanged.
                pairContent = new BasicNameValuePair("data", new String(s.getBytes(), "iso-8859-1"));
                listContent.add(pairContent);
                String responseObject = URLUtil.getInstance().UserServerWithList(postString, 1, false, listContent);
                // The empty-reply branch ends up in case 0, which only unlocks btn_code.
                if (StringUtil.isNull(responseObject)) {
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;
                    handler.sendMessage(message);
                    return;
                } else {
                    Message message = new Message();
                    message.obj = responseObject;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //查询是否注册
    class GetCheckPhone_Thread implements Runnable {
        /**
         * Encrypts {"data":{"phone":…}} with the trimmed edit_codeName text, posts it to the
         * registration check endpoint and sends the reply to handler case 2, or case 0 when the
         * reply is empty.
         */
        @Override
        public void run() {
            try {
                String postString = Tools.getPoststring(NewLoginActivity.this);
                JSONObject jsonObject = new JSONObject();
                JSONObject object = new JSONObject();
                // This reads the EditText from the worker thread at the moment the request is
                // built.
                object.put("phone", edit_codeName.getText().toString().trim());
                jsonObject.put("data", object);
                String s = DesUtil.encrypt(jsonObject.toString());
                List<BasicNameValuePair> listContent = new ArrayList<BasicNameValuePair>();
                BasicNameValuePair pairContent = null;
                pairContent = new BasicNameValuePair("data", new String(s.getBytes(), "iso-8859-1"));
                listContent.add(pairContent);
                String responseObject = URLUtil.getInstance().UserServerWithList("https://www.app-api.example/interface/isRegistered?" + postString, 1, false, listContent);
                // An exception skips both messages, so btn_code stays unclickable until the next
                // successful reply.
                if (StringUtil.isNull(responseObject)) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                    return;
                } else {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = responseObject;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //发送验证码
    class GetLoginSMS_Thread implements Runnable {
        /**
         * Builds the same phone payload as the registration check but posts to the SMS endpoint; a
         * non-empty reply goes to case 5 and an empty one to case 0.
         */
        @Override
        public void run() {
            try {
                String postString = Tools.getPoststring(NewLoginActivity.this);
                JSONObject jsonObject = new JSONObject();
                JSONObject object = new JSONObject();
                object.put("phone", edit_codeName.getText().toString().trim());
                jsonObject.put("data", object);
                String s = DesUtil.encrypt(jsonObject.toString());
                List<BasicNameValuePair> listContent = new ArrayList<BasicNameValuePair>();
                BasicNameValuePair pairContent = null;
                pairContent = new BasicNameValuePair("data", new String(s.getBytes(), "iso-8859-1"));
                listContent.add(pairContent);
                // Same form encoding as the other Runnables: the encrypted JSON sits in a single
                // "data" field.
                String responseObject = URLUtil.getInstance().UserServerWithList("https://www.app-api.example/interface/getLoginSMS?" + postString, 1, false, listContent);
                if (StringUtil.isNull(responseObject)) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                    return;
                } else {
                    Message message = new Message();
                    message.what = 5;
                    message.obj = responseObject;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //短信登陆
    class GetLoginBySMS_Thread implements Runnable {
        /**
         * Sends the phone and the typed code for SMS login; a non-empty reply goes to case 6 and
         * an empty one to case 0.
         */
        @Override
        public void run() {
            try {
                String postString = Tools.getPoststring(NewLoginActivity.this);
                JSONObject jsonObject = new JSONObject();
                JSONObject object = new JSONObject();
                object.put("phone", edit_codeName.getText().toString().trim());
                // phoneCode is the trimmed text of edit_code; btn_login has already checked that
                // it is not empty.
                object.put("phoneCode", edit_code.getText().toString().trim());

                jsonObject.put("data", object);
                String s = DesUtil.encrypt(jsonObject.toString());

                // LoginServer receives the edit_user text as its third argument together with the
                // encrypted payload.
                String response = URLUtil.getInstance().LoginServer("https://www.app-api.example/interface/loginBySMS?" + postString, 1, edit_user.getText().toString().trim(), s, false);
                if (StringUtil.isNull(response)) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                    return;
                } else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = response;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //用于第三方登陆
    class GetDiSanFangLogin_Thread implements Runnable {
        /**
         * Full request URL, set once by the constructor and read in run.
         */
        private String url;

        public GetDiSanFangLogin_Thread(String url) {
            super();
            this.url = url;
        }

        @Override
        public void run() {
            // Posts a non-empty reply to `handler` as what 5, so handler case 5 decrypts it and
            // reads its "ref" field; an empty reply is posted as what 0 with "".
            String response = URLUtil.getInstance().UserServer(url, 2, true);
            MyLog.i("TAG", response);
            if (StringUtil.isNull(response)) {
                Message message = new Message();
                message.obj = "";
                message.what = 0;
                handler.sendMessage(message);
                return;
            } else {
                Message message = new Message();
                message.obj = response;
                message.what = 5;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Drives the code button's countdown. onTick keeps the button unclickable and shows the
     * remaining seconds, and onFinish restores the label and makes it clickable again.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_code.setText("获取验证码");
            btn_code.setClickable(true);
        }

        /**
         * The button is locked again on each tick, so an unlock from handler case 5 is overridden
         * while the countdown is running.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setClickable(false);
            // Integer division drops the fraction: 59999 ms left shows "59s" and 999 ms shows
            // "0s".
            btn_code.setText((millisUntilFinished / 1000) + "s");
        }
    }


}
