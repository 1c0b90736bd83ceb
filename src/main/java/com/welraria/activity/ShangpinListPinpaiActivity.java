/*
 * Shows one brand's page: a header with the brand's name, logo, banner, expandable description and
 * an optional authorization image, above a paged list of the brand's goods that can be sorted by
 * newest, price or sales. Each load runs GetData_Thread on a background thread, which requests the
 * brand id, sort code and page number, then posts either the raw reply or a failure code to
 * handler on the main thread. The handler fills the header and either replaces or extends mDate,
 * which ImageAdapter renders. The tab handlers and the footer pull share the sort and curpage
 * fields: tabs reset to page 1, and the footer advances the page.
 */
package com.welraria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.ui.ExpandableTextView;
import com.welraria.ui.MyScrollView;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.DialogImageUtil;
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

/**
 * 品牌详情页
 */
public class ShangpinListPinpaiActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener {
	// 排序方式，1：价格正序，2：价格倒序，3：销量正序，4：销量倒序，5：上架时间，6：活动
	public final static int sort_price_1 = 1;
	public final static int sort_price_2 = 2;
	public final static int sort_salse_1 = 3;
	public final static int sort_salse_2 = 4;
	public final static int sort_new = 5;
	public final static int sort_activity = 6;

	private Loading_Dialog loading_Dialog = null;
	private ImageView btn_back;
	private ListView list;
	private ImageAdapter adapter;
	/**
	 * Rows of the goods list, one map per item with keys id, gname, price, marketPrice, sales and
	 * imageUrl; ImageAdapter and the item click handler read it, while the handler and tab
	 * listeners write it on the main thread.
	 */
	private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();
	private PullToRefreshView mPullToRefreshView;
	private TextView item_title;
	/**
	 * Sort code sent with every request; initData replaces this starting value with the launching
	 * intent's value when one is present.
	 */
	private int sort = sort_salse_1;// 排序方式，1：价格正序，2：价格倒序，3：销量正序，4：销量倒序
	private LinearLayout li;
	private String brandid = "";// 品牌id
	private LinearLayout xinpin1, jiage1, xiaoliang1;
	private LinearLayout xinpin2, jiage2, xiaoliang2;
	private ImageView jiage_show_view, xiaoliang_show_view;
	private MyScrollView myScrollView;
	private LinearLayout tab_layout1, tab_layout2;


	public LinearLayout null_data_layout;

	private DialogImageUtil dialogImage;

	private ImageView mImageView, logo, shouquan;
	private ExpandableTextView jieshao;

	/**
	 * Authorization image URL from the last brand response; the certificate button opens it in a
	 * dialog and is hidden while it is empty.
	 */
	private String shouquanUrl = "";

