/*
 * Shows a two-level category browser plus a keyword search box. On start it fetches the
 * first-level list on a background thread and hands the reply to `handler` on the UI thread. The
 * handler fills the first fragment, adds a final 快速查找 entry, and chains a second request for the
 * first entry's subcategories. Picking a first-level row either swaps to the quick-find panel or
 * refetches the second level for that row's id, stored in TwoType. Picking a second-level row
 * opens ShangpinListActivity with both ids.
 */
package com.welraria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.doublefrglist.DoubleListFirstFragment;
import com.welraria.doublefrglist.DoubleListSecondFragment;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenLeiActivity extends FragmentActivity implements DoubleListFirstFragment.onFirstListItemSelectedListener,
		DoubleListSecondFragment.onSecondListItemSelectedListener {
	private final String mPageName = "FenLeiActivity";
	private Loading_Dialog loading_Dialog = null;

	private TextView item_title;

	private ImageView item_back;

	/**
	 * First-level rows as maps with "id", "name" and "imageUrl"; list positions from the first
	 * fragment index into it, and its last entry is the added 快速查找 row.
	 */
	private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();
	/**
	 * Second-level rows for the currently selected TwoType; cleared and refilled on each
	 * successful second-level reply.
	 */
	private ArrayList<Map<String, Object>> mDate_Sec = new ArrayList<Map<String, Object>>();

	/**
	 * Id of the selected first-level row; written on the UI thread just before a GetSecData_Thread
	 * starts, which reads it when building its URL.
	 */
	private String TwoType = "";
	private DoubleListFirstFragment mFirstFrg;
	private DoubleListSecondFragment mSecondFrg;

	private LinearLayout second_list_layout ;
	private LinearLayout page_fenlei_layout ;
	
	private EditText search_edit;
	private TextView btn_search;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fenlei);
		// When Constants.PHONEVERSION is false, the title bar is hidden.
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// Order matters: initViews must run before initListeners and startRun, since both use the
		// views and fragments it looks up.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();

	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in initTools, so the application's activity registry drops this
		// instance.
		MyApplication.getInstance().finishActivity(this);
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
		MyApplication.getInstance().addActivity(this);
	}

	/**
	 * 
	 * @Title: initViews
	 * @Description: 获取xml中的布局文件
	 */
	private void initViews() {
		item_title = (TextView) findViewById(R.id.item_title);

		item_back = (ImageView) findViewById(R.id.item_back);

		FragmentManager fm = getSupportFragmentManager();
		mFirstFrg = (DoubleListFirstFragment) fm.findFragmentById(R.id.list_first_title_list);
		mSecondFrg = (DoubleListSecondFragment) fm.findFragmentById(R.id.list_second_content_list);

		second_list_layout = (LinearLayout) findViewById(R.id.second_list_layout);
		page_fenlei_layout = (LinearLayout) findViewById(R.id.page_fenlei_layout);
		search_edit = (EditText) findViewById(R.id.search_edit);
		btn_search = (TextView) findViewById(R.id.btn_search);
		
		item_title.setText(Tools.getString(R.string.fenleiactivity_classify));
	}

	/**
	 * 
	 * @Title: initListeners
	 * @Description: 对一些布局添加监听
	 */
	private void initListeners() {

		// The back arrow simply finishes this activity.
		item_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				FenLeiActivity.this.finish();
			}
		});
		
		btn_search.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// An empty keyword shows a toast and refocuses the box instead of searching.
				if(StringUtil.isNull(search_edit.getText().toString())){
					Tools.ToastShow(FenLeiActivity.this, R.string.fenleiactivity_shurusuosuo);
					search_edit.requestFocus();
					search_edit.setSelectAllOnFocus(true);
				} else {
					String keyword = search_edit.getText().toString();
					Intent intent = new Intent(FenLeiActivity.this,ShangpinListActivity.class);
					intent.putExtra("url", "https://www.shop.example/adrshop/v2/searchGoods?");
					intent.putExtra("keyword", keyword);
					intent.putExtra("title", keyword);
					startActivity(intent);
				}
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

		if (Tools.isConnectInternet(this)) {
			loading_Dialog = new Loading_Dialog(FenLeiActivity.this);
			loading_Dialog.Loading_ZhuanDong();

			new Thread(new GetData_Thread()).start();
		} else {
			Tools.ToastShow(this, R.string.allactivity_notnet);
		}
		
		// This check runs whether or not the network was available, so entry from the shop still
		// opens on the quick-find panel.
		String intent_shangcheng = getIntent().getStringExtra("shangcheng");
		if("shangcheng".equals(intent_shangcheng)){
			//是从商城进入的
			second_list_layout.setVisibility(View.GONE);
			page_fenlei_layout.setVisibility(View.VISIBLE);
		}
		
		
	}

	/**
	 * @name GetData_Thread
	 * @parameter
	 * @describe 获取数据
	 */
	class GetData_Thread implements Runnable {
		public void run() {
			// Runs off the UI thread and reports through handler: what 0 means no reply, what 1
			// carries the raw first-level JSON array.
			String url = "https://www.shop.example/crzm/getCrzmGoodTypes";
			String param = Tools.getPoststring(FenLeiActivity.this);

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
	 * @name GetSecData_Thread
	 * @parameter
	 * @describe 获取二级分类数据
	 */
	class GetSecData_Thread implements Runnable {
		public void run() {
			// TwoType is read when the thread runs, so it uses whatever id was set just before
			// start(); replies arrive as what 2, or what 0 on no reply.
			String url = "https://www.shop.example/appshop/getAllGoodsTwoType?id="+TwoType;
			String param = Tools.getPoststring(FenLeiActivity.this);

			String str = URLUtil.getInstance().invokeURL(url, param);

			if (StringUtil.isNull(str)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = str;
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may touch views and the data lists.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				if (loading_Dialog != null) {
					loading_Dialog.Loading_colse();
				}
				Tools.ToastShow(FenLeiActivity.this, R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				
				// An empty array closes the loading dialog and shows a toast; no second request is
				// made.
				if (msg.obj.toString().equals("[]")) {
					if (loading_Dialog != null) {
						loading_Dialog.Loading_colse();
					}
					Tools.ToastShow(FenLeiActivity.this, R.string.fenleiactivity_notshangpin);
				} else {
					try {
						JSONArray Json = new JSONArray(msg.obj.toString());
						MyLog.d("J", "Json.length() =" + Json.length());
						for (int i = 0; i < Json.length(); i++) {
							JSONObject OBJ = Json.getJSONObject(i);
							Map<String, Object> MAP = new HashMap<String, Object>();
							MAP.put("id", OBJ.getString("id"));
							MAP.put("name", OBJ.getString("name"));
							MAP.put("imageUrl", OBJ.getString("imageUrl"));

							mDate.add(MAP);
						}

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					// The 快速查找 entry is appended even if parsing threw, so with bad JSON mDate
					// holds just this row and TwoType becomes its empty id.
					Map<String, Object> MAP = new HashMap<String, Object>();
					MAP.put("id", "");
					MAP.put("name", "快速查找");
					MAP.put("imageUrl", "");
					mDate.add(MAP);
					mFirstFrg.setListTitle(mDate);
					// The second-level list starts out showing the first entry's children, so the
					// loading dialog stays open until that reply arrives.
					TwoType = mDate.get(0).get("id").toString() ;
					new Thread(new GetSecData_Thread()).start();
				}

				
				break;
			case 2:

				// The spinner opened in startRun is closed here, or where the first request comes
				// back failed or empty, so it covers both chained requests.
				if (loading_Dialog != null) {
					loading_Dialog.Loading_colse();
				}
				try {
					final JSONObject JsonObject = new JSONObject(msg.obj.toString());
					
					if (JsonObject.get("nextList").equals("[]")) {
						Tools.ToastShow(FenLeiActivity.this, Tools.getString(R.string.fenleiactivity_notshangpin));
					} else {
						// Clearing here means a new reply replaces the previous category's rows
						// rather than appending to them.
						mDate_Sec.clear();
						JSONArray Json = new JSONArray(JsonObject.getString("nextList"));
						MyLog.d("J", "Json.length() =" + Json.length());
						for (int i = 0; i < Json.length(); i++) {
							JSONObject OBJ = Json.getJSONObject(i);
							Map<String, Object> MAP = new HashMap<String, Object>();
							MAP.put("id", OBJ.getString("id"));
							MAP.put("name", OBJ.getString("name"));
							MAP.put("imageUrl", OBJ.getString("imageUrl"));

							mDate_Sec.add(MAP);
						}

					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
				// Called even when parsing failed or nextList was empty, so the fragment then
				// shows the last successfully loaded rows.
				mSecondFrg.setListContent(mDate_Sec);
				break;

			}

		}
	};

	@Override
	public void onFirstListItemSelected(int position) {
		MyLog.d("H", "onFirstListItemSelected position=" + position);
		// Matching by name relies on the appended row; selecting it swaps the second list for the
		// quick-find panel without a request.
		if("快速查找".equals(mDate.get(position).get("name").toString())){
			second_list_layout.setVisibility(View.GONE);
			page_fenlei_layout.setVisibility(View.VISIBLE);
		} else {
			second_list_layout.setVisibility(View.VISIBLE);
			page_fenlei_layout.setVisibility(View.GONE);
			// Each new selection starts another request; the last reply to arrive decides the
			// second list.
			TwoType = mDate.get(position).get("id").toString();
			new Thread(new GetSecData_Thread()).start();
		}
	}

	@Override
	public void onSecondListItemSelected(int position, String id) {
		MyLog.d("H", "onSecondListItemSelected position=" + position+" "+mDate_Sec.get(position).get("id").toString());
		
		
		// Opens the goods list filtered by the current first-level id and the tapped second-level
		// row's id, titled with its name.
		Intent intent = new Intent(FenLeiActivity.this, ShangpinListActivity.class);
		intent.putExtra("typetwo", TwoType);
		intent.putExtra("typethree", mDate_Sec.get(position).get("id").toString());
		intent.putExtra("title", mDate_Sec.get(position).get("name").toString());
		startActivity(intent);
		
	}

}
