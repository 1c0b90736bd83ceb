/*
 * Runs an order-confirmation screen for one product passed in as intent extras. startRun reads the
 * extras and calls loadCart, which resets every discount, builds a one-row data list, derives
 * count, allPay and shipping, refreshes the total through setRealPrice and starts worker Runnables
 * for address, coupon, balance and advert. Each Runnable blocks on a URLUtil request and posts the
 * raw reply to handler under its own code, so parsing and every price-field write happen on the
 * main thread. Submitting sends an encrypted order body, and message 11 routes to payment or an
 * order screen by the returned flag.
 */
package com.welraria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.bean.Ordercoupon;
import com.welraria.ui.HorizontalListView;
import com.welraria.ui.ListViewForScrollView;
import com.welraria.util.Constants;
import com.welraria.util.DialogListSingleChoiceUtil;
import com.welraria.util.DialogListUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.PayOederActivity;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.MD5;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all order state in fields shared by the handler, click listeners, adapters and worker
 * Runnables. The amount shown to the user is not adjusted in place: setRealPrice recomputes it
 * from allPay, youfeiPay, youhuiPay and the balance choice after each change.
 */
public class GouwucheXiadanActivity3 extends BaseActivity {
	private Loading_Dialog loading_Dialog = null;
	private ScrollView scrollview;
	private ListViewForScrollView goodslist, zengpinlist;
	private FrameLayout pay_1, pay_2, pay_3;
	private LinearLayout youhuilist, youhuijuanlist, zengpin_layout;
	private EditText youhuima_edit, edit_liuyan, edit_addr;
	private TextView youhuima_btn, item_title, number, pay, edit_addr_layout;
	private ImageView image_zengpin, item_back, select_1, select_2, select_3, yue_check;
	private Button btn_red;

