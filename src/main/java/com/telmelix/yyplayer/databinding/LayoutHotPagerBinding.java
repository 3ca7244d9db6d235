/*
 * Returns the public rootView field from getRoot as the hot pager's root ConstraintLayout, which
 * is null until a caller assigns it.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * layout_hot_pager.xml 的ViewBinding类。
 */
public final class LayoutHotPagerBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
