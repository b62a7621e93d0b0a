package com.mob;

import android.content.Context;

/**
 * Stands in for the MobSDK share service, which no registry serves: the system share sheet needs
 * no account, so there is nothing to start.
 */
public class MobSDK {

    public static void init(Context context) {
    }
}
