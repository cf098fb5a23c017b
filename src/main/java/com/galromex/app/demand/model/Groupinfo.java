/*
 * Chat group attached to a demand, read-only after Gson fills it.
 */
package com.galromex.app.demand.model;

/**
 * 需求的聊天群：id即聊天的群id
 */
public class Groupinfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
