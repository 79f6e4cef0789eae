/*
 * Carries one search result item as a serializable bean; every accessor reads or writes its field
 * directly, and the nested tag list is held by reference rather than copied.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索的任务列表
 */
public class SearchEntity implements Serializable {


    /**
     * Explicit serial identifier; keep it unchanged while the field set stays compatible, or
     * stored instances will no longer deserialize.
     */
    private static final long serialVersionUID = 7746874910161772794L;

    /**
     * An unset primitive flag reads as 0, which cannot be told apart from an explicit 0.
     */
    private int begin_is;
    private String tid;
    private String name;
    private String attach_list;
    /**
     * Serializing this entity works only if the list implementation and each of its elements are
     * serializable; a null list is written as null.
     */
    private List<TagOnlyNameEntity> tags_list;
    private String merchant_name;
    private String visits;
    private String create_date;

    public int getBegin_is() {
        return begin_is;
    }

    public void setBegin_is(int begin_is) {
        this.begin_is = begin_is;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttach_list() {
        return attach_list;
    }

    public void setAttach_list(String attach_list) {
        this.attach_list = attach_list;
    }

    public List<TagOnlyNameEntity> getTags_list() {
        return tags_list;
    }

    public void setTags_list(List<TagOnlyNameEntity> tags_list) {
        this.tags_list = tags_list;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getVisits() {
        return visits;
    }

    public void setVisits(String visits) {
        this.visits = visits;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
