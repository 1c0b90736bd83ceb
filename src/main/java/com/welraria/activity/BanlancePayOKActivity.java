/*
 * Shows the result of a balance top-up payment and, in the background, fetches the user's current
 * balance. onCreate runs the steps in a fixed order: initTools loads the SharedPreferences that
 * the fetch thread later reads, and initData reads the intent extras that initViews and the button
 * listeners branch on. The fetch thread posts its raw response to handler on the main thread.
 * There, the response is decrypted, and a flag of 5 stores the balance in preferences and displays
 * it.
 */
package com.welraria.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.WxPay;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BanlancePayOKActivity extends BaseActivity{

	private TextView tishi;
	private TextView order_id;
	private TextView money_text;
	private TextView name_tv;
	private TextView banlance_tv;
	private TextView zhifu_btn_1;//继续支付或者个人中心
	private TextView zhifu_btn_2;//返回商城
	private ImageView item_back;
	private TextView item_title;
	private SharedPreferences sp;
	
	/**
	 * Stays -1 when the intent carries no "statu" extra, which falls into the unfinished-payment
	 * branch.
	 */
	private int statu; //0充值成功，其他为支付未完成
	private String payType;
	private String orderId;
	private String name;
	private String phone;
	private String orderPrice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置当前界面的布局
		setContentView(R.layout.banlance_pay_ok);
		
		if (!Constants.PHONEVERSION) {
			//不是手机，隐藏掉父类的标题
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		
		//初始化工具类
		initTools();
		
		//初始化数据
		initData();
		
		//初始化控件
		initViews();
		
		//初始化事件
		initListeners();
		
		//启动线程
		startRun();
	}
	
	/**
	 * 初始化工具类
	 */
	private void initTools() {
		//获取sp
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		statu = getIntent().getIntExtra("statu", -1);
		payType = getIntent().getStringExtra("payType");
		orderId = getIntent().getStringExtra("orderId");
		name = getIntent().getStringExtra("name");
		phone = getIntent().getStringExtra("phone");
		orderPrice = getIntent().getStringExtra("orderPrice");
	}
	
	/**
	 * 初始化views
	 */
	private void initViews() {
		item_back = (ImageView) findViewById(R.id.item_back);
		item_title = (TextView) findViewById(R.id.item_title);
		tishi = (TextView) findViewById(R.id.tishi);
		order_id = (TextView) findViewById(R.id.order_id);
		money_text = (TextView) findViewById(R.id.money_text);
		name_tv = (TextView) findViewById(R.id.name_tv);
		banlance_tv = (TextView) findViewById(R.id.banlance_tv);
		zhifu_btn_1 = (TextView) findViewById(R.id.zhifu_btn_1);
		zhifu_btn_2 = (TextView) findViewById(R.id.zhifu_btn_2);
		
		item_title.setText("支付结果");
		// Both branches mask the phone by keeping chars 0-2 and 7 onward, so phone must be
		// non-null with at least 7 chars. For example, "12345678901" becomes "123****8901".
		if(statu == 0){
			tishi.setText("充值成功！");
			order_id.setText(orderId);
			money_text.setText("￥"+Tools.FormatPrice("0.00", orderPrice));
			name_tv.setText(name + "（"+phone.substring(0, 3)+"****"+phone.substring(7)+"）");
			// Placeholder until the balance fetch succeeds with flag 5.
			banlance_tv.setText("-");
			zhifu_btn_1.setText("个人中心");
			zhifu_btn_2.setText("商城首页");
		}else{
			tishi.setText("支付未完成！");
			order_id.setText(orderId);
			money_text.setText("￥"+Tools.FormatPrice("0.00", orderPrice));
			name_tv.setText(name + "（"+phone.substring(0, 3)+"****"+phone.substring(7)+"）");
			banlance_tv.setText("-");
			zhifu_btn_1.setText("继续支付");
			zhifu_btn_2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化事件
	 */
	private void initListeners() {
		item_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回
				finish();
			}
		});
		zhifu_btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Success goes to TabPageActivity tab 3. REORDER_TO_FRONT brings an existing
				// instance forward instead of stacking a new one.
				if(statu == 0){
					Intent mIntent = new Intent(BanlancePayOKActivity.this, TabPageActivity.class);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mIntent.putExtra("setChecked", 3);
					startActivity(mIntent);
				}else{
					// Only "2" (Alipay) and "3" (WeChat) restart a payment; any other payType
					// makes the button do nothing. The shared Constants are set to the pay type
					// and order type 2 (balance top-up) before the payment object is created.
					if(payType.equals("2")){//2支付宝3微信
						Constants.ORDERPAYTYPE = "2";
						Constants.ORDERTYPE = "2";//订单类型：2为余额充值订单
						new Pay(BanlancePayOKActivity.this, orderId, Tools.getString(R.string.baseactivity_a_welraria), "十色余额充值", orderPrice, "");	
					}else if(payType.equals("3")) {
						Constants.ORDERPAYTYPE = "3";
						Constants.ORDERTYPE = "2";//订单类型：2为余额充值订单
						new WxPay(BanlancePayOKActivity.this, orderId, Tools.getString(R.string.baseactivity_a_welraria), "十色余额充值", orderPrice, "");	
					}
				}
			}
		});
		// Reachable only when statu is 0, since the other branch hides this button; opens tab 0.
		zhifu_btn_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(BanlancePayOKActivity.this, TabPageActivity.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				mIntent.putExtra("setChecked", 0);
				startActivity(mIntent);
			}
		});
	}
	
	/**
	 * 启动获取余额的线程
	 */
	private void startRun(){
		//创建线程
		new Thread(new GetNowBalance_Thread()).start();
    }
	
    /**
     * 获取当前余额，成功则设置sp的值，并设置UI
     *
     */
    class GetNowBalance_Thread implements Runnable{
		@Override
		public void run() {
			try {
				String url = "https://www.shop.example/interface/getNowBalance?";
				JSONObject mJSONObject = new JSONObject();
				JSONObject data = new JSONObject();
				// Device parameters are appended after the trailing '?' of url.
				String device = Tools.getPoststring(BanlancePayOKActivity.this);
				
				// Sends aid 0 when no login id is stored. The body is {"data":{"aid":...}},
				// DES-encrypted as a whole.
				data.put("aid", sp.getInt(Constants.LoginId, 0));//用户ID
				
				mJSONObject.put("data", data);
				String post = DesUtil.encrypt(mJSONObject.toString());
				
				// 创建参数队列  
				List<BasicNameValuePair> paramPairs = new ArrayList<BasicNameValuePair>();  
				// Re-reads the encrypted string's default-charset bytes as ISO-8859-1 before
				// posting.
				paramPairs.add(new BasicNameValuePair("data", new String(post.getBytes(), "iso-8859-1")));
				
				// A null or empty response posts what=0, and anything else posts what=1 with the
				// raw body. An exception only prints, posts nothing, and leaves the balance text
				// at "-".
				String respResult = URLUtil.getInstance().UserServerWithList(url+device, 1, true, paramPairs);
				if (StringUtil.isNull(respResult)) {
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 1;
					message.obj = respResult;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	private Handler handler=new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Tools.ToastShow(BanlancePayOKActivity.this, Tools.getString(R.string.allactivity_notdata));
				MyLog.e("J","获取数据失败，请检查网络设置");
				break;
			case 1:
				try {
					String JsonString = DesUtil.decrypt(msg.obj.toString());
					JSONObject json = new JSONObject(JsonString);
					
					// A missing flag reads as 0. Only flag 5 has an effect; 1 to 4 are accepted
					// and ignored.
					int flag = json.optInt("flag");
				if(flag == 1){
				}else if(flag == 2){
				}else if(flag == 3){
				}else if(flag == 4){
				}else if(flag == 5){
				//查询成功，保存并显示当前余额
				Float balance = (float) json.optDouble("balance", 0);
				sp.edit().putFloat("Balance", balance).commit();
				banlance_tv.setText(balance+"");
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};
}
