/*
 * Holds one page of coupons along with paging counts and a message. The total page count, the
 * message and the coupon list can be read through getters, while the record total, page size and
 * current page have none.
 */
package com.bradevio.qb.pro.model.list;

import com.bradevio.qb.pro.model.CouponEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表实体
 */
public class CouponsListEntity implements Serializable {

    private static final long serialVersionUID = -3267754329254884489L;

    private int total; // 记录总数
    private int page_every; // 每页显示数目
    private int page_now; // 当前页数
    private int page_total; // 总页数
    private String msg; // 提示消息
    private List<CouponEntity> list; // 数据对象

    public int getPage_total() {
        return page_total;
    }

    public String getMsg() {
        return msg;
    }

    public List<CouponEntity> getList() {
        return list;
    }
}
