/*
 * Callback that passes a single int position to onIndex.
 */
package com.zaldefen.ulifeplus.callback;

public interface IndexCallback {
    void onIndex(int position);
}
