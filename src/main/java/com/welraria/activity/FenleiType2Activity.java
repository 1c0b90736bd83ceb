/*
 * Provides a fragment of three grids: two groups of style categories and a grid of brand logos,
 * all from one getAllTypes reply. Each call to onCreateView reuses the inflated layout, rebuilds
 * the adapters and issues a fresh request. The network thread posts its result to `handler`, which
 * caches the JSON in SharedPreferences, parses it into mDate_2, mDate_3 and mDate_4, and only then
 * attaches the adapters. When offline, the cached JSON is replayed through the same handler path,
 * so the last good reply is shown.
 */
package com.welraria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.welraria.ui.MyGridView;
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

public class FenleiType2Activity extends Fragment {

	/** 加载数据时显示的Dialog */
	private Loading_Dialog loading_Dialog = null;

	private View layoutView;

	private SimpleAdapter adapter2;
	private SimpleAdapter adapter3;
	private PinpaiAdapter adapter4;

	/**
	 * Rows of the first style group, keyed "id" and "name"; backs adapter2 and gridview_2.
	 */
	private ArrayList<Map<String, Object>> mDate_2 = new ArrayList<Map<String, Object>>();
	/**
	 * Rows of the second style group; backs adapter3 and gridview_3.
	 */
	private ArrayList<Map<String, Object>> mDate_3 = new ArrayList<Map<String, Object>>();
	/**
	 * Brand rows keyed "id", "name" and "logo"; backs PinpaiAdapter and gridview_4.
	 */
	private ArrayList<Map<String, Object>> mDate_4 = new ArrayList<Map<String, Object>>();

	private MyGridView gridview_2;
	private MyGridView gridview_3;
	private MyGridView gridview_4;

	/**
	 * Preferences file that holds the last received getAllTypes JSON under "show_fenlei_json" for
	 * offline use.
	 */
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and kept; on later calls it is detached from its old parent
		// first, since a view can have only one parent.
		if (layoutView == null) {
			layoutView = inflater.inflate(R.layout.fenlei_type2, null);
		} else {
			ViewGroup parent = (ViewGroup) layoutView.getParent();
			if (parent != null) {
				parent.removeView(layoutView);
			}
		}

		initTools();
		initData();
		initViews();
		initListeners();
		startRun();

		return layoutView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

	/**
	 * 
	 * @Title: initTools
	 * @Description: 初始化一些工具
	 */
	private void initTools() {

		sp = getActivity().getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
		// Each row's "name" value is bound to the R.id.title text view of list_item.
		String[] from = new String[] { "name" };
		int[] to = new int[] { R.id.title };
		adapter2 = new SimpleAdapter(getActivity(), mDate_2, R.layout.list_item, from, to);
		adapter3 = new SimpleAdapter(getActivity(), mDate_3, R.layout.list_item, from, to);
		adapter4 = new PinpaiAdapter();
	}

	/**
	 * Adapter for the brand grid; each cell is an image loaded from the row's "logo" URL through
	 * BaseActivity's shared imageLoader with options_S.
	 */
	public class PinpaiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public PinpaiAdapter() {
			mInflater = LayoutInflater.from(getActivity());
		}

