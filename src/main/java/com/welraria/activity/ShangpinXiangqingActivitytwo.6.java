package com.welraria.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.ysnows.page.PageContainer;

/**
 * Product detail screen whose title bar fades in as the page scrolls, with two overlaid sets of
 * back, cart and more icons that cross-fade.
 */
public class ShangpinXiangqingActivitytwo extends BaseActivity implements OnSelectedListener{
	private ImageView title_back1;
	/** 购物车 */
	private ImageView btn_gouwu1;
	/** 更多 */
	private ImageView btn_more1;
	
	private ImageView title_back2;
	/** 购物车 */
	private ImageView btn_gouwu2;
	/** 更多 */
	private ImageView btn_more2;
	
	private LinearLayout top_title;
	private LinearLayout pinjia_lin;
	
	/** 评论列表 */
	private LinearLayout list_comment;
	private ImageView iv_pinlun;
	//图标
	//商品
    private ImageView goods_iv;
 	private TextView goods_tv;
    //评论
 	private ImageView appraise_iv;
 	private TextView appraise_tv;
    //详情
 	private ImageView details_iv;
 	private TextView details_tv;
    //服务
 	private ImageView assure_iv;
 	private TextView assure_tv;
    //返回顶部
 	private TextView back_top;
    
	private TextView goodstop_tv;
    private ImageView goodstop_iv;
	private ImageView huodong_xuanfu;
	private Button btn_ture;
	private TextView commentNum;
   	private Button btn_red;
   	private LinearLayout btn_whiter;
	private TextView item_title1;
	private TextView item_title2;
	private TextView item_title3;
	private FrameLayout advertisingLayout;
    private View page_1_line;
    private View page_2_line;
    private View page_3_line;
    
    private float allPay;
    private View popWindowBg;
    private RelativeLayout main;
    private PopupWindow popmenu;
    private PopupWindow popmenu2;
    private com.ysnows.page.Page pageOne;
    private PageContainer container;
    /**
     * 广告页ID
     */
    private String ADpage;

