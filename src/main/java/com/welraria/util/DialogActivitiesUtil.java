package com.welraria.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seldetia.se.R;
import com.welraria.activity.BaseActivity;
import com.welraria.bean.AdvertisingInfo;

import java.util.ArrayList;

/**
 * 首页活动弹窗：显示第一个活动的图片，点击图片打开活动链接
 */
public class DialogActivitiesUtil extends Dialog {
	private final Context mContext;
	private ArrayList<AdvertisingInfo> data;

	public DialogActivitiesUtil(Context context) {
		super(context, R.style.waitdailog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activities);
		ImageView image = (ImageView) findViewById(R.id.dialog_activities_img);
		findViewById(R.id.dialog_activities_close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		if (data == null || data.isEmpty()) return;
		final AdvertisingInfo info = data.get(0);
		BaseActivity.imageLoader.displayImage(info.getIcon(), image, BaseActivity.options);
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				if (!StringUtil.isNull(info.getLinkAddress())) {
					Tools.Open2(info.getLinkAddress(), mContext);
				}
			}
		});
	}

	public static class Builder {
		private final Context mContext;
		private ArrayList<AdvertisingInfo> mData;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setData(ArrayList<AdvertisingInfo> data) {
			mData = data;
			return this;
		}

		public DialogActivitiesUtil create() {
			DialogActivitiesUtil dialog = new DialogActivitiesUtil(mContext);
			dialog.data = mData;
			return dialog;
		}
	}
}
