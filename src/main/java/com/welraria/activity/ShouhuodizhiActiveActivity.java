/*
 * Shows a form for an activity's shipping address, fills it with the user's default address from
 * the server, and submits the edited address for the order passed in the launching Intent.
 * onCreate binds views and listeners, then startRun fetches the default address on a worker
 * thread. Both workers hand their replies to the UI-thread handler by message code: 0 for an empty
 * reply, 1 for the default address, 2 for the submit result. The confirm button checks the fields
 * and stores addr, consignee and phone, then starts the submit worker, which reads those fields
 * and orderId.
 */
package com.welraria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.DBHelper;
import com.welraria.util.DialogListUtil;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ShouhuodizhiActiveActivity extends BaseActivity
{
	private TextView item_title,select_sheng,select_shi;//标题文本，省，市
	private ImageView item_back;//标题返回
	private EditText edit_name,edit_phone,edit_addr;	//收货人，手机号，详细地址
	private Button btn_ok;//提交添加
	/**
	 * addr has the form "province-city-detail". It is written on the UI thread before the submit
	 * thread starts, and that thread reads it.
	 */
	private String addr,consignee,phone,orderId;
	private DialogListUtil builder;// 选择菜单
	private boolean shengIsChoiced;// 判断省份是否已经选中
	private String cityName =null;
	private String[] addrStr;
	private DBHelper dbHelper;
	private String[] groups_str,city;
	// 省市地址
	private ArrayList<HashMap<String, Object>> groups, childs;

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.shou_huo_di_zhi_new);
		if (!Constants.PHONEVERSION)// 不是手机版 隐藏titleView
		{
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// initListeners must come after initViews, because it attaches listeners to item_back and
		// btn_ok. startRun comes last, so the views are bound before the handler fills them.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}

	private void initData()
	{
		orderId = getIntent().getStringExtra("orderId");
		// Holds three empty strings until a default address arrives and replaces them.
		addrStr = new String[]{"","",""};
	}

	private void initViews()
	{
		item_title=(TextView)findViewById(R.id.item_title);
		item_back=(ImageView)findViewById(R.id.item_back);
		edit_name=(EditText)findViewById(R.id.edit_name);
		edit_phone=(EditText)findViewById(R.id.edit_phone);
		select_sheng = (TextView)findViewById(R.id.select_sheng);
		select_shi = (TextView)findViewById(R.id.select_shi);
		edit_addr=(EditText)findViewById(R.id.edit_addr);
		btn_ok = (Button)findViewById(R.id.btn_ok);
		
		item_title.setText("活动收货地址");
		btn_ok.setText("确定");
	}

	private void initListeners()
	{
		item_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});

		btn_ok.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
				consignee=edit_name.getText().toString().trim();
				phone=edit_phone.getText().toString().trim();
				
				// Checks in order: province, city and detail, then consignee, then phone. Only the
				// first missing item is reported.
				if(StringUtil.isNull(select_sheng.getText().toString().trim())||
						StringUtil.isNull(select_shi.getText().toString().trim())||
						StringUtil.isNull(edit_addr.getText().toString().trim())){
					ToastMsg("请填写完整的收货地址！");
				}else if(StringUtil.isNull(consignee)){
					ToastMsg("请填写收货人！");
				}else if(StringUtil.isNull(phone)){
					ToastMsg("请填写手机号！");
				}else{
					
					// A non-empty result from ExistsForbiddenWord means a banned word was found.
					// Only the consignee and the address detail are checked; the detail is checked
					// untrimmed.
					if (Tools.ExistsForbiddenWord(consignee).length() > 0) {
						ToastMsg("请规范收货人信息，和谐用语！");
					} else if (Tools.ExistsForbiddenWord(edit_addr.getText().toString()).length() > 0) {
						ToastMsg("请规范收货地址信息，和谐用语！");
					} else {
						// For example, province "广东", city "广州" and detail "天河路1号" give
						// "广东-广州-天河路1号".
						addr = select_sheng.getText().toString().trim()+ "-"+select_shi.getText().toString().trim()+ "-"+edit_addr.getText().toString().trim();
						new Thread(new GetAddAddrData_Thread()).start();
					}
				}
			}
		});
		
	}

	private void startRun()
	{
		new Thread(new GetAddrData_Thread()).start();
	}

	/**
	 * Built while the activity is created on the main thread, so handleMessage runs there and can
	 * touch the views the worker threads cannot.
	 */
	private Handler handler = new Handler()
	{
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			ToastMsg(R.string.allactivity_notdata);
			break;
		case 1:
			try
			{
				JSONObject obj = new JSONObject(msg.obj.toString());
				// optString gives an empty string when "bean" is absent, so no field is prefilled
				// in that case.
				if(!StringUtil.isNull(obj.optString("bean"))){
					JSONObject bObj = obj.optJSONObject("bean");
					addr = bObj.optString("addr");
					// The limit of 3 keeps dashes inside the detail: "A-B-C-D" gives
					// ["A","B","C-D"]. The length checks handle shorter addresses, such as "A",
					// which yields one element.
					addrStr = addr.split("-", 3);
					consignee = bObj.optString("consignee");
					phone = bObj.optString("phone");
					if(!StringUtil.isNull(addrStr[0])){
						select_sheng.setText(addrStr[0]);
					}
					if(addrStr.length > 1 && !StringUtil.isNull(addrStr[1])){
						select_shi.setText(addrStr[1]);
					}
					if(addrStr.length > 2 && !StringUtil.isNull(addrStr[2])){
						edit_addr.setText(addrStr[2]);
					}
					if(!StringUtil.isNull(consignee)){
						edit_name.setText(consignee);
					}
					if(!StringUtil.isNull(phone)){
						edit_phone.setText(phone);
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				MyLog.i("TAG", msg.obj.toString());
				// The submit reply is DES-encrypted, while the default-address reply in case 1 is
				// parsed as plain JSON.
				String obj3 = DesUtil.decrypt(msg.obj.toString());
				MyLog.i("TAG", obj3);
				JSONObject obj = new JSONObject(obj3);
				int flag = obj.optInt("flag");

				// Flag 1 opens the login screen. Flag 6 shows success and closes the screen. Flags
				// 2–5 and 7 show a failure toast. Any other flag does nothing.
				switch (flag) {
				case 1:
					startActivity(new Intent(ShouhuodizhiActiveActivity.this,NewLoginActivity.class));
					break;
				case 6:
					// 提交收货地址
					ToastMsg("地址设置成功！");
					finish();
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 7:
					ToastMsg("设置活动收货地址失败，请稍后重试！");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}
	};

	class GetAddrData_Thread implements Runnable
	{

		@Override
		public void run()
		{
			// 获取token
			String post = Tools.getPoststring(ShouhuodizhiActiveActivity.this);
			// The string from getPoststring is appended as the query string of the GET-style
			// request.
			String url = "https://www.mall.example/appshop/getMyDefaultAddr?" + post;
			String content = URLUtil.getInstance().UserServer(url,
					1, true);
			if (StringUtil.isNull(content))
			{
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else
			{
				Message msg = new Message();
				msg.obj = content;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}

	}

	class GetAddAddrData_Thread implements Runnable {

		@Override
		public void run() {
			// 获取token
			try {
				String post = Tools.getPoststring(ShouhuodizhiActiveActivity.this);
				JSONObject jo = new JSONObject();
				JSONObject obj = new JSONObject();
				obj.put("addr", addr);
				obj.put("consignee", consignee);
				obj.put("phone", phone);
				obj.put("orderId", orderId);
				jo.put("data", obj);

				String str = jo.toString();
				// Encrypts the JSON {"data":{"addr","consignee","phone","orderId"}}, which is then
				// sent as the single form field "data".
				String data = DesUtil.encrypt(str);

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Takes the bytes of the encrypted text in the platform default charset and
				// rebuilds them as ISO-8859-1 characters, one character per byte.
				params.add(new BasicNameValuePair("data", new String(data.getBytes(), "iso-8859-1")));

				String url = "https://www.mall.example/interface/addRechargeAddress?" + post;
				String content = URLUtil.getInstance().UserServerWithList(url,
						1, true, params);
				// An empty reply is sent as code 0, which shows the same "no data" toast as an
				// empty default-address reply.
				if (StringUtil.isNull(content)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = content;
					msg.what = 2;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	private void initTools()
	{
	}
}
