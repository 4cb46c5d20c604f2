package com.belvatia.hqb.marking;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.utils.ToastUtils;

/**
 * Asks for one item's score, a whole number from 0 to the item's full score. "确定" hands the
 * entry to the callback (an empty entry as "") and closes; a score above the maximum is refused.
 * Built once and reused: upData sets the next item's maximum and clears the entry.
 */
public class ScorePopWindow extends PopupWindow {

    public interface commit {
        void commit(String content);
    }

    private Context mContext;
    private int mMaxScore;
    private commit mCommit;
    private TextView mTitle_tv;
    private EditText mScore_et;

    public ScorePopWindow(int maxScore, Context context, commit callBack) {
        super(context);
        this.mContext = context;
        this.mCommit = callBack;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_score_pop_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the entry box gets the keyboard; a touch outside closes the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mTitle_tv = view.findViewById(R.id.scorePop_title_tv);
        mScore_et = view.findViewById(R.id.scorePop_score_et);
        view.findViewById(R.id.scorePop_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.scorePop_commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitScore();
            }
        });
        upData(maxScore);
    }

    /**
     * Sets the maximum for the next entry and clears the box.
     */
    public void upData(int maxScore) {
        this.mMaxScore = maxScore;
        mTitle_tv.setText("请输入分数（0-" + maxScore + "分）");
        mScore_et.setText("");
        mScore_et.requestFocus();
    }

    private void commitScore() {
        String content = mScore_et.getText().toString().trim();
        if (content.length() > 0) {
            int score;
            try {
                score = Integer.parseInt(content);
            } catch (NumberFormatException e) {
                ToastUtils.showToastMiddle(mContext, 1, "请输入整数分数");
                return;
            }
            if (score < 0 || score > mMaxScore) {
                ToastUtils.showToastMiddle(mContext, 1, "分数不能超过" + mMaxScore + "分");
                return;
            }
            // Drops leading zeros ("05" becomes "5").
            content = String.valueOf(score);
        }
        if (mCommit != null) {
            mCommit.commit(content);
        }
        dismiss();
    }
}
