/*
 * Describes one device file with type, time and duration; its path joins Helper's device directory
 * with the stored name, and deleteFile removes that file unless the name is null.
 */
package com.lantevan.aiot.hyper.bean;

import com.lantevan.aiot.hyper.service.Helper;

import java.io.File;

public class DeviceData {

    /**
     * 唯一标识
     */
    public long id;

    /**
     * 文件名称
     */
    public String file;

    /**
     * 类型
     */
    public int type;

    /**
     * 时间
     */
    public long time = 0;

    /**
     * 时长
     */
    public long duration = 0;

    public void deleteFile() {
        if (file == null) return;
        new File(getFilePath()).delete();
    }

    public String getFilePath() {
        return Helper.GetDeviceFilePath() + file;
    }

}
