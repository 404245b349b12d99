// Stand-in for the GPU renderer's filter with a second input picture, set by a(Bitmap). Its
// shaders are not run here: pixels pass through.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class x0 extends r {
    Bitmap secondInput;

    public void a(Bitmap bitmap) {
        secondInput = bitmap;
    }
}
