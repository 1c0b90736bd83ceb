package com.welraria.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetia.se.R;

/**
 * 列表选择框：标题 + 条目，点击条目交给调用者处理（由调用者关闭）
 */
public class DialogListUtil extends Dialog {
	private CharSequence title;
	private String[] items;
	private AdapterView.OnItemClickListener listener;

	public DialogListUtil(Context context) {
		super(context, R.style.waitdailog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_list_util);
		((TextView) findViewById(R.id.dialog_list_util_title)).setText(title);
		ListView list = (ListView) findViewById(R.id.dialog_list_util_list);
		list.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.dialog_list_util_item,
				items != null ? items : new String[0]));
		list.setOnItemClickListener(listener);
	}

	public static class Builder {
		private final Context mContext;
		private CharSequence mTitle;
		private String[] mItems;
		private AdapterView.OnItemClickListener mListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitleText(CharSequence title) {
			mTitle = title;
			return this;
		}

		public Builder setItems(String[] items) {
			mItems = items;
			return this;
		}

		public Builder setlistListener(AdapterView.OnItemClickListener listener) {
			mListener = listener;
			return this;
		}

		public DialogListUtil create() {
			DialogListUtil dialog = new DialogListUtil(mContext);
			dialog.title = mTitle;
			dialog.items = mItems;
			dialog.listener = mListener;
			return dialog;
		}
	}
}
