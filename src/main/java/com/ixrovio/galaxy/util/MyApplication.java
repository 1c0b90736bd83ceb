package com.ixrovio.galaxy.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.welraria.lock.LockPatternUtils;
import com.welraria.util.MyLog;
import com.welraria.util.PersistentCookieStore;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：全局实例、Cookie、手势密码、已打开页面的管理
 */
public class MyApplication extends Application {
	private static final String SHANYAN_APP_ID = "YOUR_SHANYAN_APP_ID";
	private static MyApplication instance;
	public static DisplayMetrics METRIC;
	// 支付参数（启动后由服务器下发）
	public static String PARTNER, SELLER, APP_ID, MCH_ID, API_KEY;
	private static CookieStore regCookie = new BasicCookieStore();// 注册流程的 Cookie
	private PersistentCookieStore persistentCookieStore;
	private LockPatternUtils lockPatternUtils;
	private final List<Activity> activityList = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		METRIC = new DisplayMetrics();
		METRIC.setTo(getResources().getDisplayMetrics());
		Fresco.initialize(this);
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build());
	}

	public static CookieStore getRegCookie() {
		return regCookie;
	}

	public static void setRegCookie(CookieStore cookie) {
		regCookie = cookie;
	}

	public static String getUserAgent() {
		return WebSettings.getDefaultUserAgent(instance) + " SHISE";
	}

	public synchronized PersistentCookieStore getPersistentCookieStore() {
		if (persistentCookieStore == null) {
			persistentCookieStore = new PersistentCookieStore(this);
		}
		return persistentCookieStore;
	}

	public synchronized LockPatternUtils getLockPatternUtils() {
		if (lockPatternUtils == null) {
			lockPatternUtils = new LockPatternUtils(this);
		}
		return lockPatternUtils;
	}

	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void finishActivity(Activity activity) {
		activityList.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/** 关闭所有记录的页面（不结束进程） */
	public void exit(int code) {
		MyLog.i("MyApplication", "exit " + code);
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	/** 友盟统计/分享：本版本不集成 */
	public void initUmengOpenPlatform() {
		MyLog.i("MyApplication", "umeng skipped");
	}

	/** 极光推送：本版本不集成 */
	public void initJPUSH() {
		MyLog.i("MyApplication", "jpush skipped");
	}

	/** 闪验一键登录初始化 */
	public void initOneKeyLogin() {
		OneKeyLoginManager.getInstance().init(getApplicationContext(), SHANYAN_APP_ID, new InitListener() {
			@Override
			public void getInitStatus(int code, String result) {
				MyLog.i("MyApplication", "shanyan init " + code + " " + result);
			}
		});
	}
}
