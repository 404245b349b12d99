/*
 * Drives MainActivity, the home screen: its slideshow and when it stops, the permission dialog and
 * its settings follow-up, the gallery and camera results that open the crop screen or a pick-up
 * dialog, the links to saved photos and the privacy policy, and the exit dialog on back. Slideshow
 * tests combine real sleeps with idling Robolectric's paused main looper so that timed posts run.
 * The other tests start from Journey.home and check started intents through shadowOf.
 */
package com.ixlarel.artfulmirroreffects.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixlarel.artfulmirroreffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startShowsTheSlideshowThatMovesOnAndLoops() throws Exception {
        MainActivity home = Journey.home();
        ViewPager pager = home.findViewById(R.id.imageviewPager);
        // There are five slides, and the first slide's thumbnail background has a fixed colour at
        // its corner.
        assertEquals(5, pager.getAdapter().getCount());
        Bitmap first = ((BitmapDrawable) pager.getChildAt(0).findViewById(R.id.thumbnail_image).getBackground()).getBitmap();
        assertEquals(0xFFE53935, first.getPixel(0, 0));
        assertEquals(BitmapTransforms.getTextTypeface(home), ((TextView) home.findViewById(R.id.txt3)).getTypeface());
        // The interstitial ad is already loaded once setup returns.
        assertTrue(home.interstitialAd.isLoaded());

        // Real time passes first, then idleUntil advances the looper until the slideshow has moved
        // to page 1 on its own.
        Thread.sleep(3700);
        Journey.idleUntil(() -> pager.getCurrentItem() == 1);
        // With the index set one past the last slide, the next tick must wrap back to page 0.
        home.slideIndex = home.imageIds.length;
        Thread.sleep(3000);
        Journey.idleUntil(() -> pager.getCurrentItem() == 0);
    }

    @Test
    public void slideshowStopsWhenTheHomeScreenIsDestroyed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().destroy();
        // Runs whatever is already due, so the index read next is settled.
        shadowOf(Looper.getMainLooper()).idle();
        int index = controller.get().slideIndex;
        Thread.sleep(3200);
        shadowOf(Looper.getMainLooper()).idle();
        // After 3.2 seconds no tick has moved the index, so destroying the screen stops the
        // slideshow.
        assertEquals(index, controller.get().slideIndex);
    }

    @Test
    public void permissionDialogAsksForAllThreeThenOffersSettings() {
        MainActivity home = Journey.home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first dialog hides its settings button.
        assertEquals(View.GONE, dialog.findViewById(R.id.settings).getVisibility());
        dialog.findViewById(R.id.ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        String[] all = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(all, request.requestedPermissions);

        // -1 is PackageManager.PERMISSION_DENIED. Denying all three brings a second dialog whose
        // settings button opens this app's details page.
        home.onRequestPermissionsResult(100, all, new int[]{-1, -1, -1});
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.settings).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void noPermissionDialogOnceAllAreGranted() {
        // All three permissions are granted before launch, so no dialog is shown at all.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Journey.home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void galleryPictureOpensTheCropScreenFittedToTheScreen() throws Exception {
        Journey.crop(1000, 600);
        // The 1000 x 600 picture is fitted to 320 x 192, keeping its 5:3 ratio.
        assertEquals(320, MainActivity.pickedBitmap.getWidth());
        assertEquals(192, MainActivity.pickedBitmap.getHeight());
    }

    @Test
    public void galleryResultWithoutPictureShowsTheDialog() {
        MainActivity home = Journey.home();
        home.findViewById(R.id.layGal).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(9072, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // RESULT_OK with an empty intent, carrying no picture Uri, must show the pick-up dialog
        // instead of the crop screen.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertPickUpDialog(home);
    }

    @Test
    public void cameraPhotoOpensTheCropScreenAndAMissingOneShowsTheDialog() throws Exception {
        MainActivity home = Journey.home();
        home.findViewById(R.id.layCam).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(9062, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo's output Uri comes from the app's own .provider authority.
        assertEquals(home.getPackageName() + ".provider", output.getAuthority());
        // No camera runs here, so the test writes the 300 x 900 photo itself at the path the
        // screen then reads.
        File photo = new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
        Journey.writePicture(photo, 300, 900);
        // The camera result carries no data; the photo is found at its fixed path.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Journey.next(home, CropActivity.class);
        // The 1:3 photo is fitted 470 high and 470 / 3, rounded to 157, wide.
        assertEquals(157, MainActivity.pickedBitmap.getWidth());
        assertEquals(470, MainActivity.pickedBitmap.getHeight());

        photo.delete();
        // Without the file, the same result shows the pick-up dialog.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertPickUpDialog(home);
    }

    private static void assertPickUpDialog(MainActivity home) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.picUpImg), shadowOf(dialog).getMessage().toString());
        // The last started is still the picker's own intent, not the crop screen.
        assertNull(shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void myPhotosAndPrivacyPolicyOpenTheirPages() {
        MainActivity home = Journey.home();
        // lay_photos opens SavedHistoryActivity, and privacypolicy views the policy page.
        home.findViewById(R.id.lay_photos).performClick();
        Journey.next(home, SavedHistoryActivity.class);
        home.findViewById(R.id.privacypolicy).performClick();
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example", policy.getDataString());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsExitOrRate() {
        MainActivity home = Journey.home();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the store page for this package with a thank-you toast and
        // leaves the screen open; further down, the negative button finishes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets anything the click posted run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        assertEquals(home.getString(R.string.thank_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
