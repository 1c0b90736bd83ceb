/*
 * Lets the user enter a delivery address, either a new one or one being edited from the intent
 * extras, and either sends it to the shop server or, when not logged in, keeps it on the device.
 * onCreate picks the mode from the isUpdate extra and fixes urlStr. The address row opens a
 * BottomDialog whose choice fills UserAddr and the code fields. onClick checks the form and, when
 * logged in, starts GetData_Thread, which posts its reply to handler. On success in edit mode with
 * the switch on, handler starts GetUpData_Thread, whose reply also comes back to handler. Without
 * login the address is saved in SharedPreferences and handed back to the caller as the activity
 * result.
 */
package com.welraria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.ielse.view.SwitchView;

import com.welraria.util.Constants;
import com.welraria.util.DBHelper;
import com.welraria.util.DialogListUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 新增收货地址页面  */
public class ShouhuodizhiNewActivity extends BaseActivity implements OnClickListener {
	/**
	 * Written only on the logged-out path of onClick, under the ShouhuoAddr, ShouhuoName and
	 * ShouhuoPhone keys.
	 */
	private SharedPreferences sp;
	private Loading_Dialog loading_Dialog = null;//加载框
	private TextView select_shi,select_sheng;
	private EditText edit_addr,edit_phone,edit_name;
	private Button btn_ok ;
	private DBHelper dbHelper;
	private String[] city,groups_str;
	private ArrayList<HashMap<String, Object>> groups,childs;
	private DialogListUtil builder;
	private boolean shengIsChoiced;
	private TextView addrtv;
	/**
	 * Codes of the levels picked in the BottomDialog; each is an empty string when the dialog
	 * passes that level as null.
	 */
	private String provinceCode,cityCode,countyCode,streetCode;
	/**
	 * Region text joined as province-city-county-street; null until a choice is made, and onClick
	 * refuses to save while it is empty.
	 */
	private String UserAddr;
	private RelativeLayout addrrl;
	private BottomDialog dialog;
	private String cityName=null;
	/**
	 * urlStr always ends in '?' or '&', so onClick can append 'phone=' directly; id holds the
	 * address id in edit mode only.
	 */
	private String urlStr=null,id;
	private boolean defaultboolean;//是否设置为默认地址
	private SwitchView switchView;
	/**
	 * Empty unless set by the switch listener; appended as the last part of the add query.
	 */
	private String remark="";
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shou_huo_di_zhi_new);
        if(!Constants.PHONEVERSION)
        	findViewById(R.id.title_view).setVisibility(View.GONE);
        sp=getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        ((ImageView)findViewById(R.id.item_back)).setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Back returns RESULT_OK with empty strings rather than cancelling, so the caller
				// always receives all three extras.
				Intent it=new Intent();
		    	it.putExtra("addr", "");
		    	it.putExtra("name", "");
		    	it.putExtra("phone", "");
				setResult(RESULT_OK, it);
				finish();			
			}
		});
        
        select_shi= (TextView) findViewById(R.id.select_shi);
        select_sheng= (TextView) findViewById(R.id.select_sheng);
        
        edit_addr= (EditText) findViewById(R.id.edit_addr);
        edit_phone= (EditText) findViewById(R.id.edit_phone);
        edit_name= (EditText) findViewById(R.id.edit_name);
        btn_ok= (Button) findViewById(R.id.btn_ok);  
        switchView=(SwitchView) findViewById(R.id.default_addr);
        
        select_shi.setOnClickListener(this);
        select_sheng.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        
        addrrl= (RelativeLayout) findViewById(R.id.addr_rl);
        addrtv=(TextView) findViewById(R.id.addr_tv);
        switchView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In add mode a tap on the switch adds the remark parameter to the add request; in
				// edit mode defaultboolean instead decides in handler whether GetUpData_Thread
				// runs.
				defaultboolean=switchView.isOpened();
				if(!getIntent().getBooleanExtra("isUpdate", false))
					remark="&remark=1";
			}
		});
        TextView item_title=(TextView) findViewById(R.id.item_title);
        item_title.setText(R.string.shangpinactivity_new_address);
        if(getIntent().getBooleanExtra("isUpdate", false)){//修改地址
        	item_title.setText(R.string.shangpinactivity_edit_address);
        	edit_name.setText(getIntent().getStringExtra("name"));
            edit_phone.setText(getIntent().getStringExtra("phone"));
            id=getIntent().getStringExtra("id");
            String addr=getIntent().getStringExtra("addr");
            
            // The saved address is the region followed by the detail with no separator, e.g.
            // 'P-C-D-S12 Road'; text after the last '-' is 'S12 Road', street name included. a1
            // holds no '-', so a2 and a3 equal it.
            String a1=addr.substring(addr.lastIndexOf("-")+1);
            String a2=a1.substring(a1.lastIndexOf("-")+1);
            String a3=a2.substring(a2.lastIndexOf("-")+1);
	        edit_addr.setText(a3);
            
            // Edit mode posts to updateAddr with the address id; the trailing '&' lets the phone
            // parameter follow.
            urlStr="https://www.shop-api.example/appshop/updateAddr"+"?addrId="+getIntent().getStringExtra("id")+"&";
        }else{
        	item_title.setText(R.string.shangpinactivity_new_address);
        	urlStr="https://www.shop-api.example/interface/addMyAddr"+"?";
        }
        addrrl.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				dialog = new BottomDialog(ShouhuodizhiNewActivity.this);			
