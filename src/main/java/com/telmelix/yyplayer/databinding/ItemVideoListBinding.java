/*
 * Returns the public rootView field as the video list item's root ConstraintLayout; nothing in
 * this class assigns it, so it starts null.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * item_video_list.xml的ViewBinding类。
 */
public final class ItemVideoListBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
