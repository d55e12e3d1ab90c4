package com.dalvinix;

/**
 * A single shared instance is made by getInstance; the native library loads once, when the class
 * initializes.
 */
public class UBAutoGega {
	private static UBAutoGega _instance = null;
	
	/*  state definition for AG_PB_ChangePT
	*/
	/* 교차선 상에 검돌이 있을 때*/
	public static final int SS_BLACK = 1;
	/* 교차선 상에 백돌이 있을때*/ 
	public static final int SS_WHITE = 2;
	/* 검은반집 */
	public static final int SS_BLACK_HALF = 3;
	/* 흰반집 */
	public static final int SS_WHITE_HALF = 4;
	/* 검은집수 */
	public static final int SS_BLACK_QUARTER = 5;
	/* 흰집수 */
	public static final int SS_WHITE_QUARTER = 6;
	
	public static UBAutoGega getInstance(){
		// The instance is created on the first call and reused afterwards.
		if( _instance == null )
			_instance = new UBAutoGega();
		
		return _instance;
	}
	
	/* Implements AutoGega's algorithms*/
	public native void	AG_PB_AutoCounting(int nRule, int nNig, byte[] pBan, short[] iRatedWin, short[] nDeadStones);
	
	/* 좌표에서 계가 타개 상태가 변했을때 해당좌표설정
	    nPoint : 좌표
		nFrom : 변하기 전의 타개형태
		nTo : 변한 후의 타개형태 - SS_BLACK, SS_WHITE, SS_BLACK_HALF, SS_WHITE_HALF
	*/
	public native void AG_PB_ChangePT(int nPoint, byte nFrom, byte nTo);
	
	
	/* 타개좌표설정 완료 후 계가실행
		주의 : 이를 실행하기 위해서는 AG_PB_ChangePT를 사용하여 상태를 설정하여야 한다.
		*/
	public native void AG_PB_GetTerritory(int nRule, int nNig, byte[] pTerritory);
	
	public native void AG_PB_EnumTerritory(short[] byTerritory);
	
	static{
		// Loading the library in the static block binds the native methods before any call can
		// reach them.
		System.loadLibrary("ubautogega");
	}
}
