// Stand-in for ysnows page's PageContainer: two stacked pages; pulling up past the end of the first shows the second, pulling down at the top of the second goes back.
package com.ysnows.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PageContainer extends FrameLayout {
    private PageBehavior.OnPageChanged listener;
    private boolean bottom;
    private float downY;
    private final int slop;

    public PageContainer(Context context) {
        this(context, null);
    }

    public PageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPageChanged(PageBehavior.OnPageChanged listener) {
        this.listener = listener;
    }

    public void scrollToBottom() {
        if (bottom) return;
        bottom = true;
        place(true);
        if (listener != null) listener.toBottom();
    }

    public void backToTop() {
        if (!bottom) return;
        bottom = false;
        place(true);
        if (listener != null) listener.toTop();
    }

    private void place(boolean animate) {
        int h = getHeight();
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            float y = (i == 0 ? 0 : h) - (bottom ? h : 0);
            if (animate) getChildAt(i).animate().translationY(y).setDuration(300).start();
            else getChildAt(i).setTranslationY(y);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        place(false);
    }

    private float pull(MotionEvent e) {
        View page = getChildAt(bottom ? 1 : 0);
        float dy = e.getY() - downY;
        if (page == null || getChildCount() < 2) return 0;
        return !bottom && dy < 0 && !page.canScrollVertically(1) || bottom && dy > 0 && !page.canScrollVertically(-1) ? Math.abs(dy) : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && pull(e) > slop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && pull(e) > 60 * getResources().getDisplayMetrics().density) {
            if (bottom) backToTop();
            else scrollToBottom();
        }
        return true;
    }
}
