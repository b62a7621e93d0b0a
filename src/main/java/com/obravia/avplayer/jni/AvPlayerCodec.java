/*
 * Bridges Java to two native libraries for AV decoding, recording and audio encoding. The private
 * static native*CallBack methods are entry points for native code. Decode and record events are
 * routed by port through avCodecMap to the AvPlayerCodec subclass registered there, whose abstract
 * decCallBack or recCallBack handles them. Encoded data goes to one process-wide OnEncCallBack
 * instead. init and unInit bracket the native library behind a static flag.
 */
package com.obravia.avplayer.jni;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.RecEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AvPlayerCodec {

    /**
     * Bound to the main looper when the class is initialised, so every runnable given to
     * postMainThread runs on the UI thread in posting order.
     */
    static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Static, so one flag is shared by every instance and decides whether nativeInit or
     * nativeUnInit runs at all.
     */
    private static boolean isInit = false;

    public static interface OnEncCallBack {
        public void encCallBack(byte[] data, int len, int channelNo);
    }

    /**
     * Setters take the write lock and nativeEncCallBack the read lock, so a listener is never
     * replaced or cleared mid-call, while concurrent encoder callbacks don't block each other.
     */
    protected static ReentrantReadWriteLock encLock = new ReentrantReadWriteLock();
    protected static OnEncCallBack mEncCallBack;

    public void setOnDecCallBack(OnDecCallBack mDecCallBack) {
        decLock.writeLock().lock();
        try {
            this.mDecCallBack = mDecCallBack;
        } finally {
            decLock.writeLock().unlock();
        }
    }

    public void setOnRecCallBack(OnRecCallBack mRecCallBack) {
        recLock.writeLock().lock();
        try {
            this.mRecCallBack = mRecCallBack;
        } finally {
            recLock.writeLock().unlock();
        }
    }

    public static void setOnEncCallBack(OnEncCallBack mEncCallBack) {
        encLock.writeLock().lock();
        try {
            AvPlayerCodec.mEncCallBack = mEncCallBack;
        } finally {
            encLock.writeLock().unlock();
        }
    }

    public static void removeOnEncCallBack() {
        encLock.writeLock().lock();
        try {
            AvPlayerCodec.mEncCallBack = null;
        } finally {
            encLock.writeLock().unlock();
        }
    }

    /**
     * SDK内部回调处理
     */
    private static void nativeEncCallBack(byte[] data, int len, int channelNo) {
        // The read lock is held for the whole listener call, so a listener that calls
        // setOnEncCallBack or removeOnEncCallBack from inside encCallBack blocks forever, because
        // a read lock can't be upgraded to a write lock.
        encLock.readLock().lock();
        try {
            if (mEncCallBack != null) {
                mEncCallBack.encCallBack(data, len, channelNo);
            }
        } finally {
            encLock.readLock().unlock();
        }
    }


    static {
        // Both libraries load at class initialisation, before any native method can be reached; if
        // either is missing, loadLibrary throws UnsatisfiedLinkError and the class can't be used.
        System.loadLibrary("AVPlayer");
        System.loadLibrary("avplayercodec");

    }

    //Java所有MAP==============================================
    protected static Map<Long, AvPlayerCodec> avCodecMap = new ConcurrentHashMap<Long, AvPlayerCodec>();

    public static interface OnDecCallBack {
        /**
         * 解码数据回调
         * type为帧类型（定义参考AvFrame）
         * decodeData为解码数据
         * length解码数据长度
         * w为视频宽度
         * h为视频高度
         * stamp下时间戳
         * imgY视频块数据
         * imgU视频块数据
         * imgV视频块数据
         */
        public void decCallBack(AvFrame type, byte[] decodeData, int length, int w, int h, int stamp, int imgY, int imgU, int imgV);
    }


    public static interface OnRecCallBack {

        void recCallBack(RecEvent e, long param1, long param2);

    }

    /**
     * Per-instance listeners; each setter replaces its field only under its instance lock, decLock
     * or recLock.
     */
    protected AvPlayerCodec.OnDecCallBack mDecCallBack;
    protected AvPlayerCodec.OnRecCallBack mRecCallBack;

    /**
     * SDK内部回调处理
     */
    private static void nativeDecCallBack(int port, int type, byte[] decodeData, int w, int h, int stamp, int length, int imgY, int imgU, int imgV) {

        // Widening to long matters: avCodecMap keys are Long, and an int would box to Integer,
        // which never equals a Long, so every lookup would miss.
        long uiPort = port;

        AvPlayerCodec dec = avCodecMap.get(uiPort);
        // The copy is made before the lookup result is checked, so the subclass gets an array not
        // shared with the one native code passed in.
        byte[] nativeData = new byte[decodeData.length];
        System.arraycopy(decodeData, 0, nativeData, 0, decodeData.length);

        if (dec != null) {
            AvFrame tFrame = AvFrame.fromValue(type);
            // Arguments follow the abstract decCallBack order (w, h, stamp, length), not
            // OnDecCallBack's (length, w, h, stamp), so a subclass forwarding to a listener must
            // reorder them.
            dec.decCallBack(tFrame, nativeData, w, h, stamp, length, imgY, imgU, imgV);
        }


        System.gc();// 数据使用完毕后释放回收内存

    }


    protected ReentrantReadWriteLock decLock = new ReentrantReadWriteLock();
    protected ReentrantReadWriteLock recLock = new ReentrantReadWriteLock();


    /**
     * nativeRecCallBack passes the event mapped by RecEvent.fromValue and the two raw int values,
     * although OnRecCallBack takes them as long.
     */
    protected abstract void recCallBack(RecEvent e, int param1, int param2);


    protected abstract void decCallBack(AvFrame type, byte[] data, int w, int h, int stamp, int length, int imgY, int imgU, int imgV);


    /**
     * SDK内部回调处理
     *
     * @param param1
     * @param param2
     */
    private static void nativeRecCallBack(int port, int eventCode, int param1, int param2) {
        Log.d("RecCallBack", "port=" + port + ",eventType=" + eventCode + ",data=" + param1 + ",flag=" + param2);
        long uiPort = port;
        AvPlayerCodec dec = avCodecMap.get(uiPort);
        if (dec != null) {
            RecEvent eventObj = RecEvent.fromValue(eventCode);
            dec.recCallBack(eventObj, param1, param2);
        }

    }

    /**
     * Starts at -1; native callbacks reach an instance only through its avCodecMap entry.
     */
    protected long port = -1;

    private static native long nativeInit(int skipCount, String targetAddress);

    private static native long nativeUnInit();

    /**
     * nativeInit runs only while isInit is false; its return value is ignored and true is always
     * returned, so repeat calls do nothing until unInit clears the flag.
     */
    public static boolean init() {
        if (!isInit) {
            if (!TextUtils.isEmpty("")) {
            }

            //编码库初始化
            nativeInit(0, "");
            isInit = true;
        }
        return true;
    }

    /**
     * Mirrors init: nativeUnInit runs only when isInit is set, and true is returned either way.
     */
    public static boolean unInit() {
        if (isInit) {
            nativeUnInit();
            isInit = false;
        }
        return true;
    }

    //动态库函数======================================
    protected native long nativeGetPort();


    protected native long nativeFreePort(long port);


    protected native long nativeStop(long port);


    /**
     * 设置解码的是视频还是音频
     *
     * @param port
     * @return
     */
    protected native long nativeSetDecType(long port, int type);

    /**
     * 添加H264文件解码数据
     *
     * @param port
     * @param filePath
     * @return
     */
    protected native long nativeAddDecH264File(long port, String filePath);

    /**
     * 开始解码，绘制显示
     *
     * @param port
     * @return
     */
    protected native long nativePlay(long port, int timeOut);

    /**
     * 停止播放前添加文件解码数据
     *
     * @param port
     * @param filePath
     * @param timeOut
     * @param decType
     * @return
     */
    protected native long nativeStartDecH264File(long port, String filePath, int timeOut, int decType);

    /**
     * 停止播放前添加文件解码数据
     *
     * @param port
     * @return
     */
    protected native long nativeStopDecH264File(long port);

    /**
     * 设置显示缓冲区参数
     *
     * @param port
     * @param isVideo
     * @param count
     * @param mode
     * @return
     */
    protected native long nativeSetBuffSize(long port, int isVideo, int count, int mode);

    /**
     * 放入编码数据进入播放
     *
     * @param port
     * @param buf
     * @param len
     * @param isVideo
     * @return
     */
    protected native long nativePutFrame(long port, byte[] buf, int len, int isVideo);

    /**
     * 设置音量
     *
     * @param port
     * @return
     */
    protected native long nativeSetVolume(long port, boolean isMute, int dB);


    //============================sd录像

    protected native long nativeSetRecParam(long port, int time, int fileCount, int pictureRate, int imageRate);

    protected native long nativeStartRecord(long port, String path, int timeOut);

    protected native long nativeStopRecord(long port);

    protected native long nativeOpenRecFile(long port, String path, int timeOut);

    protected native long nativeCloseRecFile(long port);

    protected native long nativeRecSeek(long port, int second, String path);

    protected native long nativeRecPause(long port, int isPause);

    protected native long nativeRecGetSpeed(long port);

    protected native long nativeRecSetSpeed(long port, int speed);

    //-=========================sd录像

    protected native long nativeSetFileName(long port, int fileTime, String path, int state);

    protected native long nativeCapture(long port, String path);

    protected native long nativeGetRecTime(long port);

    protected native long nativeSetRecTime(long port, long time);

    protected native long nativeSetH264FileRecParam(long port, int bitrate, String path, int width, int height);

    public static native int nativeAACPutBuffer(byte[] buffer, int length);

    /*******************
     * JNI PCM音频转G711
     *******************/
    public static native int nativeEncodePCMtoG711A(int channels, int bps, byte[] buffer, int length, byte[] PcmtoG711buf);

    public static native int nativeEncodeAACStart(int channels, int bps, int outBps);

    public static native int nativeEncodeAACStop();

    public static native void nativePcmGain(byte[] buffer, double multiple);

    /**
     * The runnable is queued, never run inline, even when called on the main thread.
     */
    protected static void postMainThread(Runnable runnable) {
        handler.post(runnable);
    }
}
