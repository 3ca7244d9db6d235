/*
 * Hands out the local video item's root ConstraintLayout via getRoot, which simply returns the
 * public rootView field, null until assigned.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * item_local_video.xml 的ViewBinding类。
 */
public final class ItemLocalVideoBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
