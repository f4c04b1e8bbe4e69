/*
 * Holds one installed app's id, label, icon, numeric and text version, and size.
 */
package com.lantevan.aiot.hyper.bean;

import android.graphics.drawable.Drawable;

public class InstalledApp {

    public String appId = "";
    public String name = "";
    public Drawable icon;
    public int versionCode;
    public String version = "";
    public long size;

}
