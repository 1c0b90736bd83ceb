package com.welraria.activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.ui.HorizontalListView;
import com.welraria.ui.MyGridView;
import com.welraria.ui.MyScrollView;
import com.welraria.util.Constants;
import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.welraria.util.StyleUtils;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.seldetia.se.R;
import java.util.ArrayList;
import java.util.Map;

/**
 * 首页
 */
public class HomePageActivity extends Fragment {

    private View layoutView;

    private MyScrollView scrollview;
    private RelativeLayout root_layout, relin3, relin4, relin5, relin6, relay_kill;

    private GridViewAdapter gridViewAdapter;

    private SharedPreferences sp;

    private View.OnClickListener onClick;

    private boolean startTemai;

    private boolean isRunning;

    private int ringPosition;

    private Handler handler;

    private Handler timerHandler;

    private DisplayImageOptions options;
    private LinearLayout shiyong_layout;

    //顶栏
    private TextView totop;
    //标题朋友圈广告
    private ImageView wechatcall;

    private ImageView showker_button;

    private LinearLayout superactivityLin;

    private ImageView titleicon = null;
    private ImageView titlesearch = null;

    //商品分类listview
    private MyGridView shangpinfenlei_gridview;

    private Animation translate;

    //验视轮播图数据
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<AdvertisingInfo>();
    //对话框数据
    private ArrayList<AdvertisingInfo> dialogInfoList = new ArrayList<AdvertisingInfo>();
    //使用广告团购数据
    private ArrayList<AdvertisingInfo> shiyongTuangouInfoList = new ArrayList<AdvertisingInfo>();

    private int curPos = 0;
    //自定义适配器数据

    private ArrayList<Map<String, String>> advMenu = new ArrayList<Map<String, String>>();
    //私人定制Data
    private ArrayList<Map<String, String>> tuijianData = new ArrayList<Map<String, String>>();

    private ArrayList<Map<String, String>> advYansData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> advQingqData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> advBiyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> advNanyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> advNvyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> advHuayData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> typeYansData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> typeQingqData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> typeBiyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> typeNanyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> typeNvyData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> typeHuayData = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> remenStyleData = new ArrayList<Map<String, String>>();

    private ArrayList<Map<String, String>> columnonelist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columntwolist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnthreelist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnfourlist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnfivelist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnsixlist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnsevenlist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> kefulist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist1 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist2 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist3 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist4 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist5 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist6 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> columnAdlist7 = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> toplist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> toplist2 = new ArrayList<Map<String, String>>();
    //闪购广告
    private ArrayList<Map<String, Object>> mDate = new ArrayList<Map<String, Object>>();
    //超级活动
    private ArrayList<Map<String, String>> superactivityList = new ArrayList<Map<String, String>>();
    //轮播所需数据
    private ArrayList<String> bannerUrl = new ArrayList<String>();

    private ArrayList<String> bannerUrlone = new ArrayList<String>();
    private ArrayList<String> bannerUrltwo = new ArrayList<String>();
    private ArrayList<String> bannerUrlthree = new ArrayList<String>();
    private ArrayList<String> bannerUrlfour = new ArrayList<String>();
    private ArrayList<String> bannerUrlfive = new ArrayList<String>();
    private ArrayList<String> bannerUrlsix = new ArrayList<String>();
    private ArrayList<String> bannerUrlseven = new ArrayList<String>();

    //首页功能区
    private ArrayList<Map<String, String>> smallcolumnlist = new ArrayList<Map<String, String>>();
    //最大广告类
    private ArrayList<Map<String, String>> bigadlist = new ArrayList<Map<String, String>>();
    //广告词类
    private ArrayList<Map<String, String>> brandlist = new ArrayList<Map<String, String>>();
    //广告icon
    private ArrayList<Map<String, String>> iconlist = new ArrayList<Map<String, String>>();

    private MyGridView yanshizhuqing_gridview, tuijian_gridview;

    private TextView yanshizhuqing;

    private HorizontalListView mHorizontalListView;

    private SimpleDraweeView superactivityiv;

    private boolean isshowSale = false;
    private ImageView topiv1, topiv2, topiv3, topiv4;
    private SimpleDraweeView topiv5, topiv6, topiv7, topiv8, topiv9, topiv10, topiv11, topiv12, topiv13, topiv14, topiv15, topiv16;
    private ImageView titleoneiv1, titleoneiv2, titleoneiv3, titleoneiv4, titleoneiv5, titleoneiv6;

    private TextView second_tv;

    private RelativeLayout search_layout;

    private LinearLayout yanshiguanggao_layout1, yanshiguanggao_layout2;
    private SimpleDraweeView yanshizhuanquguanggao1, yanshizhuanquguanggao2, yanshizhuanquguanggao3, yanshizhuanquguanggao4;

    private LinearLayout toplin1, toplin2, toplin3, toplin4;

    private LinearLayout toptwolin, topsss;

    private ImageView topnewiv1, topnewiv2, topnewiv3, topnewiv4;

    private TextView topnewtv1, topnewtv2, topnewtv3, topnewtv4, topnewtv5, topnewtv6, topnewtv7, topnewtv8;

    private ImageView smallcolumn1, smallcolumn2, smallcolumn3, smallcolumn4, smallcolumn5, smallcolumn6, smallcolumn7, smallcolumn8, smallcolumn9;
    private SimpleDraweeView shiyongguanggao1, shiyongguanggao2, shiyongguanggao3;

