package com.welraria.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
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
import com.welraria.base64.DesUtil;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.ui.OnSelectedListener;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Specialxiangqing extends BaseActivity implements OnSelectedListener {

    private String goodsID;
    private int goodstype;
    private int count = 1;
    private RelativeLayout main;
    private int times = 0;
    private Loading_Dialog loading_Dialog = null;

    private ImageViewPagerAdapter adapter;

    class GetData_Thread implements Runnable {

        public void run() {
            String httpUrl = "http://www.shopdemo.example/appshop/goodsDetail?id=" + goodsID + Tools.getPoststring(Specialxiangqing.this);
            URLUtil urllUtil = URLUtil.getInstance();
            String results = urllUtil.UserServer(httpUrl, 1, true);

            if (StringUtil.isNull(results)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = results;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 详情
     */
    public class ShangpinXiangqin1 {

        private PullToRefreshView mPullToRefreshView;
        private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
        private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
        private ListView list;
        private ImageAdapter adapter;

        private ViewPager images;
        private TextView userName, imageCount, curComment;
        private ArrayList<View> views = new ArrayList<View>();

        private PopupWindow popmenuView;

        private int curpage = 1;
        private int times = 0;

        public void iList(final Activity activity, View v) {

            new Thread(new StatisticsPageUsersThread(Specialxiangqing.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#shangpinpinglun")).start();

            list = (ListView) v.findViewById(R.id.list);

            mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.main_pull_refresh_view);
            mPullToRefreshView.setOnHeaderRefreshListener(null);
            mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

                public void onFooterRefresh(final PullToRefreshView view) {
                    mPullToRefreshView.postDelayed(new Runnable() {
                        public void run() {
                            curpage = curpage + 1;
                            new Thread(new GetData_Thread()).start();
                            mPullToRefreshView.onFooterRefreshComplete();
                        }
                    }, 1000);
                }
            });

            adapter = new ImageAdapter();
            if (times == 0) {
                mDate.clear();
                loading_Dialog = new Loading_Dialog(Specialxiangqing.this);
                loading_Dialog.Loading_ZhuanDong();
                new Thread(new GetData_Thread()).start();
            } else {
                list.setAdapter(adapter);
            }
        }

        class GetData_Thread implements Runnable {

            public void run() {
                String httpUrl = "http://www.shopdemo.example/interface/getALLComments?gid=" + goodsID + "&curpage=" + curpage + "&size=10&sort=2"
                        + Tools.getPoststring(Specialxiangqing.this);
                URLUtil urllUtil = URLUtil.getInstance();
                String results = urllUtil.UserServer(httpUrl, 1, true);
                Log.i("======商品评价=========", "====" + results);
                if (StringUtil.isNull(results)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = results;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }

        public class ImageAdapter extends BaseAdapter {
            private LayoutInflater mInflater;

            public ImageAdapter() {
                mInflater = LayoutInflater.from(Specialxiangqing.this);
            }

            public int getCount() {
                return mDate.size();
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                final ViewHolder holder;
                View view = convertView;
                if (convertView == null) {
                    holder = new ViewHolder();
                    view = mInflater.inflate(R.layout.item_list_comment, null);

                    holder.head = (SimpleDraweeView) view.findViewById(R.id.head);
                    holder.comment = (TextView) view.findViewById(R.id.comment);
                    holder.name = (TextView) view.findViewById(R.id.name);
                    holder.time = (TextView) view.findViewById(R.id.time);
                    holder.imagesLayout = (LinearLayout) view.findViewById(R.id.imagesLayout);

                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String head = ((String) mDate.get(position).get("head")).toString();
                if (StringUtil.isNull(head)) {
                    holder.head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
                } else {
                    Tools.showUrlBlur(holder.head, head, 1, 10);
                }

                holder.comment.setText(((String) mDate.get(position).get("comment")).toString());
                holder.name.setText(((String) mDate.get(position).get("memName")).toString());
                holder.time.setText(((String) mDate.get(position).get("creattime")).toString());

                holder.imagesLayout.removeAllViews();
                final String image1 = (String) mDate.get(position).get("imageOne");
                final String image2 = (String) mDate.get(position).get("imageTwo");
                final String image3 = (String) mDate.get(position).get("imageThree");

                int width = MyApplication.METRIC.widthPixels;

                if (!StringUtil.isNull(image1)) {
                    final SimpleDraweeView images1 = new SimpleDraweeView(Specialxiangqing.this);
                    images1.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = images1.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(image1)).setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true).setOldController(images1.getController()).build();

                    images1.setHierarchy(hierarchy);
                    images1.setController(controller);

                    images1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            checkImage((String) mDate.get(position).get("id"), image1);
                        }
                    });

                    holder.imagesLayout.addView(images1);

                    View zhenShiView = new View(Specialxiangqing.this);
                    zhenShiView.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(zhenShiView);
                }

                if (!StringUtil.isNull(image2)) {
                    final SimpleDraweeView images2 = new SimpleDraweeView(Specialxiangqing.this);
                    images2.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = images2.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(image2)).setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true).setOldController(images2.getController()).build();

                    images2.setHierarchy(hierarchy);
                    images2.setController(controller);

                    images2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            checkImage((String) mDate.get(position).get("id"), image2);
                        }
                    });

                    holder.imagesLayout.addView(images2);

                    View zhenShiView = new View(Specialxiangqing.this);
                    zhenShiView.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(zhenShiView);
                }

                if (!StringUtil.isNull(image3)) {
                    final SimpleDraweeView images3 = new SimpleDraweeView(Specialxiangqing.this);
                    images3.setLayoutParams(new LinearLayout.LayoutParams((width - Tools.dip2px(40)) / 3, (width - Tools.dip2px(40)) / 3));
                    GenericDraweeHierarchy hierarchy = images3.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    hierarchy.setProgress(2.1311656E09F, true);

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(image3)).setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true).setOldController(images3.getController()).build();

                    images3.setHierarchy(hierarchy);
                    images3.setController(controller);

                    images3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            checkImage((String) mDate.get(position).get("id"), image3);
                        }
                    });

                    holder.imagesLayout.addView(images3);

                    View zhenShiView = new View(Specialxiangqing.this);
                    zhenShiView.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                    holder.imagesLayout.addView(zhenShiView);
                }
                return view;

            }

            public class ViewHolder {

                public TextView comment, name, time;
                public SimpleDraweeView head;
                public LinearLayout imagesLayout;
            }

        }

        private float oldX, oldY;

        private void checkImage(String pid, String url) {
            views.clear();
            int curImg = 0;
            for (int i = 0; i < mImages.size(); i++) {
                if (mImages.get(i).get("image").equals(url) && mImages.get(i).get("id").equals(pid)) {
                    curImg = i;
                }
                SimpleDraweeView image = new SimpleDraweeView(Specialxiangqing.this);
                image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

                if (!StringUtil.isNull(mImages.get(i).get("image"))) {
                    GenericDraweeHierarchy hierarchy = image.getHierarchy();
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    hierarchy.setProgress(2.1311656E09F, true);

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(mImages.get(i).get("image")))
                            .setTapToRetryEnabled(true).setAutoPlayAnimations(true).setOldController(image.getController()).build();

                    image.setHierarchy(hierarchy);
                    image.setController(controller);

                    image.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                final float curX = event.getX(), curY = event.getY();
                                switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    oldX = curX;
                                    oldY = curY;
                                    break;
                                case MotionEvent.ACTION_UP:
                                    // a tap without movement closes the viewer
                                    if (curX == oldX && curY == oldY) {
                                        popmenuView.dismiss();
                                    }
                                    break;
                                default:
                                    break;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                return false;
                            }
                            return true;
                        }
                    });
                }

                views.add(image);
            }
            popmenuInit(curImg);
        }

        private void popmenuInit(int curPage) {
            popmenuView = null;
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.activity_shangpinpingjia_image, null);
            images = (ViewPager) view.findViewById(R.id.vPager);
            userName = (TextView) view.findViewById(R.id.name);
            imageCount = (TextView) view.findViewById(R.id.count);
            curComment = (TextView) view.findViewById(R.id.comment);
            ViewPagerAdapter vPAdapter = new ViewPagerAdapter(views);
            images.setAdapter(vPAdapter);
            images.setCurrentItem(curPage);
            setCurImagePage(curPage);

            images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(int page) {
                    setCurImagePage(page);
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                public void onPageScrollStateChanged(int arg0) {

                }
            });

            if (MyApplication.METRIC == null) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                MyApplication.METRIC = dm;
            }

            popmenuView = new PopupWindow(view, MyApplication.METRIC.widthPixels, MyApplication.METRIC.heightPixels);
            popmenuView.setFocusable(true);
            popmenuView.setOutsideTouchable(true);
            popmenuView.setBackgroundDrawable(new BitmapDrawable());
            popmenuView.setAnimationStyle(R.style.PopupAnimationV);

            popmenuView.showAtLocation(main, Gravity.CENTER, 0, 0);
            popmenuView.update();

        }

        private void setCurImagePage(int curImg) {
            String pid = mImages.get(curImg).get("id");
            for (int i = 0; i < mDate.size(); i++) {
                if (mDate.get(i).get("id").equals(pid)) {
                    userName.setText(mDate.get(i).get("memName"));
                    imageCount.setText((curImg + 1) + "/" + views.size());
                    curComment.setText(mDate.get(i).get("comment"));
                }
            }
        }

        public class ViewPagerAdapter extends PagerAdapter {

            private List<View> views;

            public ViewPagerAdapter(List<View> views) {
                this.views = views;
            }

            // 销毁位置
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) views.get(position));
            }

            @Override
            public void finishUpdate(View container) {

            }

            // 获得当前集合个数
            @Override
            public int getCount() {
                return views != null ? views.size() : 0;
            }

            // 初始化每个子项
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView((View) views.get(position), 0);
                return views.get(position);
            }

            // 判断是否由对象生成界面
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;

            }

            @Override
            public void restoreState(Parcelable arg0, ClassLoader arg1) {

            }

            @Override
            public Parcelable saveState() {
                return null;
            }

            @Override
            public void startUpdate(View container) {
            }

        }

    }

    private View inflate;

    // 我的收藏

    class GetShouCangData_Thread implements Runnable {

        public void run() {
            String httpUrl = Tools.getPoststring(Specialxiangqing.this);
            URLUtil urllUtil = URLUtil.getInstance();
            String results = urllUtil.UserServer(httpUrl, 1, true);

            if (StringUtil.isNull(results)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler2.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = results;
                msg.what = 2;
                handler2.sendMessage(msg);
            }
        }
    }

    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();

    class GetQueryData_Thread implements Runnable {

        public void run() {
            String httpUrl = "http://www.shopdemo.example/interface/getGoodsPageSpecial?gid=" + goodsID + "&type=" + goodstype
                    + Tools.getPoststring(Specialxiangqing.this);

            URLUtil urllUtil = URLUtil.getInstance();
            String results = urllUtil.UserServer(httpUrl, 1, true);

            if (StringUtil.isNull(results)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler2.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = results;
                msg.what = 1;
                handler2.sendMessage(msg);
            }
        }
    }

    class GetIndex_history implements Runnable {

        public void run() {
            try {
				JSONObject json = new JSONObject();
				json.put("gid", goodsID);
				
				List nameValuePairs = new ArrayList();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", json);

                String str = DesUtil.encrypt(jsonObject.toString());

                nameValuePairs.add(new BasicNameValuePair("data", new String(str.getBytes(), "iso-8859-1")));

                String httpUrl = "http://www.shopdemo.example/interface/saveLookLog?" + Tools.getPoststring(Specialxiangqing.this);
                URLUtil urllUtil = URLUtil.getInstance();
                urllUtil.UserServerWithList(httpUrl, 1, true, nameValuePairs);

			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

    class GetIndex_Thread2 implements Runnable {

        public void run() {

            try {
                List nameValuePairs = new ArrayList();
                
                JSONObject json = new JSONObject();
                json.put("page", "1");
                json.put("type", "1");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", json);

                String str = DesUtil.encrypt(jsonObject.toString());

                nameValuePairs.add(new BasicNameValuePair("data", new String(str.getBytes(), "iso-8859-1")));

                String httpUrl = "http://www.shopdemo.example/interface/getActivityGoodsList?" + Tools.getPoststring(Specialxiangqing.this);
                URLUtil urllUtil = URLUtil.getInstance();
                String results = urllUtil.UserServerWithList(httpUrl, 1, false, nameValuePairs);

                if (StringUtil.isNull(results)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = results;
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class GetIndex_Thread implements Runnable {

        public void run() {

            try {
				List nameValuePairs = new ArrayList();

                JSONObject json = new JSONObject();
                json.put("advsStr", "(753,754,780,776)");
                

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", json);

				String str = DesUtil.encrypt(jsonObject.toString());
				
				nameValuePairs.add(new BasicNameValuePair("data", new String(str.getBytes(), "iso-8859-1")));

                String httpUrl = "http://www.shopdemo.example/interface/getAdvsMap?" + Tools.getPoststring(Specialxiangqing.this);
                URLUtil urllUtil = URLUtil.getInstance();
                String results = urllUtil.UserServerWithList(httpUrl, 1, false, nameValuePairs);

                if (StringUtil.isNull(results)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = results;
                    msg.what = 5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * adapter
     */
    public class ImageAdapter extends BaseAdapter {
        private Context _context;

        public ImageAdapter(Context context) {
            _context = context;
        }

        public Object getItem(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final SimpleDraweeView image = new SimpleDraweeView(_context);

            Gallery.LayoutParams layout = new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            image.setLayoutParams(layout);

            GenericDraweeHierarchy hierarchy = image.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setProgress(2.1311656E09F, true);

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(advertisingInfoList.get(position % advertisingInfoList.size()).getIcon())).setTapToRetryEnabled(true)
                    .setOldController(image.getController()).build();

            image.setHierarchy(hierarchy);
            image.setController(controller);

            return image;
        }

        public long getItemId(int position) {
            return position;
        }

        public int getCount() {
            return advertisingInfoList.size();
        }
    }
}
