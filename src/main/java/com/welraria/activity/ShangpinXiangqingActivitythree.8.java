package com.welraria.activity;

import android.app.Activity;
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

/*
 * Product detail screen. ShangpinXiangqin1 loads the product reviews into a list
 * and shows the review photos in a full-screen popup pager.
 */
public class ShangpinXiangqingActivitythree extends BaseActivity implements
		OnSelectedListener {
	private String goodsID;
	private TextView gouwucheCount;
	private String format;
	private RelativeLayout main;
	private SharedPreferences sp;

	private Loading_Dialog loading_Dialog = null;
	private int count = 1;
	private int times = 0;

	private View inflate;


	private PageContainer container;
	private ImageViewPagerAdapter adapter;



	class GetData_Thread implements Runnable {

		public void run() {
			String url="http://api.shop.example/appshop/goodsDetail?id="+ goodsID+ Tools.getPoststring(ShangpinXiangqingActivitythree.this);

			String relust = URLUtil.getInstance().UserServer(url, 1, true);

			// An empty response is sent as what 0 and any other body as what 1.
			if (StringUtil.isNull(relust)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				// 1得到数据
				Message msg = new Message();
				msg.obj = relust;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}



	/**
	 * Screen width minus the view's horizontal padding. For example, 1080 with 24 on each side
	 * gives 1032.
	 */
	private int getTextWidth(TextView v) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int m = dm.widthPixels - v.getPaddingLeft() - v.getPaddingRight();
		return m;
	}

	 protected void onResume() {
	super.onResume();
		// Shows the cart count saved in preferences, or 0 if nothing is stored.
		gouwucheCount.setText(sp.getInt("GouwucheCount", 0) + "");
		Constants.pauseNoticesShow=false;
	 }

	 public void onPause(){
	 super.onPause();
		 Constants.pauseNoticesShow=true;
	 }
	
	 protected void onDestroy() {
	super.onDestroy();
		 // Drops messages still queued, so no handler touches views after the activity is
		 // destroyed.
		 if (handler != null) {
			 handler.removeCallbacksAndMessages(null);
		 }
		 if (handler2 != null) {
			 handler2.removeCallbacksAndMessages(null);
		 }
	 }

	public class ShangpinXiangqin1 {

		class GetData_Thread implements Runnable {

			public void run() {
				String url = "http://api.shop.example/interface/getALLComments?gid=" + goodsID
						+ "&curpage=" + curpage + "&size=10&sort=2"
						+ Tools.getPoststring(ShangpinXiangqingActivitythree.this);

				String relust = URLUtil.getInstance().UserServer(url, 1, true);
				Log.i("======商品评价=========", "====" + relust);

				if (StringUtil.isNull(relust)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = relust;
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		}

		private PullToRefreshView mPullToRefreshView;

		private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
		private ArrayList<Map<String, String>> mImages = new ArrayList<Map<String, String>>();
		private ArrayList<View> views = new ArrayList<View>();
		private ListView list;
		private ImageAdapter adapter;

		private int curpage = 1;

		private int times = 0;

		/**
		 * Handler() binds to the Looper of the thread that creates it, so ShangpinXiangqin1 has to
		 * be constructed on the main thread.
		 */
		private Handler handler=new Handler() {
			// 在主线程中处理从子线程发送过来的消息
			@Override
			public void handleMessage(Message msg) {
				// The spinner is closed for both failure and success messages.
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
							JSONObject jsonObject = new JSONObject(msg.obj.toString());

							// A missing or empty "goodsComments" means there are no more pages.
							// This returns before backToTop.
							if (StringUtil.isNull(jsonObject.optString("goodsComments"))) {
								mPullToRefreshView.mFooterView.setVisibility(View.GONE);
								ToastMsg(R.string.qianggouactivity_list_end);
								return;
							}

							JSONArray array = jsonObject.getJSONArray("goodsComments");
							for (int i = 0; i < array.length(); i++) {
								JSONObject json = array.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("memName", json.optString("memName"));
								SimpleDateFormat   dateFormat   =   new   SimpleDateFormat("yyyy-MM-dd");
								// Reformats to yyyy-MM-dd. DateFormat.parse(String) ignores
								// trailing text, so a time part is dropped. An unparsable value
								// throws: entries already added stay in mDate and mImages, but
								// this batch is not shown until a later refresh.
								map.put("creattime", dateFormat.format(dateFormat.parse(json.optString("creattime"))));
								map.put("comment", json.optString("comment"));
								map.put("id", json.optString("id"));
								map.put("imageOne", json.optString("imageOne"));
								map.put("imageTwo", json.optString("imageTwo"));
								map.put("imageThree", json.optString("imageThree"));
								map.put("head", json.optString("head"));
								map.put("levelBuz", json.optString("levelBuz"));
								map.put("levelGood", json.optString("levelGood"));
								map.put("levelPost", json.optString("levelPost"));
								map.put("goodsId",json.optString("goodsId"));

								// Each non-empty image becomes its own entry tagged with the
								// comment id. That id is how a pager page finds its comment text
								// and author.
								if (!StringUtil.isNull(json.optString("imageOne"))){
									Map<String, String> mm = new HashMap<String, String>();
									mm.put("id", json.optString("id"));
									mm.put("image",json.optString("imageOne"));
									mImages.add(mm);
								}
								if (!StringUtil.isNull(json.optString("imageTwo"))){
									Map<String, String> mm = new HashMap<String, String>();
									mm.put("id", json.optString("id"));
									mm.put("image",json.optString("imageTwo"));
									mImages.add(mm);
								}
								if (!StringUtil.isNull(json.optString("imageThree"))){
									Map<String, String> mm = new HashMap<String, String>();
									mm.put("id", json.optString("id"));
									mm.put("image",json.optString("imageThree"));
									mImages.add(mm);
								}

								mDate.add(map);
							}

							// The first page binds the adapter and bumps times. A later iList call
							// then rebinds the data it already has instead of fetching again.
							if (curpage == 1) {
								times++;
								list.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							// mDate holds every page loaded so far, not just this one, so the
							// footer can only be hidden after the first page. If the first page
							// brings fewer than 9 comments, paging stops there. Once the total
							// reaches 9 or more, the footer stays visible and paging ends only on
							// an empty "goodsComments".
							if (mDate.size() < 9) {
								mPullToRefreshView.mFooterView.setVisibility(View.GONE);
							} else {
								mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This also runs after a parse exception, but not after the end-of-list
						// return.
						container.backToTop();
						break;
				}
			}
		};

		public void iList(Activity context, final View inflate) {

			new Thread(new StatisticsPageUsersThread(ShangpinXiangqingActivitythree.this, goodsID, "activity#ShangpinXiangqingActivity#launchFirst#shangpinpinglun")).start();

			list = (ListView) inflate.findViewById(R.id.list);
			mPullToRefreshView = (PullToRefreshView) inflate
					.findViewById(R.id.main_pull_refresh_view);
			mPullToRefreshView.setOnHeaderRefreshListener(null);
			mPullToRefreshView
					.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
						public void onFooterRefresh(PullToRefreshView view) {
							mPullToRefreshView.postDelayed(new Runnable() {
								public void run() {
									// The page number goes up before the request starts.
									// onFooterRefreshComplete runs right away, not when the data
									// arrives.
									curpage++;
									new Thread(new GetData_Thread()).start();
									// 加载完后调用该方法
									mPullToRefreshView
											.onFooterRefreshComplete();
								}
							}, 1000);
						}
					});

			// 配置适配器
			adapter = new ImageAdapter();

			// On the first call times is 0: clear the list, show the spinner and load page 1.
			if (this.times == 0) {
				mDate.clear();
				loading_Dialog=new Loading_Dialog(ShangpinXiangqingActivitythree.this);
				loading_Dialog.Loading_ZhuanDong();

				new Thread(new GetData_Thread()).start();
			} else {
				list.setAdapter(adapter);
			}
		}


		private PopupWindow popmenuView;
		private ViewPager images;

		private TextView userName, imageCount, curComment;

		private float oldX;
		private float oldY;
		private void checkImage(String id, String image) {
			views.clear();

			int curImage = 0;
			for (int i = 0; i < mImages.size(); i++) {
				// Both the URL and the comment id must match, because the same image URL can
				// belong to several comments. The last match wins, and with no match the pager
				// opens at page 0.
				if (mImages.get(i).get("image").equals(image)&&mImages.get(i).get("id").equals(id)) {
					curImage = i;
				}

				// One view is built for every mImages entry, even one with no URL, so that pager
				// positions keep the same indexes as mImages. setCurImagePage relies on that.
				SimpleDraweeView view = new SimpleDraweeView(ShangpinXiangqingActivitythree.this);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

				if (StringUtil.isNull(mImages.get(i).get("image"))) {

				} else {
					GenericDraweeHierarchy hierarchy = view.getHierarchy();
					hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
					hierarchy.setProgress(2.1311656E9f, true);

					Uri uri = Uri.parse(mImages.get(i).get("image"));

					AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
							.setUri(uri)
							.setTapToRetryEnabled(true)
							.setAutoPlayAnimations(true)
							.setOldController(view.getController())
							.build();

					view.setHierarchy(hierarchy);
					view.setController(controller);

					view.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent motionEvent) {
							try {
								//事件处理
								float x = motionEvent.getX();
								float y = motionEvent.getY();

								switch (motionEvent.getAction()) {
									case MotionEvent.ACTION_DOWN:
										oldX = x;
										oldY = y;
										break;
									case MotionEvent.ACTION_UP:
										// Only an up at exactly the down coordinates counts as a
										// tap and closes the popup. Any movement, such as a swipe,
										// leaves it open.
										if ( x== oldX && y == oldY){
											popmenuView.dismiss();
										}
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
				views.add(view);
			}

			popmenuInit(curImage);


		}

		private void popmenuInit(int p) {
			popmenuView = null;
			LayoutInflater inflater = (LayoutInflater) ShangpinXiangqingActivitythree.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.activity_shangpinpingjia_image,null);
			images=(ViewPager) view.findViewById(R.id.vPager);
			userName = (TextView) view.findViewById(R.id.name);
			imageCount = (TextView) view.findViewById(R.id.count);
			curComment = (TextView) view.findViewById(R.id.comment);

			ViewPagerAdapter adapter = new ViewPagerAdapter(views);
			images.setAdapter(adapter);
			images.setCurrentItem(p);
			setCurImagePage(p);
			images.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i1) {

				}
				@Override
				public void onPageSelected(int i) {
					setCurImagePage(i);
				}

				@Override
				public void onPageScrollStateChanged(int i) {

				}
			});

			// The display size is read once and cached on MyApplication. The popup then fills the
			// whole screen.
			if (MyApplication.METRIC == null) {
				MyApplication.METRIC = new DisplayMetrics();
				ShangpinXiangqingActivitythree.this.getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
			}

			popmenuView = new PopupWindow(view, MyApplication.METRIC.widthPixels,
					MyApplication.METRIC.heightPixels);
			popmenuView.setFocusable(true);
			popmenuView.setOutsideTouchable(true);
			// PopupWindow needs a background for outside taps and Back to dismiss it on older
			// Android releases.
			popmenuView.setBackgroundDrawable(new BitmapDrawable());
			popmenuView.setAnimationStyle(R.style.PopupAnimationV);
			popmenuView.showAtLocation(main, Gravity.CENTER, 0, 0);
			popmenuView.update();
		}

		private void setCurImagePage(int p) {
			// p indexes mImages, and views has the same size. For example, the third of 7 images
			// shows "3/7".
			String id=mImages.get(p).get("id");
			for (int i = 0;i<mDate.size();i++){
				if (mDate.get(i).get("id").equals(id)) {
					userName.setText(mDate.get(i).get("memName"));
					imageCount.setText((p+1)+"/"+views.size());
					curComment.setText(mDate.get(i).get("comment"));
				}
			}
		}

		/**
		 * ViewPager适配器
		 */
		public class ViewPagerAdapter extends PagerAdapter {

			private List<View> views;

			public ViewPagerAdapter(List<View> views) {
				this.views = views;
			}

			@Override
			public void destroyItem(View container, int position, Object arg2) {
				((ViewPager) container).removeView(views.get(position));
			}

			public int getCount() {
				// A null list gives zero pages.
				if (views!=null) {
					return views.size();
				}
				return 0;
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position), 0);
				return views.get(position);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return (arg0 == arg1);
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void finishUpdate(View arg0) {
			}

			@Override
			public void restoreState(Parcelable arg0, ClassLoader arg1) {
			}

			@Override
			public void startUpdate(View arg0) {
			}
		}
	}

}
