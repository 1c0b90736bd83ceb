package com.welraria.activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.ui.BigClassification;
import com.welraria.ui.ImageFragment;
import com.welraria.ui.MyScrollView;
import com.welraria.ui.OnSelectedListener;
import com.welraria.ui.ScrollViewContainer;
import com.welraria.ui.ShoppingSelectView;
import com.welraria.util.DialogCallUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.Loading_Dialog;
import com.welraria.xiaogang.ProductBean;
import com.youth.banner.Banner;
import com.ysnows.page.Page;
import com.ysnows.page.PageContainer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShangpinXiangqingActivitytwo extends BaseActivity implements OnSelectedListener {
    private Loading_Dialog loading_Dialog = null;
    private PageContainer container;
    private MyScrollView myScrollViewPageOne;
    private ScrollViewContainer scrollViewContainer;
    private ImageView labels_iv, goods_iv, superactivityiv;
    private TextView pname, pprice, priceM, gname, gprice;
    private TextView huohao, psales, quertion_tv1, quertion_tv2, answer_tv1, answer_tv2, allquertion_tv;
    private TextView goods_tv, details_tv, assure_tv, appraise_tv;
    private ImageView details_iv, assure_iv, appraise_iv;
    private TextView label1_text, freepost, label2_text, commentNum, commentmore, ask_tv, gsales;
    private LinearLayout appraise_lin, pinjia_lin, details_lin, assure_lin, goods_lin, group, list_comment;
    private LinearLayout share_lin, collect_lin,  btn_whiter, help_lin, superactivityLin;
    private TextView back_top, down, number, baoyou_tv;
    private LinearLayout gifts_lin, gifts_line;
    private ImageView label1_image, label2_image;
    private ImageView goodstop_iv;
    private TextView goodstop_tv;
    private RelativeLayout activity_xiangqingrl;
    private RelativeLayout main, relaxbuy,  promotionrl;
    private Button addcart_btn,  btn_red, btn_ture;
    private LinearLayout quertion_lin1, quertion_lin, quertion_lin2, questionhint_lin;
    private TextView item_title1, item_title2, item_title3;
    private View viewpage1, page_1_line, page_2_line, page_3_line;
    private LinearLayout model_linear, model_layout;
    private TextView up, gouwucheCount;
    private ImageView huodong_xuanfu, btn_more1, btn_more2, btn_gouwu1, btn_gouwu2;
    private String thisGoodName, goodsImg, thisGoodImage, goodsName, thisGoodSales;
    private PopupWindow popmenu, popmenu2;
    private DialogCallUtil dialogCall;
    private Dialog dialog;
    private String goodsNum, goodsID, goodsPrice;
    private int thisGoodNum;
    private float thisGoodPrice, thisGoodPriceM, allPay;
    private boolean isUpdata = false;
    private boolean wantPay = false;
    private boolean yishoucang = false;
    private JSONObject M;
    private JSONArray gifts;
    private WebView webview;
    private ShangpinXiangqin1 page1;
    private Page pageOne;
    private String getQueryGoodImage;
    private int count = 1;
    private String ADpage;
    private Runnable runnable;
    private Handler timerHandler;
    private ImageView title_back1, title_back2;
    private DialogUtil dialogUtil;
    private TextView top_text, bottom_text;
    private SharedPreferences sp;
    private LinearLayout top_title;
    private TextView activitycontent, activitycontent2;
    private int offset;
    private Dialog dialog2, dialog3;
    private int ringPosition, curPos = 0;
    private String introduce, num, format, title;
    private ImageView cur_dot;
    private ImageView[] ivPoints;
    private boolean isTouch;
    private ImageView iv_close, iv_pinlun;
    private View popWindowBg, inflate, inflate2, inflate3;
    private TextView activutymsgtv1, activutymsgtv2, activutymsgtv3, activutymsgtv4, activutymsgtv5, activutymsgtv6;
    private List<ProductBean> listData;
    private FrameLayout advertisingLayout;
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
    private LinearLayout.LayoutParams textViewparams, textViewparamstest;
    private boolean hasFormat = false;
    private String label1, label2, gNum;
    private LinearLayout layoutYouhui;
    private int connectNet = 1;
	private List<String> datas = new ArrayList<String>();
    private TextView marketPrice;
    private int commentCount;
    private ImageView image;
    private DecimalFormat decimalFormat;
    private Banner banner_xiangqing;
    private ShoppingSelectView spview;
    private ImageViewPagerAdapter adapter;
    private ViewPager viewPager;
    private List<View> viewPagerList;
    private int totalPage;
    private int mPageSize = 6;
    private ViewFlipper viewFlipper;
    private Animation leftInAnimation, leftOutAnimation, rightInAnimation, rightOutAnimation;
    private GestureDetector detector;
    // Hands touch events to the gesture detector
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The event counts as consumed only when the detector reports it handled. Otherwise
            // the view's own touch handling still runs.
            return detector.onTouchEvent(event);
        }
    };
    private int times = 0;
    private int currentView = 0;
    private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
    private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
    private List<BigClassification> bigList = new ArrayList<BigClassification>();
    private BigClassification big1 = new BigClassification();
    private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();

    /**
     * Pager adapter that builds one ImageFragment per string entry. FragmentPagerAdapter keeps
     * created fragments in the fragment manager, so getItem runs only when no fragment exists yet
     * for that position.
     */
    class ImageViewPagerAdapter extends FragmentPagerAdapter {

        List<String> mDatas;

        /**
         * The raw List parameter is stored as a list of strings. An element that is not a string
         * fails with a ClassCastException once getItem reads it.
         */
        public ImageViewPagerAdapter(FragmentManager fm, List data) {
            super(fm);
            // The caller's list is kept by reference, not copied. Later changes to that list
            // change getCount, and the pager needs notifyDataSetChanged to pick them up.
            mDatas = data;
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end of the list, or a null list, yields a page built from an
            // empty string instead of throwing. The whole list and the position are passed along
            // with the single entry.
            return ImageFragment.newInstance((mDatas == null || mDatas.size() <= position) ? "" : mDatas.get(position), mDatas, position);
        }

        @Override
        public int getCount() {
            // One page per list entry. For example, three entries give positions 0 to 2.
            return mDatas.size();
        }
    }

}
