package com.welraria.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welraria.bean.AdvertisingInfo;
import com.welraria.util.DialogCallUtil;
import com.welraria.util.DialogUtil;
import com.welraria.util.StringUtil;
import com.welraria.util.Tools;
import com.welraria.wode.PayForBalanceActivity;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import com.youth.banner.Banner;
import java.util.ArrayList;
import java.util.Map;

/**
 * Fragment for the home page, despite the Activity suffix. The click handler maps each tappable
 * view id to an ad list slot, a product-list category or a customer-service entry.
 */
public class HomePageActivity extends Fragment {

    private View.OnClickListener onClick;

    private TextView yanshizhuqing;// 延时助情
    private TextView qingquneiyi;// 情趣内衣
    private TextView nvxingzhuanqu;// 女性专区
    private TextView nanxingzhuanqu;// 男性专区
    private TextView huayangqingqu;// 花样情趣
    private TextView anquanhuli;// 安全护理

    private SimpleDraweeView shiyongguanggao1;
    private SimpleDraweeView shiyongguanggao2;
    private SimpleDraweeView shiyongguanggao3;

    private SimpleDraweeView qianggouguanggao1;
    private SimpleDraweeView qianggouguanggao2;
    private SimpleDraweeView qianggouguanggao3;
    private SimpleDraweeView qianggouguanggao4;
    private SimpleDraweeView yanshizhuanquguanggao1;
    private SimpleDraweeView yanshizhuanquguanggao2;
    private SimpleDraweeView yanshizhuanquguanggao3;
    private SimpleDraweeView yanshizhuanquguanggao4;
    private SimpleDraweeView qingquyishiguanggao1;
    private SimpleDraweeView qingquyishiguanggao2;
    private SimpleDraweeView qingquyishiguanggao3;
    private SimpleDraweeView qingquyishiguanggao4;
    private SimpleDraweeView nvxingzhuanquguanggao1;
    private SimpleDraweeView nvxingzhuanquguanggao2;
    private SimpleDraweeView nvxingzhuanquguanggao3;
    private SimpleDraweeView nvxingzhuanquguanggao4;
    private SimpleDraweeView nanxingzhuanquguanggao1;
    private SimpleDraweeView nanxingzhuanquguanggao2;
    private SimpleDraweeView nanxingzhuanquguanggao3;
    private SimpleDraweeView nanxingzhuanquguanggao4;
    private SimpleDraweeView huayangqingquguanggao1;
    private SimpleDraweeView huayangqingquguanggao2;
    private SimpleDraweeView huayangqingquguanggao3;
    private SimpleDraweeView huayangqingquguanggao4;
    private SimpleDraweeView anquanhuliguanggao1;
    private SimpleDraweeView anquanhuliguanggao2;
    private SimpleDraweeView anquanhuliguanggao3;
    private SimpleDraweeView anquanhuliguanggao4;

    private DialogCallUtil dialogCall;
    private DialogUtil dialogUtil;

    /**
     * One list feeds seven image slots by position: indices 0 to 2 go to shiyongguanggao1..3 and
     * indices 3 to 6 go to qianggouguanggao1..4, so the order of entries decides which image opens
     * which link.
     */
    private ArrayList<AdvertisingInfo> shiyongTuangouInfoList = new ArrayList<AdvertisingInfo>();

    /**
     * Read by position, not by title. Index 0 backs dibu_button2, index 1 backs dibu_button1 and
     * index 2 backs dibu_button3. Each entry is expected to hold non-null "title" and "url"
     * values, because both are read with toString().
     */
    private ArrayList<Map<String, String>> kefulist = new ArrayList<>();// 客服

    /**
     * Each list backs the four image slots of one section, in order, so entry 0 is slot 1 and
     * entry 3 is slot 4. Entries beyond the fourth are never opened from here.
     */
    private ArrayList<Map<String, String>> advYansData = new ArrayList<>();// 广告
    private ArrayList<Map<String, String>> advQingqData = new ArrayList<>();// 广告
    private ArrayList<Map<String, String>> advBiyData = new ArrayList<>();// 广告
    private ArrayList<Map<String, String>> advNanyData = new ArrayList<>();// 广告
    private ArrayList<Map<String, String>> advNvyData = new ArrayList<>();// 广告
    private ArrayList<Map<String, String>> advHuayData = new ArrayList<>();// 广告

