package com.welraria.activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Product detail screen. The first page holds the banner, price, comments and questions, and the
 * web page below it holds the image-and-text details. The goods, rating and details tabs keep one
 * highlighted tab in step with which page and position is shown.
 */
public class ShangpinXiangqingActivitythree extends BaseActivity implements OnSelectedListener {

    private TextView gname, huohao, gprice, marketPrice, gsales, label1_text, label2_text, commentmore, commentNum, top_text,

            quertion_tv1, quertion_tv2, answer_tv1, answer_tv2, allquertion_tv, ask_tv,

            goods_tv, appraise_tv, details_tv, assure_tv, goodstop_tv,

            gouwucheCount, item_title1, item_title2, item_title3, back_top,
            baoyou_tv, activutymsgtv1, activutymsgtv2, activutymsgtv3, activutymsgtv4, activutymsgtv5,
            activitycontent, freepost, activitycontent2, activutymsgtv6;
    private View page_1_line, page_2_line, page_3_line;
    private ImageView title_back1, title_back2, btn_gouwu1, btn_gouwu2, btn_more1, btn_more2, label1_image, label2_image, labels_iv,
            iv_close, goods_iv, appraise_iv, details_iv, assure_iv, goodstop_iv, huodong_xuanfu, iv_pinlun, superactivityiv;
    private ViewPager viewPager;
    private WebView webview;

    private Banner banner_xiangqing;
    private boolean isUpdata = false;
    private Page pageOne;
    private PageContainer container;
    private List<ProductBean> listData;
    private FrameLayout advertisingLayout;
    private LinearLayout layoutYouhui, list_comment,
            top_title, goods_lin, appraise_lin, details_lin, assure_lin, gifts_lin, gifts_line,
            questionhint_lin,
            collect_lin, share_lin, help_lin, btn_whiter, superactivityLin, quertion_lin, quertion_lin1, quertion_lin2, pinjia_lin,
            group;

    private RelativeLayout main, promotionrl, relaxbuy, activity_xiangqingrl;

    private Button addcart_btn, btn_red;


    private String getQueryGoodImage;
    private String goodsID;
    private View popWindowBg;
    private boolean wantPay = false;

