/*
 * Adapter for a RecyclerView of LocalMedia thumbnails in which two drawable resource URIs serve as
 * special take-photo and add-photo tiles. Each item picks its display path from its crop, compress
 * or original path and sizes its tile from setWidthHeight, or 130dp square by default. The remove
 * icon shows only on real photos, and only when EnableAdd is true. Image and remove clicks pass
 * the item position to the ItemClick given through setItemClick, which has to be set before any
 * click arrives.
 */
package com.belvatia.hqb.baseActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.R;
import com.belvatia.hqb.utils.DisplayUtil;
import com.belvatia.hqb.utils.GlideRoundTransform;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class addPhotoAdapter extends RecyclerView.Adapter<addPhotoAdapter.mViewHolder> {
    private Context context;
    private List<LocalMedia> list;
    /**
     * Sizes in dp; a width of 0 means the default 130dp square is used for both sides.
     */
    private int width = 0;
    private int height = 0;
    private ItemClick itemClick;
    /**
     * When false, the remove icon stays hidden on every tile.
     */
    private boolean EnableAdd;

    public addPhotoAdapter(List<LocalMedia> list, Context context, boolean EnableAdd) {
        this.list = list;
        this.context = context;
        this.EnableAdd = EnableAdd;
    }

    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View bs = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_add_photo_item, null);
        return new mViewHolder(bs);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        String url = "";
        // Cut but not compressed uses the cut path; any compressed item, cut or not, uses the
        // compress path; everything else uses the original path.
        if (list.get(position).isCut() && !list.get(position).isCompressed()) {
            url = list.get(position).getCutPath();
        } else if (list.get(position).isCompressed() || (list.get(position).isCut() && list.get(position).isCompressed())) {
            url = list.get(position).getCompressPath();
        } else {
            url = list.get(position).getPath();
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.rootView.getLayoutParams();
        // Both sides depend on width alone: setWidthHeight(100, 80) gives 100x80 dp, while width 0
        // gives 130x130 dp whatever height is.
        layoutParams.height = DisplayUtil.dp2px(context, width == 0 ? 130 : height);
        layoutParams.width = DisplayUtil.dp2px(context, width == 0 ? 130 : width);
        holder.rootView.setLayoutParams(layoutParams);
        // The take-photo tile fills its cell; -1 is MATCH_PARENT. It never shows the remove icon.
        if (url.equals(getTakePhotoPath())) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            rp.height = -1;
            rp.width = -1;
            holder.image.setLayoutParams(rp);
            holder.minus.setVisibility(View.GONE);
        } else if (url.equals(getAddPhotoPath())) {
            // The add-photo tile is a smaller 65dp icon with no remove icon.
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            rp.height = DisplayUtil.dp2px(context, 65);
            rp.width = DisplayUtil.dp2px(context, 65);
            holder.image.setLayoutParams(rp);
            holder.minus.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            rp.height = -1;
            rp.width = -1;
            holder.image.setLayoutParams(rp);
            // Real photos fill the cell and show the remove icon only when adding is enabled.
            holder.minus.setVisibility(EnableAdd ? View.VISIBLE : View.GONE);
        }
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(context, 5));
        Glide.with(context).load(url).apply(options).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        private ImageView image, minus;
        private RelativeLayout rootView;

        public mViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            minus = itemView.findViewById(R.id.minus);
            rootView = itemView.findViewById(R.id.rootView);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition gives the item's current position at the moment of the
                    // click.
                    itemClick.itemClick(getLayoutPosition());
                }
            });

            minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClick.minusClick(getLayoutPosition());
                }
            });
        }
    }

    private String getTakePhotoPath() {
        // Builds an android.resource URI of package, type and entry name for the drawable; an item
        // whose resolved path equals this string is drawn as the take-photo tile.
        String rootPath = "android.resource://" + context.getResources().getResourcePackageName(R.drawable.takepic)
                + "/" + context.getResources().getResourceTypeName(R.drawable.takepic)
                + "/" + context.getResources().getResourceEntryName(R.drawable.takepic);
        return rootPath;
    }

    private String getAddPhotoPath() {
        // Same URI form for the add-photo drawable; a matching path is drawn as the add-photo
        // tile.
        String rootPath = "android.resource://" + context.getResources().getResourcePackageName(R.drawable.visitor_add)
                + "/" + context.getResources().getResourceTypeName(R.drawable.visitor_add)
                + "/" + context.getResources().getResourceEntryName(R.drawable.visitor_add);
        return rootPath;
    }

    /**
     * Receives the adapter position of a tapped image or a tapped remove icon.
     */
    interface ItemClick {
        void itemClick(int position);

        void minusClick(int position);
    }
}
