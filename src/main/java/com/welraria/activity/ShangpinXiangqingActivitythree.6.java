package com.welraria.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welraria.ui.OnSelectedListener;
import com.welraria.util.Constants;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.AppraiseActivity;
import com.ysnows.page.Page;
import com.ysnows.page.Page.OnScrollChangedListener;
import com.ysnows.page.PageContainer;

/**
 * Screen that fades its title bar in as the page scrolls, switches between three tabs, and sends
 * buy or add-to-cart requests through GetData_Thread.
 */
public class ShangpinXiangqingActivitythree extends BaseActivity implements OnSelectedListener {
	private PageContainer container;
	private Page pageOne;// 第一页
	private LinearLayout list_comment;// 存放评论列表的容器
	private ImageView iv_pinlun;// 查看更多评论跳转到评论详情界面
	private TextView number;// 商品数量
	private String goodsID;
	private PopupWindow popmenu;
	private PopupWindow popmenu2;
	private String format;
	private int count = 1;
	private float thisGoodPrice;
	private float allPay;

	private ImageView title_back1;
	private ImageView title_back2;

	private LinearLayout btn_whiter;
	private Button btn_ture;
	private Button btn_red;// 立即购买
	private ImageView btn_more2;
	private ImageView btn_more1;

	private FrameLayout advertisingLayout;

	private TextView goodstop_tv;// 详情、评价、详情选项
	private TextView goods_tv;// 商品
	private TextView appraise_tv;// 评价
	private TextView details_tv;// 详情
	private TextView assure_tv;
	private ImageView goodstop_iv;// 详情、评价、详情选项
	private ImageView goods_iv;// 商品
	private ImageView appraise_iv;// 评价
	private ImageView details_iv;// 详情
	private ImageView assure_iv;

	private TextView up;
	private TextView down;
	private SharedPreferences sp;
	private String ADpage;
	private boolean isUpdata = false;

	private LinearLayout top_title;

	private RelativeLayout main;// 主布局
	private ImageView btn_gouwu2;
	private ImageView btn_gouwu1;

	private View popWindowBg;// 弹出窗口背景
	private ImageView huodong_xuanfu;
	private LinearLayout pinjia_lin;
	private TextView back_top;
	private TextView commentNum;// 查看更多评论

	private boolean wantPay = false;// 点立即购买后为true，点加入购物车后为false

	private TextView item_title1;// 顶部item栏
	private TextView item_title2;
	private TextView item_title3;
	private View page_1_line;// 底部item下划
	private View page_2_line;
	private View page_3_line;

	private void initListeners() {
		pageOne.setOnScrollListener(new OnScrollChangedListener() {

			// runH is the scroll distance over which the title bar fades in: the bottom of
			// advertisingLayout minus the bottom of top_title. runH2 is where the comment section
			// (pinjia_lin) reaches the title bar, and past it the appraise tab is highlighted.
			@Override
			public void onScrollChanged(int scrollX, int scrollY,
										int oldScrollX, int oldScrollY) {
				// 改变透明度
				// 计算插图一除title栏的高度
				int runH = advertisingLayout.getBottom()
						- top_title.getBottom();
				int runH2 = pinjia_lin.getBottom() - top_title.getBottom();
				// The colours set here can be overwritten by the fade branch below. Past runH they
				// stay, so the highlighted tab keeps full opacity.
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

				// At the very top the tabs are hidden and the bar is fully transparent. The *2
				// icons are fully opaque and the *1 icons are invisible.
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
					// Negative scroll (overscroll) keeps the tabs laid out but draws their text
					// and icons transparent.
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

					// alpha = scrollY / runH * 255, computed in float so it isn't truncated to 0.
					// For example, runH 400 and scrollY 100 give 63. The branch requires 0 <
					// scrollY <= runH, so runH is at least 1 and the division is never by zero.
					goods_tv.setVisibility(View.VISIBLE);
					appraise_tv.setVisibility(View.VISIBLE);
					details_tv.setVisibility(View.VISIBLE);
					assure_tv.setVisibility(View.VISIBLE);

					// Only fade the goods and appraise colours before the comment section. Past
					// runH2 the appraise highlight set above must stay.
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
					// Cross-fade: each *2 icon fades out while its *1 twin fades in, and the two
					// alphas always add up to 255.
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
					// Beyond runH the bar is fully opaque. The goods and appraise text colours are
					// left as the runH2 check set them.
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

		btn_more1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same button opens the menu or, if it is showing, closes it.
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
				// A statistics hit is sent on every tap of the third tab, not just the first one.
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
				// isUpdata blocks repeat taps while a request or the quantity popup is pending. It
				// is cleared when popmenu is dismissed.
				if (isUpdata) {
					return;
				}
				// 统计页面用户数
				new Thread(new StatisticsPageUsersThread(
						ShangpinXiangqingActivitythree.this, goodsID,
						"activity#ShangpinXiangqingActivity#click#btn_red#yijiangoumai")).start();
				isUpdata = true;
				// wantPay tells the response handling whether this was "buy now" (true) or "add to
				// cart" (false).
				wantPay = true;
				GetData_Thread GetData_Thread = new GetData_Thread();
				new Thread(GetData_Thread).start();
			}
		});
		// 加入购物车
		btn_whiter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isUpdata) {
					return;
				}
				// Same guard as buy now, but wantPay is false so the result is treated as an
				// add-to-cart.
				isUpdata = true;
				wantPay = false;
				GetData_Thread GetData_Thread = new GetData_Thread();
				new Thread(GetData_Thread).start();
			}
		});

		btn_ture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing first runs the dismiss listener, which clears isUpdata and removes
				// the background layer before the order is submitted with the chosen format and
				// count.
				popmenu.dismiss();
				getGoodListJson(format, count);
			}
		});

		up.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// count stays between 1 and 99. allPay is recomputed on every change, e.g. price
				// 12.5 times count 3 gives 37.5.
				if (count < 99) {
					count++;
					allPay = thisGoodPrice * count;
					number.setText(count + "");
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
				}

			}
		});

		// 监听popmenu的消失事件
		popmenu.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Removes the dimming layer added behind the popup. The removal only needs to
				// happen once per popup shown.
				isUpdata = false;
				main.removeView(popWindowBg);// 移除背景图层
			}
		});

		// 点击悬浮的小部件
		huodong_xuanfu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Defaults to null when the URL was never stored. Nothing opens in that case.
				String AC_url = sp.getString(
						Constants.MAIN_ACTIVITY_ACTIVEURL, null);
				if (!StringUtil.isNull(AC_url)) {
					Tools.Open2(AC_url, ShangpinXiangqingActivitythree.this);
				}
			}
		});
	}

	/**
	 * Fetches goods details off the UI thread and posts the result to handler. what=1 carries the
	 * response body. what=0 carries "" when the response was null or empty.
	 */
	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			String GOODS_DETAIL_URL = "http://www.shop.example/appshop/goodsDetail?id="
					+ goodsID;
			String poststring = Tools
					.getPoststring(ShangpinXiangqingActivitythree.this);
			GOODS_DETAIL_URL += poststring;
			URLUtil urlUtil = URLUtil.getInstance();
			// Runs on a worker thread, so the network call does not block the UI.
			String GoodsDetail = urlUtil.UserServer(GOODS_DETAIL_URL, 1, true);
			if (StringUtil.isNull(GoodsDetail)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = GoodsDetail;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}
}
