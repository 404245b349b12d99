/*
 * Tests the work screen's mirror layouts on the square from Journey.work: the opening layout and
 * thumbnails, which thumbnail is framed, the colours each layout draws, redraws after the cancel
 * button, the shared zoom of the two halves, and the zoom and pan limits of TouchImageViewState.
 * show clicks thumbnail imggN and waits for the new fragment's view to have a size before drawing
 * mainLayout. Colours are matched to the picture's quarter colours at fixed points.
 */
package com.ixlarel.artfulmirroreffects.main;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.ixlarel.artfulmirroreffects.R;
import com.ixlarel.artfulmirroreffects.touchimageview.TouchImageViewState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.effects.DistortFragment;
import app.effects.FlipBlendMirrorFragment;
import app.effects.FlipBlendStackedMirrorFragment;
import app.effects.FlipHorizMirrorFragment;
import app.effects.FlipStackedMirrorFragment;
import app.effects.FrameFragment;
import app.effects.SideBySideLeftMirrorFragment;
import app.effects.SideBySideMirrorFragment;
import app.effects.StackedHorizMirrorFragment;
import app.effects.StackedMirrorFragment;
import app.effects.StackedMirrorFragmentAlt;
import app.effects.StackedNineMirrorFragment;
import app.effects.StackedRotatedMirrorFragment;
import app.effects.VignetteFragment;

