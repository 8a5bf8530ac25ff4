/*
 * Collects thumbnail entries in a static queue, which processThumbs drains, turning each entry
 * into a square filtered thumbnail. getFilterBitmap draws the editor's own pixel effects. addThumb
 * must come before processThumbs, and a later processThumbs call returns only the entries added
 * since the last one.
 */
package com.seltetor.frameapps.naturalphotoframe.FilterModel;

import android.content.Context;
import android.graphics.Bitmap;

import com.seltetor.frameapps.naturalphotoframe.R;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {

    private static final List<ThumbnailItem> queue = new ArrayList<>();

    public static void addThumb(ThumbnailItem thumbnailItem) {
        queue.add(thumbnailItem);
    }

    public static List<ThumbnailItem> processThumbs(Context context) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_size);
        List<ThumbnailItem> thumbs = new ArrayList<>(queue);
        queue.clear();
        // Own effects are numbered from 1 in queue order, counting only entries with no filter. A
        // queue of Original, Gray, Neon gives Gray 1 and Neon 2.
        int filterId = 0;
        for (ThumbnailItem thumb : thumbs) {
            // Every thumbnail becomes size × size, so a source that is not square is stretched.
            Bitmap image = Bitmap.createScaledBitmap(thumb.image, size, size, true);
            thumb.image = thumb.filter != null ? thumb.filter.processFilter(image) : getFilterBitmap(++filterId, image);
        }
        return thumbs;
    }

    // The editor's own effects: 1 Gray, 2 Neon, 3 Tv, 4 Block, 5 Sharpen, 6 Light, 7 Lomo,
    // 8 Soft Glow, 9 Sketch, 10 Gotham. Returns a new bitmap; the source is left as it is.
    public static Bitmap getFilterBitmap(int id, Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // A blurred copy, by scaling down and back up: slightly for edges and Sharpen, more for Soft Glow.
        int scale = id == 8 ? 6 : 2;
        // Math.max keeps the copy at least 1 pixel on each side, so a 4 × 4 source with scale 6
        // gives a 1 × 1 copy.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, w / scale), Math.max(1, h / scale), true);
        int[] blurred = new int[w * h];
        Bitmap.createScaledBitmap(small, w, h, true).getPixels(blurred, 0, w, 0, 0, w, h);
        int[] result = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, lum = luminance(pixels[i]);
                // edge grows by 4 for each step of difference between a pixel's luminance and its
                // blurred luminance. A difference of 64 or more gives 255, and a flat area gives
                // 0.
                int edge = Math.min(255, 4 * Math.abs(lum - luminance(blurred[i])));
                // 0 in the centre, 1 in the corners
                double d = Math.hypot(x - w / 2.0, y - h / 2.0) / Math.hypot(w / 2.0, h / 2.0);
                // Alpha is kept, and red, green and blue are then shifted in one after another,
                // each clamped to 0..255.
                int out = pixels[i] >>> 24;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int v = pixels[i] >> shift & 255, soft = blurred[i] >> shift & 255;
                    switch (id) {
                        case 1: v = lum; break;
                        // Neon keeps a colour where edge is 64, darkens it below that and
                        // brightens it above, so flat areas go black.
                        case 2: v = v * edge / 64; break;
                        case 3: v = y % 3 == 0 ? v / 3 : v; break;
                        case 4: v = lum > 127 ? 255 : 0; break;
                        case 5: v = 2 * v - soft; break;
                        case 6: v += (int) (100 * (1 - d)); break;
                        case 7: v = (int) (v * (1 - d * d)); break;
                        // A screen blend with the blurred copy, where v = soft = 128 gives 192.
                        case 8: v = 255 - (255 - v) * (255 - soft) / 255; break;
                        case 9: v = 255 - edge; break;
                        // Applies a contrast of 1.4 around 128 to the mix with luminance, then
                        // shifts red by −16, green by 0 and blue by +16, from (8 − shift) * 2.
                        case 10: v = (int) (((v + lum) / 2 - 128) * 1.4 + 128) + (8 - shift) * 2; break;
                    }
                    out = out << 8 | Math.max(0, Math.min(255, v));
                }
                result[i] = out;
            }
        }
        return Bitmap.createBitmap(result, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int luminance(int pixel) {
        // Uses integer weights of 299, 587 and 114 per thousand, so (200, 60, 30) gives 98440 /
        // 1000 = 98.
        return (299 * (pixel >> 16 & 255) + 587 * (pixel >> 8 & 255) + 114 * (pixel & 255)) / 1000;
    }
}
