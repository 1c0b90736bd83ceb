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

public class Specialxiangqing extends BaseActivity implements OnSelectedListener {
    private TextView gsales, gname, gprice, allquertion_tv, ask_tv, quertion_tv1, answer_tv1, quertion_tv2, answer_tv2, baoyou_tv, huohao, freepost;
    private TextView marketPrice, number, label1_text, label2_text, commentmore, commentNum, goodstop_tv;
    private ImageView label1_image, label2_image, goodstop_iv;
    private Banner banner_xiangqing;
    private PageContainer container;
    private LinearLayout layoutYouhui, gifts_lin, gifts_line, questionhint_lin, quertion_lin1, quertion_lin2;
    private String goodsID, num, gNum;
    private FrameLayout advertisingLayout;
    private String goodsName, goodsImg, goodsPrice, goodsNum;
    private View inflate;
    private JSONArray gifts;
    private Loading_Dialog loading_Dialog = null;
    private ImageView[] ivPoints; // 小圆点图片的集合
    private int totalPage; // 总的页数
    private ViewPager viewPager;
    private List<View> viewPagerList; // GirdView作为ViewPager的Item
    private LinearLayout group;
    private List<ProductBean> listData;
    private String label1, label2, title, introduce;
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
    private boolean yishoucang = false;
    private LinearLayout.LayoutParams textViewparams, textViewparamstest;

    private List<String> datas = new ArrayList<String>();
    private int mPageSize = 6;// 每页显示的最大的数量
    private int goodstype;

