/*
 * Base adapter that marks which positions are pinned headers. By default the pinned view holder is
 * created and bound through the normal onCreateViewHolder and onBindViewHolder, so a subclass
 * overrides those two only when the pinned copy must differ from the regular row.
 */
package com.belvatia.hqb.expandRecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 决定position位置是否是悬停的view
     * @return true 或者false
     */
    public abstract boolean isPinnedPosition(int position);

    /**
     * 创建 悬停的viewholder
     * @param parent  parent容器
     * @return  悬停的viewholder
     */
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent,int viewType) {
        return onCreateViewHolder(parent,viewType);
    }

    /**
     * 绑定悬停的view
     */
    public void onBindPinnedViewHolder(VH holder, int position) {
        onBindViewHolder(holder,position);
    }
}
