package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * A device's cloud plan as the cloud server lists it. The three times arrive as strings of epoch
 * seconds; CloudSetMenuInfoTask parses them into the service* fields.
 */
public class CloudSetMenuInfo implements Serializable {

	private String deviceId;
	/** Days of recordings kept. */
	private int dateLife;
	private String startTime;
	private String preinvalidTime;
	private String dataExpiredTime;
	/** "1" in use, "0" expired, "2" not in use; "7" a service of a device not in the list. */
	private String status;
	/** The server's time of the reply, in seconds. */
	private long timeStamp;
	private long serviceStartTime;
	private long serviceInvalidTime;
	private long serviceDataExpiredTime;

	public String getDeviceId() {
		return deviceId;
	}

	public int getDateLife() {
		return dateLife;
	}

	public void setDateLife(int dateLife) {
		this.dateLife = dateLife;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getPreinvalidTime() {
		return preinvalidTime;
	}

	public String getDataExpiredTime() {
		return dataExpiredTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public long getServiceStartTime() {
		return serviceStartTime;
	}

	public void setServiceStartTime(long serviceStartTime) {
		this.serviceStartTime = serviceStartTime;
	}

	public long getServiceInvalidTime() {
		return serviceInvalidTime;
	}

	public void setServiceInvalidTime(long serviceInvalidTime) {
		this.serviceInvalidTime = serviceInvalidTime;
	}

	public void setServiceDataExpiredTime(long serviceDataExpiredTime) {
		this.serviceDataExpiredTime = serviceDataExpiredTime;
	}

	@Override
	public String toString() {
		return "CloudSetMenuInfo{deviceId=" + deviceId + ", dateLife=" + dateLife + ", startTime=" + startTime
				+ ", preinvalidTime=" + preinvalidTime + ", dataExpiredTime=" + dataExpiredTime + ", status=" + status
				+ ", timeStamp=" + timeStamp + "}";
	}
}
