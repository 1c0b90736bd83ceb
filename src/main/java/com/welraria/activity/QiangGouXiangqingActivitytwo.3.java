package com.welraria.activity;
import android.Manifest;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.base64.DesUtil;
import com.welraria.ui.BigClassification;
import com.welraria.ui.OnSelectedListener;
import com.welraria.ui.ShoppingSelectView;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.ysnows.page.PageContainer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flash-sale goods detail screen. It shows goods info, spec choices in a popup, one comment,
 * activity adverts and a countdown, all driven by messages to handler.
 */
public class QiangGouXiangqingActivitytwo extends BaseActivity implements OnSelectedListener {

	private PageContainer container;
	private View inflate;
	private ImageView image;
	private ShoppingSelectView spview;
	private SharedPreferences sp;
	/** 选择规格的弹出框 */
	private PopupWindow popmenu;
	private float goodsPromo;
	private float allPay;
	private ImageView superactivityiv;
	private LinearLayout superactivityLin;
	private String ADpage;
	private String goodsSaleId;
	private String goodsNum;
	private String getQueryGoodImage;
	/** 商品ID */
	private String goodsID;
	/** 加减结束下边那个 商品数量 */
	private TextView number;
	private DecimalFormat decimalFormat;
	/** 商品名称 右边显示的 */
	private TextView pname;
	/** 销量 右边显示的 */
	private TextView psales;
	/** 现价 右边显示的 */
	private TextView pprice;
	/** 原价 右边显示的 */
	private TextView priceM;
	private TextView activitycontent2;
	private TextView activitycontent;
	private RelativeLayout main;
	/** PopupWindow的背景，蒙层 */
	private View popWindowBg;
	private LocalActivityManager manager = null;
	private DialogUtil dialogUtil;
	private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
	/** 用一个活动表示 销量上边的哪个活动 */
	private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
	/** 用一个活动表示 底部的 活动描述 */
	private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
	private TextView activutymsgtv1;
	private TextView activutymsgtv2;
	private TextView activutymsgtv3;
	private TextView activutymsgtv4;
	private TextView activutymsgtv5;
	private TextView activutymsgtv6;
	/** 底部评论区的 评论 */
	private LinearLayout list_comment;
	/** 点击购买 或 加入到购物车 是否 跳转 到结算页面 */
	private boolean wantPay = false;
	private JSONObject M;
	/** 当前商品的 名称 */
	private String thisGoodName;
	/** 当前商品的 图片 URL */
	private String thisGoodImage;
	/** 当前商品的 数量 */
	private int thisGoodNum;
	/** 当前商品的 销售数量 */
	private String thisGoodSales;
	private float thisGoodPrice;
	private float thisGoodPriceM;
	private String format;
	/**
	 * Purchase quantity, starting at 1. It multiplies the unit price into allPay.
	 */
	private int count = 1;
	private TextView hour_tv;
	private TextView minute_tv;
	private TextView second_tv;
	private boolean yishoucang = false;
	private LinearLayout model_layout,model_linear;
	private Long hour, minute, second; // 时分秒
	private Long time; // 距离 时分秒 换成秒
	private boolean hasFormat = false;//是否有规格选择
	private Handler timerHandler;
	private List<BigClassification.SmallClassification> smallList1 = new ArrayList<>();
	private List<BigClassification> bigList = new ArrayList<>();
	private BigClassification big1 = new BigClassification();
	private LinearLayout group;
	private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();
	/**
	 * Message codes are 1 for goods detail and spec popup, 2 for add-to-cart result, 3 for
	 * favourite result, 4 for comment, 5 for activity adverts, and 6 for the one-second countdown
	 * tick.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					try {
						// Clears the spec data and views first, so a repeated message does not
						// stack duplicate options.
						bigList.clear();
						smallList1.clear();
						spview.removeAllViews();
						JSONObject obj = new JSONObject(msg.obj.toString());
						JSONObject gobj = obj.getJSONObject("bean");
						thisGoodName = gobj.getString("gname");
						thisGoodImage = gobj.getString("imageUrl");
						thisGoodNum = gobj.getInt("num");
						thisGoodSales = gobj.getString("sales");
						pname.setText(thisGoodName);
						thisGoodPrice = Float.parseFloat(gobj.get("price").toString());
						thisGoodPriceM = Float.parseFloat(gobj.get("marketPrice").toString());
						priceM.setText("原价：￥" + Tools.FormatPrice("0.00",thisGoodPriceM));
						// Total to pay is the unit price times the chosen quantity, so 9.9 × 2
						// gives 19.8.
						allPay = thisGoodPrice * count;
						number.setText(count + "");
						String price = Tools.FormatPrice("0.00",goodsPromo);
						pprice.setText(price);
						try {
							// 小数部分的字号缩小
							SpannableStringBuilder ss = new SpannableStringBuilder(price);
							// If price has no ".", indexOf returns -1 and setSpan throws. The
							// catch then leaves the unspanned text already set. For "12.50", the
							// ".50" part is drawn at 0.8 size.
							ss.setSpan(new RelativeSizeSpan(0.8f), price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							pprice.setText(ss);
						} catch (Exception e) {
							e.printStackTrace();
						}
						psales.setText("");
						imageLoader.displayImage(thisGoodImage, image, options);
						String detail = obj.getString("detailList");
						int modelNum = 0;
						// A null, empty or "[]" detailList means the goods have no spec choices,
						// and the spec section is not built.
						if (StringUtil.isNull(detail) || "[]".equals(detail)) {
							hasFormat = false;
						}else {
							hasFormat = true;
							JSONArray detailList = obj.getJSONArray("detailList");
							model_layout.removeAllViews();
							for (int m = 0; m < detailList.length(); m++) {
								format="";
								M = detailList.getJSONObject(m);
								LinearLayout layout = new LinearLayout(QiangGouXiangqingActivitytwo.this);
								layout.setBackgroundColor(getResources().getColor(R.color.white));
								LayoutParams linear_params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
								linear_params.setMargins(
										getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),
										getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top),
										getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),
										getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
								layout.setLayoutParams(linear_params);
								layout.setOrientation(LinearLayout.VERTICAL);
								TextView textView = new TextView(QiangGouXiangqingActivitytwo.this);
								textView.setTextColor(getResources().getColor(R.color.text_bold));
								textView.setTextSize(16);
								textView.setGravity(Gravity.CENTER_VERTICAL);
								textView.setText(M.getString("name"));
								textView.setLayoutParams(linear_params);
								layout.addView(textView);
								RadioGroup radioGroup = new RadioGroup(QiangGouXiangqingActivitytwo.this);
								radioGroup.setOrientation(LinearLayout.VERTICAL);
								// Full-width commas are normalised so either separator splits.
								// "model" and "nums" are read by the same index, so their lists
								// are expected in the same order.
								final String temp[] = M.getString("model").replace("，", ",").split(",");
								final String IDStr=M.getString("nums").replace("，", ",");
								final String tempID[] = IDStr.split(",");
								for (int j = 0; j < temp.length; j++) {
									modelNum++;
									RadioButton button = (RadioButton) LayoutInflater.from(
											QiangGouXiangqingActivitytwo.this).inflate(
											R.layout.menu_radiobutton, null);
									button.setText(temp[j]);
									button.setLayoutParams(linear_params);
									BigClassification.SmallClassification smallClassification = new BigClassification.SmallClassification();
									smallClassification.setName(temp[j]);
									smallList1.add(smallClassification);
									radioGroup.addView(button, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
									if (j == 0) {
										radioGroup.check(button.getId());
										if(!StringUtil.isNull(IDStr)){
											goodsNum=tempID[j];
										}
										format=format+temp[j]+",";
									}
								}
								big1.setList(smallList1);
								bigList.add(big1);
								spview.setData(bigList);
								// The listener is attached only after the first option is checked
								// in the loop, so the preselection does not fire it. That is why
								// goodsNum and format are seeded by hand for j == 0.
								radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(RadioGroup group, int checkedId) {
										RadioButton rb = (RadioButton) group.findViewById(checkedId);
										// Keeps format holding one "option," entry per group. It
										// appends the checked option and strips every other option
										// of this group. goodsNum follows the checked index only
										// when "nums" is non-empty.
										for (int i = 0; i < temp.length; i++) {
											String a = temp[i] + ",";
											if (temp[i].equals(rb.getText().toString())) {
												if (!StringUtil.isNull(IDStr)) {
													goodsNum = tempID[i];
												}
												format = format + a;
											}else {
												format = format.replace(a, "");
											}
										}
										MyLog.d("H", "规格选中："+format+" goodsNum="+goodsNum);
									}
								});
								layout.addView(radioGroup);
								model_layout.setBackgroundResource(R.drawable.content_bg2);
								model_layout.addView(layout);
							}
						}
						// modelNum counts options across all groups. From six upward, the panel
						// height is fixed to the screen width in pixels.
						if (modelNum>=6) {
							LayoutParams layoutParams = (LayoutParams) model_linear.getLayoutParams();
							layoutParams.height=MyApplication.METRIC.widthPixels;
							model_linear.setLayoutParams(layoutParams);
						}
						// The dim background view is added to main before the popup is shown over
						// the bottom of it.
						main.addView(popWindowBg);
						popmenu.showAtLocation(main, Gravity.BOTTOM, 0, 0);
						if (Build.VERSION.SDK_INT != 24) {
							popmenu.update();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					container.backToTop();
					break;
				case 2:
					try {
						JSONObject object = new JSONObject(msg.obj.toString());
						String status;
						int flag = object.getInt("flag");
						// A flag of 0 means the add-to-cart request failed. An empty status falls
						// back to the default failure text, and confirming the dialog opens the
						// cart page.
						if (flag == 0) {
							status = object.getString("status");
							if (StringUtil.isNull(status)) {
								status = Tools.getString(R.string.qianggouactivity_refer_defeat);
							}
							MyLog.e("H", "单个商品 加入购物车 失败" + msg.obj.toString());
							dialogUtil = new DialogUtil.Builder(QiangGouXiangqingActivitytwo.this)
									.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
									.setText(status)
									.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialogUtil.dismiss();
											Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, GouwucheFragmentActivity.class);
											intent.putExtra("isPage", true);
											startActivity(intent);
										}
									}).create();
							dialogUtil.show();
						} else {
							// wantPay decides whether a successful add goes straight to checkout
							// or only shows a toast.
							if (wantPay) {
								MyLog.i("TAG", "购买商品");

								startActivity(new Intent(QiangGouXiangqingActivitytwo.this, GouwucheXiadanActivity.class));
							} else {
								ToastMsg("加入购物车成功！");
							}
							// commit writes synchronously before the broadcast, so receivers of
							// "gouwuchenum" already see the new cart count in preferences.
							sp.edit().putInt("GouwucheCount", object.getInt("shopCarNums")).commit(); // 本次查询购物车的 数量，
							// 发广播
							Intent GouwucheCountChange = new Intent("gouwuchenum");
							LocalBroadcastManager.getInstance(QiangGouXiangqingActivitytwo.this).sendBroadcast(GouwucheCountChange);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 3:
					// 收藏商品
					try {
						JSONObject object = new JSONObject(msg.obj.toString());
						// The favourite result is judged only by the status text. The re-login
						// text leads to the login screen, and an empty status is treated as
						// failure.
						if("请重新登录".equals(object.getString("status"))){
							yishoucang = false;
							dialogUtil = new DialogUtil.Builder(QiangGouXiangqingActivitytwo.this)
									.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
									.setText(object.getString("status"))
									.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialogUtil.dismiss();
											startActivity(new Intent(QiangGouXiangqingActivitytwo.this, NewLoginActivity.class));
										}
									}).create();
							dialogUtil.show();
						}else if (StringUtil.isNull(object.getString("status"))){
							yishoucang=false;
							dialogUtil = new DialogUtil.Builder(QiangGouXiangqingActivitytwo.this)
									.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
									.setText("收藏失败！")
									.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialogUtil.dismiss();
										}
									}).create();
							dialogUtil.show();
						}else{
							// 统计收藏按钮的点击
							new Thread(new StatisticsPageUsersThread(QiangGouXiangqingActivitytwo.this, goodsID, "activity#ShangpinXiangqingActivity#click#shoucang_btn")).start();
							// Only the exact success text marks the goods as favourited. Any other
							// non-empty status leaves yishoucang false but is still shown.
							if("收藏成功".equals(object.getString("status"))){
								yishoucang=true;
							}else{
								yishoucang=false;
							}
							dialogUtil = new DialogUtil.Builder(QiangGouXiangqingActivitytwo.this)
									.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
									.setText(object.getString("status"))
									.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
										@Override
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
				case 4:
					// 评论数据
					try {
						JSONObject object = new JSONObject(msg.obj.toString());
						// An empty or missing "goodsComment" leaves the current comment views
						// untouched. Only a single comment is ever rendered.
						if(!StringUtil.isNull(object.optString("goodsComment"))){
							list_comment.removeAllViews();
							JSONObject obj = object.getJSONObject("goodsComment");
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
							// An unparseable "creattime" throws. The generic catch below then
							// skips adding the comment view.
							Date date = format.parse(obj.optString("creattime"));
							View viewx = LayoutInflater.from(QiangGouXiangqingActivitytwo.this).inflate(R.layout.item_list_comment, null);
							SimpleDraweeView im_head = (SimpleDraweeView) viewx.findViewById(R.id.head);
							TextView tv_comment = (TextView) viewx.findViewById(R.id.comment);
							TextView tv_name = (TextView) viewx.findViewById(R.id.name);
							TextView tv_time=(TextView) viewx.findViewById(R.id.time);
							LinearLayout imageslayout = (LinearLayout) viewx.findViewById(R.id.imagesLayout);
							String url = obj.optString("head");
							if(StringUtil.isNull(url)){
								im_head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
							}else{

								Tools.showUrlBlur(im_head, url, 1, 10);
							}
							tv_comment.setText(obj.optString("comment"));
							tv_comment.setTextSize(14);
							tv_name.setText(obj.optString("memName"));
							tv_name.setTextColor(Color.parseColor("#333333"));
							tv_name.setTextSize(16);
							tv_time.setText(format.format(date));
							imageslayout.removeAllViews();
							String one = obj.optString("imageOne");
							String two = obj.optString("imageTwo");
							String three = obj.optString("imageThree");
							// Each present image becomes a 300×300 px cropped view followed by a
							// 20 px spacer. At most three are shown, in the order one, two, three.
							if(!StringUtil.isNull(one)){
								SimpleDraweeView simpleDraweeView=new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
								LinearLayout.LayoutParams linear_params=new LinearLayout.LayoutParams(300, 300);
								simpleDraweeView.setLayoutParams(linear_params);
								GenericDraweeHierarchy hierarchy=simpleDraweeView.getHierarchy() ;
								hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
								hierarchy.setProgress((float) 2131165527,true);
								AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
										.setUri(Uri.parse(one))
										.setTapToRetryEnabled(true)
										.setAutoPlayAnimations(true)
										.setOldController(simpleDraweeView.getController())
										.build();
								simpleDraweeView.setHierarchy(hierarchy);
								simpleDraweeView.setController(controller);
								imageslayout.addView(simpleDraweeView);
								View view=new View(QiangGouXiangqingActivitytwo.this);
								view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
								imageslayout.addView(view);
							}
							if(!StringUtil.isNull(two)){
								SimpleDraweeView simpleDraweeView=new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
								LinearLayout.LayoutParams linear_params=new LinearLayout.LayoutParams(300, 300);
								simpleDraweeView.setLayoutParams(linear_params);
								GenericDraweeHierarchy hierarchy=simpleDraweeView.getHierarchy() ;
								hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
								hierarchy.setProgress((float) 2131165527,true);
								AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
										.setUri(Uri.parse(two))
										.setTapToRetryEnabled(true)
										.setAutoPlayAnimations(true)
										.setOldController(simpleDraweeView.getController())
										.build();
								simpleDraweeView.setHierarchy(hierarchy);
								simpleDraweeView.setController(controller);
								imageslayout.addView(simpleDraweeView);

								View view=new View(QiangGouXiangqingActivitytwo.this);
								view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
								imageslayout.addView(view);
							}
							if(!StringUtil.isNull(three)){
								SimpleDraweeView simpleDraweeView=new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
								LinearLayout.LayoutParams linear_params=new LinearLayout.LayoutParams(300, 300);
								simpleDraweeView.setLayoutParams(linear_params);
								GenericDraweeHierarchy hierarchy=simpleDraweeView.getHierarchy() ;
								hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
								hierarchy.setProgress((float) 2131165527,true);
								AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
										.setUri(Uri.parse(three))
										.setTapToRetryEnabled(true)
										.setAutoPlayAnimations(true)
										.setOldController(simpleDraweeView.getController())
										.build();
								simpleDraweeView.setHierarchy(hierarchy);
								simpleDraweeView.setController(controller);
								imageslayout.addView(simpleDraweeView);
								View view=new View(QiangGouXiangqingActivitytwo.this);
								view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
								imageslayout.addView(view);
							}
							list_comment.addView(viewx);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					container.backToTop();
					break;
				case 5:
					// 查询活动
					try {
						// The activity response is decrypted before it is parsed as JSON. Any
						// failure here, including a missing "advs" object, is swallowed by the
						// catch below, and nothing is updated.
						String results = DesUtil.decrypt(msg.obj.toString());
						MyLog.i("TAG", results);
						JSONObject object = new JSONObject(results);
						JSONObject object2=object.optJSONObject("advs");
						int flag=object.optInt("flag");
						// Sections are read only when flag is 1. Each key is handled only if
						// present, since optString yields an empty string for a missing key.
						if(flag==1){
							if(!StringUtil.isNull(object2.optString("753"))){
								activitylist.clear();
								JSONObject object3 = object2.optJSONObject("753");
								JSONArray advImgAppBeans = object3.optJSONArray("advImgAppBeans");
								for (int i = 0; i < advImgAppBeans.length(); i++) {
									JSONObject object4 = advImgAppBeans.optJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("titleSubOne", object4.optString("titleSubOne"));
									map.put("titleSubTwo", object4.optString("titleSubTwo"));
									activitylist.add(map);
								}
								// At most six entries are shown, one per text view. Further
								// entries are stored but not displayed.
								if(activitylist.size()>0){
									activutymsgtv1.setText(activitylist.get(0).get("titleSubOne").toString());
								}
								if(activitylist.size()>1){
									activutymsgtv2.setText(activitylist.get(1).get("titleSubOne").toString());
								}
								if(activitylist.size()>2){
									activutymsgtv3.setText(activitylist.get(2).get("titleSubOne").toString());
								}
								if(activitylist.size()>3){
									activutymsgtv4.setText(activitylist.get(3).get("titleSubOne").toString());
								}
								if(activitylist.size()>4){
									activutymsgtv5.setText(activitylist.get(4).get("titleSubOne").toString());
								}
								if(activitylist.size()>5){
									activutymsgtv6.setText(activitylist.get(5).get("titleSubOne").toString());
								}
							}
							if(!StringUtil.isNull(object2.optString("780"))){
								//超级活动
								superactivityList.clear();
								JSONObject object6 = object2.optJSONObject("780");
								JSONArray advImgAppBeans = object6.optJSONArray("advImgAppBeans");
								for (int i = 0; i < advImgAppBeans.length(); i++) {
									JSONObject object7 = advImgAppBeans.optJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("id", object7.optString("id"));
									map.put("pic", object7.optString("pic"));
									map.put("title", object7.optString("title"));
									map.put("url", object7.optString("url"));
									superactivityList.add(map);
								}
								// Only the first entry of this section is displayed. Its click
								// handler is attached only when that entry has a non-empty url.
								if(superactivityList.size()>0){
									superactivityLin.setVisibility(View.VISIBLE);
									// The image load is skipped once the activity is finishing.
									if (!QiangGouXiangqingActivitytwo.this.isFinishing()) {
                                        ImageLoaderGlide.load(QiangGouXiangqingActivitytwo.this, superactivityList.get(0).get("pic").toString(), superactivityiv);
                                    }
									if(!StringUtil.isNull(superactivityList.get(0).get("url"))){
										superactivityLin.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Tools.Open2(superactivityList.get(0).get("url"), QiangGouXiangqingActivitytwo.this);
											}
										});
									}
								}
							}
							if(!StringUtil.isNull(object2.optString("754"))){
								huodonglist.clear();
								JSONObject object3 = object2.optJSONObject("754");
								JSONArray advImgAppBeans = object3.optJSONArray("advImgAppBeans");
								for (int i = 0; i < advImgAppBeans.length(); i++) {
									JSONObject object4 = advImgAppBeans.optJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("title", object4.optString("title"));
									map.put("titleSubOne", object4.optString("titleSubOne"));
									map.put("titleSubTwo", object4.optString("titleSubTwo"));
									huodonglist.add(map);
								}
								// Only the first two titles are displayed.
								if(huodonglist.size()>0){
									activitycontent.setText(huodonglist.get(0).get("title").toString());
								}
								if(huodonglist.size()>1){
									activitycontent2.setText(huodonglist.get(1).get("title").toString());
								}
							}
							if(!StringUtil.isNull(object2.optString("776"))){
								//底部活动
								huodonglist2.clear();
								JSONObject object5 = object2.optJSONObject("776");
								JSONArray advImgAppBeans = object5.optJSONArray("advImgAppBeans");
								for (int i = 0; i < advImgAppBeans.length(); i++) {
									JSONObject object4 = advImgAppBeans.optJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("title", object4.optString("title"));
									map.put("titleSubOne", object4.optString("titleSubOne"));
									map.put("titleSubTwo", object4.optString("titleSubTwo"));
									huodonglist2.add(map);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					container.backToTop();
					break;
				case 6:
					// Ticks once a second while time is above zero. Each tick decrements first and
					// then redisplays, so time 3725 shows 01:02:04, and time 1 shows 00:00:00.
					// Each tick posts the next one, and the tick that finds time at 0 posts
					// nothing, which ends the countdown.
					if (time > 0) {
						time--;
						// Splits the remaining seconds into fields, each zero-padded to two digits
						// below. For example, 3724 gives hour 1, minute 2, second 4.
						hour = (time / 60 / 60) % 60;
						minute = (time / 60) % 60;
						second = time % 60;

						if (hour < 10)
							hour_tv.setText("0" + String.valueOf(hour) + ":");
						else
							hour_tv.setText(String.valueOf(hour) + ":");

						if (minute < 10) {
							minute_tv.setText("0" + String.valueOf(minute) + ":");
						} else
							minute_tv.setText(String.valueOf(minute) + ":");
						if (second < 10)
							second_tv.setText("0" + String.valueOf(second));
						else
							second_tv.setText("" + String.valueOf(second));

						Message message = new Message();
						message.obj = "";
						message.what = 6;
						handler.sendMessageDelayed(message, 1000);
					}
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature must run before any content is set, so it comes before super.onCreate and
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		// FLAG_TRANSLUCENT_STATUS exists only from API 19.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_shang_pin_xiang_qing4);
		if (!Constants.PHONEVERSION) {
			View title = findViewById(R.id.title_view);
			View title2 = findViewById(R.id.title_view2);
			title.setVisibility(View.GONE);
			title2.setVisibility(View.GONE);
		}
		// initTools runs first because it sets up sp and timerHandler, which later steps and
		// message handling use.
		initTools(savedInstanceState);
		initData();
		initViews();
		initListeners();
		startRun();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result of request 1997 is inspected.
		if(requestCode == 1997 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){

			if (Build.VERSION.SDK_INT >= 23){
				shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages, including the pending countdown tick, so nothing is handled after
		// the activity is gone.
		if (handler!= null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (handler2 != null) {
			handler2.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initTools(Bundle savedInstanceState) {
		manager = new LocalActivityManager(QiangGouXiangqingActivitytwo.this, true);
		manager.dispatchCreate(savedInstanceState);
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
		timerHandler = new Handler();
	}

	private void initData() {
		goodsID = getIntent().getStringExtra("GoodsID");
		ADpage = getIntent().getStringExtra("ADpage");
		goodsSaleId = getIntent().getStringExtra("goodsSaleId");
		getQueryGoodImage = "http://www.shop.example/appshop/getGoodsInfoOut?sort=1&goodsInfoId=" + goodsID;
		// The pattern ".0" keeps one decimal and drops a leading zero, so 12.34 gives "12.3" and
		// 0.5 gives ".5".
		decimalFormat = new DecimalFormat(".0");
		// These fields start as the extras passed in and are overwritten by the countdown on every
		// tick.
		hour = getIntent().getLongExtra("hour", 0);
		minute = getIntent().getLongExtra("minute", 0);
		second = getIntent().getLongExtra("second", 0);
		// Total countdown in seconds, used by message 6. For example, hour 1, minute 2, second 5
		// gives 3725. Missing extras default to 0, so the countdown never ticks.
		time = second + minute * 60 + hour * 60 * 60;
	}

}
