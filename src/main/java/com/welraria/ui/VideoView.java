package com.welraria.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 视频播放控件：记录视频的原始宽高，宽高变化时通知 MySizeChangeLinstener；
 * setVideoScale 按给定宽高显示（全屏或按比例）。
 */
public class VideoView extends android.widget.VideoView {
    private int mVideoWidth, mVideoHeight;
    private int mScaleWidth, mScaleHeight;
    private MySizeChangeLinstener mSizeListener;
    private MediaPlayer.OnPreparedListener mPreparedListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                        mVideoWidth = width;
                        mVideoHeight = height;
                        if (mSizeListener != null) {
                            mSizeListener.doMyThings();
                        }
                    }
                });
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mPreparedListener = l;
    }

    public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
        mSizeListener = l;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setVideoScale(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        mScaleWidth = width;
        mScaleHeight = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mScaleWidth > 0 && mScaleHeight > 0) {
            setMeasuredDimension(getDefaultSize(mScaleWidth, widthMeasureSpec), getDefaultSize(mScaleHeight, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public interface MySizeChangeLinstener {
        void doMyThings();
    }
}
