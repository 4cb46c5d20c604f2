/*
 * Renders a scoring sheet from FindByMarkIdBean rows, where each row's isHead value picks one of
 * three layouts: a heading, a scored item with an icon, or a closing row with a reason text box.
 * Text typed into the reason box is written back into that row's bean and into contents under the
 * row's position. Taps on an item icon go to the onClick callback. On each bind, the shared
 * Config.isClear flag decides whether the bean's saved reason is pushed into the box and whether
 * contents is emptied.
 */
package com.belvatia.hqb.marking;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.FindByMarkIdBean;
import com.belvatia.hqb.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DormScoreAdapter extends RecyclerView.Adapter<DormScoreAdapter.viewholder> {

    private Context mContext;
    private List<FindByMarkIdBean> mList;
    private int type;
    public List<HashMap> reason=new ArrayList<>();
    /**
     * Maps a row's layout position to the latest reason typed in it. Each new entry replaces the
     * old one for that position, and the whole map is emptied on any bind while Config.isClear is
     * true.
     */
    public HashMap<Integer,String> contents=new HashMap<>();
    public DormScoreAdapter(List<FindByMarkIdBean> list, Context context, int type) {
        mList = list;
        mContext = context;
        this.type=type;
    }
    @Override
    public int getItemViewType(int position) {
        // isHead 0 gives the heading layout, 1 the item layout and 2 the closing layout. Any other
        // value, for example 5, falls back to the item layout.
        if (mList.get(position).getIsHead()==0){
            return 0;
        }else if (mList.get(position).getIsHead()==1){
            return 1;
        }else if (mList.get(position).getIsHead()==2){
            return 2;
        }
        return 1;
    }
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        if (viewType==0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dorm_score_head, parent, false);
        }else if (viewType==1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dorm_score_item, parent, false);
        }else if (viewType==2){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dorm_score_bottom, parent, false);
        }
        viewholder viewholder = new viewholder(view);
        return viewholder;
    }
    /**
     * Uses the position as the id, so an item's id changes when rows before it are added or
     * removed.
     */
    public long getItemId(int position) {
        return  position;
    }
    @Override
    public void onBindViewHolder(@NonNull final viewholder holder,final int position) {
        // Keeps this holder out of the reuse pool. A reason box and its watcher therefore stay
        // with one row instead of being moved to another row during scrolling.
        holder.setIsRecyclable(false);
        switch (getItemViewType(position)) {
            case 0:
                //头部元素
                holder.name.setText(mList.get(position).getName());
                break;
            case 1:
                holder.item_dormScore_bedItemContent_tv.setText(mList.get(position).getName());
                // When rellScore is the string -1, the total score is shown instead: rellScore -1
                // with total 10 shows 10, and rellScore 7 shows 7. rellScore must not be null
                // here.
                holder.item_dormScore_bedItemScore_tv.setText(mList.get(position).getRellScore().equals("-1")?mList.get(position).getTotalScore():mList.get(position).getRellScore());
                break;
             case 2:
                 //底部元素
                 if (Config.isClear){
                     // setText fires the watcher, which copies the same text back into the bean
                     // and into contents. The clear below then empties contents again, so after a
                     // bind with the flag set the map is empty.
                     holder.ed_reason.setText( mList.get(position).getScoreDeductedReason());
                 }
                break;
        }
        if (Config.isClear){
            contents.clear();
        }
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    public   class viewholder extends RecyclerView.ViewHolder {
        TextView name,item_dormScore_bedItemContent_tv,item_dormScore_bedItemScore_tv;
        ImageView item_dormScore_bedItemImage_iv;
        EditText ed_reason;
        public viewholder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            item_dormScore_bedItemContent_tv=itemView.findViewById(R.id.item_dormScore_bedItemContent_tv);
            item_dormScore_bedItemScore_tv=itemView.findViewById(R.id.item_dormScore_bedItemScore_tv);
            item_dormScore_bedItemImage_iv=itemView.findViewById(R.id.item_dormScore_bedItemImage_iv);
            ed_reason=itemView.findViewById(R.id.edit_reason);
            if (ed_reason != null) {
                ed_reason.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs on every change, including the setText in onBindViewHolder, and
                        // finds the row by the holder's current layout position.
                        mList.get(getLayoutPosition()).setScoreDeductedReason(s.toString());
                        contents.put(getLayoutPosition(),mList.get(getLayoutPosition()).getScoreDeductedReason());
                        Log.e("item得位置","Position() =="+getLayoutPosition());
                    }
                });
            }
            if (item_dormScore_bedItemImage_iv!=null){
                item_dormScore_bedItemImage_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads mOnClick at tap time without a null check, so
                        // setOnItemClickListener must be called before an icon can be tapped.
                        DormScoreAdapter.this.mOnClick.click(getLayoutPosition());
                    }
                });
            }
        }
    }

    private onClick mOnClick;
    public void setOnItemClickListener(onClick onClick) {
        this.mOnClick = onClick;
    }

    public interface onClick {
        void click(int position);
    }
}
