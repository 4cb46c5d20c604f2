/*
 * Binds one row per bed from the activity's shared checkRoomStu list: photo, name, phone, bed
 * label and a nested horizontal list of status choices. Rows whose userId is -1 show an empty-bed
 * image with the details hidden. Each bind gives the nested list a new typeAdapter over that row's
 * own typeList. Taps therefore change the entries the activity later counts and saves.
 */
package com.belvatia.hqb.uis.checksleep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.checkRoomStu;
import com.belvatia.hqb.utils.GlideRoundTransform;
import com.belvatia.hqb.utils.StringUtils;

import java.util.List;

public class checkRoomAdapter extends RecyclerView.Adapter<checkRoomAdapter.mViewHolder> {
    /**
     * The activity's list object itself; the activity refills it and calls notifyDataSetChanged.
     */
    private List<checkRoomStu> list;
    private Context  context;

    public checkRoomAdapter(List<checkRoomStu> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checksleep_layout,parent,false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {

        // Visibility is set in both branches because holders are recycled, and a holder last used
        // for an empty bed would otherwise keep its views hidden.
        if (list.get(position).getUserId() == -1){
            Glide.with(context).load(R.drawable.empty_bed).into(holder.photo);
            holder.name.setVisibility(View.GONE);
            holder.phone.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.GONE);
        }else {
            holder.name.setVisibility(View.VISIBLE);
            holder.phone.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            // Rounds the photo with radius 5 and shows the default avatar while the image loads.
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(context, 5))
                    .placeholder(R.drawable.default_avator);
            Glide.with(context).load(list.get(position).getPhoto()).apply(options).into(holder.photo);
        }
        // Set for empty beds as well, where the views are hidden anyway.
        holder.name.setText("姓名："+list.get(position).getName());
        holder.phone.setText("电话："+list.get(position).getPhone());
        // String.valueOf turns a null bed name into the text "null" before formatNumber; "床" is
        // appended.
        holder.bedName.setText(StringUtils.formatNumber(String.valueOf(list.get(position).getSchoolBedName())) +"床");
        List<checkRoomStu.typeList>typeList=list.get(position).getTypeList();
        // A new adapter and layout manager on every bind keep a recycled holder from showing
        // another row's choices.
        typeAdapter adapter=new typeAdapter(context,typeList);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView recyclerView;
        private ImageView photo;
        private TextView name,phone,bedName;

        public mViewHolder(View view) {
            super(view);
            recyclerView=view.findViewById(R.id.recyclerView);
            photo=view.findViewById(R.id.photo);
            name=view.findViewById(R.id.name);
            phone=view.findViewById(R.id.phone);
            bedName=view.findViewById(R.id.bedName);
        }
    }

}
