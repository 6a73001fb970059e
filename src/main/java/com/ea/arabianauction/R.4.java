package com.ea.arabianauction;

public final class R {

    public static final class menu {

        private menu() {}

        public static int edit_menu = 0x7f0e0000;

        public static int global = 0x7f0e0001;

        public static int listing_menu = 0x7f0e0002;

        public static int main_menu = 0x7f0e0003;

        public static int main_menu_with_refresh = 0x7f0e0004;

        public static int subactivities_menu = 0x7f0e0005;
    }

    public static final class raw {

        private raw() {}

        public static int radar_search = 0x7f0f0027;
    }

    public static final class string {

        private string() {}

        public static int action_bidlimit = 0x7f10001b;

        public static int action_checkout = 0x7f10001c;

        public static int action_filter = 0x7f10001d;

        public static int action_localization = 0x7f10001e;

        public static int action_mybids = 0x7f10001f;

        public static int action_refresh = 0x7f100020;

        public static int action_search = 0x7f100021;

        public static int action_settings = 0x7f100022;

        public static int app_name = 0x7f100024;

        public static int app_name_live = 0x7f100025;

        public static int app_name_staging = 0x7f100026;

        public static int banner_ad_unit_id = 0x7f100028;

        public static int com_crashlytics_android_build_id = 0x7f10002d;

        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f10002e;

        public static int default_notification_channel_id = 0x7f100058;

        public static int default_web_client_id = 0x7f100059;

        public static int drawer_close = 0x7f10005b;

        public static int drawer_open = 0x7f10005c;

        public static int facebook_app_id = 0x7f10005f;

        public static int facebook_app_token = 0x7f100060;

        public static int fb_login_protocol_scheme = 0x7f100061;

        public static int firebase_database_url = 0x7f100063;

        public static int gcm_defaultSenderId = 0x7f100064;

        public static int gcm_senderId = 0x7f100065;

        public static int google_api_key = 0x7f100066;

        public static int google_app_id = 0x7f100067;

        public static int google_crash_reporting_api_key = 0x7f100068;

        public static int google_map_api_key = 0x7f100069;

        public static int google_storage_bucket = 0x7f10006a;

        public static int project_id = 0x7f10007c;

        public static int reset = 0x7f10007d;

        public static int searchnrefine = 0x7f100080;

        public static int termsnconditions = 0x7f100083;

        public static int viewoncar = 0x7f100084;

        public static int viewonmap = 0x7f100085;
    }

    public static final class style {

        private style() {}

        public static int ActionBarNoAnimTheme = 0x7f110000;

        public static int ActionBarTheme = 0x7f110001;

        public static int ActionBarThemeWithOverlay = 0x7f110002;

        public static int AppBaseTheme = 0x7f11000a;

        public static int ApplicationTheme = 0x7f11000b;

        public static int Bubble_TextAppearance_Dark = 0x7f1100c9;

        public static int Bubble_TextAppearance_Light = 0x7f1100ca;

        public static int ButtonStyle_Blue = 0x7f1100cb;

        public static int ButtonStyle_Dark_Grey = 0x7f1100cc;

        public static int ButtonStyle_EA_Black = 0x7f1100cd;

        public static int ButtonStyle_EA_Black_Min_Padding = 0x7f1100ce;

        public static int ButtonStyle_EA_Black_hollo = 0x7f1100cf;

        public static int ButtonStyle_EA_Grey_hollo = 0x7f1100d0;

        public static int ButtonStyle_EA_Red = 0x7f1100d1;

        public static int ButtonStyle_EA_Red_bottom_round = 0x7f1100d2;

        public static int ButtonStyle_EA_Red_rounded = 0x7f1100d3;

        public static int ButtonStyle_Grey = 0x7f1100d4;

        public static int ButtonStyle_Pale_Yellow = 0x7f1100d5;

        public static int ButtonStyle_Transparent_Grey = 0x7f1100d6;

        public static int ButtonStyle_Transparent_Grey_rounded = 0x7f1100d7;

        public static int ButtonStyle_Transparent_red_rounded = 0x7f1100d8;

        public static int ClusterIcon_TextAppearance = 0x7f1100dc;

        public static int DialogAnimation = 0x7f1100dd;

        public static int EAActionBar = 0x7f1100de;

        public static int EAActionBarTitleText = 0x7f1100df;

        public static int EAActionButtonStyle = 0x7f1100e0;

        public static int EADialog = 0x7f1100e1;

        public static int EADialogActivity = 0x7f1100e2;

        public static int EADialogActivityBaseTheme = 0x7f1100e3;

        public static int EAShareDialog = 0x7f1100e4;

        public static int HomeActionBarThemeWithOverlay = 0x7f1100e5;

        public static int MyActionBarTabText = 0x7f1100f4;

        public static int NoActionBarTheme = 0x7f1100f5;

        public static int NoActionBar_Transparent_Theme = 0x7f1100f6;

        public static int TextStyle_4_5_DarkGrey = 0x7f11016f;

        public static int TransparentTheme = 0x7f1101b8;

        public static int Theme_Dialog_Translucent = 0x7f1101b7;

        public static int Theme_Transparent = 0x7f1101a1;

        public static int Widget_Spinner = 0x7f110232;
    }

    public static final class styleable {

        private styleable() {}

        public static int[] AutofitTextView = { 0x7f0401b9, 0x7f0401d1, 0x7f0401f3 };

        public static int AutofitTextView_minTextSize = 0;

        public static int AutofitTextView_precision = 1;

        public static int AutofitTextView_sizeToFit = 2;

        public static int[] CustomLinearLayout = { 0x7f040002, 0x7f04027c };

        public static int[] ExpandableLayout = { 0x7f040110, 0x7f040111, 0x7f040112, 0x7f040113, 0x7f040114 };

        public static int CustomLinearLayout_RTL = 0;

        public static int CustomLinearLayout_valueColor = 1;

        public static int ExpandableLayout_exl_collapseHeight = 0;

        public static int ExpandableLayout_exl_collapsePadding = 1;

        public static int ExpandableLayout_exl_collapseTargetId = 2;

        public static int ExpandableLayout_exl_duration = 3;

        public static int ExpandableLayout_exl_expanded = 4;

        public static int[] IQProgressDialog = { 0x7f040000, 0x7f040001 };

        public static int IQProgressDialog_IQProgressDrawable = 0;

        public static int IQProgressDialog_IQProgressText = 1;

        public static int[] SwipeListView = { 0x7f04020d, 0x7f04020e, 0x7f04020f, 0x7f040210,
                0x7f040211, 0x7f040212, 0x7f040213, 0x7f040214, 0x7f040215, 0x7f040216,
                0x7f040217, 0x7f040218 };

        public static int SwipeListView_swipeActionLeft = 0;

        public static int SwipeListView_swipeActionRight = 1;

        public static int SwipeListView_swipeAnimationTime = 2;

        public static int SwipeListView_swipeBackView = 3;

        public static int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;

        public static int SwipeListView_swipeDrawableChecked = 5;

        public static int SwipeListView_swipeDrawableUnchecked = 6;

        public static int SwipeListView_swipeFrontView = 7;

        public static int SwipeListView_swipeMode = 8;

        public static int SwipeListView_swipeOffsetLeft = 9;

        public static int SwipeListView_swipeOffsetRight = 10;

        public static int SwipeListView_swipeOpenOnLongPress = 11;
    }

    public static final class xml {

        private xml() {}

        public static int analytics = 0x7f130000;

        public static int file_paths = 0x7f130001;
    }
}
