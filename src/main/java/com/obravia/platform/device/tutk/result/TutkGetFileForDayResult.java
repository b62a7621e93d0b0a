/*
 * Builds a FileForDay from a day listing. After the base parser runs, any non-empty message is
 * mapped through Response, and the pipe-separated day_file_list becomes one DayFileEntry per
 * segment.
 */
package com.obravia.platform.device.tutk.result;

import android.text.TextUtils;

import com.obravia.platform.device.model.FileForDay;
import com.obravia.platform.device.result.GetFileForDayResult;

import java.util.ArrayList;

public class TutkGetFileForDayResult extends GetFileForDayResult {

    public TutkGetFileForDayResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
    }

    @Override
    protected void parserJson(String msg) {
        super.parserJson(msg);
        // Gated on the message text, not on responseCode, so an error reply that has a body still
        // produces a FileForDay.
        if(!TextUtils.isEmpty(msg)) {
            Response rsp = gson.fromJson(msg, Response.class);
            forDay = new FileForDay();
            forDay.fileStatus = rsp.result;
            forDay.totalNum = rsp.total_num;
            forDay.currNo = rsp.curr_no;
            // Created before the list check, so a missing or empty day_file_list yields an empty
            // list rather than null.
            forDay.dayFiles = new ArrayList<>();

            if(!TextUtils.isEmpty(rsp.day_file_list)) {
                // split takes a regex, so the pipe must be escaped: "a|b" gives [a, b], while an
                // unescaped "|" would split between every character.
                String[] arr = rsp.day_file_list.split("\\|");     //注意转义字符
                for (int i=0; arr != null && i<arr.length; i++) {
                    FileForDay.DayFileEntry entry = forDay.new DayFileEntry(arr[i]);
                    forDay.dayFiles.add(entry);
                }
            }
        }
    }


    class Response {
        public int result;
        public int total_num;
        public int curr_no;

        public String day_file_list;
    }
}
