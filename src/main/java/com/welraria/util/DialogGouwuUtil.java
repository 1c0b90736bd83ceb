/*
 * Shows an add-to-cart dialog that fetches one goods detail record, builds a radio group per spec
 * entry and tracks a quantity from 1 to 99. Builder stores the title, goods id and button
 * listeners in DatePickParams, and create applies them so onCreate can use them. findView starts
 * GetData_Thread, which calls URLUtil off the UI thread and posts the response to handler. handler
 * parses the JSON and adds the groups to show_format. Callers read the picked specs, the matching
 * goods number and the quantity through the getters.
 */
package com.welraria.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldetia.se.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogGouwuUtil extends Dialog {
	private final Context mContext;

	private LinearLayout show_format;
	private TextView number, up, down;

	private CharSequence dialogTitle;
	private CharSequence mGoodsID;
	private TextView dialogTitleView;

	private View.OnClickListener positiveClickListener;
	private View.OnClickListener negativeClickListener;
	private Button btn_sure, btn_cancel;

	/**
	 * Quantity, kept within 1..99 by upListener and downListener.
	 */
	private int num = 1;
	/**
	 * Holds one selected model per spec group, each followed by a comma, such as S,Red, and is
	 * rebuilt on every radio change.
	 */
	private String format = "";
	/**
	 * Entry of the nums list at the selected model's index. It stays empty when nums is empty.
	 */
	private String goodsNum = "";
	/**
	 * Set to true only after a response whose detailList is neither empty nor [].
	 */
	private boolean hasFormat = false;

	public DialogGouwuUtil(Context context) {
		super(context);
		this.mContext = context;
	}

	public DialogGouwuUtil(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gouwu_page);
		findView();
		setListener();
	}

	/**
	 * Each button falls back to dismissListener when no listener was supplied.
	 */
	private void setListener() {
		// 添加关闭窗口的事件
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
		up.setOnClickListener(upListener);
		down.setOnClickListener(downListener);
	}

	/**
	 * The fetch starts here, after the views it fills are found, and runs once per onCreate.
	 * mGoodsID must already be set through the Builder.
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
		show_format = (LinearLayout) findViewById(R.id.show_format);

		number = (TextView) findViewById(R.id.number);
		up = (TextView) findViewById(R.id.up);
		down = (TextView) findViewById(R.id.down);

		btn_sure = (Button) findViewById(R.id.dialog_ok);
		btn_cancel = (Button) findViewById(R.id.dialog_cancel);

		// 去获取商品详情
		new Thread(new GetData_Thread()).start();
	}

	/*-----------------------------------------请求数据-------------------------------------------------------*/
	class GetData_Thread implements Runnable {

		@Override
		public void run() {
			// 向服务器发送信息
			URLUtil util = URLUtil.getInstance();
			// Runs on the worker thread and only hands the result to handler, so views are touched
			// only on the thread that owns handler. An empty result is sent as what 0; any other
			// result is sent as what 1, with the text in obj.
			String url = util.UserServer("https://www.shop.example/appshop/goodsDetail?id=" + mGoodsID + Tools.getPoststring(mContext), 1, true);
			if (StringUtil.isNull(url)) {
				Message msg = new Message();
				msg.obj = "";
				msg.what = 0;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = url;
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	/*---------------------------------------加载详情数据--------------------------------------------------------*/
	private Handler handler = new Handler() {
		// The no-argument Handler uses the looper of the thread that created the dialog, so this
		// runs there. Case 0 only informs the user. Case 1 expects a JSON object with detailList.
		// A JSONException stops parsing at the failing entry and leaves the groups added so far in
		// place.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Tools.ToastShow(mContext, Tools.getString(R.string.allactivity_notdata));
				MyLog.e("J", "获取数据失败，请检查网络设置");
				break;
			case 1:
				try {
					JSONObject url = new JSONObject(msg.obj.toString());

					String detailList = url.getString("detailList");
					// detailList is first read as a string, so an empty value or [] can be told
					// apart before it is parsed as an array.
					if (StringUtil.isNull(detailList) || "[]".equals(detailList)) {
						hasFormat = false;
					} else {
						hasFormat = true;

						JSONArray detail = url.getJSONArray("detailList");
						for (int i = 0; i < detail.length(); i++) {

							JSONObject details = detail.getJSONObject(i);

							LinearLayout menu_layout = new LinearLayout(mContext);
							menu_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
							// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The same params object
							// is reused for the title and the radio group.
							LinearLayout.LayoutParams menu_layoutlp = new LinearLayout.LayoutParams(-1, -2);
							menu_layoutlp.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),
									mContext.getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top),
									mContext.getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin),
									mContext.getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
							menu_layout.setLayoutParams(menu_layoutlp);
							menu_layout.setOrientation(LinearLayout.VERTICAL);

							TextView detail_name = new TextView(mContext);
							detail_name.setTextColor(mContext.getResources().getColor(R.color.text_bold));
							detail_name.setTextSize(16);
							detail_name.setPadding(10, 5, 10, 5);
							detail_name.setGravity(Gravity.CENTER_VERTICAL);
							detail_name.setText(details.getString("name"));
							detail_name.setLayoutParams(menu_layoutlp);
							menu_layout.addView(detail_name);

							RadioGroup group = new RadioGroup(mContext);
							group.setLayoutParams(menu_layoutlp);
							group.setOrientation(LinearLayout.VERTICAL);

							// model and nums are comma lists, with full-width commas normalised to
							// ASCII, whose positions pair up. With model S,M and nums 11,12,
							// picking M sets goodsNum to 12.
							final String temp[] = details.getString("model").replace("，", ",").split(",");
							final String IDStr = details.getString("nums").replace("，", ",");
							final String tempID[] = IDStr.split(",");

							for (int j = 0; j < temp.length; j++) {
								RadioButton rb = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.menu_radiobutton, null);
								rb.setText(temp[j]);
								group.addView(rb, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								// The first model of each group is pre-checked and appended to
								// format, so format holds an entry per group even if the user
								// never taps. The check happens before the listener is attached at
								// the next step, so it does not fire here.
								if (j == 0) {
									group.check(rb.getId());
									if(!StringUtil.isNull(IDStr)) {
										goodsNum = tempID[j];
									}
									format = format + temp[j] + ",";
								}

							}
							group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(RadioGroup group, int checkedId) {
									// Rebuilds this group's share of format: every unchosen model
									// of the group, plus its comma, is removed, and the chosen one
									// is appended at the end. With format S, and M picked, S, is
									// removed and M, is added, giving M,.
									RadioButton rb = (RadioButton) findViewById(checkedId);
									String chosen = "";
									for (int i = 0; i < temp.length; i++) {
										String s = temp[i] + ",";
										if (temp[i].equals(rb.getText().toString())) {
											if (!StringUtil.isNull(IDStr)) {
												goodsNum = tempID[i];
											}
											chosen = s;
										} else {
											format = format.replace(s, "");
										}
									}
									format = format + chosen;
									MyLog.d("H", "规格选中：" + format + " goodsNum=" + goodsNum);
								}
							});

							menu_layout.addView(group);
							
							show_format.addView(menu_layout);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/*------------------------------------------数据获取---------------------------------------------------------*/
	public String getFormat() {
		return format;
	}

	public boolean gethasFormat() {
		return hasFormat;
	}

	public String getGoodNum() {
		return goodsNum;
	}

	public int getNum() {
		return num;
	}

	/*--------------------------------------构造传递数据------------------------------------------------*/
	private void setTitleText(CharSequence text) {
		dialogTitle = text;
	}

	private void setGoodsId(CharSequence text) {
		mGoodsID = text;
	}

	private void setPositiveButton(android.view.View.OnClickListener listener) {
		positiveClickListener = listener;
	}

	private void setNegativeButton(android.view.View.OnClickListener listener) {
		negativeClickListener = listener;
	}

	/*--------------------------------------监听器实现区------------------------------------------------*/
	// 数量加
	private final View.OnClickListener upListener = new View.OnClickListener() {
		// Stops at 99 with a toast; otherwise increments and mirrors the value into number.
		public void onClick(View v) {
			if (num >= 99) {
				Tools.ToastShow(mContext, Tools.getString(R.string.gouwucheactivity_bignum));
			} else {
				num++;
				number.setText("" + num);
			}
		}
	};

	// 数量减
	private final View.OnClickListener downListener = new View.OnClickListener() {
		// Stops at 1 with a toast, so the quantity never drops below one.
		public void onClick(View v) {
			if (num == 1) {
				Tools.ToastShow(mContext, Tools.getString(R.string.gouwucheactivity_smallnum));
			} else {
				num--;
				number.setText("" + num);
			}
		}
	};

	// 设置监听器用于关闭当前Dialog
	private final View.OnClickListener dismissListener = new View.OnClickListener() {
		public void onClick(View v) {
			dismiss();
		}
	};

	public static class DatePickParams {
		public final Context mContext;
		public CharSequence mTitle;
		public CharSequence mGoodsID;

		public View.OnClickListener mPositiveButtonListener;
		private android.view.View.OnClickListener mNegativeButtonListener;

		public DatePickParams(Context context) {
			this.mContext = context;
		}

		/**
		 * The goods id is always passed, even when null, while the title is set only when given.
		 */
		public void apply(DialogGouwuUtil dialog) {

			if (mTitle != null) {
				dialog.setTitleText(mTitle);
			}
			dialog.setGoodsId(mGoodsID);
			dialog.setPositiveButton(mPositiveButtonListener);
			dialog.setNegativeButton(mNegativeButtonListener);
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

		public Builder setGoodsId(CharSequence goodsId) {
			P.mGoodsID = goodsId;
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

		/**
		 * Applies the stored values before returning, so they are in place when show triggers
		 * onCreate.
		 */
		public DialogGouwuUtil create() {
			DialogGouwuUtil dialog = new DialogGouwuUtil(P.mContext, R.style.waitdailog);
			P.apply(dialog);
			return dialog;
		}
	}
}
