/*
 * Gives getRoot callers the public rootView field as the recently played item's root
 * ConstraintLayout, which starts null until something assigns it.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * item_recently_play_list.xml 的ViewBinding类。
 */
public final class ItemRecentlyPlayListBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
