/*
 * Stands in for libNativeTygem, the network library of the game client. Every native method of
 * com.cyvolio.android.util.NativeTygem is handed to a static method of the Java class
 * standin.tygem.NativeTygemStandIn, which plays the offline board and an in-process game server.
 */
#include <jni.h>

#define STANDIN "standin/tygem/NativeTygemStandIn"

/* Looked up inside each call, so the loader of the calling class is used. */
static jmethodID find(JNIEnv *env, jclass *cls, const char *name, const char *sig)
{
	*cls = (*env)->FindClass(env, STANDIN);
	if (*cls == NULL)
		return NULL;
	return (*env)->GetStaticMethodID(env, *cls, name, sig);
}

JNIEXPORT void JNICALL Java_com_cyvolio_android_util_NativeTygem_sendCommand(JNIEnv *env, jclass c, jint cmd, jobject obj)
{
	jclass cls;
	jmethodID m = find(env, &cls, "sendCommand", "(ILjava/lang/Object;)V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, cls, m, cmd, obj);
}

JNIEXPORT void JNICALL Java_com_cyvolio_android_util_NativeTygem_sendConfirmMessage(JNIEnv *env, jclass c, jint tag, jobject obj)
{
	jclass cls;
	jmethodID m = find(env, &cls, "sendConfirmMessage", "(ILjava/lang/Object;)V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, cls, m, tag, obj);
}

JNIEXPORT jbyteArray JNICALL Java_com_cyvolio_android_util_NativeTygem_gServerMode(JNIEnv *env, jclass c)
{
	jclass cls;
	jmethodID m = find(env, &cls, "gServerMode", "()[B");
	return m == NULL ? NULL : (jbyteArray) (*env)->CallStaticObjectMethod(env, cls, m);
}

JNIEXPORT jstring JNICALL Java_com_cyvolio_android_util_NativeTygem_getEncodingPassword(JNIEnv *env, jclass c)
{
	jclass cls;
	jmethodID m = find(env, &cls, "getEncodingPassword", "()Ljava/lang/String;");
	return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, cls, m);
}

JNIEXPORT jobjectArray JNICALL Java_com_cyvolio_android_util_NativeTygem_getRoomList(JNIEnv *env, jclass c)
{
	jclass cls;
	jmethodID m = find(env, &cls, "getRoomList", "()[Ljava/lang/Object;");
	return m == NULL ? NULL : (jobjectArray) (*env)->CallStaticObjectMethod(env, cls, m);
}

JNIEXPORT jobjectArray JNICALL Java_com_cyvolio_android_util_NativeTygem_getUserList(JNIEnv *env, jclass c)
{
	jclass cls;
	jmethodID m = find(env, &cls, "getUserList", "()[Ljava/lang/Object;");
	return m == NULL ? NULL : (jobjectArray) (*env)->CallStaticObjectMethod(env, cls, m);
}

JNIEXPORT jboolean JNICALL Java_com_cyvolio_android_util_NativeTygem_isAliveSocket(JNIEnv *env, jclass c)
{
	jclass cls;
	jmethodID m = find(env, &cls, "isAliveSocket", "()Z");
	return m == NULL ? JNI_FALSE : (*env)->CallStaticBooleanMethod(env, cls, m);
}

JNIEXPORT jboolean JNICALL Java_com_cyvolio_android_util_NativeTygem_isAdmin(JNIEnv *env, jclass c, jint level, jint token)
{
	jclass cls;
	jmethodID m = find(env, &cls, "isAdmin", "(II)Z");
	return m == NULL ? JNI_FALSE : (*env)->CallStaticBooleanMethod(env, cls, m, level, token);
}

JNIEXPORT jboolean JNICALL Java_com_cyvolio_android_util_NativeTygem_IsCanReMatch(JNIEnv *env, jclass c, jint token)
{
	jclass cls;
	jmethodID m = find(env, &cls, "IsCanReMatch", "(I)Z");
	return m == NULL ? JNI_FALSE : (*env)->CallStaticBooleanMethod(env, cls, m, token);
}

JNIEXPORT jstring JNICALL Java_com_cyvolio_android_util_NativeTygem_getEncodingMyPassword(JNIEnv *env, jclass c, jstring pw)
{
	jclass cls;
	jmethodID m = find(env, &cls, "getEncodingMyPassword", "(Ljava/lang/String;)Ljava/lang/String;");
	return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, cls, m, pw);
}

JNIEXPORT jstring JNICALL Java_com_cyvolio_android_util_NativeTygem_getDecodingPassword(JNIEnv *env, jclass c, jstring pw)
{
	jclass cls;
	jmethodID m = find(env, &cls, "getDecodingPassword", "(Ljava/lang/String;)Ljava/lang/String;");
	return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, cls, m, pw);
}

JNIEXPORT void JNICALL Java_com_cyvolio_android_util_NativeTygem_destory(JNIEnv *env, jclass c)
{
	jclass cls;
	jmethodID m = find(env, &cls, "destory", "()V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, cls, m);
}

JNIEXPORT jint JNICALL Java_com_cyvolio_android_util_NativeTygem_getLastSusun(JNIEnv *env, jclass c, jint roomNo, jint mode)
{
	jclass cls;
	jmethodID m = find(env, &cls, "getLastSusun", "(II)I");
	return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, cls, m, roomNo, mode);
}
