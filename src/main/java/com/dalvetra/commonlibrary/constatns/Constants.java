/*
 * Holds the app's shared compile-time values: preference keys, provider and request codes,
 * download and service endpoints, and test flags. It also has static helpers that classify the
 * running build and device. The region helpers all compare the mutable PACKAGE_NAME against the
 * four package constants, so PACKAGE_NAME must be assigned before any of them runs. While it is
 * still empty, every check is false and each helper takes its fallback branch. Tablet detection
 * combines a system-property probe with a physical screen-size estimate taken from the main
 * activity held by AppManager.
 */
package com.dalvetra.commonlibrary.constatns;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import com.dalvetra.commonlibrary.AppManager;
import com.dalvetra.commonlibrary.utils.CUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Constants {
    public final static String TAG = "WebTygem";
    public static final String DEVICE_MODEL_GALAXY_Z_FOLD7 = "SM-F966";
    public static final String DEVICE_MODEL_GALAXY_Z_FOLD6 = "SM-F956";
    public static final String DEVICE_MODEL_GALAXY_Z_FOLD5 = "SM-F946";
    public static final String DEVICE_MODEL_GALAXY_Z_FOLD4 = "SM-F936";
    public static final String DEVICE_MODEL_GALAXY_Z_FOLD3 = "SM-F926";
    /**
     * Model-string shape: the literal prefix followed by any two digits, seven characters in all.
     * Each DEVICE_MODEL constant above fits it, and IsGalaxyZFold appends ".*" to it.
     */
    public static final String GALAXY_Z_FOLD_PATTERN = "SM-F9[0-9][0-9]";

    /**
     * Preference file name; the PREF_ constants below are keys inside it.
     */
    public static final String PREF_NAME_APP_PREFS = "app_prefs";
    public static final String PREF_WEB_VERSION = "WEB_VERSION";
    public static final String PREF_APP_VERSION = "APP_VERSION";
    public static final String PREF_FILE_VERSION = "FILE_";
    /**
     * Login provider codes 0 through 6. Callers compare them as plain ints, so each value must
     * stay distinct.
     */
    public static final int PROVIDER_NONE = 0;
    public static final int PROVIDER_GOOGLE = 1;
    public static final int PROVIDER_FACEBOOK = 2;
    public static final int PROVIDER_KAKAO = 3;
    public static final int PROVIDER_NAVER = 4;
    public static final int PROVIDER_WECHAT = 5;
    public static final int PROVIDER_WECHAT_OPEN_LAUNCH_APP = 6;

    /**
     * Not final and starts empty. Whatever assigns it decides the result of IsKorea, IsKoreaBet,
     * IsKoreaLite, IsChina, GetCfgUrl, GetFileVersion and GetNoticeURL.
     */
    public static String PACKAGE_NAME = "";

    public static String PACKAGE_KO = "com.dalvetra.tygem";
    public static String PACKAGE_ZHCN = "com.cyvolio.android";

    public static String PACKAGE_LITE = "com.dalvetra.lite.tygem";
    public static String PACKAGE_ZHCN_LITE = "com.cyvolio.lite.android";

    /**
     * These are compile-time constants, so other classes inline their values and must be
     * recompiled after a change. TestConfig declares same-named flags with the same values as
     * separate fields.
     */
    public static final boolean VERSION_UPDATE_IGNORE = false;
    public static final boolean IS_TEST_EXEC_MODE = true;
    public static final boolean IS_TEST_GO_SERVER = true;
    public static final boolean IS_TEST_JH = false;

    /**
     * Each start page ends with an open WF= query parameter, so a value has to be appended before
     * use.
     */
    public static final String START_PAGE = "index.html?WF=";
    public static final String START_PAGE_ZHCN = "index_ZHCN.html?WF=";

    /**
     * Read through GetWebVersion.
     */
    public static final int WEB_VER = 49;

    public static final String ZIP_FILE_NAME = "WebTygem.zip";

    public static final String ZIP_URL = "https://download.goportal.example/mobile/down_korea/service/service/files/" + ZIP_FILE_NAME;
    public static final String ZIP_URL_ZHCN = "https://newdownload.goportal-cn.example/mobile/WebTygem/files/" + ZIP_FILE_NAME;

    public static final String INAPP_URL = "http://util.goportal.example/inapp/";
    public static final String INAPP_CONFORM_URL = INAPP_URL + "inappVerify_com.dalvetra.tygem.php";

    public static final String SHOP_API_URL = "http://api.goportal.example/client/mobile/android/shop/";

    public static final String URL_GET_GEM = INAPP_URL + "getGem.php";
    public static final String URL_ITEM_LIST = SHOP_API_URL + "item_json.php";
    public static final String URL_AVATA_LIST = SHOP_API_URL + "avata_json.php";
    public static final String URL_PURCHASE_ITEM = SHOP_API_URL + "item_buy.php";
    public static final String URL_PURCHASE_AVATA = SHOP_API_URL + "avata_buy.php";
    public static final String URL_NOTICE_TEST = "http://www.goportal-cn.example/app/News/news.php";
    public static final String URL_NOTICE_ZHCN = URL_NOTICE_TEST;
    public static final String URL_NOTICE = "http://m.goportal.example/news/";
    public static final String URL_PURCHASE_ACCOUNT_LIMIT = "https://api.goportal.example/client/mobile/api/cash/getMonthOrderLimit.php";

    public static final String URL_TYGEM_CLAUSE = "http://client.goportal.example/sns/mobile/clause.html";

    public static final String URL_SHARE = "http://client.goportal.example/share/share.html";
    public static final String URL_SHARE_TWITTER = "https://twitter.com/intent/tweet";
    public static final String URL_SHARE_FACEBOOK = "https://www.facebook.com/sharer/sharer.php";

    public static final String SNS_AUTH_URL = "http://client.goportal.example/sns/mobile/";
    public static final String SNS_AUTH_URL_ZHCN = "http://client.goportal-cn.example/sns/mobile/";

    public static final String URL_TYGEM_OAUTH_TEST = "http://client.goportal.example/sns/mobile/oAuth_test.php";
    public static final String URL_TYGEM_OAUTH_ZHCN_TEST = "http://client.goportal-cn.example/sns/mobile/oAuth_test.php";

    public static final String URL_TYGEM_OAUTH = "https://client.goportal.example/sns/mobile/oAuth.php";
    public static final String URL_TYGEM_OAUTH_ZHCN = "https://client.goportal-cn.example/sns/mobile/oAuth.php";

    public static final String URL_TYGEM_CLAUSE_ZHCN = "http://client.goportal-cn.example/sns/mobile/register_ZHCN.html";



    /**
     * Request codes 0 through 5, one per endpoint kind (login, billing verify, gem, item, avata,
     * account limit).
     */
    public static final int WEB_REQUEST_LOGIN = 0;
    public static final int WEB_REQUEST_BILLING_VERIFY = 1;
    public static final int WEB_REQUEST_GET_GEM = 2;
    public static final int WEB_REQUEST_PURCHASE_ITEM = 3;
    public static final int WEB_REQUEST_PURCHASE_AVATA = 4;
    public static final int WEB_REQUEST_ACCOUNT_LIMIT = 5;

    public static final String PREF_TYGEM_SVR = "TYGEM_SVR";
    public static final String PREF_TYGEM_ID = "TYGEM_ID";
    public static final String PREF_TYGEM_ID_ORG = "TYGEM_ID_ORG";
    public static final String PREF_TYGEM_PIP = "TYGEM_PIP";
    public static final String PREF_TYGEM_PW = "TYGEM_PW";
    public static final String PREF_TYGEM_PW2 = "TYGEM_PW2";
    public static final String PREF_TYGEM_NICK = "TYGEM_NICK";
    public static final String PREF_TYGEM_ENC_NICK = "TYGEM_ENC_NICK";
    public static final String PREF_SNS_LOGIN = "SNS_LOGIN";
    public static final String PREF_PRIVACY_AGREED = "privacy_policy_agreed";

    public static final String DOWN_KR_CFG = "https://download.goportal.example/mobile/down_korea/service/cfg/";
    public static final String DOWN_ZHCN_CFG = "https://newdownload.goportal-cn.example/mobile/WebTygem/cfg/";


    /**
     * Each config URL is a cfg directory plus a file name. The Lite file sits in the Korean
     * directory; GetCfgUrl chooses among the three.
     */
    public static final String CONFIG_URL = DOWN_KR_CFG + "WT.cfg";
    public static final String CONFIG_URL_ZHCN = DOWN_ZHCN_CFG + "WT_ZHCN.cfg";
    public static final String CONFIG_URL_LITE = DOWN_KR_CFG + "WT_Lite.cfg";

    public static final String DOWN_KR = "https://download.goportal.example/mobile/down_korea/service/";
    public static final String DOWN_ZHCN = "https://newdownload.goportal-cn.example/mobile/WebTygem/";

    public static final String CONFIG_GLOBAL_URL = "https://download.goportal.example/mobile/down_korea/service/cfg/MobileService.cfg";

    public static final String PREF_CFG_FILE_VERSION = "CFG_FILE_VERSION";
    public static final String PREF_CFG_ETAG = "CFG_ETAG";
    public static final String PREF_EVENT_ONCE = "EVENT_ONCE";
    public static final String PREF_EVENT_ONCE_NEW = "EVENT_ONCE_NEW";
    public static final String PREF_EXIT_FROM_CHECK_OVERLAY = "PREF_EXIT_FROM_CHECK_OVERLAY";

    public static final String PREF_REMOVE_BANNER_AD_BY_USER_LEVEL = "PREF_REMOVE_BANNER_AD_BY_USER_LEVEL";

    /**
     * All four hold 333, the same literal GetFileVersion returns, so editing one of these does not
     * change that method.
     */
    public static final int FILE_VER_LITE = 333;
    public static final int FILE_VER_CHINA_LITE = 333;
    public static final int FILE_VER_BET = 333;
    public static final int FILE_VER_CHINA = 333;

    /**
     * Thread result codes are not in numeric order as declared: cfg 1, zip 2, installed 3, global
     * cfg 4.
     */
    public static final int THREAD_CFG_DOWNLOADED = 1;
    public static final int THREAD_CFG_GLOBAL_DOWNLOADED = 4;
    public static final int THREAD_ZIP_DOWNLOADED = 2;
    public static final int THREAD_INSTALLED = 3;

    public final static String PREF_CAMERA_ANALYSIS_TOTAL_CNT = "PREF_CAMERA_ANALYSIS_TOTAL_CNT";
    public final static String PREF_CAMERA_ANALYSIS_REMAIN_CNT = "PREF_CAMERA_ANALYSIS_REMAIN_CNT";
    public final static String PREF_DISPLAY_CAMERA_ANALYSIS_REMAIN_CNT = "PREF_DISPLAY_CAMERA_ANALYSIS_REMAIN_CNT";


    public static boolean IsGalaxyZFold() {
        // String.matches must cover the whole model, so the trailing ".*" lets a model with extra
        // characters after the seven-character prefix still match.
        return Build.MODEL.matches(Constants.GALAXY_Z_FOLD_PATTERN + ".*");
    }

    public static boolean IsGalaxyZFold(int index) {
        // The index is offset by 2 to give the third digit. Example: index 4 becomes 6, giving
        // "SM-F96[0-9]", which matches "SM-F966". An index of 8 or more yields two digits, so the
        // pattern needs one more character.
        index = index + 2;
        String patternModel = "SM-F9%d[0-9]";
        String modelStr = String.format(patternModel, index);
        return Build.MODEL.matches(modelStr + ".*");
    }


    public static int GetFileVersion() {
        // Returns 333 for any of the four known packages and 0 otherwise, including while
        // PACKAGE_NAME is still empty.
        if (PACKAGE_NAME.equals(PACKAGE_KO) || PACKAGE_NAME.equals(PACKAGE_LITE) || PACKAGE_NAME.equals(PACKAGE_ZHCN) || PACKAGE_NAME.equals(PACKAGE_ZHCN_LITE)) {
            return 333;
        }
        else
            return 0;
    }
    public static String GetCfgUrl() {
        String urlConfig;
        // Lite is tested before China. IsKoreaLite matches only the Korean lite package, and both
        // Chinese packages then get the ZHCN file. Anything else, including an empty PACKAGE_NAME,
        // falls back to CONFIG_URL.
        if (IsKoreaLite()) {
            urlConfig = Constants.CONFIG_URL_LITE;
        }
        else
        if (IsChina()) {
            urlConfig = Constants.CONFIG_URL_ZHCN;
        }
        else {
            urlConfig = Constants.CONFIG_URL;
        }
        CUtils.LOGD("urlConfig:" + urlConfig);
        return urlConfig;
    }

    public static boolean IsKorea() {
        // True for both the full and the lite Korean package.
        if (PACKAGE_NAME.equals(PACKAGE_KO) || PACKAGE_NAME.equals(PACKAGE_LITE)) {
            return true;
        }
        else
            return false;
    }

    public static int GetWebVersion() {
        return WEB_VER;
    }

    public static boolean IsKoreaBet() {
        // Unlike IsKorea, only the full Korean package qualifies; lite returns false.
        if (PACKAGE_NAME.equals(PACKAGE_KO)) {
            return true;
        }
        else
            return false;
    }

    public static boolean IsKoreaLite() {
        if (PACKAGE_NAME.equals(PACKAGE_LITE)) {
            return true;
        }
        else
            return false;
    }

    public static boolean IsChina() {
        // Covers both Chinese packages, full and lite.
        if (PACKAGE_NAME.equals(PACKAGE_ZHCN) || PACKAGE_NAME.equals(PACKAGE_ZHCN_LITE)) {
            return true;
        }
        else
            return false;
    }
    @SuppressWarnings("deprecation")
    public static boolean IsTabletFromRuntime() {
        boolean isTablet = false;
        try {
            InputStream inputStream;
            byte[] buffer;
            // Spawns a getprop process and inspects the device characteristics property for the
            // word "tablet".
            Process process = Runtime.getRuntime().exec("getprop ro.build.characteristics");
            inputStream = process.getInputStream();
            buffer = new byte[1024];
            // Only one read of at most 1024 bytes is done. Unread slots stay zero bytes, which do
            // not disturb the contains check.
            inputStream.read(buffer);
            inputStream.close();
            String data = new String(buffer);
            data = data.toLowerCase();
            if (data.contains("tablet")) {
                isTablet = true;
            }
        } catch (Throwable throwable) {
            // Any failure, from process start to read, is swallowed and the method returns false.
            throwable.printStackTrace();
        }
        return isTablet;
    }

    @SuppressWarnings("deprecation")
    public static boolean IsTabletFromDisplaySize() {
        // Needs AppManager to already hold a main activity with a window manager.
        Display display = AppManager.shared().GetBaseMainActivity().getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Dividing int pixels by the float dpi gives inches. Example: 2560x1600 px at 320 dpi is 8
        // by 5 in, about 9.43 in diagonal, so tablet. 1080x2400 px at 400 dpi is 2.7 by 6 in,
        // about 6.58 in, so phone.
        float yInches= metrics.heightPixels/metrics.ydpi;
        float xInches= metrics.widthPixels/metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        // The threshold is inclusive: a diagonal of exactly 8.0 inches counts as a tablet.
        if (diagonalInches>=8.0){
            //Tablet
            return true;
        }else{
            //Smartphone
            return false;
        }
    }

    public static boolean IsTablet() {
        // Short-circuit: the display measurement runs only when the property probe returns false.
        return IsTabletFromRuntime() || IsTabletFromDisplaySize();
    }


    public static String GetTestDeviceID(Activity activity) {
        // Hands the secure ANDROID_ID to CUtils.Digest with "MD5" and upper-cases whatever it
        // returns.
        String deviceId = CUtils.Digest("MD5", Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        return deviceId.toUpperCase();
    }

    public static String GetUrlEncode(String src) {
        String msg = "";
        try {
            // String.valueOf on the charset gives its name, "UTF-8". Spaces become "+" and
            // reserved characters become percent escapes, e.g. "a b&c" becomes "a+b%26c".
            msg = URLEncoder.encode(src, String.valueOf(StandardCharsets.UTF_8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns an empty string if the encoding is rejected.
        return msg;
    }

    public static String GetNoticeURL() {
        String url;
        // URL_NOTICE_ZHCN is an alias of URL_NOTICE_TEST, so China builds get that address and all
        // others get URL_NOTICE.
        if (Constants.IsChina())
            url = URL_NOTICE_ZHCN;
        else
            url = URL_NOTICE;
        return url;
    }
}
