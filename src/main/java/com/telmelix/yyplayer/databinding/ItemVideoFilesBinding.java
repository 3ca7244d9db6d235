/*
 * Returns the public rootView field from getRoot as the video files item's root ConstraintLayout,
 * null until a caller assigns it.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * item_video_files.xml的ViewBinding类。
 */
public final class ItemVideoFilesBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
