/*
 * A mutable value for one dictionary item: a stored id plus a pair of value and display name.
 */
package com.belvatia.hqb.javabeans;

/**
 * @ClassName CheckRoomType
 * 描叙：查寝状态（字典 check_room_type 的一项），itemValue 为 "0" 的是默认状态
 */
public class CheckRoomType {
    private Long id;
    /**
     * A string, so the default item is matched by the text "0" rather than by a number.
     */
    private String itemValue;//状态值
    private String itemName;//状态名称

    public CheckRoomType(Long id, String itemValue, String itemName) {
        this.id = id;
        this.itemValue = itemValue;
        this.itemName = itemName;
    }

    public CheckRoomType() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
