// Stand-in for the GPU renderer's contrast filter, run on the CPU: each channel is pushed away
// from (or toward) the middle grey by the contrast, 1 leaving it as it is.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Color;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast = 1f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void filter(int[] pixels, int width, int height) {
        for (int p = 0; p < pixels.length; p++) {
            int c = pixels[p];
            pixels[p] = color(Color.alpha(c), (Color.red(c) / 255f - 0.5f) * contrast + 0.5f,
                    (Color.green(c) / 255f - 0.5f) * contrast + 0.5f, (Color.blue(c) / 255f - 0.5f) * contrast + 0.5f);
        }
    }
}
