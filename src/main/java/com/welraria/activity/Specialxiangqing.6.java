package com.welraria.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welraria.base64.DesUtil;
import com.welraria.ui.OnSelectedListener;
import com.welraria.util.Constants;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.AppraiseActivity;
import com.ysnows.page.Page;
import com.ysnows.page.PageContainer;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Goods detail screen for a special-topic item. A scroll-linked title bar fades in over the ad
 * area, and a popup picks the quantity before ordering.
 */
public class Specialxiangqing extends BaseActivity implements OnSelectedListener {

	// 标题
	private ImageView title_back1;
	private ImageView btn_gouwu1;
	private ImageView btn_more1;

	private ImageView title_back2;
	private ImageView btn_gouwu2;
	private ImageView btn_more2;

	private LinearLayout top_title;

	private ImageView goods_iv;
	private ImageView appraise_iv;
	private ImageView details_iv;
	private ImageView assure_iv;
	private ImageView goodstop_iv;

	private TextView goods_tv;
	private TextView appraise_tv;
	private TextView details_tv;
	private TextView assure_tv;
	private TextView goodstop_tv;

	// 主体

	private PageContainer container;

	private TextView item_title1;
	private TextView item_title2;
	private TextView item_title3;
	private Page pageOne;

	private View page_1_line;
	private View page_2_line;
	private View page_3_line;

	// 下半部分
	private Button btn_red;
	private LinearLayout btn_whiter;

	// 弹出层
	private Button btn_ture;

	private TextView up;
	private TextView down;
	private TextView number;

	private ImageView iv_close;

	private TextView back_top;

	private FrameLayout advertisingLayout;
	private LinearLayout pinjia_lin;

	// 评论标题及右箭头
	private ImageView iv_pinlun;

	private TextView commentNum;

	// 评论列表
	private LinearLayout list_comment;
	private Loading_Dialog loading_Dialog = null;
	private boolean isUpdata = false;
	private PopupWindow popmenu;
	private View popWindowBg;
	private boolean wantPay = false;
	private PopupWindow popmenu2;

	private int count = 1;
	private float thisGoodPrice;
	private float allPay;
	private RelativeLayout main;
	private ImageView huodong_xuanfu;
	private SharedPreferences sp;

	private String ADpage;
	private String goodsID;
	private String goodsImg;
	private String goodsName;
	private String goodsPrice;
	private int goodstype;
	private String format;

