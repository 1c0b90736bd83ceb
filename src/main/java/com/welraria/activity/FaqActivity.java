/*
 * Loads a list of image tiles from a server and shows them in a vertical list, where tapping a
 * tile calls a number, copies an ID and offers to open a chat app, opens a QQ chat, or opens a
 * link, depending on the tile's title. onCreate binds the views, creates the main-thread Handler
 * in initTools, then starts GetData_Thread. That worker thread posts an encrypted request and
 * sends the raw reply to the Handler as message 0 (empty) or 1 (data). The Handler decrypts and
 * parses the reply into lists and attaches MyAdapter, which binds each map's picture and click
 * action. initTools must run before the thread starts, because run() sends through handler.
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
 * 常见问题
 */

public class FaqActivity extends BaseActivity{

    private ImageView item_back;
    private TextView item_title;
    private XRecyclerView recyclerview;
    /**
     * Created only once the parsed list has at least one entry, so a failed or empty load leaves
     * the RecyclerView with no adapter.
     */
    private MyAdapter myAdapter;
    /**
     * Shared by every click handler below; each tap overwrites it, and each dismiss call closes
     * whichever dialog was assigned last.
     */
    private DialogUtil dialogUtil;
    /**
     * Each entry maps the keys url, pic and title to strings; it is filled only on the main thread
     * by the Handler and read by MyAdapter.
     */
    private ArrayList<HashMap<String,String>> lists=new ArrayList<HashMap<String, String>>();
    /**
     * Posts the worker thread's result back to the UI thread; it is cleared in onDestroy.
     */
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraiseapp);
        // The in-page title bar is shown only when Constants.PHONEVERSION is true; otherwise it is
        // removed from layout with GONE.
        if (!Constants.PHONEVERSION){
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        item_title.setText("常见问题");

        // Must come before the thread starts at the end of onCreate: run() calls
        // handler.sendMessage, and a null handler would throw inside run's catch, so no list would
        // ever appear.
        initTools();
        recyclerview = (XRecyclerView) findViewById(R.id.appraise_recyc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // With pull-to-refresh off, the list is fetched only once, when the activity is created.
        recyclerview.setPullRefreshEnabled(false);//设置是否能在下拉刷新

        // The request runs off the main thread; its result returns only through handler.
        new Thread(new GetData_Thread()).start();

    }



    /**
     * Binds lists to rows of item_aboutus. Each row is one image whose click action depends on the
     * map's title.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aboutus, parent, false);
            // The viewType parameter is reused as a scratch variable for the row height, scaled at
            // 270/1080 of the screen width. For example, 1080 px gives 270 and 720 px gives 180.
            // The multiplication comes before the integer division so the fraction is not
            // truncated to zero.
            viewType = MyApplication.METRIC.widthPixels * 270 / 1080;
            view.getLayoutParams().height = viewType;
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Declared final so that the click listeners created below can capture this row's map.
            final HashMap<String,String> map=lists.get(position);
            // The image is loaded only when pic is present and non-empty.
            if (map.containsKey("pic")&&!StringUtil.isNull(map.get("pic"))) {
                ImageLoaderGlide.load(FaqActivity.this, map.get("pic"), holder.order_iv);
            }
            // A non-empty title selects one of four actions by exact string match. A title
            // matching none of them gets no new listener. An empty title falls through to the
            // else-if further down, which opens url when it is present.
            if (map.containsKey("title")){
                if(!StringUtil.isNull(map.get("title"))){
                    // Phone tile: url holds the number to dial, and nothing happens when it is
                    // empty.
                    if (map.get("title").equals("电话")){
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtil.isNull(map.get("url"))){
                                    // Without CALL_PHONE permission, the request is made with
                                    // request code 1 and the tap ends without a dialog, so the
                                    // user has to tap again after granting it.
                                    if (!AppPermissionRequestUtil.checkCallTelephonePermission(FaqActivity.this)){
                                        AppPermissionRequestUtil.requestCallTelephonePermission(FaqActivity.this,1);
                                        return ;
                                    }
                                    dialogUtil = new DialogUtil.Builder(FaqActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("点击确定拨打电话")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // Checked again at confirm time, because the
                                                    // permission may have changed while the dialog was
                                                    // open; this path requests it with request code 0.
                                                    if (!AppPermissionRequestUtil.checkCallTelephonePermission(FaqActivity.this)){
                                                        Tools.ToastShow(FaqActivity.this,"需要拨打电话的权限！");
                                                        AppPermissionRequestUtil.requestCallTelephonePermission(FaqActivity.this,0);
                                                        return;
                                                    }
                                                    String num=map.get("url").toString();
                                                    // ACTION_CALL places the call directly instead of
                                                    // opening the dialer, which is why the permission
                                                    // checks above are needed.
                                                    Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+num));
                                                    startActivity(intent);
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
                    }else if (map.get("title").equals("微信公众号")){
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The clipboard is taken from the application context, so it does
                                // not depend on this activity's lifetime.
                                ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(CLIPBOARD_SERVICE); // 获取剪贴板管理器
                                // 创建普通字符型ClipData
                                if (!StringUtil.isNull(map.get("url"))){
                                    ClipData clipData = ClipData.newPlainText("TAG", map.get("url"));
                                    clipboard.setPrimaryClip(clipData);
                                }else{
                                    ClipData clipData = ClipData.newPlainText("TAG", "sample_wechat_id");
                                    clipboard.setPrimaryClip(clipData);
                                }
                                // The ID is copied before this check, so it stays on the clipboard
                                // even when the app is missing and only the toast appears.
                                if (Tools.isAppInstalled(FaqActivity.this,"com.tencent.mm")) {

                                    dialogUtil = new DialogUtil.Builder(FaqActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("公众号已复制，请在微信里选择添加公众号功能粘贴搜索，现在是否进入微信？")
                                            .setPositiveButton("进入", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Launches the app's launcher activity through an
                                                    // explicit ComponentName. FLAG_ACTIVITY_NEW_TASK
                                                    // starts it in its own task rather than on top of
                                                    // this activity.
                                                    Intent intent = new Intent();
                                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                    intent.setAction(Intent.ACTION_MAIN);
                                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setComponent(cmp);
                                                    startActivity(intent);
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
                                    Tools.ToastShow(FaqActivity.this,"您尚未安装微信，请安装后再添加！");
                                }
                            }
                        });
                    }else if (map.get("title").equals("微信")){
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(CLIPBOARD_SERVICE); // 获取剪贴板管理器
                                // url may hold several comma-separated IDs, and one is chosen at
                                // random.
                                if (!StringUtil.isNull(map.get("url"))){
                                    // 从逗号分隔的微信号中随机复制一个
                                    try {
                                        String url1 = map.get("url").toString();
                                        // A value without commas splits into a single-element
                                        // list, so the index below is always 0.
                                        List<String> words = Arrays.asList(url1.split(","));
                                        // Math.random() lies in [0,1), so after truncation the
                                        // index ranges from 0 to size-1. For example, "a,b,c" with
                                        // random 0.7 gives 2.1, index 2, and "c" is copied.
                                        double s = Math.random() * words.size();
                                        int ss = (int) s;
                                        ClipData clipData = ClipData.newPlainText("TAG", words.get(ss));
                                        clipboard.setPrimaryClip(clipData);
                                    }catch (Exception e){
                                        Tools.ToastShow(FaqActivity.this,"QQ启动失败，请检查是否正确安装了QQ");
                                        e.printStackTrace();
                                    }
                                }else{
                                    ClipData clipData = ClipData.newPlainText("TAG", "sample_wechat_id");
                                    clipboard.setPrimaryClip(clipData);
                                }


                                // Same install check and launch dialog as the official-account
                                // tile; only the prompt text differs.
                                if (Tools.isAppInstalled(FaqActivity.this,"com.tencent.mm")) {
                                    dialogUtil = new DialogUtil.Builder(FaqActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("微信号已复制，请在微信里选择添加添加朋友功能粘贴搜索，现在是否进入微信？")
                                            .setPositiveButton("进入", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                                    intent.setAction(Intent.ACTION_MAIN);
                                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setComponent(cmp);
                                                    startActivity(intent);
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
                                    Tools.ToastShow(FaqActivity.this,"您尚未安装微信，请安装后再添加！");
                                }
                            }
                        });
                    }else if (map.get("title").equals("QQ")){
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm dialog appears only when url holds a number; with an
                                // empty url the tap does nothing.
                                if (!StringUtil.isNull(map.get("url"))){
                                    dialogUtil = new DialogUtil.Builder(FaqActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("点击确定进入QQ")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String qq=map.get("url").toString();
                                                    // The QQ number from url is appended as the uin
                                                    // query parameter of the mqqwpa chat URI.
                                                    String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;//uin是发送过去的qq号码

                                                    // startActivity throws when no installed app handles
                                                    // the mqqwpa scheme; the catch turns that into a
                                                    // toast instead of a crash.
                                                    try {
                                                        Intent iqq=new Intent("android.intent.action.VIEW",Uri.parse(url));
                                                        startActivity(iqq);
                                                    }catch (Exception e){
                                                        Tools.ToastShow(FaqActivity.this,"QQ启动失败，请检查是否正确安装了QQ");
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
                }else if (map.containsKey("url")&&!StringUtil.isNull(map.get("url"))){
                    holder.order_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.Open2(map.get("url"),FaqActivity.this);
                        }
                    });
                }
            }
        }


        @Override
        public int getItemCount() {
            // The count follows lists directly, so rows exist only for entries the Handler has
            // already parsed.
            return lists.size();
        }

        /**
         * Holds the row's single ImageView, which is both the image target and the click target
         * for every action.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView order_iv;
            public ViewHolder(View itemView) {
                super(itemView);
                order_iv = (ImageView) itemView.findViewById(R.id.aboutus_iv);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is released and set to null, so a later Handler message that uses it throws
        // inside the Handler's catch rather than touching a destroyed view.
        if (recyclerview != null) {
            recyclerview.destroy();
            recyclerview = null;
        }
        if (handler != null) {
            // A null token removes every pending message and callback of this handler, so results
            // already queued are not handled after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initTools() {
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread since this runs from onCreate, so handleMessage can update views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 0 means the server reply was null or empty, and only a "no data"
                    // toast is shown.
                    case 0:
                        ToastMsg(R.string.allactivity_notdata);
                        break;
                    case 1:
                        try {
                            // Reverses the DesUtil.encrypt applied to the request in
                            // GetData_Thread; any decryption or JSON error goes to the catch below
                            // and leaves the list empty.
                            String jsonstr = DesUtil.decrypt(msg.obj.toString());
                            JSONObject result=new JSONObject(jsonstr);
                            JSONObject advs=result.optJSONObject("advs");
                            // Data is used only when flag equals 1 and advs holds a non-empty
                            // "1007" entry; otherwise nothing is added and no adapter is set.
                            if (result.optInt("flag")==1&&!StringUtil.isNull(advs.optString("1007"))){
                                JSONArray array=advs.optJSONObject("1007").optJSONArray("advImgAppBeans");
                                // Each array element becomes one map. optString returns "" for a
                                // missing key, so every map always has all three keys.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object= array.getJSONObject(i);
                                    HashMap<String,String> map=new HashMap<>();
                                    map.put("url",object.optString("url"));
                                    map.put("pic",object.optString("pic"));
                                    map.put("title",object.optString("title"));
                                    lists.add(map);
                                }
                                // The adapter is attached only after the loop, once every entry is
                                // in lists.
                                if (lists.size() > 0) {
                                    myAdapter = new MyAdapter();
                                    recyclerview.setAdapter(myAdapter);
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

    /**
     * Builds the request on a worker thread and hands the outcome to handler; it never touches
     * views itself.
     */
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            try {
                // The plain request body is {"data":{"advsStr":"(1007)"}}, and it is encrypted as
                // a whole before sending.
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("advsStr", "(1007)");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", jsonObject2);
                String zdata = DesUtil.encrypt(jsonObject.toString());
                List<NameValuePair> list = new ArrayList<>();
                // The encrypted string is turned into bytes in the default charset, then read back
                // as ISO-8859-1, one char per byte. ASCII-only cipher text passes through
                // unchanged.
                list.add(new BasicNameValuePair("data", new String(zdata.getBytes(), "iso-8859-1")));
                // Tools.getPoststring supplies the query string appended to the endpoint; the call
                // blocks this worker thread until the reply string returns.
                String json = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(FaqActivity.this), 1, false, list);
                // A null or empty reply becomes message 0; anything else is passed on as message 1
                // with the raw, still-encrypted text.
                if (StringUtil.isNull(json)) {
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = json;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
