/*
 * Shows one product's detail screen and runs its buy flow, with every view change made on the main
 * thread. startRun starts background Runnables for the page data, the top comment, the promotion
 * blocks and a browsing log. Each Runnable posts a Message whose what code picks a branch in
 * handler2 or handler, and that branch fills the views. A buy or add-to-cart tap sets the isUpdata
 * busy flag and wantPay, refetches the goods detail, builds spec radio groups into popmenu and
 * shows it; the popup's confirm button passes format and count to getGoodListJson, which saves a
 * local cart when logged out or posts to the server, with the reply handled in handler case 2.
 * Dismissing the popup clears isUpdata, so a new purchase tap is accepted only after that. A
 * scroll listener fades in the title bar and cross-fades two icon sets, and the inner
 * ShangpinXiangqin1 pages reviews into a list with a full-screen photo viewer.
 */
package com.welraria.activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.ui.BigClassification;
import com.welraria.ui.ImageFragment;
import com.welraria.ui.MyScrollView;
import com.welraria.ui.OnSelectedListener;
import com.welraria.ui.ScrollViewContainer;
import com.welraria.ui.ShoppingSelectView;
import com.welraria.util.DialogCallUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.xiaogang.ProductBean;
import com.youth.banner.Banner;
import com.ysnows.page.Page;
import com.ysnows.page.PageContainer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout.LayoutParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welraria.util.Constants;
import com.welraria.util.GlideImageLoader;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.xiaogang.MyGridViewAdapter;
import com.welraria.xiaogang.MyViewPagerAdapter;
import com.seldetia.se.R;
import com.youth.banner.listener.OnBannerListener;
import java.io.Serializable;
import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import org.json.JSONException;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.base64.DesUtil;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.wode.NewLoginActivity;
import com.ixrovio.galaxy.util.MyApplication;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import com.welraria.util.URLUtil;
import com.welraria.wode.QuestionActivity;
import com.ysnows.page.PageBehavior;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.animation.AnimationUtils;
import com.welraria.wode.AppraiseActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.view.animation.AlphaAnimation;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.widget.ListView;
import com.welraria.ui.PullToRefreshView;
import android.widget.BaseAdapter;
import android.widget.Gallery;

/**
 * 商品详情
 * Product detail screen with two pages in a PageContainer: the top page holds the banner, price,
 * promotions and comments, and the bottom page is a WebView loaded on demand when the user reaches
 * it.
 * Product detail page. It shows three bottom sheets of promotion rows, a popup for choosing a
 * model and quantity, and a ViewFlipper for detail pages.
 * Product detail screen whose title bar fades in as the page scrolls, with two overlaid sets of
 * back, cart and more icons that cross-fade.
 * 商品详情页：后台请求、更多弹出菜单、页面切换与加入购物车
 * Product detail screen. The comments tab is handled by the inner class ShangpinXiangqin1.
 */