    private long countdown = 0;
    /**
     * These are computed once, when the fragment is created and countdown is still 0, so they
     * start at 0 and do not follow later changes to countdown until reassigned. For countdown =
     * 90061: day = 1, hour = 90061 % 86400 / 3600 = 1, minute = 90061 % 3600 / 60 = 1.
     */
    private long day = countdown / 86400;
    private long hour = countdown % 86400 / 3600;
    private long minute = countdown % 3600 / 60;
    private long second = countdown % 60 / 60;

    private boolean runnableStart = true;
    /**
     * The Handler is bound to the looper of the thread that builds the fragment, so ticks run on
     * that thread.
     */
    private Handler Timerhandler = new Handler();
    // 每秒递减倒计时，结束后重新获取闪购或隐藏闪购区域
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            // Clearing runnableStart stops the loop at its next tick. Already queued callbacks are
            // not removed.
            if (runnableStart) {
                isRunning = true;
                // The countdown stops at 2, not 0. From 5 it ticks to 4, 3 and 2, and the next run
                // leaves this branch.
                if (countdown > 2) {
                    countdown--;
                    reView();
                    // Only this branch reposts itself. The other two branches end the loop until
                    // something posts the runnable again.
                    Timerhandler.postDelayed(this, 1000);
                } else if (isshowSale) {
                    // The flash-sale list is fetched again off the main thread. The result comes
                    // back through handler as message 0 or 5.
                    new Thread(new GetSale_Thread()).start();
                } else {
                    relay_kill.setVisibility(View.GONE);
                    mHorizontalListView.setVisibility(View.GONE);
                }
            }
        }
    };

    private ImageView tv_intime;

    private TextView toptv1, toptv2, toptv3, toptv4, toptv5, toptv6, toptv7, toptv8;
    private View toptwolin_slit_line;

    /**
     * Fragment needs a public no-argument constructor so the framework can recreate it after state
     * loss.
     */
    public HomePageActivity() {

    }

    HomePageActivityExtendSubjectArea subjectArea1 = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused across onCreateView calls. A reused view must first
        // be removed from its old parent, or adding it to the new container throws
        // IllegalStateException.
        if (layoutView == null) {

            String release = Build.VERSION.RELEASE;
            MyLog.i("TAG", "手机版本号：" + release);
            // The view is inflated with a null root, so it is not attached here. The container
            // adds the returned view.
            layoutView = inflater.inflate(R.layout.fragment_home_page, null);
        } else {
            ViewGroup parent = (ViewGroup) layoutView.getParent();
            if (parent != null) {
                parent.removeView(layoutView);
            }
        }


        // The title bar is shown only when Constants.PHONEVERSION is true.
        if (!Constants.PHONEVERSION) {
            layoutView.findViewById(R.id.title_view).setVisibility(View.GONE);
        }

        // initTools runs first because it sets options, onClick, handler, sp and translate before
        // the later steps run. All five steps run again on every onCreateView, including when the
        // view is reused.
        initTools();
        initData();
        initViews();
        initListeners();
        startRun();
        return layoutView;
    }

    /**
     * Images are cached on disk but not in memory, and decoded at exact size in ARGB_8888.
     * empty_photo is shown while loading, for an empty URI and on failure.
     */
    private void initTools() {
        options = new DisplayImageOptions.Builder().
                showStubImage(R.drawable.empty_photo) // resource or drawable
                .showImageForEmptyUri(R.drawable.empty_photo) // resource or drawable
                .showImageOnFail(R.drawable.empty_photo) // resource or drawable
                .cacheInMemory(false)
                .cacheOnDisc(true)

                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
        onClick = new View.OnClickListener() {
            public void onClick(View view) {
                click(view);
            }
        };
        // This handler is created during onCreateView on the main thread, so analyzeMessage runs
        // there. GetSale_Thread hands its results over through this handler.
        handler = new Handler() {
            public void handleMessage(Message message) {
                analyzeMessage(message);
            }
        };
        gridViewAdapter = new GridViewAdapter();
        // Mode 0 is Context.MODE_PRIVATE.
        sp = getActivity().getSharedPreferences("ShiSe", 0);
        translate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_translate);
        translate.setInterpolator(new AccelerateDecelerateInterpolator());
        translate.setFillEnabled(true);
        // With fill enabled and fillAfter set, the view stays at the animation's end position once
        // it finishes.
        translate.setFillAfter(true);
        translate.setZAdjustment(Animation.ZORDER_TOP);
    }

    private void initData() {
        remenStyleData = StyleUtils.getAllType();
    }

    /**
     * This fetches the current flash-sale list. It sends message 0 with "" when the response is
     * empty, and message 5 with the raw body otherwise. If the call throws, only a stack trace is
     * printed and no message is sent.
     */
    class GetSale_Thread implements Runnable {
        public GetSale_Thread() {
        }

        public void run() {
            try {
                URLUtil localURLUtil = URLUtil.getInstance();
                // 获取闪购列表
                String str = localURLUtil.invokeURL("http://www.shop.example/interface/getNowKillV2?", Tools.getPoststring(getActivity()));
                if (StringUtil.isNull(str)) {
                    Message localMessage = Message.obtain();
                    localMessage.obj = "";
                    localMessage.what = 0;
                    handler.sendMessage(localMessage);
                    return;
                } else {
                    Message localMessage = Message.obtain();
                    localMessage.obj = str;
                    localMessage.what = 5;
                    handler.sendMessage(localMessage);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
