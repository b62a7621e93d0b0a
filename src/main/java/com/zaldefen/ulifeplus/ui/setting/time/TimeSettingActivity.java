/*
 * Shows the device time settings screen with a back button and a reset-time button; the reset
 * click hands off to TimeSettingPresenter.resetDevTime, which talks to the device and closes the
 * screen on success.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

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

/**
 * 时间设置界面
 */
public class TimeSettingActivity extends BaseActivity<TimeSettingPresenter> {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_time_reset)
    ImageView mIvTimeReset;


    /**
     * Launches TimeSettingActivityCM rather than this class, passing the device id under
     * "EXTRA_DEVICE_ID"; handleIntent here does not read it.
     */
    public static void start(Activity context, String deviceId) {
        Intent intent = new Intent(context, TimeSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.time_setting_page_title));
    }

    @Override
    protected void handleIntent(Intent intent) {
    }


    /**
     * Both ids route here and the switch picks the action by view id.
     */
    @OnClick({R.id.back_img, R.id.btn_reset_time})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_reset_time:
                presenter.resetDevTime();
                break;
        }
    }
}
