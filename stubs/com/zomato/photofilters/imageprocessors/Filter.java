// Stand-in for the photo-filter library, which no registry serves: its pixel work runs in the
// native library NativeImageProcessor. new Filter() changes nothing.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class Filter {
    private final int brightness;
    private final float contrast, saturation;
    // ARGB: the alpha is how strongly the colour covers the image.
    private final int overlay;

    public Filter() {
        this(0, 1, 1, 0);
    }

    public Filter(int brightness, float contrast, float saturation, int overlay) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
        this.overlay = overlay;
    }

    // Works on the bitmap given, or on a copy where that can't be changed, and returns it.
    public Bitmap processFilter(Bitmap bitmap) {
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        NativeImageProcessor.apply(pixels, brightness, contrast, saturation, overlay);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
