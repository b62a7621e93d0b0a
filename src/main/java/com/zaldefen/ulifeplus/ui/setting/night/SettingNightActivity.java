/*
 * Screen for a device's night settings, with two toggles that are kept opposite to each other.
 * initData sets up the toolbar, registers this activity as listener for both toggles and asks the
 * presenter to load the device's current values. Those values come back through setSwitchChecked
 * and setAutoChecked. Each change by the user flips the other toggle and sends both states to the
 * presenter. The presenter's reply hides the right-hand text on success, or restores the toggles
 * and keeps the text shown on failure.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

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
import com.zaldefen.ulifeplus.views.SettingItemView;

public class SettingNightActivity extends BaseActivity<SettingNightPresenter>
    implements SettingNightContract.SettingNightView, SettingItemView.OnCheckedChangeListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.siv_night_switch)
    SettingItemView mSivNightSwitch;
    @BindView(R.id.siv_night_auto)
    SettingItemView mSivNightAuto;
    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Launches SettingNightActivityCM, not this class, with the device id under "EXTRA_DEVICE_ID".
     */
    public static void start(Activity activity, String uid) {
        Intent intent = new Intent(activity, SettingNightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", uid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_night;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置顶部UI
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting_night);
        // Both toolbar extras start hidden; onCheckedChanged makes the right text visible again
        // once the user changes a toggle.
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);

        //初始化
        mSivNightAuto.setOnCheckedChangeListener(this);
        mSivNightSwitch.setOnCheckedChangeListener(this);
        // The loaded values arrive later, when the presenter's onDevResult calls setSwitchChecked
        // and setAutoChecked.
        presenter.loadNightSwitch();
    }

    @OnClick({ R.id.back_img, R.id.right_text })
    public void onClick(View view) {
        // Only the back image has a case here, and it closes the screen.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(SettingItemView view, boolean isChecked) {
        // The right text is shown before the request goes out and stays visible until the
        // presenter reports a successful save.
        mRightText.setVisibility(View.VISIBLE);
        switch (view.getId()) {
            case R.id.siv_night_switch://夜视模式开关
                // Setting the other toggle to the opposite keeps exactly one of the two checked.
                // For example, turning the night switch on unchecks auto, and the presenter
                // receives (true, false).
                mSivNightAuto.setChecked(!isChecked);
                //P端申请执行操作
                presenter.applyNightSettings(mSivNightSwitch.isChecked(), mSivNightAuto.isChecked());
                break;
            case R.id.siv_night_auto://黑白白天黑夜切换
                // The same rule applies from the other side: checking auto unchecks the night
                // switch before both states are read back and sent.
                mSivNightSwitch.setChecked(!isChecked);
                presenter.applyNightSettings(mSivNightSwitch.isChecked(), mSivNightAuto.isChecked());
                break;
        }
    }

    @Override
    public void setSwitchChecked(boolean checked) {
        mSivNightSwitch.setChecked(checked);
    }

    @Override
    public void setAutoChecked(boolean checked) {
        mSivNightAuto.setChecked(checked);
    }

    @Override
    public void setRightTextHidden(boolean hidden) {
        // The presenter calls this with true after a confirmed save and with false after a failed
        // one.
        mRightText.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
