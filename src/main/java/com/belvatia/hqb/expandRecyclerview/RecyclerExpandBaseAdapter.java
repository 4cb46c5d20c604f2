package com.belvatia.hqb.expandRecyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.javabeans.ExpandGroupItemEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows groups and, for each open group, its children in one flat list. A group row has view type
 * 0 and is the pinned header; a child row has view type 1.
 * mIndexMap maps each adapter position to its group and child index (child -1 for a group row).
 * It is rebuilt in getItemCount, so subclasses may toggle isExpand and call notifyDataSetChanged.
 */
public abstract class RecyclerExpandBaseAdapter<G, C, VH extends RecyclerView.ViewHolder> extends PinnedHeaderAdapter<VH> {

    protected static final int VIEW_TYPE_GROUP = 0;
    protected static final int VIEW_TYPE_CHILD = 1;

    protected List<ExpandGroupItemEntity<G, C>> mDataList;
    protected Map<Integer, ItemIndex> mIndexMap = new HashMap<>();

    /**
     * Keeps the list object itself, so a caller that refills the same list and calls setData again
     * sees the new content.
     */
    public void setData(List<ExpandGroupItemEntity<G, C>> data) {
        mDataList = data;
        buildIndexMap();
        notifyDataSetChanged();
    }

    /**
     * Opens or closes the group whose row is at adapterPosition (a child position toggles its group).
     */
    public void switchExpand(int adapterPosition) {
        ItemIndex index = mIndexMap.get(adapterPosition);
        if (index == null) {
            return;
        }
        ExpandGroupItemEntity<G, C> group = mDataList.get(index.getGroupIndex());
        group.setExpand(!group.isExpand());
        buildIndexMap();
        notifyDataSetChanged();
    }

    private int buildIndexMap() {
        mIndexMap.clear();
        int position = 0;
        if (mDataList == null) {
            return 0;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            ExpandGroupItemEntity<G, C> group = mDataList.get(i);
            mIndexMap.put(position++, new ItemIndex(i, -1));
            if (group.isExpand() && group.getChildList() != null) {
                for (int j = 0; j < group.getChildList().size(); j++) {
                    mIndexMap.put(position++, new ItemIndex(i, j));
                }
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return buildIndexMap();
    }

    @Override
    public int getItemViewType(int position) {
        ItemIndex index = mIndexMap.get(position);
        return index == null || index.getChildIndex() == -1 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        return mIndexMap.get(position) != null && getItemViewType(position) == VIEW_TYPE_GROUP;
    }

    public static class ItemIndex {
        private final int groupIndex;
        private final int childIndex;

        public ItemIndex(int groupIndex, int childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
        }

        public int getGroupIndex() {
            return groupIndex;
        }

        /**
         * -1 for a group row.
         */
        public int getChildIndex() {
            return childIndex;
        }
    }
}
