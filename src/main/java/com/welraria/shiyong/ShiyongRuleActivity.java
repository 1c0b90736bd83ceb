/*
 * Displays the rule text of one trial. onCreate reads the "tryid" extra and starts GetData_Thread,
 * which requests the rule and posts message 1 with the response body, or message 0 when the body
 * is empty. The handler runs on the main thread, parses the JSON and shows nowTryActiveInfo.rule
 * in the rule view.
 */
package com.welraria.shiyong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试用规则
 */
public class ShiyongRuleActivity extends BaseActivity {

	//试用id
	private String tryid;
	private TextView rule;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shi_yong_rule);

		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		
		//标题
		TextView item_title = (TextView) findViewById(R.id.item_title);
		item_title.setText(R.string.shiyongbaogaoactivity_report_rule);
		
		//后退
		ImageView item_back = (ImageView) findViewById(R.id.item_back);
		item_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		// Read before the thread starts because GetData_Thread.run builds its URL from this field.
		// A missing extra leaves it null, which string concatenation turns into the text "null".
		tryid = getIntent().getStringExtra("tryid");
		
		//页面控件
		rule = (TextView) findViewById(R.id.rule);
				
		//获取试用规则
		new Thread(new GetData_Thread()).start();		
		
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper and handleMessage may touch views even though the messages come from the worker
	 * thread.
	 */
	private Handler handler = new Handler() {		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1: //获取试用规则
					try {
						// A malformed body or a missing key throws JSONException, which is only
						// printed and leaves the rule view unchanged.
						JSONObject jsonobject = new JSONObject(msg.obj.toString());
						JSONObject json = jsonobject.getJSONObject("nowTryActiveInfo");
						String ruleStr = json.getString("rule");					
						rule.setText(ruleStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					
					break;

			default:
				break;
			}
		}
		};
	
	// 获取试用规则
	class GetData_Thread implements Runnable {
		public void run() {
			String url = "https://www.shop.example/adrshop/v2/getTryRule?tryid="+tryid;
			String result = URLUtil.getInstance().invokeURL(url, Tools.getPoststring(ShiyongRuleActivity.this));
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
	

}
