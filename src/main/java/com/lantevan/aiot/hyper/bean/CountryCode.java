/*
 * One entry of the phone login's country list, with a name, a two-letter code, a dialing prefix
 * and a flag; the constructor sets all four.
 */
package com.lantevan.aiot.hyper.bean;

public class CountryCode {

    public String name = "";
    public String code = "";
    public String dialCode = "";
    public String emojiFlag = "";

    public CountryCode(String name, String code, String dialCode, String emojiFlag) {
        this.name = name;
        this.code = code;
        this.dialCode = dialCode;
        this.emojiFlag = emojiFlag;
    }

}
