/*
 * Pairs the play screen with its presenter: View lists the callbacks PlayPresenter drives for
 * devices, capabilities, recording, audio, talk, orientation and network state, while Presenter
 * adds nothing to the base presenter type.
 */
package com.zaldefen.ulifeplus.ui.play;

import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.List;

public class PlayContract {

    interface View {

        void showDeviceList(List<Device> devs);

        void showDevCap(DevCap devCap);

        void showDevice(Device device);

        void setOnlineState(boolean isOnline, boolean camOn);

        /**
         * isStart chooses start or stop; PlayPresenter deletes the file at recordPath when a stop
         * call returns false.
         */
        boolean startRecord(boolean isStart, String recordPath, boolean saveAudio);

        void updateDevice(Device device);

        void setRecordingState(boolean recording);

        void showPlayDevice(Device device);

        void showFilePath(String path);

        void setAudio(boolean audioEnabled);

        void setTalk(boolean talkEnabled);

        void setVideoShown(boolean b);

        void showLandscape();

        void showPortrait();

        void showCloudMenu();

        void onNetworkRestored();

    }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {
    }
}
