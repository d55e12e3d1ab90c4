/*
 * Stand-in for the outside positional-judgement library libubterritory
 * (com.dalvinix.UBTerritory): its native method hands the call to the static method of the same
 * name in standin.engine.Territory, copying array arguments in and out. No state here.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdlib.h>

#define STANDIN "standin/engine/Territory"

/* The stand-in class, looked up from the calling native method so the caller's class loader finds it. */
static jmethodID target(JNIEnv *env, jclass *cls, const char *name, const char *sig)
{
	*cls = (*env)->FindClass(env, STANDIN);
	if (*cls == NULL)
		return NULL;
	return (*env)->GetStaticMethodID(env, *cls, name, sig);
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

/* Copies the caller's short[] into a new array for the stand-in. */
static jshortArray copyShortIn(JNIEnv *env, jshortArray src)
{
	jsize n;
	jshortArray dst;
	jshort *buf;

	if (src == NULL)
		return NULL;
	n = (*env)->GetArrayLength(env, src);
	dst = (*env)->NewShortArray(env, n);
	buf = malloc(sizeof(jshort) * (n + 1));
	(*env)->GetShortArrayRegion(env, src, 0, n, buf);
	(*env)->SetShortArrayRegion(env, dst, 0, n, buf);
	free(buf);
	return dst;
}

/* Copies the stand-in's results back into the caller's short[]. */
static void copyShortOut(JNIEnv *env, jshortArray tmp, jshortArray dst)
{
	jsize n;
	jshort *buf;

	if (dst == NULL || tmp == NULL || (*env)->ExceptionCheck(env))
		return;
	n = (*env)->GetArrayLength(env, dst);
	buf = malloc(sizeof(jshort) * (n + 1));
	(*env)->GetShortArrayRegion(env, tmp, 0, n, buf);
	(*env)->SetShortArrayRegion(env, dst, 0, n, buf);
	free(buf);
	(*env)->DeleteLocalRef(env, tmp);
}

JNIEXPORT void JNICALL Java_com_dalvinix_UBTerritory_SA_1PB_1PositionalJudgement(JNIEnv *env, jobject self,
		jint nRule, jint nNig, jbyteArray pBan, jshortArray iRatedWin, jshortArray nDeadStones)
{
	jbyteArray t_pBan = copyByteIn(env, pBan);
	jshortArray t_iRatedWin = copyShortIn(env, iRatedWin);
	jshortArray t_nDeadStones = copyShortIn(env, nDeadStones);
	callVoid(env, "SA_PB_PositionalJudgement", "(II[B[S[S)V", nRule, nNig, t_pBan, t_iRatedWin, t_nDeadStones);
	copyByteOut(env, t_pBan, pBan);
	copyShortOut(env, t_iRatedWin, iRatedWin);
	copyShortOut(env, t_nDeadStones, nDeadStones);
}
