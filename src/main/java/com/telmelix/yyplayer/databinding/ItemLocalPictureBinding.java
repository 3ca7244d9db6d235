/*
 * Returns the public rootView field from getRoot, so the item's root ConstraintLayout reads as
 * null until something assigns it.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * item_local_picture.xml 的ViewBinding类。
 */
public final class ItemLocalPictureBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
