/*
 * Shows a timed flash-sale list. A background runnable fetches the sale and posts the reply to a
 * main-thread handler, which decrypts it, fills mDate with one map per item and decides from the
 * server time whether the sale is upcoming or running. A one-second runnable then counts the
 * remaining seconds down, redraws the hour, minute and second labels through reView, and fetches
 * the sale again when the count runs low. The adapter builds rows from mDate. Clicking a row opens
 * the detail screen with the item's ids, stock left and the current countdown parts.
 */
package com.welraria.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.base64.DesUtil;
import com.welraria.ui.SaleProgressView;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QianggouListActivity extends BaseActivity {
	private TextView  tv_hour,  tv_minute, tv_second, tv_end;
	private ImageView item_left;
	private TextView item_title;
	private Loading_Dialog loading_Dialog = null;
	private ListView list;
	/**
	 * One map per sale item, with every value kept as a string. It is cleared and refilled only in
	 * the handler's success case, and read by the adapter and the row click listener.
	 */
	private ArrayList<Map<String, String>> mDate = new ArrayList<Map<String, String>>();
	private ListAdapter adapter;
	private String GoodsID, SaleId;
	public LinearLayout null_data_layout;
	public TextView null_text;
	/**
	 * Set false while the sale has not begun and true while it is running.
	 */
	private boolean startTemai;
	private TextView tv_text;
	private String ADpage;
	/**
	 * Created on the main thread, so replies from GetSale_Thread are handled there: what 0 means
	 * an empty reply, and what 1 carries the encrypted JSON.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading dialog is closed on every reply, whether it succeeded or failed.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			case 0:
				ToastMsg(Tools.getString(R.string.allactivity_notdata));
					MyLog.e("J","获取数据失败，请检查网络设置");
				break;
			case 1:
				try {
					String string = null;
					try {
						string = DesUtil.decrypt(msg.obj.toString());
					} catch (Exception e) {
						e.printStackTrace();
						// A failed decrypt leaves the switch at once, so mDate and the current
						// adapter stay as they were.
						break;
					}
					JSONObject object = new JSONObject(string);
					// Cleared first because each resume and each countdown end fetches again;
					// without this the rows would be appended twice.
					mDate.clear();
					JSONObject killSale = object.getJSONObject("killSale");
					JSONArray details = killSale.getJSONArray("details");
					for(int i = 0; i < details.length(); i++) {
						JSONObject indexj = details.getJSONObject(i);
						JSONObject goodsInfo = indexj.getJSONObject("goodsInfo");
						Map<String, String> data = new HashMap<String, String>();
						data.put("sumnumber", indexj.getString("number"));
						data.put("id", indexj.getString("id"));
						data.put("promo", indexj.getString("promo"));
						// Stock left is the total minus gb_num, e.g. number "50" and gb_num "12"
						// give "38". A non-numeric value throws NumberFormatException, which
						// neither catch below handles.
						data.put("number", String.valueOf(Integer.parseInt(indexj.getString("number")) - Integer.parseInt(indexj.getString("gb_num"))));
						data.put("gid", goodsInfo.getString("id"));
						// The sale id comes from killSale, so it is the same for every row.
						data.put("tgid", killSale.getString("id"));
						data.put("gname", goodsInfo.getString("gname"));
						data.put("price", goodsInfo.getString("marketPrice"));
						data.put("imageUrl", goodsInfo.getString("imageUrl"));
						mDate.add(data);
						
					}
					SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
					SimpleDateFormat dataFormat1 = new SimpleDateFormat ("yyyy-MM-dd");
					Date nattime = dateFormat.parse(object.getString("nowTime"));
					Date nattime1 = dataFormat1.parse(object.getString("nowTime"));
					Date beginTime = new Date();
					Date endTime = new Date();
					JSONObject killSale1 = object.getJSONObject("killSale");
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					 String date = sdf.format(new java.util.Date(System.currentTimeMillis()));
					// Begin and end combine the device's current date with the server's hour and
					// minute and zero seconds, e.g. beginHour "10" and beginMinute "00" give today
					// at 10:00:00. They are then compared with the server's nowTime.
					beginTime = dateFormat.parse(date +" "+ killSale1.getString("beginHour") +":"+killSale1.getString("beginMinute")+":00");
					endTime = dateFormat.parse(date +" "+ killSale1.getString("endHour") +":"+killSale1.getString("endMinite")+":00");
						// Three cases: at or before begin, count to begin; between begin and end,
						// count to end; after end, neither branch runs and countdown keeps its
						// previous value.
						if (nattime.compareTo(beginTime) <= 0) {
							startTemai = false;
							tv_text.setText(Tools.getString(R.string.qianggouactivity_will_start1));
							tv_end.setText(Tools.getString(R.string.qianggouactivity_will_start2));
							// For example, begin 10:00:00 and now 09:58:30 give 90 seconds.
							countdown = (beginTime.getTime() - nattime.getTime()) / 1000;
						} else {
							if (nattime.compareTo(endTime) <= 0) {
								startTemai = true;
								tv_text.setText("抢购中，距离结束：");
								tv_end.setText(Tools.getString(R.string.qianggouactivity_will_end2));
								countdown = (endTime.getTime() - nattime.getTime()) / 1000;
							}
						}
					reView();
					runnableStart = true;
					// The flag ensures only one tick chain is posted at a time. The runnable
					// clears it when it stops to refetch, so the next reply can start a new chain.
					if(!isRunning){
						isRunning = true;
						Timerhandler.postDelayed(runnable, 1000);
					}
					} catch (JSONException e) {
						MyLog.e("H", e.toString());
					} catch (ParseException e) {
						MyLog.e("H", e.toString());
					}
				// The adapter is rebuilt even after a JSON or date error, and then shows whatever
				// mDate holds at that point.
				adapter = new ListAdapter();
				list.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Seconds left until the sale starts or ends. The handler sets it and the runnable decrements
	 * it.
	 */
	private long countdown = 0;
	/**
	 * These start at zero because countdown is zero here. reView later recomputes hour, minute and
	 * second, while day keeps its initial value.
	 */
	private long day = countdown / 86400, hour = (countdown % 86400) / 3600, minute = (countdown % 3600) / 60, second = (countdown % 60) / 60;
	/**
	 * runnableStart becomes true after the first parsed reply. isRunning is true while a tick is
	 * pending.
	 */
	private boolean runnableStart = false,isRunning;
	private Handler Timerhandler = new Handler();
	// Ticks the countdown once a second; near the end the sale data is fetched again
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Until the first reply is parsed, a tick does nothing and does not repost itself.
			if (runnableStart) {
				isRunning = true;
				// The count stops at 2: from 3 it drops to 2 and shows 00:00:02, and on the next
				// tick it fetches the sale instead. The chain is not reposted here; the next reply
				// restarts it.
				if (countdown > 2) {
					countdown--;
				} else {
					isRunning = false;
					new Thread(new GetSale_Thread()).start();
					return;
				}
				reView();
				Timerhandler.postDelayed(this, 1000);
			}
		}
	};
	private DialogUtil dialogUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xian_shi_qiang_gou);
		// The title bar is hidden unless Constants.PHONEVERSION is set.
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		initTools();
		initData();
		// Views are looked up before the listeners attach to them. The first fetch runs from
		// onResume, which follows onCreate.
		initViews();
		initListeners();
		startRun();
	}
	private void initViews() {
		ADpage = getIntent().getStringExtra("ADpage");
		item_title = (TextView) findViewById(R.id.item_title);
		item_left = (ImageView) findViewById(R.id.item_back);
		// mutate gives this view its own drawable state, so the alpha change does not touch other
		// users of the same drawable.
		item_left.getDrawable().mutate().setAlpha(255);
		tv_hour = (TextView) findViewById(R.id.tv_hour);
		tv_minute = (TextView) findViewById(R.id.tv_minute);
		tv_second = (TextView) findViewById(R.id.tv_second);
		tv_end = (TextView) findViewById(R.id.tv_end);
		list = (ListView) findViewById(R.id.list);
		tv_text = (TextView) findViewById(R.id.tv_text);
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout);
		null_text = (TextView) findViewById(R.id.null_text);
		null_text.setText(Tools.getString(R.string.qianggouactivity_start_time));
		item_title.setText("限时秒杀");
	}
	@Override
	public void onBackPressed() {
		// When opened with an ADpage extra, back returns to TabPageActivity with tab 0 checked
		// instead of only finishing.
		if(!StringUtil.isNull(ADpage)){
			Intent intent = new Intent(QianggouListActivity.this,TabPageActivity.class);
			intent.putExtra("setChecked", 0);
			startActivity(intent);
			finish();
		} else{
			finish();
		}
	}
	private void initListeners() {
		item_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!StringUtil.isNull(ADpage)){
					Intent intent = new Intent(QianggouListActivity.this,TabPageActivity.class);
					intent.putExtra("setChecked", 0);
					startActivity(intent);
					finish();
				} else{
					finish();
				}
			}
		});
		
		 list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int number = Integer.valueOf(mDate.get(position).get("number"));
					// Sold-out rows, with zero left, do nothing on click.
					if (Integer.valueOf(mDate.get(position).get("number")) == 0) {
					} else {
						Intent intent = new Intent(QianggouListActivity.this, QiangGouXiangqingActivitytwo.class);
						GoodsID = mDate.get(position).get("gid").toString();
						SaleId = mDate.get(position).get("tgid").toString();
						intent.putExtra("GoodsID", GoodsID);
						intent.putExtra("goodsSaleId", SaleId);
						intent.putExtra("goodsminnum", mDate.get(position).get("number").toString());
						// The countdown parts are sent as long extras, taken as they stand at the
						// moment of the click.
						intent.putExtra("hour", hour);
						intent.putExtra("minute", minute);
						intent.putExtra("second", second);
						startActivity(intent);
					}
				}
			});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so returning from the
		// detail screen refreshes the stock.
		new Thread(new GetSale_Thread()).start();
	}

	private void startRun() {
		loading_Dialog = new Loading_Dialog(this);
		loading_Dialog.Loading_ZhuanDong();
		// Reports this page's launch on its own thread.
		new Thread(new StatisticsPageUsersThread(QianggouListActivity.this, null, "activity#QianggouListActivity#launchFirst")).start();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Drops pending ticks and handler messages so none of them updates the views after
		// destroy.
		if (Timerhandler != null) {
			Timerhandler.removeCallbacks(runnable);
			Timerhandler.removeCallbacksAndMessages(null);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Does nothing when countdown is zero or below. Hours are taken modulo one day, e.g. 3725
	 * gives 01:02:05, and values below 10 are padded with a leading zero.
	 */
	public void reView() {
		if (countdown > 0) {
			hour = (countdown % 86400) / 3600;
			minute = (countdown % 3600) / 60;
			second = (countdown % 60);
			if (hour < 10) {
				tv_hour.setText("0" + hour);
			} else {
				tv_hour.setText(hour + "");
			}
			if (minute < 10) {
				tv_minute.setText("0" + minute);
			} else {
				tv_minute.setText(minute + "");
			}
			if (second < 10) {
				tv_second.setText("0" + second);
			} else {
				tv_second.setText(second + "");
			}
		}
	}

	private void initData() {
	}

	private void initTools() {
	}

	/**
	 * Rows come straight from mDate by position. getItem returns null, so callers use mDate
	 * instead.
	 */
	public class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = LayoutInflater
				.from(QianggouListActivity.this);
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
			ViewHolder holder = null;
			// Inflates and caches child views only for new rows; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_list_xianshiqianggou, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.image);
				holder.gname = (TextView) convertView.findViewById(R.id.gname);
				holder.number = (TextView) convertView
						.findViewById(R.id.number);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.promo = (TextView) convertView.findViewById(R.id.promo);
				holder.discount_tv = (TextView) convertView.findViewById(R.id.discount_tv);
				holder.btn_shangcheng = (TextView) convertView
						.findViewById(R.id.btn_shangcheng);
				holder.saleProgressView = (SaleProgressView) convertView.findViewById(R.id.spv);
				holder.pickeduptv1 = (TextView) convertView.findViewById(R.id.pickeduptv1);
				holder.pickedupiv = (ImageView) convertView.findViewById(R.id.pickedupiv);
				holder.llSaleProgress = (LinearLayout) convertView.findViewById(R.id.llSaleProgress);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.gname.setText(mDate.get(position).get("gname").toString());
			holder.number.setText("仅剩"+mDate.get(position).get("number").toString()+"件");
			// Progress total is sumnumber and current is the number sold, e.g. 50 total with 38
			// left gives 12.
			holder.saleProgressView.setTotalAndCurrentCount(Integer.parseInt(mDate.get(position).get("sumnumber").toString()), Integer.parseInt(mDate.get(position).get("sumnumber").toString())-Integer.parseInt(mDate.get(position).get("number").toString()));
			String promo = Tools.FormatPrice("0.00",mDate.get(position).get("promo"));
			holder.promo.setText(promo);
			try {
				SpannableStringBuilder builder = new SpannableStringBuilder(promo);
				RelativeSizeSpan RelativeSizeSpan = new RelativeSizeSpan(0.8f);
				// Shrinks the digits from the decimal point onward to 0.8 size. If promo has no
				// point, indexOf gives -1, setSpan throws, and the plain text set above stays.
				builder.setSpan(RelativeSizeSpan, promo.indexOf("."),
						promo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.promo.setText(builder);
			}  catch (Exception e) {
				e.printStackTrace();
			}
			holder.price.setText("¥"
			+ Tools.FormatPrice("0.00",mDate.get(position).get("price").toString()));
			holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			double nowprice = Double.parseDouble(mDate.get(position).get("price").toString());
			double disc = Double.parseDouble(mDate.get(position).get("promo").toString());
			// Discount in tenths: promo divided by market price, times 10. For example, 39.9
			// against 99 gives 4.03, shown as "4.0折".
			double disc1 = disc/nowprice*10;
			DecimalFormat df=new DecimalFormat("0.0");
			String strdisc1=df.format(disc1);
			holder.discount_tv.setText(strdisc1+"折");
			if(Integer.parseInt(mDate.get(position).get("number"))==0){
				holder.pickeduptv1.setVisibility(View.VISIBLE);
				holder.pickedupiv.setVisibility(View.VISIBLE);
			}else{
				holder.pickeduptv1.setVisibility(View.GONE);
				holder.pickedupiv.setVisibility(View.GONE);
			}
			// The progress layout is hidden on every row, even though its progress view was filled
			// above.
			holder.llSaleProgress.setVisibility(View.GONE);
			imageLoader.displayImage(
					mDate.get(position).get("imageUrl").toString(),
					holder.imageView, options);
			return convertView;
		}

		public class ViewHolder {
			public ImageView imageView;
			public TextView gname;
			public TextView number;
			public TextView price;
			public TextView promo;
			public TextView discount_tv;
			public TextView btn_shangcheng;
			public TextView pickeduptv1;
			public ImageView pickedupiv;
			public LinearLayout llSaleProgress;
			private SaleProgressView saleProgressView;
		}
	}

	/**
	 * Does the network call off the main thread and passes the raw reply to handler: what 0 for an
	 * empty reply, and what 1 with the reply text otherwise.
	 */
	class GetSale_Thread implements Runnable {
		@Override
		public void run() {
			String url = "https://www.shop.example/interface/getNowKillV2?";
			String rsString = URLUtil.getInstance().invokeURL(url,
					Tools.getPoststring(QianggouListActivity.this));
			if (StringUtil.isNull(rsString)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = rsString;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}
}
