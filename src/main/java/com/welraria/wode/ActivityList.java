/*
 * Shows a grid of goods found by the keyword passed in the starting intent, with optional big and
 * small banner ads above it. onCreate wires the views, creates the main-thread Handler, then
 * starts one background thread for the goods search and, when either ad key is present, a second
 * thread for the ads. Each thread posts its result to the handler as what=1 (goods JSON), what=2
 * (encrypted ad response) or what=0 (empty result). handlerRun then builds the adapter or the
 * banner views on the main thread. bigadlist and griladlist are filled only there, and the click
 * listeners read them back when tapped.
 */
package com.welraria.wode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.activity.BaseActivity;
import com.welraria.activity.ShangpinXiangqingActivitytwo;
import com.welraria.base64.DesUtil;
import com.welraria.bean.ActivityListBean;
import com.welraria.util.Constants;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动列表
 */

public class ActivityList extends BaseActivity {
    /**
     * Created in handlerRun case 1, and only when the search returns at least one item. Until then
     * the grid has no adapter.
     */
    private MyAdapter myAdapter;
    /**
     * The first four come from intent extras in initViews. advStr is built from adbig and adsmall
     * in startRun and stays null when both are empty.
     */
    private String title,name,adbig,adsmall,advStr;
    //ui
    private TextView item_title;
    private ImageView item_back;
    private XRecyclerView recyclerview;
    private LinearLayout activitypic_lin;//大图容器
    private LinearLayout gridiv_lin1,gridiv_lin2,gridiv_lin3;//小图容器
    private ImageView list_iv1,list_iv2,list_iv3,list_iv4,list_iv5,list_iv6,list_iv7;
    /**
     * One LayoutParams object shared by every big ad ImageView, so they all get the same
     * screen-scaled height.
     */
    private LinearLayout.LayoutParams imageViewparams;
    /**
     * Each entry maps the keys id, pic, title, price, url, titleSubOne and titleSubTwo to the ad
     * item's strings. Only pic and url are read back.
     */
    private ArrayList<Map<String,String>> bigadlist=new ArrayList<Map<String, String>>();//大图数据
    /**
     * Same map shape as bigadlist. Entries 0 to 6 are shown in the fixed slots list_iv1 to
     * list_iv7.
     */
    private ArrayList<Map<String,String>> griladlist=new ArrayList<Map<String, String>>();//小图数据


    /**
     * Order matters: initViews must read the ad extras and initTools must create the handler
     * before startRun launches threads that use both. When Constants.PHONEVERSION is false, the
     * title bar is hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        if(!Constants.PHONEVERSION){
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        initViews();
        initTools();
        initData();
        startRun();
    }
    /**
     * Pending handler messages are dropped so handlerRun does not rebuild views for a destroyed
     * screen. The recycler view is released and nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerview!=null){
            recyclerview.destroy();
            recyclerview=null;
        }
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
    private void initViews() {
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityList.this.finish();
            }
        });
        recyclerview = (XRecyclerView) findViewById(R.id.activitylist_xre);
        // Two goods per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recyclerview.setLayoutManager(gridLayoutManager);
        // Pull-to-refresh is off, so the list is loaded only once, by startRun.
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setNestedScrollingEnabled(false);
        //广告布局容器
        activitypic_lin = (LinearLayout) findViewById(R.id.activitypic_lin);
        gridiv_lin1 = (LinearLayout) findViewById(R.id.gridiv_lin1);
        gridiv_lin2 = (LinearLayout) findViewById(R.id.gridiv_lin2);
        gridiv_lin3 = (LinearLayout) findViewById(R.id.gridiv_lin3);
        //广告布局图片
        list_iv1 = (ImageView) findViewById(R.id.list_iv1);
        list_iv2 = (ImageView) findViewById(R.id.list_iv2);
        list_iv3 = (ImageView) findViewById(R.id.list_iv3);
        list_iv4 = (ImageView) findViewById(R.id.list_iv4);
        list_iv5 = (ImageView) findViewById(R.id.list_iv5);
        list_iv6 = (ImageView) findViewById(R.id.list_iv6);
        list_iv7 = (ImageView) findViewById(R.id.list_iv7);

        // Any of these extras may be absent. The title is applied only when StringUtil.isNull
        // rejects it.
        title=getIntent().getStringExtra("title");
        name=getIntent().getStringExtra("name");
        adbig=getIntent().getStringExtra("adbig");
        adsmall=getIntent().getStringExtra("adsmall");

        if(!StringUtil.isNull(title)){
            item_title.setText(title);
        }

        imageViewparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //根据屏幕分辨计算代码中设置的大图的高度
        imageViewparams.height=(MyApplication.METRIC.widthPixels*468)/1080;

        //根据屏幕分辨计算代码中设置的小图容器的高度
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) gridiv_lin1.getLayoutParams();
        // The same params object is applied to rows 1 and 2, so both get this height. On 720 px,
        // 720*389/1080 = 259.33, truncated to 259.
        params.height= (MyApplication.METRIC.widthPixels*389)/1080;
        gridiv_lin1.setLayoutParams(params);
        gridiv_lin2.setLayoutParams(params);
        LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams) gridiv_lin3.getLayoutParams();
        // The third small-ad row is shorter. On 720 px, 720*265/1080 = 176.67, truncated to 176.
        params1.height= (MyApplication.METRIC.widthPixels*265)/1080;
        gridiv_lin3.setLayoutParams(params1);

    }
    /**
     * The goods search is always started. The ad keys are joined in parentheses: adbig "A" and
     * adsmall "B" give "(A,B)", and only one of them gives "(A)". With neither, advStr stays null
     * and no ad request is made.
     */
    private void startRun() {
        new Thread(new GetData_Thread()).start();

        if(!StringUtil.isNull(adbig)){
            if(!StringUtil.isNull(adsmall)){
                advStr="("+adbig +","+adsmall+")";
            }else{
                advStr="("+adbig+")";
            }
        }else{
            if(!StringUtil.isNull(adsmall)){
                advStr="("+adsmall+")";
            }
        }
        if(!StringUtil.isNull(advStr)){
            new Thread(new GetData_Thread2()).start();
        }
    }

