/*
 * Manages the photos attached to one room while it is scored. Pictures chosen in the picker arrive
 * over EventBus and accumulate in selectList, which the photo grid displays. A room-change event
 * reloads that room's saved photos if they were taken in the current period. A commit event stores
 * the list as a single RoomPhoto row keyed by room and mark id, writes the joined paths onto the
 * commit record, and, when a global flag is set, watermarks each image file on a background
 * thread.
 */
package com.belvatia.hqb.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.AddPhotoGridView;
import com.belvatia.hqb.baseActivity.addPhotoView;
import com.belvatia.hqb.db.FindByMarkIdBeanDao;
import com.belvatia.hqb.db.RoomPhotoDao;
import com.belvatia.hqb.db.ToBeCommitAllDao;
import com.belvatia.hqb.javabeans.FindByMarkIdBean;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.RoomPhoto;
import com.belvatia.hqb.javabeans.ToBeCommitAll;
import com.belvatia.hqb.utils.Config;
import com.belvatia.hqb.utils.DisplayUtil;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.OssHelper;
import com.belvatia.hqb.utils.TimeUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 宿舍照片
 */
public class DormScorePhotoFragment extends Fragment {
    private View mView;
    /**
     * Keys 0, 1 and 2 hold the day, week and month stamps from TimeUtils, captured once in
     * initView; cycle selects which one acts as the current period stamp.
     */
    private HashMap<Integer, String> CurrentTime = new HashMap<>();
    private int ApartmentMarkId;
    /**
     * Starts from the arguments and is replaced by each type-0 event.
     */
    private Long roomPosition;
    private FindByMarkIdBeanDao findByMarkIdBeanDao;
    private ToBeCommitAllDao commitAllDao;
    /**
     * Taken from the first stored FindByMarkIdBean for this mark id and used only as a key into
     * CurrentTime, so it must be 0, 1 or 2.
     */
    private int cycle;
    private RoomPhotoDao roomPhotoDao;
    private AddPhotoGridView addPhoto;
    /**
     * Shared list: the picker appends to it, the delete callback replaces it, room changes clear
     * it, and a watermarking commit clears it after taking a copy.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy; the handlers use addPhoto and the DAOs, which initView
        // sets up.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dorm_score_photo, container, false);
        initView();
        return mView;
    }

    /**
     * 图片选择器回传结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventOnActivityResult(MessageEvent msg){
            // Picker results are appended rather than replacing the list, so repeated picks
            // accumulate until the room changes or the photos are committed.
            if(msg.getType() == 18){
                selectList.addAll(PictureSelector.obtainMultipleResult(msg.getDate()));
                addPhoto.NotifyChange(selectList);
            }
    }

    private void initView() {
        addPhoto = (AddPhotoGridView) mView.findViewById(R.id.addPhoto);
        addPhoto.initView(getActivity(), true, 6);
        addPhoto.setImgSize(140,140);
        // The grid hands back its remaining photos after a deletion, and selectList is replaced so
        // both stay the same.
        addPhoto.setDeletePhoto(new addPhotoView.deletePhoto() {
            @Override
            public void delete(List<LocalMedia> list) {
                selectList.clear();
                selectList.addAll(list);
            }
        });

        // Arguments must be set; a missing key yields 0 through Bundle's default.
        ApartmentMarkId = getArguments().getInt("ApartmentMarkId");
        roomPosition = getArguments().getLong("roomPosition");
        CurrentTime.put(0, TimeUtils.getDayOfYear());
        CurrentTime.put(1, TimeUtils.getWeekOfYear());
        CurrentTime.put(2, TimeUtils.getMonthOfYear());
        findByMarkIdBeanDao = GeeseApplicationUtils.getDaoSession().getFindByMarkIdBeanDao();
        roomPhotoDao = GeeseApplicationUtils.getDaoSession().getRoomPhotoDao();
        commitAllDao = GeeseApplicationUtils.getDaoSession().getToBeCommitAllDao();
        // Needs at least one stored row for this mark id, or get(0) throws
        // IndexOutOfBoundsException.
        cycle = ((FindByMarkIdBean) findByMarkIdBeanDao.queryBuilder().where(FindByMarkIdBeanDao.Properties.ApartmentMarkId.eq(ApartmentMarkId)).list().get(0)).getCycle();

    }

    /**
     * 当前房间位置
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg){
        if(msg.getType() == 0){
            // The message must be a numeric string, or Long.valueOf throws NumberFormatException.
            roomPosition = Long.valueOf(msg.getMessage());
            selectList.clear();
            QueryBuilder<RoomPhoto> queryBuilder = roomPhotoDao.queryBuilder();
            // The tag joins room and mark id, for example room 12 and mark 5 give "12_5". The
            // commit handler deletes before inserting, which keeps at most one row per tag for
            // unique().
            WhereCondition condition = RoomPhotoDao.Properties.Tag.eq(roomPosition + "_" + ApartmentMarkId);
            RoomPhoto roomPhoto = (RoomPhoto) queryBuilder.where(condition).unique();
            if(roomPhoto !=null){
                // Saved photos are restored only when their stored stamp equals the current one.
                // With cycle 1, for example, last week's photos no longer show.
                if(CurrentTime.get(cycle).equals(roomPhoto.getTime())){ // 过滤日期
                    // The pipe is escaped because split takes a regex; this reverses the join done
                    // on commit.
                    String[] photoes = roomPhoto.getPhoto().split("\\|");
                    for (String str:photoes){
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(str);
                        selectList.add(localMedia);
                    }
                }

            }
            // 显示原有照片
            addPhoto.NotifyChange(selectList);
        }
    }

        @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ToBeCommitAll data) {
            // 在向数据库保存保存照片之前，先删除之前存下的照片记录
        QueryBuilder<RoomPhoto> queryBuilder = roomPhotoDao.queryBuilder();
        WhereCondition condition = RoomPhotoDao.Properties.Tag.eq(roomPosition + "_" + ApartmentMarkId);
        RoomPhoto roomPhoto = (RoomPhoto) queryBuilder.where(condition).unique();
            // Deleting first means an empty selection leaves no row, and a non-empty one replaces
            // the old row instead of adding a second.
            if(roomPhoto != null){ // 删除
                roomPhotoDao.delete(roomPhoto);
            }

        StringBuilder photoUrlBuilder = new StringBuilder("");
        if(selectList.size() > 0){
            roomPhoto = new RoomPhoto();
            roomPhoto.setTime(CurrentTime.get(cycle));
            for ( int i = 0;i< selectList.size();i++){
                Log.e("图片位置","在内存中的位置 == "+selectList.get(i).getPath());
                // The last item gets no trailing separator; three photos a, b and c become
                // "a|b|c", matching the split in the room-change handler.
                if(i == selectList.size()-1){
                    photoUrlBuilder.append(OssHelper.compressPath(selectList.get(i)));
                }else {
                    photoUrlBuilder.append(OssHelper.compressPath(selectList.get(i))+"|");
                }
            }
            roomPhoto.setTag(roomPosition + "_" + ApartmentMarkId); //唯一辨别照片和房间
            roomPhoto.setPhoto(photoUrlBuilder.toString());
            roomPhotoDao.insertOrReplace(roomPhoto);
        }
            // An empty selection writes an empty string onto the commit record.
            data.setPhotoes(photoUrlBuilder.toString()); // 添加上传照片
            commitAllDao.update(data);

            // 在后台线程给照片加上时间和房间水印
            if(Config.isPictureState){
                // The thread works on its own copy because selectList is cleared right away on the
                // main thread.
                final List<LocalMedia> photoList = new ArrayList<>(selectList);
                selectList.clear();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Config.isClick is false while stamping runs and true again after the
                        // loop ends.
                        Config.isClick = false;
                        for ( int i = 0;i< photoList.size();i++){
                            Log.e("图片位置","在内存中的位置 == "+photoList.get(i).getPath());
                            File file = new File(photoList.get(i).getPath());
                            Bitmap bm = null;
                            try {
                                FileInputStream in = new FileInputStream(file);
                                try {
                                    bm = BitmapFactory.decodeStream(in);
                                } finally {
                                    try {
                                        in.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The stamp is the current time, two spaces and Config.floorRoom,
                                // drawn at 40 dp with 15 dp right and 16 dp bottom margins.
                                String timeText = TimeUtils.getTime()+"  " + Config.floorRoom;
                                Bitmap bitmap = drawTextToRightBottom(GeeseApplicationUtils.getAppContext(),
                                        bm, timeText, 40, 15, 16);
                                // Target path is the external storage root plus the picked path
                                // without its first 19 characters; that file is deleted and
                                // rewritten as a PNG.
                                String path_photo = Environment.getExternalStorageDirectory().getAbsolutePath() + photoList.get(i).getPath().substring(19);
                                Log.e("图片位置","在内存中的位置1111 == "+path_photo);
                                delFile(path_photo);
                                saveBitmap(path_photo,bitmap);

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        Config.isClick = true;
                    }
                }).start();
            }

    }

    /**
     * Description:绘制文字到右下方
     *
     * @param context
     * @param bitmap
     * @param text
     * @param textSize       dp
     * @param marginRight    dp
     * @param marginBottom   dp
     * @return
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap,
                                               String text, int textSize, int marginRight, int marginBottom) {

        // The text ends marginRight from the right edge, and its baseline sits marginBottom above
        // the bottom. For example, a 1000×800 bitmap, 300 px of text and dp2px results of 30 and
        // 32 give x = 670 and y = 768.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DisplayUtil.dp2px(context, textSize));
        Rect bounds = new Rect();
        // Measured with the same paint that draws, so the width used for x matches the drawn text.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context, bitmap, text, paint, bounds,
                bitmap.getWidth() - bounds.width() - DisplayUtil.dp2px(context, marginRight),
                bitmap.getHeight() - DisplayUtil.dp2px(context, marginBottom));
    }

    /**
     * The text is drawn in the paint's colour, which is black unless set, with the y value taken
     * as the baseline.
     */
    private static Bitmap drawTextToBitmap(Context gContext, Bitmap bitmap, String gText, Paint paint, Rect bounds, int paddingLeft, int paddingTop) {

        android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true);// 过滤一些
        //如果bitmap的形式为null 则用ARGB_8888创建！
        if (bitmapConfig == null) {
            // getConfig returns null for formats that Bitmap cannot describe, so ARGB_8888 serves
            // as the fallback for the copy.
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        //创建一个bitmap
        bitmap = bitmap.copy(bitmapConfig, true);
        //创建画布
        Canvas canvas = new Canvas(bitmap);
        //在画布上画文字
        canvas.drawText(gText, paddingLeft, paddingTop, paint);
        // A decoded bitmap may be immutable, so drawing happens on a mutable copy, and this copy
        // is what is returned.
        return bitmap;
    }
    /**
     * Writes the bitmap as PNG, where the quality argument has no effect. A failed createNewFile
     * is ignored, and failing to open the stream returns without writing.
     */
    public void   saveBitmap(String bitName, Bitmap mBitmap) {
        File file = new File(bitName);
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        }catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The result of delete is not checked; saveBitmap recreates the file afterwards anyway.
     */
    private void delFile(String file) {
        File filePic = new File(file);
        if (filePic.exists()) {
            filePic.delete();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
