/*
 * Holds a set of independent text, number and list values as a serializable bean; the accessors
 * store and return each one unchanged, with no checks or computed values.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;
import java.util.List;

/**
 * 签到首页
 */
public class SignIndexEntity implements Serializable {

    private static final long serialVersionUID = -6672810364591521059L;

    /**
     * Held as a single String rather than a collection, so nothing in this class splits it into
     * items.
     */
    private String count_list;
    private String rewards;
    private String rewards_str;
    private String sign_desc;
    private String sign_btn;
    /**
     * Boxed Integer, so it stays null until set; unboxing the getter result into an int then
     * throws NullPointerException.
     */
    private Integer sign_data;
    /**
     * The setter stores the given list reference itself, so later changes to that list are visible
     * through this entity.
     */
    private List<String> reward_list;

    public String getCount_list() {
        return count_list;
    }

    public void setCount_list(String count_list) {
        this.count_list = count_list;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }

    public String getRewards_str() {
        return rewards_str;
    }

    public void setRewards_str(String rewards_str) {
        this.rewards_str = rewards_str;
    }

    public String getSign_desc() {
        return sign_desc;
    }

    public void setSign_desc(String sign_desc) {
        this.sign_desc = sign_desc;
    }

    public String getSign_btn() {
        return sign_btn;
    }

    public void setSign_btn(String sign_btn) {
        this.sign_btn = sign_btn;
    }

    public Integer getSign_data() {
        return sign_data;
    }

    public void setSign_data(Integer sign_data) {
        this.sign_data = sign_data;
    }

    public List<String> getReward_list() {
        return reward_list;
    }

    public void setReward_list(List<String> reward_list) {
        this.reward_list = reward_list;
    }
}
