package com.welraria.activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
 * 商品详情页面
 */
public class QiangGouXiangqingActivitytwo extends BaseActivity implements OnSelectedListener {

	private TextView gname; // 名称
	private TextView activutymsgtv1;
	private TextView activutymsgtv2;
	private TextView activutymsgtv3;
	private TextView activutymsgtv4;
	private TextView activutymsgtv5;
	private TextView activutymsgtv6;
	private TextView gprice;
	private TextView marketPrice;
	private TextView gsales;
	private ImageView goods_iv;
	private ImageView appraise_iv;
	private ImageView details_iv;
	private ImageView assure_iv;
	private TextView goods_tv;
	private TextView appraise_tv;
	private TextView details_tv;
	private TextView assure_tv;

	private Page pageOne;
	private PageContainer container;
	private WebView webview;


	private LinearLayout goods_lin;
	private LinearLayout appraise_lin;
	private LinearLayout details_lin;
	private LinearLayout assure_lin;

	private LinearLayout pinjia_lin;

	private TextView top_text; // 上拉，下拉
	private ImageView labels_iv;
	private TextView label1_text;
	private TextView label2_text;
	private ImageView label1_image;
	private ImageView label2_image;
	private LinearLayout list_comment;
	private LinearLayout layoutYouhui;
	private TextView gouwucheCount;

    private View popWindowBg;

	private RelativeLayout activity_xiangqingrl;
	private TextView activitycontent;
	private TextView activitycontent2;
	private Button addcart_btn;
	private FrameLayout advertisingLayout;
	private TextView allquertion_tv;
	private TextView answer_tv1;
	private TextView answer_tv2;
	private TextView ask_tv;
	private TextView back_top;
	private Banner banner_xiangqing2;
	private TextView baoyou_tv;
	private ImageView btn_gouwu1;
	private ImageView btn_gouwu2;
	private ImageView btn_more1;
	private ImageView btn_more2;
	private Button btn_red;
	private LinearLayout btn_whiter;
	private LinearLayout collect_lin;
	private TextView commentNum;
	private TextView commentmore;
	private TextView freepost;
	private String getQueryGoodImage;
	private LinearLayout gifts_lin;
	private LinearLayout gifts_line;
	private String goodsID;
	private ImageView goodstop_iv;
	private TextView goodstop_tv;
	private LinearLayout group;
	private LinearLayout help_lin;
	private TextView hour_tv;
	private ImageView huodong_xuanfu;
	private TextView huohao;
	private TextView item_title1;
	private TextView item_title2;
	private TextView item_title3;
	private ImageView iv_close;
	private ImageView iv_pinlun;
	private List<ProductBean> listData;
	private RelativeLayout main;
	private TextView minute_tv;
	private View page_1_line;
	private View page_2_line;
	private View page_3_line;
	private RelativeLayout promotionrl;
	private LinearLayout quertion_lin;
	private LinearLayout quertion_lin1;
	private LinearLayout quertion_lin2;
	private TextView quertion_tv1;
	private TextView quertion_tv2;
	private LinearLayout questionhint_lin;
	private RelativeLayout relaxbuy;
	private TextView second_tv;
	private LinearLayout share_lin;
	private LinearLayout superactivityLin;
	private ImageView superactivityiv;
	private ImageView title_back1;
	private ImageView title_back2;
	private LinearLayout top_title;
	private ViewPager viewPager;
	private boolean isUpdata = false;
	private boolean wantPay = false;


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
		goodstop_tv.setTextColor(0);

		addcart_btn = (Button) findViewById(R.id.addcart_btn);
		addcart_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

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

                container.scrollToBottom();

			}
		});
		assure_lin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                Intent intent = new Intent(QiangGouXiangqingActivitytwo.this,
                        SafemsgActivity.class);
                startActivity(intent);

			}
		});

		top_title.getBackground().mutate().setAlpha(0);
		title_back1.getDrawable().mutate().setAlpha(255);
		btn_gouwu1.getDrawable().mutate().setAlpha(255);
		btn_more1.getDrawable().mutate().setAlpha(255);
		//改变轮播图的尺寸
		LayoutParams adlayoutParams = (LayoutParams) advertisingLayout.getLayoutParams();
		adlayoutParams.height = MyApplication.METRIC.widthPixels;
		advertisingLayout.setLayoutParams(adlayoutParams);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popWindowBg = new TextView(this);
        popWindowBg.setTag("popWindowBg");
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

		if (Constants.get_app_channel(this).equalsIgnoreCase("1321")) {
			findViewById(R.id.ll_pinjia_container).setVisibility(View.GONE);
		}
	}

	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			String url = "http://www.shop.example/appshop/goodsDetail?id="+goodsID; // goodsID==商品标识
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

	class GetShoucang_Thread implements Runnable {

		@Override
		public void run() {
			String url  = "http://www.shop.example/appshop/addCollect?goodsInfoId="+goodsID; //goodsID==商品标识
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

}
