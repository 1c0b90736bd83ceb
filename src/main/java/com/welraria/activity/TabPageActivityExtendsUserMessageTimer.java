package com.welraria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.util.UserMessageDBHelper;
import com.ixrovio.galaxy.util.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户消息管理定时器
 */
public class TabPageActivityExtendsUserMessageTimer {
	public TabPageActivityExtendsUserMessageTimer(Context context) {
		this.context = context;
		handler = new Handler() {
			public void handleMessage(Message msg) { // handle message
				analyzeMessage(msg);
			}
		};
		mRunnable = new UserMessageRunnable();
		dbUserMsgHelper = new UserMessageDBHelper(this.context);
		sp = this.context.getSharedPreferences("ShiSe",
				Context.MODE_PRIVATE);
		handler.postDelayed(mRunnable, 10 * 1000);
	}

	Context context = null;
	Handler handler = null;
	UserMessageRunnable mRunnable = null;
	// 更新用户消息频率，默认2分钟
	int refreshMessageFrequency = 2 * 60 * 1000;
	UserMessageDBHelper dbUserMsgHelper = null;
	SharedPreferences sp = null;
	int userMessageCount = 0;

	private void analyzeMessage(Message msg) {
		String loginName = sp.getString(Constants.LoginName, "");
		if (msg.what != 0 && (msg.what == 11 || msg.what == 12)) {
			String json = "";
			try {
				json = DesUtil.decrypt(msg.obj.toString());
				JSONObject jo = new JSONObject(json);
				int flag = jo.optInt("flag");
				if (flag == 1) { // 登陆
					String status = jo.getString("status").toString();
					if (status.contains("登录")) {
						Tools.ToastShow(context, "请登陆！");
						return;
					}
					Tools.ToastShow(context, status);
				} else if (flag == 2) { // 否则正确接收提交过来的参数
					JSONArray messages = jo.optJSONArray("data");
					if (messages == null) {
						return;
					}
					for (int i = 0; i < messages.length(); i++) {
						JSONObject j = messages.getJSONObject(i);
						int id = j.optInt("id");
						String title = j.getString("title");
						String content = j.getString("content");

						dbUserMsgHelper.NewMessage(loginName, id, title, content, 0, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		userMessageCount = dbUserMsgHelper.GetHasNotReadMessageCount(loginName);
		sp.edit().putInt("UserMessageCount", userMessageCount).commit();

		Intent intent = new Intent("UserMessageCount");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private void GetMessageData(int type) {
		try {
			String url = "";
			if (type == 1)
				url = "https://www.shop.example/interface/getSystemMessages?";
			else
				url = "https://www.shop.example/interface/getNoReadMessages?";
			url += Tools.getPoststring(context);

			String json = URLUtil.getInstance().UserServer(url, 1,
					true);
			if (StringUtil.isNull(json)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = json;
				msg.what = (type == 1) ? 11
						: 12;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class UserMessageRunnable implements Runnable {

		@Override
		public void run() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 查询系统用户消息和未读消息
					if (MyApplication.getInstance()
							.getPersistentCookieStore().hasLogin()) {
						GetMessageData(1); // 获取用户消息
						GetMessageData(2);
					}
					handler.postDelayed(mRunnable, refreshMessageFrequency);
				}
			}).start();
		}
	}
}
