/*
 * Calls SettingSoundMotionPresenter makes into its activity: set the switch, set the level, and
 * toggle saving.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

public class SettingSoundMotionContract {
    interface View {
        void setSwitchChecked(boolean checked);

        void setMotionLevel(int level);

        void setSaveEnabled(boolean b);
    }


    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {


    }
}
