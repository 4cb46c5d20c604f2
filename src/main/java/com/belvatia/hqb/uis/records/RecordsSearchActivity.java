/*
 * Searches the records of one register, picked by the "code" intent extra, either by typed keyword
 * or by a date range, and lists the matching rows in a two-column grid. onCreate reads the extras,
 * and initView wires the grid, the keyboard search action and the date picker; setAdapter picks
 * the adapter, the input hint and where a tapped row leads. Each new search clears the shared list
 * and calls getDataByKeyWord, which posts the mode's query and, on success, appends the returned
 * rows to that list and hands it to the adapter. The searchSeq counter lets a response tell
 * whether a newer search has started since its request went out, and if so the response is
 * dropped. In "breakDisc" mode a second request through getCommitSelect turns each row's type code
 * into a display name before the rows are shown.
 */
package com.belvatia.hqb.uis.records;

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
import com.belvatia.hqb.adapters.IllegalGoodsRegisterAdapter;
import com.belvatia.hqb.adapters.VisitorRegisterAdapter;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.beans.borrowkey.BorrowKeyRegisterUnReturnKeyBean;
import com.belvatia.hqb.beans.illegalgoods.IllegalGoodsUnclaimedGoodsBean;
import com.belvatia.hqb.beans.late.LateRegisterDetailListDataBean;
import com.belvatia.hqb.beans.record.BulkGoodsRecordBean;
import com.belvatia.hqb.beans.record.FreshmanRecordBean;
import com.belvatia.hqb.beans.visitor.VisitorRegisterVisitingBean;
import com.belvatia.hqb.checkin.GoCheckInActivity;
import com.belvatia.hqb.checkin.SpaceItemDecoration;
import com.belvatia.hqb.javabeans.ViolationListBean;
import com.belvatia.hqb.javabeans.findNoStudent;
import com.belvatia.hqb.javabeans.getCommit;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Page;
import com.belvatia.hqb.okhttp.PageBean;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.borrow_key.BorrowKeyOneAdapter;
import com.belvatia.hqb.uis.borrow_key.BorrowKeyRoomDetailActivity;
import com.belvatia.hqb.uis.borrow_key.BorrowKeyTwoAdapter;
import com.belvatia.hqb.uis.borrow_key.NoStudentDetail;
import com.belvatia.hqb.uis.bulkgoods.GoodsDetailActivity;
import com.belvatia.hqb.uis.illegalgoods.IllegalGoodsGoodsInfoActivity;
import com.belvatia.hqb.uis.late_register.LaterDetailActivity;
import com.belvatia.hqb.uis.visitor_register.VistorAddActivity;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogUtils;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.ScreenDisplayUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.belvatia.hqb.violation.ViolationAdapter;
import com.belvatia.hqb.violation.ViolationDetailListActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/****************
 *
 *      记录搜索
 *
 */
public class RecordsSearchActivity extends BaseBackActivity {

    /**
     * Date range text read from time_search when the date dialog is confirmed; a date search
     * splits it on "/" into a start day and an end day.
     */
    private String contentString;

