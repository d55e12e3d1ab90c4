/*
 * Stand-in for the outside positional-judgement library libubterritory
 * (com.dalvinix.UBTerritory): its native method hands the call to the static method of the same
 * name in standin.engine.Territory. No state here.
 */
#define STANDIN "standin/engine/Territory"
#include "standin_jni.h"

JNIEXPORT void JNICALL Java_com_dalvinix_UBTerritory_SA_1PB_1PositionalJudgement(JNIEnv *env, jobject self,
		jint nRule, jint nNig, jbyteArray pBan, jshortArray iRatedWin, jshortArray nDeadStones)
{
	call(env, "SA_PB_PositionalJudgement", "(II[B[S[S)V", nRule, nNig, pBan, iRatedWin, nDeadStones);
}
