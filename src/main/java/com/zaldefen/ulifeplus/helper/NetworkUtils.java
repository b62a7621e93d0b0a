package com.zaldefen.ulifeplus.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * The type of the connected network (ConnectivityManager.TYPE_MOBILE 0, TYPE_WIFI 1, ...), or
     * -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
