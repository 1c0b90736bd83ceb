/*
 * Lists the logged-in user's messages from a local message database in pages of ten. A "more" link
 * loads the next page, and each row can be opened or removed. Page reads and removals run on
 * worker threads that post results to a Handler. The Handler closes the loading dialog and
 * inflates rows, then recounts unread messages and broadcasts that count locally. Paging relies on
 * msg_list_min_id: each inflated row overwrites it with its own id, so the next query receives the
 * id of the last row shown. A removal deletes the message locally first, then reports its id to
 * the server.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welraria.activity.BaseActivity;
import com.welraria.base64.DesUtil;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.util.UserMessageDBHelper;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserMessageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermessage);
        // The title bar is hidden unless Constants.PHONEVERSION is true.
        if(!Constants.PHONEVERSION){
			findViewById(R.id.title_view).setVisibility(View.GONE);
		}
        // Order matters: the preferences and the DB helper must exist before startRun's thread
        // reads them, and the views must be bound before the Handler calls LoadItemsView.
        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
    }
    
    private DialogUtil dialogUtil;
	private Loading_Dialog loading_Dialog=null;

    private TextView item_title;
    private ImageView item_back;

    private LinearLayout nomsg_layout;
    private ImageView nomsg_image;
    private TextView nomsg_text;
    private LinearLayout msglist_layout;
    private TextView moremsg_text;
    private LinearLayout moremsg_layout;
    
    UserMessageDBHelper dbUserMsgHelper = null;
    
    SharedPreferences sp = null;
    
    /**
     * msg_list_pagesize sets how many rows each query asks for, and it is also the threshold that
     * decides whether "more" stays visible.
     */
    int  msg_list_pagesize = 10;
    /**
     * Starts at Integer.MAX_VALUE, above any int id, until a page has been loaded.
     */
    int  msg_list_min_id = Integer.MAX_VALUE;
    private void initTools() {
    	// The "ShiSe" preferences supply the login name for every query and receive the unread
    	// count written after each Handler message.
    	sp = this.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
	}
    private void initData() {
    	dbUserMsgHelper = new UserMessageDBHelper(this);
	}
    /**
     * 初始化控件
     */
	private void initViews() {
        item_title = (TextView) findViewById(R.id.item_title);
        item_back = (ImageView) findViewById(R.id.item_back);
        nomsg_layout = (LinearLayout) findViewById(R.id.nomsg_layout);
        nomsg_image = (ImageView) findViewById(R.id.nomsg_image);
        nomsg_text = (TextView) findViewById(R.id.nomsg_text);
        msglist_layout = (LinearLayout) findViewById(R.id.msglist_layout);
        
        moremsg_text = (TextView) findViewById(R.id.moremsg_text);
        // Each tap opens a new loading dialog and starts another page query; the Handler closes
        // the dialog when the result arrives.
        moremsg_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loading_Dialog = new Loading_Dialog(UserMessageActivity.this);
				loading_Dialog.Loading_ZhuanDong();
            	Thread regthread=new Thread(new GetData_Thread());
            	regthread.start();
			}
		});
        
        item_title.setText("我的消息");
    }

    private void initListeners() {
    	this.item_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
    
    private void startRun()
    {
    	this.loading_Dialog = new Loading_Dialog(this);
   	 	this.loading_Dialog.Loading_ZhuanDong();
    	Thread regthread=new Thread(new GetData_Thread());
    	regthread.start();
    }
    
    /**
     * Built during field initialisation, so it is bound to the thread that constructs the
     * activity; GetData_Thread and RemoveMsgData_Thread post their results here.
     */
    private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The dialog is closed for every message kind, including replies from a removal.
			if(loading_Dialog!=null)
			{
				loading_Dialog.Loading_colse();
			}
			
			try
			{
				switch (msg.what)
				{
					// what 0 comes from a removal whose server reply was empty.
					case 0:
					{
						ToastMsg(R.string.allactivity_notdata);
						break;
					}
					case 1:
					{
						try {
                            @SuppressWarnings("unchecked")
                            ArrayList<HashMap<String, Object>> records = (ArrayList<HashMap<String, Object>>)msg.obj;
                            LoadItemsView(records);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
					}
					case 2:
						String responseStr=msg.obj.toString();
						responseStr=DesUtil.decrypt(responseStr);
						break;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after every message, whatever its kind, so the unread count is refreshed after
			// both loads and removals.
			Broadcast_UserMessageCount_Change();
			
			
		}
	};
    /**
     * Counts the unread messages for the current login name and stores the count under
     * "UserMessageCount". It then sends a local broadcast with that same action, so receivers can
     * read the stored value.
     */
    private void Broadcast_UserMessageCount_Change()
    {
    	String userName = this.sp.getString(Constants.LoginName, "");
		int UserMessageCount = this.dbUserMsgHelper.GetHasNotReadMessageCount(userName);
		sp.edit().putInt("UserMessageCount", UserMessageCount).commit();
	    Intent intent = new Intent("UserMessageCount");
	    LocalBroadcastManager.getInstance(UserMessageActivity.this).sendBroadcast(intent);
    }
    /**
     * Reads one page starting from the current msg_list_min_id and posts the resulting list as
     * what 1.
     */
    class GetData_Thread implements Runnable
    {
		@Override
		public void run() {

			String userName = UserMessageActivity.this.sp.getString(Constants.LoginName, "");
			ArrayList<HashMap<String, Object>> records = null;
			records = UserMessageActivity.this.dbUserMsgHelper.GetMessages(userName, UserMessageActivity.this.msg_list_min_id, 1, UserMessageActivity.this.msg_list_pagesize);
			Message message=new Message();
			message.obj=records;
			message.what=1;
			UserMessageActivity.this.handler.sendMessage(message);
        }
    }
    /**
     * Deletes one message from the local database and then tells the server which id was removed.
     */
    class RemoveMsgData_Thread implements Runnable
    {
        public int messageId;
        public RemoveMsgData_Thread(int messageId){
            this.messageId = messageId;
        }
        @Override
        public void run() {
        	try
        	{
                String userName = UserMessageActivity.this.sp.getString(Constants.LoginName, "");
                // The local delete runs before the request, so the message is gone locally even if
                // the network call fails or throws.
                UserMessageActivity.this.dbUserMsgHelper.DeleteMessage(userName, this.messageId);
				// The body is {"data":{"messageIds":id}}, DES-encrypted. The encrypted text's
				// default-charset bytes are then re-read as ISO-8859-1 before being posted as the
				// "data" form field.
				JSONObject params_json=new JSONObject();
				params_json.put("messageIds", this.messageId);
				JSONObject data_json=new JSONObject();
				data_json.put("data",params_json);

				String pragrams = data_json.toString();
				pragrams = DesUtil.encrypt(pragrams);
	        	
				List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
				BasicNameValuePair pair_json = new BasicNameValuePair("data", new String(pragrams.getBytes(),"iso-8859-1"));
				pairs.add(pair_json);
				
	        	String url="https://www.shop.example/interface/readMessages?"+Tools.getPoststring(UserMessageActivity.this);
	        	String reslut= URLUtil.getInstance().UserServerWithList(url, 1,true,pairs);
	        	
				// An empty reply posts what 0, which shows the no-data toast; any other reply is
				// posted as what 2.
				if(StringUtil.isNull(reslut)){
					Message message=new Message();
					message.obj="";
					message.what=0;
					UserMessageActivity.this.handler.sendMessage(message);
				}
				else{
					Message message=new Message();
					message.obj=reslut;
					message.what=2;
					UserMessageActivity.this.handler.sendMessage(message);
				}
			}catch (Exception e)
			{
				e.printStackTrace();
			}
        }
    }

    /**
     * Appends rows to msglist_layout without clearing it, so successive pages accumulate on
     * screen.
     */
    private void LoadItemsView(ArrayList<HashMap<String, Object>> msgList) {
        for(HashMap<String, Object> msgMap : msgList) {
            View layout = LayoutInflater.from(this).inflate(R.layout.usermessage_item, msglist_layout, false);
            TextView tv_msg_id = (TextView)(layout.findViewById(R.id.tv_msg_id));
            TextView tv_msg_title = (TextView)(layout.findViewById(R.id.tv_msg_title));
            ImageView btn_msg_remove = (ImageView)(layout.findViewById(R.id.btn_msg_remove));

            String msg_title = msgMap.get("msgtitle").toString();
            String msg_id = msgMap.get("msgid").toString();
            String msg_hasread = msgMap.get("hasread").toString();
            String msg_hasdeleted = msgMap.get("hasdeleted").toString();

            // hasread is compared as the string "false": unread rows are black, and any other
            // value is grey (153,153,153).
            int color = msg_hasread.equals("false") ? Color.BLACK : Color.rgb(153, 153, 153);
            tv_msg_id.setText(msg_id);
            tv_msg_title.setText(Html.fromHtml(msg_title));
            tv_msg_title.setTextColor(color);
            tv_msg_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title and the id text share the row as their parent, so the id is
                    // recovered from that text view rather than captured from the loop.
                    LinearLayout parentLayout = (LinearLayout)(v.getParent());
                    TextView tv_msg_id = (TextView)(parentLayout.findViewById(R.id.tv_msg_id));
                    int msgid = Integer.parseInt(tv_msg_id.getText().toString());

                    TextView tv_msg_title = (TextView) v;
                    // Greys the title immediately; this listener does not change the stored read
                    // flag itself.
                    tv_msg_title.setTextColor(Color.rgb(153, 153, 153));

                    Intent intent = new Intent(UserMessageActivity.this, UserMessageDetailActivity.class);
                    intent.putExtra("msgid", msgid);
                    startActivity(intent);
                }
            });
            btn_msg_remove.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The remove button sits two levels below the row root, so
                    // getParent().getParent() reaches the inflated row that holds the id.
                    LinearLayout parentLayout = (LinearLayout)(v.getParent().getParent());
                    TextView tv_msg_id = (TextView)(parentLayout.findViewById(R.id.tv_msg_id));
                    int msgid = Integer.parseInt(tv_msg_id.getText().toString());

                    // The row leaves the screen at once, before the background delete has run.
                    msglist_layout.removeView(parentLayout);
                    Thread regthread=new Thread(new RemoveMsgData_Thread(msgid));
                    regthread.start();
                }
            });

            msglist_layout.addView(layout);
            // Ends as the id of the last row in the page; for a page with ids 30 down to 21, the
            // next query gets 21.
            msg_list_min_id = Integer.parseInt(msg_id);
        }

        // A short page means there is no more data: 7 rows is below 10, so "more" is hidden. A
        // full page of exactly 10 keeps "more" visible even if the next page turns out empty.
        if(msgList.size() < msg_list_pagesize) {
            moremsg_text.setVisibility(View.GONE);
        } else {
            moremsg_text.setVisibility(View.VISIBLE);
        }

        // The empty state depends on the total rows on screen, not on this page, so an empty later
        // page leaves earlier rows and hides the placeholder.
        if(msglist_layout.getChildCount() == 0) {
            nomsg_layout.setVisibility(View.VISIBLE);
        } else {
            nomsg_layout.setVisibility(View.GONE);
        }
    }
}
