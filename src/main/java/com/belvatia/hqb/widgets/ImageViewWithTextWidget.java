/*
 * Builds a function tile from a layout with an icon, a label, a sync icon, a "new" badge and a
 * progress bar. Each constructor inflates it. Callers set the icon and label, switch each part's
 * visibility, and drive sync state. setProgress shows the bar, and at 100 or more it calls
 * isSync(true). isSync swaps the sync icon, and on completion hides the bar, but only while the
 * sync icon is visible. Taps on the sync icon go to an optional OnSyncClickListener.
 */
package com.belvatia.hqb.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvatia.hqb.R;

public class ImageViewWithTextWidget extends LinearLayout {
    private ImageView image_iv;
    private TextView text_tv;
    private ImageView sync_iv;
    private ImageView new_iv;
    private ProgressBar progressBar;
    private OnSyncClickListener onSyncClickListener;

    public ImageViewWithTextWidget(Context context) {
        super(context);
        initView(context);
    }

    public ImageViewWithTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageViewWithTextWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_imagewithtext_layout, this, true);
        image_iv = (ImageView) findViewById(R.id.ivt_function_iv);
        text_tv = (TextView) findViewById(R.id.ivt_function_tv);
        sync_iv = (ImageView) findViewById(R.id.ivt_sync_iv);
        new_iv = (ImageView) findViewById(R.id.ivt_new_iv);
        progressBar = (ProgressBar) findViewById(R.id.ivt_sync_pb);

        // The listener field is read at click time, so a listener set after construction still
        // receives taps, and taps with none set are ignored.
        sync_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSyncClickListener != null) {
                    onSyncClickListener.onSyncClick();
                }
            }
        });
    }

    public void setIVImageResource(int resId) {
        image_iv.setImageResource(resId);
    }

    public void setIVTextResource(String string) {
        text_tv.setText(string);
    }

    /**
     * upLoadState: 0: Nothing
     *              1: NotUpload
     *              2: Uploading
     *              3: Uploaded
     * @param upLoadState
     */
    public void showSyncIcon(int upLoadState) {
        // The icon is made visible for every state, including 0 and unknown values, which keep
        // whatever image was set before.
        sync_iv.setVisibility(View.VISIBLE);
        switch (upLoadState) {
            case 1:
                sync_iv.setImageResource(R.drawable.upload);
                break;
            case 2:
                sync_iv.setImageResource(R.drawable.uploading);
                break;
            case 3:
                sync_iv.setImageResource(R.drawable.uploaded);
                break;
            case 0:
                break;
            default:
        }

    }

    /**
     * The Boolean parameters here are unboxed, so passing null throws NullPointerException.
     */
    public void setSyncVisibie(Boolean visibie) {
        if(visibie) {
            sync_iv.setVisibility(View.VISIBLE);
        } else {
            sync_iv.setVisibility(View.GONE);
        }
    }

    public void setNewMessage(Boolean visibie) {
        if(visibie) {
            new_iv.setVisibility(View.VISIBLE);
        } else {
            new_iv.setVisibility(View.GONE);
        }
    }

    public void setProgressVisible(Boolean visible) {
        if(visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setProgress(int progress) {
        // Any call makes the bar visible, even one with progress 0.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        // Progress 100 or above counts as finished: 100 calls isSync(true), while 99 only updates
        // the bar.
        if(progress >= 100) {
            isSync(true);
        }
    }

    public void isSync(Boolean issync) {
        // When the sync icon is hidden nothing changes. In that case the progress bar stays
        // visible even after progress reaches 100.
        if(sync_iv.getVisibility() == View.VISIBLE) {
            if(issync) {
                progressBar.setVisibility(View.GONE);
                sync_iv.setImageResource(R.drawable.ivt_sync_finish);
            } else {
                sync_iv.setImageResource(R.drawable.ivt_sync);
            }
        }
    }

    public interface OnSyncClickListener {
        void onSyncClick();
    }

    public void setOnSyncClickListener(OnSyncClickListener onSyncClickListener) {
        this.onSyncClickListener = onSyncClickListener;
    }
}
