// Stand-in for Fresco 1.x's GenericDraweeHierarchy: applies the actual-image scale type to its view.
package com.facebook.drawee.generic;

import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private final ImageView view;

    public GenericDraweeHierarchy(ImageView view) {
        this.view = view;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType type) {
        view.setScaleType(ImageView.ScaleType.valueOf(type.name()));
    }

    public void setProgress(float progress, boolean immediate) {
    }
}
