/*
 * Wraps a stored push message with per-row display state: a selection flag, a drawable id, a
 * read-indicator value and a timestamp string. Rows order by the wrapped message's display time,
 * newest first, so sorting a list puts the latest message on top.
 */
package com.zaldefen.ulifeplus.entity;

import android.support.annotation.NonNull;

public class MessageData implements Comparable{

    /**
     * Starts unselected; only setSelected changes it.
     */
    private boolean isSelected = false;

    private PushMessage pushMessage;
    private int messageTypeDrawableId;
    private int messageIsReadImageVisible;
    private String timestamp;


    @Override
    public int compareTo(@NonNull Object o) {
        // The raw Comparable accepts any object, so an argument that is not a MessageData throws
        // ClassCastException, and a null pushMessage on either side throws NullPointerException on
        // the next line.
        MessageData obj = (MessageData) o;
        // Larger tsDisplay sorts first: comparing 200 against 100 returns -1, so the row with 200
        // comes ahead.
        if(this.getPushMessage().tsDisplay > obj.getPushMessage().tsDisplay) {
            return -1;
        } else if(this.getPushMessage().tsDisplay < obj.getPushMessage().tsDisplay) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getMessageIsReadImageVisible() {
        return this.messageIsReadImageVisible;
    }

    public int getMessageTypeDrawableId() {
        return this.messageTypeDrawableId;
    }

    public PushMessage getPushMessage() {
        return this.pushMessage;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setMessageIsReadImageVisible(int messageIsReadImageVisible) {
        this.messageIsReadImageVisible = messageIsReadImageVisible;
    }

    public void setMessageTypeDrawableId(int messageTypeDrawableId) {
        this.messageTypeDrawableId = messageTypeDrawableId;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
