/*
 * Builds and runs a scrolling shop home page as a support-library Fragment. onCreateView inflates
 * the layout once and keeps it in layoutView. On every call it then runs initTools, initData,
 * initViews, initListeners and startRun in that order, because each step reads fields set by the
 * one before. startRun and pull-to-refresh start background Runnables that fetch from the server
 * and post Messages to handler, and the what code picks a branch of analyzeMessage on the main
 * thread. analyzeMessage decrypts and parses the replies, refills shared ArrayList fields and
 * binds them to views, and the click, grid and banner listeners later read those same lists by
 * index. A self-reposting Runnable ticks the flash-sale countdown every second, and CheckVersion
 * compares version names to start an APK download.
 */
package com.welraria.activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.ui.HorizontalListView;
import com.welraria.ui.MyGridView;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.DialogActivitiesUtil;
import com.welraria.util.DialogCallUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.youth.banner.Banner;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.ui.MyScrollView;
import com.welraria.util.Constants;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.StyleUtils;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.seldetia.se.R;
import java.util.ArrayList;
import java.util.Map;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import com.ixrovio.galaxy.util.MyApplication;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import com.youth.banner.listener.OnBannerListener;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import com.welraria.wode.PayForBalanceActivity;
import android.content.DialogInterface;
import android.widget.SimpleAdapter;
import com.welraria.base64.DesUtil;
import com.welraria.util.GlideImageLoader;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.wode.PayForPowerRechargeActivity;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Paint;
import android.os.Environment;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.welraria.wode.NewLoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovio.galaxy.version.NewVersionActivity;
import com.ixrovio.galaxy.version.VersionInfo;
import com.ixrovio.galaxy.version.VersionManagerUtilManually2;
import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 商城首页
 *
 *
 * 首页
 * Home page fragment. initViews binds every view from layoutView and sizes most containers as a
 * fixed fraction of MyApplication.METRIC.widthPixels. The page therefore scales with screen width,
 * and none of these heights depends on screen height.
 * Home page screen. Although named like an Activity, it is a Fragment, so every Context use goes
 * through getActivity(), which is null while the fragment is detached.
 * Fragment for the home page, despite the Activity suffix. The click handler maps each tappable
 * view id to an ad list slot, a product-list category or a customer-service entry.
 */
public class HomePageActivity extends Fragment {
	/**
	 * Root view inflated from fragment_home_page. onCreateView keeps it across view re-creation,
	 * so every view field below points into this one tree and initViews finds the same children
	 * again on each call. All later lookups go through this field, so it must be set before
	 * initViews runs.
	 */
	private View layoutView;
	private LinearLayout icon_lin1;
	private LinearLayout icon_lin2;
	/**
	 * Shown only when analyzeMessage finds slot 767. Its click does not use a field: it reads the
	 * URL stored in sp under MAIN_ACTIVITY_ACTIVEURL, so it opens whatever link the last reply
	 * wrote and does nothing if that preference is empty.
	 */
	private ImageView huodong_xuanfu;// 活动悬浮
	/**
	 * Flash-sale strip, filled from mDate by HorizontalListViewAdapter in case 5 of
	 * analyzeMessage. It is hidden when slot 1188 is missing, when a sale reply has no entries,
	 * and when the countdown ends while isshowSale is false.
	 */
	private HorizontalListView mHorizontalListView;// 横向滑动
	private MyGridView menu_gridview; // 小图标
	private ImageView banner_iv;// banner下面的图
	private LinearLayout banneriv_lin;// 下面的图的布局
	/**
	 * Top carousel fed by bannerUrl from slot 760. Its click listener indexes advertisingInfoList
	 * with the carousel position. This works only because both lists are appended in the same
	 * branch, so they keep the same length and order.
	 */
	private Banner mbanner;// 首页banner
	/**
	 * The seven column carousels take their pictures from slots 757, 758, 756, 755, 759, 763 and
	 * 773, one slot each in field order. onStart and onStop start and stop their auto-play;
	 * mbanner is not part of that pair.
	 */
	private Banner bannercolumnone; // 专栏1
	private Banner bannercolumntwo;// 专栏2
	private Banner bannercolumnthree;// 专栏3
	private Banner bannercolumnfour;// 专栏4
	private Banner bannercolumnfive;// 专栏5
	private Banner bannercolumnsix;// 专栏6
	private Banner bannercolumnseven;// 专栏7
	// 广告条
	private FrameLayout advertisingLayout;
	private TextView adTextView2;
	private LinearLayout adyuandian;

	private LinearLayout columnoneLinad; // 广告专栏1
	private LinearLayout columntwoLinad; // 广告专栏2
	private LinearLayout columnthreeLinad; // 广告专栏3
	private LinearLayout columnfourLinad; // 广告专栏4
	private LinearLayout columnfiveLinad; // 广告专栏5
	private LinearLayout columnsixLinad; // 广告专栏6

	private SimpleDraweeView columnonefirst; // 专栏广告1
	private SimpleDraweeView columnonesecond;
	private SimpleDraweeView columnonethird;
	private SimpleDraweeView columnonefourth;
	private SimpleDraweeView columnonefifth;
	private SimpleDraweeView columnonesixth;
	private SimpleDraweeView columnoneseventh;
	private SimpleDraweeView columnoneeighth;// 专栏广告8

	private SimpleDraweeView columntwofirst; // 专栏广告1
	private SimpleDraweeView columntwosecond;
	private SimpleDraweeView columntwothird;
	private SimpleDraweeView columntwofourth;
	private SimpleDraweeView columntwofifth;
	private SimpleDraweeView columntwosixth;
	private SimpleDraweeView columntwoseventh;
	private SimpleDraweeView columntwoeighth;// 专栏广告8

	private SimpleDraweeView columnthreefirst; // 专栏广告1
	private SimpleDraweeView columnthreesecond;
	private SimpleDraweeView columnthreethird;
	private SimpleDraweeView columnthreefourth;
	private SimpleDraweeView columnthreefifth;
	private SimpleDraweeView columnthreesixth;
	private SimpleDraweeView columnthreeseventh;
	private SimpleDraweeView columnthreeeighth;// 专栏广告8

	private SimpleDraweeView columnfourfirst; // 专栏广告1
	private SimpleDraweeView columnfoursecond;
	private SimpleDraweeView columnfourthird;
	private SimpleDraweeView columnfourfourth;
	private SimpleDraweeView columnfourfifth;
	private SimpleDraweeView columnfoursixth;
	private SimpleDraweeView columnfourseventh;
	private SimpleDraweeView columnfoureighth;// 专栏广告8

	private SimpleDraweeView columnfivefirst; // 专栏广告1
	private SimpleDraweeView columnfivesecond;
	private SimpleDraweeView columnfivethird;
	private SimpleDraweeView columnfivefourth;
	private SimpleDraweeView columnfivefifth;
	private SimpleDraweeView columnfivesixth;
	private SimpleDraweeView columnfiveseventh;
	private SimpleDraweeView columnfiveeighth;// 专栏广告8

	private SimpleDraweeView columnsixfirst; // 专栏广告1
	private SimpleDraweeView columnsixsecond;
	private SimpleDraweeView columnsixthird;
	private SimpleDraweeView columnsixfourth;
	private SimpleDraweeView columnsixfifth;
	private SimpleDraweeView columnsixsixth;
	private SimpleDraweeView columnsixseventh;
	private SimpleDraweeView columnsixeighth;// 专栏广告8

	/**
	 * Column seven's ten drawees map to indices 0 to 9 of columnsevenlist in the slot 510 branch.
	 * columnseventhird shows index 0, columnsevenfourth index 1, and so on through
	 * columnseventhth-style names up to columnsevetwelveth at index 9.
	 */
	private SimpleDraweeView columnseventhird;
	private SimpleDraweeView columnsevenfourth;
	private SimpleDraweeView columnsevenfifth;
	private SimpleDraweeView columnsevensixth;
	private SimpleDraweeView columnsevenseventh;
	private SimpleDraweeView columnseveneighth;
	private SimpleDraweeView columnsevenninth;
	private SimpleDraweeView columnseveneleven;
	private SimpleDraweeView columnsevententh;
	private SimpleDraweeView columnsevetwelveth; // 专栏广告12

	private ImageView columnmoreiv1; // 专栏里面展示的图
	private ImageView columnmoreiv2;
	private ImageView columnmoreiv3;
	private ImageView columnmoreiv4;
	private ImageView columnmoreiv5;
	private ImageView columnmoreiv6;
	private ImageView columnmoreiv7;
	private ImageView columnmoreiv8;
	private TextView columnmoretv1;
	private TextView columnmoretv2;
	private TextView columnmoretv3;
	private TextView columnmoretv4;
	private TextView columnmoretv5;
	private TextView columnmoretv6;
	private TextView columnmoretv7;
	private TextView columnmoretv8;
	private TextView columnmoretv9;
	private TextView columnmoretv10;
	private TextView columnmoretv11;
	private TextView columnmoretv12;
	private TextView columnmoretv13;
	private TextView columnmoretv14;
	private TextView columnmoretv15;
	private TextView columnmoretv16;
	private TextView columnmoretv17;
	private TextView columnmoreprice1;
	private TextView columnmoreprice2;
	private TextView columnmoreprice3;
	private TextView columnmoreprice4;

	/**
	 * Column one's eight ImageViews show entries 0 to 7 of columnonelist, so ivN carries entry
	 * N-1. Columns two to six follow the same one-based naming against their own lists.
	 */
	private ImageView columnoneiv1; // 专栏广告图1
	private ImageView columnoneiv2;
	private ImageView columnoneiv3;
	private ImageView columnoneiv4;
	private ImageView columnoneiv5; // 专栏广告图5
	private ImageView columnoneiv6;
	private ImageView columnoneiv7;
	private ImageView columnoneiv8;

	private ImageView columntwoiv1; // 专栏广告图1
	private ImageView columntwoiv2;
	private ImageView columntwoiv3;
	private ImageView columntwoiv4;
	private ImageView columntwoiv5; // 专栏广告图5
	private ImageView columntwoiv6;
	private ImageView columntwoiv7;
	private ImageView columntwoiv8;

	private ImageView columnthreeiv1; // 专栏广告图1
	private ImageView columnthreeiv2;
	private ImageView columnthreeiv3;
	private ImageView columnthreeiv4;
	private ImageView columnthreeiv5; // 专栏广告图5
	private ImageView columnthreeiv6;
	private ImageView columnthreeiv7;
	private ImageView columnthreeiv8;

	private ImageView columnfouriv1; // 专栏广告图1
	private ImageView columnfouriv2;
	private ImageView columnfouriv3;
	private ImageView columnfouriv4;
	private ImageView columnfouriv5; // 专栏广告图5
	private ImageView columnfouriv6;
	private ImageView columnfouriv7;
	private ImageView columnfouriv8;

	private ImageView columnfiveiv1; // 专栏广告图1
	private ImageView columnfiveiv2;
	private ImageView columnfiveiv3;
	private ImageView columnfiveiv4;
	private ImageView columnfiveiv5; // 专栏广告图5
	private ImageView columnfiveiv6;
	private ImageView columnfiveiv7;
	private ImageView columnfiveiv8;

	private ImageView columnsixiv1; // 专栏广告图1
	private ImageView columnsixiv2;
	private ImageView columnsixiv3;
	private ImageView columnsixiv4;
	private ImageView columnsixiv5; // 专栏广告图5
	private ImageView columnsixiv6;
	private ImageView columnsixiv7;
	private ImageView columnsixiv8;

	// 第一个专栏布局
	private LinearLayout columnoneLin;// 专栏的布局
	/**
	 * Column one text views follow a fixed pattern. tv1 to tv3 take title, titleSubOne and
	 * titleSubTwo of entry 0. Each later entry k (1 to 7) writes its title to tv(2k+2) and its
	 * titleSubOne to tv(2k+3): entry 1 uses tv4 and tv5, and entry 7 uses tv16 and tv17.
	 * columnoneprice1 shows the formatted price of entry 0.
	 */
	private TextView columnonetv1; // 文本框1
	private TextView columnonetv2;
	private TextView columnonetv3;
	private TextView columnonetv4;
	private TextView columnonetv5;
	private TextView columnonetv6;
	private TextView columnonetv7;
	private TextView columnonetv8;
	private TextView columnonetv9;
	private TextView columnonetv10;
	private TextView columnonetv11;
	private TextView columnonetv12;
	private TextView columnonetv13;
	private TextView columnonetv14;
	private TextView columnonetv15;
	private TextView columnonetv16;
	private TextView columnonetv17;
	private TextView columnoneprice1;
	private TextView columnoneprice2;

	// 第二个专栏布局
	private LinearLayout columntwoLin;
	/**
	 * Columns two to six use a plainer mapping than column one. Entry k (0 to 7) writes its title
	 * to tv(2k+1) and its titleSubOne to tv(2k+2), so entry 0 fills tv1 and tv2 and entry 7 fills
	 * tv15 and tv16.
	 */
	private TextView columntwotv1; // 文本框1
	private TextView columntwotv2;
	private TextView columntwotv3;
	private TextView columntwotv4;
	private TextView columntwotv5;
	private TextView columntwotv6;
	private TextView columntwotv7;
	private TextView columntwotv8;
	private TextView columntwotv9;
	private TextView columntwotv10;
	private TextView columntwotv11;
	private TextView columntwotv12;
	private TextView columntwotv13;
	private TextView columntwotv14;
	private TextView columntwotv15;
	private TextView columntwotv16;
	private TextView columntwotv17;
	private TextView columntwoprice1;
	private TextView columntwoprice2;
	private TextView columntwoprice3;
	private TextView columntwoprice4;

	// 第三个专栏布局
	private LinearLayout columnthreeLin;
	private TextView columnthreetv1; // 文本框1
	private TextView columnthreetv2;
	private TextView columnthreetv3;
	private TextView columnthreetv4;
	private TextView columnthreetv5;
	private TextView columnthreetv6;
	private TextView columnthreetv7;
	private TextView columnthreetv8;
	private TextView columnthreetv9;
	private TextView columnthreetv10;
	private TextView columnthreetv11;
	private TextView columnthreetv12;
	private TextView columnthreetv13;
	private TextView columnthreetv14;
	private TextView columnthreetv15;
	private TextView columnthreetv16;
	private TextView columnthreetv17;
	private TextView columnthreeprice1;
	private TextView columnthreeprice2;
	private TextView columnthreeprice3;
	private TextView columnthreeprice4;

	// 第四个专栏布局
	private LinearLayout columnfourLin;
	private TextView columnfourtv1; // 文本框1
	private TextView columnfourtv2;
	private TextView columnfourtv3;
	private TextView columnfourtv4;
	private TextView columnfourtv5;
	private TextView columnfourtv6;
	private TextView columnfourtv7;
	private TextView columnfourtv8;
	private TextView columnfourtv9;
	private TextView columnfourtv10;
	private TextView columnfourtv11;
	private TextView columnfourtv12;
	private TextView columnfourtv13;
	private TextView columnfourtv14;
	private TextView columnfourtv15;
	private TextView columnfourtv16;
	private TextView columnfourtv17;
	private TextView columnfourprice1;
	private TextView columnfourprice2;
	private TextView columnfourprice3;
	private TextView columnfourprice4;

	// 第五个专栏布局
	private LinearLayout columnfiveLin;
	private TextView columnfivetv1; // 文本框1
	private TextView columnfivetv2;
	private TextView columnfivetv3;
	private TextView columnfivetv4;
	private TextView columnfivetv5;
	private TextView columnfivetv6;
	private TextView columnfivetv7;
	private TextView columnfivetv8;
	private TextView columnfivetv9;
	private TextView columnfivetv10;
	private TextView columnfivetv11;
	private TextView columnfivetv12;
	private TextView columnfivetv13;
	private TextView columnfivetv14;
	private TextView columnfivetv15;
	private TextView columnfivetv16;
	private TextView columnfivetv17;
	private TextView columnfiveprice1;
	private TextView columnfiveprice2;
	private TextView columnfiveprice3;
	private TextView columnfiveprice4;

	// 第六个专栏布局
	private LinearLayout columnsixLin;
	private TextView columnsixtv1; // 文本框1
	private TextView columnsixtv2;
	private TextView columnsixtv3;
	private TextView columnsixtv4;
	private TextView columnsixtv5;
	private TextView columnsixtv6;
	private TextView columnsixtv7;
	private TextView columnsixtv8;
	private TextView columnsixtv9;
	private TextView columnsixtv10;
	private TextView columnsixtv11;
	private TextView columnsixtv12;
	private TextView columnsixtv13;
	private TextView columnsixtv14;
	private TextView columnsixtv15;
	private TextView columnsixtv16;
	private TextView columnsixtv17;
	private TextView columnsixprice1;
	private TextView columnsixprice2;
	private TextView columnsixprice3;
	private TextView columnsixprice4;

	// 第七个专栏布局
	private LinearLayout columnseventwelveLin;
	/**
	 * Column seven text views pair up per entry. Entry k (0 to 9) writes titleSubOne to tv(2k+5)
	 * and titleSubTwo to tv(2k+6), which is why the numbers run from 5 to 24. price3 and price4
	 * hold the prices of entries 0 and 1, and only when those prices are non-empty.
	 */
	private TextView columnseventv5;
	private TextView columnseventv6;
	private TextView columnseventv7;
	private TextView columnseventv8;
	private TextView columnseventv9;
	private TextView columnseventv10;
	private TextView columnseventv11;
	private TextView columnseventv12;
	private TextView columnseventv13;
	private TextView columnseventv14;
	private TextView columnseventv15;
	private TextView columnseventv16;
	private TextView columnseventv17;
	private TextView columnseventv18;
	private TextView columnseventv19;
	private TextView columnseventv20;
	private TextView columnseventv21;
	private TextView columnseventv22;
	private TextView columnseventv23;
	private TextView columnseventv24;
	private TextView columnsevenprice3;
	private TextView columnsevenprice4;

	private LinearLayout brandtitle_lin; // 品牌推荐标题
	// 广告条
	private LinearLayout columnonefirstLin;
	private LinearLayout columnonesecondLin; // 专栏广告的布局
	private LinearLayout columnonethirdLin;
	private LinearLayout columnonefourthLin;
	private LinearLayout columnonefifthLin;
	private LinearLayout columnonesixthLin;
	private LinearLayout columnoneseventhLin;
	private LinearLayout columnoneeighthLin;
	// 广告条
	private LinearLayout columntwofirstLin;
	private LinearLayout columntwosecondLin; // 专栏广告的布局
	private LinearLayout columntwothirdLin;
	private LinearLayout columntwofourthLin;
	private LinearLayout columntwofifthLin;
	private LinearLayout columntwosixthLin;
	private LinearLayout columntwoseventhLin;
	private LinearLayout columntwoeighthLin;

	// 广告条
	private LinearLayout columnthreefirstLin;
	private LinearLayout columnthreesecondLin; // 专栏广告的布局
	private LinearLayout columnthreethirdLin;
	private LinearLayout columnthreefourthLin;
	private LinearLayout columnthreefifthLin;
	private LinearLayout columnthreesixthLin;
	private LinearLayout columnthreeseventhLin;
	private LinearLayout columnthreeeighthLin;
	// 广告条
	private LinearLayout columnfourfirstLin;
	private LinearLayout columnfoursecondLin; // 专栏广告的布局
	private LinearLayout columnfourthirdLin;
	private LinearLayout columnfourfourthLin;
	private LinearLayout columnfourfifthLin;
	private LinearLayout columnfoursixthLin;
	private LinearLayout columnfourseventhLin;
	private LinearLayout columnfoureighthLin;

	// 广告条
	private LinearLayout columnfivefirstLin;
	private LinearLayout columnfivesecondLin; // 专栏广告的布局
	private LinearLayout columnfivethirdLin;
	private LinearLayout columnfivefourthLin;
	private LinearLayout columnfivefifthLin;
	private LinearLayout columnfivesixthLin;
	private LinearLayout columnfiveseventhLin;
	private LinearLayout columnfiveeighthLin;
	// 广告条
	private LinearLayout columnsixfirstLin;
	private LinearLayout columnsixsecondLin; // 专栏广告的布局
	private LinearLayout columnsixthirdLin;
	private LinearLayout columnsixfourthLin;
	private LinearLayout columnsixfifthLin;
	private LinearLayout columnsixsixthLin;
	private LinearLayout columnsixseventhLin;
	private LinearLayout columnsixeighthLin;
	// 广告条
	private LinearLayout columnseventhirdLin;
	private LinearLayout columnsevenfourthLin;
	private LinearLayout columnsevenfifthLin;
	private LinearLayout columnsevensixthLin;
	private LinearLayout columnsevenseventhLin;
	private LinearLayout columnseveneighthLin;
	private LinearLayout columnsevenninthLin;
	private LinearLayout columnsevenelevenhLin;
	private LinearLayout columnsevententhLin;

	/**
	 * Both brand rows share one LayoutParams object set in initViews, so both are 200/1080 of the
	 * screen width tall, e.g. 200 px on a 1080 px screen. Slot 1147 shows or hides the two rows
	 * together.
	 */
	private LinearLayout brand_lin1; // 品牌推荐的布局
	private LinearLayout brand_lin2;
	// 品牌推荐的品牌图
	private ImageView brand_iv1;
	private ImageView brand_iv2;
	private ImageView brand_iv3;
	private ImageView brand_iv4;
	private ImageView brand_iv5;
	private ImageView brand_iv6;
	private ImageView brand_iv7;
	private ImageView brand_iv8;

	/**
	 * Width-scaled params built once in initViews. The height is 180/720 of the screen width, a
	 * quarter, e.g. 270 px at 1080 px wide.
	 */
	private LinearLayout.LayoutParams imageViewparams; // 专栏中的大广告的布局参数
	/**
	 * Bottom-gravity FrameLayout params whose height is 50/1080 of the screen width. That gives 50
	 * px at 1080 px wide and 33 px at 720 px (50*720/1080 = 33.3, truncated by integer division).
	 */
	private FrameLayout.LayoutParams bannnerivparams;

	// 拨打电话和底部分享和推单入口
	private ImageView qqcall; // 客服
	private ImageView phonecall; // 客服
	/**
	 * Pull-down container. Its header listener in initListeners reruns the four data fetches, plus
	 * the sale fetch when isshowSale is set.
	 */
	private PullToRefreshView main_pull_refresh_view;
	// 下部的按钮
	private LinearLayout dibu_button1; // 底部按钮1
	private LinearLayout dibu_button2; // 底部按钮2
	private SimpleDraweeView dibu_image1; // 底部图标1
	private LinearLayout dibu_button3; // 底部按钮3
	private LinearLayout order_lin;
	private LinearLayout kefuLin;
	/**
	 * Hidden together with kefuLin when a slot-map reply has no slot 750. Nothing in this class
	 * shows either view again afterwards.
	 */
	private RelativeLayout contact_us;// 联系我们

	private int offset;
	/**
	 * True while runnable2 is ticking. It is set on every tick and cleared when the countdown
	 * reaches 2 or less. Case 5 calls runnable2.run only while this is false, so a second sale
	 * reply does not start a second once-a-second chain on Timerhandler.
	 */
	private boolean isRunning;
	/**
	 * Gates the slot 766 popup rather than anything about scrolling. startRun sets it to true and
	 * the popup code sets it to false after showing, so the popup appears at most once per
	 * startRun. Pull-to-refresh does not reset it.
	 */
	private boolean isFrist; // 判断是否第一次执行滑动

	/**
	 * Replaced with a new adapter on every case 5 reply that has at least one sale entry.
	 */
	private HorizontalListViewAdapter mAdapter;
	private FenleiAdapter fenleiAdapter;
	/**
	 * Created in initTools and attached to tuijian_gridview in case 2. It reads tuijianData
	 * directly, so refilling that list and setting the adapter again is what redraws the grid.
	 */
	private GridViewAdapter gridViewAdapter;
	private MenuIconAdapter menuIconAdapter;

	/**
	 * Main-thread Handler created in initTools. Every worker Runnable posts its result here, and
	 * the three-second ad-text loop from initListeners also reposts itself on it. onDestroyView
	 * removes everything still queued.
	 */
	private Handler handler;
	/**
	 * One shared listener that forwards to click(), which switches on the view id. Only attach it
	 * to views whose ids click() lists; any other id falls to the default branch and the tap does
	 * nothing.
	 */
	private View.OnClickListener onClick;
	/**
	 * Last touch coordinates seen by the horizontal list's touch listener, in that view's local
	 * pixels. They are overwritten on every event, so each MOVE delta is measured from the
	 * previous event and not from the first touch.
	 */
	private int lastXIntercept, lastYIntercept;// 上一次的坐标
	// 上面banner下方的海报
	private LinearLayout qingquguanggao_layout1;
	private LinearLayout qingquguanggao_layout2;
	private LinearLayout huliguanggao_layout1;
	private LinearLayout huliguanggao_layout2;
	private LinearLayout huayangguanggao_layout1;
	private LinearLayout huayangguanggao_layout2;
	private LinearLayout nvxingguanggao_layout1;
	private LinearLayout nvxingguanggao_layout2;
	private LinearLayout nanxingguanggao_layout1;
	private LinearLayout nanxingguanggao_layout2;

