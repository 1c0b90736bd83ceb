package com.welraria.activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiangGouXiangqingActivitytwo extends BaseActivity implements OnSelectedListener {
	private ImageView huodong_xuanfu;

	private DialogUtil dialogUtil;
	private DialogCallUtil dialogCall;
	private ShangpinXiangqin1 page1;

	private SharedPreferences sp;

	private String goodsImg;
	private String goodsPrice;
	private String goodsNum;
	private String goodsName;
	private String goodsID;
	private String goodsSaleId;
	private JSONArray gifts;
	private String gNum;
	private ImageView iv_close;
	private TextView gouwucheCount;

	private LinearLayout top_title;
	private LinearLayout collect_lin;

	private ViewFlipper viewFlipper;

	private View viewpage1;

	private View page_1_line;
	private View page_2_line;

	private View page_3_line;

	private boolean wantPay = false;

	private boolean yishoucang = false;

	class GetQueryData_Thread implements Runnable {

		@Override
		public void run() {
			String temp = URLUtil.getInstance().UserServer("http://www.shop.example/interface/getKillPage?id=" + goodsID
					+ "&tgid=" + goodsSaleId + "&appCode=SHISE", 1, true);
			if (StringUtil.isNull(temp)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler2.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = temp;
				msg.what = 1;
				handler2.sendMessage(msg);
			}
		}

	}

	private void startRun() {
		if (!StringUtil.isNull(sp.getString(Constants.MAIN_ACTIVITY_ACTIVELOGO, null))) {
			ImageLoaderGlide.load(this, sp.getString(Constants.MAIN_ACTIVITY_ACTIVELOGO, null), huodong_xuanfu);
			huodong_xuanfu.setVisibility(View.VISIBLE);
			iv_close.setVisibility(View.VISIBLE);
			iv_close.setOnClickListener(new OnClickListener() {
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
		new Thread(new StatisticsPageUsersThread(this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst"))
				.start();

		loading_Dialog = new Loading_Dialog(this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetQueryData_Thread()).start();
		new Thread(new GetCOMMENBYUPTOPData_Thread()).start();
		new Thread(new GetIndex_Thread()).start();
		new Thread(new GetIndex_history()).start();
		Message msg = new Message();
		msg.obj = "";
		msg.what = 6;
		handler.sendMessage(msg);
	}

	class GetIndex_history implements Runnable {

		@Override
		public void run() {
			String temp = null;
			try {
				JSONObject jobj = new JSONObject();
				jobj.put("gid", goodsID);
				JSONObject params = new JSONObject();
				params.put("data", jobj);
				temp = DesUtil.encrypt(params.toString());
				List<NameValuePair> post = new ArrayList<NameValuePair>();
				post.add(new BasicNameValuePair("data", new String(temp.getBytes(), "iso-8859-1")));
				URLUtil.getInstance().UserServerWithList(
						"http://www.shop.example/interface/saveLookLog?" + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true, post);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	class GetCOMMENBYUPTOPData_Thread implements Runnable {

		@Override
		public void run() {
			String temp = URLUtil.getInstance().UserServer(
					"http://www.shop.example/interface/getALLCommentByUptop?gid=" + goodsID + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true);
			if (StringUtil.isNull(temp)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = temp;
				msg.what = 4;
				handler.sendMessage(msg);
			}
		}

	}

	private View inflate;
	private Loading_Dialog loading_Dialog = null;
	private PopupWindow popmenu2;

	private void initPopMenuWindow() {

		popmenu2 = null;

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View inflate = layoutInflater.inflate(R.layout.popview_more_xq, null);

		LinearLayout home_lin2 = (LinearLayout) inflate.findViewById(R.id.home_lin);
		LinearLayout findme_lin2 = (LinearLayout) inflate.findViewById(R.id.findme_lin);
		LinearLayout seaech_lin2 = (LinearLayout) inflate.findViewById(R.id.seaech_lin);
		LinearLayout collect_lin2 = (LinearLayout) inflate.findViewById(R.id.collect_lin);
		LinearLayout me_lin2 = (LinearLayout) inflate.findViewById(R.id.me_lin);
		home_lin2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 0);
				startActivity(intent);
			}
		});
		findme_lin2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 1);
				startActivity(intent);
			}
		});
		seaech_lin2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(QiangGouXiangqingActivitytwo.this, ShangpinSearchListActivity.class));
			}
		});

		collect_lin2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin())
					startActivity(new Intent(QiangGouXiangqingActivitytwo.this, ShangpinShoucangActivity.class));
				else
					startActivity(new Intent(QiangGouXiangqingActivitytwo.this, NewLoginActivity.class));
			}
		});
		me_lin2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 3);
				startActivity(intent);
			}
		});

		TextView qq_btn = (TextView) inflate.findViewById(R.id.qq_btn);
		TextView call_btn = (TextView) inflate.findViewById(R.id.call_btn);
		TextView shoucang_btn = (TextView) inflate.findViewById(R.id.shoucang_btn);
		TextView guanzhu_btn = (TextView) inflate.findViewById(R.id.guanzhu_btn);
		TextView share_btn = (TextView) inflate.findViewById(R.id.share_btn);

		qq_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String sign = Constants.Contacts.get("txykfsign");
					if (sign != null && sign.length() > 0) {
						Tools.Open2("https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]".replace("[sign]", sign), QiangGouXiangqingActivitytwo.this);
					} else {
						String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + (String) Constants.Contacts.get("qq");// uin是发送过去的qq号码
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				} catch (Exception e) {
					ToastMsg("联系客服失败");
					e.printStackTrace();
				}
				popmenu2.dismiss();
			}
		});
		call_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCall = new DialogCallUtil.Builder(QiangGouXiangqingActivitytwo.this).create();
				dialogCall.show();
				popmenu2.dismiss();
			}
		});

		// 收藏
		shoucang_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (yishoucang)
					return;
				new Thread(new GetShoucang_Thread()).start();
				popmenu2.dismiss();
			}
		});

		// 复制公众号
		guanzhu_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager mClipboardManager = (ClipboardManager) MyApplication.getInstance().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
				ClipData data = ClipData.newPlainText("TAG", "shiseyeyu");
				mClipboardManager.setPrimaryClip(data);
				if (Tools.isAppInstalled(QiangGouXiangqingActivitytwo.this, "com.tencent.mm")) {
					dialogUtil = new DialogUtil.Builder(QiangGouXiangqingActivitytwo.this).setTitleText("温馨提示").setText("公众号已复制，是否请进入微信添加？")
							.setPositiveButton("进入", new OnClickListener() {
								@Override
								public void onClick(View v) {

									Intent mIntent = new Intent();
									ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
									mIntent.setAction("android.intent.action.MAIN");
									mIntent.addCategory("android.intent.category.LAUNCHER");
									mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									mIntent.setComponent(comp);
									startActivity(mIntent);
									dialogUtil.dismiss();
								}
							}).setNegativeButton("取消", new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
								}
							}).create();
					dialogUtil.show();
				} else {
					ToastMsg("您尚未安装微信，请安装后再添加！");
				}

				popmenu2.dismiss();
			}
		});

		// 分享
		share_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		if (MyApplication.METRIC == null) {
			MyApplication.METRIC = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
		}
		popmenu2 = new PopupWindow(inflate, MyApplication.METRIC.widthPixels / 3, LayoutParams.WRAP_CONTENT);
		popmenu2.setFocusable(true);
		popmenu2.setOutsideTouchable(true);
		popmenu2.setBackgroundDrawable(new BitmapDrawable());

	}

	private void showPopMenuWindow() {

		if (popmenu2 == null) {
			initPopMenuWindow();
		}
		popmenu2.showAsDropDown(top_title, MyApplication.METRIC.widthPixels, 0);

	}

	protected void pageChange(int page) {
		setCurPage(page);
		viewFlipper.setDisplayedChild(page);
		if (page == 1) {
			page1.iList(QiangGouXiangqingActivitytwo.this, viewpage1);
		}
	}

	public void setCurPage(int page) {
		if (page == 0) {
			page_1_line.setBackgroundColor(getResources().getColor(R.color.shangpingxiangqing_something_bg));
			page_2_line.setBackgroundColor(getResources().getColor(R.color.white));
			page_3_line.setBackgroundColor(getResources().getColor(R.color.white));
		} else if (page == 1) {
			page_1_line.setBackgroundColor(getResources().getColor(R.color.white));
			page_2_line.setBackgroundColor(getResources().getColor(R.color.shangpingxiangqing_something_bg));
			page_3_line.setBackgroundColor(getResources().getColor(R.color.white));
		} else if (page == 2) {
			page_1_line.setBackgroundColor(getResources().getColor(R.color.white));
			page_2_line.setBackgroundColor(getResources().getColor(R.color.white));
			page_3_line.setBackgroundColor(getResources().getColor(R.color.shangpingxiangqing_something_bg));
		}
	}

	public String getGoodListJson(String details, int num) {

		int count = sp.getInt("GouwucheCount", 0) + num;
		sp.edit().putInt("GouwucheCount", count).commit();
		Intent intent = new Intent("gouwuchenum");
		LocalBroadcastManager.getInstance(QiangGouXiangqingActivitytwo.this).sendBroadcast(intent);

		// 设置淡入淡出效果
		AlphaAnimation aa2 = new AlphaAnimation(0, 1);
		aa2.setStartOffset(300);
		aa2.setDuration(500);
		aa2.setRepeatCount(2); // 闪烁两次
		aa2.setRepeatMode(Animation.REVERSE);
		gouwucheCount.startAnimation(aa2);
		gouwucheCount.setText("" + count);

		if (!MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			try {
				String gouwuche = sp.getString("Gouwuche", "");
				JSONArray json = new JSONArray();
				if (StringUtil.isNull(gouwuche)) {
					JSONObject gouwucheitem = new JSONObject();

					gouwucheitem.put("gid", goodsID);
					gouwucheitem.put("goodsNumber", num);
					gouwucheitem.put("goodsDetails", details);
					gouwucheitem.put("goodsPrice", goodsPrice);
					gouwucheitem.put("goodsName", goodsName);
					gouwucheitem.put("goodsImg", goodsImg);
					gouwucheitem.put("goodsNum", goodsNum);
					gouwucheitem.put("gNum", gNum);
					gouwucheitem.put("tmid", "0");
					gouwucheitem.put("tgid", goodsSaleId);
					gouwucheitem.put("isSaleGoods", goodsSaleId);
					if (gifts != null)
						gouwucheitem.put("zengsongs", gifts);
					json.put(gouwucheitem);
				} else {
					json = new JSONArray(gouwuche);
					// whether the same goods with the same details is already in the cart
					boolean yi = false;
					for (int i = 0; i < json.length(); i++) {
						if (goodsID.equals(json.getJSONObject(i).getString("gid"))
								&& details.equals(json.getJSONObject(i).getString("goodsDetails"))) {

							int goodsNumber = Integer.parseInt(json.getJSONObject(i).get("goodsNumber").toString());
							json.getJSONObject(i).put("goodsNumber", goodsNumber + num);
							yi = true;
						}
					}
					if (!yi) {
						JSONObject gouwucheitem = new JSONObject();
						gouwucheitem.put("gid", goodsID);
						gouwucheitem.put("goodsNumber", num);
						gouwucheitem.put("goodsDetails", details);
						gouwucheitem.put("goodsPrice", goodsPrice);
						gouwucheitem.put("goodsName", goodsName);
						gouwucheitem.put("goodsImg", goodsImg);
						gouwucheitem.put("goodsNum", goodsNum);
						gouwucheitem.put("gNum", gNum);
						gouwucheitem.put("tmid", "0");
						gouwucheitem.put("tgid", goodsSaleId);
						gouwucheitem.put("isSaleGoods", "0");
						if (gifts != null)
							gouwucheitem.put("zengsongs", gifts);
						json.put(gouwucheitem);
					}
				}
				sp.edit().putString("Gouwuche", json.toString()).commit();
				if (wantPay) {
					MyLog.i("TAG", "购买商品");
					startActivity(new Intent(QiangGouXiangqingActivitytwo.this, GouwucheXiadanActivity.class));
				} else {
					ToastMsg("加入购物车成功！");
				}
				MyLog.d("H", json.toString());
				return json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		} else {
			String url = "http://www.shop.example/interface/addShopCar?gid=" + goodsID + "&nums=" + num + "&goodsNum="
					+ (StringUtil.isNull(goodsNum) ? "" : goodsNum) + "&tmid=0&tgid=" + goodsSaleId;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			try {
				params.add(new BasicNameValuePair("format", new String(details.getBytes(), "iso-8859-1")));
			} catch (Exception e) {
				e.printStackTrace();
				MyLog.e("H", "单个商品 加入购物车 规格 添加中文参数 异常：" + e);
			}
			new Thread(new GetAddShopCar_Thread(url, params)).start();
		}
		return null;
	}

	class GetShoucang_Thread implements Runnable {

		@Override
		public void run() {
			String temp = URLUtil.getInstance().UserServer(
					"http://www.shop.example/appshop/addCollect?goodsInfoId=" + goodsID + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true);

			if (StringUtil.isNull(temp)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = temp;
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}

	}

	class GetAddShopCar_Thread implements Runnable {

		public String url;
		public List<NameValuePair> params;

		public GetAddShopCar_Thread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			String temp = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true, params);

			if (StringUtil.isNull(temp)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = temp;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}

	}
}
