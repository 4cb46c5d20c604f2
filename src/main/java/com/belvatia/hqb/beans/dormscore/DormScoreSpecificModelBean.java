package com.belvatia.hqb.beans.dormscore;

import java.io.Serializable;

/**
 * A marking template's content. Only the bed line is used: it travels in an Intent, so it is
 * Serializable, and totalScore is the bed's full score as text.
 */
public class DormScoreSpecificModelBean {

    public static class ParamBean {

        public static class EntityBean {

            public static class MarkTemplateContentBean {

                public static class BedListBean implements Serializable {
                    private String totalScore;

                    public String getTotalScore() {
                        return totalScore;
                    }

                    public void setTotalScore(String totalScore) {
                        this.totalScore = totalScore;
                    }
                }
            }
        }
    }
}
