package com.cyvolio.android.ux.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows one toast at a time from any thread. The duration is Toast.LENGTH_SHORT or LENGTH_LONG,
 * or a time in milliseconds.
 */
public class tyToast {
	
	private Context mContext = null;
	private Toast mToast = null;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	
	public tyToast(Context context) {
		mContext = context;
	}
	
	public void showToast(final String text, final int duration) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mToast != null) mToast.cancel();
				
				if(duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
					mToast = Toast.makeText(mContext, text, duration);
					mToast.show();
				} else {
					// A time in milliseconds: the toast is taken down once it has passed.
					final Toast toast = Toast.makeText(mContext, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
					mToast = toast;
					toast.show();
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							toast.cancel();
						}
					}, duration);
				}
			}
		});
	}
}
