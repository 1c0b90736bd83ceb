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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

/**
 * Product detail screen filled from JSON that arrives through handler2. Views and fields are
 * written on the main thread only, inside handleMessage.
 */
public class QiangGouXiangqingActivitytwo extends BaseActivity implements OnSelectedListener {

    private Loading_Dialog loading_Dialog = null;
    private PageContainer container;
    private View inflate;
    private FrameLayout advertisingLayout;
    private Banner banner_xiangqing2;
    private TextView gprice;
    private TextView gname;
    private TextView marketPrice;
    private TextView number;
    private TextView gsales;
    private TextView baoyou_tv;
    private TextView freepost;
    private TextView commentmore;
    private TextView commentNum;
    private LinearLayout layoutYouhui;
    private TextView goodstop_tv;
    private ImageView goodstop_iv;
    private ImageView label1_image;
    private TextView label1_text;
    private ImageView label2_image;
    private TextView label2_text;
    private TextView huohao;
    private LinearLayout gifts_line;
    private LinearLayout gifts_lin;
    private LinearLayout.LayoutParams textViewparams;
    private String goodsPrice;
    private String goodsName;
    private String goodsImg;
    private String num;
    private String label1;
    private String label2;
    private String introduce;
    private String title;
    private String goodsID;
    private float goodsPromo;
    private String gNum;
    private String goodsNum;
    private TextView allquertion_tv;
    private LinearLayout questionhint_lin;
    private TextView ask_tv;
    private LinearLayout quertion_lin1;
    private TextView quertion_tv1;
    private TextView answer_tv1;
    private LinearLayout quertion_lin2;
    private TextView quertion_tv2;
    private TextView answer_tv2;
    private JSONArray gifts;
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<>();
    private List<String> datas = new ArrayList<String>();
    private List<ProductBean> listData;
    private int totalPage;//页数
    private int mPageSize = 6;//每页显示的最大条目 也就是几行几列
    private List<View> viewPagerList;
    private ImageView[] ivPoints;//指示点
    private boolean yishoucang = false;
    private ViewPager viewPager;
    private LinearLayout group;

    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity. what 0
     * reports a failed load, 1 carries the detail JSON in obj, and 2 carries the favourites JSON
     * in obj.
     */
    private Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so the loading dialog closes for every message, including
            // unknown what values.
            if (loading_Dialog != null) {
                loading_Dialog.Loading_colse();
            }
            switch (msg.what) {
                case 0:
                    ToastMsg(R.string.allactivity_notdata);
                    MyLog.e("J", "获取数据失败，请检查网络设置");
                    break;
                case 1:
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        JSONArray product;
                        if (!StringUtil.isNull(json.optString("goodsConsultings"))) {
                            product = json.optJSONArray("goodsConsultings");
                            if (product.length() > 0) {
                                questionhint_lin.setVisibility(View.GONE);
                                quertion_lin1.setVisibility(View.VISIBLE);
                                JSONObject quertion = (JSONObject) product.get(0);
                                quertion_tv1.setText(quertion.optString("question"));
                                answer_tv1.setText(quertion.optString("answer"));
                            }
                            if (product.length() > 1) {
                                quertion_lin2.setVisibility(View.VISIBLE);
                                JSONObject quertion = (JSONObject) product.get(1);
                                quertion_tv2.setText(quertion.optString("question"));
                                answer_tv2.setText(quertion.optString("answer"));
                            }
                        } else {
                            allquertion_tv.setText("去提问");
                            ask_tv.setText("暂无问答");
                            questionhint_lin.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtil.isNull(json.optString("goodsYouLove"))) {
                            product = json.optJSONArray("goodsYouLove");
                            // Entries are appended to listData, not replacing it, so items from an
                            // earlier message stay and are paged again.
                            for (int i = 0; i < product.length(); i++) {
                                JSONObject jsonObject = (JSONObject) product.get(i);
                                ProductBean productBean = new ProductBean(jsonObject.optString("gname"), jsonObject.optString("id"),
                                        jsonObject.optString("imageUrl"), jsonObject.optString("price"));
                                listData.add(productBean);
                            }
                            //1.总页数
                            totalPage = (int) Math.ceil(listData.size() * 1.0 / mPageSize);
                            //2.加载ViewPager的数据
                            viewPagerList = new ArrayList<View>();
                            for (int i = 0; i < totalPage; i++) {
                                //每个页面都是inflate出一个新实例
                                final GridView gridView = (GridView) View.inflate(QiangGouXiangqingActivitytwo.this, R.layout.item_gridview, null);
                                // Each page's adapter gets the whole list together with its page
                                // index and the page size.
                                gridView.setAdapter(new MyGridViewAdapter(QiangGouXiangqingActivitytwo.this, listData, i, mPageSize));
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                                            long id) {
                                        // Only ProductBean items open a detail screen; anything
                                        // else returned for the position is ignored.
                                        final Object bean = gridView.getItemAtPosition(position);
                                        if (bean != null && bean instanceof ProductBean) {
                                            Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, ShangpinXiangqingActivitytwo.class);
                                            intent.putExtra("GoodsID", ((ProductBean) bean).getid());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                viewPagerList.add(gridView);
                            }

                            viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));
                            //3.初始化点点点
                            ivPoints = new ImageView[totalPage];

