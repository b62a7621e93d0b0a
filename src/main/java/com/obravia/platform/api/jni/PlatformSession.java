/*
 * Bridges Java and a native networking library: the static methods set the library up for a user
 * and tear it down, and the instance methods connect, send data, run a heartbeat and handle keys.
 * Events come back through RecvCallBack, which logs them and passes them to the callback given to
 * the constructor. Decrypted key text is kept in the public cryptKey field.
 */
package com.obravia.platform.api.jni;

import com.obravia.platform.device.log.DevLog;
import com.obravia.platform.device.jni.DevSession;

public class PlatformSession {

    private long session;
    private DevSession.OnEventCallback eventCallback;
    public String cryptKey;

    public PlatformSession(DevSession.OnEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * Logs every event, JSON payload included, under the DEV_JNI tag, then forwards all four
     * values unchanged; with a null callback the event is only logged.
     */
    public void RecvCallBack(int eventType, int retVal, String json, int reqTag) {
        DevLog.log("DEV_JNI", "JAVA RecvCallBack, eventType=" + eventType + ", retVal=" + retVal + ", json=" + json + ", reqTag=" + reqTag);
        if (eventCallback != null) {
            eventCallback.onRecvCallBack(eventType, retVal, json, reqTag);
        }
    }

    public static native int NativeNetInit(String userId);

    public static native int NativeNetUninit();

    public native int NativeSetKey(String key, int isClickSign);

    public native String NativeGetDecCryptKey(String data, int length);

    public native String NativeGetEncCryptKey(String data, int length);

    public native int NativeNetConnect(String devId, int access_host, int timeout);

    public native int NativeNetClose(int sid);

    public native int NativeNetSend(String devId, int sid, String xml, int xml_len, int type, String additionalHeader, int length, int timeout);

    public native int NativeNetSendPlat(int sid, String devId, String data, int len);

    public native int NativeNetSendDev(int sid, String devId, int data, String len);

    //start the heart beat
    public native int NativeStartHeartBeat(String sessionId);

    //stop the heart beat
    public native int NativeStopHeartBeat();

    /**
     * Each call overwrites cryptKey with the native result; callers read the field afterward,
     * since nothing is returned.
     */
    public void decCrypKey(String s, int sign) {
        cryptKey = NativeGetDecCryptKey(s, sign);
    }


}
