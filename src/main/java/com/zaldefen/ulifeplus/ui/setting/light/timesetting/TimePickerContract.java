/*
 * Pairs the time picker screen, which shows wheel labels and selections, with its presenter.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import java.util.List;

public class TimePickerContract {
	interface View {
		void showWheels(List<String> hourData, List<String> minuteData, int hour, int minute);
	}

	 interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter{

	}
}
