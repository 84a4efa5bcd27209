// Stand-in for the PhotoView library (com.github.chrisbanes.photoview), which no registry here serves.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    /** A tap on the view outside the shown picture. */
    void onOutsidePhotoTap(ImageView view);
}
