/*
 * Renders a home screen as a multi-type RecyclerView list, one row per zone, where the zone's item
 * type selects one of the layouts registered in the constructor and convert fills that layout from
 * the zone's blocks (picture, titles, link). Nearly every clickable block hands its block link and
 * the context to Tools.Open2; the flash-sale rows and goods grid instead start activities
 * directly. Three setdata overloads feed state that is not carried by the zones: the flash-sale
 * rows and countdown seconds used by type 5, and the goods list used by type 11. Each overload
 * calls notifyDataSetChanged so visible rows rebind. Nested adapters for the notice marquee,
 * flash-sale strip and goods grid are kept in fields and created at most once, so they persist
 * across binds and recycled rows.
 */
package com.welraria.adapter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.azhon.appupdate.utils.ScreenUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welraria.activity.QianggouListActivity;
import com.welraria.activity.ShangpinXiangqingActivitytwo;
import com.welraria.bean.TabHomeBean;
import com.welraria.ui.HorizontalListView;
import com.welraria.util.GlideImageLoader;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.Tools;
import com.seldetia.se.R;
import com.stx.xmarqueeview.XMarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Items are zones; BaseMultiItemQuickAdapter inflates the layout registered for each zone's item
 * type, and convert branches on that same type, so a type must be registered in the constructor
 * and handled in the switch to show anything.
 */
public class HomeAdapter extends BaseMultiItemQuickAdapter<TabHomeBean.DataBean.ZonesBean, BaseViewHolder> {
    /**
     * Built on the first bind of a type 4 row that has blocks, from that zone's block list, and
     * kept afterwards; later binds of type 4 never rebuild it or attach it to another view.
     */
    MarqueeViewAdapter marqueeViewAdapter = null;
    /**
     * Flash-sale strip adapter for type 5, created from mDate the first time a type 5 row binds
     * while mDate is non-empty, then only refreshed.
     */
    HorizontalListViewAdapter mAdapter=null;
    /**
     * Goods grid adapter for type 11, bound once to the first RecyclerView it meets and then given
     * goodsBeans on every bind.
     */
    HomeListAdapter homeListAdapter = null;
    /**
     * True while a countdown timer started by a type 5 bind is running; set when the timer starts
     * and cleared in onFinish, so a rebind during a running countdown does not start a second one.
     */
    private boolean isstar;
    /**
     * Flash-sale rows for the type 5 strip, replaced wholesale by setdata(ArrayList); starts empty
     * so the first type 5 bind skips creating the strip adapter.
     */
    private ArrayList<Map<String,Object>> mDate= new ArrayList<>();
    /**
     * Goods shown in the type 11 grid and also read by its click handler to find the tapped goods
     * id.
     */
    List<GoodsBean> goodsBeans = new ArrayList<>();
    /**
     * Remaining flash-sale time in seconds; set by setdata(long) and decremented by the running
     * timer once per tick, so both writers share this one value.
     */
    private long countdown =0;


    /**
     * Registers a layout for each zone type; types 3 and 12 reuse item_onepic and differ only in
     * whether convert resizes the container. Type 0 has a layout but no branch in convert, so its
     * row shows the layout unchanged.
     */
    public HomeAdapter(List<TabHomeBean.DataBean.ZonesBean> data) {
        super(data);
        addItemType(0, R.layout.item_search);//0搜索框
        addItemType(1, R.layout.item_banner);//1广告
        addItemType(17, R.layout.item_banner2);//17广告2
        addItemType(2, R.layout.item_icon);//2 icon
        addItemType(3, R.layout.item_onepic);// 图片广告（带间距）
        addItemType(13, R.layout.item_twopic);// 图片广告（带间距）
        addItemType(14, R.layout.item_threepic);// 图片广告
        addItemType(15, R.layout.item_fourpic);// 图片广告
        addItemType(16, R.layout.item_fivepic);// 图片广告
        addItemType(4, R.layout.item_notice);//4通知公告
        addItemType(5, R.layout.item_grab);//5抢购
        addItemType(6, R.layout.item_twopicone);// 图片广告
        addItemType(7, R.layout.item_menufour);// ，四个图标
        addItemType(8, R.layout.item_hometitle);//第二个标题
        addItemType(9, R.layout.item_goodsthree);
        addItemType(10, R.layout.item_twopictwo);// 图片广告（不带间距）
        addItemType(11, R.layout.item_homelist);
        addItemType(12, R.layout.item_onepic);// 单图广告，与 3 同一布局
    }

