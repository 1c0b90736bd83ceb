/*
 * Gathers device, network and app facts into query-string fragments that are appended to server
 * requests, and routes in-app command strings to screens or external apps. It also holds small
 * date, layout, file and formatting helpers. getPoststring and getPostNetstring call the
 * single-value getters here (IMEI, IMSI, carrier, connection type, screen size, version) and join
 * the results as &key=value pairs. Open and Open2 parse a command's query into a map and act on
 * the first key they recognise. Open hands strings without the meiqu.meiqu prefix to Open2, and
 * Open2 hands meiqu.meiqu keys it does not know back to Open, which ends unknown keys with a
 * toast. The static context field is read from MyApplication when the class loads, so that
 * singleton must exist before Tools is first used.
 */
package com.welraria.util;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StatFs;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.welraria.activity.AboutusActivity;
import com.welraria.activity.AppraiseappActivity;
import com.welraria.activity.ListAdActivity;
import com.welraria.activity.PublicWebViewActivity;
import com.welraria.activity.QianggouListActivity;
import com.welraria.activity.ServiceActivity;
import com.welraria.activity.ShangpinChadanActivity;
import com.welraria.activity.ShangpinDingdanActivity;
import com.welraria.activity.ShangpinListActivity;
import com.welraria.activity.ShangpinXiangqingActivitythree;
import com.welraria.activity.ShangpinXiangqingActivitytwo;
import com.welraria.activity.ShangpinYouhuiquanActivity;
import com.welraria.activity.Specialxiangqing;
import com.welraria.activity.TabPageActivity;
import com.welraria.huodong.CenterActivity;
import com.welraria.huodong.LingquLipinActivity;
import com.welraria.huodong.SudokuActivity;
import com.welraria.shiyong.ShiyongCenterActivity;
import com.welraria.wode.ActivityList;
import com.welraria.wode.GetdiscountsActivity;
import com.welraria.wode.MorepossibleActivity;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.PayForBalanceActivity;
import com.welraria.wode.SignupActivity;
import com.welraria.xueyuan.XueyuanListActivity;
import com.seldetia.se.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统工具类，主要获取手机的一些信息，方便联网时向服务器提交
 */
@SuppressLint("NewApi")
public class Tools {
	/**
	 * Shared generator; the getPoststring variants create their own Random for _RND instead of
	 * using this one.
	 */
	public static Random r = new Random();
	/**
	 * Resolved once, at class load, from MyApplication's singleton, so MyApplication.getInstance()
	 * must already return the instance. getString, ExistsForbiddenWord and the installed-app check
	 * in the copyweixin dialog use this application context rather than the caller's context.
	 */
	public static Context context = MyApplication.getInstance().getApplicationContext();
	/**
	 * Holds only the most recent animator started by animatorAction; a later call replaces the
	 * reference and does not cancel an animation already running.
	 */
	private static ObjectAnimator animator;
	/**
	 * Read by the copyweixin dialog's button listeners so they can dismiss the dialog; each new
	 * dialog built by that branch overwrites it.
	 */
	static DialogUtil dialogUtil;
	/**
	 * Shared 24-hour formatter. SimpleDateFormat keeps mutable state, so callers on different
	 * threads must not use this instance at the same time.
	 */
	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Resolves a string resource through the static application context, so no Activity is needed;
	 * an unknown id throws Resources.NotFoundException.
	 */
	public static String getString(int id) {
		return context.getResources().getString(id);
	}

	/**
	 * Non-static inner class, so an instance needs an enclosing Tools object. The handler field is
	 * created when the runnable is constructed and binds to that thread's Looper. Construct it on
	 * the main thread and run it on a worker thread: run makes a blocking request, and the handler
	 * then shows toasts and starts activities.
	 */
	class GetYouHuiQuan_Thread implements Runnable {
		private String couponId;
		private Context mContext;

		public GetYouHuiQuan_Thread(Context context, String id) {
			couponId = id;
			mContext = context;
		}

