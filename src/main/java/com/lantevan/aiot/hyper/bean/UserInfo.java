/*
 * Gson fills this from login and user-info answers, and Http sends userKey with its requests.
 */
package com.lantevan.aiot.hyper.bean;

public class UserInfo {

    public String userKey = "";
    public String userNo = "";
    public String userName = "";
    public String userEmail = "";
    public String userTel = "";

}
