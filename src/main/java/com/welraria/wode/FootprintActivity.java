/*
 * Shows the logged-in user's browsing history (footprints) as a list of goods and lets them clear
 * it. On create, if the user is logged in, a background Get_history thread posts an encrypted
 * request, and the server's reply reaches the handler as message 1. There it is decrypted, parsed
 * with Gson into History, and shown through MyAdapter. The clear button runs Delete_history on
 * another thread; its reply arrives as message 2 and, on a success status, empties the shared
 * looks list in place. An empty reply from either request arrives as message 0 and shows a no-data
 * toast.
 */
package com.welraria.wode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.activity.BaseActivity;
import com.welraria.activity.ShangpinXiangqingActivitytwo;
import com.welraria.base64.DesUtil;
import com.welraria.bean.History;
import com.welraria.util.Constants;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 足迹页面
 */
public class FootprintActivity extends BaseActivity {
    private ImageView item_back;//返回
    private TextView item_title, item_right;//标题，右侧
    private XRecyclerView recyclerview;
    private Handler handler;
    /**
     * Holds the last fetched entries. MyAdapter keeps this same list reference, so clearing it
     * here also empties what the adapter displays.
     */
    private List<History.LooksBean> looks;
    private MyAdapter myAdapter;
    private int stylenum = 1;
    private RelativeLayout choicepay_rl1, choicepay_rl2;
    private ImageView choicered_bg, choicered_bg2;
    private TextView confirm_tv;
    private String datanew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);

        // When Constants.PHONEVERSION is false, the title_view bar is hidden.
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        // initViews must run before startRun, because the handler that the background thread posts
        // to is created inside initViews.
        initViews();
        startRun();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerview != null) {
            recyclerview.destroy();
            recyclerview = null;
        }
        // Drops queued messages so that a reply already posted is not handled after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews() {
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_right = (TextView) findViewById(R.id.item_right);

        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FootprintActivity.this.finish();
            }
        });
        item_title.setText("足迹");
        item_right.setText("清空记录");
        item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing is only attempted for a logged-in user; otherwise the click does
                // nothing.
                if (MyApplication.getInstance().getPersistentCookieStore().hasLogin() == true) {
                    new Thread(new Delete_history()).start();
                }
            }
        });
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview_footprint);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // With pull refresh off, the list is filled only by the single fetch started from
        // onCreate.
        recyclerview.setPullRefreshEnabled(false);// 禁用下拉刷新

        // Created on the main thread without an explicit Looper, so handleMessage runs on the UI
        // thread and may touch views that the worker threads cannot.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Sent by either worker thread when the server reply is empty.
                    case 0://获取数据失败
                        ToastMsg(R.string.allactivity_notdata);
                        break;
                    case 1://获取浏览历史
                        try {
                            // The reply is parsed twice: as a JSONObject only to test whether a
                            // "looks" array exists, and with Gson to build the entries.
                            String data = DesUtil.decrypt(msg.obj.toString());
                            JSONObject jsonObject = new JSONObject(data);
                            JSONArray looks1 = jsonObject.optJSONArray("looks");
                            Gson gson = new Gson();
                            History datas = gson.fromJson(data, History.class);
                            looks = datas.getLooks();
                            // A reply with no "looks" key shows a toast and sets no adapter; an
                            // empty array still sets an adapter with zero rows.
                            if (looks1 == null) {
                                ToastMsg("您暂无浏览记录");
                            } else {
                                myAdapter = new MyAdapter(looks);
                                recyclerview.setAdapter(myAdapter);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2://清空浏览历史
                        try {
                            String data = DesUtil.decrypt(msg.obj.toString());
                            JSONObject jsonObject = new JSONObject(data);
                            String status = jsonObject.optString("status");
                            // Any status other than the literal success string leaves the list
                            // untouched.
                            if (status != null && status.equals("成功")) {
                                // Clears the list in place; because the adapter shares this
                                // reference, notifyDataSetChanged then shows an empty list.
                                if (looks.size() > 0) {
                                    looks.clear();
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    private void startRun() {
        //是否已经登录
        if (MyApplication.getInstance().getPersistentCookieStore().hasLogin() == true) {

            new Thread(new Get_history()).start();
        } else {
            // A user who is not logged in is sent to NewLoginActivity instead, and no history is
            // requested here.
            Intent intent = new Intent(FootprintActivity.this, NewLoginActivity.class);
            startActivity(intent);
        }
    }

    //获取足迹
    class Get_history implements Runnable {

        @Override
        public void run() {
            try {

                // Builds the body {"data":{"page":1,"size":40}}, which asks only for the first 40
                // entries.
                JSONObject param = new JSONObject();
                param.put("page", 1);
                param.put("size", 40);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", param);
                // The whole JSON is encrypted with DesUtil. Its bytes, in the platform default
                // charset, are then reread as ISO-8859-1, which maps each byte to one char.
                String data = DesUtil.encrypt(jsonObject.toString());

                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));

                // Tools.getPoststring supplies the query string appended after "?".
                String url = "https://www.shop.example/interface/getMyLookHistory?" + Tools.getPoststring(FootprintActivity.this);
                String s = URLUtil.getInstance().UserServerWithList(url, 1, true, params);
                // A null or empty reply becomes message 0; any other reply goes to message 1 for
                // decryption.
                if (StringUtil.isNull(s)) {
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = s;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds each History.LooksBean to an item_footprint row showing its goods image, name and
     * price.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public List<History.LooksBean> looks;

        public MyAdapter(List<History.LooksBean> looks) {
            this.looks = looks;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView goodsfoot_tv, pricefoot_tv;
            public ImageView goodsfoot_iv;

            public ViewHolder(View view) {
                super(view);
                goodsfoot_tv = (TextView) view.findViewById(R.id.goodsfoot_tv);
                pricefoot_tv = (TextView) view.findViewById(R.id.pricefoot_tv);
                goodsfoot_iv = (ImageView) view.findViewById(R.id.goodsfoot_iv);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_footprint, parent, false);
            ViewHolder viewHolder = new MyAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Each row reads its goods object through getGood() for the image URL, name and price.
            ImageLoaderGlide.load(FootprintActivity.this, looks.get(position).getGood().getImageUrl(), holder.goodsfoot_iv);
            holder.goodsfoot_tv.setText(looks.get(position).getGood().getGname());
            // The price passes through Double.valueOf and is formatted with the "0.00" pattern,
            // then prefixed with "¥ ".
            holder.pricefoot_tv.setText("¥ " + Tools.FormatPrice("0.00", Double.valueOf(looks.get(position).getGood().getPrice())));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row opens the goods detail screen, passing the entry's gid as the
                    // string extra "GoodsID". The position used is the one captured when the row
                    // was bound.
                    Intent intent = new Intent(FootprintActivity.this, ShangpinXiangqingActivitytwo.class);
                    intent.putExtra("GoodsID", String.valueOf(looks.get(position).getGid()));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows the shared list, so after a successful clear the count becomes 0.
            return looks.size();
        }
    }

    //清空足迹
    class Delete_history implements Runnable {

        @Override
        public void run() {
            try {
                // Builds the body {"data":{"ids":"","type":1}} and encodes it the same way
                // Get_history does.
                JSONObject param = new JSONObject();
                param.put("ids", "");
                param.put("type", 1);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", param);
                String data = DesUtil.encrypt(jsonObject.toString());
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));
                String url = "https://www.shop.example/interface/deleteMyLookHistory?" + Tools.getPoststring(FootprintActivity.this);
                String s = URLUtil.getInstance().UserServerWithList(url, 1, true, params);
                // An empty reply becomes message 0; any other reply becomes message 2, where the
                // status is checked before the list is cleared.
                if (StringUtil.isNull(s)) {
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = s;
                    message.what = 2;
                    handler.sendMessage(message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
