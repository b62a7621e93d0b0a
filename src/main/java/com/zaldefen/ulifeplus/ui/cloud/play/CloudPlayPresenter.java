/*
 * Drives playback of recorded video for one device, either through cloud streams (play mode 0, via
 * CloudPlayController and pushManager) or through recordings held on the device (play mode 1, via
 * deviceRepo). getBackPlayData picks the mode and starts the first request. Replies come back
 * through onResult/onPlatformEvent for mode 0 and onDevResult for mode 1. Each reply handler drops
 * results unless its mode is current, then builds the list of selectable days and fills the normal
 * and alarm event lists shown on the time scale. setSearchRange, handleEvent, startPlay and
 * stopPlay then act on the chosen day and indicator time. The shared paused flag stops new
 * requests, and paused also drops mode 0 replies.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.model.FileForMonth;
import com.obravia.platform.device.model.RecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllAlarmListResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRefreshAlarmRecordListResult;
import com.obravia.platform.device.result.GetRefreshOldestTimeResult;
import com.obravia.platform.device.result.GetRefreshRecordListResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DeviceControl;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.service.AlarmVideoEventListTask;
import com.zaldefen.ulifeplus.data.cloud.service.CloudSetMenuInfoTask;
import com.zaldefen.ulifeplus.data.cloud.service.CloudStreamUrlListTask;
import com.zaldefen.ulifeplus.data.cloud.service.OssInfoTask;
import com.zaldefen.ulifeplus.data.cloud.service.QueryOrderTask;
import com.zaldefen.ulifeplus.entity.CloudPlayController;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.NetworkUtils;
import com.zaldefen.ulifeplus.helper.TimeUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.model.RecordType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * Both reply paths share this object's lists and counters, so a reply meant for one mode is
 * ignored while the other mode is active instead of being merged.
 */
