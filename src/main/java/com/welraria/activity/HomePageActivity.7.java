package com.welraria.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.base64.DesUtil;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldetia.se.R;
import com.ixrovio.galaxy.version.NewVersionActivity;
import com.ixrovio.galaxy.version.VersionInfo;
import com.ixrovio.galaxy.version.VersionManagerUtilManually2;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class HomePageActivity extends Fragment {
	private TextView hour_tv;
	private TextView minute_tv;
	private TextView second_tv;

	private DisplayImageOptions options;

	private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<>();
	private ArrayList<Map<String, String>> advMenu = new ArrayList<>();

	private ArrayList<Map<String, String>> tuijianData = new ArrayList<>();
	private ArrayList<Map<String, String>> remenStyleData = new ArrayList<>();// 热门款式
	private ArrayList<Map<String, Object>> mDate = new ArrayList<>();

	private long hour;
	private long minute;
	private long second;
	private long countdown = 0;

	/*
	 * 刷新秒杀倒计时显示
	 */
	public void reView() {
		if (countdown > 0) {
			//一天格式
			hour = (countdown % (24 * 3600)) / 3600;
			minute = (countdown % 3600) / 60;
			second = countdown % 60;

			if (hour < 10) {
				hour_tv.setText("0" + hour);
			} else {
				hour_tv.setText("" + hour);
			}

			if (minute < 10) {
				minute_tv.setText("0" + minute);
			} else {
				minute_tv.setText("" + minute);
			}

			if (second < 10) {
				second_tv.setText("0" + second);
			} else {
				second_tv.setText("" + second);
			}
		}
	}

	private Handler handler;

	/**
	 * 版本检测
	 */
	public void CheckVersion() {
		final String versionName = Tools.getVersion(getActivity());

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg != null) {
					if (msg.what == 0) {
						try {
							VersionInfo mVersionInfo = (VersionInfo) msg.obj;
							String newVersionName = mVersionInfo.getVersion();
							if (!StringUtil.isNull(newVersionName)
									&& !versionName.equals(newVersionName)) {
								Intent upgradeIntent = new Intent(getActivity(),NewVersionActivity.class);
								upgradeIntent.putExtra("VERSION_INFO", mVersionInfo);

								String size = new DecimalFormat("#0.00").format(Float.valueOf(mVersionInfo.getSize())/1024.0f/1024.0f)+ " ";
								String updateLog = "";
								String[] des = mVersionInfo.getText().split("#");
								boolean isForce = !mVersionInfo.getIfLevel().equals("0");
								for (int i = 0 ;i<des.length;i++){
									updateLog += des[i]+"\n";
								}
								UpdateConfiguration configuration = new UpdateConfiguration()
										//输出错误日志
										.setEnableLog(true)
										//下载完成自动跳动安装页面
										.setJumpInstallPage(true)
										.setBreakpointDownload(true)
										//设置是否显示通知栏进度
										.setShowNotification(true)
										//设置强制更新（下载过程中用户不能取消）
										.setForcedUpgrade(isForce)
										.setButtonClickListener(new OnButtonClickListener() {
											@Override
											public void onButtonClick(int id) {
												//取消、以后再说 的点击回调
											}
										})
										.setOnDownloadListener(new OnDownloadListener() {
											@Override
											public void start() {
												//开始下载的回调
											}

											@Override
											public void downloading(int max, int progress) {
												//下载中的回调
											}

											@Override
											public void done(File apk) {
												//下载完成的回调
											}

											@Override
											public void error(Exception e) {
												//下载出现异常的回调
											}
										});

								DownloadManager manager = DownloadManager.getInstance(getActivity());
								manager.setApkName("shise"+mVersionInfo.getVersion()+".apk")
										.setApkUrl(mVersionInfo.getPath())
										.setSmallIcon(R.drawable.icon)
										.setShowNewerToast(true)
										.setConfiguration(configuration)
										.setDownloadPath(Environment.getExternalStorageDirectory() + "/ShiSe/apk")
										.setApkVersionCode(22)
										.setApkVersionName(mVersionInfo.getVersion())
										.setApkSize(size)
										.setApkDescription(updateLog)
										.download();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		Thread thread = new Thread(VersionManagerUtilManually2.getInstance(
				getActivity(), handler));
		thread.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1000 && resultCode == 1002) {
			Intent login_Intent = new Intent(getActivity(),NewLoginActivity.class);
			startActivity(login_Intent);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);

		}

	}


	/**
	 * 小分类适配器:热门款式
	 */
	public class FenleiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private ImageLoader imageLoader;

		public FenleiAdapter() {
			this.mInflater = LayoutInflater.from(getActivity());
			this.imageLoader = ImageLoader.getInstance();
		}

		public int getCount() {
			return remenStyleData.size();
		}

		public Object getItem(int position) {
			return remenStyleData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_grid_image_fenlei,null);
				holder.textview = (TextView) convertView.findViewById(R.id.text);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.text_mean= (TextView) convertView.findViewById(R.id.text_mean);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text_mean.setText(remenStyleData.get(position).get("introduce"));
			holder.textview.setText(remenStyleData.get(position).get("name"));
			imageLoader.displayImage(remenStyleData.get(position).get("imageUrl"), holder.imageView,
					options);
			return convertView;
		}

		public class ViewHolder {
			public TextView textview;
			public ImageView imageView;
			public TextView text_mean;
		}
	}

	/**
	 * 顶部的广告
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context _context;

		public ImageAdapter(Context context) {
			_context = context;
		}

		public int getCount() {
			return advertisingInfoList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			String imgurl = advertisingInfoList.get(position% advertisingInfoList.size()).getIcon();

			//新的轮播图
			SimpleDraweeView draweeView = new SimpleDraweeView(_context);
			draweeView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
			if (!StringUtil.isNull(imgurl)) {
				GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
				hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
				hierarchy.setProgress(2.1311656E09F,true);
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
						.setUri(Uri.parse(imgurl))
						.setTapToRetryEnabled(true)
						.setOldController(draweeView.getController())
						.build();
				draweeView.setHierarchy(hierarchy);
				draweeView.setController(controller);
			}

			return draweeView;
		}
	}

	/**
	 * 拿到商品
	 */
	class GetGoodsData_Thread implements Runnable {
		public void run() {
			try {
				String url = "http://www.shop.example/interface/getAppGoodsSearchListV2?&sort=7&size=10" + Tools.getPoststring(getActivity());

				String ss = URLUtil.getInstance().UserServer(url, 1, true);
				if (StringUtil.isNull(ss)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = ss;
					msg.what = 2;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拿到促销的信息
	 */
	class GetSale_Thread implements Runnable {
		public void run() {
			try {
				String url = "http://www.shop.example/interface/getNowKillV2?";
				String ss = URLUtil.getInstance().invokeURL(url,Tools.getPoststring(getActivity()));
				if (StringUtil.isNull(ss)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = ss;
					msg.what = 5;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//	获取分类
	class GetType_Thread implements Runnable {
		public void run() {
			try {
				String url = "http://www.shop.example/adrshop/v4/getAllTypes?";
				String ss = URLUtil.getInstance().invokeURL(url,Tools.getPoststring(getActivity()));
				if (StringUtil.isNull(ss)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = ss;
					msg.what = 4;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 拿到未付款订单的信息
	 */
	class GetNoPayOrder_Thread implements Runnable {
		public void run() {
			try {
				String url = "http://www.shop.example/interface/getifNoPayOrder?" + Tools.getPoststring(getActivity());
				String ss = URLUtil.getInstance().UserServer(url, 1, true);
				if (StringUtil.isNull(ss)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = ss;
					msg.what = 4;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取推广的东西
	 */
	class GetPowerAdData_Thread implements Runnable {
		public void run() {
			try {
				String url = "http://www.shop.example/interface/getPowerAdv?"+ Tools.getPoststring(getActivity());
				String ss = URLUtil.getInstance().UserServer(url, 1, true);
				if (StringUtil.isNull(ss)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = ss;
					msg.what = 6;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 新的引流的东西
	 */
	class GetData_Thread implements Runnable {
		public void run() {
			try {
				String url = "http://www.shop.example/interface/getAdvsMap?"
						+ Tools.getPoststring(getActivity());

				String advs = "(743,760,747,748,746,745,749,744,510,750,766,509,757,758,756,755,759,763,761,764,779,767,769,768,773,775,784,1146,1147,1183,1187,1188,1189,2046,3037)";
				JSONObject json = new JSONObject();
				json.put("advsStr", advs);
				JSONObject data = new JSONObject();
				data.put("data", json);

				String dataStr = DesUtil.encrypt(data.toString());

				List<NameValuePair> postParameters = new ArrayList<>();

				postParameters.add(new BasicNameValuePair("data",new String(dataStr.getBytes(), "iso-8859-1")));
				String ss = URLUtil.getInstance().UserServerWithList(url, 1, false, postParameters);
				if (StringUtil.isNull(ss)) {
					Message msg = Message.obtain();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.obj = ss;
					msg.what = 1;
					handler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 秒杀的适配器
	 */
	public class HorizontalListViewAdapter extends BaseAdapter {
		Context mContext;

		private class ViewHolder {
			private TextView pricekill;
			private TextView marketpricekill;
			private ImageView ivkill;
		}

		public HorizontalListViewAdapter(Context context,ArrayList<Map<String, Object>> list) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return mDate.size();
		}

		/**
		 * 清除全部数据
		 */
		public void clear() {
			mDate.clear();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_killlist, null);
				holder.pricekill = (TextView) convertView.findViewById(R.id.price_kill);
				holder.marketpricekill = (TextView) convertView.findViewById(R.id.marketprice_kill);
				holder.ivkill = (ImageView) convertView.findViewById(R.id.iv_kill);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.pricekill.setText("¥"+ Tools.FormatPrice("0.00",mDate.get(position).get("promo").toString()));
			holder.marketpricekill.setText("¥"+ Tools.FormatPrice("0.00",mDate.get(position).get("price").toString()));
			holder.marketpricekill.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			ImageLoaderGlide.load(getActivity(), mDate.get(position).get("imageUrl").toString(),holder.ivkill);
			return convertView;
		}
	}

	/**
	 * 适配器:人气推荐
	 */
	public class GridViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public GridViewAdapter() {
			mInflater = LayoutInflater.from(getActivity());
		}

		public int getCount() {
			return tuijianData.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_remen2, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.sales = (TextView) convertView.findViewById(R.id.sales);
				holder.gname = (TextView) convertView.findViewById(R.id.gname);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.gname.setText(tuijianData.get(position).get("gname").toString());
			holder.sales.setText("");
			holder.price.setText("¥"+ Tools.FormatPrice("0.00",tuijianData.get(position).get("price")));
			String url = tuijianData.get(position).get("imageUrl").toString();
			if (!StringUtil.isNull(url)){
				ImageLoaderGlide.load(getActivity(),url,holder.imageView);
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView imageView;
			public TextView price;
			public TextView sales;
			public TextView gname;

		}
	}

	/**
	 * 第一行的适配器
	 */
	public class MenuIconAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MenuIconAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return advMenu.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.menu_icon, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String title=advMenu.get(position).get("title");
			if (!StringUtil.isNull(title))
			{
				holder.title.setText(title);
			}
			String url = advMenu.get(position).get("pic");
			if (!StringUtil.isNull(url)){
				ImageLoaderGlide.load(getActivity(), url, holder.image);
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public TextView title;
		}
	}
}
