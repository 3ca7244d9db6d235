// Stand-in for the ad SDK's ugeno image widget (com.bytedance.adsdk.ugeno.widget.image.OooO_2), which cannot be had.
package com.bytedance.adsdk.ugeno.widget.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.yp.OooO0OO_2;

public class OooO_2 extends OooO0OO_2 {

    public String dk;

    public OooO_2(Context context) {
        super(context);
    }

    @Override
    public View dk() {
        return new RoundImageView(yp_3);
    }

    @Override
    public void dk(String key, String value) {
        super.dk(key, value);
        if ("src".equals(key)) {
            dk = value;
        }
    }

    @Override
    public void yp() {
        super.yp();
        RoundImageView image = (RoundImageView) a;
        if (TextUtils.isEmpty(dk)) {
            image.setImageDrawable(null);
        } else if (dk.startsWith("local://")) {
            image.setImageBitmap(BitmapFactory.decodeFile(dk.substring("local://".length())));
        } else {
            image.setImageURI(Uri.parse(dk));
        }
    }
}
