/*
 * Builds and submits a product-trial report made of a title, a body text, an optional comment,
 * three star ratings and two pictures, posted as a multipart request from a worker thread. A
 * picture comes from the gallery (request 100 before SDK 19, 300 from 19 on) or the camera
 * (request 200) and is kept as a file named timeStamp plus "_1.jpg" or "_2.jpg" in
 * PictureUtil.getAlbumDir(). The image click listener sets the static imageFlag before opening the
 * chooser, and createImageFile and onActivityResult read it to decide whether pic1Path or pic2Path
 * is filled. Worker results come back through handler: what 0 means an empty reply, what 1 carries
 * the submit reply and what 2 carries report data that prefills the form. When the intent's
 * isModify extra is true, GetData_Thread loads the existing report first, and the ratings and
 * comment are left out of the request.
 */
package com.welraria.shiyong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.faxian.ImageShowerActivity;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.PersistentCookieStore;
import com.welraria.util.PictureUtil;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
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

/**
 * 试用报告提交界面
 */
public class ShiyongBaogaoTijiaoActivity extends BaseActivity {
	/** 是否是编辑界面 */
	public boolean isModify = false;
	/** 标题栏EditText */
	public EditText edit_title;
	/** 内容栏EditText */
	public EditText edit_msg;
	/** levelPost评分星星栏 */
	public RatingBar ratingbar_levelPost;
	/** levelBuz评分星星栏 */
	public RatingBar ratingbar_levelBuz;
	/** levelGood评分星星栏 */
	public RatingBar ratingbar_levelGood;
	/** 整个评分栏 */
	public LinearLayout ratingbar_layout;
	/** 整个插入图片栏 */
	private ImageView setimage1, setimage2;
	/** reportid */
	public String reportid;
	/** trycid */
	public String trycid;
	/** tryid */
	public String tryid;
	/** 对话框内容 */
	private String[] items = { Tools.getString(R.string.publicwebviewactivity_local_picture),
			Tools.getString(R.string.publicwebviewactivity_photograph) };
	/** 评论图片路径 */
	private String pic1Path = null, pic2Path = null;
	/** 上传图片标识 */
	private static int imageFlag;
	/** 时间图片后缀 */
	String timeStamp = null;
	/** 评价栏EditText */
	public EditText edit_comment;
	/** 警告框 */
	private DialogUtil dialogUtil;

