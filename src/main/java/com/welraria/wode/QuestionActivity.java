/*
 * Lists the stored questions and answers for one product and lets a logged-in user post a new
 * question. Two Runnables make the network calls on worker threads and pass the results to
 * MyHandler as messages: what 0 means an empty result, 1 carries the product page JSON for the
 * list, and 2 carries the reply to a posted question. MyHandler holds the activity only through a
 * weak reference and does all view work on the main thread, including building a MyAdapter from
 * the parsed consulting list. onDestroy drops pending messages and releases the recycler view.
 */
package com.welraria.wode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.activity.BaseActivity;
import com.welraria.bean.Questionbean;
import com.welraria.util.Constants;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuestionActivity extends BaseActivity {

    private ImageView item_back;
    private TextView item_title;
    private EditText question_et;
    private TextView questioncommit_tv;
    private LinearLayout asklin;
    private XRecyclerView recyclerview;
    /**
     * Replaced wholesale by the parsed list when a response has entries, and the adapter is given
     * this same list object.
     */
    private List<Questionbean.GoodsConsultingsBean> GoodsConsultingsBeans = new ArrayList<>();
    private String goodsID;
    private String questioncontent;
    private MyAdapter myAdapter;
    private MyHandler handler;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }

        initViews();
        startRun();

    }

    private void initViews() {

        // goodsID is put into both request URLs as it stands, so a missing extra appears there as
        // the text null through string concatenation.
        goodsID = getIntent().getStringExtra("goodsID");

        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);

        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionActivity.this.finish();
            }
        });

        item_title.setText("问答中心");

        question_et = (EditText) findViewById(R.id.question_et);
        questioncommit_tv = (TextView) findViewById(R.id.questioncommit_tv);
        asklin = (LinearLayout) findViewById(R.id.asklin);
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is off, and nothing in this class reloads the list after the single load
        // started by startRun.
        recyclerview.setPullRefreshEnabled(false);

        // Created before the commit listener can start Addquestion, which posts its result to this
        // handler.
        handler = new MyHandler(this);


        questioncommit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to NewLoginActivity and no request is made.
                if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                    // Kept in a field because Addquestion reads it from its worker thread.
                    questioncontent = question_et.getText().toString().trim();
                    if (StringUtil.isNull(questioncontent)) {
                        ToastMsg("请填写您的问题");
                        return;
                    }

                    // Any non-empty result from Tools.ExistsForbiddenWord rejects the question
                    // with a toast before a request is made.
                    if (Tools.ExistsForbiddenWord(questioncontent).length() > 0) {
                        ToastMsg("请规范修改提问内容，和谐用语！");
                        return;
                    }

                    new Thread(new Addquestion()).start();

                } else {
                    startActivity(new Intent(QuestionActivity.this, NewLoginActivity.class));
                }
            }
        });

        question_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    private void startRun() {

        new Thread(new GetQueryData_Thread()).start();

    }

    class GetQueryData_Thread implements Runnable {
        @Override
        public void run() {
            // The string UserServer returns is treated as the response body. A result that
            // StringUtil.isNull accepts is posted as what 0, and anything else goes to the handler
            // as what 1 for parsing. The getPoststring output is appended to the query.
            String url = URLUtil.getInstance().UserServer("https://www.shopapp.example/interface/getGoodsPage?gid=" + goodsID + Tools.getPoststring(QuestionActivity.this), 1, true);
            if (StringUtil.isNull(url)) {
                Message message = new Message();
                message.obj = "";
                message.what = 0;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = url;
                message.what = 1;
                handler.sendMessage(message);
            }
        }

    }

    static class MyHandler extends Handler {
        private WeakReference<QuestionActivity> weakReference;

        public MyHandler(QuestionActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, because MyHandler is created in onCreate and the
            // no-argument Handler constructor binds to that thread's Looper.
            switch (msg.what) {
                case 0:
                    weakReference.get().ToastMsg(R.string.allactivity_notdata);
                    break;
                case 1:
                    try {
                        String jsonstr = msg.obj.toString();
                        Gson gson = new Gson();
                        Questionbean questionbean = gson.fromJson(jsonstr, Questionbean.class);
                        // An empty consulting list leaves the recycler view without an adapter, so
                        // nothing is listed. Any parse exception is only printed.
                        if (questionbean.getGoodsConsultings().size() > 0) {
                            weakReference.get().GoodsConsultingsBeans = questionbean.getGoodsConsultings();
                            weakReference.get().myAdapter = new MyAdapter(weakReference.get().GoodsConsultingsBeans, weakReference);
                            weakReference.get().recyclerview.setAdapter(weakReference.get().myAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        String resStr = msg.obj.toString();
                        JSONObject jsonObject = new JSONObject(resStr);
                        // optString returns an empty string when status is absent, and
                        // StringUtil.isNull then decides whether the toast, the field reset and
                        // the keyboard hiding happen.
                        String statusstr = jsonObject.optString("status");
                        if (!StringUtil.isNull(statusstr)) {
                            weakReference.get().ToastMsg(statusstr);
                            weakReference.get().question_et.setText("");
                            InputMethodManager localInputMethodManager = (InputMethodManager) weakReference.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is hidden only when the input method is active and a
                            // focused view with a window token exists, because
                            // hideSoftInputFromWindow needs that token.
                            if ((localInputMethodManager.isActive()) && (weakReference.get().getCurrentFocus() != null) && (weakReference.get().getCurrentFocus().getWindowToken() != null)) {
                                localInputMethodManager.hideSoftInputFromWindow(weakReference.get().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

    }

    class Addquestion implements Runnable {
        @Override
        public void run() {
            try {
                // The question text goes into the query string URL-encoded as UTF-8. Exceptions
                // are logged and no message is posted.
                String url = URLUtil.getInstance().UserServer("https://www.shopapp.example/interface/addUserQuestion?question=" + URLEncoder.encode(questioncontent, "UTF-8") + "&goodsId=" + goodsID + Tools.getPoststring(QuestionActivity.this), 1, true);

                // Uses the same dispatch as the list load, but a reply is posted as what 2, so the
                // handler shows the status instead of rebuilding the list.
                if (StringUtil.isNull(url)) {
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.obj = url;
                    message.what = 2;
                    handler.sendMessage(message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Declared static so it holds no implicit reference to the activity; it reaches the activity
     * only through the weak reference passed in.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private WeakReference<QuestionActivity> weakReference;

        public MyAdapter(List<Questionbean.GoodsConsultingsBean> goodsConsultingsBeans, WeakReference<QuestionActivity> weakReference) {
            this.GoodsConsultingsBeans = goodsConsultingsBeans;
            this.weakReference = weakReference;
        }

        public List<Questionbean.GoodsConsultingsBean> GoodsConsultingsBeans;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_question, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Each row reads the question, answer and creation time from the bean at that
            // position, and the time is prefixed with a fixed label.
            holder.quertion_tv.setText(GoodsConsultingsBeans.get(position).getQuestion());
            holder.answer_tv.setText(GoodsConsultingsBeans.get(position).getAnswer());
            holder.updatatime_tv.setText("更新于: " + GoodsConsultingsBeans.get(position).getCreatetime());
        }

        @Override
        public int getItemCount() {

            return GoodsConsultingsBeans.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView quertion_tv;
            public TextView answer_tv;
            public TextView updatatime_tv;

            public ViewHolder(View view) {
                super(view);
                quertion_tv = (TextView) view.findViewById(R.id.quertion_tv);
                answer_tv = (TextView) view.findViewById(R.id.answer_tv);
                updatatime_tv = (TextView) view.findViewById(R.id.updatatime_tv);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued callback and message, so worker results that arrive
        // late are dropped instead of reaching a closing activity. The recycler view is then
        // destroyed and its field cleared.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (recyclerview != null) {
            recyclerview.destroy();
            recyclerview = null;
        }
    }
}
