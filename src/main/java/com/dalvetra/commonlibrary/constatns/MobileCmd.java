/*
 * Defines plain string command names for mobile-side events and actions: back button, pause and
 * resume, login, picture-in-picture, SGF file transfer, patch reload, keyboard visibility and ad
 * results.
 */
package com.dalvetra.commonlibrary.constatns;

public class MobileCmd {
    public static final String BACK_BUTTON = "BACK_BUTTON";
    public static final String STATE_PAUSE = "STATE_PAUSE";
    public static final String STATE_RESUME = "STATE_RESUME";
    public static final String DO_LOGIN = "DO_LOGIN";
    public static final String DO_LOGOUT = "DO_LOGOUT";
    public static final String CMD_AOS_VERSION = "CMD_AOS_VERSION";

    public static final String CMD_PIP = "CMD_PIP";
    public static final String CMD_OPEN_SGF_FROM_FILE = "CMD_OPEN_SGF_FROM_FILE";
    public static final String CMD_RECEIVE_SGF = "CMD_RECEIVE_SGF";

    /**
     * The value drops the CMD_ prefix the field name has, so anything matching on the string must
     * use "PATCH_RELOAD".
     */
    public static final String CMD_PATCH_RELOAD = "PATCH_RELOAD";

    public static final String CMD_PRIVACY_AGREED = "CMD_PRIVACY_AGREED";

    public static final String CMD_MOBILE_KEYBOARD_VISIBILITY_CHANGED = "CMD_MOBILE_KEYBOARD_VISIBILITY_CHANGED";

    public static final String CMD_AD_INTER_SHOW_BUT_NOT_READY = "CMD_AD_INTER_SHOW_BUT_NOT_READY";
    public static final String CMD_AD_REWARDED = "CMD_AD_REWARDED";

}
