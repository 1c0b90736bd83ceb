/*
 * Runs the phone-number step of sign-up: the user enters a number, ticks the agreement box, and
 * the app asks a server whether the number is already registered. onCreate fixes the order: read
 * preferences, read the intent's phone extra, bind views, attach listeners, then set the initial
 * button state and request a background image. Worker runnables post encrypted replies to the
 * main-thread handler as Message codes 0 to 3, and the handler decides what happens next. The
 * handler may open a login screen, request a registration SMS, or move to ZhuCeActivity with the
 * number. The phone field is shared by the UI thread, the worker threads and the dialogs.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraria.activity.BaseActivity;
import com.welraria.base64.DesUtil;
import com.welraria.bean.TabHomeBean;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.OkHttpUtil;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description:注册手机号输入页面
 */
public class ZhucCePhoneActivity extends BaseActivity{
   private TextView item_title;
   private ImageView item_back;
   private ImageView iv_bg;
   private DialogUtil dialogUtil;
   private Button btn_login;
   private TextView other_login;
   private TextView item_right;
   private ImageView iv_gou;
   private SimpleDraweeView huodong_adv_image; //广告条
   //协议文本
   private TextView xieyi;
   private TextView xieyi2;
   private TextView tv_use; //用户协议
   private TextView tv_privacy; //隐私协议
   /**
    * Preferences store for the cached banner image and ad links; initViews reads it, and handler
    * case 3 rewrites it.
    */
   private SharedPreferences sp;
   private EditText edit_user;
   /**
    * Starts as the intent extra, then is overwritten with the trimmed input when the next button
    * is clicked, before the check thread starts. The worker threads, the SMS confirmation text and
    * the extra sent to ZhuCeActivity all read this field.
    */
   private String phone;
   /**
    * Stays null until the user confirms sending the SMS; the handler closes it only when it has
    * been set.
    */
   private Loading_Dialog loading_Dialog=null;
   /**
    * Only the iv_gou click flips it between 1 and 2, and the next button is blocked while it is 2.
    */
   private int loginAgree=2; //是否阅读并同意，1 同意，2 不同意，进入界面默认为不同意
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // initTools must run before initViews, which reads sp. initData must also run before
      // initViews so the number can be prefilled, and the views must exist before listeners and
      // startRun touch them.
      super.onCreate(savedInstanceState);
      setContentView(R.layout.zhu_ce_phone);
      // When Constants.PHONEVERSION is false, the title bar is removed from the layout.
      if(!Constants.PHONEVERSION){
         findViewById(R.id.title_view).setVisibility(View.GONE);
      }
      initTools();
      initData();
      initViews();
      initListeners();
      startRun();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   }
   private void initTools(){
      sp=getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
   }

   private void initData(){
      // May be null when the caller passes no number; initViews checks for that before prefilling.
      phone=getIntent().getStringExtra("phone");
   }
   private void initViews(){
      item_title = (TextView)this.findViewById(R.id.item_title);
      item_back = (ImageView)this.findViewById(R.id.item_back);
      iv_gou = (ImageView)findViewById(R.id.iv_gou);
      iv_bg = (ImageView)findViewById(R.id.iv_bg);
      huodong_adv_image = (SimpleDraweeView) this.findViewById(R.id.huodong_adv_image);
      edit_user = (EditText) findViewById(R.id.edit_user);
      btn_login = (Button) findViewById(R.id.btn_login);
      other_login = (TextView) findViewById(R.id.other_login);
      item_right = (TextView) findViewById(R.id.item_right);
      xieyi = (TextView) findViewById(R.id.xieyi);
      xieyi2 = (TextView) findViewById(R.id.xieyi2);
      tv_use = (TextView) findViewById(R.id.tv_use);
      tv_privacy = (TextView) findViewById(R.id.tv_privacy);
      // The text watcher is not attached yet, so this prefill does not update the button. startRun
      // sets the button state afterwards.
      if(!StringUtil.isNull(phone)){
         edit_user.setText(phone);
      }
      // Banner height is 7/36 of the screen width. For example, 1080 px wide gives 1080*7/36 = 210
      // px. Multiplying first matters, because 7/36 in integer maths is 0.
      LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)huodong_adv_image.getLayoutParams();
      params.height= MyApplication.METRIC.widthPixels*7/36;
      huodong_adv_image.setLayoutParams(params);
      // Shows the banner URI cached by an earlier ad-map reply, if there is one; an empty value
      // leaves the view's default.
      if (!StringUtil.isNull(sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG,""))) {
         huodong_adv_image.setImageURI(Uri.parse(sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG,"")));
      }
   }

   private void initListeners(){
      item_back.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ZhucCePhoneActivity.this.finish();
         }
      });

      item_right.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Hides the keyboard for the clicked view's window before switching to the login
            // screen.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            startActivity(new Intent(ZhucCePhoneActivity.this,NewLoginActivity.class));
            // Finishing removes this screen, so Back from the login screen does not return here.
            finish();
         }
      });

      tv_use.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // tv_use and xieyi open the same agreement page, and tv_privacy and xieyi2 open the
            // same privacy page, each through Tools.Open2.
            Tools.Open2("https://mall.example/xieyi/shise_yhzcxy.html",ZhucCePhoneActivity.this);
         }
      });

      tv_privacy.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Tools.Open2("https://www.store.example/privacy.html",ZhucCePhoneActivity.this);
         }
      });

      iv_gou.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Each tap toggles the state and swaps the checkbox drawable to match.
            if(loginAgree==1){ //改成未同意
               loginAgree=2;
               iv_gou.setBackgroundResource(R.drawable.bg_logingou);
            }else{ //改成同意
               loginAgree=1;
               iv_gou.setBackgroundResource(R.drawable.bg_logingou2);
            }
         }
      });

      btn_login.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The agreement must be accepted before any network check runs.
            if(loginAgree==2){
               //没有阅读并同意协议
               Tools.ToastShow(ZhucCePhoneActivity.this,"\u8bf7\u5148\u540c\u610f\u4f7f\u7528\u534f\u8bae");
               return;
            }

				// The number is stored in the field, not a local, so GetCheckPhone_Thread and the
				// later dialog see exactly this value.
				phone=edit_user.getText().toString().trim();
				// A result of 2 from StringUtil.isMobileNumber counts as a valid number here, in
				// the text watcher and in startRun alike.
				if (StringUtil.isMobileNumber(phone)==2)
				{
					//判断是否已经注册
					new Thread(new GetCheckPhone_Thread()).start();
				}else{
					//号码错误
					ZhucCePhoneActivity.this.ToastMsg(R.string.bangdingactivity_zhengquehaoma);
					// Clearing the field also fires the text watcher, which greys out and disables
					// the button again.
					edit_user.setText("");
					edit_user.requestFocus();
					edit_user.setSelectAllOnFocus(true);
				}
         }
      });

      edit_user.addTextChangedListener(new TextWatcher(){

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            // This local shadows the phone field, so typing never changes the field; only the
            // click handler assigns it.
            String phone = edit_user.getText().toString().trim();
            // The button is enabled only while the trimmed text passes the same check used on
            // click.
            if(StringUtil.isMobileNumber(phone)==2) {
               btn_login.setBackgroundResource(R.drawable.login_color);
               btn_login.setEnabled(true);
            }else{
               btn_login.setBackgroundResource(R.drawable.login_gray2);
               btn_login.setEnabled(false);
            }
         }
      });

      other_login.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            startActivity(new Intent(ZhucCePhoneActivity.this,PersonalDoubtActivity.class));
         }
      });

      xieyi.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Tools.Open2("https://mall.example/xieyi/shise_yhzcxy.html",ZhucCePhoneActivity.this);
         }
      });

      xieyi2.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Tools.Open2("https://www.store.example/privacy.html",ZhucCePhoneActivity.this);
         }
      });

   }

   private void startRun(){
      // Records this page launch on its own thread, tagged with the page key.
      new Thread(new StatisticsPageUsersThread(this,null,"activity#ZhucCePhoneActivity#launchFirst")).start();
      // The text watcher fires only on later edits, so a number prefilled from the intent needs
      // this first check to enable the button.
      if(StringUtil.isMobileNumber(edit_user.getText().toString().trim())==2) {
         btn_login.setBackgroundResource(R.drawable.login_color);
         btn_login.setEnabled(true);
      }else{
         btn_login.setBackgroundResource(R.drawable.login_gray2);
         btn_login.setEnabled(false);
      }

      //背景图从接口取
      com.google.gson.JsonObject json = new com.google.gson.JsonObject();
      // Page-data request for the login page; the app version is a fixed value, and device details
      // come from Tools.
      json.addProperty("_action", "getpagedata");
      json.addProperty("appcode", "SHISE");
      json.addProperty("appver","6.0.0");
      json.addProperty("pagecode", "SHISELOGIN");
      json.addProperty("manufacturer",Tools.getPhoneMANUFACTURER());
      json.addProperty("phonebrand",Tools.getPhonebrand());
      json.addProperty("phonetype",Tools.getPhoneModel());
      json.addProperty("phoneos",Tools.getOS());
      String newdata = "";
      // If encryption throws, newdata stays empty and the request is still posted with an empty
      // data field.
      try{
         newdata = DesUtil.encrypt(json.toString());
      }catch(Exception e){
         e.printStackTrace();
      }
      FormBody.Builder params = new FormBody.Builder();
      params.add("data", newdata);
      // On reply, the body is decrypted, parsed into TabHomeBean, and the first zone's icon is
      // loaded into iv_bg. Any exception along the way is only printed, and the layout's
      // background stays.
      OkHttpUtil.postJson("https://mall.example/mapi/fetch.php",params.build(), new OkHttpUtil.OnDataListener() {
         @Override
         public void onResponse(String url, String data) {
            String results= null;
            try {
               results = DesUtil.decrypt(data);
               Gson gson=new Gson();
               TabHomeBean homePageBeans=gson.fromJson(results, TabHomeBean.class);
               if(homePageBeans==null){
                  return;
               }
               // Only the first zone is used; an empty zone list leaves the background unchanged.
               if(homePageBeans.getData().getZones().size()>0){
                  ImageLoaderGlide.load(ZhucCePhoneActivity.this,homePageBeans.getData().getZones().get(0).getZone_icon(),iv_bg);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         @Override
         public void onFailure(String url, String message) {

         }
      });
   }

   @Override
   public void onResume() {
      super.onResume();
   }
   @Override
   public void onPause() {
      super.onPause();
   }
   /**
    * Receives results from the worker threads. Code 0 means an empty reply, 1 the registration
    * check, 2 the SMS request and 3 the ad map. It is created with the activity on the main
    * thread, so its branches can update views and start activities.
    */
   Handler handler=new Handler(){

      @Override
      public void handleMessage(Message msg) {
         // The loading dialog is closed for every message, including those that arrive when no
         // dialog was opened.
         if(loading_Dialog!=null)
            loading_Dialog.Loading_colse();
         if(msg!=null){
            switch (msg.what) {
               case 0:
                  ToastMsg(R.string.allactivity_notdata);
                  break;
					case 1:
						try {
							// msg.obj holds the raw encrypted reply. Decryption or JSON errors are
							// caught below, so a malformed reply shows nothing at all.
							String results = DesUtil.decrypt(msg.obj.toString());
							JSONObject json = new JSONObject(results);
							// Flag 3 leads to the SMS confirmation dialog, and flag 6 offers the
							// login screen. Flags 1, 2, 4 and 5 share one error toast; any other
							// value, including a missing flag read as 0, does nothing.
							switch (json.optInt("flag")) {
								case 1:
								case 2:
								case 4:
								case 5:
									ToastMsg("\u53f7\u7801\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5\uff01");
									break;
								case 3:
									// The dialog text embeds the number saved by the click
									// handler, prefixed with +86.
									dialogUtil=new DialogUtil.Builder(ZhucCePhoneActivity.this)
											.setTitleText("\u9a8c\u8bc1\u77ed\u4fe1")
											.setText("\u6211\u4eec\u5c06\u53d1\u9001\u6ce8\u518c\u9a8c\u8bc1\u77ed\u4fe1\u5230\uff1a\n +86 "+phone)
											.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// Connectivity is checked before the spinner and the
													// SMS thread start. The dialog is dismissed whether
													// or not the request is sent.
													if (Tools.isConnectInternet(ZhucCePhoneActivity.this)) {
														loading_Dialog = new Loading_Dialog(ZhucCePhoneActivity.this);
														loading_Dialog.Loading_ZhuanDong();
														Thread thread = new Thread(new GetRegisterSMS_Thread());
														thread.start();
													} else {
														Tools.ToastShow(
																ZhucCePhoneActivity.this,
																Tools.getString(R.string.allactivity_checked_net)
														);
													}
													dialogUtil.dismiss();
												}
											})
											.create();
									dialogUtil.show();
									break;
								case 6:
									// Flag 6 offers two choices: go to the login screen, or cancel
									// and stay here.
									dialogUtil=new DialogUtil.Builder(ZhucCePhoneActivity.this)
											.setTitleText("\u5df2\u7ecf\u6ce8\u518c")
											.setText("\u672c\u53f7\u7801\u5df2\u7ecf\u6ce8\u518c\uff0c\u60a8\u53ef\u4ee5\u76f4\u63a5\u767b\u5f55")
											.setPositiveButton("\u767b\u5f55", new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													//切换到登陆页面
													startActivity(new Intent(ZhucCePhoneActivity.this, NewLoginActivity.class));
													// Finishing here removes the sign-up screen, so the
													// login screen replaces it.
													finish();
													dialogUtil.dismiss();
												}
											})
											.setNegativeButton("\u53d6\u6d88",new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													dialogUtil.dismiss();
												}
											})
											.create();
									dialogUtil.show();
									break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
               case 2:
                  try {
                     String results = DesUtil.decrypt(msg.obj.toString());
                     JSONObject json = new JSONObject(results);
                     // For the SMS reply, ref 6 moves on to the next step, and ref 4 has its own
                     // toast. Refs 1, 2, 3, 5 and 7 share a failure toast; other values are
                     // silent.
                     switch (json.optInt("ref")) {
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 7:
                           ToastMsg("\u77ed\u4fe1\u53d1\u9001\u5931\u8d25\uff01");
                           break;
                        case 4:
                           ToastMsg("\u53d1\u9001\u77ed\u4fe1\u6b21\u6570\u8fc7\u591a\uff0c\u8bf7\u4e0b\u6b21\u518d\u8bd5\u3002");
                           break;
                        case 6:
                           //传手机号跳转到下一页面
									Intent intent = new Intent(ZhucCePhoneActivity.this, ZhuCeActivity.class);
									// ZhuCeActivity receives the number that the SMS was requested
									// for.
									intent.putExtra("phone",phone);
									startActivity(intent);
                           // Finishing ends this screen once the flow moves on, so Back skips it.
                           finish();
                           break;
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  break;
               // Handles the ad-map reply posted by GetData_Thread.
               case 3:
                  try {
                     String results = DesUtil.decrypt(msg.obj.toString());
                     JSONObject json = new JSONObject(results);
                     JSONObject advsMap = json.optJSONObject("advs");
                     // Flag 1 refreshes the cached ads, and flags 2 and 3 show a failure toast.
                     // Flag 0, or a missing flag, leaves everything unchanged.
                     int flag=json.optInt("flag");
                     switch (flag){
                        case 0:
                           break;
                        case 1:
                           // When key 777 is present, the pic and url of its first advImgAppBeans
                           // entry are saved as the main-activity ad. When it is absent, both
                           // cached values are removed.
                           if(!StringUtil.isNull(advsMap.optString("777"))){
                              JSONArray array777=advsMap.optJSONObject("777").optJSONArray("advImgAppBeans");
										sp.edit().putString(Constants.MAIN_ACTIVITY_IMAGE, array777.optJSONObject(0).optString("pic"))
												.putString(Constants.MAIN_ACTIVITY_URL, array777.optJSONObject(0).optString("url"))
												.commit();
                           }else{
										//清除保存的广告
										sp.edit().remove(Constants.MAIN_ACTIVITY_IMAGE)
												.remove(Constants.MAIN_ACTIVITY_URL).commit();
                           }
                           // Key 778 works the same way but fills the DLZC keys, which are the
                           // ones this screen's banner reads.
                           if(!StringUtil.isNull(advsMap.optString("778"))){
                              JSONArray array777=advsMap.optJSONObject("778").optJSONArray("advImgAppBeans");
										sp.edit().putString(Constants.MAIN_ACTIVITY_DLZCIMG, array777.optJSONObject(0).optString("pic"))
												.putString(Constants.MAIN_ACTIVITY_DLZCURL, array777.optJSONObject(0).optString("url"))
												.commit();
                           }else{
										//清除保存的广告
										sp.edit().remove(Constants.MAIN_ACTIVITY_DLZCIMG)
												.remove(Constants.MAIN_ACTIVITY_DLZCURL).commit();
                           }

									// The banner is re-read from the value just written: it is
									// shown when set and hidden when cleared.
									if (!StringUtil.isNull(sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG,""))) {
										huodong_adv_image.setVisibility(View.VISIBLE);
										huodong_adv_image.setImageURI(Uri.parse(sp.getString(Constants.MAIN_ACTIVITY_DLZCIMG,"")));
									}else{
										huodong_adv_image.setVisibility(View.GONE);
									}
                           break;
                        case 2:
                        case 3:
                           Tools.ToastShow(ZhucCePhoneActivity.this,"\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff01");
                           break;
                     }
                  }catch(Exception e){
                     e.printStackTrace();
                  }
                  break;
            }
         }
      }
   };
	/**
	 * Sends {"data":{"phone":...}} encrypted as the form field "data", with Tools.getPoststring
	 * appended to the query. It posts code 1 with the reply, or code 0 when the reply is empty.
	 */
	class GetCheckPhone_Thread implements Runnable{

		@Override
		public void run() {
			try{
				String poststring= Tools.getPoststring(ZhucCePhoneActivity.this);
				JSONObject json_submit=new JSONObject();
				JSONObject json_content=new JSONObject();
				json_content.put("phone",phone);
				json_submit.put("data", json_content);
				String newdata= com.welraria.base64.DesUtil.encrypt(json_submit.toString());
				List<NameValuePair> nameValuePair= new ArrayList<NameValuePair>();
				// Bytes from the default charset are re-read as ISO-8859-1, which turns each byte
				// into exactly one char before the value is sent.
				nameValuePair.add(new BasicNameValuePair("data",new String(newdata.getBytes(), "iso8859-1")));
				String result=URLUtil.getInstance().UserServerWithList("https://www.store.example/interface/isRegistered?"+poststring, 1, false, nameValuePair);
				// A null or empty reply becomes code 0, which shows the no-data toast.
				if(StringUtil.isNull(result)){
					Message message=new Message();
					message.what =0;
					handler.sendMessage(message);
				}else{
					Message message=new Message();
					message.what =1;
					message.obj=result;
					handler.sendMessage(message);
				}
			}catch(Exception e){
				// If anything throws, no message is posted, so the user sees no response to the
				// click.
				e.printStackTrace();
			}
		}
	}

   /**
    * Builds the same encrypted phone payload as the check thread but calls the SMS endpoint. It
    * posts code 2 with the reply, or code 0 when the reply is empty.
    */
   class GetRegisterSMS_Thread implements Runnable{

      @Override
      public void run() {
         try{
            String poststring= Tools.getPoststring(ZhucCePhoneActivity.this);
            JSONObject json_submit=new JSONObject();
            JSONObject json_content=new JSONObject();
            json_content.put("phone",phone);
            json_submit.put("data", json_content);
            String newdata= com.welraria.base64.DesUtil.encrypt(json_submit.toString());
            List<NameValuePair> nameValuePair= new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("data",new String(newdata.getBytes(), "iso8859-1")));
            String result=URLUtil.getInstance().UserServerWithList("https://www.store.example/interface/getRegisterSMS?"+poststring, 1, false, nameValuePair);
            if(StringUtil.isNull(result)){
               Message message=new Message();
               message.what =0;
               handler.sendMessage(message);
            }else{
               Message message=new Message();
               message.what =2;
               message.obj=result;
               handler.sendMessage(message);
            }
         }catch(Exception e){
            e.printStackTrace();
         }
      }
   }

   /**
    * Requests the ad map with the same encryption scheme and posts code 3 with the reply. An empty
    * reply posts code 0 with an empty obj.
    */
   class GetData_Thread implements Runnable{
      @Override
      public void run() {
         try{
            JSONObject json = new JSONObject();
            // The ids listed here are the keys that handler case 3 looks up in the advs object.
            json.put("advsStr","(777,778)");
            JSONObject object = new JSONObject();
            object.put("data", json);
            String newdata= com.welraria.base64.DesUtil.encrypt(object.toString());
            List<NameValuePair> nameValuePair= new ArrayList<NameValuePair>();
            nameValuePair.add(new BasicNameValuePair("data",new String(newdata.getBytes(), "iso8859-1")));
            String result= URLUtil.getInstance().UserServerWithList("https://www.store.example/interface/getAdvsMap?"+Tools.getPoststring(ZhucCePhoneActivity.this), 1, false, nameValuePair);
            if(StringUtil.isNull(result)){
               Message msg=new Message();
               msg.obj="";
               msg.what = 0;
               handler.sendMessage(msg);
            }else{
               Message msg=new Message();
               msg.obj=result;
               msg.what = 3;
               handler.sendMessage(msg);
            }
         }catch(Exception e){
            e.printStackTrace();
         }

      }

   }

}
