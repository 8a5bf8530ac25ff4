/*
 * Receives the adapter position of the row tapped in a FrameAdapter list.
 */
package com.seltetor.frameapps.naturalphotoframe.interfaces;

public interface ItemClickListener {
    void onClickRecyclerViewItem(int pos);
}
