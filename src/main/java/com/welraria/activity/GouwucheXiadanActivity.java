/*
 * Runs the order confirmation screen for a shopping cart. It loads the cart lines, delivery
 * address, spendable balance, gift add-on offers, coupons and full-reduction offers on background
 * threads. Each Runnable class here posts its reply to the single handler as a numbered message,
 * and the handler parses it on the main thread and updates the shared fields. The amounts allPay,
 * youfeiPay, youhuiPay and allBalance are changed by handler cases, clicks and activity results,
 * and most changes end in setRealPrice, which works out what is still to pay. loadCart runs on
 * every resume and clears the chosen discounts before fetching again. Submitting posts an
 * encrypted order built from the cart list, address and discounts, and message 11 opens a payment
 * or result screen according to the reply flag and payType.
 */
package com.welraria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.welraria.alipay.Pay;
import com.welraria.base64.DesUtil;
import com.welraria.bean.Ordercoupon;
import com.welraria.ui.HorizontalListView;
import com.welraria.ui.ListViewForScrollView;
import com.welraria.util.Constants;
import com.welraria.util.DBHelper;
import com.welraria.util.DialogListSingleChoiceUtil;
import com.welraria.util.DialogListUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StatisticsPageUsersThread;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.welraria.wode.NewLoginActivity;
import com.welraria.wode.PayOederActivity;
import com.seldetia.se.R;
import com.seldetia.se.wxapi.MD5;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the main thread and the worker Runnables. The workers
 * only read fields such as data, allPay and uhpart, and report back through handler messages. All
 * writes to the views and amounts happen on the main thread.
 */
public class GouwucheXiadanActivity extends BaseActivity {
    /**
     * These codes are sent as payType in the order JSON. Postage checks use a free-shipping
     * threshold of 168 for PAY_BY_DAOFU and 100 for the other two.
     */
    private static final int PAY_BY_DAOFU   = 1; // 货到付款
    private static final int PAY_BY_ZHIFUBAO= 2; // 支付宝支付
    private static final int PAY_BY_WEIXIN  = 3; // 微信支付

    private ImageView   select_1,select_2,select_3,image_zengpin,image_dingdan,item_back,yue_check;
    private ListViewForScrollView goodslist,zengpinlist;
    private HorizontalListView mHorizontalListView;
    private HorizontalListViewAdapter mAdapter;
    private LinearLayout    youhuilist,addr_view,addr_layout,zengpin_layout,
                            youhuima_view,youhui_layout,dingdan_layout,liuyan_layout,pay_layout,youhuijuanlayout,
                            youhuijuan_select,youhuijuanlist,youhuima_select,xuanze_layout,yue_layout,
                            shouhuo_login,shouhuo_notlogin,login_lin,nologin_lin;
    private RelativeLayout title_lin,choice_rl,bill_rl,discounts_rl,HorizontalListView_rl;
    private EditText        edit_addr,edit_liuyan,edit_phone,edit_name,youhuima_edit;
    private TextView        addr,name,phone,number,pay,paystyle_tv,
                            youfei,select_sheng,select_shi,yue_tv,youfei_tv,moneydown_tv,
                            queren_tv,youhuijuan_image,youhuima_btn,edit_addr_layout,youhuima_image,
                            tishi1,tishi2,denglu_btn,realPriceTv,useYueMsgTv;
    private Button          btn_red;
    private FrameLayout     pay_1,pay_2,pay_3;
    private ScrollView      scrollview;

    /**
     * Holds the most recently opened loading dialog. loadCart and the code check replace it, and
     * handler cases 6, 7, 8, 9, 10, 11 and 14 close whichever instance it holds when their reply
     * arrives.
     */
    private Loading_Dialog loading_Dialog = null;

    /**
     * Preferences holding the guest cart under Gouwuche (a JSON array of line objects), its piece
     * count under GouwucheCount, the guest address under ShouhuoAddr, ShouhuoName and
     * ShouhuoPhone, and the login id read by GetNowBalance_Thread.
     */
    private SharedPreferences sp;
    private DBHelper dbHelper;
    private XiadanGoodsAdapter adapter;
    private XiadanGiftAdapter giftAdapter;

    /**
     * Current cart lines, one map per line, with keys gid, optional id (server cart id),
     * goodsPrice as a Float, goodsNumber as an Integer, goodsName, goodsImg, goodsDetails and
     * optional gNum, goodsNum, tgid and tmid. Handler cases 1, 4 and 6 clear and refill it, the
     * adapters draw from it, and the order JSON is built from it.
     */
    private ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    /**
     * Rows for XiadanGiftAdapter, read with the keys pic, title and giftStr; case 6 clears it.
     */
    private ArrayList<Map<String, Object>> gift = new ArrayList<Map<String, Object>>();

    private ArrayList<HashMap<String, Object>> childs;
    private ArrayList<HashMap<String, Object>> groups;

    private String[] groups_str;
    private String[] city;

    /**
     * canYouhuiQuan is set true whenever a coupon picker list is built in cases 8 and 14, and the
     * coupon toggle in choice refuses to act without it. ifFreight comes from the yes or no value
     * in reply 6, and when true it forces zero postage for any payment type.
     */
    private boolean canYouhuiQuan,ifFreight;    //有可以使用的优惠券，包邮

    private View.OnClickListener onClick;

    /**
     * Arrow bitmaps for the gift section toggle, decoded once in initData and swapped in choice.
     */
    private Bitmap up, down;
    /**
     * Running sum of every cart line's gid parsed as a long, reset to 0 whenever cases 4, 1 and 6
     * rebuild data; gids 12 and 34 give 46.
     */
    private long SAFECODE;
    /**
     * Recomputed in case 6 as the sum of goodsNumber over all lines, then moved by one for each
     * gift checkbox that is checked or unchecked.
     */
    private int count; //商品总数

    private TextWatcher textWatcher;

    /**
     * allPay is rounded to two decimals while case 6 sums the lines. mianyouPay is set to 100 or
     * 168 by payment type before each postage check, and youfeiPay is either 0 or
     * Constants.POSTAGE.
     */
    private float allPay,allBalance,mianyouPay,youfeiPay,realPrice; //商品总价,余额,免邮要求,运费,实付金额
    /**
     * Starts as PAY_BY_WEIXIN in initData. choice and onActivityResult change it, and it decides
     * both the postage threshold and the screen opened after a successful order.
     */
    private int payType; //支付方式
    /**
     * Filled by the address reply (case 10), by the guest preferences in loadCart, or by an
     * address screen result. Submitting stops while dizhi, shouhuoren or dianhua is empty. cid is
     * the chosen coupon id and is sent as an empty string when unset.
     */
    private String shouhuoren, dizhi, dianhua, cityName, cid; //收货人信息

    /**
     * Parallel lists for the case-8 coupon picker. title holds the names shown, and mDateStr holds
     * the id, name and price map at the same index. The last entry of each is a no-coupon item
     * with id 0 and price 0.
     */
    private List<String> title = new ArrayList<String>();
    private ArrayList<Map<String, Object>> mDateStr = new ArrayList<Map<String, Object>>();
    private DialogListUtil builder;
    private DialogUtil dialogUtil;
    private DialogListSingleChoiceUtil mSingleChoiceDialog;

    /**
     * youhuiPay is kept as a running sum. Each source takes its previous amount out before adding
     * its new one, so replacing a coupon of 10 with one of 20 moves youhuiPay from 10 to 20 rather
     * than 30.
     */
    private float youhuimaPay,youhuiPay,manjianPay;  //优惠码优惠金额,总优惠金额,满减优惠金额
    private int youhuiType;  //优惠使用情况  0：均未使用 1：使用优惠码   2：使用优惠券
    /**
     * Amount of the currently picked coupon as an int. The coupon toggle and the pickers add or
     * subtract exactly this figure in youhuiPay.
     */
    private int YouhuiquanRMBNum = 0;

    /**
     * bringIds lists the checked gift offer ids, each followed by a semicolon, such as 3;15; and
     * is sent as the order's bringIds. balanceType is 1 when the balance should be spent and 0
     * otherwise; it starts as 1.
     */
    private String bringIds,uhpart,balanceType; //活动id,优惠码,是否使用余额

    /**
     * The gift offer checkboxes and full-reduction views placed in youhuilist, kept so they can be
     * removed when the offers are rebuilt.
     */
    private ArrayList<View> suishoudaiView = new ArrayList<View>();
    private ArrayList<View> manjianView = new ArrayList<View>();

    /**
     * istest becomes true once the entered discount code has been accepted in case 9, which turns
     * the code button from a verify action into a reset.
     */
    private boolean istest,selectedAdd;
    /**
     * 1 means online payment and 2 cash on delivery, as returned in a result with request code 2.
     */
    private int paystyle = 1;
    private TextView usediscounts_tv,discountsnum_tv;
    /**
     * Same layout as title and mDateStr, but built by case 14 from the single coupon that reply
     * carries, plus the no-coupon entry.
     */
    private ArrayList<Map<String, Object>> mDateStr2 = new ArrayList<Map<String, Object>>();
    private List<String> title2 = new ArrayList<String>();

    /**
     * The order matters here. initTools must create onClick before initListeners passes it to the
     * views, and initViews must find the views before listeners are attached. When mustLogin calls
     * finish() for a signed-out user, the rest of this setup still runs, because finish only
     * requests closing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gou_wu_che_xia_dan);
        if(!Constants.PHONEVERSION){
            findViewById(R.id.title_view).setVisibility(View.GONE);
        }
        mustLogin();
        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
    }

    /**
     * Sends a signed-out user to the login screen and closes this one. The login state is read
     * from the application's persistent cookie store, which several other branches here check as
     * well.
     */
    void mustLogin() {
        if(!MyApplication.getInstance().getPersistentCookieStore().hasLogin()){
            startActivity(new Intent(this, NewLoginActivity.class));
            finish();
        }
    }

    /**
     * Reloads on every resume, so coming back from an address, login or payment screen rebuilds
     * the cart and clears the chosen discounts through loadCart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Removes the handler's queued messages and callbacks, including a pending delayed message 12,
     * so they are not handled after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initTools() {
        // One shared listener sends every click registered in initListeners to choice, which
        // switches on the view id.
        onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice(v);
            }
        };
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    /**
     * Sets the defaults before any view or network work: PAY_BY_WEIXIN, balance use switched on,
     * and the two adapters that later bind to data and gift.
     */
    private void initData() {
        payType = PAY_BY_WEIXIN;    //默认微信支付
        up = readBitMap(R.drawable.up);
        down = readBitMap(R.drawable.down);
        sp = getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        adapter = new XiadanGoodsAdapter();
        giftAdapter = new XiadanGiftAdapter();
        balanceType = "1";
    }

