/*
 * Records which of five hardware features a device reports; each flag is true when the feature is
 * present.
 */
package com.obravia.platform.device.model;

/**
 * 设备能力集A
 * 
 *
 */
public class DevCapabilityA {
	
	/**
	 * 是否有红外，false-无，true-有
	 */
	public boolean hasPir;

	/**
	 * 是否有云台,false-无，true-有
	 */
	public boolean hasPtz;

	/**
	 * 是否有麦克风,false-无，true-有
	 */
	public boolean hasMic;
	
	/**
	 * 是否有扬声器,false-无，true-有
	 */
	public boolean hasSpeaker;
	
	/**
	 * 是否有温湿度检测,false-无，true-有
	 */
	public boolean hasTemp;

	/**
	 * Prints all five flags.
	 */
	@Override
	public String toString() {
		return "DevCapabilityA [hasPir=" + hasPir + ", hasPtz=" + hasPtz
				+ ", hasMic=" + hasMic + ", hasSpeaker=" + hasSpeaker
				+ ", hasTemp=" + hasTemp + "]";
	}
}