	// 清趣一室的更多
	private TextView qingquneiyi;
	private MyGridView qingquyishi_gridview;

	// 清趣一室的四张海报
	private SimpleDraweeView qingquyishiguanggao1;
	private SimpleDraweeView qingquyishiguanggao2;
	private SimpleDraweeView qingquyishiguanggao3;
	private SimpleDraweeView qingquyishiguanggao4;

	private TextView anquanhuli;
	// 安全护理的上面的四张海报
	private SimpleDraweeView anquanhuliguanggao1;
	private SimpleDraweeView anquanhuliguanggao2;
	private SimpleDraweeView anquanhuliguanggao3;
	private SimpleDraweeView anquanhuliguanggao4;

	private MyGridView anquanhuli_gridview;
	// 护养清趣的更多
	private TextView huayangqingqu;
	private MyGridView huayangqingqu_gridview;
	// 护养清趣四张海报
	private SimpleDraweeView huayangqingquguanggao1;
	private SimpleDraweeView huayangqingquguanggao2;
	private SimpleDraweeView huayangqingquguanggao3;
	private SimpleDraweeView huayangqingquguanggao4;

	// 专区性护的更多按钮
	private TextView nvxingzhuanqu;
	// 专区性性四张海报路
	private SimpleDraweeView nvxingzhuanquguanggao1;
	private SimpleDraweeView nvxingzhuanquguanggao2;
	private SimpleDraweeView nvxingzhuanquguanggao3;
	private SimpleDraweeView nvxingzhuanquguanggao4;

	private MyGridView nvxingzhuanqu_gridview;

	// 专区男性护的更多按钮
	private TextView nanxingzhuanqu;
	// 专区性男性四张海报路
	private SimpleDraweeView nanxingzhuanquguanggao1;
	private SimpleDraweeView nanxingzhuanquguanggao2;
	private SimpleDraweeView nanxingzhuanquguanggao3;
	private SimpleDraweeView nanxingzhuanquguanggao4;

	private MyGridView nanxingzhuanqu_gridview;

	// 首页没专栏后面显示的板块
	private TextView killmore;
	private LinearLayout killLInone;
	private LinearLayout killLIntwo;
	private TextView hour_tv;
	private TextView minute_tv;
	private ImageView icon_iv1;
	private ImageView icon_iv2;
	private ImageView icon_iv3;
	private ImageView icon_iv4;
	private ImageView icon_iv5;
	private ImageView icon_iv6;
	private ImageView icon_iv7;
	private ImageView icon_iv8;
	private ImageView icon_iv9;
	private ImageView icon_iv10;
	/**
	 * Universal Image Loader options used only by FenleiAdapter. The placeholder, empty-URI and
	 * failure images are all empty_photo; memory caching is off and disk caching is on, so each
	 * display decodes again from disk.
	 */
	private DisplayImageOptions options;// 图片加载
	private DialogUtil dialogUtil;
	private DialogCallUtil dialogCall;
	private DialogActivitiesUtil dialogActivitiesUtil;
	// 秒杀
	private RelativeLayout relay_kill;
	private RelativeLayout relin1;
	private RelativeLayout relin2;
	/**
	 * Replaced with a new dialog by each startRun and pull-to-refresh. analyzeMessage closes the
	 * current one on any message, so it disappears as soon as the first of the parallel fetches
	 * answers, successful or not.
	 */
	private Loading_Dialog loading_Dialog;
	private LinearLayout qianggou_layout;
	// 秒杀广告条
	private SimpleDraweeView qianggouguanggao1;
	private SimpleDraweeView qianggouguanggao2;
	private SimpleDraweeView qianggouguanggao3;
	private SimpleDraweeView qianggouguanggao4;
	private ImageView brandtitle_iv; // 品牌推荐的标题
	// 底部静态广告条
	private LinearLayout bigad_lin;
	// 大广告下的广告图
	private LinearLayout bannerseven_lin;
	// 底部广告条
	private LinearLayout endad_lin;
	private ImageView endad_iv;
	private LinearLayout kfad_lin;
	private LinearLayout pwoerad_lin;

    private MyScrollView scrollview;
    private RelativeLayout root_layout, relin3, relin4, relin5, relin6;

    /**
     * Private preferences file named ShiSe. The slot 767 branch stores the floating icon's picture
     * and URL here, slot 1189 stores LISTPIC, and the floating icon's click reads the URL back.
     */
    private SharedPreferences sp;

    private boolean startTemai;

    private int ringPosition;

    private Handler timerHandler;
    private LinearLayout shiyong_layout;

    //顶栏
    private TextView totop;
    //标题朋友圈广告
    private ImageView wechatcall;

    private ImageView showker_button;

    private LinearLayout superactivityLin;

    private ImageView titleicon = null;
    private ImageView titlesearch = null;

    //商品分类listview
    private MyGridView shangpinfenlei_gridview;

    /**
     * Loaded and configured in initTools, then replayed on adTextView2 every three seconds.
     * fillAfter keeps the view on the last frame between runs instead of snapping back.
     */
    private Animation translate;

    //验视轮播图数据
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
    //对话框数据
    private ArrayList<AdvertisingInfo> dialogInfoList = new ArrayList<AdvertisingInfo>();
    //使用广告团购数据
    private ArrayList<AdvertisingInfo> shiyongTuangouInfoList = new ArrayList<AdvertisingInfo>();

    private int curPos = 0;
    //自定义适配器数据

    private ArrayList<Map<String, String>> advMenu = new ArrayList<Map<String, String>>();
    //私人定制Data
    private ArrayList<Map<String, String>> tuijianData = new ArrayList<Map<String, String>>();

    /**
     * Four-poster lists for slots 342 to 347: advYansData from 342, advNvyData 343, advNanyData
     * 344, advBiyData 345, advQingqData 346 and advHuayData 347. When poster i+1 is tapped,
     * click() opens entry i only if the list is long enough and that entry's url is non-empty.
     */
    private ArrayList<Map<String, String>> advYansData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> advQingqData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> advBiyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> advNanyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> advNvyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> advHuayData = new ArrayList<Map<String, String>>();
    /**
     * Category lists behind the text grids. typeYansData is filled from slot 509 and shown through
     * a SimpleAdapter, and each grid's item listener reads its list at the tapped position, so a
     * grid must never show more items than its list holds.
     */
    private ArrayList<Map<String, String>> typeYansData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> typeQingqData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> typeBiyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> typeNanyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> typeNvyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> typeHuayData = new ArrayList<Map<String, String>>();
    /**
     * Replaced in initData by StyleUtils.getAllType(). FenleiAdapter and the
     * shangpinfenlei_gridview item listener both read it by position, using the keys id, name,
     * introduce and imageUrl.
     */
    private ArrayList<Map<String, String>> remenStyleData = new ArrayList<Map<String, String>>();

    /**
     * Parsed entries for the six product columns, filled from slots 747, 748, 746, 745, 749 and
     * 744 in that order. The click listeners built in analyzeMessage look these lists up when
     * tapped, not when built, so they always see the latest reply.
     */
    private ArrayList<Map<String, String>> columnonelist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columntwolist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnthreelist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnfourlist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnfivelist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnsixlist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnsevenlist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist = new ArrayList<Map<String, String>>();
    /**
     * Customer-service entries from slot 750. Entries 0 to 2 supply the icons of phonecall,
     * wechatcall and qqcall, and click() reads their title and url for the three bottom buttons.
     */
    private ArrayList<Map<String, String>> kefulist = new ArrayList<Map<String, String>>();
    /**
     * Per-carousel link lists that run parallel to bannerUrlone to bannerUrlseven. Both lists get
     * one element per JSON entry in the same loop, so any carousel position is also a valid index
     * here.
     */
    private ArrayList<Map<String, String>> columnAdlist1 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist2 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist3 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist4 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist5 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist6 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist7 = new ArrayList<Map<String, String>>();
    /**
     * toplist holds slot 761 (topiv1 to topiv4) and toplist2 holds slot 764 (topnewiv1 to
     * topnewiv4 with two text views each). Both are cleared before each refill.
     */
    private ArrayList<Map<String, String>> toplist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> toplist2 = new ArrayList<Map<String, String>>();
    //闪购广告
    private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();
    //超级活动
    private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();
    //轮播所需数据
    private ArrayList<String> bannerUrl = new ArrayList<String>();

    /**
     * Picture URL lists handed to the seven column carousels. Each is cleared and rebuilt together
     * with its columnAdlist partner, which keeps the two the same length.
     */
    private ArrayList<String> bannerUrlone = new ArrayList<String>();
    private ArrayList<String> bannerUrltwo = new ArrayList<String>();
    private ArrayList<String> bannerUrlthree = new ArrayList<String>();
    private ArrayList<String> bannerUrlfour = new ArrayList<String>();
    private ArrayList<String> bannerUrlfive = new ArrayList<String>();
    private ArrayList<String> bannerUrlsix = new ArrayList<String>();
    private ArrayList<String> bannerUrlseven = new ArrayList<String>();

    //首页功能区
    private ArrayList<Map<String, String>> smallcolumnlist = new ArrayList<Map<String, String>>();
    //最大广告类
    private ArrayList<Map<String, String>> bigadlist = new ArrayList<Map<String, String>>();
    //广告词类
    private ArrayList<Map<String, String>> brandlist = new ArrayList<Map<String, String>>();
    //广告icon
    private ArrayList<Map<String, String>> iconlist = new ArrayList<Map<String, String>>();

    private MyGridView yanshizhuqing_gridview, tuijian_gridview;

    private TextView yanshizhuqing;

    private SimpleDraweeView superactivityiv;

    /**
     * Set to true once slot 1188 is present. From then on, both pull-to-refresh and the end of the
     * countdown refetch the sale instead of hiding the strip. The refresh branch that assigns
     * false runs only when the flag is already false.
     */
    private boolean isshowSale = false;
    /**
     * topiv1 to topiv4 show slot 761 through ImageLoaderGlide, while the SimpleDraweeView entries
     * are bound only as far as topiv8 in initViews.
     */
    private ImageView topiv1, topiv2, topiv3, topiv4;
    private SimpleDraweeView topiv5, topiv6, topiv7, topiv8, topiv9, topiv10, topiv11, topiv12, topiv13, topiv14, topiv15, topiv16;
    private ImageView titleoneiv1, titleoneiv2, titleoneiv3, titleoneiv4, titleoneiv5, titleoneiv6;

    /**
     * Together with hour_tv and minute_tv, shows the countdown as two-digit fields that reView
     * writes.
     */
    private TextView second_tv;

    private RelativeLayout search_layout;

    private LinearLayout yanshiguanggao_layout1, yanshiguanggao_layout2;
    private SimpleDraweeView yanshizhuanquguanggao1, yanshizhuanquguanggao2, yanshizhuanquguanggao3, yanshizhuanquguanggao4;

    private LinearLayout toplin1, toplin2, toplin3, toplin4;

    private LinearLayout toptwolin, topsss;

    private ImageView topnewiv1, topnewiv2, topnewiv3, topnewiv4;

    private TextView topnewtv1, topnewtv2, topnewtv3, topnewtv4, topnewtv5, topnewtv6, topnewtv7, topnewtv8;

    private ImageView smallcolumn1, smallcolumn2, smallcolumn3, smallcolumn4, smallcolumn5, smallcolumn6, smallcolumn7, smallcolumn8, smallcolumn9;
    private SimpleDraweeView shiyongguanggao1, shiyongguanggao2, shiyongguanggao3;

    /**
     * Seconds left in the current flash sale. Case 5 sets it from the server's nowTime and today's
     * end hour and minute, runnable2 takes one off per second, and reView formats it.
     */
    private long countdown = 0;
    /**
     * These four are computed once at construction from countdown = 0, so all start at 0. reView
     * later recomputes hour, minute and second from the live countdown; day is not recomputed.
     */
    private long day = countdown / 86400;
    private long hour = countdown % 86400 / 3600;
    private long minute = countdown % 3600 / 60;
    private long second = countdown % 60 / 60;

    /**
     * Checked at the top of every runnable2 tick. Case 5 sets it to true just before starting the
     * chain; while it is false, a tick that is already posted returns without rescheduling.
     */
    private boolean runnableStart = true;
    /**
     * Separate Handler for the countdown, created in a field initializer, so it binds to the
     * looper of the thread that constructs the fragment.
     */
    private Handler Timerhandler = new Handler();
    // 每秒递减倒计时，结束后重新获取闪购或隐藏闪购区域
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // A tick does one of three things. While more than 2 seconds remain, it takes off one
            // second, redraws through reView and reposts itself 1000 ms later. Otherwise, if a
            // sale is configured, it stops and refetches so case 5 can start a fresh countdown; if
            // not, it stops and hides the sale header and strip. Example: from countdown 5 the
            // ticks show 4, 3 and 2, and the next tick refetches.
            if (runnableStart) {
                isRunning = true;
                if (countdown > 2) {
                    countdown--;
                    reView();
                    Timerhandler.postDelayed(this, 1000);
                } else if (isshowSale) {
                    isRunning = false;
                    new Thread(new GetSale_Thread()).start();
                } else {
                    isRunning = false;
                    relay_kill.setVisibility(View.GONE);
                    mHorizontalListView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Header image of the sale strip. It is loaded from the first entry of slot 1188 when that
     * entry's pic is non-empty.
     */
    private ImageView tv_intime;

    private TextView toptv1, toptv2, toptv3, toptv4, toptv5, toptv6, toptv7, toptv8;
    /**
     * Divider that is hidden together with toptwolin when the reply has no slot 764.
     */
    private View toptwolin_slit_line;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay. All setup happens in onCreateView, not here.
     */
    public HomePageActivity() {

    }

    /**
     * Built in loadExtendSubjectArea on each startRun, from the subject_area_1 container and the
     * string 1801. It stays null, or keeps its previous value, if that construction throws.
     */
    HomePageActivityExtendSubjectArea subjectArea1 = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. When the framework asks for the view again after
        // onDestroyView, the cached tree is first detached from its old parent, because a View
        // that still has a parent cannot be added to another container.
        if (layoutView == null) {

            String release = Build.VERSION.RELEASE;
            MyLog.i("TAG", "手机版本号：" + release);
            // Inflating with a null root means the root element's layout_ attributes are not
            // applied here. The fragment container supplies layout parameters when it adds the
            // view.
            layoutView = inflater.inflate(R.layout.fragment_home_page, null);
        } else {
            ViewGroup parent = (ViewGroup) layoutView.getParent();
            if (parent != null) {
                parent.removeView(layoutView);
            }
        }


        // When Constants.PHONEVERSION is false the page's own title_view is removed from layout,
        // and the rest of the page is set up the same way.
        if (!Constants.PHONEVERSION) {
            layoutView.findViewById(R.id.title_view).setVisibility(View.GONE);
        }

        // The order matters. initTools creates handler, options, sp and translate, which later
        // steps use; initViews must bind every view before initListeners attaches to them;
        // startRun comes last because its threads write into those views. Since this runs on every
        // onCreateView, a reused layoutView also gets its listeners set again and every fetch
        // restarted.
        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
        return layoutView;
    }

    /**
     * Creates the objects the other steps share. It must run first, because initListeners posts to
     * handler, analyzeMessage uses sp, and FenleiAdapter uses options.
     */
    private void initTools() {
        // EXACTLY scaling decodes each image to the target view size, and ARGB_8888 stores four
        // bytes per pixel. With memory caching off, each redisplay decodes again from the disk
        // cache.
        options = new DisplayImageOptions.Builder().
                showStubImage(R.drawable.empty_photo) // resource or drawable
                .showImageForEmptyUri(R.drawable.empty_photo) // resource or drawable
                .showImageOnFail(R.drawable.empty_photo) // resource or drawable
                .cacheInMemory(false)
                .cacheOnDisc(true)

                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        onClick = new View.OnClickListener() {
            public void onClick(View view) {
                click(view);
            }
        };
        // Created here on the thread running onCreateView, the main thread. handleMessage, and so
        // analyzeMessage, therefore run on the UI thread even though the worker Runnables send
        // from background threads.
        handler = new Handler() {
            public void handleMessage(Message message) {
                analyzeMessage(message);
            }
        };
        gridViewAdapter = new GridViewAdapter();
        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached. The worker threads later call getActivity() again without that guarantee.
        sp = getActivity().getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        // The interpolator speeds the slide up and then slows it down. ZORDER_TOP draws the
        // animated text above the views around it while it moves.
        translate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_translate);
        translate.setInterpolator(new AccelerateDecelerateInterpolator());
        translate.setFillEnabled(true);
        translate.setFillAfter(true);
        translate.setZAdjustment(Animation.ZORDER_TOP);
    }

    private void initData() {
        // Loads the style categories synchronously on the calling thread before any view is bound.
        // The adapters and listeners that use remenStyleData therefore never see it in an earlier
        // state.
        remenStyleData = StyleUtils.getAllType();
    }

    /**
     * Background fetch of the current flash sale. It is started from slot 1188 handling, from
     * pull-to-refresh when isshowSale is set, and from runnable2 when the countdown runs out.
     */
    class GetSale_Thread implements Runnable {
        public GetSale_Thread() {
        }

