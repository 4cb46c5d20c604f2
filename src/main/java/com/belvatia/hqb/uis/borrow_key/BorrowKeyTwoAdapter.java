/*
 * RecyclerView adapter for the loan grid that keeps its own copy of the rows and lays them out
 * with an optional header at position 0 and a footer after the last row. getItemViewType maps each
 * position to header, row or footer, and onCreateViewHolder inflates either the footer layout or
 * the item layout shared by header and rows. onBindViewHolder toggles the sections of that shared
 * layout to show either the header tile or a row's name, time, return status and first photo. Only
 * header and row holders get the click listener, and it reports the adapter position, so a caller
 * with a header must subtract one to get a list index.
 */
package com.belvatia.hqb.uis.borrow_key;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.findNoStudent;
import com.belvatia.hqb.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class BorrowKeyTwoAdapter extends RecyclerView.Adapter<BorrowKeyTwoAdapter.mViewHolder>{
    private Context context;
    /**
     * Separate from the caller's list; notifyData replaces its contents.
     */
    private List<findNoStudent.PageBean.RowsBean> list = new ArrayList<>();

    private OnClickListener onClickListener;
    private final int TYPE_ITEM = 1;//普通Item
    private final int TYPE_FIRST = 0;//头部Item
    private final int TYPE_FOOT = 2;//底部FootView
    /**
     * When true, every row sits one position later and an extra header position exists.
     */
    private boolean isHaveHeadView;//是否有HeadView

    //设置点击事件
    public void setItemOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public BorrowKeyTwoAdapter(Context context, boolean isHaveHeadView){
        this.context = context;
        this.isHaveHeadView = isHaveHeadView;
    }

    /**
     * A null list is ignored and the current rows are kept; otherwise the old rows are announced
     * as removed and the whole set as changed after the copy.
     */
    public void notifyData(List<findNoStudent.PageBean.RowsBean> mlist){

        if (mlist!=null){
            int size = list.size();
            list.clear();
            notifyItemRangeRemoved(0,size);
            list.addAll(mlist);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a header and 2 rows: position 0 is the header, 1 and 2 are rows, 3 is the footer.
        if (isHaveHeadView){
            if (position==0){
                return TYPE_FIRST;
            }else if(position==list.size()+1){
                return TYPE_FOOT;
            }else {
                return TYPE_ITEM;
            }
        }else {
            // Without a header the footer sits right after the last row, at list.size().
            if (position==list.size()){
                return TYPE_FOOT;
            }else {
                return TYPE_ITEM;
            }
        }
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mViewHolder holder = null;
        View view;
        if (i==TYPE_FOOT){
            // Footer holders get no click listener, so footer taps are not reported.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_foot_view,null);
            holder = new mViewHolder(view,null);
        }else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_borrow_item,null);
            holder = new mViewHolder(view,onClickListener);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(mViewHolder mViewHolder, int i) {
        // Converts the adapter position to a list index by removing the header offset.
        int pos = 0;
        if(isHaveHeadView){
            pos = i-1;

        }else {
            pos = i;
        }

        // The header and rows share one layout; the visibility of first, title, item0 and room2
        // decides which part shows. Footer holders are not bound here.
        if(getItemViewType(i)==TYPE_FIRST){
            mViewHolder.title.setVisibility(View.GONE);
            mViewHolder.item0.setVisibility(View.GONE);
            mViewHolder.room2.setVisibility(View.GONE);
            mViewHolder.first.setVisibility(View.VISIBLE);

        }else if(getItemViewType(i)==TYPE_ITEM){
            mViewHolder.title.setVisibility(View.VISIBLE);
            mViewHolder.item0.setVisibility(View.VISIBLE);
            mViewHolder.first.setVisibility(View.GONE);
            mViewHolder.room2.setVisibility(View.GONE);

            mViewHolder.name.setText("借钥匙人："+list.get(pos).getRealName());
            // The text of getAddTime before the first space goes to the time view, and the text
            // after it goes to the room line after its label.
            mViewHolder.room.setText("登记时间："+list.get(pos).getAddTime().split(" ")[1]);
            mViewHolder.status.setText(list.get(pos).isStatus()?"已归还":"未归还");
            mViewHolder.time.setText(list.get(pos).getAddTime().split(" ")[0]);

            mViewHolder.status.setBackgroundDrawable(list.get(pos).isStatus()?context.getResources().getDrawable(R.drawable.status_visiting):context.getResources().getDrawable(R.drawable.status_orange));

            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(context,5))
                    .placeholder(R.drawable.default_avator);

            // Only the first entry of the comma-separated idPhotoes is loaded, with rounded
            // corners and a placeholder image.
            Glide.with(context).load(list.get(pos).getIdPhotoes().split(",")[0]).apply(options).into(mViewHolder.photo);

        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, plus one for the header when present.
        return isHaveHeadView?list.size()+2:list.size()+1;
    }


    class mViewHolder extends RecyclerView.ViewHolder {

        private ImageView photo;
        private TextView name;
        private TextView room;
        private TextView room2;
        private TextView status;
        private TextView time;
        private LinearLayout first;
        private LinearLayout item0;
        private LinearLayout title;


        public mViewHolder(View itemView,
                           final OnClickListener onClickListener) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            room = itemView.findViewById(R.id.room);
            room2 = itemView.findViewById(R.id.room2);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            first = itemView.findViewById(R.id.first);
            item0 = itemView.findViewById(R.id.item0);
            title = itemView.findViewById(R.id.title);

            if (onClickListener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition counts the header, so the listener receives the same
                        // positions that getItemViewType uses.
                        onClickListener.OnClick(getLayoutPosition());
                    }
                });
            }
        }
    }

    public interface OnClickListener{
        void OnClick(int position);
    }
}
