package com.cyvolio.android.ux.widget;

import android.graphics.drawable.AnimationDrawable;

/**
 * A frame animation for the waiting dialogs.
 */
public class tyoAnimationDrawable extends AnimationDrawable {
}
