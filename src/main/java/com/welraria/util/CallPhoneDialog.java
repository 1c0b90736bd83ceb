package com.welraria.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 拨打电话确认框
 */
public class CallPhoneDialog extends DialogUtil {
	private String phoneNumber;

	public CallPhoneDialog(final Context context, String phoneNumber) {
		super(context);
		title = "拨打电话";
		negativeText = "取消";
		positiveClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CallPhoneDialog.this.phoneNumber));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		};
		setPhoneNumber(phoneNumber);
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		positiveText = StringUtil.isNull(phoneNumber) ? null : "呼叫";
		text = StringUtil.isNull(phoneNumber) ? "暂无电话号码" : phoneNumber;
	}
}
