package com.welraria.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.ui.HorizontalListView;
import com.welraria.ui.MyGridView;
import com.welraria.ui.MyScrollView;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.Tools;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.youth.banner.Banner;

/**
 * Home page fragment. initViews binds every view from layoutView and sizes most containers as a
 * fixed fraction of MyApplication.METRIC.widthPixels. The page therefore scales with screen width,
 * and none of these heights depends on screen height.
 */
public class HomePageActivity extends Fragment {

	private TextView adTextView2;
    private FrameLayout advertisingLayout;//头部的广告
	private LinearLayout adyuandian;
	private TextView anquanhuli;
	private MyGridView anquanhuli_gridview;
	private SimpleDraweeView anquanhuliguanggao1, anquanhuliguanggao2,
			anquanhuliguanggao3, anquanhuliguanggao4;
	private ImageView banner_iv;
	private Banner bannercolumnone;
	private Banner bannercolumntwo;
	private Banner bannercolumnthree;
	private Banner bannercolumnfour;
	private Banner bannercolumnfive;
	private Banner bannercolumnsix;
	private Banner bannercolumnseven;
	private LinearLayout bannerseven_lin;

	/**
	 * Bottom-aligned FrameLayout params, 50/1080 of screen width tall, built in initViews.
	 */
	private FrameLayout.LayoutParams bannnerivparams;

	private LinearLayout bigad_lin;

	private ImageView brand_iv1, brand_iv2, brand_iv3, brand_iv4;
	private ImageView brand_iv5, brand_iv6, brand_iv7, brand_iv8;
	private LinearLayout brand_lin1, brand_lin2;
	private ImageView brandtitle_iv;
	private LinearLayout brandtitle_lin;

	private ImageView columnoneiv1, columnoneiv2, columnoneiv3, columnoneiv4;
	private ImageView columnoneiv5, columnoneiv6, columnoneiv7, columnoneiv8;

	private ImageView columnfouriv1, columnfouriv2, columnfouriv3,
			columnfouriv4;
	private ImageView columnfouriv5, columnfouriv6, columnfouriv7,
			columnfouriv8;

	private ImageView columnfiveiv1, columnfiveiv2, columnfiveiv3,
			columnfiveiv4;
	private ImageView columnfiveiv5, columnfiveiv6, columnfiveiv7,
			columnfiveiv8;

	private TextView columnonetv1, columnonetv2, columnonetv3, columnonetv4,
			columnonetv5, columnonetv6;
	private TextView columnonetv7, columnonetv8, columnonetv9, columnonetv10,
			columnonetv11, columnonetv12;
	private TextView columnonetv13, columnonetv14, columnonetv15, columnonetv16,
			columnonetv17;
	private TextView columnoneprice1, columnoneprice2;

	private TextView columnfourtv1, columnfourtv2, columnfourtv3,
			columnfourtv4, columnfourtv5, columnfourtv6;
	private TextView columnfourtv7, columnfourtv8, columnfourtv9,
			columnfourtv10, columnfourtv11, columnfourtv12;
	private TextView columnfourtv13, columnfourtv14, columnfourtv15,
			columnfourtv16;
	private TextView columnfourprice1, columnfourprice2, columnfourprice3,
			columnfourprice4;

	private TextView columnfivetv1, columnfivetv2, columnfivetv3, columnfivetv4,
			columnfivetv5, columnfivetv6;
	private TextView columnfivetv7, columnfivetv8, columnfivetv9,
			columnfivetv10, columnfivetv11, columnfivetv12;
	private TextView columnfivetv13, columnfivetv14, columnfivetv15,
			columnfivetv16;
	private TextView columnfiveprice1, columnfiveprice2, columnfiveprice3,
			columnfiveprice4;

	private LinearLayout columnoneLin, columnfourLin, columnfiveLin;
	private LinearLayout columnoneLinad, columnfourLinad, columnfiveLinad;

