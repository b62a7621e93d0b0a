package voice;

/**
 * Stands in for the vendor's sound-pairing library (voice.*): an access point's MAC and password
 * (info type 0).
 */
public class WiFiInfo {
    public String mac;
    public String pwd;
}