	private String cityName;
	/**
	 * payType holds one of the PAY_BY_ constants and picks the shipping threshold. youhuiType is 2
	 * after a coupon is chosen, 1 after a promo code passes verification, and 0 after a coupon is
	 * switched off or on reset. YouhuiquanRMBNum is the whole-number coupon amount currently
	 * counted inside youhuiPay.
	 */
	private int payType, youhuiType, YouhuiquanRMBNum;
	private int QDID; // 区分订单入口的标记
	/**
	 * youhuiPay is the sum of the coupon, promo-code and minusCashSpecial amounts that
	 * setRealPrice subtracts. Each part is replaced by first subtracting its previous value and
	 * then adding the new one, so choosing a second coupon does not stack on the first. mianyouPay
	 * is the allPay threshold at which youfeiPay drops to zero, and realPrice is what remains
	 * after the balance.
	 */
	private float youhuiPay, youhuimaPay, allPay, mianyouPay, youfeiPay, realPrice;
	/**
	 * istest turns youhuima_btn into a reset button once a code is verified; ifFreight forces zero
	 * shipping whatever allPay is; canYouhuiQuan gates the coupon toggle in choice.
	 */
	private boolean istest, ifFreight, selectedAdd, canYouhuiQuan;
	private DialogUtil dialogUtil;
	private Bitmap down, up;
	private static final int PAY_BY_DAOFU = 1; // 到付
	private static final int PAY_BY_ZHIFUBAO = 2; // 支付宝
	private static final int PAY_BY_WEIXIN = 3; // 微信
	private LinearLayout xuanze_layout, dingdan_layout, addr_layout, addr_view, pay_layout, liuyan_layout, login_lin, nologin_lin, youhui_layout, youhuima_select, youhuima_view;
	private LinearLayout youhuijuan_select, yue_layout, shouhuo_login, shouhuo_notlogin;
	private TextView youhuijuan_image, moneydown_tv, yue_tv;
	private TextView addr, name, phone, youfei_tv, youfei;
	/**
	 * bringIds is a list of add-on ids, each followed by a semicolon, such as "12;34;".
	 * balanceType "1" applies the balance in setRealPrice and "0" skips it. cid is the chosen
	 * coupon id sent with the order, and uhpart is the promo code text.
	 */
	private String dizhi, shouhuoren, dianhua, uhpart, bringIds, balanceType, cid;
	private float allBalance;
	private View.OnClickListener onClick;// 点击监听器
	private TextWatcher textWatcher;// 监听文本变化
	private DialogListUtil builder;
	private SharedPreferences sp;
	/**
	 * Product rows for the order, one map per item with gid, goodsPrice as a Float, goodsNumber as
	 * an Integer, plus optional keys. The adapters, both JSON builders, the coupon request and
	 * getGoodId all read this list, and every reload clears and refills the same list object, so
	 * adapters holding it see the new rows.
	 */
	private ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	/**
	 * Gift rows for XiadanGiftAdapter, which reads the pic, title and giftStr keys from each map;
	 * the list is cleared on each reload.
	 */
	private ArrayList<Map<String, Object>> gift = new ArrayList<Map<String, Object>>();
	private String[] city, groups_str;
	private String DOODSID, IMAGEUEL, NAME, PRICE, FORMAT;
	private ArrayList<HashMap<String, Object>> groups, childs;
	private XiadanGoodsAdapter adapter;
	private XiadanGiftAdapter giftAdapter;
	/**
	 * title and mDateStr run in parallel: the dialog shows title, and the chosen index picks the
	 * map at the same index in mDateStr. The last entry is the no-coupon choice, with id 0 and
	 * price 0.
	 */
	private List<String> title = new ArrayList<String>();
	private DialogListSingleChoiceUtil mSingleChoiceDialog;
	private ArrayList<Map<String, Object>> mDateStr = new ArrayList<Map<String, Object>>();
	/**
	 * Paired the same way as title and mDateStr, and filled by message 14 with the single returned
	 * coupon followed by the no-coupon entry.
	 */
	private ArrayList<Map<String, Object>> mDateStr2 = new ArrayList<Map<String, Object>>();
	private List<String> title2 = new ArrayList<String>();
	private int count;
	/**
	 * Sum of the numeric gid of every item in data, reset before each rebuild; gids 12 and 30 give
	 * 42.
	 */
	private long SAFECODE;
	/**
	 * Set from the result for request code 2: a value of 1 switches to PAY_BY_WEIXIN and a value
	 * of 2 to PAY_BY_DAOFU.
	 */
	private int paystyle = 1;
	/**
	 * suishoudaiView keeps the add-on checkboxes built by message 7. manjianView lists views that
	 * are removed from youhuilist before each minusCashSpecial refresh. manjianPay is the
	 * creditAmount currently counted in youhuiPay.
	 */
	private ArrayList<View> suishoudaiView = new ArrayList<View>();
	private ArrayList<View> manjianView = new ArrayList<View>();
	private float manjianPay;
	/**
	 * Created while the activity is constructed on the main thread, so it uses the main looper and
	 * every worker result is parsed on the UI thread. Codes: 0 empty reply, 1 cart list object, 2
	 * quantity update, 3 delete, 4 cart array, 5 add to cart, 6 checked cart, 7 add-ons, 8
	 * specials and coupons, 9 promo code, 10 default address, 11 order submit, 12 delayed button
	 * re-enable, 13 balance, 14 order coupon, 15 advert.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Every Runnable posts code 0 when its reply is empty. The toast is the only reaction,
			// and no loading dialog is closed here.
			case 0:
				ToastMsg(Tools.getString(R.string.allactivity_notnet));
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;

			case 1:
				try {
					JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
					// A status equal to this literal clears the persisted cookie store and skips
					// the cart rebuild.
					if ("未登录".equals(jsonObject1.getString("status"))) {
						MyApplication.getInstance().getPersistentCookieStore().clear();
					} else {
						data.clear();
						// A blank or "[]" goodsShopcarts means there is nothing to order. The
						// stored cart and its count are cleared, the "gouwuchenum" local broadcast
						// lets receivers refresh, and the screen closes.
						if (StringUtil.isNull(jsonObject1.getString("goodsShopcarts")) || "[]".equals(jsonObject1.getString("goodsShopcarts"))) {
							sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
							Intent intent = new Intent("gouwuchenum");
							LocalBroadcastManager.getInstance(GouwucheXiadanActivity3.this).sendBroadcast(intent);
							finish();
						} else {
							// Totals are reset before parsing because the loop only appends. count
							// and allPay stay zero here; they are computed later from the
							// newShopCart reply in message 6.
							allPay = 0;
							count = 0;
							SAFECODE = 0;
							JSONArray jsonArray1 = jsonObject1.getJSONArray("goodsShopcarts");
							for (int i = 0; i < jsonArray1.length(); i++) {
								JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
								Map<String, Object> map = new HashMap<String, Object>();
								if (jsonObject2.has("gid")) {
									map.put("gid", jsonObject2.getString("gid"));
									// getLong needs a numeric gid. A non-numeric one throws, the
									// catch below logs it, and the remaining rows are dropped.
									SAFECODE += jsonObject2.getLong("gid");
								}

								if (jsonObject2.has("id")) {
									map.put("id", jsonObject2.getString("id"));
								}

								if (jsonObject2.has("goodsPrice")) {
									map.put("goodsPrice", Float.parseFloat(jsonObject2.getString("goodsPrice")));
								}

								if (jsonObject2.has("goodsNumber")) {
									map.put("goodsNumber", jsonObject2.getInt("goodsNumber"));
								}

								if (jsonObject2.has("goodsName")) {
									map.put("goodsName", jsonObject2.getString("goodsName"));
								}
								if (jsonObject2.has("goodsImg")) {
									map.put("goodsImg", jsonObject2.getString("goodsImg"));
								}
								if (jsonObject2.has("goodsDetails")) {
									map.put("goodsDetails", jsonObject2.getString("goodsDetails"));
								}
								if (jsonObject2.has("nums")) {
									// Here "nums" is stored as goodsNum, as an empty string when
									// blank, while goodsBianhao supplies gNum; message 6 maps the
									// same "nums" field to gNum instead.
									map.put("goodsNum", StringUtil.isNull(jsonObject2.getString("nums")) ? "" : jsonObject2.getString("nums"));
								}
								if (jsonObject2.has("tmid")) {
									map.put("tmid", jsonObject2.getString("tmid"));
								}
								if (jsonObject2.has("tgid")) {
									map.put("tgid", jsonObject2.getString("tgid"));
								}
								if (jsonObject2.has("goodsBianhao")) {
									map.put("gNum", jsonObject2.getString("goodsBianhao"));
								}
								if (jsonObject2.has("delivery")) {
									map.put("delivery", jsonObject2.getString("delivery"));
								}
								data.add(map);
							}
							// The parsed rows are sent back encrypted to newShopCart. Its reply
							// arrives as message 6 and replaces data with server-checked prices
							// and quantities.
							if (data.size() > 0) {
								String jsonSorder = getGoodListJson();
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("jsonSorder", DesUtil.encrypt(jsonSorder)));
								new Thread(new GetNewCartData_Thread("https://www.shop.example/interface/newShopCart?", params)).start();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after every outcome, including the finish and failure paths, so the page
				// returns to the top.
				scrollview.smoothScrollTo(0, 0);
				break;

			case 2:
				try {
					JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
					// Only flag 1 is acted on. The server's shopCarNums becomes the stored badge
					// count, and loadCart then rebuilds the order from the intent extras rather
					// than from this reply.
					if (1 == jsonObject1.getInt("flag")) {
						sp.edit().putInt("GouwucheCount", jsonObject1.getInt("shopCarNums")).commit();
						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(GouwucheXiadanActivity3.this).sendBroadcast(intent);
						loadCart();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 3:
				try {
					// Handled the same way as a quantity update, but for delete replies from
					// GetDelData_Thread.
					JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
					MyLog.i("TAG", "flag" + jsonObject1.getInt("flag"));
					if (1 == jsonObject1.getInt("flag")) {
						sp.edit().putInt("GouwucheCount", jsonObject1.getInt("shopCarNums")).commit();
						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(GouwucheXiadanActivity3.this).sendBroadcast(intent);
						loadCart();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 4:
				try {
					// The reply is a bare JSON array whose rows use goodsNum and gNum directly,
					// unlike the nums and goodsBianhao names in message 1. An empty reply also
					// calls finish.
					data.clear();
					allPay = 0;
					count = 0;
					SAFECODE = 0;
					if (StringUtil.isNull(msg.obj.toString())) {
						finish();
					}
					JSONArray jsonArray1 = new JSONArray(msg.obj.toString());
					for (int i = 0; i < jsonArray1.length(); i++) {
						JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						if (jsonObject1.has("gid")) {
							map.put("gid", jsonObject1.getString("gid"));
							SAFECODE += jsonObject1.getLong("gid");
						}
						if (jsonObject1.has("goodsPrice")) {
							map.put("goodsPrice", Float.parseFloat(jsonObject1.getString("goodsPrice")));
						}
						if (jsonObject1.has("goodsNumber")) {
							map.put("goodsNumber", jsonObject1.getInt("goodsNumber"));
						}
						if (jsonObject1.has("goodsName")) {
							map.put("goodsName", jsonObject1.getString("goodsName"));
						}
						if (jsonObject1.has("goodsImg")) {
							map.put("goodsImg", jsonObject1.getString("goodsImg"));
						}
						if (jsonObject1.has("goodsNum")) {
							map.put("goodsNum", jsonObject1.getString("goodsNum"));
						}
						if (jsonObject1.has("tmid")) {
							map.put("tmid", jsonObject1.getString("tmid"));
						}
						if (jsonObject1.has("tgid")) {
							map.put("tgid", jsonObject1.getString("tgid"));
						}
						if (jsonObject1.has("gNum")) {
							map.put("gNum", jsonObject1.getString("gNum"));
						}
						if (jsonObject1.has("goodsDetails")) {
							map.put("goodsDetails", jsonObject1.getString("goodsDetails"));
						}
						data.add(map);
					}
					if (data.size() > 0) {
						String jsonSorder = getGoodListJson();
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("jsonSorder", DesUtil.encrypt(jsonSorder)));
						new Thread(new GetNewCartData_Thread("https://www.shop.example/interface/newShopCart?", params)).start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5:
				try {
					JSONObject jsonObject1 = new JSONObject(msg.obj.toString());
					// On this re-login status the cookies are cleared and a dialog leads to
					// NewLoginActivity; the return skips the flag check.
					if ("请重新登录".equals(jsonObject1.getString("status"))) {
						MyApplication.getInstance().getPersistentCookieStore().clear();
						dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity3.this).setTitleText(Tools.getString(R.string.gouwucheactivity_login_again))
								.setText(Tools.getString(R.string.gouwucheactivity_login_again)).setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										startActivity(new Intent(GouwucheXiadanActivity3.this, NewLoginActivity.class));
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
						return;
					}
					// After a successful add, the local cart copy is wiped and the server cart
					// list is fetched; it arrives as message 1.
					if (jsonObject1.getInt("flag") == 1) {
						sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(GouwucheXiadanActivity3.this).sendBroadcast(intent);
						new Thread(new GetData_Thread()).start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 6:
				// 更新订单商品及金额等信息
				try {
					// Closed first so the spinner from loadCart or a coupon action goes away
					// whether flag is 0 or 1, or parsing fails later.
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					JSONObject json = new JSONObject(msg.obj.toString());

					if (json.getInt("flag") == 0) {
						ToastMsg(json.getString("status"));
					} else if (json.getInt("flag") == 1) {
						data.clear();
						gift.clear();
						allPay = 0;
						count = 0;
						SAFECODE = 0;
						// ifFreight changes only for exactly "yes" or "no". Any other value keeps
						// the earlier setting, such as the true that startRun sets for QDID 2.
						if ("yes".equals(json.getString("ifFreight"))) {
							ifFreight = true;
						} else if ("no".equals(json.getString("ifFreight"))) {
							ifFreight = false;
						}
						JSONArray jsonArray;
						// An empty shopcarts string yields a null array, so the loop does not run
						// and count and allPay stay zero.
						if (!StringUtil.isNull(json.getString("shopcarts"))) {
							jsonArray = json.getJSONArray("shopcarts");
						} else {
							jsonArray = null;
						}
						for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
							if (jsonObject1.has("gid")) {
								map.put("gid", jsonObject1.getString("gid"));
								SAFECODE += jsonObject1.getLong("gid");
							}

							if (jsonObject1.has("id")) {
								map.put("id", jsonObject1.getString("id"));
							}

							if (jsonObject1.has("goodsPrice")) {
								map.put("goodsPrice", Float.parseFloat(jsonObject1.getString("goodsPrice")));
							}

							if (jsonObject1.has("goodsNumber")) {
								map.put("goodsNumber", jsonObject1.getInt("goodsNumber"));
							}

							if (jsonObject1.has("goodsName")) {
								map.put("goodsName", jsonObject1.getString("goodsName"));
							}
							if (jsonObject1.has("goodsImg")) {
								map.put("goodsImg", jsonObject1.getString("goodsImg"));
							}
							if (jsonObject1.has("nums")) {
								// This reply maps "nums" to gNum, which getGoodListJson and
								// getGoodListArray send back as nums.
								map.put("gNum", jsonObject1.getString("nums"));
							}
							if (jsonObject1.has("goodsDetails")) {
								map.put("goodsDetails", jsonObject1.getString("goodsDetails"));
							}
							if (jsonObject1.has("goodsNum")) {
								map.put("goodsNum", jsonObject1.getString("goodsNum"));
							}
							if (jsonObject1.has("tmid")) {
								map.put("tmid", jsonObject1.getString("tmid"));
							}
							if (jsonObject1.has("tgid")) {
								map.put("tgid", jsonObject1.getString("tgid"));
							}
							data.add(map);

							// Totals are read from the JSON row itself, so a row lacking
							// goodsNumber or goodsPrice throws here even though the map put above
							// was skipped.
							count += jsonObject1.getInt("goodsNumber");
							allPay += Float.parseFloat(jsonObject1.get("goodsPrice").toString()) * jsonObject1.getInt("goodsNumber");
							// BigDecimal takes the float's exact binary value and rounds it
							// half-up to two places after each row, so a running sum like
							// 59.699997 becomes 59.70 before the next item is added.
							BigDecimal b = new BigDecimal(allPay);
							allPay = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
						}
						// PAY_BY_ZHIFUBAO and PAY_BY_WEIXIN use a threshold of 100 and
						// PAY_BY_DAOFU uses 168. The same split is repeated in loadCart, the
						// add-on listener, choice and onActivityResult.
						if (payType == PAY_BY_ZHIFUBAO || payType == PAY_BY_WEIXIN) {
							mianyouPay = 100;
						} else {
							mianyouPay = 168;
						}
						// Shipping example: with allPay 85.5 and threshold 100, the gap d is 14.5.
						// Math.round(d*100)/100 rounds it to cents, the label shows 14.50, and
						// youfeiPay becomes Constants.POSTAGE. At 100 or above, or when ifFreight
						// is set, youfeiPay is zero.
						if (ifFreight) {
							youfeiPay = 0;
							youfei_tv.setText("包邮");
							youfei.setText("");
						} else {
							if (allPay >= mianyouPay) {
								youfeiPay = 0;
								youfei_tv.setText("包邮");
								youfei.setText("");
							} else {
								youfeiPay = (float) Constants.POSTAGE;
								float a = allPay;
								float b = mianyouPay;
								float d = b - a;
								d = (float) (Math.round(d * 100)) / 100;
								youfei_tv.setText("还差" + Tools.FormatPrice("0.00", d) + "元包邮，邮费");
								youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
							}
						}
						number.setText("共" + count + "件宝贝,");
						pay.setText("¥" + Tools.FormatPrice("0.00", allPay));
						setRealPrice();
						// One row uses the vertical goodslist. Several rows show the horizontal
						// image strip instead, and tapping its count label closes the screen.
						if (data.size() <= 1) {
							goodslist.setAdapter(adapter);
							HorizontalListView_rl.setVisibility(View.GONE);
						} else {
							HorizontalListView_rl.setVisibility(View.VISIBLE);
							mAdapter = new HorizontalListViewAdapter(GouwucheXiadanActivity3.this, data);
							mHorizontalListView.setAdapter(mAdapter);
							goods_tv.setText("共" + data.size() + "件商品");
							goods_tv.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									finish();
								}
							});
						}
						zengpinlist.setAdapter(giftAdapter);
						// 请求满减活动和优惠券数据
						new Thread(new GetGoodsSpecialData_Thread()).start();
						// Both Runnables read shared state when they run: the specials request
						// sends the current allPay and the coupon request sends the rows of data.
						// Replies come back as messages 8 and 14.
						new Thread(new getOrderCoupon_Thread()).start();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				break;
			case 7:
				try {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					// Add-on offers: the old checkboxes are removed and both view lists emptied,
					// then each beanlist entry becomes a checkbox in youhuilist.
					JSONObject jsonObject2 = new JSONObject(msg.obj.toString());
					JSONArray json = jsonObject2.getJSONArray("beanlist");
					youhuilist.removeAllViews();
					manjianView.clear();
					suishoudaiView.clear();
					for (int i = 0; i < json.length(); i++) {
						JSONObject info = json.getJSONObject(i);
						String text = "<font color='#333333'>加</font><font color='#FF5500'>" + info.getInt("price") + "</font><font color='#333333'>元随手带价值</font>"
								+ "<font color='#FF5500'>" + info.getInt("marketPrice") + "</font><font color='#333333'>元的" + info.getString("gname") + "一份</font>";
						// Captured as finals so each listener knows its own offer id and price.
						final int CheckBoxID = info.getInt("id");
						final int CheckBoxPrice = info.getInt("price");
						final CheckBox checkBox = (CheckBox) LayoutInflater.from(GouwucheXiadanActivity3.this).inflate(R.layout.menu_checkbox, null);
						checkBox.setTag("suishoudai");
						checkBox.setTextSize(13);
						checkBox.setText(Html.fromHtml(text));
						checkBox.setTextColor(getResources().getColor(R.color.textview));
						checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									// Checking a box appends "id;" to bringIds, adds the integer
									// price to allPay and adds one to count.
									bringIds += (CheckBoxID + ";");
									allPay = allPay + CheckBoxPrice;
									count = count + 1;
								} else {
									// A semicolon is prefixed so the first id is matched like the
									// others. bringIds "12;34;" with 12 unchecked becomes
									// ";12;34;", then ";34;", then "34;" after substring(1).
									bringIds = (";" + bringIds).replace(";" + CheckBoxID + ";", ";").substring(1);
									allPay = allPay - CheckBoxPrice;
									count = count - 1;
								}
								// The threshold and shipping fee are recomputed because allPay has
								// just changed by the offer price.
								if (payType == PAY_BY_ZHIFUBAO || payType == PAY_BY_WEIXIN) {
									mianyouPay = 100;
								} else {
									mianyouPay = 168;
								}
								if (ifFreight) {
									youfeiPay = 0;
									youfei_tv.setText("包邮");
									youfei.setText("");
								} else {
									if (allPay >= mianyouPay) {
										youfeiPay = 0;
										youfei_tv.setText("包邮");
										youfei.setText("");
									} else {
										youfeiPay = (float) Constants.POSTAGE;
										float a = allPay;
										float b = mianyouPay;
										float d = b - a;
										d = (float) (Math.round(d * 100)) / 100;
										youfei_tv.setText("还差" + Tools.FormatPrice("0.00", d) + "元包邮，邮费");
										youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
									}
								}
								number.setText(count + Tools.getString(R.string.allactivity_piece));
								pay.setText("￥" + Tools.FormatPrice("0.00", allPay));
								// 查询优惠券和满减优惠
								youhuiInit();
								// youhuiInit has reset all discounts, since coupon and credit
								// offers depend on the new total. The stale credit views are
								// removed and both offers requested again; replies arrive as
								// messages 8 and 14.
								for (int i = 0; i < manjianView.size(); i++) {
									youhuilist.removeView(manjianView.get(i));
								}
								new Thread(new GetGoodsSpecialData_Thread()).start();
								new Thread(new getOrderCoupon_Thread()).start();
							};
						});
						suishoudaiView.add(checkBox);
						youhuilist.addView(checkBox);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				scrollview.smoothScrollTo(0, 0);
				break;
			case 8:
				try {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					MyLog.i("TAG", msg.obj.toString());
					// The reply carries goodsCouponBean, a coupon list, and minusCashSpecial, an
					// optional credit object. Both adjust youhuiPay before setRealPrice runs.
					final JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// 优惠券
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
					linearParams2.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top),
							getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
					linearParams.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top),
							getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));

					String couponbean = jsonObject.getString("goodsCouponBean");
					MyLog.i("TAG", "couponbean = " + couponbean);
					// With no coupons, canYouhuiQuan becomes false and youhuijuanlist is left as
					// it was; otherwise the list is rebuilt from the reply.
					if (couponbean.equals("[]") || StringUtil.isNull(couponbean)) {
						canYouhuiQuan = false;
					} else {
						title.clear();
						mDateStr.clear();
						youhuijuanlist.removeAllViews();
						// A TextView styled with a spinner background acts as a dropdown; tapping
						// it opens a single-choice dialog over title.
						final TextView checkBox = new TextView(GouwucheXiadanActivity3.this);

						JSONArray jsonArray = jsonObject.getJSONArray("goodsCouponBean");

						checkBox.setText("--" + Tools.getString(R.string.gouwucheactivity_youhuijuan) + "--");
						checkBox.setPadding(5, 5, 5, 5);
						checkBox.setLayoutParams(linearParams2);
						checkBox.setTextColor(Color.parseColor("#9f7eb6"));
						checkBox.setTextSize(14);
						checkBox.setGravity(Gravity.CENTER_VERTICAL);
						checkBox.setBackgroundResource(R.drawable.spinner_bg);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("id", jsonObject2.getString("id"));
							map.put("name", jsonObject2.getString("name"));
							map.put("price", jsonObject2.getString("price"));
							title.add(jsonObject2.getString("name"));
							mDateStr.add(map);
						}
						if (mDateStr.size() > 0) {
							canYouhuiQuan = true;
						} else {
							canYouhuiQuan = false;
						}
						// The no-coupon entry goes last, with id 0 and price 0, so choosing it
						// removes the coupon amount and sends cid "0".
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("id", 0);
						map.put("name", Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
						map.put("price", 0);
						title.add(Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
						mDateStr.add(map);
						checkBox.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mSingleChoiceDialog != null) {
									mSingleChoiceDialog = null;
								}
								mSingleChoiceDialog = new DialogListSingleChoiceUtil.Builder(GouwucheXiadanActivity3.this).setTitleText(Tools.getString(R.string.gouwucheactivity_youhuijuan))
										.setItems(title).setPositiveButton(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												int selectItem = mSingleChoiceDialog.getSelectItem();
												// Swaps coupons without stacking them. If youhuiPay
												// is 15 and includes a 10 coupon, picking a 20
												// coupon gives 15-10=5, then 5+20=25. The price must
												// be an integer string for Integer.parseInt.
												cid = mDateStr.get(selectItem).get("id").toString();
												youhuiPay = youhuiPay - YouhuiquanRMBNum;
												YouhuiquanRMBNum = Integer.parseInt(mDateStr.get(selectItem).get("price").toString());
												checkBox.setText("--" + mDateStr.get(selectItem).get("name").toString() + "--");
												youhuiPay = youhuiPay + YouhuiquanRMBNum;
												youhuiType = 2;
												setRealPrice();
												mSingleChoiceDialog.dismiss();
											}
										}).setNegativeButton(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												mSingleChoiceDialog.dismiss();
											}
										}).create();
								mSingleChoiceDialog.show();
							}
						});

						// The dropdown is added only when the reply holds coupons.
						youhuijuanlist.addView(checkBox);
					}

					// 有满减优惠
					String minusCashSpecial = jsonObject.getString("minusCashSpecial");
					MyLog.i("TAG", "满减：" + minusCashSpecial);
					// The previous credit views and amount are taken out before the new reply is
					// applied, so repeated calls replace the credit instead of adding to it.
					for (int i = 0; i < manjianView.size(); i++) {
						youhuilist.removeView(manjianView.get(i));
					}
					manjianView.clear();
					youhuiPay = youhuiPay - manjianPay;
					// A blank minusCashSpecial leaves youhuiPay with no credit counted. Otherwise
					// creditAmount, read as an int, is added back and shown in moneydown_tv as a
					// negative amount.
					if (!StringUtil.isNull(minusCashSpecial)) {
						JSONObject jsonObject2 = jsonObject.getJSONObject("minusCashSpecial");
						manjianPay = jsonObject2.getInt("creditAmount");
						youhuiPay = youhuiPay + manjianPay;

						moneydown_tv.setText("-¥" + Tools.FormatPrice("0.00", manjianPay));
						TextView manjianTextView = new TextView(GouwucheXiadanActivity3.this);
						manjianTextView.setPadding(5, 5, 5, 5);
						manjianTextView.setLayoutParams(linearParams2);
						manjianTextView.setTextColor(getResources().getColor(R.color.title_fense));
						manjianTextView.setTextSize(14);
						manjianTextView.setGravity(Gravity.CENTER_VERTICAL);
						manjianTextView.setText(jsonObject2.getString("title"));
						Drawable drawable = getResources().getDrawable(R.drawable.youhui_tu4);
						// The icon is drawn at two thirds of its minimum size, so a 60 by 30
						// drawable gets bounds of 40 by 20.
						drawable.setBounds(0, 0, drawable.getMinimumWidth() * 2 / 3, drawable.getMinimumHeight() * 2 / 3);
						manjianTextView.setCompoundDrawables(drawable, null, null, null);
						manjianTextView.setCompoundDrawablePadding(10);
					}
					// Runs even when nothing new was applied, because the old credit was
					// subtracted above.
					setRealPrice();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				scrollview.smoothScrollTo(0, 0);
				break;
			case 9:
				try {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					// Promo-code reply: flag 1 means the code was accepted, with uhpartPrice as
					// its amount.
					JSONObject json = new JSONObject(msg.obj.toString());
					if (1 == json.getInt("flag")) {
						// The field is disabled with a marker appended and youhuima_btn is
						// relabelled. Because istest is now true, the next tap takes the reset
						// branch in choice.
						youhuima_edit.append(" 已验证");
						istest = true;
						youhuima_edit.setEnabled(false);
						// uhpartPrice replaces any earlier code amount inside youhuiPay, using the
						// same subtract-then-add step as the coupon.
						youhuiPay = youhuiPay - youhuimaPay;
						youhuimaPay = (float) json.getDouble("uhpartPrice");
						youhuiPay = youhuiPay + youhuimaPay;
						if (youhuiType == 1) {
							youhuiType = 0;
						}
						youhuima_btn.setText("更换");

						setRealPrice();

						ToastMsg("验证成功，优惠" + youhuimaPay + "元!");
						// youhuiType cannot be 1 at this point, so this branch runs. An active
						// coupon (type 2) has its amount removed so the code and the coupon are
						// not both counted, and youhuiType ends as 1.
						if (youhuiType != 1) {
							if (youhuiType == 2) {
								youhuiPay = youhuiPay - YouhuiquanRMBNum;
							}
							youhuiType = 1;
						} else {
							youhuiPay = youhuiPay - youhuimaPay;
							youhuiType = 0;
						}
						setRealPrice();
					} else {
						// A rejected code clears the field and shows the server status in a
						// dialog; istest and youhuiPay are left unchanged.
						youhuima_edit.setText("");
						dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity3.this).setTitleText(Tools.getString(R.string.gouwucheactivity_refer_defeat)).setText(json.getString("status"))
								.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				break;

			case 10:
				try {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					JSONObject s = new JSONObject(msg.obj.toString());
					JSONObject s1 = s.getJSONObject("bean");
					// A blank addr shows the no-address layout. Otherwise the address, consignee
					// and phone are stored in dizhi, shouhuoren and dianhua, which choice checks
					// before submitting.
					if (StringUtil.isNull(s1.getString("addr"))) {
						nologin_lin.setVisibility(View.VISIBLE);
						login_lin.setVisibility(View.GONE);
					} else {
						login_lin.setVisibility(View.VISIBLE);
						nologin_lin.setVisibility(View.GONE);
						dizhi = s1.getString("addr");
						shouhuoren = s1.getString("consignee");
						dianhua = s1.getString("phone");
						addr.setText(dizhi);
						name.setText(shouhuoren);
						phone.setText(dianhua);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			case 11:
				try {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					// The order reply goes through DesUtil.decrypt before parsing. Any failure is
					// caught below, and the button comes back only through the delayed message 12.
					String json = DesUtil.decrypt(msg.obj.toString());
					JSONObject info = new JSONObject(json);
					// Flag groups: the listed failure codes show a dialog, 6 and 8 show toasts, 14
					// to 16 mean the order was created, and 17 shows a balance toast; any other
					// flag is ignored.
					switch (info.getInt("flag")) {
					case 2:
					case 3:
					case 4:
					case 5:
					case 7:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 18: {
						MyLog.e("H", "生成订单号失败呢");
						String status = info.getString("status");
						// An empty status, or flag 4 whatever its status, is replaced with the
						// generic failure string.
						if (StringUtil.isNull(status) || info.getInt("flag") == 4) {
							status = Tools.getString(R.string.gouwucheactivity_defeat);
						}
						dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity3.this).setTitleText(Tools.getString(R.string.gouwucheactivity_refer_defeat)).setText(status)
								.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
						break;
					}
					case 6:// 不支持货到付款
						ToastMsg("该商品不支持货到付款！");
						break;
					case 8:// 大于500不支持货到付款
						ToastMsg("500元以上暂不支持货到付款！");
						break;
					case 14:
					case 15:
					case 16: {// 下单成功
						new Thread(new StatisticsPageUsersThread(GouwucheXiadanActivity3.this, null, "activity#GouwucheXiadanActivity#click#red_btn#tijiaodingdan")).start();
						// Address summary passed to the payment steps as msgs.
						String msgs = shouhuoren + " / " + dianhua + " / " + dizhi;
						MyLog.i("TAG", msgs + ";realPrice = " + realPrice);
						// realPrice is the locally computed amount after discounts and balance. At
						// zero there is nothing to pay, so the user goes straight to an order
						// screen chosen by login state and this screen closes.
						if (realPrice == 0) {
							Constants.ORDERTYPE = "1";
							if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
								Intent intent = new Intent(GouwucheXiadanActivity3.this, ShangpinDingdanActivity.class);
								intent.putExtra("statu", 0);
								intent.putExtra("payType", 1);
								intent.putExtra("orderId", info.getString("orderId"));
								intent.putExtra("addr", dizhi);
								intent.putExtra("name", shouhuoren);
								intent.putExtra("phone", dianhua);
								intent.putExtra("orderPrice", "" + info.getString("amount"));
								startActivity(intent);
							} else {
								Intent intent = new Intent(GouwucheXiadanActivity3.this, ShangpinXiadanOkActivity.class);
								intent.putExtra("statu", 1);
								intent.putExtra("payType", 1);
								intent.putExtra("orderId", info.getString("orderId"));
								intent.putExtra("addr", dizhi);
								intent.putExtra("name", shouhuoren);
								intent.putExtra("phone", dianhua);
								intent.putExtra("orderPrice", "" + info.getString("amount"));
								startActivity(intent);
							}
							finish();
						} else {
							// For PAY_BY_ZHIFUBAO, the order fields are kept in Constants static
							// fields with ORDERPAYTYPE "2". Pay is then constructed with the order
							// id, two resource strings, the server amount and msgs, and this
							// branch does not call finish.
							if (payType == PAY_BY_ZHIFUBAO) {
								Constants.ORDERID = info.getString("orderId");
								Constants.ORDERADDR = dizhi;
								Constants.ORDERNAME = shouhuoren;
								Constants.ORDERPHONE = dianhua;
								Constants.ORDERPRICE = info.getString("amount") + "";
								Constants.ORDERPAYTYPE = "2";
								Constants.ORDERTYPE = "1";
								new Pay(GouwucheXiadanActivity3.this, info.getString("orderId"), Tools.getString(R.string.baseactivity_a_welraria), Tools.getString(R.string.allactivity_welraria_xiadan),
										info.getString("amount") + "", msgs);
							} else if (payType == PAY_BY_WEIXIN) {
								// For PAY_BY_WEIXIN, the same Constants fields are set with
								// ORDERPAYTYPE "3", and PayOederActivity is opened with the order
								// id, msgs and amount.
								Constants.ORDERID = info.getString("orderId");
								Constants.ORDERADDR = dizhi;
								Constants.ORDERNAME = shouhuoren;
								Constants.ORDERPHONE = dianhua;
								Constants.ORDERPRICE = info.getString("amount") + "";
								Constants.ORDERPAYTYPE = "3";
								Constants.ORDERTYPE = "1";
								Intent intent = new Intent(GouwucheXiadanActivity3.this, PayOederActivity.class);
								intent.putExtra("orderId", info.getString("orderId"));
								intent.putExtra("msgs", msgs);
								intent.putExtra("payStyle", PAY_BY_WEIXIN);
								intent.putExtra("amount", info.getString("amount"));
								startActivity(intent);
								finish();
							} else {
								// The remaining payType, PAY_BY_DAOFU, opens an order screen
								// chosen by login state, with statu 0 in both cases.
								if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
									Constants.ORDERTYPE = "1";
									Intent intent = new Intent(GouwucheXiadanActivity3.this, ShangpinDingdanActivity.class);
									intent.putExtra("statu", 0);
									intent.putExtra("payType", 1);
									intent.putExtra("orderId", info.getString("orderId"));
									intent.putExtra("addr", dizhi);
									intent.putExtra("name", shouhuoren);
									intent.putExtra("phone", dianhua);
									intent.putExtra("orderPrice", "" + info.getString("amount"));
									startActivity(intent);
									finish();
								} else {
									Intent intent = new Intent(GouwucheXiadanActivity3.this, ShangpinXiadanOkActivity.class);
									intent.putExtra("statu", 0);
									intent.putExtra("payType", 1);
									intent.putExtra("orderId", info.getString("orderId"));
									intent.putExtra("addr", dizhi);
									intent.putExtra("name", shouhuoren);
									intent.putExtra("phone", dianhua);
									intent.putExtra("orderPrice", "" + info.getString("amount"));
									startActivity(intent);
									finish();
								}
							}
						}
						// Reached after every success branch, since finish only schedules closing.
						// The stored cart and its count are cleared and the badge broadcast is
						// sent.
						sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(GouwucheXiadanActivity3.this).sendBroadcast(intent);
						break;

					}
					case 17:
						ToastMsg("余额不足！");
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 12:
				// Fires 5000 ms after each submit, whether or not the reply has arrived, so the
				// button can be pressed again.
				btn_red.setEnabled(true);
				break;
			case 13:
				try {
					String result = DesUtil.decrypt(msg.obj.toString());
					MyLog.i("TAG", "balance = " + result);
					JSONObject jsonObject = new JSONObject(result);
					// Flags 1 to 4 disable the balance row; flag 5 carries the balance, which is
					// parsed with Float.parseFloat.
					int balanceFlag = jsonObject.optInt("flag");
					MyLog.i("TAG", balanceFlag + "");
					if (balanceFlag == 1 || balanceFlag == 2 || balanceFlag == 3 || balanceFlag == 4) {
						yue_layout.setEnabled(false);
					} else if (balanceFlag == 5) {
						allBalance = Float.parseFloat(jsonObject.optString("balance"));
						yue_tv.setText("" + Tools.FormatPrice("0.00", allBalance));
						// A positive balance shows the row. At zero the row is disabled and
						// allBalance stays 0, so setRealPrice deducts nothing from a positive
						// total.
						if (allBalance > 0) {
							yue_layout.setVisibility(View.VISIBLE);
						} else {
							yue_layout.setEnabled(false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sits outside the try so the displayed total is refreshed even if decryption or
				// parsing fails.
				setRealPrice();
				break;
			case 14:
				try {
					// The reply is parsed twice: as a JSONObject to test whether a coupon is
					// present, and with Gson into Ordercoupon to read its fields.
					String json = DesUtil.decrypt(msg.obj.toString());
					JSONObject jsonObject1 = new JSONObject(json);
					Gson gson = new Gson();
					Ordercoupon fromJson = gson.fromJson(json, Ordercoupon.class);

					JSONObject ss = jsonObject1.optJSONObject("coupon");
					// Without a coupon object the handler returns at once, changing nothing.
					if (ss == null) {
						return;
					}
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					usediscounts_tv.setVisibility(View.GONE);
					// The count label is fixed at one because this reply carries a single coupon.
					discountsnum_tv.setText("1张");

					// 优惠券
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
					linearParams2.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top),
							getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
					linearParams.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top),
							getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));

					title2.clear();
					mDateStr2.clear();
					final TextView checkBox = new TextView(GouwucheXiadanActivity3.this);

					checkBox.setText("--" + Tools.getString(R.string.gouwucheactivity_youhuijuan) + "--");
					checkBox.setPadding(5, 5, 5, 5);
					checkBox.setLayoutParams(linearParams2);
					checkBox.setTextColor(Color.parseColor("#9f7eb6"));
					checkBox.setTextSize(14);
					checkBox.setGravity(Gravity.CENTER_VERTICAL);
					checkBox.setBackgroundResource(R.drawable.spinner_bg);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("id", fromJson.getCoupon().getCouponId());
					map.put("name", fromJson.getCoupon().getName());
					map.put("price", fromJson.getCoupon().getPrice());
					title2.add(fromJson.getCoupon().getName());
					mDateStr2.add(map);
					// mDateStr2 holds exactly one entry at this check, so canYouhuiQuan becomes
					// true whenever a coupon object arrives.
					if (mDateStr2.size() > 0) {
						canYouhuiQuan = true;
					} else {
						canYouhuiQuan = false;
					}
					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("id", 0);
					map1.put("name", Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
					map1.put("price", 0);
					title2.add(Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
					mDateStr2.add(map1);
					// The whole discounts row opens the dialog; choosing an entry updates the
					// label of the TextView built above.
					discounts_rl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mSingleChoiceDialog != null) {
								mSingleChoiceDialog = null;
							}
							mSingleChoiceDialog = new DialogListSingleChoiceUtil.Builder(GouwucheXiadanActivity3.this).setTitleText(Tools.getString(R.string.gouwucheactivity_youhuijuan))
									.setItems(title2).setPositiveButton(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											int selectItem = mSingleChoiceDialog.getSelectItem();
											cid = mDateStr2.get(selectItem).get("id").toString();
											youhuiPay = youhuiPay - YouhuiquanRMBNum;
											// The price goes through Tools.getNewMoney2 before
											// Integer.parseInt. It then replaces the previous
											// coupon amount in youhuiPay by subtract-then-add, as
											// in message 8.
											YouhuiquanRMBNum = Integer.parseInt(Tools.getNewMoney2(mDateStr2.get(selectItem).get("price").toString()));
											checkBox.setText("--" + mDateStr2.get(selectItem).get("name").toString() + "--");
											youhuiPay = youhuiPay + YouhuiquanRMBNum;
											youhuiType = 2;
											setRealPrice();
											mSingleChoiceDialog.dismiss();
										}
									}).setNegativeButton(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mSingleChoiceDialog.dismiss();
										}
									}).create();
							mSingleChoiceDialog.show();
						}
					});

					setRealPrice();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 15:
				try {
					String json = DesUtil.decrypt(msg.obj.toString());
					JSONObject jsonObject1 = new JSONObject(json);
					// Advert reply. With flag 1 and a non-empty entry under the key sent by
					// GetivData_Thread, the first advert's title is shown, and tapping it opens
					// its url through Tools.Open2. An empty entry hides title_lin.
					JSONObject jsonObject = jsonObject1.optJSONObject("advs");
					int flag = jsonObject1.optInt("flag");
					if (flag == 1) {
						if (!StringUtil.isNull(jsonObject.optString("1170"))) {
							JSONObject jsonObject2 = jsonObject.optJSONObject("1170");
							title_lin.setVisibility(View.VISIBLE);
							final JSONArray jsonArray = jsonObject2.optJSONArray("advImgAppBeans");
							ad_tv.setText(jsonArray.optJSONObject(0).optString("title"));
							ad_tv.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Tools.Open2(jsonArray.optJSONObject(0).optString("url"), GouwucheXiadanActivity3.this);
								}
							});
						} else {
							title_lin.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	/**
	 * 是否登录检查
	 */
	void mustLogin() {
		// Guests are sent to NewLoginActivity and this screen closes. finish does not stop
		// onCreate, so the remaining setup and startRun still run.
		if (!MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			startActivity(new Intent(this, NewLoginActivity.class));
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The default address is fetched on every resume while logged in. On first start, this
		// request and the one in loadCart both run, and each is answered by message 10.
		if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			new Thread(new GetAddrData_Thread()).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gou_wu_che_xia_dan2);
		// When Constants.PHONEVERSION is false, the title bar view is hidden.
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}

