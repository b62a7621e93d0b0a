/*
 * Maps one push notification to the ORMLite table PushMessage, with a generated _id key and
 * columns for uid, text, device name, image address, alarm type, display and arrival times, and
 * read flag. It sorts newest first by tsDisplay, the same order MessageData uses. notificationId
 * has no DatabaseField, so it is not stored in the table.
 */
package com.zaldefen.ulifeplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "PushMessage")
public class PushMessage implements Serializable, Comparable<PushMessage> {


    /**
     * generatedId lets the database assign the key on insert, so a new object's id stays 0 until
     * it is created.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    public int id;

    /**
     * uid
     */
    @DatabaseField(columnName = "uid")
    public String uid;

    /**
     * 描述
     */
    @DatabaseField(columnName = "detail")
    public String detail;

    /**
     * 设备名字
     */
    @DatabaseField(columnName = "name")
    public String name;

    /**
     * 图片地址
     */
    @DatabaseField(columnName = "url")
    public String url;

    /**
     * 推送类别
     */
    @DatabaseField(columnName = "alarmType")
    public int alarmType;

    /**
     * 时间
     */
    @DatabaseField(columnName = "tsDisplay")
    public long tsDisplay;

    /**
     * 到达时间
     */
    @DatabaseField(columnName = "tsArrived")
    public long tsArrived;

    /**
     * 是否已读
     */
    @DatabaseField(columnName = "isRead")
    public boolean isRead;

    /**
     * NotificationId
     */
    public int notificationId;



    @Override
    public int compareTo(PushMessage another) {
        // The sign of the long difference picks the order: 500 minus 300 is 200, which is
        // positive, so this returns -1 and the later message sorts first.
        long value = this.tsDisplay - another.tsDisplay;
        if (value > 0) {
            return -1;
        } else if (value < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        // Joins every field into one line, including notificationId, which is not stored.
        return "PushMessage{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", detail='" + detail + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", alarmType=" + alarmType +
                ", tsDisplay=" + tsDisplay +
                ", tsArrived=" + tsArrived +
                ", isRead=" + isRead +
                ", notificationId=" + notificationId +
                '}';
    }
}
