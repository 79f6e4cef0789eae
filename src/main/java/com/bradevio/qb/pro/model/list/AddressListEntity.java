/*
 * Holds one page of shipping addresses along with paging counts and a message. Only the message
 * and the address list have getters here; the record total, page size, current page and page count
 * have none.
 */
package com.bradevio.qb.pro.model.list;

import com.bradevio.qb.pro.model.AddressEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表实体
 */
public class AddressListEntity implements Serializable {

    private static final long serialVersionUID = -5659905464375259376L;

    private int total; // 记录总数
    private int page_every; // 每页显示数目
    private int page_now; // 当前页数
    private int page_total; // 总页数
    private String msg; // 提示消息
    private List<AddressEntity> list; // 数据对象

    public String getMsg() {
        return msg;
    }

    public List<AddressEntity> getList() {
        return list;
    }
}
