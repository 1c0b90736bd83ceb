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
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 商品详情页面
 * 
 */
public class ShangpinXiangqingActivitythree extends BaseActivity  implements  OnSelectedListener{

	private String goodsID;
	private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
	private String tmid;
    private View inflate;

    /*商品评论*/
	public class ShangpinXiangqin1{
		
		private ArrayList<Map<String,String>> mDate = new ArrayList<Map<String,String>>();
		private int curpage = 1;	
		
		/** 商品评论 */
		class GetData_Thread implements Runnable{

			@Override
			public void run() {
					String url = "http://www.shop.example/interface/getALLComments?gid="+goodsID+"&curpage="+curpage+"&size=10&sort=2"+Tools.getPoststring(ShangpinXiangqingActivitythree.this);
				
					String response = URLUtil.getInstance().UserServer(url, 1, true);
					Log.i("======商品评价=========","===="+response);
					if(StringUtil.isNull(response)){
						Message msg = new Message();
						msg.obj = "";
                        msg.what = 0;
						handler.sendMessage(msg);
					}else{

						Message msg = new Message();
						msg.obj = response;
                        msg.what = 1;
						handler.sendMessage(msg);
					}
			
				
			}
			
		}
		
		public class ImageAdapter extends BaseAdapter {
			
			private LayoutInflater mInflater = LayoutInflater
					.from(ShangpinXiangqingActivitythree.this);
			
			
			/**
			 * The number of items is the number of comments.
			 * 
			 * @see android.widget.ListAdapter#getCount()
			 */
			public int getCount() {
				return mDate.size();
			}

			/**
			 * No item object is provided.
			 * 
			 * @see android.widget.ListAdapter#getItem(int)
			 */
			public Object getItem(int position) {
				return null;
			}

			/**
			 * Use the array index as a unique id.
			 * 
			 * @see android.widget.ListAdapter#getItemId(int)
			 */
			public long getItemId(int position) {
				return position;
			}

			/**
			 * Make a view to hold each row.
			 * 
			 * @see android.widget.ListAdapter#getView(int, android.view.View,
			 *      android.view.ViewGroup)
			 */
			public View getView(final int position, View convertView, ViewGroup parent) {
				// A ViewHolder keeps references to children views to avoid unneccessary calls
				// to findViewById() on each row.
				ViewHolder holder;

				// When convertView is not null, we can reuse it directly, there is no need
				// to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.item_list_comment, null);

					// Creates a ViewHolder and store references to the children views
					// we want to bind data to.
					holder = new ViewHolder();
					holder.head = (SimpleDraweeView) convertView.findViewById(R.id.head);
					holder.comment = (TextView) convertView.findViewById(R.id.comment);
					holder.name = (TextView) convertView.findViewById(R.id.name);
					holder.time = (TextView) convertView.findViewById(R.id.time);
					holder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.imagesLayout);
					convertView.setTag(holder);
				} else {
					// Get the ViewHolder back to get fast access to the TextViews.
					holder = (ViewHolder) convertView.getTag();
				}

				String head = mDate.get(position).get("head").toString();
				if (StringUtil.isNull(head)) {
					holder.head.setImageURI(Uri.parse("res://com.welraria/2131165501"));
				}else{
                    Tools.showUrlBlur(holder.head, head, 1, 10);

                }

				holder.comment.setText(mDate.get(position).get("comment").toString());
				holder.name.setText(mDate.get(position).get("memName").toString());
				holder.time.setText(mDate.get(position).get("creattime").toString());

				holder.imagesLayout.removeAllViews();

				final String imageOne = mDate.get(position).get("imageOne");
				final String imageTwo = mDate.get(position).get("imageTwo");
				final String imageThree = mDate.get(position).get("imageThree");
				
				
				int width = MyApplication.METRIC.widthPixels;
				
				if(!StringUtil.isNull(imageOne)){
					SimpleDraweeView iv = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width-Tools.dip2px(40.0F))/3, (width-Tools.dip2px(40.0F))/3);
					iv.setLayoutParams(params);
					GenericDraweeHierarchy hierarchy = iv.getHierarchy();
					hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
					hierarchy.setProgress(2.1311656E09F, true);
					
					AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()  
				            .setUri(Uri.parse(imageOne))
				            .setTapToRetryEnabled(true)
				            .setAutoPlayAnimations(true)
				            .setOldController(iv.getController())
				            .build();
					iv.setHierarchy(hierarchy);
					iv.setController(controller);
					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							checkImage(mDate.get(position).get("id"),imageOne);
						}
					});
					holder.imagesLayout.addView(iv);
					
					View margin = new View(ShangpinXiangqingActivitythree.this);
					margin.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
					holder.imagesLayout.addView(margin);
				}

				if(!StringUtil.isNull(imageTwo)){
					SimpleDraweeView iv = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width-Tools.dip2px(40.0F))/3, (width-Tools.dip2px(40.0F))/3);
					iv.setLayoutParams(params);
					GenericDraweeHierarchy hierarchy = iv.getHierarchy();
					hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
					hierarchy.setProgress(2.1311656E09F, true);
					
					AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()  
				            .setUri(Uri.parse(imageTwo))
				            .setTapToRetryEnabled(true)
				            .setAutoPlayAnimations(true)
				            .setOldController(iv.getController())
				            .build();
					iv.setHierarchy(hierarchy);
					
					iv.setController(controller);
					iv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							checkImage(mDate.get(position).get("id"),imageTwo);
						}
					});
					
					holder.imagesLayout.addView(iv);
					View margin = new View(ShangpinXiangqingActivitythree.this);
					margin.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
					holder.imagesLayout.addView(margin);
				}

				if(!StringUtil.isNull(imageThree)){
					SimpleDraweeView iv = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width-Tools.dip2px(40.0F))/3, (width-Tools.dip2px(40.0F))/3);
					iv.setLayoutParams(params);
					GenericDraweeHierarchy hierarchy = iv.getHierarchy();
					hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
					hierarchy.setProgress(2.1311656E09F, true);
					AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()  
				            .setUri(Uri.parse(imageThree))
				            .setTapToRetryEnabled(true)
				            .setAutoPlayAnimations(true)
				            .setOldController(iv.getController())
				            .build();
					iv.setHierarchy(hierarchy);
					iv.setController(controller);
					
					iv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							checkImage(mDate.get(position).get("id"),imageThree);
						}
					});
					holder.imagesLayout.addView(iv);
					View margin = new View(ShangpinXiangqingActivitythree.this);
					margin.setLayoutParams(new LinearLayout.LayoutParams(20, 0));
					holder.imagesLayout.addView(margin);
				}
				return convertView;
			}

			public class ViewHolder {
				public SimpleDraweeView head;
				public TextView comment;
				public TextView name;
				public TextView time;
				public LinearLayout imagesLayout;
			}
		}
	}

	
	
	class GetAddShopCar_Thread implements Runnable{

		public String url;
		public List<NameValuePair> params;
		public GetAddShopCar_Thread(String url, List<NameValuePair> params){
			this.url = url;
			this.params = params;
		}
		@Override
		public void run() {
				
				String response = URLUtil.getInstance().UserServerWithList(url+Tools.getPoststring(ShangpinXiangqingActivitythree.this),1,true,params);
				if(StringUtil.isNull(response)){
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.obj = response;
					msg.what = 2;
					handler.sendMessage(msg);
				}
		
			
		}
		
	}
	
	/** 收藏商品 */
	class GetShoucang_Thread implements Runnable{

		@Override
		public void run() {
			    String responsek = URLUtil.getInstance().UserServer(
				"http://www.shop.example/appshop/addCollect?goodsInfoId="+goodsID+Tools.getPoststring(ShangpinXiangqingActivitythree.this),1,true);
				if(StringUtil.isNull(responsek)){
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				}else{
					
					Message msg = new Message();
					msg.obj = responsek;
					msg.what = 3;
					handler.sendMessage(msg);
				}
		
			
		}
		
	}

	
	
	/** 商品详情 */
	class GetData_Thread implements Runnable{

		@Override
		public void run() {

				String response = URLUtil.getInstance().UserServer("http://www.shop.example/appshop/goodsDetail?id="+goodsID+Tools.getPoststring(ShangpinXiangqingActivitythree.this), 1, true);
				if(StringUtil.isNull(response)){
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				}else{

					Message msg = new Message();
					msg.obj = response;
					msg.what = 1;
					handler.sendMessage(msg);
				}

		}

	}

