/*
 * Declares the two sides of the light-timer screen: a presenter marker interface and the view
 * callbacks that the presenter drives.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import java.util.List;

public class SettingLightContract {
    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {

    }

    interface SettingLightView {
        void showTimeInfo(boolean viewEnable, String startTime, String endTime, List<Boolean> dayStates);
        void refreshItem(boolean refreshAll, int position);
    }
}
