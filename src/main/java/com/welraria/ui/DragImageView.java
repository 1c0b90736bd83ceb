package com.welraria.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 大图查看：单指拖动、双指缩放；轻点（没有拖动）关闭所在的 Activity。
 */
public class DragImageView extends ImageView {
    private static final float MIN_SCALE = 0.5f, MAX_SCALE = 5f;
    private final Matrix mMatrix = new Matrix();
    private final Matrix mSaved = new Matrix();
    private final PointF mStart = new PointF();
    private final PointF mMid = new PointF();
    private float mStartDist;
    private boolean mMoved;
    private Activity mActivity;
    private Bitmap mBitmap;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    // 按控件宽度等比缩放并居中
    private void fitCenter() {
        if (mBitmap == null || getWidth() == 0 || mBitmap.getWidth() == 0) {
            return;
        }
        float scale = (float) getWidth() / mBitmap.getWidth();
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(0, (getHeight() - mBitmap.getHeight() * scale) / 2);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mSaved.set(mMatrix);
            mStart.set(event.getX(), event.getY());
            mStartDist = 0;
            mMoved = false;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            mStartDist = spacing(event);
            if (mStartDist > 10f) {
                mSaved.set(mMatrix);
                mMid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mMoved = true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mStartDist > 10f && event.getPointerCount() > 1) {
                float scale = spacing(event) / mStartDist;
                float[] v = new float[9];
                mSaved.getValues(v);
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, v[Matrix.MSCALE_X] * scale));
                mMatrix.set(mSaved);
                mMatrix.postScale(target / v[Matrix.MSCALE_X], target / v[Matrix.MSCALE_X], mMid.x, mMid.y);
            } else if (mStartDist == 0) {
                float dx = event.getX() - mStart.x, dy = event.getY() - mStart.y;
                if (Math.abs(dx) > 8 || Math.abs(dy) > 8) {
                    mMoved = true;
                }
                mMatrix.set(mSaved);
                mMatrix.postTranslate(dx, dy);
            }
            setImageMatrix(mMatrix);
            break;
        case MotionEvent.ACTION_POINTER_UP:
            mStartDist = -1;
            break;
        case MotionEvent.ACTION_UP:
            if (!mMoved && mActivity != null) {
                mActivity.finish();
            }
            break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1), y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
