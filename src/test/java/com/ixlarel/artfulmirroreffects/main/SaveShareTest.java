/*
 * Tests saving the work screen's layout and the screens that follow: the saved file, its toast and
 * media-store entry, the toasts when the folder cannot be used, the share screen's picture and
 * send intent, and the saved-photos grid. save clicks btn_done, waits for the share screen to be
 * started and returns the path it gets in the uri extra. Each saved file lives in a fixed folder
 * under the public DCIM directory.
 */
package com.ixlarel.artfulmirroreffects.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixlarel.artfulmirroreffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Artful Mirror Effects");
    }

    /** Saves the shown layout and returns the saved path that the share screen is opened with. */
    private static String save(WorkActivity work) {
        work.findViewById(R.id.btn_done).performClick();
        // Saving finishes later, so the test waits until the next started intent names a
        // component.
        Journey.idleUntil(() -> shadowOf(work).peekNextStartedActivity().getComponent() != null);
        Intent share = Journey.next(work, ShareImageActivity.class);
        return share.getStringExtra("uri");
    }

    @Test
    public void saveWritesTheLayoutWithTheLogoOverItsCorner() throws Exception {
        WorkActivity work = Journey.work();
        Bitmap shown = Journey.draw(work.mainLayout);
        String path = save(work);
        assertEquals(folder(), new File(path).getParentFile());
        // The toast is the saved string, a space, then the path.
        assertEquals(work.getString(R.string.saved) + " " + path, ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(work.getContentResolver()).getInsertStatements();
        // The last insert belongs to this save, and its DATA column holds the file path.
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(path, insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));

        Bitmap saved = BitmapFactory.decodeFile(path);
        // The width matches the drawn layout, and pixel (40, 40) is compared exactly, not with
        // assertColor's tolerance.
        assertEquals(shown.getWidth(), saved.getWidth());
        assertEquals(shown.getPixel(40, 40), saved.getPixel(40, 40));
        // The logo's dark background darkens the corner.
        assertTrue(brightness(saved.getPixel(318, 318)) < brightness(shown.getPixel(318, 318)) - 100);
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndOpensNoShareScreen() throws Exception {
        WorkActivity work = Journey.work();
        // A plain file where the folder should be: no picture can be written into it.
        folder().createNewFile();
        // The message names the failure: writing the file here, creating the folder below.
        assertSaveFails(work, "Can't save image.");
        // The folder's name links to a place under a plain file: the folder cannot be made.
        folder().delete();
        File file = new File(folder().getParentFile(), "file");
        file.createNewFile();
        Files.createSymbolicLink(folder().toPath(), new File(file, "folder").toPath());
        assertSaveFails(work, "Can't create directory to save image.");
    }

    private static void assertSaveFails(WorkActivity work, String message) {
        work.findViewById(R.id.btn_done).performClick();
        // Waits until the latest dialog closes, then reads the toast.
        Journey.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // The last started is still the gallery chooser, not the share screen.
        assertNull(shadowOf(work).peekNextStartedActivity().getComponent());
    }

    /**
     * The sum of the three channels, from 0 to 765; the logo check above wants a drop of over 100.
     */
    private static int brightness(int color) {
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }

    @Test
    public void shareScreenShowsThePictureAndSendsItsFile() throws Exception {
        // Writes a file straight into the folder and opens the share screen on its path, with no
        // save.
        folder().mkdirs();
        File picture = new File(folder(), "Photo_1.png");
        Journey.writePicture(picture, 300, 200);
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class,
                new Intent().putExtra("uri", picture.getPath())).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        // (250, 150) lies in the bottom-right quarter of the 300 x 200 picture.
        Journey.assertColor(Journey.BOTTOM_RIGHT, shown.getPixel(250, 150));

        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The share button starts a chooser wrapping the send intent, whose stream Uri comes from
        // the app's .provider authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(share.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Photo_1.png"));
    }

    @Test
    public void myPhotosSaysWhenNoneAreSavedAndListsEachSavedOne() throws Exception {
        SavedHistoryActivity none = Robolectric.buildActivity(SavedHistoryActivity.class).setup().get();
        // Before any save, the empty view is shown.
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty).getVisibility());

        WorkActivity work = Journey.work();
        String first = save(work);
        String second = save(work);
        // A fresh home screen opens the history, so its list is built after both saves.
        MainActivity home = Journey.home();
        home.findViewById(R.id.lay_photos).performClick();
        SavedHistoryActivity history = Robolectric.buildActivity(SavedHistoryActivity.class,
                Journey.next(home, SavedHistoryActivity.class)).setup().get();
        assertEquals(View.GONE, history.findViewById(R.id.empty).getVisibility());
        GridView grid = history.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        // The list is newest first: position 1 is the first save, position 0 the second.
        assertEquals(first, Journey.next(history, ShareImageActivity.class).getStringExtra("uri"));
        grid.performItemClick(null, 0, 0);
        assertEquals(second, Journey.next(history, ShareImageActivity.class).getStringExtra("uri"));
    }
}