    private LinearLayout dibu_button1, dibu_button2, dibu_button3;
    private Banner bannercolumnone;
    private Banner bannercolumntwo;
    private Banner bannercolumnthree;
    private Banner bannercolumnfour;
    private Banner bannercolumnfive;
    private Banner bannercolumnsix;
    private Banner bannercolumnseven;
    private ImageView showker_button;
    /**
     * Every banner must already be assigned when the fragment stops, since each one is
     * dereferenced here without a null check. Stopping auto-play keeps the carousels from cycling
     * while the page is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        bannercolumnone.stopAutoPlay();
        bannercolumntwo.stopAutoPlay();
        bannercolumnthree.stopAutoPlay();
        bannercolumnfour.stopAutoPlay();
        bannercolumnfive.stopAutoPlay();
        bannercolumnsix.stopAutoPlay();
        bannercolumnseven.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * All tap handling lives in one switch on the view id. Ids not listed fall through to the
     * empty default, so a tap on them does nothing.
     */
    private void click(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.yanshizhuanquguanggao1:
                // The size check guards against a list shorter than the slot number. An empty
                // list, or an entry whose "url" is empty, turns the tap into a no-op instead of an
                // IndexOutOfBoundsException or a blank link.
                if (advYansData.size() > 0 && !StringUtil.isNull(advYansData.get(0).get("url"))) {
                    Tools.Open2(advYansData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.yanshizhuanquguanggao2:
                if (advYansData.size() > 1 && !StringUtil.isNull(advYansData.get(1).get("url"))) {
                    Tools.Open2(advYansData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.yanshizhuanquguanggao3:
                if (advYansData.size() > 2 && !StringUtil.isNull(advYansData.get(2).get("url"))) {
                    Tools.Open2(advYansData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.yanshizhuanquguanggao4:
                if (advYansData.size() > 3 && !StringUtil.isNull(advYansData.get(3).get("url"))) {
                    Tools.Open2(advYansData.get(3).get("url"), getActivity());
                }
                break;
            case R.id.qingquyishiguanggao1:
                if (advQingqData.size() > 0 && !StringUtil.isNull(advQingqData.get(0).get("url"))) {
                    Tools.Open2(advQingqData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.qingquyishiguanggao2:
                if (advQingqData.size() > 1 && !StringUtil.isNull(advQingqData.get(1).get("url"))) {
                    Tools.Open2(advQingqData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.qingquyishiguanggao3:
                if (advQingqData.size() > 2 && !StringUtil.isNull(advQingqData.get(2).get("url"))) {
                    Tools.Open2(advQingqData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.qingquyishiguanggao4:
                if (advQingqData.size() > 3 && !StringUtil.isNull(advQingqData.get(3).get("url"))) {
                    Tools.Open2(advQingqData.get(3).get("url"), getActivity());
                }
                break;
            case R.id.anquanhuliguanggao1:
                if (advBiyData.size() > 0 && !StringUtil.isNull(advBiyData.get(0).get("url"))) {
                    Tools.Open2(advBiyData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.anquanhuliguanggao2:
                if (advBiyData.size() > 1 && !StringUtil.isNull(advBiyData.get(1).get("url"))) {
                    Tools.Open2(advBiyData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.anquanhuliguanggao3:
                if (advBiyData.size() > 2 && !StringUtil.isNull(advBiyData.get(2).get("url"))) {
                    Tools.Open2(advBiyData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.anquanhuliguanggao4:
                if (advBiyData.size() > 3 && !StringUtil.isNull(advBiyData.get(3).get("url"))) {
                    Tools.Open2(advBiyData.get(3).get("url"), getActivity());
                }
                break;
            case R.id.nvxingzhuanquguanggao1:
                if (advNvyData.size() > 0 && !StringUtil.isNull(advNvyData.get(0).get("url"))) {
                    Tools.Open2(advNvyData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.nvxingzhuanquguanggao2:
                if (advNvyData.size() > 1 && !StringUtil.isNull(advNvyData.get(1).get("url"))) {
                    Tools.Open2(advNvyData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.nvxingzhuanquguanggao3:
                if (advNvyData.size() > 2 && !StringUtil.isNull(advNvyData.get(2).get("url"))) {
                    Tools.Open2(advNvyData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.nvxingzhuanquguanggao4:
                if (advNvyData.size() > 3 && !StringUtil.isNull(advNvyData.get(3).get("url"))) {
                    Tools.Open2(advNvyData.get(3).get("url"), getActivity());
                }
                break;
            case R.id.nanxingzhuanquguanggao1:
                if (advNanyData.size() > 0 && !StringUtil.isNull(advNanyData.get(0).get("url"))) {
                    Tools.Open2(advNanyData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.nanxingzhuanquguanggao2:
                if (advNanyData.size() > 1 && !StringUtil.isNull(advNanyData.get(1).get("url"))) {
                    Tools.Open2(advNanyData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.nanxingzhuanquguanggao3:
                if (advNanyData.size() > 2 && !StringUtil.isNull(advNanyData.get(2).get("url"))) {
                    Tools.Open2(advNanyData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.nanxingzhuanquguanggao4:
                if (advNanyData.size() > 3 && !StringUtil.isNull(advNanyData.get(3).get("url"))) {
                    Tools.Open2(advNanyData.get(3).get("url"), getActivity());
                }
                break;
            case R.id.huayangqingquguanggao1:
                if (advHuayData.size() > 0 && !StringUtil.isNull(advHuayData.get(0).get("url"))) {
                    Tools.Open2(advHuayData.get(0).get("url"), getActivity());
                }
                break;
            case R.id.huayangqingquguanggao2:
                if (advHuayData.size() > 1 && !StringUtil.isNull(advHuayData.get(1).get("url"))) {
                    Tools.Open2(advHuayData.get(1).get("url"), getActivity());
                }
                break;
            case R.id.huayangqingquguanggao3:
                if (advHuayData.size() > 2 && !StringUtil.isNull(advHuayData.get(2).get("url"))) {
                    Tools.Open2(advHuayData.get(2).get("url"), getActivity());
                }
                break;
            case R.id.huayangqingquguanggao4:
                if (advHuayData.size() > 3 && !StringUtil.isNull(advHuayData.get(3).get("url"))) {
                    Tools.Open2(advHuayData.get(3).get("url"), getActivity());
                }
                break;
            case R.id.yanshizhuqing:// 延时助情1
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                // ShangpinListActivity receives the category as a string in "typetwo" and its
                // heading in "title". The heading text is set here, independently of the view's
                // own label.
                intent.putExtra("typetwo", "112");
                intent.putExtra("title", "延时助情");
                startActivity(intent);
                break;
            case R.id.qingquneiyi:// 情趣内衣2
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", "52");
                intent.putExtra("title", "情趣内衣");
                startActivity(intent);
                break;
            case R.id.nvxingzhuanqu:// 女性专区3
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", "50");
                intent.putExtra("title", "女人专区");
                startActivity(intent);
                break;
            case R.id.nanxingzhuanqu:// 男性专区4
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", "51");
                intent.putExtra("title", "男人专区");
                startActivity(intent);
                break;
            case R.id.huayangqingqu:// 花样情趣5
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", "113");
                intent.putExtra("title", "花样情趣");
                startActivity(intent);
                break;
            case R.id.anquanhuli:// 安全护理6
                intent = new Intent(getActivity(), ShangpinListActivity.class);
                intent.putExtra("typetwo", "115");
                intent.putExtra("title", "避孕护理");
                startActivity(intent);
                break;
            case R.id.shiyongguanggao1:// 实用广告
                // Same guard pattern as the section ads, but these read getLinkAddress() from
                // AdvertisingInfo objects instead of a map's "url" key.
                if (shiyongTuangouInfoList.size() > 0 && !StringUtil.isNull(shiyongTuangouInfoList.get(0).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(0).getLinkAddress(), getActivity());
                }
                break;
            case R.id.shiyongguanggao2:
                if (shiyongTuangouInfoList.size() > 1 && !StringUtil.isNull(shiyongTuangouInfoList.get(1).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(1).getLinkAddress(), getActivity());
                }
                break;
            case R.id.shiyongguanggao3:// 实用广告
                if (shiyongTuangouInfoList.size() > 2 && !StringUtil.isNull(shiyongTuangouInfoList.get(2).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(2).getLinkAddress(), getActivity());
                }
                break;
            case R.id.qianggouguanggao1:// 抢购广告
                // The purchase slots continue the numbering of the shared list. qianggouguanggao1
                // reads index 3, and qianggouguanggao4 reads index 6, which needs at least 7
                // entries.
                if (shiyongTuangouInfoList.size() > 3 && !StringUtil.isNull(shiyongTuangouInfoList.get(3).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(3).getLinkAddress(), getActivity());
                }
                break;
            case R.id.qianggouguanggao2:// 抢购广告
                if (shiyongTuangouInfoList.size() > 4 && !StringUtil.isNull(shiyongTuangouInfoList.get(4).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(4).getLinkAddress(), getActivity());
                }
                break;
            case R.id.qianggouguanggao3:// 抢购广告
                if (shiyongTuangouInfoList.size() > 5 && !StringUtil.isNull(shiyongTuangouInfoList.get(5).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(5).getLinkAddress(), getActivity());
                }
                break;
            case R.id.qianggouguanggao4:// 抢购广告
                if (shiyongTuangouInfoList.size() > 6 && !StringUtil.isNull(shiyongTuangouInfoList.get(6).getLinkAddress())) {
                    Tools.Open2(shiyongTuangouInfoList.get(6).getLinkAddress(), getActivity());
                }
                break;
            case R.id.dibu_button1:// 微信
                // Needs at least two entries, because this button uses index 1. With 0 or 1
                // entries the tap is ignored.
                if (kefulist.size() > 1) {
                    // A non-empty title selects the copy-and-prompt path. An empty title means the
                    // entry is treated as a plain link and opened directly in the else branch.
                    if (!StringUtil.isNull(kefulist.get(1).get("title").toString())) {
                        ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clipboard gets the entry's "url" value, not its title. The "TAG"
                        // label is only the ClipData description.
                        ClipData clip = ClipData.newPlainText("TAG", kefulist.get(1).get("url").toString());
                        clipboard.setPrimaryClip(clip);
                        // The prompt is only offered when package "com.tencent.mm" is installed.
                        // Otherwise a toast is shown, and the value stays on the clipboard either
                        // way.
                        if (Tools.isAppInstalled(getActivity(),"com.tencent.mm")) {
                            dialogUtil = new DialogUtil.Builder(getActivity())
                                    .setTitleText("温馨提示")
                                    .setText("公众号已复制，请在微信里选择添加公众号功能粘贴搜索，现在是否进入微信？")
                                    .setPositiveButton("进入", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Launches that package's LauncherUI component
                                            // explicitly with ACTION_MAIN and CATEGORY_LAUNCHER,
                                            // which opens its main screen rather than a specific
                                            // page.
                                            Intent intent = new Intent();
		                                    ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI"); 
		                                    intent.setAction(Intent.ACTION_MAIN); 
		                                    intent.addCategory(Intent.CATEGORY_LAUNCHER); 
		                                    // Adds a new-task flag so the other app starts in its
		                                    // own task instead of on top of this fragment's
		                                    // activity stack.
		                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                                    intent.setComponent(cmp); 
                                            startActivity(intent);	//打开微信
                                            // The listener reads the dialogUtil field when the
                                            // button is clicked, not when it is built. If the
                                            // field is reassigned before then, the wrong dialog
                                            // would be dismissed.
                                            dialogUtil.dismiss();
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogUtil.dismiss();
                                        }
                                    }).create();
                            dialogUtil.show();
                        } else {
                            Tools.ToastShow(getActivity(), "您尚未安装微信，请安装后再添加！");
                        }
                    } else {
                        // Empty-title fallback: the same "url" value is opened as a link instead
                        // of being copied.
                        Tools.Open2(kefulist.get(1).get("url").toString(), getActivity());
                    }
                }
                break;
            case R.id.dibu_button2://电话
                // Uses index 0, so a single entry is enough for this button. An empty list ignores
                // the tap.
                if (kefulist.size() > 0) {
                    if (!StringUtil.isNull(kefulist.get(0).get("title").toString())) {
                        // The call dialog is built with no data from the entry. Whatever it shows
                        // comes from DialogCallUtil itself, and the entry's "url" is used only
                        // when the title is empty.
                        dialogCall = new DialogCallUtil.Builder(getActivity())
                                .create();
                        dialogCall.show();
                    } else {
                        Tools.Open2(kefulist.get(0).get("url").toString(), getActivity());
                    }
                }
                break;
            case R.id.dibu_button3:
                if (kefulist.size() > 2) {
                    // This button has no title-based branch. It opens index 2's "url" only when it
                    // is non-empty, and needs at least three entries.
                    if (!StringUtil.isNull(kefulist.get(2).get("url").toString())) {
                        Tools.Open2(kefulist.get(2).get("url").toString(), getActivity());
                    }
                }
                break;
            case R.id.showker_button:
                intent = new Intent(getActivity(), PayForBalanceActivity.class);// 充值
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
