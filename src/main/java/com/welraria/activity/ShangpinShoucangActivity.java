/*
 * Shows the user's favorited goods in a list and lets each row open the product page or remove the
 * favorite. startRun attaches the adapter, shows a loading dialog and starts GetData_Thread; its
 * JSON reply reaches handler as what 1 and is parsed into mDate, which the adapter reads directly.
 * A row's cancel button starts GetRemoveData_Thread, whose reply arrives as what 2 and starts a
 * fresh load, so the list is refreshed from the server instead of being edited locally. Each
 * handled message first closes the current loading dialog, and an empty reply gives what 0 and a
 * toast.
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
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangpinShoucangActivity extends BaseActivity {
	// 加载界面
	private Loading_Dialog loading_Dialog = null;

	// 后退按钮
	private ImageView item_left;
	// 标题文字
	private TextView item_title;
	private DialogUtil dialogUtil;
	// 商品收藏
	private ListView list;
	/**
	 * Built in initTools, before startRun attaches it to list.
	 */
	ImageAdapter adapter;
	/**
	 * One map per favorite, with id, gname, price and imageUrl as strings and collectId as an
	 * Integer; the handler rewrites it, and the adapter and click listeners read it by position.
	 */
	private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();
	private LinearLayout null_data_layout;
	private TextView null_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shou_cang_list);

		if (!Constants.PHONEVERSION) {
			this.findViewById(R.id.title_view).setVisibility(View.GONE);
		}

		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}

	private void initTools() {
		adapter = new ImageAdapter();

	}

	private void initViews() {
		this.item_title = (TextView) this.findViewById(R.id.item_title);
		// 后退按钮
		this.item_left = (ImageView) findViewById(R.id.item_back);
		this.null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		this.null_text = (TextView) findViewById(R.id.null_text);
		this.null_text.setText(R.string.shangpinactivity_no_favorite);
		// 商品收藏
		this.list = (ListView) findViewById(R.id.list);
		
		this.item_title.setText(R.string.shangpinactivity_my_favorite);

	}

	private void initListeners() {
		// 后退按钮
		this.item_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 商品收藏item点击监听
		this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent intent = new Intent(ShangpinShoucangActivity.this,
						ShangpinXiangqingActivitytwo.class);
				// arg2 indexes mDate directly, since the adapter's getItem returns null.
				intent.putExtra("GoodsID", mDate.get(arg2).get("id").toString());
				ShangpinShoucangActivity.this.startActivity(intent);
			}
		});

	}

	private void startRun() {
		list.setAdapter(adapter);
		loading_Dialog = new Loading_Dialog(ShangpinShoucangActivity.this);
		// The dialog stays up until handler receives the thread's reply.
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetData_Thread()).start();
	}

	private void initData() {
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Closed for every message, including failure case 0, before the switch runs.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;

			case 1: {
				try {
					JSONObject jo = new JSONObject(msg.obj.toString());

					// 判断是否重新登陆
					if ("请重新登陆".equals(jo.getString("status")
							.toString())) {
						dialogUtil = new DialogUtil.Builder(
								ShangpinShoucangActivity.this)
								.setTitleText(
										Tools.getString(R.string.gouwucheactivity_login_again))
								.setText(
										Tools.getString(R.string.gouwucheactivity_login_again))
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
					}
					String data = jo.getString("goodBeanList");
					// An empty or "[]" list clears mDate and shows the empty-state layout;
					// notifyDataSetChanged below then draws zero rows.
					if (StringUtil.isNull(data) || "[]".equals(data)) {
						mDate.clear();
						null_data_layout.setVisibility(View.VISIBLE);
						ToastMsg(R.string.shangpinactivity_dont_favorite);
					} else {
						mDate.clear();
						JSONArray ja = jo.getJSONArray("goodBeanList");
						null_data_layout.setVisibility(View.GONE);
						for (int i = 0; i < ja.length(); i++) {
							JSONObject json = ja.getJSONObject(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("id", json.getString("id"));
							map.put("gname", json.getString("gname"));
							map.put("price", json.getString("price"));
							map.put("imageUrl", json.getString("imageUrl"));
							// collectId is read as an int and turned back into a string when a
							// removal request is built.
							map.put("collectId", json.getInt("collectId"));
							mDate.add(map);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after both success and JSON errors, so the list redraws from whatever mDate
				// now holds.
				adapter.notifyDataSetChanged();
			}
				break;
			case 2: {
				// A finished removal replaces the loading dialog and reloads the whole favorites
				// list, so the removed row disappears once the server's list comes back.
				loading_Dialog = new Loading_Dialog(
						ShangpinShoucangActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new GetData_Thread()).start();
			}
				break;

			default:
				break;
			}
		}
	};

	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			String LinkURL = "https://www.shop.example/appshop/getMyCollect?";
			String postStr = Tools.getPoststring(ShangpinShoucangActivity.this);
			LinkURL += postStr;
			String dataJson = URLUtil.getInstance().UserServer(LinkURL, 1,
					true);
			if (StringUtil.isNull(dataJson)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = dataJson;
				msg.what = 1;
				handler.sendMessage(msg);

			}
		}
	}

	class GetRemoveData_Thread implements Runnable {
		public String collectId;

		public GetRemoveData_Thread(String collectId) {
			this.collectId = collectId;
		}

		@Override
		public void run() {
			// Sends collectId in the query string ahead of the appended post parameters, and
			// reports back as what 2, or as what 0 for an empty reply.
			String LinkURL = "https://www.shop.example/appshop/deleteCollect?collectId="
					+ collectId;
			String postStr = Tools.getPoststring(ShangpinShoucangActivity.this);
			LinkURL += postStr;
			String dataJson = URLUtil.getInstance().UserServer(LinkURL, 1,
					true);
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
	 * 收藏商品列表的适配器
	 */
	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater = LayoutInflater
				.from(ShangpinShoucangActivity.this);

		public int getCount() {
			return mDate.size();
		}

		public Object getItem(int position) {
			// Returns null; callers use mDate.get(position) instead.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and reused, with their views cached in the ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_shoucang,
						null);
				holder.gname = (TextView) convertView.findViewById(R.id.gname);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.btn_cancle = (Button) convertView
						.findViewById(R.id.btn_cancle);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				holder.btn_shangcheng = (Button) convertView
						.findViewById(R.id.btn_shangcheng);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.gname.setText(mDate.get(position).get("gname").toString());
			holder.price
					.setText("¥"
							+ Tools.FormatPrice("0.00", mDate.get(position)
									.get("price")));
			imageLoader.displayImage(
					mDate.get(position).get("imageUrl").toString(),
					holder.imageView, options);

			// Listeners are reassigned on every bind, so a recycled row acts on its current
			// position and not the one it was first built for.
			holder.btn_shangcheng.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ShangpinShoucangActivity.this,
							ShangpinXiangqingActivitytwo.class);
					intent.putExtra("GoodsID",
							mDate.get(position).get("id").toString());
					ShangpinShoucangActivity.this.startActivity(intent);
				}
			});
			holder.btn_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removal is not applied locally: the row stays until the reload started by
					// the what 2 reply arrives, and an empty reply only shows the failure toast.
					String collectId = mDate.get(position).get("collectId")
							.toString();

					new Thread(new GetRemoveData_Thread(collectId)).start();
				}
			});

			return convertView;
		}

		public class ViewHolder {
			public TextView gname;
			public TextView price;
			public Button btn_shangcheng;
			public Button btn_cancle;
			public ImageView imageView;

		}
	}

}
