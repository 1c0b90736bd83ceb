package com.welraria.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Product detail screen. Replies from the server arrive as handler messages: 1 is the goods
 * detail, 2 is add-to-cart, 3 is favourite, 4 is the comment and 5 is the activity and ad slots.
 */
public class ShangpinXiangqingActivitythree extends BaseActivity implements OnSelectedListener{
    private ImageView image;
    private TextView pname = null;
    private TextView priceM = null;
    private TextView pprice = null;
    private TextView psales = null;
    private TextView number = null;
    /**
     * The quantity starts at 1, so the first total equals the unit price.
     */
    private int count = 1;
    private float allPay = 0.0F;

    private PopupWindow popmenu;
    private View popWindowBg;
    private LinearLayout group;
    private String goodsID;
    private String ADpage;
    private String getQueryGoodImage;

    private String format;
    /**
     * This is true only after a detail reply with at least one specification group.
     */
    private boolean hasFormat = false;
    private View inflate;

    private ArrayList<Map<String,String>> activitylist=new ArrayList<Map<String, String>>();
    private TextView activitycontent;
    private TextView activitycontent2;//商品活动
    private LinearLayout list_comment;
    private LinearLayout superactivityLin; //广告
    private ImageView superactivityiv; //广告
    private ArrayList<Map<String,String>> superactivityList=new ArrayList<Map<String, String>>(); //广告集合


    private ArrayList<Map<String,String>> huodonglist=new ArrayList<Map<String, String>>();
    private ArrayList<Map<String,String>> huodonglist2=new ArrayList<Map<String, String>>();

    private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
    private List<BigClassification> bigList = new ArrayList<BigClassification>();
    private BigClassification big1 = new BigClassification();

