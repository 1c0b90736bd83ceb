package com.seldetia.se;

public final class R {
    private R() {}

    /**
     * Collection of drawable assets.
     */
    public static final class drawable {
        private drawable() {}
        public static int icon = 2131165380;
        public static int splash = 2131165418;
        public static int splash_for_android11 = 2131165419;
    }
    /**
     * Collection of localized strings.
     */
    public static final class string {
        private string() {}
        public static int app_name = 2131623964;
    }
    /**
     * Collection of style definitions.
     */
    public static final class style {
        private style() {}
        public static int DCloudActivityTheme = 2131689636;
        public static int DCloudActivityWithSPlashTheme = 2131689637;
        public static int DCloudSplashTheme = 2131689638;
        public static int DCloudTranslucentTheme = 2131689641;
    }
}