		@Override
		public void run() {
			// The coupon id and the device parameters from getPoststring are appended to the
			// query; URLUtil.UserServer makes the request and returns the reply body as text.
			String url = "https://api.example/adrshop/v2/getCouponActivety" + "?&couponId=" + couponId
					+ getPoststring(mContext);
			String ret = URLUtil.getInstance().UserServer(url, 1, true);

			// A null or empty reply is treated as a connection failure and reported directly from
			// run. Any other reply is posted to the handler as message 0, so it is handled on the
			// handler's thread.
			if (StringUtil.isNull(ret)) {
				ToastShow(mContext, "连接失败！");
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = ret;
				handler.sendMessage(msg);
			}
		}

		Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					String ret = (String) msg.obj;
					// Reply 2 means success, 3 means a missing coupon and 4 means already claimed.
					// Any reply other than the four codes matches no branch and gives the user no
					// feedback.
					if (ret.equals("1")) {// token错误码
						Intent intent = new Intent(mContext, NewLoginActivity.class);
						mContext.startActivity(intent);
					} else if (ret.equals("2")) {
						ToastShow(mContext, "领取成功！");
						// After success, message 1 is posted with a one-second delay so the toast
						// stays visible before the coupon list screen opens.
						handler.sendEmptyMessageDelayed(1, 1000);
					} else if (ret.equals("3")) {
						ToastShow(mContext, "优惠券不存在！");
					} else if (ret.equals("4")) {
						ToastShow(mContext, "您已经领取过了！");
					}
					break;
				case 1:
					mContext.startActivity(new Intent(mContext, ShangpinYouhuiquanActivity.class));
					break;
				}
			}
		};
	}

	/**
	 * Returns the telephony device id, or an empty string when the permission is missing and
	 * SecurityException is thrown; a null from the system call is returned as is.
	 */
	public static String getIMEI(Context context) {
		String IMEI = "";
		try {
			TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = telMgr.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return IMEI;
	}

	/**
	 * Returns a TelephonyManager SIM_STATE_* constant; 0, which is SIM_STATE_UNKNOWN, is also what
	 * callers get when access is denied.
	 */
	public static int getSimStatus(Context context) {
		int simState = 0;
		try {
			TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			simState = telMgr.getSimState();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		return simState;
	}

	/**
	 * Returns the subscriber id, or an empty string on SecurityException; a null from the system
	 * call is passed through unchanged.
	 */
	public static String getIMSI(Context context) {
		String IMSI = "";
		try {
			TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			IMSI = telMgr.getSubscriberId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return IMSI;
	}

	/**
	 * 让控件绕Y轴旋转一周
	 */
	public static void animatorAction(View view) {
		// Rotates the view from 0 to 360 degrees around Y over 1000 ms, so it ends facing the same
		// way it started.
		animator = ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 360.0f);
		animator.setDuration(1000);
		animator.start();
	}

	/**
	 * Returns a six-digit stamp with two digits each for year, month and day, in the default time
	 * zone.
	 */
	public static String getDate() {
		return new SimpleDateFormat("yyMMdd").format(new Date());
	}

	/**
	 * Returns a fixed model code regardless of context; getPoststring sends it as the mach
	 * parameter.
	 */
	public static String getModel(Context context) {
		return "DT001";
	}

	/**
	 * Returns the channel value from Constants; getPoststring and getPostNetstring send it twice,
	 * as both m and manu.
	 */
	public static String getManu(Context context) {
		return Constants.get_app_channel(context);
	}

	public static String getSystembVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * The result is only the width and height, joined by an uppercase X, for example 1080X1920;
	 * getPoststring sends it as PMCC.
	 */
	public static String getDisplayInfo(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
		display.getMetrics(dm);

		float density = dm.density;
		int densityDPI = dm.densityDpi;
		int width = display.getWidth();
		int height = display.getHeight();

		return width + "X" + height;
	}

	/**
	 * Returns the line-1 number stored on the SIM, which is often empty or null; an empty string
	 * is returned on SecurityException.
	 */
	public static String getNativeNumber(Context context) {
		String NativeNumer = "";
		try {
			TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			NativeNumer = telMgr.getLine1Number();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return NativeNumer;
	}

	/**
	 * 0：未知运营商 1：中国移动 2:中国联通 3：中国电信
	 * 
	 * @param context
	 * @return
	 */
	public static String getProviders(Context context) {
		// Starts at 0, so a null operator string, a denied permission or any operator code other
		// than the four listed all report 0. Codes must match the whole string exactly.
		String ProvidersName = "0";
		try {
			TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSIStr = telMgr.getSimOperator();
			if (IMSIStr != null) {
				if (IMSIStr.equals("46000") || IMSIStr.equals("46002")) {
					ProvidersName = "1";// 中国移动
				} else if (IMSIStr.equals("46001")) {
					ProvidersName = "2";// 中国联通
				} else if (IMSIStr.equals("46003")) {
					ProvidersName = "3";// 中国电信
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return ProvidersName;
	}

	/**
	 * Returns versionName, or the literal 100 when package info cannot be read; the isStrip
	 * variant of getPoststring sends the same value.
	 */
	public static String getVersion(Context context) {
		PackageInfo localPackageInfo = null;
		try {
			localPackageInfo = context.getApplicationContext().getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (localPackageInfo == null) {
			return "100";
		}
		return localPackageInfo.versionName;
	}

	/**
	 * True only when an active network exists and reports itself available; a null active network
	 * or any exception gives false.
	 */
	public static boolean isConnectInternet(Context paramContext) {
		try {
			ConnectivityManager connMgr = (ConnectivityManager) paramContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
			if (netInfo != null)
				return netInfo.isAvailable();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 得到联网方式 默认为 0 : 未知 1 wifi 联网 2 运营商 联网
	 * 
	 * @param context
	 * @return
	 */
	public static String getConnectionMethod(Context context) {
		// Mobile is checked after wifi, so when both report connected the result is 2, not 1.
		String mNetTag = "0";
		try {
			ConnectivityManager connec = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
				mNetTag = "1";
			}

			if (mobNetInfo != null && mobNetInfo.isConnected()) {
				mNetTag = "2";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mNetTag;
	}

	/**
	 * 检测sd卡是否存在
	 * 
	 * @return
	 */
	public static boolean sdCardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Builds a fresh formatter on each call, so no state is shared between callers. Text that does
	 * not match the pattern throws ParseException, which is declared here only as Exception.
	 */
	public static Date ConverToDate(String strDate, String pattern) throws Exception {
		DateFormat df = new SimpleDateFormat(pattern);
		return df.parse(strDate);
	}

	public static String ConverToStr(Date date, String pattern) throws Exception {
		DateFormat df = new SimpleDateFormat(pattern);
		return df.format(date);
	}

	/**
	 * 从指定时间算起，增加 m 分钟
	 * 
	 * @param d
	 * @param m
	 * @return
	 */
	public static Date getDateAfterMonth(Date d, int m) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// Calendar is lenient by default, so minutes past 59 roll into hours and days: 10:50 plus
		// 20 gives 11:10, and a negative m moves backwards.
		now.set(Calendar.MINUTE, now.get(Calendar.MINUTE) + m);

		return now.getTime();
	}

	/**
	 * 从指定时间算起，增加 m 小时
	 * 
	 * @param d 小时数，0开始
	 * @param m
	 * @return
	 */
	public static int getDateAfterHour(int d, int m) {
		// Takes today's date and replaces only the hour field with d + m. Leniency wraps past 23,
		// so d = 22 and m = 3 returns 1.
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, d + m);

		return now.getTime().getHours();
	}

	/**
	 * Adds m hours to d's hour with the same lenient wrap and returns the resulting hour of day, 0
	 * to 23; for example, 23 plus 2 returns 1.
	 */
	public static int getDateAfterNewHour(Date d, int m) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY) + m);
		MyLog.d("H", "d.getHours() " + d.getHours() + " + " + m + " = " + (now.get(Calendar.HOUR_OF_DAY) + m));
		MyLog.d("H", "now.getTime().getHours() = " + now.getTime().getHours());

		return now.getTime().getHours();
	}

	/**
	 * Returns whole minutes from start to end only when the gap is under one hour: 90 seconds
	 * gives 1, and a two-hour gap gives -1. When end comes before start the gap passes the check
	 * and a negative count is returned, and for -60 to -119 seconds that equals the -1 marker.
	 */
	public static long twoDateDistance(Date startDate, Date endDate) {
		long timeLong = endDate.getTime() - startDate.getTime();
		if (timeLong < 60 * 60 * 1000) {
			timeLong = timeLong / 1000 / 60;
			MyLog.d("H", "时间差 = " + timeLong);
			return timeLong;
		} else {
			return -1;
		}
	}

	/**
	 * Uses the same one-hour limit but returns seconds: a 59-minute gap gives 3540, and any gap of
	 * 3,600,000 ms or more gives -1.
	 */
	public static long twoDateDistanceMin(Date startDate, Date endDate) {
		long timeLong = endDate.getTime() - startDate.getTime();
		if (timeLong < 60 * 60 * 1000) {
			timeLong = timeLong / 1000;
			return timeLong;
		} else {
			return -1;
		}
	}

	/**
	 * 根据所有子项的高度设置ListView的高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		setListViewHeightBasedOnChildren(listView, 0);
	}

	/**
	 * 根据所有子项的高度设置ListView的高度，并额外增加 EXPAND_HEIGHT
	 * 
	 * @param listView
	 * @param EXPAND_HEIGHT 额外增加的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, int EXPAND_HEIGHT) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		// Without an adapter there are no rows to measure, so the layout is left unchanged.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Each row view is built fresh, with no convert view, and measured with 0,0, which is
			// UNSPECIFIED for both sides. Rows that wrap text at a real width can therefore
			// measure shorter than they will be when laid out.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, so count minus one of them are added. For example, 5
		// rows of 100 px, 2 px dividers and EXPAND_HEIGHT 10 give 500 + 10 + 8 = 518. With no rows
		// the divider term becomes negative.
		params.height = totalHeight + EXPAND_HEIGHT + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
		// The cast before this call requires the parent to supply MarginLayoutParams, or it throws
		// ClassCastException. The params are set back on the view so the new height and cleared
		// margins take effect in the next layout.
		listView.setLayoutParams(params);
	}

	/**
	 * 根据一个文件名，获取其所属的类型，如.txt
	 * 
	 * @param filename
	 * @return 没有后缀时为空字符串
	 */
	public static String getSuffixOfFileName(String filename) {
		// The dot is kept: report.txt gives .txt and archive.tar.gz gives .gz. A null or empty
		// name, or a name with no dot, gives an empty string. A dot in a directory part also
		// counts, so a/b.c/file gives .c/file.
		String suffix = "";
		if (!StringUtil.isNull(filename)) {
			int index = filename.lastIndexOf(".");
			if (index != -1) {
				suffix = filename.substring(index, filename.length());
			}
		}
		return suffix;
	}

	/**
	 * 判断服务是否开启
	 * 
	 * @return
	 */
	public static boolean isServiceWorked(Context context, String className) {
		// Compares fully qualified class names after trimming both sides, and scans at most the
		// first 20000 running services. On newer Android versions getRunningServices lists only
		// the caller's own services.
		if (StringUtil.isNull(className)) {
			return false;
		}

		ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
				.getRunningServices(20000);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().trim().equals(className.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取应用程序版本名称信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppVersion(Context context) {
		// Unlike getVersion, this falls back to a localized resource string instead of 100 when
		// the package cannot be read.
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return context.getString(R.string.can_not_find_version_name);
		}
	}

	/**
	 * 调用系统分享消息的控件
	 * 
	 * @param title 分享的标题
	 * @param msgTitle 消息标题
	 * @param msgText 消息内容
	 * @param imgPath 未使用
	 */
	public static void shareMsg(Context context, String title, String msgTitle, String msgText, String imgPath) {
		// Only the subject and body are attached, as text/plain; title becomes the heading of the
		// system chooser.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, title));
	}

	public static void writeLogToSDcard(String tempLog) {
		writeLogToSDcard(tempLog, "sdcard/customerService.log");
	}

	public static void writeLogToSDcard(String tempLog, String file_url) {
		Tools.sdCardExist();
	}

	/** 从文件路径加载图片 **/
	public static Drawable useTheImage(String imageFilePath) {
		// Returns null when the file is missing or cannot be decoded. inSampleSize 1 decodes at
		// full resolution, so a large image uses memory for every pixel.
		File tempImageFile = new File(imageFilePath);
		if (!tempImageFile.exists()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		Bitmap tempImage = BitmapFactory.decodeFile(imageFilePath, opts);
		Drawable image = null;
		if (tempImage != null && tempImage.toString().length() > 3) {
			image = new BitmapDrawable(tempImage);
		}
		return image;
	}

	/** 判断文件是否为gif格式的图片 **/
	public static boolean isImageGifFile(String imageFilePath) {
		// Matches the text after the last dot, ignoring case, so photo.GIF is true. With no dot,
		// lastIndexOf gives -1 and the whole path is compared.
		int index = imageFilePath.lastIndexOf(".");
		String extension = imageFilePath.substring(index + 1, imageFilePath.length()).toLowerCase();
		if (extension.equals("gif")) {
			return true;
		}
		return false;
	}

	// 取SD卡空闲空间（kB）
	public static long getSDFreeSize() {
		// 取得SD卡文件路径
		File path = Environment.getExternalStorageDirectory();
		// Counts only the blocks available to apps. Both factors are long, so the product does not
		// overflow int: 4096-byte blocks times 1,000,000 free blocks is 4,096,000,000 bytes, which
		// is returned as 4,000,000 KB.
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		return (freeBlocks * blockSize) / 1024;
		// 单位KB
	}

	public static void storeInSD(Bitmap bitmap, String fileName) {
		// A null bitmap is ignored. The file goes into IOUtils.getTempFolder(), which is created
		// when absent, and is written as JPEG at quality 100 whatever the file name's extension.
		// An existing file with the same name is truncated and overwritten.
		if (bitmap == null)
			return;

		File file;
		file = IOUtils.getTempFolder();
		if (!file.exists())
			file.mkdirs();
		file = new File(file, fileName);
		FileOutputStream fos;
		try {
			file.createNewFile();
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 描述：判断一个应用程序是否安装在系统目录下面，即是否为预装应用.
	 * 
	 * @param
	 * @return 如果应用程序已安装在系统目录下面则返回1，否则返回0.
	 */
	public static String getIsSystemApp(Context context) {
		// The flags word is compared for equality, so the result is 1 only when it equals one of
		// the two constants exactly; an app carrying either bit along with any other flag reports
		// 0. getPostNetstring sends this value as status.
		String sta = "0";
		try {
			PackageManager localPackageManager = context.getApplicationContext().getPackageManager();
			PackageInfo localPackageInfo = localPackageManager.getPackageInfo(context.getPackageName(), 0);
			int status = localPackageInfo.applicationInfo.flags;
			if (status == ApplicationInfo.FLAG_SYSTEM || status == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
				sta = "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sta;
	}

	/**
	 * 描述：读取应用首次运行标记.
	 * 
	 * @param context
	 */
	public static void AddShortcut(Context context) {
		SharedPreferences mSettings = context.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
		mSettings.getBoolean("IS_FIRST", false);
	}

	/** 创建快捷方式 **/
	public static void shortcutCreate(Context context) {
		// 创建快捷方式的Intent
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 是否允许重复创建
		shortcutIntent.putExtra("duplicate", false);
		// 快捷方式的标题
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		// 快捷方式的图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(context, R.drawable.icon);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 快捷方式的动作
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(context, TabPageActivity.class));
		// The install request is sent as a broadcast to the launcher. duplicate false asks the
		// launcher not to add a second shortcut with the same name, and tapping the shortcut opens
		// TabPageActivity.
		context.sendBroadcast(shortcutIntent);

	}

	public static String getAdSweepString(Context mContext) {
		// Builds a text block from the adsweep raw resource, read as UTF-8.
		String adSweep = "";
		InputStream adSweepInput = mContext.getResources().openRawResource(R.raw.adsweep);

		if (adSweepInput != null) {
			StringBuilder AdSweepStr = new StringBuilder();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(adSweepInput, "UTF-8"));

				String line = null;
				while ((line = in.readLine()) != null) {
					// Blank lines and lines that start with // are dropped, and each kept line
					// ends with a newline. If an IOException stops reading, the lines read so far
					// are still returned, because the builder is converted after the finally
					// block.
					if (line.length() > 0 && !line.startsWith("//")) {
						AdSweepStr.append(line);
						AdSweepStr.append("\n");
					}
				}
			} catch (IOException ex) {
				MyLog.w("AdSweep", "Unable to load AdSweep: " + ex.getMessage());
			} finally {
				try {
					adSweepInput.close();
				} catch (IOException ex) {
					MyLog.w("AdSweep", "Unable to load AdSweep: " + ex.getMessage());
				}
			}
			adSweep = AdSweepStr.toString();
		}

		return adSweep;
	}

	/**
	 * Names and values come out lowercased, because TruncateUrlPage lowercases the whole URL:
	 * meiqu.meiqu?goodId=A7 yields goodid mapped to a7. Only the first two parts of each pair are
	 * used, so a=b=c maps a to b, and a later duplicate key replaces the earlier one.
	 */
	public static HashMap<String, String> URLRequest(String URL) {
		HashMap<String, String> mapRequest = new HashMap<String, String>();
		String strUrlParam = TruncateUrlPage(URL);
		// A URL with no query, or only one character long, gives null here and an empty map is
		// returned.
		if (strUrlParam == null) {
			return mapRequest;
		}

		String[] arrSplit = strUrlParam.split("[&]");
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = strSplit.split("[=]");

			// 解析出键值
			if (arrSplitEqual.length > 1) {
				// 正确解析
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

			} else {
				if (arrSplitEqual[0] != "") {
					// 只有参数没有值，值记为空字符串
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	/**
	 * Returns the lowercased text between the first and second question mark, so anything after a
	 * second one is dropped: a?x=1?y=2 gives x=1. A trailing ? with nothing after it gives null,
	 * because split drops empty trailing strings.
	 */
	private static String TruncateUrlPage(String strURL) {
		String strAllParam = null;
		String[] arrSplit = null;

		strURL = strURL.trim().toLowerCase();

		arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}

		return strAllParam;
	}

	/**
	 * 根据URL, 获取参数值
	 * 
	 * @param url
	 * @return
	 */
	public static HashMap<String, String> GetUrlParams(String url) {
		// Unlike URLRequest, this keeps the original case of names and values.
		HashMap<String, String> m = new HashMap<String, String>();

		if (url == null || url.isEmpty()) {
			return m;
		}

		// Text up to the first colon is removed, then text up to the first question mark; when
		// either is absent, indexOf gives -1 and that step cuts nothing. For meiqu.listad:a=1&b=x
		// the query becomes a=1&b=x.
		String params = url.substring(url.indexOf(":") + 1);
		params = params.substring(params.indexOf("?") + 1);

		// Names must begin with a letter or underscore, and find skips other leading characters,
		// so in 1x=2 the name is x. A pair with an empty value such as c= is skipped. A value that
		// contains = is cut there: t=a=b maps t to a. Names are trimmed, values are not.
		String reg = "([a-zA-Z_]{1}[^=]*=[^&]*)&*";
		Pattern p = Pattern.compile(reg);
		Matcher ma = p.matcher(params);
		while (ma.find()) {
			String kvstr = ma.group(1);
			String[] kvPair = kvstr.split("=");
			if (kvPair.length > 1) {
				m.put(kvPair[0].trim(), kvPair[1]);
			}
		}

		return m;
	}

	/**
	 * Keys are tested in a fixed order and only the first match acts, so a string carrying both
	 * goodid and huodong opens the goods page. The keys are lowercase because URLRequest
	 * lowercases the string. An empty url returns at once.
	 */
	public static void Open(String url, Context context) {
		if (url.isEmpty()) {
			return;
		} else if (url.startsWith("meiqu.meiqu")) {
			MyLog.d("H", "显示广告 " + url);
			HashMap<String, String> map = Tools.URLRequest(url);

			if (map.containsKey("goodid")) {
				// 有"goodid"
				String GoodsID = map.get("goodid");
				Intent intent = new Intent(context, ShangpinXiangqingActivitytwo.class);
				intent.putExtra("GoodsID", GoodsID);
				context.startActivity(intent);
			} else if (map.containsKey("huodong")) {
				// 进入活动
				String huodongid = map.get("huodong");
				Intent intent = new Intent(context, LingquLipinActivity.class);
				intent.putExtra("huodongid", huodongid);
				context.startActivity(intent);
			} else if (map.containsKey("zhuanpan")) {
				// 转盘
				String huodongid = map.get("zhuanpan");
				String recordsize = map.get("recordsize");
				// Login state comes from MyApplication's persistent cookie store; a user who is
				// not logged in is sent to NewLoginActivity instead of the wheel screen.
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					Intent intent = new Intent(context, SudokuActivity.class);
					intent.putExtra("huodongid", huodongid);
					// Integer.valueOf throws NumberFormatException when recordsize is missing or
					// not numeric, so zhuanpan commands must carry it.
					intent.putExtra("recordSize", Integer.valueOf(recordsize));
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, NewLoginActivity.class);
					context.startActivity(intent);
				}
			} else if (map.containsKey("balance")) {
				// 账户
				Intent intent = new Intent(context, PayForBalanceActivity.class);
				context.startActivity(intent);
			} else if (map.containsKey("goodslist")) {
				// 产品列表
				Intent intent = new Intent(context, ShangpinListActivity.class);

				if (map.containsKey("title")) {
					intent.putExtra("title", (String) map.get("title"));
				}
				if (map.containsKey("typetwo")) {
					intent.putExtra("typetwo", (String) map.get("typetwo"));
				}
				if (map.containsKey("typethree")) {
					intent.putExtra("typethree", (String) map.get("typethree"));
				}
				if (map.containsKey("brandid")) {
					intent.putExtra("brandid", (String) map.get("brandid"));
				}
				if (map.containsKey("keyword")) {
					intent.putExtra("keyword", (String) map.get("keyword"));
				}

				if (map.containsKey("styleid")) {
					intent.putExtra("styleid", (String) map.get("styleid"));
				}
				if (map.containsKey("presentid")) {
					intent.putExtra("presentid", (String) map.get("presentid"));
				}
				if (map.containsKey("flag")) {
					intent.putExtra("flag", (String) map.get("flag"));
				}
				if (map.containsKey("size")) {
					intent.putExtra("size", (String) map.get("size"));
				}
				if (map.containsKey("sort")) {
					intent.putExtra("sort", (String) map.get("sort"));
				}

				context.startActivity(intent);
			} else if (map.containsKey("shiyong")) {
				// 有"shiyong"
				Intent intent = new Intent(context, ShiyongCenterActivity.class);
				context.startActivity(intent);
			} else if (map.containsKey("tuangou")) {
				// 有"tuangou"
				Intent intent = new Intent(context, QianggouListActivity.class);
				context.startActivity(intent);
			} else if (map.containsKey("xueyuan")) {
				// 学院
				Intent intent = new Intent(context, XueyuanListActivity.class);
				context.startActivity(intent);
			} else if (map.containsKey("quanbufenlei")) {
				// 分类
				Intent intent = new Intent(context, TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// setChecked picks the TabPageActivity tab: 1 here, 2 in the cart branch.
				// REORDER_TO_FRONT brings an existing instance in the task forward instead of
				// stacking a new one.
				intent.putExtra("setChecked", 1);
				context.startActivity(intent);
			} else if (map.containsKey("dingdanchaxun")) {
				// 订单查询
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					Intent intent = new Intent(context, ShangpinDingdanActivity.class);
					intent.putExtra("state", 0);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, ShangpinChadanActivity.class);
					context.startActivity(intent);
				}
			} else if (map.containsKey("gouwuche")) {
				// 购物车
				Intent intent = new Intent(context, TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 2);
				context.startActivity(intent);
			} else if (map.containsKey("type")) {
				// 关键字获取商品列表
				String keyword = map.get("type");
				Intent intent = new Intent(context, ShangpinListActivity.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("title", keyword);
				context.startActivity(intent);
			} else if (map.containsKey("typethree")) {
				if (map.containsKey("typetwo")) {
					Intent intent = new Intent(context, ShangpinListActivity.class);
					intent.putExtra("typethree", map.get("typethree"));
					intent.putExtra("typetwo", map.get("typetwo"));
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, ShangpinListActivity.class);
					intent.putExtra("typethree", map.get("typethree"));
					context.startActivity(intent);
				}
			} else if (map.containsKey("typetwo")) {
				Intent intent = new Intent(context, ShangpinListActivity.class);
				intent.putExtra("typetwo", map.get("typetwo"));
				context.startActivity(intent);
			} else {
				// Unknown keys end here rather than going back to Open2, which is what stops the
				// two methods from calling each other without end.
				ToastShow(context, "未知的命令，请检查是否最新版本！");
			}
		} else {
			// Strings without the meiqu.meiqu prefix, including the colon commands and web links,
			// are handled by Open2.
			Open2(url, context);
		}
	}

	/**
	 * Handles more meiqu.meiqu keys than Open, plus the colon-prefixed commands and http or https
	 * links, and marks several targets with ADpage=ad. Prefixes are checked in this order:
	 * meiqu.meiqu, listad, launchwechatapplet, launchqq, openurl, calltel, playaudio, web links,
	 * copyweixin. Anything else does nothing.
	 */
	public static void Open2(String url, Context mContext) {
		if (url.isEmpty()) {
			return;
		} else if (url.startsWith("meiqu.meiqu")) {
			MyLog.d("H", "显示广告 " + url);
			HashMap<String, String> map = Tools.URLRequest(url);

			if (map.containsKey("goodid")) {
				// 有"goodid"
				String GoodsID = map.get("goodid");
				Intent intent = new Intent(mContext, ShangpinXiangqingActivitytwo.class);
				intent.putExtra("GoodsID", GoodsID);
				intent.putExtra("ADpage", "ad");
				mContext.startActivity(intent);
			} else if (map.containsKey("discountgoodid")) {
				// 有"discountgoodid"
				String GoodsID2 = map.get("discountgoodid");
				String discountsurl = map.get("tmid");
				// A discountgoodid command must also carry tmid; without it a toast is shown and
				// no screen opens.
				if (StringUtil.isNull(discountsurl)) {
					Toast.makeText(context, "请输入tmid", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(mContext, ShangpinXiangqingActivitythree.class);
				intent.putExtra("discountgoodid", GoodsID2);
				intent.putExtra("tmid", discountsurl);
				mContext.startActivity(intent);
			} else if (map.containsKey("spgoodid")) {
				// The special-goods page needs a login, just like the signup and order-query
				// branches.
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					// 有"spgoodid"
					String spid = map.get("spgoodid");
					String type = map.get("type");
					Intent intent = new Intent(mContext, Specialxiangqing.class);
					intent.putExtra("GoodsID", spid);
					intent.putExtra("type", type);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, NewLoginActivity.class);
					mContext.startActivity(intent);
				}
			} else if (map.containsKey("youhui")) {
				// 有"youhui"
				Intent intent = new Intent(mContext, GetdiscountsActivity.class);
				mContext.startActivity(intent);
			} else if (map.containsKey("huodong")) {
				// 进入活动
				String huodongid = map.get("huodong");
				Intent intent = new Intent(mContext, LingquLipinActivity.class);
				intent.putExtra("huodongid", huodongid);
				intent.putExtra("ADpage", "ad");
				mContext.startActivity(intent);
			} else if (map.containsKey("balance")) {
				Intent intent = new Intent(mContext, com.welraria.wode.PayForBalanceActivity.class);
				intent.putExtra("ADpage", "ad");
				mContext.startActivity(intent);
			} else if (map.containsKey("center")) {
				Intent intent = new Intent(mContext, CenterActivity.class);
				intent.putExtra("ADpage", "ad");
				mContext.startActivity(intent);
			} else if (map.containsKey("goodslist")) {
				// 产品列表
				Intent intent = new Intent(mContext, ShangpinListActivity.class);

				if (map.containsKey("title")) {
					intent.putExtra("title", (String) map.get("title"));
				}
				if (map.containsKey("typetwo")) {
					intent.putExtra("typetwo", (String) map.get("typetwo"));
				}
				if (map.containsKey("typethree")) {
					intent.putExtra("typethree", (String) map.get("typethree"));
				}
				if (map.containsKey("brandid")) {
					intent.putExtra("brandid", (String) map.get("brandid"));
				}
				if (map.containsKey("keyword")) {
					intent.putExtra("keyword", (String) map.get("keyword"));
				}

				if (map.containsKey("styleid")) {
					intent.putExtra("styleid", (String) map.get("styleid"));
				}
				if (map.containsKey("presentid")) {
					intent.putExtra("presentid", (String) map.get("presentid"));
				}
				if (map.containsKey("flag")) {
					intent.putExtra("flag", (String) map.get("flag"));
				}
				if (map.containsKey("size")) {
					intent.putExtra("size", (String) map.get("size"));
				}
				if (map.containsKey("sort")) {
					intent.putExtra("sort", (String) map.get("sort"));
				}
				if (map.containsKey("money")) {
					intent.putExtra("money", (String) map.get("money"));
				}
				if (map.containsKey("money2")) {
					intent.putExtra("money2", (String) map.get("money2"));
				}

				mContext.startActivity(intent);
			} else if (map.containsKey("shiyong")) {
				// 有"shiyong"
				Intent intent = new Intent(mContext, ShiyongCenterActivity.class);
				mContext.startActivity(intent);
			} else if (map.containsKey("tuangou")) {
				// 有"tuangou"
				Intent intent = new Intent(mContext, QianggouListActivity.class);
				mContext.startActivity(intent);
			} else if (map.containsKey("appraise")) {// 有"appraise"
				try {
					// Opens this package's listing through the market: scheme; when no store app
					// can handle it, the exception is caught and a toast is shown.
					Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(mContext, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			} else if (map.containsKey("service")) {
				// 有"service"
				Intent intent = new Intent(mContext, ServiceActivity.class);
				mContext.startActivity(intent);
			} else if (map.containsKey("appraiseactivity")) {
				// 有"appraiseactivity"
				Intent intent = new Intent(mContext, AppraiseappActivity.class);
				mContext.startActivity(intent);
			} else if (map.containsKey("aboutus")) {
				// 有"aboutus"
				Intent intent = new Intent(mContext, AboutusActivity.class);
				mContext.startActivity(intent);
			} else if (map.containsKey("signup")) {// 有"signup"
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					Intent intent = new Intent(mContext, SignupActivity.class);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, NewLoginActivity.class);
					mContext.startActivity(intent);
				}
			} else if (map.containsKey("pinpai")) {
				// 品牌商品
				Intent intent = new Intent(mContext, ActivityList.class);

				if (map.containsKey("title")) {
					intent.putExtra("title", (String) map.get("title"));
				}
				if (map.containsKey("name")) {
					intent.putExtra("name", (String) map.get("name"));
				}
				if (map.containsKey("adbig")) {
					intent.putExtra("adbig", (String) map.get("adbig"));
				}
				if (map.containsKey("adsmall")) {
					intent.putExtra("adsmall", (String) map.get("adsmall"));
				}
				mContext.startActivity(intent);
			} else if (map.containsKey("xueyuan")) {
				// 学院列表
				Intent intent = new Intent(mContext, XueyuanListActivity.class);
				intent.putExtra("ADpage", "ad");
				mContext.startActivity(intent);

			} else if (map.containsKey("quanbufenlei")) {
				// 分类
				Intent intent = new Intent(mContext, TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 1);
				mContext.startActivity(intent);
			} else if (map.containsKey("dingdanchaxun")) {
				// 订单查询
				if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
					Intent intent = new Intent(mContext, ShangpinDingdanActivity.class);
					intent.putExtra("state", 0);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, ShangpinChadanActivity.class);
					mContext.startActivity(intent);
				}
			} else if (map.containsKey("gouwuche")) {
				// 购物车
				Intent intent = new Intent(mContext, TabPageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 2);
				mContext.startActivity(intent);
			} else if (map.containsKey("type")) {
				// 关键字获取商品列表
				String keyword = map.get("type");
				Intent intent = new Intent(mContext, ShangpinListActivity.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("title", keyword);
				if (map.containsKey("money")) {
					intent.putExtra("money", (String) map.get("money"));
				}
				mContext.startActivity(intent);
			} else if (map.containsKey("typethree")) {
				if (map.containsKey("typetwo")) {
					Intent intent = new Intent(mContext, ShangpinListActivity.class);
					intent.putExtra("typethree", map.get("typethree"));
					intent.putExtra("typetwo", map.get("typetwo"));
					if (map.containsKey("money")) {
						intent.putExtra("money", (String) map.get("money"));
					}
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, ShangpinListActivity.class);
					intent.putExtra("typethree", map.get("typethree"));
					mContext.startActivity(intent);
				}
			} else if (map.containsKey("typetwo")) {
				Intent intent = new Intent(mContext, ShangpinListActivity.class);
				if (map.containsKey("money")) {
					intent.putExtra("money", (String) map.get("money"));
				}
				intent.putExtra("typetwo", map.get("typetwo"));
				mContext.startActivity(intent);
			} else if (map.containsKey("subject")) {
				// 其他活动
				Intent intent = new Intent(mContext, MorepossibleActivity.class);
				// order and title are put even when they are absent from the command, and then
				// arrive as null extras.
				intent.putExtra("subject", map.get("subject"));
				intent.putExtra("order", map.get("order"));
				intent.putExtra("title", map.get("title"));
				mContext.startActivity(intent);
			} else if (map.containsKey("smallwechat")) {
				// 微信小程序
				IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
				req.userName = map.get("smallwechat"); // 填小程序原始id
				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
				api.sendReq(req);
			} else {
				// Keys Open2 does not know go to Open, which also handles zhuanpan and answers any
				// remaining key with a toast.
				Open(url, mContext);
			}
		} else if (url.startsWith("meiqu.listad:")) {
			// Every parameter is forwarded as a string extra with its original case:
			// meiqu.listad:id=7&title=Sale gives extras id and title.
			HashMap<String, String> map = Tools.GetUrlParams(url);
			Intent intent = new Intent(mContext, ListAdActivity.class);
			for (String key : map.keySet()) {
				intent.putExtra(key, map.get(key));
			}
			mContext.startActivity(intent);
		} else if (url.startsWith("meiqu.launchwechatapplet:")) {
			// 微信小程序，格式为 原始id|路径
			String[] arr = url.substring(25).trim().split("[|]");
			String userName = arr[0];
			String path = arr.length > 1 ? arr[1] : "";
			if (userName.length() == 0) {
				return;
			}

			IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
			req.userName = userName; // 填小程序原始id
			if (path.length() > 0) {
				req.path = path; // 填小程序路径（可选）
			}
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
			api.sendReq(req);
		} else if (url.startsWith("meiqu.launchqq:")) {
			try {
				// 15 is the length of meiqu.launchqq:, and the rest becomes the uin of the chat
				// URI. If no app handles the URI, the exception is caught and a toast is shown.
				Uri uri = Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + url.substring(15).trim());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(intent);
			} catch (Exception e) {
				ToastShow(mContext, "QQ启动失败，请检查是否正确安装了QQ");
				e.printStackTrace();
			}
		} else if (url.startsWith("meiqu.openurl:")) {
			// 14 is the length of meiqu.openurl:. No catch surrounds this startActivity, so a URI
			// that no app can handle throws ActivityNotFoundException.
			Uri uri = Uri.parse(url.substring(14).trim());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(it);
		} else if (url.startsWith("meiqu.calltel:")) {
			// Without call permission, a request is made and this call ends with no retry, so the
			// command must be opened again once permission is granted. The cast requires mContext
			// to be an Activity.
			if (!AppPermissionRequestUtil.checkCallTelephonePermission(mContext)) {
				ToastShow(mContext, "需要拨打电话的权限！");
				AppPermissionRequestUtil.requestCallTelephonePermission((Activity) mContext, 0);
				return;
			}

			Uri uri = Uri.parse("tel:" + url.substring(14).trim());
			Intent intent = new Intent(Intent.ACTION_CALL, uri);
			mContext.startActivity(intent);
		} else if (url.startsWith("meiqu.playaudio:")) {
			// 格式为 音频路径|是否循环，保存后通知播放
			try {
				// 16 is the length of meiqu.playaudio:. A looping part other than true, in any
				// case, gives false. The data is stored as JSON under AudioPlayingData in the
				// ShiSe preferences before the local AudioPlaying broadcast. commit writes
				// synchronously, so the receiver can read the data.
				String[] arr = url.substring(16).trim().split("\\|");
				String audioPath = arr.length > 0 ? arr[0] : "";
				boolean looping = Boolean.parseBoolean(arr.length > 1 ? arr[1] : "false");
				JSONObject json = new JSONObject();
				json.put("audioPath", audioPath);
				json.put("looping", looping);
				SharedPreferences.Editor editor = mContext.getSharedPreferences("ShiSe", Context.MODE_PRIVATE).edit();
				editor.putString("AudioPlayingData", json.toString());
				editor.commit();
				Intent intent = new Intent("AudioPlaying");
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
			Intent intent = new Intent(mContext, PublicWebViewActivity.class);
			intent.putExtra("CookieType", 1);
			intent.putExtra("WEB_VIEW_URL", url);
			intent.putExtra("MENU_NAME", getString(R.string.shangpinactivity_welraria_bso));
			mContext.startActivity(intent);
		} else if (url.startsWith("meiqu.copyweixin:")) {
			// The id is copied to the clipboard whatever the context, but the prompt appears only
			// when mContext is an Activity. A missing tip falls back to the default text, and a
			// missing id does nothing.
			HashMap<String, String> map = Tools.GetUrlParams(url);
			String weixinId = map.get("id");
			String tip = map.get("tip");
			if (StringUtil.isNull(tip)) {
				tip = "公众号已复制，是否进入微信添加？";
			}
			if (!StringUtil.isNull(weixinId)) {
				ClipboardManager cmb = (ClipboardManager) MyApplication.getInstance()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText("TAG", weixinId));
				if (mContext instanceof Activity) {
					final String dialogMsg = tip;
					((Activity) mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The installed check uses the static application context. The dialog
							// is kept in the static dialogUtil so both buttons can dismiss it, and
							// the positive button launches that package's LauncherUI in a new
							// task.
							if (isAppInstalled(context, "com.tencent.mm")) {
								dialogUtil = new DialogUtil.Builder(mContext).setTitleText("温馨提示")
										.setText(dialogMsg).setPositiveButton("进入", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												ComponentName cmp = new ComponentName("com.tencent.mm",
														"com.tencent.mm.ui.LauncherUI");
												intent.setAction(Intent.ACTION_MAIN);
												intent.addCategory(Intent.CATEGORY_LAUNCHER);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												intent.setComponent(cmp);
												mContext.startActivity(intent);
												dialogUtil.dismiss();
											}
										}).setNegativeButton("取消", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialogUtil.dismiss();
											}
										}).create();
								dialogUtil.show();
							} else {
								ToastShow(mContext, "您尚未安装微信，请安装后再添加！");
							}
						}
					});
				}
			}
		}
	}

	/**
	 * 获取本地Ip地址
	 * 
	 * @return
	 */
	public static String getLocalIpAddress(Context context) {
		// On wifi, wifi is switched on if disabled, then the address int is printed low byte
		// first, so 0x0101A8C0 prints as 192.168.1.1.
		if ("1".equals(getConnectionMethod(context))) {// wifi上
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if (!wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();

			return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
					+ (ipAddress >> 24 & 0xFF);
		} else if ("2".equals(getConnectionMethod(context))) {// 2g/3g上
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
						.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			} catch (SocketException ex) {
				MyLog.e("WifiPreference IpAddress", ex.toString());
			}
		}
		return "127.0.0.1";
	}

	/**
	 * 转换文件大小
	 * 
	 * @param fileS
	 * @return B/K/M/G
	 */
	public static String FormetFileSize(long fileS) {// 转换文件大小
		// Thresholds are powers of 1024. The #.00 pattern drops a zero integer part, so 0 bytes
		// shows as .00B and 512 bytes as 512.00B, while 1536 bytes gives 1.50K.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * Description: 价格的格式化 Format Price: ex String finalprice = formatPrice("$###.####",
	 * price);
	 */
	public static String FormatPrice(String fmt, Object obj) {
		// The value passes through float, so only about seven significant digits survive: with fmt
		// 0.00, 12.5 gives 12.50. Non-numeric text is returned unchanged. An invalid pattern
		// throws IllegalArgumentException, which the NumberFormatException catch does not handle.
		float tmp = 0.0f;
		DecimalFormat myformat;
		try {
			tmp = Float.valueOf(obj.toString()).floatValue();
			myformat = new DecimalFormat(fmt);
			return myformat.format(tmp);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Resolves the text through the static application context, then shows it with the String
	 * overload.
	 */
	public static Toast ToastShow(Context context, int resId) {
		return ToastShow(context, getString(resId));
	}

	/**
	 * A null context returns null and shows nothing; otherwise ToastUtil shows a centred toast and
	 * returns it.
	 */
	public static Toast ToastShow(Context context, String msg) {
		if (context == null) {
			return null;
		}
		return ToastUtil.showTextToastCentral(context, msg);
	}

	@SuppressLint("NewApi")
	public static boolean CheckIllicitChar(String illicitChar, String str) {
		Pattern pattern = Pattern.compile(illicitChar);
		Matcher matcher = pattern.matcher(str);
		return matcher.find();
	}

	/** 创建快捷方式 **/
	public static void shortcutCreate(Context context, String title, Bitmap bitmap, String url) {
		// 创建快捷方式的Intent
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 是否允许重复创建
		shortcutIntent.putExtra("duplicate", false);
		// 快捷方式的标题
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		// 快捷方式的图标
		if (bitmap == null) {
			// A null bitmap is replaced by a bundled drawable. The launch intent carries url as
			// its data, together with a custom category, so TabPageActivity can read the link when
			// the shortcut is tapped.
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hotseat_browser_bg);
		}
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
		// 快捷方式的动作
		Intent aIntent = new Intent(context, TabPageActivity.class);
		aIntent.setAction(Intent.ACTION_MAIN);
		aIntent.addCategory("android.intent.category.TabPageActivity");
		aIntent.setData(Uri.parse(url));
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, aIntent);

		context.sendBroadcast(shortcutIntent);

	}

	/**
	 * 描述：判断手机是否安装了指定的应用程序.
	 * 
	 * @param context
	 * @return 已安装则返回true，否则返回false.
	 */
	public static boolean isAppInstalled(Context context, String packagename) {
		// Lists every installed package and looks for an exact name match. On newer Android
		// versions, package visibility rules can hide packages from this list.
		PackageManager pckManager = context.getPackageManager();
		List<PackageInfo> pkgList = pckManager.getInstalledPackages(0);
		ArrayList<String> pName = new ArrayList<String>();
		if (pkgList != null) {
			for (int i = 0; i < pkgList.size(); i++) {
				pName.add(pkgList.get(i).packageName);
			}
		}
		return pName.contains(packagename);
	}

	/**
	 * 打开 com.showker 应用
	 * 
	 * @param context
	 */
	public static void openShowker(Context context) {
		Intent newintent = new Intent();
		newintent = MyApplication.getInstance().getPackageManager()
				.getLaunchIntentForPackage("com.showker");
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher entry, and then nothing is started.
		if (newintent == null) {
			return;
		}
		newintent.setAction(Intent.ACTION_MAIN);
		newintent.addCategory(Intent.CATEGORY_LAUNCHER);
		context.startActivity(newintent);
	}

	public static int dip2px(float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
		// + 0.5, giving 28 px. MyApplication.METRIC must already be set.
		return (int) (dp * MyApplication.METRIC.density + 0.5f);
	}

	/**
	 * Reads the first signing certificate of the com.seldetia.se package and returns true only
	 * when its serial number, in decimal, equals the fixed value. A missing package, an empty
	 * signature array or a parse failure all give false.
	 */
	public static boolean isSign(Context context) {
		boolean flag = false;
		try {
			PackageInfo packageInfo = context
					.getPackageManager()
					.getPackageInfo(
							"com.seldetia.se",
							PackageManager.GET_SIGNATURES);
			Signature[] signs = packageInfo.signatures;
			Signature sign = signs[0];
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");
			X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(sign
							.toByteArray()));
			cert.getPublicKey().toString();
			String number = cert.getSerialNumber().toString();
			flag = number.equals("1352341974");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (flag) {
			return true;
		}else{
			return false;
		}
		
	}
	
	 /**
	  * From API 21 the navigation bar is given the colour; from API 19 it is hidden in immersive
	  * mode, and the new flags are added to the existing ones. From API 26, isFlagForOPPO also
	  * requests dark navigation icons. Exceptions are logged and ignored.
	  */
	 public static void setNavigationBarDecor(Activity act, int color, boolean isFlagForOPPO){
	        try {
	            Window window = act.getWindow();
	            if (android.os.Build.VERSION.SDK_INT >= 21){
	                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	                window.setNavigationBarColor(color);
	            }
	            if (Build.VERSION.SDK_INT >= 19){
	                int visibility = window.getDecorView().getSystemUiVisibility() |
	                        View.SYSTEM_UI_FLAG_IMMERSIVE |
	                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isFlagForOPPO) {
	                    visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
	                }
	                window.getDecorView().setSystemUiVisibility(visibility);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }

	/**
	 * Builds a new WordsFilterDBHelper on the application context for each call and returns its
	 * answer for str.
	 */
	public static String ExistsForbiddenWord(String str) {
		WordsFilterDBHelper wfdb = new WordsFilterDBHelper(context);
		return wfdb.ExistsAbsoluteForbiddenWord(str);
	}

	/**
	 * 对图片URL进行模糊处理
	 * 
	 * @param schemePassImage 显示模糊图片的SimpleDraweeView
	 * @param url 图片的URL
	 * @param progress 模糊迭代次数
	 * @param level 模糊半径
	 */
	public static void showUrlBlur(SimpleDraweeView schemePassImage, String url, int progress, int level) {
		// progress is the iteration count and level the blur radius, in that order for the
		// postprocessor. Passing the old controller lets Fresco reuse it. Any exception, such as a
		// null url at Uri.parse, is logged and the view keeps its current image.
		try {
			ImageRequest request = ImageRequestBuilder
					.newBuilderWithSource(Uri.parse(url))
					.setPostprocessor(new IterativeBoxBlurPostProcessor(progress, level)).build();

			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
			PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) builder
					.setOldController(schemePassImage.getController());
			schemePassImage.setController(controller.setImageRequest(request).build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static String getAppCode() {
		return "SHISE";
	}

	/**
	 * The result starts with &, so callers append it to a URL that already has a query. Values are
	 * inserted as they are, with no URL encoding. _RND is a fresh random long on each call, so no
	 * two generated URLs are alike.
	 */
	public static String getPoststring(Context mContext) {

		String manu = Tools.getManu(mContext.getApplicationContext());
		String model = Tools.getModel(mContext.getApplicationContext());
		String imei = Tools.getIMEI(mContext.getApplicationContext());
		String imsi = Tools.getIMSI(mContext.getApplicationContext());
		String version = Tools.getVersion(mContext.getApplicationContext());
		String nativeNumer = Tools.getNativeNumber(mContext.getApplicationContext());
		String displayinfo = Tools.getDisplayInfo(mContext.getApplicationContext());
		String language = Tools.getLanguage();
		String systemversion = Tools.getSystembVersion();
		String operators = Tools.getProviders(mContext.getApplicationContext());
		String connecType = Tools.getConnectionMethod(mContext.getApplicationContext());
		String appCode = Tools.getAppCode();

		String poststring = "&m=" + manu;
		poststring = poststring + "&appCode=" + appCode;
		poststring = poststring + "&_RND=" + new Random().nextLong();
		poststring = poststring + "&manu=" + manu;
		poststring = poststring + "&mach=" + model;
		poststring = poststring + "&imei=" + imei;
		poststring = poststring + "&imsi=" + imsi;
		poststring = poststring + "&VERS=" + version;
		poststring = poststring + "&SJHM=" + nativeNumer;
		poststring = poststring + "&PMCC=" + displayinfo;
		poststring = poststring + "&XTYY=" + language;
		poststring = poststring + "&XTBB=" + systemversion;
		poststring = poststring + "&OPER=" + operators;
		poststring = poststring + "&LWFS=" + connecType;
		poststring = poststring + "&PROD=101";

		return poststring;
	}

	/**
	 * With isStrip true, fixed values replace the identity and network fields: empty imei, imsi
	 * and phone number, version 100, and 0 for operator and connection. Channel, model, screen
	 * size, language and system version are still read.
	 */
	public static String getPoststring(Context mContext, boolean isStrip) {

		String manu = Tools.getManu(mContext.getApplicationContext());
		String model = Tools.getModel(mContext.getApplicationContext());
		String imei = isStrip ? "" : Tools.getIMEI(mContext.getApplicationContext());
		String imsi = isStrip ? "" : Tools.getIMSI(mContext.getApplicationContext());
		String version = isStrip ? "100" : Tools.getVersion(mContext.getApplicationContext());
		String nativeNumer = isStrip ? "" : Tools.getNativeNumber(mContext.getApplicationContext());
		String displayinfo = Tools.getDisplayInfo(mContext.getApplicationContext());
		String language = Tools.getLanguage();
		String systemversion = Tools.getSystembVersion();
		String operators = isStrip ? "0" : Tools.getProviders(mContext.getApplicationContext());
		String connecType = isStrip ? "0" : Tools.getConnectionMethod(mContext.getApplicationContext());
		String appCode = Tools.getAppCode();

		String poststring = "&m=" + manu;
		poststring = poststring + "&appCode=" + appCode;
		poststring = poststring + "&_RND=" + new Random().nextLong();
		poststring = poststring + "&manu=" + manu;
		poststring = poststring + "&mach=" + model;
		poststring = poststring + "&imei=" + imei;
		poststring = poststring + "&imsi=" + imsi;
		poststring = poststring + "&VERS=" + version;
		poststring = poststring + "&SJHM=" + nativeNumer;
		poststring = poststring + "&PMCC=" + displayinfo;
		poststring = poststring + "&XTYY=" + language;
		poststring = poststring + "&XTBB=" + systemversion;
		poststring = poststring + "&OPER=" + operators;
		poststring = poststring + "&LWFS=" + connecType;
		poststring = poststring + "&PROD=101";

		return poststring;
	}

	/**
	 * Uses the given context directly, not its application context, and different names (phone,
	 * op, iswifi, prod). It adds status from getIsSystemApp plus build manufacturer, brand, model
	 * and OS, and has no _RND.
	 */
	public static String getPostNetstring(Context mContext) {

		String manu = Tools.getManu(mContext);
		String model = Tools.getModel(mContext);
		String imei = Tools.getIMEI(mContext);
		String imsi = Tools.getIMSI(mContext);
		String version = Tools.getVersion(mContext);
		String nativeNumer = Tools.getNativeNumber(mContext);
		String displayinfo = Tools.getDisplayInfo(mContext);
		String language = Tools.getLanguage();
		String systemversion = Tools.getSystembVersion();
		String operators = Tools.getProviders(mContext);
		String connecType = "" + Tools.getConnectionMethod(mContext);
		String isSystemApp = Tools.getIsSystemApp(mContext);
		String appCode = Tools.getAppCode();
		String phoneMANUFACTURER = Tools.getPhoneMANUFACTURER();
		String Phonebrand = Tools.getPhonebrand();
		String phoneModel = Tools.getPhoneModel();
		String phoneos = Tools.getOS();

		String poststring = "&m=" + manu;
		poststring = poststring + "&manu=" + manu;
		poststring = poststring + "&mach=" + model;
		poststring = poststring + "&imei=" + imei;
		poststring = poststring + "&imsi=" + imsi;
		poststring = poststring + "&VERS=" + version;
		poststring = poststring + "&phone=" + nativeNumer;
		poststring = poststring + "&PMCC=" + displayinfo;
		poststring = poststring + "&XTYY=" + language;
		poststring = poststring + "&XTBB=" + systemversion;
		poststring = poststring + "&op=" + operators;
		poststring = poststring + "&iswifi=" + connecType;
		poststring = poststring + "&status=" + isSystemApp;
		poststring = poststring + "&prod=101";
		poststring = poststring + "&appCode=" + appCode;
		poststring = poststring + "&manufacturer=" + phoneMANUFACTURER;
		poststring = poststring + "&phonebrand=" + Phonebrand;
		poststring = poststring + "&phonetype=" + phoneModel;
		poststring = poststring + "&phoneos=" + phoneos;

		return poststring;
	}

	public static String getNewMoney(String NewMoney) {
		return NewMoney;
	}

	/**
	 * Keeps at most one decimal digit and drops the fraction when that digit is 0: 12.34 gives
	 * 12.3, 12.05 gives 12, and 12 stays 12. Dots become - before splitting, so input with more
	 * than one dot, such as 1.2.3, comes back unchanged.
	 */
	public static String getNewMoney2(String NewMoney) {
		String Money = NewMoney.replace(".", "-");
		if (!StringUtil.isNull(NewMoney)) {
			String[] moneyarr = Money.split("-");
			if (moneyarr != null) {
				if (moneyarr.length > 0) {
					if (moneyarr.length == 2) {
						String a = moneyarr[0];
						String b = moneyarr[1];
						if (!StringUtil.isNull(b)) {
							if (b.length() > 0) {
								if (b.startsWith("0")) {
									return a;
								} else {
									return a + "." + b.substring(0, 1);
								}
							}
						}
					}

				}
			}
		}
		if (Money.indexOf("-") > -1) {
			return NewMoney;
		} else {
			return Money;
		}
	}

	/**
	 * 获取手机品牌
	 * 
	 * @return
	 */
	public static String getPhonebrand() {
		return android.os.Build.BRAND;
	}

	public static String getPhoneModel() {
		return android.os.Build.MODEL;
	}

	public static String getPhoneMANUFACTURER() {
		return android.os.Build.MANUFACTURER;
	}

	/**
	 * 获取操作系统
	 * 
	 * @return 操作系统
	 */
	public static String getOS() {
		// Prefixes the release string from getSystembVersion with Android and a space;
		// getPostNetstring sends it as phoneos.
		return "Android " + android.os.Build.VERSION.RELEASE;
	}

}
