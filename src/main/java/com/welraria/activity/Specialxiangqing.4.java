package com.welraria.activity;
import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welraria.ui.OnSelectedListener;
import com.welraria.util.Constants;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.QuestionActivity;
import com.welraria.xiaogang.ProductBean;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.youth.banner.Banner;
import com.ysnows.page.Page;
import com.ysnows.page.PageBehavior;
import com.ysnows.page.PageContainer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Specialxiangqing extends BaseActivity implements OnSelectedListener{


    private Banner banner_xiangqing;
    private ViewPager viewPager;
    private LinearLayout group;

    private LinearLayout goods_lin, appraise_lin, details_lin, assure_lin, pinjia_lin;
    private TextView goods_tv, appraise_tv, details_tv, assure_tv;
    private ImageView goods_iv, appraise_iv, details_iv, assure_iv, labels_iv;
    private LinearLayout gifts_lin, gifts_line;
    private ImageView goodstop_iv;
    private RelativeLayout relaxbuy;
    private TextView goodstop_tv;
    private Button addcart_btn;
    private LinearLayout quertion_lin, quertion_lin1, quertion_lin2, questionhint_lin;
    private TextView quertion_tv1, quertion_tv2, answer_tv1, answer_tv2, allquertion_tv, ask_tv;

    private LinearLayout collect_lin, share_lin, help_lin;

    private List<ProductBean> listData;


    // 宝贝  评价  详情
    private TextView item_title1, item_title2, item_title3;
    // 红线
    private View page_1_line, page_2_line, page_3_line;

    private ImageView title_back1, title_back2, btn_gouwu1, btn_gouwu2, btn_more1, btn_more2, iv_pinlun;

    private Page pageOne;
    private PageContainer container;
    private RelativeLayout main;
    private LinearLayout top_title;
    private FrameLayout  advertisingLayout;  //  轮播图

    //返回顶部
    private TextView back_top;

    private LinearLayout layoutYouhui;


    private LinearLayout list_comment;
    private TextView gouwucheCount;
    private TextView gname, gprice, commentmore, commentNum, gsales, top_text, marketPrice, huohao;
    private TextView label1_text, label2_text;
    private TextView baoyou_tv, freepost;
    private Button btn_red;
    // 用来盛放标签的布局
    private LinearLayout btn_whiter;
    private ImageView iv_close,label1_image,label2_image;
    private TextView activutymsgtv1, activutymsgtv2,activutymsgtv3, activutymsgtv4, activutymsgtv5, activutymsgtv6;
    private TextView activitycontent, activitycontent2;
    private WebView webview;

    private RelativeLayout promotionrl, activity_xiangqingrl;
    //超级活动
    private LinearLayout superactivityLin;
    //详情页悬浮图片
    private ImageView huodong_xuanfu, superactivityiv;
    //POPW
    private View popWindowBg;

    //--------------------------filed 参数-------------

    private int goodstype;

    private String goodsID, getQueryGoodImage;
    private DecimalFormat decimalFormat;
    private SharedPreferences sp;

    private String ADpage;
    private Handler timerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_specialxiangqing);
        if (!Constants.PHONEVERSION) {
            View view = findViewById(R.id.title_view);
            View title_view2 = findViewById(R.id.title_view2);
            view.setVisibility(View.GONE);
            title_view2.setVisibility(View.GONE);
        }
        initTools(savedInstanceState);// 准备数据
        initData();// 准备数据
        initViews();// 初始化视图
        initListeners(); // 初始化事件监听
        startRun();
    }

    private void initTools(Bundle savedInstanceState) {
        sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
        timerHandler =  new Handler();
    }

    private void initData() {
        goodsID = getIntent().getStringExtra("GoodsID");
        String type = getIntent().getStringExtra("type");
        goodstype = Integer.parseInt(type);
        ADpage = getIntent().getStringExtra("ADpage");
        getQueryGoodImage = "http://www.mall.example/appshop/getGoodsInfoOut?sort=1&goodsInfoId="
                + goodsID;
        decimalFormat = new DecimalFormat(".0");
    }

    private void initViews() {

        main = (RelativeLayout)findViewById(R.id.main);  // 最顶级容器
        top_title = (LinearLayout) findViewById(R.id.top_title);
        advertisingLayout = (FrameLayout) findViewById(R.id.advertisingLayout); // 轮播图

        layoutYouhui = (LinearLayout)findViewById(R.id.layoutYouhui);


        gname = (TextView) findViewById(R.id.gname);  // 商品标题
        gprice = (TextView) findViewById(R.id.price);  // 销售价
        marketPrice = (TextView) findViewById(R.id.marketPrice);  // 市场价 --线
        gsales = (TextView) findViewById(R.id.sales);

        label1_text = (TextView) findViewById(R.id.label1Text);
        label2_text = (TextView) findViewById(R.id.label2Text);
        commentmore = (TextView) findViewById(R.id.commentmore);
        commentNum = (TextView) findViewById(R.id.commentNum);
        top_text = (TextView) findViewById(R.id.top_text);
        huohao = (TextView) findViewById(R.id.huohao);
        label1_image = (ImageView) findViewById(R.id.label1Image) ;
        label2_image =(ImageView)findViewById(R.id.label2Image);
        list_comment = (LinearLayout) findViewById(R.id.list_comment);
        gouwucheCount = (TextView) findViewById(R.id.gouwucheCount);
        title_back1 = (ImageView) findViewById(R.id.title_back1);
        title_back2 = (ImageView) findViewById(R.id.title_back2);
        btn_gouwu1 = (ImageView) findViewById(R.id.btn_gouwu1);
        btn_gouwu2 = (ImageView) findViewById(R.id.btn_gouwu2);
        btn_more1 = (ImageView) findViewById(R.id.btn_more1);
        btn_more2 = (ImageView) findViewById(R.id.btn_more2);
        iv_close = (ImageView) findViewById(R.id.iv_close);


        item_title1 = (TextView) findViewById(R.id.item_title1);
        item_title2 = (TextView) findViewById(R.id.item_title2);
        item_title3 = (TextView) findViewById(R.id.item_title3);

        page_1_line = (View) findViewById(R.id.page_1_line);
        page_2_line = (View) findViewById(R.id.page_2_line);
        page_3_line = (View) findViewById(R.id.page_3_line);

        //返回顶部
        back_top = (TextView) findViewById(R.id.back_top);

        btn_red = (Button) findViewById(R.id.btn_red);
        baoyou_tv = (TextView) findViewById(R.id.baoyou_tv);
        btn_whiter = (LinearLayout) findViewById(R.id.btn_whiter);
        huodong_xuanfu = (ImageView) findViewById(R.id.huodong_xuanfu);
        superactivityLin = (LinearLayout) findViewById(R.id.superactivityLin);
        superactivityiv = (ImageView) findViewById(R.id.superactivity_iv);
        // 超级活动栏高度按屏幕宽度比例设置
        LinearLayout.LayoutParams superParams = (LinearLayout.LayoutParams) superactivityLin.getLayoutParams();
        superParams.height = MyApplication.METRIC.widthPixels * 23 / 180;
        superactivityLin.setLayoutParams(superParams);
        iv_pinlun = (ImageView) findViewById(R.id.iv_pinlun);
        //第一条上滑消息活动
        activutymsgtv1 = (TextView) findViewById(R.id.activutymsg_tv1);
        activutymsgtv2 = (TextView) findViewById(R.id.activutymsg_tv2);
        //第二条上滑消息活动
        activutymsgtv3 = (TextView) findViewById(R.id.activutymsg_tv3);
        activutymsgtv4 = (TextView) findViewById(R.id.activutymsg_tv4);
        //第三条上滑消息活动
        activutymsgtv5 = (TextView) findViewById(R.id.activutymsg_tv5);
        activutymsgtv6 = (TextView) findViewById(R.id.activutymsg_tv6);
        freepost = (TextView) findViewById(R.id.freepost);
        if (goodstype == 2)

        {
            freepost.setVisibility(View.VISIBLE);
        }


        activitycontent = (TextView) findViewById(R.id.activitycontent);
        activitycontent2 = (TextView) findViewById(R.id.activitycontent2);
        promotionrl = (RelativeLayout) findViewById(R.id.promotion_rl);
        promotionrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDiolog();
            }
        });
        activity_xiangqingrl = (RelativeLayout) findViewById(R.id.activity_xiangqing);
        activity_xiangqingrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiolog2();
            }
        });

        pageOne = (Page) findViewById(R.id.pageOne);
        container = (PageContainer) findViewById(R.id.container);


        webview = (WebView) findViewById(R.id.webview);

        banner_xiangqing = (Banner) findViewById(R.id.banner_xiangqing);

        goods_lin = (LinearLayout) findViewById(R.id.goods_lin);
        appraise_lin = (LinearLayout) findViewById(R.id.appraise_lin);
        details_lin = (LinearLayout) findViewById(R.id.details_lin);
        assure_lin = (LinearLayout) findViewById(R.id.assure_lin);
        pinjia_lin = (LinearLayout) findViewById(R.id.pinjia_lin);

        goods_iv = (ImageView) findViewById(R.id.goods_iv);
        goods_iv.setAlpha(0);
        appraise_iv = (ImageView) findViewById(R.id.appraise_iv);
        details_iv = (ImageView) findViewById(R.id.details_iv);
        assure_iv = (ImageView) findViewById(R.id.assure_iv);
        goods_tv = (TextView) findViewById(R.id.goods_tv);
        appraise_tv = (TextView) findViewById(R.id.appraise_tv);
        details_tv = (TextView) findViewById(R.id.details_tv);
        assure_tv = (TextView) findViewById(R.id.assure_tv);
        labels_iv = (ImageView) findViewById(R.id.labels_iv);
        gifts_lin = (LinearLayout) findViewById(R.id.gifts_lin);
        gifts_line = (LinearLayout) findViewById(R.id.gifts_line);
        goodstop_iv = (ImageView) findViewById(R.id.goodstop_iv);


        goodstop_iv.setAlpha(0);
        relaxbuy = (RelativeLayout) findViewById(R.id.relaxbuy);
        relaxbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiolog3();
            }
        });

        goodstop_tv = (TextView) findViewById(R.id.goodstop_tv);
        goodstop_tv.setTextColor(0);
        addcart_btn = (Button) findViewById(R.id.addcart_btn);
        addcart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        quertion_lin = (LinearLayout) findViewById(R.id.quertion_lin);
        quertion_lin1 = (LinearLayout) findViewById(R.id.quertion_lin1);
        quertion_lin2 = (LinearLayout) findViewById(R.id.quertion_lin2);
        questionhint_lin = (LinearLayout) findViewById(R.id.questionhintLin);
        quertion_tv1 = (TextView) findViewById(R.id.quertion_tv1);
        quertion_tv2 = (TextView) findViewById(R.id.quertion_tv2);
        answer_tv1 = (TextView) findViewById(R.id.answer_tv1);
        answer_tv2 = (TextView) findViewById(R.id.answer_tv2);
        allquertion_tv = (TextView) findViewById(R.id.allquertion_tv);
        ask_tv = (TextView) findViewById(R.id.ask_tv);
        allquertion_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Specialxiangqing.this,QuestionActivity.class);
                intent.putExtra("goodsID",goodsID);
                startActivity(intent);
            }
        });
        collect_lin = (LinearLayout) findViewById(R.id.collect_lin);
        share_lin = (LinearLayout) findViewById(R.id.share_lin);
        help_lin = (LinearLayout) findViewById(R.id.help_lin);

        //点击收藏
        collect_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasLogin = MyApplication.getInstance().getPersistentCookieStore().hasLogin();
                if (hasLogin) {
                    GetShoucang_Thread goods = new GetShoucang_Thread();
                    new Thread(goods).start();

                } else {
                    startActivity(new Intent(Specialxiangqing.this,NewLoginActivity.class));
                }
            }
        });
        // 点击帮助
        help_lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String webUrl = Constants.Contacts.get("txykfsign");
                    if (webUrl != null && webUrl.length() > 0) {//如果获取不到网址，那么就使用联系客服

                        webUrl = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]".replace("[sign]", webUrl);
                        Tools.Open2(webUrl, Specialxiangqing.this);
                    } else {
                        String qq = (String) Constants.Contacts.get("qq");
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;//uin是发送过去的qq号码
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } catch (Exception e) {
                    ToastMsg("联系客服失败");
                    e.printStackTrace();
                }
            }
        });

        share_lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });


        webview.canGoBack();
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);



        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebViewClient(new WebViewClient());

        viewPager = (ViewPager) findViewById(R.id.viewpager);


        group = (LinearLayout) findViewById(R.id.points);

        listData = new ArrayList<ProductBean>();

        container.setOnPageChanged(new PageBehavior.OnPageChanged() {
            @Override
            public void toTop() {
                top_text.setText("上拉查看图文详情");
                back_top.setVisibility(View.GONE);

            }

            @Override
            public void toBottom() {
                webview.loadUrl(getQueryGoodImage);
                top_text.setText("下拉关闭看图文详情");
                back_top.setVisibility(View.VISIBLE);

                goods_iv.setVisibility(View.INVISIBLE);
                appraise_iv.setVisibility(View.INVISIBLE);
                details_iv.setVisibility(View.VISIBLE);
                goods_tv.setTextColor(Color.parseColor("#333333"));
                appraise_tv.setTextColor(Color.parseColor("#333333"));
                details_tv.setTextColor(Color.parseColor("#FF5500"));

            }

        });

        //商品
        goods_lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goods_tv.setTextColor(Color.parseColor("#FF5500"));
                appraise_tv.setTextColor(Color.parseColor("#333333"));
                details_tv.setTextColor(Color.parseColor("#333333"));
                goods_iv.setVisibility(View.GONE);
                appraise_iv.setVisibility(View.GONE);
                details_iv.setVisibility(View.GONE);

                container.backToTop();
                pageOne.scrollTo(0, 0);
            }
        });
        //评价
        appraise_lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appraise_tv.setTextColor(Color.parseColor("#FF5500"));
                goods_tv.setTextColor(Color.parseColor("#333333"));
                goods_iv.setVisibility(View.INVISIBLE);
                appraise_iv.setVisibility(View.VISIBLE);
                details_iv.setVisibility(View.INVISIBLE);
                details_tv.setTextColor(Color.parseColor("#333333"));
                container.backToTop();

                int bottom = pinjia_lin.getBottom();
                int i1 = top_title.getBottom();
                int i = bottom - i1;
                pageOne.scrollTo(0,i);
            }
        });
        //详情
        details_lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goods_iv.setVisibility(View.INVISIBLE);
                appraise_iv.setVisibility(View.INVISIBLE);
                details_iv.setVisibility(View.VISIBLE);
                goods_tv.setTextColor(Color.parseColor("#333333"));
                appraise_tv.setTextColor(Color.parseColor("#333333"));
                details_tv.setTextColor(Color.parseColor("#FF5500"));
                container.scrollToBottom();
            }
        });

        //点击认证
        assure_lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Specialxiangqing.this, SafemsgActivity.class);
                startActivity(intent);

            }
        });
        top_title.getBackground().mutate().setAlpha(0);
        title_back1.getDrawable().mutate().setAlpha(255);
        btn_gouwu1.getDrawable().mutate().setAlpha(255);
        btn_more1.getDrawable().mutate().setAlpha(255);



        //动态设置轮播图层高度
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) advertisingLayout.getLayoutParams();
        params2.height = MyApplication.METRIC.widthPixels;
        advertisingLayout.setLayoutParams(params2);



        //设置半透明背景色
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popWindowBg = new TextView(this);
        popWindowBg.setTag("popWindowBg");
        int bgColor = getResources().getColor(R.color.touming_fense);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            popWindowBg.setBackgroundDrawable(new ColorDrawable(bgColor));
        } else {
            popWindowBg.setBackground(new ColorDrawable(bgColor));
        }
        popWindowBg.setLayoutParams(layoutParams);


        viewFlipperInit();
        popmenuInit();

        if(Constants.get_app_channel(this).equalsIgnoreCase("1321")){
            View viewById = findViewById(R.id.ll_pinjia_container);
            viewById.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 存储权限被拒绝时
        if (requestCode == 1997 && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class GetShoucang_Thread implements Runnable {

        @Override
        public void run() {
            String url = "http://www.mall.example/appshop/addCollect?goodsInfoId="
                    + goodsID + Tools.getPoststring(Specialxiangqing.this);
            String strResult = URLUtil.getInstance().UserServer(url, 1, true);
            if (!StringUtil.isNull(strResult)) {
                Message msg = new Message();
                msg.obj = strResult;
                msg.what = 3;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
    }

}
