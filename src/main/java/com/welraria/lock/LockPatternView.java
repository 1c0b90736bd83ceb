package com.welraria.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手势密码九宫格：手指划过的点依次连成图案，抬起时通过 OnPatternListener 回报所连的点。
 * setDisplayMode(Wrong) 用红色显示错误的图案。
 */
public class LockPatternView extends View {
    private final List<Cell> mPattern = new ArrayList<Cell>();
    private final boolean[][] mDrawn = new boolean[3][3];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private OnPatternListener mListener;
    private boolean mTactileFeedback;
    private boolean mInProgress;
    private float mTouchX, mTouchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        mTactileFeedback = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        mDisplayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        for (boolean[] row : mDrawn) {
            Arrays.fill(row, false);
        }
        mDisplayMode = DisplayMode.Correct;
        mInProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    private Cell hitCell(float x, float y) {
        float size = cellSize();
        int column = (int) ((x - getPaddingLeft()) / size), row = (int) ((y - getPaddingTop()) / size);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - centerX(column), dy = y - centerY(row);
        return dx * dx + dy * dy <= size * size * 0.1f ? Cell.of(row, column) : null;
    }

    private void addCell(Cell cell) {
        if (!mPattern.isEmpty()) {
            // 跨过中间点时把中间点也连上
            Cell last = mPattern.get(mPattern.size() - 1);
            int dr = cell.row - last.row, dc = cell.column - last.column;
            if (dr % 2 == 0 && dc % 2 == 0) {
                Cell mid = Cell.of(last.row + dr / 2, last.column + dc / 2);
                if (!mDrawn[mid.row][mid.column]) {
                    addCell(mid);
                }
            }
        }
        mDrawn[cell.row][cell.column] = true;
        mPattern.add(cell);
        if (mTactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                    | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        if (mListener != null) {
            mListener.onPatternCellAdded(new ArrayList<Cell>(mPattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        Cell cell = hitCell(mTouchX, mTouchY);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            clearPattern();
            if (mListener != null) {
                mListener.onPatternCleared();
            }
            if (cell != null) {
                mInProgress = true;
                if (mListener != null) {
                    mListener.onPatternStart();
                }
                addCell(cell);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (cell != null && !mDrawn[cell.row][cell.column]) {
                if (!mInProgress) {
                    mInProgress = true;
                    if (mListener != null) {
                        mListener.onPatternStart();
                    }
                }
                addCell(cell);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mInProgress) {
                mInProgress = false;
                if (mListener != null) {
                    mListener.onPatternDetected(new ArrayList<Cell>(mPattern));
                }
            }
            break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        int color = mDisplayMode == DisplayMode.Wrong ? Color.parseColor("#E4393C") : Color.parseColor("#3A8EE6");
        mPaint.setStrokeWidth(size / 20);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1), b = mPattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), mPaint);
        }
        if (mInProgress && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mTouchX, mTouchY, mPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = mDrawn[row][column];
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(size / 40);
                mPaint.setColor(on ? color : Color.parseColor("#BBBBBB"));
                canvas.drawCircle(centerX(column), centerY(row), size * 0.3f, mPaint);
                if (on) {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(column), centerY(row), size * 0.1f, mPaint);
                }
            }
        }
    }

    /** 九宫格中的一个点，row、column 取 0..2 */
    public static class Cell {
        private static final Cell[][] CELLS = new Cell[3][3];
        final int row, column;

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("row and column must be in range 0-2");
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }
}
