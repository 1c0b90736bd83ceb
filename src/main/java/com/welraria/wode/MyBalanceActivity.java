/*
 * Shows the logged-in account's balance ledger as a paged, pull-to-refresh list and caches the
 * current balance in preferences. onCreate wires views and listeners, then startRun launches two
 * background Runnables. Each builds an encrypted JSON request, posts it, and hands the raw reply
 * to the main-thread handler as message 0 (empty reply), 1 (ledger page) or 2 (balance). The
 * handler decrypts and parses the reply, appends ledger rows to the shared mData list and switches
 * between the list, the no-network layout and the no-data layout, while MyBalanceAdapter renders
 * mData. The paging fields curpage, size and more are written by the refresh listeners and the
 * handler and read by the ledger Runnable.
 */
package com.welraria.wode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.activity.BaseActivity;
import com.welraria.base64.DesUtil;
import com.welraria.ui.MyScrollView;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyBalanceActivity extends BaseActivity {

    private ImageView item_back;
    private TextView item_right;
    private TextView item_title;
    /**
     * Ledger rows, one map per entry keyed aid, creattime, flag, id, money, orderid, title and
     * status; only the handler clears or fills it, on the UI thread, and MyBalanceAdapter reads
     * this same list.
     */
    private ArrayList<HashMap<String, Object>> mData = new ArrayList<>();
    private PullToRefreshView main_pull_refresh_view;
    private MyScrollView scrollview;
    private ListView list;
    private SharedPreferences sp;
    private TextView reload_tv, null_text;
    private LinearLayout null_wifi_layout, null_data_layout;
    /**
     * Account id read once in initData and sent with every ledger request, while the balance
     * request re-reads the login id from preferences each time it runs.
     */
    private int aid;
    /**
     * Created in initTools before any request starts, so the handler always has an adapter to
     * attach when the first page arrives.
     */
    private MyBalanceAdapter myBalanceAdapter;

    /**
     * Created during field initialization on the main thread, so handleMessage runs on the UI
     * thread and is the only place the background Runnables' results reach views or mData.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // Both refresh indicators are closed for every message, including the balance reply,
            // so whichever reply arrives first ends a pending pull.
            main_pull_refresh_view.onHeaderRefreshComplete();
            main_pull_refresh_view.onFooterRefreshComplete();

            switch (msg.what) {
                // An empty reply from either Runnable hides the list and shows the no-network
                // layout, whose retry text re-runs the ledger request.
                case 0:
                    ToastMsg(R.string.allactivity_notdata);
                    null_wifi_layout.setVisibility(View.VISIBLE);
                    null_data_layout.setVisibility(View.GONE);
                    main_pull_refresh_view.setVisibility(View.GONE);
                    break;
                case 1:
                    try {
                        // The reply is decrypted with DesUtil before parsing; any decryption or
                        // JSON error is caught below and changes no views beyond the already
                        // closed refresh indicators.
                        String result = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(result);
                        int flag = jsonObject.optInt("flag");
                        switch (flag) {
                            // Server flags 1, 2 and 4 are all shown as an empty ledger, not as a
                            // network error.
                            case 1:
                            case 2:
                            case 4:
                                null_wifi_layout.setVisibility(View.GONE);
                                null_data_layout.setVisibility(View.VISIBLE);
                                main_pull_refresh_view.setVisibility(View.GONE);
                                break;
                            // Flag 3 carries a page of entries in accountInoutList.
                            case 3:
                                // A page-one load discards earlier rows; if that page has no list,
                                // the break leaves the flag switch, so nothing below runs and the
                                // no-data layout stays.
                                if (curpage == 1) {
                                    mData.clear();
                                    if (StringUtil.isNull(jsonObject
                                            .optString("accountInoutList"))) {
                                        null_wifi_layout.setVisibility(View.GONE);
                                        null_data_layout.setVisibility(View.VISIBLE);
                                        main_pull_refresh_view.setVisibility(View.GONE);
                                        break;
                                    }
                                }
                                // On later pages a missing list only ends paging.
                                if (StringUtil.isNull(jsonObject
                                        .optString("accountInoutList"))) {
                                    more = false;
                                }
                                JSONArray jsonArray = jsonObject
                                        .optJSONArray("accountInoutList");
                                // A page shorter than size marks the end: with size 10, a reply of
                                // 7 rows sets more to false and the next footer pull only shows a
                                // toast, while exactly 10 rows keeps more true so one further page
                                // is requested.
                                if (jsonArray.length() < size) {
                                    more = false;
                                } else {
                                    more = true;
                                }
                                // Each entry is copied with org.json opt defaults, so a missing
                                // int field becomes 0 (a missing flag renders as a recharge row),
                                // a missing string becomes empty and a missing money becomes NaN.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray
                                            .getJSONObject(i);

                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("aid",
                                            jsonObject2.optInt("aid"));
                                    map.put("creattime",
                                            jsonObject2.optString("creattime"));
                                    map.put("flag",
                                            jsonObject2.optInt("flag"));
                                    map.put("id",
                                            jsonObject2.optInt("id"));
                                    map.put("money",
                                            jsonObject2.optDouble("money"));
                                    map.put("orderid",
                                            jsonObject2.optString("orderid"));
                                    map.put("title",
                                            jsonObject2.optString("title"));
                                    map.put("status",
                                            jsonObject2.optInt("status"));

                                    mData.add(map);
                                }

                                // Visibility follows the accumulated mData, not this page alone,
                                // so an empty later page still leaves the earlier rows shown.
                                if (mData.size() == 0) {
                                    null_wifi_layout.setVisibility(View.GONE);
                                    null_data_layout.setVisibility(View.VISIBLE);
                                    main_pull_refresh_view.setVisibility(View.GONE);
                                } else {
                                    null_wifi_layout.setVisibility(View.GONE);
                                    null_data_layout.setVisibility(View.GONE);
                                    main_pull_refresh_view.setVisibility(View.VISIBLE);
                                }
                                // The first page re-attaches the adapter so the list starts from
                                // the cleared data; later pages only notify it of appended rows,
                                // and both paths then call Tools.setListViewHeightBasedOnChildren.
                                if (curpage == 1) {
                                    list.setAdapter(myBalanceAdapter);
                                    Tools.setListViewHeightBasedOnChildren(list);
                                } else {
                                    myBalanceAdapter.notifyDataSetChanged();
                                    Tools.setListViewHeightBasedOnChildren(list);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // For the balance reply only flag 5 is acted on; flags 1 to 4 and any other value
                // change nothing.
                case 2:
                    try {
                        String result = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(result);
                        int flag = jsonObject.optInt("flag");
                        switch (flag) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                break;
                            case 5:
                                // A missing balance defaults to 0, and the double is narrowed to
                                // float for storage.
                                Float balance = (float) jsonObject
                                        .optDouble("balance", 0);

                                // Stored under Balance in the ShiSe preferences with a synchronous
                                // commit on the UI thread; no view in this class reads it back.
                                sp.edit().putFloat("Balance", balance).commit();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Page number sent with the next ledger request; the header pull sets it to 1 and the footer
     * pull increments it before the Runnable reads it.
     */
    private int curpage;
    /**
     * Rows requested per page, also compared with each reply's length to decide more.
     */
    private int size;
    /**
     * Whether another page may exist; it starts true and is updated after each successful page.
     */
    private boolean more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wo_de_jifen_jinbi);

        // When Constants.PHONEVERSION is false the title bar view is hidden.
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }

        // Order matters: initTools opens the preferences that initData reads, views must be found
        // before listeners are set on them, and startRun comes last because replies make the
        // handler touch views and the adapter.
        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
    }

    private void initTools() {
        // Same preferences file that holds the login id and receives the cached balance.
        sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
        myBalanceAdapter = new MyBalanceAdapter();
    }

    private void initData() {
        // 0 is used when no login id is stored and is sent as-is.
        aid = sp.getInt(Constants.LoginId, 0);
        // Paging starts at page 1 with 10 rows per page, and more begins true so the first footer
        // pull is allowed.
        curpage = 1;
        size = 10;
        more = true;
    }

    private void initViews() {
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_right = (TextView) findViewById(R.id.item_right);
        reload_tv = (TextView) findViewById(R.id.reload_tv);
        null_text = (TextView) findViewById(R.id.null_text);
        null_wifi_layout = (LinearLayout) findViewById(R.id.null_wifi_layout);
        null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
        main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        scrollview = (MyScrollView) findViewById(R.id.scrollview);
        list = (ListView) findViewById(R.id.list);

        item_title.setText("账单明细");
        item_right.setText("充值");
    }

    private void initListeners() {
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyBalanceActivity.this, PayForBalanceActivity.class));
            }
        });
        main_pull_refresh_view
                .setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

                    @Override
                    public void onHeaderRefresh(PullToRefreshView view) {
                        // Resetting to page 1 makes the handler clear mData and re-attach the
                        // adapter when the reply arrives.
                        curpage = 1;
                        new Thread(new GetUpdatePassword_Thread()).start();
                    }
                });
        main_pull_refresh_view
                .setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

                    @Override
                    public void onFooterRefresh(PullToRefreshView view) {
                        // Pages only while more is true; otherwise the footer indicator is closed
                        // here because no request, and so no handler message, will follow.
                        if (more) {
                            // The increment happens before the thread starts, so the Runnable
                            // sends the new page number.
                            curpage = curpage + 1;
                            new Thread(new GetUpdatePassword_Thread()).start();
                        } else {
                            ToastMsg("没有更多记录了！");
                            main_pull_refresh_view.onFooterRefreshComplete();
                        }
                    }
                });
        reload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-sends the ledger request for whatever page curpage holds, without
                // resetting paging or re-requesting the balance.
                new Thread(new GetUpdatePassword_Thread()).start();
            }
        });
    }

    private void startRun() {
        // The two requests run on separate threads, so their replies can reach the handler in
        // either order.
        new Thread(new GetUpdatePassword_Thread()).start();
        new Thread(new GetNowBalance_Thread()).start();
    }

    /**
     * Renders mData rows; getItemId returns the position, so item ids change whenever rows are
     * cleared and reloaded.
     */
    public class MyBalanceAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyBalanceAdapter() {
            this.mInflater = LayoutInflater.from(MyBalanceActivity.this);
        }

        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return mData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled row views reuse the ViewHolder stored in their tag; every branch below sets the
         * logo, type, price, title visibility and day, so a recycled row keeps none of the
         * previous entry's state.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.my_balance_item, null);
                holder.logo = (SimpleDraweeView) convertView.findViewById(R.id.logo);
                holder.type = (TextView) convertView.findViewById(R.id.type);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.day = (TextView) convertView.findViewById(R.id.day);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Stays empty if creattime does not parse, including an empty creattime from a missing
            // field, so the date line is blank instead of the row failing.
            String timeFormat = "";

            try {
                // creattime is expected as yyyy-MM-dd HH:mm:ss and is rewritten in the same order
                // with Chinese year, month and day markers, using new formatters for each row.
                String creattime = mData.get(position).get("creattime").toString();
                SimpleDateFormat df = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Date date = df.parse(creattime);
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy年MM月dd日 HH:mm:ss");
                timeFormat = sdf.format(date); // 格式化时间
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // flag was stored as an Integer, so the round trip through toString and valueOf yields
            // the same number.
            int flag = Integer.valueOf(mData.get(position).get("flag").toString());

            switch (flag) {
                // The sign comes only from the flag, not from the money value: flags 0, 1, 4, 6, 7
                // and 8 get a plus, 2, 3 and 5 a minus, and unknown flags none.
                case 0:// 充值
                    // The logo is loaded by Fresco from a numeric resource URI under the res
                    // scheme.
                    holder.logo.setImageURI(Uri.parse("res://com.welraria/2131165307"));
                    holder.type.setText("充值余额");
                    // Money is passed to Tools.FormatPrice with the pattern 0.00 as its string
                    // form, which for a missing money field is NaN.
                    holder.price.setText("+"
                            + Tools.FormatPrice("0.00",
                            mData.get(position).get("money").toString()));
                    // A recharge row never shows the orderid line.
                    holder.title.setVisibility(View.GONE);
                    holder.day.setText(timeFormat);
                    break;
                case 1:// 活动充值
                    holder.logo.setImageURI(Uri.parse("res://com.welraria/2131165307"));
                    holder.type.setText("活动充值");
                    holder.price.setText("+"
                            + Tools.FormatPrice("0.00",
                            mData.get(position).get("money").toString()));
                    // The orderid line shows only when StringUtil.isNull reports orderid
                    // non-empty; for flags 1, 2 and 8 it appears bare, while flags 3 to 7 and
                    // unknown flags prefix it with 订单号：.
                    if (!StringUtil.isNull(mData.get(position).get("orderid")
                            .toString())) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText(mData.get(position).get("orderid")
                                .toString());
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    holder.day.setText(timeFormat);
                    break;
                case 2:// 参与活动
                    holder.logo.setImageURI(Uri.parse("res://com.welraria/2131165310"));
                    holder.type.setText("参与活动");
                    holder.price.setText("-"
                            + Tools.FormatPrice("0.00",
                            mData.get(position).get("money").toString()));
                    if (!StringUtil.isNull(mData.get(position).get("orderid")
                            .toString())) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText(mData.get(position).get("orderid")
                                .toString());
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    holder.day.setText(timeFormat);
                    break;
                case 3:// 购买商品
                    holder.logo.setImageURI(Uri.parse("res://com.welraria/2131165308"));
                    holder.type.setText("购买商品");
                    holder.price.setText("-"
                            + Tools.FormatPrice("0.00",
                            mData.get(position).get("money").toString()));
                    if (!StringUtil.isNull(mData.get(position).get("orderid")
                            .toString())) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText("订单号："
                                + mData.get(position).get("orderid").toString());
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    holder.day.setText(timeFormat);
                    break;
                case 4:// 订单退款
                    holder.logo.setImageURI(Uri.parse("res://com.welraria/2131165309"));
                    holder.type.setText("订单退款");
                    holder.price.setText("+"
                            + Tools.FormatPrice("0.00",
                            mData.get(position).get("money").toString()));
                    if (!StringUtil.isNull(mData.get(position).get("orderid")
                            .toString())) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText("订单号："
                                + mData.get(position).get("orderid").toString());
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    holder.day.setText(timeFormat);
                    break;
                case 5:// 购买抽奖机会
                    holder.logo.setImageURI(Uri.parse("res://com.welraria/2131165310"));
                    holder.type.setText("购买抽奖机会");
                    holder.price.setText("-"
                            + Tools.FormatPrice("0.00",
                            mData.get(position).get("money").toString()));
                    if (!StringUtil.isNull(mData.get(position).get("orderid")
                            .toString())) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText("订单号："
                                + mData.get(position).get("orderid").toString());
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    holder.day.setText(timeFormat);
                    break;
                case 6:// 购买返利
                    holder.logo.setImageURI(Uri.parse("res://com.welraria/2131165310"));
                    holder.type.setText("购买返利");
                    holder.price.setText("+"
                            + Tools.FormatPrice("0.00",
                            mData.get(position).get("money").toString()));
                    if (!StringUtil.isNull(mData.get(position).get("orderid")
                            .toString())) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText("订单号："
                                + mData.get(position).get("orderid").toString());
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    holder.day.setText(timeFormat);
                    break;
                case 7:// 签到红包
                    holder.logo.setImageURI(Uri.parse("res://com.welraria/2131165310"));
                    holder.type.setText("签到红包");
                    holder.price.setText("+"
                            + Tools.FormatPrice("0.00",
                            mData.get(position).get("money").toString()));
                    if (!StringUtil.isNull(mData.get(position).get("orderid")
                            .toString())) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText("订单号："
                                + mData.get(position).get("orderid").toString());
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    holder.day.setText(timeFormat);
                    break;
                case 8:// 评价返金币
                    holder.logo.setImageURI(Uri.parse("res://com.welraria/2131165307"));
                    holder.type.setText("评价返金币");
                    holder.price.setText("+"
                            + Tools.FormatPrice("0.00",
                            mData.get(position).get("money").toString()));
                    if (!StringUtil.isNull(mData.get(position).get("orderid")
                            .toString())) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText(mData.get(position).get("orderid")
                                .toString());
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    holder.day.setText(timeFormat);
                    break;
                default:
                    // Unknown flags fall back to the entry's title as the type text and show the
                    // amount with no sign.
                    holder.logo.setImageURI(Uri.parse("res://com.welraria/2131165310"));
                    holder.type.setText(mData.get(position).get("title").toString());
                    holder.price.setText(""
                            + Tools.FormatPrice("0.00",
                            mData.get(position).get("money").toString()));
                    if (!StringUtil.isNull(mData.get(position).get("orderid")
                            .toString())) {
                        holder.title.setVisibility(View.VISIBLE);
                        holder.title.setText("订单号："
                                + mData.get(position).get("orderid").toString());
                    } else {
                        holder.title.setVisibility(View.GONE);
                    }
                    holder.day.setText(timeFormat);
                    break;
            }

            return convertView;
        }

        /**
         * Caches a row's child views so findViewById runs only when the row view is first
         * inflated.
         */
        public class ViewHolder {
            public SimpleDraweeView logo;
            public TextView type;
            public TextView price;
            public TextView title;
            public TextView day;
        }
    }

    /**
     * 显示余额线程
     */
    class GetNowBalance_Thread implements Runnable {
        /**
         * Builds {"data":{"aid":...}} from the stored login id, encrypts it with DesUtil and posts
         * it to the getNowBalance endpoint, with the query string from Tools.getPoststring
         * appended.
         */
        @Override
        public void run() {
            try {
                String poststring = Tools
                        .getPoststring(MyBalanceActivity.this);
                JSONObject jReq = new JSONObject();
                JSONObject joData = new JSONObject();
                joData.put("aid",
                        sp.getInt(Constants.LoginId, 0));
                jReq.put("data", joData);

                String cryptoData = DesUtil.encrypt(jReq.toString());
                List list2 = new ArrayList<>();
                // getBytes uses the platform default charset and the bytes are re-read as
                // ISO-8859-1, which maps each byte to one char, before being sent as the data form
                // value.
                list2.add(new BasicNameValuePair("data", new String(cryptoData
                        .getBytes(), "iso-8859-1")));
                String result = URLUtil
                        .getInstance()
                        .UserServerWithList(
                                "https://www.shop.example/interface/getNowBalance?"
                                        + poststring, 1, true, list2);
                // An empty reply is reported as message 0, the same as a failed ledger load, so it
                // also switches the screen to the no-network layout.
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                // Exceptions are only logged, and no message is sent to the handler in that case.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取账单明细
     */
    class GetUpdatePassword_Thread implements Runnable {
        /**
         * Reads aid, curpage and size when the thread runs, encrypts
         * {"data":{"aid","curpage","size"}} and posts it to the accountInoutList endpoint in the
         * same way as GetNowBalance_Thread.
         */
        @Override
        public void run() {
            try {
                String poststring = Tools
                        .getPoststring(MyBalanceActivity.this);
                JSONObject jReq = new JSONObject();
                JSONObject joData = new JSONObject();
                joData.put("aid", aid);
                joData.put("curpage", curpage);
                joData.put("size", size);
                jReq.put("data", joData);

                String cryptoData = DesUtil.encrypt(jReq.toString());
                List list2 = new ArrayList<>();
                list2.add(new BasicNameValuePair("data", new String(cryptoData
                        .getBytes(), "iso-8859-1")));
                String result = URLUtil
                        .getInstance()
                        .UserServerWithList(
                                "https://www.shop.example/interface/accountInoutList?"
                                        + poststring, 1, true, list2);
                // An empty reply becomes message 0; anything else is passed as message 1 and
                // decrypted on the UI thread.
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
                // As with the balance request, an exception is only logged and sends no handler
                // message.
                e.printStackTrace();
            }
        }
    }
}
