package app.util;

import jp.co.cyberagent.android.gpuimage.a0;
import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.k0;
import jp.co.cyberagent.android.gpuimage.r;

/**
 * Sets the strength of a contrast, brightness or sharpness filter from a percentage. Other
 * filters have no strength, and adjust leaves them as they are.
 */
public class FilterStrengthAdjuster {
    private final r filter;

    public FilterStrengthAdjuster(r filter) {
        this.filter = filter;
    }

    /**
     * Maps percent, 0..100, onto the filter's range: contrast 0..2, brightness -1..1, sharpness
     * -4..4. 50 is the middle of each range.
     */
    public void adjust(int percent) {
        if (filter instanceof k) {
            ((k) filter).a(range(percent, 0f, 2f));
        } else if (filter instanceof a0) {
            ((a0) filter).a(range(percent, -1f, 1f));
        } else if (filter instanceof k0) {
            ((k0) filter).a(range(percent, -4f, 4f));
        }
    }

    private static float range(int percent, float start, float end) {
        return start + (end - start) * percent / 100f;
    }
}
