// Stand-in for the ads SDK's native ad: holds the ad's assets; any asset may be null.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {

    private String headline;
    private b_2 mediaContent;
    private String body;
    private String callToAction;
    private a_2 icon;
    private String price;
    private String store;
    private Double starRating;
    private String advertiser;

    /**
     * The SDK's NativeAd is abstract and built by its ad loader; here a public constructor takes
     * every asset.
     */
    public NativeAd(String headline, b_2 mediaContent, String body, String callToAction,
                    a_2 icon, String price, String store, Double starRating, String advertiser) {
        this.headline = headline;
        this.mediaContent = mediaContent;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.advertiser = advertiser;
    }

    public String e() { return headline; }
    public b_2 g() { return mediaContent; }
    public String c() { return body; }
    public String d() { return callToAction; }
    public a_2 f() { return icon; }
    public String h() { return price; }
    public String k() { return store; }
    public Double j() { return starRating; }
    public String b() { return advertiser; }

    /** Destroys the ad, releasing its assets. */
    public void a() {
        headline = body = callToAction = price = store = advertiser = null;
        mediaContent = null;
        icon = null;
        starRating = null;
    }

    /** An image asset. */
    public static class a_2 {
        /**
         * Only a drawable is kept; the SDK's image also has a URI and scale.
         */
        private final Drawable drawable;

        public a_2(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable a() {
            return drawable;
        }
    }

    /** The ad's media content (its main image here). */
    public static class b_2 {
        final Drawable mainImage;

        public b_2(Drawable mainImage) {
            this.mainImage = mainImage;
        }
    }

    /** Receives a loaded native ad. */
    public interface c_2 {
        void a(NativeAd ad);
    }
}
