/*
 * Home screen fragment: it loads an encrypted page layout from the server, shows its zones in a
 * RecyclerView, and fills in two extra feeds, a flash-sale list with a countdown and a goods list.
 * getdata posts the request, splits the zones whose type is "DATA" into page_config_data_zones,
 * and installs a new HomeAdapter with the rest. It then starts GetSale_Thread and
 * GetGoodsData_Thread. Background results come back as Message objects to the handler built in
 * initData, which must exist before getdata runs. The handler shows a pop-up ad dialog, a floating
 * badge, or passes goods and countdown data to the adapter. CheckVersion runs a separate version
 * lookup and starts an APK download through DownloadManager.
 */
package com.welraria.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraria.adapter.GoodsBean;
import com.welraria.adapter.HomeAdapter;
import com.welraria.base64.DesUtil;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.bean.TabHomeBean;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.DialogActivitiesUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.OkHttpUtil;
import com.welraria.util.StatusBarUtil;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.GetdiscountsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.ixrovio.galaxy.version.NewVersionActivity;
import com.ixrovio.galaxy.version.VersionInfo;
import com.ixrovio.galaxy.version.VersionManagerUtilManually2;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 主页面
 */
public class Homefragmrent extends Fragment {
    /**
     * Sent as the "pagecode" field in getdata to pick which page layout the server returns.
     */
    static final String PAGE_CODE="HOMETEST";//首页
    /**
     * Zone code that the handler's case 1 matches to build the large pop-up ad dialog from the
     * zone's first block.
     */
    static final String PAGE_POP_AD_BIG_ZONE_CODE ="DATA-POP-AD-BIG";//大
    /**
     * Zone code that the handler's case 1 matches to show the small floating badge and store its
     * image and link in SharedPreferences.
     */
    static final  String PAGE_POP_AD_SMALL_ZONE_CODE ="DATA-POP-AD-SMALL";//小
    /**
     * Inflated once and kept across onCreateView calls, so the view tree survives when the
     * fragment's view is recreated.
     */
    private View layoutView;

    private HomeAdapter homeAdapter;
    private RecyclerView rv_home;
    private Loading_Dialog loading_Dialog;
    private TextView tv_coupon,tv_order;
    private ImageView iv_coupon,iv_order, iv_sear;;
    private ImageView  huodong_xuanfu, iv_close,iv_top;
    private LinearLayout ll_search,ll_searchet, ll_coupon, ll_order;
    private EditText search_content_et;
    /**
     * Preferences file "ShiSe"; it holds the floating badge's image and link so the badge click
     * listener can read the link later.
     */
    private SharedPreferences sp;
    private PullToRefreshView main_pull_refresh_view;
    private SmartRefreshLayout refreshLayout;
    /**
     * Kept so an older ad dialog can be cancelled before a new one is built.
     */
    private DialogActivitiesUtil dialogActivitiesUtil;

    public Homefragmrent() {
    }

    /**
     * Flash-sale rows rebuilt by handler case 5; each map holds id, promo, number, gid, gname,
     * price and imageUrl.
     */
    ArrayList<Map<String, Object>> mDate = new ArrayList<>();
    /**
     * Created in initData on the thread that runs it (the UI thread in onCreateView), so worker
     * threads can post results to it and UI work happens there.
     */
    private Handler handler;
    /**
     * Set to true by each initData call and cleared after the large ad dialog is shown, so the
     * dialog appears at most once per created view, even when pull-to-refresh reloads the data.
     */
    private boolean isFrist;
    /**
     * Holds at most one AdvertisingInfo, built from the first block of the large pop-up zone; it
     * is cleared before each add.
     */
    private ArrayList<AdvertisingInfo> dialogInfoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout. Later calls reuse the cached view but must detach it
        // from its old parent first, because ViewGroup.addView throws IllegalStateException for a
        // view that already has a parent.
        if (layoutView == null) {
            MyLog.i("TAG","手机版本号："+ Build.VERSION.RELEASE);
            layoutView = inflater.inflate(R.layout.fragment_home, null);
        } else {
            ViewGroup parent = (ViewGroup) layoutView.getParent();
            if (parent != null) {
                parent.removeView(layoutView);
            }
        }
        // When Constants.PHONEVERSION is false the title bar is hidden.
        if(!Constants.PHONEVERSION){
            layoutView.findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        // The order matters: initView binds the views, initData creates the handler, and only then
        // does getdata start the request whose callback sends messages to that handler.
        initView();
        initData();
        getdata();
        return layoutView;
    }

