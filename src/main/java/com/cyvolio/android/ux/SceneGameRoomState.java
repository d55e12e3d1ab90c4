/*
 * Contract for a game-room state: open, close, data updates, back handling.
 */
package com.cyvolio.android.ux;

public interface SceneGameRoomState {
	abstract public void open();
	abstract public void close();
	abstract public void updateData(Object obj);
	abstract public boolean onBackPress();
}
