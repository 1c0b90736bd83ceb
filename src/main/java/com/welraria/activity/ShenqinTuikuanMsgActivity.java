/*
 * Collects a return shipment's courier name and tracking number for one order item and sends them
 * to the server. The order and goods ids come from the launching Intent. On each tap of the button
 * the ids and tracking number go into the query, and the courier name goes in a separate
 * name-value list. A background thread sends the request, and the main-thread handler shows the
 * server's status text in a dialog. The screen closes only when the reply's flag is "1".
 */
package com.welraria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款填写物流
 * 
 */
public class ShenqinTuikuanMsgActivity extends BaseActivity {
	/** 订单Id */
	public String sorderId;
	/** 商品Id */
	public String Id;
	/** 输入快递名字 */
	public EditText edit_name;
	/** 输入快递单号 */
	public EditText edit_number;
	/** 确定*/
	public Button btn_red;
	private Loading_Dialog loading_Dialog = null;// 进度对话框
	private DialogUtil dialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shen_qing_tui_kuan_msg);
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		
		((TextView)findViewById(R.id.item_title)).setText(R.string.shangpinactivity_write_message);
		((ImageView)findViewById(R.id.item_back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		// Either extra is null if the caller did not set it, and would then be written into the
		// query as the text "null".
		sorderId = getIntent().getStringExtra("sorderId");
		Id = getIntent().getStringExtra("Id");
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_number = (EditText) findViewById(R.id.edit_number);
		btn_red = (Button) findViewById(R.id.btn_red);

		btn_red.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String urlString = "https://shop.example/appshop/wReturnLog" +

				"?sorderId=" + sorderId + "&goodsId=" + Id + "&logisticsReturnNumber="
						+ edit_number.getText().toString();

				String LogisticsName = edit_name.getText().toString();

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					// Turns each byte of the platform-default encoding into one char: a character
					// that takes three bytes becomes three chars. If this throws, params stays
					// empty and the request is still sent without the name.
					params.add(new BasicNameValuePair("logisticsReturnName", new String(LogisticsName.getBytes(), "iso-8859-1")));
				} catch (Exception e) {
					e.printStackTrace();
					MyLog.e("H", "添加中文参数 异常：" + e);
				}

				// Each tap makes a new progress dialog and starts a new request; the handler
				// closes only the latest one.
				loading_Dialog = new Loading_Dialog(ShenqinTuikuanMsgActivity.this);// 进入进度对话框.
				loading_Dialog.Loading_ZhuanDong();

				// 产生新线程，连接网络获取数据
				new Thread(new GetData_Thread(urlString, params)).start();

			}
		});

	}

	/**
	 * 获取数据
	 */
	class GetData_Thread implements Runnable {

		public String url;
		public List<NameValuePair> params;

		public GetData_Thread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {

			String result = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(ShenqinTuikuanMsgActivity.this), 1, true, params);

			if (StringUtil.isNull(result)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Closed first, so it goes away whatever the outcome, including a JSON error.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}// 关闭进度对话框.
			int what = msg.what;
			switch (what) {

			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				JSONObject goodsJsonOb;
				try {
					goodsJsonOb = new JSONObject(msg.obj.toString());
					
					// Read before the dialog is built and kept final so the button listener can
					// test it later. A missing "flag" or "status" throws into the catch, and no
					// dialog is shown.
					final String flag = goodsJsonOb.get("flag").toString();

					dialogUtil = new DialogUtil.Builder(ShenqinTuikuanMsgActivity.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warns)).setText(goodsJsonOb.get("status").toString())
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									// Any other flag leaves the form open so the user can correct
									// the entries and submit again.
									if ("1".equals(flag))
										finish();
								}
							}).create();
					// The reply can arrive after the user has left the screen; no dialog is shown
					// on a finishing activity.
					if (!isFinishing()) dialogUtil.show();

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			}
		};
	};

}
