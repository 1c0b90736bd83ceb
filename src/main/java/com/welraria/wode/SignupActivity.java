/*
 * Shows a seven-day sign-in screen, lets the user sign in for the day, and presents whatever
 * reward the server returns, including a recharge offer that can be paid for. Each network call
 * runs as a Runnable on a new Thread and posts its result to the one Handler created in initViews.
 * That handler runs on the main thread and switches on msg.what: 1 renders the sign-in list, 2 the
 * sign-in reward, 3 the score ranking and 4 the recharge order. Reward dialogs reload the list
 * when dismissed, and the recharge popup passes ciz and type2 to the order thread. Every response
 * is decrypted with DesUtil before Gson or JSONObject parses it.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welraria.activity.GouwucheXiadanActivity2;
import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.bean.Gift;
import com.welraria.bean.Scores;
import com.welraria.bean.SignUp;
import com.welraria.util.Constants;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.WxPay;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.ixrovio.galaxy.util.MyApplication;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The fields hold views, reward data copied out of the last sign-in response, and the payment
 * choice. The handler and the click listeners write them on the main thread, and the request
 * threads read ciz, type2 and discountId from them.
 */
public class SignupActivity extends AppCompatActivity {

    /**
     * The handler is created in initViews on the main thread, so messages posted from the worker
     * threads are handled on the main thread. It must exist before startRun launches the first
     * request, and onDestroy clears its queue.
     */
    private Handler handler;
    private TextView lianxuqiandaonow;
    private TextView lianxuqiandaoMax;
    private TextView totalday;
    private TextView totalrank_tv;
    private TextView totalsign_tv;
    private TextView topsign_tv;
    /**
     * There is one slot per entry of getQiandaos: index 0 maps to signiv1 and index 6 maps to
     * signiv7.
     */
    private ImageView signiv1, signiv2, signiv3, signiv4, signiv5, signiv6, signiv7;
    private ImageView item_back;
    private TextView item_title;
    /**
     * These are avatar slots for the first ten score entries, looked up again each time the score
     * dialog is bound.
     */
    private ImageView userhead_iv1, userhead_iv2, userhead_iv3, userhead_iv4, userhead_iv5, userhead_iv6, userhead_iv7, userhead_iv8, userhead_iv9, userhead_iv10;
    private Button signbuycancel, signbuy;
    private AutoRelativeLayout signcommit_rl;
    private ImageView discountiv;
    private ImageView goods_bg;
    private ImageView changeiv;
    /**
     * The goods format from a type 1 gift, passed on as the FORMAT extra.
     */
    private String format;
    private String type;
    private TextView huodong_tankuang_text;
    private TextView huodong_tankuang_title;
    private LinearLayout back;
    private LinearLayout chongzhi_lin;
    /**
     * These values are copied from the latest gift. discountId feeds the coupon request,
     * amounttitle and amount feed the recharge popup, ciz feeds the order request, and the goods
     * fields and qdid feed the type 1 dialog and the order screen. Each is overwritten only when a
     * gift of the matching type arrives.
     */
    private String discountId, amounttitle, amount, ciz, goodsid, imageurl, goodsname, goodsprice, qdid, goodsluck;
    private LinearLayout zhifubao_pay;
    private LinearLayout weixin_pay;
    private TextView price_tv;
    private SharedPreferences sp;
    private AutoLinearLayout main;
    /**
     * The recharge payment popup. popmenuInit recreates it whenever none is showing, and it is
     * dismissed by its back button or after an order result with flag 6.
     */
    private PopupWindow popmenu;
    /**
     * The payment choice, set to 2 or 3 by the popup buttons. It is sent as payType in the order
     * request and read again in the flag 6 branch to pick which payment object to construct. It
     * stays 0 until a button is tapped.
     */
    private int type2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // On API 21 and above the layout is drawn behind the system bars: the translucent flags
        // are cleared, a stable fullscreen layout is requested and the status bar is painted
        // transparent. API 19 and 20 only get the translucent status flag, and older versions keep
        // the default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // When Constants.PHONEVERSION is false, title_view is removed from the layout entirely
        // rather than just hidden.
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        // initViews must run before startRun, because the list thread posts to the handler that
        // initViews creates. In the opposite order the thread could reach a null handler.
        initViews();
        startRun();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops messages already queued for the handler, so responses that arrived before
        // destruction are not turned into dialogs or view updates afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Binds the sign-in screen views and builds the handler that turns every request result into
     * UI. Apart from the back button and the score link, the sign-in click listeners are installed
     * only after a successful list response.
     */
    private void initViews() {
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        item_title.setText("签到");
        totalsign_tv = (TextView) findViewById(R.id.totalsign_tv);
        totalrank_tv = (TextView) findViewById(R.id.totalrank_tv);
        topsign_tv = (TextView) findViewById(R.id.topsign_tv);
        // Tapping topsign_tv fetches the score ranking, which arrives as message 3 and opens the
        // ranking dialog. Each tap starts a new request and can open another dialog.
        topsign_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Get_signupScore()).start();
            }
        });
        signiv1 = (ImageView) findViewById(R.id.signiv1);
        signiv2 = (ImageView) findViewById(R.id.signiv2);
        signiv3 = (ImageView) findViewById(R.id.signiv3);
        signiv4 = (ImageView) findViewById(R.id.signiv4);
        signiv5 = (ImageView) findViewById(R.id.signiv5);
        signiv6 = (ImageView) findViewById(R.id.signiv6);
        signiv7 = (ImageView) findViewById(R.id.signiv7);
        lianxuqiandaonow = (TextView) findViewById(R.id.lianxuqiandaonow);
        lianxuqiandaoMax = (TextView) findViewById(R.id.lianxuqiandaoMax);
        totalday = (TextView) findViewById(R.id.totalday);
        main = (AutoLinearLayout) findViewById(R.id.main);
        signcommit_rl = (AutoRelativeLayout) findViewById(R.id.signcommit_rl);
        // The preference store supplies the login id for the order request, and the name and phone
        // that are copied into Constants on flag 6.
        sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
        // A Handler built without an explicit Looper binds to the thread that constructs it, here
        // the main thread from onCreate, so every case below may touch views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Code 0 is posted when a request returns an empty result. It is ignored, so
                    // the screen keeps its previous state.
                    case 0:

                        break;
                    case 1:
                        try {
                            // The body of every non-empty response is decrypted before parsing.
                            // Any failure in decryption, parsing or the rendering below is caught
                            // and printed, leaving the screen as it was.
                            String decrypt_str = DesUtil.decrypt(msg.obj.toString());
                            Gson gson = new Gson();
                            // Gson maps the decrypted JSON onto SignUp, and fields missing from
                            // the JSON keep their defaults. If status is missing, the equals check
                            // below throws and the catch handles it.
                            SignUp signUp = gson.fromJson(decrypt_str, SignUp.class);
                            // Nothing is updated unless status equals success.
                            if (signUp.getStatus().equals("success")) {//请求成功
                                // totalday shows getQiandaoLianxuNow, lianxuqiandaoMax shows
                                // getQiandaoLianxuMax, and lianxuqiandaonow shows getQiandaoDays.
                                totalday.setText("当前连续签到 " + signUp.getQiandaoLianxuNow() + " 天");
                                lianxuqiandaoMax.setText("连续签到最高纪录 " + signUp.getQiandaoLianxuMax() + " 天");
                                lianxuqiandaonow.setText("总共签到 " + signUp.getQiandaoDays() + " 天");
                                // All seven slots and signcommit_rl start the same sign-in
                                // request, whichever one is tapped. Because they are installed
                                // only here, nothing can trigger sign-in until a list has loaded.
                                // Each reload replaces these listeners rather than adding more.
                                signiv1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new Thread(new Get_signupcommit()).start();
                                    }
                                });
                                signiv2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new Thread(new Get_signupcommit()).start();
                                    }
                                });
                                signiv3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new Thread(new Get_signupcommit()).start();
                                    }
                                });
                                signiv4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new Thread(new Get_signupcommit()).start();
                                    }
                                });
                                signiv5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new Thread(new Get_signupcommit()).start();
                                    }
                                });
                                signiv6.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new Thread(new Get_signupcommit()).start();
                                    }
                                });
                                signiv7.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new Thread(new Get_signupcommit()).start();
                                    }
                                });
                                signcommit_rl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new Thread(new Get_signupcommit()).start();
                                    }
                                });

                                // getNowday selects which slot is today. Slots before it show
                                // getimageUrlSign, slots after it show getImageUrl, and today's
                                // slot shows getimageUrlSign if getifnowdaysign is 1, or geticon
                                // otherwise. For example, nowday 3 not yet signed gives slots 1
                                // and 2 their signed images, slot 3 its icon, and slots 4 to 7
                                // their plain images. A nowday outside 1 to 7 loads no images at
                                // all.
                                if (signUp.getNowday() == 1) {
                                    // Indices 0 to 6 are read, so getQiandaos must hold at least
                                    // seven entries. A shorter list throws here, after the labels
                                    // and listeners have already been set.
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(1).getImageUrl(), signiv2);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(2).getImageUrl(), signiv3);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(3).getImageUrl(), signiv4);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(4).getImageUrl(), signiv5);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(5).getImageUrl(), signiv6);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(6).getImageUrl(), signiv7);
                                    // A getifnowdaysign of exactly 1 switches today's slot from
                                    // geticon to getimageUrlSign. Any other value, including 0,
                                    // shows the icon.
                                    if (signUp.getifnowdaysign() == 1) {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(0).getimageUrlSign(), signiv1);
                                    } else {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(0).geticon(), signiv1);
                                    }
                                }
                                if (signUp.getNowday() == 2) {
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(0).getimageUrlSign(), signiv1);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(2).getImageUrl(), signiv3);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(3).getImageUrl(), signiv4);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(4).getImageUrl(), signiv5);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(5).getImageUrl(), signiv6);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(6).getImageUrl(), signiv7);
                                    if (signUp.getifnowdaysign() == 1) {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(1).getimageUrlSign(), signiv2);
                                    } else {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(1).geticon(), signiv2);
                                    }
                                }
                                if (signUp.getNowday() == 3) {
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(0).getimageUrlSign(), signiv1);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(1).getimageUrlSign(), signiv2);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(3).getImageUrl(), signiv4);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(4).getImageUrl(), signiv5);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(5).getImageUrl(), signiv6);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(6).getImageUrl(), signiv7);
                                    if (signUp.getifnowdaysign() == 1) {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(2).getimageUrlSign(), signiv3);
                                    } else {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(2).geticon(), signiv3);
                                    }
                                }
                                if (signUp.getNowday() == 4) {
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(0).getimageUrlSign(), signiv1);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(1).getimageUrlSign(), signiv2);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(2).getimageUrlSign(), signiv3);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(4).getImageUrl(), signiv5);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(5).getImageUrl(), signiv6);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(6).getImageUrl(), signiv7);
                                    if (signUp.getifnowdaysign() == 1) {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(3).getimageUrlSign(), signiv4);
                                    } else {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(3).geticon(), signiv4);
                                    }
                                }
                                if (signUp.getNowday() == 5) {
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(0).getimageUrlSign(), signiv1);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(1).getimageUrlSign(), signiv2);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(2).getimageUrlSign(), signiv3);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(3).getimageUrlSign(), signiv4);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(5).getImageUrl(), signiv6);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(6).getImageUrl(), signiv7);
                                    if (signUp.getifnowdaysign() == 1) {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(4).getimageUrlSign(), signiv5);
                                    } else {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(4).geticon(), signiv5);
                                    }
                                }
                                if (signUp.getNowday() == 6) {
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(0).getimageUrlSign(), signiv1);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(1).getimageUrlSign(), signiv2);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(2).getimageUrlSign(), signiv3);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(3).getimageUrlSign(), signiv4);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(4).getimageUrlSign(), signiv5);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(6).getImageUrl(), signiv7);
                                    if (signUp.getifnowdaysign() == 1) {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(5).getimageUrlSign(), signiv6);
                                    } else {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(5).geticon(), signiv6);
                                    }
                                }
                                // On day 7 every earlier slot is signed, and only the last slot
                                // depends on getifnowdaysign.
                                if (signUp.getNowday() == 7) {
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(0).getimageUrlSign(), signiv1);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(1).getimageUrlSign(), signiv2);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(2).getimageUrlSign(), signiv3);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(3).getimageUrlSign(), signiv4);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(4).getimageUrlSign(), signiv5);
                                    ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(5).getimageUrlSign(), signiv6);
                                    if (signUp.getifnowdaysign() == 1) {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(6).getimageUrlSign(), signiv7);
                                    } else {
                                        ImageLoaderGlide.load(SignupActivity.this, signUp.getQiandaos().get(6).geticon(), signiv7);
                                    }
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            // This case handles the sign-in result. A fail status shows a toast;
                            // otherwise getType picks one of four reward dialogs. The type checks
                            // are separate ifs, but one getType value matches at most one of them,
                            // and any other type shows nothing.
                            String decrypt_str = DesUtil.decrypt(msg.obj.toString());
                            Gson gson = new Gson();
                            // gift is final because the bind callbacks of the type 3, 4 and 2
                            // dialogs read it after handleMessage has returned.
                            final Gift gift = gson.fromJson(decrypt_str, Gift.class);
                            if (gift.getStatus().equals("fail")) {
                                // The toast tells the user that today is already signed and to
                                // come back tomorrow, and no dialog or reload follows.
                                Toast.makeText(SignupActivity.this, "今天已经签到，明天再来哦", Toast.LENGTH_SHORT).show();
                            } else {
                                // Type 1 offers goods. The gift fields are copied into activity
                                // fields first, because the bind and click callbacks run later and
                                // read them from there; the order screen then receives them as
                                // extras.
                                if (gift.getType() == 1) {
                                    goodsid = gift.getGid() + "";
                                    imageurl = gift.getGoodImageUrl();
                                    format = gift.getformat();
                                    goodsname = gift.getGname();
                                    goodsprice = gift.getPrice();
                                    qdid = gift.getQdid() + "";
                                    goodsluck = gift.getLuckPrice();
                                    // Each reward dialog takes 80 percent of the screen width and
                                    // height, dims the background by 0.6 and closes on an outside
                                    // tap. Each one reloads the sign-in list on dismiss, so the
                                    // slots are redrawn from the server's new state.
                                    new TDialog.Builder(getSupportFragmentManager())
                                            .setLayoutRes(R.layout.dialog_click)
                                            .setScreenWidthAspect(SignupActivity.this, 0.8f)
                                            .setScreenHeightAspect(SignupActivity.this, 0.8f)
                                            .setGravity(Gravity.CENTER)
                                            .setTag("DialogTest")
                                            .setDimAmount(0.6f)
                                            .setCancelableOutside(true)
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    new Thread(new Get_signuplist()).start();
                                                }
                                            })
                                            .setOnBindViewListener(new OnBindViewListener() {
                                                @Override
                                                public void bindView(BindViewHolder viewHolder) {
                                                    viewHolder.setText(R.id.goodsname_tv, goodsname);
                                                    // goodsprice is formatted with the 0.00 pattern
                                                    // before display, while goodsluck is shown as
                                                    // received.
                                                    viewHolder.setText(R.id.goodprice_tv, Tools.FormatPrice("0.00", goodsprice));
                                                    viewHolder.setText(R.id.luckprice_tv, goodsluck);
                                                    TextView goodprice = viewHolder.getView(R.id.goodprice_tv);
                                                    TextView goodprice2 = viewHolder.getView(R.id.goodprice_tv2);
                                                    // Setting strike-through together with anti-alias
                                                    // replaces all of the paint's existing flags, so
                                                    // both price views are drawn crossed out.
                                                    goodprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                                    goodprice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                                    // The bind callback stores goods_bg, signbuycancel
                                                    // and signbuy in activity fields, replacing any
                                                    // views kept from an earlier dialog.
                                                    goods_bg = viewHolder.getView(R.id.goods_bg);
                                                    signbuycancel = viewHolder.getView(R.id.signbuycancel);
                                                    signbuy = viewHolder.getView(R.id.signbuy);
                                                    ImageLoaderGlide.load(SignupActivity.this, imageurl, goods_bg);
                                                }
                                            })
                                            .addOnClickListener(R.id.signbuycancel, R.id.signbuy)
                                            .setOnViewClickListener(new OnViewClickListener() {
                                                @Override
                                                public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                                    switch (view.getId()) {
                                                        case R.id.signbuycancel:
                                                            // Cancel only dismisses the dialog; the dismiss
                                                            // listener then reloads the list.
                                                            tDialog.dismiss();
                                                            break;
                                                        case R.id.signbuy:
                                                            // Buy opens the order screen without dismissing the
                                                            // dialog. PRICE carries goodsluck, not goodsprice,
                                                            // and QDID is parsed from the string stored above
                                                            // back into an int extra.
                                                            Intent intent = new Intent(SignupActivity.this, GouwucheXiadanActivity2.class);
                                                            intent.putExtra("DOODSID", goodsid);
                                                            intent.putExtra("IMAGEUEL", imageurl);
                                                            intent.putExtra("NAME", goodsname);
                                                            intent.putExtra("FORMAT", format);
                                                            intent.putExtra("PRICE", goodsluck);
                                                            intent.putExtra("QDID", Integer.parseInt(qdid));
                                                            startActivity(intent);
                                                            break;
                                                    }
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                                // Type 3 is a recharge offer. ciz, amount and amounttitle are
                                // stored for the payment popup and the order request, and the
                                // dialog shows getRechargeImageUrl with a surebtn labelled in
                                // code.
                                if (gift.getType() == 3) {
                                    ciz = gift.getRechargeId() + "";
                                    amount = gift.getRechargeAmount() + "";
                                    amounttitle = gift.getRechargeTitle();
                                    new TDialog.Builder(getSupportFragmentManager())
                                            .setLayoutRes(R.layout.dialog_change)
                                            .setScreenWidthAspect(SignupActivity.this, 0.8f)
                                            .setScreenHeightAspect(SignupActivity.this, 0.8f)
                                            .setGravity(Gravity.CENTER)
                                            .setTag("DialogTest")
                                            .setDimAmount(0.6f)
                                            .setCancelableOutside(true)
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    new Thread(new Get_signuplist()).start();
                                                }
                                            })
                                            .setOnBindViewListener(new OnBindViewListener() {
                                                @Override
                                                public void bindView(BindViewHolder viewHolder) {
                                                    // changeiv is replaced with this dialog's view every
                                                    // time a type 3 dialog is bound.
                                                    changeiv = viewHolder.getView(R.id.changeiv);
                                                    viewHolder.setText(R.id.surebtn, "领取");
                                                    ImageLoaderGlide.load(SignupActivity.this, gift.getRechargeImageUrl(), changeiv);
                                                }
                                            })
                                            .addOnClickListener(R.id.surebtn, R.id.signbuycancel)
                                            .setOnViewClickListener(new OnViewClickListener() {
                                                @Override
                                                public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                                    switch (view.getId()) {
                                                        case R.id.surebtn:
                                                            tDialog.dismiss();
                                                            // The dialog is dismissed before the popup opens, so
                                                            // the list reload from its dismiss listener runs
                                                            // while the popup is on screen.
                                                            popmenuInit();
                                                            break;
                                                        case R.id.signbuycancel:
                                                            tDialog.dismiss();
                                                            break;
                                                    }
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                                // Type 4 shows the getHongbao text with a single confirm button.
                                // No further request follows apart from the reload on dismiss.
                                if (gift.getType() == 4) {
                                    new TDialog.Builder(getSupportFragmentManager())
                                            .setLayoutRes(R.layout.dialog_hongbao)
                                            .setScreenWidthAspect(SignupActivity.this, 0.8f)
                                            .setScreenHeightAspect(SignupActivity.this, 0.8f)
                                            .setGravity(Gravity.CENTER)
                                            .setTag("DialogTest")
                                            .setDimAmount(0.6f)
                                            .setCancelableOutside(true)
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    new Thread(new Get_signuplist()).start();
                                                }
                                            })
                                            .setOnBindViewListener(new OnBindViewListener() {
                                                @Override
                                                public void bindView(BindViewHolder viewHolder) {
                                                    viewHolder.setText(R.id.hongbao_tv, gift.getHongbao());
                                                    viewHolder.setText(R.id.surebtn, "确定");
                                                }
                                            })
                                            .addOnClickListener(R.id.surebtn)
                                            .setOnViewClickListener(new OnViewClickListener() {
                                                @Override
                                                public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                                    switch (view.getId()) {
                                                        case R.id.surebtn:
                                                            tDialog.dismiss();
                                                            break;
                                                    }
                                                }
                                            })
                                            .create()
                                            .show();
                                }
                                // Type 2 shows the coupon image. Right after the dialog is shown,
                                // the coupon request is started on its own thread, whether or not
                                // the user taps confirm.
                                if (gift.getType() == 2) {
                                    new TDialog.Builder(getSupportFragmentManager())
                                            .setLayoutRes(R.layout.dialog_discount)
                                            .setScreenWidthAspect(SignupActivity.this, 0.8f)
                                            .setScreenHeightAspect(SignupActivity.this, 0.8f)
                                            .setGravity(Gravity.CENTER)
                                            .setTag("DialogTest")
                                            .setDimAmount(0.6f)
                                            .setCancelableOutside(true)
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    new Thread(new Get_signuplist()).start();
                                                }
                                            })
                                            .setOnBindViewListener(new OnBindViewListener() {
                                                @Override
                                                public void bindView(BindViewHolder viewHolder) {
                                                    discountiv = viewHolder.getView(R.id.discountiv);
                                                    viewHolder.setText(R.id.surebtn, "确定");
                                                    ImageLoaderGlide.load(SignupActivity.this, gift.getCouponImage(), discountiv);
                                                }
                                            })
                                            .addOnClickListener(R.id.surebtn)
                                            .setOnViewClickListener(new OnViewClickListener() {
                                                @Override
                                                public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                                    switch (view.getId()) {
                                                        case R.id.surebtn:
                                                            tDialog.dismiss();
                                                            break;
                                                    }
                                                }
                                            })
                                            .create()
                                            .show();
                                    // discountId is written before the coupon thread starts, and
                                    // Thread.start makes that write visible to the thread that
                                    // reads it.
                                    discountId = gift.getCouponId() + "";
                                    if (!StringUtil.isNull(discountId)) {
                                        new Thread(new getCoupon_Thread()).start();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception here is printed, including one from a response shape
                            // that does not fit Gift. No dialog or toast appears.
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            String decrypt_str = DesUtil.decrypt(msg.obj.toString());
                            Gson gson = new Gson();
                            // This case handles the score ranking. Unlike the reward dialogs,
                            // closing this one triggers no reload. The dialog uses 77 percent of
                            // the screen width and 70 percent of the height.
                            final Scores scores = gson.fromJson(decrypt_str, Scores.class);
                            new TDialog.Builder(getSupportFragmentManager())
                                    .setLayoutRes(R.layout.dialog_score)
                                    .setScreenWidthAspect(SignupActivity.this, 0.77f)
                                    .setScreenHeightAspect(SignupActivity.this, 0.7f)
                                    .setGravity(Gravity.CENTER)
                                    .setTag("DialogTest")
                                    .setDimAmount(0.6f)
                                    .setCancelableOutside(true)
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                        }
                                    })
                                    .setOnBindViewListener(new OnBindViewListener() {
                                        @Override
                                        public void bindView(BindViewHolder viewHolder) {
                                            userhead_iv1 = viewHolder.getView(R.id.userhead_iv1);
                                            userhead_iv2 = viewHolder.getView(R.id.userhead_iv2);
                                            userhead_iv3 = viewHolder.getView(R.id.userhead_iv3);
                                            userhead_iv4 = viewHolder.getView(R.id.userhead_iv4);
                                            userhead_iv5 = viewHolder.getView(R.id.userhead_iv5);
                                            userhead_iv6 = viewHolder.getView(R.id.userhead_iv6);
                                            userhead_iv7 = viewHolder.getView(R.id.userhead_iv7);
                                            userhead_iv8 = viewHolder.getView(R.id.userhead_iv8);
                                            userhead_iv9 = viewHolder.getView(R.id.userhead_iv9);
                                            userhead_iv10 = viewHolder.getView(R.id.userhead_iv10);
                                            // Up to ten entries are shown, with entry i in slot i
                                            // plus one. Entries past the tenth are ignored, and
                                            // slots past the list size keep their layout defaults.
                                            if (scores.getScores().size() > 0) {
                                                // Names are masked: commas are removed and a space
                                                // is appended, so substring(0, 1) always has a
                                                // character, and five asterisks follow. For example,
                                                // abc becomes a*****, and an empty nickname becomes
                                                // a space followed by *****.
                                                viewHolder.setText(R.id.scorestv1, (scores.getScores().get(0).getNickname().replaceAll(",", "") + " ").substring(0, 1) + "*****");
                                                // Avatars load with a corner radius of 100 and zero
                                                // margin on all corners, and the userhead drawable
                                                // shows until each image arrives.
                                                Glide.with(SignupActivity.this)
                                                        .load(scores.getScores().get(0).getHead())
                                                        .bitmapTransform(new RoundedCornersTransformation(SignupActivity.this, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                                                        .placeholder(R.drawable.userhead)
                                                        .into(userhead_iv1);
                                            }
                                            if (scores.getScores().size() > 1) {
                                                viewHolder.setText(R.id.scorestv2, (scores.getScores().get(1).getNickname().replaceAll(",", "") + " ").substring(0, 1) + "*****");
                                                Glide.with(SignupActivity.this)
                                                        .load(scores.getScores().get(1).getHead())
                                                        .bitmapTransform(new RoundedCornersTransformation(SignupActivity.this, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                                                        .placeholder(R.drawable.userhead)
                                                        .into(userhead_iv2);
                                            }
                                            if (scores.getScores().size() > 2) {
                                                viewHolder.setText(R.id.scorestv3, (scores.getScores().get(2).getNickname().replaceAll(",", "") + " ").substring(0, 1) + "*****");
                                                Glide.with(SignupActivity.this)
                                                        .load(scores.getScores().get(2).getHead())
                                                        .bitmapTransform(new RoundedCornersTransformation(SignupActivity.this, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                                                        .placeholder(R.drawable.userhead)
                                                        .into(userhead_iv3);
                                            }
                                            if (scores.getScores().size() > 3) {
                                                viewHolder.setText(R.id.scorestv4, (scores.getScores().get(3).getNickname().replaceAll(",", "") + " ").substring(0, 1) + "*****");
                                                Glide.with(SignupActivity.this)
                                                        .load(scores.getScores().get(3).getHead())
                                                        .bitmapTransform(new RoundedCornersTransformation(SignupActivity.this, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                                                        .placeholder(R.drawable.userhead)
                                                        .into(userhead_iv4);
                                            }
                                            if (scores.getScores().size() > 4) {
                                                viewHolder.setText(R.id.scorestv5, (scores.getScores().get(4).getNickname().replaceAll(",", "") + " ").substring(0, 1) + "*****");
                                                Glide.with(SignupActivity.this)
                                                        .load(scores.getScores().get(4).getHead())
                                                        .bitmapTransform(new RoundedCornersTransformation(SignupActivity.this, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                                                        .placeholder(R.drawable.userhead)
                                                        .into(userhead_iv5);
                                            }
                                            if (scores.getScores().size() > 5) {
                                                viewHolder.setText(R.id.scorestv6, (scores.getScores().get(5).getNickname().replaceAll(",", "") + " ").substring(0, 1) + "*****");
                                                Glide.with(SignupActivity.this)
                                                        .load(scores.getScores().get(5).getHead())
                                                        .bitmapTransform(new RoundedCornersTransformation(SignupActivity.this, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                                                        .placeholder(R.drawable.userhead)
                                                        .into(userhead_iv6);
                                            }
                                            if (scores.getScores().size() > 6) {
                                                viewHolder.setText(R.id.scorestv7, (scores.getScores().get(6).getNickname().replaceAll(",", "") + " ").substring(0, 1) + "*****");
                                                Glide.with(SignupActivity.this)
                                                        .load(scores.getScores().get(6).getHead())
                                                        .bitmapTransform(new RoundedCornersTransformation(SignupActivity.this, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                                                        .placeholder(R.drawable.userhead)
                                                        .into(userhead_iv7);
                                            }
                                            if (scores.getScores().size() > 7) {
                                                viewHolder.setText(R.id.scorestv8, (scores.getScores().get(7).getNickname().replaceAll(",", "") + " ").substring(0, 1) + "*****");
                                                Glide.with(SignupActivity.this)
                                                        .load(scores.getScores().get(7).getHead())
                                                        .bitmapTransform(new RoundedCornersTransformation(SignupActivity.this, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                                                        .placeholder(R.drawable.userhead)
                                                        .into(userhead_iv8);
                                            }
                                            if (scores.getScores().size() > 8) {
                                                viewHolder.setText(R.id.scorestv9, (scores.getScores().get(8).getNickname().replaceAll(",", "") + " ").substring(0, 1) + "*****");
                                                Glide.with(SignupActivity.this)
                                                        .load(scores.getScores().get(8).getHead())
                                                        .bitmapTransform(new RoundedCornersTransformation(SignupActivity.this, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                                                        .placeholder(R.drawable.userhead)
                                                        .into(userhead_iv9);
                                            }
                                            if (scores.getScores().size() > 9) {
                                                viewHolder.setText(R.id.scorestv10, (scores.getScores().get(9).getNickname().replaceAll(",", "") + " ").substring(0, 1) + "*****");
                                                Glide.with(SignupActivity.this)
                                                        .load(scores.getScores().get(9).getHead())
                                                        .bitmapTransform(new RoundedCornersTransformation(SignupActivity.this, 100, 0, RoundedCornersTransformation.CornerType.ALL))
                                                        .placeholder(R.drawable.userhead)
                                                        .into(userhead_iv10);
                                            }

                                        }
                                    })
                                    .create()
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        //支付
                        try {
                            // This case handles the order result. Flag 1 opens NewLoginActivity
                            // and flag 6 starts payment. Any other flag does nothing, including 0
                            // when the key is missing, because optInt defaults to 0.
                            String decrypt_str = DesUtil.decrypt(msg.obj.toString());
                            JSONObject jsonObject = new JSONObject(decrypt_str);
                            int flag = jsonObject.optInt("flag");
                            switch (flag) {
                                case 1:
                                    // Flag 1 only opens the login screen. This screen stays
                                    // underneath, and the payment popup stays open.
                                    startActivity(new Intent(SignupActivity.this, NewLoginActivity.class));
                                    break;
                                case 6:
                                    // Flag 6 copies the order id, the money, and the stored login
                                    // name and phone into static Constants fields, where other
                                    // screens can read them after payment. optString and the
                                    // preference defaults turn missing values into empty strings.
                                    String orderMoney = jsonObject.optString("money");
                                    String orderid = jsonObject.optString("orderId");
                                    Constants.ORDERID = orderid;
                                    Constants.ORDERNAME = sp.getString(Constants.LoginName, "");
                                    Constants.ORDERPHONE = sp.getString(Constants.phone, "");
                                    Constants.ORDERPRICE = orderMoney;
                                    // type2 picks the payment path: 2 constructs Pay and 3
                                    // constructs WxPay, each with the order id, a string resource,
                                    // a fixed description and the order money. No method is called
                                    // on either object here, so whatever they do starts in their
                                    // constructors. Both paths set ORDERTYPE to 2 and ORDERPAYTYPE
                                    // to type2 as text.
                                    if (type2 == 2) {
                                        Constants.ORDERPAYTYPE = "2";
                                        Constants.ORDERTYPE = "2";
                                        new Pay(
                                                SignupActivity.this,
                                                orderid,
                                                Tools.getString(R.string.baseactivity_a_welraria),
                                                "美咻咻余额充值",
                                                orderMoney,
                                                "");
                                    } else if (type2 == 3) {
                                        Constants.ORDERPAYTYPE = "3";
                                        Constants.ORDERTYPE = "2";
                                        new WxPay(
                                                SignupActivity.this,
                                                orderid,
                                                Tools.getString(R.string.baseactivity_a_welraria),
                                                "美咻咻余额充值",
                                                orderMoney,
                                                "");
                                    }
                                    // popmenu is non-null here, because only the popup's payment
                                    // buttons start GetData_Thread. It closes even when type2
                                    // matches neither branch.
                                    popmenu.dismiss();
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    //支付的pop
    private void popmenuInit() {
        // The payment popup is built and shown only when none exists or the current one is hidden,
        // so repeated taps on surebtn cannot stack popups. A hidden old instance is discarded and
        // replaced.
        if (popmenu == null || !popmenu.isShowing()) {
            popmenu = null;
            View layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.huodong_pay_tankuang, null);
            // MyApplication.METRIC is filled once with the default display metrics and then shared
            // through that static field.
            if (MyApplication.METRIC == null) {
                MyApplication.METRIC = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
            }
            huodong_tankuang_title = (TextView) layout.findViewById(R.id.huodong_tankuang_title);
            huodong_tankuang_text = (TextView) layout.findViewById(R.id.huodong_tankuang_text);
            price_tv = (TextView) layout.findViewById(R.id.price_tv);
            zhifubao_pay = (LinearLayout) layout.findViewById(R.id.zhifubao_pay);
            weixin_pay = (LinearLayout) layout.findViewById(R.id.weixin_pay);
            back = (LinearLayout) layout.findViewById(R.id.back);
            // The title and price come from the type 3 gift stored in amounttitle and amount. The
            // price uses the 0.00 pattern followed by the yuan character.
            huodong_tankuang_title.setText(amounttitle);

            price_tv.setText(Tools.FormatPrice("0.00", amount) + "元");

            // These empty listeners make the title, text and price views clickable, so taps on
            // them are consumed by the views themselves instead of passing through.
            huodong_tankuang_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            huodong_tankuang_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            price_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Each payment button records its type2 value before starting the order thread, and
            // Thread.start guarantees the thread sees that value. Every tap starts a separate
            // order request.
            zhifubao_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type2 = 2;
                    new Thread(new GetData_Thread()).start();
                }
            });
            weixin_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type2 = 3;
                    new Thread(new GetData_Thread()).start();
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popmenu.dismiss();
                }
            });
            // The popup is full-screen and focusable. A background drawable is set because older
            // platform versions dismiss a PopupWindow on an outside touch or the back key only
            // when it has one.
            popmenu = new PopupWindow(layout,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popmenu.setFocusable(true);
            popmenu.setOutsideTouchable(true);
            popmenu.setBackgroundDrawable(new BitmapDrawable());
            popmenu.setAnimationStyle(R.style.PopupAnimation);
            // main only supplies the window token. Gravity.CENTER with zero offsets centres the
            // popup, and update applies the settings to the window already shown.
            popmenu.showAtLocation(main, Gravity.CENTER, 0, 0);
            popmenu.update();
        }
    }

    /**
     * Loads the sign-in list once at startup. Later reloads come from reward dialogs being
     * dismissed.
     */
    private void startRun() {
        new Thread(new Get_signuplist()).start();
    }

    /**
     * Requests the sign-in list and posts the raw response as message 1, or as message 0 with an
     * empty obj when the result is empty. An exception is printed and no message is sent, so the
     * handler receives nothing for that attempt.
     */
    class Get_signuplist implements Runnable {


        @Override
        public void run() {
            try {
                // All request parameters travel in the query string built by Tools.getPoststring,
                // and the returned text is handed to the handler as it is, without any decryption
                // here.
                String url = "https://api.shop.example/interface/getQiandaoList?" + Tools.getPoststring(SignupActivity.this);
                String result = URLUtil.getInstance().UserServer(url, 1, true);
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern as the list request but calls the sign-in endpoint and posts
     * message 2. It runs once per tap, so several taps produce several responses, each with its
     * own toast or dialog.
     */
    class Get_signupcommit implements Runnable {

        @Override
        public void run() {
            try {
                String url = "https://api.shop.example/interface/signAppDay?" + Tools.getPoststring(SignupActivity.this);
                String result = URLUtil.getInstance().UserServer(url, 1, true);
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern against the score list endpoint and posts message 3, which the
     * handler turns into the ranking dialog.
     */
    class Get_signupScore implements Runnable {


        @Override
        public void run() {
            try {
                String url = "https://api.shop.example/interface/getQiandaoScoreList?" + Tools.getPoststring(SignupActivity.this);
                String result = URLUtil.getInstance().UserServer(url, 1, true);
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a recharge order. The JSON body has data.aid from the stored login id (0 if absent),
     * data.czid from ciz and data.payType from type2. The whole JSON is encrypted and sent as a
     * single data form field, while Tools.getPoststring goes in the query string.
     */
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            try {
                String url = "https://api.shop.example/interface/addAccountOrderNew?";
                String string = Tools.getPoststring(SignupActivity.this);
                String result = "";
                JSONObject json = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("aid", sp.getInt(Constants.LoginId, 0));
                data.put("czid", ciz);
                data.put("payType", type2);
                json.put("data", data);
                String key = DesUtil.encrypt(json.toString());
                List<NameValuePair> paramsall = new ArrayList<NameValuePair>();
                // key.getBytes encodes with the platform default charset. Decoding those bytes as
                // ISO-8859-1 then maps each byte to exactly one char, so the string carries one
                // char per byte.
                paramsall.add(new BasicNameValuePair("data", new String(key.getBytes(), "iso-8859-1")));
                result = URLUtil.getInstance().UserServerWithList(url + string, 1, true, paramsall);
                // An empty result posts message 0 with no obj, which the handler ignores, and the
                // popup stays open.
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends couponId inside an encrypted data field, encoded the same way as the order request.
     * The response is not read and no message is posted, so nothing in the UI changes for it.
     */
    class getCoupon_Thread implements Runnable {


        @Override
        public void run() {
            try {
                JSONObject data = new JSONObject();
                data.put("couponId", discountId);
                JSONObject json = new JSONObject();
                json.put("data", data);

                String poststring = Tools.getPoststring(SignupActivity.this);

                String key = DesUtil.encrypt(json.toString());
                List<NameValuePair> paramsall = new ArrayList<NameValuePair>();
                paramsall.add(new BasicNameValuePair("data",
                        new String(key.getBytes(), "iso-8859-1")));

                String url = "https://api.shop.example/interface/getCoupon?"
                        + poststring;
                URLUtil.getInstance().UserServerWithList(url, 1, true, paramsall);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
