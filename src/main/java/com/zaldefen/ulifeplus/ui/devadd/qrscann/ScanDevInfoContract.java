/*
 * Declares what the qrscann presenter calls on its screen: show the id, ask whether the name is
 * editable, show a name.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

public class ScanDevInfoContract {

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {
    }

    interface View {
        void showDeviceId(String deviceUID);

        boolean isDevNameEditable();

        void showDevName(String devName);
    }
}