    /**
     * Binds the views and wires the click, refresh, search and scroll listeners. The scroll
     * listener fades the search bar background and switches icon and text colors as the list
     * moves.
     */
    private void initView() {
        sp = getActivity().getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        rv_home = layoutView.findViewById(R.id.rv_home);
        tv_coupon = layoutView.findViewById(R.id.tv_coupon);
        tv_order = layoutView.findViewById(R.id.tv_order);
        iv_coupon = layoutView.findViewById(R.id.iv_coupon);
        iv_order = layoutView.findViewById(R.id.iv_order);
        iv_sear = layoutView.findViewById(R.id.iv_sear);
        iv_top = layoutView.findViewById(R.id.iv_top);
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the plain string "mine" on the default EventBus, so any subscriber to
                // String events receives it.
                EventBus.getDefault().post("mine");
            }
        });
        search_content_et = layoutView.findViewById(R.id.search_content_et);
        huodong_xuanfu = layoutView.findViewById(R.id.huodong_xuanfu);
        iv_close = layoutView.findViewById(R.id.iv_close);
        ll_search = layoutView.findViewById(R.id.ll_search);
        ll_searchet = layoutView.findViewById(R.id.ll_searchet);

        ll_coupon = layoutView.findViewById(R.id.ll_coupon);
        ll_order = layoutView.findViewById(R.id.ll_order);
        ll_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), GetdiscountsActivity.class));
            }
        });
        ll_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users open the order list with state 0. Other users get
                // ShangpinChadanActivity, which has no login check.
                if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
                    Intent intent = new Intent(getActivity(), ShangpinDingdanActivity.class);
                    intent.putExtra("state", 0);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getActivity(), ShangpinChadanActivity.class));
                }

            }
        });

        // Top padding equal to the status bar height keeps the search bar content below the status
        // bar.
        ll_search.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);

        rv_home.setLayoutManager(new LinearLayoutManager(getActivity()));


        // mutate() gives this view its own drawable state, so changing the alpha does not change
        // other views that share the same background resource. Alpha 0 makes the bar transparent
        // at the top of the list.
        ll_search.getBackground().mutate().setAlpha(0);
        tv_coupon.setTextColor(Color.parseColor("#FFFFFF"));
        tv_order.setTextColor(Color.parseColor("#FFFFFF"));

        refreshLayout = layoutView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // A new loading dialog is created on every pull. The refresh header is closed
                // after 500 ms no matter what, while the dialog stays until getdata's onResponse
                // or onFailure closes it.
                loading_Dialog = new Loading_Dialog(getActivity());
                loading_Dialog.Loading_ZhuanDong();
                refreshLayout.finishRefresh(500);

                getdata();
            }
        });

        search_content_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action opens the search list, passing the raw text
                // under "search". Returning true for every action consumes all editor actions,
                // including non-search ones.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //进行搜索操作的方法
                    Intent intent = new Intent(getActivity(), ShangpinSearchListActivity.class);
                    intent.putExtra("search", search_content_et.getText().toString());
                    startActivity(intent);

                }
                return true;
            }
        });

        rv_home.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                if (lm != null && lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                    // Fade range in pixels: the px500 dimension minus the px120 dimension. For
                    // example, if that difference is 380 pixels, a scroll of 150 gives alpha
                    // 255*150/380 = 100 with integer division.
                    int alpha = (int) getActivity().getResources().getDimension(R.dimen.px500) - (int) getActivity().getResources().getDimension(R.dimen.px120);
                    // Three bands by scroll distance. At 0 the bar is transparent with white text
                    // and the first icon set. Above 300 it is opaque with dark text. In between,
                    // the alpha grows with the distance and the second icon set is used.
                    if (getScollYDistance() == 0) {
                        ll_search.getBackground().mutate().setAlpha(0);
                        tv_coupon.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_order.setTextColor(Color.parseColor("#FFFFFF"));
                        iv_coupon.setBackgroundResource(R.drawable.bg_coupon);
                        iv_order.setBackgroundResource(R.drawable.bg_homeorder);
                        iv_sear.setBackgroundResource(R.drawable.bg_homesearch2);

                        iv_top.setBackgroundResource(R.drawable.bg_homecenter);
                        ll_searchet.setBackgroundResource(R.drawable.shape_search_bg);
                        search_content_et.setTextColor(Color.parseColor("#d3d2d2"));

                    } else if (getScollYDistance() > 300) {
                        ll_search.getBackground().setAlpha(255);
                        tv_coupon.setTextColor(Color.parseColor("#333333"));
                        iv_sear.setBackgroundResource(R.drawable.bg_homesearch2);
                        tv_order.setTextColor(Color.parseColor("#333333"));
                        ll_searchet.setBackgroundResource(R.drawable.shape_search_bg2);

                        search_content_et.setTextColor(Color.parseColor("#d3d2d2"));

                    } else {
                        // The fraction of the fade range already scrolled becomes an alpha from 0
                        // to 255. Example: if the range is 380 pixels and the scroll is 190, the
                        // alpha is 255*190/380 = 127.
                        ll_search.getBackground().mutate().setAlpha(255 * getScollYDistance() / alpha);
                        tv_coupon.setTextColor(Color.parseColor("#333333"));
                        tv_order.setTextColor(Color.parseColor("#333333"));
                        iv_sear.setBackgroundResource(R.drawable.bg_homesearch);
                        iv_coupon.setBackgroundResource(R.drawable.bg_coupon2);
                        iv_order.setBackgroundResource(R.drawable.bg_homeorder2);
                        iv_top.setBackgroundResource(R.drawable.bg_homecenter2);
                        ll_searchet.setBackgroundResource(R.drawable.shape_search_bg2);

                        search_content_et.setTextColor(Color.parseColor("#d3d2d2"));


                    }
                }
            }


        });

    }

    /**
     * Estimates the vertical scroll offset as the first visible position times that item's height,
     * minus the item's top. For example, position 2, height 200 and top -50 give 2*200+50 = 450.
     * The estimate is exact only when items above the first visible one have the same height as
     * it.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_home.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /***
     * 获取数据
     */
    private void getdata() {

        // Request fields: action, app code, channel, app version, page code, and device
        // manufacturer, brand, model and OS.
        JsonObject param = new JsonObject();
        param.addProperty("_action", "getpagedata");
        param.addProperty("appcode", Tools.getAppCode());
        param.addProperty("appchannel", Constants.get_app_channel(getActivity()));
        param.addProperty("appver", Tools.getVersion(getActivity()));
        param.addProperty("pagecode", PAGE_CODE);
        param.addProperty("manufacturer", Tools.getPhoneMANUFACTURER());
        param.addProperty("phonebrand", Tools.getPhonebrand());
        param.addProperty("phonetype", Tools.getPhoneModel());
        param.addProperty("phoneos", Tools.getOS());

        // If encryption throws, value stays "" and an empty "data" field is still posted.
        String value = "";
        try {
            value = DesUtil.encrypt(param.toString());// 获取加密参数
        } catch (Exception e) {
            e.printStackTrace();
        }
        okhttp3.FormBody.Builder builder = new FormBody.Builder();
        builder.add("data", value);
        OkHttpUtil.postJson("https://mall.example/mapi/fetch.php", builder.build(), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String json, String data) {

                // Closes any loading dialog opened by pull-to-refresh, decrypts the response
                // payload with DesUtil and maps it onto TabHomeBean with Gson.
                try {
                    if (loading_Dialog != null) {
                        loading_Dialog.Loading_colse();
                    }
                    String value = DesUtil.decrypt(data);
                    Gson gson = new Gson();
                    TabHomeBean tabHomeBean = gson.fromJson(value, TabHomeBean.class);

                    List<TabHomeBean.DataBean.ZonesBean> zones = tabHomeBean.getData().getZones();
                    // Iterates from the last index down to 0, so removing an element never shifts
                    // an index that has not been visited yet. DATA zones are therefore appended to
                    // page_config_data_zones in reverse order.
                    for (int i = zones.size(); i > 0; i--) {
                        TabHomeBean.DataBean.ZonesBean zonesBean = zones.get(i - 1);
                        if (zonesBean.getZone_type().equals("DATA")) {
                            // DATA zones are handled separately, not shown in the list
                            zones.remove(zonesBean);
                            // page_config_data_zones is only ever appended to, so each refresh
                            // adds that response's DATA zones after those already collected.
                            page_config_data_zones.add(zonesBean);

                        }
                    }
                    // Sends message 1 to the handler; the handler reads page_config_data_zones
                    // when it processes the message, which is after the removals above.
                    processing_page_config_data();


                    // A fresh adapter is built from the remaining non-DATA zones on every
                    // successful load. The flash-sale and goods threads started afterwards deliver
                    // their data to whichever adapter is current when their messages arrive.
                    homeAdapter = new HomeAdapter(tabHomeBean.getData().getZones());
                    rv_home.setAdapter(homeAdapter);

                    //更新限时数据
                    Thread t=new Thread(new GetSale_Thread());
                    t.start();

                    Thread t2=new Thread(new GetGoodsData_Thread());
                    t2.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String json, String data) {
                // A failed request only closes the loading dialog; the list keeps its previous
                // adapter.
                if (loading_Dialog != null) {
                    loading_Dialog.Loading_colse();
                }
            }


        });
    }

    /**
     * DATA-type zones taken out of the page response; handler case 1 looks for the pop-up ad codes
     * among them.
     */
    List<TabHomeBean.DataBean.ZonesBean> page_config_data_zones = new ArrayList<>();

    /**
     * Sends message 1 instead of touching the views directly, so the pop-up processing runs
     * through the handler created in initData. Calling this before initData has run would find
     * handler null.
     */
    void processing_page_config_data(){

        Message msg = Message.obtain();
        msg.obj = "";
        msg.what = 1;
        handler.sendMessage(msg);



    }
    /**
     * Resets the pop-up flag, wires the floating badge click and creates the handler that
     * processes every background result. It has to run before getdata and before any worker thread
     * posts a message.
     */
    private void initData() {

        isFrist = true;
        huodong_xuanfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge link is read from preferences, where handler case 1 stored it. A null
                // or empty link does nothing.
                String active_url = sp.getString(Constants.MAIN_ACTIVITY_ACTIVEURL, null);
                if (!StringUtil.isNull(active_url)) {
                    Tools.Open2(active_url, getActivity());
                }
            }
        });
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message codes: 0 means a worker got an empty result and nothing happens; 1
                // processes DATA zones; 2 carries the goods list JSON; 5 carries the encrypted
                // flash-sale response.
                switch (msg.what) {
                    case 0:


                        break;
                    case 1:
                        try {
                            // Each DATA zone is checked against both pop-up codes. If several
                            // zones match, later ones overwrite earlier effects, such as the
                            // stored badge link.
                            if (page_config_data_zones != null && page_config_data_zones.size() > 0) {
                                for (int k = 0; k < page_config_data_zones.size(); k++) {
                                    TabHomeBean.DataBean.ZonesBean zonesBean = page_config_data_zones.get(k);
                                    if (zonesBean.getZone_code().equals(PAGE_POP_AD_BIG_ZONE_CODE)) {
                                        List<TabHomeBean.DataBean.ZonesBean.BlocksBean> blocks = zonesBean.getBlocks();
                                        if (blocks != null && blocks.size() > 0) {
                                          String  block_pic = blocks.get(0).getBlock_pic();
                                          String  block_link = blocks.get(0).getBlock_link();
                                          String  block_title = blocks.get(0).getBlock_title();
                                          String  block_id = blocks.get(0).getBlock_id();

                                            // Only the first block of the large pop-up zone is
                                            // used; the list is cleared so it holds just this one
                                            // ad.
                                            dialogInfoList.clear();
                                            AdvertisingInfo advertisingInfo = new AdvertisingInfo(
                                                    block_pic,
                                                    block_title,block_link,block_id);
                                            dialogInfoList.add(advertisingInfo);
                                        }

                                        if (dialogInfoList.size() > 0) {
                                            // If the list kept an ad from an earlier response but
                                            // the new zone has no blocks, the old ad is still
                                            // shown when isFrist is true.
                                            if (isFrist) {
                                                if(dialogActivitiesUtil!=null)
                                                dialogActivitiesUtil.cancel();

                                                dialogActivitiesUtil = new DialogActivitiesUtil
                                                        .Builder(getActivity())
                                                        .setData(dialogInfoList).create();
                                                // Sets the dialog's enter and exit animation style
                                                // before it is shown.
                                                dialogActivitiesUtil.getWindow().getAttributes().windowAnimations = R.style.activeStyle;
                                                dialogActivitiesUtil.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                    }
                                                });
                                                dialogActivitiesUtil.show();
                                                isFrist = false;
                                            }

                                        }

                                    } else if (zonesBean.getZone_code().equals(PAGE_POP_AD_SMALL_ZONE_CODE)) {
                                        List<TabHomeBean.DataBean.ZonesBean.BlocksBean> blocks = zonesBean.getBlocks();
                                        if (blocks != null && blocks.size() > 0) {
                                            String  block_pic = blocks.get(0).getBlock_pic();
                                            String  block_link = blocks.get(0).getBlock_link();
                                            // commit() writes the badge image and link
                                            // synchronously, so the badge click listener reads the
                                            // new link right away.
                                            sp.edit().putString(Constants.MAIN_ACTIVITY_ACTIVELOGO, block_pic).
                                                    putString(Constants.MAIN_ACTIVITY_ACTIVEURL, block_link).commit();
                                            huodong_xuanfu.setVisibility(View.VISIBLE);
                                            iv_close.setVisibility(View.VISIBLE);
                                            // The close button hides both the badge and itself
                                            // until a later response shows them again.
                                            iv_close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    iv_close.setVisibility(View.GONE);
                                                    huodong_xuanfu.setVisibility(View.GONE);
                                                }
                                            });
                                            ImageLoaderGlide.load(getActivity(), block_pic, huodong_xuanfu);

                                        } else {
                                            // An empty small pop-up zone clears the stored image
                                            // and link and hides the badge.
                                            sp.edit().putString(Constants.MAIN_ACTIVITY_ACTIVELOGO, "").
                                                    putString(Constants.MAIN_ACTIVITY_ACTIVEURL, "").commit();
                                            huodong_xuanfu.setVisibility(View.GONE);
                                            iv_close.setVisibility(View.GONE);

                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            JSONObject jso = new JSONObject(msg.obj.toString());
                            // getString throws JSONException when the key is missing; that
                            // exception is caught below, and the goods list is then left
                            // unchanged.
                            if (!StringUtil.isNull(jso.getString("goodsAppBeanList"))) {
                                JSONArray json = jso.getJSONArray("goodsAppBeanList");

                                List<GoodsBean> goodsList = new ArrayList<>();

                                for (int i = 0; i < json.length(); i++) {
                                    JSONObject jo = json.getJSONObject(i);
                                    HashMap<String, Object> map = new HashMap<>();
                                    String advertising = jo.optString("advertising");
                                    map.put("advertising", advertising);
                                    String brandid = jo.optString("brandid");
                                    map.put("brandid", brandid);
                                    String gname = jo.optString("gname");
                                    map.put("gname", gname);
                                    String goodsNum = jo.optString("goodsNum");
                                    map.put("goodsNum", goodsNum);
                                    String id = jo.optString("id");
                                    map.put("id", id);
                                    String imageUrl = jo.optString("imageUrl");
                                    map.put("imageUrl", imageUrl);
                                    String label = jo.optString("label");
                                    map.put("label", label);
                                    String label1 = jo.optString("label1");
                                    map.put("label1", label1);
                                    String label2 = jo.optString("label2");
                                    map.put("label2", label2);
                                    String labelShow = jo.optString("labelShow");
                                    map.put("labelShow", labelShow);
                                    String marketPrice = jo.optString("marketPrice");
                                    map.put("marketPrice", marketPrice);
                                    String level = jo.optString("level");
                                    map.put("level", level);
                                    String num = jo.optString("num");
                                    map.put("num", num);
                                    String price = jo.optString("price");
                                    map.put("price", price);
                                    String sales = jo.optString("sales");
                                    map.put("sales", sales);
                                    String type_one = jo.optString("type_one");
                                    map.put("type_one", type_one);
                                    String type_two = jo.optString("type_two");
                                    map.put("type_two", type_two);
                                    String type_three = jo.optString("type_three");
                                    map.put("type_three", type_three);

                                    // Each item becomes a GoodsBean with name, picture URL, price
                                    // and id taken from the matching JSON keys. Missing keys
                                    // become empty strings through optString.
                                    GoodsBean good = new GoodsBean();
                                    good.setName(jo.optString("gname"));
                                    good.setPicurl(jo.optString("imageUrl"));
                                    good.setPrice(jo.optString("price"));
                                    good.setId(jo.optString("id"));

                                    goodsList.add(good);
                                }
                                // The adapter may still be null if the goods result arrives before
                                // getdata has installed one; the data is then dropped.
                                if (homeAdapter != null) {
                                    homeAdapter.setdata(goodsList);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 5:
                        try {
                            // The flash-sale response is decrypted first. If decryption fails,
                            // json_tr stays null, the JSONObject constructor throws, and the error
                            // is only logged, so obj stays null and nothing below runs.
                            String result = msg.obj.toString();
                            String json_tr = null;
                            try {
                                json_tr = DesUtil.decrypt(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(json_tr);
                            } catch (JSONException jse) {
                                MyLog.e("H", jse.toString());
                            }
                            if (obj != null) {
                                // mDate is cleared and refilled from killSale.details. The price
                                // shown is goodsInfo.marketPrice, and "promo" is read as an int
                                // while the other fields are read as strings.
                                mDate.clear();
                                JSONObject jsonObject = obj.getJSONObject("killSale");
                                JSONArray jsonArray = jsonObject.getJSONArray("details");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    JSONObject goodsInfo = object.getJSONObject("goodsInfo");
                                    HashMap<String, Object> map1 = new HashMap<>();
                                    map1.put("id", object.getString("id"));
                                    map1.put("promo", object.getInt("promo"));
                                    map1.put("number", object.getString("number"));
                                    map1.put("gid", goodsInfo.getString("id"));
                                    map1.put("gname", goodsInfo.getString("gname"));
                                    map1.put("price", goodsInfo.getString("marketPrice"));
                                    map1.put("imageUrl", goodsInfo.getString("imageUrl"));
                                    mDate.add(map1);
                                }
                                if (homeAdapter != null) {
                                    homeAdapter.setdata(mDate);
                                }

                                // nowTime comes from the server's "nowTime" string in "yyyy-MM-dd
                                // HH:mm:ss" form. If it fails to parse, nowTime stays null.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                Date nowTime = null;
                                try {
                                    nowTime = sdf.parse(obj.getString("nowTime"));
                                    Date nowTime2 = sdf1.parse(obj.getString("nowTime"));

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                Date startTime = new Date();
                                Date endTime = new Date();
                                JSONObject json = obj.getJSONObject("killSale");
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                // The sale window is built from the device's current date plus the
                                // server's hour and minute fields. For example, with today's date,
                                // endHour "12" and endMinite "00", the end time becomes today at
                                // 12:00:00.
                                long time = System.currentTimeMillis();
                                String date = format.format(new Date(time));
                                try {
                                    startTime = sdf.parse(date + " " + json.getString("beginHour") + ":" + json.getString("beginMinute") + ":00");
                                    endTime = sdf.parse(date + " " + json.getString("endHour") + ":" + json.getString("endMinite") + ":00");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // The remaining seconds go to the adapter. Server time 10:15:00
                                // and end 12:00:00 give (7200-900) = 6300 seconds. Once the server
                                // time is past the end, 0 is passed instead.
                                if (nowTime.compareTo(endTime) <= 0) {
                                    long diff = (endTime.getTime() - nowTime.getTime()) / 1000;
                                    homeAdapter.setdata(diff);
                                } else {
                                    homeAdapter.setdata(0L);
                                }

                            }
                        } catch (JSONException e) {
                            MyLog.e("H", e.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

    }

    /**
     * 版本更新
     * */
    public void CheckVersion() {
        // Compares the installed version name with the server's. Any difference in the strings,
        // not just a higher version, starts an update.
        final String versionName = Tools.getVersion(getActivity());
        // A handler local to this call; VersionManagerUtilManually2 delivers the lookup result to
        // it as message 0 with a VersionInfo in obj.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (msg != null) {
                            try {
                                VersionInfo info = (VersionInfo) msg.obj;
                                String version = info.getVersion();
                                if (!StringUtil.isNull(version) && !versionName.equals(version)) {
                                    Intent intent = new Intent(getActivity(), NewVersionActivity.class);
                                    intent.putExtra("VERSION_INFO", info);


                                    // The size is treated as bytes and shown in megabytes with two
                                    // decimals. For example, "15728640" becomes "15.00 ".
                                    String apkFileSize = new DecimalFormat("#0.00").format(Float.valueOf(info.getSize())
                                            / 1024 / 1024) + " ";

                                    String msgg = "";
                                    // Release notes are split on '#', and each piece becomes its
                                    // own line in the download dialog description.
                                    String[] split = info.getText().split("#");
                                    // Any ifLevel other than "0" marks the upgrade as forced.
                                    boolean isForcedUpgrade = !info.getIfLevel().equals("0");

                                    for (int i = 0; i < split.length; i++) {
                                        msgg += split[i] + "\n";
                                    }
                                    UpdateConfiguration configuration = new UpdateConfiguration()
                                            .setEnableLog(true)
                                            .setJumpInstallPage(true)
                                            .setBreakpointDownload(true)
                                            .setShowNotification(true)
                                            .setForcedUpgrade(isForcedUpgrade)
                                            .setButtonClickListener(new OnButtonClickListener() {
                                                @Override
                                                public void onButtonClick(int id) {
                                                }
                                            })
                                            .setOnDownloadListener(new OnDownloadListener() {
                                                @Override
                                                public void start() {
                                                }

                                                @Override
                                                public void downloading(int max, int progress) {
                                                }

                                                @Override
                                                public void done(File apk) {
                                                }

                                                @Override
                                                public void error(Exception e) {
                                                }
                                            });

                                    // The APK is saved as "shise" plus the server version plus
                                    // ".apk" in ShiSe/apk under external storage, with resumable
                                    // download, a notification and the install page opened when
                                    // done.
                                    DownloadManager mDownloadManager = DownloadManager
                                            .getInstance(getActivity());
                                    mDownloadManager
                                            .setApkName("shise" + info.getVersion() + ".apk")
                                            .setApkUrl(info.getPath())
                                            .setSmallIcon(R.drawable.icon)
                                            .setShowNewerToast(true)
                                            .setConfiguration(configuration)
                                            .setDownloadPath(Environment.getExternalStorageDirectory() + "/ShiSe/apk")
                                            .setApkVersionCode(22)
                                            .setApkVersionName(info.getVersion())
                                            .setApkSize(apkFileSize)
                                            .setApkDescription(msgg);
                                    mDownloadManager.download();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                }
            }
        };
        // The lookup runs on a new thread; its result is handled on the thread that called
        // CheckVersion, through the local handler.
        VersionManagerUtilManually2 mVersionManagerUtilManually = VersionManagerUtilManually2
                .getInstance(getActivity(), handler);
        Thread t = new Thread(mVersionManagerUtilManually);
        t.start();
    }

    /**
     * Fetches the current flash sale on a worker thread and hands the raw response to the
     * fragment's handler: code 5 with the text, or code 0 when the result is empty.
     */
    class GetSale_Thread implements Runnable {

        @Override
        public void run() {
            try {
                URLUtil urlUtil = URLUtil.getInstance();
                String result = urlUtil
                        .invokeURL("https://www.mall-cn.example/interface/getNowKillV2?", Tools.getPoststring(getActivity()));

                if (StringUtil.isNull(result)) {
                    Message msg = Message.obtain();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                // Exceptions are only printed, so a failed request sends no message and the
                // flash-sale section keeps its previous data.
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches a goods list on a worker thread and posts it to the handler as code 2, or code 0
     * when the response is empty.
     */
    class GetGoodsData_Thread implements Runnable {
        @Override
        public void run() {
            try {
                URLUtil urlUtil = URLUtil.getInstance();
                String url = "";
                // The request uses sort=7 and size=10, with the device and app parameters from
                // Tools.getPoststring appended.
                url = "https://www.mall-cn.example/interface/getAppGoodsSearchListV2?&sort=7&size=" + 10;
                url += Tools.getPoststring(getActivity());
                // The response is passed on unparsed; handler case 2 decodes it as JSON on the
                // handler's thread.
                String json = urlUtil.UserServer(url, 1, true);
                if (StringUtil.isNull(json)) {
                    Message msg = Message.obtain();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.obj = json;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
