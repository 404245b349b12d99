package app.util;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * Sets the strength of a contrast, brightness or sharpness filter from a percentage. Other
 * filters have no strength, and adjust leaves them as they are.
 */
public class FilterStrengthAdjuster {
    private final GPUImageFilter filter;

    public FilterStrengthAdjuster(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Maps percent, 0..100, onto the filter's range: contrast 0..2, brightness -1..1, sharpness
     * -4..4. 50 is the middle of each range.
     */
    public void adjust(int percent) {
        if (filter instanceof GPUImageContrastFilter) {
            ((GPUImageContrastFilter) filter).setContrast(range(percent, 0f, 2f));
        } else if (filter instanceof GPUImageBrightnessFilter) {
            ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1f, 1f));
        } else if (filter instanceof GPUImageSharpenFilter) {
            ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4f, 4f));
        }
    }

    private static float range(int percent, float start, float end) {
        return start + (end - start) * percent / 100f;
    }
}
