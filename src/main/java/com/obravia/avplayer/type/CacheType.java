package com.obravia.avplayer.type;

/**
 * How the decoder buffers the data put into it.
 */
public enum CacheType {
    StreamCache
}
