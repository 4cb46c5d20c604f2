package com.belvatia.hqb.javabeans;

/**
 * The latest face recognition of the bound Uface device (uface/backRecord/findLastOne):
 * the record id and the recognised user's id.
 */
public class FindLastOne {

    private int id;
    private int userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
