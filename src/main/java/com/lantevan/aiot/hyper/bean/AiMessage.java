/*
 * Plain holder for one AI chat message: its type, done flag, text and creation time.
 */
package com.lantevan.aiot.hyper.bean;

public class AiMessage {

    public int type;
    public boolean done;
    public String content = "";
    public long create;

}
