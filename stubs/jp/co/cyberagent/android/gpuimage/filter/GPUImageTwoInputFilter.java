// Stand-in for the GPU renderer's filter with a second input picture, set by setBitmap. Its
// shaders are not run here: pixels pass through.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    Bitmap secondInput;

    public void setBitmap(Bitmap bitmap) {
        secondInput = bitmap;
    }
}
