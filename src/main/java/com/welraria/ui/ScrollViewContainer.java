package com.welraria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 商品详情的上下两页容器：第一个子控件是上页，第二个是下页。上页滚到底后继续上拉切到下页，
 * 下页在顶部时继续下拉回到上页。getCurPage 返回当前页（0 上页，1 下页）；changePage(当前页) 切到另一页。
 */
public class ScrollViewContainer extends RelativeLayout {
    private final Scroller mScroller;
    private int mCurPage;
    private float mLastY;
    private boolean mDragging;

    public ScrollViewContainer(Context context) {
        this(context, null);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void changePage(int page) {
        mCurPage = page == 0 ? 1 : 0;
        mScroller.forceFinished(true);
        mScroller.startScroll(0, getScrollY(), 0, mCurPage * getHeight() - getScrollY(), 300);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * (b - t), r - l, (i + 1) * (b - t));
        }
        if (mScroller.isFinished()) {
            scrollTo(0, mCurPage * (b - t));
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getRawY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = y;
            mDragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = y - mLastY;
            mLastY = y;
            if (!mDragging && dy != 0) {
                int dir = mCurPage == 0 ? 1 : -1;
                if ((mCurPage == 0) == (dy < 0) && !canScroll(getChildAt(mCurPage), dir, ev.getRawX(), y)) {
                    mDragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
            }
            if (mDragging) {
                scrollTo(0, Math.max(0, Math.min(getHeight(), getScrollY() - (int) dy)));
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mDragging) {
                mDragging = false;
                int h = getHeight();
                boolean toNext = mCurPage == 0 ? getScrollY() > h / 5 : getScrollY() > h * 4 / 5;
                changePage(toNext ? 0 : 1);
                return true;
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // 触点下的控件（含自身）能否向 dir 方向继续滚动
    private static boolean canScroll(View v, int dir, float rawX, float rawY) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        if (rawX < loc[0] || rawX >= loc[0] + v.getWidth() || rawY < loc[1] || rawY >= loc[1] + v.getHeight()) {
            return false;
        }
        if (v.canScrollVertically(dir)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), dir, rawX, rawY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
