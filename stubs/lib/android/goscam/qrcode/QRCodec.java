package android.goscam.qrcode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the vendor's QR text codec (android.goscam.qrcode), which no registry serves. It
 * builds and reads the texts of three kinds of QR code, written as "key=value" pairs joined by
 * "&" with URL-encoded values:
 * <ul>
 * <li>a camera's label: "id=UID&type=T&caps=C&swm=M" (caps: 1 factory label, 2 smart Wi-Fi,
 * 4 Wi-Fi by QR code, 8 Ethernet, 16 AP mode, 32 sound pairing; swm the smart Wi-Fi module),
 * or the bare camera id, which is not a factory label;</li>
 * <li>a camera shared by its owner: "share=1&id=UID&user=U&psw=P";</li>
 * <li>the Wi-Fi a phone shows a camera: "cfg=1&id=UID&ssid=S&psw=P".</li>
 * </ul>
 */
public class QRCodec {

    public static final int CAP_FACTORY = 1;
    public static final int CAP_SMART_WIFI = 2;
    public static final int CAP_SCAN_QR_WIFI = 4;
    public static final int CAP_ETHERNET = 8;
    public static final int CAP_AP = 16;
    public static final int CAP_VOICE = 32;

    public String szDevID;
    public int c_device_type;
    private int caps;
    private int smartWifiModule;
    private boolean sharing;

    /**
     * The code read from a QR text, or null when the text is none of the kinds above.
     */
    public static QRCodec newRecognizedQRC(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        QRCodec codec = new QRCodec();
        if (!text.contains("=")) {
            codec.szDevID = text;
            return codec;
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                return null;
            }
            fields.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
        }
        codec.szDevID = fields.get("id");
        if (codec.szDevID == null) {
            return null;
        }
        codec.c_device_type = toInt(fields.get("type"));
        codec.caps = toInt(fields.get("caps"));
        codec.smartWifiModule = toInt(fields.get("swm"));
        codec.sharing = "1".equals(fields.get("share"));
        return codec;
    }

    public static String getSharingQRTextV1(String devId, String userName, String password) {
        return "share=1&id=" + encode(devId) + "&user=" + encode(userName) + "&psw=" + encode(password);
    }

    public static String getSmartCfgQRTextV1(String devId, String ssid, String password) {
        return "cfg=1&id=" + encode(devId) + "&ssid=" + encode(ssid) + "&psw=" + encode(password);
    }

    public boolean isFactoryProduction() {
        return (caps & CAP_FACTORY) != 0;
    }

    public boolean isIPCSharing() {
        return sharing;
    }

    public boolean hasSmartWifi() {
        return (caps & CAP_SMART_WIFI) != 0;
    }

    public boolean hasScanQrConWifi() {
        return (caps & CAP_SCAN_QR_WIFI) != 0;
    }

    public boolean hasEthernetSlot() {
        return (caps & CAP_ETHERNET) != 0;
    }

    public boolean hasAp() {
        return (caps & CAP_AP) != 0;
    }

    public boolean hasVoice() {
        return (caps & CAP_VOICE) != 0;
    }

    public int getSmartWifiModule() {
        return smartWifiModule;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
