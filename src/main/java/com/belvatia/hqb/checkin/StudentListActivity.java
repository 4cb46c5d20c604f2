package com.belvatia.hqb.checkin;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.SelectModeIntent;
import com.belvatia.hqb.javabeans.CloseActivity;
import com.belvatia.hqb.javabeans.getUserByName;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the students a name search found ("list", from ManualSearchActivity) so that one can be
 * picked. The pick goes on like a single match does: SelectModeIntent with the mode code from
 * "type" and report way 1 (manual search).
 */
public class StudentListActivity extends BaseBackActivity {

    private RecyclerView recyclerView;
    private List<getUserByName> list;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        enableBack(true, "选择学生");
        // Registered so that a CloseActivity event can finish this screen; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
        list = (List<getUserByName>) getIntent().getSerializableExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        recyclerView = findViewById(R.id.student_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        StudentListAdapter adapter = new StudentListAdapter(list, this);
        // The listener has to be set before the adapter is attached, as the holders take it when
        // they are built.
        adapter.setSetOnClick(new StudentListAdapter.setOnClick() {
            @Override
            public void setOnClick(int position) {
                SelectModeIntent.with(StudentListActivity.this).startIntent(type, 1, list.get(position).getUserId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CloseActivity activity) {
        // Only events that name this screen close it.
        if (activity.canClose("StudentListActivity")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
