/*
 * Holds the fields of one version check result as a serializable bean: version identifiers and
 * names as text, a link and a device string, and two integer flags. The accessors only store and
 * return values, and the class performs no comparison or decision itself.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 版本检查
 */
public class VersionCheckEntity implements Serializable {

    private static final long serialVersionUID = 6274714292673173503L;

    private String api_version;
    /**
     * Identifiers are Strings, so compareTo orders them as text: "10".compareTo("9") is negative;
     * parse them to numbers before ordering.
     */
    private String new_id;
    private String new_vname;
    private String cur_vid;
    private String cur_vname;
    private String download_url;
    private String device_name;
    /**
     * Both flags are plain ints that default to 0 when unset; the class does not restrict them to
     * 0 or 1.
     */
    private int new_is;
    private int force_is;


    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public String getNew_id() {
        return new_id;
    }

    public void setNew_id(String new_id) {
        this.new_id = new_id;
    }

    public String getNew_vname() {
        return new_vname;
    }

    public void setNew_vname(String new_vname) {
        this.new_vname = new_vname;
    }

    public String getCur_vid() {
        return cur_vid;
    }

    public void setCur_vid(String cur_vid) {
        this.cur_vid = cur_vid;
    }

    public String getCur_vname() {
        return cur_vname;
    }

    public void setCur_vname(String cur_vname) {
        this.cur_vname = cur_vname;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getNew_is() {
        return new_is;
    }

    public void setNew_is(int new_is) {
        this.new_is = new_is;
    }

    public int getForce_is() {
        return force_is;
    }

    public void setForce_is(int force_is) {
        this.force_is = force_is;
    }
}
