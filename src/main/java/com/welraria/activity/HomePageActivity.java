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

/**
 * 
 * 商城首页
 *
 */
public class HomePageActivity extends Fragment {
	/**
	 * Despite its name this type extends the support-library Fragment, not Activity, so an
	 * activity must host it. All fields here start at Java defaults: null references, 0 ints,
	 * false booleans.
	 */
	private View layoutView;
	private LinearLayout icon_lin1;
	private LinearLayout icon_lin2;
	private ImageView huodong_xuanfu;// 活动悬浮
	private HorizontalListView mHorizontalListView;// 横向滑动
	private MyGridView menu_gridview; // 小图标
	private ImageView banner_iv;// banner下面的图
	private LinearLayout banneriv_lin;// 下面的图的布局
	/**
	 * The main banner and the seven column banners are eight separate Banner instances, one per
	 * section.
	 */
	private Banner mbanner;// 首页banner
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

	/**
	 * These SimpleDraweeView fields come from Fresco, so Fresco must be initialized before any
	 * layout that holds them is inflated. Otherwise inflation fails.
	 */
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
	 * Column seven's ad views are numbered from third to twelveth. There is no columnsevenfirst or
	 * columnsevensecond, so code copied from columns one to six, which run first to eighth, does
	 * not map one to one.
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

	/**
	 * The "more" block has 8 images, 17 text fields and 4 prices. That matches the text and price
	 * fields of columns two to six, not column one or seven.
	 */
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
	/**
	 * Column one has only price1 and price2. Columns two to six have price1 to price4, so price
	 * code shared across columns must not reach a third or fourth field here.
	 */
	private TextView columnoneprice1;
	private TextView columnoneprice2;

	// 第二个专栏布局
	private LinearLayout columntwoLin;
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
	 * Column seven's text fields run from tv5 to tv24, 20 in all, and its prices are only price3
	 * and price4. The indices do not line up with the other columns' tv1 to tv17.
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
	 * This is a LinearLayout.LayoutParams, so it may only be set on a view whose parent is a
	 * LinearLayout. On any other parent, layout throws ClassCastException.
	 */
	private LinearLayout.LayoutParams imageViewparams; // 专栏中的大广告的布局参数
	/**
	 * This is a FrameLayout.LayoutParams, so it may only go on a direct child of a FrameLayout.
	 * Sharing it with the LinearLayout params above would fail at layout.
	 */
	private FrameLayout.LayoutParams bannnerivparams;

	// 拨打电话和底部分享和推单入口
	private ImageView qqcall; // 客服
	private ImageView phonecall; // 客服
	private PullToRefreshView main_pull_refresh_view;
	// 下部的按钮
	private LinearLayout dibu_button1; // 底部按钮1
	private LinearLayout dibu_button2; // 底部按钮2
	private SimpleDraweeView dibu_image1; // 底部图标1
	private LinearLayout dibu_button3; // 底部按钮3
	private LinearLayout order_lin;
	private LinearLayout kefuLin;
	private RelativeLayout contact_us;// 联系我们

	/**
	 * offset starts at 0 and isRunning at false until assigned.
	 */
	private int offset;
	private boolean isRunning;
	/**
	 * This flag starts false because it has no initializer.
	 */
	private boolean isFrist; // 判断是否第一次执行滑动

	private HorizontalListViewAdapter mAdapter;
	private FenleiAdapter fenleiAdapter;
	private GridViewAdapter gridViewAdapter;
	private MenuIconAdapter menuIconAdapter;

	private Handler handler;
	private View.OnClickListener onClick;
	/**
	 * Both coordinates start at 0 until the first value is stored.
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
	 * DisplayImageOptions configures Universal Image Loader only. It has no effect on the
	 * SimpleDraweeView fields, which load through Fresco.
	 */
	private DisplayImageOptions options;// 图片加载
	private DialogUtil dialogUtil;
	private DialogCallUtil dialogCall;
	private DialogActivitiesUtil dialogActivitiesUtil;
	// 秒杀
	private RelativeLayout relay_kill;
	private RelativeLayout relin1;
	private RelativeLayout relin2;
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
}
