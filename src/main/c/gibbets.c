/*
 * libgibbets: the game's own native part.
 * jniInitEngine hands back the engine it is given; compute aims the bow by calling
 * GameScene.aimAt(x, y) on a press (0) or a drag (2) and says whether it aimed.
 */
#include <jni.h>

JNIEXPORT jobject JNICALL
Java_com_midavel_gibbets_Game_jniInitEngine(JNIEnv *env, jobject self, jobject game, jobject engine)
{
	return engine;
}

JNIEXPORT jboolean JNICALL
Java_com_midavel_gibbets_GameScene_compute(JNIEnv *env, jobject scene, jfloat action, jfloat x, jfloat y)
{
	jmethodID aimAt;

	if (action != 0.0f && action != 2.0f)
		return JNI_FALSE;
	aimAt = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, scene), "aimAt", "(FF)V");
	if (aimAt == NULL)
		return JNI_FALSE;
	(*env)->CallVoidMethod(env, scene, aimAt, x, y);
	return JNI_TRUE;
}
