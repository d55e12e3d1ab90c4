package com.cyvolio.android.ux;

/**
 * Same listener under the name the older tasks use.
 */
public interface uxDailogListener extends uxDialogListener
{
}