    private PageContainer container;
    /**
     * The handler is created during construction on the main thread, so all view updates in these
     * cases run there. msg.obj is the reply body as a string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                //商品活动
                case 5:
                    try {
                        // Only this reply is decrypted before parsing. The other message codes
                        // parse msg.obj as plain JSON.
                        String sss = DesUtil.decrypt(msg.obj.toString());
                        MyLog.i("TAG", sss);
                        JSONObject json2 = new JSONObject(sss);
                        JSONObject imgjson  = json2.optJSONObject("advs");
                        // Only flag 1 updates anything. Any other flag leaves the lists and views
                        // as they were.
                        if (json2.optInt("flag") == 1) {
                            // Each slot is processed only when its key holds a non-empty value. A
                            // missing slot keeps the earlier list and text.
                            if(!StringUtil.isNull(imgjson.optString("753"))){
                                activitylist.clear();
                                JSONArray imgjsonarr = imgjson.optJSONObject("753").optJSONArray("advImgAppBeans");
                                for (int i =0 ;i<imgjsonarr.length(); i++){
                                    JSONObject imgjsonobj = imgjsonarr.optJSONObject(i);
                                    Map<String, String> activitymap = new HashMap<String, String>();
                                    activitymap.put("titleSubOne",  imgjsonobj.optString("titleSubOne"));
                                    activitymap.put("titleSubTwo",  imgjsonobj.optString("titleSubTwo"));
                                    activitylist.add(activitymap);
                                }
                                // At most six titles are shown, one per text view. Any entries
                                // after the sixth are parsed but not displayed.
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
                            if(!StringUtil.isNull(imgjson.optString("780"))){ //广告信息
                                superactivityList.clear();
                                JSONArray imgjsonarr = imgjson.optJSONObject("780").optJSONArray("advImgAppBeans");
                                for (int i =0 ;i<imgjsonarr.length(); i++){
                                    JSONObject imgjsonobj = imgjsonarr.optJSONObject(i);
                                    Map<String, String> activitymap = new HashMap<String, String>();
                                    activitymap.put("id",  imgjsonobj.optString("id"));
                                    activitymap.put("pic",  imgjsonobj.optString("pic"));
                                    activitymap.put("title",  imgjsonobj.optString("title"));
                                    activitymap.put("url",  imgjsonobj.optString("url"));
                                    superactivityList.add(activitymap);
                                }
                                // Only the first entry of this slot is displayed.
                                if(superactivityList.size()>0){
                                    superactivityLin.setVisibility(View.VISIBLE);
                                    // The handler can deliver after the activity has started
                                    // finishing. The image load is skipped then.
                                    if (!isFinishing()) {
                                        ImageLoaderGlide.load(ShangpinXiangqingActivitythree.this, superactivityList.get(0).get("pic").toString(),
                                                superactivityiv);
                                    }
                                    if (!StringUtil.isNull(superactivityList.get(0).get("url"))){
                                        superactivityLin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The URL is read from the list at click time, so a
                                                // later refresh of the list changes where the click
                                                // goes.
                                                Tools.Open2(superactivityList.get(0).get("url"),ShangpinXiangqingActivitythree.this);
                                            }
                                        });
                                    }
                                }
                            }
                            if(!StringUtil.isNull(imgjson.optString("754"))){
                                huodonglist.clear();
                                JSONArray imgjsonarr = imgjson.optJSONObject("754").optJSONArray("advImgAppBeans");
                                for (int i =0 ;i<imgjsonarr.length(); i++){
                                    JSONObject imgjsonobj = imgjsonarr.optJSONObject(i);
                                    Map<String, String> activitymap = new HashMap<String, String>();
                                    activitymap.put("title",  imgjsonobj.optString("title"));
                                    activitymap.put("titleSubOne",  imgjsonobj.optString("titleSubOne"));
                                    activitymap.put("titleSubTwo",  imgjsonobj.optString("titleSubTwo"));

                                    huodonglist.add(activitymap);
                                }
                                if(huodonglist.size()>0){
                                    activitycontent.setText(huodonglist.get(0).get("title").toString());
                                }
                                if(huodonglist.size()>1){
                                    activitycontent2.setText(huodonglist.get(1).get("title").toString());
                                }
                            }

                            if(!StringUtil.isNull(imgjson.optString("776"))){
                                huodonglist2.clear();
                                JSONArray imgjsonarr = imgjson.optJSONObject("776").optJSONArray("advImgAppBeans");
                                for (int i =0 ;i<imgjsonarr.length(); i++){
                                    JSONObject imgjsonobj = imgjsonarr.optJSONObject(i);
                                    Map<String, String> activitymap = new HashMap<String, String>();
                                    activitymap.put("title",  imgjsonobj.optString("title"));
                                    activitymap.put("titleSubOne",  imgjsonobj.optString("titleSubOne"));
                                    activitymap.put("titleSubTwo",  imgjsonobj.optString("titleSubTwo"));
                                    huodonglist2.add(activitymap);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    container.backToTop();
                    break;
                case 1:// 商品详情
                    try {
                        // The lists and the selector view are emptied first, so a repeated detail
                        // message rebuilds the options instead of appending to them.
                        bigList.clear();
                        smallList1.clear();
                        spview.removeAllViews();

                        JSONObject jo = new JSONObject(msg.obj.toString());
                        JSONObject jb = jo.getJSONObject("bean");
                        thisGoodName = jb.getString("gname");
                        thisGoodImage = jb.getString("imageUrl");
                        thisGoodNum = jb.getInt("num");
                        thisGoodSales = jb.getString("sales");

                        pname.setText(thisGoodName);
                        thisGoodPrice = Float.parseFloat(jb.get("price").toString());
                        thisGoodPriceM = Float.parseFloat(jb.get("marketPrice").toString());
                        priceM.setText("原价：￥" + Tools.FormatPrice("0.00", Float.valueOf(thisGoodPriceM)));

                        // The total is the unit price times the chosen count. For example, 19.9 ×
                        // 2 = 39.8 is shown as "39.80". Float arithmetic is used, so the value can
                        // carry small rounding error before formatting.
                        allPay = thisGoodPrice * count;
                        number.setText("" + count);
                        String FormatMoney = Tools.FormatPrice("0.00", allPay);
                        pprice.setText(FormatMoney);
                        //￥价格 小数点位数缩小
                        try {
                            SpannableStringBuilder builder = new SpannableStringBuilder(FormatMoney);
                            RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(0.8f);
                            // Shrinks everything from the decimal point onward to 80%. For "39.80"
                            // the span covers ".80", from index 2 to 5. If the formatted price has
                            // no ".", indexOf returns -1 and setSpan throws. The catch below then
                            // keeps the plain text already set above, which is why that setText
                            // runs first.
                            builder.setSpan(sizeSpan1, FormatMoney.indexOf("."), FormatMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pprice.setText(builder);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        psales.setText("");
                        imageLoader.displayImage(thisGoodImage, image, options);

                        int detailcount = 0;
                        String detailList = jo.getString("detailList");
                        // An empty string or a literal "[]" both count as "no specifications". In
                        // that case hasFormat stays false and no option views are built.
                        if(!StringUtil.isNull(detailList) && !detailList.equals("[]")){
                            hasFormat = true;
                            JSONArray jsonArr = jo.getJSONArray("detailList");
                            model_layout.removeAllViews();
                            for (int i = 0; i < jsonArr.length(); i++) {
                                /**商品详情-->商品规格数量*/
                                format = "";
                                M = jsonArr.getJSONObject(i);

