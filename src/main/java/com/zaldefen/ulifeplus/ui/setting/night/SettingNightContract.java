/*
 * Declares the calls between the night-settings screen and its presenter: the view side sets the
 * two toggles and the visibility of the right-hand text.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public class SettingNightContract {
    interface SettingNightView {
        void setSwitchChecked(boolean isChecked);

        void setAutoChecked(boolean isChecked);

        void setRightTextHidden(boolean isHidden);
    }

    interface SettingNightPresenterContract extends Presenter {

    }
}
