// Stand-in for the ads SDK's media view: shows the media content's image.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(NativeAd.b_2 mediaContent) {
        removeAllViews();
        // Only the main image is shown; the SDK's MediaView also plays video content.
        if (mediaContent != null && mediaContent.mainImage != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(mediaContent.mainImage);
            addView(image);
        }
    }
}
