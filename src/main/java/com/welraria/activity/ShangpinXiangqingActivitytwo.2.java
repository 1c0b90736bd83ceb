package com.welraria.activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.ui.OnSelectedListener;
import com.welraria.util.Constants;
import com.welraria.util.GlideImageLoader;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.xiaogang.MyGridViewAdapter;
import com.welraria.xiaogang.MyViewPagerAdapter;
import com.welraria.xiaogang.ProductBean;
import com.seldetia.se.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.ysnows.page.PageContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */

public class ShangpinXiangqingActivitytwo extends BaseActivity implements OnSelectedListener {

    private String goodsName, goodsPrice, goodsImg, goodsID, goodsNum, introduce, label1, title, num, gNum;
    private TextView gname, gprice, marketPrice, gsales, number, baoyou_tv, huohao, commentmore, commentNum, freepost;
    private Loading_Dialog loading_Dialog = null;
    private LinearLayout gifts_lin, gifts_line, group, layoutYouhui, questionhint_lin, quertion_lin1, quertion_lin2;
    private ImageView goodstop_iv, label1_image, label2_image;
    private FrameLayout advertisingLayout;
    private TextView goodstop_tv, answer_tv1, answer_tv2, quertion_tv1, quertion_tv2, allquertion_tv, label1_text, label2_text, ask_tv;
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
    private Banner banner_xiangqing;

    /**
     * This is only set to true, by message 2, when the current goodsID is found in the collect
     * list.
     */
    private boolean yishoucang = false;
    private List<String> datas = new ArrayList<>();
    private View inflate;
    private LayoutParams textViewparams, textViewparamstest;
    private String label2;
    private PageContainer container;

    private List<ProductBean> listData;
    private ViewPager viewPager;
    private List<View> viewPagerList;
    private int totalPage;
    /**
     * This page size is used both for the page count and for each page's adapter slice, so the two
     * always agree.
     */
    private int mPageSize = 6; //我们设定每一页只显示6个item
    private JSONArray gifts;
    private ImageView[] ivPoints; //小圆点图片集合

