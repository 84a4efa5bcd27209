/*
 * Builds an ImageView in code and loads the URL from the arguments into it with Glide, showing a
 * placeholder until the image arrives. The size and scale type also come from the arguments set by
 * getInstance.
 */
package com.vallenor.library.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.vallenor.library.R;

/**
 * Shows an image in place of a video: filling its container full screen, else at 16:9 of the
 * screen's width.
 */
public class ImageFragment extends Fragment {
    private static final String ARG_URL = "com.vallenor.library.media.ARG_URL";
    private static final String ARG_FULL_SCREEN = "com.vallenor.library.media.ARG_FULL_SCREEN";
    private static final String ARG_SCALE_TYPE = "com.vallenor.library.media.ARG_SCALE_TYPE";

    public static ImageFragment getInstance(String url, boolean fullScreen, ImageView.ScaleType scaleType) {
        final ImageFragment fragment = new ImageFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_FULL_SCREEN, fullScreen);
        // ScaleType is an enum, so it goes into the bundle as a Serializable and is cast back when
        // the view is built.
        args.putSerializable(ARG_SCALE_TYPE, scaleType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        final ImageView imageView = new ImageView(inflater.getContext());
        // Example: on a screen 720 pixels wide, the height outside full screen is 720 * 9 / 16 =
        // 405 pixels.
        final int height = args.getBoolean(ARG_FULL_SCREEN) ? ViewGroup.LayoutParams.MATCH_PARENT : getResources().getDisplayMetrics().widthPixels * 9 / 16;
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        imageView.setScaleType((ImageView.ScaleType) args.getSerializable(ARG_SCALE_TYPE));
        // Glide.with(this) ties the load to the fragment's lifecycle, so it is paused or cleared
        // with the fragment.
        Glide.with(this).load(args.getString(ARG_URL)).placeholder(R.drawable.image_placeholder).into(imageView);
        return imageView;
    }
}
