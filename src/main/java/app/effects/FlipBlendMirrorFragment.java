/*
 * Shows the picked image joined with its horizontal mirror in two zoom-linked views that both hold
 * the same combined bitmap. onCreateView builds that bitmap from MainActivity.pickedBitmap by
 * flipping it and passing the flipped copy as the first argument to BitmapTransforms.combine.
 * updateBitmap repeats the same steps for a new bitmap. It uses the view fields that onCreateView
 * assigns, so it must be called after onCreateView.
 */
package app.effects;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.display.BitmapListener;
import com.ixlarel.artfulmirroreffects.R;
import com.ixlarel.artfulmirroreffects.main.BitmapTransforms;
import com.ixlarel.artfulmirroreffects.main.MainActivity;
import com.ixlarel.artfulmirroreffects.touchimageview.TouchImageViewStateHoriz;

public class FlipBlendMirrorFragment extends Fragment implements BitmapListener {

    /**
     * Null until onCreateView assigns both from the inflated layout.
     */
    TouchImageViewStateHoriz topImage;
    TouchImageViewStateHoriz bottomImage;

    @Override
    public void updateBitmap(Bitmap bitmap) {
        Bitmap flipped = flip(bitmap, FlipDirection.HORIZONTAL);
        // Both halves get the flipped-first combination, as in onCreateView.
        Bitmap mirror = BitmapTransforms.combine(flipped, bitmap);

        topImage.setImageBitmap(mirror);
        bottomImage.setImageBitmap(mirror);
    }

    enum FlipDirection {
        HORIZONTAL, VERTICAL
    };

    /**
     * Returns a bitmap of the same width and height, mirrored by a scale of -1 on one axis.
     * HORIZONTAL moves the left column to the right edge, and VERTICAL moves the top row to the
     * bottom. For any other value, including null, neither branch runs and the matrix stays at
     * identity, so no flip is applied.
     */
    public static Bitmap flip(Bitmap src, FlipDirection dir) {
        Matrix matrix = new Matrix();
        if (dir == FlipDirection.HORIZONTAL) {
            matrix.preScale(-1f, 1f);
        } else if (dir == FlipDirection.VERTICAL) {
            matrix.preScale(1f, -1f);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mirror_collage14, container, false);

        topImage = rootView.findViewById(R.id.topImage);
        bottomImage = rootView.findViewById(R.id.bottomImage);

        // flip the bitmap horizontally
        Bitmap flipped = flip(MainActivity.pickedBitmap, FlipDirection.HORIZONTAL);

        // combine the flipped version with the bitmap
        Bitmap mirror = BitmapTransforms.combine(flipped, MainActivity.pickedBitmap);

        // Both views show the flipped-first combination, as updateBitmap does.
        topImage.setImageBitmap(mirror);
        bottomImage.setImageBitmap(mirror);

        // Each listener copies the zoom of the view that just changed onto the other view, so a
        // pinch or pan on either view keeps both in step.
        topImage.setOnTouchImageViewListener(new TouchImageViewStateHoriz.ZoomListener() {
            @Override
            public void onZoomChanged() {
                bottomImage.setZoom(topImage);
            }
        });

        bottomImage.setOnTouchImageViewListener(new TouchImageViewStateHoriz.ZoomListener() {
            @Override
            public void onZoomChanged() {
                topImage.setZoom(bottomImage);
            }
        });

        return rootView;
    }
}
