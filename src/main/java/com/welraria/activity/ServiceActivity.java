/*
 * Shows a vertical list of images fetched from the server and gives each one a tap action chosen
 * by its title. onCreate sets up the views and the main-thread Handler, then starts
 * GetData_Thread. That thread sends the encrypted request and hands the raw reply to the Handler
 * as message 1, or as message 0 when the reply is empty. The Handler decrypts the reply, fills
 * lists with url, pic and title maps, and only then attaches MyAdapter, which reads the same
 * lists. The dialogUtil field is shared by every dialog the adapter opens.
 */
package com.welraria.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class ServiceActivity extends BaseActivity {
    /**
     * List view created in onCreate with pull-to-refresh off; set to null in onDestroy after its
     * destroy call.
     */
    private XRecyclerView recyclerview;
    private MyAdapter myAdapter;
    /**
     * Rows from the server reply, each holding the keys url, pic and title; filled by the Handler
     * on the main thread and read by MyAdapter, so both work on one list.
     */
    private ArrayList<HashMap<String, String>> lists;
    /**
     * Created in initTools before the worker thread starts, so the thread does not find it null
     * when posting its result.
     */
    private Handler handler;
    /**
     * Holds whichever dialog was opened last; each dialog button dismisses through this field, so
     * it closes the most recently created dialog.
     */
    private DialogUtil dialogUtil;
    private TextView item_title;
    private ImageView item_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        // When Constants.PHONEVERSION is false the layout's title bar is hidden.
        if(!Constants.PHONEVERSION){
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        lists = new ArrayList<HashMap<String, String>>();
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        item_title.setText("有情有趣");
        // The Handler must exist before GetData_Thread is started below, since that thread calls
        // handler.sendMessage.
        initTools();
        recyclerview = (XRecyclerView) findViewById(R.id.about_recyc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // No refresh listener is set and the list is loaded once from onCreate, so pulling to
        // refresh is turned off.
        recyclerview.setPullRefreshEnabled(false);
        // The network call runs off the main thread; its result comes back only through handler.
        new Thread(new GetData_Thread()).start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(recyclerview!=null){
            recyclerview.destroy();
            recyclerview=null;
        }
        // Removing every pending message (null token) keeps handleMessage from running on a
        // destroyed screen after recyclerview has been cleared.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
    private void initTools(){
        // A no-argument Handler binds to the looper of the thread that creates it; initTools runs
        // from onCreate, so messages are handled on the main thread, where views may be touched.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 0 means the server reply was empty, so only a toast is shown.
                    case 0:
                        ToastMsg(R.string.allactivity_notdata);
                        break;
                    case 1:
                        try{
                            // The reply body is encrypted with DesUtil and must be decrypted
                            // before it can be parsed as JSON.
                            String str = DesUtil.decrypt(msg.obj.toString());
                            JSONObject jsonObject = new JSONObject(str);
                            JSONObject advsObj = jsonObject.optJSONObject("advs");
                            int flag = jsonObject.optInt("flag");
                            // Rows are built only when flag is 1 and the advs object has a
                            // non-empty "844" entry; otherwise lists stays empty and no adapter is
                            // set.
                            if(flag == 1 && !StringUtil.isNull(advsObj.optString("844"))){
                                JSONArray advImgAppBeanList = advsObj.optJSONObject("844").optJSONArray("advImgAppBeans");
                                // Each element of advImgAppBeans becomes one row; missing fields
                                // become empty strings through optString.
                                for (int i = 0; i < advImgAppBeanList.length(); i++){
                                    JSONObject lbtObj = advImgAppBeanList.getJSONObject(i);
                                    HashMap<String, String> lbtMap = new HashMap<>();
                                    lbtMap.put("url",lbtObj.optString("url"));
                                    lbtMap.put("pic",lbtObj.optString("pic"));
                                    lbtMap.put("title",lbtObj.optString("title"));
                                    lists.add(lbtMap);
                                }
                                // The adapter is attached only when there is at least one row, so
                                // an empty result leaves the list without an adapter.
                                if(lists.size()>0){
                                    myAdapter=new MyAdapter();
                                    recyclerview.setAdapter(myAdapter);
                                }
                            }
                        }catch (Exception e){
                            // Any decrypt or parse failure is printed and swallowed; the screen
                            // stays empty and no toast is shown.
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }
    /**
     * Builds the request, sends it and posts the outcome to handler; it never touches views
     * itself.
     */
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject jsonObject = new JSONObject();
                // The payload is {"data":{"advsStr":"(844)"}}, and DesUtil encrypts the whole
                // string.
                jsonObject.put("advsStr","(844)");
                JSONObject keyObject = new JSONObject();
                keyObject.put("data",jsonObject);
                String key= DesUtil.encrypt(keyObject.toString());
                List<NameValuePair> param = new ArrayList<NameValuePair>();
                // The encrypted text is turned into bytes with the default charset and read back
                // as ISO-8859-1, so each byte becomes one char before it is sent as the data
                // parameter.
                param.add(new BasicNameValuePair("data", new String(key.getBytes(), "iso-8859-1")));
                // The query string from Tools.getPoststring is appended to the endpoint path, and
                // param carries the encrypted data field.
                String content =
                        URLUtil.getInstance().UserServerWithList("https://www.shop.example/"
                                + "interface/getAdvsMap?" + Tools.getPoststring(ServiceActivity.this), 1, false,param);
                // An empty reply is posted as message 0 and anything else as message 1 with the
                // raw text; if an exception is thrown it is printed and no message is sent, so the
                // screen then shows nothing.
                if (StringUtil.isNull(content)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = content;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Binds one image per row of lists; it is created only after lists has been filled.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public int getItemCount() {
            return lists.size();
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aboutus,parent,false);
            ViewGroup.LayoutParams ivParams = view.getLayoutParams();
            // Row height is half the screen width: with widthPixels 1080, 1080*54 = 58320 and
            // 58320/108 = 540. Multiplying before the integer division keeps precision.
            ivParams.height = MyApplication.METRIC.widthPixels*54/108;
            view.setLayoutParams(ivParams);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            // The tap action depends on title: 电话, 微信公众号, 微信 and QQ each get their own listener.
            // Any other non-empty title gets none, and an empty title falls back to opening url.
            final HashMap<String, String> map = (HashMap<String, String>) lists.get(position);
            if(map.containsKey("pic")){
                // An image is loaded only when pic is non-empty.
                if(!StringUtil.isNull(map.get("pic"))){
                    ImageLoaderGlide.load(ServiceActivity.this,map.get("pic"),holder.order_iv);
                }
            }

            if(map.containsKey("title")){
                if(!StringUtil.isNull(map.get("title"))){
                    if(map.get("title").equals("电话")){
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Without a number in url the tap does nothing.
                                if(!StringUtil.isNull(map.get("url"))){
                                    // Without call permission, the first tap only requests it
                                    // (request code 1) and shows no dialog, so the user must tap
                                    // again once it is granted.
                                    if(!AppPermissionRequestUtil.checkCallTelephonePermission(ServiceActivity.this)){
                                        AppPermissionRequestUtil.requestCallTelephonePermission(ServiceActivity.this, 1);
                                        return;
                                    }
                                    dialogUtil = new DialogUtil.Builder(ServiceActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("点击确定拨打电话")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Permission is checked again on confirm because it
                                                    // can be lost while the dialog is open; in that case
                                                    // it is requested with code 0 and the dialog stays
                                                    // up.
                                                    if(!AppPermissionRequestUtil.checkCallTelephonePermission(ServiceActivity.this)){
                                                        Tools.ToastShow(ServiceActivity.this,"需要拨打电话的权限！");
                                                        AppPermissionRequestUtil.requestCallTelephonePermission(ServiceActivity.this, 0);
                                                    }else{
                                                        // url holds the number; ACTION_CALL dials it
                                                        // directly rather than opening the dialer.
                                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+map.get("url").toString()));
                                                        startActivity(intent);
                                                        dialogUtil.dismiss();
                                                    }
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialogUtil.dismiss();
                                                }
                                            }).create();
                                    dialogUtil.show();
                                }

                            }
                        });
                    }else if(map.get("title").equals("微信公众号")){
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The clipboard comes from the application context; the copied
                                // text is url, or the literal demo_account when url is empty.
                                ClipboardManager c = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                                if(!StringUtil.isNull(map.get("url"))){
                                    c.setPrimaryClip(ClipData.newPlainText("TAG", map.get("url")));
                                }else{
                                    c.setPrimaryClip(ClipData.newPlainText("TAG", "demo_account"));
                                }
                                String weChat = "com.tencent.mm";
                                // The dialog offering to open the com.tencent.mm package appears
                                // only when that package is installed; otherwise a toast is shown,
                                // though the text has already been copied.
                                if(Tools.isAppInstalled(ServiceActivity.this, weChat)){
                                    dialogUtil = new DialogUtil.Builder(ServiceActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("公众号已复制，请在微信里选择添加公众号功能粘贴搜索，现在是否进入微信？")
                                            .setPositiveButton("进入", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent();  //Itent就是我们要发送的内容
                                                    // Starts that package's LauncherUI entry as a
                                                    // launcher start; FLAG_ACTIVITY_NEW_TASK puts it in
                                                    // its own task.
                                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                    intent.setAction(Intent.ACTION_MAIN);
                                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setComponent(cmp);
                                                    startActivity(intent);
                                                    dialogUtil.dismiss();
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialogUtil.dismiss();
                                                }
                                            }).create();
                                    dialogUtil.show();
                                }else{
                                    Tools.ToastShow(ServiceActivity.this,"您尚未安装微信，请安装后再添加！");
                                }
                            }
                        });
                    }else if(map.get("title").equals("微信")){
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClipboardManager c = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                                if(!StringUtil.isNull(map.get("url"))){
                                    try{
                                        // copy one of the comma-separated ids, picked at random
                                        List<String> strings = Arrays.asList(map.get("url").toString().split(","));
                                        double v = Math.random();
                                        int size = strings.size();
                                        int value=(int)(v*size);
                                        c.setPrimaryClip(ClipData.newPlainText("TAG", strings.get(value)));
                                    }catch (Exception e){
                                        Tools.ToastShow(ServiceActivity.this,"QQ启动失败，请检查是否正确安装了QQ");
                                        e.printStackTrace();
                                    }
                                }else{
                                    c.setPrimaryClip(ClipData.newPlainText("TAG", "demo_account"));
                                }

                                String weChat = "com.tencent.mm";
                                if(Tools.isAppInstalled(ServiceActivity.this, weChat)){
                                    dialogUtil = new DialogUtil.Builder(ServiceActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("微信号已复制，请在微信里选择添加添加朋友功能粘贴搜索，现在是否进入微信？")
                                            .setPositiveButton("进入", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent();  //Itent就是我们要发送的内容
                                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                    intent.setAction(Intent.ACTION_MAIN);
                                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setComponent(cmp);
                                                    startActivity(intent);
                                                    dialogUtil.dismiss();
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialogUtil.dismiss();
                                                }
                                            }).create();
                                    dialogUtil.show();
                                }else{
                                    Tools.ToastShow(ServiceActivity.this,"您尚未安装微信，请安装后再添加！");
                                }
                            }
                        });
                    }else if(map.get("title").equals("QQ")){
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Nothing happens without an id in url.
                                if(!StringUtil.isNull(map.get("url"))){
                                    dialogUtil = new DialogUtil.Builder(ServiceActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("点击确定进入QQ")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    String qqUrl = map.get("url").toString();
                                                    // The mqqwpa link with chat_type=wpa and uin set to
                                                    // url is opened with ACTION_VIEW; if no app handles
                                                    // it, startActivity throws and a toast is shown
                                                    // instead.
                                                    String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qqUrl;
                                                    try{
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                    }catch (Exception e){
                                                        Tools.ToastShow(ServiceActivity.this,"QQ启动失败，请检查是否正确安装了QQ");
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialogUtil.dismiss();
                                                }
                                            }).create();
                                    dialogUtil.show();
                                }
                            }
                        });
                    }
                }else{
                    // Rows with an empty title open url through Tools.Open2, but only when url is
                    // non-empty.
                    if(map.containsKey("url")){
                        if(!StringUtil.isNull(map.get("url"))){
                            holder.order_iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Tools.Open2(map.get("url"),ServiceActivity.this);
                                }
                            });
                        }
                    }
                }
            }
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView order_iv;
            public ViewHolder(View view) {
                super(view);
                // order_iv is the only bound view, and every tap listener above is set on it.
                order_iv = (ImageView) view.findViewById(R.id.aboutus_iv);
            }
        }
    }
}