    private EditText input;
    private TextView time_search;
    private RecyclerView recyclerView;
    /**
     * Raw list shared by the adapter callbacks and the row click handlers. It is cleared before
     * every search and filled from the response, so it only holds rows of the current mode's bean
     * type, which the click handlers cast to without checking.
     */
    private List list = new ArrayList();
    /**
     * Mode key from the intent; setAdapter and getDataByKeyWord both switch on it, so it picks the
     * adapter, hint, endpoint and response type. A value matching no case leaves adapter null and
     * makes searches send nothing.
     */
    private String code;
    /**
     * Concrete adapter for the current mode; the success callbacks cast it back to that type to
     * call notifyData.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Defaults to true when the extra is absent; only the visitor mode passes it on to the detail
     * screen, and all other modes open details with false or with showButton false.
     */
    private boolean canEdit;
    /**
     * Raised once per search; each request captures the value it started with so that a slow
     * answer to an older search cannot add its rows to a newer result.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_register_search);
        enableBack(true, "搜索");
        // getBooleanExtra returns the default true when the caller did not put "canEdit".
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        code = getIntent().getStringExtra("code");
        // Must run after setContentView, since initView looks up the views by id.
        initView();
    }

    /**
     * Sets up the grid, the adapter for the mode, and the two ways to start a search: the keyboard
     * search key on input, and the date dialog behind time_search.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        input = findViewById(R.id.input);
        time_search = findViewById(R.id.time_search);

        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(100, 60));
        GridLayoutManager manager;
        (manager = new GridLayoutManager(this, 2)).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with 5 rows, positions 0 to 4 get span 1 each and fill two and a half
                // lines, while position 5, if the adapter shows one, gets span 2 and sits on its
                // own full line.
                if (position == list.size()) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        // Must come after input is looked up, because setAdapter sets the hint on it, and before
        // recyclerView.setAdapter, which would otherwise receive a null adapter.
        setAdapter();
        recyclerView.setAdapter(adapter);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, but returning true consumes every
                // editor action, so other actions such as done do nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ScreenDisplayUtils.closeKeyBoard(RecordsSearchActivity.this);
                    // Old results are removed and shown as gone before the request starts, so the
                    // grid is empty while waiting and only the new rows appear later.
                    list.clear();
                    if (adapter != null) adapter.notifyDataSetChanged();
                    // false selects the keyword branch, which sends the current text of input.
                    getDataByKeyWord(false);
                }
                return true;
            }
        });

        // A date search switches input to not focusable; tapping it turns focus back on and shows
        // the keyboard so a keyword can be typed again.
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps close together are ignored, so a double tap does not reopen the keyboard
                // twice.
                if (NoDoubleClickUtils.isNotFastClick()) {
                    input.setFocusable(true);
                    input.setFocusableInTouchMode(true);
                    // 获取焦点 光标出现
                    input.requestFocus();
                    // Clears the shown date range, so the screen shows only one kind of search
                    // criterion at a time.
                    time_search.setText("");
                    ScreenDisplayUtils.openKeyBoard(RecordsSearchActivity.this, input);
                }
            }
        });

        // Starts a date search: it closes the keyboard, empties and locks input, then opens the
        // date range dialog.
        time_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    //先隐藏键盘
                    ScreenDisplayUtils.closeKeyBoard(RecordsSearchActivity.this);
                    // Clearing and unfocusing input means a keyword cannot be typed while a date
                    // range is being chosen; the input click handler undoes this.
                    input.setText("");
                    input.setFocusable(false);
                    input.setFocusableInTouchMode(false);
                    //展示时间选择对话框
                    new DialogUtils(RecordsSearchActivity.this).dateBuilder()
                            .setCancelClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setMakeSureClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is given time_search and the confirm handler reads the
                            // range back from its text, trimmed, so contentString must be in
                            // "start/end" form for the split in getDataByKeyWord.
                            contentString = time_search.getText().toString().trim();
                            list.clear();
                            if (adapter != null) adapter.notifyDataSetChanged();
                            // true selects the date branch, which builds startDate and endDate
                            // from contentString instead of sending a keyword.
                            getDataByKeyWord(true);
                        }
                    }, time_search).showDateDialog();
                }
            }
        });
    }

    /**
     * Builds the form for the current mode, posts it to that mode's list endpoint, and on success
     * appends the rows to list and refreshes the adapter. Keyword and date searches share the same
     * request and differ only in the form fields sent.
     */
    private void getDataByKeyWord(boolean isDateSearch) {
        // Increments first, so this request's seq equals searchSeq only until the next search
        // begins.
        final int seq = ++searchSeq;
        Map<String,String> map;
        // Eight modes are handled; each case builds its own form and callback, and an unknown code
        // falls to default with no request and no change to the list.
        switch (code) {
            //钥匙借出
            case "keys":
                map = new HashMap<>();
                // Every request carries the saved account token alongside the search fields.
                map.put("token", AccountsHelper.with(this).getTOKEN());
                if (isDateSearch) {
                    String[] str = contentString.split("/");
                    // For a range typed as "d1/d2", the keys mode sends "d1 00:00:00" as start and
                    // "d2 23:59:59" as end, so records made on d2 itself fall inside the range.
                    // Every mode does the same.
                    String start = str[0] + " 00:00:00";
                    String end = str[1] + " 23:59:59";
                    map.put("startDate", start);
                    map.put("endDate", end);
                } else {
                    // The keyword is sent as typed, and both keyword and date fields are never
                    // sent together.
                    String keywordStr = input.getText().toString();
                    map.put("keyword", keywordStr);
                }

                // The callback is typed to the keys response bean, so the rows added to list are
                // the type the keys click handler casts to.
                OkHttpManager.getInstance().postRequest("https://admin.apartment-portal.example/apartment/borrowKeyRoom/findPageByMult", new mCallBack<BorrowKeyRegisterUnReturnKeyBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, BorrowKeyRegisterUnReturnKeyBean iResponse) {
                        super.onSuccess(call, response, iResponse);
                        // A response whose seq is older than searchSeq belongs to a superseded
                        // search and is ignored, so its rows are not mixed into the current list.
                        if (seq != searchSeq) return;
                        // A null or empty row list shows a no-results toast; the adapter is still
                        // notified, so the grid shows the list, already cleared before the search.
                        if (iResponse.getParam().getPage().getRows() != null
                                && iResponse.getParam().getPage().getRows().size() > 0) {
                            list.addAll(iResponse.getParam().getPage().getRows());
                        } else {
                            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                        }
                        ((BorrowKeyOneAdapter ) adapter).notifyData(list);
                    }
                }, map);

