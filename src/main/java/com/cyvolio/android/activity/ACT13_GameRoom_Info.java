/*
 * Declares an empty public class with no members at all.
 */
package com.cyvolio.android.activity;

public class ACT13_GameRoom_Info {}
