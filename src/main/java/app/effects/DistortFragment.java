package app.effects;

import android.graphics.Bitmap;

import com.ixlarel.artfulmirroreffects.R;
import com.ixlarel.artfulmirroreffects.main.BitmapTransforms;

/**
 * Thumbnail 8: as VignetteFragment, with the mirror image on the left and the original on the
 * right.
 */
public class DistortFragment extends VignetteFragment {

    @Override
    Bitmap mirror(Bitmap bitmap) {
        Bitmap flipped = FlipHorizMirrorFragment.flip(bitmap, FlipHorizMirrorFragment.FlipDirection.HORIZONTAL);
        return BitmapTransforms.combine(flipped, bitmap);
    }

    @Override
    int layout() {
        return R.layout.mirror_collage8;
    }
}
