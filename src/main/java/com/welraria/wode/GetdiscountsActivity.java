/*
 * Shows a coupon center: on each resume it fetches the user's claimed coupons, then the full
 * coupon list, drops offers the user already holds, and renders the rest in a RecyclerView where
 * tapping a card claims it. Each request is started on a new Thread, sends a DesUtil-encrypted
 * JSON body and hands the raw reply to MyHandler by message code: 0 for an empty reply, 3 for
 * claimed coupons, 1 for the coupon list, 2 for a claim result. The handler chains the steps, so
 * the claimed-coupon reply is stored before the list is filtered, and a claim restarts the whole
 * chain. Threads, adapter and handler share the activity fields id, myCouponId, coupons, nowtime
 * and datanew.
 */
package com.welraria.wode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welraria.activity.BaseActivity;
import com.welraria.base64.DesUtil;
import com.welraria.bean.Discounts;
import com.welraria.bean.MyCouponId;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/****
 *
 * 领券中心
 */
public class GetdiscountsActivity extends BaseActivity {
    private ImageView item_back;
    private TextView item_title;
    private XRecyclerView recyclerview;
    private ImageView nodiscount_iv;//整个页面都没优惠券时的图片
    /**
     * Created by MyHandler on the first non-empty list reply; a card click notifies it after
     * removing that card.
     */
    private MyAdapter myAdapter;
    /**
     * Built in initViews from onCreate, so it is bound to the main thread's looper and the worker
     * threads can post replies to it.
     */
    private MyHandler handler;
    /**
     * Holds the latest claim dialog so that dialog's button listener can dismiss it.
     */
    private DialogUtil dialogUtil;
    /**
     * Latest coupon list from the server after filtering; each list reply replaces it rather than
     * merging, and the adapter copies it.
     */
    private List<Discounts.CouponsBean> coupons;
    /**
     * Written on the UI thread by a card click just before getCoupon_Thread starts and reads it.
     */
    private int id;//优惠券id
    /**
     * Screen creation time in epoch milliseconds; the coupon age checks in MyHandler compare
     * against it, and it is not refreshed on resume.
     */
    private long nowtime;
    /**
     * Null until the first code-3 reply; the list filter is skipped while it is null or holds no
     * coupons.
     */
    private MyCouponId myCouponId;//我的优惠券id
    /**
     * Today's date as yyyy.MM.dd, set once in initViews; the adapter prints it as the start of
     * every coupon's date range.
     */
    private String datanew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getdiscounts);
        if (!Constants.PHONEVERSION) {
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        // initViews creates the handler the request threads post to, so it must run before
        // onResume starts the first request.
        initViews();
        startRun();
    }

    private void initViews() {
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetdiscountsActivity.this.finish();
            }
        });
        item_title.setText("领券中心");

        nodiscount_iv = (ImageView) findViewById(R.id.nodiscount_iv);
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is off; the list reloads only through onResume or after a claim.
        recyclerview.setPullRefreshEnabled(false);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        datanew = formatter.format(curDate);
        Date d1 = new Date();
        nowtime = d1.getTime();
        // The handler keeps the activity weakly, so queued replies do not hold it in memory.
        handler = new MyHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the chain: claimed coupons (code 3), then the coupon list (code 1), so coming
        // back to the screen, for example after logging in, reloads the list.
        new Thread(new getMyCouponId_Thread()).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes queued messages so replies already posted are not handled after the activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (recyclerview != null) {
            recyclerview.destroy();
            recyclerview = null;
        }
    }

    private void startRun() {

    }

    /**
     * Fetches every coupon offered on site 1; a reply goes to code 1, an empty reply to code 0
     * with an empty string.
     */
    class getCouponList_Thread implements Runnable {

        @Override
        public void run() {
            try {
                JSONObject params = new JSONObject();
                params.put("siteId", 1);

                // The body sent is {"data":{"siteId":1}}, encrypted as one string by DesUtil.
                JSONObject data = new JSONObject();
                data.put("data", params);
                String encrypt = DesUtil.encrypt(data.toString());
                List<BasicNameValuePair> pairsList = new ArrayList<>();
                // The encrypted string's bytes in the platform default charset are reread as
                // ISO-8859-1, one char per byte, and sent as the form field data.
                pairsList.add(new BasicNameValuePair("data", new String(encrypt.getBytes(), "iso-8859-1")));
                // Tools.getPoststring supplies the query parameters; the call returns the reply
                // directly, so it must stay off the UI thread.
                String json = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getCouponList?" + Tools.getPoststring(GetdiscountsActivity.this), 1, true, pairsList);
                if (StringUtil.isNull(json)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = json;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                // On failure nothing is posted, so the screen keeps its previous state and shows
                // no toast.
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the user's active claimed coupons; a non-empty reply goes to code 3, which then
     * starts the list request.
     */
    class getMyCouponId_Thread implements Runnable {

        @Override
        public void run() {
            try {
                JSONObject params = new JSONObject();
                params.put("siteId", 1);

                JSONObject data = new JSONObject();
                data.put("data", params);
                String encrypt = DesUtil.encrypt(data.toString());
                List<BasicNameValuePair> pairsList = new ArrayList<>();
                pairsList.add(new BasicNameValuePair("data", new String(encrypt.getBytes(), "iso-8859-1")));
                String json = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getMyCouponListActive?" + Tools.getPoststring(GetdiscountsActivity.this), 1, true, pairsList);
                if (StringUtil.isNull(json)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = json;
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class cancelOrder_Thread implements Runnable {

        @Override
        public void run() {
            try {
                JSONObject params = new JSONObject();
                params.put("oid", "25660");

                JSONObject data = new JSONObject();
                data.put("data", params);
                String encrypt = DesUtil.encrypt(data.toString());
                List<BasicNameValuePair> pairsList = new ArrayList<>();
                pairsList.add(new BasicNameValuePair("data", new String(encrypt.getBytes(), "iso-8859-1")));
                String json = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/closeOrderApp?" + Tools.getPoststring(GetdiscountsActivity.this), 1, true, pairsList);
                if (StringUtil.isNull(json)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = json;
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Claims the coupon whose id a card click stored in the shared id field, sending the id as a
     * string, and posts the reply as code 2.
     */
    class getCoupon_Thread implements Runnable {

        @Override
        public void run() {
            try {
                JSONObject params = new JSONObject();
                params.put("couponId", String.valueOf(id));

                JSONObject data = new JSONObject();
                data.put("data", params);
                String encrypt = DesUtil.encrypt(data.toString());
                List<BasicNameValuePair> pairsList = new ArrayList<>();
                pairsList.add(new BasicNameValuePair("data", new String(encrypt.getBytes(), "iso-8859-1")));
                String json = URLUtil.getInstance().UserServerWithList("https://www.shop.example/interface/getCoupon?" + Tools.getPoststring(GetdiscountsActivity.this), 1, true, pairsList);
                if (StringUtil.isNull(json)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.obj = json;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Keeps its own copy of the coupon list, so removing a card here leaves the activity's coupons
     * list unchanged; it reaches the activity only through a weak reference to read datanew and
     * myAdapter and to set id.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public List<Discounts.CouponsBean> coupons = new ArrayList<>();
        private WeakReference<GetdiscountsActivity> weakReference;

        public MyAdapter(List<Discounts.CouponsBean> mdata, WeakReference<GetdiscountsActivity> weakReference) {
            coupons.addAll(mdata);
            this.weakReference = weakReference;
        }

        /**
         * Replaces the contents in place without notifying; the caller must call
         * notifyDataSetChanged afterwards, as MyHandler does.
         */
        public void setCoupons(List<Discounts.CouponsBean> hdata) {
            this.coupons.clear();
            this.coupons.addAll(hdata);
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_getdiscounts, parent, false);
            ViewHolder vhitem = new ViewHolder(v);
            return vhitem;

        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder,
                                     int position) {
            // moneyuse_tv shows the discount amount formatted with the pattern 0.00.
            viewHolder.moneyuse_tv.setText(Tools.FormatPrice("0.00", coupons.get(position).getPrice()));
            // The restriction label uses the first non-empty of getTypeTwoName, getTypeThreeName
            // and getBrandName, else 全品类/全场通用; the chosen name fills both sort_tv and use_tv2.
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
                viewHolder.use_tv2.setText("全场通用");
            }
            // The threshold text is set first and then overwritten with 无门槛 when the scope's
            // string form is exactly "0".
            viewHolder.monernum_tv.setText("满" + Tools.FormatPrice("0.00", Double.valueOf(coupons.get(position).getScope())) + "可用");
            if (String.valueOf(coupons.get(position).getScope()).equals("0")) {
                viewHolder.monernum_tv.setText("无门槛");
            }
            // validTime is parsed as yyyy-MM-dd and printed with dots instead of dashes so it
            // matches datanew's yyyy.MM.dd.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = null;
            try {
                curDate = formatter.parse(coupons.get(position).getValidTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String str = formatter.format(curDate).replaceAll("-", ".");
            // The range always starts at today: the text is datanew, a dash, then the reformatted
            // validTime.
            viewHolder.data_tv.setText(weakReference.get().datanew + " - " + str);
            viewHolder.boring_rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Logged-out users are sent to NewLoginActivity instead; on return onResume
                    // reloads the list.
                    if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                        try {
                            // position is the one captured at bind time; the bound check keeps a
                            // stale position from indexing past the end after earlier removals.
                            if (position < coupons.size()) {
                                // The id is stored before the card is removed because
                                // getCoupon_Thread reads the shared field; the card disappears at
                                // once, before the server answers.
                                weakReference.get().id = (coupons.get(position).getId());
                                coupons.remove(position);
                                // Notifies through the activity's myAdapter, which is this adapter
                                // once MyHandler has created it.
                                weakReference.get().myAdapter.notifyDataSetChanged();
                                new Thread(weakReference.get().new getCoupon_Thread()).start();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        weakReference.get().startActivity(new Intent(weakReference.get(), NewLoginActivity.class));
                    }
                }
            });
            // Both branches call ImageLoaderGlide.load, so a recycled holder always gets a new
            // load; a coupon with no image passes an empty string.
            if (!StringUtil.isNull(coupons.get(position).getCouponImage())) {
                ImageLoaderGlide.load(weakReference.get(), coupons.get(position).getCouponImage(), viewHolder.discount_iv);
            } else {
                ImageLoaderGlide.load(weakReference.get(), "", viewHolder.discount_iv);
            }
            // Each bind resets the arrow to the down image.
            viewHolder.dian_iv.setImageResource(R.drawable.downjiao_bg);
            // Tapping the arrow toggles the use_lin details panel: showing it sets the down arrow,
            // hiding it sets the up arrow.
            viewHolder.dian_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (viewHolder.use_lin.getVisibility() == View.VISIBLE) {
                        viewHolder.use_lin.setVisibility(View.GONE);
                        viewHolder.dian_iv.setImageResource(R.drawable.upjiao_bg);
                    } else {
                        viewHolder.use_lin.setVisibility(View.VISIBLE);
                        viewHolder.dian_iv.setImageResource(R.drawable.downjiao_bg);
                    }

                }
            });
            // Same toggle as the arrow, so either view opens or closes the panel.
            viewHolder.use_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (viewHolder.use_lin.getVisibility() == View.VISIBLE) {
                        viewHolder.use_lin.setVisibility(View.GONE);
                        viewHolder.dian_iv.setImageResource(R.drawable.upjiao_bg);
                    } else {
                        viewHolder.use_lin.setVisibility(View.VISIBLE);
                        viewHolder.dian_iv.setImageResource(R.drawable.downjiao_bg);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        /**
         * Looks up the item_getdiscounts views once per holder so binding needs no lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView dian_iv, discount_iv;
            public TextView sort_tv, monernum_tv, data_tv, use_tv, use_tv2, moneyuse_tv;//monernum_tv 使用门槛 moneyuse_tv 优惠价格
            public LinearLayout use_lin;
            private RelativeLayout boring_rl;

            public ViewHolder(View v) {
                super(v);
                moneyuse_tv = v.findViewById(R.id.moneyuse_tv);
                sort_tv = v.findViewById(R.id.sort_tv);
                monernum_tv = v.findViewById(R.id.monernum_tv);
                data_tv = v.findViewById(R.id.data_tv);
                use_tv = v.findViewById(R.id.use_tv);
                use_tv2 = v.findViewById(R.id.use_tv2);
                dian_iv = v.findViewById(R.id.dian_iv);
                discount_iv = v.findViewById(R.id.discount_iv);
                use_lin = v.findViewById(R.id.use_lin);
                boring_rl = v.findViewById(R.id.boring_rl);
            }
        }
    }

    /**
     * Handles every reply on the main thread, getting the activity from the weak reference in each
     * case; parse and decrypt failures are only logged.
     */
    static class MyHandler extends Handler {
        private WeakReference<GetdiscountsActivity> weakReference;

        public MyHandler(GetdiscountsActivity activity) {
            weakReference = new WeakReference<GetdiscountsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Code 0 comes from any request whose reply was empty.
                    weakReference.get().ToastMsg(R.string.allactivity_notdata);
                    break;
                case 3:
                    try {
                        // Replies arrive encrypted and are decrypted with DesUtil before parsing.
                        String response = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jsobj = new JSONObject(response);
                        Gson gson = new Gson();
                        // myCouponId is stored before the list request starts, because the code-1
                        // filter reads it.
                        weakReference.get().myCouponId = gson.fromJson(response, MyCouponId.class);
                        new Thread(weakReference.get().new getCouponList_Thread()).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        String response = DesUtil.decrypt(msg.obj.toString());
                        Gson gson = new Gson();
                        Discounts discounts = gson.fromJson(response, Discounts.class);
                        // coupons is the parsed server list itself, and the filter below removes
                        // entries from it in place.
                        weakReference.get().coupons = discounts.getCoupons();
                        // Pattern for the claimed coupons' createTime, used only by the two age
                        // checks.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS");

                        // 按已领取的优惠券状态过滤掉不可再领的优惠券
                        if (weakReference.get().myCouponId != null && weakReference.get().myCouponId.getCoupons() != null && weakReference.get().myCouponId.getCoupons().size() > 0) {
                            // For each claimed coupon, the offered coupon with the same id is
                            // checked; status is tested before state, so status 0 hides it
                            // whatever its state, state 4 hides it and state 1 keeps it.
                            for (int i = 0; i < weakReference.get().myCouponId.getCoupons().size(); i++) {
                                if (weakReference.get().coupons != null && weakReference.get().coupons.size() > 0) {
                                    for (int j = 0; j < weakReference.get().coupons.size(); j++) {
                                        if (weakReference.get().myCouponId.getCoupons().get(i).getCouponId() == weakReference.get().coupons.get(j).getId()) {
                                            if (weakReference.get().myCouponId.getCoupons().get(i).getStatus() == 0) {//不显示
                                                weakReference.get().coupons.remove(j);
                                            } else if (weakReference.get().myCouponId.getCoupons().get(i).getState() == 4) {//不显示
                                                weakReference.get().coupons.remove(j);
                                            } else if (weakReference.get().myCouponId.getCoupons().get(i).getState() == 1) {//未使用
                                            } else if (weakReference.get().myCouponId.getCoupons().get(i).getState() == 2) {//一个月消失
                                                // 2592000000 ms is 30 × 24 × 60 × 60 × 1000, or 30
                                                // days: a state-2 coupon stays hidden while its
                                                // claim is under 30 days older than nowtime. Claimed
                                                // 10 days earlier, createTime plus 30 days lies
                                                // after nowtime, so it is removed.
                                                long mydata = sdf.parse(weakReference.get().myCouponId.getCoupons().get(i).getCreateTime()).getTime();
                                                if (mydata + 2592000000L > weakReference.get().nowtime) {//2592000000
                                                    weakReference.get().coupons.remove(j);
                                                }
                                            } else if (weakReference.get().myCouponId.getCoupons().get(i).getState() == 3) {
                                                // Same rule with a year: 365 × 24 × 60 × 60 is
                                                // 31536000 as an int, and the trailing 1000L makes
                                                // the last multiply long, giving 31536000000 ms
                                                // without int overflow.
                                                long mydata = sdf.parse(weakReference.get().myCouponId.getCoupons().get(i).getCreateTime()).getTime();
                                                if (mydata + 365 * 24 * 60 * 60 * 1000L > weakReference.get().nowtime) {
                                                    weakReference.get().coupons.remove(j);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }

                        // Non-empty: the first reply creates the adapter, later replies refill the
                        // existing one in place.
                        if (weakReference.get().coupons.size() > 0) {
                            weakReference.get().recyclerview.setVisibility(View.VISIBLE);
                            RecyclerView.Adapter adapter = weakReference.get().recyclerview.getAdapter();
                            if (adapter == null) {
                                weakReference.get().myAdapter = new MyAdapter(weakReference.get().coupons, weakReference);
                                adapter = weakReference.get().myAdapter;
                                weakReference.get().recyclerview.setAdapter(adapter);
                            } else {
                                ((MyAdapter) adapter).setCoupons(weakReference.get().coupons);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Empty after filtering: the list is hidden and the no-coupon image
                            // shown.
                            weakReference.get().recyclerview.setVisibility(View.GONE);
                            weakReference.get().nodiscount_iv.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // optString yields an empty string when status is missing, so only the
                        // exact text 没有资格 takes the first branch.
                        String response = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jsonobjs = new JSONObject(response);
                        String status = jsonobjs.optString("status");
                        // That status is shown to the user as already claimed.
                        if (status.equals("没有资格")) {
                            weakReference.get().dialogUtil = new DialogUtil.Builder(weakReference.get()).setTitleText("领取优惠券").setText("您已领取成功").setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    weakReference.get().dialogUtil.dismiss();
                                }
                            }).create();
                            weakReference.get().dialogUtil.show();
                        } else {
                            // Any other status is shown as a successful claim, and only this
                            // dialog turns off cancel on outside touch.
                            weakReference.get().dialogUtil = new DialogUtil.Builder(weakReference.get()).setTitleText("领取优惠券").setText("领取优惠券成功").setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    weakReference.get().dialogUtil.dismiss();
                                }
                            }).create();
                            weakReference.get().dialogUtil.show();
                            weakReference.get().dialogUtil.setCanceledOnTouchOutside(false);
                        }
                        // Restarts the claimed-coupons-then-list chain so the server's filtered
                        // list replaces the one edited on click.
                        new Thread(weakReference.get().new getMyCouponId_Thread()).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }


        }
    }
}
