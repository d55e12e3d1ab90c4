/*
 * Holds one shared set of public game-setting fields, created lazily on the first getInstance call
 * and returned on every later call.
 */
package com.dalvinix;

public class ASSPlaySet {

	private ASSPlaySet() {
	};

	private static ASSPlaySet _instance = null;

	public static ASSPlaySet getInstance() {

		if (_instance == null) {
			_instance = new ASSPlaySet();
		}
		return _instance;

	}

	public int m_nBoardSize;
	public int m_nDom;

	public int m_nHandicap;
	public int m_nComColor;
	public int m_nComLevel;
	public int m_nTime;
	public int m_nSec;

	public int m_nComTime;
	public int m_nSecCount;
}
