// Stand-in for the GPU renderer's brightness filter, run on the CPU: the brightness, -1..1, is
// added to each channel, 0 leaving it as it is.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Color;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness = 0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public void filter(int[] pixels, int width, int height) {
        for (int p = 0; p < pixels.length; p++) {
            int c = pixels[p];
            pixels[p] = color(Color.alpha(c), Color.red(c) / 255f + brightness,
                    Color.green(c) / 255f + brightness, Color.blue(c) / 255f + brightness);
        }
    }
}
