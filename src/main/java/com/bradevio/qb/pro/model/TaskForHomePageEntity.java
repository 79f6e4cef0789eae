/*
 * Stores task fields as a serializable bean, with plain accessors that set and return each value
 * unchanged.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

public class TaskForHomePageEntity implements Serializable {

    private static final long serialVersionUID = -3522046321979826441L;
    /**
     * These fields have package access, so classes in this package can read or write them without
     * going through the accessors.
     */
    int tid;
    String attach_list;
    String end_at;
    String end_date;
    /**
     * Kept as a String here, while SearchEntity holds begin_is as an int.
     */
    String begin_is;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getAttach_list() {
        return attach_list;
    }

    public void setAttach_list(String attach_list) {
        this.attach_list = attach_list;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getBegin_is() {
        return begin_is;
    }

    public void setBegin_is(String begin_is) {
        this.begin_is = begin_is;
    }
}
