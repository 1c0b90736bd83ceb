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
import com.welraria.ui.OnSelectedListener;
import com.welraria.util.Constants;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.AppraiseActivity;
import com.ysnows.page.Page;
import com.ysnows.page.PageContainer;

public class QiangGouXiangqingActivitytwo extends BaseActivity implements OnSelectedListener {
	private RelativeLayout main;
 
	private SharedPreferences sp;
	private View page_1_line, page_2_line, page_3_line;
	
	
	private ImageView iv_pinlun;
	private LinearLayout pinjia_lin;
	private ImageView huodong_xuanfu;
	

	private FrameLayout advertisingLayout;
 
	private ImageView appraise_iv, goods_iv, details_iv,assure_iv,goodstop_iv;
	private TextView appraise_tv, goods_tv, details_tv,assure_tv,goodstop_tv;
	private TextView item_title1, item_title2, item_title3;
	private boolean isUpdata = false;
	private boolean wantPay = false; 
	private LinearLayout top_title;

	
	private TextView commentNum;
	
	 
	private PageContainer container;
 
	private Page pageOne;
	private TextView back_top;
	 
 

	private PopupWindow popmenu2;

	private PopupWindow popmenu;
	private View popWindowBg;
	private ImageView title_back1, title_back2;
	private Button btn_red;
	private LinearLayout btn_whiter;

	private ImageView btn_more1, btn_more2; 

	private ImageView btn_gouwu1, btn_gouwu2;

	private LinearLayout list_comment;
	private Button btn_ture;
 

	 

	private String ADpage; 
	 

	private String goodsID;

	private String format;
	private int count = 1;
	 

	/**
	 * Loads the goods detail off the UI thread and hands the result to handler: what=0 with an
	 * empty string when the response is null or empty, otherwise what=1 with the response body.
	 */
	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			String purchaseString = "http://www.shop.example/appshop/goodsDetail?id=" + goodsID
					+ Tools.getPoststring(QiangGouXiangqingActivitytwo.this);
			String getData = URLUtil.getInstance().UserServer(purchaseString, 1,true);

