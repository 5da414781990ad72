package com.seldedor;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int black = 2131034145;
        public static final int purple_200 = 2131034736;
        public static final int purple_500 = 2131034737;
        public static final int purple_700 = 2131034738;
        public static final int teal_200 = 2131034751;
        public static final int teal_700 = 2131034752;
        public static final int white = 2131034755;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131099729;
        public static final int activity_vertical_margin = 2131099730;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_launcher_background = 2131165323;
        public static final int ic_launcher_foreground = 2131165324;
        public static final int wallpaper = 2131165407;
    }

    public static final class id {
        private id() {}

        public static final int apply = 2131230794;
        public static final int b1container = 2131230802;
        public static final int b2container = 2131230803;
        public static final int b3container = 2131230804;
        public static final int b4container = 2131230805;
        public static final int browse = 2131230813;
        public static final int dur = 2131230870;
        public static final int exit = 2131230881;
        public static final int l2 = 2131230927;
        public static final int l4 = 2131230928;
        public static final int path = 2131231022;
        public static final int spinner1 = 2131231092;
        public static final int spinner2 = 2131231093;
        public static final int spinner3 = 2131231094;
        public static final int text = 2131231128;
        public static final int wall = 2131231172;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 2131427356;
        public static final int file_chooser = 2131427373;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;
    }

    public static final class string {
        private string() {}

        public static final int Both_home_and_lock_screen = 2131689472;
        public static final int Discover_more_apps = 2131689473;
        public static final int Enjoy_adfree_experience_and_support_the_developers = 2131689474;
        public static final int Fit_image_to_screen = 2131689475;
        public static final int Long_press_to_select = 2131689476;
        public static final int No_images_in_the_chosen_directory = 2131689477;
        public static final int Only_Home_Screen = 2131689478;
        public static final int Only_Lock_Screen = 2131689479;
        public static final int Please_grant_the_required_permissions = 2131689480;
        public static final int Please_select_a_valid_directory = 2131689481;
        public static final int Press_OK_to_purchase_premium = 2131689482;
        public static final int Service_started = 2131689483;
        public static final int So_you_can_see_when_the_app_is_active = 2131689484;
        public static final int Stretch_image_to_fit_screen = 2131689485;
        public static final int app_name = 2131689514;
        public static final int apply = 2131689516;
        public static final int browse = 2131689523;
        public static final int duration_in_minutes = 2131689529;
        public static final int enter_folder_path = 2131689530;
        public static final int ok = 2131689634;
        public static final int settings = 2131689644;
    }

    public static final class style {
        private style() {}

        public static final int Theme_AutomaticWallpaperChanger = 2131755538;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;
    }
}
