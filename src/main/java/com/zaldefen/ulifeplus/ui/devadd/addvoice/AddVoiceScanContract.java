/*
 * Pairs a listener that shows one text message with an empty interface that extends Presenter.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public class AddVoiceScanContract {

    interface AddVoiceScanListener {
        void showMessage(String msg);
    }

    interface AddVoiceScanPresenterBase extends Presenter {
    }
}
