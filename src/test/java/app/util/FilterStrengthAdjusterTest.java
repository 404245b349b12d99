/*
 * Checks the percent-to-strength mapping by rendering real GPUImage filters under Robolectric.
 * filtered sets the filter's strength through FilterStrengthAdjuster and then renders a fixed 3 x
 * 3 picture. red reads the red channel of one pixel in the middle row. Each test checks 0, 50 and
 * 100 percent against known values.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

import static org.junit.Assert.assertEquals;

/**
 * Each percentage's effect on a 3 x 3 grey picture with a lighter centre.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterStrengthAdjusterTest {
    /**
     * The centre is lighter than its grey neighbours, which gives the sharpen filter an edge to
     * act on.
     */
    private static final int GREY = Color.rgb(100, 100, 100);
    private static final int LIGHT = Color.rgb(160, 160, 160);

    private static Bitmap filtered(GPUImageFilter filter, int percent) {
        new FilterStrengthAdjuster(filter).adjust(percent);
        GPUImage renderer = new GPUImage(RuntimeEnvironment.getApplication());
        renderer.setFilter(filter);
        // The pixels run row by row, so index 4 is the centre pixel (1, 1).
        Bitmap picture = Bitmap.createBitmap(new int[]{GREY, GREY, GREY, GREY, LIGHT, GREY, GREY, GREY, GREY}, 3, 3, Bitmap.Config.ARGB_8888);
        return renderer.getBitmapWithFilterApplied(picture);
    }

    /**
     * x 0 is a grey edge pixel of the middle row, and x 1 is the light centre.
     */
    private static int red(GPUImageFilter filter, int percent, int x) {
        return Color.red(filtered(filter, percent).getPixel(x, 1));
    }

    @Test
    public void contrastRunsFromFlatGreyToTwice() {
        // 0% sets contrast 0, which flattens the pixel to mid grey. 100% sets contrast 2, which
        // doubles the distance from mid grey: 127.5 - 2 * 27.5 = 72.5, rounded to 73.
        assertEquals(128, red(new GPUImageContrastFilter(), 0, 0));
        assertEquals(100, red(new GPUImageContrastFilter(), 50, 0));
        assertEquals(73, red(new GPUImageContrastFilter(), 100, 0));
    }

    @Test
    public void brightnessRunsFromBlackToWhite() {
        // The percentages map to brightness -1, 0 and +1, so the grey pixel becomes black, stays
        // at 100, or becomes white.
        assertEquals(0, red(new GPUImageBrightnessFilter(), 0, 0));
        assertEquals(100, red(new GPUImageBrightnessFilter(), 50, 0));
        assertEquals(255, red(new GPUImageBrightnessFilter(), 100, 0));
    }

    @Test
    public void sharpnessSoftensBelowHalfAndSharpensAbove() {
        // 50% sets sharpness 0, which leaves the centre at 160. 0% sets -4 and 100% sets +4, which
        // push the centre to 0 and 255.
        assertEquals(160, red(new GPUImageSharpenFilter(), 50, 1));
        assertEquals(0, red(new GPUImageSharpenFilter(), 0, 1));
        assertEquals(255, red(new GPUImageSharpenFilter(), 100, 1));
    }
}
