/*
 * Shows a bottom keypad where the user enters a score for one bed, capped at that bed's total
 * score, and returns the score and the remainder to the caller. The bed arrives in the "itemData"
 * extra. Digit taps from the grid and the zero button both go through changeScore, which appends a
 * digit only while the number stays within the total. Confirming puts "newScore" and "minus" into
 * the launching intent and returns it with result -1; touching outside the window returns result
 * 0.
 */
package com.belvatia.hqb.uis.dormscore;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.DormScoreDialogAdapter;
import com.belvatia.hqb.beans.dormscore.DormScoreSpecificModelBean;
import com.belvatia.hqb.uis.managers.BaseGeeseActivity;

/**
 * 寝室打分 底部Dialog
 */

public class DormScoreDialogActivity extends BaseGeeseActivity {

    @BindView(R.id.dormScoreDialog_score_tv)
    TextView mDormScoreDialogScoreTv;
    @BindView(R.id.dormScoreDialog_delete_btn)
    Button mDormScoreDialogDeleteBtn;
    @BindView(R.id.dormScoreDialog_error_tv)
    TextView mDormScoreDialogErrorTv;
    @BindView(R.id.dormScoreDialog_score_gv)
    GridView mDormScoreDialogScoreGv;
    @BindView(R.id.dormScoreDialog_zero_btn)
    Button mDormScoreDialogZeroBtn;
    @BindView(R.id.dormScoreDialog_makeSure_btn)
    Button mDormScoreDialogMakeSureBtn;
    private DormScoreSpecificModelBean.ParamBean.EntityBean.MarkTemplateContentBean.BedListBean mBedListBean;
    private DormScoreDialogAdapter mAdapter;
    private String newScore;
    /**
     * Upper bound for the entered score, parsed from the bed's total score string.
     */
    private int mTotalScore;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorm_score_dialog);
        intent = getIntent();
        mBedListBean = (DormScoreSpecificModelBean.ParamBean.EntityBean.MarkTemplateContentBean.BedListBean) intent.getSerializableExtra("itemData");

        if (null != mBedListBean) {
            mTotalScore = Integer.parseInt(mBedListBean.getTotalScore());
            initView();
        } else {
            showToastMiddle(setStringData(R.string.dormScoreDialog_noData));
            finish();
        }

        // Not-touch-modal lets touches outside the window reach what is behind it, and
        // watch-outside delivers ACTION_OUTSIDE to onTouchEvent, which closes the dialog.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // 点击窗口之外消失
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    private void initView() {
        // Only 1 to 9 are on the grid; zero has its own button so it can strip a leading zero
        // first.
        mAdapter = new DormScoreDialogAdapter(this, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9",});
        mAdapter.setClick(new DormScoreDialogAdapter.click() {
            @Override
            public void click(String number) {
                changeScore(number);
            }
        });
        mDormScoreDialogScoreGv.setAdapter(mAdapter);
        // The entered score starts as whatever text the score view already holds from the layout.
        newScore = mDormScoreDialogScoreTv.getText().toString();

    }


    @Override
    protected void initTitle() {

    }

    // 点击窗口之外消失
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            setResult(0);
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }


    @OnClick({R.id.dormScoreDialog_delete_btn, R.id.dormScoreDialog_zero_btn, R.id.dormScoreDialog_makeSure_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dormScoreDialog_delete_btn://删除
                // Removes the last digit and hides the over-limit error, so "12" becomes "1".
                if (newScore.length() > 0) {
                    newScore = newScore.substring(0, newScore.length() - 1);
                    mDormScoreDialogScoreTv.setText(newScore);
                    mDormScoreDialogErrorTv.setVisibility(View.GONE);
                }
                break;
            case R.id.dormScoreDialog_zero_btn://0
                // A leading zero is removed before appending, so pressing zero on "0" gives "0"
                // again rather than "00".
                if (mDormScoreDialogScoreTv.getText().toString().startsWith("0")) {
                    mDormScoreDialogScoreTv.setText(mDormScoreDialogScoreTv.getText().toString().substring(1));
                }
                changeScore("0");

                break;
            case R.id.dormScoreDialog_makeSure_btn://确定
                initLog("打的分数:"+newScore);

                // With nothing entered no result is set, so the caller gets the default cancelled
                // result.
                if (newScore.length() > 0) {
                    initLog("得到的总分："+(mTotalScore-Integer.parseInt(newScore)));

                    intent.putExtra("newScore", newScore);
                    // minus is the total less the entered score; a total of 10 and a score of 3
                    // give 7.
                    intent.putExtra("minus", mTotalScore - Integer.parseInt(newScore));
                    setResult(-1, intent);
                }
                finish();
                break;
        }
    }

    /*
    改变分数
     */
    public void changeScore(String letter) {
        // Checks the text with the new digit appended against the total; with a total of 10, "1"
        // plus "0" gives 10 and is accepted, while "1" plus "5" gives 15 and is rejected.
        if (Integer.parseInt(mDormScoreDialogScoreTv.getText().toString() + letter) <= mTotalScore) {
            newScore = mDormScoreDialogScoreTv.getText().toString() + letter;
            mDormScoreDialogScoreTv.setText(newScore);
        } else {
            // On rejection the text is unchanged and the error stays visible until a delete hides
            // it.
            newScore = mDormScoreDialogScoreTv.getText().toString();
            mDormScoreDialogErrorTv.setVisibility(View.VISIBLE);
        }

    }

}
