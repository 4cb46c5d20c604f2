/*
 * Displays a single image. newInstance stores a URL and a source string as arguments. onCreate
 * reads them back, giving null when no arguments exist, and onCreateView inflates the layout and
 * finds the ImageView.
 */
package com.belvatia.hqb.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belvatia.hqb.R;

/**
 * 图片详情
 */

public class ImageDetailFragment extends Fragment {
    private ProgressBar mProgressBar;
    private ImageView mImageView;
    private String mImageUrl;
    private String mSource;

    /**
     * Values go in the arguments Bundle so they survive when the system recreates the fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl, String source) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", imageUrl);
        bundle.putString("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so a fragment created without newInstance gets null fields instead of a crash.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        mSource = getArguments() != null ? getArguments().getString("source") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        mImageView = (ImageView) v.findViewById(R.id.imageDetailFragment_iv);
        return v;
    }

    /**
     * BitmapFactory.decodeFile returns null when the path cannot be read or decoded.
     */
    public static Bitmap getLocalBitmap(String url) {
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        return bitmap;
    }
}
