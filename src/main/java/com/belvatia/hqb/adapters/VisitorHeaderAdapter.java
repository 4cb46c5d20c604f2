/*
 * Shows photo thumbnails from file paths, plus one trailing add-photo slot unless onlyShow is set.
 * Each photo is decoded from disk and redrawn by getRoundedCornerBitmap into a new rounded bitmap.
 * A delete button asks for confirmation, then deletes the file through ImageUtils, removes the
 * path from the list and refreshes the view.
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
 * 访客登记界面的上传图片adapter
 */
public class VisitorHeaderAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * When true, the add slot is dropped from the count and delete buttons are hidden.
     */
    private boolean onlyShow = false;

    public VisitorHeaderAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Only swaps the reference; the caller must still notify the adapter for the view to change.
     */
    public void setList(List<String> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        if (onlyShow){
            //仅仅照片展示不能添加更多照片
            return mList.size();
        }
        // For example, 2 paths give 3 rows, and the last one is the add slot.
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_photo_visitor_layout, null);
            //初始化对象
            viewHolder.item_layout = convertView.findViewById(R.id.item_photo_layout);
            viewHolder.photo_iv = convertView.findViewById(R.id.item_photo_iv);
            viewHolder.deletePhoto_iv = convertView.findViewById(R.id.item_deletePhoto_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind, because a recycled view may have been hidden by an earlier bind.
        viewHolder.item_layout.setVisibility(View.VISIBLE);
        //列表为空时，最后一项显示增加照片的图标
        if (position == mList.size() && mList.size() < 1) {
            // True only when the list is empty and this is position 0, the add slot.
            viewHolder.deletePhoto_iv.setVisibility(View.GONE);
            viewHolder.photo_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.visitor_header));
        } else if (position == 1) {
            //position 的范围是从0到length-1
            viewHolder.item_layout.setVisibility(View.GONE);
        } else {
            final String path = mList.get(position);
            // decodeFile returns null for an unreadable path. getRoundedCornerBitmap then fails
            // inside its try and returns null, which clears the image.
            final Bitmap bitmap = BitmapFactory.decodeFile(path);
            viewHolder.photo_iv.setImageBitmap(getRoundedCornerBitmap(bitmap));
            if (bitmap != null && !bitmap.isRecycled()) {
                // The source is recycled straight away, since the ImageView keeps only the rounded
                // copy.
                bitmap.recycle();
            }
            if (onlyShow){
                viewHolder.deletePhoto_iv.setVisibility(View.GONE);
            }else{
                viewHolder.deletePhoto_iv.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind, so it captures this bind's position and
            // path.
            viewHolder.deletePhoto_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils dialogUtils = new DialogUtils(mContext);
                    dialogUtils.builder(false, 2, 0.6)
                            .setContent(mContext.getResources().getString(R.string.visitorRegisterVisitor_item_isDelete))
                            .setLeftButtonClick(mContext.getResources().getString(R.string.visitorRegisterVisitor_item_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //取消删除
                                }
                            })
                            .setRightButtonClick(mContext.getResources().getString(R.string.visitorRegisterVisitor_item_yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //去除手机dirFile相应的图片
                                    ImageUtils.deletePhotoFromSdCard(mList.get(position));
                                    // Removes by looking up the captured path rather than by
                                    // position.
                                    int index = mList.indexOf(path);
                                    mList.remove(index);
                                    notifyDataSetChanged();
                                }
                            })
                            .showDialog();
                }
            });
        }
        return convertView;
    }

    /**
     * 处理并返回圆角图片
     */
    public Bitmap getRoundedCornerBitmap(Bitmap mBitmap) {
        try {
            // A same-size ARGB_8888 canvas starts fully transparent, so the corners left outside
            // the rounded rect stay see-through.
            Bitmap getBitmap = Bitmap.createBitmap(mBitmap.getWidth(),
                    mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(getBitmap);
            final Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            final Rect rect = new Rect(0, 0, mBitmap.getWidth(),
                    mBitmap.getHeight());
            final RectF rectF = new RectF(rect);
            final float roundPx = 15;
            mCanvas.drawARGB(0, 0, 0, 0);
            mCanvas.drawRoundRect(rectF, roundPx, roundPx, mPaint);
            // SRC_IN keeps source pixels only where the opaque rounded rect was drawn, which gives
            // corners with a 15-pixel radius.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(mBitmap, rect, rect, mPaint);
            return getBitmap;
        } catch (Exception mException) {
            mException.printStackTrace();
        } catch (Error e) {
            // Errors such as OutOfMemoryError are caught too, so a failed copy returns null
            // instead of throwing.
            e.printStackTrace();
        }
        return null;
    }


    public static class ViewHolder {
        private RelativeLayout item_layout;
        private ImageView photo_iv, deletePhoto_iv;
    }
}
