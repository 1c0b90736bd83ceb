/*
 * Runs a flash-sale goods detail screen. onCreate calls initTools, initData, initViews,
 * initListeners and startRun in that order, and startRun starts worker threads for the sale page,
 * the top comment, the advert groups and the view log, plus a one-second countdown. Each worker
 * fetches through URLUtil and posts a Message: handler2 parses the sale page and handler parses
 * the rest, so view writes stay on the main thread. Buy buttons set isUpdata, fetch goodsDetail
 * and open a spec popup whose choices rewrite the shared format and goodsNum fields. Confirming
 * calls getGoodListJson, which keeps a local cart when logged out or posts to the server when
 * logged in.
 */
package com.welraria.activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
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
import com.welraria.ui.HackyViewPager;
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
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
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.animation.AnimationUtils;
import com.welraria.wode.AppraiseActivity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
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
 * Product detail screen filled from JSON that arrives through handler2. Views and fields are
 * written on the main thread only, inside handleMessage.
 * Flash-sale goods detail screen. It shows goods info, spec choices in a popup, one comment,
 * activity adverts and a countdown, all driven by messages to handler.
 * 商品详情页面
 * Goods detail screen. It implements OnSelectedListener so the ShoppingSelectView inside the
 * purchase popup reports each option choice back to onSelected.
 * 商品详情页
 * ShangpinXiangqin1 内部类 = 商品评论列表。
 * ViewPagerAdapter 内部类 = 评论图片查看。
 */
