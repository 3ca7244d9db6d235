/*
 * Returns the public rootView field from getRoot as the warning layout's root ConstraintLayout; it
 * starts null until something sets it.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * layout_warn.xml 的ViewBinding类。
 */
public final class LayoutWarnBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
