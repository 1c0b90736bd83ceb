/*
 * Shows a confirm/cancel dialog with a hidden yzm row, whose send button is replaced by a
 * countdown tip while a timer runs. Builder collects texts and listeners in DatePickParams, and
 * create() builds the dialog with the waitdailog style. apply() then copies those settings into
 * private fields. onCreate inflates the layout, and findView and setListener read those fields, so
 * they must be set before the dialog is first shown. CountdownYZM drives a one-second Timer whose
 * ticks post yzm_countdown_show to the handler, and onStop cancels that timer.
 */
package com.welraria.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldetia.se.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注销 提示/确定Dialog
 */
public class DialogUnregisterUtil extends Dialog {
    private Context mContext = null;
    private int theme;
    private Button btn_ok;
	private Button btn_cancel;
    private View.OnClickListener positiveClickListener;                         //确定按钮 事件
    private View.OnClickListener negativeClickListener;                         //取消按钮 事件
    private View.OnClickListener sendYzmClickListener;                          //发送验证码 事件
    private CharSequence positiveText;                                          //确定按钮 文字
    private CharSequence negativeText;                                          //取消按钮 文字

    private String version = "";

    private LinearLayout ll_yzm;	//验证码 编辑框和按钮
    private EditText et_yzm;
    private TextView tv_yzm_tip;
	private Button btn_yzm;

