/*
 * Shows saved accounts in a RecyclerView, one row per AccountsInfo with its real name, a delete
 * icon and a marker for the current account. Row taps and delete-icon taps go to the click
 * callback from setClick, with the row's layout position. That callback must be set before any
 * tap, because the listeners call it directly. The marker appears on the row whose phone matches
 * the current account read from AccountsHelper.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.utils.AccountsHelper;

import java.util.List;

public class AccountManageAdapter extends RecyclerView.Adapter<AccountManageAdapter.mViewHolder> {
    private List<AccountsInfo> list;
    private click click;
    private Context context;
    public AccountManageAdapter(List<AccountsInfo> list,Context context){
        this.list = list;
        this.context = context;
    }
    public void setClick(AccountManageAdapter.click click){
        this.click = click;
    }
    @NonNull
    @Override
    public AccountManageAdapter.mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_manage,parent,false);
        AccountManageAdapter.mViewHolder mViewHolder = new AccountManageAdapter.mViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AccountManageAdapter.mViewHolder holder, int position) {
        // Delete-icon visibility follows each item's own showDel flag, so edit mode changes only
        // through the items and a rebind.
        holder.delete.setVisibility(list.get(position).isShowDel()?View.VISIBLE:View.GONE);
        holder.account.setText(list.get(position).getRealName());
        // The match is checked at bind time, so a change of current account shows only after the
        // rows are bound again.
        holder.select.setVisibility(list.get(position).getPhone().equals(AccountsHelper.with(context).getACCOUNT())?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface click{
        void delete(int postion);
        void checked(int postion);
    }

    class mViewHolder extends RecyclerView.ViewHolder{
        ImageView  delete;
        ImageView  select;
        TextView account;
        public mViewHolder(View view){
            super(view);
            delete = view.findViewById(R.id.delete);
            select = view.findViewById(R.id.select);
            account = view.findViewById(R.id.account);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read when tapped, so the index reflects the current
                    // layout rather than the position at bind time.
                    click.delete(getLayoutPosition());
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click.checked(getLayoutPosition());
                }
            });
        }
    }
}
