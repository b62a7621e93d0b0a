/*
 * Callback that passes an untyped Object result; receivers cast it themselves.
 */
package com.zaldefen.ulifeplus.callback;

public interface ResultCallback {
    void onResult(Object obj);
}
