/*
 * Loads an image into an ImageView through Glide, centre-cropped with no animation and with source
 * data kept in the disk cache, and does nothing when the context is null.
 */
package com.welraria.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoaderGlidegif {
    public static void load(Context context, Object objecttemp, ImageView imageView) {
        //glide 加载图片简单用法
        if (context != null)
            Glide.with(context).load(objecttemp).centerCrop().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
    }
}
