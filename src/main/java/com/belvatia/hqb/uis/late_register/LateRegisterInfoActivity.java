/*
 * Shows one late-registration record read-only. It reads the record id from the intent, posts it
 * to the lookup endpoint and, on success, fills the in/out, time, reason, remark and added-by text
 * views from the returned entity. The back button simply finishes the screen.
 */
package com.belvatia.hqb.uis.late_register;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.javabeans.LaterDetailById;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LateRegisterInfoActivity extends BaseBackActivity {

    /**
     * Record id from the "id" extra. It is 0 if the extra is absent and is sent as is.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_late_register_info);

        id = getIntent().getIntExtra("id",0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The record is fetched once, on creation. There is no reload later.
        getData();
    }

    private void getData(){
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", String.valueOf(id));
        OkHttpManager.getInstance().postRequest("https://admin.dorm-service.example/apartmentStayOutBook/findById", new mCallBack<ResponseEntity<Param<LaterDetailById>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                // On failure the text views keep their layout defaults.
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Param<LaterDetailById>> paramResponseEntity) {
                // stayType 1 shows the late-departure label and any other value shows the
                // late-return label, matching ids 1 and 2 in the add screen. The remark view shows
                // the "gone" field.
                super.onSuccess(call, response, paramResponseEntity);
                ((TextView)findViewById(R.id.inOrOut)).setText(paramResponseEntity.getParam().getEntity().getStayType() == 1 ? "晚出" : "晚归");
                ((TextView)findViewById(R.id.time)).setText(paramResponseEntity.getParam().getEntity().getBookTime());
                ((TextView)findViewById(R.id.reason)).setText(paramResponseEntity.getParam().getEntity().getReason());
                ((TextView)findViewById(R.id.remark)).setText(paramResponseEntity.getParam().getEntity().getGone());
                ((TextView)findViewById(R.id.addUser)).setText(paramResponseEntity.getParam().getEntity().getAddUserName());
            }
        }, map);
    }
}
