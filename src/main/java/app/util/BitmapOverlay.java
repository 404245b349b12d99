package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Helpers for the saved picture: sizes in pixels, and the logo laid over the picture.
 */
public class BitmapOverlay {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A new bitmap of base's size: base with the logo drawn over its bottom right corner.
     */
    public static Bitmap overlay(Bitmap base, Bitmap logo) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(logo, base.getWidth() - logo.getWidth(), base.getHeight() - logo.getHeight(), null);
        return result;
    }
}
