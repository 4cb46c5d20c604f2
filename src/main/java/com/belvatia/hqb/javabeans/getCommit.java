package com.belvatia.hqb.javabeans;

/**
 * One dictionary item (sys/dict/data/findList): the stored value and the name shown.
 */
public class getCommit {

    private String itemValue;
    private String itemName;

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
