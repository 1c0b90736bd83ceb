/*
 * Shows one product's detail screen: a square image pager, price and promotion blocks, a top
 * comment, and a lower ViewFlipper holding an embedded detail web page, a paged comment list and
 * an embedded guarantee web page. Worker threads fetch server replies and post them to three
 * main-thread Handlers, which branch on msg.what and fill views and shared fields. Buy now and add
 * to cart share one path: fetch goods detail, show the spec popup, then getGoodListJson writes a
 * local JSON cart when logged out or posts to the server when logged in. Fields such as goodsID,
 * goodsNum, format, count and isUpdata carry state between these steps.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详细第一页
 */
public class ShangpinXiangqingActivity extends BaseActivity2 implements OnSelectedListener {

    /**
     * Spinner for the first page data and the first comment page. startRun and
     * ShangpinXiangqin1.iList each put a new one here, and handler2 and the comment handler close
     * whichever one the field holds when their reply arrives.
     */
    private Loading_Dialog loading_Dialog = null;

    /**
     * Address of the detail web page, built in initData from goodsID. It must be set before
     * initViews, because the scroll listener passes it to the embedded web activity when it lazily
     * adds the flipper pages.
     */
    private String getQueryGoodImage;
    private RelativeLayout main;
    private LinearLayout top_title;
    private MyScrollView myScrollViewPageOne;
    private FrameLayout advertisingLayout;
    private ImageView cur_dot;
    private LinearLayout adyuandian;
    private LinearLayout layoutYouhui;
    private TextView gname;
    private TextView gprice;
    private TextView marketPrice;
    private TextView gsales;
    private TextView label1_text;
    private TextView label2_text;
    private TextView commentmore;
    private TextView commentNum;
    private TextView top_text;
    private TextView huohao;
    private TextView bottom_text;
    private ImageView label1_image;
    private ImageView label2_image;
    private LinearLayout list_comment;
    private TextView baoyou_tv; // 免邮提示
    private TextView gouwucheCount;
    private ImageView title_back1, title_back2;
    private ImageView btn_gouwu1, btn_gouwu2, btn_more1, btn_more2;
    private Button btn_red; // 立即购买
    private TextView down;// 降低商品数量
    private TextView up;// 增加商品数量
    private TextView pname; //弹出层里的商品名
    private LinearLayout btn_whiter; // 加入购物车

    private TextView item_title1, item_title2, item_title3;
    private View page_1_line, page_2_line, page_3_line;

    private TextView back_top;
    private ImageView iv_pinlun;

    /**
     * Free-post marker. handler2 shows it only when the parsed price is at least 168 and hides it
     * otherwise.
     */
    private TextView freepost; //活动

    private ViewFlipper viewFlipper;
    private Animation leftInAnimation, leftOutAnimation;
    private Animation rightInAnimation, rightOutAnimation;

    /**
     * Comment page controller, created once in viewFlipperInit. pageChange hands it viewpage1 on
     * every switch to flipper child 1.
     */
    private ShangpinXiangqin1 page1;
    /**
     * Inflated comment page layout. The scroll listener adds it as the second ViewFlipper child
     * during the one-time lazy load.
     */
    private View viewpage1;
    /**
     * Full-screen dim layer. handler case 1 adds it to main just before the spec popup shows, and
     * the popup's dismiss listener removes it; the tag lets it be found by name.
     */
    private View popWindowBg;

    /**
     * Spec and quantity popup. popmenuInit builds it once, and handler case 1 fills and shows it
     * after each goods detail reply.
     */
    private PopupWindow popmenu;
    /**
     * Created lazily by showPopMenuWindow on first use and then reused.
     */
    private PopupWindow popmenu2;//更多选择；
    private ScrollViewContainer scrollViewContainer;

    /**
     * Recomputed as thisGoodPrice times count whenever either value changes. For a price of 12.5
     * and a count of 3 it holds 37.5.
     */
    private float allPay;//总金额
    private ImageView image;
    private TextView pprice;
    private TextView psales;
    private Button btn_ture;
    private TextView number;
    private TextView priceM; //弹出窗口，原价

    /**
     * Unit price parsed from the goods detail bean in handler case 1. The up and down buttons
     * multiply it by count.
     */
    private float thisGoodPrice;
    private float thisGoodPriceM; //原价
    private String thisGoodName;
    private String thisGoodImage;
    private int thisGoodNum;
    private String thisGoodSales;

    /**
     * Starts as the GoodsID intent extra. handler2 case 1 overwrites it with the id in
     * goodsAppBean, and every later request and cart entry uses the current value.
     */
    private String goodsID;
    private String goodsName;
    private String goodsImg;
    private String goodsPrice;
    /**
     * Item number sent with a cart entry. It is first set from goodsAppBean num, then replaced by
     * the nums entry at the same index as the chosen spec value.
     */
    private String goodsNum;
    private String num;
    /**
     * Keeps the num from goodsAppBean and is not changed by spec choices. Local cart entries store
     * it beside goodsNum.
     */
    private String gNum;
    private SharedPreferences sp;

    /**
     * Guards buy now and add to cart against double taps. It is set before the detail request and
     * cleared on an empty reply, on a number parse failure in handler case 1, and when the spec
     * popup is dismissed.
     */
    private boolean isUpdata = false;
    /**
     * True when the flow started from buy now. After a successful add it decides between opening
     * checkout and showing a toast, both for the local cart and for the server reply.
     */
    private boolean wantPay = false;
    /**
     * True once the goods is known to be in favorites. While it is set, the favorite menu button
     * returns early without a request.
     */
    private boolean yishoucang = false;
    /**
     * Quantity chosen in the spec popup, kept within 1 to 99 by the up and down buttons. It is not
     * reset between popup openings, so a later opening starts from the last value.
     */
    private int count = 1;
    /**
     * Index of the image pager page last selected. moveCursorTo reads it as the start of the dot
     * animation, so it is updated only after that call.
     */
    private int curPos = 0;

    private String label1;
    private String label2;
    private String introduce;
    private String title;
    private String ADpage;

    /**
     * Created together with the flipper pages in the scroll listener. onTouchListener is attached
     * at the same moment, so it is non-null whenever the listener uses it.
     */
    private GestureDetector detector;
    /**
     * Hosts the embedded web view activities whose windows become flipper pages. Create, resume,
     * pause and destroy are forwarded to it from this activity's own lifecycle methods.
     */
    private LocalActivityManager manager = null;

    private boolean isTouch;

    /**
     * Chosen spec values, each followed by a comma, for example 白色,M,. It is set to empty when
     * spec data arrives, then edited by the radio listeners and by onSelected, and finally sent as
     * goodsDetails or the format parameter.
     */
    private String format;
    private DialogUtil dialogUtil;
    private DialogCallUtil dialogCall;

    private TextView activutymsgtv1; // 活动信息内容1
    private TextView activutymsgtv2;
    private TextView activutymsgtv3;
    private TextView activutymsgtv4;
    private TextView activutymsgtv5;
    private TextView activutymsgtv6;
    private LinearLayout superactivityLin; // 超级活动
    private SimpleDraweeView superactivityiv;
    private TextView activitycontent;
    private TextView activitycontent2;
    private RelativeLayout promotionrl; //活动促销对话框
    private RelativeLayout activity_xiangqingrl;
    /**
     * Reassigned on each showDiolog or showDiolog2 call, so each cancel button closes the dialog
     * built by that same call.
     */
    private Dialog dialog, dialog2;
    private View inflate, inflate2;

    /**
     * Top image entries parsed from bgImgList. It grows with each reply and is not cleared; its
     * size decides whether the dots and the timer are used.
     */
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
    private DecimalFormat decimalFormat;
    /**
     * Image URLs for the top pager and for the full-screen ImageActivity, filled in step with
     * advertisingInfoList from bgImgList.
     */
    private List<String> datas = new ArrayList<>();
    private ImageViewPagerAdapter adapter;
    private HackyViewPager vp;

    /**
     * Entries from ad block 753, each holding titleSubOne and titleSubTwo. It is cleared and
     * refilled on each reply, then shown in the six tab lines and in showDiolog.
     */
    private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
    /**
     * Entries from ad block 754 with a title and two subtitles. The first two titles go to
     * activitycontent and activitycontent2, and up to five rows go to showDiolog2.
     */
    private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
    /**
     * Entries from ad block 780. Only the first entry is shown, as the banner image with an
     * optional link.
     */
    private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();
    private SimpleDraweeView huodong_xuanfu;
    private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();/* 小分类集合 */
    private List<BigClassification> bigList = new ArrayList<BigClassification>();/* 大集合 */

    /**
     * Single group object handed to spview. Its list is smallList1, which handler case 1 fills
     * with every option of every group in order.
     */
    private BigClassification big1 = new BigClassification();
    private ShoppingSelectView spview;
    /**
     * Spec group JSON last read in handler case 1. After the loop it is the final group, and
     * onSelected matches against its model and nums lists.
     */
    private JSONObject M;

    private int times = 0;
    private int currentView = 0;
    /**
     * Whether the last goods detail reply had a non-empty detailList.
     */
    private boolean hasFormat = false;
    /**
     * Width of cur_dot in pixels, refreshed before each draw. moveCursorTo steps the dot by this
     * amount per page.
     */
    private int offset;
    /**
     * Holds 1 until the flipper pages are first added and 2 afterwards, so the lazy load in the
     * scroll listener runs once.
     */
    private int connectNet = 1;

