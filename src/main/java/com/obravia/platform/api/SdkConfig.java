package com.obravia.platform.api;

import android.content.Context;

import com.obravia.platform.device.DeviceConnection;
import com.obravia.platform.device.log.DevLog;
import com.obravia.platform.device.jni.DevSession;

/**
 * startup configuration
 */
public class SdkConfig {
    private static Context context;
    /**
     * 0 means device only and 1 means device and platform; any other value stores the settings but
     * initializes nothing.
     */
    private static int mode;
    private static boolean enabled;

    /**
     * Initialization parameters
     *
     * @param appContext Application context
     * @param environment Platform environment
     * @param deviceNtpFile
     * @param platformNtpFile
     * @param deviceType
     * @param isDebug Debugging
     */
    public static void init(Context appContext, int environment, int deviceNtpFile, int platformNtpFile, int deviceType,
                            boolean isDebug) {
        // Same as setup with no mock file, so PlatformApi.init receives null.
        setup(appContext, environment, deviceNtpFile, platformNtpFile, deviceType, isDebug, null);
    }

    /**
     * Initialization parameters
     *
     * @param appContext Application context
     * @param environment Platform environment: 0 device only, 1 device and platform
     * @param deviceNtpFile
     * @param platformNtpFile
     * @param deviceType
     * @param isDebug Debugging
     * @param mockFile Passed to the platform initialization
     */
    public static void setup(Context appContext, int environment, int deviceNtpFile, int platformNtpFile, int deviceType,
                             boolean isDebug, String mockFile) {

        // Stored before either mode branch, so getContext works even when the mode matches neither
        // branch.
        context = appContext;
        mode = environment;
        enabled = isDebug;

        if (mode == 0) {
            DeviceConnection.init(context, 0, deviceNtpFile, platformNtpFile, deviceType, isDebug);

        } else if (1 == mode) {
            // Device initialization always runs before platform initialization in mode 1.
            DeviceConnection.init(context, 0, deviceNtpFile, platformNtpFile, deviceType, isDebug);
            // The mockFile argument is passed on as PlatformApi's ntpListFile.
            PlatformApi.init(appContext, mockFile);
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Enable or disable debug mode
     */
    public static void setDebugEnabled(boolean enabled) {
        // Only switches logging and native debug output; the flag stored by setup is left
        // unchanged.
        DevLog.enabled = enabled;
        DevSession.NativeDebugEnable(enabled);
    }

}
