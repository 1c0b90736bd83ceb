/*
 * Shows the signed-in user's coupons in a list that reloads each time the screen resumes. Each
 * load runs on a background thread, which hands the raw server reply to the main-thread handler
 * through a Message. The handler either asks the user to log in again, or fills mDate from the
 * reply's goodsCouponBean array, saves the count, and sets the adapter that draws mDate. The
 * shared "ShiSe" preferences keep the coupon count under CouponsCount for other screens to read.
 */
package com.welraria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券活动  
 */
public class ShangpinYouhuiquanActivity extends BaseActivity {

	private ImageView Item_back;
	private TextView Item_title; 
	private ListView list;
	private ImageAdapter adapter;
	/**
	 * Preferences file "ShiSe", where each successful parse stores the number of coupons under
	 * CouponsCount.
	 */
	private SharedPreferences sp;
	private LinearLayout null_data_layout;
	private TextView null_text;
	private DialogUtil dialogUtil;
	private Loading_Dialog loading_Dialog = null;//进度对话框
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shou_cang_list);
		// Without PHONEVERSION the layout's own title bar is hidden.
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
		adapter = new ImageAdapter();//实例化适配器
		sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
	}
	
	private void initViews() {
		Item_title = (TextView)findViewById(R.id.item_title);
		Item_back = (ImageView) findViewById(R.id.item_back);
		null_data_layout = (LinearLayout)findViewById(R.id.null_data_layout);
		null_text = (TextView)findViewById(R.id.null_text);
		list = (ListView) findViewById(R.id.list);
		Item_title.setText(R.string.shangpinactivity_my_youhuijuan);
		null_text.setText(R.string.shangpinactivity_no_youhuijuan);
	}

	private void initListeners() {
		Item_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void startRun(){
		// Sends one usage record per creation, tagged with a "#"-joined string of kind, class name
		// and event, on its own thread so onCreate is not held up.
		Thread thread = new Thread(new StatisticsPageUsersThread(ShangpinYouhuiquanActivity.this, null, "activity" + "#" + "ShangpinYouhuiquanActivity" + "#" + "launchFirst"));
		thread.start();
	}

	@Override
	protected void onResume() {
		// The list reloads on every resume, so it also refreshes on returning from the login
		// screen. Each resume closes the dialog of the last one before making a new one.
		if(loading_Dialog != null){loading_Dialog.Loading_colse();}
		loading_Dialog = new Loading_Dialog(ShangpinYouhuiquanActivity.this);// 进入进度对话框.
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetData_Thread()).start();
		super.onResume();
	}
	
	
	/**适配器*/
	public class ImageAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		/**
		 * Built in initTools before any data exists; getCount reads mDate live, so the same
		 * instance serves every reload.
		 */
		public ImageAdapter() { mInflater = LayoutInflater.from(ShangpinYouhuiquanActivity.this); }
		@Override
		public int getCount() {return mDate.size();}
		@Override
		public Object getItem(int position) { return null; }
		@Override
		public long getItemId(int position) { return position; }
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new row is inflated only when no old view is passed in, and its
			// looked-up child views are kept in the tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_youhuiquan, null);
				holder.gname = (TextView) convertView.findViewById(R.id.gname);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.validTime = (TextView) convertView.findViewById(R.id.validTime);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every key read here is put into each map by the handler, so a fully parsed row
			// always has all four values.
			holder.gname.setText(mDate.get(position).get("gname").toString());
			holder.validTime.setText(mDate.get(position).get("validTime").toString());
			holder.price.setText("￥" + Tools.FormatPrice("0.00",mDate.get(position).get("price")));
			imageLoader.displayImage(mDate.get(position).get("imageUrl").toString(), holder.imageView, options);
			return convertView;
		}
		public class ViewHolder {
			public TextView gname, validTime, price;
			public ImageView imageView;
		}
	}
	
	/**
	 * Rows for the list, one map per coupon, keyed by gname, validTime, price, imageUrl and more.
	 * Only the handler changes it, and the handler runs on the main thread, as the adapter does.
	 */
	private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();

	
	private void initData() { }
	
	/**
	 * Created with no Looper argument in a field initializer, so it is bound to the main thread
	 * and may touch the views. what 0 means an empty reply; what 1 carries the JSON text in obj.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(loading_Dialog != null){loading_Dialog.Loading_colse();}//关闭进度对话框.
			int what = msg.what;
			switch (what) {
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				JSONObject json;
				try {
					json = new JSONObject(msg.obj.toString());
					// A re-login status clears the stored cookies and shows a dialog that opens
					// the login screen. The early return skips setAdapter, so the old rows stay on
					// screen.
					if("请重新登录".equals(json.getString("status").toString())){
						MyApplication.getInstance().getPersistentCookieStore().clear();
						
						dialogUtil = new DialogUtil.Builder(ShangpinYouhuiquanActivity.this)
						.setTitleText(Tools.getString(R.string.gouwucheactivity_login_again))
						.setText(Tools.getString(R.string.gouwucheactivity_login_again))
						.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								startActivity(new Intent(ShangpinYouhuiquanActivity.this, NewLoginActivity.class));
								dialogUtil.dismiss();
							}
						}).create();
						if (!isFinishing()) dialogUtil.show();
						return;
					}
					
					String goodsCouponBean = json.getString("goodsCouponBean");
					// Cleared before parsing so that repeated resumes do not stack duplicate rows.
					mDate.clear();
					// A missing or "[]" array counts as zero coupons: the count is saved as 0 and
					// the empty-state layout is shown.
					if(StringUtil.isNull(goodsCouponBean) || "[]".equals(goodsCouponBean)){
						sp.edit().putInt("CouponsCount", 0).commit();
						null_data_layout.setVisibility(View.VISIBLE);
						ToastMsg(R.string.shangpinactivity_noany_youhuijuan);
					} else {
						JSONArray jsonArray = json.getJSONArray("goodsCouponBean");	
						null_data_layout.setVisibility(View.GONE);
						for(int i = 0;i < jsonArray.length();i++){
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Map<String, Object>maps = new HashMap<String, Object>();
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							// parse reads only as much text as the pattern needs, so any time
							// after the day is dropped. A bad date throws into the catch below,
							// which leaves mDate partly filled and the saved count unchanged.
							maps.put("validTime", sdf.format(sdf.parse(jsonObject.getString("validTime"))));
							maps.put("id", jsonObject.getString("id"));
							maps.put("couponid", jsonObject.getString("couponid"));
							maps.put("gname", jsonObject.getString("name"));
							maps.put("price", jsonObject.getString("price"));
							maps.put("scope", jsonObject.getString("scope"));
							maps.put("imageUrl", jsonObject.getString("couponImage"));
							mDate.add(maps);
						}
						sp.edit().putInt("CouponsCount", mDate.size()).commit();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after success, empty data and parse errors alike, so the list always shows
				// mDate as it now stands.
				list.setAdapter(adapter);
				break;
			}
		};
	};
	
	class GetData_Thread implements Runnable {
		@Override
		public void run() {
			String urlString = "https://shop.example/appshop/getMyCoupons?" + Tools.getPoststring(ShangpinYouhuiquanActivity.this);
			String result = URLUtil.getInstance().UserServer(urlString, 1, true);
			// A null or empty reply becomes what 0; anything else is passed on unparsed as what 1.
			if (StringUtil.isNull(result)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

}
