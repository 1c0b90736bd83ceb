/*
 * Shows an address-entry dialog with a province picker, a city picker, a street field, a name
 * field and a phone field, built through the nested Builder. Builder collects the title and button
 * listeners into DatePickParams, and apply copies them into the dialog before it is shown, so
 * onCreate can read them while wiring the views. Province data comes from DBHelper when the views
 * are found, and each picker opens a DialogListUtil list. Callers read results through
 * GetAddrText, GetName and GetPhone, which show a toast for an unfilled field but still return the
 * text.
 */
package com.welraria.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the picker state. groups and groups_str mirror the province rows. childs and city are
 * replaced on every province choice and stay index-aligned, so a list position maps to the same
 * row in both.
 */
public class DialogEditUtil extends Dialog {
	private final Context mContext;
	/**
	 * Shared by both pickers so that the item listener can dismiss whichever list dialog is open.
	 */
	DialogListUtil builder;

	private CharSequence dialogTitle;
	private TextView dialogTitleView;

	private View.OnClickListener positiveClickListener;
	private View.OnClickListener negativeClickListener;
	private Button btn_sure, btn_cancel;

	private EditText edit_name, edit_phone, edit_addr;
	private TextView select_shi, select_sheng;

	private String[] groups_str;// 一级选单字串阵列
	private String[] city;// 二级选单字串阵列

	private ArrayList<HashMap<String, Object>> groups;
	private ArrayList<HashMap<String, Object>> childs;

	private String cityName = null;
	private DBHelper dbHelper;
	private int theme;

	public DialogEditUtil(Context context) {
		super(context);
		this.mContext = context;
	}

	public DialogEditUtil(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		this.theme = theme;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_edit_page);

