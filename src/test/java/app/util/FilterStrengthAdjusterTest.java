package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.cyberagent.android.gpuimage.a0;
import jp.co.cyberagent.android.gpuimage.a_2;
import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.k0;
import jp.co.cyberagent.android.gpuimage.r;

import static org.junit.Assert.assertEquals;

/**
 * Each percentage's effect on a 3 x 3 grey picture with a lighter centre.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterStrengthAdjusterTest {
    private static final int GREY = Color.rgb(100, 100, 100);
    private static final int LIGHT = Color.rgb(160, 160, 160);

    private static Bitmap filtered(r filter, int percent) {
        new FilterStrengthAdjuster(filter).adjust(percent);
        a_2 renderer = new a_2(RuntimeEnvironment.getApplication());
        renderer.a(filter);
        Bitmap picture = Bitmap.createBitmap(new int[]{GREY, GREY, GREY, GREY, LIGHT, GREY, GREY, GREY, GREY}, 3, 3, Bitmap.Config.ARGB_8888);
        return renderer.a(picture);
    }

    private static int red(r filter, int percent, int x) {
        return Color.red(filtered(filter, percent).getPixel(x, 1));
    }

    @Test
    public void contrastRunsFromFlatGreyToTwice() {
        assertEquals(128, red(new k(), 0, 0));
        assertEquals(100, red(new k(), 50, 0));
        assertEquals(73, red(new k(), 100, 0));
    }

    @Test
    public void brightnessRunsFromBlackToWhite() {
        assertEquals(0, red(new a0(), 0, 0));
        assertEquals(100, red(new a0(), 50, 0));
        assertEquals(255, red(new a0(), 100, 0));
    }

    @Test
    public void sharpnessSoftensBelowHalfAndSharpensAbove() {
        assertEquals(160, red(new k0(), 50, 1));
        assertEquals(0, red(new k0(), 0, 1));
        assertEquals(255, red(new k0(), 100, 1));
    }
}
