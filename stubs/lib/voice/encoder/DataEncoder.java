package voice.encoder;

/**
 * Stands in for the vendor's sound-pairing library (voice.*), which no registry serves: the text of
 * a message. Its first character is the info type (0 Wi-Fi by MAC, 1 Wi-Fi by name, 3 a string
 * such as a device id); the fields after it are split by a line feed.
 */
public class DataEncoder {

    public static String encodeSSIDWiFi(String ssid, String pwd) {
        return "1" + ssid + "\n" + pwd;
    }
}
