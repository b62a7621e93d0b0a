/*
 * Declares the view callbacks for scan progress and bind result that a sound-wave add screen
 * receives, and an empty presenter interface.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public class AddVoiceContract {

    interface AddVoiceView {

        void showScanStarting();

        void showScanning();

        void showScanStopped();

        void showBindResult(boolean result);
    }


    interface AddVoicePresenter extends Presenter {

    }
}
