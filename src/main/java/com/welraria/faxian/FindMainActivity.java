/*
 * Builds a discovery screen: a search box, a grid of hot style tags and a list of product
 * categories, each showing up to twelve sub-category tiles that open ShangpinListActivity with
 * matching extras. Loading takes two steps on background threads. One request fetches a control
 * list, which DesUtil.decrypt turns into a JSON array. A second request fetches all types. Both
 * replies come back through a main-thread Handler to analyzeMessage. There, controlData from the
 * first reply removes matching categories and sub-categories from the second before MyAdapter
 * binds the result. onCreateView must create the handler before startRun so that replies have a
 * target.
 */
package com.welraria.faxian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.activity.BaseActivity;
import com.welraria.activity.ShangpinListActivity;
import com.welraria.base64.DesUtil;
import com.welraria.bean.Findmainbean;
import com.welraria.ui.MyGridView;
import com.welraria.util.Constants;
import com.welraria.util.FindmainImageLoader;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.StringUtil;
import com.welraria.util.StyleUtils;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindMainActivity extends Fragment {
	/**
	 * Header bar title, set to the find string in initViews; hidden along with title_view when
	 * Constants.PHONEVERSION is false.
	 */
	private TextView item_title;
	private TextView yanshizhuqing;
	private TextView remenbiaoqian;
	private TextView qingquneiyi, biyunhuli, nanshizhuanqu, nvshizhuanqu, huayangqingqu;
	private MyGridView yanshizhuqing_gridview, remenbiaoqian_gridview, qingquneiyi_gridview, biyunhuli_gridview;
	private MyGridView nanshizhuanqu_gridview, nvshizhuanqu_gridview, huayangqingqu_gridview;
	/**
	 * Rebuilt on every successful types reply that leaves at least one category, then set as the
	 * recycler's adapter.
	 */
	private MyAdapter myAdapter;
	/**
	 * Row headings for MyAdapter, indexed by adapter position in parallel with goodsTypesBeens, so
	 * row N's heading comes from this list and not from the bean.
	 */
	private List<String> titles = new ArrayList<>();
	/**
	 * Root view cached across onCreateView calls so the fragment keeps one inflated layout for its
	 * lifetime.
	 */
	private View layoutView;
	/**
	 * Header view inflated and added to the recycler only once; later initViews calls reuse it and
	 * re-bind its listeners.
	 */
	private View header;
	private ArrayList<Map<String, String>> typeYansData = new ArrayList<Map<String, String>>(); // 延时助情
	private ArrayList<Map<String, String>> typeQingqData = new ArrayList<Map<String, String>>(); // 情趣内衣
	private ArrayList<Map<String, String>> typeBiyData = new ArrayList<Map<String, String>>(); // 避孕护理
	private ArrayList<Map<String, String>> typeNanyData = new ArrayList<Map<String, String>>(); // 男士专区
	private ArrayList<Map<String, String>> typeNvyData = new ArrayList<Map<String, String>>(); // 女士专区
	private ArrayList<Map<String, String>> typeHuayData = new ArrayList<Map<String, String>>(); // 花样情趣
	/**
	 * Data source of the header grid's SimpleAdapter; each map needs "id" and "name" keys for the
	 * click handler.
	 */
	private ArrayList<Map<String, String>> hotStyleData = new ArrayList<Map<String, String>>(); // 热门标签

	/**
	 * Rows of the decrypted control list, each holding the string keys appCode, gid, id, level,
	 * type and typeId; read by the exists* lookups during filtering.
	 */
	private ArrayList<HashMap<String, String>> controlData;

	private XRecyclerView findmain_recyclerview;
	private static final String mPageName = "FindMainActivity";
	/**
	 * Spinner shown by startRun and closed at the start of every handled message, whatever its
	 * outcome.
	 */
	private Loading_Dialog loading_Dialog;
	/**
	 * Created in initTools on the thread running onCreateView, so messages from worker threads are
	 * handled there and analyzeMessage may touch views.
	 */
	private Handler handler;

	/**
	 * Filtered categories from the latest types reply; MyAdapter reads it for its item count, for
	 * each row and again inside click listeners at click time.
	 */
	private List<Findmainbean.GoodsTypesBean> goodsTypesBeens;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first call inflates the layout; later calls reuse it and only detach it from its old
		// parent, because a view can have only one parent when it is returned again.
		if (layoutView == null) {
			layoutView = inflater.inflate(R.layout.find_main, null);
		} else {
			// 缓存的rootView需要判断是否已经被加过parent，
			// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) layoutView.getParent();
			if (parent != null) {
				parent.removeView(layoutView);
			}
		}
		if (!Constants.PHONEVERSION) {
			layoutView.findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// Order matters: the handler must exist before startRun's threads send to it, and initData
		// must replace hotStyleData before initViews gives that list to the header's
		// SimpleAdapter.
		initTools();
		initData();
		initViews();
		initListeners();
		// Each time the view is created, the spinner is shown and both requests run again.
		startRun();
		return layoutView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops pending messages so that replies already queued are not handled after the view is
		// gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void initViews() {
		item_title = (TextView) layoutView.findViewById(R.id.item_title);
		yanshizhuqing = (TextView) layoutView.findViewById(R.id.yanshizhuqing);

		item_title.setText(R.string.findmainactivity_find);
		findmain_recyclerview = (XRecyclerView) layoutView.findViewById(R.id.findmain_recyclerview);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
		findmain_recyclerview.setLayoutManager(linearLayoutManager);
		findmain_recyclerview.setRefreshProgressStyle(22);
		findmain_recyclerview.setLoadingMoreProgressStyle(22);
		findmain_recyclerview.setLoadingMoreEnabled(false);
		findmain_recyclerview.setPullRefreshEnabled(false);
		// The guard stops a second header being added when onCreateView runs again on the cached
		// layout.
		if (header == null) {
			header = LayoutInflater.from(getActivity()).inflate(R.layout.header_findmain, findmain_recyclerview,
					false);
			// XRecycleView添加Head
			findmain_recyclerview.addHeaderView(header);
		}
		final EditText search_et = (EditText) header.findViewById(R.id.search_et);
		ImageView search_iv = (ImageView) header.findViewById(R.id.search_iv);
		MyGridView header_gridview = (MyGridView) header.findViewById(R.id.header_gridview);
		// Binds each map's "name" value to R.id.title in list_item. It keeps the list reference it
		// gets here, so hotStyleData must already hold its final list.
		header_gridview.setAdapter(new SimpleAdapter(getActivity(), // 适配器
				hotStyleData, // 数据源
				R.layout.list_item, // item的布局
				new String[] { "name" }, // item显示的数据
				new int[] { R.id.title }));
		header_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// A tag whose id StringUtil.isNull reports as empty opens nothing; otherwise its
				// id goes in as "styleid" and its name as the list title.
				if (StringUtil.isNull(hotStyleData.get(i).get("id"))) {
					return;
				}
				Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
				intent.putExtra("styleid", hotStyleData.get(i).get("id").toString());
				intent.putExtra("title", hotStyleData.get(i).get("name").toString());
				startActivity(intent);
			}
		});
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Fires on the IME send action or on a hardware Enter key; event is null for pure
				// IME actions, hence the check.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String keyword = search_et.getText().toString();
					// An empty keyword shows a toast and refocuses the field with select-all on
					// focus; any other keyword opens the list with the keyword as both search term
					// and title.
					if (StringUtil.isNull(keyword)) {
						Tools.ToastShow(getActivity(), R.string.fenleiactivity_shurusuosuo);
						search_et.requestFocus();
						search_et.setSelectAllOnFocus(true);
					} else {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("keyword", keyword);
						it.putExtra("title", keyword);
						startActivity(it);
					}

				}
				// Returning false leaves the event unconsumed, so the default editor handling
				// still runs after the search starts.
				return false;
			}
		});
		// Same rule as the editor action: the search icon either prompts for input or opens the
		// keyword list.
		search_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = search_et.getText().toString();
				if (StringUtil.isNull(keyword)) {
					Tools.ToastShow(getActivity(), R.string.fenleiactivity_shurusuosuo);
					search_et.requestFocus();
					search_et.setSelectAllOnFocus(true);
				} else {
					Intent it = new Intent(getActivity(), ShangpinListActivity.class);
					it.putExtra("keyword", keyword);
					it.putExtra("title", keyword);
					startActivity(it);
				}

			}
		});

		// Cleared first because initViews runs on every onCreateView; without it each re-creation
		// would append six more headings.
		titles.clear();
		titles.add("延时助情");
		titles.add("男士专区");
		titles.add("女士专区");
		titles.add("避孕护理");
		titles.add("情趣内衣");
		titles.add("花样情趣");
	}

	private void initData() {
		// Replaces the field's initial list, so the SimpleAdapter built later in initViews must
		// read this one.
		hotStyleData = StyleUtils.getAllStyle();
		controlData = new ArrayList<>();
	}

	private void initTools() {
		// The override only forwards to analyzeMessage, keeping all reply handling in one method.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				analyzeMessage(msg);
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Reports whether any control row's "gid" equals gid, using the same scan as
	 * existsControlLimitGoodType on a different key.
	 */
	private boolean existsControlLimitGood(String gid) {
		String g = "";
		for (HashMap<String, String> hashMap : controlData) {
			g = hashMap.get("gid");
			if (g.equals(gid))
				break;
			g = "";
		}
		if (g.length() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Scans controlData for a row whose "typeId" equals typeId. g is reset to "" after every miss,
	 * so after the loop it is non-empty only if the loop broke on a match. Example: rows with
	 * typeId "50" and "51", looking up "51": "50" misses and resets g, "51" matches and breaks,
	 * g.length() is 2, so the result is true.
	 */
	private boolean existsControlLimitGoodType(String typeId) {
		String g = "";
		for (HashMap<String, String> hashMap : controlData) {
			g = hashMap.get("typeId");
			if (g.equals(typeId))
				break;
			g = "";
		}
		if (g.length() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Handles the three message kinds. 0 means no data and only shows a toast. 2 carries the
	 * encrypted control list, which fills controlData and then starts the types request. 1 carries
	 * the types JSON, which is filtered and shown.
	 */
	protected void analyzeMessage(Message msg) {
		if (loading_Dialog != null)
			loading_Dialog.Loading_colse();
		switch (msg.what) {
		case 0:
			Tools.ToastShow(getActivity(), Tools.getString(R.string.allactivity_notdata));
			break;
		case 1:
			try {
				// Parsing into a JSONObject first makes a reply that is not a JSON object throw
				// into the catch before Gson runs; the object itself is not used.
				JSONObject jsonObjects = new JSONObject(msg.obj.toString());
				Gson gson = new Gson();
				Findmainbean findmainbean = gson.fromJson(msg.obj.toString(), Findmainbean.class);
				List<Findmainbean.GoodsTypesBean> goodsTypesBeens_tmp = findmainbean.getGoodsTypes();
				// 管控排除制定id的类别
				String id;
				// Walks backwards so that removing the current entry does not shift the entries
				// still to be visited. Example: for size 3, index 2 is removed, then indexes 1 and
				// 0 are still the same entries.
				for (int i = goodsTypesBeens_tmp.size() - 1; i >= 0; i--) {
					Findmainbean.GoodsTypesBean goodsTypesBean = goodsTypesBeens_tmp.get(i);
					id = String.valueOf(goodsTypesBean.getId());
					// A blocked category is dropped whole, and continue skips filtering its
					// sub-categories.
					if (existsControlLimitGoodType(id)) {
						goodsTypesBeens_tmp.remove(goodsTypesBean);
						continue;
					}
					List<Findmainbean.GoodsTypesBean.GoodsTypesthreeBean> goodsTypesthreeBeens = goodsTypesBean
							.getGoodsTypesthree();
					// Sub-categories are checked against the same typeId values, also walking
					// backwards for the same index reason.
					for (int j = goodsTypesthreeBeens.size() - 1; j >= 0; j--) {
						Findmainbean.GoodsTypesBean.GoodsTypesthreeBean goodsTypesthreeBean = goodsTypesthreeBeens
								.get(j);
						id = String.valueOf(goodsTypesthreeBean.getId());
						if (existsControlLimitGoodType(id)) {
							goodsTypesthreeBeens.remove(goodsTypesthreeBean);
						}
					}
				}
				goodsTypesBeens = goodsTypesBeens_tmp;

				// With no categories left, no new adapter is set, so the recycler keeps whatever
				// it showed before.
				if (goodsTypesBeens.size() > 0) {
					myAdapter = new MyAdapter(getActivity());
					findmain_recyclerview.setAdapter(myAdapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				// The reply is decrypted with DesUtil before JSON parsing; a decrypt or parse
				// failure lands in the catch, and then the types request is never started.
				String reString = DesUtil.decrypt(msg.obj.toString());
				// Cleared before refilling so rows from an earlier load do not pile up. If
				// getString throws on a missing key, the rows added so far stay and the types
				// thread is not started.
				controlData.clear();
				JSONArray jSONArray = new JSONArray(reString);
				JSONObject jSONObject;
				for (int i = 0; i < jSONArray.length(); i++) {
					jSONObject = jSONArray.getJSONObject(i);
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("appCode", jSONObject.getString("appCode"));
					hashMap.put("gid", jSONObject.getString("gid"));
					hashMap.put("id", jSONObject.getString("id"));
					hashMap.put("level", jSONObject.getString("level"));
					hashMap.put("type", jSONObject.getString("type"));
					hashMap.put("typeId", jSONObject.getString("typeId"));
					controlData.add(hashMap);
				}
				// The types request starts only after controlData is fully built, so filtering in
				// case 1 always sees the complete control list from this load.
				new Thread(new GetType_Thread()).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Renders one row per filtered category: a heading from titles, a tappable heading that opens
	 * a fixed list, and up to twelve image and name tiles from the category's sub-categories, the
	 * last four in a row that stays hidden unless there are more than eight.
	 */
	public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

		/**
		 * Holds the twelve image and text slot pairs, the row heading, the third tile row
		 * container and the line shown with it.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			private ImageView findmain_iv1;
			private ImageView findmain_iv2;
			private ImageView findmain_iv3;
			private ImageView findmain_iv4;
			private ImageView findmain_iv5;
			private ImageView findmain_iv6;
			private ImageView findmain_iv7;
			private ImageView findmain_iv8;
			private ImageView findmain_iv9;
			private ImageView findmain_iv10;
			private ImageView findmain_iv11;
			private ImageView findmain_iv12;
			private TextView findmain_tv1;
			private TextView findmain_tv2;
			private TextView findmain_tv3;
			private TextView findmain_tv4;
			private TextView findmain_tv5;
			private TextView findmain_tv6;
			private TextView findmain_tv7;
			private TextView findmain_tv8;
			private TextView findmain_tv9;
			private TextView findmain_tv10;
			private TextView findmain_tv11;
			private TextView findmain_tv12;
			private TextView findmaintitle_tv;
			private TextView findmain_line;
			private LinearLayout findmain_lin3;

			public ViewHolder(View itemView) {
				super(itemView);
				findmain_iv1 = (ImageView) itemView.findViewById(R.id.findmain_iv1);
				findmain_iv2 = (ImageView) itemView.findViewById(R.id.findmain_iv2);
				findmain_iv3 = (ImageView) itemView.findViewById(R.id.findmain_iv3);
				findmain_iv4 = (ImageView) itemView.findViewById(R.id.findmain_iv4);
				findmain_iv5 = (ImageView) itemView.findViewById(R.id.findmain_iv5);
				findmain_iv6 = (ImageView) itemView.findViewById(R.id.findmain_iv6);
				findmain_iv7 = (ImageView) itemView.findViewById(R.id.findmain_iv7);
				findmain_iv8 = (ImageView) itemView.findViewById(R.id.findmain_iv8);
				findmain_iv9 = (ImageView) itemView.findViewById(R.id.findmain_iv9);
				findmain_iv10 = (ImageView) itemView.findViewById(R.id.findmain_iv10);
				findmain_iv11 = (ImageView) itemView.findViewById(R.id.findmain_iv11);
				findmain_iv12 = (ImageView) itemView.findViewById(R.id.findmain_iv12);
				findmain_tv1 = (TextView) itemView.findViewById(R.id.findmain_tv1);
				findmain_tv2 = (TextView) itemView.findViewById(R.id.findmain_tv2);
				findmain_tv3 = (TextView) itemView.findViewById(R.id.findmain_tv3);
				findmain_tv4 = (TextView) itemView.findViewById(R.id.findmain_tv4);
				findmain_tv5 = (TextView) itemView.findViewById(R.id.findmain_tv5);
				findmain_tv6 = (TextView) itemView.findViewById(R.id.findmain_tv6);
				findmain_tv7 = (TextView) itemView.findViewById(R.id.findmain_tv7);
				findmain_tv8 = (TextView) itemView.findViewById(R.id.findmain_tv8);
				findmain_tv9 = (TextView) itemView.findViewById(R.id.findmain_tv9);
				findmain_tv10 = (TextView) itemView.findViewById(R.id.findmain_tv10);
				findmain_tv11 = (TextView) itemView.findViewById(R.id.findmain_tv11);
				findmain_tv12 = (TextView) itemView.findViewById(R.id.findmain_tv12);
				findmain_lin3 = (LinearLayout) itemView.findViewById(R.id.findmain_lin3);
				findmaintitle_tv = (TextView) itemView.findViewById(R.id.findmaintitle_tv);
				findmain_line = (TextView) itemView.findViewById(R.id.findmain_line);
			}
		}

		private LayoutInflater mLayoutInflater;
		private Context mContext;

		/**
		 * Keeps the context used later for FindmainImageLoader calls in onBindViewHolder.
		 */
		public MyAdapter(Context context) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(mContext);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates from the parent's context rather than mLayoutInflater, attaching to the
			// parent only for layout parameters.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_findmainiv, parent, false);
			ViewHolder holder = new ViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			holder.findmaintitle_tv.setText(titles.get(position));
			// The heading intent is chosen by position alone. Positions 0 to 5 get fixed "typetwo"
			// ids and titles matching the titles list; any other position gets an intent with no
			// extras.
			final Intent titleintent = new Intent(getActivity(), ShangpinListActivity.class);
			switch (position) {
			case 0:
				titleintent.putExtra("typetwo", "112");
				titleintent.putExtra("title", "延时助情");
				break;
			case 1:
				titleintent.putExtra("typetwo", "51");
				titleintent.putExtra("title", "男士专区");
				break;
			case 2:
				titleintent.putExtra("typetwo", "50");
				titleintent.putExtra("title", "女士专区");
				break;
			case 3:
				titleintent.putExtra("typetwo", "115");
				titleintent.putExtra("title", "避孕护理");
				break;
			case 4:
				titleintent.putExtra("typetwo", "52");
				titleintent.putExtra("title", "情趣内衣");
				break;
			case 5:
				titleintent.putExtra("typetwo", "113");
				titleintent.putExtra("title", "花样情趣");
				break;
			}
			holder.findmaintitle_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(titleintent);
				}
			});

			// Recycled holders keep earlier images, texts, listeners and visibility, so every slot
			// is reset first. A row with fewer sub-categories then shows only its own tiles.
			clearSlots(holder);
			// Each block below fills slot k+1 only when there are more than k sub-categories. For
			// example, 5 sub-categories fill slots 1 to 5 and leave 6 to 12 blank from clearSlots.
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 0) {
				// Skips starting an image load once the hosting activity is finishing; the name
				// text is still set.
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(0)
							.getImageUrl(), holder.findmain_iv1);
				holder.findmain_tv1.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(0).getName());
				// The listener captures position and reads goodsTypesBeens when tapped, passing
				// the sub-category's belong value as "typetwo", its id as "typethree" and its name
				// as the title.
				holder.findmain_iv1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(0)
								.getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(0).getId()));

						it.putExtra("title", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(0)
								.getName()));
						startActivity(it);
					}
				});

			}
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 1) {
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(1)
							.getImageUrl(), holder.findmain_iv2);
				holder.findmain_tv2.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(1).getName());
				holder.findmain_iv2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(1)
								.getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(1).getId()));

						it.putExtra("title", goodsTypesBeens.get(position).getGoodsTypesthree().get(1).getName());
						startActivity(it);
					}
				});

			}
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 2) {
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(2)
							.getImageUrl(), holder.findmain_iv3);
				holder.findmain_tv3.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(2).getName());
				holder.findmain_iv3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(2)
								.getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(2).getId()));

						it.putExtra("title", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(2)
								.getName()));
						startActivity(it);
					}
				});

			}
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 3) {
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(3)
							.getImageUrl(), holder.findmain_iv4);
				holder.findmain_tv4.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(3).getName());
				holder.findmain_iv4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(3)
								.getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(3).getId()));

						it.putExtra("title", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(3)
								.getName()));
						startActivity(it);
					}
				});

			}
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 4) {
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(4)
							.getImageUrl(), holder.findmain_iv5);
				holder.findmain_tv5.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(4).getName());
				holder.findmain_iv5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(4)
								.getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(4).getId()));

						it.putExtra("title", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(4)
								.getName()));
						startActivity(it);
					}
				});

			}
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 5) {
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(5)
							.getImageUrl(), holder.findmain_iv6);
				holder.findmain_tv6.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(5).getName());
				holder.findmain_iv6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(5)
								.getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(5).getId()));

						it.putExtra("title", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(5)
								.getName()));
						startActivity(it);
					}
				});

			}
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 6) {
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(6)
							.getImageUrl(), holder.findmain_iv7);
				holder.findmain_tv7.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(6).getName());
				holder.findmain_iv7.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(6)
								.getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(6).getId()));

						it.putExtra("title", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(6)
								.getName()));
						startActivity(it);
					}
				});

			}
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 7) {
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(7)
							.getImageUrl(), holder.findmain_iv8);
				holder.findmain_tv8.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(7).getName());
				holder.findmain_iv8.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(7)
								.getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(7).getId()));

						it.putExtra("title", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(7)
								.getName()));
						startActivity(it);
					}
				});

			}
			// Only a ninth sub-category makes the third tile row and its line visible; clearSlots
			// hides them again on every bind.
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 8) {
				holder.findmain_lin3.setVisibility(View.VISIBLE);
				holder.findmain_line.setVisibility(View.VISIBLE);
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(8)
							.getImageUrl(), holder.findmain_iv9);
				holder.findmain_tv9.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(8).getName());
				holder.findmain_iv9.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(8)
								.getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(8).getId()));

						it.putExtra("title", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(8)
								.getName()));
						startActivity(it);
					}
				});

			}
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 9) {
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(9)
							.getImageUrl(), holder.findmain_iv10);
				holder.findmain_tv10.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(9).getName());
				holder.findmain_iv10.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(9)
								.getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(9).getId()));

						it.putExtra("title", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(9)
								.getName()));
						startActivity(it);
					}
				});

			}
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 10) {
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(10)
							.getImageUrl(), holder.findmain_iv11);
				holder.findmain_tv11.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(10).getName());
				holder.findmain_iv11.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(10)
								.getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(10).getId()));

						it.putExtra("title", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(10)
								.getName()));
						startActivity(it);
					}
				});

			}
			if (goodsTypesBeens.get(position).getGoodsTypesthree().size() > 11) {
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(mContext, goodsTypesBeens.get(position).getGoodsTypesthree().get(11)
							.getImageUrl(), holder.findmain_iv12);
				holder.findmain_tv12.setText(goodsTypesBeens.get(position).getGoodsTypesthree().get(11).getName());
				holder.findmain_iv12.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(getActivity(), ShangpinListActivity.class);
						it.putExtra("typetwo", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree()
								.get(11).getBelong()));
						it.putExtra("typethree",
								String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree().get(11).getId()));

						it.putExtra("title", String.valueOf(goodsTypesBeens.get(position).getGoodsTypesthree()
								.get(11).getName()));
						startActivity(it);
					}
				});

			}

		}

		/**
		 * Counts rows from goodsTypesBeens, which is always set before this adapter is created in
		 * analyzeMessage.
		 */
		@Override
		public int getItemCount() {
			return goodsTypesBeens.size();
		}

		/**
		 * Resets all twelve slot pairs by index, relying on both arrays holding twelve entries in
		 * the same slot order.
		 */
		private void clearSlots(ViewHolder h) {
			ImageView[] ivs = { h.findmain_iv1, h.findmain_iv2, h.findmain_iv3, h.findmain_iv4, h.findmain_iv5,
					h.findmain_iv6, h.findmain_iv7, h.findmain_iv8, h.findmain_iv9, h.findmain_iv10, h.findmain_iv11,
					h.findmain_iv12 };
			TextView[] tvs = { h.findmain_tv1, h.findmain_tv2, h.findmain_tv3, h.findmain_tv4, h.findmain_tv5,
					h.findmain_tv6, h.findmain_tv7, h.findmain_tv8, h.findmain_tv9, h.findmain_tv10, h.findmain_tv11,
					h.findmain_tv12 };
			for (int i = 0; i < ivs.length; i++) {
				ivs[i].setImageDrawable(null);
				ivs[i].setOnClickListener(null);
				tvs[i].setText("");
			}
			// The third row is hidden by default here, so only the size check above can show it.
			h.findmain_lin3.setVisibility(View.GONE);
			h.findmain_line.setVisibility(View.GONE);
		}
	}

	/**
	 * List adapter for maps with "name" and "imageUrl" keys, inflating
	 * list_double_list_second_item and reusing rows through a tagged holder.
	 */
	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<Map<String, String>> data;

		public ImageAdapter(ArrayList<Map<String, String>> data) {
			mInflater = LayoutInflater.from(getActivity());
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is inflated only when convertView is null; otherwise the holder stored in the
		 * tag is reused, which avoids repeated findViewById calls.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_double_list_second_item, null);
				holder.text = (TextView) convertView.findViewById(R.id.list_dobule_list_sec_item_name);
				holder.icon = (ImageView) convertView.findViewById(R.id.list_dobule_list_sec_item_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(data.get(position).get("name").toString());
			// The image is loaded only when StringUtil.isNull reports the imageUrl as non-empty,
			// through BaseActivity.imageLoader and, unless the activity is finishing,
			// FindmainImageLoader as well.
			if (!StringUtil.isNull(data.get(position).get("imageUrl").toString())) {
				BaseActivity.imageLoader.displayImage(data.get(position).get("imageUrl").toString(), holder.icon,
						BaseActivity.options); // 显示图片
				if (!getActivity().isFinishing())
					FindmainImageLoader.load(getActivity(), data.get(position).get("imageUrl").toString(), holder.icon);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView text;
			ImageView icon;
		}
	}

	/**
	 * The first load fetches the control list, whose reply then asks for the types, so blocked
	 * types are filtered out.
	 */
	private void startRun() {
		// The spinner is opened before the thread starts, and the first message handled by
		// analyzeMessage closes it.
		loading_Dialog = new Loading_Dialog(getActivity());
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetGoodsShowControlsData_Thread()).start();
	}

	/**
	 * Requests all types and posts what=1 with the body, or what=0 with an empty string when
	 * StringUtil.isNull reports no body.
	 */
	class GetType_Thread implements Runnable {
		public void run() {
			String url_1 = "https://www.shop.example/adrshop/v4/getAllTypes?";
			URLUtil ui = URLUtil.getInstance();
			// The parameter string from Tools.getPoststring goes to invokeURL as a separate
			// argument instead of being appended to the URL.
			String abcd = ui.invokeURL(url_1, Tools.getPoststring(getActivity()));
			if (StringUtil.isNull(abcd)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = abcd;
				msg.what = 1;
				handler.sendMessage(msg);
			}// getAllTypes
		}
	}

	/**
	 * Requests the control list with the parameters appended to the query string; a body goes to
	 * analyzeMessage as what=2 for decryption.
	 */
	class GetGoodsShowControlsData_Thread implements Runnable {
		public void run() {
			String url_1 = "https://www.shop.example/interface/getShowControls?"
					+ Tools.getPoststring(getActivity());
			String abcd = URLUtil.getInstance().UserServer(url_1, 1, true);
			// On an empty reply it sends what=0 for the no-data toast, then what=1 with an empty
			// string, which is why both cases are handled in analyzeMessage.
			if (StringUtil.isNull(abcd)) {
				handler.sendEmptyMessage(0);
				Message msg = new Message();
				msg.obj = "";
				msg.what = 1;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = abcd;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	}

	private void initListeners() {

	}
}
