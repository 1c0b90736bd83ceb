/*
 * Shows one product's detail screen, filled from several HTTP requests that run on worker threads
 * and post their replies to two main-thread handlers. handler2 takes the product page reply and
 * the favorites list. handler takes the spec data that opens the bottom purchase sheet, plus the
 * cart, favorite, latest-comment and promotion replies; the nested comment page keeps its own
 * handler for paged reviews. onCreate must call initTools, initData, initViews, initListeners and
 * startRun in that order: views read the type parsed from the Intent, listeners attach to views
 * and popups built earlier, and startRun starts the requests once every target view exists. The
 * spec radio groups, the spec selector callback and the confirm button share the format and
 * goodsNum fields. Scrolling the first page fades a title bar in over a square image banner and
 * moves the tab highlight.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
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
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.base64.DesUtil;
import com.welraria.ui.BigClassification.SmallClassification;
import com.welraria.util.DialogUtil.Builder;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.wode.NewLoginActivity;
import com.ixrovio.galaxy.util.MyApplication;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import com.welraria.util.URLUtil;
import com.welraria.wode.QuestionActivity;
import com.ysnows.page.PageBehavior;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import com.welraria.wode.AppraiseActivity;
import org.apache.http.message.BasicNameValuePair;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import com.welraria.ui.PullToRefreshView;
import org.apache.http.NameValuePair;
import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import com.facebook.drawee.controller.AbstractDraweeController;

/**
 * Most fields hold view references and product values. Anything that reads them must allow for
 * null until they have been assigned.
 *
 * Goods detail screen. The handler dispatches server replies by msg.what: 1 detail and spec popup,
 * 2 add to cart, 3 favorite, 4 latest comment, 5 activity ads.
 * 商品详情页面
 * Goods detail screen for a special-topic item. A scroll-linked title bar fades in over the ad
 * area, and a popup picks the quantity before ordering.
 * Goods detail screen: a three-page flipper, the add-to-cart flow and the overflow menu.
 */
public class Specialxiangqing extends BaseActivity implements OnSelectedListener {

    /**
     * Comes from the ADpage Intent extra; both back buttons test it, but each branch finishes the
     * screen.
     */
    private String ADpage;
    /**
     * Holds the last spec group object read in handler case 1. onSelected reads its model and
     * nums, so it stays null until a goodsDetail reply with a non-empty detailList has been
     * handled.
     */
    private JSONObject M;
    private RelativeLayout activity_xiangqingrl;
    private TextView activitycontent;
    private TextView activitycontent2;
    private TextView activutymsgtv1, activutymsgtv2, activutymsgtv3,
            activutymsgtv4, activutymsgtv5, activutymsgtv6;
    private ImageViewPagerAdapter adapter;
    private Button addcart_btn;
    private FrameLayout advertisingLayout;
    /**
     * Holds unit price times count; handler case 1 and the up and down buttons keep it in step,
     * e.g. 19.9 × 2 = 39.8.
     */
    private float allPay;
    private TextView allquertion_tv;
    private TextView answer_tv1, answer_tv2;
    private ImageView appraise_iv;
    private LinearLayout appraise_lin;
    private TextView appraise_tv;
    private TextView ask_tv;
    private ImageView assure_iv;
    private LinearLayout assure_lin;
    private TextView assure_tv;
    private TextView back_top;
    private Banner banner_xiangqing;
    private TextView baoyou_tv;
    private TextView bottom_text;
    private ImageView btn_gouwu1, btn_gouwu2, btn_more1, btn_more2;
    private Button btn_red;
    private Button btn_ture;
    private LinearLayout btn_whiter;
    private LinearLayout collect_lin;
    private int commentCount;
    private TextView commentNum;
    private TextView commentmore;
    private PageContainer container;
    private ImageView cur_dot;
    private DecimalFormat decimalFormat;
    private ImageView details_iv;
    private LinearLayout details_lin;
    private TextView details_tv;
    private GestureDetector detector;
    private Dialog dialog, dialog2;
    private Dialog dialog3;
    private DialogCallUtil dialogCall;
    private DialogUtil dialogUtil;
    private TextView down;
    /**
     * Holds the chosen spec values, each followed by a comma, such as "Red,M,". Handler case 1
     * builds it from the first option of every group, the radio listener and onSelected edit it,
     * and the confirm button passes it to the order screen as FORMAT.
     */
    private String format;
    private TextView freepost;
    /**
     * Set from the product's num field in the page reply and copied into local cart entries as
     * gNum; unlike goodsNum, spec choices never replace it.
     */
    private String gNum;
    private String getQueryGoodImage;
    /**
     * Holds the zengsongs gift array from the page reply; when it is non-null it is copied into
     * every new local cart entry.
     */
    private JSONArray gifts;
    private LinearLayout gifts_lin;
    private LinearLayout gifts_line;
    private TextView gname;
    /**
     * Starts as the GoodsID extra and is replaced by the id in the page reply; every request URL,
     * the favorite check and the cart entries use it.
     */
    private String goodsID;
    private String goodsImg;
    private String goodsName;
    /**
     * Starts as the product num from the page reply and is replaced by the nums entry that matches
     * the checked spec option; it is sent as goodsNum when adding to the cart and stored in local
     * cart entries.
     */
    private String goodsNum;
    private String goodsPrice;
    private ImageView goods_iv;
    private LinearLayout goods_lin;
    private TextView goods_tv;
    private ImageView goodstop_iv;
    private TextView goodstop_tv;
    /**
     * Parsed from the type extra in initData and refreshed from the page reply when that carries a
     * type; it is sent with the page request and passed to the order screen as QDID.
     */
    private int goodstype;
    private TextView gouwucheCount;
    private TextView gprice;
    private LinearLayout group;
    private TextView gsales;
    private LinearLayout help_lin;
    private ImageView huodong_xuanfu;
    private TextView huohao;
    private ImageView image;
    private View inflate, inflate2, inflate3;
    private String introduce;
    private boolean isTouch;
    private TextView item_title1, item_title2, item_title3;
    /**
     * One dot per grid page of recommended products; index 0 starts focused and the page listener
     * moves the focus to the selected page.
     */
    private ImageView ivPoints [];
    private ImageView iv_close;
    private ImageView iv_pinlun;
    private String label1;
    private ImageView label1_image;
    private TextView label1_text;
    private String label2;
    private ImageView label2_image;
    private TextView label2_text;
    private ImageView labels_iv;
    private LinearLayout layoutYouhui;
    private Animation leftInAnimation;
    private Animation leftOutAnimation;
    private List<ProductBean> listData;
    private LinearLayout list_comment;
    private RelativeLayout main;
    private TextView marketPrice;
    private LinearLayout model_layout;
    private LinearLayout model_linear;
    private MyScrollView myScrollViewPageOne;
    private String num;
    private TextView number;
    private int offset;
    /**
     * Drives the comment page of the flipper; pageChange(1) hands it viewpage1.
     */
    private ShangpinXiangqin1 page1;
    private Page pageOne;
    private View page_1_line, page_2_line, page_3_line;
    private LinearLayout pinjia_lin;
    private TextView pname;
    /**
     * A full-size translucent view that is added to main while the spec sheet shows and removed by
     * the sheet's dismiss listener.
     */
    private View popWindowBg;
    /**
     * popmenu is the spec and quantity sheet built in popmenuInit; popmenu2 is the overflow menu,
     * built on first use by showPopMenuWindow.
     */
    private PopupWindow popmenu,popmenu2;
    private TextView pprice;
    private TextView priceM;
    private RelativeLayout promotionrl;
    private TextView psales;
    private LinearLayout quertion_lin;
    private LinearLayout quertion_lin1;
    private LinearLayout quertion_lin2;
    private TextView quertion_tv1, quertion_tv2;
    private LinearLayout questionhint_lin;
    private RelativeLayout relaxbuy;
    private Animation rightInAnimation;
    private Animation rightOutAnimation;
    private int ringPosition;
    private Runnable runnable;
    private ScrollViewContainer scrollViewContainer;
    private LinearLayout share_lin;
    /**
     * The ShiSe preferences file holds the cart badge count, the guest cart JSON and the floating
     * activity logo and link.
     */
    private SharedPreferences sp;
    /**
     * The spec selector view receives bigList and reports each pick to onSelected.
     */
    private ShoppingSelectView spview;
    private LinearLayout superactivityLin;
    private ImageView superactivityiv;
    private LinearLayout.LayoutParams textViewparams;
    private LinearLayout.LayoutParams textViewparamstest;
    private String thisGoodImage;
    private String thisGoodName;
    private int thisGoodNum;
    private float thisGoodPrice;
    private float thisGoodPriceM;
    private String thisGoodSales;
    private Handler timerHandler;
    private String title;
    private ImageView title_back1, title_back2;
    private TextView top_text;
    private LinearLayout top_title;
    /**
     * Number of grid pages for recommended products, rounded up from the item count divided by
     * mPageSize.
     */
    private int totalPage;
    private TextView up;
    private ViewFlipper viewFlipper;
    private ViewPager viewPager;
    private List<View> viewPagerList;
    private View viewpage1;
    private WebView webview;

