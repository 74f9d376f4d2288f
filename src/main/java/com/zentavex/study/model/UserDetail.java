/*
 * Collects what is known about one user: the User record, its Token, grade, subject, coin balance,
 * sex, user type, VIP type, status, device, Vip data, a list of HandleCount entries and an
 * AskAnswerStat. Fields are filled one by one through setters after the empty constructor, and any
 * that are not set stay null. isGuest is the only method that derives a value, and it reads the
 * VIP type id.
 */
package com.zentavex.study.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDetail implements Serializable {
    /**
     * Fixed serialization id, also exposed through the static getSerialversionuid accessor.
     */
    private static final long serialVersionUID = 4647069342384787363L;
    private User user;
    private Token token;
    private Grade grade;
    private Subject subject;
    private Coin coin;
    private Sex sex;
    private UserType usertype;
    private VipType viptype;
    private Status status;
    private Device device;
    private Vip vip;
    private ArrayList<HandleCount> handleCounts;
    private AskAnswerStat askAnswerStat;

    /**
     * Leaves every field null; values come only through the setters.
     */
    public UserDetail() {

    }

    @Override
    public String toString() {
        // Lists the fields in an order different from the declarations, with token first. Null
        // parts print as null.
        return "UserDetail{" +
                "token=" + token +
                ", grade=" + grade +
                ", subject=" + subject +
                ", user=" + user +
                ", coin=" + coin +
                ", sex=" + sex +
                ", usertype=" + usertype +
                ", viptype=" + viptype +
                ", status=" + status +
                ", device=" + device +
                ", handleCounts=" + handleCounts +
                ", vip=" + vip +
                ", askAnswerStat=" + askAnswerStat +
                '}';
    }

    public AskAnswerStat getAskAnswerStat() {
        return askAnswerStat;
    }

    public void setAskAnswerStat(AskAnswerStat askAnswerStat) {
        this.askAnswerStat = askAnswerStat;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }


    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public Coin getCoin() {
        return coin;
    }

    public void setCoin(Coin coin) {
        this.coin = coin;
    }

    public UserType getUsertype() {
        return usertype;
    }

    public void setUsertype(UserType usertype) {
        this.usertype = usertype;
    }

    public VipType getViptype() {
        return viptype;
    }

    public void setViptype(VipType viptype) {
        this.viptype = viptype;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Static, so it can be read without an instance. It returns the same constant used for
     * serialization.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Vip getVip() {
        return vip;
    }

    public void setVip(Vip vip) {
        this.vip = vip;
    }

    public boolean isGuest() {
        // Returns true only when viptype is set and its id equals 9. A null viptype gives false
        // instead of a NullPointerException, so a UserDetail with no VIP type is not treated as a
        // guest.
        return viptype != null && viptype.getId() == 9;
    }

    public ArrayList<HandleCount> getHandleCounts() {
        return handleCounts;
    }

    public void setHandleCounts(ArrayList<HandleCount> handleCounts) {
        this.handleCounts = handleCounts;
    }
}
