/*
 * Contract for a game-room panel: open, close, update, visibility and back handling.
 */
package com.cyvolio.android.ux;

public interface SceneGameRoomView {
	abstract public void open();
	abstract public void close();
	abstract public void updateData(Object obj);
	abstract public boolean isShow();
	abstract public boolean onBackPressed();
}
