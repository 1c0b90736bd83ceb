package com.welraria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldetia.se.R;

/**
 * 下拉刷新、上拉加载更多的容器：包住一个列表或 ScrollView。内容在顶部时下拉出现头部，松开后回调
 * OnHeaderRefreshListener；内容在底部时上拉出现尾部（mFooterView），松开后回调 OnFooterRefreshListener。
 * 数据处理完后调用 onHeaderRefreshComplete / onFooterRefreshComplete 收起。
 */
public class PullToRefreshView extends LinearLayout {
    private static final int NONE = 0, HEADER = 1, FOOTER = 2;
    private final View mHeaderView;
    public View mFooterView;
    private TextView mHeaderText, mFooterText;
    private ProgressBar mHeaderProgress, mFooterProgress;
    private final int mBarHeight;
    private final int mTouchSlop;
    private int mPulling = NONE, mRefreshing = NONE;
    private float mDownY, mLastY;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mBarHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = makeBar(true);
        mFooterView = makeBar(false);
        addView(mHeaderView);
        addView(mFooterView);
    }

    private View makeBar(boolean header) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        TextView text = new TextView(getContext());
        text.setTextColor(getResources().getColor(R.color.ui_text_gray));
        text.setPadding(mBarHeight / 5, 0, 0, 0);
        bar.addView(progress);
        bar.addView(text);
        if (header) {
            mHeaderProgress = progress;
            mHeaderText = text;
            text.setText(R.string.pull_to_refresh_pull_label);
        } else {
            mFooterProgress = progress;
            mFooterText = text;
            text.setText(R.string.pull_to_refresh_footer_pull_label);
        }
        return bar;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void onHeaderRefreshComplete() {
        mHeaderProgress.setVisibility(GONE);
        mHeaderText.setText(R.string.pull_to_refresh_pull_label);
        finishRefresh();
    }

    public void onFooterRefreshComplete() {
        mFooterProgress.setVisibility(GONE);
        mFooterText.setText(R.string.pull_to_refresh_footer_pull_label);
        finishRefresh();
    }

    private void finishRefresh() {
        mRefreshing = NONE;
        mPulling = NONE;
        scrollTo(0, 0);
    }

    // 头部、尾部之外的子控件即内容
    private boolean isContent(View child) {
        return child != mHeaderView && child != mFooterView && child.getVisibility() != GONE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int barSpec = MeasureSpec.makeMeasureSpec(mBarHeight, MeasureSpec.EXACTLY);
        int contentHeight = 0, contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                        LayoutParams.MATCH_PARENT), barSpec);
            } else if (isContent(child)) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.height == 0 && lp.weight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                    // 带权重的内容占满剩余高度
                    int rest = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom() - contentHeight - lp.topMargin - lp.bottomMargin);
                    child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                            MeasureSpec.makeMeasureSpec(rest, MeasureSpec.EXACTLY));
                } else measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, contentHeight);
                contentHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child)) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + lp.leftMargin;
                y += lp.topMargin;
                child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                y += child.getMeasuredHeight() + lp.bottomMargin;
            }
        }
        mHeaderView.layout(0, -mBarHeight, r - l, 0);
        mFooterView.layout(0, b - t, r - l, b - t + mBarHeight);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isContent(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mRefreshing == NONE && detectPull(ev);
    }

    // 内容到顶时下拉、到底时上拉，超过触摸阈值后开始拖出头部或尾部
    private boolean detectPull(MotionEvent ev) {
        float y = ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = mLastY = y;
            mPulling = NONE;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mPulling == NONE && Math.abs(y - mDownY) > mTouchSlop) {
            View content = content();
            if (y > mDownY && mOnHeaderRefreshListener != null
                    && (content == null || !content.canScrollVertically(-1))) {
                mPulling = HEADER;
            } else if (y < mDownY && mOnFooterRefreshListener != null && mFooterView.getVisibility() == VISIBLE
                    && (content == null || !content.canScrollVertically(1))) {
                mPulling = FOOTER;
            }
            mLastY = y;
        }
        return mPulling != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing != NONE) {
            return super.onTouchEvent(event);
        }
        if (mPulling == NONE) {
            // 内容本身不处理触摸时，也能在这里拖出头部或尾部
            detectPull(event);
            return mOnHeaderRefreshListener != null || mOnFooterRefreshListener != null;
        }
        float y = event.getRawY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            int scroll = getScrollY() - (int) ((y - mLastY) / 2);
            mLastY = y;
            if (mPulling == HEADER) {
                scrollTo(0, Math.min(0, scroll));
                mHeaderText.setText(-getScrollY() >= mBarHeight ? R.string.pull_to_refresh_release_label
                        : R.string.pull_to_refresh_pull_label);
            } else {
                scrollTo(0, Math.max(0, scroll));
                mFooterText.setText(getScrollY() >= mBarHeight ? R.string.pull_to_refresh_footer_release_label
                        : R.string.pull_to_refresh_footer_pull_label);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mPulling == HEADER && -getScrollY() >= mBarHeight) {
                mRefreshing = HEADER;
                scrollTo(0, -mBarHeight);
                mHeaderProgress.setVisibility(VISIBLE);
                mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
                mOnHeaderRefreshListener.onHeaderRefresh(this);
            } else if (mPulling == FOOTER && getScrollY() >= mBarHeight) {
                mRefreshing = FOOTER;
                scrollTo(0, mBarHeight);
                mFooterProgress.setVisibility(VISIBLE);
                mFooterText.setText(R.string.pull_to_refresh_footer_refreshing_label);
                mOnFooterRefreshListener.onFooterRefresh(this);
            } else {
                finishRefresh();
            }
            return true;
        }
        return true;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
