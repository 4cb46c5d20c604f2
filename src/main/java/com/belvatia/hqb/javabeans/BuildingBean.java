/*
 * Models one building with a selection flag and, when it is parsed from JSON, its floors. The
 * constructor and setters cover only the stored fields, and floors has just a getter.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * @ClassName BuildingBean
 * 描叙：楼栋信息，来自 sys/operator/buildFlatTree 的 list，楼层只在解析 JSON 时带回，不入本表
 */
public class BuildingBean {
    private Long id;
    /**
     * Integer, the same type as FloorsBean.buildID, so a floor is matched to its building by
     * comparing these values with equals rather than with ==.
     */
    private Integer schoolFlatId;//楼栋ID
    private String schoolFlatName;//楼栋名称
    /**
     * 是否被选中
     */
    private boolean isCheck;

    /**
     * 楼层列表，由 JSON 的 floors 填充，不是本表的列
     */
    private List<FloorsBean> floors;

    /**
     * Sets the four stored fields and leaves floors null.
     */
    public BuildingBean(Long id, Integer schoolFlatId, String schoolFlatName, boolean isCheck) {
        this.id = id;
        this.schoolFlatId = schoolFlatId;
        this.schoolFlatName = schoolFlatName;
        this.isCheck = isCheck;
    }

    public BuildingBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSchoolFlatId() {
        return schoolFlatId;
    }

    public void setSchoolFlatId(Integer schoolFlatId) {
        this.schoolFlatId = schoolFlatId;
    }

    public String getSchoolFlatName() {
        return schoolFlatName;
    }

    public void setSchoolFlatName(String schoolFlatName) {
        this.schoolFlatName = schoolFlatName;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * No setter or constructor assigns floors, so this returns null unless the field is filled by
     * reflection.
     */
    public List<FloorsBean> getFloors() {
        return floors;
    }
}
