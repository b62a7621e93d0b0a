package com.zaldefen.ulifeplus.ui.play.experience;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.io.File;

/**
 * Presenter of the demo live view: plays PlayExpActivity.currentDevice, which is no device of
 * the account, and turns the screen's controls into calls back on the view.
 */
public class PlayExpPresenter extends BasePresenter<PlayExpView.Callback> {

    public boolean audioOn;
    private boolean talking;
    private Device device;
    private String recordPath;

    public void loadDevice() {
        device = PlayExpActivity.currentDevice;
        deviceId = device.deviceUid;
        view.onDeviceChanged(device);
        view.onDeviceLoaded(device);
    }

    public boolean isSameDevice() {
        return TextUtils.equals(PlayExpActivity.currentDevice.deviceUid, deviceId);
    }

    /**
     * Camera switch status 1 counts as the camera being on, as in the live view.
     */
    public void startPlay() {
        if (device != null) {
            view.onDeviceOnlineChanged(device.isPlatDevOnline(), device.getCamSwitchStatus() == 1);
        }
    }

    public void onDeviceOnline() {
        view.onDeviceChanged(device);
    }

    /**
     * The controls are enabled while the video plays and disabled otherwise.
     */
    public void setPlaying(boolean playing) {
        view.onPlayStatusChanged(playing);
    }

    /**
     * videoPlaying false restarts the video of the device picked in the four panes.
     */
    public void switchDevice(String id, boolean videoPlaying) {
        deviceId = id;
        if (!TextUtils.equals(id, device.deviceUid) && DeviceManager.getInstance().findDeviceById(id) != null) {
            device = DeviceManager.getInstance().findDeviceById(id);
        }
        view.onDeviceChanged(device);
        if (!videoPlaying) {
            startPlay();
        }
    }

    public void onOrientationChanged(int orientation) {
        view.setFullScreen(orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    public void setMultiScreen(boolean multi) {
        if (multi) {
            view.onSwitchToPlayScreen();
        } else {
            view.hideAddDevPanel();
        }
    }

    public void setAudioEnabled(boolean enabled) {
        audioOn = enabled;
        view.onAudioToggled(enabled);
    }

    public void setTalking(boolean talking) {
        if (this.talking != talking) {
            this.talking = talking;
            view.onSpeakToggled(talking);
        }
    }

    public void capture() {
        view.onCaptureFinished(FileUtils.getFileName(UlifeplusApp.instance.userInfo.userName, deviceId));
    }

    /**
     * recording is the current state: true stops the recording, false starts one in a new file.
     */
    public void setRecording(boolean recording) {
        if (recording) {
            stopRecord(true, false);
        } else {
            recordPath = FileUtils.getRecordPath(UlifeplusApp.instance.userInfo.userName, deviceId);
            view.onRecordToggled(true, recordPath, false);
        }
    }

    /**
     * deleteUnsaved removes the file of a recording that the stop did not save.
     */
    public void stopRecord(boolean deleteUnsaved, boolean isStopWithActivity) {
        boolean saved = view.onRecordToggled(false, recordPath, isStopWithActivity);
        if (!saved && deleteUnsaved) {
            new File(recordPath).delete();
        }
        FileUtils.notifyGallery(activity, recordPath);
    }
}
