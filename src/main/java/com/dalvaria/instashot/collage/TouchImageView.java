/*
 * Keeps its own matrix for the image and hands it to ImageView after every change, using the
 * MATRIX scale type. fitImage resets the matrix whenever the size or the drawable changes. Drags
 * and pinches then post translations and scales onto it, and keepSlotCovered corrects each step so
 * the image still spans the view. zoom tracks scale relative to the fitted scale, so the 1x to 4x
 * limits hold whatever the image's pixel size. The view always consumes touch events, and a touch
 * that never passed the slop or added a finger becomes a click.
 */
package com.dalvaria.instashot.collage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A photo slot. It fills the room its layout gives it and shows the image scaled to cover the
 * slot. Dragging pans the image and pinching zooms it (1x to 4x), always keeping the slot covered.
 * A tap that does not move is a click, so the slot's OnClickListener runs.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4.0f;

    /**
     * The single matrix that fitting, panning, zooming and the coverage correction all edit in
     * place.
     */
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    /**
     * Zoom relative to the fitted scale, kept between 1 and MAX_ZOOM; fitImage resets it to 1.
     */
    private float zoom = 1.0f;
    private float lastX;
    private float lastY;
    private boolean moved;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new zoom and turns it back into the step to apply; for example, at
                // zoom 3.5 a factor of 1.5 would give 5.25, so the step becomes 4 / 3.5, about
                // 1.14, and zoom ends at 4.
                float factor = Math.max(1.0f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                // Scaling around the fingers' focus keeps that point in place before the coverage
                // correction.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepSlotCovered();
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The slot takes all the room it is given, whatever the image's own size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before this class's fields exist.
        if (scaleDetector != null) {
            fitImage();
        }
    }

    /**
     * Scales the image to cover the slot, centred, at zoom 1.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // A missing drawable, a view with no size yet, or a drawable with no intrinsic size, such
        // as a plain colour, leaves the matrix untouched; onSizeChanged calls this again once the
        // view has a size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The larger ratio covers the slot and crops the other axis; for example, an 800x400 image
        // in a 200x200 slot gets scale 0.5, shows at 400x200, and shifts -100 in x to centre.
        float scale = Math.max(getWidth() / dw, getHeight() / dh);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        zoom = 1.0f;
        setImageMatrix(imageMatrix);
    }

    /**
     * Moves the image back so that no edge of the slot shows past it.
     */
    private void keepSlotCovered() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Maps the drawable's bounds through the matrix to find where the image lies in view
            // coordinates.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageMatrix.mapRect(rect);
            // A gap at the left is closed by moving left by its width, otherwise a gap at the
            // right by moving right; zoom never drops below the covering scale, so the image is at
            // least as wide as the slot and only one gap can occur.
            float dx = rect.left > 0 ? -rect.left : Math.max(0, getWidth() - rect.right);
            float dy = rect.top > 0 ? -rect.top : Math.max(0, getHeight() - rect.bottom);
            imageMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a pinch can start on any event, including a move
        // that the code below also handles.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch is never a tap.
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(staying);
                lastY = event.getY(staying);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // Below the slop, measured as the sum of the x and y distances, the touch is still
                // a tap and nothing moves; lastX and lastY stay at the down point, so the slop is
                // measured from there.
                if (!moved && Math.abs(dx) + Math.abs(dy) < touchSlop) {
                    break;
                }
                moved = true;
                // Panning needs a single finger and no pinch in progress, so two-finger gestures
                // only zoom.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(dx, dy);
                    keepSlotCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Always consumed, so this slot receives the whole gesture, and its clicks come only
        // through performClick.
        return true;
    }
}
