/*
 * Shows one product: a first page with an image banner, price, gift rows, promotion rows, a pinned
 * review, two questions and a paged grid of related goods, and below it a web page of details that
 * loads when the page container reaches its bottom. onCreate binds the views, then startRun
 * launches background Runnables whose replies reach the UI only as Message objects: handler2 takes
 * the goods page, and handler takes the spec detail, cart, favourite, pinned comment and ad-slot
 * replies. The buy and cart buttons first fetch the goods detail, and that reply builds the spec
 * sheet in popmenu. The sheet's confirm button calls getGoodListJson, which adds to the server
 * cart when logged in and otherwise to a JSON cart kept in shared preferences. Fields such as
 * goodsID, goodsPrice, goodsNum, format, count and isUpdata carry state between these steps, so a
 * later step reads what an earlier reply stored. The inner ShangpinXiangqin1 pages through all
 * reviews and shows their photos in a full-screen pager.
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
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import android.view.View.OnClickListener;
import android.widget.PopupWindow.OnDismissListener;
import com.welraria.wode.AppraiseActivity;
import com.ysnows.page.Page.OnScrollChangedListener;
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
 * Product detail screen. Replies from the server arrive as handler messages: 1 is the goods
 * detail, 2 is add-to-cart, 3 is favourite, 4 is the comment and 5 is the activity and ad slots.
 * Product detail screen. The first page holds the banner, price, comments and questions, and the
 * web page below it holds the image-and-text details. The goods, rating and details tabs keep one
 * highlighted tab in step with which page and position is shown.
 * Receives spec picks from ShoppingSelectView through onSelected and shows promotion sheets filled
 * from three row lists.
 * Screen that fades its title bar in as the page scrolls, switches between three tabs, and sends
 * buy or add-to-cart requests through GetData_Thread.
 * Product detail screen. ShangpinXiangqin1 loads the product reviews into a list
 * and shows the review photos in a full-screen popup pager.
 * 商品详情页面
 */
