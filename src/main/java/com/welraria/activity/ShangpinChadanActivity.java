/*
 * Lets a visitor look up orders by phone number and recipient name. onCreate runs the init steps
 * in order, and initViews must come before initListeners because the listeners are attached to the
 * views it finds. On submit both fields are checked. If both pass, a query URL carrying them is
 * passed to ShangpinDingdanSearchActivity as the "url" extra, and this screen makes no network
 * call itself.
 */
package com.welraria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.util.Constants;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

public class ShangpinChadanActivity extends BaseActivity {
    private EditText edit_phone, edit_name;
    private Button btn_chaxun;
    private ImageView btn_back;
    private TextView chadan_login, item_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shang_pin_cha_dan);
        if(!Constants.PHONEVERSION){
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
    }

    /**
     * initTools, initData and startRun have empty bodies, so only initViews and initListeners do
     * work.
     */
    private void initTools() {

    }

    private void initData() {
    }



    private void initViews() {
        item_title = (TextView) findViewById(R.id.item_title);
        btn_back = (ImageView) findViewById(R.id.item_back);
        chadan_login = (TextView) findViewById(R.id.chadan_login);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_name = (EditText) findViewById(R.id.edit_name);
        btn_chaxun = (Button) findViewById(R.id.btn_chaxun);
        item_title.setText(Tools.getString(R.string.shangpinactivity_outsider_refer));
        // The login link is hidden when the cookie store reports a logged-in user; this is checked
        // only here, not again in onResume.
        if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
            chadan_login.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed using the tapped view's window token before the screen
                // finishes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                finish();
            }
        });
        chadan_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShangpinChadanActivity.this, NewLoginActivity.class));
            }
        });
        btn_chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMobileNumber returns an int and only 2 is accepted; any other result clears
                // the phone field and moves focus back to it.
                int verify = StringUtil.isMobileNumber(edit_phone.getText().toString());
                if (verify != 2) {
                    ToastMsg(Tools.getString(R.string.shangpinactivity_verify_be_true));
                    edit_phone.setText("");
                    edit_phone.requestFocus();
                    edit_phone.setSelectAllOnFocus(true);
                    return;
                }
                // An empty name is rejected in the same way, after the phone check has passed.
                if (StringUtil.isNull(edit_name.getText().toString())) {
                    ToastMsg(Tools.getString(R.string.shangpinactivity_addressee_name));
                    edit_name.setText("");
                    edit_name.requestFocus();
                    edit_name.setSelectAllOnFocus(true);
                    return;
                }
                // Phone and name are appended as typed to the queryOrder path, and the search
                // screen receives the full URL.
                String url = "https://www.shop.example/"+"appshop/queryOrder"+"?phone="+edit_phone.getText().toString()+"&name="+edit_name.getText().toString();
                Intent intent = new Intent(ShangpinChadanActivity.this, ShangpinDingdanSearchActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }


    private void startRun() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
