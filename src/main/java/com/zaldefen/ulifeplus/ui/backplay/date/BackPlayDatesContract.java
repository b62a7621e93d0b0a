/*
 * Groups the callbacks the dates presenter makes on its view and a presenter interface that adds
 * nothing to the base Presenter.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import com.obravia.platform.device.model.FileForMonth;

import java.util.List;

public class BackPlayDatesContract {
    interface View {
        void showDates(List<FileForMonth.MonthFileEntry> dateList);

        void showNoSdDialog();
    }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {

    }
}
