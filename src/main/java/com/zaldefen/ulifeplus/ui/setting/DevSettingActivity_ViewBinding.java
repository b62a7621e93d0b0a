/*
 * Wires the device settings screen to its layout. The constructor finds each view by id in source,
 * casts it to the field's type and stores it on the activity. For fifteen of those views it also
 * installs a debounced listener that forwards the click to the activity's single onClick, and
 * keeps the view in this object's own fields. unbind is the counterpart and may run only once: it
 * nulls the activity's thirty-four view fields, removes the fifteen listeners and drops every
 * reference this object holds. The constructor runs on the UI thread, and the activity's bound
 * fields stay null until it returns.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

/**
 * Implements Butter Knife's Unbinder, so the activity can hold this object only through that
 * interface and call unbind when its views go away.
 */
public class DevSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses a null here to detect a second
   * call.
   */
  private DevSettingActivity activityTarget;

  /**
   * Only views that received a click listener are kept, because unbind has to reach them again to
   * detach it; views that are only assigned to activity fields are not stored here.
   */
  private View backImgView;
  private View cloudItemView;
  private View galleryItemView;
  private View nightItemView;
  private View shareItemView;
  private View wifiSettingItemView;
  private View devInfoItemView;
  private View delDevItemView;
  private View lightTimeItemView;
  private View moveMotionItemView;
  private View audioMotionItemView;
  private View tempAlarmItemView;
  private View timeSettingItemView;
  private View soothingMusicItemView;
  private View alexaItemView;

  /**
   * Each lookup is required: if an id is missing from source, the Utils call throws, and its
   * message includes the quoted field and method description. Bindings stop at the first missing
   * view, so the activity fields after it stay unset.
   */
  @UiThread
  public DevSettingActivity_ViewBinding(final DevSettingActivity target, View source) {
    activityTarget = target;

    View view;
    // Clickable views use two steps, find then cast, because the same View object is also stored
    // for unbind and given a listener. The cast checks that the view is an ImageView before it is
    // assigned to mBackImg.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener calls doClick only for the first of several rapid clicks, so a
    // double tap on a setting does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fifteen listeners call the same target.onClick, so that method must tell the items
        // apart by the id of v.
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in a single call and are not kept in this
    // object, so unbind only has to null them on the activity.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    // mSivCameraSwitch is a SettingItemView with no listener bound here, so any reaction to its
    // toggle has to be set up by the activity itself.
    target.mSivCameraSwitch = Utils.findRequiredViewAsType(source, R.id.siv_camera_switch, "field 'mSivCameraSwitch'", SettingItemView.class);
    target.mLlPartCamera = Utils.findRequiredViewAsType(source, R.id.ll_part_camera, "field 'mLlPartCamera'", LinearLayout.class);
    target.mSivPir = Utils.findRequiredViewAsType(source, R.id.siv_pir, "field 'mSivPir'", SettingItemView.class);
    target.mSivMic = Utils.findRequiredViewAsType(source, R.id.siv_mic, "field 'mSivMic'", SettingItemView.class);
    target.mSivNet = Utils.findRequiredViewAsType(source, R.id.siv_net, "field 'mSivNet'", SettingItemView.class);
    target.mLlPartNorMotion = Utils.findRequiredViewAsType(source, R.id.ll_part_nor_motion, "field 'mLlPartNorMotion'", LinearLayout.class);
    // Cloud, gallery, night, share, Wi-Fi, device info and delete each follow the same pattern as
    // the back image: the view is cast, stored on the activity, kept in a field here, and its
    // click forwarded to onClick.
    view = Utils.findRequiredView(source, R.id.siv_cloud, "field 'mSivCloud' and method 'onClick'");
    target.mSivCloud = Utils.castView(view, R.id.siv_cloud, "field 'mSivCloud'", SettingItemView.class);
    cloudItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mSivTfRecord is bound without a listener, while the separate mSivTfRecordClickItem near the
    // end of the constructor also gets none here.
    target.mSivTfRecord = Utils.findRequiredViewAsType(source, R.id.siv_tf_record, "field 'mSivTfRecord'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_gallery, "field 'mSivGallery' and method 'onClick'");
    target.mSivGallery = Utils.castView(view, R.id.siv_gallery, "field 'mSivGallery'", SettingItemView.class);
    galleryItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPartTf = Utils.findRequiredViewAsType(source, R.id.ll_part_tf, "field 'mLlPartTf'", LinearLayout.class);
    target.mSivLed = Utils.findRequiredViewAsType(source, R.id.siv_led, "field 'mSivLed'", SettingItemView.class);
    target.mSivMirror = Utils.findRequiredViewAsType(source, R.id.siv_mirror, "field 'mSivMirror'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.siv_night, "field 'mSivNight' and method 'onClick'");
    target.mSivNight = Utils.castView(view, R.id.siv_night, "field 'mSivNight'", SettingItemView.class);
    nightItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPartHard = Utils.findRequiredViewAsType(source, R.id.ll_part_hard, "field 'mLlPartHard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_share, "field 'mSivShare' and method 'onClick'");
    target.mSivShare = Utils.castView(view, R.id.siv_share, "field 'mSivShare'", SettingItemView.class);
    shareItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPartShare = Utils.findRequiredViewAsType(source, R.id.ll_part_share, "field 'mLlPartShare'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_wifi_setting, "field 'mSivWifiSetting' and method 'onClick'");
    target.mSivWifiSetting = Utils.castView(view, R.id.siv_wifi_setting, "field 'mSivWifiSetting'", SettingItemView.class);
    wifiSettingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_dev_info, "field 'mSivDevInfo' and method 'onClick'");
    target.mSivDevInfo = Utils.castView(view, R.id.siv_dev_info, "field 'mSivDevInfo'", SettingItemView.class);
    devInfoItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPartInfo = Utils.findRequiredViewAsType(source, R.id.ll_part_info, "field 'mLlPartInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_del_dev, "field 'mSivDelDev' and method 'onClick'");
    target.mSivDelDev = Utils.castView(view, R.id.siv_del_dev, "field 'mSivDelDev'", SettingItemView.class);
    delDevItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The root layout of the screen is bound like any other view, so the activity can read it
    // after construction.
    target.mActivityDevSetting = Utils.findRequiredViewAsType(source, R.id.activity_dev_setting, "field 'mActivityDevSetting'", LinearLayout.class);
    target.mLlPartCloud = Utils.findRequiredViewAsType(source, R.id.ll_part_cloud, "field 'mLlPartCloud'", LinearLayout.class);
    // Light time, move motion, audio motion, temperature alarm, time setting, soothing music and
    // Alexa are the remaining clickable items. With these seven added, the fields above hold
    // fifteen views that unbind must clear.
    view = Utils.findRequiredView(source, R.id.siv_light_time, "field 'mSivLightTime' and method 'onClick'");
    target.mSivLightTime = Utils.castView(view, R.id.siv_light_time, "field 'mSivLightTime'", SettingItemView.class);
    lightTimeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_move_motion, "field 'mSivMoveMotion' and method 'onClick'");
    target.mSivMoveMotion = Utils.castView(view, R.id.siv_move_motion, "field 'mSivMoveMotion'", SettingItemView.class);
    moveMotionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_audio_motion, "field 'mSivAudioMotion' and method 'onClick'");
    target.mSivAudioMotion = Utils.castView(view, R.id.siv_audio_motion, "field 'mSivAudioMotion'", SettingItemView.class);
    audioMotionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlPartLight = Utils.findRequiredViewAsType(source, R.id.ll_part_light, "field 'mLlPartLight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.siv_temp_alarm, "field 'mSivTempAlarm' and method 'onClick'");
    target.mSivTempAlarm = Utils.castView(view, R.id.siv_temp_alarm, "field 'mSivTempAlarm'", SettingItemView.class);
    tempAlarmItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_time_setting, "field 'mSivTimeSetting' and method 'onClick'");
    target.mSivTimeSetting = Utils.castView(view, R.id.siv_time_setting, "field 'mSivTimeSetting'", SettingItemView.class);
    timeSettingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_soothing_music, "field 'mSivSoothingMusic' and method 'onClick'");
    target.mSivSoothingMusic = Utils.castView(view, R.id.siv_soothing_music, "field 'mSivSoothingMusic'", SettingItemView.class);
    soothingMusicItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_alexa, "field 'mSivAlexa' and method 'onClick'");
    target.mSivAlexa = Utils.castView(view, R.id.siv_alexa, "field 'mSivAlexa'", SettingItemView.class);
    alexaItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last binding has no listener, so no field here refers to it and unbind only nulls the
    // activity field.
    target.mSivTfRecordClickItem = Utils.findRequiredViewAsType(source, R.id.siv_tf_record_click_item, "field 'mSivTfRecordClickItem'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevSettingActivity target = activityTarget;
    // A second unbind, or one after a failed clear, finds activityTarget null and throws instead
    // of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any view work, so that even if a later step fails, another unbind call is
    // rejected by the check above.
    activityTarget = null;

    // Nulling every bound field keeps the activity from holding views of a layout that is going
    // away. The list matches the assignments in the constructor one for one.
    target.mBackImg = null;
    target.mTextTitle = null;
    target.mRightImg = null;
    target.mSivCameraSwitch = null;
    target.mLlPartCamera = null;
    target.mSivPir = null;
    target.mSivMic = null;
    target.mSivNet = null;
    target.mLlPartNorMotion = null;
    target.mSivCloud = null;
    target.mSivTfRecord = null;
    target.mSivGallery = null;
    target.mLlPartTf = null;
    target.mSivLed = null;
    target.mSivMirror = null;
    target.mSivNight = null;
    target.mLlPartHard = null;
    target.mSivShare = null;
    target.mLlPartShare = null;
    target.mSivWifiSetting = null;
    target.mSivDevInfo = null;
    target.mLlPartInfo = null;
    target.mSivDelDev = null;
    target.mActivityDevSetting = null;
    target.mLlPartCloud = null;
    target.mSivLightTime = null;
    target.mSivMoveMotion = null;
    target.mSivAudioMotion = null;
    target.mLlPartLight = null;
    target.mSivTempAlarm = null;
    target.mSivTimeSetting = null;
    target.mSivSoothingMusic = null;
    target.mSivAlexa = null;
    target.mSivTfRecordClickItem = null;

    // Each clickable view loses its listener before its reference is dropped, so the anonymous
    // listener no longer reaches the activity through target.
    backImgView.setOnClickListener(null);
    backImgView = null;
    cloudItemView.setOnClickListener(null);
    cloudItemView = null;
    galleryItemView.setOnClickListener(null);
    galleryItemView = null;
    nightItemView.setOnClickListener(null);
    nightItemView = null;
    shareItemView.setOnClickListener(null);
    shareItemView = null;
    wifiSettingItemView.setOnClickListener(null);
    wifiSettingItemView = null;
    devInfoItemView.setOnClickListener(null);
    devInfoItemView = null;
    delDevItemView.setOnClickListener(null);
    delDevItemView = null;
    lightTimeItemView.setOnClickListener(null);
    lightTimeItemView = null;
    moveMotionItemView.setOnClickListener(null);
    moveMotionItemView = null;
    audioMotionItemView.setOnClickListener(null);
    audioMotionItemView = null;
    tempAlarmItemView.setOnClickListener(null);
    tempAlarmItemView = null;
    timeSettingItemView.setOnClickListener(null);
    timeSettingItemView = null;
    soothingMusicItemView.setOnClickListener(null);
    soothingMusicItemView = null;
    alexaItemView.setOnClickListener(null);
    alexaItemView = null;
  }
}
