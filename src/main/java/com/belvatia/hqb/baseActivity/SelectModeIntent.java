/*
 * Turns a mode code into the matching detail screen and starts it, passing the student id and, for
 * some modes, reportWay or an isBack flag of 1. One shared instance keeps the Context from the
 * latest with() call, so with() must run before startIntent, which launches through that context.
 */
package com.belvatia.hqb.baseActivity;

import android.content.Context;
import android.content.Intent;

import com.belvatia.hqb.checkin.GoCheckInActivity;
import com.belvatia.hqb.register.StudentDetailActivity;
import com.belvatia.hqb.uis.borrow_key.BorrowKeyStuDetailActivity;
import com.belvatia.hqb.uis.bulkgoods.GoodsDetailActivity;
import com.belvatia.hqb.uis.late_register.LaterDetailActivity;
import com.belvatia.hqb.uis.visitor_register.VistorAddActivity;
import com.belvatia.hqb.violation.ViolationDetailListActivity;

public class SelectModeIntent {
    private static SelectModeIntent selectModeIntent;
    private Context context;
    /**
     * Creates the instance lazily under the class lock; each call replaces the stored context, so
     * the last caller's context is the one startIntent uses.
     */
    public static synchronized SelectModeIntent with(Context context){
        if(selectModeIntent == null){
            selectModeIntent = new SelectModeIntent();
        }
        selectModeIntent.context = context;
        return selectModeIntent;
    }

    /**
     * @param type 根据type跳转到不同页面
     * @param reportWay 报道方式
     * */
    public SelectModeIntent startIntent(int type,int reportWay,int stuId){
        // A type matching none of the cases leaves intent null when it reaches startActivity.
        Intent intent = null;
        switch (type) {
            case SelectModeActivity.REGISTER:
                intent = new Intent(context, StudentDetailActivity.class);
                intent.putExtra("stuId",stuId);
                break;
            case SelectModeActivity.CHECK_IN:
                intent = new Intent(context, GoCheckInActivity.class);
                intent.putExtra("stuId",stuId);
                intent.putExtra("reportWay",reportWay);
                break;
            case SelectModeActivity.LATER:
                intent = new Intent(context, LaterDetailActivity.class);
                intent.putExtra("stuId",stuId);
                intent.putExtra("reportWay",reportWay);
                break;
            case SelectModeActivity.GOODS:
                intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("stuId",stuId);
                intent.putExtra("reportWay",reportWay);
                break;
            case SelectModeActivity.BORROWKEY:
                intent = new Intent(context, BorrowKeyStuDetailActivity.class);
                intent.putExtra("stuId",stuId);
                intent.putExtra("reportWay",reportWay);
                break;
            // CHOOSE_STU and VENUES open the same screen as BORROWKEY and add isBack 1; VENUES
            // omits reportWay.
            case SelectModeActivity.CHOOSE_STU:
                intent = new Intent(context, BorrowKeyStuDetailActivity.class);
                intent.putExtra("stuId",stuId);
                intent.putExtra("reportWay",reportWay);
                intent.putExtra("isBack",1);
                break;
            case SelectModeActivity.VISIT:
                intent = new Intent(context, VistorAddActivity.class);
                intent.putExtra("stuId",stuId);
                break;
            case SelectModeActivity.VENUES:
                intent = new Intent(context, BorrowKeyStuDetailActivity.class);
                intent.putExtra("stuId",stuId);
                intent.putExtra("isBack",1);
                break;
            case SelectModeActivity.VIOLATION:
                intent = new Intent(context, ViolationDetailListActivity.class);
                intent.putExtra("stuId",stuId);
                break;
        }
        // Started from the stored context, so it runs on whichever screen last called with().
        context.startActivity(intent);
        // Returns the shared instance so calls can be chained.
        return this;
    }
}
