/*
 * Feeds a photo-picking grid: each entry of mList is a local image file path shown as a rounded
 * thumbnail with a delete button, and in edit mode one extra tile after the photos offers to take
 * a new photo. getView reuses row views through ViewHolder tags and picks one of three cases by
 * position: the add tile, a hidden slot once six photos exist, or a photo. Deleting asks for
 * confirmation through DialogUtils, then removes the file and its path and redraws the grid.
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

/**
 * 上传照片GridView的适配器
 */
public class PhotoGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList; //数据集合
    private LayoutInflater mLayoutInflater;

    /**
     * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setList(List<String> mList) {
        this.mList = mList;
    }

    /**
     * When true, the add tile is dropped from the count and delete buttons are hidden.
     */
    private boolean onlyshow = false;


    public PhotoGridViewAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Example: 3 paths give 4 cells in edit mode, the last being the add tile.
        if (onlyshow) {
            return mList.size();
        } else
            return mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;

        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_photo_visitor_layout, null);
            holder.item_layout = (RelativeLayout) view.findViewById(R.id.item_photo_layout);
            holder.photo_iv = (ImageView) view.findViewById(R.id.item_photo_iv);
            holder.deletePhoto_iv = (ImageView) view.findViewById(R.id.item_deletePhoto_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }


        // Reset first because a recycled view may have been hidden by the sixth-slot branch.
        holder.item_layout.setVisibility(View.VISIBLE);
        // With fewer than six photos, the cell right after them is the add tile; with six,
        // getCount is 7 and position 6 fails this test, so the next branch hides it, capping the
        // grid at six photos.
        if (position == mList.size() && mList.size() < 6) {
            holder.deletePhoto_iv.setVisibility(View.GONE);
            holder.photo_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.photo_take));
        } else if (position == 6) {
            holder.item_layout.setVisibility(View.GONE);
        } else {
            final String path = mList.get(position);
            // Decoded in full on each bind; a file that cannot be decoded gives null, which
            // getRoundedCornerBitmap turns into a null image.
            Bitmap bm = BitmapFactory.decodeFile(path); //从本地取图片

            holder.photo_iv.setImageBitmap(getRoundedCornerBitmap(bm));


            // The delete button shows only in edit mode, though its listener is attached either
            // way.
            if (onlyshow)
                holder.deletePhoto_iv.setVisibility(View.GONE);
            else
                holder.deletePhoto_iv.setVisibility(View.VISIBLE);

            holder.deletePhoto_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DialogUtils(mContext).builder(false, 2, 0.6)
                            .setContent(mContext.getResources().getString(R.string.visitorRegisterVisitor_item_isDelete))
                            .setLeftButtonClick(mContext.getResources().getString(R.string.visitorRegisterVisitor_item_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            })
                            .setRightButtonClick(mContext.getResources().getString(R.string.visitorRegisterVisitor_item_yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Removes the file from storage, then the path from the list,
                                    // then redraws so later photos and the add tile shift back one
                                    // cell.
                                    ImageUtils.deletePhotoFromSdCard(mList.get(position)); //删除本地存储的图片
                                    mList.remove(mList.indexOf(path));
                                    notifyDataSetChanged();

                                }
                            })
                            .showDialog();
                }
            });
        }
        return view;
    }

    public static class ViewHolder {
        private RelativeLayout item_layout;
        private ImageView photo_iv; //图片
        private ImageView deletePhoto_iv;
    }

    /**
     * Draws a rounded rectangle of radius 15 pixels, then draws the bitmap with SRC_IN so only
     * pixels inside the rectangle survive, giving rounded corners. Any Exception or Error, such as
     * a null bitmap or running out of memory, is printed and null is returned.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = null;
        final Paint paint = new Paint();
        float roundPx = 15;

        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            paint.setAntiAlias(true);
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);

            // Clears the new ARGB_8888 canvas to fully transparent so the corners outside the
            // rectangle stay see-through.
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
