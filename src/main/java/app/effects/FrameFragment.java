/*
 * Shows the picked picture twice in two touch views, side by side, both unflipped, and keeps their
 * zoom and position in step. onCreateView inflates the layout, fills both views from
 * MainActivity.pickedBitmap and links each view's zoom listener to the other view. updateBitmap
 * later swaps in a new picture, so it needs onCreateView to have run first to set the two fields.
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
import com.ixlarel.artfulmirroreffects.main.MainActivity;
import com.ixlarel.artfulmirroreffects.touchimageview.TouchImageViewState;

/**
 * Thumbnail 9: the picture twice side by side, neither half mirrored.
 */
public class FrameFragment extends Fragment implements BitmapListener {

    /**
     * Both fields are null until onCreateView finds them in the inflated layout.
     */
    TouchImageViewState leftImage;
    TouchImageViewState rightImage;

    @Override
    public void updateBitmap(Bitmap bitmap) {
        leftImage.setImageBitmap(bitmap);
        rightImage.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mirror_collage9, container, false);

        leftImage = rootView.findViewById(R.id.leftImage);
        rightImage = rootView.findViewById(R.id.rightImage);

        // The same bitmap goes into both views; unlike VignetteFragment, no flipped or combined
        // copy is made.
        leftImage.setImageBitmap(MainActivity.pickedBitmap);
        rightImage.setImageBitmap(MainActivity.pickedBitmap);

        leftImage.setOnTouchImageViewListener(new TouchImageViewState.ZoomListener() {
            @Override
            public void onZoomChanged() {
                // Each listener copies its own view's zoom into the other, so both halves stay
                // matched whichever one is touched.
                rightImage.setZoom(leftImage);
            }
        });

        // Because setZoom does not call the listener back, the two listeners never trigger each
        // other in a loop.
        rightImage.setOnTouchImageViewListener(new TouchImageViewState.ZoomListener() {
            @Override
            public void onZoomChanged() {
                leftImage.setZoom(rightImage);
            }
        });

        return rootView;
    }
}
