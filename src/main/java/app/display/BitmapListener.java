/*
 * Callback contract through which a new bitmap is pushed to a display for showing.
 */
package app.display;

import android.graphics.Bitmap;

public interface BitmapListener {
    void updateBitmap(Bitmap bitmap);
}
