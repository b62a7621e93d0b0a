package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.model.RecordType;

/**
 * A span of cloud video with the alarm that caused it (0 none: a plain recording).
 */
public class AlarmVideoEvent extends CameraEvent {

	private int eventType;

	public AlarmVideoEvent(long startTime, long endTime, int eventType) {
		super(startTime, endTime);
		this.eventType = eventType;
	}

	public int getEventTypeNum() {
		return eventType;
	}

	@Override
	public RecordType getEventType() {
		return AlarmEvent.toRecordType(eventType);
	}
}
