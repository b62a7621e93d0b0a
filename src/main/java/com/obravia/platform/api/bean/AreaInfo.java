/*
 * Public mutable record of one area: id, name, level, code, parent name, latitude, timezone,
 * language, country and region.
 */
package com.obravia.platform.api.bean;

public class AreaInfo {

    public int areaId;

    public String areaName;

    public int level;

    public String code;

    public String parentName;

    public float latitude;

    public String timezone;

    public String language;

    public String country;

    public String region;
}
