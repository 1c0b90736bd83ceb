// Stand-in for Fresco 1.x's ScalingUtils: the scale types map onto ImageView's of the same name.
package com.facebook.drawee.drawable;

public class ScalingUtils {
    public enum ScaleType { CENTER_CROP, FIT_CENTER, FIT_XY }
}
