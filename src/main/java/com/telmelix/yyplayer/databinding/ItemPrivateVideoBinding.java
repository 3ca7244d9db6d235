/*
 * Returns the private video item's root ConstraintLayout from the public rootView field, which
 * stays null until a caller sets it.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * item_private_video.xml 的ViewBinding类。
 */
public final class ItemPrivateVideoBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
