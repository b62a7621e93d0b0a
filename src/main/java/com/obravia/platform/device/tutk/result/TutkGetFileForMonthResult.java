/*
 * Builds a FileForMonth from a month listing, turning the pipe-separated monthevent_list into
 * MonthFileEntry objects the same way the day listing is handled.
 */
package com.obravia.platform.device.tutk.result;

import android.text.TextUtils;

import com.obravia.platform.device.model.FileForMonth;
import com.obravia.platform.device.result.GetFileForMonthResult;

import java.util.ArrayList;
import java.util.List;

public class TutkGetFileForMonthResult extends GetFileForMonthResult {

    public TutkGetFileForMonthResult(int reqId, int cmdId, int result, String reason) {
        super(reqId, cmdId, result, reason);
    }

    /**
     * Parsed on every call, with no check of responseCode; an empty msg leaves fileForMoth unset.
     */
    @Override
    protected void parserJson(String msg) {
        super.parserJson(msg);

        Response rsp = gson.fromJson(msg, Response.class);
        // Gson returns null for empty input, so this check must come before any field access.
        if (rsp == null) {
            return;
        }
        fileForMoth = new FileForMonth();
        fileForMoth.fileStatus = rsp.result;
        fileForMoth.totalNum = rsp.total_num;
        fileForMoth.currNo = rsp.curr_no;
        // Allocated before the list check, so a reply without monthevent_list still gives an
        // empty, non-null monthFiles.
        fileForMoth.monthFiles = new ArrayList<>();

        if(!TextUtils.isEmpty(rsp.monthevent_list)) {
            // Escaped because split takes a regular expression; for example, "3|7|12" yields three
            // entries.
            String[] arr = rsp.monthevent_list.split("\\|");     //注意转义字符
            for (int i=0; arr != null && i<arr.length; i++) {
                FileForMonth.MonthFileEntry entry = fileForMoth.new MonthFileEntry(arr[i]);
                fileForMoth.monthFiles.add(entry);
            }
        }
    }


    class Response {
        public int result;
        public int total_num;
        public int curr_no;
        /**
         * Declared to match the JSON shape, but parserJson never reads it.
         */
        public List<Integer> reserved = new ArrayList<>();

        public String monthevent_list;
    }
}
