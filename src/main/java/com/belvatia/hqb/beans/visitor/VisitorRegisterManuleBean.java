/*
 * Models a response that pairs a returnCode and returnMsg with a param payload. The payload's list
 * holds person entries, each carrying identity fields (realName, sex, tel, cardId, number,
 * headImgUrl), school placement (grade and college) and lodging (campus, live area, flat, room,
 * bed, houseType, roomStatus). Callers reach entries through getParam().getList(). Nothing here
 * creates either level, so param and its list are both null until set. Every accessor stores or
 * returns its field directly, with no validation or conversion.
 */
package com.belvatia.hqb.beans.visitor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only the implicit constructor exists, so param starts as null and must be checked before the
 * list is read.
 */
public class VisitorRegisterManuleBean {

    /**
     * param : {"list":[]}
     * returnCode :
     * returnMsg :
     */

    private ParamBean param;
    /**
     * The two status fields are plain strings. No code here interprets them, so deciding success
     * or failure from them is left to the caller.
     */
    private String returnCode;
    private String returnMsg;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public static class ParamBean {
        /**
         * The list is typed as ArrayList, not List, so setList accepts only an ArrayList or a
         * subclass. getList returns the same instance that was set, so callers can change it in
         * place.
         */
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field of ListBean is a String, int or boolean, so an entry on its own can go
         * through Java object serialization. The enclosing ParamBean and the outer class do not
         * implement Serializable.
         */
        public static class ListBean implements Serializable {
            /**
             * number :
             * bedName :
             * schoolGradeName :
             * schoolCampusId : 0
             * roomName :
             * schoolFlatName :
             * headImgUrl :
             * schoolLiveAreaName :
             * schoolRoomId : 0
             * schoolGradeId : 0
             * schoolFlatId : 0
             * tel :
             * sex :
             * schoolLiveAreaId : 0
             * realName :
             * cardId :
             * roomStatus :
             * houseType :
             * schoolCollegeName :
             * schoolCollegeId :
             * schoolBedId :
             * userId :
             */

            private String number;
            private String bedName;
            private String schoolGradeName;
            /**
             * schoolCampusId and the other ids in this class, including schoolCollegeId,
             * schoolBedId and userId, are primitive ints, so an id that was never set reads as 0.
             */
            private int schoolCampusId;
            private String roomName;
            private String schoolFlatName;
            private String headImgUrl;
            private String schoolLiveAreaName;
            private int schoolRoomId;
            private int schoolGradeId;
            private int schoolFlatId;
            private String tel;
            private String sex;
            private int schoolLiveAreaId;
            private String realName;
            /**
             * cardId is a String, so leading zeros or letters in it are kept as given.
             */
            private String cardId;
            /**
             * roomStatus is a boolean that defaults to false. Its getter is named isRoomStatus,
             * following the JavaBean rule for boolean properties, so the derived property name is
             * roomStatus.
             */
            private boolean roomStatus;
            private String houseType;
            private String schoolCollegeName;
            private int schoolCollegeId;
            private int schoolBedId;
            private int userId;

            public String getCardId() {
                return cardId;
            }

            public void setCardId(String cardId) {
                this.cardId = cardId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getHouseType() {
                return houseType;
            }

            public void setHouseType(String houseType) {
                this.houseType = houseType;
            }

            public boolean isRoomStatus() {
                return roomStatus;
            }

            public void setRoomStatus(boolean roomStatus) {
                this.roomStatus = roomStatus;
            }


            /**
             * tel is stored as free text, and no format or length is checked.
             */
            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getBedName() {
                return bedName;
            }

            public void setBedName(String bedName) {
                this.bedName = bedName;
            }

            public String getSchoolGradeName() {
                return schoolGradeName;
            }

            public void setSchoolGradeName(String schoolGradeName) {
                this.schoolGradeName = schoolGradeName;
            }

            public int getSchoolCampusId() {
                return schoolCampusId;
            }

            public void setSchoolCampusId(int schoolCampusId) {
                this.schoolCampusId = schoolCampusId;
            }

            public int getSchoolBedId() {
                return schoolBedId;
            }

            public void setSchoolBedId(int schoolBedId) {
                this.schoolBedId = schoolBedId;
            }

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public String getSchoolFlatName() {
                return schoolFlatName;
            }

            public void setSchoolFlatName(String schoolFlatName) {
                this.schoolFlatName = schoolFlatName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getSchoolLiveAreaName() {
                return schoolLiveAreaName;
            }

            public void setSchoolLiveAreaName(String schoolLiveAreaName) {
                this.schoolLiveAreaName = schoolLiveAreaName;
            }

            public int getSchoolRoomId() {
                return schoolRoomId;
            }

            public void setSchoolRoomId(int schoolRoomId) {
                this.schoolRoomId = schoolRoomId;
            }

            public int getSchoolGradeId() {
                return schoolGradeId;
            }

            public void setSchoolGradeId(int schoolGradeId) {
                this.schoolGradeId = schoolGradeId;
            }

            public int getSchoolFlatId() {
                return schoolFlatId;
            }

            public void setSchoolFlatId(int schoolFlatId) {
                this.schoolFlatId = schoolFlatId;
            }



            public int getSchoolCollegeId() {
                return schoolCollegeId;
            }

            public void setSchoolCollegeId(int schoolCollegeId) {
                this.schoolCollegeId = schoolCollegeId;
            }

            public String getSchoolCollegeName() {
                return schoolCollegeName;
            }

            public void setSchoolCollegeName(String schoolCollegeName) {
                this.schoolCollegeName = schoolCollegeName;
            }

            /**
             * sex is a free String rather than a fixed set of values, so any value a caller sets
             * is accepted and returned unchanged.
             */
            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public int getSchoolLiveAreaId() {
                return schoolLiveAreaId;
            }

            public void setSchoolLiveAreaId(int schoolLiveAreaId) {
                this.schoolLiveAreaId = schoolLiveAreaId;
            }

            /**
             * realName, like every String field in this class, is null until set, so display code
             * reading it must handle null.
             */
            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }
        }
    }
}
