package com.seltetor.frameapps.naturalphotoframe;

import android.graphics.Bitmap;

public class Filters {
    // The unfiltered photo that every filter starts from.
    public static Bitmap bitmapMain;
}
