package com.ixlarel.artfulmirroreffects.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a crop frame over it. Dragging inside the frame moves it,
 * dragging one of its corners resizes it against the opposite corner; the frame stays inside the
 * picture and, with a fixed aspect ratio, keeps that ratio. It starts as the largest frame of that
 * ratio centred on the picture (the whole picture when the ratio is free).
 */
public class CropImageView extends View {
    private static final int NONE = -1;
    private static final int MOVE = 4;
    // Corners, by index in CORNER_X and CORNER_Y: left top, right top, left bottom, right bottom.
    private static final float[] CORNER_X = {0, 1, 0, 1};
    private static final float[] CORNER_Y = {0, 0, 1, 1};

    private Bitmap bitmap;
    // The frame, in the bitmap's own pixels.
    private final RectF frame = new RectF();
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    // How the bitmap is fitted in the view: its scale and the offset of its top left corner.
    private float scale = 1f;
    private float offsetX;
    private float offsetY;
    private final float handleSize;
    private int dragMode = NONE;
    private float lastX, lastY;
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleSize = 24 * context.getResources().getDisplayMetrics().density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetFrame();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetFrame();
    }

    /**
     * The bitmap's pixels under the frame, at the bitmap's own scale.
     */
    public Bitmap getCroppedImage() {
        int width = Math.max(1, Math.round(frame.width()));
        int height = Math.max(1, Math.round(frame.height()));
        int left = Math.min(Math.round(frame.left), bitmap.getWidth() - width);
        int top = Math.min(Math.round(frame.top), bitmap.getHeight() - height);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = (bitmap.getWidth() - width) / 2;
        float top = (bitmap.getHeight() - height) / 2;
        frame.set(left, top, left + width, top + height);
        invalidate();
    }

    private void fitBitmap() {
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fitBitmap();
        RectF shown = new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, shown, null);
        RectF box = new RectF(offsetX + frame.left * scale, offsetY + frame.top * scale,
                offsetX + frame.right * scale, offsetY + frame.bottom * scale);
        canvas.drawRect(shown.left, shown.top, shown.right, box.top, shadePaint);
        canvas.drawRect(shown.left, box.bottom, shown.right, shown.bottom, shadePaint);
        canvas.drawRect(shown.left, box.top, box.left, box.bottom, shadePaint);
        canvas.drawRect(box.right, box.top, shown.right, box.bottom, shadePaint);
        canvas.drawRect(box, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fitBitmap();
        // The pointer, in the bitmap's pixels.
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = NONE;
                for (int corner = 0; corner < 4; corner++) {
                    float cornerX = frame.left + CORNER_X[corner] * frame.width();
                    float cornerY = frame.top + CORNER_Y[corner] * frame.height();
                    if (Math.abs(x - cornerX) * scale <= handleSize && Math.abs(y - cornerY) * scale <= handleSize) {
                        dragMode = corner;
                    }
                }
                if (dragMode == NONE && frame.contains(x, y)) {
                    dragMode = MOVE;
                }
                lastX = x;
                lastY = y;
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (dragMode != NONE) {
                    resizeFrame(dragMode, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragMode = NONE;
                return true;
        }
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    /**
     * Moves the dragged corner to the pointer, against the opposite corner, which stays. The
     * frame keeps at least two handles' size, keeps a fixed ratio, and ends at the picture's edge.
     */
    private void resizeFrame(int corner, float x, float y) {
        float directionX = CORNER_X[corner] == 1 ? 1 : -1;
        float directionY = CORNER_Y[corner] == 1 ? 1 : -1;
        float anchorX = directionX > 0 ? frame.left : frame.right;
        float anchorY = directionY > 0 ? frame.top : frame.bottom;
        float minSize = 2 * handleSize / scale;
        float width = Math.max(minSize, directionX * (x - anchorX));
        float height = Math.max(minSize, directionY * (y - anchorY));
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                height = width / ratio;
            } else {
                width = height * ratio;
            }
        }
        float roomX = directionX > 0 ? bitmap.getWidth() - anchorX : anchorX;
        float roomY = directionY > 0 ? bitmap.getHeight() - anchorY : anchorY;
        float shrink = Math.min(1f, Math.min(roomX / width, roomY / height));
        width *= shrink;
        height *= shrink;
        float left = directionX > 0 ? anchorX : anchorX - width;
        float top = directionY > 0 ? anchorY : anchorY - height;
        frame.set(left, top, left + width, top + height);
    }
}
