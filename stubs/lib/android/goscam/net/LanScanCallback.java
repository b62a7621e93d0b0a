package android.goscam.net;

/**
 * Stands in for the callback of the vendor's LAN scanner (see LanScan): one camera that answered,
 * with its address, the milliseconds since the scan started and whether it was reset while an
 * account still has it (ybind 1).
 */
public interface LanScanCallback {
    void onLanScanCallback(String uid, String ip, long ms, int ybind);
}
