/*
 * Builds the two layouts for the one-key phone login screen, returned as ShanYanUIConfig objects.
 * Both start from the same drawables and the same bold header text view. They differ only in the
 * arguments to setDialogTheme. Both rely on getScreenWidth, which turns the shorter side of the
 * default display into dp, to size the dialog and the login button. Every value handed to the
 * builder as a width or offset is a plain number, read in the same unit as those dp widths.
 */
package com.welraria.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.seldetia.se.R;

public class FlashLoginUtils {

    /**
     * Loads the five drawables fresh from resources on each call, so each returned config holds
     * its own Drawable instances. The dialog is 60 narrower than the screen's shorter side in dp.
     */
    public static ShanYanUIConfig getEConfig(Context context) {
        Drawable returnImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_return_bg);
        Drawable logBtnImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_auth_bt_cus_e);
        Drawable dialogBottomImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_dialog_bg_one);
        Drawable mCheckedImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_check_cus);
        Drawable mUncheckedImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_uncheck_cus);
        // The header text view is handed to the builder through addCustomView and is centred
        // horizontally with zero margins. This only takes effect if the SDK places it inside a
        // RelativeLayout.
        TextView textView = new TextView(context);
        textView.setText("欢迎来到十色APP");
        textView.setTextColor(0xff3a404c);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams mLayoutPara3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutPara3.setMargins(0, 0,0, 0);
        mLayoutPara3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(mLayoutPara3);


        TextView otherLogin = new TextView(context);
        otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int sy = dp2px(context,200);
        layoutParams.setMargins(0, sy, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLogin.setLayoutParams(layoutParams);
        otherLogin.setText("其他方式登录");

        // Widths here come from getScreenWidth(context, true), so they are in dp. On a screen
        // whose shorter side is 1080 px at density 3.0, the dialog is 360 − 60 = 300 wide and the
        // login button 360 − 120 = 240. The custom header is added and the stock logo hidden, so
        // the header takes the logo's place. The number, slogan and button then follow at Y
        // offsets 50, 90 and 130.
        ShanYanUIConfig UiConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, getScreenWidth(context, true) - 60, 350, 0, 0, false)
                .setAuthBGImgPath(dialogBottomImgDrawable)//背景图片
                //导航
                .setNavText("").setNavReturnImgPath(returnImgDrawable)
                .setNavReturnBtnOffsetRightX(25).setNavReturnBtnWidth(15).setNavReturnBtnHeight(15)
                //logo
                .addCustomView(textView, false, false, null)
                .setLogoHidden(true)
                //号码配置
                .setNumFieldOffsetY(50).setNumberBold(true).setNumberSize(25)
                //slogan配置
                .setSloganOffsetY(90).setSloganTextSize(13)
                //登录按钮配置
                .setLogBtnOffsetY(130).setLogBtnWidth(getScreenWidth(context, true) - 120)
                .setLogBtnText("本机号码一键登录").setLogBtnTextSize(18).setLogBtnImgPath(logBtnImgDrawable)
                //协议选择框配置
                .setCheckedImgPath(mCheckedImgDrawable)
                .setUncheckedImgPath(mUncheckedImgDrawable)
                .setCheckBoxWH(20, 20)
                .setPrivacyOffsetX(20).setcheckBoxOffsetXY(0, 0).setPrivacyOffsetBottomY(20).setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(12).setOperatorPrivacyAtLast(true).setPrivacySmhHidden(true)
                .setAppPrivacyColor(Color.parseColor("#919095"), Color.parseColor("#628ECD"))
                .setAppPrivacyOne("《用户协议》", "https://shop.example/xieyi/yhzcxy.html")
                .setAppPrivacyTwo("《隐私政策》", "https://www.store.example/privacy.html")
                .setPrivacyText("同意以下内容：", "、", "和", "", "")
                .setPrivacyState(false).build();
        return UiConfig;
    }
    /**
     * Builds the same screen as getEConfig, but the dialog spans the full shorter screen side (360
     * in the example above, not 300) and the last setDialogTheme flag is true. The login button
     * stays at screen width minus 120.
     */
    public static ShanYanUIConfig getHConfig(Context context) {
        Drawable returnImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_return_bg);
        Drawable logBtnImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_auth_bt_cus_e);
        Drawable dialogBottomImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_dialog_bg_one);
        Drawable mCheckedImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_check_cus);
        Drawable mUncheckedImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_uncheck_cus);
        TextView textView = new TextView(context);
        textView.setText("欢迎来到十色APP");
        textView.setTextColor(0xff3a404c);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams mLayoutPara3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mLayoutPara3.setMargins(0, 0,0, 0);
        mLayoutPara3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(mLayoutPara3);


        TextView otherLogin = new TextView(context);
        otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int sy = dp2px(context,200);
        layoutParams.setMargins(0, sy, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLogin.setLayoutParams(layoutParams);
        otherLogin.setText("其他方式登录");

        ShanYanUIConfig UiConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, getScreenWidth(context, true), 350, 0, 0, true)
                .setAuthBGImgPath(dialogBottomImgDrawable)//背景图片
                //导航
                .setNavText("").setNavReturnImgPath(returnImgDrawable)
                .setNavReturnBtnOffsetRightX(25).setNavReturnBtnWidth(15).setNavReturnBtnHeight(15)
                //logo
                .addCustomView(textView, false, false, null)
                .setLogoHidden(true)
                //号码配置
                .setNumFieldOffsetY(50).setNumberBold(true).setNumberSize(25)
                //slogan配置
                .setSloganOffsetY(90).setSloganTextSize(13)
                //登录按钮配置
                .setLogBtnOffsetY(130).setLogBtnWidth(getScreenWidth(context, true) - 120)
                .setLogBtnText("本机号码一键登录").setLogBtnTextSize(18).setLogBtnImgPath(logBtnImgDrawable)
                //协议选择框配置
                .setCheckedImgPath(mCheckedImgDrawable)
                .setUncheckedImgPath(mUncheckedImgDrawable)
                .setCheckBoxWH(20, 20)
                .setPrivacyOffsetX(20).setcheckBoxOffsetXY(0, 0).setPrivacyOffsetBottomY(20).setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(12).setOperatorPrivacyAtLast(true).setPrivacySmhHidden(true)
                .setAppPrivacyColor(Color.parseColor("#919095"), Color.parseColor("#628ECD"))
                .setAppPrivacyOne("《用户协议》", "https://shop.example/xieyi/yhzcxy.html")
                .setAppPrivacyTwo("《隐私政策》", "https://www.store.example/privacy.html")
                .setPrivacyText("同意以下内容：", "、", "和", "", "")
                .setPrivacyState(false).build();
        return UiConfig;
    }
    /**
     * 获取屏幕宽度
     *
     * @param value 是否dp
     */
    private static int getScreenWidth(Context context, boolean value) {
        // Reads the default display's size in pixels and keeps the smaller of x and y. The result
        // is therefore the same in portrait and landscape: 1080×2340 and 2340×1080 both give 1080.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenWidth;
        if (point.x > point.y) {
            screenWidth = point.y;
        } else {
            screenWidth = point.x;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // With value true, the pixel width is divided by the display density and truncated. For
        // example, 1080 / 3.0 = 360, and 1080 / 2.75 = 392.7, which becomes 392.
        if (value) {
            return (int) (screenWidth / metrics.density);
        }
        return screenWidth;
    }

    /**
     * Converts dp to pixels by multiplying by the density and truncating toward zero. For example,
     * 200 dp at density 2.75 gives 550 px.
     */
    private static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
