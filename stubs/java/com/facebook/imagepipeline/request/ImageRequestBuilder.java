// Stand-in for Fresco 1.x's ImageRequestBuilder.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;

public class ImageRequestBuilder {
    private final Uri source;
    private IterativeBoxBlurPostProcessor postprocessor;

    private ImageRequestBuilder(Uri source) {
        this.source = source;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setPostprocessor(IterativeBoxBlurPostProcessor postprocessor) {
        this.postprocessor = postprocessor;
        return this;
    }

    public ImageRequest build() {
        return new ImageRequest(source, postprocessor);
    }
}
