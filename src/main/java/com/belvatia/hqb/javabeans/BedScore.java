/*
 * Plain holder for a bed's score entry: a student tag, bed id, preset and total score, and time.
 * All scores and the time are kept as strings.
 */
package com.belvatia.hqb.javabeans;

public class BedScore {
    private String studentTag;
    /**
     * A boxed Long, so it can be null when the no-arg constructor is used.
     */
    private Long   ID;//床位id
    private String score;//预设的分数
    /**
     * Stored as given; no number parsing or totalling happens here.
     */
    private String TotleScore;
    private String time;

    public BedScore(String studentTag, Long ID, String score, String totleScore, String time) {
        this.studentTag = studentTag;
        this.ID = ID;
        this.score = score;
        TotleScore = totleScore;
        this.time = time;
    }
    /**
     * Leaves every field null until the setters fill it.
     */
    public BedScore(){

    }

    public String getStudentTag() {
        return studentTag;
    }

    public void setStudentTag(String studentTag) {
        this.studentTag = studentTag;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotleScore() {
        return TotleScore;
    }

    public void setTotleScore(String totleScore) {
        TotleScore = totleScore;
    }
}
