/*
 * Edits a device's sound-detection setting: an on/off switch and a sensitivity level. initData
 * wires both controls to this activity and asks the presenter to load the current values, which
 * return through setSwitchChecked and setMotionLevel. Saving sends both current control values to
 * the presenter; leaving with back compares them against the presenter's last confirmed values and
 * either leaves directly, saves, or asks first.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;

/**
 * 声音侦测设置
 */
public class SettingSoundMotionActivity extends BaseActivity<SettingSoundMotionPresenter> implements SettingSoundMotionContract.View, MotionLevelView.OnMotionLevelChangedListener, SettingItemView.OnCheckedChangeListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.siv_sound_switch)
    SettingItemView mSivSoundSwitch;
    @BindView(R.id.mlv_sound)
    MotionLevelView mMlvSound;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Launches SettingSoundMotionActivityCM with the device id extra; this activity's own
     * handleIntent reads nothing from the intent.
     */
    public static void start(Activity activity, String devId) {
        Intent intent = new Intent(activity, SettingSoundMotionActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_sound;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting_audio_motion);
        mRightImg.setVisibility(View.GONE);
        mRightText.setText(R.string.save);
        // The save text is shown from the start, not only after an edit.
        mRightText.setVisibility(View.VISIBLE);
        mSivSoundSwitch.setOnCheckedChangeListener(this);
        mMlvSound.setOnMotionLevelChangedListener(this);
        // Loading runs last, after both controls are set up, because the reply writes into them.
        presenter.loadAudioDetect();
    }

    /**
     * The back arrow goes through onBackPressed so the unsaved-change check covers it as well as
     * the system back key.
     */
    @OnClick({R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                saveSettings();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // isChanged compares against the values the presenter last loaded or saved; switch on at
        // 50 against stored on at 50 counts as unchanged, and before any load completes the stored
        // values are off and 0.
        if (presenter.isChanged(mSivSoundSwitch.isChecked(), mMlvSound.getLevel())) {
            // Edits are dropped here without a prompt.
            if (getResources().getBoolean(R.bool.is_voxx)) {//voxx机型这里点击返回 直接退出
                finish();
            } else {
                // The first listener saves the current values; the second discards the edits and
                // finishes.
                AppUtils.showConfirmDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveSettings();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads both controls at the moment of saving; the presenter holds them as pending until the
     * device answers.
     */
    private void saveSettings() {
        presenter.setAudioDetect(mSivSoundSwitch.isChecked(),mMlvSound.getLevel());

    }

    /**
     * Both change callbacks only reveal the save text; the edited values are read later from the
     * controls themselves.
     */
    @Override
    public void onMotionLevelChanged(View view, int oldMotionLevel) {
        mRightText.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCheckedChanged(SettingItemView view, boolean isChecked) {
        mRightText.setVisibility(View.VISIBLE);

    }

    @Override
    public void setSwitchChecked(boolean checked) {
        mSivSoundSwitch.setChecked(checked);
    }


    @Override
    public void setMotionLevel(int level) {
        mMlvSound.setLevel(level);

    }

    @Override
    public void setSaveEnabled(boolean enabled) {
    }

}
