/*
 * A mutable record of one deducted-score reason for one student, with a full constructor and an
 * empty one for code that fills the fields after creation.
 */
package com.belvatia.hqb.javabeans;

/**
 * @ClassName BedMark
 * 描叙：床位打分的扣分原因，tag 为 "学生ID_模板ID"
 */
public class BedMark {
    private Long id;
    /**
     * Holds the same value as the first part of tag: for student 12 and template 3 the tag reads
     * "12_3", so the two must be kept in step whenever either one changes.
     */
    private Long studentID;//学生ID
    private String tag;
    private String scoreDeductedReason;//扣分原因

    public BedMark(Long id, Long studentID, String tag, String scoreDeductedReason) {
        this.id = id;
        this.studentID = studentID;
        this.tag = tag;
        this.scoreDeductedReason = scoreDeductedReason;
    }

    public BedMark() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStudentID() {
        return studentID;
    }

    public void setStudentID(Long studentID) {
        this.studentID = studentID;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getScoreDeductedReason() {
        return scoreDeductedReason;
    }

    public void setScoreDeductedReason(String scoreDeductedReason) {
        this.scoreDeductedReason = scoreDeductedReason;
    }
}
