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
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告列表页（meiqu.listad:?id=广告位id[,id...]&title=标题）：列出这些广告位的广告，点击按链接打开
 */
public class ListAdActivity extends BaseActivity {
    private ListView listView;
    private String ids;
    private ArrayList<HashMap<String, String>> adData = new ArrayList<HashMap<String, String>>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject obj = new JSONObject(DesUtil.decrypt(msg.obj.toString()));
                    JSONObject advs = obj.optJSONObject("advs");
                    if (obj.optInt("flag") == 1 && advs != null) {
                        adData.clear();
                        for (String id : ids.split(",")) {
                            JSONObject slot = advs.optJSONObject(id.trim());
                            JSONArray beans = slot == null ? null : slot.optJSONArray("advImgAppBeans");
                            for (int i = 0; beans != null && i < beans.length(); i++) {
                                JSONObject temp = beans.getJSONObject(i);
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("url", temp.optString("url"));
                                map.put("pic", temp.optString("pic"));
                                map.put("title", temp.optString("title"));
                                adData.add(map);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (adData.size() > 0) {
                listView.setAdapter(new ListAdapter());
            } else {
                ToastMsg(R.string.allactivity_notdata);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_ad);
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.item_title)).setText(StringUtil.isNull(title) ? getString(R.string.listadactivity_title) : title);
        findViewById(R.id.item_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.list_ad_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> map = adData.get(position);
                if (!StringUtil.isNull(map.get("url"))) {
                    Tools.Open2(map.get("url"), ListAdActivity.this);
                } else if (!StringUtil.isNull(map.get("title"))) {
                    ToastMsg(map.get("title"));
                }
            }
        });
        ids = getIntent().getStringExtra("id");
        new Thread(new StatisticsPageUsersThread(this, ids, "activity#ListAdActivity")).start();
        if (StringUtil.isNull(ids)) {
            ToastMsg(R.string.allactivity_notdata);
        } else {
            new Thread(new GetData_Thread()).start();
        }
    }

    // 获取广告位数据
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;
            try {
                JSONObject data = new JSONObject();
                data.put("advsStr", "(" + ids + ")");
                JSONObject params = new JSONObject();
                params.put("data", data);
                String d = DesUtil.encrypt(params.toString());
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                list.add(new BasicNameValuePair("data", new String(d.getBytes(), "iso-8859-1")));
                String respStr = URLUtil.getInstance().UserServerWithList(
                        "https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(ListAdActivity.this), 1, false, list);
                if (!StringUtil.isNull(respStr)) {
                    msg.what = 1;
                    msg.obj = respStr;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }

    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return adData.size();
        }

        @Override
        public Object getItem(int position) {
            return adData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(ListAdActivity.this).inflate(R.layout.item_list_ad, parent, false);
            }
            HashMap<String, String> map = adData.get(position);
            ImageLoaderGlide.load(ListAdActivity.this, map.get("pic"), (ImageView) view.findViewById(R.id.list_ad_iv));
            TextView title = (TextView) view.findViewById(R.id.list_ad_title);
            title.setText(map.get("title"));
            title.setVisibility(StringUtil.isNull(map.get("title")) ? View.GONE : View.VISIBLE);
            return view;
        }
    }
}
