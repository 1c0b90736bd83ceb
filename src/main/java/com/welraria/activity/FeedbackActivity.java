package com.welraria.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.View;
import android.view.View.OnClickListener;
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
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页
 */
public class FeedbackActivity extends BaseActivity {
    private TextView item_title;
    private ImageView item_left;
    private LinearLayout choice_lin1, choice_lin2, choice_lin3, choice_lin4, choice_lin5, choice_lin6;
    private ImageView choice_iv1, choice_iv2, choice_iv3, choice_iv4, choice_iv5, choice_iv6;
    public EditText edit_msg, phone_et, name_et;
    private DialogUtil dialog;
    private MyGridView pingjia_image;
    private TextView commit_tv;
    private DialogUtil dialogUtil;
    public String sorderId;
    public String Id;
    private Loading_Dialog loading_Dialog = null;
    /**
     * Request code for the gallery picker; onActivityResult only treats a result as a picked image
     * when it carries this code.
     */
    private static final int IMAGE = 1;
    /**
     * Always four entries, one per grid cell, because httpUpload reads indexes 0 to 3 directly;
     * the delete action removes one entry and appends a marker so the size stays four.
     */
    private List<String> imageUrl;
    /**
     * Grid position tapped last; the picker result carries no position, so onActivityResult relies
     * on this to know which slot to overwrite.
     */
    private int curImage;
    /**
     * Category sent as the type query parameter, one of "1" to "6"; it starts as "6", the value
     * row six also sets.
     */
    private String type = "6";
    private static final int REQ_CAMERA_AND_READ_EXTERNAL_STORAGE = 1000;
    /**
     * Cached grant state; it is only queried again while false, so once it turns true it is never
     * rechecked.
     */
    private boolean hasCameraAndReadStoragePermission = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shang_pin_ping_jia2);
        // When Constants.PHONEVERSION is false the title bar view is hidden.
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        // Order matters: initData must create imageUrl and initViews must find pingjia_image
        // before startRun builds the adapter from both.
        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
        // The result of this request is not read here; the item click handler and onActivityResult
        // refresh the cached flag later.
        AppPermissionRequestUtil.requestCameraAndReadStoragePermission(this, REQ_CAMERA_AND_READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops upload results still queued for handler, so none of them shows a dialog after
            // the page is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initData() {
        // Every slot starts as the empty-slot marker, so the grid shows four empty cells and
        // httpUpload attaches no file until one is picked.
        imageUrl = new ArrayList<>();
        imageUrl.add("res://com.welraria/2131165275");
        imageUrl.add("res://com.welraria/2131165275");
        imageUrl.add("res://com.welraria/2131165275");
        imageUrl.add("res://com.welraria/2131165275");
        sorderId = getIntent().getStringExtra("sorderId");
        Id = getIntent().getStringExtra("Id");
    }

    private void initViews() {
        item_title = (TextView) findViewById(R.id.item_title);
        item_left = (ImageView) findViewById(R.id.item_back);
        pingjia_image = (MyGridView) findViewById(R.id.pingjia_image);
        edit_msg = (EditText) findViewById(R.id.edit_msg);
        phone_et = (EditText) findViewById(R.id.phone_et);
        name_et = (EditText) findViewById(R.id.name_et);
        item_title.setText("意见反馈");
        commit_tv = (TextView) findViewById(R.id.commit_tv);
        choice_lin1 = (LinearLayout) findViewById(R.id.choice_lin1);
        choice_lin2 = (LinearLayout) findViewById(R.id.choice_lin2);
        choice_lin3 = (LinearLayout) findViewById(R.id.choice_lin3);
        choice_lin4 = (LinearLayout) findViewById(R.id.choice_lin4);
        choice_lin5 = (LinearLayout) findViewById(R.id.choice_lin5);
        choice_lin6 = (LinearLayout) findViewById(R.id.choice_lin6);
        choice_iv1 = (ImageView) findViewById(R.id.choice_iv1);
        choice_iv2 = (ImageView) findViewById(R.id.choice_iv2);
        choice_iv3 = (ImageView) findViewById(R.id.choice_iv3);
        choice_iv4 = (ImageView) findViewById(R.id.choice_iv4);
        choice_iv5 = (ImageView) findViewById(R.id.choice_iv5);
        choice_iv6 = (ImageView) findViewById(R.id.choice_iv6);
        // The six rows act as a hand-made radio group: each click sets its own check image to gou,
        // sets the other five to gou_2 and stores its number in type, so tapping row 3 leaves type
        // as "3".
        choice_lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice_iv1.setImageResource(R.drawable.gou);
                choice_iv2.setImageResource(R.drawable.gou_2);
                choice_iv3.setImageResource(R.drawable.gou_2);
                choice_iv4.setImageResource(R.drawable.gou_2);
                choice_iv5.setImageResource(R.drawable.gou_2);
                choice_iv6.setImageResource(R.drawable.gou_2);
                type = "1";
            }
        });
        choice_lin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice_iv1.setImageResource(R.drawable.gou_2);
                choice_iv2.setImageResource(R.drawable.gou);
                choice_iv3.setImageResource(R.drawable.gou_2);
                choice_iv4.setImageResource(R.drawable.gou_2);
                choice_iv5.setImageResource(R.drawable.gou_2);
                choice_iv6.setImageResource(R.drawable.gou_2);
                type = "2";
            }
        });
        choice_lin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice_iv1.setImageResource(R.drawable.gou_2);
                choice_iv2.setImageResource(R.drawable.gou_2);
                choice_iv3.setImageResource(R.drawable.gou);
                choice_iv4.setImageResource(R.drawable.gou_2);
                choice_iv5.setImageResource(R.drawable.gou_2);
                choice_iv6.setImageResource(R.drawable.gou_2);
                type = "3";
            }
        });
        choice_lin4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice_iv1.setImageResource(R.drawable.gou_2);
                choice_iv2.setImageResource(R.drawable.gou_2);
                choice_iv3.setImageResource(R.drawable.gou_2);
                choice_iv4.setImageResource(R.drawable.gou);
                choice_iv5.setImageResource(R.drawable.gou_2);
                choice_iv6.setImageResource(R.drawable.gou_2);
                type = "4";
            }
        });
        choice_lin5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice_iv1.setImageResource(R.drawable.gou_2);
                choice_iv2.setImageResource(R.drawable.gou_2);
                choice_iv3.setImageResource(R.drawable.gou_2);
                choice_iv4.setImageResource(R.drawable.gou_2);
                choice_iv5.setImageResource(R.drawable.gou);
                choice_iv6.setImageResource(R.drawable.gou_2);
                type = "5";
            }
        });
        choice_lin6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice_iv1.setImageResource(R.drawable.gou_2);
                choice_iv2.setImageResource(R.drawable.gou_2);
                choice_iv3.setImageResource(R.drawable.gou_2);
                choice_iv4.setImageResource(R.drawable.gou_2);
                choice_iv5.setImageResource(R.drawable.gou_2);
                choice_iv6.setImageResource(R.drawable.gou);
                type = "6";
            }
        });
    }

    private void initTools() {

    }

    private void initListeners() {
        item_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap on an empty cell opens the gallery picker directly; a tap on a filled cell asks
        // whether to replace or delete that image.
        pingjia_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Re-asks only while the cached flag is false, which covers a grant made in system
                // settings after the first refusal.
                if (!hasCameraAndReadStoragePermission) {
                    hasCameraAndReadStoragePermission = AppPermissionRequestUtil.hasCameraAndReadStoragePermission(FeedbackActivity.this);
                }
                if (!hasCameraAndReadStoragePermission) {
                    ToastMsg("提示：没有相机和存储权限，请开启权限！");
                    return;
                }
                // Stored before the picker starts, because the chosen image comes back in
                // onActivityResult, which has no access to position.
                curImage = position;
                // The slot counts as empty only when its entry equals the marker string exactly.
                if (imageUrl.get(position).equals("res://com.welraria/2131165275")) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, IMAGE);
                } else {
                    dialog = new DialogUtil.Builder(FeedbackActivity.this)
                            .setText("您想要？")
                            .setPositiveButton("替换", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Replacing reuses the same picker request; curImage already
                                    // holds this position, so the result overwrites this slot.
                                    Intent intent = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, IMAGE);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("删除", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Later images shift one cell left and a marker is appended,
                                    // e.g. [A, B, marker, marker] with position 0 deleted becomes
                                    // [B, marker, marker, marker].
                                    imageUrl.remove(position);
                                    imageUrl.add("res://com.welraria/2131165275");
                                    // A fresh adapter is set so the whole grid redraws from the
                                    // changed list.
                                    pingjia_image.setAdapter(new ImageAdapter());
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

                // The message and the contact are required, checked in that order; the name may be
                // left empty.
                if (StringUtil.isNull(edit_msg.getText().toString())) {
                    dialogUtil = new DialogUtil.Builder(FeedbackActivity.this)
                            .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))

                            .setText("请填写您的意见")
                            .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogUtil.dismiss();
                                }
                            }).create();
                    dialogUtil.show();
                    // Focus returns to the empty field so the user can type into it right after
                    // closing the dialog.
                    edit_msg.requestFocus();
                    edit_msg.setSelectAllOnFocus(true);
                    return;
                }
                if (StringUtil.isNull(phone_et.getText().toString())) {
                    dialogUtil = new DialogUtil.Builder(FeedbackActivity.this)
                            .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))

                            .setText("请填写您的联系方式")
                            .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogUtil.dismiss();
                                }
                            }).create();
                    dialogUtil.show();
                    phone_et.requestFocus();
                    phone_et.setSelectAllOnFocus(true);
                    return;
                }
                // The contact value is escaped with Uri.encode before going into the query string;
                // type is appended unescaped and is always one of the six digit strings.
                String url = "https://www.shop.example/interface/pushMyIdea?"
                        + "lianxi=" + Uri.encode(phone_et.getText().toString()) + "&type=" + type;
                // The message is sent with a fixed prefix, and httpUpload URL-encodes the whole
                // text again before sending.
                String comment = "十色用户===" + edit_msg.getText().toString();
                String name = name_et.getText().toString();
                // The loading dialog is shown before the thread starts; handler closes it whatever
                // message arrives.
                loading_Dialog = new Loading_Dialog(FeedbackActivity.this);
                loading_Dialog.Loading_ZhuanDong();
                new Thread(new upthred(url, comment, name)).start();
            }
        });
    }

    /**
     * Worker that runs httpUpload off the main thread and passes the outcome to handler as message
     * 0 (empty body) or 1 (body text).
     */
    class upthred implements Runnable {
        public String url = null;
        public String comment = null;
        public String name = null;

        public upthred(String url, String comment, String name) {
            this.url = url;
            this.comment = comment;
            this.name = name;
        }


        @Override
        public void run() {
            try {
                // httpUpload returns an empty string on a non-200 status or any exception, so such
                // failures arrive at handler as message 0.
                String result = httpUpload(url, comment, name);
                MyLog.d("H", result);
                // 判断返回值是否为空
                if (StringUtil.isNull(result)) {
                    // 返回值为空
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    // 返回值非空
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
     * Created with no looper argument while the activity is being built, so it runs on the main
     * thread and can safely touch dialogs and views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Closed before the switch so the spinner goes away for every message kind, failures
            // included.
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }

            switch (msg.what) {
                case 0:
                    ToastMsg(R.string.allactivity_notdata);
                    MyLog.e("J", "获取数据失败，请检查网络设置");
                    break;
                case 1:
                    try {
                        // The body is DES-decrypted and then parsed as JSON with keys flag and
                        // status; a missing key makes get throw, the catch below only logs it, and
                        // no dialog appears.
                        String jsonstr = DesUtil.decrypt(msg.obj.toString());
                        final JSONObject json_data = new JSONObject(jsonstr);
                        String msg0 = DesUtil.decrypt(msg.obj.toString());
                        final String flag = json_data.get("flag").toString();
                        dialogUtil = new DialogUtil.Builder(FeedbackActivity.this)
                                .setTitleText(Tools.getString(R.string.gouwucheactivity_warns))

                                .setText(json_data.get("status").toString())
                                .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogUtil.dismiss();
                                        // Only flag "2" closes the page after the user confirms;
                                        // other flags leave the form filled in so it can be edited
                                        // and sent again.
                                        if ("2".equals(flag)) {
                                            finish();
                                        }
                                    }
                                }).create();
                        dialogUtil.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    try {
                        // This branch parses the body as plain JSON without decrypting it, and
                        // shows a toast only when flag is 1; optInt yields 0 when the key is
                        // missing.
                        JSONObject o0 = new JSONObject(msg.obj.toString());
                        int mflag = o0.optInt("flag");
                        if (mflag == 1) {
                            ToastUtil.showTextToastCentral(FeedbackActivity.this, o0.optString("status"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Posts message 0 or 1 the same way upthred does, so its response also goes through the
     * decrypting branch of handler.
     */
    class GetData_Thread implements Runnable {
        public List<NameValuePair> params;
        public String url;

        public GetData_Thread(String url, List<NameValuePair> params) {
            this.url = url;
            this.params = params;
        }

        @Override
        public void run() {
            // The string returned by Tools.getPoststring for this activity is appended to the URL
            // before the call.
            String result = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(FeedbackActivity.this), 1,
                    true, params);
            // 判断返回值是否为空
            if (StringUtil.isNull(result)) {
                // 返回值为空
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                // 返回值非空
                Message msg = new Message();
                msg.obj = result;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    private void startRun() {
        // Builds the grid from imageUrl; every later change to the list is shown by setting a new
        // ImageAdapter the same way.
        pingjia_image.setAdapter(new ImageAdapter());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data leaves every slot as it was.
        if (requestCode == IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            imageUrl.remove(curImage);
            imageUrl.add(curImage, "file://" + getRealFilePath(this, selectedImage));
            pingjia_image.setAdapter(new ImageAdapter());
        } else if (requestCode == REQ_CAMERA_AND_READ_EXTERNAL_STORAGE) {
            // For a result with the permission request code, the cached flag is refreshed from the
            // current grant state.
            hasCameraAndReadStoragePermission = AppPermissionRequestUtil.hasCameraAndReadStoragePermission(this);
        }

    }

    /**
     * Turns a picked image URI into a file-system path: a URI with no scheme or the file scheme
     * yields its path, a content URI is queried for the DATA column of its first row, and any
     * other scheme, an empty cursor or a missing column yields null.
     */
    private String getRealFilePath(Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed on every path where the query returned a cursor, whether or not a row was
                // read.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Draws one cell per imageUrl entry and creates a new SimpleDraweeView on every call, without
     * reusing convertView.
     */
    public class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageUrl.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // For positions below the list size the modulo leaves the position unchanged, e.g.
            // position 2 of 4 reads entry 2.
            final String url = imageUrl.get(position % imageUrl.size());
            SimpleDraweeView images = null;
            images = new SimpleDraweeView(FeedbackActivity.this);
            images.setBackgroundColor(FeedbackActivity.this.getResources().getColor(R.color.index_line_bg));
            // Fixed 200 by 200 pixel cells, whatever the picked image's size.
            images.setLayoutParams(new AbsListView.LayoutParams(200, 200)); // 设置ImageView宽度高度
            // Markers and file paths both go through Fresco as URIs, so an empty slot and a filled
            // slot are drawn the same way.
            if (!StringUtil.isNull(url)) {
                GenericDraweeHierarchy hierarchy = images.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                hierarchy.setProgress(2.1311656E9F, true);
                AbstractDraweeController ac = Fresco.newDraweeControllerBuilder().
                        setUri(Uri.parse(url))
                        .setTapToRetryEnabled(true)
                        .setAutoPlayAnimations(true)
                        .setOldController(images.getController()).build();
                images.setHierarchy(hierarchy);
                images.setController(ac);
            }
            return images;
        }
    }

    /**
     * Builds a multipart body with the comment, the name and up to four images as imgOne to
     * imgFour, sends it, and returns the body text on status 200 or an empty string otherwise.
     */
    public String httpUpload(String url, String comment, String name) {
        File file1 = null;
        File file2 = null;
        File file3 = null;
        File file4 = null;
        MyLog.d("H", url);
        HttpClient httpClient = new DefaultHttpClient();
        // Uses the application's shared cookie store, so cookies it already holds are sent with
        // this request.
        PersistentCookieStore myCookieStore = MyApplication.getInstance().getPersistentCookieStore();
        ((AbstractHttpClient) httpClient).setCookieStore(myCookieStore);
        HttpPost post = new HttpPost(url);
        post.addHeader("charset", "UTF-8");
        MultipartEntity multipartEntity = new MultipartEntity();
        if (!imageUrl.get(0).equals("res://com.welraria/2131165275")) {
            MyLog.d("H", imageUrl.get(0));
            file1 = new File(imageUrl.get(0).replace("file://", ""));
        }
        if (!imageUrl.get(1).equals("res://com.welraria/2131165275")) {
            MyLog.d("H", imageUrl.get(1));
            file2 = new File(imageUrl.get(1).replace("file://", ""));
        }
        if (!imageUrl.get(2).equals("res://com.welraria/2131165275")) {
            MyLog.d("H", imageUrl.get(2));
            file3 = new File(imageUrl.get(2).replace("file://", ""));

        }
        if (!imageUrl.get(3).equals("res://com.welraria/2131165275")) {
            MyLog.d("H", imageUrl.get(3));
            file4 = new File(imageUrl.get(3).replace("file://", ""));
        }
        // 其他参数
        try {
            // Text fields are URL-encoded before being placed in the multipart parts, so the
            // server receives percent-encoded text; a space, for example, arrives as "+".
            multipartEntity.addPart("comment", new StringBody(URLEncoder.encode(comment, "UTF-8")));
            multipartEntity.addPart("name", new StringBody(URLEncoder.encode(name, "UTF-8")));
            // A file is attached only when its length is above zero; File.length gives 0 for a
            // missing file, so a path that no longer exists is skipped without error.
            if (file1 != null && file1.length() > 0) {
                MyLog.d("H", "图1");
                multipartEntity.addPart("imgOne", new FileBody(file1));
            }
            if (file2 != null && file2.length() > 0) {
                MyLog.d("H", "图2");
                multipartEntity.addPart("imgTwo", new FileBody(file2));
            }
            if (file3 != null && file3.length() > 0) {
                MyLog.d("H", "图3");
                multipartEntity.addPart("imgThree", new FileBody(file3));
            }

            if (file4 != null && file4.length() > 0) {
                MyLog.d("H", "图3");
                multipartEntity.addPart("imgFour", new FileBody(file4));
            }
            post.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            String responseResult = "";
            // Any other status is only logged and the empty string is returned, which upthred
            // reports as message 0.
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    // The body is decoded as UTF-8 before handler DES-decrypts it.
                    responseResult = EntityUtils.toString(entity, "UTF-8");
                }
            } else {
                MyLog.e("H", "网络异常 返回值=" + response.getStatusLine().getStatusCode());
            }
            return responseResult;
        } catch (Exception e) {
            // Network, encoding or file errors are printed and execution falls through to the
            // empty-string return.
            e.printStackTrace();
        }
        return "";
    }

}
