/*
 * Shared steps for the screen tests: quarters and writePicture build the four-colour test
 * pictures, and home, crop and work walk from MainActivity through CropActivity to WorkActivity.
 * idleUntil, draw and assertColor wait for the app, render a view and compare colours. Robolectric
 * starts no activity from an intent by itself, so each step takes the intent the previous screen
 * started, checks its target with next, and builds the next activity from it.
 */
package com.ixlarel.artfulmirroreffects.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.ixlarel.artfulmirroreffects.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app as a user does, from the launcher's MainActivity, on pictures made for the run:
 * four quarters of mid-tone colours, so that filters visibly change them.
 */
final class Journey {
    /**
     * Any two of the four colours differ by at least 140 in total across channels, far above
     * assertColor's tolerance of 12.
     */
    static final int TOP_LEFT = Color.rgb(200, 60, 60);
    static final int TOP_RIGHT = Color.rgb(60, 200, 60);
    static final int BOTTOM_LEFT = Color.rgb(60, 60, 200);
    static final int BOTTOM_RIGHT = Color.rgb(200, 200, 60);

    static Bitmap quarters(int width, int height) {
        int[] colors = {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT};
        int[] pixels = new int[width * height];
        for (int p = 0; p < pixels.length; p++) {
            // Row p / width picks the top (0) or bottom (2) pair, and column p % width picks the
            // left (0) or right (1) one. With 4 x 2, p = 5 is row 1, column 1, so BOTTOM_LEFT. An
            // odd row or column count gives the extra one to the bottom or right.
            pixels[p] = colors[(p / width < height / 2 ? 0 : 2) + (p % width < width / 2 ? 0 : 1)];
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    static void writePicture(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colours are read back unchanged.
            quarters(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks a width x height picture through the gallery and returns the crop screen it opens. */
    static CropActivity crop(int width, int height) throws IOException {
        MainActivity home = home();
        home.findViewById(R.id.layGal).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        // The file has a fixed name in the cache directory and is overwritten on each call.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writePicture(picture, width, height);
        // Answers the chooser as a gallery would, with the file's Uri.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return Robolectric.buildActivity(CropActivity.class, next(home, CropActivity.class)).setup().get();
    }

    /** Crops an 800 x 600 picture to its centred square and returns the work screen, thumbnails drawn. */
    static WorkActivity work() throws IOException {
        CropActivity crop = crop(800, 600);
        crop.findViewById(R.id.done).performClick();
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, next(crop, WorkActivity.class)).setup().get();
        // Waits until the thumbnails are in place: imgg14 has a background, and effectButton25's
        // background is a bitmap.
        idleUntil(() -> work.findViewById(R.id.imgg14).getBackground() != null && work.effectButton25.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        return work;
    }

    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.ixlarel.artfulmirroreffects");
    }

    static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is checked
        // once; peekNextStartedActivity would leave it in place.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper, background tasks and the clock until the condition holds. */
    static void idleUntil(BooleanSupplier condition) {
        // Runs at most 500 rounds, each sleeping 10 ms of real time for background threads and
        // advancing the looper 20 ms, so about 5 s pass before it fails.
        for (int step = 0; step < 500 && !condition.getAsBoolean(); step++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static Bitmap draw(View view) {
        // createBitmap rejects a zero size, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void assertColor(int expected, int actual) {
        // Sums the channel differences, ignoring alpha: 200, 60, 60 against 204, 57, 60 gives 7,
        // which is within 12.
        int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%08X, was #%08X", expected, actual), distance <= 12);
    }
}
