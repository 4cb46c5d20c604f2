package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * The slots of a venue on one day (venuesAppointment/findUnDoByVenuesId).
 */
public class VenuesTime {

    private List<TimesBean> times;

    public List<TimesBean> getTimes() {
        return times;
    }

    public void setTimes(List<TimesBean> times) {
        this.times = times;
    }

    /**
     * One bookable slot. flag is true while the slot is free; check is the client's selection.
     */
    public static class TimesBean {

        private String time;
        private boolean flag;
        private boolean check;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
