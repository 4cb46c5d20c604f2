package com.belvatia.hqb.javabeans;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One class (grade) of a college, as listed by school/grade/findList.
 */
public class GradeByCollege implements IPickerViewData {

    private String name;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
