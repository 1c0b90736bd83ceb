package com.welraria.util;

import android.content.Context;

import com.seldetia.se.R;

/**
 * 首次启动的用户协议与隐私政策（内容为字符串 agreement_版本号）
 */
public class DialogAgreementUtil extends DialogUtil {

	public DialogAgreementUtil(Context context, String version) {
		super(context);
		layout = R.layout.dialog_agreement;
		title = context.getString(R.string.dialog_agreement_title);
		int id = context.getResources().getIdentifier("agreement_" + version, "string", context.getPackageName());
		text = context.getString(id != 0 ? id : R.string.agreement_v1);
	}

	public static class Builder extends DialogUtil.Builder {
		private final String version;

		public Builder(Context context, String version) {
			super(context);
			this.version = version;
		}

		@Override
		public DialogUtil create() {
			return apply(new DialogAgreementUtil(mContext, version));
		}
	}
}
