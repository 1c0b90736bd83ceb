/*
 * Collects a refund request: the user types a message and attaches up to three pictures, each
 * picked from the gallery or taken with the camera, then everything is posted as one multipart
 * form. Tapping an empty picture slot stores the slot number in imageFlag and opens a chooser.
 * onActivityResult then copies or saves the image under a timestamped name, shows a 60x60
 * thumbnail and makes the next slot visible. Submitting checks the text and the first picture,
 * runs httpUpload on a worker thread and passes the response to handler as a Message. The handler
 * shows the server's status text and closes the screen when flag is "1".
 */
package com.welraria.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welraria.faxian.ImageShowerActivity;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.PersistentCookieStore;
import com.welraria.util.PictureUtil;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

public class ShenqingTuikuanActivity extends BaseActivity {
	

	private TextView item_title;
	private ImageView item_left;
	private Button btn_red;
	private EditText edit_msg;
	private ImageView setimage1;
	private ImageView setimage2;
	private ImageView setimage3;
	public SharedPreferences sp;
	public BitmapFactory.Options options;
	private String sorderId;
	private DialogUtil dialogUtil;
	private RatingBar ratingbar_levelBuz;
	private RatingBar ratingbar_levelGood;
	private RatingBar ratingbar_levelPost;
	private Loading_Dialog loading_Dialog = null;
	/**
	 * The order matters: index 0 opens the gallery and index 1 opens the camera, matching the
	 * switch in showDialog.
	 */
	private String [] items = {Tools.getString(R.string.publicwebviewactivity_local_picture), Tools.getString(R.string.publicwebviewactivity_photograph)};
	/**
	 * Static, so it is shared by every instance of this activity. It holds the slot (1 to 3) that
	 * the pending picker or camera result belongs to; it is set before showDialog and read later
	 * in createImageFile and onActivityResult.
	 */
	private static int imageFlag;
	/**
	 * Each path is null or "" while its slot is empty. Once a path is set, tapping the slot opens
	 * the picture in a viewer instead of the chooser, and httpUpload reads the paths to decide
	 * which files to send.
	 */
	private String pic1Path = null;
	private String pic2Path = null;
	private String pic3Path = null;
	/**
	 * Built once in initData, so all three slot files share one prefix and picking again for a
	 * slot overwrites the same file name.
	 */
	private String timeStamp = null;
	private String url = null;
	/**
	 * Copied from the EditText on the UI thread just before the upload thread starts, so the
	 * worker never reads the view itself.
	 */
	private String Edit_content;
	private String Id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shen_qing_tui_kuan);
		// The title bar is hidden when Constants.PHONEVERSION is false.
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// initViews must run before initListeners, because the listeners are attached to the views
		// it looks up.
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}
	
	private void initTools(){
		sp = getSharedPreferences("ShiSe", MODE_PRIVATE);
	}
	
	private void initData(){
		sorderId = getIntent().getStringExtra("sorderId");
		Id= getIntent().getStringExtra("Id");
		url = getIntent().getStringExtra("url");
		// Example: an Id of "42" gives names such as 42_<yyyyMMddHHmmss>_1.jpg for slot 1.
		timeStamp =Id+"_"+new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()); //实例化日期格式化对象
	}
	
	private void initViews(){
		item_title = (TextView) findViewById(R.id.item_title);
		item_title.setText(R.string.shangpinactivity_dfa);
		item_left = (ImageView) findViewById(R.id.item_back);
		edit_msg = (EditText) findViewById(R.id.edit_msg);
		btn_red = (Button) findViewById(R.id.btn_red);
		setimage1 = (ImageView) findViewById(R.id.set_image1);
		setimage2 = (ImageView) findViewById(R.id.set_image2);
		setimage3 = (ImageView) findViewById(R.id.set_image3);
	}
	
	private void initListeners(){
		item_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ShenqingTuikuanActivity.this.finish();
			}
		});
		btn_red.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				//判断是否输入内容
				if(StringUtil.isNull(edit_msg.getText().toString())){
					dialogUtil = new DialogUtil.Builder(ShenqingTuikuanActivity.this)
					.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
					.setText(Tools.getString(R.string.shangpinactivity_afd_content))
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogUtil.dismiss();
						}
					}).create();
					dialogUtil.show();
					// Puts the cursor back in the message box so the user can type straight away
					// after closing the warning.
					edit_msg.requestFocus();  
					edit_msg.setSelectAllOnFocus(true);
					return;
				//判断是否选择了图片
				}else if(StringUtil.isNull(pic1Path)){
					dialogUtil = new DialogUtil.Builder(ShenqingTuikuanActivity.this)
					.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
					.setText(Tools.getString(R.string.shangpinactivity_one_photo))
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogUtil.dismiss();
						}
					}).create();
					dialogUtil.show();
					return;
				}
				// The loading dialog stays up until handler receives the thread's result, and it
				// is closed whether the upload worked or failed.
				loading_Dialog = new Loading_Dialog(ShenqingTuikuanActivity.this);
				loading_Dialog.Loading_SetText(Tools.getString(R.string.shangpinactivity_referring)+"...");
				loading_Dialog.Loading_ZhuanDong();
				
				Edit_content= edit_msg.getText().toString();
				
				new Thread(new upthred()).start();// 开启线程上传
			}
		});
		
		setimage1.setOnClickListener(listener);
		setimage2.setOnClickListener(listener);
		setimage3.setOnClickListener(listener);
	}
	
	private void startRun(){
		
	}
	
	/**
	 * Shared by all three slots. An empty slot records its number and opens the chooser; a filled
	 * slot opens ImageShowerActivity with the local file path.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.set_image1:
				if(StringUtil.isNull(pic1Path)){
					imageFlag = 1;
					showDialog();
				}else{
					intent = new Intent(ShenqingTuikuanActivity.this, ImageShowerActivity.class);
					intent.putExtra("url", pic1Path);
					startActivity(intent);
				}
				break;
			case R.id.set_image2:
				if(StringUtil.isNull(pic2Path)){
					imageFlag = 2;
					showDialog();
				}else{
					intent = new Intent(ShenqingTuikuanActivity.this, ImageShowerActivity.class);
					intent.putExtra("url", pic2Path);
					startActivity(intent);
				}
				break;
			case R.id.set_image3:
				if(StringUtil.isNull(pic3Path)){
					imageFlag = 3;
					showDialog();
				}else{
					intent = new Intent(ShenqingTuikuanActivity.this, ImageShowerActivity.class);
					intent.putExtra("url", pic3Path);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Runs the upload off the UI thread and reports back through handler. The query string is
	 * appended straight onto url with no separator, so the url extra is expected to already end in
	 * "?" or "&".
	 */
	class upthred implements Runnable {

		@Override
		public void run() {
			String content = Edit_content;
			String str = httpUpload(url+"sorderId="+sorderId+"&goodsId="+Id,content);
			MyLog.d("H",str);
			// httpUpload returns "" on a non-200 status, on an exception or when the response has
			// no body. That becomes what=0 (network message); any other text is sent as what=1 for
			// JSON parsing.
			if (StringUtil.isNull(str)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = str;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}
	
	// 上传退款申请内容和图片
	public String httpUpload(String url, String content) {
		// Posts the text as a UTF-8 "content" part and each attached picture as a repeated
		// "upload" part. It returns the response body on HTTP 200 and "" in every other case,
		// never null.
		MyLog.d("H",url+" "+content);
		HttpClient httpClient = new DefaultHttpClient();
		PersistentCookieStore  persistentCookieStore = MyApplication.getInstance().getPersistentCookieStore();
		((AbstractHttpClient) httpClient).setCookieStore(persistentCookieStore);
		String result = "";
		File file1 = null;
		File file2 = null;
		File file3 = null;
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("charset", HTTP.UTF_8);
		MultipartEntity entity = new MultipartEntity();
		// Files are chosen starting from the highest filled slot, on the assumption that the lower
		// slots are filled as well. For example, a path in slot 3 adds all three files.
		if (!StringUtil.isNull(pic3Path)) {
			MyLog.d("H", pic3Path);
			MyLog.d("H", pic2Path);
			MyLog.d("H", pic1Path);
			file1 = new File(pic1Path);
			file2 = new File(pic2Path);
			file3 = new File(pic3Path);
		}else if(!StringUtil.isNull(pic2Path)){
			MyLog.d("H", pic2Path);
			MyLog.d("H", pic1Path);
			file1 = new File(pic1Path);
			file2 = new File(pic2Path);
		}else if(!StringUtil.isNull(pic1Path)){
			MyLog.d("H", pic1Path);
			file1 = new File(pic1Path);
		}
		
		try {
			// Sends the text encoded as UTF-8.
			entity.addPart("content", new StringBody(content, Charset.forName(HTTP.UTF_8)));
			// A file of zero length is skipped. This covers a camera file that was created but
			// never written. Every picture uses the same part name, "upload".
			if (file1 != null && file1.length() > 0) {
				FileBody fb = new FileBody(file1);
				entity.addPart("upload", fb);
			}
			
			if (file2 != null && file2.length() > 0) {
				FileBody fb = new FileBody(file2);
				entity.addPart("upload", fb);
			}
			
			if (file3 != null && file3.length() > 0) {
				FileBody fb = new FileBody(file3);
				entity.addPart("upload", fb);
			}
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			int stat = response.getStatusLine().getStatusCode();
			// Only a 200 response has its body read; any other status is just logged and result
			// stays "".
			if (stat == HttpStatus.SC_OK) {
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					result = EntityUtils.toString(resEntity, HTTP.UTF_8);
				}
			} else {
				MyLog.e("H", "网络异常 返回值=" + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.e("H", "退款申请提交异常：" + e);
		}
		return result;
	}
	
	
	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * there and may touch views. The reply must be JSON with "flag" and "status": status is shown
	 * as the dialog text, and flag "1" closes the activity once the user confirms. If parsing
	 * fails, the error is only printed and no dialog appears.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (loading_Dialog != null)
				loading_Dialog.Loading_colse();
			
			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_netnot);
				break;
			case 1:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					final String flag = json.get("flag").toString();
					dialogUtil = new DialogUtil.Builder(ShenqingTuikuanActivity.this)
					.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
					.setText(json.get("status").toString())
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogUtil.dismiss();
							if("1".equals(flag)){
								ShenqingTuikuanActivity.this.finish();
							}
						}
					}).create();
					dialogUtil.show();
					

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			}
		};
	};
	
	
	/**
	 * Request codes tell the results apart in onActivityResult. 100 is the gallery below API 19,
	 * where the URI is looked up through MediaStore. 300 is the gallery on API 19 and above, where
	 * getPath resolves the URI. 200 is the camera.
	 */
	private void showDialog() {
		new AlertDialog.Builder(this)
		.setTitle(Tools.getString(R.string.shangpinactivity_choice_picture))
		.setItems(items, new DialogInterface.OnClickListener() {
		    // which是被点击元素的位置
		    public void onClick(DialogInterface dialog, int which) {
		    	switch (which) {
				case 0:
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					if (Build.VERSION.SDK_INT < 19) { 
						startActivityForResult(intent, 100);
					}else{
						startActivityForResult(intent, 300);
					}
					
					break;
				case 1:
					takePhoto();
					break;
				default:
					break;
				}
		    }
		}).setNegativeButton(Tools.getString(R.string.allactivity_not_sure),
		        new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        }).show();
    }
	/**
	 * The target file and its slot path are fixed before the camera opens, so on success the photo
	 * is already at picNPath. If the user cancels, onActivityResult blanks that path again.
	 */
	private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = null;
		try {
			f = createImageFile();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			startActivityForResult(takePictureIntent, 200);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
	/**
	 * Names the file timeStamp_N.jpg in the album directory and records its absolute path in the
	 * matching slot field as a side effect. If imageFlag is outside 1 to 3, it returns null and no
	 * path is recorded.
	 */
	private File createImageFile() throws IOException {
		File image = null;
		String imageFileName = null;
		if(imageFlag == 1){
			imageFileName = timeStamp+"_"+"1"+".jpg";
			image = new File(PictureUtil.getAlbumDir(), imageFileName);
			pic1Path = image.getAbsolutePath();
		}else if(imageFlag == 2){
			imageFileName = timeStamp+"_"+"2"+".jpg";
			image = new File(PictureUtil.getAlbumDir(), imageFileName);
			pic2Path = image.getAbsolutePath();
		}else if(imageFlag == 3){
			imageFileName = timeStamp+"_"+"3"+".jpg";
			image = new File(PictureUtil.getAlbumDir(), imageFileName);
			pic3Path = image.getAbsolutePath();
		}
        return image;
    }
	
	/**
	 * Two-pass decode. The first pass only reads the size; the second decodes at a reduced sample
	 * size; then the result is cropped to 60x60. Taking the smaller of the two ratios keeps both
	 * sides at least 60 before cropping. Example: 1200x900 gives 20 and 15, so inSampleSize is 15.
	 * An image smaller than 60 on either side gives 0, which is raised to 1.
	 */
	private Bitmap getImageThumbnail(String uri){
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options(); 
		options.inJustDecodeBounds = true; 
		bitmap = BitmapFactory.decodeFile(uri, options); 
		options.inJustDecodeBounds = false; 
		int beWidth = options.outWidth/60; 
		int beHeight = options.outHeight/60; 
		int be = 1; 
		if (beWidth < beHeight) { 
		   be = beWidth; 
		} else { 
		   be = beHeight; 
		} 
		if (be <= 0) { 
		   be = 1; 
		} 
		options.inSampleSize = be; 
		bitmap = BitmapFactory.decodeFile(uri, options);    
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, 60, 60, ThumbnailUtils.OPTIONS_RECYCLE_INPUT); 
		return bitmap;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The three branches share one pattern: get the picture into the slot's fixed file, run
		// PictureUtil.save on it, show its thumbnail and reveal the next slot. Slot 3 has no next
		// slot to reveal.
		switch (requestCode) {
		case 100:
			if(resultCode==RESULT_OK&&null!=data){  
				Uri selectedImage = data.getData();   
	            String[] filePathColumn = { MediaStore.Images.Media.DATA };  
	            MyLog.d("H", "selectedImage="+selectedImage.toString());
	            MyLog.d("H", "filePathColumn="+filePathColumn.toString());
	            // Looks up the file-system path of the chosen image from the MediaStore DATA
	            // column. The first row is read after moveToFirst.
	            Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
	            MyLog.d("H", "cursor="+cursor.toString());
	            cursor.moveToFirst();
	            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	            MyLog.d("H", "imageFlag = "+imageFlag);
	            if(imageFlag == 1){
	            	 pic1Path = PictureUtil.getAlbumDir()+"/" +timeStamp+"_"+"1"+".jpg";
	            	 // The chosen image is copied into the album directory under the slot's name,
	            	 // so the uploaded file does not depend on the original staying in place.
	            	 PictureUtil.CopySdcardFile(cursor.getString(columnIndex),pic1Path);
	            	 PictureUtil.save(pic1Path);
	            	 setimage1.setImageBitmap(getImageThumbnail(pic1Path));
	            	 setimage2.setVisibility(View.VISIBLE);
	            }else if(imageFlag == 2){
	            	 pic2Path = PictureUtil.getAlbumDir()+"/" +timeStamp+"_"+"2"+".jpg";
	            	 PictureUtil.CopySdcardFile(cursor.getString(columnIndex),pic2Path);
	            	 PictureUtil.save(pic2Path);
	            	 setimage2.setImageBitmap(getImageThumbnail(pic2Path));
	            	 setimage3.setVisibility(View.VISIBLE);
	            }else if(imageFlag == 3){
	            	 pic3Path = PictureUtil.getAlbumDir()+"/" +timeStamp+"_"+"3"+".jpg";
	            	 PictureUtil.CopySdcardFile(cursor.getString(columnIndex),pic3Path);
	            	 PictureUtil.save(pic3Path);
	            	 setimage3.setImageBitmap(getImageThumbnail(pic3Path));
	            }
	            cursor.close();
			} 
			break;
		case 200:
	        if (resultCode == RESULT_OK) {
	        	// The camera has already written to the path set in createImageFile. The thumbnail
	        	// is shown and the next slot revealed only when PictureUtil.save returns true.
	        	if(Tools.sdCardExist() == true){
	        		MyLog.d("H","onActivityResult imageFlag = "+imageFlag);
	        		if(imageFlag == 1){
	        			if(PictureUtil.save(pic1Path)==true){
	        				setimage1.setImageBitmap(getImageThumbnail(pic1Path));
	        				setimage2.setVisibility(View.VISIBLE);
	        			}
		        	}else if(imageFlag == 2){
		        		
		        		if(PictureUtil.save(pic2Path)==true){
		        			setimage2.setImageBitmap(getImageThumbnail(pic2Path));
		        			setimage3.setVisibility(View.VISIBLE);
		        		}
		        	}else if(imageFlag == 3){
		        		if(PictureUtil.save(pic3Path)==true){
		        			setimage3.setImageBitmap(getImageThumbnail(pic3Path));
		        		}
		        	}
	        	}else{
	        		MyLog.d("H","未找到存储卡，无法存储照片！");
	        	} 
	        }else{
	        	// On cancel or failure, the path recorded before the camera started is blanked, so
	        	// the slot counts as empty again and tapping it reopens the chooser.
	        	if(imageFlag == 1){
	        		pic1Path = "";
	        	}else if(imageFlag == 2){
	        		pic2Path = "";
	        	}else if(imageFlag == 3){
	        		pic3Path = "";
	        	}
	        } 
	        break;
		case 300:
			if (resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				// On API 19 and above, the content URI is turned into a file path by getPath
				// before it is copied the same way as in case 100.
				String path = getPath(this, uri);
				if(imageFlag == 1){
					pic1Path = PictureUtil.getAlbumDir()+"/" +timeStamp+"_"+"1"+".jpg";
					PictureUtil.CopySdcardFile(path, pic1Path);
	           		PictureUtil.save(pic1Path);
	           		setimage1.setImageBitmap(getImageThumbnail(pic1Path));
	           		setimage2.setVisibility(View.VISIBLE);
	        	}else if(imageFlag == 2){
	        		pic2Path = PictureUtil.getAlbumDir()+"/" +timeStamp+"_"+"2"+".jpg";
	        		PictureUtil.CopySdcardFile(path, pic2Path);
	        		PictureUtil.save(pic2Path);
	        		setimage2.setImageBitmap(getImageThumbnail(pic2Path));
	        		setimage3.setVisibility(View.VISIBLE);
	        	}else if(imageFlag == 3){
	        		pic3Path = PictureUtil.getAlbumDir()+"/" +timeStamp+"_"+"3"+".jpg";
	        		PictureUtil.CopySdcardFile(path, pic3Path);
	        		PictureUtil.save(pic3Path);
	        		setimage3.setImageBitmap(getImageThumbnail(pic3Path));
	        	}
			}
			break;
		default:
			break;
		} 
		// The superclass is called after every request code, including ones this activity does not
		// handle.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
