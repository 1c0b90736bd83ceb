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
	private ShangpinXiangqin1 page1;
	private WebView webview;
	private View viewpage1;
	private ScrollViewContainer scrollViewContainer;
	private LinearLayout top_title;
	private String goodsID;
	private float thisGoodPrice;
	private float thisGoodPriceM;
	private String tmid;
	private String thisGoodName;
	private String thisGoodImage;
	private String thisGoodSales;
	private int thisGoodNum;
	private String goodsName;
	private String goodsPrice;
	private String goodsNum;
	private String goodsImg;
	private TextView psales;
	private float allPay;
	private DecimalFormat decimalFormat;
	private String format;// 格式化后的字符串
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
	private boolean isUpdata = false; // 是否更新
	private boolean wantPay = false; // 直接购买
	private boolean yishoucang = false;// 收藏
	private int count = 1;
	private int curPos = 0;
	/**
	 * The detector field is read when a touch arrives, not when this listener is built. It must
	 * therefore be assigned before the listener is attached to a view. The returned value tells
	 * the view whether the detector consumed the event.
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

	/**
	 * Null until it is assigned, and the touch listener above depends on it.
	 */
	private GestureDetector detector; // 用户滑动事件的手势检测器

	private int offset;

	private int currentView = 0; // 当前可见的容器view在viewFliper中的位置

	private ViewFlipper viewFlipper;
	private Animation leftInAnimation;
	private Animation leftOutAnimation;
	private Animation rightInAnimation;
	private Animation rightOutAnimation;

	/**
	 * Starts empty rather than null, like the other lists initialised here, so they can be
	 * iterated or filled before any data arrives.
	 */
	private List<String> datas = new ArrayList<String>(); // viewFliper中图片容器数据集合

	// 活动
	private TextView activitycontent;

	private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();

	// 促销活动
	private LinearLayout superactivityLin;
	private ImageView superactivityiv;
	private TextView bottom_text;
	private LinearLayout.LayoutParams textViewparams;
	private LinearLayout.LayoutParams textViewparamstest;
	private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();

	// 活动
	private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
	private LinearLayout model_linear;
	private LinearLayout model_layout;

	private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
	private List<BigClassification> bigList = new ArrayList<BigClassification>();
	private BigClassification big1 = new BigClassification();

	private String num;
	private String gNum;
	private String introduce;
	private JSONObject M;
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
	 * Stays null until a loading dialog is first created, so any use before that needs a null
	 * check.
	 */
	private Loading_Dialog loading_Dialog = null;
	private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
	private RelativeLayout activity_xiangqingrl;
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
	 * Pager adapter over a list of image entries. FragmentPagerAdapter keeps each fragment it
	 * creates in the FragmentManager, so getItem runs only the first time a position is needed,
	 * and changing an entry afterwards does not rebuild a page that already exists.
	 */
	class ImageViewPagerAdapter extends FragmentPagerAdapter {
		List<String> mDatas;

		/**
		 * The list is kept by reference, not copied, so entries added later change getCount at
		 * once. The pager must then be told with notifyDataSetChanged, or ViewPager throws when
		 * the count no longer matches. The raw List type accepts any list, but its entries are
		 * read back as String.
		 */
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
			// An empty list gives zero pages, so getItem is never called.
			return mDatas.size();
		}
	}
}
