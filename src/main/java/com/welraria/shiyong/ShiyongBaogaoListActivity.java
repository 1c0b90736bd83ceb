/*
 * Shows a paged list of try-out reports fetched from the URL passed in the intent, and opens a
 * detail screen for a tapped row. onCreate wires the views, shows a loading dialog and starts
 * GetData_Thread, which requests the url with the current page appended and posts the response to
 * the handler as what 1, or as what 0 when StringUtil.isNull accepts it. The handler closes the
 * dialog, parses the "tryReContextInfos" array into maps appended to mDate, and either attaches
 * the adapter (page 1) or notifies it. A footer pull raises curpage after one second and fetches
 * the next page.
 */
package com.welraria.shiyong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

public class ShiyongBaogaoListActivity extends BaseActivity
implements PullToRefreshView.OnFooterRefreshListener {
	
	 /**
	  * Created in onCreate but attached to the list only when the first page arrives in the
	  * handler.
	  */
	 ImageAdapter adapter;
	 private ListView list; 
	 SimpleAdapter popadapter; 

	 private Loading_Dialog loading_Dialog=null;
	 
	 /**
	  * One-based page number appended to every request; only onFooterRefresh raises it, and both
	  * the worker thread and the handler read it.
	  */
	 private int curpage=1; 
	 /**
	  * Rows shared by the adapter, the click listener and the handler; each map holds the strings
	  * id, anickname, title, picFir, picSec, tryid and trycid.
	  */
	 private ArrayList<Map<String,Object>> mDate =new ArrayList<Map<String,Object>>();
	 private String url=null;
	 public LinearLayout null_data_layout ;
	 private PullToRefreshView mPullToRefreshView ; 
	  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shi_yong_bao_gao_list);
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE) ; 
		}
		adapter=new ImageAdapter(); 
		((ImageView)findViewById(R.id.item_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShiyongBaogaoListActivity.this.finish();
			}
			
		});
		// When StringUtil.isNull accepts the extra it is replaced by "", so the first request
		// becomes just "&curpage=1".
		url=getIntent().getStringExtra("url") ; 
		 
		null_data_layout =(LinearLayout)findViewById(R.id.null_data_layout) ;
		((TextView)findViewById(R.id.item_title)).setText(R.string.allactivity_report_try); 
		
		mPullToRefreshView=(PullToRefreshView)findViewById(R.id.main_pull_refresh_view); 	
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		 list = (ListView) findViewById(R.id.list);
		 list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 
					Intent intent=new Intent(ShiyongBaogaoListActivity.this,ShiyongBaogaoActivity.class);
					// The position indexes mDate directly, because getCount is mDate.size() and
					// the rows appear in mDate order.
					intent.putExtra("reportid", mDate.get(position).get("id").toString()) ; 
					intent.putExtra("tryid", mDate.get(position).get("tryid").toString()) ;
					intent.putExtra("trycid", mDate.get(position).get("trycid").toString()) ;
					startActivity(intent) ; 
				 
			}
		});
		 
		if(StringUtil.isNull(url)){
			url="" ; 
		}
		
		// The dialog is shown before the thread starts, and the handler closes it for both message
		// kinds.
		loading_Dialog=new Loading_Dialog(this);loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetData_Thread()).start() ; 
	}
	

    @Override
    protected void onResume() {
        super.onResume(); 
    }
	
	@Override
	public void onPause(){
		super.onPause() ;  
	}
 
	
	 
	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ImageAdapter() {
			mInflater = LayoutInflater.from(ShiyongBaogaoListActivity.this);
		}

		@Override
		public int getCount() {
			return mDate.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null, so callers read row data from mDate by position rather than through
			// getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is inflated on every call and convertView is ignored, so the holder is only
		 * stored as the view's tag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=new ViewHolder(); 
			convertView = mInflater.inflate(R.layout.shi_yong_bao_gao_item_list, null);
			holder.anickname = (TextView) convertView.findViewById(R.id.anickname); 
			holder.title =(TextView)convertView.findViewById(R.id.title) ;
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.imageView2 = (ImageView) convertView.findViewById(R.id.image2);  
			convertView.setTag(holder);

		 
			holder.anickname.setText(mDate.get(position).get("anickname").toString());
			holder.title.setText(mDate.get(position).get("title").toString());
			// A picFir that already starts with the host prefix is used as it is; any other value
			// is taken as a path and prefixed, e.g. "/a.jpg" becomes the prefix followed by
			// "/a.jpg".
			if(mDate.get(position).get("picFir").toString().startsWith("http://m.mall.example")){
				imageLoader.displayImage(mDate.get(position).get("picFir").toString() , holder.imageView, options); 
			}else{
				imageLoader.displayImage("http://m.mall.example"+mDate.get(position).get("picFir").toString() , holder.imageView, options);
			}
	 
			// The text "null" marks a missing second picture, and that row's second image view is
			// hidden.
			if(!mDate.get(position).get("picSec").toString().equals("null")){ 
				if(mDate.get(position).get("picSec").toString().startsWith("http://m.mall.example")){
					imageLoader.displayImage(mDate.get(position).get("picSec").toString(), holder.imageView2, options); 
				}else{
					imageLoader.displayImage("http://m.mall.example"+mDate.get(position).get("picSec").toString(), holder.imageView2, options);
				}
				
			}else{
				holder.imageView2.setVisibility(View.GONE) ;  
			}
			
			
			return convertView;
		}

		public class ViewHolder {
			public TextView anickname;
			public TextView title;
			public ImageView imageView;
			public ImageView imageView2;
		}

	}

	 

	
	/**
	 * Built on the main thread during construction, so handleMessage runs there and all changes to
	 * mDate happen on the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {  
			if(null!=loading_Dialog)loading_Dialog.Loading_colse();
			switch (msg.what) {  
			case 0:
				ToastMsg(R.string.allactivity_notdata) ;
				MyLog.e("J","获取数据失败，请检查网络设置") ; 
				break;
			case 1:  
	        	try {
		        	String responseString=msg.obj.toString(); 
		        	JSONObject json=new JSONObject(responseString); 
		        	JSONArray jsonArray=json.getJSONArray("tryReContextInfos"); 
		        	// An empty page leaves mDate untouched; the empty-data layout is shown only
		        	// when it is the first page, while the end-of-list toast appears on every
		        	// page.
		        	if(jsonArray.length()==0){//数据为空  
		        		if(curpage==1){
		        			null_data_layout.setVisibility(View.VISIBLE);
		        		}
		            	ToastMsg(Tools.getString(R.string.qianggouactivity_list_end)+Tools.getString(R.string.qianggouactivity_look_other));
					} else {
		        	// Only page 1 clears old rows, so later pages append to the list.
		        	if(curpage==1){
		        		mDate.clear();
		        	}
		        	null_data_layout.setVisibility(View.GONE);
		        	
		        	for(int i=0;i<jsonArray.length();i++){
		        		JSONObject jsonObject=jsonArray.getJSONObject(i) ;
		        		HashMap<String,Object> map=new HashMap<String,Object>();
		        		map.put("id", jsonObject.getString("id")) ;
		        		map.put("anickname", jsonObject.getString("anickname")) ;
		        		map.put("title", jsonObject.getString("title")) ;
		        		map.put("picFir", jsonObject.getString("picFir")) ;
		        		map.put("picSec", jsonObject.getString("picSec")) ;  
		        		map.put("tryid", jsonObject.getString("tryid")) ;  
		        		map.put("trycid", jsonObject.getString("trycid")) ;  
		        		mDate.add(map) ;  
		        	}
		        	// Counts all rows loaded so far, not just this page; e.g. a first page of 7
		        	// rows hides the footer, while 10 or more show it.
		        	if(mDate.size()<10){
		        		mPullToRefreshView.mFooterView.setVisibility(View.GONE);
		        	}else{
		        		mPullToRefreshView.mFooterView.setVisibility(View.VISIBLE);
		        	}
					}
	        	} catch (JSONException e) { 
					e.printStackTrace();
				} 
	        	
		        // Runs after every what 1 message, including empty or unparsable pages.
		        if(1==curpage){
		        	list.setAdapter(adapter);
		        }else{ 
		        	adapter.notifyDataSetChanged();
		        }  
				break;			 
			}
		}
	};
	
	class  GetData_Thread implements Runnable{
		@Override
		public void run() {
			// Runs off the main thread and reads curpage when it runs, so it fetches whichever
			// page onFooterRefresh last set.
			String responseString=URLUtil.getInstance().invokeURL(url + "&curpage=" + curpage
					,Tools.getPoststring(ShiyongBaogaoListActivity.this));
			// A response that StringUtil.isNull accepts is reported as what 0, which shows the
			// no-data toast.
			if(StringUtil.isNull(responseString)){
				Message message = new Message();
            	message.obj = "" ;
            	message.what = 0;   
            	handler.sendMessage(message);
			}else{ 
	            Message message = new Message();
	        	message.obj =responseString;
	        	message.what = 1; 
	        	handler.sendMessage(message);
			} 
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay on the view's thread, the page number is raised, the fetch is
		// started, and the footer refresh is completed at once without waiting for the response.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() { 
				++curpage ;
				new Thread(new GetData_Thread()).start() ;  
				mPullToRefreshView.onFooterRefreshComplete();
			}

		}, 1000);
		
	}
	
	 
}
