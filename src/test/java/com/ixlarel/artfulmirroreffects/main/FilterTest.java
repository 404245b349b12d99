/*
 * Tests the filter buttons on the work screen from Journey.work. It checks their 206-pixel-wide
 * previews, that a filter sets MainActivity.pickedBitmap to work.image filtered and redraws
 * mainLayout in the current layout, and that cancel puts back work.image itself.
 */
package com.ixlarel.artfulmirroreffects.main;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixlarel.artfulmirroreffects.main.Journey.TOP_LEFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Test
    public void buttonsCarryTheirPreviewsAndApplyTheirFilterToTheUnfilteredPicture() throws Exception {
        WorkActivity work = Journey.work();
        assertEquals(206, ((BitmapDrawable) work.cancelButton.getBackground()).getBitmap().getWidth());
        // The 25 filter buttons, e1 to e25, are found by resource name.
        for (int n = 1; n <= 25; n++) {
            assertEquals(206, ((BitmapDrawable) work.findViewById(Journey.id("e" + n)).getBackground()).getBitmap().getWidth());
        }
        // The contrast preview is the contrast filter's result.
        Journey.assertColor(Color.rgb(236, 26, 26), ((BitmapDrawable) work.effectButton3.getBackground()).getBitmap().getPixel(10, 10));
        Class<?> layout = work.currentFragment.getClass();

        work.effectButton3.performClick();
        Journey.assertColor(Color.rgb(236, 26, 26), MainActivity.pickedBitmap.getPixel(10, 10));
        Journey.assertColor(Color.rgb(236, 26, 26), Journey.draw(work.mainLayout).getPixel(40, 40));
        // The filter redraws the layout without replacing its fragment.
        assertSame(layout, work.currentFragment.getClass());

        work.effectButton5.performClick();
        Journey.assertColor(Color.rgb(255, 198, 198), MainActivity.pickedBitmap.getPixel(10, 10));
        // Applied after filter 5, filter 3 still gives its single result, so filters start from
        // work.image and do not stack.
        work.effectButton3.performClick();
        Journey.assertColor(Color.rgb(236, 26, 26), MainActivity.pickedBitmap.getPixel(10, 10));

        work.effectButton14.performClick();
        Bitmap sharpened = MainActivity.pickedBitmap;
        // Sharpening keeps a pixel inside a flat quarter as it was but changes the one at column
        // 159.
        assertEquals(work.image.getPixel(10, 10), sharpened.getPixel(10, 10));
        assertNotEquals(work.image.getPixel(159, 10), sharpened.getPixel(159, 10));

        work.cancelButton.performClick();
        // assertSame shows that cancel restores the very same object, not a copy.
        assertSame(work.image, MainActivity.pickedBitmap);
        Journey.assertColor(TOP_LEFT, Journey.draw(work.mainLayout).getPixel(40, 40));
    }
}
