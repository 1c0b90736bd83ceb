// Stand-in for SmartRefreshLayout 1.x: pulling its content down from the top shows the header and calls OnRefreshListener until finishRefresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private View header;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private final int slop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) removeView(header);
        header = refreshHeader.getView();
        header.setVisibility(refreshing ? VISIBLE : GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            public void run() {
                refreshing = false;
                if (header != null) header.setVisibility(GONE);
            }
        }, delayed);
        return this;
    }

    private boolean atTop() {
        View content = getChildAt(getChildCount() - 1);
        return content == null || content == header || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && e.getY() - downY > slop && atTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && listener != null
                && e.getY() - downY > 60 * getResources().getDisplayMetrics().density && atTop()) {
            refreshing = true;
            if (header != null) header.setVisibility(VISIBLE);
            listener.onRefresh(this);
        }
        return true;
    }
}
