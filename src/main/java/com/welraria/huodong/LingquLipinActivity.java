/*
 * Shows a gift-claim campaign page that works as a state machine driven by server data. Worker
 * threads post encrypted requests and pass the raw replies to the main-thread handler as message
 * codes 0 to 3. The handler decrypts each reply, fills the shared lists and image-URL fields, and
 * sets lingquType, which setLingquType turns into one of three layouts: claimable, already
 * claimed, or missed. A self-reposting runnable on timerHandler ticks once a second to draw the
 * countdown and rotate the announcement line. Claiming goes through a payment popup, then an order
 * request, then the Pay or WxPay flow.
 */
package com.welraria.huodong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.activity.BaseActivity;
import com.welraria.activity.PublicWebViewActivity;
import com.welraria.activity.ShangpinDingdanActivity;
import com.welraria.activity.TabPageActivity;
import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.ui.ListViewForScrollView;
import com.welraria.ui.MyGridView;
import com.welraria.util.AppPermissionRequestUtil;
import com.welraria.util.Constants;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.PayForBalanceActivity;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.WxPay;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 领取礼品界面
 */
public class LingquLipinActivity extends BaseActivity {
	/**
	 * Root layout that every popup here is anchored to when shown centred with showAtLocation.
	 */
	private LinearLayout main;
	/**
	 * Campaign id from the "huodongid" intent extra, sent by the image and order requests; the
	 * index reply's active.id overwrites it.
	 */
	private String huodongid;
	/**
	 * Intent extra; when it is non-empty, leaving by back key or back icon opens TabPageActivity
	 * with setChecked 0 before finishing, instead of only finishing.
	 */
	private String ADpage;
	private TextView gonggao_tv,item_title,huodong_shuoming,huodong_renshu,huodong_gengduo,goods_count,goods_change,
			goods_name,goods_price;
	private SimpleDraweeView huodong_adv_image,huodong_bg,huodong_mxxszn,huodong_goods_logo,huodong_title_bg,
			huodong_goods_signet,cuoguo_logo,cuoguo_bg,huodong_erweima,huodong_baozhang,huodong_jiage_bg;
	private LinearLayout time_layout,huodong_title_layout,huodong_call;
	private RelativeLayout huodong_time_layout;
	private View huodong_bg_view,cuoguo_bg_view,huodong_line1,huodong_line2,huodong_line3,cuoguo_layout_bg;
	private RelativeLayout huodong_goods_layout,huodong_jiage_layout,lingqu_layout,cuoguo_layout;
	private HorizontalScrollView horizontalscrollview;
	private MyGridView gridview_ad;
	private ListViewForScrollView list;
	private TextView tv_hour, tv_minute, tv_second;
	private Button btn_get_goods;
	private ImageView goods_shuaxin,item_back;
	private PopupWindow popmenu,popmenuView,popmenu2;
	private ScrollView scrollview;
	
	/**
	 * One map per entry of the index reply's accountCommentsList; CommentAdapter reads its rows
	 * from here.
	 */
	private ArrayList<HashMap<String, String>> commentInfoList = new ArrayList<HashMap<String,String>>();// 反馈
	/**
	 * Entries of the reply's receiveRecord; their completeShow text feeds the rotating
	 * announcement, indexed by ringIndex.
	 */
	private ArrayList<HashMap<String, String>> usersInfoList = new ArrayList<HashMap<String,String>>();
	/**
	 * Gifts from activeGoodsList1; curGoods indexes this list for the displayed gift, the payment
	 * popup and the order request.
	 */
	private ArrayList<HashMap<String, String>> activiInfoList = new ArrayList<HashMap<String,String>>();
	/**
	 * Items from activeGoodsList2, shown by GoodsAdapter in the horizontal grid.
	 */
	private ArrayList<HashMap<String, String>> nothingInfoList = new ArrayList<HashMap<String,String>>();
	/**
	 * Flat list of every non-empty img1, img2 and img3 across all comments, in comment order, each
	 * tagged with its comment id; checkImage builds the viewer pages from it.
	 */
	private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
	/**
	 * Viewer pages rebuilt by checkImage; the ViewPagerAdapter it creates holds this same list
	 * instance.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	
	private GoodsAdapter GA;
	private CommentAdapter CA;
	/**
	 * Image URLs copied from the image reply's activeImg object; setLingquType and the adapters
	 * apply them only when they are non-empty.
	 */
	private String topbackImg;
	private String topbackImg2;
	private String back_android_Img1;
	private String back_android_Img2;
	private String mxx3Img;
	private String activeTitle;
	/**
	 * Remaining countdown split from the reply's "times" seconds; the tick decrements sec, then
	 * minu, then hour.
	 */
	private int hour;
	private int minu;
	private int sec;
	/**
	 * Advanced in the animation's end callback and wrapped to 0 after the last record; the tick
	 * also takes it modulo the list size.
	 */
	private int ringIndex;// 滚动索引
	/**
	 * Ticks since the last announcement; reset to 0 on each new line, so a new line shows every
	 * third tick.
	 */
	private int ringPosition;// 滚动个数
	private int goodsPosition;
	/**
	 * Index of the gift on show in activiInfoList; set to 0 when the reply marks the gift as
	 * claimed.
	 */
	private int curGoods;
	/**
	 * The once-per-second tick; it reposts itself on timerHandler and runs until onDestroy removes
	 * it.
	 */
	private Runnable runnable;// 线程
	private Handler timerHandler;
	private SharedPreferences sp;
	private Animation translate;
	/**
	 * True only while a non-zero countdown is running; it turns false when the count reaches
	 * 0:00:00.
	 */
	private boolean startTiming;
	/**
	 * Position of the last ACTION_DOWN in a viewer image, compared on ACTION_UP to tell a tap from
	 * a swipe.
	 */
	private float oldX;
	private float oldY;
	/**
	 * Order id and amount from a successful order reply, copied into Constants before payment
	 * starts.
	 */
	private String orderId;
	private String money;
	/**
	 * Set to 2 or 3 by the payment popup's buttons; sent with the order and used to choose Pay (2)
	 * or WxPay (3).
	 */
	private int payType;
	
	private ViewPager images;
	private int commentIndex;
	
	private String childImg;
	private String activeImg;
	private String pop_up_Img;
	private String alreadyImg;
	private String outImg;
	private String receive;
	private String lost;
	
