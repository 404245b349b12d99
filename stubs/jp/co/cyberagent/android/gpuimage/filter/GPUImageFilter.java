// Stand-in for the GPU renderer's base filter. Its shaders are kept but not run: the base filter
// passes pixels through, and the filters that change them do so on the CPU in filter().
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Color;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }

    /** Changes the ARGB pixels of a width x height picture in place. */
    public void filter(int[] pixels, int width, int height) {
    }

    /** A colour from channels in 0..1, each clamped to that range. */
    static int color(int alpha, float red, float green, float blue) {
        return Color.argb(alpha, channel(red), channel(green), channel(blue));
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
