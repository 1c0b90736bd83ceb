package com.welraria.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * 常量：SharedPreferences("ShiSe") 的键名，以及页面之间传递的全局标志
 */
public class Constants {
	// 用户信息键名
	public static final String LoginName = "LoginName";
	public static final String LoginId = "LoginId";
	public static final String LoginCount = "LoginCount";
	public static final String phone = "phone";
	public static final String phonecheck = "phonecheck";
	public static final String goldNum = "goldNum";
	public static final String integral = "integral";
	public static final String CashNum = "CashNum";
	public static final String confirmedNum = "confirmedNum";
	public static final String evaluateNum = "evaluateNum";
	public static final String refundNum = "refundNum";
	public static final String takeGoodsNum = "takeGoodsNum";
	public static final String isLogin = "isLogin";
	public static final String isRunningForeground = "isRunningForeground";
	// 首页广告键名
	public static final String MAIN_ACTIVITY_IMAGE = "MAIN_ACTIVITY_IMAGE";
	public static final String MAIN_ACTIVITY_URL = "MAIN_ACTIVITY_URL";
	public static final String MAIN_ACTIVITY_DLZCIMG = "MAIN_ACTIVITY_DLZCIMG";
	public static final String MAIN_ACTIVITY_DLZCURL = "MAIN_ACTIVITY_DLZCURL";
	public static final String MAIN_ACTIVITY_ACTIVELOGO = "MAIN_ACTIVITY_ACTIVELOGO";
	public static final String MAIN_ACTIVITY_ACTIVEURL = "MAIN_ACTIVITY_ACTIVEURL";
	public static final String LISTPIC = "LISTPIC";
	// 公司信息键名
	public static final String COMPANY_MESSAGE_CREATTIME = "COMPANY_MESSAGE_CREATTIME";
	public static final String COMPANY_MESSAGE_EMAIL = "COMPANY_MESSAGE_EMAIL";
	public static final String COMPANY_MESSAGE_INTRODUCE = "COMPANY_MESSAGE_INTRODUCE";
	public static final String COMPANY_MESSAGE_KEFUIMG = "COMPANY_MESSAGE_KEFUIMG";
	public static final String COMPANY_MESSAGE_LOGOIMG = "COMPANY_MESSAGE_LOGOIMG";
	public static final String COMPANY_MESSAGE_NAME = "COMPANY_MESSAGE_NAME";
	public static final String COMPANY_MESSAGE_PHONE = "COMPANY_MESSAGE_PHONE";
	public static final String COMPANY_MESSAGE_PID = "COMPANY_MESSAGE_PID";
	public static final String COMPANY_MESSAGE_POSITION = "COMPANY_MESSAGE_POSITION";
	public static final String COMPANY_MESSAGE_PUBLICNO = "COMPANY_MESSAGE_PUBLICNO";
	public static final String COMPANY_MESSAGE_QQ = "COMPANY_MESSAGE_QQ";
	public static final String COMPANY_MESSAGE_REMARK = "COMPANY_MESSAGE_REMARK";
	public static final String COMPANY_MESSAGE_SECURITY = "COMPANY_MESSAGE_SECURITY";
	public static final String COMPANY_MESSAGE_SLOGAN = "COMPANY_MESSAGE_SLOGAN";
	public static final String COMPANY_MESSAGE_SMS = "COMPANY_MESSAGE_SMS";

	// 运行时标志
	public static boolean PHONEVERSION = true;// 4.4及以上（沉浸式标题栏）
	public static boolean pauseNoticesShow = false;
	public static int LOGIN_TYPE = 1;// 1 账号登录，2 第三方登录
	public static DisplayMetrics METRIC;
	public static double POSTAGE = 0;// 邮费
	public static HashMap<String, String> Contacts = new HashMap<String, String>();// 联系参数（qq、txykfsign）
	// 待支付订单
	public static String ORDERID;
	public static String ORDERPRICE;
	public static String ORDERTYPE;
	public static String ORDERPAYTYPE;
	public static String ORDERNAME;
	public static String ORDERPHONE;
	public static String ORDERADDR;

	/**
	 * 渠道号：清单 meta-data "APP_CHANNEL"，没有时为默认渠道
	 */
	public static String get_app_channel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("APP_CHANNEL") != null) {
				return String.valueOf(info.metaData.get("APP_CHANNEL"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "1000";
	}
}
