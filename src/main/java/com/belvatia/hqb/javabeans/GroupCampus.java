/*
 * Holds a campus and its colleges as a two-level tree; both levels implement IPickerViewData, so
 * each level yields its own name as the picker text.
 */
package com.belvatia.hqb.javabeans;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One campus with its colleges (school/college/group/campus).
 */
public class GroupCampus implements IPickerViewData {

    private String name;
    /**
     * Stays null until setList is called, so code building a column of colleges from it must allow
     * for that.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One college of the campus.
     */
    public static class ListBean implements IPickerViewData {

        /**
         * Only the college name is held, with no id, so a chosen college is known by its name or
         * its position in the list.
         */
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
}
