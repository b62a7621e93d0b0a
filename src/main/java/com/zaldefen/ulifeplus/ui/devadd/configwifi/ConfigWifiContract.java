/*
 * Declares the Wi-Fi screen's view callbacks and an empty presenter type built on the base
 * presenter.
 */
package com.zaldefen.ulifeplus.ui.devadd.configwifi;


public class ConfigWifiContract {

    interface View {
        void showSsid(String ssid);
        void onAddTypeSelected(int addType);
    }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {

    }
}