                                LinearLayout container = new LinearLayout(ShangpinXiangqingActivitythree.this);
                                container.setBackgroundColor(getResources().getColor(R.color.white));
                                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                containerParams.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
                                container.setLayoutParams(containerParams);
                                container.setOrientation(LinearLayout.VERTICAL);

                                TextView textView = new TextView(ShangpinXiangqingActivitythree.this);
                                textView.setTextColor(getResources().getColor(R.color.text_bold));
                                textView.setTextSize(16);
                                textView.setGravity(Gravity.CENTER_VERTICAL);
                                textView.setText(M.getString("name"));
                                textView.setLayoutParams(containerParams);
                                container.addView(textView);

                                // 创建单选RadioGroup组
                                RadioGroup radioGroup = new RadioGroup(ShangpinXiangqingActivitythree.this);
                                radioGroup.setOrientation(LinearLayout.VERTICAL);
                                // Full-width commas are normalised to ASCII before splitting, so
                                // "红，蓝" and "红,蓝" both give two options. The nums entry is read
                                // with the same index as the model entry, so nums is expected to
                                // list one entry per model, in the same order.
                                final String[] models = M.getString("model").replace("，", ",").split(",");
                                final String IDStr = M.getString("nums").replace("，", ",");
                                final String[] ids = IDStr.split(",");

