package com.welraria.activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.welraria.ui.BigClassification;
import com.welraria.ui.OnSelectedListener;
import com.welraria.ui.ShoppingSelectView;
import com.welraria.util.StringUtil;
import com.seldetia.se.R;
import com.ixrovio.galaxy.util.MyApplication;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives spec picks from ShoppingSelectView through onSelected and shows promotion sheets filled
 * from three row lists.
 */
public class ShangpinXiangqingActivitythree extends BaseActivity implements OnSelectedListener {

    private ViewFlipper viewFlipper;
    private View inflate, inflate2, inflate3;
    /**
     * Each show method replaces its dialog and layout fields with new instances and does not reuse
     * the old ones.
     */
    private Dialog dialog, dialog2, dialog3;
    private Animation leftInAnimation, leftOutAnimation, rightInAnimation, rightOutAnimation;
    private View viewpage1;
    private TextView pname, priceM, psales, down, number, up, pprice;
    private Button btn_ture;
    private ImageView image;
    /**
     * format holds the chosen models, each followed by a comma, and goodsNum holds the count
     * string paired with the last chosen model.
     */
    private String format, goodsNum;
    private ShangpinXiangqin1 page1;
    private String getQueryGoodImage;
    private LinearLayout model_linear, model_layout;
    /**
     * M must provide "model" and "nums" strings; onSelected reads both and does nothing if either
     * key is missing.
     */
    private JSONObject M;
    private PopupWindow popmenu;
    private ShoppingSelectView spview;
    private ArrayList<Map<String, String>> activitylist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> huodonglist = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String, String>> huodonglist2 = new ArrayList<Map<String, String>>();
    private BigClassification big1 = new BigClassification();

