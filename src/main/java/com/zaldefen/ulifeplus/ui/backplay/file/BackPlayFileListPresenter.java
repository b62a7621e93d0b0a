/*
 * Serves the SD-card file list. loadFiles asks the device repository for a day's files, and
 * onDevResult keeps those of the chosen type and hands them to the view. Playback and downloads go
 * through the device's connection, looked up by deviceId on each call. Download outcomes also come
 * back through onDevResult, which either reports the saved path or deletes the file and shows an
 * error. downloadPath holds only the last requested path, so a newer downloadFile call redirects
 * the report of an earlier one.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import com.obravia.platform.device.DeviceConnection;
import com.obravia.platform.device.callback.StreamListener;
import com.obravia.platform.device.model.FileForDay;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files of one day of the camera's SD card (photos are .jpg, recordings .mp4), plays a
 * recording from the card over the device session and downloads a file to the phone.
 */
public class BackPlayFileListPresenter extends BasePresenter<BackPlayFileListContract.View> implements BackPlayFileListContract.Presenter {

    /**
     * Set by loadFiles and read when the list arrives, so loadFiles must run before that result.
     */
    private int type;
    private String downloadPath;

    /**
     * type 1 photos, 0 recordings; day is yyyyMMdd.
     */
    public void loadFiles(String day, int type) {
        this.type = type;
        // Paired with showScanning when the result comes back in onDevResult.
        showScanStarting();
        deviceRepo.getFileForDay(0, day);
    }

    public void playRecording(FileForDay.DayFileEntry file, StreamListener player) {
        connection().startRecPlayback(file.fileName, player);
    }

    public void stopRecording(StreamListener player) {
        connection().stopVideo(0, 0, player);
    }

    public void downloadFile(FileForDay.DayFileEntry file, String path) {
        // Creates the target's folders so the device command has somewhere to write.
        new File(path).getParentFile().mkdirs();
        downloadPath = path;
        showScanStarting();
        connection().sendStringCommand(0, file.fileName, path);
    }

    private DeviceConnection connection() {
        // The device must be in DeviceManager's list under deviceId.
        return DeviceManager.getInstance().findDeviceById(deviceId).getConnection();
    }

    @Override
    public void onDevResult(String deviceUuid, DevResult result) {
        switch (result.getDevCmd()) {
            case getFileForDay:
                showScanning();
                if (result.getResponseCode() != 0) {
                    // A nonzero code shows the error and leaves the list as it was.
                    showError(ErrorMessages.getErrorMessage(result.getResponseCode()));
                    break;
                }
                List<FileForDay.DayFileEntry> files = new ArrayList<>();
                for (FileForDay.DayFileEntry entry : ((GetFileForDayResult) result).getFileForDay().dayFiles) {
                    // With type 1, "a.jpg" is kept and "a.mp4" dropped; the suffix match is
                    // case-sensitive.
                    if (entry.fileName.endsWith(type == 1 ? ".jpg" : ".mp4")) {
                        files.add(entry);
                    }
                }
                view.showFiles(files);
                break;
            case download:
                // 4 started, 5 progress, 6 finished
                if (result.getEventType() == 5 || (result.getEventType() == 4 && result.getResponseCode() == 0)) {
                    break;
                }
                showScanning();
                // Only a finish event with code 0 counts as success. A failed start (4 with a
                // nonzero code) or a failed finish removes the file at downloadPath.
                if (result.getEventType() == 6 && result.getResponseCode() == 0) {
                    view.showDownloaded(downloadPath);
                } else {
                    new File(downloadPath).delete();
                    showError(ErrorMessages.getErrorMessage(result.getResponseCode()));
                }
                break;
            default:
                break;
        }
    }
}
