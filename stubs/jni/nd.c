/* Stand-in for libnd, the game's native library (C++ on cocos2d-x), which is not part of this
 * project. It implements the natives the Java side declares, and each reports what it received
 * through android.util.Log under the tag "nd". */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void report(JNIEnv *env, const char *call, jint code, jstring text)
{
    const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : "null";
    size_t size = strlen(call) + strlen(chars) + 16;
    char *line = malloc(size);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");

    snprintf(line, size, "%s %d %s", call, (int) code, chars);
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "nd"), (*env)->NewStringUTF(env, line));
    free(line);
    if (text)
        (*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL Java_com_nd_lib_NdUtilityJni_initJni(JNIEnv *env, jclass cls, jobject context)
{
    jclass object = (*env)->FindClass(env, "java/lang/Object");
    jmethodID toString = (*env)->GetMethodID(env, object, "toString", "()Ljava/lang/String;");
    report(env, "initJni", 0, (jstring) (*env)->CallObjectMethod(env, context, toString));
}

#define NOTIFY(name) \
    JNIEXPORT void JNICALL Java_org_cocos2dx_ext_PaymentManager_##name(JNIEnv *env, jclass cls, jint code, jstring text) \
    { report(env, #name, code, text); }

NOTIFY(loginNotification)
NOTIFY(logoutNotification)
NOTIFY(paymentNotification)
NOTIFY(sendFeedNotification)
NOTIFY(sdkInit)
