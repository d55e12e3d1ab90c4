package com.cyvolio.android.ux.widget;

import android.graphics.Bitmap;

/**
 * Receives a picture loaded from a URL, on the main thread.
 */
public interface tyoImageListener 
{
	public void onImage(Bitmap bm);
}
