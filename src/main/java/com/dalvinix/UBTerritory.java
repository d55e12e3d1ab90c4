/*
 * Holds one lazily created instance for calling a native positional-judgement routine. The class
 * initializer loads its native library; the constants are the state codes that routine uses.
 */
package com.dalvinix;

public class UBTerritory {
	private static UBTerritory _instance = null;
	
	/*  state definition for SA_PB_PositionalJudgement
	*/
	/* 交叉点上に 黒石 */
	public static final int SS_BLACK = 1;
	/* 交叉点上に白石*/ 
	public static final int SS_WHITE = 2;
	/*  黒確定地*/
	public static final int SS_BLACK_HALF = 3;
	/*  白確定地 */
	public static final int SS_WHITE_HALF = 4;
	/*  黒想定地 */
	public static final int SS_BLACK_QUARTER = 5;
	/*  白想定地 */
	public static final int SS_WHITE_QUARTER = 6;
	
	/**
	 * Creates the instance on first call and then returns that same one.
	 */
	public static UBTerritory getInstance(){
		if( _instance == null )
			_instance = new UBTerritory();
		
		return _instance;
	}
	
	/* Implements Territory's algorithms*/
	public native void	SA_PB_PositionalJudgement(int nRule, int nNig, byte[] pBan, short[] iRatedWin, short[] nDeadStones);
	
	
	static{
		// Runs once at class initialization, before any native method can be called.
		System.loadLibrary("ubterritory");
	}
}
