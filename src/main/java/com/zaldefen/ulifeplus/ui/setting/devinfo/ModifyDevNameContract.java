/*
 * Declares the rename screen's contracts; the view only has to display a name.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public class ModifyDevNameContract {
    interface PresenterContract extends Presenter {

    }

    interface ViewContract {
        void showDevName(String name);
    }

}