	/**
	 * -1 until the first index reply arrives, then 0 for claimable, 1 for already claimed and 2
	 * for missed; the claim button does nothing while it is -1.
	 */
	private int lingquType=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lingqu_lipin_activity);
		// When Constants.PHONEVERSION is false, the title bar is hidden.
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// initTools creates the tick runnable, which references view fields that initViews assigns
		// later; this works because the runnable first runs only after a reply arrives. startRun
		// comes last because its threads post to the handler, which touches the views.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}
	
	private void initTools() {
		// Preferences file holding the login name and phone that are copied into the order
		// constants after an order succeeds.
		sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
		translate = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
		translate.setInterpolator(new AccelerateDecelerateInterpolator());
		translate.setFillEnabled(true);
		// Fill-after keeps the announcement text at the animation's end position until the next
		// line restarts it.
		translate.setFillAfter(true);
		translate.setZAdjustment(Animation.ZORDER_TOP);
		translate.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Example with three records: the index goes 0, 1, 2, then back to 0.
				if (ringIndex < usersInfoList.size()-1) {
					ringIndex++;
				}else {
					ringIndex=0;
				}
			}
		});
		GA = new GoodsAdapter();
		CA = new CommentAdapter();
		// A separate handler just for the tick, so the tick can be cancelled by
		// removeCallbacks(runnable) without touching the message handler.
		timerHandler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				// 倒计时显示
				if (startTiming) {
					// Each field is zero-padded to two digits, e.g. 1:05:09 shows as 01 05 09; the
					// value drawn is the one before this tick's decrement.
					if (hour<10) {
						tv_hour.setText("0"+hour);
					}else {
						tv_hour.setText(""+hour);
					}
					
					if (minu<10) {
						tv_minute.setText("0"+minu);
					}else {
						tv_minute.setText(""+minu);
					}
					if (sec<10) {
						tv_second.setText("0"+sec);
					}else {
						tv_second.setText(""+sec);
					}
					
					// Borrowing works like a clock: 1:00:00 becomes 0:59:59, and 0:01:00 becomes
					// 0:00:59.
					if (sec == 0) {
						if (minu == 0) {
							if (hour == 0) {
								// At 0:00:00 the countdown stops, the index data is fetched again,
								// and the current state is re-applied while the reply is awaited.
								startTiming=false;
								//刷新
								new Thread(new GetShopCarTuijian_Thread()).start();
								//切换状态
								setLingquType();
							}else {
								hour--;
								minu=59;
								sec=59;
							}
						}else {
							minu--;
							sec=59;
						}
					}else {
						sec--;
					}
				}
				// 滚动个数整除3处理
				if (ringPosition % 3 == 0 && usersInfoList.size() > 0) {
					gonggao_tv.setText(usersInfoList.get(ringIndex%usersInfoList.size()).get("completeShow"));
					gonggao_tv.startAnimation(translate);
					ringPosition = 0;
				}
				goodsPosition++;
				ringPosition++;
				// The 1000 ms repost is what keeps the loop alive; a second loop would start only
				// if run() were called without first removing the pending post.
				timerHandler.postDelayed(this, 1000);
			}
		};
	}

	private void initData() {
		// Either extra may be missing, which leaves the field null.
		huodongid = getIntent().getStringExtra("huodongid");
		ADpage = getIntent().getStringExtra("ADpage");
	}
	
	@SuppressLint("NewApi")
	private void initViews() {
		main = (LinearLayout) findViewById(R.id.main);
		tv_hour = (TextView) findViewById(R.id.tv_hour);
		tv_minute = (TextView) findViewById(R.id.tv_minute);
		tv_second = (TextView) findViewById(R.id.tv_second);
		item_title = (TextView) findViewById(R.id.item_title);
		item_back = (ImageView) findViewById(R.id.item_back);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		gonggao_tv = (TextView) findViewById(R.id.gonggao_tv);
		goods_count = (TextView) findViewById(R.id.goods_count);
		goods_change = (TextView) findViewById(R.id.goods_change);
		goods_name = (TextView) findViewById(R.id.goods_name);
		goods_price = (TextView) findViewById(R.id.goods_price);
		goods_shuaxin = (ImageView) findViewById(R.id.goods_shuaxin);
		huodong_adv_image = (SimpleDraweeView) findViewById(R.id.huodong_adv_image);
		huodong_title_bg = (SimpleDraweeView) findViewById(R.id.huodong_title_bg);
		huodong_bg = (SimpleDraweeView) findViewById(R.id.huodong_bg);
		huodong_mxxszn = (SimpleDraweeView) findViewById(R.id.huodong_mxxszn);
		huodong_goods_logo = (SimpleDraweeView) findViewById(R.id.huodong_goods_logo);
		huodong_time_layout = (RelativeLayout) findViewById(R.id.huodong_time_layout);
		time_layout = (LinearLayout) findViewById(R.id.time_layout);
		huodong_bg_view = findViewById(R.id.huodong_bg_view);
		cuoguo_bg_view = findViewById(R.id.cuoguo_bg_view);
		huodong_line1 = findViewById(R.id.huodong_line1);
		huodong_line2 = findViewById(R.id.huodong_line2);
		huodong_line3 = findViewById(R.id.huodong_line3);
		huodong_title_layout = (LinearLayout) findViewById(R.id.huodong_title_layout);
		
		huodong_goods_layout = (RelativeLayout) findViewById(R.id.huodong_goods_layout);
		huodong_jiage_layout = (RelativeLayout) findViewById(R.id.huodong_jiage_layout);
		huodong_jiage_bg = (SimpleDraweeView) findViewById(R.id.huodong_jiage_bg);
		btn_get_goods = (Button) findViewById(R.id.btn_get_goods);
		horizontalscrollview = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
		list = (ListViewForScrollView) findViewById(R.id.list);
		huodong_shuoming = (TextView) findViewById(R.id.huodong_shuoming);
		huodong_renshu = (TextView) findViewById(R.id.huodong_renshu);
		huodong_gengduo = (TextView) findViewById(R.id.huodong_gengduo);
		huodong_goods_signet = (SimpleDraweeView) findViewById(R.id.huodong_goods_signet);
		lingqu_layout = (RelativeLayout) findViewById(R.id.lingqu_layout);
		cuoguo_layout = (RelativeLayout) findViewById(R.id.cuoguo_layout);
		cuoguo_logo = (SimpleDraweeView) findViewById(R.id.cuoguo_logo);
		cuoguo_bg = (SimpleDraweeView) findViewById(R.id.cuoguo_bg);
		cuoguo_layout_bg = findViewById(R.id.cuoguo_layout_bg);
		gridview_ad = (MyGridView) findViewById(R.id.gridview_ad);
		huodong_call = (LinearLayout) findViewById(R.id.huodong_call);
		huodong_erweima = (SimpleDraweeView) findViewById(R.id.huodong_erweima);
		huodong_baozhang = (SimpleDraweeView) findViewById(R.id.huodong_baozhang);
		
		// 适配小屏手机
		LinearLayout.LayoutParams params0 =(LinearLayout.LayoutParams) huodong_time_layout.getLayoutParams();
		// Sizes scale with the screen width, so the proportions match on any phone. For example,
		// with a 720 px width and dip2px(20) giving 40, the countdown bar is 680 px wide and 680/6
		// = 113 px tall.
		params0.width = MyApplication.METRIC.widthPixels-Tools.dip2px(20);
		params0.height = (MyApplication.METRIC.widthPixels-Tools.dip2px(20))/6;
		huodong_time_layout.setLayoutParams(params0);
		
		LinearLayout.LayoutParams params1 =(LinearLayout.LayoutParams) huodong_title_bg.getLayoutParams();
		// With a 720 px width the title image is 270 px wide and 720*9/176 = 36 px tall, after
		// integer division.
		params1.width = MyApplication.METRIC.widthPixels*3/8;
		params1.height = MyApplication.METRIC.widthPixels*9/176;
		huodong_title_bg.setLayoutParams(params1);
		
		RelativeLayout.LayoutParams params2 =(RelativeLayout.LayoutParams) huodong_bg_view.getLayoutParams();
		params2.width = MyApplication.METRIC.widthPixels;
		// Height is the countdown bar height plus 25 dp and 10 dp, minus two ninths of the width,
		// so the coloured band ends partway behind the countdown bar.
		params2.height = (MyApplication.METRIC.widthPixels-Tools.dip2px(20))/6+Tools.dip2px(25)+Tools.dip2px(10)-MyApplication.METRIC.widthPixels*2/9;
		huodong_bg_view.setLayoutParams(params2);
		
		RelativeLayout.LayoutParams params3 =(RelativeLayout.LayoutParams) huodong_bg.getLayoutParams();
		params3.width = MyApplication.METRIC.widthPixels;
		// Keeps the background's 720:944 aspect, e.g. 720 px wide gives 944 px tall.
		params3.height = MyApplication.METRIC.widthPixels*944/720;
		huodong_bg.setLayoutParams(params3);
		
		time_layout.setPadding(Tools.dip2px(20), 0, Tools.dip2px(20), MyApplication.METRIC.widthPixels*1/35);
		// The top padding pushes the title below the countdown bar, its 20 dp and 10 dp gaps, and
		// a further 11/180 of the width.
		huodong_title_layout.setPadding(0, (MyApplication.METRIC.widthPixels-Tools.dip2px(20))/6+Tools.dip2px(20)+Tools.dip2px(10)+MyApplication.METRIC.widthPixels*11/180,0 ,0);
		
		LinearLayout.LayoutParams params4 =(LinearLayout.LayoutParams) huodong_mxxszn.getLayoutParams();
		params4.width = MyApplication.METRIC.widthPixels/2;
		params4.height = MyApplication.METRIC.widthPixels*36/185;
		huodong_mxxszn.setLayoutParams(params4);
		
		LinearLayout.LayoutParams params5 =(LinearLayout.LayoutParams) huodong_goods_layout.getLayoutParams();
		// A square gift area of 37/72 of the width, e.g. 370 px on a 720 px screen; the stamp
		// below is half of that, 185 px.
		params5.width = MyApplication.METRIC.widthPixels*37/72;
		params5.height = MyApplication.METRIC.widthPixels*37/72;
		huodong_goods_layout.setLayoutParams(params5);
		
		RelativeLayout.LayoutParams params6 =(RelativeLayout.LayoutParams) huodong_goods_signet.getLayoutParams();
		params6.width = MyApplication.METRIC.widthPixels*37/144;
		params6.height = MyApplication.METRIC.widthPixels*37/144;
		huodong_goods_signet.setLayoutParams(params6);
		
		LinearLayout.LayoutParams params7 =(LinearLayout.LayoutParams) huodong_line1.getLayoutParams();
		// Spacer height is 393/720 + 11/180 − 40/72 of the width; on 720 px that is 393 + 44 − 400
		// = 37 px.
		params7.height = MyApplication.METRIC.widthPixels*393/720+MyApplication.METRIC.widthPixels*11/180-MyApplication.METRIC.widthPixels*40/72;
		huodong_line1.setLayoutParams(params7);
		
		RelativeLayout.LayoutParams params8 =(RelativeLayout.LayoutParams) huodong_jiage_layout.getLayoutParams();
		params8.width = MyApplication.METRIC.widthPixels*15/72;
		// The price tag is 15/72 of the width wide, with height 19/33 of that width, e.g. 150 px
		// and 150*19/33 = 86 px.
		params8.height =  MyApplication.METRIC.widthPixels*15/72*19/33;
		huodong_jiage_layout.setLayoutParams(params8);
		huodong_jiage_bg.setImageURI(Uri.parse("res://com.welraria/2131165522"));
		
		LinearLayout.LayoutParams params9 =(LinearLayout.LayoutParams) huodong_line2.getLayoutParams();
		params9.height = MyApplication.METRIC.widthPixels*73/720;
		huodong_line2.setLayoutParams(params9);
		
		LinearLayout.LayoutParams params10 =(LinearLayout.LayoutParams) huodong_line3.getLayoutParams();
		params10.height = MyApplication.METRIC.widthPixels*20/720;
		huodong_line3.setLayoutParams(params10);
		
		// 错过
		LinearLayout.LayoutParams params11 =(LinearLayout.LayoutParams) cuoguo_bg_view.getLayoutParams();
		params11.width = MyApplication.METRIC.widthPixels;
		// In the missed layout the header spacer matches the countdown bar height plus 25 dp,
		// which is the same term that cuoguo_bg adds to the logo height below.
		params11.height = (MyApplication.METRIC.widthPixels-Tools.dip2px(20))/6+Tools.dip2px(25);
		cuoguo_bg_view.setLayoutParams(params11);

		LinearLayout.LayoutParams params12 =(LinearLayout.LayoutParams) cuoguo_logo.getLayoutParams();
		params12.width = MyApplication.METRIC.widthPixels*3/4;
		params12.height = MyApplication.METRIC.widthPixels*3/4;
		cuoguo_logo.setLayoutParams(params12);

		LinearLayout.LayoutParams params13 =(LinearLayout.LayoutParams) huodong_erweima.getLayoutParams();
		params13.width = MyApplication.METRIC.widthPixels;
		params13.height = MyApplication.METRIC.widthPixels*242/640;
		huodong_erweima.setLayoutParams(params13);
		huodong_erweima.setImageURI(Uri.parse("res://com.welraria/2131165519"));
		
		LinearLayout.LayoutParams params14 =(LinearLayout.LayoutParams) huodong_baozhang.getLayoutParams();
		params14.width = MyApplication.METRIC.widthPixels;
		params14.height = MyApplication.METRIC.widthPixels/10;
		huodong_baozhang.setLayoutParams(params14);
		huodong_baozhang.setImageURI(Uri.parse("res://com.welraria/2131165520"));
		
		RelativeLayout.LayoutParams params15 =(RelativeLayout.LayoutParams) cuoguo_bg.getLayoutParams();
		// The missed background spans the header spacer plus the square logo of three quarters of
		// the width.
		params15.height = (MyApplication.METRIC.widthPixels-Tools.dip2px(20))/6+Tools.dip2px(25)+MyApplication.METRIC.widthPixels*3/4;
		cuoguo_bg.setLayoutParams(params15);
		
		// 加划线
		goods_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		
		// The embedded list and grid are made non-focusable so they do not take focus from the
		// outer ScrollView when their content loads.
		list.setFocusable(false);
		gridview_ad.setFocusable(false);
	}

	@Override
	public void onBackPressed() {
		// Same exit rule as the back icon in initListeners; keep the two in step.
		if (!StringUtil.isNull(ADpage)) {
			Intent intent = new Intent(this ,TabPageActivity.class);
			intent.putExtra("setChecked", 0);
			startActivity(intent);
			finish();
		}else {
			finish();
		}
	}
	
	private void initListeners() {
		
		item_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!StringUtil.isNull(ADpage)) {
					Intent intent = new Intent(LingquLipinActivity.this ,TabPageActivity.class);
					intent.putExtra("setChecked", 0);
					startActivity(intent);
					finish();
				}else {
					finish();
				}
			}
		});
		
		// goods_change and goods_shuaxin run identical code: each picks a random gift other than
		// the current one. Both work only in the claimable state and need at least two gifts,
		// because with one gift every pick would match curGoods.
		goods_change.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 至少两件礼品才能切换
				if (lingquType == 0 && activiInfoList.size() > 1) {
					final Handler han = new Handler();
					// The first attempt runs at once; when the random index equals curGoods, the
					// runnable is posted again to draw a new index on a later loop pass.
					new Runnable() {
						@Override
						public void run() {
							int cur=new Random().nextInt(activiInfoList.size());
							if (cur == curGoods) {
								han.post(this);
							}else {
								curGoods=cur;
								String wupingUrl = activiInfoList.get(curGoods).get("activeImg1");
								// The count fields must be integer strings. For example, counts
								// 100, bashcounts 30 and realcounts 20 show as 50 claimed and 100
								// − 30 − 20 = 50 left.
								int shucliang = Integer.parseInt(activiInfoList.get(curGoods).get("counts"));
								int shengyushuliang = Integer.parseInt(activiInfoList.get(curGoods).get("bashcounts"));
								int yiyushuliang = Integer.parseInt(activiInfoList.get(curGoods).get("realcounts"));
								if (!StringUtil.isNull(wupingUrl)) {
									huodong_goods_logo.setImageURI(Uri.parse(wupingUrl));
								}
								goods_count.setText(Html.fromHtml("该礼品共计"+shucliang+"件，已领取"+(shengyushuliang+yiyushuliang)+"件，仅剩<font color='#FF318C'>"+(shucliang-shengyushuliang-yiyushuliang)+"</font>件"));
								goods_name.setText(activiInfoList.get(curGoods).get("simpleName"));
								goods_price.setText("￥"+Tools.FormatPrice("0.00", activiInfoList.get(curGoods).get("goodsMoney")));
							}
						}
					}.run();
				}
			}
		});
		
		goods_shuaxin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 至少两件礼品才能切换
				if (lingquType == 0 && activiInfoList.size() > 1) {
					final Handler han = new Handler();
					new Runnable() {
						@Override
						public void run() {
							int cur=new Random().nextInt(activiInfoList.size());
							if (cur == curGoods) {
								han.post(this);
							}else {
								curGoods=cur;
								String wupingUrl = activiInfoList.get(curGoods).get("activeImg1");
								int shucliang = Integer.parseInt(activiInfoList.get(curGoods).get("counts"));
								int shengyushuliang = Integer.parseInt(activiInfoList.get(curGoods).get("bashcounts"));
								int yiyushuliang = Integer.parseInt(activiInfoList.get(curGoods).get("realcounts"));
								if (!StringUtil.isNull(wupingUrl)) {
									huodong_goods_logo.setImageURI(Uri.parse(wupingUrl));
								}
								goods_count.setText(Html.fromHtml("该礼品共计"+shucliang+"件，已领取"+(shengyushuliang+yiyushuliang)+"件，仅剩<font color='#FF318C'>"+(shucliang-shengyushuliang-yiyushuliang)+"</font>件"));
								goods_name.setText(activiInfoList.get(curGoods).get("simpleName"));
								goods_price.setText("￥"+Tools.FormatPrice("0.00", activiInfoList.get(curGoods).get("goodsMoney")));
							}
						}
					}.run();
				}
			}
		});
		
		huodong_gengduo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LingquLipinActivity.this, PublicWebViewActivity.class);
	    		// Opens the shared web view with CookieType 1.
	    		intent.putExtra("CookieType", 1);
	    		intent.putExtra("WEB_VIEW_URL", "https://www.mall.example/html/guanzhu.html");
	    		startActivity(intent);
			}
		});
		
		btn_get_goods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-out users are sent to login whatever the state. Logged-in users get the
				// payment popup in state 0, the order list (state 0) with this page finished in
				// state 1, and the balance top-up screen in state 2.
				if (lingquType != -1) {
					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						switch (lingquType) {
							case 0:
							{
								popmenuInit();
							}
							break;
							case 1:
							{
								LingquLipinActivity.this.startActivity(new Intent(LingquLipinActivity.this,ShangpinDingdanActivity.class).putExtra("state", 0));
								LingquLipinActivity.this.finish();
							}
							break;
							case 2:
							{
								startActivity(new Intent(LingquLipinActivity.this,PayForBalanceActivity.class));
							}
							break;
						}
					}else {
						startActivity(new Intent(LingquLipinActivity.this,NewLoginActivity.class));
					}
				}
			}
		});

		huodong_call.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without the call permission it shows a toast, requests the permission with
				// request code 0 and returns; the user has to tap again after granting it.
				if (!AppPermissionRequestUtil.checkCallTelephonePermission(LingquLipinActivity.this)) {
					Tools.ToastShow(LingquLipinActivity.this, "需要拨打电话的权限！");
					AppPermissionRequestUtil.requestCallTelephonePermission(LingquLipinActivity.this, 0);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
				startActivity(intent);
			}
		});
	}
	
	private void startRun() {
		// Logged-out users fetch here. Logged-in users fetch in onResume, which also runs after
		// onCreate, so the first showing fetches once either way; logged-in users fetch again on
		// every later resume, e.g. after returning from login.
		if (!MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			new Thread(new GetShopCarTuijian_Thread()).start();
			new Thread(new GetBgImageById_Thread()).start();
		}
		// Reports this page's launch to the statistics thread with a fixed tag.
		new Thread(new StatisticsPageUsersThread(LingquLipinActivity.this,null,"activity#LingquLipinActivity#launchFirst")).start();
		scrollview.scrollTo(0, 0);
	}

	@Override
	protected void onResume() {
		if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			new Thread(new GetShopCarTuijian_Thread()).start();
			new Thread(new GetBgImageById_Thread()).start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the tick loop and drops queued replies so neither reaches this activity's views
		// after destruction.
		timerHandler.removeCallbacks(runnable);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Called after both the index reply (which sets the state) and the image reply (which sets the
	 * URLs), since they can arrive in either order; whichever comes last completes the screen.
	 * When lingquType is -1 no case matches and only the top image is applied.
	 */
	private void setLingquType() {
		try {
			switch (lingquType) {
				case 0:
				{
					// Claimable state: gift area shown, stamp hidden, and the swap controls
					// visible.
					lingqu_layout.setVisibility(View.VISIBLE);
					cuoguo_layout.setVisibility(View.GONE);
					huodong_goods_signet.setVisibility(View.GONE);
					cuoguo_layout_bg.setVisibility(View.GONE);
					goods_count.setVisibility(View.VISIBLE);
					goods_change.setVisibility(View.VISIBLE);
					goods_shuaxin.setVisibility(View.VISIBLE);
					huodong_line3.setVisibility(View.GONE);
					// The button asks a logged-out user to register or log in first; a logged-in
					// user gets the claim wording.
					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						btn_get_goods.setText("立即抢领");
					}else {
						btn_get_goods.setText("免费注册登录领取礼品");
					}
					if (!StringUtil.isNull(activeImg)) {
						huodong_title_bg.setImageURI(Uri.parse(activeImg));
					}
					if (!StringUtil.isNull(back_android_Img1)) {
						huodong_bg.setImageURI(Uri.parse(back_android_Img1));
					}
					if (!StringUtil.isNull(mxx3Img)) {
						huodong_mxxszn.setImageURI(Uri.parse(mxx3Img));
					}
				}
				break;
				case 1:
				{
					// Already-claimed state: the claimed stamp shows over the gift, and swapping
					// is hidden because the gift is fixed at curGoods 0.
					lingqu_layout.setVisibility(View.VISIBLE);
					cuoguo_layout.setVisibility(View.GONE);
					huodong_goods_signet.setVisibility(View.VISIBLE);
					cuoguo_layout_bg.setVisibility(View.GONE);
					goods_count.setVisibility(View.VISIBLE);
					goods_change.setVisibility(View.GONE);
					goods_shuaxin.setVisibility(View.GONE);
					huodong_line3.setVisibility(View.VISIBLE);
					btn_get_goods.setText("查看领取的活动商品");
					if (!StringUtil.isNull(receive)) {
						huodong_title_bg.setImageURI(Uri.parse(receive));
					}
					if (!StringUtil.isNull(back_android_Img1)) {
						huodong_bg.setImageURI(Uri.parse(back_android_Img1));
					}
					if (!StringUtil.isNull(mxx3Img)) {
						huodong_mxxszn.setImageURI(Uri.parse(mxx3Img));
					}
					if (!StringUtil.isNull(alreadyImg)) {
						huodong_goods_signet.setImageURI(Uri.parse(alreadyImg));
					}
				}
				break;
				case 2:
				{
					// Missed state: the claim area gives way to the missed layout with its own
					// background and logo, and the button now leads to the top-up offer.
					lingqu_layout.setVisibility(View.GONE);
					cuoguo_layout.setVisibility(View.VISIBLE);
					huodong_goods_signet.setVisibility(View.GONE);
					cuoguo_layout_bg.setVisibility(View.VISIBLE);
					huodong_line3.setVisibility(View.GONE);
					btn_get_goods.setText("参加充值优惠活动");
					if (!StringUtil.isNull(lost)) {
						huodong_title_bg.setImageURI(Uri.parse(lost));
					}
					if (!StringUtil.isNull(back_android_Img2)) {
						cuoguo_bg.setImageURI(Uri.parse(back_android_Img2));
					}
					if (!StringUtil.isNull(childImg)) {
						cuoguo_logo.setImageURI(Uri.parse(childImg));
					}
				}
				break;
			}
		// The top banner is set in every state, including -1.
		if (!StringUtil.isNull(topbackImg)) {
			huodong_adv_image.setImageURI(Uri.parse(topbackImg));
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Renders buyer comments from commentInfoList, with up to three photo thumbnails per row.
	 */
	public class CommentAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CommentAdapter() {
			mInflater = LayoutInflater.from(LingquLipinActivity.this);
		}

		@Override
		public int getCount() {
			return commentInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// The row is inflated once per new convertView; the holder caches its child views
				// for recycled rows.
				convertView = mInflater.inflate(R.layout.huodong_jilu_item, null);
				holder.head = (SimpleDraweeView) convertView.findViewById(R.id.head);
				holder.comment = (TextView) convertView.findViewById(R.id.comment);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.addr_ip = (TextView) convertView.findViewById(R.id.addr_ip);
				holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
				holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.imagesLayout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			String headImg = commentInfoList.get(position).get("head");
			// An empty avatar URL falls back to a bundled resource image; otherwise
			// Tools.showUrlBlur loads it with the arguments 1 and 10.
			if (StringUtil.isNull(headImg)) {
				holder.head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
			}else {
				Tools.showUrlBlur(holder.head, headImg, 1, 10);
			}
			
			holder.comment.setText(commentInfoList.get(position).get("context"));
			holder.name.setText(commentInfoList.get(position).get("username"));
			// Address and IP are joined inside full-width parentheses, and days is prefixed to the
			// goods name.
			holder.addr_ip.setText("（"+commentInfoList.get(position).get("addr")+commentInfoList.get(position).get("ip")+"）");
			holder.goods_name.setText(commentInfoList.get(position).get("days")+commentInfoList.get(position).get("gname"));
			
			// 晒图做显示
			holder.imagesLayout.removeAllViews();
			final String image1 = commentInfoList.get(position).get("img1");	
			final String image2 = commentInfoList.get(position).get("img2");	
			final String image3 = commentInfoList.get(position).get("img3");	
			// Each thumbnail is a square of (width − 40 dp)/3 so that three fit in a row, e.g.
			// (720 − 80)/3 = 213 px, and each is followed by a 20 px spacer.
			final int width = MyApplication.METRIC.widthPixels;
			if (!StringUtil.isNull(image1)) {
				SimpleDraweeView image = new SimpleDraweeView(LingquLipinActivity.this);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((width-Tools.dip2px(40))/3,(width-Tools.dip2px(40))/3);
				image.setLayoutParams(lp);
				
				GenericDraweeHierarchy hierarchy = image.getHierarchy();
				hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
				hierarchy.setProgress(2.1311656E9F, true);
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(image1)) // 设置图片的url
				.setTapToRetryEnabled(true) // 设置加载失败的时候可以点击重新加载
				.setAutoPlayAnimations(true) // 是否自动播放gif动画
				.setOldController(image.getController()) // 重复使用同一个控制器
				.build();
				
				image.setHierarchy(hierarchy);//在构建draweeController之后再设置hierarchy
				image.setController(controller);
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the viewer at this photo, matched by comment id and URL.
						checkImage(commentInfoList.get(position).get("id"), image1);
					}
				});
				holder.imagesLayout.addView(image);
				View view = new View(LingquLipinActivity.this);
				view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
				holder.imagesLayout.addView(view);
			}
			if (!StringUtil.isNull(image2)) {
				SimpleDraweeView image = new SimpleDraweeView(LingquLipinActivity.this);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((width-Tools.dip2px(40))/3,(width-Tools.dip2px(40))/3);
				image.setLayoutParams(lp);
				
				GenericDraweeHierarchy hierarchy = image.getHierarchy();
				hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
				hierarchy.setProgress(2.1311656E9F, true);
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(image2)) // 设置图片的url
				.setTapToRetryEnabled(true) // 设置加载失败的时候可以点击重新加载
				.setAutoPlayAnimations(true) // 是否自动播放gif动画
				.setOldController(image.getController()) // 重复使用同一个控制器
				.build();
				
				image.setHierarchy(hierarchy);//在构建draweeController之后再设置hierarchy
				image.setController(controller);
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						checkImage(commentInfoList.get(position).get("id"), image2);
					}
				});
				holder.imagesLayout.addView(image);
				View view = new View(LingquLipinActivity.this);
				view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
				holder.imagesLayout.addView(view);
			}
			if (!StringUtil.isNull(image3)) {
				SimpleDraweeView image = new SimpleDraweeView(LingquLipinActivity.this);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((width-Tools.dip2px(40))/3,(width-Tools.dip2px(40))/3);
				image.setLayoutParams(lp);
				
				GenericDraweeHierarchy hierarchy = image.getHierarchy();
				hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
				hierarchy.setProgress(2.1311656E9F, true);
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(image3)) // 设置图片的url
				.setTapToRetryEnabled(true) // 设置加载失败的时候可以点击重新加载
				.setAutoPlayAnimations(true) // 是否自动播放gif动画
				.setOldController(image.getController()) // 重复使用同一个控制器
				.build();
				
				image.setHierarchy(hierarchy);//在构建draweeController之后再设置hierarchy
				image.setController(controller);
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						checkImage(commentInfoList.get(position).get("id"), image3);
					}
				});
				holder.imagesLayout.addView(image);
				View view = new View(LingquLipinActivity.this);
				view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
				holder.imagesLayout.addView(view);
			}
			
			return convertView;
		}

		public class ViewHolder {
			public SimpleDraweeView head;
			public TextView comment;
			public TextView name;
			public TextView addr_ip;
			public TextView goods_name;
			public LinearLayout imagesLayout;
		}
	}
	
	/**
	 * Fills the horizontal grid from nothingInfoList, placing the outImg stamp over each item's
	 * picture.
	 */
	public class GoodsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return nothingInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			// No caller here reads items back, so null is returned.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.huodong_goods_item, null);
				holder.signet = (SimpleDraweeView) convertView.findViewById(R.id.signet);
				holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			String wupingUrl = nothingInfoList.get(position).get("activeImg1");
			
			// The stamp URL is the same for every cell; a cell's picture is set only when its URL
			// is non-empty.
			if (!StringUtil.isNull(outImg)) {
				holder.signet.setImageURI(Uri.parse(outImg));
			}
			if (!StringUtil.isNull(wupingUrl)) {
				holder.image.setImageURI(Uri.parse(wupingUrl));
			}
			return convertView;
		}

		public class ViewHolder {
			public SimpleDraweeView signet;
			public SimpleDraweeView image;
		}
	}
	
	/**
	 * Rebuilds the viewer pages, one per mImages entry, and opens the viewer at the entry whose
	 * URL and comment id both match. The last match wins, and 0 is used when nothing matches.
	 * Example: if comment A has img1 and img2 and comment B has img1, tapping B's photo opens page
	 * 2.
	 */
	private void checkImage(String id,String image) {
		views.clear();
		int index=0;
		for (int i = 0; i < mImages.size(); i++) {
			if (mImages.get(i).get("image").equals(image)&&mImages.get(i).get("id").equals(id)) {
				index=i;
			}
			SimpleDraweeView imView = new SimpleDraweeView(LingquLipinActivity.this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			imView.setLayoutParams(lp);
			// An entry with an empty URL still gets a page, left blank with no touch handling, so
			// page positions stay aligned with mImages.
			if (!StringUtil.isNull(mImages.get(i).get("image"))) {
				GenericDraweeHierarchy hierarchy = imView.getHierarchy();
				hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
				hierarchy.setProgress(2.1311656E9F, true);
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(mImages.get(i).get("image"))) // 设置图片的url
				.setTapToRetryEnabled(true) // 设置加载失败的时候可以点击重新加载
				.setAutoPlayAnimations(true) // 是否自动播放gif动画
				.setOldController(imView.getController()) // 重复使用同一个控制器
				.build();

				imView.setHierarchy(hierarchy);
				imView.setController(controller);
				
				// An ACTION_UP at exactly the ACTION_DOWN coordinates counts as a tap and closes
				// the viewer. Returning true consumes every event, and any exception returns
				// false.
				imView.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						try {
							float newX=event.getX();
							float newY=event.getY();
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								oldX=newX;
								oldY=newY;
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
			views.add(imView);
		}
		popmenuInit(index);
	}
	
	/**
	 * Shows a full-screen popup whose pager displays views starting at index; the comment section
	 * of the shared layout is hidden.
	 */
	private void popmenuInit(int index) {
		popmenuView = null;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View value = (View) inflater.inflate(R.layout.activity_shangpinpingjia_image, null);
		images = (ViewPager) value.findViewById(R.id.vPager);
		LinearLayout comment_layout= (LinearLayout) value.findViewById(R.id.comment_layout);
		comment_layout.setVisibility(View.GONE);
		ViewPagerAdapter adapter = new ViewPagerAdapter(views);
		images.setAdapter(adapter);
		images.setCurrentItem(index);
		// Fills MyApplication.METRIC from the current display when it is still null, since it
		// sizes the popup.
		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
		}
		
		popmenuView = new PopupWindow(value, MyApplication.METRIC.widthPixels , MyApplication.METRIC.heightPixels);
		popmenuView.setFocusable(true);// 取得焦点
		popmenuView.setOutsideTouchable(true);
		// 注意 要是点击外部空白处弹框消息
		// 必须满足两个条件 一个是要有背景色
		popmenuView.setBackgroundDrawable(new BitmapDrawable());
		// 动画效果的设置
		popmenuView.setAnimationStyle(R.style.PopupAnimationV);

		popmenuView.showAtLocation(main, Gravity.CENTER, 0, 0);

		popmenuView.update();
	}
	
	/**
	 * Payment-choice popup for the gift at curGoods, so activiInfoList must already hold that
	 * index. Both pay buttons start an order request and leave the popup open.
	 */
	private void popmenuInit() {
		popmenu = null;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View value = (View) inflater.inflate(R.layout.lingqu_popmenu_view, null);
		
		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
		}
		
		LinearLayout pop_view = (LinearLayout) value.findViewById(R.id.pop_view);
		FrameLayout pop_frame = (FrameLayout) value.findViewById(R.id.pop_frame);
		SimpleDraweeView dialog_bg = (SimpleDraweeView) value.findViewById(R.id.dialog_bg);
		SimpleDraweeView goods_logo = (SimpleDraweeView) value.findViewById(R.id.goods_logo);
		LinearLayout zhifubao_pay = (LinearLayout) value.findViewById(R.id.zhifubao_pay);
		LinearLayout weixin_pay = (LinearLayout) value.findViewById(R.id.weixin_pay);
		TextView goods_text = (TextView) value.findViewById(R.id.goods_text);
		
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) pop_frame.getLayoutParams();
		// The frame is the width minus 40 dp, with height at a 311:257 ratio, e.g. 640 px wide and
		// 640*311/257 = 774 px tall.
		params1.width = MyApplication.METRIC.widthPixels - Tools.dip2px(40);
		params1.height = (MyApplication.METRIC.widthPixels - Tools.dip2px(40))*311/257;
		pop_frame.setLayoutParams(params1);
		
		String wupingUrl = activiInfoList.get(curGoods).get("activeImg1");
		String price = activiInfoList.get(curGoods).get("price");
		String wupingName = activiInfoList.get(curGoods).get("simpleName");
		String wupingPrice = activiInfoList.get(curGoods).get("goodsMoney");
		
		if (!StringUtil.isNull(wupingUrl)) {
			goods_logo.setImageURI(Uri.parse(wupingUrl));
		}
		// Tells the user the gift's value (goodsMoney) and the top-up amount (price) needed to
		// claim it, and that the top-up lands in their account balance.
		goods_text.setText("恭喜你可以免费领取价值"+wupingPrice+"元的"+wupingName+"，您需要充值"+price+"元即可领取，您本次充值的金额将会在个人中心余额中查看，个人余额可在商城购买任意商品。");
		if (!StringUtil.isNull(pop_up_Img)) {
			dialog_bg.setImageURI(Uri.parse(pop_up_Img));
		}

		// Tapping the dimmed area around the frame closes the popup.
		pop_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popmenu.dismiss();
			}
		});
		
		// Setting a null listener still makes the frame clickable, so taps inside it are consumed
		// instead of reaching pop_view's close listener.
		pop_frame.setOnClickListener(null);
		
		zhifubao_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// payType 2 is later routed to Pay; the weixin button's payType 3 is routed to
				// WxPay.
				payType=2;
				new Thread(new GetActiveOrder_Thread()).start();
			}
		});

		weixin_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payType=3;
				new Thread(new GetActiveOrder_Thread()).start();
			}
		});

		popmenu = new PopupWindow(value, MyApplication.METRIC.widthPixels , MyApplication.METRIC.heightPixels);
		popmenu.setFocusable(true);// 取得焦点
		popmenu.setOutsideTouchable(true);
		// 注意 要是点击外部空白处弹框消息
		// 必须满足两个条件 一个是要有背景色
		popmenu.setBackgroundDrawable(new ColorDrawable(R.color.touming_fense));
		// 动画效果的设置
		popmenu.setAnimationStyle(R.style.PopupAnimation);

		popmenu.showAtLocation(main, Gravity.CENTER, 0, 0);

		popmenu.update();
	}
	
	/**
	 * Popup shown when the index reply says the campaign has ended; both of its exits close the
	 * popup and finish this activity.
	 */
	private void popmenu2Init() {
		popmenu2 = null;
		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
		}	
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View value = (View) inflater.inflate(R.layout.lingqu_popmenu2_view, null);
		
		LinearLayout pop_view = (LinearLayout) value.findViewById(R.id.pop_view);
		FrameLayout pop_frame = (FrameLayout) value.findViewById(R.id.pop_frame);
		SimpleDraweeView dialog_bg = (SimpleDraweeView) value.findViewById(R.id.dialog_bg);
		TextView dialog_title = (TextView) value.findViewById(R.id.dialog_title);
		SimpleDraweeView goods_logo = (SimpleDraweeView) value.findViewById(R.id.goods_logo);
		TextView goods_text = (TextView) value.findViewById(R.id.goods_text);
		
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) pop_frame.getLayoutParams();
		// The frame is two thirds of the width wide and 622/771 of the width tall.
		params1.width = MyApplication.METRIC.widthPixels*2/3;
		params1.height = MyApplication.METRIC.widthPixels*622/771;
		pop_frame.setLayoutParams(params1);
		
		if (!StringUtil.isNull(pop_up_Img)) {
			dialog_bg.setImageURI(Uri.parse(pop_up_Img));
		}
		
		dialog_title.setText("亲爱的用户很遗憾：\n本次活动已经结束，请期待我们的下次活动吧");
		
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) goods_logo.getLayoutParams();
		params2.width = MyApplication.METRIC.widthPixels*4/9;
		params2.height = MyApplication.METRIC.widthPixels*4/9;
		goods_logo.setLayoutParams(params2);
		
		goods_logo.setImageURI(Uri.parse("res://welraria.com/2131165528"));
		goods_text.setText("确定");

		pop_frame.setOnClickListener(null);
		
		pop_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popmenu2.dismiss();
				finish();
			}
		});
		
		goods_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popmenu2.dismiss();
				finish();
			}
		});
		
		popmenu2 = new PopupWindow(value, MyApplication.METRIC.widthPixels , MyApplication.METRIC.heightPixels);
		popmenu2.setFocusable(true);// 取得焦点
		popmenu2.setOutsideTouchable(true);
		// 注意 要是点击外部空白处弹框消息
		// 必须满足两个条件 一个是要有背景色
		popmenu2.setBackgroundDrawable(new ColorDrawable(R.color.touming_blank));
		// 动画效果的设置
		popmenu2.setAnimationStyle(R.style.PopupAnimation);

		popmenu2.showAtLocation(main, Gravity.CENTER, 0, 0);

		popmenu2.update();
	}
	
	/**
	 * Pager adapter over prebuilt views: each page's view doubles as its key object,
	 * isViewFromObject compares by identity, and no state is saved or restored.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;
		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			// Pages are inserted at child index 0 of the pager and returned as their own key.
			return views.get(position);
		}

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
	
	/**
	 * Fetches the campaign index: page 1 of 6 items and page 1 of 5 comments. It posts code 2 with
	 * the encrypted reply, or code 0 when the reply is empty.
	 */
	class GetShopCarTuijian_Thread implements Runnable {
		@Override
		public void run() {
			try {
				String postparams = Tools.getPoststring(LingquLipinActivity.this);
				JSONObject root = new JSONObject();
				JSONObject dataRoot = new JSONObject();
				dataRoot.put("curPage", 1);
				dataRoot.put("size", 6);
				dataRoot.put("commentPage", 1);
				dataRoot.put("commentSize", 5);
				root.put("data", dataRoot);
				// The JSON is encrypted with DesUtil; the handler decrypts replies the same way.
				String debases = DesUtil.encrypt(root.toString());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The ciphertext's bytes (default charset) are re-read as ISO-8859-1, which maps
				// each byte to one character before form encoding.
				params.add(new BasicNameValuePair("data", new String(debases.getBytes(), "iso-8859-1")));
				String result = URLUtil.getInstance().UserServerWithList("https://www.mall.example/interface/getRechargeIndex?" + postparams, 1, true, params);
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
				// A thrown exception posts no message, so the page keeps its current state.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Fetches the campaign's image set for huodongid and posts code 1, or code 0 on an empty
	 * reply; a null id is dropped by org.json's put, so no id is sent.
	 */
	class GetBgImageById_Thread implements Runnable {
		@Override
		public void run() {
			try {
				String postparams = Tools.getPoststring(LingquLipinActivity.this);
				JSONObject root = new JSONObject();
				JSONObject dataRoot = new JSONObject();
				dataRoot.put("id", huodongid);
				root.put("data", dataRoot);
				String debases = DesUtil.encrypt(root.toString());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data", new String(debases.getBytes(), "iso-8859-1")));
				String result = URLUtil.getInstance().UserServerWithList("https://www.mall.example/interface/getActiveImgByid?" + postparams, 1, true, params);
				if (StringUtil.isNull(result)) {
					Message msg = new Message();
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
	 * Creates the claim order for the current gift and the chosen payType; it posts code 3, or
	 * code 0 on an empty reply. It reads curGoods and activiInfoList from this worker thread.
	 */
	class GetActiveOrder_Thread implements Runnable {
		@Override
		public void run() {
			try {
				String postparams = Tools.getPoststring(LingquLipinActivity.this);
				JSONObject root = new JSONObject();
				JSONObject dataRoot = new JSONObject();
				dataRoot.put("aid", huodongid);
				dataRoot.put("deid", activiInfoList.get(curGoods).get("deid"));
				dataRoot.put("gid", activiInfoList.get(curGoods).get("gid"));
				dataRoot.put("payType", payType);
				root.put("data", dataRoot);
				String debases = DesUtil.encrypt(root.toString());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data", new String(debases.getBytes(), "iso-8859-1")));
				String result = URLUtil.getInstance().UserServerWithList("https://www.mall.example/interface/addActiveOrders?" + postparams, 1, true, params);
				if (StringUtil.isNull(result)) {
					Message msg = new Message();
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
	 * Created with the activity on the main thread, so every reply is handled there. Code 0 means
	 * an empty reply, 1 images, 2 the campaign index, and 3 the order result.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				break;
			case 1:
				try {
					String result = DesUtil.decrypt(msg.obj.toString());
					MyLog.i("TAG", result);
					JSONObject root = new JSONObject(result);
					int flag = root.optInt("flag");
					switch (flag) {
					case 1:
					{
						// optString returns "" for a missing key, so activeImg is read only when
						// present. Flags 2 to 5 show a failure toast, and any other flag is
						// ignored.
						if (!StringUtil.isNull(root.optString("activeImg"))) {
							JSONObject image = root.optJSONObject("activeImg");
							topbackImg = image.optString("topbackImg");
							topbackImg2 = image.optString("topbackImg2");
							back_android_Img1 = image.optString("back_android_Img1");
							back_android_Img2 = image.optString("back_android_Img2");
							mxx3Img = image.optString("mxx3Img");
							childImg = image.optString("childImg");
							activeImg = image.optString("activeImg");
							pop_up_Img = image.optString("pop_up_Img");
							alreadyImg = image.optString("alreadyImg");
							outImg = image.optString("outImg");
							receive = image.optString("receive");
							lost = image.optString("lost");
							
							setLingquType();
						}
					}
						break;
					case 2:
					case 3:
					case 4:
					case 5:
						ToastMsg("获取活动背景图失败！");
						break;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}

				break;
			case 2:
				try {
					String result = DesUtil.decrypt(msg.obj.toString());
					MyLog.d("TAG", result);
					if (!StringUtil.isNull(result)) {
						JSONObject root = new JSONObject(result);
						int flag = root.optInt("flag");
						MyLog.d("TAG", "flag = "+flag);
						// Flags 1 and 6 set the claimable state, 3 the missed state, and 8 or 9
						// the claimed state with curGoods reset to 0; flag 2 shows the ended
						// popup, and flags 5 and 7 show a toast. The lists below are parsed
						// whatever the flag.
						switch (flag) {
						case 1:
							lingquType=0;
							setLingquType();
							break;
						case 2:
							popmenu2Init();
							break;
						case 3:
							lingquType=2;
							setLingquType();
							break;
						case 5:
						case 7:
							ToastMsg("获取数据失败！");
							break;
						case 6:
							lingquType=0;
							setLingquType();
							break;
						case 8:
						case 9:
							curGoods=0;
							lingquType=1;
							setLingquType();
							break;
						}

						if (!StringUtil.isNull(root.optString("accountCommentsList"))) {
							// Both lists are cleared together so mImages matches the new comments.
							commentInfoList.clear();
							mImages.clear();
							JSONArray accountCommentsList = root.optJSONArray("accountCommentsList");
							for (int i = 0; i < accountCommentsList.length(); i++) {
								JSONObject accountComments = accountCommentsList.optJSONObject(i);
								
								HashMap<String, String> ht = new HashMap<String, String>();

								ht.put("aid", accountComments.optString("aid"));
								ht.put("context", accountComments.optString("context"));
								ht.put("gid", accountComments.optString("gid"));
								ht.put("gname", accountComments.optString("gname"));
								ht.put("head", accountComments.optString("head"));
								ht.put("id", accountComments.optString("id"));
								ht.put("ip", accountComments.optString("ip"));
								ht.put("addr", accountComments.optString("addr"));
								ht.put("days", accountComments.optString("days"));
								ht.put("img1", accountComments.optString("img1"));
								ht.put("img2", accountComments.optString("img2"));
								ht.put("img3", accountComments.optString("img3"));
								ht.put("username", accountComments.optString("username"));
								commentInfoList.add(ht);
								
								if (!StringUtil.isNull(accountComments.optString("img1"))) {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("id", accountComments.optString("id"));
									map.put("image", accountComments.optString("img1"));
									mImages.add(map);
								}
								if (!StringUtil.isNull(accountComments.optString("img2"))) {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("id", accountComments.optString("id"));
									map.put("image", accountComments.optString("img2"));
									mImages.add(map);
								}
								if (!StringUtil.isNull(accountComments.optString("img3"))) {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("id", accountComments.optString("id"));
									map.put("image", accountComments.optString("img3"));
									mImages.add(map);
								}
							}
						}
						if (commentInfoList.size() >0) {
							list.setAdapter(CA);
						}
						if (!StringUtil.isNull(root.optString("active"))) {
							JSONObject active = root.optJSONObject("active");
							// The server's campaign id replaces the intent's id for later image
							// and order requests; an empty name falls back to a fixed title.
							huodongid = active.optString("id");
							activeTitle = active.optString("activeName");
							huodong_shuoming.setText(Html.fromHtml(active.optString("rule")));
							
							if (StringUtil.isNull(activeTitle)) {
								activeTitle="十色三周年大赠送";
							}
							
							item_title.setText(activeTitle);
							huodong_renshu.setText("截至目前已有"+active.optString("nums")+"人参加了活动");
						}
						
						if (!StringUtil.isNull(root.optString("activeGoodsList1"))) {
							activiInfoList.clear();
							JSONArray accountCommentsList = root.optJSONArray("activeGoodsList1");
							for (int i = 0; i < accountCommentsList.length(); i++) {
								JSONObject accountComments = accountCommentsList.optJSONObject(i);
								
								HashMap<String, String> ht = new HashMap<String, String>();

								ht.put("activeImg1", accountComments.optString("activeImg1"));
								ht.put("activeImg2", accountComments.optString("activeImg2"));
								ht.put("bashcounts", accountComments.optString("bashcounts"));
								ht.put("counts", accountComments.optString("counts"));
								ht.put("deid", accountComments.optString("deid"));
								ht.put("gname", accountComments.optString("gname"));
								ht.put("gid", accountComments.optString("gid"));
								ht.put("id", accountComments.optString("id"));
								ht.put("orders", accountComments.optString("orders"));
								ht.put("price", accountComments.optString("price"));
								ht.put("realcounts", accountComments.optString("realcounts"));
								ht.put("goodsMoney", accountComments.optString("goodsMoney"));
								ht.put("simpleName", accountComments.optString("simpleName"));
								activiInfoList.add(ht);
							}
							
							// Redraws the gift at curGoods, which must be within the new list's
							// size; the counts must be integer strings, as in the swap handlers.
							String wupingUrl = activiInfoList.get(curGoods).get("activeImg1");
							int shucliang = Integer.parseInt(activiInfoList.get(curGoods).get("counts"));
							int shengyushuliang = Integer.parseInt(activiInfoList.get(curGoods).get("bashcounts"));
							int yiyushuliang = Integer.parseInt(activiInfoList.get(curGoods).get("realcounts"));
							if (!StringUtil.isNull(wupingUrl)) {
								huodong_goods_logo.setImageURI(Uri.parse(wupingUrl));
							}
							
							goods_count.setText(Html.fromHtml("该礼品共计"+shucliang+"件，已领取"+(shengyushuliang+yiyushuliang)+"件，仅剩<font color='#FF318C'>"+(shucliang-shengyushuliang-yiyushuliang)+"</font>件"));
							goods_name.setText(activiInfoList.get(curGoods).get("simpleName"));
							goods_price.setText("￥"+Tools.FormatPrice("0.00", activiInfoList.get(curGoods).get("goodsMoney")));
						}
						
						if (!StringUtil.isNull(root.optString("activeGoodsList2"))) {
							nothingInfoList.clear();
							JSONArray accountCommentsList = root.optJSONArray("activeGoodsList2");
							for (int i = 0; i < accountCommentsList.length(); i++) {
								JSONObject accountComments = accountCommentsList.optJSONObject(i);
								
								HashMap<String, String> ht = new HashMap<String, String>();
								ht.put("activeImg1", accountComments.optString("activeImg1"));
								ht.put("activeImg2", accountComments.optString("activeImg2"));
								ht.put("bashcounts", accountComments.optString("bashcounts"));
								ht.put("counts", accountComments.optString("counts"));
								ht.put("deid", accountComments.optString("deid"));
								ht.put("gid", accountComments.optString("gid"));
								ht.put("gname", accountComments.optString("gname"));
								ht.put("id", accountComments.optString("id"));
								ht.put("orders", accountComments.optString("orders"));
								ht.put("price", accountComments.optString("price"));
								ht.put("realcounts", accountComments.optString("realcounts"));
								ht.put("goodsMoney", accountComments.optString("goodsMoney"));
								ht.put("simpleName", accountComments.optString("simpleName"));
								
								nothingInfoList.add(ht);
							}
						}
						
						if (nothingInfoList.size() > 0) {
							LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) gridview_ad
									.getLayoutParams();
							// Each grid column takes a third of the screen width, e.g. 4 items on
							// 720 px give 960 px, scrolled horizontally.
							params.width = MyApplication.METRIC.widthPixels*2*nothingInfoList.size()/6;
					        gridview_ad.setLayoutParams(params);
							gridview_ad.setNumColumns(nothingInfoList.size());
							horizontalscrollview.setVisibility(View.VISIBLE);
							gridview_ad.setAdapter(GA);
							scrollview.scrollTo(0, 0);
						}else {
							horizontalscrollview.setVisibility(View.GONE);
						}
						
						if (!StringUtil.isNull(root.optString("receiveRecord"))) {
							usersInfoList.clear();
							JSONArray accountCommentsList = root.optJSONArray("receiveRecord");
							for (int i = 0; i < accountCommentsList.length(); i++) {
								JSONObject accountComments = accountCommentsList.optJSONObject(i);
								HashMap<String, String> ht = new HashMap<String, String>();
								
								ht.put("activeId", accountComments.optString("activeId"));
								ht.put("address", accountComments.optString("address"));
								ht.put("completeShow", accountComments.optString("completeShow"));
								ht.put("creattime", accountComments.optString("creattime"));
								ht.put("goodsName", accountComments.optString("goodsName"));
								ht.put("id", accountComments.optString("id"));
								ht.put("isAccount", accountComments.optString("isAccount"));
								ht.put("phone", accountComments.optString("phone"));
								ht.put("price", accountComments.optString("price"));
								ht.put("time", accountComments.optString("time"));
								ht.put("username", accountComments.optString("username"));
								usersInfoList.add(ht);
							}
						}
						
						// Seconds split into a clock, e.g. 3725 gives 1 h, 2 min and 5 s. A zero
						// value leaves startTiming unchanged.
						int timestamp = root.optInt("times");
						hour=timestamp / 3600;
						minu=timestamp % 3600 / 60;
						sec=timestamp % 60;
						if (hour != 0 || minu != 0 || sec != 0) {
							startTiming = true;
						}
					}
					
					// Cancelling the pending tick before calling run() directly redraws at once
					// and leaves a single one-second loop; skipping the cancel would start a
					// second loop, so the clock would tick twice a second.
					timerHandler.removeCallbacks(runnable);
					runnable.run();
					scrollview.scrollTo(0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					String result = DesUtil.decrypt(msg.obj.toString());
					JSONObject root = new JSONObject(result);
					int flag = root.optInt("flag");
					switch (flag) {
					// Flag 1 sends the user to login; flags 2 to 6 mean the order failed, 7 that
					// the gift is gone, and 9 or 10 that it was already claimed.
					case 1:
						LingquLipinActivity.this.startActivity(new Intent(LingquLipinActivity.this,
								NewLoginActivity.class));
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						ToastMsg("获取订单失败！");
						break;
					case 7:
						ToastMsg("该礼品已经被领光光啦！");
						break;
					case 8:
						orderId = root.optString("orderId");
						money = root.optString("money");

						// The order id, amount, and the stored login name and phone (empty when
						// absent) go into static Constants fields before the payment flow starts;
						// ORDERTYPE is "3" for both pay types.
						Constants.ORDERID = orderId;
						Constants.ORDERNAME = sp.getString(Constants.LoginName, "");
						Constants.ORDERPHONE = sp.getString(Constants.phone, "");
						Constants.ORDERPRICE = money;
						if (payType==2) {
							Constants.ORDERPAYTYPE = "2";
							Constants.ORDERTYPE = "3";
							// This page finishes right after the Pay or WxPay object is created; a
							// payType other than 2 or 3 leaves the page open with nothing started.
							new Pay(LingquLipinActivity.this, orderId,
									Tools.getString(R.string.baseactivity_a_welraria), activeTitle,
									money, "");
							finish();
						}else if (payType==3) {
							Constants.ORDERPAYTYPE = "3";
							Constants.ORDERTYPE = "3";
							new WxPay(LingquLipinActivity.this, orderId,
									Tools.getString(R.string.baseactivity_a_welraria), activeTitle,
									money, "");
							finish();
						}
						break;
					case 9:
					case 10:
						ToastMsg("您已经领取了礼品！");
						break;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				
				break;
			}
		}
	};
}
