/*
 * Shows a paged product list with an advertising banner above it, filled from a server reply.
 * onCreate wires the views, shows a loading dialog and starts a GetData_Thread, which requests
 * page curpage on a background thread and posts the reply to handler. The handler runs on the main
 * thread: it closes the dialog, rebuilds advertisingInfoList and the banner dots, and clears or
 * extends mDate before refreshing the list. ListAdapter reads mDate and ImageAdapter reads
 * advertisingInfoList. Pulling the footer raises curpage and starts another fetch, while curPos
 * and offset drive the dot that slides under the banner.
 */
package com.welraria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welraria.bean.AdvertisingInfo;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangpinRichListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Shown, and the list hidden, only when the first page comes back with no goods.
	 */
	public LinearLayout null_data_layout;
	private PullToRefreshView mPullToRefreshView;
	private ListView list;
	private ScrollView scrollview;
	ListAdapter adapter;

	private Loading_Dialog loading_Dialog = null;
	/**
	 * One-based page number sent with each request; the handler also reads it to choose between
	 * replacing the list data and appending to it.
	 */
	private int curpage = 1;

	/**
	 * One map per product with keys id, gname, price, marketPrice, sales and imageUrl; list rows
	 * and row clicks index into it by position.
	 */
	private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();

	/**
	 * Index of the last selected banner image, used as the start point of the next dot animation.
	 */
	private int curPos = 0;
	private Gallery gallery = null;
	private FrameLayout advertisingLayout = null;
	private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
	/**
	 * Width of the cur_dot view in pixels, so one banner step moves the dot by this distance.
	 */
	private int offset;
	private ImageView curDot;
	/**
	 * Every message closes the loading dialog first, whether the fetch failed (what 0) or returned
	 * text (what 1).
	 */
	private Handler handler = new Handler() {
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
					JSONObject jsob = new JSONObject(msg.obj.toString());
					// getString throws if goodsInfoList is absent, and the catch then skips the
					// banner and the list alike.
					String jsoninfo = jsob.getString("goodsInfoList");

					// A non-empty advTop rebuilds the banner. Entries without pic or url are
					// skipped, but title and id are read with getString, so a missing one throws
					// and ends the whole parse.
					if (!StringUtil.isNull(jsob.getString("advTop"))) {
						advertisingInfoList.clear();
						JSONObject jsondate = jsob.getJSONObject("advTop");
						JSONArray jsonarray = jsondate
								.getJSONArray("advImgAppBeans");
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject job = (JSONObject) jsonarray.get(i);
							if (job.has("pic") && job.has("url")) {
								AdvertisingInfo advertisingInfo = new AdvertisingInfo(
										job.getString("pic"),
										job.getString("title"),
										job.getString("url"), job.getString("id"));
								advertisingInfoList.add(advertisingInfo);
							}
						}
						// One dot per banner image; a new adapter is set on the gallery so it
						// picks up the rebuilt list.
						if (advertisingInfoList.size() > 0) {
							LinearLayout yuandianLayout = (LinearLayout) findViewById(R.id.adyuandian);
							yuandianLayout.removeAllViews();
							// 广告栏下面原点
							for (int i = 0; i < advertisingInfoList.size(); i++) {
								ImageView view = new ImageView(
										ShangpinRichListActivity.this);
								view.setBackgroundResource(R.drawable.mian_dot1_w);
								yuandianLayout.addView(view);
							}
							gallery.setAdapter(new ImageAdapter(
									ShangpinRichListActivity.this));
							advertisingLayout.setVisibility(View.VISIBLE);
						}
					}
					// An empty goods value means no more data. On page 1 the empty view replaces
					// the list; on later pages only a toast appears. curpage is not lowered, so
					// the next pull asks for the page after it.
					if (StringUtil.isNull(jsoninfo)) {
						if (curpage == 1) {
							null_data_layout.setVisibility(View.VISIBLE);
							mPullToRefreshView.setVisibility(View.GONE);
						}
						ToastMsg(Tools.getString(R.string.qianggouactivity_list_end)
								+ Tools.getString(R.string.qianggouactivity_look_other));
					} else {
						// Page 1 replaces the old rows instead of adding to them.
						if (curpage == 1) {
							mDate.clear();
						}
						null_data_layout.setVisibility(View.GONE);
						
						JSONArray jsonArray2 = jsob.getJSONArray("goodsInfoList");
						for (int i = 0; i < jsonArray2.length(); i++) {
							JSONObject jsonobject2 = jsonArray2
									.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();

							map.put("id", jsonobject2.getString("id"));
							map.put("gname", jsonobject2.getString("gname"));
							map.put("price", jsonobject2.getString("price"));
							map.put("marketPrice",
									jsonobject2.getString("marketPrice"));
							map.put("sales", jsonobject2.getString("sales"));
							map.put("imageUrl",
									jsonobject2.getString("imageUrl"));
							mDate.add(map);
						}

						// Page 1 sets the adapter again; later pages only notify it of the
						// appended rows.
						if (1 == curpage) {
							list.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// The list sits inside a ScrollView, so its height is set from its rows to
						// show them all. Each load then scrolls back to the top, appended pages
						// included.
						Tools.setListViewHeightBasedOnChildren(list);
						scrollview.smoothScrollTo(0, 0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * curpage is read when run starts, so the page requested is whatever value it holds at that
	 * moment. An empty reply becomes message 0 and any other reply message 1.
	 */
	class GetData_Thread implements Runnable {
		@Override
		public void run() {
			String subpath = "&curpage=" + curpage
					+ Tools.getPoststring(ShangpinRichListActivity.this);
			String msage = URLUtil.getInstance().UserServer(subpath,
					1, true);
			if (StringUtil.isNull(msage)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = msage;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shang_pin_rich_list);

		// The title bar is hidden unless Constants.PHONEVERSION is true.
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		ImageView back = (ImageView) findViewById(R.id.item_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView txt = (TextView) findViewById(R.id.item_title);
		txt.setText(R.string.shangpinactivity_boutique);
		adapter = new ListAdapter();

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		gallery = (Gallery) findViewById(R.id.ad_iv);
		advertisingLayout = (FrameLayout) findViewById(R.id.advertisingLayout);
		curDot = (ImageView) findViewById(R.id.cur_dot);
		// Returning true lets drawing go on; the width is measured again before each draw, so
		// offset follows layout changes.
		curDot.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						offset = curDot.getWidth();
						return true;
					}
				});

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes advertisingInfoList directly, and the banner link is opened
				// through Tools.Open2.
				Tools.Open2(advertisingInfoList.get(position).getLinkAddress(),
						ShangpinRichListActivity.this);
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// moveCursorTo must run before curPos is updated, because it animates from the old
				// curPos.
				moveCursorTo(position);
				curPos = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ShangpinRichListActivity.this,
						ShangpinXiangqingActivity.class);
				intent.putExtra("GoodsID", mDate.get(position).get("id")
						.toString());
				startActivity(intent);

			}
		});
		// The dialog is opened only here for the first load; footer loads do not show it, although
		// the handler still tries to close it.
		loading_Dialog = new Loading_Dialog(ShangpinRichListActivity.this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetData_Thread()).start();
	}

	/**
	 * Slides the dot from curPos to position: with offset 20, curPos 1 and position 3 it moves
	 * from 20 to 60 pixels over 300 ms, and setFillAfter leaves it at the end point.
	 */
	private void moveCursorTo(int position) {
		int offsetStart = curPos * offset;
		int offsetEnd = position * offset;
		TranslateAnimation trans = new TranslateAnimation(offsetStart,
				offsetEnd, 0, 0);
		trans.setDuration(300);
		trans.setFillAfter(true);
		curDot.startAnimation(trans);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 1000 ms delay the page number is raised and a fetch started. The footer is
		// marked complete at once, before the reply arrives.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				curpage++;
				new Thread(new GetData_Thread()).start();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Turns each map in mDate into a row; getItem returns null, so callers read mDate by position.
	 */
	public class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ListAdapter() {
			mInflater = LayoutInflater.from(ShangpinRichListActivity.this);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A fresh row is inflated and its views cached in a ViewHolder tag; a recycled row
			// reuses that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_shangpin,
						null);
				holder.gname = (TextView) convertView.findViewById(R.id.gname);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.sales = (TextView) convertView.findViewById(R.id.sales);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				holder.btn_shangcheng = (TextView) convertView
						.findViewById(R.id.btn_shangcheng);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.gname.setText(mDate.get(position).get("gname").toString());
			// The price is formatted with the pattern 0.00 and prefixed with a yen sign.
			holder.price.setText("￥" + Tools.FormatPrice( "0.00",mDate.get(position)
					.get("price")));
			holder.sales.setText(Tools.getString(R.string.qianggouactivity_sales_volume_m)
					+ mDate.get(position).get("sales").toString() + Tools.getString(R.string.allactivity_piece));
			imageLoader.displayImage(mDate.get(position).get("imageUrl")
					.toString(), holder.imageView, options);
			return convertView;
		}

		public class ViewHolder {
			public ImageView imageView;
			public TextView gname;
			public TextView price;
			public TextView sales;
			public TextView btn_shangcheng;
		}
	}

	/**
	 * Provides one image per entry in advertisingInfoList for the banner gallery.
	 */
	public class ImageAdapter extends BaseAdapter {
		/**
		 * 父上下文
		 */
		private Context _context;

		public ImageAdapter(Context context) {
			_context = context;
		}

		/**
		 * 返回全部的条目
		 */
		@Override
		public int getCount() {
			return advertisingInfoList.size();
		}

		/**
		 * 返回选中的索引
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 返回条目对象
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The modulo maps the position into the list: with 3 banners, position 4 gives index
			// 1.
			int currentIndex = position % advertisingInfoList.size();
			// 保存条目布局的对象
			ImageView mImageView = new ImageView(_context);
			mImageView.setAdjustViewBounds(true);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			String icon = advertisingInfoList.get(
					currentIndex % advertisingInfoList.size()).getIcon();

			imageLoader.displayImage(icon, mImageView, options);
			return mImageView;
		}
	}
}
