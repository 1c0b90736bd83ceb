/*
 * Shows another member's profile, taking the member id from the "memid" string extra. When that id
 * is non-zero, a worker thread posts it to the server. A Handler DES-decrypts the reply, parses it
 * with Gson into UserMsg, maps numeric account codes to Chinese labels, and loads the head image
 * with rounded corners through Glide. An id of 0 skips the request and shows the no-info image.
 * onDestroy clears the Handler's queue.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welraria.activity.BaseActivity;
import com.welraria.base64.DesUtil;
import com.welraria.bean.UserMsg;
import com.welraria.util.Constants;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UsermsgActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermag);
        if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
        // initViews must run first, because it sets aid and creates the Handler that startRun's
        // thread posts to.
        initViews();
        startRun();
    }
    

    private TextView item_title;
    private ImageView item_back;
    private TextView item_right;

    private Handler handler;
    private ImageView head_iv;
    private TextView name_tv;
    private TextView sex_tv;
    private TextView age_tv;
    private TextView sexlike_tv;
    private TextView lovemsg_tv;
    private TextView creattime_tv;
    private TextView signmasg_tv;
    private TextView confirm_tv;
    private ImageView choicered_bg;
    private ImageView choicered_bg2;
    private LinearLayout hint_lin;
    private ImageView nomsg_iv;
    private SharedPreferences sp;
    /**
     * The member id requested from the server, parsed from the "memid" extra; 0 means nothing to
     * fetch.
     */
    private int aid;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending reply so the Handler does not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * 初始化控件
     */
    private void initViews() {
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_right = (TextView) findViewById(R.id.item_right);

        item_back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                UsermsgActivity.this.finish();
            }
        });
        item_title.setText("个人信息");

        name_tv = (TextView) findViewById(R.id.name_tv);
        sex_tv = (TextView) findViewById(R.id.sex_tv);
        age_tv = (TextView) findViewById(R.id.age_tv);
        sexlike_tv = (TextView) findViewById(R.id.sexlike_tv);
        lovemsg_tv = (TextView) findViewById(R.id.lovemsg_tv);
        creattime_tv = (TextView) findViewById(R.id.creattime_tv);
        signmasg_tv = (TextView) findViewById(R.id.signmasg_tv);
        head_iv = (ImageView) findViewById(R.id.head_iv);

        nomsg_iv = (ImageView) findViewById(R.id.nomsg_iv);
        hint_lin = (LinearLayout) findViewById(R.id.hint_lin);

        sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        // The extra must hold a decimal integer; a missing or non-numeric value makes parseInt
        // throw, and onCreate fails.
        aid = Integer.parseInt(getIntent().getStringExtra("memid"));
        if(aid == 0){
            hint_lin.setVisibility(View.GONE);
            nomsg_iv.setVisibility(View.VISIBLE);
        }
        // Created after the views are bound, so every view it updates already exists.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                    {
                        ToastMsg(R.string.allactivity_notdata);
                        break;
                    }
                    case 1:
                    {
                        try {
                            // Any failure is caught below, such as a decrypt error, a null account
                            // or a short createTime. A failure partway through leaves the fields
                            // set before it on screen and the later ones blank.
                            String responseStr=msg.obj.toString();
                            responseStr=DesUtil.decrypt(responseStr);
                            Gson gson = new Gson();
                            UserMsg userMsg = gson.fromJson(responseStr, UserMsg.class);
                            name_tv.setText(userMsg.getAccount().getNickname());
                            // Sex code 1 shows 男; every other value shows 女.
                            sex_tv.setText(userMsg.getAccount().getSex() == 1 ? "男" : "女");
                            age_tv.setText(userMsg.getAccount().getAge()+"");

                            hint_lin.setVisibility(View.GONE);
                            nomsg_iv.setVisibility(View.VISIBLE);
                            // Codes 1, 2 and 3 map to their own labels, and any other code falls
                            // back to the same label as 2.
                            if (userMsg.getAccount().getSexlike() ==1) {
                                sexlike_tv.setText("同性");
                            } else if (userMsg.getAccount().getSexlike() == 2) {
                                sexlike_tv.setText("异性");
                            } else if(userMsg.getAccount().getSexlike() == 3) {
                                sexlike_tv.setText("双性");
                            }else{
                                sexlike_tv.setText("异性");
                            }
                            // Codes 1, 2 and 5 have labels, and any other code shows the same
                            // label as 1.
                            if(userMsg.getAccount().getMarried()==1){
                                lovemsg_tv.setText("单身");
                            }else if(userMsg.getAccount().getMarried() == 2){
                                lovemsg_tv.setText("脱单");
                            }else if(userMsg.getAccount().getMarried() == 5){
                                lovemsg_tv.setText("保密");
                            }else{
                                lovemsg_tv.setText("单身");
                            }
                            // Keeps the first ten characters, so a value starting with a
                            // yyyy-MM-dd date keeps just that date. A string shorter than ten
                            // characters throws, and the signature and head image are skipped.
                            String dd = userMsg.getAccount().getCreateTime().substring(0,10);
                            creattime_tv.setText(dd);
                            signmasg_tv.setText(userMsg.getAccount().getMyword());

                            // Rounds all corners with radius 100 and margin 0, showing head_on
                            // until the image loads.
                            Glide.with(UsermsgActivity.this).load(userMsg.getAccount().getHead()).bitmapTransform(new RoundedCornersTransformation(UsermsgActivity.this, 100, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.head_on).into(head_iv);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }
    
    
    private void startRun(){
        // With aid 0 no request is made, and the no-info image set in initViews stays visible.
        if(aid != 0){
        	new Thread(new Get_Usermsg()).start();
        }
    }

    class Get_Usermsg implements Runnable
    {
        @Override
        public void run() {
			try
			{
				// The body is {"data":{"aid":aid}}, encrypted and re-read as ISO-8859-1 before
				// being posted as the "data" form field.
				JSONObject params_json=new JSONObject();
				params_json.put("aid", UsermsgActivity.this.aid);//id
				JSONObject data_json=new JSONObject();
				data_json.put("data",params_json);

				String pragrams = data_json.toString();
				pragrams = DesUtil.encrypt(pragrams);

				List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
				BasicNameValuePair pair_json = new BasicNameValuePair("data", new String(pragrams.getBytes(),"iso-8859-1"));
				pairs.add(pair_json);

	        	String url= "https://www.shop.example/interface/getPeopleInfo?"+Tools.getPoststring(UsermsgActivity.this);
	        	String reslut= URLUtil.getInstance().UserServerWithList(url, 1,true,pairs);
				// An empty reply posts what 0 for the no-data toast; otherwise the still-encrypted
				// reply is posted as what 1.
				if(StringUtil.isNull(reslut))
				{
					Message message=new Message();
					message.obj="";
					message.what=0;
					UsermsgActivity.this.handler.sendMessage(message);
				}
				else
				{
					Message message=new Message();
					message.obj=reslut;
					message.what=1;
					UsermsgActivity.this.handler.sendMessage(message);
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}
        }
    }
}
