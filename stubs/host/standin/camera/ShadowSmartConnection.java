package standin.camera;

import android.goscam.smartconn.SmartConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Stands in for the native radio part of the vendor's smart-connection library (SmartConnection):
 * the waiting stand-in cameras ({@link StandInPairing}) read the frames the phone sends ("GSC1",
 * the SmartConfig fields as UTF strings, CRC-32) and join the network they name; the phone hears
 * the cameras that announce themselves on the LAN.
 */
@Implements(SmartConnection.class)
public class ShadowSmartConnection {

    @Implementation
    protected static void nativeSend(int module, byte[] frame) {
        String[] fields = read(frame);
        if (fields == null) {
            return;
        }
        for (StandInCamera c : StandInPairing.waitingCameras()) {
            StandInPairing.join(c, fields[2], fields[3]);
        }
    }

    @Implementation
    protected static String nativeReceive(int waitMs) {
        try {
            return StandInPairing.nextAnnouncement(waitMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** usr, matchUid, ssid, pwd, bssid, phoneMac, localIp; null for a broken frame. */
    private static String[] read(byte[] frame) {
        if (frame == null || frame.length < 8 || !"GSC1".equals(new String(frame, 0, 4, StandardCharsets.US_ASCII))) {
            return null;
        }
        CRC32 crc = new CRC32();
        crc.update(frame, 0, frame.length - 4);
        if (ByteBuffer.wrap(frame, frame.length - 4, 4).getInt() != (int) crc.getValue()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame, 4, frame.length - 8));
            String[] fields = new String[7];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = in.readUTF();
            }
            return fields;
        } catch (IOException e) {
            return null;
        }
    }
}
