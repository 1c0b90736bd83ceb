/*
 * Shows the result screen after a goods order is placed. It reads the order details from the
 * launching Intent, then picks one of three layouts: success with an address step when
 * Constants.ORDERTYPE is "3", success with follow-up buttons otherwise, or payment failed with a
 * retry button. The calls in onCreate run in a fixed order: the SharedPreferences handle and the
 * Intent fields must be ready before the views are filled and the background threads start. Two
 * worker threads post their results to one Handler on the main thread. That Handler may store the
 * account balance in preferences.
 */
package com.welraria.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.PayForBalanceActivity;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.WxPay;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangpinXiadanOkActivity extends BaseActivity{
	private TextView item_title;//标题
	private ImageView item_left;
	private TextView name, phone, addr, zhifu_btn, orderId_tv;//订单细节
	private ScrollView scrollView;
	private LinearLayout btn_layout, tixing_view1, tixing_view2, tixing_view3;
	private RelativeLayout btn_1, btn_2, btn_3, btn_4;
	
	private TextView status, tishi, tixing_text1, tixing_text2, tixing_text3, time_money_text, time_money;
	private ImageView tixing_image1, tixing_image2, tixing_image3;
	
	private String  nameStr, phoneStr, addrStr, orderId, realPrice, payType;
	
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shang_pin_xia_dan_ok);
		// When PHONEVERSION is false the whole title bar is hidden, so the title text and back
		// button set later are not visible.
		if (!Constants.PHONEVERSION) {
			this.findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}
	
	/**
	 * Must run before startRun, because GetNowBalance_Thread reads the login id through sp.
	 */
	private void initTools() {
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
	}
	
	/**
	 * Every value is a String extra; any extra that is absent stays null and is shown or sent as
	 * null.
	 */
	private void initData() {
		orderId = getIntent().getStringExtra("orderId");
		addrStr = getIntent().getStringExtra("addr");
		nameStr = getIntent().getStringExtra("name");
		phoneStr = getIntent().getStringExtra("phone");
		realPrice = getIntent().getStringExtra("orderPrice");
		payType = getIntent().getStringExtra("payType");
	}
	
	private void initViews() {
		item_title = (TextView) findViewById(R.id.item_title);
		item_left = (ImageView) findViewById(R.id.item_back);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		//订单细节
		addr = (TextView) findViewById(R.id.addr);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		zhifu_btn = (TextView) findViewById(R.id.zhifu_btn);
		tishi = (TextView) findViewById(R.id.tishi);
		status = (TextView) findViewById(R.id.status);
		orderId_tv = (TextView) findViewById(R.id.orderId);
		time_money_text = (TextView) findViewById(R.id.time_money_text);
		time_money = (TextView) findViewById(R.id.time_money);
		//提醒
		tixing_text1 = (TextView) findViewById(R.id.tixing_text1);//3条文字
		tixing_text2 = (TextView) findViewById(R.id.tixing_text2);
		tixing_text3 = (TextView) findViewById(R.id.tixing_text3);
		tixing_view1 = (LinearLayout) findViewById(R.id.tixing_view1);//3个包含imageview和textview的定制布局
		tixing_view2 = (LinearLayout) findViewById(R.id.tixing_view2);
		tixing_view3 = (LinearLayout) findViewById(R.id.tixing_view3);
		tixing_image1 = (ImageView) findViewById(R.id.tixing_image1);//指定前边小图标
		tixing_image2 = (ImageView) findViewById(R.id.tixing_image2);
		tixing_image3 = (ImageView) findViewById(R.id.tixing_image3);
		btn_layout = (LinearLayout) findViewById(R.id.btn_layout);
		
		btn_1 = (RelativeLayout) findViewById(R.id.btn_1);
		btn_2 = (RelativeLayout) findViewById(R.id.btn_2);
		btn_3 = (RelativeLayout) findViewById(R.id.btn_3);
		btn_4 = (RelativeLayout) findViewById(R.id.btn_4);
		
		item_title.setText("支付提醒");
		orderId_tv.setText(orderId);
		// The status extra defaults to -1, so a missing status falls through to the payment-failed
		// layout. Only an explicit 0 counts as success.
		if (getIntent().getIntExtra("statu", -1) == 0) {
			status.setText("正在出库");
			tishi.setText("订单提交成功！");
			try {
				// Order type "3" swaps the navigation buttons for a single button that leads to
				// address entry. It also shows the price instead of the delivery estimate.
				if(Constants.ORDERTYPE.equals("3"))
				{
					btn_layout.setVisibility(View.GONE);
					zhifu_btn.setVisibility(View.VISIBLE);
					zhifu_btn.setText("填写地址");
					time_money.setText("支付金额：");
					// The price extra is formatted with the pattern "0.00" and prefixed with the
					// yuan sign.
					time_money_text.setText("￥"+Tools.FormatPrice("0.00", realPrice));
					tixing_image1.setImageBitmap(readBitMap(R.drawable.dingdan_bangzhu));
					tixing_view1.setVisibility(View.VISIBLE);
					tixing_text1.setText("电话接听不方便？无需客服确认订单？您可以选择 在线支付订单");
				}else{
					btn_layout.setVisibility(View.VISIBLE);
					zhifu_btn.setVisibility(View.GONE);
					time_money.setText("送达时间：");
					time_money_text.setText("预计3到5天送达");
					tixing_view1.setVisibility(View.VISIBLE);
					tixing_view2.setVisibility(View.VISIBLE);
					tixing_image1.setImageBitmap(readBitMap(R.drawable.dingdan_bangzhu));
					tixing_image2.setImageBitmap(readBitMap(R.drawable.dingdan_tixing));
					tixing_text1.setText("电话接听不方便？无需客服确认订单？您可以选择 在线支付订单");
					tixing_text2.setText("如果三天内无法与您取得联系，订单将会自动取消，若再需要请重新下单，谢谢您理解和支持。");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			status.setText("支付未完成");
			tishi.setText("订单支付失败！");
			btn_layout.setVisibility(View.GONE);
			zhifu_btn.setVisibility(View.VISIBLE);
			zhifu_btn.setText("继续支付");
			time_money.setText("支付金额：");
			time_money_text.setText("￥"+Tools.FormatPrice("0.00", realPrice));
			tixing_view1.setVisibility(View.VISIBLE);
			tixing_view2.setVisibility(View.VISIBLE);
			tixing_view3.setVisibility(View.VISIBLE);
			tixing_image1.setImageBitmap(readBitMap(R.drawable.dingdan_tixing));
			tixing_image2.setImageBitmap(readBitMap(R.drawable.dingdan_tixing));
			tixing_image3.setImageBitmap(readBitMap(R.drawable.dingdan_tixing));
			tixing_text1.setText("请检查设备网络信号是否稳定，或支付账户信息是否输入正确，可核对后点击“继续完成支付”按钮重试。");
			tixing_text2.setText("您也可以登录微信，搜索我们的公众号 “示例商城” ，更多更好的服务等您来享受 。");
			tixing_text3.setText("如仍然无法完成支付，请致电400-000-0000，工作人员会协助您完成下单。");
		}
		addr.setText(addrStr);
		name.setText(nameStr);
		phone.setText(phoneStr);
	}
	
	/**
	 * Every button except back finishes this screen after starting its target, so this result page
	 * does not stay on the back stack.
	 */
	private void initListeners() {
		item_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		zhifu_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Repeats the layout test from initViews, so the button's action always matches
				// the label it was given there.
				if (getIntent().getIntExtra("statu", -1) == 0&&Constants.ORDERTYPE.equals("3")) {
					startActivity(new Intent(ShangpinXiadanOkActivity.this, ShouhuodizhiActiveActivity.class).putExtra("orderId", orderId));
					finish();
				}else {
					MyLog.i("TAG", "payType="+payType);
					// Built but not passed to either payment call below.
					String addInfo = nameStr + " / " + phoneStr + " / " + addrStr;
					// Pay type "2" starts Pay and "3" starts WxPay. Any other value starts no
					// payment and only closes the screen.
					if (payType.equals("2")) {
						MyLog.i("TAG", "Constants.ORDERTYPE = "+ Constants.ORDERTYPE);
						// The order id, price and pay type are copied into shared static fields
						// before payment starts, where other code in the process can read them.
						Constants.ORDERID = orderId;
						MyLog.i("TAG", "Constants.ORDERID = "+ Constants.ORDERID);
						Constants.ORDERPRICE = realPrice;
						MyLog.i("TAG", "Constants.ORDERPRICE = "+ Constants.ORDERPRICE);
						Constants.ORDERPAYTYPE = "2";
						MyLog.i("TAG", "Constants.ORDERPAYTYPE = "+ Constants.ORDERPAYTYPE);
						new Pay(ShangpinXiadanOkActivity.this, orderId, 
								Tools.getString(R.string.baseactivity_a_welraria), Tools.getString(R.string.allactivity_welraria_xiadan), 
								realPrice, "");
					}else if (payType.equals("3")) {
						Constants.ORDERID = orderId;
						Constants.ORDERPRICE = realPrice;
						Constants.ORDERPAYTYPE = "3";
						new WxPay(ShangpinXiadanOkActivity.this, orderId, 
								Tools.getString(R.string.baseactivity_a_welraria), Tools.getString(R.string.allactivity_welraria_xiadan), 
								realPrice, "");
					}
					finish();
				}
			}
		});
		btn_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(ShangpinXiadanOkActivity.this, TabPageActivity.class);
				// REORDER_TO_FRONT brings a running TabPageActivity forward rather than stacking a
				// new one; setChecked chooses tab 0 here and tab 3 in btn_2.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("setChecked", 0);
				startActivity(intent);
				finish();
			}
		});

		btn_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent2 = new Intent(ShangpinXiadanOkActivity.this, TabPageActivity.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent2.putExtra("setChecked", 3);
				startActivity(intent2);
				finish();
			}
		});
		
		btn_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Opens the order list with state 0.
				Intent intent = new Intent(ShangpinXiadanOkActivity.this, ShangpinDingdanActivity.class);
				intent.putExtra("state", 0);
				startActivity(intent);
				finish();
			}
		});
		
		btn_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(ShangpinXiadanOkActivity.this, PayForBalanceActivity.class));
				finish();
				
			}
		});
	}
	
	/**
	 * Both threads start at once and finish in any order; each posts exactly one message, except
	 * when the balance request throws, in which case it posts none.
	 */
	private void startRun() {
		new Thread(new GetCrzmintroGoods_Thread()).start();//获取推荐商品
		new Thread(new GetNowBalance_Thread()).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Clears the shared order address when this screen goes away, so a later order starts
		// without it.
		Constants.ORDERADDR = null;
		super.onDestroy();
	}
	
	/**
	 * 获取当前账户余额
	 * **/
	class GetNowBalance_Thread implements Runnable{
		/**
		 * Sends the request body {"data":{"aid":id}}, where the id is the stored login id, or 0 if
		 * none is stored. The body is DES-encrypted, and the ciphertext's default-charset bytes
		 * are re-read as ISO-8859-1 before they go into the "data" form field.
		 */
		public void run() {
			try {
				String msgStr = Tools.getPoststring(ShangpinXiadanOkActivity.this);
				JSONObject obj = new JSONObject();
				JSONObject obj2 = new JSONObject();
				obj2.put("aid", sp.getInt(Constants.LoginId, 0));
				obj.put("data", obj2);
				String destr = DesUtil.encrypt(obj.toString());
				List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
				paramsList.add(new BasicNameValuePair("data", new String((destr.getBytes() ), "iso-8859-1")));
				String responstr = URLUtil.getInstance().UserServerWithList("https://www.shop.example"
						+ "/interface/getNowBalance?" + msgStr, 1, true, paramsList);
				// An empty reply is posted as what 0, the same code the recommended-goods thread
				// uses. So a failed balance fetch shows the recommended-goods failure toast too.
				if (StringUtil.isNull(responstr)) {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = responstr;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取推荐商品
	 * **/
	class GetCrzmintroGoods_Thread implements Runnable{
		public void run() {
			// Plain request for up to six recommended goods; unlike the balance call it has no try
			// block and no encrypted body.
			String msgStr = Tools.getPoststring(ShangpinXiadanOkActivity.this);
			String responstr = URLUtil.getInstance().invokeURL("https://www.shop.example"+
					"/crzm/getCrzmIntroGoods?size=6", msgStr);
			if (StringUtil.isNull(responstr)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			}else {
				Message msg = new Message();
				msg.obj = responstr;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Created on the main thread, so handleMessage runs there and may touch the views; what 0 is a
	 * failure, 1 is recommended goods, 2 is an encrypted balance reply.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ToastMsg("推荐商品获取失败！");
				break;
				
			case 1:
				try {
					// The parsed array is discarded. The scroll to the top happens only when the
					// reply parses as a JSON array; otherwise the exception is printed and the
					// view stays where it is.
					new JSONArray(msg.obj.toString());
					scrollView.smoothScrollTo(0, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case 2:
				try {
					// The balance reply is DES-decrypted before parsing. A decryption or JSON
					// failure is caught and nothing is stored.
					String responstr = DesUtil.decrypt(msg.obj.toString());
					JSONObject obj = new JSONObject(responstr);
					// A missing flag reads as 0; flags 1 through 4 do nothing, and only flag 5
					// carries a balance.
					int isok = obj.optInt("flag");
					if(isok==1)
					{}
					else if(isok==2)
					{}
					else if(isok==3)
					{}
					else if(isok==4)
					{}
					else if(isok==5)
					{
						// A missing balance defaults to 0, so flag 5 without a balance overwrites
						// the stored value with 0. Values are narrowed to float, e.g. 12.5 is
						// stored as 12.5f.
						Float balance = (float) obj.optDouble("balance", 0);
						// commit writes synchronously on the main thread, so the stored "Balance"
						// is current as soon as this returns.
						sp.edit().putFloat("Balance", balance).commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	/**
	 * Decodes a drawable resource into a Bitmap in RGB_565 format, which uses two bytes per pixel
	 * and no alpha channel, so any transparency in the icon is lost.
	 */
	private Bitmap readBitMap(int resId){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;  
		opt.inPurgeable = true;  
		opt.inInputShareable = true;  
		return BitmapFactory.decodeStream(getResources().openRawResource(resId), null, opt);
	}
}
