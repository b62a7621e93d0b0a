/*
 * Binds Java to a native LAN device library: the static natives act on the library as a whole
 * (init, uninit, device search, debug logging), while the instance natives act on one device
 * through numbered channels. Each instance keeps the device's uid, port, credentials and id, and
 * passes them unchanged to both channel-create calls. Two kinds of channel are opened lazily, one
 * by NativePMCreateChannel and one by NativeAMCreateChannel, and their ids are cached in pmChannel
 * and amChannel. A caller opens the needed channel first, passes the returned id to the
 * channel-taking natives, and closes it when done.
 */
package com.zaldefen.lan.jni;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.b.DownloadInfo;
import com.zaldefen.lan.b.EmptyInfo;
import com.zaldefen.lan.b.FileInfo;
import com.zaldefen.lan.b.ImageColor;
import com.zaldefen.lan.b.TempInfo;
import com.zaldefen.lan.b.VideoResolutionInfo;
import com.zaldefen.lan.b.WifiInfo2;

import java.util.List;

public abstract class LanSession {
    /**
     * Set only by the constructor and read by openPmChannel and openAmChannel, so a session always
     * connects to the same device with the same login.
     */
    protected String deviceUid, username, password, deviceId;
    protected int port;
    /**
     * Holds -1 when no channel of this kind is open; any value of 0 or more is treated as a live
     * channel id.
     */
    protected int pmChannel = -1;
    protected int amChannel = -1;

    public LanSession(String deviceUid, int port, String username, String password, String deviceId) {
        this.deviceUid = deviceUid;
        this.port = port;
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
    }

    public native static int NativeInit(boolean isSupportUdp);

    public native static int NativeUninit();

    public native static int NativeLanSearchDevice(String keyWords, int waitMs);

    public native static void LanGetDeviceBySearch(int dwInterval, LanDevice LanSearch);

    public native static int NativeSetDebugEnable(boolean enabled);


    /*-- PM相关接口 --*/
    protected native int NativePMCreateChannel(String deviceUid, int nPort, String username, String password, String devId);

    public native int NativeGetWifiList(int channelId, List<WifiInfo2> wifiList);

    public native int NativeSetWifiInfo(int channelId, WifiInfo2 wifiInfo, int ssidType);

    public native int NativeTransmit(int channel, String transmit, EmptyInfo emptyInfo);

    public native int NativeGetDevAttr(int channelId, FileInfo fileInfo);

    public native int NativeSetMotionSwitch(int channelId, int motionSwitch, int sensitivity);

    public native int NativeGetVideoListForMonth(int channelId, String month, List<Object> dayList);

    public native int NativeGetVideoListForDay(int channelId, String day, int streamType, List<Object> videoInfoList);

    public native int NativeGetVideoResolutionInfo(int channelId, VideoResolutionInfo infos, VideoResolutionInfo subinfos);

    public native int NativeSetVideoResolutionInfo(int channelId, VideoResolutionInfo info, VideoResolutionInfo subinfo);

    public native int NativeStartDownloadVideo(int channelId, DownloadInfo downloadInfo);

    public native int NativeStopDownloadVideo(int channelId, DownloadInfo downloadInfo);

    public native int NativeSetAudioSwitch(int channelId, int channel, int OnOff);

    public native int NativeSendSpeakData(int channelId, byte[] buffer, int len);

    public native int NativeStartSpeak(int channelId);

    public native int NativeStopSpeak(int channelId);

    public native int NativeResetFactory(int channelId);

    public native int NativeDeleteFile(int channelId, String fileList);

    public native int NativeGetNoiseLevel(int channelId);

    public native int NativeSetNoiseLevel(int channelId, int noiseLevel);

    public native int NativeSetPTZ(int channelId, int cmd);

    public native int NativeSetWorkEnvironment(int channelId, int workEnvironment);

    public native int NativeGetWorkEnvironment(int channelId);

    public native int NativeSetRtspSwitchStatus(int channelId, int status);

    public native int NativeGetRtspSwitchStatus(int channelId);

    public native int NativeGetImageColor(int channelId, ImageColor imageColor);

    public native int NativeSetImageColor(int channelId, ImageColor imageColor);

    public native int NativeSetElectricitySwitch(int channelId, int switchStatus);

    public native String NativeQueryDayLog(int channelId, String day);

    public native int NativeSetTempSwitch(int channelId, int swicth, int temp, String minTime, String maxTime);

    public native int NativeGetTemp(int channelId, TempInfo tempInfo);

    public native int NativeCtrlCurAlarmRing(int channelId, int onOff);

    public native int NativeSetDefaultAlarmRing(int channelId, int alarmRing);

    protected native int NativePMDestroyChannel(int channel);

    /*-- AM 接口 --*/
    protected native int NativeAMCreateChannel(String deviceUid, int nPort, String username, String password, String devId);

    public native int NativeAMOpenVideoStream(int channel);

    public native int NativeAMCloseVideoStream(int channel);

    public native int NativeAMOpenAudioStream(int channel);

    public native int NativeAMCloseAudioStream(int channel);

    public native int NativeAMSwitchHdBd(int channel, int videoQuality);

    protected native int NativeAMDestroyChannel(int channel);

    public native int NativeRelease();


    /**
     * Synchronized, so two threads calling at once do not each create a channel. The cached id is
     * returned whenever it is 0 or more. A negative result from the native call is stored as is,
     * so the next call tries to create the channel again.
     */
    public synchronized int openPmChannel() {
        if (pmChannel >= 0) return pmChannel;
        pmChannel = NativePMCreateChannel(deviceUid, port, username, password, deviceId);
        return pmChannel;
    }

    /**
     * Works the same way as openPmChannel, but for the channel held in amChannel.
     */
    public synchronized int openAmChannel() {
        if (amChannel >= 0) return amChannel;
        amChannel = NativeAMCreateChannel(deviceUid, port, username, password, deviceId);
        return amChannel;
    }

    /**
     * Destroys the channel only if one is open, then resets the id to -1 so the next openPmChannel
     * creates a fresh one. Calling it again afterwards does nothing.
     */
    public void closePmChannel() {
        if (pmChannel >= 0) {
            NativePMDestroyChannel(pmChannel);
            pmChannel = -1;
        }
    }

    /**
     * Works the same way as closePmChannel, but for amChannel and NativeAMDestroyChannel.
     */
    public void closeAmChannel() {
        if (amChannel >= 0) {
            NativeAMDestroyChannel(amChannel);
            amChannel = -1;
        }
    }
}
