/*
 * Result tagged DevCmd.getManualFeed, exposing a Rect through getManualFeedInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.Rect;

/**
 * 手动投喂
 */
public class GetManualFeedResult extends DevResult {

	protected Rect manualFeedInfo;

	public GetManualFeedResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getManualFeed, eventType, responseCode, json);
	}
	
	public Rect getManualFeedInfo(){
		return manualFeedInfo;
	}
	
	/**
	 * Only delegates to the base parser, which does nothing, so manualFeedInfo is not filled here.
	 */
	@Override
	protected void parserJson(String json) {
		super.parserJson(json);
	}
}
