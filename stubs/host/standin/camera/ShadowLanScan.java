package standin.camera;

import android.goscam.net.LanScan;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native network part of the vendor's LAN scanner (LanScan): the stand-in
 * cameras on the phone's LAN ({@link StandInPairing#onLan}) answer, each with the address that
 * ShadowLanSession gives it and its ybind.
 */
@Implements(LanScan.class)
public class ShadowLanScan {

    @Implementation
    protected static String[] nativeSearch(int waitMs) {
        try {
            Thread.sleep(waitMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<String> answers = new ArrayList<>();
        int n = 0;
        for (StandInCamera c : StandInCameras.all().values()) {
            if (StandInPairing.onLan(c)) {
                answers.add(c.uid + ",127.0.0." + (n + 2) + "," + StandInPairing.ybind(c));
            }
            n++;
        }
        return answers.toArray(new String[0]);
    }
}