/** 折扣 */
	class GetQueryData_Thread implements Runnable{

		@Override
		public void run() {

				String response = URLUtil.getInstance().UserServer("http://www.shop.example/interface/getZhekouPage?id="+goodsID+"&tmid="+tmid+Tools.getPoststring(ShangpinXiangqingActivitythree.this), 1, true);
				if(StringUtil.isNull(response)){
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler2.sendMessage(msg);
				}else{

					Message msg = new Message();
					msg.obj = response;
					msg.what = 1;
					handler2.sendMessage(msg);
				}

		}

	}
	
	/** 收藏 */
	class GetShouCangData_Thread implements Runnable{

		@Override
		public void run() {

				String url = Tools.getPoststring(ShangpinXiangqingActivitythree.this);
				String responses = URLUtil.getInstance().UserServer(url,1,true);
				
				if(StringUtil.isNull(responses)){
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler2.sendMessage(msg);
				}else{

					Message msg = new Message();
					msg.obj = responses;
					msg.what = 2;
					handler2.sendMessage(msg);
				}

		}

	}
	
	/** 获取置顶评论 */
	class GetCOMMENBYUPTOPData_Thread implements Runnable{

		@Override
		public void run() {

				String response = URLUtil.getInstance().UserServer("http://www.shop.example/interface/getALLCommentByUptop?gid="+goodsID+Tools.getPoststring(ShangpinXiangqingActivitythree.this), 1, true);
				if(StringUtil.isNull(response)){
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				}else{

					Message msg = new Message();
					msg.obj = response;
					msg.what = 4;
					handler.sendMessage(msg);
				}

		}

	}
	
	/** 广告轮播图 */
	class GetIndex_Thread implements Runnable{

		@Override
		public void run() {

				try {
					JSONObject jsonobj1 = new JSONObject();
					jsonobj1.put("advsStr", "(753,754,780,776)");
					
					JSONObject strdata = new JSONObject();
					strdata.put("data",jsonobj1);
					String str = strdata.toString();
					
					String post;
					//加密
					post = DesUtil.encrypt(str);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("data", new String(post.getBytes(),"iso-8859-1")));
					String mUrl = "http://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(ShangpinXiangqingActivitythree.this);
					String response = URLUtil.getInstance().UserServerWithList(mUrl,1,false,params);
					if(StringUtil.isNull(response)){
						Message msg = new Message();
						msg.obj = "";
						msg.what = 0;
						handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.obj = response;
						msg.what = 5;
						handler.sendMessage(msg);
					}
				}  catch (Exception e1) {

					e1.printStackTrace();
				} 

		}

	}
	
	
	/** 保存浏览记录 */
	class GetIndex_history implements Runnable{

		@Override
		public void run() {

				try {
					JSONObject jsonobj1 = new JSONObject();
					jsonobj1.put("gid", goodsID);
					
					JSONObject strdata = new JSONObject();
					strdata.put("data",jsonobj1);
					String str = strdata.toString();
					
					String post;
					//加密
					post = DesUtil.encrypt(str);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("data", new String(post.getBytes(),"iso-8859-1")));
					String mUrl = "http://www.shop.example/interface/saveLookLog?" + Tools.getPoststring(ShangpinXiangqingActivitythree.this);
					URLUtil.getInstance().UserServerWithList(mUrl,1,true,params);

				}  catch (Exception e1) {

					e1.printStackTrace();
				} 

		}

	}

    public class ImageAdapter extends BaseAdapter {
        /** Context used to create the image views */
        private Context _context;

        public ImageAdapter(Context context) {
            _context = context;
        }

        @Override
        public int getCount() {
            return advertisingInfoList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            SimpleDraweeView iv = new SimpleDraweeView(_context);
            iv.setLayoutParams(new Gallery.LayoutParams(-1, -1));
            GenericDraweeHierarchy hierarchy = iv.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            hierarchy.setProgress(2.1311656E09F, true);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(advertisingInfoList.get(arg0 % advertisingInfoList.size()).getIcon()))
                    .setTapToRetryEnabled(true)
                    .setOldController(iv.getController()).build();
            iv.setHierarchy(hierarchy);
            iv.setController(controller);

            return iv;
        }
    }

	class ImageViewPagerAdapter extends FragmentPagerAdapter {

		List<String> mDatas;

		public ImageViewPagerAdapter(FragmentManager fm , List mDatas) {
			super(fm);
			this.mDatas = mDatas;
		}

		@Override
		public Fragment getItem(int position) {
			return ImageFragment.newInstance(mDatas.get(position),mDatas,position);
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}
	}

    public class CommonGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            MyLog.d("H", "GestureListener onFling");
            // 滑动的最小距离为 250
            if (e1.getX() - e2.getX() > 250.0F) {
                // 向左滑动
                viewFlipper.setInAnimation(leftInAnimation);
                viewFlipper.setOutAnimation(leftOutAnimation);
                viewFlipper.showNext();
                return true;
            } else if (e1.getX() - e2.getX() < -250.0F) {
                // 向右滑动
                viewFlipper.setInAnimation(rightInAnimation);
                viewFlipper.setOutAnimation(rightOutAnimation);
                viewFlipper.showPrevious();
                return true;
            }

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            MyLog.d("H", "GestureListener onLongPress");
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

    }
	
	 private Animation leftInAnimation;
	    private Animation leftOutAnimation;
	    private Animation rightInAnimation;
	    private Animation rightOutAnimation;
	private ViewFlipper viewFlipper;
	
}