    /**
     * Swaps in new flash-sale rows and rebinds all rows; Java picks this overload when the
     * argument's static type is ArrayList of maps, and the others for a long or a List of
     * GoodsBean.
     */
    public void setdata(ArrayList<Map<String,Object>> lists){
        this.mDate=lists;
        notifyDataSetChanged();
    }

    /**
     * Takes seconds, not milliseconds; type 5 multiplies by 1000 before building its timer. If a
     * timer is already running, the new value is still decremented by that timer, because isstar
     * blocks a second start.
     */
    public void setdata(long countdown){
        this.countdown=countdown;
        notifyDataSetChanged();
    }


    public void cancelAllTimers(){
    }

    /**
     * Replaces the goods list used by the type 11 grid and its click handler, then rebinds so the
     * grid receives the new list through setNewData.
     */
    public void setdata(List<GoodsBean> goodsBeans){
        this.goodsBeans=goodsBeans;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(final BaseViewHolder helper, final TabHomeBean.DataBean.ZonesBean item) {
        switch (helper.getItemViewType()) {

            // Full banner with a background from the zone icon: block pictures become banner
            // images in block order, rotating every 3000 ms.
            case 1:
                ImageLoaderGlide.load(mContext, item.getZone_icon(), (ImageView) helper.getView(R.id.iv_bg));
                Banner banner = helper.getView(R.id.banner_home); //通过getView()获取控件，无需findViewById()也可设置点击事件。
                List<String> list_path = new ArrayList<>();
                // Blocks must be non-null here, since this loop calls size() on them without the
                // null checks used by later cases.
                for (int i = 0; i < item.getBlocks().size(); i++) {
                    list_path.add(item.getBlocks().get(i).getBlock_pic());
                }
                int size = list_path.size();//获取头部数据的集合长度

                // With no pictures the method returns before starting the banner, so the banner
                // keeps whatever it held before; the background image has already been loaded by
                // then.
                if (size == 0) {
                    return;
                }

                banner.setImages(list_path).setImageLoader(new GlideImageLoader()).setDelayTime(3000).start();
                // Banner positions follow list_path, which was built one-to-one from blocks, so
                // the clicked position indexes the matching block link.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                    }
                });
                break;
            // Same banner handling as type 1 on the item_banner2 layout, without the background
            // icon load.
            case 17:
                Banner banner2 = helper.getView(R.id.banner_home); //通过getView()获取控件，无需findViewById()也可设置点击事件。
                List<String> list_path2 = new ArrayList<>();
                for (int i = 0; i < item.getBlocks().size(); i++) {
                    list_path2.add(item.getBlocks().get(i).getBlock_pic());
                }
                int size2 = list_path2.size();//获取头部数据的集合长度

                if (size2 == 0) {
                    return;
                }

                banner2.setImages(list_path2).setImageLoader(new GlideImageLoader()).setDelayTime(3000).start();
                banner2.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                    }
                });

                break;

            // Icon row with up to five slots; block i fills slot i+1, blocks past index 4 are
            // ignored, and with fewer than five blocks the unused slots keep whatever the layout
            // or an earlier bind left in them.
            case 2:
                for (int i = 0; i < item.getBlocks().size(); i++) {
                    if (i == 0) {
                        helper.setText(R.id.tv_icon1, item.getBlocks().get(i).getBlock_title());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon1));
                        helper.setOnClickListener(R.id.ll_icon1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each listener names its block by a fixed index, equal to the
                                // loop index of the branch that set it.
                                Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);
                            }
                        });
                    } else if (i == 1) {
                        helper.setText(R.id.tv_icon2, item.getBlocks().get(i).getBlock_title());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon2));
                        helper.setOnClickListener(R.id.ll_icon2, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext);
                            }
                        });
                    } else if (i == 2) {
                        helper.setText(R.id.tv_icon3, item.getBlocks().get(i).getBlock_title());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon3));
                        helper.setOnClickListener(R.id.ll_icon3, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(2).getBlock_link(), mContext);
                            }
                        });

                    } else if (i == 3) {
                        helper.setText(R.id.tv_icon4, item.getBlocks().get(i).getBlock_title());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon4));
                        helper.setOnClickListener(R.id.ll_icon4, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(3).getBlock_link(), mContext);
                            }
                        });

                    } else if (i == 4) {
                        helper.setText(R.id.tv_icon5, item.getBlocks().get(i).getBlock_title());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon5));
                        helper.setOnClickListener(R.id.ll_icon5, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(4).getBlock_link(), mContext);
                            }
                        });
                    }
                }
                break;

            // Single picture whose container height scales with screen width: height = width ×
            // zone_column / 720. For example, a 1080 px wide screen and zone_column "300" give
            // 1080 × 300 / 720 = 450 px. zone_column must parse as an integer, otherwise
            // Integer.parseInt throws.
            case 3:
                LinearLayout ll_pic = (LinearLayout) helper.getView(R.id.ll_pic);
                ViewGroup.LayoutParams lp_onePic = ll_pic.getLayoutParams();
                lp_onePic.height = (int) (ScreenUtil.getWith(mContext) * Integer.parseInt(item.getZone_column()) / 720f);
                ll_pic.setLayoutParams(lp_onePic);
                // Without blocks the resized container stays empty and no click listener is set.
                if(item.getBlocks() != null && item.getBlocks().size()>0) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), (ImageView) helper.getView(R.id.iv_onePic));
                    helper.setOnClickListener(R.id.iv_onePic, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);
                        }
                    });
                }
                break;
            // Two pictures side by side in a container sized by the same width × zone_column / 720
            // rule; each slot binds only if a block exists at its index.
            case 13:
                LinearLayout ll_pic2 = (LinearLayout) helper.getView(R.id.ll_pic);
                ViewGroup.LayoutParams lp_onePic2 = ll_pic2.getLayoutParams();
                lp_onePic2.height = (int) (ScreenUtil.getWith(mContext) * Integer.parseInt(item.getZone_column()) / 720f);
                ll_pic2.setLayoutParams(lp_onePic2);

                    if(item.getBlocks() != null && item.getBlocks().size()>0) {
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic1));
                        helper.setOnClickListener(R.id.iv_pic1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);

                            }
                        });
                    }
                    // The size > 1 guard lets a zone with a single block fill just the first slot.
                    if(item.getBlocks() != null && item.getBlocks().size()>1) {
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic2));
                        helper.setOnClickListener(R.id.iv_pic2, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext);

                            }
                        });
                    }

                break;
            // Three-picture row with the same height rule; slots 1 to 3 bind blocks 0 to 2 when
            // present, and extra blocks are ignored.
            case 14:
                LinearLayout ll_threepic = (LinearLayout) helper.getView(R.id.ll_pic);
                ViewGroup.LayoutParams lp_threepic = ll_threepic.getLayoutParams();
                lp_threepic.height = (int) (ScreenUtil.getWith(mContext) * Integer.parseInt(item.getZone_column()) / 720f);
                ll_threepic.setLayoutParams(lp_threepic);

                if(item.getBlocks() != null && item.getBlocks().size()>0) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic1));
                    helper.setOnClickListener(R.id.iv_pic1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);

                        }
                    });
                }
                if(item.getBlocks() != null && item.getBlocks().size()>1) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic2));
                    helper.setOnClickListener(R.id.iv_pic2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext);

                        }
                    });
                }

                // Third slot is guarded by size > 2, so zones with one or two blocks leave it
                // unbound.
                if(item.getBlocks() != null && item.getBlocks().size()>2) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(2).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic3));
                    helper.setOnClickListener(R.id.iv_pic3, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(2).getBlock_link(), mContext);

                        }
                    });
                }
                break;

            // Four-picture row sized like the others; each of the four slots is guarded by its own
            // size check, so partial block lists fill leading slots only.
            case 15:
                LinearLayout ll_fourpic = (LinearLayout) helper.getView(R.id.ll_pic);
                ViewGroup.LayoutParams lp_fourpic = ll_fourpic.getLayoutParams();
                lp_fourpic.height = (int) (ScreenUtil.getWith(mContext) * Integer.parseInt(item.getZone_column()) / 720f);
                ll_fourpic.setLayoutParams(lp_fourpic);

                if(item.getBlocks() != null && item.getBlocks().size()>0) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic1));
                    helper.setOnClickListener(R.id.iv_pic1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);

                        }
                    });
                }
                if(item.getBlocks() != null && item.getBlocks().size()>1) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic2));
                    helper.setOnClickListener(R.id.iv_pic2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext);

                        }
                    });
                }

                if(item.getBlocks() != null && item.getBlocks().size()>2) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(2).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic3));
                    helper.setOnClickListener(R.id.iv_pic3, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(2).getBlock_link(), mContext);

                        }
                    });
                }

                if(item.getBlocks() != null && item.getBlocks().size()>3) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(3).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic4));
                    helper.setOnClickListener(R.id.iv_pic4, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(3).getBlock_link(), mContext);

                        }
                    });
                }
                break;

            // Five-picture row with the same height rule and per-slot size guards for blocks 0 to
            // 4.
            case 16:
                LinearLayout ll_fivepic = (LinearLayout) helper.getView(R.id.ll_pic);
                ViewGroup.LayoutParams lp_fivepic = ll_fivepic.getLayoutParams();
                lp_fivepic.height = (int) (ScreenUtil.getWith(mContext) * Integer.parseInt(item.getZone_column()) / 720f);
                ll_fivepic.setLayoutParams(lp_fivepic);

                if(item.getBlocks() != null && item.getBlocks().size()>0) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic1));
                    helper.setOnClickListener(R.id.iv_pic1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);

                        }
                    });
                }
                if(item.getBlocks() != null && item.getBlocks().size()>1) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic2));
                    helper.setOnClickListener(R.id.iv_pic2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext);

                        }
                    });
                }

                if(item.getBlocks() != null && item.getBlocks().size()>2) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(2).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic3));
                    helper.setOnClickListener(R.id.iv_pic3, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(2).getBlock_link(), mContext);

                        }
                    });
                }

                if(item.getBlocks() != null && item.getBlocks().size()>3) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(3).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic4));
                    helper.setOnClickListener(R.id.iv_pic4, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(3).getBlock_link(), mContext);

                        }
                    });
                }

                if(item.getBlocks() != null && item.getBlocks().size()>4) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(4).getBlock_pic(), (ImageView) helper.getView(R.id.iv_pic5));
                    helper.setOnClickListener(R.id.iv_pic5, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(4).getBlock_link(), mContext);

                        }
                    });
                }
                break;

            // Notice row: icon comes from the zone, scrolling items from the blocks. The marquee
            // adapter is only made on the first bind with blocks, so later binds refresh the icon
            // but keep the first zone's items.
            case 4:
                if(item.getBlocks() != null && item.getBlocks().size()>0) {
                    ImageLoaderGlide.load2(mContext, item.getZone_icon(), (ImageView) helper.getView(R.id.iv_notice));
                    if (marqueeViewAdapter == null) {
                        marqueeViewAdapter = new MarqueeViewAdapter(item.getBlocks(), mContext);
                        XMarqueeView upvieww2 = (XMarqueeView) helper.getView(R.id.upview2);
                        upvieww2.setAdapter(marqueeViewAdapter);
                    }
                }
                break;

            // Flash-sale row: horizontal strip from mDate, a countdown in three text views, and
            // both strip items and the "more" view opening QianggouListActivity.
            case 5:
                HorizontalListView mHorizontalListView = (HorizontalListView) helper.getView(R.id.mHorizontalListView);
                // Creation waits until mDate has rows; a bind with empty data attaches nothing,
                // and a later bind after setdata retries.
                if (mAdapter == null && mDate.size() > 0) {
                    mAdapter = new HorizontalListViewAdapter(mContext, mDate);
                    mHorizontalListView.setAdapter(mAdapter);
                    mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int arg2, long arg3) {
                            Intent intent = new Intent(mContext, QianggouListActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                }

                // Once created, each bind only asks the strip adapter to redraw, picking up
                // changes to the list it was given.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                helper.setOnClickListener(R.id.kill_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, QianggouListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                // Timer length in milliseconds from countdown seconds, for example 120 s gives
                // 120000 ms with a tick every 1000 ms.
                long cc = countdown * 1000;
                // A timer object is built on every bind of this row, but it only runs if the
                // isstar check below starts it.
                CountDownTimer  timerr = new CountDownTimer(cc, 1000) {  //第一个参数表示总时间，第二个参数表示间隔时间。
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Each tick lowers the shared seconds value first, so the display shows
                        // the time left after this tick; at zero nothing is redrawn until
                        // onFinish.
                        countdown--;
                        if (countdown > 0) {
                            // hour_tv gets whole hours within the current day, minute_tv minutes
                            // within the hour, second_tv seconds within the minute. For 3725 s:
                            // 3725 % 86400 / 3600 = 1, 3725 % 3600 / 60 = 2, 3725 % 60 = 5. Whole
                            // days are dropped, so 90000 s shows 1 hour.
                            long dayz = (countdown % 86400) / (3600);
                            long hourz = (countdown % 3600) / 60;
                            long minutez = (countdown % 60);
                            // Values under 10 get a leading zero so each field always shows two
                            // digits, for example 5 becomes "05".
                            if (dayz < 10) {
                                helper.setText(R.id.hour_tv, "0" + dayz);
                            } else {
                                helper.setText(R.id.hour_tv, "" + dayz);
                            }
                            if (hourz < 10) {
                                helper.setText(R.id.minute_tv, "0" + hourz);
                            } else {
                                helper.setText(R.id.minute_tv, "" + hourz);
                            }
                            if (minutez < 10) {
                                helper.setText(R.id.second_tv, "0" + minutez);
                            } else {
                                helper.setText(R.id.second_tv, "" + minutez);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                        // Clearing the flag lets a later bind with a positive countdown start a
                        // fresh timer; the fields are reset to "00" for the expired state.
                        isstar = false;
                        helper.setText(R.id.hour_tv, "00");
                        helper.setText(R.id.minute_tv, "00");
                        helper.setText(R.id.second_tv, "00");
                    }
                };

                // Starts the timer only when none is running and there is time left, so a
                // countdown of 0 leaves the fields as they are.
                if (!isstar && countdown > 0) {
                    isstar = true;
                    timerr.start();
                }
                break;

            // Two-picture row with spacing: exactly one block fills the first picture, exactly two
            // fill both, and any other count, including null blocks, binds nothing.
            case 6:
                if(item.getBlocks() != null && item.getBlocks().size()==1) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), (ImageView) helper.getView(R.id.iv_twoPic1));
                    helper.setOnClickListener(R.id.iv_twoPic1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);

                        }
                    });
                }else if(item.getBlocks() != null && item.getBlocks().size()==2) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), (ImageView) helper.getView(R.id.iv_twoPic1));
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), (ImageView) helper.getView(R.id.iv_twoPic2));
                    helper.setOnClickListener(R.id.iv_twoPic1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);

                        }
                    });
                    helper.setOnClickListener(R.id.iv_twoPic2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext);

                        }
                    });
                }
                break;

            // Same one-or-two block handling as type 6, on the item_twopictwo layout.
            case 10:
                if(item.getBlocks() != null && item.getBlocks().size()==1) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), (ImageView) helper.getView(R.id.iv_twoPic1));
                    helper.setOnClickListener(R.id.iv_twoPic1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);

                        }
                    });
                }else if(item.getBlocks() != null && item.getBlocks().size()==2) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), (ImageView) helper.getView(R.id.iv_twoPic1));
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(1).getBlock_pic(), (ImageView) helper.getView(R.id.iv_twoPic2));
                    helper.setOnClickListener(R.id.iv_twoPic1, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);

                        }
                    });
                    helper.setOnClickListener(R.id.iv_twoPic2, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(1).getBlock_link(), mContext);

                        }
                    });
                }
                break;

            // Four-item menu; each block supplies a main title, a second title, an icon and a
            // link, and blocks past index 3 are ignored. Blocks must be non-null for the loop.
            case 7:
                for (int i = 0; i < item.getBlocks().size(); i++) {
                    // The loop index is copied into a final local so each click listener keeps the
                    // index of its own block.
                    final int position = i;
                    if (i == 0) {
                        helper.setText(R.id.tv_name1, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name2, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon1));
                        helper.setOnClickListener(R.id.ll_icon1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                            }
                        });
                    } else if (i == 1) {
                        helper.setText(R.id.tv_name3, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name4, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon2));
                        helper.setOnClickListener(R.id.ll_icon2, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                            }
                        });
                    } else if (i == 2) {
                        helper.setText(R.id.tv_name5, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name6, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon3));
                        helper.setOnClickListener(R.id.ll_icon3, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                            }
                        });

                    } else if (i == 3) {
                        helper.setText(R.id.tv_name7, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name8, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon4));
                        helper.setOnClickListener(R.id.ll_icon4, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                            }
                        });
                    }
                }
                break;

            // Section title row built from the first block's two titles; the whole title area
            // opens that block's link.
            case 8:
                if(item.getBlocks()!=null && item.getBlocks().size()>0){
                    helper.setText(R.id.tv_title1, item.getBlocks().get(0).getBlock_title());
                    helper.setText(R.id.tv_title2, item.getBlocks().get(0).getBlock_title2());
                    helper.setOnClickListener(R.id.ll_title, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);
                        }
                    });
                }
                break;

            // Three-goods row using the same title, second-title, icon and link pattern as type 7,
            // for blocks 0 to 2 only.
            case 9:
                for (int i = 0; i < item.getBlocks().size(); i++) {
                    final int position = i;
                    if (i == 0) {
                        helper.setText(R.id.tv_name1, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name2, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon1));
                        helper.setOnClickListener(R.id.ll_icon1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                            }
                        });
                    } else if (i == 1) {
                        helper.setText(R.id.tv_name3, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name4, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon2));
                        helper.setOnClickListener(R.id.ll_icon2, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                            }
                        });
                    } else if (i == 2) {
                        helper.setText(R.id.tv_name5, item.getBlocks().get(i).getBlock_title());
                        helper.setText(R.id.tv_name6, item.getBlocks().get(i).getBlock_title2());
                        ImageLoaderGlide.load2(mContext, item.getBlocks().get(i).getBlock_pic(), (ImageView) helper.getView(R.id.iv_icon3));
                        helper.setOnClickListener(R.id.ll_icon3, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Tools.Open2(item.getBlocks().get(position).getBlock_link(), mContext);
                            }
                        });

                    }
                }
                break;
            case 11:
                // Goods grid in two columns.
                RecyclerView rv_market = (RecyclerView) helper.getView(R.id.rv_homeitem);
                rv_market.setLayoutManager(new GridLayoutManager(mContext, 2));
                // The goods adapter is bound only once; every bind hands it the current goodsBeans,
                // while the grid layout manager is replaced on every bind.
                if (homeListAdapter == null) {
                    homeListAdapter = new HomeListAdapter();
                    homeListAdapter.bindToRecyclerView(rv_market);
                }
                homeListAdapter.setNewData(goodsBeans);

                // The listener is set again on every bind; on click it reads the goodsBeans field
                // at that moment and passes the tapped goods id to the detail screen under the
                // "GoodsID" extra.
                homeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mContext, ShangpinXiangqingActivitytwo.class);
                        intent.putExtra("GoodsID", goodsBeans.get(position).getId());
                        mContext.startActivity(intent);
                    }
                });
                break;

            // Single picture on the shared item_onepic layout, without the zone_column height
            // adjustment that type 3 applies.
            case 12:
                if(item.getBlocks() != null && item.getBlocks().size()>0) {
                    ImageLoaderGlide.load2(mContext, item.getBlocks().get(0).getBlock_pic(), (ImageView) helper.getView(R.id.iv_onePic));
                    helper.setOnClickListener(R.id.iv_onePic, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tools.Open2(item.getBlocks().get(0).getBlock_link(), mContext);
                        }
                    });
                }
                break;

            // Types with no branch, such as the registered search box type 0, are shown with their
            // layout as inflated.
            default: break;
        }

    }
}
