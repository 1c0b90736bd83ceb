/*
 * Shows a list of goods in a vertical list. On create, a logged-in user's cart is fetched on a
 * background thread from the shop server, while a guest's cart is read from a JSON string saved in
 * shared preferences. Both paths post a Message to the handler, which parses the JSON on the main
 * thread into maps stored in mDate. MyAdapter reads those maps by key to fill each row. what 0
 * means the request returned nothing, 1 carries the server reply and 2 carries the locally saved
 * JSON array.
 */
package com.welraria.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.bean.Orderlist;
import com.welraria.util.Constants;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TitleName:订单明细
 */
public class XiadandetailsActivity extends BaseActivity {
    private List<Orderlist.MyOrderListBean.GoodsSordersBean> list = new ArrayList<>();
    private ImageView item_back;
    private TextView item_title;
    private XRecyclerView recyclerview;
    private MyAdapter myAdapter;
    /**
     * Rows shared by the handler and MyAdapter; each map is one good, with goodsPrice stored as a
     * Float and the other shown fields as strings.
     */
    private ArrayList<Map<String, Object>> mDate = new ArrayList<>();
    /**
     * Created on the main thread while the activity is constructed, so messages posted from
     * GetData_Thread are handled on the UI thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Sent when the server reply was null or empty; only a toast is shown and the
                    // list keeps whatever it already had.
                    Tools.ToastShow(XiadandetailsActivity.this, R.string.allactivity_notnet);
                    break;
                case 1:
                    //设置值进入界面
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        // A reply whose status equals this fixed marker leaves the screen
                        // untouched, and it returns before mDate is cleared.
                        if ("未登录".equals(data.getString("status"))) {
                            return;
                        }
                        // Cleared before the empty-cart check, so a new server reply replaces the
                        // earlier rows instead of adding to them.
                        mDate.clear();
                        // getString returns an array value as its text, so an empty array compares
                        // equal to "[]"; both this and a blank value count as an empty cart.
                        if (StringUtil.isNull(data.getString("goodsShopcarts")) || "[]".equals(data.getString("goodsShopcarts"))) {
                            return;
                        }
                        JSONArray array = data.getJSONArray("goodsShopcarts");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            Map<String, Object> las = new HashMap<>();
                            // optString gives an empty string for an absent key instead of
                            // throwing, so a missing text field only leaves a blank in that row.
                            las.put("gid", jsonObject.optString("gid"));
                            las.put("id", jsonObject.optString("id"));
                            // A missing or non-numeric goodsPrice throws NumberFormatException,
                            // which the catch below handles, ending the loop.
                            las.put("goodsPrice", Float.parseFloat(jsonObject.optString("goodsPrice")));
                            // optInt yields 0 when goodsNumber is absent or not a number.
                            las.put("goodsNumber", jsonObject.optInt("goodsNumber"));
                            las.put("goodsName", jsonObject.optString("goodsName"));
                            las.put("goodsImg", jsonObject.optString("goodsImg"));
                            las.put("goodsDetails", jsonObject.optString("goodsDetails"));
                            if (jsonObject.has("nums")) {
                                // Stored under goodsNum, the key the saved local cart uses in case
                                // 2; a blank nums is stored as an empty string.
                                las.put("goodsNum", StringUtil.isNull(jsonObject.optString("nums")) ? "" : jsonObject.optString("nums"));
                            }
                            if (jsonObject.has("tmid")) {
                                las.put("tmid", jsonObject.optString("tmid"));
                            }
                            if (jsonObject.has("tgid")) {
                                las.put("tgid", jsonObject.optString("tgid"));
                            }
                            // goodsBianhao is stored as gNum, matching the key read from the local
                            // cart JSON.
                            las.put("gNum", jsonObject.optString("goodsBianhao"));
                            las.put("delivery", jsonObject.optString("delivery"));

                            mDate.add(las);
                            // The adapter is rebuilt and attached after each row is added, so
                            // after the loop every parsed row is shown; the null check skips this
                            // once onDestroy has cleared the view.
                            if (mDate.size() > 0 && recyclerview != null) {
                                myAdapter = new MyAdapter();
                                recyclerview.setAdapter(myAdapter);
                            }
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    //加入本地后 遍历数据 加入空间中
                    try {
                        // The local cart is a JSON array using the local key names; getString and
                        // getInt throw on a missing required key, which ends parsing at that row.
                        JSONArray array = new JSONArray(msg.obj.toString());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            Map<String, Object> las = new HashMap<>();
                            las.put("gid", jsonObject.getString("gid"));
                            las.put("goodsPrice", Float.parseFloat(jsonObject.getString("goodsPrice")));
                            las.put("goodsNumber", jsonObject.getInt("goodsNumber"));
                            las.put("goodsName", jsonObject.getString("goodsName"));
                            las.put("goodsImg", jsonObject.getString("goodsImg"));
                            if (jsonObject.has("goodsNum")) {
                                las.put("goodsNum", jsonObject.getString("goodsNum"));
                            }
                            if (jsonObject.has("tmid")) {
                                las.put("tmid", jsonObject.getString("tmid"));
                            }
                            if (jsonObject.has("tgid")) {
                                las.put("tgid", jsonObject.getString("tgid"));
                            }
                            if (jsonObject.has("gNum")) {
                                las.put("gNum", jsonObject.getString("gNum"));
                            }
                            las.put("goodsDetails", jsonObject.getString("goodsDetails"));

                            mDate.add(las);
                            if (mDate.size() > 0) {
                                myAdapter = new MyAdapter();
                                recyclerview.setAdapter(myAdapter);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dingdandetails);
        if (!Constants.PHONEVERSION)
            findViewById(R.id.title_view).setVisibility(View.GONE);
        item_back = findViewById(R.id.item_back);
        item_title = findViewById(R.id.item_title);
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        item_title.setText("商品清单");
        // Preferences file holding the guest cart as JSON text under the Gouwuche key.
        sp = getSharedPreferences("ShiSe",
                MODE_PRIVATE);
        recyclerview = findViewById(R.id.details_recyc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, so the cart loads once per creation.
        recyclerview.setPullRefreshEnabled(false);
        if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
            new Thread(new GetData_Thread()).start();
        } else {
            // With no saved cart nothing is posted and the list stays empty.
            if (StringUtil.isNull(sp.getString("Gouwuche", ""))) {
                return;
            }
            Message msg = Message.obtain();
            msg.obj = sp.getString("Gouwuche", "");
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁
        if (null != recyclerview) {
            // After destroy the reference is nulled, so a server reply that arrives later skips
            // setting an adapter in case 1.
            recyclerview.destroy();
            recyclerview = null;
        }
    }

    /**
     * Runs off the main thread because UserServer performs the network request; it only posts the
     * outcome and leaves parsing to the handler.
     */
    class GetData_Thread implements Runnable {

