/*
 * Edits a device's temperature alarm through TempSettingPresenter. initData looks up the views,
 * wires the listeners, shows defaults and asks for the device's values. The presenter answers
 * through showTempInfo, showTempList, selectTempIndex, showTempValues and showTitle. The two limit
 * texts on screen are the form's state: the list, the scale switch, hasChanges and save all read
 * them back as strings through getUpperTempLimit and getLowerTempLimit. Leaving with unsaved
 * changes asks before going.
 */
package com.zaldefen.ulifeplus.ui.setting.temp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obravia.platform.device.model.TempInfo;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Temperature alarm: the scale (°C or °F), an alarm above the upper and below the lower limit, and
 * a list to pick the limit that is selected. The device's values are read on opening; Save sends
 * the form.
 */
public class TempSettingActivity extends BaseActivity<TempSettingPresenter> implements TempSettingContract.View,
        View.OnClickListener {

    TextView mTextTitle;
    TextView mRightText;
    RadioGroup mRgTempType;
    CheckBox mCbUpperAlarm;
    CheckBox mCbLowerAlarm;
    RadioButton mRbUpperLimit;
    RadioButton mRbLowerLimit;
    TextView mTvUpperLimit;
    TextView mTvLowerLimit;
    TextView mTvListTitle;
    ListView mLvTemp;
    private List<String> tempList;
    /**
     * Off while the screen itself checks a scale, so that only the user's choice converts the
     * limits.
     */
    private boolean userChange = true;

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TempSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The views are found here, before any listener or presenter call uses them.
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mRightText = (TextView) findViewById(R.id.right_text);
        mRgTempType = (RadioGroup) findViewById(R.id.rg_temp_type);
        mCbUpperAlarm = (CheckBox) findViewById(R.id.cb_upper_alarm);
        mCbLowerAlarm = (CheckBox) findViewById(R.id.cb_lower_alarm);
        mRbUpperLimit = (RadioButton) findViewById(R.id.radioBtn_upperLimit);
        mRbLowerLimit = (RadioButton) findViewById(R.id.radioBtn_lowerLimit);
        mTvUpperLimit = (TextView) findViewById(R.id.tv_upper_limit);
        mTvLowerLimit = (TextView) findViewById(R.id.tv_lower_limit);
        mTvListTitle = (TextView) findViewById(R.id.tv_temp_list_title);
        mLvTemp = (ListView) findViewById(R.id.lv_temp);
        mTextTitle.setText(R.string.temp_setting_page_title);
        mRightText.setText(R.string.save);
        findViewById(R.id.back_img).setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // The two limit buttons are handled in onClick rather than by a RadioGroup, and the upper
        // one starts selected, so the list first edits the upper limit.
        mRbUpperLimit.setOnClickListener(this);
        mRbLowerLimit.setOnClickListener(this);
        mRbUpperLimit.setChecked(true);
        mRgTempType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a user's scale change converts the shown limits and rebuilds the list; the
                // check made in showTempInfo is skipped.
                if (userChange) {
                    presenter.showTempLimits(checkedId, getUpperTempLimit(), getLowerTempLimit());
                    loadTempList();
                }
            }
        });
        mLvTemp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped value replaces the selected limit and keeps the other as shown, so
                // the pair is written back whole through showTempValues.
                String value = tempList.get(position);
                if (mRbUpperLimit.isChecked()) {
                    showTempValues(value, getLowerTempLimit());
                } else {
                    showTempValues(getUpperTempLimit(), value);
                }
            }
        });
        // The defaults first, then the device's values when they arrive.
        presenter.showTempInfo();
        presenter.loadTemperature();
    }

    private void loadTempList() {
        // Tells the presenter the scale, which limit is selected and that limit's current text, so
        // it can build the list for that scale and limit.
        int limitId = mRbUpperLimit.isChecked() ? R.id.radioBtn_upperLimit : R.id.radioBtn_lowerLimit;
        String selected = mRbUpperLimit.isChecked() ? getUpperTempLimit() : getLowerTempLimit();
        presenter.loadTempList(mRgTempType.getCheckedRadioButtonId(), limitId, selected);
    }

    private boolean hasChanges() {
        // Compares the whole form, as shown, with what the presenter holds; onBackPressed relies
        // on it.
        return presenter.hasTempChanged(mRgTempType.getCheckedRadioButtonId(), mCbUpperAlarm.isChecked(),
                mCbLowerAlarm.isChecked(), getUpperTempLimit(), getLowerTempLimit());
    }

    private void save() {
        presenter.saveTempSetting(mRgTempType.getCheckedRadioButtonId(), mCbUpperAlarm.isChecked(),
                mCbLowerAlarm.isChecked(), getUpperTempLimit(), getLowerTempLimit());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                save();
                break;
            case R.id.radioBtn_upperLimit:
                // Unchecks the other button by hand, since nothing else here keeps the two
                // exclusive, then reloads the list for the newly selected limit.
                mRbLowerLimit.setChecked(false);
                loadTempList();
                break;
            case R.id.radioBtn_lowerLimit:
                mRbUpperLimit.setChecked(false);
                loadTempList();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With no changes it leaves at once; otherwise a dialog asks, where the first listener
        // saves and the second finishes without saving.
        if (hasChanges()) {
            AppUtils.showConfirmDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * alarmSwitch bit 0 is the upper limit's alarm, bit 1 the lower limit's.
     */
    @Override
    public void showTempInfo(TempInfo tempInfo) {
        // Any tempType other than 1 is shown as Celsius.
        boolean fahrenheit = tempInfo.tempType == 1;
        // userChange is false only for this check, so the type listener does not convert limits
        // that already come in the device's scale.
        userChange = false;
        mRgTempType.check(fahrenheit ? R.id.radioBtn_temp_f : R.id.radioBtn_temp_c);
        userChange = true;
        // Example: alarmSwitch 3 checks both boxes, 2 checks only the lower one, and 0 checks
        // neither.
        mCbUpperAlarm.setChecked((tempInfo.alarmSwitch & 1) != 0);
        mCbLowerAlarm.setChecked((tempInfo.alarmSwitch & 2) != 0);
        String suffix = getString(fahrenheit ? R.string.temp_setting_degrees_F : R.string.temp_setting_centigrade);
        // Limits are rounded to whole degrees and given the scale's suffix: a topAlarmValue of
        // 37.6 in Celsius shows as 38 followed by the Celsius string.
        showTempValues(Math.round(tempInfo.topAlarmValue) + suffix, Math.round(tempInfo.bottomAlarmValue) + suffix);
        // The list is rebuilt for the scale just set and the selected limit.
        loadTempList();
    }

    @Override
    public String getUpperTempLimit() {
        // Returns the shown text, suffix included, so the presenter gets the limit in its display
        // form.
        return mTvUpperLimit.getText().toString();
    }

    @Override
    public String getLowerTempLimit() {
        return mTvLowerLimit.getText().toString();
    }

    @Override
    public void showTempList(List<String> tempList) {
        // A copy: the presenter refills its list on another thread.
        this.tempList = new ArrayList<>(tempList);
        // A fresh single-choice adapter is built over the copy each time; the row to mark comes
        // separately through selectTempIndex.
        mLvTemp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, this.tempList));
    }

    @Override
    public void selectTempIndex(int index) {
        // A negative index, such as -1 when no entry is to be marked, leaves the list unchanged;
        // otherwise the row is checked and scrolled to.
        if (index >= 0) {
            mLvTemp.setItemChecked(index, true);
            mLvTemp.setSelection(index);
        }
    }

    @Override
    public void showTempValues(String upperLimitStr, String lowerLimitStr) {
        mTvUpperLimit.setText(upperLimitStr);
        mTvLowerLimit.setText(lowerLimitStr);
    }

    @Override
    public void showTitle(String title) {
        mTvListTitle.setText(title);
    }
}
