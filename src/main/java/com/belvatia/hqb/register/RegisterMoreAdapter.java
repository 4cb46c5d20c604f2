/*
 * Adapter for the beds of one room. Each row shows the bed number followed by 床, then, depending
 * on bed status, either the occupant's round-cornered avatar and details or an empty-bed image
 * with the text cleared. Tapping the info icon on an occupied bed passes the row's position to the
 * listener given to setOnItemClickListener. That listener is called directly from the click
 * handler, so it must be set before rows can be tapped. One set of Glide options is built in the
 * constructor and reused for every bind.
 */
package com.belvatia.hqb.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.findBedInfoBySchoolRoomID;
import com.belvatia.hqb.marking.DormScoreAdapter;
import com.belvatia.hqb.utils.GlideRoundTransform;
import com.belvatia.hqb.utils.StringUtils;

import java.util.List;

public class RegisterMoreAdapter extends RecyclerView.Adapter<RegisterMoreAdapter.viewholder> {
    private List<findBedInfoBySchoolRoomID> mList;
    private Context mContext;
    /**
     * Uses DormScoreAdapter's onClick interface, so the setter accepts that type rather than the
     * nested interface below.
     */
    private DormScoreAdapter.onClick mOnClick;
    /**
     * Built once: corners rounded with radius 5 and the default avatar shown as a placeholder
     * until the image loads.
     */
    private RequestOptions myOptions;

    class viewholder extends RecyclerView.ViewHolder {
        TextView name,bedName,num,college,classname;
        ImageView headimg,stu_info;

        public viewholder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            bedName=(TextView)view.findViewById(R.id.bedName);
            num=(TextView)view.findViewById(R.id.num);
            college=(TextView)view.findViewById(R.id.college);
            classname=(TextView)view.findViewById(R.id.classname);
            stu_info=(ImageView)view.findViewById(R.id.stu_info);
            headimg = (ImageView) view.findViewById(R.id.headimg);
            // The listener is attached once, when the holder is created, so it reads the position
            // at click time through getLayoutPosition instead of capturing a bind-time position.
            // mOnClick is also read at click time, so a listener set after holders exist still
            // takes effect.
            stu_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClick.click(getLayoutPosition());
                }
            });

        }
    }

    public RegisterMoreAdapter(List<findBedInfoBySchoolRoomID> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        myOptions = new RequestOptions()
                .transform(new GlideRoundTransform(mContext, 5))
                .placeholder(R.drawable.default_avator);
    }
    public interface onClick {
        void click(int Position);
    }

    public void setOnItemClickListener(DormScoreAdapter.onClick onItemClick) {
        this.mOnClick = onItemClick;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_register_more_item, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        // The bed number is converted to a string and passed through StringUtils.formatNumber
        // before 床 is appended.
        holder.bedName.setText(StringUtils.formatNumber(String.valueOf(mList.get(position).getBedNumber()))+"床");
        // Statuses 0 and 2 render the same empty bed, and 1 renders the occupant. Any other value
        // matches no case, so a recycled holder keeps whatever it showed before.
        switch (mList.get(position).getBedStatus()){
            case 0://空床
                Glide.with(mContext).load(R.drawable.empty_bed).into(holder.headimg);
                // The text fields are cleared because holders are reused, otherwise a previous
                // occupant's details would remain on an empty bed.
                holder.name.setText("");
                holder.num.setText("");
                holder.college.setText("");
                holder.classname.setText("");
                // The info icon is hidden so an empty bed offers nothing to open.
                holder.stu_info.setVisibility(View.GONE);
                break;
            case 1://有人
                    // The avatar URL loads through the shared options, showing the placeholder
                    // while loading.
                    Glide.with(mContext).load(mList.get(position).getHeadImgUrl())
                       .apply(myOptions).into(holder.headimg);
                holder.name.setText("姓名："+mList.get(position).getRealName());
                holder.num.setText("学号："+mList.get(position).getNumber());
                holder.college.setText("学院："+mList.get(position).getCollegeName());
                holder.classname.setText("班级："+mList.get(position).getGradeName());
                holder.stu_info.setVisibility(View.VISIBLE);
                break;
            case 2:
                Glide.with(mContext).load(R.drawable.empty_bed).into(holder.headimg);
                holder.name.setText("");
                holder.num.setText("");
                holder.college.setText("");
                holder.classname.setText("");
                holder.stu_info.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
