/*
 * Result tagged DevCmd.getLightState, where the reply code doubles as the light state.
 */
package com.obravia.platform.device.result;

/**
 * 获取灯光状态
 */
public class GetLightStateResult extends DevResult{

	protected int lightState;//灯光状态
	public GetLightStateResult(int channel, int eventType, int responseCode, String json) {
		super(channel, DevCmd.getLightState, eventType, responseCode, json);
	}

	public int getLightState(){
		return lightState;
	}
	@Override
	protected void parserJson(String json) {
		// Runs inside the base constructor. A code of 2 gives lightState 2 and responseCode 0,
		// while -1 stays as an error code and lightState stays 0.
		if(responseCode>=0){
			lightState = responseCode;
			responseCode = 0;
		}
	}
}
