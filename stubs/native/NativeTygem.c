/*
 * Stands in for libNativeTygem, the network library of the game client. Every native method of
 * com.cyvolio.android.util.NativeTygem is handed to a static method of the Java class
 * standin.net.NativeTygemStandIn, which plays the offline board and an in-process game server.
 */
#define STANDIN "standin/net/NativeTygemStandIn"
#include "standin_jni.h"

JNIEXPORT void JNICALL Java_com_cyvolio_android_util_NativeTygem_sendCommand(JNIEnv *env, jclass c, jint cmd, jobject obj)
{
	call(env, "sendCommand", "(ILjava/lang/Object;)V", cmd, obj);
}

JNIEXPORT void JNICALL Java_com_cyvolio_android_util_NativeTygem_sendConfirmMessage(JNIEnv *env, jclass c, jint tag, jobject obj)
{
	call(env, "sendConfirmMessage", "(ILjava/lang/Object;)V", tag, obj);
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvolio_android_util_NativeTygem_gServerMode(JNIEnv *env, jclass c)
{
	return call(env, "gServerMode", "()[B").l;
}

JNIEXPORT jstring JNICALL Java_com_cyvolio_android_util_NativeTygem_getEncodingPassword(JNIEnv *env, jclass c)
{
	return call(env, "getEncodingPassword", "()Ljava/lang/String;").l;
}

JNIEXPORT jobjectArray JNICALL Java_com_cyvolio_android_util_NativeTygem_getRoomList(JNIEnv *env, jclass c)
{
	return call(env, "getRoomList", "()[Ljava/lang/Object;").l;
}

JNIEXPORT jobjectArray JNICALL Java_com_cyvolio_android_util_NativeTygem_getUserList(JNIEnv *env, jclass c)
{
	return call(env, "getUserList", "()[Ljava/lang/Object;").l;
}

JNIEXPORT jboolean JNICALL Java_com_cyvolio_android_util_NativeTygem_isAliveSocket(JNIEnv *env, jclass c)
{
	return call(env, "isAliveSocket", "()Z").z;
}

JNIEXPORT jboolean JNICALL Java_com_cyvolio_android_util_NativeTygem_isAdmin(JNIEnv *env, jclass c, jint level, jint token)
{
	return call(env, "isAdmin", "(II)Z", level, token).z;
}

JNIEXPORT jboolean JNICALL Java_com_cyvolio_android_util_NativeTygem_IsCanReMatch(JNIEnv *env, jclass c, jint token)
{
	return call(env, "IsCanReMatch", "(I)Z", token).z;
}

JNIEXPORT jstring JNICALL Java_com_cyvolio_android_util_NativeTygem_getEncodingMyPassword(JNIEnv *env, jclass c, jstring pw)
{
	return call(env, "getEncodingMyPassword", "(Ljava/lang/String;)Ljava/lang/String;", pw).l;
}

JNIEXPORT jstring JNICALL Java_com_cyvolio_android_util_NativeTygem_getDecodingPassword(JNIEnv *env, jclass c, jstring pw)
{
	return call(env, "getDecodingPassword", "(Ljava/lang/String;)Ljava/lang/String;", pw).l;
}

JNIEXPORT void JNICALL Java_com_cyvolio_android_util_NativeTygem_destory(JNIEnv *env, jclass c)
{
	call(env, "destory", "()V");
}

JNIEXPORT jint JNICALL Java_com_cyvolio_android_util_NativeTygem_getLastSusun(JNIEnv *env, jclass c, jint roomNo, jint mode)
{
	return call(env, "getLastSusun", "(II)I", roomNo, mode).i;
}
