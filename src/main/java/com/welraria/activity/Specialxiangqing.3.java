package com.welraria.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.base64.DesUtil;
import com.welraria.ui.BigClassification;
import com.welraria.ui.BigClassification.SmallClassification;
import com.welraria.ui.OnSelectedListener;
import com.welraria.ui.ShoppingSelectView;
import com.welraria.util.DialogUtil;
import com.welraria.util.DialogUtil.Builder;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.ysnows.page.PageContainer;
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
 * Goods detail screen. The handler dispatches server replies by msg.what: 1 detail and spec popup,
 * 2 add to cart, 3 favorite, 4 latest comment, 5 activity ads.
 */
public class Specialxiangqing extends BaseActivity implements OnSelectedListener {
	private LinearLayout list_comment;
	private RelativeLayout main;
	private ImageView image;
	private TextView priceM, psales, pname, pprice, number;
	private SharedPreferences sp;
	private JSONObject M;
	private PopupWindow popmenu;
	private View popWindowBg;
	private View inflate;
	private DialogUtil dialogUtil;
	private String thisGoodName, thisGoodImage, thisGoodSales, goodsID,
			goodsNum;
	private int thisGoodNum;
	private LinearLayout group;
	private float thisGoodPriceM, thisGoodPrice, allPay;
	private boolean wantPay = false,yishoucang=false;
	private ShoppingSelectView spview;
	private LinearLayout model_layout, model_linear;
	private ImageView superactivityiv;
	private LinearLayout superactivityLin;
	private int count = 1;
	private String format;
	private boolean hasFormat = false;

