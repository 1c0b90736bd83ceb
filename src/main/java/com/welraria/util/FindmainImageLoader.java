/*
 * Hands any source Glide accepts to a request bound to the given context, fitting the result into
 * the view at 140 by 140 with a center crop.
 */
package com.welraria.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 加载图片, 缩放为140x140并居中裁剪
 */

public class FindmainImageLoader {
    public static void load(Context context, Object path,ImageView imageView) {
        Glide.with(context)
                .load(path).override(140,140).centerCrop().into(imageView);
    }
}
