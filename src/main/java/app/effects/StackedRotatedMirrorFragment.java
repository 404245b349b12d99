/*
 * Shows the picked image in the top view of mirror_collage11 and a copy turned through 180 degrees
 * in the bottom view. The turn is applied to the bitmap through BitmapTransforms.rotate, not to
 * the view. For that reason updateBitmap must rotate each new bitmap again for the bottom view.
 * Zoom listeners keep the two views on the same zoom and pan.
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

public class StackedRotatedMirrorFragment extends Fragment implements BitmapListener {

    /**
     * Assigned in onCreateView from the inflated layout.
     */
    TouchImageViewState topImage;
    TouchImageViewState bottomImage;

    @Override
    public void updateBitmap(Bitmap bitmap) {
        // The fields are null until onCreateView runs. As there, the bottom gets a copy turned
        // through 180 degrees.
        topImage.setImageBitmap(bitmap);
        bottomImage.setImageBitmap(BitmapTransforms.rotate(bitmap, 180.0F));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mirror_collage11, container, false);

        topImage = rootView.findViewById(R.id.topImage);
        bottomImage = rootView.findViewById(R.id.bottomImage);

        topImage.setImageBitmap(MainActivity.pickedBitmap);

        // Unlike the fragments that set rotationY, this bakes the turn into the bitmap shown by
        // the bottom view, so that view's own rotation is left untouched.
        Bitmap upsidedown = BitmapTransforms.rotate(MainActivity.pickedBitmap, 180.0F);
        bottomImage.setImageBitmap(upsidedown);

        // Each view copies its zoom to the other after a change.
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
