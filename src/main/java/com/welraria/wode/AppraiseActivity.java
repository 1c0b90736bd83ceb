/*
 * Shows the paged comment list for one product, whose id arrives in the GoodsID intent extra.
 * onCreate builds the views and starts a GetData_Thread, which fetches the page for curpage and
 * posts the raw response to the main-thread handler. The handler parses each comment into a string
 * map appended to mDate. It attaches the adapter on the first page or refreshes it on later ones,
 * and hides the load-more footer when few rows exist or the server returns none. Pulling the
 * footer bumps curpage and starts another fetch. ImageAdapter draws each mDate row with up to
 * three square thumbnails.
 */
package com.welraria.wode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.activity.BaseActivity;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppraiseActivity extends BaseActivity{
    private ImageView item_back;
    private TextView item_title;
    private Loading_Dialog loading_Dialog = null;//加载动画
    private PullToRefreshView mPullToRefreshView;
    private ListView list;
    private ImageAdapter adapter;
    /**
     * 1-based page number sent to the server. Only the footer pull increments it and nothing
     * resets it. The handler checks whether it equals 1 to decide between attaching and refreshing
     * the adapter.
     */
    private int curpage = 1;
    /**
     * One map per loaded comment, accumulated across pages. It is appended only inside the
     * handler, on the main thread, which is also where the adapter reads it by position.
     */
    private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
    /**
     * One id/image pair per non-empty image of each comment, filled alongside mDate.
     */
    private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
    /**
     * Set in initViews before the first fetch starts, and placed in every request's query.
     */
    private String goodsID;
    @Override    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraise);
        if(!Constants.PHONEVERSION)
            findViewById(R.id.title_view).setVisibility(View.GONE);
        // initViews must run before startRun, because the fetch thread builds its URL from
        // goodsID, which is read there.
        initViews();
        startRun();
    }

    /**
     * Reads the product id and wires the back button, title and pull listeners. The adapter is
     * created here but attached to the list only when the first page arrives.
     */
    private void initViews() {
        goodsID=getIntent().getStringExtra("GoodsID");
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        item_title.setText("评论");
        adapter = new ImageAdapter();
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        list = (ListView) findViewById(R.id.list);
        // Only the footer pull loads data; the header refresh has no listener.
        mPullToRefreshView.setOnHeaderRefreshListener(null);
        mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // After a 1 s delay on the UI thread, curpage is bumped before the thread starts,
                // so the request asks for the next page. The footer spinner is closed at once, not
                // when the data arrives.
                mPullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curpage++;
                        new Thread(new GetData_Thread()).start();
                        mPullToRefreshView.onFooterRefreshComplete();
                    }
                }, 1000);
            }
        });
    }
    /**
     * Shows the loading dialog, which the handler closes whichever result comes back, then starts
     * the first fetch.
     */
    private void startRun() {
        loading_Dialog = new Loading_Dialog(this);
        loading_Dialog.Loading_ZhuanDong();
        new Thread(new GetData_Thread()).start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. what 0 means
     * the fetch got nothing, and what 1 carries the response text in obj.
     */
    private Handler handler = new Handler() {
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
                        JSONObject jb = new JSONObject(msg.obj.toString());
                        // When StringUtil.isNull reports goodsComments as empty, paging stops: the
                        // footer is hidden, a list-end toast is shown, and no rows are added.
                        if(StringUtil.isNull(jb.optString("goodsComments"))){
                            mPullToRefreshView.mFooterView.setVisibility(View.GONE);
                            ToastMsg(R.string.qianggouactivity_list_end);
                            return;
                        }
                        JSONArray jarr = jb.getJSONArray("goodsComments");
                        for (int i = 0; i < jarr.length(); i++) {
                            JSONObject item = jarr.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            // optString yields an empty string for a missing key, so every field
                            // is present, at worst empty. getView relies on this when it calls
                            // toString on each value.
                            map.put("memName", item.optString("memName"));
                            // parse reads only the leading date and ignores any trailing time, so
                            // a value with a time part shrinks to its yyyy-MM-dd date. A value
                            // that cannot be parsed throws, which ends processing of this page at
                            // the catch below.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            map.put("creattime", sdf.format(sdf.parse(item.optString("creattime"))));
                            map.put("comment", item.optString("comment"));
                            map.put("id", item.optString("id"));
                            map.put("imageOne", item.optString("imageOne"));
                            map.put("imageTwo", item.optString("imageTwo"));
                            map.put("imageThree", item.optString("imageThree"));
                            map.put("head", item.optString("head"));
                            map.put("levelBuz", item.optString("levelBuz"));
                            map.put("levelGood", item.optString("levelGood"));
                            map.put("memid", item.optString("memid"));
                            map.put("levelPost", item.optString("levelPost"));
                            map.put("goodsId", item.optString("goodsId"));
                            // Each non-empty image becomes its own id/image entry, so a comment
                            // with two images adds two entries under the same id.
                            if(!StringUtil.isNull(item.optString("imageOne"))){
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("id",item.optString("id"));
                                map1.put("image",item.optString("imageOne"));
                                mImages.add(map1);
                            }
                            if(!StringUtil.isNull(item.optString("imageTwo"))){
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("id",item.optString("id"));
                                map1.put("image",item.optString("imageTwo"));
                                mImages.add(map1);
                            }
                            if(!StringUtil.isNull(item.optString("imageThree"))){
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("id",item.optString("id"));
                                map1.put("image",item.optString("imageThree"));
                                mImages.add(map1);
                            }
                            mDate.add(map);
                        }
                        // The first page attaches the adapter. Later pages only notify, since
                        // mDate already holds the earlier rows and the adapter reads it live.
                        if (curpage == 1) {
                            list.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The threshold counts all rows loaded so far. If the first page brings 8
                        // comments, the footer is hidden; with 9 or more, load-more stays visible.
                        // Each request asks for 10.
                        if (mDate.size() < 9) {
                            mPullToRefreshView.mFooterView.setVisibility(View.GONE);
                        } else {
                            mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

    };
    /**
     * Binds mDate rows to item_list_comment views and reuses recycled rows through ViewHolder.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImageAdapter() {
            mInflater = LayoutInflater.from(AppraiseActivity.this); // 得到AppraiseActivity的LayoutInflater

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
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated and its children looked up once. A recycled row gets the same
            // holder back from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_list_comment, null); // 引入布局实例
                holder.head = (SimpleDraweeView) convertView.findViewById(R.id.head);
                holder.comment = (TextView) convertView.findViewById(R.id.comment);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.imagesLayout);
                holder.comment_lin = (LinearLayout) convertView.findViewById(R.id.comment_lin);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String headUrl = ((String) mDate.get(position).get("head")).toString();//头像
            // Without a head URL, a fixed resource URI is shown. Otherwise Tools.showUrlBlur loads
            // the URL with the given arguments.
            if (StringUtil.isNull(headUrl)) {
                holder.head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
            } else {
                Tools.showUrlBlur(  holder.head, headUrl,1,10);
            }
            String comment = ((String) mDate.get(position).get("comment")).toString();//评论
            holder.comment.setText(comment);
            String name = ((String) mDate.get(position).get("memName")).toString();//昵称
            holder.name.setText(name);
            String time = ((String) mDate.get(position).get("creattime")).toString();//创建时间
            holder.time.setText(time);
            // A fresh listener replaces the old one on every bind. Tapping therefore opens the
            // profile of the memid for the row now shown, even after the view is recycled.
            holder.comment_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(AppraiseActivity.this, UsermsgActivity.class);
                    i.putExtra("memid", ((String) mDate.get(position).get("memid")).toString());
                    startActivity(i);
                }
            });
            // A recycled row may still hold thumbnails from another comment, so the strip is
            // emptied before up to three are added.
            holder.imagesLayout.removeAllViews();
            String imageOne = ((String) mDate.get(position).get("imageOne")).toString();//第一张图
            String imageTwo = ((String) mDate.get(position).get("imageTwo")).toString();//第二张图
            String imageThree = ((String) mDate.get(position).get("imageThree")).toString();//第三张图
            // Each thumbnail is square, with side (screenWidth - dip2px(40)) / 3. For example, on
            // a 1080 px screen where dip2px(40f) gives 120, the side is (1080 - 120) / 3 = 320 px.
            int screenWidth =MyApplication.METRIC.widthPixels;
            if (!StringUtil.isNull(imageOne)) {
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(AppraiseActivity.this);
                LinearLayout.LayoutParams  params=new LinearLayout.LayoutParams((screenWidth -   Tools.dip2px(40f)) / 3, (screenWidth -   Tools.dip2px(40f)) / 3);
                simpleDraweeView.setLayoutParams(params);
                GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                hierarchy.setProgress(2.13116561E9f, true);
                // setOldController lets Fresco reuse the view's current controller. Tap-to-retry
                // reloads after a failed load, and animated images start by themselves.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(imageOne))
                        .setTapToRetryEnabled(true)
                        .setAutoPlayAnimations(true)
                        .setOldController(simpleDraweeView.getController())
                        .build();
                simpleDraweeView.setHierarchy(hierarchy);
                simpleDraweeView.setController(controller);
                holder.imagesLayout.addView(simpleDraweeView);
                // A spacer 20 px wide follows each thumbnail, including the last one.
                View view = new View(AppraiseActivity.this);
                LinearLayout.LayoutParams  params1=new LinearLayout.LayoutParams(20,0);
                view.setLayoutParams(params1);
                holder.imagesLayout.addView(view);
            }
            // Built the same way as the first thumbnail. An empty image is skipped, so the
            // remaining images shift left with no gap.
            if (!StringUtil.isNull(imageTwo)) {
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(AppraiseActivity.this);
                LinearLayout.LayoutParams  params=new LinearLayout.LayoutParams((screenWidth -   Tools.dip2px(40f)) / 3, (screenWidth -   Tools.dip2px(40f)) / 3);
                simpleDraweeView.setLayoutParams(params);
                GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                hierarchy.setProgress(2.13116561E9f, true);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(imageTwo))
                        .setTapToRetryEnabled(true)
                        .setAutoPlayAnimations(true)
                        .setOldController(simpleDraweeView.getController())
                        .build();
                simpleDraweeView.setHierarchy(hierarchy);
                simpleDraweeView.setController(controller);
                holder.imagesLayout.addView(simpleDraweeView);
                View view = new View(AppraiseActivity.this);
                LinearLayout.LayoutParams  params1=new LinearLayout.LayoutParams(20,0);
                view.setLayoutParams(params1);
                holder.imagesLayout.addView(view);
            }
            // Built the same way for the third image. The strip holds at most three thumbnails,
            // each with its spacer.
            if (!StringUtil.isNull(imageThree)) {
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(AppraiseActivity.this);
                LinearLayout.LayoutParams  params=new LinearLayout.LayoutParams((screenWidth -   Tools.dip2px(40f)) / 3, (screenWidth -   Tools.dip2px(40f)) / 3);
                simpleDraweeView.setLayoutParams(params);
                GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                hierarchy.setProgress(2.13116561E9f, true);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(imageThree))
                        .setTapToRetryEnabled(true)
                        .setAutoPlayAnimations(true)
                        .setOldController(simpleDraweeView.getController())
                        .build();
                simpleDraweeView.setHierarchy(hierarchy);
                simpleDraweeView.setController(controller);
                holder.imagesLayout.addView(simpleDraweeView);
                View view = new View(AppraiseActivity.this);
                LinearLayout.LayoutParams  params1=new LinearLayout.LayoutParams(20,0);
                view.setLayoutParams(params1);
                holder.imagesLayout.addView(view);
            }
            return convertView;
        }

        /**
         * Caches the child views found once per inflated row, so later binds skip findViewById.
         */
        public class ViewHolder {
            public SimpleDraweeView head;
            public TextView name, comment, time;
            public LinearLayout imagesLayout,comment_lin;
        }

    }


    /**
     * Runs the network call off the main thread and hands the result to handler, which must do all
     * view and list updates.
     */
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            // curpage is read when run starts, so the request uses whatever page the field holds
            // at that moment. The query also carries goodsID, a size of 10, and the extra
            // parameters from Tools.getPoststring.
            String mPage = "https://www.shop.example/interface/getALLComments?gid=" + goodsID + "&curpage="+curpage+"&size=10&sort=2"
                    + Tools.getPoststring(AppraiseActivity.this);
            String result = URLUtil.getInstance().UserServer(mPage, 1, true);
            Log.i("======商品评价=========", "====" + result);
            // An empty result sends what 0, so the handler shows the no-data toast. Any other text
            // goes as what 1 for parsing.
            if (StringUtil.isNull(result)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }
}
