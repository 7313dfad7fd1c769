/*
 * Places a control icon on one corner of a sticker's scaled rectangle and tells whether a touch
 * lands on it. The corner is worked out afresh from the sticker's current centre and size on every
 * contains and draw call, so icons follow moves and scaling without being updated. The icon itself
 * is drawn at its intrinsic size, untouched by the sticker's scale or flip. The attached
 * StickerAction is only stored here for the caller to read.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A control icon shown at one corner of the selected sticker. Gravity: 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom. Its StickerAction says what touching it does.
 */
public class StickerIcon {

    /**
     * The smallest touch radius, so that small icons stay easy to hit.
     */
    private static final float MIN_TOUCH_RADIUS = 24.0f;

    private final Drawable icon;
    private final int gravity;
    private StickerAction iconEvent;

    public StickerIcon(Drawable icon, int gravity) {
        this.icon = icon;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerAction iconEvent) {
        this.iconEvent = iconEvent;
    }

    public StickerAction getIconEvent() {
        return iconEvent;
    }

    /**
     * Gravity 0 and 2 take the left edge; any other value, including numbers outside 0 to 3, takes
     * the right edge.
     */
    private float getX(StickerDrawable sticker) {
        float half = sticker.getWidth() / 2;
        return gravity == 0 || gravity == 2 ? sticker.getCenterX() - half : sticker.getCenterX() + half;
    }

    /**
     * Gravity 0 and 1 take the top edge; every other value takes the bottom edge.
     */
    private float getY(StickerDrawable sticker) {
        float half = sticker.getHeight() / 2;
        return gravity == 0 || gravity == 1 ? sticker.getCenterY() - half : sticker.getCenterY() + half;
    }

    /**
     * True when the point is on this icon, at its corner of the sticker.
     */
    public boolean contains(StickerDrawable sticker, float x, float y) {
        // The radius is half the icon's larger side, but at least 24: a 32 by 32 icon gets 24, and
        // a 64 by 40 icon gets 32.
        float radius = Math.max(MIN_TOUCH_RADIUS, Math.max(icon.getIntrinsicWidth(), icon.getIntrinsicHeight()) / 2.0f);
        float dx = x - getX(sticker);
        float dy = y - getY(sticker);
        // Compares squared distances, so the hit area is a circle around the corner and no square
        // root is needed.
        return dx * dx + dy * dy <= radius * radius;
    }

    public void draw(Canvas canvas, StickerDrawable sticker) {
        // The corner is rounded to whole pixels because drawable bounds are integers.
        int x = Math.round(getX(sticker));
        int y = Math.round(getY(sticker));
        int halfWidth = icon.getIntrinsicWidth() / 2;
        int halfHeight = icon.getIntrinsicHeight() / 2;
        icon.setBounds(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        icon.draw(canvas);
    }
}
