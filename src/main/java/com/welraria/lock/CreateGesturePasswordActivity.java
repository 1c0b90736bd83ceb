package com.welraria.lock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.List;

/**
 * 设置手势密码：绘制两次相同的图案（至少 4 个点）后保存，并启动应用锁服务
 */
public class CreateGesturePasswordActivity extends BaseActivity {
    private LockPatternView mLockPatternView;
    private TextView mHeaderText;
    // 第一次绘制的图案，null 表示还没有绘制
    private String mFirstPattern = null;

    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_create);
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.item_title)).setText(R.string.creategesturepasswordactivity_safe_lock);
        findViewById(R.id.item_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        mHeaderText = (TextView) findViewById(R.id.gesturepwd_create_text);
        mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
    }

    private static String patternKey(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }

    private void showHeader(int resId, boolean wrong) {
        mHeaderText.setText(resId);
        mHeaderText.setTextColor(wrong ? Color.RED : Color.DKGRAY);
    }

    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null)
                return;
            if (pattern.size() < 4) {
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                showHeader(R.string.creategesturepasswordactivity_too_short, true);
            } else if (mFirstPattern == null) {
                mFirstPattern = patternKey(pattern);
                showHeader(R.string.creategesturepasswordactivity_confirm, false);
            } else if (mFirstPattern.equals(patternKey(pattern))) {
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                MyApplication.getInstance().getLockPatternUtils().saveLockPattern(pattern);
                startService(new Intent(CreateGesturePasswordActivity.this, LockService.class));
                ToastMsg(R.string.creategesturepasswordactivity_saved);
                finish();
                return;
            } else {
                // 两次不一致，从第一步重新开始
                mFirstPattern = null;
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                showHeader(R.string.creategesturepasswordactivity_mismatch, true);
            }
            mLockPatternView.postDelayed(mClearPatternRunnable, 1000);
        }
    };
}
