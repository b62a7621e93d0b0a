/*
 * Public mutable pet record: id, name and type, the linked feeder's id and name, and age, picture
 * link, hobby, kind and weight.
 */
package com.obravia.platform.api.bean;

public class PetInfo {

	/** 宠物ID */
	public int petId;

	/** 宠物名称 */
	public String name;

	/** 宠物类型 */
	public int type;

	public String feederId;
	public String feederName;
	public int petAge;
	public String petHeadUrl;
	public String petHobby;
	public String petKind;
	public String petWeight;
}
