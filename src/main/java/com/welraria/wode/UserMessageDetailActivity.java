/*
 * Shows one message chosen by the msgid int extra. onCreate looks up the views, then opens
 * preferences and the database helper, then startRun fetches the message with ReadMessage for the
 * stored login name and fills the title and body as HTML. Right after that call it recomputes and
 * broadcasts the unread count, so any read-state change ReadMessage makes reaches listeners even
 * when no message is found.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.util.Constants;
import com.welraria.util.UserMessageDBHelper;
import com.seldetia.se.R;

import java.util.HashMap;

public class UserMessageDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermessagedetail);
        if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
        initViews();
        initData();
        initListeners();
        // startRun must follow initViews and initData, since it uses the text views, sp and
        // dbUserMsgHelper.
        startRun();
    }

    private TextView item_title;
    private ImageView item_back;
    TextView tv_msg_title;
    TextView tv_msg_detail;

    UserMessageDBHelper dbUserMsgHelper = null;
    SharedPreferences sp = null;

    private void startRun() {
        String userName = this.sp.getString(Constants.LoginName, "");
        // A missing extra yields 0, which is still passed to ReadMessage.
        int iMsgId = getIntent().getIntExtra("msgid", 0);
        HashMap<String, Object> msgMap = this.dbUserMsgHelper.ReadMessage(userName, iMsgId);

        Broadcast_UserMessageCount_Change();

        // A null result leaves both text views as the layout defines them.
        if(msgMap != null) {
            String msg_title = msgMap.get("msgtitle").toString();
            Boolean msg_hasread = Boolean.parseBoolean(msgMap.get("hasread").toString());
            Boolean msg_hasdeleted = Boolean.parseBoolean(msgMap.get("hasdeleted").toString());
            String msg_conent = msgMap.get("msgconent").toString();

            this.tv_msg_title.setText(Html.fromHtml(msg_title));
            this.tv_msg_detail.setText(Html.fromHtml(msg_conent));
        }
    }

    /**
     * Same as the list screen: the count is committed to UserMessageCount before the extra-less
     * local broadcast, so receivers reading preferences see the new value.
     */
    private void Broadcast_UserMessageCount_Change()
    {
        String userName = this.sp.getString(Constants.LoginName, "");
        int UserMessageCount = this.dbUserMsgHelper.GetHasNotReadMessageCount(userName);
        sp.edit().putInt("UserMessageCount", UserMessageCount).commit();
        Intent intent = new Intent("UserMessageCount");
        LocalBroadcastManager.getInstance(UserMessageDetailActivity.this).sendBroadcast(intent);
    }
    /**
     * 初始化控件
     */
    private void initViews() {
        item_title = (TextView) findViewById(R.id.item_title);
        item_back = (ImageView) findViewById(R.id.item_back);
        tv_msg_title = (TextView)(findViewById(R.id.tv_msg_title));
        tv_msg_detail = (TextView)(findViewById(R.id.tv_msg_detail));

        item_title.setText("阅读消息");
    }

    private void initData() {
        this.sp = this.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        this.dbUserMsgHelper = new UserMessageDBHelper(this);
    }

    private void initListeners() {
        this.item_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
