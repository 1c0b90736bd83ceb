/*
 * Shows a vertical list of banner images fetched from the server for one ad slot, and turns each
 * image into a contact action chosen by its title. onCreate builds the handler in initTools before
 * starting GetData_Thread, which posts the server reply to that handler. The handler decrypts the
 * reply, fills the shared lists field with url/pic/title maps and attaches MyAdapter.
 * onBindViewHolder reads those maps to set click actions that dial a number, copy an account to
 * the clipboard, open a chat link or open a plain URL.
 */
package com.welraria.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.base64.DesUtil;
import com.welraria.util.AppPermissionRequestUtil;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SafemsgActivity extends BaseActivity {
	private Handler handler;
	private XRecyclerView recyclerview;
	private MyAdapter myAdapter;
	/**
	 * Filled on the main thread by the handler and read by MyAdapter; each entry holds the keys
	 * "url", "pic" and "title".
	 */
	private ArrayList<HashMap<String, String>> lists = new ArrayList<>();
	private ImageView item_back;
	private TextView item_title;
	private DialogUtil dialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraiseapp);
		// When PHONEVERSION is false the whole title bar is hidden, so the back button and title
		// set below are not visible.
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		item_back = (ImageView)findViewById(R.id.item_back);
		item_title = (TextView)findViewById(R.id.item_title);
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        item_title.setText("保障");
        // The handler must exist before the worker thread starts, because the thread calls
        // handler.sendMessage with no null check.
        initTools();
		recyclerview = (XRecyclerView)findViewById(R.id.appraise_recyc);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(manager);
		// Only pull-to-refresh is switched off here; the list is loaded once per activity
		// creation.
		recyclerview.setPullRefreshEnabled(false);
		new Thread(new GetData_Thread()).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recyclerview != null) {
			recyclerview.destroy();
			recyclerview = null;
		}
		if (handler != null) {
			// Drops messages still queued, so a reply already delivered to the queue is not parsed
			// after the views are released.
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void initTools() {
		// Created on the main thread, so handleMessage runs there and may touch the RecyclerView
		// even though the data comes from the worker thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0://联网失败
					ToastMsg(R.string.allactivity_notdata);
					break;
				case 1://联网成功
					try {
						// The reply is encrypted, so it is decrypted with the same DesUtil used to
						// encrypt the request before it is parsed as JSON.
						String json = DesUtil.decrypt(msg.obj.toString());
						JSONObject jsob = new JSONObject(json);
						JSONObject advs = jsob.optJSONObject("advs");
						// Items are read only when flag is 1 and the "advs" object has a non-empty
						// "1023" entry; otherwise the list stays empty and nothing is shown.
						if(jsob.optInt("flag")==1&&!StringUtil.isNull(advs.optString("1023"))){//有一级广告
							JSONObject hotadvs = advs.optJSONObject("1023");
							JSONArray lunboJson = hotadvs.optJSONArray("advImgAppBeans");
							// Each element of advImgAppBeans becomes one row; optString gives an
							// empty string for a missing field, so every map has all three keys.
							for (int i = 0; i < lunboJson.length(); i++) {
								JSONObject advbanner = lunboJson.getJSONObject(i);
								HashMap<String, String> map = new HashMap<>();
								map.put("url", advbanner.optString("url"));
								map.put("pic", advbanner.optString("pic"));
								map.put("title", advbanner.optString("title"));
								lists.add(map);
							}
							// The adapter is attached only when at least one item was parsed, so
							// an empty reply leaves the list without an adapter.
							if (lists.size()>0) {
								myAdapter = new MyAdapter();
								recyclerview.setAdapter(myAdapter);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		};
	}

	public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aboutus, parent, false);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// Row height is half the screen width, for example 1080 px wide gives 1080 * 540 /
			// 1080 = 540 px, keeping banners at a 2:1 ratio on any screen.
			layoutParams.height = MyApplication.METRIC.widthPixels * 540 / 1080;
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Declared final so the click listeners created below can read this row's url after
			// binding has returned.
			final HashMap<String, String> map = lists.get(position);
			// An empty pic leaves whatever image the recycled holder already showed.
			if(map.containsKey("pic")&&!StringUtil.isNull(map.get("pic"))){
				ImageLoaderGlide.load(SafemsgActivity.this, map.get("pic"), holder.order_iv);
			}
			// The title picks the action; a non-empty title that matches none of the four branches
			// gets no click listener, while an empty title falls through to opening the url.
			if(map.containsKey("title")){
				if(!StringUtil.isNull(map.get("title"))){
					if(map.get("title").equals("电话")) {//电话
						holder.order_iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog opens only when url holds a number; an empty url
								// makes the tap do nothing.
								if(!StringUtil.isNull(map.get("url"))){
									dialogUtil = new DialogUtil.Builder(SafemsgActivity.this).setTitleText("温馨提示").
											setText("点击确定拨打电话").
											setPositiveButton("确定", new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													//检查拨打电话的权限
													if(!AppPermissionRequestUtil.checkCallTelephonePermission(SafemsgActivity.this)){
														Tools.ToastShow(SafemsgActivity.this,"需要拨打电话的权限！");
														AppPermissionRequestUtil.requestCallTelephonePermission(SafemsgActivity.this,0);
														return;
													}
													// The url field holds the bare phone number, and the
													// "tel:" prefix turns it into a dialable URI.
													String tel = "tel:" + map.get("url");
													Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(tel));
													startActivity(intent);
													dialogUtil.dismiss();
												}
											}).
													setNegativeButton("取消", new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															dialogUtil.dismiss();
														}
													}).create();
									dialogUtil.show();
								}
							}
						});
					}else if(map.get("title").equals("微信公众号")) {//公众号
						holder.order_iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The account text is copied before the install check, so the
								// clipboard is set even when the app is not installed and only a
								// toast follows.
								ClipboardManager cmb = (ClipboardManager)MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
								if(!StringUtil.isNull(map.get("url"))){
									cmb.setPrimaryClip(ClipData.newPlainText("TAG", map.get("url")));
								}else{
									// An empty url falls back to a fixed placeholder account text.
									cmb.setPrimaryClip(ClipData.newPlainText("TAG", "sample_account"));
								}
								if(Tools.isAppInstalled(SafemsgActivity.this, "com.tencent.mm")){//已经安装了微信
									dialogUtil = new DialogUtil.Builder(SafemsgActivity.this).setTitleText("温馨提示").
											setText("公众号已复制，请在微信里选择添加公众号功能粘贴搜索，现在是否进入微信？").
											setPositiveButton("进入", new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													Intent intent = new Intent();
													// An explicit component starts that app's launcher
													// activity; NEW_TASK opens it in its own task.
													ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
													intent.setAction(Intent.ACTION_MAIN);
													intent.addCategory(Intent.CATEGORY_LAUNCHER);
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intent.setComponent(cmp);
													startActivity(intent);
													dialogUtil.dismiss();
												}
											}).
													setNegativeButton("取消", new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															dialogUtil.dismiss();
														}
													}).create();
									dialogUtil.show();
								}else{
									Tools.ToastShow(SafemsgActivity.this,"您尚未安装微信，请安装后再添加！");
								}
							}
						});
					}else if(map.get("title").equals("微信")) {//微信
						holder.order_iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ClipboardManager cmb = (ClipboardManager)MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
								if(!StringUtil.isNull(map.get("url"))){
									try {
										// url may hold several accounts separated by commas, and
										// one is picked at random to be copied.
										List<String> urllist = Arrays.asList(map.get("url").toString().split(","));
										// Math.random() is in [0, 1), so the truncated index runs
										// from 0 to size - 1; for "a,b,c" a draw of 0.7 gives 2.1,
										// then 2, which copies "c".
										int num = (int)(Math.random()*urllist.size());
										cmb.setPrimaryClip(ClipData.newPlainText("TAG", urllist.get(num)));
									} catch (Exception e) {
										Tools.ToastShow(SafemsgActivity.this, "QQ启动失败，请检查是否正确安装了QQ");
										e.printStackTrace();
									}
								}else{
									cmb.setPrimaryClip(ClipData.newPlainText("TAG", "sample_account"));
								}
								if(Tools.isAppInstalled(SafemsgActivity.this, "com.tencent.mm")){//已经安装了微信
									dialogUtil = new DialogUtil.Builder(SafemsgActivity.this).setTitleText("温馨提示").
											setText("微信号已复制，请在微信里选择添加添加朋友功能粘贴搜索，现在是否进入微信？").
											setPositiveButton("进入", new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															Intent intent = new Intent();
															ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
															intent.setAction(Intent.ACTION_MAIN);
															intent.addCategory(Intent.CATEGORY_LAUNCHER);
															intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
															intent.setComponent(cmp);
															startActivity(intent);
															dialogUtil.dismiss();
														}
													}).
													setNegativeButton("取消", new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															dialogUtil.dismiss();
														}
													}).create();
									dialogUtil.show();
								}else{
									Tools.ToastShow(SafemsgActivity.this,"您尚未安装微信，请安装后再添加！");
								}

							}
						});
					}else if(map.get("title").equals("QQ")) {//QQ
						holder.order_iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(!StringUtil.isNull(map.get("url"))){
									dialogUtil = new DialogUtil.Builder(SafemsgActivity.this).setTitleText("温馨提示").
											setText("点击确定进入QQ").
											setPositiveButton("确定", new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															String url = map.get("url").toString();
															try {
																// url is used as the uin of a chat link; the try
																// catches a failure to start an activity for that
																// link and shows a toast instead of crashing.
																String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + url;
																Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
																startActivity(intent);
															} catch (Exception e) {
																Tools.ToastShow(SafemsgActivity.this, "QQ启动失败，请检查是否正确安装了QQ");
																e.printStackTrace();
															}
														}
													}).
													setNegativeButton("取消", new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															dialogUtil.dismiss();
														}
													}).create();
									dialogUtil.show();
								}
							}
						});
					}
				}else{
					if(map.containsKey("url")&&!StringUtil.isNull(map.get("url"))){
						holder.order_iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Rows with an empty title but a non-empty url hand the url to
								// Tools.Open2.
								Tools.Open2(map.get("url"), SafemsgActivity.this);
							}
						});
					}
				}
			}
		}

		@Override
		public int getItemCount() {
			// Counts the shared list directly, so it grows with the list as the handler adds
			// items.
			return lists.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder{
			public ImageView order_iv;
			public ViewHolder(View itemView) {
				super(itemView);
				// Each row exposes only its image view, which both shows the banner and takes the
				// click.
				order_iv = (ImageView)itemView.findViewById(R.id.aboutus_iv);
			}
		}
	}
	// 联网获取数据
	class GetData_Thread implements Runnable {
		@Override
		public void run() {
			// Runs on a worker thread because it performs a network request; any exception is only
			// printed, and then no message is sent and the screen stays empty.
			try {
				JSONObject advsStr = new JSONObject();
				// Builds {"data":{"advsStr":"(1023)"}}, which asks the server for the single slot
				// that the handler later reads under the key "1023".
				advsStr.put("advsStr", "(" + 1023 + ")");
				JSONObject jsonData = new JSONObject();
				jsonData.put("data", advsStr);
				String newuserPara = DesUtil.encrypt(jsonData.toString());
				List<BasicNameValuePair> param = new ArrayList<>();
				// The encrypted text is re-read as ISO-8859-1 before being sent as the "data" form
				// field.
				param.add(new BasicNameValuePair("data", new String(newuserPara.getBytes(), "iso-8859-1")));
				// Tools.getPoststring appends this device's query parameters to the request
				// address.
				String json = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getAdvsMap?" + Tools.getPoststring(SafemsgActivity.this), 1, false, param);
				// An empty reply is reported as what 0 so the handler shows the no-data toast; any
				// other reply goes as what 1 with the raw encrypted text.
				if (StringUtil.isNull(json)) {
					Message msg = new Message();
					msg.obj = "";
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.obj = json;
					msg.what = 1;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
