package com.welraria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 底部标签按钮，右上角显示数字角标（数量为 0 时不显示，超过 99 显示 99+）。
 */
public class BadgeRadioButton extends RadioButton {
    private int mNum;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeRadioButton(Context context) {
        this(context, null);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setmNum(int num) {
        mNum = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNum <= 0) {
            return;
        }
        String text = mNum > 99 ? "99+" : String.valueOf(mNum);
        float r = mPaint.getTextSize() * 0.9f;
        float half = Math.max(r, mPaint.measureText(text) / 2 + r / 3);
        float cx = getWidth() / 2f + r * 2;
        float cy = getPaddingTop() + r;
        mPaint.setColor(Color.RED);
        canvas.drawRoundRect(cx - half, cy - r, cx + half, cy + r, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawText(text, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
