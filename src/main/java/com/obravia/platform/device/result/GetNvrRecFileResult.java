/*
 * Result tagged DevCmd.getNvrRecFile that turns the reply JSON into an NvrRecFile. The parser runs
 * from the base constructor and reads the JSON into the nested Response, FileResponse and
 * TimeResponse classes with Gson. It then copies each value into the model types field by field.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.NvrRecFile;
import com.obravia.platform.device.model.RecFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备远程录像文件列表
 */
public class GetNvrRecFileResult extends DevResult {

	protected NvrRecFile recFile;
	public GetNvrRecFileResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getNvrRecFile, eventType, responseCode, json);
	}
	public NvrRecFile getNvrRecFile(){
		return recFile;
	}

	@Override
	protected void parserJson(String json) {
		// Only a zero response code is parsed; any other code leaves recFile null.
		if(responseCode == 0){
			Response response = gson.fromJson(json, Response.class);
			recFile = new NvrRecFile();
			recFile.size = response.size;
			recFile.length = response.length;
			recFile.times = response.times;
			recFile.curTime = response.curTime;
			// The list is created even when the reply has no files, so a successful reply without
			// a files key gives an empty list. Three entries give three RecFileInfo objects in the
			// same order.
			recFile.files = new ArrayList<RecFileInfo>();
			for(int i = 0; response.files != null && i < response.files.size(); i++){
				FileResponse fileResponse = response.files.get(i);
				RecFileInfo file = new RecFileInfo();
				file.deviceId = fileResponse.deviceId;
				file.length = fileResponse.length;
				file.frames = fileResponse.frames;
				file.channel = fileResponse.channel;
				file.recordType = fileResponse.recordType;
				file.fileName = fileResponse.fileName;
				// TimeInfo is an inner class of RecFileInfo, so each instance is created through
				// its owning file. The m_-prefixed times map onto the plain field names.
				file.startTime = file.new TimeInfo();
				file.startTime.microsecond = fileResponse.startTime.m_microsecond;
				file.startTime.year = fileResponse.startTime.m_year;
				file.startTime.month = fileResponse.startTime.m_month;
				file.startTime.day = fileResponse.startTime.m_day;
				file.startTime.hour = fileResponse.startTime.m_hour;
				file.startTime.minute = fileResponse.startTime.m_minute;
				file.startTime.second = fileResponse.startTime.m_second;
				file.endTime = file.new TimeInfo();
				file.endTime.microsecond = fileResponse.endTime.m_microsecond;
				file.endTime.year = fileResponse.endTime.m_year;
				file.endTime.month = fileResponse.endTime.m_month;
				file.endTime.day = fileResponse.endTime.m_day;
				file.endTime.hour = fileResponse.endTime.m_hour;
				file.endTime.minute = fileResponse.endTime.m_minute;
				file.endTime.second = fileResponse.endTime.m_second;
				recFile.files.add(file);
			}
		}
	}


	/**
	 * Field names here and in the two classes below must match the JSON keys, since Gson maps by
	 * name.
	 */
	class Response {
		public int size;
		public int length;
		public int times;
		public int curTime;
		public List<FileResponse> files;
	}
	
	class FileResponse {
		public int deviceId;
		public int length;
		public int frames;
		public int channel;
		public int recordType;
		public String fileName;
		public TimeResponse startTime;
		public TimeResponse endTime;
	}
	
	/**
	 * Start or end time of one file, with each part held in a separate m_-prefixed integer.
	 */
	class TimeResponse {
		public int m_microsecond;
		public int m_year;
		public int m_month;
		public int m_day;
		public int m_hour;
		public int m_minute;
		public int m_second;
	}
}
