/*
 * A horizontal RecyclerView that shows picked photos plus at most one trailing placeholder tile,
 * which opens the PictureSelector gallery when tapped, while tapping a photo opens a preview of
 * the photos only. initView must run first, because it creates the list and adapter that every
 * other method uses. Placeholder tiles are LocalMedia items whose path starts with
 * "android.resource", and that prefix is the only way the code tells them from photos.
 * NotifyChange refills the shared list, minusClick edits it in place, and both then refresh the
 * adapter; removals are reported through the deletePhoto callback.
 */
package com.belvatia.hqb.baseActivity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.utils.GlideEngine;
import com.belvatia.hqb.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class addPhotoView extends RecyclerView implements addPhotoAdapter.ItemClick{
    /**
     * Used to launch the gallery and the preview; only initView sets it.
     */
    private Activity context;
    private addPhotoAdapter addPhotoAdapter;
    /**
     * Cap on photos: NotifyChange appends the plus tile only while the data holds fewer than this.
     */
    private int maxCounts;
    /**
     * The same instance is handed to the adapter, so it is only ever changed in place (clear, add,
     * remove) and never reassigned after initView.
     */
    private List<LocalMedia> list;
    /**
     * minusClick calls this without a null check, so it must be set before any minus button is
     * tapped.
     */
    private deletePhoto deletePhoto;
    /**
     * When false, addPlus and addIcon add nothing, so the list holds photos only.
     */
    private boolean EnableAdd;

    /**
     * Receives the photos that remain after a removal, without any placeholder tile.
     */
    public interface deletePhoto{
        void delete(List<LocalMedia> list1);
    }

    public void setDeletePhoto(com.belvatia.hqb.baseActivity.addPhotoView.deletePhoto deletePhoto) {
        this.deletePhoto = deletePhoto;
    }

    /**
     * The constructors only build the RecyclerView; initView is still required.
     */
    public addPhotoView(Context context) {
        super(context);
    }

    public addPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public addPhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calling this again replaces the list and adapter, dropping any photos shown so far.
     */
    public void initView(Activity context, boolean EnableAdd, int maxCounts){
        this.context = context;
        this.EnableAdd = EnableAdd; //是否添加“+”
        this.maxCounts = maxCounts;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // The adapter gets this same list, so it starts with the takepic tile as its only item
        // when EnableAdd is true.
        addIcon();
        addPhotoAdapter = new addPhotoAdapter(list, context, EnableAdd);
        addPhotoAdapter.setItemClick(this);
        this.setAdapter(addPhotoAdapter);
    }

    /**
     * 设置方形图片的大小
     * @param widthHeight 大小
     */
    public void setImgSize(int widthHeight,int rightMargin) {
        // A call made before initView is ignored, not remembered.
        if (addPhotoAdapter == null) {
            return;
        }
        addPhotoAdapter.setWidthHeight(widthHeight,rightMargin);
    }

    @Override
    public void itemClick(int position) {
        // A placeholder at position 0 means there are no photos yet, so the whole maxCounts may be
        // picked; otherwise the plus sits last. For example, maxCounts 9 with 3 photos plus the
        // tile gives 9 - 4 + 1 = 6.
        if(list.get(position).getPath().startsWith("android.resource")){ //点击+响应
            int number = 0;
            if(position == 0){
                number = maxCounts;
            }else{
                number = maxCounts - list.size() + 1;
            }
            // The result goes to the Activity from initView under request code 188, and that
            // Activity must handle it.
            PictureSelector.create(context)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(number)
                    .forResult(188);
        }else{ //点击图片响应
            // The preview gets a copy without the trailing placeholder; position still matches,
            // because photos come before the tile.
            List<LocalMedia> list1 = new ArrayList<>();
            list1.addAll(list);
            if(list.get(list.size() - 1).getPath().startsWith("android.resource")){
                list1.remove(list.size() - 1);
            }
            PictureSelector.create(context).themeStyle(R.style.picture_default_style).imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(position, list1);
        }
    }

    /**
     * The scan picks the cut path when cut but not compressed, the compress path whenever
     * compressed, and the plain path otherwise, then looks for any item that is not a placeholder.
     */
    @Override
    public void minusClick(int position) {
        list.remove(position);
        boolean b = false;
        for(int i = 0; i < list.size(); i++){
            String path = "";
            if(list.get(i).isCut() && !list.get(i).isCompressed()){
                path = list.get(i).getCutPath();
            }else if(list.get(i).isCompressed() || (list.get(i).isCut() && list.get(i).isCompressed())){
                path = list.get(i).getCompressPath();
            }else {
                path = list.get(i).getPath();
            }
            if(!path.startsWith("android.resource")){
                b = true;
                break;
            }
        }
        // With no photos left, the empty list is reported and the starting takepic icon, not the
        // plus, is put back.
        if(!b){ //已经被删到最后
            list.clear();
            deletePhoto.delete(list);
            addIcon();
        }else{ //正常被删
            String path = "";
            if(list.get(list.size() - 1).isCut() && !list.get(list.size() - 1).isCompressed()){
                path = list.get(list.size() - 1).getCutPath();
            }else if(list.get(list.size() - 1).isCompressed() || (list.get(list.size() - 1).isCut() && list.get(list.size() - 1).isCompressed())){
                path = list.get(list.size() - 1).getCompressPath();
            }else {
                path = list.get(list.size() - 1).getPath();
            }
            // A trailing placeholder is left in the list but removed from the copy that is
            // reported. With no placeholder the list had been full, so room now exists for a plus:
            // maxCounts 3 with [a,b,c], removing b, gives [a,c,+].
            if(path.startsWith("android.resource")){
                List<LocalMedia> list1 = new ArrayList<>();
                list1.addAll(list);
                list1.remove(list.size() - 1);
                deletePhoto.delete(list1);
            }else{
                deletePhoto.delete(list);
                addPlus();
            }
        }
        // All changes above are made in place, so only a full refresh is needed.
        addPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * For example, maxCounts 9 with 9 items shows no plus, and with 8 items the plus is the ninth
     * tile.
     */
    public void NotifyChange(List<LocalMedia> data){
        list.clear();
        if(data.size() < maxCounts){
            list.addAll(data);
            addPlus();
        }else{
            list.addAll(data);
        }
        addPhotoAdapter.notifyDataSetChanged();
    }

    private void addPlus(){
        if(EnableAdd){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath("android.resource://" + getResources().getResourcePackageName(R.drawable.visitor_add)
                    + "/" + getResources().getResourceTypeName(R.drawable.visitor_add)
                    + "/" + getResources().getResourceEntryName(R.drawable.visitor_add));
            list.add(localMedia);
        }
    }

    /**
     * This is the empty-state tile, used at init and after the last photo is removed.
     */
    private void addIcon(){
        if(EnableAdd){
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath("android.resource://" + getResources().getResourcePackageName(R.drawable.takepic)
                    + "/" + getResources().getResourceTypeName(R.drawable.takepic)
                    + "/" + getResources().getResourceEntryName(R.drawable.takepic));
            list.add(localMedia);
        }
    }
}
