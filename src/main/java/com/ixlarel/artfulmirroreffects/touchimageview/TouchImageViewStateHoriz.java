package com.ixlarel.artfulmirroreffects.touchimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view as TouchImageViewState, under the name that some mirror layouts use.
 */
public class TouchImageViewStateHoriz extends TouchImageViewState {

    public TouchImageViewStateHoriz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
