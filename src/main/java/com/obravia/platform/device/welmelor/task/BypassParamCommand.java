/*
 * Sends a prepared WelmelorDevRequest as JSON under the name BypassParamResponse on a given
 * channel, choosing the transport by opMode.
 */
package com.obravia.platform.device.welmelor.task;

import com.obravia.platform.api.PlatformApi;
import com.obravia.platform.device.request.DevRequest;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.welmelor.request.WelmelorDevRequest;

public class BypassParamCommand extends DevRequest {

	protected String commandName = "BypassParamResponse";
	protected int channel;
	protected WelmelorDevRequest request;
	protected int opMode = 10;
	
	public BypassParamCommand(DevResult.DevCmd devCmd, WelmelorDevRequest request, int channel) {
		super(devCmd);
		this.request = request;
		this.channel = channel;
	}
	
	public BypassParamCommand(DevResult.DevCmd devCmd, WelmelorDevRequest request, int channel, int opMode) {
		this(devCmd, request, channel);
		this.opMode = opMode;
	}

	@Override
	public void doRequest() {
		String json = request.toJSON();
		// opMode 10, the default, goes through sendRaw and 9 goes through sendPlatform; any other
		// value sends nothing and raises no error. The channel here belongs to this command and is
		// separate from the one inside the request body.
		if (opMode == 10) {
			PlatformApi.getInstance().sendRaw(commandName, channel, json);
			
		} else if (opMode == 9){
			PlatformApi.getInstance().sendPlatform(commandName, channel, json);
			
		}
	}
}
