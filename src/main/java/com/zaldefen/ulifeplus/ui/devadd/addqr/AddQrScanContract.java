/*
 * Declares the scan screen's four view callbacks and a presenter type that adds nothing to
 * Presenter.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public class AddQrScanContract {
    interface AddQrScanPresenterBase extends Presenter{

    }

    public interface AddQrScanView {

        void onScanTimeout();

        void onScanStart();

        void onBound();

        void goMain();
    }
}
