package com.welraria.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.view.ViewGroup;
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

public class ShangpinXiangqingActivitytwo extends BaseActivity implements OnSelectedListener {

    private LinearLayout group;
    private LinearLayout model_layout;
    private LinearLayout model_linear;
    private RelativeLayout main;//总布局

    private ImageView image;
    private TextView pname;
    private TextView pprice;
    private TextView priceM;
    private TextView psales;
    private TextView number;

    private String getQueryGoodImage;
    private String thisGoodName;
    private String thisGoodImage;
    private String thisGoodSales;

    private float thisGoodPrice;
    private float thisGoodPriceM;
    private float allPay;

    private boolean wantPay = false;//购买后是否立即付款
    private String goodsID;//商品ID
    private String goodsNum;//所选规格对应的编号
    private boolean yishoucang = false;
    private String ADpage;

    private int count = 1;//购买数量
    private int thisGoodNum;

    private DecimalFormat decimalFormat;

    private boolean hasFormat = false;
    private JSONObject M;
    private String format;
    private DialogUtil dialogUtil;

    private View inflate;
    private View popWindowBg;
    private PopupWindow popmenu;
    private Handler timerHandler;

    //支付&购物车
    private SharedPreferences sp;
    private ShoppingSelectView spview;
    private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
    private List<BigClassification> bigList = new ArrayList<BigClassification>();
    private BigClassification big1 = new BigClassification();

