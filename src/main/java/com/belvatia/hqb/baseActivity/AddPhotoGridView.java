/*
 * Shows picked photos as a three-column grid. When adding is enabled, the grid ends in a
 * placeholder tile whose path starts with android.resource: a camera icon when empty, a plus once
 * photos exist. Tapping the placeholder opens PictureSelector's gallery, limited to the remaining
 * slots. Tapping a photo previews the photos without the placeholder, and deleting one reports the
 * remaining photos through the deletePhoto callback. initView must run first, since it creates the
 * list and adapter the other methods use, and NotifyChange rebuilds the grid from the caller's
 * selection.
 */
package com.belvatia.hqb.baseActivity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.utils.GlideEngine;
import com.belvatia.hqb.R;
import com.belvatia.hqb.utils.Config;
import com.belvatia.hqb.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoGridView extends RecyclerView implements addPhotoAdapter.ItemClick {

    private Activity context;
    private boolean EnableAdd;
    private List<LocalMedia> list;
    private addPhotoAdapter addPhotoAdapter;
    private addPhotoView.deletePhoto deletePhoto;
    /**
     * Upper bound on photos; at or above it NotifyChange leaves out the placeholder.
     */
    private int maxCounts;

    public void setDeletePhoto(addPhotoView.deletePhoto deletePhoto) {
        this.deletePhoto = deletePhoto;
    }

    public AddPhotoGridView(Context context) {
        super(context);
    }

    public AddPhotoGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddPhotoGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before itemClick, minusClick or NotifyChange; each call adds another item
     * decoration to the view.
     */
    public void initView(Activity context, boolean enablesdd,int maxCounts) {
        this.context = context;
        this.EnableAdd = enablesdd;
        this.maxCounts=maxCounts;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        SpaceItemDecorationScore itemDecorationScore = new SpaceItemDecorationScore(0,60);
        this.addItemDecoration(itemDecorationScore);
        this.setLayoutManager(gridLayoutManager);
        list=new ArrayList<>();
        // The empty grid starts with just the camera placeholder, or with nothing when adding is
        // disabled.
        addIcon();
        addPhotoAdapter = new addPhotoAdapter(list, context,enablesdd);
        addPhotoAdapter.setItemClick(this);
        this.setAdapter(addPhotoAdapter);
    }

    public void setImgSize(int width, int height) {
        if (addPhotoAdapter == null) {
            return;
        }
        addPhotoAdapter.setWidthHeight(width, height);
    }

    @Override
    public void itemClick(int position) {
        //如果是添加图片，删除图片都出现，这里就有差异了
        if (list.get(position).getPath().startsWith("android.resource")) {
            int a;
            // Position 0 is a placeholder only when no photos exist, so all maxCounts slots are
            // free. Otherwise the list holds photos plus one placeholder, e.g. maxCounts 9 and 4
            // photos give size 5 and a = 9 - 5 + 1 = 5.
            if (position == 0) {
                a = maxCounts;
            } else {
                a = maxCounts - list.size() + 1;
            }
            // Config.isClick gates the gallery, whose picked images come back to the activity's
            // result handler with request code 188; when it is false only a wait toast is shown.
            if(Config.isClick){
                PictureSelector.create(context)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(a)
                        .forResult(188);
            }else {
                ToastUtils.showToastMiddle(context,2,"正在给所选图片添加日期水印,请稍后再添加图片!!");
            }
        } else {
            // Preview works on a copy, so dropping the trailing placeholder leaves the grid's list
            // unchanged; positions still match because the placeholder is last.
            List<LocalMedia> list1 = new ArrayList<>();
            list1.addAll(list);
            if ((list1.get(list.size() - 1).getPath()).startsWith("android.resource")) {
                list1.remove(list.size() - 1);
            }
            PictureSelector.create(context).themeStyle(R.style.picture_default_style)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, list1);
        }
    }

    @Override
    public void minusClick(int position) {

        //这里表示的是删除了
        list.remove(position);
        //判断删除完之后，是否添加+
        boolean isOnlyPlus = false;
        // Looks for any remaining real photo, using the cut path, compressed path or original path
        // in the same order as the checks below. isOnlyPlus becomes true as soon as one is found.
        for (int i = 0; i < list.size(); i++) {

            String path;
            if (list.get(i).isCut() && !list.get(i).isCompressed()) {
                // 裁剪过,未压缩.
                path = list.get(i).getCutPath();
            } else if (list.get(i).isCompressed() || (list.get(i).isCut() && list.get(i).isCompressed())) {
                // 裁剪过,且压缩过,以最终压缩过的图片为准,或者裁剪过,且压缩过.
                path = list.get(i).getCompressPath();
            } else {
                // 没有裁剪,也没有压缩,那么就是原图.
                path = list.get(i).getPath();
            }
            if (!path.startsWith("android.resource")) {
                isOnlyPlus = true;
                break;
            }
        }
        //证明只有+
        if (!isOnlyPlus) {
            // Only placeholders were left: they are dropped, the callback gets an empty list, and
            // the camera placeholder takes their place.
            list.clear();
            //证明只包含+
            deletePhoto.delete(list);
            addIcon();
        } else {
            //查看是否包含+
            if ((list.get(list.size() - 1).isCut() && !list.get(list.size() - 1).isCompressed())) {
                // 裁剪过,未压缩.
                if ((list.get(list.size() - 1).getCutPath()).startsWith("android.resource")) {
                    // The list already ends in a placeholder, so the callback gets a copy without
                    // it and the grid keeps it.
                    List<LocalMedia> list2 = new ArrayList<>();
                    list2.addAll(list);
                    list2.remove(list.size() - 1);
                    deletePhoto.delete(list2);
                } else {
                    //可以添加+
                    deletePhoto.delete(list);
                    // No placeholder was at the end because the grid was full; after a delete
                    // there is room again, e.g. maxCounts 3 with 3 photos becomes 2 photos plus a
                    // plus tile.
                    addPlus();
                }
            } else if (list.get(list.size() - 1).isCompressed()|| (list.get(list.size() - 1).isCut() && list.get(list.size() - 1).isCompressed())) {
                // 裁剪过,且压缩过,以最终压缩过的图片为准,或者裁剪过,且压缩过.
                if ((list.get(list.size() - 1).getCompressPath()).startsWith("android.resource")) {
                    List<LocalMedia> list2 = new ArrayList<>();
                    list2.addAll(list);
                    list2.remove(list.size() - 1);
                    deletePhoto.delete(list2);
                } else {
                    //可以添加+
                    deletePhoto.delete(list);
                    addPlus();
                }
            } else {
                // 没有裁剪,也没有压缩,那么就是原图.
                if ((list.get(list.size() - 1).getPath()).startsWith("android.resource")) {
                    List<LocalMedia> list2 = new ArrayList<>();
                    list2.addAll(list);
                    list2.remove(list.size() - 1);
                    deletePhoto.delete(list2);
                } else {
                    //可以添加+
                    deletePhoto.delete(list);
                    addPlus();
                }
            }
        }
        // Redraws the whole grid after any of the outcomes above.
        addPhotoAdapter.notifyDataSetChanged();
    }

    //刷新
    public void NotifyChange(List<LocalMedia> list1) {
        list.clear();
        // Below the limit a placeholder is appended, e.g. maxCounts 9 with 4 photos gives 4 photos
        // and a plus. With 9 photos no placeholder is shown, so nothing more can be added.
        if (list1.size() < (maxCounts)) {
            list.addAll(list1);
            if (list.size() == 0) {
                addIcon();
            } else {
                addPlus();
            }
        } else {
            list.addAll(list1);
        }
        addPhotoAdapter.notifyDataSetChanged();
    }

    //添加+号
    private void addPlus() {
        // Does nothing when adding is disabled, so view-only grids never show a placeholder.
        if (EnableAdd) {
            LocalMedia localMedia = new LocalMedia();
            String uriPath = "android.resource://" + getResources().getResourcePackageName(R.drawable.visitor_add) + "/" +
                    getResources().getResourceTypeName(R.drawable.visitor_add) + "/" +
                    getResources().getResourceEntryName(R.drawable.visitor_add);
            localMedia.setPath(uriPath);
            list.add(localMedia);
        }
    }

    //添加摄像机图标
    private void addIcon() {
        if (EnableAdd) {
            LocalMedia localMedia = new LocalMedia();
            String uriPath = "android.resource://" + getResources().getResourcePackageName(R.drawable.takepic) + "/" +
                    getResources().getResourceTypeName(R.drawable.takepic) + "/" +
                    getResources().getResourceEntryName(R.drawable.takepic);
            localMedia.setPath(uriPath);
            list.add(localMedia);
        }
    }

    public interface deletePhoto {
        void delete(List<LocalMedia> list);
    }

}
