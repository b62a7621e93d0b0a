package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * One day of the day list: its start and end in seconds and its text.
 */
public class DayTime {

	private long startTime;
	private long endTime;
	private String formatTime;

	public DayTime(long startTime, long endTime, String formatTime) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.formatTime = formatTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getFormatTime() {
		return formatTime;
	}
}