	/** 提示框 */
	private Loading_Dialog loading_Dialog = null;
	public BitmapFactory.Options options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shi_yong_ti_jiao_bao_gao);
		// 如果不是手机版就隐藏头部标题栏
		if (!Constants.PHONEVERSION) {
			// On non-phone builds the screen's own header bar is removed.
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		// 实例化标题栏
		TextView item_title = (TextView) findViewById(R.id.item_title);
		// 图片返回按钮
		ImageView item_back = (ImageView) findViewById(R.id.item_back);
		// 设置图片返回按钮点击事件
		item_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 实例化输入框和评分栏
		edit_comment = (EditText) findViewById(R.id.edit_comment);
		edit_msg = (EditText) findViewById(R.id.edit_msg);
		edit_title = (EditText) findViewById(R.id.edit_title);
		ratingbar_levelPost = (RatingBar) findViewById(R.id.ratingbar_levelPost);
		ratingbar_levelBuz = (RatingBar) findViewById(R.id.ratingbar_levelBuz);
		ratingbar_levelGood = (RatingBar) findViewById(R.id.ratingbar_levelGood);
		ratingbar_layout = (LinearLayout) findViewById(R.id.ratingbar_layout);
		// 获取此界面的跳转来源是否是编辑界面
		isModify = getIntent().getBooleanExtra("isModify", false);
		// 获取此界面的传递tryid
		tryid = getIntent().getStringExtra("tryid");
		// 获取此界面的传递trycid
		trycid = getIntent().getStringExtra("trycid");
		// 如果是编辑界面
		if (isModify) {
			// 设置标题
			item_title.setText(R.string.shiyongbaogaoactivity_alter_report);
			// Edit mode hides the ratings, and the submit path matches this: the edit URL carries
			// no level values and httpUpload adds no comment part.
			ratingbar_layout.setVisibility(View.GONE);
			// 获取此界面的传递reportid
			reportid = getIntent().getStringExtra("reportid");
			// The existing report is fetched off the UI thread; a non-empty reply comes back as
			// what 2, which fills the title and body fields.
			new Thread(new GetData_Thread(reportid)).start();
		}
		// 不是编辑界面
		else {
			// 设置标题
			item_title.setText(R.string.shiyongbaogaoactivity_submit_report);
			ratingbar_layout.setVisibility(View.VISIBLE);
		}
		// 设置levelPost星星栏点击事件
		ratingbar_levelPost.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				ratingbar_levelPost.setRating(rating);
			}
		});
		// 设置levelBuz星星栏点击事件
		ratingbar_levelBuz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				ratingbar_levelBuz.setRating(rating);
			}
		});
		// 设置levelGood星星栏点击事件
		ratingbar_levelGood.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				ratingbar_levelGood.setRating(rating);
			}
		});
		// 获取当前时间用来作名
		timeStamp = trycid + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// 实例化插图
		setimage1 = (ImageView) findViewById(R.id.set_image1);
		// 实例化插图
		setimage2 = (ImageView) findViewById(R.id.set_image2);
		//设置插图点击事件 
		setimage1.setOnClickListener(listener);
		//设置插图点击事件
		setimage2.setOnClickListener(listener);
		//实例化提交评论按钮
		Button btn_red = (Button) findViewById(R.id.btn_red);
		//设置提交评论按钮点击事件
		btn_red.setOnClickListener(new View.OnClickListener() {
			
			// Checks run in a fixed order and stop at the first failure: body text, then both
			// pictures, then, in create mode only, the comment. For example, a filled body with
			// only one picture shows the two-picture warning and sends nothing.
			@Override
			public void onClick(View v) {
				// 检测评价内容项是否为空
				if (StringUtil.isNull(edit_msg.getText().toString())) {
					// 提示对话框
					dialogUtil = new DialogUtil.Builder(ShiyongBaogaoTijiaoActivity.this)
							// 设置标题
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							// 设置内容
							.setText(Tools.getString(R.string.shiyongbaogaoactivity_input_content))
							// 设置确认按钮
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
									new android.view.View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialogUtil.dismiss();

										}
									}).create();
					// 打开对话框
					dialogUtil.show();
					// 获取焦点
					edit_msg.requestFocus();
					// 全选中文字
					edit_msg.setSelectAllOnFocus(true);
				}
				// 已经填写了评价内容
				else
				{
					// 两张评价图片未选满
					if (StringUtil.isNull(pic1Path) || StringUtil.isNull(pic2Path)) {
						// 提示对话框
						dialogUtil = new DialogUtil.Builder(ShiyongBaogaoTijiaoActivity.this)
								.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
								.setText(Tools.getString(R.string.shiyongbaogaoactivity_two_photo))
								.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new android.view.View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialogUtil.dismiss();

									}
								}).create();
						// 打开对话框
						dialogUtil.show();
					} else {
						// The target URL carries trycid plus either reportid (edit) or the three
						// levels (create); the text fields travel in the multipart body instead.
						String posttString = null;
						 //是编辑状态
						if (isModify) {
							 // 设置提交项
							posttString = "https://www.shop.example/adrshop/v2/addTryReport?trycid=" + trycid + "&reportid=" + reportid;
						}
						// 不是编辑状态
						else {
							 
							// levelPost等级
							int levelPost = (int) ratingbar_levelPost.getRating();
							// levelBuz等级
							int levelBuz = (int) ratingbar_levelBuz.getRating();
							// levelGood等级
							int levelGood = (int) ratingbar_levelGood.getRating();
							// 检测评价项是否为空
							if (StringUtil.isNull(edit_comment.getText().toString())) {
								// 提示框
								dialogUtil = new DialogUtil.Builder(ShiyongBaogaoTijiaoActivity.this)
										.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
										.setText(Tools.getString(R.string.shiyongbaogaoactivity_shangpin_appraise))
										.setPositiveButton(Tools.getString(R.string.allactivity_make_sure),
												new android.view.View.OnClickListener() {

													@Override
													public void onClick(View v) {
														dialogUtil.dismiss();

													}
												}).create();
								// The early return below keeps the loading dialog from opening and
								// no upload thread from starting when the comment is empty.
								dialogUtil.show();
								edit_comment.requestFocus();
								edit_comment.setSelectAllOnFocus(true);
								return;
							}
							// 不等于空
							else {
								 
								// Ratings are cast to int, which drops any half star, so 3.5 stars
								// is sent as 3.
								posttString = "https://www.shop.example/adrshop/v2/addTryReport?trycid=" + trycid + "&levelPost=" + levelPost + "&levelBuz=" + levelBuz + "&levelGood="
										+ levelGood;
							}
						}
						// 开启提示框显示
						loading_Dialog = new Loading_Dialog(ShiyongBaogaoTijiaoActivity.this);
						// The loading dialog is closed by handler when the worker reports back,
						// whether the reply is empty or not.
						loading_Dialog.Loading_SetText(Tools.getString(R.string.shangpinactivity_referring) + "...");
						loading_Dialog.Loading_ZhuanDong();
						// 用多线程执行上传
						new Thread(new upthred(posttString, edit_msg.getText().toString(), edit_title.getText().toString(), edit_comment
								.getText().toString())).start();
					}

				}
				
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 执行提交
	 * @param weburl
	 * @param content
	 * @param title
	 * @param comment
	 * @return
	 */
	public String httpUpload(String weburl, String content, String title, String comment) {
		// Runs on the upload thread, so the network call does not block the UI; the result string
		// is handed back to handler by upthred.
		MyLog.d("H", weburl + " " + content);

		String weburl2 = weburl;
		//获取提交此连接
		HttpClient mHttpClient = new DefaultHttpClient();
		//获取全局配置
		PersistentCookieStore myCookieStore = MyApplication.getInstance().getPersistentCookieStore();
		// 设置Cookie策略
		((AbstractHttpClient) mHttpClient).setCookieStore(myCookieStore);
		//提交编码此连接
		HttpPost post = new HttpPost(weburl2);
		// 设置头部参数
		post.addHeader("charset", HTTP.UTF_8);
		// Each text part is added under a fixed field name and both images share the field name
		// "uploads".
		MultipartEntity entity = new MultipartEntity();
		// Stays empty on a non-200 status, a null entity or any exception, and upthred turns an
		// empty value into the what 0 message.
		String value = "";
		//网络异常结果
		HttpResponse response = null;
		// When pic2Path is set both files are attached; otherwise only pic1Path is used if
		// present. The submit button already requires both paths.
		File file = null, file2 = null;
		// 判断两张评论图片中的第二张是否为空
		if (!StringUtil.isNull(pic2Path)) {
			// 如果两张评论图片第二张不为空添加到提交连接中
			MyLog.d("H", pic2Path);
			MyLog.d("H", pic1Path);
			file = new File(pic1Path);
			file2 = new File(pic2Path);
		} else {
			// 判断两张评论图片中的第一张是否为空
			if (!StringUtil.isNull(pic1Path)) {
				MyLog.d("H", pic1Path);
				// 如果两张评论图片第一张不为空添加到提交连接中
				file = new File(pic1Path);
			}
		}
		// Text values are URL-encoded as UTF-8 before being wrapped, so the server receives
		// percent-encoded strings rather than raw text.
		try {
			// 添加提交内容
			entity.addPart("context", new StringBody(URLEncoder.encode(content, HTTP.UTF_8)));
			// 添加标题
			entity.addPart("title", new StringBody(URLEncoder.encode(title, HTTP.UTF_8)));
			//判断是否为编辑状态
			if (!isModify) {
				// The comment part is sent only in create mode, matching the validation that
				// checks the comment only there.
				entity.addPart("comment", new StringBody(URLEncoder.encode(comment, HTTP.UTF_8)));
			}
			
			//检测第一张图片路径是否为空
			if (file != null && file.length() > 0) {
				// A zero-length or missing file has length 0 and is skipped, so a camera shot that
				// was never written is not uploaded.
				entity.addPart("uploads", new FileBody(file));
			}
			//检测第二张图片路径是否为空
			if (file2 != null && file2.length() > 0) {
				entity.addPart("uploads", new FileBody(file2));
			}
			post.setEntity(entity);

			response = mHttpClient.execute(post);
			// The response body is only read for status 200; any other status is logged and the
			// empty value is returned.
			StatusLine status = response.getStatusLine();
			//判断是否网络是否异常
			if (status.getStatusCode() == 200) {
				HttpEntity linesHttpEntity = response.getEntity();
				if (linesHttpEntity != null) {
					value = EntityUtils.toString(linesHttpEntity, HTTP.UTF_8);
				}
			} else {
				MyLog.e("H", "网络异常 " + "返回值=" + response.getStatusLine().getStatusCode());
			}
		//当有异常时捕获异常并且执行异常动作
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.e("H", "退款申请提交异常：" + e);
		}
		return value;
	}
	//选择图片类型请求对话框
	private void showDialog() {
		// Item index 0 opens the gallery and index 1 the camera; imageFlag must already be set by
		// the caller so the result lands in the right slot.
		new AlertDialog.Builder(ShiyongBaogaoTijiaoActivity.this).setTitle(Tools.getString(R.string.shangpinactivity_choice_picture))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						//点击本地图片按钮时打开相册选择图片
						case 0:
							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							//按Android版本区分请求码
							if (Build.VERSION.SDK_INT >= 19) {
								// From SDK 19 on, the result is resolved with getPath; older
								// versions query the MediaStore DATA column under request 100.
								startActivityForResult(intent, 300);
							}else {
								startActivityForResult(intent, 100);
							}
							break;
						//点击拍照按钮时拍照
						case 1:
							// 调用本地相机拍照
							takePhoto();
							break;
						}

					}
				})
				//点击取消按钮时关闭选择图片类型请求对话框
				.setNegativeButton(Tools.getString(R.string.allactivity_not_sure), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void takePhoto() {
		// createImageFile assigns pic1Path or pic2Path before the camera opens, so the path
		// already points at the file the camera is asked to write.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
			startActivityForResult(intent, 200);
		} catch (IOException e) {
			// When the file cannot be created, the camera is not launched and only the stack trace
			// is printed.
			e.printStackTrace();
		}
	}

	/**
	 * Also records the chosen path in pic1Path or pic2Path as a side effect; with imageFlag
	 * outside 1 or 2 it returns null and sets nothing.
	 */
	private File createImageFile() throws IOException {
		File file = null;
		//根据图片标识决定文件名
		if (imageFlag == 1) {
			String imageFileName = timeStamp + "_1.jpg";
			//根据路径来获得图片
			file = new File(PictureUtil.getAlbumDir(), imageFileName);
			//获取图片路径
			pic1Path = file.getAbsolutePath();
		} else if (imageFlag == 2) {
			String imageFileName = timeStamp + "_2.jpg";
			file = new File(PictureUtil.getAlbumDir(), imageFileName);
			pic2Path = file.getAbsolutePath();
		}
		return file;
	}
	//获取图片的缩略图
	private Bitmap getImageThumbnail(String imagePath) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only reads the image size without loading pixels, so the real decode
		// below can be scaled down.
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false;
		int h = options.outHeight;
		int w = options.outWidth;
		// The sample size is the smaller of width/60 and height/60, at least 1. For example,
		// 3000x4000 gives 50 and 66, so 50 is used and the decode is about 60x80.
		int beWidth = w / 60;
		int beHeight = h / 60;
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
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		// The decoded bitmap is center-cropped to 60x60, and the scaled input is recycled by this
		// call.
		return ThumbnailUtils.extractThumbnail(bitmap, 60, 60, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //打开本地相册
        if (requestCode == 100) {
        	//如果选择成功
            if (resultCode == RESULT_OK && data != null) {
                // 直接拿到相册的uri
                Uri selectedImage = data.getData();
                // Request 100 reads the file path from the DATA column of the first row the
                // content resolver returns for the picked uri.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                MyLog.d("H", "selectedImage=" + selectedImage.toString());
                MyLog.d("H", "filePathColumn=" + filePathColumn.toString());
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                MyLog.d("H", "cursor=" + cursor.toString());
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                MyLog.d("H", "imageFlag = " + imageFlag);
                // The picked file is copied under a fixed name built from timeStamp, so picking
                // again for the same slot overwrites the same file.
                if (imageFlag == 1) {
                    //设置路径
                    pic1Path = PictureUtil.getAlbumDir() + "/" + timeStamp + "_1.jpg";
                    //拷贝图片
                    PictureUtil.CopySdcardFile(cursor.getString(columnIndex), pic1Path);
                    //保存图片
                    PictureUtil.save(pic1Path);
                    //设置图片
                    setimage1.setImageBitmap(getImageThumbnail(pic1Path));
                    //设置第二个添加评论图片可见
                    setimage2.setVisibility(View.VISIBLE);
                } else if (imageFlag == 2) {
                    //设置路径
                    pic2Path = PictureUtil.getAlbumDir() + "/" + timeStamp + "_2.jpg";
                    //拷贝图片
                    PictureUtil.CopySdcardFile(cursor.getString(columnIndex), pic2Path);
                    //保存图片
                    PictureUtil.save(pic2Path);
                    //设置图片
                    setimage2.setImageBitmap(getImageThumbnail(pic2Path));
                }
                // Only this gallery branch opens a cursor, and it is closed here after both slots
                // have been handled.
                cursor.close();
            }
        //打开相机
        } else if (requestCode == 200) {
        	//如果打开相机成功点击确定
            if (resultCode == RESULT_OK) {
                // The camera already wrote to the path set in createImageFile; the thumbnail is
                // shown only when PictureUtil.save returns true.
                if (Tools.sdCardExist()) {
                	MyLog.d("H", "onActivityResult imageFlag = " + imageFlag);
                	if (imageFlag == 1) {
                		//保存图片成功？
                		if (PictureUtil.save(pic1Path)) {
                			//取出图片设置
                			setimage1.setImageBitmap(getImageThumbnail(pic1Path));
                			// The second picture slot becomes visible only once the first one
                			// holds an image, so pictures are filled in order.
                			setimage2.setVisibility(View.VISIBLE);
                		}
                	} else if (imageFlag == 2) {
                		if (PictureUtil.save(pic2Path)) {
                			//取出图片设置
                			setimage2.setImageBitmap(getImageThumbnail(pic2Path));
                		}
                	}
        		} else {
        			MyLog.d("H", "未找到存储卡，无法存储照片！");
        		}
            } else {
            	// A cancelled camera shot clears the path that createImageFile set early, so the
            	// next tap on that slot opens the chooser again instead of the viewer.
            	if (imageFlag == 1) {
            		pic1Path = "";
            	} else if (imageFlag == 2) {
            		pic2Path = "";
            	}
            }
        } else if (requestCode == 300) {
        	//如果选择成功
        	if (resultCode == RESULT_OK && data != null) {
				// Same flow as request 100, but the source path comes from getPath instead of a
				// MediaStore query.
				Uri uri = data.getData();
				// 获取到图片的绝对路径
				String imagepath = getPath(ShiyongBaogaoTijiaoActivity.this, uri);
				if (imageFlag == 1) {
					// 设置路径
					pic1Path = PictureUtil.getAlbumDir() + "/" + timeStamp + "_1.jpg";
					// 拷贝图片
					PictureUtil.CopySdcardFile(imagepath, pic1Path);
					// 保存图片
					PictureUtil.save(pic1Path);
					// 设置图片
					setimage1.setImageBitmap(getImageThumbnail(pic1Path));
					// 设置第二个添加评论图片可见
					setimage2.setVisibility(View.VISIBLE);
				} else if (imageFlag == 2) {
					// 设置路径
					pic2Path = PictureUtil.getAlbumDir() + "/" + timeStamp + "_2.jpg";
					// 拷贝图片
					PictureUtil.CopySdcardFile(imagepath, pic2Path);
					// 保存图片
					PictureUtil.save(pic2Path);
					// 设置图片
					setimage2.setImageBitmap(getImageThumbnail(pic2Path));
				}
			}
		}
        // The superclass call comes after all three request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 上传线程
     *
     */
	class upthred implements Runnable {
		/**
		 * Holds the values captured on the UI thread so that the worker does not read the EditText
		 * widgets itself.
		 */
		public String url = null;
		public String title = null;
		public String content = null;
		public String comment = null;

		public upthred(String urlString, String scontent, String stitle, String scomment) {
			url = urlString;
			title = stitle;
			content = scontent;
			comment = scomment;
		}

		@Override
		public void run() {
			// The blocking upload runs here; only its string result crosses back to the UI thread,
			// as a Message.
			String str = httpUpload(url, content, title, comment);
			MyLog.d("H", str);
			//检测返回值是否为空
			if (StringUtil.isNull(str)) {
				//为空为网络异常
				Message msg = new Message();
				// An empty reply is reported as what 0, which shows the network error toast.
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				//不为空发送数据到数据处理
				Message msg = new Message();
				// A non-empty reply is passed on unparsed; handler parses it as JSON under what 1.
				msg.obj = str;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}
	//处理线程返回的结果
	Handler handler = new Handler() {
		// Created as a field while the activity is constructed, so it is bound to the UI thread's
		// looper and can touch views and dialogs.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//检测提示框是否为空
			if (loading_Dialog != null) {
				//关闭提示框
				loading_Dialog.Loading_colse();
			}
			//获取消息内容 
			switch (msg.what) {
			case 0:
				ToastMsg(R.string.allactivity_netnot);
				break;
			case 1:
				try {
					// The reply must be a JSON object with a "status" key; a parse failure is only
					// printed and no dialog appears.
					JSONObject retult = new JSONObject(msg.obj.toString());
					// 获取返回状态值
					final String resultObj = retult.get("status").toString();
					String errString = null;
					// Statuses "1" to "8" each pick their own message string; any other status
					// leaves errString null, and the dialog still opens.
					if (resultObj.equals("1")) {
						errString = Tools.getString(R.string.showshopactivity_submit_sure2);
					} else if (resultObj.equals("2")) {
						errString = Tools.getString(R.string.gouwucheactivity_login_again);
					} else if (resultObj.equals("3")) {
						errString = Tools.getString(R.string.shiyongbaogaoactivity_be_submited_report);
					} else if (resultObj.equals("4")) {
						errString = Tools.getString(R.string.shiyongbaogaoactivity_shangpin_appraise_fail);
					} else if (resultObj.equals("5")) {
						errString = Tools.getString(R.string.shiyongbaogaoactivity_shangpin_title_fail);
					} else if (resultObj.equals("6")) {
						errString = Tools.getString(R.string.shiyongbaogaoactivity_shangpin_content_fail);
					} else if (resultObj.equals("7")) {
						errString = Tools.getString(R.string.shiyongbaogaoactivity_need_two_pic);
					} else if (resultObj.equals("8")) {
						errString = Tools.getString(R.string.shiyongbaogaoactivity_shangpin_pic_fail);
					}

					// 提示对话框
					dialogUtil = new DialogUtil.Builder(ShiyongBaogaoTijiaoActivity.this)
							// 设置标题
							.setTitleText(Tools.getString(R.string.gouwucheactivity_warns))
							// 设置内容
							.setText(errString)
							// 设置确认按钮
							.setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialogUtil.dismiss();
									// Status "1" closes the form after the user confirms and "2"
									// opens the login screen; every other status leaves the form
									// open so it can be corrected.
									if ("1".equals(resultObj)) {
										ShiyongBaogaoTijiaoActivity.this.finish();
									} else if ("2".equals(resultObj)) {
										Intent intent = new Intent(ShiyongBaogaoTijiaoActivity.this, NewLoginActivity.class);
										startActivity(intent);
									}
								}
							}).create();
					// 打开对话框
					dialogUtil.show();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				break;
			case 2:
				try {
					// Edit data is read from the "tryReContextInfo" object: its "title" fills the
					// title field and "contextWap" fills the body.
					JSONObject data_JsonObject = new JSONObject(msg.obj.toString()).getJSONObject("tryReContextInfo");
					//设置评价标题
					edit_title.setText(data_JsonObject.getString("title"));
					// 设置评价内容
					edit_msg.setText(data_JsonObject.getString("contextWap"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			default:
				break;
			}

		}
	};
	/**
	 * 获取编辑界面数据线程
	 *
	 */
	class GetData_Thread implements Runnable {
		public String reportid;

		public GetData_Thread(String reportid) {
			this.reportid = reportid;
		}

		@Override
		public void run() {
			// The GET-style query adds Tools.getPoststring to the reportid parameter; the call
			// below blocks, so it stays on this worker thread.
			String posttString = "https://www.shop.example/adrshop/v2/getTryReport?reportid=" + reportid + Tools.getPoststring(ShiyongBaogaoTijiaoActivity.this);
			String data = URLUtil.getInstance().UserServer(posttString, 1, true);
			// An empty reply reuses what 0, so a failed fetch shows the same network toast as a
			// failed submit.
			if (StringUtil.isNull(data)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = data;
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}

	}
	//设置点击图片事件
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// A tap on an empty slot sets imageFlag and opens the chooser; a tap on a filled slot
			// opens ImageShowerActivity with that local path as the "url" extra.
			switch (v.getId()) {
			case R.id.set_image1:
				//如果评论图片1的路径为空
				if (StringUtil.isNull(pic1Path)) {
					// imageFlag is set before showDialog because createImageFile and
					// onActivityResult read it later to decide which slot to fill.
					imageFlag = 1;
					showDialog();
				} else {
					Intent intent = new Intent(ShiyongBaogaoTijiaoActivity.this, ImageShowerActivity.class);
                    intent.putExtra("url", pic1Path);
                    startActivity(intent);
				}
				break;
			case R.id.set_image2:
				//如果评论图片2的路径为空
				if (StringUtil.isNull(pic2Path)) {
					imageFlag = 2;
					showDialog();
				} else {
					Intent intent = new Intent(ShiyongBaogaoTijiaoActivity.this, ImageShowerActivity.class);
					intent.putExtra("url", pic2Path);
					startActivity(intent);
				}
				break;
			}

		}
	};
}
