package com.fensano.videos.floattube.ui.adapter;

import java.util.List;

/**
 * Click callback of the list adapters: gets the list the adapter shows and the clicked position
 * in it.
 */
public interface OnClickItemListener<T> {
    void onClickItem(List<T> list, int position);
}