    /**
     * Every message closes the loading dialog first, whatever its result. what 0 is a failed
     * request, 1 carries the product detail JSON and 2 carries the favourites list.
     */
    private Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if(loading_Dialog!=null){
                loading_Dialog.Loading_colse();
            }
            switch (msg.what) {
                case 0:
                    ToastMsg(R.string.allactivity_notdata);
                    MyLog.e("J", "获取数据失败，请检查网络设置");
                    break;
                case 1:
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());
                        // goodstype keeps its previous value when the response has no "type".
                        if (!StringUtil.isNull(obj.optString("type"))) {
                            goodstype = obj.optInt("type");
                        }
                        if (!StringUtil.isNull(obj.optString("goodsConsultings"))) {
                            JSONArray questions = obj.optJSONArray("goodsConsultings");
                            // Only the first two consultation entries are shown. Showing at least
                            // one hides the "no questions" hint.
                            if (questions.length() > 0) {
                                questionhint_lin.setVisibility(View.GONE);
                                quertion_lin1.setVisibility(View.VISIBLE);
                                JSONObject object = (JSONObject) questions.get(0);
                                quertion_tv1.setText(object.optString("question"));
                                answer_tv1.setText(object.optString("answer"));
                            }
                            if (questions.length() > 1) {
                                quertion_lin2.setVisibility(View.VISIBLE);
                                JSONObject object = (JSONObject) questions.get(1);
                                quertion_tv2.setText(object.optString("question"));
                                answer_tv2.setText(object.optString("answer"));
                            }
                        } else {
                            allquertion_tv.setText("去提问");
                            ask_tv.setText("暂无问答");
                            questionhint_lin.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtil.isNull(obj.optString("goodsYouLove"))) {
                            JSONArray jsonArraytwo = obj.optJSONArray("goodsYouLove");
                            for (int i = 0; i < jsonArraytwo.length(); i++) {
                                JSONObject object = (JSONObject) jsonArraytwo.get(i);
                                ProductBean productBean = new ProductBean(
                                        object.optString("gname"),
                                        object.optString("id"), object.optString("imageUrl"),
                                        object.optString("price"));
                                // Items are appended to listData and the paging below is computed
                                // from its full size.
                                listData.add(productBean);
                            }
                            int count = listData.size();
                            // Ceiling division gives the page count, and the 1.0 forces
                            // floating-point division. For example, 13 items at 6 per page gives
                            // ceil(2.17) = 3 pages, while integer division would give 2 and drop
                            // the last item.
                            totalPage = (int) Math.ceil(count * 1.0 / mPageSize);
                            viewPagerList = new ArrayList<View>();
                            for (int i = 0; i < totalPage; i++) {
                                // 每个页面都是inflate出一个新实例
                                final GridView gridView = (GridView) View.inflate(Specialxiangqing.this, R.layout.item_gridview, null);
                                // Every page gets the whole list, plus its own page index and the
                                // page size.
                                gridView.setAdapter(new MyGridViewAdapter(Specialxiangqing.this, listData, i, mPageSize));
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                        // gridView is captured per page, so a tap resolves the
                                        // item through that page's own adapter.
                                        Object itemAtPosition = gridView.getItemAtPosition(position);
                                        if (itemAtPosition == null) {
                                            return;
                                        }
                                        // Only ProductBean items open the detail screen. Any other
                                        // item type is ignored.
                                        if (itemAtPosition instanceof ProductBean) {
                                            //跳转到内容页
                                            Intent intent = new Intent(Specialxiangqing.this, ShangpinXiangqingActivitytwo.class);
                                            intent.putExtra("GoodsID", ((ProductBean) itemAtPosition).getid());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                viewPagerList.add(gridView);
                            }
                            viewPager.setAdapter(new MyViewPagerAdapter(viewPagerList));
                            // 添加小圆点
                            ivPoints = new ImageView[totalPage];
                            for (int i = 0; i < totalPage; i++) {
                                // 循环加入点点
                                ivPoints[i] = new ImageView(Specialxiangqing.this);
                                // The first dot starts focused to match page 0 of the pager.
                                if (i == 0) {
                                    ivPoints[i].setImageResource(R.drawable.page_focuese);
                                } else {
                                    ivPoints[i].setImageResource(R.drawable.page_unfocused);
                                }
                                ivPoints[i].setPadding(0, 8, 0, 8);
                                group.addView(ivPoints[i]);
                            }
                            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    // All dots are repainted on every page change, so exactly one
                                    // shows as focused.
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
                        if (!StringUtil.isNull(obj.optString("goodsAppBean"))) {
                            JSONObject array = obj.optJSONObject("goodsAppBean");
                            String presentPrice = array.optString("goodsPresent");
                            goodsID = array.optString("id");
                            goodsPrice = array.optString("price");
                            // goodsPrice must parse as a float. A missing or non-numeric price
                            // throws NumberFormatException, which the JSONException catch below
                            // does not handle.
                            float price = Float.parseFloat(goodsPrice);
                            // Free shipping is shown from 168 upward. Below that, the postage
                            // comes from Constants.POSTAGE.
                            if (price >= 168) {
                                freepost.setVisibility(View.VISIBLE);
                                baoyou_tv.setText(Html.fromHtml("邮费：<font color='#FCC402'>包邮</font>"));
                            } else {
                                baoyou_tv.setText(Html.fromHtml("邮费：" + Constants.POSTAGE + "元<font color='#FCC402'>（满100包邮）</font>"));
                            }
                            goodsName = array.optString("gname");
                            goodsImg = array.optString("imageUrl");
                            num = array.optString("num");
                            huohao.setText("货号：" + num);
                            goodsNum = array.optString("num");
                            gNum = array.optString("num");
                            // goodsPresent decides whether the promotion labels are filled.
                            // Otherwise they are set to "" so the isEmpty checks further down see
                            // empty strings rather than null.
                            if (!StringUtil.isNull(presentPrice)) {
                                JSONObject object = array.optJSONObject("goodsPresent");
                                label1 = object.optString("label1");
                                label2 = object.optString("label2");
                                introduce = object.optString("introduce");
                                title = object.optString("title");
                            } else {
                                label1 = "";
                                label2 = "";
                                introduce = "";
                                title = "";
                            }
                            advertising = array.optString("advertising");
                            String price_one = Tools.FormatPrice("0.00", goodsPrice);
                            gprice.setText(price_one);
                            // gprice already holds the plain formatted price. If the price has no
                            // "." then indexOf returns -1, setSpan throws, and that plain text
                            // stays. With "12.50" the span covers ".50" and draws it at half size.
                            try {
                                SpannableStringBuilder ss = new SpannableStringBuilder(price_one);
                                ss.setSpan(new RelativeSizeSpan(0.5f), price_one.indexOf("."), price_one.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                gprice.setText(ss);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Image loads are skipped once the activity is finishing, because
                            // Glide does not accept loads for a destroyed activity.
                            if (!isFinishing()) {
                                ImageLoaderGlide.load(Specialxiangqing.this, goodsImg, goodstop_iv);
                            }
                            String price_two = Tools.FormatPrice("0.00", goodsPrice);
                            goodstop_tv.setText("¥" + price_two);
                            // Same fallback as above. If the span cannot be applied, the "¥" text
                            // set just before stays on screen. With "12.50" the ".50" is drawn at
                            // 0.8 size.
                            try {
                                SpannableStringBuilder ss = new SpannableStringBuilder(price_two);
                                ss.setSpan(new RelativeSizeSpan(0.8f), price_two.indexOf("."), price_two.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                goodstop_tv.setText(ss);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            marketPrice.setText("¥" + Tools.FormatPrice("0.00", array.optString("marketPrice")));

                            // When a label image URL is present, it is drawn inline at 56x16 in
                            // front of the name through HtmlText.
                            if (!StringUtil.isNull(array.optString("labels"))) {
                                gname.setMovementMethod(LinkMovementMethod.getInstance());
                                HtmlText.from("<p><img width=\"56\" height=\"16\" src=\"" + array.optString("labels") + "\"><font size='3' color='#333'>" + goodsName + "</font></p>")
                                        .setImageLoader(new HtmlImageLoader() {

                                            @Override
                                            public void loadImage(String url, final Callback callback) {

                                                // While finishing, neither callback method is
                                                // invoked, so the label image never completes.
                                                if (!isFinishing()) {
                                                    Glide.with(Specialxiangqing.this)
                                                            .load(url)
                                                            .asBitmap()
                                                            .into(new SimpleTarget<Bitmap>() {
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
                                            public int getMaxWidth() {
                                                // Inline images are limited to the current text
                                                // width of gname.
                                                return getTextWidth(gname);
                                            }

                                            @Override
                                            public boolean fitWidth() {
                                                // Returning false keeps images from being stretched
                                                // to that width.
                                                return false;
                                            }

                                            @Override
                                            public Drawable getDefaultDrawable() {
                                                return null;
                                            }

                                            @Override
                                            public Drawable getErrorDrawable() {
                                                return null;
                                            }
                                        })
                                        .into(gname);
                            } else {
                                // Without a label the name is plain text, and the view height is
                                // switched to wrap_content to fit it.
                                gname.setText(goodsName);
                                ViewGroup.LayoutParams params = gname.getLayoutParams();
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                gname.setLayoutParams(params);
                            }
                            if (!StringUtil.isNull(array.optString("zengsongs"))) {
                                gifts_lin.setVisibility(View.VISIBLE);
                                gifts_line.setVisibility(View.GONE);
                                gifts = array.optJSONArray("zengsongs");
                                // This single params object is shared by the two thin spacer views
                                // added above and below the gift rows.
                                textViewparamstest = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                                textViewparamstest.setMargins(0, 2, 0, 0);
                                TextView textView_t = new TextView(Specialxiangqing.this);
                                textView_t.setTextSize(5);
                                textView_t.setLayoutParams(textViewparamstest);
                                TextView textView_tw = new TextView(Specialxiangqing.this);
                                textView_tw.setTextSize(5);
                                textView_tw.setLayoutParams(textViewparamstest);
                                gifts_lin.addView(textView_t);
                                //循环把TextView添加到LinearLayout中
                                for (int i = 0; i < gifts.length(); i++) {
                                    final JSONObject object = (JSONObject) gifts.get(i);
                                    LinearLayout linearLayout = new LinearLayout(Specialxiangqing.this);
                                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                                    TextView textView = new TextView(Specialxiangqing.this);
                                    textView.setText(object.optString("picName"));
                                    textView.setTextSize(10);
                                    textView.setTextColor(ContextCompat.getColor(Specialxiangqing.this, R.color.goods_name));
                                    textView.setBackgroundResource(R.drawable.background_gift3);
                                    // textViewparams is shared by both views of a row, so the tag
                                    // and its content get the same 24/10 margins.
                                    textViewparams = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    textViewparams.setMargins(24, 10, 0, 10);
                                    textView.setPadding(12, 1, 12, 1);
                                    textView.setLayoutParams(textViewparams); //宽和高
                                    TextView textViews = new TextView(Specialxiangqing.this);
                                    textViews.setText(object.optString("content"));
                                    textViews.setTextSize(12);
                                    textViews.setTextColor(ContextCompat.getColor(Specialxiangqing.this, R.color.main_title));
                                    textViews.setPadding(12, 1, 12, 1);
                                    textViews.setLayoutParams(textViewparams); //宽和高

                                    linearLayout.addView(textView);
                                    linearLayout.addView(textViews);
                                    gifts_lin.addView(linearLayout);
                                }
                                gifts_lin.addView(textView_tw);
                            } else {
                                gifts_lin.setVisibility(View.GONE);
                            }
                            // setFlags replaces every paint flag with strike-through plus
                            // anti-aliasing, which strikes out the market price.
                            marketPrice.getPaint().setFlags(
                                    Paint.STRIKE_THRU_TEXT_FLAG
                                            | Paint.ANTI_ALIAS_FLAG);

                            gsales.setText("");
                            number.setText(Tools.getString(R.string.shangpinactivity_sheng));

                            if (!label1.isEmpty()) {
                                layoutYouhui.setVisibility(View.GONE);
                                // The checks run in order and each match overwrites the image, so
                                // the highest listed digit in the label wins. For example, "15"
                                // ends up showing youhui_tu5.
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
                                // Same rule as label1: the last matching digit decides the image,
                                // and a non-empty label hides layoutYouhui.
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

                            // optInt returns 0 when totalComment is missing, so the header then
                            // reads "(0)" and the "no comments" text is shown.
                            commentmore.setText(Html.fromHtml("宝贝评价(" + array.optInt("totalComment") + ")"
                                    + "<font color='#FF318C'></font>"));
                            if (array.optInt("totalComment") > 0) {
                                commentNum.setText(Html.fromHtml("查看全部评价        <font color='#FF6D00'></font>"));
                            } else {
                                commentNum.setText("暂无评论");
                            }

                            // Each background image feeds both advertisingInfoList and datas, and
                            // datas is the list the banner displays.
                            if (!StringUtil.isNull(array.optString("bgImgList"))) {
                                JSONArray array2 = array.optJSONArray("bgImgList");
                                for (int j = 0; j < array2.length(); j++) {
                                    JSONObject ob = array2.optJSONObject(j);
                                    // The image at index 1, not index 0, replaces goodsImg. With a
                                    // single background image, goodsImg keeps the value read from
                                    // goodsAppBean.
                                    if (j == 1) {
                                        goodsImg = ob.optString("imageUrl");
                                    }
                                    AdvertisingInfo addInfo = new AdvertisingInfo(ob.optString("imageUrl"), "goodsImg", "", "");
                                    advertisingInfoList.add(addInfo);
                                    datas.add(addInfo.getIcon());
                                }

                                // This fallback fills only advertisingInfoList and not datas. So
                                // with an empty bgImgList the banner stays unset and
                                // advertisingLayout is not made visible.
                                if (advertisingInfoList.size() == 0) {
                                    AdvertisingInfo addInfo = new AdvertisingInfo(goodsImg, "goodsImg", "", "");
                                    advertisingInfoList.add(addInfo);
                                }

                                if (datas.size() > 0) {
                                    if (datas.size() > 0 && !isFinishing()) {
                                        // Auto-play is off, so the 3000 ms delay only takes effect
                                        // if auto-play is enabled later.
                                        banner_xiangqing.setImages(datas).setImageLoader(new GlideImageLoader()).setDelayTime(3000).
                                                isAutoPlay(false).start();
                                        banner_xiangqing.setOnBannerListener(new OnBannerListener() {
                                            @Override
                                            public void OnBannerClick(int position) {
                                                if (datas.size() > 0) {
                                                    Intent intent = new Intent(Specialxiangqing.this, ImageActivity.class);
                                                    // datas is an ArrayList, which is Serializable.
                                                    // ImageActivity receives the whole list and the
                                                    // tapped position.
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
                    // This runs even after a JSONException, so the page always scrolls back to the
                    // top once a detail response is handled.
                    container.backToTop();

                    break;
                case 2:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        Log.i("======是否收藏=======", object.toString());
                        // Only a status equal to "successs" counts as success. getString throws
                        // JSONException when status is missing, which is caught below.
                        if ("successs".equals(object.getString("status").toString())) {
                            String collect = object.optString("collectList");
                            // An empty value or the literal "[]" means there are no favourites to
                            // scan.
                            if (!StringUtil.isNull(collect) && !"[]".equals(collect)) {
                                JSONArray coll = object.getJSONArray("collectList");
                                for (int i = 0; i < coll.length(); i++) {
                                    JSONObject ob = coll.getJSONObject(i);
                                    JSONObject cob = ob.optJSONObject("collectGoods");
                                    // yishoucang is only ever set to true here. A response that
                                    // lacks this goods ID leaves the earlier value unchanged.
                                    if (cob.optString("id").equals(goodsID)) {
                                        yishoucang = true;
                                    }
                                }
                            }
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
}
