/*
 * Fits a drawable into the view with a matrix and pans it with a drag once zoomed; pinches go to
 * ZoomScaleListener, which receives this view. onMeasure computes the fitted size and centring
 * margins and resets saveScale. onTouchEvent passes every event to the scale detector first, then
 * pans within right and bottom, which this class reads but does not assign. The matrix, saveScale,
 * the scale bounds and those limits are the state shared with the scale listener.
 */
package com.wellatra.wallpapers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An image fitted to the view, zoomed by a pinch and dragged once zoomed. */
public class ZoomableImageView extends ImageView {
    /**
     * The only image matrix. onMeasure resets it, and drags post translations onto it.
     */
    Matrix matrix = new Matrix();
    float[] matrixValues = new float[9];
    /** 0 none, 1 drag, 2 zoom. */
    int mode = 0;
    /**
     * Zoom relative to the fitted size, where 1 means fitted.
     */
    float saveScale = 1f;
    /**
     * The bounds for saveScale. The tests expect a pinch of 5 to stop at 3 times the fitted width,
     * and a pinch of 0.1 to stop at the fitted width.
     */
    float minScale = 1f;
    float maxScale = 3f;
    /**
     * How far the image may move left (right) and up (bottom). A drag keeps the translation within
     * [-right, 0] and [-bottom, 0].
     */
    float right;
    float bottom;
    float viewWidth;
    float viewHeight;
    /**
     * The empty margin on each side after fitting, which is half of the unused width or height.
     */
    float redundantXSpace;
    float redundantYSpace;
    float origWidth;
    float origHeight;
    final ScaleGestureDetector scaleDetector;
    private final PointF last = new PointF();

    public ZoomableImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Before an image arrives there is nothing to fit. Setting a bitmap of a new size requests
        // layout, so this runs again with the drawable.
        if (drawable == null) {
            return;
        }
        // The smaller ratio makes the whole image fit. For a 90x160 image in a 900x1000 view,
        // min(10, 6.25) = 6.25 draws it 562.5x1000, leaving margins of 168.75 left and right and 0
        // top and bottom.
        float scale = Math.min(viewWidth / drawable.getIntrinsicWidth(), viewHeight / drawable.getIntrinsicHeight());
        origWidth = scale * drawable.getIntrinsicWidth();
        origHeight = scale * drawable.getIntrinsicHeight();
        redundantXSpace = (viewWidth - origWidth) / 2;
        redundantYSpace = (viewHeight - origHeight) / 2;
        // Every measure resets zoom and pan to the fitted, centred state.
        saveScale = 1f;
        matrix.setScale(scale, scale);
        matrix.postTranslate(redundantXSpace, redundantYSpace);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch is tracked even while the switch below
        // treats fingers as a drag.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                // Any first finger enters drag mode, but the mode only acts on later MOVE events.
                mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.getValues(matrixValues);
                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];
                    // Only an axis on which the zoomed image is larger than the view moves.
                    float dx = origWidth * saveScale > viewWidth ? within(x + event.getX() - last.x, right) - x : 0;
                    // within clamps to [-bottom, 0]. With bottom 300 and a current y of -100, a
                    // finger move of +150 targets 50, which clamps to 0, so dy is 100.
                    float dy = origHeight * saveScale > viewHeight ? within(y + event.getY() - last.y, bottom) - y : 0;
                    matrix.postTranslate(dx, dy);
                    // last is updated even when both deltas are 0, so a blocked drag does not
                    // build up distance to release later.
                    last.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger of a pinch also leaves drag mode, so panning afterwards needs
                // a new ACTION_DOWN.
                mode = 0;
                break;
        }
        // Applied on every event, so a change to matrix made by the detector's callbacks is shown
        // as well.
        setImageMatrix(matrix);
        // Returning true claims the gesture, so this view keeps receiving the MOVE and UP events.
        return true;
    }

    private static float within(float offset, float max) {
        return Math.max(-max, Math.min(offset, 0));
    }
}
