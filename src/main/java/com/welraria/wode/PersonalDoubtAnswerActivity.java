/*
 * Shows the answer panel that matches the type chosen on the previous screen and offers several
 * ways to get in touch. initData reads the type extra before startRun calls showByType, which
 * makes one of three content layouts visible and relabels btn_no. btn_no acts as a small state
 * machine on the type field: from type 2 it moves to 3 in place, while types 1 and 3 bring the
 * home tab activity forward. The other listeners open a call dialog, open an online chat page or
 * chat link, or copy an account ID to the clipboard and offer to launch an external app.
 */
package com.welraria.wode;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.activity.TabPageActivity;
import com.welraria.util.Constants;
import com.welraria.util.DialogCallUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.Tools;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

public class PersonalDoubtAnswerActivity extends BaseActivity {
    /**
     * These are the values of the type extra and the type field. showByType and btn_no's switch
     * handle only these three, so any other value leaves all three layouts as the layout file set
     * them, and the button does nothing.
     */
    public static final int ANSWER_TYPE_ONE = 1;
    public static final int ANSWER_TYPE_TWO = 2;
    public static final int ANSWER_TYPE_THREE = 3;
    private ImageView item_back;
    private TextView item_title;
    private LinearLayout context_layout1;
    private LinearLayout context_layout2;
    private LinearLayout context_layout3;
    private Button btn_no;
    private TextView guanzhufangshi;
    private LinearLayout call;
    private LinearLayout byqq;
    private ImageView erweima;

    /**
     * Holds the panel now shown. It starts from the intent and changes only when btn_no moves it
     * from 2 to 3.
     */
    private int type;
    private DialogCallUtil dialogCall;
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presonal_doubt_answer_activity);
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }

        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
    }

    private void initTools() {
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to ANSWER_TYPE_ONE, so the first panel is shown.
        type = intent.getIntExtra("type",ANSWER_TYPE_ONE);
    }

    private void initViews() {
        item_title = (TextView) findViewById(R.id.item_title);
        guanzhufangshi = (TextView) findViewById(R.id.guanzhufangshi);
        item_back = (ImageView) findViewById(R.id.item_back);
        context_layout1 = (LinearLayout) findViewById(R.id.context_layout1);
        context_layout2 = (LinearLayout) findViewById(R.id.context_layout2);
        context_layout3 = (LinearLayout) findViewById(R.id.context_layout3);
        call = (LinearLayout) findViewById(R.id.call);
        byqq = (LinearLayout) findViewById(R.id.byqq);
        erweima = (ImageView) findViewById(R.id.erweima);
        btn_no = (Button) findViewById(R.id.btn_no);

        item_title.setText("遇到账户问题");
        // Html.fromHtml turns the br tag into a line break and the font tag into coloured text.
        // The ID shown here must match the one the guanzhufangshi listener copies to the
        // clipboard.
        guanzhufangshi.setText(Html.fromHtml("1、打开微信→选择右上角“+”→扫一扫即可<br/>2、点击即可复制公众号ID：<font color='#0000FF'>demoshop123</font>，打开微信→选择右上角“+”→添加朋友→选择“公众号”→在搜索栏中粘贴所复制的内容搜索关注"));
    }

    private void initListeners() {
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalDoubtAnswerActivity.this.finish();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case ANSWER_TYPE_ONE:
                        // REORDER_TO_FRONT reuses a running TabPageActivity if one exists, and
                        // unlike the previous screen this activity is not finished here.
                        Intent intent = new Intent(PersonalDoubtAnswerActivity.this, TabPageActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("setChecked",0);
                        startActivity(intent);
                        break;
                    case ANSWER_TYPE_TWO:
                        // The field is updated before redrawing, so the next click falls into the
                        // ANSWER_TYPE_THREE case and goes home. For example, a screen opened with
                        // type 2 takes two clicks to reach the home tab.
                        type = ANSWER_TYPE_THREE;
                        showByType(type);
                        break;
                    case ANSWER_TYPE_THREE:
                        Intent intent2 = new Intent(PersonalDoubtAnswerActivity.this, TabPageActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent2.putExtra("setChecked",0);
                        startActivity(intent2);
                        break;
                }
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A new dialog is built on every click and stored in dialogCall, replacing any
               // earlier reference.
               dialogCall = new DialogCallUtil.Builder(PersonalDoubtAnswerActivity.this).create();
                dialogCall.show();
            }
        });
        byqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The online chat sign from Constants.Contacts is preferred. Only a null or
                    // empty value falls back to the mqqwpa chat scheme with the stored qq value.
                    String openurl = Constants.Contacts.get("txykfsign");// 在线客服sign
                    if (openurl != null && openurl.length() > 0) {
                        String url = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
                        // The [sign] placeholder in the template is replaced with the stored sign
                        // before the page is opened through Tools.Open2.
                        url = url.replace("[sign]", openurl);
                        Tools.Open2(url, PersonalDoubtAnswerActivity.this);
                    } else {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Constants.Contacts.get("qq");
                        // If no installed app handles this scheme, startActivity throws
                        // ActivityNotFoundException, and the catch below shows a failure toast
                        // instead of crashing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } catch (Exception e) {
                    ToastMsg("联系客服失败");
                    e.printStackTrace();
                }

            }
        });
        erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        guanzhufangshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard service comes from the application instance, and the plain-text
                // clip holds the same ID that the guanzhufangshi text displays.
                ClipboardManager cmb = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
                cmb.setPrimaryClip(ClipData.newPlainText("TAG","demoshop123"));
                // The copy happens before this check, so the ID is on the clipboard even when the
                // app is missing and only a toast is shown.
                if (Tools.isAppInstalled(PersonalDoubtAnswerActivity.this,"com.tencent.mm")){
                    dialogUtil = new DialogUtil.Builder(PersonalDoubtAnswerActivity.this).setTitleText("温馨提示").setText("公众号已复制，是否请进入微信添加？").setPositiveButton("进入", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // The explicit component together with ACTION_MAIN and
                            // CATEGORY_LAUNCHER starts the target app at its launcher screen, and
                            // NEW_TASK puts it in its own task.
                            ComponentName cmp=new ComponentName("com.tencent.mm",
                                    "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                            // dialogUtil is read only inside the click, after create() has
                            // assigned it, so both dismiss calls reach the dialog that was shown.
                            dialogUtil.dismiss();
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtil.dismiss();
                        }
                    }).create();
                    dialogUtil.show();
                }else {
                    ToastMsg("您尚未安装微信，请安装后再添加！");
                }
            }
        });
    }

    private void startRun() {
        showByType(type);
    }

    /**
     * The parameter hides the type field, but every caller passes that field, so both hold the
     * same value.
     */
    private void showByType(int type){
        switch (type){
            case ANSWER_TYPE_ONE:
                context_layout1.setVisibility(View.VISIBLE);
                context_layout2.setVisibility(View.GONE);
                context_layout3.setVisibility(View.GONE);
                btn_no.setText("进入商城首页");
                break;
            case ANSWER_TYPE_TWO:
                context_layout1.setVisibility(View.GONE);
                context_layout2.setVisibility(View.VISIBLE);
                context_layout3.setVisibility(View.GONE);
                btn_no.setText("未出现以上情况");
                break;
            case ANSWER_TYPE_THREE:
                context_layout1.setVisibility(View.GONE);
                context_layout2.setVisibility(View.GONE);
                context_layout3.setVisibility(View.VISIBLE);
                btn_no.setText("进入商城首页");
                break;
        }
    }

}
