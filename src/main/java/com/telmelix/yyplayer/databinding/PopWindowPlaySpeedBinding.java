/*
 * Binding whose root is a LinearLayout held in the public rootView field; getRoot returns it
 * unchanged, so it is null until assigned.
 */
package com.telmelix.yyplayer.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class PopWindowPlaySpeedBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
