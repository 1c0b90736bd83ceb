package com.welraria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 网页控件：页面加载完成后由 WebViewClient 调用 notifyPageFinished，按新内容重新测量并重绘。
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyPageFinished() {
        requestLayout();
        invalidate();
    }
}
