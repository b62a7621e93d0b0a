/*
 * Shows and edits one camera's settings. initData registers this activity for the on/off switches
 * and the record row, then asks the presenter to load. The presenter answers through the show and
 * set methods, which fill in the title, hide the groups the camera lacks or the user may not
 * change, and check the switches. A changed switch goes straight to the matching presenter setter,
 * while a row click opens another screen for presenter.deviceId or, for delete, calls
 * presenter.unbindDevice. showDevCapability and showNotOwnerView both set the visibility of the
 * camera, record and light items, so whichever runs last decides those.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivity;
import com.zaldefen.ulifeplus.ui.setting.alexa.AlexaActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivity;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivity;
import com.zaldefen.ulifeplus.ui.setting.light.SettingLightActivity;
import com.zaldefen.ulifeplus.ui.setting.move.SettingMoveMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.night.SettingNightActivity;
import com.zaldefen.ulifeplus.ui.setting.record.TFRecordActivity;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivity;
import com.zaldefen.ulifeplus.ui.setting.sound.SettingSoundMotionActivity;
import com.zaldefen.ulifeplus.ui.setting.temp.TempSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.time.TimeSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.wifi.WifiSettingActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

/**
 * The settings of one camera: switches that go to the camera at once, rows that open the screens
 * of the other settings, groups shown by what the camera can do, and delete. Only the owner sees
 * more than the gallery and delete.
 */
