package com.seltetor.frameapps.naturalphotoframe.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;

// The sticker list shows its images and reports taps just as the frame list does.
public class StickerAdapter extends FrameAdapter {

    public StickerAdapter(Context context, Drawable[] drawables) {
        super(context, drawables);
    }
}
