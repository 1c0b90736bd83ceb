/*
 * Builds an extra block of advert sections under a home page container from two encrypted server
 * requests. The constructor posts message 100 to its own Handler, which starts GetData_Thread for
 * the subject ID. That reply comes back as message 1, whose first advert link lists further
 * subject IDs and display letters, and a second GetData_Thread call for those IDs returns as
 * message 2. Message 2 parses each subject into a Homebean; when every subject has parsed,
 * showViews clears the container and queues one LoadViewData_Thread per Homebean on the UI thread,
 * where the letter picks a layout. The fields adlist, orderlist and homebeanList carry state
 * between the steps, and message 1 must fill them before message 2 reads them.
 */
package com.welraria.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welraria.base64.DesUtil;
import com.welraria.bean.AdvImgAppBeans;
import com.welraria.bean.Homebean;
import com.welraria.util.ImageLoaderGlide;
import com.welraria.util.ScreenUtil;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.util.URLUtil;
import com.seldetia.se.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 扩展专题区域
 */
public class HomePageActivityExtendSubjectArea {

    /**
     * Must be an Activity, because ShowMsg and showViews cast it to call runOnUiThread. The same
     * object is handed to each LoadViewData_Thread for inflating layouts and loading images.
     */
    Context context = null;
    /**
     * LinearLayout that receives one inflated section per Homebean; showViews empties it before
     * new sections are added.
     */
    LinearLayout container;
    /**
     * Created in the constructor; every fetch result is routed through it, so analyzeMessage runs
     * on the thread that built this object rather than on a network thread.
     */
    Handler handler = null;
    /**
     * Key looked up in the first response's advs object; GetData_Thread also compares its argument
     * to this exact String object to choose between message 1 and message 2.
     */
    String subjectId = "";    //当前的专题ID
    /**
     * Filled by message 2 in adlist order, one Homebean per subject that parsed; showViews runs
     * only when its size equals orderlist.length.
     */
    List<Homebean> homebeanList = new ArrayList<Homebean>();
    /**
     * Parallel arrays split from the subject and order values in message 1: adlist[i] is a subject
     * key in the second response and orderlist[i] is its layout letter. For example, "12,15" and
     * "a,c" give {"12","15"} and {"a","c"}. Message 2 reads both arrays directly, so it depends on
     * message 1 having set them.
     */
    private String[] adlist, orderlist;
    List<View> advViews = new ArrayList<View>();

