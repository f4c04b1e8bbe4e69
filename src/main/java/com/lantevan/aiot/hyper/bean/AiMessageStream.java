/*
 * Plain holder for one piece of streamed AI data text, empty by default.
 */
package com.lantevan.aiot.hyper.bean;

public class AiMessageStream {

    public String data = "";

}
