/*
 * Static helpers that load an image into an ImageView through Glide with no animation, skipping
 * the load when the context is null. load centre-crops, and load2 loads the image as is. The two
 * fit methods take the drawable in a SimpleTarget and resize the view so that one side keeps its
 * laid-out size and the other follows the image's aspect ratio. They read the view's current size,
 * so they expect it to have been measured already.
 */
package com.welraria.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ImageLoaderGlide {
    public static void load(Context context, Object objecttemp, ImageView imageView) {
        //glide 加载图片简单用法
        if (context != null)
            Glide.with(context).load(objecttemp).centerCrop().dontAnimate().into(imageView);
    }

    /***
     * 不做居中裁剪，直接加载
     */
    public static void load2(Context context, Object objecttemp, ImageView imageView) {
        //glide 加载图片简单用法
        if (context != null)
            Glide.with(context).load(objecttemp).dontAnimate().into(imageView);
    }

    public static void loadFitImageViewWidth(Context context, Object objecttemp, final ImageView imageView) {
        if (context != null)
            Glide.with(context).load(objecttemp).centerCrop().dontAnimate().into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // 按比例计算缩放后的高度
                    int imgW = resource.getIntrinsicWidth();
                    int imgH = resource.getIntrinsicHeight();
                    int viewW = imageView.getWidth();
                    int viewH = imageView.getHeight();
                    // Height that keeps the image's aspect ratio at the view's current width. For
                    // a 1000×500 image in a 720-wide view: 500 × 720 / 1000 = 360. If the view has
                    // not been laid out yet, its width reads 0 and the height becomes 0.
                    int ch = (int) ((double) imgH * ((double) viewW * 1.0 / (double) imgW));
                    // 修改ImageView大小，将图片宽度强制充满屏幕
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    if (lp == null) {
                        // A view with no layout params gets new LinearLayout params (full width,
                        // wrap height) before the height is set.
                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // Layout params are reset only when the height changes, which avoids a new
                    // layout pass for an equal value.
                    if ( lp != null && lp.height != ch) {
                        lp.height = ch;
                        imageView.setLayoutParams(lp);
                    }
                    imageView.setImageDrawable(resource);
                }
            });
    }


    public static void loadFitImageViewHeight(Context context, Object objecttemp, final ImageView imageView) {
        if (context != null)
            Glide.with(context).load(objecttemp).centerCrop().dontAnimate().into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    // 按比例计算缩放后的宽度
                    int imgW = resource.getIntrinsicWidth();
                    int imgH = resource.getIntrinsicHeight();
                    int viewW = imageView.getWidth();
                    int viewH = imageView.getHeight();
                    // Width that keeps the aspect ratio at the view's current height. For an
                    // 800×400 image in a 200-high view: 800 × 200 / 400 = 400.
                    int cw = (int) ((double) imgW * ((double) viewH * 1.0 / (double) imgH));
                    // 修改ImageView大小，将图片高度强制充满控件
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    if (lp == null) {
                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // As in the width case, the params are reapplied only when the computed width
                    // differs from the current one.
                    if(lp != null && lp.width != cw) {
                        lp.width = (int) cw;
                        imageView.setLayoutParams(lp);
                    }
                    imageView.setImageDrawable(resource);
                }
            });
    }


}
