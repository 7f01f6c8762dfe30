/* Stand-in for the app's native-lib: MyApplication's native methods hide the app's own strings.
 * This library holds none of them; every method returns an empty string so the class loads and runs. */
#include <jni.h>

static jstring empty(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jstring JNICALL Java_msub_tv_channel_helper_MyApplication_stringFromJNI(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_msub_tv_channel_helper_MyApplication_stringFromZatCar(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_msub_tv_channel_helper_MyApplication_stringFromSeries(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_msub_tv_channel_helper_MyApplication_stringFromKey(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_msub_tv_channel_helper_MyApplication_stringFromHash(JNIEnv *env, jobject self) { return empty(env); }
JNIEXPORT jstring JNICALL Java_msub_tv_channel_helper_MyApplication_stringFromVStream(JNIEnv *env, jobject self) { return empty(env); }
