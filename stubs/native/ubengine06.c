/*
 * Stand-in for the outside Go engine library libubengine06 (com.dalvinix.UBEngine06): each native
 * method hands its call to the static method of the same name in standin.engine.Engine06, copying
 * array arguments in and out. No state here.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdlib.h>

#define STANDIN "standin/engine/Engine06"

/* The stand-in class, looked up from the calling native method so the caller's class loader finds it. */
static jmethodID target(JNIEnv *env, jclass *cls, const char *name, const char *sig)
{
	*cls = (*env)->FindClass(env, STANDIN);
	if (*cls == NULL)
		return NULL;
	return (*env)->GetStaticMethodID(env, *cls, name, sig);
}

static jint callInt(JNIEnv *env, const char *name, const char *sig, ...)
{
	jclass cls;
	jmethodID m = target(env, &cls, name, sig);
	jint r = 0;
	va_list ap;

	if (m == NULL)
		return 0;
	va_start(ap, sig);
	r = (*env)->CallStaticIntMethodV(env, cls, m, ap);
	va_end(ap);
	(*env)->DeleteLocalRef(env, cls);
	return r;
}

static void callVoid(JNIEnv *env, const char *name, const char *sig, ...)
{
	jclass cls;
	jmethodID m = target(env, &cls, name, sig);
	va_list ap;

	if (m == NULL)
		return;
	va_start(ap, sig);
	(*env)->CallStaticVoidMethodV(env, cls, m, ap);
	va_end(ap);
	(*env)->DeleteLocalRef(env, cls);
}

/* Copies the caller's byte[] into a new array for the stand-in. */
static jbyteArray copyByteIn(JNIEnv *env, jbyteArray src)
{
	jsize n;
	jbyteArray dst;
	jbyte *buf;

	if (src == NULL)
		return NULL;
	n = (*env)->GetArrayLength(env, src);
	dst = (*env)->NewByteArray(env, n);
	buf = malloc(sizeof(jbyte) * (n + 1));
	(*env)->GetByteArrayRegion(env, src, 0, n, buf);
	(*env)->SetByteArrayRegion(env, dst, 0, n, buf);
	free(buf);
	return dst;
}

/* Copies the stand-in's results back into the caller's byte[]. */
static void copyByteOut(JNIEnv *env, jbyteArray tmp, jbyteArray dst)
{
	jsize n;
	jbyte *buf;

	if (dst == NULL || tmp == NULL || (*env)->ExceptionCheck(env))
		return;
	n = (*env)->GetArrayLength(env, dst);
	buf = malloc(sizeof(jbyte) * (n + 1));
	(*env)->GetByteArrayRegion(env, tmp, 0, n, buf);
	(*env)->SetByteArrayRegion(env, dst, 0, n, buf);
	free(buf);
	(*env)->DeleteLocalRef(env, tmp);
}

/* Copies the caller's int[] into a new array for the stand-in. */
static jintArray copyIntIn(JNIEnv *env, jintArray src)
{
	jsize n;
	jintArray dst;
	jint *buf;

	if (src == NULL)
		return NULL;
	n = (*env)->GetArrayLength(env, src);
	dst = (*env)->NewIntArray(env, n);
	buf = malloc(sizeof(jint) * (n + 1));
	(*env)->GetIntArrayRegion(env, src, 0, n, buf);
	(*env)->SetIntArrayRegion(env, dst, 0, n, buf);
	free(buf);
	return dst;
}

