/*
 * Shows a dialog with an information image and OK and cancel buttons, scaling the image and the OK
 * button to a width taken from ScreenUtil. Builder collects button listeners and labels in
 * DatePickParams; create() makes the dialog with a version string and the waitdailog style, and
 * apply() passes only the listeners that are set. onCreate chooses a layout from the version,
 * finds the buttons and attaches the listeners. onStart then resizes the image and the OK button
 * each time the dialog starts.
 */
package com.welraria.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldetia.se.R;

/**
 * 提示框工具类
 */
public class DialogMobileFlashLoginUtil extends Dialog {
    //判断是哪个类
    private String version = "v0";

    //Context
    private final Context mContext;
    //主题
    private int theme;

    //确定按钮
    private View btn_ok;
    //取消按钮
    private View btn_cancel;
    private TextView tv_yszc, tv_yhxy;
    //确定动作
    private View.OnClickListener positiveClickListener;
    //取消动作
    private View.OnClickListener negativeClickListener;
    //取消名称
    private CharSequence negativeText;
    //确定名称
    private CharSequence positiveText;

    //取消closed
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * These constructors leave the version at "v0"; the two below let the caller choose it.
     */
    public DialogMobileFlashLoginUtil(Context context) {
        super(context);
        this.mContext = context;
    }

    public DialogMobileFlashLoginUtil(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        this.theme = theme;
    }

    public DialogMobileFlashLoginUtil(Context context, String version) {
        super(context);
        this.mContext = context;
        this.version = version;
    }

    public DialogMobileFlashLoginUtil(Context context, String version, int theme) {
        super(context, theme);
        this.mContext = context;
        this.theme = theme;
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every version, including "v0", falls to the same layout. The version must not be null,
        // because a switch on a null String throws NullPointerException.
        switch (this.version) {
            case "v0":
            default:
                setContentView(R.layout.dialog_mobile_flashlogin);
                break;
        }
        // findView must come before setListener, which uses the button fields it sets.
        findView();
        setListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, after onCreate has stored btn_ok, which resizeContentViews uses.
        resizeContentViews();
    }


    //重置图片适配
    private void resizeContentViews() {
        //根据Width计算Height
        int mWith = ScreenUtil.getWith(mContext);
        double sWith = 750;
        // Example: a width of 1080 gives a scale of 1080 / 750 = 1.44.
        double mWithScale = mWith * 1.0 / sWith;
        double rWith = 430;
        double rHeight = 760;
        // With the scale of 1.44, the height is 1.44 * 760 = 1094.4, which becomes 1094 when cast
        // to int below.
        double mHeight = mWithScale * rHeight;

        View ivInfo = (View) findViewById(R.id.ivInfo);
        ViewGroup.LayoutParams mIntroductionImageLayoutParams = ivInfo.getLayoutParams();
        // The image takes the full width, and its height keeps the fixed 430-to-760 proportion
        // scaled by the same factor.
        mIntroductionImageLayoutParams.width = mWith;
        mIntroductionImageLayoutParams.height = (int) (mHeight);
        ivInfo.setLayoutParams(mIntroductionImageLayoutParams);

        //确定按钮
        ViewGroup.LayoutParams mDialogOkMarginParams = btn_ok.getLayoutParams();
        // With the scale of 1.44, the button is 1.44 * 430 = 619.2, which is truncated to 619
        // pixels; its height is left as it is.
        mDialogOkMarginParams.width = (int) (mWithScale * rWith);
        btn_ok.setLayoutParams(mDialogOkMarginParams);

    }

    /**
     * 监听事件
     */
    private void setListener() {
        // Each button gets the caller's listener if one was set, and otherwise just dismisses.
        if (negativeClickListener != null) btn_cancel.setOnClickListener(negativeClickListener);
        else btn_cancel.setOnClickListener(dismissListener);

        if (positiveClickListener != null) btn_ok.setOnClickListener(positiveClickListener);
        else btn_ok.setOnClickListener(dismissListener);
    }


    private void findView() {
        CharSequence mName = "";
        // The buttons are typed as plain View, so the layout may use any clickable view for them.
        btn_ok = (View) findViewById(R.id.dialog_ok);
        if (positiveText != null) mName = positiveText;

        btn_cancel = (View) findViewById(R.id.dialog_cancel);
        mName = "";
        if (negativeText != null) mName = negativeText;

    }

    /**
     * Reached only through DatePickParams.apply, before the dialog is shown.
     */
    private void setPositiveButton(CharSequence mName, View.OnClickListener listener) {
        this.positiveText = mName;
        this.positiveClickListener = listener;
    }

    private void setNegativeButton(CharSequence mName, View.OnClickListener listener) {
        this.negativeText = mName;
        this.negativeClickListener = listener;
    }

    /**
     * 获取Dialog属性类
     */
    public static class DatePickParams {
        public final Context mContext;
        public CharSequence mText;    //内容
        public CharSequence mTitle;    //标题
        public int mIconId;        //图标

        public View.OnClickListener mPositiveButtonListener;        //确定
        private View.OnClickListener mNegativeButtonListener;        //取消
        public CharSequence mPositiveButtonText;    //确定内容
        private CharSequence mNegativeButtonText;    //取消内容


        public DatePickParams(Context context) {
            mContext = context;
        }


        /**
         * A label is passed only together with a non-null listener, so a label given without a
         * listener is dropped and that button dismisses.
         */
        public void apply(DialogMobileFlashLoginUtil dialog) {
            if (mPositiveButtonListener != null)
                dialog.setPositiveButton(mPositiveButtonText, mPositiveButtonListener);
            if (mNegativeButtonListener != null)
                dialog.setNegativeButton(mNegativeButtonText, mNegativeButtonListener);
        }
    }

    /**
     * 建立Dialog
     */
    public static class Builder {

        /**
         * Defaults to "v0" unless the two-argument constructor supplies a version.
         */
        private String Version = "v0";
        private final DatePickParams P;

        public Builder(Context context) {
            P = new DatePickParams(context);
        }

        public Builder(Context context, String mVersion) {
            P = new DatePickParams(context);
            Version = mVersion;
        }

        public Builder setTitleText(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setText(CharSequence text) {
            P.mText = text;
            return this;
        }

        public Builder setIcon(int resId) {
            P.mIconId = resId;
            return this;
        }

        /**
         * 确认
         *
         * @param listener
         * @return
         */
        public Builder setPositiveButton(CharSequence mName, View.OnClickListener listener) {
            // A null or empty name keeps the previous label, while the listener is always
            // replaced, even by null.
            if (mName != null && mName.length() > 0) {
                P.mPositiveButtonText = mName;
            }
            P.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * 取消
         *
         * @param listener
         * @return
         */
        public Builder setNegativeButton(CharSequence mName, View.OnClickListener listener) {
            if (mName != null && mName.length() > 0) {
                P.mNegativeButtonText = mName;
            }
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * 创建dialog并返回
         *
         * @return {@link DialogMobileFlashLoginUtil}.
         */
        public DialogMobileFlashLoginUtil create() {
            // Passes the stored version and the waitdailog style, then applies the listeners; the
            // caller still has to call show().
            DialogMobileFlashLoginUtil dialog = new DialogMobileFlashLoginUtil(P.mContext, Version, R.style.waitdailog);

            P.apply(dialog);
            return dialog;
        }
    }
}
