package com.obravia.platform.api.constant;

/**
 * 状态常量类
 */
public class StatusConstants {

	/**
	 * 没有
	 */
	public static int none = 0;

	/**
	 * 成功
	 */
	public static int success = 1;

	/**
	 * 失败
	 */
	public static int failure = 2;
}
