package com.cyvolio.android.ux.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The board of the socket test screen: a plain uxBadukBoard that takes stones.
 */
public class uxTBoard extends uxBadukBoard {

	public uxTBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChaksuMode(true);
	}
}
