/*
 * Stand-in for the game's native library libcocos2dcpp (the Cocos2d-x C++ core, not in this repo).
 * It implements only the native methods that the Java code declares and calls: each call is
 * printed with its argument and kept as "name(argument)" in the system property cocos2dcpp.call.
 */
#include <jni.h>
#include <stdio.h>

static void called(JNIEnv *env, const char *name, const char *arg)
{
	char buf[512];
	snprintf(buf, sizeof buf, "%s(%s)", name, arg);
	printf("cocos2dcpp: %s\n", buf);
	fflush(stdout);
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID set = (*env)->GetStaticMethodID(env, sys, "setProperty",
		"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	(*env)->CallStaticObjectMethod(env, sys, set,
		(*env)->NewStringUTF(env, "cocos2dcpp.call"), (*env)->NewStringUTF(env, buf));
}

static void calledWith(JNIEnv *env, const char *name, jstring arg)
{
	const char *s = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : NULL;
	called(env, name, s ? s : "null");
	if (s)
		(*env)->ReleaseStringUTFChars(env, arg, s);
}

JNIEXPORT void JNICALL Java_com_elrira_ddz_ksddz_nativeOnWebClose(JNIEnv *env, jclass cls, jint code)
{
	char s[16];
	snprintf(s, sizeof s, "%d", (int) code);
	called(env, "nativeOnWebClose", s);
}

JNIEXPORT void JNICALL Java_com_elrira_ddz_ksddz_JavaDatingLoginFinish(JNIEnv *env, jclass cls, jstring openID)
{
	calledWith(env, "JavaDatingLoginFinish", openID);
}

JNIEXPORT void JNICALL Java_com_elrira_ddz_lib_qq_QQManager_SharedSuccess(JNIEnv *env, jclass cls, jstring type)
{
	calledWith(env, "SharedSuccess", type);
}

JNIEXPORT void JNICALL Java_com_elrira_ddz_lib_weixin_WXEntryActivityBase_SharedSuccess(JNIEnv *env, jclass cls, jstring type)
{
	calledWith(env, "SharedSuccess", type);
}
