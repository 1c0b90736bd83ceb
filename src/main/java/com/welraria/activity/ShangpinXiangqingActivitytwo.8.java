package com.welraria.activity;

import android.app.Activity;
import android.content.Context;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Product detail screen. The comments tab is handled by the inner class ShangpinXiangqin1.
 */
public class ShangpinXiangqingActivitytwo extends BaseActivity implements OnSelectedListener{
	private View inflate;	//详情布局
	private PageContainer container;	
	private String goodsID;	//商品编号
	private RelativeLayout main;
	private String format;
	private Loading_Dialog loading_Dialog = null;	
	private int count=1;
	private int times=0;
	private ImageViewPagerAdapter adapter;

	//获取商品详情
	class GetData_Thread implements Runnable {
		@Override
		public void run() {
			// Runs on a worker thread. An empty or null response is posted as what=0 with an empty
			// string, anything else as what=1 with the raw body.
			String url="http://www.shop.example/appshop/goodsDetail?id="+goodsID+Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
			String Result= URLUtil.getInstance().UserServer(url,1,true);
			if (StringUtil.isNull(Result)) {
				Message msg=new Message();
				msg.obj="";
				msg.what=0;
				handler.sendMessage(msg);
			}else{
				Message msg=new Message();
				msg.obj=Result;
				msg.what=1;
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Comments tab. mDate holds one row per comment, and mImages holds one entry per non-empty
	 * image, tagged with its comment id. Both lists grow with every page loaded.
	 */
	public class ShangpinXiangqin1 {
		private ListView  list;
		private PullToRefreshView mPullToRefreshView;
		private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
		private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
		private TextView userName;		
		private TextView imageCount;		
		private TextView curComment;		
		private ArrayList<View> views = new ArrayList<View>();		
		private PopupWindow popmenuView;
		private int curpage=1;
		private int times=0;
		private ViewPager images;
		private float oldX;
		private float oldY;
		private ImageAdapter adapter;

		/**
		 * The no-argument Handler binds to the looper of the thread that builds this object, so
		 * worker results are applied there.
		 */
		private Handler handler=new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				if(loading_Dialog!=null){
					loading_Dialog.Loading_colse();
				}				
				switch (msg.what) {
				case 0:
					ToastMsg(R.string.allactivity_notdata);
					MyLog.e("J", "获取数据失败，请检查网络设置");			
					break;
				case 1:
					try {
						JSONObject jobj=new JSONObject(msg.obj.toString());
						// A missing or empty goodsComments field is taken as the last page: the
						// footer is hidden and backToTop below is skipped.
						if (StringUtil.isNull(jobj.optString("goodsComments"))) {
							mPullToRefreshView.mFooterView.setVisibility(View.GONE);
							ToastMsg(R.string.qianggouactivity_list_end);
							return;
						} else {
							JSONArray jarr=jobj.getJSONArray("goodsComments");
							for (int i = 0; i < jarr.length(); i++) {
								JSONObject jobc=jarr.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("memName", jobc.optString("memName"));
								// Parsing and reformatting with the same pattern keeps only the
								// year-month-day part of a longer timestamp. A parse failure jumps
								// to the catch, leaving earlier rows of this page added but the
								// adapter not refreshed.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
								Date date = sdf.parse(jobc.optString("creattime"));
								String creattime = sdf.format(date);
								map.put("creattime", creattime);
								map.put("comment", jobc.optString("comment"));
								map.put("id", jobc.optString("id"));
								map.put("imageOne", jobc.optString("imageOne"));
								map.put("imageTwo", jobc.optString("imageTwo"));
								map.put("imageThree", jobc.optString("imageThree"));
								map.put("head", jobc.optString("head"));
								map.put("levelBuz", jobc.optString("levelBuz"));
								map.put("levelGood", jobc.optString("levelGood"));
								map.put("levelPost", jobc.optString("levelPost"));
								map.put("goodsId", jobc.optString("goodsId"));
								// Each image becomes its own popup page. A comment with two images
								// followed by one with three gives five pages in order.
								if (!StringUtil.isNull(jobc.optString("imageOne"))) {
									Map<String, String> m = new HashMap<String, String>();
									m.put("id", jobc.optString("id"));
									m.put("image", jobc.optString("imageOne"));
									mImages .add(m);
								}
								if (!StringUtil.isNull(jobc.optString("imageTwo"))) {
									Map<String, String> m = new HashMap<String, String>();
									m.put("id", jobc.optString("id"));
									m.put("image", jobc.optString("imageTwo"));
									mImages .add(m);
								}
								if (!StringUtil.isNull(jobc.optString("imageThree"))) {
									Map<String, String> m = new HashMap<String, String>();
									m.put("id", jobc.optString("id"));
									m.put("image", jobc.optString("imageThree"));
									mImages .add(m);
								}
								mDate.add(map);
							}
							// On the first page, times is raised so a later iList call reuses the
							// loaded rows instead of fetching again.
							if (curpage == 1) {
								times++;
								list.setAdapter(adapter);
							}else{
								adapter.notifyDataSetChanged();
							}
							// This counts all rows loaded so far, not this page. Once nine rows
							// are loaded, the footer stays visible until an empty page arrives.
							if (mDate.size() < 9) {
								mPullToRefreshView.mFooterView.setVisibility(View.GONE);
							}else{
								mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
							}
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
		
		/**
		 * Every call logs a statistics hit, but data is fetched only on the first call.
		 */
		public void iList(Activity mContext1, View inflate) {
			new Thread(
			
					new StatisticsPageUsersThread(ShangpinXiangqingActivitytwo.this, goodsID , "activity#ShangpinXiangqingActivity#launchFirst#shangpinpinglun"))
					.start();
			
			this.list=(ListView) inflate.findViewById(R.id.list);
			mPullToRefreshView = (PullToRefreshView)inflate.findViewById(R.id.main_pull_refresh_view);
			//关闭下拉刷新
			mPullToRefreshView.setOnHeaderRefreshListener(null);	
			//上拉加载更多
			mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
				@Override
				public void onFooterRefresh(final PullToRefreshView view) {
					// curpage is advanced before the request, after a 1000 ms delay. The refresh
					// indicator is closed as soon as the thread starts, not when the response
					// arrives.
					mPullToRefreshView.postDelayed(
							new Runnable() {
								@Override
								public void run() {
									curpage++;
									new Thread(new GetData_Thread()).start();
									mPullToRefreshView.onFooterRefreshComplete();
								}
							},1000);
				}
			});
			adapter = new ImageAdapter();
			if (times==0) {
				mDate.clear();
				loading_Dialog= new Loading_Dialog(ShangpinXiangqingActivitytwo.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}else{
				list.setAdapter(adapter);
			}
		}
		class GetData_Thread implements Runnable {
			@Override
			public void run() {
				// Asks for page curpage, with 10 comments per page.
				String url="http://www.shop.example/interface/getALLComments?gid="+goodsID+"&curpage="+curpage+"&size=10&sort=2"+Tools.getPoststring(ShangpinXiangqingActivitytwo.this);
				String Result= URLUtil.getInstance().UserServer(url,1,true);
				Log.i("======商品评价=========", "===="+Result);
				if (StringUtil.isNull(Result)) {
					Message msg=new Message();
					msg.obj="";
					msg.what=0;
					handler.sendMessage(msg);
				}else{
					Message msg=new Message();
					msg.obj=Result;
					msg.what=1;
					handler.sendMessage(msg);
				}
			}
		}
		
		/**
		 * Rebuilds one view per mImages entry and opens the popup on the entry matching both
		 * comment id and image URL. If nothing matches, it opens on page 0. If several match, the
		 * last one wins.
		 */
		private void checkImage(String _id,String image){
			int index = 0;
			if (mImages==null) 
				return;
			this.views.clear();
			for (int i = 0; i < mImages.size(); i++) {
				if (mImages.get(i).get("image").equals(image)&&mImages.get(i).get("id").equals(_id)) {
					index = i;
				}
				
				SimpleDraweeView image_page=new SimpleDraweeView(ShangpinXiangqingActivitytwo.this);
				image_page.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				if (!StringUtil.isNull(mImages.get(i).get("image"))) {
					GenericDraweeHierarchy hierarchy=image_page.getHierarchy();
					hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
					hierarchy.setProgress(2.1311656E09F, true);
					AbstractDraweeController controller =
							Fresco.newDraweeControllerBuilder()
							.setUri(Uri.parse(mImages.get(i).get("image")))
							.setTapToRetryEnabled(true)
							.setAutoPlayAnimations(true)
							.setOldController(image_page.getController())
							.build();
					image_page.setHierarchy(hierarchy);
					image_page.setController(controller);
					// A tap whose UP lands on exactly the DOWN coordinates closes the popup. Any
					// movement leaves it open.
					image_page.setOnTouchListener(new View.OnTouchListener() {
						
						@Override
						public boolean onTouch(View touchedView, MotionEvent event) {
							try {
								float newX = event.getX();
								float newY = event.getY();
								switch (event.getAction()) {
								case MotionEvent.ACTION_UP:
									if (newX==oldX&&newY==oldY) {
										popmenuView.dismiss();
									}
									break;
								case MotionEvent.ACTION_DOWN:
									oldX = newX;
									oldY = newY;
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
				views.add(image_page);
			}
			popmenuInit(index);
		}

		private void popmenuInit(int index) {
			popmenuView = null; 
			LayoutInflater inflater = (LayoutInflater) ShangpinXiangqingActivitytwo.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			View view = inflater.inflate(R.layout.activity_shangpinpingjia_image, null);  
			images = (ViewPager) view.findViewById(R.id.vPager);
			userName = (TextView) view.findViewById(R.id.name);
			imageCount = (TextView) view.findViewById(R.id.count);
			curComment = (TextView) view.findViewById(R.id.comment);
			
			ViewPagerAdapter adapter=new ViewPagerAdapter(this.views);
			images.setAdapter(adapter);
			images.setCurrentItem(index);
			setCurImagePage(index);
			images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					setCurImagePage(position);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					
				}
			});
			// Screen metrics are cached app-wide on first use, and the popup is sized to the full
			// screen.
			if (MyApplication.METRIC==null) {
				MyApplication.METRIC=new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
			}
			popmenuView=new PopupWindow(view, MyApplication.METRIC.widthPixels, MyApplication.METRIC.heightPixels);
			popmenuView.setFocusable(true);
			popmenuView.setOutsideTouchable(true);
			// PopupWindow needs a background drawable for outside touches and the back key to
			// dismiss it.
			popmenuView.setBackgroundDrawable(new BitmapDrawable());
			popmenuView.setAnimationStyle(R.style.PopupAnimationV);
			popmenuView.showAtLocation(main, Gravity.CENTER, 0, 0);
			popmenuView.update();
		}
		
		
		
		/**
		 * 设置当前商品图片
		 */
		private void setCurImagePage(int position) {
			// Shows the author and text of the comment owning the page, with a counter such as
			// "3/5" for index 2 of five pages.
			if (mImages == null || mDate == null
                    || mImages.size() < position)
				return;
			String id = mImages.get(position).get("id");
			for (int i = 0; i < mDate.size(); i++) {
				if (mDate.get(i).get("id").equals(id)){
					userName.setText(mDate.get(i).get("memName"));
					imageCount.setText(String.valueOf(position + 1) + "/" + views.size());
					curComment.setText(mDate.get(i).get("comment"));
				}
			}
		}
		
		/**
		 * Pages are the views themselves, and this adapter holds the same list that checkImage
		 * clears. Each checkImage call builds a new adapter for that reason.
		 */
		public class ViewPagerAdapter extends PagerAdapter {
			private List<View> views;
			public ViewPagerAdapter(List<View> views) {
				this.views=views;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				if (this.views!=null&&this.views.size()>=position) {
					((ViewPager) container).removeView(this.views.get(position));
				}
			}

			@Override
			public void finishUpdate(View container) {
				
			}

			@Override
			public int getCount() {
				if (this.views!=null) {
					return this.views.size();
				}
				return 0;
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(this.views.get(position), 0);
				return this.views.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each view is its own page key.
				return view == (object);
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {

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

}
