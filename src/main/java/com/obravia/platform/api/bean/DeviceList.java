/*
 * Describes a named group: a total count, a list of nested Entry rows and a list of PushState
 * members; both lists stay null until assigned.
 */
package com.obravia.platform.api.bean;

import java.util.List;

/**
 * 设备列表
 */
public class DeviceList {

    /** 分组名 */
    public String name;

    /** 总条目 */
    public int total;

    /** 分组条目 */
    public List<Entry> entries;

    /** 分组成员 */
    public List<PushState> members;

    /**
     * Each Entry carries an integer id, an integer level and a text label.
     */
    public static class Entry {
        public int id;
        public int level;
        public String label;
    }
}
