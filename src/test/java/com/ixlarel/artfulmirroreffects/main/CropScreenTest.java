/*
 * Tests the crop screen that Journey.crop opens on a generated four-colour picture: the fitted
 * size of its bitmap, the rotate and flip buttons, the done button and the back button. It reads
 * CropActivity's fields directly. After done, it reads the static MainActivity.pickedBitmap, which
 * carries the crop to the work screen.
 */
package com.ixlarel.artfulmirroreffects.main;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.ixlarel.artfulmirroreffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixlarel.artfulmirroreffects.main.Journey.BOTTOM_LEFT;
import static com.ixlarel.artfulmirroreffects.main.Journey.BOTTOM_RIGHT;
import static com.ixlarel.artfulmirroreffects.main.Journey.TOP_LEFT;
import static com.ixlarel.artfulmirroreffects.main.Journey.TOP_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CropScreenTest {

    @Test
    public void pictureFitsTheScreenLessTheBar() throws Exception {
        CropActivity crop = Journey.crop(600, 1200);
        assertEquals(184, crop.bitmap.getWidth());
        // The 1:2 picture keeps its ratio: 184 wide and 368 high.
        assertEquals(470 - 102, crop.bitmap.getHeight());
    }

    @Test
    public void rotateAndFlipTurnThePictureAsTheirNamesSay() throws Exception {
        CropActivity crop = Journey.crop(800, 600);
        crop.leftRotateButton.performClick();
        assertEquals(240, crop.bitmap.getWidth());
        // Turned anticlockwise, the old right column becomes the top row.
        assertQuarters(crop.bitmap, TOP_RIGHT, BOTTOM_RIGHT, TOP_LEFT, BOTTOM_LEFT);
        // A right turn undoes the left one.
        crop.rightRotateButton.performClick();
        assertQuarters(crop.bitmap, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT);
        // From the original, a right turn is clockwise: the old left column becomes the top row.
        crop.rightRotateButton.performClick();
        assertQuarters(crop.bitmap, BOTTOM_LEFT, TOP_LEFT, BOTTOM_RIGHT, TOP_RIGHT);
        // This turn returns to the original, so each flip below is checked from it.
        crop.leftRotateButton.performClick();

        crop.verticalFlipButton.performClick();
        assertQuarters(crop.bitmap, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT, TOP_RIGHT);
        // A second vertical flip undoes the first, so the horizontal flip is checked alone.
        crop.verticalFlipButton.performClick();
        crop.horizontalFlipButton.performClick();
        assertQuarters(crop.bitmap, TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT);
    }

    /**
     * Samples the middle of each quarter, away from the edges where neighbouring quarters meet.
     */
    private static void assertQuarters(Bitmap bitmap, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Journey.assertColor(topLeft, bitmap.getPixel(w / 4, h / 4));
        Journey.assertColor(topRight, bitmap.getPixel(3 * w / 4, h / 4));
        Journey.assertColor(bottomLeft, bitmap.getPixel(w / 4, 3 * h / 4));
        Journey.assertColor(bottomRight, bitmap.getPixel(3 * w / 4, 3 * h / 4));
    }

    @Test
    public void doneHandsTheSquareUnderTheDraggedFrameToTheWorkScreen() throws Exception {
        CropActivity crop = Journey.crop(800, 600);
        View view = crop.cropImageView;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Touches go through dispatchTouchEvent. Pressing inside the centred frame and moving 200
        // pixels left drags the whole frame against the picture's left edge.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x - 200, y, 0));

        crop.doneButton.performClick();
        // next checks that done started the work screen and takes its intent off the queue.
        Journey.next(crop, WorkActivity.class);
        assertTrue(crop.isFinishing());
        Bitmap square = MainActivity.pickedBitmap;
        assertEquals(240, square.getWidth());
        assertEquals(240, square.getHeight());
        // The centred frame starts at x = 40, where column 140 is the right half; dragged to the
        // left edge, column 140 is still the left half.
        Journey.assertColor(TOP_LEFT, square.getPixel(140, 10));
    }

    @Test
    public void backButtonClosesTheScreen() throws Exception {
        CropActivity crop = Journey.crop(800, 600);
        crop.findViewById(R.id.btn_bck).performClick();
        assertTrue(crop.isFinishing());
    }
}
