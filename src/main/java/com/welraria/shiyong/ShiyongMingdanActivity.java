/*
 * Shows trial winners grouped by period. onCreate binds an adapter to the still-empty groupData
 * and childData and shows a loading spinner, and a worker thread fetches the list. The handler
 * closes the spinner; on success it clears both collections, refills them from the JSON and
 * attaches the adapter. Each group has one child row, a grid of nicknames, and a group with no
 * names shows a placeholder entry.
 */
package com.welraria.shiyong;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.ui.MyGridView;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 试用报告
 * */
public class ShiyongMingdanActivity extends BaseActivity {
	ExpandAdapter adapter;
	private ExpandableListView expandablelistview;
	/**
	 * Maps each group label to its nicknames. Keys are the labels in groupData, so two groups with
	 * the same label share one entry, and the later put replaces the earlier list.
	 */
	private Map<String, List<String>> childData = new HashMap<String, List<String>>();
	private List<String> groupData = new ArrayList<String>();
	/**
	 * A fresh list is made for each group that has connection data, so each map entry holds its
	 * own list.
	 */
	private List<String> childItem = new ArrayList<String>();
	private Loading_Dialog loading_Dialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shi_yong_ming_dan_list);
		if(!Constants.PHONEVERSION){
			(findViewById(R.id.title_view)).setVisibility(View.GONE);
		}
		((TextView)findViewById(R.id.item_title)).setText(R.string.shiyongbaogaoactivity_report_list);
		((ImageView) findViewById(R.id.item_back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ExpandAdapter(ShiyongMingdanActivity.this, groupData, childData);
		expandablelistview = (ExpandableListView) findViewById(R.id.expandablelistview);
		// Passing null removes the default expand arrow from group rows.
		expandablelistview.setGroupIndicator(null);
		loading_Dialog = new Loading_Dialog(ShiyongMingdanActivity.this);
		loading_Dialog.Loading_ZhuanDong();
		new Thread(new GetData_Thread()).start();
	}

	private void buildAdapter(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray tryActiveInfos = jsonObject.getJSONArray("tryActiveInfos");
			// Each tryActiveInfos entry gives a label from befTime. Its tryActiveConnInfos value
			// is a string parsed again as a JSON array, and each item's tryActiveOrders string is
			// parsed once more. For example, two connection items with 3 and 1 orders give one
			// list of 4 nicknames.
			if(tryActiveInfos!=null&&tryActiveInfos.length()>0){
				for(int i=0;i<tryActiveInfos.length();i++){
					String getGroup = tryActiveInfos.getJSONObject(i).getString("befTime")+Tools.getString(R.string.shiyongbaogaoactivity_report_list2);
					groupData.add(getGroup);
					String tryActiveConnInfos = tryActiveInfos.getJSONObject(i).getString("tryActiveConnInfos");
					// With empty connection data the label is still added but gets no map entry;
					// getChildView later supplies an empty list for it.
					if(!StringUtil.isNull(tryActiveConnInfos)){
						JSONArray itemInfos = new JSONArray(tryActiveConnInfos);
						childItem = new ArrayList<String>();
						for(int m=0;m<itemInfos.length();m++){
							String tryActiveOrders = itemInfos.getJSONObject(m).getString("tryActiveOrders");
							if(!StringUtil.isNull(tryActiveOrders)){
								JSONArray IteInfos = new JSONArray(tryActiveOrders);
								for(int n=0;n<IteInfos.length();n++){
									JSONObject accountTryActive = IteInfos.getJSONObject(n).getJSONObject("accountTryActive");
									childItem.add(accountTryActive.getString("anickname"));
								}
							}
						}
						childData.put(getGroup, childItem);
					}
				}
			}
		} catch (Exception e) {
			MyLog.e("H", "解析异常：" + e);
		}
		// The adapter holds these same list and map objects, so attaching it here shows whatever
		// parsing has filled.
		expandablelistview.setAdapter(adapter);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The spinner closes for both failure and success messages.
			if(loading_Dialog!=null){
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("H", "获取数据失败，请检查网络设置");
				break;
			case 1:
				// Both collections are cleared first, so a repeated result replaces the groups
				// instead of appending to them.
				childData.clear();
				groupData.clear();
				buildAdapter(msg.obj.toString());
				break;
			}
		};
	};
	
	class GetData_Thread implements Runnable {
		public void run() {
			String result = URLUtil.getInstance().invokeURL("https://www.shop.example/adrshop/v2/getTryWinners?",Tools.getPoststring(ShiyongMingdanActivity.this));
			if (StringUtil.isNull(result)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}
	
	/** 试用清单ExpandableListView适配器 */
	public class ExpandAdapter extends BaseExpandableListAdapter {
		private Context context;
		private List<String> group;
		private Map<String, List<String>> mData;
		LayoutInflater inflater;

		public ExpandAdapter(Context cContext, List<String> group, Map<String, List<String>> mData) {
			this.inflater = LayoutInflater.from(cContext);
			this.context = cContext;
			this.group = group;
			this.mData = mData;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns the group's whole nickname list, since each group's single child is the grid
			// of all its names.
			return mData.get(group.get(groupPosition));
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// A new view is inflated on every call, and its grid gets a new adapter each time.
			View view = LayoutInflater.from(context).inflate(R.layout.my_gridview, null);
			MyGridView gridView = (MyGridView)view.findViewById(R.id.gridview);
			List<String> mList =  mData.get(group.get(groupPosition));
			// groups without participant data get an empty list so the placeholder is shown
			if(mList == null){
				mList = new ArrayList<String>();
				mData.put(group.get(groupPosition), mList);
			}
			// The placeholder is added into the list held in the map, so it stays there for later
			// calls.
			if(mList.size()==0){
				mList.add("敬请期待...");
			}
			gridView.setAdapter(new ChildGridView(context, mList));
			return view;
		}

		class ChildGridView extends BaseAdapter{
			private List<String> value;
			private Context context;
			
			ChildGridView(Context context,List<String> value){
				this.context = context;
				this.value = value;
			}
			
			@Override
			public int getCount() {
				return value.size();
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
				View view = inflater.inflate(R.layout.shi_yong_ming_dan_item_child, null);
				TextView content = (TextView) view.findViewById(R.id.anickname);
				ImageView image = (ImageView) view.findViewById(R.id.image);
				// The icon is hidden only when the placeholder is the sole entry; one real
				// nickname still shows its icon.
				if(value.size()==1&&value.get(position).equals("敬请期待...")){
					image.setVisibility(View.GONE);
				}else{
					image.setVisibility(View.VISIBLE);
				}
				content.setText(value.get(position));
				return view;
			}
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			// Every group reports exactly one child, the nickname grid.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return group.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			View view = null;
			view = inflater.inflate(R.layout.shi_yong_ming_dan_item_group, null);

			TextView time = (TextView) view.findViewById(R.id.time);
			time.setText(getGroup(groupPosition).toString());
			
			return view;
		}

		@Override
		public int getGroupCount() {
			return group.size();
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}
	}
}