        public void run() {
            // Posts one message per call that returns: what 5 with the raw encrypted reply, or
            // what 0 with an empty string when the reply is empty. If invokeURL throws, nothing is
            // posted, so this fetch never closes the loading dialog.
            try {
                URLUtil localURLUtil = URLUtil.getInstance();
                // 获取闪购列表
                String str = localURLUtil.invokeURL("https://www.shop.example/interface/getNowKillV2?", Tools.getPoststring(getActivity()));
                if (StringUtil.isNull(str)) {
                    Message localMessage = Message.obtain();
                    localMessage.obj = "";
                    localMessage.what = 0;
                    handler.sendMessage(localMessage);
                    return;
                } else {
                    Message localMessage = Message.obtain();
                    localMessage.obj = str;
                    localMessage.what = 5;
                    handler.sendMessage(localMessage);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }


	/**
	 * Binds every view field from layoutView, sets up the fixed-destination listeners and resizes
	 * containers. Heights are integer fractions of MyApplication.METRIC.widthPixels, multiplied
	 * before dividing so they are truncated only once; at 1080 px, for instance, killLInone
	 * becomes 240*1080/720 = 360 px. A missing id gives a null field, which fails as soon as its
	 * LayoutParams or listener is touched.
	 */
	private void initViews() {

		mbanner = (Banner) layoutView.findViewById(R.id.banner_home);
		bannercolumnone = (Banner) layoutView
				.findViewById(R.id.banner_columnone);
		bannercolumntwo = (Banner) layoutView
				.findViewById(R.id.banner_columntwo);
		bannercolumnthree = (Banner) layoutView
				.findViewById(R.id.banner_columnthree);
		bannercolumnfour = (Banner) layoutView
				.findViewById(R.id.banner_columnfour);
		bannercolumnfive = (Banner) layoutView
				.findViewById(R.id.banner_columnfive);
		bannercolumnsix = (Banner) layoutView
				.findViewById(R.id.banner_columnsix);
		bannercolumnseven = (Banner) layoutView
				.findViewById(R.id.banner_columnseven);
		tv_intime = (ImageView) layoutView.findViewById(R.id.tv_intime);
		menu_gridview = (MyGridView) layoutView.findViewById(R.id.menu_gridview);
		main_pull_refresh_view = (PullToRefreshView) layoutView
				.findViewById(R.id.main_pull_refresh_view);
		scrollview = (MyScrollView) layoutView.findViewById(R.id.scrollview);
		// FOCUS_BEFORE_DESCENDANTS together with focusable-in-touch-mode lets the scroll view take
		// focus ahead of its children. Without this, a child grid view could take focus, and a
		// scroll view scrolls to bring a focused child into view.
		scrollview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scrollview.setFocusable(true);
		scrollview.setFocusableInTouchMode(true);
		advertisingLayout = (FrameLayout) layoutView
				.findViewById(R.id.advertisingLayout);
		adyuandian = (LinearLayout) layoutView.findViewById(R.id.adyuandian);
		search_layout = (RelativeLayout) layoutView
				.findViewById(R.id.search_layout);
		root_layout = (RelativeLayout) layoutView
				.findViewById(R.id.root_layout);
		dibu_button1 = (LinearLayout) layoutView
				.findViewById(R.id.dibu_button1);
		dibu_button2 = (LinearLayout) layoutView
				.findViewById(R.id.dibu_button2);
		dibu_button3 = (LinearLayout) layoutView
				.findViewById(R.id.dibu_button3);
		huayangqingqu = (TextView) layoutView.findViewById(R.id.huayangqingqu);
		yanshizhuqing = (TextView) layoutView.findViewById(R.id.yanshizhuqing);
		qingquneiyi = (TextView) layoutView.findViewById(R.id.qingquneiyi);
		nanxingzhuanqu = (TextView) layoutView
				.findViewById(R.id.nanxingzhuanqu);
		nvxingzhuanqu = (TextView) layoutView.findViewById(R.id.nvxingzhuanqu);
		anquanhuli = (TextView) layoutView.findViewById(R.id.anquanhuli);
		huayangguanggao_layout1 = (LinearLayout) layoutView
				.findViewById(R.id.huayangguanggao_layout1);
		huayangguanggao_layout2 = (LinearLayout) layoutView
				.findViewById(R.id.huayangguanggao_layout2);
		yanshiguanggao_layout1 = (LinearLayout) layoutView
				.findViewById(R.id.yanshiguanggao_layout1);
		yanshiguanggao_layout2 = (LinearLayout) layoutView
				.findViewById(R.id.yanshiguanggao_layout2);
		qingquguanggao_layout1 = (LinearLayout) layoutView
				.findViewById(R.id.qingquguanggao_layout1);
		qingquguanggao_layout2 = (LinearLayout) layoutView
				.findViewById(R.id.qingquguanggao_layout2);
		nanxingguanggao_layout1 = (LinearLayout) layoutView
				.findViewById(R.id.nanxingguanggao_layout1);
		nanxingguanggao_layout2 = (LinearLayout) layoutView
				.findViewById(R.id.nanxingguanggao_layout2);

		nvxingguanggao_layout1 = (LinearLayout) layoutView
				.findViewById(R.id.nvxingguanggao_layout1);
		nvxingguanggao_layout2 = (LinearLayout) layoutView
				.findViewById(R.id.nvxingguanggao_layout2);

		huliguanggao_layout1 = (LinearLayout) layoutView
				.findViewById(R.id.huliguanggao_layout1);
		huliguanggao_layout2 = (LinearLayout) layoutView
				.findViewById(R.id.huliguanggao_layout2);

		qianggou_layout = (LinearLayout) layoutView
				.findViewById(R.id.qianggou_layout);
		shiyong_layout = (LinearLayout) layoutView
				.findViewById(R.id.shiyong_layout);
		order_lin = (LinearLayout) layoutView
				.findViewById(R.id.order_lin);

		huayangqingquguanggao1 = (SimpleDraweeView) layoutView
				.findViewById(R.id.huayangqingquguanggao1);
		huayangqingquguanggao2 = (SimpleDraweeView) layoutView
				.findViewById(R.id.huayangqingquguanggao2);
		huayangqingquguanggao3 = (SimpleDraweeView) layoutView
				.findViewById(R.id.huayangqingquguanggao3);
		huayangqingquguanggao4 = (SimpleDraweeView) layoutView
				.findViewById(R.id.huayangqingquguanggao4);
		
		yanshizhuanquguanggao1 = (SimpleDraweeView) layoutView
				.findViewById(R.id.yanshizhuanquguanggao1);
		yanshizhuanquguanggao2 = (SimpleDraweeView) layoutView
				.findViewById(R.id.yanshizhuanquguanggao2);
		yanshizhuanquguanggao3 = (SimpleDraweeView) layoutView
				.findViewById(R.id.yanshizhuanquguanggao3);
		yanshizhuanquguanggao4 = (SimpleDraweeView) layoutView
				.findViewById(R.id.yanshizhuanquguanggao4);
		
		qingquyishiguanggao1 = (SimpleDraweeView) layoutView
				.findViewById(R.id.qingquyishiguanggao1);
		qingquyishiguanggao2 = (SimpleDraweeView) layoutView
				.findViewById(R.id.qingquyishiguanggao2);
		qingquyishiguanggao3 = (SimpleDraweeView) layoutView
				.findViewById(R.id.qingquyishiguanggao3);
		qingquyishiguanggao4 = (SimpleDraweeView) layoutView
				.findViewById(R.id.qingquyishiguanggao4);
		
		nanxingzhuanquguanggao1 = (SimpleDraweeView) layoutView
				.findViewById(R.id.nanxingzhuanquguanggao1);
		nanxingzhuanquguanggao2 = (SimpleDraweeView) layoutView
				.findViewById(R.id.nanxingzhuanquguanggao2);
		nanxingzhuanquguanggao3 = (SimpleDraweeView) layoutView
				.findViewById(R.id.nanxingzhuanquguanggao3);
		nanxingzhuanquguanggao4 = (SimpleDraweeView) layoutView
				.findViewById(R.id.nanxingzhuanquguanggao4);

		nvxingzhuanquguanggao1 = (SimpleDraweeView) layoutView
				.findViewById(R.id.nvxingzhuanquguanggao1);
		nvxingzhuanquguanggao2 = (SimpleDraweeView) layoutView
				.findViewById(R.id.nvxingzhuanquguanggao2);
		nvxingzhuanquguanggao3 = (SimpleDraweeView) layoutView
				.findViewById(R.id.nvxingzhuanquguanggao3);
		nvxingzhuanquguanggao4 = (SimpleDraweeView) layoutView
				.findViewById(R.id.nvxingzhuanquguanggao4);

		anquanhuliguanggao1 = (SimpleDraweeView) layoutView
				.findViewById(R.id.anquanhuliguanggao1);
		anquanhuliguanggao2 = (SimpleDraweeView) layoutView
				.findViewById(R.id.anquanhuliguanggao2);
		anquanhuliguanggao3 = (SimpleDraweeView) layoutView
				.findViewById(R.id.anquanhuliguanggao3);
		anquanhuliguanggao4 = (SimpleDraweeView) layoutView
				.findViewById(R.id.anquanhuliguanggao4);

		shiyongguanggao1 = (SimpleDraweeView) layoutView
				.findViewById(R.id.shiyongguanggao1);
		shiyongguanggao2 = (SimpleDraweeView) layoutView
				.findViewById(R.id.shiyongguanggao2);
		shiyongguanggao3 = (SimpleDraweeView) layoutView
				.findViewById(R.id.shiyongguanggao3);

		qianggouguanggao1 = (SimpleDraweeView) layoutView
				.findViewById(R.id.qianggouguanggao1);
		qianggouguanggao2 = (SimpleDraweeView) layoutView
				.findViewById(R.id.qianggouguanggao2);
		qianggouguanggao3 = (SimpleDraweeView) layoutView
				.findViewById(R.id.qianggouguanggao3);
		qianggouguanggao4 = (SimpleDraweeView) layoutView
				.findViewById(R.id.qianggouguanggao4);

		tuijian_gridview = (MyGridView) layoutView
				.findViewById(R.id.tuijian_gridview);

		yanshizhuqing_gridview = (MyGridView) layoutView
				.findViewById(R.id.yanshizhuqing_gridview);
		nanxingzhuanqu_gridview = (MyGridView) layoutView
				.findViewById(R.id.nanxingzhuanqu_gridview);
		nvxingzhuanqu_gridview = (MyGridView) layoutView
				.findViewById(R.id.nvxingzhuanqu_gridview);
		qingquyishi_gridview = (MyGridView) layoutView
				.findViewById(R.id.qingquyishi_gridview);
		anquanhuli_gridview = (MyGridView) layoutView
				.findViewById(R.id.anquanhuli_gridview);
		
		
		huayangqingqu_gridview = (MyGridView) layoutView
				.findViewById(R.id.huayangqingqu_gridview);


		shangpinfenlei_gridview = (MyGridView) layoutView
				.findViewById(R.id.shangpinfenlei_gridview);

		showker_button = (ImageView) layoutView
				.findViewById(R.id.showker_button);
		dibu_image1 = (SimpleDraweeView) layoutView
				.findViewById(R.id.dibu_image1);
		huodong_xuanfu = (ImageView) layoutView
				.findViewById(R.id.huodong_xuanfu);
		adTextView2 = (TextView) layoutView.findViewById(R.id.ad_text2);

		// These are the advertisingLayout's live params. Their height is only set much later,
		// around the PHONEVERSION check, and then they are applied again with setLayoutParams, so
		// nothing between here and there should reuse this object.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) advertisingLayout
				.getLayoutParams();

		totop = (TextView) layoutView.findViewById(R.id.to_top);

		titleicon = (ImageView) layoutView.findViewById(R.id.titlt_icon);
		titlesearch = (ImageView) layoutView.findViewById(R.id.iv_search);

		columnoneiv1 = (ImageView) layoutView.findViewById(R.id.columnoneiv1);
		columnoneiv2 = (ImageView) layoutView.findViewById(R.id.columnoneiv2);
		columnoneiv3 = (ImageView) layoutView.findViewById(R.id.columnoneiv3);
		columnoneiv4 = (ImageView) layoutView.findViewById(R.id.columnoneiv4);
		columnoneiv5 = (ImageView) layoutView.findViewById(R.id.columnoneiv5);
		columnoneiv6 = (ImageView) layoutView.findViewById(R.id.columnoneiv6);
		columnoneiv7 = (ImageView) layoutView.findViewById(R.id.columnoneiv7);
		columnoneiv8 = (ImageView) layoutView.findViewById(R.id.columnoneiv8);

		columnonetv1 = (TextView) layoutView.findViewById(R.id.columnonetv1);
		columnonetv2 = (TextView) layoutView.findViewById(R.id.columnonetv2);
		columnonetv3 = (TextView) layoutView.findViewById(R.id.columnonetv3);
		columnonetv4 = (TextView) layoutView.findViewById(R.id.columnonetv4);
		columnonetv5 = (TextView) layoutView.findViewById(R.id.columnonetv5);
		columnonetv6 = (TextView) layoutView.findViewById(R.id.columnonetv6);
		columnonetv7 = (TextView) layoutView.findViewById(R.id.columnonetv7);
		columnonetv8 = (TextView) layoutView.findViewById(R.id.columnonetv8);
		columnonetv9 = (TextView) layoutView.findViewById(R.id.columnonetv9);
		columnonetv10 = (TextView) layoutView.findViewById(R.id.columnonetv10);
		columnonetv11 = (TextView) layoutView.findViewById(R.id.columnonetv11);
		columnonetv12 = (TextView) layoutView.findViewById(R.id.columnonetv12);
		columnonetv13 = (TextView) layoutView.findViewById(R.id.columnonetv13);
		columnonetv14 = (TextView) layoutView.findViewById(R.id.columnonetv14);
		columnonetv15 = (TextView) layoutView.findViewById(R.id.columnonetv15);
		columnonetv16 = (TextView) layoutView.findViewById(R.id.columnonetv16);
		columnonetv17 = (TextView) layoutView.findViewById(R.id.columnonetv17);

		columnoneprice1 = (TextView) layoutView
				.findViewById(R.id.columnoneprice1);
		columnoneprice2 = (TextView) layoutView
				.findViewById(R.id.columnoneprice2);

		columntwoiv1 = (ImageView) layoutView.findViewById(R.id.columntwoiv1);
		columntwoiv2 = (ImageView) layoutView.findViewById(R.id.columntwoiv2);
		columntwoiv3 = (ImageView) layoutView.findViewById(R.id.columntwoiv3);
		columntwoiv4 = (ImageView) layoutView.findViewById(R.id.columntwoiv4);
		columntwoiv5 = (ImageView) layoutView.findViewById(R.id.columntwoiv5);
		columntwoiv6 = (ImageView) layoutView.findViewById(R.id.columntwoiv6);
		columntwoiv7 = (ImageView) layoutView.findViewById(R.id.columntwoiv7);
		columntwoiv8 = (ImageView) layoutView.findViewById(R.id.columntwoiv8);

		columntwotv1 = (TextView) layoutView.findViewById(R.id.columntwotv1);
		columntwotv2 = (TextView) layoutView.findViewById(R.id.columntwotv2);
		columntwotv3 = (TextView) layoutView.findViewById(R.id.columntwotv3);
		columntwotv4 = (TextView) layoutView.findViewById(R.id.columntwotv4);
		columntwotv5 = (TextView) layoutView.findViewById(R.id.columntwotv5);
		columntwotv6 = (TextView) layoutView.findViewById(R.id.columntwotv6);
		columntwotv7 = (TextView) layoutView.findViewById(R.id.columntwotv7);
		columntwotv8 = (TextView) layoutView.findViewById(R.id.columntwotv8);
		columntwotv9 = (TextView) layoutView.findViewById(R.id.columntwotv9);
		columntwotv10 = (TextView) layoutView.findViewById(R.id.columntwotv10);
		columntwotv11 = (TextView) layoutView.findViewById(R.id.columntwotv11);
		columntwotv12 = (TextView) layoutView.findViewById(R.id.columntwotv12);
		columntwotv13 = (TextView) layoutView.findViewById(R.id.columntwotv13);
		columntwotv14 = (TextView) layoutView.findViewById(R.id.columntwotv14);
		columntwotv15 = (TextView) layoutView.findViewById(R.id.columntwotv15);
		columntwotv16 = (TextView) layoutView.findViewById(R.id.columntwotv16);

		columntwoprice1 = (TextView) layoutView
				.findViewById(R.id.columntwoprice1);
		columntwoprice2 = (TextView) layoutView
				.findViewById(R.id.columntwoprice2);
		columntwoprice3 = (TextView) layoutView
				.findViewById(R.id.columntwoprice3);
		columntwoprice4 = (TextView) layoutView
				.findViewById(R.id.columntwoprice4);

		columnthreeiv1 = (ImageView) layoutView
				.findViewById(R.id.columnthreeiv1);
		columnthreeiv2 = (ImageView) layoutView
				.findViewById(R.id.columnthreeiv2);
		columnthreeiv3 = (ImageView) layoutView
				.findViewById(R.id.columnthreeiv3);
		columnthreeiv4 = (ImageView) layoutView
				.findViewById(R.id.columnthreeiv4);
		columnthreeiv5 = (ImageView) layoutView
				.findViewById(R.id.columnthreeiv5);
		columnthreeiv6 = (ImageView) layoutView
				.findViewById(R.id.columnthreeiv6);
		columnthreeiv7 = (ImageView) layoutView
				.findViewById(R.id.columnthreeiv7);
		columnthreeiv8 = (ImageView) layoutView
				.findViewById(R.id.columnthreeiv8);

		columnthreetv1 = (TextView) layoutView.findViewById(R.id.columnthreetv1);
		columnthreetv2 = (TextView) layoutView.findViewById(R.id.columnthreetv2);
		columnthreetv3 = (TextView) layoutView.findViewById(R.id.columnthreetv3);
		columnthreetv4 = (TextView) layoutView.findViewById(R.id.columnthreetv4);
		columnthreetv5 = (TextView) layoutView.findViewById(R.id.columnthreetv5);
		columnthreetv6 = (TextView) layoutView.findViewById(R.id.columnthreetv6);
		columnthreetv7 = (TextView) layoutView.findViewById(R.id.columnthreetv7);
		columnthreetv8 = (TextView) layoutView.findViewById(R.id.columnthreetv8);
		columnthreetv9 = (TextView) layoutView.findViewById(R.id.columnthreetv9);
		columnthreetv10 = (TextView) layoutView
				.findViewById(R.id.columnthreetv10);
		columnthreetv11 = (TextView) layoutView
				.findViewById(R.id.columnthreetv11);
		columnthreetv12 = (TextView) layoutView
				.findViewById(R.id.columnthreetv12);
		columnthreetv13 = (TextView) layoutView
				.findViewById(R.id.columnthreetv13);
		columnthreetv14 = (TextView) layoutView
				.findViewById(R.id.columnthreetv14);
		columnthreetv15 = (TextView) layoutView
				.findViewById(R.id.columnthreetv15);
		columnthreetv16 = (TextView) layoutView
				.findViewById(R.id.columnthreetv16);

		columnthreeprice1 = (TextView) layoutView
				.findViewById(R.id.columnthreeprice1);
		columnthreeprice2 = (TextView) layoutView
				.findViewById(R.id.columnthreeprice2);
		columnthreeprice3 = (TextView) layoutView
				.findViewById(R.id.columnthreeprice3);
		columnthreeprice4 = (TextView) layoutView
				.findViewById(R.id.columnthreeprice4);

		columnfouriv1 = (ImageView) layoutView.findViewById(R.id.columnfouriv1);
		columnfouriv2 = (ImageView) layoutView.findViewById(R.id.columnfouriv2);
		columnfouriv3 = (ImageView) layoutView.findViewById(R.id.columnfouriv3);
		columnfouriv4 = (ImageView) layoutView.findViewById(R.id.columnfouriv4);
		columnfouriv5 = (ImageView) layoutView.findViewById(R.id.columnfouriv5);
		columnfouriv6 = (ImageView) layoutView.findViewById(R.id.columnfouriv6);
		columnfouriv7 = (ImageView) layoutView.findViewById(R.id.columnfouriv7);
		columnfouriv8 = (ImageView) layoutView.findViewById(R.id.columnfouriv8);

		columnfourtv1 = (TextView) layoutView.findViewById(R.id.columnfourtv1);
		columnfourtv2 = (TextView) layoutView.findViewById(R.id.columnfourtv2);
		columnfourtv3 = (TextView) layoutView.findViewById(R.id.columnfourtv3);
		columnfourtv4 = (TextView) layoutView.findViewById(R.id.columnfourtv4);
		columnfourtv5 = (TextView) layoutView.findViewById(R.id.columnfourtv5);
		columnfourtv6 = (TextView) layoutView.findViewById(R.id.columnfourtv6);
		columnfourtv7 = (TextView) layoutView.findViewById(R.id.columnfourtv7);
		columnfourtv8 = (TextView) layoutView.findViewById(R.id.columnfourtv8);
		columnfourtv9 = (TextView) layoutView.findViewById(R.id.columnfourtv9);
		columnfourtv10 = (TextView) layoutView
				.findViewById(R.id.columnfourtv10);
		columnfourtv11 = (TextView) layoutView
				.findViewById(R.id.columnfourtv11);
		columnfourtv12 = (TextView) layoutView
				.findViewById(R.id.columnfourtv12);
		columnfourtv13 = (TextView) layoutView
				.findViewById(R.id.columnfourtv13);
		columnfourtv14 = (TextView) layoutView
				.findViewById(R.id.columnfourtv14);
		columnfourtv15 = (TextView) layoutView
				.findViewById(R.id.columnfourtv15);
		columnfourtv16 = (TextView) layoutView
				.findViewById(R.id.columnfourtv16);

		columnfourprice1 = (TextView) layoutView
				.findViewById(R.id.columnfourprice1);
		columnfourprice2 = (TextView) layoutView
				.findViewById(R.id.columnfourprice2);
		columnfourprice3 = (TextView) layoutView
				.findViewById(R.id.columnfourprice3);
		columnfourprice4 = (TextView) layoutView
				.findViewById(R.id.columnfourprice4);

		columnfiveiv1 = (ImageView) layoutView.findViewById(R.id.columnfiveiv1);
		columnfiveiv2 = (ImageView) layoutView.findViewById(R.id.columnfiveiv2);
		columnfiveiv3 = (ImageView) layoutView.findViewById(R.id.columnfiveiv3);
		columnfiveiv4 = (ImageView) layoutView.findViewById(R.id.columnfiveiv4);
		columnfiveiv5 = (ImageView) layoutView.findViewById(R.id.columnfiveiv5);
		columnfiveiv6 = (ImageView) layoutView.findViewById(R.id.columnfiveiv6);
		columnfiveiv7 = (ImageView) layoutView.findViewById(R.id.columnfiveiv7);
		columnfiveiv8 = (ImageView) layoutView.findViewById(R.id.columnfiveiv8);

		columnfivetv1 = (TextView) layoutView.findViewById(R.id.columnfivetv1);
		columnfivetv2 = (TextView) layoutView.findViewById(R.id.columnfivetv2);
		columnfivetv3 = (TextView) layoutView.findViewById(R.id.columnfivetv3);
		columnfivetv4 = (TextView) layoutView.findViewById(R.id.columnfivetv4);
		columnfivetv5 = (TextView) layoutView.findViewById(R.id.columnfivetv5);
		columnfivetv6 = (TextView) layoutView.findViewById(R.id.columnfivetv6);
		columnfivetv7 = (TextView) layoutView.findViewById(R.id.columnfivetv7);
		columnfivetv8 = (TextView) layoutView.findViewById(R.id.columnfivetv8);
		columnfivetv9 = (TextView) layoutView.findViewById(R.id.columnfivetv9);
		columnfivetv10 = (TextView) layoutView
				.findViewById(R.id.columnfivetv10);
		columnfivetv11 = (TextView) layoutView
				.findViewById(R.id.columnfivetv11);
		columnfivetv12 = (TextView) layoutView
				.findViewById(R.id.columnfivetv12);
		columnfivetv13 = (TextView) layoutView
				.findViewById(R.id.columnfivetv13);
		columnfivetv14 = (TextView) layoutView
				.findViewById(R.id.columnfivetv14);
		columnfivetv15 = (TextView) layoutView
				.findViewById(R.id.columnfivetv15);
		columnfivetv16 = (TextView) layoutView
				.findViewById(R.id.columnfivetv16);

		columnfiveprice1 = (TextView) layoutView
				.findViewById(R.id.columnfiveprice1);
		columnfiveprice2 = (TextView) layoutView
				.findViewById(R.id.columnfiveprice2);
		columnfiveprice3 = (TextView) layoutView
				.findViewById(R.id.columnfiveprice3);
		columnfiveprice4 = (TextView) layoutView
				.findViewById(R.id.columnfiveprice4);

		columnsixiv1 = (ImageView) layoutView.findViewById(R.id.columnsixiv1);
		columnsixiv2 = (ImageView) layoutView.findViewById(R.id.columnsixiv2);
		columnsixiv3 = (ImageView) layoutView.findViewById(R.id.columnsixiv3);
		columnsixiv4 = (ImageView) layoutView.findViewById(R.id.columnsixiv4);
		columnsixiv5 = (ImageView) layoutView.findViewById(R.id.columnsixiv5);
		columnsixiv6 = (ImageView) layoutView.findViewById(R.id.columnsixiv6);
		columnsixiv7 = (ImageView) layoutView.findViewById(R.id.columnsixiv7);
		columnsixiv8 = (ImageView) layoutView.findViewById(R.id.columnsixiv8);

		columnsixtv1 = (TextView) layoutView.findViewById(R.id.columnsixtv1);
		columnsixtv2 = (TextView) layoutView.findViewById(R.id.columnsixtv2);
		columnsixtv3 = (TextView) layoutView.findViewById(R.id.columnsixtv3);
		columnsixtv4 = (TextView) layoutView.findViewById(R.id.columnsixtv4);
		columnsixtv5 = (TextView) layoutView.findViewById(R.id.columnsixtv5);
		columnsixtv6 = (TextView) layoutView.findViewById(R.id.columnsixtv6);
		columnsixtv7 = (TextView) layoutView.findViewById(R.id.columnsixtv7);
		columnsixtv8 = (TextView) layoutView.findViewById(R.id.columnsixtv8);
		columnsixtv9 = (TextView) layoutView.findViewById(R.id.columnsixtv9);
		columnsixtv10 = (TextView) layoutView.findViewById(R.id.columnsixtv10);
		columnsixtv11 = (TextView) layoutView.findViewById(R.id.columnsixtv11);
		columnsixtv12 = (TextView) layoutView.findViewById(R.id.columnsixtv12);
		columnsixtv13 = (TextView) layoutView.findViewById(R.id.columnsixtv13);
		columnsixtv14 = (TextView) layoutView.findViewById(R.id.columnsixtv14);
		columnsixtv15 = (TextView) layoutView.findViewById(R.id.columnsixtv15);
		columnsixtv16 = (TextView) layoutView.findViewById(R.id.columnsixtv16);

		columnsixprice1 = (TextView) layoutView
				.findViewById(R.id.columnsixprice1);
		columnsixprice2 = (TextView) layoutView
				.findViewById(R.id.columnsixprice2);
		columnsixprice3 = (TextView) layoutView
				.findViewById(R.id.columnsixprice3);
		columnsixprice4 = (TextView) layoutView
				.findViewById(R.id.columnsixprice4);

		columnseventhird = (SimpleDraweeView) layoutView
				.findViewById(R.id.columnseventhird);
		columnsevenfourth = (SimpleDraweeView) layoutView
				.findViewById(R.id.columnsevenfourth);
		columnsevenfifth = (SimpleDraweeView) layoutView
				.findViewById(R.id.columnsevenfifth);
		columnsevensixth = (SimpleDraweeView) layoutView
				.findViewById(R.id.columnsevensixth);
		columnsevenseventh = (SimpleDraweeView) layoutView
				.findViewById(R.id.columnsevenseventh);
		columnseveneighth = (SimpleDraweeView) layoutView
				.findViewById(R.id.columnseveneighth);
		columnsevenninth = (SimpleDraweeView) layoutView
				.findViewById(R.id.columnsevenninth);
		columnsevententh = (SimpleDraweeView) layoutView
				.findViewById(R.id.columnsevententhth);
		columnseveneleven = (SimpleDraweeView) layoutView
				.findViewById(R.id.columnseveneleven);
		// The id names do not always match the field names. columnsevententh binds to
		// columnsevententhth and columnsevetwelveth binds to columnseventwelve, so check both
		// sides before renaming.
		columnsevetwelveth = (SimpleDraweeView) layoutView
				.findViewById(R.id.columnseventwelve);

		columnseventhirdLin = (LinearLayout) layoutView
				.findViewById(R.id.columnseventhirdLin);
		columnsevenfourthLin = (LinearLayout) layoutView
				.findViewById(R.id.columnsevenfourthLin);
		columnsevenfifthLin = (LinearLayout) layoutView
				.findViewById(R.id.columnsevenfifthLin);
		columnsevensixthLin = (LinearLayout) layoutView
				.findViewById(R.id.columnsevensixthLin);
		columnsevenseventhLin = (LinearLayout) layoutView
				.findViewById(R.id.columnsevenseventhLin);
		columnseveneighthLin = (LinearLayout) layoutView
				.findViewById(R.id.columnseveneighthLin);
		columnsevenninthLin = (LinearLayout) layoutView
				.findViewById(R.id.columnsevenninthLin);
		columnsevententhLin = (LinearLayout) layoutView
				.findViewById(R.id.columnseventenththLin);
		columnsevenelevenhLin = (LinearLayout) layoutView
				.findViewById(R.id.columnsevenelevenLin);
		columnseventwelveLin = (LinearLayout) layoutView
				.findViewById(R.id.columnseventwelveLin);

		columnseventv5 = (TextView) layoutView.findViewById(R.id.columnseventv5);
		columnseventv6 = (TextView) layoutView.findViewById(R.id.columnseventv6);
		columnseventv7 = (TextView) layoutView.findViewById(R.id.columnseventv7);
		columnseventv8 = (TextView) layoutView.findViewById(R.id.columnseventv8);
		columnseventv9 = (TextView) layoutView.findViewById(R.id.columnseventv9);
		columnseventv10 = (TextView) layoutView
				.findViewById(R.id.columnseventv10);
		columnseventv11 = (TextView) layoutView
				.findViewById(R.id.columnseventv11);
		columnseventv12 = (TextView) layoutView
				.findViewById(R.id.columnseventv12);
		columnseventv13 = (TextView) layoutView
				.findViewById(R.id.columnseventv13);
		columnseventv14 = (TextView) layoutView
				.findViewById(R.id.columnseventv14);
		columnseventv15 = (TextView) layoutView
				.findViewById(R.id.columnseventv15);
		columnseventv16 = (TextView) layoutView
				.findViewById(R.id.columnseventv16);
		columnseventv17 = (TextView) layoutView
				.findViewById(R.id.columnseventv17);
		columnseventv18 = (TextView) layoutView
				.findViewById(R.id.columnseventv18);
		columnseventv19 = (TextView) layoutView
				.findViewById(R.id.columnseventv19);
		columnseventv20 = (TextView) layoutView
				.findViewById(R.id.columnseventv20);
		columnseventv21 = (TextView) layoutView
				.findViewById(R.id.columnseventv21);
		columnseventv22 = (TextView) layoutView
				.findViewById(R.id.columnseventv22);
		columnseventv23 = (TextView) layoutView
				.findViewById(R.id.columnseventv23);
		columnseventv24 = (TextView) layoutView
				.findViewById(R.id.columnseventv24);

		columnsevenprice3 = (TextView) layoutView
				.findViewById(R.id.columnsevenprice3);
		columnsevenprice4 = (TextView) layoutView
				.findViewById(R.id.columnsevenprice4);

		// 置顶
		topiv1 = (ImageView) layoutView.findViewById(R.id.topiv1);
		topiv2 = (ImageView) layoutView.findViewById(R.id.topiv2);
		topiv3 = (ImageView) layoutView.findViewById(R.id.topiv3);
		topiv4 = (ImageView) layoutView.findViewById(R.id.topiv4);
		topiv5 = (SimpleDraweeView) layoutView.findViewById(R.id.topiv5);
		topiv6 = (SimpleDraweeView) layoutView.findViewById(R.id.topiv6);
		topiv7 = (SimpleDraweeView) layoutView.findViewById(R.id.topiv7);
		topiv8 = (SimpleDraweeView) layoutView.findViewById(R.id.topiv8);

		// Containers of the six product columns. Each starts in the state the XML gives it and is
		// made visible only when its slot has at least one entry.
		columnoneLin = (LinearLayout) layoutView.findViewById(R.id.columnoneLin);
		columntwoLin = (LinearLayout) layoutView.findViewById(R.id.columntwoLin);
		columnthreeLin = (LinearLayout) layoutView
				.findViewById(R.id.columnthreeLin);
		columnfourLin = (LinearLayout) layoutView
				.findViewById(R.id.columnfourLin);
		columnfiveLin = (LinearLayout) layoutView
				.findViewById(R.id.columnfiveLin);
		columnsixLin = (LinearLayout) layoutView.findViewById(R.id.columnsixLin);

		columnoneLinad = (LinearLayout) layoutView
				.findViewById(R.id.columnoneLinad);
		columntwoLinad = (LinearLayout) layoutView
				.findViewById(R.id.columntwoLinad);
		columnthreeLinad = (LinearLayout) layoutView
				.findViewById(R.id.columnthreeLinad);
		columnfourLinad = (LinearLayout) layoutView
				.findViewById(R.id.columnfourLinad);
		columnfiveLinad = (LinearLayout) layoutView
				.findViewById(R.id.columnfiveLinad);
		columnsixLinad = (LinearLayout) layoutView
				.findViewById(R.id.columnsixLinad);
		bannerseven_lin = (LinearLayout) layoutView.findViewById(R.id.bannerseven_lin);


		titleoneiv1=(ImageView)layoutView.findViewById(R.id.titleoneiv1);
		titleoneiv2=(ImageView)layoutView.findViewById(R.id.titleoneiv2);
		titleoneiv3=(ImageView)layoutView.findViewById(R.id.titleoneiv3);
		titleoneiv4=(ImageView)layoutView.findViewById(R.id.titleoneiv4);
		titleoneiv5=(ImageView)layoutView.findViewById(R.id.titleoneiv5);
		titleoneiv6=(ImageView)layoutView.findViewById(R.id.titleoneiv6);

		contact_us=(RelativeLayout)layoutView.findViewById(R.id.contact_us);
		phonecall=(ImageView)layoutView.findViewById(R.id.phonecall);
		wechatcall=(ImageView)layoutView.findViewById(R.id.wechatcall);
		qqcall=(ImageView)layoutView.findViewById(R.id.qqcall);
		kefuLin=(LinearLayout)layoutView.findViewById(R.id.kefuLin);

		kfad_lin=(LinearLayout)layoutView.findViewById(R.id.kfad_lin);

		relin1=(RelativeLayout)layoutView.findViewById(R.id.relin1);
		relin2=(RelativeLayout)layoutView.findViewById(R.id.relin2);
		relin3=(RelativeLayout)layoutView.findViewById(R.id.relin3);
		relin4=(RelativeLayout)layoutView.findViewById(R.id.relin4);
		relin5=(RelativeLayout)layoutView.findViewById(R.id.relin5);
		relin6=(RelativeLayout)layoutView.findViewById(R.id.relin6);
		topsss=(LinearLayout)layoutView.findViewById(R.id.sss);
		killLInone=(LinearLayout)layoutView.findViewById(R.id.killLInone);
		killLIntwo=(LinearLayout)layoutView.findViewById(R.id.killLIntwo);

		toptwolin_slit_line=(View)layoutView.findViewById(R.id.toptwolin_slit_line);
		toptwolin=(LinearLayout)layoutView.findViewById(R.id.toptwolin);
        superactivityLin=(LinearLayout)layoutView.findViewById(R.id.superactivityLin);
        superactivityiv=(SimpleDraweeView) layoutView.findViewById(R.id.superactivity_iv);
        // superactivityLin gets a height of 23/180 of the screen width, e.g. 1080*23/180 = 138 px.
        // The same params object is later assigned to endad_lin and brandtitle_lin, so all three
        // share one height and changing it changes all of them.
        LinearLayout.LayoutParams topnewlinparents=(LinearLayout.LayoutParams) superactivityLin.getLayoutParams();
        topnewlinparents.height=MyApplication.METRIC.widthPixels*23/180;
        superactivityLin.setLayoutParams(topnewlinparents);
		topnewtv1=(TextView)layoutView.findViewById(R.id.topnew_tv1);
		topnewtv2=(TextView)layoutView.findViewById(R.id.topnew_tv2);
		topnewtv3=(TextView)layoutView.findViewById(R.id.topnew_tv3);
		topnewtv4=(TextView)layoutView.findViewById(R.id.topnew_tv4);
		topnewtv5=(TextView)layoutView.findViewById(R.id.topnew_tv5);
		topnewtv6=(TextView)layoutView.findViewById(R.id.topnew_tv6);
		topnewtv7=(TextView)layoutView.findViewById(R.id.topnew_tv7);
		topnewtv8=(TextView)layoutView.findViewById(R.id.topnew_tv8);

        topnewiv1=(ImageView)layoutView.findViewById(R.id.topnew_iv1);
		topnewiv2=(ImageView)layoutView.findViewById(R.id.topnew_iv2);
		topnewiv3=(ImageView)layoutView.findViewById(R.id.topnew_iv3);
		topnewiv4=(ImageView)layoutView.findViewById(R.id.topnew_iv4);

		smallcolumn1=(ImageView)layoutView.findViewById(R.id.smallcolumn1);
		smallcolumn2=(ImageView)layoutView.findViewById(R.id.smallcolumn2);
		smallcolumn3=(ImageView)layoutView.findViewById(R.id.smallcolumn3);
		smallcolumn4=(ImageView)layoutView.findViewById(R.id.smallcolumn4);
		smallcolumn5=(ImageView)layoutView.findViewById(R.id.smallcolumn5);
		smallcolumn6=(ImageView)layoutView.findViewById(R.id.smallcolumn6);
		smallcolumn7=(ImageView)layoutView.findViewById(R.id.smallcolumn7);
		smallcolumn8=(ImageView)layoutView.findViewById(R.id.smallcolumn8);
		smallcolumn9=(ImageView)layoutView.findViewById(R.id.smallcolumn9);
		pwoerad_lin=(LinearLayout)layoutView.findViewById(R.id.pwoerad_lin);
		bigad_lin=(LinearLayout)layoutView.findViewById(R.id.bigad_lin);
		// Fresh params whose height is a quarter of the screen width (180*w/720). They are kept in
		// a field rather than taken from an existing view.
		imageViewparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageViewparams.height=180*MyApplication.METRIC.widthPixels/720;

		bannnerivparams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 50/1080 of the width, so the strip scales from 50 px at 1080 px down to 33 px at 720 px.
		// Bottom gravity pins it to the lower edge of its FrameLayout.
		bannnerivparams.height=50*MyApplication.METRIC.widthPixels/1080;
		bannnerivparams.gravity=Gravity.BOTTOM;

		endad_iv=(ImageView)layoutView.findViewById(R.id.endad_iv);
		endad_lin=(LinearLayout)layoutView.findViewById(R.id.endad_lin);

		banner_iv=(ImageView)layoutView.findViewById(R.id.banner_iv);
		icon_iv1=(ImageView)layoutView.findViewById(R.id.icon_iv1);
		icon_iv2=(ImageView)layoutView.findViewById(R.id.icon_iv2);
		icon_iv3=(ImageView)layoutView.findViewById(R.id.icon_iv3);
		icon_iv4=(ImageView)layoutView.findViewById(R.id.icon_iv4);
		icon_iv5=(ImageView)layoutView.findViewById(R.id.icon_iv5);
		icon_iv6=(ImageView)layoutView.findViewById(R.id.icon_iv6);
		icon_iv7=(ImageView)layoutView.findViewById(R.id.icon_iv7);
		icon_iv8=(ImageView)layoutView.findViewById(R.id.icon_iv8);
		icon_iv9=(ImageView)layoutView.findViewById(R.id.icon_iv9);
		icon_iv10=(ImageView)layoutView.findViewById(R.id.icon_iv10);

		icon_lin1=(LinearLayout)layoutView.findViewById(R.id.icon_lin1);
		icon_lin2=(LinearLayout)layoutView.findViewById(R.id.icon_lin2);

		brandtitle_iv=(ImageView)layoutView.findViewById(R.id.brandtitle_iv);
		brand_iv1=(ImageView)layoutView.findViewById(R.id.brand_iv1);
		brand_iv2=(ImageView)layoutView.findViewById(R.id.brand_iv2);
		brand_iv3=(ImageView)layoutView.findViewById(R.id.brand_iv3);
		brand_iv4=(ImageView)layoutView.findViewById(R.id.brand_iv4);
		brand_iv5=(ImageView)layoutView.findViewById(R.id.brand_iv5);
		brand_iv6=(ImageView)layoutView.findViewById(R.id.brand_iv6);
		brand_iv7=(ImageView)layoutView.findViewById(R.id.brand_iv7);
		brand_iv8=(ImageView)layoutView.findViewById(R.id.brand_iv8);

		brandtitle_lin=(LinearLayout)layoutView.findViewById(R.id.brandtitle_lin);
		brand_lin1=(LinearLayout)layoutView.findViewById(R.id.brand_lin1);
		brand_lin2=(LinearLayout)layoutView.findViewById(R.id.brand_lin2);

		// One params object serves both brand rows, so they are always the same height. At 1080 px
		// each row is 200 px.
		LinearLayout.LayoutParams layout_brand=(LinearLayout.LayoutParams) brand_lin1.getLayoutParams();
		layout_brand.height = MyApplication.METRIC.widthPixels * 200 / 1080;
		brand_lin1.setLayoutParams(layout_brand);
		brand_lin2.setLayoutParams(layout_brand);

		// The icon rows are 216/1080 of the width: 216 px at 1080 px wide and 144 px at 720 px.
		// Both rows share these params.
		LinearLayout.LayoutParams layout_iconlin=(LinearLayout.LayoutParams) icon_lin1.getLayoutParams();
		layout_iconlin.height= 216*MyApplication.METRIC.widthPixels/1080;
		icon_lin1.setLayoutParams(layout_iconlin);
		icon_lin2.setLayoutParams(layout_iconlin);

		// Reuses the 23/180-width params from superactivityLin. endad_lin and brandtitle_lin end
		// up exactly as tall as that bar.
		endad_lin.setLayoutParams(topnewlinparents);
		brandtitle_lin.setLayoutParams(topnewlinparents);

		hour_tv = (TextView) layoutView.findViewById(R.id.hour_tv);
		minute_tv = (TextView) layoutView.findViewById(R.id.minute_tv);
		second_tv = (TextView) layoutView.findViewById(R.id.second_tv);

		killmore = (TextView) layoutView.findViewById(R.id.kill_more);
		// The sale header's "more" link always opens QianggouListActivity, whatever sale data is
		// loaded.
		killmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), QianggouListActivity.class));
			}
		});
		relay_kill = (RelativeLayout) layoutView.findViewById(R.id.relay_kill);

		mHorizontalListView = (HorizontalListView) layoutView
				.findViewById(R.id.list);// 获取id
		// Lets the horizontal sale strip scroll sideways inside the vertical scroll view. On each
		// MOVE the listener compares the horizontal and vertical distance since the last event;
		// when horizontal wins, it asks scrollview not to intercept, so the strip keeps the
		// gesture. Returning false leaves normal handling to the list itself.
		mHorizontalListView.setOnTouchListener(new View.OnTouchListener() {// 触摸状态监听
					@Override
					public boolean onTouch(View v, MotionEvent ev) {
						int x = (int) ev.getX();
						int y = (int) ev.getY();
						switch (ev.getAction()) {
						case MotionEvent.ACTION_DOWN:
							break;
						case MotionEvent.ACTION_MOVE:
							// Example: moving 12 px right and 5 px down gives |12| > |5|, so the
							// parent is blocked. Moving 3 px right and 20 px down hands the
							// gesture back to the scroll view.
							int deltaX = x - lastXIntercept;
							int deltaY = y - lastYIntercept;
							if (Math.abs(deltaX) > Math.abs(deltaY)) {
								scrollview.requestDisallowInterceptTouchEvent(true);//屏蔽父类的触摸事件
							} else {
								scrollview.requestDisallowInterceptTouchEvent(false);//打开父类的触摸事件
							}
							break;
						case MotionEvent.ACTION_UP:
							break;
						}

						// Stored on every action, including DOWN, so the first MOVE is measured
						// from the touch-down point.
						lastXIntercept = x;
						lastYIntercept = y;
						return false;
					}

				});

		// Jumps back near the top and puts the title bar in the same state that onScrollChanged
		// uses at y == 0: top button hidden, search bar shown, logo hidden and transparent.
		totop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Scrolls to a 10 px offset rather than 0. The scroll listener then fires with y =
				// 10 and sets the bar's alpha to its proportional value.
				scrollview.scrollTo(10, 10);
				totop.setVisibility(View.GONE);

				search_layout.setVisibility(View.VISIBLE);
				titleicon.getBackground().setAlpha(0);
				titlesearch.getBackground().setAlpha(255);
				titleicon.setVisibility(View.GONE);
			}
		});
		titlesearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), ShangpinSearchListActivity.class));
			}
		});
		// Six category tiles each open ShangpinListActivity with a fixed typetwo id and title.
		// click() uses the same ids for the text headers: relin1 and anquanhuli both send 115,
		// relin2 and qingquneiyi send 52, relin3 and nanxingzhuanqu send 51, relin4 and
		// nvxingzhuanqu send 50, relin5 and huayangqingqu send 113, and relin6 and yanshizhuqing
		// send 112. The titles differ in places.
		relin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(getActivity(),ShangpinListActivity.class);
				intent.putExtra("typetwo", "115");
				intent.putExtra("title", "避孕护理");
				startActivity(intent);
			}
		});
		relin2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(getActivity(),ShangpinListActivity.class);
				intent.putExtra("typetwo", "52");
				intent.putExtra("title", "情趣内衣");
				startActivity(intent);
			}
		});
		relin3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(getActivity(),ShangpinListActivity.class);
				intent.putExtra("typetwo", "51");
				intent.putExtra("title", "男性玩具");
				startActivity(intent);
			}
		});
		relin4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(getActivity(),ShangpinListActivity.class);
				intent.putExtra("typetwo", "50");
				intent.putExtra("title", "女性玩具");
				startActivity(intent);
			}
		});
		relin5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(getActivity(),ShangpinListActivity.class);
				intent.putExtra("typetwo", "113");
				intent.putExtra("title", "花样情趣");
				startActivity(intent);
			}
		});
		relin6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(getActivity(),ShangpinListActivity.class);
				intent.putExtra("typetwo", "112");
				intent.putExtra("title", "延时助情");
				startActivity(intent);
			}
		});
		// Both branches set the same value. The top ad area is 32/72 of the width whichever way
		// PHONEVERSION is set, e.g. 1080*32/72 = 480 px.
		if (!Constants.PHONEVERSION) {
			params.height = MyApplication.METRIC.widthPixels * 32 / 72;
		}else {
			params.height = MyApplication.METRIC.widthPixels * 32 / 72;
		}

		// mutate() gives this view its own copy of the drawable's state before the alpha change.
		// Without it, other views sharing the same background resource would also turn
		// transparent.
		root_layout.getBackground().mutate().setAlpha(0);

		// Applies the params fetched at the start of the method, now that their height is set.
		advertisingLayout.setLayoutParams(params);

		// The first sale row is 240/720 of the width, i.e. a third: 360 px at 1080 px.
		LinearLayout.LayoutParams killLInoneparams=(LinearLayout.LayoutParams)killLInone.getLayoutParams();
		killLInoneparams.height=240*MyApplication.METRIC.widthPixels/720;
		killLInone.setLayoutParams(killLInoneparams);

		// 12/36 is also a third of the width, so killLIntwo ends up the same height as killLInone:
		// 360 px at 1080 px.
		LinearLayout.LayoutParams killLIntwoparams=(LinearLayout.LayoutParams)killLIntwo.getLayoutParams();
		killLIntwoparams.height=12*MyApplication.METRIC.widthPixels/36;
		killLIntwo.setLayoutParams(killLIntwoparams);

		// 54/72 = three quarters of the width, e.g. 810 px at 1080 px.
		LinearLayout.LayoutParams toptwolinparams=(LinearLayout.LayoutParams)toptwolin.getLayoutParams();
		toptwolinparams.height=54*MyApplication.METRIC.widthPixels/72;
		toptwolin.setLayoutParams(toptwolinparams);

		// 36/36 makes column one exactly as tall as the screen is wide: square, 1080 px at 1080
		// px.
		LinearLayout.LayoutParams columnoneparams=(LinearLayout.LayoutParams)columnoneLin.getLayoutParams();
		columnoneparams.height=36*MyApplication.METRIC.widthPixels/36;
		columnoneLin.setLayoutParams(columnoneparams);

		// 34/36 of the width, 1020 px at 1080 px. The same params object is given to columns three
		// to six below, so all five of these columns share one height.
		LinearLayout.LayoutParams columntwparams=(LinearLayout.LayoutParams)columntwoLin.getLayoutParams();
		columntwparams.height=34*MyApplication.METRIC.widthPixels/36;
		columntwoLin.setLayoutParams(columntwparams);

		columnthreeLin.setLayoutParams(columntwparams);
		columnfourLin.setLayoutParams(columntwparams);
		columnfiveLin.setLayoutParams(columntwparams);
		columnsixLin.setLayoutParams(columntwparams);

		// The customer-service block is 33/72 of the width, e.g. 1080*33/72 = 495 px.
		LinearLayout.LayoutParams kefuLinparams=(LinearLayout.LayoutParams)kefuLin.getLayoutParams();
		kefuLinparams.height=33*MyApplication.METRIC.widthPixels/72;
		kefuLin.setLayoutParams(kefuLinparams);

		// Each column's ad carousel is a third of the width (24/72), 360 px at 1080 px. All six
		// carousels share this params object.
		LinearLayout.LayoutParams columnoneadparams=(LinearLayout.LayoutParams)columnoneLinad.getLayoutParams();
		columnoneadparams.height=24*MyApplication.METRIC.widthPixels/72;
		columnoneLinad.setLayoutParams(columnoneadparams);
		columntwoLinad.setLayoutParams(columnoneadparams);
		columnthreeLinad.setLayoutParams(columnoneadparams);
		columnfourLinad.setLayoutParams(columnoneadparams);
		columnfiveLinad.setLayoutParams(columnoneadparams);
		columnsixLinad.setLayoutParams(columnoneadparams);

		// Half the width: 540 px at 1080 px.
		LinearLayout.LayoutParams bannerseven_linparams=(LinearLayout.LayoutParams)bannerseven_lin.getLayoutParams();
		bannerseven_linparams.height=36*MyApplication.METRIC.widthPixels/72;
		bannerseven_lin.setLayoutParams(bannerseven_linparams);

		// Sets the width explicitly to the full screen width and the height to 4/9 of it, e.g. 480
		// px at 1080 px.
		LinearLayout.LayoutParams shiyong_layoutparams=(LinearLayout.LayoutParams)shiyong_layout.getLayoutParams();
		shiyong_layoutparams.width=MyApplication.METRIC.widthPixels;
		shiyong_layoutparams.height=4*MyApplication.METRIC.widthPixels/9;
		shiyong_layout.setLayoutParams(shiyong_layoutparams);

		LinearLayout.LayoutParams qianggou_layoutparams=(LinearLayout.LayoutParams)qianggou_layout.getLayoutParams();
		qianggou_layoutparams.width=MyApplication.METRIC.widthPixels;
		// 257/600 of the width plus 5 dp converted by Tools.dip2px. At 1080 px the first part is
		// 277560/600 = 462 px after truncation.
		qianggou_layoutparams.height=257*MyApplication.METRIC.widthPixels/600+Tools.dip2px(5);
		qianggou_layout.setLayoutParams(qianggou_layoutparams);

		LinearLayout.LayoutParams showker_buttonparams=(LinearLayout.LayoutParams)showker_button.getLayoutParams();
		// A quarter of the width, 270 px at 1080 px. Only the height changes; the width stays as
		// the XML sets it.
		showker_buttonparams.height=MyApplication.METRIC.widthPixels/4;
		showker_button.setLayoutParams(showker_buttonparams);

		// Fresco derives the height from the width and this ratio, so these three sale posters
		// stay square. qianggouguanggao1 keeps its layout size.
		qianggouguanggao2.setAspectRatio(1);
		qianggouguanggao3.setAspectRatio(1);
		qianggouguanggao4.setAspectRatio(1);

		// Each call sizes one pair of poster rows from the same width formula. See setViewSize for
		// the numbers.
		setViewSize(huayangguanggao_layout1, huayangguanggao_layout2);
		setViewSize(yanshiguanggao_layout1, yanshiguanggao_layout2);
		setViewSize(qingquguanggao_layout1, qingquguanggao_layout2);
		setViewSize(nanxingguanggao_layout1, nanxingguanggao_layout2);
		setViewSize(nvxingguanggao_layout1, nvxingguanggao_layout2);
		setViewSize(huliguanggao_layout1, huliguanggao_layout2);

		dibu_image1.setImageURI(Uri.parse("res://com.welraria/2131165864"));
	}

    /**
     * Background fetch of the single power-recharge ad. A non-empty reply becomes what 6 and an
     * empty one becomes what 0; if the request throws, nothing is posted.
     */
    class GetPowerAdData_Thread implements Runnable {
        @Override
        public void run() {
            try {
                String uri = "https://www.shop.example/interface/getPowerAdv?" + Tools.getPoststring(getActivity());
                String bannerResponse = URLUtil.getInstance().UserServer(uri, 1, true);
                if(StringUtil.isNull(bannerResponse))
                {
                    Message msg=Message.obtain();
                    msg.obj="";
                    msg.what=0;
                    handler.sendMessage(msg);
                }
                else
                {
                    Message msg=Message.obtain();
                    msg.obj=bannerResponse;
                    msg.what=6;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Creates the extra subject area inside the subject_area_1 container. Any exception, including
     * a failed cast or a null activity, is printed and swallowed, which leaves subjectArea1
     * unchanged.
     */
    private void loadExtendSubjectArea() {
        try {
            FragmentActivity activity = getActivity();
            LinearLayout viewParent = null;
            viewParent = (LinearLayout) layoutView.findViewById(R.id.subject_area_1);
            subjectArea1 = new HomePageActivityExtendSubjectArea(activity, viewParent, "1801");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置商品Item 界面大小,根据比例
    private void setViewSize(LinearLayout linearlayout63, LinearLayout linearlayout82) {
        // Both heights start from the width minus a 25 dp margin. If dip2px(25) gave 75 on a 1080
        // px screen, the base would be 1005, so the first row becomes 1005*27/63 = 430 px and the
        // second 1005*27/82 = 330 px. Multiplying before dividing keeps the truncation to one
        // step.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearlayout63.getLayoutParams();
        layoutParams.height = (MyApplication.METRIC.widthPixels - Tools.dip2px(25)) * 27 / 63;
        linearlayout63.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linearlayout82.getLayoutParams();
        layoutParams2.height = (MyApplication.METRIC.widthPixels - Tools.dip2px(25)) * 27 / 82;
        linearlayout82.setLayoutParams(layoutParams2);
    }

    /**
     * Attaches listeners that depend on fields set by initTools and initViews. It also starts the
     * repeating ad-text animation, so it must run after the handler exists.
     */
    private void initListeners() {
        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShangpinSearchListActivity.class));
            }
        });
        // A pull creates a new loading dialog and starts the same four fetches as startRun, plus
        // the sale fetch when slot 1188 was seen. It does not rerun loadExtendSubjectArea or
        // CheckVersion, and it does not reset isFrist.
        main_pull_refresh_view
                .setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
                    @Override
                    public void onHeaderRefresh(PullToRefreshView view) {
                        loading_Dialog = new Loading_Dialog(getActivity());
                        loading_Dialog.Loading_ZhuanDong();
                        new Thread(new GetData_Thread()).start();
                        new Thread(new GetType_Thread()).start();
                        new Thread(new GetGoodsData_Thread()).start();
                        new Thread(new GetPowerAdData_Thread()).start();

                        if (isshowSale) {
                            new Thread(new GetSale_Thread()).start();
                        } else {
                            isshowSale = false;
                            relay_kill.setVisibility(View.GONE);
                            mHorizontalListView.setVisibility(View.GONE);
                        }
                        // The refresh header is released straight away, not when the data arrives.
                        // The loading dialog is what stays up until the first reply reaches
                        // analyzeMessage.
                        main_pull_refresh_view.onHeaderRefreshComplete();
                    }
                });
        scrollview.setOnScrollListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // 标题栏透明度随滚动位置渐变
                int move = advertisingLayout.getBottom() - root_layout.getBottom();
                // move is how far the page must scroll before the top ad area's bottom passes the
                // title bar's bottom. At y == 0 the bar is fully transparent; beyond move it is
                // opaque and the logo and top button appear; in between the alpha scales linearly.
                // The division only runs when 0 < y <= move, so move is at least 1 there and never
                // zero.
                if (y == 0) {
                    totop.setVisibility(View.GONE);
                    search_layout.setVisibility(View.VISIBLE);
                    root_layout.getBackground().mutate().setAlpha(0);
                    titleicon.getBackground().setAlpha(0);
                    titlesearch.getBackground().setAlpha(255);
                    titleicon.setVisibility(View.GONE);
                } else if (y > move) {
                    totop.setVisibility(View.VISIBLE);
                    titleicon.setVisibility(View.VISIBLE);
                    titleicon.getBackground().mutate().setAlpha(255);
                    titlesearch.getBackground().setAlpha(0);
                    root_layout.getBackground().setAlpha(255);
                } else {
                    // Example: with move = 400 and y = 100, alpha = 100*255/400 = 63. The
                    // background and logo are then about a quarter opaque while the search icon
                    // keeps 255 - 63 = 192.
                    int alpha = y * 255 / move;
                    root_layout.getBackground().mutate().setAlpha(alpha);
                    titleicon.getBackground().setAlpha(alpha);
                    titlesearch.getBackground().setAlpha(255 - alpha);
                }
            }
        });

        // The position is the carousel's page index, which also indexes advertisingInfoList
        // because slot 760 fills both lists together.
        mbanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String link = advertisingInfoList.get(position).getLinkAddress();
                Tools.Open2(link, HomePageActivity.this.getActivity());
            }
        });

        // All of these share the id-switching onClick. Each id must have a case in click(), or the
        // tap is ignored.
        dibu_button1.setOnClickListener(onClick);
        dibu_button2.setOnClickListener(onClick);
        dibu_button3.setOnClickListener(onClick);
        yanshizhuqing.setOnClickListener(onClick);
        qingquneiyi.setOnClickListener(onClick);
        nanxingzhuanqu.setOnClickListener(onClick);
        nvxingzhuanqu.setOnClickListener(onClick);
        anquanhuli.setOnClickListener(onClick);
        huayangqingquguanggao1.setOnClickListener(onClick);
        huayangqingquguanggao2.setOnClickListener(onClick);
        huayangqingquguanggao3.setOnClickListener(onClick);
        huayangqingquguanggao4.setOnClickListener(onClick);
        yanshizhuanquguanggao1.setOnClickListener(onClick);
        yanshizhuanquguanggao2.setOnClickListener(onClick);
        yanshizhuanquguanggao3.setOnClickListener(onClick);
        yanshizhuanquguanggao4.setOnClickListener(onClick);
        qingquyishiguanggao1.setOnClickListener(onClick);
        qingquyishiguanggao2.setOnClickListener(onClick);
        qingquyishiguanggao3.setOnClickListener(onClick);
        qingquyishiguanggao4.setOnClickListener(onClick);
        nanxingzhuanquguanggao1.setOnClickListener(onClick);
        nanxingzhuanquguanggao2.setOnClickListener(onClick);
        nanxingzhuanquguanggao3.setOnClickListener(onClick);
        nanxingzhuanquguanggao4.setOnClickListener(onClick);
        nvxingzhuanquguanggao1.setOnClickListener(onClick);
        nvxingzhuanquguanggao2.setOnClickListener(onClick);
        nvxingzhuanquguanggao3.setOnClickListener(onClick);
        nvxingzhuanquguanggao4.setOnClickListener(onClick);
        anquanhuliguanggao1.setOnClickListener(onClick);
        anquanhuliguanggao2.setOnClickListener(onClick);
        anquanhuliguanggao3.setOnClickListener(onClick);
        anquanhuliguanggao4.setOnClickListener(onClick);
        shiyongguanggao1.setOnClickListener(onClick);
        shiyongguanggao2.setOnClickListener(onClick);
        shiyongguanggao3.setOnClickListener(onClick);
        qianggouguanggao1.setOnClickListener(onClick);
        qianggouguanggao2.setOnClickListener(onClick);
        qianggouguanggao3.setOnClickListener(onClick);
        qianggouguanggao4.setOnClickListener(onClick);

        showker_button.setOnClickListener(onClick);
        // The six category grids open ShangpinListActivity with belong, id and name from the
        // tapped position of their own list. Each grid must therefore be fed from the same list
        // its listener reads.
        yanshizhuqing_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeYansData.get(position).get("belong"));
                intent.putExtra("typethree", typeYansData.get(position).get("id"));
                intent.putExtra("title", typeYansData.get(position).get("name"));
                startActivity(intent);
            }
        });
        nanxingzhuanqu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeNanyData.get(position).get("belong"));
                intent.putExtra("typethree", typeNanyData.get(position).get("id"));
                intent.putExtra("title", typeNanyData.get(position).get("name"));
                startActivity(intent);
            }
        });
        nvxingzhuanqu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeNvyData.get(position).get("belong"));
                intent.putExtra("typethree", typeNvyData.get(position).get("id"));
                intent.putExtra("title", typeNvyData.get(position).get("name"));
                startActivity(intent);
            }
        });
        qingquyishi_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeQingqData.get(position).get("belong"));
                intent.putExtra("typethree", typeQingqData.get(position).get("id"));
                intent.putExtra("title", typeQingqData.get(position).get("name"));
                startActivity(intent);
            }
        });
        anquanhuli_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeBiyData.get(position).get("belong"));
                intent.putExtra("typethree", typeBiyData.get(position).get("id"));
                intent.putExtra("title", typeBiyData.get(position).get("name"));
                startActivity(intent);
            }
        });
        huayangqingqu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeHuayData.get(position).get("belong"));
                intent.putExtra("typethree", typeHuayData.get(position).get("id"));
                intent.putExtra("title", typeHuayData.get(position).get("name"));
                startActivity(intent);
            }
        });
        // The order entry opens ShangpinDingdanActivity with no extras.
        order_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShangpinDingdanActivity.class);
                startActivity(intent);
            }
        });
        // Opens the goods detail screen, passing the tapped item's id as GoodsID. tuijianData
        // holds at most nine items, matching what case 2 puts in the grid.
        tuijian_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinXiangqingActivitytwo.class);
                intent.putExtra("GoodsID", tuijianData.get(position).get("id").toString());
                startActivity(intent);
            }
        });
        // Uses remenStyleData's id as typetwo and its name as the title, so the grid and this list
        // must stay in the same order.
        shangpinfenlei_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", remenStyleData.get(position).get("id"));
                intent.putExtra("title", remenStyleData.get(position).get("name"));
                startActivity(intent);
            }
        });

        // 每3秒重复播放文字广告动画
        final Handler TextTimerhandler = handler;
        // Replays the slide animation on adTextView2 and reposts itself on handler every 3000 ms.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                adTextView2.startAnimation(translate);
                TextTimerhandler.postDelayed(this, 3000);
            }
        };
        // Calling run directly starts the first animation at once and schedules the next one.
        // Because each run reposts the same Runnable, the loop lasts until onDestroyView clears
        // handler's queue.
        TextTimerhandler.removeCallbacks(runnable);
        runnable.run();
        // Reads the link saved by the slot 767 branch, so a tap before any slot-map reply has
        // arrived does nothing if the preference is still empty.
        huodong_xuanfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String activ_url = sp.getString(Constants.MAIN_ACTIVITY_ACTIVEURL, null);
                if (!StringUtil.isNull(activ_url)) {
                    Tools.Open2(activ_url, getActivity());
                }
            }
        });
    }

    /**
     * Shows the loading dialog and starts four independent fetch threads. Their replies can arrive
     * in any order, and each one goes through analyzeMessage. isFrist is set first so that the
     * slot 766 popup may appear once.
     */
    private void startRun() {
        isFrist = true;
        loading_Dialog = new Loading_Dialog(getActivity());
        loading_Dialog.Loading_ZhuanDong();

        new Thread(new GetData_Thread()).start();
        new Thread(new GetType_Thread()).start();
        new Thread(new GetGoodsData_Thread()).start();
        new Thread(new GetPowerAdData_Thread()).start();
        // Runs on the main thread right after the threads are started. Unlike the fetches, it is
        // not repeated by pull-to-refresh.
        loadExtendSubjectArea();
        // The version check runs only on startRun, i.e. whenever onCreateView runs, not on
        // refresh.
        CheckVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Restarts auto-play of the seven column carousels each time the fragment becomes visible.
     * onStop pauses them, so they do not keep paging while hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        bannercolumnone.startAutoPlay();
        bannercolumntwo.startAutoPlay();
        bannercolumnthree.startAutoPlay();
        bannercolumnfour.startAutoPlay();
        bannercolumnfive.startAutoPlay();
        bannercolumnsix.startAutoPlay();
        bannercolumnseven.startAutoPlay();

    }
    /**
     * Stops auto-play of the same seven carousels that onStart started; the top carousel mbanner
     * is left running.
     */
    @Override
    public void onStop() {
        super.onStop();
        bannercolumnone.stopAutoPlay();
        bannercolumntwo.stopAutoPlay();
        bannercolumnthree.stopAutoPlay();
        bannercolumnfour.stopAutoPlay();
        bannercolumnfive.stopAutoPlay();
        bannercolumnsix.stopAutoPlay();
        bannercolumnseven.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Central tap handler for every view wired to onClick. The poster ids open entry i of their
     * list for poster i+1, the section headers open fixed categories, and the bottom buttons act
     * on kefulist. Every list access is guarded by a size check, so taps made before data arrives
     * do nothing.
     */
    private void click(View v) {
        Intent intent;
        switch (v.getId()) {
            // Pattern for all poster cases below: open entry i only when the list holds more than
            // i entries and that entry's url is non-empty by StringUtil.isNull.
            case R.id.yanshizhuanquguanggao1:
                if (advYansData.size() > 0 && !StringUtil.isNull(advYansData.get(0).get("url"))) {
                    Tools.Open2(advYansData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.yanshizhuanquguanggao2:
                if (advYansData.size() > 1 && !StringUtil.isNull(advYansData.get(1).get("url"))) {
                    Tools.Open2(advYansData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.yanshizhuanquguanggao3:
                if (advYansData.size() > 2 && !StringUtil.isNull(advYansData.get(2).get("url"))) {
                    Tools.Open2(advYansData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.yanshizhuanquguanggao4:
                if (advYansData.size() > 3 && !StringUtil.isNull(advYansData.get(3).get("url"))) {
                    Tools.Open2(advYansData.get(3).get("url"), getActivity());
                }
                break;
            // Posters for slot 346 (advQingqData), same size-and-url guard as the cases above.
            case R.id.qingquyishiguanggao1:
                if (advQingqData.size() > 0 && !StringUtil.isNull(advQingqData.get(0).get("url"))) {
                    Tools.Open2(advQingqData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.qingquyishiguanggao2:
                if (advQingqData.size() > 1 && !StringUtil.isNull(advQingqData.get(1).get("url"))) {
                    Tools.Open2(advQingqData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.qingquyishiguanggao3:
                if (advQingqData.size() > 2 && !StringUtil.isNull(advQingqData.get(2).get("url"))) {
                    Tools.Open2(advQingqData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.qingquyishiguanggao4:
                if (advQingqData.size() > 3 && !StringUtil.isNull(advQingqData.get(3).get("url"))) {
                    Tools.Open2(advQingqData.get(3).get("url"), getActivity());
                }
                break;
            // Posters for slot 345 (advBiyData).
            case R.id.anquanhuliguanggao1:
                if (advBiyData.size() > 0 && !StringUtil.isNull(advBiyData.get(0).get("url"))) {
                    Tools.Open2(advBiyData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.anquanhuliguanggao2:
                if (advBiyData.size() > 1 && !StringUtil.isNull(advBiyData.get(1).get("url"))) {
                    Tools.Open2(advBiyData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.anquanhuliguanggao3:
                if (advBiyData.size() > 2 && !StringUtil.isNull(advBiyData.get(2).get("url"))) {
                    Tools.Open2(advBiyData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.anquanhuliguanggao4:
                if (advBiyData.size() > 3 && !StringUtil.isNull(advBiyData.get(3).get("url"))) {
                    Tools.Open2(advBiyData.get(3).get("url"), getActivity());
                }
                break;
            // Posters for slot 343 (advNvyData).
            case R.id.nvxingzhuanquguanggao1:
                if (advNvyData.size() > 0 && !StringUtil.isNull(advNvyData.get(0).get("url"))) {
                    Tools.Open2(advNvyData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.nvxingzhuanquguanggao2:
                if (advNvyData.size() > 1 && !StringUtil.isNull(advNvyData.get(1).get("url"))) {
                    Tools.Open2(advNvyData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.nvxingzhuanquguanggao3:
                if (advNvyData.size() > 2 && !StringUtil.isNull(advNvyData.get(2).get("url"))) {
                    Tools.Open2(advNvyData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.nvxingzhuanquguanggao4:
                if (advNvyData.size() > 3 && !StringUtil.isNull(advNvyData.get(3).get("url"))) {
                    Tools.Open2(advNvyData.get(3).get("url"), getActivity());
                }
                break;
            // Posters for slot 344 (advNanyData).
            case R.id.nanxingzhuanquguanggao1:
                if (advNanyData.size() > 0 && !StringUtil.isNull(advNanyData.get(0).get("url"))) {
                    Tools.Open2(advNanyData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.nanxingzhuanquguanggao2:
                if (advNanyData.size() > 1 && !StringUtil.isNull(advNanyData.get(1).get("url"))) {
                    Tools.Open2(advNanyData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.nanxingzhuanquguanggao3:
                if (advNanyData.size() > 2 && !StringUtil.isNull(advNanyData.get(2).get("url"))) {
                    Tools.Open2(advNanyData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.nanxingzhuanquguanggao4:
                if (advNanyData.size() > 3 && !StringUtil.isNull(advNanyData.get(3).get("url"))) {
                    Tools.Open2(advNanyData.get(3).get("url"), getActivity());
                }
                break;
            // Posters for slot 347 (advHuayData).
            case R.id.huayangqingquguanggao1:
                if (advHuayData.size() > 0 && !StringUtil.isNull(advHuayData.get(0).get("url"))) {
                    Tools.Open2(advHuayData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.huayangqingquguanggao2:
                if (advHuayData.size() > 1 && !StringUtil.isNull(advHuayData.get(1).get("url"))) {
                    Tools.Open2(advHuayData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.huayangqingquguanggao3:
                if (advHuayData.size() > 2 && !StringUtil.isNull(advHuayData.get(2).get("url"))) {
                    Tools.Open2(advHuayData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.huayangqingquguanggao4:
                if (advHuayData.size() > 3 && !StringUtil.isNull(advHuayData.get(3).get("url"))) {
                    Tools.Open2(advHuayData.get(3).get("url"), getActivity());
                }
                break;
            // The section headers open ShangpinListActivity with the same fixed typetwo ids as the
            // relin tiles in initViews. Change both places together.
            case R.id.yanshizhuqing:// 延时助情1
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", "112");
                intent.putExtra("title", "延时助情");
                startActivity(intent);
                break;
            case R.id.qingquneiyi:// 情趣内衣2
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", "52");
                intent.putExtra("title", "情趣内衣");
                startActivity(intent);
                break;
            case R.id.nvxingzhuanqu:// 女性专区3
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", "50");
                intent.putExtra("title", "女人专区");
                startActivity(intent);
                break;
            case R.id.nanxingzhuanqu:// 男性专区4
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", "51");
                intent.putExtra("title", "男人专区");
                startActivity(intent);
                break;
            case R.id.huayangqingqu:// 花样情趣5
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", "113");
                intent.putExtra("title", "花样情趣");
                startActivity(intent);
                break;
            case R.id.anquanhuli:// 安全护理6
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", "115");
                intent.putExtra("title", "避孕护理");
                startActivity(intent);
                break;
            // shiyongTuangouInfoList entries 0 to 2 back the three shiyong posters. The size
            // checks mean a short list simply leaves the later posters inactive.
            case R.id.shiyongguanggao1:// 实用广告
                if (shiyongTuangouInfoList.size() > 0 && !StringUtil.isNull(shiyongTuangouInfoList.get(0).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(0).getLinkAddress(), getActivity());
                }
                break;
            case R.id.shiyongguanggao2:
                if (shiyongTuangouInfoList.size() > 1 && !StringUtil.isNull(shiyongTuangouInfoList.get(1).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(1).getLinkAddress(), getActivity());
                }
                break;
            case R.id.shiyongguanggao3:// 实用广告
                if (shiyongTuangouInfoList.size() > 2 && !StringUtil.isNull(shiyongTuangouInfoList.get(2).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(2).getLinkAddress(), getActivity());
                }
                break;
            // The four sale posters use entries 3 to 6 of the same list. The slot 341 branch only
            // shows that row when the list has at least 7 entries.
            case R.id.qianggouguanggao1:// 抢购广告
                if (shiyongTuangouInfoList.size() > 3 && !StringUtil.isNull(shiyongTuangouInfoList.get(3).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(3).getLinkAddress(), getActivity());
                }
                break;
            case R.id.qianggouguanggao2:// 抢购广告
                if (shiyongTuangouInfoList.size() > 4 && !StringUtil.isNull(shiyongTuangouInfoList.get(4).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(4).getLinkAddress(), getActivity());
                }
                break;
            case R.id.qianggouguanggao3:// 抢购广告
                if (shiyongTuangouInfoList.size() > 5 && !StringUtil.isNull(shiyongTuangouInfoList.get(5).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(5).getLinkAddress(), getActivity());
                }
                break;
            case R.id.qianggouguanggao4:// 抢购广告
                if (shiyongTuangouInfoList.size() > 6 && !StringUtil.isNull(shiyongTuangouInfoList.get(6).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(6).getLinkAddress(), getActivity());
                }
                break;
            // Entry 1 of kefulist. A non-empty title means its url is copied to the clipboard and
            // the user is offered to open an external app found by package name. An empty title
            // means the url is opened directly through Tools.Open2.
            case R.id.dibu_button1:// 微信
                if (kefulist.size() > 1) {
                    if (!StringUtil.isNull(kefulist.get(1).get("title").toString())) {
                        // Uses the application context's clipboard service, so the copy works
                        // independently of this fragment's activity.
                        ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("TAG", kefulist.get(1).get("url").toString());
                        clipboard.setPrimaryClip(clip);
                        if (Tools.isAppInstalled(getActivity(),"com.tencent.mm")) {
                            dialogUtil = new DialogUtil.Builder(getActivity())
                                    .setTitleText("温馨提示")
                                    .setText("公众号已复制，请在微信里选择添加公众号功能粘贴搜索，现在是否进入微信？")
                                    .setPositiveButton("进入", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Builds an explicit launcher intent for that
                                            // package's main activity. FLAG_ACTIVITY_NEW_TASK
                                            // starts it in its own task rather than on top of this
                                            // app's back stack.
                                            Intent intent = new Intent();
		                                    ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI"); 
		                                    intent.setAction(Intent.ACTION_MAIN); 
		                                    intent.addCategory(Intent.CATEGORY_LAUNCHER); 
		                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                                    intent.setComponent(cmp); 
                                            startActivity(intent);	//打开微信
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
                        } else {
                            // When the package is not installed, nothing is opened; only a toast
                            // explains why. The url stays on the clipboard either way.
                            Tools.ToastShow(getActivity(), "您尚未安装微信，请安装后再添加！");
                        }
                    } else {
                        Tools.Open2(kefulist.get(1).get("url").toString(), getActivity());
                    }
                }
                break;
            // Entry 0 of kefulist. A non-empty title shows the DialogCallUtil dialog, which is
            // built without any data from the entry; otherwise the entry's url is opened.
            case R.id.dibu_button2://电话
                if (kefulist.size() > 0) {
                    if (!StringUtil.isNull(kefulist.get(0).get("title").toString())) {
                        dialogCall = new DialogCallUtil.Builder(getActivity())
                                .create();
                        dialogCall.show();
                    } else {
                        Tools.Open2(kefulist.get(0).get("url").toString(), getActivity());
                    }
                }
                break;
            // Entry 2 of kefulist opens its url only when that url is non-empty.
            case R.id.dibu_button3:
                if (kefulist.size() > 2) {
                    if (!StringUtil.isNull(kefulist.get(2).get("url").toString())) {
                        Tools.Open2(kefulist.get(2).get("url").toString(), getActivity());
                    }
                }
                break;
            case R.id.showker_button:
                // The recharge button opens PayForBalanceActivity with no extras, whatever data is
                // loaded.
                intent = new Intent(getActivity(), PayForBalanceActivity.class);// 充值
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches every worker reply on the main thread. what 0 means an empty reply, 1 the
     * encrypted slot map, 2 the recommended goods, 5 the encrypted flash sale and 6 the encrypted
     * power ad. Each branch catches its own exceptions, so a bad reply only skips that branch.
     */
    protected void analyzeMessage(Message msg) {
        // Any message, empty or not, closes the current loading dialog. The first reply of the
        // parallel fetches therefore ends the spinner even while the others are still loading.
        if(loading_Dialog!=null){
            loading_Dialog.Loading_colse();
        }
        switch (msg.what) {
            // Shows the no-data toast for each empty reply. With four fetches, a server that
            // returns nothing produces up to four toasts.
            case 0:// 服务器没有返回结果
                Tools.ToastShow(getActivity(), Tools.getString(R.string.allactivity_notdata));
                break;
            // The slot-map reply. After decryption the JSON holds a flag and an advs object keyed
            // by the slot numbers requested in GetData_Thread. Everything runs inside one try, so
            // an exception in any slot abandons all slots after it and leaves their views as they
            // were.
            case 1: //获得广告

                try {
                    String data = msg.obj.toString();
                    String payload_zx = DesUtil.decrypt(data);
                    JSONObject json = new JSONObject(payload_zx);
                    JSONObject advs = json.optJSONObject("advs");

                    // Only flag 1 is rendered. Flags 2 and 3 show a failure toast, and any other
                    // flag is ignored.
                    switch (json.optInt("flag")) {
                        case 1:
                            //头部轮播图门店系列
                            if (!StringUtil.isNull(advs.optString("760"))) {
                                // A slot counts as present when optString returns non-empty text,
                                // which is true for an object value. Both lists are cleared
                                // together so the carousel page index keeps matching
                                // advertisingInfoList.
                                advertisingInfoList.clear();
                                bannerUrl.clear();
                                JSONObject adv = advs.optJSONObject("760");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    Object obj = advImgAppBeans.get(i);
                                    JSONObject advImgAppBean = (JSONObject) obj;
                                    // Entries without both pic and url are skipped. Entries that
                                    // have them must also carry title and id, because getString
                                    // throws on a missing key and that ends the whole slot-map
                                    // branch.
                                    if (advImgAppBean.has("pic") && advImgAppBean.has("url")) {
                                        AdvertisingInfo advertisingInfo = new AdvertisingInfo(advImgAppBean.getString("pic"), advImgAppBean.getString("title"),
                                                advImgAppBean.getString("url"), advImgAppBean.getString("id"));
                                        advertisingInfoList.add(advertisingInfo);
                                        bannerUrl.add(advImgAppBean.optString("pic"));
                                    }
                                }
                                int size = advertisingInfoList.size();
                                // Starts the carousel with a 3000 ms page delay only while the
                                // activity is not finishing. With no usable entries the carousel
                                // is hidden instead.
                                if (bannerUrl.size() > 0) {
                                    if (!getActivity().isFinishing()) {
                                        mbanner.setImages(bannerUrl).setImageLoader(new GlideImageLoader()).setDelayTime(3000).start();
                                    }
                                } else {
                                    mbanner.setVisibility(View.GONE);
                                }

                            }
                            // The super-activity bar shows only the first entry of slot 779. Its
                            // click listener is attached only when that entry's url is non-empty,
                            // so a bar without a link cannot be tapped.
                            if (!StringUtil.isNull(advs.optString("779"))) {
                                superactivityList.clear();
                                JSONObject adv = advs.optJSONObject("779");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    superactivityList.add(map);
                                }

                                if (superactivityList.size() > 0) {
                                    superactivityLin.setVisibility(View.VISIBLE);
                                    Uri uri = Uri.parse(superactivityList.get(0).get("pic"));
                                    superactivityiv.setImageURI(uri);
                                    if (!StringUtil.isNull(superactivityList.get(0).get("url"))) {
                                        superactivityLin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Tools.Open2(superactivityList.get(0).get("url"), getActivity());

                                            }
                                        });
                                    }

                                }
                            }
                            // Slots 342 to 347 share one shape. They use strict getJSONObject and
                            // getString, so an entry missing id, pic, title or url throws and
                            // stops the rest of the slot map. Up to four pictures are drawn, entry
                            // i into poster i+1, and click() reads the same list.
                            if (!StringUtil.isNull(advs.optString("342"))) {
                                JSONObject adv = advs.optJSONObject("342");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advYansData.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advYansData.add(map);
                                }
                                if (advYansData.size() > 0) {
                                    Uri uri1 = Uri.parse(advYansData.get(0).get("pic"));
                                    yanshizhuanquguanggao1.setImageURI(uri1);
                                }
                                if (advYansData.size() > 1) {
                                    Uri uri1 = Uri.parse(advYansData.get(1).get("pic"));
                                    yanshizhuanquguanggao2.setImageURI(uri1);
                                }
                                if (advYansData.size() > 2) {
                                    Uri uri1 = Uri.parse(advYansData.get(2).get("pic"));
                                    yanshizhuanquguanggao3.setImageURI(uri1);
                                }
                                if (advYansData.size() > 3) {
                                    Uri uri1 = Uri.parse(advYansData.get(3).get("pic"));
                                    yanshizhuanquguanggao4.setImageURI(uri1);
                                }
                            }
                            // Slot 343 feeds advNvyData and the nvxingzhuanqu posters, in the same
                            // way as slot 342.
                            if (!StringUtil.isNull(advs.optString("343"))) {
                                JSONObject adv = advs.optJSONObject("343");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advNvyData.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advNvyData.add(map);
                                }
                                if (advNvyData.size() > 0) {
                                    Uri uri2 = Uri.parse(advNvyData.get(0).get("pic"));
                                    nvxingzhuanquguanggao1.setImageURI(uri2);
                                }
                                if (advNvyData.size() > 1) {
                                    Uri uri2 = Uri.parse(advNvyData.get(1).get("pic"));
                                    nvxingzhuanquguanggao2.setImageURI(uri2);
                                }
                                if (advNvyData.size() > 2) {
                                    Uri uri2 = Uri.parse(advNvyData.get(2).get("pic"));
                                    nvxingzhuanquguanggao3.setImageURI(uri2);
                                }
                                if (advNvyData.size() > 3) {
                                    Uri uri2 = Uri.parse(advNvyData.get(3).get("pic"));
                                    nvxingzhuanquguanggao4.setImageURI(uri2);
                                }
                            }
                            // Slot 344 feeds advNanyData and the nanxingzhuanqu posters.
                            if (!StringUtil.isNull(advs.optString("344"))) {
                                JSONObject adv = advs.optJSONObject("344");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advNanyData.clear();

                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advNanyData.add(map);
                                }
                                if (advNanyData.size() > 0) {
                                    Uri uri2 = Uri.parse(advNanyData.get(0).get("pic"));
                                    nanxingzhuanquguanggao1.setImageURI(uri2);
                                }
                                if (advNanyData.size() > 1) {
                                    Uri uri2 = Uri.parse(advNanyData.get(1).get("pic"));
                                    nanxingzhuanquguanggao2.setImageURI(uri2);
                                }
                                if (advNanyData.size() > 2) {
                                    Uri uri2 = Uri.parse(advNanyData.get(2).get("pic"));
                                    nanxingzhuanquguanggao3.setImageURI(uri2);
                                }
                                if (advNanyData.size() > 3) {
                                    Uri uri2 = Uri.parse(advNanyData.get(3).get("pic"));
                                    nanxingzhuanquguanggao4.setImageURI(uri2);
                                }
                            }
                            // Slot 345 feeds advBiyData and the anquanhuli posters.
                            if (!StringUtil.isNull(advs.optString("345"))) {
                                JSONObject adv = advs.optJSONObject("345");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advBiyData.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advBiyData.add(map);
                                }
                                if (advBiyData.size() > 0) {
                                    Uri uri2 = Uri.parse(advBiyData.get(0).get("pic"));
                                    anquanhuliguanggao1.setImageURI(uri2);
                                }
                                if (advBiyData.size() > 1) {
                                    Uri uri2 = Uri.parse(advBiyData.get(1).get("pic"));
                                    anquanhuliguanggao2.setImageURI(uri2);
                                }
                                if (advBiyData.size() > 2) {
                                    Uri uri2 = Uri.parse(advBiyData.get(2).get("pic"));
                                    anquanhuliguanggao3.setImageURI(uri2);
                                }
                                if (advBiyData.size() > 3) {
                                    Uri uri2 = Uri.parse(advBiyData.get(3).get("pic"));
                                    anquanhuliguanggao4.setImageURI(uri2);
                                }
                            }
                            // Slot 346 feeds advQingqData and the qingquyishi posters.
                            if (!StringUtil.isNull(advs.optString("346"))) {
                                JSONObject adv = advs.optJSONObject("346");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advQingqData.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advQingqData.add(map);
                                }
                                if (advQingqData.size() > 0) {
                                    Uri uri2 = Uri.parse(advQingqData.get(0).get("pic"));
                                    qingquyishiguanggao1.setImageURI(uri2);
                                }
                                if (advQingqData.size() > 1) {
                                    Uri uri2 = Uri.parse(advQingqData.get(1).get("pic"));
                                    qingquyishiguanggao2.setImageURI(uri2);
                                }
                                if (advQingqData.size() > 2) {
                                    Uri uri2 = Uri.parse(advQingqData.get(2).get("pic"));
                                    qingquyishiguanggao3.setImageURI(uri2);
                                }
                                if (advQingqData.size() > 3) {
                                    Uri uri2 = Uri.parse(advQingqData.get(3).get("pic"));
                                    qingquyishiguanggao4.setImageURI(uri2);
                                }
                            }
                            // Slot 347 feeds advHuayData and the huayangqingqu posters.
                            if (!StringUtil.isNull(advs.optString("347"))) {
                                JSONObject adv = advs.optJSONObject("347");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advHuayData.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advHuayData.add(map);
                                }
                                if (advHuayData.size() > 0) {
                                    Uri uri2 = Uri.parse(advHuayData.get(0).get("pic"));
                                    huayangqingquguanggao1.setImageURI(uri2);
                                }
                                if (advHuayData.size() > 1) {
                                    Uri uri2 = Uri.parse(advHuayData.get(1).get("pic"));
                                    huayangqingquguanggao2.setImageURI(uri2);
                                }
                                if (advHuayData.size() > 2) {
                                    Uri uri2 = Uri.parse(advHuayData.get(2).get("pic"));
                                    huayangqingquguanggao3.setImageURI(uri2);
                                }
                                if (advHuayData.size() > 3) {
                                    Uri uri2 = Uri.parse(advHuayData.get(3).get("pic"));
                                    huayangqingquguanggao4.setImageURI(uri2);
                                }
                            }
                            //享用团购
                            if (!StringUtil.isNull(advs.optString("341"))) {
                                // Slot 341 supplies both the shiyong row (entries 0 to 2) and the
                                // sale-poster row (entries 3 to 6), so its order decides which
                                // poster shows what. Entries lacking pic or url are dropped before
                                // indexing.
                                JSONObject adv = advs.optJSONObject("341");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                shiyongTuangouInfoList.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject jsonObject = advImgAppBeans.getJSONObject(i);
                                    if (jsonObject.has("pic") && jsonObject.has("url")) {
                                        AdvertisingInfo advertisingInfo = new AdvertisingInfo(jsonObject.getString("pic"), jsonObject.getString("title"),
                                                jsonObject.getString("url"), jsonObject.getString("id"));
                                        shiyongTuangouInfoList.add(advertisingInfo);
                                    }

                                }
                                // The rows are shown by count. Fewer than 3 entries hides the
                                // shiyong row; 3 to 6 show it and hide the poster row; 7 or more
                                // show both. Example: 5 entries show three shiyong posters and
                                // hide the sale row.
                                if (shiyongTuangouInfoList.size() >= 3) {
                                    shiyong_layout.setVisibility(View.VISIBLE);
                                    String linkurl0 = shiyongTuangouInfoList.get(0).getIcon();
                                    if (!StringUtil.isNull(linkurl0)) {
                                        Uri uri0 = Uri.parse(linkurl0);
                                        shiyongguanggao1.setImageURI(uri0);
                                    }
                                    String linkurl1 = shiyongTuangouInfoList.get(1).getIcon();
                                    if (!StringUtil.isNull(linkurl1)) {
                                        Uri uri1 = Uri.parse(linkurl1);
                                        shiyongguanggao2.setImageURI(uri1);
                                    }
                                    String linkurl2 = shiyongTuangouInfoList.get(2).getIcon();
                                    if (!StringUtil.isNull(linkurl2)) {
                                        Uri uri2 = Uri.parse(linkurl2);
                                        shiyongguanggao3.setImageURI(uri2);
                                    }
                                    if (shiyongTuangouInfoList.size() >= 7) {
                                        qianggou_layout.setVisibility(View.VISIBLE);
                                        Uri uri3 = Uri.parse(shiyongTuangouInfoList.get(3).getIcon());
                                        qianggouguanggao1.setImageURI(uri3);
                                        Uri uri4 = Uri.parse(shiyongTuangouInfoList.get(4).getIcon());
                                        qianggouguanggao2.setImageURI(uri4);
                                        Uri uri5 = Uri.parse(shiyongTuangouInfoList.get(5).getIcon());
                                        qianggouguanggao3.setImageURI(uri5);
                                        Uri uri6 = Uri.parse(shiyongTuangouInfoList.get(6).getIcon());
                                        qianggouguanggao4.setImageURI(uri6);
                                    } else {
                                        qianggou_layout.setVisibility(View.GONE);
                                    }
                                } else {
                                    shiyong_layout.setVisibility(View.GONE);
                                }
                            }

                            //模块1
                            if (!StringUtil.isNull(advs.optString("747"))) {
                                // Column one comes from slot 747 and is the only product column
                                // that also shows a price and titleSubTwo. Entries are read with
                                // opt methods, so missing keys become empty strings instead of
                                // throwing.
                                columnonelist.clear();
                                JSONObject adv = advs.optJSONObject("747");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnonelist.add(map);
                                }
                                if (columnonelist.size() > 0) {
                                    columnoneLin.setVisibility(View.VISIBLE);
                                    // Tools.FormatPrice gets the pattern 0.00 and the raw price
                                    // string, and the result is prefixed with the currency sign
                                    // and a space.
                                    columnoneprice1.setText("¥ " + Tools.FormatPrice("0.00", columnonelist.get(0).get("price").toString()));
                                    columnonetv1.setText(columnonelist.get(0).get("title").toString());
                                    columnonetv2.setText(columnonelist.get(0).get("titleSubOne").toString());
                                    columnonetv3.setText(columnonelist.get(0).get("titleSubTwo").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(0).get("pic").toString(), columnoneiv1);
                                    // The listener looks up columnonelist when tapped, not now, so
                                    // after a refresh it opens the url at the same index in the
                                    // new list.
                                    columnoneiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                // Each later entry needs the list to be longer than its index.
                                // Views past the list's end keep whatever text, image and listener
                                // they had before.
                                if (1 < columnonelist.size()) {
                                    columnonetv4.setText(columnonelist.get(1).get("title").toString());
                                    columnonetv5.setText(columnonelist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(1).get("pic").toString(), columnoneiv2);
                                    columnoneiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columnonelist.size()) {
                                    columnonetv6.setText(columnonelist.get(2).get("title").toString());
                                    columnonetv7.setText(columnonelist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(2).get("pic").toString(), columnoneiv3);
                                    columnoneiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnonelist.size()) {
                                    columnonetv8.setText(columnonelist.get(3).get("title").toString());
                                    columnonetv9.setText(columnonelist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(3).get("pic").toString(), columnoneiv4);
                                    columnoneiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnonelist.size()) {
                                    columnonetv10.setText(columnonelist.get(4).get("title").toString());
                                    columnonetv11.setText(columnonelist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(4).get("pic").toString(), columnoneiv5);
                                    columnoneiv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnonelist.size()) {
                                    columnonetv12.setText(columnonelist.get(5).get("title").toString());
                                    columnonetv13.setText(columnonelist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(5).get("pic").toString(), columnoneiv6);
                                    columnoneiv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnonelist.size()) {
                                    columnonetv14.setText(columnonelist.get(6).get("title").toString());
                                    columnonetv15.setText(columnonelist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(6).get("pic").toString(), columnoneiv7);
                                    columnoneiv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnonelist.size()) {
                                    columnonetv16.setText(columnonelist.get(7).get("title").toString());
                                    columnonetv17.setText(columnonelist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(7).get("pic").toString(), columnoneiv8);
                                    columnoneiv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }

                            //模块2
                            if (!StringUtil.isNull(advs.optString("748"))) {
                                // Column two comes from slot 748. It mirrors column one but shows
                                // only title and titleSubOne for each of up to eight entries.
                                columntwolist.clear();
                                JSONObject adv = advs.optJSONObject("748");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columntwolist.add(map);
                                }
                                if (columntwolist.size() > 0) {
                                    columntwoLin.setVisibility(View.VISIBLE);
                                    columntwotv1.setText(columntwolist.get(0).get("title").toString());
                                    columntwotv2.setText(columntwolist.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(0).get("pic").toString(), columntwoiv1);
                                    columntwoiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columntwolist.size()) {
                                    columntwotv3.setText(columntwolist.get(1).get("title").toString());
                                    columntwotv4.setText(columntwolist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(1).get("pic").toString(), columntwoiv2);
                                    columntwoiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columntwolist.size()) {
                                    columntwotv5.setText(columntwolist.get(2).get("title").toString());
                                    columntwotv6.setText(columntwolist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(2).get("pic").toString(), columntwoiv3);
                                    columntwoiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columntwolist.size()) {
                                    columntwotv7.setText(columntwolist.get(3).get("title").toString());
                                    columntwotv8.setText(columntwolist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(3).get("pic").toString(), columntwoiv4);
                                    columntwoiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columntwolist.size()) {
                                    columntwotv9.setText(columntwolist.get(4).get("title").toString());
                                    columntwotv10.setText(columntwolist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(4).get("pic").toString(), columntwoiv5);
                                    columntwoiv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columntwolist.size()) {
                                    columntwotv11.setText(columntwolist.get(5).get("title").toString());
                                    columntwotv12.setText(columntwolist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(5).get("pic").toString(), columntwoiv6);
                                    columntwoiv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columntwolist.size()) {
                                    columntwotv13.setText(columntwolist.get(6).get("title").toString());
                                    columntwotv14.setText(columntwolist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(6).get("pic").toString(), columntwoiv7);
                                    columntwoiv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columntwolist.size()) {
                                    columntwotv15.setText(columntwolist.get(7).get("title").toString());
                                    columntwotv16.setText(columntwolist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(7).get("pic").toString(), columntwoiv8);
                                    columntwoiv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //模块3
                            if (!StringUtil.isNull(advs.optString("746"))) {
                                // Column three is filled from slot 746, with the same rules as
                                // column two.
                                columnthreelist.clear();
                                JSONObject adv = advs.optJSONObject("746");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnthreelist.add(map);
                                }
                                if (columnthreelist.size() > 0) {
                                    columnthreeLin.setVisibility(View.VISIBLE);
                                    columnthreetv1.setText(columnthreelist.get(0).get("title").toString());
                                    columnthreetv2.setText(columnthreelist.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(0).get("pic").toString(), columnthreeiv1);
                                    columnthreeiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columnthreelist.size()) {
                                    columnthreetv3.setText(columnthreelist.get(1).get("title").toString());
                                    columnthreetv4.setText(columnthreelist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(1).get("pic").toString(), columnthreeiv2);
                                    columnthreeiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columnthreelist.size()) {
                                    columnthreetv5.setText(columnthreelist.get(2).get("title").toString());
                                    columnthreetv6.setText(columnthreelist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(2).get("pic").toString(), columnthreeiv3);
                                    columnthreeiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnthreelist.size()) {
                                    columnthreetv7.setText(columnthreelist.get(3).get("title").toString());
                                    columnthreetv8.setText(columnthreelist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(3).get("pic").toString(), columnthreeiv4);
                                    columnthreeiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnthreelist.size()) {
                                    columnthreetv9.setText(columnthreelist.get(4).get("title").toString());
                                    columnthreetv10.setText(columnthreelist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(4).get("pic").toString(), columnthreeiv5);
                                    columnthreeiv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnthreelist.size()) {
                                    columnthreetv11.setText(columnthreelist.get(5).get("title").toString());
                                    columnthreetv12.setText(columnthreelist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(5).get("pic").toString(), columnthreeiv6);
                                    columnthreeiv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnthreelist.size()) {
                                    columnthreetv13.setText(columnthreelist.get(6).get("title").toString());
                                    columnthreetv14.setText(columnthreelist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(6).get("pic").toString(), columnthreeiv7);
                                    columnthreeiv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnthreelist.size()) {
                                    columnthreetv15.setText(columnthreelist.get(7).get("title").toString());
                                    columnthreetv16.setText(columnthreelist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(7).get("pic").toString(), columnthreeiv8);
                                    columnthreeiv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //模块4
                            if (!StringUtil.isNull(advs.optString("745"))) {
                                // Column four is filled from slot 745.
                                columnfourlist.clear();
                                JSONObject adv = advs.optJSONObject("745");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnfourlist.add(map);
                                }
                                if (columnfourlist.size() > 0) {
                                    columnfourLin.setVisibility(View.VISIBLE);
                                    columnfourtv1.setText(columnfourlist.get(0).get("title").toString());
                                    columnfourtv2.setText(columnfourlist.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(0).get("pic").toString(), columnfouriv1);
                                    columnfouriv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columnfourlist.size()) {
                                    columnfourtv3.setText(columnfourlist.get(1).get("title").toString());
                                    columnfourtv4.setText(columnfourlist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(1).get("pic").toString(), columnfouriv2);
                                    columnfouriv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columnfourlist.size()) {
                                    columnfourtv5.setText(columnfourlist.get(2).get("title").toString());
                                    columnfourtv6.setText(columnfourlist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(2).get("pic").toString(), columnfouriv3);
                                    columnfouriv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnfourlist.size()) {
                                    columnfourtv7.setText(columnfourlist.get(3).get("title").toString());
                                    columnfourtv8.setText(columnfourlist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(3).get("pic").toString(), columnfouriv4);
                                    columnfouriv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnfourlist.size()) {
                                    columnfourtv9.setText(columnfourlist.get(4).get("title").toString());
                                    columnfourtv10.setText(columnfourlist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(4).get("pic").toString(), columnfouriv5);
                                    columnfouriv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnfourlist.size()) {
                                    columnfourtv11.setText(columnfourlist.get(5).get("title").toString());
                                    columnfourtv12.setText(columnfourlist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(5).get("pic").toString(), columnfouriv6);
                                    columnfouriv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnfourlist.size()) {
                                    columnfourtv13.setText(columnfourlist.get(6).get("title").toString());
                                    columnfourtv14.setText(columnfourlist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(6).get("pic").toString(), columnfouriv7);
                                    columnfouriv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnfourlist.size()) {
                                    columnfourtv15.setText(columnfourlist.get(7).get("title").toString());
                                    columnfourtv16.setText(columnfourlist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(7).get("pic").toString(), columnfouriv8);
                                    columnfouriv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //模块5
                            if (!StringUtil.isNull(advs.optString("749"))) {
                                // Column five is filled from slot 749.
                                columnfivelist.clear();
                                JSONObject adv = advs.optJSONObject("749");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnfivelist.add(map);
                                }
                                if (columnfivelist.size() > 0) {
                                    columnfiveLin.setVisibility(View.VISIBLE);
                                    columnfivetv1.setText(columnfivelist.get(0).get("title").toString());
                                    columnfivetv2.setText(columnfivelist.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(0).get("pic").toString(), columnfiveiv1);
                                    columnfiveiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columnfivelist.size()) {
                                    columnfivetv3.setText(columnfivelist.get(1).get("title").toString());
                                    columnfivetv4.setText(columnfivelist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(1).get("pic").toString(), columnfiveiv2);
                                    columnfiveiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columnfivelist.size()) {
                                    columnfivetv5.setText(columnfivelist.get(2).get("title").toString());
                                    columnfivetv6.setText(columnfivelist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(2).get("pic").toString(), columnfiveiv3);
                                    columnfiveiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnfivelist.size()) {
                                    columnfivetv7.setText(columnfivelist.get(3).get("title").toString());
                                    columnfivetv8.setText(columnfivelist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(3).get("pic").toString(), columnfiveiv4);
                                    columnfiveiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnfivelist.size()) {
                                    columnfivetv9.setText(columnfivelist.get(4).get("title").toString());
                                    columnfivetv10.setText(columnfivelist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(4).get("pic").toString(), columnfiveiv5);
                                    columnfiveiv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnfivelist.size()) {
                                    columnfivetv11.setText(columnfivelist.get(5).get("title").toString());
                                    columnfivetv12.setText(columnfivelist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(5).get("pic").toString(), columnfiveiv6);
                                    columnfiveiv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnfivelist.size()) {
                                    columnfivetv13.setText(columnfivelist.get(6).get("title").toString());
                                    columnfivetv14.setText(columnfivelist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(6).get("pic").toString(), columnfiveiv7);
                                    columnfiveiv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnfivelist.size()) {
                                    columnfivetv15.setText(columnfivelist.get(7).get("title").toString());
                                    columnfivetv16.setText(columnfivelist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(7).get("pic").toString(), columnfiveiv8);
                                    columnfiveiv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //模块6
                            if (!StringUtil.isNull(advs.optString("744"))) {
                                // Column six is filled from slot 744.
                                columnsixlist.clear();
                                JSONObject adv = advs.optJSONObject("744");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnsixlist.add(map);
                                }
                                if (columnsixlist.size() > 0) {
                                    columnsixLin.setVisibility(View.VISIBLE);
                                    columnsixtv1.setText(columnsixlist.get(0).get("title").toString());
                                    columnsixtv2.setText(columnsixlist.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(0).get("pic").toString(), columnsixiv1);
                                    columnsixiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columnsixlist.size()) {
                                    columnsixtv3.setText(columnsixlist.get(1).get("title").toString());
                                    columnsixtv4.setText(columnsixlist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(1).get("pic").toString(), columnsixiv2);
                                    columnsixiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columnsixlist.size()) {
                                    columnsixtv5.setText(columnsixlist.get(2).get("title").toString());
                                    columnsixtv6.setText(columnsixlist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(2).get("pic").toString(), columnsixiv3);
                                    columnsixiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnsixlist.size()) {
                                    columnsixtv7.setText(columnsixlist.get(3).get("title").toString());
                                    columnsixtv8.setText(columnsixlist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(3).get("pic").toString(), columnsixiv4);
                                    columnsixiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnsixlist.size()) {
                                    columnsixtv9.setText(columnsixlist.get(4).get("title").toString());
                                    columnsixtv10.setText(columnsixlist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(4).get("pic").toString(), columnsixiv5);
                                    columnsixiv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnsixlist.size()) {
                                    columnsixtv11.setText(columnsixlist.get(5).get("title").toString());
                                    columnsixtv12.setText(columnsixlist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(5).get("pic").toString(), columnsixiv6);
                                    columnsixiv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnsixlist.size()) {
                                    columnsixtv13.setText(columnsixlist.get(6).get("title").toString());
                                    columnsixtv14.setText(columnsixlist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(6).get("pic").toString(), columnsixiv7);
                                    columnsixiv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnsixlist.size()) {
                                    columnsixtv15.setText(columnsixlist.get(7).get("title").toString());
                                    columnsixtv16.setText(columnsixlist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(7).get("pic").toString(), columnsixiv8);
                                    columnsixiv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }


                            //---------大广告
                            bigadlist.clear();
                            // Emptied before the presence check, so when neither big-ad slot is
                            // present the container is left with no images at all.
                            bigad_lin.removeAllViews();
                            // Slot 768 wins when both are present; slot 2046 is used only when 768
                            // is empty.
                            if (!StringUtil.isNull(advs.optString("768")) || !StringUtil.isNull(advs.optString("2046"))) {
                                JSONObject adv = advs.optJSONObject(!StringUtil.isNull(advs.optString("768")) ? "768" : "2046");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    bigadlist.add(map);
                                }

                                // One new ImageView per entry, sized to its width by
                                // loadFitImageViewWidth and added in list order.
                                for (int i = 0; i < bigadlist.size(); i++) {
                                    // Copies the index into a final local so each listener keeps
                                    // its own entry. The listener still looks up bigadlist when
                                    // tapped.
                                    final int finalJ = i;
                                    ImageView imageView = new ImageView(getActivity());
                                    ImageLoaderGlide.loadFitImageViewWidth(getActivity(), bigadlist.get(i).get("pic").toString(), imageView);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(bigadlist.get(finalJ).get("url").toString(), getActivity());
                                        }
                                    });
                                    bigad_lin.addView(imageView);

                                }
                            }
                            //----------------------品牌部分标题和大广告图片
                            if (!StringUtil.isNull(advs.optString("1146"))) {
                                // The brand title shows only the first entry of slot 1146. Its
                                // listener captures that JSONObject itself, not a list index, so a
                                // later refresh does not change where an existing listener goes.
                                JSONObject adv = advs.optJSONObject("1146");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                final JSONObject advTryObject = advImgAppBeans.optJSONObject(0);
                                brandtitle_lin.setVisibility(View.VISIBLE);
                                brandtitle_iv.setVisibility(View.VISIBLE);
                                ImageLoaderGlide.load(getActivity(), advTryObject.optString("pic"), brandtitle_iv);
                                brandtitle_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.Open2(advTryObject.optString("url"), getActivity());
                                    }
                                });
                            } else {
                                brandtitle_lin.setVisibility(View.GONE);
                            }
                            //----------------------明星品牌的8张缩略图
                            if (!StringUtil.isNull(advs.optString("1147"))) {
                                // Slot 1147 shows both brand rows and draws up to eight
                                // thumbnails. Without the slot both rows are hidden.
                                brandlist.clear();
                                JSONObject adv = advs.optJSONObject("1147");
                                brand_lin1.setVisibility(View.VISIBLE);
                                brand_lin2.setVisibility(View.VISIBLE);
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    brandlist.add(map);
                                }
                                if (brandlist.size() > 0) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(0).get("pic").toString(), brand_iv1);
                                    brand_iv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(1).get("pic").toString(), brand_iv2);
                                    brand_iv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(2).get("pic").toString(), brand_iv3);
                                    brand_iv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(3).get("pic").toString(), brand_iv4);
                                    brand_iv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(4).get("pic").toString(), brand_iv5);
                                    brand_iv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(5).get("pic").toString(), brand_iv6);
                                    brand_iv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(6).get("pic").toString(), brand_iv7);
                                    brand_iv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(7).get("pic").toString(), brand_iv8);
                                    brand_iv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            } else {
                                brand_lin1.setVisibility(View.GONE);
                                brand_lin2.setVisibility(View.GONE);
                            }

                            //---------------------------Icon部分
                            if (!StringUtil.isNull(advs.optString("1183"))) {
                                // Slot 1183 fills up to ten icons across the two icon rows, entry
                                // i into icon_iv(i+1). Without the slot both rows are hidden.
                                iconlist.clear();
                                JSONObject adv = advs.optJSONObject("1183");
                                icon_lin1.setVisibility(View.VISIBLE);
                                icon_lin2.setVisibility(View.VISIBLE);
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    iconlist.add(map);
                                }
                                if (iconlist.size() > 0) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(0).get("pic").toString(), icon_iv1);
                                    icon_iv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(1).get("pic").toString(), icon_iv2);
                                    icon_iv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(2).get("pic").toString(), icon_iv3);
                                    icon_iv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(3).get("pic").toString(), icon_iv4);
                                    icon_iv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(4).get("pic").toString(), icon_iv5);
                                    icon_iv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(5).get("pic").toString(), icon_iv6);
                                    icon_iv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(6).get("pic").toString(), icon_iv7);
                                    icon_iv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(7).get("pic").toString(), icon_iv8);
                                    icon_iv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }

                                if (8 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(8).get("pic").toString(), icon_iv9);
                                    icon_iv9.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(8).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (9 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(9).get("pic").toString(), icon_iv10);
                                    icon_iv10.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(9).get("url").toString(), getActivity());
                                        }
                                    });
                                }

                            } else {
                                icon_lin1.setVisibility(View.GONE);
                                icon_lin2.setVisibility(View.GONE);
                            }
                            //-----------------------------Icon部分结束

                            //-----------------------倒计时团购

                            if (!StringUtil.isNull(advs.optString("1188"))) {
                                // A present slot 1188 turns the sale on and starts the sale fetch
                                // at once. The countdown itself only starts when that fetch's case
                                // 5 reply arrives.
                                isshowSale = true;
                                new Thread(new GetSale_Thread()).start();
                            } else {
                                relay_kill.setVisibility(View.GONE);
                                mHorizontalListView.setVisibility(View.GONE);
                            }
                            // The same slot also provides the sale header picture, taken from its
                            // first entry.
                            if (!StringUtil.isNull(advs.optString("1188"))) {
                                JSONObject adv = advs.optJSONObject("1188");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                JSONObject advImgAppBean = advImgAppBeans.optJSONObject(0);
                                if (!StringUtil.isNull(advImgAppBean.optString("pic"))) {
                                    ImageLoaderGlide.load(getActivity(), advImgAppBean.optString("pic"), tv_intime);
                                }
                            }
                            //猜你喜欢
                            if (!StringUtil.isNull(advs.optString("775"))) {
                                // The end banner shows the first entry of slot 775 and captures
                                // that entry for its click. When the slot is missing, only the
                                // image is hidden and endad_lin keeps its visibility.
                                JSONObject adv = advs.optJSONObject("775");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                final JSONObject advTryObject = advImgAppBeans.optJSONObject(0);
                                endad_lin.setVisibility(View.VISIBLE);
                                endad_iv.setVisibility(View.VISIBLE);
                                ImageLoaderGlide.load(getActivity(), advTryObject.optString("pic"), endad_iv);
                                endad_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.Open2(advTryObject.optString("url"), getActivity());
                                    }
                                });
                            } else {
                                endad_iv.setVisibility(View.GONE);
                            }

                            //9宫格
                            if (!StringUtil.isNull(advs.optString("769"))) {
                                // Slot 769 fills the nine small tiles smallcolumn1 to smallcolumn9
                                // from entries 0 to 8.
                                smallcolumnlist.clear();
                                JSONObject adv = advs.optJSONObject("769");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    smallcolumnlist.add(map);
                                }
                                if (smallcolumnlist.size() > 0) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(0).get("pic").toString(), smallcolumn1);
                                    smallcolumn1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(1).get("pic").toString(), smallcolumn2);
                                    smallcolumn2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(2).get("pic").toString(), smallcolumn3);
                                    smallcolumn3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(3).get("pic").toString(), smallcolumn4);
                                    smallcolumn4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(4).get("pic").toString(), smallcolumn5);
                                    smallcolumn5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(5).get("pic").toString(), smallcolumn6);
                                    smallcolumn6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(6).get("pic").toString(), smallcolumn7);
                                    smallcolumn7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(7).get("pic").toString(), smallcolumn8);
                                    smallcolumn8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (8 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(8).get("pic").toString(), smallcolumn9);
                                    smallcolumn9.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(8).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //9宫格结束

                            //----------第一部分上4张图
                            if (!StringUtil.isNull(advs.optString("761"))) {
                                // Slot 761 makes killLInone visible and fills topiv1 to topiv4.
                                // This branch never hides the row again.
                                toplist.clear();
                                killLInone.setVisibility(View.VISIBLE);
                                JSONObject adv = advs.optJSONObject("761");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    toplist.add(map);
                                }
                                if (toplist.size() > 0) {
                                    ImageLoaderGlide.load(getActivity(), toplist.get(0).get("pic").toString(), topiv1);
                                    topiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < toplist.size()) {
                                    ImageLoaderGlide.load(getActivity(), toplist.get(1).get("pic").toString(), topiv2);
                                    topiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < toplist.size()) {
                                    ImageLoaderGlide.load(getActivity(), toplist.get(2).get("pic").toString(), topiv3);
                                    topiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < toplist.size()) {
                                    ImageLoaderGlide.load(getActivity(), toplist.get(3).get("pic").toString(), topiv4);
                                    topiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //第二幅图上下分两部分
                            if (!StringUtil.isNull(advs.optString("764"))) {
                                // Slot 764 fills four picture and text pairs in toptwolin. When
                                // the slot is missing, the row and its divider are hidden.
                                toplist2.clear();
                                JSONObject adv = advs.optJSONObject("764");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    toplist2.add(map);
                                }
                                if (toplist2.size() > 0) {
                                    topnewtv1.setText(toplist2.get(0).get("title").toString());
                                    topnewtv2.setText(toplist2.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), toplist2.get(0).get("pic").toString(), topnewiv1);
                                    topnewiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist2.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < toplist2.size()) {
                                    topnewtv3.setText(toplist2.get(1).get("title").toString());
                                    topnewtv4.setText(toplist2.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), toplist2.get(1).get("pic").toString(), topnewiv2);
                                    topnewiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist2.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < toplist2.size()) {
                                    topnewtv5.setText(toplist2.get(2).get("title").toString());
                                    topnewtv6.setText(toplist2.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), toplist2.get(2).get("pic").toString(), topnewiv3);
                                    topnewiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist2.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < toplist2.size()) {
                                    topnewtv7.setText(toplist2.get(3).get("title").toString());
                                    topnewtv8.setText(toplist2.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), toplist2.get(3).get("pic").toString(), topnewiv4);
                                    topnewiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist2.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            } else {
                                toptwolin_slit_line.setVisibility(View.GONE);
                                toptwolin.setVisibility(View.GONE);
                            }
                            //颜值专区
                            if (!StringUtil.isNull(advs.optString("509"))) {//颜值广告位
                                // Slot 509 becomes the text grid under yanshizhuqing. The
                                // SimpleAdapter maps each map's name key to R.id.title in
                                // list_item_text, and the grid's item listener reads typeYansData
                                // at the tapped position.
                                typeYansData.clear();
                                JSONObject adv = advs.optJSONObject("509");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("name", advImgAppBean.optString("title"));
                                    map.put("id", advImgAppBean.optString("url"));
                                    typeYansData.add(map);
                                }
                                if (typeYansData.size() > 0) {
                                    // The adapter gets the application context instead of the
                                    // activity, so the grid cells are inflated against the
                                    // application's theme.
                                    SimpleAdapter adapter = new SimpleAdapter(MyApplication.getInstance(), typeYansData, R.layout.list_item_text, new String[]{"name"},
                                            new int[]{R.id.title});
                                    yanshizhuqing_gridview.setAdapter(adapter);
                                }
                            }
                            if (!StringUtil.isNull(advs.optString("510"))) {//颜值专区广告位展示
                                // Slot 510 feeds column seven with up to ten entries, drawn
                                // through Fresco with setImageURI. Only entries 0 and 1 have price
                                // fields, and those are written only when the price is non-empty.
                                columnsevenlist.clear();
                                JSONObject adv = advs.optJSONObject("510");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnsevenlist.add(map);
                                }
                                if (columnsevenlist.size() > 0) {
                                    Uri uri = Uri.parse(columnsevenlist.get(0).get("pic").toString());
                                    if (!StringUtil.isNull(columnsevenlist.get(0).get("price").toString())) {
                                        columnsevenprice3.setText("¥ " + Tools.FormatPrice("0.00", columnsevenlist.get(0).get("price").toString()));
                                    }
                                    columnseventv5.setText(columnsevenlist.get(0).get("titleSubOne").toString());
                                    columnseventv6.setText(columnsevenlist.get(0).get("titleSubTwo").toString());
                                    columnseventhird.setImageURI(uri);
                                    columnseventhirdLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(1).get("pic").toString());
                                    if (!StringUtil.isNull(columnsevenlist.get(1).get("price").toString())) {
                                        columnsevenprice4.setText("¥ " + Tools.FormatPrice("0.00", columnsevenlist.get(1).get("price").toString()));
                                    }
                                    columnseventv7.setText(columnsevenlist.get(1).get("titleSubOne").toString());
                                    columnseventv8.setText(columnsevenlist.get(1).get("titleSubTwo").toString());
                                    columnsevenfourth.setImageURI(uri);
                                    columnsevenfourthLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                // From entry 2 on, only the picture and the two subtitle lines are
                                // shown; there are no price fields for these cells.
                                if (2 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(2).get("pic").toString());
                                    columnsevenfifth.setImageURI(uri);
                                    columnseventv9.setText(columnsevenlist.get(2).get("titleSubOne").toString());
                                    columnseventv10.setText(columnsevenlist.get(2).get("titleSubTwo").toString());
                                    columnsevenfifthLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(3).get("pic").toString());
                                    columnsevensixth.setImageURI(uri);
                                    columnseventv11.setText(columnsevenlist.get(3).get("titleSubOne").toString());
                                    columnseventv12.setText(columnsevenlist.get(3).get("titleSubTwo").toString());
                                    columnsevensixthLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(4).get("pic").toString());
                                    columnsevenseventh.setImageURI(uri);
                                    columnseventv13.setText(columnsevenlist.get(4).get("titleSubOne").toString());
                                    columnseventv14.setText(columnsevenlist.get(4).get("titleSubTwo").toString());
                                    columnsevenseventhLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(5).get("pic").toString());
                                    columnseveneighth.setImageURI(uri);
                                    columnseventv15.setText(columnsevenlist.get(5).get("titleSubOne").toString());
                                    columnseventv16.setText(columnsevenlist.get(5).get("titleSubTwo").toString());
                                    columnseveneighthLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(6).get("pic").toString());
                                    columnsevenninth.setImageURI(uri);
                                    columnseventv17.setText(columnsevenlist.get(6).get("titleSubOne").toString());
                                    columnseventv18.setText(columnsevenlist.get(6).get("titleSubTwo").toString());
                                    columnsevenninthLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(7).get("pic").toString());
                                    columnsevententh.setImageURI(uri);
                                    columnseventv19.setText(columnsevenlist.get(7).get("titleSubOne").toString());
                                    columnseventv20.setText(columnsevenlist.get(7).get("titleSubTwo").toString());
                                    columnsevententhLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (8 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(8).get("pic").toString());
                                    columnseveneleven.setImageURI(uri);
                                    columnseventv21.setText(columnsevenlist.get(8).get("titleSubOne").toString());
                                    columnseventv22.setText(columnsevenlist.get(8).get("titleSubTwo").toString());
                                    columnsevenelevenhLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(8).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (9 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(9).get("pic").toString());
                                    columnsevetwelveth.setImageURI(uri);
                                    columnseventv23.setText(columnsevenlist.get(9).get("titleSubOne").toString());
                                    columnseventv24.setText(columnsevenlist.get(9).get("titleSubTwo").toString());
                                    columnseventwelveLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(9).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //客服
                            if (!StringUtil.isNull(advs.optString("750"))) {
                                // Slot 750 only supplies the three contact icons here. click()
                                // later reads the same kefulist for titles and urls. Without the
                                // slot, the contact header and kefuLin are hidden.
                                kefulist.clear();
                                JSONObject adv = advs.optJSONObject("750");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    kefulist.add(map);
                                }
                                if (kefulist.size() > 0) {
                                    ImageLoaderGlide.load(getActivity(), kefulist.get(0).get("pic").toString(), phonecall);
                                }
                                if (1 < kefulist.size()) {
                                    ImageLoaderGlide.load(getActivity(), kefulist.get(1).get("pic").toString(), wechatcall);

                                }
                                if (2 < kefulist.size()) {
                                    ImageLoaderGlide.load(getActivity(), kefulist.get(2).get("pic").toString(), qqcall);
                                }
                            } else {
                                contact_us.setVisibility(View.GONE);
                                kefuLin.setVisibility(View.GONE);
                            }
                            //第一部分广告图位
                            if (!StringUtil.isNull(advs.optString("784"))) {
                                JSONObject adv = advs.optJSONObject("784");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                // Uses get rather than opt, so a first entry without pic throws
                                // and ends the rest of the slot-map branch.
                                ImageLoaderGlide.load(getActivity(), advImgAppBeans.optJSONObject(0).get("pic"), banner_iv);

                            }
                            //轮播图片专区
                            if (!StringUtil.isNull(advs.optString("757"))) {
                                // Each column carousel rebuilds its link and picture lists
                                // together, then starts paging with a 5000 ms delay. The carousel
                                // position therefore always indexes columnAdlist1.
                                columnAdlist1.clear();
                                bannerUrlone.clear();
                                JSONObject adv = advs.optJSONObject("757");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist1.add(map);
                                    bannerUrlone.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist1.size() > 0) {

                                    columnoneLinad.setVisibility(View.VISIBLE);
                                    bannercolumnone.setImages(bannerUrlone).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    // A new listener replaces the old one on each reply. It reads
                                    // the link list when tapped.
                                    bannercolumnone.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist1.get(position).get("url").toString(), getActivity());
                                        }
                                    });

                                }
                            }
                            //轮播图片专区结束
                            //第二部分广告图位
                            if (!StringUtil.isNull(advs.optString("758"))) {
                                // Carousel two is filled from slot 758, with the same rules as
                                // carousel one.
                                columnAdlist2.clear();
                                bannerUrltwo.clear();
                                JSONObject adv = advs.optJSONObject("758");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist2.add(map);
                                    bannerUrltwo.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist2.size() > 0) {

                                    columntwoLinad.setVisibility(View.VISIBLE);
                                    bannercolumntwo.setImages(bannerUrltwo).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumntwo.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist2.get(position).get("url").toString(), getActivity());
                                        }
                                    });

                                }
                            }

                            //第二部分广告图位结束
                            //第三部分广告图位
                            if (!StringUtil.isNull(advs.optString("756"))) {
                                // Carousel three is filled from slot 756.
                                columnAdlist3.clear();
                                bannerUrlthree.clear();
                                JSONObject adv = advs.optJSONObject("756");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist3.add(map);
                                    bannerUrlthree.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist3.size() > 0) {
                                    columnthreeLinad.setVisibility(View.VISIBLE);
                                    bannercolumnthree.setImages(bannerUrlthree).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumnthree.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist3.get(position).get("url").toString(), getActivity());
                                        }
                                    });

                                }
                            }
                            //第三部分广告图位结束
                            //第四部分广告图位
                            if (!StringUtil.isNull(advs.optString("755"))) {
                                // Carousel four is filled from slot 755.
                                columnAdlist4.clear();
                                bannerUrlfour.clear();
                                JSONObject adv = advs.optJSONObject("755");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist4.add(map);
                                    bannerUrlfour.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist4.size() > 0) {
                                    columnfourLinad.setVisibility(View.VISIBLE);
                                    bannercolumnfour.setImages(bannerUrlfour).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumnfour.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist4.get(position).get("url").toString(), getActivity());
                                        }
                                    });

                                }
                            }
                            //第四部分广告图位结束
                            //第五部分广告图位
                            if (!StringUtil.isNull(advs.optString("759"))) {
                                // Carousel five is filled from slot 759.
                                columnAdlist5.clear();
                                bannerUrlfive.clear();
                                JSONObject adv = advs.optJSONObject("759");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist5.add(map);
                                    bannerUrlfive.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist5.size() > 0) {
                                    columnfiveLinad.setVisibility(View.VISIBLE);
                                    bannercolumnfive.setImages(bannerUrlfive).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumnfive.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist5.get(position).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //第五部分广告图位结束
                            //第六部分广告图位
                            if (!StringUtil.isNull(advs.optString("763"))) {
                                // Carousel six is filled from slot 763.
                                columnAdlist6.clear();
                                bannerUrlsix.clear();
                                JSONObject adv = advs.optJSONObject("763");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist6.add(map);
                                    bannerUrlsix.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist6.size() > 0) {
                                    columnsixLinad.setVisibility(View.VISIBLE);
                                    bannercolumnsix.setImages(bannerUrlsix).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumnsix.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist6.get(position).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //第六部分广告图位结束
                            //第七部分广告图位
                            if (!StringUtil.isNull(advs.optString("773"))) {
                                // Carousel seven is filled from slot 773. Unlike the others, it
                                // reveals bannerseven_lin rather than a column ad container.
                                columnAdlist7.clear();
                                bannerUrlseven.clear();
                                JSONObject adv = advs.optJSONObject("773");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist7.add(map);
                                    bannerUrlseven.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist7.size() > 0) {
                                    bannerseven_lin.setVisibility(View.VISIBLE);
                                    bannercolumnseven.setImages(bannerUrlseven).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumnseven.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist7.get(position).get("url").toString(), getActivity());
                                        }
                                    });

                                }
                            }

                            // Slot 767 drives the floating icon. Its first entry's pic and url are
                            // saved to preferences and the icon is shown; a missing slot blanks
                            // both keys and hides the icon, which also disables the icon's click.
                            if (!StringUtil.isNull(advs.optString("767"))) {
                                JSONObject adv = advs.optJSONObject("767");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                if (advImgAppBeans.length() > 0) {
                                    JSONObject jsonObject = advImgAppBeans.optJSONObject(0);
                                    // commit writes synchronously, so the getString just below
                                    // already reads the new picture URL.
                                    sp
                                            .edit()
                                            .putString(
                                                    Constants.MAIN_ACTIVITY_ACTIVELOGO,
                                                    jsonObject.optString("pic"))
                                            .putString(
                                                    Constants.MAIN_ACTIVITY_ACTIVEURL,
                                                    jsonObject.optString("url")).commit();
                                    huodong_xuanfu.setVisibility(View.VISIBLE);
                                    ImageLoaderGlide.load(getActivity(), sp.getString(
                                            Constants.MAIN_ACTIVITY_ACTIVELOGO, null), huodong_xuanfu);
                                }
                            } else {
                                sp
                                        .edit()
                                        .putString(
                                                Constants.MAIN_ACTIVITY_ACTIVELOGO,
                                                "")
                                        .putString(
                                                Constants.MAIN_ACTIVITY_ACTIVEURL,
                                                "").commit();
                                // 隐藏图标
                                huodong_xuanfu.setVisibility(View.GONE);
                            }
                            //保存列表图
                            if (!StringUtil.isNull(advs.optString("1189"))) {
                                // Slot 1189 saves one picture URL under LISTPIC, or blanks it when
                                // missing. apply writes in the background, so a read elsewhere
                                // right away may still return the old value.
                                JSONObject adv = advs.optJSONObject("1189");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                if (advImgAppBeans.length() > 0) {
                                    JSONObject jsonObject = advImgAppBeans.optJSONObject(0);
                                    sp.edit().putString(Constants.LISTPIC, jsonObject.optString("pic")).apply();
                                }
                            } else {
                                sp.edit().putString(Constants.LISTPIC, "").apply();
                            }
                            // Slot 766 supplies the popup dialog's data from its first entry, and
                            // only when that entry has both pic and url. The list is cleared only
                            // when the array is non-empty.
                            if (!StringUtil.isNull(advs.optString("766"))) {
                                JSONObject adv = advs.optJSONObject("766");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                if (advImgAppBeans.length() > 0) {
                                    dialogInfoList.clear();
                                    JSONObject jsonObject = advImgAppBeans.getJSONObject(0);
                                    if (jsonObject.has("pic") && jsonObject.has("url")) {
                                        AdvertisingInfo advertisingInfo = new AdvertisingInfo(jsonObject.getString("pic"), jsonObject.getString("title"),
                                                jsonObject.getString("url"), jsonObject.getString("id"));
                                        dialogInfoList.add(advertisingInfo);
                                    }
                                }
                                // isFrist limits the popup to the first slot-map reply after
                                // startRun. Any earlier dialog object is cancelled before a new
                                // one replaces it.
                                if (dialogInfoList.size() > 0 && isFrist) {
                                    if (dialogActivitiesUtil != null) {
                                        dialogActivitiesUtil.cancel();
                                    }
                                    dialogActivitiesUtil = new DialogActivitiesUtil.Builder(getActivity())
                                            .setData(dialogInfoList)
                                            .create();
                                    // Sets the popup's window animation style before show, which
                                    // is when the window animations are applied.
                                    dialogActivitiesUtil.getWindow().getAttributes().windowAnimations = R.style.activeStyle;
                                    dialogActivitiesUtil.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                        }
                                    });
                                    dialogActivitiesUtil.show();
                                    isFrist = false;
                                }
                            }

                            // Slot 3037 rebuilds kfad_lin from scratch on every reply, one
                            // ImageView per entry.
                            kfad_lin.removeAllViews();
                            if (!StringUtil.isNull(advs.optString("3037"))) {
                                JSONObject adv = advs.optJSONObject("3037");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    String picUrl = advImgAppBean.optString("pic");
                                    ImageView imageView = new ImageView(getActivity());
                                    ImageLoaderGlide.loadFitImageViewWidth(getActivity(),picUrl,imageView);
                                    // The entry's JSONObject is stored as the view's tag. The
                                    // shared click code reads the link from the tapped view itself
                                    // instead of capturing the loop variable.
                                    imageView.setTag(R.id.v_tag_data_key,advImgAppBean);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the entry's url only when it is non-empty.
                                            JSONObject jAdv = (JSONObject) v.getTag(R.id.v_tag_data_key);
                                            String uri = jAdv.optString("url");
                                            if (uri.length() > 0) {
                                                Tools.Open2(uri, getActivity());
                                            }
                                        }
                                    });
                                    kfad_lin.addView(imageView);
                                }

                            }
                            break;
                        case 2:
                        case 3:
                            Tools.ToastShow(getActivity(), "获取数据失败！");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The recommended-goods reply is plain JSON, unlike the encrypted slot map. At most
            // nine goods are kept even though the request asks for ten, and the grid adapter is
            // set only when at least one arrived.
            case 2: // 猜你喜欢
                JSONObject advsObject;
                try {
                    advsObject = new JSONObject(msg.obj.toString());
                    if (!StringUtil.isNull(advsObject.getString("goodsAppBeanList"))) {
                        tuijianData.clear();
                        JSONArray jsonArray = advsObject.getJSONArray("goodsAppBeanList");
                        // Stops at nine items or the array's end, whichever comes first. With ten
                        // items from the server, entries 0 to 8 are kept.
                        for (int i = 0; i < 9 && i < jsonArray.length(); i++) {
                            JSONObject advImgAppBean = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("advertising", advImgAppBean.optString("advertising"));
                            map.put("brandid", advImgAppBean.optString("brandid"));
                            map.put("gname", advImgAppBean.optString("gname"));
                            map.put("goodsNum", advImgAppBean.optString("goodsNum"));
                            map.put("id", advImgAppBean.optString("id"));
                            map.put("imageUrl", advImgAppBean.optString("imageUrl"));
                            map.put("label", advImgAppBean.optString("label"));
                            map.put("label1", advImgAppBean.optString("label1"));
                            map.put("label2", advImgAppBean.optString("label2"));
                            map.put("labelShow", advImgAppBean.optString("labelShow"));
                            map.put("marketPrice", advImgAppBean.optString("marketPrice"));
                            map.put("level", advImgAppBean.optString("level"));
                            map.put("num", advImgAppBean.optString("num"));
                            map.put("price", advImgAppBean.optString("price"));
                            map.put("sales", advImgAppBean.optString("sales"));
                            map.put("type_one", advImgAppBean.optString("type_one"));
                            map.put("type_two", advImgAppBean.optString("type_two"));
                            map.put("type_three", advImgAppBean.optString("type_three"));
                            tuijianData.add(map);
                        }
                        if (tuijianData.size() > 0) {
                            tuijian_gridview.setAdapter(gridViewAdapter);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The flash-sale reply. It is decrypted, the details are turned into mDate rows, the
            // countdown is computed from the server's nowTime, the countdown chain is started if
            // it is not already running, and the strip's adapter is set.
            case 5: { //团购

                JSONObject json = null;
                try {
                    String data = DesUtil.decrypt(msg.obj.toString());
                    try {
                        json = new JSONObject(data);
                    } catch (JSONException e) {
                        MyLog.e("H", e.toString());
                    }
                    // A reply that decrypts but does not parse is only logged, and json stays
                    // null, so the strip is left unchanged.
                    if (json != null) {
                        mDate.clear();
                        // getJSONObject and getJSONArray throw when killSale or details is
                        // missing. That is logged by the JSONException catch, and nothing after it
                        // runs.
                        JSONObject killSale = json.getJSONObject("killSale");
                        JSONArray details = killSale.getJSONArray("details");
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject jsobj = details.getJSONObject(i);
                            JSONObject goodsInfo = jsobj.getJSONObject("goodsInfo");

                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("id", jsobj.getString("id"));
                            // promo is read as an int while the other values are strings.
                            // HorizontalListViewAdapter formats both through toString, so either
                            // type works there.
                            map.put("promo", jsobj.getInt("promo"));
                            map.put("number", jsobj.getString("number"));
                            map.put("gid", goodsInfo.getString("id"));
                            map.put("gname", goodsInfo.getString("gname"));
                            map.put("price", goodsInfo.getString("marketPrice"));
                            map.put("imageUrl", goodsInfo.getString("imageUrl"));
                            mDate.add(map);
                            // Any single detail entry makes the sale header and strip visible.
                            relay_kill.setVisibility(View.VISIBLE);
                            mHorizontalListView.setVisibility(View.VISIBLE);
                        }
                        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //设置时间格式
                        SimpleDateFormat sdfDaty = new SimpleDateFormat("yyyy-MM-dd");   //设置时间格式
                        Date nowTime = null;
                        try {
                            // nowTime comes from the server, so the countdown does not depend on
                            // the device clock being right. If it fails to parse, nowTime stays
                            // null and compareTo throws, which the outer catch prints.
                            nowTime = sdfTime.parse(json.getString("nowTime"));   //将服务器返回的当前时间转换成Date类型
                            sdfDaty.parse(json.getString("nowTime"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Date beginTime = new Date();
                        Date endTime = new Date();
                        JSONObject advImgAppBean = killSale;
                        // The end time, by contrast, uses today's date from the device clock,
                        // combined with the hour and minute fields from the reply.
                        String strDaty = sdfDaty.format(new Date(System.currentTimeMillis()));
                        try {
                            // The timestamp is built from killSale's hour and minute strings plus
                            // ":00" seconds and parsed with the full pattern. If a field is
                            // missing, getString throws and the whole case is abandoned.
                            beginTime = sdfTime.parse(strDaty + " " + advImgAppBean.getString("beginHour") + ":" + advImgAppBean.getString("beginMinute") + ":00");
                            endTime = sdfTime.parse(strDaty + " " + advImgAppBean.getString("endHour") + ":" + advImgAppBean.getString("endMinite") + ":00");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // compareTo is zero or negative while the server time is not after the
                        // end. Example: nowTime 14:30:00 and end 16:00:00 give countdown =
                        // 5,400,000 ms / 1000 = 5400 seconds, which reView shows as 01:30:00.
                        int flag = nowTime.compareTo(endTime);  //如果 nowTime 晚于“结束”时间，则返回值为一个正值；如果它们是同一个时间，则返回值为 0
                        if (flag <= 0) {
                            //秒杀是否开始，
                            startTemai = true;
                            //秒杀需要倒计时计时
                            countdown = (endTime.getTime() - nowTime.getTime()) / 1000;

                        }

                        // Draws the new countdown at once instead of waiting for the first tick.
                        reView();

                        // runnableStart is set to true before the isRunning check, so the chain
                        // started here passes its guard on the first tick.
                        runnableStart = true;
                        if (!isRunning) {
                            runnable2.run();
                        }
                        // The adapter reads mDate directly. An empty mDate hides the strip again
                        // even if an earlier reply had shown it.
                        if (mDate.size() > 0) {
                            mAdapter = new HorizontalListViewAdapter(getActivity(), mDate);
                            mHorizontalListView.setAdapter(mAdapter);
                        } else {
                            relay_kill.setVisibility(View.GONE);
                            mHorizontalListView.setVisibility(View.GONE);
                        }
                        // 添加ListView Item点击监听
                        mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {

                                // Every item opens the same sale list screen, whichever item was
                                // tapped.
                                Intent intent = new Intent(getActivity(), QianggouListActivity.class);
                                startActivity(intent);
                            }
                        });
                    }

                } catch (JSONException e) {
                    MyLog.e("H", e.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            // The power ad reply. It is decrypted and rendered only when flag is 2 and adv is
            // non-empty; otherwise the container is emptied and hidden.
            case 6:
                try {
                    String data = DesUtil.decrypt(msg.obj.toString());
                    JSONObject json = new JSONObject(data);
                    int flag = json.optInt("flag");
                    //2代表有广告
                    if (flag == 2 && json.optString("adv").length() > 0) {
                        // getJSONObject throws if adv is a non-empty string rather than an object.
                        // The catch below then prints the error and leaves the container as it
                        // was.
                        JSONObject adv = json.getJSONObject("adv");
                        String picUrl = adv.optString("pic");
                        pwoerad_lin.removeAllViews();
                        pwoerad_lin.setVisibility(View.VISIBLE);
                        ImageView imageView = new ImageView(getActivity());
                        ImageLoaderGlide.loadFitImageViewWidth(getActivity(),picUrl,imageView);
                        // Keeps the ad JSON on the view so the click reads type, id and link from
                        // the tapped view.
                        imageView.setTag(R.id.v_tag_data_key,adv);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject adv = (JSONObject) v.getTag(R.id.v_tag_data_key);
                                int type = adv.optInt("type");
                                int czid = adv.optInt("id");
                                String uri = adv.optString("link");
                                //跳转
                                if (type == 1) {
                                    // Type 1 opens the recharge screen with the ad's id as czid
                                    // and paying_inner set to 1. Request code 1000 makes
                                    // onActivityResult react to its result; other types open the
                                    // link when it is non-empty.
                                    Intent intent = new Intent(getActivity(), PayForPowerRechargeActivity.class);
                                    intent.putExtra("czid", czid);
                                    intent.putExtra("paying_inner", 1);//参数不为空进行充值操作.
                                    startActivityForResult(intent, 1000);
                                } else {
                                    if (uri.length() > 0) {
                                        Tools.Open2(uri, getActivity());
                                    }
                                }
                            }
                        });

                        pwoerad_lin.addView(imageView);

                    } else {
                        pwoerad_lin.removeAllViews();
                        pwoerad_lin.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

	/*
	 * 刷新秒杀倒计时显示
	 */
	public void reView() {
		if (countdown > 0) {
			//一天格式
			hour = (countdown % (24 * 3600)) / 3600;
			// hour keeps only the part of the countdown within one day, so whole days are dropped
			// from the display. Example: 93784 s is 1 day 2 h 3 min 4 s and shows as 02:03:04.
			minute = (countdown % 3600) / 60;
			second = countdown % 60;

			// Each field is zero-padded to two digits, e.g. 7 becomes "07". A countdown of 0 or
			// less leaves the last text on screen.
			if (hour < 10) {
				hour_tv.setText("0" + hour);
			} else {
				hour_tv.setText("" + hour);
			}

			if (minute < 10) {
				minute_tv.setText("0" + minute);
			} else {
				minute_tv.setText("" + minute);
			}

			if (second < 10) {
				second_tv.setText("0" + second);
			} else {
				second_tv.setText("" + second);
			}
		}
	}

	/**
	 * 版本检测
	 */
	public void CheckVersion() {
		// The installed version name is read once and captured by the local handler below.
		final String versionName = Tools.getVersion(getActivity());

		// The local Handler is created on the main thread because CheckVersion is called from
		// startRun. It acts only on a message whose what is 0 and whose obj is a VersionInfo.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg != null) {
					if (msg.what == 0) {
						try {
							VersionInfo mVersionInfo = (VersionInfo) msg.obj;
							String newVersionName = mVersionInfo.getVersion();
							// Any difference between the installed and server version names starts
							// the update, not only a higher number. An empty server version is
							// ignored.
							if (!StringUtil.isNull(newVersionName)
									&& !versionName.equals(newVersionName)) {
								Intent upgradeIntent = new Intent(getActivity(),NewVersionActivity.class);
								upgradeIntent.putExtra("VERSION_INFO", mVersionInfo);

								// The byte count is converted to megabytes with two decimals.
								// Example: 15728640 gives "15.00 ", with a trailing space.
								String size = new DecimalFormat("#0.00").format(Float.valueOf(mVersionInfo.getSize())/1024.0f/1024.0f)+ " ";
								String updateLog = "";
								// The server text uses # as a line separator. Each part becomes
								// one line of the update description, with a trailing newline
								// after the last.
								String[] des = mVersionInfo.getText().split("#");
								// Any ifLevel other than "0" makes the upgrade forced, so the user
								// cannot cancel the download.
								boolean isForce = !mVersionInfo.getIfLevel().equals("0");
								for (int i = 0 ;i<des.length;i++){
									updateLog += des[i]+"\n";
								}
								// Update library settings: logging, automatic jump to the install
								// page when done, resumable download, notification progress and
								// the forced flag. The button and download callbacks are empty.
								UpdateConfiguration configuration = new UpdateConfiguration()
										//输出错误日志
										.setEnableLog(true)
										//下载完成自动跳动安装页面
										.setJumpInstallPage(true)
										.setBreakpointDownload(true)
										//设置是否显示通知栏进度
										.setShowNotification(true)
										//设置强制更新（下载过程中用户不能取消）
										.setForcedUpgrade(isForce)
										.setButtonClickListener(new OnButtonClickListener() {
											@Override
											public void onButtonClick(int id) {
												//取消、以后再说 的点击回调
											}
										})
										.setOnDownloadListener(new OnDownloadListener() {
											@Override
											public void start() {
												//开始下载的回调
											}

											@Override
											public void downloading(int max, int progress) {
												//下载中的回调
											}

											@Override
											public void done(File apk) {
												//下载完成的回调
											}

											@Override
											public void error(Exception e) {
												//下载出现异常的回调
											}
										});

								// Downloads into a ShiSe/apk folder on external storage, naming
								// the APK "shise" plus the server version and passing its size and
								// description for the update dialog.
								DownloadManager manager = DownloadManager.getInstance(getActivity());
								manager.setApkName("shise"+mVersionInfo.getVersion()+".apk")
										.setApkUrl(mVersionInfo.getPath())
										.setSmallIcon(R.drawable.icon)
										.setShowNewerToast(true)
										.setConfiguration(configuration)
										.setDownloadPath(Environment.getExternalStorageDirectory() + "/ShiSe/apk")
										.setApkVersionCode(22)
										.setApkVersionName(mVersionInfo.getVersion())
										.setApkSize(size)
										.setApkDescription(updateLog)
										.download();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		// The version lookup runs on a new thread. Its result comes back through the local handler
		// above, not through the fragment's handler, so analyzeMessage never sees it.
		Thread thread = new Thread(VersionManagerUtilManually2.getInstance(
				getActivity(), handler));
		thread.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the recharge screen started from the power ad uses request 1000. When it returns
		// result code 1002, the login screen is opened.
		if (requestCode == 1000 && resultCode == 1002) {
			Intent login_Intent = new Intent(getActivity(),NewLoginActivity.class);
			startActivity(login_Intent);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes every pending message and callback on handler. That ends the three-second
		// ad-text loop and drops fetch replies that are still queued.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);

		}

	}


	/**
	 * 小分类适配器:热门款式
	 */
	public class FenleiAdapter extends BaseAdapter {
		/**
		 * Inflater taken from the activity at construction, so the adapter must be created while
		 * the fragment is attached.
		 */
		private LayoutInflater mInflater;

		private ImageLoader imageLoader;

		/**
		 * Nothing in the shown lifecycle creates this adapter. If created, it needs options from
		 * initTools and remenStyleData from initData.
		 */
		public FenleiAdapter() {
			this.mInflater = LayoutInflater.from(getActivity());
			this.imageLoader = ImageLoader.getInstance();
		}

		public int getCount() {
			return remenStyleData.size();
		}

		public Object getItem(int position) {
			return remenStyleData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Standard view-holder reuse: a recycled convertView keeps its holder in the tag, so the
		 * three child views are looked up only once per inflated cell.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_grid_image_fenlei,null);
				holder.textview = (TextView) convertView.findViewById(R.id.text);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.text_mean= (TextView) convertView.findViewById(R.id.text_mean);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Binds introduce, name and imageUrl from remenStyleData at this position, drawing the
			// image through Universal Image Loader with the shared options.
			holder.text_mean.setText(remenStyleData.get(position).get("introduce"));
			holder.textview.setText(remenStyleData.get(position).get("name"));
			imageLoader.displayImage(remenStyleData.get(position).get("imageUrl"), holder.imageView,
					options);
			return convertView;
		}

		public class ViewHolder {
			public TextView textview;
			public ImageView imageView;
			public TextView text_mean;
		}
	}

	/**
	 * 顶部的广告
	 */
	public class ImageAdapter extends BaseAdapter {
		/**
		 * Context used to create a new SimpleDraweeView for every position. convertView is never
		 * reused.
		 */
		private Context _context;

		public ImageAdapter(Context context) {
			_context = context;
		}

		public int getCount() {
			return advertisingInfoList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Taking the position modulo the list size keeps the index inside the list for any
			// position a Gallery passes. getCount returns the size, so a size of 0 means getView
			// is not called and the modulo never divides by zero.
			String imgurl = advertisingInfoList.get(position% advertisingInfoList.size()).getIcon();

			//新的轮播图
			SimpleDraweeView draweeView = new SimpleDraweeView(_context);
			// Gallery layout params that fill the gallery cell in both directions.
			draweeView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
			if (!StringUtil.isNull(imgurl)) {
				// Configures the drawee only when the entry has an image URL; otherwise the blank
				// view is returned as it is.
				GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
				hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
				hierarchy.setProgress(2.1311656E09F,true);
				// setOldController lets Fresco reuse the view's previous controller, and
				// tap-to-retry lets a failed load be retried by touching the image.
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
						.setUri(Uri.parse(imgurl))
						.setTapToRetryEnabled(true)
						.setOldController(draweeView.getController())
						.build();
				draweeView.setHierarchy(hierarchy);
				draweeView.setController(controller);
			}

			return draweeView;
		}
	}

	/**
	 * 拿到商品
	 */
	class GetGoodsData_Thread implements Runnable {
		/**
		 * Fetches the recommended goods with fixed sort and size query parameters. A non-empty
		 * reply is posted as what 2 and an empty one as what 0; an exception posts nothing.
		 */
		public void run() {
			try {
				String url = "https://www.shop.example/interface/getAppGoodsSearchListV2?&sort=7&size=10" + Tools.getPoststring(getActivity());

				String ss = URLUtil.getInstance().UserServer(url, 1, true);
				if (StringUtil.isNull(ss)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = ss;
					msg.what = 2;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//	获取分类
	class GetType_Thread implements Runnable {
		/**
		 * Fetches the category list with invokeURL. A non-empty reply is posted as what 4 and an
		 * empty one as what 0.
		 */
		public void run() {
			try {
				String url = "https://www.shop.example/adrshop/v4/getAllTypes?";
				String ss = URLUtil.getInstance().invokeURL(url,Tools.getPoststring(getActivity()));
				if (StringUtil.isNull(ss)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = ss;
					msg.what = 4;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拿到未付款订单的信息
	 */
	class GetNoPayOrder_Thread implements Runnable {
		/**
		 * Fetches the unpaid-order state through the same UserServer call and posts it as what 4,
		 * or what 0 when empty.
		 */
		public void run() {
			try {
				String url = "https://www.shop.example/interface/getifNoPayOrder?" + Tools.getPoststring(getActivity());
				String ss = URLUtil.getInstance().UserServer(url, 1, true);
				if (StringUtil.isNull(ss)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = ss;
					msg.what = 4;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 新的引流的东西
	 */
	class GetData_Thread implements Runnable {
		/**
		 * Requests every home-page slot in one encrypted POST. The body is
		 * {"data":{"advsStr":"(...)"}}, encrypted with DesUtil and sent as the form field data. A
		 * non-empty reply is posted as what 1.
		 */
		public void run() {
			try {
				String url = "https://www.shop.example/interface/getAdvsMap?"
						+ Tools.getPoststring(getActivity());

				// analyzeMessage looks up its slots in advs by these same numbers, so adding a
				// slot there means adding its number to this string too.
				String advs = "(743,760,747,748,746,745,749,744,510,750,766,509,757,758,756,755,759,763,761,764,779,767,769,768,773,775,784,1146,1147,1183,1187,1188,1189,2046,3037)";
				JSONObject json = new JSONObject();
				json.put("advsStr", advs);
				JSONObject data = new JSONObject();
				data.put("data", json);

				String dataStr = DesUtil.encrypt(data.toString());

				List<NameValuePair> postParameters = new ArrayList<>();

				// Re-decodes the default-charset bytes of the encrypted string as ISO-8859-1. That
				// leaves pure ASCII text unchanged and maps each byte to one character otherwise.
				postParameters.add(new BasicNameValuePair("data",new String(dataStr.getBytes(), "iso-8859-1")));
				String ss = URLUtil.getInstance().UserServerWithList(url, 1, false, postParameters);
				if (StringUtil.isNull(ss)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = ss;
					msg.what = 1;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 秒杀的适配器
	 */
	public class HorizontalListViewAdapter extends BaseAdapter {
		/**
		 * Context used to inflate item_killlist rows. The rows are filled from the fragment's
		 * mDate field, not from the list passed to the constructor.
		 */
		Context mContext;

		private class ViewHolder {
			private TextView pricekill;
			private TextView marketpricekill;
			private ImageView ivkill;
		}

		/**
		 * The list argument is accepted but not stored. getCount and getView read mDate, so
		 * rebuilding mDate and setting a new adapter is what changes the strip.
		 */
		public HorizontalListViewAdapter(Context context,ArrayList<Map<String, Object>> list) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return mDate.size();
		}

		/**
		 * 清除全部数据
		 */
		public void clear() {
			// Clears the fragment's own mDate, the same list case 5 fills, so the strip and the
			// fragment lose the data together.
			mDate.clear();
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_killlist, null);
				holder.pricekill = (TextView) convertView.findViewById(R.id.price_kill);
				holder.marketpricekill = (TextView) convertView.findViewById(R.id.marketprice_kill);
				holder.ivkill = (ImageView) convertView.findViewById(R.id.iv_kill);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Shows promo as the sale price and marketPrice (stored under price) as the old price,
			// both formatted with the 0.00 pattern after the currency sign.
			holder.pricekill.setText("¥"+ Tools.FormatPrice("0.00",mDate.get(position).get("promo").toString()));
			holder.marketpricekill.setText("¥"+ Tools.FormatPrice("0.00",mDate.get(position).get("price").toString()));
			// setFlags replaces every paint flag with strike-through plus anti-aliasing. A
			// recycled row therefore ends with exactly those two flags.
			holder.marketpricekill.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			ImageLoaderGlide.load(getActivity(), mDate.get(position).get("imageUrl").toString(),holder.ivkill);
			return convertView;
		}
	}

	/**
	 * 适配器:人气推荐
	 */
	public class GridViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		/**
		 * Inflater taken from getActivity() at construction. initTools runs while attached, so it
		 * is non-null there.
		 */
		public GridViewAdapter() {
			mInflater = LayoutInflater.from(getActivity());
		}

		public int getCount() {
			return tuijianData.size();
		}

		public Object getItem(int position) {
			// Returns null for every item. The tuijian_gridview listener reads tuijianData by
			// position instead of calling getItem.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_remen2, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.sales = (TextView) convertView.findViewById(R.id.sales);
				holder.gname = (TextView) convertView.findViewById(R.id.gname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Shows the goods name and the price formatted with 0.00, and always blanks the sales
			// line, which also clears any text left in a recycled cell.
			holder.gname.setText(tuijianData.get(position).get("gname").toString());
			holder.sales.setText("");
			holder.price.setText("¥"+ Tools.FormatPrice("0.00",tuijianData.get(position).get("price")));
			String url = tuijianData.get(position).get("imageUrl").toString();
			// The image is requested only for a non-empty URL. A recycled cell whose new item has
			// no URL keeps the previous image.
			if (!StringUtil.isNull(url)){
				ImageLoaderGlide.load(getActivity(),url,holder.imageView);
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView imageView;
			public TextView price;
			public TextView sales;
			public TextView gname;

		}
	}

	/**
	 * 第一行的适配器
	 */
	public class MenuIconAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		/**
		 * Inflater built from the context passed in, so it works with whatever context the caller
		 * supplies.
		 */
		public MenuIconAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return advMenu.size();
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.menu_icon, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Title and picture come from advMenu at this position. Each is applied only when
			// non-empty by StringUtil.isNull.
			String title=advMenu.get(position).get("title");
			if (!StringUtil.isNull(title))
			{
				holder.title.setText(title);
			}
			String url = advMenu.get(position).get("pic");
			if (!StringUtil.isNull(url)){
				ImageLoaderGlide.load(getActivity(), url, holder.image);
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public TextView title;
		}
	}
}
