/*
 * Declares the view callbacks for the smart Wi-Fi add screen and an empty presenter interface.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public class AddWifiContract {


    interface AddWifiView {

        void showRetry();

        void showScanStarting();

        void showScanning();

        void showBindResult(boolean result);

    }

    interface AddWifiPresenterBase extends Presenter {

    }
}
