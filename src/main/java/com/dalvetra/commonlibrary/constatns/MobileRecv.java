/*
 * Lists the action URLs under one scheme prefix. Each constant is TYGEM followed by an action
 * name, so changing TYGEM changes every one of them.
 */
package com.dalvetra.commonlibrary.constatns;

public class MobileRecv {
    /**
     * The prefix already includes "://", so each action name is appended directly after it.
     */
    public static final String TYGEM = "tygem://";
    public static final String TYGEM_CAMERA = TYGEM + "camera";
    public static final String TYGEM_CAMERA_TEST = TYGEM + "camera_test";
    public static final String TYGEM_EXIT = TYGEM + "Exit";
    public static final String TYGEM_TYGEM_LOGIN = TYGEM + "TygemLogin";
    public static final String TYGEM_TYGEM_LOGIN_TRY = TYGEM + "TygemLoginTry";
    public static final String TYGEM_TYGEM_WEB_URL = TYGEM + "TygemWebURL";
    public static final String TYGEM_TYGEM_LOG = TYGEM + "TygemLog";
    public static final String TYGEM_TYGEM_MY_LOG = TYGEM + "TygemMyLog";
    public static final String TYGEM_BET_INFO = TYGEM + "bet_info";
    public static final String TYGEM_POP_CLOSE = TYGEM + "popClose";
    public static final String TYGEM_POP_CLOSE_NO_SHOW_TODAY = TYGEM + "popCloseNoShowToday";
    public static final String TYGEM_POP_OPEN_BROWSER = TYGEM + "popOpenBrowser";
    public static final String TYGEM_APP_READY = TYGEM + "AppReady";
    public static final String TYGEM_PIP = TYGEM + "TygemPIP";
    public static final String TYGEM_GAME_STATE = TYGEM + "GameState";
    public static final String TYGEM_READY_LOGIN = TYGEM + "ReadyLogin";
    public static final String TYGEM_SAVE_SGF_TO_MOBILE = TYGEM + "save_sgf_to_mobile";
    public static final String TYGEM_OPEN_SGF_FROM_MOBILE = TYGEM + "open_sgf_from_mobile";
    public static final String TYGEM_SAVE_IMG_DATA_TO_MOBILE = TYGEM + "save_img_data_to_mobile";
    public static final String TYGEM_SNS_LOGIN = TYGEM + "SNSLogin";    //SNS 로그인요청
    /**
     * TYGEM_SNS_SHARE and TYGEM_SNSSHARE hold the identical string. Both are compile-time
     * constants, so one switch cannot use both as case labels.
     */
    public static final String TYGEM_SNS_SHARE = TYGEM + "SNSShare";    //공유하기
    public static final String TYGEM_SNSSHARE = TYGEM + "SNSShare";
    public static final String TYGEM_TGMALL = TYGEM + "tgmall";         //TG몰 요청
    public static final String TYGEM_SHOW_VERSION = TYGEM + "ShowVersion";

    /**
     * Matching is on the exact strings "showBannderAd" and "hideBannderAd", spelled as they stand
     * here.
     */
    public static final String TYGEM_SHOW_BANNER_AD = TYGEM + "showBannderAd";
    public static final String TYGEM_HIDE_BANNER_AD = TYGEM + "hideBannderAd";

    /**
     * Three separate ad-request actions: interstitial, reward and step reward. Each needs its own
     * string match.
     */
    public static final String TYGEM_REQ_SHOW_INTERS_AD = TYGEM + "ReqShowIntersAD";
    public static final String TYGEM_REQ_SHOW_REWARD_AD = TYGEM + "ReqShowRewardAD";
    public static final String TYGEM_REQ_SHOW_STEP_REWARD_AD = TYGEM + "ReqShowStepRewardAD";

    // 개인정보취급방침에 동의하였을 경우 설정
    public static final String TYGEM_SET_PRIVACY_AGREED = TYGEM + "SetPrivacyAgreed";

    /**
     * Like every constant here, only the full string including the prefix identifies this action.
     */
    public static final String TYGEM_TYGEM_INTERLOCK_COMPLETED = TYGEM + "TygemInterlockCompleted";

}
