/*
 * Data holder for one AI chat: its messages plus create and update timestamps.
 */
package com.lantevan.aiot.hyper.bean;

import java.util.List;

public class AiChat {

    public String id;
    public List<AiMessage> messages;
    public Long create;
    public Long update;

}