			if (StringUtil.isNull(getData)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = getData;
				msg.what = 1;
				handler.sendMessage(msg);
			}

		}
	}



    /**
     * Wires the scroll fade, the title-bar buttons, the tabs and the buy buttons. It must run
     * after every view and popmenu field is assigned, or the first setter throws.
     */
    private void initListeners() {
    	
        // Fades the title bar and its tabs in and out with the scroll position
        pageOne.setOnScrollListener(new Page.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int t, int oldt, int l, int oldl) {
            	// Scroll distances measured from the title bar's bottom. a is where the
            	// advertising block ends and b is where the comment block ends; oldt is compared
            	// with both below.
            	int a=advertisingLayout.getBottom()-top_title.getBottom();
            	int b=pinjia_lin.getBottom()-top_title.getBottom();
            	
				// Tab highlight is decided first. Scrolled past the comment block selects the
				// appraise tab, anything above selects the goods tab. The branches below may then
				// override the colours.
				if (oldt >= b) {
					goods_iv.setVisibility(View.INVISIBLE);
					appraise_iv.setVisibility(View.VISIBLE);
					details_iv.setVisibility(View.INVISIBLE);
					goods_tv.setTextColor(Color.parseColor("#333333"));
					appraise_tv.setTextColor(Color.parseColor("#FF5500"));
					details_tv.setTextColor(Color.parseColor("#333333"));
				} else{
					goods_iv.setVisibility(View.VISIBLE);
					appraise_iv.setVisibility(View.INVISIBLE);
					details_iv.setVisibility(View.INVISIBLE);
					goods_tv.setTextColor(Color.parseColor("#FF5500"));
					appraise_tv.setTextColor(Color.parseColor("#333333"));
					details_tv.setTextColor(Color.parseColor("#333333"));
				}
				
				 
					
				// At the very top the tabs are hidden and the bar is transparent. Only the "2"
				// back, more and cart icons show; the "1" set is fully transparent.
				if(oldt==0){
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
					
					

				}else if (oldt < 0) {// 向上拉的时候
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

					

 				
				}else if ((oldt > 0) && (oldt <= a)) {

                    // The float cast avoids integer division, which would give 0 for every oldt
                    // below a. With a=400 and oldt=100, alpha = 100/400*255 = 63. This branch
                    // needs 0 < oldt <= a, so a is positive here and never a divisor of zero.
                    int alpha = (int)(((float)oldt) / a * 255);
 
   
					goods_tv.setVisibility(View.VISIBLE);
					appraise_tv.setVisibility(View.VISIBLE);
					details_tv.setVisibility(View.VISIBLE);
					assure_tv.setVisibility(View.VISIBLE); 
					
					// The goods and appraise tab colours fade only while above the comment block.
					// Past it, the highlight set above is kept.
					if(oldt<=b){
						goods_tv.setTextColor(Color.argb(alpha, 255, 85, 0));
						appraise_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					}					
					details_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					assure_tv.setTextColor(Color.argb(alpha, 51, 51, 51));
					goodstop_tv.setTextColor(Color.argb(alpha, 51, 51, 51));

					goods_iv.getBackground().setAlpha(alpha);
					goodstop_iv.setAlpha(alpha);

					top_title.setBackgroundColor(Color.argb(alpha, 249, 249, 249));

 
					// Cross-fade: the "2" icon gets 255 - alpha and the "1" icon gets alpha, so
					// their opacities always sum to 255.
					title_back2.getBackground().setAlpha(255 - alpha);
					title_back2.setAlpha(255 - alpha);
					title_back1.setAlpha(alpha);

					
					btn_more2.getBackground().setAlpha(255 - alpha);
					btn_more2.setAlpha(255 - alpha);
					btn_more1.setAlpha(alpha);

 
					btn_gouwu2.getBackground().setAlpha(255 - alpha);
					btn_gouwu2.setAlpha(255 - alpha);
					btn_gouwu1.setAlpha(alpha);

				} else {// 大于第一屏的时候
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
        		// When ADpage is set, leaving goes to TabPageActivity on tab 0 before finishing;
        		// otherwise it only finishes.
        		if(!StringUtil.isNull(ADpage)){
        			Intent intent=new Intent(QiangGouXiangqingActivitytwo.this, TabPageActivity.class);
 					intent.putExtra("setChecked", 0);
 					startActivity(intent);
					finish();
        		}else{
        			finish();
        		}
 
        	}
		});
        
        title_back2.setOnClickListener(new View.OnClickListener() {
		 	@Override
		 	public void onClick(View v) {
		 		if(!StringUtil.isNull(ADpage)){
        			Intent intent=new Intent(QiangGouXiangqingActivitytwo.this, TabPageActivity.class);
 					intent.putExtra("setChecked", 0);
 					startActivity(intent);
					finish();
        		}else{
        			finish();
        		}
 		 
 		
			}
		});
        
        
        btn_gouwu1.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
  
				Intent intent=new Intent(QiangGouXiangqingActivitytwo.this, GouwucheFragmentActivity.class);
				intent.putExtra("isPage", true);
				startActivity(intent);
 
 			}
		});

        btn_gouwu2.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
 				Intent intent=new Intent(QiangGouXiangqingActivitytwo.this, GouwucheFragmentActivity.class);
				intent.putExtra("isPage", true);
				startActivity(intent);

 			}
		});


		btn_more1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // Either more button toggles popmenu2. It is null until first shown.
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


 
 

		list_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);

			}
		});

		iv_pinlun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);

			}
		});

		commentNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, AppraiseActivity.class);
				intent.putExtra("GoodsID", goodsID);
				startActivity(intent);

			}
		});
 
		item_title1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(0);

			}
		});

		item_title2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(1);
 			}
		});

		item_title3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(2);

				// Fire-and-forget statistics hit, sent only for the third tab.
				new Thread(new StatisticsPageUsersThread(QiangGouXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#"
						+ "baozhang")).start();
			}
		});

		page_1_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(0);
 
			}
		});

		page_2_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(1);
 			}
		});

		page_3_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到指定页 可传参
				pageChange(2);

				new Thread(new StatisticsPageUsersThread(QiangGouXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#"
						+ "baozhang")).start();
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
				// isUpdata blocks repeat taps while a load is running. It is set before the thread
				// starts, and in this code only the popmenu dismiss listener clears it.
				if (isUpdata) {
					return;
				}
				new Thread(new StatisticsPageUsersThread(QiangGouXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#click#btn_red#"
						+ "yijiangoumai")).start();
				isUpdata = true;
				// Records which button started the load; btn_whiter sets it to false.
				wantPay = true;
				Thread obThread = new Thread(new GetData_Thread());
				obThread.start();
			}
		});

		btn_whiter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isUpdata) {
					return;
				}
				isUpdata = true;
				wantPay = false;
				Thread obThread = new Thread(new GetData_Thread());
				obThread.start();
			}
		});

		btn_ture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first runs the dismiss listener, which clears isUpdata and removes
				// popWindowBg, before the list request is made.
				popmenu.dismiss();
				getGoodListJson(format, count);
			}
		});

		popmenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				isUpdata = false;
				// Takes the backdrop view off main so it does not stay over the page after the
				// menu closes.
				main.removeView(popWindowBg);
			}
		});
   
		huodong_xuanfu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the page only when a non-empty URL is stored; null falls through and
				// nothing happens.
				String homeActiveUrl = sp.getString(Constants.MAIN_ACTIVITY_ACTIVEURL, null);
				if (!StringUtil.isNull(homeActiveUrl)) {
					Tools.Open2(homeActiveUrl, QiangGouXiangqingActivitytwo.this);
				}
			}
		});
 
    }

	 
	

}
