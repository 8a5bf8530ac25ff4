/*
 * One entry of the filter list, made of a caption, an optional library filter and a thumbnail
 * bitmap.
 */
package com.seltetor.frameapps.naturalphotoframe.FilterModel;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {

    /**
     * Not final, because processThumbs replaces it with the scaled, filtered copy.
     */
    public Bitmap image;
    public final String name;
    // Null for the editor's own effects, which ThumbnailsManager numbers.
    public final Filter filter;

    public ThumbnailItem(Bitmap image, String name, Filter filter) {
        this.image = image;
        this.name = name;
        this.filter = filter;
    }
}
