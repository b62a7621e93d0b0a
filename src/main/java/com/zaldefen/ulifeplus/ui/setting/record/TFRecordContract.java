/*
 * Declares what the record presenter may call on its screen: set the toggle, and report a
 * completed state change.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public class TFRecordContract {
    interface TFRecordView {
        void setRecordChecked(boolean isChecked);

        void onRecordStateChanged(boolean isStopped);
    }

    interface TFRecordPresenterContract extends Presenter {

    }
}
