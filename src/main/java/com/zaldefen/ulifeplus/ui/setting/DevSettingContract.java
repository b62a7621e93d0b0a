/*
 * Declares how the settings presenter and its screen talk: the presenter contract only extends
 * Presenter, and the view contract lists the calls the presenter makes to show device state and
 * results.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.Presenter;

public class DevSettingContract {

    interface  DevSettingPresenterContract extends Presenter{


    }

    /**
     * For every set...Checked method, true means the item shows as on.
     */
    interface  DevSettingView {

        void showDevCapability(Device device, DevCap devCap);

        void setCamSwitchChecked(boolean checked );

        /**
         * Called instead of loading settings when the current user does not own the device.
         */
        void showNotOwnerView();

        void setPirChecked(boolean checked );

        void setMicChecked(boolean checked);

        void setNightChecked(boolean checked);

        void setRecordChecked(boolean checked);

        void setLedChecked(boolean checked);

        void setVideoModeChecked(boolean checked);

        /**
         * The duration is passed as the device reported it, without conversion.
         */
        void showRecordDuration(int duration);

        void showMessage(String message);

        void showNewFirmware(boolean hasNewer);
    }
}
