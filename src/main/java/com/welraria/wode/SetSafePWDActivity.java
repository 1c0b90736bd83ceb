/*
 * Lets the user set or reset a withdrawal password, optionally confirmed by a phone number and SMS
 * code. onCreate reads the launch mode from the intent and a stored phone-check flag, then shows
 * or hides the phone-code section. It wires two buttons: one checks the two password fields and
 * starts GetList_Thread, the other checks the phone number and starts GetSMS_Thread. Each worker
 * thread does one blocking server call and posts a Message to its own Handler, handler or
 * smshandler. Those handlers close the shared loading dialog and turn the server's status codes
 * into toasts or dialogs.
 */
package com.welraria.wode;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields declared below onCreate, such as type and loading_Dialog, are shared by the click
 * listeners, the worker threads and both handlers.
 */
public class SetSafePWDActivity extends BaseActivity {

    private TextView item_title, err_msg, tv_msg;
    private EditText edit_new, edit_sec, edit_phone, edit_phonecode;
    private Button btn_ok, btn_sms;
    private DialogUtil dialogUtil;
    private LinearLayout set_phone_code;
    /**
     * Private preferences file; the value under Constants.phonecheck decides whether the phone and
     * code fields are shown and whether they are sent.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_safe_pwd);
        // When Constants.PHONEVERSION is false, the whole title bar is hidden, so item_title is
        // still set below but not seen.
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        item_title = (TextView) findViewById(R.id.item_title);

        ((ImageView) findViewById(R.id.item_back)).setOnClickListener(new OnClickListener() {
            // Hides the soft keyboard before finishing, so it does not stay up over the previous
            // screen.
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        v.getWindowToken(), 0);
                SetSafePWDActivity.this.finish();
            }
        });
        // A missing "type" extra falls back to 1, which takes the "set" path rather than the reset
        // path.
        type = getIntent().getIntExtra("type", 1);
        shopid = getIntent().getStringExtra("shopid");
        sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
        set_phone_code = (LinearLayout) findViewById(R.id.set_phone_code);
        // Type 3 is the reset mode and always asks for phone and SMS code. Other types ask for
        // them only when phonecheck is 0, the default for a missing key.
        if (type == 3) {
            item_title.setText("重置提现密码");
            set_phone_code.setVisibility(View.VISIBLE);
        } else {
            item_title.setText("设置提现密码");
            if (sp.getInt(Constants.phonecheck, 0) == 0) {
                set_phone_code.setVisibility(View.VISIBLE);
            } else {
                set_phone_code.setVisibility(View.GONE);
            }
        }

        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_phonecode = (EditText) findViewById(R.id.edit_phonecode);

        edit_new = (EditText) findViewById(R.id.edit_new);
        edit_sec = (EditText) findViewById(R.id.edit_sec);

        err_msg = (TextView) findViewById(R.id.err_msg);
        tv_msg = (TextView) findViewById(R.id.tv_msg);

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_sms = (Button) findViewById(R.id.btn_sms);
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks are ordered: empty first field, empty second field, then length, then
                // equality. Only the first failing check is reported.
                if (StringUtil.isNull(edit_new.getText().toString())) {
                    Tools.ToastShow(SetSafePWDActivity.this,
                            Tools.getString(R.string.xiugaimimaactivity_input_new_pw));
                    edit_new.requestFocus();
                    edit_new.setSelectAllOnFocus(true);

                } else if (StringUtil.isNull(edit_sec.getText().toString())) {
                    Tools.ToastShow(SetSafePWDActivity.this,
                            Tools.getString(R.string.xiugaimimaactivity_input_new_pw_again));
                    edit_sec.requestFocus();
                    edit_sec.setSelectAllOnFocus(true);
                } else {
                    String str1 = edit_new.getText().toString();
                    String str2 = edit_sec.getText().toString();
                    // Accepts lengths 6 to 12 inclusive. For example, "12345" (5 chars) goes to
                    // the else branch below, and a 13-char entry is rejected too. The length is
                    // checked only on the first field, but the equality check that follows makes
                    // the second field match it.
                    if (!(str1.length() < 6 || str1.length() > 12)) {

                        // On a mismatch, both fields are cleared rather than just the second, so
                        // the user re-enters the pair from scratch.
                        if (!str1.equals(str2)) {
                            Tools.ToastShow(SetSafePWDActivity.this,
                                    Tools.getString(R.string.userjifenduihuanactivity_two_notlike));
                            edit_new.setText("");
                            edit_sec.setText("");
                            edit_new.requestFocus();
                            edit_new.setSelectAllOnFocus(true);
                        } else {
                            // The loading dialog is stored in the shared field so that handler can
                            // close it when the worker thread posts its result.
                            if (Tools.isConnectInternet(SetSafePWDActivity.this)) {
                                loading_Dialog = new Loading_Dialog(SetSafePWDActivity.this);
                                loading_Dialog.Loading_ZhuanDong();
                                // The network call runs off the UI thread; the result comes back
                                // through handler, not through a return value.
                                Thread th = new Thread(new GetList_Thread());
                                th.start();

                            } else {
                                Tools.ToastShow(SetSafePWDActivity.this,
                                        Tools.getString(R.string.allactivity_checked_net));
                            }
                        }
                    } else {
                        ToastMsg(R.string.set_safe_pwd_note);
                        edit_new.setText("");
                        edit_sec.setText("");
                        edit_new.requestFocus();
                        edit_new.setSelectAllOnFocus(true);
                    }

                }
            }
        });

        btn_sms.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // isMobileNumber returning 2 is treated as a valid number; any other result clears
                // the field and shows err_msg.
                if (StringUtil.isMobileNumber(edit_phone.getText().toString()) == 2) {
                    err_msg.setVisibility(View.GONE);
                    if (Tools.isConnectInternet(SetSafePWDActivity.this)) {
                        loading_Dialog = new Loading_Dialog(SetSafePWDActivity.this);
                        loading_Dialog.Loading_ZhuanDong();
                        // Same pattern as the submit button: the loading dialog is shown, then
                        // GetSMS_Thread reports through smshandler, which closes it.
                        Thread th = new Thread(new GetSMS_Thread());
                        th.start();

                    } else {
                        Tools.ToastShow(SetSafePWDActivity.this,
                                Tools.getString(R.string.allactivity_checked_net));
                    }
                } else {

                    // err_msg is made visible here without new text, so it shows whatever text it
                    // last held from the layout or smshandler.
                    err_msg.setVisibility(View.VISIBLE);
                    ToastMsg(R.string.bangdingactivity_zhengquehaoma);
                    edit_phone.setText("");
                    edit_phone.requestFocus();
                    edit_phone.setSelectAllOnFocus(true);
                }
            }
        });

    }

    /**
     * Shared between the UI thread, which creates it on each button press, and both handlers,
     * which close it. A newer press replaces the reference.
     */
    private Loading_Dialog loading_Dialog = null;
    /**
     * Initialised to -1 by the field initializer, then overwritten in onCreate with the intent
     * extra before any thread can read it.
     */
    private int type = -1;
    private String shopid = "";

