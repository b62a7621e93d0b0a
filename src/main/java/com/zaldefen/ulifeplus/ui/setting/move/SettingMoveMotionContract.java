/*
 * Lists what the motion settings presenter may ask of its screen: show a preview image, set the
 * loading state, and show the switch, level and area selections.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

public class SettingMoveMotionContract {
    interface View {
        void showPreview(String previewPath);

        void setLoading(boolean isLoading);

        void showMotionSettings(boolean switchOn, int motionLevel, boolean[] selectedItems);
    }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {
    }
}
