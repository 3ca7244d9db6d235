/*
 * Hands getRoot callers the public rootView field as the video manager item's root
 * ConstraintLayout, which stays null until assigned.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * item_video_manager.xml的ViewBinding类。
 */
public final class ItemVideoManagerBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
