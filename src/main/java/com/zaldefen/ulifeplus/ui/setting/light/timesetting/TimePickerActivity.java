/*
 * Shows an hour wheel and a minute wheel for picking a time of day, and returns the picked time to
 * the caller. openForResult passes the starting time as the "time" extra, and handleIntent hands
 * it to the presenter. initData styles both wheels and asks the presenter to fill them, and each
 * scroll stores the wheel's position in the presenter. Done asks the presenter to set the result
 * before leaving; Cancel leaves without setting one.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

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
import welmelor.zaldefen.com.loglib.LogUtil;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class TimePickerActivity extends BaseActivity<TimePickerPresenter> implements TimePickerContract.View {

	@BindView(R.id.back_img)
	ImageView mBackImg;
	@BindView(R.id.left_text)
	TextView mLeftText;
	@BindView(R.id.text_title)
	TextView mTextTitle;
	@BindView(R.id.right_text)
	TextView mRightText;
	@BindView(R.id.wheelView_hour)
	WheelView mWheelViewHour;
	@BindView(R.id.wheelView_minute)
	WheelView mWheelViewMinute;
	/**
	 * Row count passed to setWheelSize for both wheels.
	 */
	private final int wheelSize = 7;

	/**
	 * Starts TimePickerActivityCM for a result, not this class. The current time string goes under
	 * the "time" extra that handleIntent reads back, and requestCode comes back with the result.
	 */
	public static void openForResult(Activity context, String time, int requestCode) {
		Intent intent = new Intent(context, TimePickerActivityCM.class);
		intent.putExtra("time", time);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting_light_timepicker;
	}

	@Override
	protected void handleIntent(Intent intent) {
		// The parsed time only shows if this runs before showWheels fills the
		// wheels. Otherwise they open at 0 and 0.
		presenter.parseTime(intent.getStringExtra("time"));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		// One style object is shared by both wheels: a divider-coloured border, the selected item
		// enlarged 1.2 times, and the other items at half opacity.
		WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
		style.holoBorderColor = getResources().getColor(R.color.dividerColor);
		style.selectedTextZoom = 1.2F;
		style.textAlpha = 0.5F;

		mRightText.setVisibility(View.VISIBLE);
		mLeftText.setVisibility(View.VISIBLE);
		mBackImg.setVisibility(View.GONE);
		mTextTitle.setText(getString(R.string.light_setting_time_picker_page_title));
		mLeftText.setText(getString(R.string.cancel));
		mRightText.setText(getString(R.string.done));

		// Both wheels start with an empty adapter; their items arrive later through showWheels.
		mWheelViewHour.setWheelAdapter(new ArrayWheelAdapter(this));
		mWheelViewHour.setSkin(WheelView.Skin.Holo);
		mWheelViewHour.setWheelSize(wheelSize);
		mWheelViewHour.setLoop(true); // 循环
		mWheelViewHour.setStyle(style);
		mWheelViewHour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
				LogUtil.printDebug("TimePickerActivity", "mWheelViewHour >>> onItemSelected >>> position=" + position + " >>> Object=" + ((String) o));
				// The position doubles as the hour value because item i of the hour list is
				// labelled i, so position 13 means "13 H".
				presenter.setHour(position);
			}
		});


		mWheelViewMinute.setWheelAdapter(new ArrayWheelAdapter(this));
		mWheelViewMinute.setSkin(WheelView.Skin.Holo);
		mWheelViewMinute.setWheelSize(wheelSize);
		mWheelViewMinute.setLoop(true);
		mWheelViewMinute.setStyle(style);
		mWheelViewMinute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
				LogUtil.printDebug("TimePickerActivity", "mWheelViewMinute >>> onItemSelected >>> position=" + position + " >>> Object=" + ((String) o));
				// As with hours, the position is the minute value, so position 5 is "5 Min".
				presenter.setMinute(position);
			}
		});

		// Must come after both adapters are set, because showWheels pushes data into them.
		presenter.showWheels();
	}

	@Override
	public void showWheels(List<String> hourData, List<String> minuteData, int hour, int minute) {
		// Data is loaded before the selection so the index points into the new list; hour 8
		// selects the ninth item, "8 H".
		mWheelViewHour.setWheelData(hourData);
		mWheelViewMinute.setWheelData(minuteData);
		mWheelViewHour.setSelection(hour);
		mWheelViewMinute.setSelection(minute);

	}

	@OnClick({R.id.left_text, R.id.right_text})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.left_text:
				// No result is set on this path.
				onBackPressed();
				break;
			case R.id.right_text:
				// The result must be set before onBackPressed finishes the activity, so the caller
				// receives the chosen time.
				presenter.setTimeResult();
				onBackPressed();
				break;
		}
	}
}
