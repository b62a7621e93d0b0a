package voice.decoder;

import java.nio.charset.StandardCharsets;

import voice.SSIDWiFiInfo;
import voice.WiFiInfo;

/**
 * Stands in for the vendor's sound-pairing library (voice.*), which no registry serves: reads the
 * messages that DataEncoder writes (the info type, then fields split by a line feed).
 */
public class DataDecoder {

    /**
     * The info type of a message, -1 for none.
     */
    public static int decodeInfoType(byte[] data) {
        return data == null || data.length == 0 ? -1 : data[0] - '0';
    }

    public static String decodeString(int status, byte[] data) {
        return new String(data, 1, data.length - 1, StandardCharsets.UTF_8);
    }

    public static SSIDWiFiInfo decodeSSIDWiFi(int status, byte[] data) {
        String[] fields = fields(data);
        SSIDWiFiInfo info = new SSIDWiFiInfo();
        info.ssid = fields[0];
        info.pwd = fields.length > 1 ? fields[1] : "";
        return info;
    }

    public static WiFiInfo decodeWiFi(int status, byte[] data) {
        String[] fields = fields(data);
        WiFiInfo info = new WiFiInfo();
        info.mac = fields[0];
        info.pwd = fields.length > 1 ? fields[1] : "";
        return info;
    }

    private static String[] fields(byte[] data) {
        return decodeString(0, data).split("\n", 2);
    }
}
