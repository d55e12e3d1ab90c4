package com.dalvetra.commonlibrary;

public final class R {
    private R() {}

    public static final class attr {
        public static final int bg = 2130903134;
        public static final int symbol = 2130903839;
        public static final int text = 2130903872;
        public static final int textColor = 2130903896;

        private attr() {}
    }

    public static final class color {
        public static final int ascent_color = 2131034141;
        public static final int colorAccent = 2131034160;
        public static final int colorPrimary = 2131034161;
        public static final int colorPrimaryDark = 2131034162;
        public static final int disabled_color = 2131034205;
        public static final int gold = 2131034210;
        public static final int ic_launcher_background = 2131034216;
        public static final int ic_launcher_background_lite = 2131034217;
        public static final int list_bg_color = 2131034218;
        public static final int primary_color = 2131034306;
        public static final int primary_color_dark = 2131034307;
        public static final int row_bg_color = 2131034319;
        public static final int row_header_bg_color = 2131034320;
        public static final int ty_bg_img = 2131034337;
        public static final int ty_btn_border = 2131034338;
        public static final int ty_btn_fill = 2131034339;
        public static final int ty_darkbrown = 2131034340;
        public static final int ty_lightbrown = 2131034341;
        public static final int ty_list_item_bg = 2131034342;
        public static final int ty_list_split_bg = 2131034343;
        public static final int ty_list_title_bg = 2131034344;

        private color() {}
    }

    public static final class dimen {
        public static final int button_height = 2131099731;
        public static final int button_width = 2131099732;
        public static final int card_view_card_corner_radius = 2131099733;
        public static final int card_view_card_elevation = 2131099734;
        public static final int card_view_margin = 2131099735;
        public static final int double_padding = 2131099798;
        public static final int fab_margin = 2131099799;
        public static final int header_gap = 2131099803;
        public static final int image_margin = 2131099811;
        public static final int item_details_row_height = 2131099812;
        public static final int row_gap = 2131100075;
        public static final int single_padding = 2131100078;
        public static final int sku_details_row_description_text_size = 2131100079;
        public static final int sku_details_row_header_height = 2131100080;
        public static final int sku_details_row_height = 2131100081;
        public static final int sku_details_row_padding = 2131100082;
        public static final int sku_details_row_text_size = 2131100083;
        public static final int title_margin = 2131100103;

        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_top = 2131165273;
        public static final int ic_android_black_24dp = 2131165288;
        public static final int ic_launcher_background = 2131165302;
        public static final int ic_launcher_background_lite = 2131165303;
        public static final int ic_launcher_background_zhcn = 2131165304;
        public static final int ic_launcher_foreground = 2131165305;
        public static final int ic_wechat_zhcn = 2131165318;
        public static final int icon_betting = 2131165319;
        public static final int icon_betting_202405 = 2131165320;
        public static final int icon_lite = 2131165321;
        public static final int icon_lite_202405 = 2131165322;
        public static final int my_image_border = 2131165343;
        public static final int mybutton = 2131165344;
        public static final int top_bg = 2131165361;

        private drawable() {}
    }

    public static final class id {
        public static final int bg = 2131230811;
        public static final int btnBack = 2131230815;
        public static final int btnGotoMain = 2131230816;
        public static final int main_container = 2131230960;
        public static final int main_view = 2131230961;
        public static final int popuplayout = 2131231051;
        public static final int progressBar2 = 2131231054;
        public static final int progressBarFrame = 2131231055;
        public static final int progress_number = 2131231058;
        public static final int progress_percent = 2131231059;
        public static final int progress_text = 2131231060;
        public static final int screen_wait = 2131231078;
        public static final int symbol = 2131231132;
        public static final int text = 2131231151;
        public static final int toolbar_container = 2131231173;
        public static final int toolbar_root = 2131231174;
        public static final int txtTitleName = 2131231186;
        public static final int webView = 2131231200;

        private id() {}
    }

    public static final class layout {
        public static final int activity_event = 2131427356;
        public static final int activity_main = 2131427357;
        public static final int activity_main2 = 2131427358;
        public static final int activity_webview = 2131427359;
        public static final int custom_button = 2131427362;
        public static final int custom_progress_dlg = 2131427364;
        public static final int loading_indicator = 2131427383;
        public static final int popupwindow = 2131427433;
        public static final int ty_toolbar = 2131427453;

        private layout() {}
    }

    public static final class mipmap {
        public static final int gem = 2131492864;
        public static final int gem2 = 2131492865;
        public static final int ic_launcher = 2131492866;
        public static final int ic_launcher_foreground = 2131492867;
        public static final int ic_launcher_foreground_lite = 2131492868;
        public static final int ic_launcher_foreground_zhcn = 2131492869;
        public static final int ic_launcher_lite = 2131492870;
        public static final int ic_launcher_lite_round = 2131492871;
        public static final int ic_launcher_org = 2131492872;
        public static final int ic_launcher_round = 2131492873;
        public static final int ic_launcher_zhcn = 2131492874;
        public static final int ic_launcher_zhcn_round = 2131492875;
        public static final int tmoney = 2131492876;
        public static final int top_back_normal = 2131492877;
        public static final int top_back_pressed = 2131492878;

        private mipmap() {}
    }

