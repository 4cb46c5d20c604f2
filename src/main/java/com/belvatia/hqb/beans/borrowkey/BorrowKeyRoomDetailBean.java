/*
 * Carries one room's description nested as param → entity, with four name strings for the room,
 * its living area, its type and its flat.
 */
package com.belvatia.hqb.beans.borrowkey;

/**
 * Details of one room: name is the room number, typeName the house type.
 */
public class BorrowKeyRoomDetailBean {
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        /**
         * Null when the reply has no entity; callers must check it before reading any of the four
         * names.
         */
        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }

        public void setEntity(EntityBean entity) {
            this.entity = entity;
        }

        /**
         * All four fields are Strings with no defaults, so each reads as null when absent and no
         * setter rejects null or empty text.
         */
        public static class EntityBean {
            private String name;
            private String schoolLiveAreaName;
            private String typeName;
            private String schoolFlatName;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSchoolLiveAreaName() {
                return schoolLiveAreaName;
            }

            public void setSchoolLiveAreaName(String schoolLiveAreaName) {
                this.schoolLiveAreaName = schoolLiveAreaName;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getSchoolFlatName() {
                return schoolFlatName;
            }

            public void setSchoolFlatName(String schoolFlatName) {
                this.schoolFlatName = schoolFlatName;
            }
        }
    }
}
