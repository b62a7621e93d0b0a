package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.model.RecordType;

/**
 * An alarm recording on the TF card, of the alarm type the camera gave, with its picture if any.
 */
public class AlarmEvent extends CameraEvent {

	private int alarmType;
	private String picturePath;

	public AlarmEvent(long startTime, long endTime, int alarmType, String picturePath) {
		super(startTime, endTime);
		this.alarmType = alarmType;
		this.picturePath = picturePath;
	}

	@Override
	public RecordType getEventType() {
		return toRecordType(alarmType);
	}

	/**
	 * Alarm codes as the push messages use them: 0 none, 4 sound, 6 and 7 temperature, the others
	 * motion (video or PIR).
	 */
	static RecordType toRecordType(int alarmType) {
		switch (alarmType) {
			case 0:
				return RecordType.Normal;
			case 4:
				return RecordType.Sound;
			case 6:
			case 7:
				return RecordType.Temp;
			default:
				return RecordType.Motion;
		}
	}
}
