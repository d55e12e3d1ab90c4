package com.cyvolio.android.scenario;

/**
 * Callback that receives a new zoom value as an int.
 */
public interface ZoomChangeListener {
	public void onChangeZoom(int zoom);
}
