/*
 * Shows images full screen in one of two modes: a single URL passed in the intent, or a list of
 * image URLs fetched for an id passed in the intent, with previous/next buttons to step through
 * it. Worker threads report to handler with what codes 0 (failure toast), 2 (bitmap ready) and 3
 * (JSON list), and handler updates views on the main thread. showImage sends GIF file names to
 * Fresco's animated view and all other images to DragImageView, loading them from the file cache
 * or else the network. The id, URLs and list are static fields, so every instance shares them.
 */
package com.welraria.faxian;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.welraria.activity.BaseActivity;
import com.welraria.ui.DragImageView;
import com.welraria.util.FileCache;
import com.welraria.util.ImageGetFromHttp;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageShowerActivity extends BaseActivity {
	private DragImageView dragImageView;
	private static String id;
	private static String url;
	private static String urlstr;
	private static List<String> strs = new ArrayList<String>();
	private Loading_Dialog loading_Dialog = null;;
	private Bitmap bmp;
	private TextView show_ago;
	private TextView show_next;
	private RelativeLayout operate;
	/**
	 * Index into strs of the image on screen. It starts at 0, and each button is hidden when it
	 * would step past the first or last index.
	 */
	private int curr;
	private FileCache fileCache;
	private SimpleDraweeView gifView;
	private DraweeController draweeController;
	private LinearLayout imageshowLinear;

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.show_ago:
				--curr;
				urlstr = strs.get(curr);
				showImage();
				show_next.setVisibility(View.VISIBLE);
				// Previous is hidden at the first image; next is always shown after moving back.
				if (curr == 0) {
					show_ago.setVisibility(View.INVISIBLE);
				} else {
					show_ago.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.show_next:
				++curr;
				urlstr = strs.get(curr);
				showImage();
				show_ago.setVisibility(View.VISIBLE);
				if (curr == strs.size() - 1) {
					show_next.setVisibility(View.INVISIBLE);
				} else {
					show_next.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};
	/**
	 * Created during construction on the main thread, so messages from worker threads are handled
	 * where views may be touched.
	 */
	private final Handler handler = new Handler() {
		// 当有消息发送出来的时候就执行Handler的这个方法
		public void handleMessage(Message msg) {
			// Any result ends the wait, so the spinner opened in viewImage is closed first.
			if (loading_Dialog != null) {
				loading_Dialog.Loading_colse();
			}
			// 处理UI
			switch (msg.what) {
			case 0:
				Tools.ToastShow(ImageShowerActivity.this, "图片加载失败，请检查网络。");
				break;
			case 1:
				break;
			case 2:
				bmp = (Bitmap) msg.obj;
				dragImageView.setImageBitmap(bmp);
				break;
			case 3:
				try {
					// Cleared so the static list does not carry images over from an earlier
					// screen.
					strs.clear();
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					JSONObject imageJson = jsonObject.getJSONObject("siyuNote");
					// A missing key throws JSONException, which is caught below and leaves nothing
					// shown.
					if (!StringUtil.isNull(imageJson.getString("siyuNoteImages"))) {
						JSONArray array = imageJson.getJSONArray("siyuNoteImages");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							strs.add(object.getString("image"));
						}
					}
					
					// Buttons appear only for two or more images; previous starts hidden because
					// curr is 0.
					if (strs.size() > 1) {
						operate.setVisibility(View.VISIBLE);
						show_ago.setVisibility(View.INVISIBLE);
					}

					// An empty list closes the viewer instead of showing nothing.
					if (strs.isEmpty()) {
						mFinish();
						break;
					}
					urlstr = strs.get(curr);
					showImage();

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		fileCache = new FileCache(this);
		dragImageView = (DragImageView) findViewById(R.id.image_show_big);
		operate = (RelativeLayout) findViewById(R.id.operate);
		dragImageView.setmActivity(this);
		imageshowLinear = (LinearLayout) findViewById(R.id.imageShow); 
		gifView = (SimpleDraweeView) findViewById(R.id.gifView);
		// A url extra selects single-image mode with no navigation; otherwise the list is fetched
		// for the id extra.
		url = this.getIntent().getStringExtra("url");
		id = this.getIntent().getStringExtra("id");
		MyLog.d("H", "ImageShowerActivity urlstr=" + urlstr + "ImageShowerActivity urlstrs=" + strs);
		if (url != null) {
			operate.setVisibility(View.GONE);
			urlstr = url;
			showImage();
		} else {
			// The buttons are found and wired only in list mode.
			new Thread(new GetData_Thread()).start();
			show_ago = (TextView) findViewById(R.id.show_ago);
			show_next = (TextView) findViewById(R.id.show_next);
			show_ago.setOnClickListener(onClick);
			show_next.setOnClickListener(onClick);
		}

	}

	private void showImage() {
		// Whether the image is a GIF is judged from the file name derived from the URL, not from
		// its content.
		String fileName = ImageGetFromHttp.convertUrlToFileName(urlstr);
		boolean isGif = Tools.isImageGifFile(fileName);
		if (isGif) {
			// In GIF mode, lifting a finger anywhere on the container closes the viewer; returning
			// true consumes every touch.
			imageshowLinear.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_UP:
						mFinish();
						break;
					}
					return true;
				}
			});
			// 本地路径需加 file:// 前缀
			if (!urlstr.startsWith("http://") && !urlstr.startsWith("https://")) {
				urlstr = "file://" + urlstr;
			}
	
		
			// Only one of the two image views is visible at a time.
			dragImageView.setVisibility(View.GONE);
			gifView.setVisibility(View.VISIBLE);
			
			Uri uri = Uri.parse(urlstr);
			ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
			draweeController = Fresco.newDraweeControllerBuilder()
			.setAutoPlayAnimations(true)
			.setImageRequest(imageRequest)
			.build();
			gifView.setController(draweeController);
		} else {
			viewImage(urlstr);
			dragImageView.setVisibility(View.VISIBLE);
			gifView.setVisibility(View.GONE);
		}
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().finishActivity(this);
	}

	public void mFinish() { // 返回
		this.finish();
	}

	private void viewImage(String url) {
		// An empty URL closes the viewer. Otherwise a spinner shows until the loader thread posts
		// to handler.
		if (StringUtil.isNull(url)) {
			mFinish();
		}
		if (!StringUtil.isNull(url)) {
			loading_Dialog = new Loading_Dialog(ImageShowerActivity.this);
			loading_Dialog.Loading_ZhuanDong();
			new Thread(new GetOtherPic_Thread()).start();
		}
	}

	class GetOtherPic_Thread implements Runnable {

		@Override
		public void run() {
			// Tries the cache file first. A missing or unreadable file falls through to a download
			// of the shared urlstr.
			File file = fileCache.getFile(urlstr);
			if (file.exists()) {
				byte[] by = File2byte(file);
				if (by != null) {
					Bitmap bmp = BitmapFactory.decodeByteArray(by, 0, by.length);
					MyLog.i("TAG", "图片从本地加载");
					Message msg = new Message();
					msg.what = 2;
					msg.obj = bmp;
					handler.sendMessage(msg);
					return;
				}
			}
			Bitmap bm = ImageGetFromHttp.downloadBitmap(urlstr);
			if (bm != null) {
				MyLog.i("TAG", "图片从网络上加载");
				Message msg = new Message();
				msg.what = 2;
				msg.obj = bm;
				handler.sendMessage(msg);
			} else {
				// A failed download posts the failure toast after one second.
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		}

	}

	/**
	 * Reads the whole file in 1024-byte chunks. Returns null if opening or reading throws, which
	 * GetOtherPic_Thread treats as a cache miss.
	 */
	public static byte[] File2byte(File file) {
		byte[] buffer = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int b;
			byte[] readBytes = new byte[1024];
			while ((b = fis.read(readBytes)) != -1) {
				bos.write(readBytes, 0, b);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			// An empty response is reported as what 0 and any other as what 3, to be parsed in
			// handler.
			String parameter = "id=" + id;
			String param = Tools.getPoststring(ImageShowerActivity.this);
			String strResult = URLUtil.getInstance().invokeURL(parameter, param);
			if (StringUtil.isNull(strResult)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = strResult;
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}
	}
}
