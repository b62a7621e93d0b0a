package com.obravia.platform.api.bean;

/**
 * Newer firmware of a device, as the upgrade server reports it.
 */
public class VersionInfo {
    public boolean hasNewer;
    public String versionName;
    public String downloadUrl;
    public String md5;
    public String releaseNote;
    public String releaseNoteExtra;
}