    /**
     * Finds the views and wires the listeners that do not go through choice. zengpin_layout starts
     * tagged 0 with the up arrow, the state choice flips.
     */
    private void initViews() {
        moneydown_tv = (TextView) findViewById(R.id.moneydown_tv);
        zengpin_layout = (LinearLayout) findViewById(R.id.zengpin_layout);
        image_zengpin = (ImageView) findViewById(R.id.image_zengpin);
        select_1 = (ImageView) findViewById(R.id.select_1);
        select_2 = (ImageView) findViewById(R.id.select_2);
        select_3 = (ImageView) findViewById(R.id.select_3);
        edit_addr = (EditText) findViewById(R.id.edit_addr);
        edit_liuyan = (EditText) findViewById(R.id.edit_liuyan);
        youfei = (TextView) findViewById(R.id.youfei);
        yue_check = (ImageView) findViewById(R.id.yue_check);
        goodslist = (ListViewForScrollView) findViewById(R.id.goodslist);
        zengpinlist = (ListViewForScrollView) findViewById(R.id.zengpinlist);
        youhuilist = (LinearLayout) findViewById(R.id.youhuilist);
        youhuijuanlist = (LinearLayout) findViewById(R.id.youhuijuanlist);
        youhuima_edit = (EditText) findViewById(R.id.youhuima_edit);
        youhuima_btn = (TextView) findViewById(R.id.youhuima_btn);
        item_back = (ImageView) findViewById(R.id.item_back);
        item_title = (TextView) findViewById(R.id.item_title);
        yue_tv = (TextView) findViewById(R.id.yue_tv);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        yue_layout = (LinearLayout) findViewById(R.id.yue_layout);
        number = (TextView) findViewById(R.id.number);
        pay = (TextView) findViewById(R.id.pay);
        pay_1 = (FrameLayout) findViewById(R.id.pay_1);
        pay_2 = (FrameLayout) findViewById(R.id.pay_2);
        pay_3 = (FrameLayout) findViewById(R.id.pay_3);
        btn_red = (Button) findViewById(R.id.btn_red);
        youfei_tv = (TextView) findViewById(R.id.youfei_tv);
        realPriceTv = (TextView) findViewById(R.id.realPrice);
        useYueMsgTv = (TextView) findViewById(R.id.useYueMsg);
        // The balance line stays hidden until setRealPrice first fills and shows it.
        useYueMsgTv.setVisibility(View.GONE);
        edit_addr_layout = (TextView) findViewById(R.id.edit_addr_layout);
        youhuijuan_select = (LinearLayout) findViewById(R.id.youhuijuan_select);
        addr = (TextView) findViewById(R.id.addr);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        ad_tv = (TextView) findViewById(R.id.ad_tv);
        ad_tv.setSelected(true);
        title_lin = (RelativeLayout) findViewById(R.id.title_lin);

        // Tag 0 means the gift list is shown; choice switches it between 0 and 1 as strings.
        zengpin_layout.setTag("0");
        image_zengpin.setImageBitmap(up);

        item_title.setText("订单确认");
        login_lin = (LinearLayout) findViewById(R.id.login_lin);
        nologin_lin = (LinearLayout) findViewById(R.id.nologin_lin);
        choice_rl = (RelativeLayout) findViewById(R.id.choice_rl);
        bill_rl = (RelativeLayout) findViewById(R.id.bill_rl);
        paystyle_tv = (TextView) findViewById(R.id.paystyle_tv);
        goods_tv = (TextView) findViewById(R.id.goods_tv);
        HorizontalListView_rl = (RelativeLayout) findViewById(R.id.HorizontalListView_rl);

        choice_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        bill_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GouwucheXiadanActivity.this,BillActivity.class));
            }
        });

        discounts_rl = (RelativeLayout) findViewById(R.id.discounts_rl);
        usediscounts_tv = (TextView) findViewById(R.id.usediscounts_tv);
        discountsnum_tv = (TextView) findViewById(R.id.discountsnum_tv);

        // Both address rows open an address screen with request code 0, and onActivityResult
        // copies the returned addr, name and phone. Signed-in users get ShouhuodizhiActivity and
        // others get ShouhuodizhiNewActivity.
        login_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                    startActivityForResult(new Intent(GouwucheXiadanActivity.this, ShouhuodizhiActivity.class), 0);
                } else {
                    startActivityForResult(new Intent(GouwucheXiadanActivity.this, ShouhuodizhiNewActivity.class), 0);
                }
            }
        });

        nologin_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                    startActivityForResult(new Intent(GouwucheXiadanActivity.this, ShouhuodizhiActivity.class), 0);
                } else {
                    startActivityForResult(new Intent(GouwucheXiadanActivity.this, ShouhuodizhiNewActivity.class), 0);
                }
            }
        });

        //    用于解决横向listView与ScrollView的滑动冲突的问题
        mHorizontalListView = (HorizontalListView) findViewById(R.id.goosdslist);
        // Decides on each move which view scrolls. If the finger moved more across than down since
        // the last event, the ScrollView is told not to intercept, so the horizontal strip keeps
        // the gesture. A move of 12 px across and 3 px down disallows interception; 2 across and 9
        // down allows it.
        mHorizontalListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaX = x - lastXIntercept;
                        int deltaY = y - lastYIntercept;
                        if (Math.abs(deltaX) > Math.abs(deltaY)) { // 屏蔽ScrollView的滑动事件
                            scrollview.requestDisallowInterceptTouchEvent(true);
                        } else {
                            scrollview.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                // The last position is stored on every event, including ACTION_DOWN, so the first
                // move is compared with the touch-down point. Returning false leaves normal
                // handling to the strip.
                lastXIntercept = x;
                lastYIntercept = y;
                return false;
            }
        });
    }

    /**
     * Every listed view reaches choice through the shared onClick. This runs after initViews,
     * because each of these fields must already be found.
     */
    private void initListeners() {
        zengpin_layout.setOnClickListener(onClick);
        item_back.setOnClickListener(onClick);
        pay_1.setOnClickListener(onClick);
        pay_2.setOnClickListener(onClick);
        pay_3.setOnClickListener(onClick);
        youhuijuan_select.setOnClickListener(onClick);
        youhuima_btn.setOnClickListener(onClick);
        btn_red.setOnClickListener(onClick);
        yue_layout.setOnClickListener(onClick);
    }

    /**
     * Handles every click from initListeners by view id: submit, back, the three payment options,
     * the coupon toggle, discount code verify or reset, the balance toggle and the gift section
     * toggle. Each branch that changes an amount ends in setRealPrice.
     */
    protected void choice(View v) {
        switch (v.getId()) {
            case R.id.btn_red: //提交订单
                // Both login states require all three address fields before any other check.
                if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                    if (StringUtil.isNull(dizhi) || StringUtil.isNull(shouhuoren) || StringUtil.isNull(dianhua)) {
                        ToastMsg("请完善收货信息！");
                        return;
                    }
                } else {
                    if (StringUtil.isNull(dizhi) || StringUtil.isNull(shouhuoren) || StringUtil.isNull(dianhua)) {
                        ToastMsg("请完善收货信息！");
                        return;
                    }
                }
                // The remark is read once, so the text that passes the filters is the same text
                // that is sent.
                String LiuYanning = edit_liuyan.getText().toString();
                //非法字符过滤
                String adsf = "[\\x22\\<\\>\\{\\}\\[\\]\\?\\=\\+\\&\\!\\/\\%]+|select|update|delete|script";
                // The pattern in adsf is tested first against the three address fields joined
                // together, then against the remark. The remark is also rejected when
                // Tools.ExistsForbiddenWord returns a non-empty string. The first failing check
                // shows its message and ends the submit.
                if (Tools.CheckIllicitChar(adsf, dizhi + shouhuoren + dianhua)) {
                    ToastMsg("收货信息中包含非法字符！");
                    return;
                } else if (Tools.CheckIllicitChar(adsf, LiuYanning)) {
                    ToastMsg("留言中包含非法字符！");
                    return;
                } else if (Tools.ExistsForbiddenWord(LiuYanning).length() > 0) {
                    ToastMsg("请规范修改留言内容，和谐留言！");
                    return;
                }
                // An empty line list cannot be ordered.
                if (data.size() == 0) {
                    ToastMsg("商品丢失，请重新下单！");
                    return;
                }
                // The SAFECODE query value is MD5.getMessageDigest applied to the bytes of
                // getGoodId. That string joins every gid and then a random number from 1 to 10000,
                // so the value changes from one submit to the next even for the same cart.
                String qzsign = "https://www.shop.example/interface/addRechargeShopCarOrder?SAFECODE=" + MD5.getMessageDigest(getGoodId().getBytes()) + "&activeId=1";
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                try {
                    // The order is wrapped as data holding the address, the line array from
                    // getGoodListArray, payType, discount code, gift ids, remark, coupon id and a
                    // balance flag. A missing code, gift id list or coupon id is sent as an empty
                    // string.
                    JSONObject tempOrder = new JSONObject();
                    JSONObject temp2 = new JSONObject();
                    temp2.put("addr", dizhi);//收货人地址
                    temp2.put("name", shouhuoren);//收货人姓名
                    temp2.put("phone", dianhua);//收货人电话
                    temp2.put("jsonSorder", getGoodListArray());//所购商品json数组
                    temp2.put("payType", payType);//支付方式1货到付款 2支付宝 3微信支付
                    temp2.put("uhpart", StringUtil.isNull(uhpart) ? "" : uhpart);//优惠码
                    temp2.put("bringIds", StringUtil.isNull(bringIds) ? "" : bringIds);//赠品活动id
                    temp2.put("remark", LiuYanning);//留言
                    temp2.put("cid", StringUtil.isNull(cid) ? "" : cid);//优惠券id
                    // The balance flag is balanceType only when there is a positive balance;
                    // otherwise 0 is sent even while balanceType still holds its default 1.
                    temp2.put("balance", (allBalance > 0 ? balanceType : "0"));//是否使用余额
                    tempOrder.put("data", temp2);

                    // The JSON is encrypted by DesUtil.encrypt. Its bytes in the platform default
                    // charset are then read back as ISO-8859-1 so that each byte becomes one char,
                    // and the device brand and model get the same treatment. If any step here
                    // throws, the request still goes out with whatever params were already added.
                    String msg = DesUtil.encrypt(tempOrder.toString());
                    params.add(new BasicNameValuePair("data",
                            new String(msg.getBytes(), "iso-8859-1")));
                    params.add(new BasicNameValuePair("sjpp", new String(Build.BRAND.getBytes(), "iso-8859-1")));
                    params.add(new BasicNameValuePair("sjjx", new String(Build.MODEL.trim().getBytes(), "iso-8859-1")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Disabling the button and posting message 12 after 5000 ms limits submits to one
                // per five seconds. Message 12 only re-enables the button and does not wait for
                // the order reply.
                btn_red.setEnabled(false);
                handler.sendEmptyMessageDelayed(12, 5000);
                Thread t = new Thread(new GetOrderInfo_Thread(qzsign, params));
                t.start();
                break;
            case R.id.item_back:    //返回
                finish();
                break;
            // Each payment option highlights its own frame and tick, sets payType and the
            // free-shipping threshold, then recomputes postage. Postage is 0 when ifFreight is set
            // or allPay reaches the threshold; otherwise it is Constants.POSTAGE with a note of
            // the shortfall. With allPay 72.5 and threshold 100, (100 - 72.5) * 100 rounds to 2750
            // and the note shows 27.50.
            case R.id.pay_1: //支付宝
                pay_1.setBackgroundColor(getResources().getColor(R.color.title_fense));
                pay_2.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
                pay_3.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
                select_1.setImageBitmap(readBitMap(R.drawable.type_select_bg));
                select_2.setImageBitmap(null);
                select_3.setImageBitmap(null);
                payType = PAY_BY_ZHIFUBAO;  //选中支付宝
                mianyouPay = 100;
                if (ifFreight) {
                    youfeiPay = 0;
                    youfei_tv.setText("包邮");
                    youfei.setText("");
                } else if (allPay >= mianyouPay) {
                    youfeiPay = 0;
                    youfei_tv.setText("包邮");
                    youfei.setText("");
                } else {
                    youfeiPay = (float) Constants.POSTAGE;
                    float a = allPay;
                    float b = mianyouPay;
                    float c = Math.round((b - a) * 100) / (float) 100;
                    youfei_tv.setText("还差" + Tools.FormatPrice("0.00", c) + "元包邮，邮费");
                    youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
                }
                setRealPrice();
                break;
            // Same steps as pay_1, with PAY_BY_WEIXIN and a threshold of 100.
            case R.id.pay_2: //微信支付
                pay_1.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
                pay_2.setBackgroundColor(getResources().getColor(R.color.title_fense));
                pay_3.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
                select_1.setImageBitmap(null);
                select_2.setImageBitmap(readBitMap(R.drawable.type_select_bg));
                select_3.setImageBitmap(null);
                payType = PAY_BY_WEIXIN;  //选中微信支付
                mianyouPay = 100;
                if (ifFreight) {
                    youfeiPay = 0;
                    youfei_tv.setText("包邮");
                    youfei.setText("");
                } else if (allPay >= mianyouPay) {
                    youfeiPay = 0;
                    youfei_tv.setText("包邮");
                    youfei.setText("");
                } else {
                    youfeiPay = (float) Constants.POSTAGE;
                    float a = allPay;
                    float b = mianyouPay;
                    float c = Math.round((b - a) * 100) / (float) 100;
                    youfei_tv.setText("还差" + Tools.FormatPrice("0.00", c) + "元包邮，邮费");
                    youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
                }
                setRealPrice();
                break;
            // Cash on delivery needs 168 for free shipping, so allPay 150 shows a shortfall of
            // 18.00 and charges Constants.POSTAGE unless ifFreight is set.
            case R.id.pay_3: //货到付款
                pay_1.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
                pay_2.setBackgroundColor(getResources().getColor(R.color.index_line_bg));
                pay_3.setBackgroundColor(getResources().getColor(R.color.title_fense));
                select_1.setImageBitmap(null);
                select_2.setImageBitmap(null);
                select_3.setImageBitmap(readBitMap(R.drawable.type_select_bg));
                payType = PAY_BY_DAOFU;  //选中货到付款
                mianyouPay = 168;
                if (ifFreight) {
                    youfeiPay = 0;
                    youfei_tv.setText("包邮");
                    youfei.setText("");
                } else if (allPay >= mianyouPay) {
                    youfeiPay = 0;
                    youfei_tv.setText("包邮");
                    youfei.setText("");
                } else {
                    youfeiPay = (float) Constants.POSTAGE;
                    float a = allPay;
                    float b = mianyouPay;
                    float c = Math.round((b - a) * 100) / (float) 100;
                    youfei_tv.setText("还差" + Tools.FormatPrice("0.00", c) + "元包邮，邮费");
                    youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
                }
                setRealPrice();
                break;
            // Only switches the coupon in or out of the total; the order is not submitted from
            // here.
            case R.id.youhuijuan_select:
                // 选择是否使用优惠券，并不是下单
                MyLog.i("TAG", "youhuiType = " + youhuiType);
                // A coupon already in use has its amount taken out of youhuiPay, and the type
                // becomes 0, meaning no discount is recorded as active.
                if (youhuiType == 2) { //取消使用优惠卷
                    youhuiPay -= YouhuiquanRMBNum;
                    youhuiType = 0;
                } else {
                    // Turning the coupon on adds YouhuiquanRMBNum, and if a discount code was
                    // active its amount is taken off, so the two never stack. With a code of 5 and
                    // a coupon of 10, youhuiPay goes from 5 to 15 and then to 10, and the type
                    // becomes 2.
                    if (canYouhuiQuan) {
                        youhuiPay += YouhuiquanRMBNum;
                        if (youhuiType == 1) {
                            youhuiPay -= youhuimaPay;
                        }
                        youhuiType = 2;
                    } else {
                        Tools.ToastShow(this, "没有可使用的优惠券！");
                    }
                }
                setRealPrice();
                break;
            // After a successful check (istest) this button resets the code; otherwise it sends
            // the code for verification.
            case R.id.youhuima_btn:
                if (istest) {
                    // A reset clears and re-enables the input, takes the code amount out of
                    // youhuiPay and zeroes it. The type drops to 0 only if the code was the active
                    // discount.
                    youhuima_edit.setText("");
                    youhuima_edit.setEnabled(true);
                    youhuima_btn.setText("验证");
                    uhpart = "";
                    youhuiPay -= youhuimaPay;
                    youhuimaPay = 0;
                    if (youhuiType == 1) {
                        youhuiType = 0;
                    }
                    istest = false;
                    setRealPrice();
                } else {
                    // The typed code is stored in uhpart before the check thread starts, because
                    // GetCheckUhCode_Thread reads that field. An empty code sends nothing, and the
                    // keyboard is hidden either way.
                    uhpart = youhuima_edit.getText().toString();
                    if (!StringUtil.isNull(uhpart)) {
                        loading_Dialog = new Loading_Dialog(this);
                        loading_Dialog.Loading_ZhuanDong();
                        new Thread(new GetCheckUhCode_Thread()).start();
                    }
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            // Turning the balance on needs a positive allBalance; without one a toast shows and
            // the row is disabled. Turning it off always works, and setRealPrice shows the effect.
            case R.id.yue_layout:
                //0 未使用 1 使用
                if (balanceType.equals("0")) {
                    if (allBalance > 0) {
                        balanceType = "1";
                    } else {
                        ToastMsg("余额不足！");
                        yue_layout.setEnabled(false);
                    }
                } else {
                    balanceType = "0";
                }
                setRealPrice();
                break;
            // The tag records the gift list state as a string: 0 means shown with the up arrow, 1
            // means hidden with the down arrow.
            case R.id.zengpin_layout: //活动layout
                if (v.getTag().equals("0")) {
                    v.setTag("1");
                    zengpinlist.setVisibility(View.GONE);
                    image_zengpin.setImageBitmap(down);
                } else {
                    v.setTag("0");
                    zengpinlist.setVisibility(View.VISIBLE);
                    image_zengpin.setImageBitmap(up);
                }
                break;
        }
    }

    /**
     * Clears every discount: the amounts, the active type, the coupon id and code, the code input
     * and the case-8 picker lists. Callers run it when the goods total changes, since coupon and
     * reduction offers are then fetched again for the new total.
     */
    private void youhuiInit() { //还原成初始状态
        youhuiPay = 0; //总优惠金额
        youhuimaPay = 0; //优惠码优惠金额
        youhuiType = 0; //均未使用优惠
        manjianPay = 0; //满减优惠金额
        YouhuiquanRMBNum = 0;

        uhpart = "";
        cid = ""; //优惠券id
        youhuima_edit.setText("");
        youhuima_edit.setEnabled(true); //优惠码可编辑
        youhuima_btn.setText("验证");

        title.clear();
        mDateStr.clear();
    }

    /**
     * Resets totals and discounts, shows a loading dialog and starts the fetches. When signed in
     * with a stored guest cart, the lines are first merged into the server cart (reply 5, which
     * fetches the cart on success); when signed in without one, the server cart is fetched
     * directly (reply 1). Signed-in users also get the default address (reply 10). For guests, the
     * address comes from preferences and the stored cart goes to case 4. Gift offers (7), balance
     * (13) and adverts (15) are requested in every case.
     */
    private void loadCart() {
        Thread t;
        youhuiInit();
        istest = false;
        count = 0;
        allPay = 0;
        mianyouPay = 0;
        youfeiPay = 0;
        realPrice = 0;
        bringIds = "";
        cityName = null;
        loading_Dialog = new Loading_Dialog(this);
        loading_Dialog.Loading_ZhuanDong();
        if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
            if (!StringUtil.isNull(sp.getString("Gouwuche", ""))) {
                String msg = getGoodListJsonForLogin();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                try {
                    // The merge body is reencoded as ISO-8859-1 chars from its default-charset
                    // bytes, the same way as the other POST values here.
                    params.add(new BasicNameValuePair("goodsJson", new String(msg.getBytes(),
                            "iso-8859-1")));
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLog.e("H", "添加到购物车 规格 添加中文参数 异常：" + e);
                }
                    // Without a connection the merge is skipped and only the no-network toast
                    // shows.
                    if (Tools.isConnectInternet(this)) {
                        Thread t1 = new Thread(new GetAddShopCar_Thread(params));
                        t1.start();
                    } else {
                        ToastMsg(Tools.getString(R.string.allactivity_notnet));
                    }
            } else {
                t = new Thread(new GetData_Thread());
                t.start();
            }
            //获取地址信息
            t = new Thread(new GetAddrData_Thread());
            t.start();
        } else {
            if (StringUtil.isNull(sp.getString("ShouhuoAddr", ""))) {
                nologin_lin.setVisibility(View.VISIBLE);
                login_lin.setVisibility(View.GONE);
            } else {
                dizhi = sp.getString("ShouhuoAddr", "");
                shouhuoren = sp.getString("ShouhuoName", "");
                dianhua = sp.getString("ShouhuoPhone", "");
                addr.setText(dizhi);
                name.setText(shouhuoren);
                phone.setText(dianhua);

                nologin_lin.setVisibility(View.GONE);
                login_lin.setVisibility(View.VISIBLE);
            }
            // The stored cart string travels in the message, so case 4 parses it on the main
            // thread just like a server reply.
            Message message = new Message();
            message.obj = sp.getString("Gouwuche", "");
            MyLog.i("TAG", "购物车：" + sp.getString("Gouwuche", ""));
            message.what = 4;
            handler.sendMessage(message);
        }
        t = new Thread(new GetBringGoodData_Thread());
        t.start();
        t = new Thread(new GetNowBalance_Thread());
        t.start();
        t = new Thread(new GetivData_Thread());
        t.start();
    }

    /**
     * Posts the line list to the given URL with the query string from Tools.getPoststring
     * appended. An empty reply becomes message 0, and any other reply becomes message 6, where the
     * checked lines and totals are applied.
     */
    class GetNewCartData_Thread implements Runnable {
        public String url;
        public List<NameValuePair> params;

        public GetNewCartData_Thread(String url, List<NameValuePair> params) {
            this.url = url;
            this.params = params;
        }

        @Override
        public void run() {
            String postString = Tools.getPoststring(GouwucheXiadanActivity.this);
            String result2 = URLUtil.getInstance().UserServerWithList(url + postString, 1, true, params);
            if (StringUtil.isNull(result2)) {
                Message tempMsg = new Message();
                tempMsg.obj = "";
                tempMsg.what = 0;
                handler.sendMessage(tempMsg);
            } else {
                Message tempMsg = new Message();
                tempMsg.obj = result2;
                tempMsg.what = 6;
                handler.sendMessage(tempMsg);
            }

        }
    }

    /**
     * Checks the code held in uhpart, URL-encoding it as UTF-8 first so spaces and non-ASCII
     * characters survive the query string. The reply goes to case 9, or to case 0 when empty.
     */
    class GetCheckUhCode_Thread implements Runnable {
        @Override
        public void run() {
            String code = uhpart;
            try {
                if (code != null) {
                    code = URLEncoder.encode(code, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = "https://www.shop.example/appshop/checkUhCode?uhpart=" + code + Tools.getPoststring(GouwucheXiadanActivity.this);
            String result2 = URLUtil.getInstance().UserServer(url, 1, true);
            if (StringUtil.isNull(result2)) {
                Message tempMsg = new Message();
                tempMsg.obj = "";
                tempMsg.what = 0;
                handler.sendMessage(tempMsg);
            } else {
                Message tempMsg = new Message();
                tempMsg.obj = result2;
                tempMsg.what = 9;
                handler.sendMessage(tempMsg);
            }

        }
    }

    /**
     * Asks for a coupon that fits the current lines. The gids and quantities go out as two
     * comma-joined lists in the same order, together with a total price, and the reply is handled
     * in case 14. An exception while building the request or posting it ends the thread without
     * any message.
     */
    class getOrderCoupon_Thread implements Runnable {
        @Override
        public void run() {
            String url = "https://www.shop.example/interface/getOrderCoupon?";
            try {
                JSONObject temp = new JSONObject();
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer stringBuffer2 = new StringBuffer();
                int allPrice = 0;
                if (data.size() > 0) {
                    // The first line is written without a leading comma and the loop starts at 1,
                    // so gids 12 and 34 with quantities 2 and 1 give 12,34 and 2,1.
                    stringBuffer.append(data.get(0).get("gid"));
                    stringBuffer2.append(data.get(0).get("goodsNumber"));
                    // Each price is turned into an int by parsing the string from
                    // Tools.getNewMoney2 and is multiplied by the quantity. The total covers cart
                    // lines only, not checked gift offers.
                    allPrice = Integer.parseInt(String.valueOf(data.get(0).get("goodsNumber"))) * Integer.parseInt(Tools.getNewMoney2(String.valueOf(data.get(0).get("goodsPrice"))));
                }
                for (int i = 1; i < data.size(); i++) {
                    stringBuffer.append("," + data.get(i).get("gid"));
                    stringBuffer2.append("," + data.get(i).get("goodsNumber"));
                    allPrice += Integer.parseInt(String.valueOf(data.get(i).get("goodsNumber"))) * Integer.parseInt(Tools.getNewMoney2(String.valueOf(data.get(i).get("goodsPrice"))));
                }
                temp.put("gids", stringBuffer.toString());//商品gid
                temp.put("numbers", stringBuffer2.toString());//商品数量
                temp.put("price", String.valueOf(allPrice));//订单总金额
                JSONObject temp2 = new JSONObject();
                temp2.put("data", temp);
                String msg = DesUtil.encrypt(temp2.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("data", new String(msg.getBytes(), "iso-8859-1")));
                String result2 = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(GouwucheXiadanActivity.this), 1, true, params);
                if (StringUtil.isNull(result2)) {
                    Message tempMsg = new Message();
                    tempMsg.obj = "";
                    tempMsg.what = 0;
                    handler.sendMessage(tempMsg);
                } else {
                    Message tempMsg = new Message();
                    tempMsg.obj = result2;
                    tempMsg.what = 14;
                    handler.sendMessage(tempMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the current allPay, including any checked gift offers, as the price query, and passes
     * the reply to case 8, which builds the coupon picker and the full-reduction discount.
     */
    class GetGoodsSpecialData_Thread implements Runnable {
        @Override
        public void run() {
            String url = "https://www.shop.example/interface/goodsSpecial?price=" + allPay + Tools.getPoststring(GouwucheXiadanActivity.this);
            String result2 = URLUtil.getInstance().UserServer(url, 1, true);
            if (StringUtil.isNull(result2)) {
                Message tempMsg = new Message();
                tempMsg.obj = "";
                tempMsg.what = 0;
                handler.sendMessage(tempMsg);
            } else {
                Message tempMsg = new Message();
                tempMsg.obj = result2;
                tempMsg.what = 8;
                handler.sendMessage(tempMsg);
            }

        }
    }

    /**
     * Fetches the gift add-on offers that case 7 turns into one checkbox each.
     */
    class GetBringGoodData_Thread implements Runnable {
        @Override
        public void run() {
            String postString = Tools.getPoststring(GouwucheXiadanActivity.this);
            String url = "https://www.shop.example/appshop/bringGood?" + postString;
            String result2 = URLUtil.getInstance().UserServer(url, 1, true);
            if (StringUtil.isNull(result2)) {
                Message tempMsg = new Message();
                tempMsg.obj = "";
                tempMsg.what = 0;
                handler.sendMessage(tempMsg);
            } else {
                Message tempMsg = new Message();
                tempMsg.obj = result2;
                tempMsg.what = 7;
                handler.sendMessage(tempMsg);
            }
        }
    }

    /**
     * Deletes one server cart line by its shopCarId; on success case 3 stores the new line count
     * and reloads.
     */
    class GetDelData_Thread implements Runnable {
        public String shopCarId;

        public GetDelData_Thread(String shopCarId) {
            this.shopCarId = shopCarId;
        }

        @Override
        public void run() {
            String postString = Tools.getPoststring(GouwucheXiadanActivity.this);
            String url = "https://www.shop.example/appshop/deleteShopCar?shopCarId=" + shopCarId + postString;
            String result2 = URLUtil.getInstance().UserServer(url, 1, true);
            if (StringUtil.isNull(result2)) {
                Message tempMsg = new Message();
                tempMsg.obj = "";
                tempMsg.what = 0;
                handler.sendMessage(tempMsg);
            } else {
                Message tempMsg = new Message();
                tempMsg.obj = result2;
                tempMsg.what = 3;
                handler.sendMessage(tempMsg);
            }
        }
    }

    /**
     * Sets a server cart line's quantity to nums; on success case 2 stores the new line count and
     * reloads.
     */
    class GetUpData_Thread implements Runnable {
        public int nums;
        public String shopCarId;

        public GetUpData_Thread(int nums, String shopCarId) {
            this.nums = nums;
            this.shopCarId = shopCarId;
        }

        @Override
        public void run() {
            String postString = Tools.getPoststring(GouwucheXiadanActivity.this);
            String url = "https://www.shop.example/appshop/updateShopCarNums?shopCarId=" + shopCarId + "&nums=" + nums + postString;
            String result2 = URLUtil.getInstance().UserServer(url, 1, true);
            if (StringUtil.isNull(result2)) {
                Message tempMsg = new Message();
                tempMsg.obj = "";
                tempMsg.what = 0;
                handler.sendMessage(tempMsg);
            } else {
                Message tempMsg = new Message();
                tempMsg.obj = result2;
                tempMsg.what = 2;
                handler.sendMessage(tempMsg);
            }
        }
    }

    /**
     * Posts the stored guest cart into the signed-in user's server cart. When flag is 1, case 5
     * clears the local copy and fetches the server cart.
     */
    class GetAddShopCar_Thread implements Runnable {
        public List<NameValuePair> params;

        public GetAddShopCar_Thread(List<NameValuePair> params) {
            this.params = params;
        }

        @Override
        public void run() {
            String postString = Tools.getPoststring(GouwucheXiadanActivity.this);
            String url = "https://www.shop.example/interface/addShopCar?" + postString;
            String result2 = URLUtil.getInstance().UserServerWithList(url, 1, true, params);
            if (StringUtil.isNull(result2)) {
                Message tempMsg = new Message();
                tempMsg.obj = "";
                tempMsg.what = 0;
                handler.sendMessage(tempMsg);
            } else {
                Message tempMsg = new Message();
                tempMsg.obj = result2;
                tempMsg.what = 5;
                handler.sendMessage(tempMsg);
            }
        }
    }

    /**
     * Fetches the signed-in user's server cart for case 1.
     */
    class GetData_Thread implements Runnable {
        @Override
        public void run() {
            String postString = Tools.getPoststring(GouwucheXiadanActivity.this);
            String url = "https://www.shop.example/appshop/shopcarList?" + postString;
            String result2 = URLUtil.getInstance().UserServer(url, 1, true);
            if (StringUtil.isNull(result2)) {
                Message tempMsg = new Message();
                tempMsg.obj = "";
                tempMsg.what = 0;
                handler.sendMessage(tempMsg);
            } else {
                Message tempMsg = new Message();
                tempMsg.obj = result2;
                tempMsg.what = 1;
                handler.sendMessage(tempMsg);
            }
        }
    }

    /**
     * Fetches the default delivery address for case 10.
     */
    class GetAddrData_Thread implements Runnable {
        @Override
        public void run() {
            String postString = Tools.getPoststring(GouwucheXiadanActivity.this);
            String url = "https://www.shop.example/appshop/getMyDefaultAddr?" + postString;
            String result2 = URLUtil.getInstance().UserServer(url, 1, true);
            if (StringUtil.isNull(result2)) {
                Message tempMsg = new Message();
                tempMsg.obj = "";
                tempMsg.what = 0;
                handler.sendMessage(tempMsg);
            } else {
                Message tempMsg = new Message();
                tempMsg.obj = result2;
                tempMsg.what = 10;
                handler.sendMessage(tempMsg);
            }
        }
    }

    /**
     * Requests the advert slot named in advsStr with an encrypted body. Case 15 decrypts the reply
     * and shows its first entry. An exception ends the thread without a message.
     */
    class GetivData_Thread implements Runnable {
        @Override
        public void run() {
            String url = "https://www.shop.example/interface/getAdvsMap?";
            try {
                JSONObject temp = new JSONObject();
                temp.put("advsStr", "(1170)");
                JSONObject temp2 = new JSONObject();
                temp2.put("data", temp);
                String msg = DesUtil.encrypt(temp2.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("data", new String(msg.getBytes(), "iso-8859-1")));
                String result2 = URLUtil.getInstance().UserServerWithList(url + Tools.getPoststring(GouwucheXiadanActivity.this), 1, false, params);
                if (StringUtil.isNull(result2)) {
                    Message tempMsg = new Message();
                    tempMsg.obj = "";
                    tempMsg.what = 0;
                    handler.sendMessage(tempMsg);
                } else {
                    Message tempMsg = new Message();
                    tempMsg.obj = result2;
                    tempMsg.what = 15;
                    handler.sendMessage(tempMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the spendable balance for the login id stored in preferences, using 0 when none is
     * stored. The body is encrypted and the reply is decrypted in case 13. An empty reply posts
     * message 0 without an obj, which case 0 never reads.
     */
    class GetNowBalance_Thread implements Runnable {
        @Override
        public void run() {
            try {
                String url = "https://www.shop.example/interface/getNowBalance?" + Tools.getPoststring(GouwucheXiadanActivity.this);
                JSONObject temp = new JSONObject();
                JSONObject temp2 = new JSONObject();
                temp2.put("aid", sp.getInt(Constants.LoginId, 0));
                temp.put("data", temp2);
                String msg = DesUtil.encrypt(temp.toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("data", new String(msg.getBytes(), "iso-8859-1")));
                String result2 = URLUtil.getInstance().UserServerWithList(url, 1, true, params);
                if (StringUtil.isNull(result2)) {
                    Message tempMsg = new Message();
                    tempMsg.what = 0;
                    handler.sendMessage(tempMsg);
                } else {
                    Message tempMsg = new Message();
                    tempMsg.obj = result2;
                    tempMsg.what = 13;
                    handler.sendMessage(tempMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submits the order built in choice. The mode argument to UserServerWithList is 1 when signed
     * in and 2 otherwise, and the reply goes to case 11.
     */
    class GetOrderInfo_Thread implements Runnable {
        public String url;
        public List<NameValuePair> params;

        public GetOrderInfo_Thread(String url, List<NameValuePair> params) {
            this.url = url;
            this.params = params;
        }
        @Override
        public void run() {

            String resultSign = "";
            String postString = Tools.getPoststring(GouwucheXiadanActivity.this);
            if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                resultSign = URLUtil.getInstance().UserServerWithList(url + postString, 1, true, params);
            } else {
                resultSign = URLUtil.getInstance().UserServerWithList(url + postString, 2, true, params);
            }
            String result2 = resultSign;
            if (StringUtil.isNull(result2)) {
                Message tempMsg = new Message();
                tempMsg.obj = "";
                tempMsg.what = 0;
                handler.sendMessage(tempMsg);
            } else {
                Message tempMsg = new Message();
                tempMsg.obj = result2;
                tempMsg.what = 11;
                handler.sendMessage(tempMsg);
            }
        }
    }

    /**
     * Applies every worker reply on the main thread by message code: 0 network error, 1 server
     * cart, 2 quantity change, 3 deletion, 4 guest cart, 5 guest cart merge, 6 checked lines, 7
     * gift offers, 8 discount offers, 9 code check, 10 address, 11 order result, 12 submit
     * re-enable, 13 balance, 14 order coupon, 15 advert. The workers reach the UI only through
     * these messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                // Rebuilds data from the stored guest cart array and zeroes the totals. The lines
                // are then sent for checking, and totals, postage and adapters are set only when
                // reply 6 arrives.
                case 4://获取未登录数据
                    try {
                        data.clear();
                        allPay = 0;
                        count = 0;
                        SAFECODE = 0;

                        // An empty stored cart asks the screen to close.
                        if (StringUtil.isNull(msg.obj.toString())) {
                            finish();
                        }
                        JSONArray array = new JSONArray(msg.obj.toString());
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);

                            Map<String, Object> tempMap = new HashMap<String, Object>();

                            if (obj.has("gid")) {
                                tempMap.put("gid", obj.getString("gid"));
                                // The gid is parsed as a number for SAFECODE; a non-numeric gid
                                // throws, and the catch below leaves data only partly filled.
                                SAFECODE += obj.getLong("gid");
                            }
                            if (obj.has("goodsPrice")) {
                                tempMap.put("goodsPrice", Float.parseFloat(obj.getString("goodsPrice")));
                            }
                            if (obj.has("goodsNumber")) {
                                tempMap.put("goodsNumber", obj.getInt("goodsNumber"));
                            }
                            if (obj.has("goodsName")) {
                                tempMap.put("goodsName", obj.getString("goodsName"));
                            }
                            if (obj.has("goodsImg")) {
                                tempMap.put("goodsImg", obj.getString("goodsImg"));
                            }
                            if (obj.has("goodsNum")) {
                                tempMap.put("goodsNum", obj.getString("goodsNum"));
                            }
                            if (obj.has("tgid")) {
                                tempMap.put("tgid", obj.getString("tgid"));
                            }
                            if (obj.has("tmid")) {
                                tempMap.put("tmid", obj.getString("tmid"));
                            }
                            if (obj.has("gNum")) {
                                tempMap.put("gNum", obj.getString("gNum"));
                            }
                            if (obj.has("goodsDetails")) {
                                tempMap.put("goodsDetails", obj.getString("goodsDetails"));
                            }
                            data.add(tempMap);
                        }
                        // Only a non-empty line list is sent. It is encrypted with DesUtil and
                        // posted as jsonSorder to the checking URL, which replies through case 6.
                        if (data.size() > 0) {
                            String msg2 = getGoodListJson();
                            List<NameValuePair> params = new ArrayList<NameValuePair>();
                            params.add(new

                                    BasicNameValuePair("jsonSorder", DesUtil.encrypt(msg2))

                            );
                            Thread t = new Thread(new GetNewCartData_Thread("https://www.shop.example/interface/newShopCart?", params));
                            t.start();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1://获取数据
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A not-signed-in status clears the cookie store and returns here, so data
                        // and the loading dialog are left as they were.
                        if ("未登录".equals(jsonObject.getString("status"))) {
                            MyApplication.getInstance().getPersistentCookieStore().clear();
                            scrollview.smoothScrollTo(0, 0);
                            return;
                        }
                        data.clear();
                        // A missing or empty goodsShopcarts array means the server cart is empty.
                        // The local cart keys are cleared, the gouwuchenum local broadcast is sent
                        // and the screen closes.
                        if (!StringUtil.isNull(jsonObject.getString("goodsShopcarts")) && !"[]".equals(jsonObject.getString("goodsShopcarts"))) {
                            allPay = 0;
                            count = 0;
                            SAFECODE = 0;
                            JSONArray array = jsonObject.getJSONArray("goodsShopcarts");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);

                                Map<String, Object> tempMap = new HashMap<String, Object>();
                                if (obj.has("gid")) {
                                    tempMap.put("gid", obj.getString("gid"));
                                    SAFECODE += obj.getLong("gid");
                                }
                                if (obj.has("id")) {
                                    tempMap.put("id", obj.getString("id"));
                                }
                                if (obj.has("goodsPrice")) {
                                    tempMap.put("goodsPrice", Float.parseFloat(obj.getString("goodsPrice")));
                                }
                                if (obj.has("goodsNumber")) {
                                    tempMap.put("goodsNumber", obj.getInt("goodsNumber"));
                                }
                                if (obj.has("goodsName")) {
                                    tempMap.put("goodsName", obj.getString("goodsName"));
                                }
                                if (obj.has("goodsImg")) {
                                    tempMap.put("goodsImg", obj.getString("goodsImg"));
                                }
                                if (obj.has("goodsDetails")) {
                                    tempMap.put("goodsDetails", obj.getString("goodsDetails"));
                                }
                                // Server fields are renamed to the keys the rest of the screen
                                // reads: nums becomes goodsNum and goodsBianhao becomes gNum. An
                                // empty nums is stored as an empty string.
                                if (obj.has("nums")) {
                                    tempMap.put("goodsNum", StringUtil.isNull(obj.getString("nums")) ? "" : obj.getString("nums"));
                                }
                                if (obj.has("tmid")) {
                                    tempMap.put("tmid", obj.getString("tmid"));
                                }
                                if (obj.has("tgid")) {
                                    tempMap.put("tgid", obj.getString("tgid"));
                                }
                                if (obj.has("goodsBianhao")) {
                                    tempMap.put("gNum", obj.getString("goodsBianhao"));
                                }
                                if (obj.has("delivery")) {
                                    tempMap.put("delivery", obj.getString("delivery"));
                                }
                                data.add(tempMap);
                            }

                            // As with the guest cart, the rebuilt lines are checked through
                            // newShopCart, and the totals wait for reply 6.
                            if (data.size() > 0) {
                                String msg2 = getGoodListJson();
                                List<NameValuePair> params = new ArrayList<NameValuePair>();
                                params.add(new BasicNameValuePair("jsonSorder", DesUtil.encrypt(msg2)));
                                Thread t = new Thread(new GetNewCartData_Thread("https://www.shop.example/interface/newShopCart?", params));
                                t.start();


                            }
                        } else {
                            sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();

                            Intent mIntent = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                            finish();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after every case-1 reply except the not-signed-in return, including
                    // when parsing failed.
                    scrollview.smoothScrollTo(0, 0);
                    break;
                // The reply is decrypted with DesUtil before parsing, and flag selects the
                // outcome. Flags 14, 15 and 16 mean success; 17, 6 and 8 show fixed messages; the
                // listed failure flags show the server status in a dialog; 1 and any unlisted flag
                // do nothing.
                case 11: //生成订单
                    try {
                        if (loading_Dialog != null) {
                            loading_Dialog.Loading_colse();
                        }
                        String escape = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(escape);
                        switch (jsonObject.getInt("flag")) {
                            case 1:
                                break;
                            case 16:
                            case 14:
                            case 15:
                                //提交订单（成功）
                                new Thread(new StatisticsPageUsersThread(GouwucheXiadanActivity.this, null, "activity#GouwucheXiadanActivity#click#red_btn#tijiaodingdan"))
                                        .start();
                                Intent intent;
                                // The address summary joins name, phone and address with slashes
                                // and is passed on to the payment step.
                                String shouHuoMsg = shouhuoren + " / " + dianhua + " / " + dizhi;
                                MyLog.i("TAG", shouHuoMsg + ";realPrice = " + realPrice);
                                // A payable amount of zero, such as when balance and discounts
                                // cover everything, skips payment and opens the order screen
                                // (signed in) or the placed-order screen (guest) with payType 1.
                                // This screen then finishes.
                                if (realPrice == 0) {
                                    Constants.ORDERTYPE = "1";
                                    if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                                        intent = new Intent(GouwucheXiadanActivity.this, ShangpinDingdanActivity.class);
                                        intent.putExtra("statu", 0);
                                        intent.putExtra("payType", 1);
                                        intent.putExtra("orderId", jsonObject.getString("orderId"));
                                        intent.putExtra("addr", dizhi);
                                        intent.putExtra("name", shouhuoren);
                                        intent.putExtra("phone", dianhua);
                                        intent.putExtra("orderPrice", jsonObject.getString("amount") + "");
                                        startActivity(intent);
                                    } else {
                                        intent = new Intent(GouwucheXiadanActivity.this, ShangpinXiadanOkActivity.class);
                                        intent.putExtra("statu", 1);
                                        intent.putExtra("payType", 1);
                                        intent.putExtra("orderId", jsonObject.getString("orderId"));
                                        intent.putExtra("addr", dizhi);
                                        intent.putExtra("name", shouhuoren);
                                        intent.putExtra("phone", dianhua);
                                        intent.putExtra("orderPrice", jsonObject.getString("amount") + "");
                                        startActivity(intent);
                                    }
                                    finish();
                                } else {
                                    // PAY_BY_ZHIFUBAO and PAY_BY_WEIXIN store the order in
                                    // Constants fields so later screens can read it.
                                    // PAY_BY_ZHIFUBAO starts payment through Pay, and
                                    // PAY_BY_WEIXIN opens PayOederActivity with payStyle 3;
                                    // neither branch finishes this screen.
                                    if (payType == PAY_BY_ZHIFUBAO) { //支付宝
                                        Constants.ORDERID = jsonObject.getString("orderId");
                                        Constants.ORDERADDR = dizhi;
                                        Constants.ORDERNAME = shouhuoren;
                                        Constants.ORDERPHONE = dianhua;
                                        Constants.ORDERPRICE = jsonObject.getString("amount") + "";
                                        Constants.ORDERPAYTYPE = "2";
                                        Constants.ORDERTYPE = "1";
                                        new Pay(GouwucheXiadanActivity.this, jsonObject.getString("orderId"),
                                                Tools.getString(R.string.baseactivity_a_welraria),
                                                Tools.getString(R.string.allactivity_welraria_xiadan),
                                                jsonObject.getString("amount") + "", shouHuoMsg);
                                    } else if (payType == PAY_BY_WEIXIN) { //微信支付
                                        Constants.ORDERID = jsonObject.getString("orderId");
                                        Constants.ORDERADDR = dizhi;
                                        Constants.ORDERNAME = shouhuoren;
                                        Constants.ORDERPHONE = dianhua;
                                        Constants.ORDERPRICE = jsonObject.getString("amount") + "";
                                        Constants.ORDERPAYTYPE = "3";
                                        Constants.ORDERTYPE = "1";
                                        intent = new Intent(GouwucheXiadanActivity.this, PayOederActivity.class);
                                        intent.putExtra("orderId", jsonObject.getString("orderId"));
                                        intent.putExtra("msgs", shouHuoMsg);
                                        intent.putExtra("payStyle", 3);
                                        intent.putExtra("amount", jsonObject.getString("amount"));
                                        startActivity(intent);
                                    } else {
                                        // Cash on delivery opens the order screen when signed in,
                                        // or the placed-order screen for guests, and closes this
                                        // one.
                                        if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                                            Constants.ORDERTYPE = "1";
                                            intent = new Intent(GouwucheXiadanActivity.this, ShangpinDingdanActivity.class);
                                            intent.putExtra("statu", 0);
                                            intent.putExtra("payType", 1);
                                            intent.putExtra("orderId", jsonObject.getString("orderId"));
                                            intent.putExtra("addr", dizhi);
                                            intent.putExtra("name", shouhuoren);
                                            intent.putExtra("phone", dianhua);
                                            intent.putExtra("orderPrice", jsonObject.getString("amount") + "");
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            intent = new Intent(GouwucheXiadanActivity.this, ShangpinXiadanOkActivity.class);
                                            intent.putExtra("statu", 0);
                                            intent.putExtra("payType", 1);
                                            intent.putExtra("orderId", jsonObject.getString("orderId"));
                                            intent.putExtra("addr", dizhi);
                                            intent.putExtra("name", shouhuoren);
                                            intent.putExtra("phone", dianhua);
                                            intent.putExtra("orderPrice", jsonObject.getString("amount") + "");
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                                // After any success the local cart is emptied and gouwuchenum is
                                // broadcast, whichever route was taken above.
                                sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
                                Intent mIntent = new

                                        Intent("gouwuchenum");

                                LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).

                                        sendBroadcast(mIntent);

                                break;
                            case 17: //余额不足！
                                ToastMsg("余额不足！");
                                break;
                            case 6: //该商品不支持货到付款
                                ToastMsg("该商品不支持货到付款！");
                                break;
                            case 8:
                                ToastMsg("500元以上暂不支持货到付款！");
                                break;
                            case 4:
                            case 13:
                            case 3:
                            case 5:
                            case 2:
                            case 12:
                            case 18:
                            case 10:
                            case 11:
                            case 9:
                            case 7: //提交失败
                                MyLog.e("H", "生成订单号失败呢");
                                String content = jsonObject.getString("status");
                                // The default failure text replaces an empty status, and always
                                // replaces the status for flag 4.
                                if (StringUtil.isNull(content) || jsonObject.getInt("flag") == 4) {
                                    content = Tools.getString(R.string.gouwucheactivity_defeat);
                                }
                                dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity.this)
                                        .setTitleText(Tools.getString(R.string.gouwucheactivity_refer_defeat))
                                        .setText(content)
                                        .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialogUtil.dismiss();
                                            }
                                        })
                                        .create();
                                dialogUtil.show();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A successful quantity change stores the server's new line count, broadcasts
                // gouwuchenum and reloads through loadCart, which also clears the chosen
                // discounts.
                case 2: //更新
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (1 == jsonObject.getInt("flag")) { //更新成功！
                            sp.edit().putInt("GouwucheCount", jsonObject.getInt("shopCarNums")).commit();
                            Intent mIntent = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                            loadCart();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Handled the same way as a quantity change, after a deletion.
                case 3: //删除
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        MyLog.i("TAG", "flag" + jsonObject.getInt("flag"));
                        if (1 == jsonObject.getInt("flag")) { //删除成功！
                            sp.edit().putInt("GouwucheCount", jsonObject.getInt("shopCarNums")).commit();
                            Intent mIntent = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                            loadCart();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Shows the advert bar only when slot 1170 has content. The first advImgAppBeans
                // entry supplies the text, and its url is passed to Tools.Open2 on tap. Any flag
                // other than 1 leaves the bar as it was.
                case 15://优惠活动广告
                    try {
                        String escape = DesUtil.decrypt(msg.obj.toString());
                        JSONObject jsonObject = new JSONObject(escape);
                        JSONObject advs = jsonObject.optJSONObject("advs");
                        if (1 == jsonObject.optInt("flag")) {
                            if (!StringUtil.isNull(advs.optString("1170"))) {
                                JSONObject jsonObjectTemp = advs.optJSONObject("1170");
                                title_lin.setVisibility(View.VISIBLE);
                                final JSONArray array = jsonObjectTemp.optJSONArray("advImgAppBeans");
                                ad_tv.setText(array.optJSONObject(0).optString("title"));

                                ad_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Tools.Open2(array.optJSONObject(0).optString("url"), GouwucheXiadanActivity.this);
                                    }
                                });

                            } else {
                                title_lin.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The same decrypted text is parsed twice: as a JSONObject to test for a coupon,
                // and with Gson into Ordercoupon to read its fields. Without a coupon object the
                // case ends here and the loading dialog stays open until another reply closes it.
                case 14: //获取优惠券
                    try {
                        String escape = DesUtil.decrypt(msg.obj.toString());
                        JSONObject temp = new JSONObject(escape);
                        Gson gson = new Gson();
                        Ordercoupon ordercoupon = gson.fromJson(escape, Ordercoupon.class);
                        if (temp.optJSONObject("coupon") == null) {
                            break;
                        } else {
                            if (loading_Dialog != null) {
                                loading_Dialog.Loading_colse();
                            }
                            // A coupon hides the placeholder text and shows a count of one.
                            usediscounts_tv.setVisibility(View.GONE);
                            discountsnum_tv.setText("1张");
                        }


                        // 动态layout 用于优惠券及其显示布局
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, //宽度
                                LinearLayout.LayoutParams.WRAP_CONTENT        //高度
                        );
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, //宽度
                                LinearLayout.LayoutParams.MATCH_PARENT        //高度
                        );

                        params2.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));  //4个值分别代表距离左上右下的像素
                        params.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));  //4个值分别代表距离左上右下的像素

                        title2.clear();
                        mDateStr2.clear();

                        // This label mirrors the picked coupon name for the picker below.
                        final TextView checkBox = new TextView(GouwucheXiadanActivity.this);
                        checkBox.setText("--" + Tools.getString(R.string.gouwucheactivity_youhuijuan) + "--");
                        //设置layout属性
                        checkBox.setPadding(5, 5, 5, 5);
                        checkBox.setLayoutParams(params2);
                        checkBox.setTextColor(Color.parseColor("#9f7eb6"));
                        checkBox.setTextSize(14);
                        checkBox.setGravity(Gravity.CENTER_VERTICAL);
                        checkBox.setBackgroundResource(R.drawable.spinner_bg);

                        // The picker list is the single returned coupon followed by a no-coupon
                        // entry with id 0 and price 0, so canYouhuiQuan is always true at this
                        // point.
                        HashMap<String, Object> map = null;
                        map = new HashMap<String, Object>();
                        map.put("id", ordercoupon.getCoupon().getCouponId());
                        map.put("name", ordercoupon.getCoupon().getName());
                        map.put("price", ordercoupon.getCoupon().getPrice());
                        title2.add(ordercoupon.getCoupon().getName());
                        mDateStr2.add(map);
                        if (mDateStr2.size() > 0) {
                            canYouhuiQuan = true;
                        } else {
                            canYouhuiQuan = false;
                        }
                        HashMap<String, Object> maps = null;
                        maps = new HashMap<String, Object>();
                        maps.put("id", 0);
                        maps.put("name", Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
                        maps.put("price", 0);
                        title2.add(Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
                        mDateStr2.add(maps);

                        //点击选择优惠券
                        discounts_rl.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (mSingleChoiceDialog != null) {
                                    mSingleChoiceDialog = null;
                                }
                                mSingleChoiceDialog = new DialogListSingleChoiceUtil.Builder(GouwucheXiadanActivity.this)
                                        .setTitleText(Tools.getString(R.string.gouwucheactivity_youhuijuan))
                                        .setItems(title2)
                                        .setPositiveButton(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                int position = mSingleChoiceDialog.getSelectItem();
                                                cid = mDateStr2.get(position).get("id").toString();
                                                youhuiPay -= YouhuiquanRMBNum;
                                                // Here the price passes through Tools.getNewMoney2
                                                // before Integer.parseInt, unlike the case-8 picker,
                                                // which parses the price directly.
                                                YouhuiquanRMBNum = Integer.parseInt(Tools.getNewMoney2(mDateStr2.get(position).get("price").toString()));
                                                checkBox.setText("--" + mDateStr2.get(position).get("name").toString() + "--");
                                                youhuiPay += YouhuiquanRMBNum;
                                                youhuiType = 2;
                                                setRealPrice();
                                                mSingleChoiceDialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mSingleChoiceDialog.dismiss();
                                            }
                                        })
                                        .create();
                                mSingleChoiceDialog.show();

                            }
                        });

                        setRealPrice();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // On success the new code amount replaces the old one in youhuiPay, then the type
                // logic runs. From type 0 with a code worth 5, youhuiPay ends at 5 and the type
                // becomes 1. From type 2 with a coupon of 10, youhuiPay goes from 10 to 15 and
                // then to 5 as the coupon is taken off. From type 1, the code amount is taken back
                // off and the type drops to 0.
                case 9://优惠码使用情况
                    try {
                        if (loading_Dialog != null) {
                            loading_Dialog.Loading_colse();
                        }
                        JSONObject temp = new JSONObject(msg.obj.toString());
                        if (1 == temp.getInt("flag")) {
                            // The marker text is appended to the input only; uhpart keeps the code
                            // as typed, and that is what the order sends.
                            youhuima_edit.append(" " + "已验证");
                            istest = true;
                            youhuima_edit.setEnabled(false);
                            youhuiPay -= youhuimaPay;
                            youhuimaPay = (float) temp.getDouble("uhpartPrice");
                            youhuiPay += youhuimaPay;
                            youhuima_btn.setText("更换");
                            setRealPrice();
                            ToastMsg("验证成功，优惠" + youhuimaPay + "元!");
                            if (youhuiType == 1) { //取消使用
                                youhuiPay -= youhuimaPay;
                                youhuiType = 0;
                            } else { //使用优惠码
                                if (youhuiType == 2) {
                                    youhuiPay -= YouhuiquanRMBNum;
                                }
                                youhuiType = 1;
                            }
                            setRealPrice();
                        } else {
                            // A rejected code clears the input and shows the server status in a
                            // dialog; uhpart still holds the rejected text.
                            youhuima_edit.setText("");
                            dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_refer_defeat))
                                    .setText(temp.getString("status"))
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialogUtil.dismiss();
                                        }
                                    })
                                    .create();
                            dialogUtil.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Builds the coupon picker from goodsCouponBean and applies the full-reduction
                // offer from minusCashSpecial; either part may be empty.
                case 8: //订单优惠信息
                    try {
                        if (loading_Dialog != null) {
                            loading_Dialog.Loading_colse();
                        }
                        MyLog.i("TAG", msg.obj.toString());
                        JSONObject temp = new JSONObject(msg.obj.toString());
                        //添加值到LinearLayout
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, //宽度
                                LinearLayout.LayoutParams.WRAP_CONTENT        //高度
                        );
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, //宽度
                                LinearLayout.LayoutParams.MATCH_PARENT        //高度
                        );

                        params2.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));  //4个值分别代表距离左上右下的像素
                        params.setMargins(getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin), getResources().getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));  //4个值分别代表距离左上右下的像素

                        //优惠券
                        String couponBean = temp.getString("goodsCouponBean");
                        MyLog.i("TAG", "couponbean = " + couponBean);
                        // Each rebuild clears the picker lists and youhuijuanlist first, so
                        // repeated replies do not stack entries.
                        if (!couponBean.equals("[]") && !StringUtil.isNull(couponBean)) {
                            title.clear();
                            mDateStr.clear();
                            youhuijuanlist.removeAllViews();
                            final TextView checkBox = new TextView(GouwucheXiadanActivity.this);
                            JSONArray array = temp.getJSONArray("goodsCouponBean");
                            checkBox.setText("--" + Tools.getString(R.string.gouwucheactivity_youhuijuan) + "--");
                            checkBox.setPadding(5, 5, 5, 5);
                            checkBox.setLayoutParams(params2);
                            checkBox.setTextColor(Color.parseColor("#9f7eb6"));
                            checkBox.setTextSize(14);
                            checkBox.setGravity(Gravity.CENTER_VERTICAL);
                            checkBox.setBackgroundResource(R.drawable.spinner_bg);
                            // Each coupon adds its name to title and its id, name and price to
                            // mDateStr at the same index, which the picker relies on to map a
                            // selected position back to a coupon.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", obj.getString("id"));
                                map.put("name", obj.getString("name"));
                                map.put("price", obj.getString("price"));
                                title.add(obj.getString("name"));
                                mDateStr.add(map);
                            }
                            if (mDateStr.size() > 0) {
                                canYouhuiQuan = true;
                            } else {
                                canYouhuiQuan = false;
                            }
                            HashMap<String, Object> maps = new HashMap<String, Object>();
                            maps.put("id", 0);
                            maps.put("name", Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
                            maps.put("price", 0);
                            title.add(Tools.getString(R.string.gouwucheactivity_notyouhuijuan));
                            mDateStr.add(maps);

                            //给checkBox添加点击响应事件
                            checkBox.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (mSingleChoiceDialog != null) {
                                        mSingleChoiceDialog = null;
                                    }
                                    mSingleChoiceDialog = new DialogListSingleChoiceUtil.Builder(GouwucheXiadanActivity.this)
                                            .setTitleText(Tools.getString(R.string.gouwucheactivity_youhuijuan))
                                            .setItems(title)
                                            .setPositiveButton(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    int position = mSingleChoiceDialog.getSelectItem();
                                                    cid = mDateStr.get(position).get("id").toString();
                                                    youhuiPay -= YouhuiquanRMBNum;
                                                    // Here the price string is parsed directly with
                                                    // Integer.parseInt.
                                                    YouhuiquanRMBNum = Integer.parseInt(mDateStr.get(position).get("price").toString());
                                                    checkBox.setText("--" + mDateStr.get(position).get("name").toString() + "--");
                                                    youhuiPay += YouhuiquanRMBNum;
                                                    youhuiType = 2;
                                                    setRealPrice();
                                                    mSingleChoiceDialog.dismiss();
                                                }
                                            })
                                            .setNegativeButton(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mSingleChoiceDialog.dismiss();
                                                }
                                            })
                                            .create();
                                    mSingleChoiceDialog.show();
                                }
                            });
                            youhuijuanlist.addView(checkBox);
                        } else {
                            // With no coupons, the toggle in choice shows its no-coupon toast
                            // instead of applying one.
                            canYouhuiQuan = false;
                        }


                        // 满减
                        String text = temp.getString("minusCashSpecial");
                        MyLog.i("TAG", "满减：" + text);
                        // Reduction views from an earlier reply are removed before a new offer is
                        // read.
                        for (int i = 0; i < manjianView.size(); i++) {
                            youhuilist.removeView(manjianView.get(i));
                        }
                        manjianView.clear();

                        // The previous reduction is taken out before the new one is added. After a
                        // reply with credit 10, a reply with credit 20 leaves youhuiPay counting
                        // 20, not 30.
                        youhuiPay -= manjianPay;
                        if (!StringUtil.isNull(text)) {
                            JSONObject manjianJson = temp.getJSONObject("minusCashSpecial");
                            manjianPay = manjianJson.getInt("creditAmount");
                            youhuiPay += manjianPay;
                            moneydown_tv.setText("-¥" + Tools.FormatPrice("0.00", manjianPay));


                            TextView manjian = new TextView(GouwucheXiadanActivity.this);
                            manjian.setPadding(5, 5, 5, 5);
                            manjian.setLayoutParams(params2);
                            manjian.setTextColor(getResources().getColor(R.color.title_fense));
                            manjian.setTextSize(14);
                            manjian.setGravity(Gravity.CENTER_VERTICAL);
                            manjian.setText(manjianJson.getString("title"));

                            Drawable drawable = getResources().getDrawable(R.drawable.youhui_tu4);
                            // The icon is bounded to two thirds of its natural size, so a 60 by 30
                            // drawable is drawn at 40 by 20.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth() * 2 / 3, drawable.getMinimumHeight() * 2 / 3);
                            manjian.setCompoundDrawables(drawable, null, null, null);
                            manjian.setCompoundDrawablePadding(10);
                        }
                        setRealPrice();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    scrollview.smoothScrollTo(0, 0);
                    break;
                // Rebuilds the gift offer checkboxes from beanlist. youhuilist is emptied first,
                // which also removes any reduction views, and both tracking lists are cleared to
                // match.
                case 7://赠品
                    try {
                        if (loading_Dialog != null) {
                            loading_Dialog.Loading_colse();
                        }
                        JSONArray array = new JSONObject(msg.obj.toString()).getJSONArray("beanlist");
                        youhuilist.removeAllViews();
                        manjianView.clear();
                        suishoudaiView.clear();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            // The label is HTML rendered by Html.fromHtml, with the add-on price
                            // and market value highlighted; both are read as ints.
                            String content = "<font color='#333333'>加</font><font color='#FF5500'>"
                                    + object.getInt("price")
                                    + "</font><font color='#333333'>元随手带价值</font><font color='#FF5500'>"
                                    + object.getInt("marketPrice")
                                    + "</font><font color='#333333'>元的"
                                    + object.getString("gname")
                                    + "一份</font>";
                            // The id and price are captured as finals so each checkbox's listener
                            // adds or removes its own offer.
                            final int CheckBoxID = object.getInt("id");
                            final int CheckBoxPrice = object.getInt("price");
                            
                            CheckBox btn = (CheckBox) LayoutInflater.from(GouwucheXiadanActivity.this).inflate(R.layout.menu_checkbox, null);
                            btn.setTag("suishoudai");
                            btn.setTextSize(13);
                            btn.setText(Html.fromHtml(content));

                            btn.setTextColor(getResources().getColor(R.color.textview));
                            btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Checking adds the offer's id to bringIds, its price to
                                    // allPay and one to count; unchecking reverses each step.
                                    if (isChecked) {
                                        bringIds += CheckBoxID + ";";
                                        allPay += CheckBoxPrice;
                                        count += 1;
                                    } else {
                                        // Adding a leading semicolon lets the replace match whole
                                        // ids only. Removing 3 from 13;3; gives ;13;3;, which
                                        // becomes ;13; and then 13; after the first char is
                                        // dropped, while removing 3 from 3;15; leaves 15;.
                                        bringIds = (";" + bringIds).replace(";" + CheckBoxID + ";", ";").substring(1);
                                        allPay -= CheckBoxPrice;
                                        count -= 1;
                                    }

                                    // The threshold is taken from payType again, and postage is
                                    // recomputed for the new allPay exactly as in choice.
                                    switch (payType){
                                        case PAY_BY_ZHIFUBAO: //2支付宝
                                            mianyouPay = 100;
                                            break;
                                        case PAY_BY_WEIXIN: //3微信支付
                                            mianyouPay = 100;
                                            break;
                                        case PAY_BY_DAOFU: //1货到付款
                                        default:
                                            mianyouPay = 168;
                                            break;
                                    }
                                    if (ifFreight) {
                                        youfeiPay = 0;
                                        youfei_tv.setText("包邮");
                                        youfei.setText("");
                                    } else if (allPay >= mianyouPay) {
                                        youfeiPay = 0;
                                        youfei_tv.setText("包邮");
                                        youfei.setText("");
                                    } else {
                                        youfeiPay = (float) Constants.POSTAGE;
                                        float a = allPay;
                                        float b = mianyouPay;
                                        float c = Math.round((b - a) * 100) / (float) 100;
                                        youfei_tv.setText("还差" + Tools.FormatPrice("0.00", c) + "元包邮，邮费");
                                        youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
                                    }
                                    number.setText(count + Tools.getString(R.string.allactivity_piece));
                                    pay.setText("￥" + Tools.FormatPrice("0.00", allPay));
                                    // Discounts are cleared and the reduction and coupon requests
                                    // are sent again, because both depend on the goods total;
                                    // setRealPrice runs when their replies arrive.
                                    youhuiInit();
                                    for (int j = 0; j < manjianView.size(); j++) {
                                        youhuilist.removeView(manjianView.get(j));
                                    }
                                    Thread t = new Thread(new GetGoodsSpecialData_Thread());
                                    t.start();
                                    t = new Thread(new getOrderCoupon_Thread());
                                    t.start();
                                }
                            });
                            // Each checkbox is kept in suishoudaiView as well as shown in
                            // youhuilist.
                            suishoudaiView.add(btn);
                            youhuilist.addView(btn);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    scrollview.smoothScrollTo(0, 0);
                    break;
                // An empty addr shows the add-address row. Otherwise the server's default address
                // fills the fields that submit checks and the rows that display them.
                case 10://地址管理
                    try {
                        if (loading_Dialog != null) {
                            loading_Dialog.Loading_colse();
                        }
                        JSONObject bean = new JSONObject(msg.obj.toString()).getJSONObject("bean");
                        if (StringUtil.isNull(bean.getString("addr"))) {
                            nologin_lin.setVisibility(View.VISIBLE);
                            login_lin.setVisibility(View.GONE);
                        } else {
                            login_lin.setVisibility(View.VISIBLE);
                            nologin_lin.setVisibility(View.GONE);

                            dizhi = bean.getString("addr");
                            shouhuoren = bean.getString("consignee");
                            dianhua = bean.getString("phone");
                            addr.setText(dizhi);
                            name.setText(shouhuoren);
                            phone.setText(dianhua);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Every empty worker reply lands here; it only shows the no-network toast and
                // logs.
                case 0://出错
                    ToastMsg(Tools.getString(R.string.allactivity_notnet));
                    MyLog.e("J", "获取数据失败，请检查网络设置");
                    break;
                // Reply to the line check. Flag 0 shows the server status. Flag 1 replaces data,
                // recomputes count, allPay and postage, stores the count (and, for guests, the
                // whole returned array) in preferences, binds the goods views, and requests the
                // discount offers and the order coupon.
                case 6://重新获取购物车商品
                    try {
                        if (loading_Dialog != null) {
                            loading_Dialog.Loading_colse();
                        }
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getInt("flag") == 0) {
                            ToastMsg(jsonObject.getString("status"));
                        } else if (jsonObject.getInt("flag") == 1) { //成功！
                            data.clear();
                            gift.clear();
                            allPay = 0;
                            count = 0;
                            SAFECODE = 0;
                            // Any value other than yes or no leaves ifFreight as it was.
                            if ("yes".equals(jsonObject.getString("ifFreight"))) {
                                ifFreight = true;
                            } else if ("no".equals(jsonObject.getString("ifFreight"))) {
                                ifFreight = false;
                            }
                            JSONArray array = new JSONArray();
                            // An empty shopcarts value is treated as no lines, so the totals below
                            // stay 0.
                            if (!StringUtil.isNull(jsonObject.getString("shopcarts"))) {
                                array = jsonObject.getJSONArray("shopcarts");
                            }
                            MyLog.i("TAG", "shopcarts:" + array.toString());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);

                                Map<String, Object> tempMap = new HashMap<String, Object>();
                                if (obj.has("gid")) {
                                    tempMap.put("gid", obj.getString("gid"));
                                    SAFECODE += obj.getLong("gid");
                                }
                                if (obj.has("id")) {
                                    tempMap.put("id", obj.getString("id"));
                                }
                                if (obj.has("goodsPrice")) {
                                    tempMap.put("goodsPrice", Float.parseFloat(obj.getString("goodsPrice")));
                                }
                                if (obj.has("goodsNumber")) {
                                    tempMap.put("goodsNumber", obj.getInt("goodsNumber"));
                                }
                                if (obj.has("goodsName")) {
                                    tempMap.put("goodsName", obj.getString("goodsName"));
                                }
                                if (obj.has("goodsImg")) {
                                    tempMap.put("goodsImg", obj.getString("goodsImg"));
                                }
                                if (obj.has("nums")) {
                                    tempMap.put("gNum", obj.getString("nums"));
                                }
                                if (obj.has("goodsDetails")) {
                                    tempMap.put("goodsDetails", obj.getString("goodsDetails"));
                                }
                                if (obj.has("goodsNum")) {
                                    tempMap.put("goodsNum", obj.getString("goodsNum"));
                                }
                                if (obj.has("tmid")) {
                                    tempMap.put("tmid", obj.getString("tmid"));
                                }
                                if (obj.has("tgid")) {
                                    tempMap.put("tgid", obj.getString("tgid"));
                                }
                                data.add(tempMap);
                                // Count and total are built from the same goodsNumber, so a line
                                // of price 19.9 and quantity 3 adds 3 pieces and about 59.7 to the
                                // total.
                                count += obj.getInt("goodsNumber");
                                allPay += Float.parseFloat(obj.get("goodsPrice").toString()) * obj.getInt("goodsNumber");
                                // allPay is rounded half-up to two decimals after each line, so
                                // float error cannot build up across lines; a float product a hair
                                // off 59.7 is stored back as 59.7.
                                BigDecimal decimal = new BigDecimal(allPay);
                                allPay = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                            }
                            // Only PAY_BY_ZHIFUBAO and PAY_BY_WEIXIN get the threshold of 100; any
                            // other payType gets 168.
                            if (payType != PAY_BY_ZHIFUBAO && payType != PAY_BY_WEIXIN) {
                                mianyouPay = 168;
                            } else {
                                mianyouPay = 100;
                            }
                            if (ifFreight) {
                                youfeiPay = 0;
                                youfei_tv.setText("包邮");
                                youfei.setText("");
                            } else if (allPay >= mianyouPay) {
                                youfeiPay = 0;
                                youfei_tv.setText("包邮");
                                youfei.setText("");
                            } else {
                                youfeiPay = (float) Constants.POSTAGE;
                                float a = allPay;
                                float b = mianyouPay;
                                float c = Math.round((b - a) * 100) / (float) 100;
                                youfei_tv.setText("还差" + Tools.FormatPrice("0.00", c) + "元包邮，邮费");
                                youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
                            }
                            number.setText("共" + count + "件宝贝,");
                            pay.setText("¥" + Tools.FormatPrice("0.00", allPay));
                            setRealPrice();
                            if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                                sp.edit().putInt("GouwucheCount", count).commit();
                                Intent mIntent = new Intent("gouwuchenum");
                                LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                            } else {
                                // Guests have the server-checked array saved back as their stored
                                // cart, so later reads use the checked lines.
                                sp.edit().putString("Gouwuche", array.toString()).putInt("GouwucheCount", count).commit();
                                Intent mIntent = new Intent("gouwuchenum");
                                LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                            }
                            // A single line is shown in the full goods list. Two or more lines
                            // switch to the horizontal image strip with a line count, and tapping
                            // the count closes this screen.
                            if (data.size() <= 1) {
                                goodslist.setAdapter(adapter);
                                HorizontalListView_rl.setVisibility(View.GONE);
                            } else {
                                HorizontalListView_rl.setVisibility(View.VISIBLE);
                                mAdapter = new HorizontalListViewAdapter(GouwucheXiadanActivity.this, data);
                                mHorizontalListView.setAdapter(mAdapter);
                                goods_tv.setText("共" + data.size() + "件商品");
                                goods_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        finish();
                                    }
                                });
                            }
                            // The gift adapter is bound to gift, which was cleared above, before
                            // the discount requests start.
                            zengpinlist.setAdapter(giftAdapter);
                            Thread t = new Thread(new GetGoodsSpecialData_Thread());
                            t.start();
                            t = new Thread(new getOrderCoupon_Thread());
                            t.start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // A re-login status clears the cookie store and offers the login screen. Flag 1
                // means the guest lines were merged, so the local copy is cleared and the server
                // cart is fetched through case 1.
                case 5://加入购物车
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if ("请重新登录".equals(jsonObject.getString("status"))) {
                            MyApplication.getInstance().getPersistentCookieStore().clear();
                            dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity.this)
                                    .setTitleText(Tools.getString(R.string.gouwucheactivity_login_again))
                                    .setText(Tools.getString(R.string.gouwucheactivity_login_again))
                                    .setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            startActivity(new Intent(GouwucheXiadanActivity.this, NewLoginActivity.class));
                                            dialogUtil.dismiss();
                                        }
                                    })
                                    .create();
                            dialogUtil.show();
                            return;
                        }
                        if (jsonObject.getInt("flag") == 1) { //成功！
                            sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
                            Intent mIntent = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                            Thread t = new Thread(new GetData_Thread());
                            t.start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The reply is decrypted first. Flags 1 to 4 disable the balance row; flag 5
                // carries the balance, which shows the row when positive and disables it
                // otherwise. setRealPrice runs even when parsing fails.
                case 13://检查余额
                    try {
                        String response = DesUtil.decrypt(msg.obj.toString());
                        MyLog.i("TAG", "balance = " + response);

                        JSONObject jsonObject = new JSONObject(response);
                        int flag = jsonObject.optInt("flag");
                        MyLog.i("TAG", flag + "");
                        if (flag == 1 || flag == 2 || flag == 3 || flag == 4) {
                            yue_layout.setEnabled(false);
                        } else if (flag == 5) {
                            allBalance = Float.parseFloat(jsonObject.optString("balance"));
                            yue_tv.setText(Tools.FormatPrice("0.00", allBalance) + "");
                            if (allBalance > 0) { //有余额
                                yue_layout.setVisibility(View.VISIBLE);
                            } else { //没有余额
                                yue_layout.setEnabled(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setRealPrice();
                    break;
                // The delayed re-enable posted by the submit click.
                case 12:
                    btn_red.setEnabled(true);
                    break;
            }
        }

        ;
    };

    /**
     * Last touch position seen by the strip's touch listener, used to measure the next event's
     * movement.
     */
    private int lastXIntercept;
    private int lastYIntercept;
    private TextView item_title, ad_tv;
    private TextView use_other_addr, goods_tv;

    /**
     * Request 0 returns an address from either address screen as addr, name and phone extras.
     * Request 2 returns paystyle: 1 selects online payment as PAY_BY_WEIXIN with threshold 100,
     * and 2 selects cash on delivery with 168. Postage and the payable amount are then recomputed
     * as in choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) { //shouhuodizhiActivity传递的值
            dizhi = data.getExtras().getString("addr");
            shouhuoren = data.getExtras().getString("name");
            dianhua = data.getExtras().getString("phone");
            addr.setText(dizhi);
            name.setText(shouhuoren);
            phone.setText(dianhua);
        } else if (resultCode == RESULT_OK && requestCode == 2) { //支付方式
            paystyle = data.getExtras().getInt("paystyle", 1);
            if (paystyle == 1) {
                paystyle_tv.setText("在线支付");
                payType = PAY_BY_WEIXIN;
                mianyouPay = 100;
                if (ifFreight) {
                    youfeiPay = 0;
                    youfei_tv.setText("包邮");
                    youfei.setText("");
                } else if (allPay >= mianyouPay) {
                    youfeiPay = 0;
                    youfei_tv.setText("包邮");
                    youfei.setText("");
                } else {
                    youfeiPay = (float) Constants.POSTAGE;
                    float a = allPay;
                    float b = mianyouPay;
                    float c = Math.round((b - a) * 100) / (float) 100;
                    youfei_tv.setText("还差" + Tools.FormatPrice("0.00", c) + "元包邮，邮费");
                    youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
                }
                setRealPrice();
            } else if (paystyle == 2) { //货到付款
                paystyle_tv.setText("货到付款");
                payType = PAY_BY_DAOFU;
                mianyouPay = 168;
                if (ifFreight) {
                    youfeiPay = 0;
                    youfei_tv.setText("包邮");
                    youfei.setText("");
                } else if (allPay >= mianyouPay) {
                    youfeiPay = 0;
                    youfei_tv.setText("包邮");
                    youfei.setText("");
                } else {
                    youfeiPay = (float) Constants.POSTAGE;
                    float a = allPay;
                    float b = mianyouPay;
                    float c = Math.round((b - a) * 100) / (float) 100;
                    youfei_tv.setText("还差" + Tools.FormatPrice("0.00", c) + "元包邮，邮费");
                    youfei.setText("¥" + Tools.FormatPrice("0.00", youfeiPay));
                }
                setRealPrice();
            }
        }
    }

    /**
     * Serializes data inside an outer data object for the line check. The key mapping is not one
     * to one: id carries gid, shopCarId carries the server id or 0 for guest lines, nums carries
     * gNum, format carries goodsDetails and goodsNum carries the goodsNumber quantity. A line with
     * gid 12, no id and quantity 2 gives id 12, shopCarId 0 and goodsNum 2. Returns null if
     * building the JSON fails.
     */
    public String getGoodListJson() {
        JSONObject temp = null;
        JSONArray data3 = null;
        try {
            data3 = new JSONArray();
            temp = new JSONObject();
            for (int i = 0; i < data.size(); i++) {
                JSONObject temp2 = new JSONObject();
                temp2.put("id", data.get(i).get("gid"));
                if (data.get(i).containsKey("id")) {
                    temp2.put("shopCarId", data.get(i).get("id"));
                } else {
                    temp2.put("shopCarId", 0);
                }
                if (data.get(i).containsKey("gNum")) {
                    temp2.put("nums", data.get(i).get("gNum") + "");
                }
                if (data.get(i).containsKey("goodsDetails")) {
                    temp2.put("format", data.get(i).get("goodsDetails").toString());
                }
                if (data.get(i).containsKey("goodsNumber")) {
                    temp2.put("goodsNum", data.get(i).get("goodsNumber").toString());
                }
                if (data.get(i).containsKey("tgid")) {
                    temp2.put("tgid", data.get(i).get("tgid").toString());
                }
                if (data.get(i).containsKey("tmid")) {
                    temp2.put("tmid", data.get(i).get("tmid").toString());
                }
                data3.put(temp2);
            }
            temp.put("data", data3);
            MyLog.i("TAG", "检查合法性时上传的商品：" + temp.toString());
            return temp.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the same per-line objects as getGoodListJson without the outer wrapper; the submit
     * places this array under jsonSorder in the order JSON.
     */
    public JSONArray getGoodListArray() {
        JSONArray data3 = null;
        try {
            data3 = new JSONArray();
            for (int i = 0; i < this.data.size(); i++) {
                JSONObject temp2 = new JSONObject();
                temp2.put("id", data.get(i).get("gid"));
                if (data.get(i).containsKey("id")) {
                    temp2.put("shopCarId", data.get(i).get("id"));
                } else {
                    temp2.put("shopCarId", 0);
                }
                if (data.get(i).containsKey("gNum")) {
                    temp2.put("nums", data.get(i).get("gNum") + "");
                }
                if (data.get(i).containsKey("goodsDetails")) {
                    temp2.put("format", data.get(i).get("goodsDetails").toString());
                }
                if (data.get(i).containsKey("goodsNumber")) {
                    temp2.put("goodsNum", data.get(i).get("goodsNumber").toString());
                }
                if (data.get(i).containsKey("tgid")) {
                    temp2.put("tgid", data.get(i).get("tgid").toString());
                }
                if (data.get(i).containsKey("tmid")) {
                    temp2.put("tmid", data.get(i).get("tmid").toString());
                }
                data3.put(temp2);
            }
            MyLog.i("TAG", "提交订单商品信息:" + data3.toString());
            return data3;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Assembles an order object from the given parts, taking the data array out of a string shaped
     * like getGoodListJson's output. A goodsJson without data makes get throw JSONException, and
     * null is returned.
     */
    public String getGoodJson(String addr, String consignee, String phone, String goodsJson, int payType, String uhpart, String bringIds, String remark, String cid) {
        JSONObject temp = null;
        try {
            temp = new JSONObject();
            temp.put("addr", addr);
            temp.put("name", consignee);
            temp.put("phone", phone);
            temp.put("data", (JSONArray) new JSONObject(goodsJson).get("data"));
            temp.put("payType", payType);
            temp.put("uhpart", uhpart);
            temp.put("bringIds", bringIds);
            temp.put("remark", remark);
            temp.put("cid", cid);
            return temp.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts the stored guest cart into the shape the merge request expects: gid, nums from
     * goodsNumber as a string, and format, isSaleGoods, goodsNum, tmid and tgid when present. A
     * stored entry with gid 12 and goodsNumber 2 gives gid 12 and nums 2. Returns null when the
     * stored string is not a JSON array.
     */
    public String getGoodListJsonForLogin() {
        JSONObject temp = null;
        try {
            temp = new JSONObject();
            JSONArray data3 = new JSONArray();
            JSONArray array = new JSONArray(sp.getString("Gouwuche", ""));

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                JSONObject temp2 = new JSONObject();
                temp2.put("gid", obj.getString("gid"));
                if (obj.has("goodsNumber")) {
                    temp2.put("nums", obj.getInt("goodsNumber") + "");
                }
                if (obj.has("goodsDetails")) {
                    temp2.put("format", obj.getString("goodsDetails"));
                }
                if (obj.has("isSaleGoods")) {
                    temp2.put("isSaleGoods", obj.getString("isSaleGoods"));
                }
                if (obj.has("goodsNum")) {
                    temp2.put("goodsNum", obj.get("goodsNum").toString());
                }
                if (obj.has("tmid")) {
                    temp2.put("tmid", obj.getString("tmid"));
                }
                if (obj.has("tgid")) {
                    temp2.put("tgid", obj.getString("tgid"));
                }
                data3.put(temp2);
            }
            temp.put("data", data3);
            MyLog.d("H", temp.toString());
            return temp.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    private Bitmap readBitMap(int resId) {
        // RGB_565 stores two bytes per pixel instead of four and has no alpha channel, so images
        // decoded here lose any transparency.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * realPrice is the goods total plus postage minus discounts; when balanceType is 1, the
     * balance covers as much of that as it can. With goods of 120, no postage and 20 off, the base
     * is 100: a balance of 30 leaves 70 to pay, and a balance of 150 covers all 100 and leaves 0.
     * The balance tick and the deduction line follow the choice, and exceptions are only logged.
     */
    private void setRealPrice() {
        try {
            float useYue;
            realPrice = allPay + youfeiPay - youhuiPay;
            if (balanceType.equals("1")) {
                if (realPrice > allBalance) {
                    useYue = allBalance;
                    realPrice -= allBalance;
                } else {
                    useYue = realPrice;
                    realPrice = 0;
                }
                yue_check.setImageResource(R.drawable.on_click2);
            } else {
                yue_check.setImageResource(R.drawable.off_click);
                useYue = 0;
            }
            useYueMsgTv.setText("已金币抵扣 " + ((useYue > 0) ? "- " : " ") + Tools.FormatPrice("0.00",useYue));
            useYueMsgTv.setVisibility(View.VISIBLE);
            String price = Tools.FormatPrice("0.00", realPrice);
            realPriceTv.setText("¥" + price);
            SpannableStringBuilder builder = new SpannableStringBuilder(price);
            // The part from the decimal point to the end is drawn at 0.8 size; for 70.00 the span
            // runs from index 2 to 5 and covers .00.
            builder.setSpan(new RelativeSizeSpan(0.8f), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            realPriceTv.setText(builder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Joins every gid in line order and appends a random number from 1 to 10000; gids 12 and 34
     * with a draw of 567 give 1234567. The submit hashes this string for its SAFECODE query value.
     */
    public String getGoodId() {
        String guess = "";
        for (int i = 0; i < data.size(); i++) {
            guess += data.get(i).get("gid");
        }
        guess += (new Random().nextInt(10000) + 1);
        return guess;
    }

    /**
     * Shows each cart line with quantity and delete controls. Signed-in actions call the server
     * and reload through a handler reply; guest actions rewrite the stored cart in preferences and
     * call loadCart directly.
     */
    public class XiadanGoodsAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public XiadanGoodsAdapter() {
            mInflater = LayoutInflater.from(GouwucheXiadanActivity.this);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder and row are made on every call, so no row or listener is reused
            // between positions.
            final ViewHolder holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_gou_wu_che2, null);
            holder.moregoods_rl = (RelativeLayout) convertView.findViewById(R.id.moregoods_rl);
            holder.moregoods_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            holder.goodsNumber = (TextView) convertView.findViewById(R.id.goodsNumber);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goodsPrice);
            holder.goodsDetails = (TextView) convertView.findViewById(R.id.goodsDetails);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.up = (TextView) convertView.findViewById(R.id.up);
            holder.down = (TextView) convertView.findViewById(R.id.down);
            holder.btn_del = (TextView) convertView.findViewById(R.id.btn_del);

            DecimalFormat decimalFormat = new DecimalFormat(".0");
            float goodsPrice = Float.parseFloat(data.get(position).get("goodsPrice").toString());
            int goodsNumber = Integer.parseInt(data.get(position).get("goodsNumber").toString());
            holder.goodsName.setText(data.get(position).get("goodsName").toString());
            // The price shown is the line total, so a price of 19.90 with quantity 2 shows 39.80.
            holder.goodsPrice.setText("¥" + Tools.FormatPrice("0.00", (goodsPrice * goodsNumber)));
            holder.goodsNumber.setText(data.get(position).get("goodsNumber").toString() + "");
            holder.goodsDetails.setText(Tools.getString(R.string.gouwucheactivity_specification_of_goods) + "：" + data.get(position).get("goodsDetails").toString());
            imageLoader.displayImage(data.get(position).get("goodsImg").toString(),
                    holder.imageView, options);
            final String GoodsID = data.get(position).get("gid").toString();
            final String goodsDetails = data.get(position).get("goodsDetails").toString();
            // A line bound with a quantity of 0 or less is removed right away: signed-in users get
            // a delete-or-keep dialog, and guests lose the stored entry, after which loadCart
            // runs.
            if (goodsNumber <= 0) {
                if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                    dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity.this)
                            .setTitleText(Tools.getString(R.string.gouwucheactivity_warn))
                            .setText(Tools.getString(R.string.gouwucheactivity_query))
                            .setNegativeButton(Tools.getString(R.string.gouwucheactivity_delete), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Thread t = new Thread(new GetDelData_Thread(data.get(position).get("id").toString()));
                                    t.start();
                                    dialogUtil.dismiss();
                                }
                            })
                            .setPositiveButton(Tools.getString(R.string.gouwucheactivity_keep), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogUtil.dismiss();
                                }
                            })
                            .create();
                    dialogUtil.show();
                } else {
                    try {
                        JSONArray data = new JSONArray(sp.getString("Gouwuche", ""));
                        JSONArray newArray = new JSONArray();
                        int num = 0;
                        // A stored cart with a single entry is emptied outright, and the stored
                        // count is zeroed.
                        if (data.length() == 1) {
                            GouwucheXiadanActivity.this.data.clear();
                            allPay = 0;
                            sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
                            Intent mIntent = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                        } else {
                            // The loop runs over data's size while indexing the stored array, so
                            // both must list the lines in the same order and number. The entry
                            // matching both gid and goodsDetails is dropped and its quantity taken
                            // off the stored count; with a count of 5 and a dropped line of 2,
                            // GouwucheCount becomes 3.
                            for (int i = 0; i < GouwucheXiadanActivity.this.data.size(); i++) {
                                if (GoodsID.equals(data.getJSONObject(i).getString("gid")) && goodsDetails.equals(data.getJSONObject(i).getString("goodsDetails"))) {
                                    num = Integer.parseInt(data.getJSONObject(i).get("goodsNumber").toString());
                                } else {
                                    newArray.put(data.get(i));
                                }
                            }
                            count = sp.getInt("GouwucheCount", 0) - num;
                            MyLog.i("TAG", "newArray.toString()" + newArray.toString());
                            sp.edit().putString("Gouwuche", newArray.toString()).putInt("GouwucheCount", count).commit();
                            Intent mIntent = new Intent("gouwuchenum");
                            LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                        }
                        loadCart();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Raises the quantity by one, up to 99, reading the current value from the row's text.
            // The data map is changed first, so the new value is what the server or the stored
            // cart receives.
            holder.up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int goodsNumber = Integer.parseInt(holder.goodsNumber.getText().toString());
                    if (goodsNumber >= 99) {
                        ToastMsg(Tools.getString(R.string.gouwucheactivity_bignum));
                    } else {
                        Map<String, Object> temp = GouwucheXiadanActivity.this.data.get(position);
                        temp.put("goodsNumber", ++goodsNumber);
                        GouwucheXiadanActivity.this.data.set(position, temp);
                        if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                            // Signed in, the server update replies through case 2, which stores
                            // the new count and reloads.
                            Thread t = new Thread(new GetUpData_Thread(goodsNumber, data.get(position).get("id").toString()));
                            t.start();
                        } else {
                            try {
                                // Guests have the entry matching gid and goodsDetails updated and
                                // the cart written back with the current count, then the screen
                                // reloads through loadCart.
                                JSONArray data2 = new JSONArray(sp.getString("Gouwuche", ""));
                                for (int i = 0; i < GouwucheXiadanActivity.this.data.size(); i++) {
                                    if (GoodsID.equals(data2.getJSONObject(i).getString("gid")) && goodsDetails.equals(data2.getJSONObject(i).getString("goodsDetails"))) {
                                        data2.getJSONObject(i).put("goodsNumber", goodsNumber);
                                        sp.edit().putString("Gouwuche", data2.toString()).putInt("GouwucheCount", count).commit();
                                        Intent mIntent = new Intent("gouwuchenum");
                                        LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                                    }
                                }
                                loadCart();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Lowers the quantity by one, with a floor of 1; a line leaves the cart only through
            // the delete button or a quantity of zero.
            holder.down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int goodsNumber = Integer.parseInt(holder.goodsNumber.getText().toString());
                    if (goodsNumber <= 1) {
                        return;
                    } else {
                        Map<String, Object> temp = GouwucheXiadanActivity.this.data.get(position);
                        temp.put("goodsNumber", --goodsNumber);
                        GouwucheXiadanActivity.this.data.set(position, temp);
                        if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                            Thread t = new Thread(new GetUpData_Thread(goodsNumber, data.get(position).get("id").toString()));
                            t.start();
                        } else {
                            try {
                                JSONArray data2 = new JSONArray(sp.getString("Gouwuche", ""));
                                for (int i = 0; i < GouwucheXiadanActivity.this.data.size(); i++) {
                                    if (GoodsID.equals(data2.getJSONObject(i).getString("gid")) && goodsDetails.equals(data2.getJSONObject(i).getString("goodsDetails"))) {
                                        data2.getJSONObject(i).put("goodsNumber", goodsNumber);
                                        sp.edit().putString("Gouwuche", data2.toString()).putInt("GouwucheCount", count).commit();
                                        Intent mIntent = new Intent("gouwuchenum");
                                        LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                                    }
                                }
                                loadCart();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Signed-in users confirm before GetDelData_Thread runs, while guests lose the line at
            // once, the same way as a zero-quantity line.
            holder.btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyApplication.getInstance().getPersistentCookieStore().hasLogin()) {
                        dialogUtil = new DialogUtil.Builder(GouwucheXiadanActivity.this)
                                .setTitleText(Tools.getString(R.string.gouwucheactivity_warn))
                                .setText(Tools.getString(R.string.gouwucheactivity_query))
                                .setNegativeButton(Tools.getString(R.string.gouwucheactivity_delete), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Thread t = new Thread(new GetDelData_Thread(data.get(position).get("id").toString()));
                                        t.start();
                                        dialogUtil.dismiss();
                                    }
                                })
                                .setPositiveButton(Tools.getString(R.string.gouwucheactivity_keep), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogUtil.dismiss();
                                    }
                                })
                                .create();
                        dialogUtil.show();
                    } else {
                        try {
                            JSONArray data = new JSONArray(sp.getString("Gouwuche", ""));
                            JSONArray newArray = new JSONArray();
                            int num = 0;
                            if (data.length() == 1) {
                                GouwucheXiadanActivity.this.data.clear();
                                allPay = 0;
                                sp.edit().putString("Gouwuche", "").putInt("GouwucheCount", 0).commit();
                                Intent mIntent = new Intent("gouwuchenum");
                                LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                            } else {
                                for (int i = 0; i < GouwucheXiadanActivity.this.data.size(); i++) {
                                    if (GoodsID.equals(data.getJSONObject(i).getString("gid")) && goodsDetails.equals(data.getJSONObject(i).getString("goodsDetails"))) {
                                        num = Integer.parseInt(data.getJSONObject(i).get("goodsNumber").toString());
                                    } else {
                                        newArray.put(data.get(i));
                                    }
                                }
                                count = sp.getInt("GouwucheCount", 0) - num;
                                MyLog.i("TAG", "newArray.toString()" + newArray.toString());
                                sp.edit().putString("Gouwuche", newArray.toString()).putInt("GouwucheCount", count).commit();
                                Intent mIntent = new Intent("gouwuchenum");
                                LocalBroadcastManager.getInstance(GouwucheXiadanActivity.this).sendBroadcast(mIntent);
                            }
                            loadCart();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView goodsName, goodsPrice, goodsDetails, goodsNumber, up, down, btn_del;
            public ImageView imageView;
            public RelativeLayout moregoods_rl;
        }
    }

    /**
     * Binds gift rows from gift and reuses views through the holder stored in each row's tag. The
     * image is set only when pic is not empty.
     */
    public class XiadanGiftAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public XiadanGiftAdapter() {
            mInflater = LayoutInflater.from(GouwucheXiadanActivity.this);
        }

        @Override
        public int getCount() {
            return gift.size();
        }

        @Override
        public Object getItem(int position) {
            return gift.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder view = null;
            if (convertView == null) {
                view = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_list_gift, null);
                view.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
                view.giftName = (TextView) convertView.findViewById(R.id.giftName);
                view.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
                convertView.setTag(view);
            } else {
                view = (ViewHolder) convertView.getTag();
            }
            String imageUrl = gift.get(position).get("pic").toString();
            if (!StringUtil.isNull(imageUrl)) {
                view.image.setImageURI(Uri.parse(imageUrl));
            }
            view.giftName.setText(gift.get(position).get("title").toString());
            view.goodsName.setText(gift.get(position).get("giftStr").toString());
            return convertView;
        }

        public class ViewHolder {
            public SimpleDraweeView image;
            public TextView giftName, goodsName;

        }
    }

    /**
     * Shows one image per cart line in the horizontal strip. The list given to the constructor is
     * the activity's data object itself, not a copy, so this adapter renders whatever that list
     * holds.
     */
    public class HorizontalListViewAdapter extends BaseAdapter {
        private ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        private ViewHolder vh = new ViewHolder();
        Context mContext;

        public HorizontalListViewAdapter(Context mContext, ArrayList<Map<String, Object>> data) {
            this.data = data;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            private ImageView goodscart_iv;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused through the holder kept in the view tag, and only the image is
            // rebound for each position.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart, null);
                vh.goodscart_iv = (ImageView) convertView.findViewById(R.id.goodscart_iv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The goodsImg map value is passed as stored to ImageLoaderGlide.load.
            ImageLoaderGlide.load(mContext, data.get(position).get("goodsImg"), vh.goodscart_iv);
            return convertView;
        }
    }

    private void startRun() {
    }
}