    /**
     * Created in onCreate on the main thread, so handleMessage and every view change in handlerRun
     * run on the UI thread.
     */
    private Handler handler;
    private void initTools() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handlerRun(msg);
            }};
    }
    /**
     * Dispatches on msg.what. 0 shows the no-data toast, 1 builds the goods grid from the search
     * JSON, and 2 decrypts and lays out the ads. Parse failures in cases 1 and 2 are only logged.
     */
    private void handlerRun(Message msg) {
        switch (msg.what) {
            case 0:
                ToastMsg(R.string.allactivity_notdata);
                break;
            case 1:
                try{
                    // msg.obj holds the raw response text from GetData_Thread.
                    String json=msg.obj.toString();

                    ActivityListBean activityListBean=new Gson().fromJson(json, ActivityListBean.class);
                    List<ActivityListBean.GoodsAppBeanListBean> goodsAppBeanList=activityListBean.getGoodsAppBeanList();
                    // An empty list leaves the grid without an adapter. A null list throws, and
                    // the exception is caught and logged below.
                    if(goodsAppBeanList.size()>0){
                        myAdapter=new MyAdapter(activityListBean.getGoodsAppBeanList());
                        recyclerview.setAdapter(myAdapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
                try{
                    String result=msg.obj.toString();
                    // Reverses the DesUtil encryption used by the ad request before the text is
                    // parsed as JSON.
                    result= DesUtil.decrypt(result);
                    JSONObject	jObject=new JSONObject(result);
                    // advs is keyed by the ad keys adbig and adsmall. If advs is missing, the
                    // lookups below throw into the catch.
                    JSONObject advs=jObject.optJSONObject("advs");
                    int flag=jObject.optInt("flag");

                    // Only flag 1 renders ads. Flags 2 and 3 show the no-data toast, and any other
                    // value does nothing.
                    switch (flag){
                        case 1:
                            //大图广告
                            if(!StringUtil.isNull(advs.optString(adbig))){
                                JSONArray aaary=advs.optJSONObject(adbig).optJSONArray("advImgAppBeans");
                                for(int f=0;f<aaary.length();f++){
                                    JSONObject item = aaary.optJSONObject(f);
                                    Map<String,String> hashMap = new HashMap<>();
                                    hashMap.put("id", item.optString("id"));
                                    hashMap.put("pic", item.optString("pic"));
                                    hashMap.put("title", item.optString("title"));
                                    hashMap.put("price", item.optString("price"));
                                    hashMap.put("url", item.optString("url"));
                                    hashMap.put("price", item.optString("price"));
                                    hashMap.put("titleSubOne", item.optString("titleSubOne"));
                                    hashMap.put("titleSubTwo", item.optString("titleSubTwo"));
                                    bigadlist.add(hashMap);
                                }
                                // Adds one ImageView per big ad to activitypic_lin. K captures the
                                // index so each click opens that entry's url through Tools.Open2.
                                for(int j=0;j<bigadlist.size();j++){
                                    activitypic_lin.setVisibility(View.VISIBLE);
                                    final int K=j;
                                    ImageView imageView=new ImageView(this);
                                    imageView.setLayoutParams(imageViewparams);
                                    ImageLoaderGlide.load(this,bigadlist.get(j).get("pic").toString(),imageView);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转
                                            Tools.Open2(bigadlist.get(K).get("url").toString(), ActivityList.this);
                                        }
                                    });
                                    activitypic_lin.addView(imageView);
                                }
                            }
                            //小图广告
                            if(!StringUtil.isNull(advs.optString(adsmall))){
                                JSONArray aaary=advs.optJSONObject(adsmall).optJSONArray("advImgAppBeans");
                                for(int m=0;m<aaary.length();m++){
                                    JSONObject item = aaary.optJSONObject(m);
                                    Map<String,String> hashMap = new HashMap<>();
                                    hashMap.put("id", item.optString("id"));
                                    hashMap.put("pic", item.optString("pic"));
                                    hashMap.put("title", item.optString("title"));
                                    hashMap.put("price", item.optString("price"));
                                    hashMap.put("url", item.optString("url"));
                                    hashMap.put("price", item.optString("price"));
                                    hashMap.put("titleSubOne", item.optString("titleSubOne"));
                                    hashMap.put("titleSubTwo", item.optString("titleSubTwo"));
                                    griladlist.add(hashMap);
                                }
                                // Small ads fill fixed slots: entries 0 to 2 go in row 1, 3 to 5
                                // in row 2, and 6 in row 3. Each row is made visible only when its
                                // first slot has data, and entries past the seventh are ignored.
                                // With 5 entries, row 1 is full, row 2 shows list_iv4 and
                                // list_iv5, and row 3 stays hidden.
                                if(griladlist.size()>0){
                                    gridiv_lin1.setVisibility(View.VISIBLE);

                                    ImageLoaderGlide.load(this,griladlist.get(0).get("pic").toString(),list_iv1);
                                    list_iv1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转
                                            Tools.Open2(griladlist.get(0).get("url").toString(), ActivityList.this);
                                        }
                                    });
                                }
                                if(griladlist.size()>1){
                                    ImageLoaderGlide.load(this,griladlist.get(1).get("pic").toString(),list_iv2);
                                    list_iv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转
                                            Tools.Open2(griladlist.get(1).get("url").toString(), ActivityList.this);
                                        }
                                    });
                                }
                                if(griladlist.size()>2){
                                    ImageLoaderGlide.load(this,griladlist.get(2).get("pic").toString(),list_iv3);
                                    list_iv3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转
                                            Tools.Open2(griladlist.get(2).get("url").toString(), ActivityList.this);
                                        }
                                    });
                                }
                                // A fourth entry is what reveals the second row.
                                if(griladlist.size()>3){
                                    gridiv_lin2.setVisibility(View.VISIBLE);
                                    ImageLoaderGlide.load(this,griladlist.get(3).get("pic").toString(),list_iv4);
                                    list_iv4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转
                                            Tools.Open2(griladlist.get(3).get("url").toString(), ActivityList.this);
                                        }
                                    });
                                }
                                if(griladlist.size()>4){
                                    ImageLoaderGlide.load(this,griladlist.get(4).get("pic").toString(),list_iv5);
                                    list_iv5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转
                                            Tools.Open2(griladlist.get(4).get("url").toString(), ActivityList.this);
                                        }
                                    });

                                }
                                if(griladlist.size()>5){
                                    ImageLoaderGlide.load(this,griladlist.get(5).get("pic").toString(),list_iv6);
                                    list_iv6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转
                                            Tools.Open2(griladlist.get(5).get("url").toString(), ActivityList.this);
                                        }
                                    });
                                }

                                // Only a seventh entry reveals the third row, which has a single
                                // slot.
                                if(griladlist.size()>6){
                                    gridiv_lin3.setVisibility(View.VISIBLE);
                                    ImageLoaderGlide.load(this,griladlist.get(6).get("pic").toString(),list_iv7);
                                    list_iv7.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转
                                            Tools.Open2(griladlist.get(6).get("url").toString(), ActivityList.this);
                                        }
                                    });
                                }
                            }
                            break;
                        // Both flags fall through to the same no-data toast.
                        case 2:
                        case 3:

                            ToastMsg(R.string.allactivity_notdata);
                            break;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
    private void initData() {

    }

    /**
     * URL-encodes a query value as UTF-8; for example, "red shoes" becomes "red+shoes". Because of
     * String.valueOf, a null value is sent as the text "null". If the encoding is unsupported, an
     * empty string is returned.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Binds the goods list held by the parsed bean. The item count is that list's size.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public List<ActivityListBean.GoodsAppBeanListBean> listBeans;
        public MyAdapter(List<ActivityListBean.GoodsAppBeanListBean> listBeans) {
            this.listBeans = listBeans;
        }
        // 重写Adapter的三个方法
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it. The RecyclerView attaches it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridlist, parent, false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyAdapter.ViewHolder holder, final int position) {
            // Fills a recycled row from the item at position: image, name, formatted price and
            // gift labels.
            ImageLoaderGlide.load(ActivityList.this, listBeans.get(position).getImageUrl(), holder.imageView);
            //商品标题
            holder.gname.setText(listBeans.get(position).getGname());
            //价格
            holder.price.setText(Tools.FormatPrice("0.00", Double.valueOf(listBeans.get(position).getPrice())));
            //销量
            holder.sales.setText("");
            //商品标签
            holder.giftlist_lin.removeAllViews();
            // Adds one small label per zengsongs entry, showing its picName. No labels are added
            // when the list is null or empty.
            if(listBeans.get(position).getZengsongs()!=null&& listBeans.get(position).getZengsongs().size()>0){
                for(int i=0;i<listBeans.get(position).getZengsongs().size();i++){
                    TextView tvLabel=new TextView(ActivityList.this);
                    tvLabel.setText(listBeans.get(position).getZengsongs().get(i).getPicName());
                    tvLabel.setTextSize(10);
                    tvLabel.setTextColor(ContextCompat.getColor(ActivityList.this, R.color.text_blank));
                    tvLabel.setBackgroundResource(R.drawable.background_gift);

                    LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margins and padding are raw pixels, not dp, so they look smaller on dense
                    // screens.
                    params.setMargins(10, 0, 10, 0);//前，上，右，下
                    tvLabel.setPadding(12,1,12,1);//前，上，右，下
                    tvLabel.setLayoutParams(params);

                    holder.giftlist_lin.addView(tvLabel);
                }
            }



            // Tapping a row opens the detail screen for the item bound here, passing its id as a
            // String extra "GoodsID".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //商品ID
                    Intent intent = new Intent(ActivityList.this, ShangpinXiangqingActivitytwo.class);
                    intent.putExtra("GoodsID", String.valueOf(listBeans.get(position).getId()));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listBeans.size();
        }
        /**
         * Caches the five child views of item_gridlist so binding does not look them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout giftlist_lin;
            public ImageView imageView;
            public TextView price;
            public TextView sales;
            public TextView gname;

            public ViewHolder(View view) {
                super(view);
                giftlist_lin = (LinearLayout) view.findViewById(R.id.giftlist_lin);
                imageView = (ImageView) view.findViewById(R.id.image);
                price = (TextView) view.findViewById(R.id.price);
                sales = (TextView) view.findViewById(R.id.sales);
                gname = (TextView) view.findViewById(R.id.gname);
            }
        }
    }
    /**
     * Runs off the main thread and posts its result to handler. An empty result sends what=0, so
     * the user sees the no-data toast. Otherwise the response text is sent as what=1.
     */
    class GetData_Thread implements Runnable{

        @Override
        public void run() {
            // Requests page 1 with up to 40 results for the encoded keyword from the intent.
            // Tools.getPoststring appends further query text.
            String Url = URLUtil.getInstance().UserServer("https://www.shop.example/interface/getAppGoodsSearchListV2?curpage="+1+"&size=40"+"&keyword="+encodeQueryValue(name) + Tools.getPoststring(ActivityList.this),1,true);
            if (StringUtil.isNull(Url)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = Url;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }

    }

    /**
     * 广告
     */
    class GetData_Thread2 implements Runnable {

        /**
         * Builds the ad request, sends it, and posts the response to handler as what=2, or what=0
         * when it is empty.
         */
        @Override
        public void run() {
            try {
                // The payload is {"data":{"advsStr":"(A,B)"}}, which is serialized and then
                // encrypted with DesUtil.
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("advsStr",advStr);

                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("data",jsonObject1);

                String editpstr = jsonObject2.toString();
                editpstr = DesUtil.encrypt(editpstr);

                List<NameValuePair> data = new ArrayList<NameValuePair>();
                // The encrypted text's bytes, in the platform default charset, are reread as
                // ISO-8859-1 and sent as the form field "data".
                data.add(new BasicNameValuePair("data", new String(editpstr.getBytes(), "iso-8859-1")));

                // Tools.getPoststring supplies the query string, and the encrypted payload travels
                // in the name-value list.
                String Url = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getAdvsMap?"+Tools.getPoststring(ActivityList.this), 1, false,data);
                if (StringUtil.isNull(Url)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = Url;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
