/*
 * Lets the user choose between two payment options and returns the choice to the caller as the int
 * extra paystyle, 1 or 2. The incoming paystyle extra preselects a row, each row click moves the
 * tick and the code, and confirm_tv sets RESULT_OK before finishing; leaving through item_back
 * finishes without a result, so the caller sees RESULT_CANCELED with no data.
 */
package com.welraria.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.seldetia.se.R;

/**
 * @ClassName: PayStyle
 * @Description:选择支付方式页面
 */
public class PayStyle extends BaseActivity{

	
	private ImageView item_back;
	private TextView item_title;
	
	private TextView confirm_tv;
	private ImageView choicered_bg,choicered_bg2;
	private RelativeLayout choicepay_rl1,choicepay_rl2;
	
	/**
	 * Always 1 or 2 after initViews: 1 pairs with choicepay_rl1 and choicered_bg, 2 with
	 * choicepay_rl2 and choicered_bg2.
	 */
	private int stylenum = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paystyle);
		if (!Constants.PHONEVERSION) {
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		initViews();
		startRun();
	}

	private void initViews() {
		item_back = (ImageView) findViewById(R.id.item_back);
		item_title = (TextView) findViewById(R.id.item_title);
		confirm_tv = (TextView) findViewById(R.id.confirm_tv);
		
		choicered_bg=(ImageView) findViewById(R.id.choicered_bg);
		choicered_bg.setImageResource(R.drawable.gou);
		choicered_bg2=(ImageView) findViewById(R.id.choicered_bg2);
		choicepay_rl1=(RelativeLayout) findViewById(R.id.choicepay_rl1);
		choicepay_rl2=(RelativeLayout) findViewById(R.id.choicepay_rl2);
		
		item_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		item_title.setText("选择支付方式");
		
		// A missing extra defaults to 1, and any value other than 1 becomes 2; for example 0 or 5
		// ticks the second row and returns 2.
		stylenum =getIntent().getIntExtra("paystyle",1);
		if(stylenum ==1){
			choicered_bg.setImageResource(R.drawable.gou);
			choicered_bg2.setImageResource(R.drawable.whitegou_bg);
			stylenum = 1;
		}else{
			choicered_bg.setImageResource(R.drawable.whitegou_bg);
			choicered_bg2.setImageResource(R.drawable.gou);
			stylenum = 2;
		}
		
		choicepay_rl1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choicered_bg.setImageResource(R.drawable.gou);
				choicered_bg2.setImageResource(R.drawable.whitegou_bg);
				stylenum = 1;
			}
		});
		choicepay_rl2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choicered_bg.setImageResource(R.drawable.whitegou_bg);
				choicered_bg2.setImageResource(R.drawable.gou);
				stylenum = 2;
			}
		});
		
		confirm_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("paystyle", stylenum);
				// The caller reads the choice under the same key, paystyle, that it passed in.
				setResult(RESULT_OK, intent);
				finish();  
			}
		});
		
	}
	
	
	private void startRun() {

	}
	
	
}
