/*
 * Binding whose root is a LinearLayout held in the public rootView field, which getRoot returns as
 * is, null until set.
 */
package com.telmelix.yyplayer.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class LayoutFooterBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
