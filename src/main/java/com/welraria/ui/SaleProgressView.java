package com.welraria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 抢购进度条：按已售 / 总数填充，并在条上显示“已抢X件”，售完显示“已售罄”。
 */
public class SaleProgressView extends View {
    private int mTotal, mCurrent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTotalAndCurrentCount(int total, int current) {
        mTotal = total;
        mCurrent = Math.max(0, Math.min(current, total));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (mPaint.getTextSize() * 1.6f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.parseColor("#FBD5D5"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        float ratio = mTotal > 0 ? (float) mCurrent / mTotal : 0;
        if (ratio > 0) {
            mRect.right = Math.max(getHeight(), getWidth() * ratio);
            mPaint.setColor(Color.parseColor("#E4393C"));
            canvas.drawRoundRect(mRect, r, r, mPaint);
        }
        String text = mTotal > 0 && mCurrent >= mTotal ? "已售罄" : "已抢" + mCurrent + "件";
        mPaint.setColor(ratio > 0.5f ? Color.WHITE : Color.parseColor("#E4393C"));
        canvas.drawText(text, getWidth() / 2f, r - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
