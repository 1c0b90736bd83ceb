package com.welraria.activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.base64.DesUtil;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.ui.ImageFragment;
import com.welraria.ui.OnSelectedListener;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QiangGouXiangqingActivitytwo extends BaseActivity implements
        OnSelectedListener {
    private Long time;
    private String goodsID;
    private String goodsSaleId;
    private View inflate;
    private Animation rightInAnimation, leftInAnimation, rightOutAnimation,
            leftOutAnimation;//左右进入退出动画
    private ViewFlipper viewFlipper;
    // 广告
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<>();
    private LocalActivityManager manager = null;

    //商品详情
    public class ShangpinXiangqin1 {
        private ArrayList<Map<String, String>> mDate = new ArrayList<>();
        private int curpage = 1;

        public class ImageAdapter extends BaseAdapter {
            private LayoutInflater mInflater;

            public ImageAdapter() {
                mInflater = LayoutInflater.from(QiangGouXiangqingActivitytwo.this);
            }

            @Override
            public int getCount() {
                return mDate.size();
            }

            @Override
            public Object getItem(int arg0) {
                return null;
            }

            @Override
            public long getItemId(int arg0) {
                return arg0;
            }

            @Override
            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(
                            R.layout.item_list_comment, null);
                    holder.head = (SimpleDraweeView) convertView.findViewById(R.id.head);
                    holder.comment = (TextView) convertView
                            .findViewById(R.id.comment);
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.imagesLayout);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String head = mDate.get(position).get("head").toString();
                if (StringUtil.isNull(head)) {
                    holder.head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
                } else {
                    Tools.showUrlBlur(holder.head, head, 1, 10);
                }
                holder.comment.setText(mDate.get(position).get("comment")
                        .toString());
                holder.name.setText(mDate.get(position).get("memName")
                        .toString());
                holder.time.setText(mDate.get(position).get("creattime")
                        .toString());
                holder.imagesLayout.removeAllViews();
                final String imageOne = mDate.get(position).get("imageOne");
                final String imageTwo = mDate.get(position).get("imageTwo");
                final String imageThree = mDate.get(position).get("imageThree");
                int width = MyApplication.METRIC.widthPixels;
                if (!StringUtil.isNull(imageOne)) {
                    SimpleDraweeView draweeView = new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
                    draweeView.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(imageOne)).setTapToRetryEnabled(true).setAutoPlayAnimations(true).setOldController(draweeView.getController()).build();
                    draweeView.setHierarchy(hierarchy);
                    draweeView.setController(controller);
                    draweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id"), imageOne);
                        }
                    });
                    holder.imagesLayout.addView(draweeView);
                    View view = new View(QiangGouXiangqingActivitytwo.this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(view);
                }
                if (!StringUtil.isNull(imageTwo)) {
                    SimpleDraweeView draweeView = new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
                    draweeView.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(imageTwo)).setTapToRetryEnabled(true).setAutoPlayAnimations(true).setOldController(draweeView.getController()).build();
                    draweeView.setHierarchy(hierarchy);
                    draweeView.setController(controller);
                    draweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id"), imageTwo);
                        }
                    });
                    holder.imagesLayout.addView(draweeView);
                    View view = new View(QiangGouXiangqingActivitytwo.this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(view);
                }
                if (!StringUtil.isNull(imageThree)) {
                    SimpleDraweeView draweeView = new SimpleDraweeView(QiangGouXiangqingActivitytwo.this);
                    draweeView.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(Uri.parse(imageThree)).setTapToRetryEnabled(true).setAutoPlayAnimations(true).setOldController(draweeView.getController()).build();
                    draweeView.setHierarchy(hierarchy);
                    draweeView.setController(controller);
                    draweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkImage(mDate.get(position).get("id"), imageThree);
                        }
                    });
                    holder.imagesLayout.addView(draweeView);
                    View view = new View(QiangGouXiangqingActivitytwo.this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(view);
                }

                return convertView;
            }

            public class ViewHolder {
                public SimpleDraweeView head;
                public TextView name;
                public TextView comment;
                public TextView time;
                public LinearLayout imagesLayout;
            }
        }

        // 获取数据
        class GetData_Thread implements Runnable {
            @Override
            public void run() {
                String msg = URLUtil.getInstance().UserServer("http://www.welraria.cn/interface/getALLComments?gid="
                        + goodsID + "&curpage=" + curpage + "&size=10&sort=2" + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true);
                Log.i("======商品评价=========", "====" + msg);
                if (StringUtil.isNull(msg)) {
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = msg;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }
    }

    public class ImageAdapter extends BaseAdapter {
        private Context _context;

        public ImageAdapter(Context c) {
            _context = c;
        }

        @Override
        public int getCount() {
            return advertisingInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimpleDraweeView draweeView = new SimpleDraweeView(_context);
            draweeView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setProgress(2.1311656E09F, true);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(advertisingInfoList.get(position % advertisingInfoList.size()).getIcon())).setTapToRetryEnabled(true).setOldController(draweeView.getController()).build();
            draweeView.setHierarchy(hierarchy);
            draweeView.setController(controller);
            return draweeView;
        }
    }

    class GetQueryData_Thread implements Runnable {
        public void run() {
            String msg = URLUtil.getInstance().UserServer("http://www.welraria.cn/interface/getKillPage?id="
                    + goodsID + "&tgid=" + goodsSaleId + "&appCode=SHISE", 1, true);
            if (StringUtil.isNull(msg)) {
                Message message = new Message();
                message.obj = "";
                message.what = 0;
                handler2.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = msg;
                message.what = 1;
                handler2.sendMessage(message);
            }
        }
    }

    /**
     * 记录商品浏览
     */
    class GetIndex_history implements Runnable {
        public void run() {
            try {
                JSONObject object = new JSONObject();
                object.put("gid", goodsID);
                JSONObject object2 = new JSONObject();
                object2.put("data", object);
                String data = DesUtil.encrypt(object2.toString());
                List<NameValuePair> paramList = new ArrayList<>();
                paramList.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));
                String url = "http://www.welraria.cn/interface/saveLookLog?" + Tools.getPoststring(QiangGouXiangqingActivitytwo.this);
                URLUtil.getInstance().UserServerWithList(url, 1, true, paramList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取广告数据
     */
    class GetIndex_Thread implements Runnable {
        public void run() {
            try {
                JSONObject object = new JSONObject();
                object.put("advsStr", "(753,754,780,776)");
                JSONObject object2 = new JSONObject();
                object2.put("data", object);
                String data = DesUtil.encrypt(object2.toString());
                List<NameValuePair> paramList = new ArrayList<>();
                paramList.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));
                String url = "http://www.welraria.cn/interface/getAdvsMap?" + Tools.getPoststring(QiangGouXiangqingActivitytwo.this);
                String msg = URLUtil.getInstance().UserServerWithList(url, 1, false, paramList);
                if (StringUtil.isNull(msg)) {
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = msg;
                    message.what = 5;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 获取数据,资讯热评
    class GetCOMMENBYUPTOPData_Thread implements Runnable {
        public void run() {
            String msg = URLUtil.getInstance().UserServer("http://www.welraria.cn/interface/getALLCommentByUptop?gid="
                    + goodsID + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true);
            if (StringUtil.isNull(msg)) {
                Message message = new Message();
                message.obj = "";
                message.what = 0;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = msg;
                message.what = 4;
                handler.sendMessage(message);
            }
        }
    }

    class GetAddShopCar_Thread implements Runnable {
        public String url;
        public List<NameValuePair> params;

        public GetAddShopCar_Thread(String url, List<NameValuePair> params) {
            this.url = url;
            this.params = params;
        }

        public void run() {
            String msg = URLUtil.getInstance().UserServerWithList(
                    url + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true, params);
            if (StringUtil.isNull(msg)) {
                Message message = new Message();
                message.obj = "";
                message.what = 0;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = msg;
                message.what = 2;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 添加收藏
     */
    class GetShoucang_Thread implements Runnable {
        public void run() {
            String msg = URLUtil.getInstance().UserServer("http://www.welraria.cn/appshop/addCollect?goodsInfoId="
                    + goodsID + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true);
            if (StringUtil.isNull(msg)) {
                Message message = new Message();
                message.obj = "";
                message.what = 0;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = msg;
                message.what = 3;
                handler.sendMessage(message);
            }
        }
    }

    // 获取数据,商品详情
    class GetData_Thread implements Runnable {
        public void run() {
            String msg = URLUtil.getInstance().UserServer("http://www.welraria.cn/appshop/goodsDetail?id="
                    + goodsID + Tools.getPoststring(QiangGouXiangqingActivitytwo.this), 1, true);
            if (StringUtil.isNull(msg)) {
                Message message = new Message();
                message.obj = "";
                message.what = 0;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = msg;
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    }

    class GetShouCangData_Thread implements Runnable {
        public void run() {
            String url = Tools.getPoststring(QiangGouXiangqingActivitytwo.this);
            String msg = URLUtil.getInstance().UserServer(url, 1, true);
            if (StringUtil.isNull(msg)) {
                Message message = new Message();
                message.obj = "";
                message.what = 0;
                handler2.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = msg;
                message.what = 2;
                handler2.sendMessage(message);
            }
        }
    }

    public class CommonGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            MyLog.d("H", "GestureListener onLongPress");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            MyLog.d("H", "GestureListener onFling");
            if (e1.getX() - e2.getX() > 250) {
                // 从右向左滑动，显示下一个
                viewFlipper.setInAnimation(leftInAnimation);
                viewFlipper.setOutAnimation(leftOutAnimation);
                viewFlipper.showNext();
                return true;
            } else if (e1.getX() - e2.getX() < -250) {
                // 从左向右滑动，显示上一个
                viewFlipper.setInAnimation(rightInAnimation);
                viewFlipper.setOutAnimation(rightOutAnimation);
                viewFlipper.showPrevious();
                return true;
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }
    }

    /**
     * 适配ViewPager
     *
     */
    class ImageViewPagerAdapter extends FragmentPagerAdapter{
        List<String> mDatas;

        public ImageViewPagerAdapter(FragmentManager fm, List datas) {
            super(fm);
            this.mDatas = datas;
        }

        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(mDatas.get(position), mDatas, position);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }
    }
}