    /**
     * Stores the arguments and starts loading without blocking; no network work happens in the
     * constructor itself.
     */
    public HomePageActivityExtendSubjectArea(Context context, LinearLayout container, String subjectId) {
        this.context = context;
        this.container = container;
        this.subjectId = subjectId;

        // The no-argument Handler binds to the Looper of the calling thread, so the constructor
        // has to run on a thread that has one, such as the UI thread; otherwise the Handler
        // constructor throws.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                analyzeMessage(msg);
            }
        };
        // Message 100 makes analyzeMessage start the first fetch on a later pass of the handler's
        // loop, after the constructor has returned and handler is assigned.
        Message msg = new Message();
        msg.obj = "";
        msg.what = 100;
        handler.sendMessage(msg);
    }

    /**
     * Dispatches on msg.what: 100 starts the first fetch, 1 handles the subject reply and 2
     * handles the reply for the listed subjects. 0 (empty reply) and any other value fall to
     * default and do nothing. Parsing errors in cases 1 and 2 are caught and printed, leaving the
     * container untouched.
     */
    private void analyzeMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    // msg.obj holds the raw server text, which is decrypted with DesUtil and then
                    // parsed as JSON with the fields flag, status and advs.
                    String xml = DesUtil.decrypt(msg.obj.toString());// 解密
                    JSONObject json = new JSONObject(xml);
                    JSONObject advsJSON = json.optJSONObject("advs");// 节点
                    int flag = json.optInt("flag");
                    String msgText = json.optString("status");

                    // flag 1 means the reply carries data; any other value shows the status text
                    // as a toast instead.
                    if (flag == 1) {

                        try {
                            // If the subject is absent from advs, the flow ends here and no second
                            // request is sent.
                            JSONObject subjectJson = advsJSON.optJSONObject(String.valueOf(subjectId));
                            if (subjectJson != null) {
                                JSONArray jo = subjectJson.optJSONArray("advImgAppBeans");// 节点
                                // Only the first advert entry's url is read, since it carries the
                                // list of extra subjects. A missing or empty advImgAppBeans array
                                // raises an exception that the inner catch prints.
                                String bizUrl = jo.optJSONObject(0).optString("url");//获得扩展跳转链接
                                // Links without the literal prefix end the flow here, so an
                                // ordinary advert link never triggers the second request.
                                if (!bizUrl.isEmpty() && bizUrl.startsWith("meiqu.meiqu")) {
                                    // Tools.URLRequest turns the link into a key-value map, from
                                    // which the subject, order and title keys are read.
                                    HashMap<String, String> map = Tools.URLRequest(bizUrl);
                                    if (map.containsKey("subject")) {
                                        String lstSubject = map.get("subject");
                                        String lstOrder = map.get("order");
                                        String lstTitle = map.get("title");

                                        // Splitting on commas fills the parallel arrays that
                                        // message 2 uses. A missing order key leaves lstOrder
                                        // null, so split throws and the inner catch ends the flow
                                        // before the second request.
                                        adlist = lstSubject.split(",");
                                        orderlist = lstOrder.split(",");

                                        // GetData_Thread's reference check sends this reply back
                                        // as message 2 as long as lstSubject is not the very same
                                        // object as subjectId.
                                        new Thread(new GetData_Thread(lstSubject)).start();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Server-side failure: the status text from the reply is shown to the user
                        // and nothing is fetched further.
                        ShowMsg(context, msgText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    // Same decryption and fields as message 1; here advs is expected to hold one
                    // entry per subject key in adlist.
                    String xml = DesUtil.decrypt(msg.obj.toString());// 解密
                    JSONObject json = new JSONObject(xml);
                    JSONObject advsJSON = json.optJSONObject("advs");// 节点
                    int flag = json.optInt("flag");
                    String msgText = json.optString("status");

                    if (flag == 1) {
                        // Walks adlist in order, so homebeanList keeps the order of the subject
                        // list and pairs adlist[i] with orderlist[i] by index.
                        for (int i = 0; i < adlist.length; i++) {
                            // optString gives an empty string for a missing key. The subject is
                            // skipped when StringUtil.isNull rejects that string, which leaves
                            // homebeanList shorter than orderlist.
                            if (!StringUtil.isNull(advsJSON.optString(adlist[i]))) {
                                try {
                                    JSONObject json2 = null;
                                    json2 = advsJSON.optJSONObject(adlist[i]);
                                    if (json2 != null) {
                                        JSONArray jo = json2.optJSONArray("advImgAppBeans");// 节点
                                        List<AdvImgAppBeans> homes = new ArrayList<AdvImgAppBeans>();
                                        // The test depends only on the array lengths, so its
                                        // outcome is the same for every subject. A shorter
                                        // orderlist would make orderlist[i] fail below, so the
                                        // whole message is abandoned here with a toast and nothing
                                        // is shown.
                                        if (orderlist.length < adlist.length) {
                                            ShowMsg(context, "参数不正确！");
                                            return;
                                        }

                                        // Entries lacking pic or url are dropped. For kept
                                        // entries, getString throws if id, price, title,
                                        // titleSubOne or titleSubTwo is missing, and the catch
                                        // below then discards the whole subject, not just that
                                        // entry.
                                        for (int j = 0; j < jo.length(); j++) {
                                            JSONObject job = (JSONObject) jo.get(j);
                                            if (job.has("pic") && job.has("url")) {
                                                AdvImgAppBeans adv = new AdvImgAppBeans();
                                                adv.setId(job.getString("id"));
                                                adv.setPic(job.getString("pic"));
                                                adv.setPrice(job.getString("price"));
                                                adv.setTitle(job.getString("title"));
                                                adv.setTitleSubOne(job.getString("titleSubOne"));
                                                adv.setTitleSubTwo(job.getString("titleSubTwo"));
                                                adv.setUrl(job.getString("url"));

                                                homes.add(adv);
                                            }
                                        }

                                        // A subject whose array had no usable entries still yields
                                        // a Homebean with an empty list, so its layout is inflated
                                        // with no images.
                                        Homebean homebean = new Homebean();
                                        homebean.setAdvImgAppBeans(homes);
                                        homebean.setOrder(orderlist[i]);
                                        homebeanList.add(homebean);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Zero parsed subjects ends silently, and a partial result is rejected.
                        // For example, with adlist {"12","15"}, orderlist {"a","c"} and only "12"
                        // in the reply, size 1 differs from 2, so a toast appears and no section
                        // is drawn.
                        if (homebeanList.size() > 0) {
                            //解析完成
                            if (homebeanList.size() == orderlist.length) {
                                showViews();
                            } else {
                                ShowMsg(context, "参数不正确！");
                            }
                        }

                    } else {
                        ShowMsg(context, msgText);//没有数据
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 100:
                new Thread(new GetData_Thread(subjectId)).start();
                break;
            default:
                break;
        }
    }

    /**
     * @description 显示所有的视图
     */
    public void showViews() {
        // Earlier sections are removed so that repeated calls do not stack duplicate blocks in the
        // container.
        container.removeAllViews();
        // Calls from one thread are either run at once or queued in order on the UI thread, so
        // sections are appended in homebeanList order, which is the subject list order.
        for (int i = 0; i < homebeanList.size(); i++) {
            //在UI线程添加专区视图
            ((Activity) context).runOnUiThread(new LoadViewData_Thread(context, container, homebeanList.get(i)));
        }
    }

    // 消息提示
    private void ShowMsg(final Context ctx, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread through the Activity's runOnUiThread, so ShowMsg can be
                // called from the handler thread; the text is either the server status or a fixed
                // message.
                Tools.ToastShow(ctx, msg);
            }
        });
    }

    /**
     * @description 加载图片并显示到页面上
     */
    class LoadViewData_Thread implements Runnable {
        /**
         * advData's bean list is read again each time an image is clicked, rather than each bean
         * being captured when its view is built.
         */
        Context context = null;
        LinearLayout container = null;
        Homebean advData = null;

        public LoadViewData_Thread(Context context, LinearLayout container, Homebean advData) {
            this.context = context;
            this.container = container;
            this.advData = advData;
        }

        @Override
        public void run() {
            // With no data, no view is added.
            if (advData == null) return;

            // Lowercasing lets "A" and "a" choose the same layout. A letter outside a to l matches
            // no case and adds nothing, and a null order throws here.
            switch (advData.getOrder().toLowerCase())//获得显示类型
            {
                case "a":
                    LoadView_A();
                    break;
                case "b":
                    LoadView_B();
                    break;
                case "c":
                    LoadView_C();
                    break;
                case "d":
                    LoadView_D();
                    break;
                case "e":
                    LoadView_E();
                    break;
                case "f":
                    LoadView_F();
                    break;
                case "g":
                    LoadView_G();
                    break;
                case "h":
                    LoadView_H();
                    break;
                case "i":
                    LoadView_I();
                    break;
                case "j":
                    LoadView_J();
                    break;
                case "k":
                    LoadView_K();
                    break;
                case "l":
                    LoadView_L();
                    break;
            }
        }

        /**
         * @description 显示l类型
         */
        private void LoadView_L() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with container as root but attachToRoot false gives the view layout params
            // of the container's type without attaching it. getLayoutParams is therefore non-null,
            // and the height can be set before addView; every LoadView method follows these same
            // steps.
            View myview = inflater.inflate(R.layout.item_typel, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // Height is the value from ScreenUtil.getWith, called W, scaled by 256/1024. The
            // integer product is computed first, then the float division, then the cast truncates:
            // W=1080 gives 276480/1024 = 270.
            homeParam.height = (int) (256 * ScreenUtil.getWith(context) / 1024f);//显示尺寸256*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv1 = (ImageView) myview.findViewById(R.id.typel_iv1);
            ImageView iv2 = (ImageView) myview.findViewById(R.id.typel_iv2);

            // Slot k gets bean k only if the list has more than k entries. A missing bean leaves
            // its ImageView empty with no click listener, and beans beyond the two slots are
            // ignored.
            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv1);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener looks up bean 0 at click time and opens its url through
                        // Tools.Open2.
                        Tools.Open2(advData.getAdvImgAppBeans().get(0).getUrl(),context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 1){
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(1).getPic(), iv2);
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(1).getUrl(),context);
                    }
                });
            }
        }

        /**
         * @description 显示k类型
         */
        private void LoadView_K() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View myview = inflater.inflate(R.layout.item_typek, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // With W=1080, 400*1080/1024 = 421.875, truncated to 421.
            homeParam.height = (int) (400 * ScreenUtil.getWith(context) / 1024f);//显示尺寸400*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv1 = (ImageView) myview.findViewById(R.id.typek_iv1);

            // Single slot: only the first bean is shown and any others are ignored.
            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv1);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(0).getUrl(),context);
                    }
                });
            }
        }

        /**
         * @description 显示j类型
         */
        private void LoadView_J() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View myview = inflater.inflate(R.layout.item_typej, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // With W=1080, 450*1080/1024 = 474.6, truncated to 474.
            homeParam.height = (int) (450 * ScreenUtil.getWith(context) / 1024f);//显示尺寸450*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv1 = (ImageView) myview.findViewById(R.id.typej_iv1);
            ImageView iv2 = (ImageView) myview.findViewById(R.id.typej_iv2);
            ImageView iv3 = (ImageView) myview.findViewById(R.id.typej_iv3);

            // Three slots, each filled only if the list reaches that index; a fourth bean or later
            // is not shown.
            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv1);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(0).getUrl(),context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 1) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(1).getPic(), iv2);
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(1).getUrl(), context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 2) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(2).getPic(), iv3);
                iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(2).getUrl(),context);
                    }
                });
            }
        }

        /**
         * @description 显示i类型
         */
        private void LoadView_I() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View myview = inflater.inflate(R.layout.item_typei, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // With W=1080, 750*1080/1024 = 791.01, truncated to 791.
            homeParam.height = (int) (750 * ScreenUtil.getWith(context) / 1024f);//显示尺寸750*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv1 = (ImageView) myview.findViewById(R.id.typei_iv1);
            ImageView iv2 = (ImageView) myview.findViewById(R.id.typei_iv2);

            // Two slots, filled from beans 0 and 1 when present.
            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv1);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(0).getUrl(),context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 1) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(1).getPic(), iv2);
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(1).getUrl(), context);
                    }
                });
            }

        }

        /**
         * @description 显示h类型
         */
        private void LoadView_H() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View myview = inflater.inflate(R.layout.item_typeh, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // With W=1080, 10*1080/1024 = 10.5, truncated to 10, which gives a thin strip.
            homeParam.height = (int) (10 * ScreenUtil.getWith(context) / 1024f);//显示尺寸10*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv = (ImageView) myview.findViewById(R.id.typeh_iv);

            // This is the only layout without a click listener: its image is display-only.
            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv);
            }
        }

        /**
         * @description 显示g类型
         */
        private void LoadView_G() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View myview = inflater.inflate(R.layout.item_typeg, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // With W=1080, 128*1080/1024 = 135 exactly.
            homeParam.height = (int) (128 * ScreenUtil.getWith(context) / 1024f);//显示尺寸128*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv = (ImageView) myview.findViewById(R.id.typeg_iv);
            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(0).getUrl(),context);
                    }
                });
            }
        }

        /**
         * @description 显示f类型
         */
        private void LoadView_F() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View myview = inflater.inflate(R.layout.item_typef, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // Same 400/1024 height as layouts c, d and e; these differ only in the number of image
            // slots.
            homeParam.height = (int) (400 * ScreenUtil.getWith(context) / 1024f);//显示尺寸400*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv1 = (ImageView) myview.findViewById(R.id.typef_iv1);
            ImageView iv2 = (ImageView) myview.findViewById(R.id.typef_iv2);
            ImageView iv3 = (ImageView) myview.findViewById(R.id.typef_iv3);
            ImageView iv4 = (ImageView) myview.findViewById(R.id.typef_iv4);
            ImageView iv5 = (ImageView) myview.findViewById(R.id.typef_iv5);

            // Five slots, each guarded by a size check for its index, so a list of three beans
            // fills iv1 to iv3 and leaves iv4 and iv5 blank.
            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv1);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(0).getUrl(),context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 1) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(1).getPic(), iv2);
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(1).getUrl(), context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 2) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(2).getPic(), iv3);
                iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(2).getUrl(),context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 3) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(3).getPic(), iv4);
                iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(3).getUrl(),context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 4) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(4).getPic(), iv5);
                iv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(4).getUrl(),context);
                    }
                });
            }
        }

        /**
         * @description 显示e类型
         */
        private void LoadView_E() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View myview = inflater.inflate(R.layout.item_typee, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // Four slots follow; with W=1080 the height is again 421.
            homeParam.height = (int) (400 * ScreenUtil.getWith(context) / 1024f);//显示尺寸400*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv1 = (ImageView) myview.findViewById(R.id.typee_iv1);
            ImageView iv2 = (ImageView) myview.findViewById(R.id.typee_iv2);
            ImageView iv3 = (ImageView) myview.findViewById(R.id.typee_iv3);
            ImageView iv4 = (ImageView) myview.findViewById(R.id.typee_iv4);

            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv1);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(0).getUrl(),context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 1) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(1).getPic(), iv2);
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(1).getUrl(), context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 2) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(2).getPic(), iv3);
                iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(2).getUrl(),context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 3) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(3).getPic(), iv4);
                iv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(3).getUrl(),context);
                    }
                });
            }
        }

        /**
         * @description 显示d类型
         */
        private void LoadView_D() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View myview = inflater.inflate(R.layout.item_typed, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // Three slots follow, at the 400/1024 height.
            homeParam.height = (int) (400 * ScreenUtil.getWith(context) / 1024f);//显示尺寸400*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv1 = (ImageView) myview.findViewById(R.id.typed_iv1);
            ImageView iv2 = (ImageView) myview.findViewById(R.id.typed_iv2);
            ImageView iv3 = (ImageView) myview.findViewById(R.id.typed_iv3);

            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv1);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(0).getUrl(),context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 1) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(1).getPic(), iv2);
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(1).getUrl(), context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 2) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(2).getPic(), iv3);
                iv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(2).getUrl(),context);
                    }
                });
            }
        }

        /**
         * @description 显示c类型
         */
        private void LoadView_C() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View myview = inflater.inflate(R.layout.item_typec, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // Two slots follow, at the 400/1024 height.
            homeParam.height = (int) (400 * ScreenUtil.getWith(context) / 1024f);//显示尺寸400*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv1 = (ImageView) myview.findViewById(R.id.typec_iv1);
            ImageView iv2 = (ImageView) myview.findViewById(R.id.typec_iv2);

            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv1);
                iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(0).getUrl(),context);
                    }
                });
            }
            if (advData.getAdvImgAppBeans().size() > 1) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(1).getPic(), iv2);
                iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(1).getUrl(), context);
                    }
                });
            }
        }

        /**
         * @description 显示b类型
         */
        private void LoadView_B() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View myview = inflater.inflate(R.layout.item_typeb, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // With W=1080, 256*1080/1024 = 270; one slot follows.
            homeParam.height = (int) (256 * ScreenUtil.getWith(context) / 1024f);//显示尺寸256*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv = (ImageView) myview.findViewById(R.id.typeb_iv);
            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(0).getUrl(),context);
                    }
                });
            }
        }

        /**
         * @description 显示a类型
         */
        private void LoadView_A() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View myview = inflater.inflate(R.layout.item_typea, container, false);
            ViewGroup.LayoutParams homeParam = myview.getLayoutParams();
            // With W=1080, 512*1080/1024 = 540, half of W; one slot follows.
            homeParam.height = (int) (512 * ScreenUtil.getWith(context) / 1024f);//显示尺寸512*1024
            myview.setLayoutParams(homeParam);
            container.addView(myview);

            ImageView iv = (ImageView) myview.findViewById(R.id.typea_iv);
            if (advData.getAdvImgAppBeans().size() > 0) {
                ImageLoaderGlide.load(context, advData.getAdvImgAppBeans().get(0).getPic(), iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.Open2(advData.getAdvImgAppBeans().get(0).getUrl(),context);
                    }
                });
            }
        }
    }

    /**
     * @description 从服务器获取专题数据
     */
    class GetData_Thread implements Runnable {

        /**
         * Either the original subject ID or the comma list from message 1; its object identity
         * decides which message code the reply gets.
         */
        String advs = "";

        public GetData_Thread(String advs) {
            this.advs = advs;
        }

        @Override
        public void run() {
            // A null or empty list ends without sending any message, so the page stays unchanged.
            if (advs == null || advs.isEmpty()) return;

            try {
                // The list is wrapped in parentheses and nested under data, so "12,15" is sent as
                // {"data":{"advsStr":"(12,15)"}} before encryption.
                String param = String.format("(%s)", advs);
                JSONObject todata = new JSONObject();
                todata.put("advsStr", param);
                JSONObject data = new JSONObject();
                data.put("data", todata);

                String formData = data.toString();
                // The whole JSON text is encrypted with DesUtil before it is placed in the form
                // field.
                formData = DesUtil.encrypt(formData);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Each byte of the default-charset encoding becomes one char; text made only of
                // ASCII characters comes through unchanged.
                nameValuePairs.add(new BasicNameValuePair("data", new String(formData
                        .getBytes(), "iso-8859-1")));// 编码
                // The query string comes from Tools.getPoststring(context), and the encrypted text
                // is sent as the single form field data.
                String smsg = URLUtil.getInstance().UserServerWithList(
                        "https://www.shop.example/interface/getAdvsMap?"
                                + Tools.getPoststring(context), 1, false,
                        nameValuePairs);
                // An empty reply is reported as message 0, which analyzeMessage ignores.
                if (StringUtil.isNull(smsg)) {
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 0;
                    handler.sendMessage(msg);
                } else {
                    // 同一引用表示这是首次按专题ID发起的请求
                    if (advs == String.valueOf(subjectId)) {
                        Message msg = new Message();
                        msg.obj = smsg;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.obj = smsg;
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {

                // Encryption or network exceptions are only printed; no message is sent, so
                // nothing is shown.
                e.printStackTrace();
            }
        }
    }
}
