/*
 * Holds one category entry with a name, a numeric category code, a text field and a string array,
 * as a serializable bean with plain accessors.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 微任务媒体类别
 */
public class TaskIndexEntity implements Serializable {

    private static final long serialVersionUID = 4076205991229241306L;

    private String name;
    private int task_category;
    private String attach_list;
    /**
     * The array reference is stored and returned as is, so editing its elements through either
     * accessor changes this entity.
     */
    private String[] nav;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTask_category() {
        return task_category;
    }

    public void setTask_category(int task_category) {
        this.task_category = task_category;
    }

    public String getAttach_list() {
        return attach_list;
    }

    public void setAttach_list(String attach_list) {
        this.attach_list = attach_list;
    }

    public String[] getNav() {
        return nav;
    }

    public void setNav(String[] nav) {
        this.nav = nav;
    }
}
