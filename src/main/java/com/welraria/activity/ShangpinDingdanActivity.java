/*
 * Shows the user's shop orders as a paged, pull-to-refresh list with five status tabs and a
 * one-line advert, and lets the user pay, cancel, delete, confirm receipt of, rate or track an
 * order. Each request runs on a plain background Thread that builds a JSON body, encrypts it with
 * DesUtil, posts it and hands the raw reply to the single Handler under a numeric what code. The
 * Handler runs on the main thread; it decrypts and parses the reply, then updates
 * myOrderListBeens, the same list object MyAdapter renders. Tab clicks and lifecycle callbacks all
 * reload through a list refresh, whose onRefresh resets curpage to 1.
 */
package com.welraria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.bean.Orderlist;
import com.welraria.ui.HorizontalListView;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.PayOederActivity;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.WxPay;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity-wide fields are shared across threads: the background Runnables read state, curpage and
 * size when they build a request body, and the Handler and click listeners write them on the main
 * thread.
 */
public class ShangpinDingdanActivity extends BaseActivity {
    private Loading_Dialog loading_Dialog = null;
    /**
     * Order status filter, sent as data.state. The value 0 is the all-orders tab and 1 to 4 are
     * the other tabs, in the same order as the highlight index of ClickChangeBackground. It starts
     * from the "state" intent extra, with a default of 0.
     */
    private int state;//订单状态
    /**
     * One-based page number, sent as curP. onRefresh and each tab click set it to 1, and
     * onLoadMore increments it before fetching. The Handler's flag 4 and flag 5 branches compare
     * it with 1 to decide between replacing the list and appending to it.
     */
    private int curpage;
    /**
     * Page size sent with every order request; initData fixes it at 15.
     */
    private int size;//每页显示个数
    private TextView item_title;
    private ImageView item_left;//标题栏退出按钮
    private XRecyclerView order_recyc;
    /**
     * Empty-state view: shown when page 1 comes back without orders, and hidden as soon as a reply
     * carries a non-empty order list.
     */
    public LinearLayout null_data_layout;
    private DialogUtil dialogUtil;
    private TextView quanbu;
    private TextView daiqueren;
    private TextView daishouhuo;
    private TextView daipingjia;
    private TextView shouhou;
    private View page_0_line;
    private View page_1_line;
    private View page_2_line;
    private View page_3_line;
    private View page_4_line;
    /**
     * Tab colours. The selected tab gets select_line_color for both its underline and its label.
     * The other tabs get default_line_color underlines and default_page_color labels. All of them
     * are parsed with Color.parseColor on every tab switch.
     */
    private String default_line_color = "#ffffff";
    private String select_line_color = "#FCC402";
    private String default_page_color = "#595959";
    /**
     * Preferences opened in initTools. Each successful order reply writes its four order counters
     * here under the Constants keys.
     */
    private SharedPreferences sp;
    /**
     * Advert bar, made visible only when Handler case 8 finds an advert entry in the reply, and
     * hidden when that entry is empty.
     */
    private RelativeLayout title_lin;
    /**
     * Taken from the "isSearch" extra. When true, startRun hides the tab bar and no tab is
     * highlighted, but requests still use the state from the intent.
     */
    private boolean isSearch;
    /**
     * groupData and childData are parallel lists: index i of childData holds the goods maps of the
     * order map at index i of groupData. buildAdapter appends to both, and every tab click and
     * every page-1 flag-5 reply clears both.
     */
    private List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
    private List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
    /**
     * Group positions whose logistics button was tapped in ExpandAdapter. Entries are only ever
     * appended, so repeated taps add duplicates.
     */
    private List<Integer> chaxunjilu = new ArrayList<>();
    private int teststate = 0;
    public LinearLayout tab_layout;
    /**
     * Backing list of MyAdapter. The constructor receives this same List object, so clearing or
     * appending here changes what the adapter shows once it is notified.
     */
    private List<Orderlist.MyOrderListBean> myOrderListBeens = new ArrayList<>();
    /**
     * Created only when a page-1 reply carries at least one order; a later page calls
     * notifyDataSetChanged on the existing instance.
     */
    private MyAdapter myAdapter;
    private TextView ad_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dependency order: initData must run before startRun, because the first request reads
        // state and isSearch. sp must exist before any order reply writes the counters. Views must
        // be found before listeners are attached to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shang_pin_ding_dan_list);
        // When Constants.PHONEVERSION is false, the title bar view is removed from layout.
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        // initViews already starts the advert request, so startRun comes last and only triggers
        // the first order refresh and the tab highlight.
        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
    }


    @Override
    protected void onDestroy() {
        // Releases the XRecyclerView and drops any Handler messages still queued, so those queued
        // replies are not applied to a destroyed screen.
        super.onDestroy();
        if (order_recyc != null) {
            order_recyc.destroy();
            order_recyc = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initTools() {
        sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
    }

    private void initData() {
        curpage = 1;
        size = 15;
        // The initial tab comes from the caller. This value decides both the first request's
        // filter and which tab startRun highlights.
        state = getIntent().getIntExtra("state", 0);
        isSearch = getIntent().getBooleanExtra("isSearch", false);

    }

    private void initViews() {
        item_title = (TextView) findViewById(R.id.item_title);
        item_left = (ImageView) findViewById(R.id.item_back);
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
        page_0_line = findViewById(R.id.page_0_line);
        page_1_line = findViewById(R.id.page_1_line);
        page_2_line = findViewById(R.id.page_2_line);
        page_3_line = findViewById(R.id.page_3_line);
        page_4_line = findViewById(R.id.page_4_line);
        quanbu = (TextView) findViewById(R.id.quanbu);
        daiqueren = (TextView) findViewById(R.id.daiqueren);
        daishouhuo = (TextView) findViewById(R.id.daishouhuo);
        daipingjia = (TextView) findViewById(R.id.daipingjia);
        shouhou = (TextView) findViewById(R.id.shouhou);
        tab_layout = (LinearLayout) findViewById(R.id.tab_layout);
        item_title.setText("我的订单");
        ad_tv = (TextView) findViewById(R.id.ad_tv);
        // The view is marked selected so that it can scroll its text if its layout uses marquee
        // ellipsizing.
        ad_tv.setSelected(true);
        title_lin = (RelativeLayout) findViewById(R.id.title_lin);
        order_recyc = (XRecyclerView) findViewById(R.id.order_recyc);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        order_recyc.setLayoutManager(manager);
        // 刷新与加载更多的进度动画样式
        order_recyc.setRefreshProgressStyle(22);
        order_recyc.setLoadingMoreProgressStyle(22);
        // Load-more is enabled. The footer hint set next is what appears after setNoMore(true),
        // which the Handler calls when a later page returns flag 4.
        order_recyc.setLoadingMoreEnabled(true);
        order_recyc.getDefaultFootView().setNoMoreHint("没有更多了");
        // Both callbacks only adjust curpage and start a fetch. Ending the spinners is left to the
        // Handler, which calls refreshComplete, loadMoreComplete or setNoMore depending on the
        // reply flag and the page.
        order_recyc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                curpage = 1;
                new Thread(new GetData_Thread()).start();


            }

            @Override
            public void onLoadMore() {
                curpage++;
                new Thread(new GetData_Thread()).start();
            }
        });
        // The advert is fetched once per onCreate, independently of the selected tab or of later
        // refreshes.
        new Thread(new GetivData_Thread()).start();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The tab host is then started with REORDER_TO_FRONT, so an
        // existing instance is brought forward rather than a new one stacked, and extra setChecked
        // 3 tells it which tab to select.
        super.onBackPressed();
        Intent gowod = new Intent(ShangpinDingdanActivity.this, TabPageActivity.class);
        gowod.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        gowod.putExtra("setChecked", 3);
        startActivity(gowod);
    }

    private void initListeners() {
        item_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same navigation as onBackPressed, but this activity is not finished, so it stays
                // in the back stack beneath the tab host.
                Intent gowod = new Intent(ShangpinDingdanActivity.this, com.welraria.activity.TabPageActivity.class);
                gowod.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                gowod.putExtra("setChecked", 3);
                startActivity(gowod);
            }
        });
        // Each of the five tab listeners follows one pattern: return early if its state is already
        // current; otherwise clear the map data, set state and curpage, retitle, re-highlight and
        // refresh, which refetches page 1 with the new filter.
        quanbu.setOnClickListener(new View.OnClickListener() {//全部订单
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already active does nothing, so no duplicate request
                // goes out.
                if (state == 0) {
                    return;
                }
                childData.clear();
                groupData.clear();
                state = 0;
                curpage = 1;
                item_title.setText("全部订单");
                ClickChangeBackground(0);
                // myOrderListBeens is not cleared here. The old rows stay on screen until the
                // page-1 reply, flag 4 or flag 5, replaces them.
                order_recyc.refresh();
            }
        });
        daiqueren.setOnClickListener(new View.OnClickListener() {//待发货
            @Override
            public void onClick(View v) {
                if (state == 1) {
                    return;
                }
                childData.clear();
                groupData.clear();
                state = 1;
                curpage = 1;
                item_title.setText("待发货");
                ClickChangeBackground(1);
                order_recyc.refresh();
            }
        });
        daishouhuo.setOnClickListener(new View.OnClickListener() {//待收货
            @Override
            public void onClick(View v) {
                if (state == 2) {
                    return;
                }
                childData.clear();
                groupData.clear();
                state = 2;
                curpage = 1;
                item_title.setText("待收货");
                ClickChangeBackground(2);
                order_recyc.refresh();
            }
        });
        daipingjia.setOnClickListener(new View.OnClickListener() {//已完成
            @Override
            public void onClick(View v) {
                if (state == 3) {
                    return;
                }
                childData.clear();
                groupData.clear();
                state = 3;
                curpage = 1;
                item_title.setText("已完成");
                ClickChangeBackground(3);
                order_recyc.refresh();
            }
        });
        shouhou.setOnClickListener(new View.OnClickListener() {//已取消
            @Override
            public void onClick(View v) {
                if (state == 4) {
                    return;
                }
                childData.clear();
                groupData.clear();
                state = 4;
                curpage = 1;
                ClickChangeBackground(4);
                item_title.setText("已取消");
                order_recyc.refresh();
            }
        });

    }

    /**
     * Starts the first order refresh, then shows the tab bar highlighted at the initial state
     * unless the screen was opened as a search. onResume also refreshes right after onCreate, so a
     * first launch asks for a refresh twice.
     */
    private void startRun() {
        updata();
        if (isSearch) {
            tab_layout.setVisibility(View.GONE);
        } else {
            tab_layout.setVisibility(View.VISIBLE);
            ClickChangeBackground(state);
        }
    }

    /**
     * The parameter shadows the field. Only values 0 to 4 change anything; any other value leaves
     * all colours as they were. Example: state 2 paints page_2_line and the daishouhuo label in
     * the selected colour and resets the other four tabs to the defaults.
     */
    public void ClickChangeBackground(int state) {
        if (state == 0) {
            page_0_line.setBackgroundColor(Color.parseColor(select_line_color));
            quanbu.setTextColor(Color.parseColor(select_line_color));

            page_1_line.setBackgroundColor(Color.parseColor(default_line_color));
            daiqueren.setTextColor(Color.parseColor(default_page_color));

            page_2_line.setBackgroundColor(Color.parseColor(default_line_color));
            daishouhuo.setTextColor(Color.parseColor(default_page_color));

            page_3_line.setBackgroundColor(Color.parseColor(default_line_color));
            daipingjia.setTextColor(Color.parseColor(default_page_color));

            page_4_line.setBackgroundColor(Color.parseColor(default_line_color));
            shouhou.setTextColor(Color.parseColor(default_page_color));
        } else if (state == 1) {
            page_0_line.setBackgroundColor(Color.parseColor(default_line_color));
            quanbu.setTextColor(Color.parseColor(default_page_color));

            page_1_line.setBackgroundColor(Color.parseColor(select_line_color));
            daiqueren.setTextColor(Color.parseColor(select_line_color));

            page_2_line.setBackgroundColor(Color.parseColor(default_line_color));
            daishouhuo.setTextColor(Color.parseColor(default_page_color));

            page_3_line.setBackgroundColor(Color.parseColor(default_line_color));
            daipingjia.setTextColor(Color.parseColor(default_page_color));

            page_4_line.setBackgroundColor(Color.parseColor(default_line_color));
            shouhou.setTextColor(Color.parseColor(default_page_color));
        } else if (state == 2) {
            page_0_line.setBackgroundColor(Color.parseColor(default_line_color));
            quanbu.setTextColor(Color.parseColor(default_page_color));

            page_1_line.setBackgroundColor(Color.parseColor(default_line_color));
            daiqueren.setTextColor(Color.parseColor(default_page_color));

            page_2_line.setBackgroundColor(Color.parseColor(select_line_color));
            daishouhuo.setTextColor(Color.parseColor(select_line_color));

            page_3_line.setBackgroundColor(Color.parseColor(default_line_color));
            daipingjia.setTextColor(Color.parseColor(default_page_color));

            page_4_line.setBackgroundColor(Color.parseColor(default_line_color));
            shouhou.setTextColor(Color.parseColor(default_page_color));
        } else if (state == 3) {
            page_0_line.setBackgroundColor(Color.parseColor(default_line_color));
            quanbu.setTextColor(Color.parseColor(default_page_color));

            page_1_line.setBackgroundColor(Color.parseColor(default_line_color));
            daiqueren.setTextColor(Color.parseColor(default_page_color));

            page_2_line.setBackgroundColor(Color.parseColor(default_line_color));
            daishouhuo.setTextColor(Color.parseColor(default_page_color));

            page_3_line.setBackgroundColor(Color.parseColor(select_line_color));
            daipingjia.setTextColor(Color.parseColor(select_line_color));

            page_4_line.setBackgroundColor(Color.parseColor(default_line_color));
            shouhou.setTextColor(Color.parseColor(default_page_color));
        } else if (state == 4) {
            page_0_line.setBackgroundColor(Color.parseColor(default_line_color));
            quanbu.setTextColor(Color.parseColor(default_page_color));

            page_1_line.setBackgroundColor(Color.parseColor(default_line_color));
            daiqueren.setTextColor(Color.parseColor(default_page_color));

            page_2_line.setBackgroundColor(Color.parseColor(default_line_color));
            daishouhuo.setTextColor(Color.parseColor(default_page_color));

            page_3_line.setBackgroundColor(Color.parseColor(default_line_color));
            daipingjia.setTextColor(Color.parseColor(default_page_color));

            page_4_line.setBackgroundColor(Color.parseColor(select_line_color));
            shouhou.setTextColor(Color.parseColor(select_line_color));
        }
    }

    @Override
    protected void onResume() {
        // Reloads from page 1 on every return to this screen, for example after paying or rating
        // in another activity, so order statuses reflect the server again.
        super.onResume();
        updata();
    }

    @Override
    public void onPause() {
        super.onPause();
        teststate = 1;
    }

    /**
     * Single entry point for a full reload, used by startRun, onResume and Handler cases 2, 4, 5
     * and 6.
     */
    public void updata() {
        order_recyc.refresh();


    }

    //请求订单
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            // The body is {"data":{"state","curP","size"}}, encrypted as a whole, with values read
            // at the moment of building. An empty reply posts what 0, and any other reply posts
            // what 1 with the still-encrypted text. On an exception only a stack trace is printed
            // and the Handler gets nothing, so the spinner is not stopped.
            try {
                String poststr = Tools.getPoststring(ShangpinDingdanActivity.this);
                JSONObject datas = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("state", state);
                data.put("curP", curpage);
                data.put("size", size);
                datas.put("data", data);
                String str_json = DesUtil.encrypt(datas.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The encrypted string's default-charset bytes are re-read as ISO-8859-1; for text
                // made only of ASCII characters the value is unchanged. The other requests in this
                // class encode their bodies the same way.
                params.add(new BasicNameValuePair("data", new String(str_json.getBytes(), "iso-8859-1")));
                String url = "https://www.shop.example/interface/newMyOrder?" + poststr;
                String result = URLUtil.getInstance().UserServerWithList(url, 1, true, params);
                // StringUtil.isNull decides between failure message 0 and data message 1; parsing
                // is done later on the main thread.
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the advert for ad_tv. The id is sent wrapped in parentheses as advsStr, and Handler
     * case 8 looks the reply up under the same id without parentheses. An empty reply goes to case
     * 0, which also shows the generic no-data toast.
     */
    class GetivData_Thread implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject data1 = new JSONObject();
                JSONObject data = new JSONObject();
                data1.put("advsStr", "(1171)");
                data.put("data", data1);
                String str_json = DesUtil.encrypt(data.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("data", new String(str_json.getBytes(), "iso-8859-1")));
                String url = "https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(ShangpinDingdanActivity.this);
                String result = URLUtil.getInstance().UserServerWithList(url, 1, false, params);
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 8;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //取消订单
    class cancelOrder_Thread implements Runnable {
        private String oid;

        public cancelOrder_Thread(String oid) {
            this.oid = oid;
        }

        @Override
        public void run() {
            try {
                JSONObject datas = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("oid", oid);
                datas.put("data", data);
                String str_json = DesUtil.encrypt(datas.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("data", new String(str_json.getBytes(), "iso-8859-1")));
                String url = "https://www.shop.example/interface/closeOrderApp?" + Tools.getPoststring(ShangpinDingdanActivity.this);

                String result = URLUtil.getInstance().UserServerWithList(url, 1, true, params);
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 7;
                    handler.sendMessage(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //删除订单
    class deleteOrder_Thread implements Runnable {
        private Orderlist.MyOrderListBean order;

        public deleteOrder_Thread(Orderlist.MyOrderListBean order) {
            this.order = order;
        }

        /**
         * 删除订单
         */
        public void delete() {
            String msg = String.format("订单：%s\n删除后将无法找回，确认要删除么？", order.getOrderId());
            // The dialog is kept in the activity-wide dialogUtil so its button listeners can
            // dismiss it; building any other dialog overwrites that reference.
            dialogUtil = new DialogUtil.Builder(ShangpinDingdanActivity.this).setTitleText("订单删除确认")
                    .setText(msg)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Thread(deleteOrder_Thread.this).start();
                            dialogUtil.dismiss();

                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtil.dismiss();
                        }
                    }).create();
            dialogUtil.show();
        }

        @Override
        public void run() {
            try {
                int oid = order.getId();

                JSONObject datas = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("oid", oid);
                datas.put("data", data);
                String str_json = DesUtil.encrypt(datas.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("data", new String(str_json.getBytes(), "iso-8859-1")));
                String url_passage = "https://www.shop.example/interface/userDeleteOrder?" + Tools.getPoststring(ShangpinDingdanActivity.this);

                // A non-empty reply posts what 9 and an empty one posts what 0. Case 9 reloads the
                // list whatever the server answered.
                String result = URLUtil.getInstance().UserServerWithList(url_passage, 1, true, params);
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 9;
                    handler.sendMessage(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //确认收货
    class confirmReceivedOrder_Thread implements Runnable {
        private Orderlist.MyOrderListBean order;

        public confirmReceivedOrder_Thread(Orderlist.MyOrderListBean order) {
            this.order = order;
        }

        /**
         * 确认收货
         */
        public void confirm() {
            String msg = String.format("订单：%s\n\n请收到货后，再确认收货！\n\n" + "同时我们强烈希望得到您对购买的产品和服务进行评价反馈！",order.getOrderId());
            dialogUtil = new DialogUtil.Builder(ShangpinDingdanActivity.this).setTitleText("确认收货").setText(msg)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Thread(confirmReceivedOrder_Thread.this).start();
                            dialogUtil.dismiss();

                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtil.dismiss();
                        }
                    }).create();
            dialogUtil.show();
        }

        @Override
        public void run() {
            try {
                int oid = order.getId();
                order.getOrderId();

                JSONObject datas = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("oid", oid);
                datas.put("data", data);
                String str_json = DesUtil.encrypt(datas.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Unlike every other request here, the encrypted body goes in the jsonSorder form
                // field instead of data.
                params.add(new BasicNameValuePair("jsonSorder", new String(str_json.getBytes(), "iso-8859-1")));

                String url_passage = "https://www.shop.example/interface/sureOrderApp?" + Tools.getPoststring(ShangpinDingdanActivity.this);

                String result = URLUtil.getInstance().UserServerWithList(url_passage, 1, true, params);
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 10;
                    handler.sendMessage(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and may touch views. Codes: 0 empty reply, 1 order page, 7 cancel, 8 advert, 9 delete, 10
     * confirm receipt; 2, 4, 5 and 6 expect plain JSON with a flag. One try/catch wraps every
     * case, so a parse failure silently ends that message's handling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        // Shared by every request for an empty reply. It only shows a toast and
                        // logs, so a pending refresh or load-more spinner is left running.
                        ToastMsg(R.string.allactivity_notdata);
                        MyLog.e("J", "获取数据失败，请检查网络设置");
                        break;
                    case 1:
                        // The reply is decrypted once and parsed twice: Gson builds Orderlist for
                        // the rows, and a JSONObject supplies the flag and the counters.
                        String resultsString1 = DesUtil.decrypt(msg.obj.toString());
                        Orderlist ob = new Gson().fromJson(resultsString1, Orderlist.class);
                        JSONObject json = new JSONObject(resultsString1);
                        // The flag picks the outcome: 1 means the session is no longer valid, 4
                        // means this page has no orders, and 5 means a page of orders. optInt
                        // turns a missing flag into 0, which matches neither 4 nor 5.
                        int count = json.optInt("flag");
                        if (count == 1) {
                            // The persisted cookies are cleared before the prompt, so later
                            // requests carry no session until the user logs in again through
                            // NewLoginActivity.
                            MyApplication.getInstance().getPersistentCookieStore().clear();
                            dialogUtil = new DialogUtil.Builder(ShangpinDingdanActivity.this).setTitleText(Tools.getString(R.string.gouwucheactivity_login_again)).setText(Tools.getString(R.string.gouwucheactivity_login_again)).setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(ShangpinDingdanActivity.this, NewLoginActivity.class));
                                            dialogUtil.dismiss();
                                        }
                                    }).create();
                            dialogUtil.show();
                        } else {
                            // getInt throws when any counter is missing, and the outer catch then
                            // skips all list handling for this reply. The four counters are stored
                            // as strings with commit, a synchronous write on the main thread.
                            int confirmedNum = json.getInt("confirmedNum");
                            int evaluateNum = json.getInt("evaluateNum");
                            int refundNum = json.getInt("refundNum");
                            int takeGoodsNum = json.getInt("takeGoodsNum");
                            sp.edit().putString(Constants.confirmedNum, "" + confirmedNum).putString(Constants.evaluateNum
                                    , "" + evaluateNum).putString(Constants.refundNum, "" + refundNum).putString(Constants.takeGoodsNum, "" + takeGoodsNum).commit();
                            if (count == 4) {
                                // A later page with no orders makes the footer show the no-more
                                // hint. Page 1 with no orders stops the refresh spinner, empties
                                // the shared list, redraws it and shows the empty-state view.
                                if (curpage != 1) {
                                    order_recyc.setNoMore(true);
                                } else {
                                    order_recyc.refreshComplete();
                                    myOrderListBeens.clear();
                                    if (myAdapter != null) {
                                        myAdapter.notifyDataSetChanged();
                                    }
                                    null_data_layout.setVisibility(View.VISIBLE);
                                }

                            }
                            if (count == 5) {
                                // Page 1 replaces: both map lists and myOrderListBeens are
                                // cleared, and the old adapter is told the list shrank before the
                                // new rows are added. A later page keeps the existing rows and
                                // only stops the load-more spinner.
                                if (curpage == 1) {
                                    childData.clear();
                                    groupData.clear();
                                    if (myOrderListBeens.size() > 0) {
                                        myOrderListBeens.clear();
                                        if (myAdapter != null) {
                                            myAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    myOrderListBeens.clear();
                                    order_recyc.refreshComplete();
                                } else {
                                    order_recyc.loadMoreComplete();
                                }
                                // Null entries in the Gson list are skipped, so MyAdapter never
                                // binds a null order.
                                if (ob.getMyOrderList()!=null&&ob.getMyOrderList().size()>0){
                                    for(int r=0;r<ob.getMyOrderList().size();r++){
                                        Orderlist.MyOrderListBean mob=ob.getMyOrderList().get(r);
                                        if(mob!=null){
                                            myOrderListBeens.add(mob);
                                        }
                                    }
                                }


                                // Emptiness is judged on the raw myOrderList text, not on the Gson
                                // list: a missing value, an empty value or the literal [] counts
                                // as no data.
                                String myOrderList = json.optString("myOrderList");
                                MyLog.i("TAG", myOrderList);
                                if (StringUtil.isNull(myOrderList) || "[]".equals(myOrderList)) {
                                    if(curpage==1) {
                                        null_data_layout.setVisibility(View.VISIBLE);
                                    }else {
                                        ToastMsg("没有更多了！");
                                    }
                                } else {
                                    null_data_layout.setVisibility(View.GONE);
                                    // Page 1 builds a new MyAdapter over the same shared list and
                                    // sets it on the view; a later page notifies the existing
                                    // adapter. Example: page 1 with 15 orders shows 15 rows, and
                                    // page 2 with 7 more appends them, raising getItemCount to 22.
                                    if (curpage == 1) {
                                        if (myOrderListBeens.size() > 0) {
                                            myAdapter = new MyAdapter(myOrderListBeens);
                                            order_recyc.setAdapter(myAdapter);
                                        }
                                    } else {
                                        myAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        // Unlike cases 1 and 8, msg.obj is parsed without decrypting. The flag is
                        // compared as text, so both the number 1 and the string "1" trigger the
                        // reload.
                        JSONObject data2 = new JSONObject(msg.obj.toString());
                        Object flag2 = data2.get("flag");
                        if ("1".equals(flag2.toString())) {
                            updata();
                        }
                        break;
                    case 4:

                        JSONObject data = new JSONObject(msg.obj.toString());
                        Object flag = data.get("flag");
                        if ("1".equals(flag.toString())) {
                            // Here the reload waits for the user to tap the confirm button of the
                            // warning dialog.
                            dialogUtil = new DialogUtil.Builder(ShangpinDingdanActivity.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warn)).setText(Tools.getString(R.string.shangpinactivity_rcs)).setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogUtil.dismiss();
                                            updata();
                                        }
                                    }).create();
                            dialogUtil.show();
                        }
                        break;
                    case 5:
                        JSONObject data5 = new JSONObject(msg.obj.toString());
                        Object flag5 = data5.get("flag");
                        if ("1".equals(flag5.toString())) {
                            updata();
                        }
                        break;
                    case 6:
                        JSONObject data6 = new JSONObject(msg.obj.toString());
                        Object flag6 = data6.get("flag");
                        if ("1".equals(flag6.toString())) {
                            updata();
                        }
                        break;
                    case 7://取消订单
                        // Clearing first leaves MyAdapter's list empty until the page-1 reply
                        // refills it.
                        myOrderListBeens.clear();
                        order_recyc.refresh();
                        break;
                    case 8://广告
                        // Only a flag of 1 changes anything. optString returns an empty string for
                        // a missing id entry, and an empty entry hides the bar. The first element
                        // of advImgAppBeans supplies both the shown title and the link opened on
                        // tap; ad is final so the listener can read it later.
                        String resultsString8 = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jsobj8 = new JSONObject(resultsString8);
                        JSONObject data8 = jsobj8.optJSONObject("advs");
                        int flag8 = jsobj8.optInt("flag");
                        if (flag8 == 1) {
                            if (!StringUtil.isNull(data8.optString("1171"))) {
                                JSONObject jsonobject = data8.optJSONObject("1171");
                                title_lin.setVisibility(View.VISIBLE);
                                final JSONArray ad = jsonobject.optJSONArray("advImgAppBeans");
                                ad_tv.setText(ad.optJSONObject(0).optString("title"));
                                ad_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tools.Open2(ad.optJSONObject(0).optString("url"), ShangpinDingdanActivity.this);
                                    }
                                });
                            } else {
                                title_lin.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 9://删除订单
                        // The decrypted reply is not inspected; the list is reloaded either way,
                        // and case 10 does the same.
                        DesUtil.decrypt(msg.obj.toString());
                        order_recyc.refresh();
                        break;
                    case 10://确认收货
                        DesUtil.decrypt(msg.obj.toString());
                        order_recyc.refresh();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //	数据组装
    private void buildAdapter(String resultsString) {
        Map<Map<String, String>, List<Map<String, String>>> g2cmap = new LinkedHashMap<Map<String, String>, List<Map<String, String>>>();
        try {
            JSONArray json = new JSONArray(resultsString);
            if (json.length() > 0) {
                for (int i = 0; i < json.length(); i++) {
                    List<Map<String, String>> listgroup = new ArrayList<Map<String, String>>();
                    Map<String, String> map = new HashMap<String, String>();
                    // createTime is parsed and re-formatted with the same minute-precision
                    // pattern, so any seconds or trailing text are dropped. A value whose start
                    // doesn't fit the pattern throws ParseException and ends the whole loop.
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm");
                    String str = formatter.format(formatter
                            .parse(json.getJSONObject(i).optString("createTime")));
                    map.put("createTime", str);
                    map.put("orderId",
                            json.getJSONObject(i).optString("orderId"));
                    map.put("activeId",
                            json.getJSONObject(i).optString("activeId"));
                    map.put("balance", json.getJSONObject(i).optString("balance"));
                    map.put("id", json.getJSONObject(i).optString("id"));
                    map.put("paytype",
                            json.getJSONObject(i).optString("payType"));
                    map.put("amount",
                            json.getJSONObject(i).optString("amount"));
                    map.put("state", json.getJSONObject(i).optString("state"));
                    map.put("isConfirm", json.getJSONObject(i).optString("isConfirm"));
                    String detailString = json.getJSONObject(i).optString("goodsSorders");
                    // Goods are read only when goodsSorders holds a real array. optString yields
                    // an empty string for a missing key, so the empty, "null" and [] cases cover
                    // orders without goods, which still get an empty list.
                    if(!"[]".equals(detailString)&&null!=detailString&&!detailString.equals("")&& !detailString.equals("null")){
                        JSONArray json2 = new JSONArray(detailString);
                        for (int j = 0; j < json2.length(); j++) {
                            Map<String, String> map2 = new HashMap<String, String>();
                            JSONObject jjj = json2.getJSONObject(j);
                            JSONObject js = jjj.optJSONObject("goodsInfo");
                            map2.put("id", js.optString("id"));
                            map2.put("expressInfo",
                                    jjj.optString("expressInfo"));
                            map2.put("gname", js.optString("gname"));
                            map2.put("price", jjj.optString("price"));
                            map2.put("num", js.optString("num"));
                            map2.put("number", jjj.optString("number"));
                            map2.put("solderId", jjj.optString("solderId"));
                            map2.put("imageUrl", js.optString("imageUrl"));
                            map2.put("states", jjj.optString("states"));
                            if (g2cmap.containsKey(map)) {
                                g2cmap.get(map).add(map2);
                            } else {
                                listgroup.add(map2);
                            }
                        }
                    }
                    g2cmap.put(map, listgroup);
                }
            }
        } catch (Exception e) {
            MyLog.e("H", "解析异常：" + e);
        }
//		子列表数据放入父项数组
        for (Map<String, String> key : g2cmap.keySet()) {
            List<Map<String, String>> val = g2cmap.get(key);
            groupData.add(key);
            childData.add(val);

        }
    }


    //可扩展列表适配器
    public class ExpandAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        private List<Map<String, String>> group;
        private List<List<Map<String, String>>> mData;

        public ExpandAdapter(Context context, List<Map<String, String>> group,
                             List<List<Map<String, String>>> mData) {
            this.inflater = LayoutInflater.from(context);
            this.group = group;
            this.mData = mData;
        }

        public int getGroupCount() {
            return this.group.size();
        }

        public int getChildrenCount(int groupPosition) {
            return this.mData.get(groupPosition).size();
        }

        public Object getGroup(int groupPosition) {
            return this.group.get(groupPosition).get("createTime");
        }


        public Object getChild(int groupPosition, int childPosition) {
            return this.mData.get(groupPosition).get(childPosition).get("gname");
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public boolean hasStableIds() {
            return true;
        }


        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so nothing carries
            // over from one group row to another.
            convertView = inflater.inflate(R.layout.item_group, null);
            try {
                TextView time = (TextView) convertView.findViewById(R.id.time);
                time.setText(getGroup(groupPosition).toString());

                float all = 0f;
                float sprice = 0f;
                TextView amount = (TextView) convertView
                        .findViewById(R.id.amount);
                // An empty amount or balance counts as 0. The balance-paid part is appended only
                // when balance is non-zero; both numbers go through Tools.FormatPrice with pattern
                // 0.00. Example: amount 30 with balance 0 shows only the total, while balance 5
                // adds the balance-paid text too.
                if (!StringUtil.isNull(group.get(groupPosition).get("amount"))) {
                    all = Float.parseFloat(group.get(groupPosition).get("amount"));
                }
                if (!StringUtil.isNull(group.get(groupPosition).get("balance"))) {
                    sprice = Float.parseFloat(group.get(groupPosition).get("balance"));
                }
                if (sprice == 0) {
                    amount.setText("订单金额：" + "¥" + Tools.FormatPrice("0.00", all));
                } else {
                    amount.setText("订单金额：" + "¥" + Tools.FormatPrice("0.00", all) + "，余额支付：" + Tools.FormatPrice("0.00", sprice) + "元");
                }
                String tip = group.get(groupPosition).get("orderId");

                TextView id = (TextView) convertView.findViewById(R.id.id);
                id.setText(Tools.getString(R.string.shangpinactivity_indent_number) + "：" + tip);

                // toString throws NullPointerException when a key is absent, which skips the rest
                // of this row through the catch. buildAdapter always fills isConfirm and paytype,
                // even if only with an empty string.
                final String isConfirm = group.get(groupPosition).get("isConfirm").toString();
                final String paytype = group.get(groupPosition).get("paytype").toString();
                String state = group.get(groupPosition).get("state");


                TextView payed = (TextView) convertView.findViewById(R.id.payed);
                Button pay = (Button) convertView.findViewById(R.id.pay);
                int activeid = 0;
                if (!StringUtil.isNull(group.get(groupPosition).get("activeId"))) {
                    activeid = Integer.parseInt(group.get(groupPosition).get("activeId"));
                }

                // Paytype 2 starts Pay and paytype 3 starts WxPay, each after writing the order
                // into the Constants fields. ORDERTYPE becomes 3 when activeId is positive and
                // stays 1 otherwise. Any other paytype makes the tap do nothing.
                pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (paytype.equals("2")) {
                                Constants.ORDERID = group.get(groupPosition).get("orderId");
                                Constants.ORDERPRICE = group.get(groupPosition).get(
                                        "amount");
                                Constants.ORDERPAYTYPE = "2";
                                Constants.ORDERTYPE = "1";
                                if (!StringUtil.isNull(group.get(groupPosition).get(
                                        "activeId"))
                                        && Integer.parseInt(group.get(groupPosition).get(
                                        "activeId")) > 0) {// 活动订单
                                    Constants.ORDERTYPE = "3";
                                }

                                new Pay(ShangpinDingdanActivity.this, group.get(groupPosition)
                                        .get("orderId"), Tools.getString(R.string.baseactivity_a_welraria), Tools
                                        .getString(R.string.shangpinactivity_indent_list), group.get(
                                        groupPosition).get("amount"), "");
                            } else if (paytype.equals("3")) {
                                Constants.ORDERID = group.get(groupPosition).get("orderId");
                                Constants.ORDERPRICE = group.get(groupPosition).get(
                                        "amount");
                                Constants.ORDERPAYTYPE = "3";
                                Constants.ORDERTYPE = "1";
                                if (!StringUtil.isNull(group.get(groupPosition).get(
                                        "activeId"))
                                        && Integer.parseInt(group.get(groupPosition).get(
                                        "activeId")) > 0) {// 活动订单
                                    Constants.ORDERTYPE = "3";
                                }
                                new WxPay(ShangpinDingdanActivity.this, group.get(groupPosition)
                                        .get("orderId"), Tools
                                        .getString(R.string.baseactivity_a_welraria), Tools
                                        .getString(R.string.allactivity_welraria_xiadan), group.get(groupPosition)
                                        .get("amount"), "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Both status views are hidden first, then at most one is shown, chosen by
                // isConfirm; values outside this chain, such as 5, leave both hidden. With
                // isConfirm 0 and state 0, paytype 2 or 3 shows the pay button and any other
                // paytype shows the cash-on-delivery label.
                pay.setVisibility(View.GONE);
                payed.setVisibility(View.GONE);
                if (isConfirm.equals("0")) {
                    if (state.equals("0")) {
                        if (!paytype.equals("2") && !paytype.equals("3")) {
                            payed.setVisibility(View.VISIBLE);
                            payed.setText("货到付款");
                        } else {
                            pay.setVisibility(View.VISIBLE);
                            pay.setText("前往支付");
                        }
                    } else {
                        payed.setVisibility(View.VISIBLE);
                        payed.setText("订单正在受理");
                    }
                } else if (isConfirm.equals("1")) {
                    payed.setVisibility(View.VISIBLE);
                    payed.setText(R.string.shangpinactivity_shipmentsing);
                } else if (isConfirm.equals("2")) {
                    payed.setVisibility(View.VISIBLE);
                    payed.setText("订单已关闭");
                } else if (isConfirm.equals("3")) {
                    payed.setVisibility(View.VISIBLE);
                    payed.setText("你已拒签");
                } else if (isConfirm.equals("4")) {
                    payed.setVisibility(View.VISIBLE);
                    payed.setText("你已签收");
                } else if (isConfirm.equals("6")) {
                    payed.setVisibility(View.VISIBLE);
                    payed.setText("完成交易");
                } else if (isConfirm.equals("7")) {
                    payed.setVisibility(View.VISIBLE);
                    payed.setText("支付异常，请致电客服查询");
                }
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
            return convertView;
        }

        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            // A fresh row and holder are created on every call. isConfirm comes from the parent
            // order map and states from this goods map.
            ChildViewHolder childViewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_child, null);
            try {
                childViewHolder.name_tv = (TextView) convertView.findViewById(R.id.gname);
                childViewHolder.name_tv.setText(getChild(groupPosition, childPosition).toString());

                childViewHolder.price = (TextView) convertView.findViewById(R.id.price);
                childViewHolder.number = (TextView) convertView.findViewById(R.id.number);
                String num = mData.get(groupPosition).get(childPosition).get("number").toString();//数量
                childViewHolder.number.setText("/" + num);

                childViewHolder.orderId = (TextView) convertView.findViewById(R.id.orderId);
                String orderIds = mData.get(groupPosition).get(childPosition).get("num").toString();
                childViewHolder.orderId.setText(Tools.getString(R.string.shangpinactivity_number) + orderIds);
                childViewHolder.btn_ok = (Button) convertView.findViewById(R.id.btn_ok);
                childViewHolder.btn_layout = (LinearLayout) convertView.findViewById(R.id.btn_layout);
                childViewHolder.text = (TextView) convertView.findViewById(R.id.text);
                childViewHolder.huodong_flag = (TextView) convertView.findViewById(R.id.huodong_flag);

                int activeid = 0;
                if (!StringUtil.isNull(group.get(groupPosition).get("activeId"))) {
                    activeid = Integer.parseInt(group.get(groupPosition).get("activeId"));
                }
                String price = mData.get(groupPosition).get(childPosition).get("price").toString();
                // An order with a positive activeId shows the free label and the activity badge
                // instead of a price.
                if (activeid > 0) {
                    childViewHolder.price.setText("免费");
                    childViewHolder.huodong_flag.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.price.setText("¥" + Tools.FormatPrice("0.00", price));
                    childViewHolder.huodong_flag.setVisibility(View.GONE);
                }

                final String isConfirm = group.get(groupPosition).get("isConfirm").toString();
                final String states = mData.get(groupPosition).get(childPosition).get("states").toString();

                final String solderId = mData.get(groupPosition).get(childPosition).get("solderId");

                // btn_ok is only ever made visible here. When both conditions hold, the rating
                // text wins because it is set second, yet a single tap runs both actions below.
                if (isConfirm.equals("5")) {//查看物流
                    childViewHolder.btn_ok.setVisibility(View.VISIBLE);
                    childViewHolder.btn_ok.setText("查看物流");
                }

                if (states.equals("2")) {//评价
                    childViewHolder.btn_ok.setVisibility(View.VISIBLE);
                    childViewHolder.btn_ok.setText("去评价");
                }

                String img_url = mData.get(groupPosition).get(childPosition).get("imageUrl").toString();

                childViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                imageLoader.displayImage(img_url, childViewHolder.image, options);

                final String OrderId = group.get(groupPosition).get("id").toString();
                final String Id = mData.get(groupPosition).get(childPosition).get("id").toString();

                childViewHolder.btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isConfirm.equals("5")) {//查看物流
                            Intent intent = new Intent(ShangpinDingdanActivity.this, CheckLogisticsActivity.class);
                            intent.putExtra("sorderId", solderId);
                            startActivity(intent);
                            // A tap records the group position in chaxunjilu and hides the button
                            // on this row only. The row is inflated fresh on its next bind, so the
                            // button comes back.
                            chaxunjilu.add(groupPosition);
                            v.setVisibility(View.GONE);
                        }

                        if (states.equals("2")) {//评价
                            Intent intent = new Intent(ShangpinDingdanActivity.this, ShangpinPingjiaActivity.class);
                            // sorderId carries the parent order's id and Id carries the goods info
                            // id, matching what MyAdapter's rating button sends.
                            intent.putExtra("sorderId", OrderId);
                            intent.putExtra("Id", Id);
                            startActivity(intent);
                        }
                    }

                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public class ChildViewHolder {
            public ImageView image;
            public TextView name_tv;
            public TextView price;
            public TextView number;
            public TextView orderId;
            public Button btn_ok;
            public LinearLayout btn_layout;
            public TextView text;
            public TextView huodong_flag;
        }
    }

    /**
     * RecyclerView adapter over the activity's shared order list, one card per order. The card
     * shows the single goods item inline, or a horizontal strip when the order has zero or several
     * goods.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public List<Orderlist.MyOrderListBean> myOrderListBeens;

        public MyAdapter(List<Orderlist.MyOrderListBean> myOrderListBeens) {
            this.myOrderListBeens = myOrderListBeens;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderlist, parent, false);
            ViewHolder holder = new ViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final Orderlist.MyOrderListBean ob = myOrderListBeens.get(position);
            final List<Orderlist.MyOrderListBean.GoodsSordersBean> gobs = ob.getGoodsSorders();
            // Only the first goods entry drives the inline view, the rating state and the
            // logistics link. gob is null when the order has no goods, and gi is null when there
            // is no entry or it lacks goodsInfo.
            final Orderlist.MyOrderListBean.GoodsSordersBean gob = (gobs != null && gobs.size() > 0) ? gobs.get(0) : null;
            final Orderlist.MyOrderListBean.GoodsSordersBean.GoodsInfoBean gi;
            if (gob != null) {
                gi = gob.getGoodsInfo();
            } else {
                gi = null;
            }
            holder.ordernum_tv.setText("订单号：" + ob.getOrderId());
            holder.ordergoodsallprice_tv.setText("共" + ob.getNumber() + "件商品   合计实际支付金额 ¥" + Tools.FormatPrice("0.00", ob.getAmount()));
            // Exactly one goods entry selects the inline layout, so gob is non-null in this
            // branch. Zero or null goods fall through to the strip with an empty list.
            if (gobs != null && gobs.size() == 1) {
                holder.goods_rl.setVisibility(View.GONE);
                holder.goods_lin.setVisibility(View.VISIBLE);
                if (gi != null) {
                    ImageLoaderGlide.load(ShangpinDingdanActivity.this,gi.getImageUrl(),holder.order_iv);
                    holder.ordergoodsname_tv.setText(gi.getGname());
                } else {
                    holder.order_iv.setImageDrawable(null);
                    holder.ordergoodsname_tv.setText("");
                    Log.d("NOGI","订单号："+ob.getOrderId());
                }
                holder.ordergoodsprice_tv.setText("¥" + Tools.FormatPrice("0.00", gob.getPrice()));
                holder.ordergoodsnum_tv.setText("x" + gob.getNumber());
            } else {
                holder.goods_rl.setVisibility(View.VISIBLE);
                holder.goods_lin.setVisibility(View.GONE);
                HorizontalListViewAdapter adapter = new HorizontalListViewAdapter(ShangpinDingdanActivity.this, gobs != null ? gobs : new ArrayList<Orderlist.MyOrderListBean.GoodsSordersBean>());
                holder.mHorizontalListView.setAdapter(adapter);
                holder.mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(ShangpinDingdanActivity.this, DingdandetailsActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole goods list is passed, whichever item was tapped; the cast
                        // requires the list object to be Serializable.
                        bundle.putSerializable("list", (Serializable) gobs);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            holder.goods_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An order without goods info ignores the tap instead of opening a details
                    // screen without an id.
                    if(gi==null){
                        return;
                    }
                    Intent intent = new Intent(ShangpinDingdanActivity.this, ShangpinXiangqingActivitytwo.class);
                    intent.putExtra("GoodsID", String.valueOf(gi.getId()));
                    startActivity(intent);
                }
            });

            // The state codes are compared as strings below; goodsActionMode is empty when there
            // is no first goods entry, so the rating check fails.
            final String transactionMode = String.valueOf(ob.getIsConfirm());
            final String orederActionMode = String.valueOf(ob.getState());
            final String goodsActionMode = gob != null ? String.valueOf(gob.getStates()) : "";
            final String paytype = String.valueOf(ob.getPayType());
            // 用于显示此订单取消按钮。条件为：已下单但未付款且未发货
            if (ob.getState() == 0 && ob.getBalance() > 0 && ob.getIsConfirm() == 0) {
                holder.cancelorder_tv.setVisibility(View.VISIBLE);
            } else {
                holder.cancelorder_tv.setVisibility(View.GONE);
            }
            // The listener is attached even when the button is hidden; a tap starts
            // cancelOrder_Thread straight away.
            holder.cancelorder_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 取消订单
                    new Thread(new cancelOrder_Thread(String.valueOf(ob.getId()))).start();
                }
            });
            // 用于显示此订单评价按钮与头部区域
            if (goodsActionMode.equals("2")) {
                holder.pay_rl.setVisibility(View.VISIBLE);
                holder.appraise_tv.setVisibility(View.VISIBLE);
                holder.appraise_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(gi==null){
                            return;
                        }
                        Intent intent = new Intent(ShangpinDingdanActivity.this, ShangpinPingjiaActivity.class);
                        intent.putExtra("sorderId", String.valueOf(ob.getId()));
                        intent.putExtra("Id", String.valueOf(gi.getId()));
                        startActivity(intent);
                    }
                });
            } else {
                // pay_rl is hidden here, but the pay, confirm-receipt and delete branches below
                // can show it again, so it ends up visible whenever any of its buttons is.
                holder.pay_rl.setVisibility(View.GONE);
                holder.appraise_tv.setVisibility(View.GONE);
            }
            // Holders are reused, so these three buttons are reset on every bind, and each branch
            // below turns on only what it needs.
            holder.pay_tv.setVisibility(View.GONE);
            holder.confirmreceivedorder_tv.setVisibility(View.GONE);
            holder.logistics_tv.setVisibility(View.GONE);
            if (transactionMode.equals("0")) {// 订单处于未确认状态
                if (orederActionMode.equals("0")) {// 交易中
                    // For isConfirm 0 and state 0: paytype 2 or 3 shows the unpaid status with the
                    // pay button, and paytype 1 shows cash on delivery with the button kept
                    // hidden.
                    if (!paytype.equals("2") && !paytype.equals("3")) {
                        holder.pay_tv.setVisibility(View.GONE);
                    } else {// 未付款，显示立即支付
                        holder.orderstatus_tv.setText("未付款");
                        holder.pay_rl.setVisibility(View.VISIBLE);
                        holder.pay_tv.setVisibility(View.VISIBLE);
                        holder.pay_tv.setText("立即支付");
                    }
                    if (paytype.equals("1")) {// 货到付款
                        holder.pay_tv.setVisibility(View.GONE);
                        holder.orderstatus_tv.setText("货到付款");
                    }
                } else {
                    holder.orderstatus_tv.setText("订单正在受理");
                }
            }
            // This is a separate if chain; transactionMode 0 was handled above and matches none of
            // these values.
            if (transactionMode.equals("1")) {
                holder.orderstatus_tv.setText(R.string.shangpinactivity_shipmentsing);
            } else if (transactionMode.equals("2")) {// 订单被关闭
                holder.orderstatus_tv.setText("订单已关闭");
            } else if (transactionMode.equals("3")) {// 拒签
                holder.orderstatus_tv.setText("你已拒签");
            } else if (transactionMode.equals("4")) {// 签收
                holder.orderstatus_tv.setText("你已签收");
            } else if (transactionMode.equals("5")) {// 配送途中
                // Status 5 is the only one that offers receipt confirmation and logistics.
                // Confirmation goes through the dialog of confirmReceivedOrder_Thread, and the
                // logistics tap uses the first goods entry's solderId.
                holder.confirmreceivedorder_tv.setText("确认收货");
                holder.confirmreceivedorder_tv.setVisibility(View.VISIBLE);
                holder.confirmreceivedorder_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new confirmReceivedOrder_Thread(ob).confirm();
                    }
                });
                holder.orderstatus_tv.setText("待收货");
                holder.logistics_tv.setVisibility(View.VISIBLE);
                holder.pay_rl.setVisibility(View.VISIBLE);
                holder.logistics_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShangpinDingdanActivity.this, CheckLogisticsActivity.class);
                        intent.putExtra("sorderId", String.valueOf(gob.getSolderId()));
                        startActivity(intent);
                    }
                });
            } else if (transactionMode.equals("6")) {// 完全交易完成，
                holder.orderstatus_tv.setText("完成交易");
            } else if (transactionMode.equals("7")){
                holder.orderstatus_tv.setText("支付异常，请致电客服查询");
            }
            TextView delete_tv = holder.deleteorder_tv;
            // Orders in status 2, 3 or 4 get a delete button, which asks for confirmation before
            // sending the request.
            if (transactionMode.equals("2") || transactionMode.equals("3")||transactionMode.equals("4")) {// 关闭、拒签或签收后显示删除按钮
                holder.pay_rl.setVisibility(View.VISIBLE);
                delete_tv.setVisibility(View.VISIBLE);
                delete_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new deleteOrder_Thread(ob).delete();

                    }
                });
            } else {
                delete_tv.setVisibility(View.GONE);
            }

            // Both online paytypes open PayOederActivity with payStyle equal to the paytype and
            // the amount as a string. The Constants fields are written before the activity starts,
            // and ORDERTYPE becomes 3 for an order with a positive activeId. Any other paytype
            // makes the tap do nothing.
            holder.pay_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (paytype.equals("2")) {
                        Constants.ORDERID = myOrderListBeens.get(position).getOrderId();
                        Constants.ORDERPRICE = String.valueOf(ob.getAmount());
                        Constants.ORDERPAYTYPE = "2";
                        Constants.ORDERTYPE = "1";
                        if (!StringUtil.isNull(String.valueOf(ob.getActiveId())) && ob.getActiveId() > 0) {// 活动订单
                            Constants.ORDERTYPE = "3";
                        }
                        Intent intent = new Intent(ShangpinDingdanActivity.this, PayOederActivity.class);
                        intent.putExtra("orderId", ob.getOrderId());
                        intent.putExtra("msgs", "");
                        intent.putExtra("payStyle", 2);
                        intent.putExtra("amount", String.valueOf(ob.getAmount()));
                        startActivity(intent);
                    } else if (paytype.equals("3")) {
                        Constants.ORDERID = ob.getOrderId();
                        Constants.ORDERPRICE = String.valueOf(ob.getAmount());
                        Constants.ORDERPAYTYPE = "3";
                        Constants.ORDERTYPE = "1";
                        if (!StringUtil.isNull(String.valueOf(ob.getActiveId())) && ob.getActiveId() > 0) {// 活动订单
                            Constants.ORDERTYPE = "3";
                        }
                        Intent intent = new Intent(ShangpinDingdanActivity.this, PayOederActivity.class);
                        intent.putExtra("orderId", ob.getOrderId());
                        intent.putExtra("msgs", "");
                        intent.putExtra("payStyle", 3);
                        intent.putExtra("amount", String.valueOf(ob.getAmount()));
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return myOrderListBeens.size();
        }

        /**
         * Looks each view up once, when the holder is created, so onBindViewHolder only sets
         * content and visibility.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView ordernum_tv;
            public TextView orderstatus_tv;
            public TextView ordergoodsname_tv;
            public TextView ordergoodsprice_tv;
            public TextView ordergoodsnum_tv;
            public TextView ordergoodsallprice_tv;
            public TextView appraise_tv;
            public TextView logistics_tv;
            public TextView pay_tv;
            public TextView cancelorder_tv;
            public TextView confirmreceivedorder_tv;
            public TextView deleteorder_tv;
            public ImageView order_iv;
            private HorizontalListView mHorizontalListView;
            private LinearLayout goods_lin;
            private RelativeLayout goods_rl;
            private LinearLayout pay_rl;

            public ViewHolder(View itemView) {
                super(itemView);
                ordernum_tv = (TextView) itemView.findViewById(R.id.ordernum_tv);
                orderstatus_tv = (TextView) itemView.findViewById(R.id.orderstatus_tv);
                ordergoodsname_tv = (TextView) itemView.findViewById(R.id.ordergoodsname_tv);
                ordergoodsprice_tv = (TextView) itemView.findViewById(R.id.ordergoodsprice_tv);
                ordergoodsnum_tv = (TextView) itemView.findViewById(R.id.ordergoodsnum_tv);
                ordergoodsallprice_tv = (TextView) itemView.findViewById(R.id.ordergoodsallprice_tv);
                appraise_tv = (TextView) itemView.findViewById(R.id.appraise_tv);
                logistics_tv = (TextView) itemView.findViewById(R.id.logistics_tv);
                pay_tv = (TextView) itemView.findViewById(R.id.pay_tv);
                cancelorder_tv = (TextView) itemView.findViewById(R.id.cancelorder_tv);
                confirmreceivedorder_tv = (TextView) itemView.findViewById(R.id.confirmreceivedorder_tv);
                deleteorder_tv = (TextView) itemView.findViewById(R.id.deleteorder_tv);
                order_iv = (ImageView) itemView.findViewById(R.id.order_iv);
                mHorizontalListView = (HorizontalListView) itemView.findViewById(R.id.orderhorzontalist);
                goods_lin = (LinearLayout) itemView.findViewById(R.id.goods_lin);
                goods_rl = (RelativeLayout) itemView.findViewById(R.id.goods_rl);
                pay_rl = (LinearLayout) itemView.findViewById(R.id.pay_rl);
            }
        }
    }

    /**
     * Supplies the goods strip: one image per goods entry, recycled through a holder stored in the
     * view tag. getItem and getItemId both return the position.
     */
    public class HorizontalListViewAdapter extends BaseAdapter {
        Context mContext;
        List<Orderlist.MyOrderListBean.GoodsSordersBean> goodsSorders;

        public HorizontalListViewAdapter(Context context, List<Orderlist.MyOrderListBean.GoodsSordersBean> gobs) {
            this.mContext = context;
            goodsSorders = gobs;
        }

        @Override
        public int getCount() {
            return goodsSorders.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void clear() {

        }

        private class ViewHolder {
            private ImageView order_iv;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            try {
                // A new view is inflated only when none is recycled; otherwise the holder is read
                // back from the tag.
                if (view == null) {
                    holder = new ViewHolder();
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist2, null);
                    holder.order_iv = (ImageView) view.findViewById(R.id.order_iv);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // Only the image is shown; an entry without goodsInfo loads nothing, and an
                // exception logs and returns the view as it is.
                Orderlist.MyOrderListBean.GoodsSordersBean gos = goodsSorders.get(position);
                Orderlist.MyOrderListBean.GoodsSordersBean.GoodsInfoBean gonb = gos.getGoodsInfo();
                if (gonb != null) {
                    ImageLoaderGlide.load(mContext, gonb.getImageUrl(),holder.order_iv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

}
