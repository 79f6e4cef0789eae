/*
 * Holds one page of nearby merchant records with the total count, page size, current page, page
 * count and a message. The list always holds MerchantEntity elements, and paging values are stored
 * without any range check.
 */
package com.bradevio.qb.pro.model.list;

import com.bradevio.qb.pro.model.MerchantEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 附近商家列表实体
 * 
 * 
 */
public class MerchantListEntity<T> implements Serializable {

    /**
     * Fixing this value keeps serialized instances compatible across builds while the fields stay
     * the same.
     */
    private static final long serialVersionUID = -5033219499710083066L;

    private int total; // 记录总数
    private int page_every; // 每页显示数目
    private int page_now; // 当前页数
    private int page_total; // 总页数
    private String msg; // 提示消息
    /**
     * Serializing an instance writes this list and its elements, so the element type must be
     * Serializable; it stays null until set.
     */
    private List<MerchantEntity> list; // 数据对象

    public MerchantListEntity() {
        super();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage_every() {
        return page_every;
    }

    public void setPage_every(int page_every) {
        this.page_every = page_every;
    }

    public int getPage_now() {
        return page_now;
    }

    public void setPage_now(int page_now) {
        this.page_now = page_now;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<MerchantEntity> getList() {
        return list;
    }

    public void setList(List<MerchantEntity> list) {
        this.list = list;
    }
}