    /**
     * Builds a new bottom sheet on every call from activitylist. Only the first six entries fill
     * rows; rows with no entry keep the layout's own text.
     */
    private void showDiolog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.diolog_promotion, null);
        /** 确定取消 **/
        Button cancel = (Button) inflate.findViewById(R.id.diolog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView activityNum1 = (TextView) inflate.findViewById(R.id.tv_lin1);
        TextView activityNum2 = (TextView) inflate.findViewById(R.id.tv_lin2);
        TextView activityNum3 = (TextView) inflate.findViewById(R.id.tv_lin3);
        TextView activityNum4 = (TextView) inflate.findViewById(R.id.tv_lin4);
        TextView activityNum5 = (TextView) inflate.findViewById(R.id.tv_lin5);
        TextView activityNum6 = (TextView) inflate.findViewById(R.id.tv_lin6);

        TextView bodycontent1 = (TextView) inflate.findViewById(R.id.tvtwo_lin1);
        TextView bodycontent2 = (TextView) inflate.findViewById(R.id.tvtwo_lin2);
        TextView bodycontent3 = (TextView) inflate.findViewById(R.id.tvtwo_lin3);
        TextView bodycontent4 = (TextView) inflate.findViewById(R.id.tvtwo_lin4);
        TextView bodycontent5 = (TextView) inflate.findViewById(R.id.tvtwo_lin5);
        TextView bodycontent6 = (TextView) inflate.findViewById(R.id.tvtwo_lin6);

        // Every entry must have both "titleSubOne" and "titleSubTwo", because toString is called
        // on each value.
        if (activitylist.size() > 0) {
            activityNum1.setText(activitylist.get(0).get("titleSubOne").toString());
            bodycontent1.setText(activitylist.get(0).get("titleSubTwo").toString());
        }


        if (activitylist.size() > 1) {
            activityNum2.setText(activitylist.get(1).get("titleSubOne").toString());
            bodycontent2.setText(activitylist.get(1).get("titleSubTwo").toString());
        }


        if (activitylist.size() > 2) {
            activityNum3.setText(activitylist.get(2).get("titleSubOne").toString());
            bodycontent3.setText(activitylist.get(2).get("titleSubTwo").toString());
        }

        if (activitylist.size() > 3) {
            activityNum4.setText(activitylist.get(3).get("titleSubOne").toString());
            bodycontent4.setText(activitylist.get(3).get("titleSubTwo").toString());
        }

        if (activitylist.size() > 4) {
            activityNum5.setText(activitylist.get(4).get("titleSubOne").toString());
            bodycontent5.setText(activitylist.get(4).get("titleSubTwo").toString());
        }

        if (activitylist.size() > 5) {
            activityNum6.setText(activitylist.get(5).get("titleSubOne").toString());
            bodycontent6.setText(activitylist.get(5).get("titleSubTwo").toString());
        }


        // The content view is set before the window attributes are read, and p.y = 0 with full
        // width keeps the sheet flush with the bottom edge.
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.y = 0;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        dialog.show();
    }

    /**
     * Same bottom sheet as showDiolog, but it fills at most five rows from huodonglist.
     */
    private void showDiolog2() {
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate2 = LayoutInflater.from(this).inflate(R.layout.diolog_promotion2, null);
        /** 确定取消 **/
        Button cancel = (Button) inflate2.findViewById(R.id.diolog_cancel3);
        // The listener reads the field when clicked, so it cancels whichever dialog2 was built
        // last.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.cancel();
            }
        });
        TextView activityNum1 = (TextView) inflate2.findViewById(R.id.tv_lin1);
        TextView activityNum2 = (TextView) inflate2.findViewById(R.id.tv_lin2);
        TextView activityNum3 = (TextView) inflate2.findViewById(R.id.tv_lin3);
        TextView activityNum4 = (TextView) inflate2.findViewById(R.id.tv_lin4);
        TextView activityNum5 = (TextView) inflate2.findViewById(R.id.tv_lin5);

        TextView bodycontent1 = (TextView) inflate2.findViewById(R.id.tvtwo_lin1);
        TextView bodycontent2 = (TextView) inflate2.findViewById(R.id.tvtwo_lin2);
        TextView bodycontent3 = (TextView) inflate2.findViewById(R.id.tvtwo_lin3);
        TextView bodycontent4 = (TextView) inflate2.findViewById(R.id.tvtwo_lin4);
        TextView bodycontent5 = (TextView) inflate2.findViewById(R.id.tvtwo_lin5);

        if (huodonglist.size() > 0) {
            activityNum1.setText(huodonglist.get(0).get("titleSubOne").toString());
            bodycontent1.setText(huodonglist.get(0).get("titleSubTwo").toString());
        }


        if (huodonglist.size() > 1) {
            activityNum2.setText(huodonglist.get(1).get("titleSubOne").toString());
            bodycontent2.setText(huodonglist.get(1).get("titleSubTwo").toString());
        }


        if (huodonglist.size() > 2) {
            activityNum3.setText(huodonglist.get(2).get("titleSubOne").toString());
            bodycontent3.setText(huodonglist.get(2).get("titleSubTwo").toString());
        }

        if (huodonglist.size() > 3) {
            activityNum4.setText(huodonglist.get(3).get("titleSubOne").toString());
            bodycontent4.setText(huodonglist.get(3).get("titleSubTwo").toString());
        }

        if (huodonglist.size() > 4) {
            activityNum5.setText(huodonglist.get(4).get("titleSubOne").toString());
            bodycontent5.setText(huodonglist.get(4).get("titleSubTwo").toString());
        }


        dialog2.setContentView(inflate2);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.y = 0;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        dialog2.show();
    }

    /**
     * Same bottom sheet as showDiolog, but it fills at most three rows from huodonglist2.
     */
    private void showDiolog3() {
        dialog3 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate3 = LayoutInflater.from(this).inflate(R.layout.diolog_promotion3, null);
        /** 确定取消 **/
        Button cancel = (Button) inflate3.findViewById(R.id.diolog_cancel3);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog3.cancel();
            }
        });
        TextView activityNum1 = (TextView) inflate3.findViewById(R.id.tv_lin1);
        TextView activityNum2 = (TextView) inflate3.findViewById(R.id.tv_lin2);
        TextView activityNum3 = (TextView) inflate3.findViewById(R.id.tv_lin3);

        TextView bodycontent1 = (TextView) inflate3.findViewById(R.id.tvtwo_lin1);
        TextView bodycontent2 = (TextView) inflate3.findViewById(R.id.tvtwo_lin2);
        TextView bodycontent3 = (TextView) inflate3.findViewById(R.id.tvtwo_lin3);


        if (huodonglist2.size() > 0) {
            activityNum1.setText(huodonglist2.get(0).get("titleSubOne").toString());
            bodycontent1.setText(huodonglist2.get(0).get("titleSubTwo").toString());
        }


        if (huodonglist2.size() > 1) {
            activityNum2.setText(huodonglist2.get(1).get("titleSubOne").toString());
            bodycontent2.setText(huodonglist2.get(1).get("titleSubTwo").toString());
        }


        if (huodonglist2.size() > 2) {
            activityNum3.setText(huodonglist2.get(2).get("titleSubOne").toString());
            bodycontent3.setText(huodonglist2.get(2).get("titleSubTwo").toString());
        }


        dialog3.setContentView(inflate3);
        Window dialogWindow = dialog3.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        p.y = 0;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        dialog3.show();
    }


    @Override
    public void onSelected(String title, String item) {
        try {
            // Full-width commas are turned into ASCII ones first so a list typed with either
            // separator splits the same way, e.g. "S，M" becomes ["S", "M"].
            String model = M.getString("model").replace("，", ",");
            String[] models = model.split(",");
            String nums = M.getString("nums").replace("，", ",");
            String[] numss = nums.split(",");
            // Index hh pairs each model with the count at the same index in nums, so nums must
            // list at least as many entries as model. Example: model "S，M", nums "3，5", item "M"
            // sets goodsNum to "5", appends "M," to format and removes "S," from it.
            for (int hh = 0; hh < models.length; hh++) {
                if (models[hh].equals(item)) {
                    // When nums is empty, goodsNum keeps its earlier value and only format
                    // changes.
                    if (!StringUtil.isNull(nums)) {
                        goodsNum = numss[hh];
                    }
                    format = format + models[hh] + ",";
                } else {
                    // Each entry in format ends with a comma, so removal matches "name," and
                    // cannot strip part of a longer name that only starts the same way.
                    format = format.replace(models[hh] + ",", "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the popup and rebinds every view field in it, so fields set earlier point at the
     * newest popup afterwards.
     */
    private void popmenuInit() {
        popmenu = null;
        LayoutInflater menuInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = menuInflater.inflate(R.layout.dingdan_popmenu_view, null);
        pname = (TextView) menuView.findViewById(R.id.gname);
        priceM = (TextView) menuView.findViewById(R.id.priceM);

        String colors[] = new String[]{"白色", "黑色", "黄绿色", "藏青", "蝴蝶蓝",};


        spview = (ShoppingSelectView) menuView.findViewById(R.id.v);
        big1.setTitle("尺码");

        spview.setOnSelectedListener(this);

        // setFlags replaces every paint flag, so anti-aliasing is passed again or the
        // struck-through price would lose its smoothing.
        priceM.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        psales = (TextView) menuView.findViewById(R.id.sales);
        model_linear = (LinearLayout) menuView.findViewById(R.id.model_linear);
        model_layout = (LinearLayout) menuView.findViewById(R.id.model_layout);
        down = (TextView) menuView.findViewById(R.id.down);
        number = (TextView) menuView.findViewById(R.id.number);
        up = (TextView) menuView.findViewById(R.id.up);


        pprice = (TextView) menuView.findViewById(R.id.price);
        image = (ImageView) menuView.findViewById(R.id.image);
        btn_ture = (Button) menuView.findViewById(R.id.btn_ture);

        // The screen metrics are read once and kept on MyApplication, so later popups reuse the
        // first measurement.
        if (MyApplication.METRIC == null) {
            MyApplication.METRIC = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(MyApplication.METRIC);
        }

        // The popup spans the full screen width in pixels, and its height follows its content.
        popmenu = new PopupWindow(menuView, MyApplication.METRIC.widthPixels,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popmenu.setFocusable(true);
        popmenu.setOutsideTouchable(true);
        // Outside touches and Back only dismiss a PopupWindow that has a background, so an empty
        // drawable is set even though nothing is drawn.
        popmenu.setBackgroundDrawable(new BitmapDrawable());
        popmenu.setAnimationStyle(R.style.PopupAnimationV);


    }


    private void viewFlipperInit() {
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
        viewpage1 = getLayoutInflater().inflate(R.layout.shang_pin_xiang_qing_page_2, null);


        setCurPage(3);
        page1 = new ShangpinXiangqin1();

        Intent i4 = new Intent(this, PublicWebViewActivity.class);
        i4.putExtra("CookieType", 1);
        i4.putExtra("WEB_VIEW_URL", getQueryGoodImage);
        i4.putExtra("MENU_ID", "MENU_NAME");


        Intent i5 = new Intent(this, PublicWebViewActivity.class);
        i5.putExtra("CookieType", 1);
        i5.putExtra("WEB_VIEW_URL", "http://www.shop.example/wap/hpi/baozhang.jsp");
        i5.putExtra("MENU_ID", "MENU_NAME");
    }

}
