/*
 * Requests the device's month file list and turns the reply into a sorted, filtered date list or
 * an error. loadMonthFiles shows a scan-starting state and sends getFileForMonth(0). The reply
 * arrives in onDevResult, which reacts only to that command, switches to the scanning state and
 * hands the result to handleResult. The response code then decides the outcome: 0 lists the dates,
 * 3 shows the no-SD dialog, and every other code shows an error.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.model.FileForMonth;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.TimeUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class BackPlayDatesPresenter extends BasePresenter<BackPlayDatesContract.View> implements BackPlayDatesContract.Presenter {

    private void handleResult(DevResult result) {
        if (result == null) {
            return;
        }
        switch (result.getResponseCode()) {
            case 1:
                // Code 1 shows the result's own text as the error.
                showError(result.toString());
                break;
            case 2:
                showError(activity.getString(R.string.no_data));
                break;
            case 3:
                view.showNoSdDialog();
                break;
            case 0:
                // A code-0 reply to this command is assumed to be a GetFileForMonthResult; the
                // cast throws otherwise.
                GetFileForMonthResult fileForMonthResult = (GetFileForMonthResult) result;
                if (fileForMonthResult == null) {
                    break;
                }
                List<FileForMonth.MonthFileEntry> monthFiles = fileForMonthResult.getFileForMonth().monthFiles;
                // The list is sorted in place, newest first. The same list object is then filtered
                // and passed to the view.
                Collections.sort(monthFiles, new DateComparator());

                // drop dates without any recording
                Iterator<FileForMonth.MonthFileEntry> iterator = monthFiles.iterator();
                while (iterator.hasNext()) {
                    FileForMonth.MonthFileEntry next = iterator.next();
                    // Entries with zero or fewer files are removed. Removing through the iterator
                    // avoids a ConcurrentModificationException during the loop.
                    if (next.fileNum < 1) {
                        iterator.remove();
                    }
                }
                view.showDates(monthFiles);
                break;
            default:
                // Any other code is turned into text by ErrorMessages.
                showError(ErrorMessages.getErrorMessage(result.getResponseCode()));
                break;
        }
    }

    public void loadMonthFiles() {
        // showScanning is called when the reply arrives in onDevResult.
        showScanStarting();
        deviceRepo.getFileForMonth(0);
    }

    @Override
    public void onResult(ApiResponse response) {}


    /**
     * Orders entries by parsed monthTime in descending order. If o1 is later than o2, the result
     * is -1 and o1 comes first; in every other case it is 1.
     */
    class DateComparator implements Comparator<FileForMonth.MonthFileEntry> {
        @Override
        public int compare(FileForMonth.MonthFileEntry o1, FileForMonth.MonthFileEntry o2) {
            return TimeUtils.parseDate(o1.monthTime, new SimpleDateFormat("yyyyMMdd")).after(TimeUtils.parseDate(o2.monthTime, new SimpleDateFormat("yyyyMMdd"))) ? -1 : 1;
        }
    }

    @Override
    public void onDevResult(String deviceUuid, DevResult result) {
        switch (result.getDevCmd()) {
            case getFileForMonth:
                // The scanning state is set before the result is handled, so any error or dialog
                // shown by handleResult comes after it.
                showScanning();
                handleResult(result);
                break;
            default:
                break;
        }
    }
}
