/*
 * Holds an image and a link URL that Gson fills from the device ad answer.
 */
package com.lantevan.aiot.hyper.bean;

public class Ad {

    public String img = "";
    public String url = "";

}
