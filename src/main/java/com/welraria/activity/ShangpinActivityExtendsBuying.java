/*
 * Shows a bottom popup where the user picks a goods item's specifications and quantity, then adds
 * it to the cart and either opens the order page or shows a toast. show(gid) fetches the goods
 * detail on a worker thread and posts it to the handler as what 1; the handler fills the popup,
 * builds one radio group per specification group and shows the popup over a tinted backdrop added
 * to rootView. The confirm button dismisses the popup and passes the accumulated format string and
 * count to getGoodListJson. A logged-out user's item is merged into a JSON cart in
 * SharedPreferences, while a logged-in user's item goes to the server, whose reply comes back as
 * what 2. isUpdate marks the popup as open and blocks show until dismissal clears it; format,
 * goodsNum and buyGoodsCount are shared by the listeners and the cart step.
 */
package com.welraria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welraria.ui.BigClassification;
import com.welraria.ui.OnSelectedListener;
import com.welraria.ui.ShoppingSelectView;
import com.welraria.util.Constants;
import com.welraria.util.DialogUtil;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用商品快速购买规格选择
 */
public class ShangpinActivityExtendsBuying
{
    /**
     * Preferences file "ShiSe" holds "GouwucheCount", the cart item count, and "Gouwuche", the
     * JSON array cart used when no user is logged in.
     */
    private SharedPreferences sp;

    Activity context;

    /**
     * Not set in this class; whatever it holds when a detail reply arrives is passed to
     * displayImage.
     */
    public static DisplayImageOptions options;
    public ImageLoader imageLoader;

    ViewGroup rootView;
    TextView popWindowBg;
    PopupWindow popmenu;
    TextView pname, pprice, priceM, psales;
    TextView number, up, down;
    LinearLayout model_linear, model_layout;
    Button btn_ture;
    ImageView image;
    ShoppingSelectView spview;
    /**
     * Becomes true just before the popup is shown and false again on dismiss; while it is true,
     * show() returns at once and detail replies are dropped.
     */
    private boolean isUpdate = false;

    /**
     * 立即购买：跳转至下单页面
     * 加入购物车：弹出提示
     */
    private boolean wantPay = true; // 立即购买 or 加入购物车
    /**
     * Used in the detail query, the server cart query, and as half of the local cart key with
     * format.
     */
    private String goodsId = "0";
    private String goodsName = "";
	private String goodsImage = "";
	/**
	 * Id of the chosen model, taken from the group's "nums" list at the same index as the model
	 * name; it starts from the bean's "num" and is then overwritten by each group's first model.
	 */
	private String goodsNum = "";
    private String goodsSales = "";
    private float goodsPrice = 0f;
    private float goodsPriceM = 0f; //原价
    /**
     * Holds the last specification group parsed from detailList; the spview listener reads its
     * "model" and "nums".
     */
    JSONObject M;
    private boolean hasFormat = false;
    private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
    private List<BigClassification> bigList = new ArrayList<BigClassification>();
    private BigClassification big1 = new BigClassification();
    /**
     * Comma-terminated list of chosen models, one per group, e.g. "S,红,"; it is stored as
     * goodsDetails and, with goodsId, identifies a local cart entry.
     */
    private String format = "";
    /**
     * Always goodsPrice times buyGoodsCount, and shown in pprice.
     */
    private float buyGoodsAmount = 0f;
    /**
     * Kept between 1 and 99 by the up and down buttons, and reset to 1 by each show call.
     */
    private int buyGoodsCount = 1;
    /**
     * Not assigned in this class; local cart entries get it as "zengsongs" only when it is
     * non-null.
     */
    private JSONArray gifts;

    /**
     * Builds the popup and its listeners at once, so show can be called any time afterwards;
     * rootView must be able to take the backdrop view as a child.
     */
    public ShangpinActivityExtendsBuying(Activity context, ViewGroup rootView)
    {
        this.context = context;
        this.rootView = rootView;
        init();
    }

    /**
     * popmenuInit must run before initEvents, because the listeners attach to the views it
     * inflates.
     */
    private void init()
    {
        sp = context.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);