public class ShangpinXiangqingActivitythree extends BaseActivity implements
		OnSelectedListener {
	private int connectNet = 1;
	private View popWindowBg;
	private ViewPager viewPager; // android-support-v4中的滑动组件
	private List<View> viewPagerList; // 界面集合
	private ImageViewPagerAdapter adapter;
	private PageContainer container;
	private ImageView title_back1;
	private ImageView title_back2;
	private LinearLayout layoutYouhui;
	private TextView top_text;
	private ImageView iv_pinlun;
	private ShoppingSelectView spview;
	private ImageView details_iv;
	private ImageView appraise_iv;
	private ImageView assure_iv;
	private LinearLayout details_lin;
	private LinearLayout appraise_lin;
	private LinearLayout help_lin;
	private LinearLayout pinjia_lin;
	private LinearLayout assure_lin;
	private TextView details_tv;
	private TextView appraise_tv;
	private TextView assure_tv;
	private MyScrollView myScrollViewPageOne;
	private Page pageOne;
	private String title;
	private ImageView btn_gouwu1;
	private ImageView btn_gouwu2;
	private TextView gouwucheCount;
	/**
	 * Review list helper for the second flipper child; viewFlipperInit creates it and
	 * pageChange(1) drives it through iList.
	 */
	private ShangpinXiangqin1 page1;
	private WebView webview;
	/**
	 * Review layout inflated once in viewFlipperInit and handed to page1.iList, so every visit to
	 * the review tab works on the same list view and pull-to-refresh view.
	 */
	private View viewpage1;
	private ScrollViewContainer scrollViewContainer;
	private LinearLayout top_title;
	/**
	 * Starts as the discountgoodid extra and is replaced by goodsAppBean.id when handler2's goods
	 * reply arrives; each request URL, statistics hit and cart entry reads whatever value it holds
	 * at the moment that code runs.
	 */
	private String goodsID;
	/**
	 * Unit price parsed from goodsPrice when the spec detail reply arrives; the up and down
	 * buttons multiply it by count to get allPay.
	 */
	private float thisGoodPrice;
	private float thisGoodPriceM;
	/**
	 * Passed through from the launching intent into the goods page query, the add-to-cart URL and
	 * local cart entries; when the extra is absent, string concatenation writes the text null into
	 * the URLs.
	 */
	private String tmid;
	private String thisGoodName;
	private String thisGoodImage;
	private String thisGoodSales;
	private int thisGoodNum;
	private String goodsName;
	/**
	 * Price text from handler2's goods reply. The spec detail reply parses it as the unit price
	 * and local cart entries copy it, so the goods reply has to arrive before a buy or cart tap
	 * can show a price.
	 */
	private String goodsPrice;
	/**
	 * Spec-specific number sent as goodsNum when adding to the cart; it is first set to the goods
	 * num and is overwritten by the matching entry of a group's nums list whenever an option is
	 * checked or picked.
	 */
	private String goodsNum;
	private String goodsImg;
	private TextView psales;
	/**
	 * Unit price times count, recomputed on every quantity change and shown by showAllPay.
	 */
	private float allPay;
	private DecimalFormat decimalFormat;
	/**
	 * Holds one chosen option per spec group, each followed by a comma, for example 红,S, ; it is
	 * sent as the format form field and stored as goodsDetails in local cart entries, where
	 * entries merge only when this text matches exactly.
	 */
	private String format;// 格式化后的字符串
	/**
	 * True when the most recent spec detail reply carried a non-empty detailList, false otherwise.
	 */
	private boolean hasFormat = false;
	private TextView baoyou_tv;
	private SharedPreferences sp;

	private List<ProductBean> listData;

	private ImageView huodong_xuanfu;
	private TextView gname;
	private TextView pname;
	private TextView gprice;
	private TextView pprice;
	private TextView gsales;
	private TextView goods_tv;
	private ImageView goods_iv;
	private ImageView goodstop_iv;
	private TextView goodstop_tv;
	private LinearLayout gifts_lin;
	private LinearLayout goods_lin;
	private LinearLayout collect_lin;
	private LinearLayout share_lin;
	private Button addcart_btn;
	private ImageView btn_more1;
	private ImageView btn_more2;
	private LinearLayout btn_whiter;
	private Button btn_red;
	private Button btn_ture;
	private View inflate;
	private View inflate2;
	private View inflate3;
	private LinearLayout gifts_line;
	private ImageView labels_iv;
	private TextView activutymsgtv1;
	private TextView activutymsgtv2;
	private TextView activutymsgtv3;
	private TextView activutymsgtv4;
	private TextView activutymsgtv5;
	private TextView activutymsgtv6;
	private Handler timerHandler;
	private Runnable runnable;
	private int commentCount;
	private TextView item_title1;
	private TextView item_title2;
	private TextView item_title3;
	private TextView ask_tv;
	private TextView allquertion_tv;
	private LinearLayout quertion_lin1;
	private LinearLayout quertion_lin2;
	private LinearLayout quertion_lin;
	private LinearLayout questionhint_lin;
	private TextView quertion_tv1;
	private TextView quertion_tv2;
	private TextView answer_tv1;
	private TextView answer_tv2;
	private LinearLayout group;
	/**
	 * One indicator per grid page of related goods; the entry at index i is shown focused while
	 * pager page i is selected.
	 */
	private ImageView[] ivPoints;// 小圆点图片的集合
	private ImageView cur_dot;
	private int totalPage; // 总的页数
	private int mPageSize = 6; // 每页显示的最大的数量
	private int ringPosition;
	private TextView label1_text;
	private TextView label2_text;
	private ImageView label1_image;
	private ImageView label2_image;
	private View page_1_line;
	private View page_2_line;
	private View page_3_line;
	private Dialog dialog;
	private Dialog dialog2;
	private Dialog dialog3;
	private RelativeLayout promotionrl;
	private TextView marketPrice;
	private TextView priceM;
	private TextView activitycontent2;

	private Banner banner_xiangqing;
	private DialogUtil dialogUtil;
	/**
	 * Set by the buy and cart buttons while a detail request or the spec sheet is pending, so
	 * repeated taps start no second request. It is cleared by a what 0 message on handler, by a
	 * NumberFormatException in the detail reply, and by popmenu's dismiss listener.
	 */
	private boolean isUpdata = false; // 是否更新
	/**
	 * Chosen by the tapped button and read when the cart step succeeds: true opens the checkout
	 * screen, false only shows a success toast.
	 */
	private boolean wantPay = false; // 直接购买
	/**
	 * Favourite state; while it is true the more menu's favourite button returns at once without
	 * sending a request.
	 */
	private boolean yishoucang = false;// 收藏
	/**
	 * Quantity picked in the spec sheet; the up and down buttons keep it between 1 and 99, and the
	 * confirm button passes it to getGoodListJson.
	 */
	private int count = 1;
	private int curPos = 0;
	/**
	 * Forwards every touch event to detector and reports back whether the detector consumed it.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			return detector.onTouchEvent(event);
		}
	};
	private int times = 0;
	private boolean isTouch;

	private FrameLayout advertisingLayout;
	private DialogCallUtil dialogCall;

	private String getQueryGoodImage;

	private GestureDetector detector; // 用户滑动事件的手势检测器

	private int offset;

	private int currentView = 0; // 当前可见的容器view在viewFliper中的位置

	private ViewFlipper viewFlipper;
	private Animation leftInAnimation;
	private Animation leftOutAnimation;
	private Animation rightInAnimation;
	private Animation rightOutAnimation;

	/**
	 * Banner image URLs, one per bgImgList entry; the whole list is also passed to ImageActivity
	 * when a banner image is tapped.
	 */
	private List<String> datas = new ArrayList<String>(); // viewFliper中图片容器数据集合

	// 活动
	private TextView activitycontent;

	/**
	 * Rows parsed from ad slot key 753, each holding titleSubOne and titleSubTwo; the first six
	 * fill the six message rows on the page and the sheet built by showDiolog.
	 */
	private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();

	// 促销活动
	private LinearLayout superactivityLin;
	private ImageView superactivityiv;
	private TextView bottom_text;
	private LinearLayout.LayoutParams textViewparams;
	private LinearLayout.LayoutParams textViewparamstest;
	/**
	 * Rows from ad slot key 754 with title, titleSubOne and titleSubTwo; the first two titles fill
	 * activitycontent and activitycontent2, and up to five rows fill the showDiolog2 sheet.
	 */
	private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
	/**
	 * Rows from ad slot key 780 with id, pic, title and url; only the first row is displayed, as
	 * the image and link of superactivityLin.
	 */
	private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();

	// 活动
	private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
	/**
	 * Box around the spec groups in the sheet; its height is set to the screen width when the
	 * groups hold six or more options in total.
	 */
	private LinearLayout model_linear;
	private LinearLayout model_layout;

	/**
	 * Spec groups handed to spview: the detail reply clears these and builds one
	 * BigClassification, with one SmallClassification per option, for every detailList entry.
	 */
	private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
	private List<BigClassification> bigList = new ArrayList<BigClassification>();
	private BigClassification big1 = new BigClassification();

	private String num;
	private String gNum;
	private String introduce;
	/**
	 * Last spec group read from detailList; onSelected looks the picked option up in this group's
	 * model and nums lists, so it depends on a detail reply having been parsed first.
	 */
	private JSONObject M;
	/**
	 * The zengsongs array from the goods reply; when present it is copied into every local cart
	 * entry that getGoodListJson creates.
	 */
	private JSONArray gifts;

	private TextView commentmore;
	private TextView commentNum;
	private LinearLayout list_comment;

	private String label1;
	private String label2;

	private TextView freepost;

	private PopupWindow popmenu;
	private PopupWindow popmenu2;
	private RelativeLayout relaxbuy;
	/**
	 * Spinner opened by startRun and by the review loader; handler2 and the review handler close
	 * it on any reply before switching on what.
	 */
	private Loading_Dialog loading_Dialog = null;
	private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
	private RelativeLayout activity_xiangqingrl;
	/**
	 * Extra read at start; both back buttons finish the activity whether it is set or not.
	 */
	private String ADpage;
	private TextView back_top;
	private TextView up;
	private TextView down;
	private TextView huohao;
	private TextView number;
	private ImageView image;
	private ImageView iv_close;
	private RelativeLayout main;

	/**
	 * Fragment pager that builds one ImageFragment per URL, passing the URL, the whole list and
	 * the position, so each fragment knows where it sits in the set.
	 */
	class ImageViewPagerAdapter extends FragmentPagerAdapter {
		List<String> mDatas;

		public ImageViewPagerAdapter(FragmentManager fm, List data) {
			super(fm);
			this.mDatas = data;
		}

		@Override
		public Fragment getItem(int position) {

			Fragment imageFragment = ImageFragment
					.newInstance(mDatas.get(position), mDatas, position);

			return imageFragment;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}
	}

    // 0: 获取失败, 1: 商品详情, 2: 收藏状态
    private Handler handler2 = new Handler() {
        // The handler is created on the UI thread, so its cases can touch views. The spinner is
        // closed before the switch, so an empty or failed reply also ends the wait.
        public void handleMessage(android.os.Message msg) {
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            switch (msg.what) {
                case 0:
                    ToastMsg(R.string.allactivity_notdata);
                    MyLog.e("J","获取数据失败，请检查网络设置");
                    break;
                case 1:
                    JSONObject project = null;
                    try {
                        project = new JSONObject(msg.obj.toString());
                        // optString returns an empty string for a missing key, so this check
                        // chooses between filling the question rows and showing the ask hint with
                        // its no-questions text.
                        if (!StringUtil.isNull(project.optString("goodsConsultings"))) {
                            JSONArray goodsConsultings = project.optJSONArray("goodsConsultings");
                            // Only the first two consultations are shown: the first hides the hint
                            // and fills row one, the second fills row two when the array has at
                            // least two entries.
                            if (goodsConsultings.length() > 0) {
                                questionhint_lin.setVisibility(View.GONE);
                                quertion_lin1.setVisibility(View.VISIBLE);
                                JSONObject good = (JSONObject) goodsConsultings.get(0);
                                quertion_tv1.setText(good.optString("question"));
                                answer_tv1.setText(good.optString("answer"));
                            }
                            if (goodsConsultings.length() > 1) {
                                quertion_lin2.setVisibility(View.VISIBLE);
                                JSONObject good = (JSONObject) goodsConsultings.get(1);
                                quertion_tv2.setText(good.optString("question"));
                                answer_tv2.setText(good.optString("answer"));
                            }

                        } else {
                            allquertion_tv.setText("去提问");
                            ask_tv.setText("暂无问答");
                            questionhint_lin.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtil.isNull(project.optString("goodsYouLove"))) {
                            JSONArray goodsYouLove = project.optJSONArray("goodsYouLove");
                            // Each goodsYouLove entry becomes a ProductBean with name, id, image
                            // URL and price appended to listData, which feeds every grid page.
                            for (int i = 0; i < goodsYouLove.length(); i++) {
                                JSONObject good = (JSONObject) goodsYouLove.get(i);
                                ProductBean product = new ProductBean(good.optString("gname"), good.optString("id"), good.optString("imageUrl"), good.optString("price"));
                                listData.add(product);
                            }
                            // Pages needed at mPageSize items per page, rounded up: 13 goods give
                            // ceil(13 / 6.0) = 3 pages, and an empty array gives 0 pages, no grids
                            // and no dots.
                            totalPage = (int) Math.ceil(listData.size() * 1.0 / mPageSize);
                            viewPagerList = new ArrayList<>();
                            for (int i = 0; i < totalPage; i++) {
                                // Each page is its own GridView; MyGridViewAdapter receives the
                                // whole list together with the page index and page size, and a
                                // tapped ProductBean opens ShangpinXiangqingActivitytwo with its
                                // id as GoodsID.
                                GridView gridView = (GridView) View.inflate(ShangpinXiangqingActivitythree.this, R.layout.item_gridview, null);
                                gridView.setAdapter(new MyGridViewAdapter(ShangpinXiangqingActivitythree.this, listData, i, mPageSize));
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Object itemAtPosition = gridView.getItemAtPosition(position);
                                        if (itemAtPosition != null && itemAtPosition instanceof ProductBean) {
                                            Intent intent = new Intent(ShangpinXiangqingActivitythree.this, ShangpinXiangqingActivitytwo.class);
                                            intent.putExtra("GoodsID", ((ProductBean) itemAtPosition).getid());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                viewPagerList.add(gridView);
                            }
                            viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));
                            // Dots are added to group in page order with only the first focused,
                            // matching the pager's starting page.
                            ivPoints = new ImageView[totalPage];
                            for (int i = 0; i < totalPage; i++) {
                                //循环加入点点图片组
                                ivPoints[i] = new ImageView(ShangpinXiangqingActivitythree.this);
                                if (i == 0) {
                                    ivPoints[i].setImageResource(R.drawable.page_focuese);
                                } else {
                                    ivPoints[i].setImageResource(R.drawable.page_unfocused);
                                }
                                ivPoints[i].setPadding(0, 8, 0, 8);
                                group.addView(ivPoints[i]);
                            }

                            //设置viewPager的滑动事件
                            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                                @Override
                                public void onPageSelected(int position) {
                                    // Repaints every dot on each page change so that only the
                                    // selected page's dot is focused.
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
                        // The goodsAppBean object drives the price, name, labels, gifts, comment
                        // count and banner; when it is missing none of these views change.
                        if (!StringUtil.isNull(project.optString("goodsAppBean"))) {
                            JSONObject goodsAppBean = project.optJSONObject("goodsAppBean");
                            String goodsPresent = goodsAppBean.optString("goodsPresent");
                            // The id from the reply replaces the intent's goods id, so every later
                            // request and cart entry uses the server's id.
                            goodsID = goodsAppBean.optString("id");
                            goodsPrice = goodsAppBean.optString("price");
                            // Prices of 168.0 or more show the free-post badge and text; for
                            // example 199.00 shows them and 59.90 shows the postage line built
                            // from Constants.POSTAGE instead. A price that is not a number throws
                            // and ends this reply in the catch below.
                            if (Float.parseFloat(goodsPrice) >= 168.0) {
                                freepost.setVisibility(View.VISIBLE);
                                baoyou_tv.setText(Html.fromHtml("邮费：<font color='#FCC402'>包邮</font>"));
                            } else {
                                freepost.setVisibility(View.GONE);
                                baoyou_tv.setText(Html.fromHtml("邮费：" + Constants.POSTAGE + "元<font color='#FCC402'>（满100包邮）</font>"));
                            }
                            goodsName = goodsAppBean.optString("gname");
                            goodsImg = goodsAppBean.optString("imageUrl");
                            // The same num value seeds three fields: num for the item-number line,
                            // goodsNum until a spec option overrides it, and gNum, which keeps the
                            // goods-level value for local cart entries.
                            num = goodsAppBean.optString("num");
                            huohao.setText("货号：" + num);
                            goodsNum = goodsAppBean.optString("num");
                            gNum = goodsAppBean.optString("num");
                            //如果商品有优惠标签
                            if (!StringUtil.isNull(goodsPresent)) {
                                // A goodsPresent object supplies the two label codes plus the
                                // title and introduce texts; without one all four become empty
                                // strings, which keeps the isEmpty checks below from failing and
                                // leaves the label images alone.
                                JSONObject pamer = goodsAppBean.optJSONObject("goodsPresent");
                                label1 = pamer.optString("label1");
                                label2 = pamer.optString("label2");
                                introduce = pamer.optString("introduce");
                                title = pamer.optString("title");
                            } else {
                                label1 = "";
                                label2 = "";
                                introduce = "";
                                title = "";
                            }
                            advertising = goodsAppBean.optString("advertising");
                            // FormatPrice with pattern 0.00 gives text such as 59.90. The plain
                            // text is set first so that it stays if the span below fails, as when
                            // indexOf returns -1 for text with no point and setSpan throws.
                            String format = Tools.FormatPrice("0.00", goodsPrice);
                            gprice.setText(format);
                            try {
                                SpannableStringBuilder ssb = new SpannableStringBuilder(format);
                                // Shrinks everything from the point to the end, so in 59.90 the
                                // .90 part is drawn at half size.
                                ssb.setSpan(new RelativeSizeSpan(0.5f), format.indexOf("."),
                                        format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //缩小小数部分的字体
                                gprice.setText(ssb);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Skipped when the activity is finishing, because a reply can still
                            // arrive after finish has been called.
                            if (!isFinishing()) {
                                ImageLoaderGlide.load(ShangpinXiangqingActivitythree.this, goodsImg, goodstop_iv);
                            }
                            String singlePrice = Tools.FormatPrice("0.00", goodsPrice);
                            goodstop_tv.setText("¥" + singlePrice);
                            try {
                                SpannableStringBuilder ssb = new SpannableStringBuilder(singlePrice);
                                ssb.setSpan(new RelativeSizeSpan(0.8f), singlePrice.indexOf("."),
                                        singlePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //缩小小数部分的字体
                                goodstop_tv.setText(ssb);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            marketPrice.setText("¥" + Tools.FormatPrice("0.00", goodsAppBean.optString("marketPrice")));

                            //如果有商品标签图片
                            if (!StringUtil.isNull(goodsAppBean.optString("labels"))) {
                                gname.setMovementMethod(LinkMovementMethod.getInstance());
                                HtmlText from = HtmlText.from("<p><img width=\"56\" height=\"16\" src=\"" + goodsAppBean.optString("labels") + "\"><font size='3' color='#333'>" + goodsName + "</font></p>");
                                from.setImageLoader(new HtmlImageLoader() {
                                    @Override
                                    public void loadImage(String url, final Callback callback) {
                                        if (!isFinishing()) {
                                            Glide.with(ShangpinXiangqingActivitythree.this)
                                                    .load(url)
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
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
                                    public Drawable getErrorDrawable() {
                                        return null;
                                    }

                                    @Override
                                    public Drawable getDefaultDrawable() {
                                        return null;
                                    }

                                    @Override
                                    public int getMaxWidth() {
                                        // Caps inline images at the screen width less the name
                                        // view's left and right padding.
                                        return getTextWidth(gname);
                                    }

                                    @Override
                                    public boolean fitWidth() {
                                        return false;
                                    }

                                }).into(gname);
                            } else {
                                // Without a label image the name is plain text and the view height
                                // is set to wrap it.
                                gname.setText(goodsName);
                                ViewGroup.LayoutParams layoutParams = gname.getLayoutParams();
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                gname.setLayoutParams(layoutParams);
                            }
                            // Gift rows are framed by two 5sp spacer views, one before and one
                            // after, with one horizontal row per zengsongs entry holding a
                            // tag-styled picName and its content text; gifts_line is hidden while
                            // the gift block shows.
                            if (!StringUtil.isNull(goodsAppBean.optString("zengsongs"))) {
                                gifts_lin.setVisibility(View.VISIBLE);
                                gifts_line.setVisibility(View.GONE);
                                gifts = goodsAppBean.optJSONArray("zengsongs");
                                //填充赠品列表
                                textViewparamstest = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                textViewparamstest.setMargins(0, 2, 0, 0);
                                TextView min = new TextView(ShangpinXiangqingActivitythree.this);
                                min.setTextSize(5);
                                min.setLayoutParams(textViewparamstest);
                                TextView max = new TextView(ShangpinXiangqingActivitythree.this);
                                max.setTextSize(5);
                                max.setLayoutParams(textViewparamstest);
                                gifts_lin.addView(min);
                                for (int i = 0; i < gifts.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) gifts.get(i);
                                    LinearLayout gift = new LinearLayout(ShangpinXiangqingActivitythree.this);
                                    gift.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    gift.setOrientation(LinearLayout.HORIZONTAL);
                                    TextView picName = new TextView(ShangpinXiangqingActivitythree.this);
                                    picName.setText(jsonObject.optString("picName"));
                                    picName.setTextSize(10);
                                    picName.setTextColor(ContextCompat.getColor(ShangpinXiangqingActivitythree.this, R.color.goods_name));
                                    picName.setBackgroundResource(R.drawable.background_gift3);
                                    textViewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    textViewparams.setMargins(24, 10, 0, 10);
                                    picName.setPadding(12, 1, 12, 1);
                                    picName.setLayoutParams(textViewparams);
                                    TextView content = new TextView(ShangpinXiangqingActivitythree.this);
                                    content.setText(jsonObject.optString("content"));
                                    content.setTextSize(12);
                                    content.setTextColor(ContextCompat.getColor(ShangpinXiangqingActivitythree.this, R.color.main_title));
                                    content.setPadding(12, 1, 12, 1);
                                    content.setLayoutParams(textViewparams);
                                    gift.addView(picName);
                                    gift.addView(content);
                                    gifts_lin.addView(gift);
                                }
                                gifts_lin.addView(max);
                            } else {
                                gifts_lin.setVisibility(View.GONE);
                            }
                            // Strike-through plus anti-alias flags for the market price text set
                            // above.
                            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                            gsales.setText("");
                            number.setText(Tools.getString(R.string.shangpinactivity_sheng));
                            // Each label string is tested for the digits 1 to 8 in turn and every
                            // match sets the image, so the last matching digit wins: a label
                            // containing both 2 and 5 shows youhui_tu5. Any non-empty label hides
                            // layoutYouhui.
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
                            // Same digit test for the second label image, with the same last-match
                            // rule.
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
                            // The header shows totalComment; a count of 0 shows the no-comment
                            // text in commentNum instead of the see-all link.
                            commentmore.setText(Html.fromHtml("宝贝评价(" + goodsAppBean.optInt("totalComment") + ")<font color='#FF318C'></font>"));
                            if (goodsAppBean.optInt("totalComment") > 0) {
                                commentNum.setText(Html.fromHtml("查看全部评价        <font color='#FF6D00'></font>"));
                            } else {
                                commentNum.setText("暂无评论");
                            }
                            // Each background image becomes an AdvertisingInfo and a banner URL;
                            // the entry at index 1, the second image, also replaces goodsImg,
                            // which local cart entries then store.
                            if (!StringUtil.isNull(goodsAppBean.optString("bgImgList"))) {
                                JSONArray bgImgList = goodsAppBean.optJSONArray("bgImgList");
                                for (int i = 0; i < bgImgList.length(); i++) {
                                    JSONObject jsonObject = bgImgList.optJSONObject(i);
                                    if (i == 1) {
                                        goodsImg = jsonObject.optString("imageUrl");
                                    }
                                    AdvertisingInfo advertisingInfo = new AdvertisingInfo(jsonObject.optString("imageUrl"), "goodsImg", "", "");
                                    advertisingInfoList.add(advertisingInfo);
                                    datas.add(advertisingInfo.getIcon());
                                }
                                // A fallback entry made from goodsImg keeps the gallery list
                                // non-empty when bgImgList is an empty array; datas stays empty
                                // then, so the banner is not started and advertisingLayout is not
                                // made visible here.
                                if (advertisingInfoList.size() == 0) {
                                    AdvertisingInfo advertisingInfo = new AdvertisingInfo(goodsImg, "goodsImg", "", "");
                                    advertisingInfoList.add(advertisingInfo);
                                }
                                if (datas.size() > 0) {
                                    if (datas.size() > 0 && !isFinishing()) {
                                        // Banner using GlideImageLoader with a 3000 ms delay and
                                        // autoplay off; tapping an image passes the whole URL list
                                        // and the tapped position to ImageActivity.
                                        banner_xiangqing.setImages(datas)
                                                .setImageLoader(new GlideImageLoader())
                                                .setDelayTime(3000)
                                                .isAutoPlay(false).start();
                                        banner_xiangqing.setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int position) {
                                                if (datas.size() > 0) {
                                                    Intent intent = new Intent(ShangpinXiangqingActivitythree.this, ImageActivity.class);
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
                    // Returns the page container to its first page after every goods reply,
                    // including one whose JSON failed to parse.
                    container.backToTop();
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        Log.i("======是否收藏=======", jsonObject.toString());
                        // Marks the goods as favourited when any collectGoods.id in the list
                        // equals goodsID; an empty list, the text [] or another status leaves
                        // yishoucang unchanged.
                        if ("successs".equals(jsonObject.getString("status").toString())) {//状态
                            String collectList = jsonObject.optString("collectList");
                            if (!StringUtil.isNull(collectList) && !"[]".equals(collectList)) {
                                JSONArray collectList1 = jsonObject.getJSONArray("collectList");
                                for (int i = 0; i < collectList1.length(); i++) {
                                    JSONObject goodsCollect = collectList1.getJSONObject(i);
                                    JSONObject collectGoods = goodsCollect.optJSONObject("collectGoods");
                                    String id1 = collectGoods.optString("id");
                                    if (id1.equals(goodsID)) {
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
     * Unlike handler2 this handler leaves the loading dialog open. Its case 0 is shared by every
     * thread that posts here, so any empty reply, even from the comment or ad request, clears
     * isUpdata.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    isUpdata = false;
                    break;
                //商品活动
                case 5:
                    try {
                        // Ad-slot replies are decrypted with DesUtil before parsing; any failure
                        // in decrypting or parsing, including a missing advs object, lands in the
                        // catch below and skips the remaining slots.
                        String sss = DesUtil.decrypt(msg.obj.toString());
                        MyLog.i("TAG", sss);
                        JSONObject json2 = new JSONObject(sss);
                        JSONObject imgjson  = json2.optJSONObject("advs");
                        // Slots are read only when flag is 1; each slot key is parsed on its own,
                        // and a key absent from advs leaves its list and views as they were.
                        if (json2.optInt("flag") == 1) {
                            if(!StringUtil.isNull(imgjson.optString("753"))){
                                activitylist.clear();
                                JSONArray imgjsonarr = imgjson.optJSONObject("753").optJSONArray("advImgAppBeans");
                                for (int i =0 ;i<imgjsonarr.length(); i++){
                                    JSONObject imgjsonobj = imgjsonarr.optJSONObject(i);
                                    Map<String, String> activitymap = new HashMap<String, String>();
                                    activitymap.put("titleSubOne",  imgjsonobj.optString("titleSubOne"));
                                    activitymap.put("titleSubTwo",  imgjsonobj.optString("titleSubTwo"));
                                    activitylist.add(activitymap);
                                }
                                // Fills up to six message rows from titleSubOne; with four rows,
                                // rows five and six keep the text from the layout.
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
                            if(!StringUtil.isNull(imgjson.optString("780"))){ //广告信息
                                superactivityList.clear();
                                JSONArray imgjsonarr = imgjson.optJSONObject("780").optJSONArray("advImgAppBeans");
                                for (int i =0 ;i<imgjsonarr.length(); i++){
                                    JSONObject imgjsonobj = imgjsonarr.optJSONObject(i);
                                    Map<String, String> activitymap = new HashMap<String, String>();
                                    activitymap.put("id",  imgjsonobj.optString("id"));
                                    activitymap.put("pic",  imgjsonobj.optString("pic"));
                                    activitymap.put("title",  imgjsonobj.optString("title"));
                                    activitymap.put("url",  imgjsonobj.optString("url"));
                                    superactivityList.add(activitymap);
                                }
                                // Shows the first 780 row's image in the strip and, when that row
                                // has a url, makes the whole strip open it through Tools.Open2.
                                if(superactivityList.size()>0){
                                    superactivityLin.setVisibility(View.VISIBLE);
                                    if (!isFinishing()) {
                                        ImageLoaderGlide.load(ShangpinXiangqingActivitythree.this, superactivityList.get(0).get("pic").toString(),
                                                superactivityiv);
                                    }
                                    if (!StringUtil.isNull(superactivityList.get(0).get("url"))){
                                        superactivityLin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Tools.Open2(superactivityList.get(0).get("url"),ShangpinXiangqingActivitythree.this);
                                            }
                                        });
                                    }
                                }
                            }
                            // Titles of the first two 754 rows go straight to the page; all rows
                            // stay in huodonglist for showDiolog2.
                            if(!StringUtil.isNull(imgjson.optString("754"))){
                                huodonglist.clear();
                                JSONArray imgjsonarr = imgjson.optJSONObject("754").optJSONArray("advImgAppBeans");
                                for (int i =0 ;i<imgjsonarr.length(); i++){
                                    JSONObject imgjsonobj = imgjsonarr.optJSONObject(i);
                                    Map<String, String> activitymap = new HashMap<String, String>();
                                    activitymap.put("title",  imgjsonobj.optString("title"));
                                    activitymap.put("titleSubOne",  imgjsonobj.optString("titleSubOne"));
                                    activitymap.put("titleSubTwo",  imgjsonobj.optString("titleSubTwo"));

                                    huodonglist.add(activitymap);
                                }
                                if(huodonglist.size()>0){
                                    activitycontent.setText(huodonglist.get(0).get("title").toString());
                                }
                                if(huodonglist.size()>1){
                                    activitycontent2.setText(huodonglist.get(1).get("title").toString());
                                }
                            }

                            // Rows of slot 776 are only stored here; showDiolog3 reads them when
                            // relaxbuy is tapped.
                            if(!StringUtil.isNull(imgjson.optString("776"))){
                                huodonglist2.clear();
                                JSONArray imgjsonarr = imgjson.optJSONObject("776").optJSONArray("advImgAppBeans");
                                for (int i =0 ;i<imgjsonarr.length(); i++){
                                    JSONObject imgjsonobj = imgjsonarr.optJSONObject(i);
                                    Map<String, String> activitymap = new HashMap<String, String>();
                                    activitymap.put("title",  imgjsonobj.optString("title"));
                                    activitymap.put("titleSubOne",  imgjsonobj.optString("titleSubOne"));
                                    activitymap.put("titleSubTwo",  imgjsonobj.optString("titleSubTwo"));
                                    huodonglist2.add(activitymap);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    container.backToTop();
                    break;
                // The spec sheet is rebuilt from scratch on each detail reply, so the previous
                // groups, options and ShoppingSelectView children are cleared first.
                case 1:// 商品详情
                    try {
                        bigList.clear();
                        smallList1.clear();
                        spview.removeAllViews();

                        JSONObject jo = new JSONObject(msg.obj.toString());
                        JSONObject jb = jo.getJSONObject("bean");
                        thisGoodName = jb.getString("gname");
                        thisGoodImage = jb.getString("imageUrl");
                        thisGoodNum = jb.getInt("num");
                        thisGoodSales = jb.getString("sales");

                        pname.setText(thisGoodName);
                        // goodsPrice from the goods page reply is used as the unit price rather
                        // than a price in bean; the bean's marketPrice feeds the crossed-out
                        // original price line.
                        thisGoodPrice = Float.parseFloat(goodsPrice);
                        thisGoodPriceM = Float.parseFloat(jb.get("marketPrice").toString());
                        priceM.setText("原价：￥" + Tools.FormatPrice("0.00", Float.valueOf(thisGoodPriceM)));

                        // allPay = unit price times count, for example 59.90 x 2 = 119.80, shown
                        // by showAllPay with its decimals shrunk.
                        allPay = thisGoodPrice * count;
                        number.setText("" + count);
                        showAllPay();
                        psales.setText("");
                        imageLoader.displayImage(thisGoodImage, image, options);

                        int detailcount = 0;
                        String detailList = jo.getString("detailList");
                        // A detailList that is empty or the text [] means no spec groups:
                        // hasFormat turns false and format is left as it was.
                        if(!StringUtil.isNull(detailList) && !detailList.equals("[]")){
                            hasFormat = true;
                            JSONArray jsonArr = jo.getJSONArray("detailList");
                            model_layout.removeAllViews();
                            // format restarts empty and collects the first option of every group,
                            // so groups 颜色 with 红,蓝 and 尺码 with S,M give 红,S, before any pick.
                            format = "";
                            for (int i = 0; i < jsonArr.length(); i++) {
                                /**商品详情-->商品规格数量*/
                                M = jsonArr.getJSONObject(i);
                                smallList1 = new ArrayList<BigClassification.SmallClassification>();
                                big1 = new BigClassification();
                                big1.setTitle(M.getString("name"));

                                // This local LinearLayout shadows the PageContainer field named
                                // container inside the loop; the backToTop call after the try uses
                                // the field again.
                                LinearLayout container = new LinearLayout(ShangpinXiangqingActivitythree.this);
                                container.setBackgroundColor(getResources().getColor(R.color.white));
                                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                containerParams.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
                                container.setLayoutParams(containerParams);
                                container.setOrientation(LinearLayout.VERTICAL);

                                TextView textView = new TextView(ShangpinXiangqingActivitythree.this);
                                textView.setTextColor(getResources().getColor(R.color.text_bold));
                                textView.setTextSize(16);
                                textView.setGravity(Gravity.CENTER_VERTICAL);
                                textView.setText(M.getString("name"));
                                textView.setLayoutParams(containerParams);
                                container.addView(textView);

                                // 创建单选RadioGroup组
                                RadioGroup radioGroup = new RadioGroup(ShangpinXiangqingActivitythree.this);
                                radioGroup.setOrientation(LinearLayout.VERTICAL);
                                // Full-width commas are normalised before splitting, so 红，蓝 and
                                // 红,蓝 both give two options; nums is split the same way and ids[j]
                                // is the number for models[j].
                                final String[] models = M.getString("model").replace("，", ",").split(",");
                                final String IDStr = M.getString("nums").replace("，", ",");
                                final String[] ids = IDStr.split(",");

                                // Each option becomes a radio button; detailcount sums the options
                                // over all groups for the height rule below.
                                for (int j = 0; j < models.length; j++) {
                                    detailcount++;
                                    RadioButton menuRadioButton = (RadioButton) LayoutInflater.from(ShangpinXiangqingActivitythree.this).inflate(R.layout.menu_radiobutton, null);
                                    menuRadioButton.setText(models[j]);
                                    menuRadioButton.setLayoutParams(containerParams);
                                    BigClassification.SmallClassification aa = new BigClassification.SmallClassification();
                                    aa.setName(models[j]);
                                    smallList1.add(aa);
                                    radioGroup.addView(menuRadioButton,RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
                                    // The first option is checked, its number taken as goodsNum
                                    // when nums is not empty, and its name appended to format;
                                    // each group's first option overwrites goodsNum, so the last
                                    // group's value is the one kept.
                                    if(j == 0){
                                        radioGroup.check(menuRadioButton.getId());
                                        if(!StringUtil.isNull(IDStr)){
                                            goodsNum = ids[j];
                                        }
                                        format += models[j] + ",";
                                    }
                                }
                                big1.setList(smallList1);
                                bigList.add(big1);
                                // On a pick, every other option of this group is removed from
                                // format and the chosen one is appended at the end: picking 蓝
                                // turns 红,S, into S,蓝, so the group order inside format follows
                                // the order of picks.
                                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                                        String chosen = "";
                                        for (int j = 0; j < models.length; j++) {
                                            String current = models[j] + ",";
                                            if(models[j].equals(radioButton.getText().toString())){
                                                if(!StringUtil.isNull(IDStr)){
                                                    goodsNum = ids[j];
                                                }
                                                chosen = current;
                                            }else{
                                                format = format.replace(current, "");
                                            }
                                        }
                                        format = format + chosen;
                                        MyLog.d("H", "规格选中：" + format + " goodsNum=" + goodsNum);
                                    }
                                });
                                container.addView(radioGroup);
                                model_layout.setBackgroundResource(R.drawable.content_bg2);
                                model_layout.addView(container);
                            }
                            // spview receives every group; its picks come back through onSelected.
                            spview.setData(bigList);
                        }else{
                            hasFormat = false;
                        }

                        // With six or more options in total the spec box height is fixed at the
                        // screen width, for example 1080 px on a 1080-wide screen, instead of
                        // growing with its content.
                        if(detailcount >=6){
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) model_linear.getLayoutParams();
                            layoutParams.height = (int)MyApplication.METRIC.widthPixels;
                            model_linear.setLayoutParams(layoutParams);
                        }
                        // The dim layer is added to main behind the sheet, and popmenu's dismiss
                        // listener removes it again.
                        main.addView(popWindowBg);
                        popmenu.showAtLocation(main, Gravity.BOTTOM, 0, 0);
                        // API 24 上不调用 update()
                        if (Build.VERSION.SDK_INT != 24) {
                            popmenu.update();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        // A price that cannot be parsed, such as an empty goodsPrice, ends here
                        // and releases isUpdata so the buttons work again; the sheet is not shown.
                        e.printStackTrace();
                        isUpdata = false;
                    }
                    container.backToTop();
                    break;

                case 2:// 加入购物车
                    try {
                        JSONObject jo2 = new JSONObject(msg.obj.toString());
                        // flag 0 means failure: the status text, or a default string when it is
                        // empty, is shown in a dialog whose confirm button opens the cart screen.
                        if (jo2.getInt("flag") == 0) {
                            String status = jo2.getString("status");
                            if (StringUtil.isNull(status)) {
                                status = Tools.getString(R.string.qianggouactivity_refer_defeat);
                            }
                            MyLog.e("H", "单个商品 加入购物车 失败" + msg.obj.toString());
                            dialogUtil = new DialogUtil.Builder(ShangpinXiangqingActivitythree.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(status)
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogUtil.dismiss();
                                            Intent intent = new Intent(ShangpinXiangqingActivitythree.this, GouwucheFragmentActivity.class);
                                            intent.putExtra("isPage", true);
                                            startActivity(intent);
                                        }
                                    })
                                    .create();
                            dialogUtil.show();
                        } else {
                            // On success wantPay picks checkout or a toast; the server's
                            // shopCarNums then replaces the stored count that getGoodListJson
                            // raised locally, and the gouwuchenum broadcast lets its receivers
                            // refresh.
                            if (wantPay) {
                                MyLog.i("TAG", "购买商品");
                                startActivity(new Intent(ShangpinXiangqingActivitythree.this, GouwucheXiadanActivity.class));
                            } else {
                                ToastMsg("加入购物车成功！");
                            }
                            sp.edit().putInt("GouwucheCount", jo2.getInt("shopCarNums")).commit();
                            Intent intent1 = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(ShangpinXiangqingActivitythree.this).sendBroadcast(intent1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3: // 收藏
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A status asking to log in again clears the flag and offers the login
                        // screen; an empty status is shown as a failure; any other status sends a
                        // statistics hit and is shown, with yishoucang true only for the exact
                        // success text.
                        if ("请重新登录".equals(jsonObject.getString("status"))) {
                            yishoucang = false;
                            dialogUtil=new DialogUtil.Builder(ShangpinXiangqingActivitythree.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(jsonObject.getString("status"))
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure),new View.OnClickListener() {@Override
                                        public void onClick(View v) {dialogUtil.dismiss();
                                            Intent intent = new Intent(ShangpinXiangqingActivitythree.this, NewLoginActivity.class);
                                            startActivity(intent);}})
                                    .create();
                            dialogUtil.show();
                        }else if (StringUtil.isNull(jsonObject.getString("status"))) {
                            yishoucang = false;
                            dialogUtil=new DialogUtil.Builder(ShangpinXiangqingActivitythree.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText("收藏失败！")
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure),new View.OnClickListener() {@Override
                                        public void onClick(View v) {dialogUtil.dismiss();}})
                                    .create();
                            dialogUtil.show();
                        } else {
                            //收藏 统计
                            String ids = goodsID;
                            new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitythree.this,ids,"activity#ShangpinXiangqingActivity#click#shoucang_btn")).start();
                            if ("收藏成功".equals(jsonObject.getString("status"))) {
                                yishoucang = true;
                            } else {
                                yishoucang = false;
                            }
                            dialogUtil=new DialogUtil.Builder(ShangpinXiangqingActivitythree.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(jsonObject.getString("status"))
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure),new View.OnClickListener() {@Override
                                        public void onClick(View v) {dialogUtil.dismiss();}})
                                    .create();
                            dialogUtil.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:// 获取商品评论
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Only one pinned comment is rendered; the list is cleared first so a
                        // second reply replaces it instead of adding to it.
                        if (!StringUtil.isNull(jsonObject.optString("goodsComment"))) {
                            list_comment.removeAllViews();
                            JSONObject comment_jo = jsonObject.getJSONObject("goodsComment");
                            SimpleDateFormat simpleDateFormat ;
                            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // creattime is parsed with yyyy-MM-dd and formatted again, which keeps
                            // only the date part; text that does not parse throws, and the catch
                            // below drops the whole comment.
                            Date fmatter = simpleDateFormat.parse(comment_jo.optString("creattime"));

                            LayoutInflater inflater = LayoutInflater.from(ShangpinXiangqingActivitythree.this);
                            View commentView = inflater.inflate(R.layout.item_list_comment, null);
                            SimpleDraweeView head = (SimpleDraweeView) commentView.findViewById(R.id.head);
                            TextView comment = (TextView) commentView.findViewById(R.id.comment);
                            TextView name = (TextView) commentView.findViewById(R.id.name);
                            TextView time = (TextView) commentView.findViewById(R.id.time);
                            LinearLayout imagesLayout = (LinearLayout) commentView.findViewById(R.id.imagesLayout);

                            String imgHead = comment_jo.optString("head");
                            if (StringUtil.isNull(imgHead)) {
                                head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
                            } else {
                                Tools.showUrlBlur(head, imgHead, 1, 10);
                            }

                            comment.setText(comment_jo.optString("comment"));
                            comment.setTextSize(14);
                            name.setText(comment_jo.optString("memName"));
                            name.setTextColor(Color.parseColor("#333333"));
                            name.setTextSize(14);
                            time.setText(simpleDateFormat.format(fmatter));

                            imagesLayout.removeAllViews();
                            String str1 = comment_jo.optString("imageOne");
                            String str2 = comment_jo.optString("imageTwo");
                            String str3 = comment_jo.optString("imageThree");
                            // Up to three photos, each a 300 by 300 px centre-cropped Fresco view
                            // followed by a 20 px spacer; tap-to-retry lets a failed image be
                            // reloaded by tapping it.
                            if (!StringUtil.isNull(str1)) {
                                SimpleDraweeView one = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
                                one.setLayoutParams( new LinearLayout.LayoutParams(300, 300));
                                GenericDraweeHierarchy hierarchy = one.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F, true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(str1))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(one.getController())
                                        .build();
                                one.setHierarchy(hierarchy);
                                one.setController(controller);
                                imagesLayout.addView(one);
                                View view = new View(ShangpinXiangqingActivitythree.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(20,0));
                                imagesLayout.addView(view);
                            }
                            if (!StringUtil.isNull(str2)) {
                                SimpleDraweeView two = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
                                two.setLayoutParams( new LinearLayout.LayoutParams(300, 300));
                                GenericDraweeHierarchy hierarchy = two.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F, true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(str2))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(two.getController())
                                        .build();
                                two.setHierarchy(hierarchy);
                                two.setController(controller);
                                imagesLayout.addView(two);
                                View view = new View(ShangpinXiangqingActivitythree.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(20,0));
                                imagesLayout.addView(view);
                            }
                            if (!StringUtil.isNull(str3)) {
                                SimpleDraweeView three = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
                                three.setLayoutParams( new LinearLayout.LayoutParams(300, 300));
                                GenericDraweeHierarchy hierarchy = three.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F, true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(str3))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(three.getController())
                                        .build();
                                three.setHierarchy(hierarchy);
                                three.setController(controller);
                                imagesLayout.addView(three);
                                View view = new View(ShangpinXiangqingActivitythree.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(20,0));
                                imagesLayout.addView(view);
                            }
                            list_comment.addView(commentView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    container.backToTop();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature has to run before any content is set, so it comes before super.onCreate
        // and setContentView; the overlay feature lets content draw beneath the action bar.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        // From 4.4 on the status bar is made translucent so the layout is drawn beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 4.4 透明
        }
        setContentView(R.layout.activity_shang_pin_xiang_qing3);
        // When Constants.PHONEVERSION is false both title spacer views are hidden.
        if (!Constants.PHONEVERSION) {
            View title_view = findViewById(R.id.title_view);
            View title_view2 = findViewById(R.id.title_view2);
            title_view.setVisibility(View.GONE);
            title_view2.setVisibility(View.GONE);
        }
        // Order matters: initData sets goodsID and the details URL that initViews and
        // viewFlipperInit read, initViews creates popmenu and the sheet buttons that initListeners
        // hooks, and startRun's replies need all views bound.
        initTools(savedInstanceState);
        initData();
        initViews();
        initListeners();
        startRun();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void initTools(Bundle savedInstanceState) {
        // Private preferences holding GouwucheCount, the local Gouwuche cart array and the
        // floating-badge settings read in startRun.
        sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        timerHandler = new Handler();
    }

    private void initData() {
        Intent it = getIntent();
        // The goods id comes from the discountgoodid extra; getQueryGoodImage is built from it
        // here once, so the details page keeps this id even after the goods reply replaces
        // goodsID.
        goodsID = it.getStringExtra("discountgoodid");
        ADpage = it.getStringExtra("ADpage");
        getQueryGoodImage = "https://www.shop-app.example/appshop/getGoodsInfoOut?sort=1&goodsInfoId=" + goodsID;
        decimalFormat = new DecimalFormat(".0");
        tmid = getIntent().getStringExtra("tmid");
    }

    /**
     * Binds every view of the main layout and sets the click, page and web settings that do not
     * depend on popmenu, then builds the flipper, the spec sheet and the dim layer.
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
        // Promotion strip height is width x 23 / 180, so a 1080 px wide screen gives 1080 x 23 /
        // 180 = 138 px.
        LinearLayout.LayoutParams middleparams2 = (LinearLayout.LayoutParams) superactivityLin.getLayoutParams();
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
        // The promotion row opens the slot 753 sheet and the activity row the slot 754 sheet; each
        // tap builds a new dialog.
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
        // The top-bar tab marker, thumbnail and price start invisible and gain alpha only as page
        // one scrolls, in the listener set in initListeners.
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
        goodstop_tv.setTextColor(0);
        addcart_btn = (Button) findViewById(R.id.addcart_btn);
        // A tap while a request or sheet is pending is ignored; otherwise it fetches the goods
        // detail, whose reply opens the spec sheet, and wantPay false makes the cart step end with
        // a toast.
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
        // Logged-in users send the favourite request at once, its reply arriving as what 3; others
        // are sent to the login screen.
        collect_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                    new Thread(new GetShoucang_Thread()).start();

                } else {
                    startActivity(new Intent(ShangpinXiangqingActivitythree.this, NewLoginActivity.class));

                }
            }
        });
        // With a txykfsign contact value a web chat page is opened with [sign] replaced by it;
        // otherwise a chat deep link built from the qq contact is started. Any exception, for
        // example no app able to handle the link, ends in a toast.
        help_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    String tencentqiyeqqshou = Constants.Contacts.get("txykfsign");
                    if (tencentqiyeqqshou != null && tencentqiyeqqshou.length() > 0) {

                        String apiUrl = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
                        apiUrl = apiUrl.replace("[sign]", tencentqiyeqqshou);
                        Tools.Open2(apiUrl, ShangpinXiangqingActivitythree.this);

                    } else {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Constants.Contacts.get("qq");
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

        // JavaScript, overview mode, app cache and single-column layout shape the details page;
        // pinch zoom is allowed while the on-screen zoom buttons stay hidden.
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


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        group = (LinearLayout) findViewById(R.id.points);
        listData = new ArrayList<ProductBean>();
        // toTop and toBottom run when the container settles on a page; the details page is loaded
        // again on every arrival at the bottom, and the details tab is highlighted there.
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

        // Goods tab: highlights its text, returns the container to the first page and scrolls that
        // page to its top.
        goods_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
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
        // Scrolls page one so the rating block's bottom meets the title bar's bottom; this is the
        // same distance as runH2 in the scroll listener, which then keeps the rating tab
        // highlighted.
        appraise_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                appraise_tv.setTextColor(Color.parseColor("#FF5500"));
                goods_tv.setTextColor(Color.parseColor("#333333"));
                goods_iv.setVisibility(View.INVISIBLE);
                appraise_iv.setVisibility(View.VISIBLE);
                details_iv.setVisibility(View.INVISIBLE);
                details_tv.setTextColor(Color.parseColor("#333333"));
                container.backToTop();
                int remainHeight = pinjia_lin.getBottom() - top_title.getBottom();
                pageOne.scrollTo(0, remainHeight);
            }
        });
        // Moves the container to its second page, where the toBottom callback loads the details
        // web page.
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
        // mutate gives each drawable its own state, so these alpha changes stay off other views
        // that share the same resource; the bar starts fully transparent and the first back, cart
        // and more icons fully opaque.
        top_title.getBackground().mutate().setAlpha(0);
        title_back1.getDrawable().mutate().setAlpha(255);
        btn_gouwu1.getDrawable().mutate().setAlpha(255);
        btn_more1.getDrawable().mutate().setAlpha(255);

        LinearLayout.LayoutParams advertiselp = (LinearLayout.LayoutParams) advertisingLayout.getLayoutParams();
        // The banner box is square: its height equals the screen width.
        advertiselp.height = MyApplication.METRIC.widthPixels;
        advertisingLayout.setLayoutParams(advertiselp);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Full-screen TextView filled with a translucent colour, used as the dim layer behind the
        // spec sheet; its tag names it.
        popWindowBg = new TextView(this);
        popWindowBg.setTag("popWindowBg");
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            popWindowBg.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.touming_fense)));
        } else {
            popWindowBg.setBackground(new ColorDrawable(getResources().getColor(R.color.touming_fense)));
        }
        popWindowBg.setLayoutParams(params);
        // These create viewFlipper, page1 and popmenu; initListeners attaches listeners to popmenu
        // and its buttons, so both must run before it.
        viewFlipperInit();
        popmenuInit();
        // When the app channel equals 1321 the rating container is hidden.
        if (Constants.get_app_channel(this).equalsIgnoreCase("1321")) {
            findViewById(R.id.ll_pinjia_container).setVisibility(View.GONE);
        }
    }


    /**
     * Fetches the goods detail off the UI thread and hands the raw text to handler as what 1, or
     * as what 0 when empty; the buy and cart buttons use it to fill the spec sheet.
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
     * Sends the favourite request for goodsID; a non-empty reply goes to handler as what 3 and an
     * empty one as what 0.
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

    /**
     * Bottom sheet with six rows built from activitylist, slot 753; rows past the list's size keep
     * their layout text. A new Dialog and view are made on every tap.
     */
    private void showDiolog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.diolog_promotion, null);
        /** 确定取消 **/
        Button cancel = (Button) inflate.findViewById(R.id.diolog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView activityNum1 = (TextView) inflate.findViewById(R.id.tv_lin1);
        TextView activityNum2 = (TextView) inflate.findViewById(R.id.tv_lin2);
        TextView activityNum3 = (TextView) inflate.findViewById(R.id.tv_lin3);
        TextView activityNum4 = (TextView) inflate.findViewById(R.id.tv_lin4);
        TextView activityNum5 = (TextView) inflate.findViewById(R.id.tv_lin5);
        TextView activityNum6 = (TextView) inflate.findViewById(R.id.tv_lin6);

        TextView bodycontent1 = (TextView) inflate.findViewById(R.id.tvtwo_lin1);
        TextView bodycontent2 = (TextView) inflate.findViewById(R.id.tvtwo_lin2);
        TextView bodycontent3 = (TextView) inflate.findViewById(R.id.tvtwo_lin3);
        TextView bodycontent4 = (TextView) inflate.findViewById(R.id.tvtwo_lin4);
        TextView bodycontent5 = (TextView) inflate.findViewById(R.id.tvtwo_lin5);
        TextView bodycontent6 = (TextView) inflate.findViewById(R.id.tvtwo_lin6);

        if (activitylist.size() > 0) {
            activityNum1.setText(activitylist.get(0).get("titleSubOne").toString());
            bodycontent1.setText(activitylist.get(0).get("titleSubTwo").toString());
        }


        if (activitylist.size() > 1) {
            activityNum2.setText(activitylist.get(1).get("titleSubOne").toString());
            bodycontent2.setText(activitylist.get(1).get("titleSubTwo").toString());
        }


        if (activitylist.size() > 2) {
            activityNum3.setText(activitylist.get(2).get("titleSubOne").toString());
            bodycontent3.setText(activitylist.get(2).get("titleSubTwo").toString());
        }

        if (activitylist.size() > 3) {
            activityNum4.setText(activitylist.get(3).get("titleSubOne").toString());
            bodycontent4.setText(activitylist.get(3).get("titleSubTwo").toString());
        }

        if (activitylist.size() > 4) {
            activityNum5.setText(activitylist.get(4).get("titleSubOne").toString());
            bodycontent5.setText(activitylist.get(4).get("titleSubTwo").toString());
        }

        if (activitylist.size() > 5) {
            activityNum6.setText(activitylist.get(5).get("titleSubOne").toString());
            bodycontent6.setText(activitylist.get(5).get("titleSubTwo").toString());
        }


        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        // Full width, content height and no offset from the bottom edge, so the sheet sits along
        // the bottom of the screen.
        p.y = 0;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        dialog.show();
    }

    /**
     * Same bottom-sheet pattern filled from huodonglist, slot 754, with five rows.
     */
    private void showDiolog2() {
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate2 = LayoutInflater.from(this).inflate(R.layout.diolog_promotion2, null);
        /** 确定取消 **/
        Button cancel = (Button) inflate2.findViewById(R.id.diolog_cancel3);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.cancel();
            }
        });
        TextView activityNum1 = (TextView) inflate2.findViewById(R.id.tv_lin1);
        TextView activityNum2 = (TextView) inflate2.findViewById(R.id.tv_lin2);
        TextView activityNum3 = (TextView) inflate2.findViewById(R.id.tv_lin3);
        TextView activityNum4 = (TextView) inflate2.findViewById(R.id.tv_lin4);
        TextView activityNum5 = (TextView) inflate2.findViewById(R.id.tv_lin5);

        TextView bodycontent1 = (TextView) inflate2.findViewById(R.id.tvtwo_lin1);
        TextView bodycontent2 = (TextView) inflate2.findViewById(R.id.tvtwo_lin2);
        TextView bodycontent3 = (TextView) inflate2.findViewById(R.id.tvtwo_lin3);
        TextView bodycontent4 = (TextView) inflate2.findViewById(R.id.tvtwo_lin4);
        TextView bodycontent5 = (TextView) inflate2.findViewById(R.id.tvtwo_lin5);

        if (huodonglist.size() > 0) {
            activityNum1.setText(huodonglist.get(0).get("titleSubOne").toString());
            bodycontent1.setText(huodonglist.get(0).get("titleSubTwo").toString());
        }


        if (huodonglist.size() > 1) {
            activityNum2.setText(huodonglist.get(1).get("titleSubOne").toString());
            bodycontent2.setText(huodonglist.get(1).get("titleSubTwo").toString());
        }


        if (huodonglist.size() > 2) {
            activityNum3.setText(huodonglist.get(2).get("titleSubOne").toString());
            bodycontent3.setText(huodonglist.get(2).get("titleSubTwo").toString());
        }

        if (huodonglist.size() > 3) {
            activityNum4.setText(huodonglist.get(3).get("titleSubOne").toString());
            bodycontent4.setText(huodonglist.get(3).get("titleSubTwo").toString());
        }

        if (huodonglist.size() > 4) {
            activityNum5.setText(huodonglist.get(4).get("titleSubOne").toString());
            bodycontent5.setText(huodonglist.get(4).get("titleSubTwo").toString());
        }


        dialog2.setContentView(inflate2);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.y = 0;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        dialog2.show();
    }

    /**
     * Three-row sheet filled from huodonglist2, slot 776; its cancel button uses the same id
     * diolog_cancel3 as the showDiolog2 layout.
     */
    private void showDiolog3() {
        dialog3 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate3 = LayoutInflater.from(this).inflate(R.layout.diolog_promotion3, null);
        /** 确定取消 **/
        Button cancel = (Button) inflate3.findViewById(R.id.diolog_cancel3);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog3.cancel();
            }
        });
        TextView activityNum1 = (TextView) inflate3.findViewById(R.id.tv_lin1);
        TextView activityNum2 = (TextView) inflate3.findViewById(R.id.tv_lin2);
        TextView activityNum3 = (TextView) inflate3.findViewById(R.id.tv_lin3);

        TextView bodycontent1 = (TextView) inflate3.findViewById(R.id.tvtwo_lin1);
        TextView bodycontent2 = (TextView) inflate3.findViewById(R.id.tvtwo_lin2);
        TextView bodycontent3 = (TextView) inflate3.findViewById(R.id.tvtwo_lin3);


        if (huodonglist2.size() > 0) {
            activityNum1.setText(huodonglist2.get(0).get("titleSubOne").toString());
            bodycontent1.setText(huodonglist2.get(0).get("titleSubTwo").toString());
        }


        if (huodonglist2.size() > 1) {
            activityNum2.setText(huodonglist2.get(1).get("titleSubOne").toString());
            bodycontent2.setText(huodonglist2.get(1).get("titleSubTwo").toString());
        }


        if (huodonglist2.size() > 2) {
            activityNum3.setText(huodonglist2.get(2).get("titleSubOne").toString());
            bodycontent3.setText(huodonglist2.get(2).get("titleSubTwo").toString());
        }


        dialog3.setContentView(inflate3);
        Window dialogWindow = dialog3.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.y = 0;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        dialog3.show();
    }


    /**
     * Called by ShoppingSelectView with the picked option; expects M to hold a spec group from a
     * detail reply. It looks item up in M's model list, takes the matching nums entry as goodsNum
     * and moves the item to the end of format, as the radio group listener does.
     */
    @Override
    public void onSelected(String title, String item) {
        try {
            String model = M.getString("model").replace("，", ",");
            String[] models = model.split(",");
            String nums = M.getString("nums").replace("，", ",");
            String[] numss = nums.split(",");
            String chosen = "";
            // With M's model 红,蓝 and item 蓝, the entry 红, is removed and 蓝, appended, so format
            // 红,S, becomes S,蓝, and goodsNum becomes the second nums entry.
            for (int hh = 0; hh < models.length; hh++) {
                if (models[hh].equals(item)) {
                    if (!StringUtil.isNull(nums)) {
                        goodsNum = numss[hh];
                    }
                    chosen = models[hh] + ",";
                } else {
                    // Removal matches "name,", which can also be the tail of a longer name ("L,"
                    // in "XL,"), so the chosen entry is appended only after the loop.
                    format = format.replace(models[hh] + ",", "");
                }
            }
            format = format + chosen;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the spec sheet from dingdan_popmenu_view: binds the name, prices, quantity buttons,
     * spec boxes and confirm button, registers this activity as spview's listener, and creates
     * popmenu at screen width.
     */
    private void popmenuInit() {
        popmenu = null;
        LayoutInflater menuInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = menuInflater.inflate(R.layout.dingdan_popmenu_view, null);
        pname = (TextView) menuView.findViewById(R.id.gname);
        priceM = (TextView) menuView.findViewById(R.id.priceM);

        String colors[] = new String[]{"白色", "黑色", "黄绿色", "藏青", "蝴蝶蓝",};


        spview = (ShoppingSelectView) menuView.findViewById(R.id.v);
        // Default title for big1 until a detail reply replaces big1 with parsed groups.
        big1.setTitle("尺码");

        spview.setOnSelectedListener(this);

        priceM.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        psales = (TextView) menuView.findViewById(R.id.sales);
        model_linear = (LinearLayout) menuView.findViewById(R.id.model_linear);
        model_layout = (LinearLayout) menuView.findViewById(R.id.model_layout);
        down = (TextView) menuView.findViewById(R.id.down);
        number = (TextView) menuView.findViewById(R.id.number);
        up = (TextView) menuView.findViewById(R.id.up);


        pprice = (TextView) menuView.findViewById(R.id.price);
        image = (ImageView) menuView.findViewById(R.id.image);
        btn_ture = (Button) menuView.findViewById(R.id.btn_ture);

        // Fills the shared display metrics if nothing has done so yet, since the sheet width below
        // reads them.
        if (MyApplication.METRIC == null) {
            MyApplication.METRIC = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
        }

        popmenu = new PopupWindow(menuView, MyApplication.METRIC.widthPixels,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popmenu.setFocusable(true);
        popmenu.setOutsideTouchable(true);
        // A background drawable lets the focusable window close on outside touches and the back
        // key on older platform versions.
        popmenu.setBackgroundDrawable(new BitmapDrawable());
        popmenu.setAnimationStyle(R.style.PopupAnimationV);


    }


    /**
     * Loads the four slide animations used by CommonGestureListener's flings, inflates the review
     * page and creates page1.
     */
    private void viewFlipperInit() {
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
        viewpage1 = getLayoutInflater().inflate(R.layout.shang_pin_xiang_qing_page_2, null);


        // Index 3 matches no branch of setCurPage, so no tab line changes colour here.
        setCurPage(3);
        page1 = new ShangpinXiangqin1();

        Intent i4 = new Intent(this, PublicWebViewActivity.class);
        i4.putExtra("CookieType", 1);
        i4.putExtra("WEB_VIEW_URL", getQueryGoodImage);
        i4.putExtra("MENU_ID", "MENU_NAME");


        Intent i5 = new Intent(this, PublicWebViewActivity.class);
        i5.putExtra("CookieType", 1);
        i5.putExtra("WEB_VIEW_URL", "https://www.shop.example/wap/hpi/baozhang.jsp");
        i5.putExtra("MENU_ID", "MENU_NAME");
    }

	/**
	 * Hooks the scroll, tab, cart, quantity and sheet listeners; it reads popmenu, btn_ture, up
	 * and down, which popmenuInit creates.
	 */
	private void initListeners() {
		// Drives the title bar from page one's scroll offset: runH, how far the banner reaches
		// below the bar, sets the fade length, and runH2, where the rating block ends, decides
		// which tab is highlighted.
		pageOne.setOnScrollListener(new OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int scrollX, int scrollY,
										int oldScrollX, int oldScrollY) {
				// 改变透明度
				// 计算插图一除title栏的高度
				int runH = advertisingLayout.getBottom()
						- top_title.getBottom();
				int runH2 = pinjia_lin.getBottom() - top_title.getBottom();
				// At or past runH2 the rating tab is marked, above it the goods tab; the branches
				// below then set visibility and alpha on top of this.
				if (scrollY >= runH2) {
					goods_iv.setVisibility(View.INVISIBLE);
					appraise_iv.setVisibility(View.VISIBLE);
					details_iv.setVisibility(View.INVISIBLE);

					goods_tv.setTextColor(Color.parseColor("#333333"));
					appraise_tv.setTextColor(Color.parseColor("#FF5500"));
					details_tv.setTextColor(Color.parseColor("#333333"));
				}
				else {
					goods_iv.setVisibility(View.VISIBLE);
					appraise_iv.setVisibility(View.INVISIBLE);
					details_iv.setVisibility(View.INVISIBLE);

					goods_tv.setTextColor(Color.parseColor("#FF5500"));
					appraise_tv.setTextColor(Color.parseColor("#333333"));
					details_tv.setTextColor(Color.parseColor("#333333"));
				}

				// At the very top the tabs are hidden and the bar transparent; the second set of
				// icons, drawn for a clear bar, is fully shown and the first set hidden.
				if (scrollY == 0) {

					goods_tv.setVisibility(View.GONE);
					appraise_tv.setVisibility(View.GONE);
					details_tv.setVisibility(View.GONE);

					goods_iv.setVisibility(View.GONE);
					appraise_iv.setVisibility(View.GONE);
					details_iv.setVisibility(View.GONE);
					assure_tv.setVisibility(View.GONE);

					goodstop_tv.setTextColor(Color.TRANSPARENT);
					top_title.setBackgroundColor(Color
							.argb(0, 0xF9, 0xF9, 0xF9));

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
				} else if (scrollY < 0) {
					// Negative offsets, from overscroll, keep the bar and markers transparent
					// while the tab texts are laid out but drawn transparent.
					top_title.setBackgroundColor(Color.argb(0, 0xF9, 0xF9, 0xF9));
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
				} else if (scrollY > 0 && scrollY <= runH) {
					// 滚动距离换算成0-255的透明度
					int alpha = (int) (((float) scrollY) / runH * 255);

					// Worked example: with runH 900 and scrollY 300, alpha is 300 / 900 x 255 =
					// 85, so the first icons show at 85 and the second set at 255 - 85 = 170; the
					// two sets cross-fade until runH.
					goods_tv.setVisibility(View.VISIBLE);
					appraise_tv.setVisibility(View.VISIBLE);
					details_tv.setVisibility(View.VISIBLE);
					assure_tv.setVisibility(View.VISIBLE);

					// Goods and rating text colours are faded only up to runH2; past it the
					// colours set by the tab branch above stay.
					if (scrollY <= runH2) {
						goods_tv.setTextColor(Color.argb(alpha, 255, 85, 0));
						appraise_tv
								.setTextColor(Color.argb(alpha, 51, 51, 51));
					}
					details_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					assure_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					goodstop_tv.setTextColor(Color.argb(alpha, 51, 51, 51));

					goods_iv.getBackground().setAlpha(alpha);

					goodstop_iv.setAlpha(alpha);

					top_title.setBackgroundColor(Color.argb(alpha, 0xF9,
							0xF9, 0xF9));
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
					// Past runH the bar is fully opaque and every marker and the thumbnail fully
					// visible.
					top_title.setBackgroundColor(Color.argb(255, 0xF9, 0xF9,
							0xF9));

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

		title_back1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches finish, so ADpage does not change the result.
				if (!StringUtil.isNull(ADpage)) {
					finish();
				} else {
					finish();
				}
			}
		});
		title_back2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!StringUtil.isNull(ADpage)) {
					finish();
				} else {
					finish();

				}
			}
		});

		btn_gouwu1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(ShangpinXiangqingActivitythree.this,
						GouwucheFragmentActivity.class);
				inte.putExtra("isPage", true);
				startActivity(inte);
			}
		});
		btn_gouwu2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(ShangpinXiangqingActivitythree.this,
						GouwucheFragmentActivity.class);
				inte.putExtra("isPage", true);
				startActivity(inte);
			}
		});

		// The more buttons toggle popmenu2: a tap while it shows closes it, otherwise it is built
		// on first use and shown.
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

		// Tapping the pinned comment, the comment icon or the count line opens the full rating
		// screen for goodsID.
		list_comment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(ShangpinXiangqingActivitythree.this,
						AppraiseActivity.class);
				inte.putExtra("GoodsID", goodsID);
				startActivity(inte);
			}
		});

		iv_pinlun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(ShangpinXiangqingActivitythree.this,
						AppraiseActivity.class);
				inte.putExtra("GoodsID", goodsID);
				startActivity(inte);
			}
		});

		commentNum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inte = new Intent(ShangpinXiangqingActivitythree.this,
						AppraiseActivity.class);
				inte.putExtra("GoodsID", goodsID);
				startActivity(inte);
			}
		});

		// Tab titles and their underline views switch the flipper page; the third one also sends a
		// statistics hit.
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
				new Thread(new StatisticsPageUsersThread(
						ShangpinXiangqingActivitythree.this, goodsID,
						"activity#ShangpinXiangqingActivity#launchFirst#baozhang"))
						.start();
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
				new Thread(new StatisticsPageUsersThread(
						ShangpinXiangqingActivitythree.this, goodsID,
						"activity#ShangpinXiangqingActivity#launchFirst#baozhang"))
						.start();
			}
		});
		back_top.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 滚到顶部
				container.backToTop();
			}
		});

		// 立即购买
		btn_red.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Buy now: ignored while isUpdata is set; otherwise sends a statistics hit, sets
				// wantPay so the cart step ends at checkout, and fetches the detail whose reply
				// opens the spec sheet.
				if (isUpdata) {
					return;
				}
				// 统计页面用户数
				new Thread(new StatisticsPageUsersThread(
						ShangpinXiangqingActivitythree.this, goodsID,
						"activity#ShangpinXiangqingActivity#click#btn_red#yijiangoumai")).start();
				isUpdata = true;
				wantPay = true;
				GetData_Thread GetData_Thread = new GetData_Thread();
				new Thread(GetData_Thread).start();
			}
		});
		// 加入购物车
		btn_whiter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Add to cart follows the same path with wantPay false, so a successful cart step
				// ends with a toast.
				if (isUpdata) {
					return;
				}
				isUpdata = true;
				wantPay = false;
				GetData_Thread GetData_Thread = new GetData_Thread();
				new Thread(GetData_Thread).start();
			}
		});

		// Confirm closes the sheet first, which also clears isUpdata and removes the dim layer
		// through the dismiss listener, then adds count items with the current format.
		btn_ture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popmenu.dismiss();
				getGoodListJson(format, count);
			}
		});

		up.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Quantity is capped at 99 here and floored at 1 by down; each change recomputes
				// allPay from the unit price and redraws the total.
				if (count < 99) {
					count++;
					allPay = thisGoodPrice * count;
					number.setText(count + "");
					showAllPay();
				}

			}
		});

		down.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (count > 1) {
					count--;
					allPay = thisGoodPrice * count;
					number.setText(count + "");
					showAllPay();
				}

			}
		});

		// 监听popmenu的消失事件
		popmenu.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Every way the sheet closes, confirm, outside touch or back, releases the buttons
				// and removes the dim layer added by the detail reply.
				isUpdata = false;
				main.removeView(popWindowBg);// 移除背景图层
			}
		});

		// 点击悬浮的小部件
		huodong_xuanfu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The badge opens the URL stored under MAIN_ACTIVITY_ACTIVEURL; with no stored URL
				// a tap does nothing.
				String AC_url = sp.getString(
						Constants.MAIN_ACTIVITY_ACTIVEURL, null);
				if (!StringUtil.isNull(AC_url)) {
					Tools.Open2(AC_url, ShangpinXiangqingActivitythree.this);
				}
			}
		});
	}

    /**
     * Shows or hides the floating badge from shared preferences, then sends a launch statistics
     * hit, opens the spinner and starts four requests in parallel: the goods page to handler2, the
     * pinned comment and ad slots to handler, and a browse-history post whose reply is ignored.
     * Replies may arrive in any order.
     */
    private void startRun() {
        // 1、判断要不要出现浮标
        if (StringUtil.isNull(sp.getString(
                Constants.MAIN_ACTIVITY_ACTIVELOGO, null))) {// 不需要活动浮标
            huodong_xuanfu.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
        } else {
            ImageLoaderGlide.load(this,
                    sp.getString(Constants.MAIN_ACTIVITY_ACTIVELOGO, null),
                    huodong_xuanfu);
            huodong_xuanfu.setVisibility(View.VISIBLE);
            iv_close = (ImageView) findViewById(R.id.iv_close);
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    huodong_xuanfu.setVisibility(View.GONE);
                    iv_close.setVisibility(View.GONE);
                }
            });
        }

        // 1、 统计
        StatisticsPageUsersThread statisticsPageUsersThread = new StatisticsPageUsersThread(
                this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst");
        new Thread(statisticsPageUsersThread).start();


        // Of the handlers here only handler2 closes this spinner, so it stays until the goods page
        // reply or an empty reply to that request arrives.
        loading_Dialog = new Loading_Dialog(this);
        loading_Dialog.Loading_ZhuanDong();
        // 7、获取商品查询接口的数据列表
        GetQueryData_Thread getQueryData_Thread = new GetQueryData_Thread();
        new Thread(getQueryData_Thread).start();
        // 获取置顶评论列表
        GetCOMMENBYUPTOPData_Thread getCOMMENBYUPTOPData_Thread = new GetCOMMENBYUPTOPData_Thread();
        new Thread(getCOMMENBYUPTOPData_Thread).start();

        GetIndex_Thread hp = new GetIndex_Thread();
        new Thread(hp).start();
        // 向服务器保存浏览记录
        GetIndex_history hp2 = new GetIndex_history();
        new Thread(hp2).start();
    }

    /**
     * Pinned-comment request; the reply goes to handler as what 4, an empty one as what 0.
     */
    class GetCOMMENBYUPTOPData_Thread implements Runnable {
        @Override
        public void run() {
            String poststring = URLUtil
                    .getInstance()
                    .UserServer(
                            "https://www.shop.example/"
                                    + "interface/getALLCommentByUptop?gid="
                                    + goodsID + Tools.getPoststring(ShangpinXiangqingActivitythree.this),1,true);
            if (StringUtil.isNull(poststring)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                ShangpinXiangqingActivitythree.this.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = poststring;
                msg.what = 4;
                ShangpinXiangqingActivitythree.this.handler.sendMessage(msg);
            }
        }
    }

    /**
     * Goods page request with goodsID and tmid; its reply goes to handler2 as what 1, and an empty
     * reply as what 0, which shows the no-data toast.
     */
    class GetQueryData_Thread implements Runnable {

        @Override
        public void run() {
            String poststring = URLUtil
                    .getInstance()
                    .UserServer(
                            "https://www.shop.example/"
                                    + "interface/getZhekouPage?id=" + goodsID+"&tmid="+tmid
                                    + Tools.getPoststring(ShangpinXiangqingActivitythree.this),1,true);
            if (StringUtil.isNull(poststring)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                ShangpinXiangqingActivitythree.this.handler2.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = poststring;
                msg.what = 1;
                ShangpinXiangqingActivitythree.this.handler2.sendMessage(msg);
            }
        }
    }

    /**
     * Posts the add-to-cart URL with the given form pairs, the spec format among them; the reply
     * goes to handler as what 2, or what 0 when empty.
     */
    class GetAddShopCar_Thread implements Runnable {
        public List<NameValuePair> params;
        public String url;

        public GetAddShopCar_Thread(String url, List<NameValuePair> params) {
            super();
            this.url = url;
            this.params = params;
        }

        @Override
        public void run() {
            String postString = URLUtil.getInstance()
                    .UserServerWithList(
                            url + Tools.getPoststring(ShangpinXiangqingActivitythree.this),
                            1,true, params);
            if (StringUtil.isNull(postString)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = postString;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Records a view of goodsID: wraps it as data.gid, encrypts it with DesUtil and posts it as
     * the data field; the reply is ignored and an exception only prints its stack trace.
     */
    class GetIndex_history implements Runnable {
        public GetIndex_history() {
            super();
        }

        @Override
        public void run() {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("gid", goodsID);
                JSONObject obj = new JSONObject();
                obj.put("data", jsonObj);
                String packageparamsString = DesUtil.encrypt(obj.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // new String with iso-8859-1 maps each byte of the default-charset encoding to one
                // char, so the form value holds the encrypted bytes one per char.
                String re = new String(packageparamsString.getBytes(),
                        "iso-8859-1");
                NameValuePair fun = new BasicNameValuePair("data", re);
                params.add(fun);
                String url = "https://www.shop.example/" + "interface/saveLookLog?"
                        + Tools.getPoststring(ShangpinXiangqingActivitythree.this);
                URLUtil.getInstance()
                        .UserServerWithList(url,1,true, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化popupwindow
     */
    private void initPopMenuWindow() {
        // Builds the more menu once: navigation rows reopen TabPageActivity with
        // FLAG_ACTIVITY_REORDER_TO_FRONT and a setChecked tab index of 0, 1 or 3, and the lower
        // buttons handle chat, call, favourite, copying the account name and sharing. The window
        // is a third of the screen wide.
        popmenu2 = null;
        // 菜单布局
        LayoutInflater mInflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View pview = mInflater.inflate(R.layout.popview_more_xq, null);
        LinearLayout home_lin = (LinearLayout) pview
                .findViewById(R.id.home_lin);
        LinearLayout findme_lin = (LinearLayout) pview
                .findViewById(R.id.findme_lin);
        LinearLayout seaech_lin = (LinearLayout) pview
                .findViewById(R.id.seaech_lin);
        LinearLayout collect_lin = (LinearLayout) pview
                .findViewById(R.id.collect_lin);
        LinearLayout me_lin = (LinearLayout) pview.findViewById(R.id.me_lin);

        home_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到首页
                Intent mIntent = new Intent(ShangpinXiangqingActivitythree.this,
                        TabPageActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mIntent.putExtra("setChecked", 0);
                startActivity(mIntent);
            }
        });
        findme_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发现
                Intent mIntent = new Intent(ShangpinXiangqingActivitythree.this,
                        TabPageActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mIntent.putExtra("setChecked", 1);
                startActivity(mIntent);
            }
        });
        seaech_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索
                startActivity(new Intent(ShangpinXiangqingActivitythree.this,
                        ShangpinSearchListActivity.class));
            }
        });
        // Opens the favourites list when logged in, otherwise the login screen.
        collect_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否登录
                if (MyApplication.getInstance().getPersistentCookieStore()
                        .hasLogin()) {
                    startActivity(new Intent(ShangpinXiangqingActivitythree.this,
                            ShangpinShoucangActivity.class));
                } else {
                    startActivity(new Intent(ShangpinXiangqingActivitythree.this,
                            NewLoginActivity.class));
                }
            }
        });
        me_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 我的
                Intent mIntent = new Intent(ShangpinXiangqingActivitythree.this,
                        TabPageActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mIntent.putExtra("setChecked", 3);
                startActivity(mIntent);
            }
        });

        TextView qq_btn = (TextView) pview.findViewById(R.id.qq_btn);
        TextView call_btn = (TextView) pview.findViewById(R.id.call_btn);
        TextView shoucang_btn = (TextView) pview.findViewById(R.id.shoucang_btn);
        TextView guanzhu_btn = (TextView) pview.findViewById(R.id.guanzhu_btn);
        TextView share_btn = (TextView) pview.findViewById(R.id.share_btn);
        // Same contact rule as help_lin, and the menu is closed afterwards even when opening
        // failed.
        qq_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String txykfsign = Constants.Contacts.get("txykfsign");
                    if (txykfsign != null && txykfsign.length() > 0) {
                        String url = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
                        url = url.replace("[sign]", txykfsign);
                        Tools.Open2(url, ShangpinXiangqingActivitythree.this);
                    } else {
                        String uin = Constants.Contacts.get("qq");
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + uin;// uin是发送过去的qq号码
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url)));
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
                dialogCall = new DialogCallUtil.Builder(
                        ShangpinXiangqingActivitythree.this).create();
                dialogCall.show();
                popmenu2.dismiss();
            }
        });
        shoucang_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already favourited goods skips the request and also leaves the menu open,
                // since the return comes before dismiss.
                if (yishoucang) {
                    return;
                }
                GetShoucang_Thread mGetShoucang_Thread = new GetShoucang_Thread();
                new Thread(mGetShoucang_Thread).start();
                popmenu2.dismiss();
            }
        });
        guanzhu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the account name to the clipboard, then, only when the package checked by
                // isAppInstalled is present, offers to open its launcher activity in a new task;
                // otherwise a toast asks the user to install it.
                ClipboardManager c = (ClipboardManager) MyApplication
                        .getInstance().getSystemService(CLIPBOARD_SERVICE);
                c.setPrimaryClip((ClipData.newPlainText("TAG", "shopofficial")));

                if (Tools.isAppInstalled(ShangpinXiangqingActivitythree.this,
                        "com.tencent.mm")) {
                    dialogUtil = new DialogUtil.Builder(
                            ShangpinXiangqingActivitythree.this)
                            .setTitleText("温馨提示")
                            .setText("公众号已复制，是否请进入微信添加？")
                            .setPositiveButton("进入",
                                    new android.view.View.OnClickListener() {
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
                            .setNegativeButton("取消",
                                    new android.view.View.OnClickListener() {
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
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (null == MyApplication.METRIC) {
            MyApplication.METRIC = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
        }

        popmenu2 = new PopupWindow(pview, (MyApplication.METRIC.widthPixels / 3),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popmenu2.setFocusable(true);
        popmenu2.setOutsideTouchable(true);
        popmenu2.setBackgroundDrawable(new BitmapDrawable());
    }

    private void showPopMenuWindow() {
        if (popmenu2 == null) {
            initPopMenuWindow();
        }
        // Anchored below top_title with an x offset of the full screen width.
        popmenu2.showAsDropDown(top_title, MyApplication.METRIC.widthPixels, 0);
    }

    /**
     * Marks tab index, shows the flipper child with the same index and, for index 1, loads or
     * re-shows the review list.
     */
    protected void pageChange(int index) {
        setCurPage(index);
        viewFlipper.setDisplayedChild(index);
        if (index == 1) {
            page1.iList(ShangpinXiangqingActivitythree.this, viewpage1);
        }
    }

    /**
     * Gives the selected underline the highlight colour and the other two white; an index outside
     * 0 to 2 changes nothing.
     */
    public void setCurPage(final int index) {
        if (index == 0) {
            this.page_1_line.setBackgroundColor(getResources().getColor(
                    R.color.shangpingxiangqing_something_bg));
            this.page_2_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
            this.page_3_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
        } else if (index == 1) {
            this.page_1_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
            this.page_2_line.setBackgroundColor(getResources().getColor(
                    R.color.shangpingxiangqing_something_bg));
            this.page_3_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
        } else if (index == 2) {
            this.page_1_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
            this.page_2_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
            this.page_3_line.setBackgroundColor(getResources().getColor(
                    R.color.shangpingxiangqing_something_bg));
        }
    }


    /**
     * Adds goodsNumber items with spec text goodsDetails. The stored badge count is raised and
     * broadcast first; then a logged-in user's item goes to the server cart in the background and
     * null is returned, while a guest's item is merged into the Gouwuche JSON array in shared
     * preferences and that array's text is returned.
     */
    public String  getGoodListJson(String goodsDetails, int goodsNumber) {
        // 更新我的购物车数量
        // 刷新商品详情 右上角 Tip
        int newwcount = sp.getInt(
                "GouwucheCount", 0)
                + goodsNumber;
        // Badge example: a stored count of 2 plus 3 items gives 5; for logged-in users the
        // server's shopCarNums later replaces it in handler case 2.
        sp.edit()
                .putInt("GouwucheCount", newwcount)
                .commit();
        Intent intent = new Intent(
                "gouwuchenum");
        LocalBroadcastManager.getInstance(ShangpinXiangqingActivitythree.this).
                sendBroadcast(intent);

        // Fades the badge in over 500 ms after a 300 ms delay, then reverses twice, so it blinks
        // in, out and in again.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setStartOffset(300);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(2);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        gouwucheCount.startAnimation(alphaAnimation);
        gouwucheCount
                .setText(newwcount + "");
        // 判断是否登录
        if (MyApplication.getInstance().getPersistentCookieStore()
                .hasLogin()) {
            // 登录
            // 将商品添加到服务器的购物车
            String url = "https://www.shop.example/" + "interface/addShopCar?gid="
                    + goodsID + "&nums=" + goodsNumber + "&goodsNum="
                    + (StringUtil.isNull(goodsNum) ? "" : goodsNum)
                    + "&tmid=" + tmid + "&tgid=" + "0";
            // The spec text travels as the format form field, not in the URL, after the same
            // byte-per-char conversion used by the other posts; if that fails the item is sent
            // without it.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            try {
                String re = new String(goodsDetails.getBytes(), "iso-8859-1");
                NameValuePair format = new BasicNameValuePair("format", re);
                params.add(format);
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.e("H", "单个商品 加入购物车 规格 添加中文参数 异常：" + e);
            }
            GetAddShopCar_Thread GetAddShopCar_Thread = new GetAddShopCar_Thread(
                    url, params);
            new Thread(GetAddShopCar_Thread).start();
        } else {
            // 未登录，保存在本地购物车列表
            try {
                String Gouwuche = sp.getString(
                        "Gouwuche", "");
                JSONArray Gouwuche_JsAry;
                // An empty stored cart starts a new array holding just this entry.
                if (StringUtil.isNull(Gouwuche)) {
                    Gouwuche_JsAry = new JSONArray();
                    JSONObject shangpinxiangqing_shangpincanshu_obj = new JSONObject();
                    shangpinxiangqing_shangpincanshu_obj
                            .put("gid", goodsID);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("goodsNumber", goodsNumber);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("goodsDetails", goodsDetails);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("goodsPrice", goodsPrice);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("goodsName", goodsName);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("goodsImg", goodsImg);
                    shangpinxiangqing_shangpincanshu_obj.put("goodsNum",
                            goodsNum);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("gNum", gNum);
                    shangpinxiangqing_shangpincanshu_obj.put("tmid", tmid);
                    shangpinxiangqing_shangpincanshu_obj.put("tgid", "0");
                    shangpinxiangqing_shangpincanshu_obj.put("isSaleGoods",
                            "0");
                    if (gifts != null) {
                        shangpinxiangqing_shangpincanshu_obj.put("zengsongs",
                                gifts);
                    }
                    Gouwuche_JsAry.put(shangpinxiangqing_shangpincanshu_obj);
                } else {
                    Gouwuche_JsAry = new JSONArray(Gouwuche);
                    boolean exit = false;
                    // An existing entry matches only on the same gid and identical goodsDetails,
                    // and its goodsNumber is summed, for example 2 stored plus 3 added gives 5;
                    // every matching entry is updated, while a different spec such as 蓝,S, against
                    // 红,S, becomes a new entry.
                    for (int i = 0; i < Gouwuche_JsAry.length(); i++) {
                        if (goodsID.equals(Gouwuche_JsAry
                                .getJSONObject(i)
                                .getString("gid"))
                                && (goodsDetails == null ? "" : goodsDetails).equals(Gouwuche_JsAry
                                .getJSONObject(i)
                                .optString(
                                        "goodsDetails"))) {
                            exit = true;
                            int NewNnm = Integer.parseInt(Gouwuche_JsAry
                                            .getJSONObject(i).get("goodsNumber")
                                            .toString())
                                    + goodsNumber;
                            Gouwuche_JsAry.getJSONObject(i).put(
                                    "goodsNumber",
                                    NewNnm);
                        }
                    }
                    if (!exit) {
                        JSONObject shangpinxiangqing_shangpincanshu_obj = new JSONObject();
                        shangpinxiangqing_shangpincanshu_obj.put("gid",
                                goodsID);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsNumber", goodsNumber);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsDetails", goodsDetails);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsPrice", goodsPrice);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsName", goodsName);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsImg", goodsImg);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsNum", goodsNum);
                        shangpinxiangqing_shangpincanshu_obj.put("gNum",
                                gNum);
                        shangpinxiangqing_shangpincanshu_obj.put("tmid",
                                tmid);
                        shangpinxiangqing_shangpincanshu_obj.put("tgid",
                                "0");
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "isSaleGoods", "0");
                        if (gifts != null) {
                            shangpinxiangqing_shangpincanshu_obj.put(
                                    "zengsongs", gifts);
                        }
                        Gouwuche_JsAry
                                .put(shangpinxiangqing_shangpincanshu_obj);
                    }
                }
                sp.edit()
                        .putString("Gouwuche",Gouwuche_JsAry.toString()).commit();
                // wantPay decides the ending: the checkout screen for buy-now, a toast for
                // add-to-cart.
                if (wantPay) {
                    // 购物车结算
                    MyLog.i("TAG", "购买商品");
                    Intent mIntent = new Intent(
                            ShangpinXiangqingActivitythree.this,
                            GouwucheXiadanActivity.class);
                    startActivity(mIntent);
                } else {
                    ToastMsg("加入购物车成功！");
                }
                MyLog.d("H", Gouwuche_JsAry.toString());
                return Gouwuche_JsAry.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error, such as stored cart text that is not a valid array, returns null
                // before the cart is written back, though the badge count was already raised.
                return null;
            }
        }
        return null;
    }



	/**
	 * Screen width minus the view's horizontal padding, for example 1080 - 24 - 24 = 1032 px.
	 */
	private int getTextWidth(TextView v) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int m = dm.widthPixels - v.getPaddingLeft() - v.getPaddingRight();
		return m;
	}

	/**
	 * Shows allPay with two decimals and draws the part from the point on at 0.8 size; the plain
	 * text set first remains if the span cannot be applied.
	 */
	private void showAllPay() {
		String FormatMoney = Tools.FormatPrice("0.00", allPay);
		pprice.setText(FormatMoney);
		//￥价格 小数点位数缩小
		try {
			SpannableStringBuilder builder = new SpannableStringBuilder(FormatMoney);
			builder.setSpan(new RelativeSizeSpan(0.8f), FormatMoney.indexOf("."), FormatMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pprice.setText(builder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	 /**
	  * Refreshes the badge from the stored count each time the screen comes back, picking up
	  * changes made by other screens, and clears the pauseNoticesShow flag that onPause sets.
	  */
	 protected void onResume() {
	super.onResume();
		gouwucheCount.setText(sp.getInt("GouwucheCount", 0) + "");
		Constants.pauseNoticesShow=false;
	 }

	 public void onPause(){
	 super.onPause();
		 Constants.pauseNoticesShow=true;
	 }
	
	 protected void onDestroy() {
	super.onDestroy();
		 // Drops messages already queued on both handlers; a request thread still running can post
		 // after this.
		 if (handler != null) {
			 handler.removeCallbacksAndMessages(null);
		 }
		 if (handler2 != null) {
			 handler2.removeCallbacksAndMessages(null);
		 }
	 }

	/**
	 * Review list for the second flipper page: loads ten comments per page into mDate, collects
	 * every review photo into mImages with its comment id, and opens a full-screen pager over
	 * those photos when one is tapped. Its handler, adapter and times shadow the outer fields of
	 * the same names.
	 */
	public class ShangpinXiangqin1 {

		/**
		 * Requests page curpage of all comments, ten per page with sort 2, and posts the text to
		 * this helper's own handler as what 1, or what 0 when empty.
		 */
		class GetData_Thread implements Runnable {

			public void run() {
				String url = "https://api.shop.example/interface/getALLComments?gid=" + goodsID
						+ "&curpage=" + curpage + "&size=10&sort=2"
						+ Tools.getPoststring(ShangpinXiangqingActivitythree.this);

				String relust = URLUtil.getInstance().UserServer(url, 1, true);
				Log.i("======商品评价=========", "====" + relust);

				if (StringUtil.isNull(relust)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = relust;
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		}

		private PullToRefreshView mPullToRefreshView;

		/**
		 * One map per loaded comment across all pages, in arrival order; ImageAdapter rows and
		 * setCurImagePage read it.
		 */
		private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
		/**
		 * Every non-empty review photo with its comment id, in load order; the photo pager shows
		 * all of them, not only the tapped comment's.
		 */
		private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
		/**
		 * Pager pages rebuilt by checkImage, one per mImages entry.
		 */
		private ArrayList<View> views = new ArrayList<View>();
		private ListView list;
		private ImageAdapter adapter;

		/**
		 * Starts at 1 and is raised on each footer pull before the request for that page starts.
		 */
		private int curpage = 1;

		/**
		 * Counts first-page loads; iList fetches only while it is 0 and afterwards just reattaches
		 * the adapter.
		 */
		private int times = 0;

		private Handler handler=new Handler() {
			// 在主线程中处理从子线程发送过来的消息
			@Override
			public void handleMessage(Message msg) {
				// Closes the outer spinner that iList opened for the first page.
				if (loading_Dialog != null) {
					loading_Dialog.Loading_colse();
				}
				switch (msg.what) {
					case 0:
						ToastMsg(R.string.allactivity_notdata);
						MyLog.e("J", "获取数据失败，请检查网络设置");
						break;
					case 1:
						try {
							JSONObject jsonObject = new JSONObject(msg.obj.toString());

							// An empty goodsComments ends paging: the footer is hidden, a list-end
							// toast shown, and the method returns before backToTop.
							if (StringUtil.isNull(jsonObject.optString("goodsComments"))) {
								mPullToRefreshView.mFooterView.setVisibility(View.GONE);
								ToastMsg(R.string.qianggouactivity_list_end);
								return;
							}

							JSONArray array = jsonObject.getJSONArray("goodsComments");
							for (int i = 0; i < array.length(); i++) {
								JSONObject json = array.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("memName", json.optString("memName"));
								SimpleDateFormat   dateFormat   =   new   SimpleDateFormat("yyyy-MM-dd");
								// Dates are parsed and reformatted as yyyy-MM-dd; one bad date
								// aborts the rest of the page through the catch below, with the
								// entries already added kept.
								map.put("creattime", dateFormat.format(dateFormat.parse(json.optString("creattime"))));
								map.put("comment", json.optString("comment"));
								map.put("id", json.optString("id"));
								map.put("imageOne", json.optString("imageOne"));
								map.put("imageTwo", json.optString("imageTwo"));
								map.put("imageThree", json.optString("imageThree"));
								map.put("head", json.optString("head"));
								map.put("levelBuz", json.optString("levelBuz"));
								map.put("levelGood", json.optString("levelGood"));
								map.put("levelPost", json.optString("levelPost"));
								map.put("goodsId",json.optString("goodsId"));

								// Each present photo is recorded with its comment id so the popup
								// can find the comment's author and text later.
								if (!StringUtil.isNull(json.optString("imageOne"))){
									Map<String, String> mm = new HashMap<String, String>();
									mm.put("id", json.optString("id"));
									mm.put("image",json.optString("imageOne"));
									mImages.add(mm);
								}
								if (!StringUtil.isNull(json.optString("imageTwo"))){
									Map<String, String> mm = new HashMap<String, String>();
									mm.put("id", json.optString("id"));
									mm.put("image",json.optString("imageTwo"));
									mImages.add(mm);
								}
								if (!StringUtil.isNull(json.optString("imageThree"))){
									Map<String, String> mm = new HashMap<String, String>();
									mm.put("id", json.optString("id"));
									mm.put("image",json.optString("imageThree"));
									mImages.add(mm);
								}

								mDate.add(map);
							}

							// The first page attaches the adapter and counts the load; later pages
							// only notify, since mDate is appended to in place.
							if (curpage == 1) {
								times++;
								list.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							// Fewer than 9 loaded comments hides the load-more footer: 7 comments
							// on page 1 hide it and 10 show it.
							if (mDate.size() < 9) {
								mPullToRefreshView.mFooterView.setVisibility(View.GONE);
							} else {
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

		/**
		 * Prepares the list inside inflate, sets a footer pull that waits 1000 ms and then asks
		 * for the next page, and loads page 1 on the first call only; pull-down refresh is
		 * switched off.
		 */
		public void iList(Activity context, final View inflate) {

			new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitythree.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#shangpinpinglun")).start();

			list = (ListView) inflate.findViewById(R.id.list);
			mPullToRefreshView = (PullToRefreshView) inflate
					.findViewById(R.id.main_pull_refresh_view);
			mPullToRefreshView.setOnHeaderRefreshListener(null);
			mPullToRefreshView
					.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
						public void onFooterRefresh(PullToRefreshView view) {
							// curpage is raised before the request starts and the footer is marked
							// complete at once, without waiting for the reply.
							mPullToRefreshView.postDelayed(new Runnable() {
								public void run() {
									curpage++;
									new Thread(new GetData_Thread()).start();
									// 加载完后调用该方法
									mPullToRefreshView
											.onFooterRefreshComplete();
								}
							}, 1000);
						}
					});

			// 配置适配器
			adapter = new ImageAdapter();

			// First visit clears mDate and shows the spinner before requesting page 1; later
			// visits attach the fresh adapter over the data already loaded.
			if (this.times == 0) {
				mDate.clear();
				loading_Dialog=new Loading_Dialog(ShangpinXiangqingActivitythree.this);
				loading_Dialog.Loading_ZhuanDong();

				new Thread(new GetData_Thread()).start();
			} else {
				list.setAdapter(adapter);
			}
		}


		private PopupWindow popmenuView;
		private ViewPager images;

		private TextView userName, imageCount, curComment;

		private float oldX;
		private float oldY;
		/**
		 * Rebuilds one full-screen Fresco view per review photo and opens the pager at the photo
		 * whose url and comment id both match, or at 0 with no match. A plain tap, where the
		 * finger lifts at the exact press point, closes the popup.
		 */
		private void checkImage(String id, String image) {
			views.clear();

			int curImage = 0;
			for (int i = 0; i < mImages.size(); i++) {
				// The last match wins if the same url and id appear twice.
				if (mImages.get(i).get("image").equals(image)&&mImages.get(i).get("id").equals(id)) {
					curImage = i;
				}

				SimpleDraweeView view = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

				if (StringUtil.isNull(mImages.get(i).get("image"))) {

				} else {
					GenericDraweeHierarchy hierarchy = view.getHierarchy();
					hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
					hierarchy.setProgress(2.1311656E9f, true);

					Uri uri = Uri.parse(mImages.get(i).get("image"));

					AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
							.setUri(uri)
							.setTapToRetryEnabled(true)
							.setAutoPlayAnimations(true)
							.setOldController(view.getController())
							.build();

					view.setHierarchy(hierarchy);
					view.setController(controller);

					view.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent motionEvent) {
							try {
								//事件处理
								float x = motionEvent.getX();
								float y = motionEvent.getY();

								// The press point is stored on down and compared on up; the
								// listener returns true to keep receiving the gesture, and false
								// only after a caught exception.
								switch (motionEvent.getAction()) {
									case MotionEvent.ACTION_DOWN:
										oldX = x;
										oldY = y;
										break;
									case MotionEvent.ACTION_UP:
										if ( x== oldX && y == oldY){
											popmenuView.dismiss();
										}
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
				views.add(view);
			}

			popmenuInit(curImage);


		}

		/**
		 * Builds the full-screen photo popup: a pager over views starting at p, with the name,
		 * counter and comment text refreshed on each page change, shown centred over main.
		 */
		private void popmenuInit(int p) {
			popmenuView = null;
			LayoutInflater inflater = (LayoutInflater) ShangpinXiangqingActivitythree.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.activity_shangpinpingjia_image,null);
			images=(ViewPager) view.findViewById(R.id.vPager);
			userName = (TextView) view.findViewById(R.id.name);
			imageCount = (TextView) view.findViewById(R.id.count);
			curComment = (TextView) view.findViewById(R.id.comment);

			ViewPagerAdapter adapter = new ViewPagerAdapter(views);
			images.setAdapter(adapter);
			images.setCurrentItem(p);
			setCurImagePage(p);
			images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i1) {

				}
				@Override
				public void onPageSelected(int i) {
					setCurImagePage(i);
				}

				@Override
				public void onPageScrollStateChanged(int i) {

				}
			});

			if (MyApplication.METRIC == null) {
				MyApplication.METRIC = new DisplayMetrics();
				ShangpinXiangqingActivitythree.this.getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
			}

			popmenuView = new PopupWindow(view, MyApplication.METRIC.widthPixels,
					MyApplication.METRIC.heightPixels);
			popmenuView.setFocusable(true);
			popmenuView.setOutsideTouchable(true);
			popmenuView.setBackgroundDrawable(new BitmapDrawable());
			popmenuView.setAnimationStyle(R.style.PopupAnimationV);
			popmenuView.showAtLocation(main, Gravity.CENTER, 0, 0);
			popmenuView.update();
		}

		/**
		 * Finds the comment that owns photo p by id and shows its author, the position as p + 1
		 * over the photo count, and its text; with 5 photos and p = 2 the counter reads 3/5.
		 */
		private void setCurImagePage(int p) {
			String id=mImages.get(p).get("id");
			for (int i = 0;i<mDate.size();i++){
				if (mDate.get(i).get("id").equals(id)) {
					userName.setText(mDate.get(i).get("memName"));
					imageCount.setText((p+1)+"/"+views.size());
					curComment.setText(mDate.get(i).get("comment"));
				}
			}
		}

		/**
		 * ViewPager适配器
		 */
		public class ViewPagerAdapter extends PagerAdapter {

			/**
			 * Pages are the prebuilt views: instantiateItem adds one to the pager and returns it
			 * as its key, and destroyItem removes it, so isViewFromObject is an identity check.
			 */
			private List<View> views;

			public ViewPagerAdapter(List<View> views) {
				this.views = views;
			}

			@Override
			public void destroyItem(View container, int position, Object arg2) {
				((ViewPager) container).removeView(views.get(position));
			}

			public int getCount() {
				if (views!=null) {
					return views.size();
				}
				return 0;
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position), 0);
				return views.get(position);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return (arg0 == arg1);
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void finishUpdate(View arg0) {
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
			}

			@Override
			public void startUpdate(View arg0) {
			}
		}
		
		/**
		 * List adapter over mDate; each row shows avatar, name, date, text and up to three photo
		 * thumbnails that open checkImage for that comment.
		 */
		public class ImageAdapter extends BaseAdapter {
			
			private LayoutInflater mInflater = LayoutInflater
					.from(ShangpinXiangqingActivitythree.this);
			
			
			/**
			 * The number of items is the number of comments.
			 * 
			 * @see android.widget.ListAdapter#getCount()
			 */
			public int getCount() {
				return mDate.size();
			}

			/**
			 * No item object is provided.
			 * 
			 * @see android.widget.ListAdapter#getItem(int)
			 */
			public Object getItem(int position) {
				return null;
			}

			/**
			 * Use the array index as a unique id.
			 * 
			 * @see android.widget.ListAdapter#getItemId(int)
			 */
			public long getItemId(int position) {
				return position;
			}

			/**
			 * Make a view to hold each row.
			 * 
			 * @see android.widget.ListAdapter#getView(int, android.view.View,
			 *      android.view.ViewGroup)
			 */
			public View getView(final int position, View convertView, ViewGroup parent) {
				// A ViewHolder keeps references to children views to avoid unneccessary calls
				// to findViewById() on each row.
				ViewHolder holder;

				// When convertView is not null, we can reuse it directly, there is no need
				// to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.item_list_comment, null);

					// Creates a ViewHolder and store references to the children views
					// we want to bind data to.
					holder = new ViewHolder();
					holder.head = (SimpleDraweeView) convertView.findViewById(R.id.head);
					holder.comment = (TextView) convertView.findViewById(R.id.comment);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.time = (TextView) convertView.findViewById(R.id.time);
					holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.imagesLayout);
					convertView.setTag(holder);
				} else {
					// Get the ViewHolder back to get fast access to the TextViews.
					holder = (ViewHolder) convertView.getTag();
				}

				String head = mDate.get(position).get("head").toString();
				if (StringUtil.isNull(head)) {
					holder.head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
				}else{
                    Tools.showUrlBlur(holder.head, head, 1, 10);

                }

				holder.comment.setText(mDate.get(position).get("comment").toString());
				holder.name.setText(mDate.get(position).get("memName").toString());
				holder.time.setText(mDate.get(position).get("creattime").toString());

				// Rows are reused, so old thumbnails are removed before this comment's are added.
				holder.imagesLayout.removeAllViews();

				final String imageOne = mDate.get(position).get("imageOne");
				final String imageTwo = mDate.get(position).get("imageTwo");
				final String imageThree = mDate.get(position).get("imageThree");
				
				
				// Thumbnail side is (screen width - 40dp) / 3; with a 1080 px screen and 40dp as
				// 120 px that is 320 px squares.
				int width = MyApplication.METRIC.widthPixels;
				
				if(!StringUtil.isNull(imageOne)){
					SimpleDraweeView iv = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width-Tools.dip2px(40.0F))/3, (width-Tools.dip2px(40.0F))/3);
					iv.setLayoutParams(params);
					GenericDraweeHierarchy hierarchy = iv.getHierarchy();
					hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
					hierarchy.setProgress(2.1311656E09F, true);
					
					AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()  
				            .setUri(Uri.parse(imageOne))
				            .setTapToRetryEnabled(true)
				            .setAutoPlayAnimations(true)
				            .setOldController(iv.getController())
				            .build();
					iv.setHierarchy(hierarchy);
					iv.setController(controller);
					// Each thumbnail passes its comment id and url so the popup opens at that
					// photo.
					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							checkImage(mDate.get(position).get("id"),imageOne);
						}
					});
					holder.imagesLayout.addView(iv);
					
					View margin = new View(ShangpinXiangqingActivitythree.this);
					margin.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
					holder.imagesLayout.addView(margin);
				}

				if(!StringUtil.isNull(imageTwo)){
					SimpleDraweeView iv = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width-Tools.dip2px(40.0F))/3, (width-Tools.dip2px(40.0F))/3);
					iv.setLayoutParams(params);
					GenericDraweeHierarchy hierarchy = iv.getHierarchy();
					hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
					hierarchy.setProgress(2.1311656E09F, true);
					
					AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()  
				            .setUri(Uri.parse(imageTwo))
				            .setTapToRetryEnabled(true)
				            .setAutoPlayAnimations(true)
				            .setOldController(iv.getController())
				            .build();
					iv.setHierarchy(hierarchy);
					
					iv.setController(controller);
					iv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							checkImage(mDate.get(position).get("id"),imageTwo);
						}
					});
					
					holder.imagesLayout.addView(iv);
					View margin = new View(ShangpinXiangqingActivitythree.this);
					margin.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
					holder.imagesLayout.addView(margin);
				}

				if(!StringUtil.isNull(imageThree)){
					SimpleDraweeView iv = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width-Tools.dip2px(40.0F))/3, (width-Tools.dip2px(40.0F))/3);
					iv.setLayoutParams(params);
					GenericDraweeHierarchy hierarchy = iv.getHierarchy();
					hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
					hierarchy.setProgress(2.1311656E09F, true);
					AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()  
				            .setUri(Uri.parse(imageThree))
				            .setTapToRetryEnabled(true)
				            .setAutoPlayAnimations(true)
				            .setOldController(iv.getController())
				            .build();
					iv.setHierarchy(hierarchy);
					iv.setController(controller);
					
					iv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							checkImage(mDate.get(position).get("id"),imageThree);
						}
					});
					holder.imagesLayout.addView(iv);
					View margin = new View(ShangpinXiangqingActivitythree.this);
					margin.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
					holder.imagesLayout.addView(margin);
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
	}
	
	/** 收藏 */
	class GetShouCangData_Thread implements Runnable{

		@Override
		public void run() {

				// The request URL is only the text from Tools.getPoststring; a non-empty reply
				// goes to handler2 as what 2, the favourites check, and an empty one as what 0.
				String url = Tools.getPoststring(ShangpinXiangqingActivitythree.this);
				String responses = URLUtil.getInstance().UserServer(url,1,true);
				
				if(StringUtil.isNull(responses)){
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler2.sendMessage(msg);
				}else{

					Message msg = new Message();
					msg.obj = responses;
					msg.what = 2;
					handler2.sendMessage(msg);
				}

		}

	}
	
	/** 广告轮播图 */
	class GetIndex_Thread implements Runnable{

		@Override
		public void run() {

				// Asks for ad slots 753, 754, 780 and 776 in one call: the request is wrapped as
				// data.advsStr, encrypted with DesUtil and posted as the data field; the reply
				// goes to handler as what 5, which decrypts it and reads those same keys.
				try {
					JSONObject jsonobj1 = new JSONObject();
					jsonobj1.put("advsStr", "(753,754,780,776)");
					
					JSONObject strdata = new JSONObject();
					strdata.put("data",jsonobj1);
					String str = strdata.toString();
					
					String post;
					//加密
					post = DesUtil.encrypt(str);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("data", new String(post.getBytes(),"iso-8859-1")));
					String mUrl = "https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(ShangpinXiangqingActivitythree.this);
					String response = URLUtil.getInstance().UserServerWithList(mUrl,1,false,params);
					if(StringUtil.isNull(response)){
						Message msg = new Message();
						msg.obj = "";
						msg.what = 0;
						handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.obj = response;
						msg.what = 5;
						handler.sendMessage(msg);
					}
				}  catch (Exception e1) {

					e1.printStackTrace();
				} 

		}

	}

    /**
     * Gallery adapter over advertisingInfoList: each position gets a new full-size Fresco view
     * stretched with FIT_XY, and the position is taken modulo the list size, so position 5 with 3
     * entries shows entry 2.
     */
    public class ImageAdapter extends BaseAdapter {
        /** Context used to create the image views */
        private Context _context;

        public ImageAdapter(Context context) {
            _context = context;
        }

        @Override
        public int getCount() {
            return advertisingInfoList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself rather than an AdvertisingInfo.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            // A new view is made on every call and the offered arg1 view is not reused.
            SimpleDraweeView iv = new SimpleDraweeView(_context);
            iv.setLayoutParams(new Gallery.LayoutParams(-1, -1));
            GenericDraweeHierarchy hierarchy = iv.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setProgress(2.1311656E09F, true);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(advertisingInfoList.get(arg0 % advertisingInfoList.size()).getIcon()))
                    .setTapToRetryEnabled(true)
                    .setOldController(iv.getController()).build();
            iv.setHierarchy(hierarchy);
            iv.setController(controller);

            return iv;
        }
    }

    /**
     * Turns horizontal flings into flipper page changes: a finger moving more than 250 px left
     * shows the next child with the left animations, more than 250 px right shows the previous one
     * with the right animations. From x 600 to x 300 the difference is 300, so the next child
     * appears.
     */
    public class CommonGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            MyLog.d("H", "GestureListener onFling");
            // 滑动的最小距离为 250
            if (e1.getX() - e2.getX() > 250.0F) {
                // 向左滑动
                viewFlipper.setInAnimation(leftInAnimation);
                viewFlipper.setOutAnimation(leftOutAnimation);
                viewFlipper.showNext();
                return true;
            } else if (e1.getX() - e2.getX() < -250.0F) {
                // 向右滑动
                viewFlipper.setInAnimation(rightInAnimation);
                viewFlipper.setOutAnimation(rightOutAnimation);
                viewFlipper.showPrevious();
                return true;
            }

            // Shorter or mainly vertical flings are left unhandled.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            MyLog.d("H", "GestureListener onLongPress");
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
