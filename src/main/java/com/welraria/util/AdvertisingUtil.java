/*
 * Fetches a list of advertisement entries from a server on whatever thread runs it and hands the
 * result to the UI side through a Handler. run() checks connectivity, posts the parameters from
 * Tools.getPoststring to the url, decodes the reply with TransferUtils, parses it, and sends the
 * collected AdvertisingInfo list as message what 0.
 */
package com.welraria.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welraria.bean.AdvertisingInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告的工具类
 *
 */
public class AdvertisingUtil implements Runnable {

    private Activity activity;
    private Handler handler;
    private String url;
    private static AdvertisingUtil advertisingUtil = null;
    /**
     * Filled by run() and sent as the message object itself, so the receiver holds this same list
     * instance.
     */
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();

    private AdvertisingUtil(Activity activity, String url, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (Tools.isConnectInternet(activity)) {
                String postString = Tools.getPoststring(activity);
                String json = URLUtil.getInstance().invokeURL(url, postString);
                json = TransferUtils.decodeString(json);
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONObject("advGame")
                        .getJSONArray("advImgAppBeans");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsObj = (JSONObject) jsonArray.get(i);
                    // Only pic and url are checked; title and id are read with getString, which
                    // throws JSONException when either is missing, ending the whole run in the
                    // catch with no message sent.
                    if (jsObj.has("pic") && jsObj.has("url")) {
                        AdvertisingInfo advertisingInfo = new AdvertisingInfo(
                                jsObj.getString("pic"),
                                jsObj.getString("title"),
                                jsObj.getString("url"), jsObj.getString("id"));
                        advertisingInfoList.add(advertisingInfo);
                    }
                }

                // The list is created along with the field, so a message goes out even when no
                // entry qualified, carrying an empty list.
                if (advertisingInfoList != null) {
                    Message msg = new Message();
                    msg.obj = advertisingInfoList;
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            // On any network, decode or parse failure the handler receives nothing, just as when
            // there is no connection.
            e.printStackTrace();
        }
    }

    public static AdvertisingUtil getInstance(Activity activity, String url,
                                              Handler handler) {
        if (advertisingUtil == null) {
            return new AdvertisingUtil(activity, url, handler);
        }
        return advertisingUtil;
    }
}
