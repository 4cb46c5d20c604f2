/*
 * Binds home-screen function modules to fixed-size grid cells, showing each module's icon, name
 * and an optional sync badge. Icons come from FunctionHelper's code-to-resource map. A tap on a
 * cell opens the module through FunctionHelper.functionClick, and a tap on the sync badge passes
 * the module's code to the registered upload callback. The width and height fields are applied to
 * each cell as it is created, so they must be set before the RecyclerView creates its first view
 * holder.
 */
package com.belvatia.hqb.uis.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.FunctionModule;
import com.belvatia.hqb.utils.NoDoubleClickUtils;

import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.viewHolder> {
    private List<FunctionModule> list;
    private Context context;
    /**
     * Cell size in pixels, applied in onCreateViewHolder. Both stay 0 until set, and changing them
     * later only affects cells created afterwards.
     */
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUpload(upload upload) {
        this.upload = upload;
    }

    private upload upload;


   /**
    * Receives the code of the module whose sync badge was tapped. setUpload must be called before
    * any tap, because the badge listener calls it directly.
    */
   public interface upload{
        void sync(String code);
    }

    public FunctionAdapter(List<FunctionModule> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public FunctionAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_item_mainfun, parent, false);
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams)inflate.findViewById(R.id.item).getLayoutParams();
        // The item view's layout params are overwritten with the stored size, so every cell in the
        // grid gets the same dimensions whatever the layout file declares.
        params.width = width;
        params.height = height;
        inflate.findViewById(R.id.item).setLayoutParams(params);
        return new viewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionAdapter.viewHolder holder, int position) {
        // Sync state 0 hides the badge, 1 shows the pending-upload image, and any other value,
        // such as the 2 that setSync assigns, shows the uploaded image.
        holder.sync.setVisibility(list.get(position).getSync() == 0 ? View.GONE : View.VISIBLE);
        holder.sync.setImageResource(list.get(position).getSync() == 1 ? R.drawable.upload : R.drawable.uploaded);
        holder.icon.setImageResource(FunctionHelper.with(context).getResources(list.get(position)));
        holder.name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {

        ImageView icon, sync;
        TextView name;
        RelativeLayout item;

        public viewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            sync = itemView.findViewById(R.id.sync);
            name = itemView.findViewById(R.id.name);
            item = itemView.findViewById(R.id.item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtils.isNotFastClick()) {
                        // The position is read at click time rather than captured at bind, so a
                        // recycled holder resolves to the module it currently shows.
                        FunctionHelper.with(context).functionClick(context, list.get(getLayoutPosition()).getCode());
                    }
                }
            });
            sync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtils.isNotFastClick()) {
                        upload.sync(list.get(getLayoutPosition()).getCode());
                    }
                }
            });
        }
    }
}
