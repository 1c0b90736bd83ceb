/*
 * Lets the user apply for a trial item. onCreate starts two worker threads: one loads goods and
 * specification data and posts message 1, the other loads the default address and posts message 2.
 * The main-thread handler fills the views from their JSON. Each specification group becomes a
 * radio group whose listener keeps the chosen options in the comma-joined format string. The
 * submit button checks the address and format, then GetDataAdd_Thread posts the order and the
 * handler reacts to its status code in message 3. An empty response from any request posts message
 * 0.
 */
package com.welraria.shiyong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.activity.ShouhuodizhiActivity;
import com.welraria.activity.ShouhuodizhiNewActivity;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiyongShenqingActivity extends BaseActivity {

	
	private Loading_Dialog loading_Dialog = null;
	
	//试用id
	private String trycid = null;
	private String tryid = null;
	//规格
	private String format = "";
	private boolean hasFormat = false;
		
	//商品信息
	private String gName = "",gImage  = "",goodsNum = "";
	private TextView gname,price;
	private ImageView image;

	private LinearLayout model_layout;
	
	private TextView edit_addr_layout, use_other_addr;
	private LinearLayout addr_layout;
	private TextView addr, phone, name;
	
	//地址
	private String addrStr = null, nameStr = null, phoneStr = null;
	
	/**
	 * Address state: -1 until the default-address reply is handled, 1 when there is no default
	 * address, 2 when one is shown. It decides where submit reads the address from and is sent as
	 * addrstate.
	 */
	private int edit_addr_layout_first = -1 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shi_yong_shen_qing);

		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		
		StatisticsPageUsersThread pageUsersRunnable =
			new StatisticsPageUsersThread(ShiyongShenqingActivity.this,null,"activity#ShiyongShenqingActivity#launchFirst");
		new Thread(pageUsersRunnable).start();
		
		//标题
		TextView item_title = (TextView) findViewById(R.id.item_title);
		item_title.setText(R.string.allactivity_shangpinxiangqing);
		
		//后退
		ImageView item_back = (ImageView) findViewById(R.id.item_back);
		item_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});	
		
		decimalFormat = new DecimalFormat(".0");
		
		Button btn_red = (Button) findViewById(R.id.btn_red);
		btn_red.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//edit_addr_layout_first 为2时有默认地址,取界面上显示的地址
				if(2 == edit_addr_layout_first){
					addrStr = addr.getText().toString();
					nameStr = name.getText().toString();
					phoneStr = phone.getText().toString();
				}
				
				//提交地址
				if(StringUtil.isNull(addrStr) || StringUtil.isNull(nameStr) || StringUtil.isNull(phoneStr)){
					ToastMsg(R.string.gouwucheactivity_addressedit);
				}else{
					if(hasFormat && StringUtil.isNull(format)){//含有规格,但是没有选择规格 
						ToastMsg(R.string.allactivity_to_choice_norms);
					}else{
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						
						// getBytes uses the default charset, and rebuilding the bytes as
						// ISO-8859-1 gives one char per byte, so encoding the result as ISO-8859-1
						// yields the original bytes again.
						try {
							params.add(new BasicNameValuePair("phone", 
									new String(phoneStr.getBytes(), "iso-8859-1")));
							params.add(new BasicNameValuePair("addr", 
									new String(addrStr.getBytes(), "iso-8859-1")));
							params.add(new BasicNameValuePair("name", 
									new String(nameStr.getBytes(), "iso-8859-1")));
							params.add(new BasicNameValuePair("format", 
									new String(format.getBytes(), "iso-8859-1")));
							
						} catch (Exception e) {
							e.printStackTrace();
							MyLog.e("H", "添加中文参数 异常："+e);
						}
						
						// Replaces the field, so the handler closes whichever dialog is referenced
						// when the reply arrives.
						loading_Dialog = new Loading_Dialog(ShiyongShenqingActivity.this);
						loading_Dialog.Loading_ZhuanDong();
						
						new Thread(new GetDataAdd_Thread(params)).start();
					}
					
				}
				
			}
		});	
	
		gname = (TextView) findViewById(R.id.gname);
		price = (TextView) findViewById(R.id.price);
		image = (ImageView) findViewById(R.id.image);
		model_layout = (LinearLayout) this.findViewById(R.id.model_layout);
		
		edit_addr_layout = (TextView) this.findViewById(R.id.edit_addr_layout);
		addr_layout = (LinearLayout) this.findViewById(R.id.addr_layout);
		addr = (TextView) this.findViewById(R.id.addr);
		phone = (TextView) this.findViewById(R.id.phone);
		name = (TextView) this.findViewById(R.id.name);
		
		//更改地址
		edit_addr_layout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
					Intent intent = new Intent(ShiyongShenqingActivity.this, ShouhuodizhiActivity.class);
					startActivityForResult(intent, 0);
				}else{
					Intent intent = new Intent(ShiyongShenqingActivity.this, ShouhuodizhiNewActivity.class);
					startActivityForResult(intent, 0);
				}				
			}
		});
		//用其他
		use_other_addr = (TextView) this.findViewById(R.id.use_other_addr);
		use_other_addr.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
					Intent intent = new Intent(ShiyongShenqingActivity.this, ShouhuodizhiActivity.class);
					startActivityForResult(intent, 0);
				}else{
					Intent intent = new Intent(ShiyongShenqingActivity.this, ShouhuodizhiNewActivity.class);
					startActivityForResult(intent, 0);
				}				
			}
		});
		// Read before the threads start, because their run methods build the URLs from these
		// fields.
		tryid = getIntent().getStringExtra("tryid");
		trycid = getIntent().getStringExtra("trycid");
		
		// One dialog covers both loads, and the handler closes it on the first message from either
		// thread.
		loading_Dialog = new Loading_Dialog(this);
		loading_Dialog.Loading_ZhuanDong();
		//获取商品信息
		new Thread(new GetData_Thread()).start();		
		// 获取地址
		new Thread(new GetAddrData_Thread()).start();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 0 is handled, so a cancelled pick keeps the earlier
		// values. The views are filled even when a field is empty, but the address block is shown
		// only when all three are present.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 0:
				addrStr = data.getExtras().getString("addr");
				nameStr = data.getExtras().getString("name");
				phoneStr = data.getExtras().getString("phone");
				
				if(StringUtil.isNull(addrStr) || StringUtil.isNull(nameStr) 
						|| StringUtil.isNull(phoneStr)){
					ToastMsg(R.string.gouwucheactivity_addressedit);
				}else{
				
					addr_layout.setVisibility(View.VISIBLE);
					edit_addr_layout.setVisibility(View.GONE);
				}
				
				addr.setText(addrStr);
				name.setText(nameStr);
				phone.setText(phoneStr);
				break;
			}
		}
	}
	
	/**
	 * Bound to the main looper at construction. Every message, failures included, first closes the
	 * loading dialog.
	 */
	private Handler handler = new Handler() {		
	public void handleMessage(Message msg) {
		if (loading_Dialog != null) {
			loading_Dialog.Loading_colse();
		}
		switch (msg.what) {
		case 0:
			ToastMsg(R.string.allactivity_notdata);
			MyLog.e("J", "获取数据失败，请检查网络设置");
			break;
		case 1: //获取商品,规格信息					
				try {
					// Goods views are set before detailList is read, so a missing detailList
					// throws only after the goods are shown and leaves hasFormat unchanged.
					JSONObject jsonobject = new JSONObject(msg.obj.toString());
					JSONObject json = jsonobject.getJSONObject("nowTryActiveInfo");
					JSONObject tryActiveConnInfo = json.getJSONObject("tryActiveConnInfo");
					JSONObject goodsInfo = tryActiveConnInfo.getJSONObject("goodsInfo");
					
					gName = goodsInfo.getString("gname");
					gImage = goodsInfo.getString("imageUrl");
					//商品信息
					gname.setText(gName);//名称
					price.setText(Tools.FormatPrice("0.00",goodsInfo.get("price").toString()) + "元");//价格						
					imageLoader.displayImage(gImage, image, options);					
					
					//规格
					String detailListStr = jsonobject.getString("detailList");
					// detailList is checked as raw text: an empty value or "[]" means no
					// specifications. Otherwise each element becomes a white vertical block titled
					// by its name, and the blocks are appended to model_layout in order.
					if(!StringUtil.isNull(detailListStr) 
							&& !"[]".equals(detailListStr)){
						hasFormat = true;
						JSONArray jsonArray = jsonobject.getJSONArray("detailList");
						for (int i  = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
						
						LinearLayout dynamicLayout = new LinearLayout(ShiyongShenqingActivity.this);						
						dynamicLayout.setBackgroundColor(getResources().getColor(R.color.white));
						LinearLayout.LayoutParams dynamicLayoutPa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT
								, LinearLayout.LayoutParams.WRAP_CONTENT);
						dynamicLayoutPa.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin)
								, getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top)
								, getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin)
								, getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
						dynamicLayout.setLayoutParams(dynamicLayoutPa);
						dynamicLayout.setOrientation(LinearLayout.VERTICAL);
						
						TextView dynamicLayout_v0 = new TextView(ShiyongShenqingActivity.this);
						dynamicLayout_v0.setTextColor(getResources().getColor(R.color.text_bold));
						dynamicLayout_v0.setTextSize(16);
						dynamicLayout_v0.setGravity(Gravity.CENTER_VERTICAL);
						dynamicLayout_v0.setText(jsonObject.getString("name"));
						dynamicLayout_v0.setLayoutParams(dynamicLayoutPa);
						dynamicLayout.addView(dynamicLayout_v0);
						
						RadioGroup rgroup = new RadioGroup(ShiyongShenqingActivity.this);
						rgroup.setOrientation(RadioGroup.VERTICAL);//设置radio垂直显示
						
						// The full-width comma is normalised first, so "S，M,L" splits into S, M
						// and L. nums is split the same way and matched to model by position, so
						// "101,102,103" gives option M the number 102.
						final String[] temp = jsonObject.getString("model").replace("，", ",").split(",");//规格
						final String IDStr = jsonObject.getString("nums").replace("，", ",");
						final String[] tempID = IDStr.split(",");//规格编号
						for (int j = 0; j < temp.length; j++) {
							RadioButton btn = (RadioButton) LayoutInflater.from(ShiyongShenqingActivity.this)
							.inflate(R.layout.menu_radiobutton, null);
							btn.setText(temp[j]);
							btn.setLayoutParams(dynamicLayoutPa);
							// -2 is WRAP_CONTENT for both width and height.
							rgroup.addView(btn, -2, -2);
						}
						//给单选绑定事件监听器
						rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							
							// With options Red and Blue and an empty format, checking Blue removes
							// "Red" and appends "Blue,", giving "Blue,". Then checking Red appends
							// "Red," and removes Blue, giving "Red,". Options of other groups stay
							// in the string.
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								RadioButton rb = (RadioButton) findViewById(checkedId);
								for (int i = 0; i < temp.length; i++) {
									String formatTemp = temp[i]+",";
									if (temp[i].equals(rb.getText().toString())) {
										// When nums is empty, goodsNum keeps its earlier value.
										if (!StringUtil.isNull(IDStr)) {
											goodsNum = tempID[i];
										}
										format += formatTemp;
									}else {
										format = removeFormatItem(format, temp[i]);
									}
								}
								MyLog.d("H", "规格选中："+format+" goodsNum="+goodsNum);
							}
						});
						dynamicLayout.addView(rgroup);
							
							model_layout.setBackgroundResource(R.drawable.content_bg2);
							model_layout.addView(dynamicLayout);
						}						
					}else{
						hasFormat = false;//不含有规格
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;

		case 2: //获取默认地址
				try {
					JSONObject jsonobject = new JSONObject(msg.obj.toString());
					// A missing bean or key throws and leaves the state at -1. An empty addr gives
					// state 1 and the edit link. Otherwise the state becomes 2 and the address,
					// consignee and phone are shown for submit to read.
					JSONObject bean = jsonobject.getJSONObject("bean");
					if(StringUtil.isNull(bean.getString("addr"))){
						//没有默认地址
						edit_addr_layout_first = 1;
						addr_layout.setVisibility(View.GONE);
						edit_addr_layout.setVisibility(View.VISIBLE);
					}else{
						//有默认地址
						edit_addr_layout_first = 2;
						addr_layout.setVisibility(View.VISIBLE);
						edit_addr_layout.setVisibility(View.GONE);
						addr.setText(bean.getString("addr"));
						name.setText(bean.getString("consignee"));
						phone.setText(bean.getString("phone"));	
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}			
				break;
				
		case 3: //提交申请
				try {
					JSONObject jsonobject = new JSONObject(msg.obj.toString());
					// Status "1" opens ShiyongShenqingYuanyinActivity with both ids and closes
					// this screen. "2" shows a dialog whose button opens login. "3", "4" and "5"
					// show dialogs that only dismiss. Any other status leaves the screen as it is.
					String status = jsonobject.getString("status");
					if(status.equals("1")) {// 成功
						Intent intent = new Intent(ShiyongShenqingActivity.this, ShiyongShenqingYuanyinActivity.class);
						intent.putExtra("trycid", trycid);
						intent.putExtra("tryid", tryid);
						startActivity(intent);
						
						finish();
					}else if(status.equals("2")) {// 登陆过期
						dialogUtil = new DialogUtil.Builder(ShiyongShenqingActivity.this)
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							.setText(Tools.getString(R.string.gouwucheactivity_login_again))
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
									new View.OnClickListener() {

										
										public void onClick(View arg0) {
											dialogUtil.dismiss();
											startActivity(new Intent(ShiyongShenqingActivity.this, NewLoginActivity.class));
										}
									}).create();
							dialogUtil.show();
					}else if(status.equals("3")){
						dialogUtil = new DialogUtil.Builder(ShiyongShenqingActivity.this)
						.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
						.setText(Tools.getString(R.string.shiyongbaogaoactivity_blacklist))
						.setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
								new View.OnClickListener() {

									
									public void onClick(View arg0) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
					}else if(status.equals("4")){
						dialogUtil = new DialogUtil.Builder(ShiyongShenqingActivity.this)
						.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
						.setText(Tools.getString(R.string.shiyongbaogaoactivity_end_thanks))
						.setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
								new View.OnClickListener() {

									
									public void onClick(View arg0) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
					}else if(status.equals("5")){
						dialogUtil = new DialogUtil.Builder(ShiyongShenqingActivity.this)
						.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
						.setText(Tools.getString(R.string.shiyongbaogaoactivity_again_thanks))
						.setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
								new View.OnClickListener() {

									
									public void onClick(View arg0) {
										dialogUtil.dismiss();
									}
								}).create();
						dialogUtil.show();
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}			
				break;
				
		default:
			break;
		}
	}
};
private DecimalFormat decimalFormat;

	private DialogUtil dialogUtil;

	// 从已选规格串中去掉与 item 完全相同的项
	private String removeFormatItem(String src, String item) {
		StringBuilder sb = new StringBuilder();
		for (String s : src.split(",")) {
			if (s.length() > 0 && !s.equals(item)) {
				sb.append(s).append(",");
			}
		}
		return sb.toString();
	}

	// 获取商品，规格信息
	class GetData_Thread implements Runnable {
		/**
		 * Tools.getPoststring output is appended directly after the trycid query. An empty result
		 * posts 0, anything else posts 1 with the body.
		 */
		public void run() {
			String url = 
					"https://www.shop.example/adrshop/v2/getTryApplyGoods?trycid="+trycid;
			String result = URLUtil.getInstance().UserServer(url + Tools.getPoststring(ShiyongShenqingActivity.this), 1, true);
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
	
	//获取默认地址
		class GetAddrData_Thread implements Runnable {
			/**
			 * The URL ends in "?" so the getPoststring output follows directly. The response goes
			 * to message 2.
			 */
			public void run() {
				String url = 
						"https://www.shop.example/appshop/getMyDefaultAddr?";
				String result = URLUtil.getInstance().UserServer(url + Tools.getPoststring(ShiyongShenqingActivity.this), 1, true);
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
			}

		}
		
		//提交申请
		class GetDataAdd_Thread implements Runnable {
			/**
			 * Built on the main thread by the submit click and only read here in run.
			 */
			public List<NameValuePair> params;
			public GetDataAdd_Thread(List<NameValuePair> params) {
				this.params = params;
			}
			public void run() {
				// trycid, tryid and edit_addr_layout_first are read when run executes, not when
				// the thread is created. url2 receives the response text, which goes to message 3.
				String url = "https://www.shop.example/adrshop/v2/addTryActiveOrder?trycid="+trycid
						+"&tryid="+tryid+"&addrstate="+edit_addr_layout_first,url2;
				url2 = URLUtil.getInstance().UserServerWithList(
						 url + Tools.getPoststring(ShiyongShenqingActivity.this), 1, true, params);
				if (StringUtil.isNull(url2)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = url2;
					msg.what = 3;
					handler.sendMessage(msg);
				}
			}
		}

}
