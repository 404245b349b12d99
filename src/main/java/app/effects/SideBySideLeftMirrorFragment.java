/*
 * Shows the picked image twice, side by side, with the left view turned about its vertical axis so
 * it reads as a mirror of the right view. The mirroring comes from the view's rotation, not from
 * changed pixels. So updateBitmap only swaps the bitmap in both views, and the left view stays
 * mirrored. Zoom listeners copy each view's zoom to the other.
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

public class SideBySideLeftMirrorFragment extends Fragment

        implements BitmapListener {

    TouchImageViewState leftImage;
    TouchImageViewState rightImage;

    /**
     * Only call this after onCreateView, because the fields start out null.
     */
    @Override
    public void updateBitmap(Bitmap bitmap) {
        leftImage.setImageBitmap(bitmap);
        rightImage.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.mirror_collage2, container, false);

        leftImage = rootView.findViewById(R.id.leftImage);
        rightImage = rootView.findViewById(R.id.rightImage);

        // Both views get the same pixels. The next step changes only the left view's rotationY.
        // Starting from 0 it becomes -180, which shows the content reversed left to right. A view
        // already at -180 would go back to 0.
        leftImage.setImageBitmap(MainActivity.pickedBitmap);
        rightImage.setImageBitmap(MainActivity.pickedBitmap);

        // flip the mirror image (leftImage) only
        leftImage.setRotationY(
                leftImage.getRotationY() == -180 ? 0 : -180
        );

        // keep the right image's zoom in step with the left one
        leftImage.setOnTouchImageViewListener(new TouchImageViewState.ZoomListener() {
            @Override
            public void onZoomChanged() {
                rightImage.setZoom(leftImage);
            }
        });

        // keep the left image's zoom in step with the right one
        rightImage.setOnTouchImageViewListener(new TouchImageViewState.ZoomListener() {
            @Override
            public void onZoomChanged() {
                leftImage.setZoom(rightImage);
            }
        });

        return rootView;
    }
}
