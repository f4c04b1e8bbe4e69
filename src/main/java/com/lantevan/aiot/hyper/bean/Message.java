/*
 * One translation entry: the recognised speech, its translation, both languages, a type and two
 * timestamps.
 */
package com.lantevan.aiot.hyper.bean;

public class Message {

    public int type;
    public String speech = "";
    public String translate = "";
    public String speechLanguage = "";
    public String targetLanguage = "";
    public long time;
    public long update;

}
