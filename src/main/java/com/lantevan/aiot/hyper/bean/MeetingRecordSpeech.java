/*
 * One spoken segment of a meeting: the speaker, the text, and its start and end times.
 */
package com.lantevan.aiot.hyper.bean;

public class MeetingRecordSpeech {

    public String user = "";
    public String content = "";
    public long startTime = 0;
    public long endTime = 0;

}
