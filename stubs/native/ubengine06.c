/*
 * Stand-in for the outside Go engine library libubengine06 (com.dalvinix.UBEngine06): each native
 * method hands its call to the static method of the same name in standin.engine.Engine06.
 * No state here.
 */
#define STANDIN "standin/engine/Engine06"
#include "standin_jni.h"

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1CreateEngine(JNIEnv *env, jobject self)
{
	return call(env, "SS_CreateEngine", "()I").i;
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1DeleteEngine(JNIEnv *env, jobject self)
{
	call(env, "SS_DeleteEngine", "()V");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetBoardSize(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetBoardSize", "()I").i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetPassCount(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetPassCount", "()I").i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1PutStone(JNIEnv *env, jobject self,
		jint nX, jint nY, jint nTurn)
{
	return call(env, "SS_PutStone", "(III)I", nX, nY, nTurn).i;
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1Retract(JNIEnv *env, jobject self)
{
	call(env, "SS_Retract", "()V");
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1NextTurn(JNIEnv *env, jobject self)
{
	call(env, "SS_NextTurn", "()V");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1InitMoveKifu(JNIEnv *env, jobject self, jint nType)
{
	return call(env, "SS_InitMoveKifu", "(I)I", nType).i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetKifuSize(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetKifuSize", "()I").i;
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1OnEditBoard(JNIEnv *env, jobject self)
{
	call(env, "SS_OnEditBoard", "()V");
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1ExitEditBoard(JNIEnv *env, jobject self,
		jint bCheckDead)
{
	call(env, "SS_ExitEditBoard", "(I)V", bCheckDead);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetDeadToNum(JNIEnv *env, jobject self,
		jint nTurn, jint nNum)
{
	return call(env, "SS_GetDeadToNum", "(II)I", nTurn, nNum).i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetDeadCount(JNIEnv *env, jobject self, jint nTurn)
{
	return call(env, "SS_GetDeadCount", "(I)I", nTurn).i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1Replay_1Add(JNIEnv *env, jobject self, jint nNum)
{
	return call(env, "SS_Replay_Add", "(I)I", nNum).i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1Replay(JNIEnv *env, jobject self, jint nType)
{
	return call(env, "SS_Replay", "(I)I", nType).i;
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1GetTerritory(JNIEnv *env, jobject self,
		jbyteArray pData)
{
	call(env, "SS_GetTerritory", "([B)V", pData);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1SetBoard(JNIEnv *env, jobject self, jbyteArray pData)
{
	call(env, "SS_SetBoard", "([B)V", pData);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1SetIniBoard(JNIEnv *env, jobject self,
		jbyteArray pData)
{
	call(env, "SS_SetIniBoard", "([B)V", pData);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1GetBoard(JNIEnv *env, jobject self, jbyteArray pData)
{
	call(env, "SS_GetBoard", "([B)V", pData);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1GetIniBoard(JNIEnv *env, jobject self,
		jbyteArray pData)
{
	call(env, "SS_GetIniBoard", "([B)V", pData);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetMove(JNIEnv *env, jobject self, jintArray move)
{
	return call(env, "SS_GetMove", "([I)I", move).i;
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1GetKifuMove(JNIEnv *env, jobject self,
		jint index, jintArray move)
{
	call(env, "SS_GetKifuMove", "(I[I)V", index, move);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetCurrentPlayer(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetCurrentPlayer", "()I").i;
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1SetPlayInfo(JNIEnv *env, jobject self,
		jint nBoardSize, jint nHandicap, jint nDom, jint nComColor, jint nComLevel, jint nSecCount)
{
	call(env, "SS_SetPlayInfo", "(IIIIII)V", nBoardSize, nHandicap, nDom, nComColor, nComLevel, nSecCount);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1GetPlayInfo(JNIEnv *env, jobject self,
		jintArray arInfo)
{
	call(env, "SS_GetPlayInfo", "([I)V", arInfo);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1SetTurn(JNIEnv *env, jobject self, jint nTurn)
{
	call(env, "SS_SetTurn", "(I)V", nTurn);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetTurn(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetTurn", "()I").i;
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1SetStatus(JNIEnv *env, jobject self, jint nStatus)
{
	call(env, "SS_SetStatus", "(I)V", nStatus);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetStatus(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetStatus", "()I").i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetDom(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetDom", "()I").i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetComColor(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetComColor", "()I").i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetHandicap(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetHandicap", "()I").i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetCurrentPos(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetCurrentPos", "()I").i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetCurrentNum(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetCurrentNum", "()I").i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetComLevel(JNIEnv *env, jobject self)
{
	return call(env, "SS_GetComLevel", "()I").i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1StartThink(JNIEnv *env, jobject self)
{
	return call(env, "SS_StartThink", "()I").i;
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1StopThink(JNIEnv *env, jobject self)
{
	call(env, "SS_StopThink", "()V");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1IsThinking(JNIEnv *env, jobject self)
{
	return call(env, "SS_IsThinking", "()I").i;
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetTimeToNum(JNIEnv *env, jobject self,
		jint nTurn, jint nNum)
{
	return call(env, "SS_GetTimeToNum", "(II)I", nTurn, nNum).i;
}
