/*
 * Wraps a scoring template response in a single entity. The entity nests the template's room and
 * bed items under markTemplateContent and keeps two lists of grade bands beside it. Callers walk
 * from entity to markTemplateContent to roomList or bedList, and each step stays null until it is
 * filled. Bed items and personal bands subclass room items and apartment bands without adding
 * fields, so the same code can read both kinds. Only default constructors exist, so a parser fills
 * everything through setters or fields.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * A scoring template (apartment/markTemplate/findByMarkId): its room and bed items and the
 * grade bands of room and personal scores.
 */
public class FindByMarkId {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        /**
         * cycle and type are raw ints, and a value absent from the input reads 0.
         */
        private int cycle;
        private int type;
        /**
         * Three primitive flags that read false when never set, so an absent flag and an explicit
         * false can't be told apart.
         */
        private boolean apartmentGradeState;
        private boolean personalGradeState;
        private boolean pictureWatermarkState;
        private MarkTemplateContentBean markTemplateContent;
        /**
         * Both lists hold bands in the order received; nothing here sorts them or checks them for
         * overlap.
         */
        private List<apartmentMarkScoreGradeListBean> apartmentMarkScoreGradeList;
        private List<personalMarkScoreGradeListBean> personalMarkScoreGradeList;

        public int getCycle() {
            return cycle;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isApartmentGradeState() {
            return apartmentGradeState;
        }

        public void setApartmentGradeState(boolean apartmentGradeState) {
            this.apartmentGradeState = apartmentGradeState;
        }

        public boolean isPersonalGradeState() {
            return personalGradeState;
        }

        public void setPersonalGradeState(boolean personalGradeState) {
            this.personalGradeState = personalGradeState;
        }

        public boolean isPictureWatermarkState() {
            return pictureWatermarkState;
        }

        public void setPictureWatermarkState(boolean pictureWatermarkState) {
            this.pictureWatermarkState = pictureWatermarkState;
        }

        public MarkTemplateContentBean getMarkTemplateContent() {
            return markTemplateContent;
        }

        public void setMarkTemplateContent(MarkTemplateContentBean markTemplateContent) {
            this.markTemplateContent = markTemplateContent;
        }

        public List<apartmentMarkScoreGradeListBean> getApartmentMarkScoreGradeList() {
            return apartmentMarkScoreGradeList;
        }

        public void setApartmentMarkScoreGradeList(List<apartmentMarkScoreGradeListBean> apartmentMarkScoreGradeList) {
            this.apartmentMarkScoreGradeList = apartmentMarkScoreGradeList;
        }

        public List<personalMarkScoreGradeListBean> getPersonalMarkScoreGradeList() {
            return personalMarkScoreGradeList;
        }

        public void setPersonalMarkScoreGradeList(List<personalMarkScoreGradeListBean> personalMarkScoreGradeList) {
            this.personalMarkScoreGradeList = personalMarkScoreGradeList;
        }

        public static class MarkTemplateContentBean {

            /**
             * Each list stays null until it is set.
             */
            private List<RoomListBean> roomList;
            private List<BedListBean> bedList;

            public List<RoomListBean> getRoomList() {
                return roomList;
            }

            public void setRoomList(List<RoomListBean> roomList) {
                this.roomList = roomList;
            }

            public List<BedListBean> getBedList() {
                return bedList;
            }

            public void setBedList(List<BedListBean> bedList) {
                this.bedList = bedList;
            }

            /**
             * One room scoring item.
             */
            public static class RoomListBean {

                private int id;
                private int apartmentMarkId;
                private String name;
                private int schoolId;
                /**
                 * Scores are kept as strings, so they must be parsed to numbers before any sum or
                 * comparison. As text, "10" and "10.0" differ even though they parse to the same
                 * value.
                 */
                private String totalScore;
                private String defaultScore;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getApartmentMarkId() {
                    return apartmentMarkId;
                }

                public void setApartmentMarkId(int apartmentMarkId) {
                    this.apartmentMarkId = apartmentMarkId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getSchoolId() {
                    return schoolId;
                }

                public void setSchoolId(int schoolId) {
                    this.schoolId = schoolId;
                }

                public String getTotalScore() {
                    return totalScore;
                }

                public void setTotalScore(String totalScore) {
                    this.totalScore = totalScore;
                }

                public String getDefaultScore() {
                    return defaultScore;
                }

                public void setDefaultScore(String defaultScore) {
                    this.defaultScore = defaultScore;
                }
            }

            /**
             * One bed scoring item.
             */
            public static class BedListBean extends RoomListBean {
            }
        }

        /**
         * A grade band: gradeName applies from startScore to endScore, both inclusive.
         * gradeScoreType 0 matches the room total alone, 1 the total plus the bed score.
         */
        public static class apartmentMarkScoreGradeListBean {

            /**
             * Bounds are doubles, so fractional limits such as 59.5 are kept. A score of 59.5 sits
             * on both a band ending at 59.5 and a band starting there, so with both ends inclusive
             * it matches both.
             */
            private double startScore;
            private double endScore;
            /**
             * A plain int; a value other than 0 or 1 is stored just as received.
             */
            private int gradeScoreType;
            private String gradeName;

            public double getStartScore() {
                return startScore;
            }

            public void setStartScore(double startScore) {
                this.startScore = startScore;
            }

            public double getEndScore() {
                return endScore;
            }

            public void setEndScore(double endScore) {
                this.endScore = endScore;
            }

            public int getGradeScoreType() {
                return gradeScoreType;
            }

            public void setGradeScoreType(int gradeScoreType) {
                this.gradeScoreType = gradeScoreType;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }
        }

        /**
         * A grade band: gradeName applies from startScore to endScore, both inclusive.
         * gradeScoreType 0 matches the room total alone, 1 the total plus the bed score.
         */
        public static class personalMarkScoreGradeListBean extends apartmentMarkScoreGradeListBean {
        }
    }
}