	private TextView activutymsgtv1, activutymsgtv2, activutymsgtv3,
			activutymsgtv4, activutymsgtv5, activutymsgtv6;
	private TextView activitycontent, activitycontent2;
	private PageContainer container;
	private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
	private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
	private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
	private List<BigClassification> bigList = new ArrayList<BigClassification>();
	private BigClassification big1 = new BigClassification();
	private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();
	/**
	 * Created without a Looper, this Handler uses the thread that builds the activity. msg.obj
	 * must hold the JSON text, or in case 5 the encrypted text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 加载商品详情
			case 1:
				try {
					// Old spec data and option views are dropped before parsing, so a reload does
					// not stack duplicates. If parsing then fails, they stay empty.
					smallList1.clear();
					bigList.clear();
					spview.removeAllViews();
					JSONObject object = new JSONObject(msg.obj.toString());
					JSONObject bean = object.getJSONObject("bean");

					thisGoodName = bean.getString("gname");
					thisGoodImage = bean.getString("imageUrl");
					thisGoodNum = bean.getInt("num");
					thisGoodSales = bean.getString("sales");

					// 设置数据
					pname.setText(thisGoodName);
					thisGoodPrice = Float
							.parseFloat(bean.get("price").toString());
					thisGoodPriceM = Float.parseFloat(bean.get("marketPrice")
							.toString());

					priceM.setText("原价：" + "￥"
							+ Tools.FormatPrice("0.00", thisGoodPriceM));
					// Total is unit price times quantity: price 12.5 and count 2 give 25.0, shown
					// as "25.00".
					allPay = thisGoodPrice * count;
					number.setText("" + count);
					String pay = Tools.FormatPrice("0.00", allPay);
					pprice.setText(pay);
					try {
						SpannableStringBuilder ssb = new SpannableStringBuilder(
								pay);
						// Shrinks the decimal part of the price to 0.8 size, so "25.00" shows
						// ".00" smaller. If the text has no ".", indexOf gives -1 and setSpan
						// throws. The inner catch then keeps the plain text already set above.
						ssb.setSpan(new RelativeSizeSpan(0.8f),
								pay.indexOf("."), pay.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						pprice.setText(ssb);
					} catch (Exception e) {
						e.printStackTrace();
					}
					psales.setText("");
					imageLoader.displayImage(thisGoodImage, image, options);

					// An empty value or "[]" means the goods has no spec choices. getString throws
					// when detailList is missing, which also skips showing the popup.
					String detailList = object.getString("detailList");
					int k = 0;
					if (!StringUtil.isNull(detailList)
							&& !"[]".equals(detailList)) {
						hasFormat = true;
						JSONArray detailListNew = object
								.getJSONArray("detailList");
						model_layout.removeAllViews();

						for (int i = 0; i < detailListNew.length(); i++) {
							format = "";
							M = detailListNew.getJSONObject(i);
							LinearLayout myLinear = new LinearLayout(
									Specialxiangqing.this);
							myLinear.setBackgroundColor(getResources()
									.getColor(R.color.white));
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParams
									.setMargins(
											getResources()
													.getDimensionPixelSize(
															R.dimen.white_zone_layout_margin),
											getResources()
													.getDimensionPixelSize(
															R.dimen.white_zone_layout_margin_top),
											getResources()
													.getDimensionPixelSize(
															R.dimen.white_zone_layout_margin),
											getResources()
													.getDimensionPixelSize(
															R.dimen.white_zone_layout_margin_top));
							myLinear.setLayoutParams(layoutParams);
							myLinear.setOrientation(LinearLayout.VERTICAL);
							TextView mytxt = new TextView(Specialxiangqing.this);
							mytxt.setTextColor(getResources().getColor(
									R.color.text_bold));
							mytxt.setTextSize(16.0f);
							mytxt.setGravity(Gravity.CENTER_VERTICAL);
							mytxt.setText(M.getString("name"));
							mytxt.setLayoutParams(layoutParams);
							myLinear.addView(mytxt);
							RadioGroup group = new RadioGroup(
									Specialxiangqing.this);
							group.setOrientation(RadioGroup.VERTICAL);
							// Full-width commas are turned into ASCII commas before splitting, so
							// "红，蓝" gives ["红", "蓝"]. Entry j of nums belongs to option j of
							// model, so nums needs at least as many entries as model.
							final String[] temp = M.getString("model")
									.replace("，", ",").split(",");
							final String IDStr = M.getString("nums").replace(
									"，", ",");
							final String[] tempID = IDStr.split(",");
							for (int j = 0; j < temp.length; j++) {
								// k is not reset per group; it totals options across every group
								// for the height check below.
								k++;
								RadioButton button = (RadioButton) LayoutInflater
										.from(Specialxiangqing.this).inflate(
												R.layout.menu_radiobutton, null);
								button.setText(temp[j]);

								button.setLayoutParams(layoutParams);
								SmallClassification bean2 = new SmallClassification();
								bean2.setName(temp[j]);
								smallList1.add(bean2);
								group.addView(button, ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								// The first option of each group starts checked, and its nums
								// entry becomes goodsNum. An empty nums value leaves goodsNum as
								// it was.
								if (j == 0) {
									group.check(button.getId());
									if (!StringUtil.isNull(IDStr)) {
										goodsNum = tempID[j];
									}
									format = format + temp[j] + ",";
								}
							}

							big1.setList(smallList1);

							bigList.add(big1);
							spview.setData(bigList);
							group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(RadioGroup radioGroup,
										int checkedId) {
									RadioButton rb = (RadioButton) radioGroup
											.findViewById(checkedId);
									// Rebuilds format from button text. The chosen option gets
									// "name," appended and every other option's "name," is cut
									// out. Starting from "红,", choosing 蓝 in [红, 蓝] gives "" and
									// then "蓝,". With duplicate names, the last matching index
									// sets goodsNum.
									for (int i = 0; i < temp.length; i++) {
										String format2 = temp[i] + ",";
										if (temp[i].equals(rb.getText()
												.toString())) {

											if (!StringUtil.isNull(IDStr)) {
												goodsNum = tempID[i];
											}
											format = format + format2;
										} else {
											format = format.replace(format2, "");
										}
									}
									MyLog.d("H", "规格选中：" + format
											+ " goodsNum=" + goodsNum);
								}
							});
							myLinear.addView(group);
							model_layout
									.setBackgroundResource(R.drawable.content_bg2);
							model_layout.addView(myLinear);
						}

					} else {
						hasFormat = false;
					}

					// k counts options across all spec groups. With six or more, model_linear is
					// made as tall as the screen is wide, for example 1080 px on a 1080 px wide
					// screen.
					if (k >= 6) {
						LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) model_linear
								.getLayoutParams();
						int heigh = MyApplication.METRIC.widthPixels;
						layoutParams2.height = heigh;
						model_linear.setLayoutParams(layoutParams2);
					}
					// The background view is added to main before the popup is shown at the
					// bottom.
					main.addView(popWindowBg);
					popmenu.showAtLocation(main, Gravity.BOTTOM, 0, 0);
					// update() is skipped on API level 24 only; every other level refreshes the
					// popup right after it is shown.
					if (Build.VERSION.SDK_INT != 24) {
						popmenu.update();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even after a JSON failure, since it is outside the try.
				container.backToTop();
				break;
			// 添加购物车
			case 2:

				try {
					JSONObject object = new JSONObject(msg.obj.toString());
					// flag 0 means the cart add failed. An empty status falls back to the default
					// failure text. Confirming opens the cart page with isPage set.
					if (object.getInt("flag") == 0) {

						String content = object.getString("status");
						if (StringUtil.isNull(content)) {
							content = Tools
									.getString(R.string.qianggouactivity_refer_defeat);
						}
						MyLog.e("H", "单个商品 加入购物车 失败" + msg.obj.toString());
						dialogUtil = new Builder(Specialxiangqing.this)
								.setTitleText(
										Tools.getString(R.string.gouwucheactivity_warns))
								.setText(content)
								.setPositiveButton(
										Tools.getString(R.string.allactivity_make_sure),
										new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialogUtil.dismiss();
												Intent in = new Intent(
														Specialxiangqing.this,
														GouwucheFragmentActivity.class);
												in.putExtra("isPage", true);
												startActivity(in);
											}
										}).create();
						dialogUtil.show();

					} else {
						// =====跳转============
						if (wantPay) {
							MyLog.i("TAG", "购买商品");
							startActivity(new Intent(Specialxiangqing.this,
									GouwucheXiadanActivity.class));
						} else {
							ToastMsg("加入购物车成功！");
						}
						// 更新购物车数量
						sp.edit()
								.putInt("GouwucheCount",
										object.getInt("shopCarNums")).commit();
						Intent intent = new Intent("gouwuchenum");
						LocalBroadcastManager.getInstance(Specialxiangqing.this)
								.sendBroadcast(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					// This exact status text means the session is no longer valid. Favorite state
					// is cleared and confirming opens login.
					if("请重新登录".equals(obj.getString("status"))){
						yishoucang=false;
						dialogUtil = new Builder(Specialxiangqing.this)
						.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
						.setText(obj.getString("status"))
						.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialogUtil.dismiss();
								startActivity(new Intent(Specialxiangqing.this,NewLoginActivity.class));
							}
						}).create();
				dialogUtil.show();
						
						
					}else{
					String content=obj.getString("status");
					// An empty status is treated as a failed favorite and shown with a default
					// message.
					if (StringUtil.isNull(content)) {//防止为空
						content="收藏失败！";
						yishoucang=false;
						dialogUtil = new Builder(Specialxiangqing.this)
						.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
						.setText(content)
						.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialogUtil.dismiss();
							}
						}).create();
				dialogUtil.show();
					}else{
					//存点记录
					new Thread(new StatisticsPageUsersThread(Specialxiangqing.this, goodsID,"activity#ShangpinXiangqingActivity#click#shoucang_btn")).start();
						
					// Only the exact success text marks the goods as favorited; any other status
					// clears the flag.
					if ("收藏成功".equals(obj.getString("status"))) {
						yishoucang=true;
					}else{
						yishoucang=false;
					}
					dialogUtil = new Builder(Specialxiangqing.this)
					.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
					.setText(obj.getString("status"))
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialogUtil.dismiss();
						}
					}).create();
			dialogUtil.show();
					}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case 4:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					// optString yields "" when goodsComment is absent, so the comment block is
					// left as it was.
					if (!StringUtil.isNull(obj.optString("goodsComment"))) {
						list_comment.removeAllViews();
						JSONObject object = obj.getJSONObject("goodsComment");
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// creattime is parsed as yyyy-MM-dd, so only the date part is kept for
						// display. A parse failure lands in the generic catch after list_comment
						// was already emptied, so no comment is shown.
						Date d = sdf.parse(object.optString("creattime"));
						View view = LayoutInflater.from(Specialxiangqing.this).inflate(R.layout.item_list_comment, null);
						SimpleDraweeView im = (SimpleDraweeView) view.findViewById(R.id.head);
						TextView comment = (TextView) view.findViewById(R.id.comment);
						TextView name = (TextView) view.findViewById(R.id.name);
						TextView time = (TextView) view.findViewById(R.id.time);
						LinearLayout imagesLayout = (LinearLayout) view.findViewById(R.id.imagesLayout);
						String head = object.optString("head");
						// Without a head image a bundled resource URI is shown instead of a remote
						// one.
						if ( StringUtil.isNull(head)) {
							im.setImageURI(Uri.parse("res://com.welraria/2131165501"));
						}else {
							Tools.showUrlBlur(im,head, 1, 10);
						}
						comment.setText(object.optString("comment"));
						comment.setTextSize(14);
						name.setText(object.optString("memName"));
						name.setTextColor(Color.parseColor("#333333"));
						name.setTextSize(14);
						time.setText(sdf.format(d));
						
						//添加图片
						imagesLayout.removeAllViews();
						String imageOne = object.optString("imageOne");
						String imageTwo = object.optString("imageTwo");
						String imageThree = object.optString("imageThree");
						if (!StringUtil.isNull(imageOne)) {
							SimpleDraweeView simpleDraweeView = new SimpleDraweeView(Specialxiangqing.this);
							GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
							simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(300,300));
							hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
							hierarchy.setProgress(2.1311656E9f,true);
							PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
									.setUri(Uri.parse(imageOne))
									.setTapToRetryEnabled(true)
									.setAutoPlayAnimations(true)
									.setOldController(simpleDraweeView.getController());
							simpleDraweeView.setHierarchy(hierarchy);
							simpleDraweeView.setController(controllerBuilder.build());
							imagesLayout.addView(simpleDraweeView);
							View view1 = new View(Specialxiangqing.this);
							view1.setLayoutParams(new LinearLayout.LayoutParams(20,0));
							imagesLayout.addView(view1);
						}
						if (!StringUtil.isNull(imageTwo)) {
							SimpleDraweeView simpleDraweeView = new SimpleDraweeView(Specialxiangqing.this);
							GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
							simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(300,300));
							hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
							hierarchy.setProgress(2.1311656E9f,true);
							PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
									.setUri(Uri.parse(imageTwo))
									.setTapToRetryEnabled(true)
									.setAutoPlayAnimations(true)
									.setOldController(simpleDraweeView.getController());
							simpleDraweeView.setHierarchy(hierarchy);
							simpleDraweeView.setController(controllerBuilder.build());
							imagesLayout.addView(simpleDraweeView);
							View view1 = new View(Specialxiangqing.this);
							view1.setLayoutParams(new LinearLayout.LayoutParams(20,0));
							imagesLayout.addView(view1);
						}
						if (!StringUtil.isNull(imageThree)) {
							
							SimpleDraweeView simpleDraweeView = new SimpleDraweeView(Specialxiangqing.this);
							GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
							simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(300,300));
							hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
							hierarchy.setProgress(2.1311656E9f,true);
							PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
									.setUri(Uri.parse(imageThree))
									.setTapToRetryEnabled(true)
									.setAutoPlayAnimations(true)
									.setOldController(simpleDraweeView.getController());
							simpleDraweeView.setHierarchy(hierarchy);
							simpleDraweeView.setController(controllerBuilder.build());
							imagesLayout.addView(simpleDraweeView);
							View view1 = new View(Specialxiangqing.this);
							view1.setLayoutParams(new LinearLayout.LayoutParams(20,0));
							imagesLayout.addView(view1);
						}
						
						list_comment.addView(view);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				container.backToTop();
				break;

				// 获取活动图片
			case 5:
				try {
					// The activity payload arrives encrypted and is decrypted with DesUtil before
					// JSON parsing.
					String json = DesUtil.decrypt(msg.obj.toString());
					MyLog.i("TAG", json);
					JSONObject object = new JSONObject(json);
					// advs may be absent. optJSONObject then returns null, and the following
					// optString throws, which the catch swallows. Sections are only read when flag
					// is 1.
					JSONObject jsonObject = object.optJSONObject("advs");
					int flag = object.optInt("flag");
					if (flag == 1) {
						// Each ad section is keyed by an id under advs. At most six entries fill
						// the six text views; views past the list size keep their old text.
						if (!StringUtil.isNull(jsonObject.optString("753"))) {
							activitylist.clear();
							JSONArray array = jsonObject.optJSONObject("753").optJSONArray(
									"advImgAppBeans");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("titleSubOne", object2.optString("titleSubOne"));
								map.put("titleSubTwo", object2.optString("titleSubTwo"));
								activitylist.add(map);
							}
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
						if (!StringUtil.isNull(jsonObject.optString("780"))) {
							superactivityList.clear();
							JSONArray array = jsonObject.optJSONObject("780").optJSONArray(
									"advImgAppBeans");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("id", object2.optString("id"));
								map.put("pic", object2.optString("pic"));
								map.put("title", object2.optString("title"));
								map.put("url", object2.optString("url"));
								superactivityList.add(map);
							}
							if (superactivityList.size() > 0) {
								superactivityLin.setVisibility(View.VISIBLE);
								// Glide rejects loads for a destroyed activity, so the banner
								// image is only requested while the activity is not finishing.
								if (!isFinishing()) {
									ImageLoaderGlide.load(Specialxiangqing.this,superactivityList.get(0).get("pic").toString(),
											superactivityiv);
								}
								if (!StringUtil
										.isNull(superactivityList.get(0).get("url"))) {
									// The click handler is attached only when the first banner
									// entry has a url.
									superactivityLin.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// The list is read at click time, so a later reload of
											// section 780 changes where the banner leads.
											Tools.Open2(superactivityList.get(0).get("url"),Specialxiangqing.this);
										}
									});
								}
							}
						}
						if (!StringUtil.isNull(jsonObject.optString("754"))) {
							huodonglist.clear();
							JSONArray array = jsonObject.optJSONObject("754").optJSONArray(
									"advImgAppBeans");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("title", object2.optString("title"));
								map.put("titleSubOne", object2.optString("titleSubOne"));
								map.put("titleSubTwo", object2.optString("titleSubTwo"));
								huodonglist.add(map);
							}
							if(huodonglist.size()>0){
								activitycontent.setText(huodonglist.get(0).get("title").toString());
							}
							if(huodonglist.size()>1){
								activitycontent2.setText(huodonglist.get(1).get("title").toString());
							}
						}
						if (!StringUtil.isNull(jsonObject.optString("776"))) {
							huodonglist2.clear();
							JSONArray array = jsonObject.optJSONObject("776").optJSONArray(
									"advImgAppBeans");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object2 = array.optJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("title", object2.optString("title"));
								map.put("titleSubOne", object2.optString("titleSubOne"));
								map.put("titleSubTwo", object2.optString("titleSubTwo"));
								huodonglist2.add(map);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				container.backToTop();
				break;
			}
		};
	};
}
