/*
 * Screen for editing a light timer, made of an on/off switch, a start and an end time, and a row
 * of weekday cells. After the layout is bound it asks SettingLightPresenter for the stored timer.
 * The presenter answers through showTimeInfo, which wires the switch, builds the day list around
 * the presenter's own flag list and pushes the shown times back into the presenter. The time rows
 * open TimePickerActivity, and the chosen time comes back through onActivityResult. Saving, and
 * the unsaved-changes prompt on back, go through the presenter.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.light.timesetting.TimePickerActivity;
import com.suke.widget.SwitchButton;

import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class SettingLightActivity extends BaseActivity<SettingLightPresenter> implements SettingLightContract.SettingLightView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R.id.tv_turn_on_left)
    TextView mTvTurnOnLeft;
    @BindView(R.id.iv_turn_on_right)
    ImageView mIvTurnOnRight;
    @BindView(R.id.tv_turn_on_right)
    TextView mTvTurnOnRight;
    @BindView(R.id.btn_turn_on)
    RelativeLayout mBtnTurnOn;
    @BindView(R.id.tv_turn_off_left)
    TextView mTvTurnOffLeft;
    @BindView(R.id.iv_turn_off_right)
    ImageView mIvTurnOffRight;
    @BindView(R.id.tv_turn_off_right)
    TextView mTvTurnOffRight;
    @BindView(R.id.btn_turn_off)
    RelativeLayout mBtnTurnOff;
    @BindView(R.id.tv_repeat)
    TextView mTvRepeat;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in showTimeInfo, so refreshItem must not run before the first timer reply arrives.
     */
    LightDayAdapter adapter;

    /**
     * Opens SettingLightActivityCM, passing the device id under the extra key EXTRA_DEVICE_ID.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingLightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Normal and hint text colours. initData loads them before any call to setViewsEnabled.
     */
    int textColor;
    int textHintColor;

    /**
     * Greys the labels and disables the time rows and the day list when the timer is off.
     * Disabling the RecyclerView does not disable its child cells, so the day click handler in
     * showTimeInfo checks the switch itself.
     */
    private void setViewsEnabled(boolean enabled) {
        int useColor = enabled ? textColor : textHintColor;
        mTvTurnOnLeft.setTextColor(useColor);
        mTvTurnOnRight.setTextColor(useColor);
        mTvTurnOffLeft.setTextColor(useColor);
        mTvTurnOffRight.setTextColor(useColor);
        mTvRepeat.setTextColor(useColor);

        mTvTurnOnRight.setEnabled(enabled);
        mTvTurnOffRight.setEnabled(enabled);
        mBtnTurnOn.setEnabled(enabled);
        mBtnTurnOff.setEnabled(enabled);
        mRecyclerView.setEnabled(enabled);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_light;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        textColor = getResources().getColor(R.color.textColor);
        textHintColor = getResources().getColor(R.color.textHintColor);

        mTextTitle.setText(getString(R.string.light_setting_page_title));
        mRightText.setText(getString(R.string.save));

        // This requests the current light timer. The screen is filled in later through
        // showTimeInfo.
        presenter.loadLightTimeInfo();
    }

    @Override
    public void refreshItem(boolean refreshAll, int position) {
        // refreshAll redraws every cell, as after setAllDays; otherwise only the toggled position
        // is redrawn.
        if (refreshAll) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showTimeInfo(boolean viewEnable, String startTime, String endTime, List<Boolean> dayStates) {
        LogUtil.printDebug("initView", "viewEnable=" + viewEnable);
        // The switch works inversely to the timer: checked means the timer is off. For example, a
        // reply with some days selected gives viewEnable true and leaves the switch unchecked.
        mSwitchButton.setChecked(!viewEnable);
        // If either time is empty, as after a failed load, both labels keep their current text.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            mTvTurnOnRight.setText(startTime);
            mTvTurnOffRight.setText(endTime);
        }

        // Returning false lets the switch handle the touch as usual. The touch only sets the
        // presenter flag that the listener below checks, so changes of the checked state before
        // the first touch are ignored.
        mSwitchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                presenter.setViewEnabled(true);
                return false;
            }
        });
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (presenter.isViewEnabled()) {
                    LogUtil.printDebug("onCheckedChanged", "isChecked=" + isChecked);
                    // Checking the switch turns the timer off, so the views grey out and every day
                    // is cleared; unchecking it enables the views and selects all seven days.
                    setViewsEnabled(!isChecked);
                    presenter.setAllDays(!isChecked);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_vertical_shape);
        decoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(decoration);

        // Passes the presenter's own list, so toggleDay and setAllDays change what the adapter
        // shows and then only need a refresh call.
        adapter = new LightDayAdapter(this, R.layout.layout_light_recyclerview_item, dayStates, presenter.getLocale());
        adapter.setOnItemClickListener(new LightDayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerView.ViewHolder vh) {
                // Taps on days are ignored while the switch is checked, that is, while the timer
                // is off.
                if (!mSwitchButton.isChecked()) {
                    presenter.toggleDay(position);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        // Copies the times on screen into the presenter, so saveSettings and hasChanges work with
        // whatever text the labels hold.
        presenter.setStartTime(AppUtils.getText(mTvTurnOnRight));
        presenter.setEndTime(AppUtils.getText(mTvTurnOffRight));

        setViewsEnabled(viewEnable);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onBackPressed() {
        // With unsaved edits it asks whether to save. The first handler saves, and the screen
        // closes only on the device's success reply; the second handler leaves without saving.
        if (presenter.hasChanges()) {
            AppUtils.showConfirmDialog(this, getString(R.string.save_dialog_title),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.saveSettings();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.back_img, R.id.right_text, R.id.btn_turn_on, R.id.btn_turn_off})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                presenter.saveSettings();
                break;
            case R.id.btn_turn_on:
                // Request codes 100 and 101 tell onActivityResult which label the picked time
                // belongs to. The current label text is passed as the starting value.
                TimePickerActivity.openForResult(this, mTvTurnOnRight.getText().toString().trim(), 100);
                break;
            case R.id.btn_turn_off:
                TimePickerActivity.openForResult(this, mTvTurnOffRight.getText().toString().trim(), 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 102 carries a time; any other result code leaves both times unchanged.
        switch (resultCode) {
            case 102:
                // An hour:minute string. For example, "07:30" with request 100 sets startHour 7
                // and startMinute 30 in the presenter and shows 07:30.
                String time = data.getStringExtra("time");
                switch (requestCode) {
                    case 100:
                        presenter.setStartTime(time);
                        mTvTurnOnRight.setText(time);
                        break;
                    case 101:
                        presenter.setEndTime(time);
                        mTvTurnOffRight.setText(time);
                        break;
                }
                break;
        }
    }
}
