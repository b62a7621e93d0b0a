/*
 * Binds one device id to native session code: the constructor only stores the id and the two
 * callbacks, and every connect, stream, talk, download and record operation is a native method.
 * The static natives and severConnectStatus belong to no instance, so they are shared by all
 * sessions, while connectStatus and cryptKey are per session. Most natives return an int from the
 * native side.
 */
package com.obravia.platform.device.jni;

/**
 * Java side of the native device session (P2P / TUTK / TCP). Events and stream data come back
 * through the two callbacks given to the constructor.
 */
public class DevSession {

    /**
     * Connection state of the platform server, as last reported by the native side.
     */
    public static int severConnectStatus = -1;

    /**
     * 0 connected, 1 failed, 11 lost; -1 before the first connect.
     */
    public int connectStatus = -1;
    public String cryptKey;
    private String deviceId;
    private OnEventCallback eventCallback;
    private OnStreamCallback streamCallback;

    /**
     * Opens nothing: connecting happens only through NativeConnect, which takes the device id
     * again as its own parameter.
     */
    public DevSession(String deviceId, OnEventCallback eventCallback, OnStreamCallback streamCallback) {
        this.deviceId = deviceId;
        this.eventCallback = eventCallback;
        this.streamCallback = streamCallback;
    }

    public interface OnEventCallback {
        boolean onEventCallback(int nEventType, int eventType, int retVal, int connType, String json);

        boolean onRecvCallBack(int type, int retVal, String data, int len);
    }

    public interface OnStreamCallback {
        void onStreamCallback(int channel, byte[] stream, int size);
    }

    /**
     * Static natives need no session object, so they can be called before any DevSession exists.
     */
    public static native int NativeInit();

    public static native int NativeSetTransportProType(int protoType, String addrs);

    public static native void NativeDebugEnable(boolean enable);

    public native int NativeConnect(String deviceId, String user, String password, int timeout, int transportMode, int connType);

    public native int NativeCloseConnect();

    public native void ReleaseSession();

    public native int NativeOpenStream(int channel, String path, int retryCount, int cType, int quality, int doUpnp);

    public native int NativeCloseStream(int channel, int retryCount, int cType);

    public native int NativeSetStreamQuailty(int cType, int value);

    public native int NativeSetClientType(int cType, int value);

    public native int NativeRecStreamCtrl(int cType, int revStream, int flag);

    public native int NativeRecStreamPlay(String remote, int length);

    public native int NativePasueRecvStream(int action, int enable);

    public native int NativeSetLocalStoreCfg(int cType, int streamFlag, int logType, int behavior, String ext);

    public native int NativeSetLocalStoreStop(int channel);

    public native int NativeSetLightSwitch(int index, int state);

    public native int NativeStartTalk(int channel);

    public native int NativeStopTalk(int channel);

    public native int NativeSendTalkData(int channel, byte[] data, int length);

    public native int NativeSendTalkFile(int cType, String path, int channel);

    public native int NativeGetDevChnNum();

    public native int NativeCreateDevChn(int channel);

    public native int NativeDownloadFile(int remote, String path, String local);

    public native int NativeCancelDownloadFile(int channel);

    /**
     * The time range goes in as two groups of six int fields, the st group then the ed group, each
     * ordered year, month, day, hour, minute, second.
     */
    public native int NativeGetNvrRecFile(int channel, int streamIndex, int stYear, int stMon, int stDay, int stHour,
                                          int stMin, int stSec, int edYear, int edMon, int edDay, int edHour, int edMin, int edSec);
}
