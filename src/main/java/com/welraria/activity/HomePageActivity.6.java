package com.welraria.activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.base64.DesUtil;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.util.Constants;
import com.welraria.util.DialogActivitiesUtil;
import com.welraria.util.GlideImageLoader;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.wode.PayForPowerRechargeActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends Fragment {

    private SimpleDraweeView anquanhuliguanggao1;
    private SimpleDraweeView anquanhuliguanggao2;
    private SimpleDraweeView anquanhuliguanggao3;
    private SimpleDraweeView anquanhuliguanggao4;
    private ImageView banner_iv;
    private Banner bannercolumnfive;
    private Banner bannercolumnfour;
    private Banner bannercolumnone;
    private Banner bannercolumnseven;
    private Banner bannercolumnsix;
    private Banner bannercolumnthree;
    private Banner bannercolumntwo;
    private LinearLayout bannerseven_lin;
    private LinearLayout bigad_lin;
    private ImageView brand_iv1;
    private ImageView brand_iv2;
    private ImageView brand_iv3;
    private ImageView brand_iv4;
    private ImageView brand_iv5;
    private ImageView brand_iv6;
    private ImageView brand_iv7;
    private ImageView brand_iv8;
    private LinearLayout brand_lin1;
    private LinearLayout brand_lin2;
    private ImageView brandtitle_iv;
    private LinearLayout brandtitle_lin;
    private LinearLayout columnfiveLin;
    private LinearLayout columnfiveLinad;
    private ImageView columnfiveiv1;
    private ImageView columnfiveiv2;
    private ImageView columnfiveiv3;
    private ImageView columnfiveiv4;
    private ImageView columnfiveiv5;
    private ImageView columnfiveiv6;
    private ImageView columnfiveiv7;
    private ImageView columnfiveiv8;
    private TextView columnfivetv1;
    private TextView columnfivetv10;
    private TextView columnfivetv11;
    private TextView columnfivetv12;
    private TextView columnfivetv13;
    private TextView columnfivetv14;
    private TextView columnfivetv15;
    private TextView columnfivetv16;
    private TextView columnfivetv2;
    private TextView columnfivetv3;
    private TextView columnfivetv4;
    private TextView columnfivetv5;
    private TextView columnfivetv6;
    private TextView columnfivetv7;
    private TextView columnfivetv8;
    private TextView columnfivetv9;
    private LinearLayout columnfourLin;
    private LinearLayout columnfourLinad;
    private ImageView columnfouriv1;
    private ImageView columnfouriv2;
    private ImageView columnfouriv3;
    private ImageView columnfouriv4;
    private ImageView columnfouriv5;
    private ImageView columnfouriv6;
    private ImageView columnfouriv7;
    private ImageView columnfouriv8;
    private TextView columnfourtv1;
    private TextView columnfourtv10;
    private TextView columnfourtv11;
    private TextView columnfourtv12;
    private TextView columnfourtv13;
    private TextView columnfourtv14;
    private TextView columnfourtv15;
    private TextView columnfourtv16;
    private TextView columnfourtv2;
    private TextView columnfourtv3;
    private TextView columnfourtv4;
    private TextView columnfourtv5;
    private TextView columnfourtv6;
    private TextView columnfourtv7;
    private TextView columnfourtv8;
    private TextView columnfourtv9;
    private LinearLayout columnoneLin;
    private LinearLayout columnoneLinad;
    private ImageView columnoneiv1;
    private ImageView columnoneiv2;
    private ImageView columnoneiv3;
    private ImageView columnoneiv4;
    private ImageView columnoneiv5;
    private ImageView columnoneiv6;
    private ImageView columnoneiv7;
    private ImageView columnoneiv8;
    private TextView columnoneprice1;
    private TextView columnonetv1;
    private TextView columnonetv10;
    private TextView columnonetv11;
    private TextView columnonetv12;
    private TextView columnonetv13;
    private TextView columnonetv14;
    private TextView columnonetv15;
    private TextView columnonetv16;
    private TextView columnonetv17;
    private TextView columnonetv2;
    private TextView columnonetv3;
    private TextView columnonetv4;
    private TextView columnonetv5;
    private TextView columnonetv6;
    private TextView columnonetv7;
    private TextView columnonetv8;
    private TextView columnonetv9;
    private SimpleDraweeView columnseveneighth;
    private LinearLayout columnseveneighthLin;
    private SimpleDraweeView columnseveneleven;
    private LinearLayout columnsevenelevenhLin;
    private SimpleDraweeView columnsevenfifth;
    private LinearLayout columnsevenfifthLin;
    private SimpleDraweeView columnsevenfourth;
    private LinearLayout columnsevenfourthLin;
    private SimpleDraweeView columnsevenninth;
    private LinearLayout columnsevenninthLin;
    private TextView columnsevenprice3;
    private TextView columnsevenprice4;
    private SimpleDraweeView columnsevenseventh;
    private LinearLayout columnsevenseventhLin;
    private SimpleDraweeView columnsevensixth;
    private LinearLayout columnsevensixthLin;
    private SimpleDraweeView columnsevententh;
    private LinearLayout columnsevententhLin;
    private SimpleDraweeView columnseventhird;
    private LinearLayout columnseventhirdLin;
    private TextView columnseventv10;
    private TextView columnseventv11;

    protected void analyzeMessage(Message msg) {
        if(loading_Dialog!=null){
            loading_Dialog.Loading_colse();
        }
        switch (msg.what) {
            case 0:// 服务器没有返回结果
                Tools.ToastShow(getActivity(), Tools.getString(R.string.allactivity_notdata));
                break;
            case 1: //获得广告

                try {
                    String data = msg.obj.toString();
                    String payload_zx = DesUtil.decrypt(data);
                    JSONObject json = new JSONObject(payload_zx);
                    JSONObject advs = json.optJSONObject("advs");

                    switch (json.optInt("flag")) {
                        case 1:
                            //头部轮播图门店系列
                            if (!StringUtil.isNull(advs.optString("760"))) {
                                advertisingInfoList.clear();
                                bannerUrl.clear();
                                JSONObject adv = advs.optJSONObject("760");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    Object obj = advImgAppBeans.get(i);
                                    JSONObject advImgAppBean = (JSONObject) obj;
                                    if (advImgAppBean.has("pic") && advImgAppBean.has("url")) {
                                        AdvertisingInfo advertisingInfo = new AdvertisingInfo(advImgAppBean.getString("pic"), advImgAppBean.getString("title"),
                                                advImgAppBean.getString("url"), advImgAppBean.getString("id"));
                                        advertisingInfoList.add(advertisingInfo);
                                        bannerUrl.add(advImgAppBean.optString("pic"));
                                    }
                                }
                                int size = advertisingInfoList.size();
                                if (bannerUrl.size() > 0) {
                                    if (!getActivity().isFinishing()) {
                                        mbanner.setImages(bannerUrl).setImageLoader(new GlideImageLoader()).setDelayTime(3000).start();
                                    }
                                } else {
                                    mbanner.setVisibility(View.GONE);
                                }

                            }
                            if (!StringUtil.isNull(advs.optString("779"))) {
                                superactivityList.clear();
                                JSONObject adv = advs.optJSONObject("779");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    superactivityList.add(map);
                                }

                                if (superactivityList.size() > 0) {
                                    superactivityLin.setVisibility(View.VISIBLE);
                                    Uri uri = Uri.parse(superactivityList.get(0).get("pic"));
                                    superactivityiv.setImageURI(uri);
                                    if (!StringUtil.isNull(superactivityList.get(0).get("url"))) {
                                        superactivityLin.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Tools.Open2(superactivityList.get(0).get("url"), getActivity());

                                            }
                                        });
                                    }

                                }
                            }
                            if (!StringUtil.isNull(advs.optString("342"))) {
                                JSONObject adv = advs.optJSONObject("342");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advYansData.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advYansData.add(map);
                                }
                                if (advYansData.size() > 0) {
                                    Uri uri1 = Uri.parse(advYansData.get(0).get("pic"));
                                    yanshizhuanquguanggao1.setImageURI(uri1);
                                }
                                if (advYansData.size() > 1) {
                                    Uri uri1 = Uri.parse(advYansData.get(1).get("pic"));
                                    yanshizhuanquguanggao2.setImageURI(uri1);
                                }
                                if (advYansData.size() > 2) {
                                    Uri uri1 = Uri.parse(advYansData.get(2).get("pic"));
                                    yanshizhuanquguanggao3.setImageURI(uri1);
                                }
                                if (advYansData.size() > 3) {
                                    Uri uri1 = Uri.parse(advYansData.get(3).get("pic"));
                                    yanshizhuanquguanggao4.setImageURI(uri1);
                                }
                            }
                            if (!StringUtil.isNull(advs.optString("343"))) {
                                JSONObject adv = advs.optJSONObject("343");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advNvyData.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advNvyData.add(map);
                                }
                                if (advNvyData.size() > 0) {
                                    Uri uri2 = Uri.parse(advNvyData.get(0).get("pic"));
                                    nvxingzhuanquguanggao1.setImageURI(uri2);
                                }
                                if (advNvyData.size() > 1) {
                                    Uri uri2 = Uri.parse(advNvyData.get(1).get("pic"));
                                    nvxingzhuanquguanggao2.setImageURI(uri2);
                                }
                                if (advNvyData.size() > 2) {
                                    Uri uri2 = Uri.parse(advNvyData.get(2).get("pic"));
                                    nvxingzhuanquguanggao3.setImageURI(uri2);
                                }
                                if (advNvyData.size() > 3) {
                                    Uri uri2 = Uri.parse(advNvyData.get(3).get("pic"));
                                    nvxingzhuanquguanggao4.setImageURI(uri2);
                                }
                            }
                            if (!StringUtil.isNull(advs.optString("344"))) {
                                JSONObject adv = advs.optJSONObject("344");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advNanyData.clear();

                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advNanyData.add(map);
                                }
                                if (advNanyData.size() > 0) {
                                    Uri uri2 = Uri.parse(advNanyData.get(0).get("pic"));
                                    nanxingzhuanquguanggao1.setImageURI(uri2);
                                }
                                if (advNanyData.size() > 1) {
                                    Uri uri2 = Uri.parse(advNanyData.get(1).get("pic"));
                                    nanxingzhuanquguanggao2.setImageURI(uri2);
                                }
                                if (advNanyData.size() > 2) {
                                    Uri uri2 = Uri.parse(advNanyData.get(2).get("pic"));
                                    nanxingzhuanquguanggao3.setImageURI(uri2);
                                }
                                if (advNanyData.size() > 3) {
                                    Uri uri2 = Uri.parse(advNanyData.get(3).get("pic"));
                                    nanxingzhuanquguanggao4.setImageURI(uri2);
                                }
                            }
                            if (!StringUtil.isNull(advs.optString("345"))) {
                                JSONObject adv = advs.optJSONObject("345");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advBiyData.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advBiyData.add(map);
                                }
                                if (advBiyData.size() > 0) {
                                    Uri uri2 = Uri.parse(advBiyData.get(0).get("pic"));
                                    anquanhuliguanggao1.setImageURI(uri2);
                                }
                                if (advBiyData.size() > 1) {
                                    Uri uri2 = Uri.parse(advBiyData.get(1).get("pic"));
                                    anquanhuliguanggao2.setImageURI(uri2);
                                }
                                if (advBiyData.size() > 2) {
                                    Uri uri2 = Uri.parse(advBiyData.get(2).get("pic"));
                                    anquanhuliguanggao3.setImageURI(uri2);
                                }
                                if (advBiyData.size() > 3) {
                                    Uri uri2 = Uri.parse(advBiyData.get(3).get("pic"));
                                    anquanhuliguanggao4.setImageURI(uri2);
                                }
                            }
                            if (!StringUtil.isNull(advs.optString("346"))) {
                                JSONObject adv = advs.optJSONObject("346");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advQingqData.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advQingqData.add(map);
                                }
                                if (advQingqData.size() > 0) {
                                    Uri uri2 = Uri.parse(advQingqData.get(0).get("pic"));
                                    qingquyishiguanggao1.setImageURI(uri2);
                                }
                                if (advQingqData.size() > 1) {
                                    Uri uri2 = Uri.parse(advQingqData.get(1).get("pic"));
                                    qingquyishiguanggao2.setImageURI(uri2);
                                }
                                if (advQingqData.size() > 2) {
                                    Uri uri2 = Uri.parse(advQingqData.get(2).get("pic"));
                                    qingquyishiguanggao3.setImageURI(uri2);
                                }
                                if (advQingqData.size() > 3) {
                                    Uri uri2 = Uri.parse(advQingqData.get(3).get("pic"));
                                    qingquyishiguanggao4.setImageURI(uri2);
                                }
                            }
                            if (!StringUtil.isNull(advs.optString("347"))) {
                                JSONObject adv = advs.optJSONObject("347");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                advHuayData.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.getJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.getString("id"));
                                    map.put("pic", advImgAppBean.getString("pic"));
                                    map.put("title", advImgAppBean.getString("title"));
                                    map.put("url", advImgAppBean.getString("url"));
                                    advHuayData.add(map);
                                }
                                if (advHuayData.size() > 0) {
                                    Uri uri2 = Uri.parse(advHuayData.get(0).get("pic"));
                                    huayangqingquguanggao1.setImageURI(uri2);
                                }
                                if (advHuayData.size() > 1) {
                                    Uri uri2 = Uri.parse(advHuayData.get(1).get("pic"));
                                    huayangqingquguanggao2.setImageURI(uri2);
                                }
                                if (advHuayData.size() > 2) {
                                    Uri uri2 = Uri.parse(advHuayData.get(2).get("pic"));
                                    huayangqingquguanggao3.setImageURI(uri2);
                                }
                                if (advHuayData.size() > 3) {
                                    Uri uri2 = Uri.parse(advHuayData.get(3).get("pic"));
                                    huayangqingquguanggao4.setImageURI(uri2);
                                }
                            }
                            //享用团购
                            if (!StringUtil.isNull(advs.optString("341"))) {
                                JSONObject adv = advs.optJSONObject("341");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                shiyongTuangouInfoList.clear();
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject jsonObject = advImgAppBeans.getJSONObject(i);
                                    if (jsonObject.has("pic") && jsonObject.has("url")) {
                                        AdvertisingInfo advertisingInfo = new AdvertisingInfo(jsonObject.getString("pic"), jsonObject.getString("title"),
                                                jsonObject.getString("url"), jsonObject.getString("id"));
                                        shiyongTuangouInfoList.add(advertisingInfo);
                                    }

                                }
                                if (shiyongTuangouInfoList.size() >= 3) {
                                    shiyong_layout.setVisibility(View.VISIBLE);
                                    String linkurl0 = shiyongTuangouInfoList.get(0).getIcon();
                                    if (!StringUtil.isNull(linkurl0)) {
                                        Uri uri0 = Uri.parse(linkurl0);
                                        shiyongguanggao1.setImageURI(uri0);
                                    }
                                    String linkurl1 = shiyongTuangouInfoList.get(1).getIcon();
                                    if (!StringUtil.isNull(linkurl1)) {
                                        Uri uri1 = Uri.parse(linkurl1);
                                        shiyongguanggao2.setImageURI(uri1);
                                    }
                                    String linkurl2 = shiyongTuangouInfoList.get(2).getIcon();
                                    if (!StringUtil.isNull(linkurl2)) {
                                        Uri uri2 = Uri.parse(linkurl2);
                                        shiyongguanggao3.setImageURI(uri2);
                                    }
                                    if (shiyongTuangouInfoList.size() >= 7) {
                                        qianggou_layout.setVisibility(View.VISIBLE);
                                        Uri uri3 = Uri.parse(shiyongTuangouInfoList.get(3).getIcon());
                                        qianggouguanggao1.setImageURI(uri3);
                                        Uri uri4 = Uri.parse(shiyongTuangouInfoList.get(4).getIcon());
                                        qianggouguanggao2.setImageURI(uri4);
                                        Uri uri5 = Uri.parse(shiyongTuangouInfoList.get(5).getIcon());
                                        qianggouguanggao3.setImageURI(uri5);
                                        Uri uri6 = Uri.parse(shiyongTuangouInfoList.get(6).getIcon());
                                        qianggouguanggao4.setImageURI(uri6);
                                    } else {
                                        qianggou_layout.setVisibility(View.GONE);
                                    }
                                } else {
                                    shiyong_layout.setVisibility(View.GONE);
                                }
                            }

                            //模块1
                            if (!StringUtil.isNull(advs.optString("747"))) {
                                columnonelist.clear();
                                JSONObject adv = advs.optJSONObject("747");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnonelist.add(map);
                                }
                                if (columnonelist.size() > 0) {
                                    columnoneLin.setVisibility(View.VISIBLE);
                                    columnoneprice1.setText("¥ " + Tools.FormatPrice("0.00", columnonelist.get(0).get("price").toString()));
                                    columnonetv1.setText(columnonelist.get(0).get("title").toString());
                                    columnonetv2.setText(columnonelist.get(0).get("titleSubOne").toString());
                                    columnonetv3.setText(columnonelist.get(0).get("titleSubTwo").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(0).get("pic").toString(), columnoneiv1);
                                    columnoneiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columnonelist.size()) {
                                    columnonetv4.setText(columnonelist.get(1).get("title").toString());
                                    columnonetv5.setText(columnonelist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(1).get("pic").toString(), columnoneiv2);
                                    columnoneiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columnonelist.size()) {
                                    columnonetv6.setText(columnonelist.get(2).get("title").toString());
                                    columnonetv7.setText(columnonelist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(2).get("pic").toString(), columnoneiv3);
                                    columnoneiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnonelist.size()) {
                                    columnonetv8.setText(columnonelist.get(3).get("title").toString());
                                    columnonetv9.setText(columnonelist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(3).get("pic").toString(), columnoneiv4);
                                    columnoneiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnonelist.size()) {
                                    columnonetv10.setText(columnonelist.get(4).get("title").toString());
                                    columnonetv11.setText(columnonelist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(4).get("pic").toString(), columnoneiv5);
                                    columnoneiv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnonelist.size()) {
                                    columnonetv12.setText(columnonelist.get(5).get("title").toString());
                                    columnonetv13.setText(columnonelist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(5).get("pic").toString(), columnoneiv6);
                                    columnoneiv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnonelist.size()) {
                                    columnonetv14.setText(columnonelist.get(6).get("title").toString());
                                    columnonetv15.setText(columnonelist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(6).get("pic").toString(), columnoneiv7);
                                    columnoneiv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnonelist.size()) {
                                    columnonetv16.setText(columnonelist.get(7).get("title").toString());
                                    columnonetv17.setText(columnonelist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnonelist.get(7).get("pic").toString(), columnoneiv8);
                                    columnoneiv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnonelist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }

                            //模块2
                            if (!StringUtil.isNull(advs.optString("748"))) {
                                columntwolist.clear();
                                JSONObject adv = advs.optJSONObject("748");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columntwolist.add(map);
                                }
                                if (columntwolist.size() > 0) {
                                    columntwoLin.setVisibility(View.VISIBLE);
                                    columntwotv1.setText(columntwolist.get(0).get("title").toString());
                                    columntwotv2.setText(columntwolist.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(0).get("pic").toString(), columntwoiv1);
                                    columntwoiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columntwolist.size()) {
                                    columntwotv3.setText(columntwolist.get(1).get("title").toString());
                                    columntwotv4.setText(columntwolist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(1).get("pic").toString(), columntwoiv2);
                                    columntwoiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columntwolist.size()) {
                                    columntwotv5.setText(columntwolist.get(2).get("title").toString());
                                    columntwotv6.setText(columntwolist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(2).get("pic").toString(), columntwoiv3);
                                    columntwoiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columntwolist.size()) {
                                    columntwotv7.setText(columntwolist.get(3).get("title").toString());
                                    columntwotv8.setText(columntwolist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(3).get("pic").toString(), columntwoiv4);
                                    columntwoiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columntwolist.size()) {
                                    columntwotv9.setText(columntwolist.get(4).get("title").toString());
                                    columntwotv10.setText(columntwolist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(4).get("pic").toString(), columntwoiv5);
                                    columntwoiv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columntwolist.size()) {
                                    columntwotv11.setText(columntwolist.get(5).get("title").toString());
                                    columntwotv12.setText(columntwolist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(5).get("pic").toString(), columntwoiv6);
                                    columntwoiv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columntwolist.size()) {
                                    columntwotv13.setText(columntwolist.get(6).get("title").toString());
                                    columntwotv14.setText(columntwolist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(6).get("pic").toString(), columntwoiv7);
                                    columntwoiv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columntwolist.size()) {
                                    columntwotv15.setText(columntwolist.get(7).get("title").toString());
                                    columntwotv16.setText(columntwolist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columntwolist.get(7).get("pic").toString(), columntwoiv8);
                                    columntwoiv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columntwolist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //模块3
                            if (!StringUtil.isNull(advs.optString("746"))) {
                                columnthreelist.clear();
                                JSONObject adv = advs.optJSONObject("746");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnthreelist.add(map);
                                }
                                if (columnthreelist.size() > 0) {
                                    columnthreeLin.setVisibility(View.VISIBLE);
                                    columnthreetv1.setText(columnthreelist.get(0).get("title").toString());
                                    columnthreetv2.setText(columnthreelist.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(0).get("pic").toString(), columnthreeiv1);
                                    columnthreeiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columnthreelist.size()) {
                                    columnthreetv3.setText(columnthreelist.get(1).get("title").toString());
                                    columnthreetv4.setText(columnthreelist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(1).get("pic").toString(), columnthreeiv2);
                                    columnthreeiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columnthreelist.size()) {
                                    columnthreetv5.setText(columnthreelist.get(2).get("title").toString());
                                    columnthreetv6.setText(columnthreelist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(2).get("pic").toString(), columnthreeiv3);
                                    columnthreeiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnthreelist.size()) {
                                    columnthreetv7.setText(columnthreelist.get(3).get("title").toString());
                                    columnthreetv8.setText(columnthreelist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(3).get("pic").toString(), columnthreeiv4);
                                    columnthreeiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnthreelist.size()) {
                                    columnthreetv9.setText(columnthreelist.get(4).get("title").toString());
                                    columnthreetv10.setText(columnthreelist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(4).get("pic").toString(), columnthreeiv5);
                                    columnthreeiv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnthreelist.size()) {
                                    columnthreetv11.setText(columnthreelist.get(5).get("title").toString());
                                    columnthreetv12.setText(columnthreelist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(5).get("pic").toString(), columnthreeiv6);
                                    columnthreeiv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnthreelist.size()) {
                                    columnthreetv13.setText(columnthreelist.get(6).get("title").toString());
                                    columnthreetv14.setText(columnthreelist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(6).get("pic").toString(), columnthreeiv7);
                                    columnthreeiv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnthreelist.size()) {
                                    columnthreetv15.setText(columnthreelist.get(7).get("title").toString());
                                    columnthreetv16.setText(columnthreelist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnthreelist.get(7).get("pic").toString(), columnthreeiv8);
                                    columnthreeiv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnthreelist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //模块4
                            if (!StringUtil.isNull(advs.optString("745"))) {
                                columnfourlist.clear();
                                JSONObject adv = advs.optJSONObject("745");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnfourlist.add(map);
                                }
                                if (columnfourlist.size() > 0) {
                                    columnfourLin.setVisibility(View.VISIBLE);
                                    columnfourtv1.setText(columnfourlist.get(0).get("title").toString());
                                    columnfourtv2.setText(columnfourlist.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(0).get("pic").toString(), columnfouriv1);
                                    columnfouriv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columnfourlist.size()) {
                                    columnfourtv3.setText(columnfourlist.get(1).get("title").toString());
                                    columnfourtv4.setText(columnfourlist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(1).get("pic").toString(), columnfouriv2);
                                    columnfouriv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columnfourlist.size()) {
                                    columnfourtv5.setText(columnfourlist.get(2).get("title").toString());
                                    columnfourtv6.setText(columnfourlist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(2).get("pic").toString(), columnfouriv3);
                                    columnfouriv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnfourlist.size()) {
                                    columnfourtv7.setText(columnfourlist.get(3).get("title").toString());
                                    columnfourtv8.setText(columnfourlist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(3).get("pic").toString(), columnfouriv4);
                                    columnfouriv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnfourlist.size()) {
                                    columnfourtv9.setText(columnfourlist.get(4).get("title").toString());
                                    columnfourtv10.setText(columnfourlist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(4).get("pic").toString(), columnfouriv5);
                                    columnfouriv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnfourlist.size()) {
                                    columnfourtv11.setText(columnfourlist.get(5).get("title").toString());
                                    columnfourtv12.setText(columnfourlist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(5).get("pic").toString(), columnfouriv6);
                                    columnfouriv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnfourlist.size()) {
                                    columnfourtv13.setText(columnfourlist.get(6).get("title").toString());
                                    columnfourtv14.setText(columnfourlist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(6).get("pic").toString(), columnfouriv7);
                                    columnfouriv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnfourlist.size()) {
                                    columnfourtv15.setText(columnfourlist.get(7).get("title").toString());
                                    columnfourtv16.setText(columnfourlist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfourlist.get(7).get("pic").toString(), columnfouriv8);
                                    columnfouriv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfourlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //模块5
                            if (!StringUtil.isNull(advs.optString("749"))) {
                                columnfivelist.clear();
                                JSONObject adv = advs.optJSONObject("749");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnfivelist.add(map);
                                }
                                if (columnfivelist.size() > 0) {
                                    columnfiveLin.setVisibility(View.VISIBLE);
                                    columnfivetv1.setText(columnfivelist.get(0).get("title").toString());
                                    columnfivetv2.setText(columnfivelist.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(0).get("pic").toString(), columnfiveiv1);
                                    columnfiveiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columnfivelist.size()) {
                                    columnfivetv3.setText(columnfivelist.get(1).get("title").toString());
                                    columnfivetv4.setText(columnfivelist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(1).get("pic").toString(), columnfiveiv2);
                                    columnfiveiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columnfivelist.size()) {
                                    columnfivetv5.setText(columnfivelist.get(2).get("title").toString());
                                    columnfivetv6.setText(columnfivelist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(2).get("pic").toString(), columnfiveiv3);
                                    columnfiveiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnfivelist.size()) {
                                    columnfivetv7.setText(columnfivelist.get(3).get("title").toString());
                                    columnfivetv8.setText(columnfivelist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(3).get("pic").toString(), columnfiveiv4);
                                    columnfiveiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnfivelist.size()) {
                                    columnfivetv9.setText(columnfivelist.get(4).get("title").toString());
                                    columnfivetv10.setText(columnfivelist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(4).get("pic").toString(), columnfiveiv5);
                                    columnfiveiv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnfivelist.size()) {
                                    columnfivetv11.setText(columnfivelist.get(5).get("title").toString());
                                    columnfivetv12.setText(columnfivelist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(5).get("pic").toString(), columnfiveiv6);
                                    columnfiveiv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnfivelist.size()) {
                                    columnfivetv13.setText(columnfivelist.get(6).get("title").toString());
                                    columnfivetv14.setText(columnfivelist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(6).get("pic").toString(), columnfiveiv7);
                                    columnfiveiv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnfivelist.size()) {
                                    columnfivetv15.setText(columnfivelist.get(7).get("title").toString());
                                    columnfivetv16.setText(columnfivelist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnfivelist.get(7).get("pic").toString(), columnfiveiv8);
                                    columnfiveiv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnfivelist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //模块6
                            if (!StringUtil.isNull(advs.optString("744"))) {
                                columnsixlist.clear();
                                JSONObject adv = advs.optJSONObject("744");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnsixlist.add(map);
                                }
                                if (columnsixlist.size() > 0) {
                                    columnsixLin.setVisibility(View.VISIBLE);
                                    columnsixtv1.setText(columnsixlist.get(0).get("title").toString());
                                    columnsixtv2.setText(columnsixlist.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(0).get("pic").toString(), columnsixiv1);
                                    columnsixiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columnsixlist.size()) {
                                    columnsixtv3.setText(columnsixlist.get(1).get("title").toString());
                                    columnsixtv4.setText(columnsixlist.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(1).get("pic").toString(), columnsixiv2);
                                    columnsixiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columnsixlist.size()) {
                                    columnsixtv5.setText(columnsixlist.get(2).get("title").toString());
                                    columnsixtv6.setText(columnsixlist.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(2).get("pic").toString(), columnsixiv3);
                                    columnsixiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnsixlist.size()) {
                                    columnsixtv7.setText(columnsixlist.get(3).get("title").toString());
                                    columnsixtv8.setText(columnsixlist.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(3).get("pic").toString(), columnsixiv4);
                                    columnsixiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnsixlist.size()) {
                                    columnsixtv9.setText(columnsixlist.get(4).get("title").toString());
                                    columnsixtv10.setText(columnsixlist.get(4).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(4).get("pic").toString(), columnsixiv5);
                                    columnsixiv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnsixlist.size()) {
                                    columnsixtv11.setText(columnsixlist.get(5).get("title").toString());
                                    columnsixtv12.setText(columnsixlist.get(5).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(5).get("pic").toString(), columnsixiv6);
                                    columnsixiv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnsixlist.size()) {
                                    columnsixtv13.setText(columnsixlist.get(6).get("title").toString());
                                    columnsixtv14.setText(columnsixlist.get(6).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(6).get("pic").toString(), columnsixiv7);
                                    columnsixiv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnsixlist.size()) {
                                    columnsixtv15.setText(columnsixlist.get(7).get("title").toString());
                                    columnsixtv16.setText(columnsixlist.get(7).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), columnsixlist.get(7).get("pic").toString(), columnsixiv8);
                                    columnsixiv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsixlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }


                            //---------大广告
                            bigadlist.clear();
                            bigad_lin.removeAllViews();
                            if (!StringUtil.isNull(advs.optString("768")) || !StringUtil.isNull(advs.optString("2046"))) {
                                JSONObject adv = advs.optJSONObject(!StringUtil.isNull(advs.optString("768")) ? "768" : "2046");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    bigadlist.add(map);
                                }

                                for (int i = 0; i < bigadlist.size(); i++) {
                                    final int finalJ = i;
                                    ImageView imageView = new ImageView(getActivity());
                                    ImageLoaderGlide.loadFitImageViewWidth(getActivity(), bigadlist.get(i).get("pic").toString(), imageView);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(bigadlist.get(finalJ).get("url").toString(), getActivity());
                                        }
                                    });
                                    bigad_lin.addView(imageView);

                                }
                            }
                            //----------------------品牌部分标题和大广告图片
                            if (!StringUtil.isNull(advs.optString("1146"))) {
                                JSONObject adv = advs.optJSONObject("1146");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                final JSONObject advTryObject = advImgAppBeans.optJSONObject(0);
                                brandtitle_lin.setVisibility(View.VISIBLE);
                                brandtitle_iv.setVisibility(View.VISIBLE);
                                ImageLoaderGlide.load(getActivity(), advTryObject.optString("pic"), brandtitle_iv);
                                brandtitle_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.Open2(advTryObject.optString("url"), getActivity());
                                    }
                                });
                            } else {
                                brandtitle_lin.setVisibility(View.GONE);
                            }
                            //----------------------明星品牌的8张缩略图
                            if (!StringUtil.isNull(advs.optString("1147"))) {
                                brandlist.clear();
                                JSONObject adv = advs.optJSONObject("1147");
                                brand_lin1.setVisibility(View.VISIBLE);
                                brand_lin2.setVisibility(View.VISIBLE);
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    brandlist.add(map);
                                }
                                if (brandlist.size() > 0) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(0).get("pic").toString(), brand_iv1);
                                    brand_iv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(1).get("pic").toString(), brand_iv2);
                                    brand_iv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(2).get("pic").toString(), brand_iv3);
                                    brand_iv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(3).get("pic").toString(), brand_iv4);
                                    brand_iv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(4).get("pic").toString(), brand_iv5);
                                    brand_iv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(5).get("pic").toString(), brand_iv6);
                                    brand_iv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(6).get("pic").toString(), brand_iv7);
                                    brand_iv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < brandlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), brandlist.get(7).get("pic").toString(), brand_iv8);
                                    brand_iv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(brandlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            } else {
                                brand_lin1.setVisibility(View.GONE);
                                brand_lin2.setVisibility(View.GONE);
                            }

                            //---------------------------Icon部分
                            if (!StringUtil.isNull(advs.optString("1183"))) {
                                iconlist.clear();
                                JSONObject adv = advs.optJSONObject("1183");
                                icon_lin1.setVisibility(View.VISIBLE);
                                icon_lin2.setVisibility(View.VISIBLE);
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    iconlist.add(map);
                                }
                                if (iconlist.size() > 0) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(0).get("pic").toString(), icon_iv1);
                                    icon_iv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(1).get("pic").toString(), icon_iv2);
                                    icon_iv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(2).get("pic").toString(), icon_iv3);
                                    icon_iv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(3).get("pic").toString(), icon_iv4);
                                    icon_iv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(4).get("pic").toString(), icon_iv5);
                                    icon_iv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(5).get("pic").toString(), icon_iv6);
                                    icon_iv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(6).get("pic").toString(), icon_iv7);
                                    icon_iv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(7).get("pic").toString(), icon_iv8);
                                    icon_iv8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }

                                if (8 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(8).get("pic").toString(), icon_iv9);
                                    icon_iv9.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(8).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (9 < iconlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), iconlist.get(9).get("pic").toString(), icon_iv10);
                                    icon_iv10.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(iconlist.get(9).get("url").toString(), getActivity());
                                        }
                                    });
                                }

                            } else {
                                icon_lin1.setVisibility(View.GONE);
                                icon_lin2.setVisibility(View.GONE);
                            }
                            //-----------------------------Icon部分结束

                            //-----------------------倒计时团购

                            if (!StringUtil.isNull(advs.optString("1188"))) {
                                isshowSale = true;
                                new Thread(new GetSale_Thread()).start();
                            } else {
                                relay_kill.setVisibility(View.GONE);
                                mHorizontalListView.setVisibility(View.GONE);
                            }
                            if (!StringUtil.isNull(advs.optString("1188"))) {
                                JSONObject adv = advs.optJSONObject("1188");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                JSONObject advImgAppBean = advImgAppBeans.optJSONObject(0);
                                if (!StringUtil.isNull(advImgAppBean.optString("pic"))) {
                                    ImageLoaderGlide.load(getActivity(), advImgAppBean.optString("pic"), tv_intime);
                                }
                            }
                            //猜你喜欢
                            if (!StringUtil.isNull(advs.optString("775"))) {
                                JSONObject adv = advs.optJSONObject("775");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                final JSONObject advTryObject = advImgAppBeans.optJSONObject(0);
                                endad_lin.setVisibility(View.VISIBLE);
                                endad_iv.setVisibility(View.VISIBLE);
                                ImageLoaderGlide.load(getActivity(), advTryObject.optString("pic"), endad_iv);
                                endad_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.Open2(advTryObject.optString("url"), getActivity());
                                    }
                                });
                            } else {
                                endad_iv.setVisibility(View.GONE);
                            }

                            //9宫格
                            if (!StringUtil.isNull(advs.optString("769"))) {
                                smallcolumnlist.clear();
                                JSONObject adv = advs.optJSONObject("769");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    smallcolumnlist.add(map);
                                }
                                if (smallcolumnlist.size() > 0) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(0).get("pic").toString(), smallcolumn1);
                                    smallcolumn1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(1).get("pic").toString(), smallcolumn2);
                                    smallcolumn2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(2).get("pic").toString(), smallcolumn3);
                                    smallcolumn3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(3).get("pic").toString(), smallcolumn4);
                                    smallcolumn4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(4).get("pic").toString(), smallcolumn5);
                                    smallcolumn5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(5).get("pic").toString(), smallcolumn6);
                                    smallcolumn6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(6).get("pic").toString(), smallcolumn7);
                                    smallcolumn7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(7).get("pic").toString(), smallcolumn8);
                                    smallcolumn8.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (8 < smallcolumnlist.size()) {
                                    ImageLoaderGlide.load(getActivity(), smallcolumnlist.get(8).get("pic").toString(), smallcolumn9);
                                    smallcolumn9.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(smallcolumnlist.get(8).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //9宫格结束

                            //----------第一部分上4张图
                            if (!StringUtil.isNull(advs.optString("761"))) {
                                toplist.clear();
                                killLInone.setVisibility(View.VISIBLE);
                                JSONObject adv = advs.optJSONObject("761");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    toplist.add(map);
                                }
                                if (toplist.size() > 0) {
                                    ImageLoaderGlide.load(getActivity(), toplist.get(0).get("pic").toString(), topiv1);
                                    topiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < toplist.size()) {
                                    ImageLoaderGlide.load(getActivity(), toplist.get(1).get("pic").toString(), topiv2);
                                    topiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < toplist.size()) {
                                    ImageLoaderGlide.load(getActivity(), toplist.get(2).get("pic").toString(), topiv3);
                                    topiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < toplist.size()) {
                                    ImageLoaderGlide.load(getActivity(), toplist.get(3).get("pic").toString(), topiv4);
                                    topiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //第二幅图上下分两部分
                            if (!StringUtil.isNull(advs.optString("764"))) {
                                toplist2.clear();
                                JSONObject adv = advs.optJSONObject("764");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    toplist2.add(map);
                                }
                                if (toplist2.size() > 0) {
                                    topnewtv1.setText(toplist2.get(0).get("title").toString());
                                    topnewtv2.setText(toplist2.get(0).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), toplist2.get(0).get("pic").toString(), topnewiv1);
                                    topnewiv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist2.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < toplist2.size()) {
                                    topnewtv3.setText(toplist2.get(1).get("title").toString());
                                    topnewtv4.setText(toplist2.get(1).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), toplist2.get(1).get("pic").toString(), topnewiv2);
                                    topnewiv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist2.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < toplist2.size()) {
                                    topnewtv5.setText(toplist2.get(2).get("title").toString());
                                    topnewtv6.setText(toplist2.get(2).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), toplist2.get(2).get("pic").toString(), topnewiv3);
                                    topnewiv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist2.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < toplist2.size()) {
                                    topnewtv7.setText(toplist2.get(3).get("title").toString());
                                    topnewtv8.setText(toplist2.get(3).get("titleSubOne").toString());
                                    ImageLoaderGlide.load(getActivity(), toplist2.get(3).get("pic").toString(), topnewiv4);
                                    topnewiv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(toplist2.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            } else {
                                toptwolin_slit_line.setVisibility(View.GONE);
                                toptwolin.setVisibility(View.GONE);
                            }
                            //颜值专区
                            if (!StringUtil.isNull(advs.optString("509"))) {//颜值广告位
                                typeYansData.clear();
                                JSONObject adv = advs.optJSONObject("509");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("name", advImgAppBean.optString("title"));
                                    map.put("id", advImgAppBean.optString("url"));
                                    typeYansData.add(map);
                                }
                                if (typeYansData.size() > 0) {
                                    SimpleAdapter adapter = new SimpleAdapter(MyApplication.getInstance(), typeYansData, R.layout.list_item_text, new String[]{"name"},
                                            new int[]{R.id.title});
                                    yanshizhuqing_gridview.setAdapter(adapter);
                                }
                            }
                            if (!StringUtil.isNull(advs.optString("510"))) {//颜值专区广告位展示
                                columnsevenlist.clear();
                                JSONObject adv = advs.optJSONObject("510");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    columnsevenlist.add(map);
                                }
                                if (columnsevenlist.size() > 0) {
                                    Uri uri = Uri.parse(columnsevenlist.get(0).get("pic").toString());
                                    if (!StringUtil.isNull(columnsevenlist.get(0).get("price").toString())) {
                                        columnsevenprice3.setText("¥ " + Tools.FormatPrice("0.00", columnsevenlist.get(0).get("price").toString()));
                                    }
                                    columnseventv5.setText(columnsevenlist.get(0).get("titleSubOne").toString());
                                    columnseventv6.setText(columnsevenlist.get(0).get("titleSubTwo").toString());
                                    columnseventhird.setImageURI(uri);
                                    columnseventhirdLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(0).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (1 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(1).get("pic").toString());
                                    if (!StringUtil.isNull(columnsevenlist.get(1).get("price").toString())) {
                                        columnsevenprice4.setText("¥ " + Tools.FormatPrice("0.00", columnsevenlist.get(1).get("price").toString()));
                                    }
                                    columnseventv7.setText(columnsevenlist.get(1).get("titleSubOne").toString());
                                    columnseventv8.setText(columnsevenlist.get(1).get("titleSubTwo").toString());
                                    columnsevenfourth.setImageURI(uri);
                                    columnsevenfourthLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(1).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (2 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(2).get("pic").toString());
                                    columnsevenfifth.setImageURI(uri);
                                    columnseventv9.setText(columnsevenlist.get(2).get("titleSubOne").toString());
                                    columnseventv10.setText(columnsevenlist.get(2).get("titleSubTwo").toString());
                                    columnsevenfifthLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(2).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (3 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(3).get("pic").toString());
                                    columnsevensixth.setImageURI(uri);
                                    columnseventv11.setText(columnsevenlist.get(3).get("titleSubOne").toString());
                                    columnseventv12.setText(columnsevenlist.get(3).get("titleSubTwo").toString());
                                    columnsevensixthLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(3).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (4 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(4).get("pic").toString());
                                    columnsevenseventh.setImageURI(uri);
                                    columnseventv13.setText(columnsevenlist.get(4).get("titleSubOne").toString());
                                    columnseventv14.setText(columnsevenlist.get(4).get("titleSubTwo").toString());
                                    columnsevenseventhLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(4).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (5 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(5).get("pic").toString());
                                    columnseveneighth.setImageURI(uri);
                                    columnseventv15.setText(columnsevenlist.get(5).get("titleSubOne").toString());
                                    columnseventv16.setText(columnsevenlist.get(5).get("titleSubTwo").toString());
                                    columnseveneighthLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(5).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (6 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(6).get("pic").toString());
                                    columnsevenninth.setImageURI(uri);
                                    columnseventv17.setText(columnsevenlist.get(6).get("titleSubOne").toString());
                                    columnseventv18.setText(columnsevenlist.get(6).get("titleSubTwo").toString());
                                    columnsevenninthLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(6).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (7 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(7).get("pic").toString());
                                    columnsevententh.setImageURI(uri);
                                    columnseventv19.setText(columnsevenlist.get(7).get("titleSubOne").toString());
                                    columnseventv20.setText(columnsevenlist.get(7).get("titleSubTwo").toString());
                                    columnsevententhLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(7).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (8 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(8).get("pic").toString());
                                    columnseveneleven.setImageURI(uri);
                                    columnseventv21.setText(columnsevenlist.get(8).get("titleSubOne").toString());
                                    columnseventv22.setText(columnsevenlist.get(8).get("titleSubTwo").toString());
                                    columnsevenelevenhLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(8).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                                if (9 < columnsevenlist.size()) {
                                    Uri uri = Uri.parse(columnsevenlist.get(9).get("pic").toString());
                                    columnsevetwelveth.setImageURI(uri);
                                    columnseventv23.setText(columnsevenlist.get(9).get("titleSubOne").toString());
                                    columnseventv24.setText(columnsevenlist.get(9).get("titleSubTwo").toString());
                                    columnseventwelveLin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Tools.Open2(columnsevenlist.get(9).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //客服
                            if (!StringUtil.isNull(advs.optString("750"))) {
                                kefulist.clear();
                                JSONObject adv = advs.optJSONObject("750");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    map.put("price", advImgAppBean.optString(("price")));
                                    map.put("titleSubOne", advImgAppBean.optString(("titleSubOne")));
                                    map.put("titleSubTwo", advImgAppBean.optString(("titleSubTwo")));
                                    kefulist.add(map);
                                }
                                if (kefulist.size() > 0) {
                                    ImageLoaderGlide.load(getActivity(), kefulist.get(0).get("pic").toString(), phonecall);
                                }
                                if (1 < kefulist.size()) {
                                    ImageLoaderGlide.load(getActivity(), kefulist.get(1).get("pic").toString(), wechatcall);

                                }
                                if (2 < kefulist.size()) {
                                    ImageLoaderGlide.load(getActivity(), kefulist.get(2).get("pic").toString(), qqcall);
                                }
                            } else {
                                contact_us.setVisibility(View.GONE);
                                kefuLin.setVisibility(View.GONE);
                            }
                            //第一部分广告图位
                            if (!StringUtil.isNull(advs.optString("784"))) {
                                JSONObject adv = advs.optJSONObject("784");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                ImageLoaderGlide.load(getActivity(), advImgAppBeans.optJSONObject(0).get("pic"), banner_iv);

                            }
                            //轮播图片专区
                            if (!StringUtil.isNull(advs.optString("757"))) {
                                columnAdlist1.clear();
                                bannerUrlone.clear();
                                JSONObject adv = advs.optJSONObject("757");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist1.add(map);
                                    bannerUrlone.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist1.size() > 0) {

                                    columnoneLinad.setVisibility(View.VISIBLE);
                                    bannercolumnone.setImages(bannerUrlone).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumnone.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist1.get(position).get("url").toString(), getActivity());
                                        }
                                    });

                                }
                            }
                            //轮播图片专区结束
                            //第二部分广告图位
                            if (!StringUtil.isNull(advs.optString("758"))) {
                                columnAdlist2.clear();
                                bannerUrltwo.clear();
                                JSONObject adv = advs.optJSONObject("758");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist2.add(map);
                                    bannerUrltwo.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist2.size() > 0) {

                                    columntwoLinad.setVisibility(View.VISIBLE);
                                    bannercolumntwo.setImages(bannerUrltwo).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumntwo.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist2.get(position).get("url").toString(), getActivity());
                                        }
                                    });

                                }
                            }

                            //第二部分广告图位结束
                            //第三部分广告图位
                            if (!StringUtil.isNull(advs.optString("756"))) {
                                columnAdlist3.clear();
                                bannerUrlthree.clear();
                                JSONObject adv = advs.optJSONObject("756");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist3.add(map);
                                    bannerUrlthree.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist3.size() > 0) {
                                    columnthreeLinad.setVisibility(View.VISIBLE);
                                    bannercolumnthree.setImages(bannerUrlthree).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumnthree.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist3.get(position).get("url").toString(), getActivity());
                                        }
                                    });

                                }
                            }
                            //第三部分广告图位结束
                            //第四部分广告图位
                            if (!StringUtil.isNull(advs.optString("755"))) {
                                columnAdlist4.clear();
                                bannerUrlfour.clear();
                                JSONObject adv = advs.optJSONObject("755");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist4.add(map);
                                    bannerUrlfour.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist4.size() > 0) {
                                    columnfourLinad.setVisibility(View.VISIBLE);
                                    bannercolumnfour.setImages(bannerUrlfour).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumnfour.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist4.get(position).get("url").toString(), getActivity());
                                        }
                                    });

                                }
                            }
                            //第四部分广告图位结束
                            //第五部分广告图位
                            if (!StringUtil.isNull(advs.optString("759"))) {
                                columnAdlist5.clear();
                                bannerUrlfive.clear();
                                JSONObject adv = advs.optJSONObject("759");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist5.add(map);
                                    bannerUrlfive.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist5.size() > 0) {
                                    columnfiveLinad.setVisibility(View.VISIBLE);
                                    bannercolumnfive.setImages(bannerUrlfive).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumnfive.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist5.get(position).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //第五部分广告图位结束
                            //第六部分广告图位
                            if (!StringUtil.isNull(advs.optString("763"))) {
                                columnAdlist6.clear();
                                bannerUrlsix.clear();
                                JSONObject adv = advs.optJSONObject("763");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist6.add(map);
                                    bannerUrlsix.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist6.size() > 0) {
                                    columnsixLinad.setVisibility(View.VISIBLE);
                                    bannercolumnsix.setImages(bannerUrlsix).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumnsix.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist6.get(position).get("url").toString(), getActivity());
                                        }
                                    });
                                }
                            }
                            //第六部分广告图位结束
                            //第七部分广告图位
                            if (!StringUtil.isNull(advs.optString("773"))) {
                                columnAdlist7.clear();
                                bannerUrlseven.clear();
                                JSONObject adv = advs.optJSONObject("773");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("id", advImgAppBean.optString("id"));
                                    map.put("pic", advImgAppBean.optString("pic"));
                                    map.put("title", advImgAppBean.optString(("title")));
                                    map.put("url", advImgAppBean.optString(("url")));
                                    columnAdlist7.add(map);
                                    bannerUrlseven.add(advImgAppBean.optString("pic"));
                                }
                                if (columnAdlist7.size() > 0) {
                                    bannerseven_lin.setVisibility(View.VISIBLE);
                                    bannercolumnseven.setImages(bannerUrlseven).setImageLoader(new GlideImageLoader())
                                            .setIndicatorGravity(7).setDelayTime(5000)
                                            .start();
                                    bannercolumnseven.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            Tools.Open2(columnAdlist7.get(position).get("url").toString(), getActivity());
                                        }
                                    });

                                }
                            }

                            if (!StringUtil.isNull(advs.optString("767"))) {
                                JSONObject adv = advs.optJSONObject("767");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                if (advImgAppBeans.length() > 0) {
                                    JSONObject jsonObject = advImgAppBeans.optJSONObject(0);
                                    sp
                                            .edit()
                                            .putString(
                                                    Constants.MAIN_ACTIVITY_ACTIVELOGO,
                                                    jsonObject.optString("pic"))
                                            .putString(
                                                    Constants.MAIN_ACTIVITY_ACTIVEURL,
                                                    jsonObject.optString("url")).commit();
                                    huodong_xuanfu.setVisibility(View.VISIBLE);
                                    ImageLoaderGlide.load(getActivity(), sp.getString(
                                            Constants.MAIN_ACTIVITY_ACTIVELOGO, null), huodong_xuanfu);
                                }
                            } else {
                                sp
                                        .edit()
                                        .putString(
                                                Constants.MAIN_ACTIVITY_ACTIVELOGO,
                                                "")
                                        .putString(
                                                Constants.MAIN_ACTIVITY_ACTIVEURL,
                                                "").commit();
                                // 隐藏图标
                                huodong_xuanfu.setVisibility(View.GONE);
                            }
                            //保存列表图
                            if (!StringUtil.isNull(advs.optString("1189"))) {
                                JSONObject adv = advs.optJSONObject("1189");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                if (advImgAppBeans.length() > 0) {
                                    JSONObject jsonObject = advImgAppBeans.optJSONObject(0);
                                    sp.edit().putString(Constants.LISTPIC, jsonObject.optString("pic")).apply();
                                }
                            } else {
                                sp.edit().putString(Constants.LISTPIC, "").apply();
                            }
                            if (!StringUtil.isNull(advs.optString("766"))) {
                                JSONObject adv = advs.optJSONObject("766");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                if (advImgAppBeans.length() > 0) {
                                    dialogInfoList.clear();
                                    JSONObject jsonObject = advImgAppBeans.getJSONObject(0);
                                    if (jsonObject.has("pic") && jsonObject.has("url")) {
                                        AdvertisingInfo advertisingInfo = new AdvertisingInfo(jsonObject.getString("pic"), jsonObject.getString("title"),
                                                jsonObject.getString("url"), jsonObject.getString("id"));
                                        dialogInfoList.add(advertisingInfo);
                                    }
                                }
                                if (dialogInfoList.size() > 0 && isFrist) {
                                    if (dialogActivitiesUtil != null) {
                                        dialogActivitiesUtil.cancel();
                                    }
                                    dialogActivitiesUtil = new DialogActivitiesUtil.Builder(getActivity())
                                            .setData(dialogInfoList)
                                            .create();
                                    dialogActivitiesUtil.getWindow().getAttributes().windowAnimations = R.style.activeStyle;
                                    dialogActivitiesUtil.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                        }
                                    });
                                    dialogActivitiesUtil.show();
                                    isFrist = false;
                                }
                            }

                            kfad_lin.removeAllViews();
                            if (!StringUtil.isNull(advs.optString("3037"))) {
                                JSONObject adv = advs.optJSONObject("3037");
                                JSONArray advImgAppBeans = adv.optJSONArray("advImgAppBeans");
                                for (int i = 0; i < advImgAppBeans.length(); i++) {
                                    JSONObject advImgAppBean = advImgAppBeans.optJSONObject(i);
                                    String picUrl = advImgAppBean.optString("pic");
                                    ImageView imageView = new ImageView(getActivity());
                                    ImageLoaderGlide.loadFitImageViewWidth(getActivity(),picUrl,imageView);
                                    imageView.setTag(R.id.v_tag_data_key,advImgAppBean);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            JSONObject jAdv = (JSONObject) v.getTag(R.id.v_tag_data_key);
                                            String uri = jAdv.optString("url");
                                            if (uri.length() > 0) {
                                                Tools.Open2(uri, getActivity());
                                            }
                                        }
                                    });
                                    kfad_lin.addView(imageView);
                                }

                            }
                            break;
                        case 2:
                        case 3:
                            Tools.ToastShow(getActivity(), "获取数据失败！");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2: // 猜你喜欢
                JSONObject advsObject;
                try {
                    advsObject = new JSONObject(msg.obj.toString());
                    if (!StringUtil.isNull(advsObject.getString("goodsAppBeanList"))) {
                        tuijianData.clear();
                        JSONArray jsonArray = advsObject.getJSONArray("goodsAppBeanList");
                        for (int i = 0; i < 9 && i < jsonArray.length(); i++) {
                            JSONObject advImgAppBean = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("advertising", advImgAppBean.optString("advertising"));
                            map.put("brandid", advImgAppBean.optString("brandid"));
                            map.put("gname", advImgAppBean.optString("gname"));
                            map.put("goodsNum", advImgAppBean.optString("goodsNum"));
                            map.put("id", advImgAppBean.optString("id"));
                            map.put("imageUrl", advImgAppBean.optString("imageUrl"));
                            map.put("label", advImgAppBean.optString("label"));
                            map.put("label1", advImgAppBean.optString("label1"));
                            map.put("label2", advImgAppBean.optString("label2"));
                            map.put("labelShow", advImgAppBean.optString("labelShow"));
                            map.put("marketPrice", advImgAppBean.optString("marketPrice"));
                            map.put("level", advImgAppBean.optString("level"));
                            map.put("num", advImgAppBean.optString("num"));
                            map.put("price", advImgAppBean.optString("price"));
                            map.put("sales", advImgAppBean.optString("sales"));
                            map.put("type_one", advImgAppBean.optString("type_one"));
                            map.put("type_two", advImgAppBean.optString("type_two"));
                            map.put("type_three", advImgAppBean.optString("type_three"));
                            tuijianData.add(map);
                        }
                        if (tuijianData.size() > 0) {
                            tuijian_gridview.setAdapter(gridViewAdapter);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5: { //团购

                JSONObject json = null;
                try {
                    String data = DesUtil.decrypt(msg.obj.toString());
                    try {
                        json = new JSONObject(data);
                    } catch (JSONException e) {
                        MyLog.e("H", e.toString());
                    }
                    if (json != null) {
                        mDate.clear();
                        JSONObject killSale = json.getJSONObject("killSale");
                        JSONArray details = killSale.getJSONArray("details");
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject jsobj = details.getJSONObject(i);
                            JSONObject goodsInfo = jsobj.getJSONObject("goodsInfo");

                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("id", jsobj.getString("id"));
                            map.put("promo", jsobj.getInt("promo"));
                            map.put("number", jsobj.getString("number"));
                            map.put("gid", goodsInfo.getString("id"));
                            map.put("gname", goodsInfo.getString("gname"));
                            map.put("price", goodsInfo.getString("marketPrice"));
                            map.put("imageUrl", goodsInfo.getString("imageUrl"));
                            mDate.add(map);
                            relay_kill.setVisibility(View.VISIBLE);
                            mHorizontalListView.setVisibility(View.VISIBLE);
                        }
                        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //设置时间格式
                        SimpleDateFormat sdfDaty = new SimpleDateFormat("yyyy-MM-dd");   //设置时间格式
                        Date nowTime = null;
                        try {
                            nowTime = sdfTime.parse(json.getString("nowTime"));   //将服务器返回的当前时间转换成Date类型
                            sdfDaty.parse(json.getString("nowTime"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Date beginTime = new Date();
                        Date endTime = new Date();
                        JSONObject advImgAppBean = killSale;
                        String strDaty = sdfDaty.format(new Date(System.currentTimeMillis()));
                        try {
                            beginTime = sdfTime.parse(strDaty + " " + advImgAppBean.getString("beginHour") + ":" + advImgAppBean.getString("beginMinute") + ":00");
                            endTime = sdfTime.parse(strDaty + " " + advImgAppBean.getString("endHour") + ":" + advImgAppBean.getString("endMinite") + ":00");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        int flag = nowTime.compareTo(endTime);  //如果 nowTime 晚于“结束”时间，则返回值为一个正值；如果它们是同一个时间，则返回值为 0
                        if (flag <= 0) {
                            //秒杀是否开始，
                            startTemai = true;
                            //秒杀需要倒计时计时
                            countdown = (endTime.getTime() - nowTime.getTime()) / 1000;

                        }

                        reView();

                        runnableStart = true;
                        if (!isRunning) {
                            runnable2.run();
                        }
                        if (mDate.size() > 0) {
                            mAdapter = new HorizontalListViewAdapter(getActivity(), mDate);
                            mHorizontalListView.setAdapter(mAdapter);
                        } else {
                            relay_kill.setVisibility(View.GONE);
                            mHorizontalListView.setVisibility(View.GONE);
                        }
                        // 添加ListView Item点击监听
                        mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {

                                Intent intent = new Intent(getActivity(), QianggouListActivity.class);
                                startActivity(intent);
                            }
                        });
                    }

                } catch (JSONException e) {
                    MyLog.e("H", e.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case 6:
                try {
                    String data = DesUtil.decrypt(msg.obj.toString());
                    JSONObject json = new JSONObject(data);
                    int flag = json.optInt("flag");
                    //2代表有广告
                    if (flag == 2 && json.optString("adv").length() > 0) {
                        JSONObject adv = json.getJSONObject("adv");
                        String picUrl = adv.optString("pic");
                        pwoerad_lin.removeAllViews();
                        pwoerad_lin.setVisibility(View.VISIBLE);
                        ImageView imageView = new ImageView(getActivity());
                        ImageLoaderGlide.loadFitImageViewWidth(getActivity(),picUrl,imageView);
                        imageView.setTag(R.id.v_tag_data_key,adv);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject adv = (JSONObject) v.getTag(R.id.v_tag_data_key);
                                int type = adv.optInt("type");
                                int czid = adv.optInt("id");
                                String uri = adv.optString("link");
                                //跳转
                                if (type == 1) {
                                    Intent intent = new Intent(getActivity(), PayForPowerRechargeActivity.class);
                                    intent.putExtra("czid", czid);
                                    intent.putExtra("paying_inner", 1);//参数不为空进行充值操作.
                                    startActivityForResult(intent, 1000);
                                } else {
                                    if (uri.length() > 0) {
                                        Tools.Open2(uri, getActivity());
                                    }
                                }
                            }
                        });

                        pwoerad_lin.addView(imageView);

                    } else {
                        pwoerad_lin.removeAllViews();
                        pwoerad_lin.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
