package com.welraria.xueyuan;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import org.json.JSONObject;

/** 学院文章详情（extra sexid = 文章 id） */
public class WenzhangActivity extends BaseActivity {
	private String sexid;
	private TextView title_tv, info_tv;
	private ImageView image_iv;
	private WebView content_wv;
	private Loading_Dialog loading_Dialog;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			if (msg.what == 0) {
				ToastMsg(R.string.allactivity_notdata);
				return;
			}
			try {
				JSONObject info = new JSONObject(msg.obj.toString()).getJSONObject("beautyAricleInfo");
				title_tv.setText(info.optString("title"));
				info_tv.setText(getString(R.string.wenzhangactivity_info, info.optString("createTime"),
						info.optInt("clickCount") + info.optInt("clickCountInit"), info.optInt("countComment")));
				if (StringUtil.isNull(info.optString("image"))) {
					image_iv.setVisibility(View.GONE);
				} else {
					image_iv.setVisibility(View.VISIBLE);
					imageLoader.displayImage(info.optString("image"), image_iv, options);
				}
				content_wv.loadDataWithBaseURL(null, info.optString("content"), "text/html", "utf-8", null);
			} catch (Exception e) {
				e.printStackTrace();
				ToastMsg(R.string.allactivity_notdata);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wen_zhang);
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		sexid = getIntent().getStringExtra("sexid");
		new Thread(new StatisticsPageUsersThread(this, sexid, "activity#WenzhangActivity#launchFirst")).start();

		((TextView) findViewById(R.id.item_title)).setText(R.string.wenzhangactivity_bisexual_college);
		findViewById(R.id.item_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		title_tv = (TextView) findViewById(R.id.wenzhang_title);
		info_tv = (TextView) findViewById(R.id.wenzhang_info);
		image_iv = (ImageView) findViewById(R.id.wenzhang_image);
		content_wv = (WebView) findViewById(R.id.wenzhang_content);

		loading_Dialog = new Loading_Dialog(this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetData_Thread()).start();
	}

	// 获取文章详情
	class GetData_Thread implements Runnable {
		public void run() {
			String url = "https://api.shop.example/adrshop/v2/getBeautyAricle?id=" + sexid;
			String result = URLUtil.getInstance().invokeURL(url, Tools.getPoststring(WenzhangActivity.this));
			Message msg = new Message();
			msg.what = StringUtil.isNull(result) ? 0 : 1;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
}
