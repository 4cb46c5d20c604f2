/*
 * Lists the accounts saved in the local database and lets the user switch the current account,
 * delete accounts, or open login to add another one. The list is filled from
 * AccountsInfoDao.loadAll with each entry's delete flag cleared, both on create and after every
 * deletion, and the adapter reads that flag to show delete controls. The top-right button's label
 * itself holds the edit state, flipping between its two texts. Switching accounts, or deleting the
 * current one, ends by starting the unlock or login screen in a new task that clears the existing
 * one.
 */
package com.belvatia.hqb.uis.managers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.AccountManageAdapter;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.db.AccountsInfoDao;
import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountManageActivity extends BaseBackActivity {

    private RecyclerView recyclerView;
    /**
     * Shared with AccountManageAdapter by reference, so any edit here needs notifyDataSetChanged.
     */
    private List<AccountsInfo> list=new ArrayList<>();
    private AccountManageAdapter adapter;
    private AccountsInfoDao accountsInfoDao;
    private Button right;
    /**
     * Holds the latest delete-confirmation dialog so the OK and cancel handlers can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        recyclerView=findViewById(R.id.recyclerView);
        enableBack(true,"账号管理");
        right=findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setText("编辑");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NoDoubleClickUtils.isNotFastClick()){
                    // The label is read before it changes: when it shows the edit text, every
                    // row's delete flag becomes true, and otherwise every flag becomes false.
                    for (AccountsInfo bean:list){
                        bean.setShowDel(right.getText().toString().equals("编辑"));
                    }
                    adapter.notifyDataSetChanged();
                    // The label flips only after the flags are set, so it stays in step with the
                    // rows.
                    right.setText(right.getText().toString().equals("编辑")?"完成":"编辑");
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new AccountManageAdapter(list,this);
        adapter.setClick(new AccountManageAdapter.click() {
            @Override
            public void delete(final int position) {
                AlertDialog.Builder dialogBuilder1 = new AlertDialog.Builder(AccountManageActivity.this);
                View dialogView = View.inflate(AccountManageActivity.this, R.layout.dialog_returnkey, null);
                TextView content = dialogView.findViewById(R.id.dialog_content);
                content.setText("确定删除此账号吗？");
                dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NoDoubleClickUtils.isNotFastClick()){
                            if (dialog != null){
                                dialog.dismiss();
                            }
                            // Deleting the signed-in account clears the current account and starts
                            // login in a new cleared task, and the deletion below still runs
                            // afterwards in this same handler.
                            if (list.get(position).getPhone().equals(AccountsHelper.with(AccountManageActivity.this).getACCOUNT())){
                                AccountsHelper.with(AccountManageActivity.this).changeCurrent("");
                                Intent intent=new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.setClass(AccountManageActivity.this,LoginActivity.class);
                                startActivity(intent);
                            }
                            // After removing the account by phone, the whole list is reloaded from
                            // the DAO instead of dropping one entry, so it matches the database.
                            AccountsHelper.with(AccountManageActivity.this).delete(list.get(position).getPhone());
                            list.clear();
                            List<AccountsInfo> accountsInfos = accountsInfoDao.loadAll();
                            for (AccountsInfo info : accountsInfos){
                                info.setShowDel(false);
                                list.add(info);
                            }
                            adapter.notifyDataSetChanged();
                            // After the reload every flag is false, so the label goes back to the
                            // edit text to match.
                            right.setText("编辑");
                        }
                    }
                });
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null){
                            dialog.dismiss();
                        }
                    }
                });
                dialog = dialogBuilder1
                        .setView(dialogView)
                        .create();
                dialog.show();
            }

            @Override
            public void checked(int position) {
                // The tapped account becomes current, a toast is shown, and after a delay of 2000
                // ms the unlock screen starts in a cleared task.
                AccountsHelper.with(AccountManageActivity.this).changeCurrent(list.get(position).getPhone());
                adapter.notifyDataSetChanged();
                ToastUtils.showToastMiddle(AccountManageActivity.this,1,"切换成功，请重新解锁");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setClass(AccountManageActivity.this,UnLockActivity.class);
                        startActivity(intent);
                    }
                },2000);
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.accountManage_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NoDoubleClickUtils.isNotFastClick()) {
                    Intent intent=new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(AccountManageActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The DAO is assigned here, and the delete handler relies on it to reload the list.
        accountsInfoDao = GeeseApplicationUtils.getDaoSession().getAccountsInfoDao();
        List<AccountsInfo> accountsInfos = accountsInfoDao.loadAll();
        // Initial fill, with delete flags cleared so every row starts outside edit mode.
        for (AccountsInfo info : accountsInfos){
            info.setShowDel(false);
            list.add(info);
        }
        adapter.notifyDataSetChanged();

    }
}