	private SimpleDraweeView columnsevenfourth, columnsevenfifth,
			columnseveneighth, columnsevenninth, columnseveneleven;
	private LinearLayout columnsevenfourthLin, columnsevenfifthLin,
			columnseveneighthLin, columnsevenelevenhLin;


	/**
	 * Binds views, wires click and touch listeners and sets sizes. layoutView must already be
	 * inflated, and MyApplication.METRIC must be set before this runs. A missing id on any view
	 * used here throws NullPointerException; this covers scrollview, advertisingLayout,
	 * superactivityLin, brand_lin1, icon_lin1 and every other view whose params are read. A view
	 * whose type differs from its cast throws ClassCastException. Calling this again on the same
	 * layoutView replaces the listeners rather than adding more.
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
		// Lets the scroll view take focus before any child, so focus lands on the scroll view
		// itself and not on a nested grid or list.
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

		// Read here, but only changed and applied at the advertising height step further down. The
		// cast needs advertisingLayout's parent to be a LinearLayout.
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
        // The cast needs superactivityLin's parent to be a LinearLayout. This same params object
        // is later given to endad_lin and brandtitle_lin, so all three share one instance.
        // Changing its height for one changes it for the others.
        LinearLayout.LayoutParams topnewlinparents=(LinearLayout.LayoutParams) superactivityLin.getLayoutParams();
        // Multiplying before dividing keeps the result from truncating to zero, because 23/180
        // alone is 0 in integer arithmetic. At 1080 px wide: 1080*23 = 24840, /180 = 138 px.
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
		imageViewparams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 180/720 is a quarter of width: 1080 → 270 px. Width fills the parent.
		imageViewparams.height=180*MyApplication.METRIC.widthPixels/720;

		bannnerivparams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 50/1080 of width: exactly 50 px on a 1080 px screen. Bottom gravity only takes effect
		// for a child of a FrameLayout, the only parent these params fit.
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

		LinearLayout.LayoutParams layout_brand=(LinearLayout.LayoutParams) brand_lin1.getLayoutParams();
		// 200/1080 of width: 200 px at 1080. The same params object is applied to both brand rows,
		// so they share one height.
		layout_brand.height = MyApplication.METRIC.widthPixels * 200 / 1080;
		brand_lin1.setLayoutParams(layout_brand);
		brand_lin2.setLayoutParams(layout_brand);

		LinearLayout.LayoutParams layout_iconlin=(LinearLayout.LayoutParams) icon_lin1.getLayoutParams();
		// 216/1080 of width: 216 px at 1080, shared by both icon rows.
		layout_iconlin.height= 216*MyApplication.METRIC.widthPixels/1080;
		icon_lin1.setLayoutParams(layout_iconlin);
		icon_lin2.setLayoutParams(layout_iconlin);

		// Reuses superactivityLin's params object. These rows get the same 23/180 height (138 px
		// at 1080) and share that instance.
		endad_lin.setLayoutParams(topnewlinparents);
		brandtitle_lin.setLayoutParams(topnewlinparents);

		hour_tv = (TextView) layoutView.findViewById(R.id.hour_tv);
		minute_tv = (TextView) layoutView.findViewById(R.id.minute_tv);
		second_tv = (TextView) layoutView.findViewById(R.id.second_tv);

		killmore = (TextView) layoutView.findViewById(R.id.kill_more);
		killmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full list behind the kill_more link.
				startActivity(new Intent(getActivity(), QianggouListActivity.class));
			}
		});
		relay_kill = (RelativeLayout) layoutView.findViewById(R.id.relay_kill);

		mHorizontalListView = (HorizontalListView) layoutView
				.findViewById(R.id.list);// 获取id
		// Decides on each move event whether the parent scroll view may take over the gesture.
		// Movement is measured from the previous event, not from the touch-down point, so a
		// diagonal drag can pass between list and page partway through. When horizontal travel is
		// larger than vertical, the scroll view is told not to intercept, so the list keeps
		// scrolling sideways. Equal travel, including no travel at all, counts as vertical and
		// hands interception back.
		mHorizontalListView.setOnTouchListener(new View.OnTouchListener() {// 触摸状态监听
					@Override
					public boolean onTouch(View v, MotionEvent ev) {
						int x = (int) ev.getX();
						int y = (int) ev.getY();
						switch (ev.getAction()) {
						case MotionEvent.ACTION_DOWN:
							break;
						case MotionEvent.ACTION_MOVE:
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

						// Updated on every event, including ACTION_DOWN, so the first ACTION_MOVE
						// compares against the touch-down point. These are instance fields, so the
						// values carry over from one gesture to the next.
						lastXIntercept = x;
						lastYIntercept = y;
						// Returning false leaves the event unconsumed here, so the list's own
						// touch handling still runs and scrolls it.
						return false;
					}

				});

		totop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Scrolls to (10, 10), not to the origin. Then it restores the top-of-page header:
				// search bar shown, title icon transparent and hidden, search icon opaque. Both
				// title backgrounds must be non-null.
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
		// The six category tiles differ only in the "typetwo" id and title they pass.
		relin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(getActivity(),ShangpinListActivity.class);
				// putExtra stores the category id as a String under "typetwo" and a display title
				// under "title". Any reader must use these same key names and read the id as a
				// String.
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
		// Both branches give the same value, so Constants.PHONEVERSION does not change this
		// height. At 1080 px: 1080*32 = 34560, /72 = 480 px.
		if (!Constants.PHONEVERSION) {
			params.height = MyApplication.METRIC.widthPixels * 32 / 72;
		}else {
			params.height = MyApplication.METRIC.widthPixels * 32 / 72;
		}

		// mutate() gives this view its own copy of the background drawable. Setting alpha to 0
		// then does not fade other views that use the same drawable resource. The background must
		// be non-null.
		root_layout.getBackground().mutate().setAlpha(0);

		// Assigning the params again, even the same object, makes the view lay out with the new
		// height. Setting params.height on its own does not.
		advertisingLayout.setLayoutParams(params);

		LinearLayout.LayoutParams killLInoneparams=(LinearLayout.LayoutParams)killLInone.getLayoutParams();
		// 240/720 is a third of width: 1080 → 360 px.
		killLInoneparams.height=240*MyApplication.METRIC.widthPixels/720;
		killLInone.setLayoutParams(killLInoneparams);

		LinearLayout.LayoutParams killLIntwoparams=(LinearLayout.LayoutParams)killLIntwo.getLayoutParams();
		// 12/36 is also a third of width: 360 px at 1080, the same as killLInone.
		killLIntwoparams.height=12*MyApplication.METRIC.widthPixels/36;
		killLIntwo.setLayoutParams(killLIntwoparams);

		LinearLayout.LayoutParams toptwolinparams=(LinearLayout.LayoutParams)toptwolin.getLayoutParams();
		// 54/72 is three quarters of width: 1080 → 810 px.
		toptwolinparams.height=54*MyApplication.METRIC.widthPixels/72;
		toptwolin.setLayoutParams(toptwolinparams);

		LinearLayout.LayoutParams columnoneparams=(LinearLayout.LayoutParams)columnoneLin.getLayoutParams();
		// 36/36 makes columnoneLin exactly as tall as the screen is wide: 1080 px at 1080.
		columnoneparams.height=36*MyApplication.METRIC.widthPixels/36;
		columnoneLin.setLayoutParams(columnoneparams);

		LinearLayout.LayoutParams columntwparams=(LinearLayout.LayoutParams)columntwoLin.getLayoutParams();
		// 34/36 of width: 1080 → 1020 px. This one params object is shared by columns two to six,
		// so they always keep the same height.
		columntwparams.height=34*MyApplication.METRIC.widthPixels/36;
		columntwoLin.setLayoutParams(columntwparams);

		columnthreeLin.setLayoutParams(columntwparams);
		columnfourLin.setLayoutParams(columntwparams);
		columnfiveLin.setLayoutParams(columntwparams);
		columnsixLin.setLayoutParams(columntwparams);

		LinearLayout.LayoutParams kefuLinparams=(LinearLayout.LayoutParams)kefuLin.getLayoutParams();
		// 33/72 of width: 1080*33 = 35640, /72 = 495 px.
		kefuLinparams.height=33*MyApplication.METRIC.widthPixels/72;
		kefuLin.setLayoutParams(kefuLinparams);

		LinearLayout.LayoutParams columnoneadparams=(LinearLayout.LayoutParams)columnoneLinad.getLayoutParams();
		// 24/72 is one third of width: 1080 → 360 px. All six ad rows share this one params
		// object.
		columnoneadparams.height=24*MyApplication.METRIC.widthPixels/72;
		columnoneLinad.setLayoutParams(columnoneadparams);
		columntwoLinad.setLayoutParams(columnoneadparams);
		columnthreeLinad.setLayoutParams(columnoneadparams);
		columnfourLinad.setLayoutParams(columnoneadparams);
		columnfiveLinad.setLayoutParams(columnoneadparams);
		columnsixLinad.setLayoutParams(columnoneadparams);

		LinearLayout.LayoutParams bannerseven_linparams=(LinearLayout.LayoutParams)bannerseven_lin.getLayoutParams();
		// Half the width: 540 px at 1080.
		bannerseven_linparams.height=36*MyApplication.METRIC.widthPixels/72;
		bannerseven_lin.setLayoutParams(bannerseven_linparams);

		LinearLayout.LayoutParams shiyong_layoutparams=(LinearLayout.LayoutParams)shiyong_layout.getLayoutParams();
		// Full screen width, with 4/9 of it as height: 1080 x 480 px.
		shiyong_layoutparams.width=MyApplication.METRIC.widthPixels;
		shiyong_layoutparams.height=4*MyApplication.METRIC.widthPixels/9;
		shiyong_layout.setLayoutParams(shiyong_layoutparams);

		LinearLayout.LayoutParams qianggou_layoutparams=(LinearLayout.LayoutParams)qianggou_layout.getLayoutParams();
		qianggou_layoutparams.width=MyApplication.METRIC.widthPixels;
		// 1080*257 = 277560, /600 = 462 px (462.6 truncated), plus Tools.dip2px(5).
		qianggou_layoutparams.height=257*MyApplication.METRIC.widthPixels/600+Tools.dip2px(5);
		qianggou_layout.setLayoutParams(qianggou_layoutparams);

		LinearLayout.LayoutParams showker_buttonparams=(LinearLayout.LayoutParams)showker_button.getLayoutParams();
		// A quarter of width: 270 px at 1080.
		showker_buttonparams.height=MyApplication.METRIC.widthPixels/4;
		showker_button.setLayoutParams(showker_buttonparams);

		// Aspect ratio 1 keeps these drawees square, width divided by height equal to 1.
		// qianggouguanggao1 is not given a ratio here.
		qianggouguanggao2.setAspectRatio(1);
		qianggouguanggao3.setAspectRatio(1);
		qianggouguanggao4.setAspectRatio(1);

		// Each section's two ad rows are passed together as one pair.
		setViewSize(huayangguanggao_layout1, huayangguanggao_layout2);
		setViewSize(yanshiguanggao_layout1, yanshiguanggao_layout2);
		setViewSize(qingquguanggao_layout1, qingquguanggao_layout2);
		setViewSize(nanxingguanggao_layout1, nanxingguanggao_layout2);
		setViewSize(nvxingguanggao_layout1, nvxingguanggao_layout2);
		setViewSize(huliguanggao_layout1, huliguanggao_layout2);

		dibu_image1.setImageURI(Uri.parse("res://com.welraria/2131165864"));
	}
}
