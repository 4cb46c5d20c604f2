/*
 * Shows local photo file paths as items with rounded corners, each with a delete button that asks
 * for confirmation before removing the file and its path. Unless onlyShow is set, the count has
 * one slot beyond the paths, which is used for a take-photo tile. getView picks by position
 * between that tile, a hidden item and a photo item. The delete dialog changes the shared mList in
 * place and then refreshes through notifyDataSetChanged.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvatia.hqb.R;
import com.belvatia.hqb.utils.DialogUtils;
import com.belvatia.hqb.utils.ImageUtils;

import java.util.List;

public class BulkGoodsPhotoAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private LayoutInflater mLayoutInflater;

    public BulkGoodsPhotoAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the backing list without notifying, so the change shows only after
     * notifyDataSetChanged.
     */
    public void setList(List<String> list){
        mList = list;
    }

    private boolean onlyShow = false;


    @Override
    public int getCount() {
        // In display-only mode the count is just the paths; otherwise one extra slot is added
        // after them.
        if(onlyShow){
            return mList.size();
        }
        return mList.size() + 1;
    }

    @Override
    public Object getItem(final int position) {
        // Only valid below the list size; the extra slot has no item behind it.
        return mList.get(position);
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_photo_visitor_layout, null);
            holder.item_layout = (RelativeLayout) view.findViewById(R.id.item_photo_layout);
            holder.photo_iv = (ImageView) view.findViewById(R.id.item_photo_iv);
            holder.deletePhoto_iv = (ImageView) view.findViewById(R.id.item_deletePhoto_iv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Visibility is reset first because a recycled view may have been hidden by the position-1
        // branch.
        holder.item_layout.setVisibility(View.VISIBLE);
        // The take-photo tile appears only when the list is empty, at the extra slot: count 1,
        // position 0.
        if (position == mList.size() && mList.size() < 1) {
            holder.deletePhoto_iv.setVisibility(View.GONE);
            holder.photo_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.photo_take));
            holder.photo_iv.setBackgroundResource(R.drawable.selector_photo_take);
        } else if(position == 1){
            holder.item_layout.setVisibility(View.GONE);
        } else {
            final String path = mList.get(position);
            // The file is decoded at full size on each bind. The rounded copy is a separate
            // bitmap, so the source is recycled as soon as the copy exists.
            final Bitmap bitmap = BitmapFactory.decodeFile(path);
            // If decoding returns null, the rounding helper catches the exception and returns
            // null, which clears the image.
            holder.photo_iv.setImageBitmap(getRoundedCornerBitmap(bitmap));
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if(onlyShow){
                holder.deletePhoto_iv.setVisibility(View.GONE);
            }else {
                holder.deletePhoto_iv.setVisibility(View.VISIBLE);
            }
            holder.deletePhoto_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button's handler is empty; only the right button deletes.
                    new DialogUtils(mContext).builder(false, 2, 0.6)
                            .setContent(mContext.getResources().getString(R.string.visitorRegisterVisitor_item_isDelete))
                            .setLeftButtonClick(mContext.getResources().getString(R.string.visitorRegisterVisitor_item_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).setRightButtonClick(mContext.getResources().getString(R.string.visitorRegisterVisitor_item_yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletes the file, then removes the captured path from the shared
                            // list and refreshes so that the count and positions are recomputed.
                            ImageUtils.deletePhotoFromSdCard(mList.get(position));
                            mList.remove(mList.indexOf(path));
                            notifyDataSetChanged();
                        }
                    }).showDialog();
                }
            });
        }
        return view;
    }

    public static class ViewHolder {
        private RelativeLayout item_layout;
        private ImageView photo_iv;
        private ImageView deletePhoto_iv;
    }

    /**
     * Draws an anti-aliased rounded rectangle with a 15 px corner radius on a transparent
     * ARGB_8888 canvas the size of the source. It then paints the source with SRC_IN, so only
     * pixels inside the rectangle keep their colour. Returns null on any exception or error,
     * including a null source or an out-of-memory failure.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            RectF rectF = new RectF(rect);
            float roundPx = 15;
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }
}
