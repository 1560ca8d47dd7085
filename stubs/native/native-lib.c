/* Stand-in for the app's hidden native library libnative-lib.so: SplashActivity.getBaserUrl() returns $SPINTOWIN_BASE_URL, or "" when unset. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_valrinex_spintowin_SplashActivity_getBaserUrl(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    const char *url = getenv("SPINTOWIN_BASE_URL");
    return (*env)->NewStringUTF(env, url != NULL ? url : "");
}