		public int getCount() {
			return mDate_4.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new cell is inflated on every call rather than reusing convertView.
			convertView = mInflater.inflate(R.layout.item_list_image, null);
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			String url = mDate_4.get(position).get("logo").toString();

			BaseActivity.imageLoader.displayImage(url, image, BaseActivity.options_S);

			return convertView;

		}
	}

	/**
	 * 
	 * @Title: initViews
	 * @Description: 获取xml中的布局文件
	 */
	private void initViews() {

		gridview_2 = (MyGridView) layoutView.findViewById(R.id.gridview_2);
		gridview_3 = (MyGridView) layoutView.findViewById(R.id.gridview_3);
		gridview_4 = (MyGridView) layoutView.findViewById(R.id.gridview_4);

	}

	/**
	 * 
	 * @Title: initListeners
	 * @Description: 对一些布局添加监听
	 */
	private void initListeners() {

		gridview_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				Intent it = new Intent(getActivity(), ShangpinListActivity.class);
				it.putExtra("styleid", mDate_2.get(position).get("id").toString());
				it.putExtra("title", mDate_2.get(position).get("name").toString());
				startActivity(it);

			}
		});

		gridview_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				Intent it = new Intent(getActivity(), ShangpinListActivity.class);
				it.putExtra("styleid", mDate_3.get(position).get("id").toString());
				it.putExtra("title", mDate_3.get(position).get("name").toString());
				startActivity(it);

			}
		});

		gridview_4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				Intent it = new Intent(getActivity(), ShangpinListPinpaiActivity.class);
				it.putExtra("brandid", mDate_4.get(position).get("id").toString());
				startActivity(it);

			}
		});
	}

	/**
	 * 
	 * @Title: initData
	 * @Description: 初始化界面数据
	 */
	private void initData() {

	}

	/**
	 * 
	 * @Title: startRun
	 * @Description: 是否联网，获取网络数据
	 */
	private void startRun() {

		loading_Dialog = new Loading_Dialog(getActivity());
		loading_Dialog.Loading_ZhuanDong();

		// The loading dialog is opened before the connectivity check, so both branches rely on
		// handleMessage to close it.
		if (Tools.isConnectInternet(getActivity())) {
			new Thread(new GetData_Thread()).start();
		} else {
			Tools.ToastShow(getActivity(), R.string.allactivity_notnet);
			Message msg = new Message();
			// With nothing cached the default is an empty string; JSONObject then throws on it,
			// the catch swallows that, and the grids stay empty.
			msg.obj = sp.getString("show_fenlei_json", "");
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * @name GetData_Thread
	 * @parameter
	 * @describe 获取数据
	 */
	class GetData_Thread implements Runnable {
		public void run() {
			// Runs off the UI thread; an empty reply posts what 0, anything else posts the raw
			// JSON as what 1.
			String url = "https://www.shop.example/adrshop/v2/getAllTypes?";
			String param = Tools.getPoststring(getActivity());

			String str = URLUtil.getInstance().invokeURL(url, param);

			if (StringUtil.isNull(str)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = str;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Built on the main thread when the fragment is constructed, so messages are handled on the UI
	 * thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Every message closes the loading dialog first, whether it reports failure or data.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}

			switch (msg.what) {
			case 0:
				Tools.ToastShow(getActivity(), R.string.allactivity_notdata);
				MyLog.e("H", "获取数据失败，请检查网络设置");
				break;

			case 1:

				// The raw reply is saved before parsing, so even a reply that fails to parse
				// replaces the offline cache.
				sp.edit().putString("show_fenlei_json", msg.obj.toString()).commit();

				try {
					// Lists are cleared before parsing so a new reply replaces the old rows
					// instead of adding to them.
					mDate_2.clear();
					mDate_3.clear();
					mDate_4.clear();
					final JSONObject JsonObject = new JSONObject(msg.obj.toString());

					// datas1
					JSONArray Json = JsonObject.getJSONArray("goodsStyleInfos");
					// Entry 0 of goodsStyleInfos feeds the first grid and entry 1 the second;
					// fewer than two entries throws, leaving later lists empty and the adapters
					// unset.
					JSONObject Json2 = Json.getJSONObject(0);
					JSONArray JsonArray2 = Json2.getJSONArray("twoStyleList");
					for (int i = 0; i < JsonArray2.length(); i++) {
						JSONObject OBJ = JsonArray2.getJSONObject(i);
						Map<String, Object> MAP = new HashMap<String, Object>();
						MAP.put("id", OBJ.getString("id"));
						MAP.put("name", OBJ.getString("name"));

						mDate_2.add(MAP);
					}
					JSONObject Json3 = Json.getJSONObject(1);
					JSONArray JsonArray3 = Json3.getJSONArray("twoStyleList");
					for (int i = 0; i < JsonArray3.length(); i++) {
						JSONObject OBJ = JsonArray3.getJSONObject(i);
						Map<String, Object> MAP = new HashMap<String, Object>();
						MAP.put("id", OBJ.getString("id"));
						MAP.put("name", OBJ.getString("name"));

						mDate_3.add(MAP);
					}

					// datas2

					JSONArray Json4 = JsonObject.getJSONArray("brands");
					for (int i = 0; i < Json4.length(); i++) {
						JSONObject OBJ = Json4.getJSONObject(i);
						Map<String, Object> MAP = new HashMap<String, Object>();
						MAP.put("id", OBJ.getString("id"));
						MAP.put("name", OBJ.getString("name"));
						MAP.put("logo", OBJ.getString("logo"));
						mDate_4.add(MAP);
					}

					// Adapters are attached only after all three lists are filled, so a parse
					// error part way through leaves the grids without adapters.
					gridview_2.setAdapter(adapter2);
					gridview_3.setAdapter(adapter3);
					gridview_4.setAdapter(adapter4);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				break;

			}
		}
	};

}
