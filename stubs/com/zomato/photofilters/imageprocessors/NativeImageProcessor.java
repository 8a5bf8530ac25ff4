// Stand-in for the photo-filter library's native side, built from NativeImageProcessor.c.
package com.zomato.photofilters.imageprocessors;

class NativeImageProcessor {
    static native void apply(int[] pixels, int brightness, float contrast, float saturation, int overlay);
}
