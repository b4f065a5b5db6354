/* Stand-in for libsmarttvrc.so: NativUtil getters that return Java system properties "smarttvrc.<name>". */
#include <jni.h>

static jstring prop(JNIEnv *env, const char *name, const char *fallback)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get;
    jstring value;
    if (sys == NULL) return NULL;
    get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    if (get == NULL) return NULL;
    value = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name));
    if ((*env)->ExceptionCheck(env)) return NULL;
    if (value == NULL || (*env)->GetStringLength(env, value) == 0) return (*env)->NewStringUTF(env, fallback);
    return value;
}

#define GETTER(fn, key, fallback) \
    JNIEXPORT jstring JNICALL Java_by_dortavan_smarttvrcw_util_NativUtil_##fn(JNIEnv *env, jobject self) \
    { (void) self; return prop(env, "smarttvrc." key, fallback); }

GETTER(getApiUrl, "apiUrl", "")
GETTER(getSApp, "sApp", "")
GETTER(getMerchantId, "merchantId", "")
GETTER(getProductId, "productId", "")
GETTER(getUrlInfo, "urlInfo", "")
GETTER(getUrlInfoRu, "urlInfoRu", "")
GETTER(getLicenseKey, "licenseKey", "unset")
