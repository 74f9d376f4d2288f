/*
 * Bundles one Ask with the records that describe it: the knowledge grade and subject, an attached
 * picture, dynamic and position data, and the asker's grade, subject, sex, user type, VIP type,
 * status, coin balance, device and full UserDetail. Every field is a plain reference with a getter
 * and setter and has no default, so any part that is not set reads as null. toString joins all
 * fifteen parts into one line.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class AskDetail implements Serializable {
    /**
     * Fixed serialization id. Serialized AskDetail data is only accepted by a class with the same
     * value, so change it only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = -8337615792546730286L;
    private Ask ask;
    private KGrade kGrade;
    private KSubject kSubject;
    private ImageFile askPic;
    private Dynamic dynamic;
    private Position position;
    private Grade grade;
    private Sex sex;
    private Subject subject;
    private UserType usertype;
    private VipType viptype;
    private Status status;
    private UserDetail userDetail;
    private Coin coin;
    private Device device;

    public Ask getAsk() {
        return ask;
    }

    public void setAsk(Ask ask) {
        this.ask = ask;
    }

    /**
     * The accessors for kGrade use a capital K, getKGrade and setKGrade, and the same holds for
     * kSubject below.
     */
    public KGrade getKGrade() {
        return kGrade;
    }

    public void setKGrade(KGrade kGrade) {
        this.kGrade = kGrade;
    }

    public KSubject getKSubject() {
        return kSubject;
    }

    public void setKSubject(KSubject kSubject) {
        this.kSubject = kSubject;
    }

    public ImageFile getAskPic() {
        return askPic;
    }

    public void setAskPic(ImageFile askPic) {
        this.askPic = askPic;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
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

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public Coin getCoin() {
        return coin;
    }

    public void setCoin(Coin coin) {
        this.coin = coin;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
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

    @Override
    public String toString() {
        // Prints every field, but in an order that differs from the declarations: sex, usertype,
        // viptype and status come after coin. Each part uses its own toString, and null parts
        // print as "null".
        return "AskDetail{" +
                "ask=" + ask +
                ", kGrade=" + kGrade +
                ", kSubject=" + kSubject +
                ", askPic=" + askPic +
                ", dynamic=" + dynamic +
                ", position=" + position +
                ", grade=" + grade +
                ", subject=" + subject +
                ", userDetail=" + userDetail +
                ", coin=" + coin +
                ", sex=" + sex +
                ", usertype=" + usertype +
                ", viptype=" + viptype +
                ", status=" + status +
                ", device=" + device + '}';
    }
}
