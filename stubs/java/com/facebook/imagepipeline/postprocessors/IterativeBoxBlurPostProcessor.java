// Stand-in for Fresco's IterativeBoxBlurPostProcessor: blurs a mutable bitmap in place with repeated box blurs.
package com.facebook.imagepipeline.postprocessors;

import android.graphics.Bitmap;

public class IterativeBoxBlurPostProcessor {
    private final int iterations;
    private final int radius;

    public IterativeBoxBlurPostProcessor(int iterations, int blurRadius) {
        this.iterations = iterations;
        this.radius = blurRadius;
    }

    public void process(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] p = new int[w * h];
        bitmap.getPixels(p, 0, w, 0, 0, w, h);
        for (int i = 0; i < iterations; i++) {
            blur(p, w, h, 1, w);
            blur(p, h, w, w, 1);
        }
        bitmap.setPixels(p, 0, w, 0, 0, w, h);
    }

    // One pass along `lines` lines of `len` pixels; `step` between pixels of a line, `stride` between lines.
    private void blur(int[] p, int len, int lines, int step, int stride) {
        int[] out = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * stride;
            for (int x = 0; x < len; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, x - radius); k <= Math.min(len - 1, x + radius); k++, n++) {
                    int c = p[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 255;
                    g += (c >> 8) & 255;
                    b += c & 255;
                }
                out[x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
            for (int x = 0; x < len; x++) p[base + x * step] = out[x];
        }
    }
}
