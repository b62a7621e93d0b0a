/*
 * Groups the settings screen's two types: a marker the presenter implements and the device-list
 * callback the activity implements.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.Presenter;

import java.util.List;

public class MessageSettingsContract {
    interface MessageSettingsView extends Presenter {
    }

    interface DevicesCallback {
        void showDevices(List<Device> deviceList);
    }
}
