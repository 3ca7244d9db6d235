/*
 * Binding whose root is a ScrollView kept in the public rootView field; getRoot returns it
 * unchanged, null until assigned.
 */
package com.telmelix.yyplayer.databinding;

import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class LayoutLinkDialogBinding implements ViewBinding {
    public ScrollView rootView;

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

}
