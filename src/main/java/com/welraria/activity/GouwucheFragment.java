/*
 * Shows a shopping cart in an Android fragment. When the cookie store reports no login, the cart
 * comes from a JSON array cached under Gouwuche in the ShiSe SharedPreferences; otherwise it comes
 * from the server. Background Runnables make the HTTP calls and post each reply to the shared
 * handler, whose message codes 0 to 8 parse it, rebuild mDate and the running totals, and update
 * the views. ImageAdapter draws mDate as cart rows whose plus, minus and delete controls either
 * edit the local cache or call the server, and TuijianAdapter fills a grid of recommended goods.
 * On resume, a logged-in user's cached cart is uploaded first, the cache is cleared, and the
 * server cart is then reloaded.
 */
package com.welraria.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welraria.base64.DesUtil;
import com.welraria.bean.GoodsInfo;
import com.welraria.bean.Shopcartbean;
import com.welraria.ui.MyGridView;
import com.welraria.ui.MyScrollView;
import com.welraria.util.Constants;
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

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment owns all cart state: the mDate rows, the AllPay and AllPayNumber totals, the
 * shopcartbean copy of the last server reply, and the editType switch. The inner adapters and
 * Runnables read and write that state directly instead of receiving it as arguments.
 */
public class GouwucheFragment extends Fragment {

	private final String mPageName = "GouwucheFragment";
	/**
	 * Kept across onCreateView calls so the inflated tree and its widgets survive when the
	 * fragment's view is destroyed and rebuilt.
	 */
	private View layoutView;
	private SharedPreferences sp;
	private Loading_Dialog loading_Dialog = null;
	private ImageAdapter adapter;
	/**
	 * Set to true once GetShopCarTuijian_Thread has fetched recommendations from the network for
	 * the current view. onDestroyView resets it, so each new view fetches fresh data once and
	 * later resumes read the cached copy.
	 */
	private boolean flag;
	private TuijianAdapter tuijianAdapter;

	private DialogUtil dialogUtil;

	// 控件
	private TextView item_title;
	private ImageView item_back;
	private TextView item_right;

	public LinearLayout layout_none;

	// 返回首页
	private LinearLayout totop_lin;

	private Button btn_zhifu;
	public ListView list;

	private LinearLayout pay_layout;
	private TextView pay;

	// 购物车列表
	private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();
	/**
	 * GoodsCount is the total quantity summed by getGoodListJson. The mDate list declared above it
	 * holds one HashMap per cart row, keyed by gid, goodsPrice (Float), goodsNumber (Integer),
	 * goodsName, goodsImg, goodsDetails and optional keys, and every adapter position maps to one
	 * entry.
	 */
	private int GoodsCount;
	/**
	 * AllPayNumber is the running number of units in the cart. It is rebuilt by handler cases 1 to
	 * 3 and moved by one on each plus or minus tap.
	 */
	private int AllPayNumber;
	private Button btn_login;
	private Button btn_shangcheng;
	private ArrayList<GoodsInfo> goodsInfoList = new ArrayList<GoodsInfo>();
	private MyGridView gridView;
	private MyScrollView scrollview;
	/**
	 * Running cart total in float. It is rebuilt from scratch whenever the list is reloaded and
	 * adjusted by one unit price on each plus or minus tap, so repeated taps accumulate float
	 * error until the next reload.
	 */
	private float AllPay = 0f;
	/**
	 * 1 is normal mode, where each row shows quantity controls; 2 is edit mode, where each row
	 * shows its delete button. item_right toggles it and redraws the list.
	 */
	private int editType = 1;

	private RelativeLayout title_lin;
	private ImageView shopcart_iv;
	private LinearLayout shopcart_lin;
	private TextView ad_tv;
	/**
	 * Gson copy of the last server cart reply. It is used only to draw gift lines per row. Case 2
	 * sets it to null so locally cached rows take their gifts from the picName keys instead.
	 */
	private Shopcartbean shopcartbean;

