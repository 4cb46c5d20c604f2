package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * One group of an expandable list: the group item (parent), its id, its children and whether the
 * group is open.
 */
public class ExpandGroupItemEntity<G, C> {
    private G parent;
    private int mParentID;
    private List<C> childList;
    private boolean isExpand;

    public G getParent() {
        return parent;
    }

    public void setParent(G parent) {
        this.parent = parent;
    }

    public int getmParentID() {
        return mParentID;
    }

    public void setmParentID(int mParentID) {
        this.mParentID = mParentID;
    }

    public List<C> getChildList() {
        return childList;
    }

    public void setChildList(List<C> childList) {
        this.childList = childList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