public class CloudPlayPresenter extends BasePresenter<CloudPlayContract.CloudPlayView>
        implements CloudPlayContract.CloudPlayPresenter {
    /**
     * Set only by setLoading, which also passes the same value to view.switchAudio.
     */
    public boolean isLoading;
    public boolean autoPlay = true;
    public boolean showControls;
    /**
     * Built the first time onConnectivityChanged gets state 0 and reused afterwards, so at most
     * one instance exists per presenter.
     */
    protected Dialog notWifiDialog;
    /**
     * Set only in initDevice for multi-split devices; while it is null, every deviceRepo call gets
     * an empty sub id instead.
     */
    protected Device.SubDevice subDevice;
    /**
     * Filled once by getBackPlayData when empty, then handed to the controller and shown as the
     * preview image when seeking in mode 1.
     */
    protected String previewPath;

    /**
     * Also sent as the menu type in requestCloudSetMenuInfo; menu replies carrying any other type
     * are ignored by onPlatformEvent.
     */
    private final String logTag = "CloudPlayPresenter";
    private final String timeFormatPattern = "yyyy-MM-dd_HH-mm-ss";
    private Device device;
    private String videoPath;
    private CloudPlayController cloudPlayController;
    /**
     * normalEvents and alarmEvents are filled from device replies in mode 1, and cleared whenever
     * a new device query starts.
     */
    private List<CameraEvent> normalEvents = new ArrayList<>();
    private List<CameraEvent> alarmEvents = new ArrayList<>();
    /**
     * Accumulates cloud alarm video events across replies in mode 0; cleared before each new cloud
     * request so replies rebuild it.
     */
    private List<CameraEvent> cloudVideoList = new ArrayList<>();
    private CloudSetMenuInfo cloudSetMenuInfo;
    /**
     * Rebuilt in place by buildDayTimeList, newest day first; the spinner shows the same order, so
     * a spinner position indexes this list directly in setSearchRange and checkTime.
     */
    private List<DayTime> dayTimeList = new ArrayList<>();
    private List<FileForMonth.MonthFileEntry> fileForMonthList = new ArrayList<>();
    /**
     * Both stay -1 until setSearchRange selects a valid day.
     */
    private long searchStartTime = -1;
    private long searchEndTime = -1;
    /**
     * End time of the last cloud alarm event received; a stream list reaching past it triggers
     * fetching more alarm events.
     */
    private long lastEventEndTime;
    /**
     * Shared by several methods, each of which reapplies its own pattern first ("yyyy-MM-dd" or
     * "HH:mm:ss"), so new code using it must do the same.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat();
    private long indicateTime;
    private boolean paused = false;
    /**
     * -1 until getBackPlayData runs; while it is neither 0 nor 1, both reply handlers ignore
     * everything.
     */
    private int playMode = -1;
    /**
     * This file sets only 2 (user dragged to current time in handleEvent) and 3 (startPlay); it
     * starts at 2.
     */
    private int backPlayMode = 2;
    /**
     * Reset to true on each menu request and set false when the menu request fails with 1200 or
     * 1204; a failed device month query then picks between back-play mode 0 and the cloud ad from
     * it.
     */
    protected boolean cloudServiceValid = true;
    /**
     * cloudPurchased only ever turns true here, from an order status of "1" or a successful
     * paymentFree reply.
     */
    protected boolean cloudPurchased = false, autoBackPlay = true, showErrorTip = false;
    /**
     * -1 means no expiry is known; updateDaySpinner compares it against the oldest listed day.
     */
    protected long expireTime = -1;
    /**
     * The totals stay -1 until a device reply arrives with an empty page carrying the total; the
     * counts add up the sizes of non-empty pages. Paging is complete when a known total equals its
     * count.
     */
    private int normalEventTotal = -1;
    private int alarmEventTotal = -1;
    private int normalRecordCount = 0;
    private int alarmRecordCount = 0;
    /**
     * Gives each failed stream list request exactly one retry; cleared on success and after the
     * retry.
     */
    private boolean streamListRetried = false;

    /**
     * sdCardFormatted is set after a successful formatDevSdCard reply; fetchingMonthData is
     * cleared when the month query fails.
     */
    protected boolean sdCardFormatted = false, fetchingMonthData = false;

    @Override
    public void registerConnectivityReceiver() {
        // Called after usable menu info arrives, and again when OSS info fails or comes back
        // empty.
        pushManager.registerConnectivity(deviceId);
    }

    /**
     * Maps Motion, Sound and Temp to their icons; any other type keeps the -1 sentinel and yields
     * null, so callers show a preview without an icon.
     */
    private Drawable getAlarmDrawable(RecordType type) {
        int imageId = -1;
        switch (type) {
            case Motion:
                imageId = R.drawable.ic_cloud_alarm_motion;
                break;
            case Sound:
                imageId = R.drawable.ic_cloud_alarm_sound;
                break;
            case Temp:
                imageId = R.drawable.ic_cloud_alarm_temp;
                break;
        }
        return imageId != -1 ? activity.getResources().getDrawable(imageId) : null;
    }

    /**
     * 2 asks for the non-portrait view and 1 for the portrait view; any other state changes
     * nothing.
     */
    public void setPlaying(int playState) {
        if (playState == 2) {
            view.showPortraitOrFullScreenView(false);
        } else if (playState == 1) {
            view.showPortraitOrFullScreenView(true);
        }
    }

    /**
     * Mode 0 resumes the controller and then seeks it. Mode 1 shows the stored preview image and
     * sends controlBackPlay with the time cast to int and 0 as the third argument; startPlay sends
     * 1 there. Any other mode does nothing.
     */
    protected void seekToTime(long time) {
        if (getPlayMode() == 0) {
            cloudPlayController.resumeController();
            cloudPlayController.seekTo(time);
        } else if (getPlayMode() == 1) {
            view.showPreviewImage(previewPath);
            deviceRepo.controlBackPlay(decChannel, (int) time, 0, 0, subDevice == null ? "" : subDevice.subId);
        }
    }

    @Override
    public void getPlayFileList(int type, long startTime, long endTime) {
        LogUtil.printDebug(logTag, "getPlayFileList >>> startTime=" + startTime + " >>> endTime=" + endTime);
        // Type 1 requests, or requests with an open end (-1), pass 10 instead of the end time; all
        // others pass the real end time.
        if (type == 1 || endTime == -1) {
            pushManager.requestStreamUrlList(deviceId, type, startTime, 10);
        } else {
            pushManager.requestStreamUrlList(deviceId, type, startTime, endTime);
        }
    }

    public void getAlarmVideoList(long startTime) {
        // Skipped while paused or for a non-positive start. The end is set one hour past now in
        // seconds: with now = 1000 s, the range is startTime to 4600.
        if (!paused && startTime > 0) {
            cloudVideoList.clear();
            // The list is cleared first so the getAllCloudAlarmVideoList reply replaces it rather
            // than adding duplicates.
            pushManager.requestAlarmVideoList(deviceId, startTime, System.currentTimeMillis() / 1000 + 3600);
        }
    }

    @Override
    public void onResult(ApiResponse platResult) {
        ApiResponse.ApiMethod apiMethod = platResult.getApiMethod();
        int responseCode = platResult.getCode();
        // Device status pushes refresh the view for every managed device whose uid matches this
        // device's; all results, including these, then go on to onPlatformEvent.
        if (ApiResponse.ApiMethod.NotifyDeviceStatus == apiMethod) {
            Device device = DeviceManager.getInstance().findDeviceById(deviceId);
            if (device == null) return;
            for (Device d : DeviceManager.getInstance().getDevices()) {
                if (d.deviceUid == device.deviceUid) {
                    view.onDeviceChanged(d);
                }
            }
        }
        onPlatformEvent(platResult);
    }

    private void onPlatformEvent(ApiResponse platResult) {
        // Mode 0 replies are dropped while paused, after detach, or when another mode is active.
        if (paused || view == null) return;

        if (getPlayMode() != 0) return;

        LogUtil.printDebug(logTag, "OnPlatformEvent >>> platResult.getCode()=" + platResult.getCode());

        if (platResult.getCode() == 0) {
            if (platResult.getApiMethod() == ApiResponse.ApiMethod.getCloudSetMenuInfo) {
                CloudSetMenuInfoTask task = (CloudSetMenuInfoTask) platResult;
                // Only replies to requestCloudSetMenuInfo carry logTag as their menu type; menu
                // replies for other callers end here.
                if (!task.getMenuType().equals(logTag)) return;
                cloudSetMenuInfo = task.getCloudSetMenuInfo();
                // Menu info missing, with a life of zero days or less, or without start or expiry
                // time, counts as unusable: an error toast is shown and the scanning state ends,
                // with no connectivity registration.
                if (cloudSetMenuInfo == null || cloudSetMenuInfo.getDateLife() <= 0 ||
                        TextUtils.isEmpty(cloudSetMenuInfo.getStartTime()) ||
                        TextUtils.isEmpty(cloudSetMenuInfo.getDataExpiredTime())) {
                    showToast(activity.getString(R.string.error_code_80001));
                    showScanning();
                    return;
                }
                LogUtil.printDebug(logTag, "OnPlatformEvent >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);
                if (cloudSetMenuInfo.getTimeStamp() >= cloudSetMenuInfo.getServiceInvalidTime()) {

                }
                registerConnectivityReceiver();
            } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.getCloudOssInfo) {
                LogUtil.printDebug(logTag, "OnPlatformEvent >>> getCloudOssInfo >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);
                if (cloudSetMenuInfo == null) return;
                OssInfo ossInfo = ((OssInfoTask) platResult).getOssInfo();
                if (ossInfo != null) {
                    LogUtil.printDebug(logTag, "OnPlatformEvent >>> ossInfo=" + ossInfo);
                    // Captured before setOssData, so the day spinner is built only when the first
                    // OSS client is set up; later OSS replies only update the controller's data.
                    boolean reSetDaySpinner = cloudPlayController.getOSSClient() == null;
                    cloudPlayController.setOssData(activity.getApplicationContext(), ossInfo);
                    if (reSetDaySpinner) {
                        updateDaySpinner(buildDayTimeList(System.currentTimeMillis() / 1000));
                    }
                    showScanning();
                } else {
                    registerConnectivityReceiver();
                }
            } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.getAllCloudAlarmVideoList) {
                AlarmVideoEventListTask task = (AlarmVideoEventListTask) platResult;
                // New events are appended to what earlier replies gave, and the whole list
                // replaces the view's events. lastEventEndTime is taken from the last element in
                // received order.
                cloudVideoList.addAll(task.getAlarmVideoEvents());
                view.setCameraEvents(cloudVideoList, null);
                if (!cloudVideoList.isEmpty())
                    lastEventEndTime = cloudVideoList.get(cloudVideoList.size() - 1).getEndTime();
                LogUtil.printDebug(logTag, "OnPlatformEvent >>> mBackPlayDateList.size()=" + dayTimeList.size() +
                        " >>> mNormalEventList.size()=" + normalEvents.size() + " >>> mAlarmEventList.size()=" + alarmEvents.size());
                showScanning();
            } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.getCloudAlarmVideoListByTime) {
                // The by-time reply also appends, but hands the list to view.addCameraEvents
                // instead of replacing the view's events.
                AlarmVideoEventListTask task = (AlarmVideoEventListTask) platResult;
                cloudVideoList.addAll(task.getAlarmVideoEvents());
                view.addCameraEvents(cloudVideoList, null);
                if (!cloudVideoList.isEmpty())
                    lastEventEndTime = cloudVideoList.get(cloudVideoList.size() - 1).getEndTime();
            } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.getCloudStreamUrlList) {
                CloudStreamUrlListTask task = (CloudStreamUrlListTask) platResult;
                List<CloudPlayInfo> cloudPlayInfoList = task.getCloudPlayInfos();
                streamListRetried = false;
                // Stream type 2 answers the save-video flow. The play info built from the list
                // opens SaveVideoActivityCM with the task's start and end, and an empty result
                // shows the cannot-cut toast instead.
                if (task.getStreamType() == 2) {
                    showScanning();
                    String playInfo = cloudPlayController.getPlayInfo(cloudPlayInfoList);
                    if (!TextUtils.isEmpty(playInfo)) {
                        SaveVideoActivityCM.start(activity, deviceId, getPlayMode(), task.getStartTime(), 0L, task.getEndTime(), playInfo);
                    } else {
                        showToast(activity.getString(R.string.cloud_play_cannot_cutvideo_tip));
                    }
                } else {
                    // An empty type 1 list only tells the controller it may return to the current
                    // time; every other reply is handed to the controller with its type and start.
                    if (cloudPlayInfoList.isEmpty() && task.getStreamType() == 1) {
                        cloudPlayController.setCanBackCurrentTime();
                    } else {
                        LogUtil.printDebug(logTag, "OnPlatformEvent >>> cloudPlayInfoList.isEmpty()=" + cloudPlayInfoList.isEmpty());
                        // When the newest stream ends after the last known alarm event, alarm
                        // events are fetched again from the view's last normal event time, so
                        // markers keep up with playable video.
                        if (!cloudPlayInfoList.isEmpty() && cloudPlayInfoList.get(cloudPlayInfoList.size() - 1).getEndTime() > lastEventEndTime)
                            getAlarmVideoList(view.getLastNormalEventTime());
                        cloudPlayController.addPlayInfoList(cloudPlayInfoList, task.getStreamType(), task.getStartTime());
                    }
                }
            } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.queryOrder) { //查询订单
                QueryOrderTask qobTask = (QueryOrderTask) platResult;
                String orderStatus = qobTask.orderStatus;
                // Any status other than "1" leaves cloudPurchased as it was.
                if ("1".equals(orderStatus)) {
                    cloudPurchased = true;
                }
            } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.paymentFree && platResult.getCode() == 0) {
                cloudPurchased = true;
            }
        } else {
            // Failed OSS info retries the connectivity registration; failed alarm list replies
            // just end the scanning state.
            if (platResult.getApiMethod() == ApiResponse.ApiMethod.getCloudOssInfo) {
                registerConnectivityReceiver();
            } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.getAllCloudAlarmVideoList ||
                    platResult.getApiMethod() == ApiResponse.ApiMethod.getCloudAlarmVideoListByTime) {
                showScanning();
            } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.getCloudSetMenuInfo) {
                showScanning();
                CloudSetMenuInfoTask task = (CloudSetMenuInfoTask) platResult;
                // As on success, menu failures meant for other callers are ignored, though the
                // scanning state has already ended.
                if (!task.getMenuType().equals(logTag)) return;
                // Only 1200 and 1204 go on to mark the service invalid; any other error code
                // returns with cloudServiceValid unchanged.
                if (platResult.getCode() == 1200) {//云服务已过期
                    if (showErrorTip) view.showTip(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                } else if (platResult.getCode() == 1204) {//没有购买云服务
                    if (showErrorTip) view.showTip(R.string.cloud_play_not_purchase_cloud_service_tip);
                } else {
                    return;
                }
                cloudServiceValid = false;
                // With tips enabled and no known expiry, the cloud ad is shown; otherwise the view
                // is switched to back-play mode 1.
                if (showErrorTip && expireTime == -1) {
                    view.showCloudAd();
                } else {
                    view.setBackPlayMode(1);
                }
            } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.getCloudStreamUrlList) {
                showScanning();
                CloudStreamUrlListTask task = (CloudStreamUrlListTask) platResult;
                // A failed stream list request is reissued once with the same arguments, except
                // for type 2.
                if (task.getStreamType() != 2 && !streamListRetried) {
                    streamListRetried = true;
                    getPlayFileList(task.getStreamType(), task.getStartTime(), task.getEndTime());
                } else {
                    // A type 2 failure or a second failure clears the flag, so the next request
                    // sequence again gets one retry.
                    streamListRetried = false;
                }
            }
        }
    }

    public void saveCapture(String path) {
        LogUtil.printDebug(logTag, "saveCapture >>> savePath=" + path);
        // Only mode 0 asks the controller to write the image. In every mode the result is judged
        // by whether the file exists afterwards: if it does, the gallery is notified and the path
        // is shown; if not, a failure toast appears.
        if (getPlayMode() == 0) {
            cloudPlayController.saveCapture(path);
        }
        File file = new File(path);
        if (file.exists()) {
            FileUtils.notifyGallery(activity, file.getAbsolutePath());
            showToast(activity.getString(R.string.save_pic_path) + file.getAbsolutePath());
        } else {
            showToast(activity.getString(R.string.message_save_failed));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Uses decChannel as already set to choose the sub device of a multi-split device. The
     * previous deviceRepo is released before a new one is bound to this id with this presenter as
     * listener, so onDevResult receives its replies. If the device is not found, deviceRepo is
     * left as it was.
     */
    public void initDevice(String deviceId, boolean controlsEnabled) {
        this.deviceId = deviceId;
        device = DeviceManager.getInstance().findDeviceById(deviceId);
        setControlsEnabled(controlsEnabled);
        if (device != null) {
            if (device.isMultiSplit) {
                subDevice = device.findSubDeviceByChannel(decChannel);
            }
            view.setDeviceTitle(device);
            if (deviceRepo != null) {
                deviceRepo.release();
            }
            if (!TextUtils.isEmpty(this.deviceId)) {
                deviceRepo = new DeviceControl(this.deviceId);
                deviceRepo.setListener(this);
            }
        }
    }

    @Override
    public void onConnectivityChanged(int state) {
        // Acts only when the user_type resource is 1, 9 or 10. State 0 shows the dialog, which
        // cannot be cancelled by touch or back and closes only from its confirm button; any other
        // state dismisses it if it is showing.
        int userType = activity.getResources().getInteger(R.integer.user_type);
        if (userType == 1 || userType == 10 || userType == 9) {
            if (state == 0) {
                if (notWifiDialog == null) {
                    notWifiDialog = new Dialog(activity, R.style.loading_dialog);
                    notWifiDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    notWifiDialog.setCanceledOnTouchOutside(false);
                    notWifiDialog.setCancelable(false);
                    final View viewById = notWifiDialog.findViewById(R.id.btn_confirm);
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (notWifiDialog != null) {
                                notWifiDialog.dismiss();
                            }
                        }
                    });
                }
                notWifiDialog.show();
            } else {
                if (notWifiDialog != null && notWifiDialog.isShowing()) {
                    notWifiDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult devResult) {
        // Device replies are used only in mode 1 with a view attached.
        if (view == null) return;

        if (getPlayMode() != 1) return;

        LogUtil.printDebug(logTag, "onDevEvent >>> devResult.getResponseCode()=" + devResult.getResponseCode());
        LogUtil.printDebug(logTag, "onDevEvent >>> devResult.toString()=" + devResult.toString());

        if (devResult.getResponseCode() == 0) {
            if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
                showScanning();
                // The month list is replaced, not merged, and the day spinner is rebuilt around
                // the current time in seconds.
                FileForMonth fileForMonth = ((GetFileForMonthResult) devResult).getFileForMonth();
                List<FileForMonth.MonthFileEntry> monthFiles = fileForMonth.monthFiles;
                fileForMonthList.clear();
                if (monthFiles != null && !monthFiles.isEmpty()) {
                    fileForMonthList.addAll(monthFiles);
                }
                updateDaySpinner(buildDayTimeList(System.currentTimeMillis() / 1000));
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
                // Pages may arrive in any order, since the completion check runs after each reply.
                // Entries with a blank start or end are skipped but still counted through the page
                // size. For example, a total of 25 and pages of 10, 10 and 5 reach 25, and then
                // the alarm list is requested.
                GetAllRecordListResult task = (GetAllRecordListResult) devResult;
                List<RecordInfo> recordInfoList = task.getRecordInfoList();
                if (recordInfoList.isEmpty()) {
                    normalEventTotal = task.getTotalSize();
                    LogUtil.printDebug(logTag, "onDevEvent >>> getAllRecordList >>> mNormalEventListSize=" + normalEventTotal);
                } else {
                    normalRecordCount += recordInfoList.size();
                    for (RecordInfo recordInfo : recordInfoList) {
                        if (!TextUtils.isEmpty(recordInfo.startTime) && !TextUtils.isEmpty(recordInfo.endTime))
                            normalEvents.add(new NormalVideoEvent(Long.parseLong(recordInfo.startTime), Long.parseLong(recordInfo.endTime)));
                    }
                }
                LogUtil.printDebug(logTag, "onDevEvent >>> getAllRecordList >>> mNormalEventList.size()=" + normalEvents.size());
                if (normalEventTotal != -1 && normalRecordCount == normalEventTotal) {
                    requestTFCardAlarmList();
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
                GetAllAlarmListResult task = (GetAllAlarmListResult) devResult;
                List<RecordInfo> recordInfoList = task.getRecordInfoList();
                if (recordInfoList.isEmpty()) {
                    alarmEventTotal = task.getTotalSize();
                    LogUtil.printDebug(logTag, "onDevEvent >>> getAllAlarmList >>> mAlarmEventListSize=" + alarmEventTotal);
                } else {
                    alarmRecordCount += recordInfoList.size();
                    for (RecordInfo recordInfo : recordInfoList) {
                        if (!TextUtils.isEmpty(recordInfo.startTime) && !TextUtils.isEmpty(recordInfo.endTime))
                            alarmEvents.add(new AlarmEvent(Long.parseLong(recordInfo.startTime), Long.parseLong(recordInfo.endTime), recordInfo.alarmType, ""));
                    }
                }
                LogUtil.printDebug(logTag, "onDevEvent >>> getAllAlarmList >>> mAlarmEventList.size()=" + alarmEvents.size());
                // Alarm paging completes the same way. Both lists are aligned, sorted and shown
                // together, and the scanning state ends. If the normal list ends before the last
                // alarm, records are loaded again from the view's last normal event time.
                if (alarmEventTotal != -1 && alarmRecordCount == alarmEventTotal) {
                    LogUtil.printDebug(logTag, "onDevEvent >>> setEventList >>> mNormalEventList.size()=" + normalEvents.size() +
                            " >>> mAlarmEventList.size()=" + alarmEvents.size());
                    boolean eventListAligned = alignEventLists();
                    sortList(normalEvents);
                    sortList(alarmEvents);
                    view.setCameraEvents(normalEvents, alarmEvents);
                    showScanning();
                    if (!eventListAligned) {
                        loadRecordList(view.getLastNormalEventTime());
                    }
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshRecordList) {
                // A refreshed normal list replaces the old one and is only sorted here; the view
                // receives both lists together when the refreshed alarm list arrives below.
                normalEvents.clear();
                GetRefreshRecordListResult task = (GetRefreshRecordListResult) devResult;
                List<RecordInfo> recordInfoList = task.getRecordInfoList();
                for (RecordInfo recordInfo : recordInfoList) {
                    if (!TextUtils.isEmpty(recordInfo.startTime) && !TextUtils.isEmpty(recordInfo.endTime))
                        normalEvents.add(new NormalVideoEvent(Long.parseLong(recordInfo.startTime), Long.parseLong(recordInfo.endTime)));
                }
                LogUtil.printDebug(logTag, "onDevEvent >>> getRefreshRecordList >>> mNormalEventList.size()=" + normalEvents.size());
                sortList(normalEvents);
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshAlarmRecordList) {
                alarmEvents.clear();
                GetRefreshAlarmRecordListResult task = (GetRefreshAlarmRecordListResult) devResult;
                List<RecordInfo> recordInfoList = task.getRecordInfoList();
                for (RecordInfo recordInfo : recordInfoList) {
                    if (!TextUtils.isEmpty(recordInfo.startTime) && !TextUtils.isEmpty(recordInfo.endTime))
                        alarmEvents.add(new AlarmEvent(Long.parseLong(recordInfo.startTime), Long.parseLong(recordInfo.endTime), recordInfo.alarmType, ""));
                }
                LogUtil.printDebug(logTag, "onDevEvent >>> getRefreshAlarmRecordList >>> mAlarmEventList.size()=" + alarmEvents.size());
                // The view gets the refreshed events only when the two lists align; otherwise
                // records are reloaded from the view's last normal event time.
                if (alignEventLists()) {
                    sortList(normalEvents);
                    sortList(alarmEvents);
                    view.addCameraEvents(normalEvents, alarmEvents);
                } else {
                    loadRecordList(view.getLastNormalEventTime());
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.setLocalStoreCfg) {
                SetLocalStoreCfgResult task = (SetLocalStoreCfgResult) devResult;
                LogUtil.printDebug(logTag, "onDevEvent >>> setLocalStoreCfg >>> setLocalStoreCfgResult=" + task.toString());
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshOldestTime) {
                GetRefreshOldestTimeResult task = (GetRefreshOldestTimeResult) devResult;
                // The reply's time string is parsed as a decimal number and moved straight to the
                // view's indicator.
                long oldestTime = Long.parseLong(task.getTime());
                LogUtil.printDebug(logTag, "onDevEvent >>> getRefreshOldestTime >>> oldestEventTime=" + oldestTime);
                view.updateIndicateTime(oldestTime);
            } else if (devResult.getDevCmd() == DevResult.DevCmd.formatDevSdCard) {
                sdCardFormatted = true;
            }
        } else {
            if (devResult.getDevCmd() == DevResult.DevCmd.getFileForMonth) {
                showScanning();
                // Code 1 shows the result's own text, 2 reports no video and 3 a missing TF card;
                // other codes show nothing. The state resets below still run for every failure.
                switch (devResult.getResponseCode()) {
                    case 1:
                        showToast(devResult.toString());
                        break;
                    case 2:
                        view.showError(R.string.no_video_data);
                        break;
                    case 3:
                        view.showError(R.string.TF_card_is_not_inserted);
                        break;
                    default:
                        break;
                }
                fetchingMonthData = false;
                expireTime = -1;
                // With tips off, a still-valid cloud service switches the view to back-play mode
                // 0; otherwise the cloud ad is shown.
                if (!showErrorTip) {
                    if (cloudServiceValid) {
                        view.setBackPlayMode(0);
                    } else {
                        view.showCloudAd();
                    }
                }
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllRecordList) {
                showScanning();
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getAllAlarmList) {
                showScanning();
            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshRecordList) {

            } else if (devResult.getDevCmd() == DevResult.DevCmd.getRefreshAlarmRecordList) {

            }
        }
    }

    /**
     * Reads the list's last entry, so the list must not be empty; both build paths put the oldest
     * day last. For example, expireTime 100 with an oldest day starting at 86400 shows the expired
     * toast and clears expireTime.
     */
    private void updateDaySpinner(List<DayTime> list) {
        if (expireTime != -1 && expireTime < list.get(list.size() - 1).getStartTime()) {
            expireTime = -1;
            showToast(activity.getString(R.string.the_video_file_has_expired));
        }
        ArrayAdapter<String> daySpinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item);
        daySpinnerAdapter.setDropDownViewResource(R.layout.layout_spinner_drop_down);
        daySpinnerAdapter.addAll(formatDayTimes(list));
        view.setDateAdapter(daySpinnerAdapter);
    }

    /**
     * Keeps list order, so spinner positions line up with dayTimeList indexes.
     */
    private List<String> formatDayTimes(List<DayTime> list) {
        List<String> dateStrList = new ArrayList<>();
        for (DayTime dateInfo : list) {
            dateStrList.add(dateInfo.getFormatTime());
        }
        return dateStrList;
    }

    /**
     * Sorts in natural order; null lists and lists with fewer than two entries are left alone.
     */
    private <T extends Comparable<? super T>> void sortList(List<T> list) {
        if (list != null && list.size() > 1)
            Collections.sort(list);
    }

    /**
     * Clears and refills the shared dayTimeList and returns that same list object, so callers
     * holding an earlier result see it change. The time is in seconds.
     */
    private List<DayTime> buildDayTimeList(long time) {
        dayTimeList.clear();
        dateFormat.applyPattern("yyyy-MM-dd");
        if (getPlayMode() == 0) {
            LogUtil.printDebug(logTag, "getDayTimeList >>> mCloudSetMenuInfo=" + cloudSetMenuInfo);
            // Both instants are turned into day starts by formatting them with the date pattern
            // and parsing the result back with TimeUtils. Mode 0 reads cloudSetMenuInfo, so menu
            // info must have arrived before this runs.
            long currentDayStartTime = TimeUtils.parseTimeToMillis("yyyy-MM-dd", dateFormat.format(new Date(time * 1000))) / 1000;
            long serviceDayStartTime = TimeUtils.parseTimeToMillis("yyyy-MM-dd", dateFormat.format(new Date(cloudSetMenuInfo.getServiceStartTime() * 1000))) / 1000;
            LogUtil.printDebug(logTag, "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
            LogUtil.printDebug(logTag, "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);
            // Counts days from the service start day through the current day, inclusive; the
            // difference is cast to int before dividing. Example: day starts 0 and 172800 give
            // 172800 / 86400 + 1 = 3 days, and with a date life of 7 the loop adds min(3, 8) = 3
            // entries: 172800, 86400, 0.
            int days = (int) (currentDayStartTime - serviceDayStartTime) / 86400 + 1;
            LogUtil.printDebug(logTag, "getDayTimeList >>> days=" + days);
            LogUtil.printDebug(logTag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, cloudSetMenuInfo.getDateLife()));
            for (int i = 0; i < Math.min(days, cloudSetMenuInfo.getDateLife() + 1); i++) {
                long date = currentDayStartTime - i * 24 * 3600;
                dayTimeList.add(new DayTime(date, date + 86400, dateFormat.format(date * 1000)));
            }
        } else if (getPlayMode() == 1) {
            boolean currentDayNotExist = true;
            // Month entries hold yyyyMMdd strings, so parsing them as numbers keeps date order for
            // the sort.
            if (!fileForMonthList.isEmpty()) {
                // newest day first
                Collections.sort(fileForMonthList, new Comparator<FileForMonth.MonthFileEntry>() {
                    @Override
                    public int compare(FileForMonth.MonthFileEntry o1, FileForMonth.MonthFileEntry o2) {
                        long time1 = Long.parseLong(o1.monthTime);
                        long time2 = Long.parseLong(o2.monthTime);
                        if (time1 < time2) {
                            return 1;
                        } else if (time1 > time2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                for (FileForMonth.MonthFileEntry entry : fileForMonthList) {
                    long dayTime = TimeUtils.parseTimeToMillis("yyyyMMdd", entry.monthTime) / 1000;
                    long startTime = dayTime;
                    long endTime = dayTime + 86400;
                    dayTimeList.add(new DayTime(startTime, endTime, dateFormat.format(startTime * 1000)));
                    // If any listed day ends after the given time, the current day is already
                    // present; otherwise a day for the given time is put at index 0, which keeps
                    // the newest day first.
                    if (endTime > time) {
                        currentDayNotExist = false;
                    }
                }
            }
            if (currentDayNotExist) {
                long date = TimeUtils.parseTimeToMillis("yyyy-MM-dd", dateFormat.format(new Date(time * 1000))) / 1000;
                dayTimeList.add(0, new DayTime(date, date + 86400, dateFormat.format(date * 1000)));
            }
        }
        return dayTimeList;
    }

    /**
     * Returns false only when, after AppUtils.alignList has run on both, the last normal event
     * ends before the last alarm event, so callers reload records. With no normal events, alarms
     * are dropped and the result is true; with no alarms, the lists are left untouched and the
     * result is true.
     */
    private boolean alignEventLists() {
        if (normalEvents.isEmpty()) {
            alarmEvents.clear();
        } else if (!normalEvents.isEmpty() && !alarmEvents.isEmpty()) {
            AppUtils.alignList(normalEvents);
            AppUtils.alignList(alarmEvents);
            CameraEvent lastVideoEvent = normalEvents.get(normalEvents.size() - 1);
            CameraEvent lastAlarmEvent = alarmEvents.get(alarmEvents.size() - 1);
            if (lastVideoEvent.getEndTime() < lastAlarmEvent.getEndTime()) {
                LogUtil.printDebug(logTag, "alignList >>> lastVideoEvent=" + lastVideoEvent + " >>> lastAlarmEvent=" + lastAlarmEvent);
                return false;
            }
        }
        return true;
    }

    /**
     * Handles a move of the time scale indicator.
     */
    public void handleEvent(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime,
            long scaleStartTime, long longScaleTimeDuration, CameraEvent normalEvent, CameraEvent alarmEvent) {
        if (view != null) {
            // A user drag onto the current time switches back-play mode to 2 when autoBackPlay is
            // on, and the view is updated only when the mode actually changes.
            if (fromUser && isSystemCurrentTime && autoBackPlay && getBackPlayMode() != 2) {
                setBackPlayMode(2);
                view.showAndHideView(getBackPlayMode());
            }
            // The indicator time is stored for every move, including moves not made by the user,
            // which do nothing further.
            setIndicateTime(currentIndicateTime);
            LogUtil.printDebug(logTag, "handleEvent >>> fromUser=" + fromUser + " isSystemCurrentTime=" + isSystemCurrentTime
                    + " position=" + position + " currentIndicateTime=" + currentIndicateTime + " scaleStartTime=" + scaleStartTime
                    + " longScaleTimeDuration=" + longScaleTimeDuration);
            // A user drag to a past time with a normal event under it shows a preview and seeks
            // there; with no event under it, a toast appears and the preview is hidden.
            if (!isSystemCurrentTime && fromUser) {
                if (normalEvent != null) {
                    LogUtil.printDebug(logTag, "handleEvent >>> " + normalEvent.toString());
                    // The pattern is reapplied because dateFormat is shared with the day-list
                    // code.
                    dateFormat.applyPattern("HH:mm:ss");
                    String timeText = dateFormat.format(new Date(currentIndicateTime * 1000));
                    // Mode 0 takes the icon from the normal event and mode 1 from the alarm event,
                    // cast to AlarmEvent; in any other case no icon is shown.
                    Drawable drawable = getPlayMode() == 0 && normalEvent != null ? getAlarmDrawable(normalEvent.getEventType())
                            : getPlayMode() == 1 && alarmEvent != null ? getAlarmDrawable(((AlarmEvent) alarmEvent).getEventType()) : null;
                    view.showPreview(timeText, drawable);
                    seekToTime(currentIndicateTime);
                } else {
                    showToast(activity.getString(R.string.no_video_data));
                    view.hideCloudPreview();
                }
            } else if (isSystemCurrentTime && fromUser) {
                view.hideCloudPreview();
            }
        }
    }

    @Override
    public void detach() {
        super.detach();
        // The controller is destroyed here, whereas createController and stopPlay only stop it.
        if (cloudPlayController != null) cloudPlayController.destroyController();
    }

    public void setPause(boolean pause) {
        LogUtil.printDebug(logTag, "setPause >>> pause=" + pause);
        // While paused, the list and record requests return early and mode 0 replies are dropped;
        // the flag is also passed on to the controller.
        paused = pause;
        if (cloudPlayController != null) cloudPlayController.setPause(paused);
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    public int getBackPlayMode() {
        return backPlayMode;
    }

    public void setBackPlayMode(int mode) {
        backPlayMode = mode;
    }

    public void setSearchRange(int dayTimePos) {
        // Positions outside dayTimeList are ignored, leaving the previous range in place.
        if (dayTimeList.isEmpty() || dayTimePos < 0 || dayTimePos >= dayTimeList.size()) return;
        searchStartTime = dayTimeList.get(dayTimePos).getStartTime();
        searchEndTime = dayTimeList.get(dayTimePos).getEndTime();
        LogUtil.printDebug(logTag, "setSearchTime >>> mSearchStartTime=" + searchStartTime + " >>> mSearchEndTime=" + searchEndTime);
        view.updateTimeRange(searchStartTime, searchEndTime);
        // The chosen day's range is then requested from the cloud in mode 0 or from the device in
        // mode 1.
        if (getPlayMode() == 0) {
            requestCloudVideoList();
        } else if (getPlayMode() == 1) {
            requestAlarmRecordList();
        }
    }

    public void setIndicateTime(long currentIndicateTime) {
        LogUtil.printDebug(logTag, "setIndicateTime >>> indicateTime=" + currentIndicateTime);
        indicateTime = currentIndicateTime;
    }

    /**
     * The mode is set before any request goes out, because both reply handlers drop results when
     * the mode does not match. The preview path is built only once.
     */
    public void getBackPlayData(int playMode) {
        LogUtil.printDebug(logTag, "getBackPlayData >>> BackPlayMode=" + playMode);
        if (TextUtils.isEmpty(previewPath))
            previewPath = FileUtils.getPreviewDir(UlifeplusApp.instance.userInfo.userName, deviceId) + File.separator + "preview.jpg";
        setPlayMode(playMode);
        if (playMode == 0) {
            // Mode 0 replaces the controller before requesting menu info; the OSS reply that
            // follows needs it.
            createController();
            requestCloudSetMenuInfo();
        } else if (playMode == 1) {
            requestDeviceVideoList();
        }
    }

    public void loadRecordList(long startTime) {
        // Skipped while paused or for a non-positive start; both device lists are cleared before
        // the request.
        if (paused || startTime <= 0) return;
        normalEvents.clear();
        alarmEvents.clear();
        deviceRepo.setStringPair(decChannel, String.valueOf(startTime), subDevice == null ? "" : subDevice.subId);
    }

    public void requestCloudSetMenuInfo() {
        LogUtil.printDebug(logTag, "getCloudSetMenuInfo");
        showScanStarting();
        // Reset on each request, so an earlier 1200 or 1204 failure does not outlast a new
        // attempt.
        cloudServiceValid = true;
        pushManager.requestCloudSetMenu(deviceId, logTag);
    }

    public void requestCloudVideoList() {
        // The loading and scanning indicators start even when paused, although the request itself
        // is skipped.
        view.showLoading();
        showScanStarting();
        if (paused) return;
        cloudVideoList.clear();
        pushManager.requestCloudVideoList(deviceId, searchStartTime, searchEndTime);
    }

    public void requestDeviceVideoList() {
        showScanStarting();
        // The reply is handled by the getFileForMonth branch of onDevResult, which rebuilds the
        // day spinner.
        deviceRepo.getFileForMonth(0);
    }

    public void requestAlarmRecordList() {
        view.showLoading();
        showScanStarting();
        // The paging totals and counts restart here, so completion checks in onDevResult count
        // only pages of this query.
        normalEventTotal = -1;
        alarmEventTotal = -1;
        normalRecordCount = 0;
        alarmRecordCount = 0;
        normalEvents.clear();
        alarmEvents.clear();
        deviceRepo.sendStringTriple(decChannel, String.valueOf(searchStartTime), String.valueOf(searchEndTime), subDevice == null ? "" : subDevice.subId);
    }

    /**
     * Called from onDevResult once all normal record pages have arrived; it uses the same search
     * range.
     */
    public void requestTFCardAlarmList() {
        LogUtil.printDebug(logTag, "getTFCardAlarmList");
        deviceRepo.sendStringTripleAlt(decChannel, String.valueOf(searchStartTime), String.valueOf(searchEndTime), subDevice == null ? "" : subDevice.subId);
    }

    public void getAlarmRecordList(long startTime) {
        // Skipped while paused or for a non-positive start.
        if (paused || startTime <= 0) return;
        deviceRepo.deleteStringPair(decChannel, String.valueOf(startTime), subDevice == null ? "" : subDevice.subId);
    }

    public void requestNormalEventCount() {
        if (paused) return;
        deviceRepo.sendStringSingle(decChannel, subDevice == null ? "" : subDevice.subId);
    }

    public void createController() {
        // Any existing controller is stopped before being replaced.
        if (cloudPlayController != null) cloudPlayController.stopController();
        cloudPlayController = new CloudPlayController(this, view, FileUtils.getPreviewDir(UlifeplusApp.instance.userInfo.userName, deviceId), previewPath);
    }

    public void startPlay() {
        // The view is told about back-play mode 3 only when the mode changes. Mode 1 sends
        // controlBackPlay with the stored indicator time cast to int.
        if (getBackPlayMode() != 3) {
            setBackPlayMode(3);
            view.showAndHideView(getBackPlayMode());
        }
        if (getPlayMode() == 0) {
            if (cloudPlayController != null) cloudPlayController.startToPlay();
        } else if (getPlayMode() == 1) {
            deviceRepo.controlBackPlay(decChannel, (int) getIndicateTime(), 1, 0, subDevice == null ? "" : subDevice.subId);
        }
    }

    public long getIndicateTime() {
        LogUtil.printDebug(logTag, "getIndicateTime >>> mIndicateTime=" + indicateTime);
        return indicateTime;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        view.switchAudio(loading);
    }

    public void startSaveVideoPage() {
        // The save page needs a normal event under the indicator. Mode 0 only asks the controller
        // for the cut file list from the indicator to the event end, while mode 1 opens the save
        // page directly with the event's bounds.
        CameraEvent cameraEvent = view.findCameraEvent(RecordType.Normal, getIndicateTime());
        LogUtil.printDebug(logTag, "startSaveVideoPage >>> getIndicateTime()=" + getIndicateTime());
        if (cameraEvent != null) {
            LogUtil.printDebug(logTag, "startSaveVideoPage >>> cameraEvent=" + cameraEvent.toString());
            if (getPlayMode() == 0) {
                showScanStarting();
                cloudPlayController.getCutPlayFileList(getIndicateTime(), cameraEvent.getEndTime());
            } else if (getPlayMode() == 1) {
                SaveVideoActivityCM.start(activity, deviceId, getPlayMode(), getIndicateTime(), cameraEvent.getStartTime(), cameraEvent.getEndTime(), null);
            }
        } else {
            showToast(activity.getString(R.string.cloud_play_cannot_cutvideo_tip));
        }
    }

    public void stopPlay() {
        if (getPlayMode() == 0) {
            if (cloudPlayController != null) cloudPlayController.stopController();
        } else if (getPlayMode() == 1) {
            // Mode 1 stops with requestNetwork(0); mode 0 stops the controller, and other modes do
            // nothing.
            deviceRepo.requestNetwork(0);
        }
    }

    public void showVideoPath() {
        String videoDir = FileUtils.getVideoDir(UlifeplusApp.instance.userInfo.userName, deviceId);
        view.onCaptureSuccess(videoDir);
    }

    public void setOrientation(boolean landscape) {
        // Landscape locks the activity to sensor landscape and calls view.onScreenTypeToPortrait;
        // otherwise it frees rotation and calls onScreenTypeToFullScreen.
        if (landscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            view.onScreenTypeToPortrait();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            view.onScreenTypeToFullScreen();
        }
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
        view.onSpeakStateChanged(showControls);
    }

    /**
     * videoPath is set only when startRecord is false: a fresh record path is created and
     * handleRecord gets true. A later call with startRecord true hands the same path to
     * handleRecord with false, deletes the file if that returns false, and notifies the gallery
     * either way. The true branch therefore depends on an earlier false call.
     */
    public void handleSaveVideo(boolean startRecord, boolean autoSave) {
        if (startRecord) {
            if (!view.handleRecord(false, videoPath, autoSave)) {
                File file = new File(videoPath);
                if (file.isFile() && file.exists())
                    file.delete();
            }
            FileUtils.notifyGallery(activity, videoPath);
        } else {
            videoPath = FileUtils.getRecordPath(UlifeplusApp.instance.userInfo.userName, deviceId);
            view.handleRecord(true, videoPath, autoSave);
        }
    }

    public void setSaveVideo(boolean startRecord) {
        handleSaveVideo(startRecord, false);
    }

    public void refreshDeviceList() {
        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {
            List<Device> list = DeviceManager.getInstance().getDevices();
            List<Device> filterList = new ArrayList<>(list);
            Iterator<Device> iterator = filterList.iterator();
            while (iterator.hasNext()) {
                Device next = iterator.next();
                // Keeps only online devices whose type is not 2, 3 or 4; when the current device
                // itself has type 3, every device is removed. The manager's list is copied first,
                // so removals do not touch it.
                if (next.deviceType != 2 && next.deviceType != 4 && next.deviceType != 3
                        && device.deviceType != 3 && next.isPlatDevOnline()) {
                    continue;
                }
                iterator.remove();
            }
            view.setDeviceList(filterList);
            view.setDeviceTitle(device);
            view.playDevice(device);
        }
    }

    public void refreshDevice() {
        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {
            view.setDeviceTitle(device);
        }
    }

    public void setControlsEnabled(boolean enabled) {
        view.showPlayStateView(enabled);
    }

    public boolean reattachIfDeviceChanged() {
        // A different device id in the launching intent detaches and reattaches this presenter and
        // returns false; the same id returns true.
        boolean equals = TextUtils.equals(activity.getIntent().getStringExtra("EXTRA_DEVICE_ID"), deviceId);
        if (!equals) {
            detach();
            attach(view, activity);
            return false;
        }
        return true;
    }

    public void updateDeviceStatus() {
        Device device = DeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {
            view.onDeviceConnected(device.isPlatDevOnline(), true);
            // Device status is pushed first, and then the connectivity dialog is updated from the
            // current network type.
            onConnectivityChanged(NetworkUtils.getNetworkType(activity));
        }
    }

    /**
     * Keeps the selected day in step with the indicator. Reaching the end while following current
     * time appends a day and returns true. Otherwise the day whose half-open range contains the
     * indicator is selected, returning true only when it differs from the selection.
     */
    public boolean checkTime(boolean playCurrentTime, long currentIndicateTime, long playBackEndTime, int selectedDatePosition) {
        if (view == null) return false;
        LogUtil.printDebug(logTag, "checkTime >>> isCurrentTime=" + playCurrentTime + " >>> currentIndicateTime=" + currentIndicateTime
                + " >>> endTime=" + playBackEndTime + " >>> selectedDayNum=" + selectedDatePosition);
        if (playCurrentTime && currentIndicateTime >= playBackEndTime) {
            // The day list is rebuilt from one second past the end, so the new day becomes index
            // 0.
            view.addOneDay(formatDayTimes(buildDayTimeList(currentIndicateTime + 1)), true);
            return true;
        } else if (!playCurrentTime) {
            // Example: days starting 172800, 86400 and 0 with the indicator at 90000 and position
            // 0 selected; the scan from the oldest day finds index 1, so day 1 is selected. An
            // indicator outside every day returns false.
            if (currentIndicateTime < playBackEndTime || selectedDatePosition != 0) {
                int size = dayTimeList.size();
                for (int i = size - 1; i >= 0; i--) {
                    DayTime dateInfo = dayTimeList.get(i);
                    if (currentIndicateTime >= dateInfo.getStartTime() && currentIndicateTime < dateInfo.getEndTime()) {
                        if (i == selectedDatePosition) return false;
                        view.performSelectDay(i, "Date_Changed");
                        return true;
                    }
                }
            } else {
                // Reaching the end of day 0 while not following current time also rebuilds from
                // just past the end, but the view is told it is not the current-time case.
                view.addOneDay(formatDayTimes(buildDayTimeList(playBackEndTime + 1)), false);
            }
        }
        return false;
    }
}
