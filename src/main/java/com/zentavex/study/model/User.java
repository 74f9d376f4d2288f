/*
 * Serializable user model that is also an ormlite table row: each annotated field is a column of
 * table user, keyed by uid. nick, avatar and invite_code have getters and setters, while password
 * and isLogined can only be written through this class and are left out of toString.
 */
package com.zentavex.study.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zentavex.study.PrefKeys;

import java.io.Serializable;

/**
 * A user. Also the ormlite table of db/UserDao, whose id column is named by PrefKeys.USER_ID.
 * password and isLogined are only set locally.
 */
@DatabaseTable(tableName = "user")
public class User implements Serializable {
    /**
     * id = true makes uid the primary key, so ormlite identifies each stored user by it and two
     * rows cannot share a uid.
     */
    @DatabaseField(id = true, columnName = PrefKeys.USER_ID)
    private int uid;
    @DatabaseField
    private String nick;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String invite_code;
    @DatabaseField
    private String password;
    @DatabaseField
    private int isLogined;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIsLogined(int isLogined) {
        this.isLogined = isLogined;
    }

    @Override
    public String toString() {
        // Lists only uid, nick, avatar and invite_code, so printing a user never includes password
        // or isLogined.
        return "User{uid=" + uid + ", nick=" + nick + ", avatar=" + avatar + ", invite_code=" + invite_code + '}';
    }
}
