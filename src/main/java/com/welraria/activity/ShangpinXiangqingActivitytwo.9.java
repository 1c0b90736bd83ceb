package com.welraria.activity;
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
import com.ixrovio.galaxy.util.MyApplication;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ShangpinXiangqingActivitytwo extends BaseActivity implements OnSelectedListener{

    private String goodsID;
    private View inflate ;
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<>();//顶部banner

    public class ShangpinXiangqin1{
        private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
        private int curpage=1;

        class GetData_Thread implements Runnable {
            @Override
            public void run() {
                String usingUrl="http://www.shop.example/interface/getALLComments?gid="+goodsID+"&curpage="+curpage+"&size=10&sort=2"+Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
                String result = URLUtil.getInstance().UserServer(usingUrl, 1 ,true);
                Log.i("======商品评价=========","===="+result);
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

        public class ImageAdapter extends BaseAdapter {
            private LayoutInflater mInflater;

            public ImageAdapter(){
                mInflater = LayoutInflater.from(ShangpinXiangqingActivitytwo.this);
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
            public View getView(final int position, View convertView, ViewGroup parent) {

                final ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(com.seldetia.se.R.layout.item_list_comment,null);
                    holder.head = (SimpleDraweeView) convertView.findViewById(com.seldetia.se.R.id.head);
                    holder.comment = (TextView) convertView.findViewById(com.seldetia.se.R.id.comment);
                    holder.name = (TextView) convertView.findViewById(com.seldetia.se.R.id.name);
                    holder.time = (TextView) convertView.findViewById(com.seldetia.se.R.id.time);
                    holder.imagesLayout = (LinearLayout) convertView.findViewById(com.seldetia.se.R.id.imagesLayout);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                if(mDate!=null && mDate.size()>=position){
                    final String pic =mDate.get(position).get("head").toString();
                    if(StringUtil.isNull(pic)){
                        Uri uri = Uri.parse("res://com.welraria/"+com.seldetia.se.R.drawable.buttonbackground1);
                        holder.head.setImageURI(uri);
                    }else{
                        Tools.showUrlBlur(holder.head, pic, 1 ,10);
                    }
                    holder.comment.setText(mDate.get(position).get("comment").toString());
                    holder.name.setText(mDate.get(position).get("memName").toString());
                    holder.time.setText(mDate.get(position).get("creattime").toString());
                    holder.imagesLayout.removeAllViews();
                    String imageOne = mDate.get(position).get("imageOne");
                    String imageTwo = mDate.get(position).get("imageTwo");
                    String imageThree = mDate.get(position).get("imageThree");

                    int windowsiz= MyApplication.METRIC.widthPixels;
                    if(!StringUtil.isNull(imageOne)){
                        final SimpleDraweeView draweeView = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                        draweeView.setLayoutParams(new LinearLayout.LayoutParams((windowsiz - Tools.dip2px(40))/3,(windowsiz - Tools.dip2px(40))/3));

                        GenericDraweeHierarchy hierarchy1 = draweeView.getHierarchy();
                        hierarchy1.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        hierarchy1.setProgress(2.1311656E09F, true);

                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(imageOne))
                                .setTapToRetryEnabled(true)
                                .setAutoPlayAnimations(true)
                                .setOldController(draweeView.getController())
                                .build();

                        draweeView.setHierarchy(hierarchy1);
                        draweeView.setController(controller);
                        draweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mDate!=null && mDate.size()>=position){
                                    checkImage(mDate.get(position).get("id"), imageOne);
                                }
                            }
                        });
                        holder.imagesLayout.addView(draweeView);

                        View view = new View(ShangpinXiangqingActivitytwo.this);
                        view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                        holder.imagesLayout.addView(view);
                    }
                    if(!StringUtil.isNull(imageTwo)){
                        final SimpleDraweeView draweeView = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                        draweeView.setLayoutParams(new LinearLayout.LayoutParams((windowsiz - Tools.dip2px(40))/3,(windowsiz - Tools.dip2px(40))/3));

                        GenericDraweeHierarchy hierarchy1 = draweeView.getHierarchy();
                        hierarchy1.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        hierarchy1.setProgress(2.1311656E09F, true);

                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(imageTwo))
                                .setTapToRetryEnabled(true)
                                .setAutoPlayAnimations(true)
                                .setOldController(draweeView.getController())
                                .build();

                        draweeView.setHierarchy(hierarchy1);
                        draweeView.setController(controller);
                        draweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mDate!=null && mDate.size()>=position){
                                    checkImage(mDate.get(position).get("id"), imageTwo);
                                }
                            }
                        });
                        holder.imagesLayout.addView(draweeView);

                        View view = new View(ShangpinXiangqingActivitytwo.this);
                        view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                        holder.imagesLayout.addView(view);

                    }
                    if(!StringUtil.isNull(imageThree)){
                        final SimpleDraweeView draweeView = new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
                        draweeView.setLayoutParams(new LinearLayout.LayoutParams((windowsiz - Tools.dip2px(40))/3,(windowsiz - Tools.dip2px(40))/3));

                        GenericDraweeHierarchy hierarchy1 = draweeView.getHierarchy();
                        hierarchy1.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        hierarchy1.setProgress(2.1311656E09F, true);

                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(imageThree))
                                .setTapToRetryEnabled(true)
                                .setAutoPlayAnimations(true)
                                .setOldController(draweeView.getController())
                                .build();

                        draweeView.setHierarchy(hierarchy1);
                        draweeView.setController(controller);
                        draweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mDate!=null && mDate.size()>=position){
                                    checkImage(mDate.get(position).get("id"), imageThree);
                                }
                            }
                        });
                        holder.imagesLayout.addView(draweeView);

                        View view = new View(ShangpinXiangqingActivitytwo.this);
                        view.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
                        holder.imagesLayout.addView(view);

                    }
                }

                return convertView;
            }

            public class ViewHolder {
                //头像
                public SimpleDraweeView head;
                //评价内容
                public TextView comment;
                //评论人姓名
                public TextView name;
                //评论时间
                public TextView time;
                //买家秀图片
                public LinearLayout imagesLayout;
            }
        }

    }

    public class ImageAdapter extends BaseAdapter {

        private Context _context;

        public ImageAdapter(Context context) {
            _context = context;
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

            Uri uri = null;
            if (advertisingInfoList!=null && advertisingInfoList.size()>0) {
                uri = Uri.parse(advertisingInfoList.get(position % advertisingInfoList.size()).getIcon());
            }
            SimpleDraweeView draweeView = new SimpleDraweeView(_context);
            draweeView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT , Gallery.LayoutParams.MATCH_PARENT));

            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setProgress(2.1311656E09F, true);

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setTapToRetryEnabled(true)
                    .setOldController(draweeView.getController())
                    .build();

            draweeView.setHierarchy(hierarchy);
            draweeView.setController(controller);

            return draweeView;
        }
    }

    class GetShouCangData_Thread implements Runnable {
        @Override
        public void run() {
            String poststring = Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
            String result = URLUtil.getInstance().UserServer(poststring, 1 ,true);
            if (StringUtil.isNull(result)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler2.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 2;
                handler2.sendMessage(msg);
            }
        }
    }

    class GetQueryData_Thread implements Runnable {
        @Override
        public void run() {
            String result = URLUtil.getInstance().UserServer("http://www.shop.example/interface/getGoodsPage?gid="+goodsID+Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1 ,true);
            if (StringUtil.isNull(result)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler2.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 1;
                handler2.sendMessage(msg);
            }
        }
    }

    class GetIndex_history implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject object = new JSONObject();
                object.put("gid", goodsID);
                JSONObject dataObject = new JSONObject();
                dataObject.put("data", object);
                String encrypted = DesUtil.encrypt(dataObject.toString());
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("data", new String(encrypted.getBytes(), "iso-8859-1")));
                URLUtil.getInstance().UserServerWithList("http://www.shop.example/interface/saveLookLog?"+Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1, true, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class GetIndex_Thread2 implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject object = new JSONObject();
                object.put("page", "1");
                object.put("type", "1");
                JSONObject dataObject = new JSONObject();
                dataObject.put("data", object);
                String encrypted = DesUtil.encrypt(dataObject.toString());
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("data", new String(encrypted.getBytes(), "iso-8859-1")));
                String result = URLUtil.getInstance().UserServerWithList("http://www.shop.example/interface/getActivityGoodsList?"+Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1, false, params);
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class GetIndex_Thread implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject object = new JSONObject();
                object.put("advsStr", "(753,754,780,776)");
                JSONObject dataObject = new JSONObject();
                dataObject.put("data", object);
                String encrypted = DesUtil.encrypt(dataObject.toString());
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("data", new String(encrypted.getBytes(), "iso-8859-1")));
                String result = URLUtil.getInstance().UserServerWithList("http://www.shop.example/interface/getAdvsMap?"+Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1, false, params);
                if (StringUtil.isNull(result)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    msg.what = 5;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class GetCOMMENBYUPTOPData_Thread implements Runnable {
        @Override
        public void run() {
            String result = URLUtil.getInstance().UserServer("http://www.shop.example/interface/getALLCommentByUptop?gid="+goodsID+Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1 ,true);
            if (StringUtil.isNull(result)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 4;
                handler.sendMessage(msg);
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

        @Override
        public void run() {
            String result = URLUtil.getInstance().UserServerWithList(url+Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1, true, params);
            if (StringUtil.isNull(result)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    }

    class GetShoucang_Thread implements Runnable {
        @Override
        public void run() {
            String result = URLUtil.getInstance().UserServer("http://www.shop.example/appshop/addCollect?goodsInfoId="+goodsID+Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1 ,true);
            if (StringUtil.isNull(result)) {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }
    }

    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            String result = URLUtil.getInstance().UserServer("http://www.shop.example/appshop/goodsDetail?id="+goodsID+Tools.getPoststring(ShangpinXiangqingActivitytwo.this), 1 ,true);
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

    private ViewFlipper viewFlipper;
    private Animation leftInAnimation;
    private Animation leftOutAnimation;
    private Animation rightInAnimation;
    private Animation rightOutAnimation;

    public class CommonGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            MyLog.d("H", "GestureListener onLongPress");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            MyLog.d("H", "GestureListener onFling");

            if (e1.getX() - e2.getX() > 250) {
                viewFlipper.setInAnimation(leftInAnimation);
                viewFlipper.setOutAnimation(leftOutAnimation);
                viewFlipper.showNext();
                return true;

            } else if (e1.getX() - e2.getX() < -250) {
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
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }


    class ImageViewPagerAdapter extends FragmentPagerAdapter {
        List<String> mDatas;
        public ImageViewPagerAdapter(FragmentManager fm,List datas) {
            super(fm);
            mDatas = datas;
        }
        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(mDatas!=null && mDatas.size()>position ? mDatas.get(position) : "",mDatas,position);
        }
        @Override
        public int getCount() {
            return mDatas.size();
        }

    }
}
