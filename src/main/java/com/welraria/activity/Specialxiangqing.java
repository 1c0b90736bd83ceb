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

/**
 * Most fields hold view references and product values. Anything that reads them must allow for
 * null until they have been assigned.
 */
public class Specialxiangqing extends BaseActivity implements OnSelectedListener {

    private String ADpage;
    private JSONObject M;
    private RelativeLayout activity_xiangqingrl;
    private TextView activitycontent;
    private TextView activitycontent2;
    private TextView activutymsgtv1, activutymsgtv2, activutymsgtv3,
            activutymsgtv4, activutymsgtv5, activutymsgtv6;
    private ImageViewPagerAdapter adapter;
    private Button addcart_btn;
    private FrameLayout advertisingLayout;
    private float allPay;
    private TextView allquertion_tv;
    private TextView answer_tv1, answer_tv2;
    private ImageView appraise_iv;
    private LinearLayout appraise_lin;
    private TextView appraise_tv;
    private TextView ask_tv;
    private ImageView assure_iv;
    private LinearLayout assure_lin;
    private TextView assure_tv;
    private TextView back_top;
    private Banner banner_xiangqing;
    private TextView baoyou_tv;
    private TextView bottom_text;
    private ImageView btn_gouwu1, btn_gouwu2, btn_more1, btn_more2;
    private Button btn_red;
    private Button btn_ture;
    private LinearLayout btn_whiter;
    private LinearLayout collect_lin;
    private int commentCount;
    private TextView commentNum;
    private TextView commentmore;
    private PageContainer container;
    private ImageView cur_dot;
    private DecimalFormat decimalFormat;
    private ImageView details_iv;
    private LinearLayout details_lin;
    private TextView details_tv;
    private GestureDetector detector;
    private Dialog dialog, dialog2;
    private Dialog dialog3;
    private DialogCallUtil dialogCall;
    private DialogUtil dialogUtil;
    private TextView down;
    private String format;
    private TextView freepost;
    private String gNum;
    private String getQueryGoodImage;
    private JSONArray gifts;
    private LinearLayout gifts_lin;
    private LinearLayout gifts_line;
    private TextView gname;
    private String goodsID;
    private String goodsImg;
    private String goodsName;
    private String goodsNum;
    private String goodsPrice;
    private ImageView goods_iv;
    private LinearLayout goods_lin;
    private TextView goods_tv;
    private ImageView goodstop_iv;
    private TextView goodstop_tv;
    private int goodstype;
    private TextView gouwucheCount;
    private TextView gprice;
    private LinearLayout group;
    private TextView gsales;
    private LinearLayout help_lin;
    private ImageView huodong_xuanfu;
    private TextView huohao;
    private ImageView image;
    private View inflate, inflate2, inflate3;
    private String introduce;
    private boolean isTouch;
    private TextView item_title1, item_title2, item_title3;
    private ImageView ivPoints [];
    private ImageView iv_close;
    private ImageView iv_pinlun;
    private String label1;
    private ImageView label1_image;
    private TextView label1_text;
    private String label2;
    private ImageView label2_image;
    private TextView label2_text;
    private ImageView labels_iv;
    private LinearLayout layoutYouhui;
    private Animation leftInAnimation;
    private Animation leftOutAnimation;
    private List<ProductBean> listData;
    private LinearLayout list_comment;
    private RelativeLayout main;
    private TextView marketPrice;
    private LinearLayout model_layout;
    private LinearLayout model_linear;
    private MyScrollView myScrollViewPageOne;
    private String num;
    private TextView number;
    private int offset;
    private ShangpinXiangqin1 page1;
    private Page pageOne;
    private View page_1_line, page_2_line, page_3_line;
    private LinearLayout pinjia_lin;
    private TextView pname;
    private View popWindowBg;
    private PopupWindow popmenu,popmenu2;
    private TextView pprice;
    private TextView priceM;
    private RelativeLayout promotionrl;
    private TextView psales;
    private LinearLayout quertion_lin;
    private LinearLayout quertion_lin1;
    private LinearLayout quertion_lin2;
    private TextView quertion_tv1, quertion_tv2;
    private LinearLayout questionhint_lin;
    private RelativeLayout relaxbuy;
    private Animation rightInAnimation;
    private Animation rightOutAnimation;
    private int ringPosition;
    private Runnable runnable;
    private ScrollViewContainer scrollViewContainer;
    private LinearLayout share_lin;
    private SharedPreferences sp;
    private ShoppingSelectView spview;
    private LinearLayout superactivityLin;
    private ImageView superactivityiv;
    private LinearLayout.LayoutParams textViewparams;
    private LinearLayout.LayoutParams textViewparamstest;
    private String thisGoodImage;
    private String thisGoodName;
    private int thisGoodNum;
    private float thisGoodPrice;
    private float thisGoodPriceM;
    private String thisGoodSales;
    private Handler timerHandler;
    private String title;
    private ImageView title_back1, title_back2;
    private TextView top_text;
    private LinearLayout top_title;
    private int totalPage;
    private TextView up;
    private ViewFlipper viewFlipper;
    private ViewPager viewPager;
    private List<View> viewPagerList;
    private View viewpage1;
    private WebView webview;

    /**
     * Every field above starts as null, zero or false until it is assigned. Only the fields from
     * here on get values when the activity object is constructed.
     */
    private Loading_Dialog loading_Dialog = null;
    /**
     * The collection fields from here on start empty rather than null. They can be iterated or
     * added to before any data has been put in them.
     */
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
    private boolean isUpdata = false;
    private boolean wantPay = false;
    private boolean yishoucang = false;
    private int count = 1;
    private int curPos = 0 ;
    /**
     * Touches go straight to detector, so detector must be assigned before this listener is
     * attached to any view, or the first touch throws a NullPointerException. The detector's
     * result is returned as is, so a touch it does not consume falls through to the view's own
     * handling.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return detector.onTouchEvent(event);
        }
    };
    private int times = 0;
    private int currentView = 0;
    private boolean hasFormat = false;
    private int connectNet = 1;
    private List<String> datas = new ArrayList<String>();
    private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
    private List<BigClassification.SmallClassification> smallList1 = new ArrayList<BigClassification.SmallClassification>();
    private List<BigClassification> bigList = new ArrayList<BigClassification>();
    private BigClassification big1 = new BigClassification();
    private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();
    private int mPageSize = 6;
    private boolean sharebuy = false;

    /**
     * This is a non-static inner class, so every adapter holds a reference to the enclosing
     * activity and keeps it alive for as long as the adapter lives.
     */
    class ImageViewPagerAdapter extends FragmentPagerAdapter{

        List<String> mDatas;

        /**
         * The raw List is stored by reference, not copied, so changes the caller makes to it later
         * change getCount here. An element that is not a String throws ClassCastException only
         * when getItem reaches it, not when the adapter is built.
         */
        public ImageViewPagerAdapter(FragmentManager fm,List data) {
            super(fm);
            mDatas = data;
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position.
            // A page that was already created keeps the image it was built with, even if mDatas
            // changes later.
            return ImageFragment.newInstance(mDatas.get(position),mDatas,position);
        }

        @Override
        public int getCount() {
            // An empty list gives a pager with zero pages. A null list throws a
            // NullPointerException the first time the pager asks for the count.
            return mDatas.size();
        }
    }

}
