// Stand-in for Fresco 1.x's ImageRequest: the source URI and an optional postprocessor.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;

public class ImageRequest {
    private final Uri source;
    private final IterativeBoxBlurPostProcessor postprocessor;

    ImageRequest(Uri source, IterativeBoxBlurPostProcessor postprocessor) {
        this.source = source;
        this.postprocessor = postprocessor;
    }

    public Uri getSourceUri() {
        return source;
    }

    public IterativeBoxBlurPostProcessor getPostprocessor() {
        return postprocessor;
    }
}
