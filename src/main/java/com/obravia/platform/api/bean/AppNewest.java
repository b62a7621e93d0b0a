/*
 * Holds an app's name, integer version number and download link as public fields.
 */
package com.obravia.platform.api.bean;

public class AppNewest {
    public String appName;
    public int versionNumber;
    public String downloadUrl;
}
