/*
 * Holds a page of province, city and district entries with paging counts and a message; only the
 * entry list can be read through a getter.
 */
package com.bradevio.qb.pro.model.list;

import com.bradevio.qb.pro.model.DistrictEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区列表实体
 */
public class DistrictListEntity implements Serializable {

    private static final long serialVersionUID = 7153336351177687082L;

    private int total; // 记录总数
    private int page_every; // 每页显示数目
    private int page_now; // 当前页数
    private int page_total; // 总页数
    private String msg; // 提示消息
    private List<DistrictEntity> list; // 数据对象

    public List<DistrictEntity> getList() {
        return list;
    }
}
