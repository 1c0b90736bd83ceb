/*
 * Shows a timed-sale product page: a square image pager, a live countdown, promotion rows, a top
 * comment and a three-page flipper with embedded web pages and a paged comment list. onCreate runs
 * initTools, initData, initViews, initListeners and startRun in that order, since each step uses
 * fields the earlier ones set. Worker Runnables fetch URLs off the main thread and post the text
 * as a Message to handler2 or handler, whose what code picks the parser. Buying runs from the buy
 * buttons through GetData_Thread and handler case 1 into the spec popup, then getGoodListJson.
 */
package com.welraria.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.base64.DesUtil;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.ui.BigClassification;
import com.welraria.ui.HackyViewPager;
import com.welraria.ui.ImageFragment;
import com.welraria.ui.MyScrollView;
import com.welraria.ui.OnSelectedListener;
import com.welraria.ui.PullToRefreshView;
import com.welraria.ui.ScrollViewContainer;
import com.welraria.ui.ShoppingSelectView;
import com.welraria.util.Constants;
import com.welraria.util.DialogCallUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the product, price, spec and cart state in fields shared by the UI handlers and the worker
 * Runnables. Workers only read these fields to build URLs; the handlers, which run on the main
 * thread, write the parsed values back.
 */
public class QianggouXiangqingActivity extends BaseActivity2 implements OnSelectedListener {
    private DecimalFormat decimalFormat;
    private ScrollViewContainer scrollViewContainer;
    private RelativeLayout main, activity_xiangqingrl;
    private LinearLayout top_title, layoutYouhui, btn_whiter, list_comment,adyuandian,model_layout;
    /**
     * Scroll view of the first page; its vertical offset drives the title bar fade in
     * initListeners and is reset by back_top.
     */
    private MyScrollView myScrollViewPageOne;
    /**
     * Indicator slid under the image pager by moveCursorTo; its measured width becomes the step in
     * offset.
     */
    private ImageView cur_dot;
    private View title_line,popWindowBg, page_1_line, page_2_line, page_3_line;
    private ImageView title_back1, title_back2, btn_gouwu1, btn_gouwu2, btn_more1, btn_more2,label1_image,label2_image,image,iv_pinlun;
    private TextView item_title1, item_title2, item_title3, gouwucheCount, commentmore, commentNum,tvlessnum,
            hour_tv,minute_tv,second_tv, label1_text, label2_text,gongzhonghao,top_text,bottom_text,number,up,down;
    private TextView back_top, gname, gprice,huohao,discount_tv,marketPrice,gsales,baoyou_tv,activutymsgtv1,activutymsgtv2,activutymsgtv3,activutymsgtv4,activutymsgtv5,activutymsgtv6,activitycontent,pname,pprice,priceM,psales;
    private Button btn_red,btn_ture;
    /**
     * Product image pager; initViews sets its height to the screen width so it is square, and
     * handler case 4 gives it its adapter.
     */
    private HackyViewPager vp;

    /**
     * Holds three children in the order added by viewFlipperInit: index 0 an embedded web page
     * built from getQueryGoodImage, 1 the comment page, 2 a second embedded web page; pageChange
     * and setCurPage use the same indexes.
     */
    private ViewFlipper viewFlipper;
    private Animation leftInAnimation, leftOutAnimation;
    private Animation rightInAnimation, rightOutAnimation;
    private GestureDetector detector;
    private View viewpage1;
    /**
     * Controller for the comment page at flipper index 1; pageChange calls its iList whenever that
     * page is chosen.
     */
    private ShangpinXiangqin1 page1;
    /**
     * Hosts the embedded activities whose decor views fill flipper pages 0 and 2; the activity
     * passes its create, resume, pause and destroy calls on to it, so those children follow this
     * screen's lifecycle.
     */
    private LocalActivityManager manager = null;
    /**
     * Pixel width of cur_dot, refreshed before each draw; moveCursorTo multiplies page indexes by
     * it to get animation positions.
     */
    private int offset;
    private int ringPosition;
    /**
     * goodsNum starts as the product's own number and is replaced by the spec code of the chosen
     * option in the spec popup; format holds the chosen option names, each followed by a comma.
     */
    private String goodsID,goodsSaleId,goodsImg,sales,goodsNum,goodsName,getQueryGoodImage,goodsminnum;
    /**
     * goodsPromo is the sale price read from killSale in handler2; allPay is goodsPromo times
     * count, shown in the spec popup.
     */
    private float allPay,goodsPrice,goodsPriceM,goodsPromo;
    private SharedPreferences sp;
    private DialogUtil.Builder builder;
    private DialogUtil dialogUtil;
    private DialogCallUtil dialogCall;
    private Loading_Dialog loading_Dialog = null;
    private Dialog dialog,dialog2;

    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
    private ImageViewPagerAdapter adapter;
    private FrameLayout advertisingLayout;
    private String label1, label2, introduce, title, advertising, gNum,format;
    /**
     * isUpdata blocks a second detail fetch while one is running or the spec popup is open; a buy
     * button sets it, and the popup dismiss listener or a what 0 message clears it. wantPay
     * records which button started the flow.
     */
    private boolean isUpdata = false;
    private boolean wantPay = false;
    /**
     * Quantity passed to getGoodListJson; it starts at 1 and is multiplied into allPay.
     */
    private int count = 1;
    private PopupWindow popmenu, popmenu2;
    private ShoppingSelectView spview;
    /**
     * Option lists handed to spview; handler case 1 clears and refills them, and the same big1
     * object is added to bigList once per detail entry.
     */
    private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
    private List<BigClassification> bigList = new ArrayList<BigClassification>();
    private BigClassification big1 = new BigClassification();
    private Timer timer;
    /**
     * time counts the remaining seconds of the sale; the Timer task lowers it by one per second
     * and splits it back into hour, minute and second for display.
     */
    private Long hour,minute,second,time;

