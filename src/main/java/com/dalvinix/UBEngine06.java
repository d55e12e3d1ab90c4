/*
 * Declares the Java side of a native game engine: the static block loads the ubengine06 library
 * when the class is initialized, and every other member is either an int constant or a native
 * method implemented in that library. Boards, territory and moves are exchanged through byte and
 * int arrays that the caller allocates and passes in for the native code to fill or read.
 */
package com.dalvinix;

public class UBEngine06 {

	static {
		// Runs once, when the class is initialized; if the library cannot be found,
		// System.loadLibrary throws UnsatisfiedLinkError, and no native method here can be called.
		System.loadLibrary("ubengine06");
	}

	final static public int IS_OK = 0;
	final static public int IS_NOTPLACE = -1;
	final static public int IS_COUNTOVER = -2;
	final static public int IS_DANSU = -6;
	final static public int IS_PRESTONE = -4;
	final static public int IS_PAEPOS = -5;
	final static public int IS_NOSTONE = -7;

	final static public int SS_NONE = -1;
	final static public int SS_EMPTY = 0;
	final static public int SS_BLACK = 1;
	final static public int SS_WHITE = 2;

	final static public int SS_MOVE_PASS = -1;
	final static public int SS_MOVE_THROW = -2;

	public final static int SS_ST_NONE = 0;
	public final static int SS_ST_REPLAY = 1;
	public final static int SS_ST_EDIT_TERR = 2;
	public final static int SS_ST_EDIT = 3;
	public final static int SS_ST_PLAY = 4;
	public final static int SS_ST_NETPLAY = 5;
	public final static int SS_ST_INTERNETPLAY = 6;

	public final static int SS_ST_TESTMODE = 7;

	public final static int SS_ST_TSUME = -1;

	/**
	 * These two are single distinct bits, 4096 and 8192, so they can be tested or combined with
	 * bitwise operators, unlike the small sequential status values above.
	 */
	public final static int SS_REPLAY_START = 1 << 12;
	public final static int SS_REPLAY_END = 1 << 13;
	public final static int SS_ST_AUTOPLAY = 40;

	public native int SS_CreateEngine();

	public native void SS_DeleteEngine();

	public native int SS_GetBoardSize();

	public native int SS_GetPassCount();

	public native int SS_PutStone(int nX, int nY, int nTurn);

	public native void SS_Retract();

	public native void SS_NextTurn();

	public native int SS_InitMoveKifu(int nType);

	public native int SS_GetKifuSize();

	public native void SS_OnEditBoard();

	public native void SS_ExitEditBoard(int bCheckDead);

	public native int SS_GetDeadToNum(int nTurn, int nNum);

	public native int SS_GetDeadCount(int nTurn);

	public native int SS_Replay_Add(int nNum);

	public native int SS_Replay(int nType);

	public native void SS_GetTerritory(byte[] pData);

	public native void SS_SetBoard(byte[] pData);

	public native void SS_SetIniBoard(byte[] pData);

	public native void SS_GetBoard(byte[] pData);

	public native void SS_GetIniBoard(byte[] pData);

	public native int SS_GetMove(int[] move);

	public native void SS_GetKifuMove(int index, int[] move);

	public native int SS_GetCurrentPlayer();

	public native void SS_SetPlayInfo(int nBoardSize, int nHandicap, int nDom,
			int nComColor, int nComLevel, int nSecCount);

	public native void SS_GetPlayInfo(int[] arInfo);

	public native void SS_SetTurn(int nTurn);

	public native int SS_GetTurn();

	public native void SS_SetStatus(int nStatus);

	public native int SS_GetStatus();

	public native int SS_GetDom();

	public native int SS_GetComColor();

	public native int SS_GetHandicap();

	public native int SS_GetCurrentPos();

	public native int SS_GetCurrentNum();

	public native int SS_GetComLevel();

	public native int SS_StartThink();

	public native void SS_StopThink();

	public native int SS_IsThinking();

	public native int SS_GetTimeToNum(int nTurn, int nNum);

}
