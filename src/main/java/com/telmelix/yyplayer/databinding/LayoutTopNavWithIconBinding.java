/*
 * Binding whose root is a ConstraintLayout stored in the public rootView field, which getRoot
 * returns as is; it stays null until something assigns it.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class LayoutTopNavWithIconBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
