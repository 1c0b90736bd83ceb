/*
 * Runs a join-application form: a comment box, name and phone fields, four single-choice rows that
 * set a type code, and a grid of four image slots filled from the gallery. Submitting checks the
 * three text fields in order, shows a loading dialog and starts an upthred on a new thread, which
 * calls httpUpload to POST a multipart body using the app's persistent cookies. The response
 * string returns to the main thread through handler, which closes the loading dialog, DES-decrypts
 * and parses the JSON, and shows its status in a dialog. imageUrl is shared state: the grid
 * adapter reads it, the pick result and the delete button rewrite it, and httpUpload reads its
 * first four entries on the worker thread.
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

/**
 * Description:加盟申请，填写意见、姓名、联系方式并可上传图片
 *
 */
public class JoininActivity extends BaseActivity {
    /**
     * Request code for the gallery pick; onActivityResult accepts a picked image only when this
     * code comes back with RESULT_OK.
     */
    private static final int IMAGE = 1;//选择相册
    private ImageView item_left;
    private TextView item_title;
    private MyGridView pingjia_image;
    private List<String> imageUrl;//图片的路径
    /**
     * Grid position tapped last; it is set before the picker opens so onActivityResult knows which
     * slot to overwrite.
     */
    private int curImage;
    public String sorderId;
    private LinearLayout choice_lin1, choice_lin2, choice_lin3, choice_lin4, choice_lin5, choice_lin6;
    private ImageView choice_iv1, choice_iv2, choice_iv3, choice_iv4, choice_iv5, choice_iv6;
    public EditText edit_msg;
    public EditText phone_et;
    public String Id;
    public EditText name_et;
    private TextView commit_tv;
    // 提交等待对话框
    private Loading_Dialog loading_Dialog = null;
    /**
     * Starts as "4", and each of the four choice rows replaces it with "1" to "4"; it is appended
     * unencoded to the submit URL as the type query parameter.
     */
    private String type = "4";
    private static final int REQ_CAMERA_AND_READ_EXTERNAL_STORAGE = 1000;// 请求摄像和读取外园存储数据的权限申请码
    /**
     * Once true it is never rechecked; while false, each grid tap and each permission-request
     * result asks AppPermissionRequestUtil again.
     */
    private boolean hasCameraAndReadStoragePermission = false;// 是否有摄像和读取外园存储数据的权限，默认是没有的
    /**
     * Replace/delete dialog; its button listeners dismiss it through this field, so the field must
     * still hold the dialog being shown.
     */
    private DialogUtil dialog;
    /**
     * Reused for the validation dialogs and the server-result dialog; each new dialog overwrites
     * it, and each positive button dismisses whatever it currently holds.
     */
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shang_pin_ping_jia3);

        // The title bar is hidden whenever Constants.PHONEVERSION is false.
        if (!Constants.PHONEVERSION) {

            findViewById(R.id.title_view).setVisibility(View.GONE);

        }
        // Order matters: initListeners attaches to views that initViews looks up, and startRun
        // needs both imageUrl from initData and the grid from initViews.
        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
        // Requested after the UI is built; when this request code comes back, onActivityResult
        // refreshes the permission flag.
        AppPermissionRequestUtil.requestCameraAndReadStoragePermission(this, REQ_CAMERA_AND_READ_EXTERNAL_STORAGE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears messages and callbacks already queued, so no dialog is raised for this activity
        // after it is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Fills all four slots with the marker URI so the grid starts empty, and copies the sorderId
     * and Id extras, which are null if the intent lacks them.
     */
    private void initData() {
        imageUrl = new ArrayList<String>();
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
        item_title.setText("我要加盟");
        commit_tv = (TextView) findViewById(R.id.commit_tv);

        // Only four of the six row/icon pairs are bound; fields 5 and 6 are left null.
        choice_lin1 = (LinearLayout) findViewById(R.id.choice_lin1);
        choice_lin2 = (LinearLayout) findViewById(R.id.choice_lin2);
        choice_lin3 = (LinearLayout) findViewById(R.id.choice_lin3);
        choice_lin4 = (LinearLayout) findViewById(R.id.choice_lin4);
        choice_iv1 = (ImageView) findViewById(R.id.choice_iv1);
        choice_iv2 = (ImageView) findViewById(R.id.choice_iv2);
        choice_iv3 = (ImageView) findViewById(R.id.choice_iv3);
        choice_iv4 = (ImageView) findViewById(R.id.choice_iv4);
        // Each row shows gou on its own icon and gou_2 on the other three, so one type at a time
        // appears checked, and stores its own type code.
        choice_lin1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choice_iv1.setImageResource(R.drawable.gou);
                choice_iv2.setImageResource(R.drawable.gou_2);
                choice_iv3.setImageResource(R.drawable.gou_2);
                choice_iv4.setImageResource(R.drawable.gou_2);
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
                type = "4";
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
        // Tapping a slot opens the gallery if the slot is empty, otherwise offers replace or
        // delete.
        pingjia_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Checks permission lazily only while the cached flag is false; without permission
                // the tap only shows a toast.
                if (!hasCameraAndReadStoragePermission) {
                    hasCameraAndReadStoragePermission = AppPermissionRequestUtil.hasCameraAndReadStoragePermission(JoininActivity.this);
                }
                if (!hasCameraAndReadStoragePermission) {
                    ToastMsg("提示：没有相机和存储权限，请开启权限！");
                    return;
                }
                // Recorded before either branch, so both a direct pick and the dialog's replace
                // write into this slot.
                curImage = position;
                if (imageUrl.get(position).equals("res://com.welraria/2131165275")) {

                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, IMAGE);
                } else {
                    dialog = new DialogUtil.Builder(JoininActivity.this)
                            .setText("您想要？")
                            .setPositiveButton("替换", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, IMAGE);
                                    dialog.dismiss();
                                }
                            })

                            .setNegativeButton("删除", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Delete removes the slot and appends a marker at the end, so
                                    // later images shift left and the list keeps four entries.
                                    // Example: [A, B, empty, empty] with position 0 deleted gives
                                    // [B, empty, empty, empty].
                                    imageUrl.remove(position);
                                    imageUrl.add("res://com.welraria/2131165275");
                                    // A fresh adapter makes the grid rebuild every cell from
                                    // imageUrl; the same pattern follows every change to the list.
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
                // Fields are checked in the order comment, name, phone; the first one
                // StringUtil.isNull reports empty gets a warning dialog and the focus, and nothing
                // is sent.
                if (StringUtil.isNull(edit_msg.getText().toString())) {
                    dialogUtil = new DialogUtil.Builder(JoininActivity.this).setTitleText(Tools
                                    .getString(R.string.gouwucheactivity_warns)).setText("请填写您的意见")
                            .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialogUtil.dismiss();
                                }
                            }).create();

                    dialogUtil.show();
                    edit_msg.requestFocus();
                    edit_msg.setSelectAllOnFocus(true);

                } else if (StringUtil.isNull(name_et.getText().toString())) {
                    dialogUtil = new DialogUtil.Builder(JoininActivity.this).setTitleText(Tools
                                    .getString(R.string.gouwucheactivity_warns)).setText("请填写您名字")
                            .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialogUtil.dismiss();
                                }
                            }).create();

                    dialogUtil.show();
                    name_et.requestFocus();
                    name_et.setSelectAllOnFocus(true);
                } else if (StringUtil.isNull(phone_et.getText().toString())) {
                    dialogUtil = new DialogUtil.Builder(JoininActivity.this).setTitleText(Tools
                                    .getString(R.string.gouwucheactivity_warns)).setText("请填写您的联系方式")
                            .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialogUtil.dismiss();
                                }
                            }).create();

                    dialogUtil.show();
                    phone_et.requestFocus();
                    phone_et.setSelectAllOnFocus(true);
                } else {
                    // Only the phone goes into the query string, escaped with Uri.encode; the
                    // comment, with a fixed prefix, and the name travel as multipart parts built
                    // in httpUpload.
                    String url = "https://api.shop.example/interface/joinBusiness" + "?phone=" + Uri.encode(phone_et.getText().toString()) + "&type=" + type;
                    String comment = "十色用户===" + edit_msg.getText().toString();
                    String name = name_et.getText().toString();

                    // The loading dialog is shown on the main thread before the worker starts;
                    // handler closes it when either result message arrives.
                    loading_Dialog = new Loading_Dialog(JoininActivity.this);
                    loading_Dialog.Loading_ZhuanDong();
                    new Thread(new upthred(url, comment, name)).start();
                }

            }
        });

    }

    private void startRun() {
        pingjia_image.setAdapter(new ImageAdapter());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the slot as it was.
        if (requestCode == IMAGE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            imageUrl.remove(curImage);
            imageUrl.add(curImage, "file://" + getRealFilePath(JoininActivity.this, uri));
            pingjia_image.setAdapter(new ImageAdapter());
        } else if (requestCode == REQ_CAMERA_AND_READ_EXTERNAL_STORAGE) {
            hasCameraAndReadStoragePermission = AppPermissionRequestUtil.hasCameraAndReadStoragePermission(this);
        }
    }

    /**
     * Grid adapter over imageUrl; its count follows the list size, so the grid always shows four
     * cells.
     */
    public class ImageAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return imageUrl.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the URL string.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The modulo keeps the index inside the list, which for positions 0 to 3 against a
            // size of four leaves the position unchanged.
            String imgUrl = imageUrl.get(position % imageUrl.size());
            // Builds a new SimpleDraweeView on each call and ignores convertView; each cell is 200
            // by 200 pixels with the index_line_bg colour behind the image.
            SimpleDraweeView focusImageView = new SimpleDraweeView(JoininActivity.this);
            focusImageView.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
            focusImageView.setLayoutParams(new AbsListView.LayoutParams(200, 200));
            // An empty URL leaves the cell as a bare background; otherwise Fresco loads the URI,
            // resource or file alike, scaled with FIT_CENTER.
            if (!StringUtil.isNull(imgUrl)) {
                GenericDraweeHierarchy hierarchy = focusImageView.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                hierarchy.setProgress(2.1311656E09F, true);
                // Passing the view's old controller lets Fresco reuse it when one is already set;
                // tap-to-retry reloads a cell whose load failed.
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(imgUrl))
                        .setTapToRetryEnabled(true)
                        .setAutoPlayAnimations(true)
                        .setOldController(focusImageView.getController())
                        .build();
                focusImageView.setHierarchy(hierarchy);
                focusImageView.setController(draweeController);
            }
            return focusImageView;
        }


    }

    //通过uri获取图片的绝对路径
    private String getRealFilePath(final Context context, final Uri uri) {
        // A null uri gives null. With no scheme or the file scheme, the URI path is returned
        // as-is. With the content scheme, the path comes from the DATA column of the first row of
        // a media query. Any other scheme, an empty cursor or a missing column leaves the result
        // null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whenever the query returned one, whether or not a row was
                // read.
                cursor.close();
            }
        }
        return data;
    }


    /**
     * Posts a form request through URLUtil to url plus the string from Tools.getPoststring, then
     * reports back with the same message contract as upthred: what 0 with an empty obj when the
     * result is empty, what 1 with the raw result otherwise.
     */
    class GetData_Thread implements Runnable {
        public String url = null;
        public List<NameValuePair> params = null;

        public GetData_Thread(String url, List<NameValuePair> params) {
            this.url = url;
            this.params = params;
        }

        public void run() {
            Message msg = null;
            String result = "";

            result = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(JoininActivity.this), 1, true, params);
            if (StringUtil.isNull(result)) {
                msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                msg = new Message();
                msg.obj = result;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs httpUpload on a background thread, since Android does not allow network calls on the
     * main thread, and hands the outcome to handler.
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


        public void run() {
            Message msg = null;
            try {
                String result = httpUpload(url, comment, name);
                MyLog.d("H", result);
                // An empty string from httpUpload, which covers non-200 replies and failed
                // requests, becomes what 0; any other body is passed on raw as what 1.
                if (StringUtil.isNull(result)) {
                    msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    msg = new Message();
                    msg.obj = result;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    //关闭加载等待对话框
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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
                        // The body is DES-decrypted with DesUtil before JSON parsing. A decrypt or
                        // parse failure, or a missing "flag" or "status" key, lands in the catch
                        // and shows no dialog.
                        String result = DesUtil.decrypt(msg.obj.toString());
                        final JSONObject object;
                        object = new JSONObject(result);
                        String results = DesUtil.decrypt(msg.obj.toString());
                        final String flag = object.get("flag").toString();
                        dialogUtil = new DialogUtil.Builder(JoininActivity.this).setTitleText(Tools
                                        .getString(R.string.gouwucheactivity_warns)).setText(object.get("status").toString())
                                .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialogUtil.dismiss();
                                        // The activity closes on confirmation only when the
                                        // server's flag is "2"; for any other flag the user stays
                                        // on the form and can resubmit.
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
                    // Unlike case 1, this body is parsed as plain JSON without decryption, and a
                    // toast appears only when flag equals 1.
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        if (object.optInt("flag") == 1) {
                            ToastUtil.showTextToastCentral(JoininActivity.this, object.optString("status"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds a new DefaultHttpClient on each call, sharing the app-wide PersistentCookieStore so
     * the stored cookies go with the request. It reads imageUrl from the worker thread, so the
     * list should not change while an upload is running. It returns the UTF-8 body on status 200
     * and an empty string on any other status or exception.
     */
    public String httpUpload(String url, String comment, String name) {
        MyLog.d("H", url);
        HttpClient httpclient = new DefaultHttpClient();
        final PersistentCookieStore myCookieStore = MyApplication.getInstance().getPersistentCookieStore();
        ((AbstractHttpClient) httpclient).setCookieStore(myCookieStore);
        HttpPost httppost = new HttpPost(url);
        httppost.addHeader("charset", HTTP.UTF_8);
        String result = "";
        MultipartEntity reqEntity = new MultipartEntity();
        File file1 = null;
        File file2 = null;
        File file3 = null;
        File file4 = null;
        if (!imageUrl.get(0).equals("res://com.welraria/2131165275")) {
            MyLog.d("H", imageUrl.get(0));
            String first = imageUrl.get(0);
            file1 = new File(first.replace("file://", ""));
        }
        if (!imageUrl.get(1).equals("res://com.welraria/2131165275")) {
            MyLog.d("H", imageUrl.get(1));
            String second = imageUrl.get(1);
            file2 = new File(second.replace("file://", ""));
        }
        if (!imageUrl.get(2).equals("res://com.welraria/2131165275")) {
            MyLog.d("H", imageUrl.get(2));
            String third = imageUrl.get(2);
            file3 = new File(third.replace("file://", ""));
        }
        if (!imageUrl.get(3).equals("res://com.welraria/2131165275")) {
            MyLog.d("H", imageUrl.get(3));
            String fourth = imageUrl.get(3);
            file4 = new File(fourth.replace("file://", ""));
        }


        try {
            // The comment and the name are URL-encoded before being wrapped as text parts, so the
            // server receives them percent-escaped.
            reqEntity.addPart("comment", new StringBody(URLEncoder.encode(comment, "UTF-8")));
            reqEntity.addPart("name", new StringBody(URLEncoder.encode(name, "UTF-8")));
            if (file1 != null && file1.length() > 0) {
                MyLog.d("H", "图1");
                reqEntity.addPart("imgOne", new FileBody(file1));
            }
            if (file2 != null && file2.length() > 0) {
                MyLog.d("H", "图2");
                reqEntity.addPart("imgTwo", new FileBody(file2));
            }
            if (file3 != null && file3.length() > 0) {
                MyLog.d("H", "图3");
                reqEntity.addPart("imgThree", new FileBody(file3));
            }
            if (file4 != null && file4.length() > 0) {
                MyLog.d("H", "图3");
                reqEntity.addPart("imgFour", new FileBody(file4));
            }

            httppost.setEntity(reqEntity);
            HttpResponse response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any non-200 status yields an empty result, which upthred reports as what 0.
            if (statusCode == 200) {
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    result = EntityUtils.toString(resEntity, HTTP.UTF_8);
                }
            } else {
                result = "";
                MyLog.e("H", "网络异常 返回值=" + statusCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Has an empty body; onCreate calls it before initData.
     */
    private void initTools() {

    }


}
