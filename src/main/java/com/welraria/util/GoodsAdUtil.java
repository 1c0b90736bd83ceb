/*
 * Runnable that fetches the goods list used here as advertisements and posts the decoded body,
 * parsed as a JSONArray, to the given Handler as a message with what = 0. Parsing happens before
 * the message is sent. If the body is not a JSON array, the exception is caught and printed, and
 * no message goes out.
 */
package com.welraria.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welraria.bean.GoodsInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class GoodsAdUtil implements Runnable {
    private static GoodsAdUtil goodsAdUtil;
    private Activity activity;
    private ArrayList<GoodsInfo> goodsInfoList = new ArrayList<>();
    private Handler handler;

    private GoodsAdUtil(Activity activity, Handler hand) {
        this.activity = activity;
        this.handler = hand;
    }

    public void run() {
        try {
            // Without a connection, nothing is fetched or sent.
            if (Tools.isConnectInternet(activity)) {
                String urlInfo3 = URLUtil.getInstance().invokeURL("https://www.store.example/crzm/getCrzmGoods", "");
                String urlInfo = TransferUtils.decodeString(urlInfo3);
                if (goodsInfoList != null) {
                    Message msg = new Message();
                    msg.obj = new JSONArray(urlInfo);
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Because the static field is never assigned, each call returns a new instance bound to the
     * given activity and handler.
     */
    public static GoodsAdUtil getInstance(Activity activity, Handler hand) {
        if (goodsAdUtil == null) {
            return new GoodsAdUtil(activity, hand);
        }
        return goodsAdUtil;
    }
}
