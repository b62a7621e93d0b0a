package com.github.jdsjlzx.interfaces;

import android.view.View;

/**
 * Stands in for the item tap listener of jdsjlzx's LRecyclerView library (not served by any
 * registry): position is the row's place in the wrapped adapter.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
