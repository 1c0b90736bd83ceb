/*
 * Shows a paged, sortable product listing that the user can switch between grid and list form,
 * narrow by category through a drop-down menu, and page through with pull-to-refresh. Search
 * parameters arrive as Intent extras and are kept in fields. Runnable classes read those fields on
 * worker threads to build request URLs, then post each response to one Handler, whose handlerRun
 * dispatches on message codes 0 to 3 on the main thread. Parsed JSON is flattened into lists of
 * string maps (goodsData, typeData, controlData) that both inner adapters read directly. Entries
 * matching the control list are dropped while parsing, and curpage decides whether a goods
 * response replaces or extends goodsData.
 */
package com.welraria.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.base64.DesUtil;
import com.welraria.ui.MyGridView;
import com.welraria.ui.MyScrollView;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShangpinListActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * Preferences opened once in initTools; read for the list overlay image (LISTPIC) and for the
	 * floating activity image and its link.
	 */
	private SharedPreferences sp;

	/**
	 * Anchor view under which the category drop-down menu opens.
	 */
	private LinearLayout layout_title_bar;

	private LinearLayout tab_layout;
	private LinearLayout jiage;
	private LinearLayout xiaoliang;
	private LinearLayout xinpin;
	private LinearLayout list_show_view_layout;

	/**
	 * Pull-to-refresh container: pulling the header reloads page 1 and pulling the footer requests
	 * the next page. It is hidden whenever the error or empty screen is shown.
	 */
	private PullToRefreshView main_pull_refresh_view;
	/**
	 * Outer scroll container holding the goods views. Its scroll offset toggles back_top, and it
	 * is scrolled to the top after every page-1 load.
	 */
	private MyScrollView scrollview;
	/**
	 * Two views over the same goodsData. Only one is visible at a time, chosen by show_view_list.
	 */
	private MyGridView gridview;
	private ListView list;

	private RelativeLayout layout_title_layout;
	private ImageView iv_close;
	private ImageView title_menu;
	private ImageView item_back;
	private TextView item_title;
	private ImageView list_show_view;
	private ImageView jiage_show_view;
	private ImageView xiaoliang_show_view;

	/**
	 * Shown in place of the pull-to-refresh view: null_wifi_layout when a request returns nothing,
	 * and null_data_layout when page 1 has neither goods nor gifts.
	 */
	private LinearLayout null_wifi_layout;
	private LinearLayout null_data_layout;
	private TextView reload_tv;
	private TextView null_text;

	/**
	 * Back-to-top control, visible only after the scroll view has moved at least one full height.
	 */
	private TextView back_top;

	/**
	 * Created in initTools on the main thread. Every worker Runnable posts its result here so that
	 * handlerRun can touch views safely from the UI thread.
	 */
	private Handler handler;

	/**
	 * Category drop-down. It stays null until initPopMenuWindow builds it, and is rebuilt whenever
	 * a non-empty category list arrives.
	 */
	private PopupWindow popmenu;
	private MyGridView pop_gridview;
	private TextView pop_title;

	/**
	 * Search filters taken from the Intent. Each non-empty one becomes a query parameter in
	 * GetData_Thread; typetwo and typethree are also overwritten by picks in the category menu.
	 */
	private String flag;
	private String keyword;
	/**
	 * One-based page number. At 1, the next goods response replaces goodsData; above 1 it appends.
	 * It is reset to 1 by sorting, reload, header refresh and category picks, and raised by one on
	 * footer refresh.
	 */
	private int curpage;
	/**
	 * Page size sent as size, defaulting to 8; it is left out of the URL when zero or negative.
	 */
	private int size;
	private String presentid;// 赠品
	private String typetwo;// 商品二级分类
	private String typethree;// 商品三级分类
	/**
	 * A sort of 0 is left out of the URL entirely, so the server's default order applies.
	 */
	private int sort;// 排序 0 默认 1 按价格降序 2 按价格升序 3 按销量降序 4 按销量升序
	private String styleid;
	private String brandid;
	private String level;
	private String money;
	private String money2;

	/**
	 * The price and sales pairs toggle. The first tap on a tab picks the _1 value (2 or 4), and
	 * each further tap swaps between _1 and _2. changeSort draws the _1 value with an up arrow and
	 * the _2 value with a down arrow.
	 */
	public static final int sort_default = 0;
	public static final int sort_price_1 = 2;
	public static final int sort_price_2 = 1;
	public static final int sort_salse_1 = 4;
	public static final int sort_salse_2 = 3;
	/**
	 * New arrivals; tapping its tab again while it is already active does nothing.
	 */
	public static final int sort_new = 5;
	public static final int sort_random = 6;

	/**
	 * Decrypted control list. Each map holds gid and typeId among other keys, and the
	 * existsControlLimit helpers scan it to hide matching goods and categories. It is cleared and
	 * refilled only in handlerRun case 3.
	 */
	private ArrayList<HashMap<String, String>> controlData;// 受控 商品和分类列表
	/**
	 * One map of string values per product row. Both adapters and both item-click listeners index
	 * into it by position. It is changed only in handlerRun on the main thread, and each change is
	 * followed by setAdapter or notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> goodsData;
	/**
	 * Category maps holding id and name, backing the SimpleAdapter of the drop-down menu.
	 */
	private ArrayList<HashMap<String, String>> typeData;

	/**
	 * True shows the list layout; false, the initial value, shows the grid.
	 */
	private boolean show_view_list;
	/**
	 * Fixed once in startRun by whether the Intent supplied typetwo. It decides whether a menu
	 * pick sets typethree or typetwo.
	 */
	private boolean has_typetwo;

	/**
	 * Created once in initTools and reattached each time the view mode changes or page 1 loads.
	 */
	private GoodsListAdapter goodsListAdapter;
	private GridViewAdapter gridViewAdapter;

	private String title;

	/**
	 * The current spinner. Each request creates a new one, and handlerRun closes whichever is
	 * current when any message arrives.
	 */
	private Loading_Dialog loading_Dialog;

	/**
	 * Floating promotional image. It is shown only when a logo URL is stored, and a tap opens the
	 * stored link.
	 */
	private ImageView huodong_xuanfu;

	boolean isMoveNextPage = true;

	/**
	 * Scratch layout params, reassigned for each gift label in both adapters. Within a list row,
	 * one instance is shared by the label and its content text.
	 */
	private LinearLayout.LayoutParams textViewparams;

	// 赠品列表
	private HashMap<String, String> giftData;
	/**
	 * URL of an overlay image loaded into every item's second image view. It is read once from
	 * preferences and skipped when empty.
	 */
	private String listpic;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order of the init calls matters. initTools creates the handler and adapters before
		// any thread can post, initData sets sort before initViews calls changeSort on it, and
		// startRun launches requests only after all listeners exist.
		setContentView(R.layout.activity_shangpin_list);

		//判断是否是原生版本
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}

	private void initTools() {
		// Forwards every message to handlerRun. It is built here on the main thread, so its
		// messages are handled on that thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				handlerRun(msg);
			}
		};
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
		listpic = sp.getString(Constants.LISTPIC, null);

		// The adapters are not attached yet; handlerRun or the view toggle attaches them once data
		// exists.
		goodsListAdapter = new GoodsListAdapter();
		gridViewAdapter = new GridViewAdapter();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages already queued by worker threads so that handlerRun does not update views
		// of a finished activity. Threads still running can post afterwards.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void initData() {
		// Missing string extras stay null and are then left out of request URLs. The numeric
		// extras default to page 1, size 8 and the default sort.
		Intent intent = this.getIntent();
		title = intent.getStringExtra("title");
		typetwo = intent.getStringExtra("typetwo");
		typethree = intent.getStringExtra("typethree");
		brandid = intent.getStringExtra("brandid");
		keyword = intent.getStringExtra("keyword");
		styleid = intent.getStringExtra("styleid");
		presentid = intent.getStringExtra("presentid");
		flag = intent.getStringExtra("flag");

		curpage = intent.getIntExtra("curpage", 1);
		size = intent.getIntExtra("size", 8);
		sort = intent.getIntExtra("sort", sort_default);
		money = intent.getStringExtra("money");
		money2 = intent.getStringExtra("money2");

		// The containers are created empty here so that parsing and the adapters never meet a null
		// list.
		controlData = new ArrayList<HashMap<String, String>>();
		goodsData = new ArrayList<HashMap<String, String>>();
		typeData = new ArrayList<HashMap<String, String>>();
		giftData = new HashMap<String, String>();
	}

	private void initViews() {
		layout_title_bar = (LinearLayout) findViewById(R.id.layout_title_bar);

		null_wifi_layout = (LinearLayout) findViewById(R.id.null_wifi_layout);
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);

		tab_layout = (LinearLayout) findViewById(R.id.tab_layout);
		jiage = (LinearLayout) findViewById(R.id.jiage);
		xiaoliang = (LinearLayout) findViewById(R.id.xiaoliang);
		xinpin = (LinearLayout) findViewById(R.id.xinpin);
		list_show_view_layout = (LinearLayout) findViewById(R.id.list_show_view_layout);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		layout_title_layout = (RelativeLayout) findViewById(R.id.layout_title_layout);
		item_back = (ImageView) findViewById(R.id.item_back);
		list_show_view = (ImageView) findViewById(R.id.list_show_view);
		jiage_show_view = (ImageView) findViewById(R.id.jiage_show_view);
		xiaoliang_show_view = (ImageView) findViewById(R.id.xiaoliang_show_view);
		title_menu = (ImageView) findViewById(R.id.title_menu);

		item_title = (TextView) findViewById(R.id.item_title);
		reload_tv = (TextView) findViewById(R.id.reload_tv);
		null_text = (TextView) findViewById(R.id.null_text);
		back_top = (TextView) findViewById(R.id.back_top);

		main_pull_refresh_view = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		scrollview = (MyScrollView) findViewById(R.id.scrollview);
		gridview = (MyGridView) findViewById(R.id.gridview);
		list = (ListView) findViewById(R.id.list);

		huodong_xuanfu = (ImageView) findViewById(R.id.huodong_xuanfu);

		// Falls back to a fixed string resource when the Intent passed no title.
		if (StringUtil.isNull(title)) {
			item_title.setText(R.string.shangpinactivity_welraria_bso);
		} else {
			item_title.setText(title);
		}

		// show_view_list is still false at this point, so the else branch runs on creation. The
		// icon always shows the mode that a tap would switch to.
		if (show_view_list) {
			list_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.list_gridview));
		} else {
			list_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.list_listview));
		}

		// Draws the tab arrows to match a sort value passed in by the Intent.
		changeSort();
	}

	private void initListeners() {
		// 下拉布局控件
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		main_pull_refresh_view.setOnFooterRefreshListener(this);
		// 返回按钮监听
		item_back.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View v) {
				finish();
			}
		});
		// 标题条菜单按钮监听
		title_menu.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View v) {
				// A second tap on the menu button closes an open menu instead of opening another.
				if (popmenu != null && popmenu.isShowing()) {
					popmenu.dismiss();
				} else {
					showPopMenuWindow();
				}
			}
		});
		// 点击价格排序
		jiage.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(android.view.View v) {
				// Toggles between the two price orders. From any other sort the first tap gives
				// sort_price_1 (2), the next gives sort_price_2 (1), and then 2 again. The page
				// resets to 1 so the response replaces the list.
				if (sort == sort_price_1) {
					sort = sort_price_2;
				} else {
					sort = sort_price_1;
				}
				curpage = 1;
				changeSort();
				loading_Dialog = new Loading_Dialog(ShangpinListActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}
		});
		// 点击销量排序
		xiaoliang.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(android.view.View v) {
				// Same toggle for sales: the first tap gives 4, the next gives 3, and then 4
				// again.
				if (sort == sort_salse_1) {
					sort = sort_salse_2;
				} else {
					sort = sort_salse_1;
				}
				curpage = 1;
				changeSort();
				loading_Dialog = new Loading_Dialog(ShangpinListActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}
		});
		// 点击新品排序
		xinpin.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(android.view.View v) {
				// Re-selecting new arrivals is ignored, so no duplicate request starts.
				if (sort == sort_new) {
					return;
				}
				sort = sort_new;
				curpage = 1;
				changeSort();
				loading_Dialog = new Loading_Dialog(ShangpinListActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}
		});
		// 显示方式控制选项切换
		list_show_view_layout
				.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(android.view.View v) {
						// Each switch reattaches the matching adapter, so the newly shown view
						// rebuilds from the current goodsData.
						if (show_view_list) {
							show_view_list = false;
							list.setVisibility(android.view.View.GONE);
							gridview.setVisibility(android.view.View.VISIBLE);
							gridview.setAdapter(gridViewAdapter);
							list_show_view
									.setImageDrawable(getResources()
											.getDrawable(R.drawable.list_listview));
						} else {
							show_view_list = true;
							list.setAdapter(goodsListAdapter);
							list.setVisibility(android.view.View.VISIBLE);
							gridview.setVisibility(android.view.View.GONE);

							// Resizes the list from its rows after the adapter is attached. The
							// same call follows every list update in handlerRun.
							Tools.setListViewHeightBasedOnChildren(list);

							list_show_view
									.setImageDrawable(getResources()
											.getDrawable(R.drawable.list_gridview));
						}
					}
				});

		scrollview
				.setOnScrollListener(new MyScrollView.OnScrollChangedListener() {

					public void onScrollChanged(int x, int y, int oldx, int oldy) {
						// back_top appears once the scroll offset reaches the scroll view's own
						// measured height. For example, with a height of 1200 px it shows at
						// scrollY 1200 and hides again at 1199.
						if (scrollview.getMeasuredHeight() <= scrollview
								.getScrollY()) {
							back_top.setVisibility(android.view.View.VISIBLE);
						} else {
							back_top.setVisibility(android.view.View.GONE);
						}
					}
				});

		back_top.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View v) {
				scrollview.smoothScrollTo(0, 0);
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent,
					android.view.View view, int position, long id) {

				// The clicked position indexes goodsData directly, which holds because both
				// adapters map rows to goodsData one to one. The product's id is passed as
				// GoodsID.
				Intent intent = new Intent(ShangpinListActivity.this,
						ShangpinXiangqingActivitytwo.class);
				intent.putExtra("GoodsID", goodsData.get(position).get("id"));
				startActivity(intent);
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent,
					android.view.View view, int position, long id) {
				// Same lookup as the grid: the row position maps straight to goodsData.
				Intent intent = new Intent(ShangpinListActivity.this,
						ShangpinXiangqingActivitytwo.class);
				intent.putExtra("GoodsID", goodsData.get(position).get("id"));
				startActivity(intent);
			}
		});

		reload_tv.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(android.view.View v) {
				// Retry from the error or empty screen: restarts at page 1 and fetches both goods
				// and categories again.
				curpage = 1;

				loading_Dialog = new Loading_Dialog(ShangpinListActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
				new Thread(new GetTypesData_Thread()).start();
			}
		});

		huodong_xuanfu
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(android.view.View v) {
						// Opens the stored link only when one is present; with none, the tap does
						// nothing.
						String url = sp.getString(
								Constants.MAIN_ACTIVITY_ACTIVEURL, null);
						if (!StringUtil.isNull(url)) {
							Tools.Open2(url, ShangpinListActivity.this);
						}
					}
				});
	}

	private void startRun() {
		// Records this page launch on a separate thread under a fixed tag string.
		new Thread(new StatisticsPageUsersThread(ShangpinListActivity.this, null,
				"activity#ShangpinListActivity#launchFirst")).start();

		// Captured once from the Intent value. Later menu picks change typetwo, but they do not
		// change this flag.
		if (StringUtil.isNull(typetwo)) {
			has_typetwo = false;
		} else {
			has_typetwo = true;
		}
		// The floating image and its close button appear only when a logo URL is stored. Closing
		// hides both for this screen only.
		if (!StringUtil.isNull(sp.getString(Constants.MAIN_ACTIVITY_ACTIVELOGO,
				null))) {
			
			ImageLoaderGlide.load(ShangpinListActivity.this, sp.getString(Constants.MAIN_ACTIVITY_ACTIVELOGO,
					null), huodong_xuanfu);
			huodong_xuanfu.setVisibility(android.view.View.VISIBLE);
			iv_close.setVisibility(android.view.View.VISIBLE);
			iv_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					huodong_xuanfu.setVisibility(android.view.View.GONE);
					iv_close.setVisibility(android.view.View.GONE);
				}
			});
		} else {
			huodong_xuanfu.setVisibility(android.view.View.GONE);
			iv_close.setVisibility(android.view.View.GONE);
		}

		// Closes any spinner still open before the first request creates its own.
		if (loading_Dialog != null) {
			loading_Dialog.Loading_colse();
		}

		loading_Dialog = new Loading_Dialog(ShangpinListActivity.this);
		loading_Dialog.Loading_ZhuanDong();
		// Goods and categories load in parallel, and whichever response arrives first closes the
		// spinner.
		new Thread(new GetData_Thread()).start();
		new Thread(new GetTypesData_Thread()).start();
	}

	class GetGoodsShowControlsData_Thread implements Runnable {

		/**
		 * Fetches the control list. An empty response posts code 0 and then code 1 with an empty
		 * body. A non-empty response posts code 3, whose handler decrypts the list and then
		 * fetches goods and categories again.
		 */
		public void run() {
			String poststring = Tools.getPoststring(ShangpinListActivity.this);
			String url = "https://www.shop.example/interface/getShowControls?" + poststring;

			// Blocks this worker thread until the server answers; the result is handed to the main
			// thread only through handler messages.
			String resultStr = URLUtil.getInstance().UserServer(url, 1, true);

			if (StringUtil.isNull(resultStr)) {
				handler.sendEmptyMessage(0);
				Message message = new Message();
				message.obj = "";
				message.what = 1;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = resultStr;
				message.what = 3;
				handler.sendMessage(message);
			}
		}
	}

	class GetTypesData_Thread implements Runnable {

		/**
		 * Requests the categories under typetwo, or under a fixed parent id when typetwo is empty.
		 * The poststring is passed separately to invokeURL rather than appended to the URL.
		 */
		public void run() {

			String poststring = Tools.getPoststring(ShangpinListActivity.this);
			String url = "https://www.shop.example/interface/getGoodsType?"
					+ "&belong="
					+ (StringUtil.isNull(typetwo) ? "49"
							: typetwo) + "&order=2";

			String resultStr = URLUtil.getInstance().invokeURL(url, poststring);

			if (StringUtil.isNull(resultStr)) {
				// Both outcomes post code 2. An empty response is preceded by code 0, which shows
				// the network-error screen.
				handler.sendEmptyMessage(0);
				Message message = new Message();
				message.obj = "";
				message.what = 2;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = resultStr;
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Scans controlData in order for an entry whose gid equals goodsid and stops at the first
	 * match. Because the result is judged by the matched string's length, an empty goodsid never
	 * counts as controlled. Parsing a page therefore costs up to items × control entries
	 * comparisons.
	 */
	private boolean existsControlLimitGood(String goodsid) {
		String contro = "";
		for (HashMap<String, String> map : controlData) {
			String cont = map.get("gid");
			if (cont.equals(goodsid)) {
				contro = cont;
				break;
			}
		}
		return contro.length() > 0;
	}

	/**
	 * Same scan against typeId, used for categories and for the three category levels of gift
	 * goods.
	 */
	private boolean existsControlLimitGoodType(String typeid) {
		String contro = "";
		for (HashMap<String, String> map : controlData) {
			String cont = map.get("typeId");
			if (cont.equals(typeid)) {
				contro = cont;
				break;
			}
		}
		return contro.length() > 0;
	}

	/**
	 * Runs on the main thread for every worker message and first closes the current spinner. The
	 * codes are: 0, no goods response (error screen); 1, a goods page as JSON; 2, categories as
	 * JSON; 3, the encrypted control list. Each parsing case catches every exception and only
	 * prints it, so a malformed response stops that case at the failing step.
	 */
	protected void handlerRun(Message msg) {
		if (loading_Dialog != null) {
			loading_Dialog.Loading_colse();
		}
		
		switch (msg.what) {
		case 0:
			// Shows a toast and swaps the list area for the network-error layout.
			ToastMsg(R.string.allactivity_notdata);
			null_data_layout.setVisibility(android.view.View.GONE);
			null_wifi_layout.setVisibility(android.view.View.VISIBLE);
			main_pull_refresh_view.setVisibility(android.view.View.GONE);
			break;

		case 1:
			try {
				// These views are switched back before parsing, so a goods response always leaves
				// the error and empty screens hidden.
				null_data_layout.setVisibility(android.view.View.GONE);
				null_wifi_layout.setVisibility(android.view.View.GONE);
				main_pull_refresh_view.setVisibility(android.view.View.VISIBLE);

				JSONObject jsonObject = new JSONObject(msg.obj.toString());

				// 正常数据
				String goodslist = jsonObject.optString("goodsAppBeanList");
				// A non-empty goodsAppBeanList takes the normal path. The gift branch (gp) runs
				// only when that list is empty.
				if (!StringUtil.isNull(goodslist)) {

					// Page 1 replaces the rows; later pages append after the existing ones.
					if (1 == curpage) {
						goodsData.clear();
					}

					JSONArray array1 = jsonObject
							.getJSONArray("goodsAppBeanList");

					for (int i = 0; i < array1.length(); i++) {
						JSONObject jobject = array1.getJSONObject(i);

						// Goods whose id is in the control list are skipped, so a page can add
						// fewer rows than size.
						if (!existsControlLimitGood(jobject.optString("id"))) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("advertising",
									jobject.optString("advertising"));
							map.put("brandid", jobject.optString("brandid"));
							map.put("gname", jobject.optString("gname"));
							map.put("goodsNum", jobject.optString("goodsNum"));
							map.put("id", jobject.optString("id"));
							map.put("imageUrl", jobject.optString("imageUrl"));
							map.put("label", jobject.optString("label"));
							map.put("label1", jobject.optString("label1"));
							map.put("label2", jobject.optString("label2"));
							map.put("labelShow", jobject.optString("labelShow")); // 标签图

							map.put("marketPrice",
									jobject.optString("marketPrice"));
							map.put("level", jobject.optString("level"));
							map.put("num", jobject.optString("num"));
							map.put("price", jobject.optString("price"));
							map.put("sales", jobject.optString("sales"));
							map.put("type_one", jobject.optString("type_one"));
							map.put("type_two", jobject.optString("type_two"));
							map.put("type_three",
									jobject.optString("type_three"));

							// The zengsongs gift entries become numbered pairs picNameN and
							// contentN, and arrays of 1 to 4 entries fill that many pairs. With
							// one entry, pair 2 is set to the string "null" and pairs 3 and 4 stay
							// absent; any other length adds no pairs. The adapters draw a pair
							// only when its key exists and its value is not "null".
							if (!StringUtil.isNull(jobject
									.optString("zengsongs"))) {

								JSONArray topic_array1s = jobject
										.optJSONArray("zengsongs");
								if (topic_array1s.length() == 1) {
									JSONObject object = (JSONObject) topic_array1s
											.get(0);
									map.put("picName1",
											object.optString("picName"));
									map.put("content1",
											object.optString("content"));
									map.put("picName2", "null");
									map.put("content2", "null");
								}
								if (topic_array1s.length() == 2) {
									JSONObject object = (JSONObject) topic_array1s
											.get(0);
									map.put("picName1",
											object.optString("picName"));
									map.put("content1",
											object.optString("content"));
									JSONObject object2 = (JSONObject) topic_array1s
											.get(1);
									map.put("picName2",
											object2.optString("picName"));
									map.put("content2",
											object2.optString("content"));
								}
								if (topic_array1s.length() == 3) {
									JSONObject object = (JSONObject) topic_array1s
											.get(0);
									map.put("picName1",
											object.optString("picName"));
									map.put("content1",
											object.optString("content"));
									JSONObject object2 = (JSONObject) topic_array1s
											.get(1);
									map.put("picName2",
											object2.optString("picName"));
									map.put("content2",
											object2.optString("content"));
									JSONObject object3 = (JSONObject) topic_array1s
											.get(2);
									map.put("picName3",
											object3.optString("picName"));
									map.put("content3",
											object3.optString("content"));
								}
								if (topic_array1s.length() == 4) {
									JSONObject object = (JSONObject) topic_array1s
											.get(0);
									map.put("picName1",
											object.optString("picName"));
									map.put("content1",
											object.optString("content"));
									JSONObject object2 = (JSONObject) topic_array1s
											.get(1);
									map.put("picName2",
											object2.optString("picName"));
									map.put("content2",
											object2.optString("content"));
									JSONObject object3 = (JSONObject) topic_array1s
											.get(2);
									map.put("picName3",
											object3.optString("picName"));
									map.put("content3",
											object3.optString("content"));
									JSONObject object4 = (JSONObject) topic_array1s
											.get(3);
									map.put("picName4",
											object4.optString("picName"));
									map.put("content4",
											object4.optString("content"));
								}
							} else {
								// With no gifts, all four pairs get the "null" marker, which the
								// adapters treat the same as an absent pair.
								map.put("picName1", "null");
								map.put("content1", "null");
								map.put("picName2", "null");
								map.put("content2", "null");
								map.put("picName3", "null");
								map.put("content3", "null");
								map.put("picName4", "null");
								map.put("content4", "null");
							}
							goodsData.add(map);
						}
					}

					int pages = this.size;
					// Page 1 reattaches the active adapter and scrolls to the top. Later pages
					// only notify the adapter, so the scroll position is kept.
					if (1 == curpage) {
						if (show_view_list) {
							list.setAdapter(goodsListAdapter);

							list.setVisibility(android.view.View.VISIBLE);
							Tools.setListViewHeightBasedOnChildren(list);
							gridview.setVisibility(android.view.View.GONE);
						} else {
							list.setVisibility(android.view.View.GONE);
							gridview.setVisibility(android.view.View.VISIBLE);
							gridview.setAdapter(gridViewAdapter);
						}
						scrollview.smoothScrollTo(0, 0);
					} else {
						if (show_view_list) {
							goodsListAdapter.notifyDataSetChanged();
							Tools.setListViewHeightBasedOnChildren(list);
						} else {
							gridViewAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// 如果没有商品，有赠品
					String  presentList = jsonObject.optString("gp");
					// When gp is present, its fields replace the previous giftData, and its
					// appPresents become the goods rows.
					if (!StringUtil.isNull(presentList)) {
						giftData.clear();
						// 赠品列表
						JSONObject presentObject = jsonObject.getJSONObject("gp");
						giftData.put("createTime", presentObject.optString("createTime"));
						giftData.put("id", presentObject.optString("id"));
						giftData.put("introduce", presentObject.optString("introduce"));
						giftData.put("label1", presentObject.optString("label1"));
						giftData.put("label2", presentObject.optString("label2"));
						giftData.put("pic", presentObject.optString("pic"));
						giftData.put("state", presentObject.optString("state"));
						giftData.put("title", presentObject.optString("title"));
						giftData.put("picAd", presentObject.optString("picAd"));
						giftData.put("picAdOne", presentObject.optString("picAdOne"));

						// 赠品商品
						String appPresents = presentObject.optString("appPresents");
						if(!StringUtil.isNull(appPresents) ){
							// Same replace-or-append rule as the normal goods list.
							if (1 == curpage) {
								goodsData.clear();
							}
							JSONArray array = presentObject.getJSONArray("appPresents");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jobject = array.getJSONObject(i);

								String id = jobject.optString("id");
								String type_one = jobject.optString("type_one");
								String type_two = jobject.optString("type_two");
								String type_three = jobject.optString("type_three");

								// Gift goods are filtered more strictly than normal goods: the
								// product id and each of its three category levels must all be
								// absent from the control list.
								if (!existsControlLimitGood(id)
										&& !existsControlLimitGoodType(type_one)
										&& !existsControlLimitGoodType(type_two)
										&& !existsControlLimitGoodType(type_three)) {
									// These rows carry no picName, labelShow or sales keys, so
									// neither adapter draws gift labels or badges for them.
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("advertising",jobject.optString("advertising"));
									map.put("brandid",jobject.optString("brandid"));
									map.put("gname", jobject.optString("gname"));
									map.put("goodsNum", jobject.optString("goodsNum"));
									map.put("id", jobject.optString("id"));
									map.put("imageUrl",jobject.optString("imageUrl"));
									map.put("marketPrice",jobject.optString("marketPrice"));
									map.put("num", jobject.optString("num"));
									map.put("price", jobject.optString("price"));
									map.put("type_one",jobject.optString("type_one"));
									map.put("type_two",jobject.optString("type_two"));
									map.put("type_three",jobject.optString("type_three"));
									goodsData.add(map);
								}
							}
							// Same attach-or-notify step as the normal goods path.
							if (1 == curpage) {
								if (show_view_list) {
									list.setAdapter(goodsListAdapter);
									list.setVisibility(android.view.View.VISIBLE);
									gridview.setVisibility(View.GONE);
									Tools.setListViewHeightBasedOnChildren(list);
								} else {
									list.setVisibility(View.GONE);
									gridview.setVisibility(View.VISIBLE);
									gridview.setAdapter(gridViewAdapter);
								}
								scrollview.smoothScrollTo(0, 0);

							} else {
								if (show_view_list) {
									goodsListAdapter.notifyDataSetChanged();
									Tools.setListViewHeightBasedOnChildren(list);
								} else {
									gridViewAdapter.notifyDataSetChanged();
								}
							}
						}

					}
					// Reached only when goodsAppBeanList is empty. If gp is empty too, page 1
					// shows the empty-data screen and later pages only show a toast saying there
					// is nothing more.
					if (StringUtil.isNull(goodslist) && StringUtil.isNull(presentList)) {
						if (curpage == 1) {
							null_data_layout
									.setVisibility(android.view.View.VISIBLE);
							null_wifi_layout
									.setVisibility(android.view.View.GONE);
							main_pull_refresh_view
									.setVisibility(android.view.View.GONE);
						} else {
							ToastMsg("没有更多啦~");
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case 2:
			try {
				// getString throws when goodsTypeInfoList is missing. The catch then leaves
				// typeData and the menu as they were, because the clear comes later.
				JSONObject jsonObject = new JSONObject(msg.obj.toString());

				if (!StringUtil.isNull(jsonObject
						.getString("goodsTypeInfoList"))) {
					JSONArray array1 = jsonObject
							.getJSONArray("goodsTypeInfoList");
					// Cleared only after a non-empty list has arrived, so an empty response keeps
					// the previous categories.
					typeData.clear();
					for (int i = 0; i < array1.length(); i++) {
						JSONObject jobject = array1.getJSONObject(i);

						// Categories whose id is controlled are left out of the menu.
						if (!existsControlLimitGoodType(jobject.optString("id"))) {
							HashMap<String, String> map = new HashMap<String, String>();
							// getString requires every listed key. One missing key aborts the
							// loop, keeping only the categories added so far, and the menu is then
							// not rebuilt.
							map.put("belong", jobject.getString("belong"));
							map.put("goodsTypesthree",
									jobject.getString("goodsTypesthree"));
							map.put("id", jobject.getString("id"));
							map.put("imageUrl", jobject.getString("imageUrl"));
							map.put("introduce", jobject.getString("introduce"));
							map.put("level", jobject.getString("level"));
							map.put("name", jobject.getString("name"));
							typeData.add(map);
						}
					}
					// The menu is rebuilt only when at least one category survives filtering.
					if (typeData.size() > 0) {
						initPopMenuWindow();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 3:
			try {
				// The payload is decrypted with DesUtil and parsed as a JSON array. Every entry
				// needs all six keys; otherwise getString throws and the later entries are
				// skipped.
				String ResultStr = DesUtil.decrypt(msg.obj.toString());

				controlData.clear();

				JSONArray array = new JSONArray(ResultStr);

				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("appCode", obj.getString("appCode"));
					map.put("gid", obj.getString("gid"));
					map.put("id", obj.getString("id"));
					map.put("level", obj.getString("level"));
					map.put("type", obj.getString("type"));
					map.put("typeId", obj.getString("typeId"));
					controlData.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Goods and categories are fetched again whether or not parsing succeeded, so the new
			// responses are filtered against the freshly loaded control list.
			new Thread(new GetData_Thread()).start();
			new Thread(new GetTypesData_Thread()).start();
			break;

		default:
			break;
		}
	}

	private void changeSort() {
		// The active tab shows an up arrow for its _1 value and a down arrow for its _2 value,
		// with the other tab neutral. Default, new and any other value leave both arrows neutral.
		if (sort == sort_price_1) {
			jiage_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.cl_icon_up));
			xiaoliang_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.cl_icon));
		} else if (sort == sort_price_2) {
			jiage_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.cl_icon_down));
			xiaoliang_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.cl_icon));
		} else if (sort == sort_salse_1) {
			jiage_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.cl_icon));
			xiaoliang_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.cl_icon_up));
		} else if (sort == sort_salse_2) {
			jiage_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.cl_icon));
			xiaoliang_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.cl_icon_down));
		} else {
			jiage_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.cl_icon));
			xiaoliang_show_view.setImageDrawable(getResources().getDrawable(
					R.drawable.cl_icon));
		}
	}

	class GetData_Thread implements Runnable {

		/**
		 * Builds the URL from the current field values when the thread runs, so changes made on
		 * the main thread before start() are picked up. Empty and non-positive parameters are
		 * omitted, and only keyword is URL-encoded. For example, curpage 2, size 8, sort 1 and
		 * keyword "red tea" give curpage=2&size=8&sort=1&keyword=red+tea, followed directly by the
		 * poststring.
		 */
		public void run() {
			String url = "https://www.shop.example/interface/getAppGoodsSearchListV2?"
					+ (curpage <= 0 ? "" : "curpage=" + curpage)
					+ (size <= 0 ? "" : "&size=" + size)
					+ (sort == 0 ? "" : "&sort=" + sort)
					+ (StringUtil.isNull(typetwo) ? "" : "&typetwo="
							+ typetwo)
					+ (StringUtil.isNull(typethree) ? "" : "&typethree="
							+ typethree)
					+ (StringUtil.isNull(keyword) ? "" : "&keyword=" + encodeParam(keyword))
					+ (StringUtil.isNull(brandid) ? "" : "&brandid=" + brandid)
					+ (StringUtil.isNull(styleid) ? "" : "&styleid=" + styleid)
					+ (StringUtil.isNull(presentid) ? "" : "&presentid="
							+ presentid)
					+ (StringUtil.isNull(flag) ? "" : "&flag=" + flag)
					+ (StringUtil.isNull(level) ? "" : "&level=" + level)
					+ (StringUtil.isNull(money) ? "" : "&money=" + money)
					+ (StringUtil.isNull(money2) ? "" : "&money2=" + money2)
					+ Tools.getPoststring(ShangpinListActivity.this);

			String resultStr = URLUtil.getInstance().UserServer(url, 1, true);

			// An empty body posts code 0 (error screen); otherwise code 1 carries the body to
			// handlerRun.
			if (StringUtil.isNull(resultStr)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = resultStr;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Form-encodes in UTF-8, so a space becomes + and each non-ASCII character becomes %XX bytes.
	 * The catch returns the raw value, but Java guarantees UTF-8 support, so that path is not
	 * reached with this charset.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
		// Advances the page before fetching so that handlerRun appends the response. The pull
		// indicator is completed at once, and the spinner covers the wait for data.
		curpage = curpage + 1;
		if (loading_Dialog != null) {
			loading_Dialog.Loading_colse();
		}

		loading_Dialog = new Loading_Dialog(ShangpinListActivity.this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetData_Thread()).start();

		main_pull_refresh_view.onFooterRefreshComplete();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restarts at page 1 so the response replaces the rows. Categories are not fetched again
		// here.
		curpage = 1;

		if (loading_Dialog != null) {
			loading_Dialog.Loading_colse();
		}

		loading_Dialog = new Loading_Dialog(ShangpinListActivity.this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetData_Thread()).start();

		main_pull_refresh_view.onHeaderRefreshComplete();

	}

	/**
	 * Builds a full-width drop-down grid of category names from typeData. Picking an item sets the
	 * title (prefixed with the keyword when one is set) and stores the category id. The id goes
	 * into typethree when the Intent gave typetwo, otherwise into typetwo. The pick then reloads
	 * page 1 and closes the menu.
	 */
	private void initPopMenuWindow() {
		popmenu = null;
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		android.view.View layout = layoutInflater.inflate(
				R.layout.popview_mygridview, null);

		pop_title = (TextView) layout.findViewById(R.id.pop_title);
		pop_title.setText("分类");
		pop_title.setVisibility(android.view.View.VISIBLE);

		pop_gridview = (MyGridView) layout.findViewById(R.id.pop_gridview);

		pop_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent,
					android.view.View view, int position, long id) {
				if (!StringUtil.isNull(keyword)) {
					item_title.setText(keyword + "-"
							+ typeData.get(position).get("name"));
				} else {
					item_title.setText(typeData.get(position).get("name"));
				}
				curpage = 1;
				// has_typetwo was fixed at start, so without an initial typetwo each pick replaces
				// typetwo again rather than narrowing down to typethree.
				if (has_typetwo) {
					typethree = typeData.get(position).get("id");
				} else {
					typetwo = typeData.get(position).get("id");
				}
				loading_Dialog = new Loading_Dialog(ShangpinListActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();

				popmenu.dismiss();
			}
		});

		String[] from = { "name" };
		int[] to = { R.id.title };
		// Maps each category's name value to the title text view of list_item; typeData is passed
		// by reference, so the menu reflects the list as it was when this adapter was built.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, typeData,
				R.layout.list_item, from, to);

		pop_gridview.setAdapter(simpleAdapter);
		pop_gridview.setVisibility(android.view.View.VISIBLE);

		// Screen metrics are read once into Constants.METRIC when not yet set.
		if (Constants.METRIC==null) {
			Constants.METRIC = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay()
					.getMetrics(Constants.METRIC);
		}
		popmenu = new PopupWindow(layout, MyApplication.METRIC.widthPixels,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, together with a background drawable, let a tap outside
		// the menu or the back key dismiss it.
		popmenu.setFocusable(true);
		popmenu.setOutsideTouchable(true);
		popmenu.setBackgroundDrawable(new BitmapDrawable());
	}

	private void showPopMenuWindow() {
		// Builds the menu on first use when no category response has done so yet, then opens it
		// under the title bar.
		if (popmenu == null) {
			initPopMenuWindow();
		}
		popmenu.showAsDropDown(layout_title_bar, 0, 0);
	}

	/**
	 * List-mode adapter over goodsData using the ViewHolder pattern. Row count and items come
	 * straight from goodsData, and the position serves as the item id.
	 */
	public class GoodsListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = LayoutInflater
				.from(ShangpinListActivity.this);

		public int getCount() {
			return goodsData.size();
		}

		public Object getItem(int position) {
			return goodsData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public android.view.View getView(int position,
				android.view.View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches child views only for a new row; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.item_list_goods, null);

				holder.goodsLogo = (ImageView) convertView
						.findViewById(R.id.goodsLogo);
				holder.goodsLogo2 = (ImageView) convertView
						.findViewById(R.id.goodsLogo2);
				holder.goodsName = (TextView) convertView
						.findViewById(R.id.goodsName);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.marketPrice = (TextView) convertView
						.findViewById(R.id.marketPrice);
				holder.sales = (TextView) convertView.findViewById(R.id.sales);
				holder.comment = (TextView) convertView
						.findViewById(R.id.comment);

				holder.youhuiView1 = (LinearLayout) convertView
						.findViewById(R.id.youhuiView1);
				holder.giftlist_lin2 = (LinearLayout) convertView
						.findViewById(R.id.giftlist_lin2);
				holder.youhuiLogo1 = (ImageView) convertView
						.findViewById(R.id.youhuiLogo1);
				holder.youhuiTitle1 = (TextView) convertView
						.findViewById(R.id.youhuiTitle1);
				holder.youhuiView2 = (LinearLayout) convertView
						.findViewById(R.id.youhuiView2);
				holder.youhuiLogo2 = (ImageView) convertView
						.findViewById(R.id.youhuiLogo2);
				holder.youhuiTitle2 = (TextView) convertView
						.findViewById(R.id.youhuiTitle2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HashMap<String, String> itemData = goodsData.get(position);

			// 赠品标签及说明
			holder.giftlist_lin2.removeAllViews();
			// The gift container was just emptied because a recycled row would otherwise keep the
			// previous product's gift rows. Each pair that exists and is not the "null" marker
			// becomes a horizontal row: a small 10 sp label on the gift background followed by its
			// 12 sp content text.
			int giftTitleColor=ContextCompat.getColor(ShangpinListActivity.this, R.color.text_blank);
			// 第一个赠品显示
			if (itemData.containsKey("picName1")&&!itemData.get("picName1").equals("null")) {
				LinearLayout ll1 = new LinearLayout(ShangpinListActivity.this);
				ll1.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				ll1.setOrientation(LinearLayout.HORIZONTAL);
				TextView picName1 = new TextView(ShangpinListActivity.this);
				picName1.setText(itemData.get("picName1"));
				picName1.setTextSize(10);
				picName1.setTextColor(giftTitleColor);
				picName1.setBackgroundResource(R.drawable.background_gift);
				textViewparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				textViewparams.setMargins(5, 5, 0, 5);
				picName1.setPadding(12, 1, 12, 1);
				picName1.setLayoutParams(textViewparams);

				TextView content1 = new TextView(ShangpinListActivity.this);
				content1.setText(itemData.get("content1"));
				content1.setTextSize(12);
				content1.setTextColor(ContextCompat.getColor(ShangpinListActivity.this, R.color.textview));
				content1.setPadding(12, 1, 12, 1);
				content1.setLayoutParams(textViewparams);

				ll1.addView(picName1);
				ll1.addView(content1);
				holder.giftlist_lin2.addView(ll1);

			}
			// 第二个赠品显示
			if (itemData.containsKey("picName2")&&!itemData.get("picName2").equals("null")) {
				LinearLayout ll2 = new LinearLayout(ShangpinListActivity.this);
				ll2.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				ll2.setOrientation(LinearLayout.HORIZONTAL);
				TextView picName2 = new TextView(ShangpinListActivity.this);
				picName2.setText(itemData.get("picName2"));
				picName2.setTextSize(10);
				picName2.setTextColor(giftTitleColor);
				picName2.setBackgroundResource(R.drawable.background_gift);
				textViewparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				textViewparams.setMargins(5, 5, 0, 5);
				picName2.setPadding(12, 1, 12, 1);
				picName2.setLayoutParams(textViewparams);

				TextView content2 = new TextView(ShangpinListActivity.this);
				content2.setText(itemData.get("content2"));
				content2.setTextSize(12);
				content2.setTextColor(ContextCompat.getColor(ShangpinListActivity.this, R.color.textview));
				content2.setPadding(12, 1, 12, 1);
				content2.setLayoutParams(textViewparams);

				ll2.addView(picName2);
				ll2.addView(content2);
				holder.giftlist_lin2.addView(ll2);
			}
			// 第三个赠品显示
			if (itemData.containsKey("picName3")&&!itemData.get("picName3").equals("null")) {
				LinearLayout ll3 = new LinearLayout(ShangpinListActivity.this);
				ll3.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				ll3.setOrientation(LinearLayout.HORIZONTAL);
				TextView picName3 = new TextView(ShangpinListActivity.this);
				picName3.setText(itemData.get("picName3"));
				picName3.setTextSize(10);
				picName3.setTextColor(giftTitleColor);
				picName3.setBackgroundResource(R.drawable.background_gift);
				textViewparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				textViewparams.setMargins(5, 5, 0, 5);
				picName3.setPadding(12, 1, 12, 1);
				picName3.setLayoutParams(textViewparams);

				TextView content3 = new TextView(ShangpinListActivity.this);
				content3.setText(itemData.get("content3"));
				content3.setTextSize(12);
				content3.setTextColor(ContextCompat.getColor(ShangpinListActivity.this, R.color.textview));
				content3.setPadding(12, 1, 12, 1);
				content3.setLayoutParams(textViewparams);

				ll3.addView(picName3);
				ll3.addView(content3);
				holder.giftlist_lin2.addView(ll3);
			}
			// 第四个赠品显示
			if (itemData.containsKey("picName4")) {
				// The fourth pair follows the same rule, with the key and marker checks split into
				// two steps.
				if(!itemData.get("picName4").equals("null")){
					LinearLayout ll4 = new LinearLayout(ShangpinListActivity.this);
					ll4.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					ll4.setOrientation(LinearLayout.HORIZONTAL);
					TextView picName4 = new TextView(ShangpinListActivity.this);
					picName4.setText(itemData.get("picName4"));
					picName4.setTextSize(10);
					picName4.setTextColor(giftTitleColor);
					picName4.setBackgroundResource(R.drawable.background_gift);
					textViewparams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					textViewparams.setMargins(5, 5, 0, 5);
					picName4.setPadding(12, 1, 12, 1);
					picName4.setLayoutParams(textViewparams);

					TextView content4 = new TextView(ShangpinListActivity.this);
					content4.setText(itemData.get("content4"));
					content4.setTextSize(12);
					content4.setTextColor(ContextCompat.getColor(ShangpinListActivity.this, R.color.textview));
					content4.setPadding(12, 1, 12, 1);
					content4.setLayoutParams(textViewparams);

					ll4.addView(picName4);
					ll4.addView(content4);
					holder.giftlist_lin2.addView(ll4);
				}
			}



			// Only non-empty image URLs are loaded; with an empty URL, a recycled row keeps
			// whatever image it last showed.
			if (itemData.containsKey("imageUrl")) {

				String imageUrl = itemData.get("imageUrl");
				
				if(!StringUtil.isNull(imageUrl)){
					ImageLoaderGlide.load(ShangpinListActivity.this, itemData
							.get("imageUrl").toString(), holder.goodsLogo);
				}
			}
			// The same overlay image from preferences goes on every row.
			if (!StringUtil.isNull(listpic)) {
				
				ImageLoaderGlide.load(ShangpinListActivity.this, listpic, holder.goodsLogo2);
			}
			if (itemData.containsKey("gname"))
				holder.goodsName.setText(itemData.get("gname"));
			if (itemData.containsKey("price")) {
				// The price is formatted with the pattern 0.00. For "12.50" the dot is at index 2,
				// so ".50" (indices 2 to 5) is drawn at 80% size. The spanned text, which has no ¥
				// sign, replaces the ¥ text; the ¥ form remains only if setSpan throws, as it does
				// when the text has no dot.
				String realMoney = Tools.FormatPrice("0.00",
						itemData.get("price"));
				holder.price.setText("¥" + realMoney);
				try {
					SpannableStringBuilder spBuilder = new SpannableStringBuilder(
							realMoney);
					spBuilder.setSpan(new RelativeSizeSpan((float) 0.8),
							realMoney.indexOf("."), realMoney.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.price.setText(spBuilder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (itemData.containsKey("sales")) {
				// The sales text is always cleared, whatever the map holds.
				holder.sales.setText("");
			}

			// Market price, comment and both discount views are hidden on every bind. The discount
			// titles are still filled from title and introduce when present, but the goods maps
			// built in handlerRun contain neither key.
			holder.marketPrice.setVisibility(android.view.View.GONE);
			holder.comment.setVisibility(android.view.View.GONE);

			// 优惠
			holder.youhuiView1.setVisibility(android.view.View.GONE);
			holder.youhuiView2.setVisibility(android.view.View.GONE);
			if (itemData.containsKey("title")) {
				holder.youhuiTitle1.setText(itemData.get("title"));
			}
			if (itemData.containsKey("introduce")) {
				holder.youhuiTitle2.setText(itemData.get("introduce"));
			}

			return convertView;
		}

		/**
		 * Caches a list row's child views in its tag, so findViewById runs only when a row is
		 * first inflated.
		 */
		public class ViewHolder {
			public ImageView goodsLogo;
			public ImageView goodsLogo2;
			public TextView goodsName;
			public TextView price;
			public TextView marketPrice;
			public TextView sales;
			public TextView comment;
			// 优惠
			public LinearLayout youhuiView1;

			public LinearLayout giftlist_lin2;
			public ImageView youhuiLogo1;
			public TextView youhuiTitle1;

			public LinearLayout youhuiView2;
			public ImageView youhuiLogo2;
			public TextView youhuiTitle2;
		}

	}

	/**
	 * Grid-mode adapter over the same goodsData. Its cells show only gift labels (without content
	 * text), the name, the price without a currency sign, the image, the overlay and at most one
	 * corner badge.
	 */
	public class GridViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater = LayoutInflater
				.from(ShangpinListActivity.this);

		public int getCount() {
			return goodsData.size();
		}

		public Object getItem(int position) {
			return goodsData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public android.view.View getView(int position,
				android.view.View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();

				// A new cell looks up its image, text, badge and gift container views once and
				// stores them in its tag.
				convertView = mInflater.inflate(R.layout.item_list_remen, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				holder.imageView2 = (ImageView) convertView
						.findViewById(R.id.image2);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.sales = (TextView) convertView.findViewById(R.id.sales);
				holder.gname = (TextView) convertView.findViewById(R.id.gname);

				holder.goodsShow1 = (SimpleDraweeView) convertView
						.findViewById(R.id.goodsShow1);
				holder.goodsShow2 = (SimpleDraweeView) convertView
						.findViewById(R.id.goodsShow2);
				holder.goodsShow3 = (SimpleDraweeView) convertView
						.findViewById(R.id.goodsShow3);
				holder.goodsShow4 = (SimpleDraweeView) convertView
						.findViewById(R.id.goodsShow4);
				holder.goodsShow5 = (SimpleDraweeView) convertView
						.findViewById(R.id.goodsShow5);
				holder.goodsShow6 = (SimpleDraweeView) convertView
						.findViewById(R.id.goodsShow6);
				holder.goodsShow7 = (SimpleDraweeView) convertView
						.findViewById(R.id.goodsShow7);
				holder.goodsShow8 = (SimpleDraweeView) convertView
						.findViewById(R.id.goodsShow8);

				holder.giftlist_lin = (LinearLayout) convertView.findViewById(R.id.giftlist_lin);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			// 赠品标签
			holder.giftlist_lin.removeAllViews();
			
			// All eight badge views are hidden first, so a recycled cell does not keep a previous
			// product's badge.
			holder.goodsShow1.setVisibility(View.GONE);
			holder.goodsShow2.setVisibility(View.GONE);
			holder.goodsShow3.setVisibility(View.GONE);
			holder.goodsShow4.setVisibility(View.GONE);
			holder.goodsShow5.setVisibility(View.GONE);
			holder.goodsShow6.setVisibility(View.GONE);
			holder.goodsShow7.setVisibility(View.GONE);
			holder.goodsShow8.setVisibility(View.GONE);

			HashMap<String,String > itemData = goodsData.get(position);

			// Each existing, non-"null" picName becomes one label with 10 px side margins, added
			// in order from 1 to 4.
			int textColor = ContextCompat.getColor(ShangpinListActivity.this, R.color.text_blank);
			//添加第一个标签文本布局
			if (itemData.containsKey("picName1")&&!itemData.get("picName1").equals("null")) {
				TextView tv = new TextView(ShangpinListActivity.this);
				tv.setText(itemData.get("picName1"));
				tv.setTextSize(10);
				tv.setTextColor(textColor);
				tv.setBackgroundResource(R.drawable.background_gift);
				textViewparams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				textViewparams.setMargins(10, 0, 10, 0);
				tv.setPadding(12, 1, 12, 1);
				tv.setLayoutParams(textViewparams);
				holder.giftlist_lin.addView(tv);
			}
			//添加第二个标签文本布局
			if (itemData.containsKey("picName2")&&!itemData.get("picName2").equals("null")) {
				TextView tv = new TextView(ShangpinListActivity.this);
				tv.setText(itemData.get("picName2"));
				tv.setTextSize(10);
				tv.setTextColor(textColor);
				tv.setBackgroundResource(R.drawable.background_gift);
				textViewparams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				textViewparams.setMargins(10, 0, 10, 0);
				tv.setPadding(12, 1, 12, 1);

				tv.setLayoutParams(textViewparams);
				holder.giftlist_lin.addView(tv);
			}
			//添加第三个标签文本布局
			if (itemData.containsKey("picName3")&&!itemData.get("picName3").equals("null")) {
				TextView tv = new TextView(ShangpinListActivity.this);
				tv.setText(itemData.get("picName3"));
				tv.setTextSize(10);
				tv.setTextColor(textColor);
				tv.setBackgroundResource(R.drawable.background_gift);
				textViewparams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				textViewparams.setMargins(10, 0, 10, 0);
				tv.setPadding(12, 1, 12, 1);
				tv.setLayoutParams(textViewparams);
				holder.giftlist_lin.addView(tv);
			}
			//添加第四个标签文本布局
			if (itemData.containsKey("picName4")&&!itemData.get("picName4").equals("null")) {
				TextView tv = new TextView(ShangpinListActivity.this);
				tv.setText(itemData.get("picName4"));
				tv.setTextSize(10);
				tv.setTextColor(textColor);
				tv.setBackgroundResource(R.drawable.background_gift);
				textViewparams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				textViewparams.setMargins(10, 0, 10, 0);
				tv.setPadding(12, 1, 12, 1);
				tv.setLayoutParams(textViewparams);
				holder.giftlist_lin.addView(tv);
			}


			//显示商品名
			if (itemData.containsKey("gname")) {
				holder.gname.setText(itemData.get("gname"));
			}

			if (itemData.containsKey("sales")) {
				holder.sales.setText("");
			}
			//商品价格显示
			if (itemData.containsKey("price")) {
				// Uses the same two-decimal span as the list row: "12.50" shows ".50" at 80%, and
				// the plain text stays only if the span fails.
				String realMoney = Tools.FormatPrice("0.00",
						itemData.get("price"));
				holder.price.setText(realMoney);
				try {
					SpannableStringBuilder spBuilder = new SpannableStringBuilder(
							realMoney);
					spBuilder.setSpan(new RelativeSizeSpan((float) 0.8),
							realMoney.indexOf("."), realMoney.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.price.setText(spBuilder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The image is loaded whenever the key exists, without an empty-string check.
			if (itemData.containsKey("imageUrl")) {
				ImageLoaderGlide.load(ShangpinListActivity.this, itemData
						.get("imageUrl").toString(), holder.imageView);
			}

			//添加listpic
			if (!StringUtil.isNull(listpic)) {
				
				ImageLoaderGlide.load(ShangpinListActivity.this, listpic, holder.imageView2);
			}

			// 标签 ：labelShow
			if (goodsData.get(position).containsKey("labelShow")) {
				String labelShow = goodsData.get(position).get("labelShow")
						.toString();
				MyLog.i("TAG", "labelShow:" + labelShow);
				if (labelShow.contains("1")) {
					holder.goodsShow1.setImageURI(Uri
							.parse("res://com.welraria/2131165338"));

					holder.goodsShow1.setVisibility(View.VISIBLE);
				} else if (labelShow.contains("2")) {
					holder.goodsShow2.setImageURI(Uri
							.parse("res://com.welraria/2131165339"));
					holder.goodsShow2.setVisibility(View.VISIBLE);
				} else if (labelShow.contains("3")) {
					holder.goodsShow3
							.setImageURI(Uri
									.parse("res://com.welraria/2131165340"));
					holder.goodsShow3.setVisibility(View.VISIBLE);
				} else if (labelShow.contains("4")) {
					holder.goodsShow4.setImageURI(Uri
							.parse("res://com.welraria/2131165341"));
					holder.goodsShow4.setVisibility(View.VISIBLE);
				} else if (labelShow.contains("5")) {
					holder.goodsShow5.setImageURI(Uri
							.parse("res://com.welraria/2131165342"));
					holder.goodsShow5.setVisibility(View.VISIBLE);
				} else if (labelShow.contains("6")) {
					holder.goodsShow6.setImageURI(Uri
							.parse("res://com.welraria/2131165343"));
					holder.goodsShow6.setVisibility(View.VISIBLE);
				} else if (labelShow.contains("7")) {
					holder.goodsShow7.setImageURI(Uri
							.parse("res://com.welraria/2131165344"));
					holder.goodsShow7.setVisibility(View.VISIBLE);
				} else if (labelShow.contains("8")) {
					holder.goodsShow8.setImageURI(Uri
							.parse("res://com.welraria/2131165345"));
					holder.goodsShow8.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}

		/**
		 * Cell view cache: the main and overlay images, eight badge views of which at most one is
		 * visible, the text views and the gift label container.
		 */
		public class ViewHolder {
			public ImageView imageView;

			public ImageView imageView2;
			public SimpleDraweeView goodsShow1;
			public SimpleDraweeView goodsShow2;
			public SimpleDraweeView goodsShow3;
			public SimpleDraweeView goodsShow4;
			public SimpleDraweeView goodsShow5;
			public SimpleDraweeView goodsShow6;
			public SimpleDraweeView goodsShow7;
			public SimpleDraweeView goodsShow8;
			public TextView price;
			public TextView sales;
			public TextView gname;

			public LinearLayout giftlist_lin;
		}

	}
}
