/*
 * Preview entry pairing an int preview type with a file name.
 */
package com.lantevan.aiot.hyper.bean;

public class PreviewData {

    /**
     * 预览类型
     */
    public int type;

    public String file;

}
