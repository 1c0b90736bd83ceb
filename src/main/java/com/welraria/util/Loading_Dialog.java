package com.welraria.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldetia.se.R;

/**
 * 加载中提示框（旋转图标 + 文字）
 */
public class Loading_Dialog {
	private final Context mContext;
	private final Dialog dialog;
	private final ImageView loadingImage;
	private final TextView loadingText;

	public Loading_Dialog(Context context) {
		mContext = context;
		dialog = new Dialog(context, R.style.waitdailog);
		dialog.setContentView(R.layout.loading_dialog);
		dialog.setCanceledOnTouchOutside(false);
		loadingImage = (ImageView) dialog.findViewById(R.id.loading_dialog_img);
		loadingText = (TextView) dialog.findViewById(R.id.loading_dialog_text);
	}

	public void Loading_SetText(String text) {
		loadingText.setText(text);
		loadingText.setVisibility(StringUtil.isNull(text) ? View.GONE : View.VISIBLE);
	}

	/** 显示并开始旋转 */
	public void Loading_ZhuanDong() {
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) return;
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(rotate);
		dialog.show();
	}

	/** 关闭 */
	public void Loading_colse() {
		loadingImage.clearAnimation();
		try {
			if (dialog.isShowing()) dialog.dismiss();
		} catch (Exception e) {
			MyLog.e("Loading_Dialog", "close " + e);
		}
	}
}
