/*
 * Lists the user's coupons and lets the user redeem a coupon code. On start, a logged-in user
 * triggers mydiscounts_Thread, which fetches the coupon list on a background thread; otherwise the
 * login screen is opened. All worker threads post the server's encrypted reply to a single handler
 * created in initViews: what 0 for an empty reply, 1 for the coupon list and 2 for a
 * code-redemption result. The right title button opens a bottom dialog whose confirm button stores
 * the entered code in discountsCode and starts discountscode_Thread. A successful redemption
 * refetches the list. The inner MyAdapter binds each coupon row with its price, threshold,
 * category restriction and a validity range starting from today's date.
 */
package com.welraria.wode;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.activity.BaseActivity;
import com.welraria.base64.DesUtil;
import com.welraria.bean.MyDiscounts;
import com.welraria.util.Constants;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MydiscountsActivity extends BaseActivity{
    private MyAdapter myAdapter;
    private XRecyclerView recyclerview;
    private ImageView item_back;
    private TextView item_title,item_right;
    /**
     * Null until the first list reply, then replaced on each successful list reply.
     */
    private List<MyDiscounts.CouponsBean> coupons;
    /**
     * datanew is today's date, computed once in initViews and used as the start of every row's
     * date range. discountsCode carries the dialog's input to discountscode_Thread.
     */
    private String datanew,discountsCode;
    /**
     * An anonymous Handler created on the main thread in initViews, so it exists before any worker
     * thread started by startRun or the dialog posts to it.
     */
    private Handler handler;
    /**
     * inflate and dialog are rebuilt on every showDiolog call and point to the latest dialog.
     */
    private View inflate;
    private Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydiscounts);
        if(!Constants.PHONEVERSION){
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        initViews();
        startRun();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerview != null) {
            recyclerview.destroy();
            recyclerview = null;
        }
    }

    private void initViews() {
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_right = (TextView) findViewById(R.id.item_right);
        // The right title button opens the code-entry dialog.
        item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDiolog();
            }
        });
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        item_title.setText("我的优惠券");

        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview_mydis);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setPullRefreshEnabled(false);

        // Capital MM means month; lowercase mm would give minutes. The result is a four-digit
        // year, month and day separated by dots.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        datanew = sdf.format(new Date(System.currentTimeMillis()));
        handler  = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ToastMsg(R.string.allactivity_notdata);
                        break;
                    case 1:
                        try {
                            // The reply is decrypted once and parsed twice: org.json checks
                            // whether a coupons array exists, and Gson builds the beans.
                            String strjson = DesUtil.decrypt(msg.obj.toString());
                            JSONObject jsonObject = new JSONObject(strjson);
                            JSONArray couponsArray = jsonObject.optJSONArray("coupons");

                            Gson gson = new Gson();
                            MyDiscounts discounts = gson.fromJson(strjson, MyDiscounts.class);
                            coupons = discounts.getCoupons();

                            // optJSONArray returns null when "coupons" is missing or is not an
                            // array, which triggers the empty-coupons toast. A present but empty
                            // array shows nothing and keeps any earlier adapter.
                            if (couponsArray == null){
                                ToastMsg("您的优惠券为空");
                            }else{
                                if (coupons.size() > 0) {
                                    myAdapter = new MyAdapter(coupons);
                                    recyclerview.setAdapter(myAdapter);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            //解析激活码领取结果
                            String strjson = DesUtil.decrypt(msg.obj.toString());
                            JSONObject jsonObject = new JSONObject(strjson);
                            // optString returns "" when status is missing. Any status other than
                            // the three exact strings below is ignored with no feedback.
                            String status = jsonObject.optString("status");
                            if (status.equals("领取成功")){
                                ToastMsg("领取成功");
                                // On success the list is reloaded on a new thread so the redeemed
                                // coupon appears.
                                new Thread(new mydiscounts_Thread()).start();
                            }else if (status.equals("没有资格")){
                                // The server's "not eligible" status is shown to the user as the
                                // code having already been activated.
                                ToastMsg("您已成功激活过该激活码");
                            }else if (status.equals("没有可领取的优惠券")){
                                // The server's "no claimable coupons" status is shown as a wrong
                                // code.
                                ToastMsg("激活码错误");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

    }

    private void startRun() {
        // Login state comes from the application's cookie store. Without a login no request is
        // made; startRun runs only from onCreate, so returning from login does not reload the
        // list.
        if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
            new Thread(new mydiscounts_Thread()).start();
        } else {
            Intent intent = new Intent(MydiscountsActivity.this,NewLoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Non-static inner class so it can read datanew and pass the activity to the image loader.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{
        public List<MyDiscounts.CouponsBean> coupons;
        public MyAdapter(List<MyDiscounts.CouponsBean> couponsBeans){
            coupons = couponsBeans;
        }
        @NonNull
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_getdiscounts, parent, false);
            ViewHolder myViewHolder = new ViewHolder(inflate);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final MyAdapter.ViewHolder viewHolder, final int position) {
            // getPrice goes through Double.valueOf and is then formatted by Tools.FormatPrice with
            // the "0.00" pattern.
            viewHolder.moneyuse_tv.setText(Tools.FormatPrice("0.00", Double.valueOf(coupons.get(position).getPrice())));
            // The restriction label uses the first non-empty name among the second-level type, the
            // third-level type and the brand. When none is set the coupon is labelled
            // all-category, and only sort_tv is written.
            if (!StringUtil.isNull(coupons.get(position).getTypeTwoName())) {
                viewHolder.sort_tv.setText("仅限" + coupons.get(position).getTypeTwoName());
                viewHolder.use_tv2.setText(coupons.get(position).getTypeTwoName() + "商品专用");
            } else if (!StringUtil.isNull(coupons.get(position).getTypeThreeName())) {
                viewHolder.sort_tv.setText("仅限" + coupons.get(position).getTypeThreeName());
                viewHolder.use_tv2.setText(coupons.get(position).getTypeThreeName() + "商品专用");
            } else if (!StringUtil.isNull(coupons.get(position).getBrandName())) {
                viewHolder.sort_tv.setText("仅限" + coupons.get(position).getBrandName());
                viewHolder.use_tv2.setText(coupons.get(position).getBrandName() + "商品专用");
            } else {
                viewHolder.sort_tv.setText("全品类");
            }
            viewHolder.monernum_tv.setText("满" + Tools.FormatPrice("0.00",Double.valueOf(coupons.get(position).getScope())) + "可用");
            // The check is on the string form of getScope, so only a value that prints exactly as
            // "0" replaces the threshold text with the no-minimum label.
            if (String.valueOf(coupons.get(position).getScope()).equals("0")){
                viewHolder.monernum_tv.setText("无门槛");
            }
            // validTime is parsed as yyyy-MM-dd and formatted back, which keeps only the date
            // part. Dashes then become dots to match datanew, so the row reads as today's date,
            // then " - ", then the valid date. A ParseException is printed and parse stays null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date parse = null;
            try {
                parse = sdf.parse(coupons.get(position).getValidTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String newDate = sdf.format(parse);
            String datadis = newDate.replaceAll("-", ".");
            viewHolder.data_tv.setText(datanew  + " - " + datadis);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The coupon image is loaded only when its URL is non-empty.
            if (!StringUtil.isNull(coupons.get(position).getImageUrl())){
                ImageLoaderGlide.load(MydiscountsActivity.this, coupons.get(position).getImageUrl(),viewHolder.discount_iv);
            }

            // Each bind resets the arrow to the down icon.
            viewHolder.dian_iv.setImageResource(R.drawable.downjiao_bg);
            // The arrow and use_tv toggle the same use_lin panel: a visible panel is hidden and
            // shows the up arrow, a hidden panel is shown with the down arrow.
            viewHolder.dian_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.use_lin.getVisibility() == View.VISIBLE) {
                        viewHolder.use_lin.setVisibility(View.GONE);
                        viewHolder.dian_iv.setImageResource(R.drawable.upjiao_bg);
                    }else {
                        viewHolder.use_lin.setVisibility(View.VISIBLE);
                        viewHolder.dian_iv.setImageResource(R.drawable.downjiao_bg);
                    }
                }
            });
            viewHolder.use_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle as the arrow, so tapping either control keeps the panel and icon
                    // in step.
                    if (viewHolder.use_lin.getVisibility() == View.VISIBLE) {
                        viewHolder.use_lin.setVisibility(View.GONE);
                        viewHolder.dian_iv.setImageResource(R.drawable.upjiao_bg);
                    }else {
                        viewHolder.use_lin.setVisibility(View.VISIBLE);
                        viewHolder.dian_iv.setImageResource(R.drawable.downjiao_bg);
                    }
                }
            });
        }

        @Override
        public int getItemCount()  {
            // The list comes from Gson, and the adapter is only created after coupons.size() > 0
            // passed.
            return this.coupons.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            public TextView moneyuse_tv,sort_tv,monernum_tv,data_tv,use_tv2;
            public TextView use_tv;
            public ImageView dian_iv,discount_iv;
            public LinearLayout use_lin;
            private RelativeLayout boring_rl;
            /**
             * Each view is looked up once per holder and reused on every bind.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                moneyuse_tv = (TextView) itemView.findViewById(R.id.moneyuse_tv);
                sort_tv = (TextView) itemView.findViewById(R.id.sort_tv);
                monernum_tv = (TextView) itemView.findViewById(R.id.monernum_tv);
                data_tv = (TextView) itemView.findViewById(R.id.data_tv);
                use_tv = (TextView) itemView.findViewById(R.id.use_tv);
                use_tv2 = (TextView) itemView.findViewById(R.id.use_tv2);
                dian_iv = (ImageView) itemView.findViewById(R.id.dian_iv);
                discount_iv = (ImageView) itemView.findViewById(R.id.discount_iv);
                use_lin = (LinearLayout) itemView.findViewById(R.id.use_lin);
                boring_rl = (RelativeLayout) itemView.findViewById(R.id.boring_rl);
            }
        }
    }

    //获取优惠券接口
    class mydiscounts_Thread implements Runnable {
        @Override
        public void run() {
            try {
                // The list request sends no encrypted body, only the query string from
                // Tools.getPoststring. A non-empty reply goes to the handler as what 1.
                String addRess = URLUtil.getInstance().UserServer("https://www.shop.example/interface/getMyCouponList?" + Tools.getPoststring(MydiscountsActivity.this),1,true);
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
                // Exceptions are only printed; no message is sent, so the list is left unchanged.
                e.printStackTrace();
            }
        }
    }

    //优惠券激活码接口
    class discountscode_Thread implements Runnable{
        @Override
        public void run() {
            try {
                JSONObject jsData = new JSONObject();
                // The request body is {"data":{"code":...}} before encryption. The code is sent
                // exactly as typed, including an empty string.
                jsData.put("code", discountsCode);
                JSONObject jsObj = new JSONObject();
                jsObj.put("data", jsData);
                String str = DesUtil.encrypt(jsObj.toString());
                List<BasicNameValuePair> pValues = new ArrayList<BasicNameValuePair>();
                // The encrypted string is re-read as ISO-8859-1, as in the list request.
                pValues.add(new BasicNameValuePair("data", new String(str.getBytes(),"iso-8859-1")));
                String addRess = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getCodeCoupon?" + Tools.getPoststring(MydiscountsActivity.this),1,true,pValues);
                // An empty reply reuses what 0, so the user sees the generic no-data toast instead
                // of a redemption result.
                if (StringUtil.isNull(addRess)){
                    Message message = new Message();
                    message.obj = "";
                    message.what = 0;
                    handler.sendMessage(message);
                }else {
                    Message message = new Message();
                    message.obj = addRess;
                    // what 2 routes the reply to the redemption branch of the handler.
                    message.what = 2;
                    handler.sendMessage(message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //弹出框
    private void showDiolog() {
        // A new dialog and layout are built on every call, using the bottom action-sheet style.
        dialog = new Dialog(MydiscountsActivity.this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate = LayoutInflater.from(this).inflate(R.layout.diolog_discountcode,null);
        ImageView discountcancel_iv = (ImageView) inflate.findViewById(R.id.discountcancel_iv);
        TextView confirm_tv = (TextView) inflate.findViewById(R.id.confirm_tv);
        EditText discount_et = (EditText)inflate.findViewById(R.id.discount_et);
        discountcancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read when confirm is tapped. The field is written on the main thread
                // before Thread.start, so the worker sees this value.
                discountsCode = discount_et.getText().toString();
                new Thread(new discountscode_Thread()).start();
                // The dialog closes right away; the result arrives later as a toast from the
                // handler.
                dialog.cancel();
            }
        });
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;//设置Dialog距离底部的距离
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;                                       //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }
}
