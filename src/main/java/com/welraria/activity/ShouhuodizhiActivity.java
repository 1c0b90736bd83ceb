/*
 * Shows the user's saved shipping addresses loaded from a server, lets them set one as the default
 * or delete one through a popup menu, and returns an address to the calling screen. Each network
 * call runs on a new background thread that posts a Message to handler with a code: 0 for an empty
 * reply, 1 for the list, 2 for a default update and 3 for a delete. handler runs on the main
 * thread, parses the JSON, refills mDate and checkedMap and rebinds the adapter. onResume starts a
 * fresh list load every time the screen becomes visible, and a successful delete starts another
 * one.
 */
package com.welraria.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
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

public class ShouhuodizhiActivity extends BaseActivity {
	/**
	 * One map per address, with keys id, addr, name, phone, remark and zipCode, kept in list order
	 * so the adapter and click handlers can look rows up by position.
	 */
	private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();
	private ListView list;
	private SharedPreferences sp;
	private Loading_Dialog loading_Dialog = null;
	private ImageAdapter adapter;
	/**
	 * Maps a list position to whether that address is the default; getView treats a missing entry
	 * as not default.
	 */
	private HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	private DialogUtil dialogUtil;
	private View Loaddiloglayout = null;
	private Dialog Loaddialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shou_huo_di_zhi);
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
		adapter = new ImageAdapter();
		((TextView)findViewById(R.id.item_title)).setText(R.string.shangpinactivity_choice_address);
		((ImageView)findViewById(R.id.item_back)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back still returns RESULT_OK, but with empty addr, name and phone, so the caller
				// always gets a result, even when nothing was chosen.
				Intent data = new Intent();
				data.putExtra("addr", "");
				data.putExtra("name", "");
				data.putExtra("phone", "");
				ShouhuodizhiActivity.this.setResult(RESULT_OK, data);
				finish();
			}
		});
		((Button)findViewById(R.id.btn_xinzeng)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No result is expected from the add screen; the list reloads in onResume when the
				// user comes back.
				startActivity(new Intent(ShouhuodizhiActivity.this,ShouhuodizhiNewActivity.class));
				
			}
		});
		list = ((ListView) findViewById(R.id.list));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				// A new dialog is built on every item click, and position is captured as final so
				// its buttons act on the row that was tapped.
				LayoutInflater inflater = getLayoutInflater();
				Loaddiloglayout = inflater.inflate(
						R.layout.menu_pop, null);
				Loaddialog = new android.app.Dialog(ShouhuodizhiActivity.this,
						R.style.waitdailog);
				TextView textview_popupwindow = (TextView) Loaddiloglayout
						.findViewById(R.id.poptextView1);
				TextView textview_popupwindow1 = (TextView) Loaddiloglayout
						.findViewById(R.id.poptextView2);
				TextView cancel = (TextView) Loaddiloglayout
						.findViewById(R.id.cancel);
				textview_popupwindow.setText("设为默认");
				textview_popupwindow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						boolean isChecked = list.isItemChecked(position);
						checkedMap.put(position, isChecked);
						// The id is read from mDate when the button is pressed; the server reply
						// comes back to handler as code 2.
						String id = mDate.get(position).get("id").toString();
						Loaddialog.dismiss();
						new Thread(new GetUpData_Thread(id)).start();
					}
				});
				textview_popupwindow1.setText("删除");
				textview_popupwindow1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The server reply to the delete comes back to handler as code 3.
						String id = mDate.get(position).get("id").toString();
						Loaddialog.dismiss();
						new Thread(new GetDeleteData_Thread(id)).start();
					}
				});
				cancel.setText("取消");
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Loaddialog.dismiss();
					}
				});
				// Display metrics are cached in a shared static on first use; the dialog is half
				// the screen wide, so a 1080-pixel-wide screen gives a 540-pixel dialog.
				if (MyApplication.METRIC == null) {
					MyApplication.METRIC = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(
							MyApplication.METRIC);
				}
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						MyApplication.METRIC.widthPixels / 2,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				Loaddialog.addContentView(Loaddiloglayout, params);
				Loaddialog.show();
			}
		});

	}
	
	
	
	
	// handler处理信息
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message closes the loading dialog first, failures included, so the spinner
			// started in onResume or after a delete is always dismissed.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			case 0:
				// Code 0 means the server call returned a null or empty string.
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				try {
					JSONObject object = new JSONObject(msg.obj.toString());
					// get returns an Object, so equals compares against the status value directly;
					// the re-login status shows a dialog and returns, leaving the list unchanged.
					if("请重新登陆".equals(object.get("status"))){
						dialogUtil = new DialogUtil.Builder(ShouhuodizhiActivity.this)
						.setTitleText(
								Tools.getString(R.string.gouwucheactivity_login_again))
						.setText(Tools.getString(R.string.gouwucheactivity_login_again))
						.setPositiveButton(
								Tools.getString(R.string.allactivity_make_sure),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();

						return;
						
					}else if(object.getString("status").equals("success")){
						// Clearing before the refill keeps a reload from adding duplicates; the
						// loop index i is also the list position used as the key in checkedMap.
						mDate.clear();
						JSONArray array = object.getJSONArray("appMyAddBean");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("id", obj.getString("id"));
							map.put("addr", obj.getString("addr"));
							map.put("name", obj.getString("consignee"));
							map.put("phone", obj.getString("phone"));
							map.put("remark", obj.getString("remark"));
							map.put("zipCode", obj.getString("zipCode"));
							mDate.add(map);
							String remarkvalues = obj.getString("remark");
							boolean remark = false;
							// Only the exact string "1" marks the default address; any other
							// remark value counts as not default.
							if (remarkvalues.equals("1")) {
								remark = true;
							}
							// 默认收货地址
							checkedMap.put(i, remark);
						}
						
						// Setting the adapter again makes the ListView rebind every row from the
						// refilled mDate.
						list.setAdapter(adapter);
						list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					}else if(object.getString("status").equals("没有收货地址")){
						mDate.clear();
						list.setAdapter(adapter);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					JSONObject object = new JSONObject(msg.obj.toString());
					// optInt returns 0 when flag is absent, so a reply without a flag takes the
					// failure branch.
					JSONObject object2 = object.optJSONObject("bean");
					if(1 == object.optInt("flag")){
						final String addr = object2.optString("addr");
						final String name = object2.optString("consignee");
						final String phone = object2.optString("phone");
						// On success the confirm button sends the new default's addr, name and
						// phone back to the caller and closes this screen.
						dialogUtil = new DialogUtil.Builder(ShouhuodizhiActivity.this)
						.setTitleText(
								Tools.getString(R.string.gouwucheactivity_warns))
						.setText(Tools.getString(R.string.shangpinactivity_update_address))
						.setPositiveButton(
								Tools.getString(R.string.allactivity_make_sure),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
										Intent data = new Intent();
										data.putExtra("addr", addr);
										data.putExtra("name", name);
										data.putExtra("phone", phone);
										ShouhuodizhiActivity.this.setResult(RESULT_OK, data);
										finish();
										
									}
								}).create();
						dialogUtil.show();
						
						
					}else {
						dialogUtil = new DialogUtil.Builder(ShouhuodizhiActivity.this)
						.setTitleText(
								Tools.getString(R.string.gouwucheactivity_warns))
						.setText(Tools.getString(R.string.shangpinactivity_update_address_defeat))
						.setPositiveButton(
								Tools.getString(R.string.allactivity_make_sure),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case 3:
				try {
					JSONObject object = new JSONObject(msg.obj.toString());
					// getInt throws when flag is missing, and that case is caught below.
					if(1 == object.getInt("flag")){
						ToastMsg("收货地址删除成功");
						// After a successful delete a new spinner is shown and the list is fetched
						// again; the next message closes the spinner.
						loading_Dialog = new Loading_Dialog(ShouhuodizhiActivity.this);
						loading_Dialog.Loading_ZhuanDong();
						new Thread(
								new GetData_Thread()).start();
					}else {
						ToastMsg("收货地址删除失败");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
				
			}

		}
	};

	// 获取收货地址列表
	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			// Tools.getPoststring output is appended as the query; a null or empty reply is posted
			// as code 0, anything else as code 1.
			String poststr = "https://www.shop.example/interface/myAddr?"
					+ Tools.getPoststring(ShouhuodizhiActivity.this);
			String result = URLUtil.getInstance()
					.UserServer(poststr, 1, true);
			if (StringUtil.isNull(result)) {
				// 数据为空
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				// 获取数据成功
				Message msg = new Message();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}

		}
	};
	
	// 设置默认收货地址
	class GetUpData_Thread implements Runnable {
		/**
		 * Address id set by the constructor and appended to the request.
		 */
		public String id = null;
		public GetUpData_Thread(String id) {
			this.id = id;
		}
		@Override
		public void run() {
			// The output of Tools.getPoststring is appended directly after the id; the reply is
			// posted as code 2, or as code 0 when empty.
			String poststr = "https://www.shop.example/interface/updateMyDefaultAddr?addrId="
					+ id + Tools.getPoststring(ShouhuodizhiActivity.this);
			String result = URLUtil.getInstance()
					.UserServer(poststr, 1, true);
			if (StringUtil.isNull(result)) {
				// 数据为空
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				// 获取数据成功
				Message msg = new Message();
				msg.obj = result;
				msg.what = 2;
				handler.sendMessage(msg);
			}

		}
	};
	
	// 删除收货地址
	class GetDeleteData_Thread implements Runnable {
		/**
		 * Address id of the row to delete.
		 */
		public String id = null;
		public GetDeleteData_Thread(String id) {
			this.id = id;
		}
		@Override
		public void run() {
			// Same request pattern as the default update, but the reply is posted as code 3.
			String poststr = "https://www.shop.example/interface/deleteMyAddr?addrId="
					+ id + Tools.getPoststring(ShouhuodizhiActivity.this);
			String result = URLUtil.getInstance()
					.UserServer(poststr, 1, true);
			if (StringUtil.isNull(result)) {
				// 数据为空
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				// 获取数据成功
				Message msg = new Message();
				msg.obj = result;
				msg.what = 3;
				handler.sendMessage(msg);
			}

		}
	};

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on first display and on every return, for example from the add or edit screen,
		// so changes made there show up; a new Loading_Dialog is created each time.
		loading_Dialog = new Loading_Dialog(ShouhuodizhiActivity.this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(
				new GetData_Thread()).start();
	}

	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ImageAdapter() {
			mInflater = LayoutInflater.from(ShouhuodizhiActivity.this);
		}

		/**
		 * The row count follows mDate, so it changes only after handler refills the list and
		 * rebinds it.
		 */
		public int getCount() {
			return mDate.size();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in the view's tag, which avoids repeated
			// findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.list_item_addr, null);
				holder.addr = ((TextView) view.findViewById(R.id.addr));
				holder.name = ((TextView) view.findViewById(R.id.name));
				holder.phone = ((TextView) view.findViewById(R.id.phone));
				holder.updataaddr = ((LinearLayout) view.findViewById(R.id.updata_addr));
				holder.modifyaddr = ((TextView) view.findViewById(R.id.modifyaddr));
				holder.remark = (CheckedTextView) view.findViewById(R.id.remark);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			holder.addr.setText(mDate.get(position).get("addr")
					.toString());
			holder.name.setText(mDate.get(position).get("name")
					.toString());
			holder.phone.setText(mDate.get(position).get("phone")
					.toString());
			 // get returns null for positions that were never loaded, and null counts as false;
			 // both branches set the state, because a recycled row keeps its old checked state.
			 if (checkedMap.get(position) != null && checkedMap.get(position)) {
				 holder.remark.setChecked(true);
			 }else {
				 holder.remark.setChecked(false);
			}
			 // The listener is replaced on every bind so a recycled row opens the address at its
			 // current position; the edit screen gets isUpdate true plus the row's fields and id.
			 holder.updataaddr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShouhuodizhiActivity.this,ShouhuodizhiNewActivity.class);
					intent.putExtra("isUpdate", true);
					intent.putExtra("name", mDate.get(position).get("name")
							.toString());
					intent.putExtra("addr", mDate.get(position).get("addr")
							.toString());
					intent.putExtra("phone", mDate.get(position).get("phone")
							.toString());
					intent.putExtra("id", mDate.get(position).get("id").toString());
					startActivity(intent);
					
				}
			});
			return view;
		}
		/**
		 * Holds the views of one inflated row so that getView can rebind it without looking them
		 * up again.
		 */
		public class ViewHolder {
			public TextView addr;
			public TextView name;
			public TextView phone;
			public CheckedTextView remark;
			public LinearLayout updataaddr;
			public TextView modifyaddr;
		}
	}

}
