/*
 * Binding whose root is a ConstraintLayout kept in the public rootView field, which getRoot
 * returns unchanged; it reads as null until a caller assigns it.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class LayoutTopNavBlackBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
