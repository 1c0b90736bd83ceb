package com.welraria.huodong;

import android.content.Intent;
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
import com.welraria.activity.TabPageActivity;
import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the list of adverts under the "765" key fetched from the server. Tapping a row opens its
 * url, or toasts its title when there is no url.
 */
public class CenterActivity extends BaseActivity {
    private Handler handler;

    private ListAdapter listadapter;

    private ArrayList<HashMap<String, String>> goodsData;
    private ListView activityList;

    private ImageView item_back;

    private TextView item_title, item_right;
    private String ADpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        // A non-empty ADpage makes both back paths open TabPageActivity on tab 0 before finishing.
        // Without it they only finish.
        ADpage=getIntent().getStringExtra("ADpage");
        // initViews must run before startRun, because the handler fills goodsData and attaches
        // listadapter, and both are created there.
        initViews();


        initTools();

        startRun();
    }

    private void initTools() {
        // The handler is created on the main thread, so handleMessage runs on the UI thread. It
        // must be assigned before startRun, or GetData_Thread would post to null.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:// 数据请求成功
                        try {
                            // Any failure in decrypting or parsing, or a missing "advs" or
                            // "advImgAppBeans", ends in the catch below and leaves the list
                            // without an adapter.
                            String result = DesUtil.decrypt(msg.obj.toString());
                            JSONObject obj = new JSONObject(result);

                            JSONObject obj2 = obj.optJSONObject("advs");

                            // Only flag 1 fills the list. Any other flag shows nothing and no
                            // toast.
                            if (obj.optInt("flag") == 1) {
                                if (!StringUtil.isNull(obj2.optString("765"))) {
                                    JSONObject jsonObject = obj2.optJSONObject("765");
                                    JSONArray jsonArray = jsonObject.optJSONArray("advImgAppBeans");
                                    // Each entry becomes a map of url, pic and title. A missing
                                    // field is stored as "" by optString.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject temp = jsonArray.getJSONObject(i);
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("url", temp.optString("url"));
                                        map.put("pic", temp.optString("pic"));
                                        map.put("title", temp.optString("title"));
                                        goodsData.add(map);
                                    }
                                    // The adapter is attached only when at least one advert was
                                    // read.
                                    if (goodsData.size() > 0) {
                                        activityList.setAdapter(listadapter);
                                    }

                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Sent when the response is empty.
                    case 0:

                        ToastMsg(R.string.allactivity_notdata);
                        break;
                }


            }

        };

    }


    private void initViews() {
        item_back = (ImageView)findViewById( R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_title.setText("会员活动中心");
        item_right = (TextView)findViewById( R.id.item_right);
        item_right.setVisibility(View.VISIBLE);
        item_right.setBackgroundResource(R.drawable.empty_comment);
        goodsData = new ArrayList<HashMap<String, String>>();
        item_right.setVisibility(View.GONE);
        item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {



            }
        });
        listadapter = new ListAdapter();
        activityList=(ListView)findViewById(R.id.activity_list);
        item_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed.
                if (!StringUtil.isNull(ADpage)) {
                    Intent intent = new Intent(CenterActivity.this, TabPageActivity.class);
                    intent.putExtra("setChecked", 0);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        if (!StringUtil.isNull(ADpage)) {
            Intent intent = new Intent(CenterActivity.this, TabPageActivity.class);
            intent.putExtra("setChecked", 0);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    private void startRun() {
        new Thread(new GetData_Thread()).start();
        // Page-usage statistics run on their own thread, independent of the data request.
        new Thread(new StatisticsPageUsersThread(CenterActivity.this, null, "activity#CenterActivity")).start();
    }

    class GetData_Thread implements Runnable {

        @Override
        public void run() {
            try {
                JSONObject jsonObject = new JSONObject();
                // The requested group "(765)" must match the "765" key read in handleMessage.
                jsonObject.put("advsStr", "(765)");
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("data", jsonObject);
                String d = DesUtil.encrypt(jsonObject1.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The bytes of the encrypted string, in the default charset, are rewrapped as
                // ISO-8859-1 characters, one character per byte.
                params.add(new BasicNameValuePair("data", new String(d
                        .getBytes(), "iso-8859-1")));

                String respStr = URLUtil.getInstance().UserServerWithList(
                        "https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(CenterActivity.this), 1, false,
                        params);
                // A null or empty response sends what 0 (the toast). Otherwise the raw response is
                // sent as what 1. An exception here sends nothing.
                if(StringUtil.isNull(respStr)){
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
                else{
                    Message msg = new Message();
                    msg.obj = respStr;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ListAdapter() {

            mInflater = LayoutInflater.from(CenterActivity.this);// 用来实例化布局的

        }

        @Override
        public int getCount() {
            // The row count follows goodsData. getItem returns null, so rows read goodsData
            // directly.
            return goodsData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewgroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();

                view = mInflater.inflate(R.layout.item_list_activity, null);
                holder.activitylogo = (SimpleDraweeView) view.findViewById(R.id.activityLogo);

                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) holder.activitylogo.getLayoutParams();
                // The banner height is 18/72, a quarter of the screen width. For example, 1080 px
                // gives 1080*18/72 = 270 px. Multiplying first keeps integer division exact.
                layoutParams.height = ((MyApplication.METRIC.widthPixels) * 18/ 72);

                holder.activitylogo.setLayoutParams(layoutParams);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final HashMap<String, String> map = goodsData.get(i);

            // When pic is empty, a recycled row keeps the image it showed before.
            if(map.containsKey("pic") && !StringUtil.isNull(map.get("pic"))){
                holder.activitylogo.setImageURI(Uri.parse(map.get("pic")));
            }


            // The listener is replaced on every bind, so it captures this row's map.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // url takes priority over title. With neither set, the tap does nothing.
                    if(!StringUtil.isNull(map.get("url"))){
                        Tools.Open2(map.get("url"),CenterActivity.this);
                    }
                    else if(!StringUtil.isNull(map.get("title"))){
                        ToastMsg(map.get("title"));
                    }
                }
            });

            return view;
        }

        public class ViewHolder {
            public SimpleDraweeView activitylogo;
        }
    }

}