//				设置返回字段
				dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {

							@Override
							public void onAddressSelected(Province province,
									City city, County county, Street street) {

								 provinceCode=province == null ? "" : province.code;
								 cityCode= city == null ? "" : city.code;
								 countyCode = county == null ? "" : county.code;
								 streetCode= street == null ? "" : street.code;
								
								// Missing levels leave empty slots, e.g. a county choice with no
								// street gives 'P-C-D-' with the trailing dash kept.
								UserAddr=(province==null?"":province.name)+"-"
								 +(city==null?"":city.name)+"-"
								 +(county==null?"":county.name)+"-"
								 +(street==null?"":street.name);
								addrtv.setText(UserAddr);
								// The dialog closes itself only through these callbacks.
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						});
				dialog.setDialogDismisListener(new AddressSelector.OnDialogCloseListener() {

							@Override
							public void dialogclose() {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						});

				dialog.show();
			}
		});
        
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.btn_ok:
			// Checks run in this order and stop at the first failure, showing a toast and focusing
			// the field at fault.
			if(StringUtil.isNull(UserAddr)){
				ToastMsg("请选择地址");
				return;
			}
			if(StringUtil.isNull(edit_addr.getText().toString())){
				ToastMsg(R.string.shangpinactivity_choice_street_pl);
				edit_addr.requestFocus();
				edit_addr.setSelectAllOnFocus(true);
				return;
			}	
				
    		// The number passes only when isMobileNumber returns 2; any other code counts as
    		// invalid.
    		if(StringUtil.isMobileNumber(edit_phone.getText().toString())!=2){
    			ToastMsg(R.string.shangpinactivity_choice_phone_pl);
    			edit_phone.requestFocus();
    			edit_phone.setSelectAllOnFocus(true);//选中内容
    			return;
    		}
    		if(StringUtil.isNull(edit_name.getText().toString())){
    			ToastMsg(R.string.shangpinactivity_choice_name_pl);
    			edit_name.requestFocus();
    			edit_name.setSelectAllOnFocus(true);
    			return;
    		}
    		String addrString2=edit_addr.getText().toString();
    		// Region and detail are joined without a separator, the form that the edit-mode
    		// parsing in onCreate reads back.
    		String addrString =UserAddr+addrString2;
    		// Refuses the text if it contains any of the quote, angle, brace, bracket, ?, =, +, &,
    		// !, / or % characters, or the words select, update, delete or script; the same
    		// pattern is applied to the phone and the name below.
    		if (Tools.CheckIllicitChar("[\\x22\\<\\>\\{\\}\\[\\]\\?\\=\\+\\&\\!\\/\\%]+|select|update|delete|script", addrString)) {
				ToastMsg("收货地址中包含非法字符！");
				return;
			}			
    		if (Tools.CheckIllicitChar("[\\x22\\<\\>\\{\\}\\[\\]\\?\\=\\+\\&\\!\\/\\%]+|select|update|delete|script", edit_phone.getText().toString())) {
				ToastMsg("手机号信息中包含非法字符！");
				return;
			}		
    		if (Tools.CheckIllicitChar("[\\x22\\<\\>\\{\\}\\[\\]\\?\\=\\+\\&\\!\\/\\%]+|select|update|delete|script", edit_name.getText().toString())) {
				ToastMsg("收货人姓名中包含非法字符！");
				return;
			}
    		// Any non-empty return from ExistsForbiddenWord blocks saving.
    		if(Tools.ExistsForbiddenWord(edit_name.getText().toString()).length()>0){
    			ToastMsg("请规范收货人信息，和谐用语！");
				return;
    		}
    		if(Tools.ExistsForbiddenWord(edit_addr.getText().toString()).length()>0){
    			ToastMsg("请规范收货地址信息，和谐用语！");
				return;
    		}
    		// Logged in: the request runs off the main thread, and the loading dialog opened here
    		// is closed in handler.
    		if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
    			String str=urlStr+"phone="+edit_phone.getText().toString()+
            			"&addr="+addrString+
            			"&consignee="+edit_name.getText().toString()+
            			remark;
    			loading_Dialog = new Loading_Dialog(this);
            	loading_Dialog.Loading_ZhuanDong();
            	new  Thread(new GetData_Thread(str)).start();
    		}else{
    			// commit() writes synchronously, so the values are stored before finish returns
    			// control to the caller.
    			sp.edit().putString("ShouhuoAddr", addrString)
            	.putString("ShouhuoName", edit_name.getText().toString())
            	.putString("ShouhuoPhone", edit_phone.getText().toString()).commit();
    			Intent it=new Intent();
    	    	it.putExtra("addr", addrString);
    	    	it.putExtra("name", edit_name.getText().toString());
    	    	it.putExtra("phone", edit_phone.getText().toString());
    			setResult(RESULT_OK, it);
    			finish();
    		}
    		
			break;
		default:
			break;
		}
	}

  	/**
  	 * Created on the main thread, so it can update views. what 0 is an empty reply, 1 is the add
  	 * or update reply, and 2 is the default-address reply.
  	 */
  	private Handler handler = new Handler (){
		public void handleMessage(Message msg) {
			if (loading_Dialog != null)
				loading_Dialog.Loading_colse();
			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1://解析	
				try {
					JSONObject jb = new JSONObject(msg.obj.toString());
					// Flag '1' or '3' counts as success; any other flag shows the server status
					// and keeps the page open for correction.
					if(jb.getString("flag").equals("1")||jb.getString("flag").equals("3")){
						ToastMsg(jb.optString("status"));	
						// Only edit mode with the switch on makes the second call; add mode
						// carries the choice in the remark parameter instead.
						if(defaultboolean&&getIntent().getBooleanExtra("isUpdate", false)){
							if(!StringUtil.isNull(id)){//编辑修改设为默认地址
								new  Thread(new GetUpData_Thread(id)).start();
							}else{
								finish();
							}
						}else{
							finish();
						}
					}else{
						ToastMsg(jb.optString("status"));	
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}				
				break;
			// Any non-empty reply from the default-address call closes the page; its content is
			// not parsed.
			case 2:
				finish();
				break;
			default:
				break;
			}
		}

	};

    @Override  
    protected void onPause() {  
        super.onPause();
    }   
      
    /**
     * Sets the given address id as the default. It posts what 2 on a non-empty reply, else what 0,
     * which only shows a toast, so the page stays open.
     */
    class GetUpData_Thread implements Runnable {  
        public String id=null;
        public GetUpData_Thread(String id) {  
            this.id = id;  
        }  
        public void run() {
            String str="https://www.shop-api.example/interface/updateMyDefaultAddr"+"?addrId="+id+Tools.getPoststring(ShouhuodizhiNewActivity.this);
            String result =  URLUtil.getInstance().UserServer(str, 1, true); 
            if(StringUtil.isNull(result)){
            	Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg); 
            }else{
            	Message msg = new Message();
                msg.obj = result;
                msg.what =2;
                handler.sendMessage(msg); 
            }
              
        }  
    } 
    
	class GetData_Thread implements Runnable {  
        public String url=null;
        public GetData_Thread(String url) {  
            this.url = url;  
        }  
        public void run() {
        	// Appends the common post string from Tools to the prepared URL, calls the server, and
        	// posts what 1, or what 0 on an empty reply, to handler.
        	String str=url+ Tools.getPoststring(ShouhuodizhiNewActivity.this);    
        	String result =  URLUtil.getInstance().UserServer(str, 1, true); 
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
}
