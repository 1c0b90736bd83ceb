/*
 * Banner image loader like GlideImageLoader, but it also applies RoundedCornersTransformation with
 * radius 9 and margin 0 to all four corners. It then centre-crops, skips animation and keeps the
 * source data in Glide's disk cache. When the context is null it does nothing.
 */
package com.welraria.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.loader.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeGlideImageLoader extends ImageLoader  {
    @Override
    public void displayImage(Context context, Object url, ImageView imageView) {
        if (context != null)
            Glide.with(context).load(url).bitmapTransform(new RoundedCornersTransformation(context, 9, 0, RoundedCornersTransformation.CornerType.ALL))
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