    public static final class string {
        public static final int BTN_NO = 2131689472;
        public static final int BTN_OK = 2131689473;
        public static final int BTN_YES = 2131689474;
        public static final int ERROR_SERVER_RESPONSE = 2131689475;
        public static final int ERROR_START_APP = 2131689476;
        public static final int ERR_CONFIG_DOWNLOAD = 2131689477;
        public static final int Error_title = 2131689478;
        public static final int FAIL_TYGEM_INTERLOCK = 2131689479;
        public static final int INFO_PIP_MODE_NOT_AVAILABLE = 2131689480;
        public static final int MSG_BUY = 2131689481;
        public static final int MSG_NEW_VERSION = 2131689482;
        public static final int MSG_PATCH_APPLY = 2131689483;
        public static final int MSG_PATCH_AVAILABLE = 2131689484;
        public static final int NO_ADS = 2131689485;
        public static final int NO_SERVICE = 2131689486;
        public static final int SERVER_MAINTENANCE = 2131689487;
        public static final int ST_BUY = 2131689488;
        public static final int SUC_TYGEM_INTERLOCK = 2131689489;
        public static final int SYSTEM_APP_EXTRACT = 2131689490;
        public static final int SYSTEM_APP_FILE_UPDATE = 2131689491;
        public static final int SYSTEM_APP_FILE_UPDATE_START = 2131689492;
        public static final int SYSTEM_APP_FIRST_INSTALL = 2131689493;
        public static final int SYSTEM_APP_INIT = 2131689494;
        public static final int SYSTEM_APP_INSTALL = 2131689495;
        public static final int SYSTEM_APP_NEW_VERSION = 2131689496;
        public static final int SYSTEM_APP_READY = 2131689497;
        public static final int SYSTEM_APP_SIGNNING = 2131689498;
        public static final int SYSTEM_APP_UPDATE_START = 2131689499;
        public static final int SYSTEM_APP_WAITTING = 2131689500;
        public static final int TITLE_NEW_VERSION = 2131689501;
        public static final int app_name = 2131689533;
        public static final int banner_bet_unit_id = 2131689536;
        public static final int banner_lite_unit_id = 2131689537;
        public static final int billingConsumeSuccess = 2131689538;
        public static final int billingPurchaseSuccess = 2131689539;
        public static final int billingVerifyFailed = 2131689540;
        public static final int billing_success_title = 2131689541;
        public static final int button_buy = 2131689544;
        public static final int button_purchase = 2131689545;
        public static final int content_description_app_loading_image = 2131689565;
        public static final int default_notification_channel_id = 2131689566;
        public static final int default_notification_channel_id_lite = 2131689567;
        public static final int error_billing_default = 2131689571;
        public static final int error_billing_unavailable = 2131689572;
        public static final int error_invalid_url_parameter = 2131689574;
        public static final int error_no_skus = 2131689575;
        public static final int facebook_app_id = 2131689579;
        public static final int fb_login_protocol_scheme = 2131689580;
        public static final int fcm_message = 2131689581;
        public static final int file_type_audio = 2131689582;
        public static final int file_type_document = 2131689583;
        public static final int file_type_image = 2131689584;
        public static final int file_type_screenshot = 2131689585;
        public static final int file_type_sgf = 2131689586;
        public static final int file_type_video = 2131689587;
        public static final int header_inapp = 2131689589;
        public static final int header_subscriptions = 2131689590;
        public static final int kakao_app_key = 2131689594;
        public static final int kakao_scheme = 2131689595;
        public static final int kakaolink_host = 2131689596;
        public static final int msg_not_available_to_guests = 2131689617;
        public static final int msg_save_success_app_folder = 2131689618;
        public static final int msg_save_success_downloads = 2131689619;
        public static final int msg_save_success_general = 2131689620;
        public static final int msg_save_success_pictures = 2131689621;
        public static final int msg_token_fmt = 2131689622;
        public static final int shop_avatar_purchase_failed = 2131689668;
        public static final int shop_item_purchase_failed = 2131689669;
        public static final int sns_share_failed = 2131689670;
        public static final int title_activity_event = 2131689674;
        public static final int title_news = 2131689675;
        public static final int title_notice = 2131689676;
        public static final int title_notice_popup = 2131689677;
        public static final int title_preview = 2131689678;
        public static final int warning_install_overlay_package = 2131689679;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 2131755016;
        public static final int AppTheme_AppBarOverlay = 2131755017;
        public static final int AppTheme_NoActionBar = 2131755018;
        public static final int AppTheme_PopupOverlay = 2131755019;
        public static final int BaseButtonStyle = 2131755240;
        public static final int ButtonStyle = 2131755241;
        public static final int CardViewStyle = 2131755245;
        public static final int DriveButtonStyle = 2131755246;
        public static final int MyButtonStyle = 2131755258;
        public static final int TYTheme = 2131755311;
        public static final int TYTheme_AppBarOverlay = 2131755312;
        public static final int TYTheme_NoActionBar = 2131755313;
        public static final int TYTheme_PopupOverlay = 2131755314;
        public static final int ToolbarStyle = 2131755536;

        private style() {}
    }

    public static final class styleable {
        public static final int LoginButton_bg = 0;
        public static final int LoginButton_symbol = 1;
        public static final int LoginButton_text = 2;
        public static final int LoginButton_textColor = 3;
        public static final int[] LoginButton = {2130903134, 2130903839, 2130903872, 2130903896};

        private styleable() {}
    }

    public static final class xml {
        public static final int network_security_config = 2131886080;

        private xml() {}
    }
}
