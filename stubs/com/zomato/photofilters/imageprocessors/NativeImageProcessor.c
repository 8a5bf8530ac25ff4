/* Stand-in for the photo-filter library's native image processor: per pixel, saturation,
   contrast, brightness, then a colour overlay whose alpha is its strength. */
#include <jni.h>

static int clamp(float v) {
    return v < 0 ? 0 : v > 255 ? 255 : (int) v;
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_apply(
        JNIEnv *env, jclass cls, jintArray array, jint brightness, jfloat contrast,
        jfloat saturation, jint overlay) {
    jsize n = (*env)->GetArrayLength(env, array);
    jint *pixels = (*env)->GetIntArrayElements(env, array, NULL);
    float strength = ((unsigned) overlay >> 24) / 255.0f;
    for (jsize i = 0; i < n; i++) {
        unsigned p = pixels[i], out = p & 0xFF000000u;
        float lum = 0.299f * (p >> 16 & 255) + 0.587f * (p >> 8 & 255) + 0.114f * (p & 255);
        for (int shift = 16; shift >= 0; shift -= 8) {
            float v = lum + ((p >> shift & 255) - lum) * saturation;
            v = (v - 128) * contrast + 128 + brightness;
            v += (((unsigned) overlay >> shift & 255) - v) * strength;
            out |= (unsigned) clamp(v) << shift;
        }
        pixels[i] = out;
    }
    (*env)->ReleaseIntArrayElements(env, array, pixels, 0);
}