    private PageContainer container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_shang_pin_xiang_qing3);
        if(!Constants.PHONEVERSION)
        {
            View tView=findViewById(R.id.title_view);
            View tView2=findViewById(R.id.title_view2);
            tView.setVisibility(View.GONE);
            tView2.setVisibility(View.GONE);
        }
        initTools(savedInstanceState);
        initData();
        initViews();
        initListeners();
        startRun();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1997) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // permission denied, boo!
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }

    private TextView activitycontent;
    private TextView activitycontent2;
    private LinearLayout list_comment;
    private TextView activutymsgtv1;
    private TextView activutymsgtv2;
    private TextView activutymsgtv3;
    private TextView activutymsgtv4;
    private TextView activutymsgtv5;
    private TextView activutymsgtv6;
    private LinearLayout superactivityLin;
    private ImageView superactivityiv;
    private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();
    //设置数据
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {

                        bigList.clear();
                        smallList1.clear();
                        spview.removeAllViews();

                        //商品名和商品价格
                        JSONObject jsonJD = new JSONObject(msg.obj.toString());

                        JSONObject goodsJson = jsonJD.getJSONObject("bean");

                        thisGoodName = goodsJson.getString("gname");
                        thisGoodImage = goodsJson.getString("imageUrl");
                        thisGoodNum = goodsJson.getInt("num");
                        thisGoodSales = goodsJson.getString("sales");

                        pname.setText(thisGoodName);

                        thisGoodPrice = Float.parseFloat(goodsJson.get("price")
                                .toString());
                        thisGoodPriceM = Float.parseFloat(goodsJson.get("marketPrice")
                                .toString());
                        priceM.setText("原价：￥"+Tools.FormatPrice("0.00",Float.valueOf(thisGoodPriceM)));
                        allPay = thisGoodPrice * count;
                        number.setText(count + "");
                        String valuePrice=Tools.FormatPrice("0.00", allPay);
                        pprice.setText(""+valuePrice);

                        try {
                            SpannableStringBuilder span = new SpannableStringBuilder(valuePrice);
                            span.setSpan(new RelativeSizeSpan(0.8f), valuePrice.indexOf("."), valuePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pprice.setText(span);
                        }catch (Exception e)
                        {
                            e.printStackTrace();}

                        psales.setText("");

                        imageLoader.displayImage(thisGoodImage,
                                image, options);

                        //组装规格数据
                        String detailList = jsonJD.getString("detailList");
                        int model=0;
                        if (StringUtil.isNull(detailList) || "[]".equals(detailList)) {
                            hasFormat = false;
                        } else {
                            hasFormat = true;
                            JSONArray detailArr = jsonJD.getJSONArray("detailList");
                            model_layout.removeAllViews();
                            for (int i = 0; i < detailArr.length(); i++) {
                                //初始化商品规格
                                format = "";
                                M = detailArr.getJSONObject(i);
                                 LinearLayout linearLayout = new LinearLayout(ShangpinXiangqingActivitytwo.this);
                                linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                 LinearLayout.LayoutParams lpLin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                 lpLin.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top),getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));

                                 linearLayout.setLayoutParams(lpLin);

                                linearLayout.setOrientation(LinearLayout.VERTICAL);

                                final TextView textView = new TextView(ShangpinXiangqingActivitytwo.this);
                                textView.setTextColor(getResources().getColor(R.color.text_bold));
                                textView.setTextSize(16f);

                                 textView.setGravity(Gravity.CENTER_VERTICAL);
                                textView.setText(M.getString("name"));

                                textView.setLayoutParams(lpLin);
                                linearLayout.addView(textView);

                                // 生成RadioGroup对象
                                RadioGroup group = new RadioGroup(ShangpinXiangqingActivitytwo.this);
                                //设置RadioGroup属性
                                group.setOrientation(LinearLayout.VERTICAL);

                               final String[] temp = M.getString("model").replace("，", ",").split(
                                       ",");

                                //给规格设置ID
                                final String IDStr = M.getString("nums").replace("，", ",");
                                final String[] tempID = IDStr.split(",");

                                // 生成RadioButton，并添加到RadioGroupp中
                                for (int j = 0; j < temp.length; j++) {
                                    model++;
                                    RadioButton rbutton = (RadioButton)LayoutInflater.from(ShangpinXiangqingActivitytwo.this).inflate(R.layout.menu_radiobutton,null);

                                   rbutton.setText(temp[j]);

                                    rbutton.setLayoutParams(lpLin);

                                    BigClassification.SmallClassification small=new BigClassification.SmallClassification();
                                    small.setName(temp[j]);
                                    smallList1.add(small);

                                    group.addView(rbutton,RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.WRAP_CONTENT);
                                    if (j == 0) {
                                        group.check(rbutton.getId());
                                        if (!StringUtil.isNull(IDStr)) {
                                            goodsNum = tempID[j];
                                        }

                                        format += temp[j] + ",";
                                    }
                                }
                                big1.setList(smallList1);
                                bigList.add(big1);
                                spview.setData(bigList);
                                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                                        for (int j=0; j<temp.length; j++) {
                                            String thisTxt = temp[j] + ",";
                                            if (temp[j].equals(rb.getText().toString())) {
                                                if (!StringUtil.isNull(IDStr)) {
                                                    goodsNum = tempID[j];
                                                }
                                                format += thisTxt;
                                            } else {
                                                format = format.replace(thisTxt, "");
                                            }
                                        }

                                        MyLog.d("H", "规格选中：" + format+ " goodsNum="+goodsNum);
                                    }
                                });
                                linearLayout.addView(group);
                               model_layout.setBackgroundResource(R.drawable.content_bg2);
                                model_layout.addView(linearLayout);

                            }
                        }
                        if(model>=6){
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) model_linear.getLayoutParams();
                            layoutParams.height = MyApplication.METRIC.widthPixels;
                            model_linear.setLayoutParams(layoutParams);
                        }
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
                        JSONObject jsonMEB = new JSONObject(msg.obj.toString());
                        int statusFlag = jsonMEB.getInt("flag");
                        if (statusFlag == 0) {
                            String jsonReply = jsonMEB.getString("status");
                            if(StringUtil.isNull(jsonReply)){
                                jsonReply=Tools.getString(R.string.qianggouactivity_refer_defeat);
                            }

                            MyLog.e("H","单个商品 加入购物车 失败"+msg.obj.toString());

                            dialogUtil = new DialogUtil.Builder(
                                    ShangpinXiangqingActivitytwo.this)
                                    .setTitleText(
                                            Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(jsonReply)
                                    .setPositiveButton(
                                            Tools.getString(R.string.allactivity_make_sure),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                    Intent intent = new Intent(ShangpinXiangqingActivitytwo.this, GouwucheFragmentActivity.class);
                                                    intent.putExtra("isPage", true);
                                                    startActivity(intent);
                                                }
                                            }).create();
                            dialogUtil.show();
                        } else {

                            if (wantPay) {
                                MyLog.i("TAG", "购买商品");
                                startActivity(new Intent(
                                        ShangpinXiangqingActivitytwo.this,
                                        GouwucheXiadanActivity.class));
                            } else {
                                ToastMsg("加入购物车成功！");
                            }
                            sp.edit().putInt("GouwucheCount", jsonMEB.getInt("shopCarNums")).commit();
                            Intent countRefresh = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(ShangpinXiangqingActivitytwo.this)
                                    .sendBroadcast(countRefresh);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JSONObject jsonShouc = new JSONObject(msg.obj.toString());
                        if ("请重新登录".equals(jsonShouc.getString("status"))) {
                            yishoucang = false;
                            dialogUtil = new DialogUtil.Builder(
                                    ShangpinXiangqingActivitytwo.this)
                                    .setTitleText(
                                            Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(jsonShouc.getString("status"))
                                    .setPositiveButton(
                                            Tools.getString(R.string.allactivity_make_sure),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                    startActivity(new Intent(ShangpinXiangqingActivitytwo.this, NewLoginActivity.class));
                                                }
                                            }).create();
                            dialogUtil.show();
                        } else if (StringUtil.isNull(jsonShouc.getString("status"))) {
                            yishoucang = false;
                            dialogUtil = new DialogUtil.Builder(
                                    ShangpinXiangqingActivitytwo.this)
                                    .setTitleText(
                                            Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText("收藏失败！")
                                    .setPositiveButton(
                                            Tools.getString(R.string.allactivity_make_sure),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                }
                                            }).create();
                            dialogUtil.show();
                        } else {
                            new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitytwo.this, goodsID,"activity#ShangpinXiangqingActivity#click#shoucang_btn")).start();
                            if("收藏成功".equals(jsonShouc.getString("status")))
                            {yishoucang = true;}
                            else yishoucang = false;

                            dialogUtil = new DialogUtil.Builder(
                                    ShangpinXiangqingActivitytwo.this)
                                    .setTitleText(
                                            Tools.getString(R.string.gouwucheactivity_warns))
                                    .setText(jsonShouc.getString("status"))
                                    .setPositiveButton(
                                            Tools.getString(R.string.allactivity_make_sure),
                                            new View.OnClickListener() {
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
                    try {
                        JSONObject jsonObject_imageurl = new JSONObject(msg.obj.toString());

                        if (!StringUtil.isNull(jsonObject_imageurl.optString("goodsComment"))) {
                            list_comment.removeAllViews();

                            JSONObject jsonArray = jsonObject_imageurl.getJSONObject("goodsComment");

                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            Date date = sdf.parse(jsonArray
                                    .optString("creattime"));

                            View view = LayoutInflater.
                                    from(ShangpinXiangqingActivitytwo.this).
                                    inflate(R.layout.item_list_comment, null);

                            SimpleDraweeView imageView = (SimpleDraweeView) view.
                                    findViewById(R.id.head);
                            TextView comment = (TextView) view.findViewById(R.id.comment);
                            TextView name = (TextView) view.findViewById(R.id.name);
                            TextView time = (TextView) view.findViewById(R.id.time);

                            LinearLayout imagesLayout = (LinearLayout) view.
                                    findViewById(R.id.imagesLayout);

                            String head = jsonArray.optString("head");
                            if(StringUtil.isNull(head)) {
                                imageView.setImageURI(Uri.parse("res://com.welraria/" + R.drawable.tx_bg));
                            }else {
                                Tools.showUrlBlur(imageView,head,1,10);
                            }

                            comment.setText(jsonArray.optString("comment"));
                            comment.setTextSize(14);
                            name.setText(jsonArray.optString("memName"));
                            name.setTextColor(Color.parseColor("#333333"));
                            name.setTextSize(14);
                            time.setText(sdf.format(date));

                            imagesLayout.removeAllViews();
                            String imageOne = jsonArray.optString("imageOne");
                            String imageTwo = jsonArray.optString("imageTwo");
                            String imageThree = jsonArray.optString("imageThree");

                            if (!StringUtil.isNull(imageOne)) {
                                SimpleDraweeView jd = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                                jd.setLayoutParams(new LinearLayout.LayoutParams(
                                        300,300));
                                GenericDraweeHierarchy hierarchy = jd.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F,true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(imageOne))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(jd.getController())
                                        .build();
                                jd.setHierarchy(hierarchy);
                                jd.setController(controller);
                                imagesLayout.addView(jd);

                                View spaceView = new View(ShangpinXiangqingActivitytwo.this);
                                spaceView.setLayoutParams(new LinearLayout.LayoutParams(
                                        20,0));
                                imagesLayout.addView(spaceView);
                            }

                            if (!StringUtil.isNull(imageTwo)) {
                                SimpleDraweeView jd = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                                jd.setLayoutParams(new LinearLayout.LayoutParams(
                                        300,300));
                                GenericDraweeHierarchy hierarchy = jd.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F,true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(imageTwo))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(jd.getController())
                                        .build();
                                jd.setHierarchy(hierarchy);
                                jd.setController(controller);
                                imagesLayout.addView(jd);

                                View spaceView = new View(ShangpinXiangqingActivitytwo.this);
                                spaceView.setLayoutParams(new LinearLayout.LayoutParams(
                                        20,0));
                                imagesLayout.addView(spaceView);
                            }
                            if (!StringUtil.isNull(imageThree)) {
                                SimpleDraweeView jd = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                                jd.setLayoutParams(new LinearLayout.LayoutParams(
                                        300,300));
                                GenericDraweeHierarchy hierarchy = jd.getHierarchy();
                                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                                hierarchy.setProgress(2.1311656E09F,true);
                                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                        .setUri(Uri.parse(imageThree))
                                        .setTapToRetryEnabled(true)
                                        .setAutoPlayAnimations(true)
                                        .setOldController(jd.getController())
                                        .build();
                                jd.setHierarchy(hierarchy);
                                jd.setController(controller);
                                imagesLayout.addView(jd);

                                View spaceView = new View(ShangpinXiangqingActivitytwo.this);
                                spaceView.setLayoutParams(new LinearLayout.LayoutParams(
                                        20,0));
                                imagesLayout.addView(spaceView);
                            }
                            list_comment.addView(view);



                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    container.backToTop();
                    break;

                    //得到活动数据
                case 5:
                    try {
                        String obj=msg.obj.toString();
                       obj= DesUtil.decrypt(obj);
                        MyLog.i("TAG",obj);
                        JSONObject jsonObject=new JSONObject(obj);
                        JSONObject advs = jsonObject.optJSONObject("advs");

                        if (jsonObject.optInt("flag") == 1) {
                            //活动模块1
                            if (!StringUtil.isNull(advs.optString("753"))) {
                                activitylist.clear();
                                JSONObject advList = advs.optJSONObject("753");
                                JSONArray slide = advList.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < slide.length(); i++) {
                                    JSONObject s = slide.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("titleSubOne", s.optString("titleSubOne"));
                                    map.put("titleSubTwo", s.optString("titleSubTwo"));
                                    activitylist.add(map);
                                }
                                if (activitylist.size() > 0) {
                                    activutymsgtv1.setText(activitylist.get(0).get("titleSubOne").toString());
                                }
                                if (activitylist.size() > 1) {
                                    activutymsgtv2.setText(activitylist.get(1).get("titleSubOne").toString());
                                }
                                if (activitylist.size() > 2) {
                                    activutymsgtv3.setText(activitylist.get(2).get("titleSubOne").toString());
                                }
                                if (activitylist.size() > 3) {
                                    activutymsgtv4.setText(activitylist.get(3).get("titleSubOne").toString());
                                }
                                if (activitylist.size() > 4) {
                                    activutymsgtv5.setText(activitylist.get(4).get("titleSubOne").toString());
                                }
                                if (activitylist.size() > 5) {
                                    activutymsgtv6.setText(activitylist.get(5).get("titleSubOne").toString());
                                }
                            }
                            if (!StringUtil.isNull(advs.optString("780"))) {
                                superactivityList.clear();
                                JSONObject advList = advs.optJSONObject("780");
                                JSONArray slide = advList.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < slide.length(); i++) {
                                    JSONObject s = slide.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", s.optString("id"));
                                    map.put("pic", s.optString("pic"));
                                    map.put("title", s.optString("title"));
                                    map.put("url", s.optString("url"));
                                    superactivityList.add(map);
                                }
                                if (superactivityList.size() > 0) {
                                    superactivityLin.setVisibility(View.VISIBLE);
                                    if(!isFinishing()) {
                                        ImageLoaderGlide.load(ShangpinXiangqingActivitytwo.this,
                                                superactivityList.get(0).get("pic").toString(), superactivityiv);
                                    }
                                    String url = superactivityList.get(0).get("url");
                                    if (!StringUtil.isNull(url)) {
                                        superactivityLin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Tools.Open2(superactivityList.get(0).get("url"), ShangpinXiangqingActivitytwo.this);
                                            }
                                        });
                                    }
                                }

                            }

                            if (!StringUtil.isNull(advs.optString("754"))) {
                                huodonglist.clear();
                                JSONObject advList = advs.optJSONObject("754");
                                JSONArray slide = advList.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < slide.length(); i++) {
                                    JSONObject s = slide.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("title", s.optString("title"));
                                    map.put("titleSubOne", s.optString("titleSubOne"));
                                    map.put("titleSubTwo", s.optString("titleSubTwo"));
                                    huodonglist.add(map);
                                }
                                if (huodonglist.size() > 0) {
                                    activitycontent.setText(huodonglist.get(0).get("title").toString());
                                }
                                if (huodonglist.size() > 1) {
                                    activitycontent2.setText(huodonglist.get(1).get("title").toString());
                                }
                            }

                            if (!StringUtil.isNull(advs.optString("776"))) {
                                huodonglist2.clear();
                                JSONObject advList = advs.optJSONObject("776");
                                JSONArray slide = advList.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < slide.length(); i++) {
                                    JSONObject s = slide.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("title", s.optString("title"));
                                    map.put("titleSubOne", s.optString("titleSubOne"));
                                    map.put("titleSubTwo", s.optString("titleSubTwo"));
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
        }
    };

    private void initTools(Bundle savedInstanceState) {
        sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
        timerHandler = new Handler();
    }



    private void initData() {
        goodsID = getIntent().getStringExtra("GoodsID");
        ADpage=getIntent().getStringExtra("ADpage");
        getQueryGoodImage = "http://www.shop.example/appshop/getGoodsInfoOut?sort=1&goodsInfoId=" + goodsID;
        decimalFormat = new DecimalFormat(".0");
    }
}
