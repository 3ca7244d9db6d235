/*
 * Returns the public rootView field from getRoot as the item's root ConstraintLayout; nothing here
 * assigns it, so it starts null.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * item_my_playlet.xml的ViewBinding类。
 */
public final class ItemMyPlayletBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
