/*
 * Binding whose root is a LinearLayout kept in the public rootView field; getRoot returns it as
 * is, null until set.
 */
package com.telmelix.yyplayer.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * item_search_hot.xml的ViewBinding类。
 */
public final class ItemSearchHotBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
