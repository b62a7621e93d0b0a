package standin.camera;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.b.WifiInfo2;
import com.zaldefen.lan.jni.LanSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native LAN library behind LanSession, which cannot be had. The stand-in
 * cameras that are switched on are the devices on the phone's LAN: a search lists those whose
 * uid or product model ("T5600HCA" for cameras, "N5600HCA" NVRs, "V5600HCA" VR cameras) contains
 * the key words; a PM channel opens to the camera named in the session, and setting its Wi-Fi
 * makes the camera join that network (it must be one it can see).
 */
@Implements(LanSession.class)
public class ShadowLanSession {

    /** Result of the last search, read by LanGetDeviceBySearch. */
    private static List<StandInCamera> found = new ArrayList<>();

    static String productModel(StandInCamera c) {
        return (c.type == 2 ? "N" : c.type == 3 ? "V" : "T") + "5600HCA";
    }

    @Implementation
    protected static int NativeInit(boolean isSupportUdp) {
        return 0;
    }

    @Implementation
    protected static int NativeLanSearchDevice(String keyWords, int waitMs) {
        List<StandInCamera> list = new ArrayList<>();
        for (StandInCamera c : StandInCameras.all().values()) {
            if (!c.online) continue;
            if (keyWords == null || keyWords.isEmpty() || c.uid.contains(keyWords) || productModel(c).contains(keyWords))
                list.add(c);
        }
        synchronized (ShadowLanSession.class) {
            found = list;
        }
        return list.size();
    }

    @Implementation
    protected static synchronized void LanGetDeviceBySearch(int index, LanDevice device) {
        StandInCamera c = found.get(index);
        int n = new ArrayList<>(StandInCameras.all().keySet()).indexOf(c.uid);
        device.status = 1;
        device.devId = c.uid;
        device.devName = c.name;
        device.deviceType = productModel(c);
        device.swVersion = c.firmware;
        device.hwVersion = "H2.0";
        device.deviceIp = "127.0.0." + (n + 2);
        device.wifiSsid = c.wifiSsid;
        device.netType = 1;
        device.bindFlag = 0;
    }

    /** Channels are numbered after the camera's place in the list; -1 when it is not there. */
    @Implementation
    protected int NativePMCreateChannel(String address, int port, String username, String password, String devId) {
        StandInCamera c = StandInCameras.get(devId);
        if (c == null || !c.online) return -1;
        return new ArrayList<>(StandInCameras.all().keySet()).indexOf(c.uid);
    }

    @Implementation
    protected int NativePMDestroyChannel(int channel) {
        return 0;
    }

    @Implementation
    protected int NativeSetWifiInfo(int channelId, WifiInfo2 wifiInfo, int ssidType) {
        List<StandInCamera> all = new ArrayList<>(StandInCameras.all().values());
        if (channelId < 0 || channelId >= all.size()) return -1;
        StandInCamera c = all.get(channelId);
        String ssid = ReflectionHelpers.getField(wifiInfo, "wifiSsid");
        String password = ReflectionHelpers.getField(wifiInfo, "password");
        return StandInPairing.join(c, ssid, password) ? 0 : -1;
    }

    @Implementation
    protected int NativeRelease() {
        return 0;
    }
}
