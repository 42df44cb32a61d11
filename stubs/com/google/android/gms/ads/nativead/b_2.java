// Stand-in for the ads SDK's native ad options: carries the video options.
package com.google.android.gms.ads.nativead;

import b1.x_2;

public class b_2 {

    final x_2 videoOptions;

    b_2(x_2 videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {
        private x_2 videoOptions;

        public a_2 h(x_2 videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public b_2 a() {
            return new b_2(videoOptions);
        }
    }
}
