package voice;

/**
 * Stands in for the vendor's sound-pairing library (voice.*): a Wi-Fi network and its password
 * (info type 1).
 */
public class SSIDWiFiInfo {
    public String ssid;
    public String pwd;
}
