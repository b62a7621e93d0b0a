/*
 * Reports a storage card's status code and its total, used and free sizes as long values.
 */
package com.obravia.platform.device.model;

/**
 * 存储卡信息
 * 
 *
 */
public class DevSdInfo {

	/**
	 * 结果值
     * =0 当前存储状态是无卡  
     * =1 卡不可读或存储在读取卡信息  
     * =2 卡可读  
     * =4 当期那创卡信息正常
	 */
	public int resultCode;;
	
	/**
	 * 存储卡的总共大小
	 */
	public long totalSize;
	
	/**
	 * 存储卡已用大小
	 */
	public long usedSize;
	
	/**
	 * 存储卡可用大小
	 */
	public long freeSize;

	/**
	 * Prints all four fields.
	 */
	@Override
	public String toString() {
		return "DevSdInfo [resultCode=" + resultCode + ", totalSize=" + totalSize
				+ ", usedSize=" + usedSize + ", freeSize=" + freeSize + "]";
	}

}
