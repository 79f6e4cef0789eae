/*
 * Holds one page of voucher detail records with the total count, page size, current page, page
 * count and a message. The int fields read 0 until set, so an unset page_now cannot be told apart
 * from a page_now explicitly set to 0.
 */
package com.bradevio.qb.pro.model.list;

import com.bradevio.qb.pro.model.WalletDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换券明细列表实体
 *
 */
public class WalletDetailListEntity implements Serializable {

	/**
	 * Fixing this value keeps serialized instances readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 3307613961361863646L;

	private int	total;		// 记录总数
    private int page_every; 	// 每页显示数目
    private int page_now; 	// 当前页数
    private int page_total; 	// 总页数
    private String msg; 	// 提示消息
    /**
     * Serializing an instance writes this list and its elements, so the element type must be
     * Serializable too; the list is null until setList runs.
     */
    private List<WalletDetailEntity> list; // 数据对象

    public WalletDetailListEntity() {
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

    public List<WalletDetailEntity> getList() {
        return list;
    }

    public void setList(List<WalletDetailEntity> list) {
        this.list = list;
    }
}