        @Override
        public void run() {
            String postString = Tools.getPoststring(XiadandetailsActivity.this);
            String s = URLUtil.getInstance().UserServer("https://shop.example/interface/shopCar?" + postString, 1, true);
            // A null or empty reply is posted as what 0; any other text is passed unchanged as
            // what 1.
            if (StringUtil.isNull(s)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = s;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Reads mDate directly on each bind, so its count and content follow that list without a copy.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_xiadandetails, parent, false);
            ViewHolder holder = new ViewHolder(view);


            return holder;
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {

            // Both parsing paths put goodsName, goodsPrice, goodsDetails and goodsImg for every
            // row, so these toString calls always find a value.
            holder.ordergoodsname_tv.setText(mDate.get(position).get("goodsName").toString());
            // goodsPrice is a Float printed with Float.toString: 12.5 shows as ¥12.5 and 12 shows
            // as ¥12.0.
            holder.ordergoodsprice_tv.setText("¥" + mDate.get(position).get("goodsPrice").toString());
            holder.ordergoodsnum_tv.setText("规格：" + mDate.get(position).get("goodsDetails").toString());
            ImageLoaderGlide.load(XiadandetailsActivity.this, mDate.get(position).get("goodsImg").toString(), holder.order_iv);
        }

        @Override
        public int getItemCount() {

            return mDate.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView ordergoodsname_tv, ordergoodsprice_tv, ordergoodsnum_tv;
            public ImageView order_iv;
            public ViewHolder(View v) {
                super(v);
                ordergoodsname_tv = v.findViewById(R.id.ordergoodsname_tv);
                ordergoodsprice_tv = v.findViewById(R.id.ordergoodsprice_tv);
                ordergoodsnum_tv = v.findViewById(R.id.ordergoodsnum_tv);
                order_iv = v.findViewById(R.id.order_iv);
            }
        }
    }

}
