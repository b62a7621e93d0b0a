/*
 * Holds the picked hour and minute for the time picker. It seeds them from an "HH:MM" string,
 * feeds the wheel labels to the view, and writes the chosen time back as the activity result.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.content.Intent;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class TimePickerPresenter extends BasePresenter<TimePickerContract.View> implements TimePickerContract.Presenter {
	private int hour;
	private int minute;

	public TimePickerPresenter() {
		hour = 0;
		minute = 0;
	}

	public void showWheels() {
		List<String> hourData = new ArrayList<>();
		List<String> minuteData = new ArrayList<>();
		for (int i = 0; i < 24; i++) {
			hourData.add(i + " H");
		}
		for (int i = 0; i < 60; i++) {
			minuteData.add(i + " Min");
		}
		view.showWheels(hourData, minuteData, hour, minute);
	}

	public void setHour(int position) {
		this.hour = position;
	}

	@Override
	public void onResult(ApiResponse response) {

	}

	@Override
	public void onDevResult(String cmdId, DevResult result) {

	}

	public void setMinute(int position) {
		this.minute = position;
	}

	/**
	 * Splits on the colon, so "08:30" gives hour 8 and minute 30. Null or malformed input is
	 * caught and keeps the earlier values, and "7" alone sets hour 7 before failing on the missing
	 * minute.
	 */
	public void parseTime(String intentStr){
		try {
			String[] split = intentStr.split(":");
			hour = Integer.parseInt(split[0]);
			minute = Integer.parseInt(split[1]);
		}catch (Exception e){
			e.printStackTrace();
		}

	}


	public void setTimeResult(){
		Intent intent = new Intent();
		// Zero-pads each part, so hour 8 and minute 5 give "08:05", returned with result code 102.
		intent.putExtra("time", String.format("%02d" + ":" + "%02d", hour, minute));
		activity.setResult(102, intent);
	}

}
