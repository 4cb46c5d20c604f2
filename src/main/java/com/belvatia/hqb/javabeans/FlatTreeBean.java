/*
 * Plain mutable holder that pairs an entry's id and name with the ids and names of two enclosing
 * area levels. It is filled either all at once through the six-argument constructor or field by
 * field through setters, and no method derives or checks anything.
 */
package com.belvatia.hqb.javabeans;

/**
 * @ClassName FlatTreeBean
 * 描叙： 过渡JavaBean
 */
public class FlatTreeBean {

    /**
     * Boxed Long, so it can be null, unlike the two int ids, which read 0 when the no-argument
     * constructor is used.
     */
    private Long id;
    private String name;
    private String schoolLiveAreasName;
    private int schoolLiveAreasID;
    private int schoolAreasID;
    private String schoolAreasName;

    public FlatTreeBean(Long id, String name, String schoolLiveAreasName, int schoolLiveAreasID, int schoolAreasID, String schoolAreasName) {
        this.id = id;
        this.name = name;
        this.schoolLiveAreasName = schoolLiveAreasName;
        this.schoolLiveAreasID = schoolLiveAreasID;
        this.schoolAreasID = schoolAreasID;
        this.schoolAreasName = schoolAreasName;
    }

    /**
     * Leaves every reference field null and both int ids at 0 until the setters run.
     */
    public FlatTreeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolLiveAreasName() {
        return schoolLiveAreasName;
    }

    public void setSchoolLiveAreasName(String schoolLiveAreasName) {
        this.schoolLiveAreasName = schoolLiveAreasName;
    }

    public int getSchoolLiveAreasID() {
        return schoolLiveAreasID;
    }

    public void setSchoolLiveAreasID(int schoolLiveAreasID) {
        this.schoolLiveAreasID = schoolLiveAreasID;
    }

    public int getSchoolAreasID() {
        return schoolAreasID;
    }

    public void setSchoolAreasID(int schoolAreasID) {
        this.schoolAreasID = schoolAreasID;
    }

    public String getSchoolAreasName() {
        return schoolAreasName;
    }

    public void setSchoolAreasName(String schoolAreasName) {
        this.schoolAreasName = schoolAreasName;
    }
}