	/**
	 * Page number sent with each request, starting at 1; tab clicks reset it, each footer pull
	 * adds one, and the handler treats page 1 as a fresh list.
	 */
	private int curpage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shang_pin_list_pinpai);
		// Hides the title bar when Constants.PHONEVERSION is false.
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// The adapter is created before the views and listeners, and the first load starts last,
		// so every view the handler writes to is already bound when a response arrives.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();

	}

	private void initTools() {
		adapter = new ImageAdapter();
	}

	private void initData() {
		// A missing sort extra falls back to sales ascending (3).
		sort = getIntent().getIntExtra("sort", sort_salse_1);
		brandid = getIntent().getStringExtra("brandid");
	}

	private void initViews() {
		item_title = (TextView) findViewById(R.id.item_title);
		btn_back = (ImageView) findViewById(R.id.item_back);
		myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		li = (LinearLayout) findViewById(R.id.li);
		list = (ListView) findViewById(R.id.exp_list_view);
		tab_layout2 = (LinearLayout) findViewById(R.id.tab_layout2);
		tab_layout1 = (LinearLayout) findViewById(R.id.tab_layout1);
		mImageView = (ImageView) findViewById(R.id.mImageView);
		logo = (ImageView) findViewById(R.id.logo);
		jieshao = (ExpandableTextView) findViewById(R.id.expand_text_view);
		shouquan = (ImageView) findViewById(R.id.title_shoucang);
		xinpin1 = (LinearLayout) findViewById(R.id.xinpin1);
		xinpin2 = (LinearLayout) findViewById(R.id.xinpin2);
		jiage1 = (LinearLayout) findViewById(R.id.jiage1);
		jiage2 = (LinearLayout) findViewById(R.id.jiage2);
		jiage_show_view = (ImageView) findViewById(R.id.jiage_show_view);
		xiaoliang1 = (LinearLayout) findViewById(R.id.xiaoliang1);
		xiaoliang2 = (LinearLayout) findViewById(R.id.xiaoliang2);
		xiaoliang_show_view = (ImageView) findViewById(R.id.xiaoliang_show_view);
		// Both copies of each tab row get the same click handler, because the scroll listener
		// shows one copy or the other.
		setXinPin(xinpin1);
		setXinPin(xinpin2);
		setJiaGe(jiage1);
		setJiaGe(jiage2);
		setXiaoLiang(xiaoliang1);
		setXiaoLiang(xiaoliang2);
	}

	private void initListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		myScrollView.setOnScrollListener(new MyScrollView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int l, int scrollY, int oldl, int oldScrollY) {
				// Once the scroll passes the top of the inline tab row, the second copy
				// (tab_layout2) is shown in its place; scrolling back above it restores the inline
				// row.
				if (scrollY > tab_layout1.getTop()) {
					tab_layout2.setVisibility(View.VISIBLE);
					tab_layout1.setVisibility(View.GONE);
				} else {
					tab_layout2.setVisibility(View.GONE);
					tab_layout1.setVisibility(View.VISIBLE);
				}
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(ShangpinListPinpaiActivity.this);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(ShangpinListPinpaiActivity.this, ShangpinXiangqingActivitytwo.class);
				// arg2 is the clicked row's position, used directly as an index into mDate.
				intent.putExtra("GoodsID", mDate.get(arg2).get("id").toString());
				startActivity(intent);
			}
		});
		shouquan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog gets no body text, only the authorization title and the certificate
				// image from shouquanUrl.
				dialogImage = new DialogImageUtil.Builder(ShangpinListPinpaiActivity.this).setTitleText(Tools.getString(R.string.shangpinactivity_authorization)).setTextStr("").setImageResource(shouquanUrl).create();
				dialogImage.show();
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void startRun() {
		// The spinning loading dialog stays up until the handler receives the thread's message and
		// closes it.
		loading_Dialog = new Loading_Dialog(ShangpinListPinpaiActivity.this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetData_Thread()).start();
	}

	private void setXiaoLiang(LinearLayout mLayout) {
		mLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing the rows and notifying empties the list at once, before the first page
				// for the new sort arrives.
				mDate.clear();
				adapter.notifyDataSetChanged();
				curpage = 1;
				// Tapping sales toggles the direction: from 4 it goes to 3 with the up icon, and
				// from any other code, including the default 3 or a price code, it goes to 4 with
				// the down icon.
				if (sort == sort_salse_2) {
					sort = sort_salse_1;// 销量正序
					xiaoliang_show_view.setImageResource(R.drawable.cl_icon_up);
				} else {
					sort = sort_salse_2;// 销量倒序
					xiaoliang_show_view.setImageResource(R.drawable.cl_icon_down);
				}

				// The price arrow is reset to neutral so only the active sort shows a direction.
				jiage_show_view.setImageResource(R.drawable.cl_icon);
				loading_Dialog = new Loading_Dialog(ShangpinListPinpaiActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}
		});
	}

	private void setJiaGe(LinearLayout mLayout) {
		mLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDate.clear();
				adapter.notifyDataSetChanged();
				curpage = 1;
				// Same toggle for price: from 2 it goes to 1 with the up icon, otherwise to 2 with
				// the down icon, so the first tap sorts by price descending.
				if (sort == sort_price_2) {
					sort = sort_price_1;// 价格正序
					jiage_show_view.setImageResource(R.drawable.cl_icon_up);
				} else {
					jiage_show_view.setImageResource(R.drawable.cl_icon_down);
					sort = sort_price_2;// 价格倒序
				}

				xiaoliang_show_view.setImageResource(R.drawable.cl_icon);
				loading_Dialog = new Loading_Dialog(ShangpinListPinpaiActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}
		});
	}

	private void setXinPin(LinearLayout mLayout) {
		mLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDate.clear();
				adapter.notifyDataSetChanged();
				curpage = 1;
				// The newest tab always sets code 5 and leaves both arrow icons as they were.
				sort = sort_new;// 上架时间
				loading_Dialog = new Loading_Dialog(ShangpinListPinpaiActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is closed for every message, success or failure.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			// Code 0 means the request returned a null or empty reply.
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				try {
					// The brand header is refreshed from every page's response, not only the
					// first.
					JSONObject obj = new JSONObject(msg.obj.toString());
					JSONObject onee = obj.getJSONObject("brand");
					item_title.setText(onee.getString("name"));
					shouquanUrl = onee.getString("certifi");
					if (StringUtil.isNull(shouquanUrl)) {
						shouquan.setVisibility(View.GONE);
					} else {
						shouquan.setVisibility(View.VISIBLE);
					}
					jieshao.setText(onee.getString("remark"));
					imageLoader.displayImage(onee.getString("logo"), logo, options);
					// The banner image is replaced only when the response has a non-empty logopc.
					if (!StringUtil.isNull(onee.getString("logopc"))) {
						imageLoader.displayImage(onee.getString("logopc"), mImageView, options);
					}
					// 产品列表
					if (StringUtil.isNull(obj.getString("goodsAppBeans"))) {
						if (curpage == 1) {
							null_data_layout.setVisibility(View.VISIBLE);
							mPullToRefreshView.setVisibility(View.GONE);
						}
					} else {
						// Page 1 replaces the rows; later pages append after them.
						if (curpage == 1) {
							mDate.clear();
						}
						null_data_layout.setVisibility(View.GONE);
						mPullToRefreshView.setVisibility(View.VISIBLE);
						JSONArray arry = obj.getJSONArray("goodsAppBeans");
						for (int i = 0; i < arry.length(); i++) {
							JSONObject one = arry.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("id", one.getString("id"));
							map.put("gname", one.getString("gname"));
							map.put("price", one.getString("price"));
							map.put("marketPrice", one.getString("marketPrice"));
							map.put("sales", one.getString("sales"));
							map.put("imageUrl", one.getString("imageUrl"));
							mDate.add(map);
						}

						// Page 1 attaches the adapter to the list, and later pages only notify it
						// of the appended rows.
						if (1 == curpage) {
							list.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}

					}

				} catch (JSONException e) {
					// The stack trace is printed, and whatever header fields and rows were filled
					// before the failing key stay as they are.
					e.printStackTrace();
				}
                // The load-more footer shows only when more than 4 rows are loaded, so a brand
                // with 4 or fewer goods offers no further pages.
                if (mDate.size() > 4) {
                    mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
                } else {
                    mPullToRefreshView.mFooterView.setVisibility(View.GONE);
                }
			default:
				break;
			}
		}
	};

	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			// Sort and curpage are read when the thread runs, so each request carries the tab and
			// page state current at that moment.
			String json = URLUtil.getInstance().UserServer("https://shop.example/adrshop/v2/getBrandGoods?brandid=" + brandid + "&sort=" + sort + "&curpage=" + curpage, 1, true);
			// A null or empty reply becomes message 0; anything else is passed on as message 1
			// carrying the raw text.
			if (StringUtil.isNull(json)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = json;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	public class ImageAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ImageAdapter() {
			mInflater = LayoutInflater.from(ShangpinListPinpaiActivity.this);
		}

		/**
		 * The row count follows mDate directly, so every change to mDate must be followed by
		 * notifyDataSetChanged or setAdapter before the list redraws.
		 */
		public int getCount() {
			return mDate.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are inflated once and then recycled through the ViewHolder stored in the view's
		 * tag; each call rebinds the name, formatted price, sales text and image from mDate.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_shangpin, null);
				holder.gname = (TextView) convertView.findViewById(R.id.gname);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.sales = (TextView) convertView.findViewById(R.id.sales);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.btn_shangcheng = (TextView) convertView.findViewById(R.id.btn_shangcheng);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.gname.setText(mDate.get(position).get("gname").toString());
			holder.price.setText("￥" + Tools.FormatPrice("0.00", mDate.get(position).get("price")));
			holder.sales.setText(Tools.getString(R.string.qianggouactivity_sales_volume_m) + mDate.get(position).get("sales").toString() + Tools.getString(R.string.allactivity_piece));
			imageLoader.displayImage(mDate.get(position).get("imageUrl").toString(), holder.imageView, options);
			return convertView;
		}

		public class ViewHolder {
			public TextView gname, price, sales, btn_shangcheng;
			public ImageView imageView;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 1000 ms delay the page number is advanced, for example from 1 to 2, and the next
		// page is fetched; the footer's refreshing state ends right away, without waiting for the
		// response.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				curpage++;
				new Thread(new GetData_Thread()).start();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

}
