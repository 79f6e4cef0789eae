/*
 * Holds one page of invitation index records with the page size, current page, page count, a
 * message and a data_type string. Unlike the other list entities here, it keeps no total record
 * count. Fields are only stored and returned, with no check that page_now stays within page_total.
 */
package com.bradevio.qb.pro.model.list;

import com.bradevio.qb.pro.model.InvitationIndexEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 任务话题列表实体
 * 
 * 
 */
public class InvitationIndexListEntity implements Serializable {

    private static final long serialVersionUID = -6012657295057080689L;

    /**
     * data_type is kept exactly as given and is never read or compared inside this class; it is
     * null until set.
     */
    private String data_type;
    private int page_every; // 每页显示数目
    private int page_now; // 当前页数
    private int page_total; // 总页数
    private String msg; // 提示消息
    /**
     * The reference passed to setList is stored as is, so outside changes to that list show
     * through getList.
     */
    private List<InvitationIndexEntity> list; // 数据对象

    public InvitationIndexListEntity() {
        super();
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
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

    public List<InvitationIndexEntity> getList() {
        return list;
    }

    public void setList(List<InvitationIndexEntity> list) {
        this.list = list;
    }

}
