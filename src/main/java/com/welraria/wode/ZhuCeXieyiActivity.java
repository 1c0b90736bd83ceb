/*
 * Shows the registration agreement screen: it loads the zhu_ce_xie_yi layout, sets the title to
 * 协议条款, and closes when the back arrow is tapped, hiding the keyboard first. The title bar is
 * hidden when PHONEVERSION is false.
 */
package com.welraria.wode;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.seldetia.se.R;

/**
 * 注册协议界面
 */
public class ZhuCeXieyiActivity extends BaseActivity {
	private ImageView item_back;
	private TextView item_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhu_ce_xie_yi);
		if(!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		initTools();
		initData();
		initViews();
		initListeners();
		startRun();
	}

	private void initViews() {
		item_back = (ImageView) findViewById(R.id.item_back);
		item_title = (TextView) findViewById(R.id.item_title);
		item_title.setText("协议条款");
	}

	/**
	 * initTools, initData and startRun follow the same call order as the other screens but do
	 * nothing here.
	 */
	private void initTools() {

	}

	private void initData() {

	}

	private void initListeners() {
		item_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});
	}

	private void startRun() {

	}

}
