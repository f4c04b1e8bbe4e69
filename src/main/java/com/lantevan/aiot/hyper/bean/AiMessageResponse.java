/*
 * Carries the text that Http.GetAi reads from a successful answer's data field.
 */
package com.lantevan.aiot.hyper.bean;

public class AiMessageResponse {

    public String data = "";

}
