/*
 * Lets the user choose how to pay an existing order (WeChat, Alipay, a scan-to-pay code or JD Pay)
 * and then starts that payment. The order id, description text, amount and starting pay style come
 * from the launching Intent. Clicking a row ticks its image and sets payStyle; the WeChat, Alipay
 * and code rows also send the new pay type to the server on a worker thread. Each worker Runnable
 * posts an encrypted form to one server endpoint and passes the reply to the shared handler by
 * message code: 0 empty reply, 1 pay-type change, 2 payment code, 3 order status, 4 JD Pay signing
 * data. The JD Pay outcome comes back through onActivityResult.
 */
package com.welraria.wode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jdpaysdk.author.JDPayAuthor;
import com.welraria.activity.BanlancePayOKActivity;
import com.welraria.activity.BaseActivity;
import com.welraria.activity.ShangpinDingdanActivity;
import com.welraria.activity.ShangpinXiadanOkActivity;
import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.bean.JdpayBean;
import com.welraria.util.Constants;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.WxPay;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOederActivity extends BaseActivity{

	private RelativeLayout alipay_rl,wechat_rl,getpaycode_rl,jdpay_rl;
	
	/**
	 * Tick images, one per row: choicered_bg is WeChat, choicered_bg2 Alipay, choicered_bg3 scan
	 * code and choicered_bg4 JD Pay. Each row's click shows gou on its own image and whitegou_bg
	 * on the other three.
	 */
	private ImageView choicered_bg,choicered_bg2,choicered_bg3,choicered_bg4;
	/**
	 * getcode_lin is the code panel, shown only by the code row. wechatcode_bg and alipaycode_bg
	 * are set once in initViews.
	 */
	private LinearLayout getcode_lin,wechatcode_lin,alipaycode_lin;
	private ImageView wechatcode_bg,alipaycode_bg;
	private ImageView paycode_iv;
	private TextView confirm_tv;
	
	
	private ImageView item_back;
	private TextView item_title;
	
	private String orderId, msgs, amount;
	/**
	 * Pay method codes: 3 WeChat, 2 Alipay, 4 JD Pay. 3 is also the default when the Intent has no
	 * "payStyle" extra. The confirm button reads this field, and changepay_Thread sends it.
	 */
	private int payStyle = 3;
	
	/**
	 * Filled from the "codeUrl" field of the payment-code reply (message 2).
	 */
	private String CodeUrl;
	
	private TextView money_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payorder);
		// The title bar is hidden unless Constants.PHONEVERSION is true.
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		initViews();
		// The handler must exist before any worker thread runs, because every Runnable calls
		// handler.sendMessage. The threads are only started from clicks, which come after
		// onCreate.
		inithandler();
		startRun();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag means a status reply that is still in flight will not schedule another
		// poll. Removing callbacks drops messages already queued on this handler.
		isgetcoderesult =false;
		if(handler !=null){
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	/**
	 * 初试化handler
	 */
	private void inithandler(){
		// A Handler built with no Looper binds to the creating thread's looper, here the main
		// thread. So handleMessage runs on the UI thread and can show toasts and start activities.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					ToastMsg(R.string.allactivity_notdata);
					break;
				case 1:
					try {
						// Decrypts the reply to the pay-type change and reads its status.
						String result1 = DesUtil.decrypt(msg.obj.toString());
						JSONObject jsonobject = new JSONObject(result1);
						String status = jsonobject.optString("status");
						
						if(status.equals("成功")){
							
						}else{
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 2:
					try {
						// The reply carries codeUrl and status. Only the status "成功" passes the
						// url on to getcodeIv; any other status shows a toast. If decryption or
						// JSON parsing fails, the exception is printed and the message is dropped.
						String result2 = DesUtil.decrypt(msg.obj.toString());
						JSONObject jsonobject = new JSONObject(result2);
						CodeUrl=jsonobject.optString("codeUrl");
						String status = jsonobject.optString("status");
						
						if(status.equals("成功")){
							getcodeIv(CodeUrl);
						}else{
							ToastMsg("获取二维码失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
					
				case 3:
					try {
						String result3 = DesUtil.decrypt(msg.obj.toString());
						JSONObject jsonobject = new JSONObject(result3);
						// The state is read from the nested "order" object. If "order" is missing,
						// optString throws on null and the catch below swallows it. State "0"
						// means unpaid, and any other non-empty state opens the order list. For
						// example, state "0" with isgetcoderesult true sends another status
						// request 3000 ms later. Its reply comes back here as message 3, so
						// polling repeats about every 3 s plus request time until the state
						// changes or code mode is left.
						JSONObject orderobject =jsonobject.optJSONObject("order");
						if(!StringUtil.isNull(orderobject.optString("state"))){
							String state = orderobject.optString("state");//订单状态
							if(state.equals("0")){
								//未支付时3秒后自动再次核对状态
								if(isgetcoderesult){
									// This Handler is created on the main thread, so the delayed
									// Runnable runs there and only starts a new worker thread for
									// the network call.
									Handler ha = new Handler();
									Runnable yanchifayun = new Runnable() {
										public void run() {
											new Thread(new getOrdercodestatus_Thread()).start();
										}
									};
									ha.postDelayed(yanchifayun,3000);//延迟3秒后再次查询订单状态
								}
							}else{
								Intent intent = new Intent(PayOederActivity.this,ShangpinDingdanActivity.class); 
								startActivity(intent);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
					
				case 4:
					try {
						String result = DesUtil.decrypt(msg.obj.toString());
						// Gson maps the decrypted JSON onto JdpayBean. Only flag 2 launches the JD
						// Pay SDK, with orderid, merchant, appid and signData. The SDK reports
						// back through onActivityResult.
						JdpayBean jdpaybean = new Gson().fromJson(result, JdpayBean.class);
						if(jdpaybean!=null){
							if(jdpaybean.getFlag() == 2){
								JDPayAuthor author = new JDPayAuthor();
				                String orderid = jdpaybean.getOrderid();
				                String merchant = jdpaybean.getMerchant();
				                String appid = jdpaybean.getAppid();
				                String signData = jdpaybean.getSignData();
				                author.author(PayOederActivity.this, orderid, merchant, appid, signData);//调用京东支付SDK
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			};
		};
	
	}
	
	private Handler handler;
	
	private void initViews() {
		item_back = (ImageView) findViewById(R.id.item_back);
		item_title = (TextView) findViewById(R.id.item_title);
		item_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		item_title.setText("支付订单");

		// These extras may be null if the caller did not supply them. orderId is sent by every
		// request below.
		orderId=getIntent().getStringExtra("orderId");
		msgs=getIntent().getStringExtra("msgs");
		amount=getIntent().getStringExtra("amount");
		payStyle=getIntent().getIntExtra("payStyle",3);

		choicered_bg= (ImageView) findViewById(R.id.choicered_bg);
		choicered_bg2= (ImageView) findViewById(R.id.choicered_bg2);
		confirm_tv= (TextView) findViewById(R.id.confirm_tv);
		money_tv= (TextView) findViewById(R.id.money_tv);
		// Shows "¥ " followed by the amount, formatted by Tools.FormatPrice with the pattern
		// "0.00".
		money_tv.setText("¥ "+Tools.FormatPrice("0.00", amount));
		
		wechat_rl=(RelativeLayout) findViewById(R.id.wechat_rl);
		alipay_rl=(RelativeLayout) findViewById(R.id.alipay_rl);
		getpaycode_rl=(RelativeLayout) findViewById(R.id.getpaycode_rl);
		jdpay_rl =(RelativeLayout) findViewById(R.id.jdpay_rl);
		
		// The WeChat tick set here is overwritten by the payStyle branch below only for values 3
		// and 2. For any other value, this WeChat tick stays.
		choicered_bg.setImageResource(R.drawable.gou);
		getcode_lin=(LinearLayout) findViewById(R.id.getcode_lin);
		wechatcode_lin=(LinearLayout) findViewById(R.id.wechatcode_lin);
		alipaycode_lin=(LinearLayout) findViewById(R.id.alipaycode_lin);
		choicered_bg3= (ImageView) findViewById(R.id.choicered_bg3);
		choicered_bg4= (ImageView) findViewById(R.id.choicered_bg4);
		
		wechatcode_bg= (ImageView) findViewById(R.id.wechatcode_bg);
		alipaycode_bg= (ImageView) findViewById(R.id.alipaycode_bg);
		
		// Inside the code panel, the WeChat code image starts ticked and the Alipay one unticked.
		wechatcode_bg.setImageResource(R.drawable.gou);
		alipaycode_bg.setImageResource(R.drawable.whitegou_bg);
		
		paycode_iv= (ImageView) findViewById(R.id.paycode_iv);
		
		
		if(payStyle == 3){
			choicered_bg3.setImageResource(R.drawable.whitegou_bg);
			choicered_bg.setImageResource(R.drawable.gou);
			choicered_bg2.setImageResource(R.drawable.whitegou_bg);
		}else if(payStyle == 2){
			choicered_bg3.setImageResource(R.drawable.whitegou_bg);
			choicered_bg.setImageResource(R.drawable.whitegou_bg);
			choicered_bg2.setImageResource(R.drawable.gou);
		}
		
		
		// The code row is hidden, but its click listener is still attached.
		getpaycode_rl.setVisibility(View.GONE);
		getpaycode_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				choicered_bg.setImageResource(R.drawable.whitegou_bg);
				choicered_bg2.setImageResource(R.drawable.whitegou_bg);
				choicered_bg4.setImageResource(R.drawable.whitegou_bg);
				choicered_bg3.setImageResource(R.drawable.gou);
				getcode_lin.setVisibility(View.VISIBLE);
				
				// Starts three independent threads: fetch the payment code, record pay type 3, and
				// begin status polling. Their replies can arrive in any order. isgetcoderesult is
				// set before the status thread starts, so when its first reply (message 3) arrives
				// the flag is already true and polling can reschedule.
				new Thread(new getOrdercode_Thread()).start();
				payStyle = 3;
				new Thread(new changepay_Thread()).start();
				isgetcoderesult =true;
				new Thread(new getOrdercodestatus_Thread()).start();
			}
		});
		
		wechat_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getcode_lin.setVisibility(View.GONE);
				choicered_bg3.setImageResource(R.drawable.whitegou_bg);
				choicered_bg.setImageResource(R.drawable.gou);
				choicered_bg2.setImageResource(R.drawable.whitegou_bg);
				choicered_bg4.setImageResource(R.drawable.whitegou_bg);
				payStyle = 3;
				// Leaving code mode clears the flag, so a pending status reply will not schedule
				// another poll.
				isgetcoderesult =false;
				new Thread(new changepay_Thread()).start();
			}
		});
		alipay_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getcode_lin.setVisibility(View.GONE);
				choicered_bg3.setImageResource(R.drawable.whitegou_bg);
				choicered_bg.setImageResource(R.drawable.whitegou_bg);
				choicered_bg2.setImageResource(R.drawable.gou);
				choicered_bg4.setImageResource(R.drawable.whitegou_bg);
				payStyle = 2;
				isgetcoderesult =false;
				new Thread(new changepay_Thread()).start();
			}
		});
		
		// The JD Pay row is hidden. Unlike the other rows, its click only sets payStyle to 4 and
		// sends nothing to the server.
		jdpay_rl.setVisibility(View.GONE);
		jdpay_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getcode_lin.setVisibility(View.GONE);
				choicered_bg3.setImageResource(R.drawable.whitegou_bg);
				choicered_bg.setImageResource(R.drawable.whitegou_bg);
				choicered_bg2.setImageResource(R.drawable.whitegou_bg);
				choicered_bg4.setImageResource(R.drawable.gou);
				payStyle = 4;
			}
		});
		
		confirm_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For 3 and 2, this sets the shared static Constants.ORDERPAYTYPE and ORDERTYPE,
				// then hands the order to WxPay or Pay. For 4, it first fetches JD Pay signing
				// data, which message 4 then passes to the SDK.
				if (payStyle == 3) {
					Constants.ORDERPAYTYPE="3";
					Constants.ORDERTYPE="1";
					new WxPay(PayOederActivity.this, orderId, Tools.getString(R.string.baseactivity_a_welraria), Tools.getString(R.string.allactivity_welraria_xiadan), amount+"",msgs);
				}else if(payStyle == 2){
					Constants.ORDERPAYTYPE="2";
					Constants.ORDERTYPE="1";
					new Pay(PayOederActivity.this, orderId, Tools.getString(R.string.baseactivity_a_welraria), Tools.getString(R.string.allactivity_welraria_xiadan), amount+"",msgs);
				}else if(payStyle == 4){
					//京东支付
					new Thread(new getJdpay()).start();
				}
			}
		});
		
		
	}
	
	private void getcodeIv(String url){
		
	}
	
	
	
	private void startRun() {

	}
	
	
	
	
	
	/**
	 * Written by the row clicks and onDestroy, and read in message 3 handling; all of these run on
	 * the main thread.
	 */
	private Boolean isgetcoderesult =false;//是否为扫码支付模式
	/**
	 * Queries the order state. It posts orderId under the key "orderId" to getOrderApp, and the
	 * reply becomes message 3.
	 */
	class getOrdercodestatus_Thread implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject jsonparams= new JSONObject();//请求参数的key
				jsonparams.put("orderId", orderId);
				
				JSONObject jsonadd = new JSONObject();// 请求参数
				jsonadd.put("data", jsonparams);
				
				// Request shape: {"data":{"orderId":…}} as JSON, encrypted with DesUtil. The
				// encrypted string's bytes, in the platform default charset, are re-read as
				// ISO-8859-1 and sent as the form field "data". Tools.getPoststring supplies the
				// query string appended to the URL.
				String params = DesUtil.encrypt(jsonadd.toString());
		    	
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.add(new BasicNameValuePair("data", new String(params.getBytes(),"iso-8859-1")));
				String result = URLUtil.getInstance().UserServerWithList("https://api.shop.example/interface/getOrderApp?" + Tools.getPoststring(PayOederActivity.this),
						1, true, nameValuePair);
				// A null or empty reply becomes message 0, which shows the "no data" toast.
				// Exceptions are only printed, so the handler receives nothing in that case.
				if (StringUtil.isNull(result)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = result;
					msg.what = 3;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	

	/**
	 * 获取扫码支付url
	 *
	 */
	class getOrdercode_Thread implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject jsonparams= new JSONObject();//请求参数的key
				// This request uses the key "orderNo", while the status request uses "orderId".
				jsonparams.put("orderNo", orderId);
				
				JSONObject jsonadd = new JSONObject();// 请求参数
				jsonadd.put("data", jsonparams);
				
				String params = DesUtil.encrypt(jsonadd.toString());
		    	
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.add(new BasicNameValuePair("data", new String(params.getBytes(),"iso-8859-1")));
				String result = URLUtil.getInstance().UserServerWithList("https://api.shop.example/interface/getWeixinPayCode?" + Tools.getPoststring(PayOederActivity.this),
						1, true, nameValuePair);
				if (StringUtil.isNull(result)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = result;
					msg.what = 2;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 切换支付方式
	 *
	 */
	class changepay_Thread implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject jsonparams = new JSONObject();// 请求参数
				jsonparams.put("orderId", orderId);
				// payStyle is read when the thread runs, not when it was started. A quick later
				// click can therefore change the value that gets sent.
				jsonparams.put("payType", payStyle);
				
				JSONObject jsonobject = new JSONObject();
				jsonobject.put("data",jsonparams);
		    	
		    	String params = DesUtil.encrypt(jsonobject.toString());
		    	
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				// The encrypted body is sent under the form field "jsonSorder" instead of "data".
				nameValuePair.add(new BasicNameValuePair("jsonSorder", new String(params.getBytes(),"iso-8859-1")));

				String result = URLUtil.getInstance().UserServerWithList("https://api.shop.example/interface/changeOrderPayType?" + Tools.getPoststring(PayOederActivity.this),
						1, true, nameValuePair);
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
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * Fetches JD Pay signing data from jdzfPayApp for this order. The reply becomes message 4,
	 * which launches the SDK.
	 */
	class getJdpay implements Runnable {
		@Override
		public void run() {
			try {
				JSONObject jsonparams= new JSONObject();//请求参数的key
				jsonparams.put("orderNo", orderId);
				
				JSONObject jsonadd = new JSONObject();// 请求参数
				jsonadd.put("data", jsonparams);
				
				String params = DesUtil.encrypt(jsonadd.toString());
		    	
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
				nameValuePair.add(new BasicNameValuePair("data", new String(params.getBytes(),"iso-8859-1")));
				String result = URLUtil.getInstance().UserServerWithList("https://api.shop.example/interface/jdzfPayApp?" + Tools.getPoststring(PayOederActivity.this),
						1, true, nameValuePair);
				if (StringUtil.isNull(result)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = result;
					msg.what = 4;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			// Result code 1024 marks JD Pay as finished. The "jdpay_Result" extra is JSON whose
			// payStatus field is checked below.
			if(1024 == resultCode){//支付处理结束
                String result = data.getStringExtra("jdpay_Result");
	            try {
					JSONObject jresult = new JSONObject(result);
		            jresult.optString("payStatus");//收银台的支付状态，"JDP_PAY_SUCCESS"：成功 "JDP_PAY_FAIL"：失败 "JDP_PAY_NOTHING"：未支付 "JDP_PAY_CANCEL"：取消支付
		            // NOTHING or CANCEL only shows a toast. SUCCESS and FAIL depend on login: a
		            // logged-in user goes to the order list with state 0, and a guest goes to a
		            // result page. Any other payStatus does nothing.
		            if(jresult.optString("payStatus").equals("JDP_PAY_NOTHING") || jresult.optString("payStatus").equals("JDP_PAY_CANCEL")){
		            	Toast.makeText(PayOederActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
					}else if(jresult.optString("payStatus").equals("JDP_PAY_SUCCESS")){
						if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {//判断是否已经登录进行不同的跳转
		                    Intent intent = new Intent(PayOederActivity.this,ShangpinDingdanActivity.class);
		                    intent.putExtra("state", 0);
		                    startActivity(intent);
		                }else{
		                	//游客直接下单支付并支付成功跳转
		                	Intent intent = new Intent(PayOederActivity.this, ShangpinXiadanOkActivity.class);
							intent.putExtra("statu", 0);
							intent.putExtra("payType", "2");
							intent.putExtra("orderId", orderId);
							intent.putExtra("addr",Constants.ORDERADDR);
							intent.putExtra("name", Constants.ORDERNAME);//收货人
							intent.putExtra("phone", Constants.ORDERPHONE);//手机号
							intent.putExtra("orderPrice",amount);//支付金额
							intent.putExtra("state", 0);
                            startActivity(intent);
		                }
					}else if(jresult.optString("payStatus").equals("JDP_PAY_FAIL")){
						  if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {//判断是否已经登录进行不同的跳转
			                    Intent intent = new Intent(PayOederActivity.this,ShangpinDingdanActivity.class);
			                    intent.putExtra("state", 0);
			                    startActivity(intent);
			                }else{
			                	//游客直接下单支付并支付失败跳转
			                	Intent intent = new Intent(PayOederActivity.this, BanlancePayOKActivity.class);
								intent.putExtra("statu", 2);
								intent.putExtra("payType", "2");
								intent.putExtra("orderId", orderId);
								intent.putExtra("name", Constants.ORDERNAME);//收货人
								intent.putExtra("phone", Constants.ORDERPHONE);//手机号
								intent.putExtra("orderPrice",amount);//支付金额
		                        startActivity(intent);
			                }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
		}
	}
	
}
