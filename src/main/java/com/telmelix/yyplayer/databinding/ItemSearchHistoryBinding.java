/*
 * The root here is a single TextView held in the public rootView field, returned by getRoot and
 * null until assigned.
 */
package com.telmelix.yyplayer.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * item_search_history.xml的ViewBinding类。
 */
public final class ItemSearchHistoryBinding implements ViewBinding {
    public TextView rootView;

    @Override
    public TextView getRoot() {
        return rootView;
    }
}
