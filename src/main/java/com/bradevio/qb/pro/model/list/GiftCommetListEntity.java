/*
 * Holds one page of gift topic records with the total count, page size, current page, page count
 * and a message. Nothing here derives one paging value from another; for example, page_total is
 * not computed from total and page_every but taken exactly as set.
 */
package com.bradevio.qb.pro.model.list;

import com.bradevio.qb.pro.model.GiftCommetEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物话题列表实体
 * 
 */
public class GiftCommetListEntity implements Serializable {

    private static final long serialVersionUID = 5405953427738063577L;

    private int total; // 记录总数
    private int page_every; // 每页显示数目
    private int page_now; // 当前页数
    private int page_total; // 总页数
    private String msg; // 提示消息
    /**
     * getList hands back the stored reference rather than a copy, and the field is null until
     * setList runs, so callers must handle a null list.
     */
    private List<GiftCommetEntity> list; // 数据对象

    public GiftCommetListEntity() {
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

    public List<GiftCommetEntity> getList() {
        return list;
    }

    public void setList(List<GiftCommetEntity> list) {
        this.list = list;
    }
}
