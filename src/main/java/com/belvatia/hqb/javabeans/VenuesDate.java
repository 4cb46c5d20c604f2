package com.belvatia.hqb.javabeans;

/**
 * A date chip of the booking screen: date is the label shown, time the day sent to the
 * server, check whether the chip is selected.
 */
public class VenuesDate {

    private String date;
    private String time;
    private boolean check;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
