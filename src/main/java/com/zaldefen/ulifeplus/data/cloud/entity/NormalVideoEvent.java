package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;

/**
 * A continuous recording on the TF card.
 */
public class NormalVideoEvent extends CameraEvent {

	public NormalVideoEvent(long startTime, long endTime) {
		super(startTime, endTime);
	}
}