	/**
	 * No-argument Handler, so it runs on the Looper of the thread that built the fragment. Every
	 * worker Runnable below posts its reply here, which keeps all view and mDate changes on that
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The spinner is closed by whichever message arrives first, including recommendation
			// or ad replies, which can arrive before the cart reply.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			// A worker got an empty reply. This case only shows the no-network toast, so the
			// visible cart stays as it was.
			case 0:
				Tools.ToastShow(getActivity(), R.string.allactivity_notnet);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;

			// Full cart reply from GetData_Thread. The body is parsed twice: as a JSONObject to
			// fill mDate, and with Gson into shopcartbean. getView draws gifts from shopcartbean
			// by position, so both lists must keep the order of the goodsShopcarts array.
			case 1:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					Gson gson = new Gson();
					shopcartbean = gson.fromJson(msg.obj.toString(), Shopcartbean.class);
					// If status equals this fixed text, the cookie store is cleared and a
					// one-button dialog opens NewLoginActivity. The return leaves mDate and the
					// views untouched.
					if ("未登录".equals(jsonObject.getString("status"))) {
						MyApplication.getInstance().getPersistentCookieStore().clear();
						dialogUtil = new DialogUtil.Builder(getActivity())
								.setTitleText(Tools.getString(R.string.gouwucheactivity_login_again))
								.setText(Tools.getString(R.string.gouwucheactivity_login_again))
								.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {

									@Override
									public void onClick(View v) {
										startActivity(new Intent(getActivity(), NewLoginActivity.class));
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
						return;
					}

					// Clears the totals before the loop below adds each row again, so a reload
					// never double-counts earlier rows.
					mDate.clear();
					AllPay = 0;
					AllPayNumber = 0;

					// Both a null-like value and the literal "[]" count as an empty cart. In that
					// case the empty layout is shown and the list, pay bar and edit button are
					// hidden.
					if (StringUtil.isNull(jsonObject.getString("goodsShopcarts"))
							|| "[]".equals(jsonObject.getString("goodsShopcarts"))) {
						// 购物车空空如也
						layout_none.setVisibility(View.VISIBLE);
						pay_layout.setVisibility(View.GONE);
						list.setVisibility(View.GONE);
						item_right.setVisibility(View.GONE);

					} else {
						list.setVisibility(View.VISIBLE);
						item_right.setVisibility(View.VISIBLE);
						pay_layout.setVisibility(View.VISIBLE);
						layout_none.setVisibility(View.GONE);
						btn_zhifu.setText("下单结算");
						// Total quantity across rows. It is saved as GouwucheCount after the loop.
						int gouwucheshuliangshuju = 0;
						JSONArray jsonArray = jsonObject.getJSONArray("goodsShopcarts");
						for (int i = 0; i < jsonArray.length(); i++) {

							JSONObject jsonObject02 = jsonArray.getJSONObject(i);
							Map<String, Object> item = new HashMap<String, Object>();
							item.put("gid", jsonObject02.optString("gid"));
							item.put("id", jsonObject02.optString("id"));
							// goodsPrice must parse as a float. A NumberFormatException here jumps
							// to the outer catch, which leaves mDate partly filled and the adapter
							// not reattached.
							item.put("goodsPrice", Float.parseFloat(jsonObject02.optString("goodsPrice")));
							item.put("goodsNumber", jsonObject02.optInt("goodsNumber"));
							item.put("goodsName", jsonObject02.optString("goodsName"));
							item.put("goodsImg", jsonObject02.optString("goodsImg"));
							item.put("goodsDetails", jsonObject02.optString("goodsDetails"));
							// nums, tmid and tgid are copied only when present, so these keys can
							// be missing from a row map. Server goodsBianhao is stored under gNum.
							if (jsonObject02.has("nums")) {
								item.put("goodsNum", StringUtil.isNull(jsonObject02.optString("nums")) ? "" : jsonObject02.optString("nums"));
							}
							if (jsonObject02.has("tmid")) {
								item.put("tmid", jsonObject02.optString("tmid"));
							}
							if (jsonObject02.has("tgid")) {
								item.put("tgid", jsonObject02.optString("tgid"));
							}
							item.put("gNum", jsonObject02.optString("goodsBianhao"));
							item.put("delivery", jsonObject02.optString("delivery"));
							mDate.add(item);

							// optInt gives 0 when goodsNumber is missing, but the getInt calls two
							// lines below throw JSONException, which aborts the whole parse.
							gouwucheshuliangshuju = gouwucheshuliangshuju + jsonObject02.optInt("goodsNumber");

							// Adds price times quantity to the total, then rounds the total to 2
							// decimals with HALF_UP on every pass. Example: 12.5 × 2 gives 25.00,
							// then 3.333 × 3 adds 9.999 for 34.999, which rounds to 35.00.
							AllPay = AllPay + Float.parseFloat(jsonObject02.get("goodsPrice").toString()) * jsonObject02.getInt("goodsNumber");
							AllPayNumber = AllPayNumber + jsonObject02.getInt("goodsNumber");
							BigDecimal bigDecimal = new BigDecimal(AllPay);
							AllPay = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
						}
						// 购物车数量入库
						sp.edit().putInt("GouwucheCount", gouwucheshuliangshuju).commit();
						// Local broadcast so any receiver registered for gouwuchenum can reread
						// the count just committed.
						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

						// Price text in 0.00 form, without the ¥ sign.
						String yunfeiStr = Tools.FormatPrice("0.00", AllPay);
						try {
							SpannableStringBuilder style = new SpannableStringBuilder(yunfeiStr);
							// Shrinks the part from the decimal point onward to 80 percent. For
							// "35.00", indexOf gives 2, so ".00" is smaller. If no point is found,
							// setSpan with index -1 throws, the catch logs it, and pay keeps its
							// previous text.
							style.setSpan(new RelativeSizeSpan(0.8f), yunfeiStr.indexOf("."), yunfeiStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							pay.setText(style);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Setting the adapter again, rather than notifying it, rebinds every row
						// from the rebuilt mDate.
						list.setAdapter(adapter);

					}
				} catch (JSONException | NumberFormatException e1) {
					e1.printStackTrace();
				}
				break;

			// Locally cached cart, sent by onResume for a logged-out user. msg.obj is the raw JSON
			// array string from the Gouwuche preference, not a server object.
			case 2:
				// 有本地数据 直接加载
				shopcartbean = null;
				// Unlike case 1, these getString and getInt calls throw on any missing key, so one
				// incomplete cached entry stops the loop and leaves the totals partial.
				try {
					btn_zhifu.setText("下单结算");
					// A cached gNum overrides nothing here: unlike case 1, the optional keys are
					// copied only if present, and goodsDetails is required.
					JSONArray jsonArray = new JSONArray(msg.obj.toString());
					int gouwucheshuliangshuju = 0;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("gid", json.getString("gid"));
						item.put("goodsPrice", Float.parseFloat(json.getString("goodsPrice")));
						item.put("goodsNumber", json.getInt("goodsNumber"));
						item.put("goodsName", json.getString("goodsName"));
						item.put("goodsImg", json.getString("goodsImg"));
						if (json.has("goodsNum")) {
							item.put("goodsNum", json.getString("goodsNum"));
						}
						if (json.has("tmid")) {
							item.put("tmid", json.getString("tmid"));
						}
						if (json.has("tgid")) {
							item.put("tgid", json.getString("tgid"));
						}
						if (json.has("gNum")) {
							item.put("gNum", json.getString("gNum"));
						}
						item.put("goodsDetails", json.getString("goodsDetails"));
						// Gifts are flattened into picName1..4 and content1..4. Slots without a
						// gift hold the string "null", which getView skips. Arrays of any length
						// other than 1 to 4 add no gift keys at all.
						if (!StringUtil.isNull(json.optString("zengsongs"))) {
							JSONArray json2 = json.optJSONArray("zengsongs");

							// A one-gift array also marks slot 2 as "null", while slots 3 and 4
							// stay absent. getView skips both cases.
							if (json2.length() == 1) {
								JSONObject json3 = (JSONObject) json2.get(0);
								item.put("picName1", json3.optString("picName"));
								item.put("content1", json3.optString("content"));
								item.put("picName2", "null");
								item.put("content2", "null");

							}
							if (json2.length() == 2) {
								JSONObject json3 = (JSONObject) json2.get(0);
								item.put("picName1", json3.optString("picName"));
								item.put("content1", json3.optString("content"));
								JSONObject json4 = (JSONObject) json2.get(1);
								item.put("picName2", json4.optString("picName"));
								item.put("content2", json4.optString("content"));

							}
							if (json2.length() == 3) {
								JSONObject json3 = (JSONObject) json2.get(0);
								item.put("picName1", json3.optString("picName"));
								item.put("content1", json3.optString("content"));
								JSONObject json4 = (JSONObject) json2.get(1);
								item.put("picName2", json4.optString("picName"));
								item.put("content2", json4.optString("content"));
								JSONObject json5 = (JSONObject) json2.get(2);
								item.put("picName3", json5.optString("picName"));
								item.put("content3", json5.optString("content"));

							}
							if (json2.length() == 4) {
								JSONObject json3 = (JSONObject) json2.get(0);
								item.put("picName1", json3.optString("picName"));
								item.put("content1", json3.optString("content"));
								JSONObject json4 = (JSONObject) json2.get(1);
								item.put("picName2", json4.optString("picName"));
								item.put("content2", json4.optString("content"));
								JSONObject json5 = (JSONObject) json2.get(2);
								item.put("picName3", json5.optString("picName"));
								item.put("content3", json5.optString("content"));
								JSONObject json6 = (JSONObject) json2.get(3);
								item.put("picName4", json6.optString("picName"));
								item.put("content4", json6.optString("content"));

							}
						} else {
							// No gifts: all four slots are marked "null" so getView draws none.
							item.put("picName1", "null");
							item.put("content1", "null");
							item.put("picName2", "null");
							item.put("content2", "null");
							item.put("picName3", "null");
							item.put("content3", "null");
							item.put("picName4", "null");
							item.put("content4", "null");
						}
						mDate.add(item);

						gouwucheshuliangshuju = gouwucheshuliangshuju + json.getInt("goodsNumber");

						// No per-step rounding here, unlike case 1. The total is only formatted
						// once after the loop.
						AllPay = AllPay + Float.parseFloat(json.get("goodsPrice").toString()) * json.getInt("goodsNumber");
						AllPayNumber = AllPayNumber + json.getInt("goodsNumber");

					}

					String yunfeiStr = Tools.FormatPrice("0.00", AllPay);
					// Plain text with the ¥ sign. It is replaced by the styled text below, which
					// has no sign, and it stays only if styling throws.
					pay.setText("¥ " + yunfeiStr);

					try {
						SpannableStringBuilder style = new SpannableStringBuilder(yunfeiStr);
						style.setSpan(new RelativeSizeSpan(0.8f), yunfeiStr.indexOf("."), yunfeiStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						pay.setText(style);
					} catch (Exception e) {
						e.printStackTrace();
					}
					list.setAdapter(adapter);

					sp.edit().putInt("GouwucheCount", gouwucheshuliangshuju).commit();
					// The count is stored after the list is rebound. The broadcast lets other
					// screens refresh their badge.
					Intent intent = new Intent("gouwuchenum");
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				break;

			// Rebuilds the list after a local delete, from the already shortened cached array the
			// delete handler just saved. The fixed visibility settings assume at least one item
			// remains, which the delete handler ensures by clearing the cart itself when only one
			// entry was left.
			case 3:

				// 删除刷新
				mDate.clear();
				// Totals are reset before reparsing so the deleted item's amount is not carried
				// over.
				AllPay = 0;
				AllPayNumber = 0;
				list.setVisibility(View.VISIBLE);
				item_right.setVisibility(View.VISIBLE);
				pay_layout.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				btn_zhifu.setText("下单结算");
				try {
					int gouwucheshuliangshuju = 0;
					// Same parsing rules as case 2: required keys throw JSONException, and gifts
					// are flattened into the four picName and content slots.
					JSONArray jsonArray = new JSONArray(msg.obj.toString());

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						Map<String, Object> item = new HashMap<String, Object>();

						item.put("gid", json.getString("gid"));
						item.put("goodsPrice", Float.parseFloat(json.getString("goodsPrice")));
						item.put("goodsNumber", json.getInt("goodsNumber"));
						item.put("goodsName", json.getString("goodsName"));
						item.put("goodsImg", json.getString("goodsImg"));
						if (json.has("goodsNum")) {
							item.put("goodsNum", json.getString("goodsNum"));
						}
						if (json.has("tmid")) {
							item.put("tmid", json.getString("tmid"));
						}
						if (json.has("tgid")) {
							item.put("tgid", json.getString("tgid"));
						}
						if (json.has("gNum")) {
							item.put("gNum", json.getString("gNum"));
						}
						item.put("goodsDetails", json.getString("goodsDetails"));
						if (!StringUtil.isNull(json.optString("zengsongs"))) {
							JSONArray json2 = json.optJSONArray("zengsongs");

							if (json2.length() == 1) {
								JSONObject json3 = (JSONObject) json2.get(0);
								item.put("picName1", json3.optString("picName"));
								item.put("content1", json3.optString("content"));
								item.put("picName2", "null");
								item.put("content2", "null");

							}
							if (json2.length() == 2) {
								JSONObject json3 = (JSONObject) json2.get(0);
								item.put("picName1", json3.optString("picName"));
								item.put("content1", json3.optString("content"));
								JSONObject json4 = (JSONObject) json2.get(1);
								item.put("picName2", json4.optString("picName"));
								item.put("content2", json4.optString("content"));

							}
							if (json2.length() == 3) {
								JSONObject json3 = (JSONObject) json2.get(0);
								item.put("picName1", json3.optString("picName"));
								item.put("content1", json3.optString("content"));
								JSONObject json4 = (JSONObject) json2.get(1);
								item.put("picName2", json4.optString("picName"));
								item.put("content2", json4.optString("content"));
								JSONObject json5 = (JSONObject) json2.get(2);
								item.put("picName3", json5.optString("picName"));
								item.put("content3", json5.optString("content"));

							}
							if (json2.length() == 4) {
								JSONObject json3 = (JSONObject) json2.get(0);
								item.put("picName1", json3.optString("picName"));
								item.put("content1", json3.optString("content"));
								JSONObject json4 = (JSONObject) json2.get(1);
								item.put("picName2", json4.optString("picName"));
								item.put("content2", json4.optString("content"));
								JSONObject json5 = (JSONObject) json2.get(2);
								item.put("picName3", json5.optString("picName"));
								item.put("content3", json5.optString("content"));
								JSONObject json6 = (JSONObject) json2.get(3);
								item.put("picName4", json6.optString("picName"));
								item.put("content4", json6.optString("content"));

							}
						} else {
							item.put("picName1", "null");
							item.put("content1", "null");
							item.put("picName2", "null");
							item.put("content2", "null");
							item.put("picName3", "null");
							item.put("content3", "null");
							item.put("picName4", "null");
							item.put("content4", "null");
						}
						mDate.add(item);
						gouwucheshuliangshuju = gouwucheshuliangshuju + json.getInt("goodsNumber");
						AllPay = AllPay + Float.parseFloat(json.get("goodsPrice").toString()) * json.getInt("goodsNumber");
						AllPayNumber = AllPayNumber + json.getInt("goodsNumber");
					}
					// Here the total is shown with the ¥ sign and no size span.
					pay.setText("¥ " + Tools.FormatPrice("0.00", Float.valueOf(AllPay)));
					// The adapter is already attached from an earlier load, so a change notice is
					// enough to redraw the shorter list.
					adapter.notifyDataSetChanged();

					// 本地购物车数据编辑后存储

					sp.edit().putInt("GouwucheCount", gouwucheshuliangshuju).commit();

					Intent intent = new Intent("gouwuchenum");
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// Reply to GetUpData_Thread. The row and totals were already updated when the button
			// was tapped, so only the server's shopCarNums is stored as the new count when flag is
			// 1.
			case 4:
				// 服务器修改商品数量的返回
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if (1 == jsonObject.getInt("flag")) {

						// 购物车数量　
						sp.edit().putInt("GouwucheCount", jsonObject.getInt("shopCarNums")).commit();

						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				break;
			// Reply to GetDelData_Thread. On flag 1 the count is updated and GetData_Thread
			// reloads the whole server cart, which arrives as case 1.
			case 5:
				// 服务器删除商品后重新加载购物车列表
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if (1 == jsonObject.getInt("flag")) {

						// 购物车数量　
						sp.edit().putInt("GouwucheCount", jsonObject.getInt("shopCarNums")).commit();

						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

						// The reload starts without a spinner, because none was opened for the
						// delete.
						new Thread(new GetData_Thread()).start();

					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				break;
			// Reply to uploading the local cart after login (GetAddShopCar_Thread). The re-login
			// check compares status with a different fixed text than case 1 does.
			case 6:
				// 添加到购物车登录
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					if ("请重新登录".equals(jsonObject.getString("status"))) {
						MyApplication.getInstance().getPersistentCookieStore().clear();
						dialogUtil = new DialogUtil.Builder(getActivity())
								.setTitleText(Tools.getString(R.string.gouwucheactivity_login_again))
								.setText(Tools.getString(R.string.gouwucheactivity_login_again))
								.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {

									@Override
									public void onClick(View v) {
										startActivity(new Intent(getActivity(), NewLoginActivity.class));
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
						return;
					}
					// Only on flag 1 are the local cache and its count cleared and the server cart
					// fetched. On any other flag the cached goods stay, so the next resume tries
					// the upload again.
					if (jsonObject.getInt("flag") == 1) {
						// 添加成功后清除本地缓存
						sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

						new Thread(new GetData_Thread()).start();

					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			// Recommendation list from GetShopCarTuijian_Thread. goodsAppBeanList is mapped field
			// by field into GoodsInfo objects.
			case 7:
				// 推荐
				try {
					JSONObject myJsonObject = new JSONObject(msg.obj.toString());
					JSONArray jsonArray = myJsonObject.getJSONArray("goodsAppBeanList");
					// Cleared before refilling so that repeated replies, including the second one
					// the empty-cart path can trigger, do not append duplicates.
					goodsInfoList.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = (JSONObject) jsonArray.get(i);
						GoodsInfo goodsInfo = new GoodsInfo(object.optString("id"), object.optString("gname"), object.optString("price"), object.optString("sales"),
								object.optString("imageUrl"), object.optString("linkUrl"));
						goodsInfoList.add(goodsInfo);
					}

					// A new adapter is created on each reply. The click listener reads
					// goodsInfoList by position, which matches the adapter because both use the
					// same list.
					tuijianAdapter = new TuijianAdapter();
					gridView.setAdapter(tuijianAdapter);

					gridView.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(getActivity(), ShangpinXiangqingActivitytwo.class);
							intent.putExtra("GoodsID", goodsInfoList.get(position).getId());
							startActivity(intent);
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			// Ad reply from GetivData_Thread. The body is DES-encrypted text that DesUtil decrypts
			// to JSON. Any exception, including a null advs object or an empty image array, is
			// caught and ends the case.
			case 8:

				try {
					String shuju8 = DesUtil.decrypt(msg.obj.toString());
					JSONObject object = new JSONObject(shuju8);
					JSONObject object8 = object.optJSONObject("advs");
					// The flag is checked after reading advs. Any flag other than 1 returns
					// without touching the ad views.
					if (object.optInt("flag") != 1) {
						return;
					}

					// The image slot is shown with the first image of entry 781, and a tap opens
					// that image's url through Tools.Open2. When 781 is absent, the slot keeps
					// whatever visibility it already had.
					if (!StringUtil.isNull(object8.optString("781"))) {
						JSONObject contentadv1 = object8.optJSONObject("781");
						shopcart_lin.setVisibility(View.VISIBLE);
						final JSONArray array = contentadv1.optJSONArray("advImgAppBeans");
						ImageLoaderGlide.load(getActivity(), array.optJSONObject(0).optString("pic"), shopcart_iv);
						shopcart_iv.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Tools.Open2(array.optJSONObject(0).optString("url"), getActivity());

							}
						});
					}

					// The text bar shows the title of the first entry under 1169 and is hidden
					// when that key is absent. ad_tv was set selected in initViews.
					if (!StringUtil.isNull(object8.optString("1169"))) {
						JSONObject contentadv1 = object8.optJSONObject("1169");
						title_lin.setVisibility(View.VISIBLE);
						// 标题
						final JSONArray array1 = contentadv1.optJSONArray("advImgAppBeans");
						ad_tv.setText(array1.optJSONObject(0).optString("title"));
						ad_tv.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Tools.Open2(array1.optJSONObject(0).optString("url"), getActivity());
							}
						});
					} else {
						title_lin.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

		};
	};

	/**
	 * Builds or reuses the layout, then runs the init steps in order. initTools must run first
	 * because the adapter it creates is used by the listeners set up in initViews.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view tree is inflated once and kept. On later calls it is detached from its previous
		// parent, because a View that still has a parent cannot be added to a new container.
		if (layoutView == null) {
			layoutView = inflater.inflate(R.layout.gou_wu_che, null);
		} else {
			ViewGroup parent = (ViewGroup) layoutView.getParent();
			if (parent != null) {
				parent.removeView(layoutView);
			}
		}

		// When Constants.PHONEVERSION is false, the title_view area is hidden.
		if (!Constants.PHONEVERSION) {
			layoutView.findViewById(R.id.title_view).setVisibility(View.GONE);
		}

		initTools();
		initData();
		initViews();
		initListeners();
		startRun();

		return layoutView;
	}

	/**
	 * Opens the private ShiSe preferences, which hold the cached cart (Gouwuche), the item count
	 * (GouwucheCount) and cached recommendations. It also creates the cart adapter over mDate.
	 */
	private void initTools() {
		sp = getActivity().getSharedPreferences("ShiSe", Activity.MODE_PRIVATE);
		adapter = new ImageAdapter();
	}