    /**
     * Non-null while a countdown runs; ShowYZM uses this to choose between showing the tip and
     * showing the send button.
     */
    Timer yzm_timer = null;
    private final int yzm_send_seconds = 60;//发送验证码 倒数时间
    /**
     * Seconds left in the countdown; it is decremented on the Timer thread at each tick and read
     * by yzm_countdown_show.
     */
    private int yzm_countdown_seconds = 0;
    private String yzm_countdown_tip = "";
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the dialog; posting to it moves view updates off the Timer thread.
     */
    private Handler yzm_countdown_hander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            yzm_countdown_show();
        }
    };

    //发送验证码 倒计时 显示
    void yzm_countdown_show() {
        // Exceptions, such as views not yet found because onCreate has not run, are printed and
        // swallowed.
        try {
            // At zero or below the countdown is over, so the timer is stopped and the send button
            // comes back in place of the tip.
            if (yzm_countdown_seconds <= 0) {
                if (yzm_timer != null) {
                    yzm_timer.cancel();
                    yzm_timer = null;
                }
                this.btn_yzm.setVisibility(View.VISIBLE);
                this.tv_yzm_tip.setVisibility(View.GONE);
            } else {
                this.tv_yzm_tip.setText(yzm_countdown_tip);
                this.btn_yzm.setVisibility(View.GONE);
                this.tv_yzm_tip.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DialogUnregisterUtil(Context context) {
        super(context);
        this.mContext = context;
    }

    public DialogUnregisterUtil(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        this.theme = theme;
    }
    public DialogUnregisterUtil(Context context, String Version) {
        super(context);
        this.mContext = context;
        this.version = Version;
    }
    public DialogUnregisterUtil(Context context, String Version, int theme) {
        super(context, theme);
        this.mContext = context;
        this.theme = theme;
        this.version = Version;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every version value, including the default empty string, takes this same branch.
        switch (version){
            default:
                setContentView(R.layout.dialog_unregister);
                // findView must run before setListener, which dereferences the buttons that
                // findView looks up.
                findView();
                setListener();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops ticks from updating a dialog that is no longer shown; the
        // remaining seconds are kept, but ShowYZM will show the send button because the timer is
        // null.
        if (yzm_timer != null) {
            yzm_timer.cancel();
            yzm_timer = null;
        }
    }

    private void setListener() {

        // Without a caller listener, the ok and cancel buttons just dismiss the dialog; the yzm
        // button gets no listener at all.
        if (negativeClickListener != null) {
			btn_cancel.setOnClickListener(negativeClickListener);
		} else {
			btn_cancel.setOnClickListener(dismissListener);
		}
		if (positiveClickListener != null) {
			btn_ok.setOnClickListener(positiveClickListener);
		} else {
			btn_ok.setOnClickListener(dismissListener);
		}
		if (sendYzmClickListener != null) {
			btn_yzm.setOnClickListener(sendYzmClickListener);
		}
	}
	private void findView() {
        btn_ok = ((Button) findViewById(R.id.dialog_ok));
        // A button is forced visible only when a text was supplied; otherwise the layout's own
        // visibility stands.
        if (positiveText != null) {
            btn_ok.setVisibility(View.VISIBLE);
            btn_ok.setText(positiveText);
        }

        btn_cancel = ((Button) findViewById(R.id.dialog_cancel));
        if (negativeText != null) {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(negativeText);
        }

		ll_yzm = (LinearLayout) findViewById(R.id.ll_yzm);
		et_yzm =(EditText)findViewById(R.id.et_yzm);
		tv_yzm_tip = (TextView) findViewById(R.id.tv_yzm_tip);
		btn_yzm = (Button) findViewById(R.id.btn_yzm);

		// The yzm row stays hidden until ShowYZM is called.
		ll_yzm.setVisibility(View.GONE);
		tv_yzm_tip.setVisibility(View.GONE);
	}

	/**
	 * 设置确认按钮
	 *
	 * @param positiveText                确定按钮文字
	 * @param positiveClickListener        响应按钮事件
	 */
	private void setPositiveButton(CharSequence positiveText, View.OnClickListener positiveClickListener) {
		this.positiveText = positiveText;
		this.positiveClickListener = positiveClickListener;
	}
	private void setNegativeButton(CharSequence negativeText, View.OnClickListener negativeClickListener) {
		this.negativeText = negativeText;
		this.negativeClickListener = negativeClickListener;
	}
	private void setSendYzmButton(final View.OnClickListener listener) {
		this.sendYzmClickListener = listener;
	}

	/**
	 * Requires onCreate to have run, since et_yzm is looked up there.
	 */
	public String GetYZM() {
		return et_yzm.getText().toString();
	}

	/**
	 * Clears the entry and shows the row, then picks the tip or the send button depending on
	 * whether a countdown is running.
	 */
	public void ShowYZM() {
		et_yzm.setText("");
		this.tv_yzm_tip.setVisibility(yzm_timer != null ? View.VISIBLE : View.GONE);
		this.btn_yzm.setVisibility(yzm_timer == null ? View.VISIBLE : View.GONE);
		ll_yzm.setVisibility(View.VISIBLE);
	}

	/**
	 * With resetText true, the field is cleared and the count restarts at 60. With false, it
	 * resumes from the current count; for example, 0 becomes -1 on the first tick, which ends the
	 * countdown at once.
	 */
	public void CountdownYZM(boolean resetText) {
		if (resetText) {
			et_yzm.setText("");
			yzm_countdown_seconds = yzm_send_seconds;
		}

		// Any running timer is cancelled first, so two timers never decrement the same counter.
		if (yzm_timer != null) {
			yzm_timer.cancel();
			yzm_timer = null;
		}
		yzm_timer = new Timer();
		// A delay of 0 makes the first tick fire at once: from 60 the tip shows 59 immediately,
		// and after 59 more one-second ticks the count reaches 0 and the button returns.
		yzm_timer.schedule(new TimerTask() {
			@Override
			public void run() {
				yzm_countdown_seconds--;
				yzm_countdown_tip = "验证码已发送 (" + String.valueOf(yzm_countdown_seconds) + "";
				yzm_countdown_hander.post(new Runnable() {
					@Override
					public void run() {
						yzm_countdown_show();
					}
				});
			}
		}, 0, 1000);//1秒
	}

	/**
	 * 隐藏按钮事件
	 */
	private android.view.View.OnClickListener dismissListener = new View.OnClickListener() {
		public void onClick(View v) {
			dismiss();
		}
	};

    public static class DatePickParams {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mText;
        public int mIconId;

        public CharSequence mPositiveButtonText;                                //确定按钮 文字
        public View.OnClickListener mPositiveButtonListener;                    //确定按钮 事件
        private CharSequence mNegativeButtonText;                               //取消按钮 文字
        private View.OnClickListener mNegativeButtonListener;                   //取消按钮 事件
        private View.OnClickListener mSendYzmButtonListener;                    //发送验证码 事件

        public DatePickParams(Context context) {
            mContext = context;
        }

        /**
         * A button's settings are passed on only when its text is non-null, so a listener given
         * with null text is dropped and that button falls back to dismissing.
         */
        public void apply(DialogUnregisterUtil dialog) {
            if (this.mPositiveButtonText != null) {
                dialog.setPositiveButton(this.mPositiveButtonText, this.mPositiveButtonListener);
            }
            if (this.mNegativeButtonText != null) {
                dialog.setNegativeButton(this.mNegativeButtonText, this.mNegativeButtonListener);
            }
            if (mSendYzmButtonListener != null) {
                dialog.setSendYzmButton(this.mSendYzmButtonListener);
            }
        }
    }

    public static class Builder {
        private String Version = "";
        private final DatePickParams P;

        public Builder(Context context) {
            P = new DatePickParams(context);
        }
        public Builder(Context context, String Version) {
            P = new DatePickParams(context);
            this.Version = Version;
        }

        public Builder setTitleText(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setText(CharSequence text) {
            P.mText = text;
            return this;
        }

        public Builder setIcon(int iconId) {
            P.mIconId = iconId;
            return this;
        }

        /**
         * 设置确认按钮
         *
         * @param listener 响应按钮事件
         */
        public Builder setPositiveButton(CharSequence text, final View.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * 设置取消按钮
         *
         * @param listener 响应按钮事件
         */
        public Builder setNegativeButton(CharSequence text, final View.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * 设置发送验证码按钮
         *
         * @param listener 响应按钮事件
         */
        public Builder setSendYzmButton(final View.OnClickListener listener) {
            P.mSendYzmButtonListener = listener;
            return this;
        }

        /**
         * The dialog gets the waitdailog style and the stored version; its views exist only after
         * show() triggers onCreate, so ShowYZM, GetYZM and CountdownYZM must wait until then.
         */
        public DialogUnregisterUtil create() {
            DialogUnregisterUtil dialog = new DialogUnregisterUtil(P.mContext, Version, R.style.waitdailog);
            P.apply(dialog);
            return dialog;
        }
    }
}
