// Stand-in for the Mobile Ads AdSize. Sizes are in dp: new h_2(w, h) and d(w, h) are w x h,
// a(context, w) is an anchored adaptive banner of width w and height 50.
package i0;

import android.content.Context;

public class h_2 {
    private final int width;
    private final int height;

    public h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static h_2 a(Context context, int width) {
        return new h_2(width, 50);
    }

    public static h_2 d(int width, int height) {
        return new h_2(width, height);
    }

    /** The height in pixels on the context's display. */
    public int b(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    public int e() {
        return width;
    }
}