	/**
	 * Wires scroll, navigation, tab, quantity and popup listeners. popmenu must already exist,
	 * because its dismiss listener is set here.
	 */
	private void initListeners() {

		pageOne.setOnScrollListener(new Page.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Both heights are scroll offsets at which a section's bottom passes under the
				// title bar. They are worked out again on every scroll event, so they follow
				// layout changes.
				int advertHeight = advertisingLayout.getBottom() - top_title.getBottom();
				int pinjiaHeight = pinjia_lin.getBottom() - top_title.getBottom();

				// Marks the review tab once the review block has scrolled under the title bar, and
				// the goods tab before that. The branches below may then hide these views or
				// change their colors again.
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

				// At the very top the bar is transparent and the tab labels are gone. Only the
				// second set of back, cart and more icons shows.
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

					goods_tv.setVisibility(View.VISIBLE);
					appraise_tv.setVisibility(View.VISIBLE);
					details_tv.setVisibility(View.VISIBLE);
					assure_tv.setVisibility(View.VISIBLE);
					// Only before the review section is reached. After that, the goods and
					// appraise tab colors set by the highlight block above are kept.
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
					// The two sets of title icons cross-fade: set 2 fades out as set 1 fades in.
					// Their alphas always add up to 255.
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
				// The more button toggles popmenu2: a second tap closes it.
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
				// Each tap on the third tab also records a statistics hit on its own thread.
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
				// Unlike btn_whiter, this sets no isUpdata flag and leaves wantPay as it is.
				new Thread(new GetData_Thread()).start();
			}
		});

		btn_whiter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isUpdata stops a second detail request while one is pending or the popup is
				// open. Only the popup's dismiss listener clears it again.
				if (isUpdata) {
					return;
				}
				isUpdata = true;
				// wantPay is cleared before the request starts.
				wantPay = false;
				new Thread(new GetData_Thread()).start();
			}
		});

		// 弹出层中的确定按钮
		btn_ture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first runs the dismiss listener, which clears isUpdata and removes
				// popWindowBg from main.
				popmenu.dismiss();
				Intent intent;
				intent = new Intent(Specialxiangqing.this, GouwucheXiadanActivity3.class);
				intent.putExtra("DOODSID", goodsID);
				intent.putExtra("IMAGEUEL", goodsImg);
				intent.putExtra("NAME", goodsName);
				intent.putExtra("FORMAT", format);
				intent.putExtra("PRICE", goodsPrice);
				// goodstype is passed under the key "QDID".
				intent.putExtra("QDID", goodstype);
				startActivity(intent);
			}
		});

		up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// count stays within 1..99. allPay is price times count, e.g. 12.5 × 3 = 37.5
				// (float arithmetic).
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
				// Allows a new detail request once the popup has closed.
				isUpdata = false;
				main.removeView(popWindowBg);
			}
		});
		
		
		huodong_xuanfu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no stored URL (null or empty) nothing is opened.
				String url = sp.getString(Constants.MAIN_ACTIVITY_ACTIVEURL, null);
				if(!StringUtil.isNull(url)){
					Tools.Open2(url,Specialxiangqing.this);
				}
			}
		});


	}

	
	/**
	 * Sets up the floating activity logo, then starts the statistics hit, the loading dialog and
	 * four requests in parallel. Their replies may arrive in any order.
	 */
	private void startRun() {
		// The floating logo and its close button show only when a logo URL is stored. Closing
		// hides both for this screen only.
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
			// The special-page data goes to handler2. A null or empty response posts what 0 with
			// an empty string, and any other response posts what 1 with the body.
			String serverURL = URLUtil.getInstance().UserServer("http://shop.example/interface/getGoodsPageSpecial?gid=" + goodsID + "&type=" + goodstype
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
	
	
	/**
	 * Records a viewing-history entry for goodsID. The response is ignored, and any exception is
	 * only printed.
	 */
	class GetIndex_history implements Runnable {
		public void run() {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("gid", goodsID);
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("data", jsonObject);
			// The payload {"data":{"gid":...}} is encrypted with DesUtil and sent as the form
			// field "data".
			String encrypt = DesUtil.encrypt(jsonObject2.toString());
			List<BasicNameValuePair> parmas = new ArrayList<BasicNameValuePair>();
			// The encrypted string's bytes in the platform default charset are read back as
			// ISO-8859-1.
			parmas.add(new BasicNameValuePair("data", new String(encrypt.getBytes(), "iso-8859-1")));
			URLUtil.getInstance().UserServerWithList("http://shop.example/interface/saveLookLog?"+ Tools.getPoststring(Specialxiangqing.this), 1, true, parmas);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/********** 评论列表 **********/
	class GetCOMMENBYUPTOPData_Thread implements Runnable {
		public void run() {
			String serverURL = URLUtil.getInstance().UserServer("http://shop.example/interface/getALLCommentByUptop?gid=" + goodsID + Tools.getPoststring(Specialxiangqing.this), 1,
					true);

			// The comments go to handler with what 4. A null or empty response posts what 0 with
			// an empty string.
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

			serverURL = URLUtil.getInstance().UserServer("http://shop.example/appshop/goodsDetail?id=" + goodsID + Tools.getPoststring(Specialxiangqing.this), 1, true);

			// The goods detail goes to handler with what 1. It shares what 1 with the special-page
			// data, and only the handler (handler vs handler2) tells them apart.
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

}
