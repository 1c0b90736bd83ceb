/*
 * Periodically shows small notices built from a JSON config, each pairing a random user name
 * masked to its first character with a random message cut by byte count and a random icon URL. The
 * constructor reads the settings and fills the user, message and icon lists. If enabled is 1,
 * start posts mRunnable to a main-looper handler after delayMillisFrom. Each run sends message 1
 * and reposts itself after a random delay, so the cycle continues until Dispose clears the
 * handler. pause and resume only flip the static Constants.pauseNoticesShow flag, which
 * handleMessage checks, so scheduling continues while nothing is shown.
 */
package com.welraria.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.seldetia.se.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToastSomething {

    Context context;
    /**
     * Only the value 1 lets start schedule anything.
     */
    int enabled = 0;
    String resCdnPrefix = "";
    /**
     * These field defaults apply only when the config has no "app" object; with one, the fallbacks
     * are 5000, 20000 and 500.
     */
    int delayMillisFrom = 10000;
    int delayMillisTo = 20000;
    int displayMillis = 3500;
    Random random = new Random();
    List<String> listUser = new ArrayList<>();
    List<String> listIcon = new ArrayList<>();
    List<String> listText = new ArrayList<>();
    Toast toast;
    View toastView;

    /**
     * Pixel offsets from the top-left corner, passed on to ToastUtil.showNofifyToastXY.
     */
    int xOffset = 50;
    int yOffset = 150;

    /**
     * Writes a static flag, so pausing affects every reader of Constants.pauseNoticesShow, not
     * just this instance.
     */
    void setPauseNoticesShow(boolean pause){
        Constants.pauseNoticesShow = pause;
    }
    boolean getPauseNoticesShow(){
        return Constants.pauseNoticesShow;
    }


    @SuppressLint("HandlerLeak")
    Handler mMessageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what ==1){
                // While paused, the tick is skipped but mRunnable still reposts itself, so notices
                // resume on the next tick after resume.
                if (getPauseNoticesShow()) return;
                // Masking example: "alice" becomes "a**"; a one-character name, or the empty
                // string from an empty list, becomes "***".
                String user = getUser();
                if (user != null && user.length() > 1)
                    user = user.substring(0,1)+"**";
                else
                    user = "***";
                String msgText = user + " " + getSubstr(getText(),30,"...");
                // With no prefix or no icons configured, optString and getIcon supply empty
                // strings, so the URL is just the other part.
                String iconUrl = resCdnPrefix + getIcon();

                // A fresh layout is inflated on every tick and also handed to showNofifyToastXY,
                // which wraps it in its own Toast.
                if (null == toast)
                    toast = new Toast(context);
                toastView = View.inflate(context, R.layout.toast_notify, null);
                toast.setView(toastView);

                //头像
                SimpleDraweeView draweeView = ((SimpleDraweeView) toastView.findViewById(R.id.tv_notify_head));
                // The null checks let the layout omit either view without crashing.
                if (draweeView != null)
                    Tools.showUrlBlur(draweeView, iconUrl, 1, 10);
                //文字
                TextView tv_msg = ((TextView) toastView.findViewById(R.id.tv_notify_msg));
                if (tv_msg != null)
                    tv_msg.setText(msgText);

                ToastUtil.showNofifyToastXY(context, msgText, displayMillis, xOffset, yOffset, toastView);
            }
        }
    };

	Timer mTimer = new Timer();
	/**
	 * Runs on the Timer's thread, so it only sends message 1 and leaves the UI work to the
	 * main-looper handler.
	 */
	TimerTask mTimerTask = new TimerTask(){
        @Override
        public void run() {
        	Message msg = new Message();
        	msg.what=1;
        	mMessageHandler.sendMessage(msg);
        }
    };
    Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what=1;
			mMessageHandler.sendMessage(msg);

			// Delay is from plus a value in [0, |to - from|): with 5000 and 20000 it is 5000 to
			// 19999 ms. Equal values give a fixed delay of from.
			long pauseTimes = delayMillisFrom + random.nextInt(Math.max(1, Math.abs(delayMillisTo-delayMillisFrom)));
			// Reposting this same Runnable is what keeps the cycle going; Dispose's
			// removeCallbacksAndMessages breaks it.
			mMessageHandler.postDelayed(this, pauseTimes);
		}
	};    
	
	/**
	 * data must be non-null; a missing "app" object keeps the field defaults, and missing arrays
	 * leave their lists empty.
	 */
	public  ToastSomething(Context context, JSONObject data){
        this.context = context;
        JSONObject jsonApp = data.optJSONObject("app");
        if (null != jsonApp){
            enabled = jsonApp.optInt("enabled", 0);
            delayMillisFrom = jsonApp.optInt("delay_millis_from", 5000);
            delayMillisTo = jsonApp.optInt("delay_millis_to", 20000);
            displayMillis = jsonApp.optInt("display_millis", 500);

            xOffset = jsonApp.optInt("display_x", 50);
            yOffset = jsonApp.optInt("display_y", 150);
        }
        JSONArray jsonUsers = data.optJSONArray("users");
        if (null != jsonUsers){
            for (int i=0; i<jsonUsers.length(); ++i){
                // Each element is read as an object; a missing key adds an empty string, and the
                // entry still counts in the random draw.
                listUser.add(jsonUsers.optJSONObject(i).optString("username"));
            }
        }
        JSONArray jsonMsgs = data.optJSONArray("messages");
        if (null != jsonMsgs){
            for (int i=0; i<jsonMsgs.length(); ++i){
                listText.add(jsonMsgs.optJSONObject(i).optString("msg_content"));
            }
        }
        JSONArray jsonIcons = data.optJSONArray("icons");
        if (null != jsonIcons){
            for (int i=0; i<jsonIcons.length(); ++i){
                listIcon.add(jsonIcons.optJSONObject(i).optString("icon_url"));
            }
        }
		// optString returns an empty string when the key is absent, so icon URLs are then used
		// unprefixed.
		resCdnPrefix = data.optString("res_cdn_prefix");
	}
	
	/**
	 * Nulls the handler and runnable after clearing them, so calling start after this throws
	 * NullPointerException.
	 */
	public void Dispose(){
        mMessageHandler.removeCallbacksAndMessages(null);
        mMessageHandler = null;
        mRunnable = null;
        mTimer.cancel();
        mTimerTask = null;
	}
	
	/**
	 * An empty list yields an empty string instead of throwing from nextInt(0).
	 */
	String getUser(){
		if (null == listUser || listUser.size() <=0 ) return "";
		int id = random.nextInt(listUser.size());
		return listUser.get(id);
	}
	String getText(){
		if (null == listText || listText.size() <=0 ) return "";
		int id = random.nextInt(listText.size());
		return listText.get(id);
	}
    String getIcon(){
        if (null == listIcon || listIcon.size() <=0 ) return "";
        int id = random.nextInt(listIcon.size());
        return listIcon.get(id);
    }
    /**
     * 截取字符串
     * @param item 原字符串
     * @param strlen 需要占用多少个字节
     * @param tailstr 后缀
     * @return 截取后的字符串
     */
    String getSubstr(String item, int strlen, String tailstr){

        // Weights each char as 1 if it encodes to one UTF-8 byte, else 2, and stops once the
        // weight reaches strlen. With strlen 30, 40 ASCII chars keep 30 chars plus the tail, and
        // 20 CJK chars keep 15 plus the tail. Text of 30 bytes or less skips the loop, leaving
        // bytelen at 0, so no tail is added.
        char[] arrcc = item.toCharArray();
        StringBuilder strbuilder = null;
        int bytelen=0;
        try {
            if (item.getBytes("utf-8").length > strlen){
                strbuilder = new StringBuilder();
                for (char c : arrcc) {
                    strbuilder.append(String.valueOf(c));
                    bytelen += String.valueOf(c).getBytes("utf-8").length==1?1:2;
                    if (bytelen >= strlen){
                        break;
                    }
                }
                item = strbuilder.toString();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The tail depends on the weighted count, not the raw length: 12 CJK chars are 36 bytes,
        // so they enter the loop, but the weight only reaches 24, so the whole string is returned
        // without the tail.
        boolean isBeforeBlank = bytelen < strlen;
        return item + (isBeforeBlank?"":tailstr);
    }
	/**
	 * Each call posts another copy of the runnable, so calling it twice runs two interleaved
	 * cycles.
	 */
	public void start(){
		if (enabled == 1)
			mMessageHandler.postDelayed(mRunnable, delayMillisFrom);  //启动开关
		
	}
	public void pause(){
        setPauseNoticesShow(true);
	}
    public void resume(){
        setPauseNoticesShow(false);
    }
}