    @Override
    protected void onCreate(Bundle arg0) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(arg0);
        setContentView(R.layout.activity_shang_pin_xiang_qing);
        // When Constants.PHONEVERSION is false, both title placeholder views are hidden.
        if (!Constants.PHONEVERSION) {
            View title_view = findViewById(R.id.title_view);
            View title_view2 = findViewById(R.id.title_view2);
            title_view.setVisibility(View.GONE);
            title_view2.setVisibility(View.GONE);
        }
        // Order matters: initTools creates the timer Handler and prefs, initData sets goodsID and
        // the detail URL, initViews builds the popups that initListeners attaches to, and startRun
        // then starts the network threads that write into those views.
        initTools(arg0);
        initData();
        initViews();
        initListeners();
        startRun();
    }

    private void initTools(Bundle arg0) {
        // The second argument makes the manager treat embedded activities as single.
        // dispatchCreate passes the saved state on to them and pairs with the dispatch calls in
        // onResume, onPause and onDestroy.
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(arg0);
        // Private prefs file that also holds the local cart JSON under Gouwuche and the badge
        // count under GouwucheCount.
        sp = getSharedPreferences("ShiSe", Activity.MODE_PRIVATE);
        // Created on the main thread, so runnables posted to it run there.
        timerHandler = new Handler();
    }

    private void initData() {
        // ADpage is only tested for emptiness by the back handlers, which then decide whether to
        // open the tab host before finishing.
        goodsID = getIntent().getStringExtra("GoodsID");
        ADpage = getIntent().getStringExtra("ADpage");

        // Built once here. The later overwrite of goodsID in handler2 does not change this URL.
        getQueryGoodImage = "https://www.shop.example/appshop/getGoodsInfoOut?sort=1&goodsInfoId=" + goodsID;

        // Pattern .0 gives one fraction digit with no forced integer digit, so 0.5 prints as .5.
        decimalFormat = new DecimalFormat(".0");
    }

    /**
     * Looks up views, sizes the image area and banner from screen width, wires the two promotion
     * rows, sets up the image pager and builds the flipper and spec popup.
     */
    private void initViews() {
        main = (RelativeLayout) findViewById(R.id.main);
        scrollViewContainer = (ScrollViewContainer) findViewById(R.id.scrollViewContainer);
        top_title = (LinearLayout) findViewById(R.id.top_title);
        myScrollViewPageOne = (MyScrollView) findViewById(R.id.myScrollViewPageOne);
        advertisingLayout = (FrameLayout) findViewById(R.id.advertisingLayout);
        cur_dot = (ImageView) findViewById(R.id.cur_dot);
        adyuandian = (LinearLayout) findViewById(R.id.adyuandian);
        layoutYouhui = (LinearLayout) findViewById(R.id.layoutYouhui);
        gname = (TextView) findViewById(R.id.gname);
        gprice = (TextView) findViewById(R.id.price);
        marketPrice = (TextView) findViewById(R.id.marketPrice);
        gsales = (TextView) findViewById(R.id.sales);
        label1_text = (TextView) findViewById(R.id.label1Text);
        label2_text = (TextView) findViewById(R.id.label2Text);
        commentmore = (TextView) findViewById(R.id.commentmore);
        commentNum = (TextView) findViewById(R.id.commentNum);
        top_text = (TextView) findViewById(R.id.top_text);
        huohao = (TextView) findViewById(R.id.huohao);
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

        page_1_line = findViewById(R.id.page_1_line);
        page_2_line = findViewById(R.id.page_2_line);
        page_3_line = findViewById(R.id.page_3_line);
        back_top = (TextView) findViewById(R.id.back_top);

        //立即购买
        btn_red = (Button) findViewById(R.id.btn_red);

        //包邮
        baoyou_tv = (TextView) findViewById(R.id.baoyou_tv);

        //加入购物车
        btn_whiter = (LinearLayout) findViewById(R.id.btn_whiter);

        //活动悬浮
        huodong_xuanfu = (SimpleDraweeView) findViewById(R.id.huodong_xuanfu);

        //超级活动
        superactivityLin = (LinearLayout) findViewById(R.id.superactivityLin);
        superactivityiv = (SimpleDraweeView) findViewById(R.id.superactivity_iv);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) superactivityLin.getLayoutParams();
        // Banner height is screen width times 23 over 180; on a 1080 pixel wide screen that gives
        // 138 pixels.
        lp.height = MyApplication.METRIC.widthPixels * 23 / 180;
        superactivityLin.setLayoutParams(lp);
        //点击评论详情转移
        iv_pinlun = (ImageView) findViewById(R.id.iv_pinlun);

        //tab活动信息内容
        activutymsgtv1 = (TextView) findViewById(R.id.activutymsg_tv1);
        activutymsgtv2 = (TextView) findViewById(R.id.activutymsg_tv2);
        activutymsgtv3 = (TextView) findViewById(R.id.activutymsg_tv3);
        activutymsgtv4 = (TextView) findViewById(R.id.activutymsg_tv4);
        activutymsgtv5 = (TextView) findViewById(R.id.activutymsg_tv5);
        activutymsgtv6 = (TextView) findViewById(R.id.activutymsg_tv6);

        //活动
        freepost = (TextView) findViewById(R.id.freepost);

        activitycontent = (TextView) findViewById(R.id.activitycontent);
        activitycontent2 = (TextView) findViewById(R.id.activitycontent2);

        promotionrl = (RelativeLayout) findViewById(R.id.promotion_rl);
        //显示对应的促销dialog
        promotionrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiolog();
            }
        });

        activity_xiangqingrl = (RelativeLayout) findViewById(R.id.activity_xiangqing);
        // Tapping the activity row opens a second bottom sheet built from huodonglist.
        activity_xiangqingrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiolog2();
            }
        });

        // The title bar starts transparent with fully opaque icons, and the scroll listener trades
        // one against the other. mutate keeps these alpha changes from reaching other views that
        // share the same drawable.
        top_title.getBackground().mutate().setAlpha(0);
        title_back1.getDrawable().mutate().setAlpha(255);
        btn_gouwu1.getDrawable().mutate().setAlpha(255);
        btn_more1.getDrawable().mutate().setAlpha(255);
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) advertisingLayout
                .getLayoutParams();
        // The image area is made square, its height equal to the screen width.
        mParams.height = MyApplication.METRIC.widthPixels;
        advertisingLayout.setLayoutParams(mParams);
        LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popWindowBg = new TextView(this);
        popWindowBg.setTag("popWindowBg");
        // setBackground exists only from API 16, so older versions use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            popWindowBg.setBackgroundDrawable(new ColorDrawable(
                    R.color.touming_fense));
        } else {
            popWindowBg.setBackground(new ColorDrawable(R.color.touming_fense));
        }
        popWindowBg.setLayoutParams(pParams);

        // viewFlipperInit builds the comment page and popmenuInit builds the spec popup;
        // initListeners later attaches listeners to both.
        viewFlipperInit();
        popmenuInit();
        // For app channel 1321 the review container is hidden.
        if (Constants.get_app_channel(this).equalsIgnoreCase("1321")) {
            findViewById(R.id.ll_pinjia_container).setVisibility(View.GONE);
        }

        vp = (HackyViewPager) findViewById(R.id.vP_image2);

        FrameLayout.LayoutParams vpParams = (FrameLayout.LayoutParams) vp.getLayoutParams();
        // The pager height also equals the screen width, matching the square image area around it.
        vpParams.height = MyApplication.METRIC.widthPixels;
        vp.setLayoutParams(vpParams);

        // Keeps up to six pages on each side of the current one alive, so swiping back does not
        // recreate the image fragments.
        vp.setOffscreenPageLimit(6);
        // Opens the full-screen viewer with the whole URL list, starting at index 0 rather than at
        // the current page.
        vp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShangpinXiangqingActivity.this, ImageActivity.class);
                intent.putExtra("list", (Serializable) datas);
                intent.putExtra("imagenum", 0);
                startActivity(intent);
            }
        });
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // moveCursorTo animates from the old curPos, so the field is updated only after
                // the call.
                moveCursorTo(i);
                curPos = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /*
         *
         * 函数名：showDiolog 描述：自定义dialog。
         *
         */
    private void showDiolog() {
        // Builds a fresh bottom sheet on each tap from activitylist. Rows beyond the list size
        // keep their layout text, and entries past the sixth are not shown.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.diolog_promotion,
                null);
        Button btnCancel = (Button) inflate.findViewById(R.id.diolog_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        TextView lin1 = (TextView) inflate.findViewById(R.id.tv_lin1);
        TextView lin2 = (TextView) inflate.findViewById(R.id.tv_lin2);
        TextView lin3 = (TextView) inflate.findViewById(R.id.tv_lin3);
        TextView lin4 = (TextView) inflate.findViewById(R.id.tv_lin4);
        TextView lin5 = (TextView) inflate.findViewById(R.id.tv_lin5);
        TextView lin6 = (TextView) inflate.findViewById(R.id.tv_lin6);

        TextView twolin1 = (TextView) inflate.findViewById(R.id.tvtwo_lin1);
        TextView twolin2 = (TextView) inflate.findViewById(R.id.tvtwo_lin2);
        TextView twolin3 = (TextView) inflate.findViewById(R.id.tvtwo_lin3);
        TextView twolin4 = (TextView) inflate.findViewById(R.id.tvtwo_lin4);
        TextView twolin5 = (TextView) inflate.findViewById(R.id.tvtwo_lin5);
        TextView twolin6 = (TextView) inflate.findViewById(R.id.tvtwo_lin6);

        // Each row needs index i to exist; with three entries only rows one to three receive text,
        // each pairing titleSubOne with titleSubTwo.
        if (activitylist.size() > 0) {
            lin1.setText(activitylist.get(0).get("titleSubOne").toString());
            twolin1.setText(activitylist.get(0).get("titleSubTwo").toString());
        }
        if (activitylist.size() > 1) {
            lin2.setText(activitylist.get(1).get("titleSubOne").toString());
            twolin2.setText(activitylist.get(1).get("titleSubTwo").toString());
        }
        if (activitylist.size() > 2) {
            lin3.setText(activitylist.get(2).get("titleSubOne").toString());
            twolin3.setText(activitylist.get(2).get("titleSubTwo").toString());
        }
        if (activitylist.size() > 3) {
            lin4.setText(activitylist.get(3).get("titleSubOne").toString());
            twolin4.setText(activitylist.get(3).get("titleSubTwo").toString());
        }
        if (activitylist.size() > 4) {
            lin5.setText(activitylist.get(4).get("titleSubOne").toString());
            twolin5.setText(activitylist.get(4).get("titleSubTwo").toString());
        }
        if (activitylist.size() > 5) {
            lin6.setText(activitylist.get(5).get("titleSubOne").toString());
            twolin6.setText(activitylist.get(5).get("titleSubTwo").toString());
        }

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Anchored to the bottom edge at full width and content height, with no gap below, so it
        // appears as an action sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;// 设置Dialog距离底部的距离
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();// 显示对话框

    }

    /*
    *
    * 函数名：showDiolog2 描述：自定义dialog。
    *
    */
    private void showDiolog2() {
        // Same pattern as showDiolog, but built from huodonglist, with five rows and its own
        // cancel button.
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate2 = LayoutInflater.from(this).inflate(R.layout.diolog_promotion2,
                null);
        Button btnCancel = (Button) inflate2.findViewById(R.id.diolog_cancel3);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.cancel();
            }
        });

        TextView lin1 = (TextView) inflate2.findViewById(R.id.tv_lin1);
        TextView lin2 = (TextView) inflate2.findViewById(R.id.tv_lin2);
        TextView lin3 = (TextView) inflate2.findViewById(R.id.tv_lin3);
        TextView lin4 = (TextView) inflate2.findViewById(R.id.tv_lin4);
        TextView lin5 = (TextView) inflate2.findViewById(R.id.tv_lin5);

        TextView twolin1 = (TextView) inflate2.findViewById(R.id.tvtwo_lin1);
        TextView twolin2 = (TextView) inflate2.findViewById(R.id.tvtwo_lin2);
        TextView twolin3 = (TextView) inflate2.findViewById(R.id.tvtwo_lin3);
        TextView twolin4 = (TextView) inflate2.findViewById(R.id.tvtwo_lin4);
        TextView twolin5 = (TextView) inflate2.findViewById(R.id.tvtwo_lin5);

        if (huodonglist.size() > 0) {
            lin1.setText(huodonglist.get(0).get("titleSubOne").toString());
            twolin1.setText(huodonglist.get(0).get("titleSubTwo").toString());
        }
        if (huodonglist.size() > 1) {
            lin2.setText(huodonglist.get(1).get("titleSubOne").toString());
            twolin2.setText(huodonglist.get(1).get("titleSubTwo").toString());
        }
        if (huodonglist.size() > 2) {
            lin3.setText(huodonglist.get(2).get("titleSubOne").toString());
            twolin3.setText(huodonglist.get(2).get("titleSubTwo").toString());
        }
        if (huodonglist.size() > 3) {
            lin4.setText(huodonglist.get(3).get("titleSubOne").toString());
            twolin4.setText(huodonglist.get(3).get("titleSubTwo").toString());
        }
        if (huodonglist.size() > 4) {
            lin5.setText(huodonglist.get(4).get("titleSubOne").toString());
            twolin5.setText(huodonglist.get(4).get("titleSubTwo").toString());
        }


        dialog2.setContentView(inflate2);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;// 设置Dialog距离底部的距离
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog2.show();// 显示对话框

    }

    /**
     * 选中栏目
     */
    @Override
    public void onSelected(String captain, String color) {
        // Callback from the ShoppingSelectView. It matches the chosen value against M, the last
        // spec group parsed, and rewrites format and goodsNum the same way as the radio listener
        // in handler case 1.
        try {
            String mode = M.getString("model");
            // Full-width commas are turned into ASCII commas so either one splits the list.
            mode = mode.replace("，", ",");
            String[] temp = mode.split(",");

            // nums is read as a list parallel to model: the nth number belongs to the nth value.
            String mmm = M.getString("nums");
            mmm = mmm.replace("，", ",");
            String[] tempID = mmm.split(",");

            String chosen = "";
            // Removes every value of this group from format and keeps the chosen one aside.
            // Example: format 白色,S, with values S,M,L and M chosen becomes 白色, here and 白色,M,
            // after the loop.
            for (int i = 0; i < temp.length; i++) {
                String aa = temp[i] + ",";
                if ((temp[i]).equals(color)) {
                    if (!StringUtil.isNull(mmm)) {
                        // The num at the chosen value's index becomes the item number sent with
                        // the cart entry.
                        goodsNum = tempID[i];
                    }
                    chosen = aa;
                } else {
                    format = format.replace(aa, "");
                }
            }
            // The chosen value is appended at the end, so the order inside format follows the
            // order of picks, not of groups.
            format = format + chosen;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Builds the spec popup once: it looks up the name, price, quantity and image views inside it
     * and makes it as wide as the screen.
     */
    @SuppressWarnings("deprecation")
    private void popmenuInit() {
        popmenu = null;
        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dingdan_popmenu_view, null);

        pname = (TextView) layout.findViewById(R.id.gname);  //弹出层里的商品名
        priceM = (TextView) layout.findViewById(R.id.priceM);  //弹出层里的原价
        final String color[] = {"白色", "黑色", "黄绿色", "藏青", "蝴蝶蓝"};

        // spview reports picks through onSelected, since this activity registers itself as its
        // listener.
        spview = (ShoppingSelectView) layout
                .findViewById(R.id.v);
        big1.setTitle("尺码");
        spview.setOnSelectedListener(this);
        // The original price inside the popup is drawn struck through and anti-aliased.
        priceM.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        psales = (TextView) layout.findViewById(R.id.sales);
        model_linear = (LinearLayout) layout.findViewById(R.id.model_linear);
        model_layout = (LinearLayout) layout.findViewById(R.id.model_layout);
        down = (TextView) layout.findViewById(R.id.down);
        number = (TextView) layout.findViewById(R.id.number);
        up = (TextView) layout.findViewById(R.id.up);
        pprice = (TextView) layout.findViewById(R.id.price);
        image = (ImageView) layout.findViewById(R.id.image);
        btn_ture = (Button) layout.findViewById(R.id.btn_ture);

        // METRIC may still be unset here, so it is filled from the default display before the
        // popup width reads it.
        if (MyApplication.METRIC == null) {
            MyApplication.METRIC = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
        }

        popmenu = new PopupWindow(layout, MyApplication.METRIC.widthPixels, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popmenu.setFocusable(true);
        popmenu.setOutsideTouchable(true);

        // A background drawable is set because PopupWindow needs one for outside touches and the
        // back key to dismiss it on older platform versions.
        popmenu.setBackgroundDrawable(new BitmapDrawable());
        popmenu.setAnimationStyle(R.style.PopupAnimationV);
    }

    /**
     * Loads the four slide animations used by the fling handler and prepares the comment page,
     * whose view and controller are added to the flipper later.
     */
    private void viewFlipperInit() {
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        leftInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.in_from_left);
        leftOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.out_to_left);
        rightInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.in_from_right);
        rightOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.out_to_right);

        // Inflated now but added to the flipper only by the lazy load in the scroll listener.
        viewpage1 = getLayoutInflater().inflate(
                R.layout.shang_pin_xiang_qing_page_2, null);

        // Passing 3 matches no branch in setCurPage, so all three tab lines keep their layout
        // colors until a tab is picked.
        setCurPage(3);

        page1 = new ShangpinXiangqin1();

        Intent intent = new Intent(this, PublicWebViewActivity.class);
        intent.putExtra("CookieType", 1);
        intent.putExtra("WEB_VIEW_URL", getQueryGoodImage);
        intent.putExtra("MENU_ID", "MENU_NAME");
        Intent intent4 = new Intent(this, PublicWebViewActivity.class);
        intent4.putExtra("CookieType", 1);
        intent4.putExtra("WEB_VIEW_URL", "https://www.shop.example/wap/hpi/baozhang.jsp");
        intent4.putExtra("MENU_ID", "MENU_NAME");
    }

    /**
     * Starts or reuses the embedded activity kept under id in the LocalActivityManager and returns
     * its window's decor view, so the activity's screen can be added as an ordinary child view.
     */
    private View getView(String id, Intent intent) {
        return manager.startActivity(id,
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .getDecorView();
    }

    /**
     * Attaches every listener; it needs initViews first, because popmenu, the pager and all
     * buttons must exist.
     */
    private void initListeners() {

        myScrollViewPageOne
                .setOnScrollListener(new MyScrollView.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        // Scroll range of the title fade, from the title's bottom to the image
                        // area's bottom. With bottoms at 1080 and 150 it is 930.
                        int advertisingHeight = advertisingLayout.getBottom() - top_title.getBottom();
                        // 首次滚过标题栏时才加载下方的详情、评论、保障页面
                        if (t > top_title.getBottom() && connectNet == 1) {
                            // Setting 2 first keeps later scroll events from adding the pages a
                            // second time.
                            connectNet = 2;
                            // Child 0 is the detail web page, child 1 the comment page and child 2
                            // the guarantee web page; pageChange and the tab indices rely on this
                            // order.
                            ShangpinXiangqingActivity.this.viewFlipper.addView(getView("1", new Intent(
                                    ShangpinXiangqingActivity.this, PublicWebViewActivity.class).putExtra("CookieType", 1)
                                    .putExtra("WEB_VIEW_URL", getQueryGoodImage)
                                    .putExtra("MENU_ID", "MENU_NAME")));

                            ShangpinXiangqingActivity.this.viewFlipper.addView(viewpage1);
                            ShangpinXiangqingActivity.this.viewFlipper.addView(getView("3", new Intent(
                                    ShangpinXiangqingActivity.this, PublicWebViewActivity.class).putExtra("CookieType", 1)
                                    .putExtra("WEB_VIEW_URL", "https://www.shop.example/wap/hpi/baozhang.jsp")
                                    .putExtra("MENU_ID", "MENU_NAME")));
                            // The detector and touch listener are created only now, together with
                            // the pages they swipe between.
                            detector = new GestureDetector(new CommonGestureListener());
                            viewFlipper.setOnTouchListener(onTouchListener);
                        }
                        // Overscroll above the top keeps the bar transparent and the first icon
                        // set fully opaque.
                        if (t < 0) {
                            top_title.getBackground().mutate().setAlpha(0);
                            title_back1.getDrawable().mutate().setAlpha(255);
                            btn_gouwu1.getDrawable().mutate().setAlpha(255);
                            btn_more1.getDrawable().mutate().setAlpha(255);
                        } else if (t > advertisingHeight) {
                            // Past the image area the bar is fully opaque and the first icon set
                            // is hidden.
                            top_title.getBackground().mutate().setAlpha(255);
                            title_back1.getDrawable().mutate().setAlpha(0);
                            btn_gouwu1.getDrawable().mutate().setAlpha(0);
                            btn_more1.getDrawable().mutate().setAlpha(0);
                        } else {
                            // Linear fade: with advertisingHeight 930 and t 465, alpha is 465
                            // times 255 over 930, which is 127, leaving the icons at 128. The
                            // product is taken before the integer division, so precision is kept.
                            int alpha = t * 255 / advertisingHeight;
                            top_title.getBackground().mutate().setAlpha(alpha);
                            title_back1.getDrawable().mutate().setAlpha(255 - alpha);
                            btn_gouwu1.getDrawable().mutate().setAlpha(255 - alpha);
                            btn_more1.getDrawable().mutate().setAlpha(255 - alpha);
                        }
                        // When t equals the child's height minus the view's height, the view is at
                        // the end of its range, and the bar is forced opaque whatever the fade
                        // step gave.
                        if (t == myScrollViewPageOne.getChildAt(0)
                                .getMeasuredHeight()
                                - myScrollViewPageOne.getMeasuredHeight()) {
                            top_title.getBackground().mutate().setAlpha(255);
                            title_back1.getDrawable().mutate().setAlpha(0);
                            btn_gouwu1.getDrawable().mutate().setAlpha(0);
                            btn_more1.getDrawable().mutate().setAlpha(0);
                        }

                    }
                });

        title_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the container reports page 1, the back icon calls changePage(1) and returns
                // the first scroll view to the top instead of leaving.
                if (ShangpinXiangqingActivity.this.scrollViewContainer.getCurPage() == 1) {
                    ShangpinXiangqingActivity.this.scrollViewContainer.changePage(1);
                    ShangpinXiangqingActivity.this.myScrollViewPageOne.scrollTo(0, 0);
                } else {
                    // When the screen was opened with ADpage, the tab host is started with
                    // setChecked 0 before this activity finishes; otherwise it just finishes.
                    if (!StringUtil.isNull(ADpage)) {
                        Intent gotoLogin = new Intent(ShangpinXiangqingActivity.this,
                                TabPageActivity.class);
                        gotoLogin.putExtra("setChecked", 0);
                        startActivity(gotoLogin);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });
        // Same logic as title_back1 for the second title bar; onKeyDown repeats it for the
        // hardware back key.
        title_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShangpinXiangqingActivity.this.scrollViewContainer.getCurPage() == 1) {
                    ShangpinXiangqingActivity.this.scrollViewContainer.changePage(1);
                    ShangpinXiangqingActivity.this.myScrollViewPageOne.scrollTo(0, 0);
                } else {
                    if (!StringUtil.isNull(ADpage)) {
                        Intent gotoLogin = new Intent(ShangpinXiangqingActivity.this,
                                TabPageActivity.class);
                        gotoLogin.putExtra("setChecked", 0);
                        startActivity(gotoLogin);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });
        // Both cart icons open the cart screen with isPage set to true.
        btn_gouwu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShangpinXiangqingActivity.this,
                        GouwucheFragmentActivity.class);
                intent.putExtra("isPage", true);
                startActivity(intent);
            }
        });
        btn_gouwu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShangpinXiangqingActivity.this,
                        GouwucheFragmentActivity.class);
                intent.putExtra("isPage", true);
                startActivity(intent);
            }
        });
        // Toggles the more menu: a tap while it shows dismisses it, otherwise showPopMenuWindow
        // builds it on first use and shows it.
        btn_more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popmenu2 && popmenu2.isShowing()) {
                    popmenu2.dismiss();
                } else {
                    showPopMenuWindow();
                }
            }
        });
        btn_more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != popmenu2 && popmenu2.isShowing()) {
                    popmenu2.dismiss();
                } else {
                    showPopMenuWindow();
                }
            }
        });

        // offset follows cur_dot's width before each draw. Returning true lets each draw proceed,
        // and the listener stays registered.
        ViewTreeObserver vto = cur_dot.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                offset = cur_dot.getWidth();

                return true;
            }
        });

        // Jumps to the comment list: scrolls page one to its end, switches the container with
        // changePage(0), then shows flipper child 1 through pageChange(1). iv_pinlun and
        // commentNum repeat this.
        list_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myScrollViewPageOne.scrollTo(0, ((LinearLayout) myScrollViewPageOne
                        .getChildAt(0)).getMeasuredHeight());
                scrollViewContainer.changePage(0);
                pageChange(1);
            }
        });
        iv_pinlun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myScrollViewPageOne.scrollTo(0, ((LinearLayout) myScrollViewPageOne
                        .getChildAt(0)).getMeasuredHeight());
                scrollViewContainer.changePage(0);
                pageChange(1);
            }
        });

        commentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myScrollViewPageOne.scrollTo(0, ((LinearLayout) myScrollViewPageOne
                        .getChildAt(0)).getMeasuredHeight());
                scrollViewContainer.changePage(0);
                pageChange(1);
            }
        });

        // Tab titles and their underlines both map to flipper children 0, 1 and 2.
        item_title1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pageChange(0);
            }
        });
        item_title2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pageChange(1);
            }
        });
        // Opening the guarantee tab also reports a page statistic on its own thread, as does its
        // underline.
        item_title3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pageChange(2);
                new Thread(
                        new StatisticsPageUsersThread(
                                ShangpinXiangqingActivity.this,
                                goodsID,
                                "activity#ShangpinXiangqingActivity#launchFirst#baozhang"))
                        .start();
            }
        });

        page_1_line.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pageChange(0);
            }
        });
        page_2_line.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pageChange(1);
            }
        });
        page_3_line.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pageChange(2);
                new Thread(
                        new StatisticsPageUsersThread(
                                ShangpinXiangqingActivity.this,
                                goodsID,
                                "activity#ShangpinXiangqingActivity#launchFirst#baozhang"))
                        .start();
            }
        });
        // Returns the container to page 1 and scrolls the first page back to the top.
        back_top.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                scrollViewContainer.changePage(1);
                myScrollViewPageOne.scrollTo(0, 0);
            }
        });

        // 立即购买
        btn_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isUpdata blocks a second request while one is pending or while the spec popup is
                // up.
                if (isUpdata)
                    return;
                new Thread(
                        new StatisticsPageUsersThread(
                                ShangpinXiangqingActivity.this,
                                goodsID,
                                "activity#ShangpinXiangqingActivity#click#btn_red#yijiangoumai"))
                        .start();
                isUpdata = true;
                wantPay = true;
                // Fetches goods detail; handler case 1 then fills and shows the spec popup, and
                // its confirm button completes the purchase.
                new Thread(new GetData_Thread()).start();
            }
        });

        //加入购物车
        btn_whiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as buy now but with wantPay false, so success shows a toast instead of
                // opening checkout.
                if (isUpdata)
                    return;
                isUpdata = true;
                wantPay = false;

                new Thread(new GetData_Thread()).start();
            }
        });

        btn_ture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which clears isUpdata and removes
                // popWindowBg; then the cart entry is sent with the current format and count.
                popmenu.dismiss();
                getGoodListJson(format, count);
            }
        });

        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity stops at 99; above that the tap does nothing.
                if (count < 99) {
                    count++;
                    // With a price of 12.5 and count 3, allPay is 37.5 and is shown with pattern
                    // 0.00.
                    allPay = thisGoodPrice * count;
                    pprice.setText(Tools.FormatPrice("0.00", allPay));
                    number.setText("" + count);
                }
            }
        });
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity stops at 1, so it cannot reach zero.
                if (count > 1) {
                    count--;
                    allPay = thisGoodPrice * count;
                    pprice.setText(Tools.FormatPrice("0.00", allPay));
                    number.setText("" + count);
                }
            }
        });
        // 弹出商品信息对话框的 关闭事件

        popmenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Runs on any dismissal, by confirm or by an outside touch, so the buy buttons
                // work again and the dim layer goes away.
                isUpdata = false;
                main.removeView(popWindowBg);
            }
        });
        huodong_xuanfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating icon opens the link saved in prefs, and only when it is non-empty.
                String link = sp.getString(Constants.MAIN_ACTIVITY_ACTIVEURL, null);
                if (!StringUtil.isNull(link)) {
                    Tools.Open2(link, ShangpinXiangqingActivity.this);
                }
            }
        });
    }

    /**
     * Shows or hides the floating activity icon, reports the page launch and starts the initial
     * loads.
     */
    private void startRun() {
        // The floating icon shows only when prefs hold a logo URL; otherwise it is hidden.
        String huodong_url = sp.getString(Constants.MAIN_ACTIVITY_ACTIVELOGO, null);
        if (!StringUtil.isNull(huodong_url)) {
            huodong_xuanfu.setImageURI(Uri.parse(huodong_url));
            huodong_xuanfu.setVisibility(View.VISIBLE);
        } else {
            huodong_xuanfu.setVisibility(View.GONE);
        }
        new Thread(new StatisticsPageUsersThread(this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst")).start();
        // The spinner closes when handler2 handles the page reply, whether it succeeded or not.
        loading_Dialog = new Loading_Dialog(this);
        loading_Dialog.Loading_ZhuanDong();
        // Page info goes to handler2 as what 1, the top comment to handler as what 4 and the ad
        // blocks to handler as what 5; an empty reply comes back as what 0 to the same handler.
        new Thread(new GetQueryData_Thread()).start();
        new Thread(new GetCOMMENBYUPTOPData_Thread()).start();
        new Thread(new GetIndex_Thread()).start();
    }

    // 广告栏
    private void moveCursorTo(int toIndex) {
        // Slides the dot from curPos to toIndex in steps of offset pixels; with a 20 pixel dot,
        // moving from 1 to 2 animates x from 20 to 40. fillAfter keeps it at the end point because
        // the view itself is never moved.
        int mWidth = offset;
        float fromX = mWidth * (curPos ); // 开始的位置 ,初始为0
        float toX = mWidth * (toIndex); // toIndex 为将要移动到的位置，附上动画
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(300); // 设置动画时间
        animation.setFillAfter(true); // 是否保持动画结束后的状态
        cur_dot.startAnimation(animation);
    }

    /**
     * Builds the more menu with five actions and stores it in popmenu2; each action dismisses the
     * menu when done, except a favorite tap on already favorited goods.
     */
    private void initPopMenuWindow() {
        popmenu2 = null;
        View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popview_more_xq, null);
        TextView qq = (TextView) layout.findViewById(R.id.qq_btn);
        TextView tel = (TextView) layout.findViewById(R.id.call_btn);
        TextView shoucang = (TextView) layout.findViewById(R.id.shoucang_btn);
        TextView weixin = (TextView) layout.findViewById(R.id.guanzhu_btn);
        TextView gouwuche = (TextView) layout.findViewById(R.id.share_btn);

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uses a web chat link when the txykfsign contact is non-empty, otherwise a
                    // custom-scheme chat URI built with the qq contact. Any exception, including
                    // no app able to open the URI, shows a toast.
                    String qq_sign = (String) Constants.Contacts.get("txykfsign");
                    if (qq_sign != null && qq_sign.length() > 0) {
                        String url = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
                        url = url.replace("[sign]", qq_sign);
                        Tools.Open2(url, ShangpinXiangqingActivity.this);
                    } else {
                        String qq = "mqqwpa://im/chat?chat_type=wpa&uin=" + (String) Constants.Contacts.get("qq");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qq)));
                    }
                } catch (Exception e) {
                    ToastMsg("联系客服失败");
                    e.printStackTrace();
                }
                popmenu2.dismiss();
            }
        });
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the phone call dialog and closes the menu.
                dialogCall = new DialogCallUtil.Builder(ShangpinXiangqingActivity.this).create();
                dialogCall.show();

                popmenu2.dismiss();
            }
        });
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already favorited: the tap does nothing and the menu stays open.
                if (yishoucang) {
                    return;
                }
                // The favorite result arrives as handler case 3.
                new Thread(new GetShoucang_Thread()).start();
                popmenu2.dismiss();
            }
        });

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fixed account text goes to the clipboard before the app check, so it is copied
                // even when the app is missing.
                ClipboardManager myClipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(CLIPBOARD_SERVICE);
                myClipboard.setPrimaryClip(ClipData.newPlainText("TAG", "example_account"));

                // If the package is installed, a confirm dialog offers to open its launcher
                // activity in a new task; otherwise a toast asks the user to install it.
                if (Tools.isAppInstalled(ShangpinXiangqingActivity.this, "com.tencent.mm")) {
                    dialogUtil = new DialogUtil.Builder(ShangpinXiangqingActivity.this)
                            .setTitleText("温馨提示")
                            .setText("公众号已复制，是否请进入微信添加？")
                            .setPositiveButton("进入", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    ComponentName cmp = new ComponentName("com.tencent.mm",
                                            "com.tencent.mm.ui.LauncherUI");
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    ShangpinXiangqingActivity.this.startActivity(intent);
                                    dialogUtil.dismiss();
                                }
                            }).
                                    setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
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
            ShangpinXiangqingActivity.this.getWindowManager().getDefaultDisplay()
                    .getMetrics(MyApplication.METRIC);
        }
        // Half the screen width; showPopMenuWindow offsets it by the same half, so it sits on the
        // right half under the title bar.
        popmenu2 = new PopupWindow(layout, MyApplication.METRIC.widthPixels / 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
        popmenu2.setFocusable(true);
        popmenu2.setOutsideTouchable(true);

        popmenu2.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Builds the more menu on first use and shows it below top_title, shifted right by half the
     * screen width.
     */
    private void showPopMenuWindow() {

        if (null == popmenu2) {
            initPopMenuWindow();
        }
        popmenu2.showAsDropDown(top_title, MyApplication.METRIC.widthPixels / 2, 0);
    }

    /**
     * Requests with only the common post string and posts to handler2: what 2 with the body, or
     * what 0 when it is empty. handler2 case 2 then sets yishoucang when the collect list holds
     * this goodsID.
     */
    class GetShouCangData_Thread implements Runnable {
        @Override
        public void run() {
            String url = Tools.getPoststring(ShangpinXiangqingActivity.this);
            String data = URLUtil.getInstance().UserServer(url, 1, true);
            if (StringUtil.isNull(data)) {
                android.os.Message msg = new android.os.Message();
                msg.obj = "";
                msg.what = 0;
                handler2.sendMessage(msg);
            } else {
                // 消息开始
                android.os.Message msg = new android.os.Message();
                msg.obj = data;
                msg.what = 2;
                handler2.sendMessage(msg);
            }
        }
    }

    /**
     * Highlights the tab line, shows the flipper child with the same index and, for child 1, binds
     * the comment page again. The indices follow the order in which the scroll listener added the
     * children.
     */
    protected void pageChange(int page) {
        setCurPage(page);
        viewFlipper.setDisplayedChild(page);
        if (page == 1) {
            page1.iList(this, viewpage1);
        }
    }

    /**
     * 商品评论页
     */
    public class ShangpinXiangqin1 {
        private ListView list;
        private PullToRefreshView mPullToRefreshView;
        private ImageAdapter adapter;
        /**
         * One map per loaded comment, appended page by page. ImageAdapter rows read it by
         * position.
         */
        private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
        /**
         * Flat list of every comment image with its comment id, in load order. The full-screen
         * viewer pages through it.
         */
        private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
        /**
         * Next comment page to request. A footer refresh increments it before the fetch.
         */
        private int curpage = 1;
        private PopupWindow popmenuView;
        /**
         * Becomes 1 after the first page is shown; iList then only reattaches the adapter instead
         * of reloading.
         */
        private int times = 0;
        private ViewPager images;

        private TextView userName;
        private TextView imageCount;
        private TextView curComment;

        /**
         * Down position used to tell a tap from a drag in the image viewer.
         */
        private float oldX;
        private float oldY;

        private ArrayList<View> views = new ArrayList<>();

        /**
         * 产生评论列表.
         */
        public void iList(final Activity context, View view) {

            // Runs on every switch to the comment tab, so the statistic is sent each time.
            new Thread(
                    new StatisticsPageUsersThread(
                            ShangpinXiangqingActivity.this,
                            goodsID,
                            "activity#ShangpinXiangqingActivity#launchFirst#shangpinpinglun"))
                    .start();

            list = (ListView) view.findViewById(R.id.list);
            mPullToRefreshView = (PullToRefreshView) view
                    .findViewById(R.id.main_pull_refresh_view);
            // Header refresh is turned off; only the footer loads more.
            mPullToRefreshView.setOnHeaderRefreshListener(null);
            mPullToRefreshView
                    .setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

                        @Override
                        public void onFooterRefresh(PullToRefreshView view) {
                            // After a one second delay the next page is requested. The footer is
                            // marked complete right away, not when the reply arrives.
                            mPullToRefreshView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    curpage++;
                                    // Inside this class GetData_Thread names the comment fetcher
                                    // below, not the activity's goods detail fetcher.
                                    new Thread(new GetData_Thread()).start();
                                    mPullToRefreshView.onFooterRefreshComplete();
                                }
                            }, 1000);
                        }
                    });

            // A new adapter on each call reads the same mDate, so rebinding shows the rows already
            // loaded.
            adapter = new ImageAdapter();
            // Until a first page has been shown, each visit clears mDate and loads page curpage
            // behind a spinner.
            if (times == 0) {
                mDate.clear();
                loading_Dialog = new Loading_Dialog(context);
                loading_Dialog.Loading_ZhuanDong();
                new Thread(new GetData_Thread()).start();
            } else {
                list.setAdapter(adapter);
            }
        }

        private void checkImage(String id, String image) {
            // Builds one view per entry in mImages and opens the viewer at the entry matching both
            // id and image URL. With no match it starts at 0, and with duplicates the last match
            // wins because the loop does not stop.
            views.clear();
            int curItem = 0;
            for (int i = 0; i < mImages.size(); i++) {
                if (mImages.get(i).get("image").equals(image) && mImages.get(i).get("id").equals(id)) {
                    curItem = i;
                }

                SimpleDraweeView image_imageview = new SimpleDraweeView(ShangpinXiangqingActivity.this);
                image_imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                if (!StringUtil.isNull(mImages.get(i).get("image"))) {
                    GenericDraweeHierarchy hierarchy = image_imageview.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    hierarchy.setProgress(2.1311656E9f, true);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(mImages.get(i).get("image")))
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true)
                            .setOldController(image_imageview.getController())
                            .build();
                    image_imageview.setHierarchy(hierarchy);
                    image_imageview.setController(controller);
                    // A tap, meaning up at the same coordinates as down, closes the viewer.
                    // Returning true consumes every event; on an exception, false lets it pass on.
                    image_imageview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                float x = event.getX();
                                float y = event.getY();
                                int action = event.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_DOWN:
                                        oldX = x;
                                        oldY = y;
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        if (x == oldX && y == oldY) {
                                            popmenuView.dismiss();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                return true;

                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                        }
                    });
                }
                // Views without an image URL are still added, so view positions stay aligned with
                // mImages for the caption lookup.
                views.add(image_imageview);
            }
            popmenuInit(curItem);
        }

        @SuppressWarnings("deprecation")
        private void popmenuInit(int cur) {
            // Full-screen viewer popup: a pager over views starting at cur, with author, position
            // and comment text above it.
            popmenuView = null;
            View layout = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.activity_shangpinpingjia_image, null);

            images = (ViewPager) layout.findViewById(R.id.vPager);
            userName = (TextView) layout.findViewById(R.id.name);
            imageCount = (TextView) layout.findViewById(R.id.count);
            curComment = (TextView) layout.findViewById(R.id.comment);

            ViewPagerAdapter adapter = new ViewPagerAdapter(views);
            images.setAdapter(adapter);
            images.setCurrentItem(cur);
            // The caption for the first page is set here because the page change listener is
            // attached only afterwards.
            setCurImagePage(cur);

            images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    setCurImagePage(arg0);

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

            if (MyApplication.METRIC == null) {
                MyApplication.METRIC = new DisplayMetrics();
                ShangpinXiangqingActivity.this.getWindowManager().getDefaultDisplay()
                        .getMetrics(MyApplication.METRIC);
            }
            // The popup covers the whole screen size from METRIC.
            popmenuView = new PopupWindow(layout, MyApplication.METRIC.widthPixels, MyApplication.METRIC.heightPixels);
            popmenuView.setFocusable(true);
            popmenuView.setOutsideTouchable(true);

            popmenuView.setBackgroundDrawable(new BitmapDrawable());
            popmenuView.setAnimationStyle(R.style.PopupAnimationV);

            // Centered over main; update then applies the popup settings to the shown window.
            popmenuView.showAtLocation(main, Gravity.CENTER, 0, 0);
            popmenuView.update();
        }

        private void setCurImagePage(int arg0) {
            // Finds the comment owning the image by id and shows its author, position and text; at
            // index 2 of five views the count reads 3/5. An id absent from mDate leaves the
            // previous caption in place.
            String id = mImages.get(arg0).get("id");
            for (int i = 0; i < mDate.size(); i++) {
                if (mDate.get(i).get("id").equals(id)) {
                    userName.setText(mDate.get(i).get("memName"));
                    imageCount.setText((arg0 + 1) + "/" + views.size());
                    curComment.setText(mDate.get(i).get("comment"));
                }
            }
        }

        /**
         * Pager over a fixed list of views: each page is the view at its index, added on
         * instantiate and removed on destroy, using the View-based overloads.
         */
        public class ViewPagerAdapter extends PagerAdapter {

            // 界面列表
            private List<View> views;

            public ViewPagerAdapter(List<View> views) {
                this.views = views;
            }

            @Override
            public void destroyItem(View arg0, int arg1, Object arg2) {
                ((ViewPager) arg0).removeView(views.get(arg1));

            }

            @Override
            public void finishUpdate(View arg0) {
            }

            @Override
            public int getCount() {
                if (views != null) {
                    return views.size();
                }
                return 0;
            }

            @Override
            public Object instantiateItem(View arg0, int arg1) {
                ((ViewPager) arg0).addView(views.get(arg1), 0);
                return views.get(arg1);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // A page object is its own view, so identity decides the match.
                return arg0 == (arg1);
            }

            @Override
            public void restoreState(Parcelable arg0, ClassLoader arg1) {
            }

            @Override
            public Parcelable saveState() {
                // No state is saved, so after a restore the pages are rebuilt from the list.
                return null;
            }

            @Override
            public void startUpdate(View arg0) {
            }
        }

        /**
         * List adapter over mDate that reuses row views through ViewHolder tags and rebuilds the
         * image strip on every bind.
         */
        public class ImageAdapter extends BaseAdapter {
            private LayoutInflater mInflater;

            public ImageAdapter() {
                mInflater = LayoutInflater.from(ShangpinXiangqingActivity.this);
            }

            @Override
            public int getCount() {
                return mDate.size();
            }

            @Override
            public Object getItem(int arg0) {
                return null;
            }

            @Override
            public long getItemId(int arg0) {
                return arg0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                final ViewHolder holder;
                // New rows inflate the layout and keep their subviews in a ViewHolder on the tag;
                // recycled rows read it back.
                if (convertView == null) {
                    holder = new ViewHolder();

                    convertView = mInflater.inflate(
                            R.layout.item_list_comment, null);
                    holder.head = (SimpleDraweeView) convertView.findViewById(R.id.head);
                    holder.comment = (TextView) convertView
                            .findViewById(R.id.comment);
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.imagesLayout);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                String head = mDate.get(position).get("head").toString();
                // An empty head URL falls back to a packaged resource URI; otherwise the head
                // image is loaded through Tools.showUrlBlur.
                if (StringUtil.isNull(head)) {
                    holder.head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
                } else {
                    Tools.showUrlBlur(holder.head, head, 1, 10);
                }
                holder.comment.setText(mDate.get(position).get("comment").toString());
                holder.name.setText(mDate.get(position).get("memName").toString());
                holder.time.setText(mDate.get(position).get("creattime").toString());

                // Recycled rows may still hold another comment's images, so the strip is emptied
                // first.
                holder.imagesLayout.removeAllViews();
                final String image1 = mDate.get(position).get("imageOne");
                final String image2 = mDate.get(position).get("imageTwo");
                final String image3 = mDate.get(position).get("imageThree");

                // Each thumbnail is a square of screen width minus dip2px(40), divided by 3; on
                // 1080 pixels with dip2px(40) at 120 that gives 320. A 20 pixel spacer follows
                // each image.
                int sw = MyApplication.METRIC.widthPixels;
                if (!StringUtil.isNull(image1)) {
                    SimpleDraweeView image_imageview = new SimpleDraweeView(ShangpinXiangqingActivity.this);
                    image_imageview.setLayoutParams(new LinearLayout.LayoutParams((sw - Tools.dip2px(40)) / 3, (sw - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = image_imageview.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E9f, true);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(image1))
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true)
                            .setOldController(image_imageview.getController())
                            .build();
                    image_imageview.setHierarchy(hierarchy);
                    image_imageview.setController(controller);
                    // Tapping a thumbnail opens the viewer at that image, matched by comment id
                    // and URL.
                    image_imageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id"), image1);
                        }
                    });
                    holder.imagesLayout.addView(image_imageview);

                    View sp = new View(ShangpinXiangqingActivity.this);
                    sp.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(sp);
                }
                if (!StringUtil.isNull(image2)) {
                    SimpleDraweeView image_imageview = new SimpleDraweeView(ShangpinXiangqingActivity.this);
                    image_imageview.setLayoutParams(new LinearLayout.LayoutParams((sw - Tools.dip2px(40)) / 3, (sw - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = image_imageview.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E9f, true);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(image2))
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true)
                            .setOldController(image_imageview.getController())
                            .build();
                    image_imageview.setHierarchy(hierarchy);
                    image_imageview.setController(controller);
                    image_imageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id"), image2);
                        }
                    });
                    holder.imagesLayout.addView(image_imageview);

                    View sp = new View(ShangpinXiangqingActivity.this);
                    sp.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(sp);
                }
                if (!StringUtil.isNull(image3)) {
                    SimpleDraweeView image_imageview = new SimpleDraweeView(ShangpinXiangqingActivity.this);
                    image_imageview.setLayoutParams(new LinearLayout.LayoutParams((sw - Tools.dip2px(40)) / 3, (sw - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = image_imageview.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E9f, true);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(image3))
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true)
                            .setOldController(image_imageview.getController())
                            .build();
                    image_imageview.setHierarchy(hierarchy);
                    image_imageview.setController(controller);
                    image_imageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id"), image3);
                        }
                    });
                    holder.imagesLayout.addView(image_imageview);

                    View sp = new View(ShangpinXiangqingActivity.this);
                    sp.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(sp);
                }

                return convertView;
            }

            public class ViewHolder {
                public SimpleDraweeView head;
                public TextView comment;
                public TextView name;
                public TextView time;
                public LinearLayout imagesLayout;
            }
        }

        /**
         * Handles comment page replies: it closes the shared spinner, appends rows for what 1 and
         * shows an empty-data toast for what 0.
         */
        private Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (loading_Dialog != null) {
                    loading_Dialog.Loading_colse();
                }
                switch (msg.what) {
                    case 1: {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(msg.obj.toString());
                            // 评论列表
                            if (StringUtil.isNull(json
                                    .optString("goodsComments"))) {
                                // No goodsComments means no more pages: the footer hides and an
                                // end-of-list toast shows.
                                mPullToRefreshView.mFooterView
                                        .setVisibility(View.GONE);
                                ShangpinXiangqingActivity.this.ToastMsg(R.string.qianggouactivity_list_end);
                            } else {
                                JSONArray jsons = json
                                        .getJSONArray("goodsComments");
                                for (int i = 0; i < jsons.length(); i++) {
                                    JSONObject js = jsons.getJSONObject(i);
                                    Map<String, String> hash = new HashMap<String, String>();
                                    hash.put("memName", js.optString("memName"));
                                    String date1 = js.optString("creattime");
                                    // parse reads only the leading year-month-day and ignores the
                                    // rest, so format keeps just the date. A value that fails to
                                    // parse throws, which ends the loop with earlier rows kept and
                                    // the adapter step skipped.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    Date date = null;
                                    date = sdf.parse(date1);

                                    hash.put("creattime", sdf.format(date));
                                    hash.put("comment", js.optString("comment"));
                                    hash.put("id", js.optString("id"));
                                    hash.put("imageOne", js.optString("imageOne"));
                                    hash.put("imageTwo", js.optString("imageTwo"));
                                    hash.put("imageThree", js.optString("imageThree"));
                                    hash.put("head", js.optString("head"));
                                    hash.put("levelBuz", js.optString("levelBuz"));
                                    hash.put("levelGood", js.optString("levelGood"));
                                    hash.put("levelPost", js.optString("levelPost"));
                                    hash.put("goodsId", js.optString("goodsId"));

                                    // Each non-empty image becomes an mImages entry tagged with
                                    // the comment id, in the order one, two, three.
                                    if (!StringUtil.isNull(js.optString("imageOne"))) {
                                        HashMap<String, String> h = new HashMap<String, String>();
                                        h.put("id", js.optString("id"));
                                        h.put("image", js.optString("imageOne"));
                                        mImages.add(h);
                                    }
                                    if (!StringUtil.isNull(js.optString("imageTwo"))) {
                                        HashMap<String, String> h = new HashMap<String, String>();
                                        h.put("id", js.optString("id"));
                                        h.put("image", js.optString("imageTwo"));
                                        mImages.add(h);
                                    }
                                    if (!StringUtil.isNull(js.optString("imageThree"))) {
                                        HashMap<String, String> h = new HashMap<String, String>();
                                        h.put("id", js.optString("id"));
                                        h.put("image", js.optString("imageThree"));
                                        mImages.add(h);
                                    }
                                    mDate.add(hash);
                                }

                                // Page 1 attaches the adapter and marks the first load done; later
                                // pages only notify it.
                                if (curpage == 1) {
                                    times++;
                                    list.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                // The footer shows only when at least 9 comments are loaded in
                                // total; each request asks for 10.
                                if (mDate.size() < 9) {
                                    mPullToRefreshView.mFooterView.setVisibility(View.GONE);
                                } else {
                                    mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    case 0: {
                        ShangpinXiangqingActivity.this.ToastMsg(R.string.allactivity_notdata);
                        MyLog.e("J", "获取数据失败，请检查网络设置");
                    }
                    break;
                }
            }
        };

        /**
         * Fetches comment page curpage, 10 per page, and posts what 1 with the body, or what 0
         * when it is empty, to this class's handler.
         */
        class GetData_Thread implements Runnable {
            @Override
            public void run() {
                String rStr = URLUtil.getInstance().UserServer("https://www.shop.example/interface/getALLComments?gid=" + goodsID + "&curpage=" + curpage + "&size=10&sort=2" + Tools.getPoststring(ShangpinXiangqingActivity.this), 1, true);
                Log.i("======商品评价=========", "====" + rStr);
                if (StringUtil.isNull(rStr)) {
                    android.os.Message msg = new android.os.Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    android.os.Message msg = new android.os.Message();
                    msg.obj = rStr;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Main-thread handler for page info (what 1), favorite status (what 2) and failures (what 0);
     * it closes the spinner for every message.
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            switch (msg.what) {
                case 0: {
                    ToastMsg(R.string.allactivity_notdata);
                    MyLog.e("J", "获取数据失败，请检查网络设置");
                }
                break;

                case 1: {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());

                        // 猜你喜欢类的信息
                        StringUtil.isNull(json.optString("goodsYouLove"));

                        // All page fields come from goodsAppBean; when it is missing, nothing
                        // below runs.
                        if (!StringUtil.isNull(json.optString("goodsAppBean"))) {
                            JSONObject js = json.optJSONObject("goodsAppBean");
                            String goodsPresent = js.optString("goodsPresent");
                            //商品ID
                            goodsID = js.optString("id");
                            //商品价格
                            goodsPrice = js.optString("price");
                            //商品包邮
                            if (Float.parseFloat(goodsPrice) >= 168) {
                                // The free-post marker shows for a price of 168 or more, for
                                // example 168.0; at 167.9 the postage line with Constants.POSTAGE
                                // shows instead.
                                freepost.setVisibility(View.VISIBLE);
                                baoyou_tv.setText(Html.fromHtml("邮费：" + "<font color='#FCC402'>" + "包邮" + "</font>"));
                            } else {
                                freepost.setVisibility(View.GONE);
                                baoyou_tv.setText(Html.fromHtml("邮费：" + Constants.POSTAGE + "元" + "<font color='#FCC402'>" + "（满100包邮）" + "</font>"));
                            }
                            //商品名
                            goodsName = js.optString("gname");
                            //商品图片
                            goodsImg = js.optString("imageUrl");
                            //商品编号
                            num = js.optString("num");
                            // num fills the item label, goodsNum and gNum alike; only goodsNum
                            // changes later with spec choices.
                            huohao.setText("货号：" + num);
                            //商品数量
                            goodsNum = js.optString("num");
                            gNum = js.optString("num");

                            // goodsPresent is only checked as text; when it is empty all four
                            // label fields become empty strings, so the isEmpty checks below work
                            // on non-null values.
                            if (!StringUtil.isNull(goodsPresent)) {
                                JSONObject object = js.optJSONObject("goodsPresent");
                                label1 = object.optString("label1");
                                label2 = object.optString("label2");
                                introduce = object
                                        .optString("introduce");
                                title = object.optString("title");

                            } else {
                                label1 = "";
                                label2 = "";
                                introduce = "";
                                title = "";
                            }

                            advertising = js.optString("advertising");
                            gname.setText(goodsName);
                            gprice.setText(Tools.FormatPrice("0.00", goodsPrice));
                            marketPrice.setText(js.optString("marketPrice") + Tools.getString(R.string.allactivity_china_yuan));
                            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            gsales.setText("");
                            // The popup's quantity view shows this placeholder until handler case
                            // 1 writes count into it.
                            number.setText(Tools.getString(R.string.shangpinactivity_sheng));
                            // Each digit 1 to 8 found in label1 sets the matching drawable, and
                            // later checks overwrite earlier ones, so 3,5 ends on youhui_tu5. Any
                            // non-empty label hides layoutYouhui.
                            if (!label1.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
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
                            // label2 follows the same digit rules for label2_image.
                            if (!label2.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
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
                            commentmore.setText(Html.fromHtml("最新评论" + "<font color='#FF318C'>" + "</font>"));
                            // The total count appears in the link only when it is positive;
                            // otherwise the text says there are no comments.
                            if (js.optInt("totalComment") > 0) {
                                commentNum.setText(Html.fromHtml("查看全部评价" + "        " + "<font color='#FF6D00'>" + "(" + js.optInt("totalComment") + ")" + "</font>"));

                            } else {
                                commentNum.setText("暂无评论");
                            }
                            if (!StringUtil.isNull(js.optString("bgImgList"))) {
                                JSONArray jsons = js.optJSONArray("bgImgList");
                                // Each image is added to both lists; the one at index 1, the
                                // second image, also replaces goodsImg for later cart entries.
                                for (int i = 0; i < jsons.length(); i++) {
                                    JSONObject jss = jsons.optJSONObject(i);
                                    if (i == 1) {
                                        goodsImg = jss.optString("imageUrl");
                                    }
                                    AdvertisingInfo advertisingInfo = new AdvertisingInfo(jss.optString("imageUrl"),
                                            "goodsImg", "", "");
                                    advertisingInfoList.add(advertisingInfo);
                                    datas.add(advertisingInfo.getIcon());
                                }

                                // With an empty array the list falls back to goodsImg, added only
                                // to advertisingInfoList.
                                if (advertisingInfoList.size() == 0) {
                                    AdvertisingInfo advertisingInfo = new AdvertisingInfo(goodsImg,
                                            "goodsImg", "", "");
                                    advertisingInfoList.add(advertisingInfo);
                                }
                                if (advertisingInfoList.size() > 0) {
                                    adyuandian.removeAllViews();
                                    // One image hides the dot. Several images put one background
                                    // dot per image into adyuandian, and cur_dot slides over them.
                                    if(advertisingInfoList.size() == 1){
                                        cur_dot.setVisibility(View.GONE);
                                    }else{
                                        cur_dot.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < advertisingInfoList.size(); i++) {
                                            ImageView imageView = new ImageView(ShangpinXiangqingActivity.this);
                                            imageView.setBackgroundResource(R.drawable.mian_dot1_w);
                                            adyuandian.addView(imageView);
                                        }
                                    }
                                    // The pager is built over datas, not over advertisingInfoList.
                                    adapter = new ImageViewPagerAdapter(getSupportFragmentManager(), datas);
                                    vp.setAdapter(adapter);
                                    // The timer starts only with two or more images; removing
                                    // first keeps repeated replies from stacking posts.
                                    if (advertisingInfoList.size() > 1) {
                                        timerHandler.removeCallbacks(runnable);
                                        timerHandler.postDelayed(runnable, 3000);
                                    }
                                    advertisingLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

                case 2: {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        Log.i("======是否收藏=======", json.toString());
                        // The status must equal the literal exactly; then any collectList entry
                        // whose collectGoods id equals goodsID marks the goods as favorited.
                        if ("successs".equals(json.getString("status"))) {
                            String cList = json.optString("collectList");
                            if (!StringUtil.isNull(cList) && !"[]".equals(cList)) {
                                JSONArray jsonArray = json.getJSONArray("collectList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject o = jsonArray.getJSONObject(i);
                                    String gID = o.optJSONObject("collectGoods").optString("id");
                                    if (gID.equals(goodsID)) {
                                        yishoucang = true;
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    };

    /**
     * Main-thread handler for actions and secondary loads: 1 spec popup, 2 add-to-cart result, 3
     * favorite result, 4 top comment, 5 ad blocks, and 0 for any empty reply.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0: {
                    // Any empty reply clears isUpdata, so the buy buttons work again.
                    isUpdata = false;
                    ToastMsg(R.string.allactivity_notdata);
                }
                break;

                case 5: {
                    try {
                        // The body is decrypted with DesUtil, the counterpart of the encryption in
                        // GetIndex_Thread. flag 1 enables reading the three blocks, keyed by the
                        // same ids requested there.
                        String result = DesUtil.decrypt(msg.obj.toString());
                        MyLog.i("TAG", result);
                        JSONObject id_json = new JSONObject(result);
                        JSONObject id_json_advs = id_json.optJSONObject("advs");
                        int flag = id_json.optInt("flag");
                        if (flag == 1) {
                            //活动信息内容
                            if (!StringUtil.isNull(id_json_advs.optString("753"))) {
                                // Cleared before refilling, so each reply replaces the list rather
                                // than appending to it.
                                activitylist.clear();
                                JSONArray array = id_json_advs.optJSONObject("753").optJSONArray("advImgAppBeans");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("titleSubOne", o.optString("titleSubOne"));
                                    map.put("titleSubTwo",o.optString("titleSubTwo"));
                                    activitylist.add(map);
                                }
                                // Up to six titleSubOne texts go to the tab lines; extra entries
                                // are ignored.
                                if (activitylist.size() > 0) {
                                    activutymsgtv1.setText(activitylist.get(0).get("titleSubOne").toString());
                                }
                                if (activitylist.size() > 1) {
                                    activutymsgtv2.setText(activitylist.get(1).get("titleSubOne").toString());
                                }
                                if (activitylist.size() > 2) {
                                    activutymsgtv3.setText(activitylist.get(2).get("titleSubOne").toString());
                                }
                                if (activitylist.size() > 3) {
                                    activutymsgtv4.setText(activitylist.get(3).get("titleSubOne").toString());
                                }
                                if (activitylist.size() > 4) {
                                    activutymsgtv5.setText(activitylist.get(4).get("titleSubOne").toString());
                                }
                                if (activitylist.size() > 5) {
                                    activutymsgtv6.setText(activitylist.get(5).get("titleSubOne").toString());
                                }
                            }
                            //超級活动
                            if (!StringUtil.isNull(id_json_advs.optString("780"))) {
                                superactivityList.clear();
                                JSONArray array = id_json_advs.optJSONObject("780").optJSONArray("advImgAppBeans");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", o.optString("id"));
                                    map.put("pic", o.optString("pic"));
                                    map.put("title", o.optString("title"));
                                    map.put("url", o.optString("url"));
                                    superactivityList.add(map);

                                }
                                // Only the first entry is shown: the banner becomes visible with
                                // its picture.
                                if (superactivityList.size() > 0) {
                                    superactivityLin.setVisibility(View.VISIBLE);
                                    superactivityiv.setImageURI(Uri.parse(superactivityList.get(0).get("pic")));
                                    // The click listener is set only when the first entry has a
                                    // URL; otherwise the banner has no click action.
                                    if (!StringUtil.isNull(superactivityList.get(0).get("url"))) {
                                        superactivityLin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                String url = superactivityList.get(0).get("url");

                                                Tools.Open2(url, ShangpinXiangqingActivity.this);
                                            }
                                        });
                                    }


                                }
                            }
                            //活动信息标题
                            if (!StringUtil.isNull(id_json_advs.optString("754"))) {
                                huodonglist.clear();
                                JSONArray array = id_json_advs.optJSONObject("754").optJSONArray("advImgAppBeans");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("title", o.optString("title"));
                                    map.put("titleSubOne",o.optString("titleSubOne"));
                                    map.put("titleSubTwo",o.optString("titleSubTwo"));
                                    huodonglist.add(map);
                                }
                                // The first two titles fill the activity row; entries past the
                                // second appear only in showDiolog2.
                                if (huodonglist.size() > 0) {
                                    activitycontent.setText(huodonglist.get(0).get("title").toString());
                                }
                                if (huodonglist.size() > 1) {
                                    activitycontent2.setText(huodonglist.get(1).get("title").toString());
                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                // 商品规格弹出层
                case 1: {
                    try {
                        // Lists, the selection view and, below, format are reset, so a second
                        // opening does not duplicate groups.
                        bigList.clear();
                        smallList1.clear();
                        spview.removeAllViews();
                        JSONObject json = new JSONObject(msg.obj.toString());
                        JSONObject bean = json.getJSONObject("bean");
                        thisGoodName = bean.getString("gname");
                        thisGoodImage = bean.getString("imageUrl");
                        thisGoodNum = bean.getInt("num");
                        thisGoodSales = bean.getString("sales");
                        pname.setText(thisGoodName);
                        // price and marketPrice go through toString and parseFloat; a bad number
                        // jumps to the NumberFormatException branch, which clears isUpdata without
                        // showing the popup.
                        thisGoodPrice = Float.parseFloat(bean.get("price").toString());
                        thisGoodPriceM = Float.parseFloat(bean.get("marketPrice").toString());
                        priceM.setText("原价：￥" + Tools.FormatPrice("0.00", thisGoodPriceM));
                        // The total uses the current count, which carries over from the previous
                        // opening.
                        allPay = thisGoodPrice * count;
                        number.setText("" + count);
                        pprice.setText(Tools.FormatPrice("0.00", allPay));
                        psales.setText("");
                        imageLoader.displayImage(thisGoodImage, image, options);
                        format = "";
                        String detailList = json.getString("detailList");
                        int modelCount;
                        // An absent or empty-array detailList means no spec groups, and format
                        // stays empty.
                        if (!StringUtil.isNull(detailList) && !"[]".equals(detailList)) {
                            hasFormat = true;
                            JSONArray jsonArray = json.getJSONArray("detailList");
                            model_layout.removeAllViews();
                            modelCount = 0;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each group gets a white block with its name and a vertical
                                // RadioGroup of its values.
                                M = jsonArray.getJSONObject(i);
                                LinearLayout layout = new LinearLayout(ShangpinXiangqingActivity.this);
                                layout.setBackgroundColor(getResources().getColor(R.color.white));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),
                                        getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top),
                                        getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),
                                        getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
                                layout.setLayoutParams(params);
                                layout.setOrientation(LinearLayout.VERTICAL);
                                TextView groupName = new TextView(ShangpinXiangqingActivity.this);
                                groupName.setTextColor(getResources().getColor(R.color.text_bold));
                                groupName.setTextSize(16);
                                groupName.setGravity(Gravity.CENTER_VERTICAL);
                                groupName.setText(M.getString("name"));
                                groupName.setLayoutParams(params);
                                layout.addView(groupName);
                                RadioGroup group = new RadioGroup(ShangpinXiangqingActivity.this);
                                group.setOrientation(LinearLayout.VERTICAL);
                                // model values and nums are split on either kind of comma; the nth
                                // num belongs to the nth value.
                                final String[] temp = M.getString("model").replace("，", ",").split(",");
                                final String IDStr = M.getString("nums").replace("，", ",");
                                final String[] tempID = IDStr.split(",");
                                for (int j = 0; j < temp.length; j++) {
                                    // modelCount counts options across all groups, not groups.
                                    modelCount++;
                                    RadioButton button = (RadioButton) LayoutInflater.from(ShangpinXiangqingActivity.this)
                                            .inflate(R.layout.menu_radiobutton, null);
                                    button.setText(temp[j]);
                                    button.setLayoutParams(params);
                                    BigClassification.SmallClassification small = new BigClassification.SmallClassification();
                                    small.setName(temp[j]);
                                    smallList1.add(small);
                                    group.addView(button, LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // 默认选中第一个规格
                                    if (j == 0) {
                                        // The first value of each group starts checked, its num
                                        // becomes goodsNum and it is appended to format, so two
                                        // groups whose first values are 白色 and S start as 白色,S,.
                                        group.check(button.getId());
                                        if (!StringUtil.isNull(IDStr)) {
                                            goodsNum = tempID[j];
                                        }
                                        format = format + temp[j] + ",";
                                    }
                                }
                                big1.setList(smallList1);
                                bigList.add(big1);
                                spview.setData(bigList);
                                // On a change, every other value of this group is removed from
                                // format and the checked one appended: 白色,S, with M chosen becomes
                                // 白色,M,. goodsNum takes the num at the checked index.
                                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                        RadioButton checked = (RadioButton) radioGroup.findViewById(checkedId);
                                        String chosen = "";
                                        for (int k = 0; k < temp.length; k++) {
                                            String aa = temp[k] + ",";
                                            if (temp[k].equals(checked.getText().toString())) {
                                                if (!StringUtil.isNull(IDStr)) {
                                                    goodsNum = tempID[k];
                                                }
                                                chosen = aa;
                                            } else {
                                                format = format.replace(aa, "");
                                            }
                                        }
                                        format = format + chosen;
                                        MyLog.d("H", "规格选中：" + format + " goodsNum=" + goodsNum);
                                    }
                                });
                                layout.addView(group);
                                model_layout.setBackgroundResource(R.drawable.content_bg2);
                                model_layout.addView(layout);
                            }
                        } else {
                            hasFormat = false;
                            modelCount = 0;
                        }
                        // Six or more options in total fix the list area height to the screen
                        // width; fewer keep the layout height.
                        if (modelCount >= 6) {
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) model_linear.getLayoutParams();
                            linearParams.height = MyApplication.METRIC.widthPixels;
                            model_linear.setLayoutParams(linearParams);
                        }
                        // The dim layer goes in beneath the popup; the dismiss listener takes it
                        // out again.
                        main.addView(popWindowBg);
                        popmenu.showAtLocation(main, Gravity.BOTTOM, 0, 0);
                        // On API level 24 update is not called after showing; on other levels it
                        // is.
                        if (Build.VERSION.SDK_INT != 24) {
                            popmenu.update();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        isUpdata = false;
                    }
                }
                break;

                // 加入购物车结果
                case 2: {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // flag 0 means failure: the dialog shows status, or a default text when
                        // status is empty, and its button opens the cart.
                        if (json.getInt("flag") == 0) {
                            String status = json.getString("status");
                            String text = StringUtil.isNull(status)
                                    ? Tools.getString(R.string.qianggouactivity_refer_defeat) : status;
                            MyLog.e("H", "单个商品 加入购物车 失败" + msg.obj.toString());
                            dialogUtil = new DialogUtil.Builder(ShangpinXiangqingActivity.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(text)
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogUtil.dismiss();
                                            Intent intent = new Intent(ShangpinXiangqingActivity.this,
                                                    GouwucheFragmentActivity.class);
                                            intent.putExtra("isPage", true);
                                            startActivity(intent);
                                        }
                                    }).create();
                            dialogUtil.show();
                        } else {
                            // On success buy now opens checkout, while add to cart shows a toast.
                            if (wantPay) {
                                MyLog.i("TAG", "购买商品");
                                startActivity(new Intent(ShangpinXiangqingActivity.this, GouwucheXiadanActivity.class));
                            } else {
                                ToastMsg("加入购物车成功！");
                            }
                            // The server's count replaces the local badge count, then a local
                            // broadcast named gouwuchenum tells receivers to refresh.
                            sp.edit().putInt("GouwucheCount", json.getInt("shopCarNums")).commit();
                            Intent intent = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(ShangpinXiangqingActivity.this).sendBroadcast(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

                // 收藏结果
                case 3: {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // Three outcomes by status text: a re-login message leads to the login
                        // screen, an empty status shows a failure dialog, and anything else
                        // reports the click and sets yishoucang only for the success message.
                        if ("请重新登录".equals(json.getString("status"))) {
                            yishoucang = false;
                            dialogUtil = new DialogUtil.Builder(ShangpinXiangqingActivity.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(json.getString("status"))
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogUtil.dismiss();
                                            Intent gotoLogin = new Intent(ShangpinXiangqingActivity.this, NewLoginActivity.class);
                                            startActivity(gotoLogin);
                                        }
                                    }).create();
                            dialogUtil.show();
                        } else if (StringUtil.isNull(json.getString("status"))) {
                            yishoucang = false;
                            dialogUtil = new DialogUtil.Builder(ShangpinXiangqingActivity.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText("收藏失败！")
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogUtil.dismiss();
                                        }
                                    }).create();
                            dialogUtil.show();
                        } else {
                            new Thread(
                                    new StatisticsPageUsersThread(
                                            ShangpinXiangqingActivity.this,
                                            goodsID,
                                            "activity#ShangpinXiangqingActivity#click#shoucang_btn"))
                                    .start();

                            if ("收藏成功".equals(json.getString("status"))) {
                                yishoucang = true;
                            } else {
                                yishoucang = false;
                            }
                            dialogUtil = new DialogUtil.Builder(ShangpinXiangqingActivity.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(json.getString("status"))
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogUtil.dismiss();
                                        }
                                    }).create();
                            dialogUtil.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 4: {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());

                        // The top comment is one row built like a list item, but with fixed 300
                        // pixel images and no tap handler; list_comment is emptied first, so it
                        // holds one row.
                        if (!StringUtil.isNull(json.optString("goodsComment"))) {
                            list_comment.removeAllViews();
                            JSONObject jsons = json.getJSONObject("goodsComment");
                            // As in the comment list, only the year-month-day part is kept; a
                            // parse failure skips the row entirely.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = sdf.parse(jsons.optString("creattime"));
                            View convertView = LayoutInflater.from(ShangpinXiangqingActivity.this).
                                    inflate(R.layout.item_list_comment, null);
                            SimpleDraweeView head = (SimpleDraweeView) convertView.findViewById(R.id.head);
                            TextView comment = (TextView) convertView.findViewById(R.id.comment);
                            TextView name = (TextView) convertView.findViewById(R.id.name);
                            TextView time = (TextView) convertView.findViewById(R.id.time);
                            LinearLayout imagesLayout = (LinearLayout) convertView.findViewById(R.id.imagesLayout);

                            String headUrl = jsons.optString("head");
                            if (StringUtil.isNull(headUrl)) {
                                head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
                            } else {
                                Tools.showUrlBlur(head, headUrl, 1, 10);
                            }
                            comment.setText(jsons.optString("comment"));
                            name.setText(jsons.optString("memName"));
                            time.setText(sdf.format(date));

                            imagesLayout.removeAllViews();
                            final String image1 = jsons.optString("imageOne");
                            final String image2 = jsons.optString("imageTwo");
                            final String image3 = jsons.optString("imageThree");

                            if (!StringUtil.isNull(image1)) {
                                SimpleDraweeView image_imageview = new SimpleDraweeView(ShangpinXiangqingActivity.this);
                                image_imageview.setLayoutParams(new LinearLayout.LayoutParams(300, 300));
                                GenericDraweeHierarchy hierarchy = image_imageview.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E9f, true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(image1))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(image_imageview.getController())
                                        .build();
                                image_imageview.setHierarchy(hierarchy);
                                image_imageview.setController(controller);
                                imagesLayout.addView(image_imageview);

                                View sp = new View(ShangpinXiangqingActivity.this);
                                sp.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                                imagesLayout.addView(sp);
                            }
                            if (!StringUtil.isNull(image2)) {
                                SimpleDraweeView image_imageview = new SimpleDraweeView(ShangpinXiangqingActivity.this);
                                image_imageview.setLayoutParams(new LinearLayout.LayoutParams(300, 300));
                                GenericDraweeHierarchy hierarchy = image_imageview.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E9f, true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(image2))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(image_imageview.getController())
                                        .build();
                                image_imageview.setHierarchy(hierarchy);
                                image_imageview.setController(controller);
                                imagesLayout.addView(image_imageview);
                                View sp = new View(ShangpinXiangqingActivity.this);
                                sp.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                                imagesLayout.addView(sp);
                            }
                            if (!StringUtil.isNull(image3)) {
                                SimpleDraweeView image_imageview = new SimpleDraweeView(ShangpinXiangqingActivity.this);
                                image_imageview.setLayoutParams(new LinearLayout.LayoutParams(300, 300));
                                GenericDraweeHierarchy hierarchy = image_imageview.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E9f, true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(image3))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(image_imageview.getController())
                                        .build();
                                image_imageview.setHierarchy(hierarchy);
                                image_imageview.setController(controller);
                                imagesLayout.addView(image_imageview);
                                View sp = new View(ShangpinXiangqingActivity.this);
                                sp.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                                imagesLayout.addView(sp);
                            }
                            list_comment.addView(convertView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    };

    /**
     * Fetches page info for goodsID and posts what 1 with the body, or what 0 when it is empty, to
     * handler2.
     */
    class GetQueryData_Thread implements Runnable {
        @Override
        public void run() {
            String rStr = URLUtil.getInstance().UserServer("https://www.shop.example/interface/getGoodsPage?gid=" + goodsID + Tools.getPoststring(ShangpinXiangqingActivity.this), 1, true);
            if (StringUtil.isNull(rStr)) {
                android.os.Message msg = new android.os.Message();
                msg.obj = "";
                msg.what = 0;
                handler2.sendMessage(msg);
            } else {
                android.os.Message msg = new android.os.Message();
                msg.obj = rStr;
                msg.what = 1;
                handler2.sendMessage(msg);
            }
        }
    }

    /**
     * Requests ad blocks 753, 754 and 780: wraps the advsStr value in a data object, encrypts the
     * JSON text and posts it as the data parameter; replies go to handler as what 5.
     */
    class GetIndex_Thread implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject obj;
                JSONObject obj_advs;

                obj_advs = new JSONObject();

                obj_advs.put("advsStr", "(753,754,780)");

                obj = new JSONObject();
                obj.put("data", obj_advs);

                String rStr = DesUtil.encrypt(obj.toString());

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // new String with iso-8859-1 turns each byte of the default encoding into one
                // char, so encoding the value again as ISO-8859-1 gives back the same bytes.
                params.add(new BasicNameValuePair("data", new String(rStr.getBytes(), "iso-8859-1")));
                String url = "https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(ShangpinXiangqingActivity.this);
                String data = URLUtil.getInstance().UserServerWithList(url, 1, false, params);
                if (StringUtil.isNull(data)) {
                    android.os.Message msg = new android.os.Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    // 消息开始
                    android.os.Message msg = new android.os.Message();
                    msg.obj = data;
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                // Any exception is only printed and no message is sent, so the ad blocks keep
                // their layout text.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the top comment for goodsID and posts what 4 with the body, or what 0 when it is
     * empty, to handler.
     */
    class GetCOMMENBYUPTOPData_Thread implements Runnable {
        @Override
        public void run() {
            String rStr = URLUtil.getInstance().UserServer("https://www.shop.example/interface/getALLCommentByUptop?gid=" + goodsID + Tools.getPoststring(ShangpinXiangqingActivity.this), 1, true);
            if (StringUtil.isNull(rStr)) {
                android.os.Message msg = new android.os.Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                android.os.Message msg = new android.os.Message();
                msg.obj = rStr;
                msg.what = 4;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Posts one cart add with the format parameter and replies to handler as what 2, or as what 0
     * when the reply is empty.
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
            String data = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(ShangpinXiangqingActivity.this), 1, true, params);
            if (StringUtil.isNull(data)) {
                android.os.Message msg = new android.os.Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                // 消息开始
                android.os.Message msg = new android.os.Message();
                msg.obj = data;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Adds the goods to favorites through a GET with the common post string; handler case 3 shows
     * the result.
     */
    class GetShoucang_Thread implements Runnable {
        @Override
        public void run() {
            String url = "https://www.shop.example/appshop/addCollect?goodsInfoId="
                    + goodsID;
            String data = URLUtil.getInstance().UserServer(url + Tools.getPoststring(ShangpinXiangqingActivity.this), 1, true);
            if (StringUtil.isNull(data)) {
                android.os.Message msg = new android.os.Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                android.os.Message msg = new android.os.Message();
                msg.obj = data;
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Fetches goods detail for the spec popup; replies go to the outer handler as what 1, or as
     * what 0 when empty.
     */
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            String rStr = URLUtil.getInstance().UserServer("https://www.shop.example/appshop/goodsDetail?id=" + goodsID + Tools.getPoststring(ShangpinXiangqingActivity.this), 1, true);
            Log.i("===getGOODSDETAIL=========", rStr);

            if (StringUtil.isNull(rStr)) {
                android.os.Message msg = new android.os.Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                android.os.Message msg = new android.os.Message();
                msg.obj = rStr;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Adds inum of the current goods with spec format. It raises the local badge count at once,
     * then either merges into the local JSON cart and returns its text when logged out, or starts
     * the server request and returns null when logged in.
     */
    public String getGoodListJson(String format, int inum) {

        // The badge count is raised before the outcome is known; for a logged-in user the server
        // reply later overwrites it with shopCarNums.
        int tnum = sp.getInt("GouwucheCount", 0);
        tnum += inum;
        sp.edit().putInt("GouwucheCount", tnum).commit();
        Intent intent = new Intent("gouwuchenum");
        LocalBroadcastManager.getInstance(ShangpinXiangqingActivity.this).sendBroadcast(intent);

        // The badge fades from 0 to 1 after 300 ms, 500 ms per run, repeated twice in reverse: in,
        // out, in, ending fully visible.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setStartOffset(300);
        animation.setDuration(500);
        animation.setRepeatCount(2);
        animation.setRepeatMode(Animation.REVERSE);
        gouwucheCount.startAnimation(animation);
        gouwucheCount.setText("" + tnum);

        //未登录时保存到本地购物车
        if (!MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
            // Any JSON error on this path returns null and skips saving, navigation and the toast.
            try {
                JSONArray gouwuche;
                JSONObject gouwu;
                String gouwuche_str = sp.getString("Gouwuche", "");

                // With no stored cart, a new array holds just this one entry.
                if (StringUtil.isNull(gouwuche_str)) {
                    gouwuche = new JSONArray();

                    gouwu = new JSONObject();
                    gouwu.put("gid", goodsID);
                    gouwu.put("goodsNumber", inum);
                    gouwu.put("goodsDetails", format);
                    gouwu.put("goodsPrice", goodsPrice);
                    gouwu.put("goodsName", goodsName);
                    gouwu.put("goodsImg", goodsImg);
                    gouwu.put("goodsNum", goodsNum);
                    gouwu.put("gNum", gNum);
                    gouwu.put("tmid", "0");
                    gouwu.put("tgid", "0");
                    gouwu.put("isSaleGoods", "0");
                    gouwuche.put(gouwu);
                } else {
                    gouwuche = new JSONArray(gouwuche_str);

                    boolean b = false;
                    // Entries match on gid and goodsDetails together; a match adds inum to
                    // goodsNumber, for example 2 plus 3 gives 5. The same goods with another spec
                    // becomes its own entry.
                    for (int i = 0; i < gouwuche.length(); i++) {
                        if (goodsID.equals(gouwuche.getJSONObject(i).getString("gid")) && format.equals(gouwuche.getJSONObject(i).getString("goodsDetails"))) {
                            int tt = Integer.parseInt(gouwuche.getJSONObject(i).get("goodsNumber").toString()) + inum;
                            gouwuche.getJSONObject(i).put("goodsNumber", tt);
                            b = true;
                        }
                    }

                    if (!b) {
                        gouwu = new JSONObject();
                        gouwu.put("gid", goodsID);
                        gouwu.put("goodsNumber", inum);
                        gouwu.put("goodsDetails", format);
                        gouwu.put("goodsPrice", goodsPrice);
                        gouwu.put("goodsName", goodsName);
                        gouwu.put("goodsImg", goodsImg);
                        gouwu.put("goodsNum", goodsNum);
                        gouwu.put("gNum", gNum);
                        gouwu.put("tmid", "0");
                        gouwu.put("tgid", "0");
                        gouwu.put("isSaleGoods", "0");
                        gouwuche.put(gouwu);
                    }
                }

                // commit writes the whole cart text back synchronously before navigation.
                sp.edit().putString("Gouwuche", gouwuche.toString()).commit();

                // Logged out, this path handles navigation itself, because no server reply
                // follows.
                if (wantPay) {
                    MyLog.i("TAG", "购买商品");
                    startActivity(new Intent(ShangpinXiangqingActivity.this, GouwucheXiadanActivity.class));
                } else {
                    ToastMsg("加入购物车成功！");
                }
                MyLog.d("H", gouwuche.toString());
                return gouwuche.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        // 已登录，提交到服务器购物车
        String url = "https://www.shop.example/interface/addShopCar?gid=" + goodsID + "&nums=" + inum + "&goodsNum=" + (StringUtil.isNull(goodsNum) ? "" : goodsNum) + "&tmid=0&tgid=0";

        // The format goes as a post parameter rather than in the URL; if its conversion fails, the
        // request is still sent without it.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            params.add(new BasicNameValuePair("format", new String(format.getBytes(), "iso-8859-1")));
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("H", "单个商品 加入购物车 规格 添加中文参数 异常：" + e);
        }

        // The outcome is shown later by handler case 2.
        new Thread(new GetAddShopCar_Thread(url, params)).start();

        return null;
    }

    /**
     * Scheduled on timerHandler 3000 ms after the image list loads, when there are two or more
     * images.
     */
    private Runnable runnable;

    /**
     * Created in initTools on the main thread.
     */
    private Handler timerHandler;

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the embedded activities and refreshes the badge, which cart changes
        // may have altered while the screen was away.
        manager.dispatchResume();
        gouwucheCount.setText("" + sp.getInt("GouwucheCount", 0));
        // pauseNoticesShow is false while this screen is in front and set to true again in
        // onPause.
        Constants.pauseNoticesShow = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing tells the manager whether the embedded activities end together with this
        // one.
        manager.dispatchPause(isFinishing());
        Constants.pauseNoticesShow = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.dispatchDestroy(isFinishing());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same rules as the title back icons; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (scrollViewContainer.getCurPage() == 1) {
                ShangpinXiangqingActivity.this.scrollViewContainer.changePage(1);
                ShangpinXiangqingActivity.this.myScrollViewPageOne.scrollTo(0, 0);
            } else {
                if (!StringUtil.isNull(ADpage)) {
                    Intent gotoLogin = new Intent(ShangpinXiangqingActivity.this,
                            TabPageActivity.class);
                    gotoLogin.putExtra("setChecked", 0);
                    startActivity(gotoLogin);
                    finish();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 父容器滑动监听
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch on the flipper goes through the detector, and its return value decides
            // whether the event is consumed.
            return detector.onTouchEvent(event);
        }
    };

    /**
     * 自定义手势类
     */
    public class CommonGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            // 长按触屏
            MyLog.d("H", "GestureListener onLongPress");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // 滑屏，用户按下触摸屏、快速移动后松开
            MyLog.d("H", "GestureListener onFling");
            // A fling that ends more than 250 pixels left of its start shows the next page with
            // the left animations; more than 250 to the right shows the previous one. Shorter
            // flings return false.
            if (e1.getX() - e2.getX() > 250) {
                viewFlipper.setInAnimation(leftInAnimation);
                viewFlipper.setOutAnimation(leftOutAnimation);
                viewFlipper.showNext();
                return true;
            } else if (e1.getX() - e2.getX() < -250) {
                viewFlipper.setInAnimation(rightInAnimation);
                viewFlipper.setOutAnimation(rightOutAnimation);
                viewFlipper.showPrevious();
                return true;
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

    /**
     * Colors the underline of tab i and makes the other two white; any i outside 0 to 2 changes
     * nothing.
     */
    public void setCurPage(int i) {
        if (i == 0) {
            page_1_line.setBackgroundColor(ShangpinXiangqingActivity.this.getResources().getColor(
                    R.color.shangpingxiangqing_something_bg));
            page_2_line.setBackgroundColor(ShangpinXiangqingActivity.this.getResources().getColor(
                    R.color.white));
            page_3_line.setBackgroundColor(ShangpinXiangqingActivity.this.getResources().getColor(
                    R.color.white));
        } else if (i == 1) {
            page_1_line.setBackgroundColor(ShangpinXiangqingActivity.this.getResources().getColor(
                    R.color.white));
            page_2_line.setBackgroundColor(ShangpinXiangqingActivity.this.getResources().getColor(
                    R.color.shangpingxiangqing_something_bg));
            page_3_line.setBackgroundColor(ShangpinXiangqingActivity.this.getResources().getColor(
                    R.color.white));
        } else if (i == 2) {
            page_1_line.setBackgroundColor(ShangpinXiangqingActivity.this.getResources().getColor(
                    R.color.white));
            page_2_line.setBackgroundColor(ShangpinXiangqingActivity.this.getResources().getColor(
                    R.color.white));
            page_3_line.setBackgroundColor(ShangpinXiangqingActivity.this.getResources().getColor(
                    R.color.shangpingxiangqing_something_bg));
        }
    }

    /**
     * Container in the spec popup that receives one block per spec group.
     */
    private LinearLayout model_layout;
    /**
     * Wrapper whose height is fixed to the screen width when there are six or more options.
     */
    private LinearLayout model_linear;

    /**
     * Gallery-style adapter over advertisingInfoList that builds a fresh image view on each call
     * without reuse.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context _context;

        public ImageAdapter(Context context) {
            _context = context;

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
            SimpleDraweeView image_imageview = new SimpleDraweeView(_context);
            image_imageview.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.MATCH_PARENT,
                    Gallery.LayoutParams.MATCH_PARENT));
            GenericDraweeHierarchy hierarchy = image_imageview.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setProgress(2.1311656E9f, true);
            // position modulo size wraps the index: with three images, position 7 shows index 1.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(advertisingInfoList.get(position % advertisingInfoList.size()).getIcon()))
                    .setTapToRetryEnabled(true)
                    .setOldController(image_imageview.getController())
                    .build();
            image_imageview.setHierarchy(hierarchy);
            image_imageview.setController(controller);
            return image_imageview;
        }
    }

    /**
     * Fragment pager over image URLs; each page gets its URL, the whole list and its index.
     */
    class ImageViewPagerAdapter extends FragmentPagerAdapter {
        List<String> mDatas;

        /**
         * Takes a raw List and stores it as a list of strings; the top pager passes datas here.
         */
        public ImageViewPagerAdapter(FragmentManager fragmentManager, List datas) {
            super(fragmentManager);
            mDatas = datas;
        }

        @Override
        public Fragment getItem(int index) {
            return ImageFragment.newInstance(mDatas.get(index), mDatas, index);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }
    }

}
