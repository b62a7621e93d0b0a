/*
 * Single-method interface that supplies a String key through getKey.
 */
package com.zaldefen.ulifeplus.callback;

public interface KeyProvider {
  String getKey();
}
