package com.cyvolio.android.data;

/**
 * The partner left a game, which now waits for them (daekuk command 1053).
 */
public class GAME_HALT_TIME extends TData {

	public GAME_HALT_TIME copy() {
		return new GAME_HALT_TIME();
	}
}
