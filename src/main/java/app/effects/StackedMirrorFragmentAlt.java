/*
 * Loads the picked image, with no flip or rotation, into the top and bottom views of
 * mirror_collage4. updateBitmap replaces the bitmap in both views and depends on the fields that
 * onCreateView sets, so it must come after onCreateView. Zoom listeners make each view follow the
 * other's zoom and pan.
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

public class StackedMirrorFragmentAlt extends Fragment implements BitmapListener {

    /**
     * Both remain null until onCreateView assigns them.
     */
    TouchImageViewState topImage;
    TouchImageViewState bottomImage;

    @Override
    public void updateBitmap(Bitmap bitmap) {
        topImage.setImageBitmap(bitmap);
        bottomImage.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mirror_collage4, container, false);

        topImage = rootView.findViewById(R.id.topImage);
        bottomImage = rootView.findViewById(R.id.bottomImage);

        topImage.setImageBitmap(MainActivity.pickedBitmap);
        bottomImage.setImageBitmap(MainActivity.pickedBitmap);

        // Each listener sets the other view to the zoom of the one that just changed.
        topImage.setOnTouchImageViewListener(new TouchImageViewState.ZoomListener() {
            @Override
            public void onZoomChanged() {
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
