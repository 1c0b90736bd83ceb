// Stand-in for html-text (me.wcy.htmltext): puts HTML into a TextView, its <img> pictures loaded through the given HtmlImageLoader.
package me.wcy.htmltext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlText {
    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private final String source;
    private HtmlImageLoader loader;

    private HtmlText(String source) {
        this.source = source;
    }

    public static HtmlText from(String source) {
        return new HtmlText(source);
    }

    public HtmlText setImageLoader(HtmlImageLoader loader) {
        this.loader = loader;
        return this;
    }

    public void into(final TextView textView) {
        final Map<String, int[]> sizes = new HashMap<String, int[]>();
        Matcher m = IMG.matcher(source);
        while (m.find()) sizes.put(attr(m.group(), "src"), new int[]{num(attr(m.group(), "width")), num(attr(m.group(), "height"))});
        final float density = textView.getResources().getDisplayMetrics().density;
        textView.setText(Html.fromHtml(source, new Html.ImageGetter() {
            public Drawable getDrawable(String src) {
                final Holder holder = new Holder();
                if (loader == null) return holder;
                final int[] size = sizes.containsKey(src) ? sizes.get(src) : new int[2];
                holder.set(loader.getDefaultDrawable(), size, density, loader);
                loader.loadImage(src, new HtmlImageLoader.Callback() {
                    public void onLoadComplete(Bitmap bitmap) {
                        show(new BitmapDrawable(textView.getResources(), bitmap));
                    }

                    public void onLoadFailed() {
                        show(loader.getErrorDrawable());
                    }

                    private void show(final Drawable d) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                holder.set(d, size, density, loader);
                                textView.setText(textView.getText());
                            }
                        });
                    }
                });
                return holder;
            }
        }, null));
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*[\"']?([^\"'\\s>]*)", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : "";
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replace("px", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The drawable an ImageSpan keeps; it draws whatever picture was loaded last, at the size worked out for it.
    private static class Holder extends Drawable {
        private Drawable inner;

        void set(Drawable d, int[] size, float density, HtmlImageLoader loader) {
            inner = d;
            if (d == null) return;
            int w = size[0] > 0 ? (int) (size[0] * density) : d.getIntrinsicWidth();
            int h = size[1] > 0 ? (int) (size[1] * density) : d.getIntrinsicHeight();
            if (size[1] <= 0 && size[0] > 0 && d.getIntrinsicWidth() > 0) h = w * d.getIntrinsicHeight() / d.getIntrinsicWidth();
            int max = loader.getMaxWidth();
            if (max > 0 && w > 0 && (w > max || loader.fitWidth())) {
                h = h * max / w;
                w = max;
            }
            d.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
            setBounds(d.getBounds());
        }

        public void draw(Canvas canvas) {
            if (inner != null) inner.draw(canvas);
        }

        public void setAlpha(int alpha) {
        }

        public void setColorFilter(ColorFilter colorFilter) {
        }

        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
