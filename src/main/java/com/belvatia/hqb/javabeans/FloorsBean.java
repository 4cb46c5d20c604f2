/*
 * Models one floor, linked to its building by buildID, whose rooms are present only when they are
 * parsed in.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * @ClassName FloorsBean
 * 描叙：楼层信息，buildID 为所属楼栋的 schoolFlatId
 */
public class FloorsBean {
    private Long id;
    /**
     * Long here while the building's schoolFlatId is Integer, so ids from the two levels need
     * conversion before they can be compared.
     */
    private Long schoolFloorId;//楼层ID
    private String schoolFloorName;//楼层名称
    private Integer buildID;//楼栋ID

    /**
     * 房间列表，由 JSON 的 rooms 填充，不是本表的列
     */
    private List<RoomsBean> rooms;

    /**
     * Sets the four stored fields and leaves rooms null.
     */
    public FloorsBean(Long id, Long schoolFloorId, String schoolFloorName, Integer buildID) {
        this.id = id;
        this.schoolFloorId = schoolFloorId;
        this.schoolFloorName = schoolFloorName;
        this.buildID = buildID;
    }

    public FloorsBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSchoolFloorId() {
        return schoolFloorId;
    }

    public void setSchoolFloorId(Long schoolFloorId) {
        this.schoolFloorId = schoolFloorId;
    }

    public String getSchoolFloorName() {
        return schoolFloorName;
    }

    public void setSchoolFloorName(String schoolFloorName) {
        this.schoolFloorName = schoolFloorName;
    }

    public Integer getBuildID() {
        return buildID;
    }

    public void setBuildID(Integer buildID) {
        this.buildID = buildID;
    }

    /**
     * Nothing in the class assigns rooms, so this returns null unless the field is filled by
     * reflection.
     */
    public List<RoomsBean> getRooms() {
        return rooms;
    }
}
