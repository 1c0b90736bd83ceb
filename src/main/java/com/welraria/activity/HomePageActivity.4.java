package com.welraria.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.ui.HorizontalListView;
import com.welraria.ui.MyGridView;
import com.welraria.ui.MyScrollView;
import com.welraria.ui.PullToRefreshView;
import com.welraria.util.Constants;
import com.welraria.util.Loading_Dialog;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import java.util.ArrayList;
import java.util.Map;

/**
 * Home page screen. Although named like an Activity, it is a Fragment, so every Context use goes
 * through getActivity(), which is null while the fragment is detached.
 */
public class HomePageActivity extends Fragment  {

    private SharedPreferences sp;

    private View layoutView;
    private TextView totop;
    private MyScrollView scrollview;
    private FrameLayout advertisingLayout;
    private RelativeLayout root_layout, search_layout;
    private Banner mbanner, bannercolumnone;
    private SimpleDraweeView huayangqingquguanggao1, huayangqingquguanggao2, huayangqingquguanggao3, huayangqingquguanggao4,
            yanshizhuanquguanggao1, yanshizhuanquguanggao2, yanshizhuanquguanggao3, yanshizhuanquguanggao4,
            qingquyishiguanggao1, qingquyishiguanggao2, qingquyishiguanggao3, qingquyishiguanggao4,
            nanxingzhuanquguanggao1, nanxingzhuanquguanggao2, nanxingzhuanquguanggao3, nanxingzhuanquguanggao4,
            nvxingzhuanquguanggao1, nvxingzhuanquguanggao2, nvxingzhuanquguanggao3, nvxingzhuanquguanggao4,
            anquanhuliguanggao1, anquanhuliguanggao2, anquanhuliguanggao3, anquanhuliguanggao4,
            shiyongguanggao1, shiyongguanggao2, shiyongguanggao3,
            qianggouguanggao1, qianggouguanggao2, qianggouguanggao3, qianggouguanggao4;
    private MyGridView yanshizhuqing_gridview, qingquyishi_gridview, nanxingzhuanqu_gridview, nvxingzhuanqu_gridview,
            anquanhuli_gridview, huayangqingqu_gridview, tuijian_gridview, shangpinfenlei_gridview;
    private LinearLayout dibu_button1, dibu_button2, dibu_button3, order_lin;
    private TextView yanshizhuqing, qingquneiyi, nanxingzhuanqu, nvxingzhuanqu, anquanhuli;
    private Animation translate;
    private boolean isFrist;
    private TextView adTextView2;
    private ArrayList<AdvertisingInfo> advertisingInfoList = new ArrayList<>();
    private ArrayList<Map<String, String>> tuijianData = new ArrayList<>();
    private ArrayList<Map<String, String>> typeYansData = new ArrayList<>();        //种类2:颜色片种类数据
    private ArrayList<Map<String, String>> typeQingqData = new ArrayList<>();        //种类2:清爽一夏种类数据
    private ArrayList<Map<String, String>> typeBiyData = new ArrayList<>();            //种类2:安全护理种类数据
    private ArrayList<Map<String, String>> typeNanyData = new ArrayList<>();        //种类2:男性专区
    private ArrayList<Map<String, String>> typeNvyData = new ArrayList<>();            //种类2:女性专区
    private ArrayList<Map<String, String>> typeHuayData = new ArrayList<>();
    private ArrayList<Map<String, String>> remenStyleData = new ArrayList<>();    //热门风格数据

    private PullToRefreshView main_pull_refresh_view;
    private RelativeLayout relay_kill;
    private ImageView huodong_xuanfu;
    private ImageView titleicon, titlesearch;
    private HorizontalListView mHorizontalListView;
    private Loading_Dialog loading_Dialog;

    private ImageView showker_button;
    private View.OnClickListener onClick;
    private boolean isshowSale = false;

