package com.welraria.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldetia.se.R;

/**
 * 提示框：标题、内容、确定/取消按钮（没有文字的按钮不显示，没有事件的按钮只关闭对话框）
 */
public class DialogUtil extends Dialog {
	protected int layout = R.layout.dialog_util;
	protected CharSequence title;
	protected CharSequence text;
	protected CharSequence positiveText;
	protected CharSequence negativeText;
	protected View.OnClickListener positiveClickListener;
	protected View.OnClickListener negativeClickListener;

	public DialogUtil(Context context) {
		super(context, R.style.waitdailog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
	}

	/** 每次显示时按当前内容刷新 */
	@Override
	protected void onStart() {
		super.onStart();
		setLabel((TextView) findViewById(R.id.dialog_util_title), title);
		setLabel((TextView) findViewById(R.id.dialog_util_text), text);
		setButton((Button) findViewById(R.id.dialog_util_ok), positiveText, positiveClickListener);
		setButton((Button) findViewById(R.id.dialog_util_cancel), negativeText, negativeClickListener);
	}

	private static void setLabel(TextView view, CharSequence label) {
		view.setText(label);
		view.setVisibility(label == null ? View.GONE : View.VISIBLE);
	}

	private void setButton(Button button, CharSequence label, View.OnClickListener listener) {
		setLabel(button, label);
		button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public static class Builder {
		protected final Context mContext;
		private CharSequence mTitle;
		private CharSequence mText;
		private CharSequence mPositiveButtonText;
		private CharSequence mNegativeButtonText;
		private View.OnClickListener mPositiveButtonListener;
		private View.OnClickListener mNegativeButtonListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitleText(CharSequence title) {
			mTitle = title;
			return this;
		}

		public Builder setText(CharSequence text) {
			mText = text;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
			mPositiveButtonText = text;
			mPositiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
			mNegativeButtonText = text;
			mNegativeButtonListener = listener;
			return this;
		}

		protected DialogUtil apply(DialogUtil dialog) {
			if (mTitle != null) dialog.title = mTitle;
			if (mText != null) dialog.text = mText;
			dialog.positiveText = mPositiveButtonText;
			dialog.positiveClickListener = mPositiveButtonListener;
			dialog.negativeText = mNegativeButtonText;
			dialog.negativeClickListener = mNegativeButtonListener;
			return dialog;
		}

		public DialogUtil create() {
			return apply(new DialogUtil(mContext));
		}
	}
}
