/*
 * Holds the current school year as a name, a numeric year and its semesters. The current semester
 * is not a separate field: it is the list entry whose semesterFlag is true. A caller must scan the
 * list for it, and finds nothing when no entry carries the flag.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * The current school year with its semesters (school/year/getCur).
 */
public class findCurrentTime {

    private String name;
    private int year;
    private List<SemesterListBean> semesterList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public List<SemesterListBean> getSemesterList() {
        return semesterList;
    }

    public void setSemesterList(List<SemesterListBean> semesterList) {
        this.semesterList = semesterList;
    }

    /**
     * week is the current week number; semesterFlag marks the current semester.
     * startTime and endTime read "yyyy-MM-dd HH:mm:ss".
     */
    public static class SemesterListBean {

        private int id;
        private String name;
        /**
         * A missing week in the data reads 0.
         */
        private int week;
        /**
         * A boolean defaults to false, so with missing data no semester counts as current.
         */
        private boolean semesterFlag;
        /**
         * Kept as strings, so range checks need parsing with the pattern above; plain string
         * comparison also orders them correctly, because the fixed-width pattern sorts in time
         * order.
         */
        private String startTime;
        private String endTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public boolean isSemesterFlag() {
            return semesterFlag;
        }

        public void setSemesterFlag(boolean semesterFlag) {
            this.semesterFlag = semesterFlag;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
