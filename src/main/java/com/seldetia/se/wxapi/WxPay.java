package com.seldetia.se.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welraria.alipay.Pay;
import com.welraria.util.MyLog;
import com.welraria.util.Tools;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微信支付：用后台下发的 APP_ID/MCH_ID/API_KEY 统一下单并签名，再通过微信 SDK 调起支付；
 * 支付结果由 WXPayEntryActivity 接收。没有安装微信时按未支付处理。
 */
public class WxPay {
	private final Activity activity;
	private final IWXAPI api;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				api.sendReq((PayReq) msg.obj);
			} else {
				Tools.ToastShow(activity, (String) msg.obj);
				Pay.showResult(activity, false);
			}
		}
	};

	public WxPay(Activity activity, final String orderId, final String subject, final String body, final String price, final String extra) {
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(activity, MyApplication.APP_ID);
		if (!api.isWXAppInstalled()) {
			handler.sendMessage(handler.obtainMessage(0, "未安装微信，无法使用微信支付"));
			return;
		}
		api.registerApp(MyApplication.APP_ID);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage(0, "微信支付下单失败");
				try {
					Map<String, String> p = new TreeMap<String, String>();
					p.put("appid", MyApplication.APP_ID);
					p.put("mch_id", MyApplication.MCH_ID);
					p.put("nonce_str", nonce());
					p.put("body", subject + "-" + body);
					p.put("attach", extra == null ? "" : extra);
					p.put("out_trade_no", orderId);
					p.put("total_fee", new BigDecimal(price).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
					p.put("spbill_create_ip", "127.0.0.1");
					p.put("notify_url", "https://www.shop.example/interface/weixinNotify");
					p.put("trade_type", "APP");
					p.put("sign", sign(p));
					StringBuilder xml = new StringBuilder("<xml>");
					for (Map.Entry<String, String> e : p.entrySet()) {
						xml.append("<").append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append(">");
					}
					String resp = post("https://api.mch.weixin.qq.com/pay/unifiedorder", xml.append("</xml>").toString());
					Matcher m = Pattern.compile("<prepay_id><!\\[CDATA\\[(.*?)]]></prepay_id>").matcher(resp);
					if (m.find()) {
						PayReq req = new PayReq();
						req.appId = MyApplication.APP_ID;
						req.partnerId = MyApplication.MCH_ID;
						req.prepayId = m.group(1);
						req.packageValue = "Sign=WXPay";
						req.nonceStr = nonce();
						req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
						Map<String, String> s = new TreeMap<String, String>();
						s.put("appid", req.appId);
						s.put("noncestr", req.nonceStr);
						s.put("package", req.packageValue);
						s.put("partnerid", req.partnerId);
						s.put("prepayid", req.prepayId);
						s.put("timestamp", req.timeStamp);
						req.sign = sign(s);
						msg = handler.obtainMessage(1, req);
					} else {
						MyLog.e("WxPay", resp);
					}
				} catch (Exception e) {
					MyLog.e("WxPay", e.toString());
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private static String nonce() {
		return MD5.getMessageDigest(String.valueOf(new Random().nextInt(10000) + System.nanoTime()).getBytes());
	}

	/** 按参数名排序拼接，末尾加 key=API_KEY，MD5 后转大写 */
	private static String sign(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		sb.append("key=").append(MyApplication.API_KEY);
		return MD5.getMessageDigest(sb.toString().getBytes("UTF-8")).toUpperCase();
	}

	private static String post(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String resp = scanner.hasNext() ? scanner.next() : "";
		in.close();
		return resp;
	}
}
