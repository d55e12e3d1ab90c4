package com.cyvolio.android.ux.widget;

/**
 * Zoom and mode changes of a board.
 */
public interface uxBoardListener 
{
	public void OnBoardZoomIn();
	public void OnBoardZoomOut();
	/**
	 * A tap in review while placing is off: oldChaksuMode 0, isLock true asks for test moves.
	 */
	public void OnBoardChangeMode(int oldChaksuMode, boolean isLock, Object data);
}