                break;
                //钥匙归还
            case "lendKeys":
                map = new HashMap<>();
                map.put("token", AccountsHelper.with(this).getTOKEN());
                if (isDateSearch) {
                    String[] str = contentString.split("/");
                    String start = str[0] + " 00:00:00";
                    String end = str[1] + " 23:59:59";
                    map.put("startDate", start);
                    map.put("endDate", end);
                    // Only this mode adds queryTimeType, and only for date searches; keyword
                    // searches leave it out.
                    map.put("queryTimeType", "1");
                } else {
                    String keywordStr = input.getText().toString();
                    map.put("keyword", keywordStr);
                }

                // Rows come back wrapped in ResponseEntity of findNoStudent, the type the lendKeys
                // click handler casts list items to.
                OkHttpManager.getInstance().postRequest("https://admin.apartment-portal.example/apartment/lend/key/record/findPage", new mCallBack<ResponseEntity<findNoStudent>>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, ResponseEntity<findNoStudent> iResponse) {
                        super.onSuccess(call, response, iResponse);
                        if (seq != searchSeq) return;
                        if (iResponse.getParam().getPage().getRows() != null
                                && iResponse.getParam().getPage().getRows().size() > 0) {
                            list.addAll(iResponse.getParam().getPage().getRows());
                        } else {
                            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                        }
                        ((BorrowKeyTwoAdapter ) adapter).notifyData(list);
                    }
                }, map);

                break;
                //新生报到
            case "regReport":
                map = new HashMap<>();
                map.put("token", AccountsHelper.with(this).getTOKEN());
                if (isDateSearch) {
                    String[] str = contentString.split("/");
                    String start = str[0] + " 00:00:00";
                    String end = str[1] + " 23:59:59";
                    map.put("startDate", start);
                    map.put("endDate", end);
                } else {
                    String keywordStr = input.getText().toString();
                    map.put("keyword", keywordStr);
                }

                // Rows are FreshmanRecordBean rows, whose userId the regReport click handler
                // passes on as stuId.
                OkHttpManager.getInstance().postRequest("https://admin.apartment-portal.example/register/report/findPage", new mCallBack<FreshmanRecordBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, FreshmanRecordBean iResponse) {
                        super.onSuccess(call, response, iResponse);
                        if (seq != searchSeq) return;
                        if (iResponse.getParam().getPage().getRows() != null
                                && iResponse.getParam().getPage().getRows().size() > 0) {
                            list.addAll(iResponse.getParam().getPage().getRows());
                        } else {
                            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                        }
                        ((regReportAdapter ) adapter).notifyData(list);
                    }
                }, map);

                break;
                //出宿登记
            case "stayOut":
                map = new HashMap<>();
                map.put("token", AccountsHelper.with(this).getTOKEN());
                if (isDateSearch) {
                    String[] str = contentString.split("/");
                    String start = str[0] + " 00:00:00";
                    String end = str[1] + " 23:59:59";
                    map.put("startDate", start);
                    map.put("endDate", end);
                } else {
                    String keywordStr = input.getText().toString();
                    map.put("keyword", keywordStr);
                }

                // Rows are LateRegisterDetailListDataBean rows, whose userId the stayOut click
                // handler passes on as stuId.
                OkHttpManager.getInstance().postRequest("https://admin.apartment-portal.example/apartmentStayOutBook/findPage", new mCallBack<LateRegisterDetailListDataBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, LateRegisterDetailListDataBean iResponse) {
                        super.onSuccess(call, response, iResponse);
                        if (seq != searchSeq) return;
                        if (iResponse.getParam().getPage().getRows() != null
                                && iResponse.getParam().getPage().getRows().size() > 0) {
                            list.addAll(iResponse.getParam().getPage().getRows());
                        } else {
                            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                        }
                        ((stayOutAdapter ) adapter).notifyData(list);
                    }
                }, map);

                break;
                //大件物品
            case "bulkGoods":
                map = new HashMap<>();
                map.put("token", AccountsHelper.with(this).getTOKEN());
                if (isDateSearch) {
                    String[] str = contentString.split("/");
                    String start = str[0] + " 00:00:00";
                    String end = str[1] + " 23:59:59";
                    map.put("startDate", start);
                    map.put("endDate", end);
                } else {
                    String keywordStr = input.getText().toString();
                    map.put("keyword", keywordStr);
                }

                // Rows are BulkGoodsRecordBean rows, whose userId the bulkGoods click handler
                // passes on as stuId.
                OkHttpManager.getInstance().postRequest("https://admin.apartment-portal.example/apartmentBulkGoodsBook/findPage", new mCallBack<BulkGoodsRecordBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, BulkGoodsRecordBean iResponse) {
                        super.onSuccess(call, response, iResponse);
                        if (seq != searchSeq) return;
                        if (iResponse.getParam().getPage().getRows() != null
                                && iResponse.getParam().getPage().getRows().size() > 0) {
                            list.addAll(iResponse.getParam().getPage().getRows());
                        } else {
                            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                        }
                        ((bulkGoodsAdapter ) adapter).notifyData(list);
                    }
                }, map);

                break;
                //违纪物品
            case "peccancyGoods":
                map = new HashMap<>();
                map.put("token", AccountsHelper.with(this).getTOKEN());
                if (isDateSearch) {
                    String[] str = contentString.split("/");
                    String start = str[0] + " 00:00:00";
                    String end = str[1] + " 23:59:59";
                    map.put("startDate", start);
                    map.put("endDate", end);
                } else {
                    String keywordStr = input.getText().toString();
                    map.put("keyword", keywordStr);
                }

                // Rows are IllegalGoodsUnclaimedGoodsBean rows, whose id the peccancyGoods click
                // handler passes on as goodsId.
                OkHttpManager.getInstance().postRequest("https://admin.apartment-portal.example/apartmentPeccancyGoodsBook/findPage", new mCallBack<IllegalGoodsUnclaimedGoodsBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, IllegalGoodsUnclaimedGoodsBean iResponse) {
                        super.onSuccess(call, response, iResponse);
                        if (seq != searchSeq) return;
                        if (iResponse.getParam().getPage().getRows() != null
                                && iResponse.getParam().getPage().getRows().size() > 0) {
                            list.addAll(iResponse.getParam().getPage().getRows());
                        } else {
                            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                        }
                        ((IllegalGoodsRegisterAdapter ) adapter).notifyData(list);
                    }
                }, map);

                break;
                //访客登记
            case "visitor":
                map = new HashMap<>();
                map.put("token", AccountsHelper.with(this).getTOKEN());
                if (isDateSearch) {
                    String[] str = contentString.split("/");
                    String start = str[0] + " 00:00:00";
                    String end = str[1] + " 23:59:59";
                    map.put("startDate", start);
                    map.put("endDate", end);
                } else {
                    String keywordStr = input.getText().toString();
                    map.put("keyword", keywordStr);
                }

                // Rows are VisitorRegisterVisitingBean rows, whose userId the visitor click
                // handler passes on as stuId.
                OkHttpManager.getInstance().postRequest("https://admin.apartment-portal.example/apartment/findVisitorForPage", new mCallBack<VisitorRegisterVisitingBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, VisitorRegisterVisitingBean iResponse) {
                        super.onSuccess(call, response, iResponse);
                        if (seq != searchSeq) return;
                        if (iResponse.getParam().getPage().getRows() != null
                                && iResponse.getParam().getPage().getRows().size() > 0) {
                            list.addAll(iResponse.getParam().getPage().getRows());
                        } else {
                            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                        }
                        ((VisitorRegisterAdapter ) adapter).notifyData(list);
                    }
                }, map);

                break;
                //纪律违规
            case "breakDisc":
                map = new HashMap<>();
                map.put("token", AccountsHelper.with(this).getTOKEN());
                if (isDateSearch) {
                    String[] str = contentString.split("/");
                    String start = str[0] + " 00:00:00";
                    String end = str[1] + " 23:59:59";
                    map.put("startDate", start);
                    map.put("endDate", end);
                } else {
                    String keywordStr = input.getText().toString();
                    map.put("keyword", keywordStr);
                }

                // Unlike the other modes, this callback does not add rows itself; the response is
                // held until the type dictionary has been fetched.
                OkHttpManager.getInstance().postRequest("https://admin.apartment-portal.example/apartment/break/disc/findPage", new mCallBack<ResponseEntity<Page<PageBean<List<ViolationListBean>>>>>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, ResponseEntity<Page<PageBean<List<ViolationListBean>>>> iResponse) {
                        super.onSuccess(call, response, iResponse);
                        if (seq != searchSeq) return;
                       // The violation rows travel to getCommitSelect, which fills list and
                       // notifies the adapter once the type names are known.
                       getCommitSelect(iResponse);
                    }
                }, map);

                break;
            default: break;
        }

    }

    /**
     * Chooses, per mode, the input hint, the adapter and the detail screen a tapped row opens.
     * Each click handler reads list at the tapped position, so list order must match what the
     * adapter shows.
     */
    private void setAdapter() {
        switch (code) {
            //钥匙借出
            case "keys":
                input.setHint("请输入寝室号/姓名");
                adapter = new BorrowKeyOneAdapter(this, false);
                ((BorrowKeyOneAdapter ) adapter).setItemOnClickListener(new BorrowKeyOneAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        Intent intent = new Intent(RecordsSearchActivity.this, BorrowKeyRoomDetailActivity.class);
                        // The cast must match the row type the keys request added to list.
                        intent.putExtra("roomId", ((BorrowKeyRegisterUnReturnKeyBean.
                                ParamBean.PageBean.RowsBean)list.get(position)).getSchoolRoomId());
                        intent.putExtra("canEdit", false);
                        startActivity(intent);
                    }
                });
                break;

            //钥匙归还
            case "lendKeys":
                input.setHint("请输入姓名/联系电话");
                adapter = new BorrowKeyTwoAdapter(this, false);
                ((BorrowKeyTwoAdapter ) adapter).setItemOnClickListener(new BorrowKeyTwoAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        Intent intent = new Intent(RecordsSearchActivity.this, NoStudentDetail.class);
                        // This mode sends the row id under the key "ID" rather than stuId or
                        // roomId.
                        intent.putExtra("ID", ((findNoStudent.PageBean.RowsBean)list.get(position)).getId());
                        intent.putExtra("canEdit", false);
                        startActivity(intent);
                    }
                });
                break;

            //新生报到
            case "regReport":
                input.setHint("请输入姓名/寝室号/学号");
                // This adapter takes no edit flag; instead its click handler hides actions on the
                // detail screen with showButton false.
                adapter = new regReportAdapter(this);
                ((regReportAdapter ) adapter).setItemOnClickListener(new regReportAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        Intent intent = new Intent(RecordsSearchActivity.this, GoCheckInActivity.class);
                        intent.putExtra("stuId", ((FreshmanRecordBean.ParamBean.
                                PageBean.RowsBean)list.get(position)).getUserId());
                        // showButton false keeps the check-in screen in view-only form when
                        // reached from search.
                        intent.putExtra("showButton",false);
                        startActivity(intent);
                    }
                });
                break;

            //出宿登记
            case "stayOut":
                input.setHint("请输入姓名/寝室号/学号");
                // The stayOut rows open the late-register detail screen keyed by the student's
                // user id.
                adapter = new stayOutAdapter(this);
                ((stayOutAdapter ) adapter).setItemOnClickListener(new stayOutAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        Intent intent = new Intent(RecordsSearchActivity.this, LaterDetailActivity.class);
                        intent.putExtra("stuId", ((LateRegisterDetailListDataBean.ParamBean.
                                PageBean.RowsBean)list.get(position)).getUserId());
                        intent.putExtra("showButton",false);
                        startActivity(intent);
                    }
                });
                break;

            //大件物品
            case "bulkGoods":
                input.setHint("请输入姓名");
                // The bulk goods detail screen is opened with the row's user id, not a goods id.
                adapter = new bulkGoodsAdapter(this);
                ((bulkGoodsAdapter ) adapter).setItemOnClickListener(new bulkGoodsAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        Intent intent = new Intent(RecordsSearchActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("stuId", ((BulkGoodsRecordBean.ParamBean.
                                PageBean.RowsBean)list.get(position)).getUserId());
                        intent.putExtra("showButton",false);
                        startActivity(intent);
                    }
                });

                break;
            //违纪物品
            case "peccancyGoods":
                input.setHint("请输入姓名");
                // The false flag is passed the same way as in the keys and lendKeys modes.
                adapter = new IllegalGoodsRegisterAdapter(this, false);
                ((IllegalGoodsRegisterAdapter ) adapter).
                        setItemOnClickListener(new IllegalGoodsRegisterAdapter.OnClickListener() {
                            @Override
                            public void OnClick(int position) {
                                Intent intent = new Intent(RecordsSearchActivity.this,
                                        IllegalGoodsGoodsInfoActivity.class);
                                // Here the row's own id is sent as goodsId, so the detail screen
                                // loads one goods record rather than a student's records.
                                intent.putExtra("goodsId", ((IllegalGoodsUnclaimedGoodsBean.
                                        ParamBean.PageBean.RowsBean)list.get(position)).getId());
                                intent.putExtra("canEdit", false);
                                startActivity(intent);
                            }
                        });
                break;
            //访客登记
            case "visitor":
                input.setHint("请输入姓名/学号");
                adapter = new VisitorRegisterAdapter(this, false);
                ((VisitorRegisterAdapter ) adapter).setItemOnClickListener(new VisitorRegisterAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        Intent intent = new Intent(RecordsSearchActivity.this, VistorAddActivity.class);
                        intent.putExtra("stuId", ((VisitorRegisterVisitingBean.ParamBean.
                                PageBean.RowsBean)list.get(position)).getUserId());
                        // The only mode whose detail screen gets the canEdit extra this activity
                        // received, so callers decide whether visitor records found here may be
                        // edited.
                        intent.putExtra("canEdit", canEdit);
                        startActivity(intent);
                    }
                });
                break;

            case "breakDisc":
                //纪律违规
                input.setHint("请输入姓名/学号");
                adapter = new ViolationAdapter(this);
                ((ViolationAdapter ) adapter).setItemOnClickListener(new ViolationAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        Intent intent = new Intent(RecordsSearchActivity.this, ViolationDetailListActivity.class);
                        // Violation rows are plain ViolationListBean items, not nested RowsBean
                        // types like the other modes.
                        intent.putExtra("stuId", ((ViolationListBean)list.get(position)).getUserId());
                        intent.putExtra("showButton",false);
                        startActivity(intent);
                    }
                });
                break;
            default: break;
        }

    }


    /**
     * Fetches the violation type dictionary, maps each row's type code to its display name, then
     * adds the rows to list and refreshes the adapter. If this request fails, the rows from the
     * first request are never shown.
     */
    private void getCommitSelect(ResponseEntity<Page<PageBean<List<ViolationListBean>>>> ViolationResponseEntity) {
        // Reads searchSeq without increasing it, so the dictionary answer counts as part of the
        // same search and is dropped if another search starts meanwhile.
        final int seq = searchSeq;
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        //违纪类型
        map.put("dictType", "break_disc_type");
        OkHttpManager.getInstance().postRequest("https://admin.apartment-portal.example/sys/dict/data/findList", new mCallBack<ResponseEntity<Params<getCommit>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<getCommit>> iResponse) {
                super.onSuccess(call, response, iResponse);
                // A stale dictionary answer is dropped before any row is changed, so rows of a
                // superseded search never reach list.
                if (seq != searchSeq) return;
                Map<String, String> MapCommit = new HashMap<>(16);
                // Builds a lookup from each item's value to its name; if two items share a value,
                // the later one wins because HashMap.put overwrites.
                for (int j = 0; j < iResponse.getParam().getList().size(); j++) {
                    MapCommit.put(iResponse.getParam().getList().get(j).getItemValue(), iResponse.getParam().getList().get(j).getItemName());
                }

                if (ViolationResponseEntity.getParam().getPage().getRows() != null
                        && ViolationResponseEntity.getParam().getPage().getRows().size() > 0) {
                    for (int i = 0; i < ViolationResponseEntity.getParam().getPage().getRows().size(); i++) {
                        // Each row's discType is replaced in place by its name. Example: with a
                        // dictionary item of value "A" and name "B", a row whose discType is "A"
                        // ends up with "B"; a code missing from the dictionary becomes null, since
                        // HashMap.get returns null.
                        ViolationResponseEntity.getParam().getPage().getRows().get(i).setDiscType(MapCommit.get(ViolationResponseEntity.getParam().getPage().getRows().get(i).getDiscType()));
                    }
                    // Rows are added only after their types are renamed, so the grid never shows
                    // raw codes.
                    list.addAll(ViolationResponseEntity.getParam().getPage().getRows());
                } else {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                }
                ((ViolationAdapter ) adapter).notifyData(list);
            }
        }, map);
    }

}
