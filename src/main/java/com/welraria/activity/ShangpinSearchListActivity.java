/*
 * Runs the product search screen: it takes a typed, remembered or suggested keyword and opens
 * ShangpinListActivity with it as keyword and title and with sort 0. Up to eight past keywords are
 * kept newest first in search_history and stored as a JSON array string under "search_history" in
 * the "ShiSe" preferences. Recommended keywords come from a server call on each resume. Worker
 * threads fetch JSON and post it to handler, whose runMessage switches on what: 0 saves the
 * history, 1 loads it, and 2 and 3 take server replies. onCreate must build the preferences, the
 * handler and the views before startRun and initListeners use them.
 */
package com.welraria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.ui.MyGridView;
import com.welraria.util.Constants;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangpinSearchListActivity extends BaseActivity {
	private SharedPreferences sp;
	/**
	 * Passes each message to runMessage on the thread that created it, so results from worker
	 * threads update views on that thread.
	 */
	private Handler handler;

	// 后退按钮
	private ImageView item_left;
	// 标题文字
	private TextView item_title;
	//本地搜索历史
	private ArrayList<String> search_history;
	//推荐搜索内容
	private ArrayList<String> search_recommend;
	//搜索内容
	private String SearchWord = "";
	//输入框
	private EditText search_edit;
	//搜索按钮
	private TextView btn_search;
	//清空搜索历史按钮
	private ImageView button_x;
	//无搜索历史提示
	private TextView null_search;
	//搜索历史
	private MyGridView pop_list;
	//推荐搜索
	private MyGridView pop_gride;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shang_pin_search_list);

		if (!Constants.PHONEVERSION) {
			this.findViewById(R.id.title_view).setVisibility(View.GONE);
		}

		// Order matters: startRun reads sp and fills pop_list and null_search, and initListeners
		// may call addSearchHistory, which needs handler and the views, so tools and views come
		// first.
		initTools();
		initData();
		initViews();
		startRun();
		initListeners();
	}

	private void initTools() {
		// Preferences file shared by name with any other code that opens "ShiSe".
		sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				runMessage(msg);
			}
		};
	}

	private void initData() {
		// These capacities are only initial sizes; the eight-entry cap is enforced in
		// addSearchHistory and runMessage.
		search_history = new ArrayList<String>(15);
		search_recommend = new ArrayList<String>(10);
	}

	private void initViews() {
		// 后退按钮
		this.item_left = (ImageView) findViewById(R.id.item_back);
		this.button_x = (ImageView) findViewById(R.id.button_x);
		// 标题文字
		this.item_title = (TextView) findViewById(R.id.item_title);
		this.search_edit = (EditText)findViewById(R.id.search_edit);
		this.btn_search = (TextView)findViewById(R.id.btn_search);
		this.null_search = (TextView)findViewById(R.id.null_search);
		this.pop_list = (MyGridView)findViewById(R.id.pop_list);
		this.pop_gride = (MyGridView)findViewById(R.id.pop_gride);
		

		this.item_title.setText("搜索");
	}

	private void initListeners() {
		// 后退按钮
		item_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/****** 关闭输入法 *****/
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});
		button_x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the stored copy and the in-memory list together, then rebinds so the grid
				// empties; the size check here always takes the VISIBLE branch.
				sp.edit().remove("search_history").commit();
				search_history.clear();
				pop_list.setAdapter(new SearchTextAdapter(search_history));
				if(search_history.size() == 0){
					null_search.setVisibility(View.VISIBLE);
				}else{
					null_search.setVisibility(View.GONE);
				}
			}
		});
		// A keyword passed in the "search" extra is searched at once, before the user types: it
		// fills the box, opens the results screen and is recorded in history.
		SearchWord = getIntent().getStringExtra("search");
		if(SearchWord != null && !SearchWord.equals("")){
			search_edit.setText(SearchWord);
			String search = search_edit.getText().toString().trim();
			if(!StringUtil.isNull(search)){
				Intent intent = new Intent(ShangpinSearchListActivity.this,ShangpinListActivity.class);
				intent.putExtra("keyword", search);
				intent.putExtra("title", search);
				intent.putExtra("sort", 0);
				startActivity(intent);
				addSearchHistory(search);
			}
		}
		//输入法搜索键监听
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a search, and input that
				// StringUtil.isNull rejects after trimming is ignored. Returning false leaves the
				// event unconsumed, so the keyboard still does its default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					String search  = search_edit.getText().toString().trim();
					if(!StringUtil.isNull(search)){
						Intent intent = new Intent(ShangpinSearchListActivity.this,ShangpinListActivity.class);
						intent.putExtra("keyword", search);
						intent.putExtra("title", search);
						intent.putExtra("sort", 0);
						startActivity(intent);
						addSearchHistory(search);
					}
				}
				
				
				return false;
			}
		});
		//搜索按钮监听
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String search  = search_edit.getText().toString().trim();
				if(!StringUtil.isNull(search)){
					// The words openlog and closelog switch MyLog.isDebug on or off and are then
					// searched like any other word.
					if(search.equals("openlog")){
						MyLog.isDebug = true;
					}
					if(search.equals("closelog")){
						MyLog.isDebug = false;
					}
					
					Intent intent = new Intent(ShangpinSearchListActivity.this,ShangpinListActivity.class);
					intent.putExtra("keyword", search);
					intent.putExtra("title", search);
					intent.putExtra("sort", 0);
					startActivity(intent);
					addSearchHistory(search);
					//跳转之后自动清空输入框内容
					search_edit.setText("");
				}
				
			}
		});
		//搜索历史item监听
		pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
					// arg2 is the tapped position, which equals the index in search_history
					// because the grid's adapter is built on that list; searching it again moves
					// it to the front.
					String search = search_history.get(arg2);
					Intent intent = new Intent(ShangpinSearchListActivity.this,ShangpinListActivity.class);
					intent.putExtra("keyword", search);
					intent.putExtra("title", search);
					intent.putExtra("sort", 0);
					startActivity(intent);
					addSearchHistory(search);
					search_edit.setText("");
			}
		});
		
		pop_gride.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
					// Same flow as a history tap, but reads search_recommend, so a tapped
					// recommendation is also added to history.
					String search = search_recommend.get(arg2);
					Intent intent = new Intent(ShangpinSearchListActivity.this,ShangpinListActivity.class);
					intent.putExtra("keyword", search);
					intent.putExtra("title", search);
					intent.putExtra("sort", 0);
					startActivity(intent);
					addSearchHistory(search);
					search_edit.setText("");
			}
		});
	}

	/**
	 * Saved history is parsed synchronously through runMessage case 1 instead of through handler,
	 * so the grid is filled during onCreate; with nothing stored, the placeholder shows at once.
	 */
	private void startRun() {
		String search_history = sp.getString("search_history", "");
		if(!StringUtil.isNull(search_history)){
			Message msg = new Message();
			msg.what = 1;
			msg.obj = sp.getString("search_history", "");
			runMessage(msg);
		}else{
			null_search.setVisibility(View.VISIBLE);
		}
		// This request answers with what 2, or with what 0 when the reply is empty, and what 0
		// makes runMessage save the current history again.
		new Thread(new Get_CrzmGoods_Data_Thread()).start();
	}

	@Override
	protected void onResume() {
		// Recommendations are fetched again on each resume, so coming back from the results screen
		// draws a new random set.
		new Thread(new Get_APPTAG_Data_Thread()).start();
		super.onResume();
	}

	/**
	 * Moves a keyword to the front and keeps at most eight unique entries. Example: [a, b, c] with
	 * b gives [b, a, c]; a new word on a full list of eight drops the last entry, so the size
	 * stays eight.
	 */
	protected void addSearchHistory(String search) {
		int index = -1;
		for (int i = 0; i < search_history.size(); i++) {
			if (search_history.get(i).equals(search)) {
				index = i;
			}
		}
		if (index >= 0) {
			search_history.remove(index);//相同说明记录删除
		} else {
			if (search_history.size() >= 8) {
				search_history.remove(search_history.size() - 1);
			}
		}
		search_history.add(0, search);
		// Saving is posted to handler instead of done inline, so the write happens in runMessage
		// case 0 after this method returns.
		handler.sendEmptyMessage(0);
		pop_list.setAdapter(new SearchTextAdapter(search_history));
		if(search_history.size() == 0){
			null_search.setVisibility(View.VISIBLE);
		}else{
			null_search.setVisibility(View.GONE);
		}
	}

	/**
	 * Called both by handler and directly from startRun; cases 1 to 3 expect msg.obj to hold JSON
	 * text, and a parse failure is printed and skips the rest of that case.
	 */
	protected void runMessage(Message msg) {
		
		switch (msg.what) {

		case 0:
			// 保存搜索历史
			try {
				// Rebuilds the whole array from search_history on each save, so the stored string
				// matches the current list order, newest first.
				JSONArray ja = new JSONArray();
				for (int i = 0; i < search_history.size(); i++) {
					ja.put(search_history.get(i));
				}
				sp.edit().putString("search_history", ja.toString()).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				JSONArray ja = new JSONArray(msg.obj.toString());
				search_history.clear();
				// Reads at most eight entries even if a longer array was stored; for example, 10
				// stored entries give s = 8.
				int s = ja.length()<=8?ja.length():8;
				for(int i = 0;i<s;i++){
					String search = ja.getString(i);
					if(!StringUtil.isNull(search)){
						search_history.add(search);
					}
				}
				pop_list.setAdapter(new SearchTextAdapter(search_history));
				if(search_history.size() == 0){
					null_search.setVisibility(View.VISIBLE);
				}else{
					null_search.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				JSONObject jo = new JSONObject(msg.obj.toString());
				if (!StringUtil.isNull(jo.optString("goodsAppBeanList"))) {
					JSONArray ja = jo.getJSONArray("goodsAppBeanList");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				JSONObject jo = new JSONObject(msg.obj.toString());
				if (!StringUtil.isNull(jo.optString("goodskeyworklist"))) {
					JSONArray ja = jo.getJSONArray("goodskeyworklist");
					// With fewer than eight keywords, the previous recommendations stay as they
					// are.
					if (ja.length() >= 8) {
						search_recommend.clear();
						Random rand = new Random();
						// Picks a random start in 0..39 and takes eight consecutive entries,
						// wrapping with the modulo. Example: with 10 keywords and co = 37, the
						// indices are 7, 8, 9, 0, 1, 2, 3, 4.
						int co = rand.nextInt(40);
						for (int i = 0; i < 8; i++) {
							JSONObject json = ja.getJSONObject(co
									% ja.length());
							Log.i("TAG",json.optString("keyr"));
							// An entry without "keyr" adds an empty string, since optString
							// returns "" by default.
							search_recommend.add(json.optString("keyr"));
							co++;
						}
						pop_gride.setAdapter(new SearchTextAdapter(search_recommend));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	class Get_CrzmGoods_Data_Thread implements Runnable {
		@Override
		public void run() {
			// Fixed base URL with Tools.getPoststring appended; a non-empty reply is posted as
			// what 2.
			String LinkURL = "https://www.shop.example/interface/getAppGoodsSearchListV2?size=6&sort=6";
			String postStr = Tools.getPoststring(ShangpinSearchListActivity.this);
			LinkURL += postStr;
			String dataJson = URLUtil.getInstance().UserServer(LinkURL, 1, true);
			if (StringUtil.isNull(dataJson)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataJson;
				msg.what = 2;
				handler.sendMessage(msg);

			}
		}
	}
	/**
	 * 推荐搜索关键词请求
	 */
	class Get_APPTAG_Data_Thread implements Runnable {
		@Override
		public void run() {
			// Asks for up to 40 tags, matching the random start range of 0..39 in runMessage case
			// 3; a non-empty reply is posted as what 3.
			String LinkURL = "https://www.shop.example/interface/appTagInfo?size=40";
			String postStr = Tools.getPoststring(ShangpinSearchListActivity.this);
			LinkURL += postStr;
			String dataJson = URLUtil.getInstance().UserServer(LinkURL, 1, true);
			if (StringUtil.isNull(dataJson)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataJson;
				msg.what = 3;
				handler.sendMessage(msg);

			}
		}
	}

	/**
	 * 搜索文字列表的适配器
	 */
	class SearchTextAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<String> mList;

		public SearchTextAdapter(ArrayList<String> nameList) {
			// Keeps the passed list itself, not a copy, so the grid shows whatever that list holds
			// when rows are drawn.
			this.mList = nameList;
			mInflater = LayoutInflater.from(ShangpinSearchListActivity.this);
		}

		@Override
		public int getCount() {

			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and reused; the ViewHolder stored in the tag avoids repeated
			// findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
				holder.title.setText((String)mList.get(position));
			return convertView;
		}

		public class ViewHolder {

			public TextView title;

		}
	}

}
