/*
 * Lists the signed-in user's own consultations. onCreate sets up the title bar and calls init.
 * When online, it starts GetData_Thread, which requests page page through URLUtil.UserServer and
 * posts the body to handler as what 0 or 1. handler parses goodsExpertConsults into mdatas,
 * toggles the empty-state layout, and attaches or refreshes the adapter. A footer refresh
 * increments page and fetches again. Nothing is cached, so offline the screen only shows a toast.
 */
package com.welraria.zhuanjia;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertMyActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener {
	private ListView listView;
	/**
	 * Empty-state layout, shown whenever there are no rows to display.
	 */
	public LinearLayout null_data_layout;
	private ListAdapter adapter;
	private ArrayList<Map<String, Object>> mdatas = new ArrayList<Map<String, Object>>();//自动咨询
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Page number for the request; value 1 means clear rows and attach the adapter, while higher
	 * values append.
	 */
	private int page = 1;
	/**
	 * Stays null when offline, so handler closes the dialog only after a fetch was started.
	 */
	Loading_Dialog loading_Dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_my_layout);
		if (!Constants.PHONEVERSION) {findViewById(R.id.title_view).setVisibility(View.GONE);}
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		((TextView)findViewById(R.id.item_title)).setText("我的咨询");
		ImageView backView = (ImageView) findViewById(R.id.item_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view2) {
				finish();
			}
		});
		// Must run before the fetch starts, because handler uses null_data_layout, listView and
		// adapter.
		init();
		if(Tools.isConnectInternet(ExpertMyActivity.this)){	//判断是否有网络			
			loading_Dialog = new Loading_Dialog(ExpertMyActivity.this);
			loading_Dialog.Loading_ZhuanDong();
			new Thread(new GetData_Thread()).start();
		}else{
			ToastMsg(R.string.allactivity_netnot);

		}		
	}	
	private void init(){
		null_data_layout = (LinearLayout) findViewById(R.id.null_data_layout_info);
		listView = (ListView)findViewById(R.id.exp_list_view);
		adapter = new ListAdapter(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {			
			Intent intent = new Intent(ExpertMyActivity.this, ExpertQuestionViewActivity.class);
			intent.putExtra("qid", mdatas.get(position).get("id").toString());
			startActivity(intent);
		 }
	 	
	 }); 			
		// mdatas is still empty here, so the empty-state layout always starts visible until a
		// response hides it.
		if(mdatas.size()==0){
			null_data_layout.setVisibility(View.VISIBLE);
		}else{
			null_data_layout.setVisibility(View.GONE);
		}
	
	}	
	
	/**
	 * Unlike the home screen, the post string is appended directly to "page=N" and sent through
	 * UserServer with arguments 1 and true.
	 */
	class GetData_Thread implements Runnable{
	public void run() {		
		String str = "page="+page+Tools.getPoststring(ExpertMyActivity.this);
		String res =  URLUtil.getInstance().UserServer(str,1,true);	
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
	private android.os.Handler handler = new android.os.Handler(){
	 public void handleMessage(android.os.Message msg) {
		 if(loading_Dialog != null){
			 loading_Dialog.Loading_colse();
		 }
	 switch (msg.what) {
		// Any empty response shows the empty-state layout, whatever the page.
		case 0:	
			null_data_layout.setVisibility(View.VISIBLE);
			ToastMsg(R.string.allactivity_not_moredata);
			break;
		case 1:
			try {
					JSONObject all = new JSONObject(msg.obj.toString());
					// An empty field on page 1 shows the empty-state layout; on later pages the
					// layout is hidden so the rows already loaded stay visible.
					if(StringUtil.isNull(all.getString("goodsExpertConsults"))){
						if(page==1){
							null_data_layout.setVisibility(View.VISIBLE);	
						}else{
							null_data_layout.setVisibility(View.GONE);		
						}							
					}else{
						null_data_layout.setVisibility(View.GONE);							
						JSONArray goodsExpertConsults= all.getJSONArray("goodsExpertConsults");
						// Cleared only for page 1, so paging appends; e.g. two pages of 5 rows
						// leave 10 rows.
						if(page == 1){
							mdatas.clear();
						}
						for (int i = 0; i < goodsExpertConsults.length(); i++) {
							JSONObject expert = goodsExpertConsults.getJSONObject(i);
							Map<String, Object> mp = new HashMap<String,Object>();
							mp.put("anickname", expert.getString("anickname"));
							mp.put("docnickname", expert.getString("docnickname"));
							mp.put("question", expert.getString("question"));
							mp.put("answer", expert.getString("answer"));
							mp.put("title", expert.getString("title"));
							mp.put("id", expert.getInt("id"));
							mp.put("docid", expert.getInt("docid"));
							mdatas.add(mp);	
							} 
						// The footer appears only past four rows, e.g. 5 show it and 4 hide it.
						if(mdatas.size()>4){
							mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
						}else{
							mPullToRefreshView.mFooterView.setVisibility(View.GONE);
						}
						// The first page attaches the adapter; later pages only notify it.
						if(page == 1){
								listView.setAdapter(adapter);
						}else{
								adapter.notifyDataSetChanged();
						}							
					}	
				} catch (JSONException e) {
					e.printStackTrace();
				}
		break;
		}
	 }
	};
	

	
	/**
	 * Reads the outer mdatas directly; getItem and getItemId both return the position.
	 */
	public class ListAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		public ListAdapter(Context context) {			
			this.inflater = LayoutInflater.from(context);
		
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
	            // Inflates a row only when there is no recycled view; otherwise it reuses the
	            // tagged holder.
	            if (convertView == null) {  
	                holder=new ViewHolder();                 
	                convertView = inflater.inflate(R.layout.expert_info_list_item, null);
	                holder.answerTitle=(TextView)convertView.findViewById(R.id.txt_answer_title);                            
	                holder.replyContent=(TextView)convertView.findViewById(R.id.txt_replace_content);
	                holder.huiyuanNick=(TextView)convertView.findViewById(R.id.txt_nickname);
	                convertView.setTag(holder);  
	              
	            }else{  
	                holder=(ViewHolder)convertView.getTag();  
	            }  
	            holder.answerTitle.setText(mdatas.get(position).get("question").toString());
	            holder.huiyuanNick.setText(mdatas.get(position).get("anickname").toString());
	            
	            MyLog.i("TAG", "answer = "+ mdatas.get(position).get("answer").toString());
	            
	            
	            // A missing answer, or the four-letter text "null", shows the waiting message; any
	            // other answer is rendered as HTML in grey.
	            if (mdatas.get(position).get("answer") != null) {
	            	if(!mdatas.get(position).get("answer").toString().equals("null")){
		            	holder.replyContent.setText(Html.fromHtml("<font color='#999999'>"+mdatas.get(position).get("answer").toString()+"</font>"));
		            }else{
		            	holder.replyContent.setText("尚未有回复，请耐心等候。");
		            }
				}else {
					 holder.replyContent.setText("尚未有回复，请耐心等候。");
				}
	            	                     
			return convertView;
		}
		public class ViewHolder{			
			private TextView answerTitle;			
			private TextView replyContent;
			private TextView huiyuanNick;
			
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		 // After one second, advances page, starts the fetch, and ends the refresh animation
		 // without waiting for the response.
		 mPullToRefreshView.postDelayed(new Runnable() {			 	                      
	            @Override  
	            public void run() {
	            	page++;
	        		new Thread(new GetData_Thread()).start();
	                mPullToRefreshView.onFooterRefreshComplete();           
	            }  
	        }, 1000);
	}
	

}
