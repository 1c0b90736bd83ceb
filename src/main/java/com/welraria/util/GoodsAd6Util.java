/*
 * Runnable that fetches the hot and new goods lists once, turns every entry into a GoodsInfo and
 * posts the combined list to the given Handler as a message with what = 0. It is meant to run off
 * the main thread, because the network call blocks. Any failure (no connection, a network error,
 * bad JSON) sends no message at all. The Handler receives the same list object this instance keeps
 * appending to.
 */
package com.welraria.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welraria.bean.GoodsInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsAd6Util implements Runnable {
    private static GoodsAd6Util goodsAdUtil;
    private Activity activity;
    /**
     * Never cleared, so running the same instance twice posts a list with both runs' goods.
     */
    private ArrayList<GoodsInfo> goodsInfoList = new ArrayList<>();
    private Handler handler;


    private GoodsAd6Util(Activity activity, Handler hand) {
        this.activity = activity;
        this.handler = hand;
    }


    public void run() {
        try {
            // When there is no connection, run returns quietly and the Handler gets nothing.
            if (Tools.isConnectInternet(activity)) {
                String urlInfo3 = URLUtil.getInstance().invokeURL("https://www.store.example/appshop/queryHotAndNewGoods?", "");
                // The raw response passes through TransferUtils.decodeString before it is parsed
                // as a JSON object.
                String urlInfo = TransferUtils.decodeString(urlInfo3);
                JSONObject result = new JSONObject(urlInfo);

                // getJSONArray throws if "hotGoodsBean" is missing. The catch below then swallows
                // it, and no message is sent even if some items were already added.
                JSONArray hotJSAray = result.getJSONArray("hotGoodsBean");
                for (int n = 0; n < hotJSAray.length(); n++) {
                    JSONObject obj = (JSONObject) hotJSAray.get(n);
                    GoodsInfo goodsInfo = null;
                    // optString gives an empty string for any absent field. The "image" value is
                    // passed as both of the last two GoodsInfo arguments.
                    goodsInfo = new GoodsInfo(obj.optString("id"), obj.optString("name"), obj.optString("price"),
                            obj.optString("sales"), obj.optString("image"), obj.optString("image"));
                    goodsInfoList.add(goodsInfo);
                }
                // New goods are appended after the hot goods in one list, so receivers cannot tell
                // the two groups apart by position alone.
                JSONArray newJSAray = result.getJSONArray("newGoodsBean");
                for (int n = 0; n < newJSAray.length(); n++) {
                    JSONObject obj = (JSONObject) newJSAray.get(n);
                    GoodsInfo goodsInfo = null;
                    goodsInfo = new GoodsInfo(obj.optString("id"), obj.optString("name"), obj.optString("price"),
                            obj.optString("sales"), obj.optString("image"), obj.optString("image"));
                    goodsInfoList.add(goodsInfo);
                }
                if (goodsInfoList != null) {
                    Message msg = new Message();
                    msg.obj = goodsInfoList;
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The static field is not assigned anywhere in this class, so each call builds a new instance
     * with the activity and handler given.
     */
    public static GoodsAd6Util getInstance(Activity activity, Handler hand) {
        if (goodsAdUtil == null) {
            return new GoodsAd6Util(activity, hand);
        }
        return goodsAdUtil;
    }
}
