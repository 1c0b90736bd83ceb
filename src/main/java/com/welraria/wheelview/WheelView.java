package com.welraria.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择控件：上下拖动切换数值，中间一行为当前选中项，右侧显示单位（setLabel）。
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    /** 文字大小（像素），可在显示前修改 */
    public int TEXT_SIZE;
    private NumericWheelAdapter adapter;
    private int currentItem;
    private String label;
    private float offset, lastY;
    private OnWheelChangedListener changedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TEXT_SIZE = (int) (18 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        offset = 0;
        invalidate();
        if (changedListener != null) {
            changedListener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changedListener = listener;
    }

    private int itemHeight() {
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(TEXT_SIZE);
        float w = paint.measureText("0000") + (label == null ? 0 : paint.measureText(label)) + TEXT_SIZE;
        setMeasuredDimension(resolveSize((int) w, widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            String text = adapter.getItem(currentItem + i);
            if (text == null) {
                continue;
            }
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(text, cx, centerY + i * h + offset + baseline, paint);
        }
        if (label != null) {
            paint.setColor(Color.parseColor("#333333"));
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, cx + paint.measureText(adapter.getItem(currentItem)) / 2 + TEXT_SIZE / 4f,
                    centerY + baseline, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        int h = itemHeight();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            offset += event.getY() - lastY;
            lastY = event.getY();
            int item = currentItem;
            while (offset > h / 2f && item > 0) {
                item--;
                offset -= h;
            }
            while (offset < -h / 2f && item < adapter.getItemsCount() - 1) {
                item++;
                offset += h;
            }
            float keep = offset;
            setCurrentItem(item);
            offset = Math.max(-h / 2f, Math.min(h / 2f, keep));
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            offset = 0;
            invalidate();
            break;
        }
        return true;
    }

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }
}
