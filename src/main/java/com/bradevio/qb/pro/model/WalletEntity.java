/*
 * Holds four float amounts as a serializable bean whose accessors store and return each value
 * unchanged.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 钱包首页
 */
public class WalletEntity implements Serializable {

    private static final long serialVersionUID = -3076294982749246867L;

    /**
     * A float keeps about seven significant digits: adding 0.1f ten times gives 1.0000001f, so
     * exact equality tests on these values can fail.
     */
    private float yesterday;
    private float total;
    private float wallet;
    private float draw;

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
