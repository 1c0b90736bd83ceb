/*
 * Shows a list of questions with their answers fetched from the server. onCreate builds the views
 * and the handler, then startRun runs Mygoodquestions on a background thread. That thread posts a
 * DES-encrypted request for page 1 with size 40 and passes the reply to the handler as a Message:
 * what 0 when the reply is empty, what 1 with the raw encrypted reply text. On the main thread
 * MyHandler decrypts the text, parses it with Gson into MyQuestions and, when it holds at least
 * one consulting entry, replaces the activity's list and installs a new adapter. The handler
 * reaches the activity only through a weak reference, and onDestroy drops its pending messages.
 */
package com.welraria.wode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.activity.BaseActivity;
import com.welraria.base64.DesUtil;
import com.welraria.bean.MyQuestions;
import com.welraria.util.Constants;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyQuestionActivity extends BaseActivity{
    private ImageView item_back;
    private TextView item_title,questioncommit_tv;
    private XRecyclerView recyclerview;
    private MyAdapter myAdapter;
    /**
     * Starts empty so the field is never null; MyHandler replaces it wholesale with the parsed
     * list instead of adding to it.
     */
    private List<MyQuestions.ConsultingsBean> consultingsBeans = new ArrayList<>();
    /**
     * Created in initViews, so it exists before startRun launches the thread that posts to it.
     */
    private MyHandler handler;
    private String goodsID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myquestion);
        // When Constants.PHONEVERSION is false the shared title bar is hidden.
        if(!Constants.PHONEVERSION){
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        // initViews must run before startRun, because it creates the handler that the worker
        // thread sends its result to.
        initViews();
        startRun();
    }

    private void initViews() {
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        item_title.setText("我的问答");

        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is off, so the list loads once per onCreate.
        recyclerview.setPullRefreshEnabled(false);

        handler = new MyHandler(this);
    }

    private void startRun() {
        // The network call runs off the main thread, and its result comes back only through
        // handler.
        new Thread(new Mygoodquestions()).start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending message, so replies still queued at this point
            // are not handled after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (recyclerview != null) {
            recyclerview.destroy();
            recyclerview = null;
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity. It binds each consulting entry to
     * one item_question row and uses the list it is given as is.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{
        public List<MyQuestions.ConsultingsBean> consultingsBeans;
        private WeakReference<MyQuestionActivity> weakReference;

        public MyAdapter(List<MyQuestions.ConsultingsBean> consultingsBeans,WeakReference<MyQuestionActivity> weakReference){
            this.consultingsBeans = consultingsBeans;
            this.weakReference = weakReference;
        }
        @NonNull
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false);
            ViewHolder myViewHolder = new ViewHolder(inflate);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final MyAdapter.ViewHolder holder, final int position) {
            holder.quertion_tv.setText(consultingsBeans.get(position).getQuestion());
            // An answer that StringUtil.isNull treats as empty is replaced by the "no reply yet"
            // placeholder text.
            if (!StringUtil.isNull(consultingsBeans.get(position).getAnswer())){
                holder.answer_tv.setText(consultingsBeans.get(position).getAnswer());
            }else{
                holder.answer_tv.setText("暂无回复");
            }

            // The create time is shown exactly as the server sent it, after a label prefix, with
            // no date formatting.
            holder.updatatime_tv.setText("更新于: " + consultingsBeans.get(position).getCreatetime());
        }

        @Override
        public int getItemCount()  {
            return this.consultingsBeans.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            public TextView quertion_tv,answer_tv,updatatime_tv;
            public ViewHolder(View itemView) {
                super(itemView);
                quertion_tv = (TextView) itemView.findViewById(R.id.quertion_tv);
                answer_tv = (TextView) itemView.findViewById(R.id.answer_tv);
                updatatime_tv = (TextView) itemView.findViewById(R.id.updatatime_tv);
            }
        }
    }
    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive.
     */
    static class MyHandler extends Handler {
        private WeakReference<MyQuestionActivity> weakReference;
        public MyHandler(MyQuestionActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // what 0 means the server reply was empty.
                    weakReference.get().ToastMsg(R.string.allactivity_notdata);
                    break;
                case 1:
                    try {
                        // msg.obj carries the encrypted reply text. Any failure while decrypting
                        // or parsing is caught below and printed, and the list is left as it was.
                        String strJson = DesUtil.decrypt(msg.obj.toString());
                        Gson gson = new Gson();
                        MyQuestions myQuestion = gson.fromJson(strJson, MyQuestions.class);
                        // An empty consultings list leaves the previous adapter, or none, in
                        // place, and no message is shown.
                        if (myQuestion.getConsultings().size()>0){
                            weakReference.get().consultingsBeans = myQuestion.getConsultings();
                            // A new adapter is built on each reply instead of notifying the
                            // existing one.
                            weakReference.get().myAdapter = new MyAdapter(weakReference.get().consultingsBeans,weakReference);
                            weakReference.get().recyclerview.setAdapter(weakReference.get().myAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
    class Mygoodquestions implements Runnable {
        @Override
        public void run() {
            try {
                JSONObject jsData = new JSONObject();
                // The request body is {"data":{"page":1,"size":40}} before encryption; only the
                // first page is requested.
                jsData.put("page",1);
                jsData.put("size",40);
                JSONObject jsObj = new JSONObject();
                jsObj.put("data", jsData);
                String str = DesUtil.encrypt(jsObj.toString());
                List<BasicNameValuePair> pValues = new ArrayList<BasicNameValuePair>();
                // The encrypted string's bytes, taken in the platform default charset, are re-read
                // as ISO-8859-1 and sent as the "data" form field.
                pValues.add(new BasicNameValuePair("data", new String(str.getBytes(),"iso-8859-1")));
                String addRess = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/myGoodQuestions?" + Tools.getPoststring(MyQuestionActivity.this),1,true,pValues);
                // The reply decides the message code: empty gives what 0 and a toast, anything
                // else goes to the handler as what 1.
                if (StringUtil.isNull(addRess)){
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;
                    handler.sendMessage(message);
                }else {
                    Message message = new Message();
                    message.obj = addRess;
                    message.what = 1;
                    handler.sendMessage(message);
                }

            } catch (Exception e) {
                // Exceptions while building or sending the request are only printed; no message is
                // sent, so the list stays empty.
                e.printStackTrace();
            }
        }
    }
}
