/*
 * Holds the housing hierarchy three levels deep: a top area, its live areas, and each live area's
 * flats, with every level carrying an id and a display name. Walking down means reading
 * schoolLiveAreas and then each entry's schoolFlats. Either list stays null when not filled, so
 * check each level before descending.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * One area of the flat tree (school/flat/tree): area, live areas, flats.
 */
public class flatTree {

    /**
     * An id of 0 means none was present in the data, since int fields default to 0.
     */
    private int id;
    private String name;
    private List<SchoolLiveAreasBean> schoolLiveAreas;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SchoolLiveAreasBean> getSchoolLiveAreas() {
        return schoolLiveAreas;
    }

    public void setSchoolLiveAreas(List<SchoolLiveAreasBean> schoolLiveAreas) {
        this.schoolLiveAreas = schoolLiveAreas;
    }

    public static class SchoolLiveAreasBean {

        private int id;
        private String name;
        private List<SchoolFlatsBean> schoolFlats;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SchoolFlatsBean> getSchoolFlats() {
            return schoolFlats;
        }

        public void setSchoolFlats(List<SchoolFlatsBean> schoolFlats) {
            this.schoolFlats = schoolFlats;
        }

        /**
         * The flat is the leaf level and holds no further children.
         */
        public static class SchoolFlatsBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
