/*
 * Shows the shipping progress for the order id passed in as the "sorderId" extra. onCreate reads
 * the extra, binds the views, sets the back button, creates the Handler and finally starts
 * GetLogistics_Thread, since the thread needs both sorderId and handler. The thread fetches the
 * result and sends it as message 0 (empty) or 1 (reply). The Handler parses the reply into
 * logistics and logisticsDataList, fills the name and order labels, and passes the entries to
 * LogisticsInformationView. Phone taps in that view open a single reused CallPhoneDialog.
 */
package com.welraria.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.bean.LogisticsData;
import com.welraria.util.CallPhoneDialog;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.LogisticsInformationView;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流查询页面
 */
public class CheckLogisticsActivity extends BaseActivity {
    private TextView item_title;// actionBar 标题
    private TextView logisticsBtn;// 物流查询按钮
    private TextView logisticsName, logisticsOrder;
    private ImageView item_left;// actionBar 返回键
    private CallPhoneDialog callPhoneDialog;// 传入电话弹出框
    private String sorderId;
    /**
     * Holds the fields parsed from the reply. It is created in initData, which runs before any
     * reply can arrive.
     */
    private Logistics logistics;// 物流信息
    private Handler handler;
    private Loading_Dialog loading_Dialog;
    private LogisticsInformationView logistics_InformationView;
    /**
     * Entries are appended on each successful reply and never cleared.
     */
    private List<LogisticsData> logisticsDataList = new ArrayList<>();

    /**
     * Plain holder for the reply's top-level fields, kept as strings.
     */
    class Logistics {
        public String id;
        public String name;
        public String order;
        public String message;
        public String errcode;
        public String status;
        public List<Map<String, String>> data = new ArrayList<>();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_logistics);
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        // Runs first so sorderId and logistics are set before the thread and the Handler use them.
        initData();
        initViews();
        initListeners();
        initTools();
        // Starts the fetch last, after the Handler exists to receive its result.
        startRun();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTools() {
        // Created on the main thread, so handleMessage runs there and may update views.
        handler = new Handler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(Message msg) {
                if (loading_Dialog != null) {
                    loading_Dialog.Loading_colse();
                }
                switch (msg.what) {
                    case 0:
                        ToastMsg(R.string.allactivity_notdata);
                        MyLog.e("J", "获取数据失败，请检查网络设置");
                        break;
                    case 1:
                        try {
                            // A reply of exactly "1" means the query failed or the parcel is
                            // already signed for. Both labels are then set to "无" and the timeline
                            // stays hidden.
                            if (msg.obj.toString().equals("1")) {
                                ToastMsg("物流信息查询失败或已被签收！");
                                logisticsName.setText("无");
                                logisticsOrder.setText("无");
                            } else {
                                JSONObject js = new JSONObject(msg.obj.toString());
                                // getString throws JSONException when a key is missing. The catch
                                // below then skips the rest of the parse, and the timeline is not
                                // shown.
                                if (!StringUtil.isNull(js.getString("id"))) {
                                    logistics.id = js.getString("id");
                                }
                                if (!StringUtil.isNull(js.getString("name"))) {
                                    logistics.name = js.getString("name");
                                    logisticsName.setText(logistics.name);
                                }
                                if (!StringUtil.isNull(js.getString("order"))) {
                                    logistics.order = js.getString("order");
                                    logisticsOrder.setText(logistics.order);
                                }
                                if (!StringUtil.isNull(js.getString("message"))) {
                                    logistics.message = js.getString("message");
                                }
                                if (!StringUtil.isNull(js.getString("errcode"))) {
                                    logistics.errcode = js.getString("errcode");
                                }
                                if (!StringUtil.isNull(js.getString("status"))) {
                                    logistics.status = js.getString("status");
                                }
                                if (!StringUtil.isNull(js.getString("data"))) {
                                    JSONArray array = js.getJSONArray("data");
                                    // Walks the array from the last element to the first, so the
                                    // entries are added in reverse order. Three entries are added
                                    // as indexes 2, 1, 0.
                                    for (int i = array.length() - 1; i >= 0; i--) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        // The reply's "content" value is stored through
                                        // setContext.
                                        LogisticsData data = new LogisticsData().setTime(jsonObject.getString("time")).setContext(jsonObject.getString("content"));
                                        logisticsDataList.add(data);
                                        Map<String, String> stringMap = new HashMap<>();
                                        stringMap.put("time", jsonObject.getString("time"));
                                        stringMap.put("content", jsonObject.getString("content"));
                                    }
                                }
                                // The view receives the shared list, which grows with each reply
                                // and is not cleared.
                                logistics_InformationView.setLogisticsDataList(logisticsDataList);
                                logistics_InformationView.setVisibility(View.VISIBLE);
                                // Phone numbers tapped in the timeline are routed to
                                // dialogCreateCall.
                                logistics_InformationView.setOnPhoneClickListener(new LogisticsInformationView.OnPhoneClickListener() {
                                    @Override
                                    public void onPhoneClick(String phoneNumber) {
                                        dialogCreateCall(phoneNumber).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    private void initData() {
        sorderId = getIntent().getStringExtra("sorderId");
        logistics = new Logistics();
    }

    private void initViews() {
        item_title = findViewById(R.id.item_title);
        item_left = findViewById(R.id.item_back);
        logisticsName = findViewById(R.id.logisticsName);
        logisticsOrder = findViewById(R.id.logisticsOrder);
        item_title.setText("物流查询");
        logistics_InformationView = findViewById(R.id.logistics_InformationView);
    }

    private CallPhoneDialog dialogCreateCall(String phoneNumber) {
        // A single dialog is created lazily and then reused. Later calls only replace its number.
        if (null == callPhoneDialog) {
            callPhoneDialog = new CallPhoneDialog(this, phoneNumber);
        } else {
            callPhoneDialog.setPhoneNumber(phoneNumber);
        }
        return callPhoneDialog;
    }

    private void initListeners() {
        item_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取物流信息
     */
    private void startRun() {
        new Thread(new GetLogistics_Thread()).start();
    }

    class GetLogistics_Thread implements Runnable {

        public GetLogistics_Thread() {
        }

        @Override
        public void run() {
            // Sends sorderId as the sid query parameter, followed by Tools.getPoststring. This
            // blocking call runs on the worker thread.
            String strUrl = URLUtil.getInstance()
                    .UserServer(
                            "https://www.shop.example/frontshop/examineLogisticsResultApp?sid="
                                    + sorderId + Tools.getPoststring(CheckLogisticsActivity.this), 1, true);
            // A null or empty reply sends message 0, which shows the no-data toast and logs the
            // failure.
            if (StringUtil.isNull(strUrl)) {
                Message message = new Message();
                message.obj = "";
                message.what = 0;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = strUrl;
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    }
}
