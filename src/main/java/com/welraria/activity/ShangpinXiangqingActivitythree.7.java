package com.welraria.activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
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

public class ShangpinXiangqingActivitythree extends BaseActivity implements
        OnSelectedListener {
    private ViewFlipper viewFlipper;
    private DialogCallUtil dialogCall;
    private DialogUtil dialogUtil;
    private SharedPreferences sp;
    private String goodsName;
    private String goodsImg;

    private String goodsID;
    private boolean yishoucang = false;

    private PopupWindow popmenu2;
    private TextView gouwucheCount;
    private LinearLayout top_title;

    private ImageView huodong_xuanfu, iv_close;

    private ShangpinXiangqin1 page1;

    private View viewpage1, page_1_line, page_2_line, page_3_line;

    private LinearLayout collect_lin;
    private String goodsPrice;
    private String tmid;
    private String goodsNum;
    private String gNum;
    private JSONArray gifts;
    private View inflate;
    private Loading_Dialog loading_Dialog = null;
    private boolean wantPay = false;

    private void startRun() {
        // 1、判断要不要出现浮标
        if (StringUtil.isNull(sp.getString(
                Constants.MAIN_ACTIVITY_ACTIVELOGO, null))) {// 不需要活动浮标
            huodong_xuanfu.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
        } else {
            ImageLoaderGlide.load(this,
                    sp.getString(Constants.MAIN_ACTIVITY_ACTIVELOGO, null),
                    huodong_xuanfu);
            huodong_xuanfu.setVisibility(View.VISIBLE);
            iv_close = (ImageView) findViewById(R.id.iv_close);
            iv_close.setVisibility(View.VISIBLE);
            iv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    huodong_xuanfu.setVisibility(View.GONE);
                    iv_close.setVisibility(View.GONE);
                }
            });
        }

        // 1、 统计
        StatisticsPageUsersThread statisticsPageUsersThread = new StatisticsPageUsersThread(
                this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst");
        new Thread(statisticsPageUsersThread).start();


        loading_Dialog = new Loading_Dialog(this);
        loading_Dialog.Loading_ZhuanDong();
        // 7、获取商品查询接口的数据列表
        GetQueryData_Thread getQueryData_Thread = new GetQueryData_Thread();
        new Thread(getQueryData_Thread).start();
        // 获取置顶评论列表
        GetCOMMENBYUPTOPData_Thread getCOMMENBYUPTOPData_Thread = new GetCOMMENBYUPTOPData_Thread();
        new Thread(getCOMMENBYUPTOPData_Thread).start();

        GetIndex_Thread hp = new GetIndex_Thread();
        new Thread(hp).start();
        // 向服务器保存浏览记录
        GetIndex_history hp2 = new GetIndex_history();
        new Thread(hp2).start();
    }

    class GetCOMMENBYUPTOPData_Thread implements Runnable {
        @Override
        public void run() {
            String poststring = URLUtil
                    .getInstance()
                    .UserServer(
                            "http://www.shop.example/"
                                    + "interface/getALLCommentByUptop?gid="
                                    + goodsID + Tools.getPoststring(ShangpinXiangqingActivitythree.this),1,true);
            if (StringUtil.isNull(poststring)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                ShangpinXiangqingActivitythree.this.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = poststring;
                msg.what = 4;
                ShangpinXiangqingActivitythree.this.handler.sendMessage(msg);
            }
        }
    }

    class GetQueryData_Thread implements Runnable {

        @Override
        public void run() {
            String poststring = URLUtil
                    .getInstance()
                    .UserServer(
                            "http://www.shop.example/"
                                    + "interface/getZhekouPage?id=" + goodsID+"&tmid="+tmid
                                    + Tools.getPoststring(ShangpinXiangqingActivitythree.this),1,true);
            if (StringUtil.isNull(poststring)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                ShangpinXiangqingActivitythree.this.handler2.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = poststring;
                msg.what = 1;
                ShangpinXiangqingActivitythree.this.handler2.sendMessage(msg);
            }
        }
    }

    class GetAddShopCar_Thread implements Runnable {
        public List<NameValuePair> params;
        public String url;

        public GetAddShopCar_Thread(String url, List<NameValuePair> params) {
            super();
            this.url = url;
            this.params = params;
        }

        @Override
        public void run() {
            String postString = URLUtil.getInstance()
                    .UserServerWithList(
                            url + Tools.getPoststring(ShangpinXiangqingActivitythree.this),
                            1,true, params);
            if (StringUtil.isNull(postString)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = postString;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    }

    class GetIndex_history implements Runnable {
        public GetIndex_history() {
            super();
        }

        @Override
        public void run() {
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("gid", goodsID);
                JSONObject obj = new JSONObject();
                obj.put("data", jsonObj);
                String packageparamsString = DesUtil.encrypt(obj.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                String re = new String(packageparamsString.getBytes(),
                        "iso-8859-1");
                NameValuePair fun = new BasicNameValuePair("data", re);
                params.add(fun);
                String url = "http://www.shop.example/" + "interface/saveLookLog?"
                        + Tools.getPoststring(ShangpinXiangqingActivitythree.this);
                URLUtil.getInstance()
                        .UserServerWithList(url,1,true, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class GetShoucang_Thread implements Runnable {
        public GetShoucang_Thread() {
            super();
        }

        @Override
        public void run() {
            String poststring = URLUtil
                    .getInstance()
                    .UserServer(
                            "http://www.shop.example/"
                                    + "appshop/addCollect?goodsInfoId="
                                    + goodsID
                                    + Tools.getPoststring(ShangpinXiangqingActivitythree.this),1,true);
            if (StringUtil.isNull(poststring)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                ShangpinXiangqingActivitythree.this.handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = poststring;
                msg.what = 3;
                ShangpinXiangqingActivitythree.this.handler.sendMessage(msg);
            }
        }
    }

    /**
     * 初始化popupwindow
     */
    private void initPopMenuWindow() {
        popmenu2 = null;
        // 菜单布局
        LayoutInflater mInflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View pview = mInflater.inflate(R.layout.popview_more_xq, null);
        LinearLayout home_lin = (LinearLayout) pview
                .findViewById(R.id.home_lin);
        LinearLayout findme_lin = (LinearLayout) pview
                .findViewById(R.id.findme_lin);
        LinearLayout seaech_lin = (LinearLayout) pview
                .findViewById(R.id.seaech_lin);
        LinearLayout collect_lin = (LinearLayout) pview
                .findViewById(R.id.collect_lin);
        LinearLayout me_lin = (LinearLayout) pview.findViewById(R.id.me_lin);

        home_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到首页
                Intent mIntent = new Intent(ShangpinXiangqingActivitythree.this,
                        TabPageActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mIntent.putExtra("setChecked", 0);
                startActivity(mIntent);
            }
        });
        findme_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发现
                Intent mIntent = new Intent(ShangpinXiangqingActivitythree.this,
                        TabPageActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mIntent.putExtra("setChecked", 1);
                startActivity(mIntent);
            }
        });
        seaech_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索
                startActivity(new Intent(ShangpinXiangqingActivitythree.this,
                        ShangpinSearchListActivity.class));
            }
        });
        collect_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否登录
                if (MyApplication.getInstance().getPersistentCookieStore()
                        .hasLogin()) {
                    startActivity(new Intent(ShangpinXiangqingActivitythree.this,
                            ShangpinShoucangActivity.class));
                } else {
                    startActivity(new Intent(ShangpinXiangqingActivitythree.this,
                            NewLoginActivity.class));
                }
            }
        });
        me_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 我的
                Intent mIntent = new Intent(ShangpinXiangqingActivitythree.this,
                        TabPageActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mIntent.putExtra("setChecked", 3);
                startActivity(mIntent);
            }
        });

        TextView qq_btn = (TextView) pview.findViewById(R.id.qq_btn);
        TextView call_btn = (TextView) pview.findViewById(R.id.call_btn);
        TextView shoucang_btn = (TextView) pview.findViewById(R.id.shoucang_btn);
        TextView guanzhu_btn = (TextView) pview.findViewById(R.id.guanzhu_btn);
        TextView share_btn = (TextView) pview.findViewById(R.id.share_btn);
        qq_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String txykfsign = Constants.Contacts.get("txykfsign");
                    if (txykfsign != null && txykfsign.length() > 0) {
                        String url = "https://yzf.qq.com/xv/web/static/chat/index.html?sign=[sign]";
                        url = url.replace("[sign]", txykfsign);
                        Tools.Open2(url, ShangpinXiangqingActivitythree.this);
                    } else {
                        String uin = Constants.Contacts.get("qq");
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + uin;// uin是发送过去的qq号码
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url)));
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
                dialogCall = new DialogCallUtil.Builder(
                        ShangpinXiangqingActivitythree.this).create();
                dialogCall.show();
                popmenu2.dismiss();
            }
        });
        shoucang_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yishoucang) {
                    return;
                }
                GetShoucang_Thread mGetShoucang_Thread = new GetShoucang_Thread();
                new Thread(mGetShoucang_Thread).start();
                popmenu2.dismiss();
            }
        });
        guanzhu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager c = (ClipboardManager) MyApplication
                        .getInstance().getSystemService(CLIPBOARD_SERVICE);
                c.setPrimaryClip((ClipData.newPlainText("TAG", "shopofficial")));

                if (Tools.isAppInstalled(ShangpinXiangqingActivitythree.this,
                        "com.tencent.mm")) {
                    dialogUtil = new DialogUtil.Builder(
                            ShangpinXiangqingActivitythree.this)
                            .setTitleText("温馨提示")
                            .setText("公众号已复制，是否请进入微信添加？")
                            .setPositiveButton("进入",
                                    new android.view.View.OnClickListener() {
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
                            .setNegativeButton("取消",
                                    new android.view.View.OnClickListener() {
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
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (null == MyApplication.METRIC) {
            MyApplication.METRIC = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
        }

        popmenu2 = new PopupWindow(pview, (MyApplication.METRIC.widthPixels / 3),
                LinearLayout.LayoutParams.WRAP_CONTENT);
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

    protected void pageChange(int index) {
        setCurPage(index);
        viewFlipper.setDisplayedChild(index);
        if (index == 1) {
            page1.iList(ShangpinXiangqingActivitythree.this, viewpage1);
        }
    }

    public void setCurPage(final int index) {
        if (index == 0) {
            this.page_1_line.setBackgroundColor(getResources().getColor(
                    R.color.shangpingxiangqing_something_bg));
            this.page_2_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
            this.page_3_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
        } else if (index == 1) {
            this.page_1_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
            this.page_2_line.setBackgroundColor(getResources().getColor(
                    R.color.shangpingxiangqing_something_bg));
            this.page_3_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
        } else if (index == 2) {
            this.page_1_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
            this.page_2_line.setBackgroundColor(getResources().getColor(
                    R.color.white));
            this.page_3_line.setBackgroundColor(getResources().getColor(
                    R.color.shangpingxiangqing_something_bg));
        }
    }


    public String  getGoodListJson(String goodsDetails, int goodsNumber) {
        // 更新我的购物车数量
        // 刷新商品详情 右上角 Tip
        int newwcount = sp.getInt(
                "GouwucheCount", 0)
                + goodsNumber;
        sp.edit()
                .putInt("GouwucheCount", newwcount)
                .commit();
        Intent intent = new Intent(
                "gouwuchenum");
        LocalBroadcastManager.getInstance(ShangpinXiangqingActivitythree.this).
                sendBroadcast(intent);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setStartOffset(300);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(2);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
        gouwucheCount.startAnimation(alphaAnimation);
        gouwucheCount
                .setText(newwcount + "");
        // 判断是否登录
        if (MyApplication.getInstance().getPersistentCookieStore()
                .hasLogin()) {
            // 登录
            // 将商品添加到服务器的购物车
            String url = "http://www.shop.example/" + "interface/addShopCar?gid="
                    + goodsID + "&nums=" + goodsNumber + "&goodsNum="
                    + (StringUtil.isNull(goodsNum) ? "" : goodsNum)
                    + "&tmid=" + tmid + "&tgid=" + "0";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            try {
                String re = new String(goodsDetails.getBytes(), "iso-8859-1");
                NameValuePair format = new BasicNameValuePair("format", re);
                params.add(format);
            } catch (Exception e) {
                e.printStackTrace();
                MyLog.e("H", "单个商品 加入购物车 规格 添加中文参数 异常：" + e);
            }
            GetAddShopCar_Thread GetAddShopCar_Thread = new GetAddShopCar_Thread(
                    url, params);
            new Thread(GetAddShopCar_Thread).start();
        } else {
            // 未登录，保存在本地购物车列表
            try {
                String Gouwuche = sp.getString(
                        "Gouwuche", "");
                JSONArray Gouwuche_JsAry;
                if (StringUtil.isNull(Gouwuche)) {
                    Gouwuche_JsAry = new JSONArray();
                    JSONObject shangpinxiangqing_shangpincanshu_obj = new JSONObject();
                    shangpinxiangqing_shangpincanshu_obj
                            .put("gid", goodsID);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("goodsNumber", goodsNumber);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("goodsDetails", goodsDetails);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("goodsPrice", goodsPrice);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("goodsName", goodsName);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("goodsImg", goodsImg);
                    shangpinxiangqing_shangpincanshu_obj.put("goodsNum",
                            goodsNum);
                    shangpinxiangqing_shangpincanshu_obj
                            .put("gNum", gNum);
                    shangpinxiangqing_shangpincanshu_obj.put("tmid", tmid);
                    shangpinxiangqing_shangpincanshu_obj.put("tgid", "0");
                    shangpinxiangqing_shangpincanshu_obj.put("isSaleGoods",
                            "0");
                    if (gifts != null) {
                        shangpinxiangqing_shangpincanshu_obj.put("zengsongs",
                                gifts);
                    }
                    Gouwuche_JsAry.put(shangpinxiangqing_shangpincanshu_obj);
                } else {
                    Gouwuche_JsAry = new JSONArray(Gouwuche);
                    boolean exit = false;
                    for (int i = 0; i < Gouwuche_JsAry.length(); i++) {
                        if (goodsID.equals(Gouwuche_JsAry
                                .getJSONObject(i)
                                .getString("gid"))
                                && goodsDetails.equals(Gouwuche_JsAry
                                .getJSONObject(i)
                                .getString(
                                        "goodsDetails"))) {
                            exit = true;
                            int NewNnm = Integer.parseInt(Gouwuche_JsAry
                                            .getJSONObject(i).get("goodsNumber")
                                            .toString())
                                    + goodsNumber;
                            Gouwuche_JsAry.getJSONObject(i).put(
                                    "goodsNumber",
                                    NewNnm);
                        }
                    }
                    if (!exit) {
                        JSONObject shangpinxiangqing_shangpincanshu_obj = new JSONObject();
                        shangpinxiangqing_shangpincanshu_obj.put("gid",
                                goodsID);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsNumber", goodsNumber);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsDetails", goodsDetails);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsPrice", goodsPrice);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsName", goodsName);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsImg", goodsImg);
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "goodsNum", goodsNum);
                        shangpinxiangqing_shangpincanshu_obj.put("gNum",
                                gNum);
                        shangpinxiangqing_shangpincanshu_obj.put("tmid",
                                tmid);
                        shangpinxiangqing_shangpincanshu_obj.put("tgid",
                                "0");
                        shangpinxiangqing_shangpincanshu_obj.put(
                                "isSaleGoods", "0");
                        if (gifts != null) {
                            shangpinxiangqing_shangpincanshu_obj.put(
                                    "zengsongs", gifts);
                        }
                        Gouwuche_JsAry
                                .put(shangpinxiangqing_shangpincanshu_obj);
                    }
                }
                sp.edit()
                        .putString("Gouwuche",Gouwuche_JsAry.toString()).commit();
                if (wantPay) {
                    // 购物车结算
                    MyLog.i("TAG", "购买商品");
                    Intent mIntent = new Intent(
                            ShangpinXiangqingActivitythree.this,
                            GouwucheXiadanActivity.class);
                    startActivity(mIntent);
                } else {
                    ToastMsg("加入购物车成功！");
                }
                MyLog.d("H", Gouwuche_JsAry.toString());
                return Gouwuche_JsAry.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
