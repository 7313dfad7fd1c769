/*
 * One instance per icon, holding its action code; StickerView forwards the down, move and up of an
 * icon gesture to it. ZOOM records on down the finger's distance from the sticker's centre and the
 * current scale, then on each move sets the scale in proportion to the new distance. DELETE and
 * FLIP act only on up, through the view. Any other code does nothing.
 */
package sticker;

import android.view.MotionEvent;

import com.dalvaria.instashot.Sticker.StickerView;

/**
 * What touching a sticker icon does: DELETE removes the selected sticker, ZOOM scales it while
 * the icon is dragged (by the finger's distance from the sticker's centre), FLIP (the no-argument
 * form) mirrors it left-right.
 */
public class StickerAction {

    public static final int FLIP = 0;
    public static final int DELETE = 1;
    public static final int ZOOM = 2;

    /**
     * A sticker is never scaled below this, so it stays visible and touchable.
     */
    private static final float MIN_SCALE = 0.1f;

    private final int action;
    /**
     * Captured on down; when the finger starts exactly on the centre it is zero, and moves then
     * leave the scale unchanged rather than divide by zero.
     */
    private float startDistance;
    private float startScale;

    public StickerAction(int action) {
        this.action = action;
    }

    public StickerAction() {
        this(FLIP);
    }

    private static float distance(StickerDrawable sticker, MotionEvent event) {
        return (float) Math.hypot(event.getX() - sticker.getCenterX(), event.getY() - sticker.getCenterY());
    }

    public void onActionDown(StickerView view, MotionEvent event) {
        StickerDrawable sticker = view.getCurrentSticker();
        if (action == ZOOM && sticker != null) {
            startDistance = distance(sticker, event);
            startScale = sticker.getScale();
        }
    }

    public void onActionMove(StickerView view, MotionEvent event) {
        StickerDrawable sticker = view.getCurrentSticker();
        if (action == ZOOM && sticker != null && startDistance > 0) {
            // Example: starting 50 px from the centre at scale 1, a finger now 100 px out gives
            // scale 2; dragging toward the centre shrinks the sticker, but never below MIN_SCALE.
            sticker.setScale(Math.max(MIN_SCALE, startScale * distance(sticker, event) / startDistance));
            view.invalidate();
        }
    }

    public void onActionUp(StickerView view, MotionEvent event) {
        if (action == DELETE) {
            view.removeCurrentSticker();
        } else if (action == FLIP) {
            view.flipCurrentSticker();
        }
    }
}
