/*
 * Receives a tapped thumbnail, either as its library Filter or as an own-effect number.
 */
package com.seltetor.frameapps.naturalphotoframe.FilterModel;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter);

    void onThumbnailClick(int filterId);
}
