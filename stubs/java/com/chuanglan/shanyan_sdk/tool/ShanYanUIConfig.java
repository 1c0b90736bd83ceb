// Stand-in for the shanyan one-key login SDK's ShanYanUIConfig: the auth page's look (no auth page is shown here, so the settings are not kept).
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {
    public static class Builder {
        public Builder setDialogTheme(boolean a, int b, int c, int d, int e, boolean f) {
            return this;
        }

        public Builder setAuthBGImgPath(Drawable a) {
            return this;
        }

        public Builder setNavText(String a) {
            return this;
        }

        public Builder setNavReturnImgPath(Drawable a) {
            return this;
        }

        public Builder setNavReturnBtnOffsetRightX(int a) {
            return this;
        }

        public Builder setNavReturnBtnWidth(int a) {
            return this;
        }

        public Builder setNavReturnBtnHeight(int a) {
            return this;
        }

        public Builder addCustomView(View a, boolean b, boolean c, ShanYanCustomInterface d) {
            return this;
        }

        public Builder setLogoHidden(boolean a) {
            return this;
        }

        public Builder setNumFieldOffsetY(int a) {
            return this;
        }

        public Builder setNumberBold(boolean a) {
            return this;
        }

        public Builder setNumberSize(int a) {
            return this;
        }

        public Builder setSloganOffsetY(int a) {
            return this;
        }

        public Builder setSloganTextSize(int a) {
            return this;
        }

        public Builder setLogBtnOffsetY(int a) {
            return this;
        }

        public Builder setLogBtnWidth(int a) {
            return this;
        }

        public Builder setLogBtnText(String a) {
            return this;
        }

        public Builder setLogBtnTextSize(int a) {
            return this;
        }

        public Builder setLogBtnImgPath(Drawable a) {
            return this;
        }

        public Builder setCheckedImgPath(Drawable a) {
            return this;
        }

        public Builder setUncheckedImgPath(Drawable a) {
            return this;
        }

        public Builder setCheckBoxWH(int a, int b) {
            return this;
        }

        public Builder setPrivacyOffsetX(int a) {
            return this;
        }

        public Builder setcheckBoxOffsetXY(int a, int b) {
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int a) {
            return this;
        }

        public Builder setPrivacyOffsetGravityLeft(boolean a) {
            return this;
        }

        public Builder setPrivacyTextSize(int a) {
            return this;
        }

        public Builder setOperatorPrivacyAtLast(boolean a) {
            return this;
        }

        public Builder setPrivacySmhHidden(boolean a) {
            return this;
        }

        public Builder setAppPrivacyColor(int a, int b) {
            return this;
        }

        public Builder setAppPrivacyOne(String a, String b) {
            return this;
        }

        public Builder setAppPrivacyTwo(String a, String b) {
            return this;
        }

        public Builder setPrivacyText(String a, String b, String c, String d, String e) {
            return this;
        }

        public Builder setPrivacyState(boolean a) {
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
