package android.goscam.smartconn;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Stands in for the smart Wi-Fi configuration of the vendor's smart-connection library
 * (android.goscam.smartconn), which no registry serves: what the phone sends a camera that waits
 * to be set up. build() packs it into the frame that SmartConnection sends: "GSC1" then the fields
 * (usr, matchUid, ssid, pwd, bssid, phoneMac, localIp) as UTF strings, then their CRC-32.
 */
public class SmartConfig {

    public String usr;
    public String matchUid;
    public String ssid;
    public String pwd;
    public String bssid;
    public String phoneMac;
    public String localIp;

    byte[] frame;

    public void build() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeBytes("GSC1");
            for (String field : new String[]{usr, matchUid, ssid, pwd, bssid, phoneMac, localIp}) {
                out.writeUTF(field == null ? "" : field);
            }
            CRC32 crc = new CRC32();
            crc.update(bytes.toByteArray());
            out.writeInt((int) crc.getValue());
            frame = bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
