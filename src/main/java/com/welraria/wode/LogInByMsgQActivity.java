/*
 * Signs a user in with a phone number and a texted verification code. The number arrives as the
 * "phone" extra and is shown read-only. A countdown runnable on Timerhandler ticks once a second
 * until a link to other help appears. The login button starts GetLoginBySMS_Thread, which posts
 * the server reply to handler. On flag 1, handler writes the returned profile into the "ShiSe"
 * preferences, broadcasts "gouwuchenum" and moves to WangjimimaActivity. Both back paths show a
 * confirm dialog that either closes the screen or returns to resend the code.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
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
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import org.json.JSONObject;

public class LogInByMsgQActivity extends BaseActivity {

    private TextView item_title,edit_user,item_right,back_sms,daojishi;
    private ImageView btn_back;
    private EditText edit_code;
    private SharedPreferences sp;
    private Button btn_login;
    private DialogUtil dialogUtil;
    private String phone;
    private SimpleDraweeView huodong_adv_image;

    //用来实现计时器的功能.
    private Handler Timerhandler = new Handler();
    /**
     * Seconds left in the countdown. initData sets it to 60, and the runnable decrements it once
     * per tick.
     */
    private int time;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_by_msgq_activity);
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        initTools();
        initData();
        initViews();
        initListeners();
        // The setup steps depend on this order. sp and runnable must exist before initViews and
        // startRun use them. phone must be read before initViews shows it. The views must be found
        // before startRun makes the first tick touch daojishi.
        startRun();
    }

    private void initTools() {
        sp = getSharedPreferences("ShiSe",MODE_PRIVATE);
        // Each run with time above zero shows the remaining seconds, decrements, and reposts
        // itself after 1000 ms. Starting from 60, the texts 60 down to 1 appear one second apart,
        // and the following run, about 60 s in, hides the countdown and shows back_sms.
        runnable = new Runnable() {
            @Override
            public void run() {
                if(time > 0) {
                    daojishi.setVisibility(View.VISIBLE);
                    back_sms.setVisibility(View.GONE);
                    daojishi.setText("接收短信大约还需" + time + "s");
                    time--;
                    Timerhandler.postDelayed(this,1000);
                } else {
                    daojishi.setVisibility(View.GONE);
                    back_sms.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    private void initData() {
        time = 60;
        phone = getIntent().getStringExtra("phone");
    }

    private void initViews() {
        item_title = (TextView) findViewById(R.id.item_title);
        item_right  = (TextView) findViewById(R.id.item_right);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_back = (ImageView) findViewById(R.id.item_back);
        edit_user = (TextView) findViewById(R.id.edit_user);
        back_sms = (TextView) findViewById(R.id.back_sms);
        edit_code = (EditText) findViewById(R.id.edit_code);
        daojishi = (TextView) findViewById(R.id.daojishi);
        huodong_adv_image = (SimpleDraweeView) findViewById(R.id.huodong_adv_image);

        item_title.setText(R.string.loginactivity_login);
        edit_user.setText(phone);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) huodong_adv_image.getLayoutParams();
        // Integer math multiplies before dividing, so a 1080 px wide screen gives 1080*7/36 = 210
        // px instead of losing precision to an early division.
        params.height = MyApplication.METRIC.widthPixels*7/36;
        huodong_adv_image.setLayoutParams(params);
        // The banner is shown only when a stored image address exists; otherwise it is collapsed
        // so it takes no space.
        if(!StringUtil.isNull(sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG,""))) {
            huodong_adv_image.setVisibility(View.VISIBLE);
            huodong_adv_image.setImageURI(Uri.parse(sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG, "")));
        } else {
            huodong_adv_image.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each press and stored in dialogUtil, so the button
                // callbacks dismiss the one currently shown. "Give up" hides the keyboard and
                // closes; "back" reopens LogInByMsgActivity with the same number so a code can be
                // resent.
                dialogUtil = new DialogUtil.Builder(LogInByMsgQActivity.this).
                        setTitleText("温馨提示").setText("放弃登录，还是返回重新发送验证码？").
                        setPositiveButton("放弃", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                InputMethodManager inputManagers = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManagers.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                finish();
                                dialogUtil.dismiss();
                            }
                        }).setNegativeButton("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LogInByMsgQActivity.this,LogInByMsgActivity.class);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                        finish();
                        dialogUtil.dismiss();
                    }
                }).create();
                dialogUtil.show();
            }
        });

        // Closes this screen and opens the phone registration screen.
        item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(LogInByMsgQActivity.this, ZhucCePhoneActivity.class));
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty trimmed code sends a request; an empty field shows a wrong-code
                // toast. LOGIN_TYPE is set to 1 first so the success branch also stores the login
                // account.
                if(!StringUtil.isNull(edit_code.getText().toString().trim())) {
                    Constants.LOGIN_TYPE = 1;
                    new Thread(new GetLoginBySMS_Thread()).start();
                } else {
                    ToastMsg("验证码错误！");
                }
            }
        });

        // After the countdown ends, this link replaces the timer and leads to
        // PersonalDoubtActivity.
        back_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LogInByMsgQActivity.this, PersonalDoubtActivity.class));
                finish();
            }
        });
    }


    /**
     * Runs off the main thread. It wraps phone and code as {"data":{"phone":…,"phoneCode":…}},
     * encrypts that text with DesUtil, and sends it with the string from Tools.getPoststring
     * appended as the query. An empty reply becomes message 0; any other reply is passed on as
     * message 1 with the body. On an exception the stack trace is only printed and no message is
     * posted, so the screen shows nothing.
     */
    class GetLoginBySMS_Thread implements Runnable {
        @Override
        public void run() {
            try {
                String time = Tools.getPoststring(LogInByMsgQActivity.this);

                JSONObject param = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("phone",phone);
                data.put("phoneCode",edit_code.getText().toString().trim());

                param.put("data",data);

                String deals = DesUtil.encrypt(param.toString());

                String url = "https://www.shop.example/interface/loginBySMS?"+time;
                String jsonString = URLUtil.getInstance().LoginServer(url, 1,phone, deals, false);
                if(StringUtil.isNull(jsonString)) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = jsonString;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Created while the activity is constructed, so messages are handled on the main thread, where
     * the toasts, preference writes and navigation below happen.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastMsg(R.string.allactivity_notdata);
                    break;
                case 1:
                    try {
                        JSONObject jsonArray = new JSONObject(msg.obj.toString());
                        // The reply's flag picks the outcome. 1 is success; 2, 4, 5 and 8 give a
                        // generic failure toast; 3 a timeout toast; 7 a not-registered toast. Any
                        // other flag, or a missing one read as 0, does nothing.
                        switch (jsonArray.optInt("flag")) {
                            case 1:
                                // If loginBean is absent, the first optString call throws inside
                                // the try. Since commit has not run yet, none of the edits are
                                // saved.
                                JSONObject jsonObject = jsonArray.optJSONObject("loginBean");
                                SharedPreferences.Editor ed = sp.edit();
                                ed.putString(Constants.LoginName ,jsonObject.optString("nickname"));
                                ed.putInt(Constants.LoginId ,jsonObject.optInt("id"));
                                // These counts are stored as strings built from optInt, so a
                                // missing field is saved as "0".
                                ed.putString(Constants.confirmedNum , jsonObject.optInt("confirmedNum")+"");
                                ed.putString(Constants.evaluateNum , jsonObject.optInt("evaluateNum")+"");
                                ed.putString(Constants.refundNum , jsonObject.optInt("refundNum")+"");
                                ed.putString(Constants.takeGoodsNum , jsonObject.optInt("takeGoodsNum")+"");
                                ed.putString(Constants.phone ,jsonObject.optString("phone") );
                                ed.putInt(Constants.integral,jsonObject.optInt("integral"));
                                ed.putFloat(Constants.goldNum,(float) jsonObject.optDouble("goldNum", 0));
                                ed.putInt(Constants.phonecheck, jsonObject.optInt("phonecheck"));
                                ed.putInt("GouwucheCount", jsonObject.optInt("shopcarNum"));
                                ed.putInt("CouponsCount", jsonObject.optInt("couponsCount"));
                                ed.putFloat("Balance", (float) jsonObject.optDouble("balance", 0));
                                // Each of these three fields is stored as "" when
                                // StringUtil.isNull rejects it, and otherwise stored as received.
                                ed.putString("LoginBirthday", StringUtil.isNull(jsonObject.optString("birthday")) ? "" : jsonObject.optString("birthday"));
                                ed.putString("LoginHead", StringUtil.isNull(jsonObject.optString("head"))?"":jsonObject.optString("head"));
                                ed.putString("LoginSex", StringUtil.isNull(jsonObject.optString("sex")) ? "" : jsonObject.optString("sex"));
                                ed.putBoolean("LoginSelfFlag", true);
                                ed.putBoolean(Constants.isLogin, true);
                                if(Constants.LOGIN_TYPE == 1) {
                                    // LOGIN_TYPE is 1 after any press of the login button here, so
                                    // the displayed phone number becomes the saved account name.
                                    ed.putString(Constants.LoginCount, edit_user.getText().toString());
                                }
                                ed.putFloat(Constants.CashNum,(float) jsonObject.optDouble("cash", 0));


                                //婚姻状态
                                if(!StringUtil.isNull(jsonObject.optString("married"))){
                                    // Codes 1, 2 and 5 map to single, in a relationship and
                                    // private; any other non-empty code falls back to single. An
                                    // empty field leaves any earlier "love" value untouched.
                                    if(jsonObject.optString("married").equals("1")){
                                        ed.putString("love","单身");
                                    }else if(jsonObject.optString("married").equals("2")){
                                        ed.putString("love","脱单");
                                    }else if(jsonObject.optString("married").equals("5")){
                                        ed.putString("love","保密");
                                    }else {
                                        ed.putString("love","单身");
                                    }
                                }
                                //性取向
                                if(!StringUtil.isNull(jsonObject.optString("sexlike"))){
                                    // Codes 1, 2 and 3 map to same-sex, opposite-sex and bisexual;
                                    // any other non-empty code is saved as opposite-sex. An empty
                                    // field keeps the earlier value.
                                    if(jsonObject.optString("sexlike").equals("1")){
                                        ed.putString("direction","同性");
                                    }else if(jsonObject.optString("sexlike").equals("2")){
                                        ed.putString("direction","异性");
                                    }else if(jsonObject.optString("sexlike").equals("3")){
                                        ed.putString("direction","双性");
                                    }else {
                                        ed.putString("direction","异性");
                                    }
                                }
                                //签名
                                if(!StringUtil.isNull(jsonObject.optString("myword"))){
                                    ed.putString("signname",jsonObject.optString("myword"));
                                }
                                //不让别人查看
                                if(!StringUtil.isNull(jsonObject.optString("noshow"))){
                                    // Only "0" stores false under "nowshow"; any other non-empty
                                    // value stores true.
                                    if(jsonObject.optString("noshow").equals("0")){
                                        ed.putBoolean("nowshow",false);
                                    }else {
                                        ed.putBoolean("nowshow",true);
                                    }
                                }
                                // commit writes synchronously, so the profile is on disk before
                                // the broadcast goes out. Receivers that read these preferences
                                // therefore see the new values.
                                ed.commit();

                                Intent intent1 = new Intent("gouwuchenum");
                                LocalBroadcastManager.getInstance(LogInByMsgQActivity.this).sendBroadcast(intent1);

                                // On success the phone number is forwarded to WangjimimaActivity,
                                // and this screen is closed so back does not return to it.
                                Intent intent = new Intent(LogInByMsgQActivity.this, WangjimimaActivity.class);
                                intent.putExtra("phone", phone);
                                startActivity(intent);
                                finish();
                                break;
                            case 2:
                            case 4:
                            case 5:
                            case 8:
                                ToastMsg("登录失败！");
                                break;
                            case 3:
                                ToastMsg("验证超时！");
                                break;
                            case 7:
                                ToastMsg("尚未注册！");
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
        // Reports the first launch of this page on a separate thread. The countdown then starts by
        // calling the runnable directly on the main thread, which shows 60 s at once instead of
        // after a one-second delay.
        new Thread(new StatisticsPageUsersThread(this,null,"activity#LogInByMsgQActivity#launchFirst")).start();

        runnable.run();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the countdown stops touching this activity's views after it is
        // destroyed.
        Timerhandler.removeCallbacks(runnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of Back is consumed, and it shows the same confirm dialog as
        // btn_back. Here the "back" choice opens ZhucCePhoneActivity with the number, not
        // LogInByMsgActivity. Returning true stops the default finish.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialogUtil = new DialogUtil.Builder(this).setTitleText("温馨提示").setText("放弃登录，还是返回重新发送验证码？").
                    setPositiveButton("放弃", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InputMethodManager inputManagers = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManagers.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            finish();
                            dialogUtil.dismiss();
                        }
                    }).setNegativeButton("返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LogInByMsgQActivity.this, ZhucCePhoneActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    finish();
                    dialogUtil.dismiss();
                }
            }).create();
            dialogUtil.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
