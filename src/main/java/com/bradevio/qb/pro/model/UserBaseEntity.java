/*
 * Holds basic account fields for one user as a serializable bean: identifiers, several integer
 * flags, and the mobile and email strings alongside their *_hide counterparts, each stored and
 * returned unchanged. Nothing here keeps the *_hide strings in step with the others. Because
 * equals and hashCode come from Object, two instances with the same uid are still unequal.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

public class UserBaseEntity implements Serializable {

    /**
     * Explicit serial identifier that lets stored instances be read back while it and the field
     * layout stay compatible.
     */
    private static final long serialVersionUID = -6914707553149851282L;
    private String uid;
    private String username;
    private int group_id;
    /**
     * visits is an int here but a String in SearchEntity, so moving values between them needs
     * parsing or formatting.
     */
    private int visits;
    /**
     * These integer flags default to 0 when never set; the class enforces no range, so any int
     * value is accepted.
     */
    private int email_is;
    private int wechat_is;
    private int qq_is;
    private int sina_is;
    private String mobile;
    private String email;
    private String mobile_hide;
    private String email_hide;
    private int mobile_is;

    public int getMobile_is() {
        return mobile_is;
    }

    public void setMobile_is(int mobile_is) {
        this.mobile_is = mobile_is;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public int getEmail_is() {
        return email_is;
    }

    public void setEmail_is(int email_is) {
        this.email_is = email_is;
    }

    public int getWechat_is() {
        return wechat_is;
    }

    public void setWechat_is(int wechat_is) {
        this.wechat_is = wechat_is;
    }

    public int getQq_is() {
        return qq_is;
    }

    public void setQq_is(int qq_is) {
        this.qq_is = qq_is;
    }

    public int getSina_is() {
        return sina_is;
    }

    public void setSina_is(int sina_is) {
        this.sina_is = sina_is;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile_hide() {
        return mobile_hide;
    }

    public void setMobile_hide(String mobile_hide) {
        this.mobile_hide = mobile_hide;
    }

    public String getEmail_hide() {
        return email_hide;
    }

    public void setEmail_hide(String email_hide) {
        this.email_hide = email_hide;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