    /**
     * Wires scroll, tab, purchase and popup listeners; the views and popmenu must already be
     * assigned, since each is dereferenced here.
     */
    private void initListeners(){
    	pageOne.setOnScrollListener(new Page.OnScrollChangedListener() {
			
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Both thresholds are recomputed on every scroll from the current layout, so they
				// follow changes in view height; topalphalimit is the scroll distance over which
				// the bar fades in.
				int topalphalimit=advertisingLayout.getBottom()-top_title.getBottom();
				int middleOneAlphalimit=pinjia_lin.getBottom()-top_title.getBottom();
				
				// 滚动到评论区时高亮“评论”标签
				if (t>=middleOneAlphalimit) {
					// Past the comment section the "评论" tab is highlighted; the branches below may
					// override these colours with faded ones.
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
				// At the very top the tabs are gone and the bar is clear; icon set 2 is fully
				// opaque and set 1 hidden.
				if(t==0){
					goods_tv.setVisibility(View.GONE);
					appraise_tv.setVisibility(View.GONE);
					details_tv.setVisibility(View.GONE);
					goods_iv.setVisibility(View.GONE);
					appraise_iv.setVisibility(View.GONE);
					details_iv.setVisibility(View.GONE);
					assure_tv.setVisibility(View.GONE);
		    		goodstop_tv.setTextColor(Color.TRANSPARENT);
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
				} else if(t<0){
					// Overscroll (t<0) keeps the tabs laid out but draws their text transparent.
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
					goods_tv.setTextColor(Color.TRANSPARENT);
					appraise_tv.setTextColor(Color.TRANSPARENT);
					details_tv.setTextColor(Color.TRANSPARENT);
					assure_tv.setTextColor(Color.TRANSPARENT);
					goodstop_tv.setTextColor(Color.TRANSPARENT);
				} else if(t>0&&t<=topalphalimit){
					// 标题栏随滚动逐渐显现
					int alpha=(int) ((float)t/topalphalimit*255.0f);
					// alpha grows linearly with t, e.g. t=150 with topalphalimit=300 gives
					// (int)(0.5*255)=127, and reverseAlpha below is then 128.
					goods_tv.setVisibility(View.VISIBLE);
					appraise_tv.setVisibility(View.VISIBLE);
					details_tv.setVisibility(View.VISIBLE);
					assure_tv.setVisibility(View.VISIBLE);
					// The goods and comment colours are only faded before the comment section;
					// past it the highlight colours set above stay at full opacity.
					if (t<=middleOneAlphalimit) {
						goods_tv.setTextColor(Color.argb(alpha, 255, 85, 0));
						appraise_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					}
					details_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					assure_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					goodstop_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					goods_iv.getBackground().setAlpha(alpha);
					goodstop_iv.setAlpha(alpha);
					top_title.setBackgroundColor(Color.argb(alpha, 249, 249, 249));
					
					// Set 2 fades out exactly as set 1 fades in, so alpha + reverseAlpha is always
					// 255.
					Drawable background=title_back2.getBackground();
					int reverseAlpha=255-alpha;
					background.setAlpha(reverseAlpha);
					title_back2.setAlpha(reverseAlpha);
					title_back1.setAlpha(alpha);
					
					btn_more2.getBackground().setAlpha(reverseAlpha);
					btn_more2.setAlpha(reverseAlpha);
					btn_more1.setAlpha(alpha);
					
					btn_gouwu2.getBackground().setAlpha(reverseAlpha);
					btn_gouwu2.setAlpha(reverseAlpha);
					btn_gouwu1.setAlpha(alpha);
				} else {
					// Beyond topalphalimit the bar is fully opaque; goods and comment tab colours
					// are left as the highlight step set them.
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
				Intent intent=new Intent(ShangpinXiangqingActivitytwo.this,GouwucheFragmentActivity.class);
				intent.putExtra("isPage", true);
				startActivity(intent);
				
			}
		});
        btn_gouwu2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShangpinXiangqingActivitytwo.this,GouwucheFragmentActivity.class);
				intent.putExtra("isPage", true);
				startActivity(intent);
				
			}
		});
        btn_more1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The more button toggles popmenu2, closing it if open and opening it otherwise.
				if (popmenu2!=null&&popmenu2.isShowing()) {
					popmenu2.dismiss();
				} else {
					showPopMenuWindow();
				}
				
			}
		});
        btn_more2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (popmenu2!=null&&popmenu2.isShowing()) {
					popmenu2.dismiss();
				} else {
					showPopMenuWindow();
				}
				
				
			}
		});
        list_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShangpinXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);
			}
		});
        iv_pinlun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShangpinXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);
			}
		});
        commentNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ShangpinXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);
			}
		});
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
				// Only the third tab also logs a statistics event, on its own thread.
				new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#baozhang")).start();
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
				new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#baozhang")).start();
			}
		});
        
        back_top.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//整体页面自动回到最上边 
				container.backToTop();
				
			}
    	});
        btn_red.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isUpdata blocks a second fetch while one is pending; it is cleared only when
				// popmenu is dismissed.
				if (isUpdata) {
					return;
				}
				new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#click#btn_red#yijiangoumai")).start();
				isUpdata=true;
				// wantPay records that this fetch came from btn_red, while btn_whiter clears it.
				wantPay=true;
				new Thread(new GetData_Thread()).start();
				
				
			}
		});
        btn_whiter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isUpdata) {
					return;
				}
				isUpdata=true;
				wantPay=false;
				new Thread(new GetData_Thread()).start();
			}
		});
        btn_ture.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			// Dismissing first fires the dismiss listener, which clears isUpdata and
        			// removes popWindowBg before the selection is submitted.
        			popmenu.dismiss();
        			getGoodListJson(format,count);
        			           	
        		}
        });
        this.up.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			// count stays within 1..99, and allPay is recomputed on each step, e.g. price
        			// 12.5 with count 3 gives 37.5.
        			if (count<99) {
						count=count+1;
						allPay=thisGoodPrice*count;
						number.setText(""+count);
					}
        		}
        });
        down.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			if(count>1){
        				count=count-1;
        				allPay=thisGoodPrice*count;
						number.setText(""+count);
        			}
        		}
        });
        //覆盖层隐藏时
        popmenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Re-enables btn_red and btn_whiter and removes the background view from main.
				isUpdata=false;
				main.removeView(popWindowBg);
			}
		});
        huodong_xuanfu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing is opened when the stored URL is missing or empty.
				String result = sp.getString(Constants.MAIN_ACTIVITY_ACTIVEURL, null);
				if (!StringUtil.isNull(result)) {
			 		Tools.Open2(result,ShangpinXiangqingActivitytwo.this);
					}
			}
		});
    }
    

    
    private boolean isUpdata=false;
    private boolean wantPay = false;
    private String goodsID;
    private TextView up,down;
    private TextView number;
    /**
     * Quantity starts at 1 and is changed only by the up and down buttons.
     */
    private int count = 1;
    private float thisGoodPrice;
    private String format;
    
    private SharedPreferences sp;
    
    /**
     * 商品详情接口获取线程
     *
     */
    class GetData_Thread implements Runnable {
		@Override
		public void run() {
			// Runs off the UI thread; an empty or null response is sent to handler as what=0 with
			// an empty obj, otherwise what=1 carries the response text.
			String result = URLUtil.getInstance().UserServer("http://shop.example/appshop/goodsDetail?id=" + goodsID + Tools.getPoststring(ShangpinXiangqingActivitytwo.this),
					1, true);
			if (StringUtil.isNull(result)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
    }
}
