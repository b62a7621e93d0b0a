/*
 * Turns a month's recording list from a JSON reply into a FileForMonth held in the inherited
 * fileForMoth field. It splits page_data on '|' and wraps each piece in a MonthFileEntry, keeping
 * the order of the string.
 */
package com.obravia.platform.device.welmelor.parser2;

import android.text.TextUtils;

import com.obravia.platform.device.model.FileForMonth;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.welmelor.response.GetFileForMonthResponse;

import java.util.ArrayList;

public class FileForMonthParser extends GetFileForMonthResult{

    public FileForMonthParser(int requestId, int respCode, String jsonData) {
        super(0, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetFileForMonthResponse fileForMonthResponse = gson.fromJson(jsonData, GetFileForMonthResponse.class);

        if(fileForMonthResponse == null || fileForMonthResponse.Body == null
                || fileForMonthResponse.Body.DeviceParam == null) {
            return;
        }

        GetFileForMonthResponse.Param param = fileForMonthResponse.Body.DeviceParam;
        this.fileForMoth = new FileForMonth();

        // monthFiles is created before the emptiness check, so an empty or null page_data yields
        // an empty list. Unlike the day parser, no minimum length is required.
        fileForMoth.monthFiles = new ArrayList<>();

        if(TextUtils.isEmpty(param.page_data)) {
            return;
        }

        String files[] = param.page_data.split("\\|");
        for (int i = 0; files != null && i < files.length; i++) {
            // MonthFileEntry is an inner class, so it is created through the fileForMoth instance
            // it belongs to.
            FileForMonth.MonthFileEntry entry = fileForMoth.new MonthFileEntry(files[i]);
            fileForMoth.monthFiles.add(entry);
        }
    }
}
