// native-lib: the project's own JNI code. Decryptso.keyDeskrip() returns the Base64 text of the
// AES-128 key that the image assets in src/main/assets are encrypted under.
#include <jni.h>

extern "C" JNIEXPORT jstring JNICALL
Java_id_ElveTo_PerangGambarOffline_Decryptso_keyDeskrip(JNIEnv *env, jobject /* this */) {
    return env->NewStringUTF("iqlu8d0ZGToJbAefg33HRg==");
}
