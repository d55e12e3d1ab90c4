/*
 * Stand-in for the outside counting library libubautogega (com.dalvinix.UBAutoGega): each native
 * method hands its call to the static method of the same name in standin.engine.AutoGega.
 * No state here.
 */
#define STANDIN "standin/engine/AutoGega"
#include "standin_jni.h"

JNIEXPORT void JNICALL Java_com_dalvinix_UBAutoGega_AG_1PB_1AutoCounting(JNIEnv *env, jobject self,
		jint nRule, jint nNig, jbyteArray pBan, jshortArray iRatedWin, jshortArray nDeadStones)
{
	call(env, "AG_PB_AutoCounting", "(II[B[S[S)V", nRule, nNig, pBan, iRatedWin, nDeadStones);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBAutoGega_AG_1PB_1ChangePT(JNIEnv *env, jobject self,
		jint nPoint, jbyte nFrom, jbyte nTo)
{
	call(env, "AG_PB_ChangePT", "(IBB)V", nPoint, nFrom, nTo);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBAutoGega_AG_1PB_1GetTerritory(JNIEnv *env, jobject self,
		jint nRule, jint nNig, jbyteArray pTerritory)
{
	call(env, "AG_PB_GetTerritory", "(II[B)V", nRule, nNig, pTerritory);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBAutoGega_AG_1PB_1EnumTerritory(JNIEnv *env, jobject self,
		jshortArray byTerritory)
{
	call(env, "AG_PB_EnumTerritory", "([S)V", byTerritory);
}
