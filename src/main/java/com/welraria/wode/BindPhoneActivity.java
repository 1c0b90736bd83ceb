/*
 * Links a phone number to the account identified by the openid, openname and othersId extras,
 * using an SMS code. Tapping the get-code control validates the number and asks for confirmation.
 * It then starts a 60-second countdown on that control and runs a registration check; a check flag
 * of 3 or 6 chains into a bind-SMS request. Submitting sends phone, code and othersId, and a
 * success reply clears the stored session and logs in again through LogInUtil, whose reply is
 * written into shared preferences. Worker runnables report to the shared `handler` field by
 * message code (0 empty reply, 1 check, 2 SMS send, 3 ads, 4 bind), while the countdown runs on
 * its own weakly-referencing handler.
 */
package com.welraria.wode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.activity.BaseActivity;
import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.LogInUtil;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listeners and handlers run on the main thread, but `phone` is also read by the worker runnables,
 * so each click stores the validated number in that field before a thread starts.
 */
public class BindPhoneActivity extends BaseActivity {
    private ImageView item_back;
    private EditText edit_user, code_et;
    private Button btn_login;
    private Loading_Dialog loading_Dialog = null;
    private TextView other_login, item_title, getcode_tv, xieyi, tv_use, tv_privacy;
    private TextView item_right;
    private SimpleDraweeView huodong_adv_image;
    /**
     * Read from the launching intent in initData and used only to build the re-login query after a
     * successful bind.
     */
    private String openid;
    private String openname;
    /**
     * Holds the trimmed number from the last get-code or submit click rather than the live field
     * text; it starts empty and is what every request runnable sends.
     */
    private String phone = "";
    /**
     * Agreement tick state: 1 when ticked, 2 when not. It starts at 2, so submit is refused until
     * the tick is tapped once.
     */
    private int loginAgree = 2;
    /**
     * Opened in initTools and needed by the back handlers and both result handlers, so it must
     * exist before any listener can fire.
     */
    private SharedPreferences sp;
    private String othersId;
    private ImageView iv_gou;
    /**
     * Keeps the dialog most recently built so that its own button callbacks can dismiss it;
     * building another dialog replaces the reference.
     */
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bindphone);
        // When Constants.PHONEVERSION is false, the title bar view is hidden before anything else
        // is set up.
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        // The order matters: the listeners need the views found in initViews, and startRun reads
        // edit_user and sets btn_login, so it runs last.
        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
    }

    private void initTools() {
        sp = this.getSharedPreferences("ShiSe", MODE_PRIVATE);
    }

    private void initData() {
        // A missing extra leaves the matching field null, because getStringExtra returns null for
        // an absent key.
        openid = getIntent().getStringExtra("openid");
        openname = getIntent().getStringExtra("openname");
        othersId = getIntent().getStringExtra("othersId");
    }

    private void initViews() {
        item_title = (TextView) findViewById(R.id.item_title);
        item_back = (ImageView) findViewById(R.id.item_back);
        iv_gou = (ImageView) findViewById(R.id.iv_gou);
        edit_user = (EditText) findViewById(R.id.edit_user);
        code_et = (EditText) findViewById(R.id.code_et);
        btn_login = (Button) findViewById(R.id.btn_login);
        other_login = (TextView) findViewById(R.id.other_login);
        item_right = (TextView) findViewById(R.id.item_right);
        xieyi = (TextView) findViewById(R.id.xieyi);
        getcode_tv = (TextView) findViewById(R.id.getcode_tv);
        tv_use = (TextView) findViewById(R.id.tv_use);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        // Both text links open a fixed page through Tools.Open2, with this activity passed as the
        // context.
        tv_use.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Open2("https://portal.example/xieyi/yhzcxy.html", BindPhoneActivity.this);
            }
        });
        tv_privacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Open2("https://www.shop.example/privacy.html", BindPhoneActivity.this);
            }
        });
        // Flips loginAgree between 1 and 2 and swaps the drawable to match, so two taps return to
        // the starting state.
        iv_gou.setOnClickListener(new OnClickListener() {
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
        getcode_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved into the field so the check and bind-SMS runnables send exactly the number
                // that passed validation here.
                phone = edit_user.getText().toString().trim();
                // Only a result of 2 from StringUtil.isMobileNumber counts as valid; any other
                // result clears the field and refocuses it for retyping.
                if (StringUtil.isMobileNumber(phone) != 2) {
                    ToastMsg(R.string.bangdingactivity_zhengquehaoma);
                    edit_user.setText("");
                    edit_user.requestFocus();
                    edit_user.setSelectAllOnFocus(true);
                    return;
                } else {
                    // Nothing is sent until the user confirms in this dialog; cancelling just
                    // dismisses it.
                    dialogUtil = new DialogUtil.Builder(BindPhoneActivity.this)
                            .setTitleText("接收验证码")
                            .setText("将发送验证码到您的手机")
                            .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The countdown starts before the registration check, and it
                                    // does not depend on the server reply, so the control stays
                                    // locked for the minute whatever the check returns.
                                    sendSmsCountdownStart();
                                    new Thread(new GetCheckPhone_Thread()).start();
                                    dialogUtil.dismiss();
                                }
                            })
                            .setNegativeButton(Tools.getString(R.string.allactivity_not_sure), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogUtil.dismiss();
                                }
                            })
                            .create();
                    dialogUtil.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Session keys are cleared after the default back handling. The same removal chain appears
        // in the back-arrow listener and in the bind-success branch, so a key added to one should
        // be added to all three.
        super.onBackPressed();
        if (StringUtil.isNull(othersId)) {
        }
        // Removes the cached login name, phone and counters, sets the cart count to 0 and commits
        // synchronously, so the next screen reads a logged-out state.
        sp.edit().remove(Constants.LoginName).remove(Constants.phone).remove(Constants.goldNum).remove(Constants.phonecheck).remove(Constants.confirmedNum).remove(Constants.evaluateNum).remove(Constants.refundNum).remove(Constants.takeGoodsNum).remove(Constants.integral).remove(Constants.takeGoodsNum).remove(Constants.takeGoodsNum).remove("LoginSelfFlag").remove("CouponsCount").remove("Balance").putInt("GouwucheCount", 0).commit();
        // Also drops the cookies held by the application-wide persistent store, which ends any
        // server session carried by them.
        MyApplication.getInstance().getPersistentCookieStore().clear();
        finish();
    }

    private void initListeners() {
        // The toolbar back arrow performs the same session clearing as the system back key, but
        // without calling the default back handling.
        item_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNull(othersId)) {
                }
                sp.edit().remove(Constants.LoginName).remove(Constants.phone).remove(Constants.goldNum).remove(Constants.phonecheck).remove(Constants.confirmedNum).remove(Constants.evaluateNum).remove(Constants.refundNum).remove(Constants.takeGoodsNum).remove(Constants.integral).remove(Constants.takeGoodsNum).remove(Constants.takeGoodsNum).remove("LoginSelfFlag").remove("CouponsCount").remove("Balance").putInt("GouwucheCount", 0).commit();
                MyApplication.getInstance().getPersistentCookieStore().clear();
                finish();
            }
        });
        btn_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same validation as the get-code control, so a number edited after the code
                // was sent is checked again before binding.
                phone = edit_user.getText().toString().trim();
                if (StringUtil.isMobileNumber(phone) != 2) {
                    ToastMsg(R.string.bangdingactivity_zhengquehaoma);
                    edit_user.setText("");
                    edit_user.requestFocus();
                    edit_user.setSelectAllOnFocus(true);
                    return;
                } else {
                    // A valid number is still refused while the agreement tick is off; a toast
                    // asks the user to accept the agreement first.
                    if (loginAgree == 2) {
                        Tools.ToastShow(BindPhoneActivity.this, "请先同意使用协议");
                        return;
                    }
                    // An empty code does nothing at all; only a non-empty trimmed code starts the
                    // bind request.
                    if (!StringUtil.isNull(code_et.getText().toString().trim())) {
                        new Thread(new GetLoginBySMS_Thread()).start();
                    }

                }
            }
        });
        // Enables submit only while the field holds a number that isMobileNumber scores as 2; the
        // get-code control is not gated this way.
        edit_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so typing the digit that completes a valid number enables
                // the button and deleting one digit disables it again.
                if (StringUtil.isMobileNumber(edit_user.getText().toString()
                        .trim()) == 2) {
                    btn_login
                            .setBackgroundResource(R.drawable.button_bg_blue_selector);
                    btn_login.setEnabled(true);
                } else {
                    btn_login
                            .setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
                    btn_login.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });
        other_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BindPhoneActivity.this, PersonalDoubtActivity.class));
            }
        });
        xieyi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BindPhoneActivity.this, ZhuCeXieyiActivity.class));
            }
        });
    }

    private void startRun() {
        // Posts a page-view statistics event, tagged with a fixed page string, on a background
        // thread.
        new Thread(new StatisticsPageUsersThread(this, null, "activity#ZhucCePhoneActivity#launchFirst")).start();

        // Applies the same rule as the text watcher once, so the button state is right before the
        // first keystroke.
        if (StringUtil.isMobileNumber(edit_user.getText().toString().trim()) == 2) {
            btn_login
                    .setBackgroundResource(R.drawable.button_bg_blue_selector);
            btn_login.setEnabled(true);
        } else {
            btn_login
                    .setBackgroundResource(R.drawable.button_bg_blue_selector_unclickable);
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
     * Forwards with an empty second argument, so the bind handler's Login(url, "", true) becomes
     * Login(url, "", "", true).
     */
    public void Login(String url, String psw, boolean isUser) {
        Login(url, "", psw, isUser);
    }

    // 异步http请求
    @SuppressLint("HandlerLeak")
    public void Login(String url, String str, final String loginpwd,
                      final boolean isUser) {

        // A fresh handler is made on each call and posts to this activity. Its only shown caller
        // is the main-thread handler, so it binds to the main looper, and LogInUtil reports to it.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    if (loading_Dialog != null) {
                        loading_Dialog.Loading_colse();
                    }
                    // Code 1 is the success path and code 4 shows a failure dialog; codes 0, 2, 3
                    // and anything else only close the loading dialog.
                    switch (msg.what) {
                        case 0:
                            break;

                        case 1:
                            try {
                                // The login reply is parsed as plain JSON here, unlike the replies
                                // in the shared handler, which are decrypted first.
                                String json = msg.obj.toString();
                                JSONObject jsonobj = new JSONObject(json);

                                // Copies the profile from the reply into preferences; the order
                                // counters are stored as strings built from ints, so a missing
                                // counter becomes "0".
                                Editor editor = sp.edit();
                                editor.putString(Constants.LoginName,
                                        jsonobj.optString("nickname"));
                                editor.putInt(Constants.LoginId,
                                        jsonobj.optInt("id"));
                                editor.putString(Constants.confirmedNum, ""
                                        + jsonobj.optInt("confirmedNum"));
                                editor.putString(Constants.evaluateNum, ""
                                        + jsonobj.optInt("evaluateNum"));
                                editor.putString(Constants.refundNum, ""
                                        + jsonobj.optInt("refundNum"));
                                editor.putString(Constants.takeGoodsNum, ""
                                        + jsonobj.optInt("takeGoodsNum"));
                                editor.putString(Constants.phone,
                                        jsonobj.optString("phone"));
                                editor.putInt(Constants.integral,
                                        jsonobj.optInt("integral"));
                                // optDouble with a default of 0 means a missing or non-numeric
                                // goldNum is stored as 0.0; balance and cash follow the same rule
                                // below.
                                editor.putFloat(Constants.goldNum, (float) jsonobj.optDouble("goldNum", 0));
                                editor.putInt(Constants.phonecheck,
                                        jsonobj.optInt("phonecheck"));
                                editor.putInt("GouwucheCount", jsonobj.optInt("shopcarNum"));
                                editor.putInt("CouponsCount", jsonobj.optInt("couponsCount"));
                                editor.putFloat("Balance", (float) jsonobj.optDouble("balance", 0));

                                // Values that StringUtil.isNull treats as empty are stored as an
                                // empty string, so later readers never get the raw reply value for
                                // them.
                                editor.putString("LoginBirthday", StringUtil.isNull(jsonobj.optString("birthday")) ? "" : jsonobj.optString("birthday"));
                                editor.putString("LoginHead", StringUtil.isNull(jsonobj.optString("head")) ? "" : jsonobj.optString("head"));
                                editor.putString("LoginSex", StringUtil.isNull(jsonobj.optString("sex")) ? "" : jsonobj.optString("sex"));
                                editor.putBoolean("LoginSelfFlag", true);

                                editor.putBoolean(Constants.isLogin, true);
                                // Only when LOGIN_TYPE is 1 is the text typed into the phone field
                                // saved as the login account.
                                if (Constants.LOGIN_TYPE == 1) {
                                    editor.putString(Constants.LoginCount,
                                            edit_user.getText().toString());
                                }
                                editor.putFloat(Constants.CashNum, (float) jsonobj.optDouble("cash", 0));

                                // The married codes 1, 2 and 5 map to three fixed labels, and any
                                // other non-empty code gets the same label as 1. An empty value
                                // leaves the stored "love" entry untouched.
                                if (!StringUtil.isNull(jsonobj.optString("married"))) {
                                    if (jsonobj.optString("married").equals("1")) {
                                        editor.putString("love", "单身");
                                    } else if (jsonobj.optString("married").equals("2")) {
                                        editor.putString("love", "脱单");
                                    } else if (jsonobj.optString("married").equals("5")) {
                                        editor.putString("love", "保密");
                                    } else {
                                        editor.putString("love", "单身");
                                    }
                                }


                                // The sexlike codes 1, 2 and 3 map to three labels, and any other
                                // non-empty code gets the same label as 2. An empty value leaves
                                // "direction" as it was.
                                if (!StringUtil.isNull(jsonobj.optString("sexlike"))) {
                                    if (jsonobj.optString("sexlike").equals("1")) {
                                        editor.putString("direction", "同性");
                                    } else if (jsonobj.optString("sexlike").equals("2")) {
                                        editor.putString("direction", "异性");
                                    } else if (jsonobj.optString("sexlike").equals("3")) {
                                        editor.putString("direction", "双性");
                                    } else {
                                        editor.putString("direction", "异性");
                                    }
                                }

                                if (!StringUtil.isNull(jsonobj.optString("myword"))) {
                                    editor.putString("signname", jsonobj.optString("myword"));
                                }

                                // A noshow of "0" stores false, and any other non-empty value
                                // stores true, under the key "nowshow".
                                if (!StringUtil.isNull(jsonobj.optString("noshow"))) {
                                    if (jsonobj.optString("noshow").equals("0")) {
                                        editor.putBoolean("nowshow", false);
                                    } else {
                                        editor.putBoolean("nowshow", true);
                                    }
                                }

                                // The commit is synchronous and happens before the broadcast, so
                                // receivers that read preferences see the new cart count.
                                editor.commit();

                                // Sent through LocalBroadcastManager, so only receivers in this
                                // process that registered for "gouwuchenum" get it.
                                Intent intent = new Intent("gouwuchenum");
                                LocalBroadcastManager.getInstance(BindPhoneActivity.this).sendBroadcast(intent);

                                // If LOGIN_TYPE is 2 and the reply has no phone, the further bind
                                // screen opens and this one stays open. A non-empty phone closes
                                // this screen. With any other type and no phone, the screen stays
                                // and nothing opens.
                                if (Constants.LOGIN_TYPE == 2 && StringUtil.isNull(jsonobj.optString("phone"))) {
                                    startActivity(new Intent(BindPhoneActivity.this, BangdingDiSanFangActivity.class));
                                }
                                if (!StringUtil.isNull(jsonobj.optString("phone"))) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                        case 2:

                            break;
                        case 3:

                            break;
                        case 4:

                            // The failure dialog has only a confirm button, which just dismisses
                            // it; the user stays on this screen.
                            dialogUtil = new DialogUtil.Builder(
                                    BindPhoneActivity.this)
                                    .setTitleText(Tools
                                            .getString(R.string.loginactivity_login_defeat))
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogUtil.dismiss();
                                        }
                                    })
                                    .create();

                            dialogUtil.show();
                            break;

                        default:
                            break;
                    }
                }
            }
        };
        // LogInUtil.getInstance supplies the runnable that performs the request and posts its
        // result to the local handler above.
        new Thread(LogInUtil.getInstance(BindPhoneActivity.this, handler, url,
                str, loginpwd, isUser)).start();
    }


    /**
     * Created with the activity, on the main thread, so countdown messages are handled there.
     */
    Handler sendSmsCountdownHandler = new CountDownHander(this);

    /**
     * A static class holding only a weak reference, so pending delayed messages do not keep a
     * finished activity alive.
     */
    private static class CountDownHander extends Handler {
        private WeakReference<BindPhoneActivity> mWeakReference;
        /**
         * Length of the lock window; the remaining seconds are computed from it rather than by
         * counting ticks.
         */
        final long sendSmsDelayMinisecond = 60000L;
        long sendSmsTimestampMinisecond = 0;
        /**
         * Guards against a second start: a repeated start message while a countdown is running is
         * ignored.
         */
        boolean isCountdowning = false;

        public CountDownHander(BindPhoneActivity activity) {
            mWeakReference = new WeakReference<BindPhoneActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is null once the activity is collected; any later use throws inside
            // the try, and the catch ends the countdown.
            final BindPhoneActivity activity = mWeakReference.get();
            if (msg == null) {
                return;
            }
            try {
                Message msgResult = new Message();
                switch (msg.what) {
                    case 1:
                        if (!isCountdowning) {
                            isCountdowning = true;
                            sendSmsTimestampMinisecond = System.currentTimeMillis();
                            // The first label always shows 60, and the timestamp taken here is
                            // what later ticks measure against.
                            activity.getcode_tv.setText("验证码已发送（" + 60 + "）");
                            activity.getcode_tv.setEnabled(false);

                            msgResult.what = 2;
                            // Schedules the first tick one second later, and each tick schedules
                            // the next.
                            activity.sendSmsCountdownHandler.sendMessageDelayed(msgResult, 1000L);
                        }
                        break;

                    case 2:
                        // The remaining time is computed from the real clock. For example, a tick
                        // 1,250 ms after the start gives (60000 - 1250) / 1000 = 58 by integer
                        // division.
                        long delta = (System.currentTimeMillis() - sendSmsTimestampMinisecond);
                        if (delta < sendSmsDelayMinisecond) {
                            long second = (sendSmsDelayMinisecond - delta) / 1000;
                            activity.getcode_tv.setText("验证码已发送（" + second
                                    + "）");

                            msgResult.what = 2;
                            activity.sendSmsCountdownHandler.sendMessageDelayed(msgResult, 1000L);
                        } else {
                            isCountdowning = false;
                            activity.getcode_tv.setText("获取验证码");
                            activity.getcode_tv.setEnabled(true);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                try {
                    isCountdowning = false;
                    activity.getcode_tv.setText("获取验证码");
                    activity.getcode_tv.setEnabled(true);
                } catch (Exception e2) {

                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the start message with a one-second delay, so the label changes about a second after
     * confirmation and the control unlocks about 61 seconds after the tap.
     */
    public void sendSmsCountdownStart() {
        Message msgResult = new Message();
        msgResult.what = 1;
        sendSmsCountdownHandler.sendMessageDelayed(msgResult, 1000L);
    }


    // 异步http请求
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The handler is built during construction on the main thread, so every runnable's reply
        // is handled there. It closes any loading dialog first, even for a null message.
        @Override
        public void handleMessage(Message msg) {
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        // Code 0 means the request returned nothing that StringUtil.isNull
                        // accepts, and it shows the generic no-data toast.
                        ToastMsg(R.string.allactivity_notdata);
                        break;
                    case 1: // 检查手机号是否注册返回
                        try {
                            // Replies for codes 1 to 3 are decrypted with DesUtil before parsing;
                            // a decrypt or parse error is only printed.
                            String json = DesUtil.decrypt(msg.obj.toString());
                            JSONObject jsonObject = new JSONObject(json);
                            // Flags 3 and 6 both go on to request the bind SMS; flags 1, 2, 4 and
                            // 5 show a number-error toast, and any other flag is ignored.
                            switch (jsonObject.optInt("flag")) {
                                case 1:
                                case 2:
                                case 4:
                                case 5:
                                    ToastMsg("号码出错，请重试！");
                                    break;
                                case 3:
                                    new Thread(new GetBingSMS_Thread()).start(); // 获取验证码
                                    break;
                                case 6:
                                    new Thread(new GetBingSMS_Thread()).start(); // 获取验证码
                                    break;

                                default:
                                    break;
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        break;
                    case 2: // 获取到验证码
                        try {
                            String json = DesUtil.decrypt(msg.obj.toString());
                            JSONObject jsonObject = new JSONObject(json);
                            // A ref of 4 shows the too-many-sends toast, and refs 1, 2, 3, 5 and 7
                            // show the send-failure toast.
                            switch (jsonObject.optInt("ref")) {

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
                                    Intent intent = new Intent(
                                            BindPhoneActivity.this,
                                            ZhuCeActivity.class);
                                    break;

                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 3: // 获取到了通告内容
                        try {
                            String json = DesUtil.decrypt(msg.obj.toString());
                            JSONObject jsonObject = new JSONObject(json);
                            // Each ad slot key that is present stores the pic and url of the first
                            // entry in its advImgAppBeans array. An absent slot removes both
                            // stored keys, so stale ads do not linger.
                            JSONObject advs = jsonObject.optJSONObject("advs");
                            switch (jsonObject.optInt("flag")) {
                                case 1:
                                    if (!StringUtil.isNull(advs.optString("777"))) {
                                        JSONArray adv2777 = advs.optJSONObject("777").optJSONArray("advImgAppBeans");

                                        sp.edit()
                                                .putString(Constants.MAIN_ACTIVITY_IMAGE, adv2777.optJSONObject(0).optString("pic"))
                                                .putString(Constants.MAIN_ACTIVITY_URL, adv2777.optJSONObject(0).optString("url"))
                                                .commit();
                                    } else {
                                        sp.edit().remove(Constants.MAIN_ACTIVITY_IMAGE).remove(Constants.MAIN_ACTIVITY_URL).commit();
                                    }
                                    if (!StringUtil.isNull(advs.optString("778"))) {
                                        JSONArray adv2778 = advs.optJSONObject("778").optJSONArray("advImgAppBeans");
                                        sp.edit()
                                                .putString(Constants.MAIN_ACTIVITY_DLZCIMG, adv2778.optJSONObject(0).optString("pic"))
                                                .putString(Constants.MAIN_ACTIVITY_DLZCURL, adv2778.optJSONObject(0).optString("url"))
                                                .commit();
                                    } else {
                                        sp.edit().remove(Constants.MAIN_ACTIVITY_DLZCIMG).remove(Constants.MAIN_ACTIVITY_DLZCURL).commit();
                                    }
                                    break;
                                case 2:
                                case 3:
                                    // Flags 2 and 3 show a load-failure toast; other flags change
                                    // nothing.
                                    Tools.ToastShow(BindPhoneActivity.this, "获取数据失败！");
                                    break;

                                default:
                                    break;
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    case 4: // 绑定结果
                        try {
                            // The bind reply is parsed as plain JSON, because GetLoginBySMS_Thread
                            // uses a different request call that returns it undecrypted.
                            JSONObject jsonObj = new JSONObject(msg.obj.toString());
                            // A ref of 2 means the bind succeeded; 1 asks the user to log in, 3 to
                            // 5 show the number-error toast, 7 a wrong-code toast and 8 an
                            // already-bound toast.
                            switch (jsonObj.optInt("ref")) {
                                case 1:
                                    ToastMsg("请登陆");
                                    break;
                                case 2:
                                    // The re-login query carries the three intent values as plain
                                    // concatenated text.
                                    String url = "https://www.shop.example/interface/afterqqLoginByProduct" + "?userId=" + openid + "&userName=" + openname + "&othersId=" + othersId;
                                    // The old session keys and cookies are cleared before logging
                                    // in again, so the stored profile afterwards comes only from
                                    // the new login reply.
                                    sp.edit()
                                            .remove(Constants.LoginName)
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
                                            .putInt("GouwucheCount", 0)
                                            .commit();
                                    MyApplication.getInstance().getPersistentCookieStore().clear();
                                    Login(url, "", true);
                                    break;

                                case 3:
                                    ToastMsg("号码出错，请重试！");
                                    break;
                                case 4:
                                    ToastMsg("号码出错，请重试！");
                                    break;
                                case 5:
                                    ToastMsg("号码出错，请重试！");
                                    break;
                                case 7:
                                    ToastMsg("验证码错误");
                                    break;
                                case 8:
                                    ToastMsg("此号码已被绑定");
                                    break;

                                default:
                                    break;
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    };

    /**
     * Builds a JSON object of the form data, containing advsStr, encrypts it and posts it. A
     * non-empty reply goes to the handler as code 3, and an empty one as code 0.
     */
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject advs = new JSONObject();
                advs.put("advsStr", "(777,778)");

                JSONObject data = new JSONObject();
                data.put("data", advs);

                String advSth = DesUtil.encrypt(data.toString());

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The encrypted text's default-charset bytes are reread as ISO-8859-1, one char
                // per byte, so ASCII-only text passes through unchanged.
                params.add(new BasicNameValuePair("data", new String(advSth
                        .getBytes(), "iso-8859-1")));

                // Tools.getPoststring supplies the common query parameters appended to every
                // request URL in this class.
                String url = "https://www.shop.example/interface/getAdvsMap?"
                        + Tools.getPoststring(BindPhoneActivity.this);

                String r = URLUtil.getInstance().UserServerWithList(url, 1,
                        false, params);
                // An empty reply is reported as code 0; an exception sends no message at all, so
                // the screen gets no feedback.
                if (StringUtil.isNull(r)) {
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = r;
                    message.what = 3;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the encrypted phone to the register-SMS endpoint. Its reply uses code 2, the same
     * handling as the bind-SMS reply.
     */
    class GetRegisterSMS_Thread implements Runnable {

        @Override
        public void run() {
            try {
                String str = Tools.getPoststring(BindPhoneActivity.this);
                JSONObject regp = new JSONObject();
                JSONObject regpData = new JSONObject();
                regpData.put("phone", phone);
                regp.put("data", regpData);

                String r = DesUtil.encrypt(regp.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("data", new String(r
                        .getBytes(), "iso-8859-1")));

                String url = "https://www.shop.example/interface/getRegisterSMS?" + str;

                String ref0 = URLUtil.getInstance().UserServerWithList(url, 1,
                        false, params);
                // An empty reply produces code 0, and a non-empty one is passed on unparsed for
                // the handler to decrypt.
                if (StringUtil.isNull(ref0)) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = ref0;
                    message.what = 2;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after the get-code confirmation and reports the registration check as code 1; that code
     * may chain into GetBingSMS_Thread.
     */
    class GetCheckPhone_Thread implements Runnable {

        @Override
        public void run() {
            try {
                String str = Tools.getPoststring(BindPhoneActivity.this);
                JSONObject checkphone = new JSONObject();
                JSONObject checkphoneData = new JSONObject();
                checkphoneData.put("phone", phone);
                checkphone.put("data", checkphoneData);

                String r = DesUtil.encrypt(checkphone.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("data", new String(r
                        .getBytes(), "iso-8859-1")));

                String url = "https://www.shop.example/interface/isRegistered?" + str;
                String ref1 = URLUtil.getInstance().UserServerWithList(url, 1,
                        false, params);

                if (StringUtil.isNull(ref1)) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = ref1;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the bind request as a GET-style query and reports the plain reply as code 4, or code 0
     * when it is empty.
     */
    class GetLoginBySMS_Thread implements Runnable {

        @Override
        public void run() {
            try {
                String str = Tools.getPoststring(BindPhoneActivity.this);
                // Only the code is percent-encoded, so an entry such as "12 34" is sent as
                // 12%2034. The phone has already passed isMobileNumber.
                String url = "https://www.shop.example/interface/bindPhoneQQLogin" + "?phone="
                        + phone + "&code=" + Uri.encode(code_et.getText().toString().trim()) + "&othersId=" + othersId
                        + str;


                // Unlike the other runnables, this one uses UserServer with no parameter list, and
                // its reply is not decrypted by the handler.
                String r = URLUtil.getInstance().UserServer(url, 1, true);
                if (StringUtil.isNull(r)) {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = r;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the same encrypted phone payload as GetRegisterSMS_Thread, but to the bind-SMS
     * endpoint. Its reply uses code 2.
     */
    class GetBingSMS_Thread implements Runnable {

        @Override
        public void run() {
            try {
                String str = Tools.getPoststring(BindPhoneActivity.this);
                JSONObject regp = new JSONObject();
                JSONObject regpData = new JSONObject();
                regpData.put("phone", phone);
                regp.put("data", regpData);

                String r = DesUtil.encrypt(regp.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("data", new String(r
                        .getBytes(), "iso-8859-1")));

                String url = "https://www.shop.example/interface/getBindSMS?" + str;

                String ref0 = URLUtil.getInstance().UserServerWithList(url, 1,
                        false, params);
                // The handler reads the ref field of a non-empty reply to choose a toast; an empty
                // reply produces code 0.
                if (StringUtil.isNull(ref0)) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = ref0;
                    message.what = 2;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
