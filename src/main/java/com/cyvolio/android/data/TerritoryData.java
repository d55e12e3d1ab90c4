/*
 * Serializable territory snapshot holding white and black values and a board array.
 */
package com.cyvolio.android.data;

import java.util.Arrays;

public class TerritoryData extends TData {
	private static final long serialVersionUID = -8890879121328140143L;
	
	public short 				mWhite = 0;
	public short 				mBlack = 0;
	public byte[]				mTerritoryBoard = null;

	public TerritoryData(short white, short black, byte[] terrori) {
		// The board array is copied, so later changes to the caller's array do not reach this
		// object; null stays null.
		if (terrori != null)
			mTerritoryBoard = Arrays.copyOf(terrori, terrori.length);
		mWhite = white;
		mBlack = black;
	}

	public Object copy() {
		// Going through the constructor gives the copy its own board array.
		return new TerritoryData(mWhite, mBlack, mTerritoryBoard);
	}

}
