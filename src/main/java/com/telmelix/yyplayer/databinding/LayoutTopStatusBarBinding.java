/*
 * Binding whose root is a Guideline rather than a layout, held in the public rootView field that
 * getRoot returns, null until assigned.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class LayoutTopStatusBarBinding implements ViewBinding {
    public Guideline rootView;

    @Override
    public Guideline getRoot() {
        return rootView;
    }

}
