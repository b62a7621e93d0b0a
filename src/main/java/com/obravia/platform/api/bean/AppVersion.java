/*
 * Plain holder for one app release: app and package names, numeric and display version, update
 * description and package link, all public and mutable.
 */
package com.obravia.platform.api.bean;

public class AppVersion {
    public String appName;
    public String packageName;
    public int versionNumber;
    public String versionName;
    public String updateDes;
    public String packageUrl;


    /**
     * Prints every field in declaration order under capitalised labels; a null string field
     * appears as the text null through concatenation.
     */
    @Override
    public String toString() {
        return "AppVersion [AppName=" + appName + ", PackageName="
                + packageName + ", VersionNumber=" + versionNumber
                + ", VersionName=" + versionName + ", UpdateDes=" + updateDes
                + ", PackageUrl=" + packageUrl + "]";
    }

}
