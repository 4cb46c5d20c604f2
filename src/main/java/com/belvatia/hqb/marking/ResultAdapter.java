/*
 * Lists per-bed results. Each row shows the bed number as a Chinese numeral with a bed suffix, the
 * score with a points suffix, and a grade label when Config.isPersonScore is set. A bar's filled
 * part is sized by score over total. The grade label is picked from the shared
 * Config.personalMarkScoreGradeList. The bar width is set in a posted task that runs after the
 * track has been measured.
 */
package com.belvatia.hqb.marking;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.resultAdapterBean;
import com.belvatia.hqb.utils.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.viewholder> {

    private Context mContext;
    private List<resultAdapterBean> mList;
    /**
     * Maps bed numbers 1 to 10 to numerals. Any other number gets null from the map, which string
     * concatenation then prints as null before the suffix.
     */
    private Map<Integer,String> number = new HashMap<>();
    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that builds the
     * adapter. That must be the UI thread for the posted width change to touch views.
     */
    private Handler mHandler = new Handler();

    public ResultAdapter(List<resultAdapterBean> list, Context context) {
        mList = list;
        mContext = context;
            number.put(1, "一");
            number.put(2, "二");
            number.put(3, "三");
            number.put(4, "四");
            number.put(5, "五");
            number.put(6, "六");
            number.put(7, "七");
            number.put(8, "八");
            number.put(9, "九");
            number.put(10, "十");
    }

    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_result_item, parent, false);
        viewholder viewholder = new viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull final viewholder holder, final int position) {
        holder.num.setText(number.get(mList.get(position).getNum())+"号床");
        holder.score.setText(mList.get(position).getScore()+"分");
        // With the flag off, the grade label's text and visibility are left as the layout or an
        // earlier bind set them.
        if (Config.isPersonScore){
            holder.scoreLevel.setVisibility(View.VISIBLE);
            // Bands are checked in list order and the first match wins. Both ends count as inside,
            // so a band matches when start <= value <= end. If no band matches, the label is left
            // empty.
            holder.scoreLevel.setText("");
            for (int i = 0; i < Config.personalMarkScoreGradeList.size(); i++) {
                // Type 0 bands compare the raw score. Type 1 bands compare the score added to
                // Config.Zongfen, so with Zongfen 100 a score of -5 is checked as 95. Bands of any
                // other type are skipped.
                if (Config.personalMarkScoreGradeList.get(i).getGradeScoreType()==0){
                    if (mList.get(position).getScore() == (Config.personalMarkScoreGradeList.get(i).getStartScore())){
                        holder.scoreLevel.setText("("+Config.personalMarkScoreGradeList.get(i).getGradeName()+")");
                        break;
                    }else if (mList.get(position).getScore() == (Config.personalMarkScoreGradeList.get(i).getEndScore())){
                        holder.scoreLevel.setText("("+Config.personalMarkScoreGradeList.get(i).getGradeName()+")");
                        break;
                    }else if (mList.get(position).getScore() > (Config.personalMarkScoreGradeList.get(i).getStartScore()) && mList.get(position).getScore() < (Config.personalMarkScoreGradeList.get(i).getEndScore())){
                        holder.scoreLevel.setText("("+Config.personalMarkScoreGradeList.get(i).getGradeName()+")");
                        break;
                    }
                }else if (Config.personalMarkScoreGradeList.get(i).getGradeScoreType()==1){
                    int score = Config.Zongfen+mList.get(position).getScore();
                    if (score == (Config.personalMarkScoreGradeList.get(i).getStartScore())){
                        holder.scoreLevel.setText("("+Config.personalMarkScoreGradeList.get(i).getGradeName()+")");
                        break;
                    }else if (score == (Config.personalMarkScoreGradeList.get(i).getEndScore())){
                        holder.scoreLevel.setText("("+Config.personalMarkScoreGradeList.get(i).getGradeName()+")");
                        break;
                    }else if (score > (Config.personalMarkScoreGradeList.get(i).getStartScore()) && score < (Config.personalMarkScoreGradeList.get(i).getEndScore())){
                        holder.scoreLevel.setText("("+Config.personalMarkScoreGradeList.get(i).getGradeName()+")");
                        break;
                    }
                }

            }
        }
        // A total score of 0 leaves the bar empty. This also keeps the bar width below from
        // dividing by zero.
        if (mList.get(position).getTotleScore()==0) {
            FrameLayout.LayoutParams emptyParams = (FrameLayout.LayoutParams) holder.line_really.getLayoutParams();
            emptyParams.width = 0;
            holder.line_really.setLayoutParams(emptyParams);
            return;
        }
        // Deferred because the track has no measured width until layout has run; posting runs the
        // update after the current message.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                int width = holder.line.getMeasuredWidth();
                FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) holder.line_really.getLayoutParams();
                // Multiplies before dividing so integer division keeps precision. A 300 px track
                // with score 45 and total 60 gives 13500 / 60 = 225 px, and any fraction is
                // dropped.
                mLayoutParams.width = (width*mList.get(position).getScore()/mList.get(position).getTotleScore());
                holder.line_really.setLayoutParams(mLayoutParams);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * line is the full track and line_really the filled part. line_really's params are cast to
     * FrameLayout.LayoutParams, so it must sit directly inside a FrameLayout.
     */
    class viewholder extends RecyclerView.ViewHolder {
        TextView num,score,scoreLevel;
        View line_really;
        FrameLayout line;
        public viewholder(View itemView) {
            super(itemView);
            num=itemView.findViewById(R.id.num);
            score=itemView.findViewById(R.id.score);
            scoreLevel=itemView.findViewById(R.id.scoreLevel);
            line_really=itemView.findViewById(R.id.line_really);
            line=itemView.findViewById(R.id.line);
        }
    }
}