    /**
     * Every lookup result is used right away, so the activity's layout must already be set when
     * this runs, or the first listener or layout-param call fails.
     */
    private void initViews() {

        main = (RelativeLayout) findViewById(R.id.main);
        top_title = (LinearLayout) findViewById(R.id.top_title);
        advertisingLayout = (FrameLayout) findViewById(R.id.advertisingLayout);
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
        iv_close = (ImageView) findViewById(R.id.iv_close);
        item_title1 = (TextView) findViewById(R.id.item_title1);
        item_title2 = (TextView) findViewById(R.id.item_title2);
        item_title3 = (TextView) findViewById(R.id.item_title3);
        page_1_line = findViewById(R.id.page_1_line);
        page_2_line = findViewById(R.id.page_2_line);
        page_3_line = findViewById(R.id.page_3_line);
        back_top = (TextView) findViewById(R.id.back_top);
        btn_red = (Button) findViewById(R.id.btn_red);
        baoyou_tv = (TextView) findViewById(R.id.baoyou_tv);
        btn_whiter = (LinearLayout) findViewById(R.id.btn_whiter);
        huodong_xuanfu = (ImageView) findViewById(R.id.huodong_xuanfu);
        superactivityLin = (LinearLayout) findViewById(R.id.superactivityLin);
        superactivityiv = (ImageView) findViewById(R.id.superactivity_iv);
        LinearLayout.LayoutParams middleparams2 = (LinearLayout.LayoutParams) superactivityLin.getLayoutParams();
        // The strip height keeps a fixed 23:180 ratio to the screen width. For example, a width of
        // 1080 px gives 1080 * 23 / 180 = 138 px. Multiplying before dividing keeps the integer
        // result from losing precision.
        middleparams2.height = MyApplication.METRIC.widthPixels * 23 / 180;
        superactivityLin.setLayoutParams(middleparams2);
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
        promotionrl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDiolog();
            }
        });
        activity_xiangqingrl = (RelativeLayout) findViewById(R.id.activity_xiangqing);
        activity_xiangqingrl.setOnClickListener(new View.OnClickListener() {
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
        // The indicator starts invisible through alpha while still taking its layout space.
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
            public void onClick(View v) {

                showDiolog3();
            }
        });
        goodstop_tv = (TextView) findViewById(R.id.goodstop_tv);
        // Colour 0 is fully transparent, so the text is hidden until a colour is set.
        goodstop_tv.setTextColor(0);
        addcart_btn = (Button) findViewById(R.id.addcart_btn);
        addcart_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While isUpdata is true, further taps are ignored. Only one detail fetch can be
                // in flight until something clears the flag again.
                if (isUpdata) {
                    return;
                }
                // The flag is raised before the thread starts, so a second tap arriving before the
                // worker runs is still rejected.
                isUpdata = true;
                // wantPay is settled here, before the worker thread starts, so the request's
                // outcome is handled with this value.
                wantPay = false;
                new Thread(new GetData_Thread()).start();
            }
        });


        // 下面是商品提问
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
        // The question list is given the product id under the "goodsID" extra.
        allquertion_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent questionintent = new Intent(ShangpinXiangqingActivitythree.this, QuestionActivity.class);
                questionintent.putExtra("goodsID", goodsID);
                startActivity(questionintent);
            }
        });


        collect_lin = (LinearLayout) findViewById(R.id.collect_lin);
        share_lin = (LinearLayout) findViewById(R.id.share_lin);
        help_lin = (LinearLayout) findViewById(R.id.help_lin);
        collect_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Collecting needs a login. Without one, no request is sent and the login screen
                // opens instead.
                if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                    new Thread(new GetShoucang_Thread()).start();

                } else {
                    startActivity(new Intent(ShangpinXiangqingActivitythree.this, NewLoginActivity.class));

                }
            }
        });
        help_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    String tencentqiyeqqshou = Constants.Contacts.get("txykfsign");
                    // The web chat is preferred whenever a non-empty sign is configured. Otherwise
                    // the QQ chat URI is used.
                    if (tencentqiyeqqshou != null && tencentqiyeqqshou.length() > 0) {

                        String apiUrl = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
                        // String.replace substitutes every literal "[sign]" with the sign text as
                        // it stands, without URL encoding.
                        apiUrl = apiUrl.replace("[sign]", tencentqiyeqqshou);
                        Tools.Open2(apiUrl, ShangpinXiangqingActivitythree.this);

                    } else {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Constants.Contacts.get("qq");
                        // If no app handles this URI, startActivity throws
                        // ActivityNotFoundException. The catch below turns that into a toast.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } catch (Exception e1) {
                    ToastMsg("联系客服失败");
                    e1.printStackTrace();
                }
            }
        });
        share_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


            }
        });

        webview.canGoBack();
        WebSettings webseting = webview.getSettings();
        webseting.setJavaScriptEnabled(true);
        webseting.setLoadWithOverviewMode(true);
        webseting.setAppCacheEnabled(true);
        webseting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 把页面内容缩小以适合在屏幕上显示
        webseting.setSupportZoom(true);// 设置网页可以被缩放
        webseting.setBuiltInZoomControls(true);// 显示缩放按钮
        webseting.setDisplayZoomControls(false);
        webseting.setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebViewClient(new WebViewClient());


        // listData starts empty here, before any page data exists.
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
                // The detail page is loaded only once the user reaches the second page, and it is
                // loaded again on every arrival there.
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

        goods_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                goods_tv.setTextColor(Color.parseColor("#FF5500"));
                appraise_tv.setTextColor(Color.parseColor("#333333"));
                details_tv.setTextColor(Color.parseColor("#333333"));
                // Unlike the other tabs, this one uses GONE, so the indicator images give up their
                // layout space instead of keeping it.
                goods_iv.setVisibility(View.GONE);
                appraise_iv.setVisibility(View.GONE);
                details_iv.setVisibility(View.GONE);
                // This goes back to the first page, then resets it to the very top.
                container.backToTop();
                pageOne.scrollTo(0, 0);
            }
        });
        appraise_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                appraise_tv.setTextColor(Color.parseColor("#FF5500"));
                goods_tv.setTextColor(Color.parseColor("#333333"));
                goods_iv.setVisibility(View.INVISIBLE);
                appraise_iv.setVisibility(View.VISIBLE);
                details_iv.setVisibility(View.INVISIBLE);
                details_tv.setTextColor(Color.parseColor("#333333"));
                // This returns to the first page before scrolling it. Otherwise the scroll would
                // move a page that is not showing.
                container.backToTop();
                // The scroll offset is the gap between the title bar's bottom edge and the rating
                // section's bottom edge. For example, 900 - 150 = 750 px.
                int remainHeight = pinjia_lin.getBottom() - top_title.getBottom();
                pageOne.scrollTo(0, remainHeight);
            }
        });
        details_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                goods_iv.setVisibility(View.INVISIBLE);
                appraise_iv.setVisibility(View.INVISIBLE);
                details_iv.setVisibility(View.VISIBLE);
                goods_tv.setTextColor(Color.parseColor("#333333"));
                appraise_tv.setTextColor(Color.parseColor("#333333"));
                details_tv.setTextColor(Color.parseColor("#FF5500"));
                container.scrollToBottom();


            }
        });

        assure_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(ShangpinXiangqingActivitythree.this, SafemsgActivity.class);
                startActivity(intent);

            }
        });
        // mutate() gives each view its own drawable state. Without it, the alpha change would also
        // reach other views sharing the same drawable. The title background starts fully
        // transparent (0) and the icons fully opaque (255).
        top_title.getBackground().mutate().setAlpha(0);
        title_back1.getDrawable().mutate().setAlpha(255);
        btn_gouwu1.getDrawable().mutate().setAlpha(255);
        btn_more1.getDrawable().mutate().setAlpha(255);

        LinearLayout.LayoutParams advertiselp = (LinearLayout.LayoutParams) advertisingLayout.getLayoutParams();
        // The banner area is made square: its height equals the screen width, for example 1080 x
        // 1080 px.
        advertiselp.height = MyApplication.METRIC.widthPixels;
        advertisingLayout.setLayoutParams(advertiselp);

        // MATCH_PARENT in both directions lets the overlay cover its whole parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popWindowBg = new TextView(this);
        popWindowBg.setTag("popWindowBg");
        // setBackground does not exist below API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            popWindowBg.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.touming_fense)));
        } else {
            popWindowBg.setBackground(new ColorDrawable(getResources().getColor(R.color.touming_fense)));
        }
        popWindowBg.setLayoutParams(params);
        viewFlipperInit();
        popmenuInit();
        if (Constants.get_app_channel(this).equalsIgnoreCase("1321")) {
            findViewById(R.id.ll_pinjia_container).setVisibility(View.GONE);
        }
    }


    /**
     * Fetches the product detail on a background thread, since Android forbids network calls on
     * the main thread. An empty response is posted as what 0 with "", and a non-empty one as what
     * 1 with the body.
     */
    class GetData_Thread implements Runnable {

        public void run() {
            String postDataUrl = "https://shop.example/appshop/goodsDetail?id=" + goodsID + Tools.getPoststring(ShangpinXiangqingActivitythree.this);
            String content = URLUtil.getInstance().UserServer(postDataUrl, 1, true);
            if (StringUtil.isNull(content)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = content;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }


    /**
     * Adds the product to the collection in the background. Success is posted as what 3, but an
     * empty response uses the same what 0 as the detail fetch, so the two failures look identical
     * to the handler.
     */
    class GetShoucang_Thread implements Runnable {

        public void run() {
            String postDataUrl = "https://shop.example/appshop/addCollect?goodsInfoId=" + goodsID + Tools.getPoststring(ShangpinXiangqingActivitythree.this);
            String content = URLUtil.getInstance().UserServer(postDataUrl, 1, true);
            if (StringUtil.isNull(content)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = content;
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }
    }


}