		mContext.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);

		findView();

		setListener();
	}

	/**
	 * Each button falls back to dismissListener when no listener was supplied, so a dialog built
	 * without listeners can still be closed with either button.
	 */
	private void setListener() {
		// 添加关闭窗口的事件
		btn_cancel.setOnClickListener(dismissListener);
		if (negativeClickListener != null) {
			btn_cancel.setOnClickListener(negativeClickListener);
		} else {
			btn_cancel.setOnClickListener(dismissListener);
		}
		if (positiveClickListener != null) {
			btn_sure.setOnClickListener(positiveClickListener);
		} else {
			btn_sure.setOnClickListener(dismissListener);
		}

		// 选择省
		select_sheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Province list: the tapped position indexes groups, whose _id selects the city
				// rows.
				builder = new DialogListUtil.Builder(mContext).setTitleText(Tools.getString(R.string.shangpinactivity_choice_state))
						.setItems(groups_str).setlistListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// childs and city are loaded with the same province id, so city[i]
								// and childs.get(i) describe the same row. The city label is
								// preset to the first entry, city[0].
								String provinceId = groups.get(position).get("_id").toString();
								childs = dbHelper.getCity(provinceId);
								city = dbHelper.getCityArray(provinceId, childs.size());
								cityName = city[0];
								select_sheng.setText(groups.get(position).get("name").toString());
								select_shi.setText(cityName);
								builder.dismiss();
							}
						}).create();
				builder.show();
			}
		});

		// 选择市
		select_shi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offers the list loaded by the last province choice. Until a province is picked,
				// city has not been assigned.
				builder = new DialogListUtil.Builder(mContext).setTitleText(Tools.getString(R.string.shangpinactivity_choice_city)).setItems(city)
						.setlistListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Reads the name from childs at the tapped position, relying on
								// childs and city sharing indexes.
								cityName = childs.get(position).get("name").toString();
								select_shi.setText(cityName);
								builder.dismiss();
							}
						}).create();
				builder.show();
			}
		});

	}

	/**
	 * Runs after setContentView. It reads dialogTitle, which apply sets before the dialog is first
	 * shown; without a title, the gouwucheactivity_warns text is shown.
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
		btn_sure = (Button) findViewById(R.id.dialog_ok);
		btn_cancel = (Button) findViewById(R.id.dialog_cancel);

		// 设置省级和市级数据
		dbHelper = new DBHelper(mContext);
		// The province array is sized from the row count, so its indexes match groups.
		groups = dbHelper.getAllProvinces();
		groups_str = dbHelper.getAllProvincesArray(groups.size());

		select_shi = (TextView) findViewById(R.id.select_shi);
		select_sheng = (TextView) findViewById(R.id.select_sheng);

		edit_addr = (EditText) findViewById(R.id.edit_addr);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_name = (EditText) findViewById(R.id.edit_name);
	}

	/*--------------------------------------构造传递数据------------------------------------------------*/
	private void setTitleText(CharSequence text) {
		dialogTitle = text;
	}

	private void setPositiveButton(android.view.View.OnClickListener listener) {
		positiveClickListener = listener;
	}

	private void setNegativeButton(android.view.View.OnClickListener listener) {
		negativeClickListener = listener;
	}

	/*--------------------------------------监听器实现区------------------------------------------------*/

	// 设置监听器用于关闭当前Dialog
	private final View.OnClickListener dismissListener = new View.OnClickListener() {
		public void onClick(View v) {
			dismiss();
		}
	};

	/**
	 * Plain holder filled by Builder. apply pushes the title and both listeners into the dialog,
	 * passing null listeners through so that setListener picks the dismiss fallback.
	 */
	public static class DatePickParams {
		public final Context mContext;
		public CharSequence mTitle;
		public int mIconId;

		public View.OnClickListener mPositiveButtonListener;
		private android.view.View.OnClickListener mNegativeButtonListener;

		public DatePickParams(Context context) {
			this.mContext = context;
		}

		public void apply(DialogEditUtil dialog) {

			if (mTitle != null) {
				dialog.setTitleText(mTitle);
			}

			dialog.setPositiveButton(mPositiveButtonListener);
			dialog.setNegativeButton(mNegativeButtonListener);
		}
	}

	/**
	 * Checks the first unfilled part in the order province, city, street. A picker counts as
	 * unfilled while its label still equals the prompt string. Only one toast is shown, and the
	 * joined text is returned either way: labels P and C with street S give P-C-S.
	 */
	public String GetAddrText() {
		if (Tools.getString(R.string.shangpinactivity_choice_state).equals(select_sheng.getText().toString())) {
			Tools.ToastShow(mContext, Tools.getString(R.string.shangpinactivity_choice_state_pl));
		} else if (Tools.getString(R.string.dialog_choice_city).equals(select_shi.getText().toString())) {
			Tools.ToastShow(mContext, Tools.getString(R.string.shangpinactivity_choice_city_pl));
		} else if (StringUtil.isNull(edit_addr.getText().toString())) {
			Tools.ToastShow(mContext, Tools.getString(R.string.shangpinactivity_choice_street_pl));
			edit_addr.requestFocus();
			edit_addr.setSelectAllOnFocus(true);
		}
		return select_sheng.getText().toString() + "-" + select_shi.getText().toString() + "-" + edit_addr.getText().toString();
	}

	/**
	 * Toasts and focuses the name field when it is empty, then returns the text as typed.
	 */
	public String GetName() {
		if (StringUtil.isNull(edit_name.getText().toString())) {
			Tools.ToastShow(mContext, Tools.getString(R.string.shangpinactivity_choice_name_pl));
			edit_name.requestFocus();
			edit_name.setSelectAllOnFocus(true);
		}
		return edit_name.getText().toString();
	}

	/**
	 * Any result from StringUtil.isMobileNumber other than 2 shows the toast, focuses the field
	 * and selects its content on focus. The text is returned regardless.
	 */
	public String GetPhone() {
		if (StringUtil.isMobileNumber(edit_phone.getText().toString()) != 2) {
			Tools.ToastShow(mContext, Tools.getString(R.string.shangpinactivity_choice_phone_pl));
			edit_phone.requestFocus();
			edit_phone.setSelectAllOnFocus(true);
		}
		return edit_phone.getText().toString();
	}

	/**
	 * Collects settings, and create builds the dialog with the waitdailog style. The dialog's
	 * views only exist once it is first shown.
	 */
	public static class Builder {
		private final DatePickParams P;

		public Builder(Context context) {
			P = new DatePickParams(context);
		}

		public Builder setTitleText(CharSequence title) {
			P.mTitle = title;
			return this;
		}

		public Builder setIcon(int iconId) {
			P.mIconId = iconId;
			return this;
		}

		public Builder setPositiveButton(android.view.View.OnClickListener listener) {
			P.mPositiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(android.view.View.OnClickListener listener) {
			P.mNegativeButtonListener = listener;
			return this;
		}

		public DialogEditUtil create() {
			DialogEditUtil dialog = new DialogEditUtil(P.mContext, R.style.waitdailog);
			P.apply(dialog);
			return dialog;
		}
	}
}
