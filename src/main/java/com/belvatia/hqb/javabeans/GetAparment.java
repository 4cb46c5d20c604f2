/*
 * Holds one picker entry: the picker displays itemName through getPickerViewText, and itemValue
 * rides along for the code that handles the chosen row.
 */
package com.belvatia.hqb.javabeans;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One dictionary item for the venue booking pickers (venues_org_type, venues_use_type).
 */
public class GetAparment implements IPickerViewData {

    private String itemValue;
    private String itemName;

    /**
     * Picker text comes from itemName only; itemValue stays hidden.
     */
    @Override
    public String getPickerViewText() {
        return itemName;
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
