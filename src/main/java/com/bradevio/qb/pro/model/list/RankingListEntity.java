/*
 * Holds one page of ticket ranking records together with the user's own rank, the paging counters,
 * a message and a need_ticket text. my_rank and need_ticket are strings, so any number they carry
 * is neither parsed nor validated here. Each setter stores its value unchanged.
 */
package com.bradevio.qb.pro.model.list;

import com.bradevio.qb.pro.model.RankingEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 门票排行列表
 *
 */
public class RankingListEntity implements Serializable {
	private static final long serialVersionUID = 1075098847468808487L;


	/**
	 * Stays null until set, whereas the int counters below default to 0, so a missing rank shows
	 * as null rather than 0.
	 */
	private String my_rank;		// 我的排名
	private int total;		// 记录总数
    private int page_every; 	// 每页显示数目
    private int page_now; 	// 当前页数
    private int page_total; 	// 总页数
    private String msg; 	// 提示消息
    /**
     * Kept as free text and not interpreted in this class.
     */
    private String need_ticket; 	//提示兑换券
    /**
     * getList returns this stored reference rather than a copy; it is null until setList is
     * called.
     */
    private List<RankingEntity> list; // 数据对象

    public RankingListEntity() {
        super();
    }

    public String getMy_rank() {
        return my_rank;
    }

    public void setMy_rank(String my_rank) {
        this.my_rank = my_rank;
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

    public String getNeed_ticket() {
        return need_ticket;
    }

    public void setNeed_ticket(String need_ticket) {
        this.need_ticket = need_ticket;
    }

    public List<RankingEntity> getList() {
        return list;
    }

    public void setList(List<RankingEntity> list) {
        this.list = list;
    }
}
