/*
 * Callback for placing a stone at the board position given by posX and posY.
 */
package com.cyvolio.android.scenario;

public interface StoneListener {
	public void onPutStone(int posX, int posY);
}
