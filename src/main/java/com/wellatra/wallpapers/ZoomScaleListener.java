/*
 * Handles pinch zoom for a ZoomableImageView by working directly on its shared fields. Each scale
 * step multiplies saveScale by the detector's factor, clamps it to the minScale to maxScale range,
 * recomputes the right and bottom pan limits, then applies the effective factor to the view's
 * matrix. While the image fits inside the view in either dimension it scales about the view
 * centre, otherwise about the pinch focus. When zooming out, the translation is pulled back inside
 * the limits so no gap opens at an edge. onScaleBegin first puts the view in mode 2.
 */
package com.wellatra.wallpapers;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ZoomableImageView zoomView;

    ZoomScaleListener(ZoomableImageView zoomableImageView) {
        this.zoomView = zoomableImageView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float mScaleFactor;
        float scaleFactor = detector.getScaleFactor();
        float origScale = this.zoomView.saveScale;
        this.zoomView.saveScale *= scaleFactor;
        // clamp the scale between minScale and maxScale
        if (this.zoomView.saveScale > this.zoomView.maxScale) {
            this.zoomView.saveScale = this.zoomView.maxScale;
            // Example: saveScale 2.5 and factor 1.5 give 3.75; with maxScale 3 it is clamped, and
            // the matrix gets 3 / 2.5 = 1.2, so the matrix scale and saveScale stay equal.
            mScaleFactor = this.zoomView.maxScale / origScale;
        } else if (this.zoomView.saveScale < this.zoomView.minScale) {
            this.zoomView.saveScale = this.zoomView.minScale;
            mScaleFactor = this.zoomView.minScale / origScale;
        } else {
            mScaleFactor = scaleFactor;
        }
        // Largest leftward pan: with viewWidth 1000, redundantXSpace 50 and saveScale 2, right is
        // 2000 - 1000 - 200 = 800, so translate x must stay within [-800, 0]; bottom works the
        // same way vertically.
        this.zoomView.right = ((this.zoomView.viewWidth * this.zoomView.saveScale) - this.zoomView.viewWidth) - ((this.zoomView.redundantXSpace * 2.0f) * this.zoomView.saveScale);
        this.zoomView.bottom = ((this.zoomView.viewHeight * this.zoomView.saveScale) - this.zoomView.viewHeight) - ((this.zoomView.redundantYSpace * 2.0f) * this.zoomView.saveScale);
        // image not larger than the view: scale around the view's centre
        if ((this.zoomView.origWidth * this.zoomView.saveScale) <= this.zoomView.viewWidth || (this.zoomView.origHeight * this.zoomView.saveScale) <= this.zoomView.viewHeight) {
            this.zoomView.matrix.postScale(mScaleFactor, mScaleFactor, this.zoomView.viewWidth / 2.0f, this.zoomView.viewHeight / 2.0f);
            if (mScaleFactor < 1.0f) {
                this.zoomView.matrix.getValues(this.zoomView.matrixValues);
                float x = this.zoomView.matrixValues[Matrix.MTRANS_X];
                float y = this.zoomView.matrixValues[Matrix.MTRANS_Y];
                if (mScaleFactor < 1.0f) {
                    // When the scaled width fits, only the vertical edges are corrected; otherwise
                    // only the horizontal ones.
                    if (Math.round(this.zoomView.origWidth * this.zoomView.saveScale) < this.zoomView.viewWidth) {
                        if (y < (-this.zoomView.bottom)) {
                            this.zoomView.matrix.postTranslate(0.0f, -(this.zoomView.bottom + y));
                        } else if (y > 0.0f) {
                            this.zoomView.matrix.postTranslate(0.0f, -y);
                        }
                    } else if (x < (-this.zoomView.right)) {
                        this.zoomView.matrix.postTranslate(-(this.zoomView.right + x), 0.0f);
                    } else if (x > 0.0f) {
                        this.zoomView.matrix.postTranslate(-x, 0.0f);
                    }
                }
            }
        } else {
            // Larger than the view in both dimensions, so zooming follows the fingers' focus
            // point.
            this.zoomView.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
            this.zoomView.matrix.getValues(this.zoomView.matrixValues);
            float x2 = this.zoomView.matrixValues[Matrix.MTRANS_X];
            float y2 = this.zoomView.matrixValues[Matrix.MTRANS_Y];
            // Only zooming out can open a gap at an edge, so the correction runs just then.
            if (mScaleFactor < 1.0f) {
                if (x2 < (-this.zoomView.right)) {
                    this.zoomView.matrix.postTranslate(-(this.zoomView.right + x2), 0.0f);
                } else if (x2 > 0.0f) {
                    this.zoomView.matrix.postTranslate(-x2, 0.0f);
                }
                if (y2 < (-this.zoomView.bottom)) {
                    this.zoomView.matrix.postTranslate(0.0f, -(this.zoomView.bottom + y2));
                } else if (y2 > 0.0f) {
                    this.zoomView.matrix.postTranslate(0.0f, -y2);
                }
            }
        }
        // Returning true makes the detector measure the next factor from this event instead of
        // accumulating it.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // zoom mode
        this.zoomView.mode = 2;
        // Returning true lets the detector go on sending onScale calls for this gesture.
        return true;
    }
}
