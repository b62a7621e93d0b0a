package com.zaldefen.ulifeplus.helper;

/**
 * Wi-Fi network names as Android reports them.
 */
public class SsidUtils {

    /**
     * WifiInfo.getSSID() puts a UTF-8 name in double quotes; this takes them off.
     */
    public static String stripQuotes(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
