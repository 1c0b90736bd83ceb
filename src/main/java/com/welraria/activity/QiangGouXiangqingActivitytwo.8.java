package com.welraria.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.ui.OnSelectedListener;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.ysnows.page.PageContainer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情页
 *
 * ShangpinXiangqin1 内部类 = 商品评论列表。
 * ViewPagerAdapter 内部类 = 评论图片查看。
 */
public class QiangGouXiangqingActivitytwo extends BaseActivity implements OnSelectedListener {

    private PageContainer container;
    private RelativeLayout main;
    private TextView gouwucheCount;
    private SharedPreferences sp;
    private String format;
    private View inflate;
    private LocalActivityManager manager = null;
    private Loading_Dialog loading_Dialog = null;
    private int count = 1;
    private int times = 0;
    private String goodsID;
    private ImageViewPagerAdapter adapter;

    // 加载商品详情
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            String resStr = URLUtil.getInstance().UserServer(
                    "http://www.mall.example/appshop/goodsDetail?id=" + goodsID
                            + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true);
            // An empty response is reported as what 0 with an empty payload. Only a non-empty body
            // reaches the parsing branch as what 1.
            if (StringUtil.isNull(resStr)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = resStr;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 屏幕宽度减去控件左右内边距
     */
    private int getTextWidth(TextView et) {
        // This assumes the TextView spans the full screen width. Margins and parent padding are
        // not subtracted.
        int screenW = getResources().getDisplayMetrics().widthPixels;
        return screenW - et.getPaddingLeft() - et.getPaddingRight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lifecycle is forwarded to the activities hosted by the LocalActivityManager.
        // Otherwise they would not be resumed together with this screen.
        manager.dispatchResume();
        // The cart count is re-read from preferences on every resume, so changes made on other
        // screens show up here. It shows 0 when the count was never stored.
        gouwucheCount.setText("" + sp.getInt("GouwucheCount", 0));
        Constants.pauseNoticesShow = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing tells the hosted activities whether this pause is followed by their finish.
        manager.dispatchPause(isFinishing());
        Constants.pauseNoticesShow = true;
    }

    // ============================================================
    // 商品评论列表
    // ============================================================
    public class ShangpinXiangqin1 {

        private ListView list;
        private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
        private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
        private ArrayList<View> views = new ArrayList<View>();
        private int curpage = 1;
        private int times = 0;
        private PullToRefreshView mPullToRefreshView;
        private ImageAdapter adapter;
        private PopupWindow popmenuView;
        private TextView userName, imageCount, curComment;
        private ViewPager images;
        private float oldX, oldY;

        /**
         *
         * @param context 上下文
         * @param contentContainer 要放的内容
         */
        public void iList(Activity context, View contentContainer) {
            // 评论列表页面统计
            new Thread(new StatisticsPageUsersThread(
                    QiangGouXiangqingActivitytwo.this, goodsID,
                    "activity#ShangpinXiangqingActivity#launchFirst#shangpinpinglun")).start();

            list = (ListView) contentContainer.findViewById(R.id.list);
            mPullToRefreshView = (PullToRefreshView) contentContainer
                    .findViewById(R.id.main_pull_refresh_view);
            // Only loading more at the footer is wired up; no header refresh listener is set.
            mPullToRefreshView.setOnHeaderRefreshListener(null);
            mPullToRefreshView
                    .setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
                        @Override
                        public void onFooterRefresh(PullToRefreshView view) {
                            // After a one-second delay, the next page number is set before the
                            // thread reads curpage. The footer is reset right away, without
                            // waiting for the response.
                            mPullToRefreshView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    curpage++;
                                    new Thread(new ShangpinXiangqin1.GetData_Thread())
                                            .start();
                                    mPullToRefreshView.onFooterRefreshComplete();
                                }
                            }, 1000);
                        }
                    });
            adapter = new ImageAdapter();
            // times belongs to this inner class. Only before the first successful page does this
            // clear the data, show the loading dialog and fetch. After that, a new adapter is
            // attached to the data already loaded.
            if (times == 0) {
                mDate.clear();
                loading_Dialog = new Loading_Dialog(QiangGouXiangqingActivitytwo.this);
                loading_Dialog.Loading_ZhuanDong();
                new Thread(new ShangpinXiangqin1.GetData_Thread()).start();
            } else {
                list.setAdapter(adapter);
            }
        }

        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is closed for every result, including later pages when no dialog was
                // shown for them.
                if (loading_Dialog != null) {
                    loading_Dialog.Loading_colse();
                }
                switch (msg.what) {
                    case 0:
                        // 获取失败
                        ToastMsg(R.string.allactivity_notdata);
                        MyLog.e("J", "获取数据失败，请检查网络设置");
                        break;
                    case 1:
                        try {
                            JSONObject obj = new JSONObject(msg.obj.toString());
                            // optString gives "" for a missing key, so an absent or empty
                            // goodsComments is treated as the end of the list. This returns before
                            // backToTop.
                            if (StringUtil.isNull(obj.optString("goodsComments"))) {
                                mPullToRefreshView.mFooterView.setVisibility(View.GONE);
                                ToastMsg(R.string.qianggouactivity_list_end);
                                return;
                            }
                            JSONArray jsonArray = obj.getJSONArray("goodsComments");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("memName", item.optString("memName"));
                                // The date is parsed and re-printed with the same pattern, which
                                // keeps only the yyyy-MM-dd part. If parsing fails, control jumps
                                // to the catch below: the remaining items on this page are skipped
                                // and the list is not updated.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd");
                                map.put("creattime", simpleDateFormat.format(
                                        simpleDateFormat.parse(item.optString("creattime"))));
                                map.put("comment", item.optString("comment"));
                                map.put("id", item.optString("id"));
                                map.put("imageOne", item.optString("imageOne"));
                                map.put("imageTwo", item.optString("imageTwo"));
                                map.put("imageThree", item.optString("imageThree"));
                                map.put("head", item.optString("head"));
                                map.put("levelBuz", item.optString("levelBuz"));
                                map.put("levelGood", item.optString("levelGood"));
                                map.put("levelPost", item.optString("levelPost"));
                                map.put("goodsId", item.optString("goodsId"));
                                if (!StringUtil.isNull(item.optString("imageOne"))) {
                                    Map<String, String> m = new HashMap<String, String>();
                                    m.put("id", item.optString("id"));
                                    m.put("image", item.optString("imageOne"));
                                    mImages.add(m);
                                }
                                if (!StringUtil.isNull(item.optString("imageTwo"))) {
                                    Map<String, String> m = new HashMap<String, String>();
                                    m.put("id", item.optString("id"));
                                    m.put("image", item.optString("imageTwo"));
                                    mImages.add(m);
                                }
                                if (!StringUtil.isNull(item.optString("imageThree"))) {
                                    Map<String, String> m = new HashMap<String, String>();
                                    m.put("id", item.optString("id"));
                                    m.put("image", item.optString("imageThree"));
                                    mImages.add(m);
                                }
                                mDate.add(map);
                            }
                            // The first page attaches the adapter and marks the list as loaded
                            // through times. Later pages only notify, because mDate and mImages
                            // keep growing in place.
                            if (curpage == 1) {
                                times++;
                                list.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // This counts every comment loaded across all pages, not just this
                            // page. Pages are requested 10 at a time, so fewer than 9 in total
                            // hides the footer and stops further loading.
                            if (mDate.size() < 9) {
                                mPullToRefreshView.mFooterView.setVisibility(View.GONE);
                            } else {
                                mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        container.backToTop();
                        break;
                    default:
                        break;
                }
            }
        };

        class GetData_Thread implements Runnable {
            @Override
            public void run() {
                String url = "http://www.mall.example/interface/getALLComments"
                        + "?gid=" + goodsID
                        + "&curpage=" + curpage
                        + "&size=10"
                        + "&sort=2"
                        + Tools.getPoststring(QiangGouXiangqingActivitytwo.this);
                String resStr = URLUtil.getInstance().UserServer(url, 1, true);
                Log.i("======商品评价=========", "====" + resStr);
                // An empty or null body is reported as what 0, and the handler shows the no-data
                // toast without changing curpage.
                if (StringUtil.isNull(resStr)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = resStr;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }

        /**
         * 显示评论图片，包括点击时图片加载后屏幕居中显示
         */
        private void checkImage(String curID, String curImagePackage) {
            views.clear();
            int idx = 0;
            // The start index is the last entry whose image URL and comment id both match. If
            // nothing matches, it stays 0 and the pager opens on the first image.
            for (int i = 0; i < mImages.size(); i++) {
                if (mImages.get(i).get("image").equals(curImagePackage)
                        && mImages.get(i).get("id").equals(curID)) {
                    idx = i;
                }
                SimpleDraweeView orderView = new SimpleDraweeView(
                        QiangGouXiangqingActivitytwo.this);
                orderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                if (!StringUtil.isNull(mImages.get(i).get("image"))) {

                    GenericDraweeHierarchy hierarchy = orderView.getHierarchy();// 得到控制层
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);// 设置图片缩放属性
                    hierarchy.setProgress(2.1311656E09F, true);// 设置加载进度

                    AbstractDraweeController imageView = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(mImages.get(i).get("image")))
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true)
                            .setOldController(orderView.getController()).build();

                    orderView.setHierarchy(hierarchy);
                    orderView.setController(imageView);

                    orderView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                float x = event.getX(), y = event.getY();
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN: {
                                        oldX = x;
                                        oldY = y;
                                        break;
                                    }
                                    case MotionEvent.ACTION_UP: {
                                        // A tap is only counted when up lands on exactly the down
                                        // coordinates. Any movement, such as a swipe between
                                        // pages, leaves the popup open. oldX and oldY are shared
                                        // by all image views.
                                        if (x == oldX && y == oldY) {
                                            popmenuView.dismiss();
                                        }
                                        break;
                                    }
                                }
                                // Returning true consumes the event, so this view keeps receiving
                                // moves and the up event after a down.
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    });
                }
                // A view is added even when the image is empty, so the indexes in views and
                // mImages stay aligned.
                views.add(orderView);
            }
            popmenuInit(idx);
        }

        private void popmenuInit(int index) {
            // A new popup and a new pager adapter are built on every open, over the views list
            // that checkImage just rebuilt.
            popmenuView = null;
            LayoutInflater inflater = (LayoutInflater) QiangGouXiangqingActivitytwo.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.activity_shangpinpingjia_image, null);
            images = (ViewPager) view.findViewById(R.id.vPager);
            userName = (TextView) view.findViewById(R.id.name);
            imageCount = (TextView) view.findViewById(R.id.count);
            curComment = (TextView) view.findViewById(R.id.comment);
            ViewPagerAdapter btad = new ViewPagerAdapter(views);
            images.setAdapter(btad);
            images.setCurrentItem(index);
            setCurImagePage(index);
            images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    setCurImagePage(arg0);
                }
            });

            // The display metrics are read once and cached in MyApplication, then reused for every
            // popup size.
            if (MyApplication.METRIC == null) {
                MyApplication.METRIC = new DisplayMetrics();
                QiangGouXiangqingActivitytwo.this.getWindowManager()
                        .getDefaultDisplay().getMetrics(MyApplication.METRIC);
            }

            // The popup covers the whole screen, using the cached width and height.
            popmenuView = new PopupWindow(view, MyApplication.METRIC.widthPixels,
                    MyApplication.METRIC.heightPixels);
            popmenuView.setFocusable(true);
            popmenuView.setOutsideTouchable(true);
            // A non-null background is needed for outside touches and the back key to dismiss a
            // PopupWindow on older Android versions.
            popmenuView.setBackgroundDrawable(new BitmapDrawable());
            popmenuView.setAnimationStyle(R.style.PopupAnimationV);
            popmenuView.showAtLocation(main, Gravity.CENTER, 0, 0);
            popmenuView.update();
        }

        /**
         * @param currentPosition 当前图片
         */
        private void setCurImagePage(int currentPosition) {
            // Pager positions line up with mImages because checkImage adds exactly one view per
            // mImages entry, in the same order. The entry's comment id is then used to find the
            // matching comment in mDate.
            String curImagePackage = mImages.get(currentPosition).get("id");
            for (int i = 0; i < mDate.size(); i++) {
                // The loop does not stop at the first match, so if several comments share an id,
                // the last one's text is shown.
                if (mDate.get(i).get("id").equals(curImagePackage)) {
                    userName.setText(mDate.get(i).get("memName"));
                    // The counter runs over every comment image loaded so far, not just the images
                    // of this comment. For example, the third image of 7 reads "3/7".
                    imageCount.setText((currentPosition + 1) + "/" + views.size());
                    String tx = mDate.get(i).get("comment");
                    curComment.setText(tx);
                }
            }
        }

        // ============================================================
        // 评论图片 ViewPager 适配器
        // ============================================================
        public class ViewPagerAdapter extends PagerAdapter {

            private List<View> views;

            public ViewPagerAdapter(List<View> list) {
                this.views = list;
            }

            @Override
            public void destroyItem(View arg0, int arg1, Object arg2) {
                ((ViewPager) arg0).removeView(views.get(arg1));
            }

            @Override
            public void finishUpdate(View arg0) {
            }

            @Override
            public int getCount() {
                // A null list gives an empty pager instead of an exception.
                if (views != null) {
                    return views.size();
                }
                return 0;
            }

            @Override
            public Object instantiateItem(View arg0, int arg1) {
                ((ViewPager) arg0).addView(views.get(arg1), 0);
                return views.get(arg1);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == (arg1);
            }

            @Override
            public void restoreState(Parcelable arg0, ClassLoader arg1) {
            }

            @Override
            public Parcelable saveState() {
                return null;
            }

            @Override
            public void startUpdate(View arg0) {
            }
        }

    }

}
