/*
 * Holds a page of hot-search tags along with paging counts and a message; only the message and the
 * tag list have getters, the four paging counts have none.
 */
package com.bradevio.qb.pro.model.list;

import com.bradevio.qb.pro.model.TagEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 热门搜索标签列表实体
 */
public class SearchIndexListEntity implements Serializable {

    private static final long serialVersionUID = 6545169856862121314L;

    private int total; // 记录总数
    private int page_every; // 每页显示数目
    private int page_now; // 当前页数
    private int page_total; // 总页数
    private String msg; // 提示消息
    private List<TagEntity> list; // 数据对象

    public String getMsg() {
        return msg;
    }

    public List<TagEntity> getList() {
        return list;
    }
}
