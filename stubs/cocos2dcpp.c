/*
 * Stand-in for the game's native code (libcocos2dcpp): it receives each message that
 * AndroidNDKHelper sends and hands it to android.util.Log, so the run's log shows what the game
 * was sent.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_qy_game_AndroidNDKHelper_CPPNativeCallHandler(JNIEnv *env, jclass cls, jstring json)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), json);
}
