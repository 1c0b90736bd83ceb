/*
 * Shows a vertical list of image banners fetched from the server, each of which triggers an action
 * when tapped. onCreate sets up the title bar and the RecyclerView, builds the main-thread Handler
 * in initTools, then starts GetData_Thread. That thread sends a DES-encrypted request and posts
 * the raw reply to the Handler as message 1, or as message 0 when the reply is empty. The Handler
 * decrypts and parses the reply into the shared lists field and attaches MyAdapter once at least
 * one entry exists. MyAdapter binds each entry's picture and chooses a click action from its
 * title: a confirmed phone call, copying an account to the clipboard and offering to open a
 * messaging app, opening a chat link, or, for an empty title, opening the url through Tools.Open2.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @描述：微信公众号、QQ号等
 */
public class AppraiseappActivity extends BaseActivity {
    private ImageView item_back;
    private TextView item_title;
    /**
     * Parsed entries, each a map with the keys url, pic and title; the Handler fills it on the
     * main thread and MyAdapter reads it by position.
     */
    private ArrayList<HashMap<String, String>> lists = new ArrayList<HashMap<String, String>>();
    /**
     * Created in initTools before the worker thread starts, so GetData_Thread can post to it; its
     * queued messages are dropped in onDestroy.
     */
    private Handler handler;
    private MyAdapter myAdapter;
    /**
     * Released and set to null in onDestroy.
     */
    private XRecyclerView recyclerview;
    /**
     * Holds whichever dialog was built most recently, so that its button listeners can dismiss it;
     * every tap that opens a dialog replaces it.
     */
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraiseapp);
        // When Constants.PHONEVERSION is false the whole title bar is hidden, including the back
        // button.
        if (!Constants.PHONEVERSION) {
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
        item_title.setText("评价有礼");
        initTools();
        recyclerview = (XRecyclerView) findViewById(R.id.appraise_recyc);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(manager);
        // Pull-to-refresh is off, so the list is loaded only once for each onCreate.
        recyclerview.setPullRefreshEnabled(false);
        // The network call runs off the main thread, and its results come back only through
        // handler.
        new Thread(new GetData_Thread()).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerview != null) {
            recyclerview.destroy();
            recyclerview = null;
        }
        // Drops any result message that is already queued, so a late reply is not handled after
        // the Activity is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    private void initTools() {
        // The no-argument Handler constructor binds to the Looper of the current thread, here the
        // main thread, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg_whatsapp) {
                switch (msg_whatsapp.what) {
                    // what 0 means the worker got an empty reply: only a toast is shown and the
                    // list stays empty.
                    case 0:
                        ToastMsg(R.string.allactivity_notdata);
                        break;
                    case 1:
                        try {
                            String RespContent = msg_whatsapp.obj.toString();
                            // The reply is decrypted with DesUtil before parsing, matching the
                            // encryption that GetData_Thread applies to the request.
                            RespContent = DesUtil.decrypt(RespContent);
                            JSONObject jsonobject = new JSONObject(RespContent);
                            JSONObject advsobject = jsonobject.optJSONObject("advs");
                            // Entries are read only when flag is 1 and advs holds a non-empty
                            // value under the key "842", the same key named in the request built
                            // by GetData_Thread.
                            if (jsonobject.optInt("flag") == 1 && !StringUtil.isNull(advsobject.optString("842"))) {
                                JSONArray array = advsobject.optJSONObject("842").optJSONArray("advImgAppBeans");
                                // Each array element becomes one map; optString returns an empty
                                // string for a missing field, so every map carries all three keys.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    HashMap<String, String> maps = new HashMap<String, String>();
                                    maps.put("url", item.optString("url"));
                                    maps.put("pic", item.optString("pic"));
                                    maps.put("title", item.optString("title"));
                                    lists.add(maps);
                                }
                                // The adapter is attached only when something was parsed; with
                                // zero entries the list stays blank and no toast appears.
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
     * Builds the request body {"data":{"advsStr":"(842)"}}, encrypts it, and posts the server's
     * reply to handler.
     */
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject requestparams = new JSONObject();
                requestparams.put("advsStr", "(842)");
                JSONObject params = new JSONObject();
                params.put("data", requestparams);
                // The whole JSON text is encrypted and sent as the single form field named data.
                String data = DesUtil.encrypt(params.toString());
                List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                // The encrypted string's bytes, taken in the platform default charset, are reread
                // as ISO-8859-1, so each byte becomes exactly one char.
                parameters.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));
                // The request URL carries a query string built by Tools.getPoststring for this
                // Activity.
                String RespContent = URLUtil.getInstance().UserServerWithList(
                        "https://api.shop.example/interface/getAdvsMap?" + Tools.getPoststring(AppraiseappActivity.this), 1, false, parameters);
                // A reply that StringUtil.isNull treats as empty becomes message 0; anything else
                // is forwarded, still encrypted, as message 1.
                if (StringUtil.isNull(RespContent)) {
                    Message msg_whatsapp = new Message();
                    msg_whatsapp.obj = "";
                    msg_whatsapp.what = 0;
                    handler.sendMessage(msg_whatsapp);
                } else {
                    Message msg_whatsapp = new Message();
                    msg_whatsapp.obj = RespContent;
                    msg_whatsapp.what = 1;
                    handler.sendMessage(msg_whatsapp);
                }
            } catch (Exception e) {
                // A failure here, such as a network error, is only logged; no message is sent, so
                // the screen stays empty and no toast appears.
                e.printStackTrace();
            }
        }
    }

    /**
     * Adapter over the shared lists field; each row is one ImageView whose click behaviour is set
     * from its entry's title.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_aboutus, parent, false);
            ViewGroup.LayoutParams name = view.getLayoutParams();// 取控件当前的布局参数
            // The height is width × 27 / 108, a quarter of the screen width; on a 1080-pixel-wide
            // screen each row is 1080 × 27 / 108 = 270 pixels tall.
            name.height = (int) (MyApplication.METRIC.widthPixels * 27) / 108;// 控件的高按屏幕宽度比例设置
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Declared final so that the click listeners created below can read this entry when
            // they fire later.
            final HashMap<String, String> map = lists.get(position);
            // Glide loading happens only when pic is non-empty.
            if (map.containsKey("pic")) {
                if (!StringUtil.isNull(map.get("pic")))
                    ImageLoaderGlide.load(AppraiseappActivity.this, map.get("pic"), holder.order_iv);
            }
            if (map.containsKey("title")) {
                if (!StringUtil.isNull(map.get("title"))) {
                    if (map.get("title").equals("电话")) {
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The url field holds the number to dial; nothing happens when it
                                // is empty.
                                if (!StringUtil.isNull(map.get("url"))) {
                                    // 拨打电话
                                    if (!AppPermissionRequestUtil.checkCallTelephonePermission(AppraiseappActivity.this)) {// 没有获得该权限，可去申请权限
                                        // When the permission is missing, this tap only requests
                                        // it, with request code 1, and shows no dialog; the user
                                        // must tap again after granting it.
                                        AppPermissionRequestUtil.requestCallTelephonePermission(AppraiseappActivity.this, 1);
                                    } else {
                                        dialogUtil = new DialogUtil.Builder(AppraiseappActivity.this)
                                                .setTitleText("温馨提示").setText("点击确定拨打电话")
                                                .setPositiveButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The permission is checked again at confirmation.
                                                        // If it is still missing, a toast is shown, it is
                                                        // requested with code 0, and the dialog stays open.
                                                        if (!AppPermissionRequestUtil.checkCallTelephonePermission(AppraiseappActivity.this)) {// 没有获得该权限，可去申请权限
                                                            Tools.ToastShow(AppraiseappActivity.this, "需要拨打电话的权限！");
                                                            AppPermissionRequestUtil.requestCallTelephonePermission(AppraiseappActivity.this, 0);
                                                        } else {
                                                            // For example, a url of 4001234567 becomes
                                                            // tel:4001234567; ACTION_CALL places the call
                                                            // directly instead of opening the dialer.
                                                            String url = "tel:" + map.get("url").toString();
                                                            Intent intent = new Intent("android.intent.action.CALL", Uri.parse(url));
                                                            startActivity(intent);
                                                            dialogUtil.dismiss();
                                                        }
                                                    }
                                                }).setNegativeButton("取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialogUtil.dismiss();
                                                    }
                                                }).create();
                                        dialogUtil.show();
                                    }
                                }
                            }
                        });
                    } else if (map.get("title").equals("微信公众号")) {
                        // The url, or the fixed fallback text when url is empty, is copied to the
                        // clipboard before the install check, so the text is copied even if the
                        // app is absent.
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cmb = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                                if (!StringUtil.isNull(map.get("url"))) {
                                    cmb.setPrimaryClip(ClipData.newPlainText("TAG", map.get("url")));
                                } else {
                                    cmb.setPrimaryClip(ClipData.newPlainText("TAG", "demo_wx_account"));
                                }
                                // 判断微信是否安装
                                if (Tools.isAppInstalled(AppraiseappActivity.this, "com.tencent.mm")) {
                                    dialogUtil = new DialogUtil.Builder(AppraiseappActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("公众号已复制，请在微信里选择添加公众号功能粘贴搜索，现在是否进入微信？")
                                            .setPositiveButton("进入", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // An explicit launcher intent for the app's
                                                    // LauncherUI activity; FLAG_ACTIVITY_NEW_TASK starts
                                                    // it in its own task.
                                                    Intent intent = new Intent();
                                                    ComponentName cmp = new ComponentName("com.tencent.mm",
                                                            "com.tencent.mm.ui.LauncherUI");
                                                    intent.setAction(Intent.ACTION_MAIN);
                                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setComponent(cmp);
                                                    startActivity(intent);
                                                    dialogUtil.dismiss();
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                }
                                            }).create();
                                    dialogUtil.show();
                                } else
                                    Tools.ToastShow(AppraiseappActivity.this, "您尚未安装微信，请安装后再添加！");
                            }
                        });
                    } else if (map.get("title").equals("QQ")) {
                        // Only a non-empty url opens the dialog; the url is then used as the uin
                        // parameter of the mqqwpa chat link.
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!StringUtil.isNull(map.get("url"))) {
                                    dialogUtil = new DialogUtil.Builder(AppraiseappActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("点击确定进入QQ")
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String qqNum = map.get("url").toString();
                                                    // startActivity throws ActivityNotFoundException
                                                    // when no app handles the mqqwpa scheme, and the
                                                    // catch turns that into a toast.
                                                    try {
                                                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                    } catch (Exception e) {
                                                        Tools.ToastShow(AppraiseappActivity.this, "QQ启动失败，请检查是否正确安装了QQ");
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                }
                                            }).create();
                                    dialogUtil.show();
                                }
                            }
                        });
                    } else if (map.get("title").equals("微信")) {
                        // Works like the account branch above, except that url may list several
                        // comma-separated accounts and one of them is copied at random.
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cmb = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                                if (!StringUtil.isNull(map.get("url"))) {
                                    try {
                                        // 从逗号分隔的微信号中随机复制一个
                                        List<String> WxNum_lists = Arrays.asList(map.get("url").toString().split(","));
                                        double random = Math.random();
                                        int size = WxNum_lists.size();
                                        // Math.random() lies in [0, 1), so xx runs from 0 to size
                                        // − 1; with url "a,b,c" and random 0.7, xx = (int)(0.7 ×
                                        // 3) = 2 and "c" is copied.
                                        int xx = (int) (random * size);
                                        cmb.setPrimaryClip(ClipData.newPlainText("TAG", WxNum_lists.get(xx)));
                                    } catch (Exception e) {
                                        Tools.ToastShow(AppraiseappActivity.this, "QQ启动失败，请检查是否正确安装了QQ");
                                        e.printStackTrace();
                                    }
                                } else {
                                    // With an empty url the same fallback text as the account
                                    // branch is copied.
                                    cmb.setPrimaryClip(ClipData.newPlainText("TAG", "demo_wx_account"));
                                }
                                // 判断微信是否安装
                                if (Tools.isAppInstalled(AppraiseappActivity.this, "com.tencent.mm")) {
                                    dialogUtil = new DialogUtil.Builder(AppraiseappActivity.this)
                                            .setTitleText("温馨提示")
                                            .setText("微信号已复制，请在微信里选择添加添加朋友功能粘贴搜索，现在是否进入微信？")
                                            .setPositiveButton("进入", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The same explicit launcher intent as in the
                                                    // account branch.
                                                    Intent intent = new Intent();
                                                    ComponentName cmp = new ComponentName("com.tencent.mm",
                                                            "com.tencent.mm.ui.LauncherUI");
                                                    intent.setAction(Intent.ACTION_MAIN);
                                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setComponent(cmp);
                                                    startActivity(intent);
                                                    dialogUtil.dismiss();
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogUtil.dismiss();
                                                }
                                            }).create();
                                    dialogUtil.show();
                                } else
                                    Tools.ToastShow(AppraiseappActivity.this, "您尚未安装微信，请安装后再添加！");
                            }
                        });
                    }
                } else if (map.containsKey("url")) {
                    if (!StringUtil.isNull(map.get("url"))) {
                        holder.order_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tools.Open2(map.get("url"), AppraiseappActivity.this);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Reads lists directly, so the count includes every entry the Handler added before it
            // set the adapter.
            return lists.size();
        }

        /**
         * Holds the single ImageView of item_aboutus, which shows the picture and receives the
         * clicks.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView order_iv;

            public ViewHolder(View view) {
                super(view);
                order_iv = (ImageView) view.findViewById(R.id.aboutus_iv);
            }
        }
    }
}
