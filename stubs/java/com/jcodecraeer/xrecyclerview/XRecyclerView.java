// Stand-in for XRecyclerView 1.5: a RecyclerView with header views, pull-down refresh and load-more at the end, reported through LoadingListener.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_FOOTER = 10001, TYPE_HEADER = 10002;
    private final List<View> headers = new ArrayList<View>();
    private final LoadingMoreFooter footer;
    private LoadingListener listener;
    private boolean pullRefresh = true, loadMore = true, refreshing, loading, noMore;
    private Adapter inner;
    private WrapAdapter wrap;
    private float downY;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        public void onChanged() {
            wrap.notifyDataSetChanged();
        }

        public void onItemRangeChanged(int start, int count) {
            wrap.notifyItemRangeChanged(start + headers.size(), count);
        }

        public void onItemRangeInserted(int start, int count) {
            wrap.notifyItemRangeInserted(start + headers.size(), count);
        }

        public void onItemRangeRemoved(int start, int count) {
            wrap.notifyItemRangeRemoved(start + headers.size(), count);
        }

        public void onItemRangeMoved(int from, int to, int count) {
            wrap.notifyDataSetChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new LoadingMoreFooter(context);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefresh = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadMore = enabled;
        if (!enabled) footer.setState(LoadingMoreFooter.STATE_COMPLETE);
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public LoadingMoreFooter getDefaultFootView() {
        return footer;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void refresh() {
        if (pullRefresh && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loading = false;
        footer.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        loading = false;
        this.noMore = noMore;
        footer.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    public void destroy() {
        listener = null;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(observer);
        inner = adapter;
        wrap = adapter == null ? null : new WrapAdapter();
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrap);
    }

    @Override
    public Adapter getAdapter() {
        return inner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getRawY();
        else if (e.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loading
                && e.getRawY() - downY > 80 * getResources().getDisplayMetrics().density && !canScrollVertically(-1))
            refresh();
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null || !loadMore || loading || noMore || refreshing || wrap == null) return;
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) return;
        int count = wrap.getItemCount();
        if (lm.getChildCount() > 0 && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= count - 1 && count > lm.getChildCount()) {
            loading = true;
            footer.setState(LoadingMoreFooter.STATE_LOADING);
            listener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private boolean isExtra(int position) {
            return position < headers.size() || position >= headers.size() + inner.getItemCount();
        }

        public int getItemCount() {
            return headers.size() + inner.getItemCount() + (loadMore ? 1 : 0);
        }

        public int getItemViewType(int position) {
            if (position < headers.size()) return TYPE_HEADER + position;
            position -= headers.size();
            return position < inner.getItemCount() ? inner.getItemViewType(position) : TYPE_FOOTER;
        }

        // A header or footer holder owns a box of its own, and the one header or footer view moves into the box
        // being bound: two holders never share a view, so recycling a stale holder never meets an attached view.
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            if (type != TYPE_FOOTER && (type < TYPE_HEADER || type >= TYPE_HEADER + headers.size())) return inner.onCreateViewHolder(parent, type);
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(box) {
            };
        }

        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isExtra(position)) {
                inner.onBindViewHolder(holder, position - headers.size());
                return;
            }
            View extra = position < headers.size() ? headers.get(position) : footer;
            if (extra.getParent() == holder.itemView) return;
            if (extra.getParent() != null) ((ViewGroup) extra.getParent()).removeView(extra);
            ((ViewGroup) holder.itemView).addView(extra);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView rv) {
            final LayoutManager lm = rv.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    public int getSpanSize(int position) {
                        return isExtra(position) ? ((GridLayoutManager) lm).getSpanCount() : 1;
                    }
                });
            }
        }
    }
}
