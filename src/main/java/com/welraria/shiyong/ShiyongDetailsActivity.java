/*
 * Shows the details of one trial item. onCreate reads the ids and a mode number from the launching
 * Intent, sets the title and main button text by mode, wires the click handlers, and starts a
 * background request for the details. Worker runnables post their results to the shared handler,
 * which fills the views on the main thread: what 0 means an empty response, 1 carries the detail
 * JSON, and 2 carries the favorite-request reply. The mode field decides the labels, what the main
 * button opens and which time text sits over the image. Applying and adding a favorite need a
 * login, checked through the application's cookie store; without one, a dialog leads to the login
 * screen.
 */
package com.welraria.shiyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.activity.ShangpinXiangqingActivity;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试用中详情
 * */
public class ShiyongDetailsActivity extends BaseActivity {
	private Button btn_red;
	private TextView gname , price , count , sqcount , details , imageNum , commentNum , item_title;
	private FrameLayout imageLayout;
	/**
	 * tryid and trycid go into the detail request and to the application screen; goodid is used
	 * for the product page and the favorite request.
	 */
	private String tryid , trycid, goodid;
	private DialogUtil dialogUtil;
	/**
	 * Mode from the "type" extra, defaulting to 1. Only 1, 2 and 3 change labels, the button
	 * action and the time text; any other value leaves the layout defaults and a main button that
	 * does nothing.
	 */
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shi_yong_xiang_qing);
		if(!Constants.PHONEVERSION){
			(findViewById(R.id.title_view)).setVisibility(View.GONE);
		}
		
		// Page-visit statistics run on their own thread, so onCreate does not wait for that call.
		new Thread(new StatisticsPageUsersThread(ShiyongDetailsActivity.this, null, "activity#ShiyongDetailsActivity#launchFirst")).start();
		tryid = getIntent().getStringExtra("aid");
		trycid = getIntent().getStringExtra("bid");
		goodid = getIntent().getStringExtra("gid");
		type = getIntent().getIntExtra("type", 1);
		item_title = (TextView) findViewById(R.id.item_title);
		((ImageView) findViewById(R.id.item_back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_red = (Button)findViewById(R.id.btn_red);
		
		gname = (TextView)findViewById(R.id.gname);
		imageLayout = (FrameLayout)findViewById(R.id.imageUrl);
		price = (TextView)findViewById(R.id.price);
		count = (TextView)findViewById(R.id.count);
		sqcount = (TextView)findViewById(R.id.sqcount);
		details = (TextView)findViewById(R.id.details);
		imageNum = (TextView)findViewById(R.id.imageNum);
		commentNum = (TextView)findViewById(R.id.commentNum);
		// Labels use mode 1 for an ongoing trial, 2 for one not yet started and 3 for a finished
		// one; the button text matches the action wired below.
		if(type == 1){
			item_title.setText(R.string.shiyongbaogaoactivity_in_progress);
			btn_red.setText(R.string.shiyongbaogaoactivity_apply_for_try);
		}
		if(type == 2){
			item_title.setText(R.string.qianggouactivity_will_start1);
			btn_red.setText(R.string.shiyongbaogaoactivity_buy);
		}
		if(type == 3){
			item_title.setText(R.string.shiyongbaogaoactivity_past_try);
			btn_red.setText(R.string.shiyongbaogaoactivity_buy_buy);
		}
		
		btn_red.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Mode 1 needs a login before the application screen opens with both trial ids;
				// modes 2 and 3 both open the product page by goodid.
				if(type == 1){
					if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
						Intent intent = new Intent(ShiyongDetailsActivity.this, ShiyongShenqingActivity.class);
						intent.putExtra("trycid", trycid);
						intent.putExtra("tryid", tryid);
						startActivity(intent);
					}else{
						// The dialog is stored in a field so its own button listener can dismiss
						// it before the login screen opens.
						dialogUtil = new DialogUtil.Builder(ShiyongDetailsActivity.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warns)).setText(Tools.getString(R.string.qianggouactivity_to_login_frist)).setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
							public void onClick(View v) {
								dialogUtil.dismiss();
								startActivity(new Intent(ShiyongDetailsActivity.this, NewLoginActivity.class));
							}
						}).create();
						dialogUtil.show();
					}
				}
				if(type == 2){
					Intent intent = new Intent(ShiyongDetailsActivity.this, ShangpinXiangqingActivity.class);
					intent.putExtra("GoodsID", goodid);
					startActivity(intent);
				}
				if(type == 3){
					Intent intent = new Intent(ShiyongDetailsActivity.this, ShangpinXiangqingActivity.class);
					intent.putExtra("GoodsID", goodid);
					startActivity(intent);
				}
			}
		});
		// Tapping imageNum opens the product page in every mode; tapping commentNum opens the rule
		// screen for this trial.
		imageNum.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(ShiyongDetailsActivity.this, ShangpinXiangqingActivity.class);
				intent.putExtra("GoodsID", goodid);
				startActivity(intent);
			}
			
		});
		commentNum.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(ShiyongDetailsActivity.this, ShiyongRuleActivity.class);
				intent.putExtra("tryid", tryid);
				startActivity(intent);
			}
			
		});
		((ImageView) findViewById(R.id.title_shoucang)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The favorite request runs on a worker thread, and its reply comes back to the
				// handler as what 2.
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
					new Thread(new GetShoucang_Thread()).start();
				}else{
					dialogUtil = new DialogUtil.Builder(ShiyongDetailsActivity.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warns)).setText(Tools.getString(R.string.qianggouactivity_to_login_frist)).setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
						public void onClick(View v) {
							dialogUtil.dismiss();
							startActivity(new Intent(ShiyongDetailsActivity.this, NewLoginActivity.class));
						}
					}).create();
					dialogUtil.show();
				}
			}
		});
		// The detail load starts after all listeners are set; its result reaches the handler as
		// what 0 or 1.
		new Thread(new GetData_Thread()).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The handler is created while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Both runnables send what 0 on an empty reply, so a failed favorite request shows the
			// same no-data toast as a failed detail load.
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;

			case 1:
				try {
					// The expected nesting is nowTryActiveInfo, then tryActiveConnInfo, then
					// goodsInfo. A missing key throws JSONException, caught below, and the views
					// already filled keep their text.
					JSONObject json = new JSONObject(msg.obj.toString());
					JSONObject nowTryActiveInfo = json.getJSONObject("nowTryActiveInfo");
					JSONObject tryActiveConnInfo = nowTryActiveInfo.getJSONObject("tryActiveConnInfo");
					JSONObject goodsInfo = tryActiveConnInfo.getJSONObject("goodsInfo");
					gname.setText(goodsInfo.getString("gname"));
					// The price string is formatted by Tools.FormatPrice with the pattern "0.00",
					// then prefixed with the label and a yuan sign.
					price.setText(Tools.getString(R.string.shiyongbaogaoactivity_store_price)+":￥"+Tools.FormatPrice("0.00", goodsInfo.getString("price")));
					details.setText(goodsInfo.getString("advertising"));
					// remainCount and sqcount are shown as sent, each joined to fixed resource
					// text.
					count.setText(tryActiveConnInfo.getString("remainCount")+Tools.getString(R.string.shangchengactivity_apply_for1));
					sqcount.setText(Tools.getString(R.string.shiyongbaogaoactivity_have_been_there)+tryActiveConnInfo.getString("sqcount")+Tools.getString(R.string.shangchengactivity_apply_for2));
					
					// The image is a square as wide as the display. On a 1080-pixel-wide screen it
					// is 1080 by 1080, and FIT_XY stretches the picture to fill it.
					DisplayMetrics dm = new DisplayMetrics();
					Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
					display.getMetrics(dm);
					ImageView imgView = new ImageView(ShiyongDetailsActivity.this);
					imgView.setAdjustViewBounds(true);
					imgView.setLayoutParams(new Gallery.LayoutParams(display.getWidth(), display.getWidth()));
					imgView.setScaleType(ScaleType.FIT_XY);
					ShiyongDetailsActivity.imageLoader.displayImage(goodsInfo.getString("imageUrl"), imgView, ShiyongDetailsActivity.options);
					
					// The centered row holding the time label is added to the FrameLayout after
					// the image, so it draws on top of it.
					LinearLayout linearLayout = new LinearLayout(ShiyongDetailsActivity.this);
					linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
					linearLayout.setGravity(Gravity.CENTER);
					TextView textView = new TextView(ShiyongDetailsActivity.this);
					textView.setTextColor(getResources().getColor(R.color.white));
					textView.setTextSize(15);
					textView.setGravity(Gravity.CENTER);
					textView.setBackgroundResource(R.drawable.sjoupmg_time_break_bg);
					LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
					lp1.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
					textView.setLayoutParams(lp1);
					// Mode 1 shows aftTime with an end suffix, mode 2 shows befTime with a start
					// suffix, and mode 3 shows fixed ended text.
					if(type == 1){
						textView.setText(nowTryActiveInfo.getString("aftTime")+Tools.getString(R.string.shiyongbaogaoactivity_end));
					}
					if(type == 2){
						textView.setText(nowTryActiveInfo.getString("befTime")+Tools.getString(R.string.shiyongbaogaoactivity_start));
					}
					
					if(type == 3){
						textView.setText(R.string.shiyongbaogaoactivity_been_end);
					}
					
					linearLayout.addView(textView);
					imageLayout.addView(imgView);
					imageLayout.addView(linearLayout);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Reply to the favorite request: its status text is shown in a dialog. When it equals
			// the re-login status, OK also opens the login screen; any other status only dismisses
			// the dialog.
			case 2:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());  
					if("请重新登录".equals(jsonObject.getString("status"))){
						dialogUtil = new DialogUtil.Builder(ShiyongDetailsActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns)).setText(jsonObject.getString("status"))
				 			.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
				 				public void onClick(View v) {
				 					dialogUtil.dismiss();
				 					startActivity(new Intent(ShiyongDetailsActivity.this, NewLoginActivity.class));
		                		}
				 			}).create();
				 		dialogUtil.show();
					}else{
						dialogUtil = new DialogUtil.Builder(ShiyongDetailsActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns)).setText(jsonObject.getString("status"))
				 			.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
				 				public void onClick(View v) {
				 					dialogUtil.dismiss();
		                		}
				 			}).create();
				 		dialogUtil.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	class GetData_Thread implements Runnable {
		public void run() {
			// tryid and trycid are joined into the query string, and Tools.getPoststring supplies
			// the second argument. StringUtil.isNull decides between what 0 and what 1.
			String result = URLUtil.getInstance().invokeURL("https://www.shop-app.example/adrshop/v2/getTryDetail?tryid=" + tryid + "&trycid=" + trycid,Tools.getPoststring(ShiyongDetailsActivity.this));
			if (StringUtil.isNull(result)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}
	
	class GetShoucang_Thread implements Runnable {
		public void run() {
			// Here the Tools.getPoststring text is appended straight onto the URL after
			// goodsInfoId. The call's two extra arguments are 1 and true.
			String result = URLUtil.getInstance().UserServer("https://www.shop-app.example/appshop/addCollect?goodsInfoId=" + goodid + Tools.getPoststring(ShiyongDetailsActivity.this),
					1, true);
			if (StringUtil.isNull(result)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = result;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	}
}
