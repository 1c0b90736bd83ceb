/*
 * Banner image loader that hands each image to Glide, centre-cropped and without a fade-in
 * animation, with the source data kept in Glide's disk cache. When the context is null it does
 * nothing and leaves the ImageView as it was.
 */
package com.welraria.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object url, ImageView imageView) {
        if (context != null)
            Glide.with(context).load(url)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
