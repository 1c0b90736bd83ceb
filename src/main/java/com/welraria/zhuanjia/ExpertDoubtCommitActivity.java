/*
 * Shows the confirmation screen after a question is submitted. It fills the title bar with a
 * success title and a share label, makes the back image close the screen, and sets a message about
 * waiting for an answer.
 */
package com.welraria.zhuanjia;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.seldetia.se.R;

/***功能：提问之后提交成功界面
 */
public class ExpertDoubtCommitActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.expert_doubt_commit_layout);
		super.onCreate(savedInstanceState);
		
		// When Constants.PHONEVERSION is false the whole title bar is hidden, so the title, share
		// label and back image set below stay out of sight.
		if (!Constants.PHONEVERSION) {
			   findViewById(R.id.title_view).setVisibility(View.GONE);
		}
		TextView titletext = (TextView) findViewById(R.id.item_title);
		titletext.setVisibility(View.VISIBLE);
		titletext.setText(R.string.expertdoubtcommitactivity_consult_succeed);
		TextView righttext = (TextView) findViewById(R.id.item_right);
		righttext.setVisibility(View.VISIBLE);
		righttext.setText(R.string.baseactivity_share);
		ImageView ivback = (ImageView) findViewById(R.id.item_back);
		ivback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView commitContent = (TextView) findViewById(R.id.txt_doubt_commit);
		commitContent.setText(R.string.expertdoubtcommitactivity_wait_for_answer);
	}
}
