/*
 * Keeps an ordered list of stickers, drawn first to last so that later ones lie on top, along with
 * one selected sticker and a set of corner icons. Touches are handled only after enableEditing. A
 * down first looks for an icon of the selected sticker, then for the topmost sticker under the
 * finger, and whichever is chosen receives the rest of the gesture until up. Icons pass the
 * gesture to their action, which calls back into removeCurrentSticker, flipCurrentSticker or the
 * selected sticker's scale. Each change is reported to the optional listener and triggers a
 * redraw.
 */
package com.dalvaria.instashot.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import sticker.StickerDrawable;
import sticker.StickerIcon;

/**
 * Holds the stickers above the collage and draws each at its place. While editing is enabled, a
 * touch on a sticker selects it (a border and the icons at its corners show) and a drag moves it;
 * a touch on an icon runs that icon's action. A touch on no sticker passes to the views below.
 */
public class StickerView extends FrameLayout {

    /**
     * Told of each operation on a sticker.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(StickerDrawable sticker);

        void onStickerDeleted(StickerDrawable sticker);

        void onStickerFlipped(StickerDrawable sticker);

        void onStickerMoved(StickerDrawable sticker);
    }

    /**
     * Drawing order; the last element is topmost and is the first that findSticker hits.
     */
    private final List<StickerDrawable> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Replaced whole by setIcons, which keeps the given list itself rather than a copy of it.
     */
    private List<StickerIcon> icons = new ArrayList<>();
    /**
     * The selected sticker, or null when none; the border and the icons follow it.
     */
    private StickerDrawable currentSticker;
    /**
     * The icon that took the current gesture's down; cleared on up, so the next gesture can go to
     * stickers.
     */
    private StickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private boolean editing;
    /**
     * Set by a drag, so that up reports onStickerMoved only when the sticker actually moved.
     */
    private boolean moved;
    /**
     * Pointer position at the last handled event, used to turn each move into a delta.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0f);
        borderPaint.setColor(Color.GRAY);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /**
     * Lets this layout draw its stickers: a FrameLayout skips onDraw until told otherwise.
     */
    public void prepareLayout() {
        setWillNotDraw(false);
    }

    /**
     * From now on touches select, move, scale, flip and delete stickers.
     */
    public void enableEditing() {
        editing = true;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public StickerDrawable getCurrentSticker() {
        return currentSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Places the sticker in the middle, no larger than half the view, on top of the others, and
     * selects it.
     */
    public void addSticker(StickerDrawable sticker) {
        // Skipped while the view or the sticker has no size, since a zero there would give a scale
        // of zero or infinity; the sticker then keeps its scale. Example: a 400x200 sticker in a
        // 600x600 view gets min(1, 0.75, 1.5) = 0.75, and a sticker is never enlarged above 1.
        if (getWidth() > 0 && getHeight() > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            sticker.setScale(Math.min(1.0f, Math.min(getWidth() / 2.0f / sticker.getWidth(), getHeight() / 2.0f / sticker.getHeight())));
        }
        // The sticker is centred even when the view's size is still zero, which places it at 0,0.
        sticker.setCenter(getWidth() / 2.0f, getHeight() / 2.0f);
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    public void removeCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        // The listener is told after the sticker leaves the list but before the selection clears,
        // so it still receives that sticker.
        stickers.remove(currentSticker);
        if (listener != null) {
            listener.onStickerDeleted(currentSticker);
        }
        currentSticker = null;
        invalidate();
    }

    public void flipCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        currentSticker.flip();
        if (listener != null) {
            listener.onStickerFlipped(currentSticker);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerDrawable sticker : stickers) {
            sticker.draw(canvas);
        }
        // The border spans the width and height that StickerDrawable reports, around its centre;
        // the icons draw relative to the same sticker.
        if (editing && currentSticker != null) {
            float halfWidth = currentSticker.getWidth() / 2;
            float halfHeight = currentSticker.getHeight() / 2;
            canvas.drawRect(currentSticker.getCenterX() - halfWidth, currentSticker.getCenterY() - halfHeight,
                    currentSticker.getCenterX() + halfWidth, currentSticker.getCenterY() + halfHeight, borderPaint);
            for (StickerIcon icon : icons) {
                icon.draw(canvas, currentSticker);
            }
        }
    }

    /**
     * Only the selected sticker's icons can be hit, checked in list order, and the first match
     * wins.
     */
    private StickerIcon findIcon(float x, float y) {
        if (currentSticker != null) {
            for (StickerIcon icon : icons) {
                if (icon.contains(currentSticker, x, y)) {
                    return icon;
                }
            }
        }
        return null;
    }

    /**
     * The topmost sticker under the point, or null.
     */
    private StickerDrawable findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while not editing lets touches reach the views below.
        if (!editing) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts unmoved; an icon under the finger takes priority over any
                // sticker, even one drawn above it.
                moved = false;
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionDown(this, event);
                } else {
                    // The selection changes on every down away from an icon, and touching empty
                    // space deselects.
                    currentSticker = findSticker(x, y);
                    invalidate();
                    if (currentSticker == null) {
                        // Refusing the down means the rest of this gesture is not delivered here,
                        // so it goes to the views below.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                } else if (currentSticker != null) {
                    // Moves by the delta since the last event; for example, last at 100,100 and
                    // now at 110,95 shifts the centre by +10,-5.
                    currentSticker.setCenter(currentSticker.getCenterX() + x - lastX, currentSticker.getCenterY() + y - lastY);
                    moved = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                    currentIcon = null;
                } else if (moved && currentSticker != null && listener != null) {
                    listener.onStickerMoved(currentSticker);
                }
                break;
        }
        // Recorded after every handled event, including down, so the first move's delta starts
        // from the touch point.
        lastX = x;
        lastY = y;
        return true;
    }
}
