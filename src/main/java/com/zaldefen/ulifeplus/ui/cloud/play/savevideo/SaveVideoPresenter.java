/*
 * Saves a chosen span of recorded video as an mp4 file, from either cloud clips or device SD-card
 * playback. setExtraInfo reads the intent extras, loads the clip list or builds a stream player,
 * and works out how many seconds are available. The wheel methods and the setters keep minute,
 * second and the duration label in step. In cloud mode saveVideo runs downloadFiles, then
 * mergeFiles concatenates the clips into a temp file and convertVideo has the recorder cut the
 * chosen range into the target. In SD mode the device streams into the file through tfPlayer.
 * Results go through showSaveResult, and cancelSave and detach stop whichever path is running.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.RecEvent;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.connection.DeviceCommandThread;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.AbstractStreamPlayer;
import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.media.player.PlaybackController;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.CloudFileDownloadTask;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.TimeUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import welmelor.zaldefen.com.loglib.LogUtil;

public class SaveVideoPresenter extends BasePresenter<SaveVideoContract.View> implements SaveVideoContract.Presenter{

    //<editor-fold desc="variable">

    // <editor-fold> var for view
    public final String logTag = "CloudSaveVideoPresenter";
    /**
     * Pattern used by buildFileName. The leading hyphen separates the date from the device name,
     * giving names such as "CLOUD-name-HHmmss-MM-dd-yyyy-20S".
     */
    public final String fileNameDateFormat = "-HHmmss-MM-dd-yyyy";
    /**
     * Pattern for the start-time label built from indicateTime.
     */
    public final String timeDateFormat = "HH:mm:ss yyyy/MM/dd";
    // </editor-fold> var for view

    // <editor-fold> var for presenter
    private final String fileSuffix = ".mp4";

    /**
     * Kept in a field so that saveVideo, cancelSave and detach can stop a download that is still
     * running.
     */
    private CloudFileDownloadTask downloader;
    /**
     * Created on first use in convertVideo and reused by later saves.
     */
    private PlaybackController recorder;
    /**
     * Built only in SD mode by setExtraInfo. It receives the device stream and writes it into
     * saveFile.
     */
    private AbstractStreamPlayer tfPlayer;
    /**
     * Filled only in cloud mode, from the JSON extra. Clips are used in list order.
     */
    private List<CloudPlayInfo> playInfoList;
    private Device device;
    private Device.SubDevice subDevice;
    /**
     * Opened on the first SD save and kept, so later saves skip startVideo and detach can stop it.
     */
    private DeviceCommandThread connection;
    /**
     * saveFile is the output chosen in saveVideo. tempFile holds the concatenated cloud clips
     * before conversion.
     */
    private File saveFile, tempFile;

    /**
     * When false, setExtraInfo replaces indicateTime with the first clip's start (cloud) or the
     * camera event start (SD).
     */
    protected boolean useIndicateTime = true;

    /**
     * 备份播放模式（0为云存储，1为sd卡)
     */
    private int backPlayMode;
    /**
     * 指示时间点，即用户选定哪个时间点保存
     */
    private long indicateTime;

    /**
     * 录像事件的开始时间
     */
    private long cameraEventStartTime;

    /**
     * 录像事件的结束时间
     */
    private long cameraEventEndTime;

    /**
     * 最大时长(秒)
     */
    private int maxDuration = 10 * 60;
    // </editor-fold> var for presenter

    //</editor-fold>


    //<editor-fold desc="Main logic">

    private int minute = 0;
    /**
     * Duration picked on the wheels, starting at 0:20, trimmed by computeTotalTime when less time
     * is available.
     */
    private int second = 20;
    /**
     * Seconds available from indicateTime to the event end, capped at maxDuration. It bounds both
     * wheels.
     */
    private int totalTime = 0;
    /**
     * Successful clip downloads in the current run. It is reset at the start of each downloadFiles
     * call.
     */
    private int downloadedCount = 0;

    /**
     * Picks the clips needed to cover totalTime seconds after indicateTime, downloads them, and
     * starts the merge once every one has succeeded.
     */
    private void downloadFiles(final File saveFile, final int totalTime) {
        downloadedCount = 0;

        LogUtil.printDebug(logTag, "downloadFile >>> mCloudPlayInfoList.size()=" + playInfoList.size());
        LogUtil.printDebug(logTag, "downloadFile >>> mIndicateTime=" + indicateTime);
        LogUtil.printDebug(logTag, "downloadFile >>> totalTime=" + totalTime);

        //1.确定需要下载视频片段的长度
        int index = -1;
        // Stops at the first clip ending at least totalTime past indicateTime. index is one past
        // that clip, so subList keeps it. Example: indicateTime 1000 and totalTime 20, with clips
        // ending at 1010 and 1030: 10 < 20, then 30 >= 20, so index is 2 and both clips are
        // downloaded.
        for (int i = 0; i < playInfoList.size(); i++) {
            CloudPlayInfo cloudPlayInfo = playInfoList.get(i);
            LogUtil.printDebug(logTag, "downloadFile >>> cloudPlayInfo.getStartTime()=" + cloudPlayInfo.getStartTime() + " >>> cloudPlayInfo.getEndTime()=" + cloudPlayInfo.getEndTime());
            LogUtil.printDebug(logTag, "downloadFile >>> (cloudPlayInfo.getEndTime() - mIndicateTime)=" + (cloudPlayInfo.getEndTime() - indicateTime));

            if (cloudPlayInfo.getEndTime() - indicateTime >= totalTime) {
                index = i + 1;
                break;
            }
        }
        LogUtil.printDebug(logTag, "downloadFile >>> index=" + index + " >>> mCloudPlayInfoList.size()=" + playInfoList.size());

        // When no clip reaches that far, every clip is taken.
        final List<CloudPlayInfo> cloudPlayInfoList = playInfoList.subList(0, index == -1 ? playInfoList.size() : index);

        LogUtil.printDebug(logTag, "downloadFile >>> totalTime=" + totalTime);
        LogUtil.printDebug(logTag, "downloadFile >>> index=" + index + " >>> ListTotalTime=" + (cloudPlayInfoList.get(cloudPlayInfoList.size() - 1).getEndTime() - cloudPlayInfoList.get(0).getStartTime()));
        // Each success is counted, and the merge starts only when the count equals the number of
        // selected clips. On a failure, showSaveResult reports according to whether saveFile
        // exists.
        downloader = new CloudFileDownloadTask(null, cloudPlayInfoList, new CloudFileDownloadTask.FileDownloadCallback() {
            @Override
            public boolean onFileDownload(boolean result, CloudPlayInfo info) {
                if (result) {
                    downloadedCount++;
                    if (downloadedCount == cloudPlayInfoList.size()) {
                        mergeFiles(saveFile, totalTime, cloudPlayInfoList);
                    }
                    return true;
                } else {
                    showSaveResult(saveFile);
                    return false;
                }
            }
        });
        downloader.start();
    }

    /**
     * Writes the raw bytes of every downloaded clip, in list order, into temp.mp4 in the user's
     * video directory for this device. Clips whose file is missing or unreadable are skipped.
     */
    private void mergeFiles(final File saveFile, final int totalTime, List<CloudPlayInfo> cloudPlayInfoList) {
        String videoDir = FileUtils.getVideoDir(UlifeplusApp.instance.userInfo.userName, deviceId);
        tempFile = new File(videoDir + File.separator + "temp" + fileSuffix);
        LogUtil.printDebug(logTag, "mergeFile >>> saveFile.getAbsolutePath()=" + saveFile.getAbsolutePath());
        LogUtil.printDebug(logTag, "mergeFile >>> mTempFile.getAbsolutePath()=" + tempFile.getAbsolutePath());

        //1.转换指示时间为相对第一个片段开始的时间
        int seekTime = (int) (indicateTime - cloudPlayInfoList.get(0).getStartTime());

        //2.合并下载好的文件段
        OutputStream out = null;
        try {
            // Overwrites any temp.mp4 left by an earlier save. Both catch blocks delete it, so the
            // check below reports failure rather than converting a partial file.
            out = new FileOutputStream(tempFile);
            for (int i = 0; i < cloudPlayInfoList.size(); i++) {
                CloudPlayInfo info = cloudPlayInfoList.get(i);
                File cloudClipFile = new File(info.getFilePath());
                if (FileUtils.isFileExist(cloudClipFile)) {
                    byte[] data = readFileBytes(cloudClipFile);
                    if (data != null) {
                        out.write(data);
                        out.flush();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            FileUtils.deleteFile(tempFile);
            e.printStackTrace();
        } catch (IOException e) {
            FileUtils.deleteFile(tempFile);
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //pretreat the file
        if (FileUtils.isFileExist(tempFile)) {
            convertVideo(tempFile, saveFile, seekTime, totalTime);
        } else {
            showSaveResult(saveFile);
        }
    }

    /**
     * Deletes the target, then has the recorder copy totalTime from seekTime of the merged file
     * into it. Only the AVRetPlayRecRecordFinish event triggers the result report, and other
     * recorder events are ignored.
     */
    private void convertVideo(final File source, final File target, int seekTime, int totalTime) {
        // Removes any older file of the same name, so the existence check in showSaveResult
        // reflects only this conversion.
        FileUtils.deleteFile(target);

        if (recorder == null)
            recorder = new CloudMediaPlayer();
        recorder.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEvent type, long data1, long data2) {
                LogUtil.debug(logTag, "recCallBack >>> type = " + type + ";data=" + data1 + ";flag=" + data2);
                switch (type) {
                    case AVRetPlayRecRecordFinish:
                        showSaveResult(target);
                        break;
                    default:
                        break;
                }
            }
        });

        LogUtil.printDebug(logTag, "convertVideo >>> seekTo=" + seekTime);

        LogUtil.printDebug(logTag, "convertVideo >>> totalTime=" + totalTime);

        recorder.startPlaybackRange(source.getAbsolutePath(), target.getAbsolutePath(), seekTime, totalTime);
    }

    /**
     * Reads the whole file into memory in 10240-byte chunks. It returns null on an IO error, which
     * makes mergeFiles skip that clip.
     */
    private byte[] readFileBytes(File file) {
        ByteArrayOutputStream os = null;
        InputStream is = null;
        LogUtil.printDebug(logTag, "getDataFromFile >>> path=" + file.getAbsolutePath());
        byte[] bytes = new byte[10240];
        try {
            os = new ByteArrayOutputStream();
            is = new FileInputStream(file);
            int len;
            while ((len = is.read(bytes)) != -1) {
                os.write(bytes, 0, len);
            }
            bytes = os.toByteArray();
        } catch (IOException e) {
            bytes = null;
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    /**
     * Runs on the UI thread because it is reached from download, recorder and stream callbacks. It
     * calls showScanning, pairing with showScanStarting in saveVideo. Success is judged only by
     * whether saveFile exists, and the screen is closed either way.
     */
    private void showSaveResult(final File saveFile) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showScanning();
                if (FileUtils.isFileExist(saveFile)) {
                    //通知更新相册
                    FileUtils.notifyGallery(activity, saveFile.getAbsolutePath());
                    showToast(activity.getString(R.string.save_video_path) + saveFile.getAbsolutePath());
                } else {
                    showToast(activity.getString(R.string.message_save_failed));
                    //clear the file
                    FileUtils.deleteFile(saveFile);
                }
                //无论成功失败直接退出
                activity.onBackPressed();
            }
        });
    }

    /**
     * Example: in cloud mode a totalTime of 900 becomes 600. A totalTime of 12 lowers the default
     * second from 20 to 12, so the first duration shown fits.
     */
    private void computeTotalTime() {
        if (totalTime >= maxDuration) totalTime = maxDuration;
        if (totalTime < second) second = totalTime;

        LogUtil.printDebug(logTag, "computeTotalTime >>> totalTime >>> " + totalTime);
    }

    private String formatDuration() {
        // Example: minute 1 and second 5 give "01:05".
        return String.format("%02d:%02d", minute, second);
    }

    //</editor-fold>


    //<editor-fold desc="View Interface">

    public String buildFileName() {
        // Example: mode TF, a device named "Door" and a 30-second selection give "TF-Door"
        // followed by indicateTime in fileNameDateFormat and "-30S". When no device is found, a
        // localized placeholder name is used.
        String deviceName = device != null ? device.deviceName : activity.getString(R.string.old_device);
        String mode = backPlayMode == 0 ? "CLOUD" : "TF";
        String dateString = TimeUtils.formatDate(new Date(indicateTime * 1000), new SimpleDateFormat(fileNameDateFormat));
        // Total selected seconds; this local hides the second field.
        int second = minute * 60 + this.second;

        return mode + "-" + deviceName + dateString + "-" + second + "S";
    }

    /**
     * Must run before the wheel methods and saveVideo, since it sets the mode, the clip list or
     * tfPlayer, indicateTime, maxDuration and totalTime.
     */
    public void setExtraInfo(Intent intent) {
        backPlayMode = intent.getIntExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", 0);
        indicateTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", 0);
        cameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        cameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20);

        device = DeviceManager.getInstance().findDeviceById(deviceId);

        LogUtil.printDebug(logTag, "setExtraInfo >>> mBackPlayMode=" + backPlayMode
                + " >>> mIndicateTime=" + indicateTime + " >>> mCameraEventStartTime=" + cameraEventStartTime + " >>> mCameraEventEndTime=" + cameraEventEndTime + " >>> mTotalTime=" + totalTime);

        //获取录像片段信息
        if (backPlayMode == 0) {
            String cloudPlayInfo = intent.getStringExtra("EXTRA_CLOUD_PLAY_INFO");
            // The extra is a JSON array that Gson maps to a list of CloudPlayInfo.
            playInfoList = new Gson().fromJson(cloudPlayInfo, new TypeToken<List<CloudPlayInfo>>() {
            }.getType());
            LogUtil.printDebug(logTag, "setExtraInfo >>> mCloudPlayInfoList.size()=" + playInfoList.size());

            if (!useIndicateTime) indicateTime = playInfoList.get(0).getStartTime();
        } else {
            subDevice = device.findSubDeviceByChannel(decChannel);
            if (!useIndicateTime) indicateTime = cameraEventStartTime;
            // Lowers the cap before computeTotalTime runs below, so the SD wheels never exceed 30
            // seconds.
            maxDuration = 30; //保存tf中的视频一次只能保存30秒
            // Only onDataEvent acts. When the device signals TF_RECORD_FINISH, the player stops
            // and the result is reported, but only once saveVideo has set saveFile.
            tfPlayer = new AbstractStreamPlayer(device.productType) {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onStreamTypeChanged(int streamType) {

                }

                @Override
                public void onStreamHeader(int frameType, int codecType, int frameRate) {

                }

                @Override
                public void onDataEvent(AvFrame decType, byte[] frameData, String extra) {
                    LogUtil.printDebug(logTag, "onTFCallbackEvent >>> decType=" + decType);
                    if (decType == AvFrame.TF_RECORD_FINISH) {
                        this.stop();
                        if (saveFile != null) {
                            showSaveResult(saveFile);
                        }
                    }
                }

                @Override
                public void onRecordEvent(RecEvent event, long data, long flag) {

                }
            };
        }

        // Example: event end 1100 and indicateTime 1040 give 60 seconds, which computeTotalTime
        // then caps.
        totalTime = (int) (cameraEventEndTime - indicateTime);
        computeTotalTime();
    }

    @Override
    public void onResult(ApiResponse apiResponse) {

    }

    public void setMinute(String minuteStr) {
        // Only stores the minute; the seconds list and label change when reloadSecondWheelData
        // runs.
        minute = Integer.parseInt(minuteStr);
    }

    @Override
    public void onDevResult(String type, DevResult result) {

    }

    //</editor-fold>


    //<editor-fold desc="WheelViews Logic">

    public String buildTimeLabel() {
        return TimeUtils.formatDate(new Date(indicateTime * 1000), new SimpleDateFormat(timeDateFormat));
    }

    /**
     * 初始化分钟和秒钟的滚轮数据
     */
    public synchronized void loadWheelData() {
        // Example: totalTime 150 gives minutes 0, 1 and 2. Ten minutes is the most ever offered.
        int maxMinute = Math.min(totalTime / 60, 10);

        List<String> minutes = new ArrayList<>();
        List<String> seconds = new ArrayList<>();

        LogUtil.printDebug(logTag, "loadDefaultWheelViewData >>> maxMinute=" + maxMinute);

        for (int i = 0; i <= maxMinute; i++) {
            minutes.add(String.valueOf(i));
        }

        // At minute 0 the seconds start at 1, so a zero-length span cannot be picked. The
        // exclusive upper bound min(totalTime+1, 60) allows up to totalTime or 59. Example:
        // totalTime 30 at minute 0 gives 1 to 30. When the bounds meet (totalTime 0 at minute 0),
        // maxSecond is raised so the wheel still holds "1".
        int minSecond = minute == 0 ? 1 : 0;
        int maxSecond = Math.min(totalTime + 1, 60);
        if (minSecond == maxSecond) maxSecond++;
        LogUtil.printDebug(logTag, "loadDefaultWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);
        for (int i = minSecond; i < maxSecond; i++) {
            seconds.add(String.valueOf(i));
        }

        // indexOf yields -1 when the current value is not in its list.
        view.showWheels(minutes, seconds, minutes.indexOf(String.valueOf(minute)), seconds.indexOf(String.valueOf(second)));
        view.showDuration(formatDuration());
    }

    public void setSecond(String secondStr) {
        // Stores the picked second and refreshes the duration label.
        second = Integer.parseInt(secondStr);
        view.showDuration(formatDuration());
    }

    public synchronized void reloadSecondWheelData() {
        //计算结束秒数,公式为 总时长 - 当前选择的分钟 * 60 + 1
        int maxSecond = Math.min(totalTime + 1 - minute * 60, 60);
        int minSecond = 0;
        if (minute == 0) {
            minSecond = 1;
        } else {
            minSecond = 0;
        }
        //切换分钟后秒数重置为最小值
        second = minSecond;
        List<String> secondStrs = new ArrayList<>();
        if (minSecond == maxSecond) maxSecond++;
        LogUtil.printDebug(logTag, "reloadSecondWheelViewData >>> minSecond=" + minSecond + " >>> maxSecond=" + maxSecond);
        for (int i = minSecond; i < maxSecond; i++) {
            secondStrs.add(String.valueOf(i));
        }

        view.showSecondWheel(secondStrs, secondStrs.indexOf(String.valueOf(second)));
        view.showDuration(formatDuration());
    }

    //</editor-fold>


    //<editor-fold desc="View Click Action">

    public void saveVideo(String fileName) {
        LogUtil.printDebug(logTag, "saveVideo >>> saveName=" + fileName);
        if (TextUtils.isEmpty(fileName)) {
            showToast(activity.getString(R.string.title_name_is_empty_notice));
            return;
        }

        //提示正在保存视频
        showScanStarting();

        LogUtil.printDebug(logTag, "saveVideo >>> mBackPlayMode=" + backPlayMode);

        //1.创建存储文件
        saveFile = new File(FileUtils.getVideoDir(UlifeplusApp.instance.userInfo.userName, deviceId)
                + File.separator + fileName + fileSuffix);
        int totalTime = minute * 60 + second;
        boolean needDeleteFile = saveFile != null;
        if (needDeleteFile) FileUtils.deleteFile(saveFile);
        saveFile.getParentFile().mkdirs();

        //2.云存储的需要裁剪合并
        if (backPlayMode == 0) {
            // Stops any earlier download and the recorder before starting a new download.
            if (downloader != null) downloader.stopDownload();
            if (recorder != null) recorder.stop();
            downloadFiles(saveFile, totalTime);
        } else {
            if (connection == null) {
                connection = device.getConnection();
                long startTimestamp = System.currentTimeMillis() / 1000;
                // 时区偏移（小时）加 24
                int wvTimeZone = TimeZone.getDefault().getRawOffset() / 3600000 + 24;
                connection.startVideo(
                        0
                        , 4
                        , device.getStreamPsw()
                        , (int) startTimestamp
                        , wvTimeZone, tfPlayer
                );
            }
            tfPlayer.startPlayback();
            // The output path is set before the playback request below is sent.
            tfPlayer.setFilePath(saveFile.getAbsolutePath(), 1);
            if (device.productType == 2) {
                deviceRepo.controlBackPlay(decChannel, (int) indicateTime, 2, 1, subDevice == null ? "" : subDevice.subId);
            } else {
                deviceRepo.controlBackPlay(decChannel, (int) indicateTime, 2, totalTime, subDevice == null ? "" : subDevice.subId);
            }
        }
    }

    /**
     * Only cloud mode has anything to undo here. It releases the recorder and
     * removes the partial merge.
     */
    public void cancelSave() {
        if (backPlayMode == 0) {
            if (downloader != null) downloader.stopDownload();
            if (recorder != null) recorder.release();
            if (tempFile != null) FileUtils.deleteFile(tempFile);
        }
    }

    @Override
    public void detach() {
        // SD mode stops the stream only if a save opened it, and always stops tfPlayer. Cloud mode
        // stops the download and recorder without releasing the recorder. The base detach runs
        // last in both cases.
        if (backPlayMode != 0) {
            if (connection != null)
                connection.stopVideo(0, 4, tfPlayer);
            tfPlayer.stop();
        } else {
            if (downloader != null) downloader.stopDownload();
            if (recorder != null) recorder.stop();
        }
        super.detach();
    }


    //</editor-fold>


}
