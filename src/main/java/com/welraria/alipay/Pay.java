package com.welraria.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.welraria.activity.BanlancePayOKActivity;
import com.welraria.activity.ShangpinDingdanActivity;
import com.welraria.activity.ShangpinXiadanOkActivity;
import com.welraria.util.Constants;
import com.welraria.util.MyLog;
import com.welraria.util.Tools;
import com.ixrovio.galaxy.util.MyApplication;

/**
 * 支付宝支付：调用前已设置 Constants.ORDERID/ORDERPRICE/ORDERPAYTYPE/ORDERTYPE，
 * 在子线程中调起支付，结果回到主线程后跳转到支付结果页。
 */
public class Pay {
    private final Activity activity;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String resultStatus = getResultStatus((String) msg.obj);
            MyLog.i("Pay", "resultStatus=" + resultStatus);
            if ("9000".equals(resultStatus)) {
                Tools.ToastShow(activity, "支付成功");
                showResult(activity, true);
            } else if ("8000".equals(resultStatus)) {
                Tools.ToastShow(activity, "支付结果确认中");
            } else {
                Tools.ToastShow(activity, "6001".equals(resultStatus) ? "支付已取消" : "支付失败");
                showResult(activity, false);
            }
        }
    };

    public Pay(Activity activity, String orderId, String subject, String body, String price, String extra) {
        this.activity = activity;
        final String orderInfo = "partner=\"" + MyApplication.PARTNER + "\"&seller_id=\"" + MyApplication.SELLER
                + "\"&out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + price + "\"&extra_common_param=\"" + (extra == null ? "" : extra)
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = new PayTask(Pay.this.activity).pay(orderInfo, true);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** 取出 resultStatus={...} 中的状态码 */
    private static String getResultStatus(String result) {
        if (result == null) {
            return "";
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus=")) {
                return part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
        return "";
    }

    /** 按订单类型打开支付结果页：2 为余额充值订单，其余为商品订单 */
    public static void showResult(Activity activity, boolean paid) {
        Intent intent;
        if ("2".equals(Constants.ORDERTYPE)) {
            intent = new Intent(activity, BanlancePayOKActivity.class);
        } else if (paid && "1".equals(Constants.ORDERTYPE) && MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
            activity.startActivity(new Intent(activity, ShangpinDingdanActivity.class).putExtra("state", 0));
            return;
        } else {
            intent = new Intent(activity, ShangpinXiadanOkActivity.class);
            intent.putExtra("addr", Constants.ORDERADDR);
        }
        intent.putExtra("statu", paid ? 0 : 1);
        intent.putExtra("payType", Constants.ORDERPAYTYPE);
        intent.putExtra("orderId", Constants.ORDERID);
        intent.putExtra("name", Constants.ORDERNAME);
        intent.putExtra("phone", Constants.ORDERPHONE);
        intent.putExtra("orderPrice", Constants.ORDERPRICE);
        activity.startActivity(intent);
    }
}
