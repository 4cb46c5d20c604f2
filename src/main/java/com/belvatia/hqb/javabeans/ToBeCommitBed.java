package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * The scores of one occupied bed, kept as JSON until upload, where it is read back as
 * commit.BedMarkListBean; the field names must stay as they are.
 */
public class ToBeCommitBed {

    private int bedId;
    private String name;
    private String scoreDeductedReason;
    private List<ListBean> list;

    public int getBedId() {
        return bedId;
    }

    public void setBedId(int bedId) {
        this.bedId = bedId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScoreDeductedReason() {
        return scoreDeductedReason;
    }

    public void setScoreDeductedReason(String scoreDeductedReason) {
        this.scoreDeductedReason = scoreDeductedReason;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The score given for one template item.
     */
    public static class ListBean {

        private String score;
        private int scoreTemplateId;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getScoreTemplateId() {
            return scoreTemplateId;
        }

        public void setScoreTemplateId(int scoreTemplateId) {
            this.scoreTemplateId = scoreTemplateId;
        }
    }
}