public class ShangpinXiangqingActivitytwo extends BaseActivity implements OnSelectedListener {
    /**
     * Created in startRun and reassigned by ShangpinXiangqin1.iList; handler2 and the comment
     * handler close whichever spinner this field holds as soon as their first message arrives,
     * success or failure.
     */
    private Loading_Dialog loading_Dialog = null;
    /**
     * Two-page container, the product page on top and the WebView below; most handler branches
     * call backToTop after filling views so the screen is shown from its top again.
     */
    private PageContainer container;
    private MyScrollView myScrollViewPageOne;
    private ScrollViewContainer scrollViewContainer;
    private ImageView labels_iv, goods_iv, superactivityiv;
    private TextView pname, pprice, priceM, gname, gprice;
    private TextView huohao, psales, quertion_tv1, quertion_tv2, answer_tv1, answer_tv2, allquertion_tv;
    private TextView goods_tv, details_tv, assure_tv, appraise_tv;
    private ImageView details_iv, assure_iv, appraise_iv;
    private TextView label1_text, freepost, label2_text, commentNum, commentmore, ask_tv, gsales;
    private LinearLayout appraise_lin, pinjia_lin, details_lin, assure_lin, goods_lin, group, list_comment;
    private LinearLayout share_lin, collect_lin,  btn_whiter, help_lin, superactivityLin;
    private TextView back_top, down, number, baoyou_tv;
    private LinearLayout gifts_lin, gifts_line;
    private ImageView label1_image, label2_image;
    private ImageView goodstop_iv;
    private TextView goodstop_tv;
    private RelativeLayout activity_xiangqingrl;
    private RelativeLayout main, relaxbuy,  promotionrl;
    private Button addcart_btn,  btn_red, btn_ture;
    private LinearLayout quertion_lin1, quertion_lin, quertion_lin2, questionhint_lin;
    private TextView item_title1, item_title2, item_title3;
    private View viewpage1, page_1_line, page_2_line, page_3_line;
    private LinearLayout model_linear, model_layout;
    private TextView up, gouwucheCount;
    private ImageView huodong_xuanfu, btn_more1, btn_more2, btn_gouwu1, btn_gouwu2;
    /**
     * Filled from the goods-detail reply in handler case 1 each time a buy or add-to-cart tap
     * refetches; the spec popup shows these values.
     */
    private String thisGoodName, goodsImg, thisGoodImage, goodsName, thisGoodSales;
    private PopupWindow popmenu, popmenu2;
    private DialogCallUtil dialogCall;
    private Dialog dialog;
    /**
     * goodsID starts as the GoodsID intent extra and is replaced by the id in the page data;
     * goodsNum starts as the product number and is replaced by the number paired with the chosen
     * spec; goodsPrice is the raw price text stored in local cart entries.
     */
    private String goodsNum, goodsID, goodsPrice;
    private int thisGoodNum;
    /**
     * thisGoodPrice is the unit price from the detail reply; allPay is that price times count and
     * is what the spec popup shows as the total.
     */
    private float thisGoodPrice, thisGoodPriceM, allPay;
    /**
     * Busy flag: set when a buy or add-to-cart tap starts a detail fetch and cleared when the spec
     * popup is dismissed or the fetch fails, so taps in between are ignored.
     */
    private boolean isUpdata = false;
    /**
     * True for buy-now and false for add-to-cart; after a successful add, handler case 2 and
     * getGoodListJson read it to choose between opening checkout and showing a toast.
     */
    private boolean wantPay = false;
    /**
     * Whether this product is already in the user's collection; the more menu's collect button
     * does nothing while it is true.
     */
    private boolean yishoucang = false;
    /**
     * Last spec group parsed in handler case 1; onSelected reads its model and nums strings, so
     * onSelected only works after a detail reply with specs has arrived.
     */
    private JSONObject M;
    /**
     * Gift array from the page data; getGoodListJson copies it into each local cart entry it
     * creates, and leaves it out while it is null.
     */
    private JSONArray gifts;
    private WebView webview;
    private ShangpinXiangqin1 page1;
    private Page pageOne;
    private String getQueryGoodImage;
    /**
     * Quantity chosen in the spec popup, kept between 1 and 99 by the up and down buttons; it is
     * not reset when the popup closes, so the next opening starts from the last value.
     */
    private int count = 1;
    private String ADpage;
    private Runnable runnable;
    private Handler timerHandler;
    private ImageView title_back1, title_back2;
    private DialogUtil dialogUtil;
    private TextView top_text, bottom_text;
    private SharedPreferences sp;
    private LinearLayout top_title;
    private TextView activitycontent, activitycontent2;
    private int offset;
    private Dialog dialog2, dialog3;
    private int ringPosition, curPos = 0;
    /**
     * One chosen option per spec group, each followed by a comma, for example "Red,L,"; it is sent
     * as the goods detail when adding to the cart and is part of the key that merges local cart
     * entries.
     */
    private String introduce, num, format = "", title;
    private ImageView cur_dot;
    private ImageView[] ivPoints;
    private boolean isTouch;
    private ImageView iv_close, iv_pinlun;
    private View popWindowBg, inflate, inflate2, inflate3;
    private TextView activutymsgtv1, activutymsgtv2, activutymsgtv3, activutymsgtv4, activutymsgtv5, activutymsgtv6;
    /**
     * Recommended products from the page data; each grid page shows its own slice of this list,
     * chosen by page index.
     */
    private List<ProductBean> listData;
    private FrameLayout advertisingLayout;
    /**
     * Banner entries built from bgImgList and read by the outer ImageAdapter; when the reply's
     * list is empty it gets one entry holding the main image.
     */
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
    private LinearLayout.LayoutParams textViewparams, textViewparamstest;
    /**
     * Set in handler case 1 to whether the detail reply had any spec groups.
     */
    private boolean hasFormat = false;
    private String label1, label2, gNum;
    private LinearLayout layoutYouhui;
    private int connectNet = 1;
	/**
	 * Image URLs shown in the banner and handed to ImageActivity when a banner page is tapped.
	 */
	private List<String> datas = new ArrayList<String>();
    private TextView marketPrice;
    private int commentCount;
    private ImageView image;
    private DecimalFormat decimalFormat;
    private Banner banner_xiangqing;
    private ShoppingSelectView spview;
    private ImageViewPagerAdapter adapter;
    private ViewPager viewPager;
    private List<View> viewPagerList;
    /**
     * Number of recommendation grid pages, the item count divided by mPageSize and rounded up.
     */
    private int totalPage;
    /**
     * Items per recommendation grid page; changing it changes both the page count and each
     * adapter's slice.
     */
    private int mPageSize = 6;
    private ViewFlipper viewFlipper;
    private Animation leftInAnimation, leftOutAnimation, rightInAnimation, rightOutAnimation;
    private GestureDetector detector;
    // Hands touch events to the gesture detector
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return detector.onTouchEvent(event);
        }
    };
    private int times = 0;
    private int currentView = 0;
    /**
     * Rows of block 753 from handler case 5; the six summary views and showDiolog read titleSubOne
     * and titleSubTwo from the first six rows.
     */
    private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
    /**
     * Rows of block 754; the first two titles go to the activity content lines and showDiolog2
     * shows up to five rows.
     */
    private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
    /**
     * Rows of block 776, read only by showDiolog3, which has three rows.
     */
    private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
    /**
     * Scratch list of the options of the spec group being built; it is copied into a
     * BigClassification and cleared after each group.
     */
    private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
    /**
     * Spec groups handed to the ShoppingSelectView; cleared together with smallList1 at the start
     * of every detail reply.
     */
    private List<BigClassification> bigList = new ArrayList<BigClassification>();
    private BigClassification big1 = new BigClassification();
    /**
     * Entries of block 780; only the first entry's picture and url are used.
     */
    private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();

    /**
     * Pager adapter that builds one ImageFragment per image URL, passing the whole list and the
     * position to each fragment.
     */
    class ImageViewPagerAdapter extends FragmentPagerAdapter {

        List<String> mDatas;

        public ImageViewPagerAdapter(FragmentManager fm, List data) {
            super(fm);
            mDatas = data;
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end of the list, or a null list, yields an empty URL instead of
            // an index error.
            return ImageFragment.newInstance((mDatas == null || mDatas.size() <= position) ? "" : mDatas.get(position), mDatas, position);
        }

        @Override
        public int getCount() {
            // The page count follows the size of the list handed to the constructor.
            return mDatas.size();
        }
    }


    /**
     * Main-thread handler for replies to GetQueryData_Thread and GetShouCangData_Thread: what 0
     * means no reply, 1 carries the page data and 2 the user's collect list.
     */
    @SuppressLint("WrongConstant")
    private Handler handler2 = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Any reply, including a failure, ends the loading spinner that startRun opened.
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            JSONObject jsonObject;
            switch (msg.what) {
                case 0:
                    // 无网络或其他错误
                    ToastMsg(R.string.allactivity_notdata);
                    MyLog.e("J", "获取数据失败，请检查网络设置");
                    break;
                case 1:

                    try {
                        // msg.obj is the raw reply text; a JSONException anywhere in this branch
                        // skips the rest of the parsing but still reaches backToTop after the
                        // catch.
                        jsonObject = new JSONObject(msg.obj.toString());

                        //问答
                        if (!StringUtil.isNull(jsonObject.optString("goodsConsultings"))) {
                            JSONArray questions = jsonObject.optJSONArray("goodsConsultings");
                            // A present but empty question list shows neither row and leaves the
                            // hint with the visibility the layout gives it; the text swap below
                            // happens only when the key is missing, since optString gives an empty
                            // string for an absent key.
                            if (questions.length() > 0) {
                                questionhint_lin.setVisibility(View.GONE);
                                quertion_lin1.setVisibility(View.VISIBLE);
                                JSONObject obj_first = (JSONObject) questions.get(0);
                                quertion_tv1.setText(obj_first.optString("question"));//获得问题
                                answer_tv1.setText(obj_first.optString("answer"));//获得答案
                            }
                            // Only the first two questions are shown here; allquertion_tv opens
                            // QuestionActivity for the rest.
                            if (questions.length() > 1) {
                                quertion_lin2.setVisibility(View.VISIBLE);
                                JSONObject obj_second = (JSONObject) questions.get(1);
                                quertion_tv2.setText(obj_second.optString("question"));//获得问题
                                answer_tv2.setText(obj_second.optString("answer"));//获得答案
                            }

                        } else {
                            allquertion_tv.setText("去提问");
                            ask_tv.setText("暂无问答");
                            questionhint_lin.setVisibility(View.VISIBLE);
                        }

                        //好物推荐
                        if (!StringUtil.isNull(jsonObject.optString("goodsYouLove"))) {
                            // Each entry becomes a ProductBean appended to listData, which the
                            // grid pages below slice.
                            JSONArray hotgoods = jsonObject.optJSONArray("goodsYouLove");
                            for (int i = 0; i < hotgoods.length(); i++) {
                                JSONObject obj = (JSONObject) hotgoods.get(i);
                                ProductBean productBean = new ProductBean(obj.optString("gname"), obj.optString("id"), obj.optString("imageUrl"), obj.optString("price"));
                                listData.add(productBean);
                            }

                            // Rounding up keeps a partial last page: 13 items at 6 per page give
                            // ceil(2.17) = 3 pages, the last holding one item.
                            totalPage = (int) Math.ceil(listData.size() * 1.0 / mPageSize);//计算总页数
                            viewPagerList = new ArrayList<View>();

                            for (int i = 0; i < totalPage; i++) {
                                //每个页面都是inflate出一个新实例
                                final GridView gridView = (GridView) View.inflate(ShangpinXiangqingActivitytwo.this,
                                        R.layout.item_gridview, null);
                                // Each grid gets the whole list plus its page index and the page
                                // size, so the adapter shows that page's slice of six.
                                gridView.setAdapter(new MyGridViewAdapter(ShangpinXiangqingActivitytwo.this,
                                        listData, i, mPageSize));
                                gridView.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {

                                        // Tapping a recommendation opens another instance of this
                                        // activity with that product's id as GoodsID.
                                        Object itemAtPosition = gridView.getItemAtPosition(position);
                                        if (null != itemAtPosition) {
                                            if (itemAtPosition instanceof ProductBean) {
                                                ProductBean pi = (ProductBean) itemAtPosition;
                                                Intent intent = new Intent(ShangpinXiangqingActivitytwo.this, ShangpinXiangqingActivitytwo.class);
                                                intent.putExtra("GoodsID", pi.getid());
                                                startActivity(intent);
                                            }
                                        }

                                    }
                                });
                                viewPagerList.add(gridView);
                            }

                            //设置ViewPager的适配器
                            viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));

                            // 添加小圆点
                            ivPoints = new ImageView[totalPage];
                            // One dot per grid page is added to the points row; the first starts
                            // focused to match the pager's first page.
                            for (int i = 0; i < totalPage; i++) {
                                // 循环加入点点
                                ivPoints[i] = new ImageView(ShangpinXiangqingActivitytwo.this);
                                if (i == 0) {
                                    ivPoints[i].setImageResource(R.drawable.page_focuese);
                                } else {
                                    ivPoints[i].setImageResource(R.drawable.page_unfocused);
                                }

                                ivPoints[i].setPadding(
                                        0,
                                        8,
                                        0,
                                        8);

                                group.addView(ivPoints[i]);
                            }

                            // On page change exactly the dot at the selected position gets the
                            // focused drawable and every other dot the unfocused one.
                            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    for (int i = 0; i < totalPage; i++) {
                                        if (i == position) {
                                            ivPoints[i].setImageResource(R.drawable.page_focuese);
                                        } else {
                                            ivPoints[i].setImageResource(R.drawable.page_unfocused);
                                        }
                                    }

                                }
                            });
                        }

                        // goodsAppBean describes the product itself; the price, name, gifts,
                        // labels, review count and banner are all read from it.
                        if (!StringUtil.isNull(jsonObject.optString("goodsAppBean"))) {

                            JSONObject regionalobdinfo = jsonObject.optJSONObject("goodsAppBean");
                            String gPackage = regionalobdinfo.optString("goodsPresent");//商品活动

                            // The server's id replaces the intent extra, so later requests and
                            // cart entries use this value.
                            goodsID = regionalobdinfo.optString("id");//id
                            goodsPrice = regionalobdinfo.optString("price");//多少钱

                            // Prices of 168 or more show the free-post badge and a free-post line,
                            // for example "199.00"; lower prices hide the badge and show postage
                            // from Constants.POSTAGE.
                            if (Float.parseFloat(goodsPrice) >= 168) {
                                freepost.setVisibility(View.VISIBLE);
                                baoyou_tv.setText(Html.fromHtml("邮费：<font color='#FCC402'>包邮</font>"));
                            } else {
                                freepost.setVisibility(View.GONE);
                                baoyou_tv.setText(Html.fromHtml("邮费：" + Constants.POSTAGE + "元<font color='#FCC402'>（满100包邮）</font>"));
                            }

                            goodsName = regionalobdinfo.optString("gname");//名字
                            goodsImg = regionalobdinfo.optString("imageUrl");//图片
                            // The product number is kept three ways: num for display, goodsNum
                            // which a spec choice later replaces, and gNum which stays the base
                            // number in local cart entries.
                            num = regionalobdinfo.optString("num");//货号
                            huohao.setText("货号：" + num);
                            goodsNum = regionalobdinfo.optString("num");
                            gNum = regionalobdinfo.optString("num");

                            // goodsPresent supplies the two promotion labels and their texts;
                            // without it all four become empty strings, which the isEmpty checks
                            // on label1 and label2 rely on.
                            if (!StringUtil.isNull(gPackage)) {
                                JSONObject goodspackage = regionalobdinfo.optJSONObject("goodsPresent");
                                label1 = goodspackage.optString("label1");
                                label2 = goodspackage.optString("label2");
                                introduce = goodspackage.optString("introduce");
                                title = goodspackage.optString("title");

                            } else {
                                label1 = "";
                                label2 = "";
                                introduce = "";
                                title = "";
                            }
                            advertising = regionalobdinfo.optString("advertising");//活动文字
                            // FormatPrice with "0.00" gives two decimals and the span shrinks
                            // everything from the dot on to half size, so "128.50" shows ".50"
                            // smaller; a text without a dot makes indexOf return -1, setSpan
                            // throws, and the plain text set just before stays.
                            String f_price_int = Tools.FormatPrice("0.00", goodsPrice);//商品价格
                            gprice.setText(f_price_int);
                            try {
                                SpannableStringBuilder styledString = new SpannableStringBuilder(f_price_int);
                                styledString.setSpan(new RelativeSizeSpan(0.5f), f_price_int.indexOf("."), f_price_int.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                gprice.setText(styledString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Glide loads are skipped once the activity is finishing, since the
                            // target views are about to be torn down.
                            if (!isFinishing()) {
                                ImageLoaderGlide.load(ShangpinXiangqingActivitytwo.this, goodsImg, goodstop_iv);
                            }
                            // The same price for the title bar, which starts transparent and fades
                            // in on scroll, with decimals at 0.8 size.
                            String str = Tools.FormatPrice("0.00", goodsPrice);
                            goodstop_tv.setText("¥" + str);
                            try {
                                SpannableStringBuilder styledString = new SpannableStringBuilder(str);
                                styledString.setSpan(new RelativeSizeSpan(0.8f), str.indexOf("."), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                goodstop_tv.setText(styledString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String marketPrice_1 = Tools.FormatPrice("0.00", regionalobdinfo.optString("marketPrice"));//市场价格
                            marketPrice.setText("¥" + marketPrice_1);

                            // With a label icon URL the name is rendered as HTML with a 56 by 16
                            // inline image in front; HtmlText asks the loader below for each image
                            // URL, and the Glide target hands the bitmap back or reports failure
                            // through the callback.
                            if (!StringUtil.isNull(regionalobdinfo.optString("labels"))) {

                                gname.setMovementMethod(LinkMovementMethod.getInstance());
                                HtmlText.from("<p><img width=\"56\" height=\"16\" src=\""
                                        + regionalobdinfo.optString("labels") + "\"><font size='3' color='#333'>"
                                        + goodsName + "</font></p>"
                                ).setImageLoader(new HtmlImageLoader() {
                                    @Override
                                    public void loadImage(String url, final Callback callback) {
                                        if (!isFinishing()) {
                                            Glide.with(ShangpinXiangqingActivitytwo.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    callback.onLoadComplete(resource);
                                                }

                                                @Override
                                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                    callback.onLoadFailed();
                                                }

                                            });
                                        }
                                    }

                                    @Override
                                    public Drawable getDefaultDrawable() {
                                        return null;
                                    }

                                    @Override
                                    public Drawable getErrorDrawable() {
                                        return null;
                                    }

                                    @Override
                                    public int getMaxWidth() {
                                        // Inline images may be at most the screen width minus the
                                        // name view's horizontal padding, as computed by
                                        // getTextWidth.
                                        return getTextWidth(gname);
                                    }

                                    @Override
                                    public boolean fitWidth() {
                                        return false;
                                    }

                                }).into(gname);
                            } else {
                                //不带图标
                                gname.setText(goodsName);
                                // Without an icon the name is plain text and the view's height is
                                // reset to wrap that text.
                                ViewGroup.LayoutParams params = gname.getLayoutParams();
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                gname.setLayoutParams(params);
                            }

                            // Gift rows: a pill with the gift name and a line with its content,
                            // framed above and below by tiny text views that only add spacing.
                            if (!StringUtil.isNull(regionalobdinfo.optString("zengsongs"))) {
                                gifts_lin.setVisibility(View.VISIBLE);
                                gifts_line.setVisibility(View.GONE);
                                gifts = regionalobdinfo.optJSONArray("zengsongs");
                                textViewparamstest = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                textViewparamstest.setMargins(0, 2, 0, 0);
                                TextView xiaGraytext = new TextView(ShangpinXiangqingActivitytwo.this);
                                xiaGraytext.setTextSize(5);
                                xiaGraytext.setLayoutParams(textViewparamstest);

                                TextView shangGraytext = new TextView(ShangpinXiangqingActivitytwo.this);
                                shangGraytext.setTextSize(5);
                                shangGraytext.setLayoutParams(textViewparamstest);

                                gifts_lin.addView(xiaGraytext);
                                for (int i = 0; i < gifts.length(); i++) {
                                    JSONObject giftA = (JSONObject) gifts.get(i);
                                    LinearLayout linearLayout = new LinearLayout(ShangpinXiangqingActivitytwo.this);
                                    linearLayout.setLayoutParams(new LayoutParams(
                                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                                    TextView pton = new TextView(ShangpinXiangqingActivitytwo.this);
                                    pton.setText(giftA.optString("picName"));
                                    pton.setTextSize(10);
                                    pton.setTextColor(ContextCompat.getColor(ShangpinXiangqingActivitytwo.this, R.color.goods_name));
                                    pton.setBackgroundResource(R.drawable.background_gift3);
                                    // One LayoutParams instance is shared by the pill and the
                                    // content text of a row, so both get the same margins.
                                    textViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    textViewparams.setMargins(24, 10, 0, 10);
                                    pton.setPadding(12, 1, 12, 1);
                                    pton.setLayoutParams(textViewparams);

                                    TextView title = new TextView(ShangpinXiangqingActivitytwo.this);
                                    title.setText(giftA.optString("content"));
                                    title.setTextSize(12);
                                    title.setTextColor(ContextCompat.getColor(ShangpinXiangqingActivitytwo.this, R.color.main_title));
                                    title.setPadding(12, 1, 12, 1);
                                    title.setLayoutParams(textViewparams);

                                    linearLayout.addView(pton);
                                    linearLayout.addView(title);

                                    gifts_lin.addView(linearLayout);

                                }
                                gifts_lin.addView(shangGraytext);
                            } else {
                                gifts_lin.setVisibility(View.GONE);
                            }
                            // The market price is drawn struck through; ANTI_ALIAS_FLAG is
                            // included because setFlags replaces all paint flags at once.
                            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                                    | Paint.ANTI_ALIAS_FLAG);
                            gsales.setText("");
                            number.setText(Tools.getString(R.string.shangpinactivity_sheng));


                            // Each digit 1 to 8 found anywhere in label1 sets the icon, checked in
                            // order, so the highest digit present wins: "2,5" ends with
                            // youhui_tu5. A non-empty label also hides layoutYouhui.
                            if (!label1.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
                                if (label1.indexOf("1") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu1));
                                }
                                if (label1.indexOf("2") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu2));
                                }
                                if (label1.indexOf("3") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu3));
                                }
                                if (label1.indexOf("4") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu4));
                                }
                                if (label1.indexOf("5") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu5));
                                }
                                if (label1.indexOf("6") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu6));
                                }
                                if (label1.indexOf("7") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu7));
                                }
                                if (label1.indexOf("8") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu8));
                                }
                            }
                            // The same digit lookup for the second label and its own image view;
                            // either label alone is enough to hide layoutYouhui.
                            if (!label2.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
                                if (label2.indexOf("1") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu1));
                                }
                                if (label2.indexOf("2") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu2));
                                }
                                if (label2.indexOf("3") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu3));
                                }
                                if (label2.indexOf("4") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu4));
                                }
                                if (label2.indexOf("5") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu5));
                                }
                                if (label2.indexOf("6") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu6));
                                }
                                if (label2.indexOf("7") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu7));
                                }
                                if (label2.indexOf("8") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu8));
                                }
                            }

                            label1_text.setText(title);
                            label2_text.setText(introduce);


                            // The review header shows totalComment, which optInt reads as 0 when
                            // the key is missing.
                            commentmore.setText(Html.fromHtml("宝贝评价(" + regionalobdinfo.optInt("totalComment") + ")<font color='#FF318C'></font>"));

                            // A count of zero or less switches the link text to the no-reviews
                            // message.
                            if (regionalobdinfo.optInt("totalComment") > 0) {
                                commentNum.setText(Html.fromHtml("查看全部评价        <font color='#FF6D00'></font>"));
                            } else {
                                commentNum.setText("暂无评论");
                            }

                            // Each banner image becomes an AdvertisingInfo and a URL in datas; the
                            // image at index 1, when present, replaces goodsImg, which local cart
                            // entries store.
                            if (!StringUtil.isNull(regionalobdinfo.optString("bgImgList"))) {
                                JSONArray advertisings = regionalobdinfo.optJSONArray("bgImgList");
                                for (int i = 0; i < advertisings.length(); i++) {
                                    JSONObject obj = advertisings.optJSONObject(i);
                                    if (i == 1) {
                                        goodsImg = obj.optString("imageUrl");//图片
                                    }
                                    AdvertisingInfo bi = new AdvertisingInfo(obj.optString("imageUrl"), "goodsImg", "", "");
                                    advertisingInfoList.add(bi);

                                    datas.add(bi.getIcon());
                                }
                                if (advertisingInfoList.size() == 0) {
                                    AdvertisingInfo bi = new AdvertisingInfo(goodsImg, "goodsImg", "", "");
                                    advertisingInfoList.add(bi);
                                }

                                // The banner does not autoplay; the 3000 ms delay only takes
                                // effect if autoplay is switched on.
                                if (datas.size() > 0) {
                                    if (datas.size() > 0 && !isFinishing()) {
                                        banner_xiangqing.setImages(datas)
                                                .setImageLoader(new GlideImageLoader())
                                                .setDelayTime(3000)
                                                .isAutoPlay(false)
                                                .start();
                                        // Tapping a banner page opens ImageActivity with every URL
                                        // in datas and the tapped position.
                                        banner_xiangqing.setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int position) {
                                                if (datas.size() > 0) {
                                                    Intent intent = new Intent(ShangpinXiangqingActivitytwo.this, ImageActivity.class);
                                                    intent.putExtra("list", (Serializable) datas);
                                                    intent.putExtra("imagenum", position);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                    advertisingLayout.setVisibility(View.VISIBLE);

                                }

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs whether parsing succeeded or not, so the page is always shown from its
                    // top after this reply.
                    container.backToTop();

                    break;

                // Collect-list reply: the product counts as collected when any entry's
                // collectGoods id equals goodsID; the status must match the literal in the check
                // exactly, otherwise yishoucang keeps its value.
                case 2:

                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        Log.i("======是否收藏=======", jsonObject.toString());

                        if ("successs".equals(jsonObject.getString("status").toString())) {
                            String collectList = jsonObject.optString("collectList");
                            // Both an absent list and an empty "[]" list skip the loop.
                            if (!StringUtil.isNull(collectList) && !"[]".equals(collectList)) {
                                JSONArray jsonArray = jsonObject.getJSONArray("collectList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (jsonArray.getJSONObject(i).optJSONObject("collectGoods").optString("id").equals(goodsID)) {
                                        yishoucang = true;
                                    }
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;


            }
        }
    };
    /**
     * The window feature must be requested before setContentView adds content. initViews must run
     * before initListeners, which attaches to views and to the popmenu, up, down and btn_ture that
     * popmenuInit creates; startRun comes last because it needs sp, the views and goodsID.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists from KitKat on, so older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_shang_pin_xiang_qing3);
        // When Constants.PHONEVERSION is false both title views are hidden.
        if(!Constants.PHONEVERSION)
        {
            View tView=findViewById(R.id.title_view);
            View tView2=findViewById(R.id.title_view2);
            tView.setVisibility(View.GONE);
            tView2.setVisibility(View.GONE);
        }
        initTools(savedInstanceState);
        initData();
        initViews();
        initListeners();
        startRun();
    }

    /**
     * Only request code 1997 is handled; when the first permission is denied on API 23 or later,
     * the rationale check is made and its result is not used.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1997) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // permission denied, boo!
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }
    //设置数据
    private Handler handler = new Handler() {
        // Main-thread handler for the goods detail (1), add-to-cart (2), collect (3), top comment
        // (4) and promotion blocks (5); what 0 means a request got no reply.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Clearing the busy flag lets the buy buttons start a new fetch after a failed
                    // one.
                    isUpdata = false;
                    ToastMsg(R.string.allactivity_notdata);
                    break;
                case 1:
                    try {

                        // Every buy tap refetches the detail, so old spec groups and selector
                        // views are cleared before they are rebuilt.
                        bigList.clear();
                        smallList1.clear();
                        spview.removeAllViews();

                        //商品名和商品价格
                        JSONObject jsonJD = new JSONObject(msg.obj.toString());

                        JSONObject goodsJson = jsonJD.getJSONObject("bean");

                        // getString and getInt throw on missing keys, which lands in the
                        // JSONException catch before the popup is shown.
                        thisGoodName = goodsJson.getString("gname");
                        thisGoodImage = goodsJson.getString("imageUrl");
                        thisGoodNum = goodsJson.getInt("num");
                        thisGoodSales = goodsJson.getString("sales");

                        pname.setText(thisGoodName);

                        thisGoodPrice = Float.parseFloat(goodsJson.get("price")
                                .toString());
                        thisGoodPriceM = Float.parseFloat(goodsJson.get("marketPrice")
                                .toString());
                        priceM.setText("原价：￥"+Tools.FormatPrice("0.00",Float.valueOf(thisGoodPriceM)));
                        // Total for the current quantity: a unit price of 39.9 with count 2 gives
                        // 79.8, shown as "79.80".
                        allPay = thisGoodPrice * count;
                        number.setText(count + "");
                        String valuePrice=Tools.FormatPrice("0.00", allPay);
                        pprice.setText(""+valuePrice);

                        // Decimals are shown at 0.8 size; without a dot setSpan throws and the
                        // plain total set just before stays.
                        try {
                            SpannableStringBuilder span = new SpannableStringBuilder(valuePrice);
                            span.setSpan(new RelativeSizeSpan(0.8f), valuePrice.indexOf("."), valuePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pprice.setText(span);
                        }catch (Exception e)
                        {
                            e.printStackTrace();}

                        psales.setText("");

                        imageLoader.displayImage(thisGoodImage,
                                image, options);

                        //组装规格数据
                        String detailList = jsonJD.getString("detailList");
                        int model=0;
                        // An absent or "[]" detailList means no spec groups: the popup then shows
                        // only price and quantity, and format keeps whatever value it had.
                        if (StringUtil.isNull(detailList) || "[]".equals(detailList)) {
                            hasFormat = false;
                        } else {
                            hasFormat = true;
                            JSONArray detailArr = jsonJD.getJSONArray("detailList");
                            model_layout.removeAllViews();
                            format = "";
                            for (int i = 0; i < detailArr.length(); i++) {
                                //初始化商品规格
                                M = detailArr.getJSONObject(i);
                                 LinearLayout linearLayout = new LinearLayout(ShangpinXiangqingActivitytwo.this);
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                 LinearLayout.LayoutParams lpLin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                 // lpLin is shared by the group container, its heading and every
                                 // option button, so all of them get the same margins.
                                 lpLin.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top),getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));

                                 linearLayout.setLayoutParams(lpLin);

                                linearLayout.setOrientation(LinearLayout.VERTICAL);

                                final TextView textView = new TextView(ShangpinXiangqingActivitytwo.this);
                                textView.setTextColor(getResources().getColor(R.color.text_bold));
                                textView.setTextSize(16f);

                                 textView.setGravity(Gravity.CENTER_VERTICAL);
                                textView.setText(M.getString("name"));

                                textView.setLayoutParams(lpLin);
                                linearLayout.addView(textView);

                                // 生成RadioGroup对象
                                RadioGroup group = new RadioGroup(ShangpinXiangqingActivitytwo.this);
                                //设置RadioGroup属性
                                group.setOrientation(LinearLayout.VERTICAL);

                               // Full-width commas become ASCII commas before splitting, so
                               // "Red，Blue,Green" gives three options.
                               final String[] temp = M.getString("model").replace("，", ",").split(
                                       ",");

                                //给规格设置ID
                                final String IDStr = M.getString("nums").replace("，", ",");
                                final String[] tempID = IDStr.split(",");

                                // 生成RadioButton，并添加到RadioGroupp中
                                for (int j = 0; j < temp.length; j++) {
                                    // model counts options across all groups; the total decides
                                    // below whether the list gets a fixed height.
                                    model++;
                                    RadioButton rbutton = (RadioButton)LayoutInflater.from(ShangpinXiangqingActivitytwo.this).inflate(R.layout.menu_radiobutton,null);

                                   rbutton.setText(temp[j]);

                                    rbutton.setLayoutParams(lpLin);

                                    BigClassification.SmallClassification small=new BigClassification.SmallClassification();
                                    small.setName(temp[j]);
                                    smallList1.add(small);

                                    group.addView(rbutton,RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
                                    // The first option of each group starts checked, its number
                                    // becomes goodsNum and its text is appended to format, so with
                                    // two groups format starts as, for example, "Red,S,".
                                    if (j == 0) {
                                        group.check(rbutton.getId());
                                        if (!StringUtil.isNull(IDStr)) {
                                            goodsNum = tempID[j];
                                        }

                                        format += temp[j] + ",";
                                    }
                                }
                                BigClassification bigGroup = new BigClassification();
                                bigGroup.setTitle(M.getString("name"));
                                // A copy is stored because smallList1 is cleared right after,
                                // ready for the next group.
                                bigGroup.setList(new ArrayList<BigClassification.SmallClassification>(smallList1));
                                smallList1.clear();
                                bigList.add(bigGroup);
                                // On a new choice every other option of this group is removed from
                                // format and the chosen one appended: with "Red,S," and S changed
                                // to L, "S," is removed and "L," added, giving "Red,L,".
                                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                                        String chosen = "";
                                        for (int j=0; j<temp.length; j++) {
                                            String thisTxt = temp[j] + ",";
                                            if (temp[j].equals(rb.getText().toString())) {
                                                if (!StringUtil.isNull(IDStr)) {
                                                    goodsNum = tempID[j];
                                                }
                                                chosen = thisTxt;
                                            } else {
                                                format = format.replace(thisTxt, "");
                                            }
                                        }
                                        format = format + chosen;

                                        MyLog.d("H", "规格选中：" + format+ " goodsNum="+goodsNum);
                                    }
                                });
                                linearLayout.addView(group);
                               model_layout.setBackgroundResource(R.drawable.content_bg2);
                                model_layout.addView(linearLayout);

                            }
                            spview.setData(bigList);
                        }
                        // Six or more options in total set the list's height to the screen width
                        // in pixels instead of letting it grow with its content.
                        if(model>=6){
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) model_linear.getLayoutParams();
                            layoutParams.height = MyApplication.METRIC.widthPixels;
                            model_linear.setLayoutParams(layoutParams);
                        }
                        // popWindowBg dims the page behind the popup; the popup's dismiss listener
                        // removes it again, so each show must be paired with a dismiss.
                        main.addView(popWindowBg);
                        popmenu.showAtLocation(main, Gravity.BOTTOM, 0, 0);
                        if (Build.VERSION.SDK_INT != 24) {
                            popmenu.update();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        isUpdata = false;
                    }
                    container.backToTop();
                    break;
                // Add-to-cart reply: flag 0 is a failure and shows the status, or a default
                // message when it is empty, in a dialog whose button opens the cart page.
                case 2:
                    try {
                        JSONObject jsonMEB = new JSONObject(msg.obj.toString());
                        int statusFlag = jsonMEB.getInt("flag");
                        if (statusFlag == 0) {
                            String jsonReply = jsonMEB.getString("status");
                            if(StringUtil.isNull(jsonReply)){
                                jsonReply=Tools.getString(R.string.qianggouactivity_refer_defeat);
                            }

                            MyLog.e("H","单个商品 加入购物车 失败"+msg.obj.toString());

                            dialogUtil = new DialogUtil.Builder(
                                    ShangpinXiangqingActivitytwo.this)
                                    .setTitleText(
                                            Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(jsonReply)
                                    .setPositiveButton(
                                            Tools.getString(R.string.allactivity_make_sure),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                    Intent intent = new Intent(ShangpinXiangqingActivitytwo.this, GouwucheFragmentActivity.class);
                                                    intent.putExtra("isPage", true);
                                                    startActivity(intent);
                                                }
                                            }).create();
                            dialogUtil.show();
                        } else {

                            // On success wantPay decides between going to checkout and a toast.
                            if (wantPay) {
                                MyLog.i("TAG", "购买商品");
                                startActivity(new Intent(
                                        ShangpinXiangqingActivitytwo.this,
                                        GouwucheXiadanActivity.class));
                            } else {
                                ToastMsg("加入购物车成功！");
                            }
                            // The server's cart count replaces the local badge count, and the
                            // local "gouwuchenum" broadcast tells registered receivers to refresh.
                            sp.edit().putInt("GouwucheCount", jsonMEB.getInt("shopCarNums")).commit();
                            Intent countRefresh = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(ShangpinXiangqingActivitytwo.this)
                                    .sendBroadcast(countRefresh);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Collect reply with three outcomes: the re-login status offers the login screen,
                // an empty status reports failure, and any other status is shown as sent, with
                // yishoucang true only for the exact success text.
                case 3:
                    try {
                        JSONObject jsonShouc = new JSONObject(msg.obj.toString());
                        if ("请重新登录".equals(jsonShouc.getString("status"))) {
                            yishoucang = false;
                            dialogUtil = new DialogUtil.Builder(
                                    ShangpinXiangqingActivitytwo.this)
                                    .setTitleText(
                                            Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(jsonShouc.getString("status"))
                                    .setPositiveButton(
                                            Tools.getString(R.string.allactivity_make_sure),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                    startActivity(new Intent(ShangpinXiangqingActivitytwo.this, NewLoginActivity.class));
                                                }
                                            }).create();
                            dialogUtil.show();
                        } else if (StringUtil.isNull(jsonShouc.getString("status"))) {
                            yishoucang = false;
                            dialogUtil = new DialogUtil.Builder(
                                    ShangpinXiangqingActivitytwo.this)
                                    .setTitleText(
                                            Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText("收藏失败！")
                                    .setPositiveButton(
                                            Tools.getString(R.string.allactivity_make_sure),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                }
                                            }).create();
                            dialogUtil.show();
                        } else {
                            // A usage-statistics event is posted on its own thread before the
                            // result dialog is shown.
                            new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitytwo.this, goodsID,"activity#ShangpinXiangqingActivity#click#shoucang_btn")).start();
                            if("收藏成功".equals(jsonShouc.getString("status")))
                            {yishoucang = true;}
                            else yishoucang = false;

                            dialogUtil = new DialogUtil.Builder(
                                    ShangpinXiangqingActivitytwo.this)
                                    .setTitleText(
                                            Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(jsonShouc.getString("status"))
                                    .setPositiveButton(
                                            Tools.getString(R.string.allactivity_make_sure),
                                            new View.OnClickListener() {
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
                    break;
                // Top comment reply: builds one comment row from goodsComment and replaces any row
                // already in list_comment.
                case 4:
                    try {
                        JSONObject jsonObject_imageurl = new JSONObject(msg.obj.toString());

                        if (!StringUtil.isNull(jsonObject_imageurl.optString("goodsComment"))) {
                            list_comment.removeAllViews();

                            JSONObject jsonArray = jsonObject_imageurl.getJSONObject("goodsComment");

                            // creattime is parsed and formatted with the same pattern, keeping
                            // only the date; a parse failure lands in the generic catch below and
                            // no row is added.
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            Date date = sdf.parse(jsonArray
                                    .optString("creattime"));

                            View view = LayoutInflater.
                                    from(ShangpinXiangqingActivitytwo.this).
                                    inflate(R.layout.item_list_comment, null);

                            SimpleDraweeView imageView = (SimpleDraweeView) view.
                                    findViewById(R.id.head);
                            TextView comment = (TextView) view.findViewById(R.id.comment);
                            TextView name = (TextView) view.findViewById(R.id.name);
                            TextView time = (TextView) view.findViewById(R.id.time);

                            LinearLayout imagesLayout = (LinearLayout) view.
                                    findViewById(R.id.imagesLayout);

                            String head = jsonArray.optString("head");
                            if(StringUtil.isNull(head)) {
                                imageView.setImageURI(Uri.parse("res://com.welraria/" + R.drawable.tx_bg));
                            }else {
                                Tools.showUrlBlur(imageView,head,1,10);
                            }

                            comment.setText(jsonArray.optString("comment"));
                            comment.setTextSize(14);
                            name.setText(jsonArray.optString("memName"));
                            name.setTextColor(Color.parseColor("#333333"));
                            name.setTextSize(14);
                            time.setText(sdf.format(date));

                            imagesLayout.removeAllViews();
                            String imageOne = jsonArray.optString("imageOne");
                            String imageTwo = jsonArray.optString("imageTwo");
                            String imageThree = jsonArray.optString("imageThree");

                            // Each of up to three photos becomes a 300 by 300 pixel center-cropped
                            // image followed by a 20 pixel spacer.
                            if (!StringUtil.isNull(imageOne)) {
                                SimpleDraweeView jd = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                                jd.setLayoutParams(new LinearLayout.LayoutParams(
                                        300,300));
                                GenericDraweeHierarchy hierarchy = jd.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F,true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(imageOne))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(jd.getController())
                                        .build();
                                jd.setHierarchy(hierarchy);
                                jd.setController(controller);
                                imagesLayout.addView(jd);

                                View spaceView = new View(ShangpinXiangqingActivitytwo.this);
                                spaceView.setLayoutParams(new LinearLayout.LayoutParams(
                                        20,0));
                                imagesLayout.addView(spaceView);
                            }

                            // The second photo uses the same size, scaling and spacer as the
                            // first.
                            if (!StringUtil.isNull(imageTwo)) {
                                SimpleDraweeView jd = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                                jd.setLayoutParams(new LinearLayout.LayoutParams(
                                        300,300));
                                GenericDraweeHierarchy hierarchy = jd.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F,true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(imageTwo))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(jd.getController())
                                        .build();
                                jd.setHierarchy(hierarchy);
                                jd.setController(controller);
                                imagesLayout.addView(jd);

                                View spaceView = new View(ShangpinXiangqingActivitytwo.this);
                                spaceView.setLayoutParams(new LinearLayout.LayoutParams(
                                        20,0));
                                imagesLayout.addView(spaceView);
                            }
                            // The third photo, laid out the same way; empty photo fields add
                            // nothing.
                            if (!StringUtil.isNull(imageThree)) {
                                SimpleDraweeView jd = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                                jd.setLayoutParams(new LinearLayout.LayoutParams(
                                        300,300));
                                GenericDraweeHierarchy hierarchy = jd.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F,true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(imageThree))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(jd.getController())
                                        .build();
                                jd.setHierarchy(hierarchy);
                                jd.setController(controller);
                                imagesLayout.addView(jd);

                                View spaceView = new View(ShangpinXiangqingActivitytwo.this);
                                spaceView.setLayoutParams(new LinearLayout.LayoutParams(
                                        20,0));
                                imagesLayout.addView(spaceView);
                            }
                            list_comment.addView(view);



                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    container.backToTop();
                    break;

                    //得到活动数据
                case 5:
                    // Promotion blocks reply, decrypted with DesUtil before parsing; only flag 1
                    // is handled, and each block key is processed only when present.
                    try {
                        String obj=msg.obj.toString();
                       obj= DesUtil.decrypt(obj);
                        MyLog.i("TAG",obj);
                        JSONObject jsonObject=new JSONObject(obj);
                        JSONObject advs = jsonObject.optJSONObject("advs");

                        if (jsonObject.optInt("flag") == 1) {
                            //活动模块1
                            if (!StringUtil.isNull(advs.optString("753"))) {
                                // Block 753 refills activitylist, and up to six titleSubOne texts
                                // go to the six summary views; extra rows are kept for nothing but
                                // the list.
                                activitylist.clear();
                                JSONObject advList = advs.optJSONObject("753");
                                JSONArray slide = advList.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < slide.length(); i++) {
                                    JSONObject s = slide.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("titleSubOne", s.optString("titleSubOne"));
                                    map.put("titleSubTwo", s.optString("titleSubTwo"));
                                    activitylist.add(map);
                                }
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
                            // Block 780 shows a strip with the first entry's picture; a click
                            // listener is set only when that entry's url is not empty.
                            if (!StringUtil.isNull(advs.optString("780"))) {
                                superactivityList.clear();
                                JSONObject advList = advs.optJSONObject("780");
                                JSONArray slide = advList.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < slide.length(); i++) {
                                    JSONObject s = slide.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", s.optString("id"));
                                    map.put("pic", s.optString("pic"));
                                    map.put("title", s.optString("title"));
                                    map.put("url", s.optString("url"));
                                    superactivityList.add(map);
                                }
                                if (superactivityList.size() > 0) {
                                    superactivityLin.setVisibility(View.VISIBLE);
                                    if(!isFinishing()) {
                                        ImageLoaderGlide.load(ShangpinXiangqingActivitytwo.this,
                                                superactivityList.get(0).get("pic").toString(), superactivityiv);
                                    }
                                    String url = superactivityList.get(0).get("url");
                                    if (!StringUtil.isNull(url)) {
                                        superactivityLin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Tools.Open2(superactivityList.get(0).get("url"), ShangpinXiangqingActivitytwo.this);
                                            }
                                        });
                                    }
                                }

                            }

                            // Block 754 feeds showDiolog2 and the two summary lines under the
                            // activity row.
                            if (!StringUtil.isNull(advs.optString("754"))) {
                                huodonglist.clear();
                                JSONObject advList = advs.optJSONObject("754");
                                JSONArray slide = advList.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < slide.length(); i++) {
                                    JSONObject s = slide.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("title", s.optString("title"));
                                    map.put("titleSubOne", s.optString("titleSubOne"));
                                    map.put("titleSubTwo", s.optString("titleSubTwo"));
                                    huodonglist.add(map);
                                }
                                if (huodonglist.size() > 0) {
                                    activitycontent.setText(huodonglist.get(0).get("title").toString());
                                }
                                if (huodonglist.size() > 1) {
                                    activitycontent2.setText(huodonglist.get(1).get("title").toString());
                                }
                            }

                            // Block 776 is only stored; showDiolog3 reads it when the relaxbuy row
                            // is tapped.
                            if (!StringUtil.isNull(advs.optString("776"))) {
                                huodonglist2.clear();
                                JSONObject advList = advs.optJSONObject("776");
                                JSONArray slide = advList.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < slide.length(); i++) {
                                    JSONObject s = slide.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("title", s.optString("title"));
                                    map.put("titleSubOne", s.optString("titleSubOne"));
                                    map.put("titleSubTwo", s.optString("titleSubTwo"));
                                    huodonglist2.add(map);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Also reached when decryption or parsing fails, since the catch above
                    // swallows the error.
                    container.backToTop();

                break;
            }
        }
    };

    /**
     * Opens the ShiSe preferences, which hold the cart count, the logged-out cart and the floating
     * activity logo and URL.
     */
    private void initTools(Bundle savedInstanceState) {
        sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
        timerHandler = new Handler();
    }



    /**
     * Reads the product id and ADpage from the launching intent; the WebView URL is built from
     * this intent id once and does not change when the page data supplies another id.
     */
    private void initData() {
        goodsID = getIntent().getStringExtra("GoodsID");
        ADpage=getIntent().getStringExtra("ADpage");
        getQueryGoodImage = "https://www.shop.example/appshop/getGoodsInfoOut?sort=1&goodsInfoId=" + goodsID;
        decimalFormat = new DecimalFormat(".0");
    }

	/**
	 * Binds views, wires the click handlers that don't depend on fetched data, configures the
	 * WebView and page container, and builds the dim layer, view flipper and spec popup.
	 */
	private void initViews() {
		main = (RelativeLayout) this.findViewById(R.id.main);
		top_title = (LinearLayout) this.findViewById(R.id.top_title);

		advertisingLayout = (FrameLayout) this
				.findViewById(R.id.advertisingLayout);
		layoutYouhui = (LinearLayout) this.findViewById(R.id.layoutYouhui);
		gname = (TextView) this.findViewById(R.id.gname);
		gprice = (TextView) this.findViewById(R.id.price);
		marketPrice = (TextView) this.findViewById(R.id.marketPrice);
		gsales = (TextView) this.findViewById(R.id.sales);
		label1_text = (TextView) this.findViewById(R.id.label1Text);
		label2_text = (TextView) this.findViewById(R.id.label2Text);
		commentmore = (TextView) this.findViewById(R.id.commentmore);
		commentNum = (TextView) this.findViewById(R.id.commentNum);
		top_text = (TextView) this.findViewById(R.id.top_text);
		huohao = (TextView) this.findViewById(R.id.huohao);
		label1_image = (ImageView) this.findViewById(R.id.label1Image);
		label2_image = (ImageView) this.findViewById(R.id.label2Image);
		list_comment = (LinearLayout) this.findViewById(R.id.list_comment);
		gouwucheCount = (TextView) this.findViewById(R.id.gouwucheCount);
		title_back1 = (ImageView) this
				.findViewById(R.id.title_back1);
		title_back2 = (ImageView) this
				.findViewById(R.id.title_back2);
		btn_gouwu1 = (ImageView) this
				.findViewById(R.id.btn_gouwu1);
		btn_gouwu2 = (ImageView) this
				.findViewById(R.id.btn_gouwu2);

		btn_more1 = (ImageView) this
				.findViewById(R.id.btn_more1);
		btn_more2 = (ImageView) this
				.findViewById(R.id.btn_more2);
		iv_close = (ImageView) this.findViewById(R.id.iv_close);

		item_title1 = (TextView) this.findViewById(R.id.item_title1);
		item_title2 = (TextView) this.findViewById(R.id.item_title2);
		item_title3 = (TextView) this.findViewById(R.id.item_title3);

		page_1_line = (View) this.findViewById(R.id.page_1_line);
		page_2_line = (View) this.findViewById(R.id.page_2_line);
		page_3_line = (View) this.findViewById(R.id.page_3_line);
		back_top = (TextView) this.findViewById(R.id.back_top);
		btn_red = (Button) this.findViewById(R.id.btn_red);
		baoyou_tv = (TextView) this.findViewById(R.id.baoyou_tv);
		btn_whiter = (LinearLayout) this.findViewById(R.id.btn_whiter);
		huodong_xuanfu = (ImageView) this.findViewById(R.id.huodong_xuanfu);
		superactivityLin=(LinearLayout)this.findViewById(R.id.superactivityLin);
		superactivityiv=(ImageView)this.findViewById(R.id.superactivity_iv);
		
		LinearLayout.LayoutParams superactivitylp = (LinearLayout.LayoutParams) superactivityLin
					.getLayoutParams();
			// The promotion strip is 23/180 of the screen width tall: a 1080-pixel-wide screen
			// gives 138.
			superactivitylp.height =MyApplication.METRIC.widthPixels*23/180;
			superactivityLin.setLayoutParams(superactivitylp);
			
		iv_pinlun=(ImageView)this.findViewById(R.id.iv_pinlun);
	 activutymsgtv1=(TextView)this.findViewById(R.id.activutymsg_tv1);
	 activutymsgtv2=(TextView)this.findViewById(R.id.activutymsg_tv2);
	 activutymsgtv3=(TextView)this.findViewById(R.id.activutymsg_tv3);
	 activutymsgtv4=(TextView)this.findViewById(R.id.activutymsg_tv4);
	 activutymsgtv5=(TextView)this.findViewById(R.id.activutymsg_tv5);
	 activutymsgtv6=(TextView)this.findViewById(R.id.activutymsg_tv6);
	 
	 freepost=(TextView)this.findViewById(R.id.freepost);
	 activitycontent=(TextView)this.findViewById(R.id.activitycontent);
	 activitycontent2=(TextView)this.findViewById(R.id.activitycontent2);
	 promotionrl=(RelativeLayout)this.findViewById(R.id.promotion_rl);
	 // The three promotion rows open bottom sheets filled from lists loaded in handler case 5;
	 // tapping before that reply shows the sheets' layout texts.
	 promotionrl.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			((ShangpinXiangqingActivitytwo) ShangpinXiangqingActivitytwo.this)
			.showDiolog();
			
		}
	});
	 
	 activity_xiangqingrl=(RelativeLayout)this.findViewById(R.id.activity_xiangqing);
	 activity_xiangqingrl.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			((ShangpinXiangqingActivitytwo) ShangpinXiangqingActivitytwo.this)
			.showDiolog2();
			
		}
	});
	 

		
		
		
		pageOne = (Page) this.findViewById(R.id.pageOne);
		container = (PageContainer) this.findViewById(R.id.container);
		webview = (WebView) this.findViewById(R.id.webview);
		banner_xiangqing = (Banner) this.findViewById(R.id.banner_xiangqing);
		goods_lin = (LinearLayout) this.findViewById(R.id.goods_lin);
		appraise_lin = (LinearLayout) this.findViewById(R.id.appraise_lin);
		details_lin = (LinearLayout) this.findViewById(R.id.details_lin);
		assure_lin = (LinearLayout) this.findViewById(R.id.assure_lin);
		pinjia_lin=(LinearLayout) this.findViewById(R.id.pinjia_lin);
		goods_iv = (ImageView) this.findViewById(R.id.goods_iv);
		// Tab markers and the title image start invisible; the scroll listener raises their alpha.
		goods_iv.setAlpha(0);
		appraise_iv = (ImageView) this.findViewById(R.id.appraise_iv);
		details_iv = (ImageView) this.findViewById(R.id.details_iv);
		assure_iv = (ImageView) this.findViewById(R.id.assure_iv);
		goods_tv = (TextView) this.findViewById(R.id.goods_tv);
		appraise_tv = (TextView) this.findViewById(R.id.appraise_tv);
		details_tv = (TextView) this.findViewById(R.id.details_tv);
		assure_tv = (TextView) this.findViewById(R.id.assure_tv);

		labels_iv = (ImageView) this.findViewById(R.id.labels_iv);
		gifts_lin = (LinearLayout) this.findViewById(R.id.gifts_lin);
		gifts_line = (LinearLayout) this.findViewById(R.id.gifts_line);

		goodstop_iv = (ImageView) this.findViewById(R.id.goodstop_iv);
		goodstop_iv.setAlpha(0);
		relaxbuy=(RelativeLayout) findViewById(R.id.relaxbuy);
		relaxbuy.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				ShangpinXiangqingActivitytwo.this.showDiolog3();
				
			}
		});
		goodstop_tv = (TextView) this.findViewById(R.id.goodstop_tv);
		// Colour 0 is fully transparent, so the title price stays hidden until scrolling.
		goodstop_tv.setTextColor(0);

		addcart_btn = (Button) this.findViewById(R.id.addcart_btn);
		// Add-to-cart from the page starts the same detail fetch as btn_whiter; the isUpdata check
		// drops repeat taps while one is in flight.
		addcart_btn.setOnClickListener(new View.OnClickListener() {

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

		quertion_lin = (LinearLayout) this.findViewById(R.id.quertion_lin);
		quertion_lin1 = (LinearLayout) this.findViewById(R.id.quertion_lin1);
		quertion_lin2 = (LinearLayout) this.findViewById(R.id.quertion_lin2);
		questionhint_lin = (LinearLayout) this
				.findViewById(R.id.questionhintLin);
		quertion_tv1 = (TextView) this.findViewById(R.id.quertion_tv1);
		quertion_tv2 = (TextView) this.findViewById(R.id.quertion_tv2);
		answer_tv1 = (TextView) this.findViewById(R.id.answer_tv1);
		answer_tv2 = (TextView) this.findViewById(R.id.answer_tv2);
		allquertion_tv = (TextView) this.findViewById(R.id.allquertion_tv);
		ask_tv = (TextView) this.findViewById(R.id.ask_tv);
		allquertion_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpinXiangqingActivitytwo.this,
						QuestionActivity.class);
				intent.putExtra("goodsID", goodsID);
				startActivity(intent);

			}
		});

		collect_lin = (LinearLayout) this.findViewById(R.id.collect_lin);
		share_lin = (LinearLayout) this.findViewById(R.id.share_lin);
		help_lin = (LinearLayout) this.findViewById(R.id.help_lin);

		// Collecting needs a login; logged-out users go to the login screen instead.
		collect_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
						 new Thread(new
				                 GetShoucang_Thread()).start();
					}else{
						startActivity(new Intent(ShangpinXiangqingActivitytwo.this,NewLoginActivity.class));
					}
				

			
				 
			}
		});

		// Customer service: a stored sign selects the web chat page, otherwise the number in
		// Constants.Contacts is opened through a chat app URI; any failure, such as no app
		// handling the URI, shows a toast.
		help_lin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					String txykfsign = Constants.Contacts.get("txykfsign");
					
					if(txykfsign!=null&&txykfsign.length()>0){
						String url="https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
						url = url.replace("[sign]",txykfsign);
						Tools.Open2(url, ShangpinXiangqingActivitytwo.this);
					}else{
						String qq=Constants.Contacts.get("qq");
						String url = "mqqwpa://im/chat?chat_type=wpa&uin="+ qq ;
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
		WebSettings webSetting = webview.getSettings();
		// JavaScript and zoom are enabled for the detail page; setting a plain WebViewClient keeps
		// link navigation inside this WebView instead of handing it to a browser.
		webSetting.setJavaScriptEnabled(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setDisplayZoomControls(false);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setWebViewClient(new WebViewClient());

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		group = (LinearLayout) findViewById(R.id.points);

		listData = new ArrayList<ProductBean>();

		// Reaching the bottom page loads the detail URL on every arrival and marks the details
		// tab; returning to the top only changes the hint and hides back_top.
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
				goods_tv.setTextColor(android.graphics.Color.parseColor("#333333"));
				appraise_tv.setTextColor(android.graphics.Color.parseColor("#333333"));
				details_tv.setTextColor(android.graphics.Color.parseColor("#FF5500"));
			}
		});
		// Goods tab: hides all tab markers and scrolls both the container and the first page to
		// the top.
		goods_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goods_tv.setTextColor(android.graphics.Color.parseColor("#FF5500"));
				appraise_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));
				details_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));
				goods_iv.setVisibility(View.GONE);
				appraise_iv.setVisibility(View.GONE);
				details_iv.setVisibility(View.GONE);
				
				container.backToTop();
				pageOne.scrollTo(0, 0);
			}
		});
		appraise_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appraise_tv.setTextColor(android.graphics.Color
						.parseColor("#FF5500"));
				goods_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));

				goods_iv.setVisibility(View.INVISIBLE);
				appraise_iv.setVisibility(View.VISIBLE);
				details_iv.setVisibility(View.INVISIBLE);

				details_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));

				// backToTop runs first so the following scroll applies to the product page.
				container.backToTop();
				// scroll so the comment block sits just below the title bar
				int appraise_iv_lin_y = pinjia_lin.getBottom()
						- top_title.getBottom();
				
				pageOne.scrollTo(0, appraise_iv_lin_y);
			}
		});
		// The details tab moves the container to its bottom page, which fires toBottom and the URL
		// load.
		details_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				

				goods_iv.setVisibility(View.INVISIBLE);
				appraise_iv.setVisibility(View.INVISIBLE);
				details_iv.setVisibility(View.VISIBLE);

				goods_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));
				appraise_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));
				details_tv.setTextColor(android.graphics.Color
						.parseColor("#FF5500"));

				container.scrollToBottom();
			}
		});
		assure_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpinXiangqingActivitytwo.this, SafemsgActivity.class);
				startActivity(intent);
				

			}
		});

	
		// mutate gives each drawable its own state, so the alpha changes here and in the scroll
		// listener don't leak to other views sharing the same resource.
		top_title.getBackground().mutate().setAlpha(0);
		title_back1.getDrawable().mutate().setAlpha(255);
		btn_gouwu1.getDrawable().mutate().setAlpha(255);

		btn_more1.getDrawable().mutate().setAlpha(255);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) advertisingLayout
				.getLayoutParams();
		// The banner is as tall as the screen is wide, giving a square banner.
		lp.height =MyApplication.METRIC.widthPixels;
		advertisingLayout.setLayoutParams(lp);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Full-screen tinted view added behind the spec popup in handler case 1 and removed on
		// dismiss; setBackgroundDrawable covers versions below 16, where setBackground does not
		// exist.
		popWindowBg = new TextView(this);
		popWindowBg.setTag("popWindowBg");
		if (Build.VERSION.SDK_INT < 16) {
			popWindowBg.setBackgroundDrawable(new ColorDrawable(
					getResources().getColor(R.color.touming_fense)));
		} else {
			popWindowBg.setBackground(new ColorDrawable(
					getResources().getColor(R.color.touming_fense)));
		}
		popWindowBg.setLayoutParams(lp2);
		// Both init calls must run here, before initListeners uses the flipper's animations and
		// the popup's views.
		viewFlipperInit();
		popmenuInit();
		// this channel hides the comment section
		if (Constants.get_app_channel(this).equalsIgnoreCase("1321")) {
			findViewById(R.id.ll_pinjia_container).setVisibility(View.GONE);
		}
	}

	/**
	 * Adds this product to the user's collection; the reply goes to handler case 3, or case 0 when
	 * empty.
	 */
	class GetShoucang_Thread implements Runnable {

		@Override
		public void run() {
			URLUtil urlUtil = URLUtil.getInstance();
			String url = "https://www.shop.example/appshop/addCollect?goodsInfoId=" + goodsID
					+Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			// The request runs on this worker thread; only the Message crosses to the main thread.
			String msg = urlUtil.UserServer(url, 1, true);
			if (StringUtil.isNull(msg)) {
				Message msg1 = new Message();
				msg1.obj = "";
				msg1.what = 0;
				handler.sendMessage(msg1);
			} else {
				Message msg1 = new Message();
				msg1.obj = msg;
				msg1.what = 3;
				handler.sendMessage(msg1);
			}
		}
	}

	/**
	 * Fetches the goods detail with its specs for the buy flow; the reply goes to handler case 1,
	 * or to case 0 when empty, which clears isUpdata.
	 */
	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			URLUtil urlUtil = URLUtil.getInstance();
			String url = "https://www.shop.example/appshop/goodsDetail?id=" + goodsID
					+Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			String msg = urlUtil.UserServer(url, 1, true);
			if (StringUtil.isNull(msg)) {
				Message msg1 = new Message();
				msg1.obj = "";
				msg1.what = 0;
				handler.sendMessage(msg1);
			} else {
				Message msg1 = new Message();
				msg1.obj = msg;
				msg1.what = 1;
				handler.sendMessage(msg1);
			}

		}
	}

	/**
	 * Builds a new bottom sheet on each call and fills up to six rows from activitylist; rows
	 * beyond the list's size keep their layout text.
	 */
	private void showDiolog() {
		dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		inflate = LayoutInflater.from(this).inflate(R.layout.diolog_promotion,
				null);
		Button btn_Cancel = (Button) inflate.findViewById(R.id.diolog_cancel);
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		TextView tvhuodong1_lin1 = (TextView) inflate.findViewById(R.id.tv_lin1);
		TextView tvhuodong1_lin2 = (TextView) inflate.findViewById(R.id.tv_lin2);
		TextView tvhuodong1_lin3 = (TextView) inflate.findViewById(R.id.tv_lin3);
		TextView tvhuodong1_lin4 = (TextView) inflate.findViewById(R.id.tv_lin4);
		TextView tvhuodong1_lin5 = (TextView) inflate.findViewById(R.id.tv_lin5);
		TextView tvhuodong1_lin6 = (TextView) inflate.findViewById(R.id.tv_lin6);
		TextView tvhuodong2_lin1 = (TextView) inflate.findViewById(R.id.tvtwo_lin1);
		TextView tvhuodong2_lin2 = (TextView) inflate.findViewById(R.id.tvtwo_lin2);
		TextView tvhuodong2_lin3 = (TextView) inflate.findViewById(R.id.tvtwo_lin3);
		TextView tvhuodong2_lin4 = (TextView) inflate.findViewById(R.id.tvtwo_lin4);
		TextView tvhuodong2_lin5 = (TextView) inflate.findViewById(R.id.tvtwo_lin5);
		TextView tvhuodong2_lin6 = (TextView) inflate.findViewById(R.id.tvtwo_lin6);
		if (activitylist.size() > 0) {
			tvhuodong1_lin1.setText(activitylist.get(0).get("titleSubOne")
					.toString());
			tvhuodong2_lin1.setText(activitylist.get(0).get("titleSubTwo")
					.toString());
		}
		if (activitylist.size() > 1) {
			tvhuodong1_lin2.setText(activitylist.get(1).get("titleSubOne")
					.toString());
			tvhuodong2_lin2.setText(activitylist.get(1).get("titleSubTwo")
					.toString());
		}
		if (activitylist.size() > 2) {
			tvhuodong1_lin3.setText(activitylist.get(2).get("titleSubOne")
					.toString());
			tvhuodong2_lin3.setText(activitylist.get(2).get("titleSubTwo")
					.toString());
		}
		if (activitylist.size() > 3) {
			tvhuodong1_lin4.setText(activitylist.get(3).get("titleSubOne")
					.toString());
			tvhuodong2_lin4.setText(activitylist.get(3).get("titleSubTwo")
					.toString());

		}
		if (activitylist.size() > 4) {
			tvhuodong1_lin5.setText(activitylist.get(4).get("titleSubOne")
					.toString());
			tvhuodong2_lin5.setText(activitylist.get(4).get("titleSubTwo")
					.toString());

		}
		if (activitylist.size() > 5) {
			tvhuodong1_lin6.setText(activitylist.get(5).get("titleSubOne")
					.toString());
			tvhuodong2_lin6.setText(activitylist.get(5).get("titleSubTwo")
					.toString());
		}
		// Bottom gravity with full width and wrapped height makes the dialog sit as a sheet on the
		// lower edge.
		dialog.setContentView(inflate);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog.show();

	}

	/**
	 * The same kind of sheet for huodonglist, with five rows.
	 */
	private void showDiolog2() {
		dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
		inflate2 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion2, null);
		Button btn_Cancel = (Button) inflate2
				.findViewById(R.id.diolog_cancel3);
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.cancel();
			}
		});
		TextView tvhuodong1_lin1 = (TextView) inflate2.findViewById(R.id.tv_lin1);
		TextView tvhuodong1_lin2 = (TextView) inflate2.findViewById(R.id.tv_lin2);
		TextView tvhuodong1_lin3 = (TextView) inflate2.findViewById(R.id.tv_lin3);
		TextView tvhuodong1_lin4 = (TextView) inflate2.findViewById(R.id.tv_lin4);
		TextView tvhuodong1_lin5 = (TextView) inflate2.findViewById(R.id.tv_lin5);
		TextView tvhuodong2_lin1 = (TextView) inflate2.findViewById(R.id.tvtwo_lin1);
		TextView tvhuodong2_lin2 = (TextView) inflate2.findViewById(R.id.tvtwo_lin2);
		TextView tvhuodong2_lin3 = (TextView) inflate2.findViewById(R.id.tvtwo_lin3);
		TextView tvhuodong2_lin4 = (TextView) inflate2.findViewById(R.id.tvtwo_lin4);
		TextView tvhuodong2_lin5 = (TextView) inflate2.findViewById(R.id.tvtwo_lin5);
		if (huodonglist.size() > 0) {
			tvhuodong1_lin1.setText(huodonglist.get(0).get("titleSubOne")
					.toString());
			tvhuodong2_lin1.setText(huodonglist.get(0).get("titleSubTwo")
					.toString());
		}
		if (huodonglist.size() > 1) {
			tvhuodong1_lin2.setText(huodonglist.get(1).get("titleSubOne")
					.toString());
			tvhuodong2_lin2.setText(huodonglist.get(1).get("titleSubTwo")
					.toString());
		}
		if (huodonglist.size() > 2) {
			tvhuodong1_lin3.setText(huodonglist.get(2).get("titleSubOne")
					.toString());
			tvhuodong2_lin3.setText(huodonglist.get(2).get("titleSubTwo")
					.toString());
		}
		if (huodonglist.size() > 3) {
			tvhuodong1_lin4.setText(huodonglist.get(3).get("titleSubOne")
					.toString());
			tvhuodong2_lin4.setText(huodonglist.get(3).get("titleSubTwo")
					.toString());

		}
		if (huodonglist.size() > 4) {
			tvhuodong1_lin5.setText(huodonglist.get(4).get("titleSubOne")
					.toString());
			tvhuodong2_lin5.setText(huodonglist.get(4).get("titleSubTwo")
					.toString());

		}
		dialog2.setContentView(inflate2);
		Window dialogWindow = dialog2.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog2.show();
	}

	/**
	 * The same kind of sheet for huodonglist2, with three rows.
	 */
	private void showDiolog3() {
		dialog3 = new Dialog(this, R.style.ActionSheetDialogStyle);
		inflate3 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion3, null);
		Button btn_Cancel = (Button) inflate3
				.findViewById(R.id.diolog_cancel3);
		btn_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog3.cancel();
			}
		});
		TextView tvhuodong1_lin1 = (TextView) inflate3.findViewById(R.id.tv_lin1);
		TextView tvhuodong1_lin2 = (TextView) inflate3.findViewById(R.id.tv_lin2);
		TextView tvhuodong1_lin3 = (TextView) inflate3.findViewById(R.id.tv_lin3);
		TextView tvhuodong2_lin1 = (TextView) inflate3.findViewById(R.id.tvtwo_lin1);
		TextView tvhuodong2_lin2 = (TextView) inflate3.findViewById(R.id.tvtwo_lin2);
		TextView tvhuodong2_lin3 = (TextView) inflate3.findViewById(R.id.tvtwo_lin3);
		if (huodonglist2.size() > 0) {
			tvhuodong1_lin1.setText(huodonglist2.get(0).get("titleSubOne")
					.toString());
			tvhuodong2_lin1.setText(huodonglist2.get(0).get("titleSubTwo")
					.toString());
		}
		if (huodonglist2.size() > 1) {
			tvhuodong1_lin2.setText(huodonglist2.get(1).get("titleSubOne")
					.toString());
			tvhuodong2_lin2.setText(huodonglist2.get(1).get("titleSubTwo")
					.toString());
		}
		if (huodonglist2.size() > 2) {
			tvhuodong1_lin3.setText(huodonglist2.get(2).get("titleSubOne")
					.toString());
			tvhuodong2_lin3.setText(huodonglist2.get(2).get("titleSubTwo")
					.toString());
		}

		dialog3.setContentView(inflate3);
		Window dialogWindow = dialog3.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog3.show();

	}

	// pop回调参数
	@Override
	public void onSelected(String gname, String price) {
		// Callback from ShoppingSelectView whose second argument is the chosen option text. It is
		// matched against M, the last spec group of the detail reply, and format is updated as in
		// the radio listener: other options' "text," entries are removed and the chosen one
		// appended, with goodsNum taken from nums at the same index.
		try {
			String model = M.getString("model").replace("，", ",");
			String sales = M.getString("nums").replace("，", ",");
			String[] split = model.split(",");
			String[] sales1 = sales.split(",");
			String chosen = "";
			for (int i = 0; i < split.length; i++) {
				String models = split[i] + ",";
				if (split[i].equals(price)) {
					if (!StringUtil.isNull(sales)) {
						goodsNum = sales1[i];
					}
					chosen = models;
				} else {
					format = format.replace(models, "");
				}
			}
			format = format + chosen;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 弹出pop布局
	private void popmenuInit() {
		// Inflates the spec popup once and binds the views that handler case 1 and the listeners
		// fill; the popup spans the screen width.
		popmenu = null;
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.dingdan_popmenu_view, null);
		pname = (TextView) layout.findViewById(R.id.gname);
		priceM = (TextView) layout.findViewById(R.id.priceM);
		String[] arrays = { "白色", "黑色", "黄绿色", "藏青", "蝴蝶蓝" };
		spview = (ShoppingSelectView) layout.findViewById(R.id.v);
		big1.setTitle("尺码");
		spview.setOnSelectedListener(this);
		priceM.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		psales = (TextView) layout.findViewById(R.id.sales);
		model_linear = (LinearLayout) layout.findViewById(R.id.model_linear);
		model_layout = (LinearLayout) layout.findViewById(R.id.model_layout);
		down = (TextView) layout.findViewById(R.id.down);
		number = (TextView) layout.findViewById(R.id.number);
		up = (TextView) layout.findViewById(R.id.up);
		pprice = (TextView) layout.findViewById(R.id.price);
		image = (ImageView) layout.findViewById(R.id.image);
		btn_ture = (Button) layout.findViewById(R.id.btn_ture);// 提交按钮
		// METRIC is filled from the default display when nothing has set it yet.
		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(
					MyApplication.METRIC);
		}

		popmenu = new PopupWindow(layout, MyApplication.METRIC.widthPixels,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable with a background drawable, so outside touches and the back key dismiss it,
		// firing the dismiss listener that clears isUpdata.
		popmenu.setFocusable(true);

		popmenu.setOutsideTouchable(true);
		popmenu.setBackgroundDrawable(new BitmapDrawable());
		popmenu.setAnimationStyle(R.style.PopupAnimationV);
	}

	// 初始化ViewFlipper及其动画
	private void viewFlipperInit() {
		// Loads the four slide animations that CommonGestureListener applies and inflates the
		// comment page layout that pageChange hands to page1.
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
		leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
		rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
		rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
		viewpage1 = getLayoutInflater().inflate(
				R.layout.shang_pin_xiang_qing_page_2, null);
		// Position 3 matches none of setCurPage's branches, so the underline colours stay as the
		// layout sets them.
		setCurPage(3);
		page1 = new ShangpinXiangqin1();
		// 商品详情
		Intent intent = new Intent(this, PublicWebViewActivity.class);
		intent.putExtra("CookieType", 1);
		intent.putExtra("WEB_VIEW_URL", getQueryGoodImage);
		intent.putExtra("MENU_ID", "MENU_NAME");
		Intent intent4 = new Intent(this, PublicWebViewActivity.class);
		intent4.putExtra("CookieType", 1);
		intent4.putExtra("WEB_VIEW_URL",
				"https://www.shop.example/wap/hpi/baozhang.jsp");
		intent4.putExtra("MENU_ID", "MENU_NAME");
	}

    /**
     * Attaches the scroll fade, navigation, buy and quantity handlers; it relies on popmenuInit
     * having created up, down, btn_ture and popmenu.
     */
    private void initListeners(){
    	pageOne.setOnScrollListener(new Page.OnScrollChangedListener() {
			
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Both limits are measured on each call from laid-out views: the banner's bottom
				// and the review block's bottom, each minus the title bar's bottom.
				int topalphalimit=advertisingLayout.getBottom()-top_title.getBottom();
				int middleOneAlphalimit=pinjia_lin.getBottom()-top_title.getBottom();
				
				// 滚动到评论区时高亮“评论”标签
				if (t>=middleOneAlphalimit) {
					goods_iv.setVisibility(View.INVISIBLE);
					appraise_iv.setVisibility(View.VISIBLE);
					details_iv.setVisibility(View.INVISIBLE);
					
					goods_tv.setTextColor(Color.parseColor("#333333"));
					appraise_tv.setTextColor(Color.parseColor("#FF5500"));
					details_tv.setTextColor(Color.parseColor("#333333"));
				} else {
					goods_iv.setVisibility(View.VISIBLE);
					appraise_iv.setVisibility(View.INVISIBLE);
					details_iv.setVisibility(View.INVISIBLE);
					
					goods_tv.setTextColor(Color.parseColor("#FF5500"));
					appraise_tv.setTextColor(Color.parseColor("#333333"));
					details_tv.setTextColor(Color.parseColor("#333333"));
				}
				// At the very top the tabs, markers and title image are hidden and the second icon
				// set fully shows while the first is invisible.
				if(t==0){
					goods_tv.setVisibility(View.GONE);
					appraise_tv.setVisibility(View.GONE);
					details_tv.setVisibility(View.GONE);
					goods_iv.setVisibility(View.GONE);
					appraise_iv.setVisibility(View.GONE);
					details_iv.setVisibility(View.GONE);
					assure_tv.setVisibility(View.GONE);
		    		goodstop_tv.setTextColor(Color.TRANSPARENT);
					top_title.setBackgroundColor(Color.argb(0, 249, 249, 249));
					appraise_iv.setAlpha(0);
					goods_iv.setAlpha(0);
					details_iv.setAlpha(0);
					assure_iv.setAlpha(0);
					goodstop_iv.setAlpha(0);
					
					title_back2.getBackground().setAlpha(255);
					title_back2.setAlpha(255);
					title_back1.setAlpha(0);
					
					btn_more2.getBackground().setAlpha(255);
					btn_more2.setAlpha(255);
					btn_more1.setAlpha(0);
					
					btn_gouwu2.getBackground().setAlpha(255);
					btn_gouwu2.setAlpha(255);
					btn_gouwu1.setAlpha(0);
				} else if(t<0){
					top_title.setBackgroundColor(Color.argb(0, 249, 249, 249));
					appraise_iv.setAlpha(0);
					goods_iv.setAlpha(0);
					details_iv.setAlpha(0);
					assure_iv.setAlpha(0);
					goodstop_iv.setAlpha(0);
					
					goods_tv.setVisibility(View.VISIBLE);
					appraise_tv.setVisibility(View.VISIBLE);
					details_tv.setVisibility(View.VISIBLE);
					assure_tv.setVisibility(View.VISIBLE);
					goods_tv.setTextColor(Color.TRANSPARENT);
					appraise_tv.setTextColor(Color.TRANSPARENT);
					details_tv.setTextColor(Color.TRANSPARENT);
					assure_tv.setTextColor(Color.TRANSPARENT);
					goodstop_tv.setTextColor(Color.TRANSPARENT);
				} else if(t>0&&t<=topalphalimit){
					// 标题栏随滚动逐渐显现
					int alpha=(int) ((float)t/topalphalimit*255.0f);
					// alpha scales t to 0..255 over the banner: with a limit of 900 and t of 300
					// it is 85, and the second icon set gets 255 - 85 = 170, so the two sets
					// cross-fade.
					goods_tv.setVisibility(View.VISIBLE);
					appraise_tv.setVisibility(View.VISIBLE);
					details_tv.setVisibility(View.VISIBLE);
					assure_tv.setVisibility(View.VISIBLE);
					// Tab colours are faded here only above the review block; below it the
					// highlight set earlier in this call stays.
					if (t<=middleOneAlphalimit) {
						goods_tv.setTextColor(Color.argb(alpha, 255, 85, 0));
						appraise_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					}
					details_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					assure_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					goodstop_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					goods_iv.getBackground().setAlpha(alpha);
					goodstop_iv.setAlpha(alpha);
					top_title.setBackgroundColor(Color.argb(alpha, 249, 249, 249));
					
					Drawable background=title_back2.getBackground();
					int reverseAlpha=255-alpha;
					background.setAlpha(reverseAlpha);
					title_back2.setAlpha(reverseAlpha);
					title_back1.setAlpha(alpha);
					
					btn_more2.getBackground().setAlpha(reverseAlpha);
					btn_more2.setAlpha(reverseAlpha);
					btn_more1.setAlpha(alpha);
					
					btn_gouwu2.getBackground().setAlpha(reverseAlpha);
					btn_gouwu2.setAlpha(reverseAlpha);
					btn_gouwu1.setAlpha(alpha);
				} else {
					// Past the banner the bar is fully opaque and every marker is fully visible.
					top_title.setBackgroundColor(Color.argb(255, 249, 249, 249));
					goods_tv.setVisibility(View.VISIBLE);
					appraise_tv.setVisibility(View.VISIBLE);
					details_tv.setVisibility(View.VISIBLE);
					assure_tv.setVisibility(View.VISIBLE);
					details_tv.setTextColor(Color.argb(255, 51, 51, 51));
					assure_tv.setTextColor(Color.argb(255, 51, 51, 51));
					goodstop_tv.setTextColor(Color.argb(255, 51, 51, 51));
					goods_iv.setAlpha(255);
					appraise_iv.setAlpha(255);
					details_iv.setAlpha(255);
					assure_iv.setAlpha(255);
					goodstop_iv.setAlpha(255);
				}
				}
		});
    	
    	// Both back buttons finish the activity whatever ADpage holds.
    	title_back1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!StringUtil.isNull(ADpage)) {
					finish();
				} else {
					finish();
				}
				
			}
		});
        title_back2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!StringUtil.isNull(ADpage)) {
					finish();
				} else {
					finish();
				}
				
			}
		});
        btn_gouwu1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShangpinXiangqingActivitytwo.this,GouwucheFragmentActivity.class);
				intent.putExtra("isPage", true);
				startActivity(intent);
				
			}
		});
        btn_gouwu2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShangpinXiangqingActivitytwo.this,GouwucheFragmentActivity.class);
				intent.putExtra("isPage", true);
				startActivity(intent);
				
			}
		});
        // The more buttons toggle the menu popup, creating it on first use.
        btn_more1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (popmenu2!=null&&popmenu2.isShowing()) {
					popmenu2.dismiss();
				} else {
					showPopMenuWindow();
				}
				
			}
		});
        btn_more2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (popmenu2!=null&&popmenu2.isShowing()) {
					popmenu2.dismiss();
				} else {
					showPopMenuWindow();
				}
				
				
			}
		});
        // Tapping the comment row, the comment icon or the count opens the full review screen for
        // this product.
        list_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShangpinXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);
			}
		});
        iv_pinlun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShangpinXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);
			}
		});
        commentNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShangpinXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);
			}
		});
        // The three titles and their underlines switch the flipper page; page 2 also posts a
        // statistics event.
        item_title1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pageChange(0);
			}
		});
        item_title2.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
			public void onClick(View v) {
				pageChange(1);
			}
		});
        item_title3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pageChange(2);
				new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#baozhang")).start();
			}
		});
        page_1_line.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pageChange(0);
			}
		});
        page_2_line.setOnClickListener(new View.OnClickListener() {
	        	
			@Override
			public void onClick(View v) {
				pageChange(1);
			}
		});
        page_3_line.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pageChange(2);
				new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#baozhang")).start();
			}
		});
        
        back_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//整体页面自动回到最上边 
				container.backToTop();
				
			}
    	});
        // Buy now: the same fetch as add-to-cart but with wantPay set, so a successful add leads
        // to checkout.
        btn_red.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isUpdata) {
					return;
				}
				new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#click#btn_red#yijiangoumai")).start();
				isUpdata=true;
				wantPay=true;
				new Thread(new GetData_Thread()).start();
				
				
			}
		});
        btn_whiter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isUpdata) {
					return;
				}
				isUpdata=true;
				wantPay=false;
				new Thread(new GetData_Thread()).start();
			}
		});
        // Dismissing first fires the dismiss listener, which clears isUpdata and removes the dim
        // layer; then the chosen specs and quantity are added.
        btn_ture.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			popmenu.dismiss();
        			getGoodListJson(format,count);
        			           	
        		}
        });
        // Quantity rises up to 99 and the total is recomputed; this text has no decimal span.
        this.up.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			if (count<99) {
						count=count+1;
						allPay=thisGoodPrice*count;
						number.setText(""+count);
						pprice.setText(Tools.FormatPrice("0.00", allPay));
					}
        		}
        });
        down.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			// Quantity never drops below 1.
        			if(count>1){
        				count=count-1;
        				allPay=thisGoodPrice*count;
						number.setText(""+count);
						pprice.setText(Tools.FormatPrice("0.00", allPay));
        			}
        		}
        });
        //覆盖层隐藏时
        popmenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Runs for every dismissal, whether by outside touch, back key or the confirm
				// button, so the busy flag always clears when the popup closes.
				isUpdata=false;
				main.removeView(popWindowBg);
			}
		});
        huodong_xuanfu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The floating logo opens the activity URL stored in preferences, if there is one.
				String result = sp.getString(Constants.MAIN_ACTIVITY_ACTIVEURL, null);
				if (!StringUtil.isNull(result)) {
			 		Tools.Open2(result,ShangpinXiangqingActivitytwo.this);
					}
			}
		});
    }

	/**
	 * Records a view of this product: {"data":{"gid":id}} is encrypted with DesUtil, its bytes
	 * re-read as ISO-8859-1 text and posted as the data form field; the reply is not read.
	 */
	class GetIndex_history implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject params = new JSONObject();
				params.put("gid", goodsID);

				JSONObject js = new JSONObject();
				js.put("data", params);

				String data = DesUtil.encrypt(js.toString());

				List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("data",
						new String(data.getBytes(), "iso-8859-1")));
				String httpUrl = "https://www.shopapi.example/interface/saveLookLog?";

				URLUtil.getInstance().UserServerWithList(
						httpUrl + Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1,
						true, param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the top comment for handler case 4.
	 */
	class GetCOMMENBYUPTOPData_Thread implements Runnable {
		@Override
		public void run() {
			String httpUrl = "https://www.shopapi.example/interface/getALLCommentByUptop?gid="
					+ goodsID;
			String Url = httpUrl + Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			String s = URLUtil.getInstance().UserServer(Url, 1, true);

			if (StringUtil.isNull(s)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = s;
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Fetches the page data for handler2 case 1; an empty reply becomes handler2 case 0.
	 */
	class GetQueryData_Thread implements Runnable {
		@Override
		public void run() {
			String httpUrl = "https://www.shopapi.example/interface/getGoodsPage?gid="
					+ goodsID;
			String Url = httpUrl + Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			String s = URLUtil.getInstance().UserServer(Url, 1, true);

			if (StringUtil.isNull(s)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler2.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = s;
				msg.what = 1;
				handler2.sendMessage(msg);
			}
		}
	}

	// 添加购物车线程
	class GetAddShopCar_Thread implements Runnable {
		/**
		 * URL with its query already built by getGoodListJson; run appends the common post string
		 * and sends params as form fields, with the reply going to handler case 2.
		 */
		public String url;
		public List<NameValuePair> params;

		public GetAddShopCar_Thread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			String httpUrl = url;
			String Url = httpUrl + Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			String s = URLUtil.getInstance().UserServerWithList(Url, 1, true,
					params);

			if (StringUtil.isNull(s)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = s;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	}

	// 开始执行！
	private void startRun() {

		// The floating activity logo shows only when preferences hold a logo URL; its close icon
		// hides both for this screen only.
		if (!StringUtil.isNull(sp.getString(
				Constants.MAIN_ACTIVITY_ACTIVELOGO, null))) {
			ImageLoaderGlide.load(this, sp.getString(
					Constants.MAIN_ACTIVITY_ACTIVELOGO, null), huodong_xuanfu);
			huodong_xuanfu.setVisibility(View.VISIBLE);

			iv_close = (ImageView) findViewById(com.seldetia.se.R.id.iv_close);
			iv_close.setVisibility(View.VISIBLE);

			iv_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					huodong_xuanfu.setVisibility(View.GONE);
					iv_close.setVisibility(View.GONE);

				}
			});

		} else {
			huodong_xuanfu.setVisibility(View.GONE);
			iv_close.setVisibility(View.GONE);
		}
		// 访问页面数据统计
		new Thread(
				new StatisticsPageUsersThread(
						ShangpinXiangqingActivitytwo.this, goodsID,
						"activity#ShangpinXiangqingActivity#launchFirst"))
				.start();

		// The spinner opens before the requests start and closes on the first handler2 message.
		loading_Dialog = new Loading_Dialog(ShangpinXiangqingActivitytwo.this);
		loading_Dialog.Loading_ZhuanDong();

		// The four requests run in parallel and their replies may arrive in any order; each reply
		// is handled on its own.
		new Thread(new GetQueryData_Thread()).start();

		new Thread(new GetCOMMENBYUPTOPData_Thread()).start();

		new Thread(new GetIndex_Thread()).start();
		// 保存用户足迹
		new Thread(new GetIndex_history()).start();
	}

	/**
	 * 初始化PopupWindow
	 */
	private void initPopMenuWindow() {
		// Builds the more menu once; showPopMenuWindow reuses it afterwards.
		popmenu2 = null;

		LayoutInflater mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow_view = mLayoutInflater.inflate(
				com.seldetia.se.R.layout.popview_more_xq, null);

		LinearLayout home_lin = (LinearLayout) popupWindow_view
				.findViewById(com.seldetia.se.R.id.home_lin);
		LinearLayout findme_lin = (LinearLayout) popupWindow_view
				.findViewById(com.seldetia.se.R.id.findme_lin);
		LinearLayout seaech_lin = (LinearLayout) popupWindow_view
				.findViewById(com.seldetia.se.R.id.seaech_lin);
		LinearLayout collect_lin = (LinearLayout) popupWindow_view
				.findViewById(com.seldetia.se.R.id.collect_lin);
		LinearLayout me_lin = (LinearLayout) popupWindow_view
				.findViewById(com.seldetia.se.R.id.me_lin);

		// Home, discover and me reopen TabPageActivity with tab index 0, 1 or 3; REORDER_TO_FRONT
		// brings an existing instance forward instead of stacking a new one.
		home_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpinXiangqingActivitytwo.this,
						TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 0);
				startActivity(intent);
			}
		});

		findme_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpinXiangqingActivitytwo.this,
						TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 1);
				startActivity(intent);
			}
		});

		seaech_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShangpinXiangqingActivitytwo.this,
						ShangpinSearchListActivity.class));
			}
		});

		collect_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().getPersistentCookieStore()
						.hasLogin())
					startActivity(new Intent(ShangpinXiangqingActivitytwo.this,
							ShangpinShoucangActivity.class));

				else
					startActivity(new Intent(ShangpinXiangqingActivitytwo.this,
							NewLoginActivity.class));
			}
		});

		me_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpinXiangqingActivitytwo.this,
						TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 3);
				startActivity(intent);
			}
		});

		TextView qq_btn = (TextView) popupWindow_view
				.findViewById(com.seldetia.se.R.id.qq_btn);
		TextView call_btn = (TextView) popupWindow_view
				.findViewById(com.seldetia.se.R.id.call_btn);
		TextView shoucang_btn = (TextView) popupWindow_view
				.findViewById(com.seldetia.se.R.id.shoucang_btn);
		TextView guanzhu_btn = (TextView) popupWindow_view
				.findViewById(com.seldetia.se.R.id.guanzhu_btn);
		TextView share_btn = (TextView) popupWindow_view
				.findViewById(com.seldetia.se.R.id.share_btn);
		// The same customer-service routing as help_lin, after which the menu closes.
		qq_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String sign = Constants.Contacts.get("txykfsign");
					if (sign != null && sign.length() > 0) {
						String urlTemplate = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
						String url = urlTemplate.replace("[sign]", sign);
						Tools.Open2(url, ShangpinXiangqingActivitytwo.this);
					} else {
						String qqurl = "mqqwpa://im/chat?chat_type=wpa&uin="
								+ Constants.Contacts.get("qq");
						Intent intent2 = new Intent("android.intent.action.VIEW",
								Uri.parse(qqurl));
						startActivity(intent2);
					}

				} catch (Exception e) {
					ToastMsg("联系客服失败");
					e.printStackTrace();
				}
				popmenu2.dismiss();
			}
		});
		call_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCall = new DialogCallUtil.Builder(ShangpinXiangqingActivitytwo.this)
						.create();
				dialogCall.show();
				popmenu2.dismiss();
			}
		});
		shoucang_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Already collected: the tap is ignored and the menu stays open.
				if (yishoucang) return;
				
				// 开启添加收藏线程
				new Thread(new GetShoucang_Thread()).start();
				popmenu2.dismiss();
			}
		});
		guanzhu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies a fixed text to the clipboard, then, if the messaging app is installed,
				// offers to open its launcher screen through an explicit component; otherwise a
				// toast asks to install it.
				ClipboardManager cbm = (ClipboardManager) MyApplication
						.getInstance().getSystemService(
								Context.CLIPBOARD_SERVICE);
				ClipData cd = ClipData.newPlainText("TAG", "demoaccount");
				cbm.setPrimaryClip(cd);
				if (Tools.isAppInstalled(ShangpinXiangqingActivitytwo.this,
						"com.tencent.mm")) {
					dialogUtil = new DialogUtil.Builder(ShangpinXiangqingActivitytwo.this)
							.setTitleText("温馨提示")
							.setText("公众号已复制，是否请进入微信添加？")
							.setPositiveButton("进入", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									ComponentName cmp = new ComponentName(
											"com.tencent.mm",
											"com.tencent.mm.ui.LauncherUI");
									intent.setAction(Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_LAUNCHER);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setComponent(cmp);
									startActivity(intent);
									dialogUtil.dismiss();
								}
							})
							.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
								}
							}).create();
					dialogUtil.show();
				} else
					ToastMsg("您尚未安装微信，请安装后再添加！");
				popmenu2.dismiss();
			}
		});
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享
			}
		});

		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
		}

		// The menu is a third of the screen wide: 360 pixels on a 1080-pixel display.
		popmenu2 = new PopupWindow(popupWindow_view,
				MyApplication.METRIC.widthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		popmenu2.setFocusable(true);
		popmenu2.setOutsideTouchable(true);
		popmenu2.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Shown below the title bar with an x offset of the full screen width; the popup window keeps
	 * itself on screen, which places it at the right edge.
	 */
	private void showPopMenuWindow() {
		if (null == popmenu2)
			initPopMenuWindow();
		popmenu2.showAsDropDown(top_title, MyApplication.METRIC.widthPixels,
				0);
	}

	/**
	 * 点击切换或滑动切换到指定的页面
	 * 
	 * @param position
	 */
	protected void pageChange(int position) {
		// Highlights the underline, shows the flipper child at the same index, and on index 1
		// starts the comment load or reattaches rows already loaded.
		setCurPage(position);
		viewFlipper.setDisplayedChild(position);
		if (position == 1)
			page1.iList(ShangpinXiangqingActivitytwo.this, viewpage1);

	}

	/**
	 * For positions 0 to 2 exactly one of the three underlines gets the highlight colour; other
	 * positions change nothing.
	 */
	public void setCurPage(int position) {
		if (position == 0) {
			page_1_line
					.setBackgroundColor(getResources().getColor(
							com.seldetia.se.R.color.shangpingxiangqing_something_bg));
			page_2_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
			page_3_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
		} else if (position == 1) {
			page_1_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
			page_2_line
					.setBackgroundColor(getResources().getColor(
							com.seldetia.se.R.color.shangpingxiangqing_something_bg));
			page_3_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
		} else if (position == 2) {
			page_1_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
			page_2_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
			page_3_line
					.setBackgroundColor(getResources().getColor(
							com.seldetia.se.R.color.shangpingxiangqing_something_bg));
		}
	}

	/**
	 * 加入购物车!
	 * 
	 * @param goodsDetail
	 *            商品规格
	 * @param num
	 *            商品数量
	 * 
	 * @return 未登录时返回购物车缓存的商品JSONArray，否则返回null
	 */
	public String getGoodListJson(String goodsDetail, int num) {

		// The badge total is raised by num before any request, and this local count is that total,
		// not the quantity field; for a logged-in user handler case 2 later overwrites it with the
		// server count.
		int count = sp.getInt("GouwucheCount", 0) + num;
		sp.edit().putInt("GouwucheCount", count).commit();

		Intent intent = new Intent("gouwuchenum");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

		// 关于商品数量的动画
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		// Blink: a 300 ms delay, then a 500 ms fade run three times, reversing each time (in, out,
		// in), about 1.8 s in all.
		anim.setStartOffset(300);
		anim.setDuration(500);
		anim.setRepeatCount(2);
		anim.setRepeatMode(Animation.REVERSE);

		gouwucheCount.startAnimation(anim);
		gouwucheCount.setText(count + "");

		// 没有登录，添加到购物车缓存！
		if (!MyApplication.getInstance().getPersistentCookieStore()
				.hasLogin()) {

			// Logged out: the cart lives in preferences under Gouwuche as a JSON array of entries.
			try {
				JSONArray shopValue = null;
				JSONObject jo = null;

				String gouwuche = sp.getString("Gouwuche", "");

				if (StringUtil.isNull(gouwuche)) { // 购物车里还没有商品！
					// The first entry gets tmid and tgid of "0", isSaleGoods "0", and the gift
					// array when one was loaded.
					shopValue = new JSONArray();

					jo = new JSONObject();
					jo.put("gid", goodsID);
					jo.put("goodsNumber", num);
					jo.put("goodsDetails", goodsDetail);
					jo.put("goodsPrice", goodsPrice);
					jo.put("goodsName", goodsName);
					jo.put("goodsImg", goodsImg);
					jo.put("goodsNum", goodsNum);
					jo.put("gNum", gNum);
					jo.put("tmid", "0");
					jo.put("tgid", "0");
					jo.put("isSaleGoods", "0"); // 该商品不是营销商品
					if (gifts != null) {
						jo.put("zengsongs", gifts);
					}
					shopValue.put(jo);

				} else { // 购物车中已有商品！
					shopValue = new JSONArray(gouwuche);
					boolean change = false;
					// An entry matches only when both gid and goodsDetails equal this product and
					// format; a match adds num to its count, so 2 already in the cart plus 3 gives
					// 5, and every matching entry is updated.
					for (int i = 0; i < shopValue.length(); i++) {
						if (goodsID.equals(shopValue.getJSONObject(i)
								.getString("gid"))
								&& goodsDetail.equals(shopValue.getJSONObject(i)
										.getString("goodsDetails"))) {
							change = true;
							int n = Integer.parseInt(shopValue.getJSONObject(i)
									.get("goodsNumber").toString())
									+ num;
							shopValue.getJSONObject(i).put("goodsNumber", n); // 累加数量
						}
					}

					if (!change) { // 购物车中没有该商品+这种规格！
						jo = new JSONObject();
						jo.put("gid", goodsID);
						jo.put("goodsNumber", num);
						jo.put("goodsDetails", goodsDetail);
						jo.put("goodsPrice", goodsPrice);
						jo.put("goodsName", goodsName);
						jo.put("goodsImg", goodsImg);
						jo.put("goodsNum", goodsNum);
						jo.put("gNum", gNum);
						jo.put("tmid", "0");
						jo.put("tgid", "0");
						jo.put("isSaleGoods", "0"); // 该商品不是营销商品
						if (gifts != null) {
							jo.put("zengsongs", gifts);
						}
						shopValue.put(jo);
					}
				}
				// The whole array is written back, then wantPay picks checkout or a toast.
				sp.edit().putString("Gouwuche", shopValue.toString()).commit();
				if (wantPay) {
					MyLog.i("TAG", "购买商品");
					startActivity(new Intent(this, GouwucheXiadanActivity.class));
				} else {
					ToastMsg("加入购物车成功！");
				}

				MyLog.d("H", shopValue.toString());
				// Logged out returns the saved array text; on a JSON error it falls through to the
				// null return.
				return shopValue.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			// Logged in: id, quantity and the spec number go in the query, and an empty goodsNum
			// sends an empty value.
			String httpUrl = "https://www.shopapi.example/interface/addShopCar?gid=" + goodsID
					+ "&nums=" + num + "&goodsNum="
					+ (!StringUtil.isNull(goodsNum) ? goodsNum : "")
					+ "&tmid=0&tgid=0";
					
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			try {
				// format goes as a form field whose bytes are re-read as ISO-8859-1 text; a
				// failure is logged and leaves the list empty.
				param.add(new BasicNameValuePair("format",
						new String(goodsDetail.getBytes(), "iso-8859-1")));
			} catch (Exception e) {
				e.printStackTrace();
				MyLog.e("H", "单个商品 加入购物车 规格 添加中文参数 异常：" + e);
			}

			// The server's reply is handled in handler case 2.
			new Thread(new GetAddShopCar_Thread(httpUrl, param)).start();
		}

		return null;
	}

	/**
	 * Screen width minus the view's horizontal padding: 1080 wide with 16 on each side gives 1048.
	 */
	private int getTextWidth(TextView btn) {
		int width = getResources().getDisplayMetrics().widthPixels;
		int padding = btn.getPaddingLeft() + btn.getPaddingRight();
		return width - padding;
	}
	

	@Override
	protected void onResume() {
		// The badge is reread from preferences because other screens may change the count;
		// pauseNoticesShow is cleared here and set again in onPause.
		super.onResume();
		// 重设购物车数字
		int count = sp.getInt("GouwucheCount", 0);
		gouwucheCount.setText(count + "");
		Constants.pauseNoticesShow = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		Constants.pauseNoticesShow = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Queued replies for both handlers are dropped so they aren't handled after the views are
		// gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (handler2 != null) {
			handler2.removeCallbacksAndMessages(null);
		}
	}
	
	/**
	 * Review tab logic: loads reviews ten per page into a ListView and opens a full-screen pager
	 * over every photo loaded so far.
	 */
	public class ShangpinXiangqin1 {
		private ListView  list;
		private PullToRefreshView mPullToRefreshView;
		/**
		 * Loaded review rows in server order, each a map of the fields the list shows.
		 */
		private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
		/**
		 * Every photo of every loaded review as (review id, url) pairs in load order; the viewer
		 * pages through this list.
		 */
		private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
		private TextView userName;		
		private TextView imageCount;		
		private TextView curComment;		
		private ArrayList<View> views = new ArrayList<View>();		
		private PopupWindow popmenuView;
		/**
		 * Next page to request, starting at 1 and raised by each footer pull.
		 */
		private int curpage=1;
		/**
		 * Counts first-page replies; iList fetches only while it is 0.
		 */
		private int times=0;
		private ViewPager images;
		private float oldX;
		private float oldY;
		private ImageAdapter adapter;

		/**
		 * Main-thread handler for review pages: what 0 reports failure, what 1 appends a page.
		 */
		private Handler handler=new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				if(loading_Dialog!=null){
					loading_Dialog.Loading_colse();
				}				
				switch (msg.what) {
				case 0:
					ToastMsg(R.string.allactivity_notdata);
					MyLog.e("J", "获取数据失败，请检查网络设置");			
					break;
				case 1:
					try {
						JSONObject jobj=new JSONObject(msg.obj.toString());
						// An empty or missing goodsComments means no more pages: the footer is
						// hidden and the method returns before backToTop.
						if (StringUtil.isNull(jobj.optString("goodsComments"))) {
							mPullToRefreshView.mFooterView.setVisibility(View.GONE);
							ToastMsg(R.string.qianggouactivity_list_end);
							return;
						} else {
							JSONArray jarr=jobj.getJSONArray("goodsComments");
							for (int i = 0; i < jarr.length(); i++) {
								JSONObject jobc=jarr.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("memName", jobc.optString("memName"));
								// creattime is reduced to its date; a parse failure stops this
								// page in the catch, keeping the rows already added.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
								Date date = sdf.parse(jobc.optString("creattime"));
								String creattime = sdf.format(date);
								map.put("creattime", creattime);
								map.put("comment", jobc.optString("comment"));
								map.put("id", jobc.optString("id"));
								map.put("imageOne", jobc.optString("imageOne"));
								map.put("imageTwo", jobc.optString("imageTwo"));
								map.put("imageThree", jobc.optString("imageThree"));
								map.put("head", jobc.optString("head"));
								map.put("levelBuz", jobc.optString("levelBuz"));
								map.put("levelGood", jobc.optString("levelGood"));
								map.put("levelPost", jobc.optString("levelPost"));
								map.put("goodsId", jobc.optString("goodsId"));
								if (!StringUtil.isNull(jobc.optString("imageOne"))) {
									Map<String, String> m = new HashMap<String, String>();
									m.put("id", jobc.optString("id"));
									m.put("image", jobc.optString("imageOne"));
									mImages .add(m);
								}
								if (!StringUtil.isNull(jobc.optString("imageTwo"))) {
									Map<String, String> m = new HashMap<String, String>();
									m.put("id", jobc.optString("id"));
									m.put("image", jobc.optString("imageTwo"));
									mImages .add(m);
								}
								if (!StringUtil.isNull(jobc.optString("imageThree"))) {
									Map<String, String> m = new HashMap<String, String>();
									m.put("id", jobc.optString("id"));
									m.put("image", jobc.optString("imageThree"));
									mImages .add(m);
								}
								mDate.add(map);
							}
							// The adapter is attached on the first page and only notified for
							// later pages.
							if (curpage == 1) {
								times++;
								list.setAdapter(adapter);
							}else{
								adapter.notifyDataSetChanged();
							}
							// With fewer than nine rows loaded in total the footer is hidden, so a
							// single short page offers no pull for more.
							if (mDate.size() < 9) {
								mPullToRefreshView.mFooterView.setVisibility(View.GONE);
							}else{
								mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					container.backToTop();
					break;

				default:
					break;
				}
			}
		};
		
		/**
		 * Called each time the review tab is shown.
		 */
		public void iList(Activity mContext1, View inflate) {
			new Thread(
			
					new StatisticsPageUsersThread(ShangpinXiangqingActivitytwo.this, goodsID , "activity#ShangpinXiangqingActivity#launchFirst#shangpinpinglun"))
					.start();
			
			this.list=(ListView) inflate.findViewById(R.id.list);
			mPullToRefreshView = (PullToRefreshView)inflate.findViewById(R.id.main_pull_refresh_view);
			//关闭下拉刷新
			mPullToRefreshView.setOnHeaderRefreshListener(null);	
			//上拉加载更多
			mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
				@Override
				public void onFooterRefresh(final PullToRefreshView view) {
					// After a 1 s delay the page number rises and the next page is fetched; the
					// refresh indicator completes at once, not when the reply arrives.
					mPullToRefreshView.postDelayed(
							new Runnable() {
								@Override
								public void run() {
									curpage++;
									new Thread(new GetData_Thread()).start();
									mPullToRefreshView.onFooterRefreshComplete();
								}
							},1000);
				}
			});
			adapter = new ImageAdapter();
			// The first load clears old rows and shows a spinner; later calls attach a new adapter
			// to the rows already loaded.
			if (times==0) {
				mDate.clear();
				loading_Dialog= new Loading_Dialog(ShangpinXiangqingActivitytwo.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}else{
				list.setAdapter(adapter);
			}
		}
		class GetData_Thread implements Runnable {
			@Override
			public void run() {
				// Requests page curpage of ten reviews with sort 2; the reply goes to the inner
				// handler.
				String url="https://www.shop.example/interface/getALLComments?gid="+goodsID+"&curpage="+curpage+"&size=10&sort=2"+Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
				String Result= URLUtil.getInstance().UserServer(url,1,true);
				Log.i("======商品评价=========", "===="+Result);
				if (StringUtil.isNull(Result)) {
					Message msg=new Message();
					msg.obj="";
					msg.what=0;
					handler.sendMessage(msg);
				}else{
					Message msg=new Message();
					msg.obj=Result;
					msg.what=1;
					handler.sendMessage(msg);
				}
			}
		}
		
		/**
		 * Builds one viewer page per entry in mImages and opens the viewer at the last entry whose
		 * id and url both match: with four photos where the tapped one is third, index is 2.
		 */
		private void checkImage(String _id,String image){
			int index = 0;
			if (mImages==null) 
				return;
			this.views.clear();
			for (int i = 0; i < mImages.size(); i++) {
				if (mImages.get(i).get("image").equals(image)&&mImages.get(i).get("id").equals(_id)) {
					index = i;
				}
				
				SimpleDraweeView image_page=new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
				image_page.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				if (!StringUtil.isNull(mImages.get(i).get("image"))) {
					GenericDraweeHierarchy hierarchy=image_page.getHierarchy();
					hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
					hierarchy.setProgress(2.1311656E09F, true);
					AbstractDraweeController controller =
							Fresco.newDraweeControllerBuilder()
							.setUri(Uri.parse(mImages.get(i).get("image")))
							.setTapToRetryEnabled(true)
							.setAutoPlayAnimations(true)
							.setOldController(image_page.getController())
							.build();
					image_page.setHierarchy(hierarchy);
					image_page.setController(controller);
					// A tap whose up position equals its down position closes the viewer; any
					// movement in between keeps it open.
					image_page.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View touchedView, MotionEvent event) {
							try {
								float newX = event.getX();
								float newY = event.getY();
								switch (event.getAction()) {
								case MotionEvent.ACTION_UP:
									if (newX==oldX&&newY==oldY) {
										popmenuView.dismiss();
									}
									break;
								case MotionEvent.ACTION_DOWN:
									oldX = newX;
									oldY = newY;
									break;

								default:
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
								return false;
							}
							
							return true;
						}
					});
				}
				views.add(image_page);
			}
			popmenuInit(index);
		}

		/**
		 * Full-screen popup holding the photo pager, opened at index with its caption set before
		 * any page change.
		 */
		private void popmenuInit(int index) {
			popmenuView = null; 
			LayoutInflater inflater = (LayoutInflater) ShangpinXiangqingActivitytwo.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			View view = inflater.inflate(R.layout.activity_shangpinpingjia_image, null);  
			images = (ViewPager) view.findViewById(R.id.vPager);
			userName = (TextView) view.findViewById(R.id.name);
			imageCount = (TextView) view.findViewById(R.id.count);
			curComment = (TextView) view.findViewById(R.id.comment);
			
			ViewPagerAdapter adapter=new ViewPagerAdapter(this.views);
			images.setAdapter(adapter);
			images.setCurrentItem(index);
			setCurImagePage(index);
			images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					setCurImagePage(position);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});
			if (MyApplication.METRIC==null) {
				MyApplication.METRIC=new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
			}
			// Sized to the whole display from METRIC.
			popmenuView=new PopupWindow(view, MyApplication.METRIC.widthPixels, MyApplication.METRIC.heightPixels);
			popmenuView.setFocusable(true);
			popmenuView.setOutsideTouchable(true);
			popmenuView.setBackgroundDrawable(new BitmapDrawable());
			popmenuView.setAnimationStyle(R.style.PopupAnimationV);
			popmenuView.showAtLocation(main, Gravity.CENTER, 0, 0);
			popmenuView.update();
		}
		
		
		
		/**
		 * 设置当前商品图片
		 */
		private void setCurImagePage(int position) {
			// Finds the review owning the photo at position and shows its author, the counter and
			// its text; with 7 photos, the third reads "3/7".
			if (mImages == null || mDate == null
                    || mImages.size() < position)
				return;
			String id = mImages.get(position).get("id");
			for (int i = 0; i < mDate.size(); i++) {
				if (mDate.get(i).get("id").equals(id)){
					userName.setText(mDate.get(i).get("memName"));
					imageCount.setText(String.valueOf(position + 1) + "/" + views.size());
					curComment.setText(mDate.get(i).get("comment"));
				}
			}
		}
		
		/**
		 * Pager over a fixed list of prebuilt views; a page object is the view itself, so
		 * isViewFromObject compares identity.
		 */
		public class ViewPagerAdapter extends PagerAdapter {
			private List<View> views;
			public ViewPagerAdapter(List<View> views) {
				this.views=views;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				if (this.views!=null&&this.views.size()>=position) {
					((ViewPager) container).removeView(this.views.get(position));
				}
			}

			@Override
			public void finishUpdate(View container) {
				
			}

			@Override
			public int getCount() {
				if (this.views!=null) {
					return this.views.size();
				}
				return 0;
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(this.views.get(position), 0);
				return this.views.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == (object);
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {

			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void startUpdate(View container) {

			}

		}

        /**
         * Review rows for the list, recycling row views through ViewHolder.
         */
        public class ImageAdapter extends BaseAdapter {
            private LayoutInflater mInflater;

            public ImageAdapter(){
                mInflater = LayoutInflater.from(ShangpinXiangqingActivitytwo.this);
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
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(com.seldetia.se.R.layout.item_list_comment,null);
                    holder.head = (SimpleDraweeView) convertView.findViewById(com.seldetia.se.R.id.head);
                    holder.comment = (TextView) convertView.findViewById(com.seldetia.se.R.id.comment);
                    holder.name = (TextView) convertView.findViewById(com.seldetia.se.R.id.name);
                    holder.time = (TextView) convertView.findViewById(com.seldetia.se.R.id.time);
                    holder.imagesLayout = (LinearLayout) convertView.findViewById(com.seldetia.se.R.id.imagesLayout);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Recycled rows keep old photos, so imagesLayout is emptied before each bind.
                if(mDate!=null && mDate.size()>=position){
                    final String pic =mDate.get(position).get("head").toString();
                    if(StringUtil.isNull(pic)){
                        Uri uri = Uri.parse("res://com.welraria/"+com.seldetia.se.R.drawable.buttonbackground1);
                        holder.head.setImageURI(uri);
                    }else{
                        Tools.showUrlBlur(holder.head, pic, 1 ,10);
                    }
                    holder.comment.setText(mDate.get(position).get("comment").toString());
                    holder.name.setText(mDate.get(position).get("memName").toString());
                    holder.time.setText(mDate.get(position).get("creattime").toString());
                    holder.imagesLayout.removeAllViews();
                    String imageOne = mDate.get(position).get("imageOne");
                    String imageTwo = mDate.get(position).get("imageTwo");
                    String imageThree = mDate.get(position).get("imageThree");

                    // Photo side is a third of the screen width minus Tools.dip2px(40): if that
                    // call gives 120 pixels, a 1080-pixel screen gives (1080 - 120) / 3 = 320.
                    int windowsiz= MyApplication.METRIC.widthPixels;
                    if(!StringUtil.isNull(imageOne)){
                        final SimpleDraweeView draweeView = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                        draweeView.setLayoutParams(new LinearLayout.LayoutParams((windowsiz - Tools.dip2px(40))/3,(windowsiz - Tools.dip2px(40))/3));

                        GenericDraweeHierarchy hierarchy1 = draweeView.getHierarchy();
                        hierarchy1.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        hierarchy1.setProgress(2.1311656E09F, true);

                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(imageOne))
                                .setTapToRetryEnabled(true)
                                .setAutoPlayAnimations(true)
                                .setOldController(draweeView.getController())
                                .build();

                        draweeView.setHierarchy(hierarchy1);
                        draweeView.setController(controller);
                        // Tapping a photo opens the viewer at that review's photo.
                        draweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mDate!=null && mDate.size()>=position){
                                    checkImage(mDate.get(position).get("id"), imageOne);
                                }
                            }
                        });
                        holder.imagesLayout.addView(draweeView);

                        View view = new View(ShangpinXiangqingActivitytwo.this);
                        view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                        holder.imagesLayout.addView(view);
                    }
                    if(!StringUtil.isNull(imageTwo)){
                        final SimpleDraweeView draweeView = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                        draweeView.setLayoutParams(new LinearLayout.LayoutParams((windowsiz - Tools.dip2px(40))/3,(windowsiz - Tools.dip2px(40))/3));

                        GenericDraweeHierarchy hierarchy1 = draweeView.getHierarchy();
                        hierarchy1.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        hierarchy1.setProgress(2.1311656E09F, true);

                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(imageTwo))
                                .setTapToRetryEnabled(true)
                                .setAutoPlayAnimations(true)
                                .setOldController(draweeView.getController())
                                .build();

                        draweeView.setHierarchy(hierarchy1);
                        draweeView.setController(controller);
                        draweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mDate!=null && mDate.size()>=position){
                                    checkImage(mDate.get(position).get("id"), imageTwo);
                                }
                            }
                        });
                        holder.imagesLayout.addView(draweeView);

                        View view = new View(ShangpinXiangqingActivitytwo.this);
                        view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                        holder.imagesLayout.addView(view);

                    }
                    if(!StringUtil.isNull(imageThree)){
                        final SimpleDraweeView draweeView = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                        draweeView.setLayoutParams(new LinearLayout.LayoutParams((windowsiz - Tools.dip2px(40))/3,(windowsiz - Tools.dip2px(40))/3));

                        GenericDraweeHierarchy hierarchy1 = draweeView.getHierarchy();
                        hierarchy1.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        hierarchy1.setProgress(2.1311656E09F, true);

                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(imageThree))
                                .setTapToRetryEnabled(true)
                                .setAutoPlayAnimations(true)
                                .setOldController(draweeView.getController())
                                .build();

                        draweeView.setHierarchy(hierarchy1);
                        draweeView.setController(controller);
                        draweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mDate!=null && mDate.size()>=position){
                                    checkImage(mDate.get(position).get("id"), imageThree);
                                }
                            }
                        });
                        holder.imagesLayout.addView(draweeView);

                        View view = new View(ShangpinXiangqingActivitytwo.this);
                        view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                        holder.imagesLayout.addView(view);

                    }
                }

                return convertView;
            }

            public class ViewHolder {
                //头像
                public SimpleDraweeView head;
                //评价内容
                public TextView comment;
                //评论人姓名
                public TextView name;
                //评论时间
                public TextView time;
                //买家秀图片
                public LinearLayout imagesLayout;
            }
        }
	}

    /**
     * Adapter over advertisingInfoList for a gallery; positions wrap with modulo, so with three
     * entries position 7 shows entry 1, and an empty list gives a null URI.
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

            Uri uri = null;
            if (advertisingInfoList!=null && advertisingInfoList.size()>0) {
                uri = Uri.parse(advertisingInfoList.get(position % advertisingInfoList.size()).getIcon());
            }
            SimpleDraweeView draweeView = new SimpleDraweeView(_context);
            draweeView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT , Gallery.LayoutParams.MATCH_PARENT));

            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setProgress(2.1311656E09F, true);

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setTapToRetryEnabled(true)
                    .setOldController(draweeView.getController())
                    .build();

            draweeView.setHierarchy(hierarchy);
            draweeView.setController(controller);

            return draweeView;
        }
    }

    /**
     * Requests the user's collect list; the reply goes to handler2 case 2.
     */
    class GetShouCangData_Thread implements Runnable {
        @Override
        public void run() {
            String poststring = Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
            String result = URLUtil.getInstance().UserServer(poststring, 1 ,true);
            if (StringUtil.isNull(result)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler2.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 2;
                handler2.sendMessage(msg);
            }
        }
    }

    /**
     * Encrypted request for the activity goods list, page 1 and type 1; its reply also arrives as
     * handler case 5.
     */
    class GetIndex_Thread2 implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject object = new JSONObject();
                object.put("page", "1");
                object.put("type", "1");
                JSONObject dataObject = new JSONObject();
                dataObject.put("data", object);
                String encrypted = DesUtil.encrypt(dataObject.toString());
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("data", new String(encrypted.getBytes(), "iso-8859-1")));
                String result = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getActivityGoodsList?"+Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1, false, params);
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Encrypted request for the four promotion blocks that handler case 5 reads.
     */
    class GetIndex_Thread implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject object = new JSONObject();
                object.put("advsStr", "(753,754,780,776)");
                JSONObject dataObject = new JSONObject();
                dataObject.put("data", object);
                String encrypted = DesUtil.encrypt(dataObject.toString());
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("data", new String(encrypted.getBytes(), "iso-8859-1")));
                String result = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getAdvsMap?"+Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1, false, params);
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A fling over 250 pixels to the left shows the next flipper page with the left animations,
     * over 250 to the right the previous one: from x 600 to 300 the difference is 300, so next.
     */
    public class CommonGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            MyLog.d("H", "GestureListener onLongPress");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            MyLog.d("H", "GestureListener onFling");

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
            // Returning false from the other callbacks leaves those gestures unconsumed.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }
}
