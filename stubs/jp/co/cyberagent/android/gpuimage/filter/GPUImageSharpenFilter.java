// Stand-in for the GPU renderer's sharpen filter, run on the CPU: each pixel is set off against
// its four neighbours by the sharpness, 0 leaving it as it is and a negative one softening it.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Color;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private float sharpness = 0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public void filter(int[] pixels, int width, int height) {
        int[] source = pixels.clone();
        float centre = 1f + 4f * sharpness;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = source[y * width + x];
                int left = source[y * width + Math.max(x - 1, 0)];
                int right = source[y * width + Math.min(x + 1, width - 1)];
                int top = source[Math.max(y - 1, 0) * width + x];
                int bottom = source[Math.min(y + 1, height - 1) * width + x];
                float red = Color.red(c) * centre - (Color.red(left) + Color.red(right) + Color.red(top) + Color.red(bottom)) * sharpness;
                float green = Color.green(c) * centre - (Color.green(left) + Color.green(right) + Color.green(top) + Color.green(bottom)) * sharpness;
                float blue = Color.blue(c) * centre - (Color.blue(left) + Color.blue(right) + Color.blue(top) + Color.blue(bottom)) * sharpness;
                pixels[y * width + x] = color(Color.alpha(c), red / 255f, green / 255f, blue / 255f);
            }
        }
    }
}
