package com.belvatia.hqb.javabeans;

/**
 * One row of the score summary: num is the row number (1 to 10), score the row's score,
 * totleScore the room total it is graded against.
 */
public class resultAdapterBean {

    private int num;
    private int score;
    private int totleScore;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTotleScore() {
        return totleScore;
    }

    public void setTotleScore(int totleScore) {
        this.totleScore = totleScore;
    }
}
