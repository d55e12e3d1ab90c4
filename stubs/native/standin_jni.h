/*
 * Shared by the JNI shims beside it: a native method hands its call to the static method of the
 * Java stand-in class the shim names in STANDIN. Arrays go on as they are, so the stand-in reads
 * and writes the caller's own array.
 */
#include <jni.h>
#include <stdarg.h>
#include <string.h>

/*
 * Calls the stand-in's method; the class is looked up from the calling native method so the
 * caller's class loader finds it. The result type is the one the signature names.
 */
static jvalue call(JNIEnv *env, const char *name, const char *sig, ...)
{
	jclass cls = (*env)->FindClass(env, STANDIN);
	jmethodID m = cls == NULL ? NULL : (*env)->GetStaticMethodID(env, cls, name, sig);
	jvalue r;
	va_list ap;

	r.j = 0;
	if (m == NULL)
		return r;
	va_start(ap, sig);
	switch (strchr(sig, ')')[1]) {
	case 'V':
		(*env)->CallStaticVoidMethodV(env, cls, m, ap);
		break;
	case 'Z':
		r.z = (*env)->CallStaticBooleanMethodV(env, cls, m, ap);
		break;
	case 'I':
		r.i = (*env)->CallStaticIntMethodV(env, cls, m, ap);
		break;
	default:
		r.l = (*env)->CallStaticObjectMethodV(env, cls, m, ap);
	}
	va_end(ap);
	return r;
}