                                for (int j = 0; j < models.length; j++) {
                                    // This counts radio buttons across all groups, not groups.
                                    detailcount++;
                                    RadioButton menuRadioButton = (RadioButton) LayoutInflater.from(ShangpinXiangqingActivitythree.this).inflate(R.layout.menu_radiobutton, null);
                                    menuRadioButton.setText(models[j]);
                                    menuRadioButton.setLayoutParams(containerParams);
                                    BigClassification.SmallClassification aa = new BigClassification.SmallClassification();
                                    aa.setName(models[j]);
                                    smallList1.add(aa);
                                    radioGroup.addView(menuRadioButton,RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
                                    // The first option of each group starts checked, and its nums
                                    // entry becomes goodsNum. If nums is empty, goodsNum keeps its
                                    // previous value.
                                    if(j == 0){
                                        radioGroup.check(menuRadioButton.getId());
                                        if(!StringUtil.isNull(IDStr)){
                                            goodsNum = ids[j];
                                        }
                                        format += models[j] + ",";
                                    }
                                }
                                big1.setList(smallList1);
                                bigList.add(big1);
                                spview.setData(bigList);
                                // Each group's listener keeps its own models and ids arrays, so
                                // indexes match the options of that group only.
                                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                                        for (int j = 0; j < models.length; j++) {
                                            // The format string keeps one "model," piece per
                                            // checked option. The checked option's piece is
                                            // appended, and every other option's piece is removed.
                                            // Starting from "红,", checking 蓝 gives "蓝,".
                                            String current = models[j] + ",";
                                            if(models[j].equals(radioButton.getText().toString())){
                                                if(!StringUtil.isNull(IDStr)){
                                                    goodsNum = ids[j];
                                                }
                                                format += current;
                                            }else{
                                                format = format.replace(current, "");
                                            }
                                        }
                                        MyLog.d("H", "规格选中：" + format + " goodsNum=" + goodsNum);
                                    }
                                });
                                container.addView(radioGroup);
                                model_layout.setBackgroundResource(R.drawable.content_bg2);
                                model_layout.addView(container);
                            }
                        }else{
                            hasFormat = false;
                        }

                        // With six or more options in total, the option area's height is fixed to
                        // the screen width in pixels. With fewer, the layout's own height is kept.
                        if(detailcount >=6){
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) model_linear.getLayoutParams();
                            layoutParams.height = (int)MyApplication.METRIC.widthPixels;
                            model_linear.setLayoutParams(layoutParams);
                        }
                        // The background view is added to main before the popup is shown at the
                        // bottom of main.
                        main.addView(popWindowBg);
                        popmenu.showAtLocation(main, Gravity.BOTTOM, 0, 0);
                        // API 24 上不调用 update()
                        if (Build.VERSION.SDK_INT != 24) {
                            popmenu.update();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The LinearLayout named container inside the loop shadows this field only
                    // within the loop. Here the PageContainer field is the one used.
                    container.backToTop();
                    break;

                case 2:// 加入购物车
                    try {
                        JSONObject jo2 = new JSONObject(msg.obj.toString());
                        // Flag 0 means the add failed. The server's status text is shown, or a
                        // stock message if that text is empty.
                        if (jo2.getInt("flag") == 0) {
                            String status = jo2.getString("status");
                            if (StringUtil.isNull(status)) {
                                status = Tools.getString(R.string.qianggouactivity_refer_defeat);
                            }
                            MyLog.e("H", "单个商品 加入购物车 失败" + msg.obj.toString());
                            dialogUtil = new DialogUtil.Builder(ShangpinXiangqingActivitythree.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(status)
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogUtil.dismiss();
                                            // Confirming the failure dialog opens the cart with
                                            // isPage set to true.
                                            Intent intent = new Intent(ShangpinXiangqingActivitythree.this, GouwucheFragmentActivity.class);
                                            intent.putExtra("isPage", true);
                                            startActivity(intent);
                                        }
                                    })
                                    .create();
                            dialogUtil.show();
                        } else {
                            // wantPay selects between going straight to checkout and just showing
                            // a toast.
                            if (wantPay) {
                                MyLog.i("TAG", "购买商品");
                                startActivity(new Intent(ShangpinXiangqingActivitythree.this, GouwucheXiadanActivity.class));
                            } else {
                                ToastMsg("加入购物车成功！");
                            }
                            // commit() writes synchronously, so the new cart count is stored
                            // before the "gouwuchenum" broadcast goes out. If shopCarNums is
                            // missing, getInt throws after the navigation or toast has already
                            // happened, and neither the count nor the broadcast is sent.
                            sp.edit().putInt("GouwucheCount", jo2.getInt("shopCarNums")).commit();
                            Intent intent1 = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(ShangpinXiangqingActivitythree.this).sendBroadcast(intent1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3: // 收藏
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // The status text is matched exactly. This value leads to the login
                        // screen, and an empty status leads to a generic failure dialog.
                        if ("请重新登录".equals(jsonObject.getString("status"))) {
                            yishoucang = false;
                            dialogUtil=new DialogUtil.Builder(ShangpinXiangqingActivitythree.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(jsonObject.getString("status"))
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure),new View.OnClickListener() {@Override
                                        public void onClick(View v) {dialogUtil.dismiss();
                                            Intent intent = new Intent(ShangpinXiangqingActivitythree.this, NewLoginActivity.class);
                                            startActivity(intent);}})
                                    .create();
                            dialogUtil.show();
                        }else if (StringUtil.isNull(jsonObject.getString("status"))) {
                            yishoucang = false;
                            dialogUtil=new DialogUtil.Builder(ShangpinXiangqingActivitythree.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText("收藏失败！")
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure),new View.OnClickListener() {@Override
                                        public void onClick(View v) {dialogUtil.dismiss();}})
                                    .create();
                            dialogUtil.show();
                        } else {
                            //收藏 统计
                            String ids = goodsID;
                            // The statistics event is sent for every other status, whether or not
                            // the favourite was actually added.
                            new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitythree.this,ids,"activity#ShangpinXiangqingActivity#click#shoucang_btn")).start();
                            // Only this exact text marks the goods as favourited. Any other
                            // message clears the flag.
                            if ("收藏成功".equals(jsonObject.getString("status"))) {
                                yishoucang = true;
                            } else {
                                yishoucang = false;
                            }
                            dialogUtil=new DialogUtil.Builder(ShangpinXiangqingActivitythree.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(jsonObject.getString("status"))
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure),new View.OnClickListener() {@Override
                                        public void onClick(View v) {dialogUtil.dismiss();}})
                                    .create();
                            dialogUtil.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:// 获取商品评论
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Only a single comment object is shown. The list is emptied before it is
                        // rebuilt.
                        if (!StringUtil.isNull(jsonObject.optString("goodsComment"))) {
                            list_comment.removeAllViews();
                            JSONObject comment_jo = jsonObject.getJSONObject("goodsComment");
                            SimpleDateFormat simpleDateFormat ;
                            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // A ParseException here is caught below. Because the list was already
                            // emptied, no comment is shown in that case.
                            Date fmatter = simpleDateFormat.parse(comment_jo.optString("creattime"));

                            LayoutInflater inflater = LayoutInflater.from(ShangpinXiangqingActivitythree.this);
                            View commentView = inflater.inflate(R.layout.item_list_comment, null);
                            SimpleDraweeView head = (SimpleDraweeView) commentView.findViewById(R.id.head);
                            TextView comment = (TextView) commentView.findViewById(R.id.comment);
                            TextView name = (TextView) commentView.findViewById(R.id.name);
                            TextView time = (TextView) commentView.findViewById(R.id.time);
                            LinearLayout imagesLayout = (LinearLayout) commentView.findViewById(R.id.imagesLayout);

                            String imgHead = comment_jo.optString("head");
                            if (StringUtil.isNull(imgHead)) {
                                head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
                            } else {
                                Tools.showUrlBlur(head, imgHead, 1, 10);
                            }

                            comment.setText(comment_jo.optString("comment"));
                            comment.setTextSize(14);
                            name.setText(comment_jo.optString("memName"));
                            name.setTextColor(Color.parseColor("#333333"));
                            name.setTextSize(14);
                            // Formatting with the same pattern keeps only the date, so any time
                            // part after it is dropped.
                            time.setText(simpleDateFormat.format(fmatter));

                            imagesLayout.removeAllViews();
                            String str1 = comment_jo.optString("imageOne");
                            String str2 = comment_jo.optString("imageTwo");
                            String str3 = comment_jo.optString("imageThree");
                            // Up to three comment images are shown. Each is 300×300 pixels and
                            // followed by a 20-pixel-wide spacer. Empty image fields add nothing.
                            if (!StringUtil.isNull(str1)) {
                                SimpleDraweeView one = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
                                one.setLayoutParams( new LinearLayout.LayoutParams(300, 300));
                                GenericDraweeHierarchy hierarchy = one.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F, true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(str1))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(one.getController())
                                        .build();
                                one.setHierarchy(hierarchy);
                                one.setController(controller);
                                imagesLayout.addView(one);
                                View view = new View(ShangpinXiangqingActivitythree.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(20,0));
                                imagesLayout.addView(view);
                            }
                            if (!StringUtil.isNull(str2)) {
                                SimpleDraweeView two = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
                                two.setLayoutParams( new LinearLayout.LayoutParams(300, 300));
                                GenericDraweeHierarchy hierarchy = two.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F, true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(str2))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(two.getController())
                                        .build();
                                two.setHierarchy(hierarchy);
                                two.setController(controller);
                                imagesLayout.addView(two);
                                View view = new View(ShangpinXiangqingActivitythree.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(20,0));
                                imagesLayout.addView(view);
                            }
                            if (!StringUtil.isNull(str3)) {
                                SimpleDraweeView three = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
                                three.setLayoutParams( new LinearLayout.LayoutParams(300, 300));
                                GenericDraweeHierarchy hierarchy = three.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F, true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(str3))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(three.getController())
                                        .build();
                                three.setHierarchy(hierarchy);
                                three.setController(controller);
                                imagesLayout.addView(three);
                                View view = new View(ShangpinXiangqingActivitythree.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(20,0));
                                imagesLayout.addView(view);
                            }
                            list_comment.addView(commentView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    container.backToTop();
                    break;
            }
        }
    };
    private float thisGoodPrice;
    private float thisGoodPriceM;
    private JSONObject M;
    private String thisGoodImage;
    private int thisGoodNum;
    private String thisGoodSales;
    private SharedPreferences sp;
    private Handler timerHandler;
    private RelativeLayout main;

    /** 标识 是否立即购买 */
    private boolean wantPay = false;

    /** 标识 是否收藏 */
    private boolean yishoucang = false;
    private DialogUtil dialogUtil;
    private TextView activutymsgtv1;
    private TextView activutymsgtv2;
    private TextView activutymsgtv3;
    private TextView activutymsgtv4;
    private TextView activutymsgtv5;
    private TextView activutymsgtv6;
    private String thisGoodName;
    private String tmid;
    private DecimalFormat decimalFormat;
    private LinearLayout model_linear;
    private LinearLayout model_layout;
    private String goodsNum;
    private ShoppingSelectView spview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set. Calling it after
        // setContentView throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        // Translucent status bar is available from KitKat onward only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 4.4 透明
        }
        setContentView(R.layout.activity_shang_pin_xiang_qing3);
        if (!Constants.PHONEVERSION) {
            View title_view = findViewById(R.id.title_view);
            View title_view2 = findViewById(R.id.title_view2);
            title_view.setVisibility(View.GONE);
            title_view2.setVisibility(View.GONE);
        }
        // Preferences and the timer handler are created before data and views, and startRun is
        // called last.
        initTools(savedInstanceState);
        initData();
        initViews();
        initListeners();
        startRun();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void initTools(Bundle savedInstanceState) {
        // Mode 0 is private to the app. The cart count is stored in this file under
        // "GouwucheCount".
        sp = getSharedPreferences("ShiSe", 0);
        timerHandler = new Handler();
    }

    private void initData() {
        Intent it = getIntent();
        // If the extra is absent, goodsID is null and the string built below ends in "null".
        goodsID = it.getStringExtra("discountgoodid");
        ADpage = it.getStringExtra("ADpage");
        getQueryGoodImage = "http://www.shop-app.example/appshop/getGoodsInfoOut?sort=1&goodsInfoId=" + goodsID;
        // This pattern always gives one decimal, with no required integer digit: 3.14 becomes
        // "3.1", and 0.5 becomes ".5".
        decimalFormat = new DecimalFormat(".0");
        tmid = getIntent().getStringExtra("tmid");
    }


}
