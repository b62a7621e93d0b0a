/*
 * Declares the presenter and view contracts for a device information screen. The view side takes
 * the presenter's updates: item rows, summary text, progress, capabilities, errors, hardware and
 * software versions, toasts and whether settings are enabled.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.ui.base.Presenter;

public class DevInfoContract {
    /**
     * The presenter side adds nothing beyond the base Presenter.
     */
    interface PresenterContract extends Presenter {

    }

    interface ViewContract {

        void showDevInfoItem(int itemResId, String itemName, String itemInfo);

        void showSummary(String summary);

        void showUpdateRequestFailed(int errorCode);

        void showProgress(int progress);

        void showDeviceCap(String deviceId, DevCap devCap);

        void showError(int error);

        void showErrorMessage(String msg);

        void showInfo(String hardwareVer, String softwareVer);

        void showToast(String devName);

        void setSettingEnabled(boolean enabled);
    }


}
