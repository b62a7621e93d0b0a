/*
 * Result tagged DevCmd.getFileForMonth. The FileForMonth is held in the field fileForMoth and
 * returned by getFileForMonth; the class defines no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.FileForMonth;

/**
 * 获取某月的文件列表
 */
public class GetFileForMonthResult extends DevResult {

	protected FileForMonth fileForMoth;
	public GetFileForMonthResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getFileForMonth, eventType, responseCode, json);
	}
	public FileForMonth getFileForMonth(){
		return fileForMoth;
	}

}
