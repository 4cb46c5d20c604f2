/*
 * Carries the detail of one key-lending record as plain fields with getters and setters, plus a
 * list of the lent scopes. Only the default constructor exists, so every instance starts empty and
 * is filled through setters or by a parser. The primitive status starts false and every reference
 * starts null.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * One key-lending record to a non-student (apartment/lend/key/record/findById).
 * idPhotoes holds the ID photo URLs joined by commas; status is true once the keys are back.
 */
public class BorrowDetailNo {

    private String realName;
    private String idcard;
    private String phone;
    private String purpose;
    /**
     * Times are kept as the text received; nothing here parses or orders them.
     */
    private String lendTime;
    private String note;
    private String addUserName;
    private String lastUpdateUserName;
    /**
     * Primitive boolean, so a status that was never set reads false and can't be told apart from
     * an explicit false.
     */
    private boolean status;
    private String lastUpdateTime;
    /**
     * A single string rather than a list: split it on commas to get each URL, and expect null when
     * no value was set.
     */
    private String idPhotoes;
    /**
     * Null until set, so callers that iterate it must check for null first.
     */
    private List<ScopesBean> scopes;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getLendTime() {
        return lendTime;
    }

    public void setLendTime(String lendTime) {
        this.lendTime = lendTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public String getLastUpdateUserName() {
        return lastUpdateUserName;
    }

    public void setLastUpdateUserName(String lastUpdateUserName) {
        this.lastUpdateUserName = lastUpdateUserName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getIdPhotoes() {
        return idPhotoes;
    }

    public void setIdPhotoes(String idPhotoes) {
        this.idPhotoes = idPhotoes;
    }

    public List<ScopesBean> getScopes() {
        return scopes;
    }

    public void setScopes(List<ScopesBean> scopes) {
        this.scopes = scopes;
    }

    /**
     * One lent scope. A floor or room id of 0 means the whole flat or floor was lent.
     */
    public static class ScopesBean extends scopesJson {
    }
}
