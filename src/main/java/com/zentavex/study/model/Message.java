/*
 * Serializable message record of sender nick, content text, creation time and type_id; matching
 * type_id against Ask.getId finds the ask the message is about.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A message about an ask; type_id is the ask id.
 */
public class Message implements Serializable {
    private String nick;
    private String content;
    /**
     * An int time like the other create_time fields, so milliseconds need 1000L.
     */
    private int create_time;
    private int type_id;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }
}
