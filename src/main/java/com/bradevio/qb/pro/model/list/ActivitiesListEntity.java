/*
 * Holds one page of activity records from a paged listing, with the total record count, page size,
 * current page, page count and a message. Values are only stored and returned; nothing here checks
 * that page_now lies within page_total or that the list length matches page_every.
 */
package com.bradevio.qb.pro.model.list;

import com.bradevio.qb.pro.model.ActivitiesEntity;

import java.io.Serializable;
import java.util.List;

public class ActivitiesListEntity implements Serializable {

    private static final long serialVersionUID = 8540688512080626077L;

    private int	total;		// 记录总数
    private int page_every; 	// 每页显示数目
    private int page_now; 	// 当前页数
    private int page_total; 	// 总页数
    private String msg; 	// 提示消息
    /**
     * getList returns this stored reference and setList keeps the one passed in, so changes made
     * through either are seen by the entity; it is null until set.
     */
    private List<ActivitiesEntity> list; // 数据对象

    public ActivitiesListEntity() {
        super();
    }

    public int getTotal() {
        return total;
    }

    public void setTotal( int total) {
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

    public List<ActivitiesEntity> getList() {
        return list;
    }

    public void setList(List<ActivitiesEntity> list) {
        this.list = list;
    }
}
