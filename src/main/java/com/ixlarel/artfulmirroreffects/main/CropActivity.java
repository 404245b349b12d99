package com.ixlarel.artfulmirroreffects.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlarel.artfulmirroreffects.R;
import com.ixlarel.artfulmirroreffects.crop.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Lets the user rotate, flip and square-crop the bitmap that MainActivity stored in the static
 * MainActivity.pickedBitmap, then passes the result to WorkActivity through the same field.
 */
public class CropActivity extends Activity {

    CropImageView cropImageView;
    Button leftRotateButton;
    Button rightRotateButton;
    Button verticalFlipButton;
    Button horizontalFlipButton;
    Button doneButton;
    Bitmap bitmap;
    Typeface typeface;
    Animation slideUpAnimation;
    TextView headerText;
    LinearLayout footerLayout;

    /**
     * Scales the bitmap to the screen width and to the screen height minus barHeight pixels. For
     * example, a 1080x1920 display with the default bar of 102 gives a target of 1080x1818.
     */
    Bitmap fitBitmapToScreen(Bitmap source, int barHeight) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels - barHeight;

        return BitmapTransforms.resizeBitmap(source, screenWidth, screenHeight);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);


        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        if (!isNetworkAvailable()) {
            adView.setVisibility(View.GONE);
        }

        footerLayout = (LinearLayout) findViewById(R.id.footer);
        footerLayout.setVisibility(View.INVISIBLE);

        cropImageView = (CropImageView) findViewById(R.id.cropimage);
        doneButton = (Button) findViewById(R.id.done);
        leftRotateButton = (Button) findViewById(R.id.leftrotate);
        rightRotateButton = (Button) findViewById(R.id.rightrotate);
        verticalFlipButton = (Button) findViewById(R.id.verticalflip);
        horizontalFlipButton = (Button) findViewById(R.id.horizontalflip);
        headerText = (TextView) findViewById(R.id.headertext);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);

        footerLayout.setVisibility(View.VISIBLE);
        footerLayout.startAnimation(slideUpAnimation);
        typeface = BitmapTransforms.getTextTypeface(this);
        headerText.setTypeface(BitmapTransforms.getHeaderTypeface(this));


        ((TextView) findViewById(R.id.txt_1)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_2)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_3)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_4)).setTypeface(typeface);

        // Only the "image" source loads the shared bitmap. MainActivity sets this extra on both
        // its gallery and camera paths.
        if (getIntent().getExtras().getString("value").equals("image")) {
            bitmap = MainActivity.pickedBitmap;

        }

        // If the caller sends no "forcal" extra, 102 pixels are reserved.
        int footerbarHeight = getIntent().getIntExtra("forcal", 102);
        bitmap = fitBitmapToScreen(bitmap, footerbarHeight);

        cropImageView.setImageBitmap(bitmap);

        findViewById(R.id.btn_bck).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Each transform builds a new bitmap from the current one, so rotations and flips add up.
        // A positive postRotate angle turns clockwise on screen, so left rotate's 270 is a quarter
        // turn counter-clockwise and right rotate's 90 a quarter turn clockwise.
        leftRotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                matrix.postRotate(270);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cropImageView.setImageBitmap(bitmap);
            }
        });

        rightRotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cropImageView.setImageBitmap(bitmap);

            }
        });

        verticalFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                // A y scale of -1 mirrors the image top to bottom. -1 on x mirrors it left to
                // right.
                matrix.preScale(1, -1);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cropImageView.setImageBitmap(bitmap);

            }
        });

        horizontalFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                matrix.preScale(-1, 1);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                cropImageView.setImageBitmap(bitmap);

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cropped bitmap replaces the shared one before WorkActivity starts, so
                // WorkActivity reads the cropped image. finish() keeps Back from returning to the
                // crop screen.
                bitmap = cropImageView.getCroppedImage();
                MainActivity.pickedBitmap = bitmap;

                Intent intent = new Intent(CropActivity.this, WorkActivity.class);
                startActivity(intent);
                finish();
            }
        });


        // The crop frame is locked to a square.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(1, 1);

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
