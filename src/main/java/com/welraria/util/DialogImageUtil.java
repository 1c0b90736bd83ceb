/*
 * Shows an image with a title and a line of text, closed by tapping a close image. Builder stores
 * the title, text and image URL in DatePickParams, and applies them before onCreate reads them.
 * The image is loaded through BaseActivity.imageLoader with its shared options.
 */
package com.welraria.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.seldetia.se.R;

public class DialogImageUtil extends Dialog {

	private String ImageUrl;
	private CharSequence TextStr;
	private ImageView dialog_image, btn_cancel;
	private CharSequence dialogTitle;
	private TextView dialogTitleView, dialog_text;
	private final Context mContext;

	public DialogImageUtil(Context context) {
		super(context);
		this.mContext = context;
	}

	public DialogImageUtil(Context context, int theme) {
		super(context, theme);
		this.mContext = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_image_page);
		findView();
		setListener();
	}

	/**
	 * Without a title, the gouwucheactivity_warns text is shown. ImageUrl and TextStr stay null
	 * when the builder was not given them, and they are passed to the loader and text view as they
	 * are.
	 */
	private void findView() {
		dialogTitleView = (TextView) findViewById(R.id.dialog_title);
		if (dialogTitle != null) {
			dialogTitleView.setVisibility(View.VISIBLE);
			dialogTitleView.setText(dialogTitle);
		} else {
			dialogTitleView.setVisibility(View.VISIBLE);
			dialogTitleView.setText(R.string.gouwucheactivity_warns);
		}
		dialog_image = (ImageView) findViewById(R.id.dialog_image);
		BaseActivity.imageLoader.displayImage(ImageUrl, dialog_image, BaseActivity.options);
		btn_cancel = (ImageView) findViewById(R.id.dialog_close);
		dialog_text = (TextView) findViewById(R.id.dialog_text);
		dialog_text.setText(TextStr);
	}

	/**
	 * The close image is the only control, and it dismisses the dialog.
	 */
	private void setListener() {
		btn_cancel.setOnClickListener(dismissListener);
	}

	/*------------------------------------------构造传递数据-------------------------------------------*/
	private void setImageResource(String resid) {
		ImageUrl = resid;
	}

	private void setTitleText(CharSequence text) {
		dialogTitle = text;
	}

	private void setTextStr(CharSequence text) {
		TextStr = text;
	}

	/*--------------------------------------监听器实现区------------------------------------------------*/
	// 设置监听器用于关闭当前Dialog
	private final View.OnClickListener dismissListener = new View.OnClickListener() {
		public void onClick(View v) {
			dismiss();
		}
	};

	public static class DatePickParams {
		public final Context mContext;
		public String ImageUrl = null;
		public CharSequence mTitle;
		public int mIconId;
		public CharSequence mText;

		public DatePickParams(Context context) {
			this.mContext = context;
		}

		/**
		 * Only non-null values are copied, so unset builder fields leave the dialog's fields at
		 * null.
		 */
		public void apply(DialogImageUtil dialog) {
			if (mTitle != null) {
				dialog.setTitleText(mTitle);
			}
			if (ImageUrl != null) {
				dialog.setImageResource(ImageUrl);
			}
			if (mText != null) {
				dialog.setTextStr(mText);
			}
		}
	}

	public static class Builder {
		private final DatePickParams P;

		public Builder(Context context) {
			P = new DatePickParams(context);
		}

		public Builder setTitleText(CharSequence title) {
			P.mTitle = title;
			return this;
		}

		public Builder setTextStr(CharSequence text) {
			P.mText = text;
			return this;
		}

		public Builder setImageResource(String ImageUrl) {
			P.ImageUrl = ImageUrl;
			return this;
		}

		/**
		 * Applies the stored values before returning, so they are in place when show triggers
		 * onCreate.
		 */
		public DialogImageUtil create() {
			DialogImageUtil dialog = new DialogImageUtil(P.mContext, R.style.waitdailog);
			P.apply(dialog);
			return dialog;
		}
	}
}
