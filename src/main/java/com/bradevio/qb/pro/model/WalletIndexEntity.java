/*
 * Holds the same four float amounts as WalletEntity, plus one more float and four strings whose
 * names start with share_, as an independent serializable bean with plain accessors.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 钱包首页
 */
public class WalletIndexEntity implements Serializable {

    private static final long serialVersionUID = 2001330080046583204L;
    /**
     * This class does not extend WalletEntity, so an instance cannot stand in for one; values must
     * be copied field by field.
     */
    private float yesterday;
    private float total;
    private float wallet;
    private float draw;
    /**
     * Like the other amounts, it defaults to 0.0f when never set, which reads the same as an
     * explicit zero.
     */
    private float cash;

    /**
     * The four share_ strings stay null until set, and the class enforces no relation among them.
     */
    private String share_name;
    private String share_attach;
    private String share_desc;
    private String share_url;

    public float getCash() {
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public String getShare_name() {
        return share_name;
    }

    public void setShare_name(String share_name) {
        this.share_name = share_name;
    }

    public String getShare_attach() {
        return share_attach;
    }

    public void setShare_attach(String share_attach) {
        this.share_attach = share_attach;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public float getYesterday() {
        return yesterday;
    }

    public void setYesterday(float yesterday) {
        this.yesterday = yesterday;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getWallet() {
        return wallet;
    }

    public void setWallet(float wallet) {
        this.wallet = wallet;
    }

    public float getDraw() {
        return draw;
    }

    public void setDraw(float draw) {
        this.draw = draw;
    }
}
