/*
 * Result tagged DevCmd.getFileForDay that exposes a FileForDay through getFileForDay; the class
 * defines no parser of its own.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.FileForDay;

public class GetFileForDayResult extends DevResult {

	protected FileForDay forDay;
	public GetFileForDayResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getFileForDay, eventType, responseCode, json);
	}
	public FileForDay getFileForDay(){
		return forDay;
	}
}
