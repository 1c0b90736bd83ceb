/*
 * Collects a supply offer (a message, a name, a phone number, a category code picked from four
 * toggle rows, and up to four gallery images) and posts it as one multipart request. The four
 * slots in imageUrl start as a placeholder URI. Tapping a placeholder slot opens the gallery
 * picker, tapping a filled slot offers replace or delete, and onActivityResult writes the picked
 * file path into the slot that curImage recorded. On submit the fields are checked in order, a
 * loading dialog is shown, and upthred runs httpUpload on a worker thread, which sends every
 * non-placeholder slot as a file part. The reply comes back through handler, which closes the
 * loading dialog, shows the server's status text and finishes the screen when flag is "2".
 */
package com.welraria.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.base64.DesUtil;
import com.welraria.ui.MyGridView;
import com.welraria.util.AppPermissionRequestUtil;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.PersistentCookieStore;
import com.welraria.util.StringUtil;
import com.welraria.util.ToastUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplyActivity extends BaseActivity {

	/** 上传图片数据 */
	private List<String> imageUrl;

	/** 图片提取标识 */
	private static final int IMAGE = 1;

	/** 当前要替换的图片 */
	private int curImage;

	/** 替换图片对话框 */
	private DialogUtil dialog;

	/** 添加商品图片列表 */
	private MyGridView pingjia_image;

	/**
	 * Shared by the three validation dialogs and the result dialog; each positive-button listener
	 * dismisses whatever instance this field holds when it is clicked.
	 */
	private DialogUtil dialogUtil;

	//商品类型
	private String type="4";

	/** 动画 */
	private Loading_Dialog loading_Dialog = null;

	/**
	 * Filled in initData from the launching intent's extras of the same names; null when an extra
	 * is absent.
	 */
	public String sorderId;
	public String Id;


	/** titlt栏控件 */
	private ImageView item_left;// 返回
	private TextView item_title;// 标题

	/** 评论内容,手机号码,姓名 */
	public EditText edit_msg, phone_et, name_et;


	private TextView commit_tv;

	/**
	 * Only the first four of each group are bound in initViews and given listeners.
	 */
	private LinearLayout choice_lin1,choice_lin2,choice_lin3,choice_lin4,choice_lin5,choice_lin6;
	private ImageView choice_iv1,choice_iv2,choice_iv3,choice_iv4,choice_iv5,choice_iv6;

	/**
	 * initData must run before initViews and startRun because the grid adapter reads imageUrl, and
	 * initViews must run before initListeners because the listeners attach to the views it finds.
	 * The permission request's outcome is not stored here; the grid click handler re-checks it.
	 */
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shang_pin_ping_jia4);
		// When Constants.PHONEVERSION is false the title bar is hidden, but item_left and
		// item_title are still looked up and wired.
		if (!Constants.PHONEVERSION) {// 隐藏标题栏
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
		// 请求相机权限和存储空间权限
		AppPermissionRequestUtil.requestCameraAndReadStoragePermission(this, REQ_CAMERA_AND_READ_EXTERNAL_STORAGE);
	}

	/**
	 * Drops messages already queued for handler, so upload results pending at teardown are not
	 * turned into dialogs on a finished screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/** 是否获取到相机权限和存储空间权限 */
	private boolean hasCameraAndReadStoragePermission = false;
	/** 相机权限和存储空间权限请求码 */
	private static final int REQ_CAMERA_AND_READ_EXTERNAL_STORAGE = 1000;

	/**
	 * 初始化数据
	 */
	private void initData() {

		/** 添加商品四个图片默认数据 */
		imageUrl = new ArrayList<String>();
		// The list always holds exactly four entries: every later replace or delete pairs a remove
		// with an add. httpUpload reads indexes 0 to 3 directly and relies on this.
		imageUrl.add("res://com.welraria/2131165275");
		imageUrl.add("res://com.welraria/2131165275");
		imageUrl.add("res://com.welraria/2131165275");
		imageUrl.add("res://com.welraria/2131165275");

		sorderId=getIntent().getStringExtra("sorderId");
		Id=getIntent().getStringExtra("Id");
	}

	/**************************** Views Init & setListeners start ***************************/
	private void initViews() {
		item_title = (TextView) findViewById(R.id.item_title);
		item_left = (ImageView) findViewById(R.id.item_back);

		pingjia_image = (MyGridView) findViewById(R.id.pingjia_image);
		edit_msg = (EditText) findViewById(R.id.edit_msg);
		phone_et = (EditText) findViewById(R.id.phone_et);
		name_et = (EditText) findViewById(R.id.name_et);

		item_title.setText("我要供货");
		commit_tv=(TextView) findViewById(R.id.commit_tv);


		choice_lin1=(LinearLayout) findViewById(R.id.choice_lin1);
		choice_lin2=(LinearLayout) findViewById(R.id.choice_lin2);
		choice_lin3=(LinearLayout) findViewById(R.id.choice_lin3);
		choice_lin4=(LinearLayout) findViewById(R.id.choice_lin4);

		choice_iv1=(ImageView) findViewById(R.id.choice_iv1);
		choice_iv2=(ImageView) findViewById(R.id.choice_iv2);
		choice_iv3=(ImageView) findViewById(R.id.choice_iv3);
		choice_iv4=(ImageView) findViewById(R.id.choice_iv4);


		// Each row marks itself with the gou icon, resets the other three to gou_2, and stores its
		// code: rows 1 to 4 give "5" to "8". Until a row is tapped, type keeps its initial "4".
		choice_lin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choice_iv1.setImageResource(R.drawable.gou);
				choice_iv2.setImageResource(R.drawable.gou_2);
				choice_iv3.setImageResource(R.drawable.gou_2);
				choice_iv4.setImageResource(R.drawable.gou_2);
				type="5";
			}
		});

		choice_lin2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choice_iv1.setImageResource(R.drawable.gou_2);
				choice_iv2.setImageResource(R.drawable.gou);
				choice_iv3.setImageResource(R.drawable.gou_2);
				choice_iv4.setImageResource(R.drawable.gou_2);
				type="6";
			}
		});

		choice_lin3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choice_iv1.setImageResource(R.drawable.gou_2);
				choice_iv2.setImageResource(R.drawable.gou_2);
				choice_iv3.setImageResource(R.drawable.gou);
				choice_iv4.setImageResource(R.drawable.gou_2);
				type="7";
			}
		});

		choice_lin4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choice_iv1.setImageResource(R.drawable.gou_2);
				choice_iv2.setImageResource(R.drawable.gou_2);
				choice_iv3.setImageResource(R.drawable.gou_2);
				choice_iv4.setImageResource(R.drawable.gou);
				type="8";
			}
		});

	}

	private void initListeners() {
		item_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pingjia_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Once the permission check succeeds the flag is cached and never re-queried;
				// while it is false every tap asks again.
				if (!hasCameraAndReadStoragePermission) {
					hasCameraAndReadStoragePermission = AppPermissionRequestUtil.hasCameraAndReadStoragePermission(SupplyActivity.this);
				}
				if (!hasCameraAndReadStoragePermission) {
					ToastMsg("提示：没有相机和存储权限，请开启权限！");
					return;
				}
				// Remembered so onActivityResult knows which slot the picked image overwrites.
				curImage = position;
				// A placeholder slot goes straight to the picker; a filled slot first asks whether
				// to replace or delete.
				if (imageUrl.get(position).equals(
						"res://com.welraria/2131165275")) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, IMAGE);
				} else {
					dialog = new DialogUtil.Builder(SupplyActivity.this)
							.setText("您想要？")
							.setPositiveButton("替换",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													Intent.ACTION_PICK,
													android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
											startActivityForResult(intent,
													IMAGE);
											dialog.dismiss();
										}
									})
							.setNegativeButton("删除",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Deleting removes the slot and appends a placeholder
											// at the end, so later images shift left and the size
											// stays four. Example: [A, B, ph, ph] with position 0
											// deleted becomes [B, ph, ph, ph].
											imageUrl.remove(position);
											imageUrl.add("res://com.welraria/2131165275");
											// A fresh adapter is set so the grid redraws from the
											// changed list.
											pingjia_image
													.setAdapter(new ImageAdapter());
											dialog.dismiss();
										}
									}).create();
					dialog.show();
				}
			}
		});


		commit_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are checked in order: message, then name, then phone, each judged by
				// StringUtil.isNull. The first empty one gets a warning dialog and focus, and the
				// upload starts only when all three are filled.
				if(StringUtil.isNull(edit_msg.getText().toString())){
					//显示dialog
					dialogUtil = new DialogUtil.Builder(SupplyActivity.this)
						.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
						.setText("请填写您的意见")
						.setPositiveButton(
								Tools.getString(R.string.allactivity_make_sure),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
					dialogUtil.show();
					edit_msg.requestFocus();// 获取焦点 光标出现
					edit_msg.setSelectAllOnFocus(true);
				}
				else if(StringUtil.isNull(name_et.getText().toString())){
					//显示dialog
					dialogUtil = new DialogUtil.Builder(SupplyActivity.this)
						.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
						.setText("请填写您名字")
						.setPositiveButton(
								Tools.getString(R.string.allactivity_make_sure),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
					dialogUtil.show();
					name_et.requestFocus();// 获取焦点 光标出现
					name_et.setSelectAllOnFocus(true);
				}else if(StringUtil.isNull(phone_et.getText().toString())){
					//显示dialog
					dialogUtil = new DialogUtil.Builder(SupplyActivity.this)
						.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
						.setText("请填写您的联系方式")
						.setPositiveButton(
								Tools.getString(R.string.allactivity_make_sure),
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();
									}
								}).create();
					dialogUtil.show();
					phone_et.requestFocus();// 获取焦点 光标出现
					phone_et.setSelectAllOnFocus(true);
				}else{
					//上传信息
					String url = "https://www.supply-shop.example/interface/joinProduct?"+"phone="+URLEncoder.encode(phone_et.getText().toString())+"&type="+type;
					// The message is sent with a fixed label and "===" in front of it.
					String comment = "十色用户"+"==="+edit_msg.getText().toString();
					String name = name_et.getText().toString();

					// The spinner stays up until handler receives any message, since handleMessage
					// closes it first.
					loading_Dialog = new Loading_Dialog(SupplyActivity.this);
					loading_Dialog.Loading_ZhuanDong();
					//网络请求
					new Thread(new upthred(url,comment,name)).start();

				}
			}
		});

	}

	/**************************** Views Init & setListeners end ***************************/
	private void startRun() {
		// Builds the initial grid of four slots from imageUrl.
		pingjia_image.setAdapter(new ImageAdapter());
	}

	//上传图片返回
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick that returns data changes a slot; a cancelled pick leaves it as
		// it was.
		if (requestCode == IMAGE && resultCode == RESULT_OK && null != data) {
			Uri uri = data.getData();
			imageUrl.remove(curImage);
			imageUrl.add(curImage, "file://"
					+ getRealFilePath(SupplyActivity.this, uri));
			pingjia_image.setAdapter(new ImageAdapter());
		} else if (requestCode == REQ_CAMERA_AND_READ_EXTERNAL_STORAGE) {
			// 更新相机和存储权限状态
			hasCameraAndReadStoragePermission = AppPermissionRequestUtil.hasCameraAndReadStoragePermission(this);
		}

	}

	/**
	 * Resolves a picked URI to a filesystem path. A null URI gives null. A missing scheme or the
	 * file scheme returns the URI's path. A content URI is queried for the image DATA column and
	 * the first row's value is used. Any other scheme gives null.
	 */
	private String getRealFilePath(final Context context, final Uri uri) {
		if (null == uri) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				// An empty cursor or a missing DATA column leaves data null; the cursor is closed
				// in either case once it is non-null.
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}


	/**
	 * 图片上传-->网络请求
	 */
	class upthred implements Runnable {

		/**
		 * Captured on the UI thread when submit is pressed, so the worker does not read the
		 * EditTexts itself.
		 */
		public String url = null;
		public String comment= null;
		public String name = null;


		public upthred(String url,String comment,String name) {
			this.url = url;
			this.comment = comment;
			this.name = name;
		}

		@Override
		public void run() {
			try {
				String result = httpUpload(url,comment,name);
				MyLog.d("H", result);
				// httpUpload returns "" for a non-200 status or any exception, so those cases
				// reach handler as what 0; any non-empty body is sent as what 1 with the raw text.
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
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * @param url
	 * @param comment   内容
	 * @param name   姓名
	 * @return
	 */
	public String httpUpload(String url,String comment,String name) {
		MyLog.d("H", url);
		// The cookie store comes from the application object, so cookies kept there are sent with
		// this request and any the server sets are stored back. The cast holds because
		// DefaultHttpClient extends AbstractHttpClient.
		HttpClient httpClient = new DefaultHttpClient();

		/** cookie 信息 start */
		// 1.获取MyApplication得到PersistentCookieStore
		PersistentCookieStore myCookieStore = MyApplication.getInstance()
				.getPersistentCookieStore();
		// 2.设置到httpclient之中,
		((AbstractHttpClient) httpClient).setCookieStore(myCookieStore);
		/** cookie 信息 end */

		HttpPost request = new HttpPost(url);
		request.addHeader("charset", HTTP.UTF_8);


		MultipartEntity multipartEntity = new MultipartEntity();

		File imgOne = null;//图片1
		File imgTwo = null;//图片2
		File imgThree = null;//图片3
		File imgFour = null;//图片4(最多四张)


		if (!imageUrl.get(0).equals("res://com.welraria/2131165275")) {
			MyLog.d("H", imageUrl.get(0));
			imgOne = new File(imageUrl.get(0).replace("file://", ""));
		}
		if (!imageUrl.get(1).equals("res://com.welraria/2131165275")) {
			MyLog.d("H", imageUrl.get(1));
			imgTwo = new File(imageUrl.get(1).replace("file://", ""));
		}
		if (!imageUrl.get(2).equals("res://com.welraria/2131165275")) {
			MyLog.d("H", imageUrl.get(2));
			imgThree = new File(imageUrl.get(2).replace("file://", ""));
		}
		if (!imageUrl.get(3).equals("res://com.welraria/2131165275")) {
			MyLog.d("H", imageUrl.get(3));
			imgFour = new File(imageUrl.get(3).replace("file://", ""));
		}

		String result = "";
		try {
			// Comment and name are URL-encoded as UTF-8 before being wrapped, so the server
			// receives percent-encoded text; for example, a space arrives as "+".
			multipartEntity.addPart("comment",
					new StringBody(URLEncoder.encode(comment, HTTP.UTF_8)));
			multipartEntity.addPart("name",
					new StringBody(URLEncoder.encode(name, HTTP.UTF_8)));
			// A file part is added only when the slot is set and File.length() is above zero; a
			// path that no longer exists has length 0 and is left out without error.
			if (null != imgOne && imgOne.length() > 0) {
				MyLog.d("H", "图1");
				multipartEntity.addPart("imgOne", new FileBody(imgOne));
			}
			if (null != imgTwo && imgTwo.length() > 0) {
				MyLog.d("H", "图2");
				multipartEntity.addPart("imgTwo", new FileBody(imgTwo));
			}

			if (null != imgThree && imgThree.length() > 0) {
				MyLog.d("H", "图3");
				multipartEntity.addPart("imgThree", new FileBody(imgThree));
			}
			if (null != imgFour && imgFour.length() > 0) {
				MyLog.d("H", "图3");
				multipartEntity.addPart("imgFour", new FileBody(imgFour));
			}
			request.setEntity(multipartEntity);

			HttpResponse response = httpClient.execute(request);
			// The body is read only on a 200 status; any other status is logged and result stays
			// "".
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					result = EntityUtils.toString(resEntity, HTTP.UTF_8);
				}
			} else {
				MyLog.e("H", "网络异常 返回值="
						+ response.getStatusLine().getStatusCode());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 图片列表适配器
	 */
	public class ImageAdapter extends BaseAdapter {

		/**
		 * The adapter's items are just their positions; views are built straight from imageUrl.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return imageUrl.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// With positions 0 to 3 and four entries, the modulo returns the same index, e.g.
			// position 2 gives slot 2.
			String url = imageUrl.get(position % imageUrl.size());
			// A new 200 by 200 view is built on every call rather than reusing convertView, so
			// each adapter reset recreates all four cells.
			SimpleDraweeView pingjia_image = new SimpleDraweeView(SupplyActivity.this);
			pingjia_image.setBackgroundColor(getResources().getColor(
					R.color.index_line_bg));
			pingjia_image.setLayoutParams(new AbsListView.LayoutParams(200, 200));
			// Fresco loads the slot's URI, either the placeholder or a picked file, scaled to fit
			// the centre of the cell.
			if (!StringUtil.isNull(url)) {
				GenericDraweeHierarchy hierarchy = pingjia_image.getHierarchy();
				hierarchy
						.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
				hierarchy.setProgress(2.1311656E9f,
						true);
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
						.setUri(Uri.parse(url)).setTapToRetryEnabled(true)
						.setAutoPlayAnimations(true)
						.setOldController(pingjia_image.getController()).build();
				pingjia_image.setHierarchy(hierarchy);
				pingjia_image.setController(controller);
			}

			return pingjia_image;
		}

	}


	/* 后台线程 */
	class GetData_Thread implements Runnable {
		public String url;
		public  List<NameValuePair> params;

		public GetData_Thread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}
		@Override
		public void run() {

			String value = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(SupplyActivity.this), 1, true, params);
			if (StringUtil.isNull(value)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = value;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}
	/* 后台线程end */

	/****************************** Handle Check Logic start **************************************/
	private void initTools() {

	}
	/**
	 * Built with the no-argument constructor during field initialisation, so it is bound to the
	 * activity's creating thread and handleMessage runs there. Every message first closes the
	 * loading dialog.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public void handleMessage(Message msg) {
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			// Empty reply: a generic no-data toast.
			case 0:
				SupplyActivity.this.ToastMsg(R.string.allactivity_notdata);
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			// The reply is passed through DesUtil.decrypt and parsed as JSON. Its status text is
			// shown in a dialog, and flag "2" closes the screen once the user confirms. Any
			// decrypt or parse failure is only printed, with no dialog.
			case 1:
				try {
					String jsonData = DesUtil.decrypt(msg.obj.toString());
					final JSONObject jo = new JSONObject(jsonData);
					String value = DesUtil.decrypt(msg.obj.toString());
					final String flag = jo.get("flag").toString();
					{
						/** 提示对话框 */
						DialogUtil.Builder builder = new DialogUtil.Builder(
								SupplyActivity.this);
						builder.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
								.setText(jo.get("status").toString())
								.setPositiveButton(
										Tools.getString(R.string.allactivity_make_sure),
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialogUtil.dismiss();
												//操作成功关闭界面
												if("2".equals(flag)){
													finish();
												}
											}
										});
						// Assigned before the dialog is shown, so the button's
						// dialogUtil.dismiss() refers to this dialog.
						dialogUtil = builder.create();
						dialogUtil.show();
						/** 提示对话框 */
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Expects plain JSON with no decryption step; a toast with the status text appears
			// only when flag is 1.
			case 2:
				try {
					JSONObject obj = new JSONObject(msg.obj.toString());
					final int flag=obj.optInt("flag");
					if (flag == 1) {
						ToastUtil.showTextToastCentral(SupplyActivity.this,
								obj.optString("status"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			default:
				break;
			}
		}
	};
	/****************************** Handle Check Logic end **************************************/
}
