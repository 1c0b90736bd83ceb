package com.welraria.activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welraria.ui.OnSelectedListener;
import com.welraria.util.Constants;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.QuestionActivity;
import com.welraria.xiaogang.ProductBean;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.youth.banner.Banner;
import com.ysnows.page.Page;
import com.ysnows.page.PageBehavior;
import com.ysnows.page.PageContainer;
import java.util.ArrayList;
import java.util.List;

/**
 * Product detail screen with two pages in a PageContainer: the top page holds the banner, price,
 * promotions and comments, and the bottom page is a WebView loaded on demand when the user reaches
 * it.
 */
public class ShangpinXiangqingActivitytwo extends BaseActivity implements
		OnSelectedListener {
	
	private LinearLayout superactivityLin;
	private ImageView superactivityiv;
	private ImageView iv_pinlun;
	private TextView freepost;
	private RelativeLayout promotionrl;
	private TextView activitycontent;
	private TextView activitycontent2;
	private RelativeLayout activity_xiangqingrl;
	
	private TextView activutymsgtv1;
	private TextView activutymsgtv2;
	private TextView activutymsgtv3;
	private TextView activutymsgtv4;
	private TextView activutymsgtv5;
	private TextView activutymsgtv6;

	private PageContainer container;
	private Page pageOne;

	private WebView webview;
	private Banner banner_xiangqing;
	private LinearLayout goods_lin, appraise_lin, details_lin, assure_lin,pinjia_lin;
	private ImageView goods_iv, appraise_iv, details_iv, assure_iv;
	private TextView goods_tv, appraise_tv, details_tv, assure_tv;
	private ImageView labels_iv;
	private LinearLayout gifts_lin, gifts_line;
	private ImageView goodstop_iv;
	private TextView goodstop_tv;
	private TextView gname, gprice, marketPrice, gsales, label1_text,
			label2_text;
	private TextView commentmore, commentNum;
	private TextView top_text;
	private TextView item_title1, item_title2, item_title3;
	private TextView huohao;
	private ImageView label1_image, label2_image;
	private Button addcart_btn;
	private View page_1_line, page_2_line, page_3_line;
	private LinearLayout quertion_lin, quertion_lin1, quertion_lin2,
			questionhint_lin;
	private TextView quertion_tv1, quertion_tv2;
	private TextView answer_tv1, answer_tv2, allquertion_tv, ask_tv;
	private LinearLayout collect_lin, share_lin, help_lin;
	private LinearLayout list_comment;
	private LinearLayout top_title;
	private TextView gouwucheCount;
	private ImageView title_back1, title_back2;
	private ImageView btn_gouwu1, btn_gouwu2;
	private ImageView btn_more1, btn_more2;
	private ImageView iv_close;
	private RelativeLayout main;
	private FrameLayout advertisingLayout;
	
	private LinearLayout layoutYouhui;
	private Button btn_red;
	private TextView baoyou_tv;
	private LinearLayout btn_whiter;

	private String goodsID;
	private ImageView  huodong_xuanfu;
	
	private RelativeLayout relaxbuy;
	

	private List<ProductBean> listData;
	private boolean isUpdata = false;

	private View popWindowBg;

	private boolean wantPay = false;

	private TextView back_top;
	private ViewPager viewPager;
	private LinearLayout group;
	private String getQueryGoodImage;

	/**
	 * Binds and configures every view. The casts assume the current layout's view types, so this
	 * must run after the content view is set.
	 */
	private void initViews() {
		main = (RelativeLayout) this.findViewById(R.id.main);
		top_title = (LinearLayout) this.findViewById(R.id.top_title);

		advertisingLayout = (FrameLayout) this
				.findViewById(R.id.advertisingLayout);
		layoutYouhui = (LinearLayout) this.findViewById(R.id.layoutYouhui);
		gname = (TextView) this.findViewById(R.id.gname);
		gprice = (TextView) this.findViewById(R.id.price);
		marketPrice = (TextView) this.findViewById(R.id.marketPrice);
		gsales = (TextView) this.findViewById(R.id.sales);
		label1_text = (TextView) this.findViewById(R.id.label1Text);
		label2_text = (TextView) this.findViewById(R.id.label2Text);
		commentmore = (TextView) this.findViewById(R.id.commentmore);
		commentNum = (TextView) this.findViewById(R.id.commentNum);
		top_text = (TextView) this.findViewById(R.id.top_text);
		huohao = (TextView) this.findViewById(R.id.huohao);
		label1_image = (ImageView) this.findViewById(R.id.label1Image);
		label2_image = (ImageView) this.findViewById(R.id.label2Image);
		list_comment = (LinearLayout) this.findViewById(R.id.list_comment);
		gouwucheCount = (TextView) this.findViewById(R.id.gouwucheCount);
		title_back1 = (ImageView) this
				.findViewById(R.id.title_back1);
		title_back2 = (ImageView) this
				.findViewById(R.id.title_back2);
		btn_gouwu1 = (ImageView) this
				.findViewById(R.id.btn_gouwu1);
		btn_gouwu2 = (ImageView) this
				.findViewById(R.id.btn_gouwu2);

		btn_more1 = (ImageView) this
				.findViewById(R.id.btn_more1);
		btn_more2 = (ImageView) this
				.findViewById(R.id.btn_more2);
		iv_close = (ImageView) this.findViewById(R.id.iv_close);

		item_title1 = (TextView) this.findViewById(R.id.item_title1);
		item_title2 = (TextView) this.findViewById(R.id.item_title2);
		item_title3 = (TextView) this.findViewById(R.id.item_title3);

		page_1_line = (View) this.findViewById(R.id.page_1_line);
		page_2_line = (View) this.findViewById(R.id.page_2_line);
		page_3_line = (View) this.findViewById(R.id.page_3_line);
		back_top = (TextView) this.findViewById(R.id.back_top);
		btn_red = (Button) this.findViewById(R.id.btn_red);
		baoyou_tv = (TextView) this.findViewById(R.id.baoyou_tv);
		btn_whiter = (LinearLayout) this.findViewById(R.id.btn_whiter);
		huodong_xuanfu = (ImageView) this.findViewById(R.id.huodong_xuanfu);
		superactivityLin=(LinearLayout)this.findViewById(R.id.superactivityLin);
		superactivityiv=(ImageView)this.findViewById(R.id.superactivity_iv);
		
		LinearLayout.LayoutParams superactivitylp = (LinearLayout.LayoutParams) superactivityLin
					.getLayoutParams();
			// Banner height is a fixed fraction of screen width. For example, 1080 * 23 / 180
			// gives 138 px. The multiplication comes first because 23 / 180 alone is 0 in integer
			// math. The cast requires superactivityLin's parent to be a LinearLayout.
			superactivitylp.height =MyApplication.METRIC.widthPixels*23/180;
			superactivityLin.setLayoutParams(superactivitylp);
			
		iv_pinlun=(ImageView)this.findViewById(R.id.iv_pinlun);
	 activutymsgtv1=(TextView)this.findViewById(R.id.activutymsg_tv1);
	 activutymsgtv2=(TextView)this.findViewById(R.id.activutymsg_tv2);
	 activutymsgtv3=(TextView)this.findViewById(R.id.activutymsg_tv3);
	 activutymsgtv4=(TextView)this.findViewById(R.id.activutymsg_tv4);
	 activutymsgtv5=(TextView)this.findViewById(R.id.activutymsg_tv5);
	 activutymsgtv6=(TextView)this.findViewById(R.id.activutymsg_tv6);
	 
	 freepost=(TextView)this.findViewById(R.id.freepost);
	 activitycontent=(TextView)this.findViewById(R.id.activitycontent);
	 activitycontent2=(TextView)this.findViewById(R.id.activitycontent2);
	 promotionrl=(RelativeLayout)this.findViewById(R.id.promotion_rl);
	 promotionrl.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			((ShangpinXiangqingActivitytwo) ShangpinXiangqingActivitytwo.this)
			.showDiolog();
			
		}
	});
	 
	 activity_xiangqingrl=(RelativeLayout)this.findViewById(R.id.activity_xiangqing);
	 activity_xiangqingrl.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			((ShangpinXiangqingActivitytwo) ShangpinXiangqingActivitytwo.this)
			.showDiolog2();
			
		}
	});
	 

		
		
		
		pageOne = (Page) this.findViewById(R.id.pageOne);
		container = (PageContainer) this.findViewById(R.id.container);
		webview = (WebView) this.findViewById(R.id.webview);
		banner_xiangqing = (Banner) this.findViewById(R.id.banner_xiangqing);
		goods_lin = (LinearLayout) this.findViewById(R.id.goods_lin);
		appraise_lin = (LinearLayout) this.findViewById(R.id.appraise_lin);
		details_lin = (LinearLayout) this.findViewById(R.id.details_lin);
		assure_lin = (LinearLayout) this.findViewById(R.id.assure_lin);
		pinjia_lin=(LinearLayout) this.findViewById(R.id.pinjia_lin);
		goods_iv = (ImageView) this.findViewById(R.id.goods_iv);
		// Starts fully transparent; alpha range is 0 to 255.
		goods_iv.setAlpha(0);
		appraise_iv = (ImageView) this.findViewById(R.id.appraise_iv);
		details_iv = (ImageView) this.findViewById(R.id.details_iv);
		assure_iv = (ImageView) this.findViewById(R.id.assure_iv);
		goods_tv = (TextView) this.findViewById(R.id.goods_tv);
		appraise_tv = (TextView) this.findViewById(R.id.appraise_tv);
		details_tv = (TextView) this.findViewById(R.id.details_tv);
		assure_tv = (TextView) this.findViewById(R.id.assure_tv);

		labels_iv = (ImageView) this.findViewById(R.id.labels_iv);
		gifts_lin = (LinearLayout) this.findViewById(R.id.gifts_lin);
		gifts_line = (LinearLayout) this.findViewById(R.id.gifts_line);

		goodstop_iv = (ImageView) this.findViewById(R.id.goodstop_iv);
		goodstop_iv.setAlpha(0);
		relaxbuy=(RelativeLayout) findViewById(R.id.relaxbuy);
		relaxbuy.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				ShangpinXiangqingActivitytwo.this.showDiolog3();
				
			}
		});
		goodstop_tv = (TextView) this.findViewById(R.id.goodstop_tv);
		// Color 0 is ARGB 0x00000000, so the text starts invisible.
		goodstop_tv.setTextColor(0);

		addcart_btn = (Button) this.findViewById(R.id.addcart_btn);
		addcart_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guards against stacked requests. Taps are ignored while isUpdata is true, and it
				// is set before the thread starts so a fast second tap cannot launch a second
				// fetch.
				if (isUpdata) {
					return;
				}
				isUpdata = true;
				// Cleared on every add-to-cart tap so the fetched result is handled with wantPay
				// false.
				wantPay = false;

				new Thread(new GetData_Thread()).start();

			}
		});

		quertion_lin = (LinearLayout) this.findViewById(R.id.quertion_lin);
		quertion_lin1 = (LinearLayout) this.findViewById(R.id.quertion_lin1);
		quertion_lin2 = (LinearLayout) this.findViewById(R.id.quertion_lin2);
		questionhint_lin = (LinearLayout) this
				.findViewById(R.id.questionhintLin);
		quertion_tv1 = (TextView) this.findViewById(R.id.quertion_tv1);
		quertion_tv2 = (TextView) this.findViewById(R.id.quertion_tv2);
		answer_tv1 = (TextView) this.findViewById(R.id.answer_tv1);
		answer_tv2 = (TextView) this.findViewById(R.id.answer_tv2);
		allquertion_tv = (TextView) this.findViewById(R.id.allquertion_tv);
		ask_tv = (TextView) this.findViewById(R.id.ask_tv);
		allquertion_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpinXiangqingActivitytwo.this,
						QuestionActivity.class);
				intent.putExtra("goodsID", goodsID);
				startActivity(intent);

			}
		});

		collect_lin = (LinearLayout) this.findViewById(R.id.collect_lin);
		share_lin = (LinearLayout) this.findViewById(R.id.share_lin);
		help_lin = (LinearLayout) this.findViewById(R.id.help_lin);

		collect_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
					// Collecting requires a logged-in session; otherwise the user is sent to the
					// login screen and no request is made.
					if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
						 new Thread(new
				                 GetShoucang_Thread()).start();
					}else{
						startActivity(new Intent(ShangpinXiangqingActivitytwo.this,NewLoginActivity.class));
					}
				

			
				 
			}
		});

		help_lin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					String txykfsign = Constants.Contacts.get("txykfsign");
					
					// A non-empty web-chat sign takes precedence. The QQ deep link is used only
					// when the sign is absent or empty.
					if(txykfsign!=null&&txykfsign.length()>0){
						String url="https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
						url = url.replace("[sign]",txykfsign);
						Tools.Open2(url, ShangpinXiangqingActivitytwo.this);
					}else{
						String qq=Constants.Contacts.get("qq");
						String url = "mqqwpa://im/chat?chat_type=wpa&uin="+ qq ;
						// Throws if no installed app handles the mqqwpa scheme; the catch below
						// turns that into a toast.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));	
					}
					
				} catch (Exception e) {
					ToastMsg("联系客服失败");
					e.printStackTrace();
				}
			
				
			}
		});

		
		
		
		share_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	
			}
		});
		webview.canGoBack();
		WebSettings webSetting = webview.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setDisplayZoomControls(false);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webview.setWebViewClient(new WebViewClient());

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		group = (LinearLayout) findViewById(R.id.points);

		listData = new ArrayList<ProductBean>();

		container.setOnPageChanged(new PageBehavior.OnPageChanged() {

			@Override
			public void toTop() {
				top_text.setText("上拉查看图文详情");
				back_top.setVisibility(View.GONE);
			}

			@Override
			public void toBottom() {
				// Reloads the detail URL each time the bottom page is reached, not just the first
				// time.
				webview.loadUrl(getQueryGoodImage);
				top_text.setText("下拉关闭看图文详情");
				back_top.setVisibility(View.VISIBLE);
				goods_iv.setVisibility(View.INVISIBLE);
				appraise_iv.setVisibility(View.INVISIBLE);
				details_iv.setVisibility(View.VISIBLE);
				goods_tv.setTextColor(android.graphics.Color.parseColor("#333333"));
				appraise_tv.setTextColor(android.graphics.Color.parseColor("#333333"));
				details_tv.setTextColor(android.graphics.Color.parseColor("#FF5500"));
			}
		});
		goods_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goods_tv.setTextColor(android.graphics.Color.parseColor("#FF5500"));
				appraise_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));
				details_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));
				// GONE here, unlike INVISIBLE in the other tabs, also removes the indicators'
				// space from the layout.
				goods_iv.setVisibility(View.GONE);
				appraise_iv.setVisibility(View.GONE);
				details_iv.setVisibility(View.GONE);
				
				container.backToTop();
				// Scrolls pageOne itself back to its origin; backToTop only switches pages.
				pageOne.scrollTo(0, 0);
			}
		});
		appraise_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appraise_tv.setTextColor(android.graphics.Color
						.parseColor("#FF5500"));
				goods_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));

				goods_iv.setVisibility(View.INVISIBLE);
				appraise_iv.setVisibility(View.VISIBLE);
				details_iv.setVisibility(View.INVISIBLE);

				details_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));

				// Returns to the top page before scrolling, because pinjia_lin is laid out on
				// pageOne.
				container.backToTop();
				// scroll so the comment block sits just below the title bar
				int appraise_iv_lin_y = pinjia_lin.getBottom()
						- top_title.getBottom();
				
				// The offset is measured from current layout positions. For example, a pinjia_lin
				// bottom of 1500 and a title bottom of 150 scroll the page to 1350. Values are
				// only valid after layout has run.
				pageOne.scrollTo(0, appraise_iv_lin_y);
			}
		});
		details_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				

				goods_iv.setVisibility(View.INVISIBLE);
				appraise_iv.setVisibility(View.INVISIBLE);
				details_iv.setVisibility(View.VISIBLE);

				goods_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));
				appraise_tv.setTextColor(android.graphics.Color
						.parseColor("#333333"));
				details_tv.setTextColor(android.graphics.Color
						.parseColor("#FF5500"));

				container.scrollToBottom();
			}
		});
		assure_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpinXiangqingActivitytwo.this, SafemsgActivity.class);
				startActivity(intent);
				

			}
		});

	
		// mutate() gives each view its own drawable state, so changing alpha here does not alter
		// other views that share the same resource. The title bar starts fully transparent and its
		// icons start fully opaque.
		top_title.getBackground().mutate().setAlpha(0);
		title_back1.getDrawable().mutate().setAlpha(255);
		btn_gouwu1.getDrawable().mutate().setAlpha(255);

		btn_more1.getDrawable().mutate().setAlpha(255);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) advertisingLayout
				.getLayoutParams();
		// Makes the image area square, with its height equal to the screen width. The same
		// LinearLayout parent requirement applies to this cast.
		lp.height =MyApplication.METRIC.widthPixels;
		advertisingLayout.setLayoutParams(lp);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// A full-size tinted view kept as a dim backdrop; the tag lets it be found again with
		// findViewWithTag.
		popWindowBg = new TextView(this);
		popWindowBg.setTag("popWindowBg");
		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable with the same drawable.
		if (Build.VERSION.SDK_INT < 16) {
			popWindowBg.setBackgroundDrawable(new ColorDrawable(
					getResources().getColor(R.color.touming_fense)));
		} else {
			popWindowBg.setBackground(new ColorDrawable(
					getResources().getColor(R.color.touming_fense)));
		}
		popWindowBg.setLayoutParams(lp2);
		viewFlipperInit();
		popmenuInit();
		// this channel hides the comment section
		if (Constants.get_app_channel(this).equalsIgnoreCase("1321")) {
			findViewById(R.id.ll_pinjia_container).setVisibility(View.GONE);
		}
	}

	/**
	 * Adds the current goods to the user's collection off the UI thread. An empty response posts
	 * what=0 with an empty string, and any other response posts what=3 with the raw body.
	 */
	class GetShoucang_Thread implements Runnable {

		@Override
		public void run() {
			URLUtil urlUtil = URLUtil.getInstance();
			String url = "https://www.shop.example/appshop/addCollect?goodsInfoId=" + goodsID
					+Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			String msg = urlUtil.UserServer(url, 1, true);
			if (StringUtil.isNull(msg)) {
				Message msg1 = new Message();
				msg1.obj = "";
				msg1.what = 0;
				handler.sendMessage(msg1);
			} else {
				Message msg1 = new Message();
				msg1.obj = msg;
				msg1.what = 3;
				handler.sendMessage(msg1);
			}
		}
	}

	/**
	 * Fetches goods details off the UI thread. An empty response posts what=0 with an empty
	 * string, and any other response posts what=1 with the raw body. Results reach the UI only
	 * through handler messages.
	 */
	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			URLUtil urlUtil = URLUtil.getInstance();
			String url = "https://www.shop.example/appshop/goodsDetail?id=" + goodsID
					+Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			String msg = urlUtil.UserServer(url, 1, true);
			if (StringUtil.isNull(msg)) {
				Message msg1 = new Message();
				msg1.obj = "";
				msg1.what = 0;
				handler.sendMessage(msg1);
			} else {
				Message msg1 = new Message();
				msg1.obj = msg;
				msg1.what = 1;
				handler.sendMessage(msg1);
			}

		}
	}

}