import static com.ixlarel.artfulmirroreffects.main.Journey.BOTTOM_LEFT;
import static com.ixlarel.artfulmirroreffects.main.Journey.BOTTOM_RIGHT;
import static com.ixlarel.artfulmirroreffects.main.Journey.TOP_LEFT;
import static com.ixlarel.artfulmirroreffects.main.Journey.TOP_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The work screen on the centred 240 x 240 square of an 800 x 600 picture, shown 320 x 320: each
 * half of a layout is 320 x 160 or 160 x 320.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkScreenTest {
    /**
     * LAYOUTS[n - 1] is the fragment class that thumbnail n must show, so the order matters.
     */
    private static final Class<?>[] LAYOUTS = {SideBySideMirrorFragment.class, SideBySideLeftMirrorFragment.class,
            StackedHorizMirrorFragment.class, StackedMirrorFragmentAlt.class, FlipStackedMirrorFragment.class,
            FlipBlendStackedMirrorFragment.class, VignetteFragment.class, DistortFragment.class, FrameFragment.class,
            StackedMirrorFragment.class, StackedRotatedMirrorFragment.class, StackedNineMirrorFragment.class,
            FlipHorizMirrorFragment.class, FlipBlendMirrorFragment.class};

    private static Bitmap show(WorkActivity work, int layout) {
        work.findViewById(Journey.id("imgg" + layout)).performClick();
        // A width of 0 means the fragment's view is not laid out yet.
        Journey.idleUntil(() -> work.currentFragment.getView() != null && work.currentFragment.getView().getWidth() > 0);
        return Journey.draw(work.mainLayout);
    }

    @Test
    public void opensWithLayoutOneAndTheFourteenThumbnails() throws Exception {
        WorkActivity work = Journey.work();
        assertTrue(work.currentFragment instanceof SideBySideMirrorFragment);
        assertEquals(320, work.mainLayout.getWidth());
        for (int n = 1; n <= 14; n++) {
            assertEquals(206, ((BitmapDrawable) work.findViewById(Journey.id("imgg" + n)).getBackground()).getBitmap().getWidth());
        }
    }

    @Test
    public void eachThumbnailFramesItAloneAndShowsItsLayout() throws Exception {
        WorkActivity work = Journey.work();
        int framed = work.getResources().getColor(R.color.colorPrimaryDark);
        for (int n = 1; n <= 14; n++) {
            show(work, n);
            assertSame(LAYOUTS[n - 1], work.currentFragment.getClass());
            for (int m = 1; m <= 14; m++) {
                int color = ((ColorDrawable) work.findViewById(Journey.id("imgLay" + m)).getBackground()).getColor();
                // Only the chosen thumbnail's frame has colorPrimaryDark; every other frame's
                // colour is 0, which is transparent.
                assertEquals(m == n ? framed : 0, color);
            }
        }
    }

    /** Samples each half near its four corners, top half first, left to right. */
    private static void assertHalves(Bitmap shown, int... colors) {
        // x 40 and 280 are a quarter in from each side of 320. y 40 and 120 fall in the top half
        // (0 to 159), and 200 and 280 in the bottom half.
        int[][] points = {{40, 40}, {280, 40}, {40, 120}, {280, 120}, {40, 200}, {280, 200}, {40, 280}, {280, 280}};
        for (int p = 0; p < points.length; p++) {
            Journey.assertColor(colors[p], shown.getPixel(points[p][0], points[p][1]));
        }
    }

    @Test
    public void layoutsShowTheirHalvesAsTheThumbnailsDo() throws Exception {
        WorkActivity work = Journey.work();
        // 3: the bottom half is the top turned upside down.
        assertHalves(show(work, 3), TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT, TOP_RIGHT);
        // 7: the picture beside its mirror image, the top turned upside down.
        Bitmap seven = show(work, 7);
        assertHalves(seven, BOTTOM_LEFT, BOTTOM_LEFT, TOP_LEFT, TOP_LEFT, TOP_LEFT, TOP_LEFT, BOTTOM_LEFT, BOTTOM_LEFT);
        Journey.assertColor(TOP_RIGHT, seven.getPixel(120, 200));
        // 9: the picture twice, unflipped.
        Bitmap nine = show(work, 9);
        // x 200 is 160 + 40, the same spot in the right copy as x 40 in the left, so both copies
        // face the same way.
        Journey.assertColor(TOP_LEFT, nine.getPixel(40, 40));
        Journey.assertColor(TOP_LEFT, nine.getPixel(200, 40));
        assertRotatedAndFlipBlend(work);
    }

    /** 11: the bottom is the top turned through 180 degrees; 14: the mirror image, then the picture. */
    private static void assertRotatedAndFlipBlend(WorkActivity work) {
        assertHalves(show(work, 11), TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT, TOP_RIGHT, TOP_LEFT);
        Bitmap fourteen = show(work, 14);
        assertHalves(fourteen, TOP_RIGHT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_RIGHT, TOP_RIGHT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_RIGHT);
        // x 120 lies in the left, mirrored half, where the picture's left side appears.
        Journey.assertColor(TOP_LEFT, fourteen.getPixel(120, 40));
        Journey.assertColor(TOP_LEFT, fourteen.getPixel(120, 200));
    }

    @Test
    public void aFilterRedrawsLayoutsElevenAndFourteenTheSameWay() throws Exception {
        WorkActivity work = Journey.work();
        show(work, 11);
        // Cancel redraws the current layout from the unfiltered picture and must keep each
        // layout's arrangement.
        work.cancelButton.performClick();
        assertHalves(Journey.draw(work.mainLayout), TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT, TOP_RIGHT, TOP_LEFT);
        show(work, 14);
        work.cancelButton.performClick();
        Bitmap fourteen = Journey.draw(work.mainLayout);
        Journey.assertColor(TOP_RIGHT, fourteen.getPixel(40, 40));
        Journey.assertColor(TOP_LEFT, fourteen.getPixel(120, 40));
    }

    /**
     * Builds an event with one pointer per x, ids counting up from 0, all at y 100. The trailing
     * arguments are zero meta, button, device, edge, source and flag values, with precisions of 1.
     */
    static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int p = 0; p < xs.length; p++) {
            properties[p] = new MotionEvent.PointerProperties();
            properties[p].id = p;
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].x = xs[p];
            coords[p].y = 100;
        }
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A pinch on the view, its fingers from 50 to span pixels apart. */
    static void pinch(View view, float span) {
        // Pointer index 1 is shifted into the action's index bits, so POINTER_DOWN and POINTER_UP
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 50, 100));
        // The fingers go from 50 apart to span apart, a zoom of span / 50, so 100 gives 2.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50 + span));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 50, 50 + span));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50));
    }

    private static float scale(TouchImageViewState view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // The horizontal scale stands for the zoom.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void aPinchOnOneHalfZoomsTheOther() throws Exception {
        WorkActivity work = Journey.work();
        show(work, 1);
        TouchImageViewState left = work.findViewById(R.id.leftImage);
        TouchImageViewState right = work.findViewById(R.id.rightImage);
        // Whether the half is 320 x 160 or 160 x 320, covering it takes the larger ratio, 320 /
        // 240.
        assertEquals(320f / 240, scale(right), 0.01);
        pinch(left, 100);
        // Pinching the left half by 2 doubles the right half's scale, and both matrices end up
        // equal.
        assertEquals(2 * 320f / 240, scale(right), 0.01);
        assertEquals(left.getImageMatrix(), right.getImageMatrix());
    }

    @Test
    public void touchViewCoversItsAreaZoomsOneToFiveTimesAndPansWithinThePicture() {
        // A 100 x 100 picture in a 200 x 100 view needs scale 2 to cover it, which makes it 200
        // high, centred with a shift of -50.
        TouchImageViewState view = new TouchImageViewState(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 200, 100);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.001);
        assertEquals(-50f, values[Matrix.MTRANS_Y], 0.001);

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50));
        // Dragging 500 pixels down stops at translation 0: the picture's top edge cannot come
        // below the view's.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 600, 0));
        view.getImageMatrix().getValues(values);
        assertEquals(0f, values[Matrix.MTRANS_Y], 0.001);

        // A zoom of 1000 / 50 = 20 is held at 10, five times the base of 2, and a zoom of 1 / 50
        // is held at the base of 2.
        pinch(view, 1000);
        assertEquals(10f, scale(view), 0.001);
        pinch(view, 1);
        assertEquals(2f, scale(view), 0.001);
    }
}
