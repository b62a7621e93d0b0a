package com.zaldefen.ulifeplus;

import android.app.Application;

import com.obravia.platform.api.SdkConfig;
import com.zaldefen.ulifeplus.entity.UserInfo;

/**
 * The application: starts the platform SDK and holds the state that screens read.
 */
public class UlifeplusApp extends Application {

    public static UlifeplusApp instance;

    /**
     * App-wide switches set by the brand's launcher screen.
     */
    public static AppConfig appConfig = new AppConfig();

    /**
     * Bytes the players may cache for a stream.
     */
    public static int cacheSize = 4 * 1024 * 1024;

    /**
     * The logged-in user; null until a login succeeds.
     */
    public UserInfo userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Devices and platform (mode 1), no server selection, no debug output.
        SdkConfig.init(this, 1, 0, 0, 0, false);
    }

    public static class AppConfig {
        public boolean phoneAccountEnabled = true;
    }
}
