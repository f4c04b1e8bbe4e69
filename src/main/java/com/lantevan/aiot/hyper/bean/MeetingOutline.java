/*
 * Tree node of outline text; each node can hold nested child nodes.
 */
package com.lantevan.aiot.hyper.bean;

import java.util.List;

public class MeetingOutline {

    public String content;
    public List<MeetingOutline> children;

}