    /**
     * Created on the main thread as an instance field, so handleMessage runs on the UI thread and
     * may touch views and dialogs. It receives what 0 for an empty server reply and what 1 with
     * the raw reply text in obj.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The loading dialog is closed first for every message, whichever branch follows.
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        ToastMsg(R.string.allactivity_notdata);

                        break;
                    case 1:
                        try {
                            // The reply must be a JSON object with a "status" string. If it does
                            // not parse, or "status" is missing, JSONException is caught and only
                            // logged, after the dialog was already closed.
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            // Each status is checked with its own if and not else-if. Since one
                            // string can match only one literal, at most one branch runs. A status
                            // outside "1" to "5" produces no feedback.
                            if ("1".equals(obj.getString("status"))) {
                                // Status 1 shows the password rule note in a dialog, and its
                                // button clears the entered SMS code.
                                dialogUtil = new DialogUtil.Builder(SetSafePWDActivity.this)
                                        .setTitleText(Tools.getString(R.string.gouwucheactivity_warn))
                                        .setText(Tools.getString(R.string.set_safe_pwd_note))
                                        .setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
                                                new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        edit_phonecode.setText("");
                                                        dialogUtil.dismiss();
                                                    }

                                                }).create();
                                dialogUtil.show();

                            }
                            // Status 2 is success. The activity finishes for types 1, 2 and 3
                            // alike; any other type value leaves it open after the toast.
                            if ("2".equals(obj.getString("status"))) {
                                ToastMsg("提现密码设置成功!");
                                if (type == 1) {
                                    finish();
                                } else if (type == 2) {
                                    finish();
                                } else if (type == 3) {
                                    finish();
                                }
                            }
                            // Status 3 reports a timed-out code and asks for a new one; the
                            // entered code is cleared on confirm.
                            if ("3".equals(obj.getString("status"))) {
                                dialogUtil = new DialogUtil.Builder(SetSafePWDActivity.this)
                                        .setTitleText(Tools.getString(R.string.zhucephoneactivity_dialogue_timeout))
                                        .setText(Tools.getString(R.string.zhucephoneactivity_obtain_code_again))
                                        .setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
                                                new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        edit_phonecode.setText("");
                                                        dialogUtil.dismiss();
                                                    }

                                                }).create();
                                dialogUtil.show();
                            }
                            // Status 4 reports a wrong code; as with status 3, confirming clears
                            // edit_phonecode so the user must type it again.
                            if ("4".equals(obj.getString("status"))) {
                                dialogUtil = new DialogUtil.Builder(SetSafePWDActivity.this)
                                        .setTitleText(Tools.getString(R.string.zhucephoneactivity_code_error))
                                        .setText(Tools.getString(R.string.zhucephoneactivity_code_error2))
                                        .setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
                                                new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        edit_phonecode.setText("");
                                                        dialogUtil.dismiss();
                                                    }

                                                }).create();
                                dialogUtil.show();
                            }
                            // Status 5 asks the user to log in again; confirming dismisses the
                            // dialog and opens NewLoginActivity without finishing this screen.
                            if ("5".equals(obj.getString("status"))) {
                                dialogUtil = new DialogUtil.Builder(SetSafePWDActivity.this)
                                        .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                        .setText(Tools.getString(R.string.gouwucheactivity_login_again))
                                        .setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
                                                new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogUtil.dismiss();
                                                        startActivity(new Intent(SetSafePWDActivity.this,
                                                                NewLoginActivity.class));
                                                    }
                                                }).create();
                                dialogUtil.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }

        }

    };

    /**
     * Maps the SMS request's result code, passed as msg.what, to feedback. GetSMS_Thread sends 0
     * for an empty reply; 0 has no case here, so it reaches the default toast.
     */
    Handler smshandler = new Handler() {
        public void handleMessage(Message msg) {
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        // Result 1 is shown inline in err_msg instead of as a toast, next to the
                        // phone field.
                        err_msg.setText(R.string.bangdingactivity_shoujichongshu);
                        err_msg.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // Result 2 means the SMS was sent. The number shown is read from
                        // edit_phone now, when the message is handled, not when the request was
                        // made.
                        tv_msg.setVisibility(View.VISIBLE);
                        tv_msg.setText(Tools.getString(R.string.zhucephoneactivity_sent_note) + edit_phone.getText()
                                .toString());
                        Tools.ToastShow(SetSafePWDActivity.this,
                                Tools.getString(R.string.bangdingactivity_dengdaiduanxin));

                        break;
                    case 3:
                        Tools.ToastShow(SetSafePWDActivity.this,
                                Tools.getString(R.string.bangdingactivity_shimiaohouzaishi));

                        break;
                    case 4:
                        Tools.ToastShow(SetSafePWDActivity.this,
                                Tools.getString(R.string.bangdingactivity_shoujiyibang));

                        break;
                    case 9:
                        Tools.ToastShow(SetSafePWDActivity.this, "非法请求或该手机号已被限制");

                        break;
                    // Covers what 0 from an empty reply and any other code posted to this handler.
                    default:
                        Tools.ToastShow(SetSafePWDActivity.this,
                                Tools.getString(R.string.bangdingactivity_wushuju));
                        break;
                }
            }
        }

    };

    /**
     * Sends an SMS code request for the entered phone number and converts the reply into one of
     * the what codes handled by smshandler.
     */
    class GetSMS_Thread implements Runnable {
        public void run() {
            try {
                // Extra query parameters appended after username; their content comes from
                // Tools.getPoststring and is not built here.
                String urlParam = Tools.getPoststring(SetSafePWDActivity.this);
                String strResponse = URLUtil.getInstance().UserServer(
                        "https://www.shop.example/frontshop/sendValidate?username="
                                + edit_phone.getText().toString() + urlParam, 2, true);
                // An empty or null reply becomes what 0. The non-empty replies "1", "2", "3", "4"
                // and "9" are passed through as the same numeric code.
                if (StringUtil.isNull(strResponse)) {
                    Message msg = new Message();
                    msg.what = 0;
                    smshandler.sendMessage(msg);
                } else {
                    if ("1".equals(strResponse)) {
                        Message msg = new Message();
                        msg.what = 1;
                        smshandler.sendMessage(msg);
                    } else if ("2".equals(strResponse)) {
                        Message msg = new Message();
                        msg.what = 2;
                        smshandler.sendMessage(msg);
                    } else if ("3".equals(strResponse)) {
                        Message msg = new Message();
                        msg.what = 3;
                        smshandler.sendMessage(msg);
                    } else if ("4".equals(strResponse)) {
                        Message msg = new Message();
                        msg.what = 4;
                        smshandler.sendMessage(msg);
                    } else if ("9".equals(strResponse)) {
                        Message msg = new Message();
                        msg.what = 9;
                        smshandler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                // Any exception, including network failure, is only logged and no message is
                // posted to smshandler.
                e.printStackTrace();
                MyLog.e("H", "GetSMS_ " + e);
            }
        }
    }

    /**
     * Builds the password request body from the form fields and hands the server reply to handler
     * unparsed. JSON parsing is left to the UI thread.
     */
    class GetList_Thread implements Runnable {
        public void run() {
            String urlParam = Tools.getPoststring(SetSafePWDActivity.this);

            String str = "";
            // For type 3 the phone and code are always sent, matching the always-visible phone
            // section set up in onCreate.
            if (type == 3) {
                str =
                        "safePwd=" + edit_new.getText().toString() + "&phone=" + edit_phone.getText().toString() +
                                "&phoneCode=" + edit_phonecode.getText().toString() + urlParam;
            } else {
                // For other types, phone fields are omitted only when phonecheck equals 1. For
                // example, with phonecheck 1 and password "abc123", the body is "safePwd=abc123"
                // followed by urlParam.
                str =
                        "safePwd=" + edit_new.getText().toString() + (
                                sp.getInt(Constants.phonecheck, 0) == 1 ? "" : (
                                        "&phone=" + edit_phone.getText().toString() + "&phoneCode=" +
                                                edit_phonecode.getText().toString())) + urlParam;
            }
            // Unlike GetSMS_Thread, this call has no try/catch, so an exception ends the thread
            // without posting to handler.
            String result = URLUtil.getInstance().UserServer(str, 2, true);
            // An empty result becomes what 0, shown as a no-data toast. Any other text becomes
            // what 1 with the text in obj, for JSON parsing in handler.
            if (StringUtil.isNull(result)) {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }
    }

}
