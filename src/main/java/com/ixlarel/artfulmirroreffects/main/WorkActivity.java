/*
 * Shows the user's picked picture, squared to the screen width, through one of fourteen
 * mirror-layout fragments, lets the user apply one of twenty-five GPU filters, and saves the
 * composed result. onCreate sizes the working bitmap and its host layout, shows a default
 * fragment, and starts two background tasks. One task draws mirror-layout previews onto the tiles
 * and the other draws filter previews onto the buttons. A filter button calls applyEffect, which
 * renders the working image, stores the result in MainActivity.pickedBitmap and hands it to the
 * current fragment through BitmapListener. A tile click goes through onClick to highlightSelected
 * and switchFragment. Done captures the layout plus a logo, writes a PNG on a worker thread, and
 * the progress dialog's dismiss listener then opens the share screen.
 */
package com.ixlarel.artfulmirroreffects.main;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.display.BitmapListener;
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
import app.util.BitmapOverlay;
import app.util.FilterStrengthAdjuster;

import com.ixlarel.artfulmirroreffects.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.b0;
import jp.co.cyberagent.android.gpuimage.c0;
import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.g0;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.i0;
import jp.co.cyberagent.android.gpuimage.j0;
import jp.co.cyberagent.android.gpuimage.m;
import jp.co.cyberagent.android.gpuimage.n0;
import jp.co.cyberagent.android.gpuimage.o;
import jp.co.cyberagent.android.gpuimage.o0;
import jp.co.cyberagent.android.gpuimage.p0;
import jp.co.cyberagent.android.gpuimage.q;
import jp.co.cyberagent.android.gpuimage.q0;
import jp.co.cyberagent.android.gpuimage.r0;
import jp.co.cyberagent.android.gpuimage.t;
import jp.co.cyberagent.android.gpuimage.u0;
import jp.co.cyberagent.android.gpuimage.v0;
import jp.co.cyberagent.android.gpuimage.w;
import jp.co.cyberagent.android.gpuimage.x;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class WorkActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * cancelButton is wired to applyEffect(0) and effectButtonN to applyEffect(N).
     * FilterThumbnailTask later paints each one's background with a preview of that same effect.
     */
    Button cancelButton, effectButton1, effectButton2, effectButton3, effectButton4, effectButton5,
            effectButton6, effectButton7, effectButton8, effectButton9, effectButton10, effectButton11,
            effectButton12, effectButton13, effectButton14, effectButton15, effectButton16, effectButton17, effectButton18,
            effectButton19, effectButton20, effectButton21, effectButton22, effectButton23, effectButton24, effectButton25;
    /**
     * Display width in pixels. It is used for both sides of the working image, so the image is
     * always requested square.
     */
    float screenWidth;
    /**
     * Working bitmap that every filter reads from. It is assigned only in onCreate, so filters
     * never stack: each click starts again from this unfiltered picture.
     */
    Bitmap image;
    /**
     * Holds the logo. saveImage makes it visible only while capturing it, then hides it again.
     */
    LinearLayout logoLayout;
    /**
     * Container sized to the working image; its drawing cache becomes the saved picture.
     */
    RelativeLayout mainLayout;
    /**
     * Tile containers, where index k holds R.id.imgLay(k+1). highlightSelected walks all entries,
     * so loadThumbnails must fill every slot before any tile can be clicked.
     */
    private View[] imageLayouts = new View[14];
    /**
     * Tile image views, where index k holds R.id.imgg(k+1) and gets the preview for
     * switchFragment(k+1).
     */
    private ImageView[] imageViews = new ImageView[14];
    /**
     * The same object as currentFragment, seen through BitmapListener. applyEffect pushes bitmaps
     * here, so it must be reassigned whenever the fragment is replaced.
     */
    BitmapListener effectFragment;
    Fragment currentFragment;
    /**
     * Created in FilterThumbnailTask.onPreExecute and used by its background step. applyEffect
     * uses its own local instance instead.
     */
    GPUImage gpuImage;

    /**
     * Written by the saving thread, cleared by saveFailed, and read by the dialog's dismiss
     * listener on the UI thread.
     */
    String savedPath;

    /**
     * Interstitial ad shown after a successful save; its listener reloads it after every close so
     * the next save has one ready.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set the window full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_work);
        getSupportActionBar().hide();

        // The ad unit id comes from string resources.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // Reloading in onAdClosed means a shown ad is replaced at once, and isLoaded in the
        // dismiss listener can be true again by the next save.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }
        });
        // First load, so an ad may already be ready when the first save finishes.
        loadAd();


        //Get screen size

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Metrics are in physical pixels. For a screen 1080 pixels wide, the working image is
        // requested at 1080 by 1080.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Only the width sets the square size of the working image.
        screenWidth = displaymetrics.widthPixels;

        BitmapOverlay.dpToPx(WorkActivity.this, 105);

        // MainActivity.pickedBitmap must hold the picked image before this activity starts. It is
        // also overwritten by applyEffect, so later reads see the last filtered result.
        //Resize image to the appropriate size

        image = BitmapTransforms.resizeBitmap(MainActivity.pickedBitmap, (int) screenWidth, (int) screenWidth);

        mainLayout = (RelativeLayout) findViewById(R.id.lay_main);
        // The host layout takes the bitmap's actual size, so the snapshot taken in saveImage has
        // the same pixel size as the working image.
        mainLayout.getLayoutParams().width = image.getWidth();
        mainLayout.getLayoutParams().height = image.getHeight();
        // New layout params only apply on the next layout pass, so a redraw and a layout are both
        // requested.
        mainLayout.postInvalidate();
        mainLayout.requestLayout();

        logoLayout = (LinearLayout) findViewById(R.id.logo_ll);

        //load mirror effect thumbs to the bottom images
        loadThumbnails();

        //Bind the filter effect buttons
        bindButtons();

        // The default fragment is the same class as tile 1 and switchFragment(1). No tile is
        // highlighted until the first click.
        currentFragment = new SideBySideMirrorFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Every effect fragment lives in the displayF_Fragment container, and replace removes
        // whatever was there.
        transaction.replace(R.id.displayF_Fragment, currentFragment);
        transaction.commit();
        // Every fragment placed here must implement BitmapListener, or this cast throws
        // ClassCastException.
        effectFragment = (BitmapListener) currentFragment;

    }

    //Set the onClick property of the buttons
    private void bindButtons() {
        // Button ids e1 to e25 map to effectButton1 to effectButton25 by number. onPostExecute of
        // FilterThumbnailTask relies on all of these fields being set.
        cancelButton = (Button) findViewById(R.id.eCancel1);
        effectButton1 = (Button) findViewById(R.id.e1);
        effectButton2 = (Button) findViewById(R.id.e2);
        effectButton3 = (Button) findViewById(R.id.e3);
        effectButton4 = (Button) findViewById(R.id.e4);
        effectButton5 = (Button) findViewById(R.id.e5);
        effectButton6 = (Button) findViewById(R.id.e6);
        effectButton7 = (Button) findViewById(R.id.e7);
        effectButton8 = (Button) findViewById(R.id.e8);
        effectButton9 = (Button) findViewById(R.id.e9);
        effectButton10 = (Button) findViewById(R.id.e10);
        effectButton11 = (Button) findViewById(R.id.e11);
        effectButton12 = (Button) findViewById(R.id.e12);
        effectButton13 = (Button) findViewById(R.id.e13);
        effectButton14 = (Button) findViewById(R.id.e14);
        effectButton15 = (Button) findViewById(R.id.e15);
        effectButton16 = (Button) findViewById(R.id.e16);
        effectButton17 = (Button) findViewById(R.id.e17);
        effectButton18 = (Button) findViewById(R.id.e18);
        effectButton19 = (Button) findViewById(R.id.e19);
        effectButton20 = (Button) findViewById(R.id.e20);
        effectButton21 = (Button) findViewById(R.id.e21);
        effectButton22 = (Button) findViewById(R.id.e22);
        effectButton23 = (Button) findViewById(R.id.e23);
        effectButton24 = (Button) findViewById(R.id.e24);
        effectButton25 = (Button) findViewById(R.id.e25);

        // execute runs the task's onPreExecute at once on this thread, and that step reads image.
        // So image must already be set, which onCreate does before calling bindButtons.
        new FilterThumbnailTask().execute();


        // Number 0 restores the unfiltered working image.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(0);
            }
        });

        // Each listener passes its own button number. That number must match the branch in
        // applyEffect and the filterThumbN preview drawn for that button.
        effectButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(1);
            }
        });

        effectButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(2);
            }
        });

        effectButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(3);
            }
        });

        effectButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(4);
            }
        });

        effectButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(5);
            }
        });

        effectButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(6);
            }
        });

        effectButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(7);
            }
        });

        effectButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(8);
            }
        });

        effectButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(9);
            }
        });

        effectButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(10);
            }
        });

        effectButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(11);
            }
        });


        effectButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(12);
            }
        });

        effectButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(13);
            }
        });

        effectButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(14);
            }
        });

        effectButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(15);
            }
        });

        effectButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(16);
            }
        });


        effectButton17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(17);
            }
        });


        effectButton18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(18);
            }
        });


        effectButton19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(19);
            }
        });


        effectButton20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(20);
            }
        });


        effectButton21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(21);
            }
        });


        effectButton22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(22);
            }
        });


        effectButton23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(23);
            }
        });


        effectButton24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(24);
            }
        });


        // 25 is the highest number with a branch. Any larger number would fall to the final else
        // branch and show the unfiltered image.
        effectButton25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyEffect(25);
            }
        });

    }

    /**
     * Chooses a filter by number, renders the working image through it, and publishes the result.
     * getBitmapWithFilterApplied returns the finished bitmap, so the click handler waits for the
     * render on the UI thread. Because the input is always image, choosing 5 after 3 shows only
     * effect 5, not both together.
     */
    private void applyEffect(int effectNum) {

        Bitmap filtered;
        // A local instance that shadows the field, so a click never resets the filter on the
        // instance FilterThumbnailTask may still be using on its worker thread.
        GPUImage gpuImage = new GPUImage(getApplicationContext());
        // Effect 0 passes the same bitmap object through untouched, so the fragment shows the
        // resized original.
        if(effectNum == 0){
            filtered = image;
        }else if(effectNum == 1){

            // Most branches set a filter with default settings and render once. Only branches 3, 5
            // and 14 adjust strength, and only 16 needs a second input.
            gpuImage.setFilter(new i0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 2){
            gpuImage.setFilter(new i());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 3){
            GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
            gpuImage.setFilter(contrastFilter);
            FilterStrengthAdjuster adjuster = new FilterStrengthAdjuster(contrastFilter);
            // The values 75, 77 and 25 here must match those in FilterThumbnailTask, or the
            // thumbnails will not match the applied result. Keep the order too: set the filter,
            // adjust it, request a render, then pass the bitmap.
            adjuster.adjust(75);
            gpuImage.requestRender();
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 4){
            // Effect 4 and effect 5 use the same brightness filter class. Effect 4 keeps its
            // default settings, while effect 5 adjusts it to 77.
            gpuImage.setFilter(new GPUImageBrightnessFilter());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 5){
            GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();
            gpuImage.setFilter(brightnessFilter);
            FilterStrengthAdjuster adjuster = new FilterStrengthAdjuster(brightnessFilter);
            adjuster.adjust(77);
            gpuImage.requestRender();
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 6){
            gpuImage.setFilter(new t());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 7){
            gpuImage.setFilter(new n0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 8){
            gpuImage.setFilter(new w());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 9){
            gpuImage.setFilter(new o0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 10){
            gpuImage.setFilter(new r0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 11){
            gpuImage.setFilter(new o());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 12){
            gpuImage.setFilter(new j0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 13){
            gpuImage.setFilter(new g0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 14){
            GPUImageSharpenFilter sharpFilter = new GPUImageSharpenFilter();
            gpuImage.setFilter(sharpFilter);
            FilterStrengthAdjuster adjuster = new FilterStrengthAdjuster(sharpFilter);
            adjuster.adjust(25);
            gpuImage.requestRender();
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 15){
            gpuImage.setFilter(new u0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 16){
            // The lookup filter takes two inputs. Its table bitmap, lookup_amatorka, is decoded on
            // every click and must be set before rendering.
            GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
            lookupFilter.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_amatorka));
            gpuImage.setFilter(lookupFilter);
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 17){
            gpuImage.setFilter(new g());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 18){
            gpuImage.setFilter(new m());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 19){
            gpuImage.setFilter(new b0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 20){
            gpuImage.setFilter(new p0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 21){
            gpuImage.setFilter(new v0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 22){
            gpuImage.setFilter(new q0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 23){
            gpuImage.setFilter(new x());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 24){
            gpuImage.setFilter(new c0());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else if(effectNum == 25){
            gpuImage.setFilter(new q());
            filtered = gpuImage.getBitmapWithFilterApplied(image);
        }else{
            filtered = image;
        }

        // Other screens that read this static field see the last filtered result. This method
        // still starts from image on the next click.
        MainActivity.pickedBitmap = filtered;
        // Only the current fragment gets the bitmap. A fragment installed later by switchFragment
        // is not sent one from here.
        effectFragment.updateBitmap(filtered);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id: the back and done buttons, and tiles imgg1 to imgg14. Any other
        // id falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_done:
                // Saving runs mostly on a worker thread. This call returns as soon as the progress
                // dialog is shown.
                saveImage();
                break;
            // Each tile case pairs its image view id imggN with container imgLayN and fragment
            // number N. Changing one of the three without the others breaks that match.
            case R.id.imgg1:
                //highlight selected imageView
                highlightSelected(R.id.imgLay1);
                //Apply this effect to the selected image
                switchFragment(1);
                break;
            case R.id.imgg2:
                //highlight selected imageView
                highlightSelected(R.id.imgLay2);
                //Apply this effect to the selected image
                switchFragment(2);
                break;
            case R.id.imgg3:
                //highlight selected imageView
                highlightSelected(R.id.imgLay3);
                //Apply this effect to the selected image
                switchFragment(3);
                break;
            case R.id.imgg4:
                //highlight selected imageView
                highlightSelected(R.id.imgLay4);
                //Apply this effect to the selected image
                switchFragment(4);
                break;
            case R.id.imgg5:
                //highlight selected imageView
                highlightSelected(R.id.imgLay5);
                //Apply this effect to the selected image
                switchFragment(5);
                break;
            case R.id.imgg6:
                //highlight selected imageView
                highlightSelected(R.id.imgLay6);
                //Apply this effect to the selected image
                switchFragment(6);
                break;
            case R.id.imgg7:
                //highlight selected imageView
                highlightSelected(R.id.imgLay7);
                //Apply this effect to the selected image
                switchFragment(7);
                break;
            case R.id.imgg8:
                //highlight selected imageView
                highlightSelected(R.id.imgLay8);
                //Apply this effect to the selected image
                switchFragment(8);
                break;
            case R.id.imgg9:
                //highlight selected imageView
                highlightSelected(R.id.imgLay9);
                //Apply this effect to the selected image
                switchFragment(9);
                break;
            case R.id.imgg10:
                //highlight selected imageView
                highlightSelected(R.id.imgLay10);
                //Apply this effect to the selected image
                switchFragment(10);
                break;
            case R.id.imgg11:
                //highlight selected imageView
                highlightSelected(R.id.imgLay11);
                //Apply this effect to the selected image
                switchFragment(11);
                break;
            case R.id.imgg12:
                //highlight selected imageView
                highlightSelected(R.id.imgLay12);
                //Apply this effect to the selected image
                switchFragment(12);
                break;
            case R.id.imgg13:
                //highlight selected imageView
                highlightSelected(R.id.imgLay13);
                //Apply this effect to the selected image
                switchFragment(13);
                break;
            case R.id.imgg14:
                //highlight selected imageView
                highlightSelected(R.id.imgLay14);
                //Apply this effect to the selected image
                switchFragment(14);
                break;

        }
    }

    /**
     * Fills both arrays so that index k matches tile number k+1, then starts the task that paints
     * previews onto imageViews.
     */
    private void loadThumbnails() {
        //Initialise the image views in the list
        imageLayouts[0] = findViewById(R.id.imgLay1);
        // Order matters: highlightSelected compares ids, and MirrorThumbnailTask writes
        // backgrounds by index.
        imageLayouts[1] = findViewById(R.id.imgLay2);
        imageLayouts[2] = findViewById(R.id.imgLay3);
        imageLayouts[3] = findViewById(R.id.imgLay4);
        imageLayouts[4] = findViewById(R.id.imgLay5);
        imageLayouts[5] = findViewById(R.id.imgLay6);
        imageLayouts[6] = findViewById(R.id.imgLay7);
        imageLayouts[7] = findViewById(R.id.imgLay8);
        imageLayouts[8] = findViewById(R.id.imgLay9);
        imageLayouts[9] = findViewById(R.id.imgLay10);
        imageLayouts[10] = findViewById(R.id.imgLay11);
        imageLayouts[11] = findViewById(R.id.imgLay12);
        imageLayouts[12] = findViewById(R.id.imgLay13);
        imageLayouts[13] = findViewById(R.id.imgLay14);


        // imageViews[k] will show the preview for switchFragment(k+1).
        imageViews[0] = (ImageView) findViewById(R.id.imgg1);
        imageViews[1] = (ImageView) findViewById(R.id.imgg2);
        imageViews[2] = (ImageView) findViewById(R.id.imgg3);
        imageViews[3] = (ImageView) findViewById(R.id.imgg4);
        imageViews[4] = (ImageView) findViewById(R.id.imgg5);
        imageViews[5] = (ImageView) findViewById(R.id.imgg6);
        imageViews[6] = (ImageView) findViewById(R.id.imgg7);
        imageViews[7] = (ImageView) findViewById(R.id.imgg8);
        imageViews[8] = (ImageView) findViewById(R.id.imgg9);
        imageViews[9] = (ImageView) findViewById(R.id.imgg10);
        imageViews[10] = (ImageView) findViewById(R.id.imgg11);
        imageViews[11] = (ImageView) findViewById(R.id.imgg12);
        imageViews[12] = (ImageView) findViewById(R.id.imgg13);
        imageViews[13] = (ImageView) findViewById(R.id.imgg14);


        //Create a bitmap thumbnail version of the mirrored layouts
        new MirrorThumbnailTask().execute();
    }

    //Highlight selected imageview with a border and any other one not selected should not have a border
    public void highlightSelected(int clickedId) {
        // Scans all fourteen containers. The one whose id matches gets the dark primary color and
        // the rest get the trans color, so at most one tile stands out. An id that is not in the
        // array clears every highlight.
        for (int i = 0; i < imageLayouts.length; i++) {
            if (imageLayouts[i].getId() == clickedId) {
                imageLayouts[i].setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            } else {
                imageLayouts[i].setBackgroundColor(getResources().getColor(R.color.trans));
            }
        }
    }

    /**
     * Returns a new bitmap larger by dimens on every side. For example, a 200 by 200 source with
     * dimens 3 gives 206 by 206. The canvas is filled with the color, and the source is drawn at
     * offset (dimens, dimens), so the color shows only as a frame. The source is left unchanged
     * and its pixel config is reused.
     */
    private Bitmap addBorder(Bitmap resource, int dimens, int color) {
        Bitmap withBorder = Bitmap.createBitmap(resource.getWidth() + dimens * 2, resource.getHeight() + dimens * 2, resource.getConfig());
        Canvas canvas = new Canvas(withBorder);
        canvas.drawColor(color);
        canvas.drawBitmap(resource, dimens, dimens, null);
        return withBorder;
    }

    private void saveImage() {

        // The layout's drawing cache is read while it is enabled; disabling it afterwards lets the
        // view drop the cache.
        mainLayout.setDrawingCacheEnabled(true);
        Bitmap collage = Bitmap.createBitmap(mainLayout.getDrawingCache());
        mainLayout.setDrawingCacheEnabled(false);

        // logoLayout is shown only long enough to capture its cache, then set back to GONE so it
        // never stays on screen.
        logoLayout.setVisibility(View.VISIBLE);
        logoLayout.setDrawingCacheEnabled(true);
        Bitmap logo = Bitmap.createBitmap(logoLayout.getDrawingCache());
        logoLayout.setDrawingCacheEnabled(false);
        logoLayout.setVisibility(View.GONE);

        // The layout snapshot and the logo snapshot are combined by BitmapOverlay into the picture
        // that is written to disk.
        final Bitmap bitmap = BitmapOverlay.overlay(collage, logo);

        //Progress dialog shown while the image is saved
        final ProgressDialog progressDialog = new ProgressDialog(WorkActivity.this);
        progressDialog.setMessage("Saving image..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        //Handle the creation and saving of the image in a background thread

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Saves into a folder under the public DCIM directory. File joins the parent
                    // and child, so the leading slash in the folder name still yields a child of
                    // DCIM.
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File mDir = new File(dir, "/Artful Mirror Effects");

                    // An existing folder passes straight through. The save fails only when the
                    // folder is missing and mkdirs cannot create it; the dialog is then dismissed
                    // here because this path returns early.
                    if (!mDir.exists() && !mDir.mkdirs()) {
                        saveFailed("Can't create directory to save image.");
                        progressDialog.dismiss();
                        return;
                    }
                    // The name is Photo_ followed by the current time in milliseconds and .png.
                    // Two saves in the same millisecond would write to the same file.
                    String filename = "Photo_" + System.currentTimeMillis() + ".png";
                    // The path is stored before writing. The dismiss listener reads it later to
                    // name and share the file.
                    savedPath = mDir.getPath() + File.separator + filename;
                    File file = new File(savedPath);
                    try {
                        // An existing file of the same name is reused, and the output stream then
                        // overwrites it.
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream ostream = new FileOutputStream(file);
                        try {
                            // PNG is lossless, so the quality argument 100 has no effect on the
                            // output. A failed write makes compress return false.
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream)) {
                                throw new IOException("Can't write " + savedPath);
                            }
                            ostream.flush();
                        } finally {
                            // Closing in finally means the stream is closed even when compress
                            // fails and the IOException is thrown.
                            ostream.close();
                        }
                        // The media scanner broadcast and the MediaStore insert in addToGallery
                        // both register the new file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        //Add saved image to the gallery

                        addToGallery(file);

                    } catch (IOException e) {
                        // Only IO failures clear savedPath and show a message. Any other exception
                        // is printed and leaves savedPath set.
                        e.printStackTrace();
                        saveFailed("Can't save image.");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // On the success path, the dialog stays up for about one more second before it
                    // is dismissed.
                    Thread.sleep(1000);

                } catch (Exception e) {

                }
                // Reached after a write, whether or not it succeeded. Any exception from the sleep
                // is swallowed by the empty catch above, so the dialog is still dismissed.
                progressDialog.dismiss();
            }
        }).start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A failed save has left no path and told the user why.
                if (savedPath == null) {
                    return;
                }
                // The toast shows the saved string resource followed by the full file path.
                Toast.makeText(getApplicationContext(), getString(R.string.saved) + " " + savedPath, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(WorkActivity.this, ShareImageActivity.class);
                // The share screen gets a plain file path under the key uri, not a Uri object.
                intent.putExtra("uri", savedPath);
                startActivity(intent);
                //Show advert here
                if (interstitialAd.isLoaded())
                    interstitialAd.show();

            }
        });
    }

    /**
     * Called from the saving thread: forgets the path, so that the dismiss listener neither names
     * nor shares a picture, and shows the message from the UI thread.
     */
    private void saveFailed(final String message) {
        savedPath = null;
        // Toasts must be shown from the UI thread, so the message is posted there from the saving
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Inserts a row for the file into the external images table, using its absolute path and the
     * PNG MIME type.
     */
    private void addToGallery(File newfile) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, newfile.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Numbers 1 to 14 map to fragment classes in the same order as the tiles and as the previews
     * drawn in MirrorThumbnailTask. Any other number keeps the existing instance and commits it
     * again.
     */
    private void switchFragment(int effectNum) {
        if (effectNum == 1) {
            currentFragment = new SideBySideMirrorFragment();
        } else if (effectNum == 2) {
            currentFragment = new SideBySideLeftMirrorFragment();
        } else if (effectNum == 3) {
            currentFragment = new StackedHorizMirrorFragment();
        } else if (effectNum == 4) {
            currentFragment = new StackedMirrorFragmentAlt();
        } else if (effectNum == 5) {
            currentFragment = new FlipStackedMirrorFragment();
        } else if (effectNum == 6) {
            currentFragment = new FlipBlendStackedMirrorFragment();
        } else if (effectNum == 7) {
            currentFragment = new VignetteFragment();
        } else if (effectNum == 8) {
            currentFragment = new DistortFragment();
        } else if (effectNum == 9) {
            currentFragment = new FrameFragment();
        } else if (effectNum == 10) {
            currentFragment = new StackedMirrorFragment();
        } else if (effectNum == 11) {
            currentFragment = new StackedRotatedMirrorFragment();
        } else if (effectNum == 12) {
            currentFragment = new StackedNineMirrorFragment();
        } else if (effectNum == 13) {
            currentFragment = new FlipHorizMirrorFragment();
        } else if (effectNum == 14) {
            currentFragment = new FlipBlendMirrorFragment();
        }

        // The new fragment replaces the old one in displayF_Fragment. This method passes it no
        // bitmap.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.displayF_Fragment, currentFragment);
        transaction.commit();

        // Keeps effectFragment pointing at the fragment now on screen, so the next applyEffect
        // reaches it. The cast needs BitmapListener, as in onCreate.
        effectFragment = (BitmapListener) currentFragment;
    }

    /**
     * Builds a default request. It is called once in onCreate and again each time an ad is closed.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    /**
     * onPreExecute runs on the UI thread and takes a 200 by 200 copy of the working image.
     * doInBackground then draws fourteen previews, each a small version of one mirror layout, and
     * frames each with a 3 pixel white border, giving 206 by 206. onPostExecute runs on the UI
     * thread and sets the previews as tile backgrounds by index.
     */
    class MirrorThumbnailTask extends AsyncTask<Void, Void, Void> {

        /**
         * width and height are read from the scaled copy, so every preview below is 200 by 200
         * before its border.
         */
        Bitmap scaledSource;
        int width, height;

        //Thumbnails of the 14 mirror layouts
        Bitmap thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5, thumbnail6, thumbnail7, thumbnail8,
                thumbnail9, thumbnail10, thumbnail11, thumbnail12, thumbnail13, thumbnail14;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Scaled without filtering, which is faster and fine at preview size.
            scaledSource = Bitmap.createScaledBitmap(image, 200, 200, false);
            width = scaledSource.getWidth();
            height = scaledSource.getHeight();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            //Draw the 14 images to be displayed
            //SideBySideMirrorFragment
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(scaledSource, -(width / 2), 0, null);
            Matrix m = new Matrix();
            m.preScale(-1, 1);
            // The matrix with scale (-1, 1) gives a left-right reversed copy of the same size; the
            // final true turns on filtering.
            Bitmap mBitmap = Bitmap.createBitmap(scaledSource, 0, 0, width, height, m, true);
            canvas.drawBitmap(mBitmap, (width / 2), 0, null);
            thumbnail1 = bitmap;
            // thumbnail1 receives a new bordered bitmap. The unbordered bitmap stays in the local
            // variable for reuse.
            thumbnail1 = addBorder(thumbnail1, 3, Color.WHITE);
            //The unbordered version is reused further below
            Bitmap sideBySide = bitmap;


            //SideBySideLeftMirrorFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            m = new Matrix();
            m.preScale(-1, 1);
            mBitmap = Bitmap.createBitmap(scaledSource, 0, 0, width, height, m, true);
            canvas.drawBitmap(mBitmap, -(width / 2), 0, null);
            canvas.drawBitmap(scaledSource, (width / 2), 0, null);
            thumbnail2 = bitmap;
            thumbnail2 = addBorder(thumbnail2, 3, Color.WHITE);
            //The unbordered version is reused further below
            Bitmap sideBySideLeft = bitmap;

            //StackedHorizMirrorFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // The same idea vertically. The source at y = -100 puts its bottom half on top, and
            // the upside-down copy at y = 100 shows that bottom half reversed below it.
            canvas.drawBitmap(scaledSource, 0, -(height / 2), null);
            m = new Matrix();
            m.preScale(1, -1);
            mBitmap = Bitmap.createBitmap(scaledSource, 0, 0, width, height, m, true);
            canvas.drawBitmap(mBitmap, 0, (height / 2), null);
            thumbnail3 = bitmap;
            thumbnail3 = addBorder(thumbnail3, 3, Color.WHITE);

            //StackedMirrorFragmentAlt
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The upside-down copy at y = -100 shows the source's top half reversed. The source at
            // y = 100 shows the top half unchanged beneath it.
            canvas = new Canvas(bitmap);
            m = new Matrix();
            m.preScale(1, -1);
            mBitmap = Bitmap.createBitmap(scaledSource, 0, 0, width, height, m, true);
            canvas.drawBitmap(mBitmap, 0, -(height / 2), null);
            canvas.drawBitmap(scaledSource, 0, (height / 2), null);
            thumbnail4 = bitmap;
            thumbnail4 = addBorder(thumbnail4, 3, Color.WHITE);


            //FlipStackedMirrorFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            m = new Matrix();
            m.preScale(1, -1);
            // The unbordered sideBySide, as thumbnail6 below uses sideBySideLeft, so no border
            // strips end up inside the picture.
            mBitmap = Bitmap.createBitmap(sideBySide, 0, 0, width, height, m, true);
            canvas.drawBitmap(sideBySide, 0, -(height / 2), null);
            canvas.drawBitmap(mBitmap, 0, (height / 2), null);
            thumbnail5 = bitmap;
            thumbnail5 = addBorder(thumbnail5, 3, Color.WHITE);

            //FlipBlendStackedMirrorFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            m = new Matrix();
            m.preScale(1, -1);
            mBitmap = Bitmap.createBitmap(sideBySideLeft, 0, 0, width, height, m, true);
            canvas.drawBitmap(sideBySideLeft, 0, -(height / 2), null);
            canvas.drawBitmap(mBitmap, 0, (height / 2), null);
            thumbnail6 = bitmap;
            thumbnail6 = addBorder(thumbnail6, 3, Color.WHITE);

            //VignetteFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            m = new Matrix();
            m.preScale(1, -1);
            mBitmap = Bitmap.createBitmap(sideBySide, 0, 0, width, height, m, true);
            canvas.drawBitmap(mBitmap, 0, -(height / 2), null);
            canvas.drawBitmap(sideBySide, 0, (height / 2), null);
            thumbnail7 = bitmap;
            thumbnail7 = addBorder(thumbnail7, 3, Color.WHITE);

            //DistortFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            m = new Matrix();
            m.preScale(1, -1);
            mBitmap = Bitmap.createBitmap(sideBySideLeft, 0, 0, width, height, m, true);
            canvas.drawBitmap(mBitmap, 0, -(height / 2), null);
            canvas.drawBitmap(sideBySideLeft, 0, (height / 2), null);
            thumbnail8 = bitmap;
            thumbnail8 = addBorder(thumbnail8, 3, Color.WHITE);

            //FrameFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawBitmap(scaledSource, -(width / 2), 0, null);
            canvas.drawBitmap(scaledSource, (width / 2), 0, null);
            thumbnail9 = bitmap;
            thumbnail9 = addBorder(thumbnail9, 3, Color.WHITE);

            //StackedMirrorFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawBitmap(scaledSource, 0, -(height / 2), null);
            canvas.drawBitmap(scaledSource, 0, (height / 2), null);
            thumbnail10 = bitmap;
            thumbnail10 = addBorder(thumbnail10, 3, Color.WHITE);

            //StackedRotatedMirrorFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawBitmap(scaledSource, -(width / 2), 0, null);
            m = new Matrix();
            m.preScale(1, -1);
            mBitmap = Bitmap.createBitmap(scaledSource, 0, 0, width, height, m, true);
            canvas.drawBitmap(mBitmap, (width / 2), 0, null);
            thumbnail11 = bitmap;
            thumbnail11 = addBorder(thumbnail11, 3, Color.WHITE);

            //StackedNineMirrorFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            m = new Matrix();
            m.preScale(-1, -1);
            mBitmap = Bitmap.createBitmap(scaledSource, 0, 0, width, height, m, true);
            // Source at y = -100: its bottom half fills the top of the preview.
            canvas.drawBitmap(scaledSource, 0, -(height / 2), null);
            canvas.drawBitmap(mBitmap, 0, (height / 2), null);
            thumbnail12 = bitmap;
            thumbnail12 = addBorder(thumbnail12, 3, Color.WHITE);

            //FlipHorizMirrorFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // sideBySide's bottom half goes on top and its top half goes below.
            canvas.drawBitmap(sideBySide, 0, -(height / 2), null);
            canvas.drawBitmap(sideBySide, 0, (height / 2), null);
            thumbnail13 = bitmap;
            thumbnail13 = addBorder(thumbnail13, 3, Color.WHITE);

            //FlipBlendMirrorFragment
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // The same half swap, built on sideBySideLeft.
            canvas.drawBitmap(sideBySideLeft, 0, -(height / 2), null);
            canvas.drawBitmap(sideBySideLeft, 0, (height / 2), null);
            thumbnail14 = bitmap;
            thumbnail14 = addBorder(thumbnail14, 3, Color.WHITE);

            // Results are passed to onPostExecute through the thumbnail fields, not through the
            // return value.
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // View.setBackground exists only from Jelly Bean, so older versions use
            // setBackgroundDrawable. Both branches assign the same previews.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // imageViews[k] gets thumbnail k+1, matching tile imgg(k+1) and
                // switchFragment(k+1).
                imageViews[0].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail1));
                imageViews[1].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail2));
                imageViews[2].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail3));
                imageViews[3].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail4));
                imageViews[4].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail5));
                imageViews[5].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail6));
                imageViews[6].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail7));
                imageViews[7].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail8));
                imageViews[8].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail9));
                imageViews[9].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail10));
                imageViews[10].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail11));
                imageViews[11].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail12));
                imageViews[12].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail13));
                imageViews[13].setBackgroundDrawable(new BitmapDrawable(getResources(), thumbnail14));
            } else {
                imageViews[0].setBackground(new BitmapDrawable(getResources(), thumbnail1));
                imageViews[1].setBackground(new BitmapDrawable(getResources(), thumbnail2));
                imageViews[2].setBackground(new BitmapDrawable(getResources(), thumbnail3));
                imageViews[3].setBackground(new BitmapDrawable(getResources(), thumbnail4));
                imageViews[4].setBackground(new BitmapDrawable(getResources(), thumbnail5));
                imageViews[5].setBackground(new BitmapDrawable(getResources(), thumbnail6));
                imageViews[6].setBackground(new BitmapDrawable(getResources(), thumbnail7));
                imageViews[7].setBackground(new BitmapDrawable(getResources(), thumbnail8));
                imageViews[8].setBackground(new BitmapDrawable(getResources(), thumbnail9));
                imageViews[9].setBackground(new BitmapDrawable(getResources(), thumbnail10));
                imageViews[10].setBackground(new BitmapDrawable(getResources(), thumbnail11));
                imageViews[11].setBackground(new BitmapDrawable(getResources(), thumbnail12));
                imageViews[12].setBackground(new BitmapDrawable(getResources(), thumbnail13));
                imageViews[13].setBackground(new BitmapDrawable(getResources(), thumbnail14));
            }
        }
    }

    /**
     * Renders a 200 by 200 preview of the working image through the same twenty-five filters and
     * settings as applyEffect, plus one unfiltered pass for the cancel button. All renders share
     * one GPUImage instance: each step sets a filter, renders one preview and frames it, so the
     * steps must run one after another. onPostExecute paints the results onto the buttons on the
     * UI thread.
     */
    class FilterThumbnailTask extends AsyncTask<Void, Void, Void> {

        Bitmap scaledSource;

        Bitmap filterThumb1, filterThumb2, filterThumb3, filterThumb4, filterThumb5, filterThumb6, filterThumb7, filterThumb8,
                filterThumb9, filterThumb10, filterThumb11, filterThumb12, filterThumb13, filterThumb14, filterThumb15, filterThumb16,
                filterThumb17, filterThumb18, filterThumb19, filterThumb20, filterThumb21, filterThumb22, filterThumb23, filterThumb24, filterThumb25;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // All 25 preview fields start out pointing at this one scaled bitmap. Each is replaced
            // by its own rendered result in the background step.
            scaledSource = Bitmap.createScaledBitmap(image, 200, 200, false);
            filterThumb1 = filterThumb2 = filterThumb3 = filterThumb4 = filterThumb5 = filterThumb6 = filterThumb7 = filterThumb8 = scaledSource;
            filterThumb9 = filterThumb10 = filterThumb11 = filterThumb12 = filterThumb13 = filterThumb14 = filterThumb15 = filterThumb16 = scaledSource;
            filterThumb17 = filterThumb18 = filterThumb19 = filterThumb20 = filterThumb21 = filterThumb22 = filterThumb23 = filterThumb24 = scaledSource;
            filterThumb25 = scaledSource;

            // Created on the UI thread before the worker starts, then used only by doInBackground.
            gpuImage = new GPUImage(getApplicationContext());
        }

        @Override
        protected Void doInBackground(Void... voids) {

            //Pass-through shaders for the unfiltered thumbnail
            gpuImage.setFilter(new GPUImageFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}"));
            // This reassigns only scaledSource, which goes from 200 by 200 to 206 by 206 after the
            // border. The filterThumb fields still point at the original 200 by 200 bitmap, so the
            // filtered previews are not framed twice.
            scaledSource = gpuImage.getBitmapWithFilterApplied(scaledSource);
            scaledSource = addBorder(scaledSource, 3, Color.WHITE);


            i0 filter1 = new i0();
            gpuImage.setFilter(filter1);
            // The same three steps repeat for each preview: set the filter, render, then frame the
            // result with a 3 pixel white border.
            filterThumb1 = gpuImage.getBitmapWithFilterApplied(filterThumb1);
            filterThumb1 = addBorder(filterThumb1, 3, Color.WHITE);


            i filter2 = new i();
            gpuImage.setFilter(filter2);
            filterThumb2 = gpuImage.getBitmapWithFilterApplied(filterThumb2);
            filterThumb2 = addBorder(filterThumb2, 3, Color.WHITE);


            GPUImageContrastFilter filter3 = new GPUImageContrastFilter();
            gpuImage.setFilter(filter3);
            // The strength values here, 75 for contrast, 77 for brightness and 25 for sharpen,
            // mirror branches 3, 5 and 14 of applyEffect.
            FilterStrengthAdjuster adjuster = new FilterStrengthAdjuster(filter3);
            adjuster.adjust(75);
            gpuImage.requestRender();
            filterThumb3 = gpuImage.getBitmapWithFilterApplied(filterThumb3);
            filterThumb3 = addBorder(filterThumb3, 3, Color.WHITE);

            GPUImageBrightnessFilter filter4 = new GPUImageBrightnessFilter();
            gpuImage.setFilter(filter4);
            filterThumb4 = gpuImage.getBitmapWithFilterApplied(filterThumb4);
            filterThumb4 = addBorder(filterThumb4, 3, Color.WHITE);


            GPUImageBrightnessFilter filter5 = new GPUImageBrightnessFilter();
            gpuImage.setFilter(filter5);
            FilterStrengthAdjuster adjuster5 = new FilterStrengthAdjuster(filter5);
            adjuster5.adjust(77);
            gpuImage.requestRender();
            filterThumb5 = gpuImage.getBitmapWithFilterApplied(filterThumb5);
            filterThumb5 = addBorder(filterThumb5, 3, Color.WHITE);


            t filter6 = new t();
            gpuImage.setFilter(filter6);
            filterThumb6 = gpuImage.getBitmapWithFilterApplied(filterThumb6);
            filterThumb6 = addBorder(filterThumb6, 3, Color.WHITE);

            n0 filter7 = new n0();
            gpuImage.setFilter(filter7);
            filterThumb7 = gpuImage.getBitmapWithFilterApplied(filterThumb7);
            filterThumb7 = addBorder(filterThumb7, 3, Color.WHITE);

            w filter8 = new w();
            gpuImage.setFilter(filter8);
            filterThumb8 = gpuImage.getBitmapWithFilterApplied(filterThumb8);
            filterThumb8 = addBorder(filterThumb8, 3, Color.WHITE);

            o0 filter9 = new o0();
            gpuImage.setFilter(filter9);
            filterThumb9 = gpuImage.getBitmapWithFilterApplied(filterThumb9);
            filterThumb9 = addBorder(filterThumb9, 3, Color.WHITE);

            r0 filter10 = new r0();
            gpuImage.setFilter(filter10);
            filterThumb10 = gpuImage.getBitmapWithFilterApplied(filterThumb10);
            filterThumb10 = addBorder(filterThumb10, 3, Color.WHITE);


            o filter11 = new o();
            gpuImage.setFilter(filter11);
            filterThumb11 = gpuImage.getBitmapWithFilterApplied(filterThumb11);
            filterThumb11 = addBorder(filterThumb11, 3, Color.WHITE);

            j0 filter12 = new j0();
            gpuImage.setFilter(filter12);
            filterThumb12 = gpuImage.getBitmapWithFilterApplied(filterThumb12);
            filterThumb12 = addBorder(filterThumb12, 3, Color.WHITE);


            g0 filter13 = new g0();
            gpuImage.setFilter(filter13);
            filterThumb13 = gpuImage.getBitmapWithFilterApplied(filterThumb13);
            filterThumb13 = addBorder(filterThumb13, 3, Color.WHITE);

            GPUImageSharpenFilter filter14 = new GPUImageSharpenFilter();
            gpuImage.setFilter(filter14);
            FilterStrengthAdjuster adjuster14 = new FilterStrengthAdjuster(filter14);
            adjuster14.adjust(25);
            gpuImage.requestRender();
            filterThumb14 = gpuImage.getBitmapWithFilterApplied(filterThumb14);
            filterThumb14 = addBorder(filterThumb14, 3, Color.WHITE);

            u0 filter15 = new u0();
            gpuImage.setFilter(filter15);
            filterThumb15 = gpuImage.getBitmapWithFilterApplied(filterThumb15);
            filterThumb15 = addBorder(filterThumb15, 3, Color.WHITE);

            // The lookup table bitmap is decoded here on the worker thread, separately from the
            // copy that applyEffect decodes per click.
            GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
            lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
            gpuImage.setFilter(lookupFilter);
            filterThumb16 = gpuImage.getBitmapWithFilterApplied(filterThumb16);
            filterThumb16 = addBorder(filterThumb16, 3, Color.WHITE);

            g filter17 = new g();
            gpuImage.setFilter(filter17);
            filterThumb17 = gpuImage.getBitmapWithFilterApplied(filterThumb17);
            filterThumb17 = addBorder(filterThumb17, 3, Color.WHITE);

            m filter18 = new m();
            gpuImage.setFilter(filter18);
            filterThumb18 = gpuImage.getBitmapWithFilterApplied(filterThumb18);
            filterThumb18 = addBorder(filterThumb18, 3, Color.WHITE);

            b0 filter19 = new b0();
            gpuImage.setFilter(filter19);
            filterThumb19 = gpuImage.getBitmapWithFilterApplied(filterThumb19);
            filterThumb19 = addBorder(filterThumb19, 3, Color.WHITE);

            p0 filter20 = new p0();
            gpuImage.setFilter(filter20);
            filterThumb20 = gpuImage.getBitmapWithFilterApplied(filterThumb20);
            filterThumb20 = addBorder(filterThumb20, 3, Color.WHITE);

            v0 filter21 = new v0();
            gpuImage.setFilter(filter21);
            filterThumb21 = gpuImage.getBitmapWithFilterApplied(filterThumb21);
            filterThumb21 = addBorder(filterThumb21, 3, Color.WHITE);


            q0 filter22 = new q0();
            gpuImage.setFilter(filter22);
            filterThumb22 = gpuImage.getBitmapWithFilterApplied(filterThumb22);
            filterThumb22 = addBorder(filterThumb22, 3, Color.WHITE);

            x filter23 = new x();
            gpuImage.setFilter(filter23);
            filterThumb23 = gpuImage.getBitmapWithFilterApplied(filterThumb23);
            filterThumb23 = addBorder(filterThumb23, 3, Color.WHITE);

            c0 filter24 = new c0();
            gpuImage.setFilter(filter24);
            filterThumb24 = gpuImage.getBitmapWithFilterApplied(filterThumb24);
            filterThumb24 = addBorder(filterThumb24, 3, Color.WHITE);

            q filter25 = new q();
            gpuImage.setFilter(filter25);
            filterThumb25 = gpuImage.getBitmapWithFilterApplied(filterThumb25);
            filterThumb25 = addBorder(filterThumb25, 3, Color.WHITE);

            // The rendered previews reach onPostExecute through the fields.
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Same API split as in MirrorThumbnailTask, with identical bitmaps in both branches.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // The cancel button shows the framed pass-through preview, and effectButtonN shows
                // filterThumbN, matching applyEffect(N).
                cancelButton.setBackgroundDrawable(new BitmapDrawable(getResources(), scaledSource));
                effectButton1.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb1));
                effectButton2.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb2));
                effectButton3.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb3));
                effectButton4.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb4));
                effectButton5.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb5));
                effectButton6.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb6));
                effectButton7.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb7));
                effectButton8.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb8));
                effectButton9.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb9));
                effectButton10.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb10));
                effectButton11.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb11));
                effectButton12.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb12));
                effectButton13.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb13));
                effectButton14.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb14));
                effectButton15.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb15));
                effectButton16.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb16));
                effectButton17.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb17));
                effectButton18.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb18));
                effectButton19.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb19));
                effectButton20.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb20));
                effectButton21.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb21));
                effectButton22.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb22));
                effectButton23.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb23));
                effectButton24.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb24));
                effectButton25.setBackgroundDrawable(new BitmapDrawable(getResources(), filterThumb25));
            } else {
                cancelButton.setBackground(new BitmapDrawable(getResources(), scaledSource));
                effectButton1.setBackground(new BitmapDrawable(getResources(), filterThumb1));
                effectButton2.setBackground(new BitmapDrawable(getResources(), filterThumb2));
                effectButton3.setBackground(new BitmapDrawable(getResources(), filterThumb3));
                effectButton4.setBackground(new BitmapDrawable(getResources(), filterThumb4));
                effectButton5.setBackground(new BitmapDrawable(getResources(), filterThumb5));
                effectButton6.setBackground(new BitmapDrawable(getResources(), filterThumb6));
                effectButton7.setBackground(new BitmapDrawable(getResources(), filterThumb7));
                effectButton8.setBackground(new BitmapDrawable(getResources(), filterThumb8));
                effectButton9.setBackground(new BitmapDrawable(getResources(), filterThumb9));
                effectButton10.setBackground(new BitmapDrawable(getResources(), filterThumb10));
                effectButton11.setBackground(new BitmapDrawable(getResources(), filterThumb11));
                effectButton12.setBackground(new BitmapDrawable(getResources(), filterThumb12));
                effectButton13.setBackground(new BitmapDrawable(getResources(), filterThumb13));
                effectButton14.setBackground(new BitmapDrawable(getResources(), filterThumb14));
                effectButton15.setBackground(new BitmapDrawable(getResources(), filterThumb15));
                effectButton16.setBackground(new BitmapDrawable(getResources(), filterThumb16));
                effectButton17.setBackground(new BitmapDrawable(getResources(), filterThumb17));
                effectButton18.setBackground(new BitmapDrawable(getResources(), filterThumb18));
                effectButton19.setBackground(new BitmapDrawable(getResources(), filterThumb19));
                effectButton20.setBackground(new BitmapDrawable(getResources(), filterThumb20));
                effectButton21.setBackground(new BitmapDrawable(getResources(), filterThumb21));
                effectButton22.setBackground(new BitmapDrawable(getResources(), filterThumb22));
                effectButton23.setBackground(new BitmapDrawable(getResources(), filterThumb23));
                effectButton24.setBackground(new BitmapDrawable(getResources(), filterThumb24));
                effectButton25.setBackground(new BitmapDrawable(getResources(), filterThumb25));
            }

        }
    }


}