    /**
     * Spinner shown by startRun and by the first comment-page load; handler2 and the comment page
     * handler close it on every message they receive.
     */
    private Loading_Dialog loading_Dialog = null;
    /**
     * Holds banner entries from bgImgList, plus one fallback entry built from goodsImg when
     * bgImgList is present but empty; the outer ImageAdapter reads this list.
     */
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
    /**
     * True while a spec request is pending or the spec sheet is open, and the buy buttons return
     * early while it is set. It is cleared by handler case 0, by a NumberFormatException in
     * handler case 1 and by the sheet's dismiss listener.
     */
    private boolean isUpdata = false;
    /**
     * Decides what follows a successful add to the cart: true opens the order page, false shows a
     * toast. btn_whiter sets it to false.
     */
    private boolean wantPay = false;
    /**
     * Records whether this product is a favorite; the overflow menu's favorite item returns at
     * once while it is true.
     */
    private boolean yishoucang = false;
    /**
     * The quantity in the spec sheet, kept between 1 and 99 by the up and down buttons and never
     * reset between openings.
     */
    private int count = 1;
    private int curPos = 0 ;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return detector.onTouchEvent(event);
        }
    };
    private int times = 0;
    private int currentView = 0;
    private boolean hasFormat = false;
    private int connectNet = 1;
    /**
     * Holds banner image URLs; the whole list is also handed to ImageActivity when a banner image
     * is tapped.
     */
    private List<String> datas = new ArrayList<String>();
    /**
     * Rows from the "753" promotion key; each map carries titleSubOne and titleSubTwo for the
     * ticker lines and for showDiolog.
     */
    private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
    /**
     * Rows from the "754" promotion key; the first two titles fill the promotion row and the
     * subtitles feed showDiolog2.
     */
    private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
    /**
     * Rows from the "776" promotion key; only showDiolog3 reads them.
     */
    private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
    /**
     * Collects every option name of every spec group; handler case 1 clears it before rebuilding.
     */
    private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
    private List<BigClassification> bigList = new ArrayList<BigClassification>();
    /**
     * One shared group object, titled in popmenuInit; handler case 1 adds this same instance to
     * bigList once per spec group, so all entries point at one list of options.
     */
    private BigClassification big1 = new BigClassification();
    /**
     * Entries from the "780" promotion key; only the first entry is shown and linked.
     */
    private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();
    /**
     * Recommended products per grid page; 13 products make ceil(13 / 6) = 3 pages, the last
     * holding one item.
     */
    private int mPageSize = 6;
    private boolean sharebuy = false;

    /**
     * Makes one ImageFragment per image URL and gives each fragment the whole URL list and its own
     * position; as a FragmentPagerAdapter it keeps fragments it has created in the
     * FragmentManager.
     */
    class ImageViewPagerAdapter extends FragmentPagerAdapter{

        List<String> mDatas;

        /**
         * Keeps the caller's list reference, so getCount reads that list's current size each time
         * it is called.
         */
        public ImageViewPagerAdapter(FragmentManager fm,List data) {
            super(fm);
            mDatas = data;
        }

        @Override
        public Fragment getItem(int position) {

            return ImageFragment.newInstance(mDatas.get(position),mDatas,position);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }
    }


    /**
     * Handles the product page reply (what 1), the favorites list (what 2) and a failed page
     * request (what 0) on the main thread. It closes the loading spinner before the switch, so the
     * spinner goes away whichever message arrives.
     */
    private Handler handler2 = new Handler() {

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
                // Fills the first page from the product reply. Each section is guarded by
                // StringUtil.isNull on its key, so a missing key skips only that section, while a
                // JSONException in any section stops every section after it.
                case 1:
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        // The type is read only when present, so a reply without it keeps the
                        // value parsed from the Intent.
                        if (!StringUtil.isNull(obj.optString("type"))) {
                            goodstype = obj.optInt("type");
                        }
                        // Shows at most two question-and-answer rows and ignores further entries;
                        // when the key is missing the hint row and the ask prompt show instead.
                        if (!StringUtil.isNull(obj.optString("goodsConsultings"))) {
                            JSONArray questions = obj.optJSONArray("goodsConsultings");
                            if (questions.length() > 0) {
                                questionhint_lin.setVisibility(View.GONE);
                                quertion_lin1.setVisibility(View.VISIBLE);
                                JSONObject object = (JSONObject) questions.get(0);
                                quertion_tv1.setText(object.optString("question"));
                                answer_tv1.setText(object.optString("answer"));
                            }
                            if (questions.length() > 1) {
                                quertion_lin2.setVisibility(View.VISIBLE);
                                JSONObject object = (JSONObject) questions.get(1);
                                quertion_tv2.setText(object.optString("question"));
                                answer_tv2.setText(object.optString("answer"));
                            }
                        } else {
                            allquertion_tv.setText("去提问");
                            ask_tv.setText("暂无问答");
                            questionhint_lin.setVisibility(View.VISIBLE);
                        }
                        // Each entry of goodsYouLove becomes a ProductBean appended to listData;
                        // the grid pages and dots below are built from the resulting list size.
                        if (!StringUtil.isNull(obj.optString("goodsYouLove"))) {
                            JSONArray jsonArraytwo = obj.optJSONArray("goodsYouLove");
                            for (int i = 0; i < jsonArraytwo.length(); i++) {
                                JSONObject object = (JSONObject) jsonArraytwo.get(i);
                                ProductBean productBean = new ProductBean(
                                        object.optString("gname"),
                                        object.optString("id"), object.optString("imageUrl"),
                                        object.optString("price"));
                                listData.add(productBean);
                            }
                            int count = listData.size();
                            // Math.ceil on a double gives whole pages: 13 items give 13 / 6 =
                            // 2.17, rounded up to 3 pages; zero items give zero pages, so no grid
                            // or dot is made.
                            totalPage = (int) Math.ceil(count * 1.0 / mPageSize);
                            viewPagerList = new ArrayList<View>();
                            for (int i = 0; i < totalPage; i++) {
                                // 每个页面都是inflate出一个新实例
                                final GridView gridView = (GridView) View.inflate(Specialxiangqing.this, R.layout.item_gridview, null);
                                gridView.setAdapter(new MyGridViewAdapter(Specialxiangqing.this, listData, i, mPageSize));
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        // The item is read back from the grid by position, and
                                        // only a ProductBean opens the detail screen for its id; a
                                        // null item or any other type is ignored.
                                        Object itemAtPosition = gridView.getItemAtPosition(position);
                                        if (itemAtPosition == null) {
                                            return;
                                        }
                                        if (itemAtPosition instanceof ProductBean) {
                                            //跳转到内容页
                                            Intent intent = new Intent(Specialxiangqing.this, ShangpinXiangqingActivitytwo.class);
                                            intent.putExtra("GoodsID", ((ProductBean) itemAtPosition).getid());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                viewPagerList.add(gridView);
                            }
                            viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));
                            // 添加小圆点
                            ivPoints = new ImageView[totalPage];
                            for (int i = 0; i < totalPage; i++) {
                                // 循环加入点点
                                ivPoints[i] = new ImageView(Specialxiangqing.this);
                                if (i == 0) {
                                    ivPoints[i].setImageResource(R.drawable.page_focuese);
                                } else {
                                    ivPoints[i].setImageResource(R.drawable.page_unfocused);
                                }
                                ivPoints[i].setPadding(0, 8, 0, 8);
                                group.addView(ivPoints[i]);
                            }
                            // Refocuses the dot for the selected page and unfocuses every other
                            // dot, looping over all totalPage entries.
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
                        // Reads the main product block: id, price, name, labels, gifts, market
                        // price, comment count and banner images.
                        if (!StringUtil.isNull(obj.optString("goodsAppBean"))) {
                            JSONObject array = obj.optJSONObject("goodsAppBean");
                            String presentPrice = array.optString("goodsPresent");
                            goodsID = array.optString("id");
                            goodsPrice = array.optString("price");
                            // The price must be numeric for Float.parseFloat; an empty or
                            // non-numeric value throws NumberFormatException, which the
                            // JSONException catch around this block does not handle.
                            float price = Float.parseFloat(goodsPrice);
                            // A price of 168 or more shows the free-shipping tag and a
                            // free-postage line; a lower price shows Constants.POSTAGE with a
                            // threshold note.
                            if (price >= 168) {
                                freepost.setVisibility(View.VISIBLE);
                                baoyou_tv.setText(Html.fromHtml("邮费：<font color='#FCC402'>包邮</font>"));
                            } else {
                                baoyou_tv.setText(Html.fromHtml("邮费：" + Constants.POSTAGE + "元<font color='#FCC402'>（满100包邮）</font>"));
                            }
                            goodsName = array.optString("gname");
                            goodsImg = array.optString("imageUrl");
                            // The same num value fills num, goodsNum and gNum, and the article
                            // number line shows it; only goodsNum later changes with the chosen
                            // spec.
                            num = array.optString("num");
                            huohao.setText("货号：" + num);
                            goodsNum = array.optString("num");
                            gNum = array.optString("num");
                            // goodsPresent is tested as a string first; when absent, all four
                            // label fields become empty strings, so the isEmpty checks further
                            // down see no label.
                            if (!StringUtil.isNull(presentPrice)) {
                                JSONObject object = array.optJSONObject("goodsPresent");
                                label1 = object.optString("label1");
                                label2 = object.optString("label2");
                                introduce = object.optString("introduce");
                                title = object.optString("title");
                            } else {
                                label1 = "";
                                label2 = "";
                                introduce = "";
                                title = "";
                            }
                            advertising = array.optString("advertising");
                            // Plain text is set before the span is tried. The span shrinks
                            // everything from the dot to the end to half size, e.g. ".50" in
                            // "12.50". If the formatted text has no dot, indexOf returns -1,
                            // setSpan throws, and the plain text set above stays.
                            String price_one = Tools.FormatPrice("0.00", goodsPrice);
                            gprice.setText(price_one);
                            try {
                                SpannableStringBuilder ss = new SpannableStringBuilder(price_one);
                                ss.setSpan(new RelativeSizeSpan(0.5f), price_one.indexOf("."), price_one.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                gprice.setText(ss);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Image loads here and elsewhere are skipped once the activity is
                            // finishing.
                            if (!isFinishing()) {
                                ImageLoaderGlide.load(Specialxiangqing.this, goodsImg, goodstop_iv);
                            }
                            String price_two = Tools.FormatPrice("0.00", goodsPrice);
                            goodstop_tv.setText("¥" + price_two);
                            try {
                                SpannableStringBuilder ss = new SpannableStringBuilder(price_two);
                                ss.setSpan(new RelativeSizeSpan(0.8f), price_two.indexOf("."), price_two.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                goodstop_tv.setText(ss);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            marketPrice.setText("¥" + Tools.FormatPrice("0.00", array.optString("marketPrice")));

                            // With a labels image URL, the name is rendered as HTML with a 56 × 16
                            // label image in front; HtmlText fetches that image through the loader
                            // below, which uses Glide and reports getTextWidth(gname) as its
                            // maximum width.
                            if (!StringUtil.isNull(array.optString("labels"))) {
                                gname.setMovementMethod(LinkMovementMethod.getInstance());
                                HtmlText.from("<p><img width=\"56\" height=\"16\" src=\"" + array.optString("labels") + "\"><font size='3' color='#333'>" + goodsName + "</font></p>")
                                        .setImageLoader(new HtmlImageLoader() {

                                            @Override
                                            public void loadImage(String url, final Callback callback) {

                                                // When the activity is finishing nothing is loaded
                                                // and neither callback method runs.
                                                if (!isFinishing()) {
                                                    Glide.with(Specialxiangqing.this)
                                                            .load(url)
                                                            .asBitmap()
                                                            .into(new SimpleTarget<Bitmap>() {
                                                                @Override
                                                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                                    callback.onLoadComplete(bitmap);
                                                                }

                                                                @Override
                                                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                                    callback.onLoadFailed();
                                                                }
                                                            });
                                                }
                                            }

                                            @Override
                                            public int getMaxWidth() {
                                                return getTextWidth(gname);
                                            }

                                            @Override
                                            public boolean fitWidth() {
                                                return false;
                                            }

                                            @Override
                                            public Drawable getDefaultDrawable() {
                                                return null;
                                            }

                                            @Override
                                            public Drawable getErrorDrawable() {
                                                return null;
                                            }
                                        })
                                        .into(gname);
                            } else {
                                // Without a label, plain text is set and the height changed to
                                // wrap_content so the view sizes to the name rather than a fixed
                                // layout height.
                                gname.setText(goodsName);
                                ViewGroup.LayoutParams params = gname.getLayoutParams();
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                gname.setLayoutParams(params);
                            }
                            // Each gift becomes a horizontal row of a tag (picName) and its text
                            // (content), placed between two tiny empty TextViews that add space
                            // above and below; gifts_line is hidden while gifts show.
                            if (!StringUtil.isNull(array.optString("zengsongs"))) {
                                gifts_lin.setVisibility(View.VISIBLE);
                                gifts_line.setVisibility(View.GONE);
                                gifts = array.optJSONArray("zengsongs");
                                textViewparamstest = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                textViewparamstest.setMargins(0, 2, 0, 0);
                                TextView textView_t = new TextView(Specialxiangqing.this);
                                textView_t.setTextSize(5);
                                textView_t.setLayoutParams(textViewparamstest);
                                TextView textView_tw = new TextView(Specialxiangqing.this);
                                textView_tw.setTextSize(5);
                                textView_tw.setLayoutParams(textViewparamstest);
                                gifts_lin.addView(textView_t);
                                //循环把TextView添加到LinearLayout中
                                for (int i = 0; i < gifts.length(); i++) {
                                    final JSONObject object = (JSONObject) gifts.get(i);
                                    LinearLayout linearLayout = new LinearLayout(Specialxiangqing.this);
                                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                                    TextView textView = new TextView(Specialxiangqing.this);
                                    textView.setText(object.optString("picName"));
                                    textView.setTextSize(10);
                                    textView.setTextColor(ContextCompat.getColor(Specialxiangqing.this, R.color.goods_name));
                                    textView.setBackgroundResource(R.drawable.background_gift3);
                                    // One LayoutParams object is shared by both TextViews of the
                                    // row, and the field is reassigned per gift, so both views of
                                    // a row carry the same margins.
                                    textViewparams = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    textViewparams.setMargins(24, 10, 0, 10);
                                    textView.setPadding(12, 1, 12, 1);
                                    textView.setLayoutParams(textViewparams); //宽和高
                                    TextView textViews = new TextView(Specialxiangqing.this);
                                    textViews.setText(object.optString("content"));
                                    textViews.setTextSize(12);
                                    textViews.setTextColor(ContextCompat.getColor(Specialxiangqing.this, R.color.main_title));
                                    textViews.setPadding(12, 1, 12, 1);
                                    textViews.setLayoutParams(textViewparams); //宽和高

                                    linearLayout.addView(textView);
                                    linearLayout.addView(textViews);
                                    gifts_lin.addView(linearLayout);
                                }
                                gifts_lin.addView(textView_tw);
                            } else {
                                gifts_lin.setVisibility(View.GONE);
                            }
                            // setFlags replaces the paint's existing flags with strike-through
                            // plus anti-aliasing, so the market price is drawn crossed out.
                            marketPrice.getPaint().setFlags(
                                    Paint.STRIKE_THRU_TEXT_FLAG
                                            | Paint.ANTI_ALIAS_FLAG);

                            gsales.setText("");
                            number.setText(Tools.getString(R.string.shangpinactivity_sheng));

                            // Each contains test runs in order and a later match overwrites an
                            // earlier one, so a label "18" ends with the youhui_tu8 image; any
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

                            // The heading always shows the total comment count; the link text
                            // invites viewing all comments only when the total is above zero, and
                            // otherwise reads no comments.
                            commentmore.setText(Html.fromHtml("宝贝评价(" + array.optInt("totalComment") + ")"
                                    + "<font color='#FF318C'></font>"));
                            if (array.optInt("totalComment") > 0) {
                                commentNum.setText(Html.fromHtml("查看全部评价        <font color='#FF6D00'></font>"));
                            } else {
                                commentNum.setText("暂无评论");
                            }

                            // Each bgImgList entry becomes a banner image and a URL in datas; the
                            // entry at index 1 replaces goodsImg, which later goes to the order
                            // screen and the local cart.
                            if (!StringUtil.isNull(array.optString("bgImgList"))) {
                                JSONArray array2 = array.optJSONArray("bgImgList");
                                for (int j = 0; j < array2.length(); j++) {
                                    JSONObject ob = array2.optJSONObject(j);
                                    if (j == 1) {
                                        goodsImg = ob.optString("imageUrl");
                                    }
                                    AdvertisingInfo addInfo = new AdvertisingInfo(ob.optString("imageUrl"), "goodsImg", "", "");
                                    advertisingInfoList.add(addInfo);
                                    datas.add(addInfo.getIcon());
                                }

                                // The fallback entry goes into advertisingInfoList only; datas
                                // stays empty, so the banner below is not started and the ad area
                                // keeps its layout visibility.
                                if (advertisingInfoList.size() == 0) {
                                    AdvertisingInfo addInfo = new AdvertisingInfo(goodsImg, "goodsImg", "", "");
                                    advertisingInfoList.add(addInfo);
                                }

                                if (datas.size() > 0) {
                                    if (datas.size() > 0 && !isFinishing()) {
                                        // The banner loads through GlideImageLoader with auto-play
                                        // off, so it moves only when swiped; the 3000 ms delay
                                        // applies only if auto-play is turned on.
                                        banner_xiangqing.setImages(datas).setImageLoader(new GlideImageLoader()).setDelayTime(3000).
                                                isAutoPlay(false).start();
                                        banner_xiangqing.setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int position) {
                                                // A tap opens the full-screen image viewer with the
                                                // whole URL list and the tapped index as the
                                                // starting image.
                                                if (datas.size() > 0) {
                                                    Intent intent = new Intent(Specialxiangqing.this, ImageActivity.class);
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
                    // Every handled reply ends by returning the page container to its first page,
                    // including replies whose parse failed part way.
                    container.backToTop();

                    break;
                // Sets yishoucang when any collectGoods id in collectList equals goodsID, and only
                // when status equals the exact literal in the check; this branch never clears the
                // flag.
                case 2:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        Log.i("======是否收藏=======", object.toString());
                        if ("successs".equals(object.getString("status").toString())) {
                            String collect = object.optString("collectList");
                            if (!StringUtil.isNull(collect) && !"[]".equals(collect)) {
                                JSONArray coll = object.getJSONArray("collectList");
                                for (int i = 0; i < coll.length(); i++) {
                                    JSONObject ob = coll.getJSONObject(i);
                                    JSONObject cob = ob.optJSONObject("collectGoods");
                                    if (cob.optString("id").equals(goodsID)) {
                                        yishoucang = true;
                                    }
                                }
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
	 * Handles spec data, add-to-cart, favorite, latest-comment and promotion replies from the
	 * worker threads on the main thread; unlike handler2 it leaves the loading spinner alone.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// A failed request posted here only clears isUpdata, so the buy buttons work again; no
			// message is shown.
			case 0:
				isUpdata = false;
				break;
			// 加载商品详情
			case 1:
				// Rebuilds the spec sheet from goodsDetail; old options, groups and selector views
				// are cleared first so repeated buy taps do not stack them.
				try {
					smallList1.clear();
					bigList.clear();
					spview.removeAllViews();
					JSONObject object = new JSONObject(msg.obj.toString());
					JSONObject bean = object.getJSONObject("bean");

					// getString and getInt throw JSONException when a key is missing, which skips
					// showing the sheet; the Float.parseFloat calls below throw
					// NumberFormatException, whose catch also clears isUpdata.
					thisGoodName = bean.getString("gname");
					thisGoodImage = bean.getString("imageUrl");
					thisGoodNum = bean.getInt("num");
					thisGoodSales = bean.getString("sales");

					// 设置数据
					pname.setText(thisGoodName);
					thisGoodPrice = Float
							.parseFloat(bean.get("price").toString());
					thisGoodPriceM = Float.parseFloat(bean.get("marketPrice")
							.toString());

					priceM.setText("原价：" + "￥"
							+ Tools.FormatPrice("0.00", thisGoodPriceM));
					// The total is price × the current count, e.g. 19.9 × 2 = 39.8, formatted to
					// two places; the count keeps its value between openings of the sheet.
					allPay = thisGoodPrice * count;
					number.setText("" + count);
					String pay = Tools.FormatPrice("0.00", allPay);
					pprice.setText(pay);
					try {
						SpannableStringBuilder ssb = new SpannableStringBuilder(
								pay);
						ssb.setSpan(new RelativeSizeSpan(0.8f),
								pay.indexOf("."), pay.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						pprice.setText(ssb);
					} catch (Exception e) {
						e.printStackTrace();
					}
					psales.setText("");
					imageLoader.displayImage(thisGoodImage, image, options);

					// detailList is read as raw text first: empty or "[]" means no spec groups, so
					// hasFormat becomes false and format keeps its previous value.
					String detailList = object.getString("detailList");
					int k = 0;
					if (!StringUtil.isNull(detailList)
							&& !"[]".equals(detailList)) {
						hasFormat = true;
						JSONArray detailListNew = object
								.getJSONArray("detailList");
						model_layout.removeAllViews();

						// format restarts empty and collects the first option of each group, so
						// groups Color (Red, Blue) and Size (S, M) start it as "Red,S,".
						format = "";
						for (int i = 0; i < detailListNew.length(); i++) {
							M = detailListNew.getJSONObject(i);
							LinearLayout myLinear = new LinearLayout(
									Specialxiangqing.this);
							myLinear.setBackgroundColor(getResources()
									.getColor(R.color.white));
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParams
									.setMargins(
											getResources()
													.getDimensionPixelSize(
															R.dimen.white_zone_layout_margin),
											getResources()
													.getDimensionPixelSize(
															R.dimen.white_zone_layout_margin_top),
											getResources()
													.getDimensionPixelSize(
															R.dimen.white_zone_layout_margin),
											getResources()
													.getDimensionPixelSize(
															R.dimen.white_zone_layout_margin_top));
							myLinear.setLayoutParams(layoutParams);
							myLinear.setOrientation(LinearLayout.VERTICAL);
							TextView mytxt = new TextView(Specialxiangqing.this);
							mytxt.setTextColor(getResources().getColor(
									R.color.text_bold));
							mytxt.setTextSize(16.0f);
							mytxt.setGravity(Gravity.CENTER_VERTICAL);
							mytxt.setText(M.getString("name"));
							mytxt.setLayoutParams(layoutParams);
							myLinear.addView(mytxt);
							RadioGroup group = new RadioGroup(
									Specialxiangqing.this);
							group.setOrientation(RadioGroup.VERTICAL);
							// Options and their codes are split on commas after full-width commas
							// become ASCII ones, so "S，M,L" gives S, M and L; the entry at index i
							// of nums belongs to option i.
							final String[] temp = M.getString("model")
									.replace("，", ",").split(",");
							final String IDStr = M.getString("nums").replace(
									"，", ",");
							final String[] tempID = IDStr.split(",");
							for (int j = 0; j < temp.length; j++) {
								// k counts options across all groups, for the height rule applied
								// after the loop.
								k++;
								RadioButton button = (RadioButton) LayoutInflater
										.from(Specialxiangqing.this).inflate(
												R.layout.menu_radiobutton, null);
								button.setText(temp[j]);

								button.setLayoutParams(layoutParams);
								SmallClassification bean2 = new SmallClassification();
								bean2.setName(temp[j]);
								smallList1.add(bean2);
								group.addView(button, ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								// The first option of each group is checked by default, and its
								// code becomes goodsNum when nums is non-empty.
								if (j == 0) {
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
							// On a change, every unselected option of this group is removed from
							// format and the chosen one is appended last. From "Red,S," picking M
							// gives "Red,M,"; from there picking Blue in the color group gives
							// "M,Blue,", so the order follows the latest change.
							group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup radioGroup,
										int checkedId) {
									RadioButton rb = (RadioButton) radioGroup
											.findViewById(checkedId);
									String chosen = "";
									for (int i = 0; i < temp.length; i++) {
										String format2 = temp[i] + ",";
										if (temp[i].equals(rb.getText()
												.toString())) {

											if (!StringUtil.isNull(IDStr)) {
												goodsNum = tempID[i];
											}
											chosen = format2;
										} else {
											format = format.replace(format2, "");
										}
									}
									format = format + chosen;
									MyLog.d("H", "规格选中：" + format
											+ " goodsNum=" + goodsNum);
								}
							});
							myLinear.addView(group);
							model_layout
									.setBackgroundResource(R.drawable.content_bg2);
							model_layout.addView(myLinear);
						}

					} else {
						hasFormat = false;
					}

					// With six or more options across all groups, the option area's height is
					// fixed to the screen width in pixels, e.g. 1080, so the area stops growing
					// with more options.
					if (k >= 6) {
						LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) model_linear
								.getLayoutParams();
						int heigh = MyApplication.METRIC.widthPixels;
						layoutParams2.height = heigh;
						model_linear.setLayoutParams(layoutParams2);
					}
					// The dimming view goes in before the sheet shows; the sheet's dismiss
					// listener takes it out again.
					main.addView(popWindowBg);
					popmenu.showAtLocation(main, Gravity.BOTTOM, 0, 0);
					// update() is skipped when the API level is exactly 24.
					if (Build.VERSION.SDK_INT != 24) {
						popmenu.update();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					// A non-numeric price or market price lands here and clears isUpdata so the
					// buy buttons can be tapped again.
					e.printStackTrace();
					isUpdata = false;
				}
				container.backToTop();
				break;
			// 添加购物车
			case 2:

				// Handles the addShopCar reply. flag 0 means failure: the dialog shows the server
				// status, or a default text when empty, and its button opens the cart screen.
				try {
					JSONObject object = new JSONObject(msg.obj.toString());
					if (object.getInt("flag") == 0) {

						String content = object.getString("status");
						if (StringUtil.isNull(content)) {
							content = Tools
									.getString(R.string.qianggouactivity_refer_defeat);
						}
						MyLog.e("H", "单个商品 加入购物车 失败" + msg.obj.toString());
						dialogUtil = new Builder(Specialxiangqing.this)
								.setTitleText(
										Tools.getString(R.string.gouwucheactivity_warns))
								.setText(content)
								.setPositiveButton(
										Tools.getString(R.string.allactivity_make_sure),
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialogUtil.dismiss();
												Intent in = new Intent(
														Specialxiangqing.this,
														GouwucheFragmentActivity.class);
												in.putExtra("isPage", true);
												startActivity(in);
											}
										}).create();
						dialogUtil.show();

					} else {
						// =====跳转============
						if (wantPay) {
							// Any other flag is success: wantPay opens the order page, otherwise a
							// toast confirms the add.
							MyLog.i("TAG", "购买商品");
							startActivity(new Intent(Specialxiangqing.this,
									GouwucheXiadanActivity.class));
						} else {
							ToastMsg("加入购物车成功！");
						}
						// 更新购物车数量
						sp.edit()
								.putInt("GouwucheCount",
										object.getInt("shopCarNums")).commit();
						// shopCarNums has just been stored as the badge count; this local
						// broadcast tells receivers registered for "gouwuchenum" to refresh.
						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(Specialxiangqing.this)
								.sendBroadcast(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Handles the favorite reply by its status text: the re-login text opens a dialog
			// leading to login; an empty status becomes a failure message; any other status logs a
			// statistics event, sets yishoucang only for the exact success text and shows the
			// status in a dialog.
			case 3:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					if("请重新登录".equals(obj.getString("status"))){
						yishoucang=false;
						dialogUtil = new Builder(Specialxiangqing.this)
						.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
						.setText(obj.getString("status"))
						.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialogUtil.dismiss();
								startActivity(new Intent(Specialxiangqing.this,NewLoginActivity.class));
							}
						}).create();
				dialogUtil.show();
						
						
					}else{
					String content=obj.getString("status");
					if (StringUtil.isNull(content)) {//防止为空
						content="收藏失败！";
						yishoucang=false;
						dialogUtil = new Builder(Specialxiangqing.this)
						.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
						.setText(content)
						.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialogUtil.dismiss();
							}
						}).create();
				dialogUtil.show();
					}else{
					//存点记录
					new Thread(new StatisticsPageUsersThread(Specialxiangqing.this, goodsID,"activity#ShangpinXiangqingActivity#click#shoucang_btn")).start();
						
					if ("收藏成功".equals(obj.getString("status"))) {
						yishoucang=true;
					}else{
						yishoucang=false;
					}
					dialogUtil = new Builder(Specialxiangqing.this)
					.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
					.setText(obj.getString("status"))
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
						
						@Override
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
				
			// Shows only the single goodsComment object, replacing whatever list_comment held; any
			// exception, including an unparsable date, skips the whole block.
			case 4:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					if (!StringUtil.isNull(obj.optString("goodsComment"))) {
						list_comment.removeAllViews();
						JSONObject object = obj.getJSONObject("goodsComment");
						// The date is parsed with yyyy-MM-dd and formatted back, so any time part
						// after the day is dropped; DateFormat.parse reads only the leading text
						// it needs.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						Date d = sdf.parse(object.optString("creattime"));
						View view = LayoutInflater.from(Specialxiangqing.this).inflate(R.layout.item_list_comment, null);
						SimpleDraweeView im = (SimpleDraweeView) view.findViewById(R.id.head);
						TextView comment = (TextView) view.findViewById(R.id.comment);
						TextView name = (TextView) view.findViewById(R.id.name);
						TextView time = (TextView) view.findViewById(R.id.time);
						LinearLayout imagesLayout = (LinearLayout) view.findViewById(R.id.imagesLayout);
						String head = object.optString("head");
						// Without a head URL a bundled resource image is shown; otherwise
						// Tools.showUrlBlur loads the head image.
						if ( StringUtil.isNull(head)) {
							im.setImageURI(Uri.parse("res://com.welraria/2131165501"));
						}else {
							Tools.showUrlBlur(im,head, 1, 10);
						}
						comment.setText(object.optString("comment"));
						comment.setTextSize(14);
						name.setText(object.optString("memName"));
						name.setTextColor(Color.parseColor("#333333"));
						name.setTextSize(14);
						time.setText(sdf.format(d));
						
						//添加图片
						imagesLayout.removeAllViews();
						// Up to three review images follow, each 300 × 300 px and center-cropped,
						// each trailed by a 20 px spacer view; empty URLs are skipped.
						String imageOne = object.optString("imageOne");
						String imageTwo = object.optString("imageTwo");
						String imageThree = object.optString("imageThree");
						if (!StringUtil.isNull(imageOne)) {
							SimpleDraweeView simpleDraweeView = new SimpleDraweeView(Specialxiangqing.this);
							GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
							simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(300,300));
							hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
							hierarchy.setProgress(2.1311656E9f,true);
							PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
									.setUri(Uri.parse(imageOne))
									.setTapToRetryEnabled(true)
									.setAutoPlayAnimations(true)
									.setOldController(simpleDraweeView.getController());
							simpleDraweeView.setHierarchy(hierarchy);
							simpleDraweeView.setController(controllerBuilder.build());
							imagesLayout.addView(simpleDraweeView);
							View view1 = new View(Specialxiangqing.this);
							view1.setLayoutParams(new LinearLayout.LayoutParams(20,0));
							imagesLayout.addView(view1);
						}
						if (!StringUtil.isNull(imageTwo)) {
							SimpleDraweeView simpleDraweeView = new SimpleDraweeView(Specialxiangqing.this);
							GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
							simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(300,300));
							hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
							hierarchy.setProgress(2.1311656E9f,true);
							PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
									.setUri(Uri.parse(imageTwo))
									.setTapToRetryEnabled(true)
									.setAutoPlayAnimations(true)
									.setOldController(simpleDraweeView.getController());
							simpleDraweeView.setHierarchy(hierarchy);
							simpleDraweeView.setController(controllerBuilder.build());
							imagesLayout.addView(simpleDraweeView);
							View view1 = new View(Specialxiangqing.this);
							view1.setLayoutParams(new LinearLayout.LayoutParams(20,0));
							imagesLayout.addView(view1);
						}
						if (!StringUtil.isNull(imageThree)) {
							
							SimpleDraweeView simpleDraweeView = new SimpleDraweeView(Specialxiangqing.this);
							GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
							simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(300,300));
							hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
							hierarchy.setProgress(2.1311656E9f,true);
							PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
									.setUri(Uri.parse(imageThree))
									.setTapToRetryEnabled(true)
									.setAutoPlayAnimations(true)
									.setOldController(simpleDraweeView.getController());
							simpleDraweeView.setHierarchy(hierarchy);
							simpleDraweeView.setController(controllerBuilder.build());
							imagesLayout.addView(simpleDraweeView);
							View view1 = new View(Specialxiangqing.this);
							view1.setLayoutParams(new LinearLayout.LayoutParams(20,0));
							imagesLayout.addView(view1);
						}
						
						list_comment.addView(view);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				container.backToTop();
				break;

				// 获取活动图片
			case 5:
				// The reply is decrypted with DesUtil before parsing. Only flag 1 replies are
				// used, and each key inside advs is read only when present; a missing advs object
				// throws and the catch skips the rest.
				try {
					String json = DesUtil.decrypt(msg.obj.toString());
					MyLog.i("TAG", json);
					JSONObject object = new JSONObject(json);
					JSONObject jsonObject = object.optJSONObject("advs");
					int flag = object.optInt("flag");
					if (flag == 1) {
						// Up to six titleSubOne values go to the six ticker lines in order; rows
						// beyond six stay in activitylist, and showDiolog shows at most six of
						// them.
						if (!StringUtil.isNull(jsonObject.optString("753"))) {
							activitylist.clear();
							JSONArray array = jsonObject.optJSONObject("753").optJSONArray(
									"advImgAppBeans");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("titleSubOne", object2.optString("titleSubOne"));
								map.put("titleSubTwo", object2.optString("titleSubTwo"));
								activitylist.add(map);
							}
							if(activitylist.size()>0){
								activutymsgtv1.setText(activitylist.get(0).get("titleSubOne").toString());
							}
							if(activitylist.size()>1){
								activutymsgtv2.setText(activitylist.get(1).get("titleSubOne").toString());
							}
							if(activitylist.size()>2){
								activutymsgtv3.setText(activitylist.get(2).get("titleSubOne").toString());
							}
							if(activitylist.size()>3){
								activutymsgtv4.setText(activitylist.get(3).get("titleSubOne").toString());
							}
							if(activitylist.size()>4){
								activutymsgtv5.setText(activitylist.get(4).get("titleSubOne").toString());
							}
							if(activitylist.size()>5){
								activutymsgtv6.setText(activitylist.get(5).get("titleSubOne").toString());
							}
						}
						// Only the first entry is shown: its pic fills the banner image and, when
						// it has a url, a tap opens that url through Tools.Open2.
						if (!StringUtil.isNull(jsonObject.optString("780"))) {
							superactivityList.clear();
							JSONArray array = jsonObject.optJSONObject("780").optJSONArray(
									"advImgAppBeans");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("id", object2.optString("id"));
								map.put("pic", object2.optString("pic"));
								map.put("title", object2.optString("title"));
								map.put("url", object2.optString("url"));
								superactivityList.add(map);
							}
							if (superactivityList.size() > 0) {
								superactivityLin.setVisibility(View.VISIBLE);
								if (!isFinishing()) {
									ImageLoaderGlide.load(Specialxiangqing.this,superactivityList.get(0).get("pic").toString(),
											superactivityiv);
								}
								if (!StringUtil
										.isNull(superactivityList.get(0).get("url"))) {
									superactivityLin.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											Tools.Open2(superactivityList.get(0).get("url"),Specialxiangqing.this);
										}
									});
								}
							}
						}
						// The first two titles fill the promotion row; the subtitles stay in
						// huodonglist for showDiolog2.
						if (!StringUtil.isNull(jsonObject.optString("754"))) {
							huodonglist.clear();
							JSONArray array = jsonObject.optJSONObject("754").optJSONArray(
									"advImgAppBeans");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("title", object2.optString("title"));
								map.put("titleSubOne", object2.optString("titleSubOne"));
								map.put("titleSubTwo", object2.optString("titleSubTwo"));
								huodonglist.add(map);
							}
							if(huodonglist.size()>0){
								activitycontent.setText(huodonglist.get(0).get("title").toString());
							}
							if(huodonglist.size()>1){
								activitycontent2.setText(huodonglist.get(1).get("title").toString());
							}
						}
						// These rows are stored only; showDiolog3 reads them when the relaxbuy row
						// is tapped.
						if (!StringUtil.isNull(jsonObject.optString("776"))) {
							huodonglist2.clear();
							JSONArray array = jsonObject.optJSONObject("776").optJSONArray(
									"advImgAppBeans");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("title", object2.optString("title"));
								map.put("titleSubOne", object2.optString("titleSubOne"));
								map.put("titleSubTwo", object2.optString("titleSubTwo"));
								huodonglist2.add(map);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				container.backToTop();
				break;
			}
		};
	};

    /**
     * Builds the screen and starts the data requests; see the order of calls below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must come before any content is set, since Android rejects it afterwards.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        // From KitKat the status bar is translucent, so the layout extends under it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_specialxiangqing);
        // When Constants.PHONEVERSION is false, both title views are hidden.
        if (!Constants.PHONEVERSION) {
            View view = findViewById(R.id.title_view);
            View title_view2 = findViewById(R.id.title_view2);
            view.setVisibility(View.GONE);
            title_view2.setVisibility(View.GONE);
        }
        // Order matters: initData parses goodstype, which initViews reads; initListeners needs the
        // views and popups that initViews builds; startRun starts the network threads last, after
        // every view their replies touch exists.
        initTools(savedInstanceState);// 准备数据
        initData();// 准备数据
        initViews();// 初始化视图
        initListeners(); // 初始化事件监听
        startRun();
    }

    /**
     * Opens the ShiSe preferences that onResume and startRun read, and a main-thread timer
     * Handler.
     */
    private void initTools(Bundle savedInstanceState) {
        sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
        timerHandler =  new Handler();
    }

    private void initData() {
        // Precondition: the Intent must carry a numeric type string, because Integer.parseInt
        // throws on null or non-digit text and onCreate does not catch it.
        goodsID = getIntent().getStringExtra("GoodsID");
        String type = getIntent().getStringExtra("type");
        goodstype = Integer.parseInt(type);
        ADpage = getIntent().getStringExtra("ADpage");
        // This URL is loaded into the webview each time the container reaches its bottom page.
        getQueryGoodImage = "https://www.mall.example/appshop/getGoodsInfoOut?sort=1&goodsInfoId="
                + goodsID;
        // The pattern ".0" keeps one decimal and no forced leading zero, e.g. 3.14 gives "3.1" and
        // 0.5 gives ".5".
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
        // Height = width × 23 / 180 in integer math: a 1080 px screen gives 24840 / 180 = 138 px.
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
        // Type 2 items show the free-shipping tag before any reply arrives; the page reply also
        // shows it for prices of 168 or more.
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
        // The tab indicators and the small title image start fully transparent; the scroll
        // listener raises their alpha as the page moves.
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
        // A color of 0 is fully transparent, so the title price is hidden until scrolling tints
        // it.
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
                // Logged-in users send an add-favorite request whose reply goes to handler case 3;
                // everyone else is sent to the login screen.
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
                // Uses the txykfsign contact value, when present, to build a web chat page URL;
                // otherwise opens a chat URI built from the qq contact value. Any exception, such
                // as no app for that URI, shows a failure toast.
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
        // JavaScript, app cache, single-column layout and pinch zoom without on-screen controls;
        // the plain WebViewClient set below keeps link navigation inside this WebView.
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


        // The points layout receives the page dots built by handler2.
        group = (LinearLayout) findViewById(R.id.points);

        // Created here so handler2 can append recommended products to it.
        listData = new ArrayList<ProductBean>();

        // toBottom reloads the detail URL every time the second page is reached and marks the
        // details tab; toTop only resets the hint text and hides the back-to-top button.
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

                // Returns to the first page and scrolls it to the top, where the scroll listener
                // hides the tabs again.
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

                // Target = bottom of the review block minus bottom of the title bar, e.g. 2400 −
                // 150 = 2250 px; the scroll listener compares t with the same difference, so this
                // offset highlights the reviews tab.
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
        // mutate() gives each view its own drawable state, so changing alpha here does not alter
        // other views that share the same drawable resource.
        top_title.getBackground().mutate().setAlpha(0);
        title_back1.getDrawable().mutate().setAlpha(255);
        btn_gouwu1.getDrawable().mutate().setAlpha(255);
        btn_more1.getDrawable().mutate().setAlpha(255);



        //动态设置轮播图层高度
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) advertisingLayout.getLayoutParams();
        // The banner area is made square: its height is set to the screen width.
        params2.height = MyApplication.METRIC.widthPixels;
        advertisingLayout.setLayoutParams(params2);



        //设置半透明背景色
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The tag lets this view be told apart from others in main; setBackground exists only from
        // Jelly Bean, so older versions use setBackgroundDrawable.
        popWindowBg = new TextView(this);
        popWindowBg.setTag("popWindowBg");
        int bgColor = getResources().getColor(R.color.touming_fense);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            popWindowBg.setBackgroundDrawable(new ColorDrawable(bgColor));
        } else {
            popWindowBg.setBackground(new ColorDrawable(bgColor));
        }
        popWindowBg.setLayoutParams(layoutParams);


        // popmenuInit must run before initListeners, which attaches listeners to popmenu,
        // btn_ture, up and down.
        viewFlipperInit();
        popmenuInit();

        // For app channel "1321" the review container is hidden.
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

    /**
     * Sends the add-favorite request on a worker thread; a non-empty reply goes to handler as what
     * 3, an empty one as what 0, which only clears isUpdata.
     */
    class GetShoucang_Thread implements Runnable {

        @Override
        public void run() {
            String url = "https://www.mall.example/appshop/addCollect?goodsInfoId="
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

	/**
	 * Builds a new bottom sheet on each call from activitylist: row n shows entry n's titleSubOne
	 * and titleSubTwo for up to six entries, and rows without data keep their layout text.
	 */
	private void showDiolog() {
		dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		this.inflate = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion, null);
		// 主背景布局

		Button diolog_cancel = (Button) inflate.findViewById(R.id.diolog_cancel);
		TextView tv_lin1 = (TextView) inflate.findViewById(R.id.tv_lin1);
		TextView tv_lin2 = (TextView) inflate.findViewById(R.id.tv_lin2);
		TextView tv_lin3 = (TextView) inflate.findViewById(R.id.tv_lin3);
		TextView tv_lin4 = (TextView) inflate.findViewById(R.id.tv_lin4);
		TextView tv_lin5 = (TextView) inflate.findViewById(R.id.tv_lin5);
		TextView tv_lin6 = (TextView) inflate.findViewById(R.id.tv_lin6);

		TextView tvtwo_lin1 = (TextView) inflate.findViewById(R.id.tvtwo_lin1);
		TextView tvtwo_lin2 = (TextView) inflate.findViewById(R.id.tvtwo_lin2);
		TextView tvtwo_lin3 = (TextView) inflate.findViewById(R.id.tvtwo_lin3);
		TextView tvtwo_lin4 = (TextView) inflate.findViewById(R.id.tvtwo_lin4);
		TextView tvtwo_lin5 = (TextView) inflate.findViewById(R.id.tvtwo_lin5);
		TextView tvtwo_lin6 = (TextView) inflate.findViewById(R.id.tvtwo_lin6);

		if (activitylist.size() > 0) {
			tv_lin1.setText(activitylist.get(0).get("titleSubOne").toString());
			tvtwo_lin1.setText(activitylist.get(0).get("titleSubTwo").toString());
		}
		if (activitylist.size() > 1) {
			tv_lin2.setText(activitylist.get(1).get("titleSubOne").toString());
			tvtwo_lin2.setText(activitylist.get(1).get("titleSubTwo").toString());
		}
		if (activitylist.size() > 2) {
			tv_lin3.setText(activitylist.get(2).get("titleSubOne").toString());
			tvtwo_lin3.setText(activitylist.get(2).get("titleSubTwo").toString());
		}
		if (activitylist.size() > 3) {
			tv_lin4.setText(activitylist.get(3).get("titleSubOne").toString());
			tvtwo_lin4.setText(activitylist.get(3).get("titleSubTwo").toString());
		}
		if (activitylist.size() > 4) {
			tv_lin5.setText(activitylist.get(4).get("titleSubOne").toString());
			tvtwo_lin5.setText(activitylist.get(4).get("titleSubTwo").toString());
		}
		if (activitylist.size() > 5) {
			tv_lin6.setText(activitylist.get(5).get("titleSubOne").toString());

			tvtwo_lin6.setText(activitylist.get(5).get("titleSubTwo").toString());
		}

		diolog_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setContentView(inflate);
		Window dialogWindow = dialog.getWindow();
		// The dialog window is pinned to the bottom at full width with wrap-content height.
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;// 设置Y轴坐标
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog.show();

	}

	/**
	 * Same bottom-sheet pattern as showDiolog, filling up to five rows from huodonglist.
	 */
	private void showDiolog2() {
		dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
		this.inflate2 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion2, null); // 主背景布局
		Button diolog_cancel = (Button) inflate2.findViewById(R.id.diolog_cancel3);
		TextView tv_lin1 = (TextView) inflate2.findViewById(R.id.tv_lin1);
		TextView tv_lin2 = (TextView) inflate2.findViewById(R.id.tv_lin2);
		TextView tv_lin3 = (TextView) inflate2.findViewById(R.id.tv_lin3);
		TextView tv_lin4 = (TextView) inflate2.findViewById(R.id.tv_lin4);
		TextView tv_lin5 = (TextView) inflate2.findViewById(R.id.tv_lin5);

		TextView tvtwo_lin1 = (TextView) inflate2.findViewById(R.id.tvtwo_lin1);
		TextView tvtwo_lin2 = (TextView) inflate2.findViewById(R.id.tvtwo_lin2);
		TextView tvtwo_lin3 = (TextView) inflate2.findViewById(R.id.tvtwo_lin3);
		TextView tvtwo_lin4 = (TextView) inflate2.findViewById(R.id.tvtwo_lin4);
		TextView tvtwo_lin5 = (TextView) inflate2.findViewById(R.id.tvtwo_lin5);

		if (huodonglist.size() > 0) {
			tv_lin1.setText(huodonglist.get(0).get("titleSubOne").toString());
			tvtwo_lin1.setText(huodonglist.get(0).get("titleSubTwo").toString());
		}
		if (huodonglist.size() > 1) {
			tv_lin2.setText(huodonglist.get(1).get("titleSubOne").toString());
			tvtwo_lin2.setText(huodonglist.get(1).get("titleSubTwo").toString());
		}
		if (huodonglist.size() > 2) {
			tv_lin3.setText(huodonglist.get(2).get("titleSubOne").toString());
			tvtwo_lin3.setText(huodonglist.get(2).get("titleSubTwo").toString());
		}
		if (huodonglist.size() > 3) {
			tv_lin4.setText(huodonglist.get(3).get("titleSubOne").toString());
			tvtwo_lin4.setText(huodonglist.get(3).get("titleSubTwo").toString());
		}
		if (huodonglist.size() > 4) {
			tv_lin5.setText(huodonglist.get(4).get("titleSubOne").toString());
			tvtwo_lin5.setText(huodonglist.get(4).get("titleSubTwo").toString());
		}

		diolog_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog2.cancel();
			}
		});
		dialog2.setContentView(inflate2);
		Window dialogWindow = dialog2.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;// 设置Y轴坐标
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog2.show();

	}

	/**
	 * Same bottom-sheet pattern, filling up to three rows from huodonglist2.
	 */
	private void showDiolog3() {
		dialog3 = new Dialog(this, R.style.ActionSheetDialogStyle);
		this.inflate3 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion3, null); // 主背景布局
		Button diolog_cancel = (Button) inflate3.findViewById(R.id.diolog_cancel3);
		TextView tv_lin1 = (TextView) inflate3.findViewById(R.id.tv_lin1);
		TextView tv_lin2 = (TextView) inflate3.findViewById(R.id.tv_lin2);
		TextView tv_lin3 = (TextView) inflate3.findViewById(R.id.tv_lin3);

		TextView tvtwo_lin1 = (TextView) inflate3.findViewById(R.id.tvtwo_lin1);
		TextView tvtwo_lin2 = (TextView) inflate3.findViewById(R.id.tvtwo_lin2);
		TextView tvtwo_lin3 = (TextView) inflate3.findViewById(R.id.tvtwo_lin3);

		if (huodonglist2.size() > 0) {
			tv_lin1.setText(huodonglist2.get(0).get("titleSubOne").toString());
			tvtwo_lin1.setText(huodonglist2.get(0).get("titleSubTwo").toString());
		}
		if (huodonglist2.size() > 1) {
			tv_lin2.setText(huodonglist2.get(1).get("titleSubOne").toString());
			tvtwo_lin2.setText(huodonglist2.get(1).get("titleSubTwo").toString());
		}
		if (huodonglist2.size() > 2) {
			tv_lin3.setText(huodonglist2.get(2).get("titleSubOne").toString());
			tvtwo_lin3.setText(huodonglist2.get(2).get("titleSubTwo").toString());
		}

		diolog_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog3.cancel();
			}
		});
		dialog3.setContentView(inflate3);
		Window dialogWindow = dialog3.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;// 设置Y轴坐标
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialog3.show();

	}

	/**
	 * Callback from the spec selector. Precondition: handler case 1 has set M, which is read
	 * without a null check; since M is the last group parsed, k is matched against that group.
	 * Like the radio listener, it removes that group's other options from format, appends the
	 * match and takes goodsNum from nums.
	 */
	public void onSelected(String t, String k) {
		try {
			String a = M.getString("model").replace("，", ",");
			String b = M.getString("nums").replace("，", ",");
			// When nums is empty, goodsNum keeps its previous value.
			boolean bflag = StringUtil.isNull(b);
			String[] modelList = a.split(",");// 获取model 获取尺码
			String[] numList = b.split(","); // 获取库存量
			String chosen = "";
			for (int i = 0; i < modelList.length; i++) {

				String dat = modelList[i] + ",";

				if (modelList[i].equals(k)) {

					if (bflag == false) {

						goodsNum = numList[i]; // 数量判空，获取数量
					}
					chosen = dat;
				} else {

					format = format.replace(dat, "");
				}
			}
			format = format + chosen;

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Builds the spec sheet and keeps references to its views; the price, its label and the
	 * quantity row are hidden, so their values are set but not shown.
	 */
	private void popmenuInit() {
		popmenu = null;
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popView = mLayoutInflater.inflate(
				R.layout.dingdan_popmenu_view, null);

		pname = (TextView) popView.findViewById(R.id.gname); // 名字
		// 赋值并斜线
		priceM = (TextView) popView.findViewById(R.id.priceM);
		String[] category = { "白色", "黑色", "黄绿色", "藏青", "蝴蝶蓝" };
		spview = (ShoppingSelectView) popView.findViewById(R.id.v);

		big1.setTitle("尺码");

		spview.setOnSelectedListener(Specialxiangqing.this);

		priceM.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG); // 设计字体
		psales = (TextView) (popView.findViewById(R.id.sales));
		// 购物选择菜单

		model_linear = (LinearLayout) popView.findViewById(R.id.model_linear);
		model_layout = (LinearLayout) popView.findViewById(R.id.model_layout);

		// 加减数量按钮
		down = (TextView) popView.findViewById(R.id.down);
		number = (TextView) popView.findViewById(R.id.number);
		up = (TextView) popView.findViewById(R.id.up);
		pprice = (TextView) popView.findViewById(R.id.price);
		pprice.setVisibility(View.INVISIBLE);
		TextView price1 = (TextView) popView.findViewById(R.id.price1);
		price1.setVisibility(View.INVISIBLE);
		LinearLayout numlin = (LinearLayout) popView.findViewById(R.id.numlin);
		numlin.setVisibility(View.GONE);

		image = (ImageView) popView.findViewById(R.id.image);
		btn_ture = (Button) popView.findViewById(R.id.btn_ture);

		// MyApplication.METRIC is filled here if still null, so the sheet can be sized to the
		// screen width.
		if (MyApplication.METRIC == null) {

			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(
					MyApplication.METRIC);
		}
		popmenu = new PopupWindow(popView, MyApplication.METRIC.widthPixels,
				LayoutParams.WRAP_CONTENT);
		// Focusable, outside-touchable and given a background drawable, so touches outside it and
		// Back dismiss it.
		popmenu.setFocusable(true);
		popmenu.setOutsideTouchable(true);
		popmenu.setBackgroundDrawable(new BitmapDrawable());
		popmenu.setAnimationStyle(R.style.PopupAnimationV);
	}

	/**
	 * Loads the four slide animations used by CommonGestureListener and inflates the comment page
	 * view that pageChange(1) passes to page1.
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

		viewpage1 = getLayoutInflater().inflate(
				R.layout.shang_pin_xiang_qing_page_2, null);
		// 3 matches no branch of setCurPage, so the tab lines keep their layout colors.
		setCurPage(3);
		page1 = new ShangpinXiangqin1();

		Intent intent = new Intent(Specialxiangqing.this, PublicWebViewActivity.class);
		intent.putExtra("CookieType", 1);
		intent.putExtra("WEB_VIEW_URL", getQueryGoodImage); // 填充
		intent.putExtra("MENU_ID", "MENU_NAME");

		Intent intent4 = new Intent(Specialxiangqing.this,
				PublicWebViewActivity.class);
		intent4.putExtra("CookieType", 1);
		intent4.putExtra("WEB_VIEW_URL",
				"https://www.mall.example/wap/hpi/baozhang.jsp"); // 填充
		intent4.putExtra("MENU_ID", "MENU_NAME");

	}

	private void initListeners() {

		// Runs on every scroll of the first page; both thresholds are measured from the title
		// bar's bottom, advertHeight to the banner's bottom and pinjiaHeight to the review block's
		// bottom.
		pageOne.setOnScrollListener(new Page.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				int advertHeight = advertisingLayout.getBottom() - top_title.getBottom();
				int pinjiaHeight = pinjia_lin.getBottom() - top_title.getBottom();

				// The tab highlight follows t: the reviews tab at or past pinjiaHeight, otherwise
				// the goods tab.
				if (t >= pinjiaHeight) {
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

				// At the very top the tabs are hidden, the bar is transparent, and the second set
				// of title icons (back, more, cart) is fully visible while the first set is
				// invisible.
				if (t == 0) {// 在顶部
					goods_tv.setVisibility(View.GONE);
					appraise_tv.setVisibility(View.GONE);
					details_tv.setVisibility(View.GONE);
					goods_iv.setVisibility(View.GONE);
					appraise_iv.setVisibility(View.GONE);
					details_iv.setVisibility(View.GONE);
					assure_tv.setVisibility(View.GONE);
					goodstop_tv.setTextColor(0);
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
				} else if (t < 0) {
					// Above the top (negative t) the bar stays transparent and the tab texts are
					// visible but colored fully transparent.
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
					goods_tv.setTextColor(0);
					appraise_tv.setTextColor(0);
					details_tv.setTextColor(0);
					assure_tv.setTextColor(0);
					goodstop_tv.setTextColor(0);
				} else if (t > 0 && t <= advertHeight) {
					// 按滚动距离占广告区高度的比例计算透明度
					int alpha = (int) (((float) t / advertHeight) * 255);

					// Example: with advertHeight 900 and t 300, alpha = 300 / 900 × 255 = 85; the
					// first icon set gets 85 and the second 255 − 85 = 170, so the two sets
					// cross-fade as the bar darkens.
					goods_tv.setVisibility(View.VISIBLE);
					appraise_tv.setVisibility(View.VISIBLE);
					details_tv.setVisibility(View.VISIBLE);
					assure_tv.setVisibility(View.VISIBLE);
					// The goods and reviews tab colors fade here only at or below pinjiaHeight;
					// past it, the highlight block above has already set them.
					if (t <= pinjiaHeight) {

						goods_tv.setTextColor(Color.argb(alpha, 255, 85, 0));
						appraise_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					}
					details_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					assure_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					goodstop_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					goods_iv.getBackground().setAlpha(alpha);
					goodstop_iv.setAlpha(alpha);
					top_title.setBackgroundColor(Color.argb(alpha, 249, 249, 249));
					title_back2.getBackground().setAlpha(255 - alpha);
					title_back2.setAlpha(255 - alpha);
					title_back1.setAlpha(alpha);
					btn_more2.getBackground().setAlpha(255 - alpha);
					btn_more2.setAlpha(255 - alpha);
					btn_more1.setAlpha(alpha);
					btn_gouwu2.getBackground().setAlpha(255 - alpha);
					btn_gouwu2.setAlpha(255 - alpha);
					btn_gouwu1.setAlpha(alpha);
				} else {
					// Past the banner the bar is fully opaque and every indicator is at full
					// alpha.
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

		title_back1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches finish the screen, with or without ADpage.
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
				Intent intent = new Intent(Specialxiangqing.this, GouwucheFragmentActivity.class);
				intent.putExtra("isPage", true);
				startActivity(intent);
			}
		});
		btn_gouwu2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Specialxiangqing.this, GouwucheFragmentActivity.class);
				intent.putExtra("isPage", true);
				startActivity(intent);
			}
		});

		// 更多菜单
		btn_more1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the overflow menu: dismiss when it is showing, otherwise build it on
				// first use and show it.
				if (popmenu2 != null && popmenu2.isShowing()) {
					popmenu2.dismiss();
				} else {
					showPopMenuWindow();
				}
			}
		});
		btn_more2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popmenu2 != null && popmenu2.isShowing()) {
					popmenu2.dismiss();
				} else {
					showPopMenuWindow();
				}
			}
		});

		// ############评论列表
		list_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The latest-comment block, the comment icon and the comment count all open the
				// full review screen for this product.
				Intent intent = new Intent(Specialxiangqing.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);
			}
		});

		// //////////评论标题及右箭头
		iv_pinlun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Specialxiangqing.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);
			}
		});
		commentNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Specialxiangqing.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);
			}
		});

		// 切换页面
		item_title1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tabs and their underline views switch the flipper: page 0 only switches, page 1
				// also loads the comment page, and page 2 logs a statistics event.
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
				new Thread(new StatisticsPageUsersThread(Specialxiangqing.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#baozhang")).start();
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
				new Thread(new StatisticsPageUsersThread(Specialxiangqing.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#baozhang")).start();
			}
		});

		back_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				container.backToTop();
			}
		});

		btn_red.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares the isUpdata guard with btn_whiter, but leaves wantPay as it is.
				if (isUpdata) {
					return;
				}
				isUpdata = true;
				new Thread(new GetData_Thread()).start();
			}
		});

		btn_whiter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isUpdata) {
					return;
				}
				isUpdata = true;
				// Clears wantPay so a successful add shows a toast instead of opening the order
				// page.
				wantPay = false;
				new Thread(new GetData_Thread()).start();
			}
		});

		// 弹出层中的确定按钮
		btn_ture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing runs the dismiss listener, which clears isUpdata and removes the
				// dimming view; the order screen then gets id, image, name, format, price and
				// type.
				popmenu.dismiss();
				Intent intent;
				intent = new Intent(Specialxiangqing.this, GouwucheXiadanActivity3.class);
				intent.putExtra("DOODSID", goodsID);
				intent.putExtra("IMAGEUEL", goodsImg);
				intent.putExtra("NAME", goodsName);
				intent.putExtra("FORMAT", format);
				intent.putExtra("PRICE", goodsPrice);
				intent.putExtra("QDID", goodstype);
				startActivity(intent);
			}
		});

		up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Keeps count between 1 and 99 and recomputes allPay on each step.
				if (count < 99) {
					count++;
					allPay = thisGoodPrice * count;
					number.setText("" + count);
				}
			}
		});

		down.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (count > 1) {
					count--;
					allPay = thisGoodPrice * count;
					number.setText("" + count);
				}
			}
		});

		popmenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs however the sheet closes, so the buy buttons unlock and the dimming view
				// goes away.
				isUpdata = false;
				main.removeView(popWindowBg);
			}
		});
		
		
		huodong_xuanfu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the stored activity link only when one is saved.
				String url = sp.getString(Constants.MAIN_ACTIVITY_ACTIVEURL, null);
				if(!StringUtil.isNull(url)){
					Tools.Open2(url,Specialxiangqing.this);
				}
			}
		});


	}

	
	private void startRun() {
		// Shows the floating activity logo only when a logo URL is stored; the close button hides
		// the logo and itself.
		if(!StringUtil.isNull(sp.getString(Constants.MAIN_ACTIVITY_ACTIVELOGO, null))){
			ImageLoaderGlide.load(Specialxiangqing.this, sp.getString(Constants.MAIN_ACTIVITY_ACTIVELOGO, null), huodong_xuanfu);
			huodong_xuanfu.setVisibility(View.VISIBLE);
			iv_close.setVisibility(View.VISIBLE);
			iv_close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					huodong_xuanfu.setVisibility(View.GONE);
					iv_close.setVisibility(View.GONE);
				}
			});
		}else{
			huodong_xuanfu.setVisibility(View.GONE);
			iv_close.setVisibility(View.GONE);
		}
		// After a visit event, the spinner and four requests start: product page (handler2 what
		// 1), latest comment (handler what 4), activity list (handler what 5) and a view-history
		// save whose reply is ignored.
		new Thread(new StatisticsPageUsersThread(this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst")).start();
		loading_Dialog = new Loading_Dialog(this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetQueryData_Thread()).start();
		new Thread(new GetCOMMENBYUPTOPData_Thread()).start();
		new Thread(new GetIndex_Thread2()).start();
		new Thread(new GetIndex_history()).start();
	}

	/********** 专题商品页数据 **********/
	class GetQueryData_Thread implements Runnable {
		public void run() {
			// Requests the product page with gid and type plus the shared Tools.getPoststring
			// suffix; an empty result posts what 0 to handler2, which shows the no-data toast.
			String serverURL = URLUtil.getInstance().UserServer("https://shop.example/interface/getGoodsPageSpecial?gid=" + goodsID + "&type=" + goodstype
					+ Tools.getPoststring(Specialxiangqing.this), 1, true);

			if (StringUtil.isNull(serverURL)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler2.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = serverURL;
				message.what = 1;
				handler2.sendMessage(message);
			}
		}
	}

    class GetIndex_history implements Runnable {

        public void run() {
            try {
				// Records a view of this product: the body {"data":{"gid":...}} is encrypted with
				// DesUtil and sent as the data form field; the reply is not read and exceptions
				// are only logged.
				JSONObject json = new JSONObject();
				json.put("gid", goodsID);
				
				List nameValuePairs = new ArrayList();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", json);

                String str = DesUtil.encrypt(jsonObject.toString());

                // The encrypted text's bytes in the default charset are read back as ISO-8859-1,
                // one char per byte; for ASCII text this leaves the string unchanged.
                nameValuePairs.add(new BasicNameValuePair("data", new String(str.getBytes(), "iso-8859-1")));

                String httpUrl = "https://www.shopdemo.example/interface/saveLookLog?" + Tools.getPoststring(Specialxiangqing.this);
                URLUtil urllUtil = URLUtil.getInstance();
                urllUtil.UserServerWithList(httpUrl, 1, true, nameValuePairs);

			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

	/********** 评论列表 **********/
	class GetCOMMENBYUPTOPData_Thread implements Runnable {
		public void run() {
			// Fetches the top comment and posts it to handler as what 4; an empty reply posts what
			// 0, which only clears isUpdata.
			String serverURL = URLUtil.getInstance().UserServer("https://shop.example/interface/getALLCommentByUptop?gid=" + goodsID + Tools.getPoststring(Specialxiangqing.this), 1,
					true);

			if (StringUtil.isNull(serverURL)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = serverURL;
				message.what = 4;
				handler.sendMessage(message);
			}
		}
	}

	/************* 拉取数据 ************/
	class GetData_Thread implements Runnable {
		public void run() {
			String serverURL;

			// Fetches goodsDetail for the spec sheet after a buy tap; the reply goes to handler as
			// what 1, an empty one as what 0, which clears isUpdata so the tap can be repeated.
			serverURL = URLUtil.getInstance().UserServer("https://shop.example/appshop/goodsDetail?id=" + goodsID + Tools.getPoststring(Specialxiangqing.this), 1, true);

			if (StringUtil.isNull(serverURL)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = serverURL;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}
	
	private void initPopMenuWindow() {
		// Builds the overflow menu: navigation rows open the tab page with setChecked 0, 1 or 3,
		// search or favorites, and the action row handles chat, calling, favoriting and copying an
		// account name.
		this.popmenu2 = null;
		LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View localView = localLayoutInflater.inflate(com.seldetia.se.R.layout.popview_more_xq, null);
		LinearLayout local_home = (LinearLayout) localView.findViewById(com.seldetia.se.R.id.home_lin);
		LinearLayout local_findme = (LinearLayout) localView.findViewById(com.seldetia.se.R.id.findme_lin);
		LinearLayout local_search = (LinearLayout) localView.findViewById(com.seldetia.se.R.id.seaech_lin);
		LinearLayout local_collect = (LinearLayout) localView.findViewById(com.seldetia.se.R.id.collect_lin);
		LinearLayout local_me = (LinearLayout) localView.findViewById(com.seldetia.se.R.id.me_lin);
		local_home.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
			    Intent intent=new Intent(Specialxiangqing.this, TabPageActivity.class);
	        	// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing tab page instance forward
	        	// instead of starting a new one.
	        	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        	intent.putExtra("setChecked", 0);
	            startActivity(intent);
			}
		});
		local_findme.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
			    Intent intent=new Intent(Specialxiangqing.this, TabPageActivity.class);
	        	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        	intent.putExtra("setChecked", 1);
	            startActivity(intent);
		}});
		local_search.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
			    startActivity(new Intent(Specialxiangqing.this, ShangpinSearchListActivity.class));		
			}
		});
		local_collect.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View paramAnonymousView)
			{
				    //判断用户是否已经登录.
					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						startActivity(new Intent(Specialxiangqing.this, ShangpinShoucangActivity.class));
					}else{
						startActivity(new Intent(Specialxiangqing.this, NewLoginActivity.class));
					}
			}
		});
		local_me.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
			    Intent intent=new Intent(Specialxiangqing.this, TabPageActivity.class);
	        	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	        	intent.putExtra("setChecked", 3);
	            startActivity(intent);
			}
		});
		
		TextView qq_btn = (TextView) localView.findViewById(com.seldetia.se.R.id.qq_btn);
		TextView call_btn = (TextView) localView.findViewById(com.seldetia.se.R.id.call_btn);
		TextView shoucang_btn = (TextView) localView.findViewById(com.seldetia.se.R.id.shoucang_btn);
		TextView guanzhu_btn = (TextView) localView.findViewById(com.seldetia.se.R.id.guanzhu_btn);
		TextView share_btn = (TextView) localView.findViewById(com.seldetia.se.R.id.share_btn);
		
		qq_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				try {
					/** 
					 * QQ客服
					 */
					String url = Constants.Contacts.get("txykfsign");
					// Same contact choice as the help row: a web chat page from txykfsign,
					// otherwise the qq chat URI; the menu closes even when opening fails.
					if(url!=null&&url.length()>0){
						url = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
						url = url.replace("[sign]",(String)Constants.Contacts.get("txykfsign"));
						Tools.Open2(url, Specialxiangqing.this);
					}else {
						url="mqqwpa://im/chat?chat_type=wpa&uin="+
								Constants.Contacts.get("qq");
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(url)));
					}
				} catch (Exception e) {
					ToastMsg("联系客服失败");
					e.printStackTrace();
				}
				popmenu2.dismiss();
			}
			
		});
		call_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				dialogCall=new DialogCallUtil.Builder(Specialxiangqing.this).create();
				dialogCall.show();
				popmenu2.dismiss();
			}
		});
		shoucang_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				// Returns without closing the menu when the product is already a favorite;
				// otherwise it requests the add and closes the menu.
				if (yishoucang) {
					return;
				}
				new Thread(new GetShoucang_Thread()).start();						
				popmenu2.dismiss();
			}
		});
		guanzhu_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				// Copies a fixed account name to the clipboard; if the messaging app named by the
				// package string is installed, a dialog offers to open its launcher activity,
				// otherwise a toast says it is missing.
				ClipboardManager cmb = (ClipboardManager) MyApplication
						.getInstance().getSystemService(
								Context.CLIPBOARD_SERVICE); // 得到剪贴板管理器
				ClipData clipData = ClipData.newPlainText("TAG", "demo_account"); 
				cmb.setPrimaryClip(clipData);
				if (Tools.isAppInstalled(Specialxiangqing.this, "com.tencent.mm")) {
					dialogUtil=new DialogUtil.Builder(Specialxiangqing.this).setTitleText("温馨提示").setText("公众号已复制，是否请进入微信添加？").
							setPositiveButton("进入", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
									intent.setAction(Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_LAUNCHER);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setComponent(cmp);
									startActivity(intent);
									dialogUtil.dismiss();
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								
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
		share_btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View paramAnonymousView)
			{
				
			}
		});
		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
		}
		// The menu is one third of the screen width, e.g. 360 px on a 1080 px screen.
		popmenu2 = new PopupWindow(localView, MyApplication.METRIC.widthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.popmenu2.setFocusable(true);
		this.popmenu2.setOutsideTouchable(true);
		this.popmenu2.setBackgroundDrawable(new BitmapDrawable());
	}
	private void showPopMenuWindow()
	{
		// Builds the menu on first use; it then shows under top_title, shifted right by the screen
		// width.
		if (this.popmenu2 == null) {
			initPopMenuWindow();
		} 
		this.popmenu2.showAsDropDown(this.top_title, MyApplication.METRIC.widthPixels, 0);
		
	}
	
	/**
	 * 页面切换
	 * @param page
	 */
	protected void pageChange(int page){
		setCurPage(page);
		viewFlipper.setDisplayedChild(page);
		// Only page 1 needs data; iList fetches it on the first visit and reattaches the adapter
		// on later ones.
		if (page==1){
			page1.iList(this, viewpage1);
		}
	}
	
	/**
	 * 设置当前为第几页
	 * @param CurPage
	 * */
	public void setCurPage(int CurPage){
		// Colors the chosen tab's underline and whites out the other two; values other than 0, 1
		// or 2 change nothing.
		if (CurPage==0) {
			page_1_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.shangpingxiangqing_something_bg));
			page_2_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
			page_3_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
		}else if (CurPage==1){
			page_1_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
			page_2_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.shangpingxiangqing_something_bg));
			page_3_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
		}else if (CurPage==2){
			page_1_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
			page_2_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.white));
			page_3_line.setBackgroundColor(getResources().getColor(com.seldetia.se.R.color.shangpingxiangqing_something_bg));
		}
	}
	
	/**
	 * 加入购物车：未登录时存入本地购物车，已登录时提交到服务器
	 * @param details 商品规格
	 * @param num 数量
	 * @return 未登录时返回本地购物车内容
	 */
	public String getGoodListJson(String details, int num){
		// The badge count rises by num before the add has been confirmed, and the local broadcast
		// lets other screens pick up the new count.
		int count = sp.getInt("GouwucheCount", 0) + num;
		sp.edit().putInt("GouwucheCount", count).commit();
		Intent intent = new Intent("gouwuchenum");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		// Badge blink: after a 300 ms offset it fades from 0 to 1 over 500 ms and repeats twice in
		// reverse, three passes in all (1.5 s).
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setStartOffset(300);
		animation.setDuration(500);
		animation.setRepeatCount(2);
		animation.setRepeatMode(AlphaAnimation.REVERSE);
		gouwucheCount.startAnimation(animation);
		gouwucheCount.setText(""+count);
		// Guests keep the cart locally as a JSON array string under Gouwuche; logged-in users skip
		// to the server request below.
		if (!MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			try {
				String cart = sp.getString("Gouwuche", "");
				JSONArray array = new JSONArray();
				if (StringUtil.isNull(cart)) {
					JSONObject object = new JSONObject();
					object.put("gid", goodsID);
					object.put("goodsNumber", num);
					object.put("goodsDetails", details);
					object.put("goodsPrice", goodsPrice);
					object.put("goodsName", goodsName);
					object.put("goodsImg", goodsImg);
					object.put("goodsNum", goodsNum);
					object.put("gNum", gNum);
					object.put("tmid", "0");
					object.put("tgid", "0");
					object.put("isSaleGoods", "0");
					if (gifts != null) {
						object.put("zengsongs", gifts);
					}
					array.put(object);
				} else {
					array = new JSONArray(cart);
					//购物车中是否已有同规格的该商品
					boolean found = false;
					// Merge rule: each entry with the same gid and goodsDetails gains num, e.g. 2
					// + 1 = 3; when none matches a new entry is appended.
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						if (goodsID.equals(item.getString("gid"))
								&& details.equals(item.getString("goodsDetails"))) {
							int number = Integer.parseInt(item.get("goodsNumber").toString()) + num;
							item.put("goodsNumber", number);
							found = true;
						}
					}
					if (!found) {
						JSONObject object = new JSONObject();
						object.put("gid", goodsID);
						object.put("goodsNumber", num);
						object.put("goodsDetails", details);
						object.put("goodsPrice", goodsPrice);
						object.put("goodsName", goodsName);
						object.put("goodsImg", goodsImg);
						object.put("goodsNum", goodsNum);
						object.put("gNum", gNum);
						object.put("tmid", "0");
						object.put("tgid", "0");
						object.put("isSaleGoods", "0");
						if (gifts != null) {
							object.put("zengsongs", gifts);
						}
						array.put(object);
					}
				}
				// The merged cart is saved, then wantPay chooses between the order page and a
				// toast; the method returns the array text, or null after a JSONException.
				sp.edit().putString("Gouwuche", array.toString()).commit();
				if (wantPay) {
					MyLog.i("TAG", "购买商品");
					startActivity(new Intent(this, GouwucheXiadanActivity.class));
				} else {
					ToastMsg("加入购物车成功！");
				}
				MyLog.d("H", array.toString());
				return array.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		// Logged-in path: quantity and spec code go in the URL and the spec text as a form field;
		// GetAddShopCar_Thread posts it, handler case 2 handles the reply, and this method returns
		// null.
		String url = "https://www.shop.example/interface/addShopCar?gid=" + goodsID + "&nums=" + num
				+ "&goodsNum=" + (!StringUtil.isNull(goodsNum) ? goodsNum : "") + "&tmid=0&tgid=0";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			// The spec text's bytes are read back as ISO-8859-1, one char per byte, before being
			// posted.
			params.add(new BasicNameValuePair("format", new String(details.getBytes(), "iso-8859-1")));
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.e("H", "单个商品 加入购物车 规格 添加中文参数 异常：" + e);
		}
		new Thread(new GetAddShopCar_Thread(url, params)).start();
		return null;
	}

    /**
     * 详情
     */
    public class ShangpinXiangqin1 {

        /**
         * Drives the comment page in the flipper: it loads reviews page by page into a list and
         * opens a full-screen image pager when a review image is tapped. Its own GetData_Thread
         * and handler hide the outer ones, so its replies go only to the handler declared inside
         * it.
         */
        private PullToRefreshView mPullToRefreshView;
        private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
        private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
        private ListView list;
        private ImageAdapter adapter;

        private ViewPager images;
        private TextView userName, imageCount, curComment;
        private ArrayList<View> views = new ArrayList<View>();

        private PopupWindow popmenuView;

        /**
         * The page the next fetch asks for; each footer pull adds one before fetching.
         */
        private int curpage = 1;
        /**
         * Counts first-page loads; iList fetches only while it is 0.
         */
        private int times = 0;

        public void iList(final Activity activity, View v) {

            // Logs a statistics event on every visit to the comment page.
            new Thread(new StatisticsPageUsersThread(Specialxiangqing.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#shangpinpinglun")).start();

            list = (ListView) v.findViewById(R.id.list);

            mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.main_pull_refresh_view);
            // Header refresh is off; a footer pull waits 1 s, increments curpage, starts a fetch
            // and ends the footer state without waiting for the reply.
            mPullToRefreshView.setOnHeaderRefreshListener(null);
            mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

                public void onFooterRefresh(final PullToRefreshView view) {
                    mPullToRefreshView.postDelayed(new Runnable() {
                        public void run() {
                            curpage = curpage + 1;
                            new Thread(new GetData_Thread()).start();
                            mPullToRefreshView.onFooterRefreshComplete();
                        }
                    }, 1000);
                }
            });

            // A new adapter is made on each call; on later visits it is attached directly and
            // shows the comments already held in mDate.
            adapter = new ImageAdapter();
            if (times == 0) {
                mDate.clear();
                loading_Dialog = new Loading_Dialog(Specialxiangqing.this);
                loading_Dialog.Loading_ZhuanDong();
                new Thread(new GetData_Thread()).start();
            } else {
                list.setAdapter(adapter);
            }
        }

        class GetData_Thread implements Runnable {

            public void run() {
                // Asks for 10 comments of page curpage with sort 2; the reply goes to this class's
                // handler as what 1, or what 0 when empty.
                String httpUrl = "https://www.shopdemo.example/interface/getALLComments?gid=" + goodsID + "&curpage=" + curpage + "&size=10&sort=2"
                        + Tools.getPoststring(Specialxiangqing.this);
                URLUtil urllUtil = URLUtil.getInstance();
                String results = urllUtil.UserServer(httpUrl, 1, true);
                Log.i("======商品评价=========", "====" + results);
                if (StringUtil.isNull(results)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = results;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }

        /**
         * Binds mDate rows to item_list_comment views, reusing recycled rows through ViewHolder.
         */
        public class ImageAdapter extends BaseAdapter {
            private LayoutInflater mInflater;

            public ImageAdapter() {
                mInflater = LayoutInflater.from(Specialxiangqing.this);
            }

            public int getCount() {
                return mDate.size();
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                final ViewHolder holder;
                View view = convertView;
                if (convertView == null) {
                    holder = new ViewHolder();
                    view = mInflater.inflate(R.layout.item_list_comment, null);

                    holder.head = (SimpleDraweeView) view.findViewById(R.id.head);
                    holder.comment = (TextView) view.findViewById(R.id.comment);
                    holder.name = (TextView) view.findViewById(R.id.name);
                    holder.time = (TextView) view.findViewById(R.id.time);
                    holder.imagesLayout = (LinearLayout) view.findViewById(R.id.imagesLayout);

                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String head = ((String) mDate.get(position).get("head")).toString();
                if (StringUtil.isNull(head)) {
                    holder.head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
                } else {
                    Tools.showUrlBlur(holder.head, head, 1, 10);
                }

                holder.comment.setText(((String) mDate.get(position).get("comment")).toString());
                holder.name.setText(((String) mDate.get(position).get("memName")).toString());
                holder.time.setText(((String) mDate.get(position).get("creattime")).toString());

                // The image row is cleared on every bind because images are added as child views,
                // so a recycled row would otherwise keep the previous comment's images.
                holder.imagesLayout.removeAllViews();
                final String image1 = (String) mDate.get(position).get("imageOne");
                final String image2 = (String) mDate.get(position).get("imageTwo");
                final String image3 = (String) mDate.get(position).get("imageThree");

                int width = MyApplication.METRIC.widthPixels;

                if (!StringUtil.isNull(image1)) {
                    final SimpleDraweeView images1 = new SimpleDraweeView(Specialxiangqing.this);
                    // Each thumbnail is a square of (screen width − dip2px(40)) / 3; if the screen
                    // is 1080 px and dip2px(40) returns 120, that is 320 px.
                    images1.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = images1.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(image1)).setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true).setOldController(images1.getController()).build();

                    images1.setHierarchy(hierarchy);
                    images1.setController(controller);

                    images1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Opens the viewer at this comment's image, matched by comment id and
                            // URL.
                            checkImage((String) mDate.get(position).get("id"), image1);
                        }
                    });

                    holder.imagesLayout.addView(images1);

                    View zhenShiView = new View(Specialxiangqing.this);
                    zhenShiView.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(zhenShiView);
                }

                if (!StringUtil.isNull(image2)) {
                    final SimpleDraweeView images2 = new SimpleDraweeView(Specialxiangqing.this);
                    images2.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = images2.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(image2)).setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true).setOldController(images2.getController()).build();

                    images2.setHierarchy(hierarchy);
                    images2.setController(controller);

                    images2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            checkImage((String) mDate.get(position).get("id"), image2);
                        }
                    });

                    holder.imagesLayout.addView(images2);

                    View zhenShiView = new View(Specialxiangqing.this);
                    zhenShiView.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(zhenShiView);
                }

                if (!StringUtil.isNull(image3)) {
                    final SimpleDraweeView images3 = new SimpleDraweeView(Specialxiangqing.this);
                    images3.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = images3.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(image3)).setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true).setOldController(images3.getController()).build();

                    images3.setHierarchy(hierarchy);
                    images3.setController(controller);

                    images3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            checkImage((String) mDate.get(position).get("id"), image3);
                        }
                    });

                    holder.imagesLayout.addView(images3);

                    View zhenShiView = new View(Specialxiangqing.this);
                    zhenShiView.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(zhenShiView);
                }
                return view;

            }

            public class ViewHolder {

                public TextView comment, name, time;
                public SimpleDraweeView head;
                public LinearLayout imagesLayout;
            }

        }

        private float oldX, oldY;

        private void checkImage(String pid, String url) {
            // Rebuilds one view per entry in mImages across all loaded comments, and opens the
            // viewer at the last entry whose id and URL both match; with no match it opens at
            // index 0.
            views.clear();
            int curImg = 0;
            for (int i = 0; i < mImages.size(); i++) {
                if (mImages.get(i).get("image").equals(url) && mImages.get(i).get("id").equals(pid)) {
                    curImg = i;
                }
                SimpleDraweeView image = new SimpleDraweeView(Specialxiangqing.this);
                image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

                if (!StringUtil.isNull(mImages.get(i).get("image"))) {
                    GenericDraweeHierarchy hierarchy = image.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    hierarchy.setProgress(2.1311656E09F, true);

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(mImages.get(i).get("image")))
                            .setTapToRetryEnabled(true).setAutoPlayAnimations(true).setOldController(image.getController()).build();

                    image.setHierarchy(hierarchy);
                    image.setController(controller);

                    // Records the down position and closes on an up at exactly the same point;
                    // returning true consumes the touch, so any movement keeps the viewer open.
                    image.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                final float curX = event.getX(), curY = event.getY();
                                switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    oldX = curX;
                                    oldY = curY;
                                    break;
                                case MotionEvent.ACTION_UP:
                                    // a tap without movement closes the viewer
                                    if (curX == oldX && curY == oldY) {
                                        popmenuView.dismiss();
                                    }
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

                views.add(image);
            }
            popmenuInit(curImg);
        }

        private void popmenuInit(int curPage) {
            // Builds a new full-screen popup on each call, with a pager over views starting at
            // curPage; setCurImagePage fills name, counter and comment now and after every page
            // change.
            popmenuView = null;
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.activity_shangpinpingjia_image, null);
            images = (ViewPager) view.findViewById(R.id.vPager);
            userName = (TextView) view.findViewById(R.id.name);
            imageCount = (TextView) view.findViewById(R.id.count);
            curComment = (TextView) view.findViewById(R.id.comment);
            ViewPagerAdapter vPAdapter = new ViewPagerAdapter(views);
            images.setAdapter(vPAdapter);
            images.setCurrentItem(curPage);
            setCurImagePage(curPage);

            images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int page) {
                    setCurImagePage(page);
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                public void onPageScrollStateChanged(int arg0) {

                }
            });

            if (MyApplication.METRIC == null) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                MyApplication.METRIC = dm;
            }

            popmenuView = new PopupWindow(view, MyApplication.METRIC.widthPixels, MyApplication.METRIC.heightPixels);
            popmenuView.setFocusable(true);
            popmenuView.setOutsideTouchable(true);
            popmenuView.setBackgroundDrawable(new BitmapDrawable());
            popmenuView.setAnimationStyle(R.style.PopupAnimationV);

            popmenuView.showAtLocation(main, Gravity.CENTER, 0, 0);
            popmenuView.update();

        }

        private void setCurImagePage(int curImg) {
            // Finds the comment that owns the image by id; the counter is position + 1 over the
            // total, e.g. index 2 of 5 shows "3/5". If no comment matches, the texts keep their
            // previous values, and mImages must have an entry at curImg.
            String pid = mImages.get(curImg).get("id");
            for (int i = 0; i < mDate.size(); i++) {
                if (mDate.get(i).get("id").equals(pid)) {
                    userName.setText(mDate.get(i).get("memName"));
                    imageCount.setText((curImg + 1) + "/" + views.size());
                    curComment.setText(mDate.get(i).get("comment"));
                }
            }
        }

        /**
         * Pager over prebuilt views using the View-container callbacks: instantiateItem adds the
         * view at index 0 and returns the view as its key, isViewFromObject compares by identity,
         * and destroyItem removes it.
         */
        public class ViewPagerAdapter extends PagerAdapter {

            private List<View> views;

            public ViewPagerAdapter(List<View> views) {
                this.views = views;
            }

            // 销毁位置
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) views.get(position));
            }

            @Override
            public void finishUpdate(View container) {

            }

            // 获得当前集合个数
            @Override
            public int getCount() {
                return views != null ? views.size() : 0;
            }

            // 初始化每个子项
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView((View) views.get(position), 0);
                return views.get(position);
            }

            // 判断是否由对象生成界面
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;

            }

            @Override
            public void restoreState(Parcelable arg0, ClassLoader arg1) {

            }

            @Override
            public Parcelable saveState() {
                return null;
            }

            @Override
            public void startUpdate(View container) {
            }

        }
		
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closes the shared loading spinner first; what 0 then only shows the no-data toast.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			case 0:
				ToastMsg(com.seldetia.se.R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());				
					// An empty goodsComments means no more pages: footer hidden, end toast, and an
					// early return that skips backToTop.
					if (StringUtil.isNull(obj.optString("goodsComments"))) {
						mPullToRefreshView.mFooterView.setVisibility(View.GONE);
						ToastMsg(com.seldetia.se.R.string.qianggouactivity_list_end);
						return;
					}
					JSONArray array = obj.getJSONArray("goodsComments");
					for (int i = 0 ;i<array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("memName", item.optString("memName"));
						//时间格式化
					    SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
					    // Dates are cut to the day as in the latest-comment block; an unparsable
					    // date throws, and the catch stops the page, dropping the comments not yet
					    // added.
					    map.put("creattime", sdf.format(sdf.parse(item.optString("creattime"))));
						map.put("comment", item.optString("comment"));
						map.put("id",item.optString("id"));
						map.put("imageOne",item.optString("imageOne"));
						map.put("imageTwo",item.optString("imageTwo"));
						map.put("imageThree",item.optString("imageThree"));
						map.put("head",item.optString("head"));
						map.put("levelBuz",item.optString("levelBuz"));
						map.put("levelGood",item.optString("levelGood"));
						map.put("levelPost",item.optString("levelPost"));
						map.put("goodsId",item.optString("goodsId"));
						
						//判断图片是否有值
						if (!StringUtil.isNull(item.optString("imageOne"))) {
							// mImages is flat: one entry per image with its comment id, up to
							// three per comment, in comment order.
							HashMap<String, String> map1=new HashMap<String, String>();
							map1.put("id", item.optString("id"));
							map1.put("image", item.optString("imageOne"));
							mImages.add(map1);
						}
						if (!StringUtil.isNull(item.optString("imageTwo"))) {
							HashMap<String, String> map1=new HashMap<String, String>();
							map1.put("id", item.optString("id"));
							map1.put("image", item.optString("imageTwo"));
							mImages.add(map1);
						}
						if (!StringUtil.isNull(item.optString("imageThree"))) {
							HashMap<String, String> map1=new HashMap<String, String>();
							map1.put("id", item.optString("id"));
							map1.put("image", item.optString("imageThree"));
							mImages.add(map1);
						}
						mDate.add(map);
					}
					
					// The first page attaches the adapter and counts the load; later pages only
					// notify the adapter.
					if (curpage==1) {
						times++;
						
						list.setAdapter(adapter);
					}else {
						adapter.notifyDataSetChanged();
					}
					//没有查询到下页内容不让刷新
					if (mDate.size() < 9) {
						// mDate counts all pages loaded so far: fewer than 9 rows hides the
						// footer, e.g. a first page of 8, while 9 or more keeps it for the next
						// pull.
						mPullToRefreshView.mFooterView.setVisibility(View.GONE);
					}else{
						mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				container.backToTop();
				break;
			}
		}
	};

    }
	class GetAddShopCar_Thread implements Runnable {
		
		/**
		 * The full addShopCar URL and form fields, set once by getGoodListJson.
		 */
		public String url ;
		public List<NameValuePair> params;
		public GetAddShopCar_Thread(String url, List<NameValuePair> params) {
			super();
			this.url = url;
			this.params = params;
		}
		
		@Override
		public void run() {
			// Posts the add-to-cart request with the shared query suffix appended and sends the
			// reply to the outer handler as what 2, or what 0 when empty.
			String result = URLUtil.getInstance()
					.UserServerWithList(url+Tools.getPoststring(Specialxiangqing.this), 1, true,params);
			if (StringUtil.isNull(result)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				Specialxiangqing.this.handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = result;
				message.what = 2;
				Specialxiangqing.this.handler.sendMessage(message);
			}
		}
	}//GetAddShopCar_Thread
	
	private int getTextWidth(TextView txt) {
		// Width = screen width minus the view's left and right padding, e.g. 1080 − 24 − 24 = 1032
		// px; this equals the view's width only when the view spans the screen.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// 屏幕宽度
		int textWidth = dm.widthPixels;
		// 根据左右内填充获取实际宽度
		textWidth = textWidth - txt.getPaddingLeft() - txt.getPaddingRight();
		return textWidth;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the cart badge from preferences each time the screen returns, so counts
		// changed elsewhere show up.
		gouwucheCount.setText(""+sp.getInt("GouwucheCount", 0));
		Constants.pauseNoticesShow = false;
	}
	@Override
	public void onPause() {
		super.onPause();
		// pauseNoticesShow is true while this screen is paused and false again in onResume.
		Constants.pauseNoticesShow = true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages already queued on both handlers when the screen is destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (handler2 != null) {
			handler2.removeCallbacksAndMessages(null);
		}
	}

    // 我的收藏

    class GetShouCangData_Thread implements Runnable {

        public void run() {
            // Requests the address given by Tools.getPoststring alone and posts the reply to
            // handler2 as what 2, where collectList is checked for this product.
            String httpUrl = Tools.getPoststring(Specialxiangqing.this);
            URLUtil urllUtil = URLUtil.getInstance();
            String results = urllUtil.UserServer(httpUrl, 1, true);

            if (StringUtil.isNull(results)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler2.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = results;
                msg.what = 2;
                handler2.sendMessage(msg);
            }
        }
    }

    class GetIndex_Thread2 implements Runnable {

        public void run() {

            try {
                // Sends {"data":{"page":"1","type":"1"}} encrypted with DesUtil to
                // getActivityGoodsList; the reply goes to handler as what 5, which decrypts it and
                // reads the advs keys.
                List nameValuePairs = new ArrayList();
                
                JSONObject json = new JSONObject();
                json.put("page", "1");
                json.put("type", "1");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", json);

                String str = DesUtil.encrypt(jsonObject.toString());

                nameValuePairs.add(new BasicNameValuePair("data", new String(str.getBytes(), "iso-8859-1")));

                String httpUrl = "https://www.shopdemo.example/interface/getActivityGoodsList?" + Tools.getPoststring(Specialxiangqing.this);
                URLUtil urllUtil = URLUtil.getInstance();
                String results = urllUtil.UserServerWithList(httpUrl, 1, false, nameValuePairs);

                if (StringUtil.isNull(results)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = results;
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class GetIndex_Thread implements Runnable {

        public void run() {

            try {
				// Builds an encrypted request naming the advs keys 753, 754, 780 and 776 and posts
				// it to getAdvsMap; an empty reply is sent to handler as what 0.
				List nameValuePairs = new ArrayList();

                JSONObject json = new JSONObject();
                json.put("advsStr", "(753,754,780,776)");
                

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", json);

				String str = DesUtil.encrypt(jsonObject.toString());
				
				nameValuePairs.add(new BasicNameValuePair("data", new String(str.getBytes(), "iso-8859-1")));

                String httpUrl = "https://www.shopdemo.example/interface/getAdvsMap?" + Tools.getPoststring(Specialxiangqing.this);
                URLUtil urllUtil = URLUtil.getInstance();
                String results = urllUtil.UserServerWithList(httpUrl, 1, false, nameValuePairs);

                if (StringUtil.isNull(results)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = results;
                    msg.what = 5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * adapter
     */
    public class ImageAdapter extends BaseAdapter {
        /**
         * Gallery adapter over advertisingInfoList: every getView call makes a new FIT_XY image
         * view for the entry at position modulo the list size; getCount equals that size, so the
         * list must not be empty when a view is requested.
         */
        private Context _context;

        public ImageAdapter(Context context) {
            _context = context;
        }

        public Object getItem(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final SimpleDraweeView image = new SimpleDraweeView(_context);

            Gallery.LayoutParams layout = new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            image.setLayoutParams(layout);

            GenericDraweeHierarchy hierarchy = image.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setProgress(2.1311656E09F, true);

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(advertisingInfoList.get(position % advertisingInfoList.size()).getIcon())).setTapToRetryEnabled(true)
                    .setOldController(image.getController()).build();

            image.setHierarchy(hierarchy);
            image.setController(controller);

            return image;
        }

        public long getItemId(int position) {
            return position;
        }

        public int getCount() {
            return advertisingInfoList.size();
        }
    }

  public class CommonGestureListener extends GestureDetector.SimpleOnGestureListener
  {
    /**
     * Flips viewFlipper on a horizontal fling longer than 250 px: start x minus end x above 250,
     * e.g. 400 − 100 = 300, shows the next child with the left animations; below −250 shows the
     * previous one with the right animations; shorter flings return false.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
      MyLog.d("H", "GestureListener onFling");
      if (e1.getX() - e2.getX() > 250.0F)
      {
        Specialxiangqing.this.viewFlipper.setInAnimation(Specialxiangqing.this.leftInAnimation);
        Specialxiangqing.this.viewFlipper.setOutAnimation(Specialxiangqing.this.leftOutAnimation);
        Specialxiangqing.this.viewFlipper.showNext();
        return true;
      }if (e1.getX() - e2.getX() < -250.0F)
      {
        Specialxiangqing.this.viewFlipper.setInAnimation(Specialxiangqing.this.rightInAnimation);
        Specialxiangqing.this.viewFlipper.setOutAnimation(Specialxiangqing.this.rightOutAnimation);
        Specialxiangqing.this.viewFlipper.showPrevious();
        return true;
      }
      return false;
    }

    public boolean onDown(MotionEvent e)
    {
      return false;
    }

    public void onLongPress(MotionEvent e)
    {
      MyLog.d("H", "GestureListener onLongPress");
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
      return false;
    }

    public void onShowPress(MotionEvent e)
    {
    }

    public boolean onSingleTapUp(MotionEvent e)
    {
      return false;
    }
  }
}
