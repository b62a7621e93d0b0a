package com.zaldefen.ulifeplus.ui.play.experience;

import com.obravia.platform.device.model.SensorInfo;
import com.obravia.platform.device.model.SensorReading;
import com.obravia.platform.device.model.TempInfo;
import com.zaldefen.ulifeplus.entity.Device;

/**
 * The demo live view's side of its contract with PlayExpPresenter.
 */
public class PlayExpView {

    interface Callback {

        void onDevStatusChanged(SensorReading status);

        void onDevConfigChanged(TempInfo config);

        void onDevSettingChanged(SensorInfo setting);

        void onDeviceChanged(Device device);

        void onDeviceLoaded(Device device);

        void onDeviceOnlineChanged(boolean platOnline, boolean devOnline);

        void onPlayStatusChanged(boolean success);

        /**
         * started true starts recording into videoPath and returns whether it started; false stops
         * it and returns whether the file was saved.
         */
        boolean onRecordToggled(boolean started, String videoPath, boolean isStopWithActivity);

        void onCaptureFinished(String capturePath);

        void onAudioToggled(boolean open);

        void onSpeakToggled(boolean started);

        /**
         * true shows the windowed (portrait) layout, false full screen.
         */
        void setFullScreen(boolean isFullScreen);

        void onSwitchToPlayScreen();

        void hideAddDevPanel();
    }
}
