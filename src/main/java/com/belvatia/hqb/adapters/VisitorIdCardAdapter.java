/*
 * Shows up to two ID-card photos, given as file paths, with a trailing "add" placeholder slot.
 * getCount reserves one slot past the list while onlyshow is false. getView turns that slot into
 * the placeholder while fewer than two paths exist, and hides slot 2 otherwise. Each photo is
 * decoded from disk and rounded by getRoundedCornerBitmap. Its delete icon opens a confirm dialog
 * that deletes the file, drops the path from the held list (the caller's own object) and redraws.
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

public class VisitorIdCardAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * When true, no placeholder slot is counted and delete icons stay hidden. It starts false.
     */
    private boolean onlyshow = false;

    public VisitorIdCardAdapter(Context context, List<String> stringList) {
        mContext = context;
        mList = stringList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only swaps the reference. Call notifyDataSetChanged afterwards so the grid redraws with the
     * new paths.
     */
    public void setList(List<String> alist) {
        this.mList = alist;
    }

    @Override
    public int getCount() {
        // Example: two paths give 3 slots here, the third being the placeholder or hidden slot.
        // With onlyshow true they give 2.
        if (onlyshow) {
            return mList.size();
        } else {
            return mList.size() + 1;
        }
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final String path;
        final ViewHolder viewHolder;
        // The holder is built once per inflated view and kept in its tag, so recycled views skip
        // the findViewById lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_photo_visitor_layout, null);
            viewHolder.item_layout = (RelativeLayout) view.findViewById(R.id.item_photo_layout);
            viewHolder.photo_iv = (ImageView) view.findViewById(R.id.item_photo_iv);
            viewHolder.deletePhoto_iv = (ImageView) view.findViewById(R.id.item_deletePhoto_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A recycled view may have been hidden by the position-2 branch, so visibility is restored
        // before every bind.
        viewHolder.item_layout.setVisibility(View.VISIBLE);
        // The slot just past the list is the placeholder only while fewer than two photos exist.
        // For example, with one path, position 1 shows the visitor_idcard drawable with no delete
        // icon.
        if (position == mList.size() && mList.size() < 2) {
            viewHolder.deletePhoto_iv.setVisibility(View.GONE);
            viewHolder.photo_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.visitor_idcard));
        } else {
            // With two paths, position 2 is that same trailing slot, and hiding it caps the grid
            // at two photos.
            if (position == 2) {
                viewHolder.item_layout.setVisibility(View.GONE);
            } else {
                path = mList.get(position);
                // decodeFile yields null for a missing or unreadable file. getRoundedCornerBitmap
                // then returns null and the image view is cleared.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                viewHolder.photo_iv.setImageBitmap(getRoundedCornerBitmap(bitmap));
                if (onlyshow) {
                    viewHolder.deletePhoto_iv.setVisibility(View.GONE);
                } else {
                    viewHolder.deletePhoto_iv.setVisibility(View.VISIBLE);
                }
                viewHolder.deletePhoto_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left button's handler is empty, so choosing it changes nothing. Only
                        // the right button deletes.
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
                                        // Deletes the file, removes the captured path from the
                                        // list and refreshes. Once fewer than two paths remain,
                                        // the placeholder slot reappears.
                                        ImageUtils.deletePhotoFromSdCard(mList.get(position));
                                        mList.remove(mList.indexOf(path));
                                        notifyDataSetChanged();
                                    }
                                })
                                .showDialog();
                    }
                });
            }
        }
        return view;
    }

    /**
     * Returns a same-size copy of the bitmap with 15-pixel rounded corners, or null if drawing
     * throws.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            float roundPX = 15;
            // Clears the new bitmap to fully transparent, so pixels outside the rounded rectangle
            // stay clear.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPX, roundPX, paint);
            // With SRC_IN, the next draw keeps photo pixels only where the rounded rectangle was
            // painted, which clips the corners.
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

    public static class ViewHolder {
        private ImageView photo_iv;
        private ImageView deletePhoto_iv;
        private RelativeLayout item_layout;
    }
}
