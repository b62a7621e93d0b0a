/*
 * Pairs the single view callback the presenter needs, showing the SSID, with an empty presenter
 * contract.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig;

import com.zaldefen.ulifeplus.ui.base.Presenter;

/**
 *  wifi配置契约类
 */

public class ConfigContract {

    interface ConfigView {
        void setSsid(String ssid);
    }

    interface ConfigPresenterContract extends Presenter {

    }
}
