/*
 * Shows a two-choice screen for account problems and sends the user on from it. onCreate inflates
 * the layout and hides the title bar when Constants.PHONEVERSION is false. It then runs the init
 * steps in a fixed order, and initViews must come before initListeners because the listeners
 * attach to the views it looks up. Both choice buttons open PersonalDoubtAnswerActivity with a
 * type extra and then finish this screen. The Handler passes every message it receives to
 * handlerMsg.
 */
package com.welraria.wode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.activity.TabPageActivity;
import com.welraria.util.Constants;
import com.seldetia.se.R;

public class PersonalDoubtActivity extends BaseActivity {

    private ImageView item_back;
    private TextView item_title;
    private TextView item_right;
    private Button btn_all;
    private Button btn_only;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presonal_doubt_activity);
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }

        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
    }

    private void initTools() {
        // Built with no Looper argument, so it binds to the thread running onCreate, the main
        // thread, and handleMessage runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                handlerMsg(msg);
            }
        };
    }

    private void initViews() {
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_right = (TextView) findViewById(R.id.item_right);
        btn_all = (Button) findViewById(R.id.btn_all);
        btn_only = (Button) findViewById(R.id.btn_only);

        item_title.setText("遇到账户问题");
        item_right.setText("首页");
    }

    private void initListeners() {
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalDoubtActivity.this.finish();
            }
        });
        item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalDoubtActivity.this, TabPageActivity.class);
                // REORDER_TO_FRONT brings an existing TabPageActivity instance forward instead of
                // stacking a new one, and setChecked is passed to it as 0; this screen stays open.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("setChecked",0);
                startActivity(intent);
            }
        });
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalDoubtActivity.this, PersonalDoubtAnswerActivity.class);
                // Type 1 makes the answer screen show its first panel. btn_only passes 2, which
                // shows the second panel and lets that screen's button move on to a third panel.
                intent.putExtra("type",1);
                startActivity(intent);
                // Finishing right after startActivity takes this screen off the stack, so Back
                // from the answer screen skips it.
                PersonalDoubtActivity.this.finish();
            }
        });
        btn_only.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalDoubtActivity.this, PersonalDoubtAnswerActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                PersonalDoubtActivity.this.finish();
            }
        });

    }

    private void initData() {
    }

    private void startRun() {
    }

    protected void handlerMsg(Message msg) {

    }
}