		// 1.判断是否登录，未登录跳转登录页面
		mustLogin();
		// 2.初始化控件
		initTools();
		initData();
		initViews();
		// 3.设置监听事件
		initListeners();
		// 4.启动数据加载等逻辑
		startRun();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages, including a delayed code 12, so they are not handled after
		// destruction.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 初始化监听与监听器
	 */
	private void initTools() {
		// Every listener set in initListeners goes through choice, which switches on the view id.
		onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choice(v);
			}
		};
		textWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// Defaults to PAY_BY_WEIXIN, so the first shipping check uses the threshold of 100.
		payType = PAY_BY_WEIXIN;

		up = readBitMap(R.drawable.up);
		down = readBitMap(R.drawable.down);
		// sp holds the stored cart JSON under "Gouwuche", the badge count under "GouwucheCount",
		// and the login id read by GetNowBalance_Thread.
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);

		adapter = new XiadanGoodsAdapter();
		giftAdapter = new XiadanGiftAdapter();
		// Starts as "1", so the balance is applied as soon as message 13 provides a positive
		// amount.
		balanceType = "1"; // 余额使用标记
	}

	private RelativeLayout HorizontalListView_rl;
	private HorizontalListViewAdapter mAdapter;
	private HorizontalListView mHorizontalListView;
	private RelativeLayout choice_rl, bill_rl, discounts_rl;
	private TextView paystyle_tv, goods_tv;
	private TextView discountsnum_tv, usediscounts_tv;
	private TextView useYueMsgTv;
	private RelativeLayout title_lin;
	private TextView ad_tv;
	private TextView realPriceTv;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		moneydown_tv = (TextView) findViewById(R.id.moneydown_tv);
		zengpin_layout = (LinearLayout) findViewById(R.id.zengpin_layout);
		image_zengpin = (ImageView) findViewById(R.id.image_zengpin);
		select_1 = (ImageView) findViewById(R.id.select_1);
		select_2 = (ImageView) findViewById(R.id.select_2);
		select_3 = (ImageView) findViewById(R.id.select_3);
		yue_check = (ImageView) findViewById(R.id.yue_check);
		goodslist = (ListViewForScrollView) findViewById(R.id.goodslist);
		zengpinlist = (ListViewForScrollView) findViewById(R.id.zengpinlist);
		youhuilist = (LinearLayout) findViewById(R.id.youhuilist);
		youhuijuanlist = (LinearLayout) findViewById(R.id.youhuijuanlist);
		edit_liuyan = (EditText) findViewById(R.id.edit_liuyan);
		edit_addr = (EditText) findViewById(R.id.edit_addr);
		youhuima_edit = (EditText) findViewById(R.id.youhuima_edit);
		youhuima_btn = (TextView) findViewById(R.id.youhuima_btn);
		item_back = (ImageView) findViewById(R.id.item_back);
		item_title = (TextView) findViewById(R.id.item_title);
		yue_tv = (TextView) findViewById(R.id.yue_tv);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		yue_layout = (LinearLayout) findViewById(R.id.yue_layout);
		number = (TextView) findViewById(R.id.number);
		pay = (TextView) findViewById(R.id.pay);
		pay_1 = (FrameLayout) findViewById(R.id.pay_1);
		pay_2 = (FrameLayout) findViewById(R.id.pay_2);
		pay_3 = (FrameLayout) findViewById(R.id.pay_3);
		btn_red = (Button) findViewById(R.id.btn_red);
		youfei_tv = (TextView) findViewById(R.id.youfei_tv);
		youfei = (TextView) findViewById(R.id.youfei);
		realPriceTv = (TextView) findViewById(R.id.realPrice);
		useYueMsgTv = (TextView) findViewById(R.id.useYueMsg);
		// Stays hidden until setRealPrice fills it in and shows it.
		useYueMsgTv.setVisibility(View.GONE);
		edit_addr_layout = (TextView) findViewById(R.id.edit_addr_layout);
		youhuijuan_select = (LinearLayout) findViewById(R.id.youhuijuan_select);
		addr = (TextView) findViewById(R.id.addr);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		ad_tv = (TextView) findViewById(R.id.ad_tv);
		ad_tv.setSelected(true);
		title_lin = (RelativeLayout) findViewById(R.id.title_lin);
		// Tag "0" means the gift list is expanded; choice flips it to "1" and hides the list.
		zengpin_layout.setTag("0");

		image_zengpin.setImageBitmap(up);

		item_title.setText("订单确认");

		int payType = this.payType;
		login_lin = (LinearLayout) findViewById(R.id.login_lin);
		nologin_lin = (LinearLayout) findViewById(R.id.nologin_lin);
		choice_rl = (RelativeLayout) findViewById(R.id.choice_rl);
		bill_rl = (RelativeLayout) findViewById(R.id.bill_rl);
		paystyle_tv = (TextView) findViewById(R.id.paystyle_tv);
		goods_tv = (TextView) findViewById(R.id.goods_tv);
		HorizontalListView_rl = (RelativeLayout) findViewById(R.id.HorizontalListView_rl);
		choice_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		bill_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GouwucheXiadanActivity3.this, BillActivity.class));
			}
		});
		discounts_rl = (RelativeLayout) findViewById(R.id.discounts_rl);
		usediscounts_tv = (TextView) findViewById(R.id.usediscounts_tv);
		discountsnum_tv = (TextView) findViewById(R.id.discountsnum_tv);
		// Both address rows open a picker with request code 0: ShouhuodizhiActivity when logged in
		// and ShouhuodizhiNewActivity otherwise. onActivityResult reads the returned addr, name
		// and phone.
		login_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					startActivityForResult(new Intent(GouwucheXiadanActivity3.this, ShouhuodizhiActivity.class), 0);
				} else {
					startActivityForResult(new Intent(GouwucheXiadanActivity3.this, ShouhuodizhiNewActivity.class), 0);
				}
			}
		});
		nologin_lin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					startActivityForResult(new Intent(GouwucheXiadanActivity3.this, ShouhuodizhiActivity.class), 0);
				} else {
					startActivityForResult(new Intent(GouwucheXiadanActivity3.this, ShouhuodizhiNewActivity.class), 0);
				}
			}
		});

		mHorizontalListView = (HorizontalListView) findViewById(R.id.goosdslist);
		// Decides which view owns a drag inside the ScrollView. On each move, the delta from the
		// previous event is compared; a mostly horizontal one, such as dx 12 and dy 3, stops the
		// ScrollView from intercepting so the strip scrolls sideways. Returning false still lets
		// the list handle the event.
		mHorizontalListView.setOnTouchListener(new android.view.View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				final int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_MOVE:// 滑动的时候
					int deltaX = x - lastXIntercept;
					int deltaY = y - lastYIntercept;
					if (Math.abs(deltaX) > Math.abs(deltaY)) {// 水平滑动
						scrollview.requestDisallowInterceptTouchEvent(true);
					} else {
						scrollview.requestDisallowInterceptTouchEvent(false);
					}
					break;
				}
				// Stored on every event, including the down, so the first move is measured from
				// where the finger landed.
				lastXIntercept = x;
				lastYIntercept = y;
				return false;
			}
		});
	}

	/**
	 * Last touch coordinates used by the strip's touch listener.
	 */
	private int lastXIntercept;
	private int lastYIntercept;

	/**
	 * 设置监听事件
	 */
	private void initListeners() {
		zengpin_layout.setOnClickListener(onClick);
		item_back.setOnClickListener(onClick);
		pay_1.setOnClickListener(onClick);
		pay_2.setOnClickListener(onClick);
		pay_3.setOnClickListener(onClick);
		youhuijuan_select.setOnClickListener(onClick);
		youhuima_btn.setOnClickListener(onClick);
		btn_red.setOnClickListener(onClick);
		yue_layout.setOnClickListener(onClick);
	}

	/**
	 * 启动各种逻辑操作
	 */
	private void startRun() {
		DOODSID = getIntent().getStringExtra("DOODSID");
		IMAGEUEL = getIntent().getStringExtra("IMAGEUEL");
		NAME = getIntent().getStringExtra("NAME");
		IMAGEUEL = getIntent().getStringExtra("IMAGEUEL");
		FORMAT = getIntent().getStringExtra("FORMAT");
		PRICE = getIntent().getStringExtra("PRICE");
		// QDID defaults to 1 when the extra is absent; 2 marks the item as shipping-free before
		// loadCart runs.
		QDID = getIntent().getIntExtra("QDID", 1);
		if (QDID == 2) {
			ifFreight = true;// 该入口的商品包邮
		}
		// loadCart needs DOODSID and PRICE as numeric strings. A missing or non-numeric extra
		// throws inside its try and leaves data empty, so submitting is later refused with a
		// toast.
		loadCart();
	}

	protected void choice(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_red: {
			// 判断是否登录
			if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
				// Address, consignee and phone must all be non-empty; the check is the same for
				// guests and logged-in users.
				if (StringUtil.isNull(dizhi) || StringUtil.isNull(shouhuoren) || StringUtil.isNull(dianhua)) {
					ToastMsg("请完善收货信息！");
					return;
				}
			} else {
				if (StringUtil.isNull(dizhi) || StringUtil.isNull(shouhuoren) || StringUtil.isNull(dianhua)) {
					ToastMsg("请完善收货信息！");
					return;
				}

			}
			String msg = edit_liuyan.getText().toString();
			// 拦截非法字符
			if (Tools.CheckIllicitChar("[\\x22\\<\\>\\{\\}\\[\\]\\?\\=\\+\\&\\!\\/\\%]+|select|update|delete|script", dizhi + shouhuoren + dianhua)) {
				ToastMsg("收货信息中包含非法字符！");
				return;
			}
			// 拦截留言非法字符
			if (Tools.CheckIllicitChar("[\\x22\\<\\>\\{\\}\\[\\]\\?\\=\\+\\&\\!\\/\\%]+|select|update|delete|script", msg)) {
				ToastMsg("留言中包含非法字符！");
				return;
			}
			// 拦截敏感词
			if (Tools.ExistsForbiddenWord(msg).length() > 0) {
				ToastMsg("请规范修改留言内容，和谐留言！");
				return;
			}
			if (data.size() == 0) {
				ToastMsg("商品丢失，请重新下单！");
				return;
			}
			if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			}
			// The SAFECODE query value is MD5.getMessageDigest of getGoodId, which joins all gids
			// and appends a random number from 1 to 10000. gid 123 with a draw of 57 gives
			// "12357", so each submit sends a different value.
			String result = MD5.getMessageDigest(getGoodId().getBytes());
			final String url = "https://www.shop.example/interface/addRechargeShopCarOrderSpecial?SAFECODE=" + result + "&activeId=1";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			try {
				JSONObject body = new JSONObject();

				// Order body under "data": the address fields, the item array from
				// getGoodListArray, payType, the code, add-on ids, note, coupon id and balance
				// flag. The whole object then goes through DesUtil.encrypt.
				JSONObject json = new JSONObject();
				json.put("addr", dizhi);
				json.put("name", shouhuoren);
				json.put("phone", dianhua);
				json.put("jsonSorder", getGoodListArray());
				json.put("payType", payType);
				json.put("uhpart", StringUtil.isNull(uhpart) ? "" : uhpart);
				json.put("bringIds", StringUtil.isNull(bringIds) ? "" : bringIds);
				json.put("remark", msg);
				json.put("type", 1);
				json.put("cid", StringUtil.isNull(cid) ? "" : cid);
				// balanceType is sent only when the balance is positive; otherwise "0" is sent.
				json.put("balance", allBalance > 0 ? balanceType : "0");
				body.put("data", json);
				String data = DesUtil.encrypt(body.toString());
				// new String(bytes, "iso-8859-1") maps each byte of the default-charset encoding
				// to exactly one char.
				params.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));
				params.add(new BasicNameValuePair("sjpp", new String(Build.BRAND.getBytes(), "iso-8859-1")));
				params.add(new BasicNameValuePair("sjjx", new String(Build.MODEL.trim().getBytes(), "iso-8859-1")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The button stays disabled until message 12 fires 5000 ms later, which blocks
			// repeated submits during that time.
			btn_red.setEnabled(false);
			handler.sendEmptyMessageDelayed(12, 5000);
			new Thread(new GetOrderInfo_Thread(url, params)).start();
			break;
		}

		case R.id.item_back:
			finish();
			break;
		// Picking PAY_BY_ZHIFUBAO highlights pay_1, sets the threshold to 100, and recomputes
		// shipping and the total. pay_2 does the same for PAY_BY_WEIXIN, and pay_3 uses 168 for
		// PAY_BY_DAOFU.
		case R.id.pay_1: {
			pay_1.setBackgroundColor(getResources().getColor(R.color.title_fense));
			pay_2.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			pay_3.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			select_1.setImageBitmap(readBitMap(R.drawable.type_select_bg));
			select_2.setImageBitmap(null);
			select_3.setImageBitmap(null);
			this.payType = PAY_BY_ZHIFUBAO;

			mianyouPay = 100;
			if (ifFreight) {
				youfeiPay = 0;
				youfei_tv.setText("包邮");
				youfei.setText("");
			} else {
				if (allPay >= mianyouPay) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else {
					youfeiPay = (float) Constants.POSTAGE;
					float a = allPay;
					float b = mianyouPay;
					float d = b - a;
					d = (float) (Math.round(d * 100)) / 100;
					youfei_tv.setText("还差" + Tools.FormatPrice("0.00", d) + "元包邮，邮费");
					youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
				}
			}
			int payType = this.payType;
			setRealPrice();
			break;
		}
		case R.id.pay_2: {
			pay_1.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			pay_2.setBackgroundColor(getResources().getColor(R.color.title_fense));
			pay_3.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			select_1.setImageBitmap(null);
			select_2.setImageBitmap(readBitMap(R.drawable.type_select_bg));
			select_3.setImageBitmap(null);
			this.payType = PAY_BY_WEIXIN;

			mianyouPay = 100;
			if (ifFreight) {
				youfeiPay = 0;
				youfei_tv.setText("包邮");
				youfei.setText("");
			} else {
				if (allPay >= mianyouPay) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else {
					youfeiPay = (float) Constants.POSTAGE;
					float a = allPay;
					float b = mianyouPay;
					float d = b - a;
					d = (float) (Math.round(d * 100)) / 100;
					youfei_tv.setText("还差" + Tools.FormatPrice("0.00", d) + "元包邮，邮费");
					youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
				}
			}
			int payType = this.payType;
			setRealPrice();
			break;
		}
		case R.id.pay_3: {
			pay_1.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			pay_2.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
			pay_3.setBackgroundColor(getResources().getColor(R.color.title_fense));
			select_1.setImageBitmap(null);
			select_2.setImageBitmap(null);
			select_3.setImageBitmap(readBitMap(R.drawable.type_select_bg));
			this.payType = PAY_BY_DAOFU;

			mianyouPay = 168;
			if (ifFreight) {
				youfeiPay = 0;
				youfei_tv.setText("包邮");
				youfei.setText("");
			} else {
				if (allPay >= mianyouPay) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else {
					youfeiPay = (float) Constants.POSTAGE;
					float a = allPay;
					float b = mianyouPay;
					float d = b - a;
					d = (float) (Math.round(d * 100)) / 100;
					youfei_tv.setText("还差" + Tools.FormatPrice("0.00", d) + "元包邮，邮费");
					youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
				}
			}
			int payType = this.payType;
			setRealPrice();
			break;
		}
		case R.id.youhuijuan_select:
			MyLog.i("TAG", "youhuiType = " + youhuiType);
			// Toggles the coupon. Switching it on adds YouhuiquanRMBNum and, when a code is active
			// (type 1), removes the code amount so only one counts. Switching it off removes the
			// coupon amount and sets the type to 0; uhpart and istest are left unchanged.
			if (youhuiType != 2) {
				if (canYouhuiQuan) {
					youhuiPay = youhuiPay + YouhuiquanRMBNum;
					if (youhuiType == 1) {
						youhuiPay = youhuiPay - youhuimaPay;
					}
					youhuiType = 2;
				} else {
					Tools.ToastShow(this, "没有可使用的优惠券！");
				}
			} else {
				youhuiPay = youhuiPay - YouhuiquanRMBNum;
				youhuiType = 0;
			}
			setRealPrice();
			break;
		case R.id.youhuima_btn:
			// After a verified code, the button resets the field, clears uhpart and removes
			// youhuimaPay from youhuiPay; otherwise it starts a verification.
			if (istest) {
				youhuima_edit.setText("");
				youhuima_edit.setEnabled(true);
				youhuima_btn.setText("验证");
				uhpart = "";
				youhuiPay = youhuiPay - youhuimaPay;
				youhuimaPay = 0;
				istest = false;
				setRealPrice();
			} else {
				// Message 9 closes this spinner. The request starts only for a non-empty code.
				loading_Dialog = new Loading_Dialog(GouwucheXiadanActivity3.this);
				loading_Dialog.Loading_ZhuanDong();
				uhpart = youhuima_edit.getText().toString();
				if (!StringUtil.isNull(uhpart)) {
					new Thread(new GetCheckUhCode_Thread()).start();
				}

				// Hides the soft keyboard for the tapped view's window.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			break;
		case R.id.yue_layout:
			// Toggles the balance. From "0" it turns on only when allBalance is positive, and
			// otherwise toasts and disables the row; from "1" it turns off.
			if (balanceType.equals("0")) {
				if (allBalance > 0) {
					balanceType = "1";
				} else {
					ToastMsg("余额不足！");
					yue_layout.setEnabled(false);
				}
			} else {
				balanceType = "0";
			}
			setRealPrice();
			break;
		case R.id.zengpin_layout:
			// The tag string tracks expansion: "0" collapses the gift list and shows the down
			// arrow, and "1" expands it and shows the up arrow.
			if (view.getTag().equals("0")) {
				view.setTag("1");
				zengpinlist.setVisibility(View.GONE);
				image_zengpin.setImageBitmap(down);
			} else {
				view.setTag("0");
				zengpinlist.setVisibility(View.VISIBLE);
				image_zengpin.setImageBitmap(up);
			}

			break;
		}
	}

	private void youhuiInit() {
		// Clears every discount: the amounts, the coupon and code selections, the coupon dialog
		// lists and the code field. Called before each cart load and after an add-on change, so
		// discounts are requested again for the new total.
		youhuiPay = 0;
		youhuimaPay = 0;
		youhuiType = 0;
		manjianPay = 0;
		YouhuiquanRMBNum = 0;
		uhpart = "";
		cid = "";
		youhuima_edit.setText("");
		youhuima_edit.setEnabled(true);
		youhuima_btn.setText("验证");
		title.clear();
		mDateStr.clear();
	}

	/**
	 * 加载购物车列表
	 */
	private void loadCart() {
		// Rebuilds the order from the intent extras. Prices, counts and discounts are reset and a
		// single row for DOODSID is created. Shipping and the total are derived, then the coupon,
		// balance and advert requests start, plus the address request when logged in.
		youhuiInit();
		istest = false;
		count = 0;
		allPay = 0;
		mianyouPay = 0;
		youfeiPay = 0;
		realPrice = 0;
		bringIds = "";
		cityName = null;
		// Each call creates a new spinner. Handler cases 6 to 11 and 14 close whichever one is
		// current.
		loading_Dialog = new Loading_Dialog(this);
		loading_Dialog.Loading_ZhuanDong();
		/*--------------地址查询----------------*/
		if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			new Thread(new GetAddrData_Thread()).start();
		}
		try {
			data.clear();
			gift.clear();
			allPay = 0;
			count = 0;
			SAFECODE = 0;

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("gid", DOODSID);
			// Long.parseLong throws for a missing or non-numeric DOODSID, which skips the rest of
			// the try.
			SAFECODE += Long.parseLong(DOODSID);
			map.put("id", DOODSID);
			map.put("goodsPrice", Float.parseFloat(PRICE));
			map.put("goodsNumber", 1);
			map.put("goodsName", NAME);
			map.put("goodsImg", IMAGEUEL);
			// gNum is "200" followed by the id, so DOODSID "57" gives "20057", which the JSON
			// builders send as nums.
			map.put("gNum", "200" + DOODSID);
			map.put("goodsDetails", FORMAT); // 规格
			map.put("goodsNum", DOODSID); // 商品编号
			// The presence of the qdid key is what makes getGoodListArray add a type field holding
			// QDID.
			map.put("qdid", QDID); // 区分订单入口的key & value
			data.add(map);

			count++;
			// One unit of PRICE, rounded half-up to two decimals, with count 1 for the single row.
			allPay += Float.parseFloat(PRICE);
			BigDecimal b = new BigDecimal(allPay);
			allPay = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			if (payType == PAY_BY_ZHIFUBAO || payType == PAY_BY_WEIXIN) {
				mianyouPay = 100;
			} else {
				mianyouPay = 168;
			}
			if (ifFreight) {
				youfeiPay = 0;
				youfei_tv.setText("包邮");
				youfei.setText("");
			} else {
				if (allPay >= mianyouPay) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else {
					youfeiPay = (float) Constants.POSTAGE;
					float a = allPay;
					float b1 = mianyouPay;
					float d = b1 - a;
					d = (float) (Math.round(d * 100)) / 100;
					youfei_tv.setText("还差" + Tools.FormatPrice("0.00", d) + "元包邮，邮费");
					youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
				}
			}
			number.setText("共" + count + "件宝贝,");
			pay.setText("¥" + Tools.FormatPrice("0.00", allPay));
			setRealPrice();
			// loadCart makes exactly one row, so the vertical list branch is taken here.
			if (data.size() <= 1) {
				goodslist.setAdapter(adapter);
				HorizontalListView_rl.setVisibility(View.GONE);
			} else {
				HorizontalListView_rl.setVisibility(View.VISIBLE);
				mAdapter = new HorizontalListViewAdapter(GouwucheXiadanActivity3.this, data);
				mHorizontalListView.setAdapter(mAdapter);
				goods_tv.setText("共" + data.size() + "件商品");
				goods_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
			// Unlike message 6, loadCart does not start the specials request; message 8 follows
			// only message 6 or an add-on change.
			zengpinlist.setAdapter(giftAdapter);
			// 请求优惠券数据
			new Thread(new getOrderCoupon_Thread()).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Balance and advert are fetched even when building the row failed.
		new Thread(new GetNowBalance_Thread()).start();
		new Thread(new GetivData_Thread()).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 returns the chosen address, which replaces the stored and displayed
		// address, consignee and phone.
		if (resultCode == RESULT_OK && requestCode == 0) {
			dizhi = data.getExtras().getString("addr");
			shouhuoren = data.getExtras().getString("name");
			dianhua = data.getExtras().getString("phone");
			if (!StringUtil.isNull(dizhi) && !StringUtil.isNull(shouhuoren)) {
				StringUtil.isNull(dianhua);
			}
			addr.setText(dizhi);
			name.setText(shouhuoren);
			phone.setText(dianhua);
		} else if (resultCode == RESULT_OK && requestCode == 2) {
			paystyle = data.getExtras().getInt("paystyle", 1);
			if (paystyle == 1) {
				paystyle_tv.setText("在线支付");
				payType = PAY_BY_WEIXIN;

				mianyouPay = 100;
				if (ifFreight) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else {
					if (allPay >= mianyouPay) {
						youfeiPay = 0;
						youfei_tv.setText("包邮");
						youfei.setText("");
					} else {
						youfeiPay = (float) Constants.POSTAGE;
						float a = allPay;
						float b = mianyouPay;
						float d = b - a;
						d = (float) (Math.round(d * 100)) / 100;
						youfei_tv.setText("还差" + Tools.FormatPrice("0.00", d) + "元包邮，邮费");
						youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
					}
				}
				int payType = this.payType;
				setRealPrice();
			} else if (paystyle == 2) {
				paystyle_tv.setText("货到付款");
				payType = PAY_BY_DAOFU;

				mianyouPay = 168;
				if (ifFreight) {
					youfeiPay = 0;
					youfei_tv.setText("包邮");
					youfei.setText("");
				} else {
					if (allPay >= mianyouPay) {
						youfeiPay = 0;
						youfei_tv.setText("包邮");
						youfei.setText("");
					} else {
						youfeiPay = (float) Constants.POSTAGE;
						float a = allPay;
						float b = mianyouPay;
						float d = b - a;
						d = (float) (Math.round(d * 100)) / 100;
						youfei_tv.setText("还差" + Tools.FormatPrice("0.00", d) + "元包邮，邮费");
						youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
					}
				}
				int payType = this.payType;
				setRealPrice();
			}
		}
	}

	/**
	 * 得到获取的商品列表json字符串
	 */
	public String getGoodListJson() {
		// Builds {"data":[...]} for the newShopCart check. gid becomes id, the cart id becomes
		// shopCarId (0 when absent), gNum becomes nums, goodsDetails becomes format and
		// goodsNumber becomes goodsNum. A row with gid "57" and goodsNumber 1 gives
		// {"id":"57","shopCarId":0,"goodsNum":"1"}. Returns null on a JSON error.
		try {
			JSONArray array = new JSONArray();
			JSONObject out = new JSONObject();
			for (int i = 0; i < data.size(); i++) {
				JSONObject json = new JSONObject();
				json.put("id", data.get(i).get("gid"));
				if (data.get(i).containsKey("id")) {
					json.put("shopCarId", data.get(i).get("id"));// 购物车ID
				} else {
					json.put("shopCarId", 0);// 购物车ID
				}
				if (data.get(i).containsKey("gNum")) {
					json.put("nums", data.get(i).get("gNum") + "");
				}
				if (data.get(i).containsKey("goodsDetails")) {
					json.put("format", data.get(i).get("goodsDetails").toString());
				}
				if (data.get(i).containsKey("goodsNumber")) {
					json.put("goodsNum", data.get(i).get("goodsNumber").toString());
				}
				if (data.get(i).containsKey("tgid")) {
					json.put("tgid", data.get(i).get("tgid").toString());
				}
				if (data.get(i).containsKey("tmid")) {
					json.put("tmid", data.get(i).get("tmid").toString());
				}
				array.put(json);
			}
			out.put("data", array);
			String jsonContent = out.toString();
			MyLog.i("TAG", "检查合法性时上传的商品：" + jsonContent);
			return jsonContent;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 得到提交订单用的商品列表json数组
	 */
	public JSONArray getGoodListArray() {
		// Uses the same fields as getGoodListJson but returns a bare array for the order body, and
		// adds type set to QDID for rows that carry the qdid key.
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < data.size(); i++) {
				JSONObject json = new JSONObject();
				json.put("id", data.get(i).get("gid"));
				if (data.get(i).containsKey("id")) {
					json.put("shopCarId", data.get(i).get("id"));// 购物车ID
				} else {
					json.put("shopCarId", 0);// 购物车ID
				}
				if (data.get(i).containsKey("gNum")) {
					json.put("nums", data.get(i).get("gNum") + "");
				}
				if (data.get(i).containsKey("goodsDetails")) {
					json.put("format", data.get(i).get("goodsDetails").toString());
				}
				if (data.get(i).containsKey("goodsNumber")) {
					json.put("goodsNum", data.get(i).get("goodsNumber").toString());
				}
				if (data.get(i).containsKey("tgid")) {
					json.put("tgid", data.get(i).get("tgid").toString());
				}
				if (data.get(i).containsKey("tmid")) {
					json.put("tmid", data.get(i).get("tmid").toString());
				}
				if (data.get(i).containsKey("qdid")) {
					json.put("type", QDID);
				}
				array.put(json);
			}
			MyLog.i("TAG", "提交订单商品信息:" + array.toString());
			return array;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 得到提交订单数据json字符串
	 */
	public String getGoodJson(String addr, String name, String phone, String jsonSorder, int payType, String uhpart, String bringIds, String remark, String cid) {
		// Expects jsonSorder in the {"data":[...]} shape produced by getGoodListJson, and copies
		// its array under data next to the address, payment and discount fields.
		try {
			JSONObject out = new JSONObject();

			out.put("addr", addr);
			out.put("name", name);
			out.put("phone", phone);
			out.put("data", (JSONArray) new JSONObject(jsonSorder).get("data"));
			out.put("payType", payType);
			out.put("uhpart", uhpart);
			out.put("bringIds", bringIds);
			out.put("remark", remark);
			out.put("cid", cid);

			return out.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 得到获取购物车商品列表的json字符串
	 */
	public String getGoodListJsonForLogin() {
		// Reads the stored guest cart from sp. An empty stored string makes the JSONArray
		// constructor throw, so null is returned. Each row maps goodsNumber to nums and copies
		// format, isSaleGoods, goodsNum, tmid and tgid.
		try {
			JSONObject out = new JSONObject();
			JSONArray array = new JSONArray();
			String jsonstr = sp.getString("Gouwuche", "");
			JSONArray cartArray = new JSONArray(jsonstr);
			for (int i = 0; i < cartArray.length(); i++) {
				JSONObject cartobject = cartArray.getJSONObject(i);
				JSONObject json = new JSONObject();

				json.put("gid", cartobject.getString("gid"));
				if (cartobject.has("goodsNumber")) {
					json.put("nums", cartobject.getInt("goodsNumber") + "");
				}
				if (cartobject.has("goodsDetails")) {
					json.put("format", cartobject.getString("goodsDetails"));
				}
				if (cartobject.has("isSaleGoods")) {
					json.put("isSaleGoods", cartobject.getString("isSaleGoods"));
				}
				if (cartobject.has("goodsNum")) {
					json.put("goodsNum", cartobject.get("goodsNum").toString());
				}
				if (cartobject.has("tmid")) {
					json.put("tmid", cartobject.getString("tmid"));
				}
				if (cartobject.has("tgid")) {
					json.put("tgid", cartobject.getString("tgid"));
				}
				array.put(json);
			}
			out.put("data", array);
			String jsonContent = out.toString();
			MyLog.d("H", jsonContent);
			return jsonContent;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 获取购物车列表
	 */
	private class GetData_Thread implements Runnable {

		public GetData_Thread() {
		}

		@Override
		public void run() {
			// Each Runnable follows this shape: build a URL with Tools.getPoststring, block on
			// URLUtil in the worker thread, then post the reply under its code, or code 0 when the
			// reply is empty. This one posts code 1.
			String post_str = Tools.getPoststring(GouwucheXiadanActivity3.this);
			String url = "https://www.shop.example/appshop/shopcarList?" + post_str;
			String jsonstr = URLUtil.getInstance().UserServer(url, 1, true);

			if (StringUtil.isNull(jsonstr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = jsonstr;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * 删除选中的商品
	 */
	class GetDelData_Thread implements Runnable {
		public String shopCarId;

		/**
		 * Holds the server cart id of the row to delete; the reply is posted as code 3.
		 */
		public GetDelData_Thread(String id) {
			this.shopCarId = id;
		}

		@Override
		public void run() {
			String post_str = Tools.getPoststring(GouwucheXiadanActivity3.this);
			String url = "https://www.shop.example/appshop/deleteShopCar?shopCarId=" + shopCarId + post_str;
			String jsonstr = URLUtil.getInstance().UserServer(url, 1, true);

			if (StringUtil.isNull(jsonstr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);

			} else {
				Message msg = new Message();
				msg.obj = jsonstr;
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * 修改商品数量
	 */
	class GetUpData_Thread implements Runnable {
		public int nums;
		public String shopCarId;

		/**
		 * Sends the new quantity for a server cart id; the reply is posted as code 2, which
		 * reloads through loadCart.
		 */
		public GetUpData_Thread(int num, String cartid) {
			this.nums = num;
			this.shopCarId = cartid;
		}

		@Override
		public void run() {
			String post_str = Tools.getPoststring(GouwucheXiadanActivity3.this);
			String url = "https://www.shop.example/appshop/updateShopCarNums?shopCarId=" + shopCarId + "&nums=" + nums + post_str;
			String jsonstr = URLUtil.getInstance().UserServer(url, 1, true);

			if (StringUtil.isNull(jsonstr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);

			} else {
				Message msg = new Message();
				msg.obj = jsonstr;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * 添加商品到购物车
	 */
	class GetAddShopCar_Thread implements Runnable {
		public List<NameValuePair> params;

		/**
		 * Posts the given form params to addShopCar; the reply arrives as code 5.
		 */
		public GetAddShopCar_Thread(List<NameValuePair> params) {
			this.params = params;
		}

		@Override
		public void run() {
			String url = "https://www.shop.example/interface/addShopCar?" + Tools.getPoststring(GouwucheXiadanActivity3.this);
			String jsonstr = URLUtil.getInstance().UserServerWithList(url, 1, true, params);

			if (StringUtil.isNull(jsonstr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = jsonstr;
				msg.what = 5;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 获取默认收货地址
	 */
	class GetAddrData_Thread implements Runnable {

		@Override
		public void run() {
			// Default-address request, answered as code 10.
			String post_str = Tools.getPoststring(GouwucheXiadanActivity3.this);
			String url = "https://www.shop.example/appshop/getMyDefaultAddr?" + post_str;
			String jsonstr = URLUtil.getInstance().UserServer(url, 1, true);

			if (StringUtil.isNull(jsonstr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = jsonstr;
				msg.what = 10;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * 提交订单
	 */
	class GetOrderInfo_Thread implements Runnable {
		public String url;
		public List<NameValuePair> params;

		public GetOrderInfo_Thread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			String jsonstr;
			// The URL already holds SAFECODE. The login state picks the second URLUtil argument: 1
			// when logged in and 2 for guests. The reply arrives as code 11.
			if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
				jsonstr = URLUtil.getInstance().UserServerWithList(this.url + Tools.getPoststring(GouwucheXiadanActivity3.this), 1, true, params);
			} else {
				jsonstr = URLUtil.getInstance().UserServerWithList(this.url + Tools.getPoststring(GouwucheXiadanActivity3.this), 2, true, params);
			}
			if (StringUtil.isNull(jsonstr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);

			} else {
				Message msg = new Message();
				msg.obj = jsonstr;
				msg.what = 11;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 用优惠码获取优惠额
	 */
	class GetCheckUhCode_Thread implements Runnable {

		@Override
		public void run() {
			// The code is URL-encoded as UTF-8, falling back to the raw text if that charset is
			// unsupported; the reply is posted as code 9.
			String code = uhpart;
			try {
				code = URLEncoder.encode(uhpart, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String url = "https://www.shop.example/appshop/checkUhCode?uhpart=" + code + Tools.getPoststring(GouwucheXiadanActivity3.this);
			String jsonstr = URLUtil.getInstance().UserServer(url, 1, true);

			if (StringUtil.isNull(jsonstr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = jsonstr;
				msg.what = 9;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * 检查是否存在随手带
	 */
	class GetBringGoodData_Thread implements Runnable {

		@Override
		public void run() {
			// Add-on offers request, answered as code 7.
			String post_str = Tools.getPoststring(GouwucheXiadanActivity3.this);
			String url = "https://www.shop.example/appshop/bringGood?" + post_str;
			String jsonstr = URLUtil.getInstance().UserServer(url, 1, true);

			if (StringUtil.isNull(jsonstr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = jsonstr;
				msg.what = 7;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * 检查是否存在满减
	 */
	class GetGoodsSpecialData_Thread implements Runnable {

		@Override
		public void run() {
			// allPay is read in the worker thread when run starts and appended as a float, such as
			// price=85.5; the reply is posted as code 8.
			String url = "https://www.shop.example/interface/goodsSpecial?price=" + allPay + Tools.getPoststring(GouwucheXiadanActivity3.this);
			String jsonstr = URLUtil.getInstance().UserServer(url, 1, true);

			if (StringUtil.isNull(jsonstr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = jsonstr;
				msg.what = 8;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 再次获取购物车列表
	 */
	private class GetNewCartData_Thread implements Runnable {

		public String url;
		public List<NameValuePair> params;

		public GetNewCartData_Thread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			// Posts the encrypted item list supplied by the handler; the reply is posted as code
			// 6.
			String jsonstr = URLUtil.getInstance().UserServerWithList(this.url + Tools.getPoststring(GouwucheXiadanActivity3.this), 1, true, params);
			if (StringUtil.isNull(jsonstr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = jsonstr;
				msg.what = 6;
				handler.sendMessage(msg);
			}
		}

	}

	/**
	 * 获取余额
	 */
	class GetNowBalance_Thread implements Runnable {

		@Override
		public void run() {
			try {
				String post_str = Tools.getPoststring(GouwucheXiadanActivity3.this);
				JSONObject out = new JSONObject();
				JSONObject json = new JSONObject();

				// The login id stored in sp, or 0 when absent, is wrapped as {"data":{"aid":...}}
				// and encrypted; the reply is posted as code 13.
				json.put("aid", sp.getInt(Constants.LoginId, 0));
				out.put("data", json);
				String data = DesUtil.encrypt(out.toString());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));

				String jsonstr = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getNowBalance?" + post_str, 1, true, params);
				if (StringUtil.isNull(jsonstr)) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = jsonstr;
					msg.what = 13;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 获取优惠券
	 */
	class getOrderCoupon_Thread implements Runnable {

		@Override
		public void run() {
			try {
				JSONObject body = new JSONObject();
				StringBuffer gids = new StringBuffer();
				StringBuffer numbers = new StringBuffer();
				// Builds comma-joined gids and numbers with the first row unprefixed, such as
				// "12,30" and "1,2". The integer price sums quantity times Tools.getNewMoney2 of
				// each unit price. An empty data sends empty strings and price "0"; the reply is
				// posted as code 14.
				int price = 0;
				if (data.size() > 0) {
					gids.append(data.get(0).get("gid"));
					numbers.append(data.get(0).get("goodsNumber"));
					int nums = Integer.parseInt(data.get(0).get("goodsNumber") + "");
					String goodsprice = data.get(0).get("goodsPrice") + "";
					int price1 = Integer.parseInt(Tools.getNewMoney2(data.get(0).get("goodsPrice") + ""));
					price = Integer.parseInt(data.get(0).get("goodsNumber") + "") * Integer.parseInt(Tools.getNewMoney2(data.get(0).get("goodsPrice") + ""));
				}
				for (int i = 1; i < data.size(); i++) {
					gids.append("," + data.get(i).get("gid"));
					numbers.append("," + data.get(i).get("goodsNumber"));
					price += Integer.parseInt(data.get(i).get("goodsNumber") + "") * Integer.parseInt(Tools.getNewMoney2(data.get(i).get("goodsPrice") + ""));
				}

				body.put("gids", gids.toString());
				body.put("numbers", numbers.toString());
				body.put("price", String.valueOf(price));
				JSONObject out = new JSONObject();
				out.put("data", body);
				String data = DesUtil.encrypt(out.toString());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));
				String post_str = Tools.getPoststring(GouwucheXiadanActivity3.this);
				String jsonstr = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getOrderCoupon?" + post_str, 1, true, params);
				if (StringUtil.isNull(jsonstr)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = jsonstr;
					msg.what = 14;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 广告获取
	 */
	class GetivData_Thread implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject json = new JSONObject();
				// Message 15 reads back the advert key requested here. The third URLUtil argument
				// is false for this request only.
				json.put("advsStr", "(1170)");
				JSONObject body = new JSONObject();
				body.put("data", json);
				String data = DesUtil.encrypt(body.toString());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));
				String jsonstr = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(GouwucheXiadanActivity3.this), 1, false,
						params);
				if (StringUtil.isNull(jsonstr)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = jsonstr;
					msg.what = 15;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Row adapter for the vertical list. getItem returns null, so rows are read from data
	 * directly.
	 */
	public class XiadanGoodsAdapter extends BaseAdapter {
		private LayoutInflater mInflater = LayoutInflater.from(GouwucheXiadanActivity3.this);

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView btn_del, down, up;
			public TextView goodsName;
			public TextView goodsNumber;
			public TextView goodsPrice;
			public TextView goodsDetails;
			public ImageView imageView;
			public RelativeLayout moregoods_rl;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call without reusing convertView, so the holder and
			// listeners always belong to this position.
			final ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_list_gou_wu_che2, null);
			holder.moregoods_rl = (RelativeLayout) convertView.findViewById(R.id.moregoods_rl);
			holder.moregoods_rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
			holder.goodsNumber = (TextView) convertView.findViewById(R.id.goodsNumber);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.goodsPrice);
			holder.goodsDetails = (TextView) convertView.findViewById(R.id.goodsDetails);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);

			holder.up = (TextView) convertView.findViewById(R.id.up);
			holder.down = (TextView) convertView.findViewById(R.id.down);
			holder.btn_del = (TextView) convertView.findViewById(R.id.btn_del);

			DecimalFormat df = new DecimalFormat(".0");// 数据格式化小数位
			// The row price is unit price times quantity: 19.9 with quantity 2 shows ¥39.80.
			float dianpuPrice = (Float) Float.parseFloat(data.get(position).get("goodsPrice").toString());// 商品单价

			int goodsNumber = (Integer.parseInt(data.get(position).get("goodsNumber").toString()));// 商品数量

			holder.goodsName.setText(data.get(position).get("goodsName").toString());
			holder.goodsPrice.setText("¥" + Tools.FormatPrice("0.00", dianpuPrice * goodsNumber));
			holder.goodsNumber.setText(data.get(position).get("goodsNumber").toString());
			holder.goodsDetails.setText(Tools.getString(R.string.gouwucheactivity_specification_of_goods) + "：" + data.get(position).get("goodsDetails").toString());

			imageLoader.displayImage(data.get(position).get("goodsImg").toString(), holder.imageView, options);

				final String GoodsID = data.get(position).get("gid").toString(); // 删除商品
				final String goodsDetails = data.get(position).get("goodsDetails").toString(); // 删除商品
				// A quantity of zero or less triggers removal as soon as the row is drawn.
				// Logged-in users confirm a server delete by cart id; guests have the stored cart
				// rewritten.
				if (goodsNumber <= 0) {
					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity3.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warn))
								.setText(Tools.getString(R.string.gouwucheactivity_query))
								.setNegativeButton(Tools.getString(R.string.gouwucheactivity_delete), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										new Thread(new GetDelData_Thread(data.get(position).get("id").toString())).start();
										dialogUtil.dismiss();
									}
								}).setPositiveButton(Tools.getString(R.string.gouwucheactivity_keep), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
					} else {
						try {
							JSONArray array = new JSONArray(sp.getString("Gouwuche", ""));
							int num = 0;
							JSONArray newArray = new JSONArray();
							// A single stored row empties data, allPay and the stored cart.
							// Otherwise every stored row except the one matching gid and
							// goodsDetails is copied to newArray, and its quantity is subtracted
							// from the stored count, so a count of 5 minus a removed quantity of 2
							// stores 3.
							if (array.length() == 1) {
								data.clear();
								allPay = 0;
								sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
								Intent intent = new Intent("gouwuchenum");
								LocalBroadcastManager.getInstance(GouwucheXiadanActivity3.this).sendBroadcast(intent);
							} else {
								// The stored array is indexed with data's size, so it must have at
								// least as many rows as data.
								for (int i = 0; i < data.size(); i++) {
									if (GoodsID.equals(array.getJSONObject(i).getString("gid")) && goodsDetails.equals(array.getJSONObject(i).getString("goodsDetails"))) {
										num = Integer.parseInt(array.getJSONObject(i).get("goodsNumber").toString());
									} else {
										newArray.put(array.get(i));
									}
								}
								count = sp.getInt("GouwucheCount", 0) - num;
								MyLog.i("TAG", "newArray.toString()" + newArray.toString());
								sp.edit().putString("Gouwuche", newArray.toString()).putInt("GouwucheCount", count).commit();
								Intent intent = new Intent("gouwuchenum");
								LocalBroadcastManager.getInstance(GouwucheXiadanActivity3.this).sendBroadcast(intent);
							}
							// loadCart then rebuilds the order from the intent extras.
							loadCart();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			holder.up.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String str = holder.goodsNumber.getText().toString();
					int num = Integer.parseInt(str);
					// Quantity is capped at 99 and raised in the row map first. Logged-in users
					// sync through GetUpData_Thread; for guests, the matching stored row is
					// updated and the cart reloaded.
					if (num >= 99) {
						ToastMsg(Tools.getString(R.string.gouwucheactivity_bignum));
					} else {
						Map<String, Object> map = data.get(position);
						map.put("goodsNumber", ++num);
						data.set(position, map);
						if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
							new Thread(new GetUpData_Thread(num, data.get(position).get("id").toString())).start();
						} else {
							try {
								JSONArray array = new JSONArray(sp.getString("Gouwuche", ""));
								for (int i = 0; i < data.size(); i++) {
									if (GoodsID.equals(array.getJSONObject(i).getString("gid")) && goodsDetails.equals(array.getJSONObject(i).getString("goodsDetails"))) {
										array.getJSONObject(i).put("goodsNumber", num);
										sp.edit().putString("Gouwuche", array.toString()).putInt("GouwucheCount", count).commit();
										Intent intent = new Intent("gouwuchenum");
										LocalBroadcastManager.getInstance(GouwucheXiadanActivity3.this).sendBroadcast(intent);
									}
								}
								loadCart();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
			holder.down.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String str = holder.goodsNumber.getText().toString();
					int num = Integer.parseInt(str);
					// This button never lowers the quantity below 1; otherwise it mirrors the
					// increase path.
					if (num <= 1) {
						return;
					} else {
						Map<String, Object> map = data.get(position);
						map.put("goodsNumber", --num);
						data.set(position, map);
						if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
							new Thread(new GetUpData_Thread(num, data.get(position).get("id").toString())).start();
						} else {
							try {
								JSONArray array = new JSONArray(sp.getString("Gouwuche", ""));
								for (int i = 0; i < data.size(); i++) {
									if (GoodsID.equals(array.getJSONObject(i).getString("gid")) && goodsDetails.equals(array.getJSONObject(i).getString("goodsDetails"))) {
										array.getJSONObject(i).put("goodsNumber", num);
										sp.edit().putString("Gouwuche", array.toString()).putInt("GouwucheCount", count).commit();
										Intent intent = new Intent("gouwuchenum");
										LocalBroadcastManager.getInstance(GouwucheXiadanActivity3.this).sendBroadcast(intent);
									}
								}
								loadCart();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});

			holder.btn_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same removal flow as the zero-quantity case above, started from the delete
					// button.
					if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
						dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity3.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warn))
								.setText(Tools.getString(R.string.gouwucheactivity_query))
								.setNegativeButton(Tools.getString(R.string.gouwucheactivity_delete), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										new Thread(new GetDelData_Thread(data.get(position).get("id").toString())).start();
										dialogUtil.dismiss();
									}
								}).setPositiveButton(Tools.getString(R.string.gouwucheactivity_keep), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
					} else {
						try {
							JSONArray array = new JSONArray(sp.getString("Gouwuche", ""));
							int num = 0;
							JSONArray newArray = new JSONArray();
							if (array.length() == 1) {
								data.clear();
								allPay = 0;
								sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
								Intent intent = new Intent("gouwuchenum");
								LocalBroadcastManager.getInstance(GouwucheXiadanActivity3.this).sendBroadcast(intent);
							} else {
								for (int i = 0; i < data.size(); i++) {
									if (GoodsID.equals(array.getJSONObject(i).getString("gid")) && goodsDetails.equals(array.getJSONObject(i).getString("goodsDetails"))) {
										num = Integer.parseInt(array.getJSONObject(i).get("goodsNumber").toString());
									} else {
										newArray.put(array.get(i));
									}
								}
								count = sp.getInt("GouwucheCount", 0) - num;
								MyLog.i("TAG", "newArray.toString()" + newArray.toString());
								sp.edit().putString("Gouwuche", newArray.toString()).putInt("GouwucheCount", count).commit();
								Intent intent = new Intent("gouwuchenum");
								LocalBroadcastManager.getInstance(GouwucheXiadanActivity3.this).sendBroadcast(intent);
							}
							loadCart();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Gift row adapter. It reuses convertView through its tag, so each row is inflated once and
	 * later binds only update the image and texts.
	 */
	public class XiadanGiftAdapter extends BaseAdapter {
		private LayoutInflater mInflater = LayoutInflater.from(GouwucheXiadanActivity3.this);

		@Override
		public int getCount() {
			return gift.size();
		}

		@Override
		public Object getItem(int position) {
			return gift.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public SimpleDraweeView image;
			public TextView giftName;
			public TextView goodsName;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_gift, null);
				holder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
				holder.giftName = (TextView) convertView.findViewById(R.id.giftName);
				holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// An empty pic keeps whatever image the reused view already showed.
			String url = gift.get(position).get("pic").toString();
			if (!StringUtil.isNull(url)) {
				holder.image.setImageURI(Uri.parse(url));
			}
			holder.giftName.setText(gift.get(position).get("title").toString());
			holder.goodsName.setText(gift.get(position).get("giftStr").toString());
			return convertView;
		}
	}

	private Bitmap readBitMap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888 and drops alpha,
		// which halves the memory for these bitmaps.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = this.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	private void setRealPrice() {
		try {
			// The payable amount is goods plus shipping minus discounts. With the balance on, a
			// total of 80 against a balance of 30 uses 30 and leaves 50, while against a balance
			// of 100 it uses 80 and leaves 0. With the balance off, nothing is deducted.
			realPrice = allPay + youfeiPay - youhuiPay;
			float useYuE = 0;
			if (balanceType.equals("1")) {
				if (realPrice > allBalance) {
					useYuE = allBalance;
					realPrice = realPrice - allBalance;
				} else {
					useYuE = realPrice;
					realPrice = 0;
				}
				yue_check.setImageResource(R.drawable.on_click2);
			} else {
				yue_check.setImageResource(R.drawable.off_click);
			}
			// The deduction line is shown from the first call onwards, with a minus sign only for
			// a positive amount.
			useYueMsgTv.setText("已金币抵扣 " + (useYuE > 0 ? "- " : " ") + Tools.FormatPrice("0.00", useYuE));
			useYueMsgTv.setVisibility(View.VISIBLE);
			String amount = Tools.FormatPrice("0.00", realPrice);
			realPriceTv.setText("¥" + amount);

			SpannableStringBuilder style = new SpannableStringBuilder(amount);

			// The decimal point and the digits after it are drawn at 0.8 size; for "50.00" the
			// span runs from index 2 to 5. The spanned amount, without the currency sign, replaces
			// the text set just above. An amount with no point makes setSpan throw, which is
			// caught below.
			style.setSpan(new RelativeSizeSpan(0.8f), amount.indexOf("."), amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			realPriceTv.setText(style);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getGoodId() {
		// Concatenates every gid with no separator and appends a random number from 1 to 10000;
		// gids "12" and "30" with a draw of 7 give "12307".
		String idString = "";
		for (int i = 0; i < data.size(); i++) {
			String goodId = data.get(i).get("gid") + "";
			idString = idString + goodId;
		}
		Random random = new Random();
		int ran1 = random.nextInt(10000) + 1;
		return idString + ran1;
	}

	/**
	 * Image-only adapter for the horizontal strip. It keeps the list it is given, which is the
	 * activity's data in both callers, so later changes to data appear on the next draw.
	 */
	public class HorizontalListViewAdapter extends BaseAdapter {
		private ViewHolder vh = new ViewHolder();
		private ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Context mContext;

		public HorizontalListViewAdapter(Context c, ArrayList<Map<String, Object>> data) {
			this.data = data;
			mContext = c;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart, null);
				vh.goodscart_iv = (ImageView) convertView.findViewById(R.id.goodscart_iv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Loads each row's goodsImg through ImageLoaderGlide into the holder's image view.
			ImageLoaderGlide.load(mContext, data.get(position).get("goodsImg"), vh.goodscart_iv);
			return convertView;
		}

		private class ViewHolder {
			private ImageView goodscart_iv;
		}

	}

}
