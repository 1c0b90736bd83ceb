package com.welraria.activity;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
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

public class ShangpinPingjiaActivity extends BaseActivity{
	public Button btn_red;
	public EditText edit_msg;
	
	public RatingBar ratingbar_levelPost,ratingbar_levelBuz,ratingbar_levelGood;
	
	private ImageView item_left;
	private TextView item_title;
	
	private Loading_Dialog loading_Dialog = null;
	
	private DialogUtil dialog,dialogUtil;
	private MyGridView pingjia_image;
	public String sorderId,Id;
	/**
	 * Three slots in grid order; index 0, 1 and 2 map to the upload parts imageOne, imageTwo and
	 * imageThr, and the placeholder string marks an empty slot.
	 */
	private List<String> imageUrl;
	
	/**
	 * Index of the grid cell last tapped; it must be set before the picker starts, because
	 * onActivityResult writes the picked image into this slot.
	 */
	private int curImage;
	/**
	 * Request code for the gallery picker, matched in onActivityResult.
	 */
	private static final int IMAGE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shang_pin_ping_jia);
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		initTools();//工具初始
		// initData must run before startRun, because the adapter reads imageUrl, and initViews
		// must run before initListeners, which attaches to the views it finds.
		initData();
		initViews();
		initListeners();
		startRun();
		// Camera and storage-read permissions are requested with request code 0; getRealFilePath
		// later reads picked images through the content resolver.
		AppPermissionRequestUtil.requestCameraAndReadStoragePermission(this, 0);
	}

	private void initData() {
		// Placeholder entries for the three empty image slots
		imageUrl = new ArrayList<>();
		imageUrl.add("res://com.welraria/2131165275");
		imageUrl.add("res://com.welraria/2131165275");
		imageUrl.add("res://com.welraria/2131165275");
		
		// Both ids come from the launching Intent and are appended unchanged to the upload query
		// string.
		sorderId = getIntent().getStringExtra("sorderId");
		Id = getIntent().getStringExtra("Id");
	}

	private void initViews() {
		item_title = (TextView) findViewById(R.id.item_title);
		item_left = (ImageView) findViewById(R.id.item_back);
		pingjia_image = (MyGridView) findViewById(R.id.pingjia_image);
		
		ratingbar_levelPost = (RatingBar) findViewById(R.id.ratingbar_levelPost);
		ratingbar_levelBuz = (RatingBar) findViewById(R.id.ratingbar_levelBuz);
		ratingbar_levelGood = (RatingBar) findViewById(R.id.ratingbar_levelGood);
		edit_msg = (EditText) findViewById(R.id.edit_msg);
		btn_red = (Button) findViewById(R.id.btn_red);
		
		item_title.setText(R.string.shangpinactivity_estimate);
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
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				curImage = position;
				// An empty slot opens the picker straight away; a filled slot asks whether to
				// replace or delete it.
				if (imageUrl.get(position).equals("res://com.welraria/2131165275")) {
					Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
					startActivityForResult(intent, IMAGE);
				}else {
					dialog = new DialogUtil.Builder(ShangpinPingjiaActivity.this)
					.setText("您想要？")
					.setPositiveButton("替换", new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
							startActivityForResult(intent, IMAGE);
							dialog.dismiss();
						}
					})
					.setNegativeButton("删除", new View.OnClickListener() {
						public void onClick(View v) {
							// Delete removes the entry and appends a placeholder at the end, so
							// later images shift left and the list keeps three entries; for
							// example, deleting slot 0 of [A,B,C] gives [B,C,placeholder].
							imageUrl.remove(position);
							imageUrl.add("res://com.welraria/2131165275");
							// A new adapter is set so the grid redraws from the changed list.
							pingjia_image.setAdapter(new ImageAdapter());
							dialog.dismiss();
						}
					})
					.create();
					dialog.show();
				}
			}
		});
		
		ratingbar_levelGood.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				ratingbar_levelGood.setRating(rating);
			}
		});
		
		ratingbar_levelPost.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				ratingbar_levelPost.setRating(rating);
			}
		});
		
		ratingbar_levelBuz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				ratingbar_levelBuz.setRating(rating);
			}
		});
		
		btn_red.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: all three ratings non-zero, then a non-empty comment, then
				// no forbidden words; each failure shows a message and returns without uploading.
				if (ratingbar_levelPost.getRating()==0 || ratingbar_levelBuz.getRating()==0 || ratingbar_levelGood.getRating()==0) {
					dialogUtil = new DialogUtil.Builder(ShangpinPingjiaActivity.this)
					.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
					.setText(Tools.getString(R.string.shangpinactivity_mark))
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
						public void onClick(View v) {
							dialogUtil.dismiss();
						}
					}).create();
					dialogUtil.show();
					return;
				}
				if (StringUtil.isNull(edit_msg.getText().toString())) {
					dialogUtil = new DialogUtil.Builder(ShangpinPingjiaActivity.this)
					.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
					.setText(Tools.getString(R.string.shangpinactivity_mark_content))
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
						public void onClick(View v) {
							dialogUtil.dismiss();
						}
					}).create();
					dialogUtil.show();
					
					edit_msg.requestFocus();
					edit_msg.setSelectAllOnFocus(true);
					return;
				}
				// A non-empty string from ExistsForbiddenWord means the trimmed comment contains a
				// banned word.
				if (Tools.ExistsForbiddenWord(edit_msg.getText().toString().trim()).length() > 0) {
					ToastMsg("请规范修改评论内容，和谐用语！");
					return;
				}
				
				// The int casts drop any fraction, so a rating of 3.5 is sent as 3.
				int levelPost = (int) ratingbar_levelPost.getRating();
				int levelBuz = (int) ratingbar_levelBuz.getRating();
				int levelGood = (int) ratingbar_levelGood.getRating();
				// Ids and ratings travel in the query string; the comment and images go in the
				// multipart body built by httpUpload.
				String url = "https://www.shop.example/interface/evaluateGoodByImage"
						+"?sorderId="+sorderId+"&goodsId="+Id+"&levelPost="+levelPost+
						"&levelBuz="+levelBuz+"&levelGood="+levelGood;
				
				String comment = edit_msg.getText().toString();
				
				// The dialog is created on the UI thread and closed by handler once the worker
				// posts its result.
				loading_Dialog = new Loading_Dialog(ShangpinPingjiaActivity.this);
				loading_Dialog.Loading_ZhuanDong();
				
				// The network call runs off the main thread, and the worker reads imageUrl from
				// that thread.
				new Thread(new upthred(url, comment)).start();
			}
		});
	}

	private void startRun() {
		pingjia_image.setAdapter(new ImageAdapter());
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case IMAGE:
        	// A cancelled pick or a missing Intent leaves the slot unchanged.
        	if (resultCode != Activity.RESULT_OK) {
                return;
            }
        	if (data == null) {
                return;
            }
        	Uri uri = data.getData();
			// Removing and then inserting at the same index replaces only that slot and keeps the
			// list at three entries.
			imageUrl.remove(curImage);
			imageUrl.add(curImage,"file://"+getRealFilePath(ShangpinPingjiaActivity.this, uri));
			pingjia_image.setAdapter(new ImageAdapter());
            break;
        default:
            break;
        }
    }
	
	/**
	 * Turns a picker Uri into a filesystem path: with no scheme or a file scheme it returns the
	 * Uri path; with a content scheme it reads the DATA column of the first row; any other scheme,
	 * an empty result or a null cursor gives null.
	 */
	private String getRealFilePath(Context context, Uri uri) {
	    if (null == uri) return null;
	    final String scheme = uri.getScheme();
	    String data = null;
	    if (scheme == null)
	        data = uri.getPath();
	    else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
	        data = uri.getPath();
	    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
	        Cursor cursor = context.getContentResolver().query(uri, new String[]{ MediaStore.Images.ImageColumns.DATA }, null, null, null);
	        if (null != cursor) {
	            if (cursor.moveToFirst()) {
	                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
	                if (index > -1) {data = cursor.getString(index);}
	            }
	            // The cursor is closed even when no row or column was found.
	            cursor.close();
	        }
	    }
	    return data;
	}
	 
	/**
	 * Carries the prepared URL and comment to a worker thread, runs httpUpload there and reports
	 * back through handler.
	 */
	class upthred implements Runnable{
		public String url = null;
		public String comment = null;
		public upthred(String url,String comment) {
			this.url = url;
			this.comment = comment;
		}

		@Override
		public void run() {
			String datas = httpUpload(url, comment);
			MyLog.d("H", datas);
			// An empty result stands for any failure, because httpUpload returns "" for a non-200
			// status, a missing entity or an exception.
			if (StringUtil.isNull(datas)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			}else{
				Message message = new Message();
				message.obj = datas;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
		
	}
	
	/**
	 * Blocking call that must run off the main thread; it shares the app's persistent cookie store
	 * so session cookies go with the request, and it returns the UTF-8 body on HTTP 200, otherwise
	 * "".
	 */
	public String httpUpload(String url, String comment) { 
		MyLog.d("H", url);
        String result = ""; 
        HttpClient httpClient = new DefaultHttpClient(); 
        PersistentCookieStore cookieStore = MyApplication.getInstance().getPersistentCookieStore();
        ((AbstractHttpClient) httpClient).setCookieStore(cookieStore);
        
        HttpPost httpPost  = new HttpPost(url); 
        httpPost.addHeader("charset", HTTP.UTF_8);
        MultipartEntity mpEntity = new MultipartEntity(); //文件传输 
        
        File f1 = null,f2 = null,f3 = null;
        
        if (!imageUrl.get(0).equals("res://com.welraria/2131165275")) {
        	MyLog.d("H", imageUrl.get(0));
        	f1 = new File(imageUrl.get(0).replace("file://", ""));
		}
        if (!imageUrl.get(1).equals("res://com.welraria/2131165275")) {
        	MyLog.d("H", imageUrl.get(1));
        	f2 = new File(imageUrl.get(1).replace("file://", ""));
        }
        if (!imageUrl.get(2).equals("res://com.welraria/2131165275")) {
        	MyLog.d("H", imageUrl.get(2));
			f3 = new File(imageUrl.get(2).replace("file://", ""));
		}
        try{ 
            // The comment is URL-encoded in UTF-8 before it goes in as a text part.
            mpEntity.addPart("comment", new StringBody(URLEncoder.encode(comment, HTTP.UTF_8))); 
        	// File.length() returns 0 for a missing file, so only slots whose file exists and is
        	// non-empty are attached.
        	if (f1!=null && f1.length()>0) {
        		MyLog.d("H", "图1");
        		FileBody file = new FileBody(f1); 
	            mpEntity.addPart("imageOne", file); 
			}
        	if (f2!=null && f2.length()>0) {
        		MyLog.d("H", "图2");
        		FileBody file = new FileBody(f2); 
                mpEntity.addPart("imageTwo", file); 
			}
        	if (f3!=null && f3.length()>0) {
        		MyLog.d("H", "图3");
        		FileBody file = new FileBody(f3); 
                mpEntity.addPart("imageThr", file); 
			}
        	
            httpPost.setEntity(mpEntity); 
            HttpResponse response = httpClient.execute(httpPost); 
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { 
                HttpEntity resEntity = response.getEntity(); 
                if (resEntity != null) { 
                   result = EntityUtils.toString(resEntity, HTTP.UTF_8);
                } 
            }else {
				MyLog.e("H", "网络异常 返回值="+response.getStatusLine().getStatusCode());
			}
        } catch (Exception e) { 
            e.printStackTrace(); 
        }
        
        return result;
    }
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread; the loading dialog is closed first whatever the result.
	 */
	private Handler handler = new Handler() { 
		public void handleMessage(android.os.Message msg) { 
			if (loading_Dialog !=null) {
				loading_Dialog.Loading_colse();
			}
			switch (msg.what) {
			case 0: {
				// what 0 means the worker got an empty result.
				ToastMsg(R.string.allactivity_notdata);//无数据返回
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			}
			case 1: {
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// flag and status are read with get(), which throws JSONException when a key
					// is missing; that is caught and no dialog is shown.
					final String flag = jsonObject.get("flag").toString();
					dialogUtil = new DialogUtil.Builder(ShangpinPingjiaActivity.this)
					.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
					.setText(jsonObject.get("status").toString())
					.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
						public void onClick(View v) {
							dialogUtil.dismiss();
							// Only flag "1" closes the screen after the user confirms; any other
							// flag leaves the form open so it can be edited.
							if ("1".equals(flag)) {
								finish();
							}
						}
					}).create();
					dialogUtil.show();
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			case 2: {
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// optInt gives 0 for a missing or non-numeric flag, so the toast appears only
					// when flag equals 1.
					if (jsonObject.optInt("flag") == 1) {
						ToastUtil.showTextToastCentral(ShangpinPingjiaActivity.this, jsonObject.optString("status"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			}
			}
		}
	}; 
	
	private void initTools() {
		
	}
	
	/**
	 * Each getView call builds a new 200x200 SimpleDraweeView without reusing convertView, so
	 * every grid refresh redraws all three cells.
	 */
	public class ImageAdapter extends BaseAdapter  {
        @Override
        public int getCount() {
            return  imageUrl.size();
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
            // The modulo keeps the index inside the list.
            String url = imageUrl.get(position % imageUrl.size());
            SimpleDraweeView imaview = new SimpleDraweeView(ShangpinPingjiaActivity.this); 
            imaview.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
            imaview.setLayoutParams(new AbsListView.LayoutParams(200, 200));
            
            // An empty url leaves only the background colour in the cell.
            if(!StringUtil.isNull(url)){
            	GenericDraweeHierarchy hierarchy = imaview.getHierarchy();  
    			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    			hierarchy.setProgress(2.1311656E09F, true);  
    			AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
    					.setUri(Uri.parse(url))  
    					.setTapToRetryEnabled(true)  
    					.setAutoPlayAnimations(true)  
    					.setOldController(imaview.getController()) //防止图片错位
    					.build();  
    			imaview.setHierarchy(hierarchy);
    			imaview.setController(controller);
            }
            
            return imaview;
        }
    }

	/**
	 * Sends params to url with Tools.getPoststring appended, through URLUtil, and posts the result
	 * to the same handler using the same what codes as upthred: 0 for empty, 1 for a body.
	 */
	class GetData_Thread implements Runnable {

		public String url;
		public List<NameValuePair> params;
		public GetData_Thread(String url, List<NameValuePair> params) {
			super();
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			String result = URLUtil.getInstance().UserServerWithList(
					url + Tools.getPoststring(ShangpinPingjiaActivity.this), 1, true, params);
			if (StringUtil.isNull(result)) {
				Message message = new Message();
				message.obj = "";
				message.what = 0;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.obj = result;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}
}