public class QiangGouXiangqingActivitytwo extends BaseActivity implements
		OnSelectedListener {
	private FrameLayout advertisingLayout;
	private TextView up, down;
	private String title;
	private TextView baoyou_tv;
	private TextView gname;
	private Banner banner_xiangqing2;
	private List<String> datas = new ArrayList<String>();
	private HackyViewPager vp;
	private ViewPager viewPager;
	private List<View> viewPagerList;
	private ShoppingSelectView spview;
	private TextView bottom_text, top_text;
	/**
	 * Holds a page index starting at 0; no method in this class reads or writes it.
	 */
	private int currentView = 0;
	/**
	 * Set by handler case 1: true when the goodsDetail reply carries a non-empty detailList, false
	 * when it is missing or is the literal "[]".
	 */
	private boolean hasFormat = false;
	/**
	 * The chosen spec text. Each chosen option is followed by a comma, for example "Red,XL," for
	 * two groups. Handler case 1 resets it to the first option of each group; the radio listeners
	 * and onSelected then swap one group's option at a time. It is passed as goodsDetails or as
	 * the format parameter when the goods go into the cart.
	 */
	private String format = "";
	private String introduce;
	/**
	 * URL of the picture-and-text detail page, built in initData from goodsID; the PageContainer
	 * loads it into webview each time the user reaches the bottom page.
	 */
	private String getQueryGoodImage;
	private WebView webview;
	private Button addcart_btn;
	/**
	 * The last spec group read in handler case 1; findGroup returns it when no group title
	 * matches.
	 */
	private JSONObject M;
	/**
	 * The detailList array from the last goodsDetail reply; findGroup searches it by group name.
	 */
	private JSONArray specList;
	private DecimalFormat decimalFormat;

	/**
	 * Recommended goods gathered from goodsYouLove by handler2; each ViewPager page shows a slice
	 * of mPageSize entries, as chosen by MyGridViewAdapter.
	 */
	private List<ProductBean> listData;

	private com.ysnows.page.Page pageOne;
	private ShangpinXiangqin1 page1;
	private com.ysnows.page.PageContainer container;
	private View inflate, inflate2, inflate3;

	private TextView item_title1, item_title2, item_title3;
	private View page_1_line, page_2_line, page_3_line;
	private View viewpage1;

	private int connectNet = 1;
	private RelativeLayout main;
	private GestureDetector detector;
	private View popWindowBg;
	private PopupWindow popmenu, popmenu2;
	/**
	 * Number of recommendation pages; sizes both the page list and the ivPoints dot array.
	 */
	private int totalPage;
	private ImageView iv_close;

	private RelativeLayout activity_xiangqingrl;

	private ScrollViewContainer scrollViewContainer;
	private MyScrollView myScrollViewPageOne;
	private RelativeLayout promotionrl;
	private RelativeLayout relaxbuy;
	private TextView activutymsgtv1;
	private TextView activutymsgtv2;
	private TextView activutymsgtv3;
	private TextView activutymsgtv4;
	private TextView activutymsgtv5;
	private TextView activutymsgtv6;
	private LinearLayout layoutYouhui;
	private TextView activitycontent;
	private LinearLayout model_layout;
	private LinearLayout model_linear;
	private TextView commentmore;
	private LinearLayout list_comment;
	private ImageView iv_pinlun;
	private LinearLayout quertion_lin;
	private LinearLayout quertion_lin1;
	private LinearLayout quertion_lin2;
	private TextView quertion_tv1;
	private TextView quertion_tv2;
	private TextView allquertion_tv;
	private TextView ask_tv;
	private LinearLayout questionhint_lin;
	private TextView answer_tv1;
	private TextView answer_tv2;
	private TextView activitycontent2;
	private TextView psales;
	private TextView pname;
	private TextView pprice;

	private LinearLayout share_lin, collect_lin, help_lin;
	private Button btn_red;
	private Button btn_ture;
	private ImageView btn_gouwu1, btn_gouwu2;
	private ImageView btn_more1, btn_more2;
	private ImageView labels_iv;
	private ImageView label1_image;
	private ImageView label2_image;
	private TextView label1_text;
	private TextView label2_text;
	private ImageView assure_iv;
	private ImageView appraise_iv;
	private ImageView details_iv;
	private TextView assure_tv;
	private TextView appraise_tv;
	private TextView details_tv;
	private LinearLayout assure_lin;
	private LinearLayout appraise_lin;
	private LinearLayout details_lin;

	private LinearLayout pinjia_lin;

	/**
	 * Busy flag for the buy buttons. It is set before GetData_Thread starts, so later taps return
	 * at once. It is cleared by handler message 0, by a NumberFormatException in handler case 1,
	 * and by the spec popup's dismiss listener.
	 */
	private boolean isUpdata = false;
	/**
	 * Chooses the outcome after a successful add: true opens GouwucheXiadanActivity, false shows a
	 * toast. btn_red sets it to true; addcart_btn and btn_whiter set it to false.
	 */
	private boolean wantPay = false;
	/**
	 * Collected state. Handler cases 3 and handler2 case 2 set it; the more-menu collect button
	 * does nothing while it is true.
	 */
	private boolean yishoucang = false;
	private boolean isTouch;
	private ImageView image;
	private LinearLayout btn_whiter;
	private SharedPreferences sp;
	private TextView back_top;
	private TextView commentNum;

	private LinearLayout top_title;
	private ImageView title_back1, title_back2;
	private TextView freepost;

	private LinearLayout group;

	private TextView gsales;

	private TextView gprice;

	private TextView marketPrice;

	private ImageView goodstop_iv;

	private TextView goodstop_tv;

	private LinearLayout gifts_lin;

	private JSONArray gifts;

	private LinearLayout gifts_line;

	private LinearLayout goods_lin;

	private TextView goods_tv;

	private ImageView goods_iv;

	private String goodsID;
	private String goodsName;

	private String goodsPrice;

	private String goodsImg;

	private String goodsSaleId;

	private String gNum;
	/**
	 * Stock number from the goodsDetail bean, read with getInt; it is stored here but not shown by
	 * this class.
	 */
	private int thisGoodNum;
	/**
	 * Market price from goodsDetail, shown struck through in the popup as the original price.
	 */
	private float thisGoodPriceM;
	private TextView huohao;
	private TextView priceM;
	private TextView number;

	private String goodsNum;

	private ImageView huodong_xuanfu;

	/**
	 * Goods image from the goodsDetail bean, shown in the popup's image view.
	 */
	private String thisGoodImage;
	private String thisGoodName;
	/**
	 * Unit price from goodsDetail; multiplied by count into allPay. The popup shows goodsPromo
	 * instead.
	 */
	private float thisGoodPrice;
	private String thisGoodSales;
	/**
	 * Sale price taken from killSale.groupGoodsDetailAppBean.promo in handler2. It stays 0 until
	 * that reply arrives, and handler case 1 shows it as the popup price.
	 */
	private float goodsPromo;

	/**
	 * Quantity passed to getGoodListJson and multiplied into allPay; handler case 1 shows it in
	 * the number view.
	 */
	private int count = 1;
	/**
	 * Coupon label codes from goodsPresent. Each digit 1 to 8 found in the text picks a youhui_tu
	 * drawable, and a later digit overrides an earlier one.
	 */
	private String label1;
	private String label2;

	/**
	 * Holds a position starting at 0; no method in this class reads or writes it.
	 */
	private int curPos = 0;
	private int offset;
	private int ringPosition;
	/**
	 * One dot per recommendation page, repainted on each page change so that only the current
	 * page's dot shows the focused drawable.
	 */
	private ImageView[] ivPoints;
	/**
	 * Layout params shared by both text views in every gift row; each gift row reassigns it.
	 */
	private LinearLayout.LayoutParams textViewparams;

	/**
	 * Hosts embedded activities for getView. initTools creates it, and the lifecycle callbacks
	 * forward create, resume, pause and destroy to it.
	 */
	private LocalActivityManager manager = null;

	private TextView minute_tv, second_tv, hour_tv;

	/**
	 * Flipper behind the page tabs; pageChange picks a child by index and CommonGestureListener
	 * flips it on a fling.
	 */
	private ViewFlipper viewFlipper;
	private Animation leftInAnimation;
	private Animation leftOutAnimation;
	private Animation rightInAnimation;
	private Animation rightOutAnimation;

	/**
	 * Passes each touch to detector and reports whether the detector consumed it.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			return detector.onTouchEvent(event);
		}

	};

	/**
	 * Popup total, unit price times count, computed in handler case 1.
	 */
	private float allPay;
	private int times = 0;
	private LinearLayout adyuandian;

	private Loading_Dialog loading_Dialog = null;
	/**
	 * Banner entries built from bgImgList; the outer ImageAdapter reads it, wrapping positions
	 * modulo its size.
	 */
	private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
	private DialogCallUtil dialogCall;
	private Dialog dialog, dialog2, dialog3;
	private DialogUtil dialogUtil;
	/**
	 * Intent extra; when set, the back buttons open TabPageActivity on tab 0 before finishing.
	 */
	private String ADpage;
	private LinearLayout superactivityLin;
	private ImageView superactivityiv;
	/**
	 * Rows of the first advert group, each a map with titleSubOne and titleSubTwo. It fills six
	 * text views in handler case 5 and the rows of showDiolog.
	 */
	private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
	/**
	 * Rows of the second advert group (title, titleSubOne, titleSubTwo). The first two titles fill
	 * activitycontent and activitycontent2; showDiolog2 lists up to five rows.
	 */
	private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
	/**
	 * Rows of the third advert group; showDiolog3 lists up to three of them.
	 */
	private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
	private TextView gouwucheCount;
	/**
	 * Options of the spec group being built in handler case 1; each group gets a fresh list,
	 * wrapped in big1 and added to bigList.
	 */
	private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
	/**
	 * All spec groups as BigClassification entries, given to spview so the ShoppingSelectView can
	 * draw them and report choices to onSelected.
	 */
	private List<BigClassification> bigList = new ArrayList<BigClassification>();
	private BigClassification big1 = new BigClassification();
	private Handler timerHandler;
	private Runnable runnable;
	/**
	 * Rows of the fourth advert group (id, pic, title, url). Only the first row is shown, as the
	 * super-activity banner.
	 */
	private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();
	/**
	 * Remaining countdown in seconds. initData builds it from the hour, minute and second extras,
	 * and handler case 6 decrements it once per tick.
	 */
	private Long time;
	private Long hour;
	private Long minute;
	private Long second;
	private int mPageSize = 6;// 每页展示6条数据
	/**
	 * Article number from goodsAppBean, shown after the 货号 label.
	 */
	private String num;

	private int commentCount;

	/**
	 * Fragment adapter that gives each image URL its own ImageFragment, passing the full list and
	 * the position so the fragment knows its place; no method in this class creates one.
	 */
	class ImageViewPagerAdapter extends FragmentPagerAdapter {

		List<String> mDatas;

		public ImageViewPagerAdapter(FragmentManager fm, List data) {
			super(fm);
			mDatas = data;
		}

		@Override
		public Fragment getItem(int position) {
			return ImageFragment.newInstance(mDatas.get(position), mDatas,
					position);

		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

	}

	private ImageViewPagerAdapter adapter;


    /**
     * Handles only the sale-page reply (what 1) and the collect-list reply (what 2); message 0
     * means the fetch returned nothing. Every message first closes the loading dialog that
     * startRun opened.
     */
    private Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The null check matters because both startRun and ShangpinXiangqin1.iList replace
            // loading_Dialog with a new instance.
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
                        JSONObject json = new JSONObject(msg.obj.toString());
                        JSONArray product;
                        // optString gives an empty string when the key is missing, so this test
                        // decides whether the question-and-answer block gets data or the ask
                        // prompt.
                        if (!StringUtil.isNull(json.optString("goodsConsultings"))) {
                            product = json.optJSONArray("goodsConsultings");
                            // Up to two questions are shown. With one entry only the first row
                            // appears; with two or more, rows one and two both appear and the rest
                            // are ignored.
                            if (product.length() > 0) {
                                questionhint_lin.setVisibility(View.GONE);
                                quertion_lin1.setVisibility(View.VISIBLE);
                                JSONObject quertion = (JSONObject) product.get(0);
                                quertion_tv1.setText(quertion.optString("question"));
                                answer_tv1.setText(quertion.optString("answer"));
                            }
                            if (product.length() > 1) {
                                quertion_lin2.setVisibility(View.VISIBLE);
                                JSONObject quertion = (JSONObject) product.get(1);
                                quertion_tv2.setText(quertion.optString("question"));
                                answer_tv2.setText(quertion.optString("answer"));
                            }
                        } else {
                            allquertion_tv.setText("去提问");
                            ask_tv.setText("暂无问答");
                            questionhint_lin.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtil.isNull(json.optString("goodsYouLove"))) {
                            product = json.optJSONArray("goodsYouLove");
                            // Each recommended goods item becomes a ProductBean holding name, id,
                            // image URL and price, in reply order.
                            for (int i = 0; i < product.length(); i++) {
                                JSONObject jsonObject = (JSONObject) product.get(i);
                                ProductBean productBean = new ProductBean(jsonObject.optString("gname"), jsonObject.optString("id"),
                                        jsonObject.optString("imageUrl"), jsonObject.optString("price"));
                                listData.add(productBean);
                            }
                            //1.总页数
                            totalPage = (int) Math.ceil(listData.size() * 1.0 / mPageSize);
                            //2.加载ViewPager的数据
                            viewPagerList = new ArrayList<View>();
                            for (int i = 0; i < totalPage; i++) {
                                //每个页面都是inflate出一个新实例
                                final GridView gridView = (GridView) View.inflate(QiangGouXiangqingActivitytwo.this, R.layout.item_gridview, null);
                                // Each page gets the whole list plus its page index and page size;
                                // MyGridViewAdapter decides which entries that page shows.
                                gridView.setAdapter(new MyGridViewAdapter(QiangGouXiangqingActivitytwo.this, listData, i, mPageSize));
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                                            long id) {
                                        // getItemAtPosition asks the page's adapter for the tapped
                                        // item; only ProductBean items open the other detail
                                        // screen with that goods id.
                                        final Object bean = gridView.getItemAtPosition(position);
                                        if (bean != null && bean instanceof ProductBean) {
                                            Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, ShangpinXiangqingActivitytwo.class);
                                            intent.putExtra("GoodsID", ((ProductBean) bean).getid());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                viewPagerList.add(gridView);
                            }

                            viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));
                            //3.初始化点点点
                            ivPoints = new ImageView[totalPage];

                            for (int i = 0; i < totalPage; i++) {
                                ivPoints[i] = new ImageView(QiangGouXiangqingActivitytwo.this);
                                if (i == 0) {
                                    ivPoints[i].setImageResource(R.drawable.page_focuese);
                                } else {
                                    ivPoints[i].setImageResource(R.drawable.page_unfocused);
                                }
                                // The 8 px top and bottom padding spaces the dots apart inside the
                                // group layout.
                                ivPoints[i].setPadding(0, 8, 0, 8);
                                group.addView(ivPoints[i]);
                            }

                            // On each page change every dot is repainted, so exactly one focused
                            // dot follows the current page.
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

                        // Every field below reads goodsAppBean, and the goods fields set here (id,
                        // price, name, image, numbers) are reused later by getGoodListJson.
                        if (!StringUtil.isNull(json.optString("goodsAppBean"))) {
                            JSONObject product1 = json.optJSONObject("goodsAppBean");
                            String goodsPresent = product1.optString("goodsPresent");
                            goodsID = product1.optString("id");
                            goodsPrice = product1.optString("price");
                            // A price of 168 or more shows the free-post tag and a 包邮 line.
                            // Example: 199.00 shows the tag, while 99.50 hides it and shows
                            // Constants.POSTAGE with the threshold note.
                            if (Float.parseFloat(goodsPrice) >= 168) {
                                freepost.setVisibility(View.VISIBLE);
                                baoyou_tv.setText(Html.fromHtml("邮费：" + "<font color='#FCC402'>包邮</font>"));
                            } else {
                                freepost.setVisibility(View.GONE);
                                baoyou_tv.setText(Html.fromHtml("邮费：" + Constants.POSTAGE + "元" + "<font color='#FCC402'>（满100包邮）</font>"));
                            }
                            goodsName = product1.optString("gname");
                            goodsImg = product1.optString("imageUrl");
                            // The same num value goes to three places: huohao shows it, gNum keeps
                            // it as the base number, and goodsNum starts with it but is replaced
                            // by the spec's nums entry once a choice is made.
                            num = product1.optString("num");
                            huohao.setText("货号：" + num);
                            goodsNum = product1.optString("num");
                            gNum = product1.optString("num");
                            // Without goodsPresent the four label fields become empty strings, so
                            // the isEmpty checks below skip the label images.
                            if (!StringUtil.isNull(goodsPresent)) {
                                JSONObject goodsPresent1 = product1.optJSONObject("goodsPresent");
                                label1 = goodsPresent1.optString("label1");
                                label2 = goodsPresent1.optString("label2");
                                introduce = goodsPresent1.optString("introduce");
                                title = goodsPresent1.optString("title");
                            } else {
                                label1 = "";
                                label2 = "";
                                introduce = "";
                                title = "";
                            }
                            // Stores the advertising text in a field that is not declared in this
                            // class.
                            advertising = product1.optString("advertising");
                            // This local format shadows the spec field of the same name; the spec
                            // choice is not touched here.
                            final String format = Tools.FormatPrice("0.00", goodsPrice);
                            gprice.setText(format);
                            SpannableStringBuilder builderzhuanti = null;
                            try {
                                // Shrinks the fractional part to half size. For "59.90" the span
                                // covers ".90". A string without "." makes indexOf return -1,
                                // setSpan throws, and the catch keeps the plain text set just
                                // above.
                                builderzhuanti = new SpannableStringBuilder(format);
                                builderzhuanti.setSpan(
                                        new RelativeSizeSpan(0.5f), format.indexOf("."),
                                        format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                gprice.setText(builderzhuanti);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Image loads are skipped once the activity is finishing, because the
                            // reply can arrive after the user has left.
                            if (!QiangGouXiangqingActivitytwo.this.isFinishing()) {
                                ImageLoaderGlide.load(QiangGouXiangqingActivitytwo.this, goodsImg, goodstop_iv);
                            }
                            goodstop_tv.setText("¥" + Tools.FormatPrice("0.00", goodsPrice));
                            marketPrice.setText("¥" + Tools.FormatPrice("0.00", product1.optString("marketPrice")));
                            if (!StringUtil.isNull(product1.optString("labels"))) {
                                gname.setMovementMethod(LinkMovementMethod.getInstance());
                                // Builds HTML with a 56x16 label image placed before the goods
                                // name; HtmlText renders it into gname, and the loader below
                                // fetches the image.
                                HtmlText.from("<p><img width=\"56\" height=\"16\" src=\"" + product1.optString("labels") + "\"><font size='3' color='#333'>" + goodsName + "</font></p>")
                                        .setImageLoader(new HtmlImageLoader() {
                                            @Override
                                            public void loadImage(String url, Callback callback) {
                                                if (!QiangGouXiangqingActivitytwo.this.isFinishing()) {
                                                    // Glide loads the label as a bitmap and hands it to
                                                    // the HtmlText callback; a failed load reports
                                                    // onLoadFailed so HtmlText can finish without the
                                                    // image.
                                                    Glide.with(QiangGouXiangqingActivitytwo.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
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
                                            public Drawable getDefaultDrawable() {
                                                return null;
                                            }

                                            @Override
                                            public Drawable getErrorDrawable() {
                                                return null;
                                            }

                                            @Override
                                            public int getMaxWidth() {
                                                // The label image may be at most the screen width
                                                // minus gname's horizontal padding, as computed by
                                                // getTextWidth.
                                                return getTextWidth(gname);
                                            }

                                            @Override
                                            public boolean fitWidth() {
                                                return false;
                                            }
                                        })
                                        .into(gname);
                            } else {
                                gname.setText(goodsName);
                                // Plain names get a wrap-content height so that long names can
                                // grow over several lines.
                                ViewGroup.LayoutParams params1 = gname.getLayoutParams();
                                params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                gname.setLayoutParams(params1);
                            }
                            // Each gift becomes a horizontal row with a tagged picName chip and
                            // its content text, appended under gifts_lin in reply order.
                            if (!StringUtil.isNull(product1.optString("zengsongs"))) {
                                gifts_lin.setVisibility(View.VISIBLE);
                                gifts_line.setVisibility(View.GONE);
                                gifts = product1.optJSONArray("zengsongs");
                                for (int i = 0; i < gifts.length(); i++) {
                                    JSONObject jsonGifts = (JSONObject) gifts.get(i);
                                    LinearLayout linearLayout = new LinearLayout(QiangGouXiangqingActivitytwo.this);
                                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                                    final TextView textView1 = new TextView(QiangGouXiangqingActivitytwo.this);
                                    textView1.setText(jsonGifts.optString("picName"));
                                    textView1.setTextSize(10);
                                    textView1.setTextColor(ContextCompat.getColor(QiangGouXiangqingActivitytwo.this,R.color.goods_name));
                                    textView1.setBackgroundResource(R.drawable.background_gift3);
                                    textViewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // Margins are in pixels: 24 on the left and 10 above and below
                                    // each chip and text.
                                    textViewparams.setMargins(24, 10, 0, 10);
                                    textView1.setPadding(12, 1, 12, 1);
                                    textView1.setLayoutParams(textViewparams);

                                    final TextView textView2 = new TextView(QiangGouXiangqingActivitytwo.this);
                                    textView2.setText(jsonGifts.optString("content"));
                                    textView2.setTextSize(12);
                                    textView2.setTextColor(ContextCompat.getColor(QiangGouXiangqingActivitytwo.this,R.color.main_title));
                                    textView2.setPadding(12, 1, 12, 1);
                                    textView2.setLayoutParams(textViewparams);
                                    linearLayout.addView(textView1);
                                    linearLayout.addView(textView2);
                                    gifts_lin.addView(linearLayout);
                                }

                            } else {
                                gifts_lin.setVisibility(View.GONE);
                            }

                            // Strikes through the market price so it reads as the old price next
                            // to gprice.
                            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            gsales.setText("");
                            number.setText(Tools.getString(R.string.shangpinactivity_sheng));
                            // Any non-empty label hides layoutYouhui. The digit checks run in
                            // order, and the last digit found sets the image: "18" matches 1 and
                            // then 8, ending on youhui_tu8.
                            if (!label1.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
                                if (label1.contains("1")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu1)));
                                }
                                if (label1.contains("2")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu2)));
                                }
                                if (label1.contains("3")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu3)));
                                }
                                if (label1.contains("4")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu4)));
                                }
                                if (label1.contains("5")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu5)));
                                }
                                if (label1.contains("6")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu6)));
                                }
                                if (label1.contains("7")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu7)));
                                }
                                if (label1.contains("8")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu8)));
                                }
                            }
                            if (!label2.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
                                if (label2.contains("1")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu1)));
                                }
                                if (label2.contains("2")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu2)));
                                }
                                if (label2.contains("3")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu3)));
                                }
                                if (label2.contains("4")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu4)));
                                }
                                if (label2.contains("5")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu5)));
                                }
                                if (label2.contains("6")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu6)));
                                }
                                if (label2.contains("7")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu7)));
                                }
                                if (label2.contains("8")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu8)));
                                }
                            }
                            label1_text.setText(title);
                            label2_text.setText(introduce);

                            // Unlike the opt calls above, getString and getJSONObject throw when
                            // the key is missing, and that jumps to the catch; the comment counter
                            // and banner below then keep their earlier state.
                            if (!StringUtil.isNull(json.getString("killSale"))) {
                                JSONObject killSale = json.getJSONObject("killSale");
                                if (!StringUtil.isNull(killSale.getString("groupGoodsDetailAppBean"))) {
                                    JSONObject groupGoodsDetailAppBean = killSale.getJSONObject("groupGoodsDetailAppBean");
                                    // Float.valueOf on the promo text sets goodsPromo, which
                                    // handler case 1 later shows as the popup price.
                                    goodsPromo = Float.valueOf(groupGoodsDetailAppBean.getString("promo"));

                                }
                            }

                            // The counter shows the totalComment value in brackets; optInt gives 0
                            // when it is missing, and 0 also selects the 暂无评论 text below.
                            commentmore.setText(Html.fromHtml("宝贝评价(" + product1.optInt("totalComment") + ")" + "<font color='#FF318C'></font>"));
                            if (product1.optInt("totalComment") > 0) {
                                commentNum.setText(Html.fromHtml("查看全部评价        " + "<font color='#FF6D00'></font>"));
                            } else {
                                commentNum.setText("暂无评论");
                            }
                            if (!StringUtil.isNull(product1.optString("bgImgList"))) {
                                JSONArray imageUrlList = product1.optJSONArray("bgImgList");
                                // Every image URL goes into both advertisingInfoList and datas.
                                // Index 1, the second image, also replaces goodsImg, so the cart
                                // thumbnail may differ from the list image.
                                for (int i = 0; i < imageUrlList.length(); i++) {
                                    JSONObject image = imageUrlList.optJSONObject(i);
                                    if (i == 1) {
                                        goodsImg = image.optString("imageUrl");
                                    }
                                    AdvertisingInfo info = new AdvertisingInfo(image.optString("imageUrl"), "goodsImg",
                                            "", "");
                                    advertisingInfoList.add(info);
                                    datas.add(info.getIcon());
                                }
                                // When bgImgList is present but empty, advertisingInfoList gets
                                // the list image as its one entry; datas stays empty, so the
                                // banner is not started.
                                if (advertisingInfoList.size() == 0) {
                                    AdvertisingInfo info = new AdvertisingInfo(goodsImg, "goodsImg",
                                            "", "");
                                    advertisingInfoList.add(info);
                                }
                                if (datas.size() > 0) {
                                    if (datas.size() > 0) {
                                        if (!QiangGouXiangqingActivitytwo.this.isFinishing()) {
                                            // The banner uses Glide, holds 3000 ms per slide and
                                            // does not auto-play; a tap opens ImageActivity with
                                            // the whole URL list and the tapped index.
                                            banner_xiangqing2.setImages(datas).setImageLoader(new GlideImageLoader()).setDelayTime(3000).isAutoPlay(false).start();
                                            banner_xiangqing2.setOnBannerListener(new OnBannerListener() {
                                                @Override
                                                public void OnBannerClick(int position) {
                                                    if (datas.size() > 0) {
                                                        Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, ImageActivity.class);
                                                        intent.putExtra("list", (Serializable) datas);
                                                        intent.putExtra("imagenum", position);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    advertisingLayout.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // After each sale-page parse the page container returns to its first page.
                    container.backToTop();
                    break;
                case 2:
                    try {
                        JSONObject objall2 = new JSONObject(msg.obj.toString());
                        Log.i("======是否收藏=======", objall2.toString());
                        String status2 = objall2.getString("status").toString();
                        // Only a status exactly equal to "successs" is examined; any other value
                        // leaves yishoucang as it was.
                        if ("successs".equals(status2)) {
                            if (!StringUtil.isNull(objall2.optString("collectList")) && !"[]".equals(objall2.optString("collectList"))) {
                                JSONArray siteList = objall2.getJSONArray("collectList");
                                for (int i = 0; i < siteList.length(); i++) {
                                    JSONObject obj1 = siteList.getJSONObject(i);
                                    JSONObject collectGoods = obj1.optJSONObject("collectGoods");
                                    // The goods counts as collected when any entry's collectGoods
                                    // id equals goodsID.
                                    if (collectGoods.optString("id").equals(goodsID)) {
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
	 * Main handler for this screen: 0 means an empty reply, 1 fills the spec popup, 2 is the
	 * add-to-cart reply, 3 is the collect reply, 4 is the top comment, 5 is the adverts and 6 is
	 * one countdown tick.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					// An empty reply from any worker that posts here clears the busy flag, so a
					// buy button can be tapped again.
					isUpdata = false;
					break;
				case 1:
					try {
						// Old spec groups and views are cleared first, because each buy tap
						// rebuilds the popup from a fresh reply.
						bigList.clear();
						smallList1.clear();
						spview.removeAllViews();
						JSONObject obj = new JSONObject(msg.obj.toString());
						JSONObject gobj = obj.getJSONObject("bean");
						thisGoodName = gobj.getString("gname");
						thisGoodImage = gobj.getString("imageUrl");
						thisGoodNum = gobj.getInt("num");
						thisGoodSales = gobj.getString("sales");
						pname.setText(thisGoodName);
						// price and marketPrice are read as objects and parsed, so a reply with
						// numbers or numeric strings both work; anything else throws
						// NumberFormatException, which the catch below handles.
						thisGoodPrice = Float.parseFloat(gobj.get("price").toString());
						thisGoodPriceM = Float.parseFloat(gobj.get("marketPrice").toString());
						priceM.setText("原价：￥" + Tools.FormatPrice("0.00",thisGoodPriceM));
						allPay = thisGoodPrice * count;
						number.setText(count + "");
						String price = Tools.FormatPrice("0.00",goodsPromo);
						pprice.setText(price);
						try {
							// 小数部分的字号缩小
							SpannableStringBuilder ss = new SpannableStringBuilder(price);
							// Same split as the sale page but at 0.8 size: for "39.00" the ".00"
							// part is drawn smaller.
							ss.setSpan(new RelativeSizeSpan(0.8f), price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							pprice.setText(ss);
						} catch (Exception e) {
							e.printStackTrace();
						}
						psales.setText("");
						imageLoader.displayImage(thisGoodImage, image, options);
						String detail = obj.getString("detailList");
						int modelNum = 0;
						// A missing detailList, or one that is the literal "[]", means no spec
						// choice; format then keeps whatever value it last had.
						if (StringUtil.isNull(detail) || "[]".equals(detail)) {
							hasFormat = false;
						}else {
							hasFormat = true;
							JSONArray detailList = obj.getJSONArray("detailList");
							specList = detailList;
							model_layout.removeAllViews();
							// format restarts empty, and the loop adds the first option of each
							// group, so with two groups it becomes for example "Red,S,".
							format="";
							for (int m = 0; m < detailList.length(); m++) {
								M = detailList.getJSONObject(m);
								LinearLayout layout = new LinearLayout(QiangGouXiangqingActivitytwo.this);
								layout.setBackgroundColor(getResources().getColor(R.color.white));
								// One margin set from the dimension resources is reused for the
								// group layout, its title and each radio button.
								LayoutParams linear_params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
								linear_params.setMargins(
										getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),
										getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top),
										getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),
										getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
								layout.setLayoutParams(linear_params);
								layout.setOrientation(LinearLayout.VERTICAL);
								TextView textView = new TextView(QiangGouXiangqingActivitytwo.this);
								textView.setTextColor(getResources().getColor(R.color.text_bold));
								textView.setTextSize(16);
								textView.setGravity(Gravity.CENTER_VERTICAL);
								textView.setText(M.getString("name"));
								textView.setLayoutParams(linear_params);
								layout.addView(textView);
								RadioGroup radioGroup = new RadioGroup(QiangGouXiangqingActivitytwo.this);
								radioGroup.setOrientation(LinearLayout.VERTICAL);
								// Options and their nums are split on both the ASCII and the
								// full-width comma and matched by index: model "Red，Blue" with
								// nums "A1，A2" gives Red→A1 and Blue→A2.
								final String temp[] = M.getString("model").replace("，", ",").split(",");
								final String IDStr=M.getString("nums").replace("，", ",");
								final String tempID[] = IDStr.split(",");
								smallList1 = new ArrayList<BigClassification.SmallClassification>();
								big1 = new BigClassification();
								big1.setTitle(M.getString("name"));
								// modelNum counts the options across all groups and decides below
								// whether the spec area gets a fixed height.
								for (int j = 0; j < temp.length; j++) {
									modelNum++;
									RadioButton button = (RadioButton) LayoutInflater.from(
											QiangGouXiangqingActivitytwo.this).inflate(
											R.layout.menu_radiobutton, null);
									button.setText(temp[j]);
									button.setLayoutParams(linear_params);
									BigClassification.SmallClassification smallClassification = new BigClassification.SmallClassification();
									smallClassification.setName(temp[j]);
									smallList1.add(smallClassification);
									radioGroup.addView(button, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
									// The first option of each group starts checked; its nums
									// entry becomes goodsNum when nums is present, and its text
									// plus a comma joins format.
									if (j == 0) {
										radioGroup.check(button.getId());
										if(!StringUtil.isNull(IDStr)){
											goodsNum=tempID[j];
										}
										format=format+temp[j]+",";
									}
								}
								big1.setList(smallList1);
								bigList.add(big1);
								// When a choice changes, every other option of this group plus its
								// comma is removed from format and the chosen one is appended.
								// Example: format "Red,S," with Blue chosen becomes "S," and then
								// "S,Blue,". goodsNum follows the chosen index.
								radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(RadioGroup group, int checkedId) {
										RadioButton rb = (RadioButton) group.findViewById(checkedId);
										String chosen = "";
										for (int i = 0; i < temp.length; i++) {
											String a = temp[i] + ",";
											if (temp[i].equals(rb.getText().toString())) {
												if (!StringUtil.isNull(IDStr)) {
													goodsNum = tempID[i];
												}
												chosen = a;
											}else {
												format = format.replace(a, "");
											}
										}
										format = format + chosen;
										MyLog.d("H", "规格选中："+format+" goodsNum="+goodsNum);
									}
								});
								layout.addView(radioGroup);
								model_layout.setBackgroundResource(R.drawable.content_bg2);
								model_layout.addView(layout);
							}
							spview.setData(bigList);
						}
						// Six or more options in total fix the spec area's height at the screen
						// width so the popup stays in bounds.
						if (modelNum>=6) {
							LayoutParams layoutParams = (LayoutParams) model_linear.getLayoutParams();
							layoutParams.height=MyApplication.METRIC.widthPixels;
							model_linear.setLayoutParams(layoutParams);
						}
						// The tinted background view is added under the popup; the popup's dismiss
						// listener removes it again.
						main.addView(popWindowBg);
						popmenu.showAtLocation(main, Gravity.BOTTOM, 0, 0);
						// update() runs after showAtLocation on every API level except 24.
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
				// Add-to-cart reply from GetAddShopCar_Thread. flag 0 means failure and shows the
				// status (or a default string) in a dialog whose OK opens the cart; any other flag
				// means success.
				case 2:
					try {
						JSONObject object = new JSONObject(msg.obj.toString());
						String status;
						int flag = object.getInt("flag");
						if (flag == 0) {
							status = object.getString("status");
							if (StringUtil.isNull(status)) {
								status = Tools.getString(R.string.qianggouactivity_refer_defeat);
							}
							MyLog.e("H", "单个商品 加入购物车 失败" + msg.obj.toString());
							dialogUtil = new DialogUtil.Builder(QiangGouXiangqingActivitytwo.this)
									.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
									.setText(status)
									.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialogUtil.dismiss();
											Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, GouwucheFragmentActivity.class);
											intent.putExtra("isPage", true);
											startActivity(intent);
										}
									}).create();
							dialogUtil.show();
						} else {
							if (wantPay) {
								MyLog.i("TAG", "购买商品");

								startActivity(new Intent(QiangGouXiangqingActivitytwo.this, GouwucheXiadanActivity.class));
							} else {
								ToastMsg("加入购物车成功！");
							}
							// The server's shopCarNums replaces the count that getGoodListJson
							// added to locally, and the "gouwuchenum" broadcast lets other screens
							// refresh their badge.
							sp.edit().putInt("GouwucheCount", object.getInt("shopCarNums")).commit(); // 本次查询购物车的 数量，
							// 发广播
							Intent GouwucheCountChange = new Intent("gouwuchenum");
							LocalBroadcastManager.getInstance(QiangGouXiangqingActivitytwo.this).sendBroadcast(GouwucheCountChange);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				// Collect reply from GetShoucang_Thread, with three outcomes: a re-login status
				// opens the login dialog, an empty status shows a failure, and any other status is
				// shown as-is.
				case 3:
					// 收藏商品
					try {
						JSONObject object = new JSONObject(msg.obj.toString());
						if("请重新登录".equals(object.getString("status"))){
							yishoucang = false;
							dialogUtil = new DialogUtil.Builder(QiangGouXiangqingActivitytwo.this)
									.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
									.setText(object.getString("status"))
									.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialogUtil.dismiss();
											startActivity(new Intent(QiangGouXiangqingActivitytwo.this, NewLoginActivity.class));
										}
									}).create();
							dialogUtil.show();
						}else if (StringUtil.isNull(object.getString("status"))){
							yishoucang=false;
							dialogUtil = new DialogUtil.Builder(QiangGouXiangqingActivitytwo.this)
									.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
									.setText("收藏失败！")
									.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialogUtil.dismiss();
										}
									}).create();
							dialogUtil.show();
						}else{
							// 统计收藏按钮的点击
							new Thread(new StatisticsPageUsersThread(QiangGouXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#click#shoucang_btn")).start();
							// Only the status text "收藏成功" marks the goods as collected; every
							// other message in this branch clears the flag.
							if("收藏成功".equals(object.getString("status"))){
								yishoucang=true;
							}else{
								yishoucang=false;
							}
							dialogUtil = new DialogUtil.Builder(QiangGouXiangqingActivitytwo.this)
									.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
									.setText(object.getString("status"))
									.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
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
				// Builds one comment row from goodsComment, the top comment. creattime is parsed
				// as yyyy-MM-dd and formatted again, so any time part is dropped. A parse error
				// skips the row through the catch.
				case 4:
					// 评论数据
					try {
						JSONObject object = new JSONObject(msg.obj.toString());
						if(!StringUtil.isNull(object.optString("goodsComment"))){
							list_comment.removeAllViews();
							JSONObject obj = object.getJSONObject("goodsComment");
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
							Date date = format.parse(obj.optString("creattime"));
							View viewx = LayoutInflater.from(QiangGouXiangqingActivitytwo.this).inflate(R.layout.item_list_comment, null);
							SimpleDraweeView im_head = (SimpleDraweeView) viewx.findViewById(R.id.head);
							TextView tv_comment = (TextView) viewx.findViewById(R.id.comment);
							TextView tv_name = (TextView) viewx.findViewById(R.id.name);
							TextView tv_time=(TextView) viewx.findViewById(R.id.time);
							LinearLayout imageslayout = (LinearLayout) viewx.findViewById(R.id.imagesLayout);
							String url = obj.optString("head");
							// An empty head URL shows a packaged resource image; otherwise
							// Tools.showUrlBlur loads the head into the drawee view.
							if(StringUtil.isNull(url)){
								im_head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
							}else{

								Tools.showUrlBlur(im_head, url, 1, 10);
							}
							tv_comment.setText(obj.optString("comment"));
							tv_comment.setTextSize(14);
							tv_name.setText(obj.optString("memName"));
							tv_name.setTextColor(Color.parseColor("#333333"));
							tv_name.setTextSize(16);
							tv_time.setText(format.format(date));
							imageslayout.removeAllViews();
							String one = obj.optString("imageOne");
							String two = obj.optString("imageTwo");
							String three = obj.optString("imageThree");
							// Each of up to three comment images is a 300x300 px centre-cropped
							// drawee followed by a 20 px wide spacer view; an empty URL adds
							// nothing.
							if(!StringUtil.isNull(one)){
								SimpleDraweeView simpleDraweeView=new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
								LinearLayout.LayoutParams linear_params=new LinearLayout.LayoutParams(300, 300);
								simpleDraweeView.setLayoutParams(linear_params);
								GenericDraweeHierarchy hierarchy=simpleDraweeView.getHierarchy() ;
								hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
								hierarchy.setProgress((float) 2131165527,true);
								// Fresco builds a controller that allows tap-to-retry and plays
								// animated images, reusing the view's old controller.
								AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
										.setUri(Uri.parse(one))
										.setTapToRetryEnabled(true)
										.setAutoPlayAnimations(true)
										.setOldController(simpleDraweeView.getController())
										.build();
								simpleDraweeView.setHierarchy(hierarchy);
								simpleDraweeView.setController(controller);
								imageslayout.addView(simpleDraweeView);
								View view=new View(QiangGouXiangqingActivitytwo.this);
								view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
								imageslayout.addView(view);
							}
							if(!StringUtil.isNull(two)){
								SimpleDraweeView simpleDraweeView=new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
								LinearLayout.LayoutParams linear_params=new LinearLayout.LayoutParams(300, 300);
								simpleDraweeView.setLayoutParams(linear_params);
								GenericDraweeHierarchy hierarchy=simpleDraweeView.getHierarchy() ;
								hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
								hierarchy.setProgress((float) 2131165527,true);
								AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
										.setUri(Uri.parse(two))
										.setTapToRetryEnabled(true)
										.setAutoPlayAnimations(true)
										.setOldController(simpleDraweeView.getController())
										.build();
								simpleDraweeView.setHierarchy(hierarchy);
								simpleDraweeView.setController(controller);
								imageslayout.addView(simpleDraweeView);

								View view=new View(QiangGouXiangqingActivitytwo.this);
								view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
								imageslayout.addView(view);
							}
							if(!StringUtil.isNull(three)){
								SimpleDraweeView simpleDraweeView=new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
								LinearLayout.LayoutParams linear_params=new LinearLayout.LayoutParams(300, 300);
								simpleDraweeView.setLayoutParams(linear_params);
								GenericDraweeHierarchy hierarchy=simpleDraweeView.getHierarchy() ;
								hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
								hierarchy.setProgress((float) 2131165527,true);
								AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
										.setUri(Uri.parse(three))
										.setTapToRetryEnabled(true)
										.setAutoPlayAnimations(true)
										.setOldController(simpleDraweeView.getController())
										.build();
								simpleDraweeView.setHierarchy(hierarchy);
								simpleDraweeView.setController(controller);
								imageslayout.addView(simpleDraweeView);
								View view=new View(QiangGouXiangqingActivitytwo.this);
								view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
								imageslayout.addView(view);
							}
							list_comment.addView(viewx);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					container.backToTop();
					break;
				// The advert reply is DES-decrypted by DesUtil before parsing. Only flag 1 is
				// handled, and each of the four advert groups is read only when its key is
				// present.
				case 5:
					// 查询活动
					try {
						String results = DesUtil.decrypt(msg.obj.toString());
						MyLog.i("TAG", results);
						JSONObject object = new JSONObject(results);
						JSONObject object2=object.optJSONObject("advs");
						int flag=object.optInt("flag");
						if(flag==1){
							// The first group fills up to six text views in row order; fewer rows
							// leave the remaining views untouched.
							if(!StringUtil.isNull(object2.optString("753"))){
								activitylist.clear();
								JSONObject object3 = object2.optJSONObject("753");
								JSONArray advImgAppBeans = object3.optJSONArray("advImgAppBeans");
								for (int i = 0; i < advImgAppBeans.length(); i++) {
									JSONObject object4 = advImgAppBeans.optJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("titleSubOne", object4.optString("titleSubOne"));
									map.put("titleSubTwo", object4.optString("titleSubTwo"));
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
							// Only the first row of this group is shown: its picture loads into
							// superactivityiv and, when it has a url, tapping opens that url
							// through Tools.Open2.
							if(!StringUtil.isNull(object2.optString("780"))){
								//超级活动
								superactivityList.clear();
								JSONObject object6 = object2.optJSONObject("780");
								JSONArray advImgAppBeans = object6.optJSONArray("advImgAppBeans");
								for (int i = 0; i < advImgAppBeans.length(); i++) {
									JSONObject object7 = advImgAppBeans.optJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("id", object7.optString("id"));
									map.put("pic", object7.optString("pic"));
									map.put("title", object7.optString("title"));
									map.put("url", object7.optString("url"));
									superactivityList.add(map);
								}
								if(superactivityList.size()>0){
									superactivityLin.setVisibility(View.VISIBLE);
									if (!QiangGouXiangqingActivitytwo.this.isFinishing()) {
                                        ImageLoaderGlide.load(QiangGouXiangqingActivitytwo.this, superactivityList.get(0).get("pic").toString(), superactivityiv);
                                    }
									if(!StringUtil.isNull(superactivityList.get(0).get("url"))){
										superactivityLin.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Tools.Open2(superactivityList.get(0).get("url"), QiangGouXiangqingActivitytwo.this);
											}
										});
									}
								}
							}
							// Only the first two rows' titles are written to the page; showDiolog2
							// lists more of them.
							if(!StringUtil.isNull(object2.optString("754"))){
								huodonglist.clear();
								JSONObject object3 = object2.optJSONObject("754");
								JSONArray advImgAppBeans = object3.optJSONArray("advImgAppBeans");
								for (int i = 0; i < advImgAppBeans.length(); i++) {
									JSONObject object4 = advImgAppBeans.optJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("title", object4.optString("title"));
									map.put("titleSubOne", object4.optString("titleSubOne"));
									map.put("titleSubTwo", object4.optString("titleSubTwo"));
									huodonglist.add(map);
								}
								if(huodonglist.size()>0){
									activitycontent.setText(huodonglist.get(0).get("title").toString());
								}
								if(huodonglist.size()>1){
									activitycontent2.setText(huodonglist.get(1).get("title").toString());
								}
							}
							// This group is only stored; showDiolog3 shows it when relaxbuy is
							// tapped.
							if(!StringUtil.isNull(object2.optString("776"))){
								//底部活动
								huodonglist2.clear();
								JSONObject object5 = object2.optJSONObject("776");
								JSONArray advImgAppBeans = object5.optJSONArray("advImgAppBeans");
								for (int i = 0; i < advImgAppBeans.length(); i++) {
									JSONObject object4 = advImgAppBeans.optJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("title", object4.optString("title"));
									map.put("titleSubOne", object4.optString("titleSubOne"));
									map.put("titleSubTwo", object4.optString("titleSubTwo"));
									huodonglist2.add(map);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					container.backToTop();
					break;
				case 6:
					// Each tick decrements and then formats hours, minutes and seconds with a
					// leading zero. Example: time 3725 becomes 3724, shown as "01:", "02:", "04".
					// Hours wrap modulo 60. At 0 the tick stops posting.
					if (time > 0) {
						time--;
						hour = (time / 60 / 60) % 60;
						minute = (time / 60) % 60;
						second = time % 60;

						if (hour < 10)
							hour_tv.setText("0" + String.valueOf(hour) + ":");
						else
							hour_tv.setText(String.valueOf(hour) + ":");

						if (minute < 10) {
							minute_tv.setText("0" + String.valueOf(minute) + ":");
						} else
							minute_tv.setText(String.valueOf(minute) + ":");
						if (second < 10)
							second_tv.setText("0" + String.valueOf(second));
						else
							second_tv.setText("" + String.valueOf(second));

						// Posts the next tick one second later; onDestroy removes pending
						// messages, so the chain ends with the screen.
						Message message = new Message();
						message.obj = "";
						message.what = 6;
						handler.sendMessageDelayed(message, 1000);
					}
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is set, so this comes before
		// super.onCreate and setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		// From API 19 the status bar is made translucent so the banner can show under it.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_shang_pin_xiang_qing4);
		// When Constants.PHONEVERSION is false, both title views are hidden.
		if (!Constants.PHONEVERSION) {
			View title = findViewById(R.id.title_view);
			View title2 = findViewById(R.id.title_view2);
			title.setVisibility(View.GONE);
			title2.setVisibility(View.GONE);
		}
		// Order matters: initData sets goodsID and the URL before initViews uses them, initViews
		// finds the views initListeners wires, and startRun needs sp and the handlers.
		initTools(savedInstanceState);
		initData();
		initViews();
		initListeners();
		startRun();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 1997 is acted on only when its first permission is denied; the rationale
		// query's result is not used.
		if(requestCode == 1997 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){

			if (Build.VERSION.SDK_INT >= 23){
				shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the hosted activities, then drops queued messages of both handlers so no
		// countdown tick or late reply touches views after destruction.
		manager.dispatchDestroy(isFinishing());
		if (handler!= null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (handler2 != null) {
			handler2.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initTools(Bundle savedInstanceState) {
		// The LocalActivityManager needs dispatchCreate with the saved state before it can host
		// activities; sp is the "ShiSe" preference file used for cart count, local cart and
		// activity logo.
		manager = new LocalActivityManager(QiangGouXiangqingActivitytwo.this, true);
		manager.dispatchCreate(savedInstanceState);
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
		timerHandler = new Handler();
	}

	private void initData() {
		// GoodsID, ADpage and goodsSaleId come from the starting intent; goodsSaleId is sent as
		// tgid in sale and cart requests.
		goodsID = getIntent().getStringExtra("GoodsID");
		ADpage = getIntent().getStringExtra("ADpage");
		goodsSaleId = getIntent().getStringExtra("goodsSaleId");
		getQueryGoodImage = "https://www.shop.example/appshop/getGoodsInfoOut?sort=1&goodsInfoId=" + goodsID;
		decimalFormat = new DecimalFormat(".0");
		hour = getIntent().getLongExtra("hour", 0);
		minute = getIntent().getLongExtra("minute", 0);
		second = getIntent().getLongExtra("second", 0);
		// Countdown seconds from the extras: hour 1, minute 2, second 5 gives 5 + 120 + 3600 =
		// 3725. Missing extras count as 0.
		time = second + minute * 60 + hour * 60 * 60;
	}


	/**
	 * @Title初始化页面的ID
	 * @return void
	 */
	private void initViews(){

		main = (RelativeLayout) findViewById(R.id.main);
		top_title = (LinearLayout) findViewById(R.id.top_title);
		advertisingLayout = (FrameLayout) findViewById(R.id.advertisingLayout);
		layoutYouhui = (LinearLayout) findViewById(R.id.layoutYouhui);
		/**
		 * @method 表头名称，价格，销量
		 */
		gname = (TextView) findViewById(R.id.gname); // 名称
		gprice = (TextView) findViewById(R.id.price); //商品现价
		marketPrice = (TextView) findViewById(R.id.marketPrice); //商品原价
		gsales = (TextView) findViewById(R.id.sales); //销量
		label1_text= (TextView) findViewById(R.id.label1Text); // 标签1
		label2_text= (TextView) findViewById(R.id.label2Text); // 标签2
		/**
		 * @method 评论
		 */
		commentmore = (TextView) findViewById(R.id.commentmore); // 查看更多评论
		commentNum = (TextView) findViewById(R.id.commentNum); // 评论
		/**
		 * @method 下拉上拉
		 */
		top_text = (TextView) findViewById(R.id.top_text);   //上拉和下拉的文本切换
		/**
		 * @method 货号
		 */
		huohao = (TextView) findViewById(R.id.huohao); // 货号
		label1_image = (ImageView) findViewById(R.id.label1Image);
		label2_image = (ImageView) findViewById(R.id.label2Image);
		/**
		 * @method 评论的列表布局
		 */
		list_comment = (LinearLayout) findViewById(R.id.list_comment);
		/**
		 * @method 购物车商品数量
		 */
		gouwucheCount = (TextView) findViewById(R.id.gouwucheCount);
		/**
		 * @method 导航
		 */
		title_back1 = (ImageView) findViewById(R.id.title_back1); // 返回
		title_back2 = (ImageView) findViewById(R.id.title_back2); // 返回
		btn_gouwu1 = (ImageView) findViewById(R.id.btn_gouwu1); // 购物
		btn_gouwu2 = (ImageView) findViewById(R.id.btn_gouwu2); // 购物
		btn_more1 = (ImageView) findViewById(R.id.btn_more1); // 更多
		btn_more2 = (ImageView) findViewById(R.id.btn_more2); // 更多
		iv_close = (ImageView) findViewById(R.id.iv_close); // 关闭
		item_title1 = (TextView) findViewById(R.id.item_title1);
		item_title2 = (TextView) findViewById(R.id.item_title2);
		item_title3 = (TextView) findViewById(R.id.item_title3);

		page_1_line = (View) findViewById(R.id.page_1_line);
		page_2_line = (View) findViewById(R.id.page_2_line);
		page_3_line = (View) findViewById(R.id.page_3_line);

		back_top = (TextView) findViewById(R.id.back_top); // 回到顶部

		btn_red = (Button) findViewById(R.id.btn_red);

		baoyou_tv= (TextView) findViewById(R.id.baoyou_tv);

		
		btn_whiter = (LinearLayout) findViewById(R.id.btn_whiter);
		huodong_xuanfu = (ImageView) findViewById(R.id.huodong_xuanfu);


		superactivityLin = (LinearLayout) findViewById(R.id.superactivityLin);
		superactivityiv = (ImageView) findViewById(R.id.superactivity_iv);
		// The super-activity strip is sized to the screen width times 23/180; a 1080 px wide
		// screen gives 138 px.
		LayoutParams superactivityLinlay = (LayoutParams) superactivityLin.getLayoutParams();
		superactivityLinlay.height = (MyApplication.METRIC.widthPixels) * 23 / 180;
		superactivityLin.setLayoutParams(superactivityLinlay);
		iv_pinlun = (ImageView) findViewById(R.id.iv_pinlun); // 评价
		activutymsgtv1 = (TextView) findViewById(R.id.activutymsg_tv1);
		activutymsgtv2 = (TextView) findViewById(R.id.activutymsg_tv2); 
		activutymsgtv3 = (TextView) findViewById(R.id.activutymsg_tv3); 
		activutymsgtv4 = (TextView) findViewById(R.id.activutymsg_tv4); 
		activutymsgtv5 = (TextView) findViewById(R.id.activutymsg_tv5); 
		activutymsgtv6 = (TextView) findViewById(R.id.activutymsg_tv6); 
		freepost= (TextView) findViewById(R.id.freepost);
		activitycontent = (TextView) findViewById(R.id.activitycontent); // 活动内容
		activitycontent2 = (TextView) findViewById(R.id.activitycontent2); // 活动内容2
		promotionrl = (RelativeLayout) findViewById(R.id.promotion_rl);

		promotionrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDiolog();
			}
		});
		activity_xiangqingrl = (RelativeLayout) findViewById(R.id.activity_xiangqing);
		activity_xiangqingrl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDiolog2();
			}
		});

		pageOne = (Page) findViewById(R.id.pageOne);
		container = (PageContainer) findViewById(R.id.container);
		webview = (WebView) findViewById(R.id.webview);
		goods_lin = (LinearLayout) findViewById(R.id.goods_lin);
		appraise_lin = (LinearLayout) findViewById(R.id.appraise_lin);
		details_lin = (LinearLayout) findViewById(R.id.details_lin);
		assure_lin = (LinearLayout) findViewById(R.id.assure_lin);
		pinjia_lin = (LinearLayout) findViewById(R.id.pinjia_lin);

		goods_iv = (ImageView) findViewById(R.id.goods_iv);
		// The top goods icon starts invisible; the scroll listener fades it in with the title bar.
		goods_iv.setAlpha(0);
		appraise_iv = (ImageView) findViewById(R.id.appraise_iv);
		details_iv = (ImageView) findViewById(R.id.details_iv);
		assure_iv = (ImageView) findViewById(R.id.assure_iv);

		goods_tv = (TextView) findViewById(R.id.goods_tv);
		appraise_tv = (TextView) findViewById(R.id.appraise_tv);
		details_tv = (TextView) findViewById(R.id.details_tv);
		assure_tv = (TextView) findViewById(R.id.assure_tv);

		labels_iv = (ImageView) findViewById(R.id.labels_iv);
		/**
		 *@method 赠品
		 */
		gifts_lin = (LinearLayout) findViewById(R.id.gifts_lin);
		gifts_line= (LinearLayout) findViewById(R.id.gifts_line);
		goodstop_iv = (ImageView) findViewById(R.id.goodstop_iv);
		goodstop_iv.setAlpha(0);
		relaxbuy = (RelativeLayout) findViewById(R.id.relaxbuy);
		relaxbuy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDiolog3();
			}
		});

		banner_xiangqing2 = (Banner) findViewById(R.id.banner_xiangqing2);

		goodstop_tv = (TextView) findViewById(R.id.goodstop_tv);
		// Colour 0 is fully transparent, so the top price stays hidden until the scroll listener
		// gives it an alpha.
		goodstop_tv.setTextColor(0);

		addcart_btn = (Button) findViewById(R.id.addcart_btn);
		addcart_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Ignores the tap while a goodsDetail fetch or the spec popup is in progress.
				if(isUpdata){
					return;
				}
				isUpdata = true;
				wantPay = false;
				new Thread(new GetData_Thread()).start();

			}
		});
		hour_tv = (TextView) findViewById(R.id.hour_tv);
		minute_tv = (TextView) findViewById(R.id.minute_tv);
		second_tv= (TextView) findViewById(R.id.second_tv);
		// 问题回答
		quertion_lin = (LinearLayout) findViewById(R.id.quertion_lin);
		quertion_lin1 = (LinearLayout) findViewById(R.id.quertion_lin1);
		quertion_lin2= (LinearLayout) findViewById(R.id.quertion_lin2);
		questionhint_lin= (LinearLayout) findViewById(R.id.questionhintLin);
		quertion_tv1 = (TextView) findViewById(R.id.quertion_tv1);
		quertion_tv2 = (TextView) findViewById(R.id.quertion_tv2);
		answer_tv1 = (TextView) findViewById(R.id.answer_tv1);
		answer_tv2 = (TextView) findViewById(R.id.answer_tv2);
		allquertion_tv = (TextView) findViewById(R.id.allquertion_tv);
		ask_tv = (TextView) findViewById(R.id.ask_tv);
		//全部提问的界面
		allquertion_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  questionintent = new Intent(QiangGouXiangqingActivitytwo.this, QuestionActivity.class);   //跳转到提问列表
				questionintent.putExtra("goodsID", goodsID);
				startActivity(questionintent);
			}
		});

		// 底部按钮点击事件
		collect_lin = (LinearLayout) findViewById(R.id.collect_lin);
		share_lin = (LinearLayout) findViewById(R.id.share_lin);
		help_lin = (LinearLayout) findViewById(R.id.help_lin);
		collect_lin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collecting needs a login, checked through the cookie store; otherwise the login
				// screen opens.
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
					new Thread(new GetShoucang_Thread()).start();
				}else{
					startActivity(new Intent(QiangGouXiangqingActivitytwo.this , NewLoginActivity.class));
				}
			}
		});
		help_lin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try
				{
					// Uses the txykfsign contact value in a web chat URL when it is present;
					// otherwise it opens a chat intent built from the qq contact number. Any
					// failure shows a toast.
					String mUrl = Constants.Contacts.get("txykfsign");
					if (mUrl != null && mUrl.length() > 0){
						String url = ("https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]").replace("[sign]", mUrl);
						Tools.Open2(url, QiangGouXiangqingActivitytwo.this);
					}else{
						String qq = Constants.Contacts.get("qq");
						String lUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lUrl));
						startActivity(intent);
					}
				}catch (Exception localException4){
					ToastMsg("联系客服失败");
					localException4.printStackTrace();
				}
			}
		});
		share_lin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		/*
		 * 获取图文详情
		 */
		// 让网页支持javascript的执行
		webview.canGoBack();
		// JavaScript, overview mode, single-column layout and zoom without on-screen controls are
		// set up for the detail page.
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(true);

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 支持网页内容中的多窗口
		webview.setWebViewClient(new WebViewClient());
		/**
		 * @title 轮播图
		 */
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		group = (LinearLayout) findViewById(R.id.points);
		listData = new ArrayList<>();

		// Reaching the bottom page loads the detail URL again each time and marks the details tab;
		// returning to the top restores the prompt and hides back_top.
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
		goods_lin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goods_tv.setTextColor(Color.parseColor("#FF5500"));
				appraise_tv.setTextColor(Color.parseColor("#333333"));
				details_tv.setTextColor(Color.parseColor("#333333"));

				goods_iv.setVisibility(View.GONE);
				appraise_iv.setVisibility(View.GONE);
				details_iv.setVisibility(View.GONE);

                // The goods tab goes back to the first page and scrolls pageOne to the top.
                container.backToTop();
                pageOne.scrollTo(0, 0);


			}
		});
		appraise_lin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				appraise_tv.setTextColor(Color.parseColor("#FF5500"));
				goods_tv.setTextColor(Color.parseColor("#333333"));
				goods_iv.setVisibility(View.INVISIBLE);
				appraise_iv.setVisibility(View.VISIBLE);
				details_iv.setVisibility(View.INVISIBLE);

				details_tv.setTextColor(Color.parseColor("#333333"));

                container.backToTop();

                // The scroll offset is the comment section's bottom less the title bar's bottom,
                // so the comments end just under the bar.
                int top = pinjia_lin.getBottom() - top_title.getBottom();
                pageOne.scrollTo(0, top);

			}
		});
		details_lin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goods_iv.setVisibility(View.INVISIBLE);
				appraise_iv.setVisibility(View.INVISIBLE);
				details_iv.setVisibility(View.VISIBLE);

				goods_tv.setTextColor(Color.parseColor("#333333"));
				appraise_tv.setTextColor(Color.parseColor("#333333"));
				details_tv.setTextColor(Color.parseColor("#FF5500"));

                // The details tab moves to the second page, which triggers toBottom and the web
                // page load.
                container.scrollToBottom();

			}
		});
		assure_lin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                // The assurance tab opens SafemsgActivity instead of scrolling.
                Intent intent = new Intent(QiangGouXiangqingActivitytwo.this,
                        SafemsgActivity.class);
                startActivity(intent);

			}
		});

		// mutate() gives each drawable its own state, so these alpha changes do not reach other
		// views that share the same drawable.
		top_title.getBackground().mutate().setAlpha(0);
		title_back1.getDrawable().mutate().setAlpha(255);
		btn_gouwu1.getDrawable().mutate().setAlpha(255);
		btn_more1.getDrawable().mutate().setAlpha(255);
		//改变轮播图的尺寸
		LayoutParams adlayoutParams = (LayoutParams) advertisingLayout.getLayoutParams();
		// Makes the banner area square: its height equals the screen width.
		adlayoutParams.height = MyApplication.METRIC.widthPixels;
		advertisingLayout.setLayoutParams(adlayoutParams);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Full-screen tinted view tagged "popWindowBg"; handler case 1 adds it to main under the
        // spec popup, and the dismiss listener removes it.
        popWindowBg = new TextView(this);
        popWindowBg.setTag("popWindowBg");
        // setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            popWindowBg.setBackground(new ColorDrawable(getResources()
                    .getColor(R.color.touming_fense)));
        } else {
            popWindowBg.setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(R.color.touming_fense)));
        }
        popWindowBg.setLayoutParams(params);
		viewFlipperInit();
        popmenuInit();

		// For app channel "1321" the comment container is hidden.
		if (Constants.get_app_channel(this).equalsIgnoreCase("1321")) {
			findViewById(R.id.ll_pinjia_container).setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches goodsDetail for the current goodsID with the common post string; an empty reply
	 * posts handler message 0 and any other reply posts message 1 with the text.
	 */
	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			String url = "https://www.shop.example/appshop/goodsDetail?id="+goodsID; // goodsID==商品标识
			String poststring = Tools.getPoststring(QiangGouXiangqingActivitytwo.this);
			url += poststring;
			String reString = URLUtil.getInstance().UserServer(url, 1, true);
			if(StringUtil.isNull(reString)){
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.obj = reString;
				msg.what = 1;
				handler.sendMessage(msg);
			}

		}
	}

	/**
	 * Sends the add-collect request; handler message 3 reports the result and message 0 an empty
	 * reply.
	 */
	class GetShoucang_Thread implements Runnable {

		@Override
		public void run() {
			String url  = "https://www.shop.example/appshop/addCollect?goodsInfoId="+goodsID; //goodsID==商品标识
			String poststring = Tools.getPoststring(QiangGouXiangqingActivitytwo.this);
			url += poststring;
			String reString = URLUtil.getInstance().UserServer(url, 1, true);
			if(StringUtil.isNull(reString)){
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.obj = reString;
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Shows a bottom sheet listing up to six activitylist rows as titleSubOne and titleSubTwo
	 * pairs; rows not covered keep their layout text. Each call builds a new dialog.
	 */
	private void showDiolog() {
		dialog = new android.app.Dialog(this,
				R.style.ActionSheetDialogStyle);
		inflate = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion, null);
		Button cancel = (Button) inflate
				.findViewById(R.id.diolog_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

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
			String titleSubOne = activitylist.get(0).get("titleSubOne")
					.toString();
			tv_lin1.setText(titleSubOne);
			String titleSubTwo = activitylist.get(0).get("titleSubTwo")
					.toString();
			tvtwo_lin1.setText(titleSubTwo);
		}
		if (activitylist.size() > 1) {
			String titleSubOne = activitylist.get(1).get("titleSubOne")
					.toString();
			tv_lin2.setText(titleSubOne);
			String titleSubTwo = activitylist.get(1).get("titleSubTwo")
					.toString();
			tvtwo_lin2.setText(titleSubTwo);
		}
		if (activitylist.size() > 2) {
			String titleSubOne = activitylist.get(2).get("titleSubOne")
					.toString();
			tv_lin3.setText(titleSubOne);
			String titleSubTwo = activitylist.get(2).get("titleSubTwo")
					.toString();
			tvtwo_lin3.setText(titleSubTwo);
		}
		if (activitylist.size() > 3) {
			String titleSubOne = activitylist.get(3).get("titleSubOne")
					.toString();
			tv_lin4.setText(titleSubOne);
			String titleSubTwo = activitylist.get(3).get("titleSubTwo")
					.toString();
			tvtwo_lin4.setText(titleSubTwo);
		}
		if (activitylist.size() > 4) {
			String titleSubOne = activitylist.get(4).get("titleSubOne")
					.toString();
			tv_lin5.setText(titleSubOne);
			String titleSubTwo = activitylist.get(4).get("titleSubTwo")
					.toString();
			tvtwo_lin5.setText(titleSubTwo);
		}
		if (activitylist.size() > 5) {
			String titleSubOne = activitylist.get(5).get("titleSubOne")
					.toString();
			tv_lin6.setText(titleSubOne);
			String titleSubTwo = activitylist.get(5).get("titleSubTwo")
					.toString();
			tvtwo_lin6.setText(titleSubTwo);
		}
		dialog.setContentView(inflate);
		Window window = dialog.getWindow();
		// 设置显示位置
		window.setGravity(Gravity.BOTTOM);
		// wl.y = 0 keeps the sheet on the bottom edge, and MATCH_PARENT width stretches it across
		// the screen.
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.y = 0;
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		dialog.show();
	}

	/**
	 * Same sheet pattern for huodonglist with up to five rows, using the diolog_promotion2 layout.
	 */
	private void showDiolog2() {
		dialog2 = new android.app.Dialog(this,
				R.style.ActionSheetDialogStyle);
		inflate2 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion2, null);
		Button cancel = (Button) inflate2
				.findViewById(R.id.diolog_cancel3);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog2.cancel();
			}
		});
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
			String titleSubOne = huodonglist.get(0).get("titleSubOne")
					.toString();
			tv_lin1.setText(titleSubOne);
			String titleSubTwo = huodonglist.get(0).get("titleSubTwo")
					.toString();
			tvtwo_lin1.setText(titleSubTwo);
		}
		if (huodonglist.size() > 1) {
			String titleSubOne = huodonglist.get(1).get("titleSubOne")
					.toString();
			tv_lin2.setText(titleSubOne);
			String titleSubTwo = huodonglist.get(1).get("titleSubTwo")
					.toString();
			tvtwo_lin2.setText(titleSubTwo);
		}
		if (huodonglist.size() > 2) {
			String titleSubOne = huodonglist.get(2).get("titleSubOne")
					.toString();
			tv_lin3.setText(titleSubOne);
			String titleSubTwo = huodonglist.get(2).get("titleSubTwo")
					.toString();
			tvtwo_lin3.setText(titleSubTwo);
		}
		if (huodonglist.size() > 3) {
			String titleSubOne = huodonglist.get(3).get("titleSubOne")
					.toString();
			tv_lin4.setText(titleSubOne);
			String titleSubTwo = huodonglist.get(3).get("titleSubTwo")
					.toString();
			tvtwo_lin4.setText(titleSubTwo);
		}
		if (huodonglist.size() > 4) {
			String titleSubOne = huodonglist.get(4).get("titleSubOne")
					.toString();
			tv_lin5.setText(titleSubOne);
			String titleSubTwo = huodonglist.get(4).get("titleSubTwo")
					.toString();
			tvtwo_lin5.setText(titleSubTwo);
		}
		dialog2.setContentView(inflate2);
		Window window = dialog2.getWindow();
		// 设置显示位置
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.y = 0;
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		dialog2.show();
	}

	/**
	 * Same sheet pattern for huodonglist2 with up to three rows, using the diolog_promotion3
	 * layout.
	 */
	private void showDiolog3() {
		dialog3 = new android.app.Dialog(this,
				R.style.ActionSheetDialogStyle);
		inflate3 = LayoutInflater.from(this).inflate(
				R.layout.diolog_promotion3, null);
		Button cancel = (Button) inflate3
				.findViewById(R.id.diolog_cancel3);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog3.cancel();
			}
		});
		TextView tv_lin1 = (TextView) inflate3.findViewById(R.id.tv_lin1);
		TextView tv_lin2 = (TextView) inflate3.findViewById(R.id.tv_lin2);
		TextView tv_lin3 = (TextView) inflate3.findViewById(R.id.tv_lin3);
		TextView tvtwo_lin1 = (TextView) inflate3.findViewById(R.id.tvtwo_lin1);
		TextView tvtwo_lin2 = (TextView) inflate3.findViewById(R.id.tvtwo_lin2);
		TextView tvtwo_lin3 = (TextView) inflate3.findViewById(R.id.tvtwo_lin3);
		if (huodonglist2.size() > 0) {
			String titleSubOne = huodonglist2.get(0).get("titleSubOne")
					.toString();
			tv_lin1.setText(titleSubOne);
			String titleSubTwo = huodonglist2.get(0).get("titleSubTwo")
					.toString();
			tvtwo_lin1.setText(titleSubTwo);
		}
		if (huodonglist2.size() > 1) {
			String titleSubOne = huodonglist2.get(1).get("titleSubOne")
					.toString();
			tv_lin2.setText(titleSubOne);
			String titleSubTwo = huodonglist2.get(1).get("titleSubTwo")
					.toString();
			tvtwo_lin2.setText(titleSubTwo);
		}
		if (huodonglist2.size() > 2) {
			String titleSubOne = huodonglist2.get(2).get("titleSubOne")
					.toString();
			tv_lin3.setText(titleSubOne);
			String titleSubTwo = huodonglist2.get(2).get("titleSubTwo")
					.toString();
			tvtwo_lin3.setText(titleSubTwo);
		}

		dialog3.setContentView(inflate3);
		Window window = dialog3.getWindow();
		// 设置显示位置
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.y = 0;
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		dialog3.show();
	}

	@Override
	public void onSelected(String title, String selected) {
		try {
			// Called by the ShoppingSelectView with a group title and the chosen option. It
			// applies the same format and goodsNum update as the radio listeners in handler case
			// 1, finding the group by title.
			JSONObject group = findGroup(title);
			String[] models = group.getString("model")
					.replace("，", ",").split(",");
			String nums=group.getString("nums").replace("，",",");
			String[] numArr=nums.split(",");
			String chosen = "";
			// Example: format "Red,S," with group [Red, Blue] and Blue selected removes "Red," and
			// appends "Blue,", giving "S,Blue,". goodsNum becomes the nums entry at Blue's index
			// when nums is not empty.
			for (int i = 0; i < models.length; i++) {
				String mm = models[i] + ",";
				if (models[i].equals(selected)) {
					if(!StringUtil.isNull(nums)){
						goodsNum=numArr[i];
					}
					chosen = mm;
				} else {
					format = format.replace(mm, "");
				}
			}
			format = format + chosen;

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private JSONObject findGroup(String title) throws JSONException {
		// Returns the first group whose name equals title. With no match, or before any detailList
		// has arrived, it falls back to M, the last group parsed.
		for (int g = 0; specList != null && g < specList.length(); g++) {
			if (specList.getJSONObject(g).optString("name").equals(title)) {
				return specList.getJSONObject(g);
			}
		}
		return M;
	}

	private void popmenuInit() {
		popmenu = null;
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Builds the spec popup once; handler case 1 fills it each time a buy button fetches
		// goodsDetail.
		View parentView = inflater.inflate(R.layout.dingdan_popmenu_view, null);
		pname = (TextView) parentView.findViewById(R.id.gname);
		priceM = (TextView) parentView.findViewById(R.id.priceM);
		String xunicma[] = { "白色", "黑色", "黄绿色", "藏青", "蝴蝶蓝" };
		spview = (ShoppingSelectView) parentView.findViewById(R.id.v);
		big1.setTitle("尺码");
		// Registers this activity so the ShoppingSelectView reports choices to onSelected.
		spview.setOnSelectedListener(this);
		priceM.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);

		psales = (TextView) parentView.findViewById(R.id.sales);
		model_linear = (LinearLayout) parentView
				.findViewById(R.id.model_linear);
		model_layout = (LinearLayout) parentView
				.findViewById(R.id.model_layout);
		down = (TextView) parentView.findViewById(R.id.down);
		number = (TextView) parentView.findViewById(R.id.number);
		up = (TextView) parentView.findViewById(R.id.up);
		pprice = (TextView) parentView.findViewById(R.id.price);
		image = (ImageView) parentView.findViewById(R.id.image);
		btn_ture = (Button) parentView.findViewById(R.id.btn_ture);

		// MyApplication.METRIC is filled from the default display when it is still null, because
		// the popup width is taken from it.
		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay()
					.getMetrics(MyApplication.METRIC);
		}
		// Width is the full screen and height wraps the content; focusable and outside-touchable
		// let a tap outside dismiss it, which runs the dismiss listener.
		popmenu = new PopupWindow(parentView, MyApplication.METRIC.widthPixels,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popmenu.setFocusable(true);
		popmenu.setOutsideTouchable(true);
		popmenu.setBackgroundDrawable(new BitmapDrawable());
		popmenu.setAnimationStyle(R.style.PopupAnimationV);
	}

	/**
	 * 视图滑动效果
	 */
	private void viewFlipperInit() {
		// Loads the four slide animations used by CommonGestureListener, inflates the comment page
		// view that ShangpinXiangqin1 fills, and creates page1.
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
		// 3 matches none of setCurPage's cases, so no tab line colour changes here.
		setCurPage(3);
		page1 = new ShangpinXiangqin1();
		// 商品详情
		Intent intent1 = new Intent(QiangGouXiangqingActivitytwo.this,
				PublicWebViewActivity.class);
		intent1.putExtra("CookieType", 1);
		intent1.putExtra("WEB_VIEW_URL", getQueryGoodImage);
		intent1.putExtra("MENU_ID", "MENU_NAME");

		// 保障服务
		Intent intent2 = new Intent(QiangGouXiangqingActivitytwo.this,
				PublicWebViewActivity.class);
		intent2.putExtra("CookieType", 1);
		intent2.putExtra("WEB_VIEW_URL",
				"https://www.shop.example/wap/hpi/baozhang.jsp");
		intent2.putExtra("MENU_ID", "MENU_NAME");
	}

	private View getView(String id, Intent intent) {
		// Starts the intent in the LocalActivityManager under the given id, clearing the top, and
		// returns that activity's window decor view.
		return manager.startActivity(id,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
	}



    private void initListeners() {
    	
        // Fades the title bar and its tabs in and out with the scroll position
        pageOne.setOnScrollListener(new Page.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int t, int oldt, int l, int oldl) {
            	// a is the scroll distance over which the title bar fades in, from banner bottom
            	// to bar bottom; b is where the comment section passes under the bar.
            	int a=advertisingLayout.getBottom()-top_title.getBottom();
            	int b=pinjia_lin.getBottom()-top_title.getBottom();
            	
				// From b onward the comments tab is highlighted; below it the goods tab is.
				if (oldt >= b) {
					goods_iv.setVisibility(View.INVISIBLE);
					appraise_iv.setVisibility(View.VISIBLE);
					details_iv.setVisibility(View.INVISIBLE);
					goods_tv.setTextColor(Color.parseColor("#333333"));
					appraise_tv.setTextColor(Color.parseColor("#FF5500"));
					details_tv.setTextColor(Color.parseColor("#333333"));
				} else{
					goods_iv.setVisibility(View.VISIBLE);
					appraise_iv.setVisibility(View.INVISIBLE);
					details_iv.setVisibility(View.INVISIBLE);
					goods_tv.setTextColor(Color.parseColor("#FF5500"));
					appraise_tv.setTextColor(Color.parseColor("#333333"));
					details_tv.setTextColor(Color.parseColor("#333333"));
				}
				
				 
					
				// At the very top the tabs and icons are hidden, the bar is transparent and the
				// round button set (2) replaces the flat set (1).
				if(oldt==0){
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
					
					

				}else if (oldt < 0) {// 向上拉的时候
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

					

 				
				}else if ((oldt > 0) && (oldt <= a)) {

                    // Linear fade: with a = 600 and oldt = 300 the alpha is (300 / 600) × 255 =
                    // 127, so the bar and flat icons are half visible and the round icons half
                    // faded.
                    int alpha = (int)(((float)oldt) / a * 255);
 
   
					goods_tv.setVisibility(View.VISIBLE);
					appraise_tv.setVisibility(View.VISIBLE);
					details_tv.setVisibility(View.VISIBLE);
					assure_tv.setVisibility(View.VISIBLE); 
					
					// The goods and comments colours are faded here only while the comment
					// threshold has not been passed, so the highlighting set above stays intact.
					if(oldt<=b){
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

				} else {// 大于第一屏的时候
					// Past the fade range everything is fully opaque.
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
        		// When started with ADpage the back buttons go to the first tab of TabPageActivity
        		// before finishing; otherwise they just finish.
        		if(!StringUtil.isNull(ADpage)){
        			Intent intent=new Intent(QiangGouXiangqingActivitytwo.this, TabPageActivity.class);
 					intent.putExtra("setChecked", 0);
 					startActivity(intent);
					finish();
        		}else{
        			finish();
        		}
 
        	}
		});
        
        title_back2.setOnClickListener(new View.OnClickListener() {
		 	@Override
		 	public void onClick(View v) {
		 		if(!StringUtil.isNull(ADpage)){
        			Intent intent=new Intent(QiangGouXiangqingActivitytwo.this, TabPageActivity.class);
 					intent.putExtra("setChecked", 0);
 					startActivity(intent);
					finish();
        		}else{
        			finish();
        		}
 		 
 		
			}
		});
        
        
        btn_gouwu1.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
  
				// Both cart icons open the cart screen with isPage set.
				Intent intent=new Intent(QiangGouXiangqingActivitytwo.this, GouwucheFragmentActivity.class);
				intent.putExtra("isPage", true);
				startActivity(intent);
 
 			}
		});

        btn_gouwu2.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
 				Intent intent=new Intent(QiangGouXiangqingActivitytwo.this, GouwucheFragmentActivity.class);
				intent.putExtra("isPage", true);
				startActivity(intent);

 			}
		});


		btn_more1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // Toggles the more menu: a second tap closes the showing menu instead of opening
			    // another.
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


 
 

		list_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The comment row, the comment icon and the comment counter all open
				// AppraiseActivity for this goodsID.
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);

			}
		});

		iv_pinlun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);

			}
		});

		commentNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);

			}
		});
 
		item_title1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(0);

			}
		});

		item_title2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(1);
 			}
		});

		item_title3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(2);

				new Thread(new StatisticsPageUsersThread(QiangGouXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#"
						+ "baozhang")).start();
			}
		});

		page_1_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(0);
 
			}
		});

		page_2_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(1);
 			}
		});

		page_3_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(2);

				new Thread(new StatisticsPageUsersThread(QiangGouXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#"
						+ "baozhang")).start();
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
				// Buy-now follows the same path as add-to-cart but sets wantPay, so success opens
				// the order screen.
				if (isUpdata) {
					return;
				}
				new Thread(new StatisticsPageUsersThread(QiangGouXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#click#btn_red#"
						+ "yijiangoumai")).start();
				isUpdata = true;
				wantPay = true;
				Thread obThread = new Thread(new GetData_Thread());
				obThread.start();
			}
		});

		btn_whiter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isUpdata) {
					return;
				}
				isUpdata = true;
				wantPay = false;
				Thread obThread = new Thread(new GetData_Thread());
				obThread.start();
			}
		});

		btn_ture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first runs the dismiss listener (isUpdata cleared, tint removed);
				// then the current format and count go into the cart.
				popmenu.dismiss();
				getGoodListJson(format, count);
			}
		});

		popmenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Every way the spec popup closes frees the buy buttons and removes the tinted
				// background.
				isUpdata = false;
				main.removeView(popWindowBg);
			}
		});
   
		huodong_xuanfu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the activity URL stored in preferences when there is one; otherwise the
				// tap does nothing.
				String homeActiveUrl = sp.getString(Constants.MAIN_ACTIVITY_ACTIVEURL, null);
				if (!StringUtil.isNull(homeActiveUrl)) {
					Tools.Open2(homeActiveUrl, QiangGouXiangqingActivitytwo.this);
				}
			}
		});
 
    }

	class GetQueryData_Thread implements Runnable {

		@Override
		public void run() {
			// Fetches the sale page for goodsID with goodsSaleId as tgid and hands the reply to
			// handler2 as message 1, or message 0 when empty.
			String temp = URLUtil.getInstance().UserServer("https://www.shop.example/interface/getKillPage?id=" + goodsID
					+ "&tgid=" + goodsSaleId + "&appCode=SHISE", 1, true);
			if (StringUtil.isNull(temp)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler2.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = temp;
				msg.what = 1;
				handler2.sendMessage(msg);
			}
		}

	}

	private void startRun() {
		// The floating activity icon shows only when a logo URL is stored; its close button hides
		// both views for this screen.
		if (!StringUtil.isNull(sp.getString(Constants.MAIN_ACTIVITY_ACTIVELOGO, null))) {
			ImageLoaderGlide.load(this, sp.getString(Constants.MAIN_ACTIVITY_ACTIVELOGO, null), huodong_xuanfu);
			huodong_xuanfu.setVisibility(View.VISIBLE);
			iv_close.setVisibility(View.VISIBLE);
			iv_close.setOnClickListener(new OnClickListener() {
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
		new Thread(new StatisticsPageUsersThread(this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst"))
				.start();

		// The loading dialog opened here is closed by the first message that reaches handler2.
		loading_Dialog = new Loading_Dialog(this);
		loading_Dialog.Loading_ZhuanDong();
		// The four workers run in parallel, so their replies can arrive in any order; each handler
		// case writes only its own views.
		new Thread(new GetQueryData_Thread()).start();
		new Thread(new GetCOMMENBYUPTOPData_Thread()).start();
		new Thread(new GetIndex_Thread()).start();
		new Thread(new GetIndex_history()).start();
		// Kicks off the countdown at once: the first tick decrements immediately, then repeats
		// every second.
		Message msg = new Message();
		msg.obj = "";
		msg.what = 6;
		handler.sendMessage(msg);
	}

	class GetIndex_history implements Runnable {

		@Override
		public void run() {
			String temp = null;
			try {
				// Wraps the goods id as {"data":{"gid":...}}, DES-encrypts it and posts it as the
				// data field; the reply is not read.
				JSONObject jobj = new JSONObject();
				jobj.put("gid", goodsID);
				JSONObject params = new JSONObject();
				params.put("data", jobj);
				temp = DesUtil.encrypt(params.toString());
				List<NameValuePair> post = new ArrayList<NameValuePair>();
				// getBytes uses the default charset, and decoding those bytes as ISO-8859-1 turns
				// each byte into one char before the pair is posted.
				post.add(new BasicNameValuePair("data", new String(temp.getBytes(), "iso-8859-1")));
				URLUtil.getInstance().UserServerWithList(
						"https://www.shop.example/interface/saveLookLog?" + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true, post);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	class GetCOMMENBYUPTOPData_Thread implements Runnable {

		@Override
		public void run() {
			// Fetches the top comment for this goods; handler case 4 shows it, and an empty reply
			// posts message 0.
			String temp = URLUtil.getInstance().UserServer(
					"https://www.shop.example/interface/getALLCommentByUptop?gid=" + goodsID + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true);
			if (StringUtil.isNull(temp)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = temp;
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}

	}

	private void initPopMenuWindow() {

		// Builds the more menu once, on first use; later calls of showPopMenuWindow reuse it.
		popmenu2 = null;

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.popview_more_xq, null);

		LinearLayout home_lin2 = (LinearLayout) inflate.findViewById(R.id.home_lin);
		LinearLayout findme_lin2 = (LinearLayout) inflate.findViewById(R.id.findme_lin);
		LinearLayout seaech_lin2 = (LinearLayout) inflate.findViewById(R.id.seaech_lin);
		LinearLayout collect_lin2 = (LinearLayout) inflate.findViewById(R.id.collect_lin);
		LinearLayout me_lin2 = (LinearLayout) inflate.findViewById(R.id.me_lin);
		home_lin2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The home, discover and me entries reorder TabPageActivity to the front with tab
				// 0, 1 or 3 selected.
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 0);
				startActivity(intent);
			}
		});
		findme_lin2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 1);
				startActivity(intent);
			}
		});
		seaech_lin2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(QiangGouXiangqingActivitytwo.this, ShangpinSearchListActivity.class));
			}
		});

		collect_lin2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The collect-list entry needs a login; otherwise it opens the login screen.
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin())
					startActivity(new Intent(QiangGouXiangqingActivitytwo.this, ShangpinShoucangActivity.class));
				else
					startActivity(new Intent(QiangGouXiangqingActivitytwo.this, NewLoginActivity.class));
			}
		});
		me_lin2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 3);
				startActivity(intent);
			}
		});

		TextView qq_btn = (TextView) inflate.findViewById(R.id.qq_btn);
		TextView call_btn = (TextView) inflate.findViewById(R.id.call_btn);
		TextView shoucang_btn = (TextView) inflate.findViewById(R.id.shoucang_btn);
		TextView guanzhu_btn = (TextView) inflate.findViewById(R.id.guanzhu_btn);
		TextView share_btn = (TextView) inflate.findViewById(R.id.share_btn);

		qq_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Same customer-service path as help_lin, and the menu closes afterwards in
					// either case.
					String sign = Constants.Contacts.get("txykfsign");
					if (sign != null && sign.length() > 0) {
						Tools.Open2("https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]".replace("[sign]", sign), QiangGouXiangqingActivitytwo.this);
					} else {
						String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + (String) Constants.Contacts.get("qq");// uin是发送过去的qq号码
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				} catch (Exception e) {
					ToastMsg("联系客服失败");
					e.printStackTrace();
				}
				popmenu2.dismiss();
			}
		});
		call_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCall = new DialogCallUtil.Builder(QiangGouXiangqingActivitytwo.this).create();
				dialogCall.show();
				popmenu2.dismiss();
			}
		});

		// 收藏
		shoucang_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns without closing the menu when the goods is already collected.
				if (yishoucang)
					return;
				new Thread(new GetShoucang_Thread()).start();
				popmenu2.dismiss();
			}
		});

		// 复制公众号
		guanzhu_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies a fixed account name to the clipboard and offers to launch the messaging
				// package when it is installed; otherwise a toast asks the user to install it.
				ClipboardManager mClipboardManager = (ClipboardManager) MyApplication.getInstance().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
				ClipData data = ClipData.newPlainText("TAG", "shiseyeyu");
				mClipboardManager.setPrimaryClip(data);
				if (Tools.isAppInstalled(QiangGouXiangqingActivitytwo.this, "com.tencent.mm")) {
					dialogUtil = new DialogUtil.Builder(QiangGouXiangqingActivitytwo.this).setTitleText("温馨提示").setText("公众号已复制，是否请进入微信添加？")
							.setPositiveButton("进入", new OnClickListener() {
								@Override
								public void onClick(View v) {

									Intent mIntent = new Intent();
									ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
									mIntent.setAction("android.intent.action.MAIN");
									mIntent.addCategory("android.intent.category.LAUNCHER");
									mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mIntent.setComponent(comp);
									startActivity(mIntent);
									dialogUtil.dismiss();
								}
							}).setNegativeButton("取消", new OnClickListener() {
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

		// 分享
		share_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
		}
		// The menu is one third of the screen wide and wraps its height.
		popmenu2 = new PopupWindow(inflate, MyApplication.METRIC.widthPixels / 3, LayoutParams.WRAP_CONTENT);
		popmenu2.setFocusable(true);
		popmenu2.setOutsideTouchable(true);
		popmenu2.setBackgroundDrawable(new BitmapDrawable());

	}

	private void showPopMenuWindow() {

		if (popmenu2 == null) {
			initPopMenuWindow();
		}
		// Anchors the menu below the title bar, offset horizontally by the screen width.
		popmenu2.showAsDropDown(top_title, MyApplication.METRIC.widthPixels, 0);

	}

	protected void pageChange(int page) {
		// Updates the tab lines, shows the flipper child at that index, and reloads the comment
		// list each time page 1 is chosen.
		setCurPage(page);
		viewFlipper.setDisplayedChild(page);
		if (page == 1) {
			page1.iList(QiangGouXiangqingActivitytwo.this, viewpage1);
		}
	}

	public void setCurPage(int page) {
		// Exactly one of the three lines gets the highlight colour for pages 0, 1 or 2; any other
		// value leaves them unchanged.
		if (page == 0) {
			page_1_line.setBackgroundColor(getResources().getColor(R.color.shangpingxiangqing_something_bg));
			page_2_line.setBackgroundColor(getResources().getColor(R.color.white));
			page_3_line.setBackgroundColor(getResources().getColor(R.color.white));
		} else if (page == 1) {
			page_1_line.setBackgroundColor(getResources().getColor(R.color.white));
			page_2_line.setBackgroundColor(getResources().getColor(R.color.shangpingxiangqing_something_bg));
			page_3_line.setBackgroundColor(getResources().getColor(R.color.white));
		} else if (page == 2) {
			page_1_line.setBackgroundColor(getResources().getColor(R.color.white));
			page_2_line.setBackgroundColor(getResources().getColor(R.color.white));
			page_3_line.setBackgroundColor(getResources().getColor(R.color.shangpingxiangqing_something_bg));
		}
	}

	public String getGoodListJson(String details, int num) {

		// Adds num to the stored cart count before any network call, so the badge rises at once.
		// For a logged-in user handler case 2 then overwrites it with the server's shopCarNums.
		int count = sp.getInt("GouwucheCount", 0) + num;
		sp.edit().putInt("GouwucheCount", count).commit();
		Intent intent = new Intent("gouwuchenum");
		LocalBroadcastManager.getInstance(QiangGouXiangqingActivitytwo.this).sendBroadcast(intent);

		// 设置淡入淡出效果
		AlphaAnimation aa2 = new AlphaAnimation(0, 1);
		// Waits 300 ms, fades in over 500 ms, then reverses twice, so the badge ends fully shown.
		aa2.setStartOffset(300);
		aa2.setDuration(500);
		aa2.setRepeatCount(2); // 闪烁两次
		aa2.setRepeatMode(Animation.REVERSE);
		gouwucheCount.startAnimation(aa2);
		gouwucheCount.setText("" + count);

		// Logged-out users keep the cart as a JSON array string under "Gouwuche" in preferences.
		if (!MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			try {
				String gouwuche = sp.getString("Gouwuche", "");
				JSONArray json = new JSONArray();
				// With no stored cart the array starts with one item holding the goods fields, the
				// details text and the gifts when present.
				if (StringUtil.isNull(gouwuche)) {
					JSONObject gouwucheitem = new JSONObject();

					gouwucheitem.put("gid", goodsID);
					gouwucheitem.put("goodsNumber", num);
					gouwucheitem.put("goodsDetails", details);
					gouwucheitem.put("goodsPrice", goodsPrice);
					gouwucheitem.put("goodsName", goodsName);
					gouwucheitem.put("goodsImg", goodsImg);
					gouwucheitem.put("goodsNum", goodsNum);
					gouwucheitem.put("gNum", gNum);
					gouwucheitem.put("tmid", "0");
					gouwucheitem.put("tgid", goodsSaleId);
					gouwucheitem.put("isSaleGoods", goodsSaleId);
					if (gifts != null)
						gouwucheitem.put("zengsongs", gifts);
					json.put(gouwucheitem);
				} else {
					json = new JSONArray(gouwuche);
					// whether the same goods with the same details is already in the cart
					boolean yi = false;
					// An item with the same gid and the same goodsDetails gets num added. Example:
					// stored goodsNumber 2 for "Red,S," plus num 1 becomes 3, while "Blue,S," adds
					// a new item.
					for (int i = 0; i < json.length(); i++) {
						if (goodsID.equals(json.getJSONObject(i).getString("gid"))
								&& details.equals(json.getJSONObject(i).getString("goodsDetails"))) {

							// goodsNumber is read through toString and parsed, so a stored number
							// or numeric string both work.
							int goodsNumber = Integer.parseInt(json.getJSONObject(i).get("goodsNumber").toString());
							json.getJSONObject(i).put("goodsNumber", goodsNumber + num);
							yi = true;
						}
					}
					if (!yi) {
						JSONObject gouwucheitem = new JSONObject();
						gouwucheitem.put("gid", goodsID);
						gouwucheitem.put("goodsNumber", num);
						gouwucheitem.put("goodsDetails", details);
						gouwucheitem.put("goodsPrice", goodsPrice);
						gouwucheitem.put("goodsName", goodsName);
						gouwucheitem.put("goodsImg", goodsImg);
						gouwucheitem.put("goodsNum", goodsNum);
						gouwucheitem.put("gNum", gNum);
						gouwucheitem.put("tmid", "0");
						gouwucheitem.put("tgid", goodsSaleId);
						gouwucheitem.put("isSaleGoods", goodsSaleId);
						if (gifts != null)
							gouwucheitem.put("zengsongs", gifts);
						json.put(gouwucheitem);
					}
				}
				// The whole array is saved back; the JSON string is returned only on this
				// logged-out success path, and every other path returns null.
				sp.edit().putString("Gouwuche", json.toString()).commit();
				if (wantPay) {
					MyLog.i("TAG", "购买商品");
					startActivity(new Intent(QiangGouXiangqingActivitytwo.this, GouwucheXiadanActivity.class));
				} else {
					ToastMsg("加入购物车成功！");
				}
				MyLog.d("H", json.toString());
				return json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		} else {
			// Logged-in users send gid, count, spec number, tmid 0 and tgid in the URL; a missing
			// goodsNum becomes an empty parameter.
			String url = "https://www.shop.example/interface/addShopCar?gid=" + goodsID + "&nums=" + num + "&goodsNum="
					+ (StringUtil.isNull(goodsNum) ? "" : goodsNum) + "&tmid=0&tgid=" + goodsSaleId;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			try {
				// The spec text goes in the format parameter after the same byte-to-ISO-8859-1
				// conversion used for the encrypted posts; a failure is logged and the request is
				// still sent.
				params.add(new BasicNameValuePair("format", new String(details.getBytes(), "iso-8859-1")));
			} catch (Exception e) {
				e.printStackTrace();
				MyLog.e("H", "单个商品 加入购物车 规格 添加中文参数 异常：" + e);
			}
			new Thread(new GetAddShopCar_Thread(url, params)).start();
		}
		return null;
	}

	class GetAddShopCar_Thread implements Runnable {

		public String url;
		public List<NameValuePair> params;

		public GetAddShopCar_Thread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			// Posts the add-to-cart request with the common post string appended; handler case 2
			// handles a reply and message 0 an empty one.
			String temp = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true, params);

			if (StringUtil.isNull(temp)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = temp;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}

	}

    /**
     * 屏幕宽度减去控件左右内边距
     */
    private int getTextWidth(TextView et) {
        // Example: a 1080 px screen with 24 px left and right padding gives 1032 px.
        int screenW = getResources().getDisplayMetrics().widthPixels;
        return screenW - et.getPaddingLeft() - et.getPaddingRight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the hosted activities and reloads the badge from preferences, so changes made on
        // other screens show when the user returns.
        manager.dispatchResume();
        gouwucheCount.setText("" + sp.getInt("GouwucheCount", 0));
        // Clears Constants.pauseNoticesShow while this screen is resumed; onPause sets it back to
        // true.
        Constants.pauseNoticesShow = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        manager.dispatchPause(isFinishing());
        Constants.pauseNoticesShow = true;
    }

    // ============================================================
    // 商品评论列表
    // ============================================================
    public class ShangpinXiangqin1 {

        private ListView list;
        /**
         * One map per loaded comment, accumulated across pages; ImageAdapter and setCurImagePage
         * read it.
         */
        private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
        /**
         * Every image of every loaded comment as an {id, image} pair in load order, so the
         * full-screen viewer can page across comments.
         */
        private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
        private ArrayList<View> views = new ArrayList<View>();
        /**
         * Page number sent to getALLComments; each footer pull increments it before fetching.
         */
        private int curpage = 1;
        /**
         * Counts first-page loads. Once it is non-zero, iList reuses the loaded data instead of
         * fetching again.
         */
        private int times = 0;
        private PullToRefreshView mPullToRefreshView;
        private ImageAdapter adapter;
        private PopupWindow popmenuView;
        private TextView userName, imageCount, curComment;
        private ViewPager images;
        private float oldX, oldY;

        /**
         *
         * @param context 上下文
         * @param contentContainer 要放的内容
         */
        public void iList(Activity context, View contentContainer) {
            // 评论列表页面统计
            new Thread(new StatisticsPageUsersThread(
                    QiangGouXiangqingActivitytwo.this, goodsID,
                    "activity#ShangpinXiangqingActivity#launchFirst#shangpinpinglun")).start();

            // iList binds to the page view, sets up the footer pull for further pages, and fetches
            // page 1 only on its first call; later calls just attach the adapter.
            list = (ListView) contentContainer.findViewById(R.id.list);
            mPullToRefreshView = (PullToRefreshView) contentContainer
                    .findViewById(R.id.main_pull_refresh_view);
            // Pull-down refresh is disabled; a pull-up waits one second, then fetches the next
            // page and ends the footer animation.
            mPullToRefreshView.setOnHeaderRefreshListener(null);
            mPullToRefreshView
                    .setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
                        @Override
                        public void onFooterRefresh(PullToRefreshView view) {
                            mPullToRefreshView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    curpage++;
                                    new Thread(new ShangpinXiangqin1.GetData_Thread())
                                            .start();
                                    mPullToRefreshView.onFooterRefreshComplete();
                                }
                            }, 1000);
                        }
                    });
            adapter = new ImageAdapter();
            if (times == 0) {
                mDate.clear();
                loading_Dialog = new Loading_Dialog(QiangGouXiangqingActivitytwo.this);
                loading_Dialog.Loading_ZhuanDong();
                new Thread(new ShangpinXiangqin1.GetData_Thread()).start();
            } else {
                list.setAdapter(adapter);
            }
        }

        /**
         * This handler shadows the activity's handler, so GetData_Thread inside this class reports
         * here.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (loading_Dialog != null) {
                    loading_Dialog.Loading_colse();
                }
                switch (msg.what) {
                    case 0:
                        // 获取失败
                        ToastMsg(R.string.allactivity_notdata);
                        MyLog.e("J", "获取数据失败，请检查网络设置");
                        break;
                    case 1:
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            // A reply with no goodsComments hides the footer, shows the
                            // end-of-list toast and returns before the page container is reset.
                            if (StringUtil.isNull(obj.optString("goodsComments"))) {
                                mPullToRefreshView.mFooterView.setVisibility(View.GONE);
                                ToastMsg(R.string.qianggouactivity_list_end);
                                return;
                            }
                            JSONArray jsonArray = obj.getJSONArray("goodsComments");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("memName", item.optString("memName"));
                                // Parsing and reformatting with yyyy-MM-dd keeps only the date
                                // part of creattime; a parse error drops the rest of this reply
                                // through the catch.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd");
                                map.put("creattime", simpleDateFormat.format(
                                        simpleDateFormat.parse(item.optString("creattime"))));
                                map.put("comment", item.optString("comment"));
                                map.put("id", item.optString("id"));
                                map.put("imageOne", item.optString("imageOne"));
                                map.put("imageTwo", item.optString("imageTwo"));
                                map.put("imageThree", item.optString("imageThree"));
                                map.put("head", item.optString("head"));
                                map.put("levelBuz", item.optString("levelBuz"));
                                map.put("levelGood", item.optString("levelGood"));
                                map.put("levelPost", item.optString("levelPost"));
                                map.put("goodsId", item.optString("goodsId"));
                                // Each non-empty image is also stored with its comment id, so the
                                // viewer can find the comment for any image.
                                if (!StringUtil.isNull(item.optString("imageOne"))) {
                                    Map<String, String> m = new HashMap<String, String>();
                                    m.put("id", item.optString("id"));
                                    m.put("image", item.optString("imageOne"));
                                    mImages.add(m);
                                }
                                if (!StringUtil.isNull(item.optString("imageTwo"))) {
                                    Map<String, String> m = new HashMap<String, String>();
                                    m.put("id", item.optString("id"));
                                    m.put("image", item.optString("imageTwo"));
                                    mImages.add(m);
                                }
                                if (!StringUtil.isNull(item.optString("imageThree"))) {
                                    Map<String, String> m = new HashMap<String, String>();
                                    m.put("id", item.optString("id"));
                                    m.put("image", item.optString("imageThree"));
                                    mImages.add(m);
                                }
                                mDate.add(map);
                            }
                            // The first page attaches the adapter and counts the load; later pages
                            // only notify it.
                            if (curpage == 1) {
                                times++;
                                list.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The footer hides while fewer than 9 comments have been loaded in
                            // total.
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
                    default:
                        break;
                }
            }
        };

        class GetData_Thread implements Runnable {
            @Override
            public void run() {
                // Requests 10 comments per page, sorted with sort=2, for goodsID and the current
                // curpage.
                String url = "https://www.mall.example/interface/getALLComments"
                        + "?gid=" + goodsID
                        + "&curpage=" + curpage
                        + "&size=10"
                        + "&sort=2"
                        + Tools.getPoststring(QiangGouXiangqingActivitytwo.this);
                String resStr = URLUtil.getInstance().UserServer(url, 1, true);
                Log.i("======商品评价=========", "====" + resStr);
                if (StringUtil.isNull(resStr)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = resStr;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }

        /**
         * 显示评论图片，包括点击时图片加载后屏幕居中显示
         */
        private void checkImage(String curID, String curImagePackage) {
            // Rebuilds one full-screen drawee per image in mImages. idx is the entry whose image
            // and comment id both match the tapped one; with no match the viewer opens at 0.
            views.clear();
            int idx = 0;
            for (int i = 0; i < mImages.size(); i++) {
                if (mImages.get(i).get("image").equals(curImagePackage)
                        && mImages.get(i).get("id").equals(curID)) {
                    idx = i;
                }
                SimpleDraweeView orderView = new SimpleDraweeView(
                        QiangGouXiangqingActivitytwo.this);
                orderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                if (!StringUtil.isNull(mImages.get(i).get("image"))) {

                    GenericDraweeHierarchy hierarchy = orderView.getHierarchy();// 得到控制层
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);// 设置图片缩放属性
                    // Each view fits its image in the centre and allows tap-to-retry and animated
                    // images.
                    hierarchy.setProgress(2.1311656E09F, true);// 设置加载进度

                    AbstractDraweeController imageView = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(mImages.get(i).get("image")))
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true)
                            .setOldController(orderView.getController()).build();

                    orderView.setHierarchy(hierarchy);
                    orderView.setController(imageView);

                    orderView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                float x = event.getX(), y = event.getY();
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN: {
                                        oldX = x;
                                        oldY = y;
                                        break;
                                    }
                                    case MotionEvent.ACTION_UP: {
                                        // A touch that goes up at exactly the coordinates where it
                                        // went down counts as a tap and closes the viewer; any
                                        // movement does not.
                                        if (x == oldX && y == oldY) {
                                            popmenuView.dismiss();
                                        }
                                        break;
                                    }
                                }
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });
                }
                views.add(orderView);
            }
            popmenuInit(idx);
        }

        private void popmenuInit(int index) {
            // Builds a new full-screen popup on each call, with a ViewPager over views starting at
            // index and a caption that follows the page.
            popmenuView = null;
            LayoutInflater inflater = (LayoutInflater) QiangGouXiangqingActivitytwo.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.activity_shangpinpingjia_image, null);
            images = (ViewPager) view.findViewById(R.id.vPager);
            userName = (TextView) view.findViewById(R.id.name);
            imageCount = (TextView) view.findViewById(R.id.count);
            curComment = (TextView) view.findViewById(R.id.comment);
            ViewPagerAdapter btad = new ViewPagerAdapter(views);
            images.setAdapter(btad);
            images.setCurrentItem(index);
            setCurImagePage(index);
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
                QiangGouXiangqingActivitytwo.this.getWindowManager()
                        .getDefaultDisplay().getMetrics(MyApplication.METRIC);
            }

            // Popup size comes from MyApplication.METRIC, which is filled from the display first
            // when it is still null.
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
         * @param currentPosition 当前图片
         */
        private void setCurImagePage(int currentPosition) {
            // Finds the comment that owns the image and shows its author, its text and a counter
            // such as "3/7" for the third of seven images.
            String curImagePackage = mImages.get(currentPosition).get("id");
            for (int i = 0; i < mDate.size(); i++) {
                if (mDate.get(i).get("id").equals(curImagePackage)) {
                    userName.setText(mDate.get(i).get("memName"));
                    imageCount.setText((currentPosition + 1) + "/" + views.size());
                    String tx = mDate.get(i).get("comment");
                    curComment.setText(tx);
                }
            }
        }

        // ============================================================
        // 评论图片 ViewPager 适配器
        // ============================================================
        public class ViewPagerAdapter extends PagerAdapter {

            /**
             * Pager over prebuilt views: instantiateItem adds the view at index 0 of the pager and
             * returns it as the key, and isViewFromObject compares by identity.
             */
            private List<View> views;

            public ViewPagerAdapter(List<View> list) {
                this.views = list;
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
                // A null list counts as zero pages.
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
        }

        public class ImageAdapter extends BaseAdapter {
            private LayoutInflater mInflater;

            public ImageAdapter() {
                mInflater = LayoutInflater.from(QiangGouXiangqingActivitytwo.this);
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
            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                // Reuses the ViewHolder stored in the row's tag. The image strip is cleared and
                // rebuilt on every bind, so reused rows do not keep old images.
                ViewHolder holder = null;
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
                if (StringUtil.isNull(head)) {
                    // An empty head URL shows a packaged resource image, as in the single comment
                    // row.
                    holder.head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
                } else {
                    Tools.showUrlBlur(holder.head, head, 1, 10);
                }
                holder.comment.setText(mDate.get(position).get("comment")
                        .toString());
                holder.name.setText(mDate.get(position).get("memName")
                        .toString());
                holder.time.setText(mDate.get(position).get("creattime")
                        .toString());
                holder.imagesLayout.removeAllViews();
                final String imageOne = mDate.get(position).get("imageOne");
                final String imageTwo = mDate.get(position).get("imageTwo");
                final String imageThree = mDate.get(position).get("imageThree");
                // Each image is a third of the screen width less 40 dp: 1080 px with dip2px(40) =
                // 120 gives 320 px squares.
                int width = MyApplication.METRIC.widthPixels;
                if (!StringUtil.isNull(imageOne)) {
                    SimpleDraweeView draweeView = new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
                    draweeView.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(imageOne)).setTapToRetryEnabled(true).setAutoPlayAnimations(true).setOldController(draweeView.getController()).build();
                    draweeView.setHierarchy(hierarchy);
                    draweeView.setController(controller);
                    // Tapping an image opens the full-screen viewer at that image of this comment.
                    draweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id"), imageOne);
                        }
                    });
                    holder.imagesLayout.addView(draweeView);
                    View view = new View(QiangGouXiangqingActivitytwo.this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(view);
                }
                if (!StringUtil.isNull(imageTwo)) {
                    SimpleDraweeView draweeView = new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
                    draweeView.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(imageTwo)).setTapToRetryEnabled(true).setAutoPlayAnimations(true).setOldController(draweeView.getController()).build();
                    draweeView.setHierarchy(hierarchy);
                    draweeView.setController(controller);
                    draweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id"), imageTwo);
                        }
                    });
                    holder.imagesLayout.addView(draweeView);
                    View view = new View(QiangGouXiangqingActivitytwo.this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(view);
                }
                if (!StringUtil.isNull(imageThree)) {
                    SimpleDraweeView draweeView = new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
                    draweeView.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(imageThree)).setTapToRetryEnabled(true).setAutoPlayAnimations(true).setOldController(draweeView.getController()).build();
                    draweeView.setHierarchy(hierarchy);
                    draweeView.setController(controller);
                    draweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id"), imageThree);
                        }
                    });
                    holder.imagesLayout.addView(draweeView);
                    View view = new View(QiangGouXiangqingActivitytwo.this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(view);
                }

                return convertView;
            }

            public class ViewHolder {
                public SimpleDraweeView head;
                public TextView name;
                public TextView comment;
                public TextView time;
                public LinearLayout imagesLayout;
            }
        }

    }

    /**
     * Gallery-style adapter over advertisingInfoList. getItem returns the position itself, and the
     * position is taken modulo the list size so any index maps to a valid entry.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context _context;

        public ImageAdapter(Context c) {
            _context = c;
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
            // Builds a new drawee for every call, fitting the image to the cell with FIT_XY;
            // convertView is not reused.
            SimpleDraweeView draweeView = new SimpleDraweeView(_context);
            draweeView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setProgress(2.1311656E09F, true);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(advertisingInfoList.get(position % advertisingInfoList.size()).getIcon())).setTapToRetryEnabled(true).setOldController(draweeView.getController()).build();
            draweeView.setHierarchy(hierarchy);
            draweeView.setController(controller);
            return draweeView;
        }
    }

    /**
     * 获取广告数据
     */
    class GetIndex_Thread implements Runnable {
        public void run() {
            try {
                // Requests the four advert groups in one call:
                // {"data":{"advsStr":"(753,754,780,776)"}} is DES-encrypted and posted, and
                // handler case 5 decrypts the reply.
                JSONObject object = new JSONObject();
                object.put("advsStr", "(753,754,780,776)");
                JSONObject object2 = new JSONObject();
                object2.put("data", object);
                String data = DesUtil.encrypt(object2.toString());
                List<NameValuePair> paramList = new ArrayList<>();
                paramList.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));
                String url = "https://www.welraria.cn/interface/getAdvsMap?" + Tools.getPoststring(QiangGouXiangqingActivitytwo.this);
                String msg = URLUtil.getInstance().UserServerWithList(url, 1, false, paramList);
                if (StringUtil.isNull(msg)) {
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = msg;
                    message.what = 5;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class GetShouCangData_Thread implements Runnable {
        public void run() {
            // Sends a request whose URL is the common post string and hands the reply to handler2,
            // where case 2 reads it as a collect list.
            String url = Tools.getPoststring(QiangGouXiangqingActivitytwo.this);
            String msg = URLUtil.getInstance().UserServer(url, 1, true);
            if (StringUtil.isNull(msg)) {
                Message message = new Message();
                message.obj = "";
                message.what = 0;
                handler2.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = msg;
                message.what = 2;
                handler2.sendMessage(message);
            }
        }
    }

    public class CommonGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            MyLog.d("H", "GestureListener onLongPress");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            MyLog.d("H", "GestureListener onFling");
            // A fling more than 250 px to the left shows the next flipper child with the left
            // animations; more than 250 px to the right shows the previous one with the right
            // animations. Smaller flings are not consumed.
            if (e1.getX() - e2.getX() > 250) {
                // 从右向左滑动，显示下一个
                viewFlipper.setInAnimation(leftInAnimation);
                viewFlipper.setOutAnimation(leftOutAnimation);
                viewFlipper.showNext();
                return true;
            } else if (e1.getX() - e2.getX() < -250) {
                // 从左向右滑动，显示上一个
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
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }
    }
}
