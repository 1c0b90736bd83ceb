/*
 * Static helpers that build and immediately show custom toasts: a system toast with a replaced
 * background, a centered text toast, a centered image-and-text toast, and a toast placed by
 * offsets that is kept up by re-showing it on a Timer. The private builders make an outer
 * container with a minimum size and background, plus an inner wrap-content row or column, and the
 * show methods nest a TextView, and for images an ImageView, inside them. Each show method returns
 * the Toast it showed so callers can cancel it. A nested Glide BitmapTransformation blurs bitmaps
 * with a RenderScript intrinsic.
 */
package com.welraria.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.seldetia.se.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ShowToast")
public class ToastUtil {

    /**
     * Outer column with a minimum size of 440x100, smaller than the horizontal variant's 400x250.
     */
    private static LinearLayout createToastViewV(Context context) {
        LinearLayout toastView = new LinearLayout(context);
        toastView.setOrientation(LinearLayout.VERTICAL);
        toastView.setGravity(Gravity.CENTER);
        toastView.setMinimumWidth(440);
        toastView.setMinimumHeight(100);
        toastView.setPadding(10, 10, 10, 10);
        toastView.setBackground(context.getResources().getDrawable(R.drawable.jiong_list_btn_press));
        return toastView;
    }

    private static LinearLayout createToastViewH(Context context) {
        LinearLayout toastView = new LinearLayout(context);
        toastView.setOrientation(LinearLayout.HORIZONTAL);
        toastView.setGravity(Gravity.CENTER);
        toastView.setMinimumWidth(400);
        toastView.setMinimumHeight(250);
        toastView.setPadding(10, 10, 10, 10);
        toastView.setBackground(context.getResources().getDrawable(R.drawable.jiong_list_btn_press));
        return toastView;
    }

    private static LinearLayout createLinearLayoutV(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        ll.setGravity(Gravity.CENTER);
        return ll;
    }


    private static LinearLayout createLinearLayoutH(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        ll.setGravity(Gravity.CENTER);
        return ll;
    }

    public static Toast showNormalToast(Context context, String msg) {
        return showNormalToast(context, msg, Toast.LENGTH_LONG);
    }

    public static Toast showNormalToast(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        // The cast requires getView to return a LinearLayout; any other view type throws
        // ClassCastException here.
        LinearLayout loutView = (LinearLayout) toast.getView();
        loutView.setPadding(10, 10, 10, 10);
        loutView.setBackground(context.getResources().getDrawable(R.drawable.toast_bg2));
        toast.show();
        return toast;

    }

    /**
     * 自定义Toast之文字
     *
     * @param context
     * @param text
     */
    public static Toast showTextToastCentral(Context context, String text) {
        return showTextToastCentral(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 自定义Toast之文字
     *
     * @param context
     * @param text
     */
    public static Toast showTextToastCentral(Context context, String text, int duration) {

        Toast toast = new Toast(context);
        LinearLayout toastView = createToastViewV(context);
        // Replaces the background that createToastViewV just set.
        toastView.setBackgroundResource(R.drawable.toast_bg2);
        LinearLayout ll = createLinearLayoutH(context);
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv.setTextColor(ContextCompat.getColor(context, R.color.toasttext));
        tv.setPadding(10, 5, 10, 5);
        tv.setText(text);
        ll.addView(tv);
        toastView.addView(ll);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
        return toast;
    }

    /**
     * 自定义Toast之图片(成功或失败等)
     *
     * @param tip
     */
    public static Toast showImageToastCentral(Context context, String tip, int resId) {
        // Uses Toast.LENGTH_LONG as the default duration.
        return showImageToastCentral(context, tip, resId, Toast.LENGTH_LONG);
    }

    /**
     * 自定义Toast之图片(成功或失败等)
     *
     * @param tip
     */
    public static Toast showImageToastCentral(Context context, String tip, int resId, int duration) {

        Toast toast = new Toast(context);
        LinearLayout toastView = createToastViewH(context);
        LinearLayout ll = createLinearLayoutV(context);
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv.setPadding(10, 5, 10, 5);
        tv.setText(tip);
        tv.setTextColor(context.getResources().getColor(R.color.textview));
        ll.addView(tv);
        ImageView img = new ImageView(context);
        // Fixed 80x80 pixels, not density-scaled.
        img.setLayoutParams(new LayoutParams(80, 80));
        img.setImageResource(resId);
        // Index 0 puts the image above the text inside the vertical column.
        ll.addView(img, 0);
        toastView.addView(ll);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        toast.show();
        return toast;
    }


    /**
     * With toastView, the toast sits at the given top-left offsets; without it, only msg is set.
     * Re-showing every 3000 ms keeps it visible past one LENGTH_LONG period until displayMillis
     * ends it.
     */
    public static Toast showNofifyToastXY(Context context, String msg, int displayMillis,
                                          final int xOffset, final int yOffset, final View toastView) {
        final Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        if (null != toastView) {
            toast.setGravity(Gravity.TOP | Gravity.LEFT, xOffset, yOffset);
            toast.setView(toastView);
        } else {
            toast.setText(msg);
        }

        final Timer timer = new Timer();
        final Timer timer2 = new Timer();
        try {
            // Example: displayMillis 3500 shows the toast at 0 and 3000 ms, and timer2 cancels it
            // at 3500; with 500, it shows once and is cancelled at 500 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    toast.show();
                }
            }, 0, 3000); //周期显示 3 秒
            timer2.schedule(new TimerTask() {
                @Override
                public void run() {
                    toast.cancel();
                    timer.cancel();
                }
            }, displayMillis);
        }catch (Exception e){
            toast.cancel();
            timer.cancel();
        }
        return toast;
    }

    /**
     * 高斯模糊
     */
    static class BlurTransformation extends BitmapTransformation {

        /**
         * Created once per transformation instance and reused for every transform call.
         */
        private RenderScript rs;

        public BlurTransformation(Context context) {
            super(context);
            rs = RenderScript.create(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

            // Works on a mutable ARGB_8888 copy so the blur can write its result back into that
            // bitmap through the shared allocation.
            Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
            // Allocate memory for Renderscript to work with
            Allocation input = Allocation.createFromBitmap(
                    rs,
                    blurredBitmap,
                    Allocation.MipmapControl.MIPMAP_FULL,
                    Allocation.USAGE_SHARED
            );
            // The output allocation matches the input's dimensions and element type.
            Allocation output = Allocation.createTyped(rs, input.getType());
            // Load up an instance of the specific script that we want to use.
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            // Set the blur radius
            script.setRadius(10);
            // Start the ScriptIntrinisicBlur
            script.forEach(output);
            // Copy the output to the blurred bitmap
            output.copyTo(blurredBitmap);

            // The source bitmap is recycled here, so the caller must not use toTransform after
            // this returns.
            toTransform.recycle();

            return blurredBitmap;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so every instance of this transformation shares
            // cache entries.
            return "blur";
        }
    }
}
