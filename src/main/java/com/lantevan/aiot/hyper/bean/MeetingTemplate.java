/*
 * Template entry: int title and content, plus a name and a prompt name.
 */
package com.lantevan.aiot.hyper.bean;

public class MeetingTemplate {
    public int title;
    public int content;
    public String name;
    public String promptName;
}
