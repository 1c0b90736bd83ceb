/*
 * Shows a trial report in a WebView, lists its comments in pages below it, and lets the user post
 * a comment. onCreate loads the report page and starts a background fetch of comment page 1. The
 * "more" button moves to the next page, and the post button sends the typed comment. Worker
 * threads post their results to the main-thread handler with a code: 0 for a failed post, 1 for a
 * post response and 2 for a comment page. A successful post resets to page 1 and fetches it again,
 * which replaces the shown rows.
 */
package com.welraria.shiyong;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiyongBaogaoActivity extends   BaseActivity {
	public WebView webview;
	public Button btn_tijiao;
	public Button btn_chaxun;
	public Button btn_more;
	public EditText edit_msg;
	public ListView list;
	/**
	 * This is the 1-based comment page. GetDataComment_Thread reads it when it builds the request,
	 * and the handler reads it to choose between replacing and appending rows.
	 */
	public int curpage = 1;
	/**
	 * Each row is a map with the keys memName, creattime and comment. The handler fills these rows
	 * and the adapter reads them by position.
	 */
	private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();
	private ImageAdapter adapter;
	/**
	 * These ids come from the launching intent and are joined into every request URL; a missing
	 * extra becomes the text "null" in those strings.
	 */
	public String reportid, tryid, trycid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shi_yong_bao_gao);
		// The title bar is hidden when Constants.PHONEVERSION is false.
		if (!Constants.PHONEVERSION) {
			View view = findViewById(R.id.title_view);
			view.setVisibility(View.GONE);
		}
		TextView title = (TextView) findViewById(R.id.item_title);
		title.setText(R.string.allactivity_report_try);
		ImageView back = (ImageView) findViewById(R.id.item_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShiyongBaogaoActivity.this.finish();
			}
		});
		adapter = new ImageAdapter();
		reportid = this.getIntent().getStringExtra("reportid");
		tryid = this.getIntent().getStringExtra("tryid");
		trycid = this.getIntent().getStringExtra("trycid");
		webview = (WebView) this.findViewById(R.id.webview);
		webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.setVerticalScrollBarEnabled(false);
		webview.setVerticalScrollbarOverlay(false);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setHorizontalScrollbarOverlay(false);
		webview.setFocusable(true);
		webview.requestFocusFromTouch();
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);

		edit_msg = (EditText) this.findViewById(R.id.edit_msg);
		btn_tijiao = (Button) this.findViewById(R.id.btn_tijiao);
		btn_chaxun = (Button) this.findViewById(R.id.btn_chaxun);
		btn_chaxun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						ShiyongBaogaoActivity.this,
						ShiyongBaogaoListActivity.class);
				// The list screen receives the report-list address with the trycid as its "url" extra.
				intent.putExtra("url", "https://www.shop.example/adrshop/v2/getTryReports?trycid=" + trycid);
				ShiyongBaogaoActivity.this.startActivity(intent);
			}
		});
		btn_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String msg = edit_msg.getText().toString();
				if (StringUtil.isNull(msg)) {
					ToastMsg(R.string.shiyongbaogaoactivity_write_pl);
				} else {
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();
					
					try {
						// The message's bytes in the platform default charset are re-read as
						// ISO-8859-1, one character per byte. If this throws, the request is still
						// sent, but without the comment pair.
						nvps.add(new BasicNameValuePair("comment",
								new String(msg.getBytes(), "iso-8859-1")));
					} catch (Exception e) {
						e.printStackTrace();
						MyLog.e("H", "添加中文参数 异常：" + e);
					}
					// The network call runs off the main thread, and its result comes back through
					// the handler as code 0 or 1.
					Thread thread = new Thread(new GetData_Thread(nvps));
					thread.start();
				}
			}
		});
		btn_more = (Button) this.findViewById(R.id.btn_more);
		btn_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// curpage is increased before the thread starts, so that thread asks for the next
				// page. For example, after page 1 is shown, a tap requests page 2.
				curpage++;
				Thread thread = new Thread(new GetDataComment_Thread());
				thread.start();
			}
		});
		list = (ListView) this.findViewById(R.id.list);
		// The report page URL carries all three ids from the intent.
		String url = "https://www.shop.example/adrshop/v2/tryReportPage?tryid=" + tryid + "&trycid=" + trycid + "&reportid="
				+ reportid;
		MyLog.d("H", url);
		webview.loadUrl(url);
		Thread thread = new Thread(new GetDataComment_Thread());
		thread.start();
	}

	public class ImageAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ImageAdapter() {
			mInflater = LayoutInflater.from(ShiyongBaogaoActivity.this);
		}

		public int getCount() {
			// getItem returns null, so getView reads row data straight from mDate by position.
			return mDate.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row view is inflated only when none is recycled, and its child views are cached in
			// a ViewHolder stored as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_list_comment,
						null);
				holder.head = (SimpleDraweeView) convertView
						.findViewById(R.id.head);
				holder.comment = (TextView) convertView.findViewById(R.id.comment);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every row shows the same fixed image, whoever wrote the comment.
			Uri uri = Uri.parse("res://com.welraria/2131165501");
			holder.head.setImageURI(uri);
			holder.comment.setText(mDate.get(position).get("comment")
					.toString());
			holder.name.setText(mDate.get(position).get("memName")
					.toString());
			holder.time.setText(mDate.get(position).get("creattime")
					.toString());
			return convertView;
		}

		public class ViewHolder {
			public SimpleDraweeView head;
			public TextView name;
			public TextView time;
			public TextView comment;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views and mDate.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String obj = "";
			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				JSONObject jobject = null;
				try {
					jobject = new JSONObject(msg.obj.toString());
					// A response without "state" throws and is caught below; any state other than
					// "success" changes nothing.
					obj = jobject.getString("state");
					// On success the input is cleared, and the first page is fetched again.
					if (obj.equals("success")) {
						edit_msg.setText("");
						curpage = 1;
						Thread thread = new Thread(
								new GetDataComment_Thread());
						thread.start();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case 2:
				JSONObject jobjects = null;
				try {
					jobjects = new JSONObject(msg.obj.toString());
					// When StringUtil.isNull accepts the "reportComments" value, the method
					// returns before the list is refreshed; a missing key throws instead, and the
					// list is still refreshed after the catch.
					if (StringUtil.isNull(jobjects
							.getString("reportComments"))) {
						return;
					} else {
						JSONArray array = jobjects
								.getJSONArray("reportComments");
						if (array.length() > 0) {
							// Page 1 replaces the rows and later pages append to them. For
							// example, 10 rows from page 1 plus 10 from page 2 give 20 rows. An
							// empty array adds nothing, and curpage keeps its increased value.
							if (curpage == 1) {
								mDate.clear();
							}
							for (int i = 0; i < array.length(); i++) {
								JSONObject joblist = array.getJSONObject(i);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("memName",
										joblist.getString("nickname"));
								map.put("creattime",
										joblist.getString("createtime"));
								map.put("comment",
										joblist.getString("comment"));
								mDate.add(map);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// On page 1 the adapter is attached again; on later pages it is only told that the
				// data changed.
				if (1 == curpage) {
					list.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				// The list height is recomputed from its rows after every page.
				Tools.setListViewHeightBasedOnChildren(list, 50);
				break;
			}
		}
	};

	class GetData_Thread implements Runnable {
		public List<NameValuePair> nvps;

		public GetData_Thread(List<NameValuePair> nvps) {
			super();
			this.nvps = nvps;
		}

		@Override
		public void run() {
			// The post URL is the reportid followed by the suffix from Tools.getPoststring, and
			// the comment travels in nvps.
			String reason = "https://www.shop.example/adrshop/v2/addTryReportComment?reportid=" + reportid
					+ Tools.getPoststring(ShiyongBaogaoActivity.this);
			String json_str = URLUtil.getInstance().UserServerWithList(
					reason, 1, true, nvps);
			// An empty reply is sent as code 0, and any other reply goes as code 1 with the raw
			// JSON.
			if (StringUtil.isNull(json_str)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = json_str;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	class GetDataComment_Thread implements Runnable {
		@Override
		public void run() {
			// curpage is read when the thread runs. The reply is sent as code 2 without the empty
			// check that GetData_Thread makes.
			String msg = "https://www.shop.example/adrshop/v2/getTryReportComments?reportid=" + reportid + "&curpage=" + curpage;
			String json_str = URLUtil.getInstance().invokeURL(msg,
					Tools.getPoststring(ShiyongBaogaoActivity.this));
			Message localMessage = new Message();
			localMessage.obj = json_str;
			localMessage.what = 2;
			handler.sendMessage(localMessage);
		}
	}
}
