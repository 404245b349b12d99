// Stand-in for the GPUImage library's renderer (jp.co.cyberagent.android:gpuimage), whose OpenGL
// does not run here. It puts a bitmap through the current filter on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    /** Sets the filter that the next bitmaps go through. */
    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Asks the renderer to draw again: nothing is kept on a GPU here, so nothing to do. */
    public void requestRender() {
    }

    /** A new bitmap: the given one put through the current filter. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        filter.filter(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