                            for (int i = 0; i < totalPage; i++) {
                                ivPoints[i] = new ImageView(QiangGouXiangqingActivitytwo.this);
                                if (i == 0) {
                                    ivPoints[i].setImageResource(R.drawable.page_focuese);
                                } else {
                                    ivPoints[i].setImageResource(R.drawable.page_unfocused);
                                }
                                // Padding values are raw pixels, not dp.
                                ivPoints[i].setPadding(0, 8, 0, 8);
                                // Dots are appended to group, so a second detail message adds
                                // another set next to the first.
                                group.addView(ivPoints[i]);
                            }

                            // Redraws every dot on each page change. This relies on ivPoints
                            // holding exactly totalPage entries.
                            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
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

                        if (!StringUtil.isNull(json.optString("goodsAppBean"))) {
                            JSONObject product1 = json.optJSONObject("goodsAppBean");
                            String goodsPresent = product1.optString("goodsPresent");
                            goodsID = product1.optString("id");
                            goodsPrice = product1.optString("price");
                            // The price must parse as a float, and NumberFormatException is not
                            // among the exceptions caught here. Prices of 168 or more show the
                            // free-post badge.
                            if (Float.parseFloat(goodsPrice) >= 168) {
                                freepost.setVisibility(View.VISIBLE);
                                baoyou_tv.setText(Html.fromHtml("邮费：" + "<font color='#FCC402'>包邮</font>"));
                            } else {
                                freepost.setVisibility(View.GONE);
                                baoyou_tv.setText(Html.fromHtml("邮费：" + Constants.POSTAGE + "元" + "<font color='#FCC402'>（满100包邮）</font>"));
                            }
                            goodsName = product1.optString("gname");
                            goodsImg = product1.optString("imageUrl");
                            num = product1.optString("num");
                            huohao.setText("货号：" + num);
                            goodsNum = product1.optString("num");
                            gNum = product1.optString("num");
                            // When there is no present, the labels are set to empty strings, so
                            // the isEmpty and contains checks below never see null.
                            if (!StringUtil.isNull(goodsPresent)) {
                                JSONObject goodsPresent1 = product1.optJSONObject("goodsPresent");
                                label1 = goodsPresent1.optString("label1");
                                label2 = goodsPresent1.optString("label2");
                                introduce = goodsPresent1.optString("introduce");
                                title = goodsPresent1.optString("title");
                            } else {
                                label1 = "";
                                label2 = "";
                                introduce = "";
                                title = "";
                            }
                            advertising = product1.optString("advertising");
                            // The half-size span starts at the dot. Example: "59.90" shrinks
                            // ".90". If the text has no dot, indexOf returns -1 and setSpan
                            // throws; the catch then leaves the plain text set just above.
                            final String format = Tools.FormatPrice("0.00", goodsPrice);
                            gprice.setText(format);
                            SpannableStringBuilder builderzhuanti = null;
                            try {
                                builderzhuanti = new SpannableStringBuilder(format);
                                builderzhuanti.setSpan(
                                        new RelativeSizeSpan(0.5f), format.indexOf("."),
                                        format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                gprice.setText(builderzhuanti);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Skip the image load once the activity is finishing, since Glide
                            // rejects requests for a destroyed activity.
                            if (!QiangGouXiangqingActivitytwo.this.isFinishing()) {
                                ImageLoaderGlide.load(QiangGouXiangqingActivitytwo.this, goodsImg, goodstop_iv);
                            }
                            goodstop_tv.setText("¥" + Tools.FormatPrice("0.00", goodsPrice));
                            marketPrice.setText("¥" + Tools.FormatPrice("0.00", product1.optString("marketPrice")));
                            if (!StringUtil.isNull(product1.optString("labels"))) {
                                gname.setMovementMethod(LinkMovementMethod.getInstance());
                                // The labels image is drawn inline at 56x16 before the name, with
                                // the name text wrapped in a font tag.
                                HtmlText.from("<p><img width=\"56\" height=\"16\" src=\"" + product1.optString("labels") + "\"><font size='3' color='#333'>" + goodsName + "</font></p>")
                                        .setImageLoader(new HtmlImageLoader() {
                                            @Override
                                            public void loadImage(String url, Callback callback) {
                                                // When the activity is finishing, neither callback
                                                // method is called, so the label image simply never
                                                // appears.
                                                if (!QiangGouXiangqingActivitytwo.this.isFinishing()) {
                                                    Glide.with(QiangGouXiangqingActivitytwo.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            callback.onLoadComplete(bitmap);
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
                                                // No placeholder or error drawable is supplied for
                                                // the inline image.
                                                return null;
                                            }

                                            @Override
                                            public Drawable getErrorDrawable() {
                                                return null;
                                            }

                                            @Override
                                            public int getMaxWidth() {
                                                // Limits the inline image to the text width of
                                                // gname.
                                                return getTextWidth(gname);
                                            }

                                            @Override
                                            public boolean fitWidth() {
                                                return false;
                                            }
                                        })
                                        .into(gname);
                            } else {
                                gname.setText(goodsName);
                                // Without a label image, the name view's height is switched to
                                // wrap its content.
                                ViewGroup.LayoutParams params1 = gname.getLayoutParams();
                                params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                gname.setLayoutParams(params1);
                            }
                            if (!StringUtil.isNull(product1.optString("zengsongs"))) {
                                // Gift rows are appended, so each detail message adds rows after
                                // any existing ones.
                                gifts_lin.setVisibility(View.VISIBLE);
                                gifts_line.setVisibility(View.GONE);
                                gifts = product1.optJSONArray("zengsongs");
                                for (int i = 0; i < gifts.length(); i++) {
                                    JSONObject jsonGifts = (JSONObject) gifts.get(i);
                                    LinearLayout linearLayout = new LinearLayout(QiangGouXiangqingActivitytwo.this);
                                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                                    final TextView textView1 = new TextView(QiangGouXiangqingActivitytwo.this);
                                    textView1.setText(jsonGifts.optString("picName"));
                                    textView1.setTextSize(10);
                                    textView1.setTextColor(ContextCompat.getColor(QiangGouXiangqingActivitytwo.this,R.color.goods_name));
                                    textView1.setBackgroundResource(R.drawable.background_gift3);
                                    // textView1 and textView2 share this one LayoutParams
                                    // instance, so both get the 24px left margin and 10px top and
                                    // bottom margins.
                                    textViewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    textViewparams.setMargins(24, 10, 0, 10);
                                    textView1.setPadding(12, 1, 12, 1);
                                    textView1.setLayoutParams(textViewparams);

                                    final TextView textView2 = new TextView(QiangGouXiangqingActivitytwo.this);
                                    textView2.setText(jsonGifts.optString("content"));
                                    textView2.setTextSize(12);
                                    textView2.setTextColor(ContextCompat.getColor(QiangGouXiangqingActivitytwo.this,R.color.main_title));
                                    textView2.setPadding(12, 1, 12, 1);
                                    textView2.setLayoutParams(textViewparams);
                                    linearLayout.addView(textView1);
                                    linearLayout.addView(textView2);
                                    gifts_lin.addView(linearLayout);
                                }

                            } else {
                                gifts_lin.setVisibility(View.GONE);
                            }

                            // setFlags replaces every paint flag with just strike-through and
                            // anti-aliasing.
                            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            gsales.setText("");
                            number.setText(Tools.getString(R.string.shangpinactivity_sheng));
                            // Each matching digit overwrites the previous image, so the highest
                            // digit found wins. Example: "18" ends on youhui_tu8.
                            if (!label1.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
                                if (label1.contains("1")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu1)));
                                }
                                if (label1.contains("2")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu2)));
                                }
                                if (label1.contains("3")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu3)));
                                }
                                if (label1.contains("4")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu4)));
                                }
                                if (label1.contains("5")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu5)));
                                }
                                if (label1.contains("6")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu6)));
                                }
                                if (label1.contains("7")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu7)));
                                }
                                if (label1.contains("8")) {
                                    label1_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu8)));
                                }
                            }
                            // The same digit-to-image rule applies to label2, and the highest
                            // digit wins again.
                            if (!label2.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
                                if (label2.contains("1")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu1)));
                                }
                                if (label2.contains("2")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu2)));
                                }
                                if (label2.contains("3")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu3)));
                                }
                                if (label2.contains("4")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu4)));
                                }
                                if (label2.contains("5")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu5)));
                                }
                                if (label2.contains("6")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu6)));
                                }
                                if (label2.contains("7")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu7)));
                                }
                                if (label2.contains("8")) {
                                    label2_image.setImageDrawable(getResources().getDrawable((R.drawable.youhui_tu8)));
                                }
                            }
                            label1_text.setText(title);
                            label2_text.setText(introduce);

                            // getString and getJSONObject are strict here, unlike the opt calls
                            // above. A missing killSale or groupGoodsDetailAppBean key throws
                            // JSONException, which jumps to the catch and skips the comment count
                            // and banner setup below.
                            if (!StringUtil.isNull(json.getString("killSale"))) {
                                JSONObject killSale = json.getJSONObject("killSale");
                                if (!StringUtil.isNull(killSale.getString("groupGoodsDetailAppBean"))) {
                                    JSONObject groupGoodsDetailAppBean = killSale.getJSONObject("groupGoodsDetailAppBean");
                                    // Float.valueOf throws NumberFormatException for a non-numeric
                                    // promo, and only JSONException is caught around this block.
                                    goodsPromo = Float.valueOf(groupGoodsDetailAppBean.getString("promo"));

                                }
                            }

                            // optInt yields 0 when totalComment is absent, which shows "(0)" and
                            // the no-comments text.
                            commentmore.setText(Html.fromHtml("宝贝评价(" + product1.optInt("totalComment") + ")" + "<font color='#FF318C'></font>"));
                            if (product1.optInt("totalComment") > 0) {
                                commentNum.setText(Html.fromHtml("查看全部评价        " + "<font color='#FF6D00'></font>"));
                            } else {
                                commentNum.setText("暂无评论");
                            }
                            if (!StringUtil.isNull(product1.optString("bgImgList"))) {
                                JSONArray imageUrlList = product1.optJSONArray("bgImgList");
                                for (int i = 0; i < imageUrlList.length(); i++) {
                                    JSONObject image = imageUrlList.optJSONObject(i);
                                    // The second gallery image, at index 1, replaces goodsImg.
                                    // With a single image, goodsImg keeps the imageUrl from
                                    // goodsAppBean.
                                    if (i == 1) {
                                        goodsImg = image.optString("imageUrl");
                                    }
                                    AdvertisingInfo info = new AdvertisingInfo(image.optString("imageUrl"), "goodsImg",
                                            "", "");
                                    advertisingInfoList.add(info);
                                    datas.add(info.getIcon());
                                }
                                // The fallback entry goes into advertisingInfoList only, not
                                // datas, so an empty gallery still shows no banner.
                                if (advertisingInfoList.size() == 0) {
                                    AdvertisingInfo info = new AdvertisingInfo(goodsImg, "goodsImg",
                                            "", "");
                                    advertisingInfoList.add(info);
                                }
                                // The banner and its layout are shown only when at least one
                                // gallery URL was collected.
                                if (datas.size() > 0) {
                                    if (datas.size() > 0) {
                                        if (!QiangGouXiangqingActivitytwo.this.isFinishing()) {
                                            banner_xiangqing2.setImages(datas).setImageLoader(new GlideImageLoader()).setDelayTime(3000).isAutoPlay(false).start();
                                            banner_xiangqing2.setOnBannerListener(new OnBannerListener() {
                                                @Override
                                                public void OnBannerClick(int position) {
                                                    if (datas.size() > 0) {
                                                        Intent intent = new Intent(QiangGouXiangqingActivitytwo.this, ImageActivity.class);
                                                        // datas is passed as a whole, together with the
                                                        // tapped position, so the image viewer can open at
                                                        // that picture.
                                                        intent.putExtra("list", (Serializable) datas);
                                                        intent.putExtra("imagenum", position);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    advertisingLayout.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sits after the catch, so the page scrolls back to the top even when parsing
                    // stopped part way.
                    container.backToTop();
                    break;
                case 2:
                    try {
                        JSONObject objall2 = new JSONObject(msg.obj.toString());
                        Log.i("======是否收藏=======", objall2.toString());
                        String status2 = objall2.getString("status").toString();
                        // The status must equal the exact string "successs"; any other value
                        // leaves yishoucang unchanged.
                        if ("successs".equals(status2)) {
                            // Both an empty value and the literal "[]" skip the loop.
                            if (!StringUtil.isNull(objall2.optString("collectList")) && !"[]".equals(objall2.optString("collectList"))) {
                                JSONArray siteList = objall2.getJSONArray("collectList");
                                for (int i = 0; i < siteList.length(); i++) {
                                    JSONObject obj1 = siteList.getJSONObject(i);
                                    JSONObject collectGoods = obj1.optJSONObject("collectGoods");
                                    // This only ever sets yishoucang to true when an id matches
                                    // goodsID. It is never reset to false here, so goodsID must
                                    // already hold the detail id from what 1.
                                    if (collectGoods.optString("id").equals(goodsID)) {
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
