/*
 * Shows the expert Q&A home screen. onCreate wires the title bar, the consult button and three
 * expert portrait buttons. It then either starts GetData_Thread to fetch page curpage, or, when
 * offline, replays the JSON last cached in SharedPreferences. The worker posts its result to
 * handler as what 0 (empty body) or 1 (body text). handler runs on the main thread: it caches the
 * body, loads three expert head images and appends consult rows to mdatas, which ListAdapter
 * renders. A footer refresh bumps curpage and fetches again, so later pages append rather than
 * replace.
 */
package com.welraria.zhuanjia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertMianActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener{
	private ListView listView;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ListAdapter adapter;
	/**
	 * Rows shown by the list; a page-1 response clears it first, while any later page appends to
	 * it.
	 */
	private ArrayList<Map<String, Object>> mdatas = new ArrayList<Map<String, Object>>();//自动咨询
	/**
	 * Expert entries parsed from goodsExperts; handler reads the head URL of its first three
	 * entries.
	 */
	private ArrayList<Map<String, Object>> mdata2 = new ArrayList<Map<String, Object>>();//专家管理员	
	private Button zixun;
	private SharedPreferences sp;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Sent as "page=N", starts at 1 and grows by one per footer refresh; handler treats the value
	 * 1 as "replace rows and attach adapter" and anything else as "append and notify".
	 */
	private int curpage = 1;
	public static DisplayImageOptions options_S;
	public static DisplayImageOptions options;	
	private String urla,urlb,urlc;
	private DialogUtil dialogUtil;
	/**
	 * Created only on the online path, so handler closes a dialog only when a network fetch was
	 * actually started.
	 */
	Loading_Dialog loading_Dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_mian_activity);		
		// The title bar is hidden whenever Constants.PHONEVERSION is false.
		if (!Constants.PHONEVERSION) {findViewById(R.id.title_view).setVisibility(View.GONE);}
		// Page-visit statistics are sent on their own thread so onCreate is not blocked.
		new Thread(new StatisticsPageUsersThread(this, null, "activity#ExpertMianActivity#launchFirst")).start();//访问记录
		// The "ShiSe" preferences keep the last response body under show_zhuanjia_json for offline
		// replay.
		sp = getSharedPreferences("ShiSe", Activity.MODE_PRIVATE);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		((TextView)findViewById(R.id.item_title)).setText(R.string.expertmainactivity_expert_disabuse);
		((ImageView)findViewById(R.id.title_menu)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view3) {
				// Logged-in users (as the cookie store reports) go straight to ExpertMyActivity;
				// others get a confirm dialog that leads to the login screen.
				if(MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
					startActivity(new Intent(ExpertMianActivity.this,ExpertMyActivity.class));
				}else{
					// Kept in a field so the positive button's listener can dismiss this same
					// dialog before opening login.
					dialogUtil=new DialogUtil.Builder(ExpertMianActivity.this).setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							.setText(Tools.getString(R.string.qianggouactivity_to_login_frist)).setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {							
								@Override
								public void onClick(View arg0) {
									dialogUtil.dismiss();
									startActivity(new Intent(ExpertMianActivity.this,NewLoginActivity.class));
								}
							}).create();
					dialogUtil.show();
					
				}				
			}
		});
				
		ImageView current_view = (ImageView) findViewById(R.id.item_right_png);
		current_view.setVisibility(View.VISIBLE);
		current_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent reasonIntent = new Intent(ExpertMianActivity.this, ExpertQuestionSearch.class);
				startActivity(reasonIntent);
			}
		});

		findViewById(R.id.item_back).setVisibility(View.VISIBLE);
		findViewById(R.id.item_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view2) {
				finish();
			}
		});
		
		zixun = (Button) findViewById(R.id.btn_zixun);
		zixun.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExpertMianActivity.this,ExpertsDoubtActivity.class);
				intent.putExtra("expertType", "2");
				startActivity(intent);
			}
		});
		// All three portraits share this activity's onClick, which maps each one to an expert id.
		findViewById(R.id.ibtn_expert_nan).setOnClickListener(this);
		findViewById(R.id.ibtn_expert_nv).setOnClickListener(this);
		findViewById(R.id.ibtn_expert_daren).setOnClickListener(this);	
		imageView1 = (ImageView) findViewById(R.id.ibtn_expert_nan);	
		imageView2 = (ImageView) findViewById(R.id.ibtn_expert_nv);	
		imageView3 = (ImageView) findViewById(R.id.ibtn_expert_daren);
		listView = (ListView)findViewById(R.id.exp_list);
		// The adapter is attached to listView only when a page-1 response arrives, not here.
		adapter = new ListAdapter(this, mdatas);
		listView.setOnItemClickListener(ItemListener);
		if(Tools.isConnectInternet(ExpertMianActivity.this)){	//判断是否有网络			
			loading_Dialog = new Loading_Dialog(ExpertMianActivity.this);
			loading_Dialog.Loading_ZhuanDong();
			new Thread(new GetData_Thread()).start();
		}else{
			// Offline, the cached body is fed to handler as a what=1 message, so the same parsing
			// fills the screen; the cached value is "" if nothing was ever saved.
			Message msg = new Message();
			msg.obj = sp.getString("show_zhuanjia_json", "");
			msg.what =1 ;
			handler.sendMessage(msg);
			ToastMsg(R.string.allactivity_netnot);
		}		
	}	
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Runs off the main thread and only hands its result to handler through a Message, so no views
	 * are touched from this thread.
	 */
	class GetData_Thread implements Runnable{
	public void run() {
		String params= "page="+curpage;
		// Sends "page=N" together with the string from Tools.getPoststring and blocks until the
		// body comes back.
		String res =  URLUtil.getInstance().invokeURL(params,Tools.getPoststring(ExpertMianActivity.this));	
		if(StringUtil.isNull(res) ){
			Message msg = new Message();
			msg.obj = "";
			msg.what = 0;
			handler.sendMessage(msg);
		}else{
			Message msg = new Message();
			msg.obj = res;
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}	
	}
	/**
	 * Created as a field initializer during construction on the main thread, so its messages are
	 * handled on that thread and may update views.
	 */
	private android.os.Handler handler = new android.os.Handler(){
	 public void handleMessage(android.os.Message msg) {
		 if(loading_Dialog != null){
			 loading_Dialog.Loading_colse();
		 }
	 switch (msg.what) {
		case 0:
			ToastMsg(R.string.allactivity_not_moredata);
			break;
		case 1:		
			// Every what=1 body is cached before parsing, including one replayed from the cache
			// itself.
			sp.edit().putString("show_zhuanjia_json", msg.obj.toString()).commit();
			// A body of exactly "[]" counts as having no more data, and nothing is parsed.
			if(msg.obj.toString().equals("[]")){
				ToastMsg(R.string.allactivity_not_moredata);
			}else{
			try {
					JSONObject all = new JSONObject(msg.obj.toString());
					JSONArray goodsExperts= all.getJSONArray("goodsExperts");
					for (int i = 0; i < goodsExperts.length(); i++) {
						JSONObject expert = goodsExperts.getJSONObject(i);
						Map<String, Object> mp = new HashMap<String,Object>();
						mp.put("head", expert.getString("head"));
						mp.put("honor", expert.getString("honor"));
						mp.put("introduce", expert.getString("introduce"));
						mdata2.add(mp);					
				     	} 
					
					// Takes the head URLs of entries 0, 1 and 2 of mdata2.
					for (int i = 0; i < mdata2.size(); i++) {
						 urla = mdata2.get(0).get("head").toString();
						 urlb = mdata2.get(1).get("head").toString();
						 urlc = mdata2.get(2).get("head").toString();
					}
						// Entry 0 goes on the nv button, entry 1 on nan and entry 2 on daren;
						// onClick opens ids 1, 2 and 3 for those buttons, so entry i is shown on
						// the button that opens id i+1.
						BaseActivity.imageLoader.displayImage(urla, imageView2,
								options);
						BaseActivity.imageLoader.displayImage(urlb, imageView1,
								options);
						BaseActivity.imageLoader.displayImage(urlc, imageView3,
								options);
						
						// When StringUtil.isNull reports the consult field as empty, a toast is
						// shown and the rows stay unchanged; a missing key throws and lands in the
						// catch below.
						if(StringUtil.isNull(all.getString("goodsExpertConsults"))){
							ToastMsg(R.string.expertmainactivity_not_find_out);
						}else{
						// Page 1 replaces the rows, so a first load or a cache replay never
						// duplicates old entries.
						if(curpage==1){
							mdatas.clear();
						}						
						JSONArray goodsExpertConsults= all.getJSONArray("goodsExpertConsults");							
						for (int i = 0; i < goodsExpertConsults.length(); i++) {
							JSONObject expert = goodsExpertConsults.getJSONObject(i);
							Map<String, Object> mp = new HashMap<String,Object>();
							mp.put("anickname", expert.getString("anickname"));
							mp.put("docnickname", expert.getString("docnickname"));
							mp.put("question", expert.getString("question"));
							mp.put("title", expert.getString("title"));
							mp.put("answer", expert.getString("answer"));
							// Stored as an Integer; the item listener converts it to the string
							// extra qid.
							mp.put("id", expert.getInt("id"));
							mdatas.add(mp);	
						} 
						// The footer is shown only past four rows in total, e.g. 5 rows show it
						// and 4 hide it.
						if(mdatas.size()>4){
							mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
						}else{
							mPullToRefreshView.mFooterView.setVisibility(View.GONE);
						}
						// The first page attaches the adapter; later pages only notify, so the
						// list keeps its scroll position.
						if(curpage == 1){
								listView.setAdapter(adapter);
						}else{
								adapter.notifyDataSetChanged();
						}			
					}	
				} catch (JSONException e) {
					// A parse error is only printed; rows appended before the failing entry stay
					// in mdatas.
					e.printStackTrace();
				}
			}
		break;
		}
	 }
	};
	
	@Override
	public void onClick(View view) {
		// Each portrait opens ExpertInformationActivity with a fixed id string: nan is "2", nv is
		// "1", daren is "3".
		switch (view.getId()) {
		case R.id.ibtn_expert_nan:
			Intent intent = new Intent(ExpertMianActivity.this, ExpertInformationActivity.class);
			intent.putExtra("id", "2");
			startActivity(intent);
			break;
		case R.id.ibtn_expert_nv:
			Intent intent_n = new Intent(ExpertMianActivity.this, ExpertInformationActivity.class);
			intent_n.putExtra("id", "1");
			startActivity(intent_n);
			break;
		case R.id.ibtn_expert_daren:
			Intent intent_d = new Intent(ExpertMianActivity.this, ExpertInformationActivity.class);
			intent_d.putExtra("id", "3");
			startActivity(intent_d);
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Reads the activity's mdatas directly rather than keeping its own copy; getItem and getItemId
	 * both return the position.
	 */
	public class ListAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		public ListAdapter(Context context, ArrayList<Map<String, Object>> mdatas) {			
			this.inflater = LayoutInflater.from(context);
			// Reassigns the outer field to the list passed in, which here is the same list already
			// held.
			ExpertMianActivity.this.mdatas = mdatas;
		}

		@Override
		public int getCount() {
			return mdatas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder holder;  	                
	            // Views are inflated only for a new row; recycled rows reuse the holder stored in
	            // the tag.
	            if (convertView == null) {  
	                holder=new ViewHolder();                 
	                convertView = inflater.inflate(R.layout.expert_main_list_item, null);
	                holder.answerTitle=(TextView)convertView.findViewById(R.id.txt_answer_title);  
	                
	                holder.replyContent=(TextView)convertView.findViewById(R.id.txt_replace_content);             
	                convertView.setTag(holder);  
	              
	            }else{  
	                holder=(ViewHolder)convertView.getTag();  
	            }  
	            holder.answerTitle.setText(mdatas.get(position).get("question").toString());
	              String answer=  mdatas.get(position).get("answer").toString();
	              String expertName = mdatas.get(position).get("docnickname").toString();
	         
	              // Builds HTML, so the answer text is parsed as markup: docnickname "A" and
	              // answer "ok" show "A：" followed by "ok" in grey #999999.
	              holder.replyContent.setText(Html.fromHtml(expertName+"："+"<font color='#999999'>"+answer+"</font>"));   
	            
	            
			return convertView;
		}
		public class ViewHolder{			
			private TextView answerTitle;			
			private TextView replyContent;
		}
	}

	/**
	 * After a one-second delay on the UI thread, advances curpage, starts the fetch, and marks the
	 * refresh complete at once without waiting for the response.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		 mPullToRefreshView.postDelayed(new Runnable() {			 	                      
	            @Override  
	            public void run() {
	            	curpage++;
	        		new Thread(new GetData_Thread()).start();
	                mPullToRefreshView.onFooterRefreshComplete();           
	            }  
	        }, 1000);
	}
	
	//自动咨询
	 private AdapterView.OnItemClickListener ItemListener = new AdapterView.OnItemClickListener() {
		 // Opens the question view for the tapped row, passing its id as the string extra qid.
		 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {			
			Intent intent = new Intent(ExpertMianActivity.this, ExpertQuestionViewActivity.class);
			intent.putExtra("qid", mdatas.get(position).get("id").toString());
			startActivity(intent);
		 }
	 };
}
