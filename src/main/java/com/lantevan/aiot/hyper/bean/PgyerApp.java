/*
 * Gson fills these four fields from the data of Http.GetAppInfo's answer.
 */
package com.lantevan.aiot.hyper.bean;

public class PgyerApp {

    public String buildVersion = "";
    public String buildVersionNo = "";
    public String buildUpdateDescription = "";
    public String downloadURL = "";

}
