/*
 * Mutable bean for one mark template item: its ids, cycle, name, template types, school, scores
 * kept as strings, a reason, a user id and a selection flag.
 */
package com.belvatia.hqb.javabeans;

public class FindByMarkIdBean {

    private Long id;
    private int apartmentMarkId;
    private int cycle;
    private String name;
    private int MarkTemplateType;
    private int Type;
    private int schoolID;
    private String totalScore;
    /**
     * "0" is the default only for the no-arg constructor; the full constructor overwrites it, even
     * with null.
     */
    private String defaultScore = "0";
    private String scoreDeductedReason;
    /**
     * Neither constructor sets this; only setUserID fills it.
     */
    private Long userID;

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    /**
     * Starts as "0" and changes only through setRellScore.
     */
    private String rellScore="0";
    /**
     * The int flag defaults to 1, and neither constructor changes it.
     */
    private int isHead = 1;//是否头部模板

    public String getRellScore() {
        return rellScore;
    }

    public void setRellScore(String rellScore) {
        this.rellScore = rellScore;
    }

    public int getIsHead() {
        return isHead;
    }

    public void setIsHead(int isHead) {
        this.isHead = isHead;
    }

    /**
     * False by default; only setSelect changes it.
     */
    private boolean Select;


    public FindByMarkIdBean() {
    }

    /**
     * Leaves userID, rellScore, isHead and Select at their field defaults.
     */
    public FindByMarkIdBean(Long id, int apartmentMarkId, int cycle, String name, int markTemplateType, int type, int schoolID, String totalScore, String defaultScore, String scoreDeductedReason) {
        this.id = id;
        this.apartmentMarkId = apartmentMarkId;
        this.cycle = cycle;
        this.name = name;
        // The capitalised fields are assigned without this because the parameter names differ only
        // in case.
        MarkTemplateType = markTemplateType;
        Type = type;
        this.schoolID = schoolID;
        this.totalScore = totalScore;
        this.defaultScore = defaultScore;
        this.scoreDeductedReason = scoreDeductedReason;
    }

    public boolean isSelect() {
        return Select;
    }

    public void setSelect(boolean select) {
        Select = select;
    }

    public String getScoreDeductedReason() {
        return scoreDeductedReason;
    }

    public void setScoreDeductedReason(String scoreDeductedReason) {
        this.scoreDeductedReason = scoreDeductedReason;
    }



    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getApartmentMarkId() {
        return apartmentMarkId;
    }

    public void setApartmentMarkId(int apartmentMarkId) {
        this.apartmentMarkId = apartmentMarkId;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMarkTemplateType() {
        return MarkTemplateType;
    }

    public void setMarkTemplateType(int markTemplateType) {
        MarkTemplateType = markTemplateType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public int getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(int schoolID) {
        this.schoolID = schoolID;
    }

    public String getDefaultScore() {
        return defaultScore;
    }

    public void setDefaultScore(String defaultScore) {
        this.defaultScore = defaultScore;
    }
}
