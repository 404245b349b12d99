/*
 * Tests CropImageView's frame directly. The setup blacks out the picture's left 200 columns, lays
 * the view out at the picture's size so touch coordinates equal picture pixels, and fixes a 1:1
 * ratio. Each test drags the frame, then reads getCroppedImage, whose size and leftmost colour
 * show where the frame ended up.
 */
package com.ixlarel.artfulmirroreffects.crop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The frame's rules, on a 400 x 200 picture shown at its own size: a left half black, a right
 * half white.
 */
@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {
    private CropImageView view;

    @Before
    public void squareFrameOnAWidePicture() {
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        int[] black = new int[200 * 200];
        Arrays.fill(black, Color.BLACK);
        picture.setPixels(black, 0, 200, 0, 0, 200, 200);
        view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 400, 200);
        view.setImageBitmap(picture);
        view.setFixedAspectRatio(true);
        view.setAspectRatio(1, 1);
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private void assertCrop(int width, int height, int leftColor) {
        Bitmap cropped = view.getCroppedImage();
        assertEquals(width, cropped.getWidth());
        assertEquals(height, cropped.getHeight());
        assertEquals(leftColor, cropped.getPixel(0, height / 2));
    }

    @Test
    public void frameStartsAsTheLargestCentredSquare() {
        // The centred square spans columns 100 to 299, so its first column is black and its column
        // 199 is picture column 299, which is white.
        assertCrop(200, 200, Color.BLACK);
        assertEquals(Color.WHITE, view.getCroppedImage().getPixel(199, 100));
    }

    @Test
    public void cornerDragKeepsTheRatio() {
        // Dragging the top-left corner to (180, 50) leaves 120 x 150; the ratio settles on 150, so
        // the left edge lands at 300 - 150 = 150, which is black.
        drag(100, 0, 180, 50);
        assertCrop(150, 150, Color.BLACK);
        assertEquals(Color.WHITE, view.getCroppedImage().getPixel(149, 75));
    }

    @Test
    public void frameStaysInsideThePicture() {
        // Dragged far right from its centre, the frame stops at columns 200 to 399, which are all
        // white.
        drag(200, 100, 900, 100);
        assertCrop(200, 200, Color.WHITE);
        // The frame's height already fills the picture, so dragging its top-left corner outward
        // cannot make it grow.
        drag(200, 0, -300, -300);
        assertCrop(200, 200, Color.WHITE);
    }

    @Test
    public void freeRatioCropsTheWholePictureAndResizesEachSide() {
        view.setFixedAspectRatio(false);
        assertCrop(400, 200, Color.BLACK);
        // Only the bottom-right corner moves, so width and height shrink separately.
        drag(400, 200, 300, 150);
        assertCrop(300, 150, Color.BLACK);
    }
}
