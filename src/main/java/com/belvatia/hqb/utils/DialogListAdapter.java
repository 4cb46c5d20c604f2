/*
 * Displays a list of DialogList items as rows with a name and a selected or unselected icon.
 * Tapping a row gives single-choice selection. The click handler marks the tapped row checked,
 * clears every other row, and refreshes the list. Selection state lives in the caller's own items,
 * so the caller finds the choice by reading isCheck.
 */
package com.belvatia.hqb.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;

import java.util.List;

public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.ViewHolderDialog> {
    /**
     * Raw list, kept by reference. Every element must implement DialogList, because binding and
     * clicks cast to it.
     */
    private List list;
    private Context context;

    public DialogListAdapter(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolderDialog onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_dialog_list_item, parent, false);
        return new ViewHolderDialog(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderDialog holder, int position) {
        holder.name.setText(((DialogList) list.get(position)).getDisName());
        // Checked items show R.mipmap.selected, all others R.mipmap.select.
        holder.status.setImageResource(((DialogList) list.get(position)).isCheck() ? R.mipmap.selected : R.mipmap.select);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolderDialog extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView status;

        public ViewHolderDialog(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            status = itemView.findViewById(R.id.status);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares each index with the tapped row's layout position. Tapping row 2 of
                    // 4, for example, leaves the checks as false, false, true, false.
                    for (int i = 0; i < list.size(); i++) {
                        ((DialogList) list.get(i)).setCheck(i == getLayoutPosition());
                        notifyDataSetChanged();
                    }

                }
            });
        }
    }

    /**
     * The adapter uses only getDisName, isCheck and setCheck; the other members are for callers.
     */
    public interface DialogList {
        public String getDisName();

        public int getID();

        public String getUserNumber();

        public boolean isCheck();

        public void setCheck(boolean check);
    }
}