    private View inflate,inflate2;
    /**
     * activitylist rows come from ad key 753 and huodonglist rows from key 754 in handler case 6;
     * each row maps titleSubOne and titleSubTwo, and huodonglist rows also map title. showDiolog
     * and showDiolog2 list them.
     */
    private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
    private TextView activitycontent2,freepost;
    private RelativeLayout promotionrl;
    /**
     * Last detailList entry parsed in handler case 1; onSelected reads its model and nums fields
     * to map a chosen option to its code.
     */
    private JSONObject M;
    /**
     * Image URLs given to ImageViewPagerAdapter; the adapter keeps this same list, filled in
     * handler case 4.
     */
    private List<String> datas = new ArrayList<String>();
    /**
     * Index of the image page shown last; moveCursorTo starts its slide there.
     */
    private int curPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_pin_xiang_qing2);
        // When Constants.PHONEVERSION is false, both title views are hidden.
        if (Constants.PHONEVERSION == false){
            View titleView = findViewById(R.id.title_view);
            View titleView2 = findViewById(R.id.title_view2);
            titleView.setVisibility(View.GONE);
            titleView2.setVisibility(View.GONE);
        }
        // Order matters: initTools creates manager, which viewFlipperInit needs; initData builds
        // getQueryGoodImage and reads goodsminnum before initViews uses them; initViews creates
        // popmenu and btn_ture before initListeners attaches to them; startRun fetches once views
        // exist to receive results.
        initTools(savedInstanceState);
        initData();
        initViews();
        initListeners();
        startRun();
    }

    /**
     * dispatchCreate passes the saved state to the embedded activities; the "ShiSe" preferences
     * hold the cart badge count and the local cart JSON used by getGoodListJson and onResume.
     */
    private void initTools(Bundle savedInstanceState) {
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
    }

    /**
     * Reads the launch extras; missing long extras default to 0, so a launch without times gives a
     * countdown of zero that never runs.
     */
    private void initData() {
        goodsID = getIntent().getStringExtra("GoodsID");  //商品id
        goodsSaleId = getIntent().getStringExtra("goodsSaleId");
        goodsminnum = getIntent().getStringExtra("goodsminnum");
        hour = getIntent().getLongExtra("hour", 0);
        minute = getIntent().getLongExtra("minute", 0);
        second = getIntent().getLongExtra("second", 0);
        // Converts the countdown to seconds: hour 1, minute 2, second 3 give 3 + 120 + 3600 =
        // 3723.
        time= second + minute*60 + hour*3600;
        // URL of the web page embedded at flipper index 0; a missing GoodsID extra turns into the
        // text "null" in the URL through string concatenation.
        getQueryGoodImage="https://www.shop.example/appshop/getGoodsInfoOut?sort=1&goodsInfoId="+goodsID;
        decimalFormat=new DecimalFormat(".0");
    }

    /**
     * Binds views, starts the countdown Timer, sets the square header sizes and the title bar's
     * starting transparency, and builds the flipper and the spec popup.
     */
    private void initViews() {
        main = (RelativeLayout) findViewById(R.id.main);

        //View的背景设置0-255透明度的方式
        //2、View.setBackgroundColor(int color):采用十六进制
        //3、View.getBackground().setAlpha(int alpha)
        //4、View.getBackground().getAlpha()

        title_line = findViewById(R.id.title_line);
        scrollViewContainer = (ScrollViewContainer) findViewById(R.id.scrollViewContainer);
        top_title = (LinearLayout) findViewById(R.id.top_title);
        myScrollViewPageOne = (MyScrollView) findViewById(R.id.myScrollViewPageOne);
        advertisingLayout = (FrameLayout) findViewById(R.id.advertisingLayout);
        cur_dot = (ImageView) findViewById(R.id.cur_dot);
        adyuandian = (LinearLayout) findViewById(R.id.adyuandian);
        layoutYouhui  = (LinearLayout) findViewById(R.id.layoutYouhui);
        gname = (TextView) findViewById(R.id.gname);
        gprice = (TextView) findViewById(R.id.price);
        huohao = (TextView) findViewById(R.id.huohao);
        discount_tv = (TextView) findViewById(R.id.discount_tv);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        gsales = (TextView) findViewById(R.id.sales);
        baoyou_tv = (TextView) findViewById(R.id.baoyou_tv);
        label1_text = (TextView) findViewById(R.id.label1Text);
        label2_text = (TextView) findViewById(R.id.label2Text);
        commentmore = (TextView) findViewById(R.id.commentmore);
        commentNum = (TextView) findViewById(R.id.commentNum);
        gongzhonghao = (TextView) findViewById(R.id.gongzhonghao);
        top_text = (TextView) findViewById(R.id.top_text);
        bottom_text = (TextView) findViewById(R.id.bottom_text);
        label1_image = (ImageView) findViewById(R.id.label1Image);
        label2_image = (ImageView) findViewById(R.id.label2Image);
        list_comment = (LinearLayout) findViewById(R.id.list_comment);
        gouwucheCount = (TextView) findViewById(R.id.gouwucheCount);
        title_back1 = (ImageView) findViewById(R.id.title_back1);
        title_back2 = (ImageView) findViewById(R.id.title_back2);
        btn_gouwu1 = (ImageView) findViewById(R.id.btn_gouwu1);
        btn_gouwu2 = (ImageView) findViewById(R.id.btn_gouwu2);
        btn_more1 = (ImageView) findViewById(R.id.btn_more1);
        btn_more2 = (ImageView) findViewById(R.id.btn_more2);
        item_title1 = (TextView) findViewById(R.id.item_title1);
        item_title2 = (TextView) findViewById(R.id.item_title2);
        item_title3 = (TextView) findViewById(R.id.item_title3);
        page_1_line = (View) findViewById(R.id.page_1_line);
        page_2_line = (View) findViewById(R.id.page_2_line);
        page_3_line = (View) findViewById(R.id.page_3_line);
        back_top = (TextView) findViewById(R.id.back_top);
        btn_red = (Button) findViewById(R.id.btn_red);
        btn_whiter = (LinearLayout) findViewById(R.id.btn_whiter);
        tvlessnum = (TextView) findViewById(R.id.tv_lessnum);
        // Concatenating with "" shows "null" when the goodsminnum extra is absent.
        tvlessnum.setText(""+goodsminnum);
        hour_tv = (TextView) findViewById(R.id.hour_tv);
        minute_tv = (TextView) findViewById(R.id.minute_tv);
        second_tv = (TextView) findViewById(R.id.second_tv);
        vp = (HackyViewPager) findViewById(R.id.vP_image2);
        FrameLayout.LayoutParams mp1 = (FrameLayout.LayoutParams) vp.getLayoutParams();
        // Height equals screen width, giving a square image area; MyApplication.METRIC must
        // already be filled here.
        mp1.height = MyApplication.METRIC.widthPixels ;
        vp.setLayoutParams(mp1);
        // Keeps up to six pages on each side of the current image alive so swiping back does not
        // rebuild their fragments.
        vp.setOffscreenPageLimit(6);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // moveCursorTo reads curPos as the start of the slide, so curPos is updated only after
            // the animation starts.
            @Override
            public void onPageSelected(int arg0) {
                moveCursorTo(arg0);//移动游标，位置由arg0给出
                curPos = arg0;
            }

        });


        //添加Timer定时器
        timer = new Timer();
        // The task runs on the Timer's own thread, first at once and then every 1000 ms; it keeps
        // running after time reaches 0 but does nothing, until onDestroy cancels the Timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (time>0){
                    time--;
                    // Example: time 3722 gives hour 3722/3600 = 1, minute 62 % 60 = 2, second 3722
                    // % 60 = 2, displayed as 01: 02: 02.
                    hour = time / 60 / 60 % 60;
                    minute = time / 60 % 60;
                    second = time % 60;
                    // Views may only be changed on the main thread, so the text update is posted
                    // there; it reads the hour, minute and second fields the timer thread just
                    // wrote.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Values below 10 get a leading zero so each part stays two digits
                            // wide.
                            if (hour < 10) {
                                hour_tv.setText("0" + String.valueOf(hour) + ":");
                            } else {
                                hour_tv.setText(String.valueOf(hour) + ":");
                            }
                            if (minute < 10) {
                                minute_tv.setText("0" + String.valueOf(minute)
                                        + ":");
                            } else {
                                minute_tv.setText(String.valueOf(minute) + ":");
                            }
                            if (second < 10) {
                                second_tv.setText("0"
                                        + String.valueOf(second));
                            } else {
                                second_tv.setText("" + String.valueOf(second));
                            }
                        }
                    });
                }
            }
        }, 0, 1000);


        iv_pinlun = (ImageView) findViewById(R.id.iv_pinlun);
        activutymsgtv1 = (TextView) findViewById(R.id.activutymsg_tv1);
        activutymsgtv2 = (TextView) findViewById(R.id.activutymsg_tv2);
        activutymsgtv3 = (TextView) findViewById(R.id.activutymsg_tv3);
        activutymsgtv4 = (TextView) findViewById(R.id.activutymsg_tv4);
        activutymsgtv5 = (TextView) findViewById(R.id.activutymsg_tv5);
        activutymsgtv6 = (TextView) findViewById(R.id.activutymsg_tv6);
        freepost = (TextView) findViewById(R.id.freepost);
        activitycontent = (TextView) findViewById(R.id.activitycontent);
        activitycontent2 = (TextView) findViewById(R.id.activitycontent2);
        promotionrl = (RelativeLayout) findViewById(R.id.promotion_rl);
        // Tapping the promotion row opens a bottom dialog listing the activitylist rows.
        promotionrl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiolog();
            }
        });
        activity_xiangqingrl = (RelativeLayout) findViewById(R.id.activity_xiangqing);
        // Tapping the activity row opens a bottom dialog listing the huodonglist rows.
        activity_xiangqingrl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiolog2();
            }
        });


        // Starting state for scroll offset 0: title background and line transparent, the first
        // icon of each pair opaque and the second hidden. mutate() gives each view its own
        // drawable state so the alpha change does not spread to other users of the same drawable
        // resource.
        top_title.getBackground().mutate().setAlpha(0);
        title_line.getBackground().mutate().setAlpha(0);
        title_back1.getDrawable().mutate().setAlpha(255);
        title_back2.getDrawable().mutate().setAlpha(0);
        btn_gouwu1.getDrawable().mutate().setAlpha(255);
        btn_gouwu2.getDrawable().mutate().setAlpha(0);
        btn_more1.getDrawable().mutate().setAlpha(255);
        btn_more2.getDrawable().mutate().setAlpha(0);

        // Makes the image header square, matching the pager height set above.
        LinearLayout.LayoutParams mp = (LinearLayout.LayoutParams) advertisingLayout.getLayoutParams();
        mp.height = MyApplication.METRIC.widthPixels ;
        advertisingLayout.setLayoutParams(mp);

        LinearLayout.LayoutParams MatchMatch = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-size view placed in main while the spec popup is open and removed by the popup's
        // dismiss listener; handler case 1 adds it just before showing the popup.
        popWindowBg = new TextView(this);
        popWindowBg.setTag("popWindowBg");
        // View.setBackground exists from API 16 only, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT<16){
            popWindowBg.setBackgroundDrawable(new ColorDrawable(R.color.touming_fense));
        } else {
            popWindowBg.setBackground(new ColorDrawable(R.color.touming_fense));
        }
        popWindowBg.setLayoutParams(MatchMatch);


        // Both run after the views above are bound; popmenuInit creates the popup fields that
        // handler case 1 and the btn_ture listener use.
        viewFlipperInit();
        popmenuInit();

        // For channel "1321" the comment container is hidden.
        if (Constants.get_app_channel(this).equalsIgnoreCase("1321")) {
            findViewById(R.id.ll_pinjia_container).setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the spec popup once and keeps its inner views in fields; handler case 1 fills them
     * and showAtLocation shows it. This activity is set as spview's listener, so option picks
     * there arrive in onSelected.
     */
    private void popmenuInit() {
        popmenu = null;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View views = inflater.inflate(R.layout.dingdan_popmenu_view, null);
        pname = (TextView) views.findViewById(R.id.gname);
        priceM = (TextView) views.findViewById(R.id.priceM);
        final String[] mag = {"白色", "黑色", "黄绿色", "藏青", "蝴蝶蓝"};

        spview =(ShoppingSelectView) views.findViewById(R.id.v);
        big1.setTitle("尺码");
        spview.setOnSelectedListener(this);
        psales = (TextView) views.findViewById(R.id.sales);
        model_layout = (LinearLayout) views.findViewById(R.id.model_layout);

        down = (TextView) views.findViewById(R.id.down);
        number = (TextView) views.findViewById(R.id.number);
        up = (TextView) views.findViewById(R.id.up);
        pprice = (TextView) views.findViewById(R.id.price);
        image = (ImageView) views.findViewById(R.id.image);
        btn_ture = (Button) views.findViewById(R.id.btn_ture);

        // Fills the shared display metrics if no one has done so yet, since the popup width below
        // depends on them.
        if (MyApplication.METRIC == null) {
            MyApplication.METRIC = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
        }
        // Popup is screen-wide and wraps its content in height. A background drawable is set
        // because PopupWindow needs one for outside touches and the back key to dismiss it on
        // older platform versions.
        popmenu = new PopupWindow(views, MyApplication.METRIC.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        popmenu.setFocusable(true);
        popmenu.setOutsideTouchable(true);
        popmenu.setBackgroundDrawable(new BitmapDrawable());
        popmenu.setAnimationStyle(R.style.PopupAnimationV);// 动画效果
    }

    /**
     * Builds the three flipper pages: embedded web pages at indexes 0 and 2 and the inflated
     * comment layout at 1. setCurPage(3) matches none of its branches, so the underline colors
     * stay as laid out.
     */
    private void viewFlipperInit() {
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
        viewpage1 = getLayoutInflater().inflate(R.layout.shang_pin_xiang_qing_page_2, null);
        setCurPage(3);
        page1 = new ShangpinXiangqin1();

        // Both intents open PublicWebViewActivity with cookie type 1; getView starts them inside
        // manager under ids "1" and "3" and adds their window views as flipper pages.
        Intent intent = new Intent(QianggouXiangqingActivity.this, PublicWebViewActivity.class);
        intent.putExtra("CookieType", 1);
        intent.putExtra("WEB_VIEW_URL", getQueryGoodImage);
        intent.putExtra("MENU_ID", "MENU_NAME");
        Intent intent4 = new Intent(QianggouXiangqingActivity.this, PublicWebViewActivity.class);
        intent4.putExtra("CookieType", 1);
        intent4.putExtra("WEB_VIEW_URL", "https://www.shop.example/wap/hpi/baozhang.jsp");
        intent4.putExtra("MENU_ID", "MENU_NAME");
        viewFlipper.addView(getView("1", intent));
        viewFlipper.addView(viewpage1);
        viewFlipper.addView(getView("3", intent4));

        // Horizontal flings over the flipper go through CommonGestureListener, which switches
        // pages.
        detector = new GestureDetector(new CommonGestureListener());
        viewFlipper.setOnTouchListener(onTouchListener);
    }




    /**
     * Returns the detector's verdict, so the touch counts as handled only when the gesture
     * listener reports a recognized fling.
     */
    private View.OnTouchListener onTouchListener = new OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            return detector.onTouchEvent(event);
        }

    };

    /**
     * Builds a new bottom sheet dialog on each tap, fills up to six rows from activitylist and
     * shows it; rows past the list size keep the text from the layout.
     */
    private void showDiolog() {
        //得到布局
        dialog = new Dialog(this,R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.diolog_promotion, null);
        Button cancel = (Button) inflate.findViewById(R.id.diolog_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        TextView lintv1 = (TextView) inflate.findViewById(R.id.tv_lin1);
        TextView lintv2 = (TextView) inflate.findViewById(R.id.tv_lin2);
        TextView lintv3 = (TextView) inflate.findViewById(R.id.tv_lin3);
        TextView lintv4 = (TextView) inflate.findViewById(R.id.tv_lin4);
        TextView lintv5 = (TextView) inflate.findViewById(R.id.tv_lin5);
        TextView lintv6 = (TextView) inflate.findViewById(R.id.tv_lin6);

        TextView lintvtwo1 = (TextView) inflate.findViewById(R.id.tvtwo_lin1);
        TextView lintvtwo2 = (TextView) inflate.findViewById(R.id.tvtwo_lin2);
        TextView lintvtwo3 = (TextView) inflate.findViewById(R.id.tvtwo_lin3);
        TextView lintvtwo4 = (TextView) inflate.findViewById(R.id.tvtwo_lin4);
        TextView lintvtwo5 = (TextView) inflate.findViewById(R.id.tvtwo_lin5);
        TextView lintvtwo6 = (TextView) inflate.findViewById(R.id.tvtwo_lin6);

        // Separate ifs, not else-ifs, so every index below the list size is filled: with three
        // entries rows 1 to 3 get text and rows 4 to 6 are left as they are.
        if (activitylist.size()>0){
            lintv1.setText(activitylist.get(0).get("titleSubOne").toString());
            lintvtwo1.setText(activitylist.get(0).get("titleSubTwo").toString());
        }if (activitylist.size()>1){
            lintv2.setText(activitylist.get(1).get("titleSubOne").toString());
            lintvtwo2.setText(activitylist.get(1).get("titleSubTwo").toString());
        }if (activitylist.size()>2){
            lintv3.setText(activitylist.get(2).get("titleSubOne").toString());
            lintvtwo3.setText(activitylist.get(2).get("titleSubTwo").toString());
        }if (activitylist.size()>3){
            lintv4.setText(activitylist.get(3).get("titleSubOne").toString());
            lintvtwo4.setText(activitylist.get(3).get("titleSubTwo").toString());
        }if (activitylist.size()>4){
            lintv5.setText(activitylist.get(4).get("titleSubOne").toString());
            lintvtwo5.setText(activitylist.get(4).get("titleSubTwo").toString());
        }if (activitylist.size()>5){
            lintv6.setText(activitylist.get(5).get("titleSubOne").toString());
            lintvtwo6.setText(activitylist.get(5).get("titleSubTwo").toString());
        }
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width MATCH_PARENT with bottom gravity and y 0 makes the dialog span the screen and sit
        // on its bottom edge.
        lp.y = 0;//设置Dialog距离底部的距离
        //将属性设置给窗体
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog中内容的宽
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * Same bottom sheet as showDiolog but with the second layout, its own cancel button and up to
     * five rows from huodonglist.
     */
    private void showDiolog2() {
        //得到布局
        dialog2 = new Dialog(this,R.style.ActionSheetDialogStyle);
        inflate2 = LayoutInflater.from(this).inflate(R.layout.diolog_promotion2, null);
        Button cancel = (Button) inflate2.findViewById(R.id.diolog_cancel3);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.cancel();
            }
        });

        TextView lintv1 = (TextView) inflate2.findViewById(R.id.tv_lin1);
        TextView lintv2 = (TextView) inflate2.findViewById(R.id.tv_lin2);
        TextView lintv3 = (TextView) inflate2.findViewById(R.id.tv_lin3);
        TextView lintv4 = (TextView) inflate2.findViewById(R.id.tv_lin4);
        TextView lintv5 = (TextView) inflate2.findViewById(R.id.tv_lin5);

        TextView lintvtwo1 = (TextView) inflate2.findViewById(R.id.tvtwo_lin1);
        TextView lintvtwo2 = (TextView) inflate2.findViewById(R.id.tvtwo_lin2);
        TextView lintvtwo3 = (TextView) inflate2.findViewById(R.id.tvtwo_lin3);
        TextView lintvtwo4 = (TextView) inflate2.findViewById(R.id.tvtwo_lin4);
        TextView lintvtwo5 = (TextView) inflate2.findViewById(R.id.tvtwo_lin5);

        // Row k is filled only when huodonglist has more than k entries; with two entries, rows 1
        // and 2 change and rows 3 to 5 keep the layout text.
        if (huodonglist.size()>0){
            lintv1.setText(huodonglist.get(0).get("titleSubOne").toString());
            lintvtwo1.setText(huodonglist.get(0).get("titleSubTwo").toString());
        }if (huodonglist.size()>1){
                lintv2.setText(huodonglist.get(1).get("titleSubOne").toString());
                lintvtwo2.setText(huodonglist.get(1).get("titleSubTwo").toString());
        }if (huodonglist.size()>2){
            lintv3.setText(huodonglist.get(2).get("titleSubOne").toString());
            lintvtwo3.setText(huodonglist.get(2).get("titleSubTwo").toString());
        }if (huodonglist.size()>3){
            lintv4.setText(huodonglist.get(3).get("titleSubOne").toString());
            lintvtwo4.setText(huodonglist.get(3).get("titleSubTwo").toString());
        }if (huodonglist.size()>4){
            lintv5.setText(huodonglist.get(4).get("titleSubOne").toString());
            lintvtwo5.setText(huodonglist.get(4).get("titleSubTwo").toString());
        }
        //将布局设置给Dialog
        dialog2.setContentView(inflate2);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog2.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;//设置Dialog距离底部的距离
        //将属性设置给窗体
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog中内容的宽
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog2.show();

    }
    /**
     * Wires the title bar fade, navigation, page tabs, buy and add buttons, popup confirm and
     * dismiss, and the account copy action.
     */
    private void initListeners() {
        myScrollViewPageOne.setOnScrollListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Fade range is the distance from the title bar's bottom to the image header's
                // bottom; past it the bar is fully opaque.
                int alphaDistance = advertisingLayout.getBottom() - top_title.getBottom();
                // A negative offset, as in overscroll, shows the top state: transparent bar, first
                // icon set visible.
                if (y < 0) {
                    top_title.getBackground().mutate().setAlpha(0);
                    title_line.getBackground().mutate().setAlpha(0);
                    title_back1.getDrawable().mutate().setAlpha(255);
                    title_back2.getDrawable().mutate().setAlpha(0);
                    btn_gouwu1.getDrawable().mutate().setAlpha(255);
                    btn_gouwu2.getDrawable().mutate().setAlpha(0);
                    btn_more1.getDrawable().mutate().setAlpha(255);
                    btn_more2.getDrawable().mutate().setAlpha(0);
                } else if (y > alphaDistance) {
                    top_title.getBackground().mutate().setAlpha(255);
                    title_line.getBackground().mutate().setAlpha(255);
                    title_back1.getDrawable().mutate().setAlpha(0);
                    title_back2.getDrawable().mutate().setAlpha(255);
                    btn_gouwu1.getDrawable().mutate().setAlpha(0);
                    btn_gouwu2.getDrawable().mutate().setAlpha(255);
                    btn_more1.getDrawable().mutate().setAlpha(0);
                    btn_more2.getDrawable().mutate().setAlpha(255);
                } else {
                    // Alpha grows linearly with integer division: with range 600 and y 150, the
                    // bar gets 255*150/600 = 63 and the first icons 255 - 63 = 192.
                    top_title.getBackground().mutate().setAlpha(255 * y / alphaDistance);
                    title_line.getBackground().mutate().setAlpha(255 * y / alphaDistance);
                    title_back1.getDrawable().mutate().setAlpha(255 - (255 * y / alphaDistance));
                    title_back2.getDrawable().mutate().setAlpha(255 * y / alphaDistance);
                    btn_gouwu1.getDrawable().mutate().setAlpha(255 - (255 * y / alphaDistance));
                    btn_gouwu2.getDrawable().mutate().setAlpha(255 * y / alphaDistance);
                    btn_more1.getDrawable().mutate().setAlpha(255 - (255 * y / alphaDistance));
                    btn_more2.getDrawable().mutate().setAlpha(255 * y / alphaDistance);
                }
                // At the very bottom of the scroll, child height minus viewport height, the opaque
                // state is set again whatever the branch above chose.
                if (y == myScrollViewPageOne.getChildAt(0).getMeasuredHeight() - myScrollViewPageOne.getMeasuredHeight()) {
                    top_title.getBackground().mutate().setAlpha(255);
                    title_line.getBackground().mutate().setAlpha(255);
                    title_back1.getDrawable().mutate().setAlpha(0);
                    title_back2.getDrawable().mutate().setAlpha(255);
                    btn_gouwu1.getDrawable().mutate().setAlpha(0);
                    btn_gouwu2.getDrawable().mutate().setAlpha(255);
                    btn_more1.getDrawable().mutate().setAlpha(0);
                    btn_more2.getDrawable().mutate().setAlpha(255);
                }
            }
        });

        // Each icon role exists twice, one per fade state, so both copies of back, cart and more
        // get the same action.
        title_back1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_back2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the cart screen with isPage set to true.
        btn_gouwu1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QianggouXiangqingActivity.this, GouwucheFragmentActivity.class);
                intent.putExtra("isPage", true);
                startActivity(intent);
            }
        });
        btn_gouwu2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QianggouXiangqingActivity.this, GouwucheFragmentActivity.class);
                intent.putExtra("isPage", true);
                startActivity(intent);
            }
        });

        // Toggles the more menu: a tap closes it when open, otherwise showPopMenuWindow creates it
        // on first use and shows it.
        btn_more1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popmenu2 != null && popmenu2.isShowing()) {
                    popmenu2.dismiss();
                } else {
                    showPopMenuWindow();
                }
            }
        });
        btn_more2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popmenu2 != null && popmenu2.isShowing()) {
                    popmenu2.dismiss();
                } else {
                    showPopMenuWindow();
                }
            }
        });

        //动态获取控件宽度
        ViewTreeObserver vto = cur_dot.getViewTreeObserver();
        // The listener stays registered, so offset is refreshed before every draw; returning true
        // lets drawing go on.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                offset = cur_dot.getWidth();

                return true;
            }
        });

        // Scrolls the first page to its end, switches the container with changePage(0) and selects
        // the comment page; pageChange(1) loads comments the first time through page1.iList.
        list_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myScrollViewPageOne.scrollTo(0, myScrollViewPageOne.getChildAt(0).getMeasuredHeight());
                scrollViewContainer.changePage(0);
                pageChange(1);
            }
        });
        commentNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myScrollViewPageOne.scrollTo(0, myScrollViewPageOne.getChildAt(0).getMeasuredHeight());
                scrollViewContainer.changePage(0);
                pageChange(1);
            }
        });

        // Tab titles and their underlines both call pageChange with the same index, 0 to 2.
        item_title1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pageChange(0);
            }
        });
        item_title2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pageChange(1);
            }
        });
        item_title3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pageChange(2);
            }
        });

        page_1_line.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pageChange(0);
            }
        });
        page_2_line.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pageChange(1);
            }
        });
        page_3_line.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pageChange(2);
            }
        });
        // Switches the container with changePage(1) and scrolls the first page back to the top.
        back_top.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollViewContainer.changePage(1);
                myScrollViewPageOne.scrollTo(0, 0);
            }
        });

        // Buy: the isUpdata guard drops repeated taps while a fetch or the popup is active.
        // wantPay true makes a successful add open the order screen; GetData_Thread's result in
        // handler case 1 builds and shows the spec popup.
        btn_red.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdata) {
                    return;
                }
                isUpdata = true;
                wantPay = true;
                new Thread(new GetData_Thread()).start();
            }
        });
        // Add to cart: same flow as the buy button but wantPay false, so success only shows a
        // toast.
        btn_whiter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdata) {
                    return;
                }
                isUpdata = true;
                wantPay = false;
                new Thread(new GetData_Thread()).start();
            }
        });
        // Dismissing first runs the dismiss listener, which clears isUpdata and removes
        // popWindowBg, then the chosen specs in format and the quantity go to getGoodListJson.
        btn_ture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popmenu.dismiss();
                getGoodListJson(format, count);
            }
        });


        // Runs however the popup closes (confirm button, outside tap or back key), so the guard
        // and the background view are reset in every case.
        popmenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isUpdata = false;
                main.removeView(popWindowBg);
            }
        });

        // Copies a fixed account text to the clipboard; if the messaging app with package
        // "com.tencent.mm" is installed, a dialog offers to launch it with FLAG_ACTIVITY_NEW_TASK,
        // otherwise a toast tells the user to install it.
        gongzhonghao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip=ClipData.newPlainText("TAG", "shop_account");
                myClipboard.setPrimaryClip(myClip);
                if (Tools.isAppInstalled(QianggouXiangqingActivity.this, "com.tencent.mm")) {
                    builder = new DialogUtil.Builder(QianggouXiangqingActivity.this);
                    dialogUtil = builder.setTitleText("温馨提示")
                            .setText("公众号已复制，是否请进入微信添加？")
                            .setPositiveButton("进入", new OnClickListener() {
                                public void onClick(View v) {
                                    Intent  intent= new Intent();
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    startActivity(intent);
                                    dialogUtil.dismiss();
                                }
                            }).setNegativeButton("取消", new OnClickListener() {
                                public void onClick(View v) {
                                    dialogUtil.dismiss();
                                }
                            }).create();
                    dialogUtil.show();

                } else {
                    ToastMsg("您尚未安装微信，请安装后再添加！");
                }
            }
        });
    }

    /**
     * Logs the page view, shows the loading dialog and starts four fetches in parallel; their
     * results reach handler2 (what 1) and handler (what 4, 5 and 6) in whatever order the server
     * answers. handler2 closes the loading dialog.
     */
    private void startRun() {
        new Thread(new StatisticsPageUsersThread(this, null, "activity#QianggouXiangqingActivity#launchFirst")).start();
        loading_Dialog = new Loading_Dialog(this);
        loading_Dialog.Loading_ZhuanDong();
        new Thread(new GetQueryData_Thread()).start();  //根据商品id
        new Thread(new GetGoodsData_Thread()).start();
        new Thread(new GetCOMMENBYUPTOPData_Thread()).start();
        new Thread(new GetIndex_Thread()).start();
    }


    private Handler timerHandler;
    private Runnable timerRunnable;

    /**
     * Cancelling the Timer stops its thread from posting countdown updates after the views are
     * gone; manager.dispatchDestroy ends the embedded activities, passing whether this activity is
     * finishing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.dispatchDestroy(isFinishing());
        if (timer!=null){
            timer.cancel();
        }
    }

    /**
     * Created with the activity, on the main thread, so messages from GetQueryData_Thread run on
     * the main thread. The loading dialog is closed for any message, success or failure.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            switch (msg.what) {
                case 0: //  获取数据失败，请检查网络设置
                    ToastMsg(R.string.allactivity_notdata);
                    MyLog.e("J", "获取数据失败，请检查网络设置");
                    break;
                case 1:
                    try {
                        JSONObject jsonData = new JSONObject(msg.obj.toString());

                        // The result is ignored, but getString throws JSONException when
                        // goodsYouLove is missing, which skips the rest of this branch through the
                        // catch below.
                        StringUtil.isNull(jsonData.getString("goodsYouLove"));

                        String data3= jsonData.getString("goodsAppBean");

                        // goodsAppBean is parsed as an object only when its text form is not
                        // empty.
                        if (!StringUtil.isNull(data3)) {
                            JSONObject goodsAppBean = jsonData.getJSONObject("goodsAppBean");
                            String data4 = goodsAppBean.getString("goodsPresent");
                            goodsID = goodsAppBean.getString("id");
                            goodsName= goodsAppBean.getString("gname");
                            goodsImg= goodsAppBean.getString("imageUrl");
                            goodsNum= goodsAppBean.getString("num");
                            gNum = goodsAppBean.getString("num");
                            sales= goodsAppBean.getString("sales");
                            goodsPriceM= Float.valueOf(goodsAppBean.getString("marketPrice"));
                            // Without goodsPresent, label1, label2, introduce and title are set to
                            // empty strings so the isEmpty checks below work.
                            if (!StringUtil.isNull(data4)) {
                                JSONObject goodsPresent = goodsAppBean.getJSONObject("goodsPresent");
                                label1 = goodsPresent.getString("label1");
                                label2 = goodsPresent.getString("label2");
                                introduce = goodsPresent.getString("introduce");
                                title = goodsPresent.getString("title");
                            } else {
                                label1 = "";
                                label2 = "";
                                introduce = "";
                                title = "";
                            }

                            advertising = goodsAppBean.getString("advertising");
                            gname.setText(goodsName);
                            // goodsPromo still holds its previous value here (0 on first load);
                            // the killSale block below replaces the price text when a sale entry
                            // exists.
                            String od1= String.valueOf(goodsPromo);
                            gprice.setText(Tools.FormatPrice("0.00", od1));
                            huohao.setText("货号:" + goodsNum);
                            // 168 is the free shipping cutoff; at or above it the postage line
                            // shows the free text, otherwise Constants.POSTAGE formatted to two
                            // decimals.
                            if (goodsPromo >= 168) {
                                baoyou_tv.setText(Html.fromHtml("邮费：" + "<font color='#FF318C'>包邮</font>"));
                            } else {
                                baoyou_tv.setText(Html.fromHtml("邮费：" + Tools.FormatPrice("0.00",Double.valueOf(Constants.POSTAGE)) + "元" + "<font color='#FF318C'>（满100包邮）</font>"));
                            }
                            marketPrice.setText("¥"+Tools.FormatPrice("0.00",goodsPriceM));
                            // Strike-through marks the market price as the old price.
                            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
                            String goodsPriceMNUM=String.valueOf(goodsPriceM);
                            gsales.setText("");
                            number.setText(Tools.getString(R.string.shangpinactivity_sheng));
                            // Each digit test runs in order and a later match overwrites the
                            // image, so a label "18" ends on youhui_tu8; digits 0 and 9 match no
                            // image.
                            if (!label1.isEmpty()) {
                                layoutYouhui.setVisibility(View.VISIBLE);
                                if (label1.contains("1")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu1));
                                }
                                if (label1.contains("2")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu2));
                                }
                                if (label1.contains("3")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu3));
                                }
                                if (label1.contains("4")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu4));
                                }
                                if (label1.contains("5")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu5));
                                }
                                if (label1.contains("6")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu6));
                                }
                                if (label1.contains("7")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu7));
                                }
                                if (label1.contains("8")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu8));
                                }
                            }
                            if (!label2.isEmpty()) {
                                layoutYouhui.setVisibility(View.VISIBLE);
                                if (label2.contains("1")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu1));
                                }
                                if (label2.contains("2")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu2));
                                }
                                if (label2.contains("3")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu3));
                                }
                                if (label2.contains("4")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu4));
                                }
                                if (label2.contains("5")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu5));
                                }
                                if (label2.contains("6")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu6));
                                }
                                if (label2.contains("7")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu7));
                                }
                                if (label2.contains("8")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu8));
                                }
                            }
                            label1_text.setText(title);
                            label2_text.setText(introduce);

                            // The sale entry gives the promo price. The discount is promo divided
                            // by market price times 10 with one decimal: promo 59 and market 199
                            // give 2.96, shown as 3.0折.
                            String killSale= jsonData.getString("killSale");
                            if (!StringUtil.isNull(killSale)) {
                                JSONObject killSalejson = jsonData.getJSONObject("killSale");
                                String gddetail= killSalejson.getString("groupGoodsDetailAppBean");
                                if (!StringUtil.isNull(gddetail)) {
                                    JSONObject groupGoodsDetailAppBean = killSalejson.getJSONObject("groupGoodsDetailAppBean");
                                    goodsPromo= Float.valueOf(groupGoodsDetailAppBean.getString("promo"));
                                    String od2= String.valueOf(goodsPromo);
                                    gprice.setText(""+ Tools.FormatPrice("0.00",od2));
                                    double c=Double.parseDouble(goodsPriceMNUM);
                                    String str = od2;
                                    double parseDouble = Double.parseDouble(str);
                                    double v1 = parseDouble / c * 10; //折扣
                                    String format = new DecimalFormat("0.0").format(v1);
                                    discount_tv.setText(format+"折");
                                    // Same 168 cutoff as above, now checked against the sale
                                    // price; freepost is shown only when shipping is free.
                                    if (goodsPromo >= 168) {
                                        freepost.setVisibility(View.VISIBLE);
                                        baoyou_tv.setText(Html.fromHtml("邮费：" + "<font color='#FF318C'>包邮</font>"));
                                    } else {
                                        freepost.setVisibility(View.GONE);
                                        baoyou_tv.setText(Html.fromHtml("邮费：" + Constants.POSTAGE + "元" + "<font color='#FF318C'>（满100包邮）</font>"));
                                    }
                                }
                            }
                            commentmore.setText(Html.fromHtml("最新评论" + "<font color='#FF318C'></font>"));
                            // optInt returns 0 for a missing totalComment, which takes the
                            // no-comments branch.
                            if((goodsAppBean.optInt("totalComment"))>0){
                                commentNum.setText(Html.fromHtml("查看全部评价"+"        "+ "<font color='#FF318C'>("+((goodsAppBean.optInt("totalComment")))+")</font>"));
                            } else {
                                commentNum.setText("暂无评论");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Main-thread handler shared by several workers; what selects the parser: 0 failed fetch, 1
     * goods detail for the spec popup, 2 add-to-cart reply, 3 collect reply, 4 goods page with
     * images, 5 top comment, 6 encrypted promotion data.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Any failed fetch clears isUpdata, so the buy buttons work again after a
                    // network error.
                    isUpdata = false;
                    ToastMsg(R.string.allactivity_notdata);
                    break;
                case 1:
                    try {
                        // Lists, the spec view and model_layout are cleared before rebuilding so
                        // repeated opens do not stack old options.
                        bigList.clear();
                        smallList1.clear();
                        spview.removeAllViews();
                        JSONObject jsonData = new JSONObject(msg.obj.toString());
                        // Example: goodsPromo 59 and count 1 give allPay 59, shown as 59.00
                        // followed by the currency word.
                        allPay = goodsPromo *count ;
                        pname.setText(goodsName);
                        imageLoader.displayImage(goodsImg, image, options);
                        psales.setText("");
                        priceM.setText("团购价："+"￥"+ Tools.FormatPrice("0.00",goodsPromo));
                        number.setText(""+count);
                        pprice.setText(Tools.FormatPrice("0.00",allPay)+ Tools.getString(R.string.allactivity_china_yuan));
                        String datadetailList= jsonData.getString("detailList");
                        // Spec groups are built only when detailList is present and not the empty
                        // array text "[]".
                        if (!StringUtil.isNull(datadetailList) && !"[]".equals(datadetailList)) {
                            JSONArray detailList =jsonData.getJSONArray("detailList");
                            model_layout.removeAllViews();
                            // format restarts empty and gets the first option of each group:
                            // groups with models "Red,Blue" and "S,M" give "Red,S,".
                            format="";
                            for (int i = 0; i < detailList.length(); i++) {
                                M = detailList.getJSONObject(i);
                                final LinearLayout linearLayout = new LinearLayout(QianggouXiangqingActivity.this);
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top),
                                        getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
                                linearLayout.setLayoutParams(layoutParams);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                               TextView textView = new TextView(QianggouXiangqingActivity.this);
                                textView.setTextColor(getResources().getColor(R.color.text_bold));
                                textView.setTextSize(16);
                                textView.setGravity(Gravity.CENTER_VERTICAL);
                                textView.setText(M.getString("name"));
                                textView.setLayoutParams(layoutParams);
                                linearLayout.addView(textView);
                                RadioGroup radiogroup = new RadioGroup(QianggouXiangqingActivity.this);
                                radiogroup.setOrientation(LinearLayout.VERTICAL);
                                // Full-width commas become ASCII commas so split separates options
                                // whatever comma the server used.
                                String modelStr = M.getString("model").replace("，",",");        // 尺码
                                // nums is a list parallel to model: the code at index k belongs to
                                // option k.
                                final String IDStr = M.getString("nums").replace("，",","); // 尺码ID
                                final String temp[] = modelStr.split(",");
                                final String tempID[] = IDStr.split(",");
                                for (int k = 0; k < temp.length; k++) {
                                    RadioButton RB = (RadioButton) LayoutInflater.from(QianggouXiangqingActivity.this).inflate(R.layout.menu_radiobutton, null);
                                    RB.setText(temp[k]);
                                    RB.setLayoutParams(layoutParams);
                                    BigClassification.SmallClassification smallClassification1 = new BigClassification.SmallClassification();
                                    smallClassification1.setName(temp[k]);
                                    smallList1.add(smallClassification1);
                                    radiogroup.addView(RB, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                                    // The first option of each group starts checked and its code
                                    // goes into goodsNum, so after the loop goodsNum holds the
                                    // first code of the last group.
                                    if(k==0){
                                        radiogroup.check(RB.getId());
                                        if (!StringUtil.isNull(IDStr)) {
                                            goodsNum = tempID[k];
                                        }
                                        format = format + temp[k] + ",";
                                    }
                                }
                                big1.setList(smallList1);
                                bigList.add(big1);
                                spview.setData(bigList);
                                // On a change, every other option of this group plus its comma is
                                // removed from format and the chosen one appended: "Red,S," with
                                // Blue picked becomes "S,Blue,", and goodsNum becomes Blue's code.
                                radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        RadioButton rb = (RadioButton)group.findViewById(checkedId);
                                        String chosen = "";
                                        for (int k = 0; k < temp.length; k++) {
                                            String temp2 = temp[k]+",";
                                            if(temp[k].equals(rb.getText().toString())){
                                                if (!StringUtil.isNull(IDStr)) {
                                                    goodsNum = tempID[k];
                                                }
                                                chosen = temp2;
                                            } else {
                                                format  = format .replace(temp2,"");
                                            }
                                        }
                                        format = format + chosen;
                                        MyLog.d("H","规格选中："+format + " goodsNum="+goodsNum);
                                    }
                                });
                                linearLayout.addView(radiogroup);
                                model_layout.setBackgroundResource(R.drawable.content_bg2);
                                model_layout.addView(linearLayout);
                            }
                        }

                        // The background view goes in first so it lies under the popup; the
                        // dismiss listener removes it.
                        main.addView(popWindowBg);
                        popmenu.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        popmenu.update();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonData = new JSONObject(msg.obj.toString());
                        int falg = jsonData.getInt("flag");
                        // flag 0 means the add failed: the server status or a fallback string is
                        // shown, and the dialog's confirm button opens the cart screen.
                        if (falg == 0) {
                            String message = jsonData.getString("status");
                            if (StringUtil.isNull(message)) {
                                message = Tools.getString(R.string.qianggouactivity_refer_defeat);
                            }
                            MyLog.e("H", "单个商品 加入购物车 失败" + msg.obj.toString());
                            builder = new DialogUtil.Builder(QianggouXiangqingActivity.this);
                            dialogUtil = builder.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(message)
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
                                        public void onClick(View v) {
                                            dialogUtil.dismiss();
                                            Intent intent = new Intent(QianggouXiangqingActivity.this, GouwucheFragmentActivity.class);
                                            intent.putExtra("isPage", true);
                                            startActivity(intent);
                                        }
                                    }).create();
                            dialogUtil.show();
                        } else {
                            // On success wantPay decides between opening the order screen and a
                            // toast; the server's cart total replaces the local badge count and
                            // the "gouwuchenum" local broadcast tells listeners to refresh it.
                            if (wantPay) {
                                MyLog.i("TAG","购买商品");
                                Intent intentGou = new Intent(QianggouXiangqingActivity.this, GouwucheXiadanActivity.class);
                                startActivity(intentGou);
                            } else {
                                ToastMsg("加入购物车成功！");
                            }
                            sp.edit().putInt("GouwucheCount", jsonData.getInt("shopCarNums")).commit();
                            Intent intent = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(QianggouXiangqingActivity.this).sendBroadcast(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject jsonData = new JSONObject(msg.obj.toString());
                        // A status equal to the fixed re-login text sends the user to
                        // NewLoginActivity; an empty status shows a fixed failure message; any
                        // other status is shown as it is.
                        if ("请重新登录".equals(jsonData.getString("status"))) {
                            builder = new DialogUtil.Builder(QianggouXiangqingActivity.this);
                            dialogUtil = builder.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(jsonData.getString("status"))
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
                                        public void onClick(View v) {
                                            dialogUtil.dismiss();
                                            startActivity(new Intent(QianggouXiangqingActivity.this, NewLoginActivity.class));
                                        }
                                    }).create();
                            dialogUtil.show();
                        } else {
                            if (StringUtil.isNull(jsonData.getString("status"))) {
                                builder = new DialogUtil.Builder(QianggouXiangqingActivity.this);
                                dialogUtil = builder.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                        .setText("收藏失败！")
                                        .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
                                            public void onClick(View v) {
                                                dialogUtil.dismiss();
                                            }
                                        }).create();
                                dialogUtil.show();
                            } else {
                                builder = new DialogUtil.Builder(QianggouXiangqingActivity.this);
                                dialogUtil = builder.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                        .setText(jsonData.getString("status"))
                                        .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
                                            public void onClick(View v) {
                                                dialogUtil.dismiss();
                                            }
                                        }).create();
                                dialogUtil.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:
                    try {
                        JSONObject jsonData = new JSONObject(msg.obj.toString());
                        // opt* calls return empty or null instead of throwing, so missing fields
                        // leave defaults rather than aborting the parse.
                        String data3= jsonData.optString("goodsAppBean");
                        if (!StringUtil.isNull(data3)) {
                            JSONObject goodsAppBean = jsonData.optJSONObject("goodsAppBean");
                            goodsName= goodsAppBean.optString("gname");
                            goodsImg= goodsAppBean.optString("imageUrl");
                            goodsNum= goodsAppBean.optString("num");
                            sales= goodsAppBean.optString("sales");

                            gname.setText(goodsName);

                            goodsPrice=Float.parseFloat(goodsAppBean.opt("price").toString());

                            goodsPriceM=Float.parseFloat(goodsAppBean.opt("marketPrice").toString());

                            MyLog.i("TAG", "bgImgList:"+goodsAppBean.optString("bgImgList"));
                            // Each background image URL goes into both advertisingInfoList and
                            // datas; the one at index 1 also becomes goodsImg, which the spec
                            // popup and the local cart entry use.
                            if (!StringUtil.isNull(goodsAppBean.optString("bgImgList"))) {
                                JSONArray bgImgList = goodsAppBean.optJSONArray("bgImgList");
                                for (int i = 0; i < bgImgList.length(); i++) {
                                    JSONObject obj = bgImgList.optJSONObject(i);
                                    if (i==1) {
                                        goodsImg= obj.optString("imageUrl");
                                    }
                                    AdvertisingInfo info = new AdvertisingInfo(obj.optString("imageUrl"), "goodsImg", "", "");
                                    advertisingInfoList.add(info);
                                    datas.add(info.getIcon());
                                }

                                // An empty image list falls back to the single goodsImg so the
                                // pager has a page.
                                if (advertisingInfoList.size() == 0) {
                                    AdvertisingInfo info = new AdvertisingInfo(goodsImg, "goodsImg", "", "");
                                    advertisingInfoList.add(info);
                                    datas.add(info.getIcon());
                                }

                                if (advertisingInfoList.size() > 0) {
                                    adyuandian.removeAllViews();
                                    // One image hides cur_dot; more images get one dot per image
                                    // in adyuandian.
                                    if (advertisingInfoList.size() == 1) {
                                        cur_dot.setVisibility(View.GONE);
                                    } else {
                                        cur_dot.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < advertisingInfoList.size(); i++) {
                                            ImageView image = new ImageView(QianggouXiangqingActivity.this);
                                            image.setBackgroundResource(R.drawable.mian_dot1_w);
                                            adyuandian.addView(image);
                                        }
                                    }
                                    // The adapter keeps the datas list itself, one ImageFragment
                                    // per URL.
                                    if(datas.size()>0){
                                        adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), datas);
                                        vp.setAdapter(adapter);
                                    }
                                    advertisingLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        JSONObject jsonData = new JSONObject(msg.obj.toString());
                        // Shows the single top comment: one item view with avatar, text, name,
                        // date and up to three photos.
                        String datas = jsonData.optString("goodsComment");
                        if (!StringUtil.isNull(datas)) {
                            list_comment.removeAllViews();
                            JSONObject comment = jsonData.getJSONObject("goodsComment");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // parse reads only the leading yyyy-MM-dd part, so a time after the
                            // date is dropped when formatted back.
                            Date date =  sdf.parse(comment.optString("creattime"));
                            final View itemView = LayoutInflater.from(QianggouXiangqingActivity.this).inflate(R.layout.item_list_comment, null);
                            SimpleDraweeView  head = (SimpleDraweeView ) itemView.findViewById(R.id.head);
                            TextView commentTv = (TextView) itemView.findViewById(R.id.comment);
                            TextView name = (TextView) itemView.findViewById(R.id.name);
                            TextView time = (TextView) itemView.findViewById(R.id.time);
                            LinearLayout imagesLayout = (LinearLayout) itemView.findViewById(R.id.imagesLayout);

                            String headUrl = comment.optString("head");
                            // An empty avatar URL falls back to a bundled resource URI; otherwise
                            // Tools.showUrlBlur loads it with its arguments 1 and 10.
                            if (StringUtil.isNull(headUrl)) {
                                head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
                            } else {
                                Tools.showUrlBlur(head, headUrl, 1, 10);
                            }
                            commentTv.setText(comment.optString("comment"));
                            name.setText(comment.optString("memName"));
                            time.setText(sdf.format(date));



                            imagesLayout.removeAllViews();
                            String image1 = comment.optString("imageOne");
                            String image2 = comment.optString("imageTwo");
                            String image3 = comment.optString("imageThree");

                            // Each present photo adds a 300 by 300 pixel center-cropped image and
                            // a 20 pixel spacer; taps on a failed load retry it.
                            if (!StringUtil.isNull(image1)) {
                                SimpleDraweeView  image = new SimpleDraweeView(QianggouXiangqingActivity.this);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        300,
                                        300);

                                image.setLayoutParams(lp);
                                GenericDraweeHierarchy hierarchy = image.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2131165702, true);
                                AbstractDraweeController ct = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(image1))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(image.getController())
                                        .build();
                                image.setHierarchy(hierarchy);
                                image.setController(ct);

                                imagesLayout.addView(image);

                                View viewx = new View(QianggouXiangqingActivity.this);
                                lp = new LinearLayout.LayoutParams(20,
                                        0);
                                viewx.setLayoutParams(lp);
                                imagesLayout.addView(viewx);
                            }

                            if (!StringUtil.isNull(image2)) {
                                SimpleDraweeView  image = new SimpleDraweeView(QianggouXiangqingActivity.this);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        300,
                                        300);

                                image.setLayoutParams(lp);
                                GenericDraweeHierarchy hierarchy = image.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2131165702, true);
                                AbstractDraweeController ct = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(image2))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(image.getController())
                                        .build();
                                image.setHierarchy(hierarchy);
                                image.setController(ct);
                                imagesLayout.addView(image);

                                View viewx = new View(QianggouXiangqingActivity.this);
                                lp = new LinearLayout.LayoutParams(20,
                                        0);
                                viewx.setLayoutParams(lp);


                                imagesLayout.addView(viewx);
                            }

                            if (!StringUtil.isNull(image3)) {
                                SimpleDraweeView  image = new SimpleDraweeView(QianggouXiangqingActivity.this);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        300,
                                        300);

                                image.setLayoutParams(lp);
                                GenericDraweeHierarchy hierarchy = image.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2131165702, true);
                                AbstractDraweeController ct = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(image3))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(image.getController())
                                        .build();
                                image.setHierarchy(hierarchy);
                                image.setController(ct);
                                imagesLayout.addView(image);

                                View viewx = new View(QianggouXiangqingActivity.this);
                                lp = new LinearLayout.LayoutParams(20,
                                        0);
                                viewx.setLayoutParams(lp);


                                imagesLayout.addView(viewx);
                            }

                            list_comment.addView(itemView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        //广告
                        String string = DesUtil.decrypt(msg.obj.toString());
                        MyLog.i("TAG",string);
                        JSONObject js = new JSONObject(string);
                        JSONObject advs = js.optJSONObject("advs");
                        // Only flag 1 is processed; key 753 fills activitylist and up to six row
                        // labels, key 754 fills huodonglist and up to two titles.
                        if (js.optInt("flag") == 1) {
                            String data1 = advs.optString("753");
                            if (!StringUtil.isNull(data1)) {
                                activitylist.clear();
                                JSONArray jsonArray = advs.optJSONObject("753").optJSONArray("advImgAppBeans");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject imgObject = jsonArray.optJSONObject(i);
                                    Map<String,String> maparry = new HashMap<String, String>();
                                    maparry.put("titleSubOne", imgObject.optString("titleSubOne"));
                                    maparry.put("titleSubTwo", imgObject.optString("titleSubTwo"));
                                   activitylist.add(maparry);
                                }
                               if (activitylist.size()>0){
                                   activutymsgtv1.setText(activitylist.get(0).get("titleSubOne").toString());
                               }if (activitylist.size()>1){
                                   activutymsgtv2.setText(activitylist.get(1).get("titleSubOne").toString());
                               }if (activitylist.size()>2){
                                   activutymsgtv3.setText(activitylist.get(2).get("titleSubOne").toString());
                               }if (activitylist.size()>3){
                                   activutymsgtv4.setText(activitylist.get(3).get("titleSubOne").toString());
                               }if (activitylist.size()>4){
                                   activutymsgtv5.setText(activitylist.get(4).get("titleSubOne").toString());
                               }if (activitylist.size()>5){
                                   activutymsgtv6.setText(activitylist.get(5).get("titleSubOne").toString());
                               }
                            }

                            String data2 = advs.optString("754");
                            if (!StringUtil.isNull(data2)) {
                                huodonglist.clear();
                                JSONArray jsonArray2 = advs.optJSONObject("754").optJSONArray("advImgAppBeans");
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    JSONObject imgObject = jsonArray2.optJSONObject(i);
                                    Map<String,String> maparry = new HashMap<String, String>();
                                    maparry.put("title", imgObject.optString("title"));
                                    maparry.put("titleSubOne", imgObject.optString("titleSubOne"));
                                    maparry.put("titleSubTwo", imgObject.optString("titleSubTwo"));
                                    huodonglist.add(maparry);
                                }
                                if (huodonglist.size()>0){
                                    activitycontent.setText(huodonglist.get(0).get("title").toString());
                                }if (huodonglist.size()>1){
                                    activitycontent2.setText(huodonglist.get(1).get("title").toString());
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Slides the dot from curPos*offset to posi*offset pixels over 300 ms: offset 20 from page 0
     * to 2 moves it 0 to 40. fillAfter keeps it at the end, since an animation does not move the
     * view's layout.
     */
    private void moveCursorTo(int posi) {
        final TranslateAnimation m_animation = new TranslateAnimation(curPos * offset, posi * offset, 0, 0);
        m_animation.setDuration(300);
        m_animation.setFillAfter(true);
        cur_dot.startAnimation(m_animation);
    }

    /**
     * Turns horizontal flings on the flipper into page changes; the other callbacks return false
     * and leave those events unhandled.
     */
    public class CommonGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            MyLog.d("H", "GestureListener onLongPress");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            MyLog.d("H", "GestureListener onFling");
            // A leftward drag of more than 250 pixels from the down point shows the next page, a
            // rightward one the previous; ViewFlipper wraps from the last page to the first. These
            // change the child without pageChange, so the tab underline is not updated here.
            if (e1.getX() - e2.getX() > 250) {
                viewFlipper.setInAnimation(leftInAnimation);
                viewFlipper.setOutAnimation(leftOutAnimation);
                viewFlipper.showNext();
                return true;
            }
            if (e1.getX() - e2.getX() < -250) {
                viewFlipper.setInAnimation(rightInAnimation);
                viewFlipper.setOutAnimation(rightOutAnimation);
                viewFlipper.showPrevious();
                return true;
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent arg0) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent arg0) {

        }

    }

    /**
     * Colors the underline, shows the child and, for the comment page, calls iList, which fetches
     * only on first use and otherwise reattaches the adapter.
     */
    protected void pageChange(int position) {
        setCurPage(position);
        viewFlipper.setDisplayedChild(position);
        if (position == 1) {
            page1.iList(QianggouXiangqingActivity.this, viewpage1);
        }
    }

    /**
     * Gives the chosen underline the highlight color and the others white; positions other than 0
     * to 2 change nothing.
     */
    public void setCurPage(int position) {
        if (position == 0) {
            page_1_line.setBackgroundColor(getResources().getColor(R.color.title_fense));
            page_2_line.setBackgroundColor(getResources().getColor(R.color.white));
            page_3_line.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (position == 1) {
            page_1_line.setBackgroundColor(getResources().getColor(R.color.white));
            page_2_line.setBackgroundColor(getResources().getColor(R.color.title_fense));
            page_3_line.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (position == 2) {
            page_1_line.setBackgroundColor(getResources().getColor(R.color.white));
            page_2_line.setBackgroundColor(getResources().getColor(R.color.white));
            page_3_line.setBackgroundColor(getResources().getColor(R.color.title_fense));
        }
    }

    /**
     * Drives the comment page: mDate holds one map per comment and mImages one entry per photo
     * with its comment id, in load order. curpage is the next page to fetch and times counts
     * first-page loads. views holds the pages of the full-screen photo viewer.
     */
    public class ShangpinXiangqin1 {
        private ViewPager images;
        private ImageAdapter adapter;
        private PopupWindow popmenuView;
        private PullToRefreshView mPullToRefreshView;
        private ListView list;
        private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
        private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
        private ArrayList<View> views = new ArrayList<View>();
        private TextView userName, imageCount, curComment;
        private int curpage = 1, times = 0;
        /**
         * Down coordinates in the photo viewer; an up at exactly the same point counts as a tap
         * that closes the viewer.
         */
        private float oldX, oldY;

        /**
         * No header refresh; the footer refresh waits 1000 ms, moves to the next page and fetches
         * it. Inside this class GetData_Thread and handler refer to the comment fetcher and
         * handler defined here, not the activity's members with the same names.
         */
        public void iList(Activity activity, View view) {
            list = (ListView) view.findViewById(R.id.list);
            mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
            mPullToRefreshView.setOnHeaderRefreshListener(null);
            mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
                @Override
                public void onFooterRefresh(PullToRefreshView view) {
                    mPullToRefreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            curpage++;
                            new Thread(new GetData_Thread()).start();
                            // Marks the footer refresh done as soon as the thread starts, without
                            // waiting for its result.
                            mPullToRefreshView.onFooterRefreshComplete();
                        }
                    }, 1000);
                }
            });
            adapter = new ImageAdapter();
            // The first call clears rows, shows the loading dialog and fetches page 1; later calls
            // only attach the fresh adapter to the list.
            if (times == 0) {
                mDate.clear();
                loading_Dialog = new Loading_Dialog(QianggouXiangqingActivity.this);
                loading_Dialog.Loading_ZhuanDong();
                new Thread(new GetData_Thread()).start();
            } else {
                list.setAdapter(adapter);
            }
        }

        class GetData_Thread implements Runnable {
            @Override
            public void run() {
                // Requests 10 comments per page for the current goods and curpage with sort 2; an
                // empty reply becomes what 0.
                String data = URLUtil.getInstance()
                        .UserServer("https://www.shop.example/interface/getALLComments?gid=" + goodsID + "&curpage=" + curpage + "&size=" + 10 + "&sort=2" + Tools.getPoststring(QianggouXiangqingActivity.this), 1, true);
                Log.i("======商品评价=========","====" +data);
                if (StringUtil.isNull(data)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = data;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }

        private Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // Closes the loading dialog that iList opened, for any result.
                if (loading_Dialog != null) {
                    loading_Dialog.Loading_colse();
                }
                switch (msg.what) {
                    // 获取数据失败，请检查网络设置
                    case 0:
                        ToastMsg(R.string.allactivity_notdata);
                        MyLog.e("J", "获取数据失败，请检查网络设置");
                        break;
                    case 1:
                        try {
                            JSONObject jsonData = new JSONObject(msg.obj.toString());
                            String datas = jsonData.optString("goodsComments");
                            // A missing or empty goodsComments field is treated as the end of the
                            // list.
                            if (StringUtil.isNull(datas)) {
                                ToastMsg(R.string.qianggouactivity_list_end);
                            } else {
                                JSONArray goodsComments = jsonData.getJSONArray("goodsComments");
                                for (int i = 0; i < goodsComments.length(); i++) {
                                    JSONObject obj = goodsComments.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("memName", obj.optString("memName"));
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    // Normalizes the creation time to its yyyy-MM-dd part.
                                    String a =  sdf.format(sdf.parse(obj.optString("creattime")));
                                    map.put("creattime",a);
                                    map.put("comment", obj.optString("comment"));
                                    map.put("id", obj.optString("id"));
                                    map.put("imageOne", obj.optString("imageOne"));
                                    map.put("imageTwo", obj.optString("imageTwo"));
                                    map.put("imageThree", obj.optString("imageThree"));
                                    map.put("head", obj.optString("head"));
                                    map.put("levelBuz", obj.optString("levelBuz"));
                                    map.put("levelGood", obj.optString("levelGood"));
                                    map.put("levelPost", obj.optString("levelPost"));
                                    map.put("goodsId", obj.optString("goodsId"));
                                    // Each present photo is also added to mImages with the comment
                                    // id, so the viewer can page through every photo of every
                                    // loaded comment.
                                    if (!StringUtil.isNull(obj.optString("imageOne"))) {
                                        Map<String, String> map1 = new HashMap<String, String>();
                                        map1.put("id", obj.optString("id"));
                                        map1.put("image", obj.optString("imageOne"));
                                        mImages.add(map1);
                                    }
                                    if (!StringUtil.isNull(obj.optString("imageTwo"))) {
                                        Map<String, String> map1 = new HashMap<String, String>();
                                        map1.put("id", obj.optString("id"));
                                        map1.put("image", obj.optString("imageTwo"));
                                        mImages.add(map1);
                                    }
                                    if (!StringUtil.isNull(obj.optString("imageThree"))) {
                                        Map<String, String> map1 = new HashMap<String, String>();
                                        map1.put("id", obj.optString("id"));
                                        map1.put("image", obj.optString("imageThree"));
                                        mImages.add(map1);
                                    }
                                    mDate.add(map);
                                }
                                // The first page attaches the adapter and counts a load; later
                                // pages only notify the adapter of the added rows.
                                if (curpage == 1) {
                                    times++;
                                    list.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                // The footer is hidden while fewer than 9 comments are loaded: 10
                                // on the first page show it, 5 hide it.
                                if (mDate.size() < 9) {
                                    mPullToRefreshView.mFooterView.setVisibility(View.GONE);
                                } else {
                                    mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            ;
        };

        /**
         * List adapter over mDate; getItem returns null, so callers get nothing from it.
         */
        public class ImageAdapter extends BaseAdapter {
            private LayoutInflater mInflater;

            public ImageAdapter() {
                mInflater = LayoutInflater.from(QianggouXiangqingActivity.this);
            }

            @Override
            public int getCount() {
                return mDate.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ViewHolder holder;
                // Rows are recycled with a ViewHolder kept in the view's tag, so child lookups
                // happen once per inflated row.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_list_comment, null);
                    holder.head = (SimpleDraweeView  ) convertView.findViewById(R.id.head);
                    holder.comment = (TextView) convertView.findViewById(R.id.comment);
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.imagesLayout);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Same avatar fallback as the single top comment.
                String headUrl = mDate.get(position).get("head").toString();
                if (StringUtil.isNull(headUrl)) {
                    holder.head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
                } else {
                    Tools.showUrlBlur(holder.head, headUrl, 1, 10);
                }
                holder.comment.setText(mDate.get(position).get("comment").toString());
                holder.name.setText(mDate.get(position).get("memName").toString());
                holder.time.setText(mDate.get(position).get("creattime").toString());
                // A recycled row still holds the previous comment's photos, so they are removed
                // before adding this one's.
                holder.imagesLayout.removeAllViews();
                final String imageOne = mDate.get(position).get("imageOne").toString();
                final String imageTwo = mDate.get(position).get("imageTwo").toString();
                final String imageThree = mDate.get(position).get("imageThree").toString();
                int w = MyApplication.METRIC.widthPixels;
                if (!StringUtil.isNull(imageOne)) {
                    SimpleDraweeView  image = new SimpleDraweeView(QianggouXiangqingActivity.this);
                    // Three photos fit across after a 40 dp margin: width 1080 with 120 px margin
                    // gives (1080-120)/3 = 320 px squares.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((w - Tools.dip2px(40)) / 3, (w - Tools.dip2px(40)) / 3);
                    image.setLayoutParams(lp);

                    GenericDraweeHierarchy hierarchy = image.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2131165702, true);
                    AbstractDraweeController ct = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(imageOne))
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true)
                            .setOldController(image.getController())
                            .build();
                    image.setHierarchy(hierarchy);
                    image.setController(ct);

                    // Opens the viewer at this photo, identified by the comment id and URL.
                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id").toString(), imageOne);
                        }
                    });
                    holder.imagesLayout.addView(image);
                    View viewx = new View(QianggouXiangqingActivity.this);
                    lp = new LinearLayout.LayoutParams(20, 0);
                    viewx.setLayoutParams(lp);
                    holder.imagesLayout.addView(viewx);

                }
                if (!StringUtil.isNull(imageTwo)) {
                    SimpleDraweeView  image = new SimpleDraweeView(QianggouXiangqingActivity.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((w - Tools.dip2px(40)) / 3, (w - Tools.dip2px(40)) / 3);
                    image.setLayoutParams(lp);

                    GenericDraweeHierarchy hierarchy = image.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2131165702, true);
                    AbstractDraweeController ct = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(imageTwo))
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true)
                            .setOldController(image.getController())
                             .build();
                    image.setHierarchy(hierarchy);
                    image.setController(ct);

                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id").toString(), imageTwo);
                        }
                    });
                    holder.imagesLayout.addView(image);
                    View viewx = new View(QianggouXiangqingActivity.this);
                    lp = new LinearLayout.LayoutParams(20, 0);
                    viewx.setLayoutParams(lp);
                    holder.imagesLayout.addView(viewx);

                }
                if (!StringUtil.isNull(imageThree)) {
                    SimpleDraweeView  image = new SimpleDraweeView(QianggouXiangqingActivity.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((w - Tools.dip2px(40)) / 3, (w - Tools.dip2px(40)) / 3);
                    image.setLayoutParams(lp);

                    GenericDraweeHierarchy hierarchy = image.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2131165702, true);
                    AbstractDraweeController ct = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(imageThree))
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true)
                            .setOldController(image.getController())
                            .build();
                    image.setHierarchy(hierarchy);
                    image.setController(ct);



                    image.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id").toString(), imageThree);
                        }
                    });
                    holder.imagesLayout.addView(image);
                    View viewx = new View(QianggouXiangqingActivity.this);
                    lp = new LinearLayout.LayoutParams(20, 0);
                    viewx.setLayoutParams(lp);
                    holder.imagesLayout.addView(viewx);

                }

                return convertView;
            }

            public class ViewHolder {
                public SimpleDraweeView   head;
                public TextView comment, time, name;
                public LinearLayout imagesLayout;
            }
        }

        /**
         * Pages a fixed list of views, adding and removing them from the pager as needed;
         * isViewFromObject compares by identity because instantiateItem returns the view itself.
         */
        public class ViewPagerAdapter extends PagerAdapter {
            private List<View> views;
            public ViewPagerAdapter (List<View> view) {
                this.views = view;
            }

            /**
             * Removes the same view instance instantiateItem added for that position.
             */
            @Override
            public void destroyItem(View arg0, int arg1, Object arg2) {
                ((ViewPager) arg0).removeView(views.get(arg1));
            }

            @Override
            public int getCount() {
                if (views != null) {
                    return views.size();
                }
                return 0;
            }

            /**
             * Adds the page view at child index 0 and returns it as the page key.
             */
            @Override
            public Object instantiateItem(View arg0, int arg1) {
                ((ViewPager) arg0).addView(views.get(arg1), 0);
                return views.get(arg1);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == (arg1);
            }

            @Override
            public void restoreState(Parcelable arg0, ClassLoader arg1) {
            }

            @Override
            public Parcelable saveState() {
                return null;
            }

            @Override
            public void startUpdate(View arg0) {
            }

            public void finishUpdate(View arg0) {
            }
        }

        /**
         * Rebuilds one viewer page per mImages entry and starts at the photo with matching id and
         * URL; with duplicates the last match wins. Entries with empty URLs still get a blank page
         * so page indexes stay aligned with mImages.
         */
        private void checkImage(String id, String image) {
            views.clear();
            int curpage = 0;
            for (int i = 0; i < mImages.size(); i++) {
                if (mImages.get(i).get("image").equals(image) && mImages.get(i).get("id").equals(id)) {
                    curpage = i;
                }
                SimpleDraweeView  image0 = new SimpleDraweeView(QianggouXiangqingActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                image0.setLayoutParams(lp);

                if (!StringUtil.isNull(mImages.get(i).get("image"))) {
                    GenericDraweeHierarchy hierarchy = image0.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    hierarchy.setProgress(2131165702, true);
                    AbstractDraweeController ct = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(mImages.get(i).get("image")))
                            .setTapToRetryEnabled(true).setAutoPlayAnimations(true)
                            .setOldController(image0.getController())
                            .build();
                    image0.setHierarchy(hierarchy);
                    image0.setController(ct);

                    // Returning true takes the whole gesture so up events arrive; a drag moves the
                    // point and does not dismiss.
                    image0.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                float newX = event.getX();
                                float newY = event.getY();
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        oldX = newX;
                                        oldY = newY;
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        if (newX == oldX && newY == oldY) {
                                            popmenuView.dismiss();
                                        }
                                        break;
                                }
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });
                }
                views.add(image0);
            }
            popmenuInit(curpage);
        }

        /**
         * The inflated root is a local named views; this.views is the page list for the adapter.
         * The popup fills the screen and is centered over main.
         */
        private void popmenuInit(int curpage) {
            popmenuView = null;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View views = inflater.inflate(R.layout.activity_shangpinpingjia_image, null);
            images = (ViewPager) views.findViewById(R.id.vPager);
            userName = (TextView) views.findViewById(R.id.name);
            imageCount = (TextView) views.findViewById(R.id.count);
            curComment = (TextView) views.findViewById(R.id.comment);

            ViewPagerAdapter adapter2 = new ViewPagerAdapter(this.views);
            images.setAdapter(adapter2);
            images.setCurrentItem(curpage);
            // Labels are set for the start page by hand, since the page change listener is
            // attached afterwards and setCurrentItem would not call it.
            setCurImagePage(curpage);

            images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    setCurImagePage(arg0);
                }

            });

            if (MyApplication.METRIC == null) {
                MyApplication.METRIC = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
            }
            popmenuView = new PopupWindow(views, MyApplication.METRIC.widthPixels, MyApplication.METRIC.heightPixels);
            popmenuView.setFocusable(true);
            popmenuView.setOutsideTouchable(true);
            popmenuView.setBackgroundDrawable(new BitmapDrawable());
            popmenuView.setAnimationStyle(R.style.PopupAnimationV);
            popmenuView.showAtLocation(main, Gravity.CENTER, 0, 0);
            popmenuView.update();
        }

        /**
         * Finds the photo's comment by id and shows its author, its comment and "n/total": page
         * index 2 of 7 pages shows 3/7.
         */
        private void setCurImagePage(int curpage) {
            String id = mImages.get(curpage).get("id");
            for (int i = 0; i < mDate.size(); i++) {
                if (mDate.get(i).get("id").equals(id)) {
                    userName.setText(mDate.get(i).get("memName"));
                    imageCount.setText((curpage + 1) + "/" + views.size());
                    curComment.setText(mDate.get(i).get("comment"));
                }
            }
        }
    }

    /**
     * Fetches the sale data for goodsID and goodsSaleId and posts it to handler2 as what 1, or
     * what 0 on an empty reply.
     */
    class GetQueryData_Thread implements Runnable {

        @Override
        public void run() {
            String data = URLUtil.getInstance()
                    .UserServer("https://www.shop.example/interface/getKillPage?id="+goodsID+ "&tgid="+ goodsSaleId+"&appCode=SHISE",1,true);
            if (StringUtil.isNull(data)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler2.sendMessage(msg);
            } else {

                Message msg = new Message();
                msg.obj = data;
                msg.what = 1;
                handler2.sendMessage(msg);
            }
        }
    }

    /**
     * Fetches the goods page with its images; the result goes to handler as what 4.
     */
    class GetGoodsData_Thread implements Runnable {
        @Override
        public void run() {
            String data = URLUtil.getInstance()
                    .UserServer("https://www.shop.example/interface/getGoodsPage?gid=" + goodsID + Tools.getPoststring(QianggouXiangqingActivity.this), 1, true);
            if (StringUtil.isNull(data)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 4;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Fetches goods detail for the spec popup; handler case 1 builds the options and opens the
     * popup.
     */
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            String data = URLUtil.getInstance()
                    .UserServer("https://www.shop.example/appshop/goodsDetail?id=" + goodsID + Tools.getPoststring(QianggouXiangqingActivity.this), 1, true);
            if (StringUtil.isNull(data)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Posts the add-to-cart request with the URL and form parameters built in getGoodListJson; the
     * reply goes to handler as what 2.
     */
    class GetAddShopCar_Thread implements Runnable {
        public String url;
        public List<NameValuePair> params;
        public GetAddShopCar_Thread(String url, List<NameValuePair> params) {
            this.url = url;
            this.params = params;
        }
        @Override
        public void run() {
            String data = URLUtil.getInstance()
                    .UserServerWithList(url + Tools.getPoststring(QianggouXiangqingActivity.this), 1, true, params);
            if (StringUtil.isNull(data)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {

                Message msg = new Message();
                msg.obj = data;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Adds the goods to the user's collection; handler case 3 reports the reply.
     */
    class GetShoucang_Thread implements Runnable {
        @Override
        public void run() {
            String data = URLUtil.getInstance()
                    .UserServer("https://www.shop.example/interface/addMycollect?goodsId=" + goodsID + Tools.getPoststring(QianggouXiangqingActivity.this), 1, true);
            if (StringUtil.isNull(data)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Sends the body {"data":{"advsStr":"(753,754)"}} encrypted with DesUtil as form field data;
     * handler case 6 decrypts the reply.
     */
    class GetIndex_Thread implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject j = new JSONObject();
                j.put("advsStr", "(753,754)");
                JSONObject jx = new JSONObject();
                jx.put("data", j);
                String paramIds = jx.toString();
                paramIds = DesUtil.encrypt(paramIds);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The encrypted text's bytes are read back as ISO-8859-1 before being set as the
                // parameter value.
                params.add(new BasicNameValuePair("data", new String(paramIds.getBytes(), "iso-8859-1")));
                String data = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getAdvsMap?"+ Tools.getPoststring(QianggouXiangqingActivity.this), 1, false, params);
                if (StringUtil.isNull(data)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = data;
                    msg.what = 6;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the single top comment; the result goes to handler as what 5.
     */
    class GetCOMMENBYUPTOPData_Thread implements Runnable {
        @Override
        public void run() {
            String data = URLUtil.getInstance()
                    .UserServer("https://www.shop.example/interface/getALLCommentByUptop?gid=" + goodsID + Tools.getPoststring(QianggouXiangqingActivity.this), 1, true);
            if (StringUtil.isNull(data)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = data;
                msg.what = 5;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Builds a fresh fit-to-bounds image view per position from advertisingInfoList; position
     * modulo the list size wraps larger positions back to the start.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return advertisingInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimpleDraweeView  i;
            i = new SimpleDraweeView(context);
            i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));

            GenericDraweeHierarchy hierarchy = i.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setProgress(2131165702,true);
            AbstractDraweeController ct = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(advertisingInfoList.get(position % advertisingInfoList.size()).getIcon()))
                    .setTapToRetryEnabled(true)
                    .setOldController(i.getController())
                    .build();
            i.setHierarchy(hierarchy);
            i.setController(ct);

            return i;
        }
    }

    /**
     * Reloads the cart count from preferences so the badge shows changes from other screens;
     * pauseNoticesShow is false while this screen is in front and true while paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        manager.dispatchResume();
        gouwucheCount.setText("" + sp.getInt("GouwucheCount", 0));
        Constants.pauseNoticesShow = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        manager.dispatchPause(isFinishing());
        Constants.pauseNoticesShow = true;
    }

    /**
     * Starts the embedded activity under the given id with FLAG_ACTIVITY_CLEAR_TOP and returns its
     * window's decor view to place in the flipper.
     */
    private View getView(String id, Intent intent) {
        return manager.startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
    }

    /**
     * One ImageFragment per URL, each given the whole list and its own index.
     */
    class ImageViewPagerAdapter extends FragmentPagerAdapter {
        List<String> mDatas;

        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(mDatas.get(position), mDatas, position);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        public ImageViewPagerAdapter(FragmentManager fm, List mDatas) {
            super(fm);
            this.mDatas = mDatas;
        }
    }
    /**
     * Builds the more menu: customer service, phone, collect and account copy. Each action closes
     * the menu after running.
     */
    private void initPopMenuWindow() {
        popmenu2 = null;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View views = inflater.inflate(R.layout.popview_more_xq, null);
        TextView btn_qq = (TextView) views.findViewById(R.id.qq_btn);
        TextView btn_call = (TextView) views.findViewById(R.id.call_btn);
        TextView btn_shoucang = (TextView) views.findViewById(R.id.shoucang_btn);
        TextView btn_guanzhu = (TextView) views.findViewById(R.id.guanzhu_btn);
        TextView btn_share = (TextView) views.findViewById(R.id.share_btn);

        btn_qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String sign = Constants.Contacts.get("txykfsign");
                    // A non-empty txykfsign contact opens the web chat page with the sign filled
                    // in; otherwise a chat URI built from the "qq" contact is opened, and a
                    // failure to open either shows a toast.
                    if (sign != null && sign.length() > 0){
                        String s = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
                        s = s.replace("[sign]", sign);
                        Tools.Open2(s, QianggouXiangqingActivity.this);
                    } else {
                        String qqklwxh = Constants.Contacts.get("qq");
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqklwxh;
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(myIntent);
                    }
                } catch (Exception e) {
                    ToastMsg("联系客服失败");
                    e.printStackTrace();
                }
                popmenu2.dismiss();
            }
        });
        btn_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCall = new DialogCallUtil.Builder(QianggouXiangqingActivity.this).create();
                dialogCall.show();
                popmenu2.dismiss();
            }
        });
        btn_shoucang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click and starts GetShoucang_Thread; its reply arrives in handler case
                // 3.
                new Thread(new StatisticsPageUsersThread(QianggouXiangqingActivity.this, goodsID,"activity#ShangpinXiangqingActivity#click#shoucang_btn")).start();
                new Thread(new GetShoucang_Thread()).start();
                popmenu2.dismiss();
            }
        });

        btn_guanzhu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip=ClipData.newPlainText("TAG", "shop_account");
                myClipboard.setPrimaryClip(myClip);
                if (Tools.isAppInstalled(QianggouXiangqingActivity.this, "com.tencent.mm")) {
                    builder = new DialogUtil.Builder(QianggouXiangqingActivity.this);
                    dialogUtil = builder.setTitleText("温馨提示")
                            .setText("公众号已复制，是否请进入微信添加？")
                            .setPositiveButton("进入", new OnClickListener() {
                                public void onClick(View v) {
                                    Intent  intent= new Intent();
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    startActivity(intent);
                                    dialogUtil.dismiss();
                                }
                            }).setNegativeButton("取消", new OnClickListener() {
                                public void onClick(View v) {
                                    dialogUtil.dismiss();
                                }
                            }).create();
                    dialogUtil.show();

                } else {
                    ToastMsg("您尚未安装微信，请安装后再添加！");
                }
                popmenu2.dismiss();
            }
        });

        if (MyApplication.METRIC == null) {
            MyApplication.METRIC = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
        }
        // Half the screen wide; showPopMenuWindow shifts it right by half the screen so it lines
        // up with the right edge.
        popmenu2 = new PopupWindow(views, MyApplication.METRIC.widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        popmenu2.setFocusable(true);
        popmenu2.setOutsideTouchable(true);
        popmenu2.setBackgroundDrawable(new BitmapDrawable());
    }
    /**
     * Creates the menu on first use and drops it below the title bar: on a 1080-pixel screen it is
     * 540 wide starting at x 540.
     */
    private void showPopMenuWindow() {
        if (popmenu2 == null) {
            initPopMenuWindow();
        }
        popmenu2.showAsDropDown(top_title, MyApplication.METRIC.widthPixels / 2, 0);
    }


    /**
     * Called by spview when an option is picked; applies the same format and goodsNum update as
     * the radio listener, but against the options of the last parsed entry M.
     */
    @Override
    public void onSelected(String popstr, String SmallClassification) {
        try {
            String modelStr = M.getString("model").replace("，",",");        // 尺码
            final String IDStr = M.getString("nums").replace("，",","); // 尺码ID
            final String temp[] = modelStr.split(",");
            final String tempID[] = IDStr.split(",");
            String chosen = "";
            for (int i = 0; i < temp.length; i++) {
                String temp2 = temp[i]+",";

                if(temp[i].equals(SmallClassification)){
                    if (!StringUtil.isNull(IDStr)) {
                        goodsNum = tempID[i];
                    }
                    chosen = temp2;
                } else {
                    format  = format .replace(temp2,"");
                }
            }
            format = format + chosen;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the stored badge count by number at once, broadcasts and blinks the badge, then saves
     * locally when not logged in or sends the add request when logged in. The animation fades in
     * after 300 ms over 500 ms and reverses twice.
     */
    public String getGoodListJson(final String detail, int number) {
        String goodsNums = "";
        int sum = sp.getInt("GouwucheCount", 0) + number;
        sp.edit().putInt("GouwucheCount", sum).commit();
        Intent intent = new Intent("gouwuchenum");
        LocalBroadcastManager.getInstance(QianggouXiangqingActivity.this).sendBroadcast(intent);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setStartOffset(300);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(2);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        gouwucheCount.startAnimation(alphaAnimation);
        gouwucheCount.setText("" + sum);
        // A guest cart lives as a JSON array in preferences under "Gouwuche".
        if (!(MyApplication.getInstance()).getPersistentCookieStore().hasLogin()) {
            try {
                JSONArray array = null;
                JSONObject json = null;
                String gouwuche = sp.getString("Gouwuche", "");
                boolean hasGoods = false;
                if (StringUtil.isNull(gouwuche)) {
                    array = new JSONArray();
                    json = new JSONObject();
                    json.put("gid", goodsID);
                    json.put("goodsNumber", number);
                    json.put("goodsDetails", detail);
                    json.put("goodsPrice", goodsPromo);
                    json.put("goodsName", goodsName);
                    json.put("goodsImg", goodsImg);
                    json.put("goodsNum", goodsNum);
                    json.put("gNum", gNum);
                    json.put("tmid", "0");
                    json.put("tgid", goodsSaleId);
                    json.put("isSaleGoods", goodsSaleId);
                    array.put(json);
                } else {
                    array = new JSONArray(gouwuche);
                    for (int i = 0; i < array.length(); i++) {
                        // An entry matches when gid and specs are equal, with null specs compared
                        // as an empty string; a match of goodsNumber 1 plus number 1 becomes 2,
                        // otherwise a new entry is appended.
                        if (goodsID.equals(array.getJSONObject(i).getString("gid")) && (detail == null ? "" : detail).equals(array.getJSONObject(i).optString("goodsDetails"))) {
                            hasGoods = true;
                            int goodsNumbers = Integer.parseInt(array.getJSONObject(i).get("goodsNumber").toString()) + number;
                            array.getJSONObject(i).put("goodsNumber", goodsNumbers);
                        }
                    }
                    if (!hasGoods) {
                        json = new JSONObject();
                        json.put("gid", goodsID);
                        json.put("goodsNumber", number);
                        json.put("goodsDetails", detail);
                        json.put("goodsPrice", goodsPromo);
                        json.put("goodsName", goodsName);
                        json.put("goodsImg", goodsImg);
                        json.put("goodsNum", goodsNum);
                        json.put("gNum", gNum);
                        json.put("tmid", "0");
                        json.put("tgid", goodsSaleId);
                        json.put("isSaleGoods", goodsSaleId);
                        array.put(json);
                    }
                }
                sp.edit().putString("Gouwuche", array.toString()).commit();
                if (wantPay) {
                    MyLog.i("TAG","购买商品");
                    Intent intentGou = new Intent(QianggouXiangqingActivity.this, GouwucheXiadanActivity.class);
                    startActivity(intentGou);
                } else {
                    ToastMsg("加入购物车成功！");
                }
                MyLog.d("H",array.toString());
                // Returns the saved cart text, or null when JSON handling fails.
                return array.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        // A null or empty goodsNum is sent as the empty goodsNums; the server's reply in handler
        // case 2 replaces the badge count raised above.
        String url = "https://www.shop.example/interface/addShopCar?gid=" + goodsID + "&nums=" + number + "&goodsNum=" + (StringUtil.isNull(goodsNum)?goodsNums:goodsNum)    + "&tmid=0&tgid=" + goodsSaleId;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            // A null detail throws inside the try; the error is logged and the request goes out
            // without the format parameter.
            params.add(new BasicNameValuePair("format", new String(detail.getBytes(), "iso-8859-1")));
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("H", "单个商品 加入购物车 规格 添加中文参数 异常：" + e);
        }
        new Thread(new GetAddShopCar_Thread(url, params)).start();
        return null;
    }

}
