/*
 * Returns the public rootView field from getRoot as the product item's root ConstraintLayout; it
 * remains null until assigned elsewhere.
 */
package com.telmelix.yyplayer.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * item_product.xml 的ViewBinding类。
 */
public final class ItemProductBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