	/**
	 * Finds the widgets and sets their starting state. Because onCreateView reuses layoutView,
	 * these lookups return the same widgets on every call.
	 */
	private void initViews() {
		// 获取控件

		item_title = (TextView) layoutView.findViewById(R.id.item_title);
		item_back = (ImageView) layoutView.findViewById(R.id.item_back);
		item_right = (TextView) layoutView.findViewById(R.id.item_right);
		layout_none = (LinearLayout) layoutView.findViewById(R.id.layout_none);

		totop_lin = (LinearLayout) layoutView.findViewById(R.id.totop_lin);

		btn_zhifu = (Button) layoutView.findViewById(R.id.btn_zhifu);
		pay_layout = (LinearLayout) layoutView.findViewById(R.id.pay_layout);
		pay = (TextView) layoutView.findViewById(R.id.pay);
		list = (ListView) layoutView.findViewById(R.id.list);
		gridView = (MyGridView) layoutView.findViewById(R.id.gouwuche_tuijian_gridview);
		scrollview = (MyScrollView) layoutView.findViewById(R.id.scrollview);
		scrollview.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		scrollview.setFocusable(true);
		scrollview.setFocusableInTouchMode(true);

		// The back arrow is hidden by default and shown only when the host activity's class name
		// ends with GouwucheFragmentActivity, where tapping it finishes that activity.
		item_back.setVisibility(View.GONE);
		Log.e("TAG", getActivity().getComponentName().getClassName().toString());
		// fragemnt被当作值宿主加载时返回上级页面按钮显示
		if (getActivity().getComponentName().getClassName().toString().endsWith("GouwucheFragmentActivity")) {
			item_back.setVisibility(View.VISIBLE);
			item_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}

		item_title.setText(Tools.getString(R.string.xml_cart));

		item_right.setText("编辑");

		// Shows the current AllPay total, 0.00 before any load, before any data arrives.
		pay.setText("¥ " + Tools.FormatPrice("0.00", Float.valueOf(AllPay)));

		// Toggles between edit modes and redraws every row. getView reads editType to show either
		// the quantity controls or the delete button.
		item_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editType == 1) {
					editType = 2;
					item_right.setText("完成");
					adapter.notifyDataSetChanged();
				} else {
					editType = 1;
					item_right.setText("编辑");
					adapter.notifyDataSetChanged();
				}

			}
		});
		// The ad strip's height is scaled to the screen width: 23/180 of it. For example, a width
		// of 1080 px gives 1080 * 23 / 180 = 138 px.
		shopcart_iv = (ImageView) layoutView.findViewById(R.id.shopcart_iv);
		shopcart_lin = (LinearLayout) layoutView.findViewById(R.id.shopcart_lin);
		LinearLayout.LayoutParams shopcart_linLayoutParams = (LinearLayout.LayoutParams) shopcart_lin.getLayoutParams();
		shopcart_linLayoutParams.height = MyApplication.METRIC.widthPixels * 23 / 180;
		shopcart_lin.setLayoutParams(shopcart_linLayoutParams);
		ad_tv = (TextView) layoutView.findViewById(R.id.ad_tv);
		// Selected state is set on the ad text view.
		ad_tv.setSelected(true);
		title_lin = (RelativeLayout) layoutView.findViewById(R.id.title_lin);
	}

	/**
	 * Sets up the home shortcut and the checkout button.
	 */
	private void initListeners() {
		// 购物车返回首页
		totop_lin.setOnClickListener(new OnClickListener() {
			// In the standalone host activity this finishes the activity; otherwise it checks
			// TabPageActivity's static first radio button to switch tabs.
			@Override
			public void onClick(View v) {
				// 根据启动activity来结束activity还是切换到首页
				if (getActivity().getComponentName().getClassName().toString().endsWith("GouwucheFragmentActivity")) {
					// 如果是当成指定宿主的fragment被加载的则返回到上级页面
					getActivity().finish();
				} else {
					// 如果是主结构页面的fragment则只是切换到首页
					TabPageActivity.radio_button0.setChecked(true);
				}
			}
		});

		// 下单结算
		btn_zhifu.setOnClickListener(new OnClickListener() {
			// Checkout requires a login: without one, the login screen opens instead of
			// GouwucheXiadanActivity.
			@Override
			public void onClick(View v) {
				if (!MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					startActivity(new Intent(getActivity(), NewLoginActivity.class));
				} else {
					Intent intent = new Intent(getActivity(), GouwucheXiadanActivity.class);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * 获取文件的大小，文件不存在时创建空文件并返回0
	 * 
	 * @param file
	 *            文件
	 * @return
	 * @throws Exception
	 */
	public static long getFileSize(File file) throws Exception {
		// Returns 0 for a missing file and creates it as an empty file.
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			// The size is taken from FileInputStream.available() on a freshly opened stream.
			size = fis.available();
		} else {
			file.createNewFile();
			Log.e("获取文件大小", "文件不存在!");
		}
		return size;
	}

	/**
	 * Starts the page-usage statistics Runnable, tagged with this fragment's launch key.
	 */
	private void startRun() {
		/** 统计页面使用量 */
		new Thread(new StatisticsPageUsersThread(getActivity(), null, "activity#GouwucheFragment#launchFirst")).start();
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * Reloads the cart on every resume. It clears mDate and the totals first, then chooses a
	 * source by login state and whether the Gouwuche cache is empty.
	 */
	public void onResume() {
		super.onResume();
		// Recommendations are requested on every resume. The worker decides between network and
		// cache using flag.
		new Thread(new GetShopCarTuijian_Thread()).start();
		// 购物车更新优化
		mDate.clear();
		AllPay = 0;
		AllPayNumber = 0;
		// Logged in with a non-empty local cart: the cache is uploaded (message 6), and after
		// success the server cart is loaded (message 1). Logged in with an empty cache: the server
		// cart is loaded directly.
		if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			if (!StringUtil.isNull(sp.getString("Gouwuche", ""))) {
				// 有商品先登录后服务器添加 在加载
				String datazongLogin = getGoodListJsonForLogin();// 拼接好的
				// json数据
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The JSON is turned into bytes with the platform charset, and those bytes are
				// read back as ISO-8859-1 characters before being sent as goodsJson. If the
				// builder returned null, the catch logs it and the request is still sent without
				// that parameter.
				String httpargument;
				try {
					httpargument = new String(datazongLogin.getBytes(), "iso-8859-1");
					params.add(new BasicNameValuePair("goodsJson", httpargument));
				} catch (Exception e) {
					e.printStackTrace();
					MyLog.e("H", "添加到购物车 规格 添加中文参数 异常：" + e);
				}
				// The spinner is shown only when a request actually starts. With no connection
				// only a toast appears, and the list keeps its previous contents even though mDate
				// was just cleared.
				if (Tools.isConnectInternet(getActivity())) {
					loading_Dialog = new Loading_Dialog(getActivity());
					loading_Dialog.Loading_ZhuanDong();
					// 网络数据
					new Thread(new GetAddShopCar_Thread(params)).start();
				} else {
					Tools.ToastShow(getActivity(), R.string.allactivity_notnet);
				}

			} else {
				// 无商品优先服务器加载
				if (Tools.isConnectInternet(getActivity())) {
					// 服务器加载
					loading_Dialog = new Loading_Dialog(getActivity());
					loading_Dialog.Loading_ZhuanDong();
					// 网络数据
					new Thread(new GetData_Thread()).start();

				} else {
					Tools.ToastShow(getActivity(), R.string.allactivity_notnet);
				}
			}
		} else {
			// Logged out: an empty cache shows the empty state, and a second recommendation fetch
			// is started. Otherwise the cached JSON is handed to the handler as message 2 and
			// parsed on the same thread.
			if (StringUtil.isNull(sp.getString("Gouwuche", ""))) {
				// 购物车空空如也
				layout_none.setVisibility(View.VISIBLE);
				pay_layout.setVisibility(View.GONE);
				list.setVisibility(View.GONE);
				item_right.setVisibility(View.GONE);
				// 加载推荐商品
				new Thread(new GetShopCarTuijian_Thread()).start();
			} else {
				// 有 本地商品 加载
				list.setVisibility(View.VISIBLE);
				item_right.setVisibility(View.VISIBLE);
				pay_layout.setVisibility(View.VISIBLE);
				layout_none.setVisibility(View.GONE);
				loading_Dialog = new Loading_Dialog(getActivity());
				loading_Dialog.Loading_ZhuanDong();
				// The message is queued instead of parsed inline, so parsing runs after onResume
				// returns.
				Message message = new Message();
				message.obj = sp.getString("Gouwuche", "");
				message.what = 2;
				handler.sendMessage(message);
			}
		}
		// The ad slots are requested on every resume, whatever the login state.
		new Thread(new GetivData_Thread()).start();
		scrollview.scrollTo(0, 0);
	}

	/**
	 * 拼接 提交订单 的数据（取自当前购物车列表）
	 * 
	 * @return
	 */
	public String getGoodListJson() {
		// Builds {"data":[...]} from mDate with one object per row. gid is sent as id, goodsNumber
		// as the string nums, and goodsDetails as format. GoodsCount is also reset and summed. A
		// JSONException returns null.
		try {
			GoodsCount = 0;
			JSONArray JsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			for (int i = 0; i < mDate.size(); i++) {
				JSONObject JsonObjectPaySon = new JSONObject();
				JsonObjectPaySon.put("goodsName", mDate.get(i).get("goodsName"));
				JsonObjectPaySon.put("goodsImg", mDate.get(i).get("goodsImg"));
				JsonObjectPaySon.put("goodsPrice", mDate.get(i).get("goodsPrice"));
				JsonObjectPaySon.put("gNum", mDate.get(i).get("gNum"));
				JsonObjectPaySon.put("id", mDate.get(i).get("gid"));
				// The quantity goes out as a string. For example, the Integer 3 becomes "3".
				JsonObjectPaySon.put("nums", "" + mDate.get(i).get("goodsNumber"));
				JsonObjectPaySon.put("format", mDate.get(i).get("goodsDetails").toString());
				if (mDate.get(i).containsKey("goodsNum")) {
					JsonObjectPaySon.put("goodsNum", mDate.get(i).get("goodsNum").toString());
				}

				// Every row is expected to carry tmid and tgid. Only JSONException is caught, so a
				// missing key ends in an uncaught NullPointerException from toString.
				JsonObjectPaySon.put("tmid", mDate.get(i).get("tmid").toString());
				JsonObjectPaySon.put("tgid", mDate.get(i).get("tgid").toString());
				JsonArray.put(JsonObjectPaySon);
				// Sums units, not rows. For example, two rows with quantities 2 and 3 give
				// GoodsCount 5.
				GoodsCount = GoodsCount + Integer.parseInt(mDate.get(i).get("goodsNumber").toString());
			}
			jsonObject.put("data", JsonArray);
			MyLog.d("H", jsonObject.toString());
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 把本地缓存的购物车拼接成登录后提交服务器添加的数据
	 * 
	 * @return json
	 */
	public String getGoodListJsonForLogin() {
		// Converts the cached Gouwuche array into the upload format. For example,
		// {"gid":"5","goodsNumber":2,"goodsDetails":"red"} becomes
		// {"gid":"5","nums":"2","format":"red"}. isSaleGoods, goodsNum, tmid and tgid are copied
		// only when present.
		try {
			JSONObject jsonObject = new JSONObject();
			JSONArray JsonArray = new JSONArray();
			// An empty cached string is not a valid JSON array and throws, which ends in a null
			// return. onResume calls this only when the cache is non-empty.
			JSONArray JsonArrays = new JSONArray(sp.getString("Gouwuche", ""));
			for (int i = 0; i < JsonArrays.length(); i++) {
				JSONObject JsonObjectPaySon = JsonArrays.getJSONObject(i);
				JSONObject JsonObjectPaySons = new JSONObject();
				JsonObjectPaySons.put("gid", JsonObjectPaySon.optString("gid"));
				// optInt gives 0 when goodsNumber is missing or not numeric, so such an entry is
				// sent with nums "0".
				JsonObjectPaySons.put("nums", JsonObjectPaySon.optInt("goodsNumber") + "");
				JsonObjectPaySons.put("format", JsonObjectPaySon.optString("goodsDetails"));
				if (JsonObjectPaySon.has("isSaleGoods")) {
					JsonObjectPaySons.put("isSaleGoods", JsonObjectPaySon.optString("isSaleGoods"));
				}
				if (JsonObjectPaySon.has("goodsNum")) {

					JsonObjectPaySons.put("goodsNum", JsonObjectPaySon.optString("goodsNum"));
				}

				if (JsonObjectPaySon.has("tmid")) {

					JsonObjectPaySons.put("tmid", JsonObjectPaySon.optString("tmid"));
				}
				if (JsonObjectPaySon.has("tgid")) {

					JsonObjectPaySons.put("tgid", JsonObjectPaySon.optString("tgid"));
				}
				JsonArray.put(JsonObjectPaySons);
			}
			jsonObject.put("data", JsonArray);
			MyLog.d("H", jsonObject.toString());
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * List adapter over mDate. Its per-row buttons change mDate and AllPay directly, then either
	 * call the server or rewrite the Gouwuche cache, depending on login state.
	 */
	public class ImageAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ImageAdapter() {
			mInflater = LayoutInflater.from(getActivity());
		}

		public int getCount() {
			return mDate.size();
		}

		/**
		 * getItem always returns null; rows are read from mDate by position instead.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Every call inflates a new row and a new holder and ignores the recycled view. Because of
		 * that, the listeners below always close over this call's position and holder.
		 */
		public View getView(int position, View myView, ViewGroup parent) {
			final ViewHolder holder = new ViewHolder();
			View view;
			view = mInflater.inflate(R.layout.item_list_gou_wu_che, null);
			holder.goodsName = (TextView) view.findViewById(R.id.goodsName);
			holder.goodsNumber = (TextView) view.findViewById(R.id.goodsNumber);
			holder.goodsPrice = (TextView) view.findViewById(R.id.goodsPrice);
			holder.goodsDetails = (TextView) view.findViewById(R.id.goodsDetails);
			holder.imageView = (ImageView) view.findViewById(R.id.image);
			holder.up = (TextView) view.findViewById(R.id.up);
			holder.down = (TextView) view.findViewById(R.id.down);
			holder.btn_del = (TextView) view.findViewById(R.id.btn_del);
			holder.updown_lin = (LinearLayout) view.findViewById(R.id.updown_lin);

			holder.giftlist_lin = (LinearLayout) view.findViewById(R.id.giftlist_lin);
			// editType 1 shows the plus and minus controls, and 2 shows the delete button.
			if (editType == 1) {

				holder.btn_del.setVisibility(View.GONE);
				holder.updown_lin.setVisibility(View.VISIBLE);
			} else if (editType == 2) {
				holder.btn_del.setVisibility(View.VISIBLE);
				holder.updown_lin.setVisibility(View.GONE);
			}
			// Gift lines are rebuilt for each row. They come from shopcartbean after a server load
			// or from the picName slots after a local load. Case 2 nulls shopcartbean and case 1
			// stores no picName keys, so only one source fills a row.
			holder.giftlist_lin.removeAllViews();
			int giftcolor = ContextCompat.getColor(getActivity(), R.color.text_blank);
			if (shopcartbean != null) {

				// This lookup assumes shopcartbean's goodsShopcarts list is at least as long as
				// mDate and in the same order. Case 1 builds both from the same array.
				if (shopcartbean.getGoodsShopcarts().get(position).getZengsongs() != null) {
					for (int i = 0; i < shopcartbean.getGoodsShopcarts().get(position).getZengsongs().size(); i++) {
						LinearLayout gift_item_lin = new LinearLayout(getActivity());
						gift_item_lin.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						gift_item_lin.setOrientation(LinearLayout.HORIZONTAL);
						TextView giftname_tv = new TextView(getActivity());
						giftname_tv.setText(shopcartbean.getGoodsShopcarts().get(position).getZengsongs().get(i).getPicName());
						giftname_tv.setTextSize(10);
						giftname_tv.setGravity(Gravity.CENTER);
						giftname_tv.setTextColor(giftcolor);
						giftname_tv.setBackgroundResource(R.drawable.background_gift);
						LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						params5.setMargins(5, 5, 0, 5);
						giftname_tv.setPadding(12, 1, 12, 1);
						giftname_tv.setLayoutParams(params5);
						TextView gifttxt_tv = new TextView(getActivity());
						gifttxt_tv.setText(shopcartbean.getGoodsShopcarts().get(position).getZengsongs().get(i).getContent());
						gifttxt_tv.setTextSize(12);
						gifttxt_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview));
						gifttxt_tv.setPadding(5, 1, 12, 1);
						gifttxt_tv.setLayoutParams(params5);
						gift_item_lin.addView(giftname_tv);
						gift_item_lin.addView(gifttxt_tv);
						holder.giftlist_lin.addView(gift_item_lin);
					}
				}
			}
			// A gift slot is drawn only if its key exists and does not hold the "null" marker
			// string. Slots 1 to 4 repeat the same layout: a small label on the gift background,
			// followed by the content text.
			if (mDate.get(position).containsKey("picName1")) {
				if (!mDate.get(position).get("picName1").equals("null")) {

					LinearLayout gift_item_lin1 = new LinearLayout(getActivity());
					gift_item_lin1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					gift_item_lin1.setOrientation(LinearLayout.HORIZONTAL);
					TextView giftname_tv1 = new TextView(getActivity());
					giftname_tv1.setText(mDate.get(position).get("picName1").toString());
					giftname_tv1.setTextSize(10);
					giftname_tv1.setTextColor(giftcolor);
					giftname_tv1.setBackgroundResource(R.drawable.background_gift);
					LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params6.setMargins(5, 5, 0, 5);

					giftname_tv1.setPadding(12, 1, 12, 1);
					giftname_tv1.setLayoutParams(params6);
					TextView gifttxt_tv1 = new TextView(getActivity());
					gifttxt_tv1.setText(mDate.get(position).get("content1").toString());
					gifttxt_tv1.setTextSize(12);
					gifttxt_tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview));
					gifttxt_tv1.setPadding(12, 1, 12, 1);
					gifttxt_tv1.setLayoutParams(params6);

					gift_item_lin1.addView(giftname_tv1);
					gift_item_lin1.addView(gifttxt_tv1);
					holder.giftlist_lin.addView(gift_item_lin1);

				}
			}
			if (mDate.get(position).containsKey("picName2")) {
				if (!mDate.get(position).get("picName2").equals("null")) {

					LinearLayout gift_item_lin1 = new LinearLayout(getActivity());
					gift_item_lin1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					gift_item_lin1.setOrientation(LinearLayout.HORIZONTAL);
					TextView giftname_tv1 = new TextView(getActivity());
					giftname_tv1.setText(mDate.get(position).get("picName2").toString());
					giftname_tv1.setTextSize(10);
					giftname_tv1.setTextColor(giftcolor);
					giftname_tv1.setBackgroundResource(R.drawable.background_gift);
					LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params6.setMargins(5, 5, 0, 5);

					giftname_tv1.setPadding(12, 1, 12, 1);
					giftname_tv1.setLayoutParams(params6);
					TextView gifttxt_tv1 = new TextView(getActivity());
					gifttxt_tv1.setText(mDate.get(position).get("content2").toString());
					gifttxt_tv1.setTextSize(12);
					gifttxt_tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview));
					gifttxt_tv1.setPadding(12, 1, 12, 1);
					gifttxt_tv1.setLayoutParams(params6);

					gift_item_lin1.addView(giftname_tv1);
					gift_item_lin1.addView(gifttxt_tv1);
					holder.giftlist_lin.addView(gift_item_lin1);

				}
			}
			if (mDate.get(position).containsKey("picName3")) {
				if (!mDate.get(position).get("picName3").equals("null")) {

					LinearLayout gift_item_lin1 = new LinearLayout(getActivity());
					gift_item_lin1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					gift_item_lin1.setOrientation(LinearLayout.HORIZONTAL);
					TextView giftname_tv1 = new TextView(getActivity());
					giftname_tv1.setText(mDate.get(position).get("picName3").toString());
					giftname_tv1.setTextSize(10);
					giftname_tv1.setTextColor(giftcolor);
					giftname_tv1.setBackgroundResource(R.drawable.background_gift);
					LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params6.setMargins(5, 5, 0, 5);

					giftname_tv1.setPadding(12, 1, 12, 1);
					giftname_tv1.setLayoutParams(params6);
					TextView gifttxt_tv1 = new TextView(getActivity());
					gifttxt_tv1.setText(mDate.get(position).get("content3").toString());
					gifttxt_tv1.setTextSize(12);
					gifttxt_tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview));
					gifttxt_tv1.setPadding(12, 1, 12, 1);
					gifttxt_tv1.setLayoutParams(params6);

					gift_item_lin1.addView(giftname_tv1);
					gift_item_lin1.addView(gifttxt_tv1);
					holder.giftlist_lin.addView(gift_item_lin1);

				}
			}
			if (mDate.get(position).containsKey("picName4")) {
				if (!mDate.get(position).get("picName4").equals("null")) {

					LinearLayout gift_item_lin1 = new LinearLayout(getActivity());
					gift_item_lin1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					gift_item_lin1.setOrientation(LinearLayout.HORIZONTAL);
					TextView giftname_tv1 = new TextView(getActivity());
					giftname_tv1.setText(mDate.get(position).get("picName4").toString());
					giftname_tv1.setTextSize(10);
					giftname_tv1.setTextColor(giftcolor);
					giftname_tv1.setBackgroundResource(R.drawable.background_gift);
					LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params6.setMargins(5, 5, 0, 5);

					giftname_tv1.setPadding(12, 1, 12, 1);
					giftname_tv1.setLayoutParams(params6);
					TextView gifttxt_tv1 = new TextView(getActivity());
					gifttxt_tv1.setText(mDate.get(position).get("content4").toString());
					gifttxt_tv1.setTextSize(12);
					gifttxt_tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.textview));
					gifttxt_tv1.setPadding(12, 1, 12, 1);
					gifttxt_tv1.setLayoutParams(params6);

					gift_item_lin1.addView(giftname_tv1);
					gift_item_lin1.addView(gifttxt_tv1);
					holder.giftlist_lin.addView(gift_item_lin1);

				}
			}
			// This DecimalFormat is not used. Prices go through Tools.FormatPrice.
			DecimalFormat df = new DecimalFormat("0.00");
			// The row total is unit price times quantity. For example, 10.5 × 3 shows 31.50, with
			// ".50" drawn at 80 percent size.
			float goly = Float.parseFloat(mDate.get(position).get("goodsPrice").toString());
			int olg_n = Integer.parseInt(mDate.get(position).get("goodsNumber").toString());

			holder.goodsName.setText(mDate.get(position).get("goodsName").toString());

			String yunfeiStr = Tools.FormatPrice("0.00", goly * olg_n);
			holder.goodsPrice.setText("¥ " + yunfeiStr);

			try {
				SpannableStringBuilder style = new SpannableStringBuilder(yunfeiStr);
				style.setSpan(new RelativeSizeSpan(0.8f), yunfeiStr.indexOf("."), yunfeiStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.goodsPrice.setText(style);
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.goodsNumber.setText(mDate.get(position).get("goodsNumber").toString());
			holder.goodsDetails.setText("规格：" + mDate.get(position).get("goodsDetails").toString());
			ImageLoaderGlide.load(getActivity(), mDate.get(position).get("goodsImg").toString(), holder.imageView);
			// The name and the image both open the product page, but only when the row's gid is
			// not empty by StringUtil.isNull.
			holder.goodsName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ShangpinXiangqingActivitytwo.class);
					intent.putExtra("GoodsID", mDate.get(position).get("gid").toString());// 商品ID
					if (!StringUtil.isNull(mDate.get(position).get("gid").toString())) {
						startActivity(intent);
					}
				}
			});
			holder.imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ShangpinXiangqingActivitytwo.class);
					intent.putExtra("GoodsID", mDate.get(position).get("gid").toString());// 商品ID
					if (!StringUtil.isNull(mDate.get(position).get("gid").toString())) {
						startActivity(intent);
					}
				}
			});
			// gid and goodsDetails together identify the row's entry in the local cache. The plus,
			// minus and delete handlers match on both fields.
			final String GoodsID = mDate.get(position).get("gid").toString();
			final String goodsDetails = mDate.get(position).get("goodsDetails").toString();

			// Plus: the current quantity is read from the row's text, capped at 99, and the row
			// total and AllPay are updated immediately. The change is then sent to the server or
			// written to the local cache.
			holder.up.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					float goly = Float.parseFloat(mDate.get(position).get("goodsPrice").toString());
					int olg_n = Integer.parseInt(holder.goodsNumber.getText().toString());
					int goodsNumber = 0;
					// A quantity of 99 or more only shows a toast and returns, so quantities never
					// go above 99 through this button.
					if (olg_n >= 99) {
						Tools.ToastShow(getActivity(), "已达到最大上限！");
						return;
					} else {
						goodsNumber = olg_n + 1;
					}
					// The row map is changed in place, and set() puts the same object back, so a
					// later reload or rebind sees the new quantity.
					Map<String, Object> uid_gmap = mDate.get(position);
					uid_gmap.put("goodsNumber", goodsNumber);
					mDate.set(position, uid_gmap);
					holder.goodsNumber.setText(goodsNumber + "");
					String yunfeiStr = Tools.FormatPrice("0.00", goodsNumber * goly);
					holder.goodsPrice.setText("¥ " + yunfeiStr);

					try {
						SpannableStringBuilder style = new SpannableStringBuilder(yunfeiStr);
						style.setSpan(new RelativeSizeSpan(0.8f), yunfeiStr.indexOf("."), yunfeiStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.goodsPrice.setText(style);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The grand total moves by one unit price instead of being recomputed. For
					// example, 25.00 + 12.5 = 37.50.
					AllPay = AllPay + goly;
					AllPayNumber = AllPayNumber + 1;
					String yunfeiStr2 = Tools.FormatPrice("0.00", AllPay);
					pay.setText("¥ " + yunfeiStr2);

					try {
						SpannableStringBuilder style = new SpannableStringBuilder(yunfeiStr2);
						style.setSpan(new RelativeSizeSpan(0.8f), yunfeiStr2.indexOf("."), yunfeiStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						pay.setText(style);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// When logged in, the server gets the absolute new quantity for this row's
					// shopcart id, and its reply arrives as case 4.
					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						new Thread(new GetUpData_Thread(goodsNumber, mDate.get(position).get("id").toString())).start();

					} else {
						JSONArray goodsTempArr;
						try {
							goodsTempArr = new JSONArray(sp.getString("Gouwuche", ""));
							// When logged out, the matching cached entry gets the new quantity and
							// GouwucheCount goes up by one. The loop indexes the cached array with
							// mDate's indexes, so both must hold the same entries in the same
							// order, as they do after case 2 or case 3 built mDate from it.
							for (int i = 0; i < mDate.size(); i++) {
								if (GoodsID.equals(goodsTempArr.getJSONObject(i).getString("gid")) && goodsDetails.equals(goodsTempArr.getJSONObject(i).getString("goodsDetails"))) {
									goodsTempArr.getJSONObject(i).put("goodsNumber", goodsNumber);
									sp.edit().putString("Gouwuche", goodsTempArr.toString()).putInt("GouwucheCount", sp.getInt("GouwucheCount", 0) + 1).commit();
									Intent intent = new Intent("gouwuchenum");
									LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			});
			// Minus mirrors plus. The decrement is computed first, but a quantity of 1 or less
			// returns with no change, so the lowest quantity reachable here is 1.
			holder.down.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					float goly = Float.parseFloat(mDate.get(position).get("goodsPrice").toString());
					int olg_n = Integer.parseInt(holder.goodsNumber.getText().toString());
					int goodsNumber = 0;

					goodsNumber = olg_n - 1;
					if (olg_n <= 1) {
						return;
					}
					Map<String, Object> uid_gmap = mDate.get(position);
					uid_gmap.put("goodsNumber", goodsNumber);
					mDate.set(position, uid_gmap);
					holder.goodsNumber.setText(goodsNumber + "");

					String yunfeiStr = Tools.FormatPrice("0.00", goodsNumber * goly);
					holder.goodsPrice.setText("¥ " + yunfeiStr);

					try {
						SpannableStringBuilder style = new SpannableStringBuilder(yunfeiStr);
						style.setSpan(new RelativeSizeSpan(0.8f), yunfeiStr.indexOf("."), yunfeiStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.goodsPrice.setText(style);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Subtracts one unit price. For example, 37.50 - 12.5 = 25.00.
					AllPay = AllPay - goly;
					AllPayNumber = AllPayNumber - 1;

					String yunfeiStr2 = Tools.FormatPrice("0.00", AllPay);
					pay.setText("¥ " + yunfeiStr2);

					try {
						SpannableStringBuilder style = new SpannableStringBuilder(yunfeiStr2);
						style.setSpan(new RelativeSizeSpan(0.8f), yunfeiStr2.indexOf("."), yunfeiStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						pay.setText(style);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						new Thread(new GetUpData_Thread(goodsNumber, mDate.get(position).get("id").toString())).start();

					} else {
						JSONArray goodsTempArr;
						try {
							goodsTempArr = new JSONArray(sp.getString("Gouwuche", ""));
							// Same cache lookup as plus. GouwucheCount goes down by one for each
							// matching entry.
							for (int i = 0; i < mDate.size(); i++) {
								if (GoodsID.equals(goodsTempArr.getJSONObject(i).getString("gid")) && goodsDetails.equals(goodsTempArr.getJSONObject(i).getString("goodsDetails"))) {
									goodsTempArr.getJSONObject(i).put("goodsNumber", goodsNumber);
									sp.edit().putString("Gouwuche", goodsTempArr.toString()).putInt("GouwucheCount", sp.getInt("GouwucheCount", 0) - 1).commit();
									Intent intent = new Intent("gouwuchenum");
									LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			});

			// Delete: when logged in, a confirmation dialog runs the server delete from its
			// negative button, and the positive button only closes the dialog. When logged out,
			// the entry is removed from the cache.
			holder.btn_del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						dialogUtil = new DialogUtil.Builder(getActivity())
								.setTitleText("温馨提醒")
								.setText("确定要删了宝贝吗？")
								.setNegativeButton("残忍删除", new OnClickListener() {

									@Override
									public void onClick(View v) {
										// 删除数据
										new Thread(new GetDelData_Thread(mDate.get(position).get("id").toString())).start();
										dialogUtil.dismiss();
									}
								}).setPositiveButton("还是留着", new OnClickListener() {

									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
					} else {
						// 执行修改
						JSONArray goodsTempArr;
						try {
							goodsTempArr = new JSONArray(sp.getString("Gouwuche", ""));
							JSONArray goodsTempArrs = new JSONArray();
							// If the cache holds exactly one entry, the cart is emptied outright:
							// the views switch to the empty state and the cache and count are
							// reset. No handler message is sent.
							if (goodsTempArr.length() == 1) {
								// 购物车空空如也
								mDate.clear();
								AllPay = 0;
								AllPayNumber = 0;
								layout_none.setVisibility(View.VISIBLE);
								pay_layout.setVisibility(View.GONE);
								list.setVisibility(View.GONE);
								item_right.setVisibility(View.GONE);

								// 详情页用到
								sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
								Intent intent = new Intent("gouwuchenum");
								LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

							} else {
								// Otherwise every non-matching entry is copied into a new array.
								// If several entries match, the quantity of the last one is the
								// amount taken off the count.
								int gouwucheshuliang = 0;
								for (int i = 0; i < mDate.size(); i++) {
									if (GoodsID.equals(goodsTempArr.getJSONObject(i).getString("gid")) && goodsDetails.equals(goodsTempArr.getJSONObject(i).getString("goodsDetails"))) {
										// 删除 对比数量
										gouwucheshuliang = Integer.parseInt(goodsTempArr.getJSONObject(i).get("goodsNumber").toString());

									} else {
										goodsTempArrs.put(goodsTempArr.get(i));
									}
								}
								// 保留其余商品，总数减去被删商品的数量
								gouwucheshuliang = sp.getInt("GouwucheCount", 0) - gouwucheshuliang;
								// The count drops by the removed entry's quantity. For example, a
								// stored count of 7 after removing a quantity of 3 becomes 4.
								sp.edit().putString("Gouwuche", goodsTempArrs.toString()).putInt("GouwucheCount", gouwucheshuliang).commit();
								Intent intent = new Intent("gouwuchenum");
								LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
								// The shortened cache is handed to case 3, which reparses it into
								// mDate and refreshes the list and total.
								Message message = new Message();
								message.obj = sp.getString("Gouwuche", "");
								message.what = 3;
								handler.sendMessage(message);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			return view;
		}

		/**
		 * Holder for one cart row. A new one is created on every getView call and captured by that
		 * row's listeners.
		 */
		public class ViewHolder {
			public TextView goodsName;
			public TextView goodsNumber;
			public TextView goodsPrice;
			public TextView goodsDetails;
			public ImageView imageView;
			public TextView up;
			public TextView down;
			public TextView btn_del;
			public LinearLayout updown_lin;

			public LinearLayout giftlist_lin;
		}

	}

	// 删除服务器 单个商品
	class GetDelData_Thread implements Runnable {

		/**
		 * Id of the server cart entry to delete, taken from the row's id key.
		 */
		public String shopCarId;

		public GetDelData_Thread(String shopCarId) {
			this.shopCarId = shopCarId;

		}

		/**
		 * Calls the delete endpoint with the id and the Tools.getPoststring suffix. An empty reply
		 * posts message 0; any other reply posts message 5.
		 */
		public void run() {

			String Poststring = Tools.getPoststring(getActivity());
			String orderNumber;
			orderNumber = URLUtil.getInstance().UserServer("https://www.shop.example/interface/deleteShopcar?shopCarId=" + shopCarId + Poststring, 1, true);
			if (StringUtil.isNull(orderNumber)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = orderNumber;
				message.what = 5;
				handler.sendMessage(message);
			}
		}
	}

	// 修改服务器商品数量
	class GetUpData_Thread implements Runnable {

		/**
		 * nums is the absolute new quantity, not a change amount.
		 */
		public int nums;
		public String shopCarId;

		public GetUpData_Thread(int nums, String shopCarId) {
			this.nums = nums;
			this.shopCarId = shopCarId;

		}

		/**
		 * Sends the update and posts message 4 with the reply, or message 0 if the reply is empty.
		 */
		public void run() {

			String Poststring = Tools.getPoststring(getActivity());
			String orderNumber = URLUtil.getInstance().UserServer("https://www.shop.example/interface/updateShopCar?shopCarId=" + shopCarId + "&nums=" + nums + Poststring, 1, true);
			if (StringUtil.isNull(orderNumber)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = orderNumber;
				message.what = 4;
				handler.sendMessage(message);
			}
		}
	}

	// 加载服务器购物车
	class GetData_Thread implements Runnable {

		/**
		 * Fetches the whole server cart. A non-empty reply goes to case 1 and an empty one to case
		 * 0.
		 */
		public void run() {

			String Poststring = Tools.getPoststring(getActivity());
			String orderNumber;
			orderNumber = URLUtil.getInstance().UserServer("https://www.shop.example/interface/shopCar?" + Poststring, 1, true);
			if (StringUtil.isNull(orderNumber)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = orderNumber;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	class GetAddShopCar_Thread implements Runnable {

		public List<NameValuePair> params;

		public GetAddShopCar_Thread(List<NameValuePair> params) {
			this.params = params;
		}

		/**
		 * Posts the prepared goodsJson parameter to the add endpoint. The reply goes to case 6,
		 * which clears the local cache on success.
		 */
		public void run() {
			String orderNumber;
			orderNumber = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/addShopCar?" + Tools.getPoststring(getActivity()), 1, true, params);
			if (StringUtil.isNull(orderNumber)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = orderNumber;
				message.what = 6;
				handler.sendMessage(message);

			}

		}
	}

	class GetShopCarTuijian_Thread implements Runnable {

		/**
		 * The cached recommendation JSON is used only once this view has already fetched it over
		 * the network. The first run after onCreateView always fetches, stores the reply, and sets
		 * flag.
		 */
		public void run() {
			String orderNumber;

			// 判断sp存的
			orderNumber = sp.getString("konggouwuchetuijian", "");
			// 缓存为空或本次视图尚未请求过时重新获取
			if (StringUtil.isNull(orderNumber) || !flag) {
				// The reply is stored even when empty. An empty cache fails the isNull check, so
				// the next run fetches again.
				orderNumber = URLUtil.getInstance().UserServer("https://www.shop.example/interface/getAppGoodsSearchListV2?&size=9&sort=6" + Tools.getPoststring(getActivity()), 1, true);
				// 将数据放进SharedPreferences中，以便以后使用
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("konggouwuchetuijian", orderNumber);
				editor.commit();
				flag = true;
			}

			// An empty result posts message 0 and shows the no-network toast. Otherwise case 7
			// fills the grid.
			if (StringUtil.isNull(orderNumber)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = orderNumber;
				message.what = 7;
				handler.sendMessage(message);
			}

		}
	}

	/**
	 * Resets flag so the next view fetches recommendations again, and drops any messages already
	 * queued on the handler.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		flag = false;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Empty; onCreateView calls it between initTools and initViews.
	 */
	private void initData() {

	}



	/**
	 * Grid adapter over goodsInfoList. Unlike the cart adapter, it reuses recycled views through a
	 * tagged holder.
	 */
	public class TuijianAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public TuijianAdapter() {
			mInflater = LayoutInflater.from(getActivity());
		}

		public int getCount() {
			return goodsInfoList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int pos) {
			return pos;
		}

		public View getView(int position, View myView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new holder is created only for a fresh view. A recycled view returns its holder
			// from the tag.
			if (myView == null) {
				holder = new ViewHolder();
				myView = mInflater.inflate(R.layout.ad_goods_item, null);
				holder.sales = (TextView) myView.findViewById(R.id.sales);
				holder.image = (ImageView) myView.findViewById(R.id.image);
				holder.gname = (TextView) myView.findViewById(R.id.gname);
				holder.price = (TextView) myView.findViewById(R.id.price);
				myView.setTag(holder);
			} else {
				holder = (ViewHolder) myView.getTag();
			}
			String goodID = goodsInfoList.get(position).getId();
			String imageUrl = goodsInfoList.get(position).getImageUrl();

			// Sales text is always cleared. Name and price are set on every bind, so a recycled
			// view never keeps another item's text.
			holder.sales.setText("");
			holder.gname.setText(goodsInfoList.get(position).getGname());
			holder.price.setText("¥" + Tools.FormatPrice("0.00", goodsInfoList.get(position).getPrice()));
			// The image is loaded only for a non-empty url according to StringUtil.isNull.
			if (!StringUtil.isNull(imageUrl)) {
				ImageLoaderGlide.load(getActivity(), imageUrl, holder.image);
			}

			return myView;
		}

		public class ViewHolder {
			public TextView gname;
			public ImageView image;
			public TextView sales;
			public TextView price;

		}
	}

	// 获得ad数据
	class GetivData_Thread implements Runnable {

		/**
		 * Requests the two ad slots looked up in case 8. The request JSON
		 * {"data":{"advsStr":"(781,1169)"}} is DES-encrypted and posted as the data parameter. Any
		 * exception, including encryption failure, is logged and no message is sent.
		 */
		public void run() {
			try {

				JSONObject object = new JSONObject();
				object.put("advsStr", "(781,1169)");
				JSONObject Jsondata = new JSONObject();
				Jsondata.put("data", object);
				String jiami = DesUtil.encrypt(Jsondata.toString());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The encrypted string's bytes are read back as ISO-8859-1 characters before being
				// sent, the same conversion onResume applies to goodsJson.
				params.add(new BasicNameValuePair("data", "" + new String(jiami.getBytes(), "iso-8859-1") + ""));
				// A non-empty reply goes to case 8, where it is decrypted. An empty reply shows
				// the no-network toast through case 0.
				String shuju7 = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(getActivity()), 1, false, params);
				if (StringUtil.isNull(shuju7)) {
					Message message = new Message();
					message.obj = "";
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.obj = shuju7;
					message.what = 8;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
