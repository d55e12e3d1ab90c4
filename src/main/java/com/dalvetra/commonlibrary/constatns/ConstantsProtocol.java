package com.dalvetra.commonlibrary.constatns;

/**
 * Every field is public static final, so callers read the values as ConstantsProtocol.NAME without
 * creating an instance.
 */
public class ConstantsProtocol {

    /**
     * Each field below is a compile-time constant built from this prefix, so Java copies the
     * joined text into the code that uses it; a changed prefix or name only takes effect where
     * that code is recompiled.
     */
    public static final String TYGEM = "tygem://";

    // 소셜 공유하기
    public static final String TYGEM_SNSSHARE = TYGEM + "SNSShare";
    // 소셜 공유하기
    public static final String TYGEM_SNS_SHARE = TYGEM + "SNSShare";
    // 소셜 로그인
    public static final String TYGEM_SNS_LOGIN = TYGEM + "SNSLogin";
    // 카메라
    public static final String TYGEM_CAMERA = TYGEM + "camera";
    // 카메라
    public static final String TYGEM_CAMERA_TEST = TYGEM + "camera_test";
    // PIP 동작
    public static final String TYGEM_PIP = TYGEM + "TygemPIP";
    // TGMall
    public static final String TYGEM_TGMALL = TYGEM + "tgmall";
    // 인터락 완료
    public static final String TYGEM_TYGEM_INTERLOCK_COMPLETED = TYGEM + "TygemInterlockCompleted";
    // 타이젬 로그인
    public static final String TYGEM_TYGEM_LOGIN = TYGEM + "TygemLogin";
    // 타이젬 로그
    public static final String TYGEM_TYGEM_LOG = TYGEM + "TygemLog";
    // 타이젬 마이로그
    public static final String TYGEM_TYGEM_MY_LOG = TYGEM + "TygemMyLog";
    // 타이젬 웹주소 설정
    public static final String TYGEM_TYGEM_WEB_URL = TYGEM + "TygemWebURL";

    public static final String TYGEM_READY_LOGIN = TYGEM + "ReadyLogin";

    public static final String TYGEM_TYGEM_LOGIN_TRY = TYGEM + "TygemLoginTry";

    public static final String TYGEM_APP_READY = TYGEM + "AppReady";

    public static final String TYGEM_EXIT = TYGEM + "Exit";

    public static final String TYGEM_SHOW_VERSION = TYGEM + "ShowVersion";

    public static final String TYGEM_SHOW_BANNER_AD = TYGEM + "showBannderAd";
    public static final String TYGEM_HIDE_BANNER_AD = TYGEM + "hideBannderAd";

    // AD 요청
    public static final String TYGEM_REQ_SHOW_STEP_REWARD_AD = TYGEM + "ReqShowStepRewardAD";
    public static final String TYGEM_REQ_SHOW_INTERS_AD = TYGEM +  "ReqShowIntersAD";
    public static final String TYGEM_REQ_SHOW_REWARD_AD = TYGEM +  "ReqShowRewardAD";

    public static final String TYGEM_BET_INFO =  TYGEM +  "bet_info";

    public static final String TYGEM_POP_CLOSE = TYGEM + "popClose";
    public static final String TYGEM_POP_CLOSE_NO_SHOW_TODAY = TYGEM + "popCloseNoShowToday";
    public static final String TYGEM_POP_OPEN_BROWSER = TYGEM + "popOpenBrowser";

}
