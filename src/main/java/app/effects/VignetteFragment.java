/*
 * Builds a collage from MainActivity.pickedBitmap, the picture beside its horizontal flip, and
 * shows it in two zoomable views; updateBitmap rebuilds it from a new picture. Each view's zoom
 * listener copies its zoom and position to the other, so pinching or panning one moves both.
 * Subclasses change the collage and layout by overriding mirror and layout.
 */
package app.effects;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.display.BitmapListener;
import com.ixlarel.artfulmirroreffects.R;
import com.ixlarel.artfulmirroreffects.main.BitmapTransforms;
import com.ixlarel.artfulmirroreffects.main.MainActivity;
import com.ixlarel.artfulmirroreffects.touchimageview.TouchImageViewState;

/**
 * Thumbnail 7: the picture beside its mirror image, above and below. The layout turns the top
 * half upside down.
 */
public class VignetteFragment extends Fragment implements BitmapListener {

    /**
     * Set only in onCreateView, so updateBitmap needs onCreateView to have run first.
     */
    TouchImageViewState topImage;
    TouchImageViewState bottomImage;

    @Override
    public void updateBitmap(Bitmap bitmap) {
        // Rebuilt the same way as in onCreateView.
        Bitmap mirror = mirror(bitmap);
        topImage.setImageBitmap(mirror);
        bottomImage.setImageBitmap(mirror);
    }

    /**
     * The original on the left and its mirror image on the right.
     */
    Bitmap mirror(Bitmap bitmap) {
        Bitmap flipped = FlipHorizMirrorFragment.flip(bitmap, FlipHorizMirrorFragment.FlipDirection.HORIZONTAL);
        // combine puts its first argument on the left.
        return BitmapTransforms.combine(bitmap, flipped);
    }

    int layout() {
        return R.layout.mirror_collage7;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment's container adds the returned view itself.
        View rootView = inflater.inflate(layout(), container, false);

        topImage = rootView.findViewById(R.id.topImage);
        bottomImage = rootView.findViewById(R.id.bottomImage);

        Bitmap mirror = mirror(MainActivity.pickedBitmap);
        topImage.setImageBitmap(mirror);
        bottomImage.setImageBitmap(mirror);

        topImage.setOnTouchImageViewListener(new TouchImageViewState.ZoomListener() {
            @Override
            public void onZoomChanged() {
                // setZoom does not tell the listener, so the two listeners never call each other
                // in a loop.
                bottomImage.setZoom(topImage);
            }
        });

        bottomImage.setOnTouchImageViewListener(new TouchImageViewState.ZoomListener() {
            @Override
            public void onZoomChanged() {
                topImage.setZoom(bottomImage);
            }
        });

        return rootView;
    }
}
