package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import com.obravia.platform.device.model.DevWifiInfo;
import com.zaldefen.ulifeplus.ui.base.Presenter;

import java.util.List;

/**
 * The screen that sends a new Wi-Fi to a camera that is online.
 */
public class ConfigWifiContract {

    interface ConfigWifiView {
        /**
         * The networks the camera sees.
         */
        void showWifiList(List<DevWifiInfo> wifiList);
    }

    interface ConfigWifiPresenterContract extends Presenter {
    }
}
