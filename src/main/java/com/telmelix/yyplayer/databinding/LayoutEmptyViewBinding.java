/*
 * Returns the public rootView field from getRoot as the empty-view root ConstraintLayout; it stays
 * null until something sets it.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * layout_empty_view.xml 的ViewBinding类。
 */
public final class LayoutEmptyViewBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
