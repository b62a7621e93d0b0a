/*
 * Turns one day's recording list from a JSON reply into a FileForDay held in forDay. direction and
 * page_total_num are copied into dayCount and totalNum. The page_data string is split on '|', and
 * each piece becomes a DayFileEntry built through forDay.
 */
package com.obravia.platform.device.welmelor.parser2;

import android.text.TextUtils;

import com.obravia.platform.device.model.FileForDay;
import com.obravia.platform.device.result.GetFileForDayResult;
import com.obravia.platform.device.welmelor.response.GetFileForDayResponse;

import java.util.ArrayList;

public class FileForDayParser extends GetFileForDayResult {

    public FileForDayParser(int requestId, int respCode, String jsonData) {
        super(0, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetFileForDayResponse fileForDayParser = gson.fromJson(jsonData, GetFileForDayResponse.class);

        if(fileForDayParser == null || fileForDayParser.Body == null || fileForDayParser.Body.DeviceParam == null) {
            return;
        }

        GetFileForDayResponse.Param param = fileForDayParser.Body.DeviceParam;
        this.forDay = new FileForDay();
        this.forDay.dayCount = param.direction;
        this.forDay.totalNum = param.page_total_num;

        // dayFiles is set before the length check, so a reply whose page_data is empty or shorter
        // than 32 characters still has an empty list rather than null.
        forDay.dayFiles = new ArrayList<>();

        // page data shorter than one sample entry holds no file
        if(TextUtils.isEmpty(param.page_data) || param.page_data.length() < "201712051818160ca0030.mp4@  3.46".length()) {
            return;
        }

        // String.split drops trailing empty pieces, so "a|b|" gives two entries. An empty piece
        // between separators, as in "a||b", is still passed to DayFileEntry.
        String files[] = param.page_data.split("\\|");
        for (int i = 0; files != null && i < files.length; i++) {
            FileForDay.DayFileEntry entry = forDay.new DayFileEntry(files[i]);
            forDay.dayFiles.add(entry);
        }
    }
}
