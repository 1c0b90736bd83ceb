/*
 * Shows a vertical list of image tiles fetched from the server, and turns a tap on each tile into
 * a phone call, a clipboard copy plus an app launch, a chat link or a page open, depending on the
 * tile's title. onCreate builds the views, then initTools creates the handler before
 * GetData_Thread starts. This order means the handler exists by the time the thread posts to it.
 * The thread sends a request encrypted by DesUtil and passes the raw reply to the handler as
 * message 1, or as message 0 when the reply is empty. The handler decrypts and parses the reply,
 * fills the shared lists field, and only then attaches MyAdapter, which reads lists on every bind.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AboutusActivity extends BaseActivity {

	private XRecyclerView recyclerview;
	private TextView item_title;
	private ImageView item_back;
	private MyAdapter myAdapter;
	/**
	 * Each row maps the keys url, pic and title to strings. Rows are added only inside the
	 * handler, on the thread that created it, and MyAdapter reads them on that same thread.
	 */
	private ArrayList<HashMap<String, String>> lists = new ArrayList<>();
	/**
	 * Holds the most recently created dialog. Each tap replaces it, and a dialog button dismisses
	 * whatever this field refers to when the button is clicked.
	 */
	private DialogUtil dialogUtil;
	/**
	 * Created in initTools from onCreate, so the no-argument Handler is bound to the main thread's
	 * looper and may touch views.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		// When PHONEVERSION is false the whole title bar is hidden, although the back button and
		// title below are still wired up.
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}

		item_back = (ImageView) findViewById(R.id.item_back);
		item_title = (TextView) findViewById(R.id.item_title);
		item_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		item_title.setText("关于我们");
		// This call must come before the thread is started: the thread calls handler.sendMessage,
		// and with a null handler that call would throw into its catch block and no data would be
		// shown.
		initTools();

		recyclerview = (XRecyclerView) findViewById(R.id.about_recyc);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(layoutManager);
		// The data is loaded once per activity, so pull-to-refresh is turned off.
		recyclerview.setPullRefreshEnabled(false);
		recyclerview.setNestedScrollingEnabled(false);
		// The network request runs off the main thread, and its result comes back only through
		// handler.
		new Thread(new GetData_Thread()).start();
	}

	public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_aboutus, parent, false);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Each row's height is a quarter of the screen width, using integer math: a
			// 1080px-wide screen gives 1080*27/108 = 270px.
			params.height = MyApplication.METRIC.widthPixels * 27 / 108;
			view.setLayoutParams(params);
			ViewHolder holder = new ViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// The row is captured as final so that the click listeners below read its url when
			// they are tapped, not when they are bound.
			final HashMap<String, String> map = lists.get(position);
			if (map.containsKey("pic")) {
				if (!StringUtil.isNull(map.get("pic"))) {
					ImageLoaderGlide.load(AboutusActivity.this, map.get("pic"),
							holder.order_iv);
				}
			}
			if (map.containsKey("title")) {
				if (!StringUtil.isNull(map.get("title"))) {
					// The title string selects the tap action. Titles that match none of the four
					// branches get no click listener.
					if ((map.get("title")).equals("电话")) {
						holder.order_iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (!StringUtil.isNull(map.get("url"))) {
									// Without call permission, the request is made with code 1 and
									// no dialog is shown; the user must tap the tile again once
									// permission is granted.
									if (!AppPermissionRequestUtil.checkCallTelephonePermission(AboutusActivity.this)) {
										AppPermissionRequestUtil.requestCallTelephonePermission(AboutusActivity.this, 1);
										return;
									}
									dialogUtil = new DialogUtil.Builder(
											AboutusActivity.this)
											.setTitleText("温馨提示")
											.setText("点击确定拨打电话")
											.setPositiveButton(
													"确定",
													new View.OnClickListener() {
														@Override
														public void onClick(
																View view) {
															// Permission is checked again at confirm time. If it
															// is missing then, the user gets a toast and a
															// second request with code 0, and the dialog stays
															// open.
															if (!AppPermissionRequestUtil.checkCallTelephonePermission(AboutusActivity.this)) {
																Tools.ToastShow(AboutusActivity.this, "需要拨打电话的权限！");
																AppPermissionRequestUtil.requestCallTelephonePermission(AboutusActivity.this, 0);
																return;
															}
															// The url field holds the phone number, and
															// ACTION_CALL dials it directly instead of opening
															// the dialer.
															String data = "tel:"
																	+ map.get(
																			"url")
																			.toString();
															Intent intent = new Intent(
																	Intent.ACTION_CALL,
																	Uri.parse(data));
															startActivity(intent);

															dialogUtil.dismiss();
														}
													})
											.setNegativeButton(
													"取消",
													new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															dialogUtil
																	.dismiss();
														}
													}).create();
									dialogUtil.show();
								}
							}
						});
					} else if (((String) map.get("title")).equals("微信公众号")) {
						holder.order_iv
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The clipboard service is taken from the application
										// instance, not from the activity.
										ClipboardManager cmb = (ClipboardManager) MyApplication
												.getInstance()
												.getSystemService(
														Context.CLIPBOARD_SERVICE);
										if (!StringUtil.isNull(map.get("url"))) {
											cmb.setPrimaryClip(ClipData
													.newPlainText(
															"TAG",
															map.get("url")));
										} else {
											// With no url, a fixed placeholder account is copied,
											// so the prompt that follows still has something to
											// paste.
											cmb.setPrimaryClip(ClipData
													.newPlainText(
															"TAG",
															"example_account"));
										}
										// The copy happens before this check, so the text is on
										// the clipboard even when the app is missing and only the
										// toast appears.
										if (Tools.isAppInstalled(
												AboutusActivity.this,
												"com.tencent.mm")) {
											dialogUtil = new DialogUtil.Builder(
													AboutusActivity.this)
													.setTitleText("温馨提示")
													.setText(
															"公众号已复制，请在微信里选择添加公众号功能粘贴搜索，现在是否进入微信？")
													.setPositiveButton(
															"进入",
															new View.OnClickListener() {
																@Override
																public void onClick(
																		View view) {
																	// Starts the messenger's launcher activity by
																	// explicit component. NEW_TASK opens it in its own
																	// task.
																	Intent intent = new Intent();
																	ComponentName cmp = new ComponentName(
																			"com.tencent.mm",
																			"com.tencent.mm.ui.LauncherUI");
																	intent.setAction(Intent.ACTION_MAIN);// "android.intent.action.MAIN"
																	intent.addCategory(Intent.CATEGORY_LAUNCHER);// "android.intent.category.LAUNCHER"
																	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																	intent.setComponent(cmp);
																	startActivity(intent);

																	dialogUtil.dismiss();
																}
															})
													.setNegativeButton(
															"取消",
															new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	dialogUtil
																			.dismiss();
																}
															}).create();
											dialogUtil.show();
										} else {
											Tools.ToastShow(AboutusActivity.this,
													"您尚未安装微信，请安装后再添加！");
										}
									}
								});
					} else if (((String) map.get("title")).equals("微信")) {
						holder.order_iv
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										ClipboardManager cmb = (ClipboardManager) MyApplication
												.getInstance()
												.getSystemService(
														Context.CLIPBOARD_SERVICE);
										// url may hold several accounts separated by commas, and
										// one is copied at random on each tap.
										if (!StringUtil.isNull(map.get("url"))) {
											// copy one of the comma separated accounts, picked at random
											List<String> wechat_url = Arrays
													.asList(map.get("url")
															.toString()
															.split(","));
											// Math.random is in [0,1), so the index always falls
											// within the list. For "a,b,c" it is 0, 1 or 2.
											int id = (int) (Math.random() * wechat_url
													.size());
											try {
												cmb.setPrimaryClip(ClipData
														.newPlainText("TAG",
																wechat_url
																		.get(id)));
											} catch (Exception e) {
												Tools.ToastShow(AboutusActivity.this,
														"QQ启动失败，请检查是否正确安装了QQ");
												e.printStackTrace();
											}
										} else {
											cmb.setPrimaryClip(ClipData
													.newPlainText(
															"TAG",
															"example_account"));
										}
										if (Tools.isAppInstalled(
												AboutusActivity.this,
												"com.tencent.mm")) {
											dialogUtil = new DialogUtil.Builder(
													AboutusActivity.this)
													.setTitleText("温馨提示")
													.setText(
															"微信号已复制，请在微信里选择添加添加朋友功能粘贴搜索，现在是否进入微信？")
													.setPositiveButton(
															"进入",
															new View.OnClickListener() {
																@Override
																public void onClick(
																		View view) {
																	Intent intent = new Intent();
																	ComponentName cmp = new ComponentName(
																			"com.tencent.mm",
																			"com.tencent.mm.ui.LauncherUI");
																	intent.setAction(Intent.ACTION_MAIN);// "android.intent.action.MAIN"
																	intent.addCategory(Intent.CATEGORY_LAUNCHER);// "android.intent.category.LAUNCHER"
																	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																	intent.setComponent(cmp);
																	startActivity(intent);

																	dialogUtil.dismiss();
																}
															})
													.setNegativeButton(
															"取消",
															new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	dialogUtil
																			.dismiss();
																}
															}).create();
											dialogUtil.show();
										} else {
											Tools.ToastShow(AboutusActivity.this,
													"您尚未安装微信，请安装后再添加！");
										}
									}
								});
					} else if (((String) map.get("title")).equals("QQ")) {
						holder.order_iv
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// With an empty url the tap does nothing, and no dialog is
										// created.
										if (!StringUtil.isNull(map.get("url"))) {
											dialogUtil = new DialogUtil.Builder(
													AboutusActivity.this)
													.setTitleText("温馨提示")
													.setText("点击确定进入QQ")
													.setPositiveButton(
															"确定",
															new View.OnClickListener() {
																@Override
																public void onClick(
																		View view) {
																	String url = map
																			.get("url")
																			.toString();
																	try {
																		// The url value is appended as the uin parameter of
																		// the chat link. If no app handles the scheme,
																		// startActivity throws and a toast is shown.
																		String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="
																				+ url;
																		Intent intent = new Intent(
																				Intent.ACTION_VIEW,
																				Uri.parse(qqUrl));
																		startActivity(intent);
																	} catch (Exception e) {
																		Tools.ToastShow(AboutusActivity.this,
																				"QQ启动失败，请检查是否正确安装了QQ");
																		e.printStackTrace();
																	}
																}
															})
													.setNegativeButton(
															"取消",
															new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	dialogUtil
																			.dismiss();
																}
															}).create();
											dialogUtil.show();
										}
									}
								});
					}
				} else if (map.containsKey("url")) {
					// This branch is reached when the title is null or empty. A non-empty url then
					// opens through Tools.Open2.
					if (!StringUtil.isNull(map.get("url"))) {
						holder.order_iv
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Tools.Open2(map.get("url"),
												AboutusActivity.this);
									}
								});
					}
				}
			}
		}

		@Override
		public int getItemCount() {
			// The count is read live from lists, which is filled before the adapter is attached.
			return lists.size();
		}

		/**
		 * Each row exposes one ImageView, which carries both the picture and the click action.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ImageView order_iv;

			public ViewHolder(View view) {
				super(view);
				order_iv = (ImageView) view.findViewById(R.id.aboutus_iv);
			}
		}
	}

	/**
	 * Runs on a worker thread. It must only post messages and never touch views directly.
	 */
	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			try {
				JSONObject object = new JSONObject();
				// Asks for two keys, 843 and 845, which the handler reads back from the advs
				// object of the reply.
				object.put("advsStr", "(843,845)");
				JSONObject jobject = new JSONObject();
				jobject.put("data", object);
				String ddd = jobject.toString();
				ddd = DesUtil.encrypt(ddd);
				List<NameValuePair> list1 = new ArrayList<NameValuePair>();
				BasicNameValuePair basicNameValuePair = new BasicNameValuePair(
						"data", new String(ddd.getBytes(), "iso-8859-1"));
				list1.add(basicNameValuePair);
				String strResult = URLUtil
						.getInstance()
						.UserServerWithList(
								"https://www.shop.example/interface/getAdvsMap?"
										+ Tools.getPoststring(AboutusActivity.this),
								1, false, list1);
				// An empty or null reply is reported as message 0, which shows a no-data toast.
				// Any reply text goes to message 1 still encrypted.
				if (StringUtil.isNull(strResult)) {
					Message message = new Message();
					message.obj = "";
					message.what = 0;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.obj = strResult;
					message.what = 1;
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// recyclerview is nulled after destroy so it is not destroyed twice.
		if (recyclerview != null) {
			recyclerview.destroy();
			recyclerview = null;
		}
		if (handler != null) {
			// Drops queued messages so that a late result is not parsed against views that are
			// being destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void initTools() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message 0 means the reply was empty.
				case 0:
					ToastMsg(R.string.allactivity_notdata);
					break;
				case 1:
					try {
						// The reply is decrypted here, on the main thread, and not in the worker.
						String result = DesUtil.decrypt(msg.obj.toString());
						JSONObject object = new JSONObject(result);
						JSONObject object2 = object.optJSONObject("advs");
						// Rows are read only when flag is 1. Any other value leaves the list empty
						// and shows no toast.
						int flag = object.optInt("flag");
						if (flag == 1) {
							// optString returns an empty string when the key is absent, so a
							// missing 843 entry skips this block.
							if (!StringUtil.isNull(object2.optString("843"))) {
								JSONArray array = object2
										.optJSONObject("843").optJSONArray(
												"advImgAppBeans");
								// Rows are appended in server order, and each one gets empty
								// strings for any missing field.
								for (int i = 0; i < array.length(); i++) {
									JSONObject obj = array.getJSONObject(i);
									HashMap<String, String> map = new HashMap<>();
									map.put("url", obj.optString("url"));
									map.put("pic", obj.optString("pic"));
									map.put("title", obj.optString("title"));
									lists.add(map);
								}
								// The adapter is attached only when at least one row arrived, so
								// an empty reply leaves the list without an adapter.
								if (lists.size() > 0) {
									myAdapter = new MyAdapter();
									recyclerview.setAdapter(myAdapter);
								}
							}
							if (!StringUtil.isNull(object2.optString("845"))) {
								JSONArray array = object2
										.optJSONObject("845").optJSONArray(
												"advImgAppBeans");
								if (array.length() > 0) {
									JSONObject obj = array.getJSONObject(0);
									HashMap<String, String> map = new HashMap<>();
									map.put("url", obj.optString("url"));
									map.put("pic", obj.optString("pic"));
									map.put("title", obj.optString("title"));
								}
							}
						}
					} catch (Exception e) {
						// Parse or decrypt failures are only printed, and the screen keeps
						// whatever rows were added before the failure.
						e.printStackTrace();
					}
					break;
				}
			}
		};
	}

}
