package com.cyvolio.android.ux.widget;

public interface PutStoneListener 
{
	/**
	 * Receives the intersection x, y together with the isputStone flag.
	 */
	public void onPutStone(int x, int y, boolean isputStone);
	
	/**
	 * A message from the board; type 1 asks the screen to close.
	 */
	public void OnRecvMsg(int type, Object obj);
}
