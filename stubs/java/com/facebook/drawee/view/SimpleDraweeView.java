// Stand-in for Fresco 1.x's SimpleDraweeView: an ImageView that shows the image of its URI (http/https on a worker thread, res://pkg/ID, file, content).
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleDraweeView extends ImageView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 << 20) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private DraweeController controller;
    private GenericDraweeHierarchy hierarchy;
    private final Drawable placeholder;
    private ImageRequest current;
    private float aspectRatio;

    public SimpleDraweeView(Context context) {
        this(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = getDrawable();
        hierarchy = new GenericDraweeHierarchy(this);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null)
            setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageURI(String uri) {
        setImageURI(uri == null || uri.length() == 0 ? null : Uri.parse(uri));
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(new PipelineDraweeControllerBuilder().setUri(uri).build());
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        final ImageRequest request = controller instanceof AbstractDraweeController
                ? ((AbstractDraweeController) controller).getImageRequest() : null;
        current = request;
        final Uri uri = request == null ? null : request.getSourceUri();
        final IterativeBoxBlurPostProcessor post = request == null ? null : request.getPostprocessor();
        final String key = post == null && uri != null ? uri.toString() : null;
        Bitmap cached = key == null ? null : CACHE.get(key);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        setImageDrawable(placeholder);
        if (uri == null || uri.getScheme() == null) return;
        if ("res".equals(uri.getScheme()) && post == null) {
            try {
                setImageDrawable(getResources().getDrawable(Integer.parseInt(uri.getLastPathSegment())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        final Context context = getContext();
        new Thread(new Runnable() {
            public void run() {
                try {
                    final Bitmap bitmap = decode(context, uri, post);
                    if (bitmap == null) return;
                    if (key != null) CACHE.put(key, bitmap);
                    MAIN.post(new Runnable() {
                        public void run() {
                            if (current == request) setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static Bitmap decode(Context context, Uri uri, IterativeBoxBlurPostProcessor post) throws Exception {
        String scheme = uri.getScheme();
        Bitmap bitmap;
        if ("res".equals(scheme)) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(uri.getLastPathSegment()));
        } else {
            byte[] data = read(context, uri);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, o);
            int sample = 1;
            while (Math.max(o.outWidth, o.outHeight) / sample > 2048) sample *= 2;
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, o);
        }
        if (bitmap != null && post != null) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            post.process(bitmap);
        }
        return bitmap;
    }

    private static byte[] read(Context context, Uri uri) throws Exception {
        String scheme = uri.getScheme();
        InputStream in;
        HttpURLConnection conn = null;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            in = conn.getInputStream();
        } else if ("file".equals(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else {
            in = context.getContentResolver().openInputStream(uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
            if (conn != null) conn.disconnect();
        }
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (aspectRatio <= 0 || lp == null) return;
        if (lp.height == 0 || lp.height == ViewGroup.LayoutParams.WRAP_CONTENT)
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio + 0.5f));
        else if (lp.width == 0 || lp.width == ViewGroup.LayoutParams.WRAP_CONTENT)
            setMeasuredDimension((int) (getMeasuredHeight() * aspectRatio + 0.5f), getMeasuredHeight());
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }
}
