/*
 * Lists surprise items. onCreate shows a loading dialog and starts GetData_Thread, which requests
 * data off the main thread and posts the raw reply to the handler. The handler closes the dialog,
 * parses the goodsSurprises array into maps in mDate, toggles the empty-data layout and attaches
 * ImageAdapter, which reads title, description and image from those maps. Tapping a row passes
 * that row's url to Tools.Open2.
 */
package com.welraria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TitleName YoujingxiActivity <br/>
 * Description:有惊喜
 */
public class YoujingxiActivity extends BaseActivity {
    private ListView list;
    private Loading_Dialog loading_Dialog = null;
    /**
     * Rows filled by the handler and read by ImageAdapter and the item click listener, indexed by
     * list position.
     */
    private ArrayList<Map<String, Object>> mDate = new ArrayList<>();
    ImageAdapter adapter;
    public LinearLayout null_data_layout;
    /**
     * Built on the main thread during construction, so replies from the worker thread are handled
     * where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closed before the switch, so the spinner is dismissed for a failure and for a
            // success alike.
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            switch (msg.what) {
                case 0:
                    // what 0 means the reply was null or empty; the list is not touched.
                    ToastMsg(R.string.allactivity_notdata);
                    MyLog.e("J", "获取数据失败，请检查网络设置");
                    break;
                case 1:
                    //设置值进入界面
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        // A blank goodsSurprises shows the empty-data layout and keeps any earlier
                        // rows; otherwise the rows are rebuilt from the array.
                        if (StringUtil.isNull(data.getString("goodsSurprises"))) {
                            null_data_layout.setVisibility(View.VISIBLE);
                        } else {
                            mDate.clear();
                            JSONArray array = data.getJSONArray("goodsSurprises");
                            null_data_layout.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                Map<String, Object> correl_map = new HashMap<>();
                                // getString throws on a missing key, ending the loop at that item
                                // while the rows added before it stay in mDate.
                                correl_map.put("id", jsonObject.getString("id"));
                                correl_map.put("sort", jsonObject.getString("sort"));
                                correl_map.put("title", jsonObject.getString("title"));
                                correl_map.put("description", jsonObject.getString("description"));
                                correl_map.put("url", jsonObject.getString("url"));
                                correl_map.put("image", jsonObject.getString("image"));
                                mDate.add(correl_map);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Placed after the try, so the adapter is attached even when parsing stopped
                    // part way or no data came back.
                    list.setAdapter(adapter);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shou_cang_list);

        if (!Constants.PHONEVERSION)
            findViewById(R.id.title_view).setVisibility(View.GONE);

        TextView item_title = findViewById(R.id.item_title);
        item_title.setText(R.string.youjingxiactivity_surprise);
        ImageView item_back = findViewById(R.id.item_back);
        item_back.setOnClickListener(new View.OnClickListener() { // 返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before the thread starts, so the handler's setAdapter call gets this instance.
        adapter = new ImageAdapter();
        null_data_layout = findViewById(R.id.null_data_layout);
        list = findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 点击效果
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // position indexes mDate directly because getView fills row n from mDate entry n
                // and no header rows are added.
                Tools.Open2(mDate.get(position).get("url").toString(), YoujingxiActivity.this);
            }
        });

        // Spinner shown until the handler receives the reply.
        loading_Dialog = new Loading_Dialog(this); // 动画初始化
        loading_Dialog.Loading_ZhuanDong();

        new Thread(new GetData_Thread()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    class GetData_Thread implements Runnable {

        @Override
        public void run() {
            // A null or empty reply is posted as what 0; other text is passed unchanged as what 1.
            String s = URLUtil.getInstance().UserServer("", 1, true);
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
     * Reads mDate directly, so getCount and each row follow that list without a copy.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImageAdapter() {
            mInflater = LayoutInflater.from(YoujingxiActivity.this);
        }

        @Override
        public int getCount() {
            return mDate.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        public class ViewHolder {
            public ImageView image;
            public TextView title, price;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated once and its child views cached in the tag; a recycled row
            // gets the holder back from the tag instead of looking the views up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_list_youjingxi, null);
                holder.title = convertView.findViewById(R.id.title);
                holder.price = convertView.findViewById(R.id.price);
                holder.image = convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(mDate.get(position).get("title")
                    .toString());
            // The description text is placed in the view held as price.
            holder.price.setText(mDate.get(position).get("description")
                    .toString());
            imageLoader.displayImage(mDate.get(position).get("image")
                    .toString(), holder.image, options);
            return convertView;
        }

    }

}
