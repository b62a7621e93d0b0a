/*
 * Lets the user pick how much video to save from a chosen start time, and under what name, while
 * SaveVideoPresenter applies every rule. The screen passes the intent to the presenter, asks it
 * for the start-time label and the first wheel contents, and then reports each wheel choice back.
 * The presenter answers through showWheels, showSecondWheel and showDuration. A change of minute
 * refills the seconds wheel, and each new duration also resets the name field from the presenter.
 * Save passes the trimmed name; leaving by the toolbar arrow or by the system back key first calls
 * cancelSave.
 */
package com.zaldefen.ulifeplus.ui.cloud.play.savevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.List;

/**
 * Saves a span of cloud (backPlayMode 0) or TF card (1) video from the chosen time: minute and
 * second wheels give its length, the name field the file name.
 */
public class SaveVideoActivityCM extends BaseActivity<SaveVideoPresenter> implements SaveVideoContract.View, View.OnClickListener {

    private WheelView<String> minuteWheel;
    private WheelView<String> secondWheel;
    private TextView durationView;
    private EditText nameView;

    /**
     * cloudPlayInfo is the Gson list of the cloud clips from indicateTime on (cloud only); the
     * span ends at cameraEventEndTime.
     */
    public static void start(Activity activity, String deviceId, int backPlayMode, long indicateTime,
                             long cameraEventStartTime, long cameraEventEndTime, String cloudPlayInfo) {
        // The extras travel in this intent to handleIntent, which hands the whole intent to the
        // presenter.
        Intent intent = new Intent(activity, SaveVideoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_SAVE_VIDEO_BACKPLAY_MODE", backPlayMode);
        intent.putExtra("EXTRA_SAVE_VIDEO_INDICATE_TIME", indicateTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", cameraEventStartTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", cameraEventEndTime);
        intent.putExtra("EXTRA_CLOUD_PLAY_INFO", cloudPlayInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_video;
    }

    @Override
    protected void handleIntent(Intent intent) {
        presenter.setExtraInfo(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.save_video_title);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_start_time)).setText(presenter.buildTimeLabel());
        durationView = (TextView) findViewById(R.id.tv_duration);
        nameView = (EditText) findViewById(R.id.et_name);
        minuteWheel = (WheelView<String>) findViewById(R.id.wheelView_minute);
        secondWheel = (WheelView<String>) findViewById(R.id.wheelView_second);
        // Each wheel starts with an empty adapter; its items arrive later through setWheelData in
        // showWheels or showSecondWheel.
        minuteWheel.setWheelAdapter(new ArrayWheelAdapter<String>(this));
        secondWheel.setWheelAdapter(new ArrayWheelAdapter<String>(this));
        presenter.loadWheelData();
        // Listeners come after the first fill, so only a choice of the user changes the length.
        minuteWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String minute) {
                // The minute is stored before the second wheel is refilled, so the refill can work
                // from the new minute.
                presenter.setMinute(minute);
                presenter.reloadSecondWheelData();
            }
        });
        secondWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String second) {
                presenter.setSecond(second);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_save:
                // trim drops surrounding spaces, so a name made only of spaces reaches the
                // presenter as an empty string.
                presenter.saveVideo(nameView.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // cancelSave runs before super, which finishes the screen; the toolbar arrow also comes
        // through here, so both ways out cancel.
        presenter.cancelSave();
        super.onBackPressed();
    }

    @Override
    public void showSecondWheel(List<String> secondStrs, int currentItem) {
        // The data is set before the selection because currentItem is an index into the new list.
        secondWheel.setWheelData(secondStrs);
        secondWheel.setSelection(currentItem);
    }

    @Override
    public void showWheels(List<String> minutes, List<String> seconds, int minuteIndex, int secondIndex) {
        // Both lists are set before either selection, so each index is applied to its own new
        // list.
        minuteWheel.setWheelData(minutes);
        secondWheel.setWheelData(seconds);
        minuteWheel.setSelection(minuteIndex);
        secondWheel.setSelection(secondIndex);
    }

    @Override
    public void showDuration(String duration) {
        durationView.setText(duration);
        // The name carries the length, so it follows the wheels.
        nameView.setText(presenter.buildFileName());
    }
}