public class DevSettingActivity extends BaseActivity<DevSettingPresenter> implements DevSettingContract.DevSettingView,
        View.OnClickListener, SettingItemView.OnCheckedChangeListener {

    /**
     * These view fields are read in initData and the view methods but never assigned in this
     * class, so they must hold their views before initData runs.
     */
    ImageView mBackImg;
    TextView mTextTitle;
    ImageView mRightImg;
    SettingItemView mSivCameraSwitch;
    LinearLayout mLlPartCamera;
    SettingItemView mSivPir;
    SettingItemView mSivMic;
    SettingItemView mSivNet;
    LinearLayout mLlPartNorMotion;
    SettingItemView mSivCloud;
    SettingItemView mSivTfRecord;
    SettingItemView mSivGallery;
    LinearLayout mLlPartTf;
    SettingItemView mSivLed;
    SettingItemView mSivMirror;
    SettingItemView mSivNight;
    LinearLayout mLlPartHard;
    SettingItemView mSivShare;
    LinearLayout mLlPartShare;
    SettingItemView mSivWifiSetting;
    SettingItemView mSivDevInfo;
    LinearLayout mLlPartInfo;
    SettingItemView mSivDelDev;
    LinearLayout mActivityDevSetting;
    LinearLayout mLlPartCloud;
    SettingItemView mSivLightTime;
    SettingItemView mSivMoveMotion;
    SettingItemView mSivAudioMotion;
    LinearLayout mLlPartLight;
    SettingItemView mSivTempAlarm;
    SettingItemView mSivTimeSetting;
    SettingItemView mSivSoothingMusic;
    SettingItemView mSivAlexa;
    SettingItemView mSivTfRecordClickItem;

    /**
     * Opens DevSettingActivityCM for the device.
     */
    public static void start(Activity activity, String deviceId) {
        // The intent targets the subclass DevSettingActivityCM, so that is the screen that opens;
        // handleIntent in this class ignores the intent.
        Intent intent = new Intent(activity, DevSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The generic title shows until showDevCapability replaces it with the device's name.
        mTextTitle.setText(R.string.dev_setting_title);
        mRightImg.setVisibility(View.GONE);
        // In this method the record row is the only view given the click listener; the seven
        // switches get the check listener, which onCheckedChanged handles.
        mSivTfRecordClickItem.setOnClickListener(this);
        mSivCameraSwitch.setOnCheckedChangeListener(this);
        mSivPir.setOnCheckedChangeListener(this);
        mSivMic.setOnCheckedChangeListener(this);
        mSivNet.setOnCheckedChangeListener(this);
        mSivLed.setOnCheckedChangeListener(this);
        mSivMirror.setOnCheckedChangeListener(this);
        mSivNight.setOnCheckedChangeListener(this);
        // Starts the load only after the views are set up, because the presenter's answers write
        // into them.
        presenter.loadDevSettings();
    }

    @Override
    public void onCheckedChanged(SettingItemView view, boolean isChecked) {
        // Each id maps to one presenter setter that receives the new state; for example, turning
        // the mirror row on calls setVideoMode(true). An id not listed does nothing.
        switch (view.getId()) {
            case R.id.siv_camera_switch:
                presenter.setCamSwitch(isChecked);
                break;
            case R.id.siv_pir:
                presenter.setPirDetect(isChecked);
                break;
            case R.id.siv_mic:
                presenter.setMicSwitch(isChecked);
                break;
            case R.id.siv_net:
                presenter.setNetSwitch(isChecked);
                break;
            case R.id.siv_led:
                presenter.setLedSwitch(isChecked);
                break;
            case R.id.siv_mirror:
                presenter.setVideoMode(isChecked);
                break;
            // siv_night also appears in onClick, where it opens SettingNightActivity instead;
            // which branch runs depends on which listener the row fires.
            case R.id.siv_night:
                presenter.setNightSwitch(isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Read once per click, so every screen opened below gets the presenter's current device
        // id.
        String deviceId = presenter.deviceId;
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.siv_cloud:
                CloudPlayActivity.openCloudPlay(this, deviceId, 2, 0, false, true, -1L);
                break;
            case R.id.siv_gallery:
                GalleryActivity.launchForDeviceId(this, deviceId);
                break;
            case R.id.siv_night:
                SettingNightActivity.start(this, deviceId);
                break;
            case R.id.siv_share:
                ShareActivity.start(this, deviceId);
                break;
            case R.id.siv_wifi_setting:
                WifiSettingActivity.start(this, deviceId);
                break;
            case R.id.siv_dev_info:
                DevInfoActivity.start(this, deviceId);
                break;
            case R.id.siv_del_dev:
                // Delete opens no screen; the presenter does the unbinding.
                presenter.unbindDevice();
                break;
            case R.id.siv_light_time:
                SettingLightActivity.start(this, deviceId);
                break;
            case R.id.siv_move_motion:
                SettingMoveMotionActivity.openMotionSettings(this, deviceId);
                break;
            case R.id.siv_audio_motion:
                SettingSoundMotionActivity.start(this, deviceId);
                break;
            case R.id.siv_temp_alarm:
                TempSettingActivity.start(this, deviceId);
                break;
            case R.id.siv_time_setting:
                TimeSettingActivity.start(this, deviceId);
                break;
            case R.id.siv_tf_record_click_item:
                TFRecordActivity.start(this, deviceId);
                break;
            case R.id.siv_alexa:
                // Alexa has no start helper here, so the intent is built inline with the same
                // EXTRA_DEVICE_ID key that start uses.
                startActivity(new Intent(this, AlexaActivityCM.class).putExtra("EXTRA_DEVICE_ID", deviceId));
                break;
            default:
                break;
        }
    }

    /**
     * Without capabilities (null) only the groups every camera has stay.
     */
    @Override
    public void showDevCapability(Device device, DevCap devCap) {
        mTextTitle.setText(device.deviceName);
        // Because && short-circuits, devCap's flags are read only when devCap is non-null.
        // Example: a capability object with only hasPir true makes mSivPir visible and the other
        // ten views below gone.
        boolean known = devCap != null;
        // The whole camera group depends on hasCameraSwitch, while the PIR and mic rows are set
        // one by one.
        mLlPartCamera.setVisibility(known && devCap.hasCameraSwitch ? View.VISIBLE : View.GONE);
        mSivPir.setVisibility(known && devCap.hasPir ? View.VISIBLE : View.GONE);
        mSivMic.setVisibility(known && devCap.hasCameraMicSwitch ? View.VISIBLE : View.GONE);
        mSivMoveMotion.setVisibility(known && devCap.hasMotionDetection ? View.VISIBLE : View.GONE);
        mSivAudioMotion.setVisibility(known && devCap.hasVoiceDetection ? View.VISIBLE : View.GONE);
        mSivTfRecordClickItem.setVisibility(known && devCap.hasSdCard ? View.VISIBLE : View.GONE);
        mSivLed.setVisibility(known && devCap.hasLedSwitch ? View.VISIBLE : View.GONE);
        mSivNight.setVisibility(known && devCap.hasNightVision ? View.VISIBLE : View.GONE);
        mSivTimeSetting.setVisibility(known && devCap.isSupportTimeZone ? View.VISIBLE : View.GONE);
        mSivTempAlarm.setVisibility(known && devCap.hasTemp ? View.VISIBLE : View.GONE);
        mLlPartLight.setVisibility(known && devCap.hasLight ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCamSwitchChecked(boolean checked) {
        mSivCameraSwitch.setChecked(checked);
    }

    /**
     * A user the camera was shared with can look at the gallery and remove the camera from the
     * account, nothing else.
     */
    @Override
    public void showNotOwnerView() {
        // Leaves mSivGallery and mSivDelDev as they are. A later showDevCapability call would show
        // the camera, record and light items again when the camera has them.
        mLlPartCamera.setVisibility(View.GONE);
        mLlPartNorMotion.setVisibility(View.GONE);
        mLlPartCloud.setVisibility(View.GONE);
        mSivTfRecordClickItem.setVisibility(View.GONE);
        mLlPartHard.setVisibility(View.GONE);
        mLlPartLight.setVisibility(View.GONE);
        mLlPartShare.setVisibility(View.GONE);
        mSivWifiSetting.setVisibility(View.GONE);
        mSivDevInfo.setVisibility(View.GONE);
    }

    @Override
    public void setPirChecked(boolean checked) {
        mSivPir.setChecked(checked);
    }

    @Override
    public void setMicChecked(boolean checked) {
        mSivMic.setChecked(checked);
    }

    @Override
    public void setNightChecked(boolean checked) {
        mSivNight.setChecked(checked);
    }

    @Override
    public void setRecordChecked(boolean checked) {
        // Checks mSivTfRecord, a different row from mSivTfRecordClickItem, which opens the record
        // screen.
        mSivTfRecord.setChecked(checked);
    }

    @Override
    public void setLedChecked(boolean checked) {
        mSivLed.setChecked(checked);
    }

    @Override
    public void setVideoModeChecked(boolean checked) {
        mSivMirror.setChecked(checked);
    }

    @Override
    public void showRecordDuration(int duration) {
        // The duration is in seconds and shown with an s suffix: 30 becomes 30s.
        mSivTfRecordClickItem.setRightText(duration + "s");
    }

    /**
     * The cloud service's days left.
     */
    @Override
    public void showMessage(String message) {
        mSivCloud.setRightText(message);
    }

    @Override
    public void showNewFirmware(boolean hasNewer) {
        // true shows the tip on the device info row; false removes the tip so it takes no space.
        mSivDevInfo.setTipVisibility(hasNewer ? View.VISIBLE : View.GONE);
    }
}