        imageLoader = ImageLoader.getInstance();

        // Full-size translucent view that is added to rootView while the popup is open, as a
        // tinted backdrop.
        popWindowBg = new TextView(context);
        popWindowBg.setTag("popWindowBg");
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < 16)
            popWindowBg.setBackgroundDrawable(new ColorDrawable(0x33FCC402));
        else
            popWindowBg.setBackground(new ColorDrawable(0x33FCC402));
        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popWindowBg.setLayoutParams(parames);

        popmenuInit();
        initEvents();
    }

    private void popmenuInit()
    {
        // Inflates the popup layout, binds its views and creates a screen-wide PopupWindow around
        // it.
        popmenu = null;
        LayoutInflater listinflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View popmenu_View = listinflater.inflate(R.layout.dingdan_popmenu_view, null);
        pname = (TextView) popmenu_View.findViewById(R.id.gname);
        pprice = (TextView) popmenu_View.findViewById(R.id.price);
        priceM = (TextView) popmenu_View.findViewById(R.id.priceM);
        // Strikes through the original-price text.
        priceM.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        spview = (ShoppingSelectView) popmenu_View.findViewById(R.id.v);
        psales = (TextView) popmenu_View.findViewById(R.id.sales);
        model_linear = (LinearLayout) popmenu_View.findViewById(R.id.model_linear);
        model_layout = (LinearLayout) popmenu_View.findViewById(R.id.model_layout);
        down = (TextView) popmenu_View.findViewById(R.id.down);
        number = (TextView) popmenu_View.findViewById(R.id.number);
        up = (TextView) popmenu_View.findViewById(R.id.up);
        image = (ImageView) popmenu_View.findViewById(R.id.image);
        btn_ture = (Button) popmenu_View.findViewById(R.id.btn_ture);

        // 数据初始化
        big1.setTitle("尺码");
        // Constants.METRIC is filled from the default display the first time it is found null.
        if(Constants.METRIC == null)
        {
            Constants.METRIC = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(Constants.METRIC);
        }

        // The popup spans the full width from MyApplication.METRIC and wraps its content height.
        popmenu = new PopupWindow(popmenu_View, MyApplication.METRIC.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
        popmenu.setFocusable(true);
        popmenu.setOutsideTouchable(true);
        // A non-null background is set alongside outside-touchable so that a touch outside the
        // popup dismisses it.
        popmenu.setBackgroundDrawable(new BitmapDrawable());
        popmenu.setAnimationStyle(R.style.PopupAnimationV); //使用样式

    }

    /**
     * Wires the spec view, quantity buttons, dismiss handling and confirm button; every listener
     * works on the shared fields above.
     */
    private void initEvents()
    {
        spview.setOnSelectedListener(new OnSelectedListener()
        {
            public void onSelected(String key, String value)
            {
                try
                {
                    // Rebuilds format for the group in M: every other model of that group is
                    // removed and the chosen one is appended. Example: models "S,M,L", format
                    // "S,红,", value "M" gives "红," after removal and then "红,M,".
                    String[] models = M.getString("model").replace("，", ",").split(",");
                    String nums = M.getString("nums").replace("，", ",");
                    String[] numIds = nums.split(",");
                    String chosen = "";
                    for (int modelIndex = 0; modelIndex < models.length; modelIndex++)
                    {
                        String addForma = models[modelIndex] + ",";
                        if (models[modelIndex].equals(value))
                        {
                            // When "nums" is empty, goodsNum keeps its earlier value.
                            if (!StringUtil.isNull(nums))
                                goodsNum = numIds[modelIndex];
                            chosen = addForma;
                        }
                        else
                            format = format.replace(addForma, "");
                    }
                    format = format + chosen;
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

        });

        up.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Upper limit of 99. The total is recomputed from the unit price, e.g. 12.5 × 3
                // shows "37.50".
                if (buyGoodsCount < 99)
                {
                    buyGoodsCount += 1;
                    buyGoodsAmount = goodsPrice * buyGoodsCount;
                    number.setText(buyGoodsCount + "");
                    pprice.setText(Tools.FormatPrice("0.00", buyGoodsAmount));
                }
            }
        });

        down.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Lower limit of 1, so the count never reaches zero.
                if (buyGoodsCount > 1)
                {
                    buyGoodsCount -= 1;
                    buyGoodsAmount = goodsPrice * buyGoodsCount;
                    number.setText(buyGoodsCount + "");
                    pprice.setText(Tools.FormatPrice("0.00", buyGoodsAmount));
                }
            }
        });

        popmenu.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Clearing isUpdate lets show work again. The backdrop is removed on each dismiss
                // because each show adds it again, and a view that already has a parent cannot be
                // added twice.
                isUpdate = false;
                rootView.removeView(popWindowBg);
            }
        });

        btn_ture.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The popup closes before the cart step, which uses the format and count chosen in
                // it.
                popmenu.dismiss();
                getGoodListJson(format, buyGoodsCount);
            }
        });
    }


    /**
     * The wantPay value set here also applies to later show(gid) calls that don't pass it.
     */
    public void show(String gid, boolean wantPay)
    {
        this.wantPay = wantPay;
        show(gid);
    }
    public void show(String gid)
    {
        // Resets the count to 1 and fetches on a worker thread; the result reaches the UI only
        // through the handler.
        if (isUpdate)
            return;

        goodsId = gid;
        buyGoodsCount = 1;
        buyGoodsAmount = 0f;

        new Thread(new GetData_Thread()).start();
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, so this object must
     * be built on the UI thread for the view updates here. what 1 is the detail reply and what 2
     * is the cart reply; what 0 (an empty reply) hits default and is dropped.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage (Message msg)
        {
            switch (msg.what)
            {
            case 1:// 商品详情数据
                try
                {
                    // A second detail reply that arrives while the popup is already open is
                    // ignored.
                    if (isUpdate)
                        break;
                    // 初始化
                    bigList.clear();
                    smallList1.clear();
                    spview.removeAllViews();
                    // The root holds "bean" (gname, imageUrl, num, sales, price, marketPrice) and
                    // "detailList". A missing key throws JSONException, which is caught below, and
                    // the popup is then not shown.
                    JSONObject root1 = new JSONObject(msg.obj.toString());
                    JSONObject obj1 = root1.getJSONObject("bean");
                    goodsName = obj1.getString("gname");
                    goodsImage = obj1.getString("imageUrl");
                    goodsNum = obj1.getString("num");
                    goodsSales = obj1.getString("sales");
                    // price may arrive as a number or a string, hence toString(). If either price
                    // does not parse as a float, the reply is dropped.
                    goodsPrice = Float.parseFloat(obj1.get("price").toString());
                    goodsPriceM = Float.parseFloat(obj1.get("marketPrice").toString());  //市场价
                    // show() reset the count to 1, so this equals the unit price at first.
                    buyGoodsAmount = goodsPrice * buyGoodsCount;

                    // 界面显示
                    pname.setText(goodsName);
                    pprice.setText(Tools.FormatPrice("0.00", buyGoodsAmount));
                    priceM.setText("原价：￥" + Tools.FormatPrice("0.00",goodsPriceM));
                    number.setText(buyGoodsCount + "");
                    // Sales text is cleared; goodsSales is stored but not displayed.
                    psales.setText("");
                    imageLoader.displayImage(goodsImage, image, options);

                    // getString returns the array's text, so an empty array reads as "[]" and
                    // means the goods has no specifications.
                    String detailList = root1.getString("detailList");

                    // Counts models across all groups; six or more enlarge the spec area below.
                    int addCount = 0;       //总共加了多少规格项
                    if (StringUtil.isNull(detailList) || "[]".equals(detailList))
                        hasFormat = false;
                    else
                    {
                        hasFormat = true;
                        Resources res = context.getResources();
                        model_layout.removeAllViews();
                        JSONArray array1 = root1.getJSONArray("detailList");
                        // format is cleared once per reply. After the loop it holds the first
                        // model of every group, e.g. "S,红,".
                        format = "";
                        // Each group becomes a white card with the group name as title and a
                        // vertical RadioGroup of its models.
                        for (int j = 0; j < array1.length(); j++)
                        {
                            M = array1.getJSONObject(j);
                            LinearLayout item = new LinearLayout(context);
                            item.setBackgroundColor(res.getColor(R.color.white));
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp1.setMargins(res.getDimensionPixelSize(R.dimen.white_zone_layout_margin), res.getDimensionPixelSize(R.dimen.white_zone_layout_margin_top), res.getDimensionPixelSize(R.dimen.white_zone_layout_margin), res.getDimensionPixelSize(R.dimen.white_zone_layout_margin_top));
                            item.setLayoutParams(lp1);
                            item.setOrientation(LinearLayout.VERTICAL);

                            TextView tv = new TextView(context);
                            tv.setTextColor(res.getColor(R.color.text_bold));
                            tv.setTextSize(16f);
                            tv.setGravity(Gravity.CENTER_VERTICAL);
                            tv.setText(M.getString("name"));
                            tv.setLayoutParams(lp1);
                            item.addView(tv);

                            RadioGroup rg = new RadioGroup(context);
                            rg.setOrientation(RadioGroup.VERTICAL);

                            // "model" and "nums" are comma lists, with full-width commas
                            // normalized, matched by index. E.g. model "S,M" with nums "101,102":
                            // picking M sets goodsNum to 102.
                            final String[] temp = M.getString("model").replace("，", ",").split(",");
                            final String idStr = M.getString("nums").replace("，", ",");

                            final String[] tempID = idStr.split(",");
                            for (int k = 0; k < temp.length; k++)
                            {
                                addCount += 1;
                                RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.menu_radiobutton, null);
                                rb.setText(temp[k]);
                                rb.setLayoutParams(lp1);

                                BigClassification.SmallClassification smallClassification = new BigClassification.SmallClassification();
                                smallClassification.setName(temp[k]);
                                smallList1.add(smallClassification);

                                rg.addView(rb, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

                                // The first model of each group is checked by default and seeds
                                // goodsNum and format.
                                if(k == 0)
                                {
                                    rg.check(rb.getId());
                                    if (!StringUtil.isNull(idStr))
                                        goodsNum = tempID[k];
                                    format += temp[k] + ",";
                                }
                            }
                            big1.setList(smallList1);

                            bigList.add(big1);
                            // The checked-change listener below is attached only after rg.check,
                            // so the default selection does not run it.
                            spview.setData(bigList);

                            // RadioButton监听
                            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                            {
                                @Override
                                public void onCheckedChanged (RadioGroup group, int checkedId)
                                {
                                    // Same rebuild as the spview listener, using this group's
                                    // captured temp, idStr and tempID. Example: format "S,红," and
                                    // picking "蓝" removes "红," and then appends it, giving "S,蓝,".
                                    RadioButton rb = (RadioButton) group.findViewById(checkedId);
                                    String chosen = "";
                                    for (int i = 0; i < temp.length; i++)
                                    {
                                        final String addForma = temp[i] + ",";
                                        if (temp[i].equals(rb.getText().toString()))
                                        {
                                            if (!StringUtil.isNull(idStr))
                                                goodsNum = tempID[i];
                                            chosen = addForma;
                                        }
                                        else
                                            format = format.replace(addForma, "");
                                    }
                                    format = format + chosen;

                                    MyLog.d("H", "规格选中：" + format + " goodsNum=" + goodsNum);
                                }
                            });

                            item.addView(rg);
                            model_layout.setBackgroundResource(R.drawable.content_bg2);
                            model_layout.addView(item);
                        }
                    }

                    // With six or more models in total, the spec area's height is set to the
                    // screen width in pixels.
                    if(addCount >= 6)
                    {
                        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) model_linear.getLayoutParams();
                        p1.height = MyApplication.METRIC.widthPixels;
                        model_linear.setLayoutParams(p1);
                    }

                    // isUpdate is set and the backdrop is added before the popup appears at the
                    // bottom of rootView.
                    isUpdate = true;
                    rootView.addView(popWindowBg); // 显示背景

                    popmenu.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

                    // update() is skipped only when SDK_INT is exactly 24.
                    if (Build.VERSION.SDK_INT != 24)
                        popmenu.update();

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                break;

            case 2:// 加入购物车服务器返回
                try {
                    JSONObject parsejson = new JSONObject(msg.obj.toString());
                    // flag 0 means failure: a dialog shows "status", or a default message when it
                    // is empty, and confirming opens the cart page with isPage true. Any other
                    // flag counts as success.
                    if (parsejson.getInt("flag") == 0)// 添加失败
                    {
                        String err = parsejson.getString("status");
                        if (StringUtil.isNull(err))
                            err = Tools.getString(R.string.qianggouactivity_refer_defeat);
                        MyLog.e("H", "单个商品 加入购物车 失败" + msg.obj.toString());

                        // dialogUtil is assigned before the button can be clicked, so the listener
                        // can dismiss it.
                        dialogUtil = new DialogUtil.Builder(context).setTitleText(Tools.getString(R.string.gouwucheactivity_warns)).setText(err).setPositiveButton(Tools.getString(R.string.allactivity_make_sure), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialogUtil.dismiss();
                                Intent intent = new Intent(context, GouwucheFragmentActivity.class);
                                intent.putExtra("isPage", true);
                                context.startActivity(intent);
                            }
                        }).create();
                        dialogUtil.show();
                    } else// 加入成功
                    {
                        // On success this follows wantPay, as in the local path, and then stores
                        // the server's shopCarNums as the count and broadcasts "gouwuchenum"
                        // locally so listeners can refresh.
                        if (wantPay)
                        {
                            MyLog.i("TAG", "购买商品");
                            context.startActivity(new Intent(context, GouwucheXiadanActivity.class));
                        }
                        else
                            Tools.ToastShow(context, "加入购物车成功！");

                        // 刷新购物车数量
                        sp.edit().putInt("GouwucheCount", parsejson.getInt("shopCarNums")).commit();
                        Intent gouwuchenum = new Intent("gouwuchenum");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(gouwuchenum);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
            }

        }
    };

    /**
     * Adds count to the stored cart count and broadcasts before either path runs. When logged out
     * it updates the local cart and returns its JSON, or null on JSONException; when logged in it
     * starts the server request and returns null, with the outcome arriving as what 2.
     */
    public String getGoodListJson(String format, int count)
    {
        // 刷新购物车数量, 添加购物车成功之前先刷新
        int actCount = sp.getInt("GouwucheCount", 0);
        actCount += count;
        sp.edit().putInt("GouwucheCount", actCount).commit();
        Intent gouwuchenum = new Intent("gouwuchenum");
        LocalBroadcastManager.getInstance(context).sendBroadcast(gouwuchenum);

        boolean isLogin = MyApplication.getInstance().getPersistentCookieStore().hasLogin();
        if (!isLogin)
        {
            try
            {
                // Local cart entries are keyed by gid plus goodsDetails, so the same goods with
                // different specifications gives separate entries.
                String Gouwuche = sp.getString("Gouwuche", "");
                JSONArray gouwucheArray = new JSONArray();
                // 购物车为空，添加第一个商品
                if (StringUtil.isNull(Gouwuche))
                {
                    JSONObject det;
                    det = new JSONObject();
                    det.put("gid", goodsId);
                    det.put("goodsNumber", count); // 数量
                    det.put("goodsDetails", format);
                    det.put("goodsPrice", goodsPrice);
                    det.put("goodsName", goodsName);
                    det.put("goodsImg", goodsImage);
                    det.put("goodsNum", goodsNum);
                    det.put("gNum", goodsNum);
                    det.put("tmid", "0");
                    det.put("tgid", "0");
                    det.put("isSaleGoods","0"); // 非特价商品
                    if(gifts != null)
                        det.put("zengsongs", gifts);
                    gouwucheArray.put(det);
                }
                // 购物车非空
                else
                {
                    gouwucheArray = new JSONArray(Gouwuche);
                    boolean isExit = false;
                    for (int i = 0; i < gouwucheArray.length(); i++)
                    {
                        if (goodsId.equals(gouwucheArray.getJSONObject(i).getString("gid"))
                                && format.equals(gouwucheArray.getJSONObject(i).getString("goodsDetails")))
                        {
                            isExit = true;
                            // goodsNumber is read through toString because it may be stored as a
                            // number or a string; e.g. a stored 2 plus a count of 3 becomes 5.
                            int num = Integer.parseInt(gouwucheArray.getJSONObject(i).get("goodsNumber").toString()) + count;
                            gouwucheArray.getJSONObject(i).put("goodsNumber", num);
                        }
                    }
                    // 本地购物车中，一个都没有找到，添加新的
                    if (!isExit)
                    {
                        // New entry with the same fields as the first-item case; tmid, tgid and
                        // isSaleGoods are fixed at "0".
                        JSONObject det;
                        det = new JSONObject();
                        det.put("gid", goodsId);
                        det.put("goodsNumber", count); // 数量
                        det.put("goodsDetails", format);
                        det.put("goodsPrice", goodsPrice);
                        det.put("goodsName", goodsName);
                        det.put("goodsImg", goodsImage);
                        det.put("goodsNum", goodsNum);
                        det.put("gNum", goodsNum);
                        det.put("tmid", "0");
                        det.put("tgid", "0");
                        det.put("isSaleGoods","0"); // 非特价商品
                        if(gifts != null)
                            det.put("zengsongs", gifts);
                        gouwucheArray.put(det);
                    }

                }
                // commit writes synchronously, so the cart is saved before the order page opens.
                sp.edit().putString("Gouwuche", gouwucheArray.toString()).commit();
                if (wantPay){
                    MyLog.i("TAG", "购买商品");
                    context.startActivity(new Intent(context, GouwucheXiadanActivity.class));
                }else {
                    Tools.ToastShow(context, "加入购物车成功！");
                }

                MyLog.d("H", gouwucheArray.toString());
                return gouwucheArray.toString();

            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Nothing is written to the cart on a parse error, but the count increment made above
            // stays.
            return null;
        }
        // 已登录，服务器添加
        String url = "https://shop.example/interface/addShopCar?gid=" + goodsId + "&nums=" + count + "&goodsNum=" + (StringUtil.isNull(goodsNum) ? "" : goodsNum) + "&tmid=0&tgid=0";
        // format is sent as a POST parameter: its bytes in the platform default charset are
        // re-read as ISO-8859-1, one char per byte. If that fails, the parameter is left out and
        // the request is still sent.
        List<NameValuePair> list1 = new ArrayList<NameValuePair>();

        try
        {
            list1.add(new BasicNameValuePair("format", new String(format.getBytes(), "iso-8859-1")));
        } catch (Exception e1)
        {
            e1.printStackTrace();
            MyLog.e("H", "单个商品 加入购物车 规格 添加中文参数 异常：" + e1);
        }

        new Thread(new GetAddShopCar_Thread(url, list1)).start();

        return null;
    }

    private DialogUtil dialogUtil;

    /**
     * Posts the cart request with Tools.getPoststring appended to the URL; an empty reply is
     * posted as what 0, which the handler drops, and anything else as what 2.
     */
    class GetAddShopCar_Thread implements Runnable
    {
        public String url = null;
        public List<NameValuePair> params = null;
        public GetAddShopCar_Thread(String url, List<NameValuePair> list2)
        {
            this.url = url;
            this.params = list2;
        }

        public void run()
        {
            String result = URLUtil.getInstance().UserServerWithList(this.url + Tools.getPoststring(context), 1, true, this.params);
            if (StringUtil.isNull(result))
            {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            }
            else
            {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Reads goodsId when it runs and appends Tools.getPoststring to the detail URL; an empty reply
     * is posted as what 0, otherwise as what 1.
     */
    class GetData_Thread implements Runnable
    {
        public void run()
        {
            String result = URLUtil.getInstance().UserServer("https://shop.example/appshop/goodsDetail?id=" + goodsId + Tools.getPoststring(context), 1, true);

            if (StringUtil.isNull(result))
            {
                Message msg = new Message();
                msg.obj = "";
                msg.what = 0;
                handler.sendMessage(msg);
            }
            else
            {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

}
