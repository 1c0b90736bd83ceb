/*
 * Shows a vertical list of banner images fetched from the server for slot 1031, where a banner can
 * also act as a contact shortcut. onCreate builds the views, creates the Handler in initTools and
 * then starts GetData_Thread. That thread posts an encrypted request and hands the reply to the
 * Handler as message 0 (empty reply) or 1 (data). The Handler decrypts and parses the reply into
 * lists, which it shares with MyAdapter, and only then attaches the adapter. MyAdapter picks each
 * banner's click action from its title: dial a number, copy text and offer to open an app, open a
 * chat link, or open the url.
 */
package com.welraria.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.base64.DesUtil;
import com.welraria.util.AppPermissionRequestUtil;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开票须知界面
 */
public class BillActivity extends BaseActivity {
    /**
     * Holds the dialog built most recently. Its button listeners dismiss through this field, so
     * building a new dialog changes which one they act on.
     */
    private DialogUtil dialogUtil;
    private XRecyclerView recyclerview;
    private ImageView item_back;
    private TextView item_title;
    private MyAdapter myAdapter;
    /**
     * One row per banner, with keys "url", "pic" and "title". The Handler fills it on the main
     * thread and MyAdapter reads it by position.
     */
    private ArrayList<HashMap<String, String>> lists = new ArrayList<>();
    /**
     * Created in initTools on the main thread. GetData_Thread posts to it, so it must exist before
     * that thread starts.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraiseapp);

        // When PHONEVERSION is false, the whole title bar is hidden, including the back button and
        // the title.
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }

        item_back = findViewById(R.id.item_back);
        item_title = findViewById(R.id.item_title);
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        item_title.setText("开票须知");
        // Must come before the thread is started below, because the thread sends its result
        // through handler.
        initTools();
        recyclerview = findViewById(R.id.appraise_recyc);

        LinearLayoutManager mlinnear1 = new LinearLayoutManager(this);
        mlinnear1.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(mlinnear1);
        // Pull-to-refresh is off, so the data is loaded only once, in onCreate.
        recyclerview.setPullRefreshEnabled(false);
        // The request runs on a worker thread because Android does not allow network access on the
        // main thread.
        new Thread(new GetData_Thread()).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerview != null) {
            recyclerview.destroy();
            recyclerview = null;
        }
        //移除Handler中未处理的消息
        if (handler != null) {
            // Passing a null token removes every pending message and callback, so a late reply is
            // not parsed after recyclerview has been destroyed and set to null.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initTools() {
        // The no-argument Handler binds to the Looper of the thread that creates it. That is the
        // main thread here, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ToastMsg(R.string.allactivity_notdata);
                        break;
                    case 1:
                        try {
                            // The reply comes back encrypted with the same DesUtil scheme that
                            // GetData_Thread uses for the request.
                            String decrypt = DesUtil.decrypt(msg.obj.toString());
                            JSONObject jsonObject = new JSONObject(decrypt);
                            JSONObject advs = jsonObject.optJSONObject("advs");
                            int flag = jsonObject.optInt("flag");
                            // Rows are built only when flag is 1. Any other flag leaves the list
                            // empty and shows no message.
                            if (1 == flag) {
                                // optString returns an empty string for a missing key, so this
                                // check skips parsing when slot "1031" is absent from advs.
                                if (!StringUtil.isNull(advs.optString("1031"))) {
                                    JSONObject object = advs.optJSONObject("1031");
                                    JSONArray picArray = object.optJSONArray("advImgAppBeans");
                                    // Each array element becomes one row. Missing fields become
                                    // empty strings through optString, and the adapter checks for
                                    // these later.
                                    for (int i = 0; i < picArray.length(); i++) {
                                        JSONObject item = picArray.getJSONObject(i);
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("url", item.optString("url"));
                                        map.put("pic", item.optString("pic"));
                                        map.put("title",item.optString("title"));
                                        lists.add(map);
                                    }
                                    // The adapter is attached only when at least one row was
                                    // parsed. An empty array leaves the RecyclerView without an
                                    // adapter.
                                    if (lists.size() > 0) {
                                        myAdapter = new MyAdapter();
                                        recyclerview.setAdapter(myAdapter);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any decryption or parse failure is only logged, and the list stays
                            // as it was.
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Renders each row of lists as one image. The row's title decides what tapping the image does.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_aboutus, viewGroup, false);
            //按屏幕宽度设置条目高度
            int height = 540 * MyApplication.METRIC.widthPixels / 1080;
            // Overrides the height from the item layout before the holder is created.
            inflate.getLayoutParams().height = height;
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            // Declared final so the click listeners below can capture this row.
            final HashMap<String, String> map = lists.get(position);
            if(map.containsKey("pic")){
                if(!StringUtil.isNull(map.get("pic"))){
                    // The image is loaded only when "pic" is non-empty.
                    ImageLoaderGlide.load(BillActivity.this, map.get("pic"), viewHolder.order_iv);
                }
            }
            if (map.containsKey("title")){
                if(!StringUtil.isNull(map.get("title"))){
                    String title=map.get("title");
                    // Titles are matched exactly against four fixed strings. A non-empty title
                    // that matches none of them sets no listener here.
                    if(title.equals("电话")){
                        viewHolder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // For this title, "url" holds the phone number to dial. With no
                                // number, the tap does nothing.
                                if (!StringUtil.isNull(map.get("url"))) {
                                    // If the call permission is missing, it is requested with code
                                    // 1 and the tap ends, so the user has to tap again after
                                    // granting it.
                                    if (!AppPermissionRequestUtil.checkCallTelephonePermission(BillActivity.this)) {//检查权限
                                        AppPermissionRequestUtil.requestCallTelephonePermission(BillActivity.this, 1);//请求拨打电话权限
                                        return;
                                    }

                                    dialogUtil = new DialogUtil.Builder(BillActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("点击确定拨打电话")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The permission is checked again on confirm because
                                                    // it can change while the dialog is open. This time
                                                    // the request uses code 0 and also shows a toast.
                                                    if (!AppPermissionRequestUtil.checkCallTelephonePermission(BillActivity.this)) {
                                                        Tools.ToastShow(BillActivity.this, "需要拨打电话的权限！");
                                                        AppPermissionRequestUtil.requestCallTelephonePermission(BillActivity.this, 0);
                                                        return;
                                                    }
                                                    // ACTION_CALL with a tel: URI places the call
                                                    // directly, without the dialer screen, which is why
                                                    // the permission checks above are needed.
                                                    Uri telUri = Uri.parse("tel:" + map.get("url").toString());
                                                    Intent telIntent = new Intent(Intent.ACTION_CALL, telUri);
                                                    startActivity(telIntent);
                                                    dialogUtil.dismiss();
                                                }
                                            })
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                }
                                            })
                                            .create();
                                    dialogUtil.show();
                                }
                            }
                        });
                    }else if(title.equals("微信公众号")){//微信公众号
                        viewHolder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The clipboard service is taken from the application context
                                // rather than from this activity.
                                ClipboardManager myClipboard= (ClipboardManager) MyApplication.getInstance()
                                        .getSystemService(CLIPBOARD_SERVICE);
                                // Copies "url" when it is set, and otherwise copies the fixed
                                // literal. The copy happens whether or not the app below is
                                // installed.
                                if (!StringUtil.isNull(map.get("url"))) {
                                    ClipData myClip = ClipData.newPlainText("TAG", map.get("url"));
                                    myClipboard.setPrimaryClip(myClip);
                                }else{
                                    ClipData myClip = ClipData.newPlainText("TAG", "sample_account");
                                    myClipboard.setPrimaryClip(myClip);
                                }
                                // The dialog that offers to open the app appears only when the
                                // package is installed. Otherwise only a toast is shown, and the
                                // text stays on the clipboard.
                                if (Tools.isAppInstalled(BillActivity.this, "com.tencent.mm")) {
                                    dialogUtil = new DialogUtil.Builder(BillActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("公众号已复制，请在微信里选择添加公众号功能粘贴搜索，现在是否进入微信？")
                                            .setPositiveButton("进入", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent mIntent = new Intent();
                                                    // Targets the launcher activity of that package by
                                                    // its explicit component name. ACTION_MAIN with
                                                    // CATEGORY_LAUNCHER starts it the way a home screen
                                                    // would, and FLAG_ACTIVITY_NEW_TASK opens it in its
                                                    // own task.
                                                    ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                    mIntent.setAction(Intent.ACTION_MAIN);
                                                    mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mIntent.setComponent(mComponentName);
                                                    startActivity(mIntent);
                                                    dialogUtil.dismiss();
                                                }
                                            })
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                }
                                            })
                                            .create();
                                    dialogUtil.show();
                                } else {
                                    Tools.ToastShow(BillActivity.this, "您尚未安装微信，请安装后再添加！");
                                }
                            }
                        });
                    }else if(title.equals("微信")){
                        viewHolder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager myClipboard= (ClipboardManager) MyApplication.getInstance().getSystemService(CLIPBOARD_SERVICE);
                                if(!StringUtil.isNull(map.get("url"))){
                                    try {
                                        // "url" may hold several comma-separated entries, and one
                                        // is copied at random. For "a,b,c", Math.random() is in
                                        // [0,1), so multiplying by 3 and truncating gives index 0,
                                        // 1 or 2, which always stays in range.
                                        List<String> asList = Arrays.asList(map.get("url").toString().split(","));
                                        int random = (int) ((Math.random()) * asList.size());
                                        ClipData myClip=ClipData.newPlainText("TAG",asList.get(random));
                                        myClipboard.setPrimaryClip(myClip);
                                    } catch (Exception e) {
                                        Tools.ToastShow(BillActivity.this, "QQ启动失败，请检查是否正确安装了QQ");
                                        e.printStackTrace();
                                    }
                                }else{
                                    ClipData myClip= ClipData.newPlainText("TAG","sample_account");
                                    myClipboard.setPrimaryClip(myClip);
                                }
                                if(Tools.isAppInstalled(BillActivity.this, "com.tencent.mm")) {
                                    dialogUtil = new DialogUtil.Builder(BillActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("微信号已复制，请在微信里选择添加添加朋友功能粘贴搜索，现在是否进入微信？")
                                            .setPositiveButton("进入", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent mIntent = new Intent();
                                                    ComponentName mComponentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                    mIntent.setAction(Intent.ACTION_MAIN);
                                                    mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    mIntent.setComponent(mComponentName);
                                                    startActivity(mIntent);
                                                    dialogUtil.dismiss();
                                                }
                                            })
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                }
                                            })
                                            .create();
                                    dialogUtil.show();
                                }else{
                                    Tools.ToastShow(BillActivity.this,"您尚未安装微信，请安装后再添加！");
                                }
                            }
                        });
                    }else if(title.equals("QQ")){
                        viewHolder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // For this title, "url" holds the number inserted into the chat
                                // link. With no number, no dialog is shown.
                                if (!StringUtil.isNull(map.get("url"))) {
                                    dialogUtil = new DialogUtil.Builder(BillActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("点击确定进入QQ")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String qq = map.get("url").toString();//获取QQ号
                                                    try {
                                                        // ACTION_VIEW on this scheme opens whichever app
                                                        // handles it. If no app does, startActivity throws
                                                        // and the catch shows a toast instead.
                                                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        Tools.ToastShow(BillActivity.this, "QQ启动失败，请检查是否正确安装了QQ");
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                }
                                            })
                                            .create();
                                    dialogUtil.show();
                                }
                            }
                        });
                    }
                }else{
                    // Reached when the title is empty. The banner then opens its "url" through
                    // Tools.Open2, if one is set.
                    if (map.containsKey("url")) {
                        if (!StringUtil.isNull(map.get("url"))) {
                            viewHolder.order_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tools.Open2(map.get("url"), BillActivity.this);
                                }
                            });
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Follows lists directly. The adapter is created only after lists is filled, so it
            // reports the parsed row count from the start.
            return lists.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView order_iv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The single image view in each item, which is both loaded and made clickable.
                order_iv = itemView.findViewById(R.id.aboutus_iv);
            }
        }
    }

    /**
     * Builds {"data":{"advsStr":"(1031)"}}, encrypts it, and posts it as form field "data". The
     * reply text becomes the Handler's message.
     */
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject obj = new JSONObject();
                obj.put("advsStr", "(1031)");
                JSONObject j=new JSONObject();
                j.put("data", obj);
                String data = DesUtil.encrypt(j.toString());
                List<BasicNameValuePair> postOut = new ArrayList<>();
                // The encrypted string is turned into bytes with the default charset and read back
                // as ISO-8859-1, which maps each byte to exactly one char.
                String str = new String(data.getBytes(), "iso-8859-1");
                postOut.add(new BasicNameValuePair("data", str));
                // The query string from Tools.getPoststring is added to the request URL, and the
                // form pairs are sent through URLUtil.
                String strUrl = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(BillActivity.this), 1, false, postOut);
                // A null or empty reply sends message 0, which shows the no-data toast.
                if (StringUtil.isNull(strUrl)) {
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;//网络下载数据为空
                    handler.sendMessage(message);
                } else {
                    //得到网络下载的数据
                    Message message = new Message();
                    message.obj = strUrl;
                    message.what = 1;//服务中下载数据
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                // Any exception is only logged. No message is sent, so the screen stays empty with
                // no toast.
                e.printStackTrace();
            }
        }
    }
}
