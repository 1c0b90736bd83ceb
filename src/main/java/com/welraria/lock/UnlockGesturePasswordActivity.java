/*
 * Gesture-password check screen that compares the pattern drawn on a LockPatternView with the one
 * saved in MyApplication's LockPatternUtils, and finishes on a match. Wrong patterns of four or
 * more cells count toward a limit of five. At five, a delayed runnable disables the view and runs
 * a 30-second countdown, then re-enables input and resets the count. A match clears
 * TabPageActivity.unlock, the flag the foreground-app poller reads. The back key and the back and
 * forget buttons remove a queued lockout and call the application's exit.
 */
package com.welraria.lock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.activity.TabPageActivity;
import com.welraria.util.Constants;
import com.welraria.util.Tools;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.List;

/**
 * 手势密码运行时的截面
 */
public class UnlockGesturePasswordActivity extends BaseActivity {

	private LockPatternView mLockPatternView;
	/**
	 * Counts wrong patterns of at least four cells. It is reset only in the lockout countdown's
	 * onFinish.
	 */
	private int mFailedPatternAttemptsSinceLastTimeout = 0;
	private CountDownTimer mCountdownTimer = null;
	private Handler mHandler = new Handler();
	private TextView mHeadTextView;
	private Animation mShakeAnim;
	private boolean unlock;
	private Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			mLockPatternView.clearPattern();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_unlock);
		if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
		mLockPatternView.setTactileFeedbackEnabled(true);

		mHeadTextView = (TextView) findViewById(R.id.gesturepwd_unlock_text);
		mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		// True when the foreground-app poller started this screen. When it is false or absent, a
		// correct pattern also opens GuideGesturePasswordActivity.
		unlock = getIntent().getBooleanExtra("unlock",false);

		final TextView mItemTitle= (TextView) findViewById(R.id.item_title);
		mItemTitle.setText(R.string.creategesturepasswordactivity_safe_lock);

		MyApplication.getInstance().addActivity(this);

		ImageView mItemBack = (ImageView) findViewById(R.id.item_back);
		mItemBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.removeCallbacks(attemptLockout);
				MyApplication.getInstance().exit(1);
			}
		});

		TextView mForgetppTextView =(TextView)findViewById(R.id.item_right);
		mForgetppTextView.setVisibility(View.GONE);
		mForgetppTextView.setText(R.string.unlockgesturepasswordactivity_forget_password);
		mForgetppTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastMsg(R.string.unlockgesturepasswordactivity_forget_gesture_password);
				mHandler.removeCallbacks(attemptLockout);
				MyApplication.getInstance().exit(1);
			}
		});
	}

	protected void onResume() {
		super.onResume();

		// With no saved pattern there is nothing to check against, so the screen closes on every
		// resume.
		if (!MyApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
			finish();
		}
	}

	protected void onDestroy() {
		// Cancels a running lockout countdown so its ticks stop updating this screen after it is
		// destroyed.
		if (mCountdownTimer != null)
			mCountdownTimer.cancel();

		super.onDestroy();
	}

	protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

		public void onPatternStart() {
			// Drops any queued auto-clear so that a previous wrong pattern is not wiped while a
			// new one is being drawn.
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
			patternInProgress();
		}

		public void onPatternCleared() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
		}

		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

		}

		private void patternInProgress() {

		}

		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (pattern == null)
				return;

			if (MyApplication.getInstance().getLockPatternUtils().checkPattern(pattern)) {
				mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
				if (!unlock){
					startActivity(new Intent(UnlockGesturePasswordActivity.this,GuideGesturePasswordActivity.class));
				}
				ToastMsg(Tools.getString(R.string.unlockgesturepasswordactivity_clear));

				TabPageActivity.unlock = false;
				finish();

			} else {
				mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				// Patterns shorter than four cells only show a too-short toast and do not count as
				// a failure.
				if (pattern.size() >= 4) {
					mFailedPatternAttemptsSinceLastTimeout++;
					// Attempts left, computed as 5 minus the failures. After the third failure
					// this is 2. After the fifth it is 0, which also shows the input-error toast.
					// Past five it goes negative and the header is left unchanged.
					int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
					if (retry >= 0) {
						if (retry == 0)
							ToastMsg(Tools.getString(R.string.unlockgesturepasswordactivity_input_error));

						mHeadTextView.setText(Tools.getString(R.string.unlockgesturepasswordactivity_input_error1)+retry+Tools.getString(R.string.unlockgesturepasswordactivity_input_error2));
						mHeadTextView.setTextColor(Color.RED);
						mHeadTextView.startAnimation(mShakeAnim);
					}
				} else {
					ToastMsg(Tools.getString(R.string.unlockgesturepasswordactivity_is_too_short));
				}

				// On the fifth failure the lockout is queued for 2 s instead of the auto-clear, so
				// the wrong pattern stays visible until the view is disabled.
				if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
					mHandler.postDelayed(attemptLockout, 2000);
				} else
					mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
			}
		}
	};

	Runnable attemptLockout = new Runnable() {

		public void run() {
			mLockPatternView.clearPattern();
			mLockPatternView.setEnabled(false);
			// 30001 ms with 1000 ms ticks. A tick reporting 30001 ms shows 30001/1000 - 1 = 29
			// seconds. Once the value is no longer positive, the header shows the draw prompt
			// instead.
			mCountdownTimer = new CountDownTimer(30001, 1000) {

				public void onTick(long millisUntilFinished) {
					int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
					if (secondsRemaining > 0) {
						mHeadTextView.setText(Tools.getString(R.string.unlockgesturepasswordactivity_try_again_time1)
								+ secondsRemaining + Tools.getString(R.string.unlockgesturepasswordactivity_try_again_time2));
					} else {

						mHeadTextView.setText(R.string.unlockgesturepasswordactivity_draw_pl);
					}
				}

				public void onFinish() {
					mLockPatternView.setEnabled(true);
					// Because the count resets here, another lockout needs five new failures.
					mFailedPatternAttemptsSinceLastTimeout = 0;
				}

			}.start();
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Removes a lockout queued in the last 2 s so it does not start after exit is
			// requested.
			mHandler.removeCallbacks(attemptLockout);
			MyApplication.getInstance().exit(1);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
