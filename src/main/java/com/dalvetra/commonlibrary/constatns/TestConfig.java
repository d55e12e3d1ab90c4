/*
 * Holds compile-time test switches. Four of them duplicate same-named flags in Constants, and
 * editing one copy leaves the other unchanged.
 */
package com.dalvetra.commonlibrary.constatns;

//Test configuration
public class TestConfig {
    public static final boolean IS_TEST_EXEC_MODE = true;
    public static final boolean IS_TEST_GO_SERVER = true;

    public static final boolean IS_TEST_JH = false;
    public static final boolean WECHAT_UNIONID_TEST = false;

    //Test only for Version update
    public static final boolean VERSION_UPDATE_IGNORE = false;
}