    /**
     * Fetches the power-ad data off the UI thread and hands the result to the handler: what=0 with
     * an empty string when the response is null or empty, otherwise what=6 with the raw body. If
     * an exception is thrown, no message is posted at all.
     */
    class GetPowerAdData_Thread implements Runnable {
        @Override
        public void run() {
            try {
                String uri = "http://www.shop.example/interface/getPowerAdv?" + Tools.getPoststring(getActivity());
                String bannerResponse = URLUtil.getInstance().UserServer(uri, 1, true);
                if(StringUtil.isNull(bannerResponse))
                {
                    Message msg=Message.obtain();
                    msg.obj="";
                    msg.what=0;
                    handler.sendMessage(msg);
                }
                else
                {
                    Message msg=Message.obtain();
                    msg.obj=bannerResponse;
                    msg.what=6;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    HomePageActivityExtendSubjectArea subjectArea1=null;
    /**
     * Builds the extra subject area into R.id.subject_area_1 with the key "1801". Any exception is
     * only printed, and subjectArea1 then stays null.
     */
    private void loadExtendSubjectArea() {
        try {
            FragmentActivity activity = getActivity();
            LinearLayout viewParent = null;
            viewParent = (LinearLayout) layoutView.findViewById(R.id.subject_area_1);
            subjectArea1 = new HomePageActivityExtendSubjectArea(activity, viewParent, "1801");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置商品Item 界面大小,根据比例
    private void setViewSize(LinearLayout linearlayout63, LinearLayout linearlayout82) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearlayout63.getLayoutParams();
        layoutParams.height = (MyApplication.METRIC.widthPixels - Tools.dip2px(25)) * 27 / 63;
        linearlayout63.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linearlayout82.getLayoutParams();
        layoutParams2.height = (MyApplication.METRIC.widthPixels - Tools.dip2px(25)) * 27 / 82;
        linearlayout82.setLayoutParams(layoutParams2);
    }

    private void initListeners() {
        search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShangpinSearchListActivity.class));
            }
        });
        main_pull_refresh_view
                .setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
                    @Override
                    public void onHeaderRefresh(PullToRefreshView view) {
                        // Each pull creates a new Loading_Dialog and replaces the stored
                        // reference.
                        loading_Dialog = new Loading_Dialog(getActivity());
                        loading_Dialog.Loading_ZhuanDong();
                        // The four fetches run in parallel, so their results can reach the handler
                        // in any order.
                        new Thread(new GetData_Thread()).start();
                        new Thread(new GetType_Thread()).start();
                        new Thread(new GetGoodsData_Thread()).start();
                        new Thread(new GetPowerAdData_Thread()).start();

                        // Sale data is fetched only when isshowSale is already true. Otherwise the
                        // sale strip and its horizontal list are hidden.
                        if (isshowSale) {
                            new Thread(new GetSale_Thread()).start();
                        } else {
                            isshowSale = false;
                            relay_kill.setVisibility(View.GONE);
                            mHorizontalListView.setVisibility(View.GONE);
                        }
                        // This runs right after the threads start, so the header closes before any
                        // data arrives.
                        main_pull_refresh_view.onHeaderRefreshComplete();
                    }
                });
        scrollview.setOnScrollListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // 标题栏透明度随滚动位置渐变
                int move = advertisingLayout.getBottom() - root_layout.getBottom();
                // At the very top, the bar is fully transparent, the search background is fully
                // shown, and the back-to-top button and title icon are hidden.
                if (y == 0) {
                    totop.setVisibility(View.GONE);
                    search_layout.setVisibility(View.VISIBLE);
                    // mutate() gives this view its own drawable state, so the alpha change does
                    // not reach other views that share the same drawable resource.
                    root_layout.getBackground().mutate().setAlpha(0);
                    titleicon.getBackground().setAlpha(0);
                    titlesearch.getBackground().setAlpha(255);
                    titleicon.setVisibility(View.GONE);
                } else if (y > move) {
                    totop.setVisibility(View.VISIBLE);
                    titleicon.setVisibility(View.VISIBLE);
                    titleicon.getBackground().mutate().setAlpha(255);
                    titlesearch.getBackground().setAlpha(0);
                    root_layout.getBackground().setAlpha(255);
                } else {
                    // The alpha grows linearly with y. For example, move = 500 and y = 250 give
                    // 250 * 255 / 500 = 127. The search background gets the complement, 255 - 127
                    // = 128.
                    int alpha = y * 255 / move;
                    root_layout.getBackground().mutate().setAlpha(alpha);
                    titleicon.getBackground().setAlpha(alpha);
                    titlesearch.getBackground().setAlpha(255 - alpha);
                }
            }
        });

        mbanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes advertisingInfoList, so the list must hold the banner's items
                // in the same order.
                String link = advertisingInfoList.get(position).getLinkAddress();
                Tools.Open2(link, HomePageActivity.this.getActivity());
            }
        });

        dibu_button1.setOnClickListener(onClick);
        dibu_button2.setOnClickListener(onClick);
        dibu_button3.setOnClickListener(onClick);
        yanshizhuqing.setOnClickListener(onClick);
        qingquneiyi.setOnClickListener(onClick);
        nanxingzhuanqu.setOnClickListener(onClick);
        nvxingzhuanqu.setOnClickListener(onClick);
        anquanhuli.setOnClickListener(onClick);
        huayangqingquguanggao1.setOnClickListener(onClick);
        huayangqingquguanggao2.setOnClickListener(onClick);
        huayangqingquguanggao3.setOnClickListener(onClick);
        huayangqingquguanggao4.setOnClickListener(onClick);
        yanshizhuanquguanggao1.setOnClickListener(onClick);
        yanshizhuanquguanggao2.setOnClickListener(onClick);
        yanshizhuanquguanggao3.setOnClickListener(onClick);
        yanshizhuanquguanggao4.setOnClickListener(onClick);
        qingquyishiguanggao1.setOnClickListener(onClick);
        qingquyishiguanggao2.setOnClickListener(onClick);
        qingquyishiguanggao3.setOnClickListener(onClick);
        qingquyishiguanggao4.setOnClickListener(onClick);
        nanxingzhuanquguanggao1.setOnClickListener(onClick);
        nanxingzhuanquguanggao2.setOnClickListener(onClick);
        nanxingzhuanquguanggao3.setOnClickListener(onClick);
        nanxingzhuanquguanggao4.setOnClickListener(onClick);
        nvxingzhuanquguanggao1.setOnClickListener(onClick);
        nvxingzhuanquguanggao2.setOnClickListener(onClick);
        nvxingzhuanquguanggao3.setOnClickListener(onClick);
        nvxingzhuanquguanggao4.setOnClickListener(onClick);
        anquanhuliguanggao1.setOnClickListener(onClick);
        anquanhuliguanggao2.setOnClickListener(onClick);
        anquanhuliguanggao3.setOnClickListener(onClick);
        anquanhuliguanggao4.setOnClickListener(onClick);
        shiyongguanggao1.setOnClickListener(onClick);
        shiyongguanggao2.setOnClickListener(onClick);
        shiyongguanggao3.setOnClickListener(onClick);
        qianggouguanggao1.setOnClickListener(onClick);
        qianggouguanggao2.setOnClickListener(onClick);
        qianggouguanggao3.setOnClickListener(onClick);
        qianggouguanggao4.setOnClickListener(onClick);

        showker_button.setOnClickListener(onClick);
        // In the category grids below, position indexes the matching data list, which must stay in
        // the adapter's order. "belong" goes out as typetwo, "id" as typethree and "name" as
        // title.
        yanshizhuqing_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeYansData.get(position).get("belong"));
                intent.putExtra("typethree", typeYansData.get(position).get("id"));
                intent.putExtra("title", typeYansData.get(position).get("name"));
                startActivity(intent);
            }
        });
        nanxingzhuanqu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeNanyData.get(position).get("belong"));
                intent.putExtra("typethree", typeNanyData.get(position).get("id"));
                intent.putExtra("title", typeNanyData.get(position).get("name"));
                startActivity(intent);
            }
        });
        nvxingzhuanqu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeNvyData.get(position).get("belong"));
                intent.putExtra("typethree", typeNvyData.get(position).get("id"));
                intent.putExtra("title", typeNvyData.get(position).get("name"));
                startActivity(intent);
            }
        });
        qingquyishi_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeQingqData.get(position).get("belong"));
                intent.putExtra("typethree", typeQingqData.get(position).get("id"));
                intent.putExtra("title", typeQingqData.get(position).get("name"));
                startActivity(intent);
            }
        });
        anquanhuli_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeBiyData.get(position).get("belong"));
                intent.putExtra("typethree", typeBiyData.get(position).get("id"));
                intent.putExtra("title", typeBiyData.get(position).get("name"));
                startActivity(intent);
            }
        });
        huayangqingqu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", typeHuayData.get(position).get("belong"));
                intent.putExtra("typethree", typeHuayData.get(position).get("id"));
                intent.putExtra("title", typeHuayData.get(position).get("name"));
                startActivity(intent);
            }
        });
        order_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShangpinDingdanActivity.class);
                startActivity(intent);
            }
        });
        tuijian_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinXiangqingActivitytwo.class);
                // Every recommended item needs an "id" entry, because toString() is called on it
                // directly.
                intent.putExtra("GoodsID", tuijianData.get(position).get("id").toString());
                startActivity(intent);
            }
        });
        shangpinfenlei_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(), ShangpinListActivity.class);
                // Popular-style items pass their own "id" as typetwo and send no typethree.
                intent.putExtra("typetwo", remenStyleData.get(position).get("id"));
                intent.putExtra("title", remenStyleData.get(position).get("name"));
                startActivity(intent);
            }
        });

        // 每3秒重复播放文字广告动画
        final Handler TextTimerhandler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each run replays the text animation and re-posts itself, which gives a repeat
                // every 3000 ms.
                adTextView2.startAnimation(translate);
                TextTimerhandler.postDelayed(this, 3000);
            }
        };
        TextTimerhandler.removeCallbacks(runnable);
        // Calling run() directly plays the first animation at once instead of waiting 3 seconds.
        runnable.run();
        huodong_xuanfu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating activity button opens the stored URL only when one is saved and not
                // empty.
                String activ_url = sp.getString(Constants.MAIN_ACTIVITY_ACTIVEURL, null);
                if (!StringUtil.isNull(activ_url)) {
                    Tools.Open2(activ_url, getActivity());
                }
            }
        });
    }

    private void startRun() {
        // isFrist marks the first load. The four fetches start in parallel, while the subject area
        // and the version check run on the calling thread.
        isFrist = true;
        loading_Dialog = new Loading_Dialog(getActivity());
        loading_Dialog.Loading_ZhuanDong();

        new Thread(new GetData_Thread()).start();
        new Thread(new GetType_Thread()).start();
        new Thread(new GetGoodsData_Thread()).start();
        new Thread(new GetPowerAdData_Thread()).start();
        loadExtendSubjectArea();
        CheckVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        bannercolumnone.startAutoPlay();
        bannercolumntwo.startAutoPlay();
        bannercolumnthree.startAutoPlay();
        bannercolumnfour.startAutoPlay();
        bannercolumnfive.startAutoPlay();
        bannercolumnsix.startAutoPlay();
        bannercolumnseven.startAutoPlay();

    }

}