/* Copies the stand-in's results back into the caller's int[]. */
static void copyIntOut(JNIEnv *env, jintArray tmp, jintArray dst)
{
	jsize n;
	jint *buf;

	if (dst == NULL || tmp == NULL || (*env)->ExceptionCheck(env))
		return;
	n = (*env)->GetArrayLength(env, dst);
	buf = malloc(sizeof(jint) * (n + 1));
	(*env)->GetIntArrayRegion(env, tmp, 0, n, buf);
	(*env)->SetIntArrayRegion(env, dst, 0, n, buf);
	free(buf);
	(*env)->DeleteLocalRef(env, tmp);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1CreateEngine(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_CreateEngine", "()I");
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1DeleteEngine(JNIEnv *env, jobject self)
{
	callVoid(env, "SS_DeleteEngine", "()V");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetBoardSize(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetBoardSize", "()I");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetPassCount(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetPassCount", "()I");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1PutStone(JNIEnv *env, jobject self,
		jint nX, jint nY, jint nTurn)
{
	return callInt(env, "SS_PutStone", "(III)I", nX, nY, nTurn);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1Retract(JNIEnv *env, jobject self)
{
	callVoid(env, "SS_Retract", "()V");
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1NextTurn(JNIEnv *env, jobject self)
{
	callVoid(env, "SS_NextTurn", "()V");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1InitMoveKifu(JNIEnv *env, jobject self, jint nType)
{
	return callInt(env, "SS_InitMoveKifu", "(I)I", nType);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetKifuSize(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetKifuSize", "()I");
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1OnEditBoard(JNIEnv *env, jobject self)
{
	callVoid(env, "SS_OnEditBoard", "()V");
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1ExitEditBoard(JNIEnv *env, jobject self,
		jint bCheckDead)
{
	callVoid(env, "SS_ExitEditBoard", "(I)V", bCheckDead);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetDeadToNum(JNIEnv *env, jobject self,
		jint nTurn, jint nNum)
{
	return callInt(env, "SS_GetDeadToNum", "(II)I", nTurn, nNum);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetDeadCount(JNIEnv *env, jobject self, jint nTurn)
{
	return callInt(env, "SS_GetDeadCount", "(I)I", nTurn);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1Replay_1Add(JNIEnv *env, jobject self, jint nNum)
{
	return callInt(env, "SS_Replay_Add", "(I)I", nNum);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1Replay(JNIEnv *env, jobject self, jint nType)
{
	return callInt(env, "SS_Replay", "(I)I", nType);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1GetTerritory(JNIEnv *env, jobject self,
		jbyteArray pData)
{
	jbyteArray t_pData = copyByteIn(env, pData);
	callVoid(env, "SS_GetTerritory", "([B)V", t_pData);
	copyByteOut(env, t_pData, pData);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1SetBoard(JNIEnv *env, jobject self, jbyteArray pData)
{
	jbyteArray t_pData = copyByteIn(env, pData);
	callVoid(env, "SS_SetBoard", "([B)V", t_pData);
	copyByteOut(env, t_pData, pData);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1SetIniBoard(JNIEnv *env, jobject self,
		jbyteArray pData)
{
	jbyteArray t_pData = copyByteIn(env, pData);
	callVoid(env, "SS_SetIniBoard", "([B)V", t_pData);
	copyByteOut(env, t_pData, pData);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1GetBoard(JNIEnv *env, jobject self, jbyteArray pData)
{
	jbyteArray t_pData = copyByteIn(env, pData);
	callVoid(env, "SS_GetBoard", "([B)V", t_pData);
	copyByteOut(env, t_pData, pData);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1GetIniBoard(JNIEnv *env, jobject self,
		jbyteArray pData)
{
	jbyteArray t_pData = copyByteIn(env, pData);
	callVoid(env, "SS_GetIniBoard", "([B)V", t_pData);
	copyByteOut(env, t_pData, pData);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetMove(JNIEnv *env, jobject self, jintArray move)
{
	jintArray t_move = copyIntIn(env, move);
	jint r = callInt(env, "SS_GetMove", "([I)I", t_move);
	copyIntOut(env, t_move, move);
	return r;
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1GetKifuMove(JNIEnv *env, jobject self,
		jint index, jintArray move)
{
	jintArray t_move = copyIntIn(env, move);
	callVoid(env, "SS_GetKifuMove", "(I[I)V", index, t_move);
	copyIntOut(env, t_move, move);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetCurrentPlayer(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetCurrentPlayer", "()I");
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1SetPlayInfo(JNIEnv *env, jobject self,
		jint nBoardSize, jint nHandicap, jint nDom, jint nComColor, jint nComLevel, jint nSecCount)
{
	callVoid(env, "SS_SetPlayInfo", "(IIIIII)V", nBoardSize, nHandicap, nDom, nComColor, nComLevel, nSecCount);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1GetPlayInfo(JNIEnv *env, jobject self,
		jintArray arInfo)
{
	jintArray t_arInfo = copyIntIn(env, arInfo);
	callVoid(env, "SS_GetPlayInfo", "([I)V", t_arInfo);
	copyIntOut(env, t_arInfo, arInfo);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1SetTurn(JNIEnv *env, jobject self, jint nTurn)
{
	callVoid(env, "SS_SetTurn", "(I)V", nTurn);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetTurn(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetTurn", "()I");
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1SetStatus(JNIEnv *env, jobject self, jint nStatus)
{
	callVoid(env, "SS_SetStatus", "(I)V", nStatus);
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetStatus(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetStatus", "()I");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetDom(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetDom", "()I");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetComColor(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetComColor", "()I");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetHandicap(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetHandicap", "()I");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetCurrentPos(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetCurrentPos", "()I");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetCurrentNum(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetCurrentNum", "()I");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetComLevel(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_GetComLevel", "()I");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1StartThink(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_StartThink", "()I");
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBEngine06_SS_1StopThink(JNIEnv *env, jobject self)
{
	callVoid(env, "SS_StopThink", "()V");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1IsThinking(JNIEnv *env, jobject self)
{
	return callInt(env, "SS_IsThinking", "()I");
}

JNIEXPORT jint JNICALL Java_com_dalvinix_UBEngine06_SS_1GetTimeToNum(JNIEnv *env, jobject self,
		jint nTurn, jint nNum)
{
	return callInt(env, "SS_GetTimeToNum", "(II)I", nTurn, nNum);
}
