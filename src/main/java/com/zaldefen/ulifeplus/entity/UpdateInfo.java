package com.zaldefen.ulifeplus.entity;

import java.io.Serializable;

/**
 * The newest app version that the update check found, shared by the main and update screens.
 */
public class UpdateInfo implements Serializable {

    private static UpdateInfo instance;

    /**
     * True until an update has been offered, so the main screen checks for one when it opens.
     */
    private boolean autoUpdate = true;
    private String apkUrl;
    private String newVersionName;
    private int newVersionCode;
    private String updateContent;
    private String md5;

    public static synchronized UpdateInfo getInstance() {
        if (instance == null) {
            instance = new UpdateInfo();
        }
        return instance;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
