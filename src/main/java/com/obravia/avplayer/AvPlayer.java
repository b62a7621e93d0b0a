package com.obravia.avplayer;

import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.CacheType;
import com.obravia.avplayer.type.RecEvent;

/**
 * One decoder port of the native player. The port is registered in avCodecMap, so the native
 * decode and record callbacks of that port reach this player, which hands them to its listeners.
 */
public class AvPlayer extends AvPlayerCodec {

    private boolean echoCancel;
    private int echoLevel;

    public AvPlayer() {
        port = nativeGetPort();
        avCodecMap.put(port, this);
    }

    /**
     * The native side gives (w, h, stamp, length); listeners read (length, w, h, stamp).
     */
    @Override
    protected void decCallBack(AvFrame type, byte[] data, int w, int h, int stamp, int length, int imgY, int imgU, int imgV) {
        decLock.readLock().lock();
        try {
            if (mDecCallBack != null) {
                mDecCallBack.decCallBack(type, data, length, w, h, stamp, imgY, imgU, imgV);
            }
        } finally {
            decLock.readLock().unlock();
        }
    }

    @Override
    protected void recCallBack(RecEvent e, int param1, int param2) {
        recLock.readLock().lock();
        try {
            if (mRecCallBack != null) {
                mRecCallBack.recCallBack(e, param1, param2);
            }
        } finally {
            recLock.readLock().unlock();
        }
    }

    public long start(int timeOut) {
        return nativePlay(port, timeOut);
    }

    public long stop() {
        return nativeStop(port);
    }

    /**
     * Frees the port; the player takes no data after this.
     */
    public void release() {
        avCodecMap.remove(port);
        nativeFreePort(port);
    }

    /**
     * Returns 0, or -20 when the cache is full.
     */
    public long putData(byte[] data, int length, int isVideo) {
        return nativePutFrame(port, data, length, isVideo);
    }

    public long setDecodeType(AvFrame type) {
        return nativeSetDecType(port, type.value);
    }

    public long openCache(CacheType type, int count, int size) {
        return nativeSetBuffSize(port, 1, count, size);
    }

    public void setEchoCancel(boolean enabled, int level) {
        echoCancel = enabled;
        echoLevel = level;
    }

    public long startRecord(String path, int timeOut) {
        return nativeStartRecord(port, path, timeOut);
    }

    public long stopRecord() {
        return nativeStopRecord(port);
    }

    /**
     * Writes the current picture to path as a JPEG.
     */
    public long capture(String path) {
        return nativeCapture(port, path);
    }

    public long setFilePath(int type, String path, int state) {
        return nativeSetFileName(port, type, path, state);
    }

    public long openPlaybackFile(String path, boolean loop, int timeOut) {
        return nativeOpenRecFile(port, path, timeOut);
    }

    public long closePlayback() {
        return nativeCloseRecFile(port);
    }

    public long pause(boolean paused) {
        return nativeRecPause(port, paused ? 1 : 0);
    }

    public boolean addPlayPath(String path) {
        return nativeAddDecH264File(port, path) == 0;
    }

    /**
     * Seeks to second; a non-empty path gets the picture found there.
     */
    public long seekTo(int second, String path) {
        return nativeRecSeek(port, second, path);
    }

    /**
     * With enabled, the file opened next is not shown but written from start for length seconds
     * into path.
     */
    public long setRange(boolean enabled, String path, int start, int length) {
        return nativeSetH264FileRecParam(port, enabled ? 1 : 0, path, start, length);
    }
}
