package com.belvatia.hqb.javabeans;

/**
 * One operator (counsellor) of a class (sys/operator/findListByGradeId).
 */
public class FindListByGradeId {

    private String operatorName;

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
