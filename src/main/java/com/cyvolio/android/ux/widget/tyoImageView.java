package com.cyvolio.android.ux.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvolio.android.util.TygemUtil;

/**
 * An ImageView that loads its picture from a URL off the main thread.
 */
public class tyoImageView extends ImageView {

	public tyoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setImageURL(String url) {
		loadImage(url, true, null);
	}
	
	/**
	 * Downloads the picture, then on the main thread shows it when isShow is set and hands it to
	 * the listener. A failed download changes nothing.
	 */
	protected void loadImage(final String url, final boolean isShow, final tyoImageListener l) {
		new Thread() {
			@Override
			public void run() {
				final Bitmap bm = TygemUtil.downloadBitMap(url);
				if(bm == null) return;
				
				post(new Runnable() {
					@Override
					public void run() {
						if(isShow) setImageBitmap(bm);
						if(l != null) l.onImage(bm);
					}
				});
			}
		}.start();
	}
}
