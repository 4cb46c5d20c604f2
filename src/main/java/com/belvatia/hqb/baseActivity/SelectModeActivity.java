/*
 * Entry menu with three image buttons (face, QR code, manual search) whose target screens and
 * title depend on the "type" extra. onCreate maps the type to a title and three target classes.
 * onClick then starts the tapped target and forwards the same type, so later screens such as
 * RegisterAllActivity can route through SelectModeIntent. Any target left null shows a "feature in
 * development" toast instead. While alive, the screen listens on EventBus and finishes when a
 * CloseActivity names it.
 */
package com.belvatia.hqb.baseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.javabeans.CloseActivity;
import com.belvatia.hqb.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectModeActivity extends BaseBackActivity implements View.OnClickListener {
    /**
     * Mode codes shared with SelectModeIntent; no constant has the value 4.
     */
    public static final int REGISTER = 0;
    public static final int CHECK_IN = 1;
    public static final int LATER = 2;
    public static final int GOODS = 3;
    public static final int BORROWKEY = 5;
    public static final int CHOOSE_STU = 6;
    public static final int VISIT = 7;
    public static final int VENUES = 8;
    public static final int VIOLATION = 9;
    private ImageView Uface_iv,qrCode_iv,manual_iv;
    /**
     * Screens opened by each button; a null entry means that button only shows a toast.
     */
    private Class Uface,qrCode,manual;
    private int TYPE = 0;
    private String title;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_activity);
        EventBus.getDefault().register(this);
        TYPE = getIntent().getIntExtra("type",0);
        Uface_iv = findViewById(R.id.Uface_iv);
        qrCode_iv = findViewById(R.id.qrCode_iv);
        manual_iv = findViewById(R.id.manual_iv);

        Uface_iv.setOnClickListener(this);
        qrCode_iv.setOnClickListener(this);
        manual_iv.setOnClickListener(this);

        // Every listed case picks the same three screens and differs only in title; VISIT, VENUES
        // or any other code matches no case, leaving the title and all targets null, so every
        // button then toasts.
        switch (TYPE) {
            case REGISTER:
                title = "宿舍花名册";
                Uface = UFaceActivity.class;
                qrCode = RegisterAllActivity.class;
                manual = ManualSearchActivity.class;
                qrCode_iv.setVisibility(View.VISIBLE);
                break;
            case CHECK_IN:
                title = "报到登记";
                Uface = UFaceActivity.class;
                qrCode = RegisterAllActivity.class;
                manual = ManualSearchActivity.class;
                qrCode_iv.setVisibility(View.VISIBLE);
                break;
            case LATER:
                title = "晚出晚归";
                Uface = UFaceActivity.class;
                qrCode = RegisterAllActivity.class;
                manual = ManualSearchActivity.class;
                qrCode_iv.setVisibility(View.VISIBLE);
                break;
            case GOODS:
                title = "大宗物品";
                Uface = UFaceActivity.class;
                qrCode = RegisterAllActivity.class;
                manual = ManualSearchActivity.class;
                qrCode_iv.setVisibility(View.VISIBLE);
                break;
            case BORROWKEY:
                title = "学生借钥匙";
                Uface = UFaceActivity.class;
                qrCode = RegisterAllActivity.class;
                manual = ManualSearchActivity.class;
                qrCode_iv.setVisibility(View.VISIBLE);
                break;
            case CHOOSE_STU:
                title = "选择学生";
                Uface = UFaceActivity.class;
                qrCode = RegisterAllActivity.class;
                manual = ManualSearchActivity.class;
                qrCode_iv.setVisibility(View.VISIBLE);
                break;
            case VIOLATION:
                title = "违纪登记";
                Uface = UFaceActivity.class;
                qrCode = RegisterAllActivity.class;
                manual = ManualSearchActivity.class;
                qrCode_iv.setVisibility(View.VISIBLE);
                break;
        }

        // For a type with no case above, title is still null here.
        enableBack(true,title);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.Uface_iv:
                if(Uface == null){
                    ToastUtils.showToastMiddle(this,1,"此功能开发中，敬请期待...");
                    return;
                }
                intent = new Intent(this, Uface);
                // Forwarding TYPE lets the target screen pass it on to SelectModeIntent, which
                // picks the final detail screen.
                intent.putExtra("type",TYPE);
                break;
            case R.id.qrCode_iv:
                if(qrCode == null){
                    ToastUtils.showToastMiddle(this,1,"此功能开发中，敬请期待...");
                    return;
                }
                intent = new Intent(this, qrCode);
                intent.putExtra("type",TYPE);
                break;
            case R.id.manual_iv:
                if(manual == null){
                    ToastUtils.showToastMiddle(this,1,"此功能开发中，敬请期待...");
                    return;
                }
                intent = new Intent(this, manual);
                intent.putExtra("type",TYPE);
                break;
        }

        startActivity(intent);
    }

    /**
     *  @说明 发出去一个EventBus，然后在这接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CloseActivity activity) {
        // Closes only when the event accepts this class's simple name.
        if(activity.canClose("SelectModeActivity")){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
