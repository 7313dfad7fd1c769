/*
 * Keeps one sticker's placement as plain state: a centre point, a uniform scale and a left-right
 * mirror flag, applied to a drawable whose intrinsic size is the unscaled size. getWidth and
 * getHeight give the scaled size. contains uses that size for hit-testing, and StickerIcon uses it
 * to put its icons on the corners. draw applies the same centre, scale and flip as a canvas
 * transform.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * One sticker: its drawable, the centre it is placed at, its scale and whether it is mirrored
 * left-right.
 */
public class StickerDrawable {

    private final Drawable drawable;
    private float centerX;
    private float centerY;
    /**
     * At 1.0 the drawable is drawn at its intrinsic size; getWidth, getHeight and draw all
     * multiply by this value.
     */
    private float scale = 1.0f;
    private boolean flipped;

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public float getWidth() {
        return drawable.getIntrinsicWidth() * scale;
    }

    public float getHeight() {
        return drawable.getIntrinsicHeight() * scale;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void flip() {
        flipped = !flipped;
    }

    /**
     * True when the point lies on the sticker's placed rectangle.
     */
    public boolean contains(float x, float y) {
        // Tests an axis-aligned rectangle centred on the sticker, which the flip leaves unchanged
        // because the rectangle is symmetric. Example: a 100 by 60 drawable at scale 2 centred on
        // (50, 50) has half sizes 100 and 60, so (140, 100) is inside and (160, 50) is not.
        return Math.abs(x - centerX) <= getWidth() / 2 && Math.abs(y - centerY) <= getHeight() / 2;
    }

    public void draw(Canvas canvas) {
        int halfWidth = drawable.getIntrinsicWidth() / 2;
        int halfHeight = drawable.getIntrinsicHeight() / 2;
        // The save/restore pair keeps the translate and scale below from applying to whatever the
        // caller draws next.
        canvas.save();
        canvas.translate(centerX, centerY);
        // Because the translate comes first, a negative x scale mirrors the sticker about its own
        // centre, not about the canvas origin.
        canvas.scale(flipped ? -scale : scale, scale);
        // Bounds are centred on the origin, which after the translate is the sticker's centre.
        drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        drawable.draw(canvas);
        canvas.restore();
    }
}
