package com.cyvolio.android.ux.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.net.URL;

/**
 * The profile picture: a tyoImageView that can also hand the loaded picture to a listener.
 */
public class PhotoView extends tyoImageView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setImageURL(URL url, boolean isShow, tyoImageListener l) {
		loadImage(url.toString(), isShow, l);
	}
}