    @SuppressLint("WrongConstant")
    private Handler handler2 = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed before any branch, so it goes away on failure as well as on
            // success.
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            JSONObject jsonObject;
            switch (msg.what) {
                case 0:
                    // 无网络或其他错误
                    ToastMsg(R.string.allactivity_notdata);
                    MyLog.e("J", "获取数据失败，请检查网络设置");
                    break;
                case 1:

                    try {
                        // Each case parses msg.obj as a whole JSON object. A malformed body ends
                        // that case's try without touching the views.
                        jsonObject = new JSONObject(msg.obj.toString());

                        //问答
                        if (!StringUtil.isNull(jsonObject.optString("goodsConsultings"))) {
                            JSONArray questions = jsonObject.optJSONArray("goodsConsultings");
                            // At most two questions are shown. Further entries are ignored.
                            if (questions.length() > 0) {
                                questionhint_lin.setVisibility(View.GONE);
                                quertion_lin1.setVisibility(View.VISIBLE);
                                JSONObject obj_first = (JSONObject) questions.get(0);
                                quertion_tv1.setText(obj_first.optString("question"));//获得问题
                                answer_tv1.setText(obj_first.optString("answer"));//获得答案
                            }
                            if (questions.length() > 1) {
                                quertion_lin2.setVisibility(View.VISIBLE);
                                JSONObject obj_second = (JSONObject) questions.get(1);
                                quertion_tv2.setText(obj_second.optString("question"));//获得问题
                                answer_tv2.setText(obj_second.optString("answer"));//获得答案
                            }

                        } else {
                            allquertion_tv.setText("去提问");
                            ask_tv.setText("暂无问答");
                            questionhint_lin.setVisibility(View.VISIBLE);
                        }

                        //好物推荐
                        if (!StringUtil.isNull(jsonObject.optString("goodsYouLove"))) {
                            JSONArray hotgoods = jsonObject.optJSONArray("goodsYouLove");
                            for (int i = 0; i < hotgoods.length(); i++) {
                                JSONObject obj = (JSONObject) hotgoods.get(i);
                                ProductBean productBean = new ProductBean(obj.optString("gname"), obj.optString("id"), obj.optString("imageUrl"), obj.optString("price"));
                                // Items are appended, not replaced, so listData must already exist
                                // when this message arrives. The page count covers everything it
                                // holds.
                                listData.add(productBean);
                            }

                            // Multiplying by 1.0 forces floating division before the ceiling. For
                            // example, 13 items at 6 per page give ceil(2.17) = 3 pages, where
                            // integer division would give 2 and drop the last item. With 0 items
                            // there are 0 pages, so no grid and no dots are built.
                            totalPage = (int) Math.ceil(listData.size() * 1.0 / mPageSize);//计算总页数
                            viewPagerList = new ArrayList<View>();

                            for (int i = 0; i < totalPage; i++) {
                                //每个页面都是inflate出一个新实例
                                final GridView gridView = (GridView) View.inflate(ShangpinXiangqingActivitytwo.this,
                                        R.layout.item_gridview, null);
                                gridView.setAdapter(new MyGridViewAdapter(ShangpinXiangqingActivitytwo.this,
                                        listData, i, mPageSize));
                                gridView.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {

                                        // The lookup goes through this page's own grid, so
                                        // position is relative to the page, not to listData.
                                        Object itemAtPosition = gridView.getItemAtPosition(position);
                                        if (null != itemAtPosition) {
                                            if (itemAtPosition instanceof ProductBean) {
                                                ProductBean pi = (ProductBean) itemAtPosition;
                                                // A recommended item opens a new instance of this
                                                // same screen, keyed by its id under "GoodsID".
                                                Intent intent = new Intent(ShangpinXiangqingActivitytwo.this, ShangpinXiangqingActivitytwo.class);
                                                intent.putExtra("GoodsID", pi.getid());
                                                startActivity(intent);
                                            }
                                        }

                                    }
                                });
                                viewPagerList.add(gridView);
                            }

                            //设置ViewPager的适配器
                            viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));

                            // 添加小圆点
                            ivPoints = new ImageView[totalPage];
                            for (int i = 0; i < totalPage; i++) {
                                // 循环加入点点
                                ivPoints[i] = new ImageView(ShangpinXiangqingActivitytwo.this);
                                if (i == 0) {
                                    ivPoints[i].setImageResource(R.drawable.page_focuese);
                                } else {
                                    ivPoints[i].setImageResource(R.drawable.page_unfocused);
                                }

                                ivPoints[i].setPadding(
                                        0,
                                        8,
                                        0,
                                        8);

                                group.addView(ivPoints[i]);
                            }

                            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    // Every dot is redrawn on each change, so exactly one is
                                    // focused. This relies on ivPoints having totalPage entries,
                                    // and both are set in the same pass above.
                                    for (int i = 0; i < totalPage; i++) {
                                        if (i == position) {
                                            ivPoints[i].setImageResource(R.drawable.page_focuese);
                                        } else {
                                            ivPoints[i].setImageResource(R.drawable.page_unfocused);
                                        }
                                    }

                                }
                            });
                        }

                        if (!StringUtil.isNull(jsonObject.optString("goodsAppBean"))) {

                            JSONObject regionalobdinfo = jsonObject.optJSONObject("goodsAppBean");
                            String gPackage = regionalobdinfo.optString("goodsPresent");//商品活动

                            goodsID = regionalobdinfo.optString("id");//id
                            goodsPrice = regionalobdinfo.optString("price");//多少钱

                            // Prices of 168 or more show the free-postage marker. An empty or
                            // non-numeric price makes parseFloat throw NumberFormatException,
                            // which the JSONException handler below does not catch.
                            if (Float.parseFloat(goodsPrice) >= 168) {
                                freepost.setVisibility(View.VISIBLE);
                                baoyou_tv.setText(Html.fromHtml("邮费：<font color='#FCC402'>包邮</font>"));
                            } else {
                                freepost.setVisibility(View.GONE);
                                baoyou_tv.setText(Html.fromHtml("邮费：" + Constants.POSTAGE + "元<font color='#FCC402'>（满100包邮）</font>"));
                            }

                            goodsName = regionalobdinfo.optString("gname");//名字
                            goodsImg = regionalobdinfo.optString("imageUrl");//图片
                            num = regionalobdinfo.optString("num");//货号
                            huohao.setText("货号：" + num);
                            goodsNum = regionalobdinfo.optString("num");
                            gNum = regionalobdinfo.optString("num");

                            // gPackage is only a presence check on the string form. When it is
                            // absent, all four fields are reset to "" so the isEmpty checks below
                            // never see null or a value left over from a previous goods.
                            if (!StringUtil.isNull(gPackage)) {
                                JSONObject goodspackage = regionalobdinfo.optJSONObject("goodsPresent");
                                label1 = goodspackage.optString("label1");
                                label2 = goodspackage.optString("label2");
                                introduce = goodspackage.optString("introduce");
                                title = goodspackage.optString("title");

                            } else {
                                label1 = "";
                                label2 = "";
                                introduce = "";
                                title = "";
                            }
                            advertising = regionalobdinfo.optString("advertising");//活动文字
                            String f_price_int = Tools.FormatPrice("0.00", goodsPrice);//商品价格
                            gprice.setText(f_price_int);
                            try {
                                SpannableStringBuilder styledString = new SpannableStringBuilder(f_price_int);
                                // The small span runs from the decimal point to the end. For
                                // example, "12.50" shrinks ".50", indexes 2 to 5, to half size. If
                                // the text has no '.', indexOf gives -1 and setSpan throws. The
                                // catch then leaves the plain text set just above.
                                styledString.setSpan(new RelativeSizeSpan(0.5f), f_price_int.indexOf("."), f_price_int.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                gprice.setText(styledString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // This keeps Glide from starting a load once the activity is
                            // finishing.
                            if (!isFinishing()) {
                                ImageLoaderGlide.load(ShangpinXiangqingActivitytwo.this, goodsImg, goodstop_iv);
                            }
                            String str = Tools.FormatPrice("0.00", goodsPrice);
                            goodstop_tv.setText("¥" + str);
                            try {
                                SpannableStringBuilder styledString = new SpannableStringBuilder(str);
                                // The fraction here is shown at 0.8 size. The same missing-'.'
                                // case falls back to the text set just before the try.
                                styledString.setSpan(new RelativeSizeSpan(0.8f), str.indexOf("."), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                goodstop_tv.setText(styledString);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String marketPrice_1 = Tools.FormatPrice("0.00", regionalobdinfo.optString("marketPrice"));//市场价格
                            marketPrice.setText("¥" + marketPrice_1);

                            if (!StringUtil.isNull(regionalobdinfo.optString("labels"))) {

                                gname.setMovementMethod(LinkMovementMethod.getInstance());
                                // The label image is drawn at 56x16 in front of the name. The
                                // movement method is set first so that HtmlText content in gname
                                // can take clicks.
                                HtmlText.from("<p><img width=\"56\" height=\"16\" src=\""
                                        + regionalobdinfo.optString("labels") + "\"><font size='3' color='#333'>"
                                        + goodsName + "</font></p>"
                                ).setImageLoader(new HtmlImageLoader() {
                                    @Override
                                    public void loadImage(String url, final Callback callback) {
                                        // If the activity is finishing, no load starts and the
                                        // callback is never called.
                                        if (!isFinishing()) {
                                            Glide.with(ShangpinXiangqingActivitytwo.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    callback.onLoadComplete(resource);
                                                }

                                                @Override
                                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                    callback.onLoadFailed();
                                                }

                                            });
                                        }
                                    }

                                    @Override
                                    public Drawable getDefaultDrawable() {
                                        return null;
                                    }

                                    @Override
                                    public Drawable getErrorDrawable() {
                                        return null;
                                    }

                                    @Override
                                    public int getMaxWidth() {
                                        return getTextWidth(gname);
                                    }

                                    @Override
                                    public boolean fitWidth() {
                                        return false;
                                    }

                                }).into(gname);
                            } else {
                                //不带图标
                                gname.setText(goodsName);
                                // Without the label image, the name view is reset to wrap its
                                // plain text.
                                ViewGroup.LayoutParams params = gname.getLayoutParams();
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                gname.setLayoutParams(params);
                            }

                            // When gifts are present, two empty 5sp TextViews bracket the gift
                            // rows as spacers. Each row holds a tag label followed by its content.
                            if (!StringUtil.isNull(regionalobdinfo.optString("zengsongs"))) {
                                gifts_lin.setVisibility(View.VISIBLE);
                                gifts_line.setVisibility(View.GONE);
                                gifts = regionalobdinfo.optJSONArray("zengsongs");
                                textViewparamstest = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                textViewparamstest.setMargins(0, 2, 0, 0);
                                TextView xiaGraytext = new TextView(ShangpinXiangqingActivitytwo.this);
                                xiaGraytext.setTextSize(5);
                                xiaGraytext.setLayoutParams(textViewparamstest);

                                TextView shangGraytext = new TextView(ShangpinXiangqingActivitytwo.this);
                                shangGraytext.setTextSize(5);
                                shangGraytext.setLayoutParams(textViewparamstest);

                                gifts_lin.addView(xiaGraytext);
                                for (int i = 0; i < gifts.length(); i++) {
                                    JSONObject giftA = (JSONObject) gifts.get(i);
                                    LinearLayout linearLayout = new LinearLayout(ShangpinXiangqingActivitytwo.this);
                                    linearLayout.setLayoutParams(new LayoutParams(
                                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                                    TextView pton = new TextView(ShangpinXiangqingActivitytwo.this);
                                    pton.setText(giftA.optString("picName"));
                                    pton.setTextSize(10);
                                    pton.setTextColor(ContextCompat.getColor(ShangpinXiangqingActivitytwo.this, R.color.goods_name));
                                    pton.setBackgroundResource(R.drawable.background_gift3);
                                    // The same LayoutParams object is given to both the tag and
                                    // the content, so they share the 24px left margin and 10px
                                    // vertical margins.
                                    textViewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    textViewparams.setMargins(24, 10, 0, 10);
                                    pton.setPadding(12, 1, 12, 1);
                                    pton.setLayoutParams(textViewparams);

                                    TextView title = new TextView(ShangpinXiangqingActivitytwo.this);
                                    title.setText(giftA.optString("content"));
                                    title.setTextSize(12);
                                    title.setTextColor(ContextCompat.getColor(ShangpinXiangqingActivitytwo.this, R.color.main_title));
                                    title.setPadding(12, 1, 12, 1);
                                    title.setLayoutParams(textViewparams);

                                    linearLayout.addView(pton);
                                    linearLayout.addView(title);

                                    gifts_lin.addView(linearLayout);

                                }
                                gifts_lin.addView(shangGraytext);
                            } else {
                                gifts_lin.setVisibility(View.GONE);
                            }
                            // setFlags replaces all paint flags, so anti-aliasing has to be passed
                            // again alongside the strike-through.
                            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                                    | Paint.ANTI_ALIAS_FLAG);
                            gsales.setText("");
                            number.setText(Tools.getString(R.string.shangpinactivity_sheng));


                            // label1 is matched by substring, and each later digit overrides an
                            // earlier one, so "3,5" shows youhui_tu5 and "12" shows youhui_tu2. A
                            // label with no digit from 1 to 8 leaves the image unchanged. The
                            // check needs label1 to be non-null, which both branches at 232
                            // guarantee.
                            if (!label1.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
                                if (label1.indexOf("1") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu1));
                                }
                                if (label1.indexOf("2") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu2));
                                }
                                if (label1.indexOf("3") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu3));
                                }
                                if (label1.indexOf("4") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu4));
                                }
                                if (label1.indexOf("5") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu5));
                                }
                                if (label1.indexOf("6") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu6));
                                }
                                if (label1.indexOf("7") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu7));
                                }
                                if (label1.indexOf("8") != -1) {
                                    label1_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu8));
                                }
                            }
                            // label2 uses the same digit table as label1. It also hides
                            // layoutYouhui, so either label being non-empty is enough to hide it.
                            if (!label2.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
                                if (label2.indexOf("1") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu1));
                                }
                                if (label2.indexOf("2") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu2));
                                }
                                if (label2.indexOf("3") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu3));
                                }
                                if (label2.indexOf("4") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu4));
                                }
                                if (label2.indexOf("5") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu5));
                                }
                                if (label2.indexOf("6") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu6));
                                }
                                if (label2.indexOf("7") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu7));
                                }
                                if (label2.indexOf("8") != -1) {
                                    label2_image.setImageDrawable((Drawable) getResources().getDrawable(R.drawable.youhui_tu8));
                                }
                            }

                            label1_text.setText(title);
                            label2_text.setText(introduce);


                            // optInt yields 0 when totalComment is missing, so the count shows (0)
                            // and the "暂无评论" text.
                            commentmore.setText(Html.fromHtml("宝贝评价(" + regionalobdinfo.optInt("totalComment") + ")<font color='#FF318C'></font>"));

                            if (regionalobdinfo.optInt("totalComment") > 0) {
                                commentNum.setText(Html.fromHtml("查看全部评价        <font color='#FF6D00'></font>"));
                            } else {
                                commentNum.setText("暂无评论");
                            }

                            if (!StringUtil.isNull(regionalobdinfo.optString("bgImgList"))) {
                                JSONArray advertisings = regionalobdinfo.optJSONArray("bgImgList");
                                for (int i = 0; i < advertisings.length(); i++) {
                                    JSONObject obj = advertisings.optJSONObject(i);
                                    // The second background image, at index 1, replaces goodsImg.
                                    // With fewer than two entries the main image from goodsAppBean
                                    // stays.
                                    if (i == 1) {
                                        goodsImg = obj.optString("imageUrl");//图片
                                    }
                                    AdvertisingInfo bi = new AdvertisingInfo(obj.optString("imageUrl"), "goodsImg", "", "");
                                    advertisingInfoList.add(bi);

                                    datas.add(bi.getIcon());
                                }
                                // The fallback entry goes only into advertisingInfoList, not
                                // datas. An empty bgImgList therefore leaves the banner unstarted
                                // and advertisingLayout unchanged.
                                if (advertisingInfoList.size() == 0) {
                                    AdvertisingInfo bi = new AdvertisingInfo(goodsImg, "goodsImg", "", "");
                                    advertisingInfoList.add(bi);
                                }

                                if (datas.size() > 0) {
                                    if (datas.size() > 0 && !isFinishing()) {
                                        // The banner shows the datas URLs and does not
                                        // auto-advance.
                                        banner_xiangqing.setImages(datas)
                                                .setImageLoader(new GlideImageLoader())
                                                .setDelayTime(3000)
                                                .isAutoPlay(false)
                                                .start();
                                        banner_xiangqing.setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int position) {
                                                if (datas.size() > 0) {
                                                    Intent intent = new Intent(ShangpinXiangqingActivitytwo.this, ImageActivity.class);
                                                    // datas is declared as an ArrayList, so the cast
                                                    // holds. position tells ImageActivity which image to
                                                    // open first.
                                                    intent.putExtra("list", (Serializable) datas);
                                                    intent.putExtra("imagenum", position);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                    advertisingLayout.setVisibility(View.VISIBLE);

                                }

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs even when parsing failed, because it sits outside the try. The
                    // page always returns to the top after a detail message.
                    container.backToTop();

                    break;

                case 2:

                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        Log.i("======是否收藏=======", jsonObject.toString());

                        // Only this exact status string counts as success. Any other value leaves
                        // yishoucang as it was.
                        if ("successs".equals(jsonObject.getString("status").toString())) {
                            String collectList = jsonObject.optString("collectList");
                            // An empty array, in either string form, skips the loop.
                            if (!StringUtil.isNull(collectList) && !"[]".equals(collectList)) {
                                JSONArray jsonArray = jsonObject.getJSONArray("collectList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // goodsID is set by message 1. If this message arrives first,
                                    // the comparison fails for every entry. yishoucang is only
                                    // ever set to true here, never back to false.
                                    if (jsonArray.getJSONObject(i).optJSONObject("collectGoods").optString("id").equals(goodsID)) {
                                        yishoucang = true;
                                    }
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;


            }
        }
    };

}
