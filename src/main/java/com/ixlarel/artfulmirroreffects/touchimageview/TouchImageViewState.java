package com.ixlarel.artfulmirroreffects.touchimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that fills its area with its picture, centred and cropped. A pinch zooms it, from
 * 1 up to MAX_ZOOM, and a drag pans it within the picture; after each change the ZoomListener is
 * told, so that another view can take the same zoom and position through setZoom.
 */
public class TouchImageViewState extends ImageView {
    private static final float MAX_ZOOM = 5f;

    public interface ZoomListener {
        void onZoomChanged();
    }

    private ZoomListener zoomListener;
    private float zoom = 1f;
    // The point of the picture shown at the view's centre, as fractions of its width and height.
    private float centreX = 0.5f;
    private float centreY = 0.5f;
    // The picture's shown size in pixels, as the last matrix made it.
    private float shownWidth;
    private float shownHeight;
    private float lastX, lastY, startSpan, startZoom;

    public TouchImageViewState(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnTouchImageViewListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    /**
     * Takes the other view's zoom and position. The listener is not told, so two views that keep
     * each other in step do not call each other back and forth.
     */
    public void setZoom(TouchImageViewState other) {
        zoom = other.zoom;
        centreX = other.centreX;
        centreY = other.centreY;
        updateMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startZoom = zoom;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on with the pointer that stays down.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(staying);
                lastY = event.getY(staying);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpan > 0) {
                        zoom = clamp(startZoom * span(event) / startSpan, 1f, MAX_ZOOM);
                    }
                } else if (shownWidth > 0) {
                    centreX -= (event.getX() - lastX) / shownWidth;
                    centreY -= (event.getY() - lastY) / shownHeight;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                updateMatrix();
                if (zoomListener != null) {
                    zoomListener.onZoomChanged();
                }
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Scales the picture to cover the view, times the zoom, and moves the centre point to the
     * view's centre, no further than keeps the picture covering the view.
     */
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        float scale = Math.max((float) getWidth() / width, (float) getHeight() / height) * zoom;
        shownWidth = width * scale;
        shownHeight = height * scale;
        float halfWidth = getWidth() / (2f * shownWidth);
        float halfHeight = getHeight() / (2f * shownHeight);
        centreX = clamp(centreX, halfWidth, 1f - halfWidth);
        centreY = clamp(centreY, halfHeight, 1f - halfHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f - centreX * shownWidth, getHeight() / 2f - centreY * shownHeight);
        setImageMatrix(matrix);
    }
}
