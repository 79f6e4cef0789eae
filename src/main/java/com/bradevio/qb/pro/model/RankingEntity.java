/*
 * Holds one ranking entry as a mutable, serializable bean whose getters and setters store and
 * return each value unchanged, with no validation or derived state.
 */
package com.bradevio.qb.pro.model;

import java.io.Serializable;

/**
 * 排名
 */
public class RankingEntity implements Serializable {

    /**
     * Fixed stream identifier checked when a serialized instance is read back; changing it makes
     * previously written instances fail to deserialize.
     */
    private static final long serialVersionUID = -4877161592861540632L;

    private String rank_list_id;
    private String nickname;
    private String avatar_thumb;
    /**
     * Kept as text, so string ordering is not numeric: "100".compareTo("20") is negative, so
     * sorting by this value must parse it first.
     */
    private String tickets;
    private int self_is;
    private String create_date;

    public String getRank_list_id() {
        return rank_list_id;
    }

    public void setRank_list_id(String rank_list_id) {
        this.rank_list_id = rank_list_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_thumb() {
        return avatar_thumb;
    }

    public void setAvatar_thumb(String avatar_thumb) {
        this.avatar_thumb = avatar_thumb;
    }

    public String getTickets() {
        return tickets;
    }

    public void setTickets(String tickets) {
        this.tickets = tickets;
    }

    public int getSelf_is() {
        return self_is;
    }

    public void setSelf_is(int self_is) {
        this.self_is = self_is;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
