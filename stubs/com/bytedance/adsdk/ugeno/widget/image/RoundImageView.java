// Stand-in for the ad SDK's ugeno rounded image view (com.bytedance.adsdk.ugeno.widget.image.RoundImageView), which cannot be had.
package com.bytedance.adsdk.ugeno.widget.image;

import android.content.Context;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    public RoundImageView(Context context) {
        super(context);
    }
}
