package com.welraria.shiyong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 试用申请成功后填写申请理由（extras trycid、tryid），提交后进入我的试用
 */
public class ShiyongShenqingYuanyinActivity extends BaseActivity {
	private static final int MAX_LENGTH = 200;

	private String trycid, tryid;
	private EditText reason_edit;
	private TextView reason_count;
	private Loading_Dialog loading_Dialog;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			String status = "";
			try {
				status = new JSONObject(msg.obj.toString()).optString("status");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ("1".equals(status)) {// 成功
				ToastMsg(R.string.shiyongshenqingyuanyinactivity_succeed);
				Intent intent = new Intent(ShiyongShenqingYuanyinActivity.this, ShiYongDingdanActivity.class);
				intent.putExtra("url", "https://www.shop.example/adrshop/v2/myTryOrders?type=0");
				intent.putExtra("clickId", 0);
				startActivity(intent);
				finish();
			} else if ("2".equals(status)) {// 登录过期
				ToastMsg(R.string.shiyongshenqingyuanyinactivity_login_again);
				startActivity(new Intent(ShiyongShenqingYuanyinActivity.this, NewLoginActivity.class));
			} else {
				ToastMsg(R.string.shiyongshenqingyuanyinactivity_failed);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shi_yong_shen_qing_yuan_yin);
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		new Thread(new StatisticsPageUsersThread(this, null, "activity#ShiyongShenqingYuanyinActivity#launchFirst")).start();

		trycid = getIntent().getStringExtra("trycid");
		tryid = getIntent().getStringExtra("tryid");

		((TextView) findViewById(R.id.item_title)).setText(R.string.shiyongshenqingyuanyinactivity_title);
		findViewById(R.id.item_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		reason_count = (TextView) findViewById(R.id.yuanyin_count);
		reason_edit = (EditText) findViewById(R.id.yuanyin_edit);
		reason_edit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				reason_count.setText(s.length() + "/" + MAX_LENGTH);
			}
		});

		findViewById(R.id.yuanyin_submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String reason = reason_edit.getText().toString().trim();
				if (StringUtil.isNull(reason)) {
					ToastMsg(R.string.shiyongshenqingyuanyinactivity_empty);
					return;
				}
				loading_Dialog = new Loading_Dialog(ShiyongShenqingYuanyinActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				new Thread(new Submit_Thread(reason)).start();
			}
		});
	}

	// 提交申请理由
	class Submit_Thread implements Runnable {
		private String reason;

		Submit_Thread(String reason) {
			this.reason = reason;
		}

		public void run() {
			String result = null;
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("reason", new String(reason.getBytes(), "iso-8859-1")));
				String url = "https://www.shop.example/adrshop/v2/addTryReason?trycid=" + trycid + "&tryid=" + tryid;
				result = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(ShiyongShenqingYuanyinActivity.this), 1, true, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			msg.obj = result == null ? "" : result;
			handler.sendMessage(msg);
		}
	}
}
