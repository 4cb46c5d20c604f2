/*
 * Searches visitor records either by a typed keyword or by a date range picked in a dialog, and
 * shows the matches in a two-column grid. Tapping the input clears the date text, and tapping the
 * date control empties and unfocuses the input, so only one criterion is active at a time. Both
 * paths clear the shared list and call getDataByKeyWord, which sends a single request and appends
 * the returned rows. Tapping a row opens that visitor with the canEdit value this screen was
 * started with.
 */
package com.belvatia.hqb.uis.visitor_register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.VisitorRegisterAdapter;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.beans.visitor.VisitorRegisterVisitingBean;
import com.belvatia.hqb.checkin.SpaceItemDecoration;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogUtils;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.ScreenDisplayUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//访客搜索
public class VisitorRegisterSearchActivity extends BaseBackActivity {

    private RecyclerView recyclerView;
    private EditText input;
    private TextView time_search;

    private List<VisitorRegisterVisitingBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    private VisitorRegisterAdapter adapter;
    /**
     * Read from the launching Intent, defaulting to true, and forwarded unchanged to each visitor
     * that is opened.
     */
    private boolean canEdit;
    /**
     * Range text copied from time_search when the date dialog is confirmed; only the date branch
     * of getDataByKeyWord reads it.
     */
    private String contentString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_register_search);
        enableBack(true, "搜索访客");

        canEdit = getIntent().getBooleanExtra("canEdit", true);

        recyclerView = findViewById(R.id.recyclerView);
        input = findViewById(R.id.input);
        input.setHint("请输入寝室号/姓名/学号");
        time_search = findViewById(R.id.time_search);

        adapter = new VisitorRegisterAdapter(this, false);
        adapter.setItemOnClickListener(new VisitorRegisterAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                Intent intent = new Intent(VisitorRegisterSearchActivity.this , VistorAddActivity.class);
                // There is no leading entry here, so positions map straight to list indices.
                intent.putExtra("stuId", list.get(position).getUserId());
                intent.putExtra("canEdit", canEdit);
                startActivity(intent);
            }
        });

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(100, 60));
        final GridLayoutManager manager = new GridLayoutManager(this , 2);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows fill positions 0 to list.size() - 1, so list.size() is the slot after the
                // last row and takes both columns; with 3 rows, position 3 spans 2.
                if (position == list.size()) {
                    return manager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        //软键盘回车事件监听
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {

                    case EditorInfo.IME_ACTION_SEARCH://提交
                        //隐藏软键盘
                        ScreenDisplayUtils.closeKeyBoard(VisitorRegisterSearchActivity.this);

                        //进行搜索操作
                        list.clear();
                        // The success callback only appends, so clearing first makes the new
                        // results replace the old ones.
                        getDataByKeyWord(false);
                        break;
                }
                // Every editor action is reported as consumed, not only the search action.
                return true;
            }
        });

        //点击输入框事件
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setFocusable(true);     //设置输入框可聚集
                input.setFocusableInTouchMode(true);   //设置触摸聚焦
                input.requestFocus();      //请求焦点
                // Clearing the date text when the keyword box is used stops both criteria from
                // appearing set at once.
                time_search.setText("");
                ScreenDisplayUtils.openKeyBoard(VisitorRegisterSearchActivity.this, input);
            }
        });

        //日期搜索
        time_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ScreenDisplayUtils.closeKeyBoard(VisitorRegisterSearchActivity.this);
                // Emptying and unfocusing the input leaves the date range as the only criterion.
                input.setText("");
                input.setFocusable(false);     //设置输入框不可聚集
                input.setFocusableInTouchMode(false);   //设置触摸

                new DialogUtils(VisitorRegisterSearchActivity.this).dateBuilder().setCancelClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击取消事件触发
                    }
                }).setMakeSureClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击确定事件触发
                        contentString = time_search.getText().toString().trim();
                        list.clear();
                        getDataByKeyWord(true);
                    }
                }, time_search).showDateDialog();
            }
        });

    }

    private void getDataByKeyWord(final boolean isDateSearch) {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        // No page fields are sent, only the token, status 1 and one search criterion.
        map.put("status", String.valueOf(1));
        if (isDateSearch) {
            // The range text is expected as start/end: for start A and end B the request carries
            // startDate "A 00:00:00" and endDate "B 23:59:59", which covers both whole days.
            String[] contentNewString = contentString.split("/");
            String startDate = contentNewString[0];
            map.put("startDate", startDate + " 00:00:00");    //开始时间
            String endDate = contentNewString[1];
            map.put("endDate", endDate + " 23:59:59");      //结束时间
        } else {
            map.put("keyword", input.getText().toString());
        }

        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartment/findVisitorForPage", new mCallBack<VisitorRegisterVisitingBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, VisitorRegisterVisitingBean bean) {
                super.onSuccess(call, response, bean);
                // Page and rows are null-checked before use; a missing or empty result shows a
                // no-results toast and appends nothing.
                if (bean.getParam().getPage() != null && bean.getParam().getPage().getRows() != null && bean.getParam().getPage().getRows().size() > 0) {
                    list.addAll(bean.getParam().getPage().getRows());
                } else {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                }
                // The adapter is notified in both cases, so a search with no results shows an
                // empty grid in place of the earlier matches.
                adapter.notifyData(list);
            }
        }, map);
    }
}
