/*
 * Shows the user's default delivery address and lets them pick another. onCreate builds the
 * handler before anything can post to it, then sends a logged-out user to the login screen. Each
 * onResume starts GetAddrData_Thread, whose reply reaches actionForMsg through the handler and
 * fills the form. The change button opens ShouhuodizhiActivity with request code 0, and
 * onActivityResult fills the same fields from its extras.
 */
package com.welraria.activity;

import android.content.Intent;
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
import com.welraria.util.DBHelper;
import com.welraria.util.DialogListUtil;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 收货地址确认 */
public class ShouhuodizhiQuerenActivity extends BaseActivity {
	private TextView item_title, addr_title;
	private ImageView item_back;
	private Button btn_ok, btn_change;
	private EditText edit_name,edit_phone;
	private TextView select_sheng,select_shi;
	private EditText edit_addr;
	
	
	private DBHelper dbHelper;
	private String[] city,groups_str;
	private ArrayList<HashMap<String, Object>> groups,childs;
	private DialogListUtil builder;
	private boolean shengIsChoiced;
	private String cityName=null;
	
	/**
	 * Created in initTools; passes every message to actionForMsg on the main thread.
	 */
	private Handler handler;
	
	private String addr,name,phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shou_huo_di_zhi_queren); 
        if(!Constants.PHONEVERSION)
        	findViewById(R.id.title_view).setVisibility(View.GONE);
        // initTools must run first so that handler exists before onResume starts the fetch thread.
        initTools();
        initData(); 
        initViews();
        initListeners();
        startRun();       
    }

	private void initTools() {
		handler = new Handler() {

			public void handleMessage(Message msg) {
				actionForMsg(msg);
			}

		};
	}

	private void initData() {
		
	}
	
	private void initViews() {	
    	item_title = (TextView) findViewById(R.id.item_title);
		item_back = (ImageView) findViewById(R.id.item_back);
		addr_title = (TextView) findViewById(R.id.addr_title);
		
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		select_sheng = (TextView) findViewById(R.id.select_sheng);
		select_shi = (TextView) findViewById(R.id.select_shi);
		edit_addr = (EditText) findViewById(R.id.edit_addr);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_change = (Button) findViewById(R.id.btn_change);

		item_title.setText("确认地址");
	}

	private void initListeners() {
		 item_back.setOnClickListener(new OnClickListener() {
		 @Override
		 public void onClick(View v) {
		 finish();
		 }
		 });
		 btn_ok.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
         }
         });
		 btn_change.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
          startActivityForResult(new Intent(ShouhuodizhiQuerenActivity.this, ShouhuodizhiActivity.class), 0);
            
         }
         });
		 
	}
    
	private void startRun() {
		// The login screen opens on top; this activity stays in the stack and fetches again in
		// onResume when the user comes back.
		if (!MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
			startActivity(new Intent(this, NewLoginActivity.class));
    	}
	}
  
    @Override  
    protected void onResume() {  
        super.onResume();
        // Runs on every resume, including the return from login or from the address picker.
        new  Thread(new GetAddrData_Thread()).start();
        
        
    }   
    
    /**
     * Android calls this before onResume, so the fetch started there runs afterwards and, when the
     * server has an address, fills these same fields again.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(resultCode == RESULT_OK && requestCode==0){
    		addr=data.getExtras().getString("addr");
    		name=data.getExtras().getString("name");
    		phone= data.getExtras().getString("phone");
    		// Any empty extra stops here with a toast and leaves the form unchanged.
    		if(StringUtil.isNull(addr)||StringUtil.isNull(name)||StringUtil.isNull(phone)){
    			ToastMsg(Tools.getString(R.string.gouwucheactivity_addressedit));
    			//获取数据为空时，
    			return;
    		}
    		//addr分割
    		String[] addrArr = addr.split("-");
    		edit_name.setText(name);
	        edit_phone.setText(phone);
	        // Only an exact province-city-detail triple is split into the three fields: 'A-B-C'
	        // gives A, B and C, while 'A-B' or 'A-B-C-D' goes whole into the detail field.
	        if(addrArr.length==3){
	        	select_sheng.setText(addrArr[0]);
	        	select_shi.setText(addrArr[1]);
	        	edit_addr.setText(addrArr[2]);
	        }else{
	        	edit_addr.setText(addr);
	        }
    	}
    }
	    class GetAddrData_Thread implements Runnable {  
	        public void run() {
	        	String poststring=Tools.getPoststring(ShouhuodizhiQuerenActivity.this);
	            String result =  URLUtil.getInstance().UserServer("https://www.shop-api.example/interface/myDefaultAddr"
	            		+"?"+poststring, 1, true); 
	            if(StringUtil.isNull(result)){
	            	Message msg = new Message();
	                msg.obj = "";
	                msg.what = 0;
	                handler.sendMessage(msg); 
	            }else{
	            	Message msg = new Message();
	                msg.obj = result;
	                msg.what =1;
	                handler.sendMessage(msg); 
	            } 	           
	        }  
	    }  

	protected void actionForMsg(Message msg) {
		switch (msg.what) {
		case 0:
			ToastMsg(R.string.allactivity_notdata);
        	MyLog.e("J", "获取数据失败，请检查网络设置");
			break;
		case 1:
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				// optString returns an empty string when 'bean' is missing, so a reply without an
				// address leaves the form untouched.
				if(!StringUtil.isNull(json.optString("bean"))){
					JSONObject bean=json.optJSONObject("bean");
					if(!StringUtil.isNull(bean.optString("addr"))){
						addr=bean.optString("addr");
						String[] addrArr = addr.split("-");
						name= bean.optString("consignee");
						phone= bean.optString("phone");
			    		edit_name.setText(name);
				        edit_phone.setText(phone);
				       
				        // Same three-part rule as in onActivityResult.
				        if(addrArr.length==3){
				        	select_sheng.setText(addrArr[0]);
				        	select_shi.setText(addrArr[1]);
				        	edit_addr.setText(addrArr[2]);
				        }else{
				        	edit_addr.setText(addr);
				        }
					}
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			break;
		default:
			break;
		}
	}
    
}
