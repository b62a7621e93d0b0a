/*
 * Pairs a name with an integer count in two public mutable fields.
 */
package com.obravia.platform.api.bean;

public class CountedName {

	/** 名称 */
	public String name;

	/** 次数 */
	public int count;
}
