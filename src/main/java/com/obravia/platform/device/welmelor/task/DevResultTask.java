/*
 * Runnable base that stores a DevResult for subclasses, which supply run().
 */
package com.obravia.platform.device.welmelor.task;

import com.obravia.platform.device.result.DevResult;

public abstract class DevResultTask implements Runnable{
	
	protected DevResult result;
	
	public DevResultTask(DevResult result) {
		this.result = result;
	}

}
