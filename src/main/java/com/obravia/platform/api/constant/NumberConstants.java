/*
 * Two static, non-final integers, front as 10 and back as 11, reassignable by any caller.
 */
package com.obravia.platform.api.constant;

/**
 * 数字常量类
 */
public class NumberConstants {

	public static int front = 10;

	public static int back = 11;
}
