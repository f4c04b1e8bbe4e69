/*
 * Summary result: a title, markdown text and a root outline tree.
 */
package com.lantevan.aiot.hyper.bean;

public class MeetingSummary {
    public String title = "";
    public String markdownData = "";
    public MeetingOutline outlineData;
}
