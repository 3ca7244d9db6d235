/*
 * Binding whose root is a CoordinatorLayout held in the public rootView field; getRoot returns
 * that field unchanged, so it is null until assigned.
 */
package com.telmelix.yyplayer.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class LayoutEmptyBinding implements ViewBinding {
    public CoordinatorLayout rootView;

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

}
