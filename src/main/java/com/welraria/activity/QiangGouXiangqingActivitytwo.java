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

public class QiangGouXiangqingActivitytwo extends BaseActivity implements
		OnSelectedListener {
	private FrameLayout advertisingLayout;
	private TextView up, down;
	private String title;
	private TextView baoyou_tv;
	private TextView gname;
	private Banner banner_xiangqing2;
	/**
	 * Initialised here so it is never null when read, even before any data arrives.
	 */
	private List<String> datas = new ArrayList<String>();
	private HackyViewPager vp;
	private ViewPager viewPager;
	private List<View> viewPagerList;
	private ShoppingSelectView spview;
	private TextView bottom_text, top_text;
	private int currentView = 0;
	private boolean hasFormat = false;
	private String format;
	private String introduce;
	private String getQueryGoodImage;
	private WebView webview;
	private Button addcart_btn;
	private JSONObject M;
	private DecimalFormat decimalFormat;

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

	private boolean isUpdata = false;
	private boolean wantPay = false;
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
	private int thisGoodNum;
	private float thisGoodPriceM;
	private TextView huohao;
	private TextView priceM;
	private TextView number;

	private String goodsNum;

	private ImageView huodong_xuanfu;

	private String thisGoodImage;
	private String thisGoodName;
	private float thisGoodPrice;
	private String thisGoodSales;
	private float goodsPromo;

	private int count = 1;
	private String label1;
	private String label2;

	private int curPos = 0;
	private int offset;
	private int ringPosition;
	private ImageView[] ivPoints;
	private LinearLayout.LayoutParams textViewparams;

	/**
	 * This stays null until it is assigned.
	 */
	private LocalActivityManager manager = null;

	private TextView minute_tv, second_tv, hour_tv;

	private ViewFlipper viewFlipper;
	private Animation leftInAnimation;
	private Animation leftOutAnimation;
	private Animation rightInAnimation;
	private Animation rightOutAnimation;

	/**
	 * Every touch on a view using this listener goes to the gesture detector. The detector must be
	 * assigned before the first touch arrives, or this throws a NullPointerException.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			// The detector's result is returned as the touch result. When it returns false, the
			// view gets no further events of that gesture.
			return detector.onTouchEvent(event);
		}

	};

	private float allPay;
	private int times = 0;
	private LinearLayout adyuandian;

	private Loading_Dialog loading_Dialog = null;
	/**
	 * This list and the Map lists below start out empty rather than null, so they can be iterated
	 * before they are filled.
	 */
	private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
	private DialogCallUtil dialogCall;
	private Dialog dialog, dialog2, dialog3;
	private DialogUtil dialogUtil;
	private String ADpage;
	private LinearLayout superactivityLin;
	private ImageView superactivityiv;
	private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
	private TextView gouwucheCount;
	private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
	private List<BigClassification> bigList = new ArrayList<BigClassification>();
	private BigClassification big1 = new BigClassification();
	private Handler timerHandler;
	private Runnable runnable;
	private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();
	/**
	 * These boxed Long fields start out null. Unboxing any of them before it is assigned throws a
	 * NullPointerException.
	 */
	private Long time;
	private Long hour;
	private Long minute;
	private Long second;
	private int mPageSize = 6;// 每页展示6条数据
	private String num;

	private int commentCount;

	/**
	 * Pager adapter that shows one ImageFragment per entry of the list it is given.
	 * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem runs
	 * only for positions that have no fragment yet.
	 */
	class ImageViewPagerAdapter extends FragmentPagerAdapter {

		List<String> mDatas;

		/**
		 * The list is stored by reference, not copied. Later changes to it show up in getCount,
		 * and the pager must be told with notifyDataSetChanged. Passing null makes getCount throw.
		 */
		public ImageViewPagerAdapter(FragmentManager fm, List data) {
			super(fm);
			mDatas = data;
		}

		@Override
		public Fragment getItem(int position) {
			// Each fragment receives its own entry, the whole list and its index. For example,
			// with three images, page 2 gets mDatas.get(2), the same three-item list and position
			// 2.
			return ImageFragment.newInstance(mDatas.get(position), mDatas,
					position);

		}

		@Override
		public int getCount() {
			// The page count always equals the list size. An empty list gives a pager with no
			// pages.
			return mDatas.size();
		}

	}

	private ImageViewPagerAdapter adapter;

}
