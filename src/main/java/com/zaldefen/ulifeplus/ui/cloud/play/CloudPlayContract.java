/*
 * Lists what the cloud play screen and its presenter call on each other. The view side takes time
 * ranges, day choices, camera events, device lists, playback and talk state, recording and
 * orientation changes. It also answers a few queries, such as the event at a time or the last
 * event times. The presenter side offers the entry points the screen calls.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;

import com.zaldefen.media.player.PlaybackController;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.model.RecordType;

import java.util.List;

/**
 * Live view with cloud (play mode 0) and TF card (play mode 1) playback on a time scale.
 */
public interface CloudPlayContract {

    /**
     * Most methods push state into the screen. findCameraEvent, handleRecord, getPlayerView and
     * the two getLast...EventTime methods are the only ones that return a value to the caller.
     */
    interface CloudPlayView {

        void showLoading();

        CameraEvent findCameraEvent(RecordType type, long time);

        void performSelectDay(int dayNum, String dateItemTag);

        void updateTimeRange(long startTime, long endTime);

        void setDateAdapter(ArrayAdapter<String> spinnerAdapter);

        void setDeviceTitle(Device device);

        void showPreview(String formatTime, Drawable icon);

        void setDeviceList(List<Device> devices);

        /**
         * Normal and alarm events come as separate lists, matching the separate
         * getLastNormalEventTime and getLastAlarmEventTime queries; addCameraEvents takes the same
         * split.
         */
        void setCameraEvents(List<CameraEvent> normalEvents, List<CameraEvent> alarmEvents);

        void addOneDay(List<String> dateList, boolean shouldSelect);

        void drivenScrollToTimePosition(boolean isStartTime, long moveTime);

        void onDeviceConnected(boolean isConnected, boolean isCanAudioAndPtz);

        boolean handleRecord(boolean isStartRecord, String recordPath, boolean isDestroyActivity);

        void setBackPlayMode(int backPlayMode);

        void onDeviceChanged(Device device);

        void addCameraEvents(List<CameraEvent> normalEvents, List<CameraEvent> alarmEvents);

        void showPortraitOrFullScreenView(boolean isPortrait);

        void showAndHideView(int backPlayMode);

        void updateIndicateTime(long indicateTime);

        void playDevice(Device device);

        void onCaptureSuccess(String path);

        void switchAudio(boolean isLoading);

        void showPreviewImage(String previewPath);

        void onSpeakStateChanged(boolean speaking);

        void showTip(int stringId);

        void playTalkFile(String talkFile);

        void showPlayStateView(boolean hasMedia);

        void showError(int stringId);

        void onScreenTypeToPortrait();

        void onScreenTypeToFullScreen();

        PlaybackController getPlayerView();

        void hideCloudPreview();

        void hideVideoProgress();

        long getLastNormalEventTime();

        long getLastAlarmEventTime();

        void refreshTimeScale();

        void backToCurrentTime();

        void showCloudAd();
    }

    /**
     * Unlike the presenter contracts of the cloud pay screens, this one does not extend the base
     * Presenter marker interface.
     */
    interface CloudPlayPresenter {

        /**
         * Asks the cloud server for the device's object-storage credentials.
         */
        void registerConnectivityReceiver();

        /**
         * Asks for the stored clips from startTime; type 0 seek, 1 play, 2 cut.
         */
        void getPlayFileList(int type, long startTime, long endTime);
    }
}
