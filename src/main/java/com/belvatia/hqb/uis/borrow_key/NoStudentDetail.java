/*
 * Shows one non-student key-borrowing record, looked up by the "ID" intent extra, and lets the
 * user mark it returned. onCreate reads the extras, wires the views and calls getDetail, which
 * posts the record id with the account token and fills the text fields, the joined room-scope text
 * and any ID photos from the response. The return button opens a confirm dialog whose OK button
 * calls setBack. setBack posts the same id to the update endpoint, dismisses the shared dialog,
 * and on a "000000" return code toasts, posts a MessageEvent(6) on EventBus and finishes.
 */
package com.belvatia.hqb.uis.borrow_key;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.addPhotoView;
import com.belvatia.hqb.db.FlatTreeBeanDao;
import com.belvatia.hqb.javabeans.BorrowDetailNo;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.findNoStudent;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/*非学生详情*/
public class NoStudentDetail extends BaseBackActivity {

    private addPhotoView photoView;
    private FlatTreeBeanDao flatTreeBeanDao;
    /**
     * Record id taken from the intent; both getDetail and setBack send it as the "id" parameter.
     */
    private int ID;
    /**
     * Borrower's real name. It stays empty until getDetail receives an entity, and the return
     * button ignores taps while it is empty.
     */
    private String name = "";
    private Button back_key;
    /**
     * Kept as a field so the cancel button and setBack's success callback can dismiss the dialog
     * that the click handler created.
     */
    private AlertDialog dialog;
    /**
     * Read once in onCreate; together with the record's status it decides whether the return
     * button is shown.
     */
    private boolean canEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_no_s_detail);
        enableBack(true, "借钥匙详情");
        // Defaults to false when the extra is absent. NoStudentListActivity's detail launch puts
        // only "ID", so records opened from that list leave this false.
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        photoView = findViewById(R.id.addPhoto);
        back_key = findViewById(R.id.back_key);
        photoView.initView(this, false, 3);
        // Falls back to 0 when no "ID" extra is present, and 0 is then sent as the id.
        ID = getIntent().getIntExtra("ID", 0);
        flatTreeBeanDao = GeeseApplicationUtils.getDaoSession().getFlatTreeBeanDao();
        // Loads the record before the click listener is set; a tap before the response arrives is
        // caught by the empty-name check.
        getDetail();
        back_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard: without a loaded name there is nothing to confirm, so the dialog is not
                // built.
                if (name.equals("")) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(NoStudentDetail.this);
                View inflate = View.inflate(NoStudentDetail.this, R.layout.dialog_returnkey, null);
                ((TextView) inflate.findViewById(R.id.dialog_name)).setText(name);
                ((TextView) inflate.findViewById(R.id.dialog_content)).setText("来归还钥匙了吗？");
                inflate.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBack();
                    }
                });
                inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                // Replaces any earlier dialog reference, so later dismiss calls affect only the
                // most recent dialog.
                dialog = builder.setView(inflate).create();
                dialog.show();
            }
        });
    }


    /**
     * Sends the return request for this record; only a "000000" return code counts as success.
     */
    private void setBack() {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(NoStudentDetail.this).getTOKEN());
        map.put("id", ID + "");
        OkHttpManager.getInstance().postRequest("https://api.example/apartment/lend/key/update", new mCallBack<ResponseEntity<findNoStudent>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<findNoStudent> findNoStudentResponseEntity) {
                super.onSuccess(call, response, findNoStudentResponseEntity);
                // Dismissed on every server response, before the code is checked. onFailure only
                // calls super, so on a network failure the dialog stays open.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Any other code shows the server's returnMsg and leaves the activity open.
                if (!"000000".equals(findNoStudentResponseEntity.getReturnCode())) {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, findNoStudentResponseEntity.getReturnMsg());
                    return;
                }
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, "归还成功");
                // Notifies EventBus subscribers with code 6 before finishing, so other screens can
                // react to the returned key.
                EventBus.getDefault().post(new MessageEvent(6));
                NoStudentDetail.this.finish();
            }
        }, map);
    }

    /**
     * Fetches the record and fills the views. Nothing is shown when the response carries no
     * entity, and name stays empty in that case.
     */
    private void getDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(NoStudentDetail.this).getTOKEN());
        map.put("id", ID + "");
        OkHttpManager.getInstance().postRequest("https://api.example/apartment/lend/key/record/findById", new mCallBack<ResponseEntity<Param<BorrowDetailNo>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Param<BorrowDetailNo>> paramResponseEntity) {
                super.onSuccess(call, response, paramResponseEntity);
                if (paramResponseEntity.getParam().getEntity() != null) {
                    name = paramResponseEntity.getParam().getEntity().getRealName();
                    ((TextView) findViewById(R.id.name)).setText(name + "");
                    ((TextView) findViewById(R.id.IDcard)).setText(paramResponseEntity.getParam().getEntity().getIdcard() + "");
                    ((TextView) findViewById(R.id.phone)).setText(paramResponseEntity.getParam().getEntity().getPhone() + "");
                    StringBuilder stringBuilder = new StringBuilder();
                    // Copies the scopes into a local list, which the join loop below indexes by
                    // position.
                    List<BorrowDetailNo.ScopesBean> beans = new ArrayList<>();
                    beans.addAll(paramResponseEntity.getParam().getEntity().getScopes());
                    for (int i = 0; i < beans.size(); i++) {
                        // Looks up the flat in the local FlatTreeBean table by schoolFlatId. When
                        // no row matches, the area part of the text is left empty.
                        String schoolLiveAreasName = flatTreeBeanDao.queryBuilder().where(FlatTreeBeanDao.Properties.Id.eq(beans.get(i).getSchoolFlatId())).count() == 0 ? ""
                                : flatTreeBeanDao.queryBuilder().where(FlatTreeBeanDao.Properties.Id.eq(beans.get(i).getSchoolFlatId())).unique().getSchoolLiveAreasName();
                        // Each scope becomes "area-flat-floor", plus "-room" unless both floor id
                        // and room id are 0. Every entry except the last gets a trailing comma.
                        // Example: two scopes, the first with ids 0/0 and the second with a room,
                        // give "A-F1-2F,A-F2-3F-301".
                        if (i == beans.size() - 1) {
                            if (beans.get(i).getSchoolFloorId() == 0 && beans.get(i).getSchoolRoomId() == 0) {
                                stringBuilder.append(schoolLiveAreasName + "-" + beans.get(i).getSchoolFlatName() + "-" + beans.get(i).getSchoolFloorName());
                            } else {
                                stringBuilder.append(schoolLiveAreasName + "-" + beans.get(i).getSchoolFlatName() + "-" + beans.get(i).getSchoolFloorName()
                                        + "-" + beans.get(i).getSchoolRoomName());
                            }
                        } else {
                            if (beans.get(i).getSchoolFloorId() == 0 && beans.get(i).getSchoolRoomId() == 0) {
                                stringBuilder.append(schoolLiveAreasName + "-" + beans.get(i).getSchoolFlatName() + "-" + beans.get(i).getSchoolFloorName() + ",");
                            } else {
                                stringBuilder.append(schoolLiveAreasName + "-" + beans.get(i).getSchoolFlatName() + "-" + beans.get(i).getSchoolFloorName()
                                        + "-" + beans.get(i).getSchoolRoomName() + ",");
                            }
                        }
                    }
                    ((TextView) findViewById(R.id.rooms)).setText(stringBuilder.toString());
                    ((TextView) findViewById(R.id.effect)).setText(paramResponseEntity.getParam().getEntity().getPurpose() + "");
                    ((TextView) findViewById(R.id.tv_time)).setText(paramResponseEntity.getParam().getEntity().getLendTime() + "");
                    ((TextView) findViewById(R.id.note)).setText(paramResponseEntity.getParam().getEntity().getNote() + "");
                    ((TextView) findViewById(R.id.lender)).setText(paramResponseEntity.getParam().getEntity().getAddUserName() + "");
                    ((TextView) findViewById(R.id.backer)).setText(paramResponseEntity.getParam().getEntity().getLastUpdateUserName() + "");
                    // Status true marks the record returned (the list shows the returned label for
                    // it), so the last-update time is shown as the return time; otherwise that
                    // field is blanked.
                    if (paramResponseEntity.getParam().getEntity().isStatus()) {
                        ((TextView) findViewById(R.id.tv_time2)).setText(paramResponseEntity.getParam().getEntity().getLastUpdateTime() + "");
                    } else {
                        ((TextView) findViewById(R.id.tv_time2)).setText("");
                    }


                    // ID photos arrive as one comma-separated string. The photo label and view are
                    // made visible only when it is non-empty.
                    if (paramResponseEntity.getParam().getEntity().getIdPhotoes().equals("") ||
                            paramResponseEntity.getParam().getEntity().getIdPhotoes().length() == 0) {
                    } else {
                        findViewById(R.id.photoText).setVisibility(View.VISIBLE);
                        photoView.setVisibility(View.VISIBLE);
                        // Each piece becomes a LocalMedia holding just a path. For example,
                        // "a.jpg,b.jpg" yields two items passed to NotifyChange.
                        String[] split = paramResponseEntity.getParam().getEntity().getIdPhotoes().split(",");
                        List<LocalMedia> photo = new ArrayList<>();
                        for (int i = 0; i < split.length; i++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(split[i]);
                            photo.add(localMedia);
                        }
                        photoView.NotifyChange(photo);
                    }

                    // The return button appears only for an unreturned record when the caller
                    // allowed editing.
                    if (!paramResponseEntity.getParam().getEntity().isStatus() && canEdit) {
                        back_key.setVisibility(View.VISIBLE);
                    } else {
                        back_key.setVisibility(View.GONE);
                    }
                }
            }
        }, map);
    }

}
