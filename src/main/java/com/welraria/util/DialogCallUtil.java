package com.welraria.util;

import android.content.Context;

/**
 * 联系客服电话（号码为启动时保存的公司电话）
 */
public class DialogCallUtil extends CallPhoneDialog {

	public DialogCallUtil(Context context) {
		super(context, context.getSharedPreferences("ShiSe", Context.MODE_PRIVATE)
				.getString(Constants.COMPANY_MESSAGE_PHONE, ""));
		title = "联系客服";
	}

	public static class Builder {
		private final Context mContext;

		public Builder(Context context) {
			mContext = context;
		}

		public DialogCallUtil create() {
			return new DialogCallUtil(mContext);
		}
	}
}
