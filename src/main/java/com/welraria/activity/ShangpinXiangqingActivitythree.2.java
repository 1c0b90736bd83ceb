package com.welraria.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ShangpinXiangqingActivitythree extends BaseActivity implements OnSelectedListener {
    private TextView gname;
    private TextView gprice;
    private TextView gsales;
    private TextView number;
    private TextView huohao;
    private LinearLayout layoutYouhui;
    private ImageView label1_image;
    private TextView label1_text;
    private ImageView label2_image;
    private TextView label2_text;
    private LinearLayout gifts_lin;
    private LinearLayout gifts_line;
    private TextView quertion_tv1;
    private TextView answer_tv1;
    private LinearLayout quertion_lin1;
    private TextView quertion_tv2;
    private TextView answer_tv2;
    private LinearLayout quertion_lin2;
    private TextView commentNum;
    private TextView commentmore;
    private TextView goodstop_tv;
    private ImageView goodstop_iv;

    private View inflate;
    private ViewPager viewPager;
    private List<View> viewPagerList;
    private List<ProductBean> listData;
    private int mPageSize = 6;//每页显示个数
    private int totalPage;
    private LinearLayout group;
    private ImageView ivPoints[];
    private String gNum;


    private FrameLayout advertisingLayout;
    private Banner banner_xiangqing;
    private String num, label1, label2, introduce, title, goodsImg;  //商品货号

    private String goodsID;
    private String goodsPrice;
    private String goodsName;
    private String goodsNum;
    private JSONArray gifts;
    private TextView allquertion_tv;
    private TextView ask_tv;
    private LinearLayout questionhint_lin;
    private TextView marketPrice;
    private TextView freepost;
    private TextView baoyou_tv;


    private Loading_Dialog loading_Dialog = null;
    private PageContainer container;


    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<>();
    private boolean yishoucang = false;


    private LinearLayout.LayoutParams textViewparamstest;
    private LinearLayout.LayoutParams textViewparams;
    private List<String> datas = new ArrayList<>();

    // 0: 获取失败, 1: 商品详情, 2: 收藏状态
    private Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The loading dialog is closed for every message type, failures included, before the
            // switch.
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            switch (msg.what) {
                case 0:
                    ToastMsg(R.string.allactivity_notdata);
                    MyLog.e("J","获取数据失败，请检查网络设置");
                    break;
                case 1:
                    JSONObject project = null;
                    try {
                        project = new JSONObject(msg.obj.toString());
                        // optString returns "" for a missing key, so testing the string form first
                        // skips the block when the key is absent.
                        if (!StringUtil.isNull(project.optString("goodsConsultings"))) {
                            JSONArray goodsConsultings = project.optJSONArray("goodsConsultings");
                            if (goodsConsultings.length() > 0) {
                                // The "no questions" hint is hidden only when at least one
                                // question exists. A second entry additionally shows the second
                                // row.
                                questionhint_lin.setVisibility(View.GONE);
                                quertion_lin1.setVisibility(View.VISIBLE);
                                // Index 0 fills the first question row; index 1 below fills the
                                // second. Any further entries are not displayed.
                                JSONObject good = (JSONObject) goodsConsultings.get(0);
                                quertion_tv1.setText(good.optString("question"));
                                answer_tv1.setText(good.optString("answer"));
                            }
                            if (goodsConsultings.length() > 1) {
                                quertion_lin2.setVisibility(View.VISIBLE);
                                JSONObject good = (JSONObject) goodsConsultings.get(1);
                                quertion_tv2.setText(good.optString("question"));
                                answer_tv2.setText(good.optString("answer"));
                            }

                        } else {
                            // The ask prompt and "no Q&A" hint appear only when the key is absent.
                            allquertion_tv.setText("去提问");
                            ask_tv.setText("暂无问答");
                            questionhint_lin.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtil.isNull(project.optString("goodsYouLove"))) {
                            JSONArray goodsYouLove = project.optJSONArray("goodsYouLove");
                            for (int i = 0; i < goodsYouLove.length(); i++) {
                                JSONObject good = (JSONObject) goodsYouLove.get(i);
                                ProductBean product = new ProductBean(good.optString("gname"), good.optString("id"), good.optString("imageUrl"), good.optString("price"));
                                // Entries are appended to what listData already holds, and the
                                // page count below is computed from the full list.
                                listData.add(product);
                            }
                            // Rounds up so a partly filled last page still gets its own grid. For
                            // example, 13 items with 6 per page gives 3 pages, and 0 items gives 0
                            // pages, which means no grids and no dots.
                            totalPage = (int) Math.ceil(listData.size() * 1.0 / mPageSize);
                            viewPagerList = new ArrayList<>();
                            for (int i = 0; i < totalPage; i++) {
                                GridView gridView = (GridView) View.inflate(ShangpinXiangqingActivitythree.this, R.layout.item_gridview, null);
                                // Each page gets the whole list, plus its own page index i and
                                // mPageSize.
                                gridView.setAdapter(new MyGridViewAdapter(ShangpinXiangqingActivitythree.this, listData, i, mPageSize));
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The item is resolved through this page's own grid, so
                                        // position is relative to that page.
                                        Object itemAtPosition = gridView.getItemAtPosition(position);
                                        // Only ProductBean items open the detail screen; other
                                        // items are ignored.
                                        if (itemAtPosition != null && itemAtPosition instanceof ProductBean) {
                                            Intent intent = new Intent(ShangpinXiangqingActivitythree.this, ShangpinXiangqingActivitytwo.class);
                                            // The extra key "GoodsID" carries the tapped product's
                                            // id to ShangpinXiangqingActivitytwo.
                                            intent.putExtra("GoodsID", ((ProductBean) itemAtPosition).getid());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                viewPagerList.add(gridView);
                            }
                            viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));
                            // There is one dot per page, so ivPoints.length always equals
                            // totalPage. The page-change loop below depends on that.
                            ivPoints = new ImageView[totalPage];
                            for (int i = 0; i < totalPage; i++) {
                                //循环加入点点图片组
                                ivPoints[i] = new ImageView(ShangpinXiangqingActivitythree.this);
                                // The first dot starts focused to match the ViewPager, which opens
                                // on page 0.
                                if (i == 0) {
                                    ivPoints[i].setImageResource(R.drawable.page_focuese);
                                } else {
                                    ivPoints[i].setImageResource(R.drawable.page_unfocused);
                                }
                                ivPoints[i].setPadding(0, 8, 0, 8);
                                // Dots are appended to group without clearing it first.
                                group.addView(ivPoints[i]);
                            }

                            //设置viewPager的滑动事件
                            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                                @Override
                                public void onPageSelected(int position) {
                                    // Exactly one dot is focused at any time, the one matching the
                                    // selected page.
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
                        if (!StringUtil.isNull(project.optString("goodsAppBean"))) {
                            JSONObject goodsAppBean = project.optJSONObject("goodsAppBean");
                            String goodsPresent = goodsAppBean.optString("goodsPresent");
                            goodsID = goodsAppBean.optString("id");
                            goodsPrice = goodsAppBean.optString("price");
                            // goodsPrice must parse as a float here. Prices of 168.0 and above
                            // show the free-post badge; lower prices show Constants.POSTAGE in the
                            // text.
                            if (Float.parseFloat(goodsPrice) >= 168.0) {
                                freepost.setVisibility(View.VISIBLE);
                                baoyou_tv.setText(Html.fromHtml("邮费：<font color='#FCC402'>包邮</font>"));
                            } else {
                                freepost.setVisibility(View.GONE);
                                baoyou_tv.setText(Html.fromHtml("邮费：" + Constants.POSTAGE + "元<font color='#FCC402'>（满100包邮）</font>"));
                            }
                            goodsName = goodsAppBean.optString("gname");
                            goodsImg = goodsAppBean.optString("imageUrl");
                            num = goodsAppBean.optString("num");
                            huohao.setText("货号：" + num);
                            // The same "num" value is stored in num, goodsNum and gNum.
                            goodsNum = goodsAppBean.optString("num");
                            gNum = goodsAppBean.optString("num");
                            //如果商品有优惠标签
                            if (!StringUtil.isNull(goodsPresent)) {
                                JSONObject pamer = goodsAppBean.optJSONObject("goodsPresent");
                                label1 = pamer.optString("label1");
                                label2 = pamer.optString("label2");
                                introduce = pamer.optString("introduce");
                                title = pamer.optString("title");
                            } else {
                                label1 = "";
                                label2 = "";
                                introduce = "";
                                title = "";
                            }
                            advertising = goodsAppBean.optString("advertising");
                            // The same formatted string feeds both the plain text and the span
                            // below, so the span indices line up with the text.
                            String format = Tools.FormatPrice("0.00", goodsPrice);
                            gprice.setText(format);
                            try {
                                SpannableStringBuilder ssb = new SpannableStringBuilder(format);
                                ssb.setSpan(new RelativeSizeSpan(0.5f), format.indexOf("."),
                                        format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //缩小小数部分的字体
                                gprice.setText(ssb);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Image loading is skipped once the activity is finishing.
                            if (!isFinishing()) {
                                ImageLoaderGlide.load(ShangpinXiangqingActivitythree.this, goodsImg, goodstop_iv);
                            }
                            String singlePrice = Tools.FormatPrice("0.00", goodsPrice);
                            goodstop_tv.setText("¥" + singlePrice);
                            try {
                                SpannableStringBuilder ssb = new SpannableStringBuilder(singlePrice);
                                // Same pattern at 0.8 size. If there is no "." the throw is caught
                                // and the text set just above stays in place.
                                ssb.setSpan(new RelativeSizeSpan(0.8f), singlePrice.indexOf("."),
                                        singlePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //缩小小数部分的字体
                                goodstop_tv.setText(ssb);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            marketPrice.setText("¥" + Tools.FormatPrice("0.00", goodsAppBean.optString("marketPrice")));

                            //如果有商品标签图片
                            if (!StringUtil.isNull(goodsAppBean.optString("labels"))) {
                                gname.setMovementMethod(LinkMovementMethod.getInstance());
                                // The label image is drawn inline, 56 by 16, ahead of the goods
                                // name. The name is rendered through HtmlText, not set directly.
                                HtmlText from = HtmlText.from("<p><img width=\"56\" height=\"16\" src=\"" + goodsAppBean.optString("labels") + "\"><font size='3' color='#333'>" + goodsName + "</font></p>");
                                from.setImageLoader(new HtmlImageLoader() {
                                    @Override
                                    public void loadImage(String url, final Callback callback) {
                                        // When the activity is finishing, no load starts and the
                                        // callback is never invoked.
                                        if (!isFinishing()) {
                                            Glide.with(ShangpinXiangqingActivitythree.this)
                                                    .load(url)
                                                    .asBitmap()
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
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
                                    public Drawable getErrorDrawable() {
                                        return null;
                                    }

                                    @Override
                                    public Drawable getDefaultDrawable() {
                                        return null;
                                    }

                                    @Override
                                    public int getMaxWidth() {
                                        return getTextWidth(gname);
                                    }

                                    @Override
                                    public boolean fitWidth() {
                                        // Returning false leaves the label image at its declared
                                        // size instead of stretching it to getMaxWidth.
                                        return false;
                                    }

                                }).into(gname);
                            } else {
                                gname.setText(goodsName);
                                // Only this plain-text branch resets the height to WRAP_CONTENT.
                                ViewGroup.LayoutParams layoutParams = gname.getLayoutParams();
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                gname.setLayoutParams(layoutParams);
                            }
                            if (!StringUtil.isNull(goodsAppBean.optString("zengsongs"))) {
                                gifts_lin.setVisibility(View.VISIBLE);
                                gifts_line.setVisibility(View.GONE);
                                gifts = goodsAppBean.optJSONArray("zengsongs");
                                //填充赠品列表
                                textViewparamstest = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                textViewparamstest.setMargins(0, 2, 0, 0);
                                TextView min = new TextView(ShangpinXiangqingActivitythree.this);
                                min.setTextSize(5);
                                min.setLayoutParams(textViewparamstest);
                                TextView max = new TextView(ShangpinXiangqingActivitythree.this);
                                max.setTextSize(5);
                                max.setLayoutParams(textViewparamstest);
                                // Rows are appended to gifts_lin without removing earlier
                                // children.
                                gifts_lin.addView(min);
                                for (int i = 0; i < gifts.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) gifts.get(i);
                                    LinearLayout gift = new LinearLayout(ShangpinXiangqingActivitythree.this);
                                    gift.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    gift.setOrientation(LinearLayout.HORIZONTAL);
                                    TextView picName = new TextView(ShangpinXiangqingActivitythree.this);
                                    picName.setText(jsonObject.optString("picName"));
                                    picName.setTextSize(10);
                                    picName.setTextColor(ContextCompat.getColor(ShangpinXiangqingActivitythree.this, R.color.goods_name));
                                    picName.setBackgroundResource(R.drawable.background_gift3);
                                    // A fresh params object is made for each row. Within a row,
                                    // picName and content share it, so both get the same margins.
                                    textViewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    textViewparams.setMargins(24, 10, 0, 10);
                                    picName.setPadding(12, 1, 12, 1);
                                    picName.setLayoutParams(textViewparams);
                                    TextView content = new TextView(ShangpinXiangqingActivitythree.this);
                                    content.setText(jsonObject.optString("content"));
                                    content.setTextSize(12);
                                    content.setTextColor(ContextCompat.getColor(ShangpinXiangqingActivitythree.this, R.color.main_title));
                                    content.setPadding(12, 1, 12, 1);
                                    content.setLayoutParams(textViewparams);
                                    gift.addView(picName);
                                    gift.addView(content);
                                    gifts_lin.addView(gift);
                                }
                                gifts_lin.addView(max);
                            } else {
                                gifts_lin.setVisibility(View.GONE);
                            }
                            // setFlags replaces every paint flag, so ANTI_ALIAS_FLAG is set again
                            // together with the strike-through.
                            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                            gsales.setText("");
                            // gsales is blanked and number gets a fixed resource string, whatever
                            // the response says.
                            number.setText(Tools.getString(R.string.shangpinactivity_sheng));
                            // label1 and label2 are never null here. Both branches above assign
                            // them, and optString returns "" for a missing key.
                            if (!label1.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
                                // These checks are not exclusive, so the last matching digit wins.
                                // A label of "18" first sets youhui_tu1 and ends on youhui_tu8.
                                if (label1.contains("1")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu1));
                                }
                                if (label1.contains("2")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu2));
                                }
                                if (label1.contains("3")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu3));
                                }
                                if (label1.contains("4")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu4));
                                }
                                if (label1.contains("5")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu5));
                                }
                                if (label1.contains("6")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu6));
                                }
                                if (label1.contains("7")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu7));
                                }
                                if (label1.contains("8")) {
                                    label1_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu8));
                                }
                            }
                            if (!label2.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
                                // Same last-match-wins rule as label1, applied to label2_image.
                                if (label2.contains("1")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu1));
                                }
                                if (label2.contains("2")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu2));
                                }
                                if (label2.contains("3")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu3));
                                }
                                if (label2.contains("4")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu4));
                                }
                                if (label2.contains("5")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu5));
                                }
                                if (label2.contains("6")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu6));
                                }
                                if (label2.contains("7")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu7));
                                }
                                if (label2.contains("8")) {
                                    label2_image.setImageDrawable(getResources().getDrawable(R.drawable.youhui_tu8));
                                }
                            }
                            label1_text.setText(title);
                            label2_text.setText(introduce);
                            // optInt returns 0 when "totalComment" is missing, so the count shows
                            // 0 and the else branch below shows "暂无评论".
                            commentmore.setText(Html.fromHtml("宝贝评价(" + goodsAppBean.optInt("totalComment") + ")<font color='#FF318C'></font>"));
                            if (goodsAppBean.optInt("totalComment") > 0) {
                                commentNum.setText(Html.fromHtml("查看全部评价        <font color='#FF6D00'></font>"));
                            } else {
                                commentNum.setText("暂无评论");
                            }
                            if (!StringUtil.isNull(goodsAppBean.optString("bgImgList"))) {
                                JSONArray bgImgList = goodsAppBean.optJSONArray("bgImgList");
                                for (int i = 0; i < bgImgList.length(); i++) {
                                    JSONObject jsonObject = bgImgList.optJSONObject(i);
                                    // When the list has two or more entries, goodsImg ends up as
                                    // the second image's URL. With fewer, it keeps the
                                    // goodsAppBean imageUrl.
                                    if (i == 1) {
                                        goodsImg = jsonObject.optString("imageUrl");
                                    }
                                    // Each image is added to both lists. datas holds the plain
                                    // URLs that the banner and ImageActivity use.
                                    AdvertisingInfo advertisingInfo = new AdvertisingInfo(jsonObject.optString("imageUrl"), "goodsImg", "", "");
                                    advertisingInfoList.add(advertisingInfo);
                                    datas.add(advertisingInfo.getIcon());
                                }
                                // This is reached only when bgImgList is an empty array. The cover
                                // image goes into advertisingInfoList but not into datas, so the
                                // banner is not started.
                                if (advertisingInfoList.size() == 0) {
                                    AdvertisingInfo advertisingInfo = new AdvertisingInfo(goodsImg, "goodsImg", "", "");
                                    advertisingInfoList.add(advertisingInfo);
                                }
                                // The banner is shown and wired only when there is at least one
                                // image URL.
                                if (datas.size() > 0) {
                                    if (datas.size() > 0 && !isFinishing()) {
                                        banner_xiangqing.setImages(datas)
                                                .setImageLoader(new GlideImageLoader())
                                                .setDelayTime(3000)
                                                .isAutoPlay(false).start();
                                        banner_xiangqing.setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int position) {
                                                if (datas.size() > 0) {
                                                    Intent intent = new Intent(ShangpinXiangqingActivitythree.this, ImageActivity.class);
                                                    // datas is declared as an ArrayList, which is
                                                    // Serializable, so this cast succeeds. position is
                                                    // the tapped banner index.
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
                    // This runs after case 1 even when parsing stopped partway through with a
                    // JSONException, so the page scrolls to the top either way.
                    container.backToTop();
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        Log.i("======是否收藏=======", jsonObject.toString());
                        // getString throws JSONException when "status" is missing. The catch below
                        // then leaves yishoucang unchanged. The status has to equal this exact
                        // literal.
                        if ("successs".equals(jsonObject.getString("status").toString())) {//状态
                            String collectList = jsonObject.optString("collectList");
                            // Both an absent key and an empty "[]" array skip the scan.
                            if (!StringUtil.isNull(collectList) && !"[]".equals(collectList)) {
                                JSONArray collectList1 = jsonObject.getJSONArray("collectList");
                                for (int i = 0; i < collectList1.length(); i++) {
                                    JSONObject goodsCollect = collectList1.getJSONObject(i);
                                    JSONObject collectGoods = goodsCollect.optJSONObject("collectGoods");
                                    String id1 = collectGoods.optString("id");
                                    // goodsID is assigned only in case 1. If this message arrives
                                    // first, goodsID is null, equals returns false and the flag
                                    // stays false.
                                    if (id1.equals(goodsID)) {
                                        // The flag is only ever set to true here, never cleared,
                                        // so a later response without this goods does not reset
                                        // it.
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
