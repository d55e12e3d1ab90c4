/*
 * Package identifiers for the language editions of the app, kept as public static fields that are
 * not final and can be reassigned.
 */
package com.cyvolio.android;

public class MyDefine {
	public static String PACKAGE_KO = "com.dalvetra.tygem";
	public static String PACKAGE_LITE = "com.dalvetra.lite.tygem";
	public static String PACKAGE_JA = "com.dalvetra.tygem.ja";
	public static String PACKAGE_ZHCN = "com.cyvolio.android";
	public static String PACKAGE_ZHTW = "com.dalvetra.tygem.tw";
	
	public static String PACKAGE_EN = "com.dalvetra.tygem.en";
}
