#include <jni.h>

/* com.cyvolio.android.CJniExample.getJNIString */
JNIEXPORT jstring JNICALL
Java_com_cyvolio_android_CJniExample_getJNIString(JNIEnv *env, jobject thiz)
{
	return (*env)->NewStringUTF(env, "Hello from JNI");
}
