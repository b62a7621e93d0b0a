package com.obravia.platform.device.util;

import android.content.Context;
import android.os.Looper;

/**
 * Small helpers of the device layer: thread check, bit masks, and the saved server addresses.
 */
public class IpConfig {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Bit i of value becomes element i, for the lowest width bits. Example: 5 with width 3 gives
     * {true, false, true}.
     */
    public static boolean[] bitMask(int value, int width) {
        boolean[] mask = new boolean[width];
        for (int i = 0; i < width; i++) {
            mask[i] = ((value >> i) & 1) == 1;
        }
        return mask;
    }

    /**
     * The inverse of bitMask: element i set gives bit i.
     */
    public static int toBits(boolean[] mask) {
        int value = 0;
        for (int i = 0; mask != null && i < mask.length; i++) {
            if (mask[i]) value |= 1 << i;
        }
        return value;
    }

    /**
     * Keeps the selected platform and device server hosts and the push address in the app's
     * preferences.
     */
    public static void save(Context context, String platformHost, String deviceHost, String pushAddress) {
        context.getSharedPreferences("ip_config", Context.MODE_PRIVATE).edit()
                .putString("platform_host", platformHost)
                .putString("device_host", deviceHost)
                .putString("push_address", pushAddress)
                .apply();
    }
}
