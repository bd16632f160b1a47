package com.bridero.puran;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int ic_launcher = 2130837506;
        public static final int qk_game_load01 = 2130837507;
        public static final int qk_game_load02 = 2130837508;
        public static final int qk_game_load03 = 2130837509;
        public static final int qk_game_load04 = 2130837510;
        public static final int qk_game_load05 = 2130837511;
        public static final int qk_game_load06 = 2130837512;
        public static final int qk_game_load07 = 2130837513;
        public static final int qk_game_load08 = 2130837514;
        public static final int qk_game_loadbg = 2130837515;
        public static final int qk_game_loading = 2130837516;
        public static final int unity_static_splash = 2130837517;
    }

    public static final class id {
        public static final int qk_img_loading = 2131099648;
    }

    public static final class layout {
        public static final int qk_game_view_loading = 2130903040;
    }

    public static final class string {
        public static final int app_name = 2131034112;
    }

    public static final class style {
        public static final int AlertDialog = 2130968579;
        public static final int AppBaseTheme = 2130968577;
        public static final int AppTheme = 2130968578;
        public static final int UnityThemeSelector = 2130968580;
        public static final int qk_game_style_loading = 2130968576;
    }
}
