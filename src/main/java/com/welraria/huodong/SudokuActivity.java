/*
 * Runs a prize draw on a nine-cell board: eight outer cells light up in turn around a center cell,
 * and the cell where the light stops decides the prize. At start, worker threads fetch the
 * activity data, the remaining draw count and a list of winner records. Each worker posts a
 * numbered message to one shared Handler, which updates the views on the main thread. A draw fixes
 * its outcome first with a random index, then animates the light until it reaches that index, logs
 * the draw and opens a claim popup. The popup's buttons request an order for the chosen goods or
 * for a balance top-up and start Pay or WxPay according to payType, while three self-reposting
 * runnables keep running on the same Handler until onDestroy clears it.
 */
package com.welraria.huodong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.activity.BaseActivity;
import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.WxPay;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below hold draw state shared by the Handler, the click listeners and the worker
 * runnables. result is the ring index chosen by the last draw, or -1 before any draw and after a
 * reshuffle. curCount is the number of draws left, shown on start_btn. payType is 2 or 3 and
 * selects whether an order message starts Pay or WxPay.
 */
public class SudokuActivity extends BaseActivity {

	/**
	 * Kept as a field so the dialog's own button listeners can dismiss it after it is built.
	 */
	private DialogUtil dialogUtil;
	private Random rd;
	private LinearLayout main, sudoku_view;
	private SimpleDraweeView sudoku_title, sudoku_bg;
	private RelativeLayout sudoku_relative;
	/**
	 * select_bgN is the highlight frame for ring position N-1; message 0 paints exactly one of
	 * them red and clears the other seven.
	 */
	private View select_bg1, select_bg2, select_bg3, select_bg4, select_bg5, select_bg6, select_bg7, select_bg8;
	/**
	 * select_good1 to select_good6 show activiGoodsList entries 0 to 5, select_good7 and
	 * select_good8 fill ring positions 6 and 7, and select_good0 is the center cell that starts a
	 * draw.
	 */
	private SimpleDraweeView select_good0, select_good1, select_good2, select_good3, select_good4, select_good5, select_good6, select_good7, select_good8;
	/**
	 * Money and price labels for slots 1 to 6; settingGoods hides them when a slot has no goods.
	 */
	private TextView select_money1, select_money2, select_money3, select_money4, select_money5, select_money6;
	private TextView select_price1, select_price2, select_price3, select_price4, select_price5, select_price6;
	private ListView list;
	private TextView rule_tv, start_btn, change_btn, get_btn;
	private View popWindowBg;
	private PopupWindow popmenu;
	private String  huodongid, orderId, money, activeTitle;
	private SharedPreferences sp;
	/**
	 * curPosition is the lit ring index 0..7; it is set to 8 only as a start value so that the
	 * first animation step wraps to 0. curCycles counts the full passes left, curTime is the
	 * current step delay in ms, and curSelection is the winner row last scrolled to.
	 */
	private int recordSize, curSelection, curPosition, curCycles, curTime, curCount, payType;
	private Runnable timeRunnable, runnable, recordRunnable;
	private RecordAdapter recordAdapter;
	/**
	 * curBg alternates between 1 and 2 to choose the board background image.
	 */
	private int curBg = 1, result = -1;
	private ArrayList<String> recordList = new ArrayList<String>();
	/**
	 * activiInfoList holds every goods entry from the server. activiGoodsList holds up to six of
	 * them in board order, so entry k belongs to ring position k.
	 */
	private ArrayList<HashMap<String, String>> activiInfoList = new ArrayList<HashMap<String, String>>(), activiGoodsList = new ArrayList<HashMap<String, String>>();
	private boolean isUpdata = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sudoku_activity);
		
		if (!Constants.PHONEVERSION) findViewById(R.id.title_view).setVisibility(View.GONE);
		
		// initTools must run before startRun because it creates the runnables that startRun
		// schedules. initViews must run before initListeners because the listeners are attached to
		// the views it looks up.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}
	
	private void initTools() {
		// This preferences file supplies the login name, phone and login id that are read when an
		// order is built.
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
		rd = new Random();
		// Sends message 7 and reposts itself every LENGTH_LONG ms, so the board background keeps
		// switching until onDestroy removes all callbacks.
		timeRunnable = new Runnable(){
			@Override
			public void run() {
				handler.sendEmptyMessage(7);
				handler.postDelayed(this, LENGTH_LONG);
			}
		};
		// Moves the winner list one row every 2 s. While the list is empty, it only reschedules
		// itself.
		recordRunnable = new Runnable(){
			@Override
			public void run() {
				if (recordList.size() > 0) {
					// Wraps to the first row after the last one; with 3 records the rows go 0, 1,
					// 2, 0, and so on.
					if (curSelection >= recordList.size() - 1) {
						curSelection = 0;
					} else {
						curSelection++;
					}
					list.setSelection(curSelection);
				}
				handler.postDelayed(this, 2000);
			}
		};
		// One animation step: it moves the light one cell, possibly slows down, and either
		// schedules the next step or ends the spin. Every step runs on the main thread, either
		// from the click or from handler.postDelayed.
		runnable = new Runnable(){
			@Override
			public void run() {
				try {
					// The message is handled only after this run() returns, so the highlight shows
					// the position as updated below, not the old one.
					handler.sendEmptyMessage(0);
					if (curPosition < 7) {
						curPosition++;
					} else {
						curPosition = 0;
					}
					// While more than one pass is left, the delay stays at its start value. On the
					// last full pass and the final partial pass, each step adds 30 ms, so the
					// light slows down.
					if (curCycles > 1) {
					} else {
						curTime += 30;
					}
					// A pass counts as finished each time the light reaches position 7.
					if (curPosition == 7) {
						curCycles--;
					}
					// The spin ends on the first visit to result after the passes run out. For
					// example, with 6 passes and result 2, the light takes 48 steps for six passes
					// plus 3 more to reach position 2, 51 in all. The first 40 steps wait 100 ms
					// each and later steps wait 130, 160 and so on. Message 8 then follows after
					// 500 ms. With result 7, it stops right at step 48.
					if (curCycles == 0 && curPosition == result) {
						handler.sendEmptyMessageDelayed(8, 500);
					} else {
						handler.postDelayed(this, curTime);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		recordAdapter = new RecordAdapter();
	}
	
	private void initData() {
		// huodongid is sent with the activity-info and goods-order requests. recordSize is sent as
		// the record count to fetch and defaults to 6 when the extra is absent.
		huodongid = getIntent().getStringExtra("huodongid");
		recordSize = getIntent().getIntExtra("recordSize", 6);
		// payType stays 2 until a popup button sets it.
		payType = 2;
	}
	
	private void initViews() {
		sudoku_title = (SimpleDraweeView) findViewById(R.id.sudoku_title);
		sudoku_bg = (SimpleDraweeView) findViewById(R.id.sudoku_bg);
		sudoku_relative = (RelativeLayout) findViewById(R.id.sudoku_relative);
		main = (LinearLayout) findViewById(R.id.main);
		sudoku_view = (LinearLayout) findViewById(R.id.sudoku_view);
		select_bg1 = findViewById(R.id.select_bg1);
		select_bg2 = findViewById(R.id.select_bg2);
		select_bg3 = findViewById(R.id.select_bg3);
		select_bg4 = findViewById(R.id.select_bg4);
		select_bg5 = findViewById(R.id.select_bg5);
		select_bg6 = findViewById(R.id.select_bg6);
		select_bg7 = findViewById(R.id.select_bg7);
		select_bg8 = findViewById(R.id.select_bg8);
		select_good0 = (SimpleDraweeView) findViewById(R.id.select_good0);
		select_good1 = (SimpleDraweeView) findViewById(R.id.select_good1);
		select_good2 = (SimpleDraweeView) findViewById(R.id.select_good2);
		select_good3 = (SimpleDraweeView) findViewById(R.id.select_good3);
		select_good4 = (SimpleDraweeView) findViewById(R.id.select_good4);
		select_good5 = (SimpleDraweeView) findViewById(R.id.select_good5);
		select_good6 = (SimpleDraweeView) findViewById(R.id.select_good6);
		select_good7 = (SimpleDraweeView) findViewById(R.id.select_good7);
		select_good8 = (SimpleDraweeView) findViewById(R.id.select_good8);
		select_money1 = (TextView) findViewById(R.id.select_money1);
		select_money2 = (TextView) findViewById(R.id.select_money2);
		select_money3 = (TextView) findViewById(R.id.select_money3);
		select_money4 = (TextView) findViewById(R.id.select_money4);
		select_money5 = (TextView) findViewById(R.id.select_money5);
		select_money6 = (TextView) findViewById(R.id.select_money6);
		select_price1 = (TextView) findViewById(R.id.select_price1);
		select_price2 = (TextView) findViewById(R.id.select_price2);
		select_price3 = (TextView) findViewById(R.id.select_price3);
		select_price4 = (TextView) findViewById(R.id.select_price4);
		select_price5 = (TextView) findViewById(R.id.select_price5);
		select_price6 = (TextView) findViewById(R.id.select_price6);
		list = (ListView) findViewById(R.id.list);
		rule_tv = (TextView) findViewById(R.id.rule_tv);
		start_btn = (TextView) findViewById(R.id.start_btn);
		change_btn = (TextView) findViewById(R.id.change_btn);
		get_btn = (TextView) findViewById(R.id.get_btn);
		popWindowBg = findViewById(R.id.popWindowBg);
		// All sizes scale with the screen width. On a 1080 px wide screen, the title is 1080x570,
		// the board area is 1080x1080 and the inner grid is 877x877 (1080*26/32 with integer
		// division).
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) sudoku_title.getLayoutParams();
		lParams.width = MyApplication.METRIC.widthPixels;
		lParams.height = MyApplication.METRIC.widthPixels*19/36;
		sudoku_title.setLayoutParams(lParams);
		LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams) sudoku_relative.getLayoutParams();
		lParams1.width = MyApplication.METRIC.widthPixels;
		lParams1.height = MyApplication.METRIC.widthPixels;
		sudoku_relative.setLayoutParams(lParams1);
		// Same image that message 7 shows when curBg is 1, so the toggling starts from a
		// consistent state.
		sudoku_bg.setImageURI(Uri.parse("res://com.welraria/2131165874"));
		RelativeLayout.LayoutParams lParams2 = (RelativeLayout.LayoutParams) sudoku_view.getLayoutParams();
		lParams2.width = MyApplication.METRIC.widthPixels*26/32;
		lParams2.height = MyApplication.METRIC.widthPixels*26/32;
		sudoku_view.setLayoutParams(lParams2);
		select_good0.setImageURI(Uri.parse("res://com.sudoku/2131165876"));
		// The list cannot take focus, so it only scrolls through the setSelection calls.
		list.setSelected(true);
		list.setFocusable(false);
	}
	
	private void initListeners() {
		// A tap either starts a draw, when curCount is above 0, or offers to buy one more draw.
		select_good0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (curCount > 0) {
					curTime = 100;
					curCycles = 6;
					curPosition = 8;
					// The outcome is fixed before any animation: nextInt(8) gives 0..7 with equal
					// odds. Each ring position, including the top-up cell 6 and cell 7, therefore
					// has a 1/8 chance whatever number of goods is on the board.
					result = rd.nextInt(8);
					// Clearing pending steps first keeps repeated taps from running two step
					// chains at once.
					handler.removeCallbacks(runnable);
					runnable.run();
					// The count is lowered locally right away; onResume later replaces it with the
					// server value through message 3.
					curCount -= 1;
					start_btn.setText("(免费抽取" + curCount + "次)");
					// The log request runs while the light is still moving and reads the result
					// that was just set.
					new Thread(new GetAddMyZhuanPanLog_Thread()).start();
				} else {
					dialogUtil = new DialogUtil.Builder(SudokuActivity.this)
					.setTitleText("温馨提示")
					.setText("您的抽奖次数不足，要花费1元余额购买一次抽奖机会么？")
					.setPositiveButton("购买", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The purchase answer comes back as message 4, which adds one to
							// curCount only on success.
							new Thread(new GetBuyZhuanpanChance_Thread()).start();
							dialogUtil.dismiss();
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogUtil.dismiss();
						}
					}).create();
					dialogUtil.show();
				}
			}
		});
		change_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-deals the board from activiInfoList and cancels any running spin.
				settingGoods();
			}
		});
		get_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeats the checks of message 8 so that a win can be claimed again after the
				// popup is closed. Positions 0..5 count only if a goods entry fills that slot, 6
				// always opens the top-up popup, 7 is a loss, and -1 does nothing.
				if (result <= 6 && result >= 0) {
					if (result == 6 || result < activiGoodsList.size()) {
						isUpdata = true;
						popWindowBg.setVisibility(View.VISIBLE);
						popmenuInit();
						popmenu.showAtLocation(main, Gravity.CENTER, 0, 0);
						if (Build.VERSION.SDK_INT!=24) popmenu.update();
					} else {
						Tools.ToastShow(SudokuActivity.this, "你没有中奖哦~~");
					}
				} else if (result == 7) {
					Tools.ToastShow(SudokuActivity.this, "你没有中奖哦~~");
				}
			}
		});
	}
	
	private void startRun() {
		// Removing callbacks before calling run() directly keeps each loop to a single chain; each
		// run() then reposts itself.
		handler.removeCallbacks(timeRunnable);
		timeRunnable.run();
		handler.removeCallbacks(recordRunnable);
		recordRunnable.run();
		// The activity-info answer arrives as message 2, which fills the board, the rules text,
		// the title image and the records.
		new Thread(new GetZPActive_Thread()).start();
		new Thread(new StatisticsPageUsersThread(this, null, "activity#SudokuActivity#launchFirst")).start();
	}
	
	private void popmenuInit() {
		// The popup is rebuilt on every call because its content depends on result at that moment.
		popmenu = null;
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.sudoku_popmenu_view, null);
		TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
		SimpleDraweeView goods_image = (SimpleDraweeView) view.findViewById(R.id.goods_image);
		LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
		TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
		TextView price_tv =  (TextView) view.findViewById(R.id.price_tv);
		TextView huodong_tv = (TextView) view.findViewById(R.id.huodong_tv);
		TextView rule_tv = (TextView) view.findViewById(R.id.rule_tv);
		LinearLayout red_btn = (LinearLayout) view.findViewById(R.id.red_btn);
		LinearLayout gray_btn = (LinearLayout) view.findViewById(R.id.gray_btn);
		// For result 6, the goods row is hidden and only the top-up offer text is shown. For a
		// filled goods slot, the image, name, market price and recharge price all come from
		// activiGoodsList at that index.
		if (result <= 6 && result >= 0) {
			if (result == 6) {
				linearLayout1.setVisibility(View.GONE);
				rule_tv.setText("你需要充值100元，即可获得总共120元余额，余额可用于购买本商城任意商品,余额可在个人中心查看");
			} else if (result < activiGoodsList.size()) {
				title_tv.setText("恭喜你可以免费领取该礼品！");
				goods_image.setImageURI(Uri.parse(activiGoodsList.get(result).get("activeImg1")));
				goods_name.setText(Html.fromHtml("<font size='14' color='#333333'>产品名称：</font><font size='14' color='#666666'>" + activiGoodsList.get(result).get("simpleName") + "</font>"));
				price_tv.setText(Html.fromHtml("<font size='14' color='#333333'>市场售价：</font><font size='14' color='#FF318C'>" + activiGoodsList.get(result).get("goodsMoney") + "元</font>"));
				huodong_tv.setText(Html.fromHtml("<font size='14' color='#333333'>活动优惠：</font><font size='14' color='#666666'>充值免费</font>"));
				rule_tv.setText("你需要充值" + activiGoodsList.get(result).get("price") + "元即可马上免费领取上图中礼品");
			}
		}
		// The red button sets payType 3 (WxPay) and the gray one sets 2 (Pay). payType is set
		// before the thread starts because the order runnables read the field. A goods slot leads
		// to GetActiveOrder_Thread and message 5, and position 6 leads to GetAccountOrder_Thread
		// and message 6.
		red_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = 3;
				if (result <= 6 && result >= 0) {
					if (result < activiGoodsList.size()) {
						new Thread(new GetActiveOrder_Thread()).start();
					} else if (result == 6) {
						new Thread(new GetAccountOrder_Thread()).start();
					}
				}
				popmenu.dismiss();
			}
		});
		gray_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = 2;
				if (result <= 6 && result >= 0) {
					if (result < activiGoodsList.size()) {
						new Thread(new GetActiveOrder_Thread()).start();
					} else if (result == 6) {
						new Thread(new GetAccountOrder_Thread()).start();
					}
				}
				popmenu.dismiss();
			}
		});
		// The popup is 5/6 of the screen width, for example 900 px on a 1080 px screen, and as
		// tall as its content.
		popmenu = new PopupWindow(view, MyApplication.METRIC.widthPixels*5/6, LinearLayout.LayoutParams.WRAP_CONTENT);
		popmenu.setFocusable(true);
		popmenu.setOutsideTouchable(true);
		// A non-null background lets the outside-touchable setting dismiss the window on older
		// platform versions.
		popmenu.setBackgroundDrawable(new BitmapDrawable());
		popmenu.setAnimationStyle(R.style.PopupAnimation);
		// Every dismissal, by button or outside touch, hides the dimming view and clears isUpdata,
		// which is set to true whenever the popup opens.
		popmenu.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
				isUpdata = false;
				popWindowBg.setVisibility(View.GONE);
			}
		});
	}
	
    @Override
	protected void onResume() {
    	// The draw count is reloaded each time the screen returns to the foreground; the answer
    	// updates curCount through message 3.
    	new Thread(new GetZPActiveCount_Thread()).start();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// A null token removes every pending runnable and message. This stops the background,
		// record and spin loops and any pending result message 8.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Picks up to six distinct random entries from activiInfoList for the board. It then fills
	 * slots 1 to 6 and resets result to -1, so an old draw cannot be claimed against new goods.
	 */
	protected void settingGoods() {
		handler.removeCallbacks(runnable);
		handler.removeMessages(8);
		result = -1;
		activiGoodsList.clear();
		// picked[k] is the activiInfoList index placed in slot k; -1 marks an empty slot.
		int[] picked = {-1,-1,-1,-1,-1,-1};
		int num = 6;
		if (activiInfoList.size() >= 6) {
			num = 6;
		} else {
			num = activiInfoList.size();
		}
		// Rejection sampling: a random index that was already picked makes the same i repeat.
		// Because num never exceeds the list size, enough distinct values always exist; an empty
		// list gives num 0, and nextInt is never reached. For example, with 4 entries all four are
		// placed in random order and picked ends with two -1 values.
		for (int i=0; i<num; i++) {
			int valueNew = rd.nextInt(activiInfoList.size());
			boolean isTrue = true;
			for (int j=0; j<i; j++) {
				if (valueNew == picked[j]) {
					isTrue = false;
				}
			}
			if (isTrue) {
				picked[i] = valueNew;
			} else {
				i -= 1;
			}
		}
		// Skipping -1 keeps activiGoodsList compact, so entry k is the k-th pick.
		for (int i=0; i<picked.length; i++) {
			if (picked[i] != -1) {
				HashMap<String, String> valueMap = activiInfoList.get(picked[i]);
				activiGoodsList.add(valueMap);
			}
		}
		// Each of the six slots shows its goods entry, or the placeholder image with both labels
		// hidden when fewer goods were picked.
		if (activiGoodsList.size() >= 1) {
			select_good1.setImageURI(Uri.parse(activiGoodsList.get(0).get("activeImg1")));
			// goodsMoney and price are formatted with the "0.00" pattern before the currency sign
			// and the recharge text are added.
			select_money1.setText("￥" + Tools.FormatPrice("0.00", activiGoodsList.get(0).get("goodsMoney")));
			select_price1.setText("充值" + Tools.FormatPrice("0.00", activiGoodsList.get(0).get("price")) + "免费领");
		} else {
					select_good1.setImageURI(Uri.parse("res://com.welraria/2131166061"));
					select_money1.setVisibility(View.GONE);
					select_price1.setVisibility(View.GONE);
		}
		if (activiGoodsList.size() >= 2) {
			select_good2.setImageURI(Uri.parse(activiGoodsList.get(1).get("activeImg1")));
			select_money2.setText("￥" + Tools.FormatPrice("0.00", activiGoodsList.get(1).get("goodsMoney")));
			select_price2.setText("充值" + Tools.FormatPrice("0.00", activiGoodsList.get(1).get("price")) + "免费领");
		} else {
					select_good2.setImageURI(Uri.parse("res://com.welraria/2131166061"));
					select_money2.setVisibility(View.GONE);
					select_price2.setVisibility(View.GONE);
		}
		if (activiGoodsList.size() >= 3) {
			select_good3.setImageURI(Uri.parse(activiGoodsList.get(2).get("activeImg1")));
			select_money3.setText("￥" + Tools.FormatPrice("0.00", activiGoodsList.get(2).get("goodsMoney")));
			select_price3.setText("充值" + Tools.FormatPrice("0.00", activiGoodsList.get(2).get("price")) + "免费领");
		} else {
					select_good3.setImageURI(Uri.parse("res://com.welraria/2131166061"));
					select_money3.setVisibility(View.GONE);
					select_price3.setVisibility(View.GONE);
		}
		if (activiGoodsList.size() >= 4) {
			select_good4.setImageURI(Uri.parse(activiGoodsList.get(3).get("activeImg1")));
			select_money4.setText("￥" + Tools.FormatPrice("0.00", activiGoodsList.get(3).get("goodsMoney")));
			select_price4.setText("充值" + Tools.FormatPrice("0.00", activiGoodsList.get(3).get("price")) + "免费领");
		} else {
					select_good4.setImageURI(Uri.parse("res://com.welraria/2131166061"));
					select_money4.setVisibility(View.GONE);
					select_price4.setVisibility(View.GONE);
		}
		if (activiGoodsList.size() >= 5) {
			select_good5.setImageURI(Uri.parse(activiGoodsList.get(4).get("activeImg1")));
			select_money5.setText("￥" + Tools.FormatPrice("0.00", activiGoodsList.get(4).get("goodsMoney")));
			select_price5.setText("充值" + Tools.FormatPrice("0.00", activiGoodsList.get(4).get("price")) + "免费领");
		} else {
					select_good5.setImageURI(Uri.parse("res://com.welraria/2131166061"));
					select_money5.setVisibility(View.GONE);
					select_price5.setVisibility(View.GONE);
		}
		if (activiGoodsList.size() >= 6) {
			select_good6.setImageURI(Uri.parse(activiGoodsList.get(5).get("activeImg1")));
			select_money6.setText("￥" + Tools.FormatPrice("0.00", activiGoodsList.get(5).get("goodsMoney")));
			select_price6.setText("充值" + Tools.FormatPrice("0.00", activiGoodsList.get(5).get("price")) + "免费领");
		} else {
					select_good6.setImageURI(Uri.parse("res://com.welraria/2131166061"));
					select_money6.setVisibility(View.GONE);
					select_price6.setVisibility(View.GONE);
		}
		// Ring positions 6 and 7 always get these fixed images, whatever goods are on the board.
		select_good7.setImageURI(Uri.parse("res://com.welraria/2131165383"));
		select_good8.setImageURI(Uri.parse("res://com.welraria/2131166061"));
	}

	/**
	 * Every UI change from the worker runnables and the step runnables passes through here, by
	 * msg.what: 0 highlight, 1 network failure, 2 activity info, 3 draw count, 4 purchase, 5 goods
	 * order, 6 top-up order, 7 background toggle, 8 draw outcome.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://高亮当前格子
				// The start value 8 matches no case, so nothing would be painted for it.
				switch (curPosition) {
				case 0:
					select_bg1.setBackgroundResource(R.color.red);
					select_bg2.setBackgroundResource(0);
					select_bg3.setBackgroundResource(0);
					select_bg4.setBackgroundResource(0);
					select_bg5.setBackgroundResource(0);
					select_bg6.setBackgroundResource(0);
					select_bg7.setBackgroundResource(0);
					select_bg8.setBackgroundResource(0);
					break;
				case 1:
					select_bg2.setBackgroundResource(R.color.red);
					select_bg1.setBackgroundResource(0);
					select_bg3.setBackgroundResource(0);
					select_bg4.setBackgroundResource(0);
					select_bg5.setBackgroundResource(0);
					select_bg6.setBackgroundResource(0);
					select_bg7.setBackgroundResource(0);
					select_bg8.setBackgroundResource(0);
					break;
				case 2:
					select_bg3.setBackgroundResource(R.color.red);
					select_bg1.setBackgroundResource(0);
					select_bg2.setBackgroundResource(0);
					select_bg4.setBackgroundResource(0);
					select_bg5.setBackgroundResource(0);
					select_bg6.setBackgroundResource(0);
					select_bg7.setBackgroundResource(0);
					select_bg8.setBackgroundResource(0);
					break;
				case 3:
					select_bg4.setBackgroundResource(R.color.red);
					select_bg1.setBackgroundResource(0);
					select_bg2.setBackgroundResource(0);
					select_bg3.setBackgroundResource(0);
					select_bg5.setBackgroundResource(0);
					select_bg6.setBackgroundResource(0);
					select_bg7.setBackgroundResource(0);
					select_bg8.setBackgroundResource(0);
					break;
				case 4:
					select_bg5.setBackgroundResource(R.color.red);
					select_bg1.setBackgroundResource(0);
					select_bg2.setBackgroundResource(0);
					select_bg3.setBackgroundResource(0);
					select_bg4.setBackgroundResource(0);
					select_bg6.setBackgroundResource(0);
					select_bg7.setBackgroundResource(0);
					select_bg8.setBackgroundResource(0);
					break;
				case 5:
					select_bg6.setBackgroundResource(R.color.red);
					select_bg1.setBackgroundResource(0);
					select_bg2.setBackgroundResource(0);
					select_bg3.setBackgroundResource(0);
					select_bg4.setBackgroundResource(0);
					select_bg5.setBackgroundResource(0);
					select_bg7.setBackgroundResource(0);
					select_bg8.setBackgroundResource(0);
					break;
				case 6:
					select_bg7.setBackgroundResource(R.color.red);
					select_bg1.setBackgroundResource(0);
					select_bg2.setBackgroundResource(0);
					select_bg3.setBackgroundResource(0);
					select_bg4.setBackgroundResource(0);
					select_bg5.setBackgroundResource(0);
					select_bg6.setBackgroundResource(0);
					select_bg8.setBackgroundResource(0);
					break;
				case 7:
					select_bg8.setBackgroundResource(R.color.red);
					select_bg1.setBackgroundResource(0);
					select_bg2.setBackgroundResource(0);
					select_bg3.setBackgroundResource(0);
					select_bg4.setBackgroundResource(0);
					select_bg5.setBackgroundResource(0);
					select_bg6.setBackgroundResource(0);
					select_bg7.setBackgroundResource(0);
					break;
				default:
					break;
				}
				break;
			case 1://网络连不好
				Tools.ToastShow(SudokuActivity.this, "网络连接失败！");
				break;
			case 2:
				try {
					// Every server body is decrypted with DesUtil before parsing. Any decryption
					// or JSON error is only printed, so the views keep their previous state.
					String decrypt = DesUtil.decrypt(msg.obj.toString());
					MyLog.i("TAG", decrypt);
					JSONObject jsonObj = new JSONObject(decrypt);
					int flag = jsonObj.optInt("flag");
					// Only flag 2 is applied, and each section is used only when its key is
					// present and non-empty.
					if (flag == 2) {
						if (!StringUtil.isNull(jsonObj.optString("active"))) {
							JSONObject active = jsonObj.optJSONObject("active");
							activeTitle = active.optString("activeName");
							rule_tv.setText(Html.fromHtml(active.optString("rule")));
						}
						if (!StringUtil.isNull(jsonObj.optString("activeGoodsList1"))) {
							// The full goods list is replaced, then settingGoods re-deals the
							// board from it.
							activiInfoList.clear();
							JSONArray activeList = jsonObj.optJSONArray("activeGoodsList1");
							for (int i=0; i<activeList.length(); i++) {
								JSONObject active = activeList.optJSONObject(i);
								HashMap<String, String> activeMap = new HashMap<String, String>();
								activeMap.put("activeImg1", active.optString("activeImg1"));
								activeMap.put("activeImg2", active.optString("activeImg2"));
								activeMap.put("bashcounts", active.optString("bashcounts"));
								activeMap.put("counts", active.optString("counts"));
								activeMap.put("deid", active.optString("deid"));
								activeMap.put("gname", active.optString("gname"));
								activeMap.put("gid", active.optString("gid"));
								activeMap.put("id", active.optString("id"));
								activeMap.put("orders", active.optString("orders"));
								activeMap.put("price", active.optString("price"));
								activeMap.put("realcounts", active.optString("realcounts"));
								activeMap.put("goodsMoney", active.optString("goodsMoney"));
								activeMap.put("simpleName", active.optString("simpleName"));
								activiInfoList.add(activeMap);
							}
							settingGoods();
						}
						if (!StringUtil.isNull(jsonObj.optString("images"))) {
							JSONObject activeJson = jsonObj.optJSONObject("images");
							sudoku_title.setImageURI(Uri.parse(activeJson.optString("activeImg")));
						}
						if (!StringUtil.isNull(jsonObj.optString("receiveRecord"))) {
							JSONArray records = jsonObj.optJSONArray("receiveRecord");
							for (int i=0; i<records.length(); i++) {
								JSONObject jsonObj2 = records.optJSONObject(i);
								String info = jsonObj2.optString("completeShow");
								// Records are appended to recordList; setting the adapter and
								// selecting row 0 restarts the scrolling from the top.
								recordList.add(info);
							}
							list.setAdapter(recordAdapter);
							curSelection = 0;
							list.setSelection(curSelection);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					String decrypt = DesUtil.decrypt(msg.obj.toString());
					MyLog.i("TAG", decrypt);
					if (!StringUtil.isNull(decrypt)) {
						// The body is a plain integer; non-numeric text throws, and the old count
						// stays.
						curCount = Integer.valueOf(decrypt);
						start_btn.setText("(免费抽取" + curCount + "次)");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:
				try {
					String decrypt = DesUtil.decrypt(msg.obj.toString());
					MyLog.i("TAG", decrypt);
					// Flag 2 means the purchase succeeded; any other integer is reported as not
					// enough balance.
					int flag = Integer.valueOf(decrypt);
					if (flag == 2) {
						Tools.ToastShow(SudokuActivity.this, "购买成功，抽奖次数+1");
						curCount += 1;
						start_btn.setText("(免费抽取" + curCount + "次)");
					} else {
						Tools.ToastShow(SudokuActivity.this, "余额不足，购买失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5://领取礼品，生成订单
				try {
					String decrypt = DesUtil.decrypt(msg.obj.toString());
					MyLog.i("TAG", decrypt);
					JSONObject jsonObj = new JSONObject(decrypt);
					int flag = jsonObj.optInt("flag");
					// Flag codes: 1 opens the login screen, 2 to 6 mean the order failed, 7 means
					// the gift is sold out, 8 means the order was created, and 9 or 10 mean it was
					// already claimed. Other values are ignored.
					switch (flag) {
					case 1:
						startActivity(new Intent(SudokuActivity.this, NewLoginActivity.class));
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						ToastMsg("获取订单失败！");
						break;
					case 7:
						ToastMsg("该礼品已经被领光光啦！");
						break;
					case 8:
						orderId = jsonObj.optString("orderId");
						money = jsonObj.optString("money");
						// The order details are stored in static Constants fields before payment
						// starts. ORDERTYPE is "3" for goods orders here and "2" for the top-up
						// orders in message 6.
						Constants.ORDERID = orderId;
						Constants.ORDERNAME = sp.getString(Constants.LoginName, "");
						Constants.ORDERPHONE = sp.getString(Constants.phone, "");
						Constants.ORDERPRICE = money;
						if (payType == 2) {
							Constants.ORDERPAYTYPE = "2";
							Constants.ORDERTYPE = "3";
							// Constructing the Pay or WxPay object is the only step taken to start
							// payment; the instance is not kept.
							Pay pay = new Pay(SudokuActivity.this, orderId, Tools.getString(R.string.baseactivity_a_welraria), activeTitle, money, "");
						} else if (payType == 3) {
							Constants.ORDERPAYTYPE = "3";
							Constants.ORDERTYPE = "3";
							WxPay wxPay = new WxPay(SudokuActivity.this, orderId, Tools.getString(R.string.baseactivity_a_welraria), activeTitle, money, "");
						}
						break;
					case 9:
					case 10:
						ToastMsg("您已经领取了礼品！");
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 6://领取余额，生成订单
				try {
					String decrypt = DesUtil.decrypt(msg.obj.toString());
					JSONObject jsonObj = new JSONObject(decrypt);
					int flag = jsonObj.optInt("flag");
					// Flag codes for top-up orders: 1 opens the login screen, 2 to 4 show a
					// connection failure, and 6 means the order was created. Other values are
					// ignored.
					switch (flag) {
					case 1:
						startActivity(new Intent(SudokuActivity.this, NewLoginActivity.class));
						break;
					case 2:
					case 3:
					case 4:
						ToastMsg("连接失败！");
						break;
					case 6:
						String money = jsonObj.optString("money");
						String order = jsonObj.optString("orderId");
						Constants.ORDERID = order;
						Constants.ORDERNAME = sp.getString(Constants.LoginName, "");
						Constants.ORDERPHONE = sp.getString(Constants.phone, "");
						Constants.ORDERPRICE = money;
						if (payType == 2) {
							Constants.ORDERPAYTYPE = "2";
							Constants.ORDERTYPE = "2";
							Pay mPay = new Pay(SudokuActivity.this, order, Tools.getString(R.string.baseactivity_a_welraria), "乐购余额充值", money, "");
						} else if (payType == 3) {
							Constants.ORDERPAYTYPE = "3";
							Constants.ORDERTYPE = "2";
							WxPay mWxPay = new WxPay(SudokuActivity.this, order, Tools.getString(R.string.baseactivity_a_welraria), "乐购余额充值", money, "");
						}
						// The popup was already closed by the button that sent the request, so
						// this call only matters if it is showing again.
						popmenu.dismiss();
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 7://九宫格背景图
				// With the 500 ms period of timeRunnable, each image stays for half a second.
				if (curBg == 1) {
					sudoku_bg.setImageURI(Uri.parse("res://com.welraria/2131165874"));
					curBg = 2;
				} else {
					sudoku_bg.setImageURI(Uri.parse("res://com.welraria/2131165875"));
					curBg = 1;
				}
				break;
			case 8://结果处理
				// A goods slot without an entry and position 7 both count as a loss. Position 6
				// and filled goods slots open the claim popup.
				if (result <=6 && result >= 0) {
					if (result == 6 || result < activiGoodsList.size()) {
						isUpdata = true;
						popWindowBg.setVisibility(View.VISIBLE);
						popmenuInit();
						popmenu.showAtLocation(main, Gravity.CENTER, 0, 0);
						if (Build.VERSION.SDK_INT!=24) popmenu.update();
					} else {
						Tools.ToastShow(SudokuActivity.this, "很遗憾，请继续努力！");
					}
				} else if (result == 7) {
					Tools.ToastShow(SudokuActivity.this, "很遗憾，请继续努力！");
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 获取抽奖次数
	 */
	class GetZPActiveCount_Thread implements Runnable{

		/**
		 * Like every network runnable below, an empty reply as judged by StringUtil.isNull becomes
		 * message 1, and any other reply is passed raw as msg.obj under its own code. An exception
		 * is only printed, so no message is sent at all.
		 */
		@Override
		public void run() {
			try {
				String poststring = Tools.getPoststring(SudokuActivity.this);
				String da = URLUtil.getInstance().UserServer("https://www.shop.example/interface/getMyZhuanPanCount?" + poststring, 1, true);
				if (StringUtil.isNull(da)) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = da;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 获取抽奖活动信息
	 */
	class GetZPActive_Thread implements Runnable{

		@Override
		public void run() {
			try {
				String poststring = Tools.getPoststring(SudokuActivity.this);
				// The request body is {"data":{"id":huodongid,"size":recordSize}}, encrypted and
				// sent as the form field "data".
				JSONObject json = new JSONObject();
				JSONObject jsonArray = new JSONObject();
				jsonArray.put("id", huodongid);
				jsonArray.put("size", recordSize);
				json.put("data", jsonArray);
				String encode = DesUtil.encrypt(json.toString());
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// Converting to bytes in the default charset and reading them back as ISO-8859-1
				// maps each byte to one char.
				nameValuePairs.add(new BasicNameValuePair("data", new String(encode.getBytes(), "iso-8859-1")));
				String da = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getZPActiveGoods?" + poststring, 1, true, nameValuePairs);
				if (StringUtil.isNull(da)) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = da;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 购买幸运抽取次数
	 */
	class GetBuyZhuanpanChance_Thread implements Runnable{

		@Override
		public void run() {
			try {
				String poststring = Tools.getPoststring(SudokuActivity.this);
				// Buys one draw; the answer is handled as message 4.
				String da = URLUtil.getInstance().UserServer("https://www.shop.example/interface/buyZhuanpanChance?" + poststring, 1, true);
				if (StringUtil.isNull(da)) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 4;
					msg.obj = da;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 网络请求，提交抽奖记录
	 */
	class GetAddMyZhuanPanLog_Thread implements Runnable{

		@Override
		public void run() {
			try {
				String poststring = Tools.getPoststring(SudokuActivity.this);
				JSONObject json = new JSONObject();
				JSONObject jsonArray = new JSONObject();
				// Maps the drawn position to the logged id. A filled goods slot sends that goods'
				// id, an empty slot 0..5 sends -2, position 6 sends 0, and 7 sends -1. For
				// example, result 3 with only 2 goods on the board sends -2.
				if (result < 6) {
					if (result < activiGoodsList.size()) {
						jsonArray.put("id", activiGoodsList.get(result).get("id"));
					} else {
						jsonArray.put("id", -2);
					}
				} else if (result == 6) {
					jsonArray.put("id", 0);
				} else if (result == 7) {
					jsonArray.put("id", -1);
				}
				json.put("data", jsonArray);
				String encode = DesUtil.encrypt(json.toString());
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("data", new String(encode.getBytes(), "iso-8859-1")));
				// The reply is not read, so this request sends no message to the Handler.
				URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/addMyZhuanPanLog?" + poststring, 1, true, nameValuePairs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 网络请求，领取礼品，生成订单
	 */
	class GetActiveOrder_Thread implements Runnable{

		@Override
		public void run() {
			try {
				String poststring = Tools.getPoststring(SudokuActivity.this);
				JSONObject json = new JSONObject();
				JSONObject jsonArray = new JSONObject();
				// Reads the goods entry at result, so the caller must already have checked that
				// result is below activiGoodsList.size(), as the popup buttons do.
				jsonArray.put("aid", huodongid);
				jsonArray.put("deid", activiGoodsList.get(result).get("deid"));
				jsonArray.put("gid", activiGoodsList.get(result).get("gid"));
				jsonArray.put("payType", payType);
				json.put("data", jsonArray);
				String encode = DesUtil.encrypt(json.toString());
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("data", new String(encode.getBytes(), "iso-8859-1")));
				String da = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/addActiveOrdersZhuangpan?" + poststring, 1, true, nameValuePairs);
				if (StringUtil.isNull(da)) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 5;
					msg.obj = da;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 网络请求，领取余额，生成订单
	 */
	class GetAccountOrder_Thread implements Runnable{

		@Override
		public void run() {
			try {
				String poststring = Tools.getPoststring(SudokuActivity.this);
				JSONObject json = new JSONObject();
				JSONObject jsonArray = new JSONObject();
				// Here aid is the logged-in user's id from preferences, 0 if it is absent. The
				// amount is fixed at "100", matching the popup's top-up text.
				jsonArray.put("aid", sp.getInt(Constants.LoginId, 0));
				jsonArray.put("amount", "100");
				jsonArray.put("payType", payType);
				json.put("data", jsonArray);
				String encode = DesUtil.encrypt(json.toString());
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("data", new String(encode.getBytes(), "iso-8859-1")));
				String da = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/addAccountOrderZhuangpan?" + poststring, 1, true, nameValuePairs);
				if (StringUtil.isNull(da)) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 6;
					msg.obj = da;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 滚动记录的适配器
	 */
	public class RecordAdapter extends BaseAdapter{

		/**
		 * The list reports three copies of the records so scrolling can run past the end. Taking
		 * position modulo the size maps every row back to a record. An empty list gives a count of
		 * 0, so the modulo below never runs with size 0.
		 */
		@Override
		public int getCount() {
			return 3*recordList.size();
		}

		@Override
		public Object getItem(int position) {
			return recordList.get(position%recordList.size());
		}

		@Override
		public long getItemId(int position) {
			return position%recordList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(SudokuActivity.this);
			tv.setSingleLine(false);
            tv.setTextColor(getResources().getColor(R.color.text_blank));
            tv.setTextSize(12);
            tv.setPadding(2, 0, 2, 0);
            tv.setText(recordList.get(position%recordList.size()));
			return tv;
		}
		
	}
	
	/**
	 * Period in ms of the background switching done by timeRunnable.
	 */
	private static int LENGTH_LONG = 500;
}
