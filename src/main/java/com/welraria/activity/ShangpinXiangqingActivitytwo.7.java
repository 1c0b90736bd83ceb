package com.welraria.activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.welraria.base64.DesUtil;
import com.welraria.ui.OnSelectedListener;
import com.welraria.util.Constants;
import com.welraria.util.DialogCallUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.ixrovio.galaxy.util.MyApplication;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 商品详情页：后台请求、更多弹出菜单、页面切换与加入购物车
public class ShangpinXiangqingActivitytwo extends BaseActivity implements
		OnSelectedListener {

	private SharedPreferences sp;
	private ViewFlipper viewFlipper;
	private View inflate;
	private View viewpage1;

	private Loading_Dialog loading_Dialog = null; // 加载框
	private PopupWindow popmenu2; // 更多选择弹出框
	private View page_1_line, page_2_line, page_3_line;

	private ShangpinXiangqin1 page1;

	private String goodsID;
	private String goodsName;
	private String goodsPrice;
	private String goodsImg;
	private String goodsNum;
	private String gNum;

	private TextView gouwucheCount;

	private LinearLayout top_title;

	private DialogUtil dialogUtil;
	private DialogCallUtil dialogCall;

	private LinearLayout collect_lin;

	private ImageView huodong_xuanfu;
	private ImageView iv_close;

	private JSONArray gifts; // 赠品集合
	private boolean wantPay = false; // 是否需要立即购买

	private boolean yishoucang = false; // 商品收藏成功？

	class GetIndex_history implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject params = new JSONObject();
				params.put("gid", goodsID);

				JSONObject js = new JSONObject();
				js.put("data", params);

				String data = DesUtil.encrypt(js.toString());

				List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("data",
						new String(data.getBytes(), "iso-8859-1")));
				String httpUrl = "http://www.shopapi.example/interface/saveLookLog?";

				URLUtil.getInstance().UserServerWithList(
						httpUrl + Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1,
						true, param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class GetCOMMENBYUPTOPData_Thread implements Runnable {
		@Override
		public void run() {
			String httpUrl = "http://www.shopapi.example/interface/getALLCommentByUptop?gid="
					+ goodsID;
			String Url = httpUrl + Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			String s = URLUtil.getInstance().UserServer(Url, 1, true);

			if (StringUtil.isNull(s)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = s;
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}
	}

	class GetQueryData_Thread implements Runnable {
		@Override
		public void run() {
			String httpUrl = "http://www.shopapi.example/interface/getGoodsPage?gid="
					+ goodsID;
			String Url = httpUrl + Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			String s = URLUtil.getInstance().UserServer(Url, 1, true);

			if (StringUtil.isNull(s)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler2.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = s;
				msg.what = 1;
				handler2.sendMessage(msg);
			}
		}
	}

	// 添加购物车线程
	class GetAddShopCar_Thread implements Runnable {
		public String url;
		public List<NameValuePair> params;

		public GetAddShopCar_Thread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			String httpUrl = url;
			String Url = httpUrl + Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			String s = URLUtil.getInstance().UserServerWithList(Url, 1, true,
					params);

			if (StringUtil.isNull(s)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = s;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	}

	// 添加收藏线程
	class GetShoucang_Thread implements Runnable {
		@Override
		public void run() {
			String httpUrl = "http://www.shopapi.example/appshop/addCollect?goodsInfoId="
					+ goodsID;
			String Url = httpUrl + Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			String s = URLUtil.getInstance().UserServer(Url, 1, true);

			if (StringUtil.isNull(s)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = s;
				msg.what = 3;
				handler.sendMessage(msg);
			}

		}
	}

	// 开始执行！
	private void startRun() {

		if (!StringUtil.isNull(sp.getString(
				Constants.MAIN_ACTIVITY_ACTIVELOGO, null))) {
			ImageLoaderGlide.load(this, sp.getString(
					Constants.MAIN_ACTIVITY_ACTIVELOGO, null), huodong_xuanfu);
			huodong_xuanfu.setVisibility(View.VISIBLE);

			iv_close = (ImageView) findViewById(com.seldetia.se.R.id.iv_close);
			iv_close.setVisibility(View.VISIBLE);

			iv_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					huodong_xuanfu.setVisibility(View.GONE);
					iv_close.setVisibility(View.GONE);

				}
			});

		} else {
			huodong_xuanfu.setVisibility(View.GONE);
			iv_close.setVisibility(View.GONE);
		}
		// 访问页面数据统计
		new Thread(
				new StatisticsPageUsersThread(
						ShangpinXiangqingActivitytwo.this, goodsID,
						"activity#ShangpinXiangqingActivity#launchFirst"))
				.start();

		loading_Dialog = new Loading_Dialog(ShangpinXiangqingActivitytwo.this);
		loading_Dialog.Loading_ZhuanDong();

		new Thread(new GetQueryData_Thread()).start();

		new Thread(new GetCOMMENBYUPTOPData_Thread()).start();

		new Thread(new GetIndex_Thread()).start();
		// 保存用户足迹
		new Thread(new GetIndex_history()).start();
	}

	/**
	 * 初始化PopupWindow
	 */
	private void initPopMenuWindow() {
		popmenu2 = null;

		LayoutInflater mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindow_view = mLayoutInflater.inflate(
				com.seldetia.se.R.layout.popview_more_xq, null);

		LinearLayout home_lin = (LinearLayout) popupWindow_view
				.findViewById(com.seldetia.se.R.id.home_lin);
		LinearLayout findme_lin = (LinearLayout) popupWindow_view
				.findViewById(com.seldetia.se.R.id.findme_lin);
		LinearLayout seaech_lin = (LinearLayout) popupWindow_view
				.findViewById(com.seldetia.se.R.id.seaech_lin);
		LinearLayout collect_lin = (LinearLayout) popupWindow_view
				.findViewById(com.seldetia.se.R.id.collect_lin);
		LinearLayout me_lin = (LinearLayout) popupWindow_view
				.findViewById(com.seldetia.se.R.id.me_lin);

		home_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpinXiangqingActivitytwo.this,
						TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 0);
				startActivity(intent);
			}
		});

		findme_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpinXiangqingActivitytwo.this,
						TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 1);
				startActivity(intent);
			}
		});

		seaech_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShangpinXiangqingActivitytwo.this,
						ShangpinSearchListActivity.class));
			}
		});

		collect_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().getPersistentCookieStore()
						.hasLogin())
					startActivity(new Intent(ShangpinXiangqingActivitytwo.this,
							ShangpinShoucangActivity.class));

				else
					startActivity(new Intent(ShangpinXiangqingActivitytwo.this,
							NewLoginActivity.class));
			}
		});

		me_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShangpinXiangqingActivitytwo.this,
						TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 3);
				startActivity(intent);
			}
		});

		TextView qq_btn = (TextView) popupWindow_view
				.findViewById(com.seldetia.se.R.id.qq_btn);
		TextView call_btn = (TextView) popupWindow_view
				.findViewById(com.seldetia.se.R.id.call_btn);
		TextView shoucang_btn = (TextView) popupWindow_view
				.findViewById(com.seldetia.se.R.id.shoucang_btn);
		TextView guanzhu_btn = (TextView) popupWindow_view
				.findViewById(com.seldetia.se.R.id.guanzhu_btn);
		TextView share_btn = (TextView) popupWindow_view
				.findViewById(com.seldetia.se.R.id.share_btn);
		qq_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String sign = Constants.Contacts.get("txykfsign");
					if (sign != null && sign.length() > 0) {
						String urlTemplate = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
						String url = urlTemplate.replace("[sign]", sign);
						Tools.Open2(url, ShangpinXiangqingActivitytwo.this);
					} else {
						String qqurl = "mqqwpa://im/chat?chat_type=wpa&uin="
								+ Constants.Contacts.get("qq");
						Intent intent2 = new Intent("android.intent.action.VIEW",
								Uri.parse(qqurl));
						startActivity(intent2);
					}

				} catch (Exception e) {
					ToastMsg("联系客服失败");
					e.printStackTrace();
				}
				popmenu2.dismiss();
			}
		});
		call_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCall = new DialogCallUtil.Builder(ShangpinXiangqingActivitytwo.this)
						.create();
				dialogCall.show();
				popmenu2.dismiss();
			}
		});
		shoucang_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yishoucang) return;
				
				// 开启添加收藏线程
				new Thread(new GetShoucang_Thread()).start();
				popmenu2.dismiss();
			}
		});
		guanzhu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cbm = (ClipboardManager) MyApplication
						.getInstance().getSystemService(
								Context.CLIPBOARD_SERVICE);
				ClipData cd = ClipData.newPlainText("TAG", "demoaccount");
				cbm.setPrimaryClip(cd);
				if (Tools.isAppInstalled(ShangpinXiangqingActivitytwo.this,
						"com.tencent.mm")) {
					dialogUtil = new DialogUtil.Builder(ShangpinXiangqingActivitytwo.this)
							.setTitleText("温馨提示")
							.setText("公众号已复制，是否请进入微信添加？")
							.setPositiveButton("进入", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									ComponentName cmp = new ComponentName(
											"com.tencent.mm",
											"com.tencent.mm.ui.LauncherUI");
									intent.setAction(Intent.ACTION_MAIN);
									intent.addCategory(Intent.CATEGORY_LAUNCHER);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setComponent(cmp);
									startActivity(intent);
									dialogUtil.dismiss();
								}
							})
							.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
								}
							}).create();
					dialogUtil.show();
				} else
					ToastMsg("您尚未安装微信，请安装后再添加！");
				popmenu2.dismiss();
			}
		});
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享
			}
		});

		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
		}

		popmenu2 = new PopupWindow(popupWindow_view,
				MyApplication.METRIC.widthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		popmenu2.setFocusable(true);
		popmenu2.setOutsideTouchable(true);
		popmenu2.setBackgroundDrawable(new BitmapDrawable());
	}

	private void showPopMenuWindow() {
		if (null == popmenu2)
			initPopMenuWindow();
		popmenu2.showAsDropDown(top_title, MyApplication.METRIC.widthPixels,
				0);
	}

	/**
	 * 点击切换或滑动切换到指定的页面
	 * 
	 * @param position
	 */
	protected void pageChange(int position) {
		setCurPage(position);
		viewFlipper.setDisplayedChild(position);
		if (position == 1)
			page1.iList(ShangpinXiangqingActivitytwo.this, viewpage1);

	}

	public void setCurPage(int position) {
		if (position == 0) {
			page_1_line
					.setBackgroundColor(getResources().getColor(
							com.seldetia.se.R.color.shangpingxiangqing_something_bg));
			page_2_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
			page_3_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
		} else if (position == 1) {
			page_1_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
			page_2_line
					.setBackgroundColor(getResources().getColor(
							com.seldetia.se.R.color.shangpingxiangqing_something_bg));
			page_3_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
		} else if (position == 2) {
			page_1_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
			page_2_line.setBackgroundColor(getResources().getColor(
					com.seldetia.se.R.color.white));
			page_3_line
					.setBackgroundColor(getResources().getColor(
							com.seldetia.se.R.color.shangpingxiangqing_something_bg));
		}
	}

	/**
	 * 加入购物车!
	 * 
	 * @param goodsDetail
	 *            商品规格
	 * @param num
	 *            商品数量
	 * 
	 * @return 未登录时返回购物车缓存的商品JSONArray，否则返回null
	 */
	public String getGoodListJson(String goodsDetail, int num) {

		int count = sp.getInt("GouwucheCount", 0) + num;
		sp.edit().putInt("GouwucheCount", count).commit();

		Intent intent = new Intent("gouwuchenum");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

		// 关于商品数量的动画
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setStartOffset(300);
		anim.setDuration(500);
		anim.setRepeatCount(2);
		anim.setRepeatMode(Animation.REVERSE);

		gouwucheCount.startAnimation(anim);
		gouwucheCount.setText(count + "");

		// 没有登录，添加到购物车缓存！
		if (!MyApplication.getInstance().getPersistentCookieStore()
				.hasLogin()) {

			try {
				JSONArray shopValue = null;
				JSONObject jo = null;

				String gouwuche = sp.getString("Gouwuche", "");

				if (StringUtil.isNull(gouwuche)) { // 购物车里还没有商品！
					shopValue = new JSONArray();

					jo = new JSONObject();
					jo.put("gid", goodsID);
					jo.put("goodsNumber", num);
					jo.put("goodsDetails", goodsDetail);
					jo.put("goodsPrice", goodsPrice);
					jo.put("goodsName", goodsName);
					jo.put("goodsImg", goodsImg);
					jo.put("goodsNum", goodsNum);
					jo.put("gNum", gNum);
					jo.put("tmid", "0");
					jo.put("tgid", "0");
					jo.put("isSaleGoods", "0"); // 该商品不是营销商品
					if (gifts != null) {
						jo.put("zengsongs", gifts);
					}
					shopValue.put(jo);

				} else { // 购物车中已有商品！
					shopValue = new JSONArray(gouwuche);
					boolean change = false;
					for (int i = 0; i < shopValue.length(); i++) {
						if (goodsID.equals(shopValue.getJSONObject(i)
								.getString("gid"))
								&& goodsDetail.equals(shopValue.getJSONObject(i)
										.getString("goodsDetails"))) {
							change = true;
							int n = Integer.parseInt(shopValue.getJSONObject(i)
									.get("goodsNumber").toString())
									+ num;
							shopValue.getJSONObject(i).put("goodsNumber", n); // 累加数量
						}
					}

					if (!change) { // 购物车中没有该商品+这种规格！
						jo = new JSONObject();
						jo.put("gid", goodsID);
						jo.put("goodsNumber", num);
						jo.put("goodsDetails", goodsDetail);
						jo.put("goodsPrice", goodsPrice);
						jo.put("goodsName", goodsName);
						jo.put("goodsImg", goodsImg);
						jo.put("goodsNum", goodsNum);
						jo.put("gNum", gNum);
						jo.put("tmid", "0");
						jo.put("tgid", "0");
						jo.put("isSaleGoods", "0"); // 该商品不是营销商品
						if (gifts != null) {
							jo.put("zengsongs", gifts);
						}
						shopValue.put(jo);
					}
				}
				sp.edit().putString("Gouwuche", shopValue.toString()).commit();
				if (wantPay) {
					MyLog.i("TAG", "购买商品");
					startActivity(new Intent(this, GouwucheXiadanActivity.class));
				} else {
					ToastMsg("加入购物车成功！");
				}

				MyLog.d("H", shopValue.toString());
				return shopValue.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			String httpUrl = "http://www.shopapi.example/interface/addShopCar?gid=" + goodsID
					+ "&nums=" + num + "&goodsNum="
					+ (!StringUtil.isNull(goodsNum) ? goodsNum : "")
					+ "&tmid=0&tgid=0";
					
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			try {
				param.add(new BasicNameValuePair("format",
						new String(goodsDetail.getBytes(), "iso-8859-1")));
			} catch (Exception e) {
				e.printStackTrace();
				MyLog.e("H", "单个商品 加入购物车 规格 添加中文参数 异常：" + e);
			}

			new Thread(new GetAddShopCar_Thread(httpUrl, param)).start();
		}

		return null;
	}

	private int getTextWidth(TextView btn) {
		int width = getResources().getDisplayMetrics().widthPixels;
		int padding = btn.getPaddingLeft() + btn.getPaddingRight();
		return width - padding;
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// 重设购物车数字
		int count = sp.getInt("GouwucheCount", 0);
		gouwucheCount.setText(count + "");
		Constants.pauseNoticesShow = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		Constants.pauseNoticesShow = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (handler2 != null) {
			handler2.removeCallbacksAndMessages(null);
		}
	}

	// 第一页视图
	public class ShangpinXiangqin1 {
		@SuppressWarnings("unused")
		private ImageAdapter adapter;
		@SuppressWarnings("unused")
		private TextView imageCount, curComment;
	}

}
